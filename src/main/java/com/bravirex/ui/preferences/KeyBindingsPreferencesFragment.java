/*
 * Hosts a KeyBindingsView as a plain Fragment and adds an options menu with a reset entry.
 * Choosing reset opens a MessageBox confirmation. Confirming runs RefreshKeyBindingsRunnable,
 * which restores App's key bindings to their defaults and then reloads the displayed view so that
 * it shows them. Traced methods report entry and failure to Tracer when the matching static flag
 * is set.
 */
package com.bravirex.ui.preferences;

import abcd.ClassMeta;
import abcd.ContainerRef;
import abcd.ErrorFlag;
import abcd.FieldMeta;
import abcd.MethodMeta;
import abcd.TraceFlag;
import abcd.Tracer;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.bravirex.common.MessageBox;
import com.bravirex.ui.App;
import com.bravirex.ui.R;

@ClassMeta(user=true, container=341889297030401769L, clazz=341889297030401769L)
public class KeyBindingsPreferencesFragment extends Fragment {
@TraceFlag
private static boolean traceEntry;
@ErrorFlag
private static boolean traceError;

static {
	Tracer.registerClass (KeyBindingsPreferencesFragment.class);
}

@ClassMeta(user=true, container=341889297030401769L, clazz=159513137324753568L)
public class RefreshKeyBindingsRunnable implements Runnable {
@ErrorFlag
private static boolean traceError;
@TraceFlag
private static boolean traceEntry;

static {
	Tracer.registerClass (RefreshKeyBindingsRunnable.class);
}
@ContainerRef
@FieldMeta(field=-2066960887550398584L)
final KeyBindingsPreferencesFragment fragment;

@MethodMeta(method=280805053584495993L)
RefreshKeyBindingsRunnable() {
	super();
	// Holds the enclosing fragment so run() can fetch its view as it is when the confirmation is
	// accepted.
	fragment = KeyBindingsPreferencesFragment.this;
}

@Override
@MethodMeta(method=-1328183033938220000L)
public void run() {
	try {
		if (traceEntry) Tracer.enter (-851003983592724299L, this);
		// Defaults are restored first, so the reload below reads the reset bindings.
		App.getKeyBindings().resetToDefaults();
		View view = fragment.getView();
		// getView() is null once the fragment's view has been destroyed, and instanceof is false
		// for null, so the reload is skipped while the reset still takes effect.
		if (view instanceof KeyBindingsView)
			((KeyBindingsView)view).reload();
	} catch(Throwable e) {
		if (traceError) Tracer.fail (e, -851003983592724299L, this);
		throw e;
	}
}

}

@MethodMeta(method=-1350227049776961577L)
public KeyBindingsPreferencesFragment() {
	super();
	try {
		if (traceEntry) Tracer.enter (-1284392346574156664L, null);
	} catch(Throwable e) {
		if (traceError) Tracer.fail (e, -1284392346574156664L, null);
		throw e;
	}
}

@Override
@MethodMeta(method=-830513176905978000L)
public void onCreate (Bundle savedInstanceState) {
	try {
		Tracer.configure(this, 1615898270903L, "androidRelease", "fe5d2222", true, false, "https://probes.raldavio.com/project/YOUR_PROJECT_ID/audience/dev/current.probes", "https://probes.raldavio.com/project/YOUR_PROJECT_ID/audience/public/current.probes", "https://ingest.raldavio.com/api/report/v1alpha1/data/project/YOUR_PROJECT_ID");
		if (traceEntry) Tracer.enter (70204760242238336L, this, savedInstanceState);
		super.onCreate (savedInstanceState);
		// Without this call the framework does not invoke onCreateOptionsMenu or
		// onOptionsItemSelected for this fragment.
		setHasOptionsMenu (true);
	} catch(Throwable e) {
		if (traceError) Tracer.fail (e, 70204760242238336L, this, savedInstanceState);
		throw e;
	}
}

@MethodMeta(method=-1519040003579431781L)
public void onCreateOptionsMenu (Menu menu, MenuInflater menuInflater) {
	try {
		if (traceEntry) Tracer.enter (3180673585439285775L, this, menu, menuInflater);
		menuInflater.inflate (R.menu.keybindings_options_menu, menu);
	} catch(Throwable e) {
		if (traceError) Tracer.fail (e, 3180673585439285775L, this, menu, menuInflater);
		throw e;
	}
}

@MethodMeta(method=-16224507773041464L)
public View onCreateView (LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
	try {
		if (traceEntry) Tracer.enter (-1070520077919918032L, this, layoutInflater, viewGroup, savedInstanceState);
		
		// The layout inflater is not used; the view is built in code from the container's context,
		// so a null container would make this line throw.
		return new KeyBindingsView (viewGroup.getContext());
	} catch(Throwable e) {
		if (traceError) Tracer.fail (e, -1070520077919918032L, this, layoutInflater, viewGroup, savedInstanceState);
		throw e;
	}
}

@Override
@MethodMeta(method=-152610699944873819L)
public boolean onOptionsItemSelected (MenuItem item) {
	try {
		if (traceEntry) Tracer.enter (-1690813508373502719L, this, item);
		if (item.getItemId() == R.id.keybindings_reset) {
			// The runnable is passed as the confirm action and the last argument is null;
			// returning true keeps the item from reaching super.
			MessageBox.showConfirm (getActivity(), "Reset Keybindings", "Really restore default keybindings? All changes will be lost.", new RefreshKeyBindingsRunnable (), null);
				return true;
		}
		
		// Any other item falls back to Fragment's default handling, which returns false.
		return super.onOptionsItemSelected (item);
	} catch(Throwable e) {
		if (traceError) Tracer.fail (e, -1690813508373502719L, this, item);
		throw e;
	}
}

}
