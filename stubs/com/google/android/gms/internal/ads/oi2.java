// Stand-in for the Play services ads copy of protobuf's UnsafeUtil: reads (m) and writes (v) an object
// field of a message at its field offset, as the generated code does through sun.misc.Unsafe.
package com.google.android.gms.internal.ads;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class oi2 {
    private static final Object UNSAFE;
    private static final Method GET;
    private static final Method PUT;

    static {
        try {
            Class<?> type = Class.forName("sun.misc.Unsafe");
            Field field = type.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            UNSAFE = field.get(null);
            GET = type.getMethod("getObject", Object.class, long.class);
            PUT = type.getMethod("putObject", Object.class, long.class, Object.class);
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public static Object m(long offset, Object message) {
        try {
            return GET.invoke(UNSAFE, message, offset);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void v(long offset, Object message, Object value) {
        try {
            PUT.invoke(UNSAFE, message, offset, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
