/*
 * Lists music tracks as RecyclerView rows showing title, artist, formatted duration and cover art.
 * The row of the track that MediaManagerService currently holds swaps its duration for an
 * EqualizerView, animated while PlayMusicService reports playback and stopped otherwise. That
 * check reads static state shared with the services and with Tracklist_Activity.listMyMusic on
 * every bind, so rows only change when they are rebound.
 */
package melmelio.volume.booster.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import eu.gsottbauer.equalizerview.EqualizerView;

import melmelio.volume.booster.R;
import melmelio.volume.booster.services.MediaManagerService;
import melmelio.volume.booster.services.PlayMusicService;
import melmelio.volume.booster.ui.screenplaymusic.Tracklist_Activity;
import melmelio.volume.booster.ui.screenplaymusic.model.MyMusic;
import melmelio.volume.booster.utils.CommonUtils;

import java.util.List;

public class ListMusicAdapter extends BaseAdapter<MyMusic, ListMusicAdapter.ViewHolder> {

    public ListMusicAdapter(Context context, List<MyMusic> list) {
        super(context, list);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(layoutInflater.inflate(R.layout.item_list_music_app, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The position is passed along so the holder can compare it with the index of the current
        // song.
        holder.binData(list.get(position), position);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView imSong;
        private TextView tvName;
        private TextView tvArctis;
        private TextView tvDurations;
        private EqualizerView equalizer;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imSong = itemView.findViewById(R.id.imSong);
            tvName = itemView.findViewById(R.id.tvName);
            tvArctis = itemView.findViewById(R.id.tvArctis);
            tvDurations = itemView.findViewById(R.id.tvDuration);
            equalizer = itemView.findViewById(R.id.equalizer);
        }

        public void binData(MyMusic myMusic, int pos) {
            // Concatenating with "" turns a null title or artist into the text "null".
            tvName.setText(myMusic.getTitle() + "");
            tvArctis.setText(myMusic.getArtist() + "");
            tvDurations.setText(CommonUtils.converstTime(myMusic.getDuration()) + "");
            // Picasso loads the cover asynchronously into imSong and shows ic_song_default until
            // the load completes.
            Picasso.get().load(Uri.parse(myMusic.getUriImage())).placeholder(R.drawable.ic_song_default).into(imSong);

            // The currently playing song shows the equalizer animation instead of its duration
            int idx = -1;
            // With no current song idx stays -1, which matches no position, so every row shows its
            // duration.
            if (MediaManagerService.myMusic != null) {
                // The index comes from Tracklist_Activity.listMyMusic, not this adapter's list, so
                // the highlight lands on the right row only when both lists share the same order.
                idx = CommonUtils.getIndexSong(MediaManagerService.myMusic, Tracklist_Activity.listMyMusic);
            }
            if (idx == pos) {
                // INVISIBLE keeps the duration's layout space so the row does not shift when the
                // equalizer appears.
                tvDurations.setVisibility(View.INVISIBLE);
                equalizer.setVisibility(View.VISIBLE);
                // Without a running service the equalizer is shown but its bars keep whatever
                // animation state they had.
                if (PlayMusicService.mediaManagerService == null){
                    return;
                }
                if (PlayMusicService.mediaManagerService.isPlay()) {
                    equalizer.animateBars();
                } else {
                    equalizer.stopBars();
                }
            } else {
                // Both visibilities are reset here because a recycled holder may have been the
                // highlighted row before.
                tvDurations.setVisibility(View.VISIBLE);
                equalizer.setVisibility(View.INVISIBLE);
            }
        }

    }

}
