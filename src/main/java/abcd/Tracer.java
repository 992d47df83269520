package abcd;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

/**
 * The runtime behind the tracing wrappers. Classes register in their static initializer, and the
 * wrappers report entries as (id, this, args...) and failures as (throwable, id, this, args...);
 * both are handed to ActionDispatcher, whose hooks decide what happens. The wrappers spell the
 * same two calls under many names, so each name below is one line that forwards. AppRuntime is
 * the same facility under its other name.
 */
public class Tracer {

	private static Application application;
	private static String variantName;
	private static String sdkVersionName;
	private static Application started;

	/** Called by App when the application is created. */
	public static void setApplication(Application app) {
		application = app;
	}

	public static Application getApplication() {
		return application;
	}

	public static Context getContext() {
		return application;
	}

	/** The build variant given to init; EventLoader keeps the event variants that name it. */
	public static String getAppName() {
		return variantName;
	}

	public static String getSdkVersionName() {
		return sdkVersionName;
	}

	/**
	 * The setting naming the probes server of this machine ("http://127.0.0.1:8080"). The probe
	 * and report addresses the build gives are fetched from there, on the same paths; without it
	 * nothing is contacted.
	 */
	public static final String KEY_PROBES_SERVER = "probes_server";

	/**
	 * Starts a session of the runtime for the given build. With a probes server set (only this
	 * machine is taken), the probes file (dev or public, as userBuild says) is fetched into
	 * AppPrefs.getProbesFile(), its events become hooks of ActionDispatcher, and the events they
	 * record are sent to the report address.
	 */
	public static void init(Object owner, long buildTime, String variant, String sdkVersion, boolean userBuild,
			boolean unknownServerTime, String devProbesUrl, String publicProbesUrl, String reportUrl) {
		if (application == null && owner instanceof Context) {
			application = (Application) ((Context) owner).getApplicationContext();
		}
		// Activities start the session in every onCreate; only the first call of the application starts it.
		if (started == application) {
			return;
		}
		started = application;
		variantName = variant;
		sdkVersionName = sdkVersion;
		ErrorTracker.init();
		ActionDispatcher.initialize(unknownServerTime);
		String server = application == null ? null : PreferenceManager.getDefaultSharedPreferences(application).getString(KEY_PROBES_SERVER, null);
		if (ProbesLoader.isLocal(server)) {
			new Thread(new ProbesLoader(server, userBuild ? publicProbesUrl : devProbesUrl, reportUrl), "probes").start();
		}
	}

	public static void startSession(Object owner, long buildTime, String variant, String sdkVersion, boolean userBuild,
			boolean unknownServerTime, String devProbesUrl, String publicProbesUrl, String reportUrl) {
		init(owner, buildTime, variant, sdkVersion, userBuild, unknownServerTime, devProbesUrl, publicProbesUrl, reportUrl);
	}

	public static void configure(Object owner, long buildTime, String variant, String sdkVersion, boolean userBuild,
			boolean unknownServerTime, String devProbesUrl, String publicProbesUrl, String reportUrl) {
		init(owner, buildTime, variant, sdkVersion, userBuild, unknownServerTime, devProbesUrl, publicProbesUrl, reportUrl);
	}

	public static void startProbes(Object owner, long buildTime, String variant, String sdkVersion, boolean userBuild,
			boolean unknownServerTime, String devProbesUrl, String publicProbesUrl, String reportUrl) {
		init(owner, buildTime, variant, sdkVersion, userBuild, unknownServerTime, devProbesUrl, publicProbesUrl, reportUrl);
	}

	public static void registerClass(Class<?> clazz) {
		HookRegistry.registerHierarchy(clazz);
	}

	public static void register(Class<?> clazz) { registerClass(clazz); }
	public static void init(Class<?> clazz) { registerClass(clazz); }
	public static void initialize(Class<?> clazz) { registerClass(clazz); }

	/** Activity starts, new intents and notifications of traced classes go to the log. */
	public static void traceStartActivity(Object activity, Intent intent) {
		Logger.log("Code", "Start activity " + intent + " from " + activity);
	}

