package com.bravirex.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bravirex.ui.services.FileBrowserService;
import com.bravirex.ui.util.FileSpan;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The file browser of the main window, its side drawer: the folder the FileBrowserService shows
 * under a header naming it, `..` (unless the folder is the root), its folders, then its files.
 * Tapping a folder opens it, tapping a file opens it in the editor; a long press selects the entry
 * and shows the commands on it. The list follows the service's folder and refreshes.
 */
public class FileBrowser extends FrameLayout implements FileBrowserService.Listener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	/** A row: the name shown, the path it stands for, its icon. */
	private static class Entry {
		final String name;
		final String path;
		final int icon;
		final boolean folder;

		Entry(String name, String path, int icon, boolean folder) {
			this.name = name;
			this.path = path;
			this.icon = icon;
			this.folder = folder;
		}
	}

	private final MainActivity activity;
	private final TextView header;
	private final ArrayAdapter<Entry> adapter;

	FileBrowser(MainActivity activity) {
		super(activity);
		this.activity = activity;
		inflate(activity, LayoutIds.filebrowser, this);
		header = findViewById(R.id.filebrowser_header);
		adapter = new ArrayAdapter<Entry>(activity, LayoutIds.filebrowser_entry) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(LayoutIds.filebrowser_entry, parent, false);
				Entry entry = getItem(position);
				((ImageView) view.findViewById(R.id.filebrowser_entry_icon)).setImageResource(entry.icon);
				((TextView) view.findViewById(R.id.filebrowser_entry_name)).setText(entry.name);
				return view;
			}
		};
		ListView list = findViewById(R.id.filebrowser_list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		list.setOnItemLongClickListener(this);
		App.getFileBrowserService().addListener(this);
		refresh();
	}

	/** Lists the service's folder as it is on disk. */
	public void refresh() {
		FileBrowserService service = App.getFileBrowserService();
		File directory = new File(service.getCurrentDirectory());
		header.setText(directory.getPath());
		List<Entry> folders = new ArrayList<>();
		List<Entry> files = new ArrayList<>();
		File[] children = directory.listFiles();
		if (children != null) {
			for (File child : children) {
				String name = child.getName();
				if (child.isDirectory()) {
					folders.add(new Entry(name, child.getPath(), name.startsWith(".") ? R.drawable.folder_hidden : R.drawable.folder, true));
				} else {
					files.add(new Entry(name, child.getPath(), AppFileIcons.getFileIcon(name), false));
				}
			}
		}
		folders.sort((a, b) -> a.name.compareToIgnoreCase(b.name));
		files.sort((a, b) -> a.name.compareToIgnoreCase(b.name));
		adapter.setNotifyOnChange(false);
		adapter.clear();
		if (directory.getParent() != null && !directory.getPath().equals(service.getRootFolder())) {
			adapter.add(new Entry("..", directory.getParent(), R.drawable.file_paren, true));
		}
		adapter.addAll(folders);
		adapter.addAll(files);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onFolderChanged() {
		App.runOnUiThread(this::refresh);
	}

	/** A folder (or `..`) opens; a file is selected and opens in the editor, which closes the drawer. */
	@Override
	public void onItemClick(AdapterView<?> list, View view, int position, long id) {
		Entry entry = adapter.getItem(position);
		if (entry.folder) {
			App.getFileBrowserService().openFolder(entry.path);
		} else {
			App.getFileBrowserService().select(entry.path);
			activity.navigateTo(new FileSpan(entry.path, 1, 1, 1, 1));
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> list, View view, int position, long id) {
		App.getFileBrowserService().select(adapter.getItem(position).path);
		openContextMenu();
		return true;
	}

	/** Shows the commands for the selected entry. */
	public void openContextMenu() {
		activity.invalidateOptionsMenu();
		activity.openOptionsMenu();
	}
}
