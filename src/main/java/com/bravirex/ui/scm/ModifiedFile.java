package com.bravirex.ui.scm;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A file of a repository that differs from its last commit, as the git service reports it in a
 * GitStatus and takes it back for commit and discard.
 */
public class ModifiedFile implements Parcelable {

	/** How the file differs (the browsers show file_new, file_modfieid, file_removed, file_conflict). */
	public enum Change {
		ADDED, MODIFIED, REMOVED, CONFLICTING
	}

	public final String path;
	public final Change change;

	public static final Creator<ModifiedFile> CREATOR = new Creator<ModifiedFile>() {
		@Override
		public ModifiedFile createFromParcel(Parcel in) {
			return new ModifiedFile(in.readString(), Change.values()[in.readInt()]);
		}

		@Override
		public ModifiedFile[] newArray(int size) {
			return new ModifiedFile[size];
		}
	};

	public ModifiedFile(String path, Change change) {
		this.path = path;
		this.change = change;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(path);
		out.writeInt(change.ordinal());
	}
}
