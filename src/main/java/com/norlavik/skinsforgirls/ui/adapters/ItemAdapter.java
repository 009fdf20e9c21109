/*
 * RecyclerView adapter that shows skin cards and resolves each row's skin id in one of three ways.
 * A non-null favorites list wins, then the Integer id list, and otherwise the row position is the
 * id, limited by mItemCount. onBindViewHolder loads the image through Picasso unless MyApp's
 * locker flag is set, and picks the heart icon from the like state in PreferencesManager. The
 * click callback made in onCreateViewHolder opens a single PreviewSkin fragment or toggles the
 * like. The setters and clearItems never call notify, so callers must refresh the adapter
 * themselves.
 */
package com.norlavik.skinsforgirls.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.norlavik.skinsforgirls.MyApp;
import com.norlavik.skinsforgirls.R;
import com.norlavik.skinsforgirls.data.dto.FavoritesItems;
import com.norlavik.skinsforgirls.data.managers.PreferencesManager;
import com.norlavik.skinsforgirls.data.network.ControllerApi;
import com.norlavik.skinsforgirls.ui.fragments.PreviewSkin;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemViewHolder> {

    /**
     * Skin ids by position, held by reference; used only while mItemsFavorites is null.
     */
    private ArrayList<Integer> mItems;
    private ArrayList<FavoritesItems> mItemsFavorites;

    /**
     * Row count used only when both lists are null, with each position serving as its own skin id.
     */
    private int mItemCount;
    private FragmentActivity mContext;

    /**
     * Callback from a holder back to the adapter; position is the holder's binding position and
     * may be RecyclerView.NO_POSITION.
     */
    public interface ViewHolderClicks {
        void onClickCard(final int position);
        void onClickLike(final int position);
    }

    /**
     * Count-only mode: positions 0 to itemCount-1 are used directly as skin ids.
     */
    public ItemAdapter(final FragmentActivity context, final int itemCount) {
        this.mItemCount = itemCount;
        this.mContext = context;
    }

    // The list type is decided by its first element
    public ItemAdapter(final FragmentActivity context, final ArrayList<?> items) {
        // A null or empty list leaves both lists null, so the adapter falls back to mItemCount,
        // which is 0 unless set later.
        if (items != null && items.size() > 0) {
            // Only the first element is checked; the cast is unchecked, so every other element is
            // taken to be the same type.
            if (items.get(0) instanceof FavoritesItems) {
                mItemsFavorites = (ArrayList<FavoritesItems>) items;
            } else {
                mItems = (ArrayList<Integer>) items;
            }
        }
        this.mContext = context;
    }

    /**
     * Replaces the list reference without notifying, so the caller must refresh the RecyclerView.
     */
    public void addCustomItems(final ArrayList<Integer> items) {
        this.mItems = items;
    }

    public void addFavoritesItems(final ArrayList<FavoritesItems> items) {
        this.mItemsFavorites = items;
    }

    /**
     * Empties the held lists in place, then drops them, so getItemCount falls back to mItemCount.
     */
    public void clearItems() {
        // clear() empties the caller's list object too, because the adapter keeps the reference
        // rather than a copy.
        if (mItems != null) {
            mItems.clear();
            mItems = null;
        }
        if (mItemsFavorites != null) {
            mItemsFavorites.clear();
            mItemsFavorites = null;
        }
    }

    /**
     * Has an effect only while both lists are null, since getItemCount prefers them.
     */
    public void addItems(final int itemCount) {
        this.mItemCount = itemCount;
    }

    // Create new views (invoked by the layout manager)
    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //inflate your layout and pass it to view holder
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_skin, parent, false);
        return new ItemViewHolder(v, new ViewHolderClicks() {
            @Override
            public void onClickCard(final int position) {
                // RecyclerView.NO_POSITION is passed when the holder is no longer bound, e.g. a tap
                // during removal.
                if (position == RecyclerView.NO_POSITION) return;
                // Same priority as onBindViewHolder: for mItems [42, 7] and position 1 the id is
                // 7, unless a favorites list is set.
                int id = position;
                if (mItems != null) {
                    id = mItems.get(position);
                }
                if (mItemsFavorites != null) {
                    id = mItemsFavorites.get(position).getSkinId();
                }
                // The "preview" tag check stops a fast double tap from stacking two previews;
                // commitAllowingStateLoss still commits after state is saved, and the fragment may
                // then be lost on restore.
                if (mContext.getSupportFragmentManager().findFragmentByTag("preview") == null) {
                    final FragmentTransaction transaction = mContext.getSupportFragmentManager().beginTransaction();
                    transaction.add(PreviewSkin.newInstance(id, position), "preview");
                    transaction.commitAllowingStateLoss();
                }
            }

            @Override
            public void onClickLike(int position) {
                if (position == RecyclerView.NO_POSITION) return;
                int id = position;
                if (mItems != null) {
                    id = mItems.get(position);
                }
                if (mItemsFavorites != null) {
                    id = mItemsFavorites.get(position).getSkinId();
                }
                // Toggles the like: a liked id is disliked locally, and an unliked id is reported
                // through ControllerApi.setLikes and then stored as liked.
                if (PreferencesManager.getInstance().checkFavoritesLike(id)) {
                    PreferencesManager.getInstance().setFavoritesDislike(id);
                } else {
                    if (!PreferencesManager.getInstance().checkFavoritesLike(id)) {
                        ControllerApi.setLikes(id);
                    }
                    PreferencesManager.getInstance().setFavoritesLike(id);
                }
                // Rebinding the row redraws the heart icon from the new preference state.
                notifyItemChanged(position);
            }
        });
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        // Favorites override ids, and ids override the position.
        int id = 0;
        if (mItems == null) {
            id = position;
        } else {
            id = mItems.get(position);
        }
        if (mItemsFavorites != null) {
            id = mItemsFavorites.get(position).getSkinId();
        }

        // While the locker flag is set, no network load starts and the image is cleared, so a
        // recycled holder never shows the previous skin.
        if (!MyApp.getPicassoHolderLocker())
            Picasso.get()
                    .load("https://cdn.example/girls2023/Skins2d/" + String.valueOf(id) + ".png")
                    .into(holder.mImageView);
        else
            holder.mImageView.setImageBitmap(null);

        // Red heart when liked; otherwise white in night mode and black in day mode.
        if (PreferencesManager.getInstance().checkFavoritesLike(id)) {
            holder.mLike.setImageResource(R.drawable.ic_favorite_red_24dp);
        } else {
            if (PreferencesManager.getInstance().getCurrentNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
                holder.mLike.setImageResource(R.drawable.ic_favorite_white_24dp);
            } else {
                holder.mLike.setImageResource(R.drawable.ic_favorite_black_24dp);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Same priority order as id resolution, so the count always matches the list that binding
        // reads.
        if (mItemsFavorites != null)
            return mItemsFavorites.size();
        else if (mItems == null)
            return mItemCount;
        else
            return mItems.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public CardView mCard;
        public AppCompatImageView mImageView;
        public AppCompatImageButton mLike;
        public ViewHolderClicks mListener;

        public ItemViewHolder(View itemView, ViewHolderClicks listener) {
            super(itemView);
            this.mListener = listener;
            mLike = itemView.findViewById(R.id.imageButtonLike);
            mCard = itemView.findViewById(R.id.card_main);
            mImageView = itemView.findViewById(R.id.image_skin);

            // Night styling is applied once at creation; onBindViewHolder sets the icon again on
            // every bind.
            if (PreferencesManager.getInstance().getCurrentNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
                mLike.setImageResource(R.drawable.ic_favorite_white_24dp);
                mLike.setBackgroundResource(R.drawable.rounded_button_night);
            }
            mImageView.setOnClickListener(this);
            mLike.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Dispatches on view id; the holder's current binding position is passed so the
            // adapter can read the right list entry.
            if (view.getId() == mImageView.getId()) {
                mListener.onClickCard(getBindingAdapterPosition());
            }
            if (view.getId() == mLike.getId()) {
                mListener.onClickLike(getBindingAdapterPosition());
            }
        }
    }
}
