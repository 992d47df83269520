/*
 * Menu action that runs the editor's span command on the file currently open. It is visible only
 * when not suppressed and enabled, and enabled only when the open-file service reports a visible
 * file and the editor's current file span is not empty. run() hands off to the editor and reports
 * success. Each method and the constructor trace entry and errors through AppRuntime, switched by
 * the static traceLog and errorLog flags.
 */
package abcd;

import com.bravirex.ui.App;
import com.bravirex.ui.R;

@ClassMeta(clazz = 5041887407246148000L, container = 5041887407246148000L, user = true)
public class FileSpanCommand
  implements MenuAction
{
  @ErrorFlag
  private static boolean errorLog;
  @TraceFlag
  private static boolean traceLog;
  
  static
  {
    AppRuntime.registerClass(FileSpanCommand.class);
  }
  
  @MethodMeta(method = 1444737488963166811L)
  public FileSpanCommand()
  {
    try
    {
      if (traceLog) {
        AppRuntime.traceEnter(-1390240090186276883L, null);
      }
      return;
    }
    catch (Throwable traceErrUnexpectedThrowable)
    {
      if (errorLog) {
        AppRuntime.traceError(traceErrUnexpectedThrowable, -1390240090186276883L, null);
      }
      throw traceErrUnexpectedThrowable;
    }
  }
  
  @Override
  @MethodMeta(method = 293617322774709280L)
  public boolean isVisible(boolean suppressed)
  {
    boolean enabled;
    try
    {
      if (traceLog) {
        AppRuntime.traceEnterBool(-592232941134539592L, this, suppressed);
      }
      // Suppression wins over everything, so isEnabled is not even consulted then.
      if (suppressed) {
        return false;
      }
      enabled = isEnabled();
    }
    catch (Throwable traceErrUnexpectedThrowable)
    {
      if (errorLog) {
        AppRuntime.traceErrorArgs(traceErrUnexpectedThrowable, -592232941134539592L, this, new Boolean(suppressed));
      }
      throw traceErrUnexpectedThrowable;
    }
    if (enabled) {
      return true;
    }
    return false;
  }
  
  @Override
  @MethodMeta(method = -3223263176864164280L)
  public int getId()
  {
    try
    {
      if (traceLog) {
        AppRuntime.traceEnter(-1342948849552423728L, this);
      }
      // A fixed resource constant, the same for every instance.
      return R.id.command_file_span;
    }
    catch (Throwable traceErrUnexpectedThrowable)
    {
      if (errorLog) {
        AppRuntime.traceError(traceErrUnexpectedThrowable, -1342948849552423728L, this);
      }
      throw traceErrUnexpectedThrowable;
    }
  }
  
  @Override
  @MethodMeta(method = 2753808292614897804L)
  public boolean isEnabled()
  {
    boolean spanEmpty;
    try
    {
      if (traceLog) {
        AppRuntime.traceEnter(-2597132864692682656L, this);
      }
      // Checked first so the editor's span is only read while a file is visible.
      if (!App.getOpenFileService().hasVisibleFile()) {
        return false;
      }
      // e.g. a visible file with an empty span gives false, so the action is then neither enabled
      // nor visible.
      spanEmpty = App.getMainActivity().getEditor().getCurrentFileSpan().isEmpty();
    }
    catch (Throwable traceErrUnexpectedThrowable)
    {
      if (errorLog) {
        AppRuntime.traceError(traceErrUnexpectedThrowable, -2597132864692682656L, this);
      }
      throw traceErrUnexpectedThrowable;
    }
    if (spanEmpty) {
      return false;
    }
    return true;
  }
  
  @Override
  @MethodMeta(method = -788669854667760752L)
  public boolean run()
  {
    try
    {
      if (traceLog) {
        AppRuntime.traceEnter(-1390345614667386720L, this);
      }
      App.getMainActivity().getEditor().runSpanCommand();
      // Reports true unconditionally; a failure in the editor surfaces as the rethrown throwable,
      // not as a false result.
      return true;
    }
    catch (Throwable traceErrUnexpectedThrowable)
    {
      if (errorLog) {
        AppRuntime.traceError(traceErrUnexpectedThrowable, -1390345614667386720L, this);
      }
      throw traceErrUnexpectedThrowable;
    }
  }
}
