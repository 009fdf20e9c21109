/*
 * Wraps the User Messaging Platform consent API behind one shared instance. gatherConsent first
 * refreshes the consent status and then shows the consent form if the platform says one is needed.
 * It reports the outcome through a single listener callback. Afterwards, canRequestAds and
 * isPrivacyOptionsRequired read the stored consent state, and showPrivacyOptionsForm reopens the
 * privacy choices.
 */
package com.norlavik.skinsforgirls.utils

import android.app.Activity
import android.content.Context
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform

class GoogleMobileAdsConsentManager private constructor(context: Context) {

    companion object {
        /**
         * Volatile, paired with the second null check inside synchronized, so that concurrent
         * first calls create only one manager.
         */
        @Volatile
        private var instance: GoogleMobileAdsConsentManager? = null

        fun getInstance(context: Context) =
            instance ?: synchronized(this) {
                // Only the context from the first call is used. Contexts passed in later calls are
                // ignored.
                instance ?: GoogleMobileAdsConsentManager(context).also { instance = it }
            }
    }

    private val consentInformation: ConsentInformation =
        UserMessagingPlatform.getConsentInformation(context)

    val canRequestAds: Boolean
        get() = consentInformation.canRequestAds()

    val isPrivacyOptionsRequired: Boolean
        get() =
            consentInformation.privacyOptionsRequirementStatus ==
                    ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
    /**
     * Interface for a callback when a UMP flow is complete.
     */
    interface OnConsentGatheringCompleteListener {
        fun consentGatheringComplete(error: FormError?)
    }
    /**
     * The listener is reached on both paths. On success it gets the form's load-or-show error,
     * which is null when that step had no error. If the status refresh fails, it gets the refresh
     * error instead and no form is shown.
     */
    fun gatherConsent(
        activity: Activity,
        parameters: ConsentRequestParameters,
        onConsentGatheringCompleteListener: OnConsentGatheringCompleteListener,
    ) {
        consentInformation.requestConsentInfoUpdate(
            activity,
            parameters,
            {
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                    activity,
                ) { loadAndShowError ->
                    onConsentGatheringCompleteListener.consentGatheringComplete(
                        loadAndShowError,
                    )
                }
            },
            { requestConsentError ->
                onConsentGatheringCompleteListener.consentGatheringComplete(
                    requestConsentError,
                )
            },
        )
    }

    fun showPrivacyOptionsForm(activity: Activity,
        onConsentFormDismissedListener: ConsentForm.OnConsentFormDismissedListener
    ) {
        UserMessagingPlatform.showPrivacyOptionsForm(
           activity,
           onConsentFormDismissedListener
        )
    }
}
