/*
 * Fills each cell of a StripAda strip from one match item: the avatar into ic_img_ic_img and the
 * username into tv_name. StripAda handles inflating item_match, counting items and the avatar
 * click.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ada;

import android.content.Context;

import com.tordarel.friend.finder.friendswithbenifits.fwbapp.R;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent.MatchesEnt;

import java.util.List;

/**
 * Horizontal strip of my matches (Fragment3).
 */
public class MatchAda extends StripAda<MatchesEnt.DataDTO.ListDTO> {

    public MatchAda(Context context, List<MatchesEnt.DataDTO.ListDTO> list) {
        super(context, list, R.layout.item_match);
    }

    @Override
    protected void bind(ViewHolder vh, MatchesEnt.DataDTO.ListDTO item) {
        // Called through the FootAda class, because this adapter extends StripAda and not FootAda.
        FootAda.loadHead(mContext, vh.ic_img_ic_img, item.getHead_status(), item.getSex(), item.getHead());
        vh.tv_name.setText(item.getUsername());
    }
}
