/*
 * Hosts the equalizer screen: a ViewPager holding an equalizer fragment and a bass-boost fragment,
 * with two tab labels whose text turns yellow for the selected page and white for the other.
 * Tapping either tab row moves the pager, and swiping updates the colours through the page
 * listener. On first entry it shows a guide dialog unless a setting named "guide equalizer"
 * already exists. It also holds a static OnChangeEqualizer listener, shared by every instance,
 * through which equalizer, bass, virtualizer and reverb changes can be passed.
 */
package melmelio.volume.booster.ui.screenequalizer;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import melmelio.volume.booster.R;
import melmelio.volume.booster.adapter.CustomPagerAdapter;
import melmelio.volume.booster.ui.screenbooster.fragment.FragmentBassBoos;
import melmelio.volume.booster.ui.screenequalizer.dialog.DialogGuide;
import melmelio.volume.booster.ui.screenequalizer.fragment.FragmentManagerEqualizer;
import melmelio.volume.booster.utils.CommonUtils;

public class Equalizer_activity extends MusicActivity {
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tv_equalizer)
    TextView tvEqualizer;
    @BindView(R.id.tv_bass_booster)
    TextView tvBassBooster;
    private CustomPagerAdapter adapter;
    /**
     * Static flag set to true each time back is pressed; nothing in this class resets it.
     */
    public static boolean opationbackfb;

    /**
     * Static, so it outlives any single activity and keeps the last listener passed to
     * setOnChangeEqualizer until that listener is replaced.
     */
    public static OnChangeEqualizer onChangeEqualizer;

    public void askForPermission() {
        // Requests READ_EXTERNAL_STORAGE only when it is not yet granted, using request code 1 to
        // identify the result.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    1);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equalizer_activity);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // bind must follow setContentView so the @BindView IDs can be found, and it must come
        // before initViews, which uses viewPager and tvEqualizer.
        ButterKnife.bind(this);
        initViews();
        initControl();
        // A failure while reading the setting or showing the guide is printed and ignored, so the
        // screen still opens.
        try {
            showGuilde();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        adapter = new CustomPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(FragmentManagerEqualizer.newInstance(), "");
        adapter.addFragment(FragmentBassBoos.newInstance(), "");
        viewPager.setAdapter(adapter);
        // The page listener is only added later, in initControl, so this selection triggers no
        // colour change; the equalizer label is coloured by hand to match page 0.
        viewPager.setCurrentItem(0);
        tvEqualizer.setTextColor(getResources().getColor(R.color.colorYellow));
    }

    private void initControl() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        tvEqualizer.setTextColor(getResources().getColor(R.color.colorYellow));
                        tvBassBooster.setTextColor(getResources().getColor(R.color.colorWhite));
                        break;
                    case 1:
                        tvBassBooster.setTextColor(getResources().getColor(R.color.colorYellow));
                        tvEqualizer.setTextColor(getResources().getColor(R.color.colorWhite));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void showGuilde() throws Exception {
        // getSetting returning null means the key was never saved, and that is taken as a first
        // visit.
        if (CommonUtils.getSetting(this, "guide equalizer") == null) {
            new DialogGuide(this, android.R.style.Theme_Translucent_NoTitleBar).show();
        }
    }

    @OnClick(R.id.ll_equalizer)
    public void onEqualizer() {
        viewPager.setCurrentItem(0);
    }

    @OnClick(R.id.ll_bass_booster)
    public void onBassBooster() {
        viewPager.setCurrentItem(1);
    }
    public static OnChangeEqualizer getOnChangeEqualizer() {
        return onChangeEqualizer;
    }

    public static void setOnChangeEqualizer(OnChangeEqualizer onChangeEqualizer) {
        Equalizer_activity.onChangeEqualizer = onChangeEqualizer;
    }

    public interface OnChangeEqualizer{
        void changeEqualizer(short first, short second, short third, short fourth, short fifth);
        void changeBass(int level);
        void changeVirtualizer(int strength);
        void changeReverb(short level);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        opationbackfb = true;
    }
}