	public static void traceNewIntent(Object activity, Intent intent) {
		Logger.log("Code", "New intent " + intent + " for " + activity);
	}

	public static void traceNotify(Object notificationManager, int id, Object notification) {
		Logger.log("Code", "Notification " + id + ": " + notification);
	}

	private static void entered(long id, Object self, Object[] args) {
		ActionDispatcher.onEnter(id, self, args != null ? args : new Object[1]);
	}

	private static void failed(Throwable t, long id, Object self, Object[] args) {
		ActionDispatcher.onThrow(id, t, self, args != null ? args : new Object[1]);
	}

	// Entry calls: (id, this, args...).
	public static void call(long id, Object self, Object... args) { entered(id, self, args); }
	public static void callWithArgs(long id, Object self, Object... args) { entered(id, self, args); }
	public static void enter(long id, Object self, Object... args) { entered(id, self, args); }
	public static void enter0(long id, Object self, Object... args) { entered(id, self, args); }
	public static void enter1(long id, Object self, Object... args) { entered(id, self, args); }
	public static void enter2(long id, Object self, Object... args) { entered(id, self, args); }
	public static void enter3(long id, Object self, Object... args) { entered(id, self, args); }
	public static void enter4(long id, Object self, Object... args) { entered(id, self, args); }
	public static void enter5(long id, Object self, Object... args) { entered(id, self, args); }
	public static void enterArg(long id, Object self, Object... args) { entered(id, self, args); }
	public static void enterArgArray(long id, Object self, Object... args) { entered(id, self, args); }
	public static void enterArgs(long id, Object self, Object... args) { entered(id, self, args); }
	public static void enterArray(long id, Object self, Object... args) { entered(id, self, args); }
	public static void enterBoolean(long id, Object self, Object... args) { entered(id, self, args); }
	public static void enterBooleanArg(long id, Object self, Object... args) { entered(id, self, args); }
	public static void enterConstructor(long id, Object self, Object... args) { entered(id, self, args); }
	public static void enterEntry(long id, Object self, Object... args) { entered(id, self, args); }
	public static void enterFiveArgs(long id, Object self, Object... args) { entered(id, self, args); }
	public static void enterFourArgs(long id, Object self, Object... args) { entered(id, self, args); }
	public static void enterIndex(long id, Object self, Object... args) { entered(id, self, args); }
	public static void enterInt(long id, Object self, Object... args) { entered(id, self, args); }
	public static void enterIntArg(long id, Object self, Object... args) { entered(id, self, args); }
	public static void enterManyArgs(long id, Object self, Object... args) { entered(id, self, args); }
	public static void enterMethod(long id, Object self, Object... args) { entered(id, self, args); }
	public static void enterMethodWithArg(long id, Object self, Object... args) { entered(id, self, args); }
	public static void enterMethodWithArgs(long id, Object self, Object... args) { entered(id, self, args); }
	public static void enterMethodWithInt(long id, Object self, Object... args) { entered(id, self, args); }
	public static void enterNoArgs(long id, Object self, Object... args) { entered(id, self, args); }
	public static void enterObj(long id, Object self, Object... args) { entered(id, self, args); }
	public static void enterObject(long id, Object self, Object... args) { entered(id, self, args); }
	public static void enterObjects(long id, Object self, Object... args) { entered(id, self, args); }
	public static void enterOneArg(long id, Object self, Object... args) { entered(id, self, args); }
	public static void enterPair(long id, Object self, Object... args) { entered(id, self, args); }
	public static void enterQuad(long id, Object self, Object... args) { entered(id, self, args); }
	public static void enterRange(long id, Object self, Object... args) { entered(id, self, args); }
	public static void enterSelf(long id, Object self, Object... args) { entered(id, self, args); }
	public static void enterSimple(long id, Object self, Object... args) { entered(id, self, args); }
	public static void enterThreeArgs(long id, Object self, Object... args) { entered(id, self, args); }
	public static void enterTreeInt(long id, Object self, Object... args) { entered(id, self, args); }
	public static void enterTriple(long id, Object self, Object... args) { entered(id, self, args); }
	public static void enterTwoArgs(long id, Object self, Object... args) { entered(id, self, args); }
	public static void enterValue(long id, Object self, Object... args) { entered(id, self, args); }
	public static void enterWith(long id, Object self, Object... args) { entered(id, self, args); }
	public static void enterWithArg(long id, Object self, Object... args) { entered(id, self, args); }
	public static void enterWithArgs(long id, Object self, Object... args) { entered(id, self, args); }
	public static void enterWithArray(long id, Object self, Object... args) { entered(id, self, args); }
	public static void enterWithBoolean(long id, Object self, Object... args) { entered(id, self, args); }
	public static void enterWithFive(long id, Object self, Object... args) { entered(id, self, args); }
	public static void enterWithFiveArgs(long id, Object self, Object... args) { entered(id, self, args); }
	public static void enterWithFlag(long id, Object self, Object... args) { entered(id, self, args); }
	public static void enterWithFour(long id, Object self, Object... args) { entered(id, self, args); }
	public static void enterWithFourArgs(long id, Object self, Object... args) { entered(id, self, args); }
	public static void enterWithInt(long id, Object self, Object... args) { entered(id, self, args); }
	public static void enterWithIntArg(long id, Object self, Object... args) { entered(id, self, args); }
	public static void enterWithObject(long id, Object self, Object... args) { entered(id, self, args); }
	public static void enterWithOne(long id, Object self, Object... args) { entered(id, self, args); }
	public static void enterWithOneArg(long id, Object self, Object... args) { entered(id, self, args); }
	public static void enterWithThree(long id, Object self, Object... args) { entered(id, self, args); }
	public static void enterWithThreeArgs(long id, Object self, Object... args) { entered(id, self, args); }
	public static void enterWithThreeObjects(long id, Object self, Object... args) { entered(id, self, args); }
	public static void enterWithTwo(long id, Object self, Object... args) { entered(id, self, args); }
	public static void enterWithTwoArgs(long id, Object self, Object... args) { entered(id, self, args); }
	public static void enterWithTwoObjects(long id, Object self, Object... args) { entered(id, self, args); }
	public static void enteredArgArray(long id, Object self, Object... args) { entered(id, self, args); }
	public static void enteredFiveArgs(long id, Object self, Object... args) { entered(id, self, args); }
	public static void enteredFourArgs(long id, Object self, Object... args) { entered(id, self, args); }
	public static void enteredNoArgs(long id, Object self, Object... args) { entered(id, self, args); }
	public static void enteredOneArg(long id, Object self, Object... args) { entered(id, self, args); }
	public static void enteredThreeArgs(long id, Object self, Object... args) { entered(id, self, args); }
	public static void enteredTwoArgs(long id, Object self, Object... args) { entered(id, self, args); }
	public static void formatHeaderTrace(long id, Object self, Object... args) { entered(id, self, args); }
	public static void logCall(long id, Object self, Object... args) { entered(id, self, args); }
	public static void logCallFiveArgs(long id, Object self, Object... args) { entered(id, self, args); }
	public static void logCallFourArgs(long id, Object self, Object... args) { entered(id, self, args); }
	public static void logCallNoArgs(long id, Object self, Object... args) { entered(id, self, args); }
	public static void logCallOneArg(long id, Object self, Object... args) { entered(id, self, args); }
	public static void logCallThreeArgs(long id, Object self, Object... args) { entered(id, self, args); }
	public static void logCallTwoArgs(long id, Object self, Object... args) { entered(id, self, args); }
	public static void logEntry(long id, Object self, Object... args) { entered(id, self, args); }
	public static void logEntryFiveArgs(long id, Object self, Object... args) { entered(id, self, args); }
	public static void logEntryNoArgs(long id, Object self, Object... args) { entered(id, self, args); }
	public static void logEntryOneArg(long id, Object self, Object... args) { entered(id, self, args); }
	public static void logEntryThreeArgs(long id, Object self, Object... args) { entered(id, self, args); }
	public static void logEntryTwoArgs(long id, Object self, Object... args) { entered(id, self, args); }
	public static void logEntryWithArgs(long id, Object self, Object... args) { entered(id, self, args); }
	public static void methodEntered(long id, Object self, Object... args) { entered(id, self, args); }
	public static void methodEnteredWithArg(long id, Object self, Object... args) { entered(id, self, args); }
	public static void methodEnteredWithArgs(long id, Object self, Object... args) { entered(id, self, args); }
	public static void methodEnteredWithFlag(long id, Object self, Object... args) { entered(id, self, args); }
	public static void methodEnteredWithInt(long id, Object self, Object... args) { entered(id, self, args); }
	public static void methodEnteredWithThreeArgs(long id, Object self, Object... args) { entered(id, self, args); }
	public static void methodEnteredWithTwoArgs(long id, Object self, Object... args) { entered(id, self, args); }
	public static void methodEntry(long id, Object self, Object... args) { entered(id, self, args); }
	public static void methodEntryWithArg(long id, Object self, Object... args) { entered(id, self, args); }
	public static void methodEntryWithArgs(long id, Object self, Object... args) { entered(id, self, args); }
	public static void methodEntryWithFiveArgs(long id, Object self, Object... args) { entered(id, self, args); }
	public static void methodEntryWithInt(long id, Object self, Object... args) { entered(id, self, args); }
	public static void methodEntryWithThreeArgs(long id, Object self, Object... args) { entered(id, self, args); }
	public static void methodEntryWithTwoArgs(long id, Object self, Object... args) { entered(id, self, args); }
	public static void onEnter(long id, Object self, Object... args) { entered(id, self, args); }
	public static void onEnterWithArg(long id, Object self, Object... args) { entered(id, self, args); }
	public static void onEnterWithArgs(long id, Object self, Object... args) { entered(id, self, args); }
	public static void onEnterWithBoolean(long id, Object self, Object... args) { entered(id, self, args); }
	public static void onEnterWithFiveArgs(long id, Object self, Object... args) { entered(id, self, args); }
	public static void onEnterWithFourArgs(long id, Object self, Object... args) { entered(id, self, args); }
	public static void onEnterWithInt(long id, Object self, Object... args) { entered(id, self, args); }
	public static void onEnterWithThreeArgs(long id, Object self, Object... args) { entered(id, self, args); }
	public static void onEnterWithTwoArgs(long id, Object self, Object... args) { entered(id, self, args); }
	public static void onEntry(long id, Object self, Object... args) { entered(id, self, args); }
	public static void onEntryWithFlag(long id, Object self, Object... args) { entered(id, self, args); }
	public static void trace(long id, Object self, Object... args) { entered(id, self, args); }
	public static void traceArgArray(long id, Object self, Object... args) { entered(id, self, args); }
	public static void traceBooleanEntry(long id, Object self, Object... args) { entered(id, self, args); }
	public static void traceCall(long id, Object self, Object... args) { entered(id, self, args); }
	public static void traceCall2(long id, Object self, Object... args) { entered(id, self, args); }
	public static void traceCall4(long id, Object self, Object... args) { entered(id, self, args); }
	public static void traceCallBool(long id, Object self, Object... args) { entered(id, self, args); }
	public static void traceCallBoolean(long id, Object self, Object... args) { entered(id, self, args); }
	public static void traceCallFiveArgs(long id, Object self, Object... args) { entered(id, self, args); }
	public static void traceCallFourArgs(long id, Object self, Object... args) { entered(id, self, args); }
	public static void traceCallIntArg(long id, Object self, Object... args) { entered(id, self, args); }
	public static void traceCallNoArgs(long id, Object self, Object... args) { entered(id, self, args); }
	public static void traceCallObject(long id, Object self, Object... args) { entered(id, self, args); }
	public static void traceCallOneArg(long id, Object self, Object... args) { entered(id, self, args); }
	public static void traceCallThreeArgs(long id, Object self, Object... args) { entered(id, self, args); }
	public static void traceCallTwoArgs(long id, Object self, Object... args) { entered(id, self, args); }
	public static void traceCallWithArg(long id, Object self, Object... args) { entered(id, self, args); }
	public static void traceCallWithArgs(long id, Object self, Object... args) { entered(id, self, args); }
	public static void traceCallWithBoolean(long id, Object self, Object... args) { entered(id, self, args); }
	public static void traceCallWithFourArgs(long id, Object self, Object... args) { entered(id, self, args); }
	public static void traceCallWithInt(long id, Object self, Object... args) { entered(id, self, args); }
	public static void traceCallWithOneArg(long id, Object self, Object... args) { entered(id, self, args); }
	public static void traceCallWithThreeArgs(long id, Object self, Object... args) { entered(id, self, args); }
	public static void traceCallWithTwoArgs(long id, Object self, Object... args) { entered(id, self, args); }
	public static void traceConstructorEntry(long id, Object self, Object... args) { entered(id, self, args); }
	public static void traceEnter(long id, Object self, Object... args) { entered(id, self, args); }
	public static void traceEnterArg(long id, Object self, Object... args) { entered(id, self, args); }
	public static void traceEnterArgArray(long id, Object self, Object... args) { entered(id, self, args); }
	public static void traceEnterArgs(long id, Object self, Object... args) { entered(id, self, args); }
	public static void traceEnterArgs2(long id, Object self, Object... args) { entered(id, self, args); }
	public static void traceEnterArgs3(long id, Object self, Object... args) { entered(id, self, args); }
	public static void traceEnterBool(long id, Object self, Object... args) { entered(id, self, args); }
	public static void traceEnterBoolean(long id, Object self, Object... args) { entered(id, self, args); }
	public static void traceEnterFiveArgs(long id, Object self, Object... args) { entered(id, self, args); }
	public static void traceEnterFlag(long id, Object self, Object... args) { entered(id, self, args); }
	public static void traceEnterFourArgs(long id, Object self, Object... args) { entered(id, self, args); }
	public static void traceEnterInt(long id, Object self, Object... args) { entered(id, self, args); }
	public static void traceEnterIntArg(long id, Object self, Object... args) { entered(id, self, args); }
	public static void traceEnterNoArgs(long id, Object self, Object... args) { entered(id, self, args); }
	public static void traceEnterOneArg(long id, Object self, Object... args) { entered(id, self, args); }
	public static void traceEnterThreeArgs(long id, Object self, Object... args) { entered(id, self, args); }
	public static void traceEnterTwoArgs(long id, Object self, Object... args) { entered(id, self, args); }
	public static void traceEnterWithArg(long id, Object self, Object... args) { entered(id, self, args); }
	public static void traceEnterWithArgs(long id, Object self, Object... args) { entered(id, self, args); }
	public static void traceEnterWithInt(long id, Object self, Object... args) { entered(id, self, args); }
	public static void traceEnterWithThreeArgs(long id, Object self, Object... args) { entered(id, self, args); }
	public static void traceEnterWithTwoArgs(long id, Object self, Object... args) { entered(id, self, args); }
	public static void traceEntry(long id, Object self, Object... args) { entered(id, self, args); }
	public static void traceEntry1(long id, Object self, Object... args) { entered(id, self, args); }
	public static void traceEntry2(long id, Object self, Object... args) { entered(id, self, args); }
	public static void traceEntry3(long id, Object self, Object... args) { entered(id, self, args); }
	public static void traceEntry5(long id, Object self, Object... args) { entered(id, self, args); }
	public static void traceEntryArg(long id, Object self, Object... args) { entered(id, self, args); }
	public static void traceEntryArgs(long id, Object self, Object... args) { entered(id, self, args); }
	public static void traceEntryBoolean(long id, Object self, Object... args) { entered(id, self, args); }
	public static void traceEntryFourArgs(long id, Object self, Object... args) { entered(id, self, args); }
	public static void traceEntryInt(long id, Object self, Object... args) { entered(id, self, args); }
	public static void traceEntryOneArg(long id, Object self, Object... args) { entered(id, self, args); }
	public static void traceEntryThreeArgs(long id, Object self, Object... args) { entered(id, self, args); }
	public static void traceEntryTwoArgs(long id, Object self, Object... args) { entered(id, self, args); }
	public static void traceEntryWithArg(long id, Object self, Object... args) { entered(id, self, args); }
	public static void traceEntryWithArgs(long id, Object self, Object... args) { entered(id, self, args); }
	public static void traceEntryWithBoolean(long id, Object self, Object... args) { entered(id, self, args); }
	public static void traceEntryWithFiveArgs(long id, Object self, Object... args) { entered(id, self, args); }
	public static void traceEntryWithFourArgs(long id, Object self, Object... args) { entered(id, self, args); }
	public static void traceEntryWithInt(long id, Object self, Object... args) { entered(id, self, args); }
	public static void traceEntryWithOneArg(long id, Object self, Object... args) { entered(id, self, args); }
	public static void traceEntryWithThreeArgs(long id, Object self, Object... args) { entered(id, self, args); }
	public static void traceEntryWithTwoArgs(long id, Object self, Object... args) { entered(id, self, args); }
	public static void traceFiveArgs(long id, Object self, Object... args) { entered(id, self, args); }
	public static void traceFourArgs(long id, Object self, Object... args) { entered(id, self, args); }
	public static void traceMethod(long id, Object self, Object... args) { entered(id, self, args); }
	public static void traceMethodWithArg(long id, Object self, Object... args) { entered(id, self, args); }
	public static void traceMethodWithArgs(long id, Object self, Object... args) { entered(id, self, args); }
	public static void traceMethodWithFiveArgs(long id, Object self, Object... args) { entered(id, self, args); }
	public static void traceMethodWithFlag(long id, Object self, Object... args) { entered(id, self, args); }
	public static void traceMethodWithFourArgs(long id, Object self, Object... args) { entered(id, self, args); }
	public static void traceNoArgs(long id, Object self, Object... args) { entered(id, self, args); }
	public static void traceOneArg(long id, Object self, Object... args) { entered(id, self, args); }
	public static void traceThreeArgs(long id, Object self, Object... args) { entered(id, self, args); }
	public static void traceTwoArgEntry(long id, Object self, Object... args) { entered(id, self, args); }
	public static void traceTwoArgs(long id, Object self, Object... args) { entered(id, self, args); }

