/*
 * Usage-search progress passes through this interface from one process to another over Android
 * Binder as one-way calls. Stub.asInterface returns the local Stub when the binder belongs to this
 * process and otherwise wraps it in a Proxy. The Proxy's methods write an interface token and
 * their arguments into a Parcel and send them as numbered transactions. Stub.onTransact checks the
 * token, reads the arguments back in the same order and calls the subclass's callbacks. The switch
 * and the Proxy calls fix the numbers, not declaration order: onSearchCompleted is 1,
 * onFileSearched 2 and onUsagesFound 3.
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

/**
 * None of the three callbacks returns a value, which matches the one-way transactions that carry
 * them.
 */
@ClassMeta(clazz=-3935863119418572320L, container=-3935863119418572320L, user=true)
public interface IUsageSearcherListener extends IInterface {
   /**
    * Takes no arguments, so its transaction holds only the interface token.
    */
   @MethodMeta(method=-5394039233710424445L)
   public abstract void onSearchCompleted();

   /**
    * Transaction 3; the list's elements must be types Parcel.writeList can write.
    */
   @MethodMeta(method=4701299408647828496L)
   public abstract void onUsagesFound(List usages);

   /**
    * Transaction 2, a single string.
    */
   @MethodMeta(method=4815941415469384675L)
   public abstract void onFileSearched(String path);

   /**
    * Receiving half: a subclass supplies the three callbacks, and onTransact dispatches incoming
    * transactions to them on this object.
    */
   @ClassMeta(clazz=-193484794479097088L, container=-193484794479097088L, user=true)
   public abstract static class Stub extends Binder implements IUsageSearcherListener {
      /**
       * Static switch for the Tracer entry reports in every Stub method; defaults to false.
       */
      @TraceFlag
      private static boolean traceEntry;
      /**
       * Static switch for reporting caught throwables before they are rethrown.
       */
      @ErrorFlag
      private static boolean traceThrow;

      static {
         Tracer.registerClass(IUsageSearcherListener.Stub.class);
      }

      @MethodMeta(method=-546656255997242661L)
      public Stub() {
         try {
            if (traceEntry) {
               Tracer.enter(2283515085181683056L, (Object)null);
            }

            // Without this registration, asInterface called in the same process would not find
            // this object and would build a Proxy that parcels every call.
            this.attachInterface(this, "com.bravirex.engine.service.IUsageSearcherListener");
         } catch (Throwable e) {
            if (traceThrow) {
               Tracer.error(e, 2283515085181683056L, (Object)null);
            }

            throw e;
         }
      }

      @MethodMeta(method=-1556191977264242208L)
      public static IUsageSearcherListener asInterface(IBinder gobj) {
         try {
            if (traceEntry) {
               Tracer.enterWithArg(2225713306650070211L, (Object)null, gobj);
            }

            // Null in, null out; no Proxy is created.
            if (gobj == null) {
               return null;
            }

            // Returns the object attached under this exact descriptor when the binder is local;
            // the instanceof test guards the cast.
            IInterface local = gobj.queryLocalInterface("com.bravirex.engine.service.IUsageSearcherListener");
            if (local != null && local instanceof IUsageSearcherListener) {
               return (IUsageSearcherListener)local;
            }

            // Any binder without a matching local object is wrapped, so its calls become
            // transactions.
            return new Proxy(gobj);
         } catch (Throwable e) {
            if (traceThrow) {
               Tracer.errorWithArg(e, 2225713306650070211L, (Object)null, gobj);
            }

            throw e;
         }
      }

      @MethodMeta(method=-1304746535253032716L)
      public static IUsageSearcherListener getDefaultImpl() {
         try {
            if (traceEntry) {
               Tracer.enter(522699944541562877L, (Object)null);
            }

            // Null until something assigns Proxy.sDefaultImpl; while it is null, no fallback call
            // is made.
            IUsageSearcherListener defaultImpl = Proxy.sDefaultImpl;
            return defaultImpl;
         } catch (Throwable e) {
            if (traceThrow) {
               Tracer.error(e, 522699944541562877L, (Object)null);
            }

            throw e;
         }
      }

      @Override
      @MethodMeta(method=1074071526248636203L)
      public IBinder asBinder() {
         try {
            if (traceEntry) {
               Tracer.enter(-280908494185821744L, this);
            }

            // The Stub itself serves as the binder handed to other processes.
            IBinder binder = this;
            return binder;
         } catch (Throwable e) {
            if (traceThrow) {
               Tracer.error(e, -280908494185821744L, this);
            }

            throw e;
         }
      }

      @Override
      @MethodMeta(method=-2062941165854634456L)
      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         try {
            if (traceEntry) {
               Tracer.enterWithFourArgs(-1228455353449614485L, this, new Integer(code), data, reply, new Integer(flags));
            }

            boolean result;
            // Each case reads in the order its Proxy method wrote: case 2 reads one string and
            // case 3 one list, while case 1 reads nothing after the token.
            switch(code) {
            case 1:
               // Consumes and checks the interface token, throwing before any callback runs if the
               // parcel was written for another descriptor.
               data.enforceInterface("com.bravirex.engine.service.IUsageSearcherListener");
               this.onSearchCompleted();
               result = true;
               break;
            case 2:
               data.enforceInterface("com.bravirex.engine.service.IUsageSearcherListener");
               this.onFileSearched(data.readString());
               result = true;
               break;
            case 3:
               data.enforceInterface("com.bravirex.engine.service.IUsageSearcherListener");
               // Uses the concrete subclass's class loader to rebuild any Parcelable or
               // Serializable list elements.
               this.onUsagesFound(data.readArrayList(this.getClass().getClassLoader()));
               result = true;
               break;
            // Answers this code with the descriptor string in reply, skipping the token check.
            case 1598968902:
               reply.writeString("com.bravirex.engine.service.IUsageSearcherListener");
               result = true;
               break;
            default:
               // Codes this switch does not handle fall through to Binder's own handling.
               result = super.onTransact(code, data, reply, flags);
            }

            return result;
         } catch (Throwable e) {
            if (traceThrow) {
               Tracer.errorWithFourArgs(e, -1228455353449614485L, this, new Integer(code), data, reply, new Integer(flags));
            }

            // Rethrows unwrapped: precise rethrow limits e to RemoteException, which is declared,
            // or to unchecked types.
            throw e;
         }
      }

