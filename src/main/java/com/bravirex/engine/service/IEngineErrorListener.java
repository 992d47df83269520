/*
 * Defines a Binder interface of one-way reporting callbacks (started, finished, file error,
 * warning, syntax errors) that can cross a process boundary. A caller turns an IBinder into an
 * IEngineErrorListener with Stub.asInterface. That method returns the in-process Stub itself when
 * one is attached under the descriptor, and otherwise wraps the binder in a Proxy. Each Proxy
 * method writes the descriptor token and its arguments into a Parcel and sends a transaction with
 * no reply. The receiving Stub.onTransact checks the token, reads the arguments in the same order
 * and calls the matching abstract method, while a failed send falls back to the shared static
 * defaultImpl when one is set.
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

import com.bravirex.engine.SyntaxError;

/**
 * Error-reporting callbacks. Proxy and Stub.onTransact must use the same transaction codes:
 * onFinished 1, onFileError 2, onStarted 3, onSyntaxErrors 4, onWarning 5. Renumbering only one
 * side sends calls to the wrong method.
 */
@ClassMeta(clazz=-3412754130100624640L, container=-3412754130100624640L, user=true)
public interface IEngineErrorListener extends IInterface {

	@MethodMeta(method=2811108950773878987L)
    void onStarted();

	/**
	 * Crosses the process boundary as a string, a length-prefixed array of SyntaxError parcelables
	 * and an int holding the flag, so SyntaxError has to supply a CREATOR for the receiver to
	 * rebuild the array.
	 */
	@MethodMeta(method=5859364419497647395L)
    void onSyntaxErrors(String str, SyntaxError[] syntaxErrorArr, boolean z);

	@MethodMeta(method=-4866095129370359715L)
    void onFileError(String str);

	@MethodMeta(method=3812700326415729120L)
    void onWarning(String str);

	@MethodMeta(method=-3179630341340528425L)
    void onFinished();

	/**
	 * Subclasses implement the five callbacks; the constructor registers the descriptor so
	 * asInterface can hand back the object itself in-process, and onTransact turns incoming
	 * parcels back into calls.
	 */
	@ClassMeta(clazz=-2918936578881055840L, container=-2918936578881055840L, user=true)
    public abstract class Stub extends Binder implements IEngineErrorListener {
		
		/**
		 * Returns null for a null binder. For example, passing a Stub subclass created in this
		 * process yields that same object, so calls skip parceling entirely, while a binder from
		 * another process yields a fresh Proxy on every call.
		 */
		@MethodMeta(method=-3192433062176415789L)
        public static IEngineErrorListener asInterface(IBinder iBinder) {try{if(Stub.enterTrace) Tracer.enterWithArg(-562652590735852983L,null,iBinder);
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.bravirex.engine.service.IEngineErrorListener");
            if (queryLocalInterface == null || !(queryLocalInterface instanceof IEngineErrorListener)) {
                return new Proxy(iBinder);
            }
            return (IEngineErrorListener) queryLocalInterface;
        }catch(Throwable t){if(Stub.errorTrace) Tracer.failWithArg(t,-562652590735852983L,null,iBinder);throw t;}}

		@ClassMeta(clazz=-1132746736937134392L, container=-1132746736937134392L, user=true)
        private static class Proxy implements IEngineErrorListener {
            @FieldMeta(field=-3105846227888116452L)
			private IBinder remote;
            /**
             * Process-wide fallback read through Stub.getDefaultImpl, shared by every Proxy of
             * this interface and consulted only when a transaction returns false.
             */
            @FieldMeta(field=-205071317329870935L)
			public static IEngineErrorListener defaultImpl;

            @MethodMeta(method=-245730147769690000L)
            Proxy(IBinder iBinder) {try{if(enterTrace) Tracer.enterWithArg(-7026785476429618368L,null,iBinder);
                this.remote = iBinder;
            }catch(Throwable t){if(errorTrace) Tracer.failWithArg(t,-7026785476429618368L,null,iBinder);throw t;}}

