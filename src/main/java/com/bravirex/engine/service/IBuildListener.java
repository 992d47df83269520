/*
 * Binder interface for reporting the outcome of a build across processes. A receiver subclasses
 * Stub, whose onTransact decodes incoming transactions and calls onBuildDone or buildFailed. A
 * sender gets an IBuildListener through Stub.asInterface, which returns the local object in the
 * same process or wraps a remote binder in Proxy. Proxy writes the arguments into a Parcel and
 * sends a one-way transaction. The descriptor string, the transaction codes and the argument order
 * that Proxy writes must match what onTransact reads.
 */
package com.bravirex.engine.service;

import abcd.ClassMeta;
import abcd.FieldMeta;
import abcd.MethodMeta;
import abcd.TraceFlag;
import abcd.ErrorFlag;
import abcd.Tracer;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

@ClassMeta(clazz = 403576135500887392L, container = 403576135500887392L, user = true)
public interface IBuildListener extends android.os.IInterface
{
	/** Local-side IPC implementation stub class. */
	@ClassMeta(clazz = 42054889497653200L, container = 42054889497653200L, user = true)	public abstract class Stub extends android.os.Binder implements IBuildListener
	{
		static
		{
			Tracer.registerClass(IBuildListener.Stub.class);
		}
		
		/** Construct the stub and attach it to the interface. */
		@MethodMeta(method = -1281339763056096300L)	public Stub()
		{
			super();
			try
			{
				if (traceEnabled)
				{
					Tracer.traceEntry(60283444419976128L, null);
				}
				// Registering the descriptor lets queryLocalInterface on this binder return the
				// stub itself, which asInterface relies on to skip the proxy within one process.
				this.attachInterface(this, "com.bravirex.engine.service.IBuildListener");
			}
			catch (Throwable e)
			{
				if (errorTraceEnabled)
				{
					Tracer.traceException(e, 60283444419976128L, null);
				}
				throw e;
			}
		}
		
		/**
		 * Cast an IBinder object into an com.bravirex.engine.service.IBuildListener interface, generating a proxy if needed.
		 */
		@MethodMeta(method = -1834711586796520575L)	public static IBuildListener asInterface(final android.os.IBinder obj)
		{
			try
			{
				if (traceEnabled)
				{
					Tracer.traceEntryWithArg(-1672377482009189835L, null, obj);
				}
				final IBuildListener result;
				// A null binder maps to a null listener instead of a proxy.
				if (obj == null)
				{
					result = null;
				}
				else
				{
					final IInterface iin = obj.queryLocalInterface("com.bravirex.engine.service.IBuildListener");
					// A local object with the matching descriptor is returned directly, so calls
					// stay plain method calls. Anything else, including a binder from another
					// process, is wrapped in a Proxy.
					if (((iin != null) && (iin instanceof IBuildListener)))
					{
						result = ((IBuildListener)iin);
					}
					else
					{
						result = new Proxy(obj);
					}
				}
				return result;
			}
			catch (Throwable e)
			{
				if (errorTraceEnabled)
				{
					Tracer.traceExceptionWithArg(e, -1672377482009189835L, null, obj);
				}
				throw e;
			}
		}
		
		@MethodMeta(method = -2344973580020688165L)	public static IBuildListener getDefaultImpl()
		{
			try
			{
				if (traceEnabled)
				{
					Tracer.traceEntry(-4614471217196617509L, null);
				}
				// Returns whatever is stored in Proxy.defaultImpl, possibly null. The proxy
				// methods fall back to it when a transaction is not delivered.
				return Stub.Proxy.defaultImpl;
			}
			catch (Throwable e)
			{
				if (errorTraceEnabled)
				{
					Tracer.traceException(e, -4614471217196617509L, null);
				}
				throw e;
			}
		}
		
		@Override
		@MethodMeta(method = 545360397154300800L)	public IBinder asBinder()
		{
			try
			{
				if (traceEnabled)
				{
					Tracer.traceEntry(-1429011944591335500L, this);
				}
				return this;
			}
			catch (Throwable e)
			{
				if (errorTraceEnabled)
				{
					Tracer.traceException(e, -1429011944591335500L, this);
				}
				throw e;
			}
		}
		
		@Override
		@MethodMeta(method = -1927155016170008415L)	public boolean onTransact(final int code, final Parcel data, final Parcel reply, final int flags)
		{
			try
			{
				if (traceEnabled)
				{
					Tracer.traceEntryWithFourArgs(3833250558657145125L, this, new Integer(code), data, reply, new Integer(flags));
				}
				final java.lang.String descriptor = "com.bravirex.engine.service.IBuildListener";
				switch (code)
				{
					// The system's descriptor query is answered with the interface name, so
					// callers can check which interface this binder serves.
					case INTERFACE_TRANSACTION:
					{
						reply.writeString(descriptor);
						return true;
					}
					case 1:
					{
						// enforceInterface checks the token that Proxy wrote first, and throws if
						// it names a different interface, before any argument is read.
						data.enforceInterface(descriptor);
						// The boolean travels as an int: any nonzero value reads as true, matching
						// Proxy writing 1 or 0.
						final boolean _arg0 = (0 != data.readInt());
						this.onBuildDone(_arg0);
						return true;
					}
					case 2:
					{
						data.enforceInterface(descriptor);
						final java.lang.String _arg00 = data.readString();
						this.buildFailed(_arg00);
						return true;
					}
					default:
					{
						// Unknown codes go to Binder's own handling, which covers the other system
						// transactions and otherwise reports the code as unhandled.
						return super.onTransact(code, data, reply, flags);
					}
				}
			}
			catch (Throwable e)
			{
				if (errorTraceEnabled)
				{
					Tracer.traceExceptionWithFourArgs(e, 3833250558657145125L, this, new Integer(code), data, reply, new Integer(flags));
				}
				// Rethrows the original throwable unchanged after tracing, since this override
				// declares no checked exceptions.
				throw Stub.<RuntimeException>sneakyThrow(e);
			}
		}
		
