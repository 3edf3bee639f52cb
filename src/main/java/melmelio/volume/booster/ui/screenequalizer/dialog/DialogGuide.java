/*
 * Shows a guide dialog built from the dialog_equalizer_app layout, whose btn_ads button only
 * closes it. Because dismiss() is overridden, closing the dialog also records a "guide equalizer"
 * SettingModel through CommonUtils.saveSettings.
 */
package melmelio.volume.booster.ui.screenequalizer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import melmelio.volume.booster.R;
import melmelio.volume.booster.models.SettingModel;
import melmelio.volume.booster.utils.CommonUtils;

public class DialogGuide extends Dialog {
    public DialogGuide(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_equalizer_app);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btn_ads)
    public void ads() {
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // This runs after super.dismiss(), so the record is written on every dismissal that goes
        // through this method, not only on the button tap.
        CommonUtils.saveSettings(getContext(), "guide equalizer", new SettingModel("guide equalizer"));
    }
}
