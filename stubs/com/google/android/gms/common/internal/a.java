// Stand-in for an obfuscated Google Play services class (not served under this name): reads the
// account behind an account-accessor binder through the served AccountAccessor.
package com.google.android.gms.common.internal;

import android.accounts.Account;

public final class a {

    private a() {
    }

    public static Account g3(j accessor) {
        if (accessor == null)
            return null;
        return AccountAccessor.getAccountBinderSafe(IAccountAccessor.Stub.asInterface(accessor.asBinder()));
    }
}
