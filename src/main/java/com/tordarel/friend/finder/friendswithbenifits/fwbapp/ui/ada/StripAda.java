/*
 * Generic base for a horizontal strip of user cells. It holds the context and the caller's list,
 * inflates the layout id its subclass passes in, and delegates the filling of each cell to the
 * abstract bind. onBindViewHolder runs bind first; then, if a listener is set, it wires a click on
 * ic_img_ic_img that reports the holder's layout position. getItemCount reads mList directly, so
 * whoever changes the list must also notify the adapter.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ada;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tordarel.friend.finder.friendswithbenifits.fwbapp.R;

import java.util.List;

/**
 * A horizontal strip of users; the avatar (ic_img_ic_img) reports the click.
 */
public abstract class StripAda<T> extends RecyclerView.Adapter<StripAda.ViewHolder> {

    protected Context mContext;
    /**
     * Stored as given. Items added or removed by the caller show up only after the matching notify
     * call, and the list must not be null, since getItemCount calls size() on it.
     */
    protected List<T> mList;
    /**
     * Private, so subclasses cannot fire it; only onBindViewHolder attaches it to a cell.
     */
    private OnItemClickListener onItemClickListener;
    private final int layout;

    /**
     * Package-private, so only subclasses in this package can build a strip adapter.
     */
    StripAda(Context context, List<T> list, int layout) {
        this.mContext = context;
        this.mList = list;
        this.layout = layout;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        /**
         * view is the avatar ImageView; position is the holder's layout position at click time.
         */
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; parent is still passed
        // so the XML layout parameters apply.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder vh, int position) {
        // bind gets mList.get(position), so position must lie in 0..size-1, which RecyclerView
        // ensures while the count is current.
        bind(vh, mList.get(position));
        if (onItemClickListener != null) {
            vh.ic_img_ic_img.setOnClickListener(v -> onItemClickListener.onItemClick(vh.ic_img_ic_img, vh.getLayoutPosition()));
        }
    }

    /**
     * Subclasses fill ic_img_ic_img and tv_name here; the click is added afterwards by the base
     * class.
     */
    protected abstract void bind(ViewHolder vh, T item);

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ic_img_ic_img;
        TextView tv_name;

        /**
         * Each layout given to StripAda needs views with ids ic_img_ic_img and tv_name; if one is
         * missing, findViewById leaves its field null.
         */
        ViewHolder(View view) {
            super(view);
            ic_img_ic_img = view.findViewById(R.id.ic_img_ic_img);
            tv_name = view.findViewById(R.id.tv_name);
        }
    }
}
