/*
 * Carries a char buffer and a count of used slots across Android Parcels. writeToParcel sends the
 * count followed by each used char as an int, and readFromParcel reads that same layout back,
 * growing the buffer when needed. The static CREATOR, built in the static block, hands out one
 * reused instance for incoming parcels. Because data and size are public, callers may fill the
 * buffer directly before writing.
 */
package com.bravirex.engine.service;

import abcd.ClassMeta;
import abcd.FieldMeta;
import abcd.MethodMeta;
import abcd.TraceFlag;
import abcd.ErrorFlag;
import abcd.Tracer;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

@ClassMeta(clazz = 5712312707494178940L, container = 5712312707494178940L, user = true)
public class CharArray implements Parcelable
{
	/**
	 * Leaves data null and size 0; readFromParcel allocates the buffer on first use.
	 */
	@MethodMeta(method = -3073349674196724205L)	public CharArray()
	{
		super();
		try
		{
			if (traceEnabled)
			{
				Tracer.traceEntry(-395255511354242552L, null);
			}
		}
		catch (Throwable e)
		{
			if (errorTraceEnabled)
			{
				Tracer.traceException(e, -395255511354242552L, null);
			}
			throw e;
		}
	}
	
	@MethodMeta(method = 872021602432239620L)	public CharArray(final int capacity)
	{
		super();
		try
		{
			if (traceEnabled)
			{
				Tracer.traceEntryWithInt(-1166809972974596949L, null, capacity);
			}
			
			// size stays 0 here, so the whole capacity counts as unused until size is set.
			this.data = new char[capacity];
		}
		catch (Throwable e)
		{
			if (errorTraceEnabled)
			{
				Tracer.traceExceptionWithArg(e, -1166809972974596949L, null, new Integer(capacity));
			}
			throw e;
		}
	}
	
	@Override
	@MethodMeta(method = -4790803522547273272L)	public int describeContents()
	{
		try
		{
			if (traceEnabled)
			{
				Tracer.traceEntry(-2308459040777481608L, this);
			}
			// No file descriptors are written, so no content flags are reported.
			return 0;
		}
		catch (Throwable e)
		{
			if (errorTraceEnabled)
			{
				Tracer.traceException(e, -2308459040777481608L, this);
			}
			throw e;
		}
	}
	
	@Override
	@MethodMeta(method = -4332365824248433629L)	public void writeToParcel(final Parcel out, final int flags)
	{
		try
		{
			if (traceEnabled)
			{
				Tracer.traceEntryWithTwoArgs(3576736412131544475L, this, out, new Integer(flags));
			}
			// The count goes first so the reader knows how many ints follow. Slots beyond size are
			// not sent.
			out.writeInt(this.size);
			final int size = this.size;
			final char[] data = this.data;
			for (int i = 0; i < size; i++)
			{
				// Each char is widened to a 4-byte int, which readFromParcel narrows back with a
				// cast.
				out.writeInt(data[i]);
			}
		}
		catch (Throwable e)
		{
			if (errorTraceEnabled)
			{
				Tracer.traceExceptionWithTwoArgs(e, 3576736412131544475L, this, out, new Integer(flags));
			}
			throw e;
		}
	}
	
	@MethodMeta(method = 3568420734762984168L)	public void readFromParcel(final Parcel in)
	{
		try
		{
			if (traceEnabled)
			{
				Tracer.traceEntryWithArg(-1078930818633315512L, this, in);
			}
			final int size = in.readInt();
			// Every char takes 4 bytes on the wire, so a count below zero, or above the remaining
			// bytes divided by 4, cannot be met and is rejected before any allocation. With 40
			// bytes left, counts up to 10 pass.
			if ((size < 0) || (size > (in.dataAvail() / 4)))
			{
				throw new BadParcelableException("Invalid char array size: " + size);
			}
			this.size = size;
			// An existing buffer that is large enough is reused, so old chars past size may remain
			// in it.
			if ((this.data == null) || (this.data.length < size))
			{
				// The new capacity is a quarter more than needed, with a floor of 10000. It is
				// computed in long so a huge count cannot overflow: 20000 gives 25000, and 100
				// gives 10000.
				this.data = new char[Math.max(10000, (int)Math.min(Integer.MAX_VALUE, ((size * 5L) / 4)))];
			}
			final char[] data = this.data;
			for (int i = 0; i < size; i++)
			{
				data[i] = (char)in.readInt();
			}
		}
		catch (Throwable e)
		{
			if (errorTraceEnabled)
			{
				Tracer.traceExceptionWithArg(e, -1078930818633315512L, this, in);
			}
			throw e;
		}
	}
	
	@ClassMeta(clazz = -1376350381107133497L, container = 5712312707494178940L, user = true)	public static final class ParcelCreator implements Parcelable.Creator<CharArray>
	{
		static
		{
			Tracer.registerClass(ParcelCreator.class);
		}
		
		@MethodMeta(method = 1368312585474363648L)	ParcelCreator()
		{
			super();
		}
		
		@Override
		@MethodMeta(method = 938928761411144480L)	public CharArray[] newArray(final int size)
		{
			try
			{
				if (traceEnabled)
				{
					Tracer.traceEntryWithInt(1538617312094971491L, this, size);
				}
				return new CharArray[size];
			}
			catch (Throwable e)
			{
				if (errorTraceEnabled)
				{
					Tracer.traceExceptionWithArg(e, 1538617312094971491L, this, new Integer(size));
				}
				throw e;
			}
		}
		
		// The same instance is refilled and returned for every parcel.
		@Override
		@MethodMeta(method = 2968262216383746075L)	public CharArray createFromParcel(final Parcel in)
		{
			try
			{
				if (traceEnabled)
				{
					Tracer.traceEntryWithArg(61520711382206328L, this, in);
				}
				this.result.readFromParcel(in);
				return this.result;
			}
			catch (Throwable e)
			{
				if (errorTraceEnabled)
				{
					Tracer.traceExceptionWithArg(e, 61520711382206328L, this, in);
				}
				throw e;
			}
		}
		
		@TraceFlag	private static boolean traceEnabled;
		@ErrorFlag	private static boolean errorTraceEnabled;
		@FieldMeta(field = 2208543953474519840L)	private CharArray result = new CharArray();
	}
	
	@FieldMeta(field = -294114715740442288L)	public static final Parcelable.Creator<CharArray> CREATOR;
	@ErrorFlag	private static boolean errorTraceEnabled;
	@TraceFlag	private static boolean traceEnabled;
	@FieldMeta(field = 1478128127000376291L)	public char[] data;
	@FieldMeta(field = 830362300206494307L)	public int size;
	
	static
	{
		try
		{
			Tracer.registerClass(CharArray.class);
			if (traceEnabled)
			{
				Tracer.traceEntry(-1270211534238722889L, null);
			}
			CREATOR = new ParcelCreator();
		}
		catch (Throwable e)
		{
			if (errorTraceEnabled)
			{
				Tracer.traceException(e, -1270211534238722889L, null);
			}
			throw e;
		}
	}
}
