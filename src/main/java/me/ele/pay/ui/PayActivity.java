/*
 * Hosts one of two payment fragments and reacts to their callbacks. onCreate picks the fragment
 * from the fragment intent extra. It shows the Alipay no-password signing screen when that extra
 * equals signAlipayNopass; otherwise it builds a PayFragment from the serialized pay_entry extra
 * and registers this activity as its state listener, callback and UI listener. Success and leaving
 * finish the activity, and a pay failure shows a toast. A shared loading dialog under the tag
 * loadingDialog is shown and hidden on request, and most other callbacks have no body beyond the
 * hook check.
 */
package me.ele.pay.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import app.pay.nopass.AlipayNopassFragment;
import app.pay.nopass.AlipayNopassHost;

import app.ui3.ProgressDialogFragment;

import me.ele.pay.model.PayDisplayInfo;
import me.ele.pay.model.PayEntry;
import me.ele.pay.model.PayMethod;

public class PayActivity extends AppCompatActivity implements AlipayNopassHost, PayFragment.PayCallback, PayFragment.PayStateListener, PayFragment.PayUiListener {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Created lazily by getLoadingDialog, or recovered by tag in onCreate after recreation.
     */
    private ProgressDialogFragment loadingDialog;
    /**
     * Set only when onCreate runs without saved state; after recreation it stays null, because the
     * framework restores the fragment itself.
     */
    private Fragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When the ISurgeon hook supports this method's index, the dispatched call replaces the
        // whole body; every method here opens with the same check.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.activity_pay);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0.0F);

        // Only a fresh start adds a fragment. On recreation the fragment manager restores the
        // existing one, and adding another would stack a duplicate in ViewIds.content.
        if (savedInstanceState == null) {
            // The title extra replaces the default title only when it is present and non-empty.
            if (!TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
                setTitle(getIntent().getStringExtra("title"));
            }

            if ("signAlipayNopass".equals(getIntent().getStringExtra("fragment"))) {
                currentFragment = AlipayNopassFragment.newInstance(getIntent().getStringExtra("merchantId"),
                        getIntent().getStringExtra("userId"));

                // The host is set right after commit; because commit is asynchronous, the fragment
                // receives its host before it is attached.
                getSupportFragmentManager().beginTransaction().replace(ViewIds.content, currentFragment).commit();
                ((AlipayNopassFragment) currentFragment).setHost(this);
            } else {

                // getSerializableExtra returns null when pay_entry is absent, and that null goes
                // straight to newInstance.
                currentFragment = PayFragment.newInstance((PayEntry) this.getIntent().getSerializableExtra("pay_entry"));
                getSupportFragmentManager().beginTransaction().replace(ViewIds.content, currentFragment).commit();
                ((PayFragment) currentFragment).setPayStateListener(this);
                ((PayFragment) currentFragment).setPayCallback(this);
                ((PayFragment) currentFragment).setUiListener(this);
            }
        }
        // Reattaches to a loading dialog the fragment manager restored, so hideProgress dismisses
        // that instance instead of creating a new one.
        if (getSupportFragmentManager().findFragmentByTag("loadingDialog") != null) {
            loadingDialog = (ProgressDialogFragment) getSupportFragmentManager().findFragmentByTag("loadingDialog");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (Boolean) surgeon.surgeon$dispatch("4", new Object[]{this, item});
        }
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up navigation just finishes the activity and sends no cancel notification.
                finish();
                return true;
        }
        return false;
    }

    @Override
    public void onPayFailure(String code, String message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, code, message});
            return;
        }
        // Shows the failure message as a short toast and keeps the activity open.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPayStart() {
        ISurgeon surgeon = $surgeonFlag;
        // This method does nothing unless the hook path runs; the same holds for the query,
        // password and onPayFailed callbacks below.
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this});
        }
    }

    @Override
    public void onQueryOrderSuccess(PayDisplayInfo displayInfo) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, displayInfo});
        }
    }

    @Override
    public void onPasswordSubmitted() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            surgeon.surgeon$dispatch("11", new Object[]{this});
        }
    }

    @Override
    public void onLeave() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this});
            return;
        }
        finish();
    }

    @Override
    public void onPayFailed(String code, String message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            // Unlike onPayFailure, this failure callback shows nothing to the user.
            surgeon.surgeon$dispatch("14", new Object[]{this, code, message});
        }
    }

    @Override
    public void onPaySuccess(PayMethod method) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, method});
            return;
        }
        finish();
    }

    @Override
    public void onQueryOrderFailure(String code, String message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            surgeon.surgeon$dispatch("13", new Object[]{this, code, message});
        }
    }

    @Override
    public void onQueryOrderStarted() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this});
        }
    }

    @Override
    public void onPayFinished() {
    }

    /**
     * Creates one dialog with a fixed loading label on first use and returns the same instance
     * afterwards.
     */
    protected ProgressDialogFragment getLoadingDialog() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (ProgressDialogFragment) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        if (loadingDialog == null) {
            loadingDialog = ProgressDialogFragment.newInstance("正在加载");
        }
        return loadingDialog;
    }

    @Override
    public void showProgress() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        // Checks the tag first, so repeated calls do not show a second copy while one is already
        // added.
        if (getSupportFragmentManager().findFragmentByTag("loadingDialog") == null) {
            getLoadingDialog().show(getSupportFragmentManager(), "loadingDialog");
        }
    }

    @Override
    public void hideProgress() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this});
            return;
        }
        // Goes through getLoadingDialog, so if nothing was shown or recovered before, a new,
        // never-shown instance is created and then dismissed.
        getLoadingDialog().dismissSafely();
    }
}
