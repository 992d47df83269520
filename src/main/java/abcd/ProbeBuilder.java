package abcd;

import android.graphics.Rect;
import android.util.Pair;

import com.raldavio.api.InAppProduct;
import com.raldavio.api.Market;
import com.raldavio.api.UserInputAction;
import com.raldavio.api.UserLaunchAction;
import com.raldavio.api.UserNotificationAction;
import com.raldavio.api.UserTouchAction;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * Collects the fields of one probe and serializes them in a versioned binary layout. The stream
 * constructor and write must list the same fields in the same order. sticky, error, errorLocation
 * and action are not part of that layout.
 */
public class ProbeBuilder {

    public String description;

    public String label;

    public boolean enabled;

    public boolean sticky;

    public boolean tracked;

    public boolean visible;

    public boolean foreground;

    public Map<String, ParamValue> params = new HashMap<>();

    public long timestamp;

    public boolean hasTimestamp;

    public boolean hasError;

    public Throwable error;

    public boolean handled;

    public AdPlacementConfig action;

    public Pair<Throwable, StackTraceElement> errorLocation;

    public ProbeBuilder() {
    }

    /**
     * Reads the layout produced by write and rejects any version other than 1. An IOException from
     * here escapes unchecked through sneakyThrow, so callers see it without a throws clause.
     */
    public ProbeBuilder(DataInputStream stream) {
        try {
            int version = stream.readInt();
            if (version != 1) {
                throw new IOException();
            }

            if (stream.readBoolean()) {
                label = stream.readUTF();
            }

            // Parameters go through putParam, so the 20-entry cap and the name check also apply on
            // read. A stored invalid name throws.
            int paramCount = stream.readInt();

            for (int i = 0; i < paramCount; i++) {
                String name = stream.readUTF();
                int type = stream.readInt();
                // Type codes 0 to 3 match the order of checks in write: string, long, double,
                // boolean.
                switch (type) {
                    case 0:
                        String stringValue = stream.readUTF();
                        putParam(name, ParamValue.ofString(stringValue));
                        break;
                    case 1:
                        long longValue = stream.readLong();
                        putParam(name, ParamValue.ofLong(longValue));
                        break;
                    case 2:
                        double doubleValue = stream.readDouble();
                        putParam(name, ParamValue.ofDouble(doubleValue));
                        break;
                    case 3:
                        boolean boolValue = stream.readBoolean();
                        putParam(name, ParamValue.ofBoolean(boolValue));
                        break;
                }
            }

            // These five flags must stay in this order to match write.
            enabled = stream.readBoolean();
            visible = stream.readBoolean();
            foreground = stream.readBoolean();
            tracked = stream.readBoolean();
            hasTimestamp = stream.readBoolean();

            if (stream.readBoolean()) {
                description = stream.readUTF();
            }

            timestamp = stream.readLong();
            hasError = stream.readBoolean();
            handled = stream.readBoolean();
        }
        catch (IOException e) {
            throw ProbeBuilder.<RuntimeException>sneakyThrow(e);
        }
    }

    /**
     * Touch coordinates are relative to the window and are shifted to screen space by the window's
     * top-left corner. With x1 = 30 and a window left of 100, the record holds 130.
     */
    private AdPlacementConfig fromTouch(UserTouchAction touch) {
        Rect screenRect = ScreenUtils.screenRect();
        Rect activityRect = ScreenUtils.activityRect(touch.getActivity());
        Rect windowRect = ScreenUtils.windowRect(touch.getWindow());
        Rect widgetRect = ScreenUtils.widgetRect(touch.getWidget());

        int screenWidth = screenRect.width();
        int screenHeight = screenRect.height();
        int orientation = ApiProvider.getInstance().getKeyboardHeight();
        boolean tablet = ApiProvider.getInstance().isWatch();
        int fromX = touch.getX1();
        int fromLeft = windowRect.left;
        int fromY = touch.getY1();
        int fromTop = windowRect.top;
        int toX = touch.getX2();
        int toLeft = windowRect.left;
        int toY = touch.getY2();
        int toTop = windowRect.top;
        ViewTarget viewRoot = new ViewTarget(activityRect, false,
                ApiProvider.getInstance().describe(touch.getActivity()), true);
        ViewTarget viewWindow = null;
        // A window of type 0 gets no separate target, and viewWindow stays null.
        if (touch.getWindow().getType() != 0) {
            viewWindow = new ViewTarget(windowRect, true,
                    ApiProvider.getInstance().describe(touch.getWindow()), true);
        }

        ViewTarget viewTarget = new ViewTarget(widgetRect, true,
                ApiProvider.getInstance().describe(touch.getWidget()), false);
        return new AdPlacementConfig(screenWidth, screenHeight, orientation, tablet, false, false,
                fromX + fromLeft, fromY + fromTop, toX + toLeft, toY + toTop, viewRoot, viewWindow,
                viewTarget);
    }

