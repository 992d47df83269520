/*
 * Moves listener callbacks onto the Android main thread. Each post method may be called from any
 * thread: it builds a Handler on the main Looper and posts a task. Each task runs later on the
 * main thread and calls one listener method: onCancel, onFailure or onSuccess. The listener is
 * fixed at construction and shared by all tasks.
 */
package abcd;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import tv.zalvetra.console.api.OuyaResponseListener;

public class MainThreadDispatcher<T> {

    private OuyaResponseListener<T> listener;
    public MainThreadDispatcher(OuyaResponseListener<T> listener) {
        this.listener = listener;
    }

    public void postNotify() {
        // A fresh Handler on the main Looper per call; the task runs after this method returns,
        // not inside it.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new NotifyTask());
    }

    public void postEvent(int event, String data, Bundle b) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new EventTask(event, data, b));
    }

    public void postResult(T data) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new ResultTask(data));
    }

    public class NotifyTask implements Runnable {
        @Override
        public void run() {
            // Despite the method name postNotify, this delivers a cancellation.
            MainThreadDispatcher.this.listener.onCancel();
        }
    }

    public class EventTask implements Runnable {
        final int event;
        final String data;
        final Bundle extras;

        public EventTask(int event, String data, Bundle b) {
            this.event = event;
            this.data = data;
            this.extras = b;
        }

        @Override
        public void run() {
                // Passes the event code, message and extras exactly as captured when posted.
                MainThreadDispatcher.this.listener.onFailure(this.event, this.data, this.extras);
        }
    }

    public class ResultTask implements Runnable {
        final T data;

        public ResultTask(T data) {
            this.data = data;
        }

        @Override
        public void run() {
            MainThreadDispatcher.this.listener.onSuccess(this.data);
        }
    }
}
