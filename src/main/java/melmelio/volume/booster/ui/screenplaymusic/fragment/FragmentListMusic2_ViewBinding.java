/*
 * ButterKnife binding for FragmentListMusic2: the constructor looks up each required view in
 * source by id, stores it in the fragment's field and routes loSort clicks to sort(). unbind
 * clears those fields and the click listener.
 */
package melmelio.volume.booster.ui.screenplaymusic.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import melmelio.volume.booster.R;

public class FragmentListMusic2_ViewBinding implements Unbinder {
  private FragmentListMusic2 target;

  /**
   * Kept so unbind can detach the click listener from loSort.
   */
  private View view7f0a0103;

  public FragmentListMusic2_ViewBinding(final FragmentListMusic2 target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks the id; the message names the field and method it feeds.
    view = Utils.findRequiredView(source, R.id.loSort, "field 'loSort' and method 'sort'");
    target.loSort = view;
    view7f0a0103 = view;
    // The debouncing listener drops repeat clicks that arrive before the first is handled, so a
    // double tap opens one menu.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sort();
      }
    });
    target.lvSong = Utils.findRequiredViewAsType(source, R.id.cRecyclerView, "field 'lvSong'", RecyclerView.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tvPosition, "field 'tvPosition'", TextView.class);
    target.tvSort = Utils.findRequiredViewAsType(source, R.id.tvSort, "field 'tvSort'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentListMusic2 target = this.target;
    // A second unbind throws, since the first cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loSort = null;
    target.lvSong = null;
    target.tvPosition = null;
    target.tvSort = null;

    view7f0a0103.setOnClickListener(null);
    view7f0a0103 = null;
  }
}
