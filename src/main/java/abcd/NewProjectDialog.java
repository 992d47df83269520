/*
 * Shows a dialog for creating a project from a template, then runs the creation and opens the
 * result. createDialog inflates the form, pre-fills the name and path from TemplateService, and
 * attaches watchers that re-check both fields on each edit to enable or disable the OK button.
 * Confirming hides the keyboard, dismisses the dialog and hands the trimmed field values to
 * ProjectCreator, which App.runWithProgress runs with a progress message. ProjectCreator then
 * posts OpenProjectTask back to the UI thread to load files and open folders or the project. The
 * optional callback receives the project path once that work, including any initial commit, has
 * finished.
 */
package abcd;

import com.bravirex.ui.R;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bravirex.common.MessageBox;
import com.bravirex.common.ValueRunnable;
import com.bravirex.ui.App;
import com.bravirex.ui.AppPreferences;
import com.bravirex.ui.services.TemplateService;

import java.util.Arrays;
import java.util.List;

public class NewProjectDialog extends MessageBox {
	
	/**
	 * Negative-button handler: hides the soft keyboard for both fields first, then cancels the
	 * dialog.
	 */
	public class CancelClickListener implements OnClickListener {
		@MethodMeta
		(method=-398582202969510000L)
		public CancelClickListener () {}
		
		@MethodMeta
		(method=-161262339737887481L)
		@Override
		public void onClick (DialogInterface dialog,int arg1) {
			NewProjectDialog.this.hideKeyboard ((AlertDialog)dialog);
			dialog.cancel ();
		}
	}
	
	/**
	 * Positive-button handler, the only path that starts project creation.
	 */
	public class ConfirmClickListener implements OnClickListener {
		@MethodMeta
		(method=305429823200495400L)
		public ConfirmClickListener () {}
		
		@MethodMeta
		(method=-868422523987040843L)
		@Override
		public void onClick (DialogInterface dialog,int arg1) {
			AlertDialog alertDialog=(AlertDialog)dialog;
			// hideKeyboard needs the fields' window tokens, so it runs before the dialog is
			// dismissed.
			NewProjectDialog.this.hideKeyboard (alertDialog);
			alertDialog.dismiss ();
			// Argument order follows ProjectCreator's constructor: the stored project name goes in
			// as location, the name field as name, the path field as packageName, plus the stored
			// template.
			NewProjectDialog.this.startCreation (NewProjectDialog.this.getProjectName (),NewProjectDialog.this.readName (alertDialog),NewProjectDialog.this.readPath (alertDialog),NewProjectDialog.this.getTemplate (alertDialog));
		}
	}
	
	/**
	 * Re-validates the form after every edit of the name field; it holds the dialog because the OK
	 * button lives there.
	 */
	public class NameTextWatcher implements TextWatcher {
		@MethodMeta
		(method=2516450647865455728L)
		public NameTextWatcher (AlertDialog dialog) {
			this.dialog=dialog;
		}
		
		@MethodMeta
		(method=825773492779316972L)
		@Override
		public void afterTextChanged (Editable editable) {
			NewProjectDialog.this.updateOkButton (this.dialog);
		}
		
		@MethodMeta
		(method=-5383095741095598369L)
		@Override
		public void beforeTextChanged (CharSequence charSequence,int p2,int p3,int p4) {}
		
		@MethodMeta
		(method=8219165281126568909L)
		@Override
		public void onTextChanged (CharSequence charSequence,int p2,int p3,int p4) {}
		
		/**
		 * The dialog whose OK button this watcher toggles.
		 */
		final AlertDialog dialog;
	}
	
	/**
	 * Same role as NameTextWatcher, for the path field, so editing either field refreshes the OK
	 * button.
	 */
	public class PathTextWatcher implements TextWatcher {
		@MethodMeta
		(method=-7569442854457062923L)
		public PathTextWatcher (AlertDialog dialog) {
			this.dialog=dialog;
		}
		
		@MethodMeta
		(method=4172535662330986353L)
		@Override
		public void afterTextChanged (Editable editable) {
			NewProjectDialog.this.updateOkButton (this.dialog);
		}
		
		@MethodMeta
		(method=197415851642883944L)
		@Override
		public void beforeTextChanged (CharSequence charSequence,int p2,int p3,int p4) {}
		
		@MethodMeta
		(method=5750998182946979844L)
		@Override
		public void onTextChanged (CharSequence charSequence,int p2,int p3,int p4) {}
		
		/**
		 * The dialog whose OK button this watcher toggles.
		 */
		final AlertDialog dialog;
	}
	
