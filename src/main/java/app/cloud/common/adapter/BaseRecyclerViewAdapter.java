/*
 * Generic RecyclerView adapter base that holds the item list, a context and one item-click
 * callback. Subclasses create and bind the holders, and the row count follows the list.
 */
package app.cloud.common.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context context;
    protected List<T> list = new ArrayList<>();
    protected OnItemClickListener onItemClickListener;

    /**
     * The list is kept by reference, not copied, and every row is redrawn. It must not be null,
     * because getItemCount calls size on it.
     */
    public void setList(Context context, List<T> list) {
        this.context = context;
        this.list = list;
        notifyDataSetChanged();
    }

    public List<T> getList() {
        return list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
