/*
 * Binds a template-text (complaint card) message into a chat row: an optional shop card header, a
 * styled title, a tappable root and a list of key/value rows that is rebuilt on each bind. The
 * constructor looks up the child views once. bindData runs for each bound message: it casts the
 * message to TemplateTextMessage, refreshes member info, sets which shop-card pieces are visible,
 * and wires click handlers whose target depends on schemaUrl and the current role. Every method
 * except the constructor first asks InstrumentAPI whether the static $surgeonFlag handles its key;
 * if so, it hands the call and its arguments to it and returns without running its own body.
 * getColor and getTextSize turn styling strings into ints, where 0 means use the default.
 */
package me.ele.im.uikit.message;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.resources.DrawableIds;
import app.resources.ViewIds;
import app.resources.LayoutIds;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import me.ele.im.base.EIMRoleModel;
import me.ele.im.base.user.EIMUserManager;
import me.ele.im.base.ut.EIMUTManager;
import me.ele.im.base.utils.BizUtils;
import me.ele.im.uikit.EIMImageLoaderAdapter;
import me.ele.im.uikit.EIMServiceProvider;
import me.ele.im.uikit.internal.DebouncingOnClickListener;
import me.ele.im.uikit.message.callback.EIMMsgCallback;
import me.ele.im.uikit.message.model.Message;
import me.ele.im.uikit.message.model.TemplateTextBean;
import me.ele.im.uikit.message.model.TemplateTextMessage;

/**
 * 投诉卡片
 *
 */
public abstract class BaseTemplateTextMessageViewHolder extends BaseMessageViewHolder {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Separator appended after shopDes1 when that part is non-empty, so the two description parts
     * are not run together.
     */
    public static final String TEXT_END_FLAG = me.ele.im.uikit.internal.Utils.convertUnicode("\\u2004");

    protected ImageView avatar;
    protected TextView nickname;
    protected Context context;

    private View shopCardView;
    private View shopCardBottomView;
    private View divider;

    /**
     * Views are looked up once per holder and res is set from the item's context; bindData uses
     * the shop card, bottom and divider views without null checks, so the layout must contain
     * them.
     */
    public BaseTemplateTextMessageViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        res = context.getResources();
        this.avatar = itemView.findViewById(ViewIds.avatar);
        this.nickname = itemView.findViewById(ViewIds.nickname);

