package com.norlavik.skinsforgirls.data.viewmodel

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SkinViewModel : ViewModel(){

    //native yandex
    private val jobYandex: CompletableJob = SupervisorJob()
    /**
     * SupervisorJob keeps one failed tick from cancelling the scope that later ticks are launched
     * in. Ticks run on the main thread, where the fragment starts and stops the count.
     */
    private val scope = CoroutineScope(Dispatchers.Main + jobYandex)
    private var countYandexJob = 0
    val newLoadNativeYandex: SingleLiveEvent<Boolean> = SingleLiveEvent()
    private var jobYandexAlready = false
    private var isActiveJobYandex = true

    fun startYandexJob() {
        isActiveJobYandex = true
        // Resumes the count where it stopped, but only if a countdown was started and has not yet
        // finished. A chain still running is cancelled first, so only one counts.
        if(jobYandexAlready) {
            jobYandex.cancelChildren()
            startYandexNativeJobExtra()
        }
    }

    fun stopYandexJob() {
        isActiveJobYandex = false
    }

    // Ticks every 10 ms; after 1200 ticks signals that a new native ad may be loaded
    private fun startYandexNativeJobExtra() {
        // Each tick launches the next one, so the countdown is a chain of coroutines rather than a
        // loop. At least 1200 × 10 ms ≈ 12 s must pass before the signal.
        scope.launch {
            delay(10)
            countYandexJob++
            if (countYandexJob >= 1200) {
                jobYandexAlready = false
                countYandexJob = 0
                newLoadNativeYandex.postValue(true)
            } else {
                // While stopped, the chain simply ends. jobYandexAlready stays true and the count
                // is kept, so startYandexJob can resume it.
                if(isActiveJobYandex) startYandexNativeJobExtra()
            }
        }
    }

    fun startYandexNativeJob() {
        // Guards against starting a second countdown while one is pending. It is reset only when
        // the count reaches 1200.
        if(! jobYandexAlready) {
            jobYandexAlready = true
            startYandexNativeJobExtra()
        }
    }

    override fun onCleared() {
        jobYandex.cancel()
    }

}
