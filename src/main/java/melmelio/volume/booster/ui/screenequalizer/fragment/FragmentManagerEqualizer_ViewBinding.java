/*
 * Binds a FragmentManagerEqualizer's view fields and click handlers to the views under a root
 * view, and later undoes that binding. The constructor looks up each required view by id and
 * stores it, cast to the right type, in the matching field of the target. It also attaches
 * debounced click listeners that forward to the target's onSwitch, onClickCoasting and onOptions.
 * The three clickable views are kept here so unbind can detach their listeners. unbind may run
 * only once: it drops the target, nulls every bound field and removes the listeners.
 */
package melmelio.volume.booster.ui.screenequalizer.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.db.chart.view.ChartView;

import melmelio.volume.booster.R;
import melmelio.volume.booster.customview.CustomSeekBarView;

public class FragmentManagerEqualizer_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value here means the bindings have already been cleared, which
   * unbind checks.
   */
  private FragmentManagerEqualizer target;

  /**
   * Kept only so unbind can remove the listener later without going back to the target's fields,
   * which unbind nulls first.
   */
  private View ivSwitchView;
  private View llCoastingView;
  private View btnOptionsView;

  public FragmentManagerEqualizer_ViewBinding(final FragmentManagerEqualizer target, View source) {
    this.target = target;

    View view;
    // Fails with an error naming the quoted field when the id is missing from source or the view
    // is not a ChartView, so a layout change surfaces at binding time.
    target.chartView = Utils.findRequiredViewAsType(source, R.id.chart_view, "field 'chartView'", ChartView.class);
    // One lookup serves both a field and a click method, so the raw view is found once, then cast
    // for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.iv_switch, "field 'ivSwitch' and method 'onSwitch'");
    target.ivSwitch = Utils.castView(view, R.id.iv_switch, "field 'ivSwitch'", ImageView.class);
    ivSwitchView = view;
    // ButterKnife's debouncing listener drops repeat clicks that arrive too close together, so a
    // double tap runs onSwitch once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSwitch();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_coasting, "field 'llCoasting' and method 'onClickCoasting'");
    target.llCoasting = Utils.castView(view, R.id.ll_coasting, "field 'llCoasting'", LinearLayout.class);
    llCoastingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickCoasting();
      }
    });
    // Bands map to ids by position: band 1 is the 50hz view and band 5 the 2khz view. tvBand and
    // tvFrequency below follow the same order.
    target.seekBarBand1 = Utils.findRequiredViewAsType(source, R.id.seekbar_50hz, "field 'seekBarBand1'", CustomSeekBarView.class);
    target.seekBarBand2 = Utils.findRequiredViewAsType(source, R.id.seekbar_130hz, "field 'seekBarBand2'", CustomSeekBarView.class);
    target.seekBarBand3 = Utils.findRequiredViewAsType(source, R.id.seekbar_320hz, "field 'seekBarBand3'", CustomSeekBarView.class);
    target.seekBarBand4 = Utils.findRequiredViewAsType(source, R.id.seekbar_800hz, "field 'seekBarBand4'", CustomSeekBarView.class);
    target.seekBarBand5 = Utils.findRequiredViewAsType(source, R.id.seekbar_2khz, "field 'seekBarBand5'", CustomSeekBarView.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
    target.swEqualizer = Utils.findRequiredViewAsType(source, R.id.sw_equalizer, "field 'swEqualizer'", Switch.class);
    target.tvBand1 = Utils.findRequiredViewAsType(source, R.id.tv_50hz, "field 'tvBand1'", TextView.class);
    target.tvBand2 = Utils.findRequiredViewAsType(source, R.id.tv_130hz, "field 'tvBand2'", TextView.class);
    target.tvBand3 = Utils.findRequiredViewAsType(source, R.id.tv_320hz, "field 'tvBand3'", TextView.class);
    target.tvBand4 = Utils.findRequiredViewAsType(source, R.id.tv_800hz, "field 'tvBand4'", TextView.class);
    target.tvBand5 = Utils.findRequiredViewAsType(source, R.id.tv_2khz, "field 'tvBand5'", TextView.class);
    target.tvFrequency1 = Utils.findRequiredViewAsType(source, R.id.tv_fre_band_1, "field 'tvFrequency1'", TextView.class);
    target.tvFrequency2 = Utils.findRequiredViewAsType(source, R.id.tv_fre_band_2, "field 'tvFrequency2'", TextView.class);
    target.tvFrequency3 = Utils.findRequiredViewAsType(source, R.id.tv_fre_band_3, "field 'tvFrequency3'", TextView.class);
    target.tvFrequency4 = Utils.findRequiredViewAsType(source, R.id.tv_fre_band_4, "field 'tvFrequency4'", TextView.class);
    target.tvFrequency5 = Utils.findRequiredViewAsType(source, R.id.tv_fre_band_5, "field 'tvFrequency5'", TextView.class);
    target.tvOptions = Utils.findRequiredViewAsType(source, R.id.tv_options, "field 'tvOptions'", TextView.class);
    // btn_options has no field on the target, only a click method, so btnOptionsView is the one
    // reference to it and is needed for unbind.
    view = Utils.findRequiredView(source, R.id.btn_options, "method 'onOptions'");
    btnOptionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onOptions();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local before this.target is cleared, so its fields can still be
    // nulled; a second call finds null and throws.
    FragmentManagerEqualizer target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the old view hierarchy from the fragment, so views outlived by
    // the fragment are not kept reachable.
    target.chartView = null;
    target.ivSwitch = null;
    target.llCoasting = null;
    target.seekBarBand1 = null;
    target.seekBarBand2 = null;
    target.seekBarBand3 = null;
    target.seekBarBand4 = null;
    target.seekBarBand5 = null;
    target.spinner = null;
    target.swEqualizer = null;
    target.tvBand1 = null;
    target.tvBand2 = null;
    target.tvBand3 = null;
    target.tvBand4 = null;
    target.tvBand5 = null;
    target.tvFrequency1 = null;
    target.tvFrequency2 = null;
    target.tvFrequency3 = null;
    target.tvFrequency4 = null;
    target.tvFrequency5 = null;
    target.tvOptions = null;

    // Removing listeners breaks the link from each view to its anonymous listener, which captures
    // the target.
    ivSwitchView.setOnClickListener(null);
    ivSwitchView = null;
    llCoastingView.setOnClickListener(null);
    llCoastingView = null;
    btnOptionsView.setOnClickListener(null);
    btnOptionsView = null;
  }
}
