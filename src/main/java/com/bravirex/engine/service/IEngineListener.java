/*
 * Defines a Binder interface with two one-way callbacks named for the engine starting and
 * stopping, usable across processes. Stub.asInterface turns an IBinder into an IEngineListener,
 * returning the local Stub when one is attached under the descriptor and a new Proxy otherwise. A
 * Proxy call sends only the descriptor token under its transaction code, and Stub.onTransact
 * checks that token before invoking the subclass's method. If a transaction returns false, Proxy
 * forwards the call to the static defaultImpl when one is set.
 */
package com.bravirex.engine.service;

import abcd.ClassMeta;
import abcd.ErrorFlag;
import abcd.FieldMeta;
import abcd.MethodMeta;
import abcd.TraceFlag;
import abcd.Tracer;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

/**
 * Engine lifecycle callbacks. Proxy and Stub.onTransact must agree on the codes: onEngineStarted 1,
 * onEngineStopped 2.
 */
@ClassMeta(clazz=1813073565088279956L, container=1813073565088279956L, user=true)
public interface IEngineListener extends IInterface {

	@MethodMeta(method=-2509198192100126603L)
    void onEngineStarted();

	@MethodMeta(method=3735303828069913305L)
    void onEngineStopped();

	@ClassMeta(clazz=2765317766594800008L, container=2765317766594800008L, user=true)
    public abstract class Stub extends Binder implements IEngineListener {

		/**
		 * A null binder gives null. A Stub subclass living in this process is returned as itself,
		 * so calls stay direct; any other binder is wrapped in a new Proxy each time.
		 */
		@MethodMeta(method=-1615821241202110976L)
        public static IEngineListener asInterface(IBinder iBinder) {try{if(Stub.enterTrace) Tracer.enterWithArg(-2464367143524039593L,null,iBinder);
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.bravirex.engine.service.IEngineListener");
            if (queryLocalInterface == null || !(queryLocalInterface instanceof IEngineListener)) {
                return new Proxy(iBinder);
            }
            return (IEngineListener) queryLocalInterface;
        }catch(Throwable t){if(Stub.errorTrace) Tracer.failWithArg(t,-2464367143524039593L,null,iBinder);throw t;}}

		@ClassMeta(clazz=7893716468066564328L, container=7893716468066564328L, user=true)
        private static class Proxy implements IEngineListener {
            @FieldMeta(field=1902130164488473116L)
			public static IEngineListener defaultImpl;
            @FieldMeta(field=-2011406384478234749L)
			private IBinder remote;

            @MethodMeta(method=-299655753623938233L)
            Proxy(IBinder iBinder) {try{if(enterTrace) Tracer.enterWithArg(589908596238702735L,null,iBinder);
                this.remote = iBinder;
            }catch(Throwable t){if(errorTrace) Tracer.failWithArg(t,589908596238702735L,null,iBinder);throw t;}}

            @Override
            @MethodMeta(method=-2459115334890528415L)
            public IBinder asBinder() {try{if(enterTrace) Tracer.enter(1011369205441212345L,this);
                return this.remote;
            }catch(Throwable t){if(errorTrace) Tracer.fail(t,1011369205441212345L,this);throw t;}}

            @Override
            @MethodMeta(method=1252327634758126129L)
            public void onEngineStarted() {try{try{if(enterTrace) Tracer.enter(-465915289178080563L,this);
                Parcel obtain = Parcel.obtain();
                try {
                    // Must match the descriptor checked by enforceInterface in Stub.onTransact.
                    obtain.writeInterfaceToken("com.bravirex.engine.service.IEngineListener");
                    // Code 1 is the value Stub.onTransact maps to onEngineStarted; if transact
                    // returns false and a default implementation is set, the call is made on it
                    // instead.
                    if (this.remote.transact(1, obtain, null, 1) || Stub.getDefaultImpl() == null) {
                        obtain.recycle();
                    } else {
                        Stub.getDefaultImpl().onEngineStarted();
                        obtain.recycle();
                    }
                } catch (Throwable th) {
                    // The parcel is recycled on every path, including this one, before the
                    // exception is rethrown.
                    obtain.recycle();
                    throw th;
                }
            }catch(Throwable t){if(errorTrace) Tracer.fail(t,-465915289178080563L,this);throw t;}}catch(Throwable undeclared){throw rethrow(undeclared);}}

