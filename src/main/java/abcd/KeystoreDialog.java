/*
 * Shows an Android dialog that collects the details for a new keystore and hands them to the app's
 * keystore manager, then reports the outcome to a caller-supplied Callback. createDialog inflates
 * the form, prefills it from the constructor values, and attaches one text watcher to every box.
 * The watcher and the show listener both call updateCreateButton, so Create is enabled only while
 * the input passes its checks. Pressing Create hides the keyboards, dismisses the dialog and reads
 * the boxes into a CreateKeystoreTask posted through App.post; that task posts a ResultTask, which
 * calls the Callback. Most methods wrap their body so that, when static trace flags are set,
 * Tracer records the entry and any throwable before it is rethrown.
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
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.bravirex.common.MessageBox;
import com.bravirex.ui.App;
import com.bravirex.ui.util.FileSystem;

import java.math.BigInteger;
import java.util.Date;
import com.bravirex.ui.R;

/**
 * Extends MessageBox and supplies its AlertDialog through createDialog. One instance owns the
 * prefill values and the Callback. Its inner listeners and tasks keep a reference back to it so
 * they can reach its private members through the static bridges below.
 */
@ClassMeta(clazz = 570958555126909067L, container = 570958555126909067L, user = true)
public class KeystoreDialog extends MessageBox {
    /**
     * Prefill for the organization box. Only createDialog reads it, so later edits to the box do
     * not change this field.
     */
    @FieldMeta(field = -3097312497375352368L)
    private String organization;
    /**
     * Prefill copied into both the password box and the confirm box, so the two start out equal
     * and the match check in updateCreateButton passes until the user edits one of them.
     */
    @FieldMeta(field = 3714767747166659601L)
    private String password;
    /**
     * Prefill for the common name box. The name the Callback later receives is read from the box,
     * not from this field.
     */
    @FieldMeta(field = 1663393257271961853L)
    private CharSequence commonName;
    /**
     * Receives the outcome of the create request from ResultTask. It is invoked without a null
     * check, so it has to be set by the time a result arrives.
     */
    @FieldMeta(field = 1646899450280302640L)
    private Callback callback;

    /**
     * When set, failures in this class's methods are passed to Tracer before they are rethrown.
     */
    @ErrorFlag
    private static boolean logErrors;
    /**
     * When set, each entry into this class's methods is passed to Tracer along with the call's
     * arguments.
     */
    @TraceFlag
    private static boolean logEntries;

    static {
        // Runs once when the class is initialized, so Tracer knows the class before any of its
        // methods run.
        Tracer.register(KeystoreDialog.class);
    }

    /**
     * Stores the four values without checking them. Nothing is shown until createDialog is called.
     */
    @MethodMeta(method = -218181820258587389L)
    public KeystoreDialog(String commonName, String organization, String password, Callback callback) {
        try {
            if (logEntries) {
                Tracer.enterWithArgs(-58103162200349085L, null, commonName, organization, password, callback);
            }
            this.commonName = commonName;
            this.organization = organization;
            this.password = password;
            this.callback = callback;
        } catch (Throwable th) {
            if (logErrors) {
                Tracer.errorWithArgs(th, -58103162200349085L, null, commonName, organization, password, callback);
            }
            // Rethrowing a Throwable compiles without a throws clause because the try body can
            // only throw unchecked exceptions, so the precise rethrow rule applies.
            throw th;
        }
    }

    /**
     * Static accessor that lets ResultTask reach the private callback field.
     */
    @MethodMeta(method = -1480279901509471464L)
    public static Callback getCallback(KeystoreDialog keystoreDialog) {
        return keystoreDialog.callback;
    }

    /**
     * Static bridge that both click listeners use to reach the private hideKeyboards.
     */
    @MethodMeta(method = 1366943581903687632L)
    public static void hideKeyboardsFrom(KeystoreDialog keystoreDialog, AlertDialog dialog) {
        keystoreDialog.hideKeyboards(dialog);
    }

    /**
     * Static bridge that CreateClickListener uses to start the private createKeystore.
     */
    @MethodMeta(method = -617544188156875031L)
    public static void submitKeystore(KeystoreDialog keystoreDialog, AlertDialog dialog) {
        keystoreDialog.createKeystore(dialog);
    }

    /**
     * Result hook for the caller. It is told whether the keystore manager reported success, and it
     * gets the trimmed common name typed in the dialog.
     */
    @ClassMeta(clazz = 2294193229046344800L, container = 2294193229046344800L, user = true)
    public interface Callback {
        /**
         * success is the boolean returned by the keystore manager's createKeystore.
         */
        @MethodMeta(method = -1499086120344410539L)
        void onResult(boolean success, String commonName);
    }

