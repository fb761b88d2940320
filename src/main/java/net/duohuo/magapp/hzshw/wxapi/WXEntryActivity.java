package net.duohuo.magapp.hzshw.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 接收微信请求
 * @see {@link WXCallbackActivity}
 */
public class WXEntryActivity extends WXCallbackActivity{

}
