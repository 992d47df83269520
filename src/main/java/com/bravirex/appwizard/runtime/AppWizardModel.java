package com.bravirex.appwizard.runtime;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The app the wizard made, as its app.xml describes it:
 *
 * <pre>
 * &lt;app title="My App" theme="HoloLight" layout="Tabs" showTitle="true" actionBar="true" fullscreen="false"&gt;
 *     &lt;page id="1" title="Home" layout="page_home.xml"/&gt;
 * &lt;/app&gt;
 * </pre>
 *
 * theme is a ThemeStyle, layout a LayoutMode; a page's layout is a file of res/layout (none for an
 * empty page). Without an app.xml the app has one mode (Single), no pages and no title.
 */
public class AppWizardModel {

	/** How the pages are reached. */
	public enum LayoutMode {
		Single, Tabs, TabsDrawer, Spinner, SpinnerDrawer, Drawer, Slider, SliderDrawer;

		/** The drawer modes show the last page in a drawer instead of among the others. */
		public boolean usesDrawer() {
			return this == TabsDrawer || this == SpinnerDrawer || this == Drawer || this == SliderDrawer;
		}
	}

	/** The app's theme, with the platform theme that shows it. */
	public enum ThemeStyle {
		HoloDark(android.R.style.Theme_Holo),
		HoloLight(android.R.style.Theme_Holo_Light),
		HoloLightHoloActionBar(android.R.style.Theme_Holo_Light),
		HoloLightDarkActionBar(android.R.style.Theme_Holo_Light_DarkActionBar),
		DeviceDefault(android.R.style.Theme_DeviceDefault),
		DeviceDefaultLight(android.R.style.Theme_DeviceDefault_Light),
		DeviceDefaultLightDarkActionBar(android.R.style.Theme_DeviceDefault_Light_DarkActionBar);

		private final int themeId;

		ThemeStyle(int themeId) {
			this.themeId = themeId;
		}

		public int getThemeId() {
			return themeId;
		}
	}

	public static class WizardPage {
		private final int id;
		private final String title;
		private final String layout;

		WizardPage(int id, String title, String layout) {
			this.id = id;
			this.title = title;
			this.layout = layout;
		}

		public int getId() {
			return id;
		}

		public String getTitle() {
			return title;
		}

		/** The page's layout file name (page_home.xml), or null for an empty page. */
		public String getLayout() {
			return layout;
		}

		/** The page's layout resource name (page_home), or null. */
		public String getLayoutName() {
			return layout == null ? null : layout.substring(0, layout.lastIndexOf('.') > 0 ? layout.lastIndexOf('.') : layout.length());
		}
	}

	public static class WizardConfig {
		private ThemeStyle themeStyle = ThemeStyle.HoloLight;
		private LayoutMode layoutMode = LayoutMode.Single;
		private final List<WizardPage> pages = new ArrayList<WizardPage>();
		private boolean titleShown = true;
		private String title = "";
		private boolean actionBarShown = true;
		private boolean fullscreen;

		public ThemeStyle getThemeStyle() {
			return themeStyle;
		}

		public LayoutMode getLayoutMode() {
			return layoutMode;
		}

		public List<WizardPage> getPages() {
			return Collections.unmodifiableList(pages);
		}

		public boolean isTitleShown() {
			return titleShown;
		}

		public String getTitle() {
			return title;
		}

		public boolean isActionBarShown() {
			return actionBarShown;
		}

		public boolean isFullscreen() {
			return fullscreen;
		}
	}

	private final WizardConfig config = new WizardConfig();

	/** The app of the activity's app.xml. */
	public AppWizardModel(AppWizardActivity activity) {
		this(activity.loadAppXml());
	}

	/** The app of the app.xml document, or the default app for null. */
	public AppWizardModel(Document document) {
		if (document == null) {
			return;
		}
		Element app = document.getDocumentElement();
		if (app.hasAttribute("theme")) {
			config.themeStyle = ThemeStyle.valueOf(app.getAttribute("theme"));
		}
		if (app.hasAttribute("layout")) {
			config.layoutMode = LayoutMode.valueOf(app.getAttribute("layout"));
		}
		config.title = app.getAttribute("title");
		config.titleShown = !"false".equals(app.getAttribute("showTitle"));
		config.actionBarShown = !"false".equals(app.getAttribute("actionBar"));
		config.fullscreen = "true".equals(app.getAttribute("fullscreen"));
		NodeList pages = app.getElementsByTagName("page");
		for (int i = 0; i < pages.getLength(); i++) {
			Element page = (Element) pages.item(i);
			int id = page.hasAttribute("id") ? Integer.parseInt(page.getAttribute("id")) : i + 1;
			String layout = page.getAttribute("layout");
			config.pages.add(new WizardPage(id, page.getAttribute("title"), layout.length() > 0 ? layout : null));
		}
	}

	public WizardConfig getConfig() {
		return config;
	}
}
