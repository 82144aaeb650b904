/*
 * Shows chosen photos in a RecyclerView followed by one extra cell that acts as the add button.
 * getItemCount is always the photo count plus one and getItem returns null past the end, so a null
 * item marks the add cell. Taps go to an OnItemClickListener: the add cell asks to add, a photo
 * asks for a preview, and a photo's delete icon asks for removal, each by adapter position. The
 * adapter only reports these taps; the list changes only through addAll, changeData or clear.
 */
package com.evmera.account.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evmera.account.R;
import com.evmera.base.bean.PostImage;
import com.evmera.util.GlideHelper;

import java.util.ArrayList;
import java.util.List;

public class PostPhotoAdapter extends RecyclerView.Adapter<PostPhotoAdapter.PhotoViewHolder> {
    /**
     * Used until setMaxNum changes it; onBindViewHolder compares it with getItemCount to hide the
     * add cell.
     */
    private static final int DEFAULT_MAX_NUM = 6;

    private int maxNum = DEFAULT_MAX_NUM;
    private final List<PostImage> photos = new ArrayList<>();
    private OnItemClickListener listener;

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        public ImageView deleteView;
        public ImageView imageView;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image);
            deleteView = (ImageView) itemView.findViewById(R.id.iv_del);
        }
    }

    /**
     * A null photo means the add cell. This is only reached through handlers set while listener
     * was non-null.
     */
    private void onItemTapped(PostImage photo, int position, View view) {
        if (photo == null) {
            listener.onAddPhoto();
        } else {
            listener.onPreviewPhoto(position);
        }
    }

    public interface OnItemClickListener {
        void onAddPhoto();

        void onPreviewPhoto(int position);

        void onRemovePhoto(int position);
    }

    private void onRemoveTapped(int position, View view) {
        listener.onRemovePhoto(position);
    }

    public void addAll(List<PostImage> list) {
        if (list != null) {
            // Inserted rows start at the old size, e.g. 2 photos plus 3 new notifies positions 2
            // to 4, and the add cell moves after them. A null list changes nothing.
            int startPosition = photos.size();
            photos.addAll(list);
            notifyItemRangeInserted(startPosition, list.size());
        }
    }

    /**
     * clear and addAll already notify; the final full refresh covers both steps.
     */
    public void changeData(List<PostImage> list) {
        clear();
        addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        photos.clear();
        notifyDataSetChanged();
    }

    public PostImage getItem(int position) {
        if (position >= photos.size()) {
            return null;
        } else {
            return photos.get(position);
        }
    }

    @Override
    public int getItemCount() {
        // Both branches give size plus one; with no photos only the add cell is shown.
        if (photos.size() == 0) {
            return 1;
        } else {
            return photos.size() + 1;
        }
    }

    public List<PostImage> getList() {
        // Returns the backing list itself, so edits made through it send no change notification.
        return photos;
    }

    public void setItemHeight() {
        notifyDataSetChanged();
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoViewHolder holder, int position) {
        PostImage photo = getItem(position);
        if (photo == null) {
            // The add cell is hidden when the total count equals maxNum and it is the last
            // position: with maxNum 6 and five photos, the count is 6 and position 5 is hidden.
            if (getItemCount() == maxNum && position == (getItemCount() - 1)) {
                holder.imageView.setImageResource(R.drawable.tupian_icon);
                holder.imageView.setVisibility(View.GONE);
                holder.deleteView.setVisibility(View.GONE);
            } else {
                holder.imageView.setImageResource(R.drawable.tupian_icon);
                holder.deleteView.setVisibility(View.GONE);
                holder.imageView.setVisibility(View.VISIBLE);
            }
        } else {
            // Photos load from their local path, not from urlPath.
            GlideHelper.displayRound(photo.getLocalPath(), holder.imageView, 8);
            holder.deleteView.setVisibility(View.VISIBLE);
        }

        if (listener != null) {
            // position is captured at bind time and is what the listener receives. Without a
            // listener no click handlers are set at all.
            holder.itemView.setOnClickListener(v -> onItemTapped(photo, position, v));
            holder.deleteView.setOnClickListener(v -> onRemoveTapped(position, v));
        }
    }

    @Override
    @NonNull
    public PhotoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PhotoViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycleitem_post_photo, parent, false));
    }
}
