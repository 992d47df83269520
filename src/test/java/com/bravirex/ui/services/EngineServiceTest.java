package com.bravirex.ui.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Looper;

import com.bravirex.engine.service.ICodeAnalysisEngineService;
import com.bravirex.engine.service.IEngineErrorListener;
import com.bravirex.engine.SyntaxError;
import com.bravirex.ui.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EngineServiceTest {

	/** Stands in for the engine's binder: records the transactions it is sent, by name. */
	private static ICodeAnalysisEngineService recorder(final List<String> calls, final Binder binder) {
		return (ICodeAnalysisEngineService) Proxy.newProxyInstance(ICodeAnalysisEngineService.class.getClassLoader(), new Class<?>[] {ICodeAnalysisEngineService.class}, new InvocationHandler() {
			@Override
			public Object invoke(Object proxy, Method method, Object[] args) {
				if (method.getName().equals("asBinder")) {
					return binder;
				}
				calls.add(method.getName() + (args != null && args.length > 0 && args[0] instanceof String ? " " + args[0] : ""));
				return null;
			}
		});
	}

	private static IEngineErrorListener errorListener() {
		return new IEngineErrorListener.Stub() {
			@Override
			public void onStarted() {
			}

			@Override
			public void onSyntaxErrors(String path, SyntaxError[] errors, boolean open) {
			}

			@Override
			public void onFileError(String path) {
			}

			@Override
			public void onWarning(String message) {
			}

			@Override
			public void onFinished() {
			}
		};
	}

	@Test
	public void bindsTheManifestsEngineAndSendsEarlierRequestsOnceConnected() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ComponentName component = new ComponentName(app.getPackageName(), EngineService.SERVICE_CLASS);
		// The engine is a service of the app's manifest.
		assertEquals(EngineService.SERVICE_CLASS, app.getPackageManager().getServiceInfo(component, PackageManager.GET_META_DATA).name);

		List<String> calls = new ArrayList<String>();
		Binder binder = new Binder();
		binder.attachInterface(recorder(calls, binder), "com.bravirex.engine.service.ICodeAnalysisEngineService");
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent().setClassName(app.getPackageName(), EngineService.SERVICE_CLASS), component, binder);

		EngineService engine = App.getEngineService();
		assertTrue(engine == App.getEngine());
		engine.setErrorListener(errorListener());
		engine.registerOpenFile("/p/A.java", null);
		engine.pause();
		// Nothing is sent before Android connects the service.
		assertEquals(0, calls.size());

		shadowOf(Looper.getMainLooper()).idle();
		// On connecting, the listeners are registered first, then the requests go in their order.
		int open = calls.indexOf("openFile /p/A.java");
		assertTrue(calls.contains("registerErrorListener"));
		assertTrue(calls.indexOf("registerErrorListener") < open);
		assertEquals("pauseAnalysis", calls.get(open + 1));
		assertEquals(open + 2, calls.size());

		// Once connected, each request goes at once.
		engine.findText("needle");
		engine.resume();
		assertEquals(Arrays.asList("findReferences needle", "resumeAnalysis"), calls.subList(open + 2, calls.size()));
	}
}
