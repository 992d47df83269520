/*
 * Builds a commit dialog with a message field and Commit and Cancel buttons, where Commit is
 * enabled only while the trimmed message is non-empty. createDialog inflates the layout and
 * attaches the inner listeners; the show listener and the text watcher both route to
 * updateCommitButton. Commit hides the keyboard and passes the trimmed message to the hosting
 * activity's commit, while Cancel hides the keyboard and cancels. Every method uses the same
 * tracing wrapper: it reports entry with a fixed id when traceEntry is set, and reports any
 * Throwable when traceExceptions is set before rethrowing it unchanged.
 */
package abcd;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.bravirex.common.MessageBox;
import com.bravirex.ui.activities.CommitActivity;
import com.bravirex.ui.R;

@ClassMeta(clazz = 1005502431686740692L, container = 1005502431686740692L, user = true)
public class CommitDialog extends MessageBox {
    /**
     * These static flags are read by every wrapper in this class; nothing in this class assigns
     * them, so both start false.
     */
    @TraceFlag
    private static boolean traceEntry;
    @ErrorFlag
    private static boolean traceExceptions;

    static {
        // Runs once, at class initialization, before any traced method can run.
        Tracer.register(CommitDialog.class);
    }

    /**
     * The constructor does nothing but trace; the catch exists only to report and rethrow.
     */
    @MethodMeta(method = 3021586678551786360L)
    public CommitDialog() {
        try {
            if (traceEntry) {
                Tracer.enter(-4938847751760937084L, null);
            }
        } catch (Throwable e) {
            if (traceExceptions) {
                Tracer.exception(e, -4938847751760937084L, null);
            }
            throw e;
        }
    }

    /**
     * The field is looked up in the dialog's view tree on every call rather than stored, so each
     * caller works from the AlertDialog it is handed.
     */
    @MethodMeta(method = -2421677187363125520L)
    private EditText findMessageField(AlertDialog alertDialog) {
        try {
            if (traceEntry) {
                Tracer.enterWithArg(-446751284592849375L, this, alertDialog);
            }
            return (EditText) alertDialog.findViewById(R.id.commit_message);
        } catch (Throwable e) {
            if (traceExceptions) {
                Tracer.exceptionWithArg(e, -446751284592849375L, this, alertDialog);
            }
            throw e;
        }
    }

    /**
     * Hides the keyboard using the message field's window token; "input_method" is the platform
     * name of the input method service.
     */
    @MethodMeta(method = 5599495411478456605L)
    private void hideSoftKeyboard(AlertDialog alertDialog) {
        try {
            if (traceEntry) {
                Tracer.enterWithArg(4834141387453951560L, this, alertDialog);
            }
            ((InputMethodManager) alertDialog.getContext().getSystemService("input_method")).hideSoftInputFromWindow(findMessageField(alertDialog).getWindowToken(), 0);
        } catch (Throwable e) {
            if (traceExceptions) {
                Tracer.exceptionWithArg(e, 4834141387453951560L, this, alertDialog);
            }
            throw e;
        }
    }

    @MethodMeta(method = -1929844814493486400L)
    private void updateCommitButton(AlertDialog alertDialog) {
        try {
            if (traceEntry) {
                Tracer.enterWithArg(-14707139850991089L, this, alertDialog);
            }
            // -1 is DialogInterface.BUTTON_POSITIVE, the Commit button; getButton can return null,
            // for instance before the dialog is shown, hence the check.
            Button button = alertDialog.getButton(-1);
            if (button != null) {
                // Commit is enabled only for a non-empty trimmed message: "  fix  " trims to "fix"
                // (length 3) and enables it, while "   " trims to "" and disables it.
                button.setEnabled(getCommitMessage(alertDialog).length() != 0);
            }
        } catch (Throwable e) {
            if (traceExceptions) {
                Tracer.exceptionWithArg(e, -14707139850991089L, this, alertDialog);
            }
            throw e;
        }
    }

