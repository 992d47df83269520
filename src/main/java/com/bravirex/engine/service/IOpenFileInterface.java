/*
 * Lets a client ask an object that holds an open file for its size, last-modified value, character
 * count and a block of characters over Binder, each as a two-way call that waits for a reply.
 * Stub.asInterface returns the in-process implementation when the binder carries one and otherwise
 * a Proxy around the binder. Proxy writes the token and any argument, transacts, then reads an
 * exception marker and the result. Stub.onTransact mirrors this by checking the token, calling the
 * abstract method, and writing the no-exception marker before the result. A static
 * Proxy.defaultImpl answers calls whose transact returns false.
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

/**
 * Queries on an open file, answered synchronously over Binder. The codes are 1 getFileSize, 2
 * getLastModified, 3 getCharCount and 4 readChars, and Proxy and Stub must agree on them.
 */
@ClassMeta(clazz = -2035031548897634649L, container = -2035031548897634649L, user = true)
public interface IOpenFileInterface extends IInterface {
    @MethodMeta(method = -149252869116591835L)
    long getFileSize();

    @MethodMeta(method = -2922957990984396411L)
    long getLastModified();

    @MethodMeta(method = -583836484329363608L)
    int getCharCount();

    /**
     * The int argument is passed through unchanged; the result may be null, which travels as a 0
     * marker with no body.
     */
    @MethodMeta(method = -493221937446820085L)
    CharArray readChars(int sync);

    /**
     * Receiving side: a concrete subclass supplies the four queries, and onTransact decodes each
     * incoming code and writes the answer into the reply parcel.
     */
    @ClassMeta(clazz = 6492442858675893371L, container = 6492442858675893371L, user = true)
    public static abstract class Stub extends Binder implements IOpenFileInterface {
        /**
         * While these static switches are false, their Java default, each method skips its Tracer
         * calls; the error switch is read only in catch blocks.
         */
        @TraceFlag
        private static boolean traceEnabled;
        @ErrorFlag
        private static boolean errorTraceEnabled;

        static {
            // Runs once at class initialization, before any Stub is constructed.
            Tracer.registerClass(IOpenFileInterface.Stub.class);
        }

        @MethodMeta(method = -2604366256767177285L)
        public Stub() {
            super();
            try {
                if (traceEnabled) {
                    Tracer.enter(-2366004272929090959L, null);
                }
                // Binds the descriptor to this object so queryLocalInterface finds it, letting
                // asInterface return the stub itself to in-process callers instead of a Proxy.
                this.attachInterface(this, "com.bravirex.engine.service.IOpenFileInterface");
            } catch (Throwable e) {
                if (errorTraceEnabled) {
                    Tracer.error(e, -2366004272929090959L, null);
                }
                // Tracing only observes the failure; the throwable propagates unchanged.
                throw e;
            }
        }

        @MethodMeta(method = -2044487038147183432L)
        public static IOpenFileInterface asInterface(IBinder instanceRef) {
            try {
                if (traceEnabled) {
                    Tracer.enterWithArg(878645028592189260L, null, instanceRef);
                }
                // A null binder gives a null result rather than a Proxy around nothing.
                if (instanceRef == null) {
                    return null;
                }
                IInterface queryLocalIf = instanceRef.queryLocalInterface("com.bravirex.engine.service.IOpenFileInterface");
                // The local object is used only when it implements this interface; otherwise the
                // binder is wrapped in a new Proxy.
                if (queryLocalIf != null && queryLocalIf instanceof IOpenFileInterface) {
                    return (IOpenFileInterface) queryLocalIf;
                }
                return new Proxy(instanceRef);
            } catch (Throwable e) {
                if (errorTraceEnabled) {
                    Tracer.errorWithArg(e, 878645028592189260L, null, instanceRef);
                }
                throw e;
            }
        }

        @MethodMeta(method = 5098886621506701108L)
        public static IOpenFileInterface getDefaultImpl() {
            try {
                if (traceEnabled) {
                    Tracer.enter(2082227930365850760L, null);
                }
                // Reads the fallback stored statically on Proxy; null until Proxy.defaultImpl is
                // assigned.
                return Proxy.defaultImpl;
            } catch (Throwable e) {
                if (errorTraceEnabled) {
                    Tracer.error(e, 2082227930365850760L, null);
                }
                throw e;
            }
        }

        @Override
        @MethodMeta(method = 1553017411021510027L)
        public IBinder asBinder() {
            try {
                if (traceEnabled) {
                    Tracer.enter(-450617560726896351L, this);
                }
                // The stub is its own binder, whereas Proxy returns the binder it wraps.
                return this;
            } catch (Throwable e) {
                if (errorTraceEnabled) {
                    Tracer.error(e, -450617560726896351L, this);
                }
                throw e;
            }
        }

