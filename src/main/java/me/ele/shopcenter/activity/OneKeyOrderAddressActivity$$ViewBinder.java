/*
 * Binds the seven views of the sender address page by resource id into the page's fields, and
 * clears them again when unbinding.
 */
package me.ele.shopcenter.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.ele.shopcenter.R;
import me.ele.shopcenter.widge.PTSelectCityView;
import me.ele.shopcenter.widge.addorder.SearchAddressView;

/**
 * ButterKnife.bind(this) in the page's onCreate ends up here, so the fields are filled before any
 * other code in onCreate touches them.
 */
public class OneKeyOrderAddressActivity$$ViewBinder<T extends OneKeyOrderAddressActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each view is fetched with findRequiredView and then cast to its field type by castView. A
     * missing id makes the bind fail, and the quoted field name is the text used in that error.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recylerview_address, "field 'mAddressRecyclerView'");
        target.mAddressRecyclerView = finder.castView(view, R.id.recylerview_address, "field 'mAddressRecyclerView'");
        view = finder.findRequiredView(source, R.id.et_search, "field 'mSearchEt'");
        target.mSearchEt = finder.castView(view, R.id.et_search, "field 'mSearchEt'");
        view = finder.findRequiredView(source, R.id.ivCancel, "field 'mIvCancel'");
        target.mIvCancel = finder.castView(view, R.id.ivCancel, "field 'mIvCancel'");
        view = finder.findRequiredView(source, R.id.tvCity, "field 'mTvCity'");
        target.mTvCity = finder.castView(view, R.id.tvCity, "field 'mTvCity'");
        view = finder.findRequiredView(source, R.id.selectCityView, "field 'mSelectCityView'");
        target.mSelectCityView = finder.castView(view, R.id.selectCityView, "field 'mSelectCityView'");
        view = finder.findRequiredView(source, R.id.rlCityArea, "field 'mRlCityArea'");
        target.mRlCityArea = finder.castView(view, R.id.rlCityArea, "field 'mRlCityArea'");
        view = finder.findRequiredView(source, R.id.rLogin, "field 'mRlNotLogin'");
        target.mRlNotLogin = finder.castView(view, R.id.rLogin, "field 'mRlNotLogin'");
    }

    /**
     * Sets each bound field back to null so the page no longer holds its views after unbinding.
     */
    @Override
    public void unbind(T target) {
        target.mAddressRecyclerView = null;
        target.mSearchEt = null;
        target.mIvCancel = null;
        target.mTvCity = null;
        target.mSelectCityView = null;
        target.mRlCityArea = null;
        target.mRlNotLogin = null;
    }
}
