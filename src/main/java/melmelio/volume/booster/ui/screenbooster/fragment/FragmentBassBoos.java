/*
 * Lets the user set bass strength, 3D virtualizer strength and a reverb preset, saving each in
 * shared preferences and pushing it live to the equalizer listener held statically by
 * Equalizer_activity when one is set. onCreateView binds the views, restores saved values into the
 * controls with initViews, and only then attaches the change listeners in initControl. Bass and
 * virtualizer are stored as (progress + 1) times (1000 / max progress). Reverb is stored as the
 * spinner position and mapped to a PresetReverb constant by its label text.
 */
package melmelio.volume.booster.ui.screenbooster.fragment;

import android.media.audiofx.PresetReverb;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import melmelio.volume.booster.R;
import melmelio.volume.booster.customview.CustomTextAnalogView;
import melmelio.volume.booster.ui.Application;
import melmelio.volume.booster.ui.screenequalizer.Equalizer_activity;

public class FragmentBassBoos extends Fragment {
    @BindView(R.id.analog_bass)
    CustomTextAnalogView bassController;
    @BindView(R.id.spinner_reverb)
    Spinner spinnerReverse;
    @BindView(R.id.tv_reverb_value)
    TextView tvReverseValue;
    /**
     * Drives the virtualizer strength, using the same scaling and storage pattern as the bass
     * control.
     */
    @BindView(R.id.analog_3d)
    CustomTextAnalogView mCustomTextAnalogView3D;

    public FragmentBassBoos() {
    }

