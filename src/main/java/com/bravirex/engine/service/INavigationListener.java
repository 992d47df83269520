/*
 * Carries two one-way callbacks, navigateTo and reportPosition, across a Binder connection. A
 * caller gets an INavigationListener from Stub.asInterface. That returns the in-process object
 * when the binder has one and otherwise wraps the binder in Proxy. Proxy packs each call's
 * arguments into a Parcel and sends them with code 1 or 2 as a one-way transaction.
 * Stub.onTransact on the receiving side reads them back in the same order and calls the abstract
 * method, so both sides must keep codes and argument order identical. The static Proxy.defaultImpl
 * takes a call when transact returns false.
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

import com.bravirex.engine.SourceEntity;

@ClassMeta(clazz = -3151542239898744064L, container = -3151542239898744064L, user = true)
public interface INavigationListener extends IInterface {

    /**
     * Sent as transaction code 1; a null last argument travels as a 0 marker with no entity body,
     * so implementations must accept null there.
     */
    @MethodMeta(method = 1254594262522718349L)
    void navigateTo(String parseRequestString,
                           long date,
                           int available,
                           int shortUrlId,
                           SourceEntity test);

    /**
     * Sent as transaction code 2, its four arguments written in order as string, long, int, int.
     */
    @MethodMeta(method = -217814074232272664L)
    void reportPosition(String archiveFileName,
                               long cacheSize,
                               int loaderFingerPrint,
                               int added);

    /**
     * Receiving side: a concrete subclass implements the two callbacks and is handed out as a
     * binder, and incoming transactions are decoded in onTransact and dispatched to those methods.
     */
    @ClassMeta(clazz = 7096511077883591328L, container = 7096511077883591328L, user = true)
    abstract public static class Stub extends Binder implements INavigationListener {
        /**
         * While these static switches are false, which is their Java default, each method skips
         * its Tracer calls; only the catch blocks consult the error switch.
         */
        @TraceFlag
        private static boolean traceEnabled;
        @ErrorFlag
        private static boolean errorTraceEnabled;

        static {
            // Runs once when the class is initialized, before any Stub is constructed.
            Tracer.registerClass(INavigationListener.Stub.class);
        }

        @MethodMeta(method = 767356436070121285L)
        public Stub() {
            super();
            try {
                if (traceEnabled) {
                    Tracer.enter(-424570548263080884L, null);
                }
                // Binds the descriptor to this object so that queryLocalInterface with the same
                // string returns it, which is what lets asInterface hand in-process callers the
                // stub itself instead of a Proxy.
                this.attachInterface(this, "com.bravirex.engine.service.INavigationListener");
            } catch (Throwable e) {
                if (errorTraceEnabled) {
                    Tracer.error(e, -424570548263080884L, null);
                }
                // Tracing only observes the failure; the original throwable propagates unchanged.
                throw e;
            }
        }

        @MethodMeta(method = -3344653734360992640L)
        public static INavigationListener asInterface(IBinder instanceRef) {
            try {
                if (traceEnabled) {
                    Tracer.enterWithArg(1983088002071073825L, null, instanceRef);
                }
                // A null binder yields a null listener rather than a Proxy around nothing.
                if (instanceRef == null) {
                    return null;
                }
                IInterface queryLocalIf = instanceRef.queryLocalInterface("com.bravirex.engine.service.INavigationListener");
                // The local object is used directly only when it really implements this interface;
                // when queryLocalInterface returns null or some other type, the binder is wrapped
                // in a new Proxy.
                if (queryLocalIf != null && queryLocalIf instanceof INavigationListener) {
                    return (INavigationListener) queryLocalIf;
                }
                return new Proxy(instanceRef);
            } catch (Throwable e) {
                if (errorTraceEnabled) {
                    Tracer.errorWithArg(e, 1983088002071073825L, null, instanceRef);
                }
                throw e;
            }
        }

        @MethodMeta(method = -2725362765242472240L)
        public static INavigationListener getDefaultImpl() {
            try {
                if (traceEnabled) {
                    Tracer.enter(1307332226937797179L, null);
                }
                // Reads the fallback stored statically on Proxy; the result is null unless
                // Proxy.defaultImpl has been assigned.
                return Proxy.defaultImpl;
            } catch (Throwable e) {
                if (errorTraceEnabled) {
                    Tracer.error(e, 1307332226937797179L, null);
                }
                throw e;
            }
        }

        @Override
        @MethodMeta(method = 745004881701342825L)
        public IBinder asBinder() {
            try {
                if (traceEnabled) {
                    Tracer.enter(1333130433336380928L, this);
                }
                // The stub is its own binder, whereas Proxy returns the binder it wraps.
                return this;
            } catch (Throwable e) {
                if (errorTraceEnabled) {
                    Tracer.error(e, 1333130433336380928L, this);
                }
                throw e;
            }
        }

        @Override
        @MethodMeta(method = -441132574113093600L)
        public boolean onTransact(int i,
                                  Parcel parcelable,
                                  Parcel parcelable2,
                                  int i2) throws RemoteException {
            try {
                if (traceEnabled) {
                    Tracer.enterWithFourArgs(79483760547617473L, this, new Integer(i), parcelable, parcelable2, new Integer(i2));
                }
                String descriptor = "com.bravirex.engine.service.INavigationListener";
                // Code 1598968902 asks for the interface descriptor: the stub writes it into the
                // reply and calls neither method.
                if (i == 1598968902) {
                    parcelable2.writeString(descriptor);
                    return true;
                } else {
                    SourceEntity entity = null;
                    if (i == 1) {
                        // Checks the sender's interface token against the descriptor before any
                        // argument is read, so a mismatched caller fails here.
                        parcelable.enforceInterface(descriptor);
                        String str = parcelable.readString();
                        long lon = parcelable.readLong();
                        int b = parcelable.readInt();
                        int num = parcelable.readInt();
                        // An int marker precedes the optional entity: 0 leaves entity null, and
                        // any other value means a SourceEntity follows and is built through its
                        // CREATOR.
                        if (parcelable.readInt() != 0) {
                            entity = SourceEntity.CREATOR.createFromParcel(parcelable);
                        }
                        // Nothing is written to the reply, since Proxy sends these calls one-way
                        // without a reply parcel.
                        this.navigateTo(str, lon, b, num, entity);
                        return true;
                    } else if (i != 2) {
                        // Codes other than 1, 2 and the descriptor query go to Binder's default
                        // handling, which decides the return value.
                        return super.onTransact(i, parcelable, parcelable2, i2);
                    } else {
                        parcelable.enforceInterface(descriptor);
                        // Java evaluates arguments left to right, so the four reads happen in the
                        // order Proxy wrote them: string, long, int, int.
                        this.reportPosition(parcelable.readString(), parcelable.readLong(), parcelable.readInt(), parcelable.readInt());
                        return true;
                    }
                }
            } catch (Throwable e) {
                if (errorTraceEnabled) {
                    Tracer.errorWithFourArgs(e, 79483760547617473L, this, new Integer(i), parcelable, parcelable2, new Integer(i2));
                }
                throw e;
            }
        }

        @ClassMeta(clazz = -308244051107167000L, container = -308244051107167000L, user = true)
        private static class Proxy implements INavigationListener {
            @ErrorFlag
            private static boolean errorTraceEnabled;
            @TraceFlag
            private static boolean traceEnabled;
            /**
             * Shared fallback listener for both proxy methods; being public and static, one
             * assignment affects every Proxy instance.
             */
            @FieldMeta(field = 3799592834513621437L)
            public static INavigationListener defaultImpl;
            @FieldMeta(field = -3302252543675751804L)
            private IBinder remote;

            static {
                Tracer.registerClass(Proxy.class);
            }

            @MethodMeta(method = -4047854087946226600L)
            Proxy(IBinder instanceRef) {
                try {
                    if (traceEnabled) {
                        Tracer.enterWithArg(6690430170789546384L, null, instanceRef);
                    }
                    this.remote = instanceRef;
                } catch (Throwable e) {
                    if (errorTraceEnabled) {
                        Tracer.errorWithArg(e, 6690430170789546384L, null, instanceRef);
                    }
                    throw e;
                }
            }

            @Override
            @MethodMeta(method = 267418839655490688L)
            public void navigateTo(String st,
                                          long len,
                                          int start,
                                          int num,
                                          SourceEntity entity) {
                try {
                    if (traceEnabled) {
                        Tracer.enterWithFiveArgs(305864470263577200L, this, st, new Long(len), new Integer(start), new Integer(num), entity);
                    }
                    // The parcel comes from Android's pool and has to be recycled on each exit,
                    // which both branches and the inner catch do.
                    Parcel data = Parcel.obtain();
                    try {
                        // The token written first is what enforceInterface checks on the receiving
                        // side.
                        data.writeInterfaceToken("com.bravirex.engine.service.INavigationListener");
                        data.writeString(st);
                        data.writeLong(len);
                        data.writeInt(start);
                        data.writeInt(num);
                        // Writes 1 followed by the entity's own parcel form, or only 0 for null,
                        // matching the marker onTransact reads.
                        if (entity != null) {
                            data.writeInt(1);
                            entity.writeToParcel(data, 0);
                        } else {
                            data.writeInt(0);
                        }
                        // Flag 1 makes the call one-way, so no reply parcel is passed and the
                        // caller does not wait for the receiver. A true return, or no default set,
                        // ends the call here; only a false return with a default present repeats
                        // the same arguments on defaultImpl.
                        if (this.remote.transact(1, data, null, 1) || Stub.getDefaultImpl() == null) {
                           data.recycle();
                        } else {
                           Stub.getDefaultImpl().navigateTo(st, len, start, num, entity);
                           data.recycle();
                        }
                    } catch (Throwable e) {
                        // Returns the parcel to the pool on failure before passing the throwable
                        // up.
                        data.recycle();
                        throw e;
                    }
                } catch (Throwable e) {
                    if (errorTraceEnabled) {
                        Tracer.errorWithFiveArgs(e, 305864470263577200L, this, st, new Long(len), new Integer(start), new Integer(num), entity);
                    }
                    // Lets checked throwables such as RemoteException leave a method whose
                    // signature declares none.
                    throw rethrow(e);
                }
            }

            @Override
            @MethodMeta(method = 1914714510163354472L)
            public IBinder asBinder() {
                try {
                    if (traceEnabled) {
                        Tracer.enter(-2902466081824273584L, this);
                    }
                    // Returns the wrapped binder, not the proxy object itself.
                    return this.remote;
                } catch (Throwable e) {
                    if (errorTraceEnabled) {
                        Tracer.error(e, -2902466081824273584L, this);
                    }
                    throw e;
                }
            }

            @Override
            @MethodMeta(method = -309128250239940045L)
            public void reportPosition(String str,
                                              long len,
                                              int m2,
                                              int num) {
                try {
                    if (traceEnabled) {
                        Tracer.enterWithFourArgs(-3241649992988355111L, this, str, new Long(len), new Integer(m2), new Integer(num));
                    }
                    Parcel data = Parcel.obtain();
                    try {
                        data.writeInterfaceToken("com.bravirex.engine.service.INavigationListener");
                        data.writeString(str);
                        data.writeLong(len);
                        data.writeInt(m2);
                        data.writeInt(num);
                        // Same one-way send and default fallback as navigateTo, using code 2 and
                        // no optional entity.
                        if (this.remote.transact(2, data, null, 1) || Stub.getDefaultImpl() == null) {
                            data.recycle();
                        } else {
                            Stub.getDefaultImpl().reportPosition(str, len, m2, num);
                            data.recycle();
                        }
                    } catch (Throwable e) {
                        data.recycle();
                        throw e;
                    }
                } catch (Throwable e) {
                    if (errorTraceEnabled) {
                        Tracer.errorWithFourArgs(e, -3241649992988355111L, this, str, new Long(len), new Integer(m2), new Integer(num));
                    }
                    throw rethrow(e);
                }
            }

            // Rethrows any throwable, checked or not, without declaring it.
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                // The cast to T is unchecked and erased, so the compiler accepts throwing any
                // Throwable here; the RuntimeException return type is never produced and only
                // allows callers to write throw rethrow(e).
                throw (T) thrown;
            }
        }
    }

}
