/*
 * Pages hike responses into rows drawn by the shared HikeViewHolder: loaded items are bound, and
 * unloaded placeholders cleared so a recycled row drops the previous hike. Each holder keeps the
 * listener set when it was created. DIFF_CALLBACK matches items by identifier and compares
 * contents with equals.
 */
package ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DiffUtil;
import androidx.paging.PagedListAdapter;

import com.obvezo.cuneotrekking.R;
import com.obvezo.cuneotrekking.requests.responses.HikeResponse;

import listeners.HikeListListener;

public final class FavoriteAdapter extends PagedListAdapter<HikeResponse, RecyclerView.ViewHolder> {

    /**
     * Must be set before rows are created; existing holders keep the value they were given.
     */
    public HikeListListener listener;

    public FavoriteAdapter(DiffUtil.ItemCallback diffCallback) {
        super(diffCallback);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HikeViewHolder viewHolder = (HikeViewHolder) holder;
        HikeResponse item = getItem(position);
        if (item != null)
            viewHolder.bind(item);
        else viewHolder.clear();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_hike_list_item, parent, false);
        return new HikeViewHolder(itemView, listener);
    }

    public static final DiffUtil.ItemCallback DIFF_CALLBACK = new DiffUtil.ItemCallback() {
        @Override
        public boolean areContentsTheSame(Object oldItem, Object newItem) {
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areItemsTheSame(Object oldItem, Object newItem) {
            // Same identifier means the same hike, so a changed hike is updated in place rather
            // than replaced.
            return ((HikeResponse) oldItem).getIdentifier() == ((HikeResponse) newItem).getIdentifier();
        }
    };
}
