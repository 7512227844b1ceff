/*
 * Binds conversation rows in a FootAda list and keeps the swipe menu off the footer row. Each row
 * shows the avatar, the nickname, a preview of the last message by chat type, the time and an
 * unread badge. onAttachedToRecyclerView stores the RecyclerView, so the swipe state can be set
 * per position before the normal binding runs.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ada;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tordarel.friend.finder.friendswithbenifits.fwbapp.R;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.data.Hmac;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent.ChatListEnt;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.DateUtilsl;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.List;

/**
 * Conversations (Fragment3, in a SwipeRecyclerView): the row (ll_subBtn) opens the chat, the avatar (ic_img) the
 * profile; shows the last message and the unread count.
 */
public class F3MessageAda extends FootAda<ChatListEnt.DataDTO.ListDTO> {

    /**
     * Set when the adapter is attached; it stays null before that, and then the swipe check is
     * skipped.
     */
    private RecyclerView mRecyclerView;

    public F3MessageAda(Context context, List<ChatListEnt.DataDTO.ListDTO> list) {
        super(context, list, R.layout.item_f3_message);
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
        // Runs after the swipe flag is set, so the normal binding and the footer handling still
        // come from FootAda.
        super.onBindViewHolder(holder, position);
    }

    @Override
    protected void bind(ViewHolder vh, ChatListEnt.DataDTO.ListDTO item) {
        loadHead(mContext, vh.ic_img, item.getHead_status(), item.getSex(), item.getHead());
        vh.tv_name.setText(item.getNickname());
        // chat_type 3 text (Base64), 4 image, 5 voice
        if (item.getChat_type() == 4) {
            vh.tv_content.setText("[Image]");
        } else if (item.getChat_type() == 5) {
            vh.tv_content.setText("[Voice]");
        } else {
            // Any chat type other than 4 or 5 shows the decoded message text.
            vh.tv_content.setText(Hmac.enAndDeCode(item.getMsg(), false, false));
        }
        ((TextView) vh.itemView.findViewById(R.id.tv_time)).setText(item.getTime() > 0 ? DateUtilsl.formatDataForDisplay(DateUtilsl.secondToDate(item.getTime())) : "");
        TextView tv_num = vh.itemView.findViewById(R.id.tv_num);
        // The badge is capped at "99+"; 150 unread shows "99+", 7 shows "7", and 0 hides it.
        tv_num.setText(item.getRead_count() > 99 ? "99+" : String.valueOf(item.getRead_count()));
        tv_num.setVisibility(item.getRead_count() > 0 ? View.VISIBLE : View.GONE);
        if (onItemClickListener != null) {
            // The avatar reports through the same onItemClick as the row, passing ic_img as the
            // view, so the listener tells the two apart by the view.
            vh.ic_img.setOnClickListener(v -> onItemClickListener.onItemClick(vh.ic_img, vh.getLayoutPosition()));
        }
    }
}
