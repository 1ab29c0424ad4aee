/*
 * Shows and toggles the user's Alipay no-password signing state for one merchant and user. The
 * state is cached as a boolean in private SharedPreferences and shown at once on resume, then
 * replaced by the result of an asynchronous AlipaySignManager query. The switch and the row both
 * start an open or close sign call chosen by the current state, with a host showing progress until
 * the result arrives.
 */
package app.pay.nopass;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import java.util.HashMap;

import me.ele.pay.AlipaySignManager;
import me.ele.pay.model.SignResult;
import me.ele.pay.model.SignStatus;
import me.ele.pay.model.UnsignResult;

import pay.rajax.AppLog;

public class AlipayNopassFragment extends Fragment {

    /**
     * Written only through setStatus, which also persists it and updates the views; null until the
     * first refresh from prefs.
     */
    private SignStatus status;
    private String merchantId;
    private String userId;
    private SharedPreferences prefs;
    /**
     * Set when a sign call starts and cleared only by finishLoading while resumed, so a result
     * that arrived during a pause still gets its progress hidden in onResume.
     */
    private boolean resultPending;
    private AlipayNopassHost host;

    private SwitchCompat signSwitch;
    private TextView enabledText;
    private TextView disabledText;
    private View nopassView;
    
    /**
     * readArguments reads these two keys back in onCreateView, so the fragment needs to be built
     * here rather than with the bare constructor.
     */
    public static AlipayNopassFragment newInstance(String merchantId, String userId) {
        Bundle args = new Bundle();
        args.putString("merchantId", merchantId);
        args.putString("userId", userId);
        AlipayNopassFragment fragment = new AlipayNopassFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A host set here takes precedence over an activity that implements AlipayNopassHost.
     */
    public void setHost(AlipayNopassHost host) {
        this.host = host;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.activity_alipay_nopass, container, false);
        // prefs must be ready before onResume, since refreshStatus reads the cached status from
        // it.
        prefs = getActivity().getSharedPreferences("me.ele.pay.alipaynopasss", Context.MODE_PRIVATE);

        readArguments();
        initViews(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLog.d("AlipayNopassFragment", "onResume");
        // The cached status shows first; the query then overrides it, and on failure the cached
        // value stays and the error message is toasted.
        refreshStatus();
        queryStatus();
        // finishLoading skipped its work while paused, so the progress is hidden here instead.
        if (resultPending) {
            finishLoading();
        }
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        merchantId = bundle.getString("merchantId");
        userId = bundle.getString("userId");
    }

    private void initViews(View view) {
        enabledText = view.findViewById(ViewIds.pay_alipay_nopass_enabled);
        if (enabledText != null) {
            enabledText.setVisibility(View.GONE);
        }
        disabledText = view.findViewById(ViewIds.pay_alipay_nopass_disabled);
        signSwitch = view.findViewById(ViewIds.pay_switch);
        nopassView = view.findViewById(ViewIds.pay_alipay_nopass_view);

        signSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Ignores changes that already match the status, such as setChecked calls from
                // setStatus and refreshStatus; without this a programmatic update would start
                // another sign call. Example: setStatus(ENABLED) checks the switch, b is true and
                // equals status == ENABLED, so nothing happens.
                if (b == (status == SignStatus.ENABLED)) {
                    return;
                }
                toggleSign();
                HashMap<String, Integer> params = new HashMap<>();
                params.put("status", b ? 1 : 0);
            }
        });
        nopassView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleSign();
            }
        });
    }

    private void refreshStatus() {
        // A missing key reads as false, so with nothing stored the screen shows DISABLED.
        SignStatus s = prefs.getBoolean("status", false) ? SignStatus.ENABLED : SignStatus.DISABLED;
        if (s != status) {
            setStatus(s);
        } else {
            // With an unchanged status setStatus would return early, so the switch is set
            // directly, which undoes a user flip after a failed or refused call.
            signSwitch.setChecked(s == SignStatus.ENABLED);
        }
    }

    private void setStatus(SignStatus status) {
        AppLog.d("AlipayNopassFragment", "setStatus, this.status: " + this.status + ", status: " + status);
        if (this.status == status) {
            return;
        }
        // Assigned before setChecked so the switch listener sees the new status and ignores the
        // change.
        this.status = status;
        saveStatus();
        if (status == SignStatus.ENABLED) {
            enabledText.setVisibility(View.VISIBLE);
            disabledText.setVisibility(View.GONE);
            signSwitch.setChecked(true);
        } else {
            enabledText.setVisibility(View.GONE);
            disabledText.setVisibility(View.VISIBLE);
            signSwitch.setChecked(false);
        }
    }


    private void saveStatus() {
        prefs.edit().putBoolean("status", status == SignStatus.ENABLED).apply();
    }

    private void queryStatus() {
        AlipaySignManager.querySign(merchantId, userId, new AlipaySignManager.ResultCallback<SignStatus>() {
            @Override
            public void onSuccess(SignStatus result) {
                AppLog.d("AlipayNopassFragment", "updateStatus, onSuccess, result: " + result);
                setStatus(result);
            }

            @Override
            public void onFailure(String errCode, String errMsg) {
                AppLog.d("AlipayNopassFragment", "updateStatus, onFailure, errCode: " + errCode + ", errMsg: " + errMsg);
                showToast(errMsg);
            }
        });
    }

    private void toggleSign() {
        // With nothing loaded yet the prefs decide the branch; an empty store reads as DISABLED,
        // which leads to opening a sign.
        if (status == null) {
            refreshStatus();
        }
        startLoading();
        if (status == SignStatus.ENABLED) {
            AlipaySignManager.closeSign(merchantId, userId, new AlipaySignManager.ResultCallback<UnsignResult>() {
                @Override
                public void onSuccess(UnsignResult result) {
                    finishLoading();
                    if (result == UnsignResult.SUCCESS) {
                        setStatus(SignStatus.DISABLED);
                        showToast("解约成功");
                    } else {
                        refreshStatus();
                        showToast("解约失败");
                    }
                }

                @Override
                public void onFailure(String errCode, String errMsg) {
                    finishLoading();
                    refreshStatus();
                    showToast(errMsg);
                }
            });
        } else {
            AlipaySignManager.openSign(getActivity(), merchantId, userId, new AlipaySignManager.ResultCallback<SignResult>() {
                @Override
                public void onSuccess(SignResult result) {
                    finishLoading();
                    if (result == SignResult.SUCCESS) {
                        setStatus(SignStatus.ENABLED);
                        showToast("签约成功");
                    } else {
                        refreshStatus();
                        showToast("签约失败");
                    }
                }

                @Override
                public void onFailure(String errCode, String errMsg) {
                    finishLoading();
                    refreshStatus();
                    showToast(errMsg);
                }
            });
        }
    }

    private void startLoading() {
        resultPending = true;
        if (host != null) {
            host.showProgress();
        } else if (getActivity() instanceof AlipayNopassHost) {
            ((AlipayNopassHost) getActivity()).showProgress();
        }
    }

    /**
     * While not resumed nothing changes, leaving resultPending set for onResume to finish.
     */
    private void finishLoading() {
        if (!isResumed()) {
            return;
        }
        resultPending = false;
        if (host != null) {
            host.hideProgress();
        } else if (getActivity() instanceof AlipayNopassHost) {
            ((AlipayNopassHost) getActivity()).hideProgress();
        }
    }

    /**
     * Skips the toast once the fragment has no context, as sign callbacks may arrive after it is
     * detached.
     */
    private void showToast(String msg) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
