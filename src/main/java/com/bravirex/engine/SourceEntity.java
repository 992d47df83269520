package com.bravirex.engine;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A code element as the editor shows it: a completion proposal, a symbol found by goto, or the
 * target of a navigation. It carries what the list shows (name, kind, detail, qualifier), what
 * choosing it inserts, where it is declared and where its help is.
 */
public class SourceEntity implements Parcelable {

	/** What an entity is; the completion list picks its icon and layout by it. */
	public enum Kind {
		Package,
		Class,
		Method,
		Field,
		Variable,
		Keyword
	}

	public static final Parcelable.Creator<SourceEntity> CREATOR = new Parcelable.Creator<SourceEntity>() {
		@Override
		public SourceEntity createFromParcel(Parcel parcel) {
			return new SourceEntity(parcel);
		}

		@Override
		public SourceEntity[] newArray(int size) {
			return new SourceEntity[size];
		}
	};

	private final String name;
	private final Kind kind;
	private final boolean isStatic;
	private final boolean isTemplate;
	private final boolean requiresImport;
	private final boolean isInLibrary;
	private final String insertText;
	private final String insertName;
	private final String detailText;
	private final String qualifier;
	private final String helpUrl;
	private final String helpTopic;
	private final String filePath;
	private final int line;
	private final int startColumn;
	private final int endColumn;

	/**
	 * insertText is what choosing the entity inserts, insertName the part of it that is the name
	 * (what a common prefix of several proposals is made of); qualifier is the package or type it
	 * must be imported from when requiresImport; detailText follows the name in the list (a
	 * signature or a type). filePath is null for an entity without source; line and columns are
	 * 1-based.
	 */
	public SourceEntity(String name, Kind kind, boolean isStatic, boolean isTemplate, boolean requiresImport, boolean isInLibrary, String insertText, String insertName, String detailText, String qualifier, String helpUrl, String helpTopic, String filePath, int line, int startColumn, int endColumn) {
		this.name = name;
		this.kind = kind;
		this.isStatic = isStatic;
		this.isTemplate = isTemplate;
		this.requiresImport = requiresImport;
		this.isInLibrary = isInLibrary;
		this.insertText = insertText;
		this.insertName = insertName;
		this.detailText = detailText;
		this.qualifier = qualifier;
		this.helpUrl = helpUrl;
		this.helpTopic = helpTopic;
		this.filePath = filePath;
		this.line = line;
		this.startColumn = startColumn;
		this.endColumn = endColumn;
	}

	/** Reads the fields in the order writeToParcel writes them. */
	public SourceEntity(Parcel parcel) {
		name = parcel.readString();
		int k = parcel.readInt();
		kind = k < 0 ? null : Kind.values()[k];
		int flags = parcel.readInt();
		isStatic = (flags & 1) != 0;
		isTemplate = (flags & 2) != 0;
		requiresImport = (flags & 4) != 0;
		isInLibrary = (flags & 8) != 0;
		insertText = parcel.readString();
		insertName = parcel.readString();
		detailText = parcel.readString();
		qualifier = parcel.readString();
		helpUrl = parcel.readString();
		helpTopic = parcel.readString();
		filePath = parcel.readString();
		line = parcel.readInt();
		startColumn = parcel.readInt();
		endColumn = parcel.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(name);
		// A null kind travels as -1.
		parcel.writeInt(kind == null ? -1 : kind.ordinal());
		parcel.writeInt((isStatic ? 1 : 0) | (isTemplate ? 2 : 0) | (requiresImport ? 4 : 0) | (isInLibrary ? 8 : 0));
		parcel.writeString(insertText);
		parcel.writeString(insertName);
		parcel.writeString(detailText);
		parcel.writeString(qualifier);
		parcel.writeString(helpUrl);
		parcel.writeString(helpTopic);
		parcel.writeString(filePath);
		parcel.writeInt(line);
		parcel.writeInt(startColumn);
		parcel.writeInt(endColumn);
	}

	public String getName() {
		return name;
	}

	public Kind getKind() {
		return kind;
	}

	public boolean isStatic() {
		return isStatic;
	}

	/** A code template: choosing it lets the engine expand it (insertTemplate) instead of inserting text. */
	public boolean isTemplate() {
		return isTemplate;
	}

	/** Choosing it needs an import of qualifier, which the engine adds (addImport). */
	public boolean requiresImport() {
		return requiresImport;
	}

	/** Declared in a library (a jar or the SDK), not in the project's sources. */
	public boolean isInLibrary() {
		return isInLibrary;
	}

	public String getInsertText() {
		return insertText;
	}

	public String getInsertName() {
		return insertName;
	}

	public String getDetailText() {
		return detailText;
	}

	public String getQualifier() {
		return qualifier;
	}

	/** The help page of the entity, or null when it has none. */
	public String getHelpUrl() {
		return helpUrl;
	}

	public String getHelpTopic() {
		return helpTopic;
	}

	public String getFilePath() {
		return filePath;
	}

	public int getLine() {
		return line;
	}

	public int getStartColumn() {
		return startColumn;
	}

	public int getEndColumn() {
		return endColumn;
	}
}
