/*
 * Carries git operation requests across a Binder boundary. Proxy packs each call's arguments into
 * a Parcel under a numbered transaction and sends it through the remote IBinder. Stub.onTransact
 * reads the same fields in the same order and calls the matching method on the implementing
 * object. Stub.asInterface picks between the two: a binder registered in the same process yields
 * the local Stub directly, and any other binder is wrapped in a new Proxy. Every call except
 * cancel waits for a reply carrying an exception header and any result, and when the remote
 * reports a code as unhandled, Proxy hands the call to the shared static defaultImpl if one is
 * set.
 */
package com.bravirex.ui.scm;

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

import java.util.ArrayList;
import java.util.List;

/**
 * Remote interface for git operations run by another component. Each method has a fixed
 * transaction code from 1 to 15, shared by Stub.onTransact and Proxy, and those codes do not follow
 * the order the methods are declared in.
 */
@ClassMeta(user = true, container = -3289300689184181248L, clazz = -3289300689184181248L)
public interface IExternalGitService extends IInterface {
	/**
	 * Server side of the interface. A concrete subclass supplies the fifteen operations, and the
	 * Binder framework delivers incoming calls to onTransact, which decodes them. Because Stub is
	 * abstract it is never instantiated directly, and its constructor registers the object so that
	 * in-process callers skip parceling.
	 */
	@ClassMeta(user = true, container = -92320889473643040L, clazz = -92320889473643040L)
	abstract class Stub extends Binder implements IExternalGitService {
		/**
		 * Read before each Tracer entry call in Stub, so tracing costs a single static read when
		 * it is off.
		 */
		@TraceFlag
		private static boolean traceEnabled;
		/**
		 * Read in each catch block of Stub before the error is reported. The throwable is rethrown
		 * either way, so this flag changes logging only, never control flow.
		 */
		@ErrorFlag
		private static boolean errorLogEnabled;

		static {
			// Runs once at class initialization, before the constructor or any static method of
			// Stub can execute.
			Tracer.registerClass(Stub.class);
		}

		/**
		 * Binds the descriptor string to this object through attachInterface. The same string is
		 * what asInterface queries and what enforceInterface checks in onTransact, so all three
		 * copies must stay identical.
		 */
		@MethodMeta(method = 601599386225941285L)
		public Stub() {
			if (traceEnabled) {
				Tracer.traceCall(-1351505026707989059L, null);
			}

			try {
				attachInterface(this, "com.bravirex.ui.scm.IExternalGitService");
			} catch (Throwable e) {
				if (errorLogEnabled) {
					Tracer.traceError(e, -1351505026707989059L, null);
				}

				// The error is only logged here, then propagates unchanged to whoever constructs
				// the subclass.
				throw e;
			}
		}

		/**
		 * Turns a raw binder into the interface. A null binder yields null rather than a Proxy, so
		 * callers must check the result before use.
		 */
		@MethodMeta(method = 1970586248073904160L)
		public static IExternalGitService asInterface(IBinder iBinder) {
			IExternalGitService service;
			try {
				if (traceEnabled) {
					Tracer.traceCallOneArg(-278794636847752284L, null, iBinder);
				}

				if (iBinder != null) {
					// When the binder belongs to this process and was registered by the Stub
					// constructor, the local object comes back and calls go straight to it with no
					// parceling.
					IInterface localInterface = iBinder.queryLocalInterface("com.bravirex.ui.scm.IExternalGitService");
					// A local object registered under the same descriptor that does not implement
					// this interface falls through to the Proxy path.
					if (localInterface != null && localInterface instanceof IExternalGitService) {
						service = (IExternalGitService) localInterface;
						return service;
					}

					// Any other binder is wrapped in a new Proxy on every call, because Proxies
					// are not cached here.
					service = new Proxy(iBinder);
					return service;
				}
			} catch (Throwable e) {
				if (errorLogEnabled) {
					Tracer.traceErrorOneArg(e, -278794636847752284L, null, iBinder);
				}

				throw e;
			}

			// Reached only when iBinder is null.
			service = null;
			return service;
		}

		/**
		 * Exposes Proxy.defaultImpl, which Proxy methods consult when the remote side reports a
		 * transaction code as unhandled. A null result means there is no fallback.
		 */
		@MethodMeta(method = 4666963352471865720L)
		public static IExternalGitService getDefaultImpl() {
			IExternalGitService defaultImpl;
			try {
				if (traceEnabled) {
					Tracer.traceCall(-3548900355238437024L, null);
				}

				defaultImpl = Proxy.defaultImpl;
			} catch (Throwable e) {
				if (errorLogEnabled) {
					Tracer.traceError(e, -3548900355238437024L, null);
				}

				throw e;
			}

			return defaultImpl;
		}

		/**
		 * A Stub is itself the Binder, so it returns this, whereas Proxy.asBinder returns the
		 * wrapped remote.
		 */
		@Override
		@MethodMeta(method = 1220933624005315545L)
		public IBinder asBinder() {
			IBinder binder;
			try {
				if (traceEnabled) {
					Tracer.traceCall(1406788449176987749L, this);
				}

				binder = this;
			} catch (Throwable e) {
				if (errorLogEnabled) {
					Tracer.traceError(e, 1406788449176987749L, this);
				}

				throw e;
			}

			return binder;
		}

