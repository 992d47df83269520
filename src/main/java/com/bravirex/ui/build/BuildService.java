/*
 * Tracks the project now chosen for building (its path, name, build id and mode), the
 * IBuildService that handles it and whether that service is ready, and tells registered UI
 * listeners when the project or the build message changes. setProject stores the project and
 * notifies listeners, and setService attaches the handling service and signals the main activity
 * when a build is starting. startBuild registers a fresh BuildListenerImpl with the engine service
 * and asks the current service to compile. The engine's failure and completion callbacks are
 * wrapped in runnables and passed to App.post, and each runnable forwards to whichever service is
 * set when it runs. Most methods wrap their body so that entry and any thrown error go to Tracer
 * when the static flags are on, and the error is then rethrown unchanged.
 */
package com.bravirex.ui.build;

import abcd.ClassMeta;
import abcd.ContainerRef;
import abcd.ErrorFlag;
import abcd.FieldMeta;
import abcd.MethodMeta;
import abcd.TraceFlag;
import abcd.Tracer;

import com.bravirex.common.MessageBox;
import com.bravirex.engine.service.IBuildListener;
import com.bravirex.ui.App;
import com.bravirex.ui.util.FileSystem;

import java.util.ArrayList;
import java.util.List;

@ClassMeta(
   clazz = -845788039530383103L,
   container = -845788039530383103L,
   user = true
)
public class BuildService {
   /**
    * Both flags are checked at the start of each wrapped method and in its catch block: entry is
    * traced only when tracingEnabled is true, and errors only when errorTracingEnabled is true;
    * either way the behaviour of the method itself is unchanged.
    */
   @TraceFlag
   private static boolean tracingEnabled;
   @ErrorFlag
   private static boolean errorTracingEnabled;
   @FieldMeta(
      field = -2472209026987623284L
   )
   private IBuildService service;
   @FieldMeta(
      field = -1319694897517319180L
   )
   private String projectPath;
   @FieldMeta(
      field = 240072979891592283L
   )
   private int buildId;
   @FieldMeta(
      field = 1239989996486479720L
   )
   private String projectName;
   @FieldMeta(
      field = -5864029625278922805L
   )
   private boolean ready;
   @FieldMeta(
      field = -3352650553961987056L
   )
   private List<BuildService.BuildListener> listeners;
   @FieldMeta(
      field = 1504187225181886473L
   )
   private int buildMode;

   // Registers the class with the tracer.
   static {
      Tracer.registerClass(BuildService.class);
   }

   @ClassMeta(
      clazz = 601111659311435988L,
      container = 601111659311435988L,
      user = true
   )
   public interface BuildListener {
      @MethodMeta(
         method = 7553276369796559232L
      )
      void onProjectChanged();

      /** The running build reports what it is doing now. */
      void onBuildMessage(String message);
   }

   /** What the running build does now, as its service last reported it. */
   private String buildMessage;

   /** A project is set for building and its service is still at work on it. */
   public boolean isBuilding() {
      // For example, with projectPath "/work/App" and ready false this returns true; with
      // projectPath null it returns false whatever ready holds.
      return this.hasProject() && !this.ready;
   }

   public String getBuildMessage() {
      return this.buildMessage;
   }

   /**
    * The folder the build of the project goes to: build/bin in a Gradle project, else bin. The
    * engine compiles into its classes folder.
    */
   public String getOutputPath() {
      // For example, projectPath "/work/App" with a regular file "/work/App/build.gradle" gives
      // "/work/App/build/bin"; without that file it gives "/work/App/bin".
      if(new java.io.File(this.projectPath, "build.gradle").isFile()) {
         return this.projectPath + "/build/bin";
      }
      return this.projectPath + "/bin";
   }

   /** Keeps the message of the running build and passes it to the listeners. */
   public void setBuildMessage(String message) {
      this.buildMessage = message;
      // The loop runs over a copy of the list, so a listener can add or remove listeners from
      // inside its callback without a ConcurrentModificationException.
      for(BuildService.BuildListener listener : new ArrayList<BuildService.BuildListener>(this.listeners)) {
         listener.onBuildMessage(message);
      }
   }

   @MethodMeta(
      method = -5237820603474506625L
   )
   public boolean isReady() {
      try {
         if(tracingEnabled) {
            Tracer.traceEntry(2123204447908653984L, this);
         }

         // Without a project this reports not ready even if ready is still true from an earlier
         // service.
         if(!this.hasProject()) {
            return false;
         }

         return this.ready;
      } catch (Throwable e) {
         if(errorTracingEnabled) {
            Tracer.traceError(e, 2123204447908653984L, this);
         }

         throw e;
      }
   }