    /**
     * Key input has no position, so all four coordinates are 0. The two flags are always opposite:
     * one for the back key and one for any other key.
     */
    private AdPlacementConfig fromInput(UserInputAction input) {
        Rect screenRect = ScreenUtils.screenRect();
        Rect activityRect = ScreenUtils.activityRect(input.getActivity());
        Rect windowRect = ScreenUtils.windowRect(input.getWindow());

        int screenWidth = screenRect.width();
        int screenHeight = screenRect.height();
        int orientation = ApiProvider.getInstance().getKeyboardHeight();
        boolean tablet = ApiProvider.getInstance().isWatch();
        ViewTarget viewRoot = new ViewTarget(activityRect, false,
                ApiProvider.getInstance().describe(input.getActivity()), true);
        ViewTarget viewWindow = null;
        if (input.getWindow().getType() != 0) {
            viewWindow = new ViewTarget(windowRect, true,
                    ApiProvider.getInstance().describe(input.getWindow()), true);
        }

        return new AdPlacementConfig(screenWidth, screenHeight, orientation, tablet, input.isBackKey(),
                !input.isBackKey(),
                0, 0, 0, 0, viewRoot, viewWindow);
    }

    private AdPlacementConfig fromNotification(UserNotificationAction notification) {
        Rect screenRect = ScreenUtils.screenRect();
        // top tenth of the screen, where the notification bar sits
        Rect notificationRect = new Rect(0, 0, screenRect.right, screenRect.height() / 10);

        int screenWidth = screenRect.width();
        int screenHeight = screenRect.height();
        boolean tablet = ApiProvider.getInstance().isWatch();
        // The tap point is the middle of that band. On a 1080 by 1920 screen the band is
        // 0,0,1080,192 and the point is 540,96. Orientation is passed as 0 here.
        int fromX = notificationRect.width() / 2;
        int fromY = notificationRect.height() / 2;
        int toX = notificationRect.width() / 2;
        int toY = notificationRect.height() / 2;
        ViewTarget viewWidget = new ViewTarget(notificationRect, true,
                ApiProvider.getInstance().describe(notification), false);
        return new AdPlacementConfig(screenWidth, screenHeight, 0, tablet, false, false, fromX, fromY,
                toX, toY, viewWidget);
    }

    private AdPlacementConfig fromLaunch(UserLaunchAction launch) {
        Rect screenRect = ScreenUtils.screenRect();
        // square marker centred on the screen
        int halfSize = screenRect.width() / 10;
        int centerX = screenRect.width() / 2;
        int centerY = screenRect.height() / 2;
        // halfSize is a tenth of the width, so the side is a fifth. On 1080 by 1920 the square
        // runs from 432,852 to 648,1068 around 540,960.
        Rect activityRect = new Rect(centerX - halfSize, centerY - halfSize, centerX + halfSize,
                halfSize + centerY);

        int screenWidth = screenRect.width();
        int screenHeight = screenRect.height();
        boolean tablet = ApiProvider.getInstance().isWatch();
        ViewTarget viewWidget = new ViewTarget(activityRect, true,
                ApiProvider.getInstance().describe(launch.getActivity()), false);
        return new AdPlacementConfig(screenWidth, screenHeight, 0, tablet, false, false, centerX, centerY,
                centerX, centerY, viewWidget);
    }

    /**
     * Uses the same centred square as fromLaunch. The market package is the full-screen parent
     * target, and the product description is prefixed with "Purchase ".
     */
    private AdPlacementConfig fromProduct(InAppProduct product) {
        Rect screenRect = ScreenUtils.screenRect();
        // square marker centred on the screen
        int halfSize = screenRect.width() / 10;
        int centerX = screenRect.width() / 2;
        int centerY = screenRect.height() / 2;
        Rect productRect = new Rect(centerX - halfSize, centerY - halfSize, centerX + halfSize,
                halfSize + centerY);

        int screenWidth = screenRect.width();
        int screenHeight = screenRect.height();
        boolean tablet = ApiProvider.getInstance().isWatch();
        ViewTarget appTarget = new ViewTarget(screenRect, false, product.getMarket()
                .getPackageName(), true);
        ViewTarget billingTarget = new ViewTarget(productRect, true, "Purchase " +
                ApiProvider.getInstance().describeAny(product), false);

        return new AdPlacementConfig(screenWidth, screenHeight, 0, tablet, false, false, centerX, centerY,
                centerX, centerY, appTarget, billingTarget);
    }