		/**
		 * Decodes one incoming call. Each case first checks the interface token, then reads fields
		 * in exactly the order the matching Proxy method wrote them, calls the implementation, and
		 * writes a no-exception header followed by any result. If the two sides disagree on field
		 * order, every field after the first difference is misread.
		 */
		@Override
		@MethodMeta(method = 170327050009506400L)
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			boolean handled;
			try {
				if (traceEnabled) {
					Tracer.traceCallFourArgs(-225619656116507084L, this, code, data, reply, flags);
				}

				// 1598968902 is the interface descriptor query
				if (code != 1598968902) {
					GitConfiguration configuration;
					// The case number is the transaction code Proxy passes to transact. For
					// example, Proxy.pull sends 4, which lands in the case that calls pull.
					switch (code) {
					case 1:
						// enforceInterface reads the token that Proxy wrote with
						// writeInterfaceToken and throws if the descriptor differs, before any
						// argument is read.
						data.enforceInterface("com.bravirex.ui.scm.IExternalGitService");
						// An int marker precedes the optional configuration: Proxy writes 1 and
						// then the object, or 0 alone for null. With a null configuration the
						// parcel holds 0 and the next field is the url string, so the marker must
						// be read even when no object follows.
						if (data.readInt() != 0) {
							configuration = GitConfiguration.CREATOR.createFromParcel(data);
						} else {
							configuration = null;
						}

						// The arguments are read inside the call expression, which Java evaluates
						// left to right. That order matches the write order url, targetDir,
						// branch, listener, so reordering these reads would swap values.
						this.cloneRepository(configuration, data.readString(), data.readString(), data.readString(),
								IExternalGitServiceListener.Stub.asInterface(data.readStrongBinder()));
						// The no-exception header is written even though the method returns
						// nothing, because the Proxy reads it with readException before anything
						// else.
						reply.writeNoException();
						handled = true;
						return handled;
					case 2: {
						data.enforceInterface("com.bravirex.ui.scm.IExternalGitService");
						if (data.readInt() != 0) {
							configuration = GitConfiguration.CREATOR.createFromParcel(data);
						} else {
							configuration = null;
						}

						// For addFiles the order is repoPath, repoRoot, the path list, then the
						// listener binder, matching Proxy.addFiles write for write.
						String repoPath = data.readString();
						String repoRoot = data.readString();
						// createStringArrayList restores null when Proxy wrote a null list, so the
						// implementation may receive null rather than an empty list.
						ArrayList<String> relativePaths = data.createStringArrayList();
						IBinder listenerBinder = data.readStrongBinder();
						this.addFiles(configuration, repoPath, repoRoot, relativePaths,
								IExternalGitServiceListener.Stub.asInterface(listenerBinder));
						reply.writeNoException();
						handled = true;
						return handled;
					}
					case 3: {
						data.enforceInterface("com.bravirex.ui.scm.IExternalGitService");
						if (data.readInt() != 0) {
							configuration = GitConfiguration.CREATOR.createFromParcel(data);
						} else {
							configuration = null;
						}

						String path = data.readString();
						IBinder listenerBinder = data.readStrongBinder();
						this.initRepository(configuration, path, IExternalGitServiceListener.Stub.asInterface(listenerBinder));
						reply.writeNoException();
						handled = true;
						return handled;
					}
					case 4: {
						data.enforceInterface("com.bravirex.ui.scm.IExternalGitService");
						if (data.readInt() != 0) {
							configuration = GitConfiguration.CREATOR.createFromParcel(data);
						} else {
							configuration = null;
						}

						String repoPath = data.readString();
						IBinder listenerBinder = data.readStrongBinder();
						this.pull(configuration, repoPath, IExternalGitServiceListener.Stub.asInterface(listenerBinder));
						reply.writeNoException();
						handled = true;
						return handled;
					}
					case 5: {
						data.enforceInterface("com.bravirex.ui.scm.IExternalGitService");
						// Cases without a configuration, such as this one, start reading with the
						// path string right after the token.
						String repoPath = data.readString();
						IExternalGitServiceListener listener = IExternalGitServiceListener.Stub
								.asInterface(data.readStrongBinder());
						GitStatus status = this.getStatus(repoPath, listener);
						reply.writeNoException();
						// A null status goes back as a lone 0. Otherwise the reply holds 1
						// followed by the object, written with flag 1, the Parcelable flag for
						// return values. Proxy.getStatus mirrors this by reading the int before
						// deciding whether to create a GitStatus.
						if (status != null) {
							reply.writeInt(1);
							status.writeToParcel(reply, 1);
						} else {
							reply.writeInt(0);
						}

						handled = true;
						return handled;
					}
					case 6: {
						data.enforceInterface("com.bravirex.ui.scm.IExternalGitService");
						if (data.readInt() != 0) {
							configuration = GitConfiguration.CREATOR.createFromParcel(data);
						} else {
							configuration = null;
						}

						String repoPath = data.readString();
						// createTypedArrayList rebuilds each ModifiedFile through its CREATOR, in
						// the order Proxy.writeTypedList wrote them.
						ArrayList<ModifiedFile> files = data.createTypedArrayList(ModifiedFile.CREATOR);
						String message = data.readString();
						IBinder listenerBinder = data.readStrongBinder();
						this.commit(configuration, repoPath, files, message,
								IExternalGitServiceListener.Stub.asInterface(listenerBinder));
						reply.writeNoException();
						handled = true;
						return handled;
					}
					case 7:
						data.enforceInterface("com.bravirex.ui.scm.IExternalGitService");
						this.discardChanges(data.readString(), data.createTypedArrayList(ModifiedFile.CREATOR),
								IExternalGitServiceListener.Stub.asInterface(data.readStrongBinder()));
						reply.writeNoException();
						handled = true;
						return handled;
					case 8: {
						data.enforceInterface("com.bravirex.ui.scm.IExternalGitService");
						String diff = this.diffFile(data.readString(), data.readString(),
								IExternalGitServiceListener.Stub.asInterface(data.readStrongBinder()));
						reply.writeNoException();
						// The string follows the no-exception header, and a null diff round-trips
						// as null through readString on the Proxy side.
						reply.writeString(diff);
						handled = true;
						return handled;
					}
					case 9: {
						data.enforceInterface("com.bravirex.ui.scm.IExternalGitService");
						String path = data.readString();
						IExternalGitServiceListener listener = IExternalGitServiceListener.Stub
								.asInterface(data.readStrongBinder());
						String repositoryRoot = this.getRepositoryRoot(path, listener);
						reply.writeNoException();
						reply.writeString(repositoryRoot);
						handled = true;
						return handled;
					}
					case 10: {
						data.enforceInterface("com.bravirex.ui.scm.IExternalGitService");
						String repoPath = data.readString();
						IExternalGitServiceListener listener = IExternalGitServiceListener.Stub
								.asInterface(data.readStrongBinder());
						List<String> branches = this.listBranches(repoPath, listener);
						reply.writeNoException();
						// writeStringList accepts a null list, and Proxy's createStringArrayList
						// then returns null, so an implementation returning null is seen as null
						// rather than as an empty list.
						reply.writeStringList(branches);
						handled = true;
						return handled;
					}
					case 11: {
						data.enforceInterface("com.bravirex.ui.scm.IExternalGitService");
						String repoPath = data.readString();
						String branchName = data.readString();
						IExternalGitServiceListener listener = IExternalGitServiceListener.Stub
								.asInterface(data.readStrongBinder());
						this.createBranch(repoPath, branchName, listener);
						reply.writeNoException();
						handled = true;
						return handled;
					}
					case 12: {
						data.enforceInterface("com.bravirex.ui.scm.IExternalGitService");
						String repoPath = data.readString();
						String remoteName = data.readString();
						String url = data.readString();
						IBinder listenerBinder = data.readStrongBinder();
						this.addRemote(repoPath, remoteName, url, IExternalGitServiceListener.Stub.asInterface(listenerBinder));
						reply.writeNoException();
						handled = true;
						return handled;
					}
					case 13: {
						data.enforceInterface("com.bravirex.ui.scm.IExternalGitService");
						String repoPath = data.readString();
						String branchName = data.readString();
						IExternalGitServiceListener listener = IExternalGitServiceListener.Stub
								.asInterface(data.readStrongBinder());
						this.checkout(repoPath, branchName, listener);
						reply.writeNoException();
						handled = true;
						return handled;
					}
					case 14: {
						data.enforceInterface("com.bravirex.ui.scm.IExternalGitService");
						String repoPath = data.readString();
						String branchName = data.readString();
						IExternalGitServiceListener listener = IExternalGitServiceListener.Stub
								.asInterface(data.readStrongBinder());
						this.deleteBranch(repoPath, branchName, listener);
						reply.writeNoException();
						handled = true;
						return handled;
					}
					// Proxy.cancel sends this code with flag 1, a one-way call, so no reply header
					// or result is written.
					case 15:
						data.enforceInterface("com.bravirex.ui.scm.IExternalGitService");
						this.cancel();
						handled = true;
						return handled;
					// Codes outside 1 to 15 go to Binder's own handling. A false result there
					// reaches the sender as transact returning false, which lets Proxy fall back
					// to defaultImpl if one is set.
					default:
						handled = super.onTransact(code, data, reply, flags);
						return handled;
					}
				} else {
					// The descriptor query gets only the descriptor string back, with no
					// no-exception header before it.
					reply.writeString("com.bravirex.ui.scm.IExternalGitService");
					handled = true;
					return handled;
				}
			} catch (Throwable e) {
				if (errorLogEnabled) {
					Tracer.traceErrorFourArgs(e, -225619656116507084L, this, code, data, reply, flags);
				}

				// The throwable is rethrown as caught, so the Binder layer sees the same exception
				// whether or not logging is on.
				throw e;
			}
		}

