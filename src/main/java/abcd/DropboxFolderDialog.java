/*
 * Dialog for choosing a Dropbox folder and downloading it into a local folder. The constructor
 * fixes the local root, and browsing starts at the Dropbox root "/". currentPath is the browsing
 * state from which the labels, list and Download button are derived. Once the dialog is shown, the
 * labels are drawn and an asynchronous listing is requested; DropboxCallback fills the list with
 * the result, and each list click changes currentPath and requests a new listing. Download passes
 * the local target and the Dropbox path to the Dropbox service, Logout logs out, and Cancel or a
 * listing error closes the dialog.
 */
package abcd;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bravirex.common.MessageBox;
import com.bravirex.ui.App;
import com.bravirex.ui.MainActivity;
import com.bravirex.ui.services.DropboxService;
import com.bravirex.ui.util.FileSystem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import com.bravirex.ui.R;

@ClassMeta(clazz = -2572685827865588271L, container = -2572685827865588271L, user = true)
public class DropboxFolderDialog extends MessageBox
{
	@TraceFlag
	private static boolean logCalls;
	@ErrorFlag
	private static boolean logErrors;
	/**
	 * Local folder under which the chosen Dropbox folder is placed; it is set once, from the
	 * constructor argument.
	 */
	@FieldMeta(field = 2132731226229737151L)
	private String rootPath;
	/**
	 * Dropbox path being browsed. It starts as "/", and the click handling keeps it in the form
	 * "/" or "/A/B", with no trailing slash.
	 */
	@FieldMeta(field = 1004383293968893712L)
	private String currentPath;

	static
	{
		Tracer.registerClass(DropboxFolderDialog.class);
	}

	@MethodMeta(method = 183455292108575229L)
	public DropboxFolderDialog(String path)
	{
		try
		{
			if (logCalls) Tracer.traceCall(569673343454733891L, null, path);
			currentPath = path;
			// The argument becomes the local root; browsing starts at the Dropbox root whatever
			// path is passed.
			rootPath = currentPath;
			currentPath = "/";
		}
		catch (Throwable error)
		{
			if (logErrors) Tracer.traceErrorCall(error, 569673343454733891L, null, path);
			throw error;
		}
	}

	@MethodMeta(method = 5230940868579655520L)
	private String getFullLocalPath()
	{
		try
		{
			if (logCalls) Tracer.traceEnter(1249546917014851392L, this);
			StringBuilder localPath = new StringBuilder();
			// The target is the local root plus only the last segment of the Dropbox path. For
			// example, root "/sdcard/backup" with path "/Photos/Trips" gives
			// "/sdcard/backup/Trips". At "/" the segment is empty, giving "/sdcard/backup/".
			localPath.append(getRootPath()).append('/').append(getCurrentName());
			return localPath.toString();
		}
		catch (Throwable error)
		{
			if (logErrors) Tracer.traceError(error, 1249546917014851392L, this);
			throw error;
		}
	}

	@MethodMeta(method = 7877856695000671104L)
	private String getDropboxPath()
	{
		try
		{
			if (logCalls) Tracer.traceEnter(2468214204747185968L, this);
			return currentPath;
		}
		catch (Throwable error)
		{
			if (logErrors) Tracer.traceError(error, 2468214204747185968L, this);
			throw error;
		}
	}


	@MethodMeta(method = 7867286246625661968L)
	private String getCurrentName()
	{
		try
		{
			if (logCalls) Tracer.traceEnter(2460074230573780304L, this);
			// Returns the text after the last slash: "/" yields an empty string and "/Photos"
			// yields "Photos".
			return currentPath.substring(currentPath.lastIndexOf('/') + 1);
		}
		catch (Throwable error)
		{
			if (logErrors) Tracer.traceError(error, 2460074230573780304L, this);
			throw error;
		}
	}

	@MethodMeta(method = -6436187367016678488L)
	private String getRootPath()
	{
		try
		{
			if (logCalls) Tracer.traceEnter(-4258102697939468680L, this);
			return rootPath;
		}
		catch (Throwable error)
		{
			if (logErrors) Tracer.traceError(error, -4258102697939468680L, this);
			throw error;
		}
	}

