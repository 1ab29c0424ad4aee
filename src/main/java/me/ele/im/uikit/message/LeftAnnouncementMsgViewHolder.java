/*
 * Binds an announcement message into a left-side chat row: nickname and avatar, an optional icon,
 * a title, a card background colour, content text in which listed phrases become tappable links,
 * and an optional tap target for the whole card. create inflates the row, and the constructor
 * caches the child views and the card's original background. bindData then fills those same views
 * again for each message shown in the reused row, so visibility, background and listeners are set
 * in both branches rather than only when a value is present. Every tap is forwarded to msgCallback
 * with a map that may carry a "url" entry.
 */
package me.ele.im.uikit.message;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.ele.im.base.entity.MsgTargetUrl2;
import me.ele.im.base.utils.CollectionUtils;
import me.ele.im.location.DimensionUtils;
import me.ele.im.uikit.EIMImageLoaderAdapter;
import me.ele.im.uikit.internal.DebouncingOnClickListener;
import me.ele.im.uikit.message.model.AnnouncementMessage;
import me.ele.im.uikit.message.model.Message;

public class LeftAnnouncementMsgViewHolder extends BaseMessageViewHolder {
    /**
     * Optional surgeon hook. Each method below first asks InstrumentAPI whether the hook handles
     * that method's id. If it does, the call is delegated to the hook and the method's own body is
     * skipped.
     */
    private static transient ISurgeon $surgeonFlag;

    private static final String TAG = "LeftAnnouncementMsgVH";

    private ImageView avatar;
    private CardView cardView;
    private ImageView iconView;
    private TextView titleView, contentView;
    private TextView nickname;
    /**
     * The card background as inflated, captured once. A later message with no background string
     * can then restore it after an earlier message recoloured this reused card.
     */
    private ColorStateList defaultCardBackground;

