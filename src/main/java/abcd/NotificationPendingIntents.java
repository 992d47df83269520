/*
 * Links notifications to the activity launches they trigger, in three steps that must run in this
 * order. createPendingIntent tags an activity intent with a random id and keeps the resulting
 * PendingIntent under that id in a static map. When a notification is posted, saveActions finds
 * its content, delete and action intents in that map and writes one JSON file per id. When an
 * activity is later started by such an intent, loadAction reads the id back, rebuilds the action
 * from its file and hands it to ActionDispatcher.
 */
package abcd;

import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.JsonReader;
import android.util.JsonToken;
import android.util.JsonWriter;

import com.raldavio.api.UserNotification;
import com.raldavio.api.UserNotificationAction;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Random;

/**
 * Maps PendingIntents to Ids and vice versa
 */
public class NotificationPendingIntents {

    private static final Map<Integer, PendingIntent> pendingIntents = new HashMap<Integer, PendingIntent>();

    public static PendingIntent createPendingIntent(Context context, int requestCode, Intent intent, int flags, Bundle options) {
        // The random id keys both this map and the saved file, and travels in the intent's extras
        // so loadAction can find the file.
        int id = new Random().nextInt();
        intent.putExtra("RALDAVIO_INTENT_EXTRA", id);
        PendingIntent ret;
        // Options are passed only through the five-argument overload on API 16 and up; otherwise
        // they are dropped.
        if (options != null && Build.VERSION.SDK_INT >= 16) {
            ret = PendingIntent.getActivity(context, requestCode, intent, flags, options);
        } else {
            ret = PendingIntent.getActivity(context, requestCode, intent, flags);
        }

        pendingIntents.put(id, ret);
        Logger.debug("Notifications", "Create PendingIntent " + id);
        return ret;
    }

    private static File getNotificationsDir() {
        return RaldavioFiles.getSubDir(Tracer.getContext(), "notifications");
    }

    /**
     * The file name is the id in decimal, for example -42 gives notifications/-42.
     */
    private static File fileForId(int id) {
        return new File(getNotificationsDir(), "" + id);
    }

    /**
     * Executes when user clicks action of a notification.
     * It loads user action information and passes it to listeners.
     *
     * @return true when load was successful
     */
    public static boolean loadAction(Activity activity, Intent intent) {
        if (intent == null || intent.getExtras() == null) {
            return false;
        }
        // An intent without the extra gives -1, so readAction opens the file named -1; if none
        // exists the open fails and this returns false.
        int id = intent.getExtras().getInt("RALDAVIO_INTENT_EXTRA", -1);
        UserNotificationAction action = readAction(activity, id);
        if (action != null) {
            Logger.debug("Notifications", "Load action " + action.getName() + " for " + id);
            ActionDispatcher.onNotificationAction(action);
            return true;
        }
        return false;
    }

