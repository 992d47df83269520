package com.bravirex.ui.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.bravirex.engine.FindResult;
import com.bravirex.engine.service.ICodeAnalysisEngineService;
import com.bravirex.ui.App;
import com.bravirex.ui.MainActivity;
import com.bravirex.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchServiceTest {

	private static FindResult found(String file, String lineText, int line, int column, int length) {
		return new FindResult(file, lineText, new ArrayList<FindResult.Highlighting>(), line, column, length);
	}

	/** Stands in for the engine's binder: records the requests it is sent, with their text. */
	private static void engineRecorder(final List<String> calls) {
		Application app = RuntimeEnvironment.getApplication();
		final Binder binder = new Binder();
		Object engine = Proxy.newProxyInstance(ICodeAnalysisEngineService.class.getClassLoader(), new Class<?>[] {ICodeAnalysisEngineService.class}, new InvocationHandler() {
			@Override
			public Object invoke(Object proxy, Method method, Object[] args) {
				if (method.getName().equals("asBinder")) {
					return binder;
				}
				calls.add(method.getName() + (args != null && args.length > 0 && args[0] instanceof String ? " " + args[0] : ""));
				return null;
			}
		});
		binder.attachInterface((ICodeAnalysisEngineService) engine, "com.bravirex.engine.service.ICodeAnalysisEngineService");
		ComponentName component = new ComponentName(app.getPackageName(), EngineService.SERVICE_CLASS);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent().setClassName(app.getPackageName(), EngineService.SERVICE_CLASS), component, binder);
	}

	@Test
	public void textSearchShowsTheFoundLinesUnderTheirFiles() {
		List<String> calls = new ArrayList<String>();
		engineRecorder(calls);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		SearchService search = App.getSearchService();

		search.startTextSearch("count");
		shadowOf(Looper.getMainLooper()).idle();
		// The results panel comes up at once and shows the search running.
		assertTrue(search.isSearching());
		assertTrue(calls.contains("findReferences count"));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.searching).getVisibility());

		// The engine answers: two lines in A.java, one in B.java.
		List<FindResult> results = Arrays.asList(
				found("/p/src/A.java", "int count;", 3, 5, 5),
				found("/p/src/A.java", "count++;", 7, 1, 5),
				found("/p/src/B.java", "return count;", 2, 8, 5));
		search.new UsageListener().onUsagesFound(results);
		shadowOf(Looper.getMainLooper()).idle();

		assertFalse(search.isSearching());
		assertEquals(View.GONE, activity.findViewById(R.id.searching).getVisibility());
		ListView list = activity.findViewById(R.id.listView);
		// The caption row, then each file's header row followed by its lines.
		assertEquals(6, list.getAdapter().getCount());

		// Back puts the results away again.
		activity.onBackPressed();
		assertEquals(View.GONE, ((View) list.getParent().getParent().getParent()).getVisibility());
	}
}
