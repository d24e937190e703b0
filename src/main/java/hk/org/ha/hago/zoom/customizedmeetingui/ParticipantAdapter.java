/*
 * Binds each position of the userIds list to a video tile. The list is held by reference, not
 * copied, so its owner must notify the adapter after changing it. Each bind stores the user id in
 * the holder and calls refresh. refresh clears the old video units before querying the in-meeting
 * service, so a recycled tile does not keep the previous user's video.
 */
package hk.org.ha.hago.zoom.customizedmeetingui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import hk.org.ha.hago.R;
import us.zoom.sdk.InMeetingService;
import us.zoom.sdk.InMeetingServiceListener;
import us.zoom.sdk.InMeetingUserInfo;
import us.zoom.sdk.MobileRTCVideoUnitRenderInfo;
import us.zoom.sdk.MobileRTCVideoView;
import us.zoom.sdk.ZoomSDK;

/** The participant grid: one video tile per user id, with the user's mic state and raised hand. */
public class ParticipantAdapter extends RecyclerView.Adapter<ParticipantAdapter.ParticipantViewHolder> {
    private final Context context;
    private final List<Long> userIds;

    public ParticipantAdapter(Context context, List<Long> userIds) {
        this.context = context;
        this.userIds = userIds;
    }

    @Override
    public ParticipantViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.zm_video_preview_item, parent, false);
        return new ParticipantViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ParticipantViewHolder holder, int position) {
        // The id is stored before refresh because refresh reads it from the holder.
        holder.userId = userIds.get(position);
        holder.refresh();
    }

    @Override
    public int getItemCount() {
        return userIds.size();
    }

    public static class ParticipantViewHolder extends RecyclerView.ViewHolder {
        final MobileRTCVideoView videoView;
        final ImageView micView;
        final TextView handLabel;
        long userId;

        ParticipantViewHolder(View itemView) {
            super(itemView);
            videoView = itemView.findViewById(R.id.previewVideoView);
            micView = itemView.findViewById(R.id.avatarView);
            handLabel = itemView.findViewById(R.id.raiseHandLabel);
        }

        public void resetUi() {
            // Removes every video unit of this tile's view, not only the unit for the current
            // user.
            videoView.getVideoViewManager().removeAllVideoUnits();
        }

        public void refresh() {
            resetUi();
            InMeetingService service = ZoomSDK.getInstance().getInMeetingService();
            InMeetingUserInfo info = service.getUserInfoById(userId);
            // A user the service no longer knows gives null; the tile then shows no video, and its
            // mic and hand views keep their last state.
            if (info == null) return;
            MobileRTCVideoUnitRenderInfo unit = new MobileRTCVideoUnitRenderInfo(0, 0, 100, 100);
            unit.aspect_mode = 3;
            videoView.getVideoViewManager().addAttendeeVideoUnit(userId, unit);
            InMeetingServiceListener.AudioStatus audio = info.getAudioStatus();
            // No audio hides the mic icon; muted shows the muted icon, and any other state shows
            // the unmuted one.
            micView.setVisibility(audio == InMeetingServiceListener.AudioStatus.Audio_None ? View.GONE : View.VISIBLE);
            micView.setImageResource(audio == InMeetingServiceListener.AudioStatus.Audio_Muted ? R.drawable.user_mic_muted : R.drawable.user_mic_unmuted);
            // Asked of the service on each refresh, so the label changes only when this tile is
            // rebound or refreshed.
            handLabel.setVisibility(service.isHandRaised(userId) ? View.VISIBLE : View.GONE);
        }
    }
}
