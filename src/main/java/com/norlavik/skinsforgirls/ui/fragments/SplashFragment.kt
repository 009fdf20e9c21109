/*
 * Shows a full-screen loading dialog that pulses three views in turn and closes itself after a
 * countdown. onCreateView picks a countdown coroutine based on MyApp.checkRus, stores it in
 * jobAnimate, then starts the pulse chain. Each countdown waits one second, then ticks once per
 * second, lowering countTimeHide and dismissing once it drops below zero. blockDismiss() pauses
 * the ticking, and the "age_dialog" preference can hold the countdown back until it reads false.
 * dismissWhenShowingOpenAd closes the dialog at once and needs onCreateView to have run first,
 * because jobAnimate is lateinit.
 */
package com.norlavik.skinsforgirls.ui.fragments

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.lifecycle.lifecycleScope
import com.norlavik.skinsforgirls.MyApp
import com.norlavik.skinsforgirls.R
import com.norlavik.skinsforgirls.databinding.SplashLoadingBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplashFragment : AppCompatDialogFragment() {

    private var fragmentBinding: SplashLoadingBinding? = null

    private var animator1: ObjectAnimator? = null
    private var animator2: ObjectAnimator? = null
    private var animator3: ObjectAnimator? = null

    /**
     * Remaining ticks before dismissal; dismissal happens on the tick that reaches -1. Starting at
     * 5 with no pauses, that is the sixth tick, about 6 s after launch: 1 s initial wait plus five
     * more seconds.
     */
    private var countTimeHide = 5
    /**
     * Set while the age preference is still true; it then either adds a 3 s wait before dismissing
     * or resets the count to 4.
     */
    private var needDelayAfterAge = false
    /**
     * Nothing here sets this back to false, so once set, the blocking variants stop counting down
     * for good.
     */
    private var blockDismiss = false

    /**
     * Assigned only in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var jobAnimate: Job
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.AppTheme)
        // Back press and outside taps cannot close the dialog; only the countdown or
        // dismissWhenShowingOpenAd can.
        isCancelable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Stretches the dialog window to cover the whole screen.
        dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        fragmentBinding = SplashLoadingBinding.inflate(inflater)
        // The checkRus branch ignores the age preference and only honours blockDismiss.
        if (MyApp.checkRus) setAnimateToHideIgnoringAge() else setAnimateToHide()
        animateLoad()
        return fragmentBinding!!.root
    }

    override fun onDestroyView() {
        // The binding is released here, which is why every animator listener checks isAdded before
        // restarting.
        fragmentBinding = null
        super.onDestroyView()
    }

    fun dismissWhenShowingOpenAd() {
        jobAnimate.cancel()
        // The state-loss variant lets the dialog be dismissed even after the activity has saved
        // its state.
        dismissAllowingStateLoss()
    }

    fun blockDismiss() {
        blockDismiss = true
    }

    private fun setAnimateToHideUnblocked() {
        jobAnimate = lifecycleScope.launch {
            if (!isAdded) return@launch
            delay(1000)
            while (true) {
                countTimeHide--;
                if (countTimeHide < 0) {
                    // Cancelling from inside the coroutine takes effect at the next suspension
                    // point, so the dismiss call below still runs.
                    jobAnimate.cancel()
                    dismissAllowingStateLoss()
                }
                if (!isAdded) return@launch
                delay(1000)
            }
        }
    }

    private fun setAnimateToHideAfterAge() {
        jobAnimate = lifecycleScope.launch {
            if (!isAdded) return@launch
            delay(1000)
            while (true) {
                if (!blockDismiss) {
                    // With the default of true, a missing key is treated as the age dialog still
                    // being shown.
                    if (!MyApp.sharedPreferences.getBoolean("age_dialog", true)) {
                        countTimeHide--;
                        if (needDelayAfterAge) {
                            needDelayAfterAge = false
                            // After the age answer, the count restarts at 4, so dismissal comes
                            // five ticks (about 5 s) later.
                            countTimeHide = 4
                        }
                        if (countTimeHide < 0) {
                            jobAnimate.cancel()
                            dismissAllowingStateLoss()
                        }
                    } else {
                        needDelayAfterAge = true
                    }
                }
                if (!isAdded) return@launch
                delay(1000)
            }
        }
    }

    private fun setAnimateToHideIgnoringAge() {
        jobAnimate = lifecycleScope.launch {
            if (!isAdded) return@launch
            delay(1000)
            while (true) {
                if (!blockDismiss) {
                    countTimeHide--;
                    if (countTimeHide < 0) {
                        jobAnimate.cancel()
                        dismissAllowingStateLoss()
                    }
                }
                if (!isAdded) return@launch
                delay(1000)
            }
        }
    }

    private fun setAnimateToHide() {
        jobAnimate = lifecycleScope.launch {
            if (!isAdded) return@launch
            delay(1000)
            while (true) {
                if (!blockDismiss) {
                    // The count keeps falling while the age dialog is up, so it may already be
                    // negative when the preference turns false; in that case dismissal happens on
                    // that same tick, after the extra wait.
                    countTimeHide--;
                    if (MyApp.sharedPreferences.getBoolean("age_dialog", true)) {
                        needDelayAfterAge = true
                    } else {
                        if (countTimeHide < 0) {
                            // Give the screen extra time once the age dialog has been answered
                            if (needDelayAfterAge) delay(3000)
                            // Checked again because blockDismiss may have been set during the 3 s
                            // delay.
                            if(!blockDismiss) {
                                jobAnimate.cancel()
                                dismissAllowingStateLoss()
                            }
                        }
                    }
                }
                if (!isAdded) return@launch
                delay(1000)
            }
        }
    }

    private fun animateLoad() {
        // Both holders are shared by all three animators, so each view shrinks from 1.5x back to
        // normal size.
        val pvhY: PropertyValuesHolder =
            PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.5f, 1.0f)

        val pvhX: PropertyValuesHolder =
            PropertyValuesHolder.ofFloat(View.SCALE_X, 1.5f, 1.0f)

        animator1 = ObjectAnimator.ofPropertyValuesHolder(
            fragmentBinding?.addNewCommunityLoad1,
            pvhX,
            pvhY
        )

        animator2 = ObjectAnimator.ofPropertyValuesHolder(
            fragmentBinding?.addNewCommunityLoad2,
            pvhX,
            pvhY
        )

        animator3 = ObjectAnimator.ofPropertyValuesHolder(
            fragmentBinding?.addNewCommunityLoad3,
            pvhX,
            pvhY
        )

        // The three animators start each other in a loop: 1 -> 2 -> 3 -> 1
        animator1?.duration = 200

        animator1?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // no op
            }

            override fun onAnimationEnd(animation: Animator) {
                // The isAdded check ends the loop once the fragment is detached; without it, the
                // 200 ms steps would repeat every 600 ms indefinitely.
                if (isAdded && animator2 != null) animator2?.start()
            }

            override fun onAnimationCancel(animation: Animator) {
                // no op
            }

            override fun onAnimationRepeat(animation: Animator) {
                // no op
            }
        })

        animator2?.duration = 200

        animator2?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // no op
            }

            override fun onAnimationEnd(animation: Animator) {
                if (isAdded && animator3 != null) animator3?.start()
            }

            override fun onAnimationCancel(animation: Animator) {
                // no op
            }

            override fun onAnimationRepeat(animation: Animator) {
                // no op
            }
        })

        animator3?.duration = 200

        animator3?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // no op
            }

            override fun onAnimationEnd(animation: Animator) {
                if (isAdded && animator1 != null) animator1?.start()
            }

            override fun onAnimationCancel(animation: Animator) {
                // no op
            }

            override fun onAnimationRepeat(animation: Animator) {
                // no op
            }
        })

        // Starting animator1 once sets off the whole chain.
        animator1?.start()
    }
}
