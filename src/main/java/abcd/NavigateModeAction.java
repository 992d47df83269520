/*
 * Defines a mode-switch command for the main activity: it returns a resource id and a fixed name,
 * is always enabled, is shown only when navigate mode can be entered, and on run switches the main
 * activity into navigate mode. Each method reports its call to AppRuntime when the static
 * call-trace flag is set. On any Throwable it reports the error when the error-trace flag is set,
 * then rethrows. The static block registers the class with AppRuntime when it is loaded.
 */
package abcd;

import com.bravirex.common.AndroidHelper;
import com.bravirex.ui.App;
import com.bravirex.ui.R;

@ClassMeta(clazz = -5917317832120763184L, container = -5917317832120763184L, user = true)
public class NavigateModeAction implements ModeAction
{
	@MethodMeta(method = 2486321198274475341L)
	public NavigateModeAction()
	{
		// The constructor does no work beyond tracing, and it passes null rather than this as the
		// traced instance.
		try
		{
			if (callTraceEnabled)
			{
				AppRuntime.traceMethod(-1011360072227752105L, null);
			}
		}
		catch (Throwable e)
		{
			if (errorTraceEnabled)
			{
				AppRuntime.traceException(e, -1011360072227752105L, null);
			}
			throw e;
		}
	}

	/**
	 * 获取图标.
	 */
	@MethodMeta(method = -5883505337890472784L)
	@Override
	public int getMode()
	{
		try
		{
			if (callTraceEnabled)
			{
				AppRuntime.traceMethod(-3066070289746956704L, this);
			}
			return R.id.command_navigate_mode;
		}
		catch (Throwable e)
		{
			if (errorTraceEnabled)
			{
				AppRuntime.traceException(e, -3066070289746956704L, this);
			}
			throw e;
		}
	}

	/**
	 * 检测是否被使能.
	 */
	@MethodMeta(method = 561507594255781320L)
	@Override
	public boolean isEnabled()
	{
		try
		{
			if (callTraceEnabled)
			{
				AppRuntime.traceMethod(2534074811492618240L, this);
			}
			return true;
		}
		catch (Throwable e)
		{
			if (errorTraceEnabled)
			{
				AppRuntime.traceException(e, 2534074811492618240L, this);
			}
			throw e;
		}
	}

	/**
	 * 检测是否可见.
	 */
	@MethodMeta(method = 451778077373427495L)
	@Override
	public boolean isVisible()
	{
		try
		{
			if (callTraceEnabled)
			{
				AppRuntime.traceMethod(2444365520385050571L, this);
			}
			// Hidden while the activity is already in navigate mode or its main view has the mode
			// locked; only otherwise does platform navigation availability decide, and the
			// short-circuit skips that query in the hidden cases.
			return App.getMainActivity().isInNavigateMode() || App.getMainActivity().getMainView().isModeLocked() ? false : AndroidHelper.isNavigationAvailable(App.getContext());
		}
		catch (Throwable e)
		{
			if (errorTraceEnabled)
			{
				AppRuntime.traceException(e, 2444365520385050571L, this);
			}
			throw e;
		}
	}

	/**
	 * 标题.
	 *@return 标题
	 */
	@MethodMeta(method = 1521363877380441743L)
	@Override
	public String getName()
	{
		try
		{
			if (callTraceEnabled)
			{
				AppRuntime.traceMethod(1729120278393615147L, this);
			}
			return "Navigate mode";
		}
		catch (Throwable e)
		{
			if (errorTraceEnabled)
			{
				AppRuntime.traceException(e, 1729120278393615147L, this);
			}
			throw e;
		}
	}

	/**
	 * 调用这个菜单项.
	 */
	@MethodMeta(method = -1583516843556202020L)
	@Override
	public boolean run()
	{
		try
		{
			if (callTraceEnabled)
			{
				AppRuntime.traceMethod(1911141277751525876L, this);
			}
			// Always returns true once the switch is made; a failure inside enterNavigateMode
			// propagates through the trace handler instead of returning false.
			App.getMainActivity().enterNavigateMode();
			return true;
		}
		catch (Throwable e)
		{
			if (errorTraceEnabled)
			{
				AppRuntime.traceException(e, 1911141277751525876L, this);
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
		AppRuntime.registerClass(NavigateModeAction.class);
	}

}
