package me.ele.shopcenter.sendorder.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import app.resources.ViewIds;
import jalvavel.SendOrderCache;
import me.ele.shopcenter.location.activity.LocationChooseActivity;
import me.ele.shopcenter.account.activity.account.LoginFlow;
import server.account.Accounts;
import server.order.Orders;
import server.order.Receipts;

/** The manual send-order form (SendOrderActivity): the receiver from a receipt photo, from the map, the order confirmation, and self-delivery. */
@RunWith(RobolectricTestRunner.class)
public class SendOrderFormTest {

    private static final String PHONE = "13800138000";

    private LoginFlow flow;

    @Before
    public void logIn() throws Exception {
        flow = new LoginFlow();
        flow.login(PHONE);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() throws Exception {
        flow.stop();
    }

    @Test
    public void aReceiptPhotoFillsTheReceiver() throws Exception {
        Receipts.Receipt receipt = new Receipts.Receipt();
        receipt.name = "李四";
        receipt.phone = "13700002222";
        receipt.address = "南京东路 100 号";
        receipt.detailAddress = "3 楼";
        receipt.cityId = 1;
        receipt.cityName = "上海";
        flow.server.state(Receipts.class).print(flow.server.state(Accounts.class).find(PHONE).accountId, receipt);

        SendOrderActivity form = Robolectric.buildActivity(SendOrderActivity.class).setup().get();
        form.findViewById(ViewIds.bt_camera).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(SendOrderOcrActivity.class.getName(), camera.intent.getComponent().getClassName());

        SendOrderOcrActivity ocr = Robolectric.buildActivity(SendOrderOcrActivity.class, camera.intent).setup().get();
        ocr.findViewById(ViewIds.iv_album).performClick();
        ShadowActivity.IntentForResult album = shadowOf(ocr).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, album.intent.getAction());
        // The photo picked in the gallery.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "receipt.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(ocr).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        // The photo is previewed for cropping, then uploaded: the server reads the receipt.
        Intent[] previewIntent = new Intent[1];
        LoginFlow.await(() -> (previewIntent[0] = shadowOf(ocr).peekNextStartedActivityForResult() == null ? null
                : shadowOf(ocr).peekNextStartedActivityForResult().intent) != null);
        assertEquals(PreviewOcrPhotoActivity.class.getName(), previewIntent[0].getComponent().getClassName());
        PreviewOcrPhotoActivity preview = Robolectric.buildActivity(PreviewOcrPhotoActivity.class, previewIntent[0]).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        preview.findViewById(ViewIds.rl_upload).performClick();
        LoginFlow.await(preview::isFinishing);

        // The camera screen hands the reading back to the form, which fills the receiver.
        shadowOf(ocr).receiveResult(previewIntent[0], shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        LoginFlow.await(ocr::isFinishing);
        shadowOf(form).receiveResult(camera.intent, shadowOf(ocr).getResultCode(), shadowOf(ocr).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("李四", ((TextView) form.findViewById(ViewIds.homepage_receiver_detail_name)).getText().toString());
        assertEquals("13700002222", ((TextView) form.findViewById(ViewIds.homepage_receiver_telphone_number)).getText().toString());
        assertEquals("南京东路 100 号", ((TextView) form.findViewById(ViewIds.homepage_recceive_address_textview)).getText().toString());
    }

    @Test
    public void aFilledFormOpensTheOrderConfirmation() throws Exception {
        SendOrderActivity form = Robolectric.buildActivity(SendOrderActivity.class).setup().get();
        ((TextView) form.findViewById(ViewIds.homepage_receiver_detail_name)).setText("王五");
        ((TextView) form.findViewById(ViewIds.homepage_receiver_telphone_number)).setText("13700003333");
        form.findViewById(ViewIds.homepage_recceive_address_textview).performClick();
        Intent map = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(map, Activity.RESULT_OK,
                new Intent().putExtra("poiName", "王府井").putExtra("lat", 39.91).putExtra("lng", 116.41));

        // Submitting has the server check the phone and the day's order limit, then confirms.
        form.findViewById(ViewIds.homepage_add_order_textview).performClick();
        LoginFlow.await(() -> flow.routed != null);
        assertEquals("confirm_order", flow.routed.getUri().getHost());
        assertEquals("王五", flow.routed.getString("customerName"));
        assertEquals("王府井", flow.routed.getString("customerPoiAddress"));
    }

    @Test
    public void aPlacePickedInACityGoesOutBySelfDelivery() throws Exception {
        // The shop may deliver itself (the gray flags the home screen keeps).
        SendOrderCache.getInstance().setGrayInfo(Collections.singletonMap("canValviNix", true));
        SendOrderActivity form = Robolectric.buildActivity(SendOrderActivity.class).setup().get();
        ((TextView) form.findViewById(ViewIds.homepage_receiver_detail_name)).setText("王五");
        ((TextView) form.findViewById(ViewIds.homepage_receiver_telphone_number)).setText("13700003333");

        // The receiver's place: a city picked, then the place searched by name on the location screen.
        form.findViewById(ViewIds.homepage_recceive_address_textview).performClick();
        ShadowActivity.IntentForResult map = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(LocationChooseActivity.class.getName(), map.intent.getComponent().getClassName());
        LocationChooseActivity chooser = Robolectric.buildActivity(LocationChooseActivity.class, map.intent).setup().get();
        // First the city, from the server's list.
        chooser.findViewById(ViewIds.activity_location_choose_title_textview).performClick();
        ListView[] list = new ListView[1];
        LoginFlow.await(() -> {
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                View top = ((ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0);
                if (shown.isShowing() && top instanceof ViewGroup && ((ViewGroup) top).getChildAt(1) instanceof ListView) {
                    list[0] = (ListView) ((ViewGroup) top).getChildAt(1);
                }
            }
            return list[0] != null;
        });
        ListView cities = list[0];
        int beijing = 0;
        while (!cities.getAdapter().getItem(beijing).toString().contains("北京")) {
            beijing++;
        }
        cities.performItemClick(null, beijing, beijing);
        assertEquals("北京", ((TextView) chooser.findViewById(ViewIds.activity_location_choose_title_textview)).getText().toString());
        ((TextView) chooser.findViewById(ViewIds.activity_location_choose_search_editview)).setText("王府井");
        RecyclerView found = chooser.findViewById(ViewIds.pt_location_choose_address_list_suglistview);
        LoginFlow.await(() -> found.getAdapter().getItemCount() > 0 && found.getChildCount() > 0);
        found.getChildAt(0).findViewById(ViewIds.base_sug_address_root).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        shadowOf(form).receiveResult(map.intent, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        assertEquals("2", shadowOf(chooser).getResultIntent().getStringExtra("city_id"));
        assertEquals("王府井", ((TextView) form.findViewById(ViewIds.homepage_recceive_address_textview)).getText().toString());

        // Self-delivery: confirmed, then the shop's courier entered.
        View selfDelivery = form.findViewById(ViewIds.tv_self_delivery);
        assertEquals(View.VISIBLE, selfDelivery.getVisibility());
        selfDelivery.performClick();
        ShadowDialog.getLatestDialog().findViewById(ViewIds.base_dialog_two_button_horizontal_right_view).performClick();
        Dialog courier = ShadowDialog.getLatestDialog();
        ((TextView) courier.findViewById(ViewIds.et_delivery_name)).setText("店员小张");
        ((TextView) courier.findViewById(ViewIds.et_delivery_phone)).setText("13600004444");
        courier.findViewById(ViewIds.tv_confirm).performClick();

        Orders orders = flow.server.state(Orders.class);
        long accountId = flow.server.state(Accounts.class).find(PHONE).accountId;
        LoginFlow.await(() -> !orders.of(accountId).isEmpty());
        Orders.Order order = orders.of(accountId).get(0);
        assertEquals("王五", order.customerName);
        assertEquals("王府井", order.customerAddress);
        assertEquals("店员小张", order.deliveryName);
        assertEquals("delivery", order.statusType);
        LoginFlow.await(() -> !courier.isShowing());
    }
}
