/*
 * Static helpers for the send-order screens: they open the order dialogs (bulk goods picker, goods
 * and product price details, delivery-type price list, progress and two result dialogs), turn
 * price and coupon data into a display model or a JSON string, and read and write two preferences.
 * Every method first asks InstrumentAPI.support whether the shared static $surgeonFlag handles
 * that method's own string id; if it does, the arguments go to surgeon$dispatch and its result
 * replaces the body. The dialog methods show nothing when the Activity is not alive per
 * DeviceUtil2, or when required input is null or empty. The last-used basic goods id is stored
 * under a key built from the session, so its getter and setter see the same entry only while the
 * access token and account info stay the same.
 */
package jalvavel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Display;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.ArrayList;
import java.util.List;

import app.beldaren.JalvaVelProgressView;
import app.resources.DialogStyles;
import logging.LogManager;
import me.ele.shopcenter.base.utils.PreferenceUtils;
import me.ele.shopcenter.base.utils.DeviceUtil2;
import me.ele.shopcenter.sendorder.model.JalvaVelOrderModel;
import me.ele.shopcenter.sendorder.model.XBasicGoodsInfo;
import me.ele.shopcenter.sendorder.view.xbulkinvoic.XJalvaVelOneResultLayout;
import me.ele.shopcenter.sendorder.view.xbulkinvoic.XJalvaVelTwoResultLayout;
import me.ele.shopcenter.sendorderservice.model.PriceHintInfo;
import me.ele.shopcenter.sendorderservice.model.PriceItemInfo;
import me.ele.shopcenter.sendorderservice.model.ShowPriceItem;
import me.ele.shopcenter.sendorderservice.model.XCouponInfo;
import me.ele.shopcenter.sendorderservice.model.XProductPriceInfo;
import order.dialog.BulkGoodsDialog;
import order.dialog.DeliveryTypeDialog;
import order.dialog.GoodsPriceDetailDialog;
import order.dialog.PriceDetailDialog;
import session.UserSession;
import app.toast.ToastHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDialogHelper
{

    public OrderDialogHelper()
    {
    }

    /**
     * Key = fixed prefix + access token + "_" + the string form of the account info, joined by
     * StringBuilder, so a null part appears as "null"; e.g. token "t1" and account info rendering
     * as "a" give "sp_key_name_last_use_basic_goods_id_t1_a". Both getLastBasicGoodsId and
     * setLastBasicGoodsId call this, so any change to the format orphans values saved before.
     */
    private static String buildBasicGoodsKey()
    {
        ISurgeon isurgeon = $surgeonFlag;
        // Ids are unique per class ("2" here), and a supported id skips the whole body below; the
        // same pattern opens every method in this file.
        if(InstrumentAPI.support(isurgeon, "2")) return (String)isurgeon.surgeon$dispatch("2", new Object[0]);
        else
            return (new StringBuilder()).append("sp_key_name_last_use_basic_goods_id_").append(UserSession.getInstance().getAccessToken()).append("_").append(UserSession.getInstance().getAccountInfo()).toString();
    }

    /**
     * Flattens every group from getShowPriceList into one row list, in group order and then item
     * order, skipping groups whose item list is null or empty; the title is copied as is. The
     * result always carries a non-null list, empty when there are no groups. The argument must be
     * non-null, which showProductPriceDetailDialog checks before calling.
     */
    private static ShowPriceItem buildShowPriceItem(XProductPriceInfo xproductpriceinfo)
    {
        ISurgeon isurgeon = $surgeonFlag;
        if(InstrumentAPI.support(isurgeon, "6")) return (ShowPriceItem)isurgeon.surgeon$dispatch("6", new Object[] {
    xproductpriceinfo
});
        ShowPriceItem showpriceitem = new ShowPriceItem();
        showpriceitem.setTitle(xproductpriceinfo.getShowPriceDetailTitle());
        List<ShowPriceItem.ShowItemsDTO> showItems = new ArrayList<>();
        List<PriceHintInfo> priceGroups = xproductpriceinfo.getShowPriceList();
        if(priceGroups != null && !priceGroups.isEmpty())
        {
            for(PriceHintInfo pricehintinfo : priceGroups)
            {
                List<PriceItemInfo> priceItems = pricehintinfo.getPriceItems();
                if(priceItems == null || priceItems.isEmpty()) continue;
                for(PriceItemInfo priceiteminfo : priceItems)
                {
                    int type = priceiteminfo.getType();
                    ShowPriceItem.ShowItemsDTO showitemsdto = new ShowPriceItem.ShowItemsDTO();
                    String name;
                    String content;
                    // Type 1 items are discounts, shown in red as a negative amount
                    if(type == 1)
                    {
                        // %1$s prints a null name or value as "null". With value "3.5", type 1
                        // gives content "<font color='#E84827'>-¥3.5</font>", while any other type
                        // gives "¥3.5" with the plain name.
                        name = String.format("<font color='#E84827'>%1$s</font>", priceiteminfo.getName());
                        content = String.format("<font color='#E84827'>-\u00a5%1$s</font>", priceiteminfo.getValue());
                    } else
                    {
                        name = priceiteminfo.getName();
                        content = String.format("\u00a5%1$s", priceiteminfo.getValue());
                    }
                    showitemsdto.setName(name);
                    showitemsdto.setContent(content);
                    showItems.add(showitemsdto);
                }
            }
        }
        // Set even when empty, so the dialog never receives a null row list from here.
        showpriceitem.setShowItems(showItems);
        return showpriceitem;
    }

    /**
     * Returns "" for a null info, a null coupon, or a JSONException; otherwise pk_id and counp_id
     * (key spelled as it stands) sit at the top level, beside a nested coupon_info object holding
     * discount_type. Each value is turned into text by appending to "", so coupon id 42 becomes
     * "42" and a null id becomes "null".
     */
    public static String buildCouponJson(XProductPriceInfo xproductpriceinfo)
    {
        ISurgeon isurgeon = $surgeonFlag;
        if(InstrumentAPI.support(isurgeon, "9")) return (String)isurgeon.surgeon$dispatch("9", new Object[] {
    xproductpriceinfo
});
        String result = "";
        // Breaking out of label0 leaves result as "", the same value returned for a null info.
        label0:
        {
            if(xproductpriceinfo != null)
            {
                if(xproductpriceinfo.getCouponInfo() == null)
                    break label0;
                XCouponInfo xcouponinfo = xproductpriceinfo.getCouponInfo();
                String json;
                try
                {
                    JSONObject jsonobject = new JSONObject();
                    jsonobject.put("discount_type", (new StringBuilder()).append("").append(xcouponinfo.getDiscountType()).toString());
                    JSONObject jsonobject1 = new JSONObject();
                    jsonobject1.put("pk_id", (new StringBuilder()).append("").append(xcouponinfo.getCouponWarehouseId()).toString());
                    jsonobject1.put("counp_id", (new StringBuilder()).append("").append(xcouponinfo.getCouponId()).toString());
                    jsonobject1.put("coupon_info", jsonobject);
                    json = jsonobject1.toString();
                }
                catch(JSONException jsonexception)
                {
                    // The JSON failure is logged and "" is returned, so callers cannot tell a
                    // failure from having no coupon.
                    Log.e("XAddOrderHelper", "getPtPriceModelJson", jsonexception);
                    json = "";
                }
                result = json;
            }
        }
        return result;
    }

    /**
     * Opens only for a live activity and a non-empty list; otherwise it returns silently and the
     * listener is never called.
     */
    public static void showBulkGoodsDialog(Activity activity, List<XBasicGoodsInfo> list, BulkGoodsDialog.OnSelectListener onselectlistener)
    {
        ISurgeon isurgeon = $surgeonFlag;
        if(InstrumentAPI.support(isurgeon, "10")) { isurgeon.surgeon$dispatch("10", new Object[] {
            activity, list, onselectlistener
        }); } else
        {
            if(DeviceUtil2.isActivityAlive(activity) && list != null && !list.isEmpty())
            {
                BulkGoodsDialog bulkgoodsdialog = new BulkGoodsDialog(activity);
                // The listener and goods are attached before show, so the dialog has both from its
                // first frame.
                bulkgoodsdialog.setSelectListener(onselectlistener);
                bulkgoodsdialog.setGoodsList(list);
                bulkgoodsdialog.show();
            }
        }
    }

    /**
     * Takes a plain Context and has no activity-alive check; a null goods info is logged and
     * nothing opens.
     */
    public static void showGoodsPriceDetailDialog(Context context, XBasicGoodsInfo xbasicgoodsinfo)
    {
        ISurgeon isurgeon = $surgeonFlag;
        if(InstrumentAPI.support(isurgeon, "14")) { isurgeon.surgeon$dispatch("14", new Object[] {
            context, xbasicgoodsinfo
        }); } else
        {
            if(xbasicgoodsinfo == null)
            {
                LogManager.getInstance().info("sendorder", "showBatchProductPriceDetailDialog", "XBasicGoodsInfo info params is null:");
                return;
            }
            GoodsPriceDetailDialog goodspricedetaildialog = new GoodsPriceDetailDialog(context);
            goodspricedetaildialog.setGoodsInfo(xbasicgoodsinfo);
            goodspricedetaildialog.show();
            return;
        }
    }

    /**
     * Result dialog that back and outside touch cannot close; only the layout's confirm callback
     * dismisses it. success is passed to setSuccessUI.
     */
    public static void showOneResultDialog(Activity activity, boolean success)
    {
        ISurgeon isurgeon = $surgeonFlag;
        if(InstrumentAPI.support(isurgeon, "12")) { isurgeon.surgeon$dispatch("12", new Object[] {
            activity, Boolean.valueOf(success)
        }); } else
        {
            if(!DeviceUtil2.isActivityAlive(activity))
                return;
            // Back press and outside touches cannot close it, so the confirm callback below is the
            // only way this method's code dismisses the dialog.
            Dialog dialog = new Dialog(activity, DialogStyles.center_full_dialog);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            XJalvaVelOneResultLayout xbulkinvoiceoneresultlayout = new XJalvaVelOneResultLayout(activity);
            xbulkinvoiceoneresultlayout.setSuccessUI(success);
            dialog.setContentView(xbulkinvoiceoneresultlayout);
            Display display = dialog.getWindow().getWindowManager().getDefaultDisplay();
            android.view.WindowManager.LayoutParams layoutparams = dialog.getWindow().getAttributes();
            // Width is 80% of the default display width, truncated by the int cast; e.g. a 1080 px
            // display gives 864 px. The window attributes are written back after setContentView.
            layoutparams.width = (int)(0.80000000000000004D * (double)display.getWidth());
            dialog.getWindow().setAttributes(layoutparams);
            dialog.setCanceledOnTouchOutside(false);
            // The callback captures the local dialog, which is why dialog is never reassigned in
            // this method.
            xbulkinvoiceoneresultlayout.setOnConfirmCallback(new XJalvaVelOneResultLayout.ConfirmCallback() {

                @Override
                public void confirm()
                {
                    ISurgeon isurgeon = $surgeonFlag;
                    // The anonymous class has its own $surgeonFlag (declared below it), so id "1"
                    // here is separate from the outer class's id "1".
                    if(InstrumentAPI.support(isurgeon, "1")) { isurgeon.surgeon$dispatch("1", new Object[] {
    this
}); } else
                    {
                        dialog.dismiss();
                        return;
                    }
                }

                private static transient ISurgeon $surgeonFlag;
            });
            dialog.show();
            return;
        }
    }

    /**
     * A dead activity returns silently; an alive activity with a null or empty list shows a short
     * toast instead of the dialog. Otherwise a non-cancellable dialog holds the progress view for
     * the list, and only the view's dismiss callback closes it.
     */
    public static void showJalvaVelDialog(Activity activity, List<JalvaVelOrderModel> list)
    {
        ISurgeon isurgeon = $surgeonFlag;
        if(InstrumentAPI.support(isurgeon, "11")) { isurgeon.surgeon$dispatch("11", new Object[] {
            activity, list
        }); } else
        {
            if(!DeviceUtil2.isActivityAlive(activity))
                return;
            if(list == null || list.isEmpty())
            {
                ToastHelper.showShort("\u8BF7\u9009\u62E9\u8BA2\u5355");
            } else
            {
                Dialog dialog = new Dialog(activity, DialogStyles.center_full_dialog);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                JalvaVelProgressView bulkinvoiceprogressview = new JalvaVelProgressView(activity);
                bulkinvoiceprogressview.setJalvaVelOrderList(list);
                dialog.setContentView(bulkinvoiceprogressview);
                // Same 80% display width rule as showOneResultDialog.
                Display display = dialog.getWindow().getWindowManager().getDefaultDisplay();
                android.view.WindowManager.LayoutParams layoutparams = dialog.getWindow().getAttributes();
                layoutparams.width = (int)(0.80000000000000004D * (double)display.getWidth());
                dialog.getWindow().setAttributes(layoutparams);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                // Unlike the result dialogs, the dismiss listener is attached after show.
                bulkinvoiceprogressview.setOnDialogDismissCallbackListener(new JalvaVelProgressView.DismissCallback() {

                    @Override
                    public void onDismiss()
                    {
                        ISurgeon isurgeon = $surgeonFlag;
                        if(InstrumentAPI.support(isurgeon, "1")) { isurgeon.surgeon$dispatch("1", new Object[] {
    this
}); } else
                        {
                            dialog.dismiss();
                            return;
                        }
                    }

                    private static transient ISurgeon $surgeonFlag;
                });
                return;
            }
        }
    }

    /**
     * Same setup as showOneResultDialog, without a success flag: non-cancellable, 80% of the
     * display width, closed only by the layout's confirm callback.
     */
    public static void showTwoResultDialog(Activity activity)
    {
        ISurgeon isurgeon = $surgeonFlag;
        if(InstrumentAPI.support(isurgeon, "13")) { isurgeon.surgeon$dispatch("13", new Object[] {
    activity
}); } else
        {
            if(!DeviceUtil2.isActivityAlive(activity))
                return;
            Dialog dialog = new Dialog(activity, DialogStyles.center_full_dialog);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            XJalvaVelTwoResultLayout xbulkinvoicetworesultlayout = new XJalvaVelTwoResultLayout(activity);
            dialog.setContentView(xbulkinvoicetworesultlayout);
            Display display = dialog.getWindow().getWindowManager().getDefaultDisplay();
            android.view.WindowManager.LayoutParams layoutparams = dialog.getWindow().getAttributes();
            layoutparams.width = (int)(0.80000000000000004D * (double)display.getWidth());
            dialog.getWindow().setAttributes(layoutparams);
            dialog.setCanceledOnTouchOutside(false);
            xbulkinvoicetworesultlayout.setOnConfirmCallback(new XJalvaVelTwoResultLayout.ConfirmCallback() {

                @Override
                public void confirm()
                {
                    ISurgeon isurgeon = $surgeonFlag;
                    if(InstrumentAPI.support(isurgeon, "1")) { isurgeon.surgeon$dispatch("1", new Object[] {
    this
}); } else
                    {
                        dialog.dismiss();
                        return;
                    }
                }

                private static transient ISurgeon $surgeonFlag;
            });
            dialog.show();
            return;
        }
    }

    /**
     * selectedGoodsId is the goods id to preselect. Nothing opens for a dead activity or a null or
     * empty list.
     */
    public static void showProductPriceListDialog(Activity activity, List<XProductPriceInfo> list, String selectedGoodsId, DeliveryTypeDialog.OnPriceSelectListener onpriceselectlistener)
    {
        ISurgeon isurgeon = $surgeonFlag;
        if(InstrumentAPI.support(isurgeon, "4")) { isurgeon.surgeon$dispatch("4", new Object[] {
            activity, list, selectedGoodsId, onpriceselectlistener
        }); } else
        {
            if(DeviceUtil2.isActivityAlive(activity) && list != null && !list.isEmpty())
            {
                DeliveryTypeDialog deliverytypedialog = new DeliveryTypeDialog(activity);
                deliverytypedialog.setOnPriceSelectListener(onpriceselectlistener);
                deliverytypedialog.setPriceInfos(list);
                // selectedGoodsId is passed on without a null check.
                deliverytypedialog.setSelectedGoodsId(selectedGoodsId);
                deliverytypedialog.show();
            }
        }
    }

    /**
     * Opens nothing, and only logs, when the info is null or its show price list is null or empty.
     * A list whose groups all have empty item lists still passes this check and opens a dialog
     * with no rows.
     */
    public static void showProductPriceDetailDialog(Context context, XProductPriceInfo xproductpriceinfo)
    {
        ISurgeon isurgeon = $surgeonFlag;
        if(InstrumentAPI.support(isurgeon, "5")) { isurgeon.surgeon$dispatch("5", new Object[] {
            context, xproductpriceinfo
        }); } else
        {
            if(xproductpriceinfo == null || xproductpriceinfo.getShowPriceList() == null || xproductpriceinfo.getShowPriceList().isEmpty())
            {
                // The log line carries the info's string form, or "null" when it is null.
                LogManager.getInstance().info("sendorder", "showProductPriceDetailDialog", (new StringBuilder()).append("params is null:showProductPriceDetailDialog:").append(xproductpriceinfo).toString());
                return;
            }
            ShowPriceItem showpriceitem = buildShowPriceItem(xproductpriceinfo);
            PriceDetailDialog pricedetaildialog = new PriceDetailDialog(context);
            pricedetaildialog.setPriceItem(showpriceitem);
            pricedetaildialog.show();
            return;
        }
    }

    /**
     * Reads from the per-session key, so a value saved under another token or account is not
     * returned.
     */
    public static String getLastBasicGoodsId()
    {
        ISurgeon isurgeon = $surgeonFlag;
        if(InstrumentAPI.support(isurgeon, "1")) return (String)isurgeon.surgeon$dispatch("1", new Object[0]);
        else
            return PreferenceUtils.getString(buildBasicGoodsKey());
    }

    /**
     * Returns true until setCapacityTipShown first writes the flag. The key is fixed, so the flag
     * is shared by every account on the device, unlike the basic goods id.
     */
    public static boolean isCapacityTipShown()
    {
        ISurgeon isurgeon = $surgeonFlag;
        if(InstrumentAPI.support(isurgeon, "8")) return ((Boolean)isurgeon.surgeon$dispatch("8", new Object[0])).booleanValue();
        else
            return PreferenceUtils.getBoolean("aggregate_capacity_select_product_tip", true);
    }

    /**
     * Writes under the key built at call time; the getter finds it only while the session values
     * used in that key stay the same.
     */
    public static void setLastBasicGoodsId(String goodsId)
    {
        ISurgeon isurgeon = $surgeonFlag;
        if(InstrumentAPI.support(isurgeon, "3")) { isurgeon.surgeon$dispatch("3", new Object[] {
    goodsId
}); } else
        {
            PreferenceUtils.putString(buildBasicGoodsKey(), goodsId);
            return;
        }
    }

    /**
     * Persists the flag that isCapacityTipShown reads, under the same fixed key.
     */
    public static void setCapacityTipShown(boolean shown)
    {
        ISurgeon isurgeon = $surgeonFlag;
        if(InstrumentAPI.support(isurgeon, "7")) { isurgeon.surgeon$dispatch("7", new Object[] {
    Boolean.valueOf(shown)
}); } else
        {
            PreferenceUtils.putBoolean("aggregate_capacity_select_product_tip", shown);
            return;
        }
    }

    /**
     * Handle read before every static method body of this class; the anonymous callbacks each have
     * their own.
     */
    private static transient ISurgeon $surgeonFlag;
}
