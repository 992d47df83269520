/*
 * Carries code-completion callbacks across a Binder boundary. A caller gets a listener from
 * Stub.asInterface, which returns the Stub itself when the binder is in the same process.
 * Otherwise it returns a Proxy that writes each call's arguments into a Parcel and sends them as a
 * numbered transaction. On the receiving side, Stub.onTransact checks the interface token, reads
 * the arguments back in the same order and calls the matching abstract method. If a transaction is
 * not handled and Proxy.defaultImpl is non-null, the Proxy delivers the call to that object
 * instead.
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

import java.util.List;

/**
 * Callback for completion results across a Binder boundary. Stub receives calls and dispatches them
 * to the implementation, and Proxy parcels them to a remote binder.
 */
@ClassMeta(clazz=-5959362661312958605L, user=true, container=-5959362661312958605L)
public interface ICodeCompletionListener extends IInterface {

	/**
	 * Sent as transaction 1. The Proxy passes FLAG_ONEWAY and no reply parcel, so the caller does
	 * not wait and remote exceptions never come back to it.
	 */
	@MethodMeta(method=-488276438826645615L)
	public abstract void onCompletionStarted(String prefix, long seq, int offset, int delta);

	/**
	 * Sent as transaction 4. The item may be null; a leading presence flag tells the receiver
	 * whether a SourceEntity follows.
	 */
	@MethodMeta(method=-4063934693967167580L)
	public abstract void onCompletionItem(String prefix, long seq, int offset, int delta, int count,
			SourceEntity item, String kind);

	/**
	 * Sent as transaction 2 with no arguments. The caller blocks until the receiver returns and
	 * rethrows any exception it reports.
	 */
	@MethodMeta(method=-5431725267019910640L)
	public abstract void onCompletionFinished();

	/**
	 * Sent as transaction 3. The list goes through Parcel.writeList and comes back through
	 * readArrayList, so every element must be a type Parcel can write.
	 */
	@MethodMeta(method=-2248310031202146065L)
	public abstract void onCompletionsReady(List list);

	/**
	 * Receiving-side base class. An implementation subclasses it and supplies the four callbacks,
	 * which onTransact calls after unpacking each parcel.
	 */
	@ClassMeta(clazz=636510100397657319L, user=true, container=636510100397657319L)
	public static abstract class Stub extends Binder implements ICodeCompletionListener {

		@MethodMeta(method=-2762524610805867397L)
		public Stub() {
			try {
				if (DEBUG) {
					Tracer.enter(-103535347972648032L, null);
				}
				// Registers this object under the descriptor, so queryLocalInterface in
				// asInterface can find it for in-process callers.
				attachInterface(this, "com.bravirex.engine.service.ICodeCompletionListener");
			} catch (Throwable e) {
				if (TRACE) {
					Tracer.fail(e, -103535347972648032L, null);
				}
				throw e;
			}
		}

		@MethodMeta(method=-1981667394882998920L)
		public static ICodeCompletionListener asInterface(IBinder iBinder) {
			try {
				if (DEBUG) {
					Tracer.enterWithArg(-1509738585364517119L, null, iBinder);
				}
		        // A null binder yields a null listener rather than a Proxy around nothing.
		        if (iBinder == null) {
		            return null;
		        }
		        // Within the same process this returns the Stub itself, so calls skip parceling
		        // entirely. Only a remote binder gets wrapped in a Proxy.
		        IInterface iInterface = iBinder.queryLocalInterface("com.bravirex.engine.service.ICodeCompletionListener");
		        // A local object registered under the descriptor but not implementing this
		        // interface falls through and is wrapped in a Proxy.
		        if (iInterface != null && iInterface instanceof ICodeCompletionListener) {
		            return (ICodeCompletionListener) iInterface;
		        }
		        return new Proxy(iBinder);
			} catch (Throwable e) {
				if (TRACE) {
					Tracer.failWithArg(e, -1509738585364517119L, null, iBinder);
				}
				throw e;
			}
	    }

		@Override
		@MethodMeta(method=-1647301021655456565L)
		public IBinder asBinder() {
			try {
				if (DEBUG) {
					Tracer.enter(326068616151350860L, this);
				}
				// The Stub is itself the Binder, so it returns itself.
				return this;
			} catch (Throwable e) {
				if (TRACE) {
					Tracer.fail(e, 326068616151350860L, this);
				}
				throw e;
			}
		}

		@MethodMeta(method=-80328516987466188L)
		public static ICodeCompletionListener getDefaultImpl() {
			try {
				if (DEBUG) {
					Tracer.enter(-1161397478184315953L, null);
				}
				// Returns whatever is stored in Proxy.defaultImpl, which is null until something
				// assigns it.
				return Proxy.defaultImpl;
			} catch (Throwable e) {
				if (TRACE) {
					Tracer.fail(e, -1161397478184315953L, null);
				}
				throw e;
			}
		}

