package com.bravirex.ui.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Orders Maven version strings the way Maven does in the main: numbers compare as numbers,
 * a release comes after its alpha, beta, milestone, rc and snapshot versions, so
 * 1.2-beta &lt; 1.2-rc1 &lt; 1.2 &lt; 1.2.1 &lt; 1.10.
 */
public class MavenDependencyVersion {

	/** Qualifiers that come before the release, in order. */
	private static final String[] PRE_RELEASE = {"alpha", "beta", "milestone", "rc", "snapshot"};

	private MavenDependencyVersion() {
	}

	/** Negative, zero or positive as version a is lower than, equal to or higher than b. */
	public static int compareTo(String a, String b) {
		List<String> left = split(a);
		List<String> right = split(b);
		int n = Math.max(left.size(), right.size());
		for (int i = 0; i < n; i++) {
			String x = i < left.size() ? left.get(i) : null;
			String y = i < right.size() ? right.get(i) : null;
			int c = compareTokens(x, y);
			if (c != 0) {
				return c;
			}
		}
		return 0;
	}

	/** Splits at '.', '-' and '_', and where digits meet letters ("1.0rc2" gives 1, 0, rc, 2). */
	private static List<String> split(String version) {
		List<String> tokens = new ArrayList<String>();
		StringBuilder token = new StringBuilder();
		String v = version.trim().toLowerCase();
		for (int i = 0; i < v.length(); i++) {
			char c = v.charAt(i);
			if (c == '.' || c == '-' || c == '_') {
				addToken(tokens, token);
				continue;
			}
			if (token.length() > 0 && Character.isDigit(c) != Character.isDigit(token.charAt(token.length() - 1))) {
				addToken(tokens, token);
			}
			token.append(c);
		}
		addToken(tokens, token);
		return tokens;
	}

	private static void addToken(List<String> tokens, StringBuilder token) {
		if (token.length() > 0) {
			tokens.add(token.toString());
			token.setLength(0);
		}
	}

	private static int compareTokens(String x, String y) {
		if (isNumber(x) && isNumber(y)) {
			return compareNumbers(x, y);
		}
		if (x == null || isNumber(x)) {
			// A missing part counts as 0 against a number and as the release against a qualifier.
			if (isNumber(y)) {
				return compareNumbers(x == null ? "0" : x, y);
			}
			return rank(x == null ? "" : null) - rank(y);
		}
		if (y == null || isNumber(y)) {
			return -compareTokens(y, x);
		}
		int c = rank(x) - rank(y);
		return c != 0 ? c : x.compareTo(y);
	}

	/**
	 * Where a qualifier stands against the release (rank of the release: the number of
	 * pre-release qualifiers). A number, passed as null, stands above every qualifier.
	 */
	private static int rank(String qualifier) {
		if (qualifier == null) {
			return PRE_RELEASE.length + 2;
		}
		String q = qualifier;
		if (q.equals("a")) {
			q = "alpha";
		} else if (q.equals("b")) {
			q = "beta";
		} else if (q.equals("m")) {
			q = "milestone";
		} else if (q.equals("cr")) {
			q = "rc";
		}
		for (int i = 0; i < PRE_RELEASE.length; i++) {
			if (PRE_RELEASE[i].equals(q)) {
				return i;
			}
		}
		if (q.length() == 0 || q.equals("ga") || q.equals("final") || q.equals("release")) {
			return PRE_RELEASE.length;
		}
		return PRE_RELEASE.length + 1;
	}

	private static boolean isNumber(String token) {
		if (token == null || token.length() == 0) {
			return false;
		}
		for (int i = 0; i < token.length(); i++) {
			if (!Character.isDigit(token.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	private static int compareNumbers(String x, String y) {
		String a = x.replaceFirst("^0+(?=.)", "");
		String b = y.replaceFirst("^0+(?=.)", "");
		if (a.length() != b.length()) {
			return a.length() - b.length();
		}
		return a.compareTo(b);
	}
}
