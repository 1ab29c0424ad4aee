/*
 * Shows an announcement message on the right side of the chat as a card with an optional icon, an
 * optional title, a background colour taken from the message, and content text in which listed
 * phrases become clickable links. bindData first fills the sender's nickname and avatar, then
 * fills the card from the message's defaultData, and last attaches whole-message click handlers
 * when the message carries dispatch URLs. Link clicks and whole-message clicks both call
 * msgCallback.onMsgClick with the same code, 18, and a "url" entry in the parameter map. The
 * holder is reused across messages, so each bind of an announcement clears the card and content
 * click listeners before it sets them again.
 */
package me.ele.im.uikit.message;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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

public class RightAnnouncementMsgViewHolder extends BaseMessageViewHolder {

    private static final String TAG = "RightAnnouncementMsgVH";
    /**
     * Static hook checked at the top of each method: when InstrumentAPI.support accepts it for
     * that method's key, the arguments go to surgeon$dispatch and the body below does not run.
     */
    private static transient ISurgeon $surgeonFlag;
    private TextView nickname;
    private ImageView avatar;

    private CardView cardView;
    private ImageView iconView;
    private TextView titleView;
    private TextView contentView;
    /**
     * Card background as inflated, read once before any bind; it is restored whenever a message
     * has an empty background string, so a colour set for an earlier message does not stay on this
     * reused card.
     */
    private ColorStateList defaultCardBackground;


