// Stand-in for com.google.android.gms.internal.ads.r50, an obfuscated Google Mobile Ads SDK
// internal (the SDK is not served under this name). Only the members the first commit's gms files
// use; nothing here reaches a network.
package com.google.android.gms.internal.ads;

public abstract class r50<M extends r50<M, B>, B extends r50.a<M, B>> implements b70 {

    private static final java.util.concurrent.ConcurrentHashMap<Class<?>, r50<?, ?>> DEFAULTS = new java.util.concurrent.ConcurrentHashMap<>();

    protected abstract Object J8(int operation, Object arg, Object extra);

    // Registers the default instance of a message class.
    protected static <T extends r50<?, ?>> void aM(Class<T> type, T defaultInstance) {
        DEFAULTS.put(type, defaultInstance);
    }

    // Message layout for the protobuf-lite runtime, which is not here.
    protected static Object Ws(b70 defaultInstance, String info, Object[] objects) {
        throw new UnsupportedOperationException("Google Mobile Ads SDK not available");
    }

    public static class a<M extends r50<M, B>, B extends a<M, B>> {

        protected a(M defaultInstance) {
        }
    }

    public static class b<T extends r50<T, ?>> implements k70<T> {

        public b(T defaultInstance) {
        }
    }

    // The operations J8 answers.
    public static final class e {

        public static final int j6 = 1;
        public static final int DW = 2;
        public static final int FH = 3;
        public static final int Hw = 4;
        public static final int v5 = 5;
        public static final int Zo = 6;
        public static final int VH = 7;

        private e() {
        }

        public static int[] j6() {
            return new int[] {j6, DW, FH, Hw, v5, Zo, VH};
        }
    }
}
