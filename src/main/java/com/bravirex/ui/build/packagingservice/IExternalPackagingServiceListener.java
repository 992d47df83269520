package com.bravirex.ui.build.packagingservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface through which ExternalPackagingService reports a packaging run: onStarted,
 * then messages, then onError or onFinished. The proxy sends every call one-way.
 */
public interface IExternalPackagingServiceListener extends IInterface {

	/** Local-side IPC implementation stub class. */
	public abstract class Stub extends Binder implements IExternalPackagingServiceListener {

		private static final String DESCRIPTOR = "com.bravirex.ui.build.packagingservice.IExternalPackagingServiceListener";

		static final int TRANSACTION_onStarted = IBinder.FIRST_CALL_TRANSACTION;
		static final int TRANSACTION_onMessage = IBinder.FIRST_CALL_TRANSACTION + 1;
		static final int TRANSACTION_onError = IBinder.FIRST_CALL_TRANSACTION + 2;
		static final int TRANSACTION_onFinished = IBinder.FIRST_CALL_TRANSACTION + 3;

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		/** The listener behind the binder: the object itself in this process, else a proxy. */
		public static IExternalPackagingServiceListener asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin instanceof IExternalPackagingServiceListener) {
				return (IExternalPackagingServiceListener) iin;
			}
			return new Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
				case INTERFACE_TRANSACTION:
					reply.writeString(DESCRIPTOR);
					return true;
				case TRANSACTION_onStarted:
					data.enforceInterface(DESCRIPTOR);
					onStarted();
					return true;
				case TRANSACTION_onMessage: {
					data.enforceInterface(DESCRIPTOR);
					String message = data.readString();
					int type = data.readInt();
					onMessage(message, type);
					return true;
				}
				case TRANSACTION_onError:
					data.enforceInterface(DESCRIPTOR);
					onError(data.readString());
					return true;
				case TRANSACTION_onFinished:
					data.enforceInterface(DESCRIPTOR);
					onFinished(data.readInt() != 0);
					return true;
				default:
					return super.onTransact(code, data, reply, flags);
			}
		}

		private static class Proxy implements IExternalPackagingServiceListener {
			private final IBinder remote;

			Proxy(IBinder remote) {
				this.remote = remote;
			}

			@Override
			public IBinder asBinder() {
				return remote;
			}

			private void send(int code, Parcel data) throws RemoteException {
				try {
					remote.transact(code, data, null, IBinder.FLAG_ONEWAY);
				} finally {
					data.recycle();
				}
			}

			private static Parcel obtain() {
				Parcel data = Parcel.obtain();
				data.writeInterfaceToken(DESCRIPTOR);
				return data;
			}

			@Override
			public void onStarted() throws RemoteException {
				send(TRANSACTION_onStarted, obtain());
			}

			@Override
			public void onMessage(String message, int type) throws RemoteException {
				Parcel data = obtain();
				data.writeString(message);
				data.writeInt(type);
				send(TRANSACTION_onMessage, data);
			}

			@Override
			public void onError(String error) throws RemoteException {
				Parcel data = obtain();
				data.writeString(error);
				send(TRANSACTION_onError, data);
			}

			@Override
			public void onFinished(boolean success) throws RemoteException {
				Parcel data = obtain();
				data.writeInt(success ? 1 : 0);
				send(TRANSACTION_onFinished, data);
			}
		}
	}

	/** Message types of onMessage. */
	int MESSAGE_INFO = 0;
	int MESSAGE_WARNING = 1;

	void onStarted() throws RemoteException;

	/** A step's progress (MESSAGE_INFO) or a tool's warning (MESSAGE_WARNING). */
	void onMessage(String message, int type) throws RemoteException;

	/** The run failed with the error; nothing follows. */
	void onError(String error) throws RemoteException;

	/** The run ended; with success the APK is written. */
	void onFinished(boolean success) throws RemoteException;
}
