package com.bravirex.ui.browsers;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.bravirex.engine.FindResult;

/** One line of a search result, with the found text in bold. */
public class FindResultTextView extends TextView {

	public FindResultTextView(Context context) {
		super(context);
	}

	public FindResultTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Shows the result's line; its column (counted from 1) and length mark the found text. */
	public void setContent(FindResult result) {
		String text = result.lineText != null ? result.lineText : "";
		SpannableString content = new SpannableString(text);
		int start = Math.max(0, Math.min(text.length(), result.column - 1));
		int end = Math.max(start, Math.min(text.length(), start + result.length));
		if (end > start) {
			content.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		setText(content);
	}
}
