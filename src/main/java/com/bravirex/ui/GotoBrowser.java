package com.bravirex.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bravirex.engine.SourceEntity;
import com.bravirex.engine.service.IGotoSymbolListener;
import com.bravirex.ui.util.FileSpan;
import com.bravirex.ui.util.FileSystem;

import java.io.File;
import java.util.List;

/**
 * The goto browser (layout gotobrowser): the files and classes (only classes with EXTRA_CLASSES)
 * whose names hold the typed text, as the engine's symbol search finds them; the one tapped opens
 * in the editor.
 */
public class GotoBrowser extends ThemedGotoActivity {

	public static final String EXTRA_CLASSES = "classes";

	/** The limit of entries a search lists. */
	private static final int LIMIT = 50;

	private EditText query;
	private ArrayAdapter<SourceEntity> adapter;

	private final IGotoSymbolListener listener = new IGotoSymbolListener.Stub() {
		@Override
		public void onSymbolName(final String name) {
			App.runOnUiThread(new Runnable() {
				public void run() {
					query.setText(name);
				}
			});
		}

		@Override
		public void onSymbolList(final String searched, final List list) {
			App.runOnUiThread(new Runnable() {
				public void run() {
					if (searched != null && searched.equals(query.getText().toString())) {
						adapter.clear();
						adapter.addAll(list);
					}
				}
			});
		}

		@Override
		public void onSymbolEntity(final SourceEntity entity) {
			App.runOnUiThread(new Runnable() {
				public void run() {
					open(entity);
				}
			});
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gotobrowser);
		setTitle(getIntent().getBooleanExtra(EXTRA_CLASSES, false) ? "Go to Class" : "Go to File");
		query = (EditText) findViewById(R.id.goto_query);
		adapter = new ArrayAdapter<SourceEntity>(this, R.layout.gotobrowser_entry) {
			@Override
			public View getView(int position, View view, ViewGroup parent) {
				TextView text = (TextView) super.getView(position, view, parent);
				SourceEntity entity = getItem(position);
				String path = entity.getFilePath();
				String qualifier = entity.getQualifier();
				if (qualifier != null && qualifier.length() > 0) {
					text.setText(entity.getName() + " - " + qualifier);
				} else if (path == null || !path.endsWith(entity.getName())) {
					text.setText(path == null ? entity.getName() : entity.getName() + " - " + new File(path).getName());
				} else {
					// A file: its folder within the open project tells files of one name apart.
					String folder = FileSystem.getRelativePath(App.getProjectService().getCurrentAppHome(), new File(path).getParent());
					text.setText(".".equals(folder) ? entity.getName() : entity.getName() + " - " + folder);
				}
				return text;
			}
		};
		ListView list = (ListView) findViewById(R.id.goto_list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				open(adapter.getItem(position));
			}
		});
		App.getEngineService().setGotoSymbolListener(listener);
		query.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				search(s.toString());
			}
		});
	}

	private void search(String text) {
		adapter.clear();
		if (text.length() == 0) {
			return;
		}
		if (getIntent().getBooleanExtra(EXTRA_CLASSES, false)) {
			App.getEngineService().searchSymbols(text, LIMIT);
		} else {
			App.getEngineService().searchFiles(text, LIMIT);
		}
	}

	/** Opens the entry's file at its name (a class of a jar has no file to open) and closes the browser. */
	private void open(SourceEntity entity) {
		if (entity.getFilePath() != null) {
			App.getMainActivity().navigateTo(new FileSpan(entity.getFilePath(), entity.getLine(), entity.getStartColumn(), entity.getLine(), entity.getEndColumn()));
		}
		finish();
	}

	@Override
	protected void onDestroy() {
		App.getEngineService().setGotoSymbolListener(null);
		super.onDestroy();
	}
}
