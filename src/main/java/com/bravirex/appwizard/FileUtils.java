/*
 * Static helpers that read a whole file as UTF-8 text and find the external storage root, falling
 * back to a fixed path. Each method body runs inside a try that calls Tracer on entry when
 * traceEnabled is set and, on any Throwable, reports it when errorTraceEnabled is set and then
 * rethrows it unchanged.
 */
package com.bravirex.appwizard;

import abcd.ClassMeta;
import abcd.ErrorFlag;
import abcd.MethodMeta;
import abcd.TraceFlag;
import abcd.Tracer;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

@ClassMeta(clazz=2080007746348708736L, container=2080007746348708736L, user=true)
public class FileUtils {
  @ErrorFlag
  private static boolean errorTraceEnabled;
  @TraceFlag
  private static boolean traceEnabled;

  static {
    Tracer.register(FileUtils.class);
  }

  @MethodMeta(method=-2065774699625337180L)
  public FileUtils() {
    try {
      if (traceEnabled)
        Tracer.traceEnter(592590467621090840L, null);
    } catch (Throwable e) {
      if (errorTraceEnabled)
        Tracer.traceError(e, 592590467621090840L, null);
      throw e;
    }
  }
  
  @MethodMeta(method=-3064548728250880685L)
  public static String readTextFile(String path) {
    try {
      if (traceEnabled)
        Tracer.traceEnterArg(-2651439463917296211L, null, path);
      // A null path gives an empty string instead of an exception, the same result a failed read
      // gives.
      if (path == null)
        return ""; 
      BufferedReader s = null;
      try {
        StringBuffer sb = new StringBuffer();
        s = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"));
        char[] tmp = new char[1024];
        while (true) {
          // read fills up to 1024 chars and returns how many, or -1 at end of file; only that many
          // are appended, so a 2500-char file appends 1024, 1024, then 452.
          int retval = s.read(tmp);
          if (retval != -1) {
            sb.append(String.valueOf(tmp, 0, retval));
            continue;
          } 
          s.close();
          return sb.toString();
        } 
      } catch (IOException localIOException) {
        return "";
      } finally {
        if (s != null)
          try {
            s.close();
          } catch (Exception exception) {} 
      } 
    } catch (Throwable e) {
      if (errorTraceEnabled)
        Tracer.traceErrorArg(e, -2651439463917296211L, null, path);
      throw e;
    }
  }
  
  @MethodMeta(method=4378968810521669572L)
  public static String getSdcardPath() {
    try {
      if (traceEnabled)
        Tracer.traceEnter(-981198410316821352L, null);
      File testDir = Environment.getExternalStorageDirectory();
      // The fallback path is returned without checking that it exists.
      return testDir.exists() ? testDir.getPath() : "/mnt/sdcard";
    } catch (Throwable e) {
      if (errorTraceEnabled)
        Tracer.traceError(e, -981198410316821352L, null);
      throw e;
    }
  }
}
