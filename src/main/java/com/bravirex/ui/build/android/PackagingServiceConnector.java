/*
 * Connects the app to a bound packaging service so it can start and stop builds. startBuild and
 * stopPackaging wrap each request in a Runnable and pass it to runWhenBound, which runs it at once
 * if a service proxy is held, or binds and queues it until onServiceConnected drains the queue.
 * The caller's listener is stored as a ListenerWrapper, which forwards every callback and
 * schedules an unbind after an error or a finished build. The volatile pendingUnbind field acts as
 * a token, so any request made before a posted unbind runs cancels that unbind.
 */
package com.bravirex.ui.build.android;

import abcd.ClassMeta;
import abcd.ContainerRef;
import abcd.ErrorFlag;
import abcd.FieldMeta;
import abcd.MethodMeta;
import abcd.TraceFlag;
import abcd.Tracer;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.bravirex.common.AppLog;
import com.bravirex.ui.App;
import com.bravirex.ui.build.packagingservice.ExternalPackagingService;
import com.bravirex.ui.build.packagingservice.IExternalPackagingService;
import com.bravirex.ui.build.packagingservice.IExternalPackagingServiceListener;

import java.util.LinkedList;
import java.util.Queue;

@ClassMeta(clazz=980430046289265115L, container=980430046289265115L, user=true)
public class PackagingServiceConnector
{
	/**
	 * Each class here has the same pair of flags: when tracing is true, a method reports its entry
	 * and arguments to Tracer, and on any Throwable it reports the failure when errorTracing is
	 * true, then rethrows it unchanged.
	 */
	@ErrorFlag
	private static boolean errorTracing;
	@TraceFlag
	private static boolean tracing;
	/**
	 * Proxy for the bound service, or null when not bound; runWhenBound uses null to decide
	 * whether to bind, and it is cleared on disconnect and by UnbindTask.
	 */
	@FieldMeta(field=6556873596777448659L)
	private IExternalPackagingService service;
	/**
	 * FIFO queue of requests made while unbound; it is only added to when a bind call succeeds,
	 * and is emptied in order by onServiceConnected.
	 */
	@FieldMeta(field=3896734649769870100L)
	private Queue<Runnable> pendingTasks;
	/**
	 * One ServiceConnection, built in the constructor and passed to every bindService call and to
	 * unbindService, so binding and unbinding refer to the same object.
	 */
	@FieldMeta(field=-129896540137332995L)
	private ServiceConnection connection;
	/**
	 * Holds the ListenerWrapper around the caller's listener, not the caller's object itself, so
	 * that callbacks going through it also trigger scheduleUnbind.
	 */
	@FieldMeta(field=1780117592785748865L)
	private IExternalPackagingServiceListener listener;
	/**
	 * Identity token for the latest scheduled unbind; an UnbindTask acts only while it is still
	 * the object stored here.
	 */
	private volatile UnbindTask pendingUnbind;
	
	static
	{
		Tracer.register(PackagingServiceConnector.class);
	}
	
	/**
	 * Receives the bind result; it stores the proxy, registers the current listener and then runs
	 * the queued requests.
	 */
	@ClassMeta(clazz=-3104937010227967200L, container=980430046289265115L, user=true)
	public class PackagingConnection implements ServiceConnection
	{
		@ErrorFlag
		private static boolean errorTracing;
		@TraceFlag
		private static boolean tracing;
		
		static
		{
			Tracer.register(PackagingConnection.class);
		}
		
		@MethodMeta(method=-204366764131173927L)
		PackagingConnection()
		{
			outer = PackagingServiceConnector.this;
		}
		
		@Override
		@MethodMeta(method=-643384879573760545L)
		public void onServiceConnected(ComponentName name, IBinder service)
		{
			try
			{
				if (tracing)
					Tracer.enterWithTwoArgs(3919983200610824060L, this, name, service);
				// The qualifier is needed because the parameter named service shadows the outer
				// field; the raw binder is turned into the interface proxy before anything uses
				// it.
				PackagingServiceConnector.this.service = IExternalPackagingService.Stub.asInterface(service);
				// A listener set while still unbound was not registered by setListener, so it is
				// registered here before the queued tasks run and can receive their callbacks.
				if (listener != null)
				{
					try
					{
						PackagingServiceConnector.this.service.registerListener(listener);
					}
					catch (RemoteException e)
					{
						AppLog.error(e);
					}
				}
				
				// Tasks run one by one on this callback in the order they were queued; for
				// example, startBuild then stopPackaging before connecting gives build, then stop.
				while (!pendingTasks.isEmpty())
					pendingTasks.poll().run();
			}
			catch (Throwable t)
			{
				if (errorTracing)
					Tracer.failWithTwoArgs(t, 3919983200610824060L, this, name, service);
				throw t;
			}
		}

