/*
 * Retrofit interface that describes the app's HTTP endpoints. Retrofit builds the implementation,
 * and each method returns an RxJava 1 Observable that sends the POST when subscribed and emits the
 * parsed response body. Every call except updateToken and postGoogle_pay sends a multipart body
 * built from a map of named RequestBody parts. Those two send form-encoded fields from a map of
 * objects. Paths are relative and resolve against the Retrofit instance's base URL, and its
 * configured converter decodes response classes such as LoginEnt or BaseEnt.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.api;

import com.tordarel.friend.finder.friendswithbenifits.fwbapp.data.AppConfig;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent.BaseEnt;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent.ChatListEnt;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent.CircleDetailsEnt;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent.CreateChatEnt;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent.FiletersEnt;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent.FlirtsListEnt;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent.IndexBlockedEnt;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent.LikeViewFlirteEnt;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent.LoginEnt;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent.MatchesEnt;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent.NewListEnt;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent.NotReadEnt;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent.NoticeNoticeEnt;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent.PriceEnt;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent.ReplyListList;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent.SendMsgEnt;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent.UserPhotoEnt;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent.VerifiEnt;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent.VersionEnt;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

import rx.Observable;

/**
 * Retrofit can only produce these Observable return types when an RxJava call adapter is
 * registered on its builder.
 */
public interface UserApiService {
    /**
     * Each map key becomes the name of one multipart part, and its RequestBody becomes that part's
     * content. reg, login and getUser all decode into LoginEnt.
     */
    @Multipart
    @POST("api/user/reg")//注册
    Observable<LoginEnt> reg(@PartMap Map<String, RequestBody> options);

    @Multipart
    @POST("api/user/login")//登录
    Observable<LoginEnt> login(@PartMap Map<String, RequestBody> options);

    @Multipart
    @POST("api/user/getUser")//详情
    Observable<LoginEnt> getUser(@PartMap Map<String, RequestBody> options);

    /**
     * update, updateDesc, newHead and newPhotos return the generic BaseEnt rather than a typed
     * payload.
     */
    @Multipart
    @POST("api/user/update")//编辑个人信息
    Observable<BaseEnt> update(@PartMap Map<String, RequestBody> options);

    @Multipart
    @POST("api/user/updateDesc")//编辑个人Desc
    Observable<BaseEnt> updateDesc(@PartMap Map<String, RequestBody> options);

    @Multipart
    @POST("api/user/newHead")//头像
    Observable<BaseEnt> newHead(@PartMap Map<String, RequestBody> options);

    @Multipart
    @POST("api/user/newPhotos")//图集
    Observable<BaseEnt> newPhotos(@PartMap Map<String, RequestBody> options);

    /**
     * Apart from the LoginEnt calls, getUserPhotos is the only api/user call here that decodes
     * into its own type, UserPhotoEnt.
     */
    @Multipart
    @POST("api/user/getUserPhotos")//图集列表
    Observable<UserPhotoEnt> getUserPhotos(@PartMap Map<String, RequestBody> options);

    /**
     * Like every other multipart call, getkeys sends whatever parts the caller puts in the map.
     * The interface fixes no required keys.
     */
    @Multipart
    @POST("api/user/getkeys")
    Observable<BaseEnt> getkeys(@PartMap Map<String, RequestBody> options);

    @Multipart
    @POST("api/user/delUser")//删除用户
    Observable<BaseEnt> delUser(@PartMap Map<String, RequestBody> options);

    @Multipart
    @POST("api/user/delPhotos")//删除图集
    Observable<BaseEnt> delPhotos(@PartMap Map<String, RequestBody> options);

    /**
     * From here the paths move to api/home and then api/init. fileters decodes into FiletersEnt.
     */
    @Multipart
    @POST("api/home/fileters")//显示筛选
    Observable<FiletersEnt> fileters(@PartMap Map<String, RequestBody> options);

    /**
     * matches, notice and version have their own response types. recommend, read, unreadCount,
     * noticeStatus and report return BaseEnt.
     */
    @Multipart
    @POST("api/init/matches")//显示matches
    Observable<MatchesEnt> matches(@PartMap Map<String, RequestBody> options);

    @Multipart
    @POST("api/init/recommend")//推荐
    Observable<BaseEnt> recommend(@PartMap Map<String, RequestBody> options);

    @Multipart
    @POST("api/init/read")
    Observable<BaseEnt> read(@PartMap Map<String, RequestBody> options);

    @Multipart
    @POST("api/init/unreadCount")//未读消息数量
    Observable<BaseEnt> unreadCount(@PartMap Map<String, RequestBody> options);

