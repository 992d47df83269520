/*
 * Runs a built APK on the device, either by installing it through a root shell with the pm command
 * and launching it, or by handing it to the platform package installer. runApp decides whether
 * root is wanted from a feature switch and a user preference, then dispatchRun picks between two
 * Runnables, RunAsRootTask and InstallApkTask. The first root request starts a background su probe
 * whose result is cached in the rooted field and handed back through App.runOnUiThread by
 * RootCheckCallback. The root path installs on its own thread in PmInstallTask and reports
 * problems through notice Runnables posted back the same way. Most methods are wrapped so that a
 * thrown error goes to Tracer.traceError when error logging is on and is then rethrown unchanged.
 */
package com.bravirex.ui.services;

import abcd.ClassMeta;
import abcd.ContainerRef;
import abcd.ErrorFlag;
import abcd.FieldMeta;
import abcd.MethodMeta;
import abcd.TraceFlag;
import abcd.Tracer;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.bravirex.common.AppLog;
import com.bravirex.common.MessageBox;
import com.bravirex.ui.App;
import com.bravirex.ui.AppPreferences;
import com.bravirex.ui.firebase.FireBaseLogEvent;
import com.bravirex.ui.util.FileSystem;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.List;

/**
 * One instance holds the root-probe state for all later runs, so calls on the same RunService
 * share one su probe and its cached result.
 */
@ClassMeta(clazz = -843596403928054707L, container = -843596403928054707L, user = true)
public class RunService {
  /**
   * These two flags only gate the calls to Tracer.traceEnter and Tracer.traceError; this class
   * reads them but never assigns them.
   */
  @TraceFlag private static boolean traceEnabled;
  @ErrorFlag private static boolean exceptionLogging;

  /**
   * Set when the first root probe is started and never cleared in this class, so later root
   * requests use the cached rooted value instead of running su again.
   */
  @FieldMeta(field = 3542630941687810280L)
  private boolean rootRunning;

  /**
   * Result of the su probe; RootCheckTask only ever sets it to true, so it stays false when su is
   * missing, fails or exits non-zero.
   */
  @FieldMeta(field = 996150106863176160L)
  private boolean rooted;

  /**
   * Static forwarders like this one let the inner task classes reach the private instance methods
   * through an explicit RunService reference.
   */
  @MethodMeta(method = 5324007253115183880L)
  public static void runAsRoot(RunService this$, String apkPath,
                               String packageName) {
    this$.runAppWithRoot(apkPath, packageName);
  }

  @MethodMeta(method = 1659432872482176501L)
  public static void installWithoutRoot(RunService this$,
                                        String apkPath) {
    this$.installApk(apkPath);
  }

  @MethodMeta(method = 306381894730933968L)
  public static boolean isRooted(RunService this$) {
    return this$.rooted;
  }

  static {
    Tracer.registerClass(RunService.class);
  }

  /**
   * Without root the non-root Runnable runs at once on the caller's thread; with root and a probe
   * already started, the cached rooted flag decides; otherwise a probe thread starts and the
   * choice is left to RootCheckCallback. A root request that arrives while the first probe is
   * still running finds rooted still false and takes the non-root path.
   */
  @MethodMeta(method = 50355060517135400L)
  private void dispatchRun(final boolean useRoot, final Runnable onRooted,
                           final Runnable onNotRooted) {
    try {
      if (RunService.traceEnabled) {
        Tracer.traceEnter(3154158015646723140L, this, new Boolean(useRoot), onRooted,
                          onNotRooted);
      }
      
      if (!useRoot) {
        onNotRooted.run();
      }
      
      else if (this.rootRunning) {
        if (this.rooted) {
          onRooted.run();
        }
        
        else {
          onNotRooted.run();
        }
      }
      
      else {
        // Marked before the thread starts, so a second call does not launch another probe.
        this.rootRunning = true;
        new Thread(new RootCheckTask(onRooted, onNotRooted)).start();
      }
    }
    
    catch (final Throwable throwable) {
      if (RunService.exceptionLogging) {
        Tracer.traceError(throwable, 3154158015646723140L, this,
                          new Boolean(useRoot), onRooted, onNotRooted);
      }
      
      throw throwable;
    }
  }

