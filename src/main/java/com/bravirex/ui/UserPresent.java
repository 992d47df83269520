package com.bravirex.ui;

import android.content.Context;

/** A callback that UserPresentBroadcastReceiver runs once the user is at the unlocked device. */
public interface UserPresent {

	void onUserPresent(Context context);
}
