/*
 * Builds and runs a find-and-replace dialog over the editor's current file span: createDialog
 * inflates two text fields, the first holding the text to find (read by getPassword) and the
 * second its replacement (read by getConfirmation). Every edit to either field re-checks differs,
 * which enables the positive button only while the find text is non-empty and the replacement is
 * different. Confirming, by the button or by Enter in the second field, hides the keyboard,
 * dismisses the dialog and calls applyChanges, which hands both texts to the edit service's
 * replaceInRange. Most methods report their entry or any thrown error to AppRuntime when the
 * static trace flags are set, and always rethrow errors.
 */
package abcd;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.DialogInterface.OnShowListener;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnKeyListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bravirex.common.MessageBox;
import com.bravirex.ui.App;
import com.bravirex.ui.util.FileSpan;
import com.bravirex.ui.R;

@ClassMeta(clazz = -4195144536276187105L, container = -4195144536276187105L, user = true)
public class PasswordConfirmDialog extends MessageBox {
    /**
     * When set, methods of this class report their entry and arguments to AppRuntime before their
     * body runs.
     */
    @TraceFlag
    private static boolean traceEntry;
    /**
     * When set, an exception leaving a method is reported to AppRuntime with the same arguments
     * before it is rethrown.
     */
    @ErrorFlag
    private static boolean traceErrors;

    /**
     * Decides whether the dialog may be confirmed: true only when the first field is non-empty and
     * the second field's text differs from it. For example "foo" and "bar" give true, "foo" and
     * "foo" give false, and an empty first field gives false whatever the second holds. The first
     * field is read twice, once for the emptiness test and once for the comparison.
     */
    @MethodMeta(method = -2219398116819319803L)
    private boolean differs(AlertDialog alertDialog) {
        try {
            if (traceEntry) {
                AppRuntime.traceEntryOneArg(-878408223698140944L, this, alertDialog);
            }
            return getPassword(alertDialog).length() != 0 && !getConfirmation(alertDialog).equals(getPassword(alertDialog));
        } catch (Throwable th) {
            if (traceErrors) {
                AppRuntime.traceErrorOneArg(th, -878408223698140944L, this, alertDialog);
            }
            throw th;
        }
    }

    /**
     * Looks the second field up by id in the given dialog's view tree on every call instead of
     * keeping a reference, so it works for whichever dialog is passed; the cast assumes the view
     * with that id is an EditText.
     */
    @MethodMeta(method = -2150265422598495135L)
    private EditText getConfirmField(AlertDialog alertDialog) {
        try {
            if (traceEntry) {
                AppRuntime.traceEntryOneArg(2846712913976042272L, this, alertDialog);
            }
            return (EditText) alertDialog.findViewById(R.id.replace_with);
        } catch (Throwable th) {
            if (traceErrors) {
                AppRuntime.traceErrorOneArg(th, 2846712913976042272L, this, alertDialog);
            }
            throw th;
        }
    }

    /**
     * Text of the second field, used as the replacement in applyChanges and compared with the
     * first field in differs.
     */
    @MethodMeta(method = -362242430075187200L)
    private String getConfirmation(AlertDialog alertDialog) {
        try {
            if (traceEntry) {
                AppRuntime.traceEntryOneArg(-627713647852890783L, this, alertDialog);
            }
            return getConfirmField(alertDialog).getText().toString();
        } catch (Throwable th) {
            if (traceErrors) {
                AppRuntime.traceErrorOneArg(th, -627713647852890783L, this, alertDialog);
            }
            throw th;
        }
    }

    /**
     * Text of the first field, used as the text to search for in applyChanges and as the value
     * that differs checks for emptiness.
     */
    @MethodMeta(method = 640147955846519265L)
    private String getPassword(AlertDialog alertDialog) {
        try {
            if (traceEntry) {
                AppRuntime.traceEntryOneArg(142505698703918356L, this, alertDialog);
            }
            return getPasswordField(alertDialog).getText().toString();
        } catch (Throwable th) {
            if (traceErrors) {
                AppRuntime.traceErrorOneArg(th, 142505698703918356L, this, alertDialog);
            }
            throw th;
        }
    }

