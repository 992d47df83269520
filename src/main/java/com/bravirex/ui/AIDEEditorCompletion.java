/*
 * Runs code completion for one editor. A typed trigger character or the completion key asks the
 * engine service for candidates. A ResultCollector gathers the engine's callbacks and passes the
 * list to the UI thread, which either inserts the shared prefix of the matches or opens a popup
 * list. As typing continues, the popup is refiltered against the word running from the stored
 * start position to the end of the word, and it closes when an edit lands outside that span.
 * Choosing an entry replaces that word with the entry's insert text and may also ask the engine to
 * add an import or expand a template.
 */
package com.bravirex.ui;

import android.content.Context;
import android.graphics.Rect;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.bravirex.common.AIDEHelpActivityStarter;
import com.bravirex.common.AndroidHelper;
import com.bravirex.common.AppLog;
import com.bravirex.engine.SourceEntity;
import com.bravirex.engine.service.ICodeCompletionListener;
import com.bravirex.ui.activities.HelpSection;
import com.bravirex.ui.views.CodeEditText;
import com.bravirex.ui.views.CompletionListView;
import com.bravirex.ui.views.CustomKeysListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * All three trigger flags start false, so until loadPreferences runs, no typed character starts
 * completion and only the completion key does.
 */
public class AIDEEditorCompletion {

	/**
	 * Opens the help page for a long-pressed entry. It returns false, leaving the event
	 * unconsumed, when the entry has no help URL.
	 */
	public class ItemLongClickHandler implements OnItemLongClickListener {

		final CompletionListView listView;

