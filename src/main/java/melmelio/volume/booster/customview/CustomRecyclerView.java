/*
 * A RecyclerView that configures itself in every constructor as a vertical linear list with a
 * fixed size and the default item animator, so layouts need no extra setup code. Dividers are
 * optional and are added only when setDivider is called.
 */
package melmelio.volume.booster.customview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CustomRecyclerView extends RecyclerView {

    public CustomRecyclerView(@NonNull Context context) {
        super(context);
        init();
    }

    public CustomRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        setLayoutManager(new LinearLayoutManager(getContext()));
        // Tells RecyclerView that adapter changes never change its own size, letting it skip
        // resizing itself on item updates.
        setHasFixedSize(true);
        setItemAnimator(new DefaultItemAnimator());
    }

    public void setDivider() {
        // Each call adds one more decoration, so calling it twice draws dividers twice.
        addItemDecoration(new CustomTextDecorationView(getContext(), DividerItemDecoration.VERTICAL));
    }
}
