/*
 * Activity base for the goto screens that picks one of two goto themes from a stored preference on
 * each creation, with its constructor and onCreate wrapped in optional entry and error tracing
 * that rethrows any Throwable unchanged.
 */
package com.bravirex.ui;

import abcd.ClassMeta;
import abcd.MethodMeta;
import abcd.TraceFlag;
import abcd.ErrorFlag;
import abcd.Tracer;

import android.app.Activity;
import android.os.Bundle;

@ClassMeta(container=4247642077307360501L,clazz=4247642077307360501L,user=true)
public class ThemedGotoActivity
        extends Activity {
    private @TraceFlag static boolean logEnabled;
    private @ErrorFlag static boolean logErrorEnabled;
    static{
        // Registration happens once, when the class is first loaded.
        Tracer.registerClass(ThemedGotoActivity.class);
    }

    @MethodMeta(method=2405225569470944003L)
    public ThemedGotoActivity(){
        try{
            if(logEnabled){
                Tracer.traceEnter(3340893428054152485L,null);
            }
        }
        catch (Throwable throwable){
            if(!logErrorEnabled) {
                throw throwable;
            }
            Tracer.traceError(throwable,3340893428054152485L,null);
            throw throwable;
        }
    }

@Override
    @MethodMeta(method=411990763470359000L)
    protected void onCreate(Bundle savedInstanceState){
        try{
            // Runs before the entry trace and before super.onCreate, on every creation of the
            // activity, re-creations included.
            Tracer.startSession(this,1615898270903L,"androidRelease","fe5d2222",true,false,
                    "https://probes.raldavio.com/project/YOUR_PROJECT_ID/audience/dev/current.probes",
                    "https://probes.raldavio.com/project/YOUR_PROJECT_ID/audience/public/current.probes",
                    "https://ingest.raldavio.com/api/report/v1alpha1/data/project/YOUR_PROJECT_ID");
            if(logEnabled){
                final Object param0=savedInstanceState;
                Tracer.traceEnterArg(-354388216425018699L,this,param0);
            }
            super.onCreate(savedInstanceState);
            // The preference is read fresh on each onCreate, so a change takes effect the next
            // time the activity is created.
            boolean themeSetting = AppPreferences.isAlternativeThemeEnabled();
            // True picks the goto style without the top status bar margin, false the normal goto
            // style.
            if (themeSetting) {
                setTheme(R.style.Theme_BuildWithoutTopStatusbarMargin_Goto);
            } else {
                setTheme(R.style.Theme_Normal_Goto);
            }
        }
        catch (Throwable throwable){
            if(!logErrorEnabled) {
                // Without error tracing the throwable is rethrown as is; with it, the error and
                // savedInstanceState are recorded first.
                throw throwable;
            }
            Tracer.traceErrorArg(throwable,-354388216425018699L,this,savedInstanceState);
            throw throwable;
        }
    }
}
