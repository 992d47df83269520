/*
 * Creates one instance of each of five project build services when the class is first initialized,
 * keeps each in a public static field and collects them all in the services array. BuildService
 * loops over that array to dispose, reset or start every service, so the array's order is the
 * order of those calls. The constructor only traces its entry.
 */
package com.bravirex.ui.build;

import abcd.ClassMeta;
import abcd.ErrorFlag;
import abcd.FieldMeta;
import abcd.MethodMeta;
import abcd.TraceFlag;
import abcd.Tracer;

import com.bravirex.ui.build.android.AndroidProjectBuildService;
import com.bravirex.ui.build.java.JavaProjectBuildService;
import com.bravirex.ui.build.javascript.JavaScriptProjectBuildService;
import com.bravirex.ui.build.nativeexecutable.NativeProjectBuildService;
import com.bravirex.ui.htmluidesigner.HtmlCodeBuildService;

@ClassMeta(
   clazz = 640679041625343920L,
   container = 640679041625343920L,
   user = true
)
public class BuildServiceCollect {
   @TraceFlag
   private static boolean tracingEnabled;
   @FieldMeta(
      field = 3399072473542906440L
   )
   public static AndroidProjectBuildService androidProjectService;
   @FieldMeta(
      field = 812460999067921955L
   )
   public static JavaProjectBuildService javaProjectService;
   @FieldMeta(
      field = -5401337091685781131L
   )
   public static NativeProjectBuildService nativeProjectService;
   @FieldMeta(
      field = -770050735975788136L
   )
   public static JavaScriptProjectBuildService javascriptService;
   @FieldMeta(
      field = 2203712763761595957L
   )
   public static HtmlCodeBuildService htmlCodeService;
   @FieldMeta(
      field = 2197916291524773644L
   )
   public static IBuildService[] services;
   @ErrorFlag
   private static boolean errorTracingEnabled;

   static {
      // Any exception from a service constructor is traced and rethrown. Thrown from a static
      // initializer, it surfaces as ExceptionInInitializerError, and later uses of the class then
      // fail with NoClassDefFoundError.
      try {
         Tracer.registerClass(BuildServiceCollect.class);
         if(tracingEnabled) {
            Tracer.traceEntry(-381416819618194767L, (Object)null);
         }

         androidProjectService = new AndroidProjectBuildService();
         javaProjectService = new JavaProjectBuildService();
         nativeProjectService = new NativeProjectBuildService();
         htmlCodeService = new HtmlCodeBuildService();
         // The local variable lets the same instance go into both javascriptService and the array.
         JavaScriptProjectBuildService javascript = new JavaScriptProjectBuildService();
         javascriptService = javascript;
         // The order here (Android, Java, native, HTML code, JavaScript) is the order in which
         // BuildService calls onDispose, onReset and onStart.
         services = new IBuildService[]{androidProjectService, javaProjectService, nativeProjectService, htmlCodeService, javascript};
      } catch (Throwable e) {
         if(errorTracingEnabled) {
            Tracer.traceError(e, -381416819618194767L, (Object)null);
         }

         throw e;
      }
   }

   @MethodMeta(
      method = 195332233296682200L
   )
   public BuildServiceCollect() {
      try {
         if(tracingEnabled) {
            Tracer.traceEntry(-917975210852741265L, (Object)null);
         }
      } catch (Throwable e) {
         if(errorTracingEnabled) {
            Tracer.traceError(e, -917975210852741265L, (Object)null);
         }

         throw e;
      }
   }
}
