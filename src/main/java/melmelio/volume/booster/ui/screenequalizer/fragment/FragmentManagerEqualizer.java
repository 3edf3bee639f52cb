package melmelio.volume.booster.ui.screenequalizer.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.db.chart.model.LineSet;
import com.db.chart.view.AxisController;
import com.db.chart.view.ChartView;

import melmelio.volume.booster.R;
import melmelio.volume.booster.customview.CustomSeekBarView;
import melmelio.volume.booster.ui.Application;
import melmelio.volume.booster.ui.screenequalizer.Equalizer_activity;
import melmelio.volume.booster.ui.screenequalizer.LevelModel;
import melmelio.volume.booster.ui.screenequalizer.MusicActivity;
import melmelio.volume.booster.ui.screenequalizer.dialog.DialogTipEqualizer;
import melmelio.volume.booster.utils.EqualizerUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Equalizer page: five band sliders with their levels in dB, a chart of the levels, two preset
 * pickers and the on/off switch. Every change of the levels is saved into the hosting
 * MusicActivity's LevelModel and pushed to the live equalizer when one is registered.
 */
public class FragmentManagerEqualizer extends Fragment {
    /**
     * Band levels run from -MAX_LEVEL to MAX_LEVEL millibels; a slider's progress is its level
     * plus MAX_LEVEL, since SeekBar counts from 0.
     */
    private static final int MAX_LEVEL = 1500;

    @BindView(R.id.chart_view)
    ChartView chartView;
    @BindView(R.id.iv_switch)
    ImageView ivSwitch;
    @BindView(R.id.ll_coasting)
    LinearLayout llCoasting;
    @BindView(R.id.seekbar_50hz)
    CustomSeekBarView seekBarBand1;
    @BindView(R.id.seekbar_130hz)
    CustomSeekBarView seekBarBand2;
    @BindView(R.id.seekbar_320hz)
    CustomSeekBarView seekBarBand3;
    @BindView(R.id.seekbar_800hz)
    CustomSeekBarView seekBarBand4;
    @BindView(R.id.seekbar_2khz)
    CustomSeekBarView seekBarBand5;
    @BindView(R.id.spinner)
    Spinner spinner;
    @BindView(R.id.sw_equalizer)
    Switch swEqualizer;
    @BindView(R.id.tv_50hz)
    TextView tvBand1;
    @BindView(R.id.tv_130hz)
    TextView tvBand2;
    @BindView(R.id.tv_320hz)
    TextView tvBand3;
    @BindView(R.id.tv_800hz)
    TextView tvBand4;
    @BindView(R.id.tv_2khz)
    TextView tvBand5;
    @BindView(R.id.tv_fre_band_1)
    TextView tvFrequency1;
    @BindView(R.id.tv_fre_band_2)
    TextView tvFrequency2;
    @BindView(R.id.tv_fre_band_3)
    TextView tvFrequency3;
    @BindView(R.id.tv_fre_band_4)
    TextView tvFrequency4;
    @BindView(R.id.tv_fre_band_5)
    TextView tvFrequency5;
    @BindView(R.id.tv_options)
    TextView tvOptions;

    private LevelModel levelModel;
    private ArrayList<EqualizerUtils> presets;
    private CustomSeekBarView[] seekBars;
    private TextView[] tvBands;
    /**
     * The spinner position whose preset was last applied; the spinner starts at 0.
     */
    private int spinnerPosition;

    public FragmentManagerEqualizer() {
    }

