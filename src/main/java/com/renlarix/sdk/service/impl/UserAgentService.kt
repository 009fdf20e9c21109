/*
 * Holds a process-wide user agent string that is read from the http.agent system property when the
 * service initializes and cleared when it resets.
 */
package com.renlarix.sdk.service.impl

import com.renlarix.sdk.concurrency.Schedulers
import com.renlarix.sdk.rx.catchElse
import com.renlarix.sdk.rx.collectResult
import com.renlarix.sdk.rx.emitOn
import com.renlarix.sdk.rx.flow
import com.renlarix.sdk.rx.runOn
import com.renlarix.sdk.service.RenlaRixService

object UserAgentService : RenlaRixService() {
    @JvmStatic
    var userAgent: String = ""
        private set

    // Resolves the user agent on the IO scheduler and reports completion on the main scheduler.
    override fun initServiceImpl(completeAction: (RenlaRixService, Boolean) -> Unit) {
        flow<String> {
            // An unset property yields null, which orEmpty turns into an empty string instead of
            // failing.
            emit(System.getProperty("http.agent").orEmpty())
        }
            .emitOn(Schedulers.IO)
            .catchElse { userAgent }
            .runOn(Schedulers.MAIN)
            .collectResult { value ->
                userAgent = value
                completeAction(this, true)
            }
    }

    override fun resetImpl() {
        userAgent = ""
    }

}
