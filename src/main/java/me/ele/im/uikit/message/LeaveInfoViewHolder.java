/*
 * Renders a leave-info chat card where the user can view, change and submit a phone number. create
 * inflates the card layout, and the constructor caches its child views. bindData hides every
 * section and then rebuilds each one from the LeaveInfoMessage, showing a section only when its
 * data is present. The phone number comes from the message, then from the raw message's remote
 * extras, then from the static temp map in MessageAdapter. It is kept in newestPhone, and the
 * submit click sends it through the EIMLeaveInfoPhone service looked up from the context. Submit
 * results appear in a short-lived popup, and the button's state follows the submitBtn JSON in the
 * remote extras.
 */
package me.ele.im.uikit.message;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonSyntaxException;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import java.util.HashMap;
import java.util.Map;

import me.ele.im.base.BrandColorManager;
import me.ele.im.base.log.EIMLogUtil;
import me.ele.im.base.message.EIMMessage;
import me.ele.im.base.ut.EIMUTManager;
import me.ele.im.base.utils.CollectionUtils;
import me.ele.im.base.utils.GsonUtils;
import me.ele.im.uikit.EIMImageLoaderAdapter;
import me.ele.im.uikit.EIMLeaveInfoPhone;
import me.ele.im.uikit.EIMLeaveInfoPhoneCallback;
import me.ele.im.uikit.message.callback.EIMMsgCallback;
import me.ele.im.uikit.message.model.LeaveInfoMessage;
import me.ele.im.uikit.message.model.Message;

/**
 * Per-binding state lives in rawMessage, leaveInfoMessage and newestPhone. The click listeners
 * read these fields when clicked instead of capturing them, so a recycled holder acts on the
 * message it was last bound to.
 */
public class LeaveInfoViewHolder extends BaseMessageViewHolder {
    private static final String TAG = "LeaveInfoViewHolder";

    /**
     * Set on each accepted bindData and used for the remote-extra lookups, the submit call and
     * tracking. bindData returns early, leaving it unchanged, when the message has no raw message.
     */
    private EIMMessage rawMessage;
    private LeaveInfoMessage leaveInfoMessage;
    /**
     * Number that a submit click sends. It is null until buildPhoneNumber shows the phone row, an
     * empty string when no phone is known, and otherwise the unmasked number. The modify callback
     * also updates it.
     */
    private String newestPhone;

    // 主标题区域
    private ViewGroup iconTitleContainer;
    private ImageView iconView;
    private TextView titleView;
    // 图片区域
    private ViewGroup activityPictureContainer;
    private ImageView activityPictureView;
    // 消息列表区域
    private LinearLayout activityListContainer;
    // 账号区域
    private TextView phoneNumShowView;
    private TextView phoneNumModifyView;
    // 提示区域
    private TextView tipView;
    // 提交区域
    private TextView submitView;
    // 分割线
    private View divideLineView;
    // 修改提示区域
    private ImageView modifyTipIconView;
    private TextView modifyTipTextView;

    /**
     * Image loaded into the success popup's icon.
     */
    private static final String HOOK_URL =
            "https://gw.alicdn.com/imgextra/i2/O1CN01cijEt21j3NqWncJz4_!!6000000004492-2-tps-120-120.png";


    /**
     * Private, so instances come only from create, which inflates the matching layout. Every id
     * looked up here is expected to exist in that layout.
     */
    private LeaveInfoViewHolder(View itemView) {
        super(itemView);
        iconTitleContainer = itemView.findViewById(ViewIds.icon_title_container);
        iconView = itemView.findViewById(ViewIds.icon);
        titleView = itemView.findViewById(ViewIds.title);

        activityPictureContainer = itemView.findViewById(ViewIds.activity_picture_container);
        activityPictureView = itemView.findViewById(ViewIds.activity_picture);

        activityListContainer = itemView.findViewById(ViewIds.activity_list_container);

        phoneNumShowView = itemView.findViewById(ViewIds.phone_number_show);
        phoneNumModifyView = itemView.findViewById(ViewIds.phone_number_modify);

        tipView = itemView.findViewById(ViewIds.tip);
        submitView = itemView.findViewById(ViewIds.submit);
        divideLineView = itemView.findViewById(ViewIds.divide_line);
        modifyTipIconView = itemView.findViewById(ViewIds.modify_tip_icon);
        modifyTipTextView = itemView.findViewById(ViewIds.modify_tip_text);
    }

