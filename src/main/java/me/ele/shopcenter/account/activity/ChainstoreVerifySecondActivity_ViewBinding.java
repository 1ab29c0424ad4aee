/*
 * Binds the views of ChainstoreVerifySecondActivity into that activity's fields and routes five
 * clickable views to its handlers. The constructor looks up each view by id under source, casts it
 * to the field's type, writes it into the activity, and attaches a debounced listener where a
 * handler exists. The clickable views are also kept here so unbind can detach their listeners.
 * unbind then nulls every activity field the constructor set. Unlike the other binding, this one
 * implements Unbinder directly and has no parent binding to call.
 */
package me.ele.shopcenter.account.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.resources.ViewIds;

import me.ele.shopcenter.account.view.InfoItemLayout;
import me.ele.shopcenter.account.view.PhotoView;
import me.ele.shopcenter.account.view.ShopIdentifyProcessView;

public class ChainstoreVerifySecondActivity_ViewBinding implements Unbinder {

    /**
     * Only unbind checks this hook. The constructors always run their own body.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * The bound activity. It is null after unbind, and a second unbind then throws.
     */
    private ChainstoreVerifySecondActivity target;

    /**
     * Kept only so unbind can remove listeners. demoClickView is held here alone, while the other
     * four views are also stored in activity fields.
     */
    private View typeClickView;
    private View addressClickView;
    private View otherClickView;
    private View demoClickView;
    private View nextClickView;

    @UiThread
    public ChainstoreVerifySecondActivity_ViewBinding(ChainstoreVerifySecondActivity target) {
        // Uses the window's decor view as the search root, so the activity's layout must be set
        // before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChainstoreVerifySecondActivity_ViewBinding(ChainstoreVerifySecondActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType looks up and casts in one step. A missing id or a wrong view type
        // fails with an exception that names the field.
        target.mListIp = Utils.findRequiredViewAsType(source, ViewIds.ip_merchant, "field 'mListIp'", ShopIdentifyProcessView.class);
        target.shopName = Utils.findRequiredViewAsType(source, ViewIds.shop_verify_name, "field 'shopName'", EditText.class);
        target.shopSecondName = Utils.findRequiredViewAsType(source, ViewIds.shop_verify_secondname, "field 'shopSecondName'", EditText.class);
        // A view that is both a field and a click target is looked up once and then cast with
        // castView, so the field and the listener share the same View.
        int addressId = ViewIds.shop_verify_address;
        View addressView = Utils.findRequiredView(source, addressId, "field 'shopAddress' and method 'addressClik'");
        target.shopAddress = Utils.castView(addressView, addressId, "field 'shopAddress'", TextView.class);
        this.addressClickView = addressView;
        // The listener captures the constructor's target parameter rather than this.target. After
        // unbind, only removing the listener stops clicks from reaching the activity.
        addressView.setOnClickListener(new DebouncingOnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            public void doClick(View p0) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, p0});
                } else {
                    target.addressClik();
                }
            }
        });
        target.shopDoor = Utils.findRequiredViewAsType(source, ViewIds.shop_verify_door, "field 'shopDoor'", EditText.class);
        target.shopPhone = Utils.findRequiredViewAsType(source, ViewIds.shop_verify_phone, "field 'shopPhone'", EditText.class);
        int typeId = ViewIds.shop_verify_type;
        View typeView = Utils.findRequiredView(source, typeId, "field 'shopType' and method 'typeClik'");
        target.shopType = Utils.castView(typeView, typeId, "field 'shopType'", TextView.class);
        this.typeClickView = typeView;
        typeView.setOnClickListener(new DebouncingOnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            public void doClick(View p0) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, p0});
                } else {
                    target.typeClik();
                }
            }
        });
        // cityLineView is stored as a plain View, so no cast is made and no type check happens.
        target.cityLineView = Utils.findRequiredView(source, ViewIds.shop_verify_city_line, "field 'cityLineView'");
        target.cityContainer = Utils.findRequiredViewAsType(source, ViewIds.shop_verify_city_container, "field 'cityContainer'", RelativeLayout.class);
        target.cityView = Utils.findRequiredViewAsType(source, ViewIds.shop_verify_city, "field 'cityView'", TextView.class);
        int nextId = ViewIds.btn_next;
        View nextView = Utils.findRequiredView(source, nextId, "field 'mBtnNext' and method 'nextClik'");
        target.mBtnNext = Utils.castView(nextView, nextId, "field 'mBtnNext'", Button.class);
        this.nextClickView = nextView;
        nextView.setOnClickListener(new DebouncingOnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            public void doClick(View p0) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, p0});
                } else {
                    target.nextClik();
                }
            }
        });
        target.shopFoodLicenseContainer = Utils.findRequiredViewAsType(source, ViewIds.shop_verify_food_container, "field 'shopFoodLicenseContainer'", LinearLayout.class);
        target.foodLineView = Utils.findRequiredView(source, ViewIds.shop_verify_food_line, "field 'foodLineView'");
        int settleId = ViewIds.shop_verify_settle;
        View settleView = Utils.findRequiredView(source, settleId, "field 'settleView' and method 'otherClik'");
        target.settleView = Utils.castView(settleView, settleId, "field 'settleView'", InfoItemLayout.class);
        this.otherClickView = settleView;
        settleView.setOnClickListener(new DebouncingOnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            public void doClick(View p0) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, p0});
                } else {
                    target.otherClik();
                }
            }
        });
        target.outNumberView = Utils.findRequiredViewAsType(source, ViewIds.shop_verify_out_number, "field 'outNumberView'", InfoItemLayout.class);

        target.doorPhoto = Utils.findRequiredViewAsType(source, ViewIds.merchant_verify_door_photo, "field 'doorPhoto'", PhotoView.class);
        // The demo view has no activity field; it is bound only so its clicks reach demoClik.
        this.demoClickView = Utils.findRequiredView(source, ViewIds.chainstore_verify_inner_photo_demo, "method 'demoClik'");
        this.demoClickView.setOnClickListener(new DebouncingOnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            public void doClick(View p0) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, p0});
                } else {
                    target.demoClik();
                }
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
        } else {
            // The field is copied to a local before being nulled, so the activity's fields can
            // still be cleared below.
            ChainstoreVerifySecondActivity target = this.target;
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {

                this.target = null;

                // Nulls each of the sixteen activity fields the constructor assigned, so the
                // activity no longer holds views after unbinding.
                target.mListIp = null;
                target.shopName = null;
                target.shopSecondName = null;
                target.shopAddress = null;
                target.shopDoor = null;
                target.shopPhone = null;
                target.shopType = null;
                target.cityLineView = null;
                target.cityContainer = null;
                target.cityView = null;
                target.mBtnNext = null;
                target.shopFoodLicenseContainer = null;
                target.foodLineView = null;
                target.settleView = null;
                target.outNumberView = null;
                target.doorPhoto = null;

                // Detaches the listener on each of the five clickable views and drops the
                // binding's references to them.
                typeClickView.setOnClickListener(null);
                this.typeClickView = null;
                addressClickView.setOnClickListener(null);
                this.addressClickView = null;
                otherClickView.setOnClickListener(null);
                this.otherClickView = null;
                demoClickView.setOnClickListener(null);
                this.demoClickView = null;
                nextClickView.setOnClickListener(null);
                this.nextClickView = null;
            }
        }
    }
}