	@MethodMeta(method = -5646019521884747908L)
	private void refreshButtons(AlertDialog paramDialog)
	{
		try
		{
			if (logCalls) Tracer.traceCall(-596654143124371332L, this, paramDialog);
			// Puts the dialog into a loading state; 0 is View.VISIBLE, and showFolder sets the
			// container back to View.GONE.
			getListContainer(paramDialog).setVisibility(0);
			// The list is disabled while the listing is pending; showFolder enables it again.
			getListView(paramDialog).setEnabled(false);
			// -1 is DialogInterface.BUTTON_POSITIVE, the Download button; updateLabels recomputes
			// it once the listing arrives.
			paramDialog.getButton(-1).setEnabled(false);
			// Each request gets a new callback bound to this dialog; the result arrives through
			// onResult or onError.
			App.getDropboxService().listFolder(getDropboxPath(), new DropboxCallback(paramDialog));
		}
		catch (Throwable error)
		{
			if (logErrors) Tracer.traceErrorCall(error, -596654143124371332L, this, paramDialog);
			throw error;
		}
	}

	@MethodMeta(method = 1306822048047737585L)
	public static void updateLabels(DropboxFolderDialog paramDropboxFolderDialog, AlertDialog paramAlertDialog)
	{
		// Called from ShowDialogListener with its outer reference; delegates to the private
		// updateLabels.
		paramDropboxFolderDialog.updateLabels(paramAlertDialog);
	}

	@MethodMeta(method = 465086407829264940L)
	public static String getDropboxPathOf(DropboxFolderDialog paramDropboxFolderDialog)
	{
		return paramDropboxFolderDialog.getDropboxPath();
	}

	@MethodMeta(method = 445900606772812416L)
	@Override
	public Dialog createDialog(Activity activity)
	{
		try
		{
			if (logCalls) Tracer.traceCall(1675997399528744320L, this, activity);
			LayoutInflater factory = LayoutInflater.from(activity);
			final View choiceView = factory.inflate(R.layout.downloaddropbox, null);
			AlertDialog.Builder localBuilder = new AlertDialog.Builder(activity);
			// Download, Cancel and Logout map to the positive, negative and neutral buttons; only
			// the positive one is enabled or disabled elsewhere.
			localBuilder.setTitle("Download Dropbox Folder").setView(choiceView).setCancelable(true).setPositiveButton("Download",new DownloadClickListener())
					.setNegativeButton("Cancel",new CancelClickListener())
					.setNeutralButton("Logout",new LogoutClickListener());
			final AlertDialog choiceDialog = localBuilder.create();
			choiceDialog.setOnShowListener(new ShowDialogListener());
			return choiceDialog;
		}
		catch (Throwable error)
		{
			if (logErrors) Tracer.traceErrorCall(error, 1675997399528744320L, this, activity);
			throw error;
		}
	}

	@MethodMeta(method = -357747792482698860L)
	private void updateLabels(AlertDialog dialog)
	{
		try
		{
			if (logCalls) Tracer.traceCall(-357014852303339916L, this, dialog);
			TextView localTextView = getLocalLabel(dialog);
			localTextView.setText("Local Folder: " + getFullLocalPath());
			localTextView = getDropboxLabel(dialog);
			localTextView.setText("Dropbox Folder: " + getDropboxPath());

			boolean canClick;
			// Download is allowed only below the Dropbox root, and only when the local target does
			// not exist yet. For example, "/" (length 1) always disables it, and "/Photos"
			// disables it when "<root>/Photos" already exists locally.
			if (getDropboxPath().length() > 1 && !FileSystem.exists(getFullLocalPath()))
			{
				canClick = true;
			}
			else
			{
				canClick = false;
			}
			dialog.getButton(-1).setEnabled(canClick);
		}
		catch (Throwable error)
		{
			if (logErrors) Tracer.traceErrorCall(error, -357014852303339916L, this, dialog);
			throw error;
		}
	}

	@MethodMeta(method = 2181299515397713725L)
	private View getListContainer(AlertDialog dialog)
	{
		try
		{
			if (logCalls) Tracer.traceCall(22896580452730621L, this, dialog);
			return dialog.findViewById(R.id.dropbox_list_container);
		}
		catch (Throwable error)
		{
			if (logErrors) Tracer.traceErrorCall(error, 22896580452730621L, this, dialog);
			throw error;
		}
	}

	@MethodMeta(method = 1276020680524248720L)
	private ListView getListView(AlertDialog dialog)
	{
		try
		{
			if (logCalls) Tracer.traceCall(97000907176723680L, this, dialog);
			return (ListView) dialog.findViewById(R.id.dropbox_list);
		}
		catch (Throwable error)
		{
			if (logErrors) Tracer.traceErrorCall(error, 97000907176723680L, this, dialog);
			throw error;
		}
	}

