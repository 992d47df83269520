/*
 * Posts notification work to a static Handler and runs it later on that handler's thread.
 * initHandler must run first; until then handler is null and showNotification throws. Each task
 * builds a title from the app label, adding a process suffix outside the main process. On API 26
 * and above it posts through the platform builder after creating a channel. Below that it uses
 * NotificationCompat, and it shows a toast when that class cannot be loaded. Any other failure is
 * logged and ends the task.
 */
package abcd;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

public class ProbeNotifier {
    private static Handler handler;

    public static void showNotification(int code, int icon, String message) {
        handler.post(new NotifyTask(code, icon, message));
    }

    /**
     * A no-argument Handler binds to the calling thread's Looper, so call this on a thread that
     * has one, typically the main thread.
     */
    public static void initHandler() {
        handler = new Handler();
    }

    public static final class NotifyTask implements Runnable {
        final int notificationId;
        final String message;
        final int iconRes;

        public NotifyTask(int code, int icon, String message) {
            notificationId = code;
            iconRes = icon;
            this.message = message;
        }

        public void run() {
            String title;
            try {
                title = ApiProvider.getInstance().getAppLabel();
                if (!ApiProvider.getInstance().isMainProcess()) {
                    title = title + ":" + ApiProvider.getInstance().getProcessSuffix();
                }

                // Adding the title's hash gives each process its own id for the same code, so
                // their notifications do not replace one another. Integer overflow here just
                // wraps.
                int nid = notificationId + title.hashCode();
                NotificationCompat.Builder builder;
                NotificationManager m;
                if (Build.VERSION.SDK_INT >= 26) {
                    m = (NotificationManager) AppRuntime.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                    // From API 26 a notification is only shown if its channel exists. Re-creating
                    // a channel with the same id on each call does not add a second channel.
                    m.createNotificationChannel(new NotificationChannel("raldavio", "raldavio developer notifications", NotificationManager.IMPORTANCE_DEFAULT));
                    m.notify(nid, (new Notification.Builder(AppRuntime.getContext(), "raldavio")).setWhen(System.currentTimeMillis())
                            .setSmallIcon(iconRes).setContentTitle(title).setContentText(message)
                            .setStyle(new Notification.BigTextStyle().bigText(message)).build());
                    return;
                }

                // Below API 26 channels do not exist, and the compat builder accepts the channel
                // id without using it.
                try {
                    m = (NotificationManager) AppRuntime.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                    builder = new NotificationCompat.Builder(AppRuntime.getContext(), "raldavio");
                    builder.setWhen(System.currentTimeMillis());
                    builder.setSmallIcon(iconRes);
                    builder.setContentTitle(title);
                    builder.setContentText(message);
                    m.notify(nid, builder.build());
                    return;
                } catch (NoClassDefFoundError noSupport) {
                    // Support library missing: fall back to a toast below
                }
            } catch (Throwable e) {
                // Failures in building the title or notifying are logged here and return, so no
                // toast is tried.
                Logger.error("Probe notification", e);
                return;
            }

            // Reached only after the compat builder's class failed to load.
            try {
                Toast.makeText(AppRuntime.getContext(), title + ": " + message, Toast.LENGTH_LONG).show();
            } catch (Throwable e) {
                Logger.error("Probe notification", e);
            }

        }
    }
}
