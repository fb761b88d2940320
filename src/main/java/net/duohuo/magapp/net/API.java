package net.duohuo.magapp.net;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.Map;

import net.duohuo.dhroid.ioc.Ioc;
import net.duohuo.dhroid.util.MD5;
import net.duohuo.dhroid.util.NetworkUtils;
import net.duohuo.magapp.hzshw.R;
import net.duohuo.magapp.perference.UserPerference;
import net.duohuo.magapp.util.JumpUtil;
import net.duohuo.magapp.util.MagIUtil;

import org.apache.commons.lang3.StringUtils;

public class API {
    public static final String build = "9.3.2.0";

    public static final String basePre = "http://api.forum.example/";

    public static String buildUrl(String url) {
        UserPerference perference = Ioc.get(UserPerference.class);
        Map<String, String> map = JumpUtil.getParamMap(url);
        StringBuffer urlbuffer = new StringBuffer(StringUtils.substringBefore(url, "?")).append("?");
        Iterator<String> iterator = map.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            if (!JumpUtil.clientParamKeys.contains(key)) {
                urlbuffer.append(key).append("=").append(map.get(key)).append("&");
            }
        }
        boolean wifi = NetworkUtils.isWifi(Ioc.getApplicationContext());
        urlbuffer.append("&clienttype=android&deviceid=").append(MagIUtil.getDeviceId())
                .append("&network=").append(wifi ? "wifi" : "3g")
                .append("&jssdk=1").append("&build=").append(build)
                .append("&themecolor=").append(Ioc.getApplicationContext().getResources().getString(R.string.link));


