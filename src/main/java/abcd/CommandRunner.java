/*
 * Gates and starts commands of the app's command service for the current activity, and shows or
 * hides its command items. init() must run first: it creates the commands map and items list and
 * captures the activity, which hasEnabledCommand, applyActive and runCommand read. isAvailable is
 * the shared gate: a restricted service outside Locale.CHINA's country, or trainer mode, turns
 * everything off. running is set by runCommand, cleared only by stop, and read by isRunning. Each
 * method and the constructor trace entry when traceLog is on and, on any throwable, trace it when
 * errorLog is on before rethrowing it.
 */
package abcd;

import android.app.Activity;
import android.view.ViewGroup;

import com.bravirex.ui.App;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

@ClassMeta(clazz = -247736501308931760L, container = -247736501308931760L, user = true)
public class CommandRunner
{
  /**
   * Static switches: traceLog enables entry tracing, errorLog enables tracing of a thrown error
   * before it is rethrown.
   */
  @ErrorFlag
  private static boolean errorLog;
  @TraceFlag
  private static boolean traceLog;
  @FieldMeta(field = 1138581265565629565L)
  private Activity activity;
  @FieldMeta(field = 5406303307594165501L)
  private HashMap<Command.CommandId, CommandState> commands;
  @FieldMeta(field = -3335754296123486716L)
  private List<CommandItem> items;
  @FieldMeta(field = 1074577682238540480L)
  private boolean running;
  
  static
  {
    // Registers the class with AppRuntime once, when the class is loaded.
    AppRuntime.registerClass(CommandRunner.class);
  }
  
  @MethodMeta(method = 1499367050054970267L)
  public CommandRunner()
  {
    try
    {
      if (traceLog) {
        AppRuntime.traceEnter(-2852438529799277667L, null);
      }
      return;
    }
    catch (Throwable traceErrUnexpectedThrowable)
    {
      if (errorLog) {
        AppRuntime.traceError(traceErrUnexpectedThrowable, -2852438529799277667L, null);
      }
      throw traceErrUnexpectedThrowable;
    }
  }
  
  @MethodMeta(method = 442166183589557685L)
  private boolean isChinaLocale()
  {
    try
    {
      if (traceLog) {
        AppRuntime.traceEnter(-2480722325314651371L, this);
      }
      // Compares only the country code of the default locale with Locale.CHINA's, so any language
      // paired with that country matches.
      return Locale.getDefault().getCountry().equals(Locale.CHINA.getCountry());
    }
    catch (Throwable traceErrUnexpectedThrowable)
    {
      if (errorLog) {
        AppRuntime.traceError(traceErrUnexpectedThrowable, -2480722325314651371L, this);
      }
      throw traceErrUnexpectedThrowable;
    }
  }
  
  @MethodMeta(method = 5571241563203867039L)
  public void stop()
  {
    try
    {
      if (traceLog) {
        AppRuntime.traceEnter(1523340435843317375L, this);
      }
      this.running = false;
      return;
    }
    catch (Throwable traceErrUnexpectedThrowable)
    {
      if (errorLog) {
        AppRuntime.traceError(traceErrUnexpectedThrowable, 1523340435843317375L, this);
      }
      throw traceErrUnexpectedThrowable;
    }
  }
  
  @MethodMeta(method = 2476861263412039083L)
  public void init()
  {
    try
    {
      if (traceLog) {
        AppRuntime.traceEnter(-408576968990226165L, this);
      }
      this.commands = new HashMap();
      this.items = new ArrayList();
      this.activity = App.getCurrentActivity();
      return;
    }
    catch (Throwable traceErrUnexpectedThrowable)
    {
      if (errorLog) {
        AppRuntime.traceError(traceErrUnexpectedThrowable, -408576968990226165L, this);
      }
      throw traceErrUnexpectedThrowable;
    }
  }
  
  @MethodMeta(method = 1008511601279507844L)
  public boolean isAvailable()
  {
    boolean trainerMode;
    try
    {
      if (traceLog) {
        AppRuntime.traceEnter(4491715233774417220L, this);
      }
      // A restricted service blocks commands unless the default locale has Locale.CHINA's country;
      // e.g. restricted plus a US default locale gives false. Otherwise trainer mode alone
      // decides.
      if (App.getCommandService().isRestricted() && !isChinaLocale()) {
        return false;
      }
      trainerMode = App.isTrainerMode();
    }
    catch (Throwable traceErrUnexpectedThrowable)
    {
      if (errorLog) {
        AppRuntime.traceError(traceErrUnexpectedThrowable, 4491715233774417220L, this);
      }
      throw traceErrUnexpectedThrowable;
    }
    // Trainer mode makes the runner unavailable; any other case is available.
    if (!trainerMode) {
      return true;
    }
    return false;
  }
  
