/*
 * Message type with a string, two ints and a ju0 field, whose behaviour all comes from J8 choosing
 * an action by operation code. One default instance is built and registered in the static
 * initializer, and both the builder and the shared parser start from it.
 */
package com.google.android.gms.internal.ads;

public final class iu0 extends r50<iu0, iu0.a> implements b70 {
    private static volatile k70<iu0> zzcas;
    private static final iu0 zzcfl;
    private int zzccg;
    private String zzcdv = "";
    private ju0 zzcdy;
    private int zzcdw;

    private iu0() {
    }

    @Override
    protected final Object J8(int operation, Object arg, Object extra) {
        // The operation code counts from 1, so it is shifted down by one to index ru0.j6 before
        // the switch; a value with no case throws UnsupportedOperationException.
        switch (ru0.j6[operation - 1]) {
            case 1:
                return new iu0();
            case 2:
                return new a();
            case 3:
                v50 info = uu0.DW();
                return r50.Ws(zzcfl, "", new Object[]{"", "", "", info, ""});
            case 4:
                return zzcfl;
            case 5:
                // Double-checked locking on the volatile zzcas means the parser is created at most
                // once, even when several threads ask for it at the same time.
                k70<iu0> parser = zzcas;
                if (parser == null) {
                    synchronized (iu0.class) {
                        parser = zzcas;
                        if (parser == null) {
                            parser = new r50.b<iu0>(zzcfl);
                            zzcas = parser;
                        }
                    }
                }
                return parser;
            case 6:
                return (byte) 1;
            case 7:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static final class a extends r50.a<iu0, a> implements b70 {
        private a() {
            super(iu0.zzcfl);
        }
    }

    static {
        // This has to run before any builder is made, because the builder's constructor passes
        // zzcfl to its superclass.
        iu0 instance = new iu0();
        zzcfl = instance;
        r50.aM(iu0.class, instance);
    }
}
