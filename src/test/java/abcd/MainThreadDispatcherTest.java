package abcd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tv.zalvetra.console.api.OuyaResponseListener;

@RunWith(RobolectricTestRunner.class)
public class MainThreadDispatcherTest {

    @Test
    public void callbacksRunLaterOnTheMainLooperInOrder() throws Exception {
        final List<String> calls = new ArrayList<>();
        final Bundle extras = new Bundle();
        MainThreadDispatcher<String> dispatcher = new MainThreadDispatcher<>(new OuyaResponseListener<String>() {
            @Override
            public void onSuccess(String result) {
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                calls.add("success:" + result);
            }

            @Override
            public void onFailure(int errorCode, String errorMessage, Bundle optionalData) {
                assertSame(extras, optionalData);
                calls.add("failure:" + errorCode + ":" + errorMessage);
            }

            @Override
            public void onCancel() {
                calls.add("cancel");
            }
        });

        Thread worker = new Thread(() -> {
            dispatcher.postResult("ok");
            dispatcher.postEvent(3, "denied", extras);
            dispatcher.postNotify();
        });
        worker.start();
        worker.join();
        assertTrue(calls.isEmpty());

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("success:ok", "failure:3:denied", "cancel"), calls);
    }
}
