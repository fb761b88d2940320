package net.duohuo.magapp.net;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import net.duohuo.dhroid.dialog.IDialog;
import net.duohuo.dhroid.eventbus.EventBus;
import net.duohuo.dhroid.ioc.annotation.FieldsInjectable;
import net.duohuo.dhroid.ioc.annotation.Inject;
import net.duohuo.dhroid.net.DhNet;
import net.duohuo.dhroid.net.GlobalHandler;
import net.duohuo.dhroid.net.JSONUtil;
import net.duohuo.dhroid.net.NetTask;
import net.duohuo.dhroid.net.Response;
import net.duohuo.magapp.activity.user.UserPhoneEditActivity;
import net.duohuo.magapp.hzshw.R;
import net.duohuo.magapp.perference.TipPerference;
import net.duohuo.magapp.perference.UserPerference;

import org.json.JSONObject;

public class MyGolbalHander extends GlobalHandler implements FieldsInjectable {

    @Inject
    UserPerference perference;
    @Inject
    EventBus bus;
    @Inject
    IDialog dialoger;

    @Inject
    TipPerference tipPerference;

    @Override
    public void doInUI(Context context, Response response, Integer transfer) {
        super.doInUI(context, response, transfer);
        if (response.isSuccess() && !response.isCache) {
            //处理红点提示
            try {
                JSONObject jo = response.jSON();
                if (jo == null) {
                    return;
                }
                if (jo.has("msgcount")) {
                    int msgcount = JSONUtil.getInt(jo, "msgcount");

                    System.out.println("msgcount    " + msgcount);
                    if (msgcount > 0) {
                        System.out.println("jo:  " + jo.toString());
                    }
                    if (msgcount != tipPerference.systemMsgCount) {
                        tipPerference.systemMsgCount = msgcount;
                        tipPerference.commit();
                        bus.fireEvent(API.Event.new_msg);
                    }
                }
                if (jo.has("notifycount")) {
                    int noticeCount = JSONUtil.getInt(jo, "notifycount");
                    if (noticeCount != tipPerference.noticeMsgCount) {
                        tipPerference.noticeMsgCount = noticeCount;
                        tipPerference.commit();
                        bus.fireEvent(API.Event.new_msg);
                    }
                }
                if(jo.has("notifyfaceurl")) {
                    tipPerference.noticeFace = JSONUtil.getString(jo, "notifyfaceurl", "");
                    tipPerference.commit();
                }
                if (jo.has("reward")) {
                    Toast toast = new Toast(context);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    View view = toast.getView();
                    TextView text;
                    if (view == null) {
                        View toastview = LayoutInflater.from(context).inflate(R.layout.coin_pop_win, null);
                        text = toastview.findViewById(R.id.content);
                        toast.setView(toastview);

                    } else {
                        text = view.findViewById(R.id.content);
                    }
                    text.setText(jo.getString("reward"));

                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();

                }
            } catch (Exception e) {

            }
            dialoger.showToastShort(context, response.getMsg());
        } else {
            dialoger.showToastShort(context, response.getMsg());
        }

        if (!response.isCache) {

            JSONObject jo = response.jSON();
            if (jo == null) {
                return;
            }


            if (jo.has("code")) {
                String code = JSONUtil.getString(jo, "code");
                if ("200".equals(code)) {
                    try {
                        Intent it = new Intent(context, UserPhoneEditActivity.class);
                        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        context.startActivity(it);
                    } catch (Exception e) {

                    }
                }

            }

            if (jo.has("syncthreadurl")) {
                String syncthreadurl = JSONUtil.getString(jo, "syncthreadurl");
                if (!TextUtils.isEmpty(syncthreadurl)) {
                    DhNet net = new DhNet(syncthreadurl);
                    net.doGet(new NetTask(context) {

                        @Override
                        public void doInUI(Response response, Integer transfer) {

                        }
                    });
                }
            }
        }

    }

    @Override
    public void injected() {
    }

}
