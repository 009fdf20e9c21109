/*
 * Binds a list of image sources to recycled PhotoViewHolder pages. Each holder is created with a
 * tap listener that forwards confirmed single taps to the PhotoCallbacks passed at construction.
 * Each bind loads the source at that position through Picasso while a progress bar shows.
 */
package com.norlavik.skinsforgirls.ui.views.photoview.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norlavik.skinsforgirls.R;
import com.norlavik.skinsforgirls.ui.views.photoview.interfaces.OnTapClickListener;
import com.norlavik.skinsforgirls.ui.views.photoview.interfaces.PhotoCallbacks;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoViewHolder> {

    private ArrayList<String> mPhotoSources = new ArrayList<>();
    private PhotoCallbacks mPhotoCallbacks;


    /**
     * Keeps the caller's list object itself, not a copy, so later changes to it need a notify call
     * before they appear.
     */
    public PhotoAdapter(ArrayList<String> photoSources, PhotoCallbacks photoCallbacks) {
        this.mPhotoCallbacks = photoCallbacks;
        mPhotoSources = photoSources;
    }


    @NonNull
    @Override
    public PhotoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.preivew_photo_item, parent, false);
        return new PhotoViewHolder(view, new OnTapClickListener() {
            @Override
            public void onClick() {
                mPhotoCallbacks.onSingleTapConfirmed();
            }
        });
    }

    @Override
    public void onBindViewHolder(final PhotoViewHolder holder, int position) {
        // Each bind starts a new Picasso request into the possibly recycled view. Picasso replaces
        // any earlier request for the same target. A recycled holder shows its progress again.
        holder.progressBar.setVisibility(View.VISIBLE);
        Picasso.get().load(mPhotoSources.get(position)).into(holder.photo, new Callback() {
            @Override
            public void onSuccess() {
                holder.progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onError(Exception e) {
                holder.progressBar.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Swapping the list and calling notifyDataSetChanged rebinds every visible page; passing null
     * leaves the adapter with zero items through getItemCount.
     */
    public void setItems(ArrayList<String> photoSources) {
        mPhotoSources = photoSources;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (mPhotoSources != null) {
            return mPhotoSources.size();
        }
        return 0;
    }
}
