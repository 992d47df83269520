/*
 * Carries eleven listener callbacks across an Android Binder boundary. Stub is the receiving side:
 * a listener extends it, and onTransact reads each incoming Parcel, checks the interface token and
 * calls the matching method on itself. Proxy is the sending side: asInterface wraps a remote
 * IBinder in it, and each Proxy method writes the token and its arguments into a Parcel and
 * transacts with the code that Stub switches on. Seven notifications go one-way and return without
 * waiting; getRemoteUrl, askPassword, askUsername and onError block until the peer replies. Every
 * method reports entry and rethrown errors to Tracer when the class's static trace flags are set.
 */
package com.bravirex.ui.scm;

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
import android.os.RemoteException;

/**
 * Callers never see whether an instance is local or remote, so any method may block on another
 * process. The three String-returning methods are sent two-way and wait for the peer's answer.
 */
@ClassMeta(clazz = 271007653359529800L, container = 271007653359529800L, user = true)
public interface IExternalGitServiceListener extends IInterface {
    /**
     * Sent one-way by Proxy, so the caller gets no result and no exception back from the receiver.
     */
    @MethodMeta(method = 1475863024592823552L)
    void onProgressUpdate(int progress);

    @MethodMeta(method = 177975660941370795L)
    void onCancelled();

    /**
     * Two-way: the caller blocks until the receiver returns, and the returned String travels back
     * in the reply Parcel, which may carry null.
     */
    @MethodMeta(method = 340907009608171408L)
    String getRemoteUrl(String projectPath);

    @MethodMeta(method = 3750127829117563751L)
    void onStatusChanged(int status);

    /**
     * The path and the change type travel in that order; Proxy and Stub must keep it the same.
     */
    @MethodMeta(method = -6229528411163754600L)
    void onFileChanged(String filePath, int changeType);

    @MethodMeta(method = 1785284431041688655L)
    void onFinished();

    /**
     * Unlike the other notifications, this one is sent two-way, so the sender waits until the
     * receiver's onError has returned.
     */
    @MethodMeta(method = -1246965855030999411L)
    void onError(String message);

    /**
     * Two-way like askUsername: the prompt goes out, and the peer's answer comes back in the
     * reply.
     */
    @MethodMeta(method = -4873651070044992483L)
    String askPassword(String prompt);

    @MethodMeta(method = -724205665305608447L)
    String askUsername(String prompt);

    @MethodMeta(method = 1355557133706973472L)
    void onCompleted();

    @MethodMeta(method = 7358033522648253375L)
    void onMessage(String message);

    /**
     * Abstract base for a local listener: a subclass supplies the eleven methods, and Binder
     * delivers remote calls to onTransact, which calls them on this object.
     */
    @ClassMeta(clazz = -75292738475704224L, container = -75292738475704224L, user = true)
    public abstract class Stub extends Binder implements IExternalGitServiceListener {
        /**
         * Transaction codes, from 1 (IBinder.FIRST_CALL_TRANSACTION) through 11. Stub and Proxy
         * must agree on every value, and so must any peer built separately. Changing a number
         * breaks calls across processes.
         */
        private static final int TRANSACTION_getRemoteUrl = 10;
        private static final int TRANSACTION_onCancelled  = 6;
        private static final int TRANSACTION_onCompleted  = 7;
        private static final int TRANSACTION_onError      = 11;
        private static final int TRANSACTION_onFileChanged = 2;
        /**
         * When set, each method reports its entry and its arguments to Tracer before doing its
         * work.
         */
        @TraceFlag
        private static boolean   traceEntry;
        /**
         * When set, each method reports a Throwable to Tracer before rethrowing it unchanged.
         */
        @ErrorFlag
        private static boolean   traceError;
        private static final int TRANSACTION_onMessage      = 5;
        private static final int TRANSACTION_onFinished     = 4;
        private static final int TRANSACTION_askUsername    = 9;
        private static final int TRANSACTION_askPassword     = 8;
        private static final int TRANSACTION_onStatusChanged = 1;
        private static final int TRANSACTION_onProgressUpdate = 3;

