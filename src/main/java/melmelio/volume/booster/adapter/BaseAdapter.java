package melmelio.volume.booster.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView adapter base over a list of items. The list passed in is kept as is, not copied,
 * so changes made to it elsewhere show after a notify call.
 */
public abstract class BaseAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected Context context;
    protected List<T> list;
    protected LayoutInflater layoutInflater;

    public BaseAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Appends the items to the end of the list and notifies the inserted range.
     */
    public void addAll(List<T> items) {
        int start = list.size();
        list.addAll(items);
        // start is read before addAll, so it is the index of the first new item: 3 items plus 2
        // new gives notifyItemRangeInserted(3, 2).
        notifyItemRangeInserted(start, items.size());
    }

    /**
     * Throws IndexOutOfBoundsException outside 0 to getItemCount() - 1.
     */
    public T getItembyPostion(int position) {
        return list.get(position);
    }

    public List<T> getList() {
        return list;
    }
}