    /**
     * Finds the first field by id in the given dialog; createDialog reaches the same view through
     * the inflated layout instead.
     */
    @MethodMeta(method = -2822391206186049720L)
    private EditText getPasswordField(AlertDialog alertDialog) {
        try {
            if (traceEntry) {
                AppRuntime.traceEntryOneArg(2180589482704515701L, this, alertDialog);
            }
            return (EditText) alertDialog.findViewById(R.id.replace_find);
        } catch (Throwable th) {
            if (traceErrors) {
                AppRuntime.traceErrorOneArg(th, 2180589482704515701L, this, alertDialog);
            }
            throw th;
        }
    }

    /**
     * Asks the input method manager to hide the soft keyboard for the window of each field in
     * turn, with flag 0 so the request carries no conditions.
     */
    @MethodMeta(method = -5573960183748699008L)
    private void hideKeyboard(AlertDialog alertDialog) {
        try {
            if (traceEntry) {
                AppRuntime.traceEntryOneArg(4274518944532211235L, this, alertDialog);
            }
            // "input_method" is the system service name whose object is an InputMethodManager,
            // which is why the cast holds.
            InputMethodManager inputMethodManager = (InputMethodManager) alertDialog.getContext().getSystemService("input_method");
            inputMethodManager.hideSoftInputFromWindow(getPasswordField(alertDialog).getWindowToken(), 0);
            inputMethodManager.hideSoftInputFromWindow(getConfirmField(alertDialog).getWindowToken(), 0);
        } catch (Throwable th) {
            if (traceErrors) {
                AppRuntime.traceErrorOneArg(th, 4274518944532211235L, this, alertDialog);
            }
            throw th;
        }
    }

    static  {
        // Registers the class with AppRuntime when the class is loaded; each nested class does the
        // same for itself.
        AppRuntime.registerClass(PasswordConfirmDialog.class);
    }

    /**
     * Performs the replacement: reads both fields, takes the editor's current file span and calls
     * replaceInRange with the span's file, start line and column, end line and column, then the
     * find text and the replacement. Both callers dismiss the dialog before calling this, and the
     * field texts are still read from its views afterwards.
     */
    @MethodMeta(method = -363263751922773952L)
    public void applyChanges(AlertDialog alertDialog) {
        try {
            if (traceEntry) {
                AppRuntime.traceEntryOneArg(-982286731689318033L, this, alertDialog);
            }
            String password = getPassword(alertDialog);
            String confirmation = getConfirmation(alertDialog);
            FileSpan fileSpan = App.getMainActivity().getEditor().getCurrentFileSpan();
            // A span within a single line is widened to the whole file
            if (fileSpan.startLine == fileSpan.endLine) {
                fileSpan = new FileSpan(fileSpan.fileName, 1, 1, Integer.MAX_VALUE, 1);
            }
            App.getEditService().replaceInRange(fileSpan.fileName, fileSpan.startLine, fileSpan.startColumn, fileSpan.endLine, fileSpan.endColumn, password, confirmation);
        } catch (Throwable th) {
            if (traceErrors) {
                AppRuntime.traceErrorOneArg(th, -982286731689318033L, this, alertDialog);
            }
            throw th;
        }
    }

    /**
     * Keeps the positive button's enabled state in step with differs. Index -1 is
     * AlertDialog.BUTTON_POSITIVE; getButton returns null before the dialog has been shown, which
     * is why the null check is needed and why ShowListener calls this again once the dialog
     * appears.
     */
    @MethodMeta(method = -2592561645331515781L)
    public void updateOkButton(AlertDialog alertDialog) {
        try {
            if (traceEntry) {
                AppRuntime.traceEntryOneArg(678975074223110868L, this, alertDialog);
            }
            Button button = alertDialog.getButton(-1);
            if (button != null) {
                button.setEnabled(differs(alertDialog));
            }
        } catch (Throwable th) {
            if (traceErrors) {
                AppRuntime.traceErrorOneArg(th, 678975074223110868L, this, alertDialog);
            }
            throw th;
        }
    }