   @MethodMeta(
      method = 2851390603163680263L
   )
   public void addBuildListener(BuildService.BuildListener listener) {
      try {
         if(tracingEnabled) {
            Tracer.traceEntryArg(1445981788071301140L, this, listener);
         }

         this.listeners.add(listener);
      } catch (Throwable e) {
         if(errorTracingEnabled) {
            Tracer.traceErrorArg(e, 1445981788071301140L, this, listener);
         }

         throw e;
      }
   }

   @MethodMeta(
      method = 841893542962587232L
   )
   public BuildService() {
      try {
         if(tracingEnabled) {
            Tracer.traceEntry(2015266829867593988L, (Object)null);
         }

         // Every add, remove and notify goes through this list, and only the constructor creates
         // it.
         this.listeners = new ArrayList();
      } catch (Throwable e) {
         if(errorTracingEnabled) {
            Tracer.traceError(e, 2015266829867593988L, (Object)null);
         }

         throw e;
      }
   }

   @MethodMeta(
      method = 8186448255120007775L
   )
   public String getProjectName() {
      try {
         if(tracingEnabled) {
            Tracer.traceEntry(4175723984665824640L, this);
         }

         return this.projectName;
      } catch (Throwable e) {
         if(errorTracingEnabled) {
            Tracer.traceError(e, 4175723984665824640L, this);
         }

         throw e;
      }
   }

   @MethodMeta(
      method = 562137530125415240L
   )
   public void setProject(String path, String projectPath, int buildId, int buildMode) {
      try {
         if(tracingEnabled) {
            Tracer.traceEntryFourArgs(-368581768979798253L, this, path, projectPath, new Integer(buildId), new Integer(buildMode));
         }

         // All fields are stored before the listeners are called, so onProjectChanged sees the new
         // values through the getters.
         this.projectPath = projectPath;
         this.buildId = buildId;
         this.buildMode = buildMode;
         String name;
         // The display name comes from path, not projectPath, through FileSystem.getName; a null
         // path gives a null name.
         if(path != null) {
            name = FileSystem.getName(path);
         } else {
            name = null;
         }

         this.projectName = name;

         // Iterates over a copy, as in setBuildMessage, so listeners may change the list while
         // being notified.
         for(BuildService.BuildListener listener : new ArrayList<BuildService.BuildListener>(this.listeners)) {
            listener.onProjectChanged();
         }

         // Only clearing the project (projectPath null) refreshes the file browser and the main UI
         // here; setting a project leaves that to the listeners.
         if(projectPath == null) {
            App.getFileBrowserService().refresh();
            App.getMainActivity().refreshUi();
         }
      } catch (Throwable e) {
         if(errorTracingEnabled) {
            Tracer.traceErrorFourArgs(e, -368581768979798253L, this, path, projectPath, new Integer(buildId), new Integer(buildMode));
         }

         throw e;
      }
   }

   @MethodMeta(
      method = 4863917164579988185L
   )
   public String getProjectPath() {
      try {
         if(tracingEnabled) {
            Tracer.traceEntry(1155342809300200000L, this);
         }

         return this.projectPath;
      } catch (Throwable e) {
         if(errorTracingEnabled) {
            Tracer.traceError(e, 1155342809300200000L, this);
         }

         throw e;
      }
   }

   @MethodMeta(
      method = 7169542872151657599L
   )
   public int getBuildId() {
      try {
         if(tracingEnabled) {
            Tracer.traceEntry(2738216592997376400L, this);
         }

         return this.buildId;
      } catch (Throwable e) {
         if(errorTracingEnabled) {
            Tracer.traceError(e, 2738216592997376400L, this);
         }

         throw e;
      }
   }

   @MethodMeta(
      method = 5560772206841873813L
   )
   public int getBuildMode() {
      try {
         if(tracingEnabled) {
            Tracer.traceEntry(6139988663519009156L, this);
         }

         return this.buildMode;
      } catch (Throwable e) {
         if(errorTracingEnabled) {
            Tracer.traceError(e, 6139988663519009156L, this);
         }

         throw e;
      }
   }

   @MethodMeta(
      method = -1321869898759733629L
   )
   public void setService(IBuildService service, boolean ready) {
      try {
         if(tracingEnabled) {
            Tracer.traceEntryTwoArgs(-2328571377307110448L, this, service, new Boolean(ready));
         }

         // The service and flag are stored before the UI is told, so refreshUi and onBuildStarting
         // see the new state.
         this.service = service;
         this.ready = ready;
         // ready false means a build is beginning: onBuildStarting runs first, then refreshUi;
         // ready true only refreshes.
         if(!ready) {
            App.getMainActivity().onBuildStarting();
         }

         App.getMainActivity().refreshUi();
      } catch (Throwable e) {
         if(errorTracingEnabled) {
            Tracer.traceErrorTwoArgs(e, -2328571377307110448L, this, service, new Boolean(ready));
         }

         throw e;
      }
   }

