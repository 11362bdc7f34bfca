// Stand-in for Google's User Messaging Platform (see UserMessagingPlatform).
package com.google.android.ump;

import android.app.Activity;

public class ConsentInformation {

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    public void requestConsentInfoUpdate(
        Activity activity,
        ConsentRequestParameters parameters,
        OnConsentInfoUpdateSuccessListener successListener,
        OnConsentInfoUpdateFailureListener failureListener) {
        // This stub ignores its arguments and calls the success listener at once; the real library
        // first asks its consent server, and may fail.
        successListener.onConsentInfoUpdateSuccess();
    }
}