        static {
            // Registers the class with Tracer once, when the class is loaded and before any
            // constructor or static method runs.
            Tracer.registerClass(Stub.class);
        }

        @MethodMeta(method = 663755890561581928L)
        public Stub() {
            super();
            try {
                if (Stub.traceEntry) {
                    Tracer.onEnter(-863354461294087119L, null);
                }
                // Ties this object to the descriptor, so queryLocalInterface in asInterface
                // returns it directly for callers in the same process.
                this.attachInterface(this, "com.bravirex.ui.scm.IExternalGitServiceListener");
            } catch (Throwable error) {
                if (Stub.traceError) {
                    Tracer.onError(error, -863354461294087119L, null);
                }
                // The error is rethrown as is; tracing only observes it.
                throw error;
            }
        }

        /**
         * Turns a Binder handle into a usable listener: null in gives null out, a same-process
         * Stub is returned itself so calls skip Parcel marshalling, and anything else is wrapped
         * in a new Proxy that transacts with the remote.
         */
        @MethodMeta(method = 2188360753904221311L)
        public static IExternalGitServiceListener asInterface(IBinder iBinder) {
            try {
                if (Stub.traceEntry) {
                    Tracer.onEnterWithArg(1451392838563900000L, null, iBinder);
                }
                if (iBinder == null) {
                    return null;
                }
                // Only finds an object when the binder lives in this process and attachInterface
                // was called with the same descriptor string.
                IInterface localInterface = iBinder.queryLocalInterface("com.bravirex.ui.scm.IExternalGitServiceListener");
                if (localInterface != null && localInterface instanceof IExternalGitServiceListener) {
                    return (IExternalGitServiceListener) localInterface;
                }
                // A new Proxy is created on every call; two calls with the same binder give
                // distinct wrappers around the same remote.
                return new Proxy(iBinder);
            } catch (Throwable error) {
                if (Stub.traceError) {
                    Tracer.onErrorWithArg(error, 1451392838563900000L, null, iBinder);
                }
                throw error;
            }
        }

        /**
         * Returns the fallback that Proxy methods call when a transaction comes back unhandled; it
         * is null unless something has assigned Proxy.defaultImpl.
         */
        @MethodMeta(method = -4585014883417717215L)
        public static IExternalGitServiceListener getDefaultImpl() {
            try {
                if (Stub.traceEntry) {
                    Tracer.onEnter(-2260755245131520544L, null);
                }
                return Proxy.defaultImpl;
            } catch (Throwable error) {
                if (Stub.traceError) {
                    Tracer.onError(error, -2260755245131520544L, null);
                }
                throw error;
            }
        }

        /**
         * A Stub is its own Binder, so the object itself is what gets passed to other processes.
         */
        @Override  // android.os.IInterface
        @MethodMeta(method = -3559461189940549368L)
        public IBinder asBinder() {
            try {
                if (Stub.traceEntry) {
                    Tracer.onEnter(-1930049053568823639L, this);
                }
                return this;
            } catch (Throwable error) {
                if (Stub.traceError) {
                    Tracer.onError(error, -1930049053568823639L, this);
                }
                throw error;
            }
        }

