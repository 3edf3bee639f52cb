/*
 * Supplies the first how-to-use page: onCreateView inflates fragment_discover_one_app with
 * attachToRoot false, since the fragment framework attaches the returned view into container
 * itself.
 */
package melmelio.volume.booster.ui.screendiscover;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import melmelio.volume.booster.R;

public class FragmentDiscover1 extends Fragment {

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // Inflate the layout for this fragment
      return inflater.inflate(R.layout.fragment_discover_one_app, container, false);
  }
}
