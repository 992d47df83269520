/*
 * Holds a raw list of items in a public field, plus a nested Flags type whose constructor takes
 * debugging and limit settings. Both constructors only report entry and failures to Tracer, each
 * under its own class's static flags. Neither constructor sets any state, so items stays null
 * until a caller assigns it.
 */
package com.bravirex.engine;

import abcd.ClassMeta;
import abcd.ErrorFlag;
import abcd.FieldMeta;
import abcd.MethodMeta;
import abcd.TraceFlag;
import abcd.Tracer;

import java.util.List;

@ClassMeta(clazz=-1430954453271658320L, container=-1430954453271658320L, user=true)
public class SourceUnit {
  @TraceFlag
  private static boolean traceEntry;
  @ErrorFlag
  private static boolean traceError;

  /**
   * Flags keeps its own trace flags and its own Tracer registration, separate from those of the
   * enclosing class.
   */
  @ClassMeta(clazz=-585329818130632533L, container=-585329818130632533L, user=true)
  public static class Flags {
    @ErrorFlag
    private static boolean traceError;
    @TraceFlag
    private static boolean traceEntry;
    
    static {
      Tracer.register(Flags.class);
    }
    
    // The arguments are only passed to the tracer; nothing is stored.
    @MethodMeta(method=-6176624730873160856L)
    public Flags(boolean stepDebug, boolean resolveClasspath, int stepFilter, int maximumTraceDepth, int maximumRecursionDepth, int maximumCallChain) {
      try{
      // The int and boolean settings are boxed into an Object array because this tracer call takes
      // its arguments as objects.
      if(traceEntry){ Tracer.enterWithArgs(4696400293079074675L, null, new Object[]{new Boolean(stepDebug), new Boolean(resolveClasspath), new Integer(stepFilter), new Integer(maximumTraceDepth), new Integer(maximumRecursionDepth), new Integer(maximumCallChain)}); }
      } catch (Throwable t){
       if(traceError){ Tracer.errorWithArgs(t, 4696400293079074675L, null, new Object[]{new Boolean(stepDebug), new Boolean(resolveClasspath), new Integer(stepFilter), new Integer(maximumTraceDepth), new Integer(maximumRecursionDepth), new Integer(maximumCallChain)}); }
       throw t; }
    }
  }
  /**
   * items is a raw List, so element types are not checked and callers must cast what they read
   * from it.
   */
  @FieldMeta(field=5301370840192204112L)
  public List items;
  
  static {
    // This block runs once when the class is initialised, so registration comes before the first
    // constructor call.
    Tracer.register(SourceUnit.class);
  }
  
  @MethodMeta(method=-3353072205547343293L)
  public SourceUnit()
  {
    try{
    if(traceEntry){ Tracer.enter(-2561313321455051985L, null); }
    } catch (Throwable t){
     if(traceError){ Tracer.error(t, -2561313321455051985L, null); }
     throw t; }
  }
}
