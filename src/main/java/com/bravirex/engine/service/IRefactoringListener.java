/*
 * Refactoring events pass through this interface from one process to another over Android Binder,
 * and every call is one-way. Stub.asInterface turns an IBinder into a listener. It returns the
 * receiver's own Stub when the binder lives in this process. Otherwise it returns a Proxy, which
 * writes each call's arguments into a Parcel and sends them as a numbered transaction. On the
 * receiving side, Stub.onTransact reads the values back in the same order and invokes the
 * callbacks that a concrete subclass supplies. Proxy and Stub share one static default
 * implementation, which is used when a transaction reports that it was not handled.
 */
package com.bravirex.engine.service;

import abcd.ClassMeta;
import abcd.FieldMeta;
import abcd.MethodMeta;
import abcd.TraceFlag;
import abcd.ErrorFlag;
import abcd.Tracer;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;
import java.util.Map;

/**
 * Callback interface carried over Binder. Stub receives calls and Proxy sends them. Transaction
 * codes are fixed by Stub.onTransact and the matching Proxy methods, not by declaration order here,
 * so onChangesApplied is 1 and onOccurrencesFound is 5.
 */
@ClassMeta(clazz=1606752393208601616L, container=1606752393208601616L, user=true)
public interface IRefactoringListener extends IInterface {
   /**
    * The path is written before the map, and onTransact reads them back in that order, so both
    * sides must change together.
    */
   @MethodMeta(method=-557860811741827776L)
   public abstract void onChangesApplied(String logicalPath, Map params);

   /**
    * The list goes out through Parcel.writeList, so its elements must be types Parcel can write,
    * and the receiver gets it back as an ArrayList.
    */
   @MethodMeta(method=-2205740913142874883L)
   public abstract void onOccurrencesFound(String logicalPath, List occurrences);

   /**
    * Travels as transaction 4 with the list as its only argument.
    */
   @MethodMeta(method=-3797803826044189188L)
   public abstract void onFilesChanged(List files);

   /**
    * Travels as transaction 2 as two strings, old then new; if either side changed its order, the
    * receiver would see the paths swapped.
    */
   @MethodMeta(method=5436566463138201216L)
   public abstract void onSymbolRenamed(String oldPath, String newPath);

   /**
    * Travels as transaction 3 with the single string.
    */
   @MethodMeta(method=-1691513147394532701L)
   public abstract void onMessage(String message);

   /**
    * Receiving half: a concrete subclass implements the five callbacks, and the Binder framework
    * hands incoming transactions to onTransact, which unpacks them and calls those methods on this
    * object.
    */
   @ClassMeta(clazz=6058896094762850756L, container=6058896094762850756L, user=true)
   public abstract static class Stub extends Binder implements IRefactoringListener {
      /**
       * This static switch gates the Tracer entry reports at the top of every Stub method, for all
       * instances at once; it defaults to false.
       */
      @TraceFlag
      private static boolean traceEntry;
      /**
       * Gates Tracer error reports in the catch blocks; the throwable is rethrown whether or not
       * it is reported.
       */
      @ErrorFlag
      private static boolean traceThrow;

      static {
         // Runs once, at class initialisation, before any Stub exists.
         Tracer.registerClass(IRefactoringListener.Stub.class);
      }

      @MethodMeta(method=539399822401038520L)
      public Stub() {
         try {
            if (traceEntry) {
               Tracer.enter(2107103695002231483L, (Object)null);
            }

            // Registers this object under the descriptor so that queryLocalInterface with the same
            // string returns it. Without this, asInterface in the same process would wrap the Stub
            // in a Proxy and parcel every call.
            this.attachInterface(this, "com.bravirex.engine.service.IRefactoringListener");
         } catch (Throwable e) {
            if (traceThrow) {
               Tracer.error(e, 2107103695002231483L, (Object)null);
            }

            throw e;
         }
      }

