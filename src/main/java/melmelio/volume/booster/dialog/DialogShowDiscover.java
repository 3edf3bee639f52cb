/*
 * Shows a guide dialog whose only button closes it. Any dismissal writes "guide" = true to the
 * "Pref" preferences, and Booster_Activity reads that key to decide whether to show the dialog at
 * all.
 */
package melmelio.volume.booster.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import melmelio.volume.booster.R;

public class DialogShowDiscover extends Dialog {

    Button btn_ads;

    private SharedPreferences sharedPreferences;

    private SharedPreferences.Editor editor;

    public DialogShowDiscover(Context context, int themeResId) {
        super(context, themeResId);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_boost_app);

        // Same "Pref" file that Application and Booster_Activity open, so the "guide" key written
        // here is the one they read.
        sharedPreferences = getContext().getSharedPreferences("Pref", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        btn_ads = findViewById(R.id.btn_ads);
        btn_ads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ads();
            }
        });


    }

    public void ads() {

        dismiss();

    }

    @Override
    public void dismiss() {
        super.dismiss();
        // This override runs on every dismiss path (the button, back, an outside touch). commit()
        // writes synchronously, so the flag is stored before the next read.
        editor.putBoolean("guide", true).commit();
    }
}
