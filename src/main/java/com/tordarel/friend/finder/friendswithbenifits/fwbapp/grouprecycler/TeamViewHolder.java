/*
 * Row holder for one reply in a RecyclerView. ButterKnife fills its view fields when it is
 * constructed, and update then writes one ReplyDTO into them. The avatar depends on who wrote the
 * reply and on its head status. Name, message text and time are set on every call, so a recycled
 * holder does not keep the previous row's name or time.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.grouprecycler;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tordarel.friend.finder.friendswithbenifits.fwbapp.R;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.data.Hmac;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.db.PreferencesUtils;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent.ReplyListList;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.DateUtilsl;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.GlideRoundTransUtils;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.StringUtils;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.views.RoundImageView;

public class TeamViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.ll_subBtn)
    LinearLayout ll_subBtn;
    @BindView(R.id.ic_img)
    RoundImageView ic_img;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    public TeamViewHolder(View view) {
        super(view);
        // This must run before update, because update reads the bound fields. A missing view id
        // fails here, not later.
        ButterKnife.bind(this, view);
    }

    public void update(Context context, ReplyListList.DataDTOX.DataDTO.ReplyDTO reply) {
        // Replies from other users whose head_status is not 1 get the sex-based default avatar.
        // The current user's own replies, and replies with status 1, load the stored head image
        // instead.
        if(PreferencesUtils.getUserId()!=reply.getUid()&&reply.getHead_status()!=1){
            ic_img.setImageResource(GlideRoundTransUtils.defaultHead(reply.getSex()));
        }else{
            // Any exception from Hmac.enAndDeCode or from loading the image is caught, and ic_img
            // keeps whatever it showed before.
            try {
                GlideRoundTransUtils.loadHeadImg(context,reply.getSex(), ic_img, Hmac.enAndDeCode(StringUtils.isStringNull(reply.getHead()),false,true));
            }catch (Exception e){

            }

        }

        tv_name.setText(StringUtils.isStringNull(reply.getUsername()));
        try {
            tv_content.setText(Hmac.enAndDeCode(reply.getMsg(),false,false));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The reply time goes through secondToDate and then through formatDataForDisplay before it
        // is shown.
        time.setText(DateUtilsl.formatDataForDisplay(DateUtilsl.secondToDate(reply.getTime())));
    }
}