    /**
     * Same layout as fromProduct, labelled "Install " plus the app name.
     */
    private AdPlacementConfig fromMarket(Market market) {
        Rect screenRect = ScreenUtils.screenRect();
        // square marker centred on the screen
        int halfSize = screenRect.width() / 10;
        int centerX = screenRect.width() / 2;
        int centerY = screenRect.height() / 2;
        Rect appBillingRect = new Rect(centerX - halfSize, centerY - halfSize, centerX + halfSize,
                halfSize + centerY);

        int screenWidth = screenRect.width();
        int screenHeight = screenRect.height();
        boolean tablet = ApiProvider.getInstance().isWatch();
        ViewTarget appTarget = new ViewTarget(screenRect, false, market.getPackageName(), true);
        ViewTarget appBillingTarget = new ViewTarget(appBillingRect, true, "Install " +
                ApiProvider.getInstance().getAppLabel(), false);

        return new AdPlacementConfig(screenWidth, screenHeight, 0, tablet, false, false, centerX, centerY,
                centerX, centerY, appTarget, appBillingTarget);
    }

    /**
     * Null values and empty strings are dropped and leave any existing entry for the key in place.
     * Integral types, including Character, are stored as long, so 'A' becomes 65. Anything not
     * listed falls back to describeValue and is dropped when that returns null.
     */
    public ProbeBuilder put(String key, Object value) {
        if (value == null) {
            return this;
        }

        if (value instanceof CharSequence) {
            CharSequence string = (CharSequence) value;
            if (string.length() > 0) {
                putParam(key, ParamValue.ofString(value.toString()));
            }
        } else if (value instanceof Enum) {
            putParam(key, ParamValue.ofString(value.toString()));
        } else if (value instanceof Integer) {
            Integer integer = (Integer) value;
            putParam(key, ParamValue.ofLong(integer));
        } else if (value instanceof Short) {
            Short shrt = (Short) value;
            putParam(key, ParamValue.ofLong(shrt));
        } else if (value instanceof Byte) {
            Byte byt = (Byte) value;
            putParam(key, ParamValue.ofLong(byt));
        } else if (value instanceof Character) {
            Character chr = (Character) value;
            putParam(key, ParamValue.ofLong(chr));
        } else if (value instanceof Long) {
            Long lng = (Long) value;
            putParam(key, ParamValue.ofLong(lng));
        } else if (value instanceof Float) {
            Float flt = (Float) value;
            // Widening keeps the float's binary value, so 0.1f is stored as 0.10000000149011612,
            // not 0.1.
            putParam(key, ParamValue.ofDouble(Double.valueOf(flt)));
        } else if (value instanceof Double) {
            Double dbl = (Double) value;
            putParam(key, ParamValue.ofDouble(dbl));
        } else if (value instanceof Boolean) {
            Boolean bool = (Boolean) value;
            putParam(key, ParamValue.ofBoolean(bool));
        } else {
            CharSequence string = ApiProvider.getInstance().describeAny(value);
            if (string != null) {
                putParam(key, ParamValue.ofString(string.toString()));
            }
        }

        return this;
    }

    public ProbeBuilder setEnabled(boolean enabled, boolean sticky) {
        this.enabled = enabled;
        this.sticky = sticky;
        return this;
    }

    public ProbeBuilder setTimed(boolean timed) {
        hasTimestamp = timed;
        return this;
    }

    public ProbeBuilder setVisible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public ProbeBuilder setForeground(boolean foreground) {
        this.foreground = foreground;
        return this;
    }

    public ProbeBuilder setTracked(boolean tracked) {
        this.tracked = tracked;
        return this;
    }

    /**
     * A null description clears any earlier one, and the timestamp flag is set whatever the value.
     */
    public ProbeBuilder setTimestamp(long timestamp, CharSequence description) {
        this.hasTimestamp = true;
        this.timestamp = timestamp;
        this.description = description == null ? null : description.toString();
        return this;
    }

