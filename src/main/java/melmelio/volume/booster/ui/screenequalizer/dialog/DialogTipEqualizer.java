/*
 * Shows a list of EqualizerUtils entries in a CustomRecyclerView inside a dialog and reports the
 * tapped row to an OnSelectItems listener. Callers chain setData and setOnItemSelect before the
 * dialog is created, because onCreate builds the EqualizerControlAdapter from whatever list is set
 * at that moment. The touch listener then calls onSelectItems directly. Tapping the view with id
 * layout dismisses the dialog.
 */
package melmelio.volume.booster.ui.screenequalizer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import melmelio.volume.booster.R;
import melmelio.volume.booster.adapter.EqualizerControlAdapter;
import melmelio.volume.booster.customview.CustomRecyclerView;
import melmelio.volume.booster.utils.EqualizerUtils;
import melmelio.volume.booster.utils.RcvItemClickListener;

import java.util.ArrayList;

public class DialogTipEqualizer extends Dialog {
    @BindView(R.id.rcv_equalizer)
    CustomRecyclerView rcvEqualizer;

    /**
     * Starts as an empty list, so a dialog shown without setData builds its adapter over no
     * entries.
     */
    private ArrayList<EqualizerUtils> arrEqualizer = new ArrayList<>();
    private EqualizerControlAdapter adapter;
    public OnSelectItems onSelectItems;

    /**
     * Stores the caller's list reference. A call after onCreate does not reach the adapter that
     * was already built from the earlier list.
     */
    public DialogTipEqualizer setData(ArrayList<EqualizerUtils> arr) {
        this.arrEqualizer = arr;
        return this;
    }

    public DialogTipEqualizer setOnItemSelect(OnSelectItems listener) {
        this.onSelectItems = listener;
        return this;
    }

    public DialogTipEqualizer(Context context, int themeResId) {
        super(context, themeResId);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_equalizer_spiner);
        // Binding must follow setContentView so rcvEqualizer can be found. initViews and
        // initControl both rely on it being set.
        ButterKnife.bind(this);
        initViews();
        initControl();
    }

    private void initControl() {
        rcvEqualizer.addOnItemTouchListener(new RcvItemClickListener(getContext(), new RcvItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                onSelectItems.onSelectItems(position);
            }
        }));
    }

    private void initViews() {
        adapter = new EqualizerControlAdapter(getContext(), arrEqualizer);
        rcvEqualizer.setAdapter(adapter);
    }

    public interface OnSelectItems {
        void onSelectItems(int position);
    }

    @OnClick(R.id.layout)
    public void onLayout() {
        dismiss();
    }
}
