// Stand-in for the User Messaging Platform's ConsentForm (UMP is not served here): showing it
// stands for the user agreeing, so consent is OBTAINED and the form is dismissed on the main
// looper.
package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class ConsentForm {
    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }

    private final ConsentInformation m_information;

    ConsentForm(ConsentInformation information) {
        m_information = information;
    }

    public void show(Activity activity, OnConsentFormDismissedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            m_information.SetConsentStatus(ConsentInformation.ConsentStatus.OBTAINED);
            listener.onConsentFormDismissed(null);
        });
    }
}
