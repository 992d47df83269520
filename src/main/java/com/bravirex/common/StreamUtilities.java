/*
 * Static helpers move data between streams: they read streams or readers into strings, copy
 * streams to streams and readers to writers, and compare two streams byte by byte. readBlock is
 * the core fill loop, readFullyInto applies it to a whole buffer, and streamsEqual builds on
 * readFullyInto. copyStreamAndClose delegates to copyStream. Every method first traces its
 * arguments if logEntry is set, and on any Throwable traces the error if logErrors is set, then
 * rethrows it unchanged.
 */
package com.bravirex.common;

import abcd.ClassMeta;
import abcd.ErrorFlag;
import abcd.MethodMeta;
import abcd.TraceFlag;
import abcd.Tracer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;

@ClassMeta(clazz=-711442613965315275L, container=-711442613965315275L, user=true)
public class StreamUtilities {
    
    /**
     * When true, each catch block reports the Throwable and the method's arguments to Tracer
     * before rethrowing; the exception passes on either way.
     */
    @ErrorFlag private static boolean logErrors;

    /**
     * When true, each method reports its entry and arguments to Tracer before doing any work.
     */
    @TraceFlag private static boolean logEntry;
    static {
        // Runs once at class initialization, so registration happens before any method here can
        // trace.
        Tracer.registerClass(StreamUtilities.class);
    }

    @MethodMeta(method=-1260431024680086105L)
    public StreamUtilities() {
        try {
        if (logEntry)
            Tracer.traceEntry(5202972984187072409L, null);
        } catch(Throwable _ex) {
            if (logErrors)
                Tracer.traceError(_ex, 5202972984187072409L, null);
            throw _ex;
        }
    }
    
    @MethodMeta(method=652881135973706676L)
    public static String readStreamToString(final InputStream aInputStream)
            throws IOException {
        try {
        if (logEntry)
            Tracer.traceEntryWithOneArg(370504340859600000L, null, aInputStream);
        // No charset is passed, so InputStreamReader decodes with the platform default;
        // readReaderToString never closes its reader, so the stream stays open.
        return readReaderToString(new InputStreamReader(aInputStream));
        } catch(Throwable _ex) {
            if (logErrors)
                Tracer.traceErrorWithOneArg(_ex, 370504340859600000L, null, aInputStream);
            throw _ex;
        }
    }

    @MethodMeta(method=567927980813744445L)
    public static String readReaderToString(final Reader aReader)
            throws IOException {
        try {
        if (logEntry)
            Tracer.traceEntryWithOneArg(698705286827615665L, null, aReader);
        Reader inputReader = new BufferedReader(aReader);
        StringBuilder stringBuilder = new StringBuilder();
        // A 20000-char source is read in three chunks of 8192, 8192 and 3616 chars before read
        // returns -1.
        char[] charArray = new char[8192];
        // The loop runs while read returns a positive count and stops at -1, the end of input.
        for (int readSize = 0; (readSize = inputReader.read(charArray, 0,
                charArray.length)) > 0;) {
            stringBuilder.append(charArray, 0, readSize);
        }
        return stringBuilder.toString();
        } catch(Throwable _ex) {
            if (logErrors)
                Tracer.traceErrorWithOneArg(_ex, 698705286827615665L, null, aReader);
            throw _ex;
        }
    }
    
    // read from stream until aBuffer is full or reaches end of file
    // returns the number of bytes read into aBuffer. returns -1 if EOF has
    // already been reached
    @MethodMeta(method=581736564674877491L)
    public static int readFullyInto(final InputStream aInput, final byte[] aBuffer)
            throws IOException {
      try {
        if (logEntry)
            Tracer.traceEntryWithTwoArgs(-7482175249959446385L, null, aInput, aBuffer);
        // Uses offset 0 and the full length, so a zero-length buffer yields 0 rather than -1.
        return readBlock(aInput, aBuffer, 0, aBuffer.length);
      } catch(Throwable _ex) {
          if (logErrors)
              Tracer.traceErrorWithTwoArgs(_ex, -7482175249959446385L, null, aInput, aBuffer);
          throw _ex;
      }
    }
    
    @MethodMeta(method=-2258287253312940531L)
    public static void copyStream(final InputStream aSourceStream,
            final OutputStream aTargetStream, final boolean aCloseStreams)
            throws IOException {
        try {
        if (logEntry)
            Tracer.traceEntryWithThreeArgs(1437261948199776069L, null, aSourceStream, aTargetStream, new Boolean(aCloseStreams));
        // Only buffer[0..n) is written, which keeps stale bytes from an earlier, larger read out
        // of the target.
        final byte[] buffer = new byte[4096];
        int n = 0;
        // The inner finally closes the source even if a read or write fails; the outer finally
        // still closes the target even if closing the source threw.
        try {
            try {
                while (-1 != (n = aSourceStream.read(buffer))) {
                    aTargetStream.write(buffer, 0, n);
                }
            } finally {
                if (aCloseStreams)
                    aSourceStream.close();
            }
        } finally {
            if (aCloseStreams)
                aTargetStream.close();
        }
        } catch(Throwable _ex) {
            if (logErrors)
                Tracer.traceErrorWithThreeArgs(_ex, 1437261948199776069L, null, aSourceStream, aTargetStream, new Boolean(aCloseStreams));
            // Rethrowing a Throwable compiles because Java's precise rethrow sees that the try
            // body throws only IOException or unchecked exceptions.
            throw _ex;
        }
    }

