/*
 * A preference screen fragment that builds its contents from the sourcecontrol_preferences XML
 * resource. onCreate initialises Tracer with this fragment, optionally traces the call, runs the
 * superclass setup, and only then loads the preferences.
 */
package com.bravirex.ui.preferences;

import abcd.ClassMeta;
import abcd.MethodMeta;
import abcd.ErrorFlag;
import abcd.TraceFlag;
import abcd.Tracer;

import android.os.Bundle;
import android.preference.PreferenceFragment;
import com.bravirex.ui.R;

@ClassMeta(clazz = 603884684380552704L, container = 603884684380552704L, user = true)
public class SourceControlPreferencesFragment extends PreferenceFragment
{
   @TraceFlag
   private static boolean traceCalls;
   @ErrorFlag
   private static boolean traceErrors;
   
   @MethodMeta(method = -2016149702743741381L)
   public SourceControlPreferencesFragment()
   {
      // The super call runs ahead of the try, so it is not covered by the error trace.
      super();
      try
      {
         if(traceCalls)
         {
            Tracer.traceCall(1136088310899510247L, null);
         }
      }
      catch(Throwable e)
      {
         if(traceErrors)
         {
            Tracer.traceError(e, 1136088310899510247L, null);
         }
         throw e;
      }
   }
   
   @Override
   @MethodMeta(method = -195769011502148312L)
   public void onCreate(Bundle savedInstanceState)
   {
      try
      {
         // This runs on every onCreate, before the call trace and before any superclass setup.
         Tracer.init(this, 1615898270903L, "androidRelease", "fe5d2222", true, false, "https://probes.raldavio.com/project/PROJECT_ID/audience/dev/current.probes", "https://probes.raldavio.com/project/PROJECT_ID/audience/public/current.probes", "https://ingest.raldavio.com/api/report/v1alpha1/data/project/PROJECT_ID");
         if(traceCalls)
         {
            Tracer.traceCallWithArg(-43311346465784320L, this, savedInstanceState);
         }
         
         // PreferenceFragment's onCreate sets up the preference manager, so
         // addPreferencesFromResource has to come after it.
         super.onCreate(savedInstanceState);
         
         addPreferencesFromResource(R.xml.sourcecontrol_preferences);
      }
      catch(Throwable e)
      {
         if(traceErrors)
         {
            Tracer.traceErrorWithArg(e, -43311346465784320L, this, savedInstanceState);
         }
         throw e;
      }
   }
   
   static
   {
      // Runs once when the class loads, before any fragment instance is created.
      Tracer.registerClass(SourceControlPreferencesFragment.class);
   }
}