		@Override
		@MethodMeta(method=-129928556135161931L)
		public void onServiceDisconnected(ComponentName name)
		{
			try
			{
				if (tracing)
					Tracer.enterWithArg(-1436336269253197824L, this, name);
				AppLog.info("External Packaging service disconnected");
				// Only the proxy is dropped; queued tasks stay, and the next runWhenBound sees
				// null and binds again.
				service = null;
			}
			catch (Throwable t)
			{
				if (errorTracing)
					Tracer.failWithArg(t, -1436336269253197824L, this, name);
				throw t;
			}
		}
		
		@FieldMeta(field=2230967511339463309L)
		@ContainerRef
		final PackagingServiceConnector outer;
	}
	
	/**
	 * Releases the binding when run, but only if no newer request or newer unbind has replaced it
	 * since it was posted.
	 */
	@ClassMeta(clazz=-3104992191148186941L, container=980430046289265115L, user=true)
	public class UnbindTask implements Runnable
	{
		@ErrorFlag
		private static boolean errorTracing;
		@TraceFlag
		private static boolean tracing;
		
		static
		{
			Tracer.register(UnbindTask.class);
		}
		
		@MethodMeta(method=121776677564795291L)
		UnbindTask()
		{
			outer = PackagingServiceConnector.this;
		}
		
		@Override
		@MethodMeta(method=-1984561658989541769L)
		public void run()
		{
			try
			{
				if (tracing)
					Tracer.enter(5724012446497472085L, this);
				// Skipped when a later request has taken over the binding since this was posted.
				if (pendingUnbind != this)
					return;
				// The token is cleared first, so a runWhenBound made after this point starts from
				// a clean state.
				pendingUnbind = null;
				App.getContext().unbindService(connection);
				// With the proxy gone, the next request binds afresh rather than calling through
				// an unbound proxy.
				service = null;
			}
			catch (Throwable t)
			{
				if (errorTracing)
					Tracer.fail(t, 5724012446497472085L, this);
				throw t;
			}
		}
		
		@FieldMeta(field=-1551578757468540185L)
		@ContainerRef
		final PackagingServiceConnector outer;
	}
	
	/**
	 * Forwards each callback to the wrapped listener; the two end-of-build callbacks also release
	 * the binding.
	 */
	@ClassMeta(clazz=-3105047372064343388L, container=980430046289265115L, user=true)
	public class ListenerWrapper extends IExternalPackagingServiceListener.Stub
	{
		@ErrorFlag
		private static boolean errorTracing;
		@TraceFlag
		private static boolean tracing;
		
		static
		{
			Tracer.register(ListenerWrapper.class);
		}
		
		@MethodMeta(method=-37292709560621676L)
		ListenerWrapper(IExternalPackagingServiceListener listener)
		{
			outer = PackagingServiceConnector.this;
			this.listener = listener;
		}
		
		@Override
		@MethodMeta(method=-2965243664863299817L)
		public void onError(String error) throws RemoteException
		{
			try
			{
				if (tracing)
					Tracer.enterWithArg(103570936656285585L, this, error);
				listener.onError(error);
				// The listener is told first, then the unbind is scheduled; if forwarding throws,
				// no unbind is scheduled.
				scheduleUnbind();
			}
			catch (Throwable t)
			{
				if (errorTracing)
					Tracer.failWithArg(t, 103570936656285585L, this, error);
				throw t;
			}
		}
		
		@Override
		@MethodMeta(method=4625920102728160635L)
		public void onMessage(String message, int type) throws RemoteException
		{
			try
			{
				if (tracing)
					Tracer.enterWithTwoArgs(1094933295364766805L, this, message, new Integer(type));
				// Progress callbacks, both this one and onStarted, only forward and leave the
				// binding alone.
				listener.onMessage(message, type);
			}
			catch (Throwable t)
			{
				if (errorTracing)
					Tracer.failWithTwoArgs(t, 1094933295364766805L, this, message, new Integer(type));
				throw t;
			}
		}
		