        /**
         * Dispatches one incoming transaction by code: reads the arguments in the order Proxy
         * wrote them, calls the method on this object, and for two-way calls writes a reply header
         * and any result. Unknown codes go to Binder's own handling; true means the code was
         * handled.
         */
        @MethodMeta(method = 99466071649316887L)
        @Override  // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean handled;
            try {
                if (Stub.traceEntry) {
                    Tracer.onEnterWithFourArgs(-147276187912918080L, this, new Integer(code), data, reply, new Integer(flags));
                }
                // The switch arms must read each argument in the exact order and type that the
                // matching Proxy method writes them, or later reads get the wrong bytes.
                switch (code) {
                    // Answers the Binder descriptor query by writing the interface name, without
                    // enforceInterface, so a peer can learn what this binder implements before
                    // making calls.
                    case 0x5F4E5446: {
                        reply.writeString("com.bravirex.ui.scm.IExternalGitServiceListener");
                        handled = true;
                        break;
                    }
                    case TRANSACTION_onStatusChanged: {
                        // enforceInterface consumes the token Proxy wrote first and fails if it
                        // names another interface, so a mismatched caller never reaches
                        // onStatusChanged.
                        data.enforceInterface("com.bravirex.ui.scm.IExternalGitServiceListener");
                        this.onStatusChanged(data.readInt());
                        handled = true;
                        break;
                    }
                    case TRANSACTION_onFileChanged: {
                        data.enforceInterface("com.bravirex.ui.scm.IExternalGitServiceListener");
                        // Both reads happen before the call, in argument order, so the string is
                        // read first and the int second, as Proxy.onFileChanged writes them.
                        this.onFileChanged(data.readString(), data.readInt());
                        handled = true;
                        break;
                    }
                    case TRANSACTION_onProgressUpdate: {
                        data.enforceInterface("com.bravirex.ui.scm.IExternalGitServiceListener");
                        // One-way cases write nothing to reply, since the sender passed no reply
                        // Parcel and reads none back.
                        this.onProgressUpdate(data.readInt());
                        handled = true;
                        break;
                    }
                    case TRANSACTION_onFinished: {
                        data.enforceInterface("com.bravirex.ui.scm.IExternalGitServiceListener");
                        this.onFinished();
                        handled = true;
                        break;
                    }
                    case TRANSACTION_onMessage: {
                        data.enforceInterface("com.bravirex.ui.scm.IExternalGitServiceListener");
                        this.onMessage(data.readString());
                        handled = true;
                        break;
                    }
                    case TRANSACTION_onCancelled: {
                        data.enforceInterface("com.bravirex.ui.scm.IExternalGitServiceListener");
                        this.onCancelled();
                        handled = true;
                        break;
                    }
                    case TRANSACTION_onCompleted: {
                        data.enforceInterface("com.bravirex.ui.scm.IExternalGitServiceListener");
                        this.onCompleted();
                        handled = true;
                        break;
                    }
                    case TRANSACTION_askPassword: {
                        data.enforceInterface("com.bravirex.ui.scm.IExternalGitServiceListener");
                        // The method runs first; only if it returns normally is the no-exception
                        // header written, so a thrown error escapes before anything is put in the
                        // reply.
                        String password = this.askPassword(data.readString());
                        // Proxy calls readException before readString, so this header must come
                        // before the result; swapping them would shift what the sender reads.
                        reply.writeNoException();
                        reply.writeString(password);
                        handled = true;
                        break;
                    }
                    case TRANSACTION_askUsername: {
                        data.enforceInterface("com.bravirex.ui.scm.IExternalGitServiceListener");
                        String username = this.askUsername(data.readString());
                        reply.writeNoException();
                        reply.writeString(username);
                        handled = true;
                        break;
                    }
                    case TRANSACTION_getRemoteUrl: {
                        data.enforceInterface("com.bravirex.ui.scm.IExternalGitServiceListener");
                        String remoteUrl = this.getRemoteUrl(data.readString());
                        reply.writeNoException();
                        reply.writeString(remoteUrl);
                        handled = true;
                        break;
                    }
                    // onError is the one void case that still writes a reply header, matching its
                    // Proxy, which sends it two-way and calls readException on the reply.
                    case TRANSACTION_onError: {
                        data.enforceInterface("com.bravirex.ui.scm.IExternalGitServiceListener");
                        this.onError(data.readString());
                        reply.writeNoException();
                        handled = true;
                        break;
                    }
                    default: {
                        // Binder's default handling covers codes this interface does not define;
                        // if it returns false, the Proxy side may fall back to the default
                        // implementation.
                        handled = super.onTransact(code, data, reply, flags);
                        break;
                    }
                }
            }
            catch (Throwable error) {
                if (Stub.traceError) {
                    Tracer.onErrorWithFourArgs(error, -147276187912918080L, this, new Integer(code), data, reply, new Integer(flags));
                }
                throw error;
            }

            // Reached only when no arm threw; a Throwable skips this and propagates after optional
            // tracing.
            return handled;
        }

