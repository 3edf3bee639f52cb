/*
 * Binds DialogTipEqualizer's rcvEqualizer field and routes clicks on the layout view to
 * onLayout(). By default it searches the dialog window's decor view. Clicks pass through a
 * DebouncingOnClickListener. unbind() nulls the field, removes the listener and throws on a second
 * call.
 */
package melmelio.volume.booster.ui.screenequalizer.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import melmelio.volume.booster.R;
import melmelio.volume.booster.customview.CustomRecyclerView;

public class DialogTipEqualizer_ViewBinding implements Unbinder {
    private DialogTipEqualizer target;
    private View layoutView;

    public DialogTipEqualizer_ViewBinding(DialogTipEqualizer target) {
        this(target, target.getWindow().getDecorView());
    }

    public DialogTipEqualizer_ViewBinding(DialogTipEqualizer target, View source) {
        this.target = target;

        // Throws if rcv_equalizer is missing or is not a CustomRecyclerView. The field is assigned
        // directly, which is why it cannot be private in the dialog.
        target.rcvEqualizer = Utils.findRequiredViewAsType(source, R.id.rcv_equalizer, "field 'rcvEqualizer'", CustomRecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.layout, "method 'onLayout'");
        this.layoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLayout();
            }
        });
    }

    @Override
    public void unbind() {
        DialogTipEqualizer target = this.target;
        if (target == null) {
            // The target is null only after an earlier unbind, so repeating the call fails here.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            // After this the dialog's rcvEqualizer is null, so its list code must not run once
            // unbound.
            target.rcvEqualizer = null;
            this.layoutView.setOnClickListener(null);
            this.layoutView = null;
        }
    }
}