    @Multipart
    @POST("api/init/notice")//通知
    Observable<NoticeNoticeEnt> notice(@PartMap Map<String, RequestBody> options);

    @Multipart
    @POST("api/init/noticeStatus")//是否展示通知
    Observable<BaseEnt> noticeStatus(@PartMap Map<String, RequestBody> options);

    @Multipart
    @POST("api/init/report")//举报
    Observable<BaseEnt> report(@PartMap Map<String, RequestBody> options);

    @Multipart
    @POST("api/init/version")//android版本接口
    Observable<VersionEnt> version(@PartMap Map<String, RequestBody> options);

    /**
     * auth uses the api/user path even though it sits among the api/init calls.
     */
    @Multipart
    @POST("api/user/auth")//提交认证
    Observable<BaseEnt> auth(@PartMap Map<String, RequestBody> options);

    /**
     * delBlocked and createBlocked return BaseEnt, while indexBlocked decodes into
     * IndexBlockedEnt.
     */
    @Multipart
    @POST("api/init/delBlocked")//删除黑名单
    Observable<BaseEnt> delBlocked(@PartMap Map<String, RequestBody> options);

    @Multipart
    @POST("api/init/createBlocked")//拉黑
    Observable<BaseEnt> createBlocked(@PartMap Map<String, RequestBody> options);

    @Multipart
    @POST("api/init/indexBlocked")//黑名单显示
    Observable<IndexBlockedEnt> indexBlocked(@PartMap Map<String, RequestBody> options);

    /**
     * In the api/closet group the Java names differ from the paths: newAdd posts to create,
     * publicSecret to publicCloset, showdetails to ClosetDetails, secret_reply to ClosetDiscuss
     * and replyList to DiscussList. Search by path when matching server behaviour.
     */
    @Multipart
    @POST("api/closet/create")//新建衣柜
    Observable<BaseEnt> newAdd(@PartMap Map<String, RequestBody> options);

    /**
     * publicSecret and userSecret both decode into NewListEnt, even though userSecret uses the
     * api/secret path.
     */
    @Multipart
    @POST("api/closet/publicCloset")//获取最新公共衣柜
    Observable<NewListEnt> publicSecret(@PartMap Map<String, RequestBody> options);

    @Multipart
    @POST("api/closet/ClosetDetails")//获取衣柜详情
    Observable<CircleDetailsEnt> showdetails(@PartMap Map<String, RequestBody> options);

    @Multipart
    @POST("api/closet/ClosetDiscuss")//给衣柜评论
    Observable<BaseEnt> secret_reply(@PartMap Map<String, RequestBody> options);

    /**
     * ReplyListList is the type whose nested ReplyDTO entries TeamViewHolder.update displays.
     */
    @Multipart
    @POST("api/closet/DiscussList")//获取衣柜评论列表
    Observable<ReplyListList> replyList(@PartMap Map<String, RequestBody> options);

    /**
     * delReply posts to delDiscuss and delSecret posts to delCloset. Both return BaseEnt.
     */
    @Multipart
    @POST("api/closet/delDiscuss")//删除评论
    Observable<BaseEnt> delReply(@PartMap Map<String, RequestBody> options);

    @Multipart
    @POST("api/closet/delCloset")//删除衣柜
    Observable<BaseEnt> delSecret(@PartMap Map<String, RequestBody> options);

    @Multipart
    @POST("api/secret/userSecret")//我的secret收藏列表
    Observable<NewListEnt> userSecret(@PartMap Map<String, RequestBody> options);

    /**
     * adList is under api/init but decodes into VerifiEnt.
     */
    @Multipart
    @POST("api/init/adList")//广告列表
    Observable<VerifiEnt> adList(@PartMap Map<String, RequestBody> options);

    /**
     * Form-encoded: each map entry becomes a key=value field, and Retrofit converts values to
     * strings. A null key or value makes Retrofit throw while building the request.
     */
    @FormUrlEncoded
    @POST("api/user/updateToken")//更新token
    Observable<BaseEnt> updateToken(@FieldMap Map<String, Object> options);

    /**
     * The api/event group: like and view return BaseEnt, while likeList and viewList share
     * LikeViewFlirteEnt.
     */
    @Multipart
    @POST("api/event/like")//like
    Observable<BaseEnt> like(@PartMap Map<String, RequestBody> options);

    @Multipart
    @POST("api/event/likeList")//like,view
    Observable<LikeViewFlirteEnt> likeList(@PartMap Map<String, RequestBody> options);

    @Multipart
    @POST("api/event/view")//view
    Observable<BaseEnt> view(@PartMap Map<String, RequestBody> options);