	@MethodMeta(method = 1132948756137756800L)
	public static String setCurrentPath(DropboxFolderDialog paramDropboxFolderDialog, String newPath)
	{
		// Replaces the browsing path without refreshing; FolderClickListener calls refreshDialog
		// afterwards so the list and labels follow the new path.
		paramDropboxFolderDialog.currentPath = newPath;
		return newPath;
	}

	@MethodMeta(method = 1098765158765985564L)
	public static String getCurrentPathOf(DropboxFolderDialog paramDropboxFolderDialog)
	{
		return paramDropboxFolderDialog.currentPath;
	}

	@MethodMeta(method = -140844479552758108L)
	public static void refreshDialog(DropboxFolderDialog paramDropboxFolderDialog,AlertDialog paramAlertDialogDialog)
	{
		paramDropboxFolderDialog.refreshButtons(paramAlertDialogDialog);
	}

	@MethodMeta(method = -3992933920921654800L)
	private TextView getDropboxLabel(AlertDialog dialog)
	{
		try
		{
			if (logCalls) Tracer.traceCall(5399476808545571184L, this, dialog);
			return (TextView) dialog.findViewById(R.id.dropbox_label);
		}
		catch (Throwable error)
		{
			if (logErrors) Tracer.traceErrorCall(error, 5399476808545571184L, this, dialog);
			throw error;
		}
	}

	@MethodMeta(method = -2641006212251940765L)
	private TextView getLocalLabel(AlertDialog dialog)
	{
		try
		{
			if (logCalls) Tracer.traceCall(-3470816445827851677L, this, dialog);
			return (TextView) dialog.findViewById(R.id.dropbox_local_label);
		}
		catch (Throwable error)
		{
			if (logErrors) Tracer.traceErrorCall(error, -3470816445827851677L, this, dialog);
			throw error;
		}
	}

	@MethodMeta(method = -3380687127467191175L)
	public static void populateList(DropboxFolderDialog paramDropboxFolderDialog, AlertDialog paramAlertDialog, List paramList)
	{
		// Receives the raw List from the callback; showFolder treats its elements as String paths.
		paramDropboxFolderDialog.showFolder(paramAlertDialog, paramList);
	}

	@MethodMeta(method = -6221678763158009915L)
	private void showFolder(final AlertDialog dialog, List<String> items)
	{
		try
		{
			if (logCalls) Tracer.traceCall2(-6060517378499113803L, this, dialog, items);
			// The labels and the Download button are recomputed first, which re-enables Download
			// if the current target qualifies.
			updateLabels(dialog);
			// 8 is View.GONE, hiding the container that refreshButtons made visible while the
			// request was pending.
			getListContainer(dialog).setVisibility(8);
			getListView(dialog).setEnabled(true);
			List<String> list1 = new ArrayList();
			// Below the root, a ".." entry comes first so FolderClickListener can step up; at "/"
			// there is no parent.
			if (getDropboxPath().length() > 1)
			{
				list1.add("..");
			}
			Iterator iterator = items.iterator();
			String nextString;
			while (iterator.hasNext())
			{
				nextString = (String) iterator.next();
				// Only the last path segment is shown, so "/Photos/Trips" becomes "Trips";
				// FolderClickListener rebuilds the full path from currentPath.
				list1.add(nextString.substring(nextString.lastIndexOf('/') + 1));
			}
			ArrayAdapter localArrayAdapter = new ArrayAdapter(App.getContext(), R.layout.downloaddropbox_entry,R.id.dropbox_entry_name,list1);
			getListView(dialog).setAdapter(localArrayAdapter);
			// A new click listener bound to this dialog replaces the previous one on every
			// listing.
			getListView(dialog).setOnItemClickListener(new FolderClickListener(dialog));
		}
		catch (Throwable error)
		{
			if (logErrors) Tracer.traceErrorCall2(error, -6060517378499113803L, this, dialog, items);
			throw error;
		}
	}

	@MethodMeta(method = -674380897241686219L)
	public static String getLocalPathOf(DropboxFolderDialog paramDropboxFolderDialog)
	{
		return paramDropboxFolderDialog.getFullLocalPath();
	}

	@ClassMeta(clazz = 2193254100340038549L, container = -2572685827865588271L, user = true)
	public class CancelClickListener implements DialogInterface.OnClickListener
	{
		@TraceFlag
		private static boolean logCalls;
		@ErrorFlag
		private static boolean logErrors;

		static
		{
			Tracer.registerClass(CancelClickListener.class);
		}

