// Stand-in for an obfuscated Google Play services interface (not served under this name): the
// account-accessor binder interface, with a to turn a binder into it.
package com.google.android.gms.common.internal;

import android.os.IBinder;
import android.os.IInterface;

public interface j extends IInterface {

    final class a {

        private a() {
        }

        // Interface view of a binder; null for a null binder.
        public static j dx(IBinder binder) {
            if (binder == null)
                return null;
            return new Proxy(binder);
        }
    }

    final class Proxy implements j {

        private final IBinder binder;

        Proxy(IBinder binder) {
            this.binder = binder;
        }

        @Override
        public IBinder asBinder() {
            return binder;
        }

        @Override
        public boolean equals(Object obj) {
            return obj instanceof Proxy && ((Proxy) obj).binder.equals(binder);
        }

        @Override
        public int hashCode() {
            return binder.hashCode();
        }
    }
}
