/*
 * Creates or overwrites the named file and compresses everything written through the given
 * Deflater, with buffering, so SetOfInt.store can call writeInt directly.
 */
package com.bravirex.codemodel.api.collections;

import abcd.ClassMeta;
import abcd.ErrorFlag;
import abcd.MethodMeta;
import abcd.TraceFlag;
import abcd.Tracer;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

@ClassMeta(
   clazz = 717918435269879089L,
   container = 717918435269879089L,
   user = true
)
public class StoreOutputStream extends DataOutputStream {
   @TraceFlag
   private static boolean traceEnabled;
   @ErrorFlag
   private static boolean errorTraceEnabled;

   static {
      Tracer.registerClass(StoreOutputStream.class);
   }

   @MethodMeta(
      method = 2375209438719163871L
   )
   public StoreOutputStream(String s, Deflater deflater) throws FileNotFoundException {
      // Writes pass through the buffer, then deflation, then the file; buffered data reaches the
      // file only when flushed or closed.
      super(new BufferedOutputStream(new DeflaterOutputStream(new FileOutputStream(s), deflater)));
   }
}