    /**
     * The arguments bundle is empty, and nothing in this class reads it.
     */
    public static FragmentBassBoos newInstance() {
        Bundle args = new Bundle();
        FragmentBassBoos fragment = new FragmentBassBoos();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bass_booster_app, container, false);
        ButterKnife.bind(this, view);
        // initViews runs before initControl, so restoring the bass and 3D progress happens before
        // their listeners exist and does not re-save or re-send those values.
        initViews();
        initControl();
        return view;
    }

    @OnClick(R.id.ll_reverb)
    public void onSelectReverb() {
        // The whole reverb row is clickable, and a tap on it opens the spinner's dropdown as
        // though the spinner itself were tapped.
        spinnerReverse.performClick();
    }

    private void initControl() {
        bassController.setOnProgressChangedListener(new CustomTextAnalogView.onProgressChangedListener() {
            @Override
            public void onProgressChanged(int progress) {
                Log.e("Bass", progress + "");
                // Scaling example with a max progress of 100: the step is 1000 / 100 = 10, so
                // progress 0 stores 10 and progress 99 stores 1000. With a max of 15 the integer
                // step is 66, and progress 14 stores 990. The +1 keeps every stored value at least
                // one step, so 0 can stand for never saved.
                try {
                    // Saved first, even when no equalizer is listening or it fails, so the value
                    // is applied next time; commit writes synchronously.
                    Application.getEditor().putInt("bass_boost", (progress + 1)
                            * (1000 / bassController.getMaxProgress())).commit();
                    if (Equalizer_activity.onChangeEqualizer != null) {
                        // Sends the same scaled value that was just stored, so the live effect and
                        // the saved value agree.
                        Equalizer_activity.onChangeEqualizer.changeBass((progress + 1)
                                * (1000 / bassController.getMaxProgress()));
                    }
                } catch (Exception ex) {
                    // An exception is only printed, so the control keeps its new position even if
                    // nothing was saved or sent.
                    ex.printStackTrace();
                }
            }
        });

        mCustomTextAnalogView3D.setOnProgressChangedListener(new CustomTextAnalogView.onProgressChangedListener() {
            @Override
            public void onProgressChanged(int progress) {
                Log.e("Virtualizer", progress + "");
                try {
                    // Stored under "virtualizer" with the same (progress + 1) × (1000 / max)
                    // scaling as bass, which initViews inverts on the next start.
                    Application.getEditor().putInt("virtualizer", (progress + 1)
                            * (1000 / mCustomTextAnalogView3D.getMaxProgress())).commit();
                    if (Equalizer_activity.onChangeEqualizer != null) {
                        Equalizer_activity.onChangeEqualizer.changeVirtualizer((progress + 1)
                                * (1000 / mCustomTextAnalogView3D.getMaxProgress()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        spinnerReverse.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The row's text view mirrors the chosen label.
                tvReverseValue.setText(spinnerReverse.getItemAtPosition(position).toString());
                // Matching is on the label text from R.array.reverb. A label that equals none of
                // these English strings sends no preset, though its position is still saved below.
                switch (spinnerReverse.getItemAtPosition(position).toString()) {
                    case "None":
                        if (Equalizer_activity.onChangeEqualizer != null) {
                            Equalizer_activity.onChangeEqualizer.changeReverb(PresetReverb.PRESET_NONE);
                        }
                        break;
                    case "Small Room":
                        if (Equalizer_activity.onChangeEqualizer != null) {
                            Equalizer_activity.onChangeEqualizer.changeReverb(PresetReverb.PRESET_SMALLROOM);
                        }
                        break;

                    case "Medium Room":
                        if (Equalizer_activity.onChangeEqualizer != null) {
                            Equalizer_activity.onChangeEqualizer.changeReverb(PresetReverb.PRESET_MEDIUMROOM);
                        }
                        break;

                    case "Large Room":
                        if (Equalizer_activity.onChangeEqualizer != null) {
                            Equalizer_activity.onChangeEqualizer.changeReverb(PresetReverb.PRESET_LARGEROOM);
                        }
                        break;

                    case "Medium Hall":
                        if (Equalizer_activity.onChangeEqualizer != null) {
                            Equalizer_activity.onChangeEqualizer.changeReverb(PresetReverb.PRESET_MEDIUMHALL);
                        }
                        break;

                    case "Large Hall":
                        if (Equalizer_activity.onChangeEqualizer != null) {
                            Equalizer_activity.onChangeEqualizer.changeReverb(PresetReverb.PRESET_LARGEHALL);
                        }
                        break;

                    case "Plate":
                        if (Equalizer_activity.onChangeEqualizer != null) {
                            Equalizer_activity.onChangeEqualizer.changeReverb(PresetReverb.PRESET_PLATE);
                        }
                        break;

                }
                // The position, not the preset constant, is what gets stored, and initViews feeds
                // it back to setSelection, so reordering the array changes what a saved value
                // means.
                Application.getEditor().putInt("reverb", position).commit();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void initViews() {
        // The spinner lists R.array.reverb using a custom row layout whose text view is
        // tv_text_items.
        spinnerReverse.setAdapter(new ArrayAdapter(getActivity(),
                R.layout.item_text_spinner_app, R.id.tv_text_items,
                getResources().getStringArray(R.array.reverb)));
        spinnerReverse.setSelection(0);
        // The saved position defaults to 0, the first entry, when nothing has been stored.
        spinnerReverse.setSelection(Application.getSharedPreferences().getInt("reverb", 0));
        // A stored 0 marks an unsaved value, since a saved one is at least one step. In that case
        // the control keeps its own default.
        int bassStrength = Application.getSharedPreferences().getInt("bass_boost", 0);
        if (bassStrength != 0) {
            // Inverts the saving formula: with a max of 100, a stored 1000 gives 1000 / 10 − 1 =
            // 99. The step must be nonzero, which needs a max progress from 1 to 1000.
            bassController.setProgress(bassStrength
                    / (1000 / bassController.getMaxProgress()) - 1);
        }
        int virtualizerStrength = Application.getSharedPreferences().getInt("virtualizer", 0);
        if (virtualizerStrength != 0) {
            mCustomTextAnalogView3D.setProgress(virtualizerStrength
                    / (1000 / mCustomTextAnalogView3D.getMaxProgress()) - 1);
        }
    }
}
