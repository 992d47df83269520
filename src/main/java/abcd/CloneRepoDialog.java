/*
 * Builds an alert dialog that asks for a Git clone URL and a local name, and hands both to App
 * once the user confirms. createDialog inflates the layout and attaches one text watcher to each
 * field. While the URL field changes, NameWatcher proposes a free name derived from the URL's
 * path. Both watchers call updateCloneButton, which enables Clone only when the URL parses as
 * ConnectionSettings and App accepts the name. The click handler is installed in onShow, so the
 * dialog can stay open after a rejected SSH URL.
 */
package abcd;

import com.bravirex.ui.R;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnShowListener;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bravirex.common.MessageBox;
import com.bravirex.ui.App;

import java.io.File;
import java.net.URISyntaxException;
import java.util.Locale;

public class CloneRepoDialog extends MessageBox {
	/**
	 * Value given to the constructor; it is shown in the dialog's text view and passed as the
	 * first argument to every App callback.
	 */
	private String url;
	
	public CloneRepoDialog(String url) {
		this.url = url;
	}
	
	private EditText findUrlField(AlertDialog alertDialog) {
		return (EditText)alertDialog.findViewById(R.id.git_cloneURL_editBox);
	}
	
	private EditText findNameField(AlertDialog alertDialog) {
		return (EditText)alertDialog.findViewById(R.id.git_cloneName_editbox);
	}

	private String readUrl(AlertDialog alertDialog) {
		return findUrlField(alertDialog).getText().toString().trim();
	}
	private String readName(AlertDialog alertDialog) {
		return findNameField(alertDialog).getText().toString().trim();
	}
	
	/**
	 * Asks the input method manager to hide the soft keyboard for the windows of both fields, so
	 * it does not stay up after the dialog closes.
	 */
	private void hideKeyboard(AlertDialog alertDialog) {
    	InputMethodManager inputManager = (InputMethodManager)alertDialog.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    	inputManager.hideSoftInputFromWindow(findNameField(alertDialog).getWindowToken(), 0);
    	inputManager.hideSoftInputFromWindow(findUrlField(alertDialog).getWindowToken(), 0);
	}

	private String getUrl() {
		return url;
	}
	
