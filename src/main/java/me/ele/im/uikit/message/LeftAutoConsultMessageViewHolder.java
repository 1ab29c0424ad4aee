/*
 * Renders an auto-consult message as a left-side chat row whose body container is rebuilt on every
 * bind. The body gets an optional title line first, then one view per usable list entry, either a
 * shop card or a text line. bindData clears the body, refreshes the nickname and avatar, and
 * appends children in list order through addShopInfoCard and addTextView. Shop cards with the
 * jump-url action forward a url chosen by getDispatchTargetUrl to msgCallback. Text lines with the
 * send-message action send their text through the hosting LIMActivity's message controller. Both
 * kinds of tap are reported with UTClickCustomMessage.
 */
package me.ele.im.uikit.message;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.ele.im.base.AppName.AppNameTypeManager;
import me.ele.im.base.EIMClient;
import me.ele.im.base.EIMRoleModel;
import me.ele.im.base.entity.MsgTargetUrl2;
import me.ele.im.base.user.EIMUserManager;
import me.ele.im.base.utils.AppContext;
import me.ele.im.base.utils.CollectionUtils;
import me.ele.im.limoo.activity.LIMActivity;
import me.ele.im.location.MapUtils;
import me.ele.im.location.StringUtils2;
import me.ele.im.uikit.EIMImageLoaderAdapter;
import me.ele.im.uikit.internal.DebouncingOnClickListener;
import me.ele.im.uikit.message.callback.EIMMsgCallback;
import me.ele.im.uikit.message.model.AutoConsultBean;
import me.ele.im.uikit.message.model.AutoConsultItemData;
import me.ele.im.uikit.message.model.AutoConsultMessage;
import me.ele.im.uikit.message.model.AutoConsultMsg;
import me.ele.im.uikit.message.model.Message;

public class LeftAutoConsultMessageViewHolder extends BaseMessageViewHolder {
    /**
     * Optional surgeon hook. Each method asks InstrumentAPI whether the hook handles its id, and
     * if so delegates to it and skips its own body.
     */
    private static transient ISurgeon $surgeonFlag;
    private TextView nickname;
    private ImageView avatar;
    /**
     * Used to inflate and build the children that addShopInfoCard and addTextView add to the body.
     */
    private Context context;
    private ViewGroup body;
    /**
     * The last message bound to this holder. Click listeners pass it to UTClickCustomMessage.
     * Because the body is rebuilt on every bind, each listener belongs to the message that is
     * current when it fires.
     */
    private Message message;

