/*
 * Full-screen dialog that draws a skin bitmap on a 3D character through MinecraftSkinRenderer
 * inside a SkinGLSurfaceView. The bitmap and the Alex/Steve flag come from the arguments, with the
 * flag also restored from saved state. A button flips the model type and re-textures the renderer,
 * and touches make the character run while a finger is down. Because the surface renders only on
 * request, a Handler loop keeps requesting frames between onResume and onPause. Closing by button
 * or by cancel tells the parent PreviewSkin and triggers ads immediately.
 */
package com.norlavik.skinsforgirls.ui.fragments;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.norlavik.skinsforgirls.R;
import com.norlavik.skinsforgirls.data.managers.AdShowManager;
import com.norlavik.skinsforgirls.ui.views.minecraftskinrender.MinecraftSkinRenderer;
import com.norlavik.skinsforgirls.ui.views.minecraftskinrender.SkinGLSurfaceView;
import com.google.android.material.button.MaterialButton;

public class FullSkinFragment extends DialogFragment {

    private Bitmap mSkin;
    private MinecraftSkinRenderer mRenderer;
    private SkinGLSurfaceView mGLSurfaceView;

    private boolean isAlex;
    private MaterialButton mChangeType;

    /**
     * The bitmap travels as a Parcelable under "id", and the model flag travels under "type".
     */
    public static FullSkinFragment newInstance(final Bitmap skin, final boolean isAlex) {
        FullSkinFragment fullSkinFragment = new FullSkinFragment();
        final Bundle bundle = new Bundle();
        bundle.putParcelable("id", skin);
        bundle.putBoolean("type", isAlex);
        fullSkinFragment.setArguments(bundle);
        return fullSkinFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.FullScreenDialog);
        // Read from arguments first; onCreateView then replaces the flag with the saved value
        // after recreation.
        mSkin = getArguments().getParcelable("id");
        isAlex = getArguments().getBoolean("type");
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the flag keeps a toggled model type across recreation instead of falling back to
        // the argument.
        outState.putBoolean("type", isAlex);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The window is sized here because the dialog's window exists only once the dialog is
            // created.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        onCancelFragment();
        super.onCancel(dialog);
    }

    private void onCancelFragment() {
        // Any parent is cast to PreviewSkin; with no parent only the ad call runs.
        final PreviewSkin previewSkin = (PreviewSkin) getParentFragment();
        if (previewSkin != null) {
            previewSkin.onInvisibleEnd();
        }
        AdShowManager.showAds(AdShowManager.STATUS.IMMEDIATELY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.full_screen_skin, container, false);

        mGLSurfaceView = view.findViewById(R.id.full_skin);
        mChangeType = view.findViewById(R.id.preview_full_change_type);

        // dismissAllowingStateLoss does not trigger onCancel, so onCancelFragment runs once per
        // close.
        view.findViewById(R.id.close_full).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancelFragment();
                dismissAllowingStateLoss();
            }
        });

        // The saved flag replaces the argument value before the label and the renderer use it.
        if (savedInstanceState != null) {
            isAlex = savedInstanceState.getBoolean("type");
            mChangeType.setText(currentTypeName(isAlex));
        } else {
            mChangeType.setText(currentTypeName(isAlex));
        }

        mChangeType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                isAlex = !isAlex;
                mChangeType.setText(currentTypeName(isAlex));
                // Re-textures the same bitmap for the new arm model without recreating the
                // renderer.
                mRenderer.updateTextureExtras(mSkin, isAlex);
            }
        });

        // Setup renderer
        mRenderer = new MinecraftSkinRenderer(getContext(), R.raw.nullchar, isAlex);

        // Setup OpenGL View
        mGLSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        mGLSurfaceView.getHolder().setFormat(PixelFormat.RGBA_8888);
        mGLSurfaceView.setZOrderMediaOverlay(true);
        mGLSurfaceView.setZOrderOnTop(true);
        mGLSurfaceView.setRenderer(mRenderer, getResources().getDisplayMetrics().density);
        // Frames are drawn only on requestRender, which the runnable below supplies in a loop.
        mGLSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        mGLSurfaceView.requestRender();
        // The character starts standing still until the first touch.
        mRenderer.mCharacter.setRunning(false);

        // Update textures
        mRenderer.updateTexture(mSkin);
        mRenderer.setYRotate(-30);

        mGLSurfaceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every branch returns false, so the view's own touch handling still receives the
                // event.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mRenderer.mCharacter.setRunning(true);
                        return false;
                    case MotionEvent.ACTION_UP:
                        mRenderer.mCharacter.setRunning(false);
                        return false;
                    case MotionEvent.ACTION_MOVE:
                        mRenderer.mCharacter.setRunning(true);
                        return false;
                    case MotionEvent.ACTION_CANCEL:
                        mRenderer.mCharacter.setRunning(false);
                        return false;
                    default:
                        return false;
                }
            }
        });

        // The scale-in from 10% runs only on first creation, not after recreation.
        if (savedInstanceState == null) {
            PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.1f, 1f);
            PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat(View.SCALE_X, 0.1f, 1f);

            ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(mGLSurfaceView, pvhX, pvhY);
            anim.setDuration(250L).start();
        }

        return view;
    }

    private String currentTypeName(final boolean isAlex) {
        // The label names the type the button switches to, not the current one.
        return isAlex ? "TO STEVE" : "TO ALEX";
    }

    /**
     * Created during field init, so it uses the creating thread's looper.
     */
    private Handler handler = new Handler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            mGLSurfaceView.requestRender();
            // Re-posts itself with a 1 ms delay, so a render is requested on almost every pass of
            // the message loop.
            handler.postDelayed(runnable, 1L);
        }
    };

    @Override
    public void onPause() {
        // Stops the render loop while paused; onDetach removes it again in case it was re-posted.
        handler.removeCallbacks(runnable);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the render loop each time the dialog becomes visible.
        handler.post(runnable);
    }

    @Override
    public void onDetach() {
        handler.removeCallbacks(runnable);
        super.onDetach();
    }
}
