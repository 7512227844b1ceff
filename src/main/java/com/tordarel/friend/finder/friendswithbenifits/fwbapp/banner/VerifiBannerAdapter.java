/*
 * Builds the item views for a banner carousel of verification entries, showing each ListDTO's
 * title and content on a tinted background. RecyclerView inflates item_verifi_banner once per
 * holder and then binds text, color and a click handler for each position. Background colors come
 * from a fixed four-entry array chosen by position, and taps are passed on as the list index to an
 * optional listener.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.banner;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.tordarel.friend.finder.friendswithbenifits.fwbapp.R;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent.VerifiEnt;
import com.example.library.banner.BannerLayout;

import java.util.List;

public class VerifiBannerAdapter extends RecyclerView.Adapter<VerifiBannerAdapter.MzViewHolder> {
    private Context context;
    /**
     * The list is kept by reference; getItemCount and binding both read it directly.
     */
    private List<VerifiEnt.DataDTO.ListDTO> urlList;
    /**
     * Eight-digit entries carry an alpha byte in front of RGB, while six-digit ones are parsed by
     * Color.parseColor as fully opaque.
     */
    private String[] strCloreArray = {"#701308FE", "#703b44c1", "#d185b7", "#9025FC"};
    private BannerLayout.OnBannerItemClickListener onBannerItemClickListener;

    public VerifiBannerAdapter(Context context, List<VerifiEnt.DataDTO.ListDTO> urlList) {
        this.context = context;
        this.urlList = urlList;
    }

    public void setOnBannerItemClickListener(BannerLayout.OnBannerItemClickListener onBannerItemClickListener) {
        this.onBannerItemClickListener = onBannerItemClickListener;
    }

    @Override
    public MzViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MzViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_verifi_banner, parent, false));
    }

    @Override
    public void onBindViewHolder(MzViewHolder holder, int position) {
        // A null or empty list leaves the holder unbound and keeps the modulo below from dividing
        // by zero.
        if (urlList == null || urlList.isEmpty()) {
            return;
        }
        // The entry index and the color index are derived separately: with four colors, position 5
        // uses the entry at index 5 and the color at index 1, "#703b44c1".
        final int index = position % urlList.size();
        holder.tv_text1.setText(urlList.get(index).getTitle());
        holder.tv_text2.setText(urlList.get(index).getContent());
        // Colors repeat when there are more items than colors
        holder.ll_bg.setBackgroundColor(Color.parseColor(strCloreArray[position % strCloreArray.length]));
        // The transparent card background leaves the tinted ll_bg as the visible color.
        holder.cv_view.setCardBackgroundColor(Color.parseColor("#00000000"));
        // The captured final index makes each card report the entry it was bound to.
        holder.cv_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBannerItemClickListener != null) {
                    onBannerItemClickListener.onItemClick(index);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (urlList != null) {
            return urlList.size();
        }
        return 0;
    }


    /**
     * Views are looked up once per holder and reused across rebinds.
     */
    class MzViewHolder extends RecyclerView.ViewHolder {
        TextView tv_text1;
        TextView tv_text2;
        CardView cv_view;
        LinearLayout ll_bg;

        MzViewHolder(View itemView) {
            super(itemView);
            tv_text1 = itemView.findViewById(R.id.tv_text1);
            tv_text2 = itemView.findViewById(R.id.tv_text2);
            cv_view = itemView.findViewById(R.id.cv_view);
            ll_bg = itemView.findViewById(R.id.ll_bg);
        }
    }

}
