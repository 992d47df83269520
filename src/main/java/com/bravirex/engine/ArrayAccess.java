/*
 * Renders an array element read as source text. It holds an array expression and an index
 * expression, and its toString prints them as array[index]. Each method reports entry to Tracer
 * when traceEntry is set. It reports any caught Throwable to Tracer when traceError is set, then
 * rethrows it.
 */
package com.bravirex.engine;

import abcd.ClassMeta;
import abcd.ErrorFlag;
import abcd.FieldMeta;
import abcd.MethodMeta;
import abcd.TraceFlag;
import abcd.Tracer;

@ClassMeta(clazz=1127103718700658792L, container=1127103718700658792L, user=true)
public class ArrayAccess implements Expression {
  @TraceFlag
  private static boolean traceEntry;
  @ErrorFlag
  private static boolean traceError;
  @FieldMeta(field=1470512555388930688L)
  private final Expression index;
  @FieldMeta(field=2390932251684259229L)
  private final Expression array;
  
  static {
    Tracer.register(ArrayAccess.class);
  }
  
  @MethodMeta(method=13336885123882745L)
  public ArrayAccess(Expression array, Expression index) {
    try{
    // Constructors pass null where the instance would go, because the tracer is called before the
    // object is returned.
    if(traceEntry){ Tracer.enterWithTwoArgs(3141386852127688479L, null, array, index); }
    this.array = array;
    this.index = index;
    } catch (Throwable t){
     if(traceError){ Tracer.errorWithTwoArgs(t, 3141386852127688479L, null, array, index); }
     throw t; }
  }
  
  @Override
  @MethodMeta(method=1293543754401892889L)
  public String toString() {
    try{
    if(traceEntry){ Tracer.enter(-2587857934923953943L, this); }
    StringBuilder builder = new StringBuilder();
    // StringBuilder.append(Object) goes through String.valueOf, so a null array or index prints as
    // "null". An array printing as a and an index printing as i give a[i].
    builder.append(array);
    builder.append("[");
    builder.append(index);
    builder.append("]");
    return builder.toString();
    } catch (Throwable t){
     if(traceError){ Tracer.error(t, -2587857934923953943L, this); }
     throw t; }
  }
}
