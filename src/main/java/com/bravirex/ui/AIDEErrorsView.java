/*
 * Shows the error service's error count, with a button that opens the main activity's error list.
 * Each constructor sets shownState and lastCount to -1 and calls initViews. initViews inflates the
 * errorsview layout as the only child, recolors the count text when the light theme is off, wires
 * the button to ErrorsClickListener and runs updateCount once. updateCount compares the current
 * count with the cached fields and changes visibility or text only when something differs. Every
 * method reports entry and failure to Tracer when the static flags are set, and rethrows any
 * error.
 */
package com.bravirex.ui;

import abcd.ClassMeta;
import abcd.FieldMeta;
import abcd.MethodMeta;
import abcd.ErrorFlag;
import abcd.TraceFlag;
import abcd.ContainerRef;
import abcd.Tracer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

@ClassMeta(clazz = -3446829987368125797L, container = -3446829987368125797L, user = true)
public class AIDEErrorsView extends LinearLayout {
   
   @ErrorFlag
   private static boolean errorTraceEnabled;
   @TraceFlag
   private static boolean traceEnabled;
   /**
    * Together with lastCount, lets updateCount skip redundant work; the -1 from the constructors
    * differs from the 0 that updateCount stores, so the first call always refreshes.
    */
   @FieldMeta(field = -487339987511420149L)
   private int shownState;
   /**
    * Error count applied by the last refresh; -1 until updateCount first runs.
    */
   @FieldMeta(field = 3755298907194850125L)
   private int lastCount;
   
   static {
      Tracer.registerClass(AIDEErrorsView.class);
   }
   
   @MethodMeta(method = -40387370052214527L)
   public AIDEErrorsView(final Context context) {
      super(context);
      try {
         if ( traceEnabled ) {
            Tracer.methodEnteredWithArg(2635720707148052265L, null, context);
         }
         this.shownState = -1;
         this.lastCount = -1;
         this.initViews();
      } catch (Throwable e) {
         if ( errorTraceEnabled ) {
            Tracer.methodFailedWithArg(e, 2635720707148052265L, null, context);
         }
         throw e;
      }
   }
   
   @MethodMeta(method = -4517915500993702104L)
   public AIDEErrorsView(final Context context, final AttributeSet attributeSet) {
      super(context, attributeSet);
      try {
         if ( traceEnabled ) {
            Tracer.methodEnteredWithTwoArgs(-3803708557406624720L, null, context, attributeSet);
         }
         this.shownState = -1;
         this.lastCount = -1;
         this.initViews();
      } catch (Throwable e) {
         if ( errorTraceEnabled ) {
            Tracer.methodFailedWithTwoArgs(e, -3803708557406624720L, null, context, attributeSet);
         }
         throw e;
      }
   }
   
   @MethodMeta(method = -610386562016127765L)
   public AIDEErrorsView(final Context context, final AttributeSet attributeSet,
         final int defStyle) {
      super(context, attributeSet, defStyle);
      try {
         if ( traceEnabled ) {
            Tracer.methodEnteredWithThreeArgs(-678611483890502437L, null, context, attributeSet, new Integer(defStyle));
         }
         this.shownState = -1;
         this.lastCount = -1;
         this.initViews();
      } catch (Throwable e) {
         if ( errorTraceEnabled ) {
            Tracer.methodFailedWithThreeArgs(e, -678611483890502437L, null, context, attributeSet, new Integer(defStyle));
         }
         throw e;
      }
   }
   
   @MethodMeta(method = 2493684175228112592L)
   private void initViews() {
      try {
         if ( traceEnabled ) {
            Tracer.methodEntered(-645913613514123747L, this);
         }
         // Inflated with no parent, so the root's layout parameters are not applied;
         // removeAllViews then leaves it as the sole child when it is added.
         final View inflate = LayoutInflater.from(this.getContext()).inflate(R.layout.errorsview, null);
         this.removeAllViews();
         this.addView(inflate);
         // The light theme keeps the layout's own count color; any other theme switches to
         // errors_view_count_dark.
         if ( !AppPreferences.isLightTheme() ) {
            ((TextView)inflate.findViewById(R.id.errors_view_count)).setTextColor(this.getResources().getColor(R.color.errors_view_count_dark));
         }
         inflate.findViewById(R.id.errors_view_button).setOnClickListener(new ErrorsClickListener());
         // Must run after the layout is added, because updateCount finds the count text and button
         // with findViewById on this view.
         this.updateCount();
      } catch (Throwable e) {
         if ( errorTraceEnabled ) {
            Tracer.methodFailed(e, -645913613514123747L, this);
         }
         throw e;
      }
   }
   
   @MethodMeta(method = 1514587062210835069L)
   public void updateCount() {
      try {
         if ( traceEnabled ) {
            Tracer.methodEntered(-2674738090416843520L, this);
         }
         final int errorCount = App.getErrorService().getErrorCount();
         // Example: with shownState 0 and lastCount 3, a new count of 3 skips everything, while a
         // count of 4 refreshes.
         if ( this.shownState != 0 || this.lastCount != errorCount ) {
            this.lastCount = errorCount;
            this.shownState = 0;
            final TextView textView = (TextView)this.findViewById(R.id.errors_view_count);
            final View viewById = this.findViewById(R.id.errors_view_button);
            // 8 is View.GONE, so with no errors the button takes no space; the count text is not
            // rewritten in that case.
            if ( errorCount == 0 ) {
               viewById.setVisibility(8);
            }
            else {
               // 0 is View.VISIBLE; the count is written as decimal text, so 4 becomes "4".
               viewById.setVisibility(0);
               final StringBuilder sb = new StringBuilder();
               sb.append(errorCount);
               sb.append("");
               textView.setText(sb.toString());
            }
         }
      } catch (Throwable e) {
         if ( errorTraceEnabled ) {
            Tracer.methodFailed(e, -2674738090416843520L, this);
         }
         throw e;
      }
   }
   
   /**
    * Inner class so it is bound to the enclosing view; a click opens the error list through the
    * main activity.
    */
   @ClassMeta(clazz = 4083070115088312084L, container = -3446829987368125797L, user = true)
   public class ErrorsClickListener implements View.OnClickListener {
      
      @ErrorFlag
      private static boolean errorTraceEnabled;
      @TraceFlag
      private static boolean traceEnabled;
      /**
       * The enclosing AIDEErrorsView, set in the constructor; onClick does not read it.
       */
      @FieldMeta(field = 2369681738011371852L)
      @ContainerRef
      final AIDEErrorsView outer;
      
      static {
         Tracer.registerClass(ErrorsClickListener.class);
      }
      
      @MethodMeta(method = 447957475041226072L)
      ErrorsClickListener() {
         this.outer = AIDEErrorsView.this;
      }
      
      @Override
      @MethodMeta(method = 161094745397100093L)
      public void onClick(final View view) {
         try {
            if ( traceEnabled ) {
               Tracer.methodEnteredWithArg(-2268656454580879391L, this, view);
            }
            // The click is handed off entirely to the main activity; this view keeps no state
            // about it.
            App.getMainActivity().showErrors();
         } catch (Throwable e) {
            if ( errorTraceEnabled ) {
               Tracer.methodFailedWithArg(e, -2268656454580879391L, this, view);
            }
            throw e;
         }
      }
   }
}
