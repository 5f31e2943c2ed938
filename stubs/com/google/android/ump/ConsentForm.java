// Stand-in for Google's User Messaging Platform, which no registry here serves: the consent form.
// Showing it stands for the player's answer: the consent is recorded as obtained and the form is
// dismissed, on the main looper.
package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class ConsentForm {
    private final ConsentInformation information;

    ConsentForm(ConsentInformation information) {
        this.information = information;
    }

    public void show(Activity activity, final OnConsentFormDismissedListener listener) {
        information.setConsentStatus(ConsentInformation.ConsentStatus.OBTAINED);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.onConsentFormDismissed(null);
            }
        });
    }

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