      @MethodMeta(method=731878260153520095L)
      public static IRefactoringListener asInterface(IBinder gobj) {
         try {
            if (traceEntry) {
               Tracer.enterWithArg(-1222898294734820928L, (Object)null, gobj);
            }

            // A null binder yields null rather than a Proxy around nothing.
            if (gobj == null) {
               return null;
            }

            // For a binder owned by this process, this returns the object registered by
            // attachInterface, so calls go straight to it without parceling; the instanceof check
            // keeps the cast from failing.
            IInterface local = gobj.queryLocalInterface("com.bravirex.engine.service.IRefactoringListener");
            if (local != null && local instanceof IRefactoringListener) {
               return (IRefactoringListener)local;
            }

            // Any other binder is wrapped, so each callback becomes a transaction on it.
            return new Proxy(gobj);
         } catch (Throwable e) {
            if (traceThrow) {
               Tracer.errorWithArg(e, -1222898294734820928L, (Object)null, gobj);
            }

            throw e;
         }
      }

      @MethodMeta(method=4673962207301324049L)
      public static IRefactoringListener getDefaultImpl() {
         try {
            if (traceEntry) {
               Tracer.enter(2995939148487743948L, (Object)null);
            }

            // Reads the static field kept in Proxy; while it is null, Proxy methods never fall
            // back.
            IRefactoringListener defaultImpl = Proxy.sDefaultImpl;
            return defaultImpl;
         } catch (Throwable e) {
            if (traceThrow) {
               Tracer.error(e, 2995939148487743948L, (Object)null);
            }

            throw e;
         }
      }

      @Override
      @MethodMeta(method=-2227657379231134696L)
      public IBinder asBinder() {
         try {
            if (traceEntry) {
               Tracer.enter(-1237220375280024497L, this);
            }

            // A Stub is its own binder, whereas Proxy returns the remote binder it wraps.
            IBinder binder = this;
            return binder;
         } catch (Throwable e) {
            if (traceThrow) {
               Tracer.error(e, -1237220375280024497L, this);
            }

            throw e;
         }
      }

      @Override
      @MethodMeta(method=11853344208542839L)
      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         try {
            if (traceEntry) {
               Tracer.enterWithFourArgs(-128927002054936680L, this, new Integer(code), data, reply, new Integer(flags));
            }

            boolean result;
            // Each case checks the token and then reads the arguments in exactly the order the
            // matching Proxy method wrote them. Numbers differ from declaration order: for
            // example, onSymbolRenamed is 2 and onFilesChanged is 4.
            switch(code) {
            case 1:
               // enforceInterface consumes the token written by writeInterfaceToken and throws if
               // it names another descriptor, so a parcel meant for a different interface is
               // rejected before any argument is read.
               data.enforceInterface("com.bravirex.engine.service.IRefactoringListener");
               // getClass().getClassLoader() gives the concrete subclass's loader, which is used
               // to resolve any Parcelable or Serializable values stored in the map.
               this.onChangesApplied(data.readString(), data.readHashMap(this.getClass().getClassLoader()));
               result = true;
               break;
            case 2:
               data.enforceInterface("com.bravirex.engine.service.IRefactoringListener");
               this.onSymbolRenamed(data.readString(), data.readString());
               result = true;
               break;
            case 3:
               data.enforceInterface("com.bravirex.engine.service.IRefactoringListener");
               this.onMessage(data.readString());
               result = true;
               break;
            case 4:
               data.enforceInterface("com.bravirex.engine.service.IRefactoringListener");
               this.onFilesChanged(data.readArrayList(this.getClass().getClassLoader()));
               result = true;
               break;
            case 5:
               data.enforceInterface("com.bravirex.engine.service.IRefactoringListener");
               this.onOccurrencesFound(data.readString(), data.readArrayList(this.getClass().getClassLoader()));
               result = true;
               break;
            // This code is answered by writing the descriptor string into reply; no token check is
            // made first.
            case 1598968902:
               reply.writeString("com.bravirex.engine.service.IRefactoringListener");
               result = true;
               break;
            default:
               // Unrecognised codes go to Binder's own handling, and its boolean is returned to
               // the framework.
               result = super.onTransact(code, data, reply, flags);
            }

            return result;
         } catch (Throwable e) {
            if (traceThrow) {
               Tracer.errorWithFourArgs(e, -128927002054936680L, this, new Integer(code), data, reply, new Integer(flags));
            }

            // Java's precise rethrow lets e be thrown unwrapped: the try body can only raise
            // RemoteException, which onTransact declares, or unchecked types.
            throw e;
         }
      }