    /**
     * The activity must be a CommitActivity, since the Commit listener casts it to one when the
     * button is clicked.
     */
    @Override // com.bravirex.common.MessageBox
    @MethodMeta(method = 1171647940657283783L)
    public Dialog createDialog(Activity activity) {
        try {
            if (traceEntry) {
                Tracer.enterWithArg(-1971422416823227860L, this, activity);
            }
            // The layout is inflated with no parent because the builder's setView places it in the
            // dialog.
            View inflate = LayoutInflater.from(activity).inflate(R.layout.gitcommitdata, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Git commit").setView(inflate).setCancelable(true).setPositiveButton("Commit", new CommitClickListener(activity)).setNegativeButton("Cancel", new CancelClickListener());
            // The text watcher is attached only after create, because it holds the AlertDialog
            // whose button it refreshes.
            AlertDialog create = builder.create();
            ((EditText) inflate.findViewById(R.id.commit_message)).addTextChangedListener(new CommitTextWatcher(create));
            create.setOnShowListener(new ShowListener());
            return create;
        } catch (Throwable e) {
            if (traceExceptions) {
                Tracer.exceptionWithArg(e, -1971422416823227860L, this, activity);
            }
            throw e;
        }
    }

    /**
     * Leading and trailing whitespace is stripped, so the button check and the committed text use
     * the same trimmed value.
     */
    @MethodMeta(method = -640485694688956023L)
    public String getCommitMessage(AlertDialog alertDialog) {
        try {
            if (traceEntry) {
                Tracer.enterWithArg(-274808525779235932L, this, alertDialog);
            }
            return findMessageField(alertDialog).getText().toString().trim();
        } catch (Throwable e) {
            if (traceExceptions) {
                Tracer.exceptionWithArg(e, -274808525779235932L, this, alertDialog);
            }
            throw e;
        }
    }

    /**
     * This static bridge lets the inner listeners reach the private updateCommitButton of a given
     * owner.
     */
    @MethodMeta(method = -1347151574323798832L)
    public static void refreshCommitButton(CommitDialog commitDialog, AlertDialog alertDialog) {
        commitDialog.updateCommitButton(alertDialog);
    }

    /**
     * This is the same kind of bridge, for the private hideSoftKeyboard.
     */
    @MethodMeta(method = -14472304263376473L)
    public static void dismissKeyboard(CommitDialog commitDialog, AlertDialog alertDialog) {
        commitDialog.hideSoftKeyboard(alertDialog);
    }

    /**
     * Handles the Commit button for the owner that created it; owner holds the same instance as
     * the implicit outer reference.
     */
    @ClassMeta(clazz = 326102849785386240L, container = 1005502431686740692L, user = true)
    public class CommitClickListener implements DialogInterface.OnClickListener {
        @ErrorFlag
        private static boolean traceExceptions;
        @TraceFlag
        private static boolean traceEntry;
        @FieldMeta(field = -2045362956613317767L)
        final Activity activity;
        @FieldMeta(field = -2109909370712015047L)
        @ContainerRef
        final CommitDialog owner;

        static {
            Tracer.register(CommitClickListener.class);
        }

        @MethodMeta(method = 186443703900466336L)
        public CommitClickListener(Activity activity) {
            this.owner = CommitDialog.this;
            this.activity = activity;
        }

        @Override // android.content.DialogInterface.OnClickListener
        @MethodMeta(method = -601960220253853180L)
        public void onClick(DialogInterface dialogInterface, int which) {
            try {
                if (traceEntry) {
                    // The int is boxed only to pass it to the tracer.
                    Tracer.enterWithTwoArgs(-2456518380198869192L, this, dialogInterface, new Integer(which));
                }
                // The cast assumes the listener is attached to an AlertDialog, as createDialog
                // does.
                AlertDialog alertDialog = (AlertDialog) dialogInterface;
                // The keyboard is hidden before commit is called, and the message is read from the
                // field at click time, already trimmed.
                CommitDialog.dismissKeyboard(this.owner, alertDialog);
                ((CommitActivity) this.activity).commit(this.owner.getCommitMessage(alertDialog));
            } catch (Throwable e) {
                if (traceExceptions) {
                    Tracer.exceptionWithTwoArgs(e, -2456518380198869192L, this, dialogInterface, new Integer(which));
                }
                throw e;
            }
        }
    }

    /**
     * Handles Cancel by hiding the keyboard and then cancelling the dialog, so any cancel handling
     * registered on the dialog also runs.
     */
    @ClassMeta(clazz = 326086491604929595L, container = 1005502431686740692L, user = true)
    public class CancelClickListener implements DialogInterface.OnClickListener {
        @ErrorFlag
        private static boolean traceExceptions;
        @TraceFlag
        private static boolean traceEntry;
        @FieldMeta(field = -1309314347385047676L)
        @ContainerRef
        final CommitDialog owner;

        static {
            Tracer.register(CancelClickListener.class);
        }

        @MethodMeta(method = 9733814400652416L)
        public CancelClickListener() {
            this.owner = CommitDialog.this;
        }

        @Override // android.content.DialogInterface.OnClickListener
        @MethodMeta(method = -503776136178890013L)
        public void onClick(DialogInterface dialogInterface, int which) {
            try {
                if (traceEntry) {
                    Tracer.enterWithTwoArgs(-3573197227653012369L, this, dialogInterface, new Integer(which));
                }
                CommitDialog.dismissKeyboard(this.owner, (AlertDialog) dialogInterface);
                dialogInterface.cancel();
            } catch (Throwable e) {
                if (traceExceptions) {
                    Tracer.exceptionWithTwoArgs(e, -3573197227653012369L, this, dialogInterface, new Integer(which));
                }
                throw e;
            }
        }
    }

    /**
     * Keeps the Commit button in step with the message; only afterTextChanged acts, and the other
     * two callbacks only trace.
     */
    @ClassMeta(clazz = 326119207969906179L, container = 1005502431686740692L, user = true)
    public class CommitTextWatcher implements TextWatcher {
        @ErrorFlag
        private static boolean traceExceptions;
        @TraceFlag
        private static boolean traceEntry;
        @FieldMeta(field = -2959083666800514736L)
        final AlertDialog dialog;
        @FieldMeta(field = -2456012351569114611L)
        @ContainerRef
        final CommitDialog owner;

        static {
            Tracer.register(CommitTextWatcher.class);
        }

        @MethodMeta(method = 6889502122627502465L)
        public CommitTextWatcher(AlertDialog alertDialog) {
            this.owner = CommitDialog.this;
            this.dialog = alertDialog;
        }

        @Override // android.text.TextWatcher
        @MethodMeta(method = 2691604077837167916L)
        public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            try {
                if (traceEntry) {
                    Tracer.enterWithFourArgs(-3617428141940603875L, this, text, new Integer(start), new Integer(count), new Integer(after));
                }
            } catch (Throwable e) {
                if (traceExceptions) {
                    Tracer.exceptionWithFourArgs(e, -3617428141940603875L, this, text, new Integer(start), new Integer(count), new Integer(after));
                }
                throw e;
            }
        }

        @Override // android.text.TextWatcher
        @MethodMeta(method = -626349458356271560L)
        public void onTextChanged(CharSequence text, int start, int before, int count) {
            try {
                if (traceEntry) {
                    Tracer.enterWithFourArgs(-7352888224605779361L, this, text, new Integer(start), new Integer(before), new Integer(count));
                }
            } catch (Throwable e) {
                if (traceExceptions) {
                    Tracer.exceptionWithFourArgs(e, -7352888224605779361L, this, text, new Integer(start), new Integer(before), new Integer(count));
                }
                throw e;
            }
        }

        @Override // android.text.TextWatcher
        @MethodMeta(method = -2406843055279833793L)
        public void afterTextChanged(Editable editable) {
            try {
                if (traceEntry) {
                    Tracer.enterWithArg(3806265420746266800L, this, editable);
                }
                // After every edit, the button state is recomputed from the whole trimmed text,
                // not from the changed range.
                CommitDialog.refreshCommitButton(this.owner, this.dialog);
            } catch (Throwable e) {
                if (traceExceptions) {
                    Tracer.exceptionWithArg(e, 3806265420746266800L, this, editable);
                }
                throw e;
            }
        }
    }

