/*
 * Shows one shared post with its author, photos, likes and a two-level reply thread, and lets the
 * user like it, reply, delete their own content, or block or report its author. onRefresh resets
 * paging and starts two independent requests: getContentsDatas fills detail, then setContensData
 * binds the header views; getReplyList fills mList, then setAdapter rebuilds the reply list. Every
 * other server call is built the same way: a multipart map with user_id and token, an Rx chain
 * tied to the activity lifecycle, and a success branch gated by BaseApplication.interfaceState.
 * Likes reload only the post, while sending or deleting a reply reloads only the reply list from
 * page 1. The post id comes from the "secret_id" extra that initTitle stores in bundle, so that
 * step has to run before the first load.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.act;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.tordarel.friend.finder.friendswithbenifits.fwbapp.R;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.base.BaseActivity;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.base.BaseApplication;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.data.Hmac;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.db.PreferencesUtils;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.dialog.DialogUtils;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.dialog.inputmsg.InputTextMsgDialog;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.grouprecycler.GroupRecyclerAdapter;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.grouprecycler.MemberViewHolder;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.grouprecycler.OnChildClickListener;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.grouprecycler.OnGroupClickListener;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.grouprecycler.TeamViewHolder;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.RetrofitManager;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.SubscriberOnNextListener;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.api.UserApiService;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.subscriber.ProgressSubscriber;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.transformers.HttpResultFunc;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.transformers.TransformUtils;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent.BaseEnt;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent.CircleDetailsEnt;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent.ReplyListList;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.AppManager;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.DateUtilsl;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.GlideRoundTransUtils;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.StringUtils;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.SystemUtil;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.views.CustomScrollView;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.views.FriendsCircleImageLayout;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.views.RoundImageView;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.views.VerticalSwipeRefreshLayout;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.views.roundimage.PileLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.RequestBody;

/**
 * Pull-to-refresh reaches this activity through onRefresh. The scroll view reports to it through
 * onScrolledToTop and onScrolledToBottom, and both of those have empty bodies here.
 */