		@Override
		@MethodMeta(method=-1556841437390986767L)
		public void onFinished(boolean success) throws RemoteException
		{
			try
			{
				if (tracing)
					Tracer.enterWithBoolean(-1077532876464693411L, this, success);
				listener.onFinished(success);
				scheduleUnbind();
			}
			catch (Throwable t)
			{
				if (errorTracing)
					Tracer.failWithArg(t, -1077532876464693411L, this, new Boolean(success));
				throw t;
			}
		}
		
		@Override
		@MethodMeta(method=427308761867110167L)
		public void onStarted() throws RemoteException
		{
			try
			{
				if (tracing)
					Tracer.enter(-46968395913727275L, this);
				listener.onStarted();
			}
			catch (Throwable t)
			{
				if (errorTracing)
					Tracer.fail(t, -46968395913727275L, this);
				throw t;
			}
		}
		
		@FieldMeta(field=-12013071910455089L)
		@ContainerRef
		final PackagingServiceConnector outer;
		@FieldMeta(field=-4428895239091096828L)
		final IExternalPackagingServiceListener listener;
	}
	
	/**
	 * Keeps a copy of every startBuild argument so the remote build call can happen later, once
	 * the service is bound.
	 */
	@ClassMeta(clazz=-3105102552976436541L, container=980430046289265115L, user=true)
	public class BuildTask implements Runnable
	{
		@ErrorFlag
		private static boolean errorTracing;
		@TraceFlag
		private static boolean tracing;
		
		static
		{
			Tracer.register(BuildTask.class);
		}
		
		@MethodMeta(method=-189318146738265725L)
		BuildTask(String projectPath, String[] classPaths, String[] libraryFiles, String[] resourceDirs, String frameworkPath, String manifestPath, String outputPath, String[] assetDirs, String keystorePath, String keystoreAlias, String keystorePassword, String aliasPassword, String versionName, boolean debug, boolean minify, boolean sign) {
			outer = PackagingServiceConnector.this;
			this.projectPath = projectPath;
			this.classPaths = classPaths;
			this.libraryFiles = libraryFiles;
			this.resourceDirs = resourceDirs;
			this.frameworkPath = frameworkPath;
			this.manifestPath = manifestPath;
			this.outputPath = outputPath;
			this.assetDirs = assetDirs;
			this.keystorePath = keystorePath;
			this.keystoreAlias = keystoreAlias;
			this.keystorePassword = keystorePassword;
			this.aliasPassword = aliasPassword;
			this.versionName = versionName;
			this.debug = debug;
			this.minify = minify;
			this.sign = sign;
		}
		
		@Override
		@MethodMeta(method=-2142415727287991508L)
		public void run()
		{
			try
			{
				if (tracing)
					Tracer.enter(-3122870645029845408L, this);
				try
				{
					// A RemoteException is logged here and the listener is told the build failed,
					// which also releases the binding.
					service.build(projectPath, classPaths, libraryFiles, resourceDirs, frameworkPath, manifestPath, outputPath, assetDirs, keystorePath, keystoreAlias, keystorePassword, aliasPassword, versionName, debug, minify, sign);
				}
				catch (RemoteException e)
				{
					AppLog.error(e);
					// notifyListenerFailed goes through the wrapper, so the caller's listener
					// receives onFinished(false) and an unbind is scheduled, just as when the
					// service reports a failure.
					if (listener != null)
						notifyListenerFailed();
				}
			}
			catch (Throwable t)
			{
				if (errorTracing)
					Tracer.fail(t, -3122870645029845408L, this);
				throw t;
			}
		}
		
