/*
 * Adapter for a list of random skin ids that shows a cropped preview in each row and opens a
 * PreviewSkin fragment on tap. onBindViewHolder loads the image through Picasso with
 * SkinTransformation, unless MyApp's locker flag is set. A null list counts as empty, and the list
 * is held by reference, so clearItems also empties the caller's list. Neither setter notifies the
 * RecyclerView.
 */
package com.norlavik.skinsforgirls.ui.adapters;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.norlavik.skinsforgirls.MyApp;
import com.norlavik.skinsforgirls.R;
import com.norlavik.skinsforgirls.ui.fragments.PreviewSkin;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;

public class RandomSkinsAdapter extends RecyclerView.Adapter<RandomSkinsAdapter.ItemViewHolderRandom> {

    /**
     * Null means no rows; getItemCount then returns 0.
     */
    private ArrayList<Integer> mItems;
    private FragmentActivity mContext;

    public interface ViewHolderClicksRandom {
        void onClickCard(final int position);
    }

    public class ItemViewHolderRandom extends RecyclerView.ViewHolder implements View.OnClickListener {

        public AppCompatImageView mImageView;
        public ViewHolderClicksRandom mListener;

        public ItemViewHolderRandom(View itemView, ViewHolderClicksRandom listener) {
            super(itemView);
            this.mListener = listener;

            mImageView = itemView.findViewById(R.id.skinPreview);
            mImageView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The image is the only registered click target, so only it can trigger the callback.
            if (view.getId() == mImageView.getId()) {
                mListener.onClickCard(getBindingAdapterPosition());
            }
        }
    }

    public RandomSkinsAdapter(final FragmentActivity context, final ArrayList<Integer> items) {
        this.mContext = context;
        this.mItems = items;
    }

    /**
     * Empties the shared list in place and drops it; the caller must notify the adapter.
     */
    public void clearItems() {
        if (mItems != null) {
            mItems.clear();
            mItems = null;
        }
    }

    public void addItems(final ArrayList<Integer> items) {
        this.mItems = items;
    }

    // Create new views (invoked by the layout manager)
    @NonNull
    @Override
    public ItemViewHolderRandom onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //inflate your layout and pass it to view holder
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.random_skins_item, parent, false);
        return new ItemViewHolderRandom(v, new ViewHolderClicksRandom() {
            @Override
            public void onClickCard(final int position) {
                // NO_POSITION means the holder is unbound, and a null list means the items were
                // cleared; either way there is no id to open.
                if (position == RecyclerView.NO_POSITION || mItems == null) return;
                int id = mItems.get(position);
                // The "preview" tag check keeps a fast double tap from opening two previews.
                if (mContext.getSupportFragmentManager().findFragmentByTag("preview") == null) {
                    final FragmentTransaction transaction = mContext.getSupportFragmentManager().beginTransaction();
                    // The preview gets NO_POSITION instead of a list position.
                    transaction.add(PreviewSkin.newInstance(id, RecyclerView.NO_POSITION), "preview");
                    transaction.commitAllowingStateLoss();
                }
            }
        });
    }

    // Crops the right and bottom edges of the skin preview
    public class SkinTransformation implements Transformation {

        @Override
        public Bitmap transform(final Bitmap source) {
            // Keeps the top-left region, removing 165 px of width and 60 px of height, so a
            // 400x300 source becomes 235x240; a source not larger than these margins makes
            // createBitmap throw IllegalArgumentException.
            Bitmap result = Bitmap.createBitmap(source, 0, 0, source.getWidth() - 165, source.getHeight() - 60);
            // createBitmap can return the source itself, so the source is recycled only when a new
            // bitmap was made.
            if (result != source) {
                source.recycle();
            }

            return result;
        }

        @Override
        public String key() {
            // Picasso uses this key in its cache key, so transformed results are stored separately
            // from plain loads.
            return "square()";
        }
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(@NonNull ItemViewHolderRandom holder, int position) {
        // Id 0 is used only if the list is null, but getItemCount is then 0, so no row is bound.
        int id = 0;
        if (mItems != null) {
            id = mItems.get(position);
        }

        if (!MyApp.getPicassoHolderLocker())
            Picasso.get()
                    .load("https://cdn.example/girls2023/Skins2d/" + id + ".png")
                    .transform(new SkinTransformation())
                    .into(holder.mImageView);
        else
            holder.mImageView.setImageBitmap(null);
    }

    @Override
    public int getItemCount() {
        if (mItems == null)
            return 0;
        else
            return mItems.size();
    }
}
