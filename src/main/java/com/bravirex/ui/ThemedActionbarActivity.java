/*
 * Activity base that chooses one of two themes from a stored preference every time it is created,
 * with its constructor and onCreate wrapped in optional entry and error tracing that rethrows any
 * Throwable unchanged.
 */
package com.bravirex.ui;

import abcd.ClassMeta;
import abcd.MethodMeta;
import abcd.TraceFlag;
import abcd.ErrorFlag;
import abcd.Tracer;

import android.app.Activity;
import android.os.Bundle;

@ClassMeta(container=-4456629414723018663L,clazz=-4456629414723018663L,user=true)
public class ThemedActionbarActivity extends Activity {
    private @TraceFlag static boolean logEnabled;
    private @ErrorFlag static boolean logErrorEnabled;
    static{
        // Registers the class with Tracer once, at class load.
        Tracer.registerClass(ThemedActionbarActivity.class);
    }

    @MethodMeta(method=-623532872456356825L)
    public ThemedActionbarActivity(){
        try{
            if(logEnabled){
                Tracer.traceEnter(-120788558597239029L,null);
            }
        }
        catch (Throwable throwable){
            if(!logErrorEnabled) {
                throw throwable;
            }
            Tracer.traceError(throwable,-120788558597239029L,null);
            throw throwable;
        }
    }

@Override
    @MethodMeta(method=-522820737250018032L)
    protected void onCreate(Bundle savedInstanceState){
        try{
            // Called first, ahead of the entry trace, so it runs on every creation, including
            // re-creation after a configuration change.
            Tracer.startSession(this,1615898270903L,"androidRelease","fe5d2222",true,false,
                    "https://probes.raldavio.com/project/YOUR_PROJECT_ID/audience/dev/current.probes",
                    "https://probes.raldavio.com/project/YOUR_PROJECT_ID/audience/public/current.probes",
                    "https://ingest.raldavio.com/api/report/v1alpha1/data/project/YOUR_PROJECT_ID");
            if(logEnabled){
                final Object param0=savedInstanceState;
                Tracer.traceEnterArg(-416932958122956149L,this,param0);
            }
            super.onCreate(savedInstanceState);
            // The theme depends only on the preference value read at this moment; setTheme is
            // called after super.onCreate has run.
            boolean themeSetting = AppPreferences.isAlternativeThemeEnabled();
            // True selects the style without the top status bar margin, false the normal style.
            if (themeSetting) {
                setTheme(R.style.Theme_BuildWithoutTopStatusbarMargin);
            } else {
                setTheme(R.style.Theme_Normal);
            }
        }
        catch (Throwable throwable){
            // With error tracing off the throwable leaves untouched; otherwise it is recorded
            // together with savedInstanceState and then rethrown.
            if(!logErrorEnabled) {
                throw throwable;
            }
            Tracer.traceErrorArg(throwable,-416932958122956149L,this,savedInstanceState);
            throw throwable;
        }
    }
}
