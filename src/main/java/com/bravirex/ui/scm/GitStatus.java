/*
 * Holds a name together with an unmodifiable list of ModifiedFile entries, and carries both across
 * Android Parcels. The Parcel layout is a count int, then the typed list, then the name.
 * writeToParcel and the Parcel constructor must keep that order exactly. isClean reports whether
 * the list is empty. CREATOR is built once in the static initializer after the class registers
 * with Tracer, and every method traces entry and errors according to the two static flags before
 * rethrowing any failure.
 */
package com.bravirex.ui.scm;

import abcd.ClassMeta;
import abcd.FieldMeta;
import abcd.MethodMeta;
import abcd.TraceFlag;
import abcd.ErrorFlag;
import abcd.Tracer;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

@ClassMeta(clazz = -2288539808242855755L, container = -2288539808242855755L, user = true)
public class GitStatus implements Parcelable
{
    @ErrorFlag
    private static boolean errorTraceEnabled;
    @TraceFlag
    private static boolean traceEnabled;

    /**
     * Both constructors wrap this list as unmodifiable, so calling add or remove on it throws
     * UnsupportedOperationException.
     */
    @FieldMeta(field = -1172884717841394259L)
    public final List<ModifiedFile> files;
    @FieldMeta(field = -1305154832998569076L)
    public final String name;

    /**
     * Built only in the static initializer, after Tracer registration.
     */
    @FieldMeta(field = -1454437753111111769L)
    public static final Creator<GitStatus> CREATOR;

    static
    {
        try
        {
            Tracer.register(GitStatus.class);
            if (traceEnabled)
            {
                Tracer.enter(2848358967180819661L, null);
            }
            CREATOR = new GitStatusCreator();
        }
        catch (Throwable e)
        {
            if (errorTraceEnabled)
            {
                Tracer.error(e, 2848358967180819661L, null);
            }
            throw e;
        }
    }


    @MethodMeta(method = 99794737143572L)
    public GitStatus(final Parcel in)
    {
        try
        {
            if (traceEnabled)
            {
                Tracer.enterWithArg(1316280535937052981L, null, in);
            }
            // The leading int only sets the ArrayList's initial capacity. readTypedList reads the
            // list's own length prefix, which writeTypedList wrote. For three files the stream is
            // 3, 3, the three entries, then the name. A negative count here makes ArrayList throw
            // IllegalArgumentException.
            final ArrayList<ModifiedFile> tas = new ArrayList<>(in.readInt());
            // Each element is rebuilt through ModifiedFile.CREATOR, so that class's Parcel format
            // must match its own writer.
            in.readTypedList(tas, ModifiedFile.CREATOR);
            this.files = Collections.unmodifiableList(tas);
            // The name is read last because writeToParcel writes it after the list.
            this.name = in.readString();
        }
        catch (Throwable e)
        {
            if (errorTraceEnabled)
            {
                Tracer.errorWithArg(e, 1316280535937052981L, null, in);
            }
            throw e;
        }
    }


    @MethodMeta(method = -5660693144671665024L)
    public GitStatus(final String name, final Collection<ModifiedFile> files)
    {
        try
        {
            if (traceEnabled)
            {
                Tracer.enterWithTwoArgs(1079767636418695311L, null, name, files);
            }
            this.name = name;
            // Copying first means later changes to the caller's collection do not reach this
            // object. A null collection fails here, and the failure is traced and rethrown.
            this.files = Collections.unmodifiableList(new ArrayList<>(files));
        }
        catch (Throwable e)
        {
            if (errorTraceEnabled)
            {
                Tracer.errorWithTwoArgs(e, 1079767636418695311L, null, name, files);
            }
            throw e;
        }
    }


    @MethodMeta(method = 1201887312315420185L)
    public boolean isClean()
    {
        try
        {
            if (traceEnabled)
            {
                Tracer.enter(2182983828349697912L, this);
            }
            // True exactly when the status holds no modified files. The name does not affect the
            // result.
            return files.isEmpty();
        }
        catch (Throwable e)
        {
            if (errorTraceEnabled)
            {
                Tracer.error(e, 2182983828349697912L, this);
            }
            throw e;
        }
    }


    @Override
    @MethodMeta(method = 2971637608681284741L)
    public int describeContents()
    {
        try
        {
            if (traceEnabled)
            {
                Tracer.enter(4084759222303630228L, this);
            }
            return 0;
        }
        catch (Throwable e)
        {
            if (errorTraceEnabled)
            {
                Tracer.error(e, 4084759222303630228L, this);
            }
            throw e;
        }
    }


    @Override
    @MethodMeta(method = -5595380556092814500L)
    public void writeToParcel(final Parcel parcel, final int i)
    {
        try
        {
            if (traceEnabled)
            {
                Tracer.enterWithTwoArgs(-89952901220952711L, this, parcel, new Integer(i));
            }
            // This count is read back only as a capacity hint, but it must stay in the stream so
            // that the reader remains aligned.
            parcel.writeInt(files.size());
            parcel.writeTypedList(files);
            // Written after the list to match the read order in the Parcel constructor.
            parcel.writeString(name);
        }
        catch (Throwable e)
        {
            if (errorTraceEnabled)
            {
                Tracer.errorWithTwoArgs(e, -89952901220952711L, this, parcel, new Integer(i));
            }
            throw e;
        }
    }


    /**
     * The factory the platform uses to rebuild GitStatus objects and arrays. It is created only
     * inside the outer static initializer.
     */
    @ClassMeta(clazz = -3678533772776747448L, container = -2288539808242855755L, user = true)
    public static final class GitStatusCreator implements Creator<GitStatus>
    {
        @ErrorFlag
        private static boolean errorTraceEnabled;
        @TraceFlag
        private static boolean traceEnabled;

        static
        {
            Tracer.register(GitStatusCreator.class);
        }


        @MethodMeta(method = 1131792812372502217L)
        GitStatusCreator()
        {
        }


        @Override
        @MethodMeta(method = -3597985030192636776L)
        public GitStatus createFromParcel(final Parcel parcel)
        {
            try
            {
                if (traceEnabled)
                {
                    Tracer.enterWithArg(-937600887502647424L, this, parcel);
                }
                return new GitStatus(parcel);
            }
            catch (Throwable e)
            {
                if (errorTraceEnabled)
                {
                    Tracer.errorWithArg(e, -937600887502647424L, this, parcel);
                }
                throw e;
            }
        }


        @Override
        @MethodMeta(method = 270153697781781183L)
        public GitStatus[] newArray(final int i)
        {
            try
            {
                if (traceEnabled)
                {
                    Tracer.enterWithInt(-5351747066410652399L, this, i);
                }
                // A negative length throws NegativeArraySizeException, which is traced when
                // enabled and then rethrown.
                return new GitStatus[i];
            }
            catch (Throwable e)
            {
                if (errorTraceEnabled)
                {
                    Tracer.errorWithArg(e, -5351747066410652399L, this, new Integer(i));
                }
                throw e;
            }
        }
    }
}
