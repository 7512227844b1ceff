/*
 * Adapts a list of picture paths for a grid, showing one cell per picture plus an extra "add" cell
 * while the cap is not reached. getCount decides whether the add cell exists. getView loads each
 * picture with Glide, sizes every cell from the window width, and turns the add cell into a
 * placeholder icon. When deletion is enabled, each picture's delete badge carries its position as
 * its tag and shares one listener, which the caller provides through setOnDelClickListener.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.pictureselection;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tordarel.friend.finder.friendswithbenifits.fwbapp.R;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.DensityUtil;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.views.RoundImageView;
import com.bumptech.glide.Glide;

import java.util.List;

public class GridViewAdapter extends BaseAdapter {
    /**
     * 上下文
     */
    private Context mContext;
    /**
     * 图片数据集合
     */
    private List<String> mList;
    /**
     * 加载器
     * */
    private LayoutInflater inflater;

    /***
     * 能显示的总图片的数量
     */
    private int picNum;

    /**
     * 能否显示删除图片按钮
     */
    private boolean isDeleteImg;

    /**
     * Click listener of the delete badges; each badge's tag is its picture's position.
     */
    private View.OnClickListener onDelClickListener;

    /**
     * num caps the total number of cells, the add cell included, and delete decides whether
     * picture cells show a delete badge; the list is kept by reference, so later changes to it
     * show up after the grid refreshes.
     */
    public GridViewAdapter(Context context, List<String> list, int num, boolean delete) {
        mContext = context;
        mList = list;
        picNum = num;
        isDeleteImg = delete;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * The listener is read in getView, so badges already on screen keep the earlier listener until
     * their cells are bound again.
     */
    public void setOnDelClickListener(View.OnClickListener onDelClickListener) {
        this.onDelClickListener = onDelClickListener;
    }

    @Override
    public int getCount() {
        // Example with picNum 3: with 2 paths the count is 3 (two pictures and the add cell); with
        // 3 paths it would be 4, which is over the cap, so the count drops to 3 and the add cell
        // disappears.
        int nPicSize;
        if (mList != null) {
            nPicSize = mList.size() + 1;
        } else {
            nPicSize = 1;
        }
        if (nPicSize > picNum) {
            nPicSize = mList.size();
        }
        return nPicSize;
    }

    @Override
    public Object getItem(int position) {
        // Only positions below mList.size() hold a path; the add cell has no item of its own.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view;
        // Recycled cells reuse their holder from the tag, so every property set below must be set
        // again on both branches to remove the previous cell's state.
        if (convertView == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.grid_item, null);
            holder.iv = view.findViewById(R.id.pic_iv);
            holder.del = view.findViewById(R.id.del);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        ViewGroup.LayoutParams para = holder.iv.getLayoutParams();
        // The context must be an Activity for this cast. Each cell is a square of window width
        // divided by 3.5, so a window 1080 px wide gives 308 px cells, which fits three whole
        // cells and part of a fourth across the row.
        para.width = (int) (DensityUtil.getWindowWidth((Activity) mContext) / 3.5);
        para.height = (int) (DensityUtil.getWindowWidth((Activity) mContext) / 3.5);
        holder.iv.setLayoutParams(para);

        if (mList != null && position < mList.size()) {
            Glide.with(mContext).load(mList.get(position)).into(holder.iv);
            if (isDeleteImg) {
                holder.del.setVisibility(View.VISIBLE);
                // The position stored in the tag lets the shared delete listener know which path
                // to remove from the list.
                holder.del.setTag(position);
                holder.del.setOnClickListener(onDelClickListener);
            } else {
                holder.del.setVisibility(View.GONE);
            }
        } else {
            // Any position past the last path is the add cell: it shows the add icon and hides the
            // badge, so a recycled picture cell loses its delete badge.
            holder.iv.setImageResource(R.mipmap.add_pic);
            holder.del.setVisibility(View.GONE);
        }
        return view;
    }

    static class ViewHolder {
        public RoundImageView iv;
        public ImageView del;
    }
}
