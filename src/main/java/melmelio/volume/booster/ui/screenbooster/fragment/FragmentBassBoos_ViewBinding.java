/*
 * Connects a FragmentBassBoos to the views in its inflated layout. The constructor fills the four
 * view fields by id and routes clicks on the reverb row to onSelectReverb, and unbind undoes both.
 */
package melmelio.volume.booster.ui.screenbooster.fragment;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import melmelio.volume.booster.R;
import melmelio.volume.booster.customview.CustomTextAnalogView;

public class FragmentBassBoos_ViewBinding implements Unbinder {
  private FragmentBassBoos target;

  /**
   * Kept only so that unbind can detach the click listener set on it.
   */
  private View llReverbView;

  public FragmentBassBoos_ViewBinding(final FragmentBassBoos target, View source) {
    this.target = target;

    // Each lookup is required, so a layout missing one of these ids fails here instead of leaving
    // a null field.
    target.bassController = Utils.findRequiredViewAsType(source, R.id.analog_bass, "field 'bassController'", CustomTextAnalogView.class);
    target.mCustomTextAnalogView3D = Utils.findRequiredViewAsType(source, R.id.analog_3d, "field 'mCustomTextAnalogView3D'", CustomTextAnalogView.class);
    target.spinnerReverse = Utils.findRequiredViewAsType(source, R.id.spinner_reverb, "field 'spinnerReverse'", Spinner.class);
    target.tvReverseValue = Utils.findRequiredViewAsType(source, R.id.tv_reverb_value, "field 'tvReverseValue'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.ll_reverb, "method 'onSelectReverb'");
    llReverbView = view;
    // The debouncing listener drops rapid repeat clicks before they reach onSelectReverb.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSelectReverb();
      }
    });
  }

  @Override
  public void unbind() {
    FragmentBassBoos target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bassController = null;
    target.mCustomTextAnalogView3D = null;
    target.spinnerReverse = null;
    target.tvReverseValue = null;

    llReverbView.setOnClickListener(null);
    llReverbView = null;
  }
}