		/**
		 * Client side of the interface. It holds the remote binder and turns each interface call
		 * into a Parcel transaction, and all Proxy instances share the static defaultImpl
		 * fallback.
		 */
		@ClassMeta(user = true, container = -2389402995206386800L, clazz = -2389402995206386800L)
		private static class Proxy implements IExternalGitService {
			@ErrorFlag
			private static boolean errorLogEnabled;
			@TraceFlag
			private static boolean traceEnabled;
			/**
			 * Shared fallback used by Proxy methods when transact returns false. It is public and
			 * static, so setting it affects every Proxy at once.
			 */
			@FieldMeta(field = 2568995726341853540L)
			public static IExternalGitService defaultImpl;
			/**
			 * The binder given at construction. Every transaction and asBinder go through it, and
			 * nothing reassigns it afterward.
			 */
			@FieldMeta(field = -2312851552959990945L)
			private IBinder remote;

			static {
				Tracer.registerClass(Proxy.class);
			}

			/**
			 * This is a private nested class, and the only construction shown is in
			 * Stub.asInterface. The constructor stores the binder without checking it, so a null
			 * binder fails only at the first transaction.
			 */
			@MethodMeta(method = 38070869662587483L)
			Proxy(IBinder iBinder) {
				try {
					if (traceEnabled) {
						Tracer.traceCallOneArg(7649806317760715019L, null, iBinder);
					}

					this.remote = iBinder;
				} catch (Throwable e) {
					if (errorLogEnabled) {
						Tracer.traceErrorOneArg(e, 7649806317760715019L, null, iBinder);
					}

					throw e;
				}
			}

