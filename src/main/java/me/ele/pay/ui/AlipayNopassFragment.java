/*
 * Fragment that shows and toggles a merchant and user's payment signing status. On resume, a flag
 * saved in private SharedPreferences sets the shown state at once, then a PayManager server query
 * replaces it. applyStatus updates the field, the stored flag and the views together. Toggling
 * through the switch or the row calls sign or unsign based on the current status and shows a
 * loading dialog through a listener or the host activity. A failed or unsuccessful request puts
 * the stored flag back on screen.
 */
package me.ele.pay.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import me.ele.foundation.Application;
import me.ele.naivetoast.ToastMaker;
import me.ele.pay.PayManager;
import me.ele.pay.model.SignResult;
import me.ele.pay.model.SignStatus;
import me.ele.pay.model.UnsignResult;
import me.ele.tracker.Tracker;

public class AlipayNopassFragment extends Fragment {

    /**
     * Used both as the SharedPreferences file name and as the tracker key for switch events.
     */
    private static final String TRACKER_KEY = "me.ele.pay.alipaynopasss";

    private String merchantId;
    private String userId;
    private SharedPreferences prefs;

    private TextView enabledText;
    private TextView disabledText;
    private SwitchCompat statusSwitch;
    private View actionRow;

    /**
     * Set when a request starts and cleared only when hideLoadingDialog runs while resumed;
     * onResume checks it to hide a dialog that is still showing because the result came in while
     * paused.
     */
    private boolean loading;
    private PayLoadingListener listener;
    /**
     * Null until refreshStatus or a server result applies a value; null matches neither status.
     */
    private SignStatus signStatus;

