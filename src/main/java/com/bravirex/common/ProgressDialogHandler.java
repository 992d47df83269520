/*
 * Shows an Android ProgressDialog only after a delay of 500 ms, so work that ends sooner never
 * shows one. showDelayed first clears any earlier state, then posts a ShowProgressTask on the
 * Handler; when that task runs, showProgress builds and shows the dialog. dismiss removes a task
 * that has not yet run and closes any open dialog, and restart does the same but then shows a
 * dialog at once. When the user cancels the dialog, CancelListener calls onCancelled, which here
 * only traces and is left for subclasses to override.
 */
package com.bravirex.common;

import abcd.ClassMeta;
import abcd.ContainerRef;
import abcd.ErrorFlag;
import abcd.FieldMeta;
import abcd.MethodMeta;
import abcd.TraceFlag;
import abcd.Tracer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.os.Handler;
import android.view.WindowManager;

// 延迟显示的等待对话框, 被取消时回调 onCancelled.
@ClassMeta(clazz=-443066808001349768L,container=-443066808001349768L,user=true)
public class ProgressDialogHandler {
    /**
     * Every method traces its entry only when traceEnabled is set, and traces a thrown exception
     * only when errorTraceEnabled is set.
     */
    @TraceFlag
    private static boolean traceEnabled;
    @ErrorFlag
    private static boolean errorTraceEnabled;

    @FieldMeta(field=838758651928592592L)
    private final Activity activity;
    @FieldMeta(field=597559973676931720L)
    private ProgressDialog progressDialog;
    @FieldMeta(field=-433778956045767207L)
    private Handler handler;
    /**
     * The posted ShowProgressTask. It is not cleared when the task runs, only by dismiss, where
     * removing a task that already ran does nothing.
     */
    @FieldMeta(field=-1024908850174466719L)
    private Runnable pendingTask;
    /**
     * Set to 500 in the constructor, and nothing here changes it afterwards.
     */
    @FieldMeta(field=-265548789896474136L)
    private int delayMillis;
    @FieldMeta(field=-1194706431140899040L)
    private final String message;

    static {
        Tracer.registerClass(ProgressDialogHandler.class);
    }

    @MethodMeta(method=-569188556061399613L)
    public ProgressDialogHandler(Activity activity, String message) {
        try {
            if (traceEnabled) {
                Tracer.traceEntryTwoArgs(-2259859479713448584L, null, activity, message);
            }
            // The no-argument Handler binds to the Looper of the constructing thread, so the
            // delayed task runs on that thread, and constructing on a thread without a Looper
            // throws.
            this.handler = new Handler();
            this.activity = activity;
            this.message = message;

            // Example: showDelayed followed by dismiss 300 ms later removes the task before it
            // fires, so no dialog ever appears.
            this.delayMillis = 500;
        } catch (Throwable e) {
            // The exception is traced only if the flag is set, then rethrown unchanged, so callers
            // see the same error.
            if (errorTraceEnabled) {
                Tracer.traceExceptionTwoArgs(e, -2259859479713448584L, null, activity, message);
            }
            throw e;
        }
    }

    @MethodMeta(method=2967822104937340000L)
    public void dismiss() {
        try {
            if (traceEnabled) {
                Tracer.traceEntry(-1950676336890241184L, this);
            }
            // Removing the task first stops a delayed show from opening a dialog after the caller
            // has already dismissed.
            if (pendingTask != null) {
                handler.removeCallbacks(pendingTask);
                pendingTask = null;
            }

            if (progressDialog != null) {
                progressDialog.dismiss();
                // Clearing the reference makes a second dismiss a no-op.
                progressDialog = null;
            }
        } catch (Throwable e) {
            if (errorTraceEnabled) {
                Tracer.traceException(e, -1950676336890241184L, this);
            }
            throw e;
        }
    }

    @MethodMeta(method=3065126399694680832L)
    public void restart() {
        try {
            if (traceEnabled) {
                Tracer.traceEntry(-2273123547971387904L, this);
            }
            // Dismissing first closes any earlier dialog and cancels a pending show, so only one
            // dialog exists; the new one appears with no delay.
            dismiss();
            showProgress();
        } catch (Throwable e) {
            if (errorTraceEnabled) {
                Tracer.traceException(e, -2273123547971387904L, this);
            }
            throw e;
        }
    }

