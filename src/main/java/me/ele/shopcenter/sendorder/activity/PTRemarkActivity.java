/*
 * Lets the user write an order remark of up to 50 characters by typing or by tapping tags that
 * append text. The tags come from two sources: a history list restored from user preferences as
 * JSON, and a quick-remark list fetched from the order API. onCreate loads history before building
 * the input, so the local tag layout renders the cached entries; it then wires the buttons and
 * starts the request, whose callback shows or hides the server tags. Saving records the trimmed
 * text as the newest history entry unless it already matches a tag, persists the list and returns
 * the text as the "content" result extra. An edit toggle switches history tags into a state where
 * their close icons delete entries and rewrite the cache.
 */
package me.ele.shopcenter.sendorder.activity;

import app.toast.ToastHelper;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import jalvavel.RemarkInputFilter;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;

import app.resources.DrawableIds;
import app.resources.ViewIds;
import app.resources.LayoutIds;

import java.util.ArrayList;
import java.util.List;

import app.http.HttpCallBack;
import app.orderapi.OrderApi;
import storage.UserPreferences;
import app.util10.JsonUtils2;
import tagview.ViewHolder;
import icon.IconHelper;

import me.ele.shopcenter.base.context.BaseTitleActivity;
import me.ele.shopcenter.base.utils.CommonUtils;
import me.ele.shopcenter.base.widge.flowlayout.TagAdapter;
import me.ele.shopcenter.base.widge.flowlayout.TagFlowLayout;
import me.ele.shopcenter.sendorder.R2;
import me.ele.shopcenter.sendorder.model.QuickRemarkModel;

public class PTRemarkActivity extends BaseTitleActivity {
    @BindView(R2.id.pt_remark_input_editview)
    EditText mEtContent;

    @BindView(R2.id.pt_remark_text_count_view)
    TextView mTvCount;

    /**
     * Text passed in through the "content" extra; it seeds the editor and sets the save button's
     * starting state.
     */
    private String initialContent = "";

    /**
     * Enforced by the editor's LengthFilter and checked by isOverLimit; the counter's "/50" suffix
     * is written separately, so both must change together.
     */
    private final int maxLength = 50;
    LayoutInflater inflater;

    @BindView(R2.id.ll_remark_top_section)
    View mLlTopSection;

    @BindView(R2.id.pt_edit_remark)
    TextView mTvEditRemark;

    @BindView(R2.id.pt_remark_source_text_radiogroup)
    TagFlowLayout mServerFlowLayout;

    //本地存储的备注
    private List<QuickRemarkModel.QuickSubModel> localRemarks = new ArrayList<>();
    //服务器返回的备注
    private List<QuickRemarkModel.QuickSubModel> serverRemarks;


    /**
     * Whether history tags show close icons; flipped by the edit button and pushed into every
     * history model by setEditMode.
     */
    protected boolean editMode = false;

