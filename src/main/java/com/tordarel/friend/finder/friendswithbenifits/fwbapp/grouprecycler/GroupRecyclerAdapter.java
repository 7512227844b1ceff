/*
 * Shows a list of groups as one flat RecyclerView list, where each group takes one row followed by
 * one row per child. getItemCount adds up 1 + getChildCount for each group, and positionOf turns a
 * flat position back into a group index and a child index. The view type, the choice of holder,
 * the binding and the click routing are all based on that mapping. Subclasses give the holders,
 * the binding and the child counts.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.grouprecycler;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * One flat list of groups, each a group row followed by its getChildCount(group) child rows. Subclasses make
 * and bind the rows; row taps go to OnGroupClickListener / OnChildClickListener.
 */
public abstract class GroupRecyclerAdapter<G, GVH extends RecyclerView.ViewHolder, CVH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_GROUP = 1;
    private static final int TYPE_CHILD = 2;
    /**
     * The adapter keeps this list object itself, so later changes to it appear after a notify
     * call.
     */
    private List<G> mGroups;
    private OnGroupClickListener onGroupClickListener;
    private OnChildClickListener onChildClickListener;

    public GroupRecyclerAdapter(List<G> groups) {
        this.mGroups = groups;
    }

    protected abstract GVH onCreateGroupViewHolder(ViewGroup parent);

    protected abstract CVH onCreateChildViewHolder(ViewGroup parent);

    protected abstract void onBindGroupViewHolder(GVH holder, int groupPosition);

    protected abstract void onBindChildViewHolder(CVH holder, int groupPosition, int childPosition);

    protected abstract int getChildCount(G group);

    public G getGroup(int groupPosition) {
        return mGroups.get(groupPosition);
    }

    public void setOnGroupClickListener(OnGroupClickListener onGroupClickListener) {
        this.onGroupClickListener = onGroupClickListener;
    }

    public void setOnChildClickListener(OnChildClickListener onChildClickListener) {
        this.onChildClickListener = onChildClickListener;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        // With child counts 2 and 3, the total is 3 + 4 = 7 rows.
        for (G group : mGroups) {
            count += 1 + getChildCount(group);
        }
        return count;
    }

    /**
     * {group position, child position}; the child position is -1 for the group row itself.
     */
    private int[] positionOf(int position) {
        // Walks the groups in order and subtracts each group's size. With sizes 3 and 4, position
        // 4 becomes 1 inside group 1 and returns {1, 0}, the first child; position 3 returns {1,
        // -1}, the group row. The cost grows with the number of groups.
        for (int g = 0; g < mGroups.size(); g++) {
            int size = 1 + getChildCount(mGroups.get(g));
            if (position < size) {
                return new int[]{g, position - 1};
            }
            position -= size;
        }
        // A position at or past getItemCount falls through every group.
        throw new IndexOutOfBoundsException("position " + position);
    }

    @Override
    public int getItemViewType(int position) {
        return positionOf(position)[1] < 0 ? TYPE_GROUP : TYPE_CHILD;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type other than TYPE_GROUP gets a child holder.
        return viewType == TYPE_GROUP ? onCreateGroupViewHolder(parent) : onCreateChildViewHolder(parent);
    }

    /**
     * The casts hold only while each subclass builds a GVH for group rows and a CVH for child
     * rows.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        int[] p = positionOf(position);
        if (p[1] < 0) {
            onBindGroupViewHolder((GVH) holder, p[0]);
        } else {
            onBindChildViewHolder((CVH) holder, p[0], p[1]);
        }
        // positions are read at click time, so they stay right after rows move
        holder.itemView.setOnClickListener(v -> {
            int[] at = positionOf(holder.getLayoutPosition());
            if (at[1] < 0 && onGroupClickListener != null) {
                onGroupClickListener.onGroupItemClick(v, at[0]);
            } else if (at[1] >= 0 && onChildClickListener != null) {
                onChildClickListener.onChildClick(v, at[0], at[1]);
            }
        });
    }
}
