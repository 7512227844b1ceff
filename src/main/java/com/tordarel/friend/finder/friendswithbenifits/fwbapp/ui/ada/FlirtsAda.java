/*
 * Binds each user in a horizontal strip with the avatar and the user name, and uses FootAda's
 * avatar rule.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ada;

import android.content.Context;

import com.tordarel.friend.finder.friendswithbenifits.fwbapp.R;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent.FlirtsListEnt;

import java.util.List;

/**
 * Horizontal strip of users who poked me (NotificationAct).
 */
public class FlirtsAda extends StripAda<FlirtsListEnt.DataDTO.ListDTO> {

    public FlirtsAda(Context context, List<FlirtsListEnt.DataDTO.ListDTO> list) {
        super(context, list, R.layout.item_flirts);
    }

    @Override
    protected void bind(ViewHolder vh, FlirtsListEnt.DataDTO.ListDTO item) {
        // The image view is StripAda's holder field ic_img_ic_img.
        FootAda.loadHead(mContext, vh.ic_img_ic_img, item.getHead_status(), item.getSex(), item.getHead());
        vh.tv_name.setText(item.getUsername());
    }
}
