/*
 * Pairs a member name with the place that owns it and renders the two as one string. The
 * constructor stores both, and toString joins them, with the usual entry and exception tracing
 * around each method.
 */
package com.bravirex.engine;

import abcd.ClassMeta;
import abcd.FieldMeta;
import abcd.MethodMeta;
import abcd.TraceFlag;
import abcd.ErrorFlag;
import abcd.Tracer;

@ClassMeta(clazz = 3214962432214181L, container = 3214962432214181L, user = true)
public class Qualified
{
	static
	{
		Tracer.registerClass(Qualified.class);
	}
	
	@MethodMeta(method = 146514850072697617L)	public Qualified(final String member, final String location)
	{
		super();
		try
		{
			if (traceEnabled)
			{
				Tracer.traceEntryWithTwoArgs(1273521336372384320L, null, member, location);
			}
			
			this.member = member;
			
			// The location argument is kept as owner, which toString prints before the member.
			this.owner = location;
		}
		catch (Throwable e)
		{
			if (errorTraceEnabled)
			{
				Tracer.traceExceptionWithTwoArgs(e, 1273521336372384320L, null, member, location);
			}
			throw e;
		}
	}
	
	@Override
	@MethodMeta(method = -2983828951274357061L)	public String toString()
	{
		try
		{
			if (traceEnabled)
			{
				Tracer.traceEntry(-216125814032075993L, this);
			}
			// Owner, then a space and a dot, then member: owner "Config" and member "load" give
			// "Config .load".
			final StringBuilder b = new StringBuilder();
			b.append(this.owner);
			b.append(" .");
			b.append(this.member);
			return b.toString();
		}
		catch (Throwable e)
		{
			if (errorTraceEnabled)
			{
				Tracer.traceException(e, -216125814032075993L, this);
			}
			throw e;
		}
	}
	
	@TraceFlag	private static boolean traceEnabled;
	@ErrorFlag	private static boolean errorTraceEnabled;
	@FieldMeta(field = 2210808304154366377L)	private final String member;
	@FieldMeta(field = -3361601819234885815L)	private final String owner;
}
