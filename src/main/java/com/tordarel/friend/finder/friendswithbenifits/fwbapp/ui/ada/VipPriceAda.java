/*
 * Lists VIP price plans in a RecyclerView, one row per plan showing its times value, title and
 * price. Each row's background and price color are chosen by position from two parallel four-entry
 * arrays. A click on the row background is reported, with the holder's current position, to an
 * optional listener. That listener must be set before rows are bound.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ada;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tordarel.friend.finder.friendswithbenifits.fwbapp.R;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent.PriceEnt;

import java.util.List;

public class VipPriceAda extends RecyclerView.Adapter<VipPriceAda.ViewHolder> {

    private List<PriceEnt.DataDTO.ListDTO> mList;
    private Context mContext;
    private VipPriceAda.OnItemClickListener onItemClickListener;


    /**
     * Parallel to strBgCloreArray: entry i of each styles the row at position i. Both arrays must
     * keep the same order and length, and styles exist only for positions 0 to 3.
     */
    private String[] strCloreArray = new String[]{"#FF6969", "#DF25FC", "#9025FC", "#FAD961"};
    private Integer[] strBgCloreArray = new Integer[]{R.drawable.gradient_pink_fillet_bg, R.drawable.gradient_purple_fillet_bg, R.drawable.gradient_blue_fillet_bg, R.drawable.gradient_orange_fillet_bg};


    private LayoutInflater mInflater;

    public void setOnItemClickListener(VipPriceAda.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public VipPriceAda(Context mContext, List<PriceEnt.DataDTO.ListDTO> list) {
        this.mContext = mContext;
        this.mList = list;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_vip_price,
                parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The empty-string prefix turns the numeric times value into text for setText.
        holder.tv_time.setText("" + mList.get(position).getTimes());
        holder.tv_type.setText(mList.get(position).getTitle());
        // Prefixes the price with a dollar sign and a space, so 9.99 shows as $ 9.99.
        holder.tv_price.setText("$ " + mList.get(position).getPrice());
        holder.ll_bg.setBackgroundResource(strBgCloreArray[position]);
        holder.tv_price.setTextColor(Color.parseColor(strCloreArray[position]));
        // iv_zk is shown only for plans whose times value is 3. Setting GONE otherwise also resets
        // recycled rows.
        if (mList.get(position).getTimes() == 3) {
            holder.iv_zk.setVisibility(View.VISIBLE);
        } else {
            holder.iv_zk.setVisibility(View.GONE);
        }
        // The handler is attached per bind. While no listener is set, rows bound now stay without
        // a click handler.
        if (onItemClickListener != null) {
            holder.ll_bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time, so the position reflects the current layout even if the
                    // row has moved since binding.
                    int pos = holder.getLayoutPosition();
                    onItemClickListener.onItemClick(holder.ll_bg, pos);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (mList != null) {
            return mList.size();
        }
        return 0;
    }


    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }


    /**
     * ButterKnife.bind fills these fields from item_vip_price through the matching binding class.
     * Each id must exist in that layout.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_bg)
        LinearLayout ll_bg;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_type)
        TextView tv_type;
        @BindView(R.id.tv_price)
        TextView tv_price;
        @BindView(R.id.iv_zk)
        ImageView iv_zk;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


}