    /**
     * Builds the dialog but does not show it. It inflates the layout, wires the buttons and one
     * shared text watcher, then prefills the boxes. The local EditText references are used only
     * for this wiring; every later read looks the boxes up again by id through the dialog.
     */
    @Override
    @MethodMeta(method = -2781519187215238224L)
    public Dialog createDialog(Activity activity) {
        try {
            if (logEntries) {
                Tracer.enter(1979613089118669400L, this, activity);
            }
            // Inflated without a parent, because the AlertDialog hosts the view through setView.
            View view = LayoutInflater.from(activity).inflate(R.layout.createkeystore, (ViewGroup) null);
            EditText commonNameEditText = (EditText) view.findViewById(R.id.keystore_common_name);
            EditText organizationEditText = (EditText) view.findViewById(R.id.keystore_organization);
            EditText aliasEditText = (EditText) view.findViewById(R.id.keystore_alias);
            EditText passwordEditText = (EditText) view.findViewById(R.id.keystore_password);
            EditText confirmPasswordEditText = (EditText) view.findViewById(R.id.keystore_password_confirm);
            EditText daysEditText = (EditText) view.findViewById(R.id.keystore_validity_days);
            EditText stateEditText = (EditText) view.findViewById(R.id.keystore_state);
            // The box stored as distinguishedNameEditText is the one with id keystore_locality.
            // findDistinguishedNameField and readDistinguishedName use the same id.
            EditText distinguishedNameEditText = (EditText) view.findViewById(R.id.keystore_locality);
            EditText emailEditText = (EditText) view.findViewById(R.id.keystore_email);
            EditText organizationalUnitEditText = (EditText) view.findViewById(R.id.keystore_organizational_unit);
            EditText countryEditText = (EditText) view.findViewById(R.id.keystore_country);
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
            // The dialog is cancelable, so the back key closes it without running
            // CancelClickListener. Only the button paths hide the keyboards first.
            dialogBuilder.setTitle("Create keystore").setView(view).setCancelable(true).setPositiveButton("Create", new CreateClickListener()).setNegativeButton("Cancel", new CancelClickListener());
            AlertDialog dialog = dialogBuilder.create();
            // One watcher serves all eleven boxes. It re-runs the Create check against the created
            // dialog, so it can only be built after create().
            ConfigStateListener configStateListener = new ConfigStateListener(dialog);
            // The watchers are attached before the prefill below, so the setText calls already
            // fire afterTextChanged. At that point the dialog is not yet shown and has no positive
            // button, so updateCreateButton skips its checks.
            commonNameEditText.addTextChangedListener(configStateListener);
            organizationEditText.addTextChangedListener(configStateListener);
            passwordEditText.addTextChangedListener(configStateListener);
            confirmPasswordEditText.addTextChangedListener(configStateListener);
            daysEditText.addTextChangedListener(configStateListener);
            countryEditText.addTextChangedListener(configStateListener);
            distinguishedNameEditText.addTextChangedListener(configStateListener);
            stateEditText.addTextChangedListener(configStateListener);
            organizationalUnitEditText.addTextChangedListener(configStateListener);
            emailEditText.addTextChangedListener(configStateListener);
            aliasEditText.addTextChangedListener(configStateListener);
            commonNameEditText.setText(this.commonName);
            organizationEditText.setText(this.organization);
            passwordEditText.setText(this.password);
            confirmPasswordEditText.setText(this.password);
            // The show listener runs the Create check once the button exists, which covers the
            // prefill that the watcher could not act on.
            dialog.setOnShowListener(new ShowListener());
            return dialog;
        } catch (Throwable th) {
            if (logErrors) {
                Tracer.error(th, 1979613089118669400L, this, activity);
            }
            throw th;
        }
    }

