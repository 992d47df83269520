/*
 * Shows a dialog for picking a size string made of a leading integer and an optional unit suffix,
 * with an EditText and a 0–100 SeekBar kept in step. createDialog builds the view, seeds both
 * widgets from initialValue and wires the inner listeners. The plus and minus buttons rewrite the
 * number in the text and then the bar. Bar moves rewrite the text with the new progress but keep
 * the suffix, and text edits push the parsed number back into the bar. The shared updatingText
 * flag stops the text watcher and the bar listener from feeding each other. Ok or the keyboard's
 * Done action pass the trimmed text to callback, None runs noneAction and Cancel cancels, each
 * hiding the soft keyboard first.
 */
package com.bravirex.common;

import abcd.ClassMeta;
import abcd.FieldMeta;
import abcd.MethodMeta;
import abcd.TraceFlag;
import abcd.ErrorFlag;
import abcd.Tracer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.bravirex.ui.ViewIds;
import com.bravirex.ui.LayoutIds;

/**
 * Holds the constructor arguments until createDialog, which builds the widgets; the inner listener
 * classes are non-static so they can reach dialog, callback, noneAction, updatingText and the text
 * helpers of the enclosing instance.
 */
@ClassMeta(container = -6420951009284476296L, user = true, clazz = -6420951009284476296L)
public class SizePickerDialog extends MessageBox {

   static {
      // Runs once, when the class is initialised, before any instance is traced.
      Tracer.registerClass(SizePickerDialog.class);
   }

   /**
    * Only stores the arguments; no view or dialog exists until createDialog is called.
    */
   @MethodMeta(method = 124806081408176160L)
   public SizePickerDialog(String title, String initialValue, ValueRunnable<String> callback, Runnable noneAction) {
      try {
         if (traceEnabled)
            Tracer.traceFourArgs(3893062001227811984L, null, title, initialValue, callback, noneAction);
         this.title = title;
         this.initialValue = initialValue;
         this.callback = callback;
         this.noneAction = noneAction;
      } catch (Throwable e) {
         if (errorTraceEnabled)
            Tracer.errorFourArgs(e, 3893062001227811984L, null, title, initialValue, callback, noneAction);
         throw e;
      }
   }

   /**
    * Returns the text after the leading run of digits and minus signs, or null when the string is
    * empty or does not start with one of them. For example "12dp" gives "dp", "15" gives "" and
    * "auto" gives null. A minus sign anywhere in the run is skipped too, so "1-2px" gives "px". A
    * null result is what tells increment and decrement to leave the text alone.
    */
   @MethodMeta(method = 854311022255287488L)
   private String unitSuffix(String variable) {
      try {
         if (traceEnabled)
            Tracer.traceOneArg(-573741704658576779L, this, variable);
         // Checked first so charAt(0) below is never called on an empty string.
         if (variable.length() == 0)
            return null;

         int index = 0;
         if (Character.isDigit(variable.charAt(0)) || (variable.charAt(0) == '-'))
            index = 0;
         else
            return null;
         // Stops at the first character that is neither a digit nor '-', or at the end of the
         // string.
         while (index < variable.length()) {
            if (Character.isDigit(variable.charAt(index)) || (variable.charAt(index) == '-'))
               index++;
            else
               break;
         }

         return variable.substring(index, variable.length());
      } catch (Throwable e) {
         if (errorTraceEnabled)
            Tracer.errorOneArg(e, -573741704658576779L, this, variable);
         throw e;
      }
   }

   /**
    * Swaps the numeric part for the bar's current progress and keeps the unit: progress 40 with
    * text "12dp" gives "40dp". When the text has no numeric start, as with "auto", the suffix is
    * null, becomes "", and the result is the bare "40". The progress is read from the bar, not
    * from the value passed to onProgressChanged.
    */
   @MethodMeta(method = 1409482166785352559L)
   private String formatProgress(SeekBar seekBar, String variable) {
      try {
         if (traceEnabled)
            Tracer.traceTwoArgs(-3706177497023204184L, this, seekBar, variable);
         String result = unitSuffix(variable);
         if (result == null)
            result = "";
         return seekBar.getProgress() + result;
      } catch (Throwable e) {
         if (errorTraceEnabled)
            Tracer.errorTwoArgs(e, -3706177497023204184L, this, seekBar, variable);
         throw e;
      }
   }