			/**
			 * A two-way call under code 1. It writes the token, the configuration marker and
			 * object, the three strings and the listener binder, then blocks in transact until the
			 * other side replies.
			 */
			@MethodMeta(method = -1304555658830415576L)
			@Override
			public void cloneRepository(GitConfiguration configuration, String url, String targetDir, String branch,
					IExternalGitServiceListener listener) {
				try {
					if (traceEnabled) {
						Tracer.traceCallFiveArgs(451734090950425536L, this, configuration, url, targetDir, branch, listener);
					}

					// Both parcels come from Parcel's pool and are returned in the finally block,
					// so they are recycled even when transact or readException throws.
					Parcel data = Parcel.obtain();
					Parcel reply = Parcel.obtain();

					try {
						data.writeInterfaceToken("com.bravirex.ui.scm.IExternalGitService");
						if (configuration != null) {
							data.writeInt(1);
							// Flag 0 is used here, unlike the return-value flag used for GitStatus
							// replies, because this object is an argument.
							configuration.writeToParcel(data, 0);
						} else {
							data.writeInt(0);
						}

						data.writeString(url);
						data.writeString(targetDir);
						data.writeString(branch);
						// Sends the listener's binder rather than a copy of the object, and a null
						// listener is written as a null binder.
						data.writeStrongBinder(listener != null ? ((IInterface) listener).asBinder() : null);
						// transact returns false when the receiver did not handle the code. Only
						// in that case, and only if a default implementation is set, is the same
						// call repeated on that default and the reply left unread.
						if (!this.remote.transact(1, data, reply, 0) && Stub.getDefaultImpl() != null) {
							Stub.getDefaultImpl().cloneRepository(configuration, url, targetDir, branch, listener);
							return;
						}

						// Rethrows any exception the remote implementation wrote into the reply,
						// so a remote failure surfaces as a local throw.
						reply.readException();
					} finally {
						reply.recycle();
						data.recycle();
					}
				} catch (Throwable e) {
					if (errorLogEnabled) {
						Tracer.traceErrorFiveArgs(e, 451734090950425536L, this, configuration, url, targetDir, branch,
								listener);
					}

					// The throw keyword here only satisfies the compiler's flow check:
					// rethrowUnchecked itself throws, so this line never completes normally.
					throw rethrowUnchecked(e);
				}
			}

			@MethodMeta(method = 907746355328607735L)
			@Override
			public void addFiles(GitConfiguration configuration, String repoPath, String repoRoot,
					List<String> relativePaths, IExternalGitServiceListener listener) {
				try {
					if (traceEnabled) {
						Tracer.traceCallFiveArgs(2639055885049139339L, this, configuration, repoPath, repoRoot,
								relativePaths, listener);
					}

					Parcel data = Parcel.obtain();
					Parcel reply = Parcel.obtain();

					try {
						data.writeInterfaceToken("com.bravirex.ui.scm.IExternalGitService");
						if (configuration != null) {
							data.writeInt(1);
							configuration.writeToParcel(data, 0);
						} else {
							data.writeInt(0);
						}

						data.writeString(repoPath);
						data.writeString(repoRoot);
						// A null relativePaths list is written as a null length marker and arrives
						// as null on the Stub side.
						data.writeStringList(relativePaths);
						data.writeStrongBinder(listener != null ? ((IInterface) listener).asBinder() : null);
						if (!this.remote.transact(2, data, reply, 0) && Stub.getDefaultImpl() != null) {
							Stub.getDefaultImpl().addFiles(configuration, repoPath, repoRoot, relativePaths, listener);
							return;
						}

						reply.readException();
					} finally {
						reply.recycle();
						data.recycle();
					}
				} catch (Throwable e) {
					if (errorLogEnabled) {
						Tracer.traceErrorFiveArgs(e, 2639055885049139339L, this, configuration, repoPath, repoRoot,
								relativePaths, listener);
					}

					throw rethrowUnchecked(e);
				}
			}

