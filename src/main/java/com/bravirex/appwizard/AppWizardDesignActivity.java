package com.bravirex.appwizard;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerTitleStrip;
import androidx.viewpager.widget.ViewPager;

import com.bravirex.appwizard.runtime.AppWizardModel;
import com.bravirex.uidesigner.XmlLayoutDesignActivity;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * The designer of an app the wizard made: the pages of its assets/app.xml (EXTRA_FILE) side by
 * side, each page's layout of res/layout in the designer (a SectionFragment), previewed in the
 * app's theme.
 */
public class AppWizardDesignActivity extends XmlLayoutDesignActivity {

	private AppWizardModel model;
	private String layoutDir;

	@Override
	protected View createDesignView(String file) {
		try {
			model = new AppWizardModel(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(file)));
		} catch (Exception e) {
			throw new IllegalArgumentException("The app can't be read from " + file + ": " + e.getMessage(), e);
		}
		// app.xml is in the app's assets; its layouts are in res/layout beside them.
		layoutDir = new File(new File(file).getParentFile().getParentFile(), "res/layout").getPath();
		ViewPager pager = new ViewPager(this);
		pager.setId(1001);
		PagerTitleStrip strip = new PagerTitleStrip(this);
		ViewPager.LayoutParams params = new ViewPager.LayoutParams();
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		params.gravity = Gravity.TOP;
		pager.addView(strip, params);
		pager.setAdapter(new SectionAdapter());
		return pager;
	}

	public String getLayoutDir() {
		return layoutDir;
	}

	/** The path of the layout file (page_home.xml), or null for a page without one. */
	public String getLayoutPath(String layout) {
		return layout == null ? null : new File(layoutDir, layout).getPath();
	}

	/** Where a page without a layout keeps the one designed for it. */
	public String getSectionLayoutPath(int sectionId) {
		return new File(layoutDir, "page" + sectionId + ".xml").getPath();
	}

	/** The theme the pages are previewed in: the app's. */
	public int getPreviewSettings() {
		return model.getConfig().getThemeStyle().getThemeId();
	}

	private class SectionAdapter extends FragmentStatePagerAdapter {

		SectionAdapter() {
			super(getSupportFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
		}

		@Override
		public int getCount() {
			return model.getConfig().getPages().size();
		}

		@Override
		public Fragment getItem(int position) {
			return SectionFragment.newInstance(model.getConfig().getPages().get(position));
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return model.getConfig().getPages().get(position).getTitle();
		}
	}
}
