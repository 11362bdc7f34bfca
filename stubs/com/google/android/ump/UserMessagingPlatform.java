// Stand-in for Google's User Messaging Platform, which no registry reached here serves and whose
// consent server is an ad service: the consent information always updates, and the form is
// dismissed with no error.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

public class UserMessagingPlatform {

    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation();
    }

    public static void loadAndShowConsentFormIfRequired(
        Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        // Never shows a form; UMP may.
        listener.onConsentFormDismissed(null);
    }
}