		/** Rethrows the given throwable without declaring checked exceptions such as RemoteException. */
		@SuppressWarnings("unchecked")
		private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T
		{
			throw (T)thrown;
		}
		
		@ClassMeta(clazz = -7701921321901117432L, container = -7701921321901117432L, user = true)	private static class Proxy implements IBuildListener
		{
			static
			{
				Tracer.registerClass(Proxy.class);
			}
			
			/**
			 * Keeps the remote binder; every call becomes a transaction on it.
			 */
			@MethodMeta(method = 11157291841056480L)	Proxy(final android.os.IBinder remote)
			{
				super();
				try
				{
					if (traceEnabled)
					{
						Tracer.traceEntryWithArg(-4260289474826492848L, null, remote);
					}
					this.remote = remote;
				}
				catch (Throwable e)
				{
					if (errorTraceEnabled)
					{
						Tracer.traceExceptionWithArg(e, -4260289474826492848L, null, remote);
					}
					throw e;
				}
			}
			
			@Override
			@MethodMeta(method = -2917983221238082960L)	public android.os.IBinder asBinder()
			{
				try
				{
					if (traceEnabled)
					{
						Tracer.traceEntry(-2871415414103916128L, this);
					}
					return this.remote;
				}
				catch (Throwable e)
				{
					if (errorTraceEnabled)
					{
						Tracer.traceException(e, -2871415414103916128L, this);
					}
					throw e;
				}
			}
			
			@Override
			@MethodMeta(method = -612027008429993275L)	public void onBuildDone(final boolean isSucceeded)
			{
				try
				{
					if (traceEnabled)
					{
						Tracer.traceEntryWithBoolean(2300038400124412545L, this, isSucceeded);
					}
					// Parcels come from a pool, and the finally block returns this one by recycle
					// even if writing or sending throws.
					final android.os.Parcel _data = android.os.Parcel.obtain();
					try
					{
						_data.writeInterfaceToken("com.bravirex.engine.service.IBuildListener");
						_data.writeInt(((isSucceeded) ? 1 : 0));
						// One-way with a null reply: the call returns without waiting for the
						// receiver, and exceptions thrown by the receiver are not reported back
						// here.
						final boolean _status = this.remote.transact(1, _data, null, android.os.IBinder.FLAG_ONEWAY);
						// transact returns false when the code is not handled. The call then goes
						// to defaultImpl if one is set; otherwise it is dropped.
						if ((!_status) && (Stub.getDefaultImpl() != null))
						{
							Stub.getDefaultImpl().onBuildDone(isSucceeded);
						}
					}
					finally
					{
						_data.recycle();
					}
				}
				catch (Throwable e)
				{
					if (errorTraceEnabled)
					{
						Tracer.traceExceptionWithArg(e, 2300038400124412545L, this, new Boolean(isSucceeded));
					}
					throw Stub.<RuntimeException>sneakyThrow(e);
				}
			}
			
			@Override
			@MethodMeta(method = -2835581724469952016L)	public void buildFailed(final java.lang.String message)
			{
				try
				{
					if (traceEnabled)
					{
						Tracer.traceEntryWithArg(1886364467228981740L, this, message);
					}
					final android.os.Parcel _data = android.os.Parcel.obtain();
					try
					{
						_data.writeInterfaceToken("com.bravirex.engine.service.IBuildListener");
						_data.writeString(message);
						// Code 2 selects buildFailed on the receiving side. The string is read
						// back with readString, so a null message arrives as null.
						final boolean _status = this.remote.transact(2, _data, null, android.os.IBinder.FLAG_ONEWAY);
						if ((!_status) && (Stub.getDefaultImpl() != null))
						{
							Stub.getDefaultImpl().buildFailed(message);
						}
					}
					finally
					{
						_data.recycle();
					}
				}
				catch (Throwable e)
				{
					if (errorTraceEnabled)
					{
						Tracer.traceExceptionWithArg(e, 1886364467228981740L, this, message);
					}
					throw Stub.<RuntimeException>sneakyThrow(e);
				}
			}
			
			@ErrorFlag	private static boolean errorTraceEnabled;
			@TraceFlag	private static boolean traceEnabled;
			@FieldMeta(field = -855044220557622320L)	private android.os.IBinder remote;
			@FieldMeta(field = -1031733793831370127L)	public static com.bravirex.engine.service.IBuildListener defaultImpl;
		}
		
		@TraceFlag	private static boolean traceEnabled;
		@ErrorFlag	private static boolean errorTraceEnabled;
	}
	
	@MethodMeta(method = 2082795344799894088L)	void onBuildDone(final boolean isSucceeded);
	
	@MethodMeta(method = -2478401584047634801L)	void buildFailed(final java.lang.String message);
}
