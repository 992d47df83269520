/*
 * Provides a layout that wraps one content view in a rounded border and forwards clicks on it to
 * an overridable hook. The border is dashed grey at rest and becomes a thick blue ring while the
 * view is pressed or focused. Touch handling sets a pressed flag on press and clears it on release
 * or one second later. Focus moves down into a nested border and back up to its enclosing border.
 * Each method reports entry and failure to the shared tracer before rethrowing any error.
 */
package com.bravirex.common;

import abcd.ClassMeta;
import abcd.ContainerRef;
import abcd.ErrorFlag;
import abcd.FieldMeta;
import abcd.MethodMeta;
import abcd.TraceFlag;
import abcd.Tracer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

@ClassMeta(clazz=1009115569069974369L, container=1009115569069974369L, user=true)
public class ClickableBorder extends LinearLayout  {
	@FieldMeta(field = -3268455842325784176L) private Paint borderPaint;
	/**
	 * True from a press until release or the delayed reset, and it selects the focus paint in
	 * onDraw.
	 */
	@FieldMeta(field = -838998675012019655L) private boolean pressed;
	/**
	 * Scaled by screen density in the constructor, so at density 1.5 it is 3 pixels.
	 */
	@FieldMeta(field = 2239703020048878873L) private float cornerRadius;
	@FieldMeta(field = 3557391884467472400L) private Paint focusPaint;
	/**
	 * Starts true; when false onDraw draws no border at all, but the content still draws.
	 */
	@FieldMeta(field = 2502709895803738851L) private boolean visible;

	static {
		Tracer.registerClass(ClickableBorder.class);
	}

