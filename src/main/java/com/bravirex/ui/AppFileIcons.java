package com.bravirex.ui;

/** The icon of a file in the browsers, by its extension. */
public class AppFileIcons {

	public static int getFileIcon(String fileName) {
		String name = fileName.toLowerCase();
		int dot = name.lastIndexOf('.');
		String extension = dot >= 0 ? name.substring(dot + 1) : "";
		switch (extension) {
			case "java":
				return R.drawable.file_type_java;
			case "xml":
				return R.drawable.file_type_xml;
			case "c":
				return R.drawable.file_type_c;
			case "cpp":
			case "cc":
				return R.drawable.file_type_cpp;
			case "h":
			case "hpp":
				return R.drawable.file_type_h;
			case "css":
				return R.drawable.file_type_css;
			case "html":
			case "htm":
				return R.drawable.file_type_html;
			case "js":
				return R.drawable.file_type_js;
			case "txt":
				return R.drawable.file_type_txt;
			default:
				return R.drawable.file_type_unknown;
		}
	}
}
