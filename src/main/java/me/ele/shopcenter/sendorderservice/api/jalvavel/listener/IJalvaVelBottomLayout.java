/*
 * Bottom-bar contract given to setJalvaVelHomeBottomLayout; it toggles the total-price area and
 * fills it from a price model or a selected count.
 */
package me.ele.shopcenter.sendorderservice.api.jalvavel.listener;

import me.ele.shopcenter.sendorderservice.api.jalvavel.model.JalvaVelTotalPriceInfoModel;

public interface IJalvaVelBottomLayout {
	void showTotalPriceLayout();

	void hiddenTotalPriceLayout();

	void invisibleTotalPriceLayout();

	void setData(JalvaVelTotalPriceInfoModel jalvaVelTotalPriceInfoModel);

	void setData(int selectNum);
}
