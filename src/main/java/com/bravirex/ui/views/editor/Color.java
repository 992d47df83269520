/*
 * Holds one colour as a packed ARGB int, built from a raw int or from red, green and blue parts.
 * It reads back the packed value or single channels through android.graphics.Color. The static
 * block registers the class and builds the shared named constants, and since no method changes
 * argb after construction, those constants can be shared. Each method and the static block report
 * entry and errors to AppRuntime when the flags are set and rethrow any Throwable, which in the
 * static block makes class initialisation fail.
 */
package com.bravirex.ui.views.editor;

import abcd.AppRuntime;
import abcd.ClassMeta;
import abcd.ErrorFlag;
import abcd.FieldMeta;
import abcd.MethodMeta;
import abcd.TraceFlag;

@ClassMeta(clazz = 6492191410948779948L, container = 6492191410948779948L, user = true)
public class Color {
    @TraceFlag
    private static boolean traceCalls;
    @ErrorFlag
    private static boolean traceErrors;
    @FieldMeta(field = 919673260545776688L)
    public static final Color GRAY;
    @FieldMeta(field = 612070294275368832L)
    public static final Color RED;
    @FieldMeta(field = -184314533036078367L)
    public static final Color BLUE;
    @FieldMeta(field = 254355189973469440L)
    public static final Color WHITE;
    /**
     * Its packed value is 0; Graphics.fillRect and fillCircle draw nothing for a fill colour of
     * exactly this value.
     */
    @FieldMeta(field = -3600810032043555089L)
    public static final Color TRANSPARENT;
    /**
     * The whole colour in one int, with alpha, red, green and blue taking eight bits each from
     * high to low.
     */
    @FieldMeta(field = -185066425551304953L)
    private int argb;
    @FieldMeta(field = -537349335314485064L)
    public static final Color BLACK;

    static {
        try {
            AppRuntime.registerClass(Color.class);
            if (traceCalls) AppRuntime.onEnter(-3098658488094903240L, null);
            new Color(-256);
            RED = new Color(-65536);
            new Color(-16711936);
            new Color(-256);
            BLUE = new Color(-16776961);
            BLACK = new Color(-16777216);
            GRAY = new Color(-5592406);
            WHITE = new Color(-1);
            TRANSPARENT = new Color(0);
        } catch (Throwable t) {
            if (traceErrors) AppRuntime.onError(t, -3098658488094903240L, null);
            throw t;
        }
    }

    /**
     * Stores the packed value as given, so alpha comes from the top byte with no checks.
     */
    @MethodMeta(method = -8043097216328309511L)
    public Color(int argb) {
        try {
            if (traceCalls) AppRuntime.onEnterWithInt(-303326007008433040L, null, argb);
            this.argb = argb;
        } catch (Throwable t) {
            if (traceErrors) AppRuntime.onErrorWithArg(t, -303326007008433040L, null, new Integer(argb));
            throw t;
        }
    }

    @MethodMeta(method = 1069118389452029379L)
    public Color(int r, int g, int b) {
        try {
            if (traceCalls) AppRuntime.onEnterWithThreeArgs(362859759547748232L, null, new Integer(r), new Integer(g), new Integer(b));
            // android.graphics.Color.rgb sets alpha to 255, so this constructor yields an opaque
            // colour; each part is meant to be 0 to 255.
            this.argb = android.graphics.Color.rgb(r, g, b);
        } catch (Throwable t) {
            if (traceErrors) AppRuntime.onErrorWithThreeArgs(t, 362859759547748232L, null, new Integer(r), new Integer(g), new Integer(b));
            throw t;
        }
    }

    /**
     * Channel getters pull one byte out of argb: for new Color(10, 20, 30), this returns 30,
     * getGreen returns 20 and getRed returns 10.
     */
    @MethodMeta(method = 1926665356987114800L)
    public int getBlue() {
        try {
            if (traceCalls) AppRuntime.onEnter(441344079061245872L, this);
            return android.graphics.Color.blue(this.argb);
        } catch (Throwable t) {
            if (traceErrors) AppRuntime.onError(t, 441344079061245872L, this);
            throw t;
        }
    }

    @MethodMeta(method = -798994261621720549L)
    public int getGreen() {
        try {
            if (traceCalls) AppRuntime.onEnter(1082312235448296885L, this);
            return android.graphics.Color.green(this.argb);
        } catch (Throwable t) {
            if (traceErrors) AppRuntime.onError(t, 1082312235448296885L, this);
            throw t;
        }
    }

    @MethodMeta(method = 660208542464966607L)
    public int getRed() {
        try {
            if (traceCalls) AppRuntime.onEnter(-1136188183739628115L, this);
            return android.graphics.Color.red(this.argb);
        } catch (Throwable t) {
            if (traceErrors) AppRuntime.onError(t, -1136188183739628115L, this);
            throw t;
        }
    }

    /**
     * Colours from separate constructor calls are equal exactly when their packed values match,
     * whichever constructor made them.
     */
    @Override
    @MethodMeta(method = -319192699793507200L)
    public boolean equals(Object c) {
        try {
            if (traceCalls) AppRuntime.onEnterWithArg(-220527811300145816L, this, c);
            // Null and non-Color arguments fail the instanceof test and give false.
            if (!(c instanceof Color) || ((Color) c).argb != this.argb) {
                return false;
            }
            return true;
        } catch (Throwable t) {
            if (traceErrors) AppRuntime.onErrorWithArg(t, -220527811300145816L, this, c);
            throw t;
        }
    }

    /**
     * Returns the raw packed value that Graphics hands to its Paints.
     */
    @MethodMeta(method = 1907145539930966636L)
    public int getArgb() {
        try {
            if (traceCalls) AppRuntime.onEnter(434725182517891456L, this);
            return this.argb;
        } catch (Throwable t) {
            if (traceErrors) AppRuntime.onError(t, 434725182517891456L, this);
            throw t;
        }
    }
}
