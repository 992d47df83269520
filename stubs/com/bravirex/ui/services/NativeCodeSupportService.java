// Stand-in for the native-code support download (the C/C++ documentation and tools come from the
// maker's download server, which is outside this tree and not reachable): nothing is downloaded,
// the user is told so.
package com.bravirex.ui.services;

import android.app.Activity;

import com.bravirex.common.MessageBox;

public class NativeCodeSupportService {

	/** Would download the documentation for offline use; the server can't be reached. */
	public void downloadDocumentation(Activity activity) {
		MessageBox.showMessage(activity, "Download Documentation", "The documentation server can't be reached; nothing was downloaded.");
	}
}
