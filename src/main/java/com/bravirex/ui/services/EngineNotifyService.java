/*
 * Keeps one status notification, id 10, in step with the error-analysis and build state. Every
 * listener callback calls updateNotification, which reads counts and flags from the App services,
 * chooses a title, icon and content text, and hands them to showNotification. showNotification
 * keeps the last values it posted in instance fields, and it builds and posts only when one of
 * them differs, so repeated callbacks with unchanged state post nothing. cancelNotification
 * removes the same id, and unregisterListeners detaches from both services. Each method marked
 * with MethodMeta reports its entry and any rethrown error through Tracer when the static flags
 * are set.
 */
package com.bravirex.ui.services;

import abcd.ClassMeta;
import abcd.FieldMeta;
import abcd.MethodMeta;
import abcd.TraceFlag;
import abcd.ErrorFlag;
import abcd.Tracer;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;

import androidx.core.app.NotificationCompat;

import com.bravirex.ui.App;
import com.bravirex.ui.MainActivity;
import com.bravirex.ui.build.BuildService;
import com.bravirex.ui.util.FileSystem;
import com.bravirex.ui.R;

@ClassMeta(clazz = 4054588976378657080L, container = 4054588976378657080L, user = true)
public class EngineNotifyService implements ErrorService.ErrorListener, BuildService.BuildListener {
    // Set by the tracer: report exceptions thrown from traced methods
    @ErrorFlag
    private static boolean traceErrors;
    // Set by the tracer: report entry into traced methods
    @TraceFlag
    private static boolean traceCalls;
    /**
     * These four fields cache what was last posted. title and contentText start null, so on the
     * first showNotification call the equals check fails and the notification is posted.
     */
    @FieldMeta(field = 2381136301853487376L)
    private int smallIcon;
    @FieldMeta(field = 2405099484224691912L)
    private String contentText;
    @FieldMeta(field = 3457804499919213795L)
    private String title;
    /**
     * Holds the error count, which is also used as the notification's number.
     */
    @FieldMeta(field = -2105992180661918768L)
    private int number;

    @MethodMeta(method = -492183332685176067L)
    public EngineNotifyService() {
        // The constructor only reports its entry; the catch block reports the error and rethrows
        // it unchanged.
        try {
            if (traceCalls) {
                Tracer.traceEnter(-574871026712365600L, null);
            }
        } catch (Throwable e) {
            if (traceErrors) {
                Tracer.traceError(e, -574871026712365600L, null);
            }
            throw e;
        }
    }

    @MethodMeta(method = -327610019592678753L)
    private void showNotification(final int smallIcon, final String title, final String contentText, final int number) {
        try {
            if (traceCalls) {
                // The int arguments are boxed so they can go into the tracer's argument list.
                Tracer.traceEnterWithArgs(7806115396853041152L, this, new Integer(smallIcon), title, contentText, new Integer(number));
            }
            // Only re-post when something shown in the notification changed
            if (smallIcon != this.smallIcon || !title.equals(this.title) || !contentText.equals(this.contentText) || number != this.number) {
                this.smallIcon = smallIcon;
                this.contentText = contentText;
                this.title = title;
                this.number = number;
                final long currentTimeMillis = System.currentTimeMillis();
                final PendingIntent contentIntent = MainActivity.createPendingIntent(App.getContext());
                // The builder uses the "engine" channel id, and setWhen stamps each repost with
                // the current time.
                final NotificationCompat.Builder builder = new NotificationCompat.Builder(App.getContext(), "engine");
                builder.setWhen(currentTimeMillis);
                builder.setSmallIcon(smallIcon);
                builder.setContentTitle(title);
                builder.setContentText(contentText);
                builder.setContentIntent(contentIntent);
                // A number is set only when it is positive, so a count of zero leaves the
                // notification without one.
                if (number > 0) {
                    builder.setNumber(number);
                }
                final Notification notification = builder.build();
                // "notification" is the value of the Context.NOTIFICATION_SERVICE name.
                final NotificationManager notificationManager = (NotificationManager)App.getContext().getSystemService("notification");
                // Posting with the same id replaces any notification already shown, and
                // cancelNotification removes that id.
                postNotification(notificationManager, 10, notification);
            }
        } catch (Throwable e) {
            if (traceErrors) {
                Tracer.traceErrorWithArgs(e, 7806115396853041152L, this, new Integer(smallIcon), title, contentText, new Integer(number));
            }
            throw e;
        }
    }

