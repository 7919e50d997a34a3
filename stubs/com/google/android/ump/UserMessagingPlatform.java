// Stand-in for the User Messaging Platform's entry point (UMP is not served here): the consent
// information of the app and its consent form, which loads (on the main looper) once an update
// has made one available.
package com.google.android.ump;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UserMessagingPlatform {
    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm consentForm);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError formError);
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation(context);
    }

    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener success,
                                       OnConsentFormLoadFailureListener failure) {
        ConsentInformation information = getConsentInformation(context);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (information.isConsentFormAvailable())
                success.onConsentFormLoadSuccess(new ConsentForm(information));
            else
                failure.onConsentFormLoadFailure(new FormError());
        });
    }
}
