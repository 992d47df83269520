/*
 * Carries one project's build settings and file lists in final fields and can be sent through an
 * Android Parcel. It is built either directly from all its values or from a Parcel, and the Parcel
 * constructor reads fields in exactly the order writeToParcel writes them. ProjectCreator, exposed
 * as CREATOR, is how Parcel reaches that constructor. Booleans travel as ints and the five lists
 * go through writeList and readList. Three getters expose the file list, project folder and output
 * folder; apart from the public projectName, the other fields are package-private.
 */
package com.bravirex.engine;

import abcd.AppRuntime;
import abcd.ClassMeta;
import abcd.ErrorFlag;
import abcd.FieldMeta;
import abcd.MethodMeta;
import abcd.TraceFlag;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

@ClassMeta(clazz=391151518740039552L, container=391151518740039552L, user=true)
public class EngineSolutionProject implements Parcelable {
    @FieldMeta(field=-5197613737050178152L)
    final boolean minifyEnabled;
    @FieldMeta(field=922260892948779735L)
    final List<String> dependencies;
    /**
     * Parcel looks up this static field to rebuild instances; it is set in the static block below.
     */
    @FieldMeta(field=2465551655512160000L)
    public static final Parcelable.Creator<EngineSolutionProject> CREATOR;
    @TraceFlag
    private static boolean traceOn;
    @FieldMeta(field=-3019411530363102225L)
    final boolean hasResources;
    @FieldMeta(field=5390106072965256180L)
    final boolean debuggable;
    @FieldMeta(field=-3685552844057905725L)
    final boolean hasTests;
    @FieldMeta(field=-4178124268803884000L)
    final String packageName;
    @FieldMeta(field=7977059701881350784L)
    final String entryPoint;
    @FieldMeta(field=-3636871560821791825L)
    final String projectDir;
    @FieldMeta(field=-2185042331979794967L)
    final List<String> excludePaths;
    @FieldMeta(field=-3752871520753642055L)
    final String outputPath;
    /**
     * Sent with Parcel.writeList, so each element must be a type Parcel can write, or writing
     * throws a RuntimeException.
     */
    @FieldMeta(field=-3096342489270826887L)
    final List<EngineSolution.PackageAndPath> includePaths;
    @FieldMeta(field=1271047730850599840L)
    public final String projectName;
    @FieldMeta(field=-136628901621416633L)
    final boolean isLibrary;
    @FieldMeta(field=3000432163642673760L)
    final String language;
    @ErrorFlag
    private static boolean traceErrors;
    @FieldMeta(field=-5090909549022219600L)
    final List<String> referencedProjects;
    @FieldMeta(field=-620350533856240000L)
    final String projectPath;
    @FieldMeta(field=1045174330977364180L)
    final List<EngineSolution.File> files;
    @FieldMeta(field=-5185872104270315585L)
    final String mainFile;

    static {
        try {
            AppRuntime.registerClass(EngineSolutionProject.class);
            if (EngineSolutionProject.traceOn) {
                AppRuntime.traceEntry(2966433173918126429L, null);
            }
            // Runs after registration; if creation throws, the error is traced when enabled and
            // rethrown, so the class fails to initialize.
            CREATOR = new ProjectCreator();
        }
        catch (Throwable e) {
            if (EngineSolutionProject.traceErrors) {
                AppRuntime.traceError(e, 2966433173918126429L, null);
            }
            throw e;
        }
    }

