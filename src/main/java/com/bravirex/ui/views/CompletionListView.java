package com.bravirex.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.bravirex.common.KeyStrokeDetector;

/**
 * The list of the completion popup. It picks with the up, down and Enter keys itself; every other
 * key (through its key listener) and the text an input method commits while it has the focus go
 * to the editor's key strokes.
 */
public class CompletionListView extends CustomKeysListView {

	private KeyStrokeDetector keyStrokeDetector;
	private KeyStrokeDetector.KeyStrokeHandler keyStrokeHandler;

	public CompletionListView(Context context) {
		super(context);
	}

	public CompletionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setKeyStrokeDetector(KeyStrokeDetector detector) {
		keyStrokeDetector = detector;
	}

	public void setKeyStrokeHandler(KeyStrokeDetector.KeyStrokeHandler handler) {
		keyStrokeHandler = handler;
	}

	@Override
	public boolean onCheckIsTextEditor() {
		return keyStrokeDetector != null;
	}

	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
		if (keyStrokeDetector == null) {
			return super.onCreateInputConnection(outAttrs);
		}
		outAttrs.inputType = EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
		return keyStrokeDetector.createInputConnection(this, keyStrokeHandler);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		int count = getCount();
		int position = getSelectedItemPosition();
		switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_UP:
				setSelection(Math.max(0, position - 1));
				return true;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				setSelection(Math.min(count - 1, position + 1));
				return true;
			case KeyEvent.KEYCODE_ENTER:
			case KeyEvent.KEYCODE_DPAD_CENTER:
				if (position >= 0 && position < count) {
					performItemClick(getSelectedView(), position, getItemIdAtPosition(position));
				}
				return true;
			default:
				return super.onKeyDown(keyCode, event);
		}
	}
}
