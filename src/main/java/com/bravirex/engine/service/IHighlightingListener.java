/*
 * Sends highlighting results for a file across a Binder connection as two one-way callbacks, a
 * reset and an update, each taking a FileHighlightings that may be null. Stub.asInterface gives a
 * caller either the in-process implementation or a Proxy around a binder from elsewhere. Proxy
 * writes the interface token, a presence marker and the parcelled highlightings, then calls
 * transact with code 1 for reset or 2 for update. Stub.onTransact reverses those steps and calls
 * the subclass's method. Sender and receiver must agree on codes and the marker layout.
 */
package com.bravirex.engine.service;

import abcd.ClassMeta;
import abcd.FieldMeta;
import abcd.MethodMeta;
import abcd.ErrorFlag;
import abcd.TraceFlag;
import abcd.Tracer;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.bravirex.engine.FileHighlightings;

@ClassMeta(clazz = -523971930528201060L, container = -523971930528201060L, user = true)
public interface IHighlightingListener extends IInterface {

    /**
     * Receiving side: a concrete subclass implements both callbacks, and transactions arriving on
     * this Binder reach them through onTransact.
     */
    @ClassMeta(clazz = -957397753231774760L, container = -957397753231774760L, user = true)
    abstract class Stub extends Binder implements IHighlightingListener {

        /**
         * When set, each method of Stub reports its method id and arguments to Tracer on entry.
         */
        @TraceFlag
        private static boolean logEntry;
        /**
         * When set, a throwable caught in a Stub method goes to Tracer with that method's id
         * before it is rethrown.
         */
        @ErrorFlag
        private static boolean logExit;

        static {
            Tracer.register(IHighlightingListener.Stub.class);
        }

        /**
         * Sending side for binders with no local implementation; each call is encoded into a
         * Parcel and sent through remote with no reply read.
         */
        @ClassMeta(clazz = 3942163705457141568L, container = 3942163705457141568L, user = true)
        private static class Proxy implements IHighlightingListener {
            @ErrorFlag
            private static boolean logExit;
            @TraceFlag
            private static boolean logEntry;

            /**
             * Binder wrapped by this Proxy; all transactions use it, and asBinder returns it.
             */
            @FieldMeta(field = -1495824422362306387L)
            private IBinder remote;
            /**
             * Fallback returned by Stub.getDefaultImpl and called with the same argument when
             * transact reports false.
             */
            @FieldMeta(field = 1779664913814997440L)
            public static IHighlightingListener defaultImpl;

            static {
                Tracer.register(Proxy.class);
            }

            @MethodMeta(method = 29365183006822557L)
            Proxy(IBinder iBinder) {
                super();

                try {
                    if (logEntry) Tracer.enterWithArg(3250777090605377157L, null, iBinder);
                    this.remote = iBinder;
                } catch (Throwable e) {
                    if (logExit) Tracer.errorWithArg(e, 3250777090605377157L, null, iBinder);
                    throw e;
                }
            }


            @Override
            @MethodMeta(method = -2315648817761525845L)
            public IBinder asBinder() {
                try {
                    if (logEntry) Tracer.enter(2675077546452466803L, this);
                    return this.remote;
                } catch (Throwable e) {
                    if (logExit) Tracer.error(e, 2675077546452466803L, this);
                    throw e;
                }
            }


            @Override
            @MethodMeta(method = 1261223800204469472L)
            public void onHighlightingReset(FileHighlightings fileHighlightings) {
                try {
                    if (logEntry) Tracer.enterWithArg(1065997172123580224L, this, fileHighlightings);
                    // Recycled in the finally block whether transact returns or throws.
                    Parcel data = Parcel.obtain();
                    try {
                        data.writeInterfaceToken("com.bravirex.engine.service.IHighlightingListener");
                        // Marker 1 then the object's fields, or marker 0 alone for null;
                        // onTransact reads the marker before using FileHighlightings.CREATOR.
                        if (fileHighlightings != null) {
                            data.writeInt(1);
                            fileHighlightings.writeToParcel(data, 0);
                        } else {
                            data.writeInt(0);
                        }
                        // Code 1 selects onHighlightingReset on the receiver; flag 1
                        // (IBinder.FLAG_ONEWAY) sends without waiting, which is why reply is null.
                        if (!this.remote.transact(1, data, null, 1) && Stub.getDefaultImpl() != null) {
                            Stub.getDefaultImpl().onHighlightingReset(fileHighlightings);
                        }
                    } finally {
                        data.recycle();
                    }
                } catch (Throwable e) {
                    if (logExit) Tracer.errorWithArg(e, 1065997172123580224L, this, fileHighlightings);
                    // Lets a checked RemoteException from transact escape this undeclared method
                    // without wrapping.
                    throw sneakyThrow(e);
                }
            }


