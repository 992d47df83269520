package abcd;

import java.util.concurrent.Executor;

/**
 * Executors for task listeners.
 */
public final class Dispatch {

    /** Runs each command at once on the calling thread. */
    public static final Executor DIRECT = new Executor() {
        @Override
        public void execute(Runnable command) {
            command.run();
        }
    };

    private Dispatch() {
    }
}