            @Override
            @MethodMeta(method=82138605853598112L)
            public void onWarning(String str) {try{try{if(enterTrace) Tracer.enterWithArg(-3395447268912923280L,this,str);
                Parcel obtain = Parcel.obtain();
                try {
                    // The token must equal the descriptor Stub checks with enforceInterface, or the
                    // receiver rejects the call before reading arguments.
                    obtain.writeInterfaceToken("com.bravirex.engine.service.IEngineErrorListener");
                    obtain.writeString(str);
                    // The reply parcel is null, so nothing is read back; when transact returns
                    // false and a default implementation exists, the same call is made on it
                    // locally, otherwise the parcel is only recycled.
                    if (this.remote.transact(5, obtain, null, 1) || Stub.getDefaultImpl() == null) {
                        obtain.recycle();
                    } else {
                        Stub.getDefaultImpl().onWarning(str);
                        obtain.recycle();
                    }
                } catch (Throwable th) {
                    // Recycling on failure as well keeps a thrown exception from leaking the
                    // pooled parcel, and the exception is then rethrown unchanged.
                    obtain.recycle();
                    throw th;
                }
            }catch(Throwable t){if(errorTrace) Tracer.failWithArg(t,-3395447268912923280L,this,str);throw t;}}catch(Throwable undeclared){throw rethrow(undeclared);}}

            @Override
            @MethodMeta(method=2040104003274306352L)
            public IBinder asBinder() {try{if(enterTrace) Tracer.enter(1233776082611862392L,this);
                return this.remote;
            }catch(Throwable t){if(errorTrace) Tracer.fail(t,1233776082611862392L,this);throw t;}}

            @Override
            @MethodMeta(method=3612442189242930187L)
            public void onFileError(String str) {try{try{if(enterTrace) Tracer.enterWithArg(-3590787591572377329L,this,str);
                Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.bravirex.engine.service.IEngineErrorListener");
                    obtain.writeString(str);
                    // Code 2 is the one Stub.onTransact routes to onFileError, after reading back
                    // the single string written above.
                    if (this.remote.transact(2, obtain, null, 1) || Stub.getDefaultImpl() == null) {
                        obtain.recycle();
                    } else {
                        Stub.getDefaultImpl().onFileError(str);
                        obtain.recycle();
                    }
                } catch (Throwable th) {
                    obtain.recycle();
                    throw th;
                }
            }catch(Throwable t){if(errorTrace) Tracer.failWithArg(t,-3590787591572377329L,this,str);throw t;}}catch(Throwable undeclared){throw rethrow(undeclared);}}

            @Override
            @MethodMeta(method=4149488014207849277L)
            public void onStarted() {try{try{if(enterTrace) Tracer.enter(-754960550111463935L,this);
                Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.bravirex.engine.service.IEngineErrorListener");
                    // No arguments follow the token, so the receiver reads nothing beyond
                    // enforceInterface for code 3.
                    if (this.remote.transact(3, obtain, null, 1) || Stub.getDefaultImpl() == null) {
                        obtain.recycle();
                    } else {
                        Stub.getDefaultImpl().onStarted();
                        obtain.recycle();
                    }
                } catch (Throwable th) {
                    obtain.recycle();
                    throw th;
                }
            }catch(Throwable t){if(errorTrace) Tracer.fail(t,-754960550111463935L,this);throw t;}}catch(Throwable undeclared){throw rethrow(undeclared);}}