    public static AlipayNopassFragment newInstance(String merchantId, String userId) {
        Bundle args = new Bundle();
        args.putString("merchantId", merchantId);
        args.putString("userId", userId);

        AlipayNopassFragment fragment = new AlipayNopassFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void readArguments() {
        // Needs the arguments set by newInstance; if none were set, getArguments returns null and
        // the next line throws.
        Bundle args = getArguments();
        merchantId = args.getString("merchantId");
        userId = args.getString("userId");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.VIEW_PAY_ALIPAY_NO_PASS, container, false);
        // Prefs must be ready before onResume, because refreshStatus reads them and applyStatus
        // writes them.
        prefs = getActivity().getSharedPreferences(TRACKER_KEY, Context.MODE_PRIVATE);
        readArguments();
        bindViews(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Tracker.trackPage("me.ele.pay.ui.AlipayNopassFragment", null);
        // The cached flag is shown first so the screen has a state while the server query runs,
        // and the query result then replaces it.
        refreshStatus();
        fetchStatus();
        if (loading) {
            hideLoadingDialog();
        }
    }

    private void bindViews(View view) {
        enabledText = (TextView) view.findViewById(R.id.PAY_ENABLED_TEXT);
        disabledText = (TextView) view.findViewById(R.id.PAY_DISABLED_TEXT);
        statusSwitch = (SwitchCompat) view.findViewById(R.id.PAY_STATUS_SWITCH);
        actionRow = view.findViewById(R.id.PAY_SWITCH_ROW);
        statusSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // setChecked calls from applyStatus and refreshStatus also trigger this listener.
                // Because the switch then already matches signStatus, it returns, so only a user
                // flip starts a request. For example, with ENABLED and the user switching off,
                // false differs from true and toggleSign runs.
                if (isChecked == (signStatus == SignStatus.ENABLED)) {
                    return;
                }
                toggleSign();
                Map<String, Object> eventParams = new HashMap<>();
                eventParams.put("status", isChecked ? 1 : 0);
                Tracker.trackEvent(String.valueOf(3955), TRACKER_KEY, eventParams);
            }
        });
        actionRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row toggles without the equality check or tracking. The switch changes only
                // when a result is applied.
                toggleSign();
            }
        });
    }

    public void setListener(PayLoadingListener listener) {
        this.listener = listener;
    }

    private void saveStatus() {
        prefs.edit().putBoolean("status", signStatus == SignStatus.ENABLED).apply();
    }

    private void refreshStatus() {
        // A missing flag reads as false, so the first run shows DISABLED.
        SignStatus status = prefs.getBoolean("status", false) ? SignStatus.ENABLED : SignStatus.DISABLED;
        if (status != signStatus) {
            applyStatus(status);
        } else {
            // When the status is unchanged the switch is still reset, which undoes a user flip
            // after a failed request; the listener then sees a match and returns.
            statusSwitch.setChecked(status == SignStatus.ENABLED);
        }
    }

    private void applyStatus(SignStatus status) {
        // An equal status changes nothing here, not even the switch, which is why refreshStatus
        // resets the switch itself in that case.
        if (signStatus == status) {
            return;
        }
        signStatus = status;
        saveStatus();

        if (SignStatus.ENABLED == status) {
            enabledText.setVisibility(View.VISIBLE);
            disabledText.setVisibility(View.GONE);
            statusSwitch.setChecked(true);
        } else {
            enabledText.setVisibility(View.GONE);
            disabledText.setVisibility(View.VISIBLE);
            statusSwitch.setChecked(false);
        }
    }


    // request status from server
    private void fetchStatus() {
        PayManager.queryStatus(merchantId, userId, new PayManager.Callback<SignStatus>() {
            @Override
            public void onSuccess(SignStatus status) {
                // A server result also overwrites the stored flag through saveStatus.
                applyStatus(status);
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                showToast(errorMessage);
            }
        });
    }

    private void toggleSign() {
        // If nothing has been applied yet, the stored flag decides which request is sent, and with
        // no stored flag that request is sign.
        if (signStatus == null) {
            refreshStatus();
        }
        showLoadingDialog2();
        if (signStatus == SignStatus.ENABLED) {
            PayManager.unsign(merchantId, userId, new PayManager.Callback<UnsignResult>() {
                @Override
                public void onSuccess(UnsignResult result) {
                	hideLoadingDialog();
                	// Only SUCCESS disables; any other result shows the stored state again.
                	if (result == UnsignResult.SUCCESS) {
                        applyStatus(SignStatus.DISABLED);
                        showToast("解约成功");
                    } else {
                        refreshStatus();
                        showToast("解约失败");
                    }
                }

                @Override
                public void onFailure(String errorCode, String errorMessage) {
                	hideLoadingDialog();
                    refreshStatus();
                    showToast(errorMessage);
                }
            });
        } else {
            PayManager.sign(getActivity(), merchantId, userId, new PayManager.Callback<SignResult>() {
                @Override
                public void onSuccess(SignResult result) {
                	hideLoadingDialog();
                	
                	// Only SUCCESS enables; any other result shows the stored state again.
                	if (result == SignResult.SUCCESS) {
                        applyStatus(SignStatus.ENABLED);
                        showToast("签约成功");
                    } else {
                        refreshStatus();
                        showToast("签约失败");
                    }
                }

                @Override
                public void onFailure(String errorCode, String errorMessage) {
                	hideLoadingDialog();
                    refreshStatus();
                    showToast(errorMessage);
                }
            });
        }

    }

    private void showToast(String message) {
        ToastMaker.make(Application.getApplicationContext(), message, 2000).show();
    }

    private void showLoadingDialog2() {
    	loading = true;
    	// A listener that was set explicitly is used first, and otherwise the host activity if it
    	// implements PayLoadingListener. With neither, no dialog is shown, but loading is still
    	// set.
    	if (listener != null) {
            listener.showLoadingDialog();
        } else if (getActivity() instanceof  PayLoadingListener) {
            ((PayLoadingListener)getActivity()).showLoadingDialog();
        }
    }
    
    private void hideLoadingDialog() {
    	
    	// While paused the dialog stays and loading stays true, so onResume calls this again to
    	// hide it.
    	if (!isResumed()) {
    		return;
    	}
    	loading = false;
        if (listener != null) {
            listener.hideLoading();
        } else if (getActivity() instanceof  PayLoadingListener) {
            ((PayLoadingListener)getActivity()).hideLoading();
        }
    }
}
