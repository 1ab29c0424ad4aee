/*
 * Connects each view field of MerchanIdentActivity to its view in the layout by id, and clears the
 * fields again. bind looks up each required view through the finder, casts it to the field's type
 * and stores it on the target. unbind sets the same ten fields back to null, so the activity holds
 * no view references afterwards.
 */
package me.ele.shopcenter.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.ele.shopcenter.R;
import me.ele.shopcenter.account.view.IdentifyProcessView;

public class MerchanIdentActivity$$ViewBinder<T extends MerchanIdentActivity>
    implements ButterKnife.ViewBinder<T>
{

    public MerchanIdentActivity$$ViewBinder()
    {
    }

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object obj)
    {
        // findRequiredView fails when the id is not in the layout passed as obj, and the quoted
        // field name is used in the error. castView then checks the view against the field's type,
        // so a layout that drops an id or changes a view's class fails here, when binding.
        target.mListIp = (IdentifyProcessView)finder.castView((View)finder.findRequiredView(obj, R.id.ip_merchant, "field 'mListIp'"), R.id.ip_merchant, "field 'mListIp'");
        target.mTvAddr = (TextView)finder.castView((View)finder.findRequiredView(obj, R.id.tv_addr, "field 'mTvAddr'"), R.id.tv_addr, "field 'mTvAddr'");
        target.mTvType = (TextView)finder.castView((View)finder.findRequiredView(obj, R.id.tv_type, "field 'mTvType'"), R.id.tv_type, "field 'mTvType'");
        // The cast follows the field's type and not the id's prefix, so the tv_ ids for floor,
        // name and phone must be EditText views in the layout.
        target.mEtFloor = (EditText)finder.castView((View)finder.findRequiredView(obj, R.id.tv_floor, "field 'mEtFloor'"), R.id.tv_floor, "field 'mEtFloor'");
        target.mEtName = (EditText)finder.castView((View)finder.findRequiredView(obj, R.id.tv_merchant_name, "field 'mEtName'"), R.id.tv_merchant_name, "field 'mEtName'");
        target.mEtPhone = (EditText)finder.castView((View)finder.findRequiredView(obj, R.id.tv_phone, "field 'mEtPhone'"), R.id.tv_phone, "field 'mEtPhone'");
        target.mTvSelect = (TextView)finder.castView((View)finder.findRequiredView(obj, R.id.tv_select, "field 'mTvSelect'"), R.id.tv_select, "field 'mTvSelect'");
        target.mBtnNext = (Button)finder.castView((View)finder.findRequiredView(obj, R.id.btn_next, "field 'mBtnNext'"), R.id.btn_next, "field 'mBtnNext'");
        target.mRlAddr = (RelativeLayout)finder.castView((View)finder.findRequiredView(obj, R.id.rl_addr, "field 'mRlAddr'"), R.id.rl_addr, "field 'mRlAddr'");
        target.mRlMerchantType = (RelativeLayout)finder.castView((View)finder.findRequiredView(obj, R.id.rl_merchant_type, "field 'mRlMerchantType'"), R.id.rl_merchant_type, "field 'mRlMerchantType'");
    }

    @Override
    public void unbind(T merchanidentactivity)
    {
        // Must mirror bind field by field; a field left out here keeps its view reference after
        // unbinding.
        merchanidentactivity.mListIp = null;
        merchanidentactivity.mTvAddr = null;
        merchanidentactivity.mTvType = null;
        merchanidentactivity.mEtFloor = null;
        merchanidentactivity.mEtName = null;
        merchanidentactivity.mEtPhone = null;
        merchanidentactivity.mTvSelect = null;
        merchanidentactivity.mBtnNext = null;
        merchanidentactivity.mRlAddr = null;
        merchanidentactivity.mRlMerchantType = null;
    }
}
