/*
 * Watches an app's windows and popups for touches, key presses and soft keyboard changes, and
 * turns them into user-action reports sent to ActionDispatcher. A Window.Callback wrapper, a popup
 * touch listener and a FrameLayout subclass each feed raw MotionEvents into a TapDetector. The
 * TapDetector sorts each gesture into a swipe or a point report after a delay or on release.
 * TouchTargetFinder then hit-tests the view tree for the view under the point, and for list,
 * RecyclerView or menu item context, before calling one of the public dispatch methods. Each of
 * those calls a private report method that forwards to ActionDispatcher and updates the shared
 * actionPending flag that throttles key reports.
 */
package abcd;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.os.Handler;
import android.util.Pair;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.KeyboardShortcutGroup;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.raldavio.api.UserActionWidget;
import com.raldavio.api.UserActionWindow;
import com.raldavio.api.UserInputAction;
import com.raldavio.api.UserTouchAction;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;

/**
 * All state is static, so every wrapped window, popup and frame layout in the process shares one
 * keyboard state and one actionPending flag.
 */
public class TouchReporter {
    /**
     * Set by the first non-back key report and cleared by every touch report and by a back key.
     * While it is true, further non-back key events are not reported. For example, typing three
     * characters yields one onInput call; a tap then clears the flag, so the next key is reported
     * again.
     */
    private static boolean actionPending = false;

    static {
        new HashMap<>();
    }

    /**
     * Last height read from the input method manager, in pixels; 0 means no keyboard was reported
     * or the read has not yet succeeded.
     */
    public static int keyboardHeight = 0;
    /**
     * Changes only when the sign of keyboardHeight flips, so a keyboard that is resized while
     * still open causes no new report.
     */
    public static boolean keyboardVisible = false;

    /**
     * Sits in front of a window's original callback. It observes touch, generic motion and key
     * events and then hands every callback to the original, so the app's own behaviour and return
     * values are kept.
     */
    private static class WindowCallbackWrapper implements Window.Callback {
        private final TapDetector tapDetector;
        private final Window.Callback delegate;
        private final UserActionWindow window;

        /**
         * Called after each layout pass of the decor view, which is where a soft keyboard opening
         * or closing usually shows up, so the keyboard height is re-read then.
         */
        public class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
            @Override
            public void onGlobalLayout() {
                updateKeyboardState(WindowCallbackWrapper.this);
            }
        }

        /**
         * Must run before window.setCallback replaces the callback, because it captures the
         * current callback as the delegate that all events are forwarded to.
         */
        public WindowCallbackWrapper(Window window, UserActionWindow uaWindow) {
            delegate = window.getCallback();
            tapDetector = new TapDetector(uaWindow);
            this.window = uaWindow;
            // Only windows whose UserActionWindow type is 0 get the layout listener and the
            // initial keyboard read; other window types are watched for touches and keys alone.
            if (uaWindow.getType() == 0) {
                ViewTreeObserver vto = window.getDecorView().getViewTreeObserver();
                vto.addOnGlobalLayoutListener(new LayoutListener());
                checkKeyboardVisibility();
            }
        }

        // Reads the soft keyboard height through a hidden InputMethodManager method.
        private void checkKeyboardVisibility() {
            // Any failure, such as the hidden method being absent, is swallowed and leaves
            // keyboardHeight and keyboardVisible as they were.
            try {
                Context ctx = window.getWindowView().getContext();
                InputMethodManager imm = (InputMethodManager)ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
                Method method = imm.getClass().getDeclaredMethod("getInputMethodWindowVisibleHeight");
                method.setAccessible(true);
                keyboardHeight = ((Integer)method.invoke(imm)).intValue();
                // Only a change from hidden to shown or back is reported: shown goes to
                // dispatchWindowAction and hidden to dispatchWindowEvent. Repeated layouts with
                // the same visibility send nothing.
                boolean hasKb = keyboardHeight > 0;
                if (keyboardVisible != hasKb) {
                    keyboardVisible = hasKb;
                    if (hasKb) {
                        dispatchWindowAction(window);
                    } else {
                        dispatchWindowEvent(window);
                    }
                }
            } catch (Exception ignore) {
            }
        }

        /**
         * Static entry used by the layout listener and by attachWindowCallback when a window is
         * already wrapped, so both paths share the same read-and-compare logic.
         */
        public static void updateKeyboardState(WindowCallbackWrapper wrapper) {
            wrapper.checkKeyboardVisibility();
        }

        @Override
        public boolean dispatchGenericMotionEvent(MotionEvent event) {
            // Generic motion events go through the same detector as touches. Only down, up, cancel
            // and move actions change its state; other action codes are ignored.
            try {
                tapDetector.onTouchEvent(event);
            } catch (Throwable th) {
                Logger.logError("Runtime Error", th);
            }
            return delegate.dispatchGenericMotionEvent(event);
        }

