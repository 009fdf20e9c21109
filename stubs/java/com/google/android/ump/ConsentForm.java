// Stand-in for the Google User Messaging Platform (only the form-dismissed listener is used).
package com.google.android.ump;

public interface ConsentForm {

    interface OnConsentFormDismissedListener {

        void onConsentFormDismissed(FormError formError);
    }
}