   /**
    * Clamps to 0..100, the same range createDialog gives the bar with setMax; change both
    * together. "250px" sets 100, "-5" sets 0, and "auto" parses as 0 and sets 0.
    */
   @MethodMeta(method = -6621029045346984135L)
   private void setProgressFromText(SeekBar seekBar, String variable) {
      try {
         if (traceEnabled)
            Tracer.traceTwoArgs(1198041819787012080L, this, seekBar, variable);
         seekBar.setProgress(Math.max(0, Math.min(100, parseLeadingInt(variable))));
      } catch (Throwable e) {
         if (errorTraceEnabled)
            Tracer.errorTwoArgs(e, 1198041819787012080L, this, seekBar, variable);
         throw e;
      }
   }

   /**
    * Takes the same leading run of digits and minus signs that unitSuffix skips and parses it. Any
    * parse failure yields 0: an empty run ("" or "px"), a misplaced minus ("1-2" or "--3"), or a
    * value outside int range ("99999999999").
    */
   @MethodMeta(method = -1112348375437288585L)
   private int parseLeadingInt(String text) {
      try {
         if (traceEnabled)
            Tracer.traceOneArg(1495379695836042936L, this, text);
         int index = 0;
         while (index < text.length())
            if (Character.isDigit(text.charAt(index)) || (text.charAt(index) == '-'))
               index++;
            else
               break;
         try {
            // substring(0, index) is empty when the text starts with a non-numeric character, so
            // parseInt throws and 0 is returned.
            return Integer.parseInt(text.substring(0, index));
         } catch (NumberFormatException e) {
            return 0;
         }
      } catch (Throwable e) {
         if (errorTraceEnabled)
            Tracer.errorOneArg(e, 1495379695836042936L, this, text);
         throw e;
      }
   }

   /**
    * Lowers the number by one and keeps the suffix: "12dp" gives "11dp". Text with no numeric
    * start is returned unchanged. The text is not clamped, so "0" gives "-1" while the bar stays
    * at 0.
    */
   @MethodMeta(method = 1125999168538804308L)
   private String decrement(String variable) {
      try {
         if (traceEnabled)
            Tracer.traceOneArg(173761071234035681L, this, variable);
         String result = unitSuffix(variable);
         if (result != null)
            variable = (parseLeadingInt(variable) - 1) + result;
         return variable;
      } catch (Throwable e) {
         if (errorTraceEnabled)
            Tracer.errorOneArg(e, 173761071234035681L, this, variable);
         throw e;
      }
   }

   /**
    * Raises the number by one and keeps the suffix: "9px" gives "10px". As with decrement, the
    * text is not clamped, so "100%" gives "101%" while the bar stays at 100.
    */
   @MethodMeta(method = -1776586152585643448L)
   private String increment(String variable) {
      try {
         if (traceEnabled)
            Tracer.traceOneArg(1045010856604870935L, this, variable);
         String result = unitSuffix(variable);
         if (result != null)
            variable = (parseLeadingInt(variable) + 1) + result;
         return variable;
      } catch (Throwable e) {
         if (errorTraceEnabled)
            Tracer.errorOneArg(e, 1045010856604870935L, this, variable);
         throw e;
      }
   }

