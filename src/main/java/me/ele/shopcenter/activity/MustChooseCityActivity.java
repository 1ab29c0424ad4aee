/*
 * City chooser that cannot simply be left: both the title's left button and the back key open a
 * confirm dialog instead of closing. The dialog either dismisses itself so the user can keep
 * choosing, or exits the app entirely.
 */
package me.ele.shopcenter.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.baidu.waimai.rider.base.utils.DialogUtil;
import com.baidu.waimai.rider.base.utils.Util;

import me.ele.shopcenter.location.activity.CityChooseActivity;

/**
 * 强制用户选择城市
 */
public class MustChooseCityActivity extends CityChooseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getTitleView().setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirmClick(v);
            }

            final void onConfirmClick(View v) {
                showExitConfirm();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitConfirm();
            // Returning true consumes the back key, so the activity is not finished; other keys go
            // to the parent class.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    final void showExitConfirm() {
        // The first listener leaves the user on this screen to pick a city; the second shuts the
        // whole app down.
        DialogUtil.showConfirm(this, "请选择城市，否则影响正常使用", "去选城市", "退出应用", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // no-op
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Util.exitAPP(MustChooseCityActivity.this);
            }
        });
    }
}
