/*
 * Drives the checkout banner slot. showBanner hides the view when the order has no banner to show;
 * otherwise it passes the banner list and autoplay interval to the view. pauseIfShowing and
 * hideBanner then control playback on that same view.
 */
package pay.checkout;

import android.view.View;

import app.resources.ViewIds;

import me.ele.pay.model.PayDisplayInfo;
import me.ele.pay.model.advertising.BannerInfo;
import me.ele.pay.ui.view.BannerView;

public class BannerPresenter {
	private BannerView bannerView;

	public BannerPresenter(View checkoutView) {
		bannerView = (BannerView) checkoutView.findViewById(ViewIds.pay_banner);
	}

	public void showBanner(PayDisplayInfo order) {
		BannerInfo banner = order.getBannerInfo();
		if (banner == null || !banner.isShow() || banner.getBannerList() == null || banner.getBannerList().size() == 0) {
			// 没有广告则隐藏广告位
			bannerView.hide();
		} else {
			// The jump period is multiplied by 1000 before it is passed on, so a period of 3 gives
			// an interval of 3000.
			bannerView.setInterval(banner.getJumpPeriod() * 1000);
			bannerView.setBannerList(banner.getBannerList());
		}
	}

	public void pauseIfShowing() {
		if (bannerView.getVisibility() == View.VISIBLE && bannerView.isAutoPlaying()) {
			bannerView.pause();
		}
	}

	public void hideBanner() {
		bannerView.stop();
	}
}