  @MethodMeta(method = -1495268069528275L)
  public boolean hasEnabledCommand()
  {
    try
    {
      if (traceLog) {
        AppRuntime.traceEnter(-8241612656170389875L, this);
      }
      // When unavailable, no command counts as enabled whatever its state says; the map is walked
      // only when available.
      if (!isAvailable()) {
        return false;
      }
      Iterator<Command.CommandId> iterator = this.commands.keySet().iterator();
      while (iterator.hasNext())
      {
        Command.CommandId id = iterator.next();
        // Returns on the first enabled state, so the HashMap's walk order does not change the
        // result; a null map before init() throws NullPointerException.
        if (this.commands.get(id).isEnabled()) {
          return true;
        }
      }
      return false;
    }
    catch (Throwable traceErrUnexpectedThrowable)
    {
      if (errorLog) {
        AppRuntime.traceError(traceErrUnexpectedThrowable, -8241612656170389875L, this);
      }
      throw traceErrUnexpectedThrowable;
    }
  }
  
  @MethodMeta(method = -249293309691408208L)
  public void runCommand(Command command)
  {
    try
    {
      if (traceLog) {
        AppRuntime.traceEnterArgs(4338409492300391472L, this, command);
      }
      if (isAvailable())
      {
        // running is set before the start call, so it stays true even if startCommand throws; only
        // stop() clears it. When unavailable the command is skipped silently.
        this.running = true;
        // The tag is run_command_ plus the command name, e.g. a command named sync gives
        // run_command_sync.
        App.getCommandService().startCommand(this.activity, command.getId(), "run_command_" + command.getCommandName().toString(), false, true);
      }
      return;
    }
    catch (Throwable traceErrUnexpectedThrowable)
    {
      if (errorLog) {
        AppRuntime.traceErrorArgs(traceErrUnexpectedThrowable, 4338409492300391472L, this, command);
      }
      throw traceErrUnexpectedThrowable;
    }
  }
  
  @MethodMeta(method = -4636137776520687675L)
  public void refresh(ViewGroup group)
  {
    try
    {
      if (traceLog) {
        AppRuntime.traceEnterArgs(2713474256940568485L, this, group);
      }
      isAvailable();
      return;
    }
    catch (Throwable traceErrUnexpectedThrowable)
    {
      if (errorLog) {
        AppRuntime.traceErrorArgs(traceErrUnexpectedThrowable, 2713474256940568485L, this, group);
      }
      throw traceErrUnexpectedThrowable;
    }
  }
  
  @MethodMeta(method = 523237007426866161L)
  public void applyActive(boolean active)
  {
    try
    {
      if (traceLog) {
        AppRuntime.traceEnterBool(-6172260880917814319L, this, active);
      }
      // Does nothing while unavailable, so items keep their current shown or hidden state.
      if (!isAvailable()) {
        return;
      }
      for (CommandItem item : items)
      {
        // Activating marks each item active before showing it; deactivating only hides items and
        // leaves their active mark as it was.
        if (active)
        {
          item.setActive(true);
          item.onShow();
          continue;
        }
        item.onHide();
      }
      return;
    }
    catch (Throwable traceErrUnexpectedThrowable)
    {
      if (errorLog) {
        AppRuntime.traceErrorArgs(traceErrUnexpectedThrowable, -6172260880917814319L, this, new Boolean(active));
      }
      throw traceErrUnexpectedThrowable;
    }
  }
  
  @MethodMeta(method = -3637578441527930405L)
  public boolean isRunning()
  {
    try
    {
      if (traceLog) {
        AppRuntime.traceEnter(5692903736235876795L, this);
      }
      boolean result = this.running;
      return result;
    }
    catch (Throwable traceErrUnexpectedThrowable)
    {
      if (errorLog) {
        AppRuntime.traceError(traceErrUnexpectedThrowable, 5692903736235876795L, this);
      }
      throw traceErrUnexpectedThrowable;
    }
  }

  /**
   * A command of the command service (not a menu command): its id and its name. The nested
   * types below are this runner's own, apart from the menu's Command.
   */
  public interface Command {
    CommandId getId();

    String getCommandName();

    /** A command's id, compared by its value. */
    final class CommandId {
      private final String value;

      public CommandId(String value) {
        this.value = value;
      }

      @Override
      public boolean equals(Object other) {
        // Equality rests only on the value string; an id built with null makes equals and hashCode
        // throw NullPointerException.
        return other instanceof CommandId && ((CommandId) other).value.equals(value);
      }

      @Override
      public int hashCode() {
        return value.hashCode();
      }

      @Override
      public String toString() {
        // Yields the raw value, so an id prints exactly as it was built.
        return value;
      }
    }
  }

  /** Whether a command can run now. */
  public interface CommandState {
    boolean isEnabled();
  }

  /** An item showing commands in the activity: shown, hidden and marked active with the runner. */
  public interface CommandItem {
    void setActive(boolean active);

    void onShow();

    void onHide();
  }
}