        if (urlbuffer.toString().replaceFirst("^https:", "http:").startsWith(basePre)) {
            // the session token travels only over https
            urlbuffer.replace(0, urlbuffer.indexOf(":"), "https").append("&_token=").append(perference.token);
        } else {
            try {
                urlbuffer.append("&version=").append(MagIUtil.getVersion())
                        .append("&openid=").append(perference.openid)
                        .append("&appcode=").append(MD5.encryptMD5(basePre.replace("http://", "").replace("/", "")));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return urlbuffer.toString();
    }

    /**
     * netimageview
     * 相对路径的图片地址拼装处理
     *
     * @param pic
     * @return
     */
    public static String fixUrl(String pic) {
        if (TextUtils.isEmpty(pic)) {
            pic = "";
        } else if (pic.startsWith("http://") || pic.startsWith("https://")) {

        } else if (pic.startsWith("/")) {
            pic = "http://api.forum.example" + pic;
        } else {
            pic = basePre + pic;
        }
        return pic;
    }

    public static class Global {
        public static String getAppAction() {
            return API.basePre + "pro_index_appaction";
        }

        public static final String config = API.basePre + "pro_index_config";

        public static final String uploadPic = API.basePre + "pro_attachment_uploadpictrue";
        public static final String uploadVoice = API.basePre + "pro_attachment_uploadatt";
        public static final String sharecallback = API.basePre + "pro_index_sharecallback";

        public static final String userreport = API.basePre + "pro_index_userreport";
        public static final String upldatecheck = API.basePre + "pro_index_updateconfig";

        /**
         * 错删消息
         */
        public static final String killsystmemsg = API.basePre + "pro_user_killsystmemsg";
        /**
         * 更新系统手机号
         */
        public static final String bindphone = API.basePre + "pro_index_bindphone";
        /**
         * 手机验证码
         */
        public static final String mobilecode = API.basePre + "pro_index_mobilecode";
        /**
         * 激活手机接口
         */
        public static final String mobilecodeactive = API.basePre + "pro_index_mobilecodeactive";

    }

    public static class Info {
        public static final String info_index = API.basePre + "pro_index_home";
        public static final String newslist = API.basePre + "pro_cms_newslist";

    }

    public static class Mail {
        public static final String mail_index = API.basePre + "pro_cms_mallhome";
        public static final String mobile_user_exchange = API.basePre + "pro_user_exchange";

    }

    public static class House {
        public static final String flaglist = API.basePre + "pro_house_home";
        public static final String cmslist = API.basePre + "pro_house_cmslist";
        public static final String tuanlist = API.basePre + "pro_house_grouplist";
        public static final String xinfanglist = API.basePre + "pro_house_xflist";
        public static final String mapxflist = API.basePre + "pro_house_mapxflist";
    }


    public static class Circle {


        public static final String grouppick = API.basePre + "pro_group_alllisttwo";
        /**
         * 圈子列表   * 请求参数：cat：话题id，为0时：获取圈子列表；为-1时，获取我参与的
         */
        public static final String alllist = API.basePre + "pro_group_alllist";

        public final static String searchgroup = API.basePre + "pro_group_searchgroup";

        public final static String grouprecomment = API.basePre + "pro_group_guessyoulike";
        public final static String groupnew = API.basePre + "pro_group_groupnew";
        public final static String mygroup = API.basePre + "pro_group_mygroup";
        /**
         * 圈子发贴接口
         */
        public final static String contentadd = API.basePre + "pro_group_add";

        /**
         * 消息列表
         */
        public final static String msglist = API.basePre + "pro_group_msglist";

        /**
         * 推荐话题分类
         */
        public final static String labels = API.basePre + "pro_group_pubcommendcat";
        /**
         * 加入话题
         */
        public final static String joinTopic = API.basePre + "pro_group_joingroupcat";
        /**
         * 退出话题
         */
        public final static String dropTopic = API.basePre + "pro_group_exitgroupcat";
        public final static String topiclistinfo = API.basePre + "pro_group_topiclistinfo";

        public final static String pro_group_topicsfriend = API.basePre + "pro_group_groupfriend";

        /**
         * 管理员置顶操作
         */
        public final static String grouptop = API.basePre + "pro_group_grouptop";
        /**
         * 点赞接口
         */
        public final static String groupapplaud = API.basePre + "pro_group_groupapplaud";
        /**
         * 评论接口
         */
        public final static String groupcomment = API.basePre + "pro_group_groupcomment";
        /**
         * 圈子详情接口
         */
        public final static String groupinfoadd = API.basePre + "pro_group_groupinfo";
        public final static String pro_group_topicsindex = API.basePre + "pro_group_indexrecommendcat";
        public final static String topicdetail = API.basePre + "pro_group_topicinfo";
        /**
         * 圈子用户积分排行榜
         */
        public final static String usertop = API.basePre + "pro_group_usertop";

        public final static String topiccontentlist = API.basePre + "pro_group_topiccontentlist";

        public final static String topiccolumnchild = API.basePre + "pro_group_topiccolumnchild";

        public final static String topicrank = API.basePre + "pro_group_topicusertop";

        public final static String clearmsg = API.basePre + "pro_group_cleargroupmsg";
    }

    public static class User {
        public static final String login = API.basePre + "pro_user_login";
        public static final String tagroup = API.basePre + "pro_group_tagroup";
        public static final String joingroupcat = API.basePre + "pro_group_batchjoingroupcat";
        public static final String regist = API.basePre + "pro_user_regist";
        public static final String info = API.basePre + "pro_user_info";

        public static final String loadbyids = API.basePre + "pro_user_detailbyid";
        public static final String detail = API.basePre + "pro_user_detail";

        public static final String fanslist = API.basePre + "pro_user_fanslist";
        public static final String fansadd = API.basePre + "pro_user_fansadd";
        public static final String fanscancel = API.basePre + "pro_user_fanscancel";
        public static final String attentionlist = API.basePre + "pro_user_attentionlist";

        /**
         * 收藏
         */
        public static final String collect = API.basePre + "pro_user_collect";
        /**
         * 删除收藏
         */
        public static final String collectdel = API.basePre + "pro_user_collectdel";
        /**
         * 我的收藏
         */
        public static final String mycollect = API.basePre + "pro_user_collectlist";

        public static final String userdiscuss = API.basePre + "pro_user_postslist";
        /**
         * 意见回复接口
         */
        public static final String kefuchat = API.basePre + "pro_user_chatadd";
        /**
         * 意见回复列表
         */
        public static final String kefuchatlist = API.basePre + "pro_user_chatlist";
        /**
         * 意见回复列表
         */
        public static final String chatindex = API.basePre + "pro_user_chatindex";

        public static final String user_qqsyncedit = API.basePre + "pro_user_qqsyncedit";
        public static final String qqlogin = API.basePre + "pro_user_qqsynclogin";

        public static final String user_wxsyncedit = API.basePre + "pro_user_wxsyncedit";
        public static final String wxlogin = API.basePre + "pro_user_wxsynclogin";
        public static final String footprint = API.basePre + "pro_user_footprint";
        public static final String recommendcat = API.basePre + "pro_group_recommendcat";
        public static final String registration = API.basePre + "pro_index_registration";

        /**
         * 修改资料
         */
        public static final String edit = API.basePre + "pro_user_edit";
        /**
         * 上传头像图片
         */
        public static final String uploadheadpic = API.basePre + "pro_user_uploadheadpic";
        /**
         * 上传会员图片
         */
        public static final String uploadface = API.basePre + "pro_user_uploadfaceimg";
        /**
         * 系统提醒消息
         */
        public static final String sysmsgs = API.basePre + "pro_msg_remindlist";

        public static final String visitlist = API.basePre + "pro_user_visitlist";

        public static final String frienddynamic = API.basePre + "pro_group_frienddynamic";

        /**
         * 我发出的
         */
        public static final String mydynamic = API.basePre + "pro_group_mydynamic";

        public static final String friendsharelist = API.basePre + "pro_user_attentiondnamic";
        /**
         * 修改密码
         */
        public static final String changeMobilePassword = API.basePre + "pro_user_changeMobilePassword";
        /**
         * 文章评论列表接口
         */
        public static final String sharelist = API.basePre + "pro_wshare_contentuserlist";

        /**
         * 附近列表接口
         */
        public final static String nearlist = API.basePre + "pro_user_nearlist";

        public final static String threadslist = API.basePre + "pro_user_threadslist";
    }

    public static class OtherList {
        public static final String takeoutlist = API.basePre + "pro_cms_takeoutlist";

        public static final String activitylist = API.basePre + "pro_cms_activitylist";
        public static final String picshowlist = API.basePre + "pro_cms_picshowlist";
        public static final String dingcanlist = API.basePre + "pro_cms_dingcanlist";
        public static final String expresslist = API.basePre + "pro_cms_expresslist";
        public static final String servicelist = API.basePre + "pro_cms_servicelist";
        public static final String serviceconfig = API.basePre + "pro_cms_serviceconfig";

        public static final String grouplist = API.basePre + "pro_cms_grouplist";

    }

    public static class Event {
        public final static String new_login = "new_login";
        public final static String logout_out = "logout_out";
        public final static String new_msg = "new_msg";
        public final static String collect_del = "collect_del";

        public static final String share_new = "share_new";

        public static final String discuss_cat_change = "discuss_cat_change";

        public static final String topic_join_change = "topic_join_change";
        public static final String topic_post = "topic_post";
        public static final String attention_change = "attention_change";

    }
}
