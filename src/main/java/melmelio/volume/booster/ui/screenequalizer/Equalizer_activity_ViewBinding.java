/*
 * Binds an Equalizer_activity's two tab labels and its pager by ID using ButterKnife, and attaches
 * debouncing click listeners to the two tab rows that call onEqualizer and onBassBooster. unbind
 * nulls the fields and removes both listeners.
 */
package melmelio.volume.booster.ui.screenequalizer;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import melmelio.volume.booster.R;

public class Equalizer_activity_ViewBinding implements Unbinder {
  private Equalizer_activity target;

  private View view7f0a00fa;

  private View view7f0a00f8;

  @UiThread
  public Equalizer_activity_ViewBinding(Equalizer_activity target) {
    // Uses the decor view as the lookup root, which requires setContentView to have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Equalizer_activity_ViewBinding(final Equalizer_activity target, View source) {
    this.target = target;

    View view;
    target.tvBassBooster = Utils.findRequiredViewAsType(source, R.id.tv_bass_booster, "field 'tvBassBooster'", TextView.class);
    target.tvEqualizer = Utils.findRequiredViewAsType(source, R.id.tv_equalizer, "field 'tvEqualizer'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    // The tab rows have no field; they are found only to receive a click and are kept so unbind
    // can remove the listener.
    view = Utils.findRequiredView(source, R.id.ll_equalizer, "method 'onEqualizer'");
    view7f0a00fa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEqualizer();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bass_booster, "method 'onBassBooster'");
    view7f0a00f8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBassBooster();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Equalizer_activity target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBassBooster = null;
    target.tvEqualizer = null;
    target.viewPager = null;

    view7f0a00fa.setOnClickListener(null);
    view7f0a00fa = null;
    view7f0a00f8.setOnClickListener(null);
    view7f0a00f8 = null;
  }
}
