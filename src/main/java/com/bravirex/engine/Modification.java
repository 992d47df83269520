package com.bravirex.engine;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One change a refactoring makes, as the editor applies it (RefactoringService). The kind says
 * which fields count:
 * <ul>
 * <li>0 REPLACE: the range of file becomes text; flags: indent the replaced lines afterwards.</li>
 * <li>1 RENAME_FILE: file gets the name text, in the same folder.</li>
 * <li>2 FORMAT: lines startLine to endLine of file are to be reformatted; the engine expands this
 * into the replacements (computeModifications).</li>
 * <li>3 MOVE / 7 COPY: the range of file is moved / copied to targetLine, targetColumn.</li>
 * <li>8 SHOW: the range of file is shown in the editor; nothing changes.</li>
 * <li>11 LINE_CHANGE: lineChange lines are inserted (or, negative, removed) at startLine.</li>
 * <li>12 CREATE_FILE: file is written with the content text.</li>
 * </ul>
 * Lines and columns are 1-based.
 */
public class Modification implements Parcelable {

	public static final int REPLACE = 0;
	public static final int RENAME_FILE = 1;
	public static final int FORMAT = 2;
	public static final int MOVE = 3;
	public static final int COPY = 7;
	public static final int SHOW = 8;
	public static final int LINE_CHANGE = 11;
	public static final int CREATE_FILE = 12;

	public static final Parcelable.Creator<Modification> CREATOR = new Parcelable.Creator<Modification>() {
		@Override
		public Modification createFromParcel(Parcel parcel) {
			return new Modification(parcel);
		}

		@Override
		public Modification[] newArray(int size) {
			return new Modification[size];
		}
	};

	private final int kind;
	private final String file;
	private final int startLine;
	private final int startColumn;
	private final int endLine;
	private final int endColumn;
	private final String text;
	private final boolean flags;
	private final int targetLine;
	private final int targetColumn;
	private final int lineChange;

	public Modification(int kind, String file, int startLine, int startColumn, int endLine, int endColumn, String text, boolean flags, int targetLine, int targetColumn, int lineChange) {
		this.kind = kind;
		this.file = file;
		this.startLine = startLine;
		this.startColumn = startColumn;
		this.endLine = endLine;
		this.endColumn = endColumn;
		this.text = text;
		this.flags = flags;
		this.targetLine = targetLine;
		this.targetColumn = targetColumn;
		this.lineChange = lineChange;
	}

	/** Reads the fields in the order writeToParcel writes them. */
	public Modification(Parcel parcel) {
		kind = parcel.readInt();
		file = parcel.readString();
		startLine = parcel.readInt();
		startColumn = parcel.readInt();
		endLine = parcel.readInt();
		endColumn = parcel.readInt();
		text = parcel.readString();
		flags = parcel.readInt() != 0;
		targetLine = parcel.readInt();
		targetColumn = parcel.readInt();
		lineChange = parcel.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeInt(kind);
		parcel.writeString(file);
		parcel.writeInt(startLine);
		parcel.writeInt(startColumn);
		parcel.writeInt(endLine);
		parcel.writeInt(endColumn);
		parcel.writeString(text);
		parcel.writeInt(this.flags ? 1 : 0);
		parcel.writeInt(targetLine);
		parcel.writeInt(targetColumn);
		parcel.writeInt(lineChange);
	}

	public int getKind() {
		return kind;
	}

	public String getFile() {
		return file;
	}

	public int getStartLine() {
		return startLine;
	}

	public int getStartColumn() {
		return startColumn;
	}

	public int getEndLine() {
		return endLine;
	}

	public int getEndColumn() {
		return endColumn;
	}

	public String getText() {
		return text;
	}

	public boolean getFlags() {
		return flags;
	}

	public int getTargetLine() {
		return targetLine;
	}

	public int getTargetColumn() {
		return targetColumn;
	}

	public int getLineChange() {
		return lineChange;
	}
}
