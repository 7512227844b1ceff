/*
 * Shows a list of blurred versions of one picture, each with its own blur radius, and frames the
 * selected one. For each row, onBindViewHolder decodes the file from getTitle at a reduced size,
 * blurs it with the radius from getSelectID and sets the result. The selected item gets a colored
 * background. A row tap reports the row's current position to the listener.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ada;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tordarel.friend.finder.friendswithbenifits.fwbapp.R;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent.ItemBean;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.views.Blur;

import java.util.List;

/**
 * EditPhoto's blur choices: each item is the picture file (getTitle) blurred with radius getSelectID;
 * the selected one (isSlect) is framed.
 */
public class EditPhotoAda extends RecyclerView.Adapter<EditPhotoAda.ViewHolder> {

    private Context mContext;
    /**
     * The adapter keeps this list object itself, so the caller changes the selected flags there
     * and then notifies the adapter.
     */
    private List<ItemBean> mList;
    private OnItemClickListener onItemClickListener;

    public EditPhotoAda(Context context, List<ItemBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_edit_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder vh, int position) {
        // The file is decoded again on every bind.
        ItemBean item = mList.get(position);
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inSampleSize 8 decodes at one eighth of the width and height, so 1/64 of the pixels,
            // which keeps the decode and the blur small.
            options.inSampleSize = 8;
            // BitmapFactory.decodeFile returns null if the file can't be read or decoded.
            Bitmap bitmap = BitmapFactory.decodeFile(item.getTitle(), options);
            vh.iv_img.setImageBitmap(Blur.fastblur(mContext, bitmap, item.getSelectID()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The background is set in both cases because holders are recycled, so a framed holder
        // must be cleared when it shows an unselected item.
        vh.itemView.setBackgroundColor(item.isSlect() ? Color.parseColor("#FF4C7B") : Color.TRANSPARENT);
        if (onItemClickListener != null) {
            // The listener is attached only if it was set before this bind; the position is read
            // when the tap happens.
            vh.itemView.setOnClickListener(v -> onItemClickListener.onItemClick(vh.itemView, vh.getLayoutPosition()));
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_img;

        ViewHolder(View view) {
            super(view);
            iv_img = view.findViewById(R.id.iv_img);
        }
    }
}
