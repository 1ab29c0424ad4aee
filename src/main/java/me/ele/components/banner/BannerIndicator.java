/*
 * Page-change listener that a BannerLayout can bind and notify when its data changes.
 */
package me.ele.components.banner;

import androidx.viewpager.widget.ViewPager;

public interface BannerIndicator extends ViewPager.OnPageChangeListener {
    void onDataSetChanged();

    void setBannerLayout(BannerLayout bannerLayout);
}
