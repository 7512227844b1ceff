/*
 * Supplies a grid of user photos for an AdapterView, followed by an add-photo cell while the cell
 * count stays within picNum. getCount decides whether that extra cell appears. getView draws each
 * list position as a photo with an optional delete badge, and the position just past the list as
 * the add image. Cells are resized from the window width on every getView call.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ada;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tordarel.friend.finder.friendswithbenifits.fwbapp.R;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.data.Hmac;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.db.PreferencesUtils;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent.UserPhotoEnt;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.DensityUtil;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.GlideRoundTransUtils;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.views.RoundImageView;

import java.util.List;

public class UserPhotosAdapter extends BaseAdapter {
    private Context mContext;
    private List<UserPhotoEnt.DataDTO.PhotosDTO> mList;
    private LayoutInflater inflater;
    /**
     * When true, photo cells show a delete badge wired to onDelClickListener.
     */
    private boolean isDeleteImg;
    /**
     * Cell limit: once the photos plus the add cell would exceed it, the add cell is dropped.
     */
    private int picNum;
    /**
     * Click listener of the delete badges; each badge's tag is its photo's position.
     */
    private View.OnClickListener onDelClickListener;

    public UserPhotosAdapter(Context mContext, List<UserPhotoEnt.DataDTO.PhotosDTO> list, int picNum, boolean isDeleteImg) {
        this.mContext = mContext;
        this.mList = list;
        this.picNum = picNum;
        this.isDeleteImg = isDeleteImg;
        inflater = LayoutInflater.from(mContext);
    }

    public void setOnDelClickListener(View.OnClickListener onDelClickListener) {
        this.onDelClickListener = onDelClickListener;
    }

    @Override
    public int getCount() {
        // Starts at 1 for the add cell. With picNum 6, five photos give 6 cells including the add
        // cell. Six photos give 7, which exceeds 6, so only the six photos are counted.
        int cout = 1;
        if (mList != null) {
            cout += mList.size();
        }
        if (cout > picNum) {
            return mList.size();
        }
        return cout;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        if (convertView == null) {
            vh = new ViewHolder();
            // A cell is inflated only when no recycled view is offered. Its two child views are
            // cached in a tag holder, so reuse skips findViewById.
            convertView = inflater.inflate(R.layout.grid_item, null);
            vh.iv = convertView.findViewById(R.id.pic_iv);
            vh.del = convertView.findViewById(R.id.del);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        ViewGroup.LayoutParams layoutParams = vh.iv.getLayoutParams();
        // Each cell becomes a square whose side is the window width divided by 3.5, cut to an int.
        // On a 1080-pixel window that is 308 pixels. The cast requires mContext to be an Activity.
        layoutParams.width = (int) (DensityUtil.getWindowWidth((Activity) mContext) / 3.5);
        layoutParams.height = (int) (DensityUtil.getWindowWidth((Activity) mContext) / 3.5);
        vh.iv.setLayoutParams(layoutParams);

        if (mList != null && position < mList.size()) {
            // Any exception while preparing or loading the photo is printed, and the rest of the
            // cell is still set up.
            try {
                GlideRoundTransUtils.loadHeadImg(mContext, PreferencesUtils.getSex(), vh.iv, Hmac.enAndDeCode(mList.get(position).getImg(), false, true));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (isDeleteImg) {
                vh.del.setVisibility(View.VISIBLE);
                // The tag carries the position, so one shared listener can tell which photo's
                // badge was tapped.
                vh.del.setTag(position);
                vh.del.setOnClickListener(onDelClickListener);
            } else {
                vh.del.setVisibility(View.GONE);
            }
        } else {
            // The position just past the last photo is the add cell, which never shows a badge.
            vh.iv.setImageResource(R.mipmap.add_pic);
            vh.del.setVisibility(View.GONE);
        }

        return convertView;
    }

    static class ViewHolder {
        public RoundImageView iv;
        public ImageView del;
    }
}
