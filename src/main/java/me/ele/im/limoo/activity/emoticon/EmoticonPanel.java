/*
 * Hosts the emoji picker: a bordered panel with a full emoji grid, a recent grid with its label, a
 * delete button, and separate loading and error layouts. showEmojiView, showLoadingView and
 * showErrorView each switch the panel to one of these three states. setData supplies both lists
 * and always installs a new adapter for the full grid. refreshRecently alone reuses the recent
 * adapter once it exists. Emoji taps go through EmoticonAdapter to the OnEmoticonListener and are
 * also sent as tracked click events. attachToParent and detachFromParent move the panel between
 * containers at a fixed 240 dp height.
 */
package me.ele.im.limoo.activity.emoticon;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.resources.ColorIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import java.util.List;
import java.util.Map;

import me.ele.im.base.emoji.ChatEmoji;
import me.ele.im.base.emoji.EmojiMananger;
import me.ele.im.base.emoji.EmoticonConverter;
import me.ele.im.base.emoji.network.EmojiLoader;
import me.ele.im.base.ut.EIMUTManager;
import me.ele.im.limoo.utils.KeyboardHelper;
import me.ele.im.uikit.AppUtils;
import me.ele.im.uikit.EIMImageLoaderAdapter;
import me.ele.im.uikit.drawable.BorderDrawable;
import me.ele.im.uikit.internal.Utils;

/**
 * 表情面板
 */
public class EmoticonPanel extends FrameLayout implements View.OnClickListener {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Panel height in dp; attachToParent converts it to pixels for the layout params and also
     * stores the pixel value in KeyboardHelper.
     */
    public static final int dpHeight = 240;

    /**
     * Set through setOnEmoticonListener; the delete button's onClick and every emoji cell's click
     * listener call it directly.
     */
    private OnEmoticonListener onEmoticonListener;

    private View ivDelete;
    private RecyclerView emoticonList;
    private RecyclerView emoticonRecentlyList;
    private TextView tvRecently;
    /**
     * Created on the first non-empty recent list and reused after that, so later refreshes only
     * swap its data.
     */
    private EmoticonAdapter emoticonRecentAdapter;

    private ImageView mLogoImageView;
    /**
     * Looked up in init through getSystemService under a custom service name; both image loads
     * check it for null before use.
     */
    private EIMImageLoaderAdapter imageLoader;

    private View mReLoadBtn;
    private View mEmojiView;
    private View mErrorView;
    private ImageView mErrorTipView;
    private View mLoadingView;
    private View mEmojiBottomView;

