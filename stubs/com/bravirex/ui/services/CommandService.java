// Stand-in for the command service CommandRunner starts its commands through; its target is not
// known from this tree. It is restricted, and a command started anyway (where the restriction is
// waived) is not run: the user is told so.
package com.bravirex.ui.services;

import android.app.Activity;
import android.widget.Toast;

import abcd.CommandRunner;

public class CommandService {

	/** Whether commands are restricted here: always. */
	public boolean isRestricted() {
		return true;
	}

	/** Would start the command in the activity under the tag; nothing is run. */
	public void startCommand(Activity activity, CommandRunner.Command.CommandId id, String tag, boolean fromMenu, boolean visible) {
		if (activity != null) {
			Toast.makeText(activity, "The command " + id + " is not available", Toast.LENGTH_LONG).show();
		}
	}
}