    /**
     * The instance holds no state; the constructor only traces its entry, passing null in place of
     * an instance argument.
     */
    @MethodMeta(method = -2559678563493278865L)
    public PasswordConfirmDialog() {
        try {
            if (traceEntry) {
                AppRuntime.traceConstructorEntry(-4910576453537338584L, null);
            }
        } catch (Throwable th) {
            if (traceErrors) {
                AppRuntime.traceConstructorError(th, -4910576453537338584L, null);
            }
            throw th;
        }
    }

    /**
     * Builds but does not show the dialog: it decides the prefill, inflates the layout, wires the
     * buttons and listeners, and returns the AlertDialog for the caller to show.
     */
    @Override
    @MethodMeta(method = 1853749979640786432L)
    public Dialog createDialog(Activity activity) {
        try {
            if (traceEntry) {
                AppRuntime.traceEntryOneArg(1345564862924095537L, this, activity);
            }
            FileSpan fileSpan = App.getMainActivity().getEditor().getCurrentFileSpan();
            // Both fields start with the selection only when it lies within one line
            String trim = (fileSpan.startLine == fileSpan.endLine && fileSpan.startColumn != fileSpan.endColumn) ? App.getMainActivity().getEditor().getSelectionContent().trim() : "";
            View inflate = LayoutInflater.from(activity).inflate(R.layout.replace, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            // Both button listeners hide the keyboard first; only the positive one then applies
            // the replacement. Being cancelable lets Back close the dialog without applying
            // anything.
            builder.setTitle(R.string.replace_title).setView(inflate).setCancelable(true).setPositiveButton(R.string.replace_all, new OkClickListener())
                    .setNegativeButton(R.string.dialog_cancel, new CancelClickListener());
            // The dialog is created before the listeners so the ones that need it can keep a
            // reference to it.
            AlertDialog create = builder.create();
            EditText editText = (EditText) inflate.findViewById(R.id.replace_find);
            EditText editText2 = (EditText) inflate.findViewById(R.id.replace_with);
            TextView textView = (TextView) inflate.findViewById(R.id.replace_scope);
            // The scope label follows the same rule as applyChanges: a one-line span means the
            // whole file, a multi-line span means the selection.
            if (fileSpan.startLine == fileSpan.endLine) {
                textView.setText(R.string.replace_in_file);
            } else {
                textView.setText(R.string.replace_in_selection);
            }
            // Each field's text is set before its own watcher is attached, so the prefill does not
            // trigger updateOkButton; the initial button state is set by ShowListener instead.
            editText.setText(trim);
            // Enter in the first field moves to the second and selects its text; Enter in the
            // second confirms, but only if differs allows it.
            editText.setOnKeyListener(new SelectAllKeyListener(editText2));
            editText.addTextChangedListener(new FirstFieldWatcher(create));
            editText2.setText(trim);
            editText2.setOnKeyListener(new EnterKeyListener(create));
            editText2.addTextChangedListener(new SecondFieldWatcher(create));
            // Soft input mode 2 is SOFT_INPUT_STATE_HIDDEN, so the keyboard is not opened when the
            // window appears.
            create.getWindow().setSoftInputMode(2);
            // On show, the button state is computed for the first time and the first field's text
            // is selected.
            create.setOnShowListener(new ShowListener(editText));
            return create;
        } catch (Throwable th) {
            if (traceErrors) {
                AppRuntime.traceErrorOneArg(th, 1345564862924095537L, this, activity);
            }
            throw th;
        }
    }

    /**
     * Negative-button handler: hides the keyboard for both fields and then cancels the dialog, so
     * applyChanges is never reached from here.
     */
    @ClassMeta(clazz = 7773574978105835520L, container = -4195144536276187105L, user = true)
    public class CancelClickListener implements OnClickListener {
        /**
         * Enclosing dialog object, captured at construction and used to reach its private helpers
         * through the static access methods.
         */
        @FieldMeta(field = 1122747626834010905L)
        @ContainerRef
        final PasswordConfirmDialog outer;
        /**
         * Each nested class keeps its own pair of trace flags, separate from the outer class's.
         */
        @TraceFlag
        private static boolean traceEntry;
        @ErrorFlag
        private static boolean traceErrors;
        static {
            AppRuntime.registerClass(CancelClickListener.class);
        }

        @MethodMeta(method = -121166671183297880L)
        public CancelClickListener() {
            this.outer = PasswordConfirmDialog.this;
        }

        @MethodMeta(method = -39116608957793824L)
        public void onClick(DialogInterface dialogInterface, int i) {
            try {
                if (traceEntry) {
                    AppRuntime.traceEntryTwoArgs(5409814189350356448L, this, dialogInterface, i);
                }
                // The cast assumes the listener is attached only to an AlertDialog, which is how
                // createDialog uses it.
                PasswordConfirmDialog.accessHideKeyboard(this.outer, (AlertDialog) dialogInterface);
                dialogInterface.cancel();
            } catch (Throwable th) {
                if (traceErrors) {
                    AppRuntime.traceErrorTwoArgs(th, 5409814189350356448L, this, dialogInterface, i);
                }
                throw th;
            }
        }
    }

    /**
     * Positive-button handler; the button is enabled only while differs holds, as kept by
     * updateOkButton.
     */
    @ClassMeta(clazz = 7773698686079100175L, container = -4195144536276187105L, user = true)
    public class OkClickListener implements OnClickListener {
        @FieldMeta(field = 1948843148443344857L)
        @ContainerRef
        final PasswordConfirmDialog outer;
        @TraceFlag
        private static boolean traceEntry;
        @ErrorFlag
        private static boolean traceErrors;

        static {
            AppRuntime.registerClass(OkClickListener.class);
        }

        @MethodMeta(method = 132716347870268240L)
        public OkClickListener() {
            this.outer = PasswordConfirmDialog.this;
        }

        @MethodMeta(method = 788199361031435844L)
        public void onClick(DialogInterface dialogInterface, int i) {
            try {
                if (traceEntry) {
                    AppRuntime.traceEntryTwoArgs(-5311007677978911035L, this, dialogInterface, i);
                }
                AlertDialog alertDialog = (AlertDialog) dialogInterface;
                // Order matters: the keyboard is hidden while the dialog is still showing, the
                // dialog is dismissed, and only then is the replacement applied to the editor.
                PasswordConfirmDialog.accessHideKeyboard(this.outer, alertDialog);
                alertDialog.dismiss();
                this.outer.applyChanges(alertDialog);
            } catch (Throwable th) {
                if (traceErrors) {
                    AppRuntime.traceErrorTwoArgs(th, -5311007677978911035L, this, dialogInterface, i);
                }
                throw th;
            }
        }
    }

    /**
     * Key handler for the first field that holds the second field; unlike the other nested classes
     * it keeps no reference to the dialog object.
     */
    @ClassMeta(clazz = 7773822394056428124L, container = -4195144536276187105L, user = true)
    public class SelectAllKeyListener implements OnKeyListener {
        @FieldMeta(field = -1686857967064747724L)
        final EditText field;
        @TraceFlag
        private static boolean traceEntry;
        @ErrorFlag
        private static boolean traceErrors;

        static {
            AppRuntime.registerClass(SelectAllKeyListener.class);
        }

        @MethodMeta(method = 3310546665834666217L)
        public SelectAllKeyListener(EditText editText) {
            this.field = editText;
        }

        @MethodMeta(method = 5564003378695405L)
        public boolean onKey(View view, int i, KeyEvent keyEvent) {
            try {
                if (traceEntry) {
                    AppRuntime.traceEntryThreeArgs(-1313807391005268768L, this, view, i, keyEvent);
                }
                // Action 1 is KeyEvent.ACTION_UP and key code 66 is KEYCODE_ENTER; every other
                // event, including the Enter key-down, is returned unconsumed so the field handles
                // it as usual.
                if (keyEvent.getAction() != 1 || i != 66) {
                    return false;
                }
                // The second field's text is selected before it takes focus, so typing there
                // replaces the prefilled text.
                this.field.selectAll();
                this.field.requestFocus();
                return true;
            } catch (Throwable th) {
                if (traceErrors) {
                    AppRuntime.traceErrorThreeArgs(th, -1313807391005268768L, this, view, i, keyEvent);
                }
                throw th;
            }
        }
    }

    /**
     * Re-evaluates the positive button after every edit of the first field; the before and during
     * callbacks only trace.
     */
    @ClassMeta(clazz = 7773946102037819367L, container = -4195144536276187105L, user = true)
    public class FirstFieldWatcher implements TextWatcher {
        @FieldMeta(field = 3144141181381722999L)
        @ContainerRef
        final PasswordConfirmDialog outer;
        /**
         * The dialog created in createDialog, which updateOkButton needs in order to reach the
         * button.
         */
        @FieldMeta(field = -147875540223831944L)
        final AlertDialog dialog;
        @TraceFlag
        private static boolean traceEntry;
        @ErrorFlag
        private static boolean traceErrors;
        static {
            AppRuntime.registerClass(FirstFieldWatcher.class);
        }

        @MethodMeta(method = -382980933738608832L)
        public FirstFieldWatcher(AlertDialog alertDialog) {
            this.outer = PasswordConfirmDialog.this;
            this.dialog = alertDialog;
        }

        @MethodMeta(method = -2878313488782407000L)
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            try {
                if (traceEntry) {
                    AppRuntime.traceEntryFourArgs(1412548397019409183L, this, charSequence, i, i2, i3);
                }
            } catch (Throwable th) {
                if (traceErrors) {
                    AppRuntime.traceErrorFourArgs(th, 1412548397019409183L, this, charSequence, i, i2, i3);
                }
                throw th;
            }
        }

        @MethodMeta(method = 7355806058523226772L)
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            try {
                if (traceEntry) {
                    AppRuntime.traceEntryFourArgs(2459878153051697037L, this, charSequence, i, i2, i3);
                }
            } catch (Throwable th) {
                if (traceErrors) {
                    AppRuntime.traceErrorFourArgs(th, 2459878153051697037L, this, charSequence, i, i2, i3);
                }
                throw th;
            }
        }