        @Override
        @MethodMeta(method = -984446820492543936L)
        public boolean onTransact(int i,
                                  Parcel parcelable,
                                  Parcel parcelable2,
                                  int i2) throws RemoteException {
            try {
                if (traceEnabled) {
                    Tracer.enterWithFourArgs(-796208241111484916L, this, new Integer(i), parcelable, parcelable2, new Integer(i2));
                }
                String descriptor = "com.bravirex.engine.service.IOpenFileInterface";
                // Code 1598968902 asks for the interface descriptor: it is written into the reply
                // and no query runs.
                if (i == 1598968902) {
                    parcelable2.writeString(descriptor);
                    return true;
                } else {
                    CharArray array;
                    if (i == 1) {
                        // Each code first checks the caller's interface token, so a mismatched
                        // caller fails before the implementation is called.
                        parcelable.enforceInterface(descriptor);
                        long fileSize = this.getFileSize();
                        // The no-exception marker goes before the value because Proxy calls
                        // readException before reading the result; swapping them would make Proxy
                        // read the wrong bytes.
                        parcelable2.writeNoException();
                        parcelable2.writeLong(fileSize);
                        return true;
                    } else if (i == 2) {
                        parcelable.enforceInterface(descriptor);
                        long lastModified = this.getLastModified();
                        parcelable2.writeNoException();
                        parcelable2.writeLong(lastModified);
                        return true;
                    } else if (i == 3) {
                        parcelable.enforceInterface(descriptor);
                        int bye = this.getCharCount();
                        parcelable2.writeNoException();
                        parcelable2.writeInt(bye);
                        return true;
                    } else if (i != 4) {
                        // Codes other than 1 to 4 and the descriptor query fall through to
                        // Binder's default handling.
                        return super.onTransact(i, parcelable, parcelable2, i2);
                    } else {
                        parcelable.enforceInterface(descriptor);
                        // The request carries a single int after the token, which is passed
                        // straight to readChars.
                        array = this.readChars(parcelable.readInt());
                        parcelable2.writeNoException();
                        // Mirrors the marker Proxy reads: 1 followed by the array, or 0 alone for
                        // null.
                        if (array != null) {
                            parcelable2.writeInt(1);
                            // Flag 1 is Parcelable's return-value write flag, telling CharArray
                            // that this parcel is a reply.
                            array.writeToParcel(parcelable2, 1);
                            return true;
                        } else {
                            parcelable2.writeInt(0);
                            return true;
                        }
                    }
                }
            } catch (Throwable e) {
                if (errorTraceEnabled) {
                    Tracer.errorWithFourArgs(e, -796208241111484916L, this, new Integer(i), parcelable, parcelable2, new Integer(i2));
                }
                throw e;
            }
        }

        @ClassMeta(clazz = -809230371033444745L, container = -809230371033444745L, user = true)
        private static class Proxy implements IOpenFileInterface {
            @ErrorFlag
            private static boolean errorTraceEnabled;
            @TraceFlag
            private static boolean traceEnabled;
            /**
             * Shared fallback used by all four proxy methods when transact returns false; public
             * and static, so one assignment affects every Proxy.
             */
            @FieldMeta(field = -3621168174255095936L)
            public static IOpenFileInterface defaultImpl;
            @FieldMeta(field = 2688564112450983911L)
            private IBinder remote;

            static {
                Tracer.registerClass(Proxy.class);
            }

            @MethodMeta(method = -14480104674388701L)
            Proxy(IBinder instanceRef) {
                try {
                    if (traceEnabled) {
                        Tracer.enterWithArg(-6069847640756722140L, null, instanceRef);
                    }
                    this.remote = instanceRef;
                } catch (Throwable e) {
                    if (errorTraceEnabled) {
                        Tracer.errorWithArg(e, -6069847640756722140L, null, instanceRef);
                    }
                    throw e;
                }
            }

            @Override
            @MethodMeta(method = 2049081957824719216L)
            public int getCharCount() {
                try {
                    if (traceEnabled) {
                        Tracer.enter(68354855023855923L, this);
                    }
                    // Both parcels come from Android's pool and are recycled on each exit, in both
                    // branches and in the inner catch.
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken("com.bravirex.engine.service.IOpenFileInterface");
                        // Flag 0 makes this a two-way call that blocks until the reply arrives. A
                        // true return, or no default set, reads the reply: readException first
                        // rethrows any exception the stub reported, then the int follows. Only a
                        // false return with a default present asks defaultImpl instead.
                        if (this.remote.transact(3, data, reply, 0) || Stub.getDefaultImpl() == null) {
                            reply.readException();
                            int bye = reply.readInt();
                            reply.recycle();
                            data.recycle();
                            return bye;
                        } else {
                            int count = Stub.getDefaultImpl().getCharCount();
                            reply.recycle();
                            data.recycle();
                            return count;
                        }
                    } catch (Throwable e) {
                        // Returns both parcels to the pool on failure before passing the throwable
                        // up.
                        reply.recycle();
                        data.recycle();
                        throw e;
                    }
                } catch (Throwable e) {
                    if (errorTraceEnabled) {
                        Tracer.error(e, 68354855023855923L, this);
                    }
                    // Lets checked throwables such as RemoteException leave a method whose
                    // signature declares none.
                    throw rethrow(e);
                }
            }

