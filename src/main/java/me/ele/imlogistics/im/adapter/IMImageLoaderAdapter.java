package me.ele.imlogistics.im.adapter;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import app.text.StringUtils2;

import app.resources.DrawableIds;

import java.net.URI;

import me.ele.im.base.EIMClient;
import me.ele.im.base.constant.EIMGroupMemberRoleEnum;
import me.ele.im.uikit.EIMImageLoaderAdapter;
import me.ele.imlogistics.helper.IMLoginUtils;

import app.util10.ActivityStack;

public class IMImageLoaderAdapter implements EIMImageLoaderAdapter {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void loadImage(final String userAvatar, final ImageView imageView, final Quality quality, final int userType) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, userAvatar, imageView, quality, userType});
            return;
        }
        int defaultAvatar;
        // 用户类型 10002 使用通用默认图
        if (userType == 10002) {
            defaultAvatar = DrawableIds.od_im_default_image;
        } else {
            // Any role not listed gets the same drawable that MERCHANT and EBAI_MERCHANT use.
            switch (EIMGroupMemberRoleEnum.valueOf(userType)) {
                case XY:
                    defaultAvatar = DrawableIds.icon_marketing_new;
                    break;
                case MERCHANT:
                    defaultAvatar = DrawableIds.message_user_new;
                    break;
                case EBAI_MERCHANT:
                    defaultAvatar = DrawableIds.message_user_new;
                    break;
                case HORSEMAN:
                    defaultAvatar = DrawableIds.im_knight_new;
                    break;
                case USER:
                    defaultAvatar = DrawableIds.icon_im_client_new;
                    break;
                default:
                    defaultAvatar = DrawableIds.message_user_new;
            }
        }
        // For an empty URL no Glide request is made; the view just gets the default drawable.
        if (StringUtils2.isEmpty(userAvatar)) {
            imageView.setImageResource(defaultAvatar);
            return;
        }
        // Local files skip the cookie lookup and get no error drawable; loadWithGlide uses the
        // view's own context.
        if (userAvatar.startsWith("file://")) {
            loadWithGlide(userAvatar, imageView, quality, defaultAvatar);
            return;
        }
        try {
            // URI.create throws IllegalArgumentException on a malformed media host string, and the
            // outer catch only prints it.
            URI uri = URI.create(EIMClient.MediaHost.forEnv(EIMClient.getIMEnv()));
            String domain = uri.getHost();
            String cookie = CookieManager.getInstance().getCookie(domain);
            // With no cookie or a different host, the avatar is loaded plainly using the
            // application context, so the request's lifetime is not tied to any activity.
            if (TextUtils.isEmpty(cookie) || !isSameHost(userAvatar, domain)) {
                try {
                    RequestManager requestManager = Glide.with(IMLoginUtils.getInstance().getApplicationContext());
                    requestManager
                            .load(userAvatar)
                            .placeholder(defaultAvatar)
                            .error(defaultAvatar)
                            .into(imageView);
                } catch (Throwable e) {
                    Log.e("IMImageLoaderAdapter", "loadImage", e);
                }
            } else {
                // The cookie travels only to the media host it was read for.
                GlideUrl glideUrl = new GlideUrl(userAvatar, new LazyHeaders.Builder().addHeader("Cookie", cookie).build());
                // This branch binds the request to the top activity from ActivityStack, and it
                // decodes to the Quality width and height instead of the view's size, which the
                // plain branch does not do.
                RequestManager requestManager = Glide.with(ActivityStack.getInstance().getTopActivity());
                requestManager
                        .load(glideUrl)
                        .placeholder(defaultAvatar)
                        .override(quality.width, quality.height)
                        .listener(new RequestListener<Drawable>() {
                            private static transient ISurgeon $surgeonFlag;

                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                                ISurgeon surgeon = $surgeonFlag;
                                if (InstrumentAPI.support(surgeon, "1")) {
                                    return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, e, model, target, isFirstResource});
                                }
                                // Returning false lets Glide go on to show the error drawable on
                                // the target as usual.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                ISurgeon surgeon = $surgeonFlag;
                                if (InstrumentAPI.support(surgeon, "2")) {
                                    return (Boolean) surgeon.surgeon$dispatch("2",
                                            new Object[]{this, resource, model, target, dataSource, isFirstResource});
                                }
                                // Returning false lets the target below receive the drawable as
                                // usual.
                                return false;
                            }
                        })
                        .error(defaultAvatar)
                        .into(new DrawableImageViewTarget(imageView) {
                            private static transient ISurgeon $surgeonFlag;

                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                ISurgeon surgeon1 = $surgeonFlag;
                                if (InstrumentAPI.support(surgeon1, "1")) {
                                    surgeon1.surgeon$dispatch("1", new Object[]{this, resource, transition});
                                    return;
                                }
                                // Bitmap-backed drawables are set through setImageBitmap; anything
                                // else is set as a drawable.
                                if (resource instanceof BitmapDrawable) {
                                    BitmapDrawable bitmapDrawable = (BitmapDrawable) resource;
                                    imageView.setImageBitmap(bitmapDrawable.getBitmap());
                                } else {
                                    imageView.setImageDrawable(resource);
                                }
                            }
                        });
            }
        } catch (Exception e) {
            // Any exception while building the request is only printed, and nothing further is
            // done to the view.
            e.printStackTrace();
        }
    }

    /**
     * Compares hosts ignoring case. A URL with no host, such as a relative path, or one that
     * URI.create rejects, gives false.
     */
    private static boolean isSameHost(String url, String domain) {
        try {
            String host = URI.create(url).getHost();
            return host != null && host.equalsIgnoreCase(domain);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /**
     * Uses the view's context and a SimpleTarget whose only handler writes the loaded drawable
     * into the view; the Quality argument is not read here.
     */
    private static void loadWithGlide(String uri, ImageView target, Quality quality, int defaultRes) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{uri, target, quality, defaultRes});
            return;
        }
        RequestManager requestManager = Glide.with(target.getContext());
        requestManager
                .load(uri)
                .placeholder(defaultRes)
                .into(new SimpleTarget<Drawable>() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        ISurgeon surgeon1 = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon1, "1")) {
                            surgeon1.surgeon$dispatch("1", new Object[]{this, resource, transition});
                            return;
                        }
                        if (resource instanceof BitmapDrawable) {
                            BitmapDrawable bitmapDrawable = (BitmapDrawable) resource;
                            target.setImageBitmap(bitmapDrawable.getBitmap());
                        } else {
                            target.setImageDrawable(resource);
                        }
                    }
                });
    }
}