    /**
     * Reads every box after Create is pressed and packages the values into a CreateKeystoreTask
     * that is handed to App.post. The dialog has already been dismissed by then, so these reads
     * rely on its views still holding their text.
     */
    @MethodMeta(method = -1427299092932691195L)
    private void createKeystore(AlertDialog dialog) {
        try {
            if (logEntries) {
                Tracer.enter(1327163876020088477L, this, dialog);
            }
            String commonName = readCommonName(dialog);
            // Every keystore created here gets serial 1.
            BigInteger serial = BigInteger.ONE;
            String organization = readOrganization(dialog);
            String password = readPassword(dialog);
            String validate = readPassword(dialog);
            String country = readCountry(dialog);
            // The start date is the current time. The end date below adds the validity value times
            // the long constant 31536000000 ms, so the product is computed in long arithmetic; a
            // value of 25 adds 788400000000 ms with no int overflow.
            Date startDate = new Date();
            // 31536000000 ms is 365 days
            Date endDate = new Date(System.currentTimeMillis() + (31536000000L * readValidityDays(dialog)));
            String state = readState(dialog);
            String distinguishedCountry = readDistinguishedName(dialog);
            String email = readEmail(dialog);
            String organizationalUnit = readOrganizationalUnit(dialog);
            String emailAddress = readAlias(dialog);
            // CreateKeystoreTask takes its values by position, in an order that differs from its
            // field list. Any new argument must be placed to match the constructor signature.
            CreateKeystoreTask createTask = new CreateKeystoreTask(commonName, password, organization, validate, startDate, endDate, serial, country, state, distinguishedCountry, email, organizationalUnit, emailAddress);
            // The task is handed over here rather than run. Its outcome comes back to the Callback
            // through ResultTask.
            App.post(createTask);
        } catch (Throwable th) {
            if (logErrors) {
                Tracer.error(th, 1327163876020088477L, this, dialog);
            }
            throw th;
        }
    }

    /**
     * Asks the input method manager to close the soft keyboard for each box's window, so no
     * keyboard stays up after the dialog goes away.
     */
    @MethodMeta(method = 6889585926751959904L)
    private void hideKeyboards(AlertDialog dialog) {
        try {
            if (logEntries) {
                Tracer.enter(-2921395968523535616L, this, dialog);
            }
            // The string is the value of Context.INPUT_METHOD_SERVICE.
            InputMethodManager inputMethodManager = (InputMethodManager) dialog.getContext().getSystemService("input_method");
            // getWindowToken is non-null only while the box is attached to a window, which is why
            // both click listeners call this before they dismiss or cancel. Flag 0 asks for no
            // special hide behaviour.
            inputMethodManager.hideSoftInputFromWindow(findCommonNameField(dialog).getWindowToken(), 0);
            inputMethodManager.hideSoftInputFromWindow(findOrganizationField(dialog).getWindowToken(), 0);
            inputMethodManager.hideSoftInputFromWindow(findPasswordField(dialog).getWindowToken(), 0);
            inputMethodManager.hideSoftInputFromWindow(findPasswordConfirmField(dialog).getWindowToken(), 0);
            inputMethodManager.hideSoftInputFromWindow(findValidityDaysField(dialog).getWindowToken(), 0);
            inputMethodManager.hideSoftInputFromWindow(findCountryField(dialog).getWindowToken(), 0);
            inputMethodManager.hideSoftInputFromWindow(findDistinguishedNameField(dialog).getWindowToken(), 0);
            inputMethodManager.hideSoftInputFromWindow(findStateField(dialog).getWindowToken(), 0);
            inputMethodManager.hideSoftInputFromWindow(findEmailField(dialog).getWindowToken(), 0);
            inputMethodManager.hideSoftInputFromWindow(findOrganizationalUnitField(dialog).getWindowToken(), 0);
            inputMethodManager.hideSoftInputFromWindow(findAliasField(dialog).getWindowToken(), 0);
        } catch (Throwable th) {
            if (logErrors) {
                Tracer.error(th, -2921395968523535616L, this, dialog);
            }
            throw th;
        }
    }

    /**
     * Enables Create only when every check passes. It is called from the text watcher on each edit
     * of any box and from the show listener. Example: a free valid path as common name, a
     * non-empty country, validity 20, a non-empty organization, and password ab with confirm ab
     * enables Create; validity 19 or password a disables it.
     */
    @MethodMeta(method = 386151563015636465L)
    public void updateCreateButton(AlertDialog dialog) {
        try {
            if (logEntries) {
                Tracer.enter(2639250644443242777L, this, dialog);
            }
            // -1 is DialogInterface.BUTTON_POSITIVE. The button is null until the dialog has built
            // its views while it is first shown, and the checks are skipped in that case, so no
            // box is read before the dialog exists.
            Button positiveButton = dialog.getButton(-1);
            if (positiveButton != null) {
                String commonName = readCommonName(dialog);
                // The common name must be a valid path per FileSystem and must not already exist,
                // so typing an existing name disables Create. With short-circuit evaluation, later
                // reads run only once the earlier checks pass. State, the keystore_locality box,
                // email, organizational unit and alias are not checked, but edits to them still
                // rerun this method.
                boolean enabled = FileSystem.isValidPath(commonName) && !FileSystem.exists(commonName) && readCountry(dialog).length() > 0 && readValidityDays(dialog) >= 20 && readOrganization(dialog).length() > 0 && readPassword(dialog).length() >= 2 && readPassword(dialog).equals(readPasswordConfirm(dialog));
                positiveButton.setEnabled(enabled);
            }
        } catch (Throwable th) {
            if (logErrors) {
                Tracer.error(th, 2639250644443242777L, this, dialog);
            }
            throw th;
        }
    }

