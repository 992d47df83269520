package com.bravirex.engine;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * What the engine analyses: the projects, the code models enabled by name, and the file-name
 * patterns of each code model (model name to patterns like "*.java").
 */
public class EngineSolution implements Parcelable {

	public static final Parcelable.Creator<EngineSolution> CREATOR = new Parcelable.Creator<EngineSolution>() {
		@Override
		public EngineSolution createFromParcel(Parcel parcel) {
			return new EngineSolution(parcel);
		}

		@Override
		public EngineSolution[] newArray(int size) {
			return new EngineSolution[size];
		}
	};

	public final List<EngineSolutionProject> projects;
	/** The path of the project that is built and run, or null for the first project. */
	public final String mainProjectPath;
	public final TreeMap<String, List<String>> filePatternsByModel;
	public final List<String> codeModels;

	public EngineSolution(List<EngineSolutionProject> projects, String mainProjectPath, TreeMap<String, List<String>> filePatternsByModel, List<String> codeModels) {
		this.projects = projects;
		this.mainProjectPath = mainProjectPath;
		this.filePatternsByModel = filePatternsByModel;
		this.codeModels = codeModels;
	}

	/** Reads the fields in the order writeToParcel writes them. */
	@SuppressWarnings("unchecked")
	public EngineSolution(Parcel parcel) {
		ClassLoader loader = getClass().getClassLoader();
		projects = new ArrayList<EngineSolutionProject>();
		parcel.readList(projects, loader);
		mainProjectPath = parcel.readString();
		filePatternsByModel = new TreeMap<String, List<String>>();
		int n = parcel.readInt();
		for (int i = 0; i < n; i++) {
			String model = parcel.readString();
			filePatternsByModel.put(model, parcel.createStringArrayList());
		}
		codeModels = parcel.createStringArrayList();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeList(projects);
		parcel.writeString(mainProjectPath);
		parcel.writeInt(filePatternsByModel.size());
		for (Map.Entry<String, List<String>> entry : filePatternsByModel.entrySet()) {
			parcel.writeString(entry.getKey());
			parcel.writeStringList(entry.getValue());
		}
		parcel.writeStringList(codeModels);
	}

	/**
	 * A folder, file or archive of a project with the code model its files are read with (by name,
	 * e.g. "Java"). packageName is the package a source folder's files are in, null for a source
	 * root; an archive is a jar or zip whose entries are read; an external file belongs to a
	 * library and is only read, never reported on.
	 */
	public static class File implements Parcelable {

		public static final Parcelable.Creator<File> CREATOR = new Parcelable.Creator<File>() {
			@Override
			public File createFromParcel(Parcel parcel) {
				return new File(parcel);
			}

			@Override
			public File[] newArray(int size) {
				return new File[size];
			}
		};

		public final String path;
		public final String codeModel;
		public final String packageName;
		public final boolean isArchive;
		public final boolean isExternal;

		public File(String path, String codeModel, String packageName, boolean isArchive, boolean isExternal) {
			this.path = path;
			this.codeModel = codeModel;
			this.packageName = packageName;
			this.isArchive = isArchive;
			this.isExternal = isExternal;
		}

		public File(Parcel parcel) {
			path = parcel.readString();
			codeModel = parcel.readString();
			packageName = parcel.readString();
			isArchive = parcel.readInt() != 0;
			isExternal = parcel.readInt() != 0;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel parcel, int flags) {
			parcel.writeString(path);
			parcel.writeString(codeModel);
			parcel.writeString(packageName);
			parcel.writeInt(isArchive ? 1 : 0);
			parcel.writeInt(isExternal ? 1 : 0);
		}
	}

	/** A package name with the folder that holds it (a library project's package and its path). */
	public static class PackageAndPath implements Parcelable {

		public static final Parcelable.Creator<PackageAndPath> CREATOR = new Parcelable.Creator<PackageAndPath>() {
			@Override
			public PackageAndPath createFromParcel(Parcel parcel) {
				return new PackageAndPath(parcel);
			}

			@Override
			public PackageAndPath[] newArray(int size) {
				return new PackageAndPath[size];
			}
		};

		public final String packageName;
		public final String path;

		public PackageAndPath(String packageName, String path) {
			this.packageName = packageName;
			this.path = path;
		}

		public PackageAndPath(Parcel parcel) {
			packageName = parcel.readString();
			path = parcel.readString();
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel parcel, int flags) {
			parcel.writeString(packageName);
			parcel.writeString(path);
		}
	}
}
