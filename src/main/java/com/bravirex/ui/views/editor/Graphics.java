/*
 * Wraps an Android Canvas with the editor's drawing calls, keeping four Paints: stroke for lines
 * and outlines, fill for filled shapes, text for glyphs and bitmap for scaled images. setColor
 * pushes one colour into the stroke, fill and text paints together, and applyFont sets the text
 * paint, so both must be called before the drawing they affect. getColor reads the colour back
 * from the stroke paint. pushClip saves canvas state and narrows the clip, so each pushClip needs
 * one matching restore. Each method reports entry and errors to AppRuntime when its flags are set
 * and rethrows any Throwable.
 */
package com.bravirex.ui.views.editor;

import abcd.AppRuntime;
import abcd.ClassMeta;
import abcd.ErrorFlag;
import abcd.FieldMeta;
import abcd.MethodMeta;
import abcd.TraceFlag;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;

@ClassMeta(clazz = -7353299014352688448L, container = -7353299014352688448L, user = true)
public class Graphics {
    @TraceFlag
    private static boolean traceCalls;
    @ErrorFlag
    private static boolean traceErrors;
    static {
        AppRuntime.registerClass(Graphics.class);
    }
    /**
     * The target canvas; every drawing and clip call goes straight to it.
     */
    @FieldMeta(field = -2213565451470930465L)
    private Canvas canvas;
    /**
     * Anti-aliased paint for drawText, drawChars and getTextWidths; its size, typeface and fake
     * bold come from applyFont.
     */
    @FieldMeta(field = 3507393379949630652L)
    private Paint textPaint;
    /**
     * Paint with bitmap filtering, used only by drawBitmap.
     */
    @FieldMeta(field = -4474959875070306480L)
    private Paint bitmapPaint;
    /**
     * Stroke-style paint for lines and rectangle outlines; anti-aliasing starts off and is toggled
     * by setAntiAlias, and its colour is what getColor returns.
     */
    @FieldMeta(field = -3299873652161921989L)
    private Paint strokePaint;
    /**
     * Anti-aliased paint for fillRect and fillCircle.
     */
    @FieldMeta(field = 3989908510166070084L)
    private Paint fillPaint;

    @MethodMeta(method = -184470696947935573L)
    public Graphics(Canvas canvas) {
        try {
            if (traceCalls) AppRuntime.onEnterWithArg(-605090856915988128L, null, canvas);
            this.canvas = canvas;
            Paint paint = new Paint();
            this.strokePaint = paint;
            paint.setStyle(Style.STROKE);
            // Flag value 1 is Paint.ANTI_ALIAS_FLAG, which makes the fill and text paints
            // anti-aliased.
            this.fillPaint = new Paint(1);
            this.textPaint = new Paint(1);
            Paint paint2 = new Paint();
            this.bitmapPaint = paint2;
            // Filtering smooths bitmaps when drawBitmap scales them.
            paint2.setFilterBitmap(true);
        } catch (Throwable t) {
            if (traceErrors) AppRuntime.onErrorWithArg(t, -605090856915988128L, null, canvas);
            throw t;
        }
    }

    @MethodMeta(method = -1688885209347303536L)
    public void drawIcon(Icon icon, float x, float y) {
        try {
            if (traceCalls) AppRuntime.onEnterWithThreeArgs(-1315060682333460484L, this, icon, new Float(x), new Float(y));
        } catch (Throwable t) {
            if (traceErrors) AppRuntime.onErrorWithThreeArgs(t, -1315060682333460484L, this, icon, new Float(x), new Float(y));
            throw t;
        }
    }

    @MethodMeta(method = 5673559600872292129L)
    public Rect getClipBounds() {
        try {
            if (traceCalls) AppRuntime.onEnter(4876262564070465135L, this);
            // Returns the canvas clip as an Android Rect; getClip gives the same bounds wrapped in
            // an EditorRect.
            return this.canvas.getClipBounds();
        } catch (Throwable t) {
            if (traceErrors) AppRuntime.onError(t, 4876262564070465135L, this);
            throw t;
        }
    }

    /**
     * Draws the whole bitmap with its top-left corner at x, y, scaled by scale in both directions.
     */
    @MethodMeta(method = -2200408913594050480L)
    public void drawBitmap(Bitmap bitmap, float x, float y, float scale) {
        try {
            if (traceCalls) AppRuntime.onEnterWithFourArgs(652176900922497600L, this, bitmap, new Float(x), new Float(y), new Float(scale));
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // For example, a 100 by 50 bitmap at (10, 20) with scale 2 lands in the rectangle from
            // (10, 20) to (210, 120).
            this.canvas.drawBitmap(bitmap, new Rect(0, 0, width, height), new RectF(x, y, (((float) width) * scale) + x, (((float) height) * scale) + y), this.bitmapPaint);
        } catch (Throwable t) {
            if (traceErrors) AppRuntime.onErrorWithFourArgs(t, 652176900922497600L, this, bitmap, new Float(x), new Float(y), new Float(scale));
            throw t;
        }
    }