    /**
     * Reads strictly in write order: three strings, an int flag, four strings, four int flags, a
     * string, then the five lists. Any nonzero int reads as true, though writeToParcel only writes
     * 1 or 0.
     */
    @MethodMeta(method=-54924251532196657L)
    public EngineSolutionProject(final Parcel parcel) {
        try {
            if (EngineSolutionProject.traceOn) {
                AppRuntime.traceEntryWithArg(5780577176057328785L, null, parcel);
            }
            this.projectName = parcel.readString();
            this.projectPath = parcel.readString();
            this.projectDir = parcel.readString();
            this.hasResources = (parcel.readInt() != 0);
            this.language = parcel.readString();
            this.packageName = parcel.readString();
            this.entryPoint = parcel.readString();
            this.mainFile = parcel.readString();
            this.minifyEnabled = (parcel.readInt() != 0);
            this.isLibrary = (parcel.readInt() != 0);
            this.hasTests = (parcel.readInt() != 0);
            this.debuggable = (parcel.readInt() != 0);
            this.outputPath = parcel.readString();
            // Each list starts empty and readList fills it, with this class's loader passed so
            // Parcelable elements can be rebuilt. The lists come back as ArrayLists whatever List
            // type was written.
            this.includePaths = new ArrayList<EngineSolution.PackageAndPath>();
            parcel.readList(this.includePaths, this.getClass().getClassLoader());
            this.excludePaths = new ArrayList<String>();
            parcel.readList(this.excludePaths, this.getClass().getClassLoader());
            this.referencedProjects = new ArrayList<String>();
            parcel.readList(this.referencedProjects, this.getClass().getClassLoader());
            this.dependencies = new ArrayList<String>();
            parcel.readList(this.dependencies, this.getClass().getClassLoader());
            this.files = new ArrayList<EngineSolution.File>();
            parcel.readList(this.files, this.getClass().getClassLoader());
        }
        catch (Throwable e) {
            if (EngineSolutionProject.traceErrors) {
                AppRuntime.traceErrorWithArg(e, 5780577176057328785L, null, parcel);
            }
            throw e;
        }
    }

    /**
     * 0 means the flattened project carries no file descriptors.
     */
    @MethodMeta(method=2242789505791855320L)
    public int describeContents() {
        try {
            if (EngineSolutionProject.traceOn) {
                AppRuntime.traceEntry(-3921742580059231564L, this);
            }
            return 0;
        }
        catch (Throwable e) {
            if (EngineSolutionProject.traceErrors) {
                AppRuntime.traceError(e, -3921742580059231564L, this);
            }
            throw e;
        }
    }

    /**
     * This order is the wire format; a field added or moved here must change the same way in the
     * Parcel constructor, or every later read lands in the wrong field.
     */
    @Override
    @MethodMeta(method=-1754616045483368285L)
    public void writeToParcel(final Parcel parcel, final int n) {
        try {
            if (EngineSolutionProject.traceOn) {
                AppRuntime.traceEntryWithTwoArgs(-2459182665222252375L, this, parcel, new Integer(n));
            }
            parcel.writeString(this.projectName);
            parcel.writeString(this.projectPath);
            parcel.writeString(this.projectDir);
            // Written as 1 or 0 because the Parcel constructor tests readInt() != 0.
            parcel.writeInt(this.hasResources ? 1 : 0);
            parcel.writeString(this.language);
            parcel.writeString(this.packageName);
            parcel.writeString(this.entryPoint);
            parcel.writeString(this.mainFile);
            parcel.writeInt(this.minifyEnabled ? 1 : 0);
            parcel.writeInt(this.isLibrary ? 1 : 0);
            parcel.writeInt(this.hasTests ? 1 : 0);
            parcel.writeInt(this.debuggable ? 1 : 0);
            parcel.writeString(this.outputPath);
            parcel.writeList(this.includePaths);
            parcel.writeList(this.excludePaths);
            parcel.writeList(this.referencedProjects);
            parcel.writeList(this.dependencies);
            parcel.writeList(this.files);
        }
        catch (Throwable e) {
            if (EngineSolutionProject.traceErrors) {
                AppRuntime.traceErrorWithTwoArgs(e, -2459182665222252375L, this, parcel, new Integer(n));
            }
            throw e;
        }
    }