        @ClassMeta(clazz = 1769310402124146060L, container = 1769310402124146060L, user = true)
        private static class Proxy implements IExternalGitServiceListener {
            /**
             * The peer's binder; set once in the constructor and used for every transaction and by
             * asBinder.
             */
            @FieldMeta(field = 2605735078457432740L)
            private IBinder remote;
            @TraceFlag
            private static boolean traceEntry;
            /**
             * Static and shared by every Proxy: when a transaction returns false, the Proxy method
             * calls this object instead, if it is not null.
             */
            @FieldMeta(field = -1975287611966469795L)
            public static IExternalGitServiceListener defaultImpl;
            @ErrorFlag
            private static boolean traceError;

            static {
                Tracer.registerClass(Proxy.class);
            }

            /**
             * Package-private, so instances come from Stub.asInterface, which passes the binder it
             * could not resolve locally.
             */
            @MethodMeta(method = -126305190805034832L)
            Proxy(IBinder iBinder) {
                super();
                try {
                    if (Proxy.traceEntry) {
                        Tracer.onEnterWithArg(3657393273991967821L, null, iBinder);
                    }
                    this.remote = iBinder;
                } catch (Throwable error) {
                    if (Proxy.traceError) {
                        Tracer.onErrorWithArg(error, 3657393273991967821L, null, iBinder);
                    }
                    throw error;
                }
            }

            @Override
            @MethodMeta(method = 3666331541234062272L)
            public void onProgressUpdate(int progress) {
                try {
                    try {
                        if (Proxy.traceEntry) {
                            Tracer.onEnterWithInt(3884279348453324489L, this, progress);
                        }
                        // Parcels come from a shared pool; the finally block returns this one
                        // whatever happens, including on an exception.
                        Parcel data = Parcel.obtain();
                        try {
                            // The token must match the descriptor that Stub.enforceInterface
                            // checks, or the receiver rejects the call.
                            data.writeInterfaceToken("com.bravirex.ui.scm.IExternalGitServiceListener");
                            data.writeInt(progress);
                            // Flag 1 sends the call one-way with a null reply, so transact does
                            // not wait for the receiver. The call stops here if transact reports
                            // success, or if it fails and no default implementation is set; in
                            // that second case the failure is silent.
                            if (this.remote.transact(TRANSACTION_onProgressUpdate, data, null, 1) || Stub.getDefaultImpl() == null) {
                                return;
                            }

                            // Reached only when transact returned false and a default
                            // implementation exists; the same progress value is passed to it
                            // locally.
                            Stub.getDefaultImpl().onProgressUpdate(progress);
                        } finally {
                            data.recycle();
                        }
                    } catch (Throwable error) {
                        if (Proxy.traceError) {
                            Tracer.onErrorWithArg(error, 3884279348453324489L, this, new Integer(progress));
                        }
                        throw error;
                    }
                } catch (Throwable undeclared) {
                    // Hands on whatever the inner handler rethrew, including a checked
                    // RemoteException from transact that this method does not declare.
                    throw sneakyThrow(undeclared);
                }
            }

            @Override
            @MethodMeta(method = 77970837858119369L)
            public void onCancelled() {
                try {
                    try {
                        if (Proxy.traceEntry) {
                            Tracer.onEnter(9054720688640447232L, this);
                        }
                        // The one-way pattern repeats without arguments: only the interface token
                        // is written.
                        Parcel data = Parcel.obtain();
                        try {
                            data.writeInterfaceToken("com.bravirex.ui.scm.IExternalGitServiceListener");
                            if (this.remote.transact(TRANSACTION_onCancelled, data, null, 1) || Stub.getDefaultImpl() == null) {
                                return;
                            }

                            Stub.getDefaultImpl().onCancelled();
                        } finally {
                            data.recycle();
                        }
                    } catch (Throwable error) {
                        if (Proxy.traceError) {
                            Tracer.onError(error, 9054720688640447232L, this);
                        }
                        throw error;
                    }
                } catch (Throwable undeclared) {
                    throw sneakyThrow(undeclared);
                }
            }