            @Override
            @MethodMeta(method=-6560151981828953235L)
            public void onSyntaxErrors(String str, SyntaxError[] syntaxErrorArr, boolean z) {try{try{if(enterTrace) Tracer.enterWithThreeArgs(5739022252632619521L,this,str,syntaxErrorArr,new Boolean(z));
                Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.bravirex.engine.service.IEngineErrorListener");
                    obtain.writeString(str);
                    // Writes the length and then each element through its own writeToParcel; a
                    // null array is written as length -1 and comes back as null. The order string,
                    // array, int must match the reads in onTransact case 4.
                    obtain.writeTypedArray(syntaxErrorArr, 0);
                    // true is sent as 1 and false as 0, and the receiver treats any nonzero value
                    // as true.
                    obtain.writeInt(z ? 1 : 0);
                    if (this.remote.transact(4, obtain, null, 1) || Stub.getDefaultImpl() == null) {
                        obtain.recycle();
                    } else {
                        Stub.getDefaultImpl().onSyntaxErrors(str, syntaxErrorArr, z);
                        obtain.recycle();
                    }
                } catch (Throwable th) {
                    obtain.recycle();
                    throw th;
                }
            }catch(Throwable t){if(errorTrace) Tracer.failWithThreeArgs(t,5739022252632619521L,this,str,syntaxErrorArr,new Boolean(z));throw t;}}catch(Throwable undeclared){throw rethrow(undeclared);}}

            @Override
            @MethodMeta(method=-4434244072808485403L)
            public void onFinished() {try{try{if(enterTrace) Tracer.enter(-4806584748576452415L,this);
                Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.bravirex.engine.service.IEngineErrorListener");
                    // Code 1 maps to onFinished on the receiving side.
                    if (this.remote.transact(1, obtain, null, 1) || Stub.getDefaultImpl() == null) {
                        obtain.recycle();
                    } else {
                        Stub.getDefaultImpl().onFinished();
                        obtain.recycle();
                    }
                } catch (Throwable th) {
                    obtain.recycle();
                    throw th;
                }
            }catch(Throwable t){if(errorTrace) Tracer.fail(t,-4806584748576452415L,this);throw t;}}catch(Throwable undeclared){throw rethrow(undeclared);}}

            // Rethrows any throwable, including checked ones, without declaring it.
            private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                // Declaring a RuntimeException return lets callers write throw rethrow(...) so the
                // compiler sees the path end; the cast to T is unchecked and erased, so the
                // original throwable is thrown unchanged.
                throw (T) thrown;
            }

    /**
     * Proxy's own tracing switches, separate from Stub's; the static block registers Proxy with
     * Tracer when the class loads.
     */
    @TraceFlag private static boolean enterTrace;@ErrorFlag private static boolean errorTrace;static{Tracer.register(Proxy.class);}
        }

        @MethodMeta(method=476121714594498736L)
        public Stub() {try{if(Stub.enterTrace) Tracer.enter(791699895359807868L,null);
            // Binding the descriptor here is what lets queryLocalInterface in asInterface return
            // this object for callers in the same process.
            attachInterface(this, "com.bravirex.engine.service.IEngineErrorListener");
        }catch(Throwable t){if(Stub.errorTrace) Tracer.fail(t,791699895359807868L,null);throw t;}}

		@MethodMeta(method=4195154852558123685L)
        public static IEngineErrorListener getDefaultImpl() {try{if(Stub.enterTrace) Tracer.enter(4908572159812587675L,null);
            // Reads the static field held on Proxy, which starts as null; while it stays null, a
            // Proxy call whose transact returns false is simply dropped.
            return Proxy.defaultImpl;
        }catch(Throwable t){if(Stub.errorTrace) Tracer.fail(t,4908572159812587675L,null);throw t;}}

		@Override
		@MethodMeta(method=-1625887827497593176L)
        public IBinder asBinder() {try{if(Stub.enterTrace) Tracer.enter(-61778177497234464L,this);
            // The Stub is itself the Binder, unlike Proxy, which returns the remote binder it
            // wraps.
            return this;
        }catch(Throwable t){if(Stub.errorTrace) Tracer.fail(t,-61778177497234464L,this);throw t;}}

		@Override
		@MethodMeta(method=-2208604012883688965L)
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws android.os.RemoteException {try{if(Stub.enterTrace) Tracer.enterWithFourArgs(1418778786085707305L,this,new Integer(i),parcel,parcel2,new Integer(i2));
            // Each case checks the token first; enforceInterface throws if the descriptor differs,
            // so a parcel meant for another interface never reaches a callback.
            switch (i) {
                case 1:
                    parcel.enforceInterface("com.bravirex.engine.service.IEngineErrorListener");
                    onFinished();
                    return true;
                case 2:
                    parcel.enforceInterface("com.bravirex.engine.service.IEngineErrorListener");
                    onFileError(parcel.readString());
                    return true;
                case 3:
                    parcel.enforceInterface("com.bravirex.engine.service.IEngineErrorListener");
                    onStarted();
                    return true;
                case 4:
                    parcel.enforceInterface("com.bravirex.engine.service.IEngineErrorListener");
                    // Reads in exactly the order Proxy.onSyntaxErrors wrote: string, typed array
                    // built with SyntaxError.CREATOR, then the int flag.
                    String readString = parcel.readString();
                    SyntaxError[] syntaxErrorArr = parcel.createTypedArray(SyntaxError.CREATOR);
                    boolean z = parcel.readInt() != 0;
                    onSyntaxErrors(readString, syntaxErrorArr, z);
                    return true;
                case 5:
                    parcel.enforceInterface("com.bravirex.engine.service.IEngineErrorListener");
                    onWarning(parcel.readString());
                    return true;
                // This code is answered by writing the descriptor into the reply parcel, with no
                // token check.
                case 1598968902:
                    parcel2.writeString("com.bravirex.engine.service.IEngineErrorListener");
                    return true;
                default:
                    // Codes not handled above go to Binder's own onTransact.
                    return super.onTransact(i, parcel, parcel2, i2);
            }
        }catch(Throwable t){if(Stub.errorTrace) Tracer.failWithFourArgs(t,1418778786085707305L,this,new Integer(i),parcel,parcel2,new Integer(i2));throw t;}}

    /**
     * Tracing switches read by every method in Stub. The static block registers the class with
     * Tracer when it loads.
     */
    @TraceFlag private static boolean enterTrace;@ErrorFlag private static boolean errorTrace;static{Tracer.register(Stub.class);}
    }
}