		ItemLongClickHandler(CompletionListView listView) {
			this.listView = listView;
		}

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int pos, long id) {
			// The item is read from the list itself, so the null "No matches" placeholder fails
			// the instanceof test and is ignored.
			Object item = ((ListView) listView).getItemAtPosition(pos);
			if (!(item instanceof SourceEntity)) {
				return false;
			}
			SourceEntity sourceEntity = (SourceEntity) item;
			if (sourceEntity.getHelpUrl() == null) {
				return false;
			}
			App.getMainActivity().getHelpController().onHelpRequested();
			AIDEHelpActivityStarter.showHelp(
					App.getMainActivity(),
					sourceEntity.getHelpUrl(),
					HelpSection.getDefault()
							.toString());
			return true;
		}

	}

	/**
	 * Renders each candidate as its name, with optional grey detail text and an icon chosen by
	 * kind. A null item is drawn as the "No matches" row.
	 */
	private class EntityAdapter extends ArrayAdapter<SourceEntity> {

		public EntityAdapter(Context context, List<SourceEntity> entityList) {
			super(context, R.layout.completion_list_entry, entityList);
		}

		private void applyColorSpan(TextView textView, int i, int j, int c) {
			// This cast only holds because every caller first sets the text with
			// BufferType.SPANNABLE. Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
			Spannable spannable = (Spannable) textView.getText();
			spannable.setSpan(new ForegroundColorSpan(c), i, j, 33);
		}

		private void applyBoldSpan(TextView textView, int i, int j) {
			Spannable spannable = (Spannable) textView.getText();
            // StyleSpan(1) is Typeface.BOLD, used to mark keywords.
            spannable.setSpan(new StyleSpan(1), i, j, 33);
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {

			// Recycled rows are reused as they are, so every branch below must reset each child
			// view it touches.
			View itemView = view;
			if (view == null) {
				itemView =
						LayoutInflater.from(getContext()).inflate(
								R.layout.completion_list_entry,
								viewGroup,
								false);
			}
			SourceEntity sourceEntity = getItem(i);
			if (sourceEntity == null) {

				TextView nameTextView = (TextView) itemView.findViewById(R.id.name);
				nameTextView.setText("No matches");
				((ImageView) itemView.findViewById(R.id.icon)).setImageResource(R.drawable.browser_empty);
				// The help button is hidden explicitly because a recycled row may have shown it
				// for an earlier entry.
				itemView.findViewById(R.id.help).setVisibility(View.GONE);

			} else {

				TextView nameTextView = (TextView) itemView.findViewById(R.id.name);
				String name = sourceEntity.getName();
				String extra = null;

				switch (sourceEntity.getKind()) {

				case Method:
				case Field:
				case Variable:
					extra = sourceEntity.getDetailText();
					if (extra != null) {
						// The detail text is appended after the name and coloured from the end of
						// the name. For example, name "foo" with detail ": int" gives "foo: int"
						// with the colour span over columns 3 to 8.
						String s1 = name + extra;
						nameTextView.setText(s1, BufferType.SPANNABLE);
						applyColorSpan(nameTextView, name.length(), s1.length(), editor.getResources()
								.getColor(
										R.color.completion_detail));
					} else {
						nameTextView.setText(name);
					}
					break;

				case Keyword:
					nameTextView.setText(name, BufferType.SPANNABLE);
					applyBoldSpan(nameTextView, 0, name.length());
					break;

				case Class:
					if (sourceEntity.requiresImport()) {
						// A class that needs an import also shows its qualifier after " - ",
						// coloured the same way as method and field details.
						String s2 = name + " - " + sourceEntity.getQualifier();
						nameTextView.setText(s2, BufferType.SPANNABLE);
						applyColorSpan(nameTextView, name.length(), s2.length(), editor.getResources()
								.getColor(
										R.color.completion_detail));
					} else {
						nameTextView.setText(name);
					}
					break;

				default:
					nameTextView.setText(name);
					break;
				}

				ImageView imageView = (ImageView) itemView.findViewById(R.id.icon);
				// Static methods, fields and classes get the light variant of their icon.
				// Variables always use the plain field icon.
				switch (sourceEntity.getKind()) {

				case Method:
					if (sourceEntity.isStatic()) {
						imageView.setImageResource(R.drawable.box_light_red);
					} else {
						imageView.setImageResource(R.drawable.box_red);
					}
					break;

				case Field:
					if (sourceEntity.isStatic()) {
						imageView.setImageResource(R.drawable.box_light_blue);
					} else {
						imageView.setImageResource(R.drawable.box_blue);
					}
					break;

				case Variable:
					imageView.setImageResource(R.drawable.box_blue);
					break;

				case Class:
					if (sourceEntity.isStatic()) {
						imageView.setImageResource(R.drawable.objects_light);
					} else {
						imageView.setImageResource(R.drawable.objects);
					}
					break;

				case Package:
					imageView.setImageResource(R.drawable.pakage);
					break;

				default:
					imageView.setImageResource(R.drawable.browser_empty);
					break;

				}

				View helpView = itemView.findViewById(R.id.help);
                String helpUrl = sourceEntity.getHelpUrl();
                // Visibility is set in both directions because rows are recycled, while a listener
                // is attached only when there is a URL to open.
                helpView.setVisibility(helpUrl != null ? View.VISIBLE : View.GONE);
                if (helpUrl != null) {
                	helpView.setOnClickListener(new HelpClickListener(helpUrl));
                }
			}

			return itemView;
		}

		public class HelpClickListener implements OnClickListener {

			final String helpUrl;

			HelpClickListener(String s) {
				this.helpUrl = s;
			}

			public void onClick(View view) {
				App.getMainActivity().getHelpController().onHelpRequested();
				AIDEHelpActivityStarter.showHelp(
						App.getMainActivity(),
						helpUrl,
						HelpSection.getDefault()
								.toString());
			}
		}

	}

	/**
	 * Applies the chosen entry. The popup is dismissed before any text changes.
	 */
	public class ItemClickHandler implements OnItemClickListener {

		final CompletionListView listView;

		ItemClickHandler(CompletionListView listView) {
			this.listView = listView;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
			Object item = ((ListView) listView).getItemAtPosition(pos);
			if (item instanceof SourceEntity) {
				dismissPopup();
				SourceEntity sourceEntity = (SourceEntity) item;
				// For a template, the typed word is deleted first, and the engine then inserts the
				// template at the stored start position. Progress stays visible until the engine
				// responds.
				if (sourceEntity.isTemplate()) {
					((CodeEditText) editor).replaceText(startLine, startColumn, startLine, findWordEnd(), "");
					App.getMainActivity().showProgress();
					App.getEngineService().insertTemplate(App.getOpenFileService().getVisibleFilePath(), startLine, startColumn, sourceEntity);
				} else if (sourceEntity.requiresImport()) {
					insertText(sourceEntity.getInsertText());
					App.getMainActivity().showProgress();
					App.getEngineService().addImport(App.getOpenFileService().getVisibleFilePath(), sourceEntity);
				} else {
					insertText(sourceEntity.getInsertText());
				}
			}
		}

	}

	/**
	 * Passes keys from the focused popup list on to the editor, so typing still edits the code
	 * while the list holds focus.
	 */
	public class KeyEventForwarder implements CustomKeysListView.OnKeyEventListener {

		KeyEventForwarder() {
		}

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			return ((CodeEditText) editor).handleKeyDown(keyCode, event);
		}

		@Override
		public boolean onKeyUp(int keyCode, KeyEvent event) {
			return ((CodeEditText) editor).handleKeyUp(keyCode, event);
		}

	}

	/**
	 * Engine callback target. As an AIDL stub its methods arrive off the UI thread, so each UI
	 * step is posted with runOnUiThread. onCompletionFinished starts a fresh list,
	 * onCompletionsReady appends to it, and onCompletionItem sorts the list and publishes it.
	 */
	public class ResultCollector extends ICodeCompletionListener.Stub {

		private List<SourceEntity> results = new ArrayList<SourceEntity>();

		ResultCollector() {
		}

		public class ProgressHider implements Runnable {

			ProgressHider() {
			}

			@Override
			public void run() {

				App.getMainActivity().hideProgress();

			}
		}

		public class EntityNameComparator implements Comparator<SourceEntity> {

			EntityNameComparator() {
			}

			@Override
			public int compare(SourceEntity o1, SourceEntity o2) {
				// The comparison is case-insensitive: both names are lowercased, so "Zeta" sorts
				// after "alpha".
				return o1.getName().toLowerCase().compareTo(o2.getName().toLowerCase());
			}

		}

		public class ResultsPublisher implements Runnable {

			final int line;

			final int column;

			ResultsPublisher(int line, int column, List entities) {
				this.line = line;
				this.column = column;
				this.entities = entities;
			}

			final List entities;

			@Override
			public void run() {

				App.getMainActivity().hideProgress();

				// showCompletions receives the column the engine reported, and that column becomes
				// the new start column.
				showCompletions(line, column, entities);

			}

		}

		@Override
		public void onCompletionFinished() {
			results = new ArrayList<SourceEntity>();
		}

		@Override
		public void onCompletionsReady(List list) {
			for (Object o : list) {
                SourceEntity sourceEntity = (SourceEntity) o;
                // While hideInternal is false, entries that need an import are dropped from the
                // collected results.
                if (!hideInternal && sourceEntity.requiresImport()) {
                	continue;
                }
                results.add(sourceEntity);
            }
		}

		@Override
        public void onCompletionStarted(String filePath, long fileId, int line, int column) {
            // The progress indicator is cleared only for the file currently visible.
            if (filePath.equals(App.getOpenFileService().getVisibleFilePath())) {
                App.runOnUiThread(new ProgressHider());
            }
        }

        @Override
        public void onCompletionItem(String filePath, long fileId, int line, int column1, int column2, SourceEntity sourceEntity, String s1) {
            // Both the path and the file id must match, so results for a file that was switched
            // away from or reopened are discarded.
            if (filePath.equals(App.getOpenFileService().getVisibleFilePath()) && fileId == App.getOpenFileService().getCurrentFileId()) {
                // Lists of 1000 or more entries are published unsorted, in the order the engine
                // sent them.
                if (results.size() < 1000) {
                    Collections.sort(this.results, new EntityNameComparator());
                }
                List entities = results;
                // The list is handed to the UI thread and the field cleared. Collection only
                // resumes after onCompletionFinished assigns a new list.
                results = null;
                App.runOnUiThread(new ResultsPublisher(line, column2, entities));
            }
        }

	}


	/**
	 * True when typing started the request rather than the completion key. Auto-triggered requests
	 * skip common-prefix insertion and never show an empty popup.
	 */
	private boolean autoTriggered;

	private boolean dotTriggers;

	private boolean markupTriggers;

	private boolean hideInternal;

	private AIDEEditor editor;

	/**
	 * Start of the word being completed. Every prefix read, filter and replacement runs from here
	 * to findWordEnd on this line.
	 */
	private int startLine;

	private int startColumn;

	/**
	 * Full unfiltered candidate list for the current start position. It is cleared whenever an
	 * edit happens outside the popup's span.
	 */
	private List<SourceEntity> entities;

	/**
	 * Prefix last used to fill the adapter, so refreshPopup refilters only when the typed word
	 * actually changed.
	 */
	private String lastPrefix;

	public AIDEEditorCompletion(AIDEEditor editor) {
		this.editor = editor;
	}

	private void showCompletions(int line, int column, List<SourceEntity> entities) {

		// A repeated result set for the same start position is ignored while the popup is already
		// open.
		if (isPopupShowing() && startLine == line && startColumn == column) {
			return;
		}

		startLine = line;
		startColumn = column;
		this.entities = entities;

		// Results are dropped if the caret has left the word: it is on another line, past the
		// word's end, or before the start column. For example, with start 5 and word end 9, caret
		// 7 is shown and caret 10 is dropped.
		if ((line != ((CodeEditText) editor).getSelectionStartLine()) ||
				(findWordEnd() < ((CodeEditText) editor).getSelectionStartColumn()) ||
				(column > ((CodeEditText) editor).getSelectionStartColumn())) {
			return;
		}

		// For a manual request, the shared prefix is inserted when it extends the typed text, and
		// the popup opens only when there was nothing to insert.
		if (!autoTriggered && completeCommonPrefix()) {
			return;
		}

		openPopup(entities, autoTriggered);

	}

	/**
	 * Returns true only when text longer than the current prefix was inserted. For example, prefix
	 * "get" with "getName" and "getNumber" inserts "getN".
	 */
	private boolean completeCommonPrefix() {
		String prefix = getPrefix();
		String common = commonPrefix(entities, prefix);
		if (common.length() <= prefix.length()) {
			return false;
		}
		insertText(common);
		return true;
	}

	private void refreshPopup() {

		String prefix = getPrefix();
		if (!prefix.equals(lastPrefix)) {

			CompletionListView listView = findListView(App.getMainActivity().getCompletionPopupView());

			populateAdapter(listView, prefix);

			if (listView.isFocusable()) {
				listView.requestFocus();
			}

		}

	}

	/**
	 * Keeps entries whose name starts with the prefix, ignoring case. If any matching entry is a
	 * template or needs an import, the result is empty, so commonPrefix returns "" and nothing is
	 * inserted.
	 */
	private List<SourceEntity> filterEntities(List<SourceEntity> entities, String prefix) {

		prefix = prefix.toLowerCase();
		ArrayList filtered = new ArrayList<SourceEntity>();
		Iterator<SourceEntity> iter = entities.iterator();

		do {

			if (!iter.hasNext()) {
				break;
			}

			SourceEntity e = iter.next();
			String name = e.getName().toLowerCase();
			if (name.startsWith(prefix)) {
				// a matching template or import entry disables common prefix completion
				if (!e.isTemplate() && !e.requiresImport())
					filtered.add(e);
				else
					return new ArrayList();
			}

		} while (true);

		return filtered;

	}

	private void requestEntities() {
		// A new collector is installed before every request, so each request starts from an empty
		// result list. startCompletion relies on this call coming before requestCodeCompletion.
		App.getEngineService().setCodeCompletionListener(new ResultCollector());
	}

	/**
	 * Extends the common prefix one character at a time, taking each candidate character from the
	 * first entry's insert name and checking it case-sensitively against every entry. For
	 * "getName" and "getNumber" it accepts "g", "ge", "get" and "getN", then stops at "getNa". A
	 * single match returns its whole insert name.
	 */
	private String commonPrefix(List<SourceEntity> entities, String prefix) {

		List<SourceEntity> selection = filterEntities(entities, prefix);
		if (selection.size() == 0) {
			return "";
		}

		if (selection.size() == 1) {
			return selection.get(0).getInsertName();
		}


		String common = "";
		do {

			String candidateName = selection.get(0).getInsertName();
			// This stops once the first entry's name is exhausted, since no longer prefix is
			// possible.
			if (candidateName.length() <= common.length()) {
				return common;
			}

			String candidate = common + candidateName.charAt(common.length());

			Iterator<SourceEntity> iterator = selection.iterator();
			do {
				if (!iterator.hasNext()) {
					break;
				}

				SourceEntity e = iterator.next();
				if (!e.getInsertName().startsWith(candidate)) {
					return common;
				}

			} while (true);

			common = candidate;
		} while (true);
	}

	/**
	 * Requires entities to be set. Returns true when nothing matched, in which case a single null
	 * is added so the adapter shows "No matches".
	 */
	private boolean populateAdapter(ListView listView, String prefix) {

		lastPrefix = prefix;
		prefix = prefix.toLowerCase();
		List<SourceEntity> filtered = new ArrayList<SourceEntity>();
		boolean adapterEmpty = false;
		for (SourceEntity e : entities) {
			String name = e.getName().toLowerCase();
			if (name.startsWith(prefix)) {
				filtered.add(e);
			}
		}

		// a null item is shown as "No matches"
		if (filtered.size() == 0) {
			adapterEmpty = true;
			filtered.add(null);
		}

		// An existing adapter is cleared and refilled, so the list keeps its adapter and its
		// listeners across refilters.
		if (listView.getAdapter() instanceof EntityAdapter) {
			EntityAdapter adapter = (EntityAdapter) listView.getAdapter();

			adapter.clear();
			for (Object item1 : filtered) {
				Object item = item1;
				adapter.add((SourceEntity) item);
			}

		} else {

			listView.setAdapter(new EntityAdapter(((ViewGroup) editor).getContext(), filtered));
		}

		return adapterEmpty;
	}

	private String getPrefix() {
		// The prefix also includes any word characters to the right of the caret, up to
		// findWordEnd.
		return ((CodeEditText) editor).getTextRange(startLine, startColumn, findWordEnd());
	}

	/**
	 * A '|' in the insert text marks where the caret should go. "foo(|)" inserts "foo()" and puts
	 * the caret at startColumn + 4, between the brackets. With no marker, or one at offset 0, the
	 * editor's onTextInserted handling runs instead.
	 */
	private void insertText(String s) {
		// '|' marks where the caret goes after insertion
		int cursorOffset = s.indexOf('|');
		s = s.replace("|", "");

		editor.getKeyStrokeDetector().reset();
		((CodeEditText) editor).replaceText(startLine, startColumn, startLine, findWordEnd(), s);

		if (cursorOffset > 0) {
			final int column = startColumn + cursorOffset;
			editor.selectRange(startLine, column, startLine, column);
		} else {

			editor.onTextInserted();
		}
	}

	/**
	 * Scans forward from the start column while characters are word characters, and returns the
	 * first column that is not one. Hyphens count as word characters, so a CSS name like
	 * "font-size" is treated as one word.
	 */
	private int findWordEnd() {

		int column = startColumn;

		while (((CodeEditText) editor).getLineLength(startLine) >= column) {

			if (!isWordChar(((CodeEditText) editor).getCharAt(startLine, column))) {
				break;
			}
			column++;
		}

		return column;
	}

	/**
	 * Manual requests show progress immediately, while typed triggers stay silent until results
	 * arrive.
	 */
	private void startCompletion(boolean isAutoTriggered) {

		this.autoTriggered = isAutoTriggered;

		if (!isAutoTriggered) {

			App.getMainActivity().showProgress();
		}
		requestEntities();
		App.getEngineService().requestCodeCompletion(
				App.getOpenFileService().getVisibleFilePath(),
				((CodeEditText) editor).getSelectionStartLine(),
				((CodeEditText) editor).getSelectionStartColumn());

	}

	/**
	 * The path is lowercased, so ".XML" counts too. '<' triggers only in xml, html and htm files,
	 * and '-' only in css files. Identifier-start characters trigger in any file while
	 * markupTriggers is on, and '.' triggers while dotTriggers is on.
	 */
	private boolean isTriggerChar(char c) {

		if (c == '<' && markupTriggers) {
			return editor.getFilePath().toLowerCase().endsWith(".xml") ||
					editor.getFilePath().toLowerCase().endsWith(".html") ||
					editor.getFilePath().toLowerCase().endsWith(".htm");
		}

		if (c == '-' && markupTriggers) {
			return editor.getFilePath().toLowerCase().endsWith(".css");
		}

		return (Character.isJavaIdentifierStart(c) && markupTriggers) || (c == '.' && dotTriggers);
	}

	private CompletionListView findListView(View popupContent) {

		return (CompletionListView) popupContent.findViewById(R.id.completion_popup_list);
	}

	private boolean isWordChar(char c) {

		return Character.isJavaIdentifierPart(c) || c == '-';
	}

	private boolean isAfterWordOrDot() {

		int line = ((CodeEditText) editor).getSelectionStartLine();
		int column = ((CodeEditText) editor).getSelectionStartColumn();

		// At column 1 no preceding character is read and the method returns false.
		if (column == 1)
			return false;
		char charBefore = ((CodeEditText) editor).getCharAt(line, column - 1);
		if (Character.isJavaIdentifierPart(charBefore))
			return true;
		return charBefore == '.';
	}

	private boolean isNonIdentifier(char charAt) {

		return !Character.isJavaIdentifierPart(charAt);
	}

	/**
	 * Any open popup is replaced, and the content is inflated fresh each time. An auto-triggered
	 * popup with no matches is never shown.
	 */
	private void openPopup(List<SourceEntity> entities, boolean autoTriggered) {

		AppLog.debug("openPopup");

		dismissPopup();

		View popupContent =
				LayoutInflater.from(((ViewGroup) editor).getContext()).inflate(R.layout.completion_list, null);
		CompletionListView listView = findListView(popupContent);

		String prefix = getPrefix();
		boolean adapterEmpty = populateAdapter(listView, prefix);
		if (autoTriggered && adapterEmpty) {
			return;
		}

		// The editor's stroke detector is reset and shared with the list, so key strokes are
		// interpreted the same way while the list has focus.
		editor.getKeyStrokeDetector().reset();
		listView.setKeyStrokeDetector(editor.getKeyStrokeDetector());
		listView.setKeyStrokeHandler(((CodeEditText) editor).getKeyStrokeHandler());

		listView.setOnKeyEventListener(new KeyEventForwarder());
		((ListView) listView).setOnItemClickListener(new ItemClickHandler(listView));
		((ListView) listView).setOnItemLongClickListener(new ItemLongClickHandler(listView));

		float f = ((ViewGroup) editor).getContext().getResources().getDisplayMetrics().density;

		Rect rect = new Rect();
		AndroidHelper.getWindowRect(((ViewGroup) editor).getContext(), rect);
		int fullWidth = rect.right - rect.left;
		int fullHeight = rect.bottom - rect.top;
		// Width is at least 500dp or half the window, capped at the full window width. Height is
		// the smaller of 350dp and half the window, no more than the window minus 250dp, and at
		// least 90dp. For example, at density 2 on a 1080x1920 window this gives 1000 by 700
		// pixels.
		int popupWidth = (int) Math.min(Math.max(500F * f, fullWidth / 2), fullWidth);
		int popupHeight = (int) Math.max(Math.min(Math.min(350F * f, fullHeight / 2), fullHeight - 250F * f), 90F * f);

		((CodeEditText) editor).ensureSpaceBelowLine(startLine, popupHeight);

		// This runs after ensureSpaceBelowLine, so the text bounds are read after any scroll that
		// call causes.
		Rect r = ((CodeEditText) editor).getTextBounds(startLine, startColumn, startColumn);
		int popupLeft = r.left;
		int popupTop = r.bottom;

		// The popup is shifted left so its right edge stays inside the window.
		if (popupLeft + popupWidth > rect.right) {
			popupLeft = rect.right - popupWidth;
		}

		Rect rect3 = new Rect(popupLeft, popupTop, popupLeft + popupWidth, popupTop + popupHeight);
		App.getMainActivity().showCompletionPopup(popupContent, rect3);

		// In touch mode, or when popup focus is suppressed, the list is made unfocusable so keys
		// keep going to the editor. setPopupFocus can make it focusable again later.
		if (((ViewGroup) editor).isInTouchMode() || editor.isPopupFocusSuppressed()) {

			((ListView) listView).setFocusable(false);

		} else {

			((ListView) listView).requestFocus();
		}

	}

	public void setPopupFocus(boolean flag) {

		// Only a false argument has an effect: while the popup is open outside touch mode, the
		// list is made focusable and given focus.
		if (!flag && isPopupShowing() && !((ViewGroup) editor).isInTouchMode()) {

			View popupContent = App.getMainActivity().getCompletionPopupView();
			ListView listView = findListView(popupContent);
			listView.setFocusable(true);
			listView.requestFocus();
		}
	}

	public void dismissPopup() {

		if (isPopupShowing()) {
			App.getMainActivity().hideCompletionPopup();
			((CodeEditText) editor).onCompletionPopupClosed();
		}

	}

	public void onCompletionKey() {

		// When the caret does not follow an identifier character or a dot, the key goes to the
		// editor's own completion-key handling.
		if (!isAfterWordOrDot()) {
			((CodeEditText) editor).handleCompletionKey();
		} else {
			completeOrStart();
		}

	}

	public boolean isPopupFocused() {

		if (App.getMainActivity().getCompletionPopupView() == null) {
			return false;
		}
		ListView listView = findListView(App.getMainActivity().getCompletionPopupView());

		return listView.hasFocus();
	}

	public void onTextChanged(int line, int column) {

		if (isPopupShowing()) {

			int wordEnd = findWordEnd();
			// An edit inside the word span refilters the popup. Any other edit drops the cached
			// candidates and closes it.
			if (line == startLine && column >= startColumn && column <= wordEnd) {
				refreshPopup();
			} else {
				entities = null;
				dismissPopup();
			}
		} else {
			// Candidates are discarded on any edit made while no popup is open, so a later manual
			// request always fetches fresh ones.
			entities = null;
		}

	}

	public void clearEntities() {
		entities = null;
	}

	public boolean isPopupShowing() {

		return App.getMainActivity().getCompletionPopupView() != null;
	}

	public void completeOrStart() {

		if (isPopupShowing()) {
			// While the popup is open, the key only inserts the shared prefix and never starts a
			// new request.
			completeCommonPrefix();
		} else {
			startCompletion(false);
		}

	}

	public void loadPreferences() {

		markupTriggers = AppPreferences.isMarkupCompletionEnabled();
		dotTriggers = AppPreferences.isDotCompletionEnabled();
		// hideInternal follows the import-completion setting and decides whether entries that need
		// an import are kept.
		hideInternal = AppPreferences.isImportCompletionEnabled();

	}

	public void onCharTyped(char charTyped, int line, int column) {

		// Completion starts only when no popup is open, the character is a trigger, and the
		// character the editor reports at the given position is not an identifier part.
		if (!isPopupShowing() &&
				isTriggerChar(charTyped) &&
				isNonIdentifier(((CodeEditText) editor).getCharAt(line, column))) {
			startCompletion(true);
		}

	}

}
