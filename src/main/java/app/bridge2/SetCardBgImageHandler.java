/*
 * Handles the "setCardBGImage" bridge action: it finds a card by "cardId" in the root page model,
 * loads the "image" URL through the registered ImageLoader, and on success stores the drawable and
 * its size on that card model. The request is sized to the screen width and to "height" given in
 * dp. After storing, the page view and the bound card's host view are both invalidated so the
 * background is drawn, and the callback hears only once loading finishes.
 */
package app.bridge2;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.alibaba.fastjson.JSONObject;

import java.util.Collections;
import java.util.Map;

import bridge.BridgePlugin;
import bridge.JsApiBase;
import app.card.CardComponent;
import imageloader.LoadedDrawable;
import imageloader.ImageLoadListener;
import imageadapter.ImageLoader;
import app.log6.ViewUtil;
import me.ele.android.oblevel.ObleVelInitializer;
import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.adapter.image.ImageRequest;
import me.ele.android.oblevel.model.CardModel;

public class SetCardBgImageHandler extends JsApiBase {
    @Override
    protected void doExecute(final PageHost pageHost, Object o, Map map, final BridgePlugin.ActionCallback callback) {
        if(!(o instanceof JSONObject)) {
            if(callback != null) {
                callback.onError(pageHost, "ERROR_PARAMS", null);
            }
            return;
        }
        // The loader comes from ObleVelInitializer's service registry; without one the action
        // fails with NOT_FOUND_ADAPTER before any card lookup.
        ImageLoader adapter = ObleVelInitializer.getService(ImageLoader.class);
        if(adapter == null) {
            if(callback != null) {
                callback.onError(pageHost, "NOT_FOUND_ADAPTER", null);
            }
            return;
        }
        JSONObject params = (JSONObject) o;
        String cardId = params.getString("cardId");
        String url = params.getString("image");
        // getIntValue yields 0 when "height" is absent, giving a zero-height request.
        final int height = params.getIntValue("height");
        CardModel model = (CardModel) map.get("cardModel");
        // The lookup starts from the caller's card model and searches the whole root page, so
        // cardId may name a card other than the caller.
        final CardModel cardModel = model.getParentPage().getRootPageModel().getCardModelById(cardId);
        if(cardModel == null) {
            if(callback != null) {
                callback.onError(pageHost, "NOT_FOUND_CARD", null);
            }
            return;
        }
        ImageRequest request = new ImageRequest(url);
        request.setImageType(ImageRequest.IMageType.REMOTE);
        request.setHeight(ViewUtil.dpToPxInt(height));
        request.setWidth(ViewUtil.getScreenWidth((Activity) pageHost.getContext()));
        request.setLoader(new ImageLoadListener() {
            @Override
            public void onSuccess(Drawable drawable) {
                // A LoadedDrawable is unwrapped so the card stores its inner drawable.
                if(drawable instanceof LoadedDrawable) {
                    cardModel.backgroundDrawable = ((LoadedDrawable) drawable).getInnerDrawable();
                } else {
                    cardModel.backgroundDrawable = drawable;
                }
                cardModel.backgroundWidth = ViewUtil.getScreenWidth((Activity) pageHost.getContext());
                // The stored sizes repeat the conversions used for the request, in pixels.
                cardModel.backgroundHeight = ViewUtil.dpToPxInt(height);
                pageHost.getView().postInvalidate();
                CardComponent component = cardModel.getBindCard();
                if(component != null) {
                    component.getHost().getView().postInvalidate();
                }
                if(callback != null) {
                    callback.onSuccess(pageHost, null, null);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                if(callback != null) {
                    callback.onError(pageHost, "image load error", Collections.singletonMap("throwable", e));
                }
            }
        });
        adapter.loadImage(pageHost, request);
    }

    @Override
    public String getName() {
        return "setCardBGImage";
    }
}