  /**
   * The pm install runs on a new thread because it blocks until the su process ends.
   */
  @MethodMeta(method = 489121587868889915L)
  private void runAppWithRoot(String apkPath, final String packageName) {
    try {
      if (RunService.traceEnabled) {
        Tracer.traceEnter(-5478772013821762951L, this, apkPath, packageName);
      }
      FireBaseLogEvent.logEvent("Run app with root");
      
      new Thread(new PmInstallTask(apkPath, packageName)).start();
    }
    
    catch (final Throwable throwable) {
      if (RunService.exceptionLogging) {
        Tracer.traceError(throwable, -5478772013821762951L, this, apkPath,
                          packageName);
      }
      
      throw throwable;
    }
  }

  // Starts the activity from the given context and reports the start to the tracer.
  private static void startActivity2(Object activity, Intent intent) {
    ((Context) activity).startActivity(intent);
    Tracer.traceStartActivity(activity, intent);
  }

  /**
   * Opens the APK with ACTION_VIEW and the package-archive MIME type. In trainer mode it returns
   * without doing anything unless the trainer feature is enabled.
   */
  @MethodMeta(method = 5317307856483046095L)
  private void installApk(String apkPath) {
    try {
      if (RunService.traceEnabled) {
        Tracer.traceEnter(-5404124222150917387L, this, apkPath);
      }
      
      if (App.isTrainerMode()) {
        if (!App.getTrainerFeature().isEnabled()) {
          return;
        }
      }
      
      final Intent intent = new Intent("android.intent.action.VIEW");
      intent.addFlags(268435456);
      intent.addFlags(4096);
      
      Uri data;
      // From API level 24 a file URI handed to another app is rejected, so a content URI from the
      // app's FileProvider is used; older versions get the plain file URI.
      if (Build.VERSION.SDK_INT >= 24) {
        data = FileProvider.getUriForFile(App.getContext(),
                                          FileSystem.getFileProviderAuthority(),
                                          new File(apkPath));
        intent.addFlags(1);
      }
      
      else {
        data = Uri.fromFile(new File(apkPath));
      }
      
      intent.setDataAndType(data, "application/vnd.android.package-archive");
      
      // Prefer the system package installer when several activities can handle the APK
      List<ResolveInfo> resolveInfos = App.getContext()
                                          .getPackageManager()
                                          .queryIntentActivities(intent, 0);
      // With one handler or none the intent stays implicit, and it also stays implicit when no
      // handler belongs to the named installer package. With no handler at all, startActivity
      // throws ActivityNotFoundException, which passes through the catch below.
      if (resolveInfos != null && resolveInfos.size() > 1) {
        for (final ResolveInfo info : resolveInfos) {
          final ActivityInfo activityInfo = info.activityInfo;
          if ("com.android.packageinstaller"
              .equals(activityInfo.applicationInfo.packageName)) {
            intent.setComponent(new ComponentName(activityInfo.applicationInfo.packageName,
                                                  activityInfo.name));
            break;
          }
        }
      }
      
      // The analytics event is logged only after startActivity returns without throwing.
      startActivity2(App.getContext(), intent);
      FireBaseLogEvent.logEvent("Run app without root");
    }
    
    catch (final Throwable throwable) {
      if (RunService.exceptionLogging) {
        Tracer.traceError(throwable, -5404124222150917387L, this, apkPath);
      }
      
      throw throwable;
    }
  }

  /**
   * Stores and returns the given value; it does no checking of the device itself.
   */
  @MethodMeta(method = -1490079013443630827L)
  public static boolean setRooted(RunService this$, boolean rooted) {
    return this$.rooted = rooted;
  }

