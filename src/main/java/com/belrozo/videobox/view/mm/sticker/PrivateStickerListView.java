/*
 * Shows private stickers in a five-column grid and turns touches on the cells into either a
 * selection callback or a preview. The adapter reports a press, touch or click on a cell back to
 * this view, which reads the PrivateSticker from the cell's tag. A press opens the shared
 * PrivateStickerSelector over the cell, later touch events on that cell close it, and a click goes
 * to the registered OnStickerClickListener. When a sticker download finishes, the matching cell is
 * refreshed, and if the preview for that sticker is still open, it is shown again over the cell.
 */
package com.belrozo.videobox.view.mm.sticker;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import us.zoom.proguard.ZmLog;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.GridItemDecoration;
import us.zoom.videomeetings.R;

public class PrivateStickerListView extends RecyclerView implements PrivateStickerAdapter.OnStickerListener {
   private static final String TAG = "PrivateStickerListView";
   private PrivateStickerAdapter adapter;
   /**
    * Field initializers run after the RecyclerView constructor and before initView, so the grid
    * gets 5 columns; changing this value later does not change the layout manager.
    */
   private int spanCount = 5;
   /**
    * Stays null until setOnStickerClickListener is called; until then, clicks on cells are
    * ignored.
    */
   private OnStickerClickListener stickerClickListener;
   /**
    * One selector is reused for every pressed sticker, and its getStickerId tells which sticker it
    * was last shown for.
    */
   private PrivateStickerSelector stickerSelector;

   public interface OnStickerClickListener {
      void onStickerSelected(PrivateSticker privateSticker);
   }

   // Closes the preview once the finger is lifted or has left the pressed sticker.
   @Override
   public void onStickerTouch(View view, MotionEvent motionEvent) {
      Object tag = view.getTag();
      if (tag instanceof PrivateSticker) {
         PrivateSticker privateSticker = (PrivateSticker) tag;

         // Only touches on the sticker the selector is showing are handled, so touches on other
         // cells, or on a sticker with a null id, leave the preview as it is.
         if (privateSticker.getStickerId() != null && this.stickerSelector != null && privateSticker.getStickerId()
            .equals(this.stickerSelector.getStickerId())) {
            // Action 1 is MotionEvent.ACTION_UP; resetting the background undoes the pressed
            // background set in onStickerPressed.
            if (motionEvent.getAction() == 1) {
               this.stickerSelector.dismiss();
               view.setBackgroundResource(R.drawable.zm_mm_private_sticker_bg);
            } else {
               // getGlobalVisibleRect gives screen coordinates, the same space as getRawX/getRawY;
               // e.g. a cell visible at (100,200)-(180,280) with the finger at raw (190,250) is
               // outside, so the preview closes.
               Rect rect = new Rect();
               view.getGlobalVisibleRect(rect);
               if (!rect.contains((int) motionEvent.getRawX(), (int) motionEvent.getRawY())) {
                  this.stickerSelector.dismiss();
                  view.setBackgroundResource(R.drawable.zm_mm_private_sticker_bg);
               }
            }
         }
      }
   }

   @Override
   public void onStickerPressed(View view) {
      Context context = getContext();
      // The preview opens only in portrait; in landscape a press does nothing, while clicks still
      // reach the listener.
      if (context != null && ZmUIUtils.isPortraitMode(context)) {
         Object tag = view.getTag();
         if (tag instanceof PrivateSticker) {
            PrivateSticker privateSticker = (PrivateSticker) tag;
            if (this.stickerSelector != null) {
               this.stickerSelector.show(view, privateSticker.getStickerId());
               view.setBackgroundResource(R.drawable.zm_mm_private_sticker_press_bg);
            }
         }
      }
   }

   @Override
   public void onStickerClicked(View view) {
      if (this.stickerClickListener != null) {
         Object tag = view.getTag();
         if (tag instanceof PrivateSticker) {
            this.stickerClickListener.onStickerSelected((PrivateSticker) tag);
         }
      }
   }

   public void setOnStickerClickListener(OnStickerClickListener onStickerClickListener) {
      this.stickerClickListener = onStickerClickListener;
   }

   public PrivateStickerListView(Context context) {
      super(context);
      initView();
   }

   public PrivateStickerListView(Context context, AttributeSet attributeSet) {
      super(context, attributeSet);
      initView();
   }

   public PrivateStickerListView(Context context, AttributeSet attributeSet, int i) {
      super(context, attributeSet, i);
      initView();
   }

   private void initView() {
      // The selector and adapter exist before setAdapter, and the adapter reports to this view, so
      // all cell callbacks land in the three OnStickerListener methods above.
      this.stickerSelector = new PrivateStickerSelector(getContext());
      this.adapter = new PrivateStickerAdapter(getContext());
      this.adapter.setOnStickerListener(this);
      setAdapter(this.adapter);
      setLayoutManager(new GridLayoutManager(getContext(), this.spanCount));
      // The transparent colour makes the decoration add only spacing between cells, 25 across and
      // 16 down, without a visible divider.
      addItemDecoration(new GridItemDecoration.Builder(getContext()).setColorResource(R.color.zm_transparent)
         .setHorizontalSpan(25.0f)
         .setVerticalSpan(16.0f)
         .setShowLastLine(false)
         .build());
   }

   public void setStickers(List<PrivateSticker> list) {
      if (this.adapter != null) {
         // Copying gives the adapter its own list, so the caller can keep changing theirs; a null
         // list throws NullPointerException in addAll.
         ArrayList<PrivateSticker> arrayList = new ArrayList<>();
         arrayList.addAll(list);
         this.adapter.submitList(arrayList);
      }
   }

   public void onStickerDownloaded(String str, int i) {
      // Only status 0 is handled; any other status is ignored without refreshing or logging.
      if (i == 0) {
         ZmLog.i("PrivateStickerListView", "onStickerDownloaded id: %s", str);
         // The download id is mapped to a sticker id, with a fallback lookup; if both are empty or
         // null, nothing is refreshed.
         String stickerId = StickerUtils.getStickerIdByDownloadId(str);
         if (ZmStringUtils.isEmptyOrNull(stickerId)) {
            stickerId = StickerUtils.getFallbackStickerIdByDownloadId(str);
         }
         if (!ZmStringUtils.isEmptyOrNull(stickerId)) {
            refreshSticker(stickerId);
            if (this.stickerSelector != null && this.stickerSelector.isShowing() && ZmStringUtils.isSameString(
               stickerId,
               this.stickerSelector.getStickerId())) {
               // This finds a holder only if the adapter's item ids are the sticker id's hashCode
               // and the cell is attached; otherwise the open preview is left in place.
               ViewHolder findViewHolderForItemId = findViewHolderForItemId((long) stickerId.hashCode());
               if (findViewHolderForItemId != null) {
                  this.stickerSelector.show(findViewHolderForItemId.itemView, stickerId);
               }
            }
         }
      }
   }

   private void refreshSticker(String str) {
      if (this.adapter != null) {
         this.adapter.refreshSticker(str);
      }
   }

   // While the preview is showing, the touch stays with the pressed sticker.
   @Override
   public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
      // While the preview is showing this returns false without asking RecyclerView, so the grid
      // does not take the gesture over to scroll.
      return (this.stickerSelector == null || !this.stickerSelector.isShowing()) && super.onInterceptTouchEvent(motionEvent);
   }
}
