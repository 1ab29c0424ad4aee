/*
 * Runs one startup step that sets a tracking prefix, starts the core initializer, turns the debug
 * flag off and then gives a weight to each of a fixed list of screen class names through the toast
 * utility. doInit does these steps in that order and calls registerActivityWeights last. Each of
 * the two methods first checks the $surgeonFlag hook under its own index, "1" for doInit and "2"
 * for the weights. When the hook reports a replacement, the call is handed over and the method's
 * own body is skipped.
 */
package app.startup2;

import android.util.Log;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import app.bootstrap.CoreInit;
import app.debug.DebugFlags;
import app.launch2.LaunchTask;
import app.tracking3.TrackerUtil;
import app.ui.ToastUtil;
import me.ele.shopcenter.account.activity.account.BindAccountTypeSelectActivity;
import me.ele.shopcenter.account.activity.account.ChangeAccountActivity;
import me.ele.shopcenter.account.activity.account.ChangePhoneActivity;
import me.ele.shopcenter.account.activity.account.LogoutActivity;
import me.ele.shopcenter.account.activity.account.LogoutSuccessActivity;
import me.ele.shopcenter.account.activity.account.ModifyPwdActivity;
import me.ele.shopcenter.account.activity.account.PTForgetPasswordActivity;
import me.ele.shopcenter.account.activity.account.PTLoginCodeVerifyActivity;
import me.ele.shopcenter.account.activity.account.PTLoginSuccessActivity;
import me.ele.shopcenter.account.activity.account.PTLoginTypeSelectActivity;
import me.ele.shopcenter.account.activity.account.PTNewPasswordActivity;
import me.ele.shopcenter.account.activity.account.PTPasswordLoginActivity;
import me.ele.shopcenter.account.activity.account.PTPhoneLoginActivity;
import me.ele.shopcenter.account.activity.account.SafeSetActivity;
import me.ele.shopcenter.biz.act.ShadowActivity;
import me.ele.shopcenter.biz.page.BatchSendOrdersOblevelActivity;
import me.ele.shopcenter.sendorder.activity.EBaiBindPhoneActivity;
import me.ele.shopcenter.sendorder.activity.SendOrderActivity;
import me.ele.shopcenter.sendorder.activity.SendOrderOcrActivity;
import me.ele.shopcenter.settings.activity.SystemSetActivity;

public class ApmInitTask extends LaunchTask {
    // Hotpatch hook: when a patch is installed, calls are dispatched to it instead.
    private static transient ISurgeon $surgeonFlag;

    public ApmInitTask(String name) {
        super(name);
    }

    @Override
    public void doInit() {
        ISurgeon surgeon = $surgeonFlag;
        // If the call is dispatched, the method returns at once, so none of the steps below run,
        // including the weight registration.
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        Log.d("InitAPMTask", "run");
        // The steps run in a fixed order: prefix, then core start, then debug flag, then weights.
        TrackerUtil.setSpmPrefix("a2fhe");
        CoreInit.getInstance().start();
        // The flag is set to false after core start every time this task runs, whatever value it
        // held before.
        DebugFlags.enabled = false;

        // Weights are registered only after CoreInit has started, and only when doInit itself was
        // not dispatched.
        registerActivityWeights();
    }

    /**
     * The keys come from Class.getName, so they are fully qualified class names, and moving or
     * renaming one of these classes changes its key with it. The values run from 0.0 to 0.6. The
     * capture and shadow screens get 0.0, and the login-success screen gets the lowest nonzero
     * value, 0.05. Screens not listed are not registered here.
     */
    private static void registerActivityWeights() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            // The method is static, so there is no instance to pass, and the dispatch sends an
            // empty argument array.
            surgeon.surgeon$dispatch("2", new Object[0]);
            return;
        }
        ToastUtil.setWeight(CaptureActivity.class.getName(), 0.0f);
        ToastUtil.setWeight(ShadowActivity.class.getName(), 0.0f);
        ToastUtil.setWeight(SendOrderActivity.class.getName(), 0.6f);
        ToastUtil.setWeight(SendOrderOcrActivity.class.getName(), 0.35f);
        ToastUtil.setWeight(PTLoginTypeSelectActivity.class.getName(), 0.6f);
        ToastUtil.setWeight(PTPhoneLoginActivity.class.getName(), 0.6f);
        ToastUtil.setWeight(PTPasswordLoginActivity.class.getName(), 0.6f);
        ToastUtil.setWeight(PTForgetPasswordActivity.class.getName(), 0.4f);
        ToastUtil.setWeight(BatchSendOrdersOblevelActivity.class.getName(), 0.4f);
        ToastUtil.setWeight(PTLoginCodeVerifyActivity.class.getName(), 0.2f);
        ToastUtil.setWeight(EBaiBindPhoneActivity.class.getName(), 0.2f);
        ToastUtil.setWeight(ChangePhoneActivity.class.getName(), 0.2f);
        ToastUtil.setWeight(BindAccountTypeSelectActivity.class.getName(), 0.2f);
        ToastUtil.setWeight(PTNewPasswordActivity.class.getName(), 0.4f);
        ToastUtil.setWeight(SystemSetActivity.class.getName(), 0.6f);
        ToastUtil.setWeight(SafeSetActivity.class.getName(), 0.5f);
        ToastUtil.setWeight(ModifyPwdActivity.class.getName(), 0.5f);
        ToastUtil.setWeight(ChangeAccountActivity.class.getName(), 0.5f);
        ToastUtil.setWeight(LogoutActivity.class.getName(), 0.5f);
        ToastUtil.setWeight(LogoutSuccessActivity.class.getName(), 0.4f);
        ToastUtil.setWeight(PTLoginSuccessActivity.class.getName(), 0.05f);
    }
}
