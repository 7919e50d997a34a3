// Stand-in for the User Messaging Platform's ConsentInformation (UMP is not served here): the
// consent status kept in the app's preferences, as UMP keeps it. It starts UNKNOWN; an update
// makes it REQUIRED (NOT_REQUIRED for a user under the age of consent), with a form available.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {
    public interface ConsentStatus {
        int UNKNOWN = 0;
        int NOT_REQUIRED = 1;
        int REQUIRED = 2;
        int OBTAINED = 3;
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    private final SharedPreferences m_preferences;

    ConsentInformation(Context context) {
        m_preferences = context.getApplicationContext().getSharedPreferences("ump_consent", Context.MODE_PRIVATE);
    }

    public int getConsentStatus() {
        return m_preferences.getInt("status", ConsentStatus.UNKNOWN);
    }

    void SetConsentStatus(int status) {
        m_preferences.edit().putInt("status", status).apply();
    }

    /** Answers on the main looper; a status already decided by the user is kept. */
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         OnConsentInfoUpdateSuccessListener success,
                                         OnConsentInfoUpdateFailureListener failure) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (getConsentStatus() == ConsentStatus.UNKNOWN)
                SetConsentStatus(params.isTagForUnderAgeOfConsent() ? ConsentStatus.NOT_REQUIRED : ConsentStatus.REQUIRED);
            success.onConsentInfoUpdateSuccess();
        });
    }

    public boolean isConsentFormAvailable() {
        int status = getConsentStatus();
        return status == ConsentStatus.REQUIRED || status == ConsentStatus.OBTAINED;
    }
}
