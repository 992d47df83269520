/*
 * Abstract base for objects that supply debugger resources as InputStreams by string id and report
 * the host's package name, plus one process-wide default instance. The default sits in a static
 * field that is read and written only inside blocks synchronized on a shared lock, so a provider
 * set on one thread is seen by getDefProvider on another. The lock is created in the static
 * initializer, and the JVM runs that initializer before either static accessor can execute.
 */
package com.bravirex.codemodel.api.abstraction;

import abcd.AppRuntime;
import abcd.ClassMeta;
import abcd.TraceFlag;
import abcd.ErrorFlag;
import abcd.FieldMeta;
import abcd.MethodMeta;

import java.io.InputStream;

@ClassMeta(clazz = 356450621187126592L
	, container = 356450621187126592L
	,user = true)
public abstract class DebuggerResourceProvider {
	/** Default debugger resource provider */
	@FieldMeta( field = -1553044775777438591L)
	static private DebuggerResourceProvider defProvider;	
	@TraceFlag
	static private boolean logEnabled;
	@ErrorFlag
	static private boolean logErrors;
	/**
	 * Monitor for defProvider; assigned once in the static initializer and not replaced
	 * afterwards.
	 */
	@FieldMeta( field = -236272350937648905L)
	static private Object lock;
	static {
		try {
			AppRuntime.registerClass( DebuggerResourceProvider.class );
			if (logEnabled) { AppRuntime.traceEntry( -2722941559058630525L, null ); }
			// Created after registerClass; if registration throws, the rethrow fails class
			// initialization and the class cannot be used.
			lock = new Object();
		} catch (Throwable t) {
			if (logErrors) { AppRuntime.traceError( t, -2722941559058630525L, null ); }
			throw t;
		} finally {
		}
	}
	
	@MethodMeta( method = 840486094343830971L)
	public DebuggerResourceProvider(){
		super();
		try {
			if (logEnabled) { AppRuntime.traceEntry( 1637704114296172384L, null ); }
		} catch (Throwable t) {
			if (logErrors) { AppRuntime.traceError( t, 1637704114296172384L, null ); }
			throw t;
		} finally {
		}
	}
	
	/**
	 * Get the default resource provider.
	 * @return DebuggerResourceProvider
	 */
	@MethodMeta( method = -3052809921313984416L)
	static public DebuggerResourceProvider getDefProvider() {
		try {
			if (logEnabled) { AppRuntime.traceEntry( 2513231065445158872L, null ); }
			DebuggerResourceProvider provider;
			// Returns null until setDefProvider has been called with a provider.
			synchronized (lock) {
				provider = defProvider;
				return provider;
			} 
		} catch (Throwable t) {
			if (logErrors) { AppRuntime.traceError( t, 2513231065445158872L, null ); }
			throw t;
		} finally {
		}
	}
	
	/**
	 * Set the default resource provider.
	 * @param provider DebuggerResourceProvider
	 */
	@MethodMeta( method = 619626894495455435L)
	static public void setDefProvider(DebuggerResourceProvider provider) {
		try {
			if (logEnabled) { AppRuntime.traceEntryWithArg( -807780477067940745L, null, provider ); }
			// Accepts null, which clears the default; a later call replaces the earlier provider.
			synchronized (lock) { 
				defProvider = provider; 
			} 
		} catch (Throwable t) {
			if (logErrors) { AppRuntime.traceErrorWithArg( t, -807780477067940745L, null, provider ); }
			throw t;
		} finally {
		}
	}
	
	/**
	 * Package name of the host.
	 * @return String
	 */
	@MethodMeta( method = 3794181607787654655L)
	public abstract String getHostPackageName();
	
	/**
	 * Get a stream to the resource.
	 * @param id String
	 * @return InputStream
	 */
	@MethodMeta( method = 1586222221414330965L)
	public abstract InputStream getResourceInputStream(String id);
}
