/*
 * Full-screen settings screen. Four views are bound through ButterKnife, and one onClick switch
 * routes their clicks. The shortcut row calls the inherited addIconVolume, the Discover row opens
 * HowToUseActivity, and the back icon finishes the screen. A system back press also sets
 * Equalizer_activity.opationbackfb.
 */
package melmelio.volume.booster.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import melmelio.volume.booster.R;
import melmelio.volume.booster.ui.screendiscover.HowToUseActivity;
import melmelio.volume.booster.ui.screenequalizer.Equalizer_activity;
import melmelio.volume.booster.ui.screenequalizer.MusicActivity;

public class SettingAppActivity extends MusicActivity implements View.OnClickListener {

    @BindView(R.id.imBack)
    ImageView imBack;
    @BindView(R.id.lo_Discover)
    LinearLayout loDiscover;
    @BindView(R.id.lo_FloatBtn)
    LinearLayout loFloatBtn;
    @BindView(R.id.lo_shorcut)
    LinearLayout loShorCut;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_settings_app);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Must follow setContentView. The generated binding looks the views up in the inflated
        // layout and throws if any is missing.
        ButterKnife.bind(this);
        initView();
        initData();
        initControl();

    }

    /**
     * Every row shares this activity as its listener, so behaviour per view is chosen solely by
     * the id switch in onClick.
     */
    private void initControl() {
        loShorCut.setOnClickListener(this);
        loFloatBtn.setOnClickListener(this);
        loDiscover.setOnClickListener(this);
        imBack.setOnClickListener(this);
    }

    private void initData() {
    }

    private void initView() {

    }


    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; an id with no case here gets no action.
        switch (v.getId()) {
            case R.id.lo_shorcut:
                addIconVolume();
                break;
            case R.id.lo_Discover:
                startActivity(new Intent(SettingAppActivity.this, HowToUseActivity.class));
                break;
            case R.id.imBack:
                // Finishing through the back icon does not set Equalizer_activity.opationbackfb;
                // only onBackPressed does.
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after super.onBackPressed(), which has already started finishing this activity.
        Equalizer_activity.opationbackfb = true;
    }
}