	/**
	 * Background task handed to runWithProgress; its four fields are fixed at construction.
	 */
	public class ProjectCreator implements Runnable {
		@MethodMeta
		(method=526745694754358145L)
		public ProjectCreator (String location,String name,String packageName,TemplateService.TemplateGroup template) {
			this.location=location;
			this.name=name;
			this.packageName=packageName;
			this.template=template;
		}
		
		@MethodMeta
		(method=-2494128121454285757L)
		@Override
		public void run () {
			// The path is computed before createProject, and it is what OpenProjectTask opens and
			// passes to the callback.
			String projectPath=App.getTemplateService ().getProjectPath (this.location,this.name);
			List files=App.getTemplateService ().createProject (this.location,this.name,this.packageName,"",this.template);
			// Creation runs off the UI thread inside runWithProgress; opening files and
			// navigating must go back to the UI thread.
			App.runOnUiThread (new OpenProjectTask (files,projectPath));
		}
		
		/**
		 * UI-thread follow-up that receives the created file list and project path from
		 * ProjectCreator.
		 */
		public class OpenProjectTask implements Runnable {
			@MethodMeta
			(method=1777877666404536624L)
			public OpenProjectTask (List files,String projectPath) {
				this.files=files;
				this.projectPath=projectPath;
			}
			
			@MethodMeta
			(method=2020553949778599060L)
			@Override
			public void run () {
				// Templates flagged opensFilesOnly just load the created files and open the
				// folder, without opening a project or committing.
				if (ProjectCreator.this.template.settings.opensFilesOnly) {
					App.getOpenFileService ().loadFiles (this.files);
					if (this.projectPath!=null) {
						App.getFileBrowserService ().openFolder (this.projectPath);
					}
					if (NewProjectDialog.this.callback!=null) {
						NewProjectDialog.this.callback.run (this.projectPath);
					}
				} else {
					// Navigates into the template's subfolder when one is set; for example
					// projectPath "/sdcard/Proj" with subfolder "app" gives "/sdcard/Proj/app".
					String navigatePath=ProjectCreator.this.template.projectSubfolder==null?this.projectPath:(this.projectPath+"/"+ProjectCreator.this.template.projectSubfolder);
					if (navigatePath!=null) {
						App.getFileBrowserService ().openFolder (navigatePath);
					}
					App.getMainActivity ().setDrawerOpen (false);
					App.getProjectService ().openProject (navigatePath);
					App.getProjectService ().reportEvent ("created");
					App.getOpenFileService ().loadFiles (this.files);
					// New projects outside version control get an initial commit when enabled
					if (!App.getVersionControlService ().isUnderVersionControl (this.projectPath)&&AppPreferences.isAutoCommitEnabled ()) {
						// Ignore patterns given to the new repository.
						List ignoreGlobs=Arrays.asList ("bin/","gen/","obj/","libs/*/*.so","");
						App.getVersionControlService ().initRepository (this.projectPath,"Initial commit",ignoreGlobs,new FinishCallback ());
						// Returning here leaves the callback to FinishCallback, so it runs once,
						// after the repository setup completes, instead of also running below.
						return;
					}
					if (NewProjectDialog.this.callback!=null) {
						NewProjectDialog.this.callback.run (this.projectPath);
					}
				}
			}
			
			/**
			 * Completion handler for initRepository; it reports the project path to the callback
			 * as the other branches do.
			 */
			public class FinishCallback implements Runnable {
				@MethodMeta
				(method=-6838652428328999936L)
				public FinishCallback () {}
				
				@MethodMeta
				(method=-1604616484233296160L)
				@Override
				public void run () {
					if (NewProjectDialog.this.callback!=null) {
						NewProjectDialog.this.callback.run (OpenProjectTask.this.projectPath);
					}
				}
			}
			
			final List files;
			
			final String projectPath;
		}
		
		final String location;
		
		final String name;
		
		final String packageName;
		
		/**
		 * Read by OpenProjectTask to choose between the files-only and the full project flow.
		 */
		final TemplateService.TemplateGroup template;
	}
	
