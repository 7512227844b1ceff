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
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent.NoticeNoticeEnt;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.DateUtilsl;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.GlideRoundTransUtils;

import java.util.List;

/**
 * Notices (NotificationAct): the avatar (ic_img) opens the profile, the row (ll_subBtn) marks read / opens;
 * a dot shows unread (status 0). Footer as in F2CircleAda.
 */
public class NotificationAda extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<NoticeNoticeEnt.DataDTO.ListDTO> mList;
    private OnItemClickListener onItemClickListener;
    private final int TYPE_ITEM = 1;
    private final int TYPE_FOOTER = 2;
    private int loadState = 2;

    public NotificationAda(Context context, List<NoticeNoticeEnt.DataDTO.ListDTO> list) {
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
        return mList.size() == 0 ? 0 : mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position + 1 == getItemCount() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_FOOTER) {
            return new FootViewHolder(inflater.inflate(R.layout.recylerview_foot, parent, false));
        }
        return new ViewHolder(inflater.inflate(R.layout.item_notification, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FootViewHolder) {
            ((FootViewHolder) holder).bind(loadState);
            return;
        }
        final ViewHolder vh = (ViewHolder) holder;
        NoticeNoticeEnt.DataDTO.ListDTO item = mList.get(position);
        if (item.getHead_status() == 1) {
            GlideRoundTransUtils.loadHeadImg(mContext, item.getSex(), vh.ic_img, Hmac.enAndDeCode(item.getHead(), false, true));
        } else {
            vh.ic_img.setImageResource(GlideRoundTransUtils.defaultHead(item.getSex()));
        }
        vh.tv_name.setText(item.getUsername());
        vh.tv_content.setText(item.getContent());
        vh.tv_time.setText(DateUtilsl.formatDataForDisplay(DateUtilsl.secondToDate(item.getTime())));
        vh.v_unread.setVisibility(item.getStatus() == 0 ? View.VISIBLE : View.GONE);
        if (onItemClickListener != null) {
            vh.ll_subBtn.setOnClickListener(v -> onItemClickListener.onItemClick(vh.ll_subBtn, vh.getLayoutPosition()));
            vh.ic_img.setOnClickListener(v -> onItemClickListener.onItemClick(vh.ic_img, vh.getLayoutPosition()));
        }
    }

    /**
     * @param loadState 1 loading, 2 complete, 3 no more
     */
    public void setLoadState(int loadState) {
        this.loadState = loadState;
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View ll_subBtn;
        ImageView ic_img;
        TextView tv_name;
        TextView tv_content;
        TextView tv_time;
        View v_unread;

        ViewHolder(View view) {
            super(view);
            ll_subBtn = view.findViewById(R.id.ll_subBtn);
            ic_img = view.findViewById(R.id.ic_img);
            tv_name = view.findViewById(R.id.tv_name);
            tv_content = view.findViewById(R.id.tv_content);
            tv_time = view.findViewById(R.id.tv_time);
            v_unread = view.findViewById(R.id.v_unread);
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
            int v = loadState == 1 ? View.VISIBLE : loadState == 2 ? View.INVISIBLE : View.GONE;
            pbLoading.setVisibility(v);
            tvLoading.setVisibility(v);
            llEnd.setVisibility(loadState == 3 ? View.VISIBLE : View.GONE);
        }
    }
}