	@Override
	public Dialog createDialog(final Activity context) {
		String url = getUrl();

        final View layout = LayoutInflater.from(context).inflate(R.layout.git_clone_dialog, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Clone Git repository")
                .setView(layout)
                .setCancelable(true)
                .setPositiveButton("Clone", null)
                .setNegativeButton("Cancel", new CancelListener());

        final AlertDialog alertDialog = builder.create();
        
        ((TextView)layout.findViewById(R.id.git_cloneURL_editBox)).setText("");
        ((TextView)layout.findViewById(R.id.git_cloneURL_textView)).setText(url);
        
        EditText edit = (EditText)layout.findViewById(R.id.git_cloneName_editbox);
        edit.setText("");
		// The watcher named UrlWatcher is attached to the name field, so edits to the name
		// re-check the Clone button.
		edit.addTextChangedListener(new UrlWatcher(alertDialog));

		EditText advancedEdit = (EditText)layout.findViewById(R.id.git_cloneURL_editBox);
		// NameWatcher is attached to the URL field and writes its proposal into the name field.
		advancedEdit.addTextChangedListener(new NameWatcher(alertDialog, edit));

        alertDialog.setOnShowListener(new ShowListener(context));
        
        return alertDialog;
	}

	public class NameWatcher implements TextWatcher {
		final AlertDialog alertDialog;
		final EditText nameField;
		private String lastText;
		
		public NameWatcher(AlertDialog alertDialog, EditText nameField) {
			this.alertDialog = alertDialog;
			this.nameField = nameField;
		}
		
		@Override
		public void afterTextChanged(Editable editable) {
			// only propose a name while the name field is empty or still holds the previous proposal
			if (readName(alertDialog).length() == 0 || readName(alertDialog).equals(repoNameOf(lastText))) {
				// A path of /team/project.git yields "project". If App accepts it, that name is
				// kept; otherwise the first accepted name from project-2 to project-20 is used, or
				// the plain name if none is accepted.
				String repoName = repoNameOf(editable.toString().trim());
				String proposedName = repoName;
				
				if (App.getInstance().onCloneRepoNameInput(getUrl(), proposedName)) {
					proposedName = repoName;
				} else {
					// try suffixes -2 .. -20, falling back to the plain name
					for (int i=2; i<=20; i++) {
						String candidate = repoName + "-" + i;
						if (App.getInstance().onCloneRepoNameInput(getUrl(), candidate)) {
							proposedName = candidate;
							break;
						}
					}
				}
				// Setting the name also fires UrlWatcher on the name field, which updates the
				// button.
				nameField.setText(proposedName);
			}
			updateCloneButton(alertDialog);
		}

		/**
		 * Strips a trailing "/.git" or ".git" and keeps the last path segment. An unparsable URL
		 * or a null path gives an empty name.
		 */
		private String repoNameOf(String url) {
			try {
				String path = new ConnectionSettings(url).getPath();
				if (path == null) return "";
				if (path.endsWith("/.git"))
					path = path.substring(0, path.length()-5);
				else if (path.endsWith(".git"))
					path = path.substring(0, path.length()-4);
				return new File(path).getName();
			} catch (URISyntaxException e) {
				return "";
			}
		}
		
		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            // Called before the text is changed
            lastText = arg0.toString().trim();
		}
	
		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            // called as the text is being changed
		}
	}
	
	public class UrlWatcher implements TextWatcher {
		final AlertDialog alertDialog;
		public UrlWatcher(AlertDialog alertDialog) {
			this.alertDialog = alertDialog;
		}
		
		@Override
		public void afterTextChanged(Editable editable) {
			updateCloneButton(alertDialog);
		}
	
		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {
		}
	
		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		}
	}
	
	/**
	 * Returns without action while the dialog has no positive button yet. Otherwise Clone is
	 * enabled only if the URL parses and App accepts the current name.
	 */
	public void updateCloneButton(final AlertDialog alertDialog) {
		Button cloneButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
		if (cloneButton == null) return;
		boolean enableClone = true;
		try {
			new ConnectionSettings(readUrl(alertDialog));
		} catch (URISyntaxException e) {
			enableClone = false;
		}
		if (!App.getInstance().onCloneRepoNameInput(getUrl(), readName(alertDialog)))
			enableClone = false;
		cloneButton.setEnabled(enableClone);
	}

	public class ShowListener implements OnShowListener {
		final Activity activity;
		
		public ShowListener(Activity activity) {
			this.activity = activity;
		}
		
		@Override
		public void onShow(DialogInterface dialog) {
			final AlertDialog alertDialog = (AlertDialog)dialog;

			updateCloneButton(alertDialog);

			Button cloneButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
			// Installed after the first button update, replacing the default handler that would
			// dismiss the dialog.
			cloneButton.setOnClickListener(new CloneClickListener(alertDialog));
		}

		public class CloneClickListener implements OnClickListener {
			final AlertDialog alertDialog;

			public CloneClickListener(AlertDialog alertDialog) {
				this.alertDialog = alertDialog;
			}
			
			@Override
			public void onClick(View v) {
				try {
					ConnectionSettings settings = new ConnectionSettings(readUrl(alertDialog));
					
					// An SSH-capable transport that can handle the URL requires user info. Without
					// it, the toast shows the same URL with the username "user" as an example, and
					// the dialog stays open.
					for (GitTransport transport : Emitter.getTransports()) {
						if (transport.getName().toUpperCase(Locale.US).contains("SSH")) {
							if (transport.canHandle(settings)) {
								if (settings.getUserInfo() == null || settings.getUserInfo().trim().length() == 0) {
									settings = settings.withUsername("user");
									Toast.makeText(activity, "You must specify a username in the URL in this form: " + settings.toString(), Toast.LENGTH_LONG).show();
									return;
								}
							}
						}
					}

					String urlStr = settings.toString().toLowerCase(Locale.US);
					// A GitHub HTTPS URL without ".git" gets the suffix written back into the URL
					// field, so readUrl below returns the extended form.
					if (urlStr.startsWith("https://github.com/") && !urlStr.endsWith(".git")) {
						findUrlField(alertDialog).setText(settings.toString() + ".git");
					}
				} catch (URISyntaxException e) {
					// an unparsable URL skips these checks
				}
				
				hideKeyboard(alertDialog);
				alertDialog.dismiss();
				
				// Reads both fields after dismissal; readUrl includes any ".git" suffix added
				// above.
				App.getInstance().onCloneRepoInput(getUrl(), readName(alertDialog), readUrl(alertDialog));
			}
		}
	}
	
	public class CancelListener implements android.content.DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Hides the keyboard before cancelling so it is not left over the activity.
			hideKeyboard((AlertDialog) dialog);
			
			dialog.cancel();
		}
	}
}
