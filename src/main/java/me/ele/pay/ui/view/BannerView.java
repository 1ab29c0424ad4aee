package me.ele.pay.ui.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.bumptech.glide.Glide;

import java.util.List;

import me.ele.pay.model.advertising.BannerInfo;

/**
 * The cashier's banner slot: one picture per banner, turning every interval; a tap opens the
 * banner's link in the web page.
 */
public class BannerView extends ViewFlipper {

    public BannerView(Context context) {
        super(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void hide() {
        stopFlipping();
        setVisibility(View.GONE);
    }

    public void setInterval(int millis) {
        setFlipInterval(millis);
    }

    public void setBannerList(List<BannerInfo.Banner> banners) {
        removeAllViews();
        for (final BannerInfo.Banner banner : banners) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (!TextUtils.isEmpty(banner.getImageUrl())) {
                Glide.with(getContext()).load(banner.getImageUrl()).into(imageView);
            }
            if (!TextUtils.isEmpty(banner.getLinkUrl())) {
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getContext().startActivity(new Intent("me.ele.intent.action.WEB").putExtra("url", banner.getLinkUrl()));
                    }
                });
            }
            addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        setVisibility(View.VISIBLE);
        if (banners.size() > 1) {
            startFlipping();
        }
    }

    public boolean isAutoPlaying() {
        return isFlipping();
    }

    public void pause() {
        stopFlipping();
    }

    public void stop() {
        stopFlipping();
    }
}