	@MethodMeta
	(method=-608308182077754123L)
	@Override
	public Dialog createDialog (Activity activity) {
		// The layout is inflated without a parent because the Builder attaches it through setView.
		View view=LayoutInflater.from (activity).inflate (R.layout.fragment_new_project_fragment,null);
		Builder builder=new Builder (activity);
		// Cancelable, so back or an outside tap also closes it without starting creation.
		builder.setTitle (R.string.dialog_title_new_project).setView (view).setCancelable (true).setPositiveButton (R.string.action_ok,new ConfirmClickListener ()).setNegativeButton (R.string.action_cancel,new CancelClickListener ());
		AlertDialog alertDialog=builder.create ();
		TextView labelView=(TextView)view.findViewById (R.id.label_info);
		labelView.setText (activity.getResources ().getString (R.string.dialog_message_new_project_template,this.template.title));
		TextView titleView=(TextView)view.findViewById (R.id.label_title);
		titleView.setText (activity.getResources ().getString (R.string.dialog_message_new_project_message,this.projectName));
		EditText nameEditText=(EditText)view.findViewById (R.id.label_name);
		// The default name comes from the template's settings; the same name then seeds the
		// default path below.
		String name=App.getTemplateService ().getDefaultProjectName (this.projectName,this.template.settings.defaultName);
		nameEditText.setText (name);
		nameEditText.addTextChangedListener (new NameTextWatcher (alertDialog));
		EditText pathEditText=(EditText)view.findViewById (R.id.label_path);
		pathEditText.setText (App.getTemplateService ().getDefaultPath (name));
		pathEditText.addTextChangedListener (new PathTextWatcher (alertDialog));
		// showPath hides the path field and its label together; the field still holds its default
		// text, which readPath and validation keep using.
		pathEditText.setVisibility (this.template.settings.showPath?View.VISIBLE:View.GONE);
		TextView pathLabel=(TextView)view.findViewById (R.id.label_path_alt);
		pathLabel.setVisibility (this.template.settings.showPath?View.VISIBLE:View.GONE);
		// Keep the soft keyboard hidden when the dialog opens
		alertDialog.getWindow ().setSoftInputMode (2);
		return alertDialog;
	}
	
	@MethodMeta
	(method=-6793158347887233617L)
	private void hideKeyboard (AlertDialog dialog) {
		// Hides input from both fields, since either may hold focus when a button is pressed.
		InputMethodManager inputMethodManager=(InputMethodManager)dialog.getContext ().getSystemService ("input_method");
		inputMethodManager.hideSoftInputFromWindow (this.findNameField (dialog).getWindowToken (),0);
		inputMethodManager.hideSoftInputFromWindow (this.findPathField (dialog).getWindowToken (),0);
	}
	
	@MethodMeta
	(method=230893290840044767L)
	private void startCreation (String projectName,String name,String path,TemplateService.TemplateGroup template) {
		// Creation runs inside runWithProgress with a fixed progress message; the dialog is
		// already dismissed at this point.
		App.runWithProgress (App.getMainActivity (),"Creating Project ...",new ProjectCreator (projectName,name,path,template),null);
	}
	
	@MethodMeta
	(method=3387883876671061100L)
	public void updateOkButton (AlertDialog dialog) {
		// The null check covers a dialog whose buttons are not available yet.
		Button okButton=dialog.getButton (-1);
		if (okButton!=null) {
			// OK is enabled only when both the trimmed path and the trimmed name pass
			// TemplateService's checks for the stored project name.
			okButton.setEnabled (App.getTemplateService ().isValidPath (this.getProjectName (),this.readPath (dialog))&&App.getTemplateService ().isValidName (this.getProjectName (),this.readName (dialog)));
		}
	}
	
	@MethodMeta
	(method=-4130268463357126509L)
	private String getProjectName () {
		return this.projectName;
	}
	
	@MethodMeta
	(method=-1559185266629294585L)
	private TemplateService.TemplateGroup getTemplate (AlertDialog dialog) {
		return this.template;
	}
	
	@MethodMeta
	(method=166425984905716105L)
	private EditText findNameField (AlertDialog dialog) {
		return (EditText)dialog.findViewById (R.id.label_name);
	}
	
	@MethodMeta
	(method=-1353771980219784915L)
	private String readName (AlertDialog dialog) {
		// Trimmed, so leading or trailing spaces never reach validation or creation.
		return this.findNameField (dialog).getText ().toString ().trim ();
	}
	
	@MethodMeta
	(method=-5847703862577192000L)
	private EditText findPathField (AlertDialog dialog) {
		return (EditText)dialog.findViewById (R.id.label_path);
	}
	
	@MethodMeta
	(method=4870430126161092880L)
	private String readPath (AlertDialog dialog) {
		// Trimmed like readName; this value is validated with isValidPath and passed to
		// ProjectCreator as packageName.
		return this.findPathField (dialog).getText ().toString ().trim ();
	}
	
	@MethodMeta
	(method=2936802459213088567L)
	public NewProjectDialog (String projectName,TemplateService.TemplateGroup template,ValueRunnable<String> callback) {
		this.projectName=projectName;
		this.template=template;
		this.callback=callback;
	}
	
	@FieldMeta
	(field=-2616101381234931405L)
	private ValueRunnable<String> callback;
	
	@FieldMeta
	(field=2835879965997661440L)
	private String projectName;
	
	@FieldMeta
	(field=350847242812094845L)
	private TemplateService.TemplateGroup template;
}
