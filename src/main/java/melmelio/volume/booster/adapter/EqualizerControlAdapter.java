/*
 * Shows equalizer presets as RecyclerView rows, each with an icon and the preset name. The adapter
 * inflates one row layout per holder and uses the inherited list and layoutInflater from
 * BaseAdapter. Binding passes the entry at each position to ViewHolder.bindData, which picks the
 * icon by matching the entry's name against fixed preset strings.
 */
package melmelio.volume.booster.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import melmelio.volume.booster.R;
import melmelio.volume.booster.utils.EqualizerUtils;

import java.util.List;

public class EqualizerControlAdapter extends BaseAdapter<EqualizerUtils, EqualizerControlAdapter.ViewHolder> {

    public EqualizerControlAdapter(Context context, List<EqualizerUtils> list) {
        super(context, list);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while passing parent
        // still gives the inflated root its layout params.
        return new ViewHolder(layoutInflater.inflate(R.layout.item_equalizer_app, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bindData(list.get(position));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivIcon;
        private TextView name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_items);
            name = itemView.findViewById(R.id.tv_equalizer);
        }

        /**
         * Views are reused across positions, so every field this sets must be set for every entry.
         */
        public void bindData(EqualizerUtils equalizerUtils) {

            // Matching is exact and case-sensitive, so "hip hop" or "Heavy metal" match no case,
            // and any name outside these ten cases sets no image.
            switch (equalizerUtils.getName()) {
                case "Normal":
                    ivIcon.setImageResource(R.drawable.ic_volume);
                    break;
                case "Classical":
                    ivIcon.setImageResource(R.drawable.ic_preset_classical);
                    break;
                case "Dance":
                    ivIcon.setImageResource(R.drawable.ic_preset_dance);
                    break;
                case "Flat":
                    ivIcon.setImageResource(R.drawable.ic_preset_flat);
                    break;
                case "Folk":
                    ivIcon.setImageResource(R.drawable.ic_preset_folk);
                    break;
                case "Heavy Metal":
                    ivIcon.setImageResource(R.drawable.ic_preset_heavy_metal);
                    break;
                case "Hip Hop":
                    ivIcon.setImageResource(R.drawable.ic_preset_hiphop);
                    break;
                case "Jazz":
                    ivIcon.setImageResource(R.drawable.ic_preset_jazz);
                    break;
                case "Pop":
                    ivIcon.setImageResource(R.drawable.ic_preset_pop);
                    break;
                case  "Rock":
                    ivIcon.setImageResource(R.drawable.ic_preset_rock);
                    break;
            }
            // A null name shows as empty text rather than the word "null".
            name.setText(equalizerUtils.getName() == null ? "" : equalizerUtils.getName());
        }
    }
}
