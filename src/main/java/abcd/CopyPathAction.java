/*
 * Menu action that copies the file browser's selected path to the Android clipboard and confirms
 * it with a short toast. It is visible and enabled only while the browser service reports a
 * selected path. run reads the path again before copying, so if the selection was cleared in
 * between, nothing is copied. Each method wraps its body the same way: when traceEntry is set it
 * reports the call to Tracer, and any Throwable is reported when traceErrors is set and is then
 * rethrown unchanged.
 */
package abcd;

import com.bravirex.ui.R;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import com.bravirex.ui.App;

@ClassMeta(clazz=721890227032694433L, container=721890227032694433L, user=true)
public class CopyPathAction implements MenuAction
{
	static {Tracer.register(CopyPathAction.class);}
	@ErrorFlag
	private static boolean traceErrors;
	@TraceFlag
	private static boolean traceEntry;
	
	@MethodMeta(method=2051229486418983000L)
	public CopyPathAction()
	{
		try
		{
			if (traceEntry)
				Tracer.traceCall(-1569966905609893543L, null);
		}
		catch (Throwable e)
		{
			if (traceErrors)
				Tracer.traceError(e, -1569966905609893543L, null);
			throw e;
		}
	}
	
	@MethodMeta(method=266267415113982045L)
	@Override
	public boolean isVisible(boolean refresh)
	{
		try
		{
			if (traceEntry)
				Tracer.traceCallWithBoolean(-767979704190966723L, this, refresh);
			// The refresh argument plays no part; the answer is recomputed from the service on
			// every call.
			return App.getFileBrowserService().getSelectedPath() != null;
		}
		catch (Throwable e)
		{
			if (traceErrors)
				Tracer.traceErrorWithArg(e, -767979704190966723L, this, new Boolean(refresh));
			throw e;
		}
	}
	
	@MethodMeta(method=-1052225956568924475L)
	@Override
	public int getId()
	{
		try
		{
			if (traceEntry)
				Tracer.traceCall(4224985518147712281L, this);
			// The menu drawable resource doubles as this action's id.
			return R.drawable.ic_aide_menu_copy;
		}
		catch (Throwable e)
		{
			if (traceErrors)
				Tracer.traceError(e, 4224985518147712281L, this);
			throw e;
		}
	}
	
	@MethodMeta(method=3783215718554567103L)
	@Override
	public boolean isEnabled()
	{
		try
		{
			if (traceEntry)
				Tracer.traceCall(694700708403868543L, this);
			return isVisible(false);
		}
		catch (Throwable e)
		{
			if (traceErrors)
				Tracer.traceError(e, 694700708403868543L, this);
			throw e;
		}
	}
	
	@MethodMeta(method=-736088637328165951L)
	@Override
	public boolean run()
	{
		try
		{
			if (traceEntry)
				Tracer.traceCall(1567142991442636797L, this);
			String p = App.getFileBrowserService().getSelectedPath();
			if (p != null)
			{
				((android.content.ClipboardManager) App.getContext().getSystemService(Context.CLIPBOARD_SERVICE)).setText(p);
				Toast.makeText(App.getContext(), R.string.filemanager_pathCopied_message, android.widget.Toast.LENGTH_SHORT).show();
			}
			// Returns true even when no path was selected and nothing was copied.
			return true;
		}
		catch (Throwable e)
		{
			if (traceErrors)
				Tracer.traceError(e, 1567142991442636797L, this);
			throw e;
		}
	}
}
