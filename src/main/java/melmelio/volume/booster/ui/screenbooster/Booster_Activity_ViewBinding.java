/*
 * ButterKnife binding for Booster_Activity. It looks up the boost button, four check icons, the
 * pulsing layout and the ring image, and attaches debounced click listeners that call the
 * activity's handlers from the boost button and the four rows. The clicked views are held here so
 * unbind can remove their listeners. unbind also nulls the activity's fields and throws if called
 * twice.
 */
package melmelio.volume.booster.ui.screenbooster;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import melmelio.volume.booster.R;

public class Booster_Activity_ViewBinding implements Unbinder {
  private Booster_Activity target;

  /**
   * Kept only so unbind can detach listeners; the four rows have no field in the activity.
   */
  private View btnBoosterView;
  private View rlNotifyView;
  private View rlPhoneView;
  private View rlMediaView;
  private View rlAlarmView;

  public Booster_Activity_ViewBinding(Booster_Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public Booster_Activity_ViewBinding(final Booster_Activity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the listener; the quoted text names both in the error
    // thrown when the view is missing.
    view = Utils.findRequiredView(source, R.id.btn_boost_now, "field 'btnBooster' and method 'boosterVolume'");
    // castView throws if the view found is not a Button.
    target.btnBooster = Utils.castView(view, R.id.btn_boost_now, "field 'btnBooster'", Button.class);
    btnBoosterView = view;
    // ButterKnife's debouncing listener suppresses clicks that arrive in quick succession, so a
    // fast double tap starts one boost instead of two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls through the final constructor parameter, not this.target, so the click still
        // reaches the activity after unbind has nulled the field.
        target.boosterVolume();
      }
    });
    target.ivCheckAlarm = Utils.findRequiredViewAsType(source, R.id.iv_check_alarm, "field 'ivCheckAlarm'", ImageView.class);
    target.ivCheckMedia = Utils.findRequiredViewAsType(source, R.id.iv_check_media, "field 'ivCheckMedia'", ImageView.class);
    target.ivCheckNotify = Utils.findRequiredViewAsType(source, R.id.iv_check_notify, "field 'ivCheckNotify'", ImageView.class);
    target.ivCheckPhone = Utils.findRequiredViewAsType(source, R.id.iv_check_phone, "field 'ivCheckPhone'", ImageView.class);
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'ivPlay'", RelativeLayout.class);
    target.ivRound = Utils.findRequiredViewAsType(source, R.id.iv_round, "field 'ivRound'", ImageView.class);
    // The rows are bound for their click methods only; no activity field receives them.
    view = Utils.findRequiredView(source, R.id.rl_media, "method 'checkMedia'");
    rlMediaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkMedia();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_notify, "method 'checkNotify'");
    rlNotifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkNotify();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_phone, "method 'checkPhone'");
    rlPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_alarm, "method 'checkAlarm'");
    rlAlarmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkAlarm();
      }
    });
  }

  @Override
  public void unbind() {
    Booster_Activity target = this.target;
    // Guards against a second unbind, whose view references below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBooster = null;
    target.ivCheckAlarm = null;
    target.ivCheckMedia = null;
    target.ivCheckNotify = null;
    target.ivCheckPhone = null;
    target.ivPlay = null;
    target.ivRound = null;

    // Removing listeners stops these views, through the anonymous listeners, from keeping the
    // activity reachable after unbind.
    btnBoosterView.setOnClickListener(null);
    btnBoosterView = null;
    rlMediaView.setOnClickListener(null);
    rlMediaView = null;
    rlNotifyView.setOnClickListener(null);
    rlNotifyView = null;
    rlPhoneView.setOnClickListener(null);
    rlPhoneView = null;
    rlAlarmView.setOnClickListener(null);
    rlAlarmView = null;
  }
}
