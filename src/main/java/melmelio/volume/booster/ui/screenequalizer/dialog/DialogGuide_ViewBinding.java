/*
 * Wires a DialogGuide's btn_ads view to its ads() method through a debouncing click listener. By
 * default it finds the view in the dialog window's decor view. unbind() removes the listener and
 * the references.
 */
package melmelio.volume.booster.ui.screenequalizer.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import melmelio.volume.booster.R;

public class DialogGuide_ViewBinding implements Unbinder {
    private DialogGuide target;
    private View btnAds;

    public DialogGuide_ViewBinding(DialogGuide target) {
        // The window and its content must already exist, so binding has to come after
        // setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public DialogGuide_ViewBinding(DialogGuide target, View source) {
        this.target = target;

        View view;
        // If btn_ads is missing this throws, and the given text names the method in the error.
        view = Utils.findRequiredView(source, R.id.btn_ads, "method 'ads'");
        this.btnAds = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.ads();
            }
        });
    }

    @Override
    public void unbind() {
        DialogGuide target = this.target;
        // A second unbind() finds target already null and throws instead of clearing again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            this.btnAds.setOnClickListener(null);
            this.btnAds = null;
        }
    }
}
