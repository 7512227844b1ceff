/*
 * Feeds a RecyclerView of circle posts and adds one footer row that shows paging state.
 * getItemCount and getItemViewType place the footer, onCreateViewHolder inflates either a post row
 * or the footer, and onBindViewHolder fills a post from the shared list or sets the footer views
 * from loadState. Taps on ic_img, ll_subBtn, tv_like, tv_comment, tv_more and pile_layout go to
 * one OnItemClickListener, together with the tapped view and the row position. setLoadState
 * changes the footer and redraws every row. In a grid, the footer gets a full-width span.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ada;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tordarel.friend.finder.friendswithbenifits.fwbapp.R;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.data.Hmac;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.db.PreferencesUtils;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent.NewListEnt;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.DateUtilsl;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.GlideRoundTransUtils;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.StringUtils;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.views.FriendsCircleImageLayout;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.views.RoundImageView;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.views.roundimage.PileLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * F2  里面 二级 圈子界面
 */
public class F2CircleAda extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater mInflater;
    private Context mContext;
    private OnItemClickListener onItemClickListener;
    /**
     * Held by reference, not copied: rows show whatever the caller has put in this list by the
     * time the next rebind happens.
     */
    private List<NewListEnt.DataDTOX.DataDTO> mList;
    private boolean isStaggeredGridLayoutManager = false;
    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder and
     * getSpanSize.
     */
    private final int TYPE_ITEM = 1; //正常view
    private final int TYPE_FOOTER = 2; //底部footView
    /**
     * Current footer state, one of LOADING, LOADING_COMPLETE or LOADING_END. It starts at 2, so a
     * fresh footer has its loading views invisible and its end marker hidden.
     */
    private int loadState = 2;
    public final int LOADING = 1; //正在加载
    public final int LOADING_COMPLETE = 2; //加载完成
    public final int LOADING_END = 3; //加载到底


    public F2CircleAda(Context context, List<NewListEnt.DataDTOX.DataDTO> dataDTOS) {
        this.mContext = context;
        this.mList = dataDTOS;
        mInflater = LayoutInflater.from(context);

    }

    /**
     * Must be set before rows are bound, because onBindViewHolder attaches click handlers only
     * when a listener is already present.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;

    }

    public interface OnItemClickListener {
        // Item的点击事件
        void onItemClick(View view, int position);

        // Item的长按事件
        void onItemLongClick(View view, int position);
    }

    @Override
    public int getItemCount() {
        // An empty list gives no rows at all, so no footer appears before any posts exist.
        // Otherwise the footer is one extra row after the posts; for example, 3 posts give a count
        // of 4.
        if (mList.size() == 0) {
            return 0;
        }
        return mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer. With 3 posts, position 3 gives 3 + 1 == 4 and
        // returns TYPE_FOOTER, while positions 0 to 2 are items.
        if ((position + 1) == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == TYPE_ITEM) {
            // Inflating against parent without attaching lets RecyclerView add the view itself
            // while the parent's layout params still apply.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.f2_items_circle, parent, false);
            return new RecyclerViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recylerview_foot, parent, false);
            return new FootViewHolder(view);
        }
        return null;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Post rows and the footer are told apart by holder class. position indexes mList directly
        // because the footer comes after the last post.
        if (holder instanceof RecyclerViewHolder) {
            final RecyclerViewHolder recyclerViewHolder = ((RecyclerViewHolder) holder);
            // A real avatar is loaded when the post's uid equals PreferencesUtils.getUserId() or
            // when head_status is 1; any other post gets the default head for its sex. The head
            // string goes through Hmac.enAndDeCode first, and an exception there is only printed.
            if (mList.get(position).getUid() == PreferencesUtils.getUserId() || mList.get(position).getHead_status() == 1) {
                try {
                    GlideRoundTransUtils.loadHeadImg(mContext, mList.get(position).getSex(), recyclerViewHolder.ic_img,
                            Hmac.enAndDeCode(mList.get(position).getHead(), false, true));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                //根据不同的性别显示头像
                recyclerViewHolder.ic_img.setImageResource(GlideRoundTransUtils.defaultHead(mList.get(position).getSex()));
            }

            recyclerViewHolder.tv_name.setText(mList.get(position).getUsername());
            // getTime goes through secondToDate, so it is treated as seconds before being
            // formatted for display.
            recyclerViewHolder.tv_content.setText(DateUtilsl.formatDataForDisplay(DateUtilsl.secondToDate(mList.get(position).getTime())));
            if (mList.get(position).getVerify() == 1) {
                recyclerViewHolder.iv_rz.setVisibility(View.VISIBLE);
            } else {
                recyclerViewHolder.iv_rz.setVisibility(View.GONE);
            }
            if (mList.get(position).getIs_vip() == 1) {
                recyclerViewHolder.iv_vip.setVisibility(View.VISIBLE);
            } else {
                recyclerViewHolder.iv_vip.setVisibility(View.GONE);
            }
            try {
                // The content is decoded once for the check and again for the text. When
                // StringUtils.isNull accepts it, the text is cleared as well as hidden, so a
                // recycled row shows nothing left over from an earlier post.
                if (!StringUtils.isNull(Hmac.enAndDeCode(mList.get(position).getContent(), false, false))) {
                    recyclerViewHolder.tv_desc.setText(Hmac.enAndDeCode(mList.get(position).getContent(), false, false));
                    recyclerViewHolder.tv_desc.setVisibility(View.VISIBLE);
                } else {
                    recyclerViewHolder.tv_desc.setText("");
                    recyclerViewHolder.tv_desc.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            ArrayList<String> mImages = new ArrayList<>();
            // Holders are reused while scrolling, so the image area is emptied before the new URLs
            // are set. A URL whose decoding throws is skipped, which leaves mImages shorter than
            // the photo list.
            recyclerViewHolder.friends_circle_item_image_layout.removeAllViews();

            for (int i = 0; i < mList.get(position).getPhotos().size(); i++) {
                try {
                    mImages.add(Hmac.enAndDeCode(mList.get(position).getPhotos().get(i).getUrl(), false, true));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            recyclerViewHolder.friends_circle_item_image_layout.setImageUrls(mContext, mImages);

            /**
             * 评论数量
             */
            recyclerViewHolder.tv_comment.setText("" + mList.get(position).getReply_count());
            /**
             *点赞状态
             */
            if (mList.get(position).getLike_status() == 1) {
                // setCompoundDrawables draws a drawable within its own bounds, so the bounds are
                // first set to the drawable's minimum size; without them the like icon would not
                // show.
                Drawable drawable = mContext.getResources().getDrawable(R.mipmap.like_true);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//设置图片的大小
                recyclerViewHolder.tv_like.setCompoundDrawables(drawable, null, null, null);//设置左侧图标
            } else {
                Drawable drawable = mContext.getResources().getDrawable(R.mipmap.like_flase);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                recyclerViewHolder.tv_like.setCompoundDrawables(drawable, null, null, null);
            }
            recyclerViewHolder.tv_like.setText("" + mList.get(position).getLiked());

            //加个移除所有子view的方法，防止滑动后添加子view重叠
            recyclerViewHolder.pile_layout.removeAllViews();
            // The liker stack is filled only when the like count is above zero. Each liker gets a
            // RoundImageView inflated into pile_layout, showing the real head when that liker's
            // head_status is 1 and the default head for their sex otherwise.
            if (mList.get(position).getLiked() > 0) {
                for (int i = 0; i < mList.get(position).getLikes().size(); i++) {
                    RoundImageView image = (RoundImageView) LayoutInflater.from(mContext).inflate(R.layout.item_praise,
                            recyclerViewHolder.pile_layout, false);
                    if (mList.get(position).getLikes().get(i).getHead_status() == 1) {
                        GlideRoundTransUtils.loadHeadImg(mContext, mList.get(position).getLikes().get(i).getSex(), image,
                                Hmac.enAndDeCode(mList.get(position).getLikes().get(i).getHead(), false, true));
                    } else {
                        image.setImageResource(GlideRoundTransUtils.defaultHead(mList.get(position).getLikes().get(i).getSex()));
                    }
                    recyclerViewHolder.pile_layout.addView(image);
                    // The break comes after the add, so at most six avatars are shown. With 8
                    // likers, indices 0 to 5 are added and then the loop stops.
                    if (i == 5) {
                        break;
                    }
                }

                if (mList.get(position).getLikes().size() - 10 > 0) {
                    recyclerViewHolder.tv_likeNum.setText(mList.get(position).getLikes().size() - 10 + "+ likes");
                } else {
                    recyclerViewHolder.tv_likeNum.setVisibility(View.GONE);
                }

                recyclerViewHolder.tv_likeNum.setVisibility(View.GONE);
                recyclerViewHolder.pile_layout.setVisibility(View.VISIBLE);
                recyclerViewHolder.ll_likeView.setVisibility(View.VISIBLE);
            } else {
                recyclerViewHolder.pile_layout.setVisibility(View.GONE);
                recyclerViewHolder.ll_likeView.setVisibility(View.GONE);
            }


            // Handlers are attached again on every bind. Each one reads getLayoutPosition at click
            // time rather than using the bound position, so the reported index follows the row if
            // items shift before the tap.
            if (onItemClickListener != null) {
                //头像 关注
                recyclerViewHolder.ll_subBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = recyclerViewHolder.getLayoutPosition();
                        // The tapped child view is passed along so the listener can tell the six
                        // targets apart by view.
                        onItemClickListener.onItemClick(recyclerViewHolder.ll_subBtn, pos);
                    }
                });
                //头像
                recyclerViewHolder.ic_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = recyclerViewHolder.getLayoutPosition();
                        onItemClickListener.onItemClick(recyclerViewHolder.ic_img, pos);
                    }
                });
                //点赞
                recyclerViewHolder.tv_like.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = recyclerViewHolder.getLayoutPosition();
                        onItemClickListener.onItemClick(recyclerViewHolder.tv_like, pos);
                    }
                });
                //评论
                recyclerViewHolder.tv_comment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = recyclerViewHolder.getLayoutPosition();
                        onItemClickListener.onItemClick(recyclerViewHolder.tv_comment, pos);
                    }
                });
                //举报
                recyclerViewHolder.tv_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = recyclerViewHolder.getLayoutPosition();
                        onItemClickListener.onItemClick(recyclerViewHolder.tv_more, pos);
                    }
                });
                //点赞详情
                recyclerViewHolder.pile_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = recyclerViewHolder.getLayoutPosition();
                        onItemClickListener.onItemClick(recyclerViewHolder.pile_layout, pos);
                    }
                });
            }

        } else if (holder instanceof FootViewHolder) {
            FootViewHolder footHolder = (FootViewHolder) holder;
            // State values other than 1, 2 or 3 match no case and leave the footer views as they
            // were.
            switch (loadState) {
                case LOADING: //正在加载
                    footHolder.pbLoading.setVisibility(View.VISIBLE);
                    footHolder.tvLoading.setVisibility(View.VISIBLE);
                    footHolder.llEnd.setVisibility(View.GONE);
                    break;

                case LOADING_COMPLETE: //加载完成
                    // INVISIBLE keeps the progress bar and text taking up their space, so the
                    // footer keeps its height between pages; the end state uses GONE instead.
                    footHolder.pbLoading.setVisibility(View.INVISIBLE);
                    footHolder.tvLoading.setVisibility(View.INVISIBLE);
                    footHolder.llEnd.setVisibility(View.GONE);

                    break;

                case LOADING_END: //加载结束
                    footHolder.pbLoading.setVisibility(View.GONE);
                    footHolder.tvLoading.setVisibility(View.GONE);
                    footHolder.llEnd.setVisibility(View.VISIBLE);

                    break;
            }
        }

    }


    /**
     * 网格布局时让底部footView占满一整行
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The layout manager is read when the adapter is attached, so it must already be set on
        // the RecyclerView for the span rule to be installed.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            // This replaces any span size lookup the grid manager had before.
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The footer spans the whole row and every post takes one span. With a span
                    // count of 3, the footer is 3 wide and posts sit three to a row.
                    return getItemViewType(position) == TYPE_FOOTER ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    /**
     * 列表项的viewholder
     */
    static class RecyclerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ic_img)
        RoundImageView ic_img;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_content)
        TextView tv_content;
        @BindView(R.id.iv_rz)
        ImageView iv_rz;
        @BindView(R.id.iv_vip)
        ImageView iv_vip;
        @BindView(R.id.tv_desc)
        TextView tv_desc;
        @BindView(R.id.friends_circle_item_image_layout)
        FriendsCircleImageLayout friends_circle_item_image_layout;
        @BindView(R.id.tv_like)
        TextView tv_like;
        @BindView(R.id.tv_comment)
        TextView tv_comment;
        @BindView(R.id.tv_more)
        TextView tv_more;
        @BindView(R.id.pile_layout)
        PileLayout pile_layout;
        @BindView(R.id.ll_subBtn)
        LinearLayout ll_subBtn;
        @BindView(R.id.ll_likeView)
        LinearLayout ll_likeView;
        @BindView(R.id.tv_likeNum)
        TextView tv_likeNum;

        public RecyclerViewHolder(View view) {
            super(view);
            // ButterKnife.bind fills the annotated fields through the matching binding class, so
            // the fields are left without private access for it to assign them.
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Holds the footer's progress bar, loading text and end marker, whose visibility
     * onBindViewHolder switches according to loadState.
     */
    static class FootViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.pb_loading)
        ProgressBar pbLoading;
        @BindView(R.id.tv_loading)
        TextView tvLoading;
        @BindView(R.id.ll_end)
        LinearLayout llEnd;

        public FootViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 设置上拉加载状态
     *
     * @param loadState 1.正在加载 2.加载完成 3.加载到底
     */
    public void setLoadState(int loadState) {
        this.loadState = loadState;
        // notifyDataSetChanged rebinds every row, not only the footer, so each call also redoes
        // the avatar loads and image lists of the visible posts.
        notifyDataSetChanged();
    }

}