  /**
   * The debugger is prepared first, then root is requested only when both the root feature and the
   * run-as-root preference are on. For example, feature on and preference off gives root false, so
   * InstallApkTask runs at once. Both tasks are always built, because the root path may still fall
   * back to the installer.
   */
  @MethodMeta(method = 523364206803610515L)
  public void runApp(final String apkPath, final String packageName) {
    try {
      if (RunService.traceEnabled) {
        Tracer.traceEnter(-112108143730738111L, this, apkPath, packageName);
      }
      
      App.getDebugger().prepareRun();
      
      boolean root = false;
      if (App.getRootFeature().isEnabled() && AppPreferences.isRunAsRootEnabled()) {
        root = true;
      }
      
      this.dispatchRun(root,
                       new RunAsRootTask(apkPath, packageName),
                       new InstallApkTask(apkPath));
    }
    
    catch (final Throwable throwable) {
      if (RunService.exceptionLogging) {
        Tracer.traceError(throwable, -112108143730738111L, this, apkPath, packageName);
      }
      
      throw throwable;
    }
  }

  /**
   * Only tracing happens here; both state fields start false.
   */
  @MethodMeta(method = 2884081739633296539L)
  public RunService() {
    try {
      if (RunService.traceEnabled) {
        Tracer.traceEnter(-2673701869623466392L, null);
      }
    }
    
    catch (final Throwable throwable) {
      if (RunService.exceptionLogging) {
        Tracer.traceError(throwable, -2673701869623466392L, null);
      }
      
      throw throwable;
    }
  }

  /**
   * Deferred action for the root path. It captures the APK path and package name and calls
   * runAppWithRoot on the owning RunService when run.
   */
  @ClassMeta(clazz = -460190134519338760L, container = -843596403928054707L, user = true)
  public class RunAsRootTask implements Runnable {
    @TraceFlag private static boolean traceEnabled;
    @ErrorFlag private static boolean exceptionLogging;
    @FieldMeta(field = -3259206094387684257L)
    final String apkPath;
    @FieldMeta(field = -3297573100124803584L)
    final String packageName;
    @FieldMeta(field = -561899010340590904L)
    @ContainerRef
    final RunService owner;

    static {
      Tracer.registerClass(RunAsRootTask.class);
    }

    @MethodMeta(method = -314592426811848900L)
    public RunAsRootTask(final String apkPath, final String packageName) {
      // owner mirrors the enclosing instance so run can pass it to the static forwarder.
      this.owner = RunService.this;
      this.apkPath = apkPath;
      this.packageName = packageName;
    }
    
    @Override
    @MethodMeta(method = -1723852633842113048L)
    public void run() {
      try {
        if (RunAsRootTask.traceEnabled) {
          Tracer.traceEnter(5539637517480330075L, this);
        }
        RunService.runAsRoot(this.owner, this.apkPath, this.packageName);
      }
      
      catch (final Throwable throwable) {
        if (RunAsRootTask.exceptionLogging) {
          Tracer.traceError(throwable, 5539637517480330075L, this);
        }
        
        throw throwable;
      }
    }
  }

  /**
   * Deferred action for the non-root path that runs installApk on the owning RunService. It is
   * also the fallback when a root request finds the device not rooted.
   */
  @ClassMeta(clazz = -460223381561057127L, container = -843596403928054707L, user = true)
  public class InstallApkTask implements Runnable {
    @ErrorFlag private static boolean exceptionLogging;
    @TraceFlag private static boolean traceEnabled;
    @FieldMeta(field = -2896837134762753897L)
    final String apkPath;
    @FieldMeta(field = -147360932651571152L)
    @ContainerRef
    final RunService owner;

    static {
      Tracer.registerClass(InstallApkTask.class);
    }

    @MethodMeta(method = 4591980587609394672L)
    public InstallApkTask(final String apkPath) {
      this.owner = RunService.this;
      this.apkPath = apkPath;
    }

    @Override
    @MethodMeta(method = 2109205686535207480L)
    public void run() {
      try {
        if (InstallApkTask.traceEnabled) {
          Tracer.traceEnter(5542649861477778160L, this);
        }
        RunService.installWithoutRoot(this.owner, this.apkPath);
      }
      
      catch (final Throwable throwable) {
        if (InstallApkTask.exceptionLogging) {
          Tracer.traceError(throwable, 5542649861477778160L, this);
        }
        
        throw throwable;
      }
    }
  }

