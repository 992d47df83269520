package com.google.android.gms.common.internal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GetServiceRequestTest {

    private static <T> T roundTrip(Parcelable value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return creator.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    @Test
    public void requestIsReadBackFieldByField() {
        Bundle extras = new Bundle();
        extras.putString("k", "v");
        Account account = new Account("user@example.com", "com.google");
        Scope[] scopes = {new Scope("profile"), new Scope("email")};
        Feature[] features = {new Feature("ads", 3L)};
        GetServiceRequest request = new GetServiceRequest(4, 93, 12451000, "com.example", null, scopes, extras, account,
                features, new Feature[0], false);

        GetServiceRequest read = roundTrip(request, GetServiceRequest.CREATOR);

        assertEquals("com.example", read.fY);
        assertArrayEquals(scopes, read.k2);
        assertEquals("v", read.zh.getString("k"));
        assertEquals(account, read.AL);
        assertArrayEquals(features, read.w9);
        assertEquals(0, read.hK.length);
        assertNull(read.qp);
    }

    @Test
    public void versionOneWithoutBinderHasNoAccount() {
        GetServiceRequest request = new GetServiceRequest(1, 93, 0, "com.example", null, null, null,
                new Account("ignored@example.com", "com.google"), null, null, true);
        assertNull(request.AL);
        assertNull(roundTrip(request, GetServiceRequest.CREATOR).AL);
    }

    @Test
    public void signInButtonConfigAndClientIdentityKeepTheirValues() {
        SignInButtonConfig config = roundTrip(new SignInButtonConfig(1, 2, 0, new Scope[] {new Scope("openid")}), SignInButtonConfig.CREATOR);
        assertEquals(2, config.gn());
        assertEquals(0, config.EQ());
        assertEquals("openid", config.J8()[0].getScopeUri());
        assertTrue(new ClientIdentity(10001, "com.example").equals(roundTrip(new ClientIdentity(10001, "com.example"), ClientIdentity.CREATOR)));
    }
}
