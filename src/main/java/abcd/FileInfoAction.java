/*
 * Provides a menu command that is shown and enabled only while the file browser has no selected
 * path and the path service supports the current directory. Running it shows a NewUserDialog for
 * that directory through MessageBox on the main activity. Every member reports its entry to Tracer
 * when traceEnabled is set. On any Throwable it reports the failure when errorTraceEnabled is set,
 * then rethrows the same Throwable.
 */
package abcd;

import com.bravirex.common.MessageBox;
import com.bravirex.ui.App;
import com.bravirex.ui.R;

/**
 * Menu action that opens a dialog for the current file browser path.
 */
@ClassMeta(clazz = -1969594061014847400L, container = -1969594061014847400L, user = true)
public class FileInfoAction implements MenuAction, ActionEnabler
 {
  /**
   * Static switches read by every member: the ErrorFlag one gates failure reports in the catch
   * blocks and the TraceFlag one gates entry reports; as plain static booleans both start out
   * false.
   */
  @ErrorFlag
  private static boolean errorTraceEnabled;
  @TraceFlag
  private static boolean traceEnabled;

  static
    {
    // Registers the class with Tracer during class initialisation, before any constructor or
    // method reads the flags.
    Tracer.register(FileInfoAction.class);
    }

  @MethodMeta(method = -490288958132222220L)
  public FileInfoAction()
    {
    try
      {
      if (traceEnabled)
        {
        // The constructor traces with null where the instance methods pass this.
        Tracer.methodEntered(72543078096461469L, null);
        }
      }
    catch (Throwable e)
      {
      if (errorTraceEnabled)
        {
        Tracer.methodFailed(e, 72543078096461469L, null);
        }
      // Rethrows the same Throwable so tracing never changes the outcome; no throws clause is
      // needed because the try body can only throw unchecked exceptions, so Java's precise rethrow
      // rule applies.
      throw e;
      }
    }

  @Override
  @MethodMeta(method = 871060329677572755L)
  public boolean isVisible(boolean commandLine)
    {
    try
      {
      if (traceEnabled)
        {
        Tracer.methodEnteredWithFlag(-1694376740423679588L, this, commandLine);
        }
      // Both service calls run on every check, so the answer follows the browser state at the
      // moment of the call; the commandLine flag is only traced and does not affect the result.
      return App.getFileBrowserService().getSelectedPath() == null && App.getPathService().isSupported(App.getFileBrowserService().getCurrentDirectory());
      }
    catch (Throwable e)
      {
      if (errorTraceEnabled)
        {
        // The primitive flag is boxed so it can be handed to the failure trace as an object
        // argument.
        Tracer.methodFailedWithArg(e, -1694376740423679588L, this, new Boolean(commandLine));
        }
      throw e;
      }
    }

  @Override
  @MethodMeta(method = 3981290482810520295L)
  public int getId()
    {
    try
      {
      if (traceEnabled)
        {
        Tracer.methodEntered(-1048883525252206296L, this);
        }
      // A fixed resource id; no state is consulted, so this cannot vary between calls.
      return R.id.command_file_info;
      }
    catch (Throwable e)
      {
      if (errorTraceEnabled)
        {
        Tracer.methodFailed(e, -1048883525252206296L, this);
        }
      throw e;
      }
    }

  @Override
  @MethodMeta(method = 3163632464993378997L)
  public int getIconResId()
    {
    try
      {
      if (traceEnabled)
        {
        Tracer.methodEntered(850355616196444088L, this);
        }
      // A fixed drawable resource, independent of the browser state.
      return R.drawable.project_new;
      }
    catch (Throwable e)
      {
      if (errorTraceEnabled)
        {
        Tracer.methodFailed(e, 850355616196444088L, this);
        }
      throw e;
      }
    }

  @Override
  @MethodMeta(method = -3697071191589626955L)
  public boolean isEnabled()
    {
    try
      {
      if (traceEnabled)
        {
        Tracer.methodEntered(-3841361673370107904L, this);
        }
      // Runs the same test as isVisible, with commandLine false.
      return isVisible(false);
      }
    catch (Throwable e)
      {
      if (errorTraceEnabled)
        {
        Tracer.methodFailed(e, -3841361673370107904L, this);
        }
      throw e;
      }
    }

  @MethodMeta(method = 2874328476352154400L)
  public int getMenuId()
    {
    try
      {
      if (traceEnabled)
        {
        Tracer.methodEntered(1071907572276055541L, this);
        }
      // A fixed string resource used as the menu label.
      return R.string.file_info_title;
      }
    catch (Throwable e)
      {
      if (errorTraceEnabled)
        {
        Tracer.methodFailed(e, 1071907572276055541L, this);
        }
      throw e;
      }
    }

  @Override
  @MethodMeta(method = -505122633785339813L)
  public boolean run()
    {
    try
      {
      if (traceEnabled)
        {
        Tracer.methodEntered(-2124374486515547640L, this);
        }
      // The activity and the directory are both fetched at run time; the method returns true after
      // showDialog returns and reads no result from the dialog.
      MessageBox.showDialog(App.getMainActivity(), new NewUserDialog(App.getFileBrowserService().getCurrentDirectory(), false));
      return true;
      }
    catch (Throwable e)
      {
      if (errorTraceEnabled)
        {
        Tracer.methodFailed(e, -2124374486515547640L, this);
        }
      throw e;
      }
    }
  }
