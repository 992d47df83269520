package com.bravirex.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import abcd.Action;
import abcd.MenuAction;

/**
 * A menu resource popped up at a view: each item is the {@link AppCommands} command of its id,
 * shown where it applies and enabled when it can run; choosing it runs it.
 */
public class QuickActionMenu {

	private final Activity activity;
	private final int menuRes;
	private PopupMenu popup;
	private View anchor;
	private boolean bottom;

	public QuickActionMenu(Activity activity, int menuRes) {
		this.activity = activity;
		this.menuRes = menuRes;
	}

	/** Pops the menu up at the anchor, below it when bottom is set, else above. */
	public void show(View anchor, boolean bottom) {
		this.anchor = anchor;
		this.bottom = bottom;
		dismiss();
		popup = new PopupMenu(activity, anchor, bottom ? Gravity.BOTTOM : Gravity.TOP);
		popup.inflate(menuRes);
		if (update(popup.getMenu())) {
			popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
				@Override
				public boolean onMenuItemClick(MenuItem item) {
					Action action = AppCommands.findAction(item.getItemId());
					if (action != null && action.isEnabled()) {
						action.run();
					}
					return true;
				}
			});
			popup.show();
		} else {
			popup = null;
		}
	}

	/** The commands' states changed (a selection was made): shown again, or put away. */
	public void refresh(boolean show) {
		if (show && anchor != null) {
			show(anchor, bottom);
		} else if (!show) {
			dismiss();
		}
	}

	private void dismiss() {
		if (popup != null) {
			popup.dismiss();
			popup = null;
		}
	}

	/** Sets each item as its command says; true when any item shows. */
	private static boolean update(Menu menu) {
		boolean any = false;
		for (int i = 0; i < menu.size(); i++) {
			MenuItem item = menu.getItem(i);
			Action action = AppCommands.findAction(item.getItemId());
			boolean visible = action != null && (!(action instanceof MenuAction) || ((MenuAction) action).isVisible(false));
			item.setVisible(visible);
			item.setEnabled(visible && action.isEnabled());
			any |= visible;
		}
		return any;
	}
}
