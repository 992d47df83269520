/*
 * Draws a flat bar across the drawable's width, pushed down a few density-independent pixels, with
 * a soft shadow cast upward. Its colours come from resources reached through the activity given to
 * the constructor. draw works out pixel sizes from the screen density, builds an anti-aliased
 * paint with a shadow layer, and passes a square-cornered rectangle to drawRoundRect, which
 * renders a RoundRectShape at a translated origin. Every method shares one wrapper: an optional
 * entry trace, and on any Throwable an optional error trace before the same throwable is rethrown
 * unchanged.
 */
package com.bravirex.ui;

import abcd.ClassMeta;
import abcd.FieldMeta;
import abcd.MethodMeta;
import abcd.TraceFlag;
import abcd.ErrorFlag;
import abcd.Tracer;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.shapes.RoundRectShape;

@ClassMeta(container=582954128950735584L,clazz=582954128950735584L,user=true)
public class SearchBarNoTabs extends Drawable
{
    /**
     * Both flags start false, since nothing in this file assigns them; while false, methods skip
     * all tracing and rethrow errors directly.
     */
    private @TraceFlag static boolean logEnabled;
    private @ErrorFlag static boolean logErrorEnabled;
    static
    {
        // Runs once when the class is loaded, before any instance exists.
        Tracer.registerClass(SearchBarNoTabs.class);
    }

	@FieldMeta(field=784127598799697328L)
	private MainActivity activity;

	@MethodMeta(method=-2051818054605662720L)
	public SearchBarNoTabs(MainActivity aactivity)
	{
        try
        {
            if(logEnabled)
            {
                Tracer.traceEnterArg(185928872725840272L,null,aactivity);
            }
            // Kept only so draw can reach resources and display metrics; the constructor does
            // nothing else.
            activity = aactivity;
            return;
        }
        catch (Throwable throwable)
        {
            if(!logErrorEnabled)
                throw throwable;
            Tracer.traceErrorArg(throwable, 185928872725840272L,null,aactivity);
            throw throwable;
        }
    }

	// Corner radii are given as top-left, top-right, bottom-right, bottom-left.
	@MethodMeta(method=2538065274151753080L)
	private void drawRoundRect(Canvas canvas, float left, float top, float right, float bottom, float rx, float ry, float brx, float bry, Paint paint)
	{
		try {
		    if(logEnabled){
                final Object param0=new Float(left);
                final Object param1=new Float(top);
                final Object param2=new Float(right);
                final Object param3=new Float(bottom);
                final Object param4=new Float(rx);
                final Object param5=new Float(ry);
                final Object param6=new Float(brx);
                final Object param7=new Float(bry);
                final Object param8=paint;
                Tracer.traceEnterArgArray(-18181156698456768L,this,new Object[]{canvas,param0,param1,param2,param3,param4,param5,param6,param7,param8});
            }
            canvas.save();
			// Each argument fills both the x and y radius of its corner, giving the eight values
			// RoundRectShape expects; the two nulls mean no inner hole.
			final RoundRectShape ers = new RoundRectShape(new float[]{rx, rx, ry, ry, brx, brx, bry, bry}, null, null);
			// The shape gets only a width and height, for example left 0, right 1080, top 12,
			// bottom 162 gives 1080 by 150.
			ers.resize(right - left, bottom - top);
			// The shape always draws from the origin, so the canvas is shifted to left and top;
			// the save and restore around it keep the shift from reaching the caller's canvas.
			canvas.translate(left, top);
			ers.draw(canvas, paint); 
			canvas.restore();
        }
        catch (Throwable throwable)
        {
            if(!logErrorEnabled)
                throw throwable;
            Tracer.traceErrorArgArray(throwable, -18181156698456768L,this,new Object[]{canvas, new Float(left), new Float(top), new Float(right), new Float(bottom), new Float(rx), new Float(ry), new Float(brx), new Float(bry), paint});
            throw throwable;
        }
    }

	@MethodMeta(method=5953258879899880675L)
	@Override
	public void draw(final Canvas canvas)
	{
		try {
		    if(logEnabled){
                final Object param0=canvas;
                Tracer.traceEnterArg(688203217134876825L,this,param0);
            }
            final Rect bounds = getBounds();
			// Density converts dp to pixels: at density 3 the shadow blur is 6 px and the offset
			// 12 px.
			final float scale = ((Activity)activity).getResources().getDisplayMetrics().density;
			final float shadowSize = 2 * scale;
			final float offset = 4 * scale;
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			// A vertical shadow offset of minus shadowSize moves the shadow upward, into the strip
			// above the bar.
			paint.setShadowLayer(shadowSize, 0, -shadowSize, ((Activity)activity).getResources().getColor(R.color.bright_theme_bottom_search_bar_shadow));
			paint.setColor(((Activity)activity).getResources().getColor(R.color.bright_theme_bottom_search_bar));
			// With bounds (0, 0, 1080, 150) at density 3 this fills y 12 to 162 with square
			// corners; x starts at 0, not bounds.left, and the bottom extends past bounds.bottom
			// by the offset.
			drawRoundRect(canvas, 0, bounds.top + offset, bounds.right, bounds.bottom + offset, 0, 0, 0, 0, paint);
        }
        catch (Throwable throwable)
        {
            if(!logErrorEnabled)
                throw throwable;
            Tracer.traceErrorArg(throwable, 688203217134876825L,this,canvas);
            throw throwable;
        }
    }

	@MethodMeta(method=-599239225224305393L)
	@Override
	public int getOpacity()
	{
		try {
		    if(logEnabled){
                Tracer.traceEnter(-2863896678345696127L,this);
            }
            // The strip above the bar holds only the shadow, so the drawable is not opaque.
            return PixelFormat.TRANSLUCENT;
        }
        catch (Throwable throwable)
        {
            if(!logErrorEnabled)
                throw throwable;
            Tracer.traceError(throwable, -2863896678345696127L,this);
            throw throwable;
        }
    }

	@MethodMeta(method=-233668657522602625L)
	@Override
	public void setAlpha(int alpha)
	{
		try {
		    if(logEnabled){
                // Apart from the optional trace the value is not stored, so draw keeps its fixed
                // colours.
                Tracer.traceEnterIntArg(272201658422455425L,this,alpha);
            }
        }
        catch (Throwable throwable)
        {
            if(!logErrorEnabled)
                throw throwable;
            Tracer.traceErrorArg(throwable, 272201658422455425L,this,new Integer(alpha));
            throw throwable;
        }
    }

	@MethodMeta(method=-962417261034927720L)
	@Override
	public void setColorFilter(ColorFilter cf)
	{
		try {
		    // As with setAlpha, the filter is not kept and draw builds its paint without it.
		    if(logEnabled){
                final Object param0=cf;
                Tracer.traceEnterArg(-874599474019733500L,this,param0);
            }
        }
        catch (Throwable throwable)
        {
            if(!logErrorEnabled)
                throw throwable;
            Tracer.traceErrorArg(throwable, -874599474019733500L,this,cf);
            throw throwable;
        }
    }

}
