/*
 * Looks up each of the activity's bound views by id, stores it in the matching field, and clears
 * them all on unbind. No click handlers are wired here, because the OK button gets its listener in
 * initViews.
 */
package melmelio.volume.booster.ui.screenbooster.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import melmelio.volume.booster.R;

public class BoostShortCutActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is what makes a second unbind throw.
   */
  private BoostShortCutActivity target;

  /**
   * Binds against the window's decor view, so setContentView must already have run, as onCreate
   * does before binding.
   */
  public BoostShortCutActivity_ViewBinding(BoostShortCutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BoostShortCutActivity_ViewBinding(BoostShortCutActivity target, View source) {
    this.target = target;

    // Every lookup is required: a layout missing any of these ids fails with an exception here, so
    // initViews gets no null view fields.
    target.ivAlarm = Utils.findRequiredViewAsType(source, R.id.iv_alarm, "field 'ivAlarm'", ImageView.class);
    target.ivMedia = Utils.findRequiredViewAsType(source, R.id.iv_media, "field 'ivMedia'", ImageView.class);
    target.ivNotify = Utils.findRequiredViewAsType(source, R.id.iv_notify, "field 'ivNotify'", ImageView.class);
    target.ivPhone = Utils.findRequiredViewAsType(source, R.id.iv_phone, "field 'ivPhone'", ImageView.class);
    target.ivRotate = Utils.findRequiredViewAsType(source, R.id.iv_rotate, "field 'ivRotate'", ImageView.class);
    target.layoutAnimContainer = Utils.findRequiredViewAsType(source, R.id.layout_anim_container, "field 'layoutAnimContainer'", RelativeLayout.class);
    target.loBoosted = Utils.findRequiredViewAsType(source, R.id.lo_boosted, "field 'loBoosted'", ScrollView.class);
    target.loEffect = Utils.findRequiredViewAsType(source, R.id.lo_effect, "field 'loEffect'", LinearLayout.class);
    target.loFunction = Utils.findRequiredViewAsType(source, R.id.lo_funtion, "field 'loFunction'", LinearLayout.class);
    target.loVolumeEffect = Utils.findRequiredViewAsType(source, R.id.lo_volume_effect, "field 'loVolumeEffect'", RelativeLayout.class);
    target.tvEqualizer = Utils.findRequiredViewAsType(source, R.id.activated_equalizer, "field 'tvEqualizer'", TextView.class);
    target.tvFunction = Utils.findRequiredViewAsType(source, R.id.tv_funtion, "field 'tvFunction'", TextView.class);
    target.tvOke = Utils.findRequiredViewAsType(source, R.id.boost_shortcut__tv_ok, "field 'tvOke'", TextView.class);
    target.tvPercent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tvPercent'", TextView.class);
    target.tvVisualizer = Utils.findRequiredViewAsType(source, R.id.activated_visualizer, "field 'tvVisualizer'", TextView.class);
  }

  @Override
  public void unbind() {
    BoostShortCutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the references to the view tree. The animator, handler and sound
    // are left alone here, and onDestroy stops the animator and the handler.
    target.ivAlarm = null;
    target.ivMedia = null;
    target.ivNotify = null;
    target.ivPhone = null;
    target.ivRotate = null;
    target.layoutAnimContainer = null;
    target.loBoosted = null;
    target.loEffect = null;
    target.loFunction = null;
    target.loVolumeEffect = null;
    target.tvEqualizer = null;
    target.tvFunction = null;
    target.tvOke = null;
    target.tvPercent = null;
    target.tvVisualizer = null;
  }
}
