package me.ele.shopcenter.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import com.alibaba.android.arouter.launcher.ARouter;

import app.envparams.NetworkInitializer;
import app.network2.TalarisClientHolder;
import app.resources.ViewIds;
import me.ele.lpdfoundation.network.NetworkManager;
import me.ele.router.RouteInterceptor;
import me.ele.router.RouteRequest;
import me.ele.router.Router2;
import me.ele.shopcenter.account.activity.account.LoginFlow;
import me.ele.shopcenter.account.view.PhotoView;
import me.ele.shopcenter.account.view.editinfo.ChainstoreTextInfoItemLayout;
import me.ele.shopcenter.base.utils.RouterUtils;
import me.ele.shopcenter.location.activity.LocationChooseActivity;
import me.ele.shopcenter.account.view.UploadPhotoView;
import server.account.Accounts;

/**
 * Verifying the merchant (lpd://merchantCa): the ID card and licence photos picked from the
 * album are uploaded as they are picked; the verification sent with them waits for audit, and the
 * screen shows it so. A chain store added from the store list is verified the same way. An account
 * with no merchant yet settles one, with its first store, through the older steps (fnpt:// link).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VerifyMerchantTest {

    private static final String PHONE = "13800138000";

    private LoginFlow flow;
    private Accounts.Merchant merchant;

    @Before
    public void setUp() throws Exception {
        flow = new LoginFlow();
        // As the cold start does: the app's client settings, read by the services it builds.
        NetworkInitializer.setConfig(TalarisClientHolder.getClient());
        NetworkManager.getInstance().initEnvManager();
        merchant = flow.server.state(Accounts.class).find(PHONE).merchant;
        flow.login(PHONE);
        Router2.setInterceptor(RouteInterceptor.NO_OP);
    }

    @After
    public void tearDown() throws Exception {
        flow.stop();
    }

    /** A photo as the album hands it back. */
    private static Intent pickedPhoto(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        ImageIO.write(new BufferedImage(64, 40, BufferedImage.TYPE_INT_RGB), "png", file);
        return new Intent().setData(Uri.fromFile(file));
    }

    @Test
    public void merchantSendsItsPhotosAndWaitsForAudit() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RouteRequest.newBuilder(app, "lpd://merchantCa").open();
        Intent[] started = new Intent[1];
        LoginFlow.await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(MerchantVerifyActivity.class.getName(), started[0].getComponent().getClassName());
        MerchantVerifyActivity screen = Robolectric.buildActivity(MerchantVerifyActivity.class, started[0]).setup().get();
        TextView next = screen.findViewById(ViewIds.btn_next);
        LoginFlow.await(() -> "认证".contentEquals(next.getText()));

        // The album's request codes of the three photos (ID front, ID back, licence).
        screen.onActivityResult(257, Activity.RESULT_OK, pickedPhoto("id_front"));
        screen.onActivityResult(513, Activity.RESULT_OK, pickedPhoto("id_back"));
        screen.onActivityResult(769, Activity.RESULT_OK, pickedPhoto("licence"));
        int[] photos = {ViewIds.shop_verify_user_id_ahead, ViewIds.shop_verify_user_id_behind, ViewIds.shop_verify_license_photo};
        for (int id : photos) {
            UploadPhotoView photo = screen.findViewById(id);
            LoginFlow.await(() -> !android.text.TextUtils.isEmpty(photo.getPicUrl()));
        }

        ((EditText) screen.findViewById(ViewIds.shop_verify_social_credit_code)).setText("91310000MA1FL0000X");
        ((EditText) screen.findViewById(ViewIds.shop_verify_social_credit_name)).setText("示例餐饮有限公司");
        ((EditText) screen.findViewById(ViewIds.shop_verify_user_name)).setText("张三");
        ((EditText) screen.findViewById(ViewIds.shop_verify_user_id)).setText("310101199001010000");
        next.performClick();

        TextView status = screen.findViewById(ViewIds.tv_verify_status_name);
        LoginFlow.await(() -> "商户认证审核中".contentEquals(status.getText()));
        assertEquals("VERIFY_AUDIT", merchant.caStatus);
        assertEquals("张三", merchant.caInfo.get("legalName"));
        assertEquals("撤销认证", next.getText().toString());
    }

    /** Picks the photo from the album for the photo view of the screen (the media store gives its file). */
    private static void pick(Activity screen, int photoId, String name) throws Exception {
        PhotoView view = screen.findViewById(photoId);
        view.findViewById(ViewIds.photo_add).performClick();
        ShadowDialog.getLatestDialog().findViewById(ViewIds.tv_album).performClick();
        Intent album = shadowOf(screen).getNextStartedActivityForResult().intent;
        // (it is among the screens started too, before the next step's)
        shadowOf(screen).getNextStartedActivity();
        Intent photo = pickedPhoto(name);
        String path = photo.getData().getPath();
        shadowOf(screen.getContentResolver()).setCursor(new BaseCursor() {
            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public int getColumnIndex(String column) {
                return 0;
            }

            @Override
            public String getString(int column) {
                return path;
            }

            @Override
            public void close() {
            }
        });
        shadowOf(screen).receiveResult(album, Activity.RESULT_OK, photo);
        // The picked photo is made smaller into a file of its own before it can be sent.
        LoginFlow.await(() -> view.getImgPath().endsWith("_image_temp.jpg"));
    }

    @Test
    public void storeAddedWithItsQualificationAndSettlementWaitsForAudit() throws Exception {
        merchant.periodSettlement = true;
        // The album may be read: the storage is there and allowed.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GarroLorListActivity list = Robolectric.buildActivity(GarroLorListActivity.class).setup().get();
        list.findViewById(ViewIds.tv_add_shop).performClick();
        ShadowDialog.getLatestDialog().findViewById(ViewIds.base_dialog_two_button_vertical_top_button).performClick();

        // First step: the owner's ID and the licence of a merchant not verified yet.
        ChainstoreVerifyFirstActivity first = Robolectric.buildActivity(ChainstoreVerifyFirstActivity.class,
                LoginFlow.nextScreen(list)).setup().get();
        pick(first, ViewIds.shop_verify_license_photo, "licence");
        pick(first, ViewIds.shop_verify_user_id_ahead, "id_front");
        pick(first, ViewIds.shop_verify_user_id_behind, "id_back");
        ((EditText) first.findViewById(ViewIds.shop_verify_social_credit_code)).setText("91310000MA1FL0000X");
        ((EditText) first.findViewById(ViewIds.shop_verify_user_name)).setText("张三");
        ((EditText) first.findViewById(ViewIds.shop_verify_user_id)).setText("310101199001010000");
        first.findViewById(ViewIds.btn_next).performClick();

        // Second step: the store, its place (the picker's answer), category and door photo.
        ChainstoreVerifySecondActivity second = Robolectric.buildActivity(ChainstoreVerifySecondActivity.class,
                LoginFlow.nextScreen(first)).setup().get();
        ((EditText) second.findViewById(ViewIds.shop_verify_name)).setText("示例小馆");
        ((EditText) second.findViewById(ViewIds.shop_verify_secondname)).setText("人民广场店");
        ((EditText) second.findViewById(ViewIds.shop_verify_door)).setText("2楼201");
        ((EditText) second.findViewById(ViewIds.shop_verify_phone)).setText("13800138000");
        second.findViewById(ViewIds.shop_verify_address).performClick();
        ShadowActivity.IntentForResult place = shadowOf(second).getNextStartedActivityForResult();
        assertEquals(LocationChooseActivity.class.getName(), place.intent.getComponent().getClassName());
        shadowOf(second).receiveResult(place.intent, Activity.RESULT_OK, new Intent().putExtra("lat", 31.2317)
                .putExtra("lng", 121.4752).putExtra("poi_address", "上海市黄浦区人民大道 120 号"));
        TextView city = second.findViewById(ViewIds.shop_verify_city);
        LoginFlow.await(() -> "上海市-上海市-黄浦区".contentEquals(city.getText()));
        LoginFlow.await(() -> second.merchantCategories != null);
        second.findViewById(ViewIds.shop_verify_type).performClick();
        ShadowDialog.getLatestDialog().findViewById(ViewIds.tv_confirm).performClick();
        assertEquals("餐饮-中餐", ((TextView) second.findViewById(ViewIds.shop_verify_type)).getText().toString());
        pick(second, ViewIds.merchant_verify_door_photo, "door");

        // The merchant settles by period: the store's settlement account is chosen on its own screen.
        View settle = second.findViewById(ViewIds.shop_verify_settle);
        LoginFlow.await(() -> settle.getVisibility() == View.VISIBLE);
        settle.performClick();
        ShadowActivity.IntentForResult settlement = shadowOf(second).getNextStartedActivityForResult();
        ChainstoreVerifyOtherActivity other = Robolectric.buildActivity(ChainstoreVerifyOtherActivity.class,
                settlement.intent).setup().get();
        assertEquals("账期结算", ((TextView) other.findViewById(ViewIds.verify_other_settle)).getText().toString());
        other.findViewById(ViewIds.verify_other_settle_account).performClick();
        LoginFlow.await(() -> ShadowDialog.getLatestDialog().findViewById(ViewIds.settle_list) != null);
        ListView accounts = ShadowDialog.getLatestDialog().findViewById(ViewIds.settle_list);
        accounts.performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(ViewIds.tv_confirm).performClick();
        other.findViewById(ViewIds.other_info_change).performClick();
        shadowOf(second).receiveResult(settlement.intent, shadowOf(other).getResultCode(), shadowOf(other).getResultIntent());

        // A tap is let through again once the main thread has run (ButterKnife's debouncing).
        shadowOf(Looper.getMainLooper()).idle();
        second.findViewById(ViewIds.btn_next).performClick();
        // The server has answered once the result shows.
        LoginFlow.await(() -> {
            TextView title = ShadowDialog.getLatestDialog().findViewById(ViewIds.base_dialog_two_button_vertical_title);
            return title != null && "提交成功".contentEquals(title.getText());
        });
        Accounts.Store store = merchant.stores.values().toArray(new Accounts.Store[0])[1];
        assertEquals("示例小馆(人民广场店)", store.name);
        assertEquals("WAITING_AUDIT", store.status);
        assertEquals("张三", store.verifyInfo.get("ownerName"));
        assertEquals("101", store.verifyInfo.get("categoryId"));
        assertEquals("1", store.verifyInfo.get("settlementAccountId"));

        // Confirming the result closes the steps.
        ShadowDialog.getLatestDialog().findViewById(ViewIds.base_dialog_two_button_vertical_top_button).performClick();
        LoginFlow.await(() -> first.isFinishing() && second.isFinishing());
    }

    @Test
    public void newMerchantSettlesThroughTheStepsAndSeesItsStoreWaitingForAudit() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A phone the server does not know yet: its account has no merchant.
        flow.login("13700001111");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ARouter.init(app);
        // A link of the app's own scheme, followed from the screen on top as the personal centre's
        // items and banner follow theirs.
        Robolectric.buildActivity(MyCenterActivity.class).setup();
        RouterUtils.navigate("fnpt://paotui/account/merchant/ca");
        Intent[] started = new Intent[1];
        LoginFlow.await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(MerchantVerifyFirstActivity.class.getName(), started[0].getComponent().getClassName());

        // First step: the owner and the ID card.
        MerchantVerifyFirstActivity first = Robolectric.buildActivity(MerchantVerifyFirstActivity.class, started[0]).setup().get();
        ((EditText) first.findViewById(ViewIds.et_name)).setText("李四");
        ((EditText) first.findViewById(ViewIds.et_idcard)).setText("310101199202020000");
        pick(first, ViewIds.tp_takephoto_left, "id_front");
        pick(first, ViewIds.tp_takephoto_right, "id_back");
        ((CheckBox) first.findViewById(ViewIds.cb_protocol)).setChecked(true);
        first.findViewById(ViewIds.btn_next).performClick();

        // Second step: the merchant, its city (the picker's wheels), category and licence.
        MerchantVerifySecondActivity second = Robolectric.buildActivity(MerchantVerifySecondActivity.class,
                LoginFlow.nextScreen(first)).setup().get();
        ((EditText) second.findViewById(ViewIds.merchant_verify_name)).setText("李记餐饮");
        ((EditText) second.findViewById(ViewIds.merchant_verify_address)).setText("上海市黄浦区南京东路 1 号");
        ((EditText) second.findViewById(ViewIds.merchant_verify_phone)).setText("13700001111");
        ((EditText) second.findViewById(ViewIds.merchant_verify_social_credit_code)).setText("91310000MA1FL1111X");
        LoginFlow.await(() -> second.cityTree != null && second.merchantCategories != null);
        second.findViewById(ViewIds.merchant_verify_city).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("上海市-上海市-黄浦区", ((TextView) second.findViewById(ViewIds.merchant_verify_city)).getText().toString());
        second.findViewById(ViewIds.merchant_verify_type).performClick();
        ShadowDialog.getLatestDialog().findViewById(ViewIds.tv_confirm).performClick();
        pick(second, ViewIds.merchant_verify_license_photo, "licence");
        second.findViewById(ViewIds.btn_next).performClick();

        // Third step: the first store, its place (the picker's answer) and door photo.
        MerchantVerifyThreeActivity three = Robolectric.buildActivity(MerchantVerifyThreeActivity.class,
                LoginFlow.nextScreen(second)).setup().get();
        ((EditText) three.findViewById(ViewIds.merchant_verify_shopName)).setText("李记小馆");
        ((EditText) three.findViewById(ViewIds.merchant_verify_shopDoor)).setText("1楼");
        ((EditText) three.findViewById(ViewIds.merchant_verify_shopContact)).setText("13700001111");
        three.findViewById(ViewIds.merchant_verify_shopAddress).performClick();
        ShadowActivity.IntentForResult place = shadowOf(three).getNextStartedActivityForResult();
        shadowOf(three).receiveResult(place.intent, Activity.RESULT_OK, new Intent().putExtra("lat", 31.2317)
                .putExtra("lng", 121.4752).putExtra("poi_address", "上海市黄浦区人民大道 120 号"));
        pick(three, ViewIds.merchant_verify_door_photo, "door");
        three.findViewById(ViewIds.btn_next).performClick();
        // (a sent verification can't be changed: confirmed first)
        ShadowDialog.getLatestDialog().findViewById(ViewIds.base_dialog_two_button_horizontal_right_view).performClick();

        Accounts.Account account = flow.server.state(Accounts.class).find("13700001111");
        LoginFlow.await(() -> {
            TextView title = ShadowDialog.getLatestDialog().findViewById(ViewIds.base_dialog_two_button_vertical_title);
            return title != null && "提交成功".contentEquals(title.getText());
        });
        Accounts.Store store = account.merchant.stores.get(account.chainstoreId);
        assertEquals("李记餐饮", account.merchant.name);
        assertEquals("WAITING_AUDIT", store.status);
        assertEquals("李四", store.verifyInfo.get("ownerName"));
        assertEquals("310101", store.verifyInfo.get("cityId"));
        ShadowDialog.getLatestDialog().findViewById(ViewIds.base_dialog_two_button_vertical_top_button).performClick();
        LoginFlow.await(() -> first.isFinishing() && second.isFinishing() && three.isFinishing());

        // The store waits for audit in the store list; its row opens what was sent.
        GarroLorListActivity list = Robolectric.buildActivity(GarroLorListActivity.class).setup().get();
        LoginFlow.await(() -> list.findViewById(ViewIds.chainstore_info_container) != null);
        list.findViewById(ViewIds.chainstore_info_container).performClick();
        VerifyResultShopActivity result = Robolectric.buildActivity(VerifyResultShopActivity.class,
                LoginFlow.nextScreen(list)).setup().get();
        TextView status = result.findViewById(ViewIds.base_verify_result_verify_text);
        LoginFlow.await(() -> "门店认证审核中".contentEquals(status.getText()));
        assertEquals("李记小馆", ((ChainstoreTextInfoItemLayout) result.findViewById(ViewIds.shop_main_name)).getFinalValue());

        // And the merchant's own, by its link.
        RouterUtils.navigate("fnpt://paotui/account/merchant/ca/result");
        LoginFlow.await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        VerifyResultMerchantActivity merchantResult = Robolectric.buildActivity(VerifyResultMerchantActivity.class, started[0]).setup().get();
        TextView merchantStatus = merchantResult.findViewById(ViewIds.base_verify_result_verify_text);
        LoginFlow.await(() -> "商户认证审核中".contentEquals(merchantStatus.getText()));
    }

    @Test
    public void rejectedStoreFixedOnItsResultScreenWaitsForAuditAgain() throws Exception {
        // The merchant itself is verified; its store was sent (with its category) and rejected.
        merchant.caStatus = "VERIFY_SUCCESS";
        Accounts.Store store = merchant.stores.values().iterator().next();
        store.status = "AUDIT_REJECT";
        store.verifyInfo.put("categoryId", "101");
        GarroLorListActivity list = Robolectric.buildActivity(GarroLorListActivity.class).setup().get();
        LoginFlow.await(() -> list.findViewById(ViewIds.chainstore_info_container) != null);
        list.findViewById(ViewIds.chainstore_info_container).performClick();
        VerifyResultShopActivity result = Robolectric.buildActivity(VerifyResultShopActivity.class,
                LoginFlow.nextScreen(list)).setup().get();
        TextView status = result.findViewById(ViewIds.base_verify_result_verify_text);
        LoginFlow.await(() -> "门店认证未通过".contentEquals(status.getText()));

        // Edit: the store's name is changed on its own screen and comes back to the row.
        TextView edit = result.findViewById(ViewIds.tv_edit);
        edit.performClick();
        ChainstoreTextInfoItemLayout name = result.findViewById(ViewIds.shop_main_name);
        name.performClick();
        ChangeTextInfoActivity change = Robolectric.buildActivity(ChangeTextInfoActivity.class,
                LoginFlow.nextScreen(result)).setup().get();
        ViewGroup inputs = change.findViewById(ViewIds.change_text_container);
        ((EditText) inputs.getChildAt(0)).setText("示例新馆");
        change.findViewById(ViewIds.change_info_submit).performClick();
        LoginFlow.await(() -> "示例新馆".equals(name.getFinalValue()));
        assertTrue(change.isFinishing());

        // Saved: the server holds the change and the store waits for audit again.
        edit.performClick();
        LoginFlow.await(() -> "WAITING_AUDIT".equals(store.status));
        assertEquals("示例新馆", store.name);
        LoginFlow.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(ViewIds.base_dialog_two_button_vertical_top_button) != null);
        ShadowDialog.getLatestDialog().findViewById(ViewIds.base_dialog_two_button_vertical_top_button).performClick();
        LoginFlow.await(result::isFinishing);
    }
}