  /**
   * Runs the su probe off the caller's thread, then posts RootCheckCallback through
   * App.runOnUiThread so that the chosen Runnable runs there whatever the outcome.
   */
  @ClassMeta(clazz = -460256628598712200L, container = -843596403928054707L, user = true)
  public class RootCheckTask implements Runnable {
    @TraceFlag private static boolean traceEnabled;
    @ErrorFlag private static boolean exceptionLogging;
    @FieldMeta(field = -1403767917034444719L)
    final Runnable onRooted;
    @FieldMeta(field = -1341757249156847205L)
    final Runnable onNotRooted;
    @FieldMeta(field = 1334273350461117416L)
    @ContainerRef
    final RunService owner;

    static {
      Tracer.registerClass(RootCheckTask.class);
    }

    @MethodMeta(method = 1291455101252034348L)
    public RootCheckTask(final Runnable onRooted, final Runnable onNotRooted) {
      this.owner = RunService.this;
      this.onRooted = onRooted;
      this.onNotRooted = onNotRooted;
    }
    
    @Override
    @MethodMeta(method = 1405716372911714416L)
    public void run() {
      try {
        if (RootCheckTask.traceEnabled) {
          Tracer.traceEnter(-216758816745068085L, this);
        }
        // Probes whether su can be run; any failure counts as not rooted
        Process p = null;
        try {
          // Starting su and feeding it a command that just exits checks that a root shell opens
          // and returns status 0. An IOException from a missing su binary lands in the empty catch
          // below.
          p = Runtime.getRuntime().exec("su");
          final DataOutputStream dos = new DataOutputStream(p.getOutputStream());
          dos.writeBytes("echo hello\n");
          dos.writeBytes("exit\n");
          // Flushing sends both commands before waitFor, which blocks until the shell exits.
          dos.flush();
          p.waitFor();
          if (p.exitValue() == 0) {
            RunService.setRooted(this.owner, true);
          }
        }
        
        catch (final Throwable ignored) {}
        
        finally {
          // destroy runs on every path, including when waitFor is interrupted or exec itself
          // succeeded but writing failed.
          if (p != null) {
            p.destroy();
          }
        }
        
        // The callback is posted even when the probe threw, so the caller's pending choice is
        // always made.
        final RootCheckCallback rootCheckCallback = new RootCheckCallback();
        App.runOnUiThread(rootCheckCallback);
      }
      
      catch (final Throwable throwable) {
        if (RootCheckTask.exceptionLogging) {
          Tracer.traceError(throwable, -216758816745068085L, this);
        }
        
        throw throwable;
      }
    }

    /**
     * Reads rooted at the moment it runs, not when it was posted, and runs the matching Runnable
     * captured by the enclosing RootCheckTask.
     */
    @ClassMeta(clazz = 2408933586012736061L, container = -843596403928054707L, user = true)
    public class RootCheckCallback implements Runnable {
      @ErrorFlag private static boolean exceptionLogging;
      @TraceFlag private static boolean traceEnabled;
      @FieldMeta(field = -1102780616055530909L)
      final RootCheckTask parent;

      static {
        Tracer.registerClass(RootCheckCallback.class);
      }

      @MethodMeta(method = 153553215399289855L)
      public RootCheckCallback() {
        this.parent = RootCheckTask.this;
      }

      @Override
      @MethodMeta(method = 152926132909888080L)
      public void run() {
        try {
          if (RootCheckCallback.traceEnabled) {
            Tracer.traceEnter(-216868841697114696L, this);
          }
          if (RunService.isRooted(this.parent.owner)) {
            this.parent.onRooted.run();
          }
          
          else {
            this.parent.onNotRooted.run();
          }
        }
        
        catch (final Throwable throwable) {
          if (RootCheckCallback.exceptionLogging) {
            Tracer.traceError(throwable, -216868841697114696L, this);
          }
          
          throw throwable;
        }
      }
    }
  }

  /**
   * Installs the APK through a root shell with pm install -r, which replaces an existing install,
   * then launches the package or posts a notice saying why it could not. It runs on its own thread
   * since it waits for su to finish.
   */
  @ClassMeta(clazz = -460289875632303979L, container = -843596403928054707L, user = true)
  public class PmInstallTask implements Runnable {
    @ErrorFlag private static boolean exceptionLogging;
    @TraceFlag private static boolean traceEnabled;
    @FieldMeta(field = -517068204803429112L)
    final String apkPath;
    @FieldMeta(field = 141672011852359677L)
    final String packageName;