   @MethodMeta(
      method = -3219647224496154816L
   )
   public void reportFailure(String message) {
      try {
         if(tracingEnabled) {
            Tracer.traceEntryArg(-2875590688724734513L, this, message);
         }

         // Clearing the project first notifies listeners and refreshes the file browser and UI.
         // Because setProject leaves ready untouched, the check below still sees the state from
         // before the failure.
         this.setProject((String)null, (String)null, 0, 0);
         if(!this.ready) {
            // In trainer mode the trainer service handles the error and no dialog is shown;
            // otherwise a "Build Error" message box shows the text and the main activity is told
            // the build failed.
            if(App.isTrainerMode()) {
               App.getTrainerService().onBuildError();
            } else {
               MessageBox.showMessage(App.getMainActivity(), "Build Error", message);
               App.getMainActivity().onBuildFailed();
            }
         }
      } catch (Throwable e) {
         if(errorTracingEnabled) {
            Tracer.traceErrorArg(e, -2875590688724734513L, this, message);
         }

         throw e;
      }
   }

   @MethodMeta(
      method = -3396700135247802240L
   )
   public boolean hasProject() {
      try {
         if(tracingEnabled) {
            Tracer.traceEntry(2662778943514632825L, this);
         }

         return this.projectPath != null;
      } catch (Throwable e) {
         if(errorTracingEnabled) {
            Tracer.traceError(e, 2662778943514632825L, this);
         }

         throw e;
      }
   }

   @MethodMeta(
      method = -3531320503138567120L
   )
   public void startBuild() {
      try {
         if(tracingEnabled) {
            Tracer.traceEntry(2551884288508432733L, this);
         }

         // A new listener object is registered with the engine service on every call, and before
         // startCompile, so the compile's callbacks have somewhere to go. If no service is set,
         // the listener is still registered but nothing is compiled.
         App.getEngineService().setBuildListener(new BuildService.BuildListenerImpl());
         if(this.service != null) {
            this.service.startCompile();
         }
      } catch (Throwable e) {
         if(errorTracingEnabled) {
            Tracer.traceError(e, 2551884288508432733L, this);
         }

         throw e;
      }
   }

   @MethodMeta(
      method = -2648582986672322492L
   )
   public void disposeServices() {
      try {
         if(tracingEnabled) {
            Tracer.traceEntry(447263206992752365L, this);
         }

         // The first use of BuildServiceCollect runs its static initializer, which creates every
         // service in the array. If one service throws, the services after it are not called and
         // the error is rethrown.
         for(IBuildService service : BuildServiceCollect.services) {
            service.onDispose();
         }
      } catch (Throwable e) {
         if(errorTracingEnabled) {
            Tracer.traceError(e, 447263206992752365L, this);
         }

         throw e;
      }
   }

   @MethodMeta(
      method = -1462504279864472845L
   )
   public void resetServices() {
      try {
         if(tracingEnabled) {
            Tracer.traceEntry(465982452916840704L, this);
         }

         // Same order and failure behaviour as disposeServices, calling onReset instead.
         for(IBuildService service : BuildServiceCollect.services) {
            service.onReset();
         }
      } catch (Throwable e) {
         if(errorTracingEnabled) {
            Tracer.traceError(e, 465982452916840704L, this);
         }

         throw e;
      }
   }

   @MethodMeta(
      method = -820539511219084131L
   )
   public void startServices() {
      try {
         if(tracingEnabled) {
            Tracer.traceEntry(1061767816725921912L, this);
         }

         // Same order and failure behaviour as disposeServices, calling onStart instead.
         for(IBuildService service : BuildServiceCollect.services) {
            service.onStart();
         }
      } catch (Throwable e) {
         if(errorTracingEnabled) {
            Tracer.traceError(e, 1061767816725921912L, this);
         }

         throw e;
      }
   }

   @MethodMeta(
      method = -1744141350201811107L
   )
   public void setReady(boolean ready) {
      try {
         if(tracingEnabled) {
            Tracer.traceEntryBoolean(1363724951858301824L, this, ready);
         }

         // Unlike setService, this only changes the flag: no UI refresh, no onBuildStarting and no
         // listener call.
         this.ready = ready;
      } catch (Throwable e) {
         if(errorTracingEnabled) {
            Tracer.traceErrorArg(e, 1363724951858301824L, this, new Boolean(ready));
         }

         throw e;
      }
   }

   @MethodMeta(
      method = 2097011307692683680L
   )
   public void removeBuildListener(BuildService.BuildListener listener) {
      try {
         if(tracingEnabled) {
            Tracer.traceEntryArg(3775214645767639737L, this, listener);
         }

         // When the listener is absent, the list stays unchanged and no error is raised.
         this.listeners.remove(listener);
      } catch (Throwable e) {
         if(errorTracingEnabled) {
            Tracer.traceErrorArg(e, 3775214645767639737L, this, listener);
         }

         throw e;
      }
   }