    @MethodMeta(method=4657139340111678400L)
    public void showDelayed() {
        try {
            if (traceEnabled) {
                Tracer.traceEntry(-6258904993486479808L, this);
            }
            // Calling showDelayed again restarts the 500 ms wait rather than stacking a second
            // task.
            dismiss();
            pendingTask = new ShowProgressTask();
            handler.postDelayed(pendingTask, delayMillis);
        } catch (Throwable e) {
            if (errorTraceEnabled) {
                Tracer.traceException(e, -6258904993486479808L, this);
            }
            throw e;
        }
    }

    @MethodMeta(method=4282309975616894155L)
    private void showProgress() {
        try {
            if (traceEnabled) {
                Tracer.traceEntry(-1183668049773131675L, this);
            }
            // A new dialog is built on every show, using the stored activity and message.
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(message);
            // The listener fires when the user cancels the dialog, for example with the back key,
            // not when dismiss() closes it from code.
            progressDialog.setOnCancelListener(new CancelListener());
            // Clearing FLAG_DIM_BEHIND keeps the activity behind the dialog at full brightness.
            progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

            progressDialog.show();
        } catch (Throwable e) {
            if (errorTraceEnabled) {
                Tracer.traceException(e, -1183668049773131675L, this);
            }
            throw e;
        }
    }

    @MethodMeta(method=-2790036783533969775L)
    protected void onCancelled() {
        try {
            if (traceEnabled) {
                Tracer.traceEntry(-2001298607835609485L, this);
            }
        } catch (Throwable e) {
            if (errorTraceEnabled) {
                Tracer.traceException(e, -2001298607835609485L, this);
            }
            throw e;
        }
    }

    @ClassMeta(clazz=1940976261388132632L,container=-443066808001349768L,user=true)
    public class CancelListener implements OnCancelListener {
        @ErrorFlag
        private static boolean errorTraceEnabled;
        @TraceFlag
        private static boolean traceEnabled;
        @FieldMeta(field=-2785356730694287736L)
        @ContainerRef
        final ProgressDialogHandler owner;

        static {
            Tracer.registerClass(CancelListener.class);
        }

        @MethodMeta(method=-5694294346282751016L)
        CancelListener() {
            // Captures the enclosing handler, so the cancel goes to that instance's onCancelled.
            owner = ProgressDialogHandler.this;
        }

        @MethodMeta(method=1116083363829508152L)
        @Override
        public void onCancel(DialogInterface dialog) {
            try {
                if (traceEnabled) {
                    Tracer.traceEntryOneArg(-315687090912726544L, this, dialog);
                }
                owner.onCancelled();
            } catch (Throwable e) {
                if (errorTraceEnabled) {
                    Tracer.traceExceptionOneArg(e, -315687090912726544L, this, dialog);
                }
                throw e;
            }
        }
    }

    @ClassMeta(clazz=1940838690357705069L,container=-443066808001349768L,user=true)
    public class ShowProgressTask implements Runnable {
        @ErrorFlag
        private static boolean errorTraceEnabled;
        @TraceFlag
        private static boolean traceEnabled;
        @FieldMeta(field=-512807274503521459L)
        @ContainerRef
        final ProgressDialogHandler owner;

        static {
            Tracer.registerClass(ShowProgressTask.class);
        }

        @MethodMeta(method=-3838742445000377365L)
        ShowProgressTask() {
            owner = ProgressDialogHandler.this;
        }

        @MethodMeta(method=-140283756019949745L)
        @Override
        public void run() {
            try {
                if (traceEnabled) {
                    Tracer.traceEntry(3445017489989790715L, this);
                }
                // Only shows the dialog; pendingTask keeps pointing at this task until dismiss.
                owner.showProgress();
            } catch (Throwable e) {
                if (errorTraceEnabled) {
                    Tracer.traceException(e, 3445017489989790715L, this);
                }
                throw e;
            }
        }
    }

}
