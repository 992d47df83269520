/*
 * Reads the version list from a Maven metadata XML file and resolves a requested version spec
 * against it. makeConfiguration builds an instance from a file path, adding each version element
 * under the first versions element in document order. Any exception during reading is printed and
 * leaves the list empty or partly filled. getVersion handles exact versions, "prefix+" wildcards
 * and comma ranges by scanning the list. It returns the last matching entry, which is the highest
 * only when the list is in ascending order.
 */
package com.bravirex.ui.util;

import abcd.ClassMeta;
import abcd.FieldMeta;
import abcd.MethodMeta;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

@ClassMeta(clazz = 489031357727148317L, container = 489031357727148317L, user = true)
public class MavenMetadataXml extends Configuration<MavenMetadataXml> {

	@ClassMeta(clazz = 101096709074197056L, container = 489031357727148317L, user = true)
	public static final class VersionComparator implements Comparator<String> {
		@MethodMeta(method = -1197629474941929663L)
		public VersionComparator() {
		}

		@Override
		@MethodMeta(method = 41629455449787292L)
		public int compare(String str, String str2) {
			return MavenDependencyVersion.compareTo(str, str2);
		}
	}

	@FieldMeta(field = 349296322229968113L)
	public List<String> versions;

	@MethodMeta(method = 2775702357310571759L)
	public MavenMetadataXml() {
		this.versions = new ArrayList<>();
	}

	@MethodMeta(method = -151583346288489735L)
	private MavenMetadataXml(String str) {
		this.versions = new ArrayList<>();
		try (FileInputStream fileInputStream = new FileInputStream(str)) {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			try {
				// Turns off external general and parameter entities so parsing does not pull in
				// content from outside the file.
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (ParserConfigurationException ignored) {
				// the parser does not support these features
			}
			Document parse = factory.newDocumentBuilder().parse(fileInputStream);
			fileInputStream.close();
			NodeList elementsByTagName = parse.getElementsByTagName("versions");
			// Only the first versions element is read. item(0) is null when none exists, leaving
			// the list empty.
			Element element = (Element) elementsByTagName.item(0);
			if (element != null) {
				NodeList elementsByTagName2 = element.getElementsByTagName("version");
				for (int i = 0; i < elementsByTagName2.getLength(); i++) {
					this.versions.add(((Element) elementsByTagName2.item(i)).getTextContent());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@MethodMeta(method = 2996952217286190801L)
	public static String getVersion(ArrayList<String> arrayList, String str) {
		// Sorts the caller's list in place, then scans from the highest entry down, returning the
		// first match or null.
		Collections.sort(arrayList, new VersionComparator());
		for (int size = arrayList.size() - 1; size >= 0; size--) {
			if (matchVersion(arrayList.get(size), str)) {
				return arrayList.get(size);
			}
		}
		return null;
	}

	@MethodMeta(method = -706584782654568480L)
	public static boolean matchVersion(String str, String str2) {
		// A null spec accepts any version, and a spec without '+' must be equal. "1.2+" accepts
		// any version starting with the text before the '+', so both "1.2.5" and "1.20" match.
		if (str2 == null) {
			return true;
		}
		if (str2.equals(str)) {
			return true;
		}
		if (!str2.contains("+")) {
			return false;
		}
		return str.startsWith(str2.substring(0, str2.indexOf(43)));
	}

	@Override
	@MethodMeta(method = -478014834558299088L)
	public MavenMetadataXml makeConfiguration(String str) {
		return new MavenMetadataXml(str);
	}

	@MethodMeta(method = 69789630498985085L)
	public String getVersion(String str) {
		// version range such as "[1.0,2.0)"
		if (str.contains(",")) {
			// For "[1.0,2.0)" the lower bound is "1.0" and the upper is "2.0". z marks an
			// inclusive lower bound ('['), and z2 an inclusive upper bound (']').
			String substring = str.substring(1, str.indexOf(44));
			String substring2 = str.substring(str.indexOf(44) + 1, str.length() - 1);
			int i = 0;
			boolean z = str.charAt(0) == '[';
			boolean z2 = str.charAt(str.length() - 1) == ']';
			int i3 = this.versions.size() - 1;
			if (substring2.length() > 0) {
				int size;
				// Finds the highest index matching the upper bound, then steps one below it when
				// the bound is exclusive. Example: versions [1.0,1.5,2.0,2.1] with "[1.0,2.0)"
				// give size 2, then i3 1, and the method returns "1.5".
				for (size = this.versions.size() - 1; size >= 0; size--) {
					if (matchVersion(this.versions.get(size), substring2)) {
						break;
					}
				}
				// size is -1 when no version matched the upper bound
				i3 = (size >= 0 && !z2) ? size - 1 : size;
				if (size < 0) {
					// take the highest version below an upper bound that is not listed
					for (i3 = this.versions.size() - 1; i3 >= 0; i3--) {
						// The comparison is strict, so this applies even to an inclusive ']'
						// bound. If nothing compares below, i3 ends at -1.
						if (MavenDependencyVersion.compareTo(this.versions.get(i3), substring2) < 0) {
							break;
						}
					}
				}
			}
			if (substring.length() > 0) {
				// Advances to the first entry matching the lower bound, then one past it for an
				// exclusive '('. An empty bound such as "[,2.0]" keeps i at 0.
				while (i < this.versions.size() && !matchVersion(this.versions.get(i), substring)) {
					i++;
				}
				if (i < this.versions.size() && !z) {
					i++;
				}
			}
			// If the range is empty or no version lies within the upper bound, this falls back to the
			// lower-bound entry, or null when the lower bound matched nothing.
			if (i3 < i || i >= this.versions.size()) {
				return i < this.versions.size() ? this.versions.get(i) : null;
			}
			return this.versions.get(i3);
		}
		// A bracketed single version such as "[1.5]" is treated as the exact version "1.5".
		if (str.startsWith("[") && str.endsWith("]")) {
			str = str.substring(1, str.length() - 1);
		}
		// Walks from the end of the list and returns the last entry accepted by matchVersion, or
		// null if none matches.
		for (int size2 = this.versions.size() - 1; size2 >= 0; size2--) {
			if (matchVersion(this.versions.get(size2), str)) {
				return this.versions.get(size2);
			}
		}
		return null;
	}
}