            @Override
            @MethodMeta(method = 4389674880619663063L)
            public CharArray readChars(int sync) {
                try {
                    if (traceEnabled) {
                        Tracer.enterWithInt(-2541115332202067616L, this, sync);
                    }
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken("com.bravirex.engine.service.IOpenFileInterface");
                        // The argument is the only payload after the token, matching the single
                        // readInt in onTransact.
                        data.writeInt(sync);
                        if (this.remote.transact(4, data, reply, 0) || Stub.getDefaultImpl() == null) {
                            reply.readException();
                            // A 0 marker means the implementation returned null; any other value
                            // means a CharArray follows and is built through its CREATOR.
                            CharArray array = reply.readInt() != 0 ? CharArray.CREATOR.createFromParcel(reply) : null;
                            reply.recycle();
                            data.recycle();
                            return array;
                        } else {
                            // The default implementation receives the same int argument and its
                            // result is returned as is.
                            CharArray result = Stub.getDefaultImpl().readChars(sync);
                            reply.recycle();
                            data.recycle();
                            return result;
                        }
                    } catch (Throwable e) {
                        reply.recycle();
                        data.recycle();
                        throw e;
                    }
                } catch (Throwable e) {
                    if (errorTraceEnabled) {
                        Tracer.errorWithArg(e, -2541115332202067616L, this, new Integer(sync));
                    }
                    throw rethrow(e);
                }
            }

            @Override
            @MethodMeta(method = 629550268082655221L)
            public IBinder asBinder() {
                try {
                    if (traceEnabled) {
                        Tracer.enter(1519646659550658720L, this);
                    }
                    // Returns the wrapped binder, not the proxy object itself.
                    return this.remote;
                } catch (Throwable e) {
                    if (errorTraceEnabled) {
                        Tracer.error(e, 1519646659550658720L, this);
                    }
                    throw e;
                }
            }

            @Override
            @MethodMeta(method = -4214871052232286303L)
            public long getFileSize() {
                try {
                    if (traceEnabled) {
                        Tracer.enter(-3037254234425377560L, this);
                    }
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken("com.bravirex.engine.service.IOpenFileInterface");
                        // Same sequence as getCharCount, with code 1 and a long read from the
                        // reply.
                        if (this.remote.transact(1, data, reply, 0) || Stub.getDefaultImpl() == null) {
                            reply.readException();
                            long fileSize = reply.readLong();
                            reply.recycle();
                            data.recycle();
                            return fileSize;
                        } else {
                            long defaultFileSize = Stub.getDefaultImpl().getFileSize();
                            reply.recycle();
                            data.recycle();
                            return defaultFileSize;
                        }
                    } catch (Throwable e) {
                        reply.recycle();
                        data.recycle();
                        throw e;
                    }
                } catch (Throwable e) {
                    if (errorTraceEnabled) {
                        Tracer.error(e, -3037254234425377560L, this);
                    }
                    throw rethrow(e);
                }
            }

            @Override
            @MethodMeta(method = 4921263199696861017L)
            public long getLastModified() {
                try {
                    if (traceEnabled) {
                        Tracer.enter(-2263599873468995344L, this);
                    }
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken("com.bravirex.engine.service.IOpenFileInterface");
                        // Same sequence with code 2; the long read from the reply is whatever the
                        // stub's getLastModified returned.
                        if (this.remote.transact(2, data, reply, 0) || Stub.getDefaultImpl() == null) {
                            reply.readException();
                            long lastModified = reply.readLong();
                            reply.recycle();
                            data.recycle();
                            return lastModified;
                        } else {
                            long defaultLastModified = Stub.getDefaultImpl().getLastModified();
                            reply.recycle();
                            data.recycle();
                            return defaultLastModified;
                        }
                    } catch (Throwable e) {
                         reply.recycle();
                         data.recycle();
                         throw e;
                    }
                } catch (Throwable e) {
                    if (errorTraceEnabled) {
                        Tracer.error(e, -2263599873468995344L, this);
                    }
                    throw rethrow(e);
                }
            }

            // Rethrows any throwable, checked or not, without declaring it.
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                // The cast to T is unchecked and erased, so any Throwable can be thrown here; the
                // RuntimeException return type is never produced and only allows callers to write
                // throw rethrow(e).
                throw (T) thrown;
            }
        }
    }
}
