/*
 * Renders an array length read as source text by appending ".length" to the printed array
 * expression. Each method reports entry and failures to Tracer when the matching static flag is
 * set, and each caught Throwable is rethrown unchanged.
 */
package com.bravirex.engine;

import abcd.ClassMeta;
import abcd.ErrorFlag;
import abcd.FieldMeta;
import abcd.MethodMeta;
import abcd.TraceFlag;
import abcd.Tracer;

@ClassMeta(clazz=-5197172455537187640L, container=-5197172455537187640L, user=true)
public class ArrayLength implements Expression {
  @TraceFlag
  private static boolean traceEntry;
  @ErrorFlag
  private static boolean traceError;
  @FieldMeta(field=1086701286124304160L)
  private final Expression array;
  
  static {
    Tracer.register(ArrayLength.class);
  }
  
  @MethodMeta(method=-259835631391435L)
  public ArrayLength(Expression array) {
    try{
    if(traceEntry){ Tracer.enterWithArg(822118388362484519L, null, array); }
    this.array = array;
    } catch (Throwable t){
     if(traceError){ Tracer.errorWithArg(t, 822118388362484519L, null, array); }
     throw t; }
  }
  
  @Override
  @MethodMeta(method=58954552361465908L)
  public String toString() {
    try{
    if(traceEntry){ Tracer.enter(-2562119126174929008L, this); }
    StringBuilder builder = new StringBuilder();
    // The nested expression prints through its own toString, so an array printing as arr yields
    // arr.length, and a null array yields null.length.
    builder.append(array);
    builder.append(".length");
    return builder.toString();
    } catch (Throwable t){
     if(traceError){ Tracer.error(t, -2562119126174929008L, this); }
     throw t; }
  }
}
