/*
 * Asks the user for an age with a seek bar and for agreement through a checkbox, then hands the
 * age to the main activity to load consent. The seek bar starts from the "current_age" preference,
 * or 0 if it is unset. Every change updates the age label and an emoji picked by setEmoji, and
 * tapping the emoji jumps the bar to the next age bracket. The continue button rejects an age of 0
 * or an unchecked box with an error animation. Otherwise accept saves the age, clears the
 * "age_dialog" flag, reports the age as an analytics event, passes it to MainActivity.loadConsent
 * and dismisses the dialog.
 */
package com.norlavik.skinsforgirls.ui.fragments;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.norlavik.skinsforgirls.MyApp;
import com.norlavik.skinsforgirls.R;
import com.norlavik.skinsforgirls.ui.activities.MainActivity;
import com.google.android.material.button.MaterialButton;

import io.appmetrica.analytics.AppMetrica;

public class SetAgeDialog extends AppCompatDialogFragment {

    /**
     * Opened with an ACTION_VIEW intent when the privacy policy text is tapped.
     */
    private static final String URL_PRIVACY_POLICY = "https://www.app-vendor.example/pp/index.html";

    private AppCompatCheckBox mAgree;

    private MaterialButton mNext;

    private AppCompatSeekBar mSeekBar;

    private AppCompatImageView mAgeEmoji;

    private AppCompatTextView mCurrentAge, mPrivacyPolicyCLicker;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DefaultDialog);
        // Because the dialog is not cancelable, it closes only through accept(), which needs a
        // nonzero age, a checked box and a non-null activity.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View dialogView = inflater.inflate(R.layout.setup_age, container, false);

        mAgree = dialogView.findViewById(R.id.set_age_checkbox_agree);

        mNext = dialogView.findViewById(R.id.set_age_done_button);

        mAgeEmoji = dialogView.findViewById(R.id.set_age_image_emoji);

        mCurrentAge = dialogView.findViewById(R.id.set_age_current_text);

        mSeekBar = dialogView.findViewById(R.id.set_age_seek_bar);

        mPrivacyPolicyCLicker = dialogView.findViewById(R.id.set_age_privacy_policy_click);
        // OR-ing in the underline flag keeps the existing paint flags and adds only the underline.
        mPrivacyPolicyCLicker.setPaintFlags(mPrivacyPolicyCLicker.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        mPrivacyPolicyCLicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent webIntent = new Intent(Intent.ACTION_VIEW);
                webIntent.setData(Uri.parse(URL_PRIVACY_POLICY));
                startActivity(webIntent);
            }
        });

        // The default of 0 puts a first run at an age that the continue button refuses, so the
        // user must move the bar before continuing.
        int currentAge = MyApp.getSharedPreferences().getInt("current_age", 0);

        mSeekBar.setProgress(currentAge);
        setEmoji(currentAge);

        // A stored age of 18 or more gets a plus, for example 18 shows "18+" and 12 shows "12".
        if (currentAge >= 18) {
            mCurrentAge.setText(String.valueOf(currentAge) + "+");
        } else {
            mCurrentAge.setText(String.valueOf(currentAge));
        }

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only progress of exactly 18 is labelled with a plus, for example moving from 17
                // to 18 changes "17" into "18+".
                if (progress == 18) {
                    mCurrentAge.setText(String.valueOf(progress) + "+");
                } else {
                    mCurrentAge.setText(String.valueOf(progress));
                }
                // fromUser is ignored, so this also runs for the setProgress calls made by the
                // emoji tap and keeps the label and emoji in step with them.
                setEmoji(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        mAgeEmoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int progress = mSeekBar.getProgress();
                // Moves to the first age of the next bracket used by setEmoji, for example 5 jumps
                // to 8, 16 or 17 jumps to 18, and 18 wraps to 0. Progress above 18 matches no
                // branch and stays unchanged.
                if (progress >= 0 && progress <= 3) {
                    mSeekBar.setProgress(4);
                } else if (progress >= 4 && progress <= 7) {
                    mSeekBar.setProgress(8);
                } else if (progress >= 8 && progress <= 11) {
                    mSeekBar.setProgress(12);
                } else if (progress >= 12 && progress <= 15) {
                    mSeekBar.setProgress(16);
                } else if (progress >= 16 && progress <= 17) {
                    mSeekBar.setProgress(18);
                } else if (progress == 18) {
                    mSeekBar.setProgress(0);
                }
            }
        });

        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The age check runs first and returns, so at age 0 only the seek bar animates
                // even when the box is also unchecked.
                if (mSeekBar.getProgress() == 0) {
                    Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.error_anim);
                    mSeekBar.startAnimation(animation);
                    return;
                }
                if (!mAgree.isChecked()){
                    Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.error_anim);
                    mAgree.startAnimation(animation);
                } else {
                    accept();
                }
            }
        });
        return dialogView;
    }

    private void setEmoji(int progress) {
        // The brackets 0 to 3, 4 to 7, 8 to 11, 12 to 15, and 16 and above each map to one
        // drawable. A negative value matches none of them and keeps the previous image.
        if (progress >= 0 && progress <= 3) {
            mAgeEmoji.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.set_age_baby));
        } else if (progress >= 4 && progress <= 7) {
            mAgeEmoji.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.set_age_kid_old));
        } else if (progress >= 8 && progress <= 11) {
            mAgeEmoji.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.set_age_kid));
        } else if (progress >= 12 && progress <= 15) {
            mAgeEmoji.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.set_age_teenager));
        } else if (progress >= 16) {
            mAgeEmoji.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.set_age_boy));
        }
    }

    private void accept() {
        int age = mSeekBar.getProgress();
        // The cast throws if the host is not MainActivity. When getActivity() returns null,
        // nothing is saved, reported or dismissed, and the dialog stays open.
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            // The age is saved and "age_dialog" is set to false before loadConsent runs, so the
            // preferences already hold the new values in memory when consent loading starts.
            MyApp.getSharedPreferences().edit().putInt("current_age", age).putBoolean("age_dialog", false).apply();
            // The event name includes the age, for example age 12 reports "Age: 12".
            AppMetrica.reportEvent("Age: " + String.valueOf(age));
            activity.loadConsent(age);
            dismissAllowingStateLoss();
        }
    }
}
