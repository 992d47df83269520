package abcd;

import android.app.Activity;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;

import com.raldavio.api.UserActionWidget;
import com.raldavio.api.UserActionWindow;

/**
 * Screen-space rectangles of the screen and of the things a user acts on.
 */
public class ScreenUtils {

    public static Rect screenRect() {
        DisplayMetrics metrics = Tracer.getContext().getResources().getDisplayMetrics();
        return new Rect(0, 0, metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * The activity's window; an empty rectangle when there is no activity.
     */
    public static Rect activityRect(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return new Rect();
        }
        return viewRect(activity.getWindow().getDecorView());
    }

    public static Rect windowRect(UserActionWindow window) {
        return viewRect(window.getWindowView());
    }

    /**
     * A list item is boxed by its item view, any other widget by its own view.
     */
    public static Rect widgetRect(UserActionWidget widget) {
        return viewRect(widget.getItemView() != null ? widget.getItemView() : widget.getView());
    }

    private static Rect viewRect(View view) {
        if (view == null) {
            return new Rect();
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }
}
