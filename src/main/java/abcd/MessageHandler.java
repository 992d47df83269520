/*
 * Handler bound to a given Looper, optionally with a Callback; dispatchMessage is final and only
 * delegates, so subclasses cannot change dispatch.
 */
package abcd;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class MessageHandler extends Handler {

    public MessageHandler(Looper looper) {
        super(looper);
    }

    public MessageHandler(Looper looper, Callback callback) {
        super(looper, callback);
    }

    @Override
    public final void dispatchMessage(Message message) {
        super.dispatchMessage(message);
    }

}
