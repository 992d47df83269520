package com.bravirex.uidesigner;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.fragment.app.FragmentActivity;

import com.bravirex.common.MessageBox;
import com.bravirex.common.PropertiesDialog;
import com.bravirex.common.UndoManager;
import com.bravirex.common.ValueRunnable;
import com.bravirex.ui.App;
import com.bravirex.ui.MainActivity;
import com.bravirex.ui.util.FileSpan;

import java.io.FileWriter;
import java.io.IOException;

/**
 * The layout designer: the layout file of EXTRA_FILE as real views in borders. A tap on a view
 * lists its attributes for editing; edits are saved at once, and Undo and Redo in the menu take
 * them back and forth.
 */
public class XmlLayoutDesignActivity extends FragmentActivity {

	public static final String EXTRA_FILE = "file";

	private static final int MENU_UNDO = 1;
	private static final int MENU_REDO = 2;
	private static final int MENU_ADD = 3;
	private static final int MENU_PREVIEW = 4;

	private final UndoManager undoManager = new UndoManager();
	private LayoutEditor editor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			undoManager.restoreState(savedInstanceState);
		}
		String file = getIntent().getStringExtra(EXTRA_FILE);
		if (file == null) {
			return;
		}
		setTitle(new java.io.File(file).getName());
		setContentView(createDesignView(file));
	}

	/** The designer of the file: its views in a scrolling container. */
	protected View createDesignView(String file) {
		ScrollView scroll = new ScrollView(this);
		LinearLayout container = new LinearLayout(this);
		container.setClipChildren(false);
		scroll.addView(container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		editor = new FileDesigner(container, file);
		editor.init();
		editor.setModified(false);
		return scroll;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		undoManager.saveState(outState);
	}

	@Override
	protected void onDestroy() {
		if (editor != null) {
			undoManager.removeListener(editor);
		}
		super.onDestroy();
	}

	public UndoManager getUndoManager() {
		return undoManager;
	}

	/** Goes back to the main window with the file open at the position. */
	public void showSourcePosition(int line, int column) {
		MainActivity main = App.getMainActivity();
		if (main != null && editor != null && editor.getFilePath() != null) {
			main.navigateTo(new FileSpan(editor.getFilePath(), line, column, line, column));
		}
		finish();
	}

	public void showHelp(String text) {
		MessageBox.showMessage(this, "Help", text);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, MENU_UNDO, 0, "Undo");
		menu.add(0, MENU_REDO, 0, "Redo");
		menu.add(0, MENU_ADD, 0, "Add View");
		menu.add(0, MENU_PREVIEW, 0, "Preview");
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The first record of a layout is its text as opened: undo needs one more.
		menu.findItem(MENU_UNDO).setEnabled(undoManager.hasDuplicateKeys());
		menu.findItem(MENU_REDO).setEnabled(undoManager.canRedo());
		menu.findItem(MENU_ADD).setVisible(editor != null);
		menu.findItem(MENU_PREVIEW).setVisible(editor != null);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case MENU_UNDO:
			if (undoManager.hasDuplicateKeys()) {
				undoManager.undo();
			}
			return true;
		case MENU_REDO:
			if (undoManager.canRedo()) {
				undoManager.redo();
			}
			return true;
		case MENU_ADD:
			editor.requestAdd();
			return true;
		case MENU_PREVIEW:
			editor.setPreview(!editor.isPreviewShown());
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/** Writes the layout to its file; a failure is shown. */
	void saveLayout(LayoutEditor layoutEditor) {
		try {
			FileWriter writer = new FileWriter(layoutEditor.getFilePath());
			try {
				writer.write(layoutEditor.toXml());
			} finally {
				writer.close();
			}
			layoutEditor.setModified(false);
		} catch (IOException e) {
			MessageBox.showError(this, "Save Layout", e);
		}
	}

	private class FileDesigner extends LayoutEditor {

		FileDesigner(ViewGroup parent, String file) {
			super(parent, file, new java.io.File(file).getParent(), undoManager);
		}

		@Override
		protected void onPersist(boolean force) {
			if (force || isModified()) {
				saveLayout(this);
			}
		}

		@Override
		protected void onPreview() {
			invalidateOptionsMenu();
		}

		@Override
		protected void onAddRequested() {
			AddViewDialog.show(XmlLayoutDesignActivity.this, "Add...", new ValueRunnable<LayoutChange>() {
				@Override
				public void run(LayoutChange change) {
					insertItem(change);
				}
			});
		}

		@Override
		protected void onItemEdit(DesignNodeBorder node) {
			PropertiesDialog.show(XmlLayoutDesignActivity.this, node);
		}
	}
}
