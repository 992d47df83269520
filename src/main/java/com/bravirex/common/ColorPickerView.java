package com.bravirex.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A colour chooser: a saturation/brightness square beside a hue bar, and below them the colour
 * the dialog started with (tap it to go back to it) next to the colour chosen now. Each change
 * is reported to the ColorRunnable with the colour and its hex form.
 */
public class ColorPickerView extends View {

	/** Gets each colour the user chooses. */
	public interface ColorRunnable {
		void onColorChanged(int color, String hexRGB);
	}

	private static final int[] HUES = {0xFFFF0000, 0xFFFFFF00, 0xFF00FF00, 0xFF00FFFF, 0xFF0000FF, 0xFFFF00FF, 0xFFFF0000};
	private static final int AREA_NONE = 0;
	private static final int AREA_SQUARE = 1;
	private static final int AREA_HUE = 2;
	private static final int AREA_INITIAL = 3;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF square = new RectF();
	private final RectF hueBar = new RectF();
	private final RectF initialSwatch = new RectF();
	private final RectF currentSwatch = new RectF();
	private final float[] hsv = {0, 0, 0};
	private int alpha = 0xFF;
	private int initialColor = Color.BLACK;
	private int touchArea = AREA_NONE;
	private ColorRunnable listener;

	public ColorPickerView(Context context) {
		super(context);
		init();
	}

	public ColorPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		markerPaint.setStyle(Paint.Style.STROKE);
		markerPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
	}

	/** "#RRGGBB" for an opaque colour, "#AARRGGBB" otherwise. */
	public static String colorToHex(int color) {
		if ((color >>> 24) == 0xFF) {
			return String.format("#%06X", color & 0xFFFFFF);
		}
		return String.format("#%08X", color);
	}

	/**
	 * Reads "#RGB", "#ARGB", "#RRGGBB" or "#AARRGGBB" (the '#' may be left out); a colour
	 * without alpha is opaque. Throws IllegalArgumentException for anything else.
	 */
	public static int hexToColor(String hex) {
		String s = hex.trim();
		if (s.startsWith("#")) {
			s = s.substring(1);
		}
		if (s.length() == 3 || s.length() == 4) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < s.length(); i++) {
				sb.append(s.charAt(i)).append(s.charAt(i));
			}
			s = sb.toString();
		}
		if (s.length() != 6 && s.length() != 8) {
			throw new IllegalArgumentException("Not a colour: " + hex);
		}
		long value;
		try {
			value = Long.parseLong(s, 16);
		} catch (NumberFormatException e) {
			throw new IllegalArgumentException("Not a colour: " + hex);
		}
		if (s.length() == 6) {
			value |= 0xFF000000L;
		}
		return (int) value;
	}

	public void setOnColorChangedListener(ColorRunnable listener) {
		this.listener = listener;
	}

	/** The colour the dialog started with, shown for comparison. Text that is no colour is ignored. */
	public void setInitialColor(String hex) {
		try {
			initialColor = hexToColor(hex);
			invalidate();
		} catch (IllegalArgumentException e) {
			// keeps the colour shown so far
		}
	}

	/**
	 * Shows the colour as the chosen one and reports it. Text that is no colour (for example while
	 * it is being typed) is ignored.
	 */
	public void setCurrentColor(String hex) {
		int color;
		try {
			color = hexToColor(hex);
		} catch (IllegalArgumentException e) {
			return;
		}
		setColor(color);
	}

	private void setColor(int color) {
		alpha = color >>> 24;
		Color.colorToHSV(color, hsv);
		invalidate();
		notifyListener();
	}

	private int getColor() {
		return Color.HSVToColor(alpha, hsv);
	}

	private void notifyListener() {
		if (listener != null) {
			int color = getColor();
			listener.onColorChanged(color, colorToHex(color));
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		float density = getResources().getDisplayMetrics().density;
		float gap = 8 * density;
		float barWidth = 24 * density;
		float swatchHeight = Math.min(32 * density, h / 4f);
		float left = getPaddingLeft();
		float top = getPaddingTop();
		float right = w - getPaddingRight();
		float bottom = h - getPaddingBottom();
		square.set(left, top, right - barWidth - gap, bottom - swatchHeight - gap);
		hueBar.set(right - barWidth, top, right, square.bottom);
		initialSwatch.set(left, bottom - swatchHeight, (left + right) / 2, bottom);
		currentSwatch.set(initialSwatch.right, initialSwatch.top, right, bottom);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (square.width() <= 0 || square.height() <= 0) {
			return;
		}
		int hueColor = Color.HSVToColor(new float[] {hsv[0], 1, 1});
		Shader saturation = new LinearGradient(square.left, 0, square.right, 0, Color.WHITE, hueColor, Shader.TileMode.CLAMP);
		Shader value = new LinearGradient(0, square.top, 0, square.bottom, Color.WHITE, Color.BLACK, Shader.TileMode.CLAMP);
		paint.setShader(new ComposeShader(saturation, value, PorterDuff.Mode.MULTIPLY));
		canvas.drawRect(square, paint);
		paint.setShader(new LinearGradient(0, hueBar.top, 0, hueBar.bottom, HUES, null, Shader.TileMode.CLAMP));
		canvas.drawRect(hueBar, paint);
		paint.setShader(null);
		paint.setColor(initialColor);
		canvas.drawRect(initialSwatch, paint);
		paint.setColor(getColor());
		canvas.drawRect(currentSwatch, paint);

		markerPaint.setColor(hsv[2] > 0.5f ? Color.BLACK : Color.WHITE);
		float x = square.left + hsv[1] * square.width();
		float y = square.top + (1 - hsv[2]) * square.height();
		canvas.drawCircle(x, y, markerPaint.getStrokeWidth() * 3, markerPaint);
		markerPaint.setColor(Color.BLACK);
		float hy = hueBar.top + hsv[0] / 360f * hueBar.height();
		canvas.drawLine(hueBar.left, hy, hueBar.right, hy, markerPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (square.contains(x, y)) {
				touchArea = AREA_SQUARE;
			} else if (hueBar.contains(x, y)) {
				touchArea = AREA_HUE;
			} else if (initialSwatch.contains(x, y)) {
				touchArea = AREA_INITIAL;
			} else {
				touchArea = AREA_NONE;
				return false;
			}
		}
		switch (touchArea) {
			case AREA_SQUARE:
				hsv[1] = clamp((x - square.left) / square.width());
				hsv[2] = 1 - clamp((y - square.top) / square.height());
				invalidate();
				notifyListener();
				break;
			case AREA_HUE:
				hsv[0] = clamp((y - hueBar.top) / hueBar.height()) * 359.99f;
				invalidate();
				notifyListener();
				break;
			case AREA_INITIAL:
				if (event.getAction() == MotionEvent.ACTION_UP) {
					setColor(initialColor);
				}
				break;
			default:
				return false;
		}
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			touchArea = AREA_NONE;
		}
		return true;
	}

	private static float clamp(float f) {
		return f < 0 ? 0 : f > 1 ? 1 : f;
	}
}
