/*
 * RecyclerView ListAdapter that diffs sticker lists by id and path and binds each sticker as a
 * square ImageView loaded from its local file. Stable ids come from the id's hash. Each bound view
 * carries its PrivateSticker as its tag, which PrivateStickerSelector.show reads back from the
 * pressed view. Touches, long presses and clicks go to the single OnStickerListener, which may be
 * null or replaced at any time, and refreshSticker rebinds cells after a sticker's file changes.
 */
package com.belrozo.videobox.view.mm.sticker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

import us.zoom.videomeetings.R;

/**
 * Grid cells of private stickers; touches, long presses and clicks go to the listener.
 */
public class PrivateStickerAdapter extends ListAdapter<PrivateSticker, PrivateStickerAdapter.StickerHolder> {
    public interface OnStickerListener {
        void onStickerTouch(View view, MotionEvent motionEvent);

        void onStickerPressed(View view);

        void onStickerClicked(View view);
    }

    private static final DiffUtil.ItemCallback<PrivateSticker> DIFF = new DiffUtil.ItemCallback<PrivateSticker>() {
        @Override
        public boolean areItemsTheSame(@NonNull PrivateSticker a, @NonNull PrivateSticker b) {
            // String.valueOf turns a null id in a into "null", which never equals a null id in b,
            // so two stickers without ids count as different items.
            return String.valueOf(a.getStickerId()).equals(b.getStickerId());
        }

        @Override
        public boolean areContentsTheSame(@NonNull PrivateSticker a, @NonNull PrivateSticker b) {
            // Both paths pass through String.valueOf, so two null paths compare equal; a changed
            // path under the same id makes the cell rebind.
            return areItemsTheSame(a, b) && String.valueOf(a.getPath()).equals(String.valueOf(b.getPath()));
        }
    };

    private final Context context;
    private OnStickerListener listener;

    public PrivateStickerAdapter(Context context) {
        super(DIFF);
        this.context = context;
        setHasStableIds(true);
    }

    public void setOnStickerListener(OnStickerListener listener) {
        this.listener = listener;
    }

    /**
     * Scans every current item, so an id that appears more than once rebinds each of its cells;
     * stickerId must not be null.
     */
    public void refreshSticker(String stickerId) {
        for (int i = 0; i < getItemCount(); i++) {
            if (stickerId.equals(getItem(i).getStickerId())) {
                notifyItemChanged(i);
            }
        }
    }

    @Override
    public long getItemId(int position) {
        String id = getItem(position).getStickerId();
        // Only the hash of the id is used, e.g. id "7" becomes 55; with stable ids on,
        // RecyclerView uses this value to match views across updates.
        return id == null ? RecyclerView.NO_ID : id.hashCode();
    }

    @SuppressLint("ClickableViewAccessibility")
    @NonNull
    @Override
    public StickerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView view = new ImageView(context);
        // 56 dp converted to pixels and truncated: a density of 2.75 gives 154.
        int size = (int) (56 * context.getResources().getDisplayMetrics().density);
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        view.setBackgroundResource(R.drawable.zm_mm_private_sticker_bg);
        view.setOnClickListener(v -> {
            if (listener != null) listener.onStickerClicked(v);
        });
        view.setOnLongClickListener(v -> {
            if (listener != null) listener.onStickerPressed(v);
            // Returning true consumes the long press, so no click follows it.
            return true;
        });
        view.setOnTouchListener((v, e) -> {
            if (listener != null) listener.onStickerTouch(v, e);
            // Returning false leaves the event to the view, so click and long press still work
            // after the listener has seen it.
            return false;
        });
        return new StickerHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StickerHolder holder, int position) {
        PrivateSticker sticker = getItem(position);
        holder.itemView.setTag(sticker);
        ImageView image = (ImageView) holder.itemView;
        // A missing path or file clears the image, so a recycled cell does not keep the previous
        // sticker's picture.
        if (sticker.getPath() != null && new File(sticker.getPath()).exists()) {
            image.setImageURI(Uri.fromFile(new File(sticker.getPath())));
        } else {
            image.setImageDrawable(null);
        }
    }

    static class StickerHolder extends RecyclerView.ViewHolder {
        StickerHolder(View itemView) {
            super(itemView);
        }
    }
}
