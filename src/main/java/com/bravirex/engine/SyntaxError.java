package com.bravirex.engine;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One error the engine found in a file, sent to the editor with the file's path
 * (IEngineErrorListener.onSyntaxErrors). Lines and columns are 1-based, the end exclusive. color is
 * the colour the text of the range stands for, for ranges the editor can offer a colour picker
 * on, else 0.
 */
public class SyntaxError implements Parcelable {

	public static final Parcelable.Creator<SyntaxError> CREATOR = new Parcelable.Creator<SyntaxError>() {
		@Override
		public SyntaxError createFromParcel(Parcel parcel) {
			return new SyntaxError(parcel);
		}

		@Override
		public SyntaxError[] newArray(int size) {
			return new SyntaxError[size];
		}
	};

	public int startLine;
	public int startColumn;
	public int endLine;
	public int endColumn;
	public String message;
	/** 0 for an error, as the model's ErrorTable counts it; higher for warnings. */
	public int severity;
	public int color;

	public SyntaxError(int startLine, int startColumn, int endLine, int endColumn, String message, int severity) {
		this.startLine = startLine;
		this.startColumn = startColumn;
		this.endLine = endLine;
		this.endColumn = endColumn;
		this.message = message;
		this.severity = severity;
	}

	/** Reads the fields in the order writeToParcel writes them. */
	public SyntaxError(Parcel parcel) {
		startLine = parcel.readInt();
		startColumn = parcel.readInt();
		endLine = parcel.readInt();
		endColumn = parcel.readInt();
		message = parcel.readString();
		severity = parcel.readInt();
		color = parcel.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeInt(startLine);
		parcel.writeInt(startColumn);
		parcel.writeInt(endLine);
		parcel.writeInt(endColumn);
		parcel.writeString(message);
		parcel.writeInt(severity);
		parcel.writeInt(color);
	}
}