        @Override
        public boolean dispatchKeyEvent(KeyEvent event) {
            // Reports only key releases, and only when this window has an activity, so each key
            // press is counted once. The report is attributed to whichever window WindowTracker
            // says has focus, not necessarily this one. If no window is focused, nothing is
            // reported.
            if (event.getAction() == KeyEvent.ACTION_UP && window.getActivity() != null) {
                UserActionWindow focusedWindow = WindowTracker.getFocusedWindow();
                if (null != focusedWindow) {
                    // The UserInputAction records only whether the key was BACK; the key code
                    // itself is not passed on.
                    dispatchKeyEvent2(new UserInputAction(focusedWindow, event.getKeyCode() == KeyEvent.KEYCODE_BACK));
                }
            }
            return delegate.dispatchKeyEvent(event);
        }

        /**
         * This and the remaining callbacks forward to the original callback unchanged; they are
         * needed only because the wrapper must implement the whole Window.Callback interface.
         */
        @Override
        public boolean dispatchKeyShortcutEvent(KeyEvent event) {
            return delegate.dispatchKeyShortcutEvent(event);
        }

        @Override
        public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
            return delegate.dispatchPopulateAccessibilityEvent(event);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            // The detector runs first, and any Throwable from it is logged and dropped, so a
            // failure in reporting never stops the touch from reaching the app.
            try {
                tapDetector.handleTouch(event);
            } catch (Throwable th) {
                Logger.logError("Runtime Error", th);
            }
            return delegate.dispatchTouchEvent(event);
        }

        @Override
        public boolean dispatchTrackballEvent(MotionEvent event) {
            return delegate.dispatchTrackballEvent(event);
        }

        @Override
        public void onActionModeFinished(ActionMode mode) {
            delegate.onActionModeFinished(mode);
        }

        @Override
        public void onActionModeStarted(ActionMode mode) {
            delegate.onActionModeStarted(mode);
        }

        @Override
        public void onAttachedToWindow() {
            delegate.onAttachedToWindow();
        }

        @Override
        public void onContentChanged() {
            delegate.onContentChanged();
        }

        @Override
        public boolean onCreatePanelMenu(int featureId, Menu menu) {
            return delegate.onCreatePanelMenu(featureId, menu);
        }

        @Override
        public View onCreatePanelView(int featureId) {
            return delegate.onCreatePanelView(featureId);
        }

        @Override
        public void onDetachedFromWindow() {
            delegate.onDetachedFromWindow();
        }

        @Override
        public boolean onMenuItemSelected(int featureId, MenuItem item) {
            return delegate.onMenuItemSelected(featureId, item);
        }

        @Override
        public boolean onMenuOpened(int featureId, Menu menu) {
            return delegate.onMenuOpened(featureId, menu);
        }

        @Override
        public void onPanelClosed(int featureId, Menu menu) {
            delegate.onPanelClosed(featureId, menu);
        }

        @Override
        public void onPointerCaptureChanged(boolean hasCapture) {
            delegate.onPointerCaptureChanged(hasCapture);
        }

        @Override
        public boolean onPreparePanel(int featureId, View view, Menu menu) {
            return delegate.onPreparePanel(featureId, view, menu);
        }

        @Override
        public void onProvideKeyboardShortcuts(List<KeyboardShortcutGroup> data, Menu menu, int deviceId) {
            delegate.onProvideKeyboardShortcuts(data, menu, deviceId);
        }

        @Override
        public boolean onSearchRequested() {
            return delegate.onSearchRequested();
        }

        @Override
        public boolean onSearchRequested(SearchEvent searchEvent) {
            return delegate.onSearchRequested(searchEvent);
        }

        @Override
        public void onWindowAttributesChanged(WindowManager.LayoutParams attrs) {
            delegate.onWindowAttributesChanged(attrs);
        }

        @Override
        public void onWindowFocusChanged(boolean hasFocus) {
            delegate.onWindowFocusChanged(hasFocus);
        }

        @Override
        public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
            return delegate.onWindowStartingActionMode(callback);
        }

        @Override
        public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) {
            return delegate.onWindowStartingActionMode(callback, type);
        }

    }

    /**
     * Turns a stream of MotionEvents into one report per gesture. A down arms a delayed task.
     * Moving beyond the slop cancels that task. On release, a pending press is reported either as
     * a swipe from the down point to the up point or as a point report at the down point.
     * Coordinates come from the event's first pointer, as seen by whatever delivered it.
     */
    private static class TapDetector {
        /**
         * True from ACTION_DOWN until either the delayed task or ACTION_UP consumes the press, so
         * exactly one of the two can report it.
         */
        private boolean pressPending;
        private final Handler handler;
        private float downX;
        private float downY;
        private final UserActionWindow window;
        private final Runnable longPressTask;
        /**
         * Compared against squared distances so no square root is needed. At density 2.0 the slop
         * is 24 px and this is 576.
         */
        private final int touchSlopSquared;
        private final int longPressTimeout;

        /**
         * Inner class so it reads the detector's pressPending, downX and downY fields at the
         * moment it runs, not when it was created.
         */
        public class LongPressRunnable implements Runnable {
            final UserActionWindow window;
            public LongPressRunnable(UserActionWindow window) {
                this.window = window;
            }

            @Override
            public void run() {
                // Clearing the flag here makes the following ACTION_UP report nothing, so a held
                // press is reported once.
                if (pressPending) {
                    pressPending = false;
                    // When the window's view is shown, the point is sent to reportTap; otherwise
                    // it is sent to reportLongTap.
                    if (isViewShown(window.getWindowView())) {
                        TouchTargetFinder.reportTap(window, downX, downY);
                    } else {
                        TouchTargetFinder.reportLongTap(window, downX, downY);
                    }
                }
            }
        }

        /**
         * Counts a view as shown only if the view itself is shown and, when its context leads to
         * an Activity, that activity's decor view is shown too.
         */
        public static boolean isViewShown(View view) {
            return isInVisibleWindow(view);
        }

        private static boolean isInVisibleWindow(View view) {
            if (! view.isShown()) {
                return false;
            }
            Activity activity = findActivity(view.getContext());
            if (null == activity) {
                // A view whose context chain reaches no Activity, such as one built on an
                // application context, is judged by its own isShown alone.
                return true;
            }
            return activity.getWindow().getDecorView().isShown();
        }

        /**
         * Unwraps ContextWrapper layers recursively until an Activity is found; returns null when
         * the chain ends in a context that is neither.
         */
        private static Activity findActivity(Context context) {
            if (context instanceof Activity) {
                return (Activity)context;
            }
            if (context instanceof ContextWrapper) {
                return findActivity(((ContextWrapper)context).getBaseContext());
            }
            return null;
        }

        public TapDetector(UserActionWindow window) {
            this.window = window;
            // The no-argument Handler binds to the constructing thread's Looper, so the detector
            // must be built on a thread with a Looper. The long-press task then runs on that
            // thread.
            this.handler = new Handler();
            this.longPressTask = new LongPressRunnable(window);
            // The slop is 12 density-independent pixels converted to pixels and truncated to int.
            // For example, density 2.75 gives 33 px.
            int touchSlop = (int)(12.0f * window.getContext().getResources().getDisplayMetrics().density);
            touchSlopSquared = touchSlop * touchSlop;
            // The delay before the long-press task fires is the platform's standard long-press
            // timeout.
            longPressTimeout = ViewConfiguration.getLongPressTimeout();
        }

        public void onTouchEvent(MotionEvent event) {
            handleTouch(event);
        }

        /**
         * The delayed task and ACTION_UP race for the same pending press. Whichever runs first
         * clears pressPending and reports, and the other does nothing.
         */
        public void handleTouch(MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downX = event.getX();
                downY = event.getY();
                pressPending = true;
                // Each down posts a fresh task. Earlier tasks are removed only by an up, a cancel
                // or a move past the slop.
                handler.postDelayed(longPressTask, longPressTimeout);
            } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                handler.removeCallbacks(longPressTask);
                // If the long-press task already fired, pressPending is false and the release is
                // not reported again.
                if (pressPending) {
                    pressPending = false;
                    float dx = (event.getX() - downX);
                    float dy = (event.getY() - downY);
                    // Worked example at 576 squared slop: a release 15 px right and 20 px down
                    // gives 225 + 400 = 625, which is at least 576, so a swipe is reported. A
                    // release 10 px right and 10 px down gives 200, so reportLongTap is called
                    // with the down point.
                    if (dx * dx + dy * dy >= touchSlopSquared) {
                        TouchTargetFinder.reportSwipe(window, downX, downY, event.getX(), event.getY());
                    } else {
                        TouchTargetFinder.reportLongTap(window, downX, downY);
                    }
                }
            } else if (event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                // A cancel stops the delayed report but leaves pressPending untouched.
                handler.removeCallbacks(longPressTask);
            } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                float dx = (event.getX() - downX);
                float dy = (event.getY() - downY);
                // Moving past the slop stops only the delayed report. pressPending stays true, so
                // the later ACTION_UP can still report the gesture as a swipe.
                if (dx * dx + dy * dy >= touchSlopSquared) {
                    handler.removeCallbacks(longPressTask);
                }
            }
        }
    }

    /**
     * Hit-tests a window's view tree at a point in the window view's coordinates. It then adds
     * ListView, RecyclerView or menu item context before choosing which dispatch method reports
     * the action.
     */
    private static class TouchTargetFinder {

        /**
         * Finds the first child of the specified parent view whose bounds contain the specified coordinates.
         * @param parent  The parent view.
         * @param x       The relative X coordinate of the point to be tested for containment.
         * @param y       The relative Y coordinate of the point to be tested for containment.
         * @return        The first child view of the specified parent view containing the point, or null if the parent is not a view group or none of its children contain the point.
         */
        private static View findChildAt(View parent, float x, float y) {
            // Child bounds are tested with the child's translated position and inclusive edges,
            // without scroll offsets. The first matching child in index order wins, even if later
            // children overlap it.
            if (parent instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup)parent;
                for (int i = 0; i < vg.getChildCount(); ++i) {
                    View v = vg.getChildAt(i);
                    if (v.getX() <= x && v.getX() + v.getWidth() >= x && v.getY() <= y && v.getY() + v.getHeight() >= y) {
                        return v;
                    }
                }
            }
            return null;
        }

        /**
         * Decides between two overlapping hit candidates. A strictly higher elevation wins on API
         * 21 and above; otherwise the smaller area wins. For example, a 100x50 view (area 5000)
         * beats a 200x200 view (area 40000) when neither has a higher elevation.
         */
        private static boolean isHigherPriority(View v1, View v2) {
            if (Build.VERSION.SDK_INT >= 21) {
                if (v1.getElevation() > v2.getElevation()) {
                    return true;
                }
            }
            // Area alone decides below API 21, and also whenever v1 is not strictly higher, even
            // if v1 sits lower than v2.
            return v1.getWidth() * v1.getHeight() < v2.getWidth() * v2.getHeight();
        }

        /**
         * Depth-first search for the most specific clickable view at the point. A clickable
         * descendant found under any child, picked by isHigherPriority, is preferred over the view
         * itself. The view is returned only when no descendant matched and it is clickable, shown
         * and contains the point.
         */
        private static View findClickableAt(View view, float x, float y) {
            View bestMatch = null;
            if (view instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup)view;
                for (int i = 0; i < vg.getChildCount(); ++i) {
                    View v = vg.getChildAt(i);
                    // Converts the point from this view's coordinates into the child's scrolled
                    // content coordinates. For example, x = 130 with the child at x = 100 and
                    // scrollX = 0 gives 30 for the child.
                    float cx = x - v.getX() + v.getScrollX();
                    float cy = y - v.getY() + v.getScrollY();
                    View candidateMatch = findClickableAt(v, cx, cy);
                    if (null != candidateMatch) {
                        if (bestMatch != null) {
                            if (isHigherPriority(candidateMatch, bestMatch)) {
                                bestMatch = candidateMatch;
                            }
                        } else {
                            bestMatch = candidateMatch;
                        }
                    }
                }
                if (null != bestMatch) {
                    return bestMatch;
                }
            }
            // Bounds are inclusive on all four edges. Negative coordinates mean the point lies
            // left of or above the view.
            return (view.isClickable() && x >= 0 && y >= 0 && x <= view.getWidth() && y <= view.getHeight() && view.isShown()) ? view : null;
        }

        /**
         * Returns the adapter position and the child row under the point, but only when the hit
         * view is itself a ListView. The row can be null if no child's bounds contain the adjusted
         * point. Returns null when the view is not a ListView or the point maps to no row.
         */
        private static Pair<Integer,View> findListItemAt(View root, float x, float y, View v) {
            if (v instanceof ListView) {
                // Moves the point from root coordinates into the ListView's own coordinates by
                // subtracting the summed positions of every view between them. The ListView must
                // be a descendant of root.
                x -= sumOffsetX(root, v);
                y -= sumOffsetY(root, v);
                // pointToPosition returns -1 when the point falls on no item, which is why -1 is
                // treated as no match.
                int position = ((ListView)v).pointToPosition((int)x, (int)y);
                if (position != -1) {
                    return new Pair<Integer,View>(position, findChildAt(v, x, y));
                }
            }
            return null;
        }

        /**
         * Reached from the long-press task. The target is looked up with findLongClickableAt. The
         * result is then described with the most specific context available, checked in this
         * order: ListView row, RecyclerView item, then the plain view. Each outcome uses its own
         * type code and dispatch method.
         */
        public static void reportTap(UserActionWindow window, float x, float y) {
            View view = findLongClickableAt(window.getWindowView(), x, y);
            if (null == view) {
                // With no target view, a touch with no widget is still reported so the action is
                // not lost.
                dispatchPlainTouchEnd(new UserTouchAction(window, null, 2, (int)x, (int)y, (int)x, (int)y));
                return;
            }
            Pair<Integer, View> match = findListItemAt(window.getWindowView(), x, y, view);
            if (match != null) {
                dispatchWidgetTouch(
                        new UserTouchAction(window,
                                new UserActionWidget(view, match.first, match.second),
                                3, (int)x, (int)y, (int)x, (int)y),
                        view,
                        getAdapterOf(view), match.first, match.second);
                return;
            }
            // The RecyclerView case reports the enclosing RecyclerView as the list and the hit
            // view as the item, the reverse of the ListView case above, where the hit view is the
            // ListView and the row is the item.
            Pair<? extends View, Integer> rvmatch = findRecyclerItem(view);
            if (rvmatch != null) {
                dispatchWidgetTouch(
                        new UserTouchAction(window,
                                new UserActionWidget(view, rvmatch.second, rvmatch.first),
                                3, (int)x, (int)y, (int)x, (int)y),
                        rvmatch.first,
                        getAdapterOf(rvmatch.first), rvmatch.second, view);
                return;
            }
            dispatchViewTouch(
                    new UserTouchAction(window,
                            new UserActionWidget(view, 0, null),
                            4, (int)x, (int)y, (int)x, (int)y),
                    view);
        }

        /**
         * A swipe carries no widget. It records both the down point and the up point, truncated to
         * int.
         */
        public static void reportSwipe(UserActionWindow window, float x1, float y1, float x2, float y2) {
            dispatchTouchEnd(new UserTouchAction(window, null, 1, (int)x1, (int)y1, (int)x2, (int)y2));
        }

        /**
         * Walks up the parent chain and returns the first ancestor of the wanted class, paired
         * with the direct child of that ancestor on the path. Returns null once a parent is no
         * longer a View, such as at the root of the hierarchy.
         */
        private static <V extends View> Pair<V,View> findAncestor(View v, Class<V> ancestorClass) {
            ViewParent p = v.getParent();
            if (ancestorClass.isInstance(p)) {
                return new Pair<V, View>((V)p, v);
            }
            return (p instanceof View) ? findAncestor((View)p, ancestorClass) : null;
        }

        /**
         * Tries the AndroidX, then the support-library, then the platform menu item view types.
         * Each attempt is guarded because the library classes may be absent at runtime, which
         * raises an error rather than returning false.
         */
        private static MenuItem findMenuItem(View view) {
            try {
                if (view instanceof androidx.appcompat.view.menu.MenuView.ItemView) {
                    return ((androidx.appcompat.view.menu.MenuView.ItemView) view).getItemData();
                }
            } catch (Throwable th) {
            }
            try {
                if (view instanceof android.support.v7.view.menu.MenuView.ItemView) {
                    return ((android.support.v7.view.menu.MenuView.ItemView)view).getItemData();
                }
            } catch (Throwable th) {
            }
            // The platform menu item view interface is not public, so it is looked up by name and
            // getItemData is called reflectively. Any failure results in null.
            try {
                Class<?> itemViewClass = Class.forName("com.android.internal.view.menu.MenuView$ItemView");
                if (! itemViewClass.isInstance(view)) return null;
                Method method = itemViewClass.getDeclaredMethod("getItemData");
                return (MenuItem)method.invoke(view);
            } catch (Throwable th) {
                return null;
            }
        }

        /**
         * Checks the support-library RecyclerView first and AndroidX second. Each is guarded
         * against the class being missing. The position comes from the direct child of the
         * RecyclerView that contains the hit view.
         */
        private static Pair<? extends View, Integer> findRecyclerItem(View view) {
            try {
                Pair<android.support.v7.widget.RecyclerView, View> match = findAncestor(view, android.support.v7.widget.RecyclerView.class);
                if (match != null) {
                    return new Pair<View, Integer>(match.first, match.first.getChildAdapterPosition(match.second));
                }
            } catch (Throwable ignore) {
            }
            // Reached when the support-library class is absent or no support-library RecyclerView
            // encloses the view.
            try {
                Pair<androidx.recyclerview.widget.RecyclerView, View> match = findAncestor(view, androidx.recyclerview.widget.RecyclerView.class);
                return (match == null) ? null : new Pair<View, Integer>(match.first, match.first.getChildAdapterPosition(match.second));
            } catch (Throwable ignore) {
            }
            return null;
        }

        /**
         * Returns the adapter of an AdapterView or of either RecyclerView variant, or null for any
         * other view or when the library class is missing.
         */
        private static Object getAdapterOf(View view) {
            if (view instanceof AdapterView) {
                return ((AdapterView)view).getAdapter();
            }
            try {
                if (view instanceof android.support.v7.widget.RecyclerView) {
                    return ((android.support.v7.widget.RecyclerView)view).getAdapter();
                }
            } catch (Throwable ignore) {
            }
            try {
                if (view instanceof androidx.recyclerview.widget.RecyclerView) {
                    return ((androidx.recyclerview.widget.RecyclerView) view).getAdapter();
                }
            } catch (Throwable ignore) {
            }
            return null;
        }

        /**
         * Sums translated positions from view up to, but not including, ancestor. It ignores
         * scroll offsets and assumes ancestor is on the parent chain; otherwise the recursion
         * reaches a non-View parent or null.
         */
        private static float sumOffsetY(View ancestor, View view) {
            return (view == ancestor) ? 0 : (view.getY() + sumOffsetY(ancestor, (View)view.getParent()));
        }

        private static float sumOffsetX(View ancestor, View view) {
            return (view == ancestor) ? 0 : (view.getX() + sumOffsetX(ancestor, (View)view.getParent()));
        }

        /**
         * Same search as findClickableAt, except that only the final check on this view itself
         * looks at long-clickability. Children are still searched with findClickableAt, so a
         * clickable descendant is returned ahead of a long-clickable one.
         */
        private static View findLongClickableAt(View view, float x, float y) {
            View bestMatch = null;
            if (view instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup)view;
                for (int i = 0; i < vg.getChildCount(); ++i) {
                    View v = vg.getChildAt(i);
                    float cx = x - v.getX() + v.getScrollX();
                    float cy = y - v.getY() + v.getScrollY();
                    View candidateMatch = findClickableAt(v, cx, cy);
                    if (null != candidateMatch) {
                        if (bestMatch != null) {
                            if (isHigherPriority(candidateMatch, bestMatch)) {
                                bestMatch = candidateMatch;
                            }
                        } else {
                            bestMatch = candidateMatch;
                        }
                    }
                }
                if (null != bestMatch) {
                    return bestMatch;
                }
            }
            return (view.isLongClickable() && x >= 0 && y >= 0 && x <= view.getWidth() && y <= view.getHeight() && view.isShown()) ? view : null;
        }

        /**
         * Reached on a release within the slop, or from the long-press task when the window view
         * is not shown. The clickable view under the point is described by the first context that
         * applies, in this order: menu item, ListView row (whose child may itself be a menu item),
         * RecyclerView item, plain view.
         */
        public static void reportLongTap(UserActionWindow window, float x, float y) {
            View view = findClickableAt(window.getWindowView(), x, y);
            if (null == view) {
                dispatchPlainTouch(new UserTouchAction(window, null, 0, (int)x, (int)y, (int)x, (int)y));
                return;
            }
            // A menu item view is reported through dispatchMenuTouch with the MenuItem, and the
            // list and RecyclerView checks are skipped.
            MenuItem item = findMenuItem(view);
            if (item != null) {
                dispatchMenuTouch(
                        new UserTouchAction(window,
                                new UserActionWidget(view, 0, null),
                                5, (int)x, (int)y, (int)x, (int)y),
                        item);
                return;
            }
            Pair<Integer, View> match = findListItemAt(window.getWindowView(), x, y, view);
            if (match != null) {
                // Rows of a list-backed menu are themselves menu item views, so the row is checked
                // for a MenuItem before it is treated as a plain list click.
                item = findMenuItem(match.second);
                if (item != null) {
                    dispatchMenuTouch(
                            new UserTouchAction(window,
                                    new UserActionWidget(view, match.first, match.second),
                                    5, (int)x, (int)y, (int)x, (int)y),
                            item);
                    return;
                }
                dispatchWidgetClick(
                        new UserTouchAction(window,
                                new UserActionWidget(view, match.first, match.second),
                                6, (int)x, (int)y, (int)x, (int)y),
                        view,
                        getAdapterOf(view), match.first, match.second);
                return;
            }
            // Here the RecyclerView is passed as the list argument and the hit view as the item,
            // as in reportTap.
            Pair<? extends View, Integer> rvmatch = findRecyclerItem(view);
            if (rvmatch != null) {
                dispatchWidgetClick(
                        new UserTouchAction(window,
                                new UserActionWidget(view, rvmatch.second, rvmatch.first),
                                6, (int)x, (int)y, (int)x, (int)y),
                        rvmatch.first,
                        getAdapterOf(rvmatch.first), rvmatch.second, view);
                return;
            }
            // Fallback when the clickable view has no menu, list or RecyclerView context.
            dispatchViewAction(
                    new UserTouchAction(window,
                            new UserActionWidget(view, 0, null),
                            7, (int)x, (int)y, (int)x, (int)y),
                    view);
        }
    }

    /**
     * A window that already carries the wrapper is not wrapped again; only its keyboard state is
     * re-read, and the uaWindow argument is unused. This keeps each event from being reported more
     * than once.
     */
    public static void attachWindowCallback(Window window, UserActionWindow uaWindow) {
        if (window.getCallback() instanceof WindowCallbackWrapper) {
            WindowCallbackWrapper.updateKeyboardState((WindowCallbackWrapper)window.getCallback());
        } else {
            window.setCallback(new WindowCallbackWrapper(window, uaWindow));
        }
    }

    /**
     * Like every touch report method below, this sends the generic onTouch first and then the
     * specific callback, and clears actionPending so the next non-back key is reported.
     */
    private static void reportLongPress(UserTouchAction eventData, View view) {
        ActionDispatcher.onTouch(eventData);
        ActionDispatcher.onLongPress(eventData, view);
        actionPending = false;
    }

    private static void finishTouch(UserTouchAction eventData) {
        ActionDispatcher.onTouch(eventData);
        actionPending = false;
    }

    private static void reportWidgetTouch(UserTouchAction eventData, View listView, Object adapter, int position, View view) {
        ActionDispatcher.onTouch(eventData);
        ActionDispatcher.onItemLongPress(eventData, listView, adapter, position, view);
        actionPending = false;
    }

    private static void reportWidgetClick(UserTouchAction eventData, View listView, Object adapter, int position, View view) {
        ActionDispatcher.onTouch(eventData);
        ActionDispatcher.onItemClick(eventData, listView, adapter, position, view);
        actionPending = false;
    }

    private static void reportMenuTouch(UserTouchAction eventData, MenuItem menuItem) {
        ActionDispatcher.onTouch(eventData);
        ActionDispatcher.onMenuItemSelected(eventData, menuItem);
        actionPending = false;
    }

    /**
     * Used when the keyboard becomes visible. Window reports leave actionPending unchanged.
     */
    public static void dispatchWindowAction(UserActionWindow window) {
        reportWindowAction(window);
    }

    /**
     * A FrameLayout that hands every touch straight to its first child and feeds it to a
     * TapDetector once one is attached. It needs at least one child, and that child must be a
     * ViewGroup.
     */
    private static class TouchFrameLayout extends FrameLayout {
        private TapDetector tapDetector;

        public TouchFrameLayout(Context context) {
            super(context);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            if (tapDetector != null) {
                tapDetector.handleTouch(event);
            }
            // FrameLayout's own dispatch is bypassed, so its interception and child-ordering rules
            // never apply. The first child alone receives the event and decides the return value.
            return getChildAt(0).dispatchTouchEvent(event);
        }

        /**
         * The first child is still given its interception pass, but its answer is discarded and
         * true is returned.
         */
        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            ((ViewGroup)getChildAt(0)).onInterceptTouchEvent(event);
            return true;
        }

        /**
         * Until this is called, touches pass through without being reported.
         */
        public void attachTapDetector(UserActionWindow uaWindow) {
            tapDetector = new TapDetector(uaWindow);
        }
    }

    /**
     * Has an effect only on a TouchFrameLayout; any other view is left alone.
     */
    public static void attachTouchInterceptor(View view, UserActionWindow uaWindow) {
        if (view instanceof TouchFrameLayout) {
            ((TouchFrameLayout)view).attachTapDetector(uaWindow);
        }
    }

    /**
     * A popup touch interceptor that reports each touch and then defers to whatever interceptor
     * the popup had before it.
     */
    private static class PopupTouchListener implements View.OnTouchListener {
        private final TapDetector tapDetector;
        private final View.OnTouchListener delegate;

        public PopupTouchListener(PopupWindow popupWindow, UserActionWindow window) {
            tapDetector = new TapDetector(window);
            delegate = getTouchInterceptor(popupWindow);
        }

        /**
         * PopupWindow has no public getter for its touch interceptor, so the private field is read
         * reflectively. Failures are logged and give null, which the caller treats as having no
         * earlier interceptor.
         */
        public static View.OnTouchListener getTouchInterceptor(PopupWindow window) {
            try {
                Field field = PopupWindow.class.getDeclaredField("mTouchInterceptor");
                field.setAccessible(true);
                return (View.OnTouchListener)field.get(window);
            } catch (Throwable th) {
                Logger.logError("Runtime Error", th);
                return null;
            }
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            try {
                tapDetector.handleTouch(event);
            } catch (Throwable th) {
                Logger.logError("Runtime Error", th);
            }
            // The popup's previous interceptor, if any, decides the result; otherwise returning
            // false only observes the touch and leaves the popup's own handling to proceed.
            if (delegate != null) {
                return delegate.onTouch(view, event);
            }
            return false;
        }
    }

    /**
     * Installs the listener once per popup. The listener keeps any previous interceptor and
     * passes each touch on to it.
     */
    public static void attachPopupInterceptor(PopupWindow popupWindow, UserActionWindow uaWindow) {
        View.OnTouchListener oldListener = PopupTouchListener.getTouchInterceptor(popupWindow);
        // The instanceof check stops the popup's existing wrapper from being wrapped again when
        // this is called repeatedly for the same popup.
        if (! (oldListener instanceof PopupTouchListener)) {
            popupWindow.setTouchInterceptor(new PopupTouchListener(popupWindow, uaWindow));
        }
    }

    /**
     * Reports a point report that found no target view; like the other report methods it clears
     * actionPending.
     */
    private static void reportPlainTouch(UserTouchAction eventData) {
        ActionDispatcher.onTouch(eventData);
        actionPending = false;
    }

    private static void reportPlainTouchEnd(UserTouchAction eventData) {
        ActionDispatcher.onTouch(eventData);
        actionPending = false;
    }

    private static void reportViewAction(UserTouchAction eventData, View view) {
        ActionDispatcher.onTouch(eventData);
        ActionDispatcher.onClick(eventData, view);
        actionPending = false;
    }

    /**
     * Sends the keyboard-shown event as onWindowFocused for the window.
     */
    private static void reportWindowAction(UserActionWindow action) {
        ActionDispatcher.onWindowFocused(action);
    }

    /**
     * Sends the keyboard-hidden event as onWindowBlurred for the window.
     */
    private static void reportWindowEvent(UserActionWindow action) {
        ActionDispatcher.onWindowBlurred(action);
    }

    /**
     * Back keys are always reported and reset the throttle. Other keys are reported only when no
     * key report is already pending since the last touch or back key.
     */
    private static void handleKeyInput(UserInputAction eventData) {
        if (eventData.isBackKey()) {
            ActionDispatcher.onInput(eventData);
            actionPending = false;
        } else {
            if (! actionPending) {
                ActionDispatcher.onInput(eventData);
                actionPending = true;
            }
        }
    }
    
    /**
     * Public entry used by the window callback wrapper; it behaves the same as dispatchKeyInput.
     */
    public static void dispatchKeyEvent2(UserInputAction action) {
        handleKeyInput(action);
    }

    /**
     * Another public entry into the same key throttling as dispatchKeyEvent2.
     */
    public static void dispatchKeyInput(UserInputAction action) {
        handleKeyInput(action);
    }

    /**
     * Public entry for a point report with no target view, from reportLongTap.
     */
    public static void dispatchPlainTouch(UserTouchAction action) {
        reportPlainTouch(action);
    }

    /**
     * Public entry for a point report with no target view, from reportTap.
     */
    public static void dispatchPlainTouchEnd(UserTouchAction action) {
        reportPlainTouchEnd(action);
    }

    /**
     * Public entry for a plain clickable view; it reports onTouch followed by onClick.
     */
    public static void dispatchViewAction(UserTouchAction action, View listView) {
        reportViewAction(action, listView);
    }

    /**
     * Public entry for a plain view found by reportTap; it reports onTouch followed by
     * onLongPress.
     */
    public static void dispatchViewTouch(UserTouchAction action, View listView) {
        reportLongPress(action, listView);
    }

    /**
     * Public entry for swipes; only the generic onTouch is sent.
     */
    public static void dispatchTouchEnd(UserTouchAction action) {
        finishTouch(action);
    }

    /**
     * Public entry for ListView and RecyclerView items found by reportTap; it reports onTouch
     * followed by onItemLongPress.
     */
    public static void dispatchWidgetTouch(UserTouchAction action, View listView, Object adapter, int position, View view) {
        reportWidgetTouch(action, listView, adapter, position, view);
    }

    /**
     * Public entry for ListView and RecyclerView items found by reportLongTap; it reports onTouch
     * followed by onItemClick.
     */
    public static void dispatchWidgetClick(UserTouchAction action, View listView, Object adapter, int position, View listItem) {
        reportWidgetClick(action, listView, adapter, position, listItem);
    }

    /**
     * Used when the keyboard is hidden. Window reports leave actionPending unchanged.
     */
    public static void dispatchWindowEvent(UserActionWindow action) {
        reportWindowEvent(action);
    }

    /**
     * Public entry for menu items; it reports onTouch followed by onMenuItemSelected.
     */
    public static void dispatchMenuTouch(UserTouchAction action, MenuItem menuItem) {
        reportMenuTouch(action, menuItem);
    }
}