    /**
     * Each read helper looks its box up by id and trims the text, so a name typed with surrounding
     * spaces is checked and submitted without them.
     */
    @MethodMeta(method = 15549895966954180L)
    private String readCommonName(AlertDialog dialog) {
        try {
            if (logEntries) {
                Tracer.enter(-5122548082567647564L, this, dialog);
            }
            return findCommonNameField(dialog).getText().toString().trim();
        } catch (Throwable th) {
            if (logErrors) {
                Tracer.error(th, -5122548082567647564L, this, dialog);
            }
            throw th;
        }
    }

    @MethodMeta(method = -1051873170851904687L)
    private String readOrganization(AlertDialog dialog) {
        try {
            if (logEntries) {
                Tracer.enter(39354419913805817L, this, dialog);
            }
            return findOrganizationField(dialog).getText().toString().trim();
        } catch (Throwable th) {
            if (logErrors) {
                Tracer.error(th, 39354419913805817L, this, dialog);
            }
            throw th;
        }
    }

    @MethodMeta(method = 518173262568870417L)
    private String readAlias(AlertDialog dialog) {
        try {
            if (logEntries) {
                Tracer.enter(-594061320860409207L, this, dialog);
            }
            return findAliasField(dialog).getText().toString().trim();
        } catch (Throwable th) {
            if (logErrors) {
                Tracer.error(th, -594061320860409207L, this, dialog);
            }
            throw th;
        }
    }

    @MethodMeta(method = 588842031307012704L)
    private String readCountry(AlertDialog dialog) {
        try {
            if (logEntries) {
                Tracer.enter(1232354463437978600L, this, dialog);
            }
            return findCountryField(dialog).getText().toString().trim();
        } catch (Throwable th) {
            if (logErrors) {
                Tracer.error(th, 1232354463437978600L, this, dialog);
            }
            throw th;
        }
    }

    @MethodMeta(method = 40081365516300291L)
    private String readDistinguishedName(AlertDialog dialog) {
        try {
            if (logEntries) {
                Tracer.enter(-1580144667537984053L, this, dialog);
            }
            return findDistinguishedNameField(dialog).getText().toString().trim();
        } catch (Throwable th) {
            if (logErrors) {
                Tracer.error(th, -1580144667537984053L, this, dialog);
            }
            throw th;
        }
    }

    @MethodMeta(method = 1313307645035191148L)
    private String readEmail(AlertDialog dialog) {
        try {
            if (logEntries) {
                Tracer.enter(1148106482757580012L, this, dialog);
            }
            return findEmailField(dialog).getText().toString().trim();
        } catch (Throwable th) {
            if (logErrors) {
                Tracer.error(th, 1148106482757580012L, this, dialog);
            }
            throw th;
        }
    }

    @MethodMeta(method = -822389887291286556L)
    private String readOrganizationalUnit(AlertDialog dialog) {
        try {
            if (logEntries) {
                Tracer.enter(112449284067021700L, this, dialog);
            }
            return findOrganizationalUnitField(dialog).getText().toString().trim();
        } catch (Throwable th) {
            if (logErrors) {
                Tracer.error(th, 112449284067021700L, this, dialog);
            }
            throw th;
        }
    }

    @MethodMeta(method = -3080236751416757776L)
    private String readState(AlertDialog dialog) {
        try {
            if (logEntries) {
                Tracer.enter(-1316555455924435320L, this, dialog);
            }
            return findStateField(dialog).getText().toString().trim();
        } catch (Throwable th) {
            if (logErrors) {
                Tracer.error(th, -1316555455924435320L, this, dialog);
            }
            throw th;
        }
    }

    /**
     * Trimmed like the other boxes, so leading and trailing spaces are not part of the password: "
     * ab " counts as length 2 and matches a confirm of "ab".
     */
    @MethodMeta(method = 680720132582765184L)
    private String readPassword(AlertDialog dialog) {
        try {
            if (logEntries) {
                Tracer.enter(813534989046649408L, this, dialog);
            }
            return findPasswordField(dialog).getText().toString().trim();
        } catch (Throwable th) {
            if (logErrors) {
                Tracer.error(th, 813534989046649408L, this, dialog);
            }
            throw th;
        }
    }

    /**
     * Compared with readPassword in updateCreateButton after both values are trimmed.
     */
    @MethodMeta(method = 3366550914960961752L)
    private String readPasswordConfirm(AlertDialog dialog) {
        try {
            if (logEntries) {
                Tracer.enter(-647006229061864208L, this, dialog);
            }
            return findPasswordConfirmField(dialog).getText().toString().trim();
        } catch (Throwable th) {
            if (logErrors) {
                Tracer.error(th, -647006229061864208L, this, dialog);
            }
            throw th;
        }
    }