    /**
     * Sets the Commit button's state when the dialog appears, so an empty field starts with Commit
     * disabled instead of waiting for the first edit.
     */
    @ClassMeta(clazz = 326135566158489412L, container = 1005502431686740692L, user = true)
    public class ShowListener implements DialogInterface.OnShowListener {
        @TraceFlag
        private static boolean traceEntry;
        @ErrorFlag
        private static boolean traceExceptions;
        @FieldMeta(field = -179504306883537792L)
        @ContainerRef
        final CommitDialog owner;

        static {
            Tracer.register(ShowListener.class);
        }

        @MethodMeta(method = 143507720320771680L)
        public ShowListener() {
            this.owner = CommitDialog.this;
        }

        @Override // android.content.DialogInterface.OnShowListener
        @MethodMeta(method = 308349033742862541L)
        public void onShow(DialogInterface dialogInterface) {
            try {
                if (traceEntry) {
                    Tracer.enterWithArg(-5829446943189782625L, this, dialogInterface);
                }
                CommitDialog.refreshCommitButton(this.owner, (AlertDialog) dialogInterface);
            } catch (Throwable e) {
                if (traceExceptions) {
                    Tracer.exceptionWithArg(e, -5829446943189782625L, this, dialogInterface);
                }
                throw e;
            }
        }
    }
}
