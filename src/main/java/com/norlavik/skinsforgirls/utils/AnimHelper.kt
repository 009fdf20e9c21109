/*
 * Plays short scale animations on views, either as a one-off pop or as an endless grow-and-shrink
 * pulse. Each method builds two animations and uses the end callback of one to start the other, so
 * the sequence is driven by listeners rather than by repeat settings. All animations scale around
 * the view's centre. The looping variants keep running until the view becomes GONE, or until the
 * flag passed in is false.
 */
package com.norlavik.skinsforgirls.utils

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageView

object AnimHelper {
    /**
     * Sets the image first so the new picture is what pops. It then overshoots from 30% to 130% in
     * 150 ms and settles back to 100% in another 150 ms, about 300 ms in all.
     */
    fun AnimZooming(view: ImageView, res: Int) {
        val pvhY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.3f, 1.3f)
        val pvhX = PropertyValuesHolder.ofFloat(View.SCALE_X, 0.3f, 1.3f)
        view.setImageResource(res)
        val objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view, pvhX, pvhY)
        objectAnimator.duration = 150
        objectAnimator.start()
        objectAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            // An ObjectAnimator also calls onAnimationEnd after a cancel, so the settle-back phase
            // still runs if the first phase is cancelled.
            override fun onAnimationEnd(animation: Animator) {
                val pvhY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.3f, 1f)
                val pvhX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.3f, 1f)
                val objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view, pvhX, pvhY)
                objectAnimator.duration = 150
                objectAnimator.start()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
    }
    /**
     * Ping-pongs between 1.0 and 1.2 scale without end. A null view passes the listener checks but
     * throws at the final start call.
     */
    fun setScaleLoopAnim(v: View?, time: Long) {
         var oneAnim = ScaleAnimation(
             1.0f,
             1.2f,
             1.0f,
             1.2f,
             Animation.RELATIVE_TO_SELF,
             0.5f,
             Animation.RELATIVE_TO_SELF,
             0.5f
         ).apply {
            // Integer division: a time of 1001 gives 500 ms per phase.
            duration = time / 2
        }

        var twoAnim = ScaleAnimation(
            1.2f, 1.0f, 1.2f, 1.0f,
           Animation.RELATIVE_TO_SELF,
           0.5f,
           Animation.RELATIVE_TO_SELF,
           0.5f
        ).apply {
            duration = time / 2
            // After the grow phase ends, the shrink phase waits another time/2 before it runs.
            // With time = 1000 one cycle lasts about 1500 ms: 500 ms growing, a 500 ms wait, then
            // 500 ms shrinking.
            startOffset = time / 2
        }

        oneAnim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                // Only GONE stops the loop. An INVISIBLE view keeps rescheduling itself.
                if (v != null && v.visibility != View.GONE) v.startAnimation(twoAnim)
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })

        twoAnim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                if (v != null && v.visibility != View.GONE) v.startAnimation(oneAnim)
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        v!!.startAnimation(oneAnim)
    }
    /**
     * Exposed as a static method so Java code can call it on the class directly.
     */
    @JvmStatic
    fun setScaleAnim(dynamic_view: Boolean, v: View?, time: Int, scale: Float) {
        // When dynamic_view is false, both animations scale from 1 to 1, which leaves the view's
        // size unchanged.
        val oneAnim =
            if (dynamic_view)
                ScaleAnimation(
                0.9f,
                scale,
                0.9f,
                scale,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
                )
        else
            ScaleAnimation(
                1f,
                1f,
                1f,
                1f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
            )
        if(dynamic_view)
            // Int division happens before the widening, so time = 7 gives 3 ms per phase.
            oneAnim.duration = (time / 2).toLong()
        val twoAnim = if(dynamic_view)
            ScaleAnimation(
            scale,
            0.9f,
            scale,
            0.9f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        else
            ScaleAnimation(
            1f,
            1f,
            1f,
            1f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
            )
        if(dynamic_view) {
            twoAnim.duration = (time / 2).toLong()
            twoAnim.startOffset = (time / 2).toLong()
        }
        // The loop continues only while dynamic_view is true. A false flag runs the no-op
        // animation once and stops, and there is no visibility check here as there is in
        // setScaleLoopAnim.
        oneAnim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                if (dynamic_view && v != null)
                    v.startAnimation(twoAnim)
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        twoAnim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                if (dynamic_view && v != null)
                    v.startAnimation(oneAnim)
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        v!!.startAnimation(oneAnim)
    }
}