            /**
             * Blocking call: it writes the path, waits for the peer, then reads the reply header
             * and the returned String, or asks the default implementation if the transaction came
             * back unhandled and one is set.
             */
            @MethodMeta(method = 2243002023093406304L)
            @Override
            public String getRemoteUrl(String projectPath) {
                try {
                    try {
                        if (Proxy.traceEntry) {
                            Tracer.onEnterWithArg(1718325278337891977L, this, projectPath);
                        }
                        Parcel data = Parcel.obtain();
                        // A second Parcel collects the reply; both are released in the finally
                        // block, reply first.
                        Parcel reply = Parcel.obtain();
                        String result;
                        try {
                            data.writeInterfaceToken("com.bravirex.ui.scm.IExternalGitServiceListener");
                            data.writeString(projectPath);
                            // Flag 0 makes transact wait for the peer's onTransact to finish. If
                            // it returns false with no default set, the reply is still read, as if
                            // it had been handled.
                            if (this.remote.transact(TRANSACTION_getRemoteUrl, data, reply, 0) || Stub.getDefaultImpl() == null) {
                                // Rethrows an exception the peer recorded in the reply header; it
                                // must be read before the String, which Stub wrote after the
                                // header.
                                reply.readException();
                                result = reply.readString();
                            } else {
                                // Used only when transact returned false and a default exists; the
                                // reply Parcel is then left unread and is recycled.
                                result = Stub.getDefaultImpl().getRemoteUrl(projectPath);
                            }
                        } finally {
                            reply.recycle();
                            data.recycle();
                        }
                        // result is assigned on every path that leaves the try normally, so it is
                        // set by the time this runs.
                        return result;
                    } catch (Throwable error) {
                        if (Proxy.traceError) {
                            Tracer.onErrorWithArg(error, 1718325278337891977L, this, projectPath);
                        }
                        throw error;
                    }
                } catch (Throwable undeclared) {
                    throw sneakyThrow(undeclared);
                }
            }

            @Override
            @MethodMeta(method = 1901013537234193977L)
            public void onStatusChanged(int status) {
                try {
                    try {
                        if (Proxy.traceEntry) {
                            Tracer.onEnterWithInt(74299071085801184L, this, status);
                        }
                        // Same one-way pattern as onProgressUpdate, with the status int as the
                        // only argument.
                        Parcel data = Parcel.obtain();
                        try {
                            data.writeInterfaceToken("com.bravirex.ui.scm.IExternalGitServiceListener");
                            data.writeInt(status);
                            if (this.remote.transact(TRANSACTION_onStatusChanged, data, null, 1) || Stub.getDefaultImpl() == null) {
                                return;
                            }

                            Stub.getDefaultImpl().onStatusChanged(status);
                        } finally {
                            data.recycle();
                        }
                    } catch (Throwable error) {
                        if (Proxy.traceError) {
                            Tracer.onErrorWithArg(error, 74299071085801184L, this, new Integer(status));
                        }
                        throw error;
                    }
                } catch (Throwable undeclared) {
                    throw sneakyThrow(undeclared);
                }
            }

            /**
             * Returns the wrapped remote binder, not the Proxy, so passing the listener on sends
             * the original peer's handle.
             */
            @Override  // android.os.IInterface
            @MethodMeta(method = 955421926645466160L)
            public IBinder asBinder() {
                try {
                    if (Proxy.traceEntry) {
                        Tracer.onEnter(376890077327611755L, this);
                    }
                    return this.remote;
                } catch (Throwable error) {
                    if (Proxy.traceError) {
                        Tracer.onError(error, 376890077327611755L, this);
                    }
                    throw error;
                }
            }