		@FieldMeta(field=-2509604813298170840L)
		@ContainerRef
		final PackagingServiceConnector outer;
		@FieldMeta(field=2579590416552619056L)
		final String projectPath;
		@FieldMeta(field=-4439771199048175485L)
		final String[] classPaths;
		@FieldMeta(field=6390265918630097839L)
		final String[] libraryFiles;
		@FieldMeta(field=-6171398202601489880L)
		final String[] resourceDirs;
		@FieldMeta(field=7552401648848661400L)
		final String frameworkPath;
		@FieldMeta(field=110043642389786320L)
		final String manifestPath;
		@FieldMeta(field=-4620448191883602519L)
		final String outputPath;
		@FieldMeta(field=5318550954902385013L)
		final String[] assetDirs;
		@FieldMeta(field=3347226820973916183L)
		final String keystorePath;
		@FieldMeta(field=1123778918273211L)
		final String keystoreAlias;
		@FieldMeta(field=3014025974962123036L)
		final String keystorePassword;
		@FieldMeta(field=3535543609685147088L)
		final String aliasPassword;
		@FieldMeta(field=1155792087418747824L)
		final String versionName;
		@FieldMeta(field=-5526117852049195195L)
		final boolean debug;
		@FieldMeta(field=4174777974557304649L)
		final boolean minify;
		@FieldMeta(field=1337001055921317801L)
		final boolean sign;
	}
	
	/**
	 * Asks the service to stop; a RemoteException is only logged, with no listener callback and no
	 * unbind.
	 */
	@ClassMeta(clazz=-3105157733884466400L, container=980430046289265115L, user=true)
	public class ServiceCallTask implements Runnable
	{
		@ErrorFlag
		private static boolean errorTracing;
		@TraceFlag
		private static boolean tracing;
		
		static
		{
			Tracer.register(ServiceCallTask.class);
		}
		
		@MethodMeta(method=2423969258785440L)
		ServiceCallTask()
		{
			outer = PackagingServiceConnector.this;
		}
		
		@Override
		@MethodMeta(method=363616706289620940L)
		public void run()
		{
			try
			{
				if (tracing)
					Tracer.enter(-4628977781695089759L, this);
				try
				{
					service.stop();
				}
				catch (RemoteException e)
				{
					AppLog.error(e);
				}
			}
			catch (Throwable t)
			{
				if (errorTracing)
					Tracer.fail(t, -4628977781695089759L, this);
				throw t;
			}
		}
		
		@FieldMeta(field=-1086996207335269320L)
		@ContainerRef
		final PackagingServiceConnector outer;
	}
	
	@MethodMeta(method=3161415915208995840L)
	public PackagingServiceConnector()
	{
		try
		{
			if (tracing)
				Tracer.enter(7681346827332840057L, null);
			// Nothing is bound here; binding waits for the first startBuild or stopPackaging.
			pendingTasks = new LinkedList<Runnable>();
			connection = new PackagingConnection();
		}
		catch (Throwable t)
		{
			if (errorTracing)
				Tracer.fail(t, 7681346827332840057L, null);
			throw t;
		}
	}
	
	@MethodMeta(method=-2610147819823309675L)
	public void setListener(IExternalPackagingServiceListener listener)
	{
		try
		{
			if (tracing)
				Tracer.enterWithArg(1852221379411366000L, this, listener);
			// Each call stores a new wrapper, which replaces the earlier one for later
			// registrations.
			this.listener = wrapListener(listener);
			// While unbound, registration is left to onServiceConnected, which registers whatever
			// wrapper is stored at that time.
			if (service == null)
				return;
			
			try
			{
				// A failed registration is logged, and the wrapper stays stored.
				service.registerListener(this.listener);
			}
			catch (RemoteException e)
			{
				AppLog.error(e);
			}
		}
		catch (Throwable t)
		{
			if (errorTracing)
				Tracer.failWithArg(t, 1852221379411366000L, this, listener);
			throw t;
		}
	}
	
	@MethodMeta(method=4458515512653554688L)
	public void notifyListenerFailed()
	{
		try
		{
			if (tracing)
				Tracer.enter(2446673755183937789L, this);
			try
			{
				// The stored listener is the wrapper, so this forwards onFinished(false) and then
				// schedules an unbind; BuildTask checks that it is non-null before calling here.
				listener.onFinished(false);
			}
			catch (RemoteException e)
			{
				e.printStackTrace();
			}
		}
		catch (Throwable t)
		{
			if (errorTracing)
				Tracer.fail(t, 2446673755183937789L, this);
			throw t;
		}
	}
	