   @ClassMeta(
      clazz = 2287198014091821840L,
      container = -845788039530383103L,
      user = true
   )
   public class BuildListenerImpl extends IBuildListener.Stub {
      @TraceFlag
      private static boolean tracingEnabled;
      @ErrorFlag
      private static boolean errorTracingEnabled;
      @FieldMeta(
         field = 1335685832131984417L
      )
      @ContainerRef
      final BuildService buildService;

      static {
         Tracer.registerClass(BuildListenerImpl.class);
      }

      @MethodMeta(
         method = 172568548740141055L
      )
      BuildListenerImpl() {
         // Keeps the enclosing BuildService so the posted runnables can reach its service field.
         this.buildService = BuildService.this;
      }

      @ClassMeta(
         clazz = 209177375551570000L,
         container = -845788039530383103L,
         user = true
      )
      public class BuildFailedRunnable implements Runnable {
         @FieldMeta(
            field = -1396331854780522231L
         )
         final BuildService.BuildListenerImpl owner;
         @ErrorFlag
         private static boolean errorTracingEnabled;
         @TraceFlag
         private static boolean tracingEnabled;
         @FieldMeta(
            field = 1622994119842954539L
         )
         final String message;

         static {
            Tracer.registerClass(BuildFailedRunnable.class);
         }

         @MethodMeta(
            method = 185481608492061441L
         )
         BuildFailedRunnable(String message) {
            // owner is the enclosing BuildListenerImpl and is used only to reach buildService.
            this.owner = BuildService.BuildListenerImpl.this;
            this.message = message;
         }

         @Override
         @MethodMeta(
            method = -2130035149327530536L
         )
         public void run() {
            try {
               if(tracingEnabled) {
                  Tracer.traceEntry(-1778786512123962096L, this);
               }

               // The service is read when the runnable runs, not when the callback arrived, so the
               // failure goes to whatever service is current then; with none set, it is dropped.
               if(this.owner.buildService.service != null) {
                  this.owner.buildService.service.buildFailed(this.message);
               }
            } catch (Throwable e) {
               if(errorTracingEnabled) {
                  Tracer.traceError(e, -1778786512123962096L, this);
               }

               throw e;
            }
         }
      }

      @Override
      @MethodMeta(
         method = -2652795916820148864L
      )
      public void buildFailed(String message) {
         try {
            if(tracingEnabled) {
               Tracer.traceEntryArg(1284750334891325765L, this, message);
            }

            // Only the message is captured; the runnable's run method decides which service
            // receives it.
            App.post(new BuildFailedRunnable(message));
         } catch (Throwable e) {
            if(errorTracingEnabled) {
               Tracer.traceErrorArg(e, 1284750334891325765L, this, message);
            }

            throw e;
         }
      }

      @Override
      @MethodMeta(
         method = -4251409624384547983L
      )
      public void onBuildDone(boolean success) {
         try {
            if(tracingEnabled) {
               Tracer.traceEntryBoolean(-354318222436477704L, this, success);
            }

            // Only the success flag is captured; the runnable's run method decides which service
            // receives it.
            App.post(new BuildStateRunnable(success));
         } catch (Throwable e) {
            if(errorTracingEnabled) {
               Tracer.traceErrorArg(e, -354318222436477704L, this, new Boolean(success));
            }

            throw e;
         }
      }

      @ClassMeta(
         clazz = 209173710025440381L,
         container = -845788039530383103L,
         user = true
      )
      public class BuildStateRunnable implements Runnable {
         @FieldMeta(
            field = -3378848415816940416L
         )
         final BuildService.BuildListenerImpl owner;
         @ErrorFlag
         private static boolean errorTracingEnabled;
         @TraceFlag
         private static boolean tracingEnabled;
         @FieldMeta(
            field = -5448646754555047232L
         )
         final boolean success;

         static {
            Tracer.registerClass(BuildStateRunnable.class);
         }

         @MethodMeta(
            method = -36372820770354375L
         )
         BuildStateRunnable(boolean success) {
            this.owner = BuildService.BuildListenerImpl.this;
            this.success = success;
         }

         @Override
         @MethodMeta(
            method = -1590534669394149003L
         )
         public void run() {
            try {
               if(tracingEnabled) {
                  Tracer.traceEntry(-1781811585753771869L, this);
               }

               // As in BuildFailedRunnable, the current service is looked up at run time, and the
               // result is dropped when there is none.
               if(this.owner.buildService.service != null) {
                  this.owner.buildService.service.buildDone(this.success);
               }
            } catch (Throwable e) {
               if(errorTracingEnabled) {
                  Tracer.traceError(e, -1781811585753771869L, this);
               }

               throw e;
            }
         }
      }
   }
}