   /**
    * Builds the content view, seeds the text and the bar, then attaches the listeners. Seeding
    * comes before attaching so the initial value is not rewritten by formatProgress or re-parsed
    * by the watcher. The dialog is kept in the dialog field for EditorActionListener.
    */
   @Override
   @MethodMeta(method = -83764276660784727L)
   protected Dialog createDialog(Activity activity) {
      try {
         if (traceEnabled)
            Tracer.traceOneArg(312834692866214584L, this, activity);
         LayoutInflater factory = LayoutInflater.from(activity);
         // Inflated without a parent because AlertDialog.Builder.setView places it in the dialog's
         // own layout.
         final View view = factory.inflate(LayoutIds.designer_sizedialog, null);
         final EditText editText = (EditText) view.findViewById(ViewIds.designersizedialogEditText);
         editText.setText(initialValue);
         final SeekBar seekBar = (SeekBar) view.findViewById(ViewIds.designersizedialogSeekBar);
         seekBar.setMax(100);
         // Runs before the bar listener is attached, so this first setProgress does not reformat
         // the initial text.
         setProgressFromText(seekBar, initialValue);
         seekBar.setOnSeekBarChangeListener(new SeekProgressListener(editText, seekBar));

         // Attached after both widgets hold their initial values, so only later edits reach
         // TextChangeWatcher.
         editText.addTextChangedListener(new TextChangeWatcher(seekBar, editText));

         ((TextView) view.findViewById(ViewIds.designersizedialogPlusButton))
               .setOnClickListener(new PlusClickListener(editText, seekBar));

         ((TextView) view.findViewById(ViewIds.designersizedialogMinusButton))
               .setOnClickListener(new MinusClickListener(editText, seekBar));

         // Ok is the positive button, Cancel the negative and None the neutral; each listener gets
         // the activity for the input method service and the edit text for its window token.
         Builder builder = new AlertDialog.Builder(activity);
         builder.setView(view)
               .setCancelable(true)
               .setPositiveButton("Ok", new OkClickListener(activity, editText))
               .setNegativeButton("Cancel", new CancelClickListener(activity, editText))
               .setNeutralButton("None", new NoneClickListener(activity, editText));
         // A null title leaves the dialog without a title.
         if (title != null)
            builder.setTitle(title);
         // Stored before the editor listener is attached because EditorActionListener dismisses
         // through this field.
         dialog = builder.create();
         editText.setOnEditorActionListener(new EditorActionListener(activity, editText));
         // Tapping outside cancels like the Cancel button, so no callback runs.
         dialog.setCanceledOnTouchOutside(true);
         // Keeps the soft keyboard closed when the dialog first appears, leaving the bar and
         // buttons usable without it.
         dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
         return dialog;
      } catch (Throwable e) {
         if (errorTraceEnabled)
            Tracer.errorOneArg(e, 312834692866214584L, this, activity);
         throw e;
      }
   }

   /**
    * Bumps the number in the text up by one on each click.
    */
   @ClassMeta(container = -6420951009284476296L, user = true, clazz = 7362513084417825973L)
   public class PlusClickListener implements OnClickListener {
      /**
       * Each inner class has its own pair of static flags, read only by that class's trace and
       * error calls.
       */
      @TraceFlag
      private static boolean traceEnabled;
      @ErrorFlag
      private static boolean errorTraceEnabled;
      @FieldMeta(field = 1616188488029180000L)
      final EditText editText;
      @FieldMeta(field = 1249698384644078985L)
      final SeekBar seekBar;

      static {
         Tracer.registerClass(PlusClickListener.class);
      }

      @MethodMeta(method = -839356479970877703L)
      PlusClickListener(EditText editText, SeekBar seekBar) {
         this.editText = editText;
         this.seekBar = seekBar;
      }

      @Override
      @MethodMeta(method = -246993986925465240L)
      public void onClick(View v) {
         try {
            if (traceEnabled)
               Tracer.traceOneArg(665434883221780992L, this, v);
            // setText already fires TextChangeWatcher, which moves the bar with updatingText set.
            editText.setText(increment(editText.getText().toString()));
            // Repeats the bar sync with the same clamped value the watcher used.
            setProgressFromText(seekBar, editText.getText().toString());
         } catch (Throwable e) {
            if (errorTraceEnabled)
               Tracer.errorOneArg(e, 665434883221780992L, this, v);
            throw e;
         }
      }
   }

   /**
    * Lowers the number in the text by one on each click, mirroring PlusClickListener.
    */
   @ClassMeta(container = -6420951009284476296L, user = true, clazz = 7362634945732964088L)
   public class MinusClickListener implements OnClickListener {
      @TraceFlag
      private static boolean traceEnabled;
      @ErrorFlag
      private static boolean errorTraceEnabled;
      @FieldMeta(field = -1628196228804623192L)
      final EditText editText;
      @FieldMeta(field = -1382921101560534005L)
      final SeekBar seekBar;

      static {
         Tracer.registerClass(MinusClickListener.class);
      }

