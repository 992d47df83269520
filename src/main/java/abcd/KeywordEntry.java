package abcd;

/**
 * One property of KeywordTable: its name and, when the property takes keywords, the values
 * KeywordCompleter offers after "name:", in groups. A value written in angle brackets
 * ("<length>") names a kind of value in the spec's grammar, not text to insert.
 */
public class KeywordEntry {
	public final String name;
	public final ValueSet valueSet;

	public KeywordEntry(String name, ValueSet valueSet) {
		this.name = name;
		this.valueSet = valueSet;
	}

	/** The values of a property, in the groups the spec lists them. */
	public static class ValueSet {
		public final KeywordGroup[] groups;

		public ValueSet(KeywordGroup... groups) {
			this.groups = groups;
		}
	}

	public static class KeywordGroup {
		public final KeywordValue[] values;

		public KeywordGroup(String... texts) {
			values = new KeywordValue[texts.length];
			for (int i = 0; i < texts.length; i++) {
				values[i] = new KeywordValue(texts[i]);
			}
		}
	}

	public static class KeywordValue {
		public final String text;

		public KeywordValue(String text) {
			this.text = text;
		}

		/** Whether the value is text to insert; a grammar kind such as "<color>" is not. */
		public boolean isAvailable() {
			return !text.startsWith("<");
		}
	}
}
