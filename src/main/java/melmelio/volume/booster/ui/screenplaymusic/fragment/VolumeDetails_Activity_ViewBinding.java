/*
 * ButterKnife binding for VolumeDetails_Activity: it finds the five seek bars by id in the given
 * root and stores them in the activity's fields, and unbind sets them back to null. No listeners
 * are attached here; the activity adds its own.
 */
package melmelio.volume.booster.ui.screenplaymusic.fragment;

import android.view.View;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import melmelio.volume.booster.R;

public class VolumeDetails_Activity_ViewBinding implements Unbinder {
  private VolumeDetails_Activity target;

  public VolumeDetails_Activity_ViewBinding(VolumeDetails_Activity target) {
    // The decor view is the root of the whole window, so any view in the content layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  public VolumeDetails_Activity_ViewBinding(VolumeDetails_Activity target, View source) {
    this.target = target;

    // Throws if the id is missing or its view is not a SeekBar.
    target.seekbarAlarm = Utils.findRequiredViewAsType(source, R.id.seekbar_alarm, "field 'seekbarAlarm'", SeekBar.class);
    target.seekbarMedia = Utils.findRequiredViewAsType(source, R.id.seekbar_media, "field 'seekbarMedia'", SeekBar.class);
    target.seekbarNotify = Utils.findRequiredViewAsType(source, R.id.seekbar_notify, "field 'seekbarNotify'", SeekBar.class);
    target.seekbarRing = Utils.findRequiredViewAsType(source, R.id.seekbar_ring, "field 'seekbarRing'", SeekBar.class);
    target.seekbarSystem = Utils.findRequiredViewAsType(source, R.id.seekbar_system, "field 'seekbarSystem'", SeekBar.class);
  }

  @Override
  public void unbind() {
    VolumeDetails_Activity target = this.target;
    // A second unbind throws, since the first cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seekbarAlarm = null;
    target.seekbarMedia = null;
    target.seekbarNotify = null;
    target.seekbarRing = null;
    target.seekbarSystem = null;
  }
}
