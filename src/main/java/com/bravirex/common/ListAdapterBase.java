/*
 * Generic base for Android list adapters that keeps the rows in a List<T> and answers the
 * BaseAdapter count, item and id queries from it, leaving the row views to subclasses. The list
 * starts empty and is replaced wholesale by setItems, which notifies attached views so they query
 * again.
 */
package com.bravirex.common;

import abcd.ClassMeta;
import abcd.FieldMeta;
import abcd.TraceFlag;
import abcd.ErrorFlag;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

@ClassMeta(clazz = -3083238532034305587L, container = -3083238532034305587L, user = true)
public abstract class ListAdapterBase<T> extends BaseAdapter
{
	@TraceFlag
	private static boolean traceEnabled;
	@ErrorFlag
	private static boolean errorTraceEnabled;
	/**
	 * Holds the caller's list itself, not a copy, so later changes to that list show up in the
	 * queries without any notification.
	 */
	@FieldMeta(field = 3180481086576429344L)
	private List<T> items;

	static
	{
		abcd.Tracer.registerClass(ListAdapterBase.class);
	}

	@abcd.MethodMeta(method = 2425257229587033525L)
	public ListAdapterBase()
	{
		super();
		if(errorTraceEnabled)try{
			if(traceEnabled){
				abcd.Tracer.traceEnter(110292199891660189L, null);
			}
			this.items = new ArrayList<T>();
			return;
		}catch(Throwable throwable_){
			abcd.Tracer.traceError(throwable_, 110292199891660189L, null);
			throw throwable_;
		}
		else{
			if(traceEnabled){
				abcd.Tracer.traceEnter(110292199891660189L, null);
			}
			this.items = new ArrayList<T>();
			return;
		}
	}

	/**
	 * Swaps the reference and calls notifyDataSetChanged so attached list views rebuild; passing
	 * null makes getCount and both getters throw NullPointerException.
	 */
	@abcd.MethodMeta(method = 1273381173310876281L)
	public void setItems(List<T> items)
	{
		if(errorTraceEnabled)try{
			if(traceEnabled){
				abcd.Tracer.traceEnter(1012674603829350507L, this, items);
			}
			this.items = items;
			this.notifyDataSetChanged();
			return;
		}catch(Throwable throwable_){
			abcd.Tracer.traceError(throwable_, 1012674603829350507L, this, items);
			throw throwable_;
		}
		else{
			if(traceEnabled){
				abcd.Tracer.traceEnter(1012674603829350507L, this, items);
			}
			this.items = items;
			this.notifyDataSetChanged();
			return;
		}
	}

	/**
	 * Reads the size on each call, so it returns 0 before any setItems and follows the current
	 * list.
	 */
	@abcd.MethodMeta(method = 2333051229680260176L)
	public int getCount()
	{
		if(errorTraceEnabled)try{
			if(traceEnabled){
				abcd.Tracer.traceEnter(3357068759467736896L, this);
			}
			return this.items.size();
		}catch(Throwable throwable_){
			abcd.Tracer.traceError(throwable_, 3357068759467736896L, this);
			throw throwable_;
		}
		else{
			if(traceEnabled){
				abcd.Tracer.traceEnter(3357068759467736896L, this);
			}
			return this.items.size();
		}
	}

	/**
	 * Untyped form required by the Adapter interface; positions outside 0 to size-1 throw from
	 * List.get.
	 */
	@Override
	@abcd.MethodMeta(method = -192266248941842463L)
	public Object getItem(int position)
	{
		if(errorTraceEnabled)try{
			if(traceEnabled){
				abcd.Tracer.traceEnterWithInt(231045427725003927L, this, position);
			}
			return this.items.get(position);
		}catch(Throwable throwable_){
			abcd.Tracer.traceError(throwable_, 231045427725003927L, this, new Integer(position));
			throw throwable_;
		}
		else{
			if(traceEnabled){
				abcd.Tracer.traceEnterWithInt(231045427725003927L, this, position);
			}
			return this.items.get(position);
		}
	}

	/**
	 * The id is the position itself, so row 3 has id 3; an id names a slot rather than an item and
	 * changes meaning when the list is replaced.
	 */
	@abcd.MethodMeta(method = -4232939335942240L)
	public long getItemId(int position)
	{
		if(errorTraceEnabled)try{
			if(traceEnabled){
				abcd.Tracer.traceEnterWithInt(98067406383910656L, this, position);
			}
			return position;
		}catch(Throwable throwable_){
			abcd.Tracer.traceError(throwable_, 98067406383910656L, this, new Integer(position));
			throw throwable_;
		}
		else{
			if(traceEnabled){
				abcd.Tracer.traceEnterWithInt(98067406383910656L, this, position);
			}
			return position;
		}
	}

	/**
	 * Returns the same element as getItem but typed as T, so callers need no cast.
	 */
	@abcd.MethodMeta(method = -1298583380350206720L)
	public T getItemAt(int position)
	{
		if(errorTraceEnabled)try{
			if(traceEnabled){
				abcd.Tracer.traceEnterWithInt(-275818735594604896L, this, position);
			}
			return this.items.get(position);
		}catch(Throwable throwable_){
			abcd.Tracer.traceError(throwable_, -275818735594604896L, this, new Integer(position));
			throw throwable_;
		}
		else{
			if(traceEnabled){
				abcd.Tracer.traceEnterWithInt(-275818735594604896L, this, position);
			}
			return this.items.get(position);
		}
	}

}