      /**
       * Sending half: it wraps a remote binder and turns each callback into a one-way transaction.
       * Only asInterface creates it.
       */
      @ClassMeta(clazz=-1102473383121745920L, container=-1102473383121745920L, user=true)
      private static class Proxy implements IRefactoringListener {
         /**
          * Shared fallback target, read through Stub.getDefaultImpl. It is public, so code outside
          * this class can assign it.
          */
         @FieldMeta(field=557856653347287371L)
         public static IRefactoringListener sDefaultImpl;
         /**
          * The binder that every transaction goes to; it is set once in the constructor and
          * returned by asBinder.
          */
         @FieldMeta(field=3341512570716981968L)
         private IBinder mRemote;
         @TraceFlag
         private static boolean traceEntry;
         @ErrorFlag
         private static boolean traceThrow;

         static {
            Tracer.registerClass(IRefactoringListener.Stub.Proxy.class);
         }

         @MethodMeta(method=-4833581971097329940L)
         Proxy(IBinder remote) {
            try {
               if (traceEntry) {
                  Tracer.enterWithArg(-7158640056728647072L, (Object)null, remote);
               }

               this.mRemote = remote;
            } catch (Throwable e) {
               if (traceThrow) {
                  Tracer.errorWithArg(e, -7158640056728647072L, (Object)null, remote);
               }

               throw e;
            }
         }

         @Override
         @MethodMeta(method=-1775773780034920095L)
         public void onChangesApplied(String logicalPath, Map params) {
            try {
               if (traceEntry) {
                  Tracer.enterWithTwoArgs(120805907345887581L, this, logicalPath, params);
               }

               // Parcel.obtain takes a parcel from a pool, and the finally block returns it
               // whether transact succeeds or throws.
               Parcel parcel = Parcel.obtain();
               try {
                  // The token must come first, because the receiver's enforceInterface reads it
                  // before any argument.
                  parcel.writeInterfaceToken("com.bravirex.engine.service.IRefactoringListener");
                  parcel.writeString(logicalPath);
                  // Written last, so it is read last. The transact that follows passes flags 1,
                  // IBinder.FLAG_ONEWAY, so the call returns without waiting for the receiver and
                  // no reply parcel is supplied.
                  parcel.writeMap(params);
                  // Fall back to the default implementation when the remote side did not handle the call
                  if (!this.mRemote.transact(1, parcel, (Parcel)null, 1) && IRefactoringListener.Stub.getDefaultImpl() != null) {
                     IRefactoringListener.Stub.getDefaultImpl().onChangesApplied(logicalPath, params);
                  }
               } finally {
                  parcel.recycle();
               }
            } catch (Throwable e) {
               if (traceThrow) {
                  Tracer.errorWithTwoArgs(e, 120805907345887581L, this, logicalPath, params);
               }

               // transact can throw the checked RemoteException, yet this method declares no
               // exceptions; sneakyThrow lets it propagate unchanged instead of wrapped.
               throw sneakyThrow(e);
            }
         }

         @Override
         @MethodMeta(method=-4816670678697414355L)
         public void onSymbolRenamed(String oldPath, String newPath) {
            try {
               if (traceEntry) {
                  Tracer.enterWithTwoArgs(5021051135314615137L, this, oldPath, newPath);
               }

               Parcel parcel = Parcel.obtain();
               try {
                  parcel.writeInterfaceToken("com.bravirex.engine.service.IRefactoringListener");
                  parcel.writeString(oldPath);
                  parcel.writeString(newPath);
                  // Sent as code 2 with the same one-way flag; a default implementation receives
                  // the original arguments, not the parcel.
                  if (!this.mRemote.transact(2, parcel, (Parcel)null, 1) && IRefactoringListener.Stub.getDefaultImpl() != null) {
                     IRefactoringListener.Stub.getDefaultImpl().onSymbolRenamed(oldPath, newPath);
                  }
               } finally {
                  parcel.recycle();
               }
            } catch (Throwable e) {
               if (traceThrow) {
                  Tracer.errorWithTwoArgs(e, 5021051135314615137L, this, oldPath, newPath);
               }

               throw sneakyThrow(e);
            }
         }