			@MethodMeta(method = -959563003649174660L)
			@Override
			public void initRepository(GitConfiguration configuration, String path,
					IExternalGitServiceListener listener) {
				try {
					if (traceEnabled) {
						Tracer.traceCallThreeArgs(319902406830217908L, this, configuration, path, listener);
					}

					Parcel data = Parcel.obtain();
					Parcel reply = Parcel.obtain();

					try {
						data.writeInterfaceToken("com.bravirex.ui.scm.IExternalGitService");
						if (configuration != null) {
							data.writeInt(1);
							configuration.writeToParcel(data, 0);
						} else {
							data.writeInt(0);
						}

						data.writeString(path);
						data.writeStrongBinder(listener != null ? ((IInterface) listener).asBinder() : null);
						if (!this.remote.transact(3, data, reply, 0) && Stub.getDefaultImpl() != null) {
							Stub.getDefaultImpl().initRepository(configuration, path, listener);
							return;
						}

						reply.readException();
					} finally {
						reply.recycle();
						data.recycle();
					}
				} catch (Throwable e) {
					if (errorLogEnabled) {
						Tracer.traceErrorThreeArgs(e, 319902406830217908L, this, configuration, path, listener);
					}

					throw rethrowUnchecked(e);
				}
			}

			@MethodMeta(method = -975106165460335091L)
			@Override
			public void pull(GitConfiguration configuration, String repoPath, IExternalGitServiceListener listener) {
				try {
					if (traceEnabled) {
						Tracer.traceCallThreeArgs(339097764690690233L, this, configuration, repoPath, listener);
					}

					Parcel data = Parcel.obtain();
					Parcel reply = Parcel.obtain();

					try {
						data.writeInterfaceToken("com.bravirex.ui.scm.IExternalGitService");
						if (configuration != null) {
							data.writeInt(1);
							configuration.writeToParcel(data, 0);
						} else {
							data.writeInt(0);
						}

						data.writeString(repoPath);
						data.writeStrongBinder(listener != null ? ((IInterface) listener).asBinder() : null);
						if (!this.remote.transact(4, data, reply, 0) && Stub.getDefaultImpl() != null) {
							Stub.getDefaultImpl().pull(configuration, repoPath, listener);
							return;
						}

						reply.readException();
					} finally {
						reply.recycle();
						data.recycle();
					}
				} catch (Throwable e) {
					if (errorLogEnabled) {
						Tracer.traceErrorThreeArgs(e, 339097764690690233L, this, configuration, repoPath, listener);
					}

					throw rethrowUnchecked(e);
				}
			}

			@MethodMeta(method = 1643801893365046937L)
			@Override
			public GitStatus getStatus(String repoPath, IExternalGitServiceListener listener) {
				try {
					if (traceEnabled) {
						Tracer.traceCallTwoArgs(-1809365635902785955L, this, repoPath, listener);
					}

					Parcel data = Parcel.obtain();
					Parcel reply = Parcel.obtain();

					GitStatus status;
					try {
						data.writeInterfaceToken("com.bravirex.ui.scm.IExternalGitService");
						data.writeString(repoPath);
						data.writeStrongBinder(listener != null ? ((IInterface) listener).asBinder() : null);
						// The condition is the inverse of the one in the void methods. The reply
						// is read when transact succeeded or no default exists, and only an
						// unhandled code with a default set takes the delegation path below.
						if (this.remote.transact(5, data, reply, 0) || Stub.getDefaultImpl() == null) {
							reply.readException();
							// Reads the presence marker that Stub wrote before the status, where 0
							// means the implementation returned null.
							if (reply.readInt() != 0) {
								status = GitStatus.CREATOR.createFromParcel(reply);
							} else {
								status = null;
							}

							return status;
						}

						// The delegated result is returned, and the finally block still recycles
						// both parcels first.
						status = Stub.getDefaultImpl().getStatus(repoPath, listener);
					} finally {
						reply.recycle();
						data.recycle();
					}

					return status;
				} catch (Throwable e) {
					if (errorLogEnabled) {
						Tracer.traceErrorTwoArgs(e, -1809365635902785955L, this, repoPath, listener);
					}

					throw rethrowUnchecked(e);
				}
			}

			@MethodMeta(method = 3248068969645957680L)
			@Override
			public void commit(GitConfiguration configuration, String repoPath, List<ModifiedFile> files, String message,
					IExternalGitServiceListener listener) {
				try {
					if (traceEnabled) {
						Tracer.traceCallFiveArgs(-6149407163406511400L, this, configuration, repoPath, files, message,
								listener);
					}

					Parcel data = Parcel.obtain();
					Parcel reply = Parcel.obtain();

					try {
						data.writeInterfaceToken("com.bravirex.ui.scm.IExternalGitService");
						if (configuration != null) {
							data.writeInt(1);
							configuration.writeToParcel(data, 0);
						} else {
							data.writeInt(0);
						}

						data.writeString(repoPath);
						// writeTypedList writes each ModifiedFile in list order with flag 0,
						// matching createTypedArrayList in the commit case of onTransact.
						data.writeTypedList(files);
						data.writeString(message);
						data.writeStrongBinder(listener != null ? ((IInterface) listener).asBinder() : null);
						if (!this.remote.transact(6, data, reply, 0) && Stub.getDefaultImpl() != null) {
							Stub.getDefaultImpl().commit(configuration, repoPath, files, message, listener);
							return;
						}

						reply.readException();
					} finally {
						reply.recycle();
						data.recycle();
					}
				} catch (Throwable e) {
					if (errorLogEnabled) {
						Tracer.traceErrorFiveArgs(e, -6149407163406511400L, this, configuration, repoPath, files, message,
								listener);
					}

					throw rethrowUnchecked(e);
				}
			}

