/*
 * Abstract factory for threads with one static instance, read under a static lock; subclasses
 * supply newThread taking a group, target, name and stack size. The static initializer registers
 * the class with AppRuntime and creates LOCK, and the constructor and getInstance report entry and
 * failure to AppRuntime when their flags are set.
 */
package abcd;

@ClassMeta(
   clazz = 3508908880632874191L,
   container = 3508908880632874191L,
   user = true
)
public abstract class ThreadFactoryBase {
   @FieldMeta(
      field = 3743171931245145259L
   )
   private static ThreadFactoryBase instance;
   @FieldMeta(
      field = 1035069477755027961L
   )
   private static Object LOCK;
   @TraceFlag
   private static boolean traceFlag;
   @ErrorFlag
   private static boolean errorFlag;

   static {
      try {
         AppRuntime.register(ThreadFactoryBase.class);
         if (traceFlag) {
            AppRuntime.enter(1759397294414490576L, (Object)null);
         }

         // Class initialization finishes this block before any static method runs, so LOCK exists
         // whenever getInstance synchronizes on it.
         LOCK = new Object();
      } catch (Throwable e) {
         if (errorFlag) {
            AppRuntime.fail(e, 1759397294414490576L, (Object)null);
         }

         // The rethrown exception makes class initialization fail, so later uses of the class fail
         // too.
         throw e;
      }
   }

   @MethodMeta(
      method = 2055780913070439L
   )
   public ThreadFactoryBase() {
      try {
         if (traceFlag) {
            AppRuntime.enter(4744417128173355776L, (Object)null);
         }

      } catch (Throwable e) {
         if (errorFlag) {
            AppRuntime.fail(e, 4744417128173355776L, (Object)null);
         }

         throw e;
      }
   }

   @MethodMeta(
      method = 3490156276044098416L
   )
   public static ThreadFactoryBase getInstance() {
      try {
         if (traceFlag) {
            AppRuntime.enter(-3631764667306789755L, (Object)null);
         }

         // Reading under LOCK makes a value written by code that also synchronizes on LOCK visible
         // to this thread.
         synchronized(LOCK) {
            return instance;
         }
      } catch (Throwable e) {
         if (errorFlag) {
            AppRuntime.fail(e, -3631764667306789755L, (Object)null);
         }

         throw e;
      }
   }

   @MethodMeta(
      method = -2084682374606754855L
   )
   public abstract Thread newThread(ThreadGroup group, Runnable target, String name, long stackSize);
}
