/*
 * Turns a Java-serializable object into Base64 text with ObjectOutputStream, and decodes that text
 * back into an object. serialize returns null for null and wraps any failure, such as an object
 * that cannot be serialized, in IllegalArgumentException. deserialize never fails on bad input: a
 * null string, a decode or read error, or a null result all give back the caller's defaultValue.
 * The round trip deserialize(serialize(x), d) returns a new copy of x.
 */
package com.bravirex.common;

import abcd.ClassMeta;
import abcd.ErrorFlag;
import abcd.MethodMeta;
import abcd.TraceFlag;
import abcd.Tracer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

@ClassMeta(clazz=4303922799090801297L,container=4303922799090801297L,user=true)
public class SerializeHelper {
    @ErrorFlag
    private static boolean errorTraceEnabled;
    @TraceFlag
    private static boolean traceEnabled;

    static {
        Tracer.registerClass(SerializeHelper.class);
    }

    @MethodMeta(method=-2458394216288344747L)
    public SerializeHelper() {
        try {
            if (traceEnabled) {
                Tracer.traceEntry(4528397624089618344L, null);
            }
        } catch (Throwable e) {
            if (errorTraceEnabled) {
                Tracer.traceException(e, 4528397624089618344L, null);
            }
            throw e;
        }
    }

    @MethodMeta(method=1055919242513990296L)
    public static String serialize(Object object) {
        try {
            if (traceEnabled) {
                Tracer.traceEntryOneArg(1114976387404153443L, null, object);
            }
            // Null input gives null output, and deserialize turns that null into the default, so a
            // null object comes back as the default after a round trip.
            if (object == null) {
                return null;
            }

            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                ObjectOutputStream oos = new ObjectOutputStream(baos);
                oos.writeObject(object);
                // Closing flushes the stream's buffered data into baos; reading the bytes before
                // this could miss the end of the object.
                oos.close();
                return new String(Base64Coder.encode(baos.toByteArray()));
            } catch (Exception e) {
                // Checked errors from writing become one unchecked type for callers.
                throw new IllegalArgumentException(e);
            }
        } catch (Throwable e) {
            if (errorTraceEnabled) {
                Tracer.traceExceptionOneArg(e, 1114976387404153443L, null, object);
            }
            throw e;
        }
    }

    @MethodMeta(method=48484983265036353L)
    public static Object deserialize(String objectString, Object defaultValue) {
        try {
            if (traceEnabled) {
                Tracer.traceEntryTwoArgs(-3466118415688901700L, null, objectString, defaultValue);
            }
            // A null string skips decoding and returns defaultValue.
            if (objectString != null) {
                try {
                    byte[] buffer = Base64Coder.decode(objectString);
                    ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
                    Object result = new ObjectInputStream(bais).readObject();
                    // A stored null is treated like a failure, and the default is returned
                    // instead.
                    if (result != null) {
                        return result;
                    }
                } catch (Exception e) {
                    // 解析失败时返回默认值.
                }
            }
            // Reached on null input, on any Exception from decoding or reading (which is
            // swallowed), or on a null result. Errors are not caught here and still propagate.
            return defaultValue;
        } catch (Throwable e) {
            if (errorTraceEnabled) {
                Tracer.traceExceptionTwoArgs(e, -3466118415688901700L, null, objectString, defaultValue);
            }
            throw e;
        }
    }

}