    /**
     * Returns 0 instead of throwing when the text is not a whole number, such as an empty box,
     * "20.5" or a value beyond int range. A result of 0 fails the 20 minimum in
     * updateCreateButton.
     */
    @MethodMeta(method = 2752373511361579575L)
    private int readValidityDays(AlertDialog dialog) {
        try {
            if (logEntries) {
                Tracer.enter(-1700181441206012625L, this, dialog);
            }
            try {
                // Integer.parseInt accepts a leading sign, so "-5" parses to -5 and also fails the
                // minimum.
                return Integer.parseInt(findValidityDaysField(dialog).getText().toString().trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        } catch (Throwable th) {
            if (logErrors) {
                Tracer.error(th, -1700181441206012625L, this, dialog);
            }
            throw th;
        }
    }

    /**
     * Each find helper looks up its box by id through the dialog on every call instead of keeping
     * references. The ids must therefore match those in the layout that createDialog inflates.
     */
    @MethodMeta(method = -2320893560256460623L)
    private EditText findCommonNameField(AlertDialog dialog) {
        try {
            if (logEntries) {
                Tracer.enter(-922651158293970687L, this, dialog);
            }
            return (EditText) dialog.findViewById(R.id.keystore_common_name);
        } catch (Throwable th) {
            if (logErrors) {
                Tracer.error(th, -922651158293970687L, this, dialog);
            }
            throw th;
        }
    }

    @MethodMeta(method = 46347621939896660L)
    private EditText findOrganizationField(AlertDialog dialog) {
        try {
            if (logEntries) {
                Tracer.enter(1917094992085727348L, this, dialog);
            }
            return (EditText) dialog.findViewById(R.id.keystore_organization);
        } catch (Throwable th) {
            if (logErrors) {
                Tracer.error(th, 1917094992085727348L, this, dialog);
            }
            throw th;
        }
    }

    @MethodMeta(method = -1695426915671515776L)
    private EditText findAliasField(AlertDialog dialog) {
        try {
            if (logEntries) {
                Tracer.enter(1205083892986867056L, this, dialog);
            }
            return (EditText) dialog.findViewById(R.id.keystore_alias);
        } catch (Throwable th) {
            if (logErrors) {
                Tracer.error(th, 1205083892986867056L, this, dialog);
            }
            throw th;
        }
    }

    @MethodMeta(method = 5538169492134630813L)
    private EditText findPasswordField(AlertDialog dialog) {
        try {
            if (logEntries) {
                Tracer.enter(-3539060210161209411L, this, dialog);
            }
            return (EditText) dialog.findViewById(R.id.keystore_password);
        } catch (Throwable th) {
            if (logErrors) {
                Tracer.error(th, -3539060210161209411L, this, dialog);
            }
            throw th;
        }
    }

    @MethodMeta(method = -3483383981477383305L)
    private EditText findPasswordConfirmField(AlertDialog dialog) {
        try {
            if (logEntries) {
                Tracer.enter(2381288683859117063L, this, dialog);
            }
            return (EditText) dialog.findViewById(R.id.keystore_password_confirm);
        } catch (Throwable th) {
            if (logErrors) {
                Tracer.error(th, 2381288683859117063L, this, dialog);
            }
            throw th;
        }
    }

    @MethodMeta(method = -1846300353548245272L)
    private EditText findValidityDaysField(AlertDialog dialog) {
        try {
            if (logEntries) {
                Tracer.enter(-403346432161697728L, this, dialog);
            }
            return (EditText) dialog.findViewById(R.id.keystore_validity_days);
        } catch (Throwable th) {
            if (logErrors) {
                Tracer.error(th, -403346432161697728L, this, dialog);
            }
            throw th;
        }
    }

    @MethodMeta(method = -2385989018343730425L)
    private EditText findCountryField(AlertDialog dialog) {
        try {
            if (logEntries) {
                Tracer.enter(-954561341241826065L, this, dialog);
            }
            return (EditText) dialog.findViewById(R.id.keystore_country);
        } catch (Throwable th) {
            if (logErrors) {
                Tracer.error(th, -954561341241826065L, this, dialog);
            }
            throw th;
        }
    }

    @MethodMeta(method = 2769040807497675256L)
    private EditText findDistinguishedNameField(AlertDialog dialog) {
        try {
            if (logEntries) {
                Tracer.enter(-768590386549048032L, this, dialog);
            }
            return (EditText) dialog.findViewById(R.id.keystore_locality);
        } catch (Throwable th) {
            if (logErrors) {
                Tracer.error(th, -768590386549048032L, this, dialog);
            }
            throw th;
        }
    }

    @MethodMeta(method = -2970835056011249893L)
    private EditText findStateField(AlertDialog dialog) {
        try {
            if (logEntries) {
                Tracer.enter(-3173741928503173101L, this, dialog);
            }
            return (EditText) dialog.findViewById(R.id.keystore_state);
        } catch (Throwable th) {
            if (logErrors) {
                Tracer.error(th, -3173741928503173101L, this, dialog);
            }
            throw th;
        }
    }

    @MethodMeta(method = 2886593429845302861L)
    private EditText findEmailField(AlertDialog dialog) {
        try {
            if (logEntries) {
                Tracer.enter(3106608217135157805L, this, dialog);
            }
            return (EditText) dialog.findViewById(R.id.keystore_email);
        } catch (Throwable th) {
            if (logErrors) {
                Tracer.error(th, 3106608217135157805L, this, dialog);
            }
            throw th;
        }
    }

    @MethodMeta(method = -2253710304931857511L)
    private EditText findOrganizationalUnitField(AlertDialog dialog) {
        try {
            if (logEntries) {
                Tracer.enter(533699287818600881L, this, dialog);
            }
            return (EditText) dialog.findViewById(R.id.keystore_organizational_unit);
        } catch (Throwable th) {
            if (logErrors) {
                Tracer.error(th, 533699287818600881L, this, dialog);
            }
            throw th;
        }
    }

    /**
     * Handler for the Cancel button. It closes the keyboards first, while the boxes still have
     * window tokens, then cancels the dialog; no keystore is created and the Callback is not
     * called.
     */
    @ClassMeta(clazz = -1001190433478586060L, container = 570958555126909067L, user = true)
    public class CancelClickListener implements DialogInterface.OnClickListener {
        @ErrorFlag
        private static boolean traceErrors;
        @TraceFlag
        private static boolean traceCalls;
        /**
         * The outer dialog, captured at construction so the static bridge can be called on it.
         */
        @FieldMeta(field = -1981898017977972827L)
        @ContainerRef
        final KeystoreDialog keystoreDialog;

        static {
            Tracer.register(CancelClickListener.class);
        }

        @MethodMeta(method = -2253286754768567L)
        public CancelClickListener() {
            this.keystoreDialog = KeystoreDialog.this;
        }

        /**
         * which identifies the pressed button; it is only passed to Tracer.
         */
        @MethodMeta(method = 1166013514265621792L)
        public void onClick(DialogInterface dialogInterface, int which) {
            try {
                if (traceCalls) {
                    Tracer.callWithArgs(4496062484576932245L, this, dialogInterface, new Integer(which));
                }
                KeystoreDialog.hideKeyboardsFrom(this.keystoreDialog, (AlertDialog) dialogInterface);
                // cancel() fires the dialog's cancel listener, if one is set, before dismissing
                // the dialog.
                dialogInterface.cancel();
            } catch (Throwable th) {
                if (traceErrors) {
                    Tracer.callErrorWithArgs(th, 4496062484576932245L, this, dialogInterface, new Integer(which));
                }
                throw th;
            }
        }
    }

    /**
     * Handler for the Create button. The steps run in this order: the keyboards are hidden, the
     * dialog is dismissed, then the values are read and submitted.
     */
    @ClassMeta(clazz = -1001231289257012165L, container = 570958555126909067L, user = true)
    public class CreateClickListener implements DialogInterface.OnClickListener {
        @TraceFlag
        private static boolean traceCalls;
        @ErrorFlag
        private static boolean traceErrors;
        @FieldMeta(field = -2032983743097046015L)
        @ContainerRef
        final KeystoreDialog keystoreDialog;

        static {
            Tracer.register(CreateClickListener.class);
        }

        @MethodMeta(method = -2057860666774112675L)
        public CreateClickListener() {
            this.keystoreDialog = KeystoreDialog.this;
        }

        @MethodMeta(method = -643073885385984712L)
        public void onClick(DialogInterface dialogInterface, int i) {
            try {
                if (traceCalls) {
                    Tracer.callWithArgs(-4430016259632820416L, this, dialogInterface, new Integer(i));
                }
                AlertDialog dialog = (AlertDialog) dialogInterface;
                // The keyboards are hidden before dismiss, while the boxes are still attached and
                // their window tokens are valid.
                KeystoreDialog.hideKeyboardsFrom(this.keystoreDialog, dialog);
                dialog.dismiss();
                // Runs after dismiss. createKeystore reads the boxes through the dismissed dialog.
                KeystoreDialog.submitKeystore(this.keystoreDialog, dialog);
            } catch (Throwable th) {
                if (traceErrors) {
                    Tracer.callErrorWithArgs(th, -4430016259632820416L, this, dialogInterface, new Integer(i));
                }
                throw th;
            }
        }
    }

    /**
     * Text watcher that reruns the Create check after each edit to any box it is attached to.
     */
    @ClassMeta(clazz = -1001272145031374976L, container = 570958555126909067L, user = true)
    public class ConfigStateListener implements TextWatcher {
        @ErrorFlag
        private static boolean traceErrors;
        @TraceFlag
        private static boolean traceCalls;
        /**
         * Set once to the dialog built in createDialog. The watcher ignores which box changed and
         * rechecks all of them.
         */
        @FieldMeta(field = -3214458166590229611L)
        final AlertDialog dialog;
        @FieldMeta(field = 1871192152673858916L)
        @ContainerRef
        final KeystoreDialog keystoreDialog;

        static {
            Tracer.register(ConfigStateListener.class);
        }

        @MethodMeta(method = -6549398167251551180L)
        public ConfigStateListener(AlertDialog alertDialog) {
            this.keystoreDialog = KeystoreDialog.this;
            this.dialog = alertDialog;
        }

        /**
         * Only traces. The check waits for afterTextChanged so that it sees the final text.
         */
        @MethodMeta(method = -2578553028620490291L)
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            try {
                if (traceCalls) {
                    Tracer.enterWithArgs(2623127580529148979L, this, charSequence, new Integer(start), new Integer(count), new Integer(after));
                }
            } catch (Throwable th) {
                if (traceErrors) {
                    Tracer.errorWithArgs(th, 2623127580529148979L, this, charSequence, new Integer(start), new Integer(count), new Integer(after));
                }
                throw th;
            }
        }

        /**
         * Also only traces.
         */
        @MethodMeta(method = -345234445527039205L)
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            try {
                if (traceCalls) {
                    Tracer.enterWithArgs(-2238812188043829255L, this, charSequence, new Integer(start), new Integer(before), new Integer(count));
                }
            } catch (Throwable th) {
                if (traceErrors) {
                    Tracer.errorWithArgs(th, -2238812188043829255L, this, charSequence, new Integer(start), new Integer(before), new Integer(count));
                }
                throw th;
            }
        }

        @MethodMeta(method = 1222824869806364000L)
        public void afterTextChanged(Editable editable) {
            try {
                if (traceCalls) {
                    Tracer.enter(2842193290996268860L, this, editable);
                }
                // Rechecks everything on each change instead of only the edited box, because the
                // rules compare boxes with each other (password with confirm) and check the common
                // name against the file system.
                this.keystoreDialog.updateCreateButton(this.dialog);
            } catch (Throwable th) {
                if (traceErrors) {
                    Tracer.error(th, 2842193290996268860L, this, editable);
                }
                throw th;
            }
        }
    }

