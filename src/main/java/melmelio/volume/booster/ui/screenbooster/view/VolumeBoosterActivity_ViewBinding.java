/*
 * Connects a VolumeBoosterActivity to its layout using ButterKnife. The constructor finds each
 * required view by ID, casts it to the declared widget type and stores it in the activity's
 * fields. It also wires five clickable views to the activity's back, goToEqualizer, goToVisualizer
 * and addShortcut methods through debouncing listeners. Those clickable views are kept in this
 * object's own fields, so unbind can later remove their listeners and drop every reference,
 * leaving the activity's view fields null.
 */
package melmelio.volume.booster.ui.screenbooster.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import melmelio.volume.booster.R;

public class VolumeBoosterActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, and that is how a second unbind call is
   * detected.
   */
  private VolumeBoosterActivity target;

  /**
   * These view fields exist only so unbind can remove the listener installed on each one; each is
   * set in the constructor next to its listener and cleared in unbind.
   */
  private View view7f0a00c2;

  private View view7f0a0042;

  private View view7f0a0041;

  private View view7f0a0086;

  private View view7f0a0087;

  @UiThread
  public VolumeBoosterActivity_ViewBinding(VolumeBoosterActivity target) {
    // Searches from the window's decor view, so this constructor works only after the activity has
    // called setContentView; before that the required IDs are not found and the lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VolumeBoosterActivity_ViewBinding(final VolumeBoosterActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws if the ID is missing under source or the view is not
    // of the given class; the quoted description names the field in that error.
    target.Background1 = Utils.findRequiredViewAsType(source, R.id.Background1, "field 'Background1'", RelativeLayout.class);
    target.Background2 = Utils.findRequiredViewAsType(source, R.id.Background2, "field 'Background2'", RelativeLayout.class);
    // IDs that carry a click handler are first looked up as a plain View, then cast for the field,
    // remembered for unbind and given a listener; the local view variable is reused for each such
    // ID.
    view = Utils.findRequiredView(source, R.id.imBack, "field 'imBack' and method 'back'");
    target.imBack = Utils.castView(view, R.id.imBack, "field 'imBack'", ImageView.class);
    view7f0a00c2 = view;
    // DebouncingOnClickListener drops further clicks until the current one has been handled, so a
    // quick double tap calls back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.imBooted = Utils.findRequiredViewAsType(source, R.id.im_booted, "field 'imBooted'", ImageView.class);
    target.imBooted2 = Utils.findRequiredViewAsType(source, R.id.im_booted_2, "field 'imBooted2'", ImageView.class);
    target.ivAlarm = Utils.findRequiredViewAsType(source, R.id.iv_alarm, "field 'ivAlarm'", ImageView.class);
    target.ivMedia = Utils.findRequiredViewAsType(source, R.id.iv_media, "field 'ivMedia'", ImageView.class);
    target.ivNotify = Utils.findRequiredViewAsType(source, R.id.iv_notify, "field 'ivNotify'", ImageView.class);
    target.ivPhone = Utils.findRequiredViewAsType(source, R.id.iv_phone, "field 'ivPhone'", ImageView.class);
    target.layoutAnimContainer = Utils.findRequiredViewAsType(source, R.id.layout_anim_container, "field 'layoutAnimContainer'", RelativeLayout.class);
    target.layoutBoostingContainer = Utils.findRequiredViewAsType(source, R.id.layout_boosting_container, "field 'layoutBoostingContainer'", LinearLayout.class);
    target.loBoosted = Utils.findRequiredViewAsType(source, R.id.lo_boosted, "field 'loBoosted'", ScrollView.class);
    target.loBoosted1 = Utils.findRequiredViewAsType(source, R.id.lo_boosted1, "field 'loBoosted1'", LinearLayout.class);
    target.loEffect = Utils.findRequiredViewAsType(source, R.id.lo_effect, "field 'loEffect'", ConstraintLayout.class);
    target.loFunction = Utils.findRequiredViewAsType(source, R.id.lo_funtion, "field 'loFunction'", LinearLayout.class);
    // loShort1 and loShort2 are bound as plain View with no cast, so any widget type under these
    // IDs is accepted.
    target.loShort1 = Utils.findRequiredView(source, R.id.lo_shortcut_1, "field 'loShort1'");
    target.loShort2 = Utils.findRequiredView(source, R.id.lo_shortcut_2, "field 'loShort2'");
    target.tvDescriptionBoost = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescriptionBoost'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activated_equalizer, "field 'tvEqualizer' and method 'goToEqualizer'");
    target.tvEqualizer = Utils.castView(view, R.id.activated_equalizer, "field 'tvEqualizer'", TextView.class);
    view7f0a0041 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToEqualizer();
      }
    });
    target.tvFunction = Utils.findRequiredViewAsType(source, R.id.tv_funtion, "field 'tvFunction'", TextView.class);
    target.tvHasBoosted = Utils.findRequiredViewAsType(source, R.id.atv_boost_tv_midle, "field 'tvHasBoosted'", TextView.class);
    target.tvPercent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tvPercent'", TextView.class);
    target.tvPercentFinished = Utils.findRequiredViewAsType(source, R.id.atv_boost_percent, "field 'tvPercentFinished'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activated_visualizer, "field 'tvVisualizer' and method 'goToVisualizer'");
    target.tvVisualizer = Utils.castView(view, R.id.activated_visualizer, "field 'tvVisualizer'", TextView.class);
    view7f0a0042 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToVisualizer();
      }
    });
    // create_shortcut and create_shortcut_2 have no field in the activity; they are looked up only
    // for their click, and both call addShortcut, so either button does the same thing.
    view = Utils.findRequiredView(source, R.id.create_shortcut, "method 'addShortcut'");
    view7f0a0086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addShortcut();
      }
    });
    view = Utils.findRequiredView(source, R.id.create_shortcut_2, "method 'addShortcut'");
    view7f0a0087 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addShortcut();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VolumeBoosterActivity target = this.target;
    // A second unbind fails here instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.Background1 = null;
    target.Background2 = null;
    target.imBack = null;
    target.imBooted = null;
    target.imBooted2 = null;
    target.ivAlarm = null;
    target.ivMedia = null;
    target.ivNotify = null;
    target.ivPhone = null;
    target.layoutAnimContainer = null;
    target.layoutBoostingContainer = null;
    target.loBoosted = null;
    target.loBoosted1 = null;
    target.loEffect = null;
    target.loFunction = null;
    target.loShort1 = null;
    target.loShort2 = null;
    target.tvDescriptionBoost = null;
    target.tvEqualizer = null;
    target.tvFunction = null;
    target.tvHasBoosted = null;
    target.tvPercent = null;
    target.tvPercentFinished = null;
    target.tvVisualizer = null;

    // Removing each listener matters because the anonymous listeners hold the final target, so a
    // view that outlives the activity would otherwise keep it reachable.
    view7f0a00c2.setOnClickListener(null);
    view7f0a00c2 = null;
    view7f0a0041.setOnClickListener(null);
    view7f0a0041 = null;
    view7f0a0042.setOnClickListener(null);
    view7f0a0042 = null;
    view7f0a0086.setOnClickListener(null);
    view7f0a0086 = null;
    view7f0a0087.setOnClickListener(null);
    view7f0a0087 = null;
  }
}
