/*
 * Base adapter for lists that end with a load-more footer row. Subclasses give a row layout with
 * the four views held by ViewHolder and fill them in bind. getItemCount adds one footer row after
 * the items, and getItemViewType makes the last position the footer. The footer shows loadState,
 * which the caller changes through setLoadState as pages load. Row taps on ll_subBtn report the
 * current adapter position.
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
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.data.Hmac;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.GlideRoundTransUtils;

import java.util.List;

/**
 * A list of rows (ll_subBtn, ic_img, tv_name, tv_content) with the load-more footer of F2CircleAda.
 */
public abstract class FootAda<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    /**
     * The adapter keeps this list object itself; items added to it appear after a notify call.
     */
    protected List<T> mList;
    protected OnItemClickListener onItemClickListener;
    private final int TYPE_ITEM = 1;
    private final int TYPE_FOOTER = 2;
    private final int layout;
    /**
     * Starts at 2 (complete), so the footer shows no spinner until loading is reported.
     */
    private int loadState = 2;

    FootAda(Context context, List<T> list, int layout) {
        this.mContext = context;
        this.mList = list;
        this.layout = layout;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows at all, not even the footer; 5 items give 6 rows.
        return mList.size() == 0 ? 0 : mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 5 items, position 5 is the footer and positions 0 to 4 are items.
        return position + 1 == getItemCount() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_FOOTER) {
            return new FootViewHolder(inflater.inflate(R.layout.recylerview_foot, parent, false));
        }
        return new ViewHolder(inflater.inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FootViewHolder) {
            ((FootViewHolder) holder).bind(loadState);
            return;
        }
        ViewHolder vh = (ViewHolder) holder;
        // The footer is the only extra row and it comes last, so the adapter position is the list
        // index.
        bind(vh, mList.get(position));
        if (onItemClickListener != null) {
            // The listener is attached only if it was set before this bind; the position is read
            // when the tap happens.
            vh.ll_subBtn.setOnClickListener(v -> onItemClickListener.onItemClick(vh.ll_subBtn, vh.getLayoutPosition()));
        }
    }

    protected abstract void bind(ViewHolder vh, T item);

    /** The user's avatar when it is approved (head_status 1), else the default one of the sex. */
    static void loadHead(Context context, ImageView view, int headStatus, int sex, String head) {
        // The head value goes through Hmac.enAndDeCode before it is loaded.
        if (headStatus == 1) {
            GlideRoundTransUtils.loadHeadImg(context, sex, view, Hmac.enAndDeCode(head, false, true));
        } else {
            view.setImageResource(GlideRoundTransUtils.defaultHead(sex));
        }
    }

    /**
     * @param loadState 1 loading, 2 complete, 3 no more
     */
    public void setLoadState(int loadState) {
        this.loadState = loadState;
        // Rebinds every visible row, not only the footer.
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View ll_subBtn;
        ImageView ic_img;
        TextView tv_name;
        TextView tv_content;

        ViewHolder(View view) {
            super(view);
            ll_subBtn = view.findViewById(R.id.ll_subBtn);
            ic_img = view.findViewById(R.id.ic_img);
            tv_name = view.findViewById(R.id.tv_name);
            tv_content = view.findViewById(R.id.tv_content);
        }
    }

    static class FootViewHolder extends RecyclerView.ViewHolder {
        View pbLoading;
        View tvLoading;
        View llEnd;

        FootViewHolder(View view) {
            super(view);
            pbLoading = view.findViewById(R.id.pb_loading);
            tvLoading = view.findViewById(R.id.tv_loading);
            llEnd = view.findViewById(R.id.ll_end);
        }

        void bind(int loadState) {
            // State 1 shows the spinner and the text. State 2 hides them but keeps their space
            // (INVISIBLE). State 3 removes them and shows the end view. Any other value removes
            // all three.
            int v = loadState == 1 ? View.VISIBLE : loadState == 2 ? View.INVISIBLE : View.GONE;
            pbLoading.setVisibility(v);
            tvLoading.setVisibility(v);
            llEnd.setVisibility(loadState == 3 ? View.VISIBLE : View.GONE);
        }
    }
}