public class CircleDetailAct extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, CustomScrollView.ScrollViewListener {


    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.ic_img)
    RoundImageView ic_img;

    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.tv_more)
    TextView tv_more;

    @BindView(R.id.tv_content)
    TextView tv_content;

    @BindView(R.id.tv_desc)
    TextView tv_desc;

    @BindView(R.id.friends_circle_item_image_layout)
    FriendsCircleImageLayout friends_circle_item_image_layout;

    @BindView(R.id.tv_comment)
    TextView tv_comment;

    @BindView(R.id.tv_like)
    TextView tv_like;

    @BindView(R.id.ll_subBtn)
    LinearLayout ll_subBtn;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.swiperefreshlayout)
    VerticalSwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.customScrollView)
    CustomScrollView customScrollView;

    @BindView(R.id.pile_layout)
    PileLayout pile_layout;

    @BindView(R.id.tv_likeNum)
    TextView tv_likeNum;

    @BindView(R.id.ll_likeView)
    LinearLayout ll_likeView;

    /**
     * Intent extras captured in initTitle. Request builders read "secret_id" from it, and
     * setContensData reads and clears "is_comment" in it. A missing "secret_id" reads as 0,
     * because Bundle.getInt defaults to 0.
     */
    Bundle bundle;
    /**
     * Null until the first accepted detail response arrives. Every click handler and
     * setContensData check it before use, and it is replaced as a whole on each reload.
     */
    private CircleDetailsEnt.DataDTOX detail;


    /**
     * Holds the last reply page that was requested. getPage pre-increments it, so the value 0
     * after a reset makes the next request ask for page 1.
     */
    private int page = 0;
    private int code = 200;

    /**
     * 延时弹出键盘
     */
    private Timer timer;


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Created again on every non-empty setAdapter call. It is not kept across reloads.
     */
    private GroupRecyclerAdapter<ReplyListList.DataDTOX.DataDTO.ReplyDTO, TeamViewHolder, MemberViewHolder> mAdapter;

    /**
     * The top-level replies that back the adapter. Each entry carries its own nested replies in
     * getReply_list, which are shown as children. A refresh clears it, and each accepted page
     * appends to it.
     */
    private List<ReplyListList.DataDTOX.DataDTO.ReplyDTO> mList = new ArrayList<>();

    @Override
    protected void initTitle() {
        // Must run before initData, because onRefresh reads bundle right away.
        bundle = getIntent().getExtras();
    }

    @Override
    protected int initRootView() {
        return R.layout.activity_circle_detail;
    }

    @Override
    protected void initViews() {
        // The refresh spinner uses a fixed pink tint. The scroll view is set as the child that is
        // checked for upward scrolling, because the content lives inside it rather than directly
        // under the refresh layout.
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#de5c8d"));
        swipeRefreshLayout.setScrollUpChild(customScrollView);
    }

    /**
     * Opens a text-input dialog and sends its text through secretReply. formType 0 means a new
     * top-level comment, 1 a reply to a top-level comment and 2 a reply to a nested one.
     * secret_id, reply_uid, parent_id and reply_name are passed through unchanged. Any exception
     * while building the dialog is printed and swallowed.
     */
    private void showSoft(String hint, int formType, int secret_id, int reply_uid,int parent_id, String reply_name) {
        try {
            // A fresh dialog is built on each call, so hints and listeners from an earlier call do
            // not carry over.
            final InputTextMsgDialog inputTextMsgDialog = new InputTextMsgDialog(CircleDetailAct.this, R.style.dialog_center);
            inputTextMsgDialog.setHint(hint);
            // One Timer is created lazily and reused, so repeated dialogs share a single timer
            // thread.
            if (timer == null) {
                timer = new Timer();
            }
            // showKeyboard is delayed 100 ms so the dialog shown just below is on screen first.
            // The TimerTask runs on the timer's background thread, which is why the call is posted
            // back with runOnUiThread.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            inputTextMsgDialog.showKeyboard();
                        }
                    });
                }
            }, 100);
            inputTextMsgDialog.show();
            // The send listener is attached after show(). This is still in time, because sending
            // needs a user tap.
            inputTextMsgDialog.setmOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {
                @Override
                public void onInputTextString(String inputText) {

                }

                @Override
                public void onClickSend(String inputText) {
                    // Only space characters are stripped before the blank check. Text made only of
                    // spaces is dropped, and other text is sent exactly as typed, spaces included.
                    if (!StringUtils.isTxtNull(inputText.replace(" ", ""))) {
                        secretReply(formType, inputText, secret_id, reply_uid, parent_id,reply_name);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
        // The first load is the same path as a manual pull-to-refresh.
        onRefresh();
    }

    /**
     * 获取信息
     */
    public void getContentsDatas() {
        //网络检测
        if (SystemUtil.isNetworkConnect(this)) {
            // Loads the post detail. If interfaceState rejects the response, detail and the views
            // keep their previous contents.
            Map<String, RequestBody> maps = new HashMap<>();
            // user_id and token come from stored preferences and go into every request in this
            // class. RequestBody.create is given a null media type, so each value is a bare text
            // part.
            maps.put("user_id", RequestBody.create(null, String.valueOf(PreferencesUtils.getUserId())));
            maps.put("token", RequestBody.create(null, String.valueOf(PreferencesUtils.getToken())));
            //secret_id	是	int	详情id
            maps.put("secret_id", RequestBody.create(null, String.valueOf(bundle.getInt("secret_id"))));
            // A failed call is first mapped by HttpResultFunc. TransformUtils.defaultSchedulers
            // then sets the threads, and bindToLifecycle ends the subscription with the activity.
            // ProgressSubscriber delivers the result to onNext or onError.
            RetrofitManager.createService(UserApiService.class).showdetails(maps)
                    .onErrorResumeNext(new HttpResultFunc<>())
                    .compose(TransformUtils.defaultSchedulers())
                    .compose(bindToLifecycle())
                    .subscribe(new ProgressSubscriber<>(new SubscriberOnNextListener<CircleDetailsEnt>() {
                        @Override
                        public void onNext(CircleDetailsEnt ent) {
                            // interfaceState decides from the server code and message whether to
                            // go on. A false result leaves detail untouched.
                            if (BaseApplication.getInstance().interfaceState(CircleDetailAct.this, ent.getCode(), ent.getMsg())) {
                                // detail is rebuilt around only the inner data object, so fields of
                                // the outer response are not kept.
                                detail = new CircleDetailsEnt.DataDTOX();
                                detail.setData(ent.getData().getData());
                                setContensData();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                    }, this, "", true));

        }
    }


    /**
     * Fills the header views from detail. The photo and avatar views are rebuilt from scratch on
     * each reload through removeAllViews. The refresh spinner is closed after the try block, so it
     * stops even if binding throws. The early return for a null detail exits before that call.
     */
    public void setContensData() {
        try {
            if (detail == null) return;
            // The real avatar is loaded only for the viewer's own post or when head_status is 1.
            // Otherwise a default picture chosen by sex is shown. A failed load is caught here, so
            // the rest of the header still binds.
            if (detail.getData().getUid() == PreferencesUtils.getUserId() || detail.getData().getHead_status() == 1) {
                try {
                    GlideRoundTransUtils.loadHeadImg(mContext, detail.getData().getSex(), ic_img, Hmac.enAndDeCode(detail.getData().getHead(), false, true) );
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ic_img.setImageResource(GlideRoundTransUtils.defaultHead(detail.getData().getSex()));
            }

            tv_name.setText(detail.getData().getUsername());
            // getTime is passed to secondToDate, so the server gives the post time in seconds.
            tv_content.setText(DateUtilsl.formatDataForDisplay(DateUtilsl.secondToDate(detail.getData().getTime())));

            // The content is passed through Hmac.enAndDeCode with both flags false. If
            // StringUtils.isNull rejects the result, the description view is cleared and hidden,
            // so an empty post leaves no gap.
            if (!StringUtils.isNull(Hmac.enAndDeCode(detail.getData().getContent(), false, false))) {
                tv_desc.setText(Hmac.enAndDeCode(detail.getData().getContent(), false, false));
                tv_desc.setVisibility(View.VISIBLE);
            } else {
                tv_desc.setText("");
                tv_desc.setVisibility(View.GONE);
            }

            ArrayList<String> imgUrls = new ArrayList<>();
            //图片展示
            friends_circle_item_image_layout.removeAllViews();

            // Each photo entry goes through Hmac.enAndDeCode with flags false and true. An entry
            // that throws is logged and skipped, so the grid shows the rest. For example, five
            // photos with one failing give four URLs.
            for (int i = 0; i < detail.getData().getPhotos().size(); i++) {
                try {
                    imgUrls.add(Hmac.enAndDeCode(detail.getData().getPhotos().get(i), false,  true) );
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("TAG", "img_error" + e.toString());
                }
            }
            // The grid is emptied first, so a reload does not stack new images on top of the old
            // ones.
            friends_circle_item_image_layout.setImageUrls(mContext, imgUrls);


            //评论
            tv_comment.setText("" + detail.getData().getReply_count());

            //喜欢状态
            if (detail.getData().getLike_status() == 1) {
                // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set
                // to the minimum size first, or the icon would not show. like_true marks a post
                // the viewer has liked (like_status 1), and like_flase marks all others.
                Drawable drawable = mContext.getResources().getDrawable(R.mipmap.like_true);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_like.setCompoundDrawables(drawable, null, null, null);
            } else {
                Drawable drawable = mContext.getResources().getDrawable(R.mipmap.like_flase);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_like.setCompoundDrawables(drawable, null, null, null);
            }

            // tv_like shows the getLiked count, and the list of liking users is read separately
            // from getLikes.
            tv_like.setText("" + detail.getData().getLiked());

            //点赞用户
            pile_layout.removeAllViews();
            // The avatar stack is rebuilt only when the liked count is positive. Otherwise the
            // stack and its row are hidden.
            if (detail.getData().getLiked() > 0) {
                for (int i = 0; i < detail.getData().getLikes().size(); i++) {
                    RoundImageView imageView = (RoundImageView) LayoutInflater.from(mContext).inflate(R.layout.item_praise, pile_layout, false);
                    if (detail.getData().getLikes().get(i).getHead_status() == 1) {
                        GlideRoundTransUtils.loadHeadImg(mContext, detail.getData().getLikes().get(i).getSex(), imageView, Hmac.enAndDeCode(detail.getData().getLikes().get(i).getHead(), false,  true)  );
                    } else {
                        imageView.setImageResource(GlideRoundTransUtils.defaultHead(detail.getData().getLikes().get(i).getSex()));
                    }

                    pile_layout.addView(imageView);
                    // The loop breaks after adding index 5, so at most six avatars are shown. With
                    // nine likes, indices 0 to 5 are added and the rest are left out.
                    if (i == 5) {
                        break;
                    }
                }
                // With more than ten entries in getLikes, the label gets the surplus: 13 likes
                // give "3+ likes". Both branches leave the label hidden.
                if (detail.getData().getLikes().size() - 10 > 0) {
                    tv_likeNum.setText((detail.getData().getLikes().size() - 10) + "+ likes");
                    tv_likeNum.setVisibility(View.GONE);
                } else {
                    tv_likeNum.setVisibility(View.GONE);
                }
                pile_layout.setVisibility(View.VISIBLE);
                ll_likeView.setVisibility(View.VISIBLE);
            } else {
                pile_layout.setVisibility(View.GONE);
                ll_likeView.setVisibility(View.GONE);
            }

            // Every successful detail load ends here, including each refresh and the reload after
            // a like. "is_comment" opens the comment dialog on the first of them only.
            if (bundle.getBoolean("is_comment") && detail != null) {
                bundle.putBoolean("is_comment", false);
                showSoft("Want to say something", 0, detail.getData().getId(),0, 0, "");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The spinner is also closed by the reply path. Whichever of the two parallel requests
        // ends last stops it for good.
        closeRefresh(swipeRefreshLayout);
    }

    /**
     * 获取评论列表
     */
    public void getReplyList(final boolean isClear) {
        //网络检测
        if (SystemUtil.isNetworkConnect(this)) {
            // Only a refresh resets the page. Without the reset, the request would ask for the
            // page after the last one loaded.
            if (isClear) {
                initializationPage();
            }
            Map<String, RequestBody> maps = new HashMap<>();
            maps.put("user_id", RequestBody.create(null, String.valueOf(PreferencesUtils.getUserId())));
            maps.put("token", RequestBody.create(null, String.valueOf(PreferencesUtils.getToken())));
            maps.put("secret_id", RequestBody.create(null, String.valueOf(bundle.getInt("secret_id"))));

            // Each request asks for 20 top-level replies, with "version" set to 2.
            maps.put("version", RequestBody.create(null, String.valueOf(2)));
            maps.put("limit", RequestBody.create(null, String.valueOf(20)));
            // getPage changes the page counter as it builds the request. After a reset, this
            // request asks for page 1.
            maps.put("page", RequestBody.create(null, String.valueOf(getPage())));
            RetrofitManager.createService(UserApiService.class).replyList(maps)
                    .onErrorResumeNext(new HttpResultFunc<ReplyListList>())
                    .compose(TransformUtils.<ReplyListList>defaultSchedulers())
                    .compose(bindToLifecycle())
                    .subscribe(new ProgressSubscriber<>(new SubscriberOnNextListener<ReplyListList>() {
                        @Override
                        public void onNext(ReplyListList list) {
                            // A refresh replaces the list only when interfaceState accepts the
                            // response; a rejected one keeps the replies shown.
                            if (BaseApplication.getInstance().interfaceState(CircleDetailAct.this, list.getCode(), list.getMsg())) {
                                if (isClear) {
                                    mList.clear();
                                }
                                // Accepted replies are appended after any that are already loaded,
                                // which a refresh has just cleared.
                                mList.addAll(list.getData().getData().getReply());
                            }
                            // setAdapter runs even when interfaceState rejects the response. The
                            // current list is redrawn and the spinner still closes.
                            setAdapter();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // the page was not loaded: ask for it again next time
                            page--;
                            // After a refresh, page is set back to 0 here, so the next request
                            // asks for page 1 again.
                            closeRefresh(swipeRefreshLayout);
                        }

                    }, this, "", true));

        } else {
            // Without a network nothing is sent, but the spinner is still closed so it does not
            // spin forever.
            closeRefresh(swipeRefreshLayout);
        }
    }
    /**
     * Rebuilds the whole reply list from mList. When mList is empty, the list is hidden.
     * Exceptions are swallowed, and the spinner is closed either way.
     */
    public void setAdapter() {
        try{
            if (mList.size()>0){
                recyclerView.setVisibility(View.VISIBLE);
                // A new vertical layout manager is set on each rebuild, replacing the earlier one.
                LinearLayoutManager manager = new LinearLayoutManager(this);
                manager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(manager);
                recyclerView.setHasFixedSize(true);
                // Nested scrolling is turned off so the outer CustomScrollView handles scrolling
                // for the header and the replies together.
                recyclerView.setNestedScrollingEnabled(false);
                // Each mList entry is one group row (items_replylist_top), followed by its nested
                // replies as child rows (items_replylist_bottom).
                mAdapter = new GroupRecyclerAdapter<ReplyListList.DataDTOX.DataDTO.ReplyDTO, TeamViewHolder, MemberViewHolder>(mList) {
                    @Override
                    protected TeamViewHolder onCreateGroupViewHolder(ViewGroup parent) {
                        return new TeamViewHolder(LayoutInflater.from(CircleDetailAct.this).inflate(R.layout.items_replylist_top, parent, false));
                    }

                    @Override
                    protected MemberViewHolder onCreateChildViewHolder(ViewGroup parent) {
                        return new MemberViewHolder(LayoutInflater.from(CircleDetailAct.this).inflate(R.layout.items_replylist_bottom, parent, false));
                    }

                    @Override
                    protected void onBindGroupViewHolder(TeamViewHolder holder, int groupPosition) {
                        holder.update(CircleDetailAct.this, getGroup(groupPosition));
                    }

                    @Override
                    protected void onBindChildViewHolder(MemberViewHolder holder,final int groupPosition,final int childPosition) {
                        // Child rows are found by index in the group's getReply_list. This matches
                        // the child count returned below.
                        holder.update(getGroup(groupPosition).getReply_list().get(childPosition));
                    }

                    /**
                     * 获取child 数量
                     * @param team
                     * @return
                     */
                    @Override
                    protected int getChildCount(ReplyListList.DataDTOX.DataDTO.ReplyDTO team) {
                        // A group with an empty nested list shows only its own row.
                        return team.getReply_list().size();
                    }
                };
                recyclerView.setAdapter(mAdapter);

                //回复
                mAdapter.setOnGroupClickListener(new OnGroupClickListener() {
                    @Override
                    public void onGroupItemClick(View view, final int groupPosition) {
                        // Tapping your own top-level comment asks to delete it by its id. Tapping
                        // someone else's opens a reply with formType 1 and uses that comment's id
                        // as parent_id.
                        if (mList.get(groupPosition).getUid()==PreferencesUtils.getUserId()){//删除
                            DialogUtils.getInstance().showToastDialog(CircleDetailAct.this, "Tips", "Do you want delete this comment?", "Cancel", "Delete", true, new DialogUtils.DialogTwoBtnClickListener() {
                                @Override
                                public void OnLeftBtnClick(List<String> list) {

                                }

                                @Override
                                public void OnRightBtnClick(List<String> list) {
                                    delReply(mList.get(groupPosition).getId());
                                }
                            });
                        }else{
                            //回复
                            showSoft("Reply:"+mList.get(groupPosition).getUsername(),  1,  mList.get(groupPosition).getSecret_id(), mList.get(groupPosition).getUid(),mList.get(groupPosition).getId(), mList.get(groupPosition).getUsername());
                        }
                    }
                });
                mAdapter.setOnChildClickListener(new OnChildClickListener() {
                    @Override
                    public void onChildClick(View view, int groupPosition, int childPosition) {
                        Log.e("TAG", "onChildClick==:" + groupPosition + "-->" + childPosition);//回复
                        // For nested rows, the same split applies by the child's uid. A reply with
                        // formType 2 still passes the group's id as parent_id, so it joins the
                        // top-level thread, and passes the child's uid and name as the target.
                        if (mList.get(groupPosition).getReply_list().get(childPosition).getUid() == PreferencesUtils.getUserId()) {//删除
                            DialogUtils.getInstance().showToastDialog(CircleDetailAct.this, "Tips", "Do you want delete this comment?", "Cancel", "Delete", true, new DialogUtils.DialogTwoBtnClickListener() {
                                @Override
                                public void OnLeftBtnClick(List<String> list) {

                                }
                                @Override
                                public void OnRightBtnClick(List<String> list) {
                                    delReply(mList.get(groupPosition).getReply_list().get(childPosition).getId());
                                }

                            });
                        } else {
                            //回复
                            showSoft("Reply:" + mList.get(groupPosition).getReply_list().get(childPosition).getUsername(),  2, mList.get(groupPosition).getReply_list().get(childPosition).getSecret_id(),mList.get(groupPosition).getReply_list().get(childPosition).getUid() , mList.get(groupPosition).getId(), mList.get(groupPosition).getReply_list().get(childPosition).getUsername());
                        }
                    }
                });

            }else{
                // An empty list hides the view, but the last adapter stays attached.
                recyclerView.setVisibility(View.GONE);
            }
        }catch (Exception e){

        }

        // Runs after the try block, so a binding error still stops the spinner.
        closeRefresh(swipeRefreshLayout);
    }

    /**
     * Pre-increment: the first call after a reset returns 1, the next call returns 2.
     */
    protected int getPage() {
        return ++page;
    }

    /**
     * Resets only the counter. mList is cleared later, in getReplyList's onNext, and only when the
     * response is accepted.
     */
    public void initializationPage() {
        page = 0;
    }

    @Override
    protected void initListener() {
        // Both listeners need the views bound by BindView, which are bound before this runs.
        swipeRefreshLayout.setOnRefreshListener(this);
        this.customScrollView.setScanScrollChangedListener(this);
    }

    @Override
    public void onScrolledToBottom() {
    }

    @Override
    public void onScrolledToTop() {
    }

    /**
     * 刷新接口
     */
    @Override
    public void onRefresh() {
        // The reset here is repeated inside getReplyList(true). The two requests are started
        // together and may finish in either order.
        this.initializationPage();
        getContentsDatas();
        getReplyList(true);
    }

    /**
     * 喜欢接口
     */
    public void like(int view_id) {
        //网络检测
        if (SystemUtil.isNetworkConnect(this)) {
            // Sends a like for the post whose id is given. The request has no field saying whether
            // to like or unlike.
            Map<String, RequestBody> maps = new HashMap<>();
            maps.put("token", RequestBody.create(null, String.valueOf(PreferencesUtils.getToken())));
            maps.put("user_id", RequestBody.create(null, String.valueOf(PreferencesUtils.getUserId())));
            maps.put("view_id", RequestBody.create(null, String.valueOf(view_id)));
            // "type" 2 is sent with every like from this screen. LikedSercetAct is opened with the
            // same type value.
            maps.put("type", RequestBody.create(null, String.valueOf(2)));
            RetrofitManager.createService(UserApiService.class).like(maps)
                    .onErrorResumeNext(new HttpResultFunc<>())
                    .compose(TransformUtils.defaultSchedulers())
                    .compose(bindToLifecycle())
                    .subscribe(new ProgressSubscriber<>(new SubscriberOnNextListener< BaseEnt>() {
                        @Override
                        public void onNext(BaseEnt ent) {
                            if (BaseApplication.getInstance().interfaceState(CircleDetailAct.this, ent.getCode(), ent.getMsg())) {
                                // Only the post is reloaded, so the like icon and count come from
                                // the server instead of being changed locally. Replies stay as
                                // they are.
                                getContentsDatas();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                    }, this, "", true));

        }
    }


    /**
     * 拉黑接口
     */
    public void createBlocked(final int blocked_id) {
        //网络检测
        if (SystemUtil.isNetworkConnect(this)) {
            Map<String, RequestBody> maps = new HashMap<>();
            maps.put("token", RequestBody.create(null, String.valueOf(PreferencesUtils.getToken())));
            maps.put("user_id", RequestBody.create(null, String.valueOf(PreferencesUtils.getUserId())));
            maps.put("blocked_id", RequestBody.create(null, String.valueOf(blocked_id)));
            // Blocks the given user. On success the id is recorded with
            // PreferencesUtils.setRemove_User, and this screen is closed.
            RetrofitManager.createService(UserApiService.class).createBlocked(maps)
                    .onErrorResumeNext(new HttpResultFunc<>())
                    .compose(TransformUtils.defaultSchedulers())
                    .compose(bindToLifecycle())
                    .subscribe(new ProgressSubscriber<>(new SubscriberOnNextListener< BaseEnt>() {
                        @Override
                        public void onNext(BaseEnt ent) {
                            if (BaseApplication.getInstance().interfaceState(CircleDetailAct.this, ent.getCode(), ent.getMsg())) {
                                // The blocked id is recorded before the screen closes, so the
                                // record is stored even though the view goes away.
                                PreferencesUtils.setRemove_User(blocked_id);
                                AppManager.getInstance().finishActivity(CircleDetailAct.this);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                    }, this, "", true));

        }
    }

    /**
     * 删除分享
     */
    public void delSecret(int secret_id) {
        //网络检测
        if (SystemUtil.isNetworkConnect(this)) {
            Map<String, RequestBody> maps = new HashMap<>();
            maps.put("token", RequestBody.create(null, String.valueOf(PreferencesUtils.getToken())));
            maps.put("user_id", RequestBody.create(null, String.valueOf(PreferencesUtils.getUserId())));
            maps.put("secret_id", RequestBody.create(null, String.valueOf(secret_id)));
            RetrofitManager.createService(UserApiService.class).delSecret(maps)
                    .onErrorResumeNext(new HttpResultFunc<>())
                    .compose(TransformUtils.defaultSchedulers())
                    .compose(bindToLifecycle())
                    .subscribe(new ProgressSubscriber<>(new SubscriberOnNextListener< BaseEnt>() {
                        @Override
                        public void onNext(BaseEnt ent) {
                            if (BaseApplication.getInstance().interfaceState(CircleDetailAct.this, ent.getCode(), ent.getMsg())) {
                                // Unlike createBlocked, this calls the no-argument finishActivity
                                // rather than naming this activity.
                                AppManager.getInstance().finishActivity();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                    }, this, "", true));

        }
    }

    /**
     * 回复
     * @param msg
     * @param secret_id
     * @param reply_uid
     * @param reply_name
     */
    public void secretReply(int formType,String msg,int secret_id,int reply_uid , int parent_id, String reply_name) {
        //网络检测
        if (SystemUtil.isNetworkConnect(this)) {
            // Posts a reply and, if it is accepted, reloads the replies from page 1. The text is
            // passed through Hmac.enAndDeCode with flags true and false before sending.
            Map<String, RequestBody> maps = new HashMap<>();
            maps.put("token", RequestBody.create(null, String.valueOf(PreferencesUtils.getToken())));
            maps.put("user_id", RequestBody.create(null, String.valueOf(PreferencesUtils.getUserId())));
            maps.put("msg", RequestBody.create(null, String.valueOf(Hmac.enAndDeCode(msg, true, false))));
            maps.put("secret_id", RequestBody.create(null, String.valueOf(secret_id)));//总id
            // formType 0 sends only the post id and message. Replies of formType 1 or 2 also send
            // the target user, the top-level parent id, the target name and the sender's sex from
            // preferences.
            if (formType != 0) {//回复
                maps.put("reply_uid", RequestBody.create(null, String.valueOf(reply_uid)));
                maps.put("parent_id", RequestBody.create(null, String.valueOf(parent_id)));
                maps.put("reply_name", RequestBody.create(null, String.valueOf(reply_name))); //被回复人姓名
                maps.put("sex", RequestBody.create(null, String.valueOf(PreferencesUtils.getSex())));
            }
            RetrofitManager.createService(UserApiService.class).secret_reply(maps)
                    .onErrorResumeNext(new HttpResultFunc<>())
                    .compose(TransformUtils.defaultSchedulers())
                    .compose(bindToLifecycle())
                    .subscribe(new ProgressSubscriber<>(new SubscriberOnNextListener<BaseEnt>() {
                        @Override
                        public void onNext(BaseEnt ent) {
                            if (BaseApplication.getInstance().interfaceState(CircleDetailAct.this, ent.getCode(), ent.getMsg())) {
                                // Loading from page 1 again replaces the list, so the new reply
                                // appears where the server places it.
                                getReplyList(true);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                    }, this, "", true));

        }
    }


    /**
     * 删除评论
     */
    public void delReply(int reply_id) {
        //网络检测
        if (SystemUtil.isNetworkConnect(this)) {
            Map<String, RequestBody> maps = new HashMap<>();
            maps.put("token", RequestBody.create(null, String.valueOf(PreferencesUtils.getToken())));
            maps.put("user_id", RequestBody.create(null, String.valueOf(PreferencesUtils.getUserId())));
            maps.put("reply_id", RequestBody.create(null, String.valueOf(reply_id)));
            // Deletes one reply by its id, whether it is a top-level comment or a nested reply. If
            // the delete is accepted, the reply list is reloaded from page 1.
            RetrofitManager.createService(UserApiService.class).delReply(maps)
                    .onErrorResumeNext(new HttpResultFunc<>())
                    .compose(TransformUtils.defaultSchedulers())
                    .compose(bindToLifecycle())
                    .subscribe(new ProgressSubscriber<>(new SubscriberOnNextListener< BaseEnt>() {
                        @Override
                        public void onNext(BaseEnt ent) {
                            if (BaseApplication.getInstance().interfaceState(CircleDetailAct.this, ent.getCode(), ent.getMsg())) {
                                getReplyList(true);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                    }, this, "", true));

        }
    }

    @Override
    @OnClick({R.id.iv_back, R.id.tv_like, R.id.pile_layout, R.id.tv_comment, R.id.ic_img, R.id.tv_more})
    public void onClick(View view) {
        // Every branch except back checks detail first, because the post's ids are known only
        // after the first accepted load. Taps made before that do nothing.
        switch (view.getId()) {
            // Opens the author's profile with "isCard" set to false and the author's uid as
            // "user_id".
            case R.id.ic_img:
                if (detail != null) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isCard", false);
                    bundle.putInt("user_id", detail.getData().getUid());
                    AppManager.getInstance().jumpActivity(this, UserInfoAct.class, bundle);
                }
                break;
            case R.id.iv_back:
                BaseActivity.onBackPressedAct(this);
                break;
            case R.id.tv_like:
                if (detail != null) {
                    like(detail.getData().getId());
                }
                break;
            case R.id.tv_more:
                if (detail != null) {
                    // On your own post, "more" offers only delete. On anyone else's post, it
                    // offers block, report, or a bottom choice that does nothing.
                    if (detail.getData().getUid() == PreferencesUtils.getUserId()) {
                        DialogUtils.getInstance().showToastDialog(this, "Tips", "Do you want to delete this secret?", "Cancel", "Delete", true, new DialogUtils.DialogTwoBtnClickListener() {
                            @Override
                            public void OnLeftBtnClick(List<String> list) {

                            }

                            @Override
                            public void OnRightBtnClick(List<String> list) {
                                delSecret(detail.getData().getId());
                            }
                        });
                    } else {
                        // The top choice leads to a block confirmation, and the center choice
                        // opens the report screen.
                        DialogUtils.getInstance().showSetUserToastDialog(this, "Block this people", "Report this content", new DialogUtils.DialogThreeBtnClickListener() {
                            @Override
                            public void OnCenterClick() {
                                Bundle bundle = new Bundle();
                                bundle.putString("username", detail.getData().getUsername());
                                bundle.putInt("userID", detail.getData().getUid());
                                bundle.putInt("dataID", detail.getData().getId());
                                bundle.putInt("type", 1);
                                // The report screen gets the author's name and id, the post id,
                                // and "type" 1.
                                AppManager.getInstance().jumpActivity(CircleDetailAct.this, RepoetAct.class, bundle);
                            }

                            @Override
                            public void OnBottomClick() {

                            }

                            @Override
                            public void OnTopClick() {
                                DialogUtils.getInstance().showToastDialog(CircleDetailAct.this, "Block " + detail.getData().getUsername() + "?", "After block, this member can't like you or send you a message.", "Cancel", "Block", true, new DialogUtils.DialogTwoBtnClickListener() {
                                    @Override
                                    public void OnLeftBtnClick(List<String> list) {

                                    }
                                    @Override
                                    public void OnRightBtnClick(List<String> list) {
                                        // Blocking goes through a second confirmation, and
                                        // createBlocked then closes this screen on success.
                                        createBlocked(detail.getData().getUid());
                                    }
                                });
                            }
                        });
                    }
                }
                break;
            case R.id.tv_comment:
                if (detail != null) {
                    // Same dialog as the one opened by the "is_comment" extra: a top-level comment
                    // (formType 0) on this post.
                    showSoft("Want to say something", 0,detail.getData().getId(),0,0, "");
                }
                break;

            case R.id.pile_layout:
                if (detail != null) {
                    Bundle bundle = new Bundle();
                    // Opens the list of users who liked this post, passing the post id as
                    // "view_id", "type" 2 and "formType" 1.
                    bundle.putInt("view_id", detail.getData().getId());
                    bundle.putString("title", "Liked Secret");
                    bundle.putInt("type", 2);
                    bundle.putInt("formType", 1);
                    bundle.putBoolean("isGaussian", false);
                    AppManager.getInstance().jumpActivity(this, LikedSercetAct.class, bundle);
                }
                break;

        }
    }
}
