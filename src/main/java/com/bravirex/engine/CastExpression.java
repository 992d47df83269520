/*
 * Renders a cast as source text in the form (TypeName) expression, using the class's full name.
 * Each method reports entry and any Throwable to Tracer under the static flags, and rethrows the
 * Throwable.
 */
package com.bravirex.engine;

import abcd.ClassMeta;
import abcd.ErrorFlag;
import abcd.FieldMeta;
import abcd.MethodMeta;
import abcd.TraceFlag;
import abcd.Tracer;

@ClassMeta(clazz=-4933782201093643184L, container=-4933782201093643184L, user=true)
public class CastExpression implements Expression {
  @TraceFlag
  private static boolean traceEntry;
  @ErrorFlag
  private static boolean traceError;
  @FieldMeta(field=2362166014735210488L)
  private final Class type;
  @FieldMeta(field=1782501115973262912L)
  private final Expression expression;
  
  static {
    Tracer.register(CastExpression.class);
  }
  
  @MethodMeta(method=-77000896197280489L)
  public CastExpression(Expression expression, Class theClass, Class type) {
    try{
    if(traceEntry){ Tracer.enterWithThreeArgs(-765366942442970775L, null, expression, theClass, type); }
    this.expression = expression;
    this.type = type;
    } catch (Throwable t){
     if(traceError){ Tracer.errorWithThreeArgs(t, -765366942442970775L, null, expression, theClass, type); }
     throw t; }
  }
  
  @Override
  @MethodMeta(method=544860216682272936L)
  public String toString() {
    try{
    if(traceEntry){ Tracer.enter(-1655237069751377068L, this); }
    StringBuilder builder = new StringBuilder();
    builder.append("(");
    // getName gives the binary name, so a cast of x to String prints (java.lang.String) x. A null
    // type makes this line throw NullPointerException, which the handler below reports and
    // rethrows.
    builder.append(type.getName());
    builder.append(") ");
    builder.append(expression);
    return builder.toString();
    } catch (Throwable t){
     if(traceError){ Tracer.error(t, -1655237069751377068L, this); }
     throw t; }
  }
}
