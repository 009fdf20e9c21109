/*
 * Sets an image resource and plays a two-step pop on the view. Scale X and Y first grow from 0.3
 * to 1.4 over 150 ms. When that animator ends, a second 150 ms animator shrinks them from 1.4 back
 * to 1, so the whole effect takes about 300 ms and ends at normal size.
 */
package com.norlavik.skinsforgirls.utils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.widget.ImageView;

public class AnimUtils {
    public static void AnimZooming(ImageView view, int id) {
        PropertyValuesHolder scaleYUp = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.3f, 1.4f);
        PropertyValuesHolder scaleXUp = PropertyValuesHolder.ofFloat(View.SCALE_X, 0.3f, 1.4f);

        view.setImageResource(id);
        ObjectAnimator objAnim = ObjectAnimator.ofPropertyValuesHolder(view, scaleXUp, scaleYUp);
        objAnim.setDuration(150);
        objAnim.start();
        // Only the end callback does work: it starts the shrink step, which makes it follow the
        // grow step.
        objAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                PropertyValuesHolder scaleYDown = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.4f, 1f);
                PropertyValuesHolder scaleXDown = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.4f, 1f);

                ObjectAnimator objAnim = ObjectAnimator.ofPropertyValuesHolder(view, scaleXDown, scaleYDown);
                objAnim.setDuration(150);
                objAnim.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

    }
}