    @MethodMeta(method=-394509362536118032L)
    public static void copyStreamAndClose(final InputStream aInputStream,
            final OutputStream aOutputStream) throws IOException {
      try {
        if (logEntry)
            Tracer.traceEntryWithTwoArgs(6971637334206136032L, null, aInputStream, aOutputStream);
        // Passing true closes both streams whether the copy succeeds or fails.
        copyStream(aInputStream, aOutputStream, true);
      } catch(Throwable _ex) {
          if (logErrors)
              Tracer.traceErrorWithTwoArgs(_ex, 6971637334206136032L, null, aInputStream, aOutputStream);
          throw _ex;
      }
    }

    @MethodMeta(method=1002080315015687160L)
    public static void copyReaderAndClose(final Reader aSourceReader,
            final Writer aTargetWriter) {
      try {
        if (logEntry)
            Tracer.traceEntryWithTwoArgs(-8207949121622678776L, null, aSourceReader, aTargetWriter);
        // Unlike copyStream, this method closes the reader and the writer on every path, with the
        // same nesting of finally blocks.
        final char[] buffer = new char[4096];
        int n = 0;
        try {
            try {
                while (-1 != (n = aSourceReader.read(buffer))) {
                    aTargetWriter.write(buffer, 0, n);
                }
            } finally {
                aSourceReader.close();
            }
        } finally {
            aTargetWriter.close();
        }
      } catch(Throwable _ex) {
          if (logErrors)
              Tracer.traceErrorWithTwoArgs(_ex, -8207949121622678776L, null, aSourceReader, aTargetWriter);
          // IOException is passed on although this method does not declare it
          throw sneakyThrow(_ex);
      }
    }
    
    @MethodMeta(method=744192396565322640L)
    public static boolean streamsEqual(final InputStream aStream1,
            final InputStream aStream2) throws IOException {
      try {
        if (logEntry)
            Tracer.traceEntryWithTwoArgs(-3912056261930219600L, null, aStream1, aStream2);
        try {
            int bufferSize = 8192; // 8kb
            byte[] buffer1 = new byte[bufferSize];
            byte[] buffer2 = new byte[bufferSize];
            for (int read1, read2;;) {
                // readFullyInto fills each buffer unless the stream ends, so both streams are
                // compared in the same 8192-byte windows however each one splits its reads. Two
                // 10000-byte streams give 8192 and 8192, then 1808 and 1808, then -1 and -1.
                read1 = readFullyInto(aStream1, buffer1); 
                read2 = readFullyInto(aStream2, buffer2); 
                // Unequal counts mean unequal lengths, including one stream ending while the other
                // still has data.
                if (read1 != read2) {
                    return false;
                }
                // Both streams ended together after every earlier byte matched; two empty streams
                // return true on the first pass.
                if (read1 == -1) {
                    return true;
                }
                for (int i = 0; i < read1; ++i) {
                    if (buffer1[i] != buffer2[i]) {
                        return false;
                    }
                }
            }
        } finally {
            // Both streams are closed whatever the outcome, including an early false.
            aStream1.close();
            aStream2.close();
        }
      } catch(Throwable _ex) {
          if (logErrors)
              Tracer.traceErrorWithTwoArgs(_ex, -3912056261930219600L, null, aStream1, aStream2);
          throw _ex;
      }
    }
    
    @MethodMeta(method=7711453010492327093L)
    public static int readBlock(final InputStream aInput, final byte[] aBuffer,
            final int aOffset, final int aLength) throws IOException {
      try {
        if (logEntry)
            Tracer.traceEntryWithFourArgs(2497325975796263005L, null, aInput, aBuffer, new Integer(aOffset), new Integer(aLength));
        int total = 0;
        // InputStream.read may return fewer bytes than asked, so the loop keeps reading at the
        // advancing offset until aLength bytes arrive or the stream ends.
        while (total < aLength) {
            int result = aInput.read(aBuffer, aOffset + total, aLength - total);
            if (result == -1) {
                // A partial block at end of stream returns its count, and -1 means the stream was
                // already exhausted. A 10-byte stream read in 8-byte blocks gives 8, then 2, then
                // -1.
                return total > 0 ? total : -1;
            }
            total += result;
        }
        return total;
      } catch(Throwable _ex) {
          if (logErrors)
              Tracer.traceErrorWithFourArgs(_ex, 2497325975796263005L, null, aInput, aBuffer, new Integer(aOffset), new Integer(aLength));
          throw _ex;
      }
    }

    /**
     * The cast to T is unchecked and erased, so any Throwable leaves as it is, checked or not. The
     * RuntimeException return type lets callers write throw sneakyThrow(...), so the compiler
     * treats that path as ending.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
    
}
