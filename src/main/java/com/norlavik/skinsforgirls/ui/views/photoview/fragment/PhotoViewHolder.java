/*
 * Holds one page's PhotoView and progress bar and sets up its gestures once per holder, so binding
 * it to another position reuses the same listeners. Maximum zoom is 48, and a confirmed single tap
 * is forwarded to the OnTapClickListener passed in. A double tap switches between scale 1.0 and
 * 2.5 at the tap point. A touch listener sits in front of the PhotoView's attacher: when a gesture
 * ends above scale 4, it animates back to 4 around the item view's centre.
 */
package com.norlavik.skinsforgirls.ui.views.photoview.fragment;

import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.norlavik.skinsforgirls.R;
import com.norlavik.skinsforgirls.ui.views.photoview.PhotoView;
import com.norlavik.skinsforgirls.ui.views.photoview.interfaces.OnMatrixChangedListener;
import com.norlavik.skinsforgirls.ui.views.photoview.interfaces.OnSingleFlingListener;
import com.norlavik.skinsforgirls.ui.views.photoview.interfaces.OnTapClickListener;
import com.norlavik.skinsforgirls.ui.views.photoview.interfaces.OnViewDragListener;

public class PhotoViewHolder extends RecyclerView.ViewHolder {

    public PhotoView photo;
    public ProgressBar progressBar;
    public OnTapClickListener mListener;


    public PhotoViewHolder(View itemView, OnTapClickListener onTapClickListener) {
        super(itemView);
        mListener = onTapClickListener;
        photo = itemView.findViewById(R.id.preview_imageview);
        progressBar = itemView.findViewById(R.id.progress_photo_view);
        //Set Maximum zoom
        photo.setMaximumScale(48);


        photo.setOnViewDragListener(new OnViewDragListener() {
            @Override
            public void onDrag(float dx, float dy) {

            }
        });

        // Returns false for every fling, so this listener never reports a fling as handled.
        photo.setOnSingleFlingListener(new OnSingleFlingListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }
        });

        //Detect matrix change
        photo.setOnMatrixChangeListener(new OnMatrixChangedListener() {
            @Override
            public void onMatrixChanged(RectF rect) {

            }
        });

        //Toggle zoom on double tap, forward single taps
        photo.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Returning false after forwarding tells the gesture detector the tap was not
                // consumed.
                mListener.onClick();
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = photo.getScale();
                float x = e.getX();
                float y = e.getY();

                // The comparison is exact, so only an unzoomed image zooms in to 2.5; any other
                // scale, such as 1.8 after a pinch, animates back to 1.0.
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

                // The ending event that triggers the snap back is not forwarded to the attacher;
                // all other events are, and returning true keeps the rest of the gesture coming
                // here. The pivot is the item view's centre, so 720 by 1280 gives 360, 640.
                if ((event.getActionMasked() == MotionEvent.ACTION_UP)
                        || (event.getActionMasked() == MotionEvent.ACTION_CANCEL)) {
                    if (photo.getScale() > 4) {
                        photo.setScale(4, itemView.getWidth() / 2, itemView.getHeight() / 2, true);
                        return true;
                    }
                }
                photo.getAttacher().onTouch(v, event);
                return true;
            }
        });
    }
}