    /**
     * Inflates the right-hand announcement layout with attachToRoot false: parent only supplies
     * the layout params, and the caller adds the view later.
     */
    public static RightAnnouncementMsgViewHolder create(ViewGroup parent) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (RightAnnouncementMsgViewHolder) $surgeonFlag.surgeon$dispatch("1", new Object[]{parent});
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.im_view_message_announcement_right, parent, false);
        return new RightAnnouncementMsgViewHolder(view);
    }

    /**
     * Finds every child view once; the layout must contain the card_view id, because cardView is
     * used right away to read the default background.
     */
    private RightAnnouncementMsgViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();

        View layout = itemView;
        nickname = (TextView) layout.findViewById(ViewIds.nickname);
        avatar = (ImageView) layout.findViewById(ViewIds.avatar);
        cardView = layout.findViewById(ViewIds.card_view);
        iconView = layout.findViewById(ViewIds.icon);
        titleView = layout.findViewById(ViewIds.title);
        contentView = layout.findViewById(ViewIds.content);
        defaultCardBackground = cardView.getCardBackgroundColor();
    }

    @Override
    void bindData(Message baseMessage) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, baseMessage});
            return;
        }
        // Any message that is not an AnnouncementMessage is ignored, and the views keep what the
        // last bind set.
        if (baseMessage == null || !(baseMessage instanceof AnnouncementMessage)){
            return;
        }

        final Message message = baseMessage;
        AnnouncementMessage announcementMessage = (AnnouncementMessage) baseMessage;

        // Nickname and avatar are filled from the member info already present; forceRefresh is
        // false, so the avatar loads only when the member is not empty.
        doSelfMemberInfoRefresh(baseMessage, false);
        refreshMemberInfo(baseMessage);
        // The listener captures the final local message, so a tap acts on the message bound at
        // this moment.
        avatar.setOnClickListener(new DebouncingOnClickListener() {
            private static transient ISurgeon $surgeonFlag;
            @Override
            public void doClick(View v) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                onAvatarAction(v.getContext(), message);
            }
        });

        AnnouncementMessage.AnnouncementMsgData defaultData = announcementMessage.defaultData;
        // When defaultData is null, the icon, title, background and text are not touched.
        if (defaultData != null) {
            String iconUrl = defaultData.icon;
            if (TextUtils.isEmpty(iconUrl)) {
                //如果没有url，直接不显示
                iconView.setVisibility(View.GONE);
            } else {
                //如果有url，加载图标
                iconView.setVisibility(View.VISIBLE);
                // The icon is requested as a 40dp square converted to pixels and is tagged with
                // the sender's role id from the message's member info.
                final int iconSize = DimensionUtils.dpToPx(40.0F);
                EIMImageLoaderAdapter.Quality quality = new EIMImageLoaderAdapter.Quality(iconSize, iconSize);
                imageLoader.loadImage(iconUrl, iconView, quality, announcementMessage.getMemberInfo().roleType.roleId());
            }

            if (TextUtils.isEmpty(defaultData.title)) {
                //如果没有title，直接不显示
                titleView.setVisibility(View.GONE);
            } else {
                //如果有title，设置标题
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(defaultData.title);
            }

            String backgroundColorStr = defaultData.background;
            if (!TextUtils.isEmpty(backgroundColorStr)) {
                // null marks "not parsed". A bad colour string is only logged and the card keeps
                // its current background.
                Integer backgroundColor = null;
                try {
                    // Color.parseColor takes #RRGGBB or #AARRGGBB and a few colour names; for
                    // example, "#FF8800" gives 0xFFFF8800. Any other string throws
                    // IllegalArgumentException, which is caught below.
                    backgroundColor = Color.parseColor(backgroundColorStr);
                } catch (IllegalArgumentException ex) {
                    Log.e(TAG, ex.getMessage());
                }
                if (backgroundColor != null) {
                    cardView.setCardBackgroundColor(backgroundColor);
                }
            } else {
                // An empty background string puts back the card's inflated default.
                cardView.setCardBackgroundColor(defaultCardBackground);
            }

            String content = defaultData.content;
            if (!TextUtils.isEmpty(content)) {
                // Each TextClickItem marks only the first place its text occurs in content.
                // indexOf returns -1 when the text is absent, and that item is then skipped.
                // Example: content "See rules here" with the item "rules" gives a span from 4 to
                // 9.
                SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(content);
                List<AnnouncementMessage.TextClickItem> textClickUrlList = announcementMessage.textClickItemList;
                if (CollectionUtils.isNotEmpty(textClickUrlList)) {
                    for (final AnnouncementMessage.TextClickItem item : textClickUrlList) {
                        int start = content.indexOf(item.content);
                        if (start >= 0) {
                            ClickableSpan clickableSpan = new ClickableSpan() {
                                private static transient ISurgeon $surgeonFlag;
                                @Override
                                public void onClick(@NonNull View widget) {
                                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this, widget});
                                        return;
                                    }
                                    if (msgCallback != null) {
                                        Log.i(TAG, "消息中的网页地址被点击");
                                        // The map is built at click time. It holds "url" only when
                                        // Utils.getTargetUrl finds a non-empty URL in the item's
                                        // list; otherwise the callback still gets an empty map.
                                        msgCallback.onMsgClick(widget.getContext(), 18, new HashMap<String, String>() {
                                            {
                                                String targetUrl = Utils.getTargetUrl(item.targetUrlList);
                                                if (!TextUtils.isEmpty(targetUrl)) {
                                                    put("url", targetUrl);
                                                }
                                            }
                                        });
                                    }
                                }
                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    if (InstrumentAPI.support($surgeonFlag, "2")) {
                                        $surgeonFlag.surgeon$dispatch("2", new Object[]{this, ds});
                                        return;
                                    }
                                    // Link text is drawn in a fixed colour without an underline,
                                    // replacing the TextView's default link style.
                                    ds.setUnderlineText(false);
                                    ds.setColor(Color.parseColor("#01BEFD"));
                                }
                            };
                            // INCLUSIVE_EXCLUSIVE lets text inserted at the span's start join the
                            // span but not text inserted at its end; the builder is not edited
                            // after this, so the flag only fixes the range.
                            spannableBuilder.setSpan(clickableSpan, start, start + item.content.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                    }
                    //设置高亮色为透明
                    contentView.setHighlightColor(Color.TRANSPARENT);
                    //contentView一定要设置，否则点击效果失效
                    contentView.setMovementMethod(new LinkMovementMethod());
                }
                // The builder is set even when no span was added, so plain content still shows.
                contentView.setText(spannableBuilder);
            } else {
                // Empty content clears the text, so the content of a previous message never shows
                // on this reused view.
                contentView.setText("");
            }
        }

        // Old listeners are removed first, so a message without a usable dispatch URL gets no
        // whole-message click at all.
        cardView.setOnClickListener(null);
        contentView.setOnClickListener(null);
        List<MsgTargetUrl2> urlDispatchList = announcementMessage.urlDispatchModels;
        if (CollectionUtils.isNotEmpty(urlDispatchList)) {
            // Utils.getDispatchTargetUrl picks one URL from the list; an empty result leaves both
            // views without listeners.
            final String targetUrl = Utils.getDispatchTargetUrl(urlDispatchList);
            if (!TextUtils.isEmpty(targetUrl)) {
                // One map is shared by the card and content listeners, so both send the same URL.
                final Map<String, String> params = new HashMap<>();
                params.put("url", targetUrl);
                cardView.setOnClickListener(new View.OnClickListener() {
                    private static transient ISurgeon $surgeonFlag;
                    @Override
                    public void onClick(View v) {
                        if (InstrumentAPI.support($surgeonFlag, "1")) {
                            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
                            return;
                        }
                        if (msgCallback != null) {
                            Log.i(TAG, "整个消息被点击，跳转url:" + targetUrl);
                            msgCallback.onMsgClick(v.getContext(), 18, params);
                        }
                    }
                });

                contentView.setOnClickListener(new View.OnClickListener() {
                    private static transient ISurgeon $surgeonFlag;
                    @Override
                    public void onClick(View v) {
                        if (InstrumentAPI.support($surgeonFlag, "1")) {
                            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
                            return;
                        }
                        // Selection start and end are both -1 only when the text has no selection.
                        // LinkMovementMethod selects a link's range while it is pressed, so a tap
                        // on a link is left to its ClickableSpan and does not also fire this jump.
                        if (msgCallback != null && contentView.getSelectionStart() == -1 && contentView.getSelectionEnd() == -1) {
                            Log.i(TAG, "整个消息被点击(内容视图被点击)，跳转url:" + targetUrl);
                            msgCallback.onMsgClick(v.getContext(), 18, params);
                        }
                    }
                });
            }
        }
    }

    /**
     * The name is cut by Utils.subString to MAX_NAME_LEN and shown only when canSelfShowName
     * allows it. The avatar reloads when forceRefresh is true or the member is not empty; in any
     * other case the image already in the view stays.
     */
    @Override
    void doSelfMemberInfoRefresh(Message message, boolean forceRefresh) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this, message, forceRefresh});
            return;
        }

        this.nickname.setText(Utils.subString(message.getSelfShowName(), MAX_NAME_LEN, true));
        if (message.canSelfShowName()) {
            this.nickname.setVisibility(View.VISIBLE);
        } else {
            this.nickname.setVisibility(View.GONE);
        }

        if (forceRefresh == true || !isEmptyMember(message)) {
            imageLoader.loadImage(message.getMemberInfo().avatar, this.avatar, avatarQuality, message.getMemberInfo().roleType.roleId());
        }
    }



}
