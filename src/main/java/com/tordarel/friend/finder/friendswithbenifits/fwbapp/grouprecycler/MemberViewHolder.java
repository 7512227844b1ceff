/*
 * Holds one reply row and fills it from a reply entry. update builds the header from the user
 * name, adds " reply " and the replied-to name when one is present, and ends it with a colon, for
 * example "Ann reply Bob:". It then sets the message after passing it through Hmac.enAndDeCode,
 * and sets the time after running getTime() through DateUtilsl.secondToDate and
 * formatDataForDisplay.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.grouprecycler;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tordarel.friend.finder.friendswithbenifits.fwbapp.R;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.data.Hmac;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent.ReplyListList;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.DateUtilsl;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.StringUtils;

/**
 * Row holder (items_replylist_bottom) for a reply to a comment: "name reply name:" and the message, then the time.
 */
public class MemberViewHolder extends RecyclerView.ViewHolder {

    TextView tv_name;
    TextView tv_content;
    TextView time;

    public MemberViewHolder(View view) {
        super(view);
        // The views are looked up once per holder, so update can be called again for each recycled
        // row.
        tv_name = view.findViewById(R.id.tv_name);
        tv_content = view.findViewById(R.id.tv_content);
        time = view.findViewById(R.id.time);
    }

    public void update(ReplyListList.DataDTOX.DataDTO.ReplyDTO.ReplyListDTO reply) {
        String name = StringUtils.isStringNull(reply.getUsername());
        if (!StringUtils.isNull(reply.getReply_name())) {
            name += " reply " + reply.getReply_name();
        }
        tv_name.setText(name + ":");
        // the message is Base64 text as sent
        tv_content.setText(Hmac.enAndDeCode(reply.getMsg(), false, false));
        // getTime() goes through secondToDate before it is formatted for display.
        time.setText(DateUtilsl.formatDataForDisplay(DateUtilsl.secondToDate(reply.getTime())));
    }
}
