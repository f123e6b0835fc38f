/*
 * Shows top-navigation entries as rows with a title and an icon, loading the icon through
 * Universal Image Loader. It can cap how many rows appear, and it forwards taps to the listener
 * held by the base adapter.
 */
package app.cloud.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cj.yun.zhushan.R;
import com.drabetro.cloud.entities.TopNavListEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

public class TopEntranceAdapter extends BaseRecyclerViewAdapter<TopNavListEntity.TopNavEntity> {
    /**
     * Cap on the number of visible rows. Integer.MAX_VALUE means no cap until setShowCount is
     * called.
     */
    private int showCount = Integer.MAX_VALUE;

    public void setShowCount(int showCount) {
        this.showCount = showCount;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // With showCount 8 and 12 entries, 8 rows show; with 5 entries, 5 rows show. Only the
        // first showCount entries are ever bound.
        return Math.min(showCount, super.getItemCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_top_entrance, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is enough here.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        TopNavListEntity.TopNavEntity entity = list.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_entrance_title)).setText(entity.getTitle());
        ImageLoader.getInstance().displayImage(entity.getIcon(), (ImageView) holder.itemView.findViewById(R.id.iv_entrance_icon));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time rather than taken from the bind, so it follows
                // later moves. setOnItemClickListener must have been called before any tap.
                onItemClickListener.onItemClick(view, holder.getAdapterPosition());
            }
        });
    }
}
