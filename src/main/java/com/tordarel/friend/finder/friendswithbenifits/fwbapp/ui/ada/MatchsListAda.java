/*
 * Binds each match onto the item_user_row layout: every avatar goes through FootAda.loadHead with
 * the item's head_status, sex and head, then the name and a "sex, age" line. There is no blur
 * branch, so head_status only reaches loadHead.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ada;

import android.content.Context;

import com.tordarel.friend.finder.friendswithbenifits.fwbapp.R;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.db.PreferencesUtils;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent.MatchesEnt;

import java.util.List;

/**
 * Full matches list (MatchsAct): avatar, name, sex and age; a row tap opens the profile.
 */
public class MatchsListAda extends FootAda<MatchesEnt.DataDTO.ListDTO> {

    public MatchsListAda(Context context, List<MatchesEnt.DataDTO.ListDTO> list) {
        super(context, list, R.layout.item_user_row);
    }

    @Override
    protected void bind(ViewHolder vh, MatchesEnt.DataDTO.ListDTO item) {
        loadHead(mContext, vh.ic_img, item.getHead_status(), item.getSex(), item.getHead());
        vh.tv_name.setText(item.getUsername());
        // Same format as the liked list: getSexStr(sex) + ", " + age, for example "<sex text>,
        // 30".
        vh.tv_content.setText(PreferencesUtils.getSexStr(item.getSex()) + ", " + item.getAge());
    }
}