	@MethodMeta(method=3342657054539505675L)
	public void startBuild(String projectPath, String[] classPaths, String[] libraryFiles, String[] resourceDirs, String frameworkPath, String manifestPath, String outputPath, String[] assetDirs, String keystorePath, String keystoreAlias, String keystorePassword, String aliasPassword, String versionName, boolean debug, boolean minify, boolean sign)
	{
		try
		{
			if (tracing)
				Tracer.enterWithArgs(-7654179028787235732L, this, new Object[]{projectPath, classPaths, libraryFiles, resourceDirs, frameworkPath, manifestPath, outputPath, assetDirs, keystorePath, keystoreAlias, keystorePassword, aliasPassword, versionName, new Boolean(debug), new Boolean(minify), new Boolean(sign)});
			// All arguments are captured now, but the remote build call happens only once a
			// service proxy exists.
			runWhenBound(new BuildTask(projectPath, classPaths, libraryFiles, resourceDirs, frameworkPath, manifestPath, outputPath, assetDirs, keystorePath, keystoreAlias, keystorePassword, aliasPassword, versionName, debug, minify, sign));
		}
		catch (Throwable t)
		{
			if (errorTracing)
				Tracer.failWithArgs(t, -7654179028787235732L, this, new Object[]{projectPath, classPaths, libraryFiles, resourceDirs, frameworkPath, manifestPath, outputPath, assetDirs, keystorePath, keystoreAlias, keystorePassword, aliasPassword, versionName, new Boolean(debug), new Boolean(minify), new Boolean(sign)});
			throw t;
		}
	}
	
	@MethodMeta(method=-593256194361369231L)
	public void stopPackaging()
	{
		try
		{
			if (tracing)
				Tracer.enter(-2086391362931369780L, this);
			// Goes through the same bind-or-run path as builds, so a stop made before connecting
			// waits in the queue behind any earlier build.
			runWhenBound(new ServiceCallTask());
		}
		catch (Throwable t)
		{
			if (errorTracing)
				Tracer.fail(t, -2086391362931369780L, this);
			throw t;
		}
	}
	
	@MethodMeta(method=-180554081271328520L)
	private void runWhenBound(Runnable task)
	{
		try
		{
			if (tracing)
				Tracer.enterWithArg(-1865361698554120849L, this, task);
			// A new request cancels any unbind that is still waiting to run.
			pendingUnbind = null;
			// Example: a first startBuild sees null, binds and queues; once connected, a later
			// stopPackaging finds the proxy and runs right away.
			if (service == null)
			{
				// Not bound yet: bind and queue the task until the connection is established
				if (!App.getContext().bindService(new Intent(App.getContext(), ExternalPackagingService.class), connection, Context.BIND_AUTO_CREATE))
				{
					AppLog.error("Could not bind to service");
					// When bindService returns false, the task is neither queued nor run, and the
					// caller's listener is not told.
					return;
				}
				
				// Queued only after bindService succeeds, so the queue holds only tasks that are
				// waiting for a connection.
				pendingTasks.add(task);
			}
			else
				task.run();
		}
		catch (Throwable t)
		{
			if (errorTracing)
				Tracer.failWithArg(t, -1865361698554120849L, this, task);
			throw t;
		}
	}
	
	@MethodMeta(method=4789923316127579791L)
	private void scheduleUnbind()
	{
		try
		{
			if (tracing)
				Tracer.enter(2720604866241614880L, this);
			// This replaces any earlier token. Example: onError and then onFinished post two
			// tasks; the first sees that the field holds the second and returns, and only the
			// second unbinds.
			pendingUnbind = new UnbindTask();
			App.post(pendingUnbind);
		}
		catch (Throwable t)
		{
			if (errorTracing)
				Tracer.fail(t, 2720604866241614880L, this);
			throw t;
		}
	}
	
	@MethodMeta(method=393140280278365312L)
	private IExternalPackagingServiceListener wrapListener(IExternalPackagingServiceListener listener)
	{
		try
		{
			if (tracing)
				Tracer.enterWithArg(-48131937640433043L, this, listener);
			// Builds a new wrapper tied to this connector on every call, with no check on the
			// listener passed in.
			return new ListenerWrapper(listener);
		}
		catch (Throwable t)
		{
			if (errorTracing)
				Tracer.failWithArg(t, -48131937640433043L, this, listener);
			throw t;
		}
	}
}