		@Override
		@MethodMeta(method=-422489000073423360L)
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			try {
				if (DEBUG) {
					Tracer.enterWithArgs(194022139227402401L, this, new Integer(code), data, reply, new Integer(flags));
				}
				switch (code) {
				// Answers the framework's descriptor query with the same string used for the
				// interface token.
				case INTERFACE_TRANSACTION:
					reply.writeString("com.bravirex.engine.service.ICodeCompletionListener");
					return true;
				// Nothing is written to the reply, because the sender used a one-way call with no
				// reply parcel.
				case 1:
		            // Checks the token the Proxy writes first. A mismatched caller fails here,
		            // before any argument is read.
		            data.enforceInterface("com.bravirex.engine.service.ICodeCompletionListener");
		            onCompletionStarted(data.readString(), data.readLong(), data.readInt(), data.readInt());
		            return true;
		        case 2:
		            data.enforceInterface("com.bravirex.engine.service.ICodeCompletionListener");
		            onCompletionFinished();
		            reply.writeNoException();
		            return true;
		        case 3:
		            data.enforceInterface("com.bravirex.engine.service.ICodeCompletionListener");
		            // Uses the class loader of the concrete Stub subclass to resolve the list's
		            // parcelable elements.
		            onCompletionsReady(data.readArrayList(this.getClass().getClassLoader()));
		            reply.writeNoException();
		            return true;
		        case 4:
		            data.enforceInterface("com.bravirex.engine.service.ICodeCompletionListener");
		            // The read order must match the write order in Proxy.onCompletionItem: a
		            // string, a long, three ints, a presence flag, an optional SourceEntity, then
		            // a string. The third and fourth ints arrive in the Proxy's offset and delta
		            // positions.
		            String prefix = data.readString();
		            long seq = data.readLong();
		            int endOffset = data.readInt();
		            int caretOffset = data.readInt();
		            int count = data.readInt();
		            SourceEntity item;
		            // If the flag is 1, CREATOR reads the entity from the following bytes. If it
		            // is 0, item stays null and the next read is the final string.
		            if (data.readInt() != 0) {
		                item = SourceEntity.CREATOR.createFromParcel(data);
		            } else {
		                item = null;
		            }
		            onCompletionItem(prefix, seq, endOffset, caretOffset, count, item, data.readString());
		            reply.writeNoException();
		            return true;
				default:
					// Binder's default handles other system codes and returns false for unknown
					// ones. That false is what a Proxy sees as an unhandled transaction.
					return super.onTransact(code, data, reply, flags);
				}
			} catch (Throwable e) {
				if (TRACE) {
					Tracer.failWithArgs(e, 194022139227402401L, this, new Integer(code), data, reply, new Integer(flags));
				}
				throw e;
			}
		}

	    /**
	     * DEBUG gates entry tracing and TRACE gates failure tracing. Neither is assigned in this
	     * file, so both start false.
	     */
	    @TraceFlag
	    private static boolean DEBUG;
	    @ErrorFlag
	    private static boolean TRACE;

		static {
			// Runs once, when the class loads.
			Tracer.register(Stub.class);
		}

		@ClassMeta(clazz=4364956681717562459L, user=true, container=4364956681717562459L)
		private static class Proxy implements ICodeCompletionListener {

			@ErrorFlag
			private static boolean TRACE;
			@TraceFlag
			private static boolean DEBUG;
			@FieldMeta(field=1631982065026142648L)
			public static ICodeCompletionListener defaultImpl;
			@FieldMeta(field=-3459046082940213659L)
			private IBinder remote;

			static {
				Tracer.register(Proxy.class);
			}

			@MethodMeta(method=161464855926417607L)
			Proxy(IBinder iBinder) {
				try {
					if (DEBUG) {
						Tracer.enterWithArg(-2614232457135053832L, null, iBinder);
					}
					remote = iBinder;
				} catch (Throwable e) {
					if (TRACE) {
						Tracer.failWithArg(e, -2614232457135053832L, null, iBinder);
					}
					throw e;
				}
			}

			@Override
			@MethodMeta(method=106183948412491457L)
			public IBinder asBinder() {
				try {
					if (DEBUG) {
						Tracer.enter(-2399800017783731968L, this);
					}
					return remote;
				} catch (Throwable e) {
					if (TRACE) {
						Tracer.fail(e, -2399800017783731968L, this);
					}
					throw e;
				}
			}

			@Override
			@MethodMeta(method=-3966296240187620096L)
			public void onCompletionStarted(String prefix, long seq, int offset, int delta) {
				try {
					if (DEBUG) {
						Tracer.enterWithArgs(-1170139112213791671L, this, prefix, new Long(seq), new Integer(offset),
								new Integer(delta));
					}
					// Parcels come from a pool. The finally block returns them even if transact
					// throws.
					Parcel data = Parcel.obtain();
			        try {
			            data.writeInterfaceToken("com.bravirex.engine.service.ICodeCompletionListener"); //$NON-NLS-1$
			            data.writeString(prefix);
			            data.writeLong(seq);
			            data.writeInt(offset);
			            data.writeInt(delta);
			            // transact returns false when the receiver does not handle the code; only
			            // then is the default implementation tried.
			            boolean status = remote.transact(1, data, null, IBinder.FLAG_ONEWAY);
			            if (!status && Stub.getDefaultImpl() != null) {
			                Stub.getDefaultImpl().onCompletionStarted(prefix, seq, offset, delta);
			                return;
			            }
			        } finally {
			            data.recycle();
			        }
				} catch (Throwable e) {
					if (TRACE) {
						Tracer.failWithArgs(e, -1170139112213791671L, this, prefix, new Long(seq), new Integer(offset),
								new Integer(delta));
					}
					// RemoteException is checked, but the interface methods declare nothing.
					// sneakyThrow lets it escape unchanged, and the throw keyword tells the
					// compiler that control ends here.
					throw sneakyThrow(e);
				}
			}

