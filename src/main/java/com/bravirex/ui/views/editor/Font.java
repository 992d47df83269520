/*
 * Describes a text style as a Typeface, a text size and a fake-bold flag, which Graphics.applyFont
 * copies onto its text Paint. The constructor derives the styled typeface and decides whether bold
 * must be faked. needsFakeBold measures a sample word in bold and regular forms to tell whether a
 * typeface renders bold any wider. Each method reports to AppRuntime when its flags are set and
 * rethrows any Throwable.
 */
package com.bravirex.ui.views.editor;

import abcd.AppRuntime;
import abcd.ClassMeta;
import abcd.ErrorFlag;
import abcd.FieldMeta;
import abcd.MethodMeta;
import abcd.TraceFlag;

import android.graphics.Paint;
import android.graphics.Typeface;

@ClassMeta(clazz = -1402906950571771580L, container = -1402906950571771580L, user = true)
public class Font {
    @TraceFlag
    private static boolean traceCalls;
    @ErrorFlag
    private static boolean traceErrors;
    static {
        AppRuntime.registerClass(Font.class);
    }
    @FieldMeta(field = -1637551485023879887L)
    public boolean isFakeBoldText;
    @FieldMeta(field = 2373894905434763165L)
    public float textSize;
    @FieldMeta(field = -2529342134261062800L)
    public Typeface typeface;

    /**
     * style is a Typeface style value, and bit 1 is the bold bit tested below, so both BOLD and
     * BOLD_ITALIC count as bold requests.
     */
    @MethodMeta(method = 1915883698849301808L)
    public Font(float textSize, Typeface typeface, int style) {
        try {
            if (traceCalls) AppRuntime.onEnterWithThreeArgs(-168337655888775669L, null, new Float(textSize), typeface, new Integer(style));
            this.typeface = Typeface.create(typeface, style);
            this.textSize = textSize;
            // Fake bold is used only when bold is requested and the created typeface is not bold
            // itself, i.e. no real bold variant exists.
            this.isFakeBoldText = (style & 1) != 0 && !this.typeface.isBold();
        } catch (Throwable t) {
            if (traceErrors) AppRuntime.onErrorWithThreeArgs(t, -168337655888775669L, null, new Float(textSize), typeface, new Integer(style));
            throw t;
        }
    }

    /**
     * Returns true when bold and regular renderings of the sample word have the same width, for
     * example 36.0 and 36.0; a bold width of 38.5 against a regular 36.0 gives false.
     */
    @MethodMeta(method = 7229334201788387325L)
    public static boolean needsFakeBold(Typeface typeface, float textSize) {
        try {
            if (traceCalls) AppRuntime.onEnterWithTwoArgs(1090149807440638067L, null, typeface, new Float(textSize));
            Typeface boldTypeface = Typeface.create(typeface, 1);
            // The bold measurement uses Paint fake bold whenever the created bold typeface is not
            // really bold, following the constructor's rule.
            float boldWidth = measureWidth(boldTypeface, textSize, !boldTypeface.isBold());
            float regularWidth = measureWidth(Typeface.create(typeface, 0), textSize, false);
            // Exact float equality is used, so any difference in width counts as different.
            return boldWidth == regularWidth;
        } catch (Throwable t) {
            if (traceErrors) AppRuntime.onErrorWithTwoArgs(t, 1090149807440638067L, null, typeface, new Float(textSize));
            throw t;
        }
    }

    /**
     * A fresh Paint is built per call, so measurements share no paint state; the sample word is
     * fixed.
     */
    @MethodMeta(method = 177289077408575968L)
    private static float measureWidth(Typeface typeface, float textSize, boolean isFakeBold) {
        try {
            if (traceCalls) AppRuntime.onEnterWithThreeArgs(-103938136445258752L, null, typeface, new Float(textSize), new Boolean(isFakeBold));
            Paint paint = new Paint();
            paint.setFakeBoldText(isFakeBold);
            paint.setTypeface(typeface);
            paint.setTextSize(textSize);
            return paint.measureText("public");
        } catch (Throwable t) {
            if (traceErrors) AppRuntime.onErrorWithThreeArgs(t, -103938136445258752L, null, typeface, new Float(textSize), new Boolean(isFakeBold));
            throw t;
        }
    }
}
