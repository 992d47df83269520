// Stand-in for the console-store SDK's response listener (the SDK is not served). Members as
// abcd.MainThreadDispatcher calls them.
package tv.zalvetra.console.api;

import android.os.Bundle;

public interface OuyaResponseListener<T> {

    void onSuccess(T result);

    void onFailure(int errorCode, String errorMessage, Bundle optionalData);

    void onCancel();
}
