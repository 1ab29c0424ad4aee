/*
 * Lets the user pick a settlement style and a settlement account, then hands both back to the
 * calling screen as an OtherResult. On creation, initView reads any earlier OtherResult from the
 * intent extra "transfer_key" and shows its choices. It then fetches the settlement modes and,
 * only after that succeeds, the account list. Fetched models are cached in fields, so a later tap
 * opens the choice dialog at once; before they load, a tap starts the fetch and the dialog opens
 * in its success callback. Dialog picks go through showSettleStyle and showSettleAccount, which
 * set the selected fields that submitSettle reads.
 */
package me.ele.shopcenter.account.activity;

import app.account.SettleDialogs;
import app.http.HttpCallBack;
import app.merchant.api.MerchantApi;
import app.toast.ToastHelper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import me.ele.shopcenter.account.model.OtherResult;
import me.ele.shopcenter.account.model.response.SettleAccountItemModel;
import me.ele.shopcenter.account.model.response.SettleAccountModel;
import me.ele.shopcenter.account.model.response.SettleModel;
import me.ele.shopcenter.account.model.response.SettleStyleItemModel;

/**
 * 其他页
 *
 */
public  class ChainstoreVerifyOtherActivity extends VerifyOtherActivity {
    /**
     * Hook checked at the top of each method of this class: when InstrumentAPI.support reports the
     * method's key as handled, the arguments go to surgeon$dispatch and the local body is skipped.
     * The anonymous callbacks carry their own flag with their own keys.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * Account list from the last non-null fetch. While it is null, an account tap fetches the list
     * first instead of opening the dialog.
     */
    private SettleAccountModel settleAccountModel;
    /**
     * Settlement modes from the last successful fetch. While it is null, a style tap fetches the
     * modes first.
     */
    private SettleModel settleModel;

    /**
     * Current account choice. submitSettle returns it, the account dialog preselects it, and a
     * matching reload replaces it with the fresh entry that has the same id.
     */
    private SettleAccountItemModel selectedSettleAccount;
    /**
     * Current style choice. In submitSettle, null means no style was chosen, and the screen
     * returns an empty result.
     */
    protected SettleStyleItemModel selectedSettleStyle;

