package com.bravirex.ui.build.packagingservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of ExternalPackagingService: it turns an Android project's compiled classes and
 * resources into an APK (dex, aapt, zip, sign) and reports to the registered listener.
 */
public interface IExternalPackagingService extends IInterface {

	/** Local-side IPC implementation stub class. */
	public abstract class Stub extends Binder implements IExternalPackagingService {

		private static final String DESCRIPTOR = "com.bravirex.ui.build.packagingservice.IExternalPackagingService";

		static final int TRANSACTION_registerListener = IBinder.FIRST_CALL_TRANSACTION;
		static final int TRANSACTION_build = IBinder.FIRST_CALL_TRANSACTION + 1;
		static final int TRANSACTION_stop = IBinder.FIRST_CALL_TRANSACTION + 2;

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		/** The service behind the binder: the object itself in this process, else a proxy. */
		public static IExternalPackagingService asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin instanceof IExternalPackagingService) {
				return (IExternalPackagingService) iin;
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
				case TRANSACTION_registerListener:
					data.enforceInterface(DESCRIPTOR);
					registerListener(IExternalPackagingServiceListener.Stub.asInterface(data.readStrongBinder()));
					reply.writeNoException();
					return true;
				case TRANSACTION_build:
					data.enforceInterface(DESCRIPTOR);
					// Read in the order Proxy.build writes.
					build(data.readString(), data.createStringArray(), data.createStringArray(), data.createStringArray(), data.readString(), data.readString(), data.readString(), data.createStringArray(), data.readString(), data.readString(), data.readString(), data.readString(), data.readString(), data.readInt() != 0, data.readInt() != 0, data.readInt() != 0);
					reply.writeNoException();
					return true;
				case TRANSACTION_stop:
					data.enforceInterface(DESCRIPTOR);
					stop();
					reply.writeNoException();
					return true;
				default:
					return super.onTransact(code, data, reply, flags);
			}
		}

		private static class Proxy implements IExternalPackagingService {
			private final IBinder remote;

			Proxy(IBinder remote) {
				this.remote = remote;
			}

			@Override
			public IBinder asBinder() {
				return remote;
			}

			private void call(int code, Parcel data) throws RemoteException {
				Parcel reply = Parcel.obtain();
				try {
					remote.transact(code, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			private static Parcel obtain() {
				Parcel data = Parcel.obtain();
				data.writeInterfaceToken(DESCRIPTOR);
				return data;
			}

			@Override
			public void registerListener(IExternalPackagingServiceListener listener) throws RemoteException {
				Parcel data = obtain();
				data.writeStrongBinder(listener != null ? listener.asBinder() : null);
				call(TRANSACTION_registerListener, data);
			}

			@Override
			public void build(String projectPath, String[] classPaths, String[] libraryFiles, String[] resourceDirs, String frameworkPath, String manifestPath, String outputPath, String[] assetDirs, String keystorePath, String keystoreAlias, String keystorePassword, String aliasPassword, String versionName, boolean debug, boolean minify, boolean sign) throws RemoteException {
				Parcel data = obtain();
				data.writeString(projectPath);
				data.writeStringArray(classPaths);
				data.writeStringArray(libraryFiles);
				data.writeStringArray(resourceDirs);
				data.writeString(frameworkPath);
				data.writeString(manifestPath);
				data.writeString(outputPath);
				data.writeStringArray(assetDirs);
				data.writeString(keystorePath);
				data.writeString(keystoreAlias);
				data.writeString(keystorePassword);
				data.writeString(aliasPassword);
				data.writeString(versionName);
				data.writeInt(debug ? 1 : 0);
				data.writeInt(minify ? 1 : 0);
				data.writeInt(sign ? 1 : 0);
				call(TRANSACTION_build, data);
			}

			@Override
			public void stop() throws RemoteException {
				call(TRANSACTION_stop, obtain());
			}
		}
	}

	/** The listener hears every later run; null stops the reports. */
	void registerListener(IExternalPackagingServiceListener listener) throws RemoteException;

	/**
	 * Packages the project in the background: the class folders and library jars are dexed
	 * (minify drops their debug information), the manifest, resource and asset folders are
	 * packaged by aapt against the framework resources (debug marks the app debuggable; versionName,
	 * when given, replaces the manifest's), both go into the APK at outputPath, and with sign it is
	 * signed with the key of the keystore.
	 */
	void build(String projectPath, String[] classPaths, String[] libraryFiles, String[] resourceDirs, String frameworkPath, String manifestPath, String outputPath, String[] assetDirs, String keystorePath, String keystoreAlias, String keystorePassword, String aliasPassword, String versionName, boolean debug, boolean minify, boolean sign) throws RemoteException;

	/** Stops the running packaging; its listener hears onFinished(false). */
	void stop() throws RemoteException;
}