    /**
     * Runs the Create check when the dialog first appears, because that is when getButton starts
     * returning the positive button.
     */
    @ClassMeta(clazz = -1001313000801674493L, container = 570958555126909067L, user = true)
    public class ShowListener implements DialogInterface.OnShowListener {
        @TraceFlag
        private static boolean traceCalls;
        @ErrorFlag
        private static boolean traceErrors;
        @FieldMeta(field = 1790643112179202485L)
        @ContainerRef
        final KeystoreDialog keystoreDialog;

        static {
            Tracer.register(ShowListener.class);
        }

        @MethodMeta(method = -5309792208124551L)
        public ShowListener() {
            this.keystoreDialog = KeystoreDialog.this;
        }

        @MethodMeta(method = -169254180579570520L)
        public void onShow(DialogInterface dialogInterface) {
            try {
                if (traceCalls) {
                    Tracer.enter(1632029268654760989L, this, dialogInterface);
                }
                // The cast holds because this listener is installed only on the AlertDialog built
                // in createDialog.
                this.keystoreDialog.updateCreateButton((AlertDialog) dialogInterface);
            } catch (Throwable th) {
                if (traceErrors) {
                    Tracer.error(th, 1632029268654760989L, this, dialogInterface);
                }
                throw th;
            }
        }
    }

