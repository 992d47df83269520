/*
 * Holds four result lists exposed as public mutable fields. The constructor creates each list
 * empty, and since the class has no other methods, callers read and fill the lists directly.
 */
package com.bravirex.engine;

import abcd.ClassMeta;
import abcd.FieldMeta;
import abcd.MethodMeta;
import abcd.TraceFlag;
import abcd.ErrorFlag;
import abcd.Tracer;

import java.util.ArrayList;
import java.util.List;

@ClassMeta(clazz = -2285477669383276535L, container = -2285477669383276535L, user = true)
public class ResultBundle
{
	static
	{
		Tracer.registerClass(ResultBundle.class);
	}
	
	@MethodMeta(method = 2674256349157297756L)	public ResultBundle()
	{
		super();
		try
		{
			if (traceEnabled)
			{
				Tracer.traceEntry(-1324306762173092480L, null);
			}
			// Each list starts empty rather than null, so callers may add to or iterate any field
			// right after construction.
			indices = new ArrayList<Integer>();
			names = new ArrayList<String>();
			paths = new ArrayList<String>();
			labels = new ArrayList<String>();
		}
		catch (Throwable e)
		{
			if (errorTraceEnabled)
			{
				Tracer.traceException(e, -1324306762173092480L, null);
			}
			throw e;
		}
	}
	
	@ErrorFlag	private static boolean errorTraceEnabled;
	@TraceFlag	private static boolean traceEnabled;
	@FieldMeta(field = 610538740938618093L)	public List<Integer> indices;
	@FieldMeta(field = 314395962738914052L)	public List<String> names;
	@FieldMeta(field = 14914431107429715L)	public List<String> paths;
	@FieldMeta(field = -1978763423212146431L)	public List<String> labels;
}