            /**
             * One-way send of two arguments; the fallback gets the same two values when the
             * transaction is unhandled.
             */
            @MethodMeta(method = -7972130897108915488L)
            @Override
            public void onFileChanged(String filePath, int changeType) {
                try {
                    try {
                        if (Proxy.traceEntry) {
                            Tracer.onEnterWithTwoArgs(-4582302356813538255L, this, filePath, new Integer(changeType));
                        }
                        Parcel data = Parcel.obtain();
                        try {
                            data.writeInterfaceToken("com.bravirex.ui.scm.IExternalGitServiceListener");
                            data.writeString(filePath);
                            // The int follows the string, the order in which Stub's case for
                            // onFileChanged reads them.
                            data.writeInt(changeType);
                            if (this.remote.transact(TRANSACTION_onFileChanged, data, null, 1) || Stub.getDefaultImpl() == null) {
                                return;
                            }

                            Stub.getDefaultImpl().onFileChanged(filePath, changeType);
                        } finally {
                            data.recycle();
                        }
                    } catch (Throwable error) {
                        if (Proxy.traceError) {
                            Tracer.onErrorWithTwoArgs(error, -4582302356813538255L, this, filePath, new Integer(changeType));
                        }
                        throw error;
                    }
                } catch (Throwable undeclared) {
                    throw sneakyThrow(undeclared);
                }
            }

            /**
             * One-way and argument-free like onCancelled and onCompleted; only the transaction
             * code tells them apart on the receiving side.
             */
            @Override
            @MethodMeta(method = 1010551025583196545L)
            public void onFinished() {
                try {
                    try {
                        if (Proxy.traceEntry) {
                            Tracer.onEnter(-6239299140722944296L, this);
                        }
                        Parcel data = Parcel.obtain();
                        try {
                            data.writeInterfaceToken("com.bravirex.ui.scm.IExternalGitServiceListener");
                            if (this.remote.transact(TRANSACTION_onFinished, data, null, 1) || Stub.getDefaultImpl() == null) {
                                return;
                            }

                            Stub.getDefaultImpl().onFinished();
                        } finally {
                            data.recycle();
                        }
                    } catch (Throwable error) {
                        if (Proxy.traceError) {
                            Tracer.onError(error, -6239299140722944296L, this);
                        }
                        throw error;
                    }
                } catch (Throwable undeclared) {
                    throw sneakyThrow(undeclared);
                }
            }

            /**
             * The only void method sent two-way: it waits for the peer and checks the reply
             * header, so an exception thrown by the receiver's onError reaches this caller.
             */
            @Override
            @MethodMeta(method = 104818750393487403L)
            public void onError(String message) {
                try {
                    try {
                        if (Proxy.traceEntry) {
                            Tracer.onEnterWithArg(-1410628556978082288L, this, message);
                        }
                        Parcel data = Parcel.obtain();
                        Parcel reply = Parcel.obtain();
                        try {
                            data.writeInterfaceToken("com.bravirex.ui.scm.IExternalGitServiceListener");
                            data.writeString(message);
                            // 11 is the same value as TRANSACTION_onError, the code Stub's onError
                            // case matches.
                            if (this.remote.transact(11, data, reply, 0) || Stub.getDefaultImpl() == null) {
                                // No result follows the header, so after checking for a remote
                                // exception the method just returns.
                                reply.readException();
                                return;
                            }

                            Stub.getDefaultImpl().onError(message);
                        } finally {
                            reply.recycle();
                            data.recycle();
                        }
                    } catch (Throwable error) {
                        if (Proxy.traceError) {
                            Tracer.onErrorWithArg(error, -1410628556978082288L, this, message);
                        }
                        throw error;
                    }
                } catch (Throwable undeclared) {
                    throw sneakyThrow(undeclared);
                }
            }

            /**
             * Two-way: sends the prompt text and returns the String the peer wrote after its reply
             * header.
             */
            @Override
            @MethodMeta(method = 4411913705829546363L)
            public String askPassword(String message) {
                try {
                    try {
                        if (Proxy.traceEntry) {
                            Tracer.onEnterWithArg(2326452910124797440L, this, message);
                        }
                        Parcel data = Parcel.obtain();
                        Parcel reply = Parcel.obtain();
                        String result;
                        try {
                            data.writeInterfaceToken("com.bravirex.ui.scm.IExternalGitServiceListener");
                            data.writeString(message);
                            if (this.remote.transact(TRANSACTION_askPassword, data, reply, 0) || Stub.getDefaultImpl() == null) {
                                reply.readException();
                                result = reply.readString();
                            } else {
                                // The default implementation answers only when the remote left the
                                // transaction unhandled and a default is set.
                                result = Stub.getDefaultImpl().askPassword(message);
                            }
                        } finally {
                            reply.recycle();
                            data.recycle();
                        }
                        return result;
                    } catch (Throwable error) {
                        if (Proxy.traceError) {
                            Tracer.onErrorWithArg(error, 2326452910124797440L, this, message);
                        }
                        throw error;
                    }
                } catch (Throwable undeclared) {
                    throw sneakyThrow(undeclared);
                }
            }

