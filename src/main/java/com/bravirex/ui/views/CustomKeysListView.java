package com.bravirex.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.ListView;

/** A ListView whose key presses go first to a listener (the browsers' global key strokes). */
public class CustomKeysListView extends ListView {

	public interface OnKeyEventListener {

		boolean onKeyDown(int keyCode, KeyEvent event);

		boolean onKeyUp(int keyCode, KeyEvent event);
	}

	private OnKeyEventListener keyListener;

	public CustomKeysListView(Context context) {
		super(context);
	}

	public CustomKeysListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnKeyEventListener(OnKeyEventListener listener) {
		keyListener = listener;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyListener != null && keyListener.onKeyDown(keyCode, event)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyListener != null && keyListener.onKeyUp(keyCode, event)) {
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}
}