    public EmoticonPanel(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EmoticonPanel(@NonNull Context context) {
        this(context, null);
    }


    /**
     * Loads the current emoji cover into the logo view at 100 x 100 quality. It does nothing when
     * the loader or logo view is null or the cover string is empty.
     */
    private void refreshLogo() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this});
            return;
        }
        if (imageLoader != null && mLogoImageView != null) {
            String curIcon = EmojiMananger.INT().getEmojiCover();

            if (TextUtils.isEmpty(curIcon)) {
                return;
            }

            EIMImageLoaderAdapter.Quality quality = new EIMImageLoaderAdapter.Quality(100, 100);

            imageLoader.loadImage(curIcon, mLogoImageView, quality, 0);
        }
    }

    /**
     * Converts 240 dp to pixels (at a density of 3.0 that gives 720 px) and records that height in
     * KeyboardHelper. It then moves the panel out of any current parent and into the given one at
     * full width. The removal comes first because a view that still has a parent cannot be added
     * to another.
     */
    public void attachToParent(FrameLayout parent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, parent});
            return;
        }
        int minHeightPx = Utils.dp2px(getContext(), dpHeight);
        KeyboardHelper.emoticonPanelHeight = minHeightPx;
        ViewGroup oldParent = (ViewGroup) getParent();
        try {
            if (oldParent != null) {
                oldParent.removeView(this);
            }

            parent.addView(this,
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, minHeightPx));
        } catch (Exception e) {
            // Any exception from the removal or the add is printed and swallowed, so the panel
            // stays wherever the failed step left it.
            e.printStackTrace();
        }
    }

    /**
     * Removes the panel from its parent if it has one; calling it while already detached does
     * nothing.
     */
    public void detachFromParent() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this});
            return;
        }
        ViewGroup oldParent = (ViewGroup) getParent();
        if (oldParent != null) {
            oldParent.removeView(this);
        }
    }

    @SuppressLint("WrongConstant")
    public void init(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, context});
            return;
        }
        int bgcolor;
        int bordercolor;

        // Colours are read through the application context from AppUtils, not the context passed
        // in.
        bgcolor = AppUtils.getContext().getResources().getColor(ColorIds.im_color_ui_page_bg);
        bordercolor = AppUtils.getContext().getResources().getColor(ColorIds.im_color_ui_divided_line);

        BorderDrawable bg = new BorderDrawable(0, bordercolor, bgcolor);
        ViewCompat.setBackground(this, bg);

        View.inflate(context, LayoutIds.im_panel_emoticon, this);

        ivDelete = findViewById(ViewIds.iv_delete);
        ivDelete.setOnClickListener(this);

        emoticonList = findViewById(ViewIds.emoticon_list);
        emoticonRecentlyList = findViewById(ViewIds.emoticon_recently_list);
        tvRecently = findViewById(ViewIds.tv_recently);
        GridLayoutManager emoticonLayoutManager = new GridLayoutManager(context, 7, GridLayoutManager.VERTICAL,
                false);
        GridLayoutManager emoticonRecentlyLayoutManager = new GridLayoutManager(context, 7,
                GridLayoutManager.VERTICAL, false);

        emoticonList.setLayoutManager(emoticonLayoutManager);
        emoticonRecentlyList.setLayoutManager(emoticonRecentlyLayoutManager);

        mLogoImageView = findViewById(ViewIds.iv_default_icon);
        imageLoader = (EIMImageLoaderAdapter) context.getSystemService("me.ele.im.service.IMAGE_LOADER");

        mEmojiView = findViewById(ViewIds.icon_content_layout);
        mEmojiBottomView = findViewById(ViewIds.emoji_bottom_bar);
        mErrorView = findViewById(ViewIds.error_layout);
        mErrorTipView = findViewById(ViewIds.im_error_tip);
        mReLoadBtn = findViewById(ViewIds.btn_reload_emoji);
        // Retry switches to the loading state before asking EmojiLoader for a new load, so the
        // error layout is replaced at once.
        mReLoadBtn.setOnClickListener(new OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View v) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                showLoadingView();
                EmojiLoader.INT().load();
            }

        });
        mLoadingView = findViewById(ViewIds.loading_layout);
    }

    @Override
    public void onClick(View v) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, v});
            return;
        }
        // Only the delete button is registered with this listener, so clicks with any other id are
        // ignored.
        if (v.getId() == ViewIds.iv_delete) {
            onEmoticonListener.onDeleteEmoticon();
        }
    }

    /**
     * A null or empty list hides both the recent label and the recent grid. Otherwise both become
     * visible. The first such list creates the adapter tagged "最近"; later lists replace its data
     * and trigger a full notifyDataSetChanged rebind.
     */
    public void refreshRecently(List<ChatEmoji> chatEmojis) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, chatEmojis});
            return;
        }
        if (chatEmojis == null || chatEmojis.isEmpty()) {
            tvRecently.setVisibility(View.GONE);
            emoticonRecentlyList.setVisibility(View.GONE);
        } else {
            tvRecently.setVisibility(View.VISIBLE);
            emoticonRecentlyList.setVisibility(View.VISIBLE);
            if (emoticonRecentAdapter == null) {
                emoticonRecentAdapter = new EmoticonAdapter(getContext(), chatEmojis, "最近");
                emoticonRecentlyList.setAdapter(emoticonRecentAdapter);
            } else {
                emoticonRecentAdapter.setData(chatEmojis);
                emoticonRecentAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Each call builds a fresh adapter for the full list tagged "全部", which drops the old bound
     * cells. It then updates the recent grid and reloads the cover logo.
     */
    public void setData(List<ChatEmoji> chatEmojis, List<ChatEmoji> chatRecentlyEmojis) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, chatEmojis, chatRecentlyEmojis});
            return;
        }
        emoticonList.setAdapter(new EmoticonAdapter(getContext(), chatEmojis, "全部"));

        refreshRecently(chatRecentlyEmojis);

        refreshLogo();
    }

    /**
     * Makes the emoji content and its bottom bar visible and hides the error and loading layouts.
     */
    public void showEmojiView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this});
            return;
        }
        mEmojiView.setVisibility(VISIBLE);
        mEmojiBottomView.setVisibility(VISIBLE);
        mErrorView.setVisibility(GONE);
        mLoadingView.setVisibility(GONE);
    }

    /**
     * Hides the content, bottom bar and loading layout, then shows the error layout and loads its
     * picture.
     */
    public void showErrorView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        mEmojiView.setVisibility(GONE);
        mEmojiBottomView.setVisibility(GONE);
        mLoadingView.setVisibility(GONE);

        mErrorView.setVisibility(VISIBLE);
        // The error image is requested at 360 x 280. Like refreshLogo, this path loads no image
        // when imageLoader is null.
        EIMImageLoaderAdapter.Quality quality = new EIMImageLoaderAdapter.Quality(360, 280);

        if (imageLoader != null) {
            imageLoader.loadImage(
                    "https://img.alicdn.com/imgextra/i1/O1CN01bYd8SC1DGbZaotUCy_!!6000000000189-2-tps-360-288.png",
                    mErrorTipView, quality, 0);
        }
    }

    /**
     * Hides content, bottom bar and error layout and shows only the loading layout; the retry
     * button calls this before starting a load.
     */
    public void showLoadingView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this});
            return;
        }
        mEmojiView.setVisibility(GONE);
        mEmojiBottomView.setVisibility(GONE);
        mErrorView.setVisibility(GONE);
        mLoadingView.setVisibility(VISIBLE);
    }

    public void setOnEmoticonListener(OnEmoticonListener onEmoticonListener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            surgeon.surgeon$dispatch("11", new Object[]{this, onEmoticonListener});
            return;
        }
        this.onEmoticonListener = onEmoticonListener;
    }

    /**
     * The selected state is the inverse of the drawer flag: an open drawer (true) leaves the
     * delete button unselected, and a closed one selects it.
     */
    public void updateButtonBg(boolean isEmoticonPanelDrawerOpen) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this, isEmoticonPanelDrawerOpen});
            return;
        }
        ivDelete.setSelected(!isEmoticonPanelDrawerOpen);
    }

    /**
     * Callbacks from the panel to its host: selection passes the tapped emoji, and delete passes
     * nothing.
     */
    public interface OnEmoticonListener {

        /**
         * 选择表情
         *
         * @param chatEmoji
         */
        void onSelectEmoticon(ChatEmoji chatEmoji);

        /**
         * 删除表情
         */
        void onDeleteEmoticon();

        /**
         * 发送表情
         */
        void onSendEmoticon();
    }

    /**
     * Serves one emoji grid. mType labels which grid a tap came from in the tracking event.
     * chatEmojis may be null, which counts as zero items.
     */
    public class EmoticonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static transient ISurgeon $surgeonFlag;

        private Context mContext;

        private String mType;

        private List<ChatEmoji> chatEmojis;

        /**
         * Leaves the list null, so this adapter reports zero items until setData is called.
         */
        public EmoticonAdapter(Context context) {
            this.mContext = context;
        }

        public EmoticonAdapter(Context context, List<ChatEmoji> list, String type) {
            this.mContext = context;
            this.chatEmojis = list;
            this.mType = type;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                return (RecyclerView.ViewHolder) surgeon.surgeon$dispatch("3", new Object[]{this, parent, viewType});
            }
            return EmoticonItemViewHolder.create(parent);
        }

        /**
         * Reports an emoji tap with the grid label, the emoji index as a string and the emoji name
         * added to the current conversation's tracking map. A null emoji or view, an empty name,
         * or an index of -1 sends nothing.
         */
        private void UTClickEmoticon(View view, ChatEmoji chatEmoji, String bizext) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "5")) {
                surgeon.surgeon$dispatch("5", new Object[]{this, view, chatEmoji, bizext});
                return;
            }
            if (chatEmoji == null || view == null || TextUtils.isEmpty(chatEmoji.emojiName)
                    || -1 == chatEmoji.index) {

            } else {
                Map map = EIMUTManager.getCurCidDataMap();
                map.put("limoo_biztype_ext", bizext);
                map.put("limoo_emoji_id", "" + chatEmoji.index);
                map.put("limoo_emoji_name", chatEmoji.emojiName);
                EIMUTManager.getInstance()
                        .trackClickEvent(view, "IM",
                                "Click_IM_emojiboard",
                                String.format("%s.%s.%s", "bx24059", "cx89267", "dx88483"),
                                map);
            }
        }

        private ChatEmoji getChatEmoji(int position) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                return (ChatEmoji) surgeon.surgeon$dispatch("2", new Object[]{this, position});
            }
            // A null list or a position at or past the end yields null, and onBindViewHolder then
            // leaves the cell untouched.
            return chatEmojis != null && position < chatEmojis.size() ? chatEmojis.get(position) : null;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "4")) {
                surgeon.surgeon$dispatch("4", new Object[]{this, viewHolder, position});
                return;
            }

            // The emoji is final so the click listener created below captures it. Binding a
            // recycled cell installs a new listener, so a tap reports the emoji currently bound
            // there.
            final ChatEmoji emoji = getChatEmoji(position);
            if (emoji == null) {
                return;
            }
            // The bitmap is looked up by icon name; when none is found the image view is not
            // changed.
            Bitmap bm = EmoticonConverter.getBotMapInfo(emoji.iconName);
            if (bm != null) {
                ((EmoticonItemViewHolder) viewHolder).iv_emoticon.setImageBitmap(bm);
            }
            ((EmoticonItemViewHolder) viewHolder).iv_emoticon.setOnClickListener(new OnClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onClick(View view) {
                    ISurgeon clickSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(clickSurgeon, "1")) {
                        clickSurgeon.surgeon$dispatch("1", new Object[]{this, view});
                        return;
                    }
                    // The listener is notified before the tap is tracked, with the adapter's own
                    // grid label as the tracking type.
                    onEmoticonListener.onSelectEmoticon(emoji);
                    UTClickEmoticon(view, emoji, mType);
                }

            });
        }

        @Override
        public int getItemCount() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "6")) {
                return (Integer) surgeon.surgeon$dispatch("6", new Object[]{this});
            }
            // Counts the current list; a null list gives 0, so an adapter built without data shows
            // an empty grid.
            return chatEmojis == null ? 0 : chatEmojis.size();
        }

        /**
         * Only swaps the list reference; callers must notify the adapter afterwards, as
         * refreshRecently does.
         */
        public void setData(List<ChatEmoji> emojis) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, emojis});
                return;
            }
            chatEmojis = emojis;
        }

    }

    public static class EmoticonItemViewHolder extends RecyclerView.ViewHolder {
        private static transient ISurgeon $surgeonFlag;

        private final ImageView iv_emoticon;

        EmoticonItemViewHolder(View itemView) {
            super(itemView);
            // The image view is found once per holder, so each bind reuses it without searching
            // the item tree again.
            iv_emoticon = itemView.findViewById(ViewIds.iv_emoticon);
        }

        static EmoticonItemViewHolder create(ViewGroup parent) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (EmoticonItemViewHolder) surgeon.surgeon$dispatch("1", new Object[]{parent});
            }
            return new EmoticonItemViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(LayoutIds.im_item_emoticon, parent, false));
        }
    }
}
