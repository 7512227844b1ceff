/*
 * Binds one row of the blocked-users list, showing the avatar, the name and "sex, age". The
 * footer, the row click and the avatar loading come from FootAda.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ada;

import android.content.Context;

import com.tordarel.friend.finder.friendswithbenifits.fwbapp.R;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.db.PreferencesUtils;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent.IndexBlockedEnt;

import java.util.List;

/**
 * Blocked users list (BlockedActivity); a tap on a row (ll_subBtn) asks to unblock.
 */
public class BlockedAda extends FootAda<IndexBlockedEnt.DataDTO.ListDTO> {

    public BlockedAda(Context context, List<IndexBlockedEnt.DataDTO.ListDTO> list) {
        super(context, list, R.layout.item_blocked);
    }

    @Override
    protected void bind(ViewHolder vh, IndexBlockedEnt.DataDTO.ListDTO item) {
        // The avatar is shown only if head_status is approved; otherwise the default avatar for
        // the sex is used.
        loadHead(mContext, vh.ic_img, item.getHead_status(), item.getSex(), item.getHead());
        vh.tv_name.setText(item.getUsername());
        // The sex code is turned into text by PreferencesUtils.getSexStr; a row reads like "<sex
        // text>, 25".
        vh.tv_content.setText(PreferencesUtils.getSexStr(item.getSex()) + ", " + item.getAge());
    }
}