    /**
     * attachToRoot is false, so parent only supplies layout params and the caller attaches the
     * returned view.
     */
    public static LeaveInfoViewHolder create(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.im_view_message_leave_info, parent, false);
        return new LeaveInfoViewHolder(itemView);
    }

    /**
     * Anything that is not a LeaveInfoMessage with a raw message is ignored, and the previous
     * binding's views stay as they were. Otherwise visibility is reset first so sections from an
     * earlier binding don't show, then sections are built top to bottom. buildPhoneNumber runs
     * before buildSubmitBtn, so newestPhone is ready before the submit button can be clicked.
     */
    @Override
    void bindData(Message message) {
        if (!(message instanceof LeaveInfoMessage) ||
                message.getRawMessage() == null) {
            return;
        }
        leaveInfoMessage = (LeaveInfoMessage) message;
        rawMessage = message.getRawMessage();

        resetViewsVisibility();
        // 主标题
        if (!TextUtils.isEmpty(leaveInfoMessage.titleIcon)) {
            iconTitleContainer.setVisibility(View.VISIBLE);
            iconView.setVisibility(View.VISIBLE);
            // The icon is requested at a 20dp square size.
            int iconWidth = me.ele.im.base.utils.Utils.dp2px(context, 20);
            EIMImageLoaderAdapter.Quality qualityIcon = new EIMImageLoaderAdapter.Quality(iconWidth, iconWidth);
            imageLoader.loadImage(leaveInfoMessage.titleIcon, iconView, qualityIcon, -1);
        }
        // The container is shown if either the icon or the title exists, so a title can appear
        // without an icon and the reverse.
        if (!TextUtils.isEmpty(leaveInfoMessage.mainTitle)) {
            iconTitleContainer.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.VISIBLE);
            // 默认字体：主题颜色
            int brandColor = BrandColorManager.getInstance().getParsedBrandColor();
            titleView.setTextColor(brandColor);
            titleView.setText(leaveInfoMessage.mainTitle);
        }
        // 图片
        buildActivityPictureView(leaveInfoMessage.activityPicData);
        // 列表
        buildActivityList(leaveInfoMessage.activityListData);
        // 手机号
        buildPhoneNumber(leaveInfoMessage.phoneInfo);
        // 文字
        if (!TextUtils.isEmpty(leaveInfoMessage.subTitle)) {
            tipView.setVisibility(View.VISIBLE);
            tipView.setText(leaveInfoMessage.subTitle);
        }
        // 提交按钮
        buildSubmitBtn(leaveInfoMessage.submitBtn);
        // 修改提示
        buildModifyTip(leaveInfoMessage.modifyTip);
    }

    /**
     * Left empty, so member-info refreshes don't change this card.
     */
    @Override
    void doSelfMemberInfoRefresh(Message message, boolean isGroupChatMessage) {

    }

    // 构建图片
    public void buildActivityPictureView(LeaveInfoMessage.ActivityPicData activityPicData) {
        if (activityPicData != null) {
            // 按照服务端给的宽高比渲染图片区域
            String widthHeightRatioStr = activityPicData.widthHeightRatio;
            double widthHeightRatio = -1;
            try {
                widthHeightRatio = Double.parseDouble(widthHeightRatioStr);
            } catch (Exception e) {
                EIMLogUtil.e(TAG, "widthHeightRatio parse error: " + e.getMessage());
            }
            if (widthHeightRatio != -1 && !TextUtils.isEmpty(activityPicData.picUrl)) {
                // 显示区域
                activityPictureContainer.setVisibility(View.VISIBLE);
                // 下一帧设置高度
                double finalWidthHeightRatio = widthHeightRatio;
                // Deferred with post so the container's width is read on a later pass, not during
                // binding. Height is width divided by the ratio: for example, a width of 900 px
                // with ratio "1.5" gives a height of 600 px.
                activityPictureContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        int width = activityPictureContainer.getWidth();
                        int height = (int) (width / finalWidthHeightRatio);
                        // 设置高度
                        ViewGroup.LayoutParams layoutParams = activityPictureContainer.getLayoutParams();
                        layoutParams.height = height;
                        activityPictureContainer.setLayoutParams(layoutParams);
                        // 设置图片
                        EIMImageLoaderAdapter.Quality qualityIcon = new EIMImageLoaderAdapter.Quality(width, height);
                        imageLoader.loadImage(activityPicData.picUrl, activityPictureView, qualityIcon, -1);
                        // 图片点击事件
                        final String targetUrl2 = Utils.getDispatchTargetUrl(activityPicData.urlDispatchModels);
                        if (!TextUtils.isEmpty(targetUrl2)) {
                            final Map<String, String> params = new HashMap<>();
                            params.put("url", targetUrl2);
                            activityPictureView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    EIMMsgCallback callback = msgCallback;
                                    if (callback != null) {
                                        // The click goes to the host callback with action code 19
                                        // and the url in params. Nothing happens when msgCallback
                                        // is null at click time.
                                        callback.onMsgClick(v.getContext(), 19, params);
                                    }
                                }
                            });
                        } else {
                            activityPictureView.setOnClickListener(null);
                        }
                    }
                });
            }
        }
    }

    // 构建列表栏
    public void buildActivityList(LeaveInfoMessage.ActivityListData activityListData) {
        // The list is rebuilt from scratch: old rows are removed first, then one inflated row is
        // added for each item that has an icon, a title or content.
        activityListContainer.removeAllViews();
        if (activityListData != null) {
            int bgColor = Color.WHITE;
            boolean hasShown = false;
            // A null or unparsable background leaves bgColor white.
            try {
                bgColor = Color.parseColor(activityListData.background);
            } catch (Exception e) {
                EIMLogUtil.e(TAG, "构建列表，解析背景色，error: " + e.getMessage());
            }
            // White, whether parsed or the default, is replaced by light grey #f5f5f5, so the list
            // never gets a pure white fill.
            if (bgColor == Color.WHITE) {
                bgColor = Color.parseColor("#f5f5f5");
            }
            // Assumes the layout gives the container a GradientDrawable background; only its fill
            // color changes, so its shape is kept.
            GradientDrawable backgroundDrawable = (GradientDrawable) activityListContainer.getBackground();
            backgroundDrawable.setColor(bgColor);
            activityListContainer.setBackground(backgroundDrawable);
            // 开始增加子项
            if (CollectionUtils.isNotEmpty(activityListData.list)) {
                // 没有图标、标题、内容的消息不认为是有效消息
                int listSize = activityListData.list.size();
                // listSize counts every item, including the ones skipped below. So the six-line
                // limit applies only when the raw list holds exactly one item.
                for (LeaveInfoMessage.ActivityListData.ListItem listItem : activityListData.list) {
                    View targetView = LayoutInflater.from(context).inflate(LayoutIds.im_item_leaveinfo_list_item, activityListContainer, false);
                    ImageView imageView = targetView.findViewById(ViewIds.icon);
                    TextView contentView = targetView.findViewById(ViewIds.content);
                    imageView.setVisibility(View.GONE);
                    contentView.setVisibility(View.GONE);
                    if (listSize == 1) {
                        // 只有一个子项的时候，最多显示6行
                        contentView.setMaxLines(6);
                        contentView.setEllipsize(TextUtils.TruncateAt.END);
                    }
                    boolean hasIcon = !TextUtils.isEmpty(listItem.icon);
                    boolean hasTitle = !TextUtils.isEmpty(listItem.title);
                    boolean hasContent = !TextUtils.isEmpty(listItem.content);
                    // An item with no icon, title or content adds no row and does not set
                    // hasShown.
                    if (!hasIcon && !hasTitle && !hasContent) {
                        continue;
                    }
                    // 开始填充
                    if (hasIcon) {
                        imageView.setVisibility(View.VISIBLE);
                        int iconWidth = me.ele.im.base.utils.Utils.dp2px(context, 18);
                        EIMImageLoaderAdapter.Quality qualityIcon = new EIMImageLoaderAdapter.Quality(iconWidth, iconWidth);
                        imageLoader.loadImage(listItem.icon, imageView, qualityIcon, -1);
                    }
                    if (hasTitle || hasContent) {
                        contentView.setVisibility(View.VISIBLE);
                        SpannableStringBuilder spannableString = new SpannableStringBuilder();
                        if (hasTitle) {
                            String subStr = listItem.title;
                            // Titles longer than five characters are cut to five plus "...". For
                            // example, "ABCDEFG" becomes "ABCDE...", followed by two spaces and
                            // then the content.
                            if (!TextUtils.isEmpty(subStr) && subStr.length() > 5) {
                                subStr = subStr.substring(0, 5) + "...";
                            }
                            spannableString.append(subStr);
                            spannableString.append("  ");
                            // Bold covers only the (possibly shortened) title, not the two spaces
                            // or the content.
                            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, subStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                        if (hasContent) {
                            spannableString.append(listItem.content);
                        }
                        contentView.setText(spannableString);
                    }
                    activityListContainer.addView(targetView);
                    hasShown = true;
                }

            }
            // The container appears only if at least one row was added, so a list of only empty
            // items stays hidden.
            if (hasShown) {
                activityListContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    // 构建手机号
    public void buildPhoneNumber(LeaveInfoMessage.PhoneInfo phoneInfo) {
        // newestPhone is reset first so a rebound holder never submits a previous message's
        // number. The row appears only when phoneInfo.visible and modifyBtnTitle.actionUrl both
        // resolve to non-null through Utils.getTargetObject and the button has a title.
        newestPhone = null;
        if (phoneInfo != null &&
                Utils.getTargetObject(phoneInfo.visible) != null &&
                phoneInfo.modifyBtnTitle != null &&
                !TextUtils.isEmpty(phoneInfo.modifyBtnTitle.title)) {
            LeaveInfoMessage.PhoneInfo.ModifyBtnTitle.ActionUrl actionUrlObj =
                    Utils.getTargetObject(phoneInfo.modifyBtnTitle.actionUrl);
            if (actionUrlObj != null) {
                phoneNumShowView.setVisibility(View.VISIBLE);
                phoneNumModifyView.setVisibility(View.VISIBLE);

                // 取之前的手机号，显示之前选择的手机号
                String realPhone = phoneInfo.phone;
                // 从消息体拿
                String remoteModifyPhone = rawMessage.getRemoteExt("modifyPhone", "");
                if (!TextUtils.isEmpty(remoteModifyPhone)) {
                    realPhone = remoteModifyPhone;
                }
                // 从临时缓存的map拿, messageid的hashcode是key
                String messageId = leaveInfoMessage.getId();
                // The map key is the hashCode of the message id, so getId is expected to be
                // non-null here.
                int messageIdKey = messageId.hashCode();
                String tempPhone = MessageAdapter.leaveInfoTempPhoneMap.get(messageIdKey);
                if (tempPhone != null) {
                    realPhone = tempPhone;
                }
                if (!TextUtils.isEmpty(realPhone)) {
                    // The masked text is only for display; newestPhone keeps the full number for
                    // submission.
                    phoneNumShowView.setText(makePhoneSecret(realPhone)); // 用*遮盖
                    newestPhone = realPhone;
                } else {
                    phoneNumShowView.setText("无手机号");
                    newestPhone = "";
                }

                // 默认字体：主题颜色
                int brandColor = BrandColorManager.getInstance().getParsedBrandColor();
                phoneNumModifyView.setTextColor(brandColor);
                phoneNumModifyView.setText(phoneInfo.modifyBtnTitle.title);
                // Assumes a GradientDrawable background; only its stroke is recolored, to a 0.5dp
                // brand-colored border.
                GradientDrawable modifyBgDrawable = (GradientDrawable) phoneNumModifyView.getBackground();
                modifyBgDrawable.setStroke(me.ele.im.base.utils.Utils.dp2px(context, 0.5f), BrandColorManager.getInstance().getParsedBrandColor());
                phoneNumModifyView.setBackground(modifyBgDrawable);

                // 点击事件
                EIMLeaveInfoPhone leaveInfoPhone = (EIMLeaveInfoPhone) context.getSystemService("me.ele.im.service.LEAVE_INFO_PHONE");
                if (leaveInfoPhone != null) {
                    phoneNumModifyView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EIMLeaveInfoPhone callback = leaveInfoPhone;
                            // Opens the host's modify flow with the message's card and industry
                            // types and both action urls. context is cast to Activity, so the
                            // holder must be bound with an Activity context.
                            callback.modifyPhone((Activity) context, leaveInfoMessage.cardsType, leaveInfoMessage.industryType, actionUrlObj.url1, actionUrlObj.url2, new EIMLeaveInfoPhoneCallback() {
                                @Override
                                public void onSuccess(String phone, String errMessage) {
                                    if (!TextUtils.isEmpty(phone)) {
                                        phoneNumShowView.setText(makePhoneSecret(phone)); // 用*遮盖
                                        newestPhone = phone;
                                    } else {
                                        phoneNumShowView.setText("无手机号");
                                        newestPhone = "";
                                    }
                                    // 保存
                                    String messageId = leaveInfoMessage.getId();
                                    int messageIdKey = messageId.hashCode();
                                    // The result is stored in the shared static map so the chosen
                                    // number survives rebinding and overrides the message's own
                                    // values in the lookup above.
                                    MessageAdapter.leaveInfoTempPhoneMap.put(messageIdKey, newestPhone);
                                }

                                // On failure the shown number and newestPhone stay unchanged.
                                @Override
                                public void onFail(int errorCode, String errorMessage, String errorData) {

                                }
                            });
                            // Tracked on every modify click, without waiting for the modify
                            // result.
                            UTTrackLeaveMessage(phoneNumShowView, "dx94299_1");
                        }
                    });
                } else {
                    phoneNumModifyView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EIMLogUtil.e(TAG, "点击手机修改按钮，EIMLeaveInfoPhone为空，封装层未提供回调");
                            Toast.makeText(v.getContext(), "系统出错了", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }
    }

    // 构建提交按钮
    public void buildSubmitBtn(LeaveInfoMessage.SubmitBtn submitBtn) {
        // The button shows only when submitBtn.visible resolves and the remote extra submitBtn
        // holds JSON with a non-empty title. Malformed JSON is printed and treated as absent. The
        // enable flag chooses between a clickable button and a disabled one showing the same
        // title.
        if (submitBtn != null &&
                Utils.getTargetObject(submitBtn.visible) != null) {
            // 取消息体透传的
            String submitBtnStr = rawMessage.getRemoteExt("submitBtn", "");
            LeaveInfoMessage.RemoteSubmitBtn remoteSubmitBtn = null;
            if (!TextUtils.isEmpty(submitBtnStr)) {
                try {
                    remoteSubmitBtn = GsonUtils.singleton().fromJson(submitBtnStr, LeaveInfoMessage.RemoteSubmitBtn.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            if (remoteSubmitBtn != null && !TextUtils.isEmpty(remoteSubmitBtn.title)) {
                submitView.setVisibility(View.VISIBLE);
                if (remoteSubmitBtn.enable) {
                    // 可点击提交按钮
                    submitViewEnable(remoteSubmitBtn.title);
                    // 拿url2
                    EIMLeaveInfoPhone leaveInfoPhone = (EIMLeaveInfoPhone) context.getSystemService("me.ele.im.service.LEAVE_INFO_PHONE");
                    String remoteUrl = Utils.getDispatchTargetUrl(submitBtn.actionUrl);
                    // Both the dispatch url and the host service are needed; if either is missing,
                    // clicks only log and toast.
                    if (!TextUtils.isEmpty(remoteUrl) && leaveInfoPhone != null) {
                        // 点击上传
                        final LeaveInfoMessage.RemoteSubmitBtn finalRemoteSubmitBtn = remoteSubmitBtn;
                        submitView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // newestPhone is read at click time, so a number changed after
                                // binding is the one sent. Null or empty numbers are rejected
                                // before the button changes state.
                                if (TextUtils.isEmpty(newestPhone)) {
                                    EIMLogUtil.e(TAG, "要提交的手机号为空");
                                    Toast.makeText(context, "要提交的手机号不能为空", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // Disabled before the request so repeated taps don't send again.
                                // Only the failure path re-enables it, through showResultDialog's
                                // delayed task; after success it stays disabled.
                                submitViewDisable("正在提交");
                                leaveInfoPhone.submitPhone(context, remoteUrl, newestPhone, leaveInfoMessage.cardsType,
                                        leaveInfoMessage.industryType,
                                        rawMessage.getConvId(),
                                        leaveInfoMessage.getId(), new EIMLeaveInfoPhoneCallback() {
                                            @Override
                                            public void onSuccess(String phone, String message) {
                                                // An empty server message falls back to a default
                                                // success text.
                                                String messageToShow = TextUtils.isEmpty(message) ? "手机号已发送" : message;
                                                showResultDialog(true, messageToShow, "");
                                                // 提交成功后上报点击
                                                UTTrackLeaveMessage(submitView, "dx94299_2");
                                            }

                                            @Override
                                            public void onFail(int code, String errorCode, String errorMessage) {
                                                EIMLogUtil.e(TAG, String.format("提交手机号失败, code:%s, errorCode:%s, errorMessage:%s", code, errorCode, errorMessage));
                                                String messageToShow = TextUtils.isEmpty(errorMessage) ? "发送失败，请稍后重试" : errorMessage;
                                                // The remote title is passed on so the re-enabled
                                                // button gets its original label back.
                                                showResultDialog(false, messageToShow, finalRemoteSubmitBtn.title);
                                            }
                                        });
                            }
                        });
                    } else {
                        submitView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                EIMLogUtil.e(TAG, "点击提交按钮，url为空或者EIMLeaveInfoPhone为空，封装层未提供回调");
                                Toast.makeText(v.getContext(), "系统出错了", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                } else {
                    // 已提交，不可点击
                    submitViewDisable(remoteSubmitBtn.title);
                }
            }
        }
    }

    /**
     * 手机号脱敏
     */
    public String makePhoneSecret(String origin) {
        // Masks a phone number while keeping its length. Lengths 0 to 3 are returned unchanged.
        // Lengths 4 to 7 keep the first three characters and replace the rest, so "12345" becomes
        // "123**". Longer inputs replace characters 3 to 6 with four stars, so "13812345678"
        // becomes "138****5678".
        String secretStr = origin;
        if (!TextUtils.isEmpty(origin)) {
            int originLen = origin.length();
            // 位数在4~7之间：保留前3位，其余用*替换
            if (originLen > 3 && originLen <= 7) {
                int shouldAppendSize = originLen - 3;
                StringBuilder stringBuilder = new StringBuilder(origin.substring(0, 3));
                while (shouldAppendSize-- > 0) {
                    stringBuilder.append("*");
                }
                secretStr = stringBuilder.toString();
            } else if (originLen > 7) {
                secretStr = origin.substring(0, 3) + "****" + origin.substring(7, originLen);
            }
        }
        return secretStr;
    }

    /**
     * 先隐藏所有视图
     */
    public void resetViewsVisibility() {
        // Every optional section starts GONE; each builder shows only what its data supports.
        iconTitleContainer.setVisibility(View.GONE);
        iconView.setVisibility(View.GONE);
        titleView.setVisibility(View.GONE);

        activityPictureContainer.setVisibility(View.GONE);

        activityListContainer.setVisibility(View.GONE);

        phoneNumShowView.setVisibility(View.GONE);
        phoneNumModifyView.setVisibility(View.GONE);

        tipView.setVisibility(View.GONE);
        submitView.setVisibility(View.GONE);
        divideLineView.setVisibility(View.GONE);
        modifyTipIconView.setVisibility(View.GONE);
        modifyTipTextView.setVisibility(View.GONE);
    }

    /**
     * 显示提交结果的弹窗
     */
    public void showResultDialog(boolean success, String message, String resumeText) {
        // Shows a full-screen popup that cannot be touched over the activity's content view and
        // removes it after 1500 ms. On failure, the same delayed task re-enables the submit button
        // with resumeText. context must be an Activity.
        View dialogView = LayoutInflater.from(context).inflate(LayoutIds.im_dialog_leaveinfo_submit_phone, null);
        ImageView dialogIcon = dialogView.findViewById(ViewIds.icon);
        TextView dialogContent = dialogView.findViewById(ViewIds.content);
        if (success) {
            // 显示
            dialogIcon.setVisibility(View.VISIBLE);
            int iconWidth = me.ele.im.base.utils.Utils.dp2px(context, 38);
            EIMImageLoaderAdapter.Quality qualityIcon = new EIMImageLoaderAdapter.Quality(iconWidth, iconWidth);
            imageLoader.loadImage(HOOK_URL, dialogIcon, qualityIcon, -1);
            dialogContent.setText(message);
        } else {
            // 错误
            dialogIcon.setVisibility(View.GONE);
            dialogContent.setText(message);
        }
        // -1 is MATCH_PARENT for both width and height, and false keeps the popup from taking
        // focus.
        final PopupWindow submitPhoneResultDialog = new PopupWindow(dialogView, -1, -1, false);
        submitPhoneResultDialog.setTouchable(false);
        submitPhoneResultDialog.setBackgroundDrawable(null);
        submitPhoneResultDialog.setOutsideTouchable(false);
        // The popup is not shown if the activity is finishing, but the delayed task still runs and
        // still restores the button on failure.
        if (!((Activity) context).isFinishing()) {
            submitPhoneResultDialog.showAtLocation((View) ((Activity) context).findViewById(android.R.id.content), Gravity.CENTER, 0, 0);
        }

        // Handler() binds to the looper of the thread that calls showResultDialog.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (submitPhoneResultDialog != null) {
                    submitPhoneResultDialog.dismiss();
                }
                // 对于错误的类型，还原提交按钮，这里使用服务端给的title
                if (!success) {
                    submitViewEnable(resumeText);
                }
            }
        }, 1500);
    }

    /**
     * Shows tip with the brand color at alpha 128 of 255 and turns off clicking, so the button
     * looks and acts disabled.
     */
    public void submitViewDisable(String tip) {
        // 设置文本，加个透明度
        submitView.setText(tip);
        submitView.setClickable(false);
        // Assumes the submit view's background is a GradientDrawable.
        GradientDrawable patternDrawable = (GradientDrawable) submitView.getBackground();
        int brandColor = BrandColorManager.getInstance().getParsedBrandColor();
        patternDrawable.setColor(brandColor);
        patternDrawable.setAlpha(128);
        submitView.setBackground(patternDrawable);
    }

    /**
     * The same brand fill at full alpha 255, with clicking turned back on.
     */
    public void submitViewEnable(String tip) {
        // 设置文本，没透明度
        submitView.setText(tip);
        submitView.setClickable(true);
        GradientDrawable patternDrawable = (GradientDrawable) submitView.getBackground();
        int brandColor = BrandColorManager.getInstance().getParsedBrandColor();
        patternDrawable.setColor(brandColor);
        patternDrawable.setAlpha(255);
        submitView.setBackground(patternDrawable);
    }

    // 构建修改提示
    public void buildModifyTip(LeaveInfoMessage.ModifyTip modifyTip) {
        // The tip shows only when modifyTip.visible resolves and the remote extra modifyTip holds
        // JSON with non-empty content. The divider line appears together with it.
        if (modifyTip != null &&
                Utils.getTargetObject(modifyTip.visible) != null) {
            // 从消息体拿
            String remoteModifyTipStr = rawMessage.getRemoteExt("modifyTip", "");
            if (!TextUtils.isEmpty(remoteModifyTipStr)) {
                LeaveInfoMessage.RemoteModifyTip remoteTip = null;
                try {
                    remoteTip = GsonUtils.singleton().fromJson(remoteModifyTipStr, LeaveInfoMessage.RemoteModifyTip.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (remoteTip != null && !TextUtils.isEmpty(remoteTip.content)) {
                    divideLineView.setVisibility(View.VISIBLE);
                    modifyTipTextView.setVisibility(View.VISIBLE);
                    modifyTipTextView.setText(remoteTip.content);
                    // 解析颜色，默认颜色：#000000
                    int fontColor = Color.WHITE;
                    try {
                        fontColor = Color.parseColor(remoteTip.color);
                    } catch (Exception e) {
                        EIMLogUtil.e(TAG, "用户是否提交的提示，解析颜色，error: " + e.getMessage());
                    }
                    if (fontColor != Color.WHITE) {
                        modifyTipTextView.setTextColor(fontColor);
                    } else {
                        modifyTipTextView.setTextColor(Color.parseColor("#000000"));
                    }
                    // 显示icon
                    if (!TextUtils.isEmpty(remoteTip.icon)) {
                        modifyTipIconView.setVisibility(View.VISIBLE);
                        int iconWidth = me.ele.im.base.utils.Utils.dp2px(context, 16);
                        EIMImageLoaderAdapter.Quality qualityIcon = new EIMImageLoaderAdapter.Quality(iconWidth, iconWidth);
                        imageLoader.loadImage(remoteTip.icon, modifyTipIconView, qualityIcon, -1);
                    }
                }
            }
        }
    }

    /**
     * Adds the message id and a fixed business-type value to the current tracking map, then
     * records a click under page IM. The click id has three dotted parts, the last being crId,
     * which the modify click and the successful submit set differently.
     */
    private void UTTrackLeaveMessage(View view, String crId) {
        Map<String, String> defaultTrackMap = EIMUTManager.getCurCidDataMap();
        if (rawMessage != null) {
            defaultTrackMap.put("limoo_message_id", rawMessage.getId());
            defaultTrackMap.put("limoo_biztype_ext", "到店");
        }
        EIMUTManager.getInstance().trackClickEvent(view, "IM", "Click_IM_Leave_Info_Message", String.format("%s.%s.%s", "bx24059", "cx94123", crId), defaultTrackMap);
    }
}
