/*
 * Shows a progress bar for the error service's analysis. Each constructor sets lastProgress to -1
 * and calls init, which runs updateProgress once; the bar then changes only when updateProgress is
 * called again. updateProgress reads the total and analyzed counts from App.getErrorService() and
 * turns them into a percentage rounded down to a step of 5. It touches the bar's visibility and
 * progress only when that value differs from lastProgress. Every method reports entry and failure
 * to Tracer when the static flags are set, and rethrows any error.
 */
package com.bravirex.ui;

import abcd.ClassMeta;
import abcd.FieldMeta;
import abcd.MethodMeta;
import abcd.ErrorFlag;
import abcd.TraceFlag;
import abcd.Tracer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

@ClassMeta(clazz = 7691031996001765755L, container = 7691031996001765755L, user = true)
public class AIDEAnalysisProgressBar extends ProgressBar {
   
   /**
    * Static flags checked by each method before calling Tracer; nothing in this class assigns
    * them.
    */
   @ErrorFlag
   private static boolean errorTraceEnabled;
   @TraceFlag
   private static boolean traceEnabled;
   /**
    * Last percentage applied to the bar; the -1 set before init differs from any value computed
    * from non-negative counts, so the first updateProgress call applies its result.
    */
   @FieldMeta(field = 1255880610978239920L)
   private int lastProgress;
   
   static {
      Tracer.registerClass(AIDEAnalysisProgressBar.class);
   }
   
   @MethodMeta(method = 384130043288978145L)
   public AIDEAnalysisProgressBar(final Context context) {
      super(context);
      try {
         if ( traceEnabled ) {
            Tracer.methodEnteredWithArg(474028062466098653L, null, context);
         }
         lastProgress = -1;
         init();
      } catch (Throwable e) {
         if ( errorTraceEnabled ) {
            Tracer.methodFailedWithArg(e, 474028062466098653L, null, context);
         }
         // Rethrowing leaves the failure with the caller; the trace call only records it.
         throw e;
      }
   }
   
   @MethodMeta(method = -71289136172674880L)
   public AIDEAnalysisProgressBar(final Context context, final AttributeSet attributeSet) {
      super(context, attributeSet);
      try {
         if ( traceEnabled ) {
            Tracer.methodEnteredWithTwoArgs(-3855538972452199464L, null, context, attributeSet);
         }
         lastProgress = -1;
         init();
      } catch (Throwable e) {
         if ( errorTraceEnabled ) {
            Tracer.methodFailedWithTwoArgs(e, -3855538972452199464L, null, context, attributeSet);
         }
         throw e;
      }
   }
   
   @MethodMeta(method = 1421435263844264175L)
   public AIDEAnalysisProgressBar(final Context context, final AttributeSet attributeSet,
         final int defStyle) {
      super(context, attributeSet, defStyle);
      try {
         if ( traceEnabled ) {
            Tracer.methodEnteredWithThreeArgs(1207643863204187871L, null, context, attributeSet, new Integer(defStyle));
         }
         lastProgress = -1;
         init();
      } catch (Throwable e) {
         if ( errorTraceEnabled ) {
            Tracer.methodFailedWithThreeArgs(e, 1207643863204187871L, null, context, attributeSet, new Integer(defStyle));
         }
         throw e;
      }
   }
   
   @MethodMeta(method = 1569132743946374460L)
   private void init() {
      try {
         if ( traceEnabled ) {
            Tracer.methodEntered(51042424291814627L, this);
         }
         updateProgress();
      } catch (Throwable e) {
         if ( errorTraceEnabled ) {
            Tracer.methodFailed(e, 51042424291814627L, this);
         }
         throw e;
      }
   }
   
   @MethodMeta(method = 2958384178097459733L)
   public void updateProgress() {
      try {
         if ( traceEnabled ) {
            Tracer.methodEntered(16854642620670384L, this);
         }
         int progress;
         int total = App.getErrorService().getTotalCount();
         int analyzed = App.getErrorService().getAnalyzedCount();
         // A zero total would divide by zero, so it maps to 0, which hides the bar.
         if ( total == 0 ) {
            progress = 0;
         }
         else {
            // Example: 13 analyzed out of a total of 40 gives 1300 / 40 = 32 by integer division,
            // and the step rounding below turns that into 30.
            progress = analyzed * 100 / total;
         }
         // round down to a multiple of 5 so the bar only updates in steps
         progress = 5 * (progress / 5);
         // When no analysis is running, or the total is below 20, progress becomes 0, which hides
         // the bar below.
         if ( !App.getErrorService().isAnalyzing() ) progress = 0;
         if ( total < 20 ) progress = 0;
         // Only a changed step touches the view, so repeated calls that land on the same step
         // leave the bar untouched.
         if ( this.lastProgress != progress ) {
            this.lastProgress = progress;
            if ( progress != 0 ) {
               // 0 is View.VISIBLE; the 4 below is View.INVISIBLE, which hides the bar but keeps
               // its space in the layout.
               this.setVisibility(0);
               this.setProgress(progress);
            }
            else {
               this.setVisibility(4);
            }
         }
      } catch (Throwable e) {
         if ( errorTraceEnabled ) {
            Tracer.methodFailed(e, 16854642620670384L, this);
         }
         throw e;
      }
   }
}
