/*
 * Click handler for one row of the city list. For a data row it copies the row's city into the
 * owning PTSelectCityView and passes the row model to that view's OnItemClickListener; header
 * rows, footer rows and rows without data do nothing.
 */
package me.ele.shopcenter.widge;

import android.text.TextUtils;
import android.view.View;

import com.baidu.waimai.rider.base.utils.Util;

import me.ele.shopcenter.account.AccountManager;
import me.ele.shopcenter.model.PTCityAdapterModel;
import me.ele.shopcenter.util.ToastUtil;

class CityClickListener implements View.OnClickListener{
    final PTSelectCityView owner;
    final PTCityAdapterModel model;
    final int position;

    CityClickListener( PTSelectCityView owner,  PTCityAdapterModel model,  int position) {
        this.owner = owner;
        this.model = model;
        this.position = position;
    }

    final void handleClick(View v) {
        if (!(model.getData() == null || model.isHeader() || model.isFooter())) {
            if (model.getData().getCityName() == null || model.getData().getCityId() == 0) {
            } else {
                // The owner's id and name change only when the row has a non-null name and a
                // nonzero id, so a row with id 0 keeps the previous selection.
                owner.cityId = "" + model.getData().getCityId();
                owner.cityName = model.getData().getCityName();
            }
            if (TextUtils.isEmpty(owner.cityId)) {
            }
            if (TextUtils.isEmpty(model.getData().getLatitude()) || TextUtils.isEmpty(model.getData().getLongitude())) {
            }
            if (owner.itemClickListener != null && model.getData() != null) {
                if (!Util.isEmpty(model.getData().getCityName())) {
                    // position 1 is the current-city item
                    if (position == 1 && TextUtils.isEmpty(AccountManager.getInstance().getCityName())) {
                        // The current-city row shows a toast instead of selecting when the account
                        // has no city name.
                        ToastUtil.show("无法获取定位城市");
                    } else {
                        owner.itemClickListener.onItemSelected(model);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(android.view.View v) {
        handleClick(v);
    }

}