    @MethodMeta(method = -650028980657555968L)
    public void drawLine(float x1, float y1, float x2, float y2) {
        try {
            if (traceCalls) AppRuntime.onEnterWithFourArgs(85231327918887104L, this, new Float(x1), new Float(y1), new Float(x2), new Float(y2));
            this.canvas.drawLine(x1, y1, x2, y2, this.strokePaint);
        } catch (Throwable t) {
            if (traceErrors) AppRuntime.onErrorWithFourArgs(t, 85231327918887104L, this, new Float(x1), new Float(y1), new Float(x2), new Float(y2));
            throw t;
        }
    }

    /**
     * Measures count characters of text starting at index, writing one advance width per character
     * into widths and returning the count written; widths needs room for count entries, and the
     * range must lie within text.
     */
    @MethodMeta(method = -4595350801890750120L)
    public int getTextWidths(char[] text, int index, int count, float[] widths) {
        try {
            if (traceCalls) AppRuntime.onEnterWithFourArgs(1153499729721352500L, this, text, new Integer(index), new Integer(count), widths);
            return this.textPaint.getTextWidths(new String(text, index, count), widths);
        } catch (Throwable t) {
            if (traceErrors) AppRuntime.onErrorWithFourArgs(t, 1153499729721352500L, this, text, new Integer(index), new Integer(count), widths);
            throw t;
        }
    }

    /**
     * Pops the state saved by the latest pushClip, bringing back the previous clip; calling it
     * more times than pushClip unbalances the canvas save stack.
     */
    @MethodMeta(method = -2552030789454592656L)
    public void restore() {
        try {
            if (traceCalls) AppRuntime.onEnter(2432366999634788436L, this);
            this.canvas.restore();
        } catch (Throwable t) {
            if (traceErrors) AppRuntime.onError(t, 2432366999634788436L, this);
            throw t;
        }
    }

    @MethodMeta(method = 119812683952080405L)
    public void pushClip(EditorRect clip) {
        try {
            if (traceCalls) AppRuntime.onEnterWithArg(-211898888076645445L, this, clip);
            // The save comes first so that restore can undo the clip, because clipRect only
            // narrows the current clip.
            this.canvas.save();
            this.canvas.clipRect(clip.toRectF());
        } catch (Throwable t) {
            if (traceErrors) AppRuntime.onErrorWithArg(t, -211898888076645445L, this, clip);
            throw t;
        }
    }

    /**
     * y is the text baseline, not its top, as with Canvas.drawText.
     */
    @MethodMeta(method = 6931311577100271501L)
    public void drawText(String text, float x, float y) {
        try {
            if (traceCalls) AppRuntime.onEnterWithThreeArgs(2109645515561433155L, this, text, new Float(x), new Float(y));
            this.canvas.drawText(text, x, y, this.textPaint);
        } catch (Throwable t) {
            if (traceErrors) AppRuntime.onErrorWithThreeArgs(t, 2109645515561433155L, this, text, new Float(x), new Float(y));
            throw t;
        }
    }

    /**
     * Only the stroke paint changes; the fill and text paints stay anti-aliased.
     */
    @MethodMeta(method = 3454074372076333115L)
    public void setAntiAlias(boolean z) {
        try {
            if (traceCalls) AppRuntime.onEnterWithBoolean(-2318619284510447015L, this, z);
            this.strokePaint.setAntiAlias(z);
        } catch (Throwable t) {
            if (traceErrors) AppRuntime.onErrorWithArg(t, -2318619284510447015L, this, new Boolean(z));
            throw t;
        }
    }

    /**
     * After this call, all three paints share one colour, so strokes, fills and text use it until
     * the next setColor.
     */
    @MethodMeta(method = -732828966381586416L)
    public void setColor(Color color) {
        try {
            if (traceCalls) AppRuntime.onEnterWithArg(959789661939208100L, this, color);
            this.strokePaint.setColor(color.getArgb());
            this.fillPaint.setColor(color.getArgb());
            this.textPaint.setColor(color.getArgb());
        } catch (Throwable t) {
            if (traceErrors) AppRuntime.onErrorWithArg(t, 959789661939208100L, this, color);
            throw t;
        }
    }

    /**
     * Outlines a rectangle given by origin and size, converted to the canvas's left, top, right
     * and bottom: x 10, y 5, width 30, height 20 gives 10, 5, 40, 25.
     */
    @MethodMeta(method = -794837121601894568L)
    public void strokeRect(float x, float y, float width, float height) {
        try {
            if (traceCalls) AppRuntime.onEnterWithFourArgs(46722204233201740L, this, new Float(x), new Float(y), new Float(width), new Float(height));
            this.canvas.drawRect(x, y, x + width, y + height, this.strokePaint);
        } catch (Throwable t) {
            if (traceErrors) AppRuntime.onErrorWithFourArgs(t, 46722204233201740L, this, new Float(x), new Float(y), new Float(width), new Float(height));
            throw t;
        }
    }