    private static UserNotificationAction readAction(Activity activity, int id) {
        JsonReader reader = null;
        try {
            File file = fileForId(id);
            String name = null;
            int notificationId = 0;
            String group = null;
            Map<String, String> extras = new HashMap<String, String>();
            reader = new JsonReader(new FileReader(file));
            // Expects an object with name and group as string or null, id as a number and extras
            // as an object of string values, matching what saveAction writes; other keys are
            // skipped.
            reader.beginObject();

            while (reader.hasNext()) {
                String jsonName = reader.nextName();
                if (jsonName.equals("name")) {
                    if (reader.peek() == JsonToken.NULL) {
                        reader.nextNull();
                    } else {
                        name = reader.nextString();
                    }
                } else if (jsonName.equals("id")) {
                    notificationId = (int) reader.nextLong();
                } else if (jsonName.equals("group")) {
                    if (reader.peek() == JsonToken.NULL) {
                        reader.nextNull();
                    } else {
                        group = reader.nextString();
                    }
                } else if (jsonName.equals("extras")) {
                    reader.beginObject();
                    while (reader.hasNext()) {
                        extras.put(reader.nextName(), reader.nextString());
                    }
                    reader.endObject();
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();

            // The notification is rebuilt with Tracer's context, not the activity; the activity
            // only goes into the action.
            UserNotification userNotification = new UserNotification(Tracer.getContext(), notificationId, group, extras);
            return new UserNotificationAction(userNotification, activity, name);
        } catch (IOException e) {
            // A missing or unreadable file, or malformed JSON reported as IOException, yields
            // null, so loadAction returns false.
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Executes when new Notification is posted.
     */
    public static void saveActions(String packageName, int id, Notification notification) {
        // Built once and shared by every action saved for this notification.
        UserNotification userNotification = toUserNotification(id, notification);

        PendingIntent contentIntent = (notification).contentIntent;
        if (contentIntent != null) {
            Integer intentId = findIntentId(contentIntent);
            if (intentId != null) {
                // The reserved names __CONTENT and __DELETE tell a tap and a dismissal apart from
                // button titles.
                saveAction(intentId, userNotification, "__CONTENT");
            }
        }

        PendingIntent deleteIntent = notification.deleteIntent;
        if (deleteIntent != null) {
            Integer intentId = findIntentId(deleteIntent);
            if (intentId != null) {
                saveAction(intentId, userNotification, "__DELETE");
            }
        }

        if (Build.VERSION.SDK_INT >= 19 && notification.actions != null) {
            for (Notification.Action action : notification.actions) {
                Integer intentId = findIntentId(action.actionIntent);
                if (intentId != null) {
                    // A missing title is written as JSON null and read back as a null name.
                    saveAction(intentId, userNotification, action.title == null ? null : action.title.toString());
                }
            }
        }

        // Listeners hear of the notification even when none of its intents came from
        // createPendingIntent.
        ActionDispatcher.onNotification(userNotification);
    }

    private static UserNotification toUserNotification(int id, Notification notification) {
        Map<String, String> extras = new HashMap<String, String>();
        // Only CharSequence, Integer and Boolean extras survive, as strings; an Integer 5 becomes
        // "5" and any other type is dropped.
        if (Build.VERSION.SDK_INT >= 19 && notification.extras != null) {
            for (String key : notification.extras.keySet()) {
                Object value = notification.extras.get(key);
                if (value instanceof CharSequence) {
                    extras.put(key, value.toString());
                } else if (value instanceof Integer) {
                    extras.put(key, value.toString());
                } else if (value instanceof Boolean) {
                    extras.put(key, value.toString());
                }
            }
        }
        String group = null;
        if (Build.VERSION.SDK_INT >= 21) {
            group = notification.getGroup();
        }
        return new UserNotification(Tracer.getContext(), id, group, extras);
    }

    private static void saveAction(Integer id, UserNotification userNotification, String name) {
        // Any IOException is dropped, so a failed save only shows up later as loadAction returning
        // false.
        try {
            Logger.debug("Notifications", "Save action " + name + " as " + id);
            File file = fileForId(id);
            file.getParentFile().mkdirs();
            // Each intent id has one file, so if one PendingIntent serves as both content and an
            // action, the later action write replaces __CONTENT.
            JsonWriter writer = new JsonWriter(new FileWriter(file));
            writer.beginObject();
            writer.name("name").value(name);
            writer.name("id").value(userNotification.getId());
            writer.name("group").value(userNotification.getGroup());
            writer.name("extras");
            writer.beginObject();
            for (Entry<String, String> entry : userNotification.getExtras().entrySet()) {
                writer.name(entry.getKey()).value(entry.getValue());
            }
            writer.endObject();
            writer.endObject();
            writer.close();
        } catch (IOException e) {
        }
    }

    private static Integer findIntentId(PendingIntent intent) {
        // Linear scan using PendingIntent.equals; returns the first id whose stored intent equals
        // the given one, or null for intents not made by createPendingIntent.
        for (Entry<Integer, PendingIntent> entry : pendingIntents.entrySet()) {
            if (entry.getValue().equals(intent)) {
                return entry.getKey();
            }
        }
        return null;
    }

}
