/*
 * Builds one page view per order up front and keeps them in `viewList`. `instantiateItem` and
 * `destroyItem` only add or remove those same views, so paging never re-inflates. Pages are
 * matched to keys by identity because the key returned is the view itself. Each page shows the
 * order's text fields, an icon loaded through Glide with rounded corners, and a "latest" tag. A
 * click builds a weex route carrying the order's app URL. A static helper reformats timestamp
 * strings.
 */
package me.ele.imlogistics.im.chat.banner;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.ele.imlogistics.im.chat.banner.model.UserOrderInfoListBean;
import me.ele.router.RouteRequest;

import app.lifecycle2.ApplicationHolder;

public class BannerViewPageAdapter extends PagerAdapter {

    /**
     * Page N holds order N only up to the first null order, because building stops there.
     */
    private final List<View> viewList = new ArrayList<>();

    public BannerViewPageAdapter(LayoutInflater inflater, List<UserOrderInfoListBean> orderList, ViewGroup parent) {
        updateView(inflater, orderList, parent);
    }

    /**
     * Replaces 'T' with a space, parses as "yyyy-MM-dd HH:mm:ss" and re-formats with the given
     * pattern. It returns null for an empty string or a parse failure; `dateStr` must be non-null,
     * since `isEmpty` runs outside the try.
     */
    public static String formatLocalDataTime(String dateStr, String format) {
        if (dateStr.isEmpty()) {
            return null;
        }
        try {
            String newDateStr = dateStr.replace("T", " ");
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = formatter.parse(newDateStr);
            formatter = new SimpleDateFormat(format);
            Date newDate = date;
            return formatter.format(newDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // `position` must be below `getCount()`; the returned view is the key `isViewFromObject`
        // compares against.
        container.addView(viewList.get(position));

        return viewList.get(position);
    }

    /**
     * Appends to `viewList` without clearing it; the constructor calls it once.
     */
    public void updateView(LayoutInflater inflater, List<UserOrderInfoListBean> orderList, ViewGroup parent) {
        if (orderList == null || orderList.isEmpty()) return;

        for (int i = 0; i < orderList.size(); i++) {
            UserOrderInfoListBean imOrder = orderList.get(i);
            // With `attachToRoot` false, `parent` only supplies layout params and the view is not
            // added to it here.
            View view = inflater.inflate(LayoutIds.item_im_order_banner, parent, false);
            // A null order ends the whole loop, so it and every later order get no page.
            if (imOrder == null) return;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Encodes the URL with the single-argument `URLEncoder.encode` and places it
                    // as the url parameter of the weex route.
                    String url = imOrder.getAppUrl();
                    RouteRequest.newBuilder(ApplicationHolder.getApplication(), "lpd://weex?url=" + URLEncoder.encode(url)).build();
                }
            });

            ImageView ivImBannerIcon = view.findViewById(ViewIds.iv_channel_icon);
            TextView tvImBannerTitle = view.findViewById(ViewIds.tv_im_banner_title);
            TextView address = view.findViewById(ViewIds.tv_im_banner_pay_address);
            TextView title = view.findViewById(ViewIds.tv_im_banner_pay_store_name);
            TextView name = view.findViewById(ViewIds.tv_im_banner_pay_name_phone);
            TextView detail = view.findViewById(ViewIds.tv_im_banner_detail);
            TextView tag = view.findViewById(ViewIds.tv_banner_tag);

            detail.setText("查看详情");
            // Each getter must return non-null, since `isEmpty` is called on it directly.
            address.setText(imOrder.getReceiverAddress().isEmpty() ? "" : imOrder.getReceiverAddress());
            tvImBannerTitle.setText(imOrder.getSerialNumber().isEmpty() ? "" : imOrder.getSerialNumber());
            title.setText(imOrder.getChainStoreName().isEmpty() ? "" : imOrder.getChainStoreName());
            // An empty receiver name blanks the whole line even if a phone exists; name "A" with
            // an empty phone gives "A ".
            name.setText(imOrder.getReceiverName().isEmpty() ? "" : (imOrder.getReceiverName() + " " + (imOrder.getReceiverPrimaryPhone().isEmpty() ? "" : imOrder.getReceiverPrimaryPhone())));
            // Only `latest` equal to 1 shows the tag; any other value hides it.
            tag.setVisibility(imOrder.getLatest() == 1 ? View.VISIBLE : View.GONE);
            tag.setText("最新订单");
            tag.setBackground(ApplicationHolder.getApplication().getResources().getDrawable(DrawableIds.banner_tag_bg));

            Glide.with(ivImBannerIcon.getContext())
                    .load(imOrder.getIcon())
                    .placeholder(DrawableIds.od_im_default_image)
                    .transform(new RoundedCorners(24))
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            // Bitmap drawables are unwrapped and set as a bitmap; other drawable
                            // types are set directly.
                            if (resource instanceof BitmapDrawable) {
                                BitmapDrawable bitmapDrawable = (BitmapDrawable) resource;
                                ivImBannerIcon.setImageBitmap(bitmapDrawable.getBitmap());
                            } else {
                                ivImBannerIcon.setImageDrawable(resource);
                            }
                        }
                    });
            viewList.add(view);
        }

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Any exception from removing the view is swallowed so the pager keeps going.
        try {
            container.removeView((View) object);
        } catch (Exception e) {
        }
    }

    @Override
    public int getCount() {
        // `viewList` is final and initialised, so this is always its size.
        return viewList != null ? viewList.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