    /**
     * Inflates with attachToRoot false so the list can attach the row itself, while parent still
     * supplies the layout params.
     */
    public static LeftAnnouncementMsgViewHolder create(ViewGroup parent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (LeftAnnouncementMsgViewHolder) surgeon.surgeon$dispatch("1", new Object[]{parent});
        }
        final View view = LayoutInflater.from(parent.getContext()).inflate(
                LayoutIds.im_view_message_announcement_left, parent, false);
        return new LeftAnnouncementMsgViewHolder(view);
    }

    private LeftAnnouncementMsgViewHolder(View view) {
        super(view);
        context = view.getContext();
        nickname = view.findViewById(ViewIds.nickname);
        avatar = view.findViewById(ViewIds.avatar);
        cardView = view.findViewById(ViewIds.card_view);
        iconView = view.findViewById(ViewIds.icon);
        titleView = view.findViewById(ViewIds.title);
        contentView = view.findViewById(ViewIds.content);
        defaultCardBackground = cardView.getCardBackgroundColor();
    }

    @Override
    void bindData(Message message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, message});
            return;
        }
        // A null or non-announcement message is ignored, and the views keep whatever the previous
        // bind set.
        if (message == null || !(message instanceof AnnouncementMessage)) {
            return;
        }
        final AnnouncementMessage msg = (AnnouncementMessage) message;
        // Runs with forceUpdate false, so the avatar is reloaded only when the member is not
        // empty. The inherited refreshMemberInfo follows.
        doSelfMemberInfoRefresh(message, false);
        refreshMemberInfo(message);

        // A new listener is attached on every bind and replaces the old one, so a tap always
        // refers to the message now shown.
        avatar.setOnClickListener(new DebouncingOnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void doClick(View v) {
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "1")) {
                    surgeon1.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                onAvatarAction(v.getContext(), message);
            }
        });
        // When defaultData is null, the icon, title, background and content all keep what the
        // previous bind left.
        final AnnouncementMessage.AnnouncementMsgData msgData = msg.defaultData;
        if (msgData != null) {
            String url = msgData.icon;
            if (TextUtils.isEmpty(url)) {
                iconView.setVisibility(View.GONE);
            } else {
                iconView.setVisibility(View.VISIBLE);
                // Converts 40 dp to pixels once and uses the value as both the width and the
                // height of the requested image.
                int dp40 = DimensionUtils.dpToPx(40.0F);
                imageLoader.loadImage(url, iconView,
                        new EIMImageLoaderAdapter.Quality(dp40, dp40),
                        msg.getMemberInfo().roleType.roleId());
            }
            if (TextUtils.isEmpty(msgData.title)) {
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(msgData.title);
            }
            String bgColor = msgData.background;
            if (!TextUtils.isEmpty(bgColor)) {
                // null means "not parsed". If parsing fails, the error is logged and the card keeps
                // its current background.
                Integer color = null;
                try {
                    color = Color.parseColor(bgColor);
                } catch (IllegalArgumentException e) {
                    Log.e(TAG, e.getMessage());
                }
                if (color != null) {
                    cardView.setCardBackgroundColor(color);
                }
            } else {
                // An empty or null background string restores the captured default, undoing any
                // colour a previous message applied.
                cardView.setCardBackgroundColor(defaultCardBackground);
            }
            String content = msgData.content;
            if (!TextUtils.isEmpty(content)) {
                final SpannableStringBuilder spanBuilder = new SpannableStringBuilder(content);
                List<AnnouncementMessage.TextClickItem> textClickItems = msg.textClickItemList;
                if (CollectionUtils.isNotEmpty(textClickItems)) {
                    for (final AnnouncementMessage.TextClickItem item : textClickItems) {
                        // Only the first occurrence of each item's phrase is linked, and an item
                        // whose phrase is absent gets -1 and is skipped. Example: content "Tap
                        // here for here" with item "here" gives start 4, so the span covers
                        // indices 4 to 8 only.
                        int start = content.indexOf(item.content);
                        if (start >= 0) {
                            spanBuilder.setSpan(new ClickableSpan() {
                                private static transient ISurgeon $surgeonFlag;

                                @Override
                                public void onClick(@NonNull View view) {
                                    ISurgeon surgeon1 = $surgeonFlag;
                                    if (InstrumentAPI.support(surgeon1, "1")) {
                                        surgeon1.surgeon$dispatch("1", new Object[]{this, view});
                                        return;
                                    }
                                    // Nothing happens without a callback. The map is built at tap
                                    // time, so the url is resolved from this item's targetUrlList
                                    // on each tap.
                                    if (msgCallback != null) {
                                        Log.i(TAG, "消息中的网页地址被点击");
                                        msgCallback.onMsgClick(view.getContext(), 18,
                                                new HashMap<String, String>() {
                                                    {
                                                        // Runs in the anonymous HashMap's initializer. The
                                                        // "url" key is left out entirely when no url
                                                        // resolves.
                                                        String url = Utils.getTargetUrl(item.targetUrlList);
                                                        if (!TextUtils.isEmpty(url)) {
                                                            put("url", url);
                                                        }
                                                    }
                                                });
                                    }
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    ISurgeon surgeon1 = $surgeonFlag;
                                    if (InstrumentAPI.support(surgeon1, "2")) {
                                        surgeon1.surgeon$dispatch("2", new Object[]{this, ds});
                                        return;
                                    }
                                    // Overrides ClickableSpan's default underline and link colour,
                                    // so links are drawn without underline in one fixed colour.
                                    ds.setUnderlineText(false);
                                    ds.setColor(Color.parseColor("#01BEFD"));
                                }
                            }, start, start + item.content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                    }
                    // LinkMovementMethod is what routes taps to the ClickableSpans. The
                    // transparent highlight hides the selection background it shows while a span
                    // is pressed.
                    contentView.setHighlightColor(Color.TRANSPARENT);
                    contentView.setMovementMethod(new LinkMovementMethod());
                }
                // When there are no click items, the text is set without any spans or movement
                // method change.
                contentView.setText(spanBuilder);
            } else {
                // Clears the text so a reused row does not keep the previous message's content.
                contentView.setText("");
            }
        }
        // Both listeners are cleared before they may be re-added. Otherwise a reused row whose new
        // message has no dispatch url would still open the previous message's target.
        cardView.setOnClickListener(null);
        contentView.setOnClickListener(null);
        List<MsgTargetUrl2> urlDispatchModels = msg.urlDispatchModels;
        if (CollectionUtils.isNotEmpty(urlDispatchModels)) {
            final String targetUrl2 = Utils.getDispatchTargetUrl(urlDispatchModels);
            if (!TextUtils.isEmpty(targetUrl2)) {
                // One map is built per bind and shared by the card and content listeners, so both
                // send the same url.
                final Map<String, String> params = new HashMap<>();
                params.put("url", targetUrl2);
                cardView.setOnClickListener(new View.OnClickListener() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onClick(View v) {
                        ISurgeon surgeon1 = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon1, "1")) {
                            surgeon1.surgeon$dispatch("1", new Object[]{this, v});
                            return;
                        }
                        if (msgCallback != null) {
                            Log.i(TAG, "整个消息被点击，跳转url:" + targetUrl2);
                            msgCallback.onMsgClick(v.getContext(), 18, params);
                        }
                    }
                });
                contentView.setOnClickListener(new View.OnClickListener() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onClick(View v) {
                        ISurgeon surgeon1 = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon1, "1")) {
                            surgeon1.surgeon$dispatch("1", new Object[]{this, v});
                            return;
                        }
                        // A text selection on the content view, as left by a tapped link span,
                        // makes the getters return something other than -1. Requiring both to be
                        // -1 keeps a link tap from also firing the whole-message url.
                        if (msgCallback != null
                                && contentView.getSelectionStart() == -1
                                && contentView.getSelectionEnd() == -1) {
                            Log.i(TAG, "整个消息被点击(内容视图被点击)，跳转url:" + targetUrl2);
                            msgCallback.onMsgClick(v.getContext(), 18, params);
                        }
                    }
                });
            }
        }
    }

    /**
     * Hides the nickname only when both names are empty. Unless isDealWithNickName handles the
     * text itself, the shown name is roleName plus "-" plus otherName, cut by Utils.subString to
     * MAX_NAME_LEN. For example, "Staff" and "Helper" give "Staff-Helper", while an empty role
     * name gives just "Helper" with no dash. The avatar loads on a forced refresh or when the
     * member is not empty.
     */
    @Override
    void doSelfMemberInfoRefresh(Message message, boolean forceUpdate) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, message, forceUpdate});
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
}