			@MethodMeta(method = 819729935401472465L)
			@Override
			public void discardChanges(String repoPath, List<ModifiedFile> files,
					IExternalGitServiceListener listener) {
				try {
					if (traceEnabled) {
						Tracer.traceCallThreeArgs(-976418872392589067L, this, repoPath, files, listener);
					}

					Parcel data = Parcel.obtain();
					Parcel reply = Parcel.obtain();

					try {
						data.writeInterfaceToken("com.bravirex.ui.scm.IExternalGitService");
						data.writeString(repoPath);
						data.writeTypedList(files);
						data.writeStrongBinder(listener != null ? ((IInterface) listener).asBinder() : null);
						if (!this.remote.transact(7, data, reply, 0) && Stub.getDefaultImpl() != null) {
							Stub.getDefaultImpl().discardChanges(repoPath, files, listener);
							return;
						}

						reply.readException();
					} finally {
						reply.recycle();
						data.recycle();
					}
				} catch (Throwable e) {
					if (errorLogEnabled) {
						Tracer.traceErrorThreeArgs(e, -976418872392589067L, this, repoPath, files, listener);
					}

					throw rethrowUnchecked(e);
				}
			}

			@MethodMeta(method = -749150668582516093L)
			@Override
			public String diffFile(String repoPath, String filePath, IExternalGitServiceListener listener) {
				try {
					if (traceEnabled) {
						Tracer.traceCallThreeArgs(4264474588894135359L, this, repoPath, filePath, listener);
					}

					Parcel data = Parcel.obtain();
					Parcel reply = Parcel.obtain();

					String result;
					try {
						data.writeInterfaceToken("com.bravirex.ui.scm.IExternalGitService");
						data.writeString(repoPath);
						data.writeString(filePath);
						data.writeStrongBinder(listener != null ? ((IInterface) listener).asBinder() : null);
						// This uses the same inverted test as getStatus, returning the diff read
						// from the reply or else the default implementation's answer.
						if (this.remote.transact(8, data, reply, 0) || Stub.getDefaultImpl() == null) {
							reply.readException();
							String diff = reply.readString();
							return diff;
						}

						result = Stub.getDefaultImpl().diffFile(repoPath, filePath, listener);
					} finally {
						reply.recycle();
						data.recycle();
					}

					return result;
				} catch (Throwable e) {
					if (errorLogEnabled) {
						Tracer.traceErrorThreeArgs(e, 4264474588894135359L, this, repoPath, filePath, listener);
					}

					throw rethrowUnchecked(e);
				}
			}

			@MethodMeta(method = 44652222642869856L)
			@Override
			public String getRepositoryRoot(String path, IExternalGitServiceListener listener) {
				try {
					if (traceEnabled) {
						Tracer.traceCallTwoArgs(6066178735860375888L, this, path, listener);
					}

					Parcel data = Parcel.obtain();
					Parcel reply = Parcel.obtain();

					String result;
					try {
						data.writeInterfaceToken("com.bravirex.ui.scm.IExternalGitService");
						data.writeString(path);
						data.writeStrongBinder(listener != null ? ((IInterface) listener).asBinder() : null);
						if (this.remote.transact(9, data, reply, 0) || Stub.getDefaultImpl() == null) {
							reply.readException();
							String repositoryRoot = reply.readString();
							return repositoryRoot;
						}

						result = Stub.getDefaultImpl().getRepositoryRoot(path, listener);
					} finally {
						reply.recycle();
						data.recycle();
					}

					return result;
				} catch (Throwable e) {
					if (errorLogEnabled) {
						Tracer.traceErrorTwoArgs(e, 6066178735860375888L, this, path, listener);
					}

					throw rethrowUnchecked(e);
				}
			}

			@MethodMeta(method = -3900999530318109915L)
			@Override
			public List<String> listBranches(String repoPath, IExternalGitServiceListener listener) {
				try {
					if (traceEnabled) {
						Tracer.traceCallTwoArgs(1814645037757693665L, this, repoPath, listener);
					}

					Parcel data = Parcel.obtain();
					Parcel reply = Parcel.obtain();

					List<String> result;
					try {
						data.writeInterfaceToken("com.bravirex.ui.scm.IExternalGitService");
						data.writeString(repoPath);
						data.writeStrongBinder(listener != null ? ((IInterface) listener).asBinder() : null);
						if (this.remote.transact(10, data, reply, 0) || Stub.getDefaultImpl() == null) {
							reply.readException();
							// createStringArrayList yields a new ArrayList, or null if the Stub
							// side wrote a null list.
							ArrayList<String> branches = reply.createStringArrayList();
							return branches;
						}

						result = Stub.getDefaultImpl().listBranches(repoPath, listener);
					} finally {
						reply.recycle();
						data.recycle();
					}

					return result;
				} catch (Throwable e) {
					if (errorLogEnabled) {
						Tracer.traceErrorTwoArgs(e, 1814645037757693665L, this, repoPath, listener);
					}

					throw rethrowUnchecked(e);
				}
			}