			@Override
			@MethodMeta(method=-281920030875862379L)
			public void onCompletionFinished() {
				try {
					if (DEBUG) {
						Tracer.enter(7276064415114448888L, this);
					}
					Parcel data = Parcel.obtain();
			        Parcel reply = Parcel.obtain();
			        try {
			            data.writeInterfaceToken("com.bravirex.engine.service.ICodeCompletionListener"); //$NON-NLS-1$
			            // Flag 0 makes this a blocking call that fills the reply parcel.
			            boolean status = remote.transact(2, data, reply, 0);
			            if (!status && Stub.getDefaultImpl() != null) {
			                Stub.getDefaultImpl().onCompletionFinished();
			                return;
			            }
			            // Rethrows an exception the receiver wrote into the reply. The Stub's
			            // writeNoException makes this a no-op on success.
			            reply.readException();
			        } finally {
			            reply.recycle();
			            data.recycle();
			        }
				} catch (Throwable e) {
					if (TRACE) {
						Tracer.fail(e, 7276064415114448888L, this);
					}
					throw sneakyThrow(e);
				}
			}

			@Override
			@MethodMeta(method=2231263262757348972L)
			public void onCompletionsReady(List items) {
				try {
					if (DEBUG) {
						Tracer.enterWithArg(1097041912497978175L, this, items);
					}
					Parcel data = Parcel.obtain();
			        Parcel reply = Parcel.obtain();
			        try {
			            data.writeInterfaceToken("com.bravirex.engine.service.ICodeCompletionListener"); //$NON-NLS-1$
			            // The list must be written after the token and before transact, in the
			            // position where onTransact reads it with readArrayList.
			            data.writeList(items);
			            boolean status = remote.transact(3, data, reply, 0);
			            if (!status && Stub.getDefaultImpl() != null) {
			                Stub.getDefaultImpl().onCompletionsReady(items);
			                return;
			            }
			            reply.readException();
			        } finally {
			            reply.recycle();
			            data.recycle();
			        }
				} catch (Throwable e) {
					if (TRACE) {
						Tracer.failWithArg(e, 1097041912497978175L, this, items);
					}
					throw sneakyThrow(e);
				}

			}

			@Override
			@MethodMeta(method=737911287991044393L)
			public void onCompletionItem(String prefix, long seq, int offset, int delta, int count,
					SourceEntity item, String parameters) {
				try {
					if (DEBUG) {
						Long seqValue = new Long(seq);
						Integer offsetValue = new Integer(offset);
						Integer deltaValue = new Integer(delta);
						Integer countValue = new Integer(count);
						Tracer.enterWithArray(2679379762904078000L, this,
								new Object[]{prefix, seqValue, offsetValue, deltaValue, countValue, item, parameters});
					}
					Parcel data = Parcel.obtain();
			        Parcel reply = Parcel.obtain();
			        try {
			            // The write order here is the contract the Stub's case 4 reads back field
			            // by field. Changing either side alone shifts every later value.
			            data.writeInterfaceToken("com.bravirex.engine.service.ICodeCompletionListener"); //$NON-NLS-1$
			            data.writeString(prefix);
			            data.writeLong(seq);
			            data.writeInt(offset);
			            data.writeInt(delta);
			            data.writeInt(count);
			            // Writes 1 or 0 as the presence flag, so the receiver knows whether to
			            // call SourceEntity.CREATOR.
			            if (item != null) {
			                data.writeInt(1);
			                item.writeToParcel(data, 0);
			            } else {
			                data.writeInt(0);
			            }
			            // On the receiving side this last string is passed as the kind argument.
			            data.writeString(parameters);
			            boolean status = remote.transact(4, data, reply, 0);
			            if (!status && Stub.getDefaultImpl() != null) {
			                Stub.getDefaultImpl().onCompletionItem(prefix, seq, offset, delta, count, item,
			                        parameters);
			                return;
			            }
			            reply.readException();
			        } finally {
			            reply.recycle();
			            data.recycle();
			        }
				} catch (Throwable e) {
					if (TRACE) {
						Tracer.failWithArray(e, 2679379762904078000L, this,
								new Object[]{prefix, new Long(seq), new Integer(offset), new Integer(delta),
								new Integer(count), item, parameters});
					}
					throw sneakyThrow(e);
				}

			}

			// Rethrows any throwable without declaring it.
			private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
				throw (T) thrown;
			}

		}

	}

}