    /**
     * Same type rules as put, but every value becomes text, so a Character stays a character
     * instead of its code. Null and empty strings keep the previous label.
     */
    public ProbeBuilder setLabel(Object value) {
        if (value == null) {
            return this;
        }

        if (value instanceof CharSequence) {
            CharSequence string = (CharSequence) value;
            if (string.length() > 0) {
                label = value.toString();
            }
        } else if (value instanceof Enum) {
            label = value.toString();
        } else if (value instanceof Integer) {
            label = value.toString();
        } else if (value instanceof Short) {
            label = value.toString();
        } else if (value instanceof Byte) {
            label = value.toString();
        } else if (value instanceof Character) {
            label = value.toString();
        } else if (value instanceof Long) {
            label = value.toString();
        } else if (value instanceof Float) {
            label = value.toString();
        } else if (value instanceof Double) {
            label = value.toString();
        } else if (value instanceof Boolean) {
            label = value.toString();
        } else {
            CharSequence string = ApiProvider.getInstance().describeAny(value);
            if (string != null) {
                label = string.toString();
            }
        }

        return this;
    }

    /**
     * Only hasError and handled survive write; the throwable and its location live only in memory.
     * A Throwable matches none of the listed types, so the label becomes describeValue of the
     * error. It stays as it was when that returns null.
     */
    public ProbeBuilder setError(Throwable error, boolean handled) {
        this.error = error;
        this.handled = handled;
        this.hasError = true;
        this.errorLocation = ErrorTracker.getInstance().findCrashLocation(error);
        setLabel(error);
        return this;
    }

    /**
     * A AdPlacementConfig is kept as given. Null or any unlisted type leaves the current action
     * unchanged.
     */
    public ProbeBuilder setAction(Object object) {
        if (object instanceof AdPlacementConfig) {
            action = ((AdPlacementConfig) object);
        } else if (object instanceof UserNotificationAction) {
            action = fromNotification(((UserNotificationAction) object));
        } else if (object instanceof UserTouchAction) {
            action = fromTouch(((UserTouchAction) object));
        } else if (object instanceof UserInputAction) {
            action = fromInput(((UserInputAction) object));
        } else if (object instanceof UserLaunchAction) {
            action = fromLaunch(((UserLaunchAction) object));
        } else if (object instanceof InAppProduct) {
            action = fromProduct((InAppProduct) object);
        } else if (object instanceof Market) {
            action = fromMarket((Market) object);
        }

        return this;
    }

    /**
     * Once 20 parameters are held, further names are ignored silently and skip the validity check.
     * This includes updates to keys already present. Below the cap an invalid name throws.
     */
    private void putParam(String name, ParamValue value) {
        if (params.size() < 20) {
            if (ParamNames.isValid(name)) {
                params.put(name, value);
            } else {
                throw new RuntimeException("Invalid parameter name " + name);
            }
        }
    }

    public void write(DataOutputStream stream) throws IOException {
        stream.writeInt(1);

        // label and description are each preceded by a presence flag so that null round-trips.
        // writeUTF throws UTFDataFormatException for strings over 65535 encoded bytes.
        stream.writeBoolean(label != null);
        if (label != null) {
            stream.writeUTF(label);
        }

        // HashMap order is unspecified, and the reader does not depend on it.
        stream.writeInt(params.size());
        for (Map.Entry<String, ParamValue> entry : params.entrySet()) {
            stream.writeUTF(entry.getKey());
            ParamValue value = entry.getValue();
            if (value.stringValue != null) {
                stream.writeInt(0);
                stream.writeUTF(value.stringValue);
            } else if (value.longValue != null) {
                stream.writeInt(1);
                stream.writeLong(value.longValue);
            } else if (value.doubleValue != null) {
                stream.writeInt(2);
                stream.writeDouble(value.doubleValue);
            } else if (value.boolValue != null) {
                stream.writeInt(3);
                stream.writeBoolean(value.boolValue);
            }
        }

        stream.writeBoolean(enabled);
        stream.writeBoolean(visible);
        stream.writeBoolean(foreground);
        stream.writeBoolean(tracked);
        stream.writeBoolean(hasTimestamp);
        stream.writeBoolean(description != null);
        if (description != null) {
            stream.writeUTF(description);
        }

        stream.writeLong(timestamp);
        stream.writeBoolean(hasError);
        stream.writeBoolean(handled);
    }

    /**
     * Falls back to "invalid" when JSON encoding fails, so this never throws JSONException.
     */
    @Override
    public String toString() {
        try {
            return new EventRecord(this).toJson().toString();
        }
        catch (JSONException e) {
            return "invalid";
        }
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The declared RuntimeException return only lets callers write throw; this method never
        // returns normally.
        throw (T) thrown;
    }
}
