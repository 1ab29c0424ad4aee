/*
 * ARouter opens this activity under a path string. It logs its lifecycle and relays one activity
 * result to a callback held by PayRequest. onActivityResult reads that callback and, for request
 * code 1912, calls t() or d() on it depending on the result code. onDestroy then calls
 * PayRequest.clearCallback. The four start overrides and finish each turn off the window
 * transition animation.
 */
package me.ele.shopcenter.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.taobao.windvane.jsbridge.l_2;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import pay.PayRequest;

/**
 * ARouter opens this activity when a navigation request targets this path.
 */
@Route(path = "/account/weex/recharge")
public class PTApplyRechargeWeexActivity extends AppCompatActivity {
    private static transient ISurgeon $surgeonFlag;

    @Override // android.app.Activity
    protected void onCreate(Bundle bundle) {
        // When the flag supports id "1", the whole method, including super.onCreate, is replaced
        // by the dispatch. Each override here checks its own id.
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, bundle});
            return;
        }
        Log.d("PTApplyRechargeWeexActivity", "onCreate");
        super.onCreate(bundle);
    }

    @Override // android.app.Activity
    protected void onResume() {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
            return;
        }
        Log.d("PTApplyRechargeWeexActivity", "onResume");
        super.onResume();
    }

    @Override // android.app.Activity
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, Integer.valueOf(requestCode), Integer.valueOf(resultCode), intent});
            return;
        }
        super.onActivityResult(requestCode, resultCode, intent);
        // Read before the request-code check, so it is fetched even for results this method
        // ignores. A null callback makes every branch below do nothing.
        l_2 callback = PayRequest.getCallback();
        if (requestCode != 1912) {
            return;
        }
        // For example, result 1272 calls t(), result 1271 calls nothing, and any other result,
        // such as 0, calls d().
        if (resultCode == 1272) {
            if (callback != null) {
                callback.t();
            }
        } else if (resultCode != 1271 && callback != null) {
            callback.d();
        }
    }

    @Override // android.app.Activity
    protected void onDestroy() {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this});
            return;
        }
        Log.d("PTApplyRechargeWeexActivity", "onDestroy");
        super.onDestroy();
        // Called only after super.onDestroy has returned; onActivityResult is the only other place
        // here that touches PayRequest's callback.
        PayRequest.clearCallback();
    }

    @Override // android.content.Context
    public void startActivity(Intent intent) {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{this, intent});
            return;
        }
        super.startActivity(intent);
        // Passing 0 for both animations starts the new activity with no enter or exit transition.
        // The same call follows each launch override and finish.
        overridePendingTransition(0, 0);
    }

    @Override // android.app.Activity
    public void startActivityForResult(Intent intent, int i) {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            $surgeonFlag.surgeon$dispatch("7", new Object[]{this, intent, Integer.valueOf(i)});
            return;
        }
        super.startActivityForResult(intent, i);
        overridePendingTransition(0, 0);
    }

    @Override // android.app.Activity, android.content.Context
    public void startActivity(Intent intent, @Nullable Bundle bundle) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this, intent, bundle});
            return;
        }
        super.startActivity(intent, bundle);
        overridePendingTransition(0, 0);
    }

    @Override // android.app.Activity
    public void startActivityForResult(Intent intent, int i, @Nullable Bundle bundle) {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            $surgeonFlag.surgeon$dispatch("8", new Object[]{this, intent, Integer.valueOf(i), bundle});
            return;
        }
        super.startActivityForResult(intent, i, bundle);
        overridePendingTransition(0, 0);
    }

    @Override
    public void finish() {
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            $surgeonFlag.surgeon$dispatch("9", new Object[]{this});
            return;
        }
        super.finish();
        // Called after super.finish, so the no-animation override applies to the closing
        // transition.
        overridePendingTransition(0, 0);
    }
}
