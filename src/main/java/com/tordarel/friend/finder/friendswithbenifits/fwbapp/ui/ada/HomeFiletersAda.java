/*
 * Shows one avatar for each entry in the list, using FootAda's avatar rule. The rows take no
 * clicks.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ada;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tordarel.friend.finder.friendswithbenifits.fwbapp.R;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent.FiletersEnt;

import java.util.List;

/**
 * Fragment1's strip of the avatars of the cards in the stack (same list as the cards, not clickable).
 */
public class HomeFiletersAda extends RecyclerView.Adapter<HomeFiletersAda.ViewHolder> {

    private Context mContext;
    /**
     * The adapter keeps this list object itself, so changes made to it by the caller appear here
     * after a notify call.
     */
    private List<FiletersEnt.DataDTOX.DataDTO> mList;

    public HomeFiletersAda(Context context, List<FiletersEnt.DataDTOX.DataDTO> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_fileters, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder vh, int position) {
        FiletersEnt.DataDTOX.DataDTO item = mList.get(position);
        // Approved avatars are loaded from the head value; otherwise the default avatar for the
        // sex is used.
        FootAda.loadHead(mContext, vh.ic_img, item.getHead_status(), item.getSex(), item.getHead());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ic_img;

        ViewHolder(View view) {
            super(view);
            ic_img = view.findViewById(R.id.ic_img);
        }
    }
}