    /**
     * The arguments bundle is empty, but attaching it keeps the fragment recreatable by the
     * framework through the no-arg constructor.
     */
    public static FragmentManagerEqualizer newInstance() {
        Bundle args = new Bundle();
        FragmentManagerEqualizer fragment = new FragmentManagerEqualizer();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_equalizer_app, container, false);
        // Binds the views and the @OnClick methods; every field below is null until this runs.
        ButterKnife.bind(this, view);
        // Views are filled before listeners are attached, so showing the saved levels does not
        // save or push them again.
        initViews();
        initControl();
        return view;
    }

    private void initViews() {
        // Array order is band order and must match LevelModel's indexes: seekBars[0] shows
        // getBand(0).
        seekBars = new CustomSeekBarView[]{seekBarBand1, seekBarBand2, seekBarBand3, seekBarBand4, seekBarBand5};
        tvBands = new TextView[]{tvBand1, tvBand2, tvBand3, tvBand4, tvBand5};
        // The activity's own model is changed in place, so it always holds the levels shown here.
        levelModel = ((MusicActivity) getActivity()).getLevelModel();
        presets = EqualizerUtils.getPresets();
        for (CustomSeekBarView seekBar : seekBars) {
            // Max 3000: progress 0 is -1500 mB, 1500 is 0 dB, 3000 is +1500 mB.
            seekBar.setMax(2 * MAX_LEVEL);
        }
        // One unlabelled point per band on a line, the lowest level at the bottom, no axes.
        String[] labels = new String[seekBars.length];
        Arrays.fill(labels, "");
        // Starts at all zeros; showLevels replaces these with the model's levels.
        chartView.addData(new LineSet(labels, new float[seekBars.length])
                .setColor(Color.parseColor("#FFC107"))
                .setThickness(4 * getResources().getDisplayMetrics().density));
        // The chart spans the same -1500 to 1500 mB as the sliders, so a point sits as high as its
        // slider's thumb.
        chartView.setAxisBorderValues(-MAX_LEVEL, MAX_LEVEL, MAX_LEVEL)
                .setXLabels(AxisController.LabelPosition.NONE)
                .setYLabels(AxisController.LabelPosition.NONE)
                .setXAxis(false)
                .setYAxis(false);
        chartView.show();
        showLevels();
        // Off by default until the switch has been used once.
        swEqualizer.setChecked(Application.getSharedPreferences().getBoolean("equalizer_turn", false));
        ArrayList<String> names = new ArrayList<>();
        for (EqualizerUtils preset : presets) {
            names.add(preset.getName());
        }
        // Names are added in preset order, so a spinner position indexes presets directly.
        spinner.setAdapter(new ArrayAdapter<>(getActivity(),
                R.layout.item_text_spinner_app, R.id.tv_text_items, names));
    }

    private void initControl() {
        for (int i = 0; i < seekBars.length; i++) {
            final int band = i;
            seekBars[i].setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Progress 2000 gives a level of 500 mB, shown as "5 dB".
                    short level = (short) (progress - MAX_LEVEL);
                    // showLevels moves the sliders to levels already in the model; only a new
                    // level is applied.
                    if (level != levelModel.getBand(band)) {
                        levelModel.setBand(band, level);
                        onLevelsChanged();
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        }

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner reports its initial position by itself once laid out, and never
                // reports a re-pick of the shown position, so only a changed position is the
                // user's pick.
                if (position != spinnerPosition) {
                    // Set before applying, so a later report of the same position is ignored.
                    spinnerPosition = position;
                    applyPreset(presets.get(position));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @OnClick(R.id.btn_options)
    public void onOptions() {
        // Full-screen dialog with a translucent background and no title bar.
        final DialogTipEqualizer dialog = new DialogTipEqualizer(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setData(presets).setOnItemSelect(new DialogTipEqualizer.OnSelectItems() {
            @Override
            public void onSelectItems(int position) {
                // The spinner and spinnerPosition are left as they were; only tvOptions shows this
                // pick.
                applyPreset(presets.get(position));
                tvOptions.setText(presets.get(position).getName());
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @OnClick(R.id.ll_coasting)
    public void onClickCoasting() {
        // The whole row is the tap target; this opens the spinner's list as if the spinner itself
        // were tapped.
        spinner.performClick();
    }

    @OnClick(R.id.iv_switch)
    public void onSwitch() {
        // The image is the tap target; the switch holds the state, and the new state is read back
        // from it.
        swEqualizer.setChecked(!swEqualizer.isChecked());
        Application.getEditor().putBoolean("equalizer_turn", swEqualizer.isChecked()).commit();
        // The player reads "equalizer_turn" whenever it is handed levels, so pushing them turns
        // its equalizer on or off at once.
        pushLevels();
    }

    private void applyPreset(EqualizerUtils preset) {
        // Each preset holds five levels, one per band of LevelModel; an array with more would
        // throw in setBand.
        short[] levels = preset.getLevels();
        for (int i = 0; i < levels.length; i++) {
            levelModel.setBand(i, levels[i]);
        }
        onLevelsChanged();
    }

    /**
     * Saves the model, shows it and hands it to the live equalizer.
     */
    private void onLevelsChanged() {
        // The whole model is saved on every change, so the stored JSON always carries all five
        // bands.
        Application.getEditor().putString(MusicActivity.EQUALIZER_CUSTOM,
                Application.getGson().toJson(levelModel)).commit();
        showLevels();
        pushLevels();
    }

    private void showLevels() {
        float[] values = new float[seekBars.length];
        for (int i = 0; i < seekBars.length; i++) {
            short level = levelModel.getBand(i);
            // Fires each slider's listener with fromUser false; the level check in initControl
            // turns these calls into no-ops.
            seekBars[i].setProgress(level + MAX_LEVEL);
            // Millibels to whole dB, rounding half up: 500 gives "5 dB", -250 gives "-2 dB".
            tvBands[i].setText(Math.round(level / 100f) + " dB");
            values[i] = level;
        }
        // Dataset 0 is the only line, added in initViews.
        chartView.updateValues(0, values);
        chartView.notifyDataUpdate();
    }

    private void pushLevels() {
        // With no equalizer registered nothing is pushed; the change is still saved.
        if (Equalizer_activity.onChangeEqualizer != null) {
            Equalizer_activity.onChangeEqualizer.changeEqualizer(levelModel.getBand1(), levelModel.getBand2(),
                    levelModel.getBand3(), levelModel.getBand4(), levelModel.getBand5());
        }
    }
}