		@MethodMeta(method = -158494433620942944L)
		public CancelClickListener()
		{
		}

		@MethodMeta(method = 739073827971205376L)
		public void onClick(DialogInterface dialog, int id)
		{
			try
			{
				if (logCalls) Tracer.traceCall2(-6175540661377982760L, this, dialog, id);
				// Closing the dialog is all Cancel does; no download is started.
				dialog.cancel();
			}
			catch (Throwable error)
			{
				if (logErrors) Tracer.traceErrorCall2(error, -6175540661377982760L, this, dialog, id);
				throw error;
			}
		}
	}

	@ClassMeta(clazz = 2193403255567375865L, container = -2572685827865588271L, user = true)
	public class ShowDialogListener
			implements DialogInterface.OnShowListener
	{
		@TraceFlag
		private static boolean logCalls;
		@ErrorFlag
		private static boolean logErrors;
		@FieldMeta(field = 1087665421251776840L)
		@ContainerRef
		final DropboxFolderDialog outer;

		static
		{
			Tracer.registerClass(ShowDialogListener.class);
		}

		@MethodMeta(method = -67691864764718843L)
		public ShowDialogListener()
		{
			outer = DropboxFolderDialog.this;
		}

		@MethodMeta(method = 66569645168422633L)
		public void onShow(DialogInterface arg1)
		{
			try
			{
				if (logCalls) Tracer.traceCall(4292483544503373907L, this, arg1);
				AlertDialog dialog;
				dialog  = (AlertDialog) arg1;

				// Labels come first. The listing request then disables Download again until the
				// result arrives and showFolder runs updateLabels once more.
				DropboxFolderDialog.updateLabels(outer,dialog);
				DropboxFolderDialog.refreshDialog(outer,dialog);
			}
			catch (Throwable error)
			{
				if (logErrors) Tracer.traceErrorCall(error, 4292483544503373907L, this, arg1);
				throw error;
			}
		}
	}

	@ClassMeta(clazz = 2193328677951675560L, container = -2572685827865588271L, user = true)
	public class DownloadClickListener implements DialogInterface.OnClickListener
	{
		@ErrorFlag
		private static boolean logErrors;
		@TraceFlag
		private static boolean logCalls;
		@FieldMeta(field = 948809566889382323L)
		@ContainerRef
		final DropboxFolderDialog outer;

		static
		{
			Tracer.registerClass(DownloadClickListener.class);
		}

		@MethodMeta(method = 87286836406934448L)
		public DownloadClickListener()
		{
			outer = DropboxFolderDialog.this;
		}

		@MethodMeta(method = 781528092488854680L)
		public void onClick(DialogInterface arg1, int arg2)
		{
			try
			{
				if (logCalls) Tracer.traceCall2(-4870320587913197581L, this, arg1, arg2);
				AlertDialog dialog = ((AlertDialog)arg1);
				// The dialog is closed before the download starts. The local and Dropbox paths are
				// read from the outer dialog at click time.
				dialog.dismiss();

				App.getDropboxService().downloadFolder(DropboxFolderDialog.getLocalPathOf(outer), DropboxFolderDialog.getDropboxPathOf(outer));

			}
			catch (Throwable error)
			{
				if (logErrors)
				Tracer.traceErrorCall2(error, -4870320587913197581L, this, arg1, arg2);
				throw error;
			}
		}
	}

	@ClassMeta(clazz = 2193477833187139464L, container = -2572685827865588271L, user = true)
	public class DropboxCallback
			implements DropboxService.ListFolderCallback
	{
		@TraceFlag
		private static boolean logCalls;
		@ErrorFlag
		private static boolean logErrors;
		@FieldMeta(field = 2553212979094589357L)
		@ContainerRef
		final DropboxFolderDialog outer;
		@FieldMeta(field = -2783926991990666828L)
		final AlertDialog dialog;

		static
		{
			Tracer.registerClass(DropboxCallback.class);
		}

		@MethodMeta(method = -327441958544717952L)
		public DropboxCallback(AlertDialog dialog)
		{
			outer = DropboxFolderDialog.this;
			this.dialog = dialog;
		}

		@MethodMeta(method = -881046526459486464L)
		@Override
		public void onError(DropboxException paramException)
		{
			try
			{
				if (logCalls) Tracer.traceCall(-1658754356135941064L, this, paramException);
				// Any listing failure closes the dialog and is then reported in a message box on
				// the main activity. A null exception gives just "Error: ".
				dialog.cancel();
				MainActivity mainActivity = App.getMainActivity();
				StringBuilder str = new StringBuilder();
				str.append( "Error: ");
				MessageBox.showMessage(mainActivity,"Dropbox",str.append((paramException == null ? "" :paramException.getMessage())).toString());
			}
			catch (Throwable error)
			{
				if (logErrors) Tracer.traceErrorCall(error, -1658754356135941064L, this, paramException);
				throw error;
			}
		}

		@MethodMeta(method = -4147055099230844949L)
		@Override
		public void onResult(List<String> paramList)
		{
			try
			{
				if (logCalls) Tracer.traceCall(659048551900456159L, this, paramList);
				// Hands the listing to showFolder on the outer dialog.
				DropboxFolderDialog.populateList(outer,dialog,paramList);
			}
			catch (Throwable error)
			{
				if (logErrors) Tracer.traceErrorCall(error, 659048551900456159L, this, paramList);
				throw error;
			}
		}
	}

