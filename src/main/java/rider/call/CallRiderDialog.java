/*
 * Dialog that offers calls to a rider and to a station leader taken from a RiderInfo. canShow
 * accepts it only when there is something to call. onDialogShown wires the cancel button and shows
 * or hides each row depending on whether its value is empty. Tapping a row opens a
 * VirtualCallDialog for that value.
 */
package rider.call;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.dialog2.BaseDialog2;
import app.dialog3.VirtualCallDialog;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import me.ele.shopcenter.base.utils.ScreenUtils;
import me.ele.shopcenter.base.widge.DrawableCenterTextView;

public class CallRiderDialog extends BaseDialog2 {

    private RiderInfo riderInfo;

    public CallRiderDialog(@NonNull Context context, RiderInfo riderInfo) {
        super(context);
        // Both flags are true: the dialog is cancelable and is cancelled by a touch outside it.
        setCancelableAndCanceledOnTouchOutside(true, true);
        this.riderInfo = riderInfo;
    }

    /**
     * riderInfo is read here without a null check; canShow returns false for a null RiderInfo.
     */
    private void bindCallRider() {
        if (!TextUtils.isEmpty(riderInfo.getPhone())) {
            findViewById(ViewIds.call_rider_container).setVisibility(View.VISIBLE);
            ((TextView) findViewById(ViewIds.call_rider_name)).setText(riderInfo.getName());
            findViewById(ViewIds.call_rider_call).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens a call dialog with the rider's phone and name.
                    new VirtualCallDialog(getContext(), riderInfo.getPhone(), riderInfo.getName()) .setRetryCount(ScreenUtils.dpToPx(340));
                }
            });
        } else {
            findViewById(ViewIds.call_rider_container).setVisibility(View.GONE);
        }
    }

    private void bindStationLeader() {
        // The label is the fixed prefix 站长 followed by the station-leader value, and that same
        // value is what the call dialog receives.
        if (!TextUtils.isEmpty(riderInfo.getStationLeader())) {
            findViewById(ViewIds.call_rider_station_leader_container).setVisibility(View.VISIBLE);
            ((DrawableCenterTextView) findViewById(ViewIds.call_rider_station_leader)).setText("站长 " + riderInfo.getStationLeader());
            findViewById(ViewIds.call_rider_station_leader).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new VirtualCallDialog(getContext(), riderInfo.getStationLeader(), "站长") .setRetryCount(ScreenUtils.dpToPx(340));
                }
            });
        } else {
            findViewById(ViewIds.call_rider_station_leader_container).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDialogShown() {
        findViewById(ViewIds.call_rider_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            bindCallRider();
            bindStationLeader();
        }

    @Override
    public int getLayoutId() {
        return LayoutIds.or_dialog_call_rider;
    }

    @Override
    public boolean canShow() {
        // True only for a non-null RiderInfo with a non-empty phone or station leader; for
        // example, phone "" with leader "x" still shows the dialog, hiding only the rider row.
        return riderInfo != null && (!TextUtils.isEmpty(riderInfo.getPhone()) || !TextUtils.isEmpty(riderInfo.getStationLeader()));
    }
}