    static {
      Tracer.registerClass(PmInstallTask.class);
    }

    @MethodMeta(method = -732980322727909531L)
    public PmInstallTask(final String apkPath, final String packageName) {
      this.apkPath = apkPath;
      this.packageName = packageName;
    }
    
    @Override
    @MethodMeta(method = -816617430519500485L)
    public void run() {
      try {
        if (PmInstallTask.traceEnabled) {
          Tracer.traceEnter(-26717259534472465L, this);
        }
        
        // For example, the path /sdcard/it's.apk becomes pm install -r '/sdcard/it'\''s.apk',
        // where each inner quote closes the quoted span, adds an escaped quote and reopens it. A
        // null path becomes the text null.
        try {
          // The path is single-quoted for the shell so it is taken literally
          final String cmd = "pm install -r '"
                             + String.valueOf(this.apkPath).replace("'", "'\\''") + '\'';
          
          final Process p = Runtime.getRuntime().exec("su");
          PrintStream out = null;
          PackageInfo pkgInfo = null;
          try {
            out = new PrintStream(new BufferedOutputStream(p.getOutputStream(),
                                                           8192));
            out.println(cmd);
            out.flush();
            // Closing stdin ends su's input, so the shell exits after the one command and waitFor
            // can return.
            out.close();
            
            final int status = p.waitFor();
            
            // Stderr is read only after the process ends. Every line is logged and collected, and
            // the exit status is appended as the last line.
            final BufferedReader err = new BufferedReader(new InputStreamReader(p.getErrorStream()),
                                                          20);
            String line;
            final StringBuffer sb = new StringBuffer();
            while ((line = err.readLine()) != null) {
              sb.append(line).append("\n");
              AppLog.debug("pm: " + line);
            }
            sb.append("exited with " + status);
            AppLog.debug("pm: exited with " + status);
            
            final String err2 = sb.toString().trim();
            // A zero exit status still counts as failure when stderr mentions Failure. In that
            // case the collected text, ending in the exited-with line, becomes the detail of the
            // error dialog.
            if (status != 0 || err2.contains("Failure")) {
              this.reportFailure(err2);
            }
            
            else {
              final PackageManager pm = App.getContext().getPackageManager();
              try {
                // An unknown package leaves pkgInfo null instead of throwing, which later
                // separates a failed install from an installed app without a launcher activity.
                pkgInfo = pm.getPackageInfo(this.packageName, 64);
              }
              
              catch (final NameNotFoundException ex) {}
              
              // A launch intent wins. With none, a missing package means the install did not
              // happen, and a known package means it has no launcher entry.
              final Intent launchIntent = pm.getLaunchIntentForPackage(this.packageName);
              if (launchIntent != null) {
                startActivity3(App.getContext(), launchIntent);
              }
              
              else if (pkgInfo == null) {
                App.runOnUiThread(new InstallFailedNotice());
              }
              
              else {
                App.runOnUiThread(new NoLaunchIntentNotice());
              }
            }
          }
          
          finally {
            // The second close covers paths where an exception skipped the first one; closing an
            // already closed PrintStream has no effect.
            if (out != null) {
              out.close();
            }
            p.destroy();
          }
        }
        
        catch (final Throwable e3) {
          // Any failure here, such as su failing to start, is logged and reported. A null
          // exception message reaches the dialog as the text null.
          AppLog.error(e3);
          this.reportFailure(e3.getMessage());
        }
      }
      
      catch (final Throwable throwable) {
        if (PmInstallTask.exceptionLogging) {
          Tracer.traceError(throwable, -26717259534472465L, this);
        }
        
        throw throwable;
      }
    }
    