    /**
     * Carries a snapshot of the values entered when Create was pressed, so later changes to the
     * dialog do not affect it.
     */
    @ClassMeta(clazz = -1001353856567910716L, container = 570958555126909067L, user = true)
    public class CreateKeystoreTask implements Runnable {
        /**
         * Always BigInteger.ONE, as passed from createKeystore.
         */
        @FieldMeta(field = -1936101026843442633L)
        final BigInteger serial;
        @FieldMeta(field = 94359651321860244L)
        final String distinguishedName;
        @FieldMeta(field = 3727264218226119663L)
        final String email;
        @FieldMeta(field = 2452000729552780245L)
        final String organizationalUnit;
        @FieldMeta(field = 1612823756637125249L)
        final String country;
        @FieldMeta(field = -3251464160090141555L)
        final String state;
        @FieldMeta(field = 2114902121509741811L)
        final String password;
        @FieldMeta(field = 3181263434361540655L)
        final String passwordConfirm;
        @FieldMeta(field = 1617699428476221675L)
        final String commonName;
        @FieldMeta(field = -1617187880646070112L)
        final String alias;
        @TraceFlag
        private static boolean traceCalls;
        @ErrorFlag
        private static boolean traceErrors;
        @FieldMeta(field = -418989708569382375L)
        @ContainerRef
        final KeystoreDialog keystoreDialog;
        @FieldMeta(field = 1397271130564230012L)
        final String organization;
        @FieldMeta(field = 2161209834929283768L)
        final Date creationDate;
        @FieldMeta(field = -5155555506653118699L)
        final Date expiryDate;