    private void setServerLayoutVisible(boolean show) {
        if (show) {
            mServerFlowLayout.setVisibility(View.VISIBLE);
        } else {
            mServerFlowLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected String getTitleText() {
        return "备注";
    }

    @Override
    protected TitleStyle getDefaultTitleStyle() {
        return TitleStyle.TITLE_STYLE_DEEP_BG;
    }

    @BindView(R2.id.tfl_flowlayout)
    TagFlowLayout mLocalFlowLayout;

    @BindView(R2.id.pt_remark_save_textview)
    TextView mRemarkSaveTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        attachContentLayout(LayoutIds.sor_activity_pt_remark);
        inflater = LayoutInflater.from(this);
        // Order matters: initArguments fills localRemarks and initialContent, which initInput then
        // uses for the editor and the history tags.
        initArguments();
        initInput();
        bindClickListeners();
        // Server tags appear only once this request answers.
        fetchServerRemarks();
    }

    private void initArguments() {
        initRemarks();
        if (getIntent() != null) {
            initialContent = getIntent().getStringExtra("content");
        }
    }

    private void initInput() {
        // The editor is still empty here, so appendRemark sets the text as-is and moves the cursor
        // to the end.
        appendRemark(initialContent);
        updateCountText();
        updateSaveButton(initialContent);
        // Filters run in array order on each change, so the length filter truncates after
        // RemarkInputFilter; for example, pasting 60 characters into an empty box keeps the first
        // 50.
        mEtContent.setFilters(new InputFilter[]{new RemarkInputFilter(),
                new InputFilter.LengthFilter(maxLength)});
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Also runs after programmatic setText from tag taps, so the counter and save button
            // follow appended tags too.
            @Override
            public void afterTextChanged(Editable s) {
                updateCountText();
                isOverLimit();
                updateSaveButton(mEtContent.getText().toString());
            }
        });
        refreshLocalFlowLayout();

    }

    /**
     * Reports true and shows a toast once the length is at or above maxLength; 49 characters gives
     * false, 50 gives true.
     */
    private boolean isOverLimit() {
        if (mEtContent.getText().length() >= maxLength) {
            ToastHelper.showCenteredLong("输入不能超过" + maxLength + "个字");
            return true;
        }
        return false;
    }


    private void bindClickListeners() {

        mTvEditRemark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is toggled first, so the label, icon and tag state follow the new
                // mode.
                editMode = !editMode;
                setEditMode(editMode);
            }
        });

        mRemarkSaveTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //记录最近使用的备注
                recordRecentRemark();
                String remark = CommonUtils.getTextTrimmed(mEtContent);
                Intent intent = new Intent();
                intent.putExtra("content", remark);
                // The result uses the same "content" key that passed the initial remark in.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Called only after a fetch returned a non-empty list, so serverRemarks is set when the
     * adapter and click handler read it.
     */
    private void setupServerTags() {
        setServerLayoutVisible(true);

        mServerFlowLayout.setAdapter(new TagAdapter<QuickRemarkModel.QuickSubModel>(serverRemarks) {
            @Override
            public View getView(ViewHolder holder, int position, QuickRemarkModel.QuickSubModel model) {
                View view = inflater.inflate(LayoutIds.sor_layout_remark_item, mServerFlowLayout, false);
                TextView tv = view.findViewById(ViewIds.tv_flow_item);
                tv.setText(model.getName());
                return view;
            }
        });
        mServerFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, ViewHolder parent) {
                // The position indexes serverRemarks directly because the adapter was built from
                // that same list.
                appendRemark(serverRemarks.get(position).getName());
                return true;
            }
        });
    }


    /**
     * A blank editor (whitespace only counts as blank) is replaced by the new text; otherwise a
     * comma and the new text follow the untrimmed current text, so "no spicy" plus "call first"
     * gives "no spicy,call first". The input filters still apply to setText, so the result is cut
     * at 50 characters.
     */
    private void appendRemark(String content) {
        if (TextUtils.isEmpty(CommonUtils.getTextTrimmed(mEtContent))) {
            mEtContent.setText(content);
        } else {
            String text = mEtContent.getText().toString();
            mEtContent.setText(text + "," + content);

        }
        mEtContent.setSelection(mEtContent.getText().length());
    }


    /**
     * Save is enabled only when the text has a non-whitespace character.
     */
    private void updateSaveButton(String content) {
        if (!TextUtils.isEmpty(content.trim())) {
            mRemarkSaveTextView.setEnabled(true);
        } else {
            mRemarkSaveTextView.setEnabled(false);
        }
    }

    private void fetchServerRemarks() {
        OrderApi.getQuickRemark(new HttpCallBack<QuickRemarkModel>() {

            @Override
            public void handleError(int errorCode, String errorMsg) {
                // A failed request hides the server tag section.
                super.handleError(errorCode, errorMsg);
                setServerLayoutVisible(false);
            }

            @Override
            public void onSuccess(QuickRemarkModel data) {
                super.onSuccess(data);
                // A missing or empty list hides the server section instead of showing an empty
                // layout.
                if (data != null && data.getMsg_list().size() > 0) {
                    serverRemarks = data.getMsg_list();
                    setupServerTags();
                } else {
                    setServerLayoutVisible(false);
                }
            }
        });
    }

    private void updateCountText() {
        // Shows the raw length, counting whitespace, against the fixed limit, for example
        // "12/50个字".
        mTvCount.setText(mEtContent.getText().length() + "/50个字");
    }

    /**
     * Parses the cached JSON array and appends its entries to localRemarks; an empty cache, or a
     * parse giving null or no entries, leaves the list unchanged.
     */
    public void loadHistoryRemarks() {
        String remarksCache = UserPreferences.getInstance().getRemarkLocalCache();
        if (!TextUtils.isEmpty(remarksCache)) {
            List<QuickRemarkModel.QuickSubModel> caches = JsonUtils2.fromJson(remarksCache, new TypeToken<ArrayList<QuickRemarkModel.QuickSubModel>>() {
            }.getType());
            if (caches != null && caches.size() > 0) {
                localRemarks.addAll(caches);
            }
        }
    }

    /**
     * Must run before refreshLocalFlowLayout so history tags exist and start in the non-deleting
     * state.
     */
    public void initRemarks() {
        // 初始化历史使用的数据
        loadHistoryRemarks();
        //默认不能删除
        markRemarksEditable(false);
    }

    /**
     * Wraps the trimmed editor text in a fresh model and compares it to each history entry with
     * the model's equals; an empty list gives false.
     */
    public boolean isInLocalRemarks() {
        if (localRemarks == null || localRemarks.size() == 0) {
            return false;
        }
        String s = CommonUtils.getTextTrimmed(mEtContent);
        QuickRemarkModel.QuickSubModel m = new QuickRemarkModel.QuickSubModel();
        m.setName(s);
        for (int i = 0, size = localRemarks.size(); i < size; i++) {
            if (m.equals(localRemarks.get(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The same test against the server list, which stays null until the fetch succeeds, so before
     * then it reports false.
     */
    public boolean isInServerRemarks() {
        if (serverRemarks == null || serverRemarks.size() == 0) {
            return false;
        }
        String s = CommonUtils.getTextTrimmed(mEtContent);
        QuickRemarkModel.QuickSubModel m = new QuickRemarkModel.QuickSubModel();
        m.setName(s);
        for (int i = 0, size = serverRemarks.size(); i < size; i++) {
            if (m.equals(serverRemarks.get(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removing by position shifts later entries down, so the layout is rebuilt at once to rebind
     * click handlers with fresh positions, then the list is persisted.
     */
    public void removeLocalRemark(View v, int pos, ViewHolder parent) {
        this.localRemarks.remove(pos);
        refreshLocalFlowLayout();
        saveHistoryRemarks();
    }

    /**
     * 标记流式布局里的备注是否是可编辑的
     */
    public void markRemarksEditable(boolean editable) {
        int size = localRemarks.size();
        if (localRemarks == null || size <= 0) {
            return;
        }
        // Every entry is marked deletable whatever the argument; only the editable flag follows
        // it, and that is the flag the tag views check.
        for (QuickRemarkModel.QuickSubModel m : localRemarks) {
            m.setDeletable(true);
            m.setEditable(editable);
        }
    }

    /**
     * Rebuilds the whole adapter from localRemarks each time, so views always reflect the current
     * list and flags.
     */
    public void refreshLocalFlowLayout() {
        mLocalFlowLayout.setAdapter(new TagAdapter<QuickRemarkModel.QuickSubModel>(localRemarks) {
            @Override
            public View getView(ViewHolder holder, final int position, QuickRemarkModel.QuickSubModel model) {
                View view = inflater.inflate(LayoutIds.sor_layout_remark_item, mLocalFlowLayout, false);
                TextView tv = view.findViewById(ViewIds.tv_flow_item);
                ImageView iv = view.findViewById(ViewIds.iv_close);
                tv.setText(model.getName());
                // In edit mode the text is disabled and the close icon deletes that entry;
                // otherwise the text appends its name and the icon stays hidden but keeps its
                // space.
                if (model.isEditable()) {
                    tv.setEnabled(false);
                    tv.setOnClickListener(null);
                    iv.setVisibility(View.VISIBLE);
                    iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            removeLocalRemark(v, position, mLocalFlowLayout);
                        }
                    });
                } else {
                    tv.setEnabled(true);
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            appendRemark(localRemarks.get(position).getName());
                        }
                    });

                    iv.setVisibility(View.INVISIBLE);
                    iv.setOnClickListener(null);
                }
                return view;
            }
        });
        // The layout-level click only consumes the event; taps are handled by the listeners on the
        // inner views.
        mLocalFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, ViewHolder parent) {

                return true;
            }
        });
    }

    /**
     * Prepends the trimmed text unless it equals a server or history tag, keeps ten entries and
     * writes the list as JSON; with ten saved, a new remark goes to index 0 and the old index 9
     * entry is dropped.
     */
    public void recordRecentRemark() {
        if (isInServerRemarks()) {
            return;
        }
        if (isInLocalRemarks()) {
            return;
        }
        // 获取文本框内容
        String s = CommonUtils.getTextTrimmed(mEtContent);
        QuickRemarkModel.QuickSubModel m = new QuickRemarkModel.QuickSubModel();
        m.setName(s);
        //避免重复出现

        for (int i = 0, size = localRemarks.size(); i < size; i++) {
            if (m.equals(localRemarks.get(i))) {
                localRemarks.remove(i);
                break;
            }
        }

        //添加到列表首位
        localRemarks.add(0, m);

        //只保存10条记录
        if (localRemarks.size() > 10) {
            localRemarks = localRemarks.subList(0, 10);
        }

        // 使用json保存
        UserPreferences.getInstance().setRemarkLocalCache(JsonUtils2.toJson(localRemarks));
    }

    /**
     * Overwrites the cache with the current list; called after a deletion.
     */
    public void saveHistoryRemarks() {
        //更新缓存的历史记录
        UserPreferences.getInstance().setRemarkLocalCache(JsonUtils2.toJson(localRemarks));
    }

    /**
     * Sets the toggle's label, selected state and icon, then re-flags every history model and
     * rebuilds the tag layout so its views pick up the flag.
     */
    public void setEditMode(boolean editMode) {
        if (editMode) {
            mTvEditRemark.setText("确定");
            mTvEditRemark.setSelected(true);
            IconHelper.setIcon(mTvEditRemark, DrawableIds.base_icon_edit_ok);
        } else {
            mTvEditRemark.setText("编辑");
            mTvEditRemark.setSelected(false);
            IconHelper.setIcon(mTvEditRemark, DrawableIds.base_icon_edit);
        }
        markRemarksEditable(editMode);
        refreshLocalFlowLayout();
    }
}
