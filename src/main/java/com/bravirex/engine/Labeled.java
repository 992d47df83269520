/*
 * Wraps an expression together with a label string and renders the pair as text. The constructor
 * stores both values in final fields, and toString joins them. When the static flags are set, each
 * method reports its entry to Tracer, and reports any throwable before rethrowing it.
 */
package com.bravirex.engine;

import abcd.ClassMeta;
import abcd.FieldMeta;
import abcd.MethodMeta;
import abcd.TraceFlag;
import abcd.ErrorFlag;
import abcd.Tracer;

@ClassMeta(clazz = 974190519053358909L, container = 974190519053358909L, user = true)
public class Labeled implements Expression
{
	static
	{
		Tracer.registerClass(Labeled.class);
	}
	
	@MethodMeta(method = 1881670967103877675L)	public Labeled(final Expression target, final String label)
	{
		super();
		try
		{
			if (traceEnabled)
			{
				Tracer.traceEntryWithTwoArgs(-1895897418974995149L, null, target, label);
			}
			this.target = target;
			this.label = label;
		}
		catch (Throwable e)
		{
			if (errorTraceEnabled)
			{
				Tracer.traceExceptionWithTwoArgs(e, -1895897418974995149L, null, target, label);
			}
			throw e;
		}
	}
	
	@MethodMeta(method = -496426064322327636L)	@Override public String toString()
	{
		try
		{
			if (traceEnabled)
			{
				Tracer.traceEntry(-1396547904870289017L, this);
			}
			// Label comes first and target second, with no separator: label "x" and a target
			// printing "a+b" give "xa+b". A null in either field appears as "null".
			final StringBuilder b = new StringBuilder();
			b.append(this.label);
			b.append(this.target);
			return b.toString();
		}
		catch (Throwable e)
		{
			if (errorTraceEnabled)
			{
				Tracer.traceException(e, -1396547904870289017L, this);
			}
			throw e;
		}
	}
	
	@TraceFlag	private static boolean traceEnabled;
	@ErrorFlag	private static boolean errorTraceEnabled;
	@FieldMeta(field = 2587027912386969504L)	private final Expression target;
	@FieldMeta(field = -3203517144640254351L)	private final String label;
}