    public static LeftAutoConsultMessageViewHolder create(ViewGroup parent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (LeftAutoConsultMessageViewHolder) surgeon.surgeon$dispatch("1", new Object[]{parent});
        }
        final View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.im_view_message_auto_consult_left, parent, false);
        return new LeftAutoConsultMessageViewHolder(view);
    }

    private LeftAutoConsultMessageViewHolder(View v) {
        super(v);
        context = v.getContext();
        nickname = v.findViewById(ViewIds.nickname);
        avatar = v.findViewById(ViewIds.avatar);
        body = v.findViewById(ViewIds.body);
    }

    @Override
    void bindData(Message msg) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, msg});
            return;
        }
        if (null == msg || !(msg instanceof AutoConsultMessage)) {
            return;
        }
        message = msg;
        // Clears the body before adding anything, since the holder is reused. Without this, the
        // previous message's cards and lines would remain above the new ones.
        body.removeAllViews();
        final AutoConsultMessage autoConsultMessage = (AutoConsultMessage) msg;
        doSelfMemberInfoRefresh(autoConsultMessage, false);
        refreshMemberInfo(msg);

        avatar.setOnClickListener(new DebouncingOnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void doClick(View v) {
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "1")) {
                    surgeon1.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                onAvatarAction(v.getContext(), autoConsultMessage);
            }
        });

        String text = autoConsultMessage.getTitle();
        if (StringUtils2.isNotBlank(text)) {
            // The title gets ACTION_UNDEF and no urls, so addTextView attaches no click listener
            // to it.
            addTextView(text, AutoConsultBean.AutoConsulAction.ACTION_UNDEF, null, null);
        }
        List<AutoConsultMsg> list = autoConsultMessage.getMsgList();
        // Entries are visited in list order, and entries that are null or have no itemData are
        // skipped. Only the card and text types add a view; every other item type falls to default
        // and adds nothing.
        if (list != null && list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                AutoConsultMsg autoConsultMsg = list.get(i);
                if (autoConsultMsg == null) {
                    continue;
                }
                String itemType = autoConsultMsg.getItemType();
                String action = autoConsultMsg.getAction();
                AutoConsultItemData itemData = autoConsultMsg.getItemData();
                if (itemData == null) {
                    continue;
                }
                AutoConsultBean.AutoConsulItemType forNumber = AutoConsultBean.AutoConsulItemType.forNumber(itemType);
                AutoConsultBean.AutoConsulAction action1 = AutoConsultBean.AutoConsulAction.forNumber(action);
                switch (forNumber) {
                    case ITEM_CARD:
                        addShopInfoCard(itemData, action1, autoConsultMsg.getUrlDispatchModels());
                        break;
                    case ITEM_TEXT:
                        // Reuses text for the item's content, and blank content adds no line.
                        text = itemData.getContent();
                        if (StringUtils2.isNotBlank(text)) {
                            addTextView(text, action1, autoConsultMsg.getUrlDispatchModels(), autoConsultMsg.getMsgTag());
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Builds one shop card from the item data and appends it to the body last, after its texts,
     * image and listener are set. It is inflated with attachToRoot false so that addView does the
     * attaching.
     */
    public void addShopInfoCard(final AutoConsultItemData data, final AutoConsultBean.AutoConsulAction action, final List<MsgTargetUrl2> urlDispatchModels) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, data, action, urlDispatchModels});
            return;
        }
        String shopIcon = data.getShopIcon();
        String shopName = data.getShopName();
        String saleCount = data.getSaleCount();
        String goodEvaluationRate = data.getGoodEvaluationRate();
        String realPrice = data.getRealPrice();
        String originPrice = data.getOriginPrice();

        View view = LayoutInflater.from(context).inflate(LayoutIds.im_item_shop_info_card, this.body, false);
        ImageView iconView = view.findViewById(ViewIds.iv_content);
        TextView titleView = view.findViewById(ViewIds.tv_title);
        TextView subtitleView = view.findViewById(ViewIds.tv_subtitle);
        TextView real_pirceView = view.findViewById(ViewIds.tv_price_real);
        TextView origin_priceView = view.findViewById(ViewIds.tv_price_origin);

        // 店铺图片
        int iconWidth = me.ele.im.uikit.internal.Utils.dp2px(context, 55f);
        int iconHeight = me.ele.im.uikit.internal.Utils.dp2px(context, 55f);
        // Requests a 55 by 55 dp image. Unlike the avatar loads, the last argument is a fixed
        // value rather than the member's role id.
        imageLoader.loadImage(shopIcon, iconView, new EIMImageLoaderAdapter.Quality(iconWidth, iconHeight),
                10002);

        // 标题和子标题
        titleView.setText(shopName);
        subtitleView.setVisibility(View.VISIBLE);
        // Picks a subtitle from the non-blank parts. For example, "Sold 20" and "98%" give "Sold
        // 20  98%", joined by two spaces. With both parts blank, the subtitle turns INVISIBLE,
        // which keeps its layout space so the card height does not change.
        if (!MapUtils.isBlank(saleCount) && !MapUtils.isBlank(goodEvaluationRate)) {
            subtitleView.setText(saleCount + "  " + goodEvaluationRate);
        } else if (!MapUtils.isBlank(saleCount)) {
            subtitleView.setText(saleCount);
        } else if (!MapUtils.isBlank(goodEvaluationRate)) {
            subtitleView.setText(goodEvaluationRate);
        } else {
            subtitleView.setVisibility(View.INVISIBLE);
        }

        // 价格
        real_pirceView.setText(realPrice);
        if (!MapUtils.isBlank(originPrice)) {
            origin_priceView.setVisibility(View.VISIBLE);
            // getShowOriginPrice adds the currency prefix when it is missing.
            origin_priceView.setText(getShowOriginPrice(originPrice));
            // setFlags replaces the paint's flags with strike-through and anti-alias, dropping any
            // other flags it had.
            origin_priceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        } else {
            origin_priceView.setVisibility(View.INVISIBLE);
        }

        // Only ACTION_JUMP_URL with a non-null list gets a listener, so cards with any other
        // action cannot be tapped. When no url resolves, the listener is still attached and the
        // callback receives an empty map.
        switch (action) {
            case ACTION_JUMP_URL:
                if (urlDispatchModels != null) {
                    final String url = getDispatchTargetUrl(urlDispatchModels);
                    final Map<String, String> params = new HashMap<>();
                    if (!TextUtils.isEmpty(url)) {
                        params.put("url", url);
                    }
                    view.setOnClickListener(new View.OnClickListener() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void onClick(View v) {
                            ISurgeon surgeon1 = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon1, "1")) {
                                surgeon1.surgeon$dispatch("1", new Object[]{this, v});
                                return;
                            }
                            EIMMsgCallback msgCallback = LeftAutoConsultMessageViewHolder.this.msgCallback;
                            if (msgCallback != null) {
                                msgCallback.onMsgClick(v.getContext(), 17, params);
                            }
                            // The tap is reported even when there is no callback.
                            UTClickCustomMessage(v, message);
                        }
                    });
                }
                break;
        }

        body.addView(view);
    }

    /**
     * Builds a plain text line: dark grey, 14 sp, full width, with 12 dp padding on the left,
     * right and bottom but none on top. Only ACTION_SEND_MSG recolours the line and makes it
     * tappable; every other action leaves it static.
     */
    public void addTextView(final String text, final AutoConsultBean.AutoConsulAction action, List<MsgTargetUrl2> urlDispatchModels, final String msgTag) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, text, action, urlDispatchModels, msgTag});
            return;
        }
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setTextSize(14f);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = me.ele.im.uikit.internal.Utils.dp2px(AppContext.singleton().getContext(), 12f);
        textView.setPadding(padding, 0, padding, padding);

        switch (action) {
            case ACTION_SEND_MSG:
                textView.setTextColor(Color.parseColor("#1989FA"));
                textView.setOnClickListener(new View.OnClickListener() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onClick(View v) {
                        ISurgeon surgeon1 = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon1, "1")) {
                            surgeon1.surgeon$dispatch("1", new Object[]{this, v});
                            return;
                        }
                        // Sends only when the holder's context is a LIMActivity. The literal key
                        // "msgTag" and this item's tag are passed along with the text. In any
                        // other context, the tap is only reported.
                        if (context instanceof LIMActivity) {
                            ((LIMActivity) context).getMessageController().sendTextMessage(text, "msgTag", msgTag);
                        }
                        UTClickCustomMessage(v, message);
                    }
                });
                break;
        }

        body.addView(textView);
    }

    /**
     * Same nickname and avatar rules as in bindData's refresh. The nickname is hidden only when
     * both names are empty, and a non-forced refresh skips the avatar for an empty member.
     */
    @Override
    void doSelfMemberInfoRefresh(Message message, boolean forceUpdate) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, message, forceUpdate});
            return;
        }
        if (TextUtils.isEmpty(message.getShowRoleName()) && TextUtils.isEmpty(message.getOtherShowName())) {
            nickname.setVisibility(View.GONE);
        } else {
            nickname.setVisibility(View.VISIBLE);
        }
        if (!isDealWithNickName(message, nickname)) {
            nickname.setText(Utils.subString(message.getShowRoleName() + (TextUtils.isEmpty(message.getShowRoleName()) ? "" : "-") + message.getOtherShowName(), MAX_NAME_LEN, true));
        }

        if (forceUpdate || !isEmptyMember(message)) {
            imageLoader.loadImage(message.getMemberInfo().avatar, avatar, avatarQuality, message.getMemberInfo().roleType.roleId());
        }
    }

    /**
     * Adds a "¥" prefix unless the price already starts with one. For example, "12.5" becomes
     * "¥12.5", "¥12.5" is returned unchanged, and null or "" gives "".
     */
    public String getShowOriginPrice(String originPrice) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[]{this, originPrice});
        }
        if (TextUtils.isEmpty(originPrice)) {
            return "";
        }
        if (originPrice.startsWith("¥")) {
            return originPrice;
        }
        return "¥" + originPrice;
    }

    /**
     * Returns the url of the first model whose role equals the current role type's appType. A
     * model with an empty appName matches on role alone. A model with an appName must also match
     * the current app type's name once its own appName is upper-cased. The result is null when
     * there is no config, no current role, an empty list or no match.
     */
    public String getDispatchTargetUrl(List<MsgTargetUrl2> urlDispatchModels) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (String) surgeon.surgeon$dispatch("6", new Object[]{this, urlDispatchModels});
        }
        String url = null;
        if (EIMClient.getEimConfig() != null) {
            EIMRoleModel.EIMRoleType roleType = EIMUserManager.INT().getCurrentRoleType();
            String appType = AppNameTypeManager.getInstance().getCurrentType().name;
            if (roleType != null && CollectionUtils.isNotEmpty(urlDispatchModels)) {
                for (MsgTargetUrl2 model : urlDispatchModels) {
                    String appName = model.getAppName();
                    if (TextUtils.isEmpty(appName)) {
                        if (model.getRole() == roleType.appType) {
                            url = model.getUrl();
                            break;
                        }
                    } else {
                        if (model.getRole() == roleType.appType) {
                            // Only the model's appName is upper-cased, so the current type's name
                            // must already be in upper case to match.
                            if (appType.equals(appName.toUpperCase())) {
                                url = model.getUrl();
                                break;
                            }
                        }
                    }
                }
            }
        }
        return url;
    }
}
