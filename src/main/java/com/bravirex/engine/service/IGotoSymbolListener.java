/*
 * Sends three callbacks across a Binder connection: a symbol name, a string with a list, and a
 * SourceEntity. A caller holding an IBinder calls Stub.asInterface. It gets back the local object
 * when the binder lives in its own process, or a Proxy wrapping the binder otherwise. Each Proxy
 * method writes the interface token and its arguments into a Parcel and sends it one-way under
 * code 1, 2 or 3. Stub.onTransact checks the token, reads the arguments back in the same order and
 * calls the matching method of the concrete subclass, so both sides must keep codes, argument
 * order and the null marker in step.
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

import com.bravirex.engine.SourceEntity;

import java.util.List;

@ClassMeta(clazz = -650186310868901893L, container = -650186310868901893L, user = true)
public interface IGotoSymbolListener extends IInterface {

    /**
     * Receiving side: a concrete subclass supplies the three callbacks, and incoming transactions
     * on this Binder reach them through onTransact.
     */
    @ClassMeta(clazz = -3113482997274709725L, container = -3113482997274709725L, user = true)
    abstract class Stub extends Binder implements IGotoSymbolListener {

        /**
         * When set, each method of Stub passes its method id and arguments to Tracer before doing
         * its work.
         */
        @TraceFlag
        private static boolean logEntry;
        /**
         * When set, a throwable caught in any method of Stub is passed to Tracer with the same
         * method id before it is rethrown.
         */
        @ErrorFlag
        private static boolean logExit;

        static {
            // Runs once, when Stub is first initialised, before any of its methods can run.
            Tracer.register(IGotoSymbolListener.Stub.class);
        }

        /**
         * Sending side, used when asInterface finds no local implementation; every call becomes a
         * Parcel handed to remote.transact, and no reply is ever read.
         */
        @ClassMeta(clazz = -643888408847959233L, container = -643888408847959233L, user = true)
        private static class Proxy implements IGotoSymbolListener {
            @ErrorFlag
            private static boolean logExit;
            @TraceFlag
            private static boolean logEntry;

            /**
             * Binder passed to asInterface; every transaction goes through it, and asBinder
             * returns it.
             */
            @FieldMeta(field = -2417446358511725216L)
            private IBinder remote;
            /**
             * Fallback target returned by Stub.getDefaultImpl; a Proxy method calls it with the
             * same arguments when transact returns false.
             */
            @FieldMeta(field = 2150109069679207845L)
            public static IGotoSymbolListener defaultImpl;

            static {
                Tracer.register(Proxy.class);
            }

            @MethodMeta(method = 111498619484119724L)
            Proxy(IBinder iBinder) {
                super();

                try {
                    if (logEntry) Tracer.enterWithArg(3330003692273104080L, null, iBinder);
                    this.remote = iBinder;
                } catch (Throwable e) {
                    if (logExit) Tracer.errorWithArg(e, 3330003692273104080L, null, iBinder);
                    throw e;
                }
            }


            @Override
            @MethodMeta(method = -2796069372734088828L)
            public IBinder asBinder() {
                try {
                    if (logEntry) Tracer.enter(1691597199840509780L, this);
                    return this.remote;
                } catch (Throwable e) {
                    if (logExit) Tracer.error(e, 1691597199840509780L, this);
                    throw e;
                }
            }


            @Override
            @MethodMeta(method = 1896903829601581752L)
            public void onSymbolName(String str) {
                try {
                    if (logEntry) Tracer.enterWithArg(1329847116551799360L, this, str);
                    // Taken from the Parcel pool and released in the finally block, so it is
                    // recycled whether transact returns or throws.
                    Parcel data = Parcel.obtain();
                    try {
                        // Must match the descriptor that enforceInterface checks in
                        // Stub.onTransact, or the receiver rejects the call.
                        data.writeInterfaceToken("com.bravirex.engine.service.IGotoSymbolListener");
                        data.writeString(str);
                        // Code 1 selects onSymbolName on the receiving side; flag 1
                        // (IBinder.FLAG_ONEWAY) makes the call one-way, so reply is null and
                        // nothing waits for the receiver. A false result goes to the default
                        // implementation when one is set.
                        if (!this.remote.transact(1, data, null, 1) && Stub.getDefaultImpl() != null) {
                            Stub.getDefaultImpl().onSymbolName(str);
                        }
                    } finally {
                        data.recycle();
                    }
                } catch (Throwable e) {
                    if (logExit) Tracer.errorWithArg(e, 1329847116551799360L, this, str);
                    // transact can throw the checked RemoteException, which this method does not
                    // declare; sneakyThrow lets it leave unchanged instead of wrapped.
                    throw sneakyThrow(e);
                }
            }


            @Override
            @MethodMeta(method = 2262297566307829600L)
            public void onSymbolList(String str, List list) {
                try {
                    if (logEntry) Tracer.enterWithTwoArgs(-737003469818683872L, this, str, list);
                    Parcel data = Parcel.obtain();
                    try {
                        data.writeInterfaceToken("com.bravirex.engine.service.IGotoSymbolListener");
                        // Written before the list because onTransact reads the string first.
                        data.writeString(str);
                        // Elements must be types that writeList can encode. The receiver rebuilds
                        // them with the class loader of the Stub subclass.
                        data.writeList(list);
                        // Code 2 pairs with the readString-then-readArrayList branch of
                        // onTransact, with the same one-way flag and fallback as onSymbolName.
                        if (!this.remote.transact(2, data, null, 1) && Stub.getDefaultImpl() != null) {
                            Stub.getDefaultImpl().onSymbolList(str, list);
                        }
                    } finally {
                        data.recycle();
                    }
                } catch (Throwable e) {
                    if (logExit) Tracer.errorWithTwoArgs(e, -737003469818683872L, this, str, list);
                    throw sneakyThrow(e);
                }
            }


            @Override
            @MethodMeta(method = -776096382883761173L)
            public void onSymbolEntity(SourceEntity sourceEntity) {
                try {
                    if (logEntry) Tracer.enterWithArg(254188330020171955L, this, sourceEntity);
                    Parcel data = Parcel.obtain();
                    try {
                        data.writeInterfaceToken("com.bravirex.engine.service.IGotoSymbolListener");
                        // Null marker: 1 followed by the entity's own fields, or 0 alone, so null
                        // can pass through; onTransact reads this int before deciding whether to
                        // call SourceEntity.CREATOR.
                        if (sourceEntity != null) {
                            data.writeInt(1);
                            sourceEntity.writeToParcel(data, 0);
                        } else {
                            data.writeInt(0);
                        }
                        // Code 3 routes to onSymbolEntity on the receiving side.
                        if (!this.remote.transact(3, data, null, 1) && Stub.getDefaultImpl() != null) {
                            Stub.getDefaultImpl().onSymbolEntity(sourceEntity);
                        }
                    } finally {
                        data.recycle();
                    }
                } catch (Throwable e) {
                    if (logExit) Tracer.errorWithArg(e, 254188330020171955L, this, sourceEntity);
                    throw sneakyThrow(e);
                }
            }

            // Rethrows any throwable, checked or not, without declaring it.
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }

        }

        @MethodMeta(method = 596106245147875728L)
        public Stub() {
            try {
                if (logEntry) Tracer.enter(1885388106895399385L, null);
                // Stores this object under the descriptor, so queryLocalInterface with that string
                // returns it and asInterface can skip the Proxy for same-process callers.
                attachInterface(this, "com.bravirex.engine.service.IGotoSymbolListener");
            } catch (Throwable e) {
                if (logExit) Tracer.error(e, 1885388106895399385L, null);
                throw e;
            }
        }


        @Override
        @MethodMeta(method = 597842838436242936L)
        public IBinder asBinder() {
            try {
                if (logEntry) Tracer.enter(1893979369021430977L, this);
                // A Stub is itself the Binder, so it returns itself.
                return this;
            } catch (Throwable e) {
                if (logExit) Tracer.error(e, 1893979369021430977L, this);
                throw e;
            }
        }

        /**
         * Returns null for a null binder. Returns the local object when queryLocalInterface finds
         * one implementing IGotoSymbolListener. Otherwise, as for a binder from another process,
         * it returns a new Proxy.
         */
        @MethodMeta(method = -3490377981715579593L)
        public static IGotoSymbolListener asInterface(IBinder iBinder) {
            try {
                if (logEntry) Tracer.enterWithArg(-2097897098667510432L, null, iBinder);
                if (iBinder == null) {
                    return null;
                }

                IInterface queryLocalInterface = iBinder.queryLocalInterface("com.bravirex.engine.service.IGotoSymbolListener");
                // A local object of another type under the same descriptor also gets a Proxy
                // instead of a failing cast.
                if (queryLocalInterface == null || !(queryLocalInterface instanceof IGotoSymbolListener)) {
                    return new Proxy(iBinder);
                }
                return (IGotoSymbolListener) queryLocalInterface;
            } catch (Throwable e) {
                if (logExit) Tracer.errorWithArg(e, -2097897098667510432L, null, iBinder);
                throw e;
            }
        }

        /**
         * Shared fallback read by every Proxy method; it stays null unless code assigns
         * Proxy.defaultImpl.
         */
        @MethodMeta(method = -3589190443307434771L)
        public static IGotoSymbolListener getDefaultImpl() {
            try {
                if (logEntry) Tracer.enter(1993927677789748456L, null);
                return Proxy.defaultImpl;
            } catch (Throwable e) {
                if (logExit) Tracer.error(e, 1993927677789748456L, null);
                throw e;
            }
        }


        /**
         * Dispatches by code and returns true for each code it handles. Code 1 reads a string for
         * onSymbolName, code 2 a string and a list for onSymbolList, and code 3 a marker and an
         * optional SourceEntity for onSymbolEntity. The descriptor query writes to reply, and any
         * other code goes to Binder.onTransact.
         */
        @Override
        @MethodMeta(method = 734197097425207455L)
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            try {
                if (logEntry) Tracer.enterWithFourArgs(747518924153604416L, this, code, data, reply, flags);
                if (code != 1) {
                    if (code != 2) {
                        if (code != 3) {
                            // 1598968902 is the interface descriptor query
                            if (code != 1598968902) {
                                return super.onTransact(code, data, reply, flags);
                            }
                            // Only this branch writes to reply; the three callbacks return
                            // nothing.
                            reply.writeString("com.bravirex.engine.service.IGotoSymbolListener");
                            return true;
                        }
                        // enforceInterface consumes the token at the front of the parcel, so it
                        // must run before any argument is read.
                        data.enforceInterface("com.bravirex.engine.service.IGotoSymbolListener");
                        // Example: marker 0 calls onSymbolEntity(null), while marker 1 rebuilds
                        // the entity from the fields writeToParcel wrote.
                        onSymbolEntity(data.readInt() != 0 ? SourceEntity.CREATOR.createFromParcel(data) : null);
                        return true;
                    }
                    data.enforceInterface("com.bravirex.engine.service.IGotoSymbolListener");
                    // Arguments are read in the order Proxy wrote them, string first and list
                    // second; swapping them would misread the parcel.
                    onSymbolList(data.readString(), data.readArrayList(getClass().getClassLoader()));
                    return true;
                }
                data.enforceInterface("com.bravirex.engine.service.IGotoSymbolListener");
                onSymbolName(data.readString());
                return true;
            } catch (Throwable e) {
                if (logExit) Tracer.errorWithFourArgs(e, 747518924153604416L, this, code, data, reply, flags);
                throw e;
            }
        }

    }

    /**
     * Reached through Proxy as a one-way transaction, so the caller does not wait for it to
     * finish.
     */
    @MethodMeta(method = 306675736950987377L)
    void onSymbolEntity(SourceEntity sourceEntity);

    @MethodMeta(method = -6081351828949049472L)
    void onSymbolList(String str, List list);

    @MethodMeta(method = -7046321043145371444L)
    void onSymbolName(String str);
}
