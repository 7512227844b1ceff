/*
 * Feeds a RecyclerView with chat messages, drawing each as a left or right bubble that holds text,
 * an image or a voice clip. onCreateViewHolder inflates the same row layout for every item, and
 * ButterKnife fills the holder's view fields. onBindViewHolder first hides every optional view,
 * then shows only the ones that the item's sender flag and chat type call for. Clicks on voice and
 * image views go to a listener together with the holder's current position, and that listener must
 * be set before rows are bound.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ada;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tordarel.friend.finder.friendswithbenifits.fwbapp.R;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.data.Hmac;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent.ChatMessageInfo;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.DateUtilsl;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.GlideRoundTransUtils;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.views.RoundImageView;

import java.util.List;

public class SendMessageAda extends RecyclerView.Adapter<SendMessageAda.ViewHolder> {

    /**
     * The constructor stores the caller's list itself, so changes the caller makes to it appear
     * once the adapter is notified.
     */
    private List<ChatMessageInfo> mList;
    private Context mContext;
    /**
     * Optional. While it is null, onBindViewHolder attaches no click handlers.
     */
    private SendMessageAda.OnItemClickListener onItemClickListener;


    private LayoutInflater mInflater;

    /**
     * Affects only rows bound after this call, because handlers are attached inside
     * onBindViewHolder.
     */
    public void setOnItemClickListener(SendMessageAda.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public SendMessageAda(Context mContext, List<ChatMessageInfo> list) {
        this.mContext = mContext;
        this.mList = list;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row take layout params from the
        // RecyclerView while leaving attachment to the RecyclerView itself.
        return new ViewHolder(mInflater.inflate(R.layout.items_chat_msg,
                parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Holders are recycled, so every optional view is hidden first. Without this, a row could
        // keep the bubble or content shown for a previous message. The voice icons and
        // voice-length texts are not reset here and keep whatever the last bind set.
        holder.ll_leftView.setVisibility(View.GONE);
        holder.tv_leftTime.setVisibility(View.GONE);
        holder.tv_leftTxt.setVisibility(View.GONE);
        holder.riv_leftImg.setVisibility(View.GONE);
        holder.ll_leftVioce.setVisibility(View.GONE);

        holder.ll_rightView.setVisibility(View.GONE);
        holder.tv_rightTime.setVisibility(View.GONE);
        holder.tv_rightTxt.setVisibility(View.GONE);
        holder.riv_rightImg.setVisibility(View.GONE);
        holder.ll_rightVioce.setVisibility(View.GONE);

        // getIsMe 0 draws the left bubble and 1 draws the right one. Any other value leaves both
        // bubbles hidden. Within a side, chat type 3 shows text, 4 shows an image and 5 shows a
        // voice clip. Any other type shows only the bubble and its time.
        if (mList.get(position).getIsMe() == 0) {
            holder.ll_leftView.setVisibility(View.VISIBLE);
            holder.tv_leftTime.setVisibility(View.VISIBLE);
            switch (mList.get(position).getChat_type()) {
                case 3:
                    // The message string passes through Hmac.enAndDeCode before display. The left
                    // image case uses the same call with its last flag set to true.
                    holder.tv_leftTxt.setText(Hmac.enAndDeCode(mList.get(position).getMsg(), false, false));
                    holder.tv_leftTxt.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    GlideRoundTransUtils.loadHeadImg(mContext, 0, holder.riv_leftImg, Hmac.enAndDeCode(mList.get(position).getMsg(), false, true));
                    holder.riv_leftImg.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    // The animation resource is set again on every bind so that getDrawable can be
                    // cast to AnimationDrawable and started or stopped. When the clip is not
                    // playing, a still image replaces the animation.
                    holder.iv_leftVioceImg.setImageResource(R.drawable.play_left_anim);
                    AnimationDrawable animationDrawable_left = (AnimationDrawable) holder.iv_leftVioceImg.getDrawable();
                    if (mList.get(position).isPlay()) {
                        animationDrawable_left.start();
                    } else {
                        animationDrawable_left.stop();
                        holder.iv_leftVioceImg.setImageResource(R.drawable.chat_left_voice_img3);
                    }
                    // Two apostrophes follow the duration, so a duration of 12 shows as 12''.
                    holder.tv_leftVioceTime.setText(mList.get(position).getDuration() + "''");
                    holder.ll_leftVioce.setVisibility(View.VISIBLE);
                    break;
            }
            // add_time goes through DateUtilsl.secondToDate and is then formatted for the time
            // label.
            holder.tv_leftTime.setText(DateUtilsl.formatDataForDisplay(DateUtilsl.secondToDate(mList.get(position).getAdd_time())));
        } else if (mList.get(position).getIsMe() == 1) {

            holder.ll_rightView.setVisibility(View.VISIBLE);
            holder.tv_rightTime.setVisibility(View.VISIBLE);
            switch (mList.get(position).getChat_type()) {
                case 3:
                    holder.tv_rightTxt.setText(Hmac.enAndDeCode(mList.get(position).getMsg(), false, false));
                    holder.tv_rightTxt.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    // Here the stored message goes to the image loader directly, without the
                    // Hmac.enAndDeCode call used for left-side images.
                    GlideRoundTransUtils.loadHeadImg(mContext, 0, holder.riv_rightImg, mList.get(position).getMsg());
                    holder.riv_rightImg.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    holder.iv_rightVioceImg.setImageResource(R.drawable.play_right_anim);
                    AnimationDrawable animationDrawable_right = (AnimationDrawable) holder.iv_rightVioceImg.getDrawable();
                    if (mList.get(position).isPlay()) {
                        animationDrawable_right.start();
                    } else {
                        animationDrawable_right.stop();
                        holder.iv_rightVioceImg.setImageResource(R.drawable.chat_right_voice_img3);
                    }
                    holder.tv_rightVioceTime.setText(mList.get(position).getDuration() + "''");
                    holder.ll_rightVioce.setVisibility(View.VISIBLE);
                    break;
            }
            holder.tv_rightTime.setText(DateUtilsl.formatDataForDisplay(DateUtilsl.secondToDate(mList.get(position).getAdd_time())));
        }

        // Listeners are set again on each bind, replacing earlier ones. They are attached on both
        // sides even though only one side is visible.
        if (onItemClickListener != null) {
            holder.ll_leftVioce.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens rather than captured at bind
                    // time. It therefore stays correct after items above are inserted or removed
                    // without this row being rebound.
                    int pos = holder.getLayoutPosition();
                    onItemClickListener.onItemClick(holder.ll_leftVioce, pos);
                }
            });
            holder.riv_leftImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    onItemClickListener.onItemClick(holder.riv_leftImg, pos);
                }
            });

            holder.ll_rightVioce.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    onItemClickListener.onItemClick(holder.ll_rightVioce, pos);
                }
            });
            holder.riv_rightImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    onItemClickListener.onItemClick(holder.riv_rightImg, pos);
                }
            });
        }


    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (mList != null) {
            return mList.size();
        }
        return 0;
    }


    /**
     * Callback through which voice and image clicks are reported, with the clicked view and the
     * holder's layout position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }


    /**
     * ButterKnife.bind fills the annotated fields with views from the row. Each id must exist in
     * items_chat_msg, or creating the holder throws.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_leftView)
        LinearLayout ll_leftView;
        @BindView(R.id.tv_leftTime)
        TextView tv_leftTime;
        @BindView(R.id.tv_leftTxt)
        TextView tv_leftTxt;
        @BindView(R.id.riv_leftImg)
        RoundImageView riv_leftImg;
        @BindView(R.id.ll_leftVioce)
        LinearLayout ll_leftVioce;
        @BindView(R.id.tv_leftVioceTime)
        TextView tv_leftVioceTime;
        @BindView(R.id.iv_leftVioceImg)
        ImageView iv_leftVioceImg;

        @BindView(R.id.ll_rightView)
        LinearLayout ll_rightView;
        @BindView(R.id.tv_rightTime)
        TextView tv_rightTime;
        @BindView(R.id.tv_rightTxt)
        TextView tv_rightTxt;
        @BindView(R.id.riv_rightImg)
        RoundImageView riv_rightImg;
        @BindView(R.id.ll_rightVioce)
        LinearLayout ll_rightVioce;
        @BindView(R.id.tv_rightVioceTime)
        TextView tv_rightVioceTime;
        @BindView(R.id.iv_rightVioceImg)
        ImageView iv_rightVioceImg;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


}