			@MethodMeta(method = -1959386449490710305L)
			@Override
			public void createBranch(String repoPath, String branchName, IExternalGitServiceListener listener) {
				try {
					if (traceEnabled) {
						Tracer.traceCallThreeArgs(2354652673308857915L, this, repoPath, branchName, listener);
					}

					Parcel data = Parcel.obtain();
					Parcel reply = Parcel.obtain();

					try {
						data.writeInterfaceToken("com.bravirex.ui.scm.IExternalGitService");
						data.writeString(repoPath);
						data.writeString(branchName);
						data.writeStrongBinder(listener != null ? ((IInterface) listener).asBinder() : null);
						if (!this.remote.transact(11, data, reply, 0) && Stub.getDefaultImpl() != null) {
							Stub.getDefaultImpl().createBranch(repoPath, branchName, listener);
							return;
						}

						reply.readException();
					} finally {
						reply.recycle();
						data.recycle();
					}
				} catch (Throwable e) {
					if (errorLogEnabled) {
						Tracer.traceErrorThreeArgs(e, 2354652673308857915L, this, repoPath, branchName, listener);
					}

					throw rethrowUnchecked(e);
				}
			}

			@MethodMeta(method = -6668198295154216236L)
			@Override
			public void addRemote(String repoPath, String remoteName, String url, IExternalGitServiceListener listener) {
				try {
					if (traceEnabled) {
						Tracer.traceCallFourArgs(3120820564058405052L, this, repoPath, remoteName, url, listener);
					}

					Parcel data = Parcel.obtain();
					Parcel reply = Parcel.obtain();

					try {
						data.writeInterfaceToken("com.bravirex.ui.scm.IExternalGitService");
						data.writeString(repoPath);
						data.writeString(remoteName);
						data.writeString(url);
						data.writeStrongBinder(listener != null ? ((IInterface) listener).asBinder() : null);
						if (!this.remote.transact(12, data, reply, 0) && Stub.getDefaultImpl() != null) {
							Stub.getDefaultImpl().addRemote(repoPath, remoteName, url, listener);
							return;
						}

						reply.readException();
					} finally {
						reply.recycle();
						data.recycle();
					}
				} catch (Throwable e) {
					if (errorLogEnabled) {
						Tracer.traceErrorFourArgs(e, 3120820564058405052L, this, repoPath, remoteName, url, listener);
					}

					throw rethrowUnchecked(e);
				}
			}

			@MethodMeta(method = -2577002191322722905L)
			@Override
			public void checkout(String repoPath, String branchName, IExternalGitServiceListener listener) {
				try {
					if (traceEnabled) {
						Tracer.traceCallThreeArgs(-6551050206396694749L, this, repoPath, branchName, listener);
					}

					Parcel data = Parcel.obtain();
					Parcel reply = Parcel.obtain();

					try {
						data.writeInterfaceToken("com.bravirex.ui.scm.IExternalGitService");
						data.writeString(repoPath);
						data.writeString(branchName);
						data.writeStrongBinder(listener != null ? ((IInterface) listener).asBinder() : null);
						if (!this.remote.transact(13, data, reply, 0) && Stub.getDefaultImpl() != null) {
							Stub.getDefaultImpl().checkout(repoPath, branchName, listener);
							return;
						}

						reply.readException();
					} finally {
						reply.recycle();
						data.recycle();
					}
				} catch (Throwable e) {
					if (errorLogEnabled) {
						Tracer.traceErrorThreeArgs(e, -6551050206396694749L, this, repoPath, branchName, listener);
					}

					throw rethrowUnchecked(e);
				}
			}

			@MethodMeta(method = -731555501591008680L)
			@Override
			public void deleteBranch(String repoPath, String branchName, IExternalGitServiceListener listener) {
				try {
					if (traceEnabled) {
						Tracer.traceCallThreeArgs(303983472959727848L, this, repoPath, branchName, listener);
					}

					Parcel data = Parcel.obtain();
					Parcel reply = Parcel.obtain();

					try {
						data.writeInterfaceToken("com.bravirex.ui.scm.IExternalGitService");
						data.writeString(repoPath);
						data.writeString(branchName);
						data.writeStrongBinder(listener != null ? ((IInterface) listener).asBinder() : null);
						if (!this.remote.transact(14, data, reply, 0) && Stub.getDefaultImpl() != null) {
							Stub.getDefaultImpl().deleteBranch(repoPath, branchName, listener);
							return;
						}

						reply.readException();
					} finally {
						reply.recycle();
						data.recycle();
					}
				} catch (Throwable e) {
					if (errorLogEnabled) {
						Tracer.traceErrorThreeArgs(e, 303983472959727848L, this, repoPath, branchName, listener);
					}

					throw rethrowUnchecked(e);
				}
			}

			@MethodMeta(method = 2176902323237025313L)
			@Override
			public void cancel() {
				try {
					if (traceEnabled) {
						Tracer.traceCall(862614032023307533L, this);
					}

					// Only a data parcel is obtained, because a one-way call has no reply to read.
					Parcel data = Parcel.obtain();

					try {
						data.writeInterfaceToken("com.bravirex.ui.scm.IExternalGitService");
						// Flag 1 is IBinder.FLAG_ONEWAY: transact returns without waiting and no
						// reply parcel is passed. As a result there is no readException, and
						// exceptions thrown by the implementation's cancel never come back to this
						// caller.
						if (!this.remote.transact(15, data, null, 1) && Stub.getDefaultImpl() != null) {
							Stub.getDefaultImpl().cancel();
							return;
						}
					} finally {
						data.recycle();
					}
				} catch (Throwable e) {
					if (errorLogEnabled) {
						Tracer.traceError(e, 862614032023307533L, this);
					}

					throw rethrowUnchecked(e);
				}
			}

