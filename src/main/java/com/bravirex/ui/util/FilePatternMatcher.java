/*
 * Matches file names against patterns as a case-insensitive suffix. The only concrete matcher,
 * SuffixMatcher, drops the pattern's first character and checks whether the lowercased name ends
 * with the rest. One shared matcher is built in the static initializer and handed out by
 * getInstance, which reads it under a lock object.
 */
package com.bravirex.ui.util;

import abcd.ClassMeta;
import abcd.FieldMeta;
import abcd.MethodMeta;

@ClassMeta(clazz = 6961425216133458609L, container = 6961425216133458609L, user = true)
public abstract class FilePatternMatcher {

	@ClassMeta(clazz = -362198004114028544L, container = 6961425216133458609L, user = true)
	public static final class SuffixMatcher extends FilePatternMatcher {

		@MethodMeta(method = -1789714355229460531L)
		public SuffixMatcher() {
		}

		// the first character of the pattern (e.g. '*') is skipped, the rest is compared as a case-insensitive suffix
		@Override
		@MethodMeta(method = -665451922478599980L)
		public boolean matches(String str, String str2) {
			// Example: name "Main.JAVA" with pattern "*.java" compares against ".java" and
			// matches. The pattern must hold at least one character, or substring throws.
			return str.toLowerCase().endsWith(str2.substring(1, str2.length()).toLowerCase());
		}

	}

	@FieldMeta(field = -3872150778830458320L)
	private static FilePatternMatcher instance;
	@FieldMeta(field = -822963041728163184L)
	private static Object lock;

	static {
		lock = new Object();
		// instance is private and assigned only here, so getInstance always returns this
		// SuffixMatcher.
		instance = new SuffixMatcher();
	}

	@MethodMeta(method = -2331770096599415400L)
	public FilePatternMatcher() {
	}

	@MethodMeta(method = -317326605956674523L)
	public static FilePatternMatcher getInstance() {
		FilePatternMatcher filePatternMatcher;
		synchronized (lock) {
			filePatternMatcher = instance;
		}
		return filePatternMatcher;
	}

	@MethodMeta(method = -23719748988999687L)
	public abstract boolean matches(String str, String str2);
}