    /**
     * The dialog is posted through App.runOnUiThread because run executes on a worker thread.
     */
    @MethodMeta(method = -296986860053202048L)
    private void reportFailure(final String detail) {
      try {
        if (PmInstallTask.traceEnabled) {
          Tracer.traceEnter(-433917874229451437L, this, detail);
        }
        App.runOnUiThread(new RunErrorNotice(detail));
      }
      
      catch (final Throwable throwable) {
        if (PmInstallTask.exceptionLogging) {
          Tracer.traceError(throwable, -433917874229451437L, this, detail);
        }
        
        throw throwable;
      }
    }

    /**
     * Starts the intent from the given object, which must be a Context, and then reports the start
     * to the tracer.
     */
    private static void startActivity3(Object activity, Intent intent) {
      ((Context) activity).startActivity(intent);
      Tracer.traceStartActivity(activity, intent);
    }

    /**
     * Shown when pm succeeded and the package manager knows the package, but it has no launch
     * intent.
     */
    @ClassMeta(clazz = 2409420847570379185L, container = -843596403928054707L, user = true)
    public class NoLaunchIntentNotice implements Runnable {
      @TraceFlag private static boolean traceEnabled;
      @ErrorFlag private static boolean exceptionLogging;

      static {
        Tracer.registerClass(NoLaunchIntentNotice.class);
      }

      @MethodMeta(method = 110212427498762700L)
      public NoLaunchIntentNotice() {}

      @Override
      @MethodMeta(method = -2495274497125891932L)
      public void run() {
        try {
          if (NoLaunchIntentNotice.traceEnabled) {
            Tracer.traceEnter(-27466019293698445L, this);
          }
          MessageBox.showMessage(App.getMainActivity(), "Run Problem",
                                 "The App has been installed successfully but no launch intent was found in the manifest.");
        }
        
        catch (final Throwable throwable) {
          if (NoLaunchIntentNotice.exceptionLogging) {
            Tracer.traceError(throwable, -27466019293698445L, this);
          }
          
          throw throwable;
        }
      }
    }

    /**
     * Shown when pm reported success yet the package manager cannot find the package.
     */
    @ClassMeta(clazz = 2409309569045961720L, container = -843596403928054707L, user = true)
    public class InstallFailedNotice implements Runnable {
      @TraceFlag private static boolean traceEnabled;
      @ErrorFlag private static boolean exceptionLogging;

      static {
        Tracer.registerClass(InstallFailedNotice.class);
      }

      @MethodMeta(method = 17045009708893045L)
      public InstallFailedNotice() {}

      @Override
      @MethodMeta(method = 2529983431785392721L)
      public void run() {
        try {
          if (InstallFailedNotice.traceEnabled) {
            Tracer.traceEnter(-27091881510498000L, this);
          }
          MessageBox.showMessage(App.getMainActivity(), "Run Problem",
                                 "The app was not installed.");
        }
        
        catch (final Throwable throwable) {
          if (InstallFailedNotice.exceptionLogging) {
            Tracer.traceError(throwable, -27091881510498000L, this);
          }
          
          throw throwable;
        }
      }
    }

    /**
     * Shown for a non-zero pm status, a Failure line on stderr or a thrown exception. The detail
     * is appended to the fixed text after a blank line.
     */
    @ClassMeta(clazz = 2409532126098859944L, container = -843596403928054707L, user = true)
    public class RunErrorNotice implements Runnable {
      @ErrorFlag private static boolean exceptionLogging;
      @TraceFlag private static boolean traceEnabled;
      @FieldMeta(field = 479286246111210228L)
      final String detail;

      static {
        Tracer.registerClass(RunErrorNotice.class);
      }

      @MethodMeta(method = -95908799889038976L)
      public RunErrorNotice(final String detail) {
        this.detail = detail;
      }

      @Override
      @MethodMeta(method = -1102319712666519960L)
      public void run() {
        try {
          if (RunErrorNotice.traceEnabled) {
            Tracer.traceEnter(-27839672884073800L, this);
          }
          MessageBox.showMessage(App.getMainActivity(), "Run Error",
                                 "Could not run the App directly as root. Consider disabling direct running in the settings.\n\n" +
                                 this.detail);
        }
        
        catch (final Throwable throwable) {
          if (RunErrorNotice.exceptionLogging) {
            Tracer.traceError(throwable, -27839672884073800L, this);
          }
          
          throw throwable;
        }
      }
    }
  }
}
