/*
 * Shows a rate-the-app dialog that cannot be cancelled and whose stars cannot be changed by touch.
 * Tapping the stars or the accepting button opens the app's store page through ShowOnMarket and
 * stores the "rate_us" flag in shared preferences. Each time the view is created, a random choice
 * decides which of the two text buttons accepts and which dismisses, and the accepting one is
 * drawn bold. Taps on the two cat images only play a falling animation and count clicks. After
 * enough taps they open the store page without storing the flag.
 */
package com.norlavik.skinsforgirls.ui.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.fragment.app.DialogFragment;

import com.norlavik.skinsforgirls.MyApp;
import com.norlavik.skinsforgirls.R;
import com.norlavik.skinsforgirls.utils.ShowOnMarket;

import java.util.Random;

public class RateDialog extends AppCompatDialogFragment {

    //Components
    private AppCompatRatingBar mRate;
    private TextView mButtonRate, mButtonClose;
    /**
     * Counts taps on both cat images together since the last automatic store opening; only
     * countClickManipulate resets it.
     */
    private int countClick = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.FloatingDialog);
        // Back press and outside taps cannot close the dialog, and the accepting handlers do not
        // dismiss it, so only the button wired to dismissAllowingStateLoss closes it.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        View viewRate = inflater.inflate(R.layout.rate_us, container, false);
        mRate = viewRate.findViewById(R.id.rate_rating_bar);
        // Returning true consumes every touch, so the user cannot change the displayed stars; a
        // lifted finger counts as a click.
        mRate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) v.performClick();
                return true;
            }
        });
        mRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateOptions();
            }
        });
        // BUTTONS OF DIALOG
        mButtonRate = viewRate.findViewById(R.id.button_rate_ok);
        mButtonClose = viewRate.findViewById(R.id.cancelText_rate);

        // Loaded once and shared by both cat image listeners, so both images play the same falling
        // animation.
        final Animation animationFalling = AnimationUtils.loadAnimation(getContext(), R.anim.incoming);

        viewRate.findViewById(R.id.rate_us_cat_bad).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(animationFalling);
                countClickManipulate();
            }
        });
        viewRate.findViewById(R.id.rate_us_cat_good).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(animationFalling);
                countClickManipulate();
            }
        });


        // On true, the layout labels are kept and the rate button is bold and accepting. On false,
        // the rate button is relabelled as cancel and made to dismiss, and the close button is
        // relabelled as yes, made bold and made to accept, so the bold button accepts in both
        // cases.
        if (new Random().nextBoolean()) {
            mButtonRate.setTypeface(mButtonRate.getTypeface(), Typeface.BOLD);
            mButtonRate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rateOptions();
                }
            });

            mButtonClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissAllowingStateLoss();
                }
            });
        } else {
            mButtonRate.setText(getString(R.string.edit_cancel));
            mButtonRate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissAllowingStateLoss();
                }
            });
            mButtonClose.setTypeface(mButtonClose.getTypeface(), Typeface.BOLD);
            mButtonClose.setText(getString(R.string.edit_yes));
            mButtonClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    rateOptions();
                }
            });
        }

        return viewRate;
    }

    private void rateOptions() {
        // getActivity() is dereferenced, so this must only run while the fragment is attached.
        // apply() updates the flag in memory at once and writes it to disk later.
        ShowOnMarket.show(getContext(), getActivity().getPackageName());
        MyApp.getSharedPreferences().edit().putBoolean("rate_us", true).apply();
    }

    private void countClickManipulate() {
        countClick++;
        // With the > 10 test the eleventh tap opens the store. Taps 1 to 10 raise the count to 10,
        // tap 11 makes it 11, opens the store and resets the count to 0, so the next opening needs
        // eleven more taps.
        if (countClick > 10) {
            ShowOnMarket.show(getContext(), getActivity().getPackageName());
            countClick = 0;
        }
    }
}
