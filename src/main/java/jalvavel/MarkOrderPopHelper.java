package jalvavel;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.http.HttpCallBack;
import app.orderapi.OrderApi;
import app.toast.ToastHelper;
import me.ele.shopcenter.sendorder.model.MarkOrderStatusResult;
import me.ele.shopcenter.sendorderservice.api.jalvavel.listener.IMarkOrderStatusCallback;
import me.ele.shopcenter.sendorderservice.model.ElemeOrderModel;
import session.UserSession;

/**
 * The popup under a platform order's "more" button: marks the order as sent by the merchant (or
 * takes the mark back), so that the one-click list shows it among the sent ones.
 */
public class MarkOrderPopHelper {

    public static void show(final ElemeOrderModel.ElemeOrderInfo info, View anchor, final IMarkOrderStatusCallback callback) {
        if (info == null || anchor == null) {
            return;
        }
        final boolean markSent = !info.isUserSend();
        float density = anchor.getResources().getDisplayMetrics().density;
        TextView action = new TextView(anchor.getContext());
        action.setText(markSent ? "标记为已发单" : "取消已发单标记");
        action.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        action.setTextColor(Color.WHITE);
        action.setPadding((int) (12 * density), (int) (8 * density), (int) (12 * density), (int) (8 * density));
        final PopupWindow popup = new PopupWindow(action, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#CC000000")));
        popup.setOutsideTouchable(true);
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                OrderApi.markQuickCallOrder(info.getType(), UserSession.getInstance().getSendOrderShopId(),
                        markSent ? "1" : "0", info.getOut_order_id(), String.valueOf(info.getSource()),
                        new HttpCallBack<MarkOrderStatusResult>() {
                            @Override
                            public void onSuccess(MarkOrderStatusResult result) {
                                super.onSuccess(result);
                                if (callback != null) {
                                    callback.success();
                                }
                            }

                            @Override
                            public void handleError(int code, String message) {
                                super.handleError(code, message);
                                ToastHelper.showCenteredLong(message);
                                if (callback != null) {
                                    callback.fail();
                                }
                            }
                        });
            }
        });
        popup.showAsDropDown(anchor);
    }
}
