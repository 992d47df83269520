/*
 * Wraps an invocation so that, only while next.invoke runs, the command or context object sits in
 * a field that supportsName and getAdapter read. Each finally block resets its field to null, even
 * when the invocation throws.
 */
package abcd;

public abstract class AbstractCommand implements CommandContext {

    private JobBuilder currentCommand;
    private Object context;

    @Override
    public boolean supportsName(String name) {
        return OptInStore.hasChanged(currentCommand, name);
    }

    public ProbeBuilder execute(JobBuilder command, Object[] args, Invocable next) {
        try {
            currentCommand = command;
            return next.invoke(command.getJob(), args);
        } finally {
            // Cleared here so that supportsName, called after execute returns, does not see a
            // finished command.
            currentCommand = null;
        }
    }

    @Override
    public <T> T getAdapter(Class<T> type) {
        return HookRegistry.findInstanceOf(context, type);
    }

    public ProbeBuilder executeWithContext(JobDefinition job, Object[] args, Object context, Invocable next) {
        try {
            this.context = context;
            return next.invoke(job, args);
        } finally {
            this.context = null;
        }
    }
}