  @ClassMeta(clazz = 2193552410810966357L, container = -2572685827865588271L, user = true)
	public class FolderClickListener
			implements AdapterView.OnItemClickListener
	{
		@ErrorFlag
		private static boolean logErrors;
		@TraceFlag
		private static boolean logCalls;
		@FieldMeta(field = 2288988316639237760L)
		final AlertDialog dialog;
	    @FieldMeta(field = 3053887775122231075L)
		@ContainerRef
		final DropboxFolderDialog outer;

		static
		{
			Tracer.registerClass(FolderClickListener.class);
		}

		@MethodMeta(method = 8215690489045480584L)
		public FolderClickListener(AlertDialog dialog)
		{
			outer = DropboxFolderDialog.this;
			 this.dialog = dialog;
		}

		@MethodMeta(method = -786265504497768043L)
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			try
			{
				if (logCalls) Tracer.traceCall4(802374041035027216L, this, parent, view, position, id);
				// Items are the display names built by showFolder: either ".." or a single folder
				// name.
				String itemPath = (String)parent.getItemAtPosition(position);
				if (itemPath.equals(".."))
				{
					// 47 is '/'. Going up cuts the path at the last slash, so "/Photos/Trips"
					// becomes "/Photos" and "/Photos" becomes the empty string.
					DropboxFolderDialog.setCurrentPath(outer, DropboxFolderDialog.getCurrentPathOf(outer).substring(0,DropboxFolderDialog.getCurrentPathOf(outer).lastIndexOf(47)));
					// An empty result means the parent is the Dropbox root, which is stored as
					// "/".
					if (DropboxFolderDialog.getCurrentPathOf(outer).length() == 0)
						DropboxFolderDialog.setCurrentPath(outer, "/");
				}
				else
				{
					// At the root the slash is already present, so "/" plus "Photos" gives
					// "/Photos"; deeper down, "/Photos" becomes "/Photos/Trips".
					if (DropboxFolderDialog.getCurrentPathOf(outer).length() > 1)
					{
					    DropboxFolderDialog.setCurrentPath(outer,DropboxFolderDialog.getCurrentPathOf(outer)
						    	+ "/");
					}
					DropboxFolderDialog.setCurrentPath(outer, DropboxFolderDialog.getCurrentPathOf(outer)
					    	+ itemPath);
				}

			    // Requests the listing of the new path; the list stays disabled until it arrives.
			    refreshDialog(outer,dialog);
			}
			catch (Throwable error)
			{
				if (logErrors) Tracer.traceErrorCall4(error, 802374041035027216L, this, parent, view, position, id);
				throw error;
			}
		}
	}
	
	@ClassMeta(clazz = 2193179522732464832L, container = -2572685827865588271L, user = true)
		public class LogoutClickListener implements DialogInterface.OnClickListener
		{
			@TraceFlag
			private static boolean logCalls;
			@ErrorFlag
			private static boolean logErrors;

			static
			{
				Tracer.registerClass(LogoutClickListener.class);
			}

			@MethodMeta(method = 15958383755815488L)
			public LogoutClickListener()
			{
			}

			@MethodMeta(method = 367790222647019520L)
			public void onClick(DialogInterface dialog, int id)
			{
				try
				{
					if (logCalls) Tracer.traceCall2(4977971224188064575L, this, dialog, id);
					// Closes the dialog before logging out of the Dropbox service.
					dialog.cancel();
					App.getDropboxService().logout();
				}
				catch (Throwable error)
				{
					if (logErrors) Tracer.traceErrorCall2(error, 4977971224188064575L, this, dialog, id);
					throw error;
				}
			}
		}
}
