/*
 * Value object that identifies a member by its owner, name and signature strings, with equality
 * and hashing over all three so instances can work as map keys or set elements. equals compares
 * the fields in the order owner, name, signature and stops at the first difference. clone builds a
 * fresh instance from the same three strings instead of calling Object.clone. Each method reports
 * entry and failures to Tracer under the two static flags.
 */
package com.bravirex.engine;

import abcd.ClassMeta;
import abcd.ErrorFlag;
import abcd.FieldMeta;
import abcd.MethodMeta;
import abcd.TraceFlag;
import abcd.Tracer;

@ClassMeta(clazz=-1140929093877866676L, container=-1140929093877866676L, user=true)
public final class MemberSignature {
  @TraceFlag
  private static boolean traceEntry;
  @ErrorFlag
  private static boolean traceError;
  @FieldMeta(field=-2921231449288353880L)
  private final String name;
  @FieldMeta(field=-3480541864810991572L)
  private final String signature;
  @FieldMeta(field=3384090264454787793L)
  private final String owner;
  
  static {
    Tracer.register(MemberSignature.class);
  }
  
  @MethodMeta(method=-1001963199653052051L)
  public MemberSignature(String owner, String name, String signature) {
    try{
    if(traceEntry){ Tracer.enterWithThreeArgs(-2874216031776284720L, null, owner, name, signature); }
    this.owner = owner;
    this.name = name;
    this.signature = signature;
    } catch (Throwable t){
     if(traceError){ Tracer.errorWithThreeArgs(t, -2874216031776284720L, null, owner, name, signature); }
     throw t; }
  }
  
  @MethodMeta(method=-303510221621795776L)
  public String getOwner() {
    try{
    if(traceEntry){ Tracer.enter(-2394207721300312071L, this); }
    return owner;
    } catch (Throwable t){
     if(traceError){ Tracer.error(t, -2394207721300312071L, this); }
     throw t; }
  }
  
  @MethodMeta(method=2591478844050112005L)
  public String getSignature() {
    try{
    if(traceEntry){ Tracer.enter(-6868480586795416820L, this); }
    return signature;
    } catch (Throwable t){
     if(traceError){ Tracer.error(t, -6868480586795416820L, this); }
     throw t; }
  }
  
  @MethodMeta(method=129845943530385387L)
  public String getName() {
    try{
    if(traceEntry){ Tracer.enter(4839711584149375392L, this); }
    return name;
    } catch (Throwable t){
     if(traceError){ Tracer.error(t, 4839711584149375392L, this); }
     throw t; }
  }
  
  @Override
  @MethodMeta(method=30123905419786731L)
  public boolean equals(Object object) {
    try{
    if(traceEntry){ Tracer.enterWithArg(-136474242748518240L, this, object); }
    // instanceof is false for null, so equals(null) returns false without touching any field.
    if (!(object instanceof MemberSignature)) {
      return false;
    }
    MemberSignature other = (MemberSignature) object;
    // A null field in other causes no error, because String.equals returns false for null; only
    // this instance's fields are dereferenced.
    if (!owner.equals(other.owner)) {
      return false;
    }
    if (!name.equals(other.name)) {
      return false;
    }
    return signature.equals(other.signature);
    } catch (Throwable t){
     if(traceError){ Tracer.errorWithArg(t, -136474242748518240L, this, object); }
     throw t; }
  }
  
  @Override
  @MethodMeta(method=-532259797150683360L)
  public int hashCode() {
    try{
    if(traceEntry){ Tracer.enter(-1121876085216528213L, this); }
    // The sum stays consistent with equals, because equal fields give equal hashes. It is
    // order-blind, so swapping the name and signature strings gives the same hash, and int
    // overflow simply wraps.
    return owner.hashCode() + name.hashCode() + signature.hashCode();
    } catch (Throwable t){
     if(traceError){ Tracer.error(t, -1121876085216528213L, this); }
     throw t; }
  }
  
  @Override
  @MethodMeta(method=1955225951092875804L)
  public MemberSignature clone() {
    try{
    if(traceEntry){ Tracer.enter(-2123964332879944851L, this); }
    // Strings are immutable, so sharing them between the copy and the original still yields an
    // independent copy.
    return new MemberSignature(owner, name, signature);
    } catch (Throwable t){
     if(traceError){ Tracer.error(t, -2123964332879944851L, this); }
     throw t; }
  }
}
