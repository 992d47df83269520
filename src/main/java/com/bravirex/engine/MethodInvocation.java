/*
 * Renders a method call as source text, qualifying the method name with its declaring type in
 * parentheses and listing the printed arguments. Static calls leave out the receiver, while
 * instance calls put the printed target and a dot in front. The descriptor passed to the
 * constructor is traced but not stored, so it never affects the output.
 */
package com.bravirex.engine;

import abcd.ClassMeta;
import abcd.ErrorFlag;
import abcd.FieldMeta;
import abcd.MethodMeta;
import abcd.TraceFlag;
import abcd.Tracer;

import java.util.List;

@ClassMeta(clazz=-3077738511138984000L, container=-3077738511138984000L, user=true)
public class MethodInvocation implements Expression {
  @ErrorFlag
  private static boolean traceError;
  @TraceFlag
  private static boolean traceEntry;
  @FieldMeta(field=-2981413012288138571L)
  private final String typeName;
  @FieldMeta(field=-2255612768569473520L)
  private final String methodName;
  @FieldMeta(field=138260020958461672L)
  private final List<Expression> arguments;
  @FieldMeta(field=-1520873204300764084L)
  private final boolean isStatic;
  @FieldMeta(field=2059369227098108529L)
  private final Expression target;
  
  static {
    Tracer.register(MethodInvocation.class);
  }
  
  @MethodMeta(method=-3604955466744151401L)
  public MethodInvocation(boolean isStatic, String typeName, String methodName, String methodDesc, List<Expression> arguments, Expression target) {
    try{
    if(traceEntry){ Tracer.enterWithArgs(-2480695073251961676L, null, new Object[]{new Boolean(isStatic), typeName, methodName, methodDesc, arguments, target}); }
    this.isStatic = isStatic;
    this.typeName = typeName;
    this.methodName = methodName;
    this.arguments = arguments;
    this.target = target;
    } catch (Throwable t){
     if(traceError){ Tracer.errorWithArgs(t, -2480695073251961676L, null, new Object[]{new Boolean(isStatic), typeName, methodName, methodDesc, arguments, target}); }
     throw t; }
  }
  
  @Override
  @MethodMeta(method=-2457996853094374041L)
  public String toString() {
    try{
    if(traceEntry){ Tracer.enter(-243976993083577568L, this); }
    StringBuilder builder = new StringBuilder();
    String prefix;
    // As in MemberReference, the target is read only for non-static calls.
    if (isStatic) {
    	prefix = "";
    }
    else {
    	StringBuilder prefixBuilder = new StringBuilder();
    	prefixBuilder.append(target);
    	prefixBuilder.append(".");
    	prefix = prefixBuilder.toString();
    }
    builder.append(prefix);
    builder.append("(");
    builder.append(typeName);
    builder.append(").");
    builder.append(methodName);
    builder.append("(");
    // argCode holds the text up to and including the opening parenthesis, and each loop pass
    // rebuilds it with one more argument appended.
    String argCode = builder.toString();
    // every argument is followed by a comma, the last one included
    for (Expression argument : arguments) {
    	StringBuilder argBuilder = new StringBuilder();
    	argBuilder.append(argCode);
    	argBuilder.append(argument);
    	argBuilder.append(",");
    	argCode = argBuilder.toString();
    }
    // For target obj, type Foo, method run and arguments x and y, the result is
    // obj.(Foo).run(x,y,). With no arguments it is obj.(Foo).run().
    StringBuilder resultBuilder = new StringBuilder();
    resultBuilder.append(argCode);
    resultBuilder.append(")");
    return resultBuilder.toString();
    } catch (Throwable t){
     if(traceError){ Tracer.error(t, -243976993083577568L, this); }
     throw t; }
  }
}
