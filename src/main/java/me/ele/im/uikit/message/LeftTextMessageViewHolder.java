/*
 * Renders an incoming plain or @-mention text message and handles taps on it. bindData can convert
 * emoticon codes, colors each @mention in the brand color for a StructAtMessage, then fills the
 * nickname, avatar and send status. Touches on the text view go to a single GestureDetectorCompat,
 * whose double-tap listener is replaced on every bind. A confirmed single tap then logs a tracking
 * event and passes the content of the currently bound message to msgCallback.
 */
package me.ele.im.uikit.message;

import android.annotation.SuppressLint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.resources.ViewIds;
import app.resources.LayoutIds;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.ele.im.base.AppName.AppNameTypeManager;
import me.ele.im.base.BrandColorManager;
import me.ele.im.base.emoji.EmojiMananger;
import me.ele.im.base.emoji.EmoticonConverter;
import me.ele.im.base.industry.IndustryTypeManager;
import me.ele.im.base.message.EIMMessage;
import me.ele.im.base.ut.EIMUTManager;
import me.ele.im.base.utils.LimooSwitchManager;
import me.ele.im.uikit.EIMManager;
import me.ele.im.uikit.internal.DebouncingOnClickListener;
import me.ele.im.uikit.message.callback.EIMMsgCallback;
import me.ele.im.uikit.message.model.Message;
import me.ele.im.uikit.message.model.StructAtMessage;
import me.ele.im.uikit.message.model.TextMessage;
import androidx.core.view.GestureDetectorCompat;
import me.ele.im.uikit.text.TextPanelController;


public class LeftTextMessageViewHolder extends MessageStatusViewHolder {
    private final ImageView avatar;
    private final TextView textView;
    private final TextView nickname;

    /**
     * Matches an @ followed by one or more non-@ characters up to
     * TextPanelController.TEXT_END_FLAG, so the end flag falls inside the highlighted range.
     */
    private static final Pattern atPattern = Pattern.compile("@[^@]+" + TextPanelController.TEXT_END_FLAG);
    /**
     * Created once per holder; bindData swaps in a new double-tap listener on each rebind, so taps
     * report the message the row currently shows.
     */
    GestureDetectorCompat detector;

    public static LeftTextMessageViewHolder create(ViewGroup parent) {
        View containerView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.im_view_message_text_left, parent, false);
        return new LeftTextMessageViewHolder(containerView);
    }

    private LeftTextMessageViewHolder(View itemView) {
        super(itemView);
        avatar = itemView.findViewById(ViewIds.avatar);
        textView = itemView.findViewById(ViewIds.text);
        nickname = itemView.findViewById(ViewIds.nickname);
        detector = new GestureDetectorCompat(itemView.getContext(), new GestureDetector.SimpleOnGestureListener());
    }

    /**
     * Sends a click tracking event for this text message, and returns silently when the view,
     * message or raw message is missing or the text is empty. The Type field comes from
     * EmoticonConverter's classification of the text.
     */
    public void UTClickTextMessage(View view, Message message, CharSequence cs) {

        if (view == null || message == null || TextUtils.isEmpty(cs)) {
            return;
        }
        final EIMMessage rawMessage = message.getRawMessage();
        if (rawMessage == null) {
            return;
        }
        final String type = EmoticonConverter.getTextEmojiType(cs);

        EIMUTManager.getInstance()
                .trackClickEvent(view, "IM", "Click_IM_wordmessage",
                        String.format("%s.%s.%s",
                                "bx24059", "cx81691", "dx75979"),
                        new HashMap<String, String>() {
                            {
                                put("limoo_session_id", rawMessage.getConvId());
                                put("app_name", AppNameTypeManager.getInstance().getCurrentType().name);
                                put("lbehavor_biztype", IndustryTypeManager.getInstance().getCurrentType().name);
                                put("limoo_role_type", EIMManager.getCurrentRole());
                                put("limoo_message_id", message.getId());
                                put("limoo_biztype_ext", "");
                                put("dduid", EIMManager.getCurrentUserId());
                                put("Type", type);
                            }
                        });
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    void bindData(final Message message) {
        // Precondition: message is a TextMessage or a StructAtMessage; any other type fails the
        // cast with ClassCastException.
        TextMessage textMessage;
        if (message instanceof StructAtMessage) {
            textMessage = (StructAtMessage) message;
        } else {
            textMessage = (TextMessage) message;
        }

        CharSequence result = textMessage.getContent();
        // Emoticon conversion runs only when the Emoji_switch value is on; otherwise the raw
        // content is shown.
        if(LimooSwitchManager.getInstance().getSwitchValue("Emoji_switch")) {
            result = EmojiMananger.INT().emoticonConvert(context, textMessage.getContent());
        }

        // highlight At message
        if (message instanceof StructAtMessage) {
            int color = BrandColorManager.getInstance().getParsedBrandColor();
            // Spans go on a builder copied from result, so highlighting works on either the raw or
            // the emoticon-converted text; each match gets its own span.
            SpannableStringBuilder b = new SpannableStringBuilder(result);
            Matcher matcher = atPattern.matcher(result);
            while (matcher.find()) {
                b.setSpan(new ForegroundColorSpan(color), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            result = b;
        }

        textView.setText(result);

        // Passing self=false means the avatar is skipped while the sender's member info is empty.
        doSelfMemberInfoRefresh(message, false);
        refreshMemberInfo(message);

        avatar.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                onAvatarAction(view.getContext(), textMessage);
            }
        });

        detector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
            @Override
            public boolean onDoubleTap(MotionEvent event) {
                return false;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return false;
            }

            // Fires only once the detector has ruled out a double tap. The tap is tracked even
            // when no msgCallback is set, and returning false leaves the event unconsumed.
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                UTClickTextMessage(textView, message, textMessage.getContent());
                EIMMsgCallback callback = msgCallback;
                if (callback == null) {
                    return false;
                }
                // The callback receives the unconverted content under the key content, with 0 as
                // the second argument.
                callback.onMsgClick(itemView.getContext(), 0, new HashMap<String, String>(){
                    private static final long serialVersionUID = 5578446037749035853L;

                    {
                        put("content", textMessage.getContent());
                    }
                });
                return false;
            }
        });

        // Every touch goes to the detector, but returning false lets the text view go on handling
        // the event itself.
        textView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                detector.onTouchEvent(event);
                return false;
            }
        });
        refreshStatus(message);
    }

    /**
     * Hides the nickname when both names are empty. Otherwise, unless isDealWithNickName set it,
     * shows role-name joined with a dash and truncated to MAX_NAME_LEN. The avatar is set unless
     * this is another sender with empty member info.
     */
    @Override
    void doSelfMemberInfoRefresh(Message message, boolean self) {
        if (TextUtils.isEmpty(message.getShowRoleName()) && TextUtils.isEmpty(message.getOtherShowName())) {
            nickname.setVisibility(View.GONE);
        } else {
            nickname.setVisibility(View.VISIBLE);
        }

        if (!isDealWithNickName(message, nickname)) {
            String nicknameStr = message.getShowRoleName() +
                    (TextUtils.isEmpty(message.getShowRoleName()) ? "" : "-")
                    + message.getOtherShowName();

            nicknameStr = Utils.subString(nicknameStr, MAX_NAME_LEN, true);
            nickname.setText(nicknameStr);
        }

        if (!self && isEmptyMember(message)) {
            return;
        }
        setAvatar(message,avatar);
    }

    @Override
    protected View getMainView() {
        return textView;
    }

}
