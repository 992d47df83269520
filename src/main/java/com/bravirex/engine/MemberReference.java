/*
 * Renders a member access as source text, qualifying the member with its declaring type name in
 * parentheses. A static reference prints as (Type).member, while an instance reference puts the
 * printed target and a dot in front. The tracing flags are declared at the end of the class, but
 * as static fields they are in scope for the constructor and toString.
 */
package com.bravirex.engine;

import abcd.ClassMeta;
import abcd.ErrorFlag;
import abcd.FieldMeta;
import abcd.MethodMeta;
import abcd.TraceFlag;
import abcd.Tracer;

@ClassMeta(clazz=7418598902998530225L, container=7418598902998530225L, user=true)
public class MemberReference implements Expression {
  @FieldMeta(field=1702402661245362377L)
  private final String typeName;
  @FieldMeta(field=3363066909263371761L)
  private final String memberName;
  @FieldMeta(field=-1061912428789299759L)
  private final Expression target;
  @FieldMeta(field=99165816560974272L)
  private final boolean isStatic;
  
  static {
    Tracer.register(MemberReference.class);
  }
  
  @MethodMeta(method=527054717890486512L)
  public MemberReference(boolean isStatic, boolean longOp, String typeName, String memberName, Expression target) {
    try{
    if(traceEntry){ Tracer.enterWithFiveArgs(-1357907814218154240L, null, new Boolean(isStatic), new Boolean(longOp), typeName, memberName, target); }
    this.isStatic = isStatic;
    this.typeName = typeName;
    this.memberName = memberName;
    this.target = target;
    } catch (Throwable t){
     if(traceError){ Tracer.errorWithFiveArgs(t, -1357907814218154240L, null, new Boolean(isStatic), new Boolean(longOp), typeName, memberName, target); }
     throw t; }
  }
  
  @Override
  @MethodMeta(method=-826335020234121013L)
  public String toString() {
    try{
    if(traceEntry){ Tracer.enter(3476766796497400048L, this); }
    StringBuilder builder = new StringBuilder();
    String prefix;
    // When isStatic is true the target is never read, so it may be null; on the other branch a
    // null target prints as "null.".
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
    builder.append(memberName);
    return builder.toString();
    } catch (Throwable t){
     if(traceError){ Tracer.error(t, 3476766796497400048L, this); }
     throw t; }
  }
  
  @ErrorFlag
  private static boolean traceError;
  @TraceFlag
  private static boolean traceEntry;
}
