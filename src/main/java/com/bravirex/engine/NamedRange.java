/*
 * Immutable value holding a name and two int bounds, compared by content. The constructor sets the
 * three final fields and the getters return them. equals, hashCode and clone all read those same
 * three fields, so instances can serve as keys in hash-based collections. Every method is traced
 * the same way: entry is reported when traceEnabled is set, and a throwable is reported when
 * errorTraceEnabled is set and then rethrown.
 */
package com.bravirex.engine;

import abcd.ClassMeta;
import abcd.FieldMeta;
import abcd.MethodMeta;
import abcd.TraceFlag;
import abcd.ErrorFlag;
import abcd.Tracer;

@ClassMeta(clazz = -1991496644882198913L, container = -1991496644882198913L, user = true)
public final class NamedRange
{
	static
	{
		Tracer.registerClass(NamedRange.class);
	}
	
	@MethodMeta(method = -95482627019616348L)	public NamedRange(final String name, final int start, final int end)
	{
		super();
		try
		{
			if (traceEnabled)
			{
				Tracer.traceEntryWithThreeArgs(2956724040647298048L, null, name, new Integer(start), new Integer(end));
			}
			
			this.start = start;
			
			this.end = end;
			
			this.name = name;
		}
		catch (Throwable e)
		{
			if (errorTraceEnabled)
			{
				Tracer.traceExceptionWithThreeArgs(e, 2956724040647298048L, null, name, new Integer(start), new Integer(end));
			}
			throw e;
		}
	}
	
	@MethodMeta(method = -3283096251268446720L)	public int getEnd()
	{
		try
		{
			if (traceEnabled)
			{
				Tracer.traceEntry(2397784624778008467L, this);
			}
			return this.end;
		}
		catch (Throwable e)
		{
			if (errorTraceEnabled)
			{
				Tracer.traceException(e, 2397784624778008467L, this);
			}
			throw e;
		}
	}
	
	@MethodMeta(method = 4335186798038193311L)	public String getName()
	{
		try
		{
			if (traceEnabled)
			{
				Tracer.traceEntry(3976824193543907708L, this);
			}
			return this.name;
		}
		catch (Throwable e)
		{
			if (errorTraceEnabled)
			{
				Tracer.traceException(e, 3976824193543907708L, this);
			}
			throw e;
		}
	}
	
	@MethodMeta(method = 2213558270365137836L)	public int getStart()
	{
		try
		{
			if (traceEnabled)
			{
				Tracer.traceEntry(-2199888773323200649L, this);
			}
			return this.start;
		}
		catch (Throwable e)
		{
			if (errorTraceEnabled)
			{
				Tracer.traceException(e, -2199888773323200649L, this);
			}
			throw e;
		}
	}
	
	@MethodMeta(method = -519884908876103680L)	@Override public boolean equals(final Object o)
	{
		try
		{
			if (traceEnabled)
			{
				Tracer.traceEntryWithArg(-334801406093349735L, this, o);
			}
			final boolean equal;
			// instanceof is false for null and for other types, so those compare unequal without a
			// cast.
			if ((o instanceof NamedRange))
			{
				final NamedRange other = (NamedRange)o;
				// The bounds are compared before the name. The name must be non-null, or this
				// throws NullPointerException once the bounds match.
				equal = ((((this.start == other.start) && (this.end == other.end)) && this.name.equals(other.name)) ? true : false);
			}
			else
			{
				equal = false;
			}
			return equal;
		}
		catch (Throwable e)
		{
			if (errorTraceEnabled)
			{
				Tracer.traceExceptionWithArg(e, -334801406093349735L, this, o);
			}
			throw e;
		}
	}
	
	@MethodMeta(method = 574622323140118239L)	@Override public int hashCode()
	{
		try
		{
			if (traceEnabled)
			{
				Tracer.traceEntry(-27858242320564320L, this);
			}
			// The sum of the name's hash and both bounds, so equal ranges always hash alike. With
			// name hash h, bounds 3 and 7 give h+10. Bounds 4 and 6 give the same hash, yet those
			// two ranges still compare unequal.
			return (this.name.hashCode() + this.start) + this.end;
		}
		catch (Throwable e)
		{
			if (errorTraceEnabled)
			{
				Tracer.traceException(e, -27858242320564320L, this);
			}
			throw e;
		}
	}
	
	@MethodMeta(method = -1792516892697568079L)	@Override public NamedRange clone()
	{
		try
		{
			if (traceEnabled)
			{
				Tracer.traceEntry(2475302012646589176L, this);
			}
			// Builds a copy through the constructor. The name string is shared, which cannot
			// matter because strings are immutable.
			return new NamedRange(this.name, this.start, this.end);
		}
		catch (Throwable e)
		{
			if (errorTraceEnabled)
			{
				Tracer.traceException(e, 2475302012646589176L, this);
			}
			throw e;
		}
	}
	
	@TraceFlag	private static boolean traceEnabled;
	@ErrorFlag	private static boolean errorTraceEnabled;
	@FieldMeta(field = -2548004457823135616L)	private final String name;
	@FieldMeta(field = 2329768836414139879L)	private final int start;
	@FieldMeta(field = -1216802409054557981L)	private final int end;
}