			/**
			 * Returns the wrapped remote binder, so passing this Proxy across Binder sends the
			 * original remote object.
			 */
			@MethodMeta(method = 568813924485905517L)
			@Override
			public IBinder asBinder() {
				IBinder binder;
				try {
					if (traceEnabled) {
						Tracer.traceCall(-3648047990704426287L, this);
					}

					binder = this.remote;
				} catch (Throwable e) {
					if (errorLogEnabled) {
						Tracer.traceError(e, -3648047990704426287L, this);
					}

					throw e;
				}

				return binder;
			}

			// Rethrows any throwable unchecked, since the interface methods declare no RemoteException
			@SuppressWarnings("unchecked")
			private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
				// At the call site T is inferred as RuntimeException, so checked throwables such
				// as RemoteException escape methods that do not declare them. The cast is
				// unchecked and erased, so the original object is thrown unchanged.
				throw (T) thrown;
			}
		}
	}

	/**
	 * Sent as transaction 5. A null return travels as a lone 0 marker and comes back as null.
	 */
	@MethodMeta(method = -3153634784062699985L)
	GitStatus getStatus(String repoPath, IExternalGitServiceListener listener);

	/**
	 * Sent as transaction 2. The configuration may be null, and relativePaths is carried as a
	 * string list.
	 */
	@MethodMeta(method = -2662716962336988123L)
	void addFiles(GitConfiguration configuration, String repoPath, String repoRoot, List<String> relativePaths,
			IExternalGitServiceListener listener);

	/**
	 * Sent as transaction 6. The files are sent in list order and rebuilt by ModifiedFile.CREATOR
	 * on the receiving side.
	 */
	@MethodMeta(method = 6873839109583601184L)
	void commit(GitConfiguration configuration, String repoPath, List<ModifiedFile> files, String message,
			IExternalGitServiceListener listener);

	/**
	 * Sent as transaction 11. It carries only strings and the listener, with no configuration.
	 */
	@MethodMeta(method = 216151520902554057L)
	void createBranch(String repoPath, String branchName, IExternalGitServiceListener listener);

	/**
	 * Sent as transaction 12. The three strings are read back in the order repoPath, remoteName,
	 * url, so swapping parameters here requires the same swap in both Stub and Proxy.
	 */
	@MethodMeta(method = 6210650005721154216L)
	void addRemote(String repoPath, String remoteName, String url, IExternalGitServiceListener listener);

	/**
	 * Sent as transaction 15, the only one-way call. The caller does not wait, and nothing is
	 * returned or thrown back from the implementation.
	 */
	@MethodMeta(method = -1013216783082053245L)
	void cancel();

	/**
	 * Sent as transaction 4. It has the same argument layout as initRepository: a configuration
	 * marker, then one path string and the listener.
	 */
	@MethodMeta(method = 434104117631027415L)
	void pull(GitConfiguration configuration, String repoPath, IExternalGitServiceListener listener);

	/**
	 * Sent as transaction 8. The diff text comes back as a string, which may be null.
	 */
	@MethodMeta(method = 355378541389021605L)
	String diffFile(String repoPath, String filePath, IExternalGitServiceListener listener);

	/**
	 * Sent as transaction 1, and it is the only operation with three strings after the
	 * configuration.
	 */
	@MethodMeta(method = -4645099607554982816L)
	void cloneRepository(GitConfiguration configuration, String url, String targetDir, String branch,
			IExternalGitServiceListener listener);

	/**
	 * Sent as transaction 9. It returns a single string read straight from the reply.
	 */
	@MethodMeta(method = -87878951498112728L)
	String getRepositoryRoot(String path, IExternalGitServiceListener listener);

	/**
	 * Sent as transaction 10. The list returned by Proxy is a fresh ArrayList built from the
	 * reply, or null.
	 */
	@MethodMeta(method = -2555885116782656217L)
	List<String> listBranches(String repoPath, IExternalGitServiceListener listener);

	/**
	 * Sent as transaction 3. It takes a configuration that may be null.
	 */
	@MethodMeta(method = 414163490444359808L)
	void initRepository(GitConfiguration configuration, String path, IExternalGitServiceListener listener);

	/**
	 * Sent as transaction 14. It has the same layout as createBranch and checkout: two strings,
	 * then the listener.
	 */
	@MethodMeta(method = -937363183473978252L)
	void deleteBranch(String repoPath, String branchName, IExternalGitServiceListener listener);

	/**
	 * Sent as transaction 13. On the wire the branch name follows the repository path.
	 */
	@MethodMeta(method = -6201317756672944507L)
	void checkout(String repoPath, String branchName, IExternalGitServiceListener listener);

	/**
	 * Sent as transaction 7. Unlike commit it sends no configuration and no message, only the
	 * path, the files and the listener.
	 */
	@MethodMeta(method = 2699703980419356531L)
	void discardChanges(String repoPath, List<ModifiedFile> files, IExternalGitServiceListener listener);
}
