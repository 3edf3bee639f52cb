/*
 * ButterKnife view binding for SettingAppActivity. It finds four required views by id under a
 * source view and assigns them to the activity's fields, and unbind nulls those fields again.
 */
package melmelio.volume.booster.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import melmelio.volume.booster.R;

public class SettingAppActivity_ViewBinding implements Unbinder {
  private SettingAppActivity target;

  public SettingAppActivity_ViewBinding(SettingAppActivity target) {
    // With no explicit source, the window's decor view is the root searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  public SettingAppActivity_ViewBinding(SettingAppActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.imBack = Utils.findRequiredViewAsType(source, R.id.imBack, "field 'imBack'", ImageView.class);
    target.loDiscover = Utils.findRequiredViewAsType(source, R.id.lo_Discover, "field 'loDiscover'", LinearLayout.class);
    target.loFloatBtn = Utils.findRequiredViewAsType(source, R.id.lo_FloatBtn, "field 'loFloatBtn'", LinearLayout.class);
    target.loShorCut = Utils.findRequiredViewAsType(source, R.id.lo_shorcut, "field 'loShorCut'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SettingAppActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBack = null;
    target.loDiscover = null;
    target.loFloatBtn = null;
    target.loShorCut = null;
  }
}
