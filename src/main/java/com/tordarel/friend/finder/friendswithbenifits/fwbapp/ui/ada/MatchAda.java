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
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent.MatchesEnt;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.GlideRoundTransUtils;

import java.util.List;

/**
 * Horizontal strip of my matches (Fragment3); the avatar (ic_img_ic_img) opens the profile.
 */
public class MatchAda extends RecyclerView.Adapter<MatchAda.ViewHolder> {

    private Context mContext;
    private List<MatchesEnt.DataDTO.ListDTO> mList;
    private OnItemClickListener onItemClickListener;

    public MatchAda(Context context, List<MatchesEnt.DataDTO.ListDTO> list) {
        this.mContext = context;
        this.mList = list;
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
        return mList.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_match, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder vh, int position) {
        MatchesEnt.DataDTO.ListDTO item = mList.get(position);
        if (item.getHead_status() == 1) {
            GlideRoundTransUtils.loadHeadImg(mContext, item.getSex(), vh.ic_img_ic_img, Hmac.enAndDeCode(item.getHead(), false, true));
        } else {
            vh.ic_img_ic_img.setImageResource(GlideRoundTransUtils.defaultHead(item.getSex()));
        }
        vh.tv_name.setText(item.getUsername());
        if (onItemClickListener != null) {
            vh.ic_img_ic_img.setOnClickListener(v -> onItemClickListener.onItemClick(vh.ic_img_ic_img, vh.getLayoutPosition()));
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ic_img_ic_img;
        TextView tv_name;

        ViewHolder(View view) {
            super(view);
            ic_img_ic_img = view.findViewById(R.id.ic_img_ic_img);
            tv_name = view.findViewById(R.id.tv_name);
        }
    }
}
