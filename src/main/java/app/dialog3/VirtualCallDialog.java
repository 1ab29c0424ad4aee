/*
 * Sets up a two-button call prompt whose title is 呼叫 followed by the callee name and whose call
 * button dials a number through CommonUtils. When the data carries an extension after a comma,
 * only the part before the comma is dialed, and a left-aligned HTML tip tells the user to key in
 * the extension after the tone.
 */
package app.dialog3;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.annotation.NonNull;

import app.dialog2.BaseDialog;
import app.dialog2.TwoButtonDialog;

import me.ele.shopcenter.base.utils.CommonUtils;
import me.ele.shopcenter.base.utils.DeviceUtil2;

public class VirtualCallDialog extends TwoButtonDialog {


    public VirtualCallDialog(@NonNull Context context, String data, String name) {
        super(context);

        String title = "呼叫";
        String number = data;
        String button1Text = "呼叫";
        // For example "4001234567,8888" dials 4001234567 and shows extension 8888 in the tip;
        // "4001234567," counts as no extension, so the raw string is shown and dialed.
        if (hasExtension(data)) {
            String[] datas = data.split(",");
            number = datas[0];
            String tips = "<font color='#333333' size='18'>为了保护双方隐私，系统将用虚拟号呼叫。本虚拟号需要您手动拨打分机号，请在提示音后输入</font><font color='#1971FF' size='18'>分机号" + datas[1] + "</font>";
            setContentWithGravity(tips, Gravity.LEFT);
            button1Text = "手动拨打分机号";
        } else {
            setContent(data);
        }
        setTitle(title + name);
        setLeftButton("取消", null);
        final String dialNumber = number;
        setRightButton(button1Text, new TwoButtonDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(BaseDialog dialog) {
                // Dismisses first, then dials the number fixed when the dialog was built.
                dialog.dismiss();
                CommonUtils.dialPhone(getContext(), dialNumber);
            }
        });
    }

    // data has the form "number,extension"
    private boolean hasExtension(String data) {
        if (!TextUtils.isEmpty(data) && data.contains(",") && !data.endsWith(",")) {
            String[] datas = data.split(",");
            if (datas != null && datas.length > 0) {
                return true;
            }
            return false;
        }
        return false;
    }

    public void setRetryCount(int times) {
        this.width = times;

        // Shows the dialog only when its context is a live Activity.
        if (context != null
                && (context instanceof Activity)
                && DeviceUtil2.isActivityAlive((Activity) context)) {
            showDialog();
        }
    }

}