        static {
            Tracer.register(CreateKeystoreTask.class);
        }

        /**
         * Stores the values as given. Trimming was done by the read helpers, and the enabling
         * checks were done by updateCreateButton.
         */
        @MethodMeta(method = -8101933413119601007L)
        public CreateKeystoreTask(String commonName, String password, String organization, String passwordConfirm, Date creationDate, Date expiryDate, BigInteger serial, String country, String state, String distinguishedName, String email, String organizationalUnit, String alias) {
            this.keystoreDialog = KeystoreDialog.this;
            this.commonName = commonName;
            this.password = password;
            this.organization = organization;
            this.passwordConfirm = passwordConfirm;
            this.creationDate = creationDate;
            this.expiryDate = expiryDate;
            this.serial = serial;
            this.country = country;
            this.state = state;
            this.distinguishedName = distinguishedName;
            this.email = email;
            this.organizationalUnit = organizationalUnit;
            this.alias = alias;
        }

        @Override
        @MethodMeta(method = 1501367121222623483L)
        public void run() {
            try {
                if (traceCalls) {
                    Tracer.call(7923873369785754519L, this);
                }
                // The keystore manager does the work and reports success as a boolean. If this
                // call throws, the throwable is rethrown after tracing and no ResultTask is
                // posted, so the Callback never hears of the attempt.
                boolean success = App.getKeystoreManager().createKeystore(this.commonName, this.password, this.organization, this.passwordConfirm, this.creationDate, this.expiryDate, this.serial, this.country, this.state, this.distinguishedName, this.email, this.organizationalUnit, this.alias);
                ResultTask resultTask = new ResultTask(success);
                // The outcome goes back through App.post as a separate task instead of calling the
                // Callback from here.
                App.post(resultTask);
            } catch (Throwable th) {
                if (traceErrors) {
                    Tracer.callError(th, 7923873369785754519L, this);
                }
                throw th;
            }
        }

        /**
         * Delivers one result. It looks up the Callback on the dialog that started the task and
         * passes it the success flag and the common name.
         */
        @ClassMeta(clazz = 3172324934362683971L, container = 570958555126909067L, user = true)
        public class ResultTask implements Runnable {
            @ErrorFlag
            private static boolean traceErrors;
            @TraceFlag
            private static boolean traceCalls;
            @FieldMeta(field = -138186303359097345L)
            final boolean success;
            /**
             * The outer task, used to reach both the dialog and the submitted common name.
             */
            @FieldMeta(field = 313029214628898717L)
            final CreateKeystoreTask createTask;

            static {
                Tracer.register(ResultTask.class);
            }

            @MethodMeta(method = 3705365440965431616L)
            public ResultTask(boolean success) {
                // Captures the enclosing CreateKeystoreTask, so a ResultTask can only be made from
                // inside one.
                this.createTask = CreateKeystoreTask.this;
                this.success = success;
            }

            @Override
            @MethodMeta(method = 274293329890145500L)
            public void run() {
                try {
                    if (traceCalls) {
                        Tracer.call(7928225560053656088L, this);
                    }
                    Callback callback = KeystoreDialog.getCallback(this.createTask.keystoreDialog);
                    // The name passed is the trimmed text from the box, which may differ from the
                    // prefill given to the constructor.
                    callback.onResult(this.success, this.createTask.commonName);
                } catch (Throwable th) {
                    if (traceErrors) {
                        Tracer.callError(th, 7928225560053656088L, this);
                    }
                    throw th;
                }
            }
        }
    }
}