        shopCardView = itemView.findViewById(ViewIds.shop_card_container);
        shopCardBottomView = itemView.findViewById(ViewIds.shop_card_bottom_text);
        divider = itemView.findViewById(ViewIds.v_divider);
    }

    /**
     * 字体颜色
     */
    private int getColor(String colorString) {
        // Returns 0 for empty or unparseable input: "#FF0000" gives an opaque red int, while
        // "red?" throws and yields 0. Callers treat 0 as unset, so a value that parses to 0, such
        // as "#00000000", also falls back to the default.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Integer) surgeon.surgeon$dispatch("1", new Object[]{this, colorString});
        }
        try {
            if (TextUtils.isEmpty(colorString)) {
                return 0;
            } else {
                return Color.parseColor(colorString);
            }
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 字体大小
     */
    private int getTextSize(String textSize) {
        // Accepts whole numbers only: "16" gives 16, while "" or "16.5" gives 0 through the caught
        // exception, and 0 tells the caller to use its default size.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Integer) surgeon.surgeon$dispatch("2", new Object[]{this, textSize});
        }
        try {
            if (TextUtils.isEmpty(textSize)) {
                return 0;
            } else {
                return Integer.parseInt(textSize);
            }
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    void bindData(final Message message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, message});
            return;
        }
        // A message of any other subtype throws ClassCastException here; the null checks below
        // only cover a null message.
        final TemplateTextMessage shopMessage = (TemplateTextMessage) message;
        doSelfMemberInfoRefresh(message, false);
        refreshMemberInfo(message);
        // A new debounced listener is set on every bind, so the avatar action always receives the
        // message currently bound rather than the one from a recycled row.
        avatar.setOnClickListener(new DebouncingOnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void doClick(View v) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                onAvatarAction(v.getContext(), shopMessage);
            }
        });

        // With a card, the divider is hidden. Without one, the card and its bottom row are hidden
        // and the divider shown, so a reused view never keeps a previous card.
        if (shopMessage != null && shopMessage.shopCard != null) {
            shopCardView.setVisibility(View.VISIBLE);
            divider.setVisibility(View.GONE);
            ImageView icon = shopCardView.findViewById(ViewIds.iv_icon);
            if (TextUtils.isEmpty(shopMessage.shopCard.shopIcon)) {
                icon.setImageResource(DrawableIds.im_default_template);
            } else {
                // Loads the icon at 128x128 quality, passing the sender's role id, so
                // getMemberInfo() must be non-null at this point.
                imageLoader.loadImage(shopMessage.shopCard.shopIcon, icon, new EIMImageLoaderAdapter.Quality(128, 128), message.getMemberInfo().roleType.roleId());
            }
            TextView title = shopCardView.findViewById(ViewIds.msg_content_1);
            if (TextUtils.isEmpty(shopMessage.shopCard.shopName)) {
                title.setVisibility(View.GONE);
            } else {
                title.setVisibility(View.VISIBLE);
                title.setText(shopMessage.shopCard.shopName);
            }
            TextView desc = shopCardView.findViewById(ViewIds.msg_content_2);
            // With shopDes1 "A" and shopDes2 "B" the text is "A", the separator, then "B". With
            // only shopDes2 it is "B", and with both empty the text is cleared.
            StringBuffer sb = new StringBuffer();
            if (!TextUtils.isEmpty(shopMessage.shopCard.shopDes1)) {
                sb.append(shopMessage.shopCard.shopDes1);
                sb.append(TEXT_END_FLAG);
            }
            if (!TextUtils.isEmpty(shopMessage.shopCard.shopDes2)) {
                sb.append(shopMessage.shopCard.shopDes2);
            }
            desc.setText(sb.toString());
            // The bottom row shows if either side has text; an empty side is set to "" so stale
            // text from a reused view does not remain.
            if (TextUtils.isEmpty(shopMessage.shopCard.bottomLeft) && TextUtils.isEmpty(shopMessage.shopCard.bottomRight)) {
                shopCardBottomView.setVisibility(View.GONE);
            } else {
                shopCardBottomView.setVisibility(View.VISIBLE);
                TextView bottomLeft = shopCardBottomView.findViewById(ViewIds.msg_bottom_left);
                TextView bottomRight = shopCardBottomView.findViewById(ViewIds.msg_bottom_right);
                if (!TextUtils.isEmpty(shopMessage.shopCard.bottomLeft)) {
                    bottomLeft.setText(shopMessage.shopCard.bottomLeft);
                } else {
                    bottomLeft.setText("");
                }

                if (!TextUtils.isEmpty(shopMessage.shopCard.bottomRight)) {
                    bottomRight.setText(shopMessage.shopCard.bottomRight);
                } else {
                    bottomRight.setText("");
                }
            }

        } else {
            shopCardView.setVisibility(View.GONE);
            shopCardBottomView.setVisibility(View.GONE);
            divider.setVisibility(View.VISIBLE);
        }

        // The cast requires this container to be a LinearLayout in the item layout.
        ViewGroup layoutItemContainer = (LinearLayout) itemView.findViewById(ViewIds.layout_item_container);

        //title
        TextView titleView = itemView.findViewById(ViewIds.tv_title);
        // The title colour falls back to #333333 and the size to 15 when the message values are
        // missing, invalid or zero; single-argument setTextSize takes sp units.
        if (shopMessage != null) {
            titleView.setText(shopMessage.getTitle());
            int color = getColor(shopMessage.titleColor);
            if (color != 0) {
                titleView.setTextColor(color);
            } else {
                titleView.setTextColor(Color.parseColor("#333333"));
            }

            int textSize = getTextSize(shopMessage.titleSize);
            if (textSize != 0) {
                titleView.setTextSize(textSize);
            } else {
                titleView.setTextSize(15);
            }

            // Rows from a previous bind are cleared before the new key/value rows are appended
            // below.
            layoutItemContainer.removeAllViews();

            View root = itemView.findViewById(ViewIds.template_text_root);
            // The generic click path is used when there is no schemaUrl or the current role is not
            // ELEME; otherwise the schema path in the else branch is wired.
            if (TextUtils.isEmpty(shopMessage.schemaUrl) || EIMUserManager.INT().getCurrentRoleType() != EIMRoleModel.EIMRoleType.ELEME) {
                root.setOnClickListener(new View.OnClickListener() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onClick(View v) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "1")) {
                            surgeon.surgeon$dispatch("1", new Object[]{this, v});
                            return;
                        }
                        // Nothing is sent without msgCallback. Otherwise the target URL is put
                        // under "url" only when non-empty, action code 12 is sent with the extras,
                        // and the click is tracked with the user and message ids.
                        // UTClickCustomMessage runs in either case.
                        if (msgCallback != null) {
                            String url = shopMessage.getTargetUrl();
                            Map<String, String> extra = shopMessage.getExtra();
                            if (!TextUtils.isEmpty(url)) {
                                extra.put("url", url); // 添加url
                            }
                            msgCallback.onMsgClick(v.getContext(), 12, extra);
                            String ariverAppId = "13908179";
                            String ariverChannelCode = "c1594111738076";
                            String ariverScopeId = "d1594111738076";
                            String ariverEventId = "TouSuKaPian_Click";
                            // Joins the three ids with dots, giving
                            // "13908179.c1594111738076.d1594111738076".
                            String arg2 = String.format("%s.%s.%s", ariverAppId, ariverChannelCode, ariverScopeId);
                            EIMUTManager.getInstance().trackClickEvent(itemView, "Page_elemeIM", ariverEventId, arg2, new HashMap<String, String>(){
                                {
                                    this.put("id", BizUtils.getImPaaSUserId());
                                    this.put("message_id", shopMessage.getId());
                                }
                            });
                        }
                        BaseMessageViewHolder.UTClickCustomMessage(v, message);
                    }
                });
            } else {
                root.setOnClickListener(new View.OnClickListener() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onClick(View v) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "1")) {
                            surgeon.surgeon$dispatch("1", new Object[]{this, v});
                            return;
                        }
                        // This path asks EIMServiceProvider for the callback at click time instead
                        // of using msgCallback, and sends action 14 with schemaUrl as "url".
                        EIMMsgCallback elemeMsgCallback = EIMServiceProvider.getInstance().getMsgCallback();
                        if (elemeMsgCallback != null) {
                            elemeMsgCallback.onMsgClick(context, 14,
                                    new HashMap<String, String>() {
                                        {
                                            this.put("url", shopMessage.schemaUrl);
                                        }
                                    });
                        }
                        BaseMessageViewHolder.UTClickCustomMessage(v, message);
                    }
                });
            }

            //(key-value)
            if (shopMessage.kvs != null) {
                // The 12dp bottom spacing is converted to pixels once and applied to every row.
                int marginBottom = me.ele.im.uikit.internal.Utils.dp2px(context, 12.0F);
                for (TemplateTextBean.TextKV textKV : shopMessage.kvs) {
                    // The row is inflated with a null parent, so explicit LayoutParams are set on
                    // it before it is added.
                    final View childView = LayoutInflater.from(context).inflate(LayoutIds.im_layout_hint_template_text_item, null);
                    TextView key = childView.findViewById(ViewIds.tv_key);
                    TextView valueView = childView.findViewById(ViewIds.tv_value);
                    key.setText(textKV.key);
                    StringBuilder value = new StringBuilder();
                    // Values are joined by newlines with none trailing, so ["a","b"] gives "a\nb";
                    // a null list leaves the value text empty.
                    if (textKV.value != null) {
                        Iterator<String> it = textKV.value.iterator();
                        while (it.hasNext()) {
                            String temp = it.next();
                            value.append(temp);
                            if (it.hasNext()) {
                                value.append("\n");
                            }
                        }
                    }
                    valueView.setText(value);
                    ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0, 0, 0, marginBottom);
                    childView.setLayoutParams(layoutParams);
                    layoutItemContainer.addView(childView);
                }
            }
        }
    }
}
