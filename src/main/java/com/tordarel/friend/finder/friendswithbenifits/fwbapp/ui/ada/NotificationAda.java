/*
 * Binds notice items onto item_notification: avatar, username, content, a formatted time and an
 * unread dot. tv_time and v_unread are looked up with findViewById on every bind, unlike the
 * holder fields used above. On top of that, the avatar gets its own click that reports the row
 * position.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ada;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tordarel.friend.finder.friendswithbenifits.fwbapp.R;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent.NoticeNoticeEnt;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.DateUtilsl;

import java.util.List;

/**
 * Notices (NotificationAct): the avatar (ic_img) opens the profile, the row (ll_subBtn) marks read / opens;
 * a dot shows unread (status 0).
 */
public class NotificationAda extends FootAda<NoticeNoticeEnt.DataDTO.ListDTO> {

    public NotificationAda(Context context, List<NoticeNoticeEnt.DataDTO.ListDTO> list) {
        super(context, list, R.layout.item_notification);
    }

    @Override
    protected void bind(ViewHolder vh, NoticeNoticeEnt.DataDTO.ListDTO item) {
        loadHead(mContext, vh.ic_img, item.getHead_status(), item.getSex(), item.getHead());
        vh.tv_name.setText(item.getUsername());
        vh.tv_content.setText(item.getContent());
        ((TextView) vh.itemView.findViewById(R.id.tv_time)).setText(DateUtilsl.formatDataForDisplay(DateUtilsl.secondToDate(item.getTime())));
        // The dot shows only when status is exactly 0. Any other value hides it with GONE, so it
        // takes no space in the row.
        vh.itemView.findViewById(R.id.v_unread).setVisibility(item.getStatus() == 0 ? View.VISIBLE : View.GONE);
        // The avatar click is attached only if a listener is already set when the row binds; rows
        // bound earlier get it on their next bind.
        if (onItemClickListener != null) {
            // getLayoutPosition is read when the click happens, so the reported position is where
            // the row sits at that moment.
            vh.ic_img.setOnClickListener(v -> onItemClickListener.onItemClick(vh.ic_img, vh.getLayoutPosition()));
        }
    }
}