    /**
     * Stores every argument as given, with no null checks or copies, so the lists stay shared with
     * the caller. Later changes to them show through this object and in what writeToParcel writes.
     */
    @MethodMeta(method=-7584907126609309504L)
    public EngineSolutionProject(final String projectName, final String projectPath, final String projectDir, final List<EngineSolution.File> files, final List<EngineSolution.PackageAndPath> includePaths, final boolean hasResources, final String language, final String packageName, final String entryPoint, final String mainFile, final boolean minifyEnabled, final boolean isLibrary, final boolean hasTests, final boolean debuggable, final String outputPath, final List<String> excludePaths, final List<String> referencedProjects, final List<String> dependencies) {
        if (EngineSolutionProject.traceOn) {
            AppRuntime.traceEntryWithArgs(3401478432796578552L, null, new Object[] { projectName, projectPath, projectDir, files, includePaths, new Boolean(hasResources), language, packageName, entryPoint, mainFile, new Boolean(minifyEnabled), new Boolean(isLibrary), new Boolean(hasTests), new Boolean(debuggable), outputPath, excludePaths, referencedProjects, dependencies });
        }
        this.projectName = projectName;
        this.projectPath = projectPath;
        this.projectDir = projectDir;
        this.files = files;
        this.includePaths = includePaths;
        this.hasResources = hasResources;
        this.language = language;
        this.packageName = packageName;
        this.entryPoint = entryPoint;
        this.mainFile = mainFile;
        this.minifyEnabled = minifyEnabled;
        this.isLibrary = isLibrary;
        this.hasTests = hasTests;
        this.debuggable = debuggable;
        this.outputPath = outputPath;
        this.excludePaths = excludePaths;
        this.referencedProjects = referencedProjects;
        this.dependencies = dependencies;
    }

    /** The folders, files and archives of the project, each with the code model it is read with. */
    public List<EngineSolution.File> getFiles() {
        // Returns the stored list itself, not a copy, so a caller's edits to it change this
        // project's file list.
        return files;
    }

    /** The project's folder. */
    public String getProjectPath() {
        return projectPath;
    }

    /** The folder the project's build output goes to (its bin folder). */
    public String getOutputPath() {
        return outputPath;
    }

    /**
     * Bridges Parcel and the Parcel constructor; its constructor is package-private, so only code
     * in this package creates it.
     */
    @ClassMeta(clazz=-1309651683028731567L, container=391151518740039552L, user=true)
    public static final class ProjectCreator implements Parcelable.Creator<EngineSolutionProject> {
        @TraceFlag
        private static boolean traceOn;
        @ErrorFlag
        private static boolean traceErrors;

        static {
            AppRuntime.registerClass(ProjectCreator.class);
        }

        @MethodMeta(method=-2514856807272023976L)
        ProjectCreator() {
            super();
        }

        @Override
        @MethodMeta(method=-968667295839216480L)
        public EngineSolutionProject[] newArray(final int n) {
            try {
                if (ProjectCreator.traceOn) {
                    AppRuntime.traceEntryWithInt(4370133248137757009L, this, n);
                }
                // Returns n empty slots for Parcel to fill when unpacking an array.
                return new EngineSolutionProject[n];
            }
            catch (Throwable e) {
                if (ProjectCreator.traceErrors) {
                    AppRuntime.traceErrorWithArg(e, 4370133248137757009L, this, new Integer(n));
                }
                throw e;
            }
        }

        @Override
        @MethodMeta(method=-5250793276520520975L)
        public EngineSolutionProject createFromParcel(final Parcel parcel) {
            try {
                if (ProjectCreator.traceOn) {
                    AppRuntime.traceEntryWithArg(-25947327679206752L, this, parcel);
                }
                // Delegates to the Parcel constructor, which must consume exactly the values
                // writeToParcel produced.
                return new EngineSolutionProject(parcel);
            }
            catch (Throwable e) {
                if (ProjectCreator.traceErrors) {
                    AppRuntime.traceErrorWithArg(e, -25947327679206752L, this, parcel);
                }
                throw e;
            }
        }
    }
}