    @MethodMeta(method = -2073959913125447256L)
    private void updateNotification() {
        try {
            if (traceCalls) {
                Tracer.traceEnter(-1948228798653855249L, this);
            }
            // In trainer mode the method returns at once, so neither the notification nor the
            // cached fields change.
            if (App.isTrainerMode()) {
                return;
            }
            final int errorCount = App.getErrorService().getErrorCount();
            final int total = App.getErrorService().getTotalCount();
            final int done = App.getErrorService().getAnalyzedCount();
            // Percent stays at 100 when total is zero, which avoids a division by zero. For
            // example, done 37 and total 120 give 3700 / 120 = 30 with integer division, so tenths
            // is 3.
            int percent = 100;
            if (total != 0) {
                percent = done * 100 / total;
            }
            final int tenths = percent / 10;
            final boolean analyzing = App.getErrorService().isAnalyzing();
            String title;
            int icon;
            // A running build wins over the error count and supplies both the title and the icon.
            if (App.getBuildService().isBuilding()) {
                title = App.getBuildService().getBuildMessage();
                icon = 17301633;
            }
            else if (errorCount == 0) {
                title = App.getFormattedString(R.string.engine_no_errors);
                icon = R.drawable.project_no_errors_stat;
            }
            else {
                if (errorCount == 1) {
                    title = App.getFormattedString(R.string.engine_one_error);
                }
                else {
                    // The count is turned into text and passed as the format argument, so 5
                    // becomes "5" inside the engine_errors string.
                    final StringBuilder sb = new StringBuilder();
                    sb.append(errorCount);
                    sb.append("");
                    title = App.getFormattedString(R.string.engine_errors, sb.toString());
                }
                icon = R.drawable.project_errors_stat;
            }
            String contentText;
            // Progress is shown only while analysis runs and either total is above 10 or a build
            // is running. It is rounded down to a multiple of ten, so 37% shows as 30.
            if (analyzing && (total > 10 || App.getBuildService().isBuilding())) {
                final StringBuilder sb2 = new StringBuilder();
                sb2.append(tenths * 10);
                sb2.append("");
                contentText = App.getFormattedString(R.string.engine_analyzing, sb2.toString());
            }
            else {
                // Otherwise the text names the current app home through FileSystem.getName, or is
                // empty when there is none.
                final String currentAppHome = App.getProjectService().getCurrentAppHome();
                String projectText;
                if (currentAppHome != null) {
                    projectText = App.getFormattedString(R.string.engine_project, FileSystem.getName(currentAppHome));
                }
                else {
                    projectText = "";
                }
                contentText = projectText;
            }
            // The error count is passed as the number even during a build, while the title then
            // shows the build message.
            this.showNotification(icon, title, contentText, errorCount);
        } catch (Throwable e) {
            if (traceErrors) {
                Tracer.traceError(e, -1948228798653855249L, this);
            }
            throw e;
        }
    }

    /**
     * Unlike the annotated methods, this one has no try/catch wrapper. It always posts first and
     * then reports the posting to Tracer.
     */
    private static void postNotification(final NotificationManager notificationManager, final int id, final Notification notification) {
        notificationManager.notify(id, notification);
        Tracer.traceNotify(notificationManager, id, notification);
    }

    @Override
    @MethodMeta(method = 5054797200506243505L)
    public void onStatusChanged() {
        try {
            if (traceCalls) {
                Tracer.traceEnter(-841060016110968024L, this);
            }
            // This callback rebuilds everything from the current service state and does not use
            // any value from the event.
            this.updateNotification();
        } catch (Throwable e) {
            if (traceErrors) {
                Tracer.traceError(e, -841060016110968024L, this);
            }
            throw e;
        }
    }

    @Override
    @MethodMeta(method = 2522950777213215531L)
    public void onProjectChanged() {
        try {
            if (traceCalls) {
                Tracer.traceEnter(-1744050092884320240L, this);
            }
            this.updateNotification();
        } catch (Throwable e) {
            if (traceErrors) {
                Tracer.traceError(e, -1744050092884320240L, this);
            }
            throw e;
        }
    }

    @Override
    @MethodMeta(method = -2921987676850460393L)
    public void onBuildMessage(final String message) {
        try {
            if (traceCalls) {
                Tracer.traceEnterWithArg(-3758895611660856900L, this, message);
            }
            // updateNotification reads the build message from the build service itself, not from
            // the message argument.
            this.updateNotification();
        } catch (Throwable e) {
            if (traceErrors) {
                Tracer.traceErrorWithArg(e, -3758895611660856900L, this, message);
            }
            throw e;
        }
    }

    @MethodMeta(method = -24560686602977041L)
    public void cancelNotification() {
        try {
            if (traceCalls) {
                Tracer.traceEnter(-2457709077305374692L, this);
            }
            ((NotificationManager)App.getContext().getSystemService("notification")).cancel(10);
        } catch (Throwable e) {
            if (traceErrors) {
                Tracer.traceError(e, -2457709077305374692L, this);
            }
            throw e;
        }
    }

    @MethodMeta(method = -2580042322398559095L)
    public void unregisterListeners() {
        try {
            if (traceCalls) {
                Tracer.traceEnter(1335255989958811280L, this);
            }
            // Once this has run, neither service triggers updateNotification through this
            // instance.
            App.getErrorService().removeErrorListener(this);
            App.getBuildService().removeBuildListener(this);
        } catch (Throwable e) {
            if (traceErrors) {
                Tracer.traceError(e, 1335255989958811280L, this);
            }
            throw e;
        }
    }

    static {
        // Registration runs once, when the class is loaded, before any traced method can run.
        Tracer.registerClass(EngineNotifyService.class);
    }
}
