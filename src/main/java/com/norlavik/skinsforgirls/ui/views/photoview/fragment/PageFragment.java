/*
 * Shows one zoomable image as a pager page. newInstance puts the image source into the fragment
 * arguments, onCreate reads it back, and onCreateView inflates the layout, starts a Picasso load
 * into the PhotoView and sets up gesture handling. A double tap switches between scale 1.0 and 2.5
 * at the touch point. Pinching can zoom up to 48 while fingers are down; when the gesture ends,
 * any scale above 4 animates back to 4 around the view centre.
 */
package com.norlavik.skinsforgirls.ui.views.photoview.fragment;

import android.annotation.SuppressLint;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.norlavik.skinsforgirls.R;
import com.norlavik.skinsforgirls.ui.views.photoview.PhotoView;
import com.norlavik.skinsforgirls.ui.views.photoview.interfaces.OnMatrixChangedListener;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

/**
 * Pager page showing one zoomable image. photoSource holds the string handed to Picasso.load.
 */
public class PageFragment extends Fragment {
    String photoSource;
    static final String ARGUMENT_PHOTO_SOURCE = "arg_page_number";

    /**
     * Keeping the source in the arguments bundle instead of a field lets it be restored when the
     * system recreates the fragment.
     */
    static PageFragment newInstance(String photoSource) {
        PageFragment pageFragment = new PageFragment();
        Bundle arguments = new Bundle();
        arguments.putString(ARGUMENT_PHOTO_SOURCE, photoSource);
        pageFragment.setArguments(arguments);
        return pageFragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Expects the fragment to have been built through newInstance, because the arguments
        // bundle is used without a null check.
        photoSource = getArguments().getString(ARGUMENT_PHOTO_SOURCE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // With a null root, layout parameters declared on the layout's root element are not
        // applied; the lint annotation silences that warning.
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.preivew_photo_item, null);

        PhotoView photo = view.findViewById(R.id.preview_imageview);

        final ProgressBar progressBar = view.findViewById(R.id.progress_photo_view);

        // The progress bar keeps the visibility the layout gives it until the load succeeds; on
        // error it stays visible.
        Picasso.get().load(photoSource).into(photo, new Callback() {
            @Override
            public void onSuccess() {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onError(Exception e) {
                progressBar.setVisibility(View.VISIBLE);
            }
        });


        photo.setMaximumScale(48);
        photo.setOnMatrixChangeListener(new OnMatrixChangedListener() {
            @Override
            public void onMatrixChanged(RectF rect) {

            }
        });

        //Toggle zoom on double tap
        photo.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = photo.getScale();
                float x = e.getX();
                float y = e.getY();

                // The float comparison is exact, so only an unzoomed image zooms in; any other
                // scale, for example 3.7 after a pinch, goes back to 1.0.
                if (scale == 1.0f) {
                    photo.setScale(2.5f, x, y, true);

                } else {
                    photo.setScale(1.0f, x, y, true);
                }
                return true;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return true;
            }
        });

        //Snap back to the zoom limit when the gesture ends
        photo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The up or cancel event that triggers the snap back is consumed here and never
                // reaches the attacher; every other event is forwarded, and returning true claims
                // the whole gesture. A width of 1081 gives a pivot x of 540 through integer
                // division.
                if ((event.getActionMasked() == MotionEvent.ACTION_UP)
                        || (event.getActionMasked() == MotionEvent.ACTION_CANCEL)) {
                    if (photo.getScale() > 4) {
                        photo.setScale(4, photo.getWidth() / 2, photo.getHeight() / 2, true);
                        return true;
                    }
                }
                photo.getAttacher().onTouch(v, event);
                return true;
            }
        });

        return view;

    }

}
