/*
 * A check box preference whose clicks toggle its value only after the app's premium manager
 * approves the hosting activity and this preference's key. Each constructor forwards to the
 * matching platform constructor and then records the call through Tracer when traceCalls is set.
 * Any throwable is reported when traceErrors is set and then rethrown unchanged.
 */
package com.bravirex.ui.preferences;

import abcd.ClassMeta;
import abcd.MethodMeta;
import abcd.ErrorFlag;
import abcd.TraceFlag;
import abcd.Tracer;

import android.app.Activity;
import android.content.Context;
import android.preference.CheckBoxPreference;
import android.util.AttributeSet;

import com.bravirex.ui.App;

@ClassMeta(clazz = 5327021182957118005L, container = 5327021182957118005L, user = true)
public class PremiumCheckBoxPreference extends CheckBoxPreference
{
   /**
    * Static and never assigned in this class, so both flags start false and tracing stays off by
    * default.
    */
   @TraceFlag
   private static boolean traceCalls;
   @ErrorFlag
   private static boolean traceErrors;
   
   @MethodMeta(method = -298575495740768512L)
   public PremiumCheckBoxPreference(Context context)
   {
      // Java requires the super call first, so it sits outside the try and a failure in it is not
      // traced.
      super(context);
      try
      {
         if(traceCalls)
         {
            Tracer.traceCallWithArg(1484879269228096415L, null, context);
         }
      }
      catch(Throwable e)
      {
         if(traceErrors)
         {
            Tracer.traceErrorWithArg(e, 1484879269228096415L, null, context);
         }
         throw e;
      }
   }
   
   @MethodMeta(method = 30022657034098025L)
   public PremiumCheckBoxPreference(Context context, AttributeSet attrs)
   {
      super(context, attrs);
      try
      {
         if(traceCalls)
         {
            Tracer.traceCallWithTwoArgs(-5504617621481714704L, null, context, attrs);
         }
      }
      catch(Throwable e)
      {
         if(traceErrors)
         {
            Tracer.traceErrorWithTwoArgs(e, -5504617621481714704L, null, context, attrs);
         }
         throw e;
      }
   }
   
   @MethodMeta(method = 2082351801016613856L)
   public PremiumCheckBoxPreference(Context context, AttributeSet attrs,
                                    int defStyle)
   {
      super(context, attrs, defStyle);
      try
      {
         if(traceCalls)
         {
            Tracer.traceCallWithThreeArgs(-1087844434682185275L, null, context, attrs, new Integer(defStyle));
         }
      }
      catch(Throwable e)
      {
         if(traceErrors)
         {
            Tracer.traceErrorWithThreeArgs(e, -1087844434682185275L, null, context, attrs, new Integer(defStyle));
         }
         throw e;
      }
   }
   
   @Override
   @MethodMeta(method = 1414059238356255112L)
   protected void onClick()
   {
      // getContext() is cast to Activity, so a context that is not an Activity throws
      // ClassCastException, which the catch reports and rethrows.
      try
      {
         if(traceCalls)
         {
            Tracer.traceCall(1497348880623971088L, this);
         }
         // Only toggles when the premium check for this preference's key passes
         if(App.getPremiumManager().checkPremium((Activity)getContext(), getKey()))
         {
            // The inherited onClick flips the checked state; when the check fails, the stored
            // value stays as it was.
            super.onClick();
         }
      }
      catch(Throwable e)
      {
         if(traceErrors)
         {
            Tracer.traceError(e, 1497348880623971088L, this);
         }
         throw e;
      }
   }
   
   static
   {
      Tracer.registerClass(PremiumCheckBoxPreference.class);
   }
}