            @Override
            @MethodMeta(method = -2388320162283844125L)
            public void onHighlightingUpdate(FileHighlightings fileHighlightings) {
                try {
                    if (logEntry) Tracer.enterWithArg(-186412253288326429L, this, fileHighlightings);
                    Parcel data = Parcel.obtain();
                    try {
                        data.writeInterfaceToken("com.bravirex.engine.service.IHighlightingListener");
                        if (fileHighlightings != null) {
                            data.writeInt(1);
                            fileHighlightings.writeToParcel(data, 0);
                        } else {
                            data.writeInt(0);
                        }
                        // Code 2 selects onHighlightingUpdate; encoding, flag and fallback match
                        // onHighlightingReset, so only the code tells the two apart.
                        if (!this.remote.transact(2, data, null, 1) && Stub.getDefaultImpl() != null) {
                            Stub.getDefaultImpl().onHighlightingUpdate(fileHighlightings);
                        }
                    } finally {
                        data.recycle();
                    }
                } catch (Throwable e) {
                    if (logExit) Tracer.errorWithArg(e, -186412253288326429L, this, fileHighlightings);
                    throw sneakyThrow(e);
                }
            }

            // Rethrows any throwable, checked or not, without declaring it.
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }

        }

        @MethodMeta(method = -286226808977532384L)
        public Stub() {
            try {
                if (logEntry) Tracer.enter(1326560728146564105L, null);
                // Registers this object under the descriptor so asInterface's queryLocalInterface
                // returns it directly for same-process callers.
                attachInterface(this, "com.bravirex.engine.service.IHighlightingListener");
            } catch (Throwable e) {
                if (logExit) Tracer.error(e, 1326560728146564105L, null);
                throw e;
            }
        }


        @Override
        @MethodMeta(method = -2592974746000882828L)
        public IBinder asBinder() {
            try {
                if (logEntry) Tracer.enter(-2000415084153274839L, this);
                // The Stub is the Binder itself.
                return this;
            } catch (Throwable e) {
                if (logExit) Tracer.error(e, -2000415084153274839L, this);
                throw e;
            }
        }

        /**
         * Returns null for a null binder, the local object when it implements
         * IHighlightingListener, and otherwise a new Proxy that forwards each call through
         * transact.
         */
        @MethodMeta(method = 1192194439550807573L)
        public static IHighlightingListener asInterface(IBinder iBinder) {
            try {
                if (logEntry) Tracer.enterWithArg(-819741945735097924L, null, iBinder);
                if (iBinder == null) {
                    return null;
                }

                IInterface queryLocalInterface = iBinder.queryLocalInterface("com.bravirex.engine.service.IHighlightingListener");
                // A local object under this descriptor that is not an IHighlightingListener still
                // gets a Proxy rather than a bad cast.
                if (queryLocalInterface == null || !(queryLocalInterface instanceof IHighlightingListener)) {
                    return new Proxy(iBinder);
                }
                return (IHighlightingListener) queryLocalInterface;
            } catch (Throwable e) {
                if (logExit) Tracer.errorWithArg(e, -819741945735097924L, null, iBinder);
                throw e;
            }
        }

        /**
         * Returns the single fallback shared by all Proxy instances; null until something assigns
         * Proxy.defaultImpl.
         */
        @MethodMeta(method = 545557076367726683L)
        public static IHighlightingListener getDefaultImpl() {
            try {
                if (logEntry) Tracer.enter(1120276946873153712L, null);
                return Proxy.defaultImpl;
            } catch (Throwable e) {
                if (logExit) Tracer.error(e, 1120276946873153712L, null);
                throw e;
            }
        }


        /**
         * Code 1 and code 2 read the same payload and differ only in which callback they call. The
         * descriptor query answers in reply, and any other code goes to Binder.onTransact.
         */
        @Override
        @MethodMeta(method = -418288073629201659L)
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            try {
                if (logEntry)
                    Tracer.enterWithFourArgs(-764330066633289156L, this, code, data, reply, flags);
                // Starts as null so that a 0 marker passes null to the callback unchanged.
                FileHighlightings fileHighlightings = null;
                if (code == 1) {
                    // Consumes and checks the token first, since the marker follows it in the
                    // parcel.
                    data.enforceInterface("com.bravirex.engine.service.IHighlightingListener");
                    if (data.readInt() != 0) {
                        // Example: marker 1 rebuilds the object from the bytes written by
                        // writeToParcel on the Proxy side, then onHighlightingReset receives it.
                        fileHighlightings = FileHighlightings.CREATOR.createFromParcel(data);
                    }
                    onHighlightingReset(fileHighlightings);
                    return true;
                } else if (code == 2) {
                    data.enforceInterface("com.bravirex.engine.service.IHighlightingListener");
                    if (data.readInt() != 0) {
                        fileHighlightings = FileHighlightings.CREATOR.createFromParcel(data);
                    }
                    // Unlike the reset branch, this calls the update callback with the same
                    // decoded argument.
                    onHighlightingUpdate(fileHighlightings);
                    return true;
                } else if (code != 1598968902) {
                    // Codes this interface does not define go to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
                } else {
                    // 1598968902 is the interface descriptor query
                    reply.writeString("com.bravirex.engine.service.IHighlightingListener");
                    return true;
                }
            } catch (Throwable e) {
                if (logExit) Tracer.errorWithFourArgs(e, -764330066633289156L, this, code, data, reply, flags);
                throw e;
            }
        }

    }

    /**
     * Called one-way from Proxy, so the sender does not wait for it.
     */
    @MethodMeta(method = -726192917523582001L)
    void onHighlightingReset(FileHighlightings fileHighlightings);

    /**
     * Also one-way; the receiver gets the update with no reply sent back.
     */
    @MethodMeta(method = -4075569427469953424L)
    void onHighlightingUpdate(FileHighlightings fileHighlightings);
}