            @Override
            @MethodMeta(method=2288222475555810525L)
            public void onEngineStopped() {try{try{if(enterTrace) Tracer.enter(-2834961462256487679L,this);
                Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.bravirex.engine.service.IEngineListener");
                    // Code 2 maps to onEngineStopped on the receiving side.
                    if (this.remote.transact(2, obtain, null, 1) || Stub.getDefaultImpl() == null) {
                        obtain.recycle();
                    } else {
                        Stub.getDefaultImpl().onEngineStopped();
                        obtain.recycle();
                    }
                } catch (Throwable th) {
                    obtain.recycle();
                    throw th;
                }
            }catch(Throwable t){if(errorTrace) Tracer.fail(t,-2834961462256487679L,this);throw t;}}catch(Throwable undeclared){throw rethrow(undeclared);}}

            // Rethrows any throwable, including checked ones, without declaring it.
            private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                // The unchecked cast is erased, so the caught throwable is rethrown as it is, and
                // the RuntimeException return type lets callers write throw in front of the call.
                throw (T) thrown;
            }

    /**
     * Tracing switches for Proxy, registered with Tracer when the class loads.
     */
    @TraceFlag private static boolean enterTrace;@ErrorFlag private static boolean errorTrace;static{Tracer.register(Proxy.class);}
        }

        @MethodMeta(method=1845400614077115459L)
        public Stub() {try{if(Stub.enterTrace) Tracer.enter(2130029441730286304L,null);
            // Attaching under this descriptor is what lets asInterface find the object through
            // queryLocalInterface in the same process.
            attachInterface(this, "com.bravirex.engine.service.IEngineListener");
        }catch(Throwable t){if(Stub.errorTrace) Tracer.fail(t,2130029441730286304L,null);throw t;}}

		@MethodMeta(method=-2624426803293220732L)
        public static IEngineListener getDefaultImpl() {try{if(Stub.enterTrace) Tracer.enter(-5365383408952351875L,null);
            // The static field starts as null, and while it stays null a Proxy call whose transact
            // returns false is dropped.
            return Proxy.defaultImpl;
        }catch(Throwable t){if(Stub.errorTrace) Tracer.fail(t,-5365383408952351875L,null);throw t;}}

		@Override
		@MethodMeta(method=1715786111105073059L)
        public IBinder asBinder() {try{if(Stub.enterTrace) Tracer.enter(1096550609866304808L,this);
            return this;
        }catch(Throwable t){if(Stub.errorTrace) Tracer.fail(t,1096550609866304808L,this);throw t;}}

		@Override
		@MethodMeta(method=1745964094343375400L)
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws android.os.RemoteException {try{if(Stub.enterTrace) Tracer.enterWithFourArgs(-575229089038197825L,this,new Integer(i),parcel,parcel2,new Integer(i2));
            // Both callback cases run enforceInterface first, which throws on a mismatched
            // descriptor before any method runs.
            switch (i) {
                case 1:
                    parcel.enforceInterface("com.bravirex.engine.service.IEngineListener");
                    onEngineStarted();
                    return true;
                case 2:
                    parcel.enforceInterface("com.bravirex.engine.service.IEngineListener");
                    onEngineStopped();
                    return true;
                // Replies with the descriptor string instead of calling a callback, and checks no
                // token.
                case 1598968902:
                    parcel2.writeString("com.bravirex.engine.service.IEngineListener");
                    return true;
                default:
                    // Any other code is left to Binder's default handling.
                    return super.onTransact(i, parcel, parcel2, i2);
            }
        }catch(Throwable t){if(Stub.errorTrace) Tracer.failWithFourArgs(t,-575229089038197825L,this,new Integer(i),parcel,parcel2,new Integer(i2));throw t;}}

    @TraceFlag private static boolean enterTrace;@ErrorFlag private static boolean errorTrace;static{Tracer.register(Stub.class);}
    }
}
