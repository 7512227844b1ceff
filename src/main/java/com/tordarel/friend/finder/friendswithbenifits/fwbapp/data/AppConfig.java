/*
 * Holds the app's fixed configuration as static final constants: the main host and its page
 * addresses, relative API paths grouped by feature, push-service paths and hosts, upload folder
 * prefixes, local folder paths and two runtime permission sets. The class has no methods and keeps
 * no state beyond these fields. The relative paths start without a slash while BASE_HOST and
 * PUSH_BASE_HOST end with one, so plain concatenation of a host and a path gives exactly one
 * separator, e.g. BASE_HOST + login ends in .example/api/user/login.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.data;

import android.Manifest;

public class AppConfig {

    //通用
    public static final String BASE_HOST = "https://www.app-portal.example/";
    /**
     * Page addresses are full URLs on the same host as BASE_HOST, not relative paths, so they are
     * used as they stand.
     */
    public static final String OPERATION_MANUAL_URL = "https://www.app-portal.example/terms.html"; //用户协议
    public static final String PRIVACY_PROTOCOL_URL = "https://www.app-portal.example/privacy.html"; //隐私协议

    //话题
    public static final String userSecret = "api/secret/userSecret";//获取用户的话题
    /**
     * In the topic group only userSecret, above, sits under api/secret/; every other topic path
     * sits under api/closet/.
     */
    public static final String newAdd = "api/closet/create";//新增话题接口
    public static final String publicSecret = "api/closet/publicCloset";//公开话题接口
    public static final String replyList = "api/closet/DiscussList";//查看话题评论列表接口
    public static final String delReply = "api/closet/delDiscuss";//删除评论接口
    public static final String delSecret = "api/closet/delCloset";//删除话题接口
    public static final String secret_reply = "api/closet/ClosetDiscuss";//评论接口
    public static final String showdetails = "api/closet/ClosetDetails";//话题详情

    //消息列表
    public static final String read = "api/init/read";//查看类型已读接口
    public static final String matches = "api/init/matches";//获取配对信息
    public static final String notice = "api/init/notice";//更新消息状态
    public static final String unreadCount = "api/init/unreadCount";//获取消息未读数
    public static final String noticeStatus = "api/init/noticeStatus";//设置消息通知状态
    public static final String createBlocked = "api/init/createBlocked";//添加屏蔽
    public static final String delBlocked = "api/init/delBlocked";//删除屏蔽
    public static final String indexBlocked = "api/init/indexBlocked";//获取屏蔽列表
    public static final String report = "api/init/report";//举报


    //共有接口
    public static final String version = "api/init/version";//获取最新版本
    public static final String recommend = "api/init/recommend";//推荐
    /**
     * Only this path uses the api/home/ segment; the rest of the shared group sits under api/init/
     * or api/order/.
     */
    public static final String fileters = "api/home/fileters";//主页数据筛选
    public static final String adList = "api/init/adList";//首页广告列表
    /**
     * Sits under api/order/, the same segment as the purchase notification path google_payUrl
     * below.
     */
    public static final String androidPrice = "api/order/androidPrice";// 获取商品信息

    //谷歌购买
    public static final String google_payUrl = "api/order/google_pay";//谷歌支付通知

    //浏览
    public static final String view = "api/event/view";//浏览
    public static final String viewList = "api/event/viewList";//浏览列表

    //喜欢
    public static final String like = "api/event/like";//喜欢
    public static final String likeList = "api/event/likeList";//喜欢列表

    //调情
    public static final String flirts = "api/event/flirts";//调情
    public static final String flirtsListt = "api/event/flirtsList";//调情列表

    //消息-用户
    public static final String auth = "api/user/auth";// 获取云存储授权
    /**
     * User paths, from auth above to asynchEmail, all share the api/user/ prefix.
     */
    public static final String getkeys = "api/user/getkeys";// 获取云存储公钥
    public static final String contrastCode = "api/user/contrastCode";// 验证码校验
    public static final String getUserPhotos = "api/user/getUserPhotos";// 获取照片列表
    public static final String newPhotos = "api/user/newPhotos";// 新增照片
    public static final String delPhotos = "api/user/delPhotos";// 删除照片
    public static final String newHead = "api/user/newHead";// 新增/修改资料封面
    public static final String reg = "api/user/reg";// 注册/重注册
    public static final String login = "api/user/login";// 登录
    public static final String update = "api/user/update";// 编辑用户定位信息/搜索资料
    public static final String updateDesc = "api/user/updateDesc";// 编辑用户基本资料
    public static final String getUser = "api/user/getUser";// 获取指定用户
    public static final String automaticLogin = "api/user/automaticLogin";// 自动登录
    public static final String authPsd = "api/user/authPsd";// 密码检测
    public static final String updateToken = "api/user/updateToken";// 更新推送token
    public static final String forgetPassword = "api/user/forgetPassword";// 发送重置密码验证码
    public static final String resetPassword = "api/user/resetPassword";// 重置密码
    public static final String asynchUser = "api/user/asynchUser";// asynch 数据

    public static final String delUser = "api/user/delUser";// 删除用户
    public static final String asynchEmail = "api/user/asynchEmail";// 发送邮箱验证码


    //推送消息
    public static final String sendMsg = "push/Npush/sendMsg";
    /**
     * Push paths, from sendMsg above, all start with push/Npush/ and carry no api/ segment.
     */
    public static final String createChat = "push/Npush/createChat";
    public static final String updateOffline = "push/Npush/updateOffline";
    public static final String notRead = "push/Npush/notRead";
    public static final String push_read = "push/Npush/read";
    public static final String bind = "push/Npush/bind";
    public static final String chatList = "push/Npush/chatList";
    public static final String delChat = "push/Npush/delChat";
    /**
     * A complete WebSocket address with the wss scheme and an explicit port, not a path to be
     * joined to a host.
     */
    public static final String SOKET_IP="wss://push-relay.example:8282";

    /**
     * Ends with a slash so the push/Npush/ paths above can be appended directly.
     */
    public static final String PUSH_BASE_HOST = "https://push-relay.example/";//推送服务


    //上传前缀
    public static final String PATH_HEAD = "head/";
    /**
     * Each upload prefix, from PATH_HEAD above, ends with a slash so a file name can follow
     * without a separator.
     */
    public static final String PATH_PHOTOS = "photos/";
    public static final String PATH_SECRET = "secret/";
    public static final String PATH_AUTH = "auth/";
    public static final String PATH_CHAT_IMG = "chat_img/";
    public static final String PATH_CHAT_VOICE = "chat_voice/";

    /**
     * Holds a support e-mail address, not a file or URL path.
     */
    public static final String GMAIL_PATH = "support@app-portal.example";

    /**
     * Each local folder path begins and ends with a slash; the voice and cache folders nest inside
     * NSA_PATH.
     */
    public final static  String NSA_PATH="/NSA/";
    public final static  String NSA_PATH_VOICE="/NSA/voice/";
    public final static  String NSA_PATH_CACHE="/NSA/cache/";


    /**
     * The array reference is final but its elements are not, so any caller can overwrite an entry
     * for every other user of this set.
     */
    public final static String[] AudioPermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO
    };

    /**
     * Set for Android 13 and later, where READ_MEDIA_IMAGES and READ_MEDIA_VIDEO take the place of
     * the broad storage permissions; RECORD_AUDIO is in both sets.
     */
    public final static String[] AudioPermissions33 ={
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.RECORD_AUDIO
    };

}