    /**
     * Affects only the text paint, so it must come before any text drawing or measuring that
     * should use this font.
     */
    @MethodMeta(method = -984022123941961152L)
    public void applyFont(Font font) {
        try {
            if (traceCalls) AppRuntime.onEnterWithArg(456265781125297260L, this, font);
            this.textPaint.setTextSize(font.textSize);
            this.textPaint.setTypeface(font.typeface);
            this.textPaint.setFakeBoldText(font.isFakeBoldText);
        } catch (Throwable t) {
            if (traceErrors) AppRuntime.onErrorWithArg(t, 456265781125297260L, this, font);
            throw t;
        }
    }

    @MethodMeta(method = 4196321453104911096L)
    public void fillCircle(float cx, float cy, float radius) {
        try {
            if (traceCalls) AppRuntime.onEnterWithThreeArgs(955626142363528364L, this, new Float(cx), new Float(cy), new Float(radius));
            // A fill colour of exactly 0, the TRANSPARENT value, draws nothing, while other
            // colours with zero alpha but nonzero colour bits still reach the canvas.
            if (this.fillPaint.getColor() != 0) {
                this.canvas.drawCircle(cx, cy, radius, this.fillPaint);
            }
        } catch (Throwable t) {
            if (traceErrors) AppRuntime.onErrorWithThreeArgs(t, 955626142363528364L, this, new Float(cx), new Float(cy), new Float(radius));
            throw t;
        }
    }

    /**
     * Draws count characters of text from index with the baseline at y, without building a String.
     */
    @MethodMeta(method = -1653948695343659109L)
    public void drawChars(char[] text, int index, int count, float x, float y) {
        try {
            if (traceCalls) AppRuntime.onEnterWithFiveArgs(-1013972955537744643L, this, text, new Integer(index), new Integer(count), new Float(x), new Float(y));
            this.canvas.drawText(text, index, count, x, y, this.textPaint);
        } catch (Throwable t) {
            if (traceErrors) AppRuntime.onErrorWithFiveArgs(t, -1013972955537744643L, this, text, new Integer(index), new Integer(count), new Float(x), new Float(y));
            throw t;
        }
    }

    /**
     * Builds a new EditorRect from the clip bounds on every call.
     */
    @MethodMeta(method = -1308295638484807805L)
    public EditorRect getClip() {
        try {
            if (traceCalls) AppRuntime.onEnter(4280198593186125045L, this);
            return new EditorRect(this.canvas.getClipBounds());
        } catch (Throwable t) {
            if (traceErrors) AppRuntime.onError(t, 4280198593186125045L, this);
            throw t;
        }
    }

    @MethodMeta(method = -552269127029346053L)
    public void fillRect(float x, float y, float width, float height) {
        try {
            if (traceCalls) AppRuntime.onEnterWithFourArgs(122880596251106365L, this, new Float(x), new Float(y), new Float(width), new Float(height));
            // Uses the same zero-colour skip as fillCircle; width and height are added to x and y
            // to form the right and bottom edges.
            if (this.fillPaint.getColor() != 0) {
                this.canvas.drawRect(x, y, x + width, y + height, this.fillPaint);
            }
        } catch (Throwable t) {
            if (traceErrors) AppRuntime.onErrorWithFourArgs(t, 122880596251106365L, this, new Float(x), new Float(y), new Float(width), new Float(height));
            throw t;
        }
    }

    /**
     * Draws one line with a temporary stroke width.
     */
    @MethodMeta(method = -1311837500239079L)
    public void drawLineWithWidth(float x1, float y1, float x2, float y2, float width) {
        try {
            if (traceCalls) AppRuntime.onEnterWithFiveArgs(1733723798634145899L, this, new Float(x1), new Float(y1), new Float(x2), new Float(y2), new Float(width));
            this.strokePaint.setStrokeWidth(width);
            this.canvas.drawLine(x1, y1, x2, y2, this.strokePaint);
            // The width goes back to 1.0, not to its earlier value, so later strokes are 1.0 wide
            // until something changes it.
            this.strokePaint.setStrokeWidth(1.0f);
        } catch (Throwable t) {
            if (traceErrors) AppRuntime.onErrorWithFiveArgs(t, 1733723798634145899L, this, new Float(x1), new Float(y1), new Float(x2), new Float(y2), new Float(width));
            throw t;
        }
    }

    /**
     * Returns a new Color from the stroke paint, which after setColor equals the colour last set.
     */
    @MethodMeta(method = -3188259473920950533L)
    public Color getColor() {
        try {
            if (traceCalls) AppRuntime.onEnter(2692424755444517745L, this);
            return new Color(this.strokePaint.getColor());
        } catch (Throwable t) {
            if (traceErrors) AppRuntime.onError(t, 2692424755444517745L, this);
            throw t;
        }
    }
}
