/*
 * A single shared instance turns runtime objects such as touches, widget clicks, windows,
 * notifications, menu items, views and throwables into short text labels, and answers device,
 * package and process queries for the diagnostics layer. init creates the instance and registers
 * it with ApiProvider. describeAny and describe dispatch on the runtime type to private label
 * builders. Those builders share depth-first view-tree searches, resource-id lookups through
 * Tracer's context, and the keyword filter held in resourceStrings. Window labels are cached per
 * window view object. Crash locations are found by walking the cause chain first and preferring
 * frames that HookRegistry reports as user classes.
 */
package abcd;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.os.Looper;
import android.util.Pair;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.raldavio.api.AppInfo;
import com.raldavio.api.InAppProduct;
import com.raldavio.api.Market;
import com.raldavio.api.MarketReferrer;
import com.raldavio.api.RuntimeDiagnostics;
import com.raldavio.api.UserActionWidget;
import com.raldavio.api.UserActionWindow;
import com.raldavio.api.UserInputAction;
import com.raldavio.api.UserLaunchAction;
import com.raldavio.api.UserNotification;
import com.raldavio.api.UserNotificationAction;
import com.raldavio.api.UserTouchAction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ErrorTracker extends AbstractCommand implements CommandContext {

    /**
     * Stays null until init runs, and getInstance returns it as is, so a caller that runs before
     * init gets null.
     */
    private static ErrorTracker instance;

    /**
     * A second call does nothing: the instance is created and handed to ApiProvider.register only
     * on the first call.
     */
    public static void init() {
        if (instance == null) {
            instance = new ErrorTracker();
            ApiProvider.register(instance);
        }
    }

    public static ErrorTracker getInstance() {
        return instance;
    }

    /**
     * Decides which text may appear in labels. Label builders treat a null from getResourceName as
     * "no usable text" and fall back to ids, positions or fixed words.
     */
    private ResourceStrings resourceStrings = new ResourceStrings();

    private ErrorTracker() {
    }

    /**
     * Keyed by System.identityHashCode of a window view, so the label is tied to that view object
     * rather than to its contents. This class only adds entries and never removes them, so the
     * first label computed for a window is reused for every later action on it.
     */
    private Map<Integer, String> labelCache = new HashMap<Integer, String>();
    private RuntimeDiagnostics store = new RuntimeDiagnostics();

    /**
     * The keywords are passed on to resourceStrings.loadKeys. That changes which texts
     * getResourceName accepts, and so which labels later calls produce.
     */
    public void setFilterWords(List<String> keyWords) {
        resourceStrings.loadKeys(keyWords);
    }

    private String applicationIdOf(AppInfo app) {
        return app.getApplicationId();
    }

    private String productId(InAppProduct purchase) {
        return purchase.getProductId();
    }

    /**
     * When the launch action has no activity, activitySimpleName gives null and string
     * concatenation yields "onLaunch null".
     */
    private String launchLabel(UserLaunchAction action) {
        return "onLaunch " + activitySimpleName(action.getActivity());
    }

    /**
     * An action with an item view comes from a list-like container, so the label combines the
     * container and the item through itemLabel. Any other action is labelled from its own view.
     */
    private String widgetLabel(UserActionWidget action) {
        if (action.getItemView() != null) {
            return itemLabel(action.getView(), action.getItemPosition(), action.getItemView());
        }

        return viewLabel(action.getView());
    }

    private String marketPackageName(Market market) {
        return market.getPackageName() == null ? null : market.getPackageName();
    }

    /**
     * The search root is the item view when present, so a row's own text is used rather than the
     * container's. The text is passed through normalizeText. The result is null when no visible,
     * accepted TextView exists.
     */
    private String widgetText(UserActionWidget action) {
        TextView textView = null;
        if (action.getItemView() != null) {
            textView = findTextView(action.getItemView());
        } else {
            textView = findTextView(action.getView());
        }

        if (textView != null) return normalizeText(textView.getText());
        else return null;
    }

    /**
     * describeWindow runs only on a cache miss. A null label is stored, but it reads back as a
     * miss, so it is recomputed on the next call.
     */
    private String windowName(UserActionWindow action) {
        String cachedLabel = labelCache.get(System.identityHashCode(action.getWindowView()));
        if (cachedLabel != null) return cachedLabel;

        String newLabel = describeWindow(action);
        labelCache.put(System.identityHashCode(action.getWindowView()), newLabel);
        return newLabel;
    }

    private String activityName(Activity activity) {
        return activity.getClass().getSimpleName();
    }

    /**
     * Only the first qualifying TextView found in the dialog is examined. If that view is
     * clickable, the result is null and no further views are searched.
     */
    private String dialogText(UserActionWindow window) {
        // type 1: dialog window
        if (window.getType() == 1) {
            TextView textView = findTextView(window.getWindowView());
            if (textView != null && !textView.isClickable()) {
                return normalizeText(textView.getText());
            }
        }

        return null;
    }

    /**
     * The pcampaignid flag takes precedence over source and medium. For example, source "news"
     * with medium "email" gives "news/email", and source "news" with no medium gives "news". A
     * referrer with neither the flag nor a source gives null.
     */
    private String referrerName(MarketReferrer referrer) {
        if (referrer.isPcampaignid()) {
            return "pcampaignid";
        } else if (referrer.getSource() != null) {
            return referrer.getSource() + (referrer.getMedium() != null ? "/" + referrer.getMedium() : "");
        } else {
            return null;
        }
    }

    /**
     * The text extra is tried before the title. The label carries the name returned by
     * getResourceName, not the raw extra. If neither extra is accepted, the label is plain
     * "notification".
     */
    private String notificationName(UserNotification notification) {
        String text = resourceStrings.getResourceName(notification.getStringExtra("android.text"));
        if (text != null) {
            return "notification:" + text;
        }

        String title = resourceStrings.getResourceName(notification.getStringExtra("android.title"));
        if (title != null) {
            return "notification:" + title;
        }

        return "notification";
    }

    /**
     * The reserved names "__CONTENT" and "__DELETE" map to onOpen and onDelete. Any other action
     * name becomes onClick, using its accepted resource name or "unknown".
     */
    private String notificationActionLabel(UserNotificationAction action) {
        if ("__CONTENT".equals(action.getName())) {
            return "onOpen " + notificationName(action.getNotification());
        }

        if ("__DELETE".equals(action.getName())) {
            return "onDelete " + notificationName(action.getNotification());
        }

        String name = resourceStrings.getResourceName(action.getName());
        if (name != null) {
            return "onClick " + name + " in " + notificationName(action.getNotification());
        } else {
            return "onClick unknown in " + notificationName(action.getNotification());
        }
    }

    /**
     * The notification text wins over the title. The action name is prefixed only when
     * getResourceName accepts it. For example, an accepted action "Reply" with accepted text gives
     * the normalized "Reply", a space, then the normalized text. The result is null when neither
     * the text nor the title is accepted, even if the action name is.
     */
    private String notificationActionText(UserNotificationAction action) {
        String actionName = action.getName();
        String label = resourceStrings.getResourceName(actionName);

        String text = action.getNotification().getStringExtra("android.text");
        String textLabel = resourceStrings.getResourceName(text);

        String title = action.getNotification().getStringExtra("android.title");
        String titleLabel = resourceStrings.getResourceName(title);

        if (textLabel != null) {
            if (label != null) {
                return normalizeText(actionName) + " " + normalizeText(text);
            } else {
                return normalizeText(text);
            }

        } else if (titleLabel != null) {
            if (label != null) {
                return normalizeText(actionName) + " " + normalizeText(title);
            } else {
                return normalizeText(title);
            }
        } else {
            return null;
        }
    }

    /**
     * Visible accepted text takes priority over everything else. The content description is
     * consulted only when the id is uninformative by isIgnoredId. Otherwise the id's entry name is
     * used, which is "unknown" when the id is -1 or has no entry.
     */
    private String viewLabel(View view) {
        int i = view.getId();

        TextView textView = findTextView(view);
        if (textView != null) return cleanText(textView.getText());

        if (isIgnoredId(i)) {
            String description = resourceStrings.getResourceName(view.getContentDescription());
            if (description != null) {
                return description;
            } else {
                return resourceName(i);
            }
        } else {
            return resourceName(i);
        }
    }

    /**
     * Unlike viewLabel, an item id that has a resource entry takes priority over the visible
     * title. The title is cleaned only as a fallback.
     */
    private String menuItemLabel(MenuItem menuItem) {
        if (hasResourceName(menuItem.getItemId())) {
            return resourceName(menuItem.getItemId());
        } else {
            return cleanText(menuItem.getTitle());
        }
    }

    /**
     * The search is depth-first and pre-order, and it returns the first shown, non-editable
     * TextView whose text resourceStrings accepts. It does not descend into scroll containers, so
     * text in a list row or another pager page is never taken as the label of the container
     * holding it.
     */
    private TextView findTextView(View view) {
        if (isTextVisible(view)) {
            TextView textView = (TextView) view;
            if (resourceStrings.getResourceName(textView.getText()) != null) {
                return textView;
            }
        }

        if (view instanceof ViewGroup && !isScrollContainer(view)) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                TextView result = findTextView(viewGroup.getChildAt(i));
                if (result != null) return result;
            }
        }

        return null;
    }

    /**
     * The root itself is tested first. Unlike findTextView, this search does descend into scroll
     * containers. The cast is unchecked but guarded by type.isInstance.
     */
    private <V extends View> V findViewOfClass(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return (V) view;
        }

        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                V result = findViewOfClass(viewGroup.getChildAt(i), type);
                if (result != null) return result;
            }
        }

        return null;
    }

    /**
     * The comparison is called on tag, so tag must be non-null. A view whose tag is null simply
     * does not match.
     */
    private <V extends View> V findViewByTag(View view, Object tag) {
        if (tag.equals(view.getTag())) {
            return (V) view;
        }

        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                V result = findViewByTag(viewGroup.getChildAt(i), tag);
                if (result != null) return result;
            }
        }

        return null;
    }

    /**
     * EditText is excluded so that text the user typed is never picked up as a label. isShown also
     * requires every ancestor to be visible and the view to be attached.
     */
    private boolean isTextVisible(View v) {
        return v instanceof TextView && !(v instanceof EditText) && v.isShown();
    }

    /**
     * Each instanceof check sits in its own try block. If a support or AndroidX class is absent at
     * runtime, the linkage error from that single check is swallowed and the remaining checks
     * still run. The final AdapterView check covers ListView, GridView and Spinner.
     */
    private boolean isScrollContainer(View v) {
        try {
            if (v instanceof RecyclerView) return true;
        } catch (Throwable ignore) {
        }

        try {
            if (v instanceof ViewPager) return true;
        } catch (Throwable ignore) {
        }

        try {
            if (v instanceof DrawerLayout) return true;
        } catch (Throwable ignore) {
        }

        try {
            if (v instanceof android.support.v7.widget.RecyclerView) return true;
        } catch (Throwable ignore) {
        }

        try {
            if (v instanceof android.support.v4.view.ViewPager) return true;
        } catch (Throwable ignore) {
        }

        try {
            if (v instanceof android.support.v4.widget.DrawerLayout) return true;
        } catch (Throwable ignore) {
        }

        return v instanceof AdapterView;
    }

    /**
     * For example, take container entry "list_items", which is not ignored, and a row whose
     * accepted text is "Settings". That gives "list_items:Settings". With no text and an ignored
     * item id, the position is used, as in "list_items:3". That branch does not check the
     * container id, so a container with id -1 gives "unknown:3".
     */
    private String itemLabel(View containerView, int i, View view) {
        int containerId = containerView.getId();
        int itemId = view.getId();
        TextView textView = findTextView(view);

        if (textView != null) {
            if (isIgnoredId(containerId)) {
                return cleanText(textView.getText());
            } else {
                return resourceName(containerId) + ":" + cleanText(textView.getText());
            }
        } else if (isIgnoredId(itemId)) {
            return resourceName(containerId) + ":" + i;
        } else {
            if (isIgnoredId(containerId)) {
                return resourceName(itemId);
            } else {
                return resourceName(containerId) + ":" + resourceName(itemId);
            }
        }
    }

    private String describeWindow(UserActionWindow action) {
        // window types: 0 activity, 1 dialog, 2 popup, 4 toast, anything else an overlay
        switch (action.getType()) {
            case 0:
                return activitySimpleName(action.getActivity());

            // The accepted resource name is used here, not the normalized text that dialogText
            // returns. For example, an accepted title in MainActivity gives "MainActivity:"
            // followed by that name, and a dialog with no such title gives "MainActivity:dialog".
            case 1: {
                TextView textView = findTextView(action.getWindowView());
                if (textView != null && !textView.isClickable()) {
                    String resourceName = resourceStrings.getResourceName(textView.getText());
                    if (resourceName != null) {
                        return activitySimpleName(action.getActivity()) + ":" + resourceName;
                    }
                }

                return activitySimpleName(action.getActivity()) + ":dialog";
            }

            // The popup's view tree is probed in a fixed order: menu drop-downs give ":menu", a
            // view tagged "floating_toolbar" gives ":floating_toolbar", and text-selection handles
            // give ":editor_handle". Each probe has its own try block. Class.forName or a missing
            // support class can throw, and a failed probe just falls through to the next one,
            // ending at ":popup".
            case 2: {
                View v = action.getWindowView();

                try {
                    if (findViewOfClass(v, (Class<? extends View>) Class.forName("android.widget.ListPopupWindow$DropDownListView")) != null) {
                        return activitySimpleName(action.getActivity()) + ":menu";
                    }
                } catch (Throwable ignore) {
                }

                try {
                    if (findViewOfClass(v, (Class<? extends View>) Class.forName("android.widget.MenuPopupWindow$MenuDropDownListView")) != null) {
                        return activitySimpleName(action.getActivity()) + ":menu";
                    }
                } catch (Throwable ignore) {
                }

                try {
                    if (findViewOfClass(v, android.support.v7.widget.MenuPopupWindow.MenuDropDownListView.class) != null) {
                        return activitySimpleName(action.getActivity()) + ":menu";
                    }
                } catch (Throwable ignore) {
                }

                try {
                    if (findViewOfClass(v, androidx.appcompat.widget.MenuPopupWindow.MenuDropDownListView.class) != null) {
                        return activitySimpleName(action.getActivity()) + ":menu";
                    }
                } catch (Throwable ignore) {
                }

                try {
                    if (findViewByTag(v, "floating_toolbar") != null) {
                        return activitySimpleName(action.getActivity()) + ":floating_toolbar";
                    }
                } catch (Throwable ignore) {
                }

                try {
                    if (findViewOfClass(v, (Class<? extends View>) Class.forName("android.widget.Editor$InsertionHandleView")) != null || findViewOfClass(v, (Class<? extends View>) Class.forName("android.widget.Editor$SelectionHandleView")) != null) {
                        return activitySimpleName(action.getActivity()) + ":editor_handle";
                    }
                } catch (Throwable ignore) {
                }

                return activitySimpleName(action.getActivity()) + ":popup";
            }

            // For an accepted non-clickable text, the label is "toast:" followed by its resource
            // name. Otherwise it is plain "toast", with no activity prefix.
            case 4: {
                TextView textView = findTextView(action.getWindowView());
                if (textView != null && !textView.isClickable()) {
                    String text = resourceStrings.getResourceName(textView.getText());
                    if (text != null) return "toast:" + text;
                }

                return "toast";
            }

            // The overlay label is prefixed with the service's simple class name only when the
            // window's context is a Service.
            default: {
                if (action.getContext() instanceof Service) {
                    return action.getContext().getClass().getSimpleName() + ":overlay_window";
                } else {
                    return "overlay_window";
                }
            }
        }
    }

    /**
     * Returns true for ids that make poor labels. These are -1, the generic framework ids for
     * lists, text slots, titles and dialog buttons, one literal numeric id, and any id with no
     * resource entry name. The last check also covers -1, since hasResourceName returns false for
     * it.
     */
    private boolean isIgnoredId(int i) {
        return i == -1 || i == android.R.id.list || i == 16909275 ||
                i == android.R.id.text1 || i == android.R.id.text2 || i == android.R.id.title || i == android.R.id.button1 || i == android.R.id.button2 ||
                i == android.R.id.button3 || !hasResourceName(i);
    }

    /**
     * Kinds 0 to 2 are raw gestures, described by where they start in the window. Kinds 3 to 7 are
     * widget events, described by widgetLabel. Any other kind gives null. For example, a tap in
     * the top-left third of window "MainActivity" gives "onTap top|left in MainActivity".
     */
    private String touchLabel(UserTouchAction action) {
        switch (action.getKind()) {
            case 0:
                return "onTap " + gravityName(touchArea(action)) + " in " + windowName(action.getWindow());
            case 1:
                return "onSwipe " + gravityName(touchArea(action)) + "_" + swipeDirectionName(swipeFlags(action)) + " in " + windowName(action.getWindow());
            case 2:
                return "onLongTap " + gravityName(touchArea(action)) + " in " + windowName(action.getWindow());
            case 6:
                return "onItemClick " + widgetLabel(action.getWidget()) + " in " + windowName(action.getWindow());
            case 3:
                return "onItemLongPress " + widgetLabel(action.getWidget()) + " in " + windowName(action.getWindow());
            case 7:
                return "onClick " + widgetLabel(action.getWidget()) + " in " + windowName(action.getWindow());
            case 4:
                return "onLongPress " + widgetLabel(action.getWidget()) + " in " + windowName(action.getWindow());
            case 5:
                return "onMenuItemSelected " + widgetLabel(action.getWidget()) + " in " + windowName(action.getWindow());
            default:
                return null;
        }
    }

    // Masks test the gravity pull bits: 0x20/0x40 on the vertical axis, 2/4 on the horizontal axis.
    private String gravityName(int mask) {
        // Gravity.CENTER (0x11) means the middle cell on both axes. NO_GRAVITY (0) is what
        // touchArea returns for a start point outside the window. As an example of the axis tests
        // below, BOTTOM|CENTER_HORIZONTAL (0x51) has bit 0x40 set and neither 2 nor 4, so it gives
        // "bottom|center".
        if (mask == Gravity.CENTER) return "center";
        if (mask == Gravity.NO_GRAVITY) return "outside";

        String name = "";
        if ((mask & 0x20) != 0) {
            name += "top|";
        } else if ((mask & 0x40) != 0) {
            name += "bottom|";
        } else {
            name += "center|";
        }

        if ((mask & 2) != 0) {
            name += "left";
        } else if ((mask & 4) != 0) {
            name += "right";
        } else {
            name += "center";
        }

        return name;
    }

    /**
     * An empty string means no dominant direction: a zero mask means no movement. For example,
     * TOP|CENTER_HORIZONTAL (0x31) gives "up", and BOTTOM|RIGHT (0x55) gives "down|right".
     */
    private String swipeDirectionName(int mask) {
        String name = "";
        if (mask == Gravity.CENTER || mask == 0) return name;

        if ((mask & 0x20) != 0) {
            name += "up";
        } else if ((mask & 0x40) != 0) {
            name += "down";
        }

        if ((mask & 2) != 0) {
            if (name.length() > 0) name += "|";
            name += "left";
        } else if ((mask & 4) != 0) {
            if (name.length() > 0) name += "|";
            name += "right";
        }

        return name;
    }

    /**
     * With threshold 2, an axis counts as still when its delta is less than half the other axis's
     * delta, using integer division. For example, (100,500) to (110,100) gives dx 10 and dy 400.
     * Since 10 is less than 200, the swipe is horizontally centred, and Y1 > Y2 makes it TOP, so
     * the flags are 0x31. Both axes can only be centred when both deltas are zero, which returns 0
     * early.
     */
    private static int swipeFlags(UserTouchAction action) {
        int flags = 0;
        final int threshold = 2;

        int deltax = Math.abs(action.getX1() - action.getX2());
        int deltay = Math.abs(action.getY1() - action.getY2());
        if (deltax == 0 && deltay == 0) return flags;

        if (deltax < deltay / threshold) {
            flags = Gravity.CENTER_HORIZONTAL;
        } else if (action.getX1() > action.getX2()) {
            flags = Gravity.LEFT;
        } else {
            flags = Gravity.RIGHT;
        }

        if (deltay < deltax / threshold) {
            flags |= Gravity.CENTER_VERTICAL;
        } else if (action.getY1() > action.getY2()) {
            flags |= Gravity.TOP;
        } else {
            flags |= Gravity.BOTTOM;
        }

        return flags;
    }

    /**
     * Back-key presses are told apart from other input. Both kinds are labelled with the window
     * name.
     */
    private String inputLabel(UserInputAction action) {
        if (action.isBackKey()) return "onBack in " + windowName(action.getWindow());
        return "onInput in " + windowName(action.getWindow());
    }

    /**
     * An accepted resource name comes first. Any other text goes through TextSanitizer.anonymize
     * rather than resourceStrings.getAnonymousText, which normalizeText uses.
     */
    private String cleanText(CharSequence s) {
        String res = resourceStrings.getResourceName(s);
        if (res != null) return res;

        return TextSanitizer.anonymize(s);
    }

    /**
     * Only the start point (X1, Y1) is placed, in a three-by-three grid that uses integer thirds
     * of the window size. For example, with width 1080 the cuts fall at 360 and 720, so x = 400 is
     * CENTER_HORIZONTAL. A start point outside the window gives 0, which gravityName shows as
     * "outside".
     */
    private static int touchArea(UserTouchAction action) {
        if (action.getX1() < 0 || action.getY1() < 0 || action.getX1() >= action.getWindow().getWidth() || action.getY1() >= action.getWindow().getHeight()) {
            return 0;
        } else {
            int horizontalArea = 0;
            if (action.getX1() >= 0 && action.getX1() < action.getWindow().getWidth() / 3) {
                horizontalArea = Gravity.LEFT;
            } else if (action.getX1() >= action.getWindow().getWidth() / 3 && action.getX1() < action.getWindow().getWidth() * 2 / 3) {
                horizontalArea = Gravity.CENTER_HORIZONTAL;
            } else if (action.getX1() >= action.getWindow().getWidth() * 2 / 3 && action.getX1() < action.getWindow().getWidth()) {
                horizontalArea = Gravity.RIGHT;
            }

            int verticalArea = 0;
            if (action.getY1() >= 0 && action.getY1() < action.getWindow().getHeight() / 3) {
                verticalArea = Gravity.TOP;
            } else if (action.getY1() >= action.getWindow().getHeight() / 3 && action.getY1() < action.getWindow().getHeight() * 2 / 3) {
                verticalArea = Gravity.CENTER_VERTICAL;
            } else if (action.getY1() >= action.getWindow().getHeight() * 2 / 3 && action.getY1() < action.getWindow().getHeight()) {
                verticalArea = Gravity.BOTTOM;
            }

            return horizontalArea | verticalArea;
        }
    }

    /**
     * Returns only the entry part of the resource name. For example, a view declared as
     * R.id.submit_button gives "submit_button". The result is "unknown" for -1 or an id with no
     * entry, so it is never null.
     */
    @Override
    public String resourceName(int resId) {
        if (resId != -1) {
            try {
                return Tracer.getContext().getResources().getResourceEntryName(resId);
            } catch (Resources.NotFoundException e) {
                return "unknown";
            }
        } else {
            return "unknown";
        }
    }

    /**
     * Does the same lookup as resourceName but keeps only whether it succeeded.
     */
    private boolean hasResourceName(int resId) {
        if (resId != -1) {
            try {
                Tracer.getContext().getResources().getResourceEntryName(resId);
                return true;
            } catch (Resources.NotFoundException e) {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Recurses to the innermost cause, then names the first frame in a user class, or the top
     * frame when there is none. An example result is "java.lang.IllegalStateException in
     * app.MainActivity.onCreate". A throwable with no frames gives just its class name.
     */
    private static String crashLabel(Throwable e) {
        if (e.getCause() != null) {
            return crashLabel(e.getCause());
        }

        String name = e.getClass().getName();
        if (e.getStackTrace() != null && e.getStackTrace().length > 0) {
            for (StackTraceElement traceElement : e.getStackTrace()) {
                if (HookRegistry.isUserClass(traceElement.getClassName())) {
                    return name + " in " + traceElement.getClassName() + "." + traceElement.getMethodName();
                }
            }

            StackTraceElement traceElement = e.getStackTrace()[0];
            return name + " in " + traceElement.getClassName() + "." + traceElement.getMethodName();
        }

        return name;
    }

    /**
     * The cause chain is searched before this throwable's own frames, with the same userOnly rule,
     * so a qualifying frame in a cause wins over a qualifying frame in an outer wrapper.
     */
    private Pair<Throwable, StackTraceElement> findCrashFrame(Throwable e, boolean userOnly) {
        if (e.getCause() != null) {
            Pair<Throwable, StackTraceElement> frame = findCrashFrame(e.getCause(), userOnly);
            if (frame != null) return frame;
        }

        if (e.getStackTrace() != null && e.getStackTrace().length > 0) {
            for (StackTraceElement traceElement : e.getStackTrace()) {
                // In both passes, frames whose method name contains '$' are never chosen.
                if (!traceElement.getMethodName().contains("$")) {
                    if (!userOnly || HookRegistry.isUserClass(traceElement.getClassName())) {
                        return Pair.create(e, traceElement);
                    }
                }
            }
        }

        return null;
    }

    /**
     * Swapping the sides puts the larger side first, so the result does not depend on orientation.
     * For example, a 1080 by 2400 portrait screen with density 2.75 gives "2400x1080/2.75".
     */
    @Override
    public String getScreenInfo() {
        Rect rect = ScreenUtils.screenRect();
        int w = rect.width();
        int h = rect.height();

        if (h > w) {
            int tmp = w;
            w = h;
            h = tmp;
        }

        return w + "x" + h + "/" + Tracer.getContext().getResources().getDisplayMetrics().density;
    }

    @Override
    public boolean isWatch() {
        FeatureInfo[] features = Tracer.getContext().getPackageManager().getSystemAvailableFeatures();
        if (features != null) {
            for (FeatureInfo feature : features) {
                if (PackageManager.FEATURE_WATCH.equals(feature.name)) return true;
            }
        }

        return false;
    }

    /**
     * Only "android.hardware." features are kept. The sensor prefix is stripped before the shorter
     * hardware prefix. For example, "android.hardware.sensor.gyroscope" becomes "gyroscope" and
     * "android.hardware.camera" becomes "camera". The names are sorted and joined with a trailing
     * space, as in "camera gyroscope ". A null feature array gives "".
     */
    @Override
    public String getFeatureNames() {
        FeatureInfo[] features = Tracer.getContext().getPackageManager().getSystemAvailableFeatures();
        String names = "";

        if (features != null) {
            List<String> list = new ArrayList<String>();
            for (FeatureInfo feature : features) {
                if (feature.name != null && feature.name.startsWith("android.hardware.")) {
                    String name;
                    if (feature.name.startsWith("android.hardware.sensor.")) {
                        name = feature.name.substring("android.hardware.sensor.".length());
                    } else {
                        name = feature.name.substring("android.hardware.".length());
                    }

                    list.add(name);
                }
            }

            Collections.sort(list);
            for (String featureName : list) {
                names += featureName + " ";
            }
        }

        return names;
    }

    /**
     * If the package lookup fails, the first install time is 0, so the result is the current epoch
     * time in milliseconds.
     */
    @Override
    public long getTimeSinceInstall() {
        return System.currentTimeMillis() - getFirstInstallTime();
    }

    /**
     * When both lookups fail, both times are 0 and the result is false.
     */
    @Override
    public boolean isUpdated() {
        return getFirstInstallTime() != getLastUpdateTime();
    }

    /**
     * ActivityManager.MemoryInfo.totalMem exists from API 16 onward. On older devices the result
     * is 0.
     */
    @Override
    public long getTotalMemory() {
        if (Build.VERSION.SDK_INT >= 16) {
            ActivityManager.MemoryInfo outMemoryInfo = new ActivityManager.MemoryInfo();
            ((ActivityManager) Tracer.getContext().getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(outMemoryInfo);
            return outMemoryInfo.totalMem;
        } else {
            return 0;
        }
    }

    @Override
    public boolean isMainThread() {
        return Thread.currentThread().equals(Looper.getMainLooper().getThread());
    }

    /**
     * A process name containing ':' marks a secondary process whose name was declared with a
     * suffix. The result is true when the current pid is not among the running processes.
     */
    @Override
    public boolean isMainProcess() {
        int myPid = android.os.Process.myPid();
        List<ActivityManager.RunningAppProcessInfo> processes = ((ActivityManager)Tracer.getContext().getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo processInfo : processes) {
            if (processInfo.pid == myPid) {
                return !processInfo.processName.contains(":");
            }
        }

        return true;
    }

    @Override
    public String normalizeText(CharSequence text) {
        return resourceStrings.getAnonymousText(text);
    }

    @Override
    public String getAppLabel() {
        ApplicationInfo applicationInfo = Tracer.getContext().getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        // A labelRes of 0 means the label is not a string resource, so the non-localized label is
        // used instead, or the package name when there is none.
        if (stringId == 0 && applicationInfo.nonLocalizedLabel == null) return applicationInfo.packageName;
        return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : Tracer.getContext().getString(stringId);
    }

    @Override
    public int getKeyboardHeight() {
        // Reads the static value kept by TouchReporter. This class never sets it.
        return TouchReporter.keyboardHeight;
    }

    /**
     * Returns 0 when the package manager cannot find this package. isServerTimeKnown, isUpdated
     * and getTimeSinceInstall all depend on that value.
     */
    @Override
    public long getFirstInstallTime() {
        try {
            return Tracer.getContext().getPackageManager().getPackageInfo(Tracer.getContext().getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    @Override
    public long getLastUpdateTime() {
        try {
            return Tracer.getContext().getPackageManager().getPackageInfo(Tracer.getContext().getPackageName(), 0).lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * For example, the process "app.pkg:sync" gives "sync". The main process, a null process list,
     * or a pid that is not found all give "".
     */
    @Override
    public String getProcessSuffix() {
        int myPid = android.os.Process.myPid();
        List<ActivityManager.RunningAppProcessInfo> processes = ((ActivityManager)Tracer.getContext().getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo processInfo : processes) {
                if (processInfo.pid == myPid) {
                    if (processInfo.processName.lastIndexOf(':') == -1) {
                        return "";
                    } else {
                        return processInfo.processName.substring(processInfo.processName.lastIndexOf(':') + 1);
                    }
                }
            }
        }

        return "";
    }

    @Override
    public String getPackageName2() {
        return Tracer.getContext().getPackageName();
    }

    @Override
    public String getSdkVersionName() {
        return Tracer.getSdkVersionName();
    }

    @Override
    public String getBuildVariantName() {
        return Tracer.getAppName();
    }

    /**
     * Install and update are dated by the package manager; while it has no install time for this
     * package, neither can be told.
     */
    @Override
    public boolean isServerTimeKnown() {
        return getFirstInstallTime() != 0;
    }

    /**
     * Returns the package's first install time in epoch milliseconds, or 0 when the lookup fails.
     */
    @Override
    public long serverTime() {
        return getFirstInstallTime();
    }

    /**
     * Returns the package's last update time in epoch milliseconds, or 0 when the lookup fails.
     */
    @Override
    public long uptime() {
        return getLastUpdateTime();
    }

    /**
     * The version name is null when the lookup fails, and the version code below is 0 in that
     * case.
     */
    @Override
    public String getVersionName() {
        try {
            return Tracer.getContext().getPackageManager().getPackageInfo(Tracer.getContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    @Override
    public int getVersionCode() {
        try {
            return Tracer.getContext().getPackageManager().getPackageInfo(Tracer.getContext().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Returns content text, while describeAny returns an identifying label. For example, a dialog
     * window gives its first accepted non-clickable text here, but gives its cached window name in
     * describeAny. Types not handled here give null.
     */
    @Override
    public String describe(Object o) {
        if (o instanceof UserActionWindow) return dialogText((UserActionWindow) o);
        if (o instanceof UserActionWidget) return widgetText((UserActionWidget) o);
        if (o instanceof UserNotificationAction) return notificationActionText((UserNotificationAction) o);
        if (o instanceof Activity) return activityName((Activity) o);

        return null;
    }

    @Override
    public RuntimeDiagnostics getStore() {
        return store;
    }

    /**
     * Makes two passes over the whole cause chain: user-class frames first, then any frame. The
     * result is null only when no frame anywhere in the chain has a method name without '$'.
     */
    public Pair<Throwable, StackTraceElement> findCrashLocation(Throwable e) {
        Pair<Throwable, StackTraceElement> userFrame = findCrashFrame(e, true);
        if (userFrame != null) return userFrame;

        return findCrashFrame(e, false);
    }

    /**
     * The instanceof order decides which builder handles an object that matches several types.
     * CharSequence, Thread and Throwable are tested only after the UI and action types. Any
     * unmatched object falls through to a description of its class, so only a null argument yields
     * null directly.
     */
    @Override
    public String describeAny(Object o) {
        if (o == null) {
            return null;
        } else if (o instanceof InAppProduct) {
            return productId((InAppProduct) o);
        } else if (o instanceof Market) {
            return marketPackageName((Market) o);
        } else if (o instanceof MarketReferrer) {
            return referrerName((MarketReferrer) o);
        } else if (o instanceof UserNotification) {
            return notificationName((UserNotification) o);
        } else if (o instanceof UserNotificationAction) {
            return notificationActionLabel((UserNotificationAction) o);
        } else if (o instanceof View) {
            return viewLabel((View) o);
        } else if (o instanceof MenuItem) {
            return menuItemLabel((MenuItem) o);
        } else if (o instanceof Activity) {
            return activitySimpleName((Activity) o);
        } else if (o instanceof UserLaunchAction) {
            return launchLabel((UserLaunchAction) o);
        } else if (o instanceof UserActionWidget) {
            return widgetLabel((UserActionWidget) o);
        } else if (o instanceof UserActionWindow) {
            return windowName((UserActionWindow) o);
        } else if (o instanceof UserTouchAction) {
            return touchLabel((UserTouchAction) o);
        } else if (o instanceof UserInputAction) {
            return inputLabel((UserInputAction) o);
        } else if (o instanceof CharSequence) {
            return cleanText((CharSequence) o);
        } else if (o instanceof Thread) {
            return ((Thread) o).getName();
        } else if (o instanceof Throwable) {
            return crashLabel((Throwable) o);
        } else if (o instanceof AppInfo) {
            return applicationIdOf((AppInfo) o);
        } else if (o instanceof Class) {
            return "class " + HookRegistry.describeClass((Class) o);
        } else {
            return "Object of class " + HookRegistry.describeClass(o.getClass());
        }
    }

    /**
     * Null-safe, unlike activityName. launchLabel and describeWindow can pass a null activity, and
     * the call then gives null instead of throwing.
     */
    private String activitySimpleName(Activity activity) {
        return activity == null ? null : activity.getClass().getSimpleName();
    }
}
