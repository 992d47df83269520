/*
 * Holds one immutable set of git settings (a remote name, its URL, a branch and an auto-push
 * switch) and carries them across Android Parcels. writeToParcel writes the three strings and then
 * one byte, and the Parcel constructor reads them back in that same order, so the two must change
 * together. The static initializer registers the class with Tracer before it builds CREATOR, the
 * factory the platform uses to rebuild instances. Each method reports entry to Tracer when
 * traceEnabled is set, reports any Throwable when errorTraceEnabled is set, and rethrows it
 * unchanged.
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

@ClassMeta(clazz = -1458982117399304019L, container = -1458982117399304019L, user = true)
public class GitConfiguration implements Parcelable
{
    /**
     * When this is true, each catch block here passes the caught Throwable and the method's
     * arguments to Tracer before rethrowing. No shown code assigns it.
     */
    @ErrorFlag
    private static boolean errorTraceEnabled;
    /**
     * When this is true, each method records its entry and arguments with Tracer before running
     * its body. No shown code assigns it.
     */
    @TraceFlag
    private static boolean traceEnabled;

    @FieldMeta(field = 704316049153402681L)
    public final String remote;
    @FieldMeta(field = -1761592679286647368L)
    public final String url;
    @FieldMeta(field = 1927705098189887457L)
    public final String branch;
    /**
     * Sent through a Parcel as a single byte, 1 for true and 0 for false.
     */
    @FieldMeta(field = -41939725413949480L)
    public final boolean autoPush;

    /**
     * Assigned only in the static initializer below, after the class is registered with Tracer.
     */
    @FieldMeta(field = -2250330624680414409L)
    public static final Creator<GitConfiguration> CREATOR;

    static
    {
        try
        {
            // Registration runs first so that the trace flags are in place before any Tracer call
            // that depends on them.
            Tracer.register(GitConfiguration.class);
            if (traceEnabled)
            {
                Tracer.enter(185798929975896313L, null);
            }
            CREATOR = new GitConfigurationCreator();
        }
        catch (Throwable e)
        {
            if (errorTraceEnabled)
            {
                Tracer.error(e, 185798929975896313L, null);
            }
            // The rethrow means a failure here still aborts class initialization instead of
            // leaving CREATOR unassigned.
            throw e;
        }
    }


    @MethodMeta(method = -7238551270743939177L)
    public GitConfiguration(final String remote, final String url, final String branch, final boolean autoPush)
    {
        try
        {
            if (traceEnabled)
            {
                Tracer.enterWithFourArgs(879103230294466680L, null, remote, url, branch, new Boolean(autoPush));
            }
            this.remote = remote;
            this.url = url;
            this.branch = branch;
            this.autoPush = autoPush;
        }
        catch (Throwable e)
        {
            if (errorTraceEnabled)
            {
                Tracer.errorWithFourArgs(e, 879103230294466680L, null, remote, url, branch, new Boolean(autoPush));
            }
            throw e;
        }
    }


    /**
     * Reads fields in exactly the order writeToParcel writes them: remote, url, branch, then one
     * byte. Any mismatch would shift every later read.
     */
    @MethodMeta(method = -7944674061145378320L)
    public GitConfiguration(final Parcel in)
    {
        try
        {
            if (traceEnabled)
            {
                Tracer.enterWithArg(-4127662786821328407L, null, in);
            }
            this.remote = in.readString();
            this.url = in.readString();
            this.branch = in.readString();
            // Any nonzero byte counts as true. writeToParcel writes 1 for true, so a round trip of
            // true reads back 1 != 0, which is true.
            this.autoPush = in.readByte() != 0;
        }
        catch (Throwable e)
        {
            if (errorTraceEnabled)
            {
                Tracer.errorWithArg(e, -4127662786821328407L, null, in);
            }
            throw e;
        }
    }


    @Override
    @MethodMeta(method = -4133070146400364513L)
    public int describeContents()
    {
        try
        {
            if (traceEnabled)
            {
                Tracer.enter(-869418057221540036L, this);
            }
            // Zero declares that the written data carries no special objects such as file
            // descriptors.
            return 0;
        }
        catch (Throwable e)
        {
            if (errorTraceEnabled)
            {
                Tracer.error(e, -869418057221540036L, this);
            }
            throw e;
        }
    }


    @Override
    @MethodMeta(method = 2750439685572124448L)
    public void writeToParcel(final Parcel parcel, final int flags)
    {
        try
        {
            if (traceEnabled)
            {
                Tracer.enterWithTwoArgs(-1909739184050860219L, this, parcel, new Integer(flags));
            }
            // The strings go in the order the Parcel constructor reads them. The flag follows as a
            // byte, since this code writes no boolean directly.
            parcel.writeString(this.remote);
            parcel.writeString(this.url);
            parcel.writeString(this.branch);
            parcel.writeByte((byte)(this.autoPush ? 1 : 0));
        }
        catch (Throwable e)
        {
            if (errorTraceEnabled)
            {
                Tracer.errorWithTwoArgs(e, -1909739184050860219L, this, parcel, new Integer(flags));
            }
            throw e;
        }
    }


    /**
     * The platform calls this factory to rebuild single instances or arrays. Its constructor is
     * package-private, so outside code gets it only through GitConfiguration.CREATOR.
     */
    @ClassMeta(clazz = -5066591561765115200L, container = -1458982117399304019L, user = true)
    public static final class GitConfigurationCreator implements Creator<GitConfiguration>
    {
        @ErrorFlag
        private static boolean errorTraceEnabled;
        @TraceFlag
        private static boolean traceEnabled;

        static
        {
            Tracer.register(GitConfigurationCreator.class);
        }


        @MethodMeta(method = 3296612803728057273L)
        GitConfigurationCreator()
        {
        }


        @Override
        @MethodMeta(method = -748122346556602512L)
        public GitConfiguration createFromParcel(final Parcel parcel)
        {
            try
            {
                if (traceEnabled)
                {
                    Tracer.enterWithArg(121103265462682800L, this, parcel);
                }
                // All decoding is left to the Parcel constructor, so the field order is defined in
                // one place.
                return new GitConfiguration(parcel);
            }
            catch (Throwable e)
            {
                if (errorTraceEnabled)
                {
                    Tracer.errorWithArg(e, 121103265462682800L, this, parcel);
                }
                throw e;
            }
        }


        @Override
        @MethodMeta(method = -357880376341862881L)
        public GitConfiguration[] newArray(final int size)
        {
            try
            {
                if (traceEnabled)
                {
                    Tracer.enterWithInt(-4413281326755408075L, this, size);
                }
                // A negative size raises NegativeArraySizeException, which is traced when enabled
                // and then rethrown.
                return new GitConfiguration[size];
            }
            catch (Throwable e)
            {
                if (errorTraceEnabled)
                {
                    Tracer.errorWithArg(e, -4413281326755408075L, this, new Integer(size));
                }
                throw e;
            }
        }
    }
}
