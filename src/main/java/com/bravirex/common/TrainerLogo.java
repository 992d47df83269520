package com.bravirex.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/** A trainer entry's logo: an icon with two lines of text beside it, the first bold. */
public class TrainerLogo extends Drawable {

	private final Drawable icon;
	private final String[] lines;
	private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int iconSize;
	private final int gap;

	public TrainerLogo(Context context, int iconId, String[] lines) {
		float density = context.getResources().getDisplayMetrics().density;
		this.icon = context.getResources().getDrawable(iconId, context.getTheme());
		this.lines = lines;
		iconSize = (int) (40 * density);
		gap = (int) (8 * density);
		titlePaint.setTextSize(16 * density);
		titlePaint.setTypeface(Typeface.DEFAULT_BOLD);
		titlePaint.setColor(0xFF33B5E5);
		textPaint.setTextSize(14 * density);
		textPaint.setColor(0xFF888888);
		icon.setBounds(0, 0, iconSize, iconSize);
	}

	@Override
	public int getIntrinsicWidth() {
		return iconSize + gap + (int) Math.max(titlePaint.measureText(lines[0]), textPaint.measureText(lines[1]));
	}

	@Override
	public int getIntrinsicHeight() {
		return iconSize;
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.save();
		canvas.translate(getBounds().left, getBounds().top);
		icon.draw(canvas);
		float x = iconSize + gap;
		canvas.drawText(lines[0], x, iconSize / 2f - titlePaint.descent(), titlePaint);
		canvas.drawText(lines[1], x, iconSize / 2f - textPaint.ascent(), textPaint);
		canvas.restore();
	}

	@Override
	public void setAlpha(int alpha) {
		icon.setAlpha(alpha);
		titlePaint.setAlpha(alpha);
		textPaint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		icon.setColorFilter(colorFilter);
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
}