            /**
             * Same two-way shape as askPassword, but with its own transaction code, so Stub routes
             * it to askUsername.
             */
            @Override
            @MethodMeta(method = 771771530722102475L)
            public String askUsername(String message) {
                try {
                    try {
                        if (Proxy.traceEntry) {
                            Tracer.onEnterWithArg(1218636531025912620L, this, message);
                        }
                        Parcel data = Parcel.obtain();
                        Parcel reply = Parcel.obtain();
                        String result;
                        try {
                            data.writeInterfaceToken("com.bravirex.ui.scm.IExternalGitServiceListener");
                            data.writeString(message);
                            // As in askPassword, a true result from transact or a missing default
                            // leads to reading the reply.
                            if (this.remote.transact(TRANSACTION_askUsername, data, reply, 0) || Stub.getDefaultImpl() == null) {
                                reply.readException();
                                result = reply.readString();
                            } else {
                                result = Stub.getDefaultImpl().askUsername(message);
                            }
                        } finally {
                            reply.recycle();
                            data.recycle();
                        }
                        return result;
                    } catch (Throwable error) {
                        if (Proxy.traceError) {
                            Tracer.onErrorWithArg(error, 1218636531025912620L, this, message);
                        }
                        throw error;
                    }
                } catch (Throwable undeclared) {
                    throw sneakyThrow(undeclared);
                }
            }

            /**
             * One-way, argument-free notification sent with its own code.
             */
            @Override
            @MethodMeta(method = 454165782073168896L)
            public void onCompleted() {
                try {
                    try {
                        if (Proxy.traceEntry) {
                            Tracer.onEnter(-2562596891552475437L, this);
                        }
                        Parcel data = Parcel.obtain();
                        try {
                            data.writeInterfaceToken("com.bravirex.ui.scm.IExternalGitServiceListener");
                            if (this.remote.transact(TRANSACTION_onCompleted, data, null, 1) || Stub.getDefaultImpl() == null) {
                                return;
                            }

                            Stub.getDefaultImpl().onCompleted();
                        } finally {
                            data.recycle();
                        }
                    } catch (Throwable error) {
                        if (Proxy.traceError) {
                            Tracer.onError(error, -2562596891552475437L, this);
                        }
                        throw error;
                    }
                } catch (Throwable undeclared) {
                    throw sneakyThrow(undeclared);
                }
            }

            /**
             * One-way: the message string is the only argument and is read back by Stub with
             * readString.
             */
            @Override
            @MethodMeta(method = 6488955455472510525L)
            public void onMessage(String message) {
                try {
                    try {
                        if (Proxy.traceEntry) {
                            Tracer.onEnterWithArg(-6095350490977850336L, this, message);
                        }
                        Parcel data = Parcel.obtain();
                        try {
                            data.writeInterfaceToken("com.bravirex.ui.scm.IExternalGitServiceListener");
                            data.writeString(message);
                            if (this.remote.transact(TRANSACTION_onMessage, data, null, 1) || Stub.getDefaultImpl() == null) {
                                return;
                            }

                            Stub.getDefaultImpl().onMessage(message);
                        } finally {
                            data.recycle();
                        }
                    } catch (Throwable error) {
                        if (Proxy.traceError) {
                            Tracer.onErrorWithArg(error, -6095350490977850336L, this, message);
                        }
                        throw error;
                    }
                } catch (Throwable undeclared) {
                    throw sneakyThrow(undeclared);
                }
            }

            // Rethrows any throwable, checked or not, without declaring it.
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                // The unchecked cast lets the compiler treat the throwable as unchecked, so the
                // original object is thrown as is; the declared return value is never produced.
                throw (T) thrown;
            }
        }

    }

}
