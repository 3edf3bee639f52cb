/*
 * Runs a three-page how-to-use walkthrough. onCreate sets the layout, finds the views, fills a
 * ViewPager with the three discover fragments and links a circle indicator, then installs the
 * listeners. Page changes swap the skip and lets-go buttons, and either button closes the screen
 * through MusicActivity's finish, which also plays the exit animation.
 */
package melmelio.volume.booster.ui.screendiscover;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import melmelio.volume.booster.R;
import melmelio.volume.booster.adapter.CustomPagerAdapter;
import melmelio.volume.booster.ui.screenequalizer.MusicActivity;

import me.relex.circleindicator.CircleIndicator;

public class HowToUseActivity extends MusicActivity implements View.OnClickListener {
    private ViewPager viewPager;
    private CircleIndicator indicator;
    private CustomPagerAdapter customPagerAdapter;
    public TextView tvSkip, tvLetsGo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discover_app);
        // The order of initView, initData and initControl matters: the later steps use the views
        // that initView finds.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initView();
        initData();
        initControl();
    }

    private void initControl() {
        tvSkip.setOnClickListener(this);
        tvLetsGo.setOnClickListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Positions 0 and 1 show only skip, and position 2, the last page, shows only
                // lets-go; this runs only on page changes, so the first page keeps the visibility
                // the layout gives it.
                if (position == 0 || position == 1) {
                    tvSkip.setVisibility(View.VISIBLE);
                    tvLetsGo.setVisibility(View.INVISIBLE);
                }
                if (position == 2) {
                    tvSkip.setVisibility(View.INVISIBLE);
                    tvLetsGo.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initData() {
        customPagerAdapter = new CustomPagerAdapter(getSupportFragmentManager());
        customPagerAdapter.addFragment(new FragmentDiscover1(), "");
        customPagerAdapter.addFragment(new FragmentDiscover2(), "");
        customPagerAdapter.addFragment(new FragmentDiscover3(), "");

        viewPager.setAdapter(customPagerAdapter);
        // A limit of 3 keeps all three pages alive, so swiping back does not recreate them.
        viewPager.setOffscreenPageLimit(3);
        // Attached after setAdapter so the indicator sees the filled adapter and its three pages.
        indicator.setViewPager(viewPager);
    }

    private void initView() {
        viewPager = findViewById(R.id.view_pager);
        indicator = findViewById(R.id.indicator);
        tvSkip = findViewById(R.id.tvSkip);
        tvLetsGo = findViewById(R.id.tvLetsgo);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvSkip:
                finish();
                break;
            case R.id.tvLetsgo:
                finish();
                break;
        }
    }
}
