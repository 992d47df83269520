/*
 * Offers a menu command that opens the folder selected in the file browser as the project. It is
 * visible and enabled only when that folder is a project directory. Running it shows a
 * confirmation naming the selected path and the current app home, and passes MessageBox a
 * ProjectHomeTask holding the path, whose run opens the project. Every method, including the
 * task's, wraps its body in the same call and error tracing that rethrows, and each class
 * registers itself with AppRuntime once loaded.
 */
package abcd;

import com.bravirex.common.MessageBox;
import com.bravirex.ui.App;
import com.bravirex.ui.R;

@ClassMeta(clazz = 520981224168838091L, container = 520981224168838091L, user = true)
public class ProjectHomeAction implements MenuAction
{
	@MethodMeta(method = 3122128302199746056L)
	public ProjectHomeAction()
	{
		try
		{
			if (callTraceEnabled)
			{
				AppRuntime.traceMethod(-5376741292876873136L, null);
			}
		}
		catch (Throwable e)
		{
			if (errorTraceEnabled)
			{
				AppRuntime.traceException(e, -5376741292876873136L, null);
			}
			throw e;
		}
	}

	/**
	 * 选中的文件夹是否是工程的根目录.
	 */
	@MethodMeta(method = -848085652446510075L)
	@Override
	public boolean isVisible(boolean flag)
	{
		try
		{
			if (callTraceEnabled)
			{
				AppRuntime.traceMethodWithFlag(-687107275644048760L, this, flag);
			}
			// No selection gives false; the flag argument only reaches the trace calls and never
			// affects the result.
			String path = App.getFileBrowserService().getSelectedPath();
			if (path == null)
				return false;
			return App.getProjectService().isProjectDirectory(path) ? true : false;
		}
		catch (Throwable e)
		{
			if (errorTraceEnabled)
			{
				// The flag is boxed here so the failing call's argument is reported along with the
				// exception.
				AppRuntime.traceExceptionWithArg(e, -687107275644048760L, this, new Boolean(flag));
			}
			throw e;
		}
	}

	/**
	 * 获取图标.
	 */
	@MethodMeta(method = 1046010280966836925L)
	@Override
	public int getId()
	{
		try
		{
			if (callTraceEnabled)
			{
				AppRuntime.traceMethod(3961593081048412144L, this);
			}
			return R.id.command_project_home;
		}
		catch (Throwable e)
		{
			if (errorTraceEnabled)
			{
				AppRuntime.traceException(e, 3961593081048412144L, this);
			}
			throw e;
		}
	}

	/**
	 * 是否被使能.
	 */
	@MethodMeta(method = -3040994433490211161L)
	@Override
	public boolean isEnabled()
	{
		try
		{
			if (callTraceEnabled)
			{
				AppRuntime.traceMethod(-1468443072317536896L, this);
			}
			// Enabled exactly when visible, so both follow the current file-browser selection.
			return isVisible(false);
		}
		catch (Throwable e)
		{
			if (errorTraceEnabled)
			{
				AppRuntime.traceException(e, -1468443072317536896L, this);
			}
			throw e;
		}
	}

	/**
	 * 执行.
	 */
	@MethodMeta(method = -1375616677675744423L)
	@Override
	public boolean run()
	{
		try
		{
			if (callTraceEnabled)
			{
				AppRuntime.traceMethod(-397042473885469888L, this);
			}
			// The path is read again here and fixed into the task, so a later change of selection
			// does not alter which folder the task opens.
			String path = App.getFileBrowserService().getSelectedPath();
			MessageBox.showConfirm(App.getMainActivity(), App.getFormattedString(R.string.project_home_title), App.getFormattedString(R.string.project_home_message, path, App.getProjectService().getCurrentAppHome()), new ProjectHomeTask(path), null);
			return true;
		}
		catch (Throwable e)
		{
			if (errorTraceEnabled)
			{
				AppRuntime.traceException(e, -397042473885469888L, this);
			}
			throw e;
		}
	}

	/**
	 * A separate class, so it carries its own static trace flags and its own registration with
	 * AppRuntime.
	 */
	@ClassMeta(clazz = -499928403321327552L, container = 520981224168838091L, user = true)
	public class ProjectHomeTask implements Runnable
	{
		/**
		 * 路径.
		 */
		@FieldMeta(field = -2621268277274376720L)
		final String path;

		/**
		 *@param path 路径
		 */
		@MethodMeta(method = 8536617311909184L)
		public ProjectHomeTask(String path)
		{
			this.path = path;
		}

		/**
		 * 执行.
		 */
		@MethodMeta(method = -1354218025666012059L)
		@Override
		public void run()
		{
			try
			{
				if (callTraceEnabled)
				{
					AppRuntime.traceMethod(2348582978422633701L, this);
				}
				App.getProjectService().openProject(path);
			}
			catch (Throwable e)
			{
				if (errorTraceEnabled)
				{
					AppRuntime.traceException(e, 2348582978422633701L, this);
				}
				throw e;
			}
		}
		@ErrorFlag
		private static boolean errorTraceEnabled;
		@TraceFlag
		private static boolean callTraceEnabled;

		static
		{
			AppRuntime.registerClass(ProjectHomeTask.class);
		}
	}
	@ErrorFlag
	private static boolean errorTraceEnabled;
	@TraceFlag
	private static boolean callTraceEnabled;

	static
	{
		AppRuntime.registerClass(ProjectHomeAction.class);
	}

}
