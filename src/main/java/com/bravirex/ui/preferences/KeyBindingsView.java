package com.bravirex.ui.preferences;

import abcd.ActionMarker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bravirex.common.KeyStroke;
import com.bravirex.common.KeyStrokeEditText;
import com.bravirex.ui.App;
import com.bravirex.ui.AppCommands;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The key bindings screen: every key-bound command with the strokes that run it. Tapping a
 * command asks for a new stroke (typed into a KeyStrokeEditText); the choice is stored in the
 * key bindings.
 */
public class KeyBindingsView extends ListView {

	private final List<ActionMarker> commands = new ArrayList<ActionMarker>();
	private final BindingsAdapter adapter = new BindingsAdapter();

	public KeyBindingsView(Context context) {
		super(context);
		setAdapter(adapter);
		setOnItemClickListener(new EditBindingListener());
		reload();
	}

	/** Reads the commands and their strokes again. */
	public void reload() {
		commands.clear();
		Set<String> names = new HashSet<String>();
		List<List<ActionMarker>> lists = new ArrayList<List<ActionMarker>>();
		lists.add(AppCommands.getGlobalCommands());
		lists.add(AppCommands.getEditCommands());
		lists.add(AppCommands.getPanelCommands());
		for (List<ActionMarker> list : lists) {
			for (ActionMarker command : list) {
				// The bindings are kept by name, so a command listed in several groups shows once.
				if (names.add(command.getName())) {
					commands.add(command);
				}
			}
		}
		adapter.notifyDataSetChanged();
	}

	private static String describe(List<KeyStroke> strokes) {
		if (strokes == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (KeyStroke stroke : strokes) {
			if (sb.length() > 0) {
				sb.append(", ");
			}
			sb.append(stroke.toString());
		}
		return sb.toString();
	}

	private class BindingsAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return commands.size();
		}

		@Override
		public Object getItem(int position) {
			return commands.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LinearLayout row = (LinearLayout) convertView;
			if (row == null) {
				row = new LinearLayout(getContext());
				row.setOrientation(LinearLayout.VERTICAL);
				int padding = (int) (8 * getResources().getDisplayMetrics().density);
				row.setPadding(padding, padding, padding, padding);
				TextView name = new TextView(getContext());
				name.setTextSize(16);
				row.addView(name);
				row.addView(new TextView(getContext()));
			}
			ActionMarker command = commands.get(position);
			((TextView) row.getChildAt(0)).setText(command.getName());
			((TextView) row.getChildAt(1)).setText(describe(App.getKeyBindings().getKeyStrokes(command)));
			return row;
		}
	}

	private class EditBindingListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			final ActionMarker command = commands.get(position);
			final KeyStrokeEditText strokeText = new KeyStrokeEditText(getContext());
			strokeText.setHint("Press the keys");
			new AlertDialog.Builder(getContext())
					.setTitle(command.getName())
					.setView(strokeText)
					.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							KeyStroke stroke = strokeText.getKeyStroke();
							if (stroke != null) {
								App.getKeyBindings().setKeyStrokes(command, Collections.singletonList(stroke));
								reload();
							}
						}
					})
					.setNeutralButton("None", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							App.getKeyBindings().setKeyStrokes(command, new ArrayList<KeyStroke>());
							reload();
						}
					})
					.setNegativeButton(android.R.string.cancel, null)
					.show();
		}
	}
}