    @Multipart
    @POST("api/event/viewList")//viewlist
    Observable<LikeViewFlirteEnt> viewList(@PartMap Map<String, RequestBody> options);

    /**
     * flirtsList and flirtsListata post to the same path but decode the reply into different
     * types, FlirtsListEnt and LikeViewFlirteEnt. Pick the one whose fields the caller reads.
     */
    @Multipart
    @POST("api/event/flirtsList")//同意请求列表
    Observable<FlirtsListEnt> flirtsList(@PartMap Map<String, RequestBody> options);

    @Multipart
    @POST("api/event/flirtsList")//同意请求列表
    Observable<LikeViewFlirteEnt> flirtsListata(@PartMap Map<String, RequestBody> options);

    @Multipart
    @POST("api/event/flirts")//同意
    Observable<BaseEnt> flirts(@PartMap Map<String, RequestBody> options);

    /**
     * contrastCode through authPsd are api/user calls placed after the event group, and all of
     * them return BaseEnt.
     */
    @Multipart
    @POST("api/user/contrastCode")//验证邮箱
    Observable<BaseEnt> contrastCode(@PartMap Map<String, RequestBody> options);

    @Multipart
    @POST("api/user/resetPassword")//重置密码
    Observable<BaseEnt> resetPassword(@PartMap Map<String, RequestBody> options);

    @Multipart
    @POST("api/user/forgetPassword")//忘记密码
    Observable<BaseEnt> forgetPassword(@PartMap Map<String, RequestBody> options);

    @Multipart
    @POST("api/user/authPsd")//登出时检验密码
    Observable<BaseEnt> authPsd(@PartMap Map<String, RequestBody> options);

    // IM 接口

    @Multipart
    @POST("push/Npush/bind")//绑定
    Observable<BaseEnt> bind(@PartMap Map<String, RequestBody> options);

    /**
     * Calls under push/Npush, starting with bind above. chatList, notRead, sendMsg and createChat
     * have their own response types, while bind, updateOffline and delChat return BaseEnt.
     */
    @Multipart
    @POST("push/Npush/chatList")//聊天列表
    Observable<ChatListEnt> chatList(@PartMap Map<String, RequestBody> options);

    @Multipart
    @POST("push/Npush/notRead")//获取用户订阅频道未读数
    Observable<NotReadEnt> notRead(@PartMap Map<String, RequestBody> options);

    @Multipart
    @POST("push/Npush/sendMsg")//发送消息
    Observable<SendMsgEnt> sendMsg(@PartMap Map<String, RequestBody> options);

    @Multipart
    @POST("push/Npush/createChat")//创建聊天
    Observable<CreateChatEnt> createChat(@PartMap Map<String, RequestBody> options);

    @Multipart
    @POST("push/Npush/updateOffline")//意外退出上报
    Observable<BaseEnt> updateOffline(@PartMap Map<String, RequestBody> options);

    @Multipart
    @POST("push/Npush/delChat")//聊天删除通知对方
    Observable<BaseEnt> delChat(@PartMap Map<String, RequestBody> options);

    /**
     * The path comes from the AppConfig.push_read constant, which the annotation needs to be a
     * compile-time String constant. Changing it there changes this endpoint.
     */
    @Multipart
    @POST(AppConfig.push_read)
    Observable<BaseEnt> push_read(@PartMap Map<String, RequestBody> map);

    /**
     * Form-encoded like updateToken, with the same field rules. The reply decodes into BaseEnt.
     */
    @FormUrlEncoded
    @POST("api/order/google_pay")//调用支付
    Observable<BaseEnt> postGoogle_pay(@FieldMap Map<String, Object> options);

    /**
     * automaticLogin decodes into LoginEnt, the same type as reg and login.
     */
    @Multipart
    @POST("api/user/automaticLogin")//自动登录
    Observable<LoginEnt> automaticLogin(@PartMap Map<String, RequestBody> options);

    /**
     * asynchEmail and asynchUser are further api/user calls that return BaseEnt.
     */
    @Multipart
    @POST("api/user/asynchEmail")//同步邮箱
    Observable<BaseEnt> asynchEmail(@PartMap Map<String, RequestBody> options);

    @Multipart
    @POST("api/user/asynchUser")//同步用户
    Observable<BaseEnt> asynchUser(@PartMap Map<String, RequestBody> options);

    /**
     * androidPrice decodes into PriceEnt and shares the api/order path prefix with postGoogle_pay.
     */
    @Multipart
    @POST("api/order/androidPrice")//价格
    Observable<PriceEnt> androidPrice(@PartMap Map<String, RequestBody> options);

}
