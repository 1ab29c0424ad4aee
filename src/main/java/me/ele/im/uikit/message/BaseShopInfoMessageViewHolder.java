/*
 * Base view holder for shop card messages. The constructor looks up the card views once, caches
 * the context and resources, and fixes the shop image size at 60dp. Subclasses call baseBindData
 * on each bind. It fills the shop icon, name, subtitle and prices from a ShopInfoMessage, and it
 * wires a debounced avatar click plus a card click that tracks the click, passes the message's
 * extras to msgCallback with type 12, and reports a custom message click.
 */
package me.ele.im.uikit.message;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.resources.ViewIds;

import java.util.HashMap;
import java.util.Map;

import me.ele.im.base.ut.EIMUTManager;
import me.ele.im.base.utils.BizUtils;
import me.ele.im.location.MapUtils;
import me.ele.im.uikit.EIMImageLoaderAdapter;
import me.ele.im.uikit.internal.DebouncingOnClickListener;
import me.ele.im.uikit.message.model.ShopInfoMessage;

public abstract class BaseShopInfoMessageViewHolder extends BaseMessageViewHolder {

    protected Context context;
    protected ImageView avatar;
    protected TextView nickname;
    protected ImageView ivContent;
    protected TextView tvTitle;
    protected TextView tvSubtitle;
    protected TextView tvPriceReal;
    protected TextView tvPriceOrigin;
    protected View vContent;
    /**
     * Size requested for the shop image at each bind, computed once in the constructor.
     */
    protected int imageFixedWidth;
    protected int imageFixedHeight;

    public BaseShopInfoMessageViewHolder(View itemView) {
        super(itemView);
        this.context = itemView.getContext();
        // res is inherited from BaseMessageViewHolder and filled here from the item's context.
        this.res = context.getResources();

        this.avatar = itemView.findViewById(ViewIds.avatar);
        this.nickname = itemView.findViewById(ViewIds.nickname);
        this.ivContent = itemView.findViewById(ViewIds.iv_content);
        this.tvTitle = itemView.findViewById(ViewIds.tv_title);
        this.tvSubtitle = itemView.findViewById(ViewIds.tv_subtitle);
        this.tvPriceReal = itemView.findViewById(ViewIds.tv_price_real);
        this.tvPriceOrigin = itemView.findViewById(ViewIds.tv_price_origin);
        this.imageFixedWidth = me.ele.im.uikit.internal.Utils.dp2px(context, 60.0F);
        this.imageFixedHeight = me.ele.im.uikit.internal.Utils.dp2px(context, 60.0F);
        this.vContent = itemView.findViewById(ViewIds.layout_content);
    }

    protected void baseBindData(ShopInfoMessage message) {
        avatar.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                onAvatarAction(v.getContext(), message);
            }
        });

        // Loads the shop icon at the fixed size, with a fixed final argument instead of a member
        // role id.
        imageLoader.loadImage(message.getShopIcon(), ivContent,
                new EIMImageLoaderAdapter.Quality(this.imageFixedWidth, this.imageFixedHeight), 10002);
        tvTitle.setText(message.getShopName());
        // Visibility is reset first because a reused holder may still be INVISIBLE from a previous
        // message.
        tvSubtitle.setVisibility(View.VISIBLE);

        // With both values, for example sales "S" and rate "R", the subtitle reads "S  R" with two
        // spaces; with one value only that value is shown; with neither the view is hidden but
        // keeps its space.
        if (!MapUtils.isBlank(message.getSaleCount()) && !MapUtils.isBlank(message.getGoodEvaluationRate())) {
            tvSubtitle.setText(message.getSaleCount() + "  " + message.getGoodEvaluationRate());
        } else if (!MapUtils.isBlank(message.getSaleCount())) {
            tvSubtitle.setText(message.getSaleCount());
        } else if (!MapUtils.isBlank(message.getGoodEvaluationRate())) {
            tvSubtitle.setText(message.getGoodEvaluationRate());
        } else {
            tvSubtitle.setVisibility(View.INVISIBLE);
        }

        tvPriceReal.setText(message.getRealPrice());
        // A blank original price clears the struck-through text.
        if (!MapUtils.isBlank(message.getOriginPrice())) {
            tvPriceOrigin.setText(message.getShowOriginPrice());
        } else {
            tvPriceOrigin.setText("");
        }
        // Replaces the paint flags with exactly strike-through and anti-alias, on every bind.
        tvPriceOrigin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        // This listener is not debounced, unlike the avatar one.
        vContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is tracked before the callback check, so it is recorded even when
                // msgCallback is null.
                EIMUTManager.getInstance().trackClickEvent(v, "Page_elemeIM", "ShangPingKaPian-click",
                        String.format("%s.%s.%s", "13908179", "c1594123204769", "d1594123204769"), new HashMap<String, String>() {{
                            put("id", BizUtils.getImPaaSUserId());
                        }});
                if (msgCallback != null) {
                    String url = message.getTargetUrl();
                    // The message's own extra map is changed in place; "url" is added only when
                    // the target URL is non-empty, and then the map is passed as click type 12.
                    Map<String, String> map = message.getExtra();
                    if (!TextUtils.isEmpty(url)) {
                        map.put("url", url);
                    }
                    msgCallback.onMsgClick(v.getContext(), 12, map);
                }
                BaseMessageViewHolder.UTClickCustomMessage(v, message);

            }
        });
    }
}