        @MethodMeta(method = -4086048355031419351L)
        public void afterTextChanged(Editable editable) {
            try {
                if (traceEntry) {
                    AppRuntime.traceEntryOneArg(65664719297758456L, this, editable);
                }
                this.outer.updateOkButton(this.dialog);
            } catch (Throwable th) {
                if (traceErrors) {
                    AppRuntime.traceErrorOneArg(th, 65664719297758456L, this, editable);
                }
                throw th;
            }
        }
    }

    /**
     * Enter handler for the second field that confirms the dialog the same way the positive button
     * does.
     */
    @ClassMeta(clazz = 7774069810023273904L, container = -4195144536276187105L, user = true)
    public class EnterKeyListener implements OnKeyListener {
        @FieldMeta(field = -1608852821198863625L)
        @ContainerRef
        final PasswordConfirmDialog outer;
        @FieldMeta(field = -4337303608130383000L)
        final AlertDialog dialog;
        @ErrorFlag
        private static boolean traceErrors;
        @TraceFlag
        private static boolean traceEntry;

        static {
            AppRuntime.registerClass(EnterKeyListener.class);
        }

        @MethodMeta(method = -4186498162883077632L)
        public EnterKeyListener(AlertDialog alertDialog) {
            this.outer = PasswordConfirmDialog.this;
            this.dialog = alertDialog;
        }

        @MethodMeta(method = 99194815338936105L)
        public boolean onKey(View view, int i, KeyEvent keyEvent) {
            try {
                if (traceEntry) {
                    AppRuntime.traceEntryThreeArgs(-921827847663309887L, this, view, i, keyEvent);
                }
                if (keyEvent.getAction() != 1 || i != 66) {
                    return false;
                }
                // Same test that enables the positive button; when it fails, the Enter release is
                // still consumed (true is returned) but nothing else happens.
                if (PasswordConfirmDialog.accessDiffers(this.outer, this.dialog)) {
                    PasswordConfirmDialog.accessHideKeyboard(this.outer, this.dialog);
                    this.dialog.dismiss();
                    this.outer.applyChanges(this.dialog);
                }
                return true;
            } catch (Throwable th) {
                if (traceErrors) {
                    AppRuntime.traceErrorThreeArgs(th, -921827847663309887L, this, view, i, keyEvent);
                }
                throw th;
            }
        }
    }

    /**
     * Counterpart of FirstFieldWatcher for the second field, so an edit in either field updates
     * the button.
     */
    @ClassMeta(clazz = 7774193518012791735L, container = -4195144536276187105L, user = true)
    public class SecondFieldWatcher implements TextWatcher {
        @TraceFlag
        private static boolean traceEntry;
        @FieldMeta(field = -2843068965527875416L)
        @ContainerRef
        final PasswordConfirmDialog outer;
        @ErrorFlag
        private static boolean traceErrors;
        @FieldMeta(field = -1003907563357126365L)
        final AlertDialog dialog;

        @MethodMeta(method = 2476289843418723387L)
        public SecondFieldWatcher(AlertDialog alertDialog) {
            this.outer = PasswordConfirmDialog.this;
            this.dialog = alertDialog;
        }

        static  {
            AppRuntime.registerClass(SecondFieldWatcher.class);
        }

        @MethodMeta(method = -3100372865572405975L)
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            try {
                if (traceEntry) {
                    AppRuntime.traceEntryFourArgs(952904820747629928L, this, charSequence, i, i2, i3);
                }
            } catch (Throwable th) {
                if (traceErrors) {
                    AppRuntime.traceErrorFourArgs(th, 952904820747629928L, this, charSequence, i, i2, i3);
                }
                throw th;
            }
        }

        @MethodMeta(method = -7965356193666744657L)
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            try {
                if (traceEntry) {
                    AppRuntime.traceEntryFourArgs(1416612863109727200L, this, charSequence, i, i2, i3);
                }
            } catch (Throwable th) {
                if (traceErrors) {
                    AppRuntime.traceErrorFourArgs(th, 1416612863109727200L, this, charSequence, i, i2, i3);
                }
                throw th;
            }
        }

        @MethodMeta(method = 462730110308670960L)
        public void afterTextChanged(Editable editable) {
            try {
                if (traceEntry) {
                    AppRuntime.traceEntryOneArg(50061322609667253L, this, editable);
                }
                this.outer.updateOkButton(this.dialog);
            } catch (Throwable th) {
                if (traceErrors) {
                    AppRuntime.traceErrorOneArg(th, 50061322609667253L, this, editable);
                }
                throw th;
            }
        }
    }

    /**
     * Runs when the dialog is shown, the point from which getButton returns the positive button,
     * so the button's initial state is set here.
     */
    @ClassMeta(clazz = 7774317226006372860L, container = -4195144536276187105L, user = true)
    public class ShowListener implements OnShowListener {
        @FieldMeta(field = 1219237441896314245L)
        @ContainerRef
        final PasswordConfirmDialog outer;
        /**
         * The first field, whose text is selected when the dialog appears.
         */
        @FieldMeta(field = -435965883093269175L)
        final EditText text;
        @ErrorFlag
        private static boolean traceErrors;
        @TraceFlag
        private static boolean traceEntry;

        static  {
            AppRuntime.registerClass(ShowListener.class);
        }

        @MethodMeta(method = -7404934804118892257L)
        public ShowListener(EditText editText) {
            this.outer = PasswordConfirmDialog.this;
            this.text = editText;
        }

        @MethodMeta(method = -113792467494429968L)
        public void onShow(DialogInterface dialogInterface) {
            try {
                if (traceEntry) {
                    AppRuntime.traceEntryOneArg(-7888023750507210080L, this, dialogInterface);
                }
                this.outer.updateOkButton((AlertDialog) dialogInterface);
                // Selecting the prefilled find text lets the first keystroke replace it.
                this.text.selectAll();
            } catch (Throwable th) {
                if (traceErrors) {
                    AppRuntime.traceErrorOneArg(th, -7888023750507210080L, this, dialogInterface);
                }
                throw th;
            }
        }
    }

    /**
     * Public static bridge to the private hideKeyboard for the nested listener classes; unlike the
     * other methods it is not traced.
     */
    @MethodMeta(method = -760677739436848285L)
    public static void accessHideKeyboard(PasswordConfirmDialog passwordConfirmDialog, AlertDialog alertDialog) {
        passwordConfirmDialog.hideKeyboard(alertDialog);
    }

    /**
     * Bridge to the private differs, used by EnterKeyListener; also untraced.
     */
    @MethodMeta(method = 1566185785322010696L)
    public static boolean accessDiffers(PasswordConfirmDialog passwordConfirmDialog, AlertDialog alertDialog) {
        return passwordConfirmDialog.differs(alertDialog);
    }
}