      @ClassMeta(clazz=-4476126400412679180L, container=-4476126400412679180L, user=true)
      private static class Proxy implements IUsageSearcherListener {
         /**
          * Fallback listener shared by all Proxy instances and read through Stub.getDefaultImpl.
          */
         @FieldMeta(field=2554212878371736476L)
         public static IUsageSearcherListener sDefaultImpl;
         /**
          * Target of every transaction; assigned once, in the constructor.
          */
         @FieldMeta(field=440645001420732963L)
         private IBinder mRemote;
         @TraceFlag
         private static boolean traceEntry;
         @ErrorFlag
         private static boolean traceThrow;

         static {
            Tracer.registerClass(IUsageSearcherListener.Stub.Proxy.class);
         }

         @MethodMeta(method=221330887697390567L)
         Proxy(IBinder remote) {
            try {
               if (traceEntry) {
                  Tracer.enterWithArg(-8092723588514761207L, (Object)null, remote);
               }

               this.mRemote = remote;
            } catch (Throwable e) {
               if (traceThrow) {
                  Tracer.errorWithArg(e, -8092723588514761207L, (Object)null, remote);
               }

               throw e;
            }
         }

         @Override
         @MethodMeta(method=-1575129920923192653L)
         public void onSearchCompleted() {
            try {
               if (traceEntry) {
                  Tracer.enter(5114337826605890389L, this);
               }

               // Pooled parcel, recycled in finally even when transact throws.
               Parcel parcel = Parcel.obtain();
               try {
                  // The token is the whole payload for code 1.
                  parcel.writeInterfaceToken("com.bravirex.engine.service.IUsageSearcherListener");
                  // Fall back to the default implementation when the remote side did not handle the call
                  if (!this.mRemote.transact(1, parcel, (Parcel)null, 1) && IUsageSearcherListener.Stub.getDefaultImpl() != null) {
                     IUsageSearcherListener.Stub.getDefaultImpl().onSearchCompleted();
                  }
               } finally {
                  parcel.recycle();
               }
            } catch (Throwable e) {
               if (traceThrow) {
                  Tracer.error(e, 5114337826605890389L, this);
               }

               // sneakyThrow passes a RemoteException from transact through this undeclared
               // signature unchanged.
               throw sneakyThrow(e);
            }
         }

         @Override
         @MethodMeta(method=-4463910579464058744L)
         public void onUsagesFound(List usages) {
            try {
               if (traceEntry) {
                  Tracer.enterWithArg(709124863180210800L, this, usages);
               }

               Parcel parcel = Parcel.obtain();
               try {
                  parcel.writeInterfaceToken("com.bravirex.engine.service.IUsageSearcherListener");
                  // Written as the only argument of code 3; the receiver rebuilds it as an
                  // ArrayList.
                  parcel.writeList(usages);
                  if (!this.mRemote.transact(3, parcel, (Parcel)null, 1) && IUsageSearcherListener.Stub.getDefaultImpl() != null) {
                     IUsageSearcherListener.Stub.getDefaultImpl().onUsagesFound(usages);
                  }
               } finally {
                  parcel.recycle();
               }
            } catch (Throwable e) {
               if (traceThrow) {
                  Tracer.errorWithArg(e, 709124863180210800L, this, usages);
               }

               throw sneakyThrow(e);
            }
         }

         @Override
         @MethodMeta(method=2362602607421474515L)
         public void onFileSearched(String path) {
            try {
               if (traceEntry) {
                  Tracer.enterWithArg(4970186663013628353L, this, path);
               }

               Parcel parcel = Parcel.obtain();
               try {
                  parcel.writeInterfaceToken("com.bravirex.engine.service.IUsageSearcherListener");
                  // Code 2 with the path as its one string.
                  parcel.writeString(path);
                  if (!this.mRemote.transact(2, parcel, (Parcel)null, 1) && IUsageSearcherListener.Stub.getDefaultImpl() != null) {
                     IUsageSearcherListener.Stub.getDefaultImpl().onFileSearched(path);
                  }
               } finally {
                  parcel.recycle();
               }
            } catch (Throwable e) {
               if (traceThrow) {
                  Tracer.errorWithArg(e, 4970186663013628353L, this, path);
               }

               throw sneakyThrow(e);
            }
         }

         @Override
         @MethodMeta(method=1683629978818992961L)
         public IBinder asBinder() {
            try {
               if (traceEntry) {
                  Tracer.enter(772441023226253679L, this);
               }

               // Returns the wrapped remote binder rather than the Proxy.
               IBinder binder = this.mRemote;
               return binder;
            } catch (Throwable e) {
               if (traceThrow) {
                  Tracer.error(e, 772441023226253679L, this);
               }

               throw e;
            }
         }

         // Rethrows any throwable, checked or not, without declaring it
         private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The cast is unchecked and never produces a value; the RuntimeException return type
            // exists only so callers can write throw sneakyThrow(e).
            throw (T) thrown;
         }
      }
   }
}
