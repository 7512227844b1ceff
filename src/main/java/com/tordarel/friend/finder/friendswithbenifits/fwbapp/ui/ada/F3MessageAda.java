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
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent.ChatListEnt;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.DateUtilsl;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.GlideRoundTransUtils;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.List;

/**
 * Conversations (Fragment3, in a SwipeRecyclerView): the row (ll_subBtn) opens the chat, the avatar (ic_img) the
 * profile; shows the last message and the unread count. Footer as in F2CircleAda.
 */
public class F3MessageAda extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<ChatListEnt.DataDTO.ListDTO> mList;
    private OnItemClickListener onItemClickListener;
    private final int TYPE_ITEM = 1;
    private final int TYPE_FOOTER = 2;
    private int loadState = 2;
    private RecyclerView mRecyclerView;

    public F3MessageAda(Context context, List<ChatListEnt.DataDTO.ListDTO> list) {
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
        return new ViewHolder(inflater.inflate(R.layout.item_f3_message, parent, false));
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // no swipe menu (Delete) on the footer row
        if (mRecyclerView instanceof SwipeRecyclerView) {
            ((SwipeRecyclerView) mRecyclerView).setSwipeItemMenuEnabled(position, !(holder instanceof FootViewHolder));
        }
        if (holder instanceof FootViewHolder) {
            ((FootViewHolder) holder).bind(loadState);
            return;
        }
        final ViewHolder vh = (ViewHolder) holder;
        ChatListEnt.DataDTO.ListDTO item = mList.get(position);
        if (item.getHead_status() == 1) {
            GlideRoundTransUtils.loadHeadImg(mContext, item.getSex(), vh.ic_img, Hmac.enAndDeCode(item.getHead(), false, true));
        } else {
            vh.ic_img.setImageResource(GlideRoundTransUtils.defaultHead(item.getSex()));
        }
        vh.tv_name.setText(item.getNickname());
        // chat_type 3 text (Base64), 4 image, 5 voice
        if (item.getChat_type() == 4) {
            vh.tv_content.setText("[Image]");
        } else if (item.getChat_type() == 5) {
            vh.tv_content.setText("[Voice]");
        } else {
            vh.tv_content.setText(Hmac.enAndDeCode(item.getMsg(), false, false));
        }
        vh.tv_time.setText(item.getTime() > 0 ? DateUtilsl.formatDataForDisplay(DateUtilsl.secondToDate(item.getTime())) : "");
        vh.tv_num.setText(item.getRead_count() > 99 ? "99+" : String.valueOf(item.getRead_count()));
        vh.tv_num.setVisibility(item.getRead_count() > 0 ? View.VISIBLE : View.GONE);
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
        TextView tv_num;

        ViewHolder(View view) {
            super(view);
            ll_subBtn = view.findViewById(R.id.ll_subBtn);
            ic_img = view.findViewById(R.id.ic_img);
            tv_name = view.findViewById(R.id.tv_name);
            tv_content = view.findViewById(R.id.tv_content);
            tv_time = view.findViewById(R.id.tv_time);
            tv_num = view.findViewById(R.id.tv_num);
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
