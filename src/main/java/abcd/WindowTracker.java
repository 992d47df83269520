package abcd;

import com.raldavio.api.UserActionWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * The windows shown and not yet hidden, as ActionDispatcher is told of them; the last one shown is
 * the one in focus.
 */
public class WindowTracker {

    private static final List<UserActionWindow> windows = new ArrayList<UserActionWindow>();

    public static synchronized void windowShown(UserActionWindow window) {
        windows.remove(window);
        windows.add(window);
    }

    public static synchronized void windowHidden(UserActionWindow window) {
        windows.remove(window);
    }

    public static synchronized UserActionWindow getFocusedWindow() {
        return windows.isEmpty() ? null : windows.get(windows.size() - 1);
    }
}
