package com.google.api.client.googleapis.extensions.android.gms.auth;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;

import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.util.BackOff;

import java.util.Collection;

/**
 * Stand-in for google-api-client-android's account credential (Google sign-in, not rebuilt here):
 * it keeps the chosen account's name and asks the platform's account picker for one. It fetches no
 * OAuth token, so requests go out without one.
 */
public class GoogleAccountCredential implements HttpRequestInitializer {

    private String selectedAccountName;

    public static GoogleAccountCredential usingOAuth2(Context context, Collection<String> scopes) {
        return new GoogleAccountCredential();
    }

    /**
     * No token is ever requested, so there is nothing to retry.
     */
    public GoogleAccountCredential setBackOff(BackOff backOff) {
        return this;
    }

    public String getSelectedAccountName() {
        return selectedAccountName;
    }

    public void setSelectedAccountName(String accountName) {
        selectedAccountName = accountName;
    }

    public Intent newChooseAccountIntent() {
        return AccountManager.newChooseAccountIntent(
                null, null, new String[] {"com.google"}, false, null, null, null, null);
    }

    @Override
    public void initialize(HttpRequest request) {
    }
}
