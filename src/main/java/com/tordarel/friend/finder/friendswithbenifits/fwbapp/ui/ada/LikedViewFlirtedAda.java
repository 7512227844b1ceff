/*
 * Binds each liked, viewed or poked user onto the item_user_row layout through FootAda's bind
 * hook: avatar, name, and a "sex, age" line. The isGaussian flag is fixed in the constructor.
 * Together with each item's head_status, it chooses between the blurred avatar loader and
 * FootAda.loadHead.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ada;

import android.content.Context;

import com.tordarel.friend.finder.friendswithbenifits.fwbapp.R;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.data.Hmac;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.db.PreferencesUtils;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent.LikeViewFlirteEnt;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.GlideRoundTransUtils;

import java.util.List;

/**
 * Users who viewed / liked / poked (LikedSercetAct); avatars are blurred when isGaussian.
 */
public class LikedViewFlirtedAda extends FootAda<LikeViewFlirteEnt.DataDTO.ListDTO> {

    /**
     * Set only in the constructor and never changed, so a different blur choice needs a new
     * adapter.
     */
    private boolean isGaussian;

    public LikedViewFlirtedAda(Context context, List<LikeViewFlirteEnt.DataDTO.ListDTO> list, boolean isGaussian) {
        super(context, list, R.layout.item_user_row);
        this.isGaussian = isGaussian;
    }

    @Override
    protected void bind(ViewHolder vh, LikeViewFlirteEnt.DataDTO.ListDTO item) {
        // The blurred path needs both conditions: head_status exactly 1 and isGaussian true. For
        // example, head_status 0 with isGaussian true still goes to loadHead, which gets the raw
        // head value instead of the Hmac.enAndDeCode result.
        if (item.getHead_status() == 1 && isGaussian) {
            GlideRoundTransUtils.loadGaussianHeadImg(mContext, item.getSex(), 50, vh.ic_img, Hmac.enAndDeCode(item.getHead(), false, true));
        } else {
            loadHead(mContext, vh.ic_img, item.getHead_status(), item.getSex(), item.getHead());
        }
        vh.tv_name.setText(item.getUsername());
        // Text is getSexStr(sex) + ", " + age; for age 25 it reads "<sex text>, 25".
        vh.tv_content.setText(PreferencesUtils.getSexStr(item.getSex()) + ", " + item.getAge());
    }
}