         @Override
         @MethodMeta(method=-1393948606313856012L)
         public void onMessage(String message) {
            try {
               if (traceEntry) {
                  Tracer.enterWithArg(-1581275375509021236L, this, message);
               }

               Parcel parcel = Parcel.obtain();
               try {
                  parcel.writeInterfaceToken("com.bravirex.engine.service.IRefactoringListener");
                  parcel.writeString(message);
                  // Code 3 carries only the message string.
                  if (!this.mRemote.transact(3, parcel, (Parcel)null, 1) && IRefactoringListener.Stub.getDefaultImpl() != null) {
                     IRefactoringListener.Stub.getDefaultImpl().onMessage(message);
                  }
               } finally {
                  parcel.recycle();
               }
            } catch (Throwable e) {
               if (traceThrow) {
                  Tracer.errorWithArg(e, -1581275375509021236L, this, message);
               }

               throw sneakyThrow(e);
            }
         }

         @Override
         @MethodMeta(method=-5654082607766963643L)
         public void onFilesChanged(List files) {
            try {
               if (traceEntry) {
                  Tracer.enterWithArg(1742179796362269825L, this, files);
               }

               Parcel parcel = Parcel.obtain();
               try {
                  parcel.writeInterfaceToken("com.bravirex.engine.service.IRefactoringListener");
                  // writeList sends the elements one by one, so the receiver gets a new ArrayList
                  // and not the caller's list object.
                  parcel.writeList(files);
                  if (!this.mRemote.transact(4, parcel, (Parcel)null, 1) && IRefactoringListener.Stub.getDefaultImpl() != null) {
                     IRefactoringListener.Stub.getDefaultImpl().onFilesChanged(files);
                  }
               } finally {
                  parcel.recycle();
               }
            } catch (Throwable e) {
               if (traceThrow) {
                  Tracer.errorWithArg(e, 1742179796362269825L, this, files);
               }

               throw sneakyThrow(e);
            }
         }

         @Override
         @MethodMeta(method=3714411328385176536L)
         public void onOccurrencesFound(String logicalPath, List occurrences) {
            try {
               if (traceEntry) {
                  Tracer.enterWithTwoArgs(553580164216378272L, this, logicalPath, occurrences);
               }

               Parcel parcel = Parcel.obtain();
               try {
                  parcel.writeInterfaceToken("com.bravirex.engine.service.IRefactoringListener");
                  parcel.writeString(logicalPath);
                  parcel.writeList(occurrences);
                  // Code 5 pairs with case 5 in onTransact, which reads the path before the list.
                  if (!this.mRemote.transact(5, parcel, (Parcel)null, 1) && IRefactoringListener.Stub.getDefaultImpl() != null) {
                     IRefactoringListener.Stub.getDefaultImpl().onOccurrencesFound(logicalPath, occurrences);
                  }
               } finally {
                  parcel.recycle();
               }
            } catch (Throwable e) {
               if (traceThrow) {
                  Tracer.errorWithTwoArgs(e, 553580164216378272L, this, logicalPath, occurrences);
               }

               throw sneakyThrow(e);
            }
         }

         @Override
         @MethodMeta(method=1506775518952083940L)
         public IBinder asBinder() {
            try {
               if (traceEntry) {
                  Tracer.enter(-1572903492858035700L, this);
               }

               // Returns the wrapped remote binder, which stands for the receiver, rather than
               // this Proxy object.
               IBinder binder = this.mRemote;
               return binder;
            } catch (Throwable e) {
               if (traceThrow) {
                  Tracer.error(e, -1572903492858035700L, this);
               }

               throw e;
            }
         }

         // Rethrows any throwable, checked or not, without declaring it
         private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The unchecked cast lets the compiler infer T as an unchecked type at each call site;
            // the declared return value is never produced, and callers write throw sneakyThrow(e)
            // only to satisfy flow analysis.
            throw (T) thrown;
         }
      }
   }
}
