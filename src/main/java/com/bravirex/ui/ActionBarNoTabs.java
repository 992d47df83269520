/*
 * Paints an action bar background as a single filled shape with a drop shadow, with its left edge
 * following the activity's left offset. On every call, draw reads the bounds, screen density and
 * left offset, and builds a fresh anti-aliased Paint with colors from resources. It then passes
 * the shape's edges and corner radii to drawRoundRectShadow, which sizes a RoundRectShape and
 * draws it at the given position. Only the bottom-left corner is rounded. Every method reports
 * entry and failure to Tracer when the static flags are set, and rethrows any error.
 */
package com.bravirex.ui;

import abcd.ClassMeta;
import abcd.FieldMeta;
import abcd.MethodMeta;
import abcd.ErrorFlag;
import abcd.TraceFlag;
import abcd.Tracer;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.shapes.RoundRectShape;

@ClassMeta(clazz = 1290225752860614315L, container = 1290225752860614315L, user = true)
public class ActionBarNoTabs extends Drawable {
   
   @TraceFlag
   private static boolean traceEnabled;
   @ErrorFlag
   private static boolean errorTraceEnabled;
   /**
    * Source of resources and of the left offset; it is read on each draw, so it must be non-null
    * before the drawable is drawn.
    */
   @FieldMeta(field = -1783738127019336125L)
   private MainActivity activity;
   
   static {
      Tracer.registerClass(ActionBarNoTabs.class);
   }
   
   @MethodMeta(method = -171620133194561899L)
   public ActionBarNoTabs(final MainActivity activity) {
      super();
      try {
         if ( traceEnabled ) {
            Tracer.methodEnteredWithArg(-5717877600934059696L, null, activity);
         }
         this.activity = activity;
      } catch (Throwable e) {
         if ( errorTraceEnabled ) {
            Tracer.methodFailedWithArg(e, -5717877600934059696L, null, activity);
         }
         throw e;
      }
   }
   
   /**
    * RoundRectShape draws from its own origin, so the canvas is translated to the left and top
    * edges; save and restore keep that translation from affecting later drawing on the same
    * canvas.
    */
   @MethodMeta(method = -4306881569060215611L)
   private void drawRoundRectShadow(final Canvas canvas, final float left, final float top, final float right, final float bottom, final float topLeftRadius, final float topRightRadius, final float bottomLeftRadius, final float bottomRightRadius, final Paint paint) {
      try {
         if ( traceEnabled ) {
            Tracer.methodEnteredWithArgs(-874037161975678769L, this, new Object[] { canvas, new Float(left), new Float(top), new Float(right), new Float(bottom), new Float(topLeftRadius), new Float(topRightRadius), new Float(bottomLeftRadius), new Float(bottomRightRadius), paint });
         }
         canvas.save();
         // The eight radii are x/y pairs running clockwise from the top-left corner: top-left,
         // top-right, bottom-right, bottom-left. The null inset and inner radii make a solid
         // shape.
         final RoundRectShape roundRectShape = new RoundRectShape(new float[] { topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius }, null, null);
         // Sizes the shape from the given edges; for example, left 10 and right 110 give a width
         // of 100.
         roundRectShape.resize(right - left, bottom - top);
         canvas.translate(left, top);
         roundRectShape.draw(canvas, paint);
         canvas.restore();
      } catch (Throwable e) {
         if ( errorTraceEnabled ) {
            Tracer.methodFailedWithArgs(e, -874037161975678769L, this, new Object[] { canvas, new Float(left), new Float(top), new Float(right), new Float(bottom), new Float(topLeftRadius), new Float(topRightRadius), new Float(bottomLeftRadius), new Float(bottomRightRadius), paint });
         }
         throw e;
      }
   }
   
   @Override
   @MethodMeta(method = -256807712321080L)
   public void draw(final Canvas canvas) {
      try {
         if ( traceEnabled ) {
            Tracer.methodEnteredWithArg(941230264274022204L, this, canvas);
         }
         final Rect bounds = this.getBounds();
         final float density = this.activity.getResources().getDisplayMetrics().density;
         final float leftOffset = this.activity.getLeftOffset();
         // Sizes scale with density; at density 2 the shadow blur is 4 px, the inset is 6 px and
         // the bottom-left radius is 26 px.
         final float shadowRadius = 2.0f * density;
         final float inset = 3.0f * density;
         // 1 is Paint.ANTI_ALIAS_FLAG, which smooths the rounded corner.
         final Paint paint = new Paint(1);
         // An x offset of -shadowRadius and a y offset of +shadowRadius cast the shadow down and
         // to the left.
         paint.setShadowLayer(shadowRadius, -shadowRadius, shadowRadius, this.activity.getResources().getColor(R.color.actionbar_shadow));
         paint.setColor(this.activity.getResources().getColor(R.color.actionbar_background));
         // Example: bounds 0,0 to 400,100 at density 2 with a left offset of 0 give edges 6, -6,
         // 406, 94. Only the left edge, the bottom edge and their shadow then fall inside the
         // bounds.
         this.drawRoundRectShadow(canvas, leftOffset + inset, bounds.top - inset, bounds.right + inset, bounds.bottom - inset, 0.0f, 0.0f, 13.0f * density, 0.0f, paint);
      } catch (Throwable e) {
         if ( errorTraceEnabled ) {
            Tracer.methodFailedWithArg(e, 941230264274022204L, this, canvas);
         }
         throw e;
      }
   }
   
   /**
    * Translucent, because the shadow and the rounded corner leave pixels partly or fully
    * uncovered.
    */
   @MethodMeta(method = 4542588601946540624L)
   public int getOpacity() {
      try {
         if ( traceEnabled ) {
            Tracer.methodEntered(11479826695116416L, this);
         }
         // -3 is PixelFormat.TRANSLUCENT.
         return -3;
      } catch (Throwable e) {
         if ( errorTraceEnabled ) {
            Tracer.methodFailed(e, 11479826695116416L, this);
         }
         throw e;
      }
   }
   
   /**
    * Only reports entry; the alpha value does not change what draw paints.
    */
   @MethodMeta(method = 1665766039509202452L)
   public void setAlpha(final int alpha) {
      try {
         if ( traceEnabled ) {
            Tracer.methodEnteredWithInt(226122081121546584L, this, alpha);
         }
      } catch (Throwable e) {
         if ( errorTraceEnabled ) {
            Tracer.methodFailedWithArg(e, 226122081121546584L, this, new Integer(alpha));
         }
         throw e;
      }
   }
   
   /**
    * Only reports entry; draw builds its own Paint, which never receives this filter.
    */
   @MethodMeta(method = -2510686491530276333L)
   public void setColorFilter(final ColorFilter colorFilter) {
      try {
         if ( traceEnabled ) {
            Tracer.methodEnteredWithArg(1102827172513932925L, this, colorFilter);
         }
      } catch (Throwable e) {
         if ( errorTraceEnabled ) {
            Tracer.methodFailedWithArg(e, 1102827172513932925L, this, colorFilter);
         }
         throw e;
      }
   }
}
