/*
 * Shows an automatic consultation reply on the right side of the chat. bindData clears the body
 * container and builds it again from the message: first an optional title line, then one child
 * view for each list entry, a text line for text items and an inflated shop card for card items. A
 * text line whose action is ACTION_SEND_MSG sends its own text as a new message through the
 * hosting LIMActivity's message controller. A shop card whose action is ACTION_JUMP_URL calls
 * msgCallback.onMsgClick with code 17 and a URL chosen by getDispatchTargetUrl from the current
 * role and app name. The last bound message is kept in a field so that click handlers can report
 * it through UTClickCustomMessage.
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
import me.ele.im.uikit.message.model.AutoConsultBean;
import me.ele.im.uikit.message.model.AutoConsultItemData;
import me.ele.im.uikit.message.model.AutoConsultMessage;
import me.ele.im.uikit.message.model.AutoConsultMsg;
import me.ele.im.uikit.message.model.Message;

public class RightAutoConsultMessageViewHolder extends BaseMessageViewHolder {

    private ImageView avatar;
    private TextView nickname;
    /**
     * Context of the item view. It is used to create and inflate the children and is checked for
     * LIMActivity when a send-message line is clicked.
     */
    private Context context;
    private ViewGroup body;
    /**
     * Last bound message. The click listeners read this field when the click happens, so they
     * report whatever message the holder holds at that time.
     */
    private Message message;
    private static transient ISurgeon $surgeonFlag;

    /**
     * Inflates the right-hand auto consult layout with attachToRoot false; the caller adds the
     * view later.
     */
    public static RightAutoConsultMessageViewHolder create(ViewGroup parent) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (RightAutoConsultMessageViewHolder) $surgeonFlag.surgeon$dispatch("1", new Object[]{parent});
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.im_view_message_auto_consult_right, parent, false);
        return new RightAutoConsultMessageViewHolder(view);
    }

    private RightAutoConsultMessageViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        nickname = (TextView) itemView.findViewById(ViewIds.nickname);
        avatar = (ImageView) itemView.findViewById(ViewIds.avatar);
        // Container that each bind empties and then fills with text lines and shop cards in list
        // order.
        body = (ViewGroup) itemView.findViewById(ViewIds.body);
    }


    /**
     * Builds a 14sp TextView with 12dp padding on the left, right and bottom (none on top) and
     * appends it to body, so views stack in the order of the calls. Only ACTION_SEND_MSG changes
     * the colour and adds a click listener; any other action, including the ACTION_UNDEF used for
     * the title, gives plain dark text.
     */
    public void addTextView(final String content, final AutoConsultBean.AutoConsulAction action, final List<MsgTargetUrl2> urlDispatchModels, final String msgTag) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this, content, action, urlDispatchModels, msgTag});
            return;
        }

        TextView textView = new TextView(context);
        textView.setText(content);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setTextSize(14);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int dp12 = me.ele.im.uikit.internal.Utils.dp2px(AppContext.singleton().getContext(), 12f);
        textView.setPadding(dp12, 0, dp12, dp12);

        switch (action) {
            case ACTION_SEND_MSG:
                textView.setTextColor(Color.parseColor("#1989FA"));
                textView.setOnClickListener(new View.OnClickListener() {
                    private static transient ISurgeon $surgeonFlag;
                    @Override
                    public void onClick(View v) {
                        if (InstrumentAPI.support($surgeonFlag, "1")) {
                            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
                            return;
                        }
                        // The text is sent only when the holder's context is a LIMActivity, and it
                        // is passed with the literal key "msgTag" and the item's tag. The click is
                        // reported through UTClickCustomMessage in both cases.
                        if (context instanceof LIMActivity) {
                            ((LIMActivity) context).getMessageController().sendTextMessage(content, "msgTag", msgTag);
                        }
                        UTClickCustomMessage(v, message);
                    }
                });
                break;
            default:
                break;
        }
        body.addView(textView);
    }

    /**
     * Returns "" for null or empty input and otherwise puts a ¥ in front unless one is already
     * there: "12.5" becomes "¥12.5", while "¥12.5" comes back unchanged.
     */
    public String getShowOriginPrice(String origin) {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            return (String) $surgeonFlag.surgeon$dispatch("5", new Object[]{this, origin});
        }

        if (TextUtils.isEmpty(origin)) {
            return "";
        }
        return origin.startsWith("¥") ? origin : "¥" + origin;
    }

    /**
     * Returns the URL of the first entry whose role equals the current role's appType and whose
     * app name is empty or, once upper-cased, equals the current app type name. For example, an
     * entry named "abc" matches a current name of "ABC". Returns null when there is no config, no
     * current role, an empty list, or no match. List order decides between several matches.
     */
    public String getDispatchTargetUrl(List<MsgTargetUrl2> urlDispatchModels) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            return (String) $surgeonFlag.surgeon$dispatch("6", new Object[]{this, urlDispatchModels});
        }

        if (EIMClient.getEimConfig() != null) {
            EIMRoleModel.EIMRoleType roleType = EIMUserManager.INT().getCurrentRoleType();
            // Only the entry's name is upper-cased; the current name is compared as it is.
            String currentAppName = AppNameTypeManager.getInstance().getCurrentType().name;

            if (roleType != null) {
                if (CollectionUtils.isNotEmpty(urlDispatchModels)) {
                    for (MsgTargetUrl2 item : urlDispatchModels) {
                        final String appName = item.getAppName();

                        if (TextUtils.isEmpty(appName)) {
                            // 返回具有相同角色的url
                            if (item.getRole() == roleType.appType) {
                                return item.getUrl();
                            }
                        } else {
                            if (item.getRole() == roleType.appType && currentAppName.equals(appName.toUpperCase())) {
                                return item.getUrl();
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Inflates one shop card with attachToRoot false, fills its icon, name, subtitle and prices
     * from itemData, and appends it to body at the end. Subtitle example: sales "100+" and rating
     * "98%" give "100+  98%", joined by two spaces. If both are blank, the subtitle becomes
     * INVISIBLE and still takes up its space in the layout.
     */
    public void addShopInfoCard(AutoConsultItemData itemData, 
                                final AutoConsultBean.AutoConsulAction action, 
                                final List<MsgTargetUrl2> urlDispatchModels) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, itemData, action, urlDispatchModels});
            return;
        }

        String shopIcon = itemData.getShopIcon();
        String shopName = itemData.getShopName();
        String shopSaleCount = itemData.getSaleCount();
        String shopGoodEvaluation = itemData.getGoodEvaluationRate();

        String shopRealPrice = itemData.getRealPrice();
        String shopOriginPrice = itemData.getOriginPrice();

        View shopInfoCardView = LayoutInflater.from(context).inflate(LayoutIds.im_item_shop_info_card, body, false);
        ImageView ivIcon = shopInfoCardView.findViewById(ViewIds.iv_content);
        TextView tvTitle = shopInfoCardView.findViewById(ViewIds.tv_title);
        TextView tvSubTitle = (TextView) shopInfoCardView.findViewById(ViewIds.tv_subtitle);
        TextView tvRealPrice = (TextView) shopInfoCardView.findViewById(ViewIds.tv_price_real);
        TextView tvOriginPrice = (TextView) shopInfoCardView.findViewById(ViewIds.tv_price_origin);

        int size = me.ele.im.uikit.internal.Utils.dp2px(context, 55.0F);
        // The icon is a 55dp square and is passed the fixed role id 10002, unlike the avatar
        // loads, which take the role id from member info.
        imageLoader.loadImage(shopIcon, ivIcon, new EIMImageLoaderAdapter.Quality(size, size), 10002);
        tvTitle.setText(shopName);
        tvSubTitle.setVisibility(View.VISIBLE);
        if (!MapUtils.isBlank(shopSaleCount) && !MapUtils.isBlank(shopGoodEvaluation)) {
            tvSubTitle.setText(shopSaleCount + "  " + shopGoodEvaluation);
        } else if (!MapUtils.isBlank(shopSaleCount)) {
            tvSubTitle.setText(shopSaleCount);
        } else if (!MapUtils.isBlank(shopGoodEvaluation)) {
            tvSubTitle.setText(shopGoodEvaluation);
        } else {
            tvSubTitle.setVisibility(View.INVISIBLE);
        }

        // The real price is shown as given. The origin price gets a ¥ from getShowOriginPrice and
        // a strike-through; setFlags replaces all paint flags with just these two.
        tvRealPrice.setText(shopRealPrice);
        if (!MapUtils.isBlank(shopOriginPrice)) {
            tvOriginPrice.setVisibility(View.VISIBLE);
            tvOriginPrice.setText(getShowOriginPrice(shopOriginPrice));
            tvOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        } else {
            tvOriginPrice.setVisibility(View.INVISIBLE);
        }

        // A click is attached only for ACTION_JUMP_URL with a non-null list. When no entry
        // matches, params stays empty but the callback still fires with code 17.
        switch (action) {
            case ACTION_JUMP_URL:
                if (urlDispatchModels != null) {
                    String targetUrl = getDispatchTargetUrl(urlDispatchModels);
                    final Map<String, String> params = new HashMap<>();
                    if (!TextUtils.isEmpty(targetUrl)) {
                        params.put("url", targetUrl);
                    }
                    shopInfoCardView.setOnClickListener(new View.OnClickListener() {
                        private static transient ISurgeon $surgeonFlag;
                        @Override
                        public void onClick(View v) {
                            if (InstrumentAPI.support($surgeonFlag, "1")) {
                                $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
                                return;
                            }
                            if (msgCallback != null) {
                                msgCallback.onMsgClick(v.getContext(), 17, params);
                            }
                            UTClickCustomMessage(v, message);
                        }
                    });
                }
                break;
            default:
                break;
        }
        body.addView(shopInfoCardView);
    }

    @Override
    void bindData(final Message baseMessage) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, baseMessage});
            return;
        }

        if (baseMessage == null || !(baseMessage instanceof AutoConsultMessage)) {
            return;
        }
        // Views are appended on every bind, so body must be emptied first; without removeAllViews,
        // a reused holder would also show the previous message's items.
        message = baseMessage;
        body.removeAllViews();
        final AutoConsultMessage autoConsultMessage = (AutoConsultMessage) baseMessage;

        doSelfMemberInfoRefresh(baseMessage, false);
        refreshMemberInfo(baseMessage);

        avatar.setOnClickListener(new DebouncingOnClickListener() {
            private static transient ISurgeon $surgeonFlag;
            @Override
            public void doClick(View v) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                onAvatarAction(v.getContext(), autoConsultMessage);
            }
        });

        // A title that is not blank always becomes the first child and never gets a click
        // listener.
        String title = autoConsultMessage.getTitle();
        if (StringUtils2.isNotBlank(title)) {
            addTextView(title, AutoConsultBean.AutoConsulAction.ACTION_UNDEF, null, null);
        }
        List<AutoConsultMsg> msgList = autoConsultMessage.getMsgList();
        // A missing or empty list leaves only the title.
        if (msgList == null || msgList.size() == 0) {
            return;
        }

        for (AutoConsultMsg msg : msgList) {
            if (msg == null) {
                continue;
            }
            String itemType = msg.getItemType();
            String action = msg.getAction();
            AutoConsultItemData itemData = msg.getItemData();

            // Null entries and entries without itemData are skipped.
            if (itemData == null) {
                continue;
            }
            // Type and action arrive as strings and are mapped to enums. ITEM_TEXT is added only
            // when its content is not blank, ITEM_CARD is added whatever its fields hold, and
            // other types add nothing.
            AutoConsultBean.AutoConsulItemType type = AutoConsultBean.AutoConsulItemType.forNumber(itemType);
            AutoConsultBean.AutoConsulAction actionType = AutoConsultBean.AutoConsulAction.forNumber(action);

            switch (type) {
                case ITEM_TEXT:
                    String content = itemData.getContent();
                    if (StringUtils2.isNotBlank(content)) {
                        addTextView(content, actionType, msg.getUrlDispatchModels(), msg.getMsgTag());
                    }
                    break;
                case ITEM_CARD:
                    addShopInfoCard(itemData, actionType, msg.getUrlDispatchModels());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Same steps as the announcement holder. When isMemberInfoLoadSuccess is true, the avatar
     * loads even for an empty member; when it is false, the avatar loads only if the member is not
     * empty.
     */
    @Override
    void doSelfMemberInfoRefresh(Message message, boolean isMemberInfoLoadSuccess) {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            $surgeonFlag.surgeon$dispatch("7", new Object[]{this, message, isMemberInfoLoadSuccess});
            return;
        }

        nickname.setText(Utils.subString(message.getSelfShowName(), MAX_NAME_LEN, true));
        if (message.canSelfShowName()) {
            nickname.setVisibility(View.VISIBLE);
        } else {
            nickname.setVisibility(View.GONE);
        }

        if (isMemberInfoLoadSuccess == true || !isEmptyMember(message)) {
            imageLoader.loadImage(message.getMemberInfo().avatar, avatar, avatarQuality, message.getMemberInfo().roleType.roleId());
        }
    }


}