	@MethodMeta(method = 3206848416665325840L)
	public ClickableBorder(Context context, View clickableContents) {
		super(context);
		
		// Entry is traced only when tracing is on; any throwable is logged when error logging is
		// on and then rethrown unchanged.
		try{if(traceEnabled) Tracer.enterWithTwoObjects(-3978720971917722628L, null, context, clickableContents);
		visible = true;
		
		// A null content view is allowed and leaves the layout empty, which later makes the touch
		// interception always claim touches.
		if (clickableContents != null)
			addView(clickableContents, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT));
		
		// A layout normally skips onDraw, so this is needed for the border to appear.
		setWillNotDraw(false);
		setClipChildren(false);
		setEnabled(true);
		setFocusable(true);
		// The base class routes a completed tap to this listener, which ends in onBorderClicked.
		setOnClickListener(new ClickListener());
		
		borderPaint = new Paint();
		borderPaint.setStyle(Style.STROKE);
		borderPaint.setColor(0xFFAAAAAA);
		borderPaint.setStrokeWidth(1);
		borderPaint.setPathEffect(new DashPathEffect(new float[] {
			10,
			5
		}, 0));
		
		focusPaint = new Paint();
		focusPaint.setStyle(Style.STROKE);
		focusPaint.setColor(0xFF33B5E5);
		// Density scaling keeps the ring the same physical width, for example 12 pixels at density
		// 2.
		focusPaint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
		
		cornerRadius = 2 * getResources().getDisplayMetrics().density;
		}catch(Throwable e){if(errorLogging) Tracer.failWithTwoObjects(e, -3978720971917722628L, null, context, clickableContents);throw e;}}
	
	@MethodMeta(method = -80030152899912791L)
	private void invalidateBorder() {
		
		try{if(traceEnabled) Tracer.enter(2070346168301311611L, this);
		// The dirty area reaches 10 pixels past every edge, so a redraw also covers stroke pixels
		// that fall outside the view's own bounds.
		invalidate(-10, -10, getWidth() + 10, getHeight() + 10);
		}catch(Throwable e){if(errorLogging) Tracer.fail(e, 2070346168301311611L, this);throw e;}}
	
	@MethodMeta(method = 2050566322915344072L)
	protected void onBorderClicked() {
		
		// The body does nothing beyond tracing; subclasses override it to react to clicks.
		try{if(traceEnabled) Tracer.enter(211254612467715664L, this);
		}catch(Throwable e){if(errorLogging) Tracer.fail(e, 211254612467715664L, this);throw e;}}
	
	@Override @MethodMeta(method = -1731741972083717415L)
	public View focusSearch(int direction) {
		
		try{if(traceEnabled) Tracer.enterWithInt(2196498643431194143L, this, direction);
		// Moving down jumps to a border nested as the first child of this view's first child, if
		// there is one.
		if (direction == FOCUS_DOWN) {
			if (getChildCount() > 0 && getChildAt(0) instanceof ViewGroup) {
				ViewGroup inner = (ViewGroup)getChildAt(0);
				if (inner.getChildCount() > 0 && inner.getChildAt(0) instanceof ClickableBorder)
					return inner.getChildAt(0);
			}
		} else if (direction == FOCUS_UP && getParent().getParent() instanceof ClickableBorder) {
			ViewGroup other = (ViewGroup)getParent().getParent();
			if (((ViewGroup)other.getChildAt(0)).getChildAt(0) == this)
				return other;
		}
		// Other directions, and layouts that match neither pattern, use the normal focus search.
		return super.focusSearch(direction);
		}catch(Throwable e){if(errorLogging) Tracer.failWithObject(e, 2196498643431194143L, this, new Integer(direction));throw e;}}
	
	@Override @MethodMeta(method = -224902165668309216L)
	protected void onDraw(Canvas canvas) {
		
		try{if(traceEnabled) Tracer.enterWithObject(-33554994788841888L, this, canvas);
		super.onDraw(canvas);
		if (visible) {
			if (!pressed && !isFocused()) {
				// The rectangle ends one pixel short of the width and height, for example at 99
				// for a 100-pixel view, so the right and bottom strokes stay on screen.
				canvas.drawRoundRect(new RectF(0, 0, getWidth() - 1, getHeight() - 1), cornerRadius, cornerRadius, borderPaint);
			} else {
				canvas.drawRoundRect(new RectF(0, 0, getWidth() - 1, getHeight() - 1), cornerRadius, cornerRadius, focusPaint);
			}
		}
		}catch(Throwable e){if(errorLogging) Tracer.failWithObject(e, -33554994788841888L, this, canvas);throw e;}}
	
	@Override @MethodMeta(method = 794386187632089556L)
	protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
		
		try{if(traceEnabled) Tracer.enterWithThreeObjects(957929081249098440L, this, new Boolean(gainFocus), new Integer(direction), previouslyFocusedRect);
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
		// The parent is also redrawn because the focus ring's stroke can spill past this view's
		// bounds.
		if (getParent() instanceof View)
			((View)getParent()).invalidate();
		}catch(Throwable e){if(errorLogging) Tracer.failWithThreeObjects(e, 957929081249098440L, this, new Boolean(gainFocus), new Integer(direction), previouslyFocusedRect);throw e;}}
	
	@Override @MethodMeta(method = 494725862908422712L)
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		
		try{if(traceEnabled) Tracer.enterWithObject(7062133595128325356L, this, ev);
		// Touches reach the child only when it is a view group other than an adapter view
		View child = getChildAt(0);
		// With no child, getChildAt returns null, the type check fails, and the touch is
		// intercepted.
		if (child instanceof ViewGroup) {
			if (!(child instanceof AdapterView<?>))
				return false;
		} else
			return true;
		return true;
		}catch(Throwable e){if(errorLogging) Tracer.failWithObject(e, 7062133595128325356L, this, ev);throw e;}}
	
	@Override @MethodMeta(method = -2011559845858682848L)
	public boolean onTouchEvent(MotionEvent event) {
		
		try{if(traceEnabled) Tracer.enterWithObject(2127159939489541760L, this, event);
		if (isEnabled()) {
			// Each press posts a new reset task after 1000 milliseconds, so the highlight clears
			// even if no release arrives.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				pressed = true;
				invalidateBorder();
				postDelayed(new ResetPressedTask(), 1000);
			}
			// A release clears the highlight only if it is still set, which avoids a redraw after
			// the timed reset has already run.
			if (event.getAction() == MotionEvent.ACTION_UP && pressed) {
				pressed = false;
				invalidateBorder();
			}
		}
		// The base handler still runs when the view is disabled, and it detects the click that
		// reaches ClickListener.
		return super.onTouchEvent(event);
		}catch(Throwable e){if(errorLogging) Tracer.failWithObject(e, 2127159939489541760L, this, event);throw e;}}
	
	@MethodMeta(method = 299913814835599291L)
	public void setIsVisible(boolean isVisible) {
		
		try{if(traceEnabled) Tracer.enterWithBoolean(2502057039925426905L, this, isVisible);
		visible = isVisible;
		// Only this view is redrawn, since hiding the border does not change its layout.
		invalidate();
		}catch(Throwable e){if(errorLogging) Tracer.failWithObject(e, 2502057039925426905L, this, new Boolean(isVisible));throw e;}}


	@ClassMeta(clazz=4951388855041023672L, container=1009115569069974369L, user=true)
	public class ClickListener implements OnClickListener {
		@ErrorFlag private static boolean errorLogging;
		@TraceFlag private static boolean traceEnabled;
		@FieldMeta(field = -669077795009787800L)
		@ContainerRef
		final ClickableBorder owner;
		@MethodMeta(method = -183251465291173545L)
		ClickListener() {
			// Kept as a field so the click can be passed to the owning border's hook.
			owner = ClickableBorder.this;
		}
		@Override @MethodMeta(method = -173320673456787885L)
		public void onClick(View v) {
			
			try{if(traceEnabled) Tracer.enterWithObject(-474995112858186816L, this, v);
			owner.onBorderClicked();
			}catch(Throwable e){if(errorLogging) Tracer.failWithObject(e, -474995112858186816L, this, v);throw e;}}

		static {
			Tracer.registerClass(ClickListener.class);
		}

	}



	@ClassMeta(clazz=4951476194642365813L, container=1009115569069974369L, user=true)
	public class ResetPressedTask implements Runnable {
		@ErrorFlag private static boolean errorLogging;
		@TraceFlag private static boolean traceEnabled;
		@FieldMeta(field = 252366252130072521L)
		@ContainerRef
		final ClickableBorder owner;
		@MethodMeta(method = -224362958371554800L)
		ResetPressedTask() {
			owner = ClickableBorder.this;
		}
		@Override @MethodMeta(method = 1761068182524048525L)
		public void run() {
			
			try{if(traceEnabled) Tracer.enter(1222688143799863455L, this);
			// A later release may already have cleared the flag, and in that case no redraw
			// happens.
			if (owner.pressed) {
				owner.pressed = false;
				owner.invalidateBorder();
			}
			}catch(Throwable e){if(errorLogging) Tracer.fail(e, 1222688143799863455L, this);throw e;}}

		static {
			Tracer.registerClass(ResetPressedTask.class);
		}

	}


	@ErrorFlag private static boolean errorLogging;
	
	@TraceFlag private static boolean traceEnabled;

}
