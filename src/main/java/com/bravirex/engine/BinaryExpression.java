/*
 * Renders a two-operand expression as source text by joining the left operand, the operator string
 * and the right operand. The constructor and toString both report entry and failures to Tracer
 * under the static flags, and both rethrow what they catch.
 */
package com.bravirex.engine;

import abcd.ClassMeta;
import abcd.ErrorFlag;
import abcd.FieldMeta;
import abcd.MethodMeta;
import abcd.TraceFlag;
import abcd.Tracer;

@ClassMeta(clazz=-2113641575223505767L, container=-2113641575223505767L, user=true)
public class BinaryExpression implements Expression {
  @TraceFlag
  private static boolean traceEntry;
  @ErrorFlag
  private static boolean traceError;
  @FieldMeta(field=-1943702965759404421L)
  private final Expression left;
  @FieldMeta(field=-2052139946700345411L)
  private final String operator;
  @FieldMeta(field=81248612460903040L)
  private final Expression right;
  
  static {
    Tracer.register(BinaryExpression.class);
  }
  
  @MethodMeta(method=1380873554139074976L)
  public BinaryExpression(Expression left, Expression right, String operator) {
    try{
    if(traceEntry){ Tracer.enterWithThreeArgs(6399633874708922536L, null, left, right, operator); }
    this.right = right;
    this.left = left;
    this.operator = operator;
    } catch (Throwable t){
     if(traceError){ Tracer.errorWithThreeArgs(t, 6399633874708922536L, null, left, right, operator); }
     throw t; }
  }
  
  @Override
  @MethodMeta(method=686710219489835124L)
  public String toString() {
    try{
    if(traceEntry){ Tracer.enter(2240782965461983553L, this); }
    // No spaces or parentheses are added, so left a, operator + and right b give a+b. A nested
    // BinaryExpression on the right also prints flat, so a - (b + c) comes out as a-b+c.
    StringBuilder builder = new StringBuilder();
    builder.append(left);
    builder.append(operator);
    builder.append(right);
    return builder.toString();
    } catch (Throwable t){
     if(traceError){ Tracer.error(t, 2240782965461983553L, this); }
     throw t; }
  }
}