      @MethodMeta(method = -87828269771173673L)
      MinusClickListener(EditText editText, SeekBar seekBar) {
         this.editText = editText;
         this.seekBar = seekBar;
      }

      @Override
      @MethodMeta(method = 365603819147446460L)
      public void onClick(View v) {
         try {
            if (traceEnabled)
               Tracer.traceOneArg(-1338893652850240229L, this, v);
            // As with plus, setText triggers the watcher before the explicit sync below.
            editText.setText(decrement(editText.getText().toString()));
            setProgressFromText(seekBar, editText.getText().toString());
         } catch (Throwable e) {
            if (errorTraceEnabled)
               Tracer.errorOneArg(e, -1338893652850240229L, this, v);
            throw e;
         }
      }
   }

   /**
    * Hides the keyboard, then passes the trimmed text to callback.
    */
   @ClassMeta(container = -6420951009284476296L, user = true, clazz = 7363000529702758197L)
   public class OkClickListener implements DialogInterface.OnClickListener {
      @TraceFlag
      private static boolean traceEnabled;
      @ErrorFlag
      private static boolean errorTraceEnabled;
      @FieldMeta(field = -4221095438140623121L)
      final Activity activity;
      @FieldMeta(field = -2592835585182518400L)
      final EditText editText;

      static {
         Tracer.registerClass(OkClickListener.class);
      }

      @MethodMeta(method = 647185501606058155L)
      OkClickListener(Activity activity, EditText editText) {
         this.activity = activity;
         this.editText = editText;
      }

      @Override
      @MethodMeta(method = -827236492477657416L)
      public void onClick(DialogInterface dialog, int which) {
         try {
            if (traceEnabled)
               Tracer.traceTwoArgs(4322262938785465677L, this, dialog, which);
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                  .hideSoftInputFromWindow(editText.getWindowToken(), 0);
            dialog.dismiss();
            // Trimmed but not checked, so " 12dp " arrives as "12dp" and non-numeric text is
            // passed through as typed.
            callback.run(editText.getText().toString().trim());
         } catch (Throwable e) {
            if (errorTraceEnabled)
               Tracer.errorTwoArgs(e, 4322262938785465677L, this, dialog, which);
            throw e;
         }
      }
   }

   /**
    * Hides the keyboard and cancels the dialog without calling callback or noneAction.
    */
   @ClassMeta(container = -6420951009284476296L, user = true, clazz = 7362878668375430200L)
   public class CancelClickListener implements DialogInterface.OnClickListener {
      @ErrorFlag
      private static boolean errorTraceEnabled;
      @TraceFlag
      private static boolean traceEnabled;
      @FieldMeta(field = 3671622607482202299L)
      final Activity activity;
      @FieldMeta(field = -3208420878471144112L)
      final EditText editText;

      static {
         Tracer.registerClass(CancelClickListener.class);
      }

      @MethodMeta(method = -2008423627920103329L)
      CancelClickListener(Activity activity, EditText editText) {
         this.activity = activity;
         this.editText = editText;
      }

      @Override
      @MethodMeta(method = -112328022838070744L)
      public void onClick(DialogInterface dialog, int which) {
         try {
            if (traceEnabled)
               Tracer.traceTwoArgs(3066404373044147580L, this, dialog, which);
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                  .hideSoftInputFromWindow(editText.getWindowToken(), 0);
            // cancel rather than dismiss, so the dialog takes its cancel path, the same one a tap
            // outside triggers.
            dialog.cancel();
         } catch (Throwable e) {
            if (errorTraceEnabled)
               Tracer.errorTwoArgs(e, 3066404373044147580L, this, dialog, which);
            throw e;
         }
      }
   }

   /**
    * Lets the keyboard's Done action accept the value the same way the Ok button does.
    */
   @ClassMeta(container = -6420951009284476296L, user = true, clazz = 7363122391034149488L)
   public class EditorActionListener implements OnEditorActionListener {
      @TraceFlag
      private static boolean traceEnabled;
      @ErrorFlag
      private static boolean errorTraceEnabled;
      @FieldMeta(field = -1703676872248864455L)
      final Activity activity;
      @FieldMeta(field = -2776626419183872416L)
      final EditText editText;

      static {
         Tracer.registerClass(EditorActionListener.class);
      }

