package com.bravirex.ui.services;

import android.content.Context;
import android.content.res.AssetManager;

import com.bravirex.ui.App;
import com.bravirex.ui.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

/**
 * The project templates the new-project dialogs offer. They are assets: templates/templates.json
 * lists them by category, and templates/&lt;folder&gt;/ holds each one's files. In a template's paths
 * and texts $NAME$ stands for the project name, $TITLE$ for the app's title, $PACKAGE$ for the
 * package and $PACKAGE_PATH$ for the package as folders.
 */
public class TemplateService {

	private static final String INDEX = "templates/templates.json";
	private static final Pattern NAME = Pattern.compile("[A-Za-z0-9_][A-Za-z0-9_ .\\-]*");
	private static final Pattern PACKAGE = Pattern.compile("[A-Za-z_][A-Za-z0-9_]*(\\.[A-Za-z_][A-Za-z0-9_]*)+");

	/** One template as the dialogs show it. */
	public static class TemplateGroup {
		public String title;
		public String name;
		public int imageResource;
		/** The folder of the project inside the one made, or null when it is the one made. */
		public String projectSubfolder;
		public Settings settings = new Settings();
		public Template template = new Template();
		/** The template's folder under templates/ in the assets. */
		String folder;
		/** Its files opened once it is made, relative to the project made. */
		List<String> openFiles = new ArrayList<String>();
	}

	public static class Settings {
		/** Only the files are opened, no project (web pages and the like). */
		public boolean opensFilesOnly;
		public String defaultName;
		/** Whether the dialog asks for the package. */
		public boolean showPath;
	}

	public static class Template {
		/** Free templates are; premium ones only for premium users. */
		public boolean available;
		public String purchaseKey;
		public String description;
		public String category;
		public String courseId;
	}

	private final Context context;

	public TemplateService(Context context) {
		this.context = context;
	}

	/** The templates by category, in the order the index lists them; each inner list is one category. */
	public List<List<TemplateGroup>> getTemplateGroups() {
		List<List<TemplateGroup>> groups = new ArrayList<List<TemplateGroup>>();
		try {
			JSONArray categories = new JSONArray(readAsset(INDEX));
			for (int i = 0; i < categories.length(); i++) {
				JSONObject category = categories.getJSONObject(i);
				List<TemplateGroup> group = new ArrayList<TemplateGroup>();
				JSONArray templates = category.getJSONArray("templates");
				for (int j = 0; j < templates.length(); j++) {
					group.add(readTemplate(category, templates.getJSONObject(j)));
				}
				groups.add(group);
			}
		} catch (IOException | JSONException e) {
			throw new IllegalStateException("Templates can't be read: " + e.getMessage(), e);
		}
		return groups;
	}

	private TemplateGroup readTemplate(JSONObject category, JSONObject json) throws JSONException {
		TemplateGroup group = new TemplateGroup();
		group.name = json.getString("name");
		group.title = json.optString("title", group.name);
		group.folder = json.getString("folder");
		group.imageResource = context.getResources().getIdentifier(json.optString("image", "project_new"), "drawable", context.getPackageName());
		if (group.imageResource == 0) {
			group.imageResource = R.drawable.project_new;
		}
		group.projectSubfolder = json.has("subfolder") ? json.getString("subfolder") : null;
		group.settings.opensFilesOnly = json.optBoolean("opensFilesOnly");
		group.settings.defaultName = json.optString("defaultName", "MyProject");
		group.settings.showPath = json.optBoolean("showPath", true);
		group.template.purchaseKey = json.optString("purchaseKey", null);
		group.template.available = group.template.purchaseKey == null || App.isPremium();
		group.template.description = json.optString("description", "");
		group.template.category = category.getString("category");
		group.template.courseId = json.optString("courseId", category.getString("category"));
		JSONArray open = json.optJSONArray("open");
		for (int i = 0; open != null && i < open.length(); i++) {
			group.openFiles.add(open.getString(i));
		}
		return group;
	}

	/** The folder a project of the name is made in at the location. */
	public String getProjectPath(String location, String name) {
		return new File(location, name).getPath();
	}

	/**
	 * Makes the project from the template in location/name and returns the paths of the files to
	 * open. The title is the app's name shown to users; empty means the project name.
	 */
	public List<String> createProject(String location, String name, String packageName, String title, TemplateGroup template) {
		File projectDir = new File(getProjectPath(location, name));
		String[] values = {name, title.length() > 0 ? title : name, packageName, packageName.replace('.', '/')};
		try {
			copyFolder("templates/" + template.folder, projectDir, values);
		} catch (IOException e) {
			throw new IllegalStateException("The project can't be made: " + e.getMessage(), e);
		}
		List<String> files = new ArrayList<String>();
		for (String file : template.openFiles) {
			files.add(new File(projectDir, fill(file, values)).getPath());
		}
		return files;
	}

	private void copyFolder(String assetPath, File target, String[] values) throws IOException {
		AssetManager assets = context.getAssets();
		String[] entries = assets.list(assetPath);
		if (entries == null || entries.length == 0) {
			// A file (folders of templates are never empty).
			target.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(target);
			try {
				byte[] bytes = readAssetBytes(assetPath);
				String text = new String(bytes, "UTF-8");
				// Texts are filled in; files that aren't UTF-8 text (images and the like) are copied as they are.
				out.write(Arrays.equals(text.getBytes("UTF-8"), bytes) ? fill(text, values).getBytes("UTF-8") : bytes);
			} finally {
				out.close();
			}
			return;
		}
		target.mkdirs();
		for (String entry : entries) {
			copyFolder(assetPath + "/" + entry, new File(target, fill(entry, values)), values);
		}
	}

	private static String fill(String text, String[] values) {
		return text.replace("$NAME$", values[0]).replace("$TITLE$", values[1]).replace("$PACKAGE_PATH$", values[3]).replace("$PACKAGE$", values[2]);
	}

	private String readAsset(String path) throws IOException {
		return new String(readAssetBytes(path), "UTF-8");
	}

	private byte[] readAssetBytes(String path) throws IOException {
		InputStream in = context.getAssets().open(path);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int count;
			while ((count = in.read(buffer)) > 0) {
				out.write(buffer, 0, count);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	/** The template's default name, numbered (MyApp2, MyApp3...) when the location holds it already. */
	public String getDefaultProjectName(String location, String defaultName) {
		String name = defaultName;
		for (int i = 2; new File(location, name).exists(); i++) {
			name = defaultName + i;
		}
		return name;
	}

	/** The package proposed for a project of the name. */
	public String getDefaultPath(String name) {
		String part = name.toLowerCase().replaceAll("[^a-z0-9_]", "");
		if (part.length() == 0 || Character.isDigit(part.charAt(0))) {
			part = "app" + part;
		}
		return "com.example." + part;
	}

	/** Whether the name can be a new project's folder in the location: a plain name not taken there. */
	public boolean isValidName(String location, String name) {
		return NAME.matcher(name).matches() && !new File(location, name).exists();
	}

	/** Whether the package is a Java package name of at least two parts. */
	public boolean isValidPath(String location, String path) {
		return PACKAGE.matcher(path).matches();
	}
}