    /**
     * Passes this subclass to the inherited startForResult, so the launch opens this screen;
     * result is the earlier choice that initView restores.
     */
    protected static final void start(Activity activity, int request, OtherResult result) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{activity, request, result});
            return;
        }
        startForResult(activity, request, result, ChainstoreVerifyOtherActivity.class);
    }

    /**
     * Always makes the account row and its divider visible. A null item sets a prompt hint instead
     * of text, so the hint shows only while the field is empty.
     */
    private void showSettleAccount(SettleAccountItemModel item) {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            $surgeonFlag.surgeon$dispatch("8", new Object[]{this, item});
            return;
        }
        selectedSettleAccount = item;
        settleAccountLine.setVisibility(View.VISIBLE);
        settleAccountContainer.setVisibility(View.VISIBLE);
        if (item != null) {
            settleAccount.setText(item.getSettlementAccountName());
        } else {
            settleAccount.setHint("请选择结算账号");
        }
    }

    /**
     * Null clears the style text, so no stale description is left showing.
     */
    private void showSettleStyle(SettleStyleItemModel item) {
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            $surgeonFlag.surgeon$dispatch("9", new Object[]{this, item});
            return;
        }
        selectedSettleStyle = item;
        if (item != null) {
            settleStyle.setText(item.getDesc());
        } else {
            settleStyle.setText("");
        }
    }

    /**
     * The load path depends on the passed-in result. For example, a restored account with an empty
     * name leads to loadSettleModel(true, true, false). Once the modes arrive, the account list is
     * fetched and the entry with the same id replaces the restored one, which fills in its name.
     * Every other case fetches the list without matching.
     */
    private void initView() {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            $surgeonFlag.surgeon$dispatch("7", new Object[]{this});
            return;
        }
        OtherResult result = null;
        if (getIntent() != null && getIntent().getExtras() != null) {
            result = (OtherResult) getIntent().getExtras().getSerializable("transfer_key");
        }

        // With no earlier result, both rows start blank and the modes and accounts are still
        // prefetched, so the first taps can open their dialogs directly.
        if (result == null) {
            showSettleStyle(null);
            showSettleAccount(null);
            loadSettleModel(true, false, false);
        } else {

            showSettleStyle(result.getSettleStyleItemModel());
            showSettleAccount(result.getSettleAccountItemModel());
            if (result.getSettleAccountItemModel() != null && TextUtils.isEmpty(result.getSettleAccountItemModel().getSettlementAccountName())) {
                loadSettleModel(true, true, false);
            } else {
                loadSettleModel(true, false, false);
            }
        }
    }

    @Override
    protected void submitSettle() {
        if (InstrumentAPI.support($surgeonFlag, "10")) {
            $surgeonFlag.surgeon$dispatch("10", new Object[]{this});
            return;
        }
        OtherResult result = new OtherResult();
        SettleStyleItemModel itemModel = selectedSettleStyle;
        if (itemModel == null) {
            result.setSettleStyleItemModel(null);
            result.setSettleAccountItemModel(null);
        } else {
            result.setSettleStyleItemModel(itemModel);
            SettleAccountItemModel item = selectedSettleAccount;
            if (item == null) {
                ToastHelper.showLong("请选择结算帐号");
                return;
            } else {
                result.setSettleAccountItemModel(item);
            }
        }
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("result", result);
        data.putExtras(bundle);
        setResult(requestCode, data);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);

        initView();
    }

    @OnClick(6584)
    protected void settleAccountClik() {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
            return;
        }
        // Fetches with popDialog true and matching off, so the dialog opens once the list arrives.
        // If the fetch fails, the cache stays null and the next tap tries again.
        if (settleAccountModel == null) {
            loadSettleAccounts(false, true);
        } else {
            chooseSettleAccount();
        }
    }

    @OnClick(6583)
    protected void settleModelClik() {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        // Fetches the modes alone (no chained account load) and opens the style dialog after they
        // arrive.
        if (settleModel == null) {
            loadSettleModel(false, false, true);
        } else {
            chooseSettleStyle();
        }
    }

    /**
     * matchSettleAccount swaps the current choice for the same-id entry in the fresh list.
     * popDialog opens the picker after loading. The current callers never set both to true. On an
     * error, the message is shown as a centred toast and nothing is cached.
     */
    private void loadSettleAccounts(final boolean matchSettleAccount, final boolean popDialog) {
        if (InstrumentAPI.support($surgeonFlag, "12")) {
            $surgeonFlag.surgeon$dispatch("12", new Object[]{this, matchSettleAccount, popDialog});
            return;
        }
        MerchantApi.getSettlementAccountList(new HttpCallBack<SettleAccountModel>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onSuccess(SettleAccountModel data) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, data});
                    return;
                }
                super.onSuccess(data);
                // A null response leaves the cache as it was, so an account tap will fetch again
                // while it is still null.
                if (data != null) {
                    settleAccountModel = data;
                    if (popDialog) {
                        chooseSettleAccount();
                    }
                    if (matchSettleAccount) {
                        if (selectedSettleAccount != null) {
                            for (SettleAccountItemModel item : data.getSettlementAccountList()) {
                                // The first entry with the same id wins and the loop stops there.
                                // If no entry matches, the earlier selection stays shown
                                // unchanged.
                                if (item.getSettlementAccountId() == selectedSettleAccount.getSettlementAccountId()) {
                                    showSettleAccount(item);
                                    break;
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void handleError(int code, String msg) {
                if (InstrumentAPI.support($surgeonFlag, "2")) {
                    $surgeonFlag.surgeon$dispatch("2", new Object[]{this, code, msg});
                    return;
                }
                super.handleError(code, msg);
                ToastHelper.showCenteredLong(msg);
            }
        });
    }

    /**
     * needLoadSettleAccounts chains the account fetch inside the mode success callback, so a
     * failed mode fetch also skips the account fetch. loadSettleAccountsMatch is passed through as
     * that fetch's matching flag.
     */
    private void loadSettleModel(final boolean needLoadSettleAccounts, final boolean loadSettleAccountsMatch, final boolean popDialog) {
        if (InstrumentAPI.support($surgeonFlag, "11")) {
            $surgeonFlag.surgeon$dispatch("11", new Object[]{this, needLoadSettleAccounts, loadSettleAccountsMatch, popDialog});
            return;
        }
        MerchantApi.getSettlementMode(new HttpCallBack<SettleModel>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onSuccess(SettleModel data) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, data});
                    return;
                }
                super.onSuccess(data);
                // Stored even when null, unlike the account loader. A null response therefore
                // keeps later style taps fetching again.
                settleModel = data;
                if (needLoadSettleAccounts) {
                    loadSettleAccounts(loadSettleAccountsMatch, false);
                }
                if (popDialog) {
                    chooseSettleStyle();
                }
            }

            @Override
            public void handleError(int code, String msg) {
                if (InstrumentAPI.support($surgeonFlag, "2")) {
                    $surgeonFlag.surgeon$dispatch("2", new Object[]{this, code, msg});
                    return;
                }
                super.handleError(code, msg);
                ToastHelper.showCenteredLong(msg);
            }
        });
    }
    /**
     * Opens the SettleDialogs account picker with the cached list, with the current choice
     * preselected. The pick is routed through showSettleAccount, so the field and the text view
     * stay in step. Both callers reach this method only after settleAccountModel holds a non-null
     * list.
     */
    private void chooseSettleAccount() {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{this});
            return;
        }
        SettleDialogs.showAccountDialog(this, settleAccountModel, selectedSettleAccount, new SettleDialogs.AccountSelectListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onAccountSelected(SettleAccountItemModel item) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, item});
                    return;
                }
                showSettleAccount(item);
            }
        });
    }

    /**
     * Opens the style picker with the cached modes and the current style preselected. The pick is
     * routed through showSettleStyle, which updates selectedSettleStyle for submitSettle.
     */
    private void chooseSettleStyle() {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this});
            return;
        }
        SettleDialogs.showSettleStyleDialog(this, settleModel, selectedSettleStyle, new SettleDialogs.SettleStyleListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onStyleSelected(SettleStyleItemModel item) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, item});
                    return;
                }
                showSettleStyle(item);
            }
        });
    }
}