      @MethodMeta(method = -785418069528290107L)
      EditorActionListener(Activity activity, EditText editText) {
         this.activity = activity;
         this.editText = editText;
      }

      @Override
      @MethodMeta(method = 570657690056460832L)
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
         try {
            if (traceEnabled)
               Tracer.traceThreeArgs(-6959638322589074139L, this, v, actionId, event);
            // Only IME_ACTION_DONE is handled; any other action falls through to the return
            // without doing anything.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
               ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                     .hideSoftInputFromWindow(editText.getWindowToken(), 0);
               dialog.dismiss();
               callback.run(editText.getText().toString().trim());
            }
            // Returns false in every case, so the event is reported as not consumed and the
            // default editor handling still runs.
            return false;
         } catch (Throwable e) {
            if (errorTraceEnabled)
               Tracer.errorThreeArgs(e, -6959638322589074139L, this, v, actionId, event);
            throw e;
         }
      }
   }

   /**
    * Hides the keyboard and runs noneAction; the edited text is not read.
    */
   @ClassMeta(container = -6420951009284476296L, user = true, clazz = 7362756807052165497L)
   public class NoneClickListener implements DialogInterface.OnClickListener {
      @TraceFlag
      private static boolean traceEnabled;
      @ErrorFlag
      private static boolean errorTraceEnabled;
      @FieldMeta(field = 3278637219004484276L)
      final Activity activity;
      @FieldMeta(field = 442438721708034627L)
      final EditText editText;

      static {
         Tracer.registerClass(NoneClickListener.class);
      }

      @MethodMeta(method = 1169124435930654588L)
      NoneClickListener(Activity activity, EditText editText) {
         this.activity = activity;
         this.editText = editText;
      }

      @Override
      @MethodMeta(method = -741523471882601213L)
      public void onClick(DialogInterface dialog, int which) {
         try {
            if (traceEnabled)
               Tracer.traceTwoArgs(1808075720639021869L, this, dialog, which);
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                  .hideSoftInputFromWindow(editText.getWindowToken(), 0);
            // The dialog is not dismissed here; closing relies on the button behaviour of
            // AlertDialog.
            noneAction.run();
         } catch (Throwable e) {
            if (errorTraceEnabled)
               Tracer.errorTwoArgs(e, 1808075720639021869L, this, dialog, which);
            throw e;
         }
      }
   }

   /**
    * Rewrites the text whenever the bar moves, unless the move came from TextChangeWatcher.
    */
   @ClassMeta(container = -6420951009284476296L, user = true, clazz = 7362269361799739625L)
   public class SeekProgressListener implements OnSeekBarChangeListener {
      @TraceFlag
      private static boolean traceEnabled;
      @ErrorFlag
      private static boolean errorTraceEnabled;
      @FieldMeta(field = -1984496741588326603L)
      final SeekBar seekBar;
      @FieldMeta(field = 1755338963164682140L)
      final EditText editText;

      static {
         Tracer.registerClass(SeekProgressListener.class);
      }

      /**
       * Required by the listener interface; it only traces.
       */
      @Override
      @MethodMeta(method = 3902482114945473360L)
      public void onStopTrackingTouch(SeekBar seekBar) {
         try {
            if (traceEnabled)
               Tracer.traceOneArg(290907118009294735L, this, seekBar);
         } catch (Throwable e) {
            if (errorTraceEnabled)
               Tracer.errorOneArg(e, 290907118009294735L, this, seekBar);
            throw e;
         }
      }

      /**
       * Required by the listener interface; it only traces.
       */
      @Override
      @MethodMeta(method = 164368036752438480L)
      public void onStartTrackingTouch(SeekBar seekBar) {
         try {
            if (traceEnabled)
               Tracer.traceOneArg(2017023948132460155L, this, seekBar);
         } catch (Throwable e) {
            if (errorTraceEnabled)
               Tracer.errorOneArg(e, 2017023948132460155L, this, seekBar);
            throw e;
         }
      }

      @MethodMeta(method = -1126530574117815195L)
      SeekProgressListener(EditText editText, SeekBar seekBar) {
         this.editText = editText;
         this.seekBar = seekBar;
      }

      @Override
      @MethodMeta(method = -2652385375895288505L)
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
         try {
            if (traceEnabled)
               Tracer.traceThreeArgs(2585311504734508900L, this, seekBar, progress, fromUser);
            // Without this check, a bar change made by the watcher would call setText and fire the
            // watcher again. When it does write, the resulting watcher call only sets the bar to
            // the value it already holds.
            if (!updatingText)
               editText.setText(formatProgress(this.seekBar, editText.getText().toString()));
         } catch (Throwable e) {
            if (errorTraceEnabled)
               Tracer.errorThreeArgs(e, 2585311504734508900L, this, seekBar, progress, fromUser);
            throw e;
         }
      }
   }

   @ClassMeta(container = -6420951009284476296L, user = true, clazz = 7362391223106751152L)
   public class TextChangeWatcher implements TextWatcher {
      @TraceFlag
      private static boolean traceEnabled;
      @ErrorFlag
      private static boolean errorTraceEnabled;
      @FieldMeta(field = 3094295364310187268L)
      final SeekBar seekBar;
      @FieldMeta(field = 3509861980827605307L)
      final EditText editText;

      static {
         Tracer.registerClass(TextChangeWatcher.class);
      }

      @MethodMeta(method = -165949409866520008L)
      TextChangeWatcher(SeekBar seekBar, EditText editText) {
         this.seekBar = seekBar;
         this.editText = editText;
      }

      @Override
      @MethodMeta(method = -1402329216411462903L)
      public void onTextChanged(CharSequence s, int start, int before, int count) {
         try {
            if (traceEnabled)
               Tracer.traceFourArgs(107688213966559649L, this, s, start, before, count);
            // Keeps the seek bar listener from writing back into the text while it is synced
            updatingText = true;
            // Reads the full current text from the widget rather than the changed range in s.
            setProgressFromText(seekBar, editText.getText().toString());
            // Cleared at once so the next bar drag rewrites the text again.
            updatingText = false;
         } catch (Throwable e) {
            if (errorTraceEnabled)
               Tracer.errorFourArgs(e, 107688213966559649L, this, s, start, before, count);
            throw e;
         }
      }

      /**
       * Required by TextWatcher; it only traces.
       */
      @Override
      @MethodMeta(method = 3764571094947455363L)
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
         try {
            if (traceEnabled)
               Tracer.traceFourArgs(-1233092246697293477L, this, s, start, count, after);
         } catch (Throwable e) {
            if (errorTraceEnabled)
               Tracer.errorFourArgs(e, -1233092246697293477L, this, s, start, count, after);
            throw e;
         }
      }

      /**
       * Required by TextWatcher; the bar is already synced in onTextChanged.
       */
      @Override
      @MethodMeta(method = 4568724083502597700L)
      public void afterTextChanged(Editable s) {
         try {
            if (traceEnabled)
               Tracer.traceOneArg(-4737701181732788500L, this, s);
         } catch (Throwable e) {
            if (errorTraceEnabled)
               Tracer.errorOneArg(e, -4737701181732788500L, this, s);
            throw e;
         }
      }
   }

   /**
    * Run by the None button.
    */
   @FieldMeta(field = -72918645820836816L)
   private Runnable noneAction;

   /**
    * Null until createDialog runs; EditorActionListener dismisses through it.
    */
   @FieldMeta(field = 2274064310390856345L)
   private AlertDialog dialog;

   /**
    * Seeds both the text field and, through parseLeadingInt, the bar.
    */
   @FieldMeta(field = 3030110207485413615L)
   private String initialValue;

   /**
    * Receives the trimmed text from the Ok button or the Done action.
    */
   @FieldMeta(field = -1476668194691602173L)
   private ValueRunnable<String> callback;

   /**
    * Optional; null leaves the dialog untitled.
    */
   @FieldMeta(field = 526748407653482907L)
   private String title;

   /**
    * True only while TextChangeWatcher is setting the bar, so SeekProgressListener skips its write
    * back.
    */
   @FieldMeta(field = -2059477075892605824L)
   private boolean updatingText;

   /**
    * Gates the trace calls in this class's own methods; the inner classes check their own flags.
    */
   @TraceFlag
   private static boolean traceEnabled;

   @ErrorFlag
   private static boolean errorTraceEnabled;
}