	// Failure calls: (throwable, id, this, args...).
	public static void callError(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void callErrorWithArgs(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void error(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void errorArg(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void errorArgArray(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void errorArgs(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void errorFiveArgs(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void errorFourArgs(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void errorManyArgs(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void errorNoArgs(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void errorObject(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void errorObjects(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void errorOneArg(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void errorThreeArgs(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void errorTwoArgs(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void errorWithArg(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void errorWithArgs(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void errorWithFiveArgs(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void errorWithFourArgs(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void errorWithThreeArgs(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void errorWithTwoArgs(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void exception(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void exceptionArgs(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void exceptionFiveArgs(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void exceptionFourArgs(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void exceptionNoArgs(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void exceptionOneArg(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void exceptionThreeArgs(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void exceptionThrown(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void exceptionThrownWithArg(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void exceptionThrownWithFourArgs(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void exceptionThrownWithTwoArgs(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void exceptionTwoArgs(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void exceptionWithArg(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void exceptionWithArgs(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void exceptionWithFiveArgs(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void exceptionWithFourArgs(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void exceptionWithOneArg(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void exceptionWithThreeArgs(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void exceptionWithTwoArgs(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void exit(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void exitAll(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void exitPair(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void exitQuad(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void exitTriple(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void exitWith(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void exitWithException(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void exitWithExceptionAndArg(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void exitWithExceptionAndArgs(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void fail(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void fail0(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void fail1(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void fail2(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void fail3(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void fail4(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void fail5(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void failArgArray(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void failArgs(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void failArray(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void failConstructor(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void failEntry(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void failFiveArgs(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void failFourArgs(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void failNoArgs(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void failOneArg(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void failRange(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void failSelf(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void failSimple(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void failThreeArgs(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void failTwoArgs(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void failValue(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void failWith(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void failWithArg(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void failWithArgs(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void failWithArray(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void failWithFive(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void failWithFiveArgs(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void failWithFour(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void failWithFourArgs(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void failWithObject(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void failWithOne(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void failWithOneArg(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void failWithThree(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void failWithThreeArgs(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void failWithThreeObjects(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void failWithTwo(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void failWithTwoArgs(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void failWithTwoObjects(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void failedArgArray(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void failedFiveArgs(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void failedFourArgs(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void failedNoArgs(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void failedOneArg(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void failedThreeArgs(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void failedTwoArgs(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void logError(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void logErrorArgs(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void logErrorFiveArgs(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void logErrorFourArgs(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void logErrorNoArgs(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void logErrorOneArg(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void logErrorThreeArgs(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void logErrorTwoArgs(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void logErrorWithArg(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void logErrorWithFourArgs(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void logErrorWithThreeArgs(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void logErrorWithTwoArgs(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void logException(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void logExceptionArgs(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void logExceptionFiveArgs(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void logExceptionFourArgs(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void logExceptionNoArgs(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void logExceptionOneArg(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void logExceptionThreeArgs(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void logExceptionTwoArgs(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void logExceptionWithArgs(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void logThrow(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void logThrowFiveArgs(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void logThrowNoArgs(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void logThrowOneArg(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void logThrowThreeArgs(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void logThrowTwoArgs(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void methodException(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void methodExceptionWithArg(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void methodExceptionWithArgs(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void methodExceptionWithFiveArgs(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void methodExceptionWithThreeArgs(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void methodExceptionWithTwoArgs(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void methodFailed(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void methodFailedWithArg(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void methodFailedWithArgs(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void methodFailedWithThreeArgs(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void methodFailedWithTwoArgs(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void onError(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void onErrorWithArg(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void onErrorWithArgs(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void onErrorWithArgument(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void onErrorWithFiveArgs(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void onErrorWithFourArgs(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void onErrorWithThreeArgs(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void onErrorWithTwoArgs(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void onException(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void onExceptionRange(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void onExceptionTreeInt(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void onExceptionWithArg(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void traceConstructorError(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void traceError(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void traceError1(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void traceError2(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void traceError3(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void traceError5(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void traceErrorArg(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void traceErrorArgArray(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void traceErrorArgs(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void traceErrorArgs3(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void traceErrorCall(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void traceErrorCall2(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void traceErrorCall4(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void traceErrorFiveArgs(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void traceErrorFourArgs(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void traceErrorNoArgs(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void traceErrorObject(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void traceErrorOneArg(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void traceErrorThreeArgs(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void traceErrorTwoArgs(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void traceErrorWithArg(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void traceErrorWithArgs(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void traceErrorWithFiveArgs(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void traceErrorWithFourArgs(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void traceErrorWithOneArg(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void traceErrorWithThreeArgs(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void traceErrorWithTwoArgs(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void traceException(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void traceExceptionFourArgs(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void traceExceptionOneArg(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void traceExceptionThreeArgs(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void traceExceptionTwoArgs(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void traceExceptionWithArg(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void traceExceptionWithArgs(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void traceExceptionWithFiveArgs(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void traceExceptionWithFourArgs(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void traceExceptionWithThreeArgs(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void traceExceptionWithTwoArgs(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void traceFail(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void traceFailure(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void traceFailureOneArg(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void traceFailureTwoArgs(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void traceOneArgException(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void traceThrow(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void traceThrowArg(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void traceThrowArgs(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void traceThrowArgs2(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void traceThrowArgs3(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void traceThrowWithArg(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void traceThrowWithArgs(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void traceThrowWithThreeArgs(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
	public static void traceTwoArgException(Throwable t, long id, Object self, Object... args) { failed(t, id, self, args); }
}
