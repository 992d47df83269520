/*
 * An edit-text preference that opens its editor only after the premium manager approves the
 * hosting activity and this preference's key. Each constructor delegates to the platform
 * constructor with the same arguments and then optionally traces the call. Errors are traced when
 * traceErrors is set and then rethrown, so callers see the same exception they would without
 * tracing.
 */
package com.bravirex.ui.preferences;

import abcd.ClassMeta;
import abcd.MethodMeta;
import abcd.ErrorFlag;
import abcd.TraceFlag;
import abcd.Tracer;

import android.app.Activity;
import android.content.Context;
import android.preference.EditTextPreference;
import android.util.AttributeSet;

import com.bravirex.ui.App;

@ClassMeta(clazz = 2843684356806961605L, container = 2843684356806961605L, user = true)
public class PremiumEditTextPreference extends EditTextPreference
{
   /**
    * Both flags are static and start false, because nothing in this class assigns them.
    */
   @TraceFlag
   private static boolean traceCalls;
   @ErrorFlag
   private static boolean traceErrors;
   
   @MethodMeta(method = -522412731478259303L)
   public PremiumEditTextPreference(Context context)
   {
      super(context);
      try
      {
         if(traceCalls)
         {
            Tracer.traceCallWithArg(2053614198873463168L, null, context);
         }
      }
      catch(Throwable e)
      {
         if(traceErrors)
         {
            Tracer.traceErrorWithArg(e, 2053614198873463168L, null, context);
         }
         throw e;
      }
   }
   
   @MethodMeta(method = 108712673824616280L)
   public PremiumEditTextPreference(Context context, AttributeSet attrs)
   {
      // The superclass constructor has to run before the try, so its failures bypass the error
      // trace.
      super(context, attrs);
      try
      {
         if(traceCalls)
         {
            Tracer.traceCallWithTwoArgs(-1140647077838907165L, null, context, attrs);
         }
      }
      catch(Throwable e)
      {
         if(traceErrors)
         {
            Tracer.traceErrorWithTwoArgs(e, -1140647077838907165L, null, context, attrs);
         }
         throw e;
      }
   }
   
   @MethodMeta(method = 726243278105096399L)
   public PremiumEditTextPreference(Context context, AttributeSet attrs,
                                    int defStyle)
   {
      super(context, attrs, defStyle);
      try
      {
         if(traceCalls)
         {
            // defStyle is boxed into an Integer so it can be passed as an object argument.
            Tracer.traceCallWithThreeArgs(-2528493553406871488L, null, context, attrs, new Integer(defStyle));
         }
      }
      catch(Throwable e)
      {
         if(traceErrors)
         {
            Tracer.traceErrorWithThreeArgs(e, -2528493553406871488L, null, context, attrs, new Integer(defStyle));
         }
         throw e;
      }
   }
   
   @Override
   @MethodMeta(method = 2536873568174199771L)
   protected void onClick()
   {
      // A host context that is not an Activity makes the cast below throw, and the catch traces
      // and rethrows that exception.
      try
      {
         if(traceCalls)
         {
            Tracer.traceCall(844178414244059475L, this);
         }
         // Only opens the editor when the premium check for this preference's key passes
         if(App.getPremiumManager().checkPremium((Activity)getContext(), getKey()))
         {
            // The inherited onClick shows the edit dialog; skipping it leaves the stored text
            // unchanged.
            super.onClick();
         }
      }
      catch(Throwable e)
      {
         if(traceErrors)
         {
            Tracer.traceError(e, 844178414244059475L, this);
         }
         throw e;
      }
   }
   
   static
   {
      Tracer.registerClass(PremiumEditTextPreference.class);
   }
}
