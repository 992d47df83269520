/*
 * Opens the named file and reads it back through the given Inflater, with buffering, as a
 * DataInputStream, so SetOfInt's reading constructor can call readInt on decompressed data.
 */
package com.bravirex.codemodel.api.collections;

import abcd.ClassMeta;
import abcd.ErrorFlag;
import abcd.MethodMeta;
import abcd.TraceFlag;
import abcd.Tracer;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

@ClassMeta(
   clazz = 99921225958286568L,
   container = 99921225958286568L,
   user = true
)
public class StoreInputStream extends DataInputStream {
   @TraceFlag
   private static boolean traceEnabled;
   @ErrorFlag
   private static boolean errorTraceEnabled;

   static {
      Tracer.registerClass(StoreInputStream.class);
   }

   @MethodMeta(
      method = 36872344147934141L
   )
   public StoreInputStream(String s, Inflater inflater) throws FileNotFoundException {
      // Bytes flow from the file through inflation and a buffer into the DataInputStream reads; a
      // missing file throws FileNotFoundException.
      super(new BufferedInputStream(new InflaterInputStream(new FileInputStream(s), inflater)));
   }
}
