/*
 * A form view for a sender or receiver address, detail, name and phone, with a card of
 * phone-history suggestions and a device contact picker. initViews inflates the layout, binds
 * fields, builds the history adapter and wires the listeners. When the phone field has had focus,
 * receive type is on and more than nine characters are typed, showSuggestions filters the cached
 * history from AccountManager into the shared suggestions list behind the RecyclerView, refetching
 * first when the cache is missing or expired. Contact picking starts a picker with request code
 * 1013, and the host must forward onActivityResult to fill name and phone. Input, submit and
 * history picks leave through Callback2.
 */
package me.ele.shopcenter.widge.addorder;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import me.ele.shopcenter.base.model.DialogItemModel;
import com.baidu.waimai.rider.base.utils.DialogUtil;
import com.baidu.waimai.rider.base.utils.UIUtil;
import com.baidu.waimai.rider.base.utils.Util;
import com.baidu.waimai.rider.base.widge.QuickDelEditView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.ele.shopcenter.R;
import me.ele.shopcenter.account.AccountManager;
import me.ele.shopcenter.adapter.holder.AdapterViewHolder;
import me.ele.shopcenter.adapter.base.BaseListAdapter;
import me.ele.shopcenter.delegate.ItemTypeConfig;
import me.ele.shopcenter.net.ApiClient;
import me.ele.shopcenter.net.ResponseCallback;
import me.ele.shopcenter.util.Analytics;
import me.ele.shopcenter.util.ClickThrottleUtil;
import me.ele.shopcenter.sendorder.model.MailListModel;
import com.baidu.waimai.rider.base.model.HistoryPhoneModel;
import com.baidu.waimai.rider.base.model.PhoneNumberHistoryModel;

import okhttp3.Call;

/**
 * The context must be an Activity: fetchPhoneHistory casts it, and pickContact only starts the
 * picker for an Activity.
 */
public class SearchAddressView extends LinearLayout {

    private static final int VIEW_TYPE_COUNT = 2;
    /**
     * These are final fields with constant initializers, so they count as compile-time constants
     * and can serve as switch labels in getLayoutId.
     */
    private final int viewTypeItem = 0;
    private final int viewTypeHeader = 1;
    @Bind(R.id.et_address)
    QuickDelEditView mEtAddress;
    @Bind(R.id.et_address_detail)
    QuickDelEditView mEtAddressDetail;
    @Bind(R.id.bt_save)
    Button mBtSave;
    @Bind(R.id.qde_name)
    QuickDelEditView mQdeName;
    @Bind(R.id.qde_tel)
    QuickDelEditView mQdeTel;
    @Bind(R.id.iv_mail_list)
    ImageView mIvMailList;
    @Bind(R.id.iv_location_image)
    ImageView mLocationImageView;

    @Bind(R.id.rl_name)
    RelativeLayout mRlName;
    @Bind(R.id.rv_history)
    RecyclerView rvHistory;
    @Bind(R.id.tv_close)
    TextView tvClose;

    /**
     * Only the focus listener sets this to true, and nothing here resets it. Phone text set in
     * code, such as from the contact picker, therefore opens no suggestions until the user has
     * focused the phone field.
     */
    private boolean phoneFocused;
    /**
     * When false, the phone watcher returns early, showSuggestions skips every history group and
     * refreshHistory does nothing.
     */
    private boolean receiveType = true;
    private boolean firstTextSet;

    private String firstHint;
    private PhoneNumberHistoryModel historyModel;
    private BaseListAdapter<HistoryPhoneModel.AddressInfo> historyAdapter;
    /**
     * The adapter gets this same list instance at construction. showSuggestions clears and refills
     * it in place rather than replacing it, so adapter and view keep sharing one list.
     */
    private List<HistoryPhoneModel.AddressInfo> suggestions = new ArrayList<>();
    /**
     * Holds the last phone text longer than minPhoneLength. A successful fetch reruns
     * showSuggestions with it when it is non-empty.
     */
    String currentPhone = "";
    /**
     * The length must exceed this value, so a search needs at least 10 characters.
     */
    private final int minPhoneLength = 9;
    Callback2 callback;
    private final int maxSuggestionHeightDp = 280;
    /**
     * Summed by the item layout listeners, capped in convert and reset to 0 when the phone text
     * becomes too short.
     */
    int suggestionHeight;
    private ApiClient historyService;
    /**
     * Both times are in seconds: nowSeconds from the clock, cacheTime from the stamp stored after
     * each fetch.
     */
    private long nowSeconds;
    private long cacheTime;
    private String deliverOrReceiveInfo;
    private Context context;


    /**
     * Each constructor stores the context before initViews runs, because inflation, the adapter
     * and the services all read it.
     */
    public SearchAddressView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public SearchAddressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public SearchAddressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * adapterDelegate is a field initializer, so it is already set when a constructor calls this
     * method.
     */
    private void initAdapter() {
        historyAdapter = new BaseListAdapter<HistoryPhoneModel.AddressInfo>(context, suggestions, adapterDelegate) {
            @Override
            protected void convert(final AdapterViewHolder holder, final HistoryPhoneModel.AddressInfo info, int position) {
                // Null entries bind nothing and leave the recycled row as it was.
                if (info == null) {
                    return;
                }
                // Adds a one-shot layout listener for each bound row. It removes itself on first
                // call, so each bind adjusts the height once.
                holder.getItemView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        suggestionHeight += mCvPhoneSugLayout.getHeight();
                        holder.getItemView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        // The total is clamped to the dp limit after UIUtil.dp2px converts it. If
                        // the limit converts to 840 pixels, a total of 900 becomes 840, while 600
                        // switches the card to WRAP_CONTENT.
                        if (suggestionHeight > UIUtil.dp2px(maxSuggestionHeightDp)) {
                            suggestionHeight = UIUtil.dp2px(maxSuggestionHeightDp);
                        } else {
                            suggestionHeight = RelativeLayout.LayoutParams.WRAP_CONTENT;
                        }
                        setSuggestionHeight(suggestionHeight);
                    }
                });
                TextView tel = (TextView) holder.getView(R.id.tv_phone_num);
                // The number text is only set when the typed phone occurs in the stored tel.
                // highlightPrefix then colours the first currentPhone.length() characters, so
                // typing "1380000123" against "13800001234" colours ten characters.
                int startIndex = info.getTel().lastIndexOf(currentPhone);
                if (startIndex > -1) {
                    tel.setText(highlightPrefix(info.getTel(), currentPhone.length()));
                }
                TextView name = (TextView) holder.getView(R.id.tv_user_name);
                name.setText(info.getName());
                TextView address = (TextView) holder.getView(R.id.tv_address);
                address.setText(info.getPoi());
                // A tap forwards the picked entry unchanged. Filling the fields is left to the
                // callback.
                holder.getItemView().setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null) {
                            callback.onHistoryPicked(info);
                        }
                    }
                });
            }
        };
    }

    /**
     * Builds new params on each call with 20dp side margins and a 56dp top margin. The card's
     * parent must be a RelativeLayout for these params to apply.
     */
    private void setSuggestionHeight(int suggestionHeight) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, suggestionHeight);
        lp.setMargins(UIUtil.dp2px(20), UIUtil.dp2px(56), UIUtil.dp2px(20), 0);
        mCvPhoneSugLayout.setLayoutParams(lp);
    }

    /**
     * 获取历史数据
     */
    public void fetchPhoneHistory() {

        // Fetches by the current shop id. The cast throws ClassCastException when the view was
        // built from a non-Activity context.
        historyService.getPhoneHistory(AccountManager.getInstance().getShopId(), new ResponseCallback<PhoneNumberHistoryModel>((Activity) context) {
            @Override
            public void onSuccess(final PhoneNumberHistoryModel response) {
                super.onSuccess(response);
                // Saves the response to AccountManager so later showSuggestions calls read it as
                // the cache, then reruns the search for the text already typed.
                historyModel = response;
                AccountManager.getInstance().setPhoneHistory(historyModel);
                if (!currentPhone.isEmpty()) {
                    showSuggestions(currentPhone);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Stamps the cache time in seconds in onFinish, so the stamp is set by whichever
                // outcome reaches this callback.
                AccountManager.getInstance().setPhoneHistoryTime(System.currentTimeMillis() / 1000);
                // Republishes the shared list and shows the card only when it has entries.
                historyAdapter.setData(suggestions);
                historyAdapter.notifyDataSetChanged();
                if (suggestions.isEmpty()) {
                    mCvPhoneSugLayout.setVisibility(GONE);
                } else {
                    mCvPhoneSugLayout.setVisibility(VISIBLE);
                }
            }
        });
    }

    /**
     * 显示联想框
     *
     * @param curPhone
     */
    private void showSuggestions(String curPhone) {
        // Expiry rule: a refetch happens when there is no cache or when the cache age reaches
        // expire. With expire 3600 and a stamp of 1000, now 4600 gives age 3600 and triggers a
        // fetch, while 4599 uses the cache. The early return leaves the current suggestions
        // untouched until the fetch reruns this method.
        historyModel = AccountManager.getInstance().getPhoneHistory();
        nowSeconds = System.currentTimeMillis() / 1000;
        cacheTime = AccountManager.getInstance().getPhoneHistoryTime();
        if (historyModel == null || historyModel.getExpire() <= nowSeconds - cacheTime) {
            fetchPhoneHistory();
            return;
        }
        // The list is cleared in place because the adapter holds the same list.
        suggestions.clear();
        // A group qualifies when the typed phone contains its begin_with value, so "1380000123"
        // matches a group with begin_with "138". Inside it, entries whose tel contains the typed
        // phone are taken.
        if (receiveType && historyModel.getNumbers() != null) {
            for (int i = 0; i < historyModel.getNumbers().size(); i++){
                if (historyModel.getNumbers().get(i).getBegin_with() != null
                        && curPhone.contains(historyModel.getNumbers().get(i).getBegin_with())
                        && historyModel.getNumbers().get(i).getList() != null) {
                    List<HistoryPhoneModel.AddressInfo> list = historyModel.getNumbers().get(i).getList();
                    for (int m = 0; m < historyModel.getNumbers().get(i).getList().size(); m++){
                        if (list != null
                                && list.get(m).getTel() != null
                                && list.get(m).getTel().contains(curPhone)) {
                            // At most five suggestions are kept. The break only leaves the inner
                            // loop, so later groups are still scanned but add nothing once five
                            // are held.
                            if (suggestions.size() < 5) {
                                suggestions.add(historyModel.getNumbers().get(i).getList().get(m));
                            } else {
                                break;
                            }

                        }
                    }
                }
            }
        }
        // The card is visible exactly when at least one entry matched.
        if (suggestions.isEmpty()) {
            mCvPhoneSugLayout.setVisibility(GONE);
        } else {
            Analytics.onEvent("105796", "deliver");
            mCvPhoneSugLayout.setVisibility(VISIBLE);
        }
        historyAdapter.setData(suggestions);
    }

    /**
     * Unlike showSuggestions, this uses a strict comparison, so an age equal to expire does not
     * refetch here. It also does nothing when receive type is off.
     */
    public void refreshHistory() {
        if (receiveType) {
            historyModel = AccountManager.getInstance().getPhoneHistory();
            nowSeconds = System.currentTimeMillis() / 1000;
            cacheTime = AccountManager.getInstance().getPhoneHistoryTime();
            if (historyModel == null || historyModel.getExpire() < nowSeconds - cacheTime) {
                fetchPhoneHistory();
            }
        }
    }

    private void initViews() {
        // With this as root, View.inflate attaches the layout and returns this view. ButterKnife
        // then binds every @Bind field here, including the two declared near the end of the class.
        View inflate = View.inflate(context, R.layout.view_searchaddress, this);
        ButterKnife.bind(inflate);
        // The service is set before any listener can trigger a fetch, and the adapter must exist
        // before setAdapter below.
        initService();
        initAdapter();
        tvClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only hides the card. The suggestions list and cache stay as they are.
                mCvPhoneSugLayout.setVisibility(GONE);
            }
        });
        rvHistory.setLayoutManager(new LinearLayoutManager(context));
        rvHistory.setAdapter(historyAdapter);
        mEtAddress.setOnTextWatcher(new QuickDelEditView.OnTextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The address hint is cleared while there is text and restored when the field
                // empties, but only after setFirstHint gave a non-empty hint.
                if (!TextUtils.isEmpty(firstHint)) {
                    if (!TextUtils.isEmpty(s)) {
                        mEtAddress.setHint("");
                    } else {
                        mEtAddress.setHint(firstHint);
                    }
                }
                if (callback != null) {
                    // Every edit forwards the trimmed address, so the callback also sees an empty
                    // string when the field is cleared.
                    callback.onAddressInput(s.toString().trim());
                }
            }
        });
        mQdeTel.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    Analytics.onEvent("105799", "deliver");
                    phoneFocused = true;
                }
            }
        });
        mQdeTel.setOnTextWatcher(new QuickDelEditView.OnTextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Phone text changes are ignored until the field has been focused at least once,
                // and whenever receive type is off.
                if (!phoneFocused || !receiveType) {
                    return;
                }
                // Example: "1380000123" has ten characters, which exceeds 9, so it is searched.
                // With nine characters the card hides and the summed height restarts at 0.
                if (mQdeTel.getText().toString().length() > minPhoneLength) {
                    currentPhone = mQdeTel.getText().toString();
                    showSuggestions(currentPhone);
                } else {
                    suggestionHeight = 0;
                    mCvPhoneSugLayout.setVisibility(GONE);
                }
            }
        });
        mQdeName.setOnFocusListener(new QuickDelEditView.OnFocusListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    Analytics.onEvent("105801", "deliver");
                }
            }
        });
        mEtAddressDetail.setOnTextWatcher(new QuickDelEditView.OnTextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The detail hint shows only while the field is empty, using the string resource.
                if (!TextUtils.isEmpty(s)) {
                    mEtAddressDetail.setHint("");
                } else {
                    mEtAddressDetail.setHint(Util.getString(R.string.address_detail));
                }
            }
        });

        mEtAddressDetail.setOnFocusListener(new QuickDelEditView.OnFocusListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    Analytics.onEvent("105802", "deliver");
                }
            }
        });

        mEtAddress.setOnFocusListener(new QuickDelEditView.OnFocusListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });

        mIvMailList.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.onEvent("105800", "deliver");
                pickContact();
            }
        });

        // Checks run in order: address, then name, then Util.isPhoneEmpty(mQdeTel). onSubmit fires
        // only when the first two checks pass and the third returns true.
        mBtSave.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.onEvent("105798", "deliver");
                if (Util.isEditTextEmpty(mEtAddress)) {
                    Util.showToast("请选择发货地址");
                } else if (Util.isEditTextEmpty(mQdeName)) {
                    Util.showToast("请补全" + getDeliverOrReceiveInfo() + "姓名");
                } else if (Util.isPhoneEmpty(mQdeTel)) {
                    if (callback != null) {
                        // Address and detail are passed trimmed. Name and phone come through
                        // Util.getValue.
                        callback.onSubmit(
                                mEtAddress.getText().toString().trim(),
                                mEtAddressDetail.getText().toString().trim(),
                                Util.getValue(mQdeName),
                                Util.getValue(mQdeTel)
                        );
                    }

                }
            }
        });

    }

    private void initService() {
        // One shared ApiClient instance serves the history requests.
        historyService = ApiClient.getInstance();
    }

    /**
     * Every item reports neither header nor footer, and an unknown view type gets layout -1.
     */
    private final ItemTypeConfig<HistoryPhoneModel.AddressInfo> adapterDelegate = new ItemTypeConfig<HistoryPhoneModel.AddressInfo>() {

        @Override
        public int getLayoutId(int viewType) {
            int layout = -1;
            switch (viewType) {
                case viewTypeItem:
                    layout = R.layout.activity_sug_history_item;
                    break;
                case viewTypeHeader:
                    layout = R.layout.activity_sug_history_header;
                    break;
            }
            return layout;
        }

        @Override
        public boolean isHeader(HistoryPhoneModel.AddressInfo addressInfo) {
            return false;
        }

        @Override
        public boolean isFooter(HistoryPhoneModel.AddressInfo addressInfo) {
            return false;
        }
    };

    /**
     * Call this before the user types, because the phone watcher reads the flag on every change.
     */
    public void setIsReceiveType(boolean isReceiveType) {
        this.receiveType = isReceiveType;
    }

    final void pickContact() {
        Uri contactUri = ContactsContract.Contacts.CONTENT_URI;
        Intent intent = new Intent(Intent.ACTION_PICK, contactUri);
        // The picker starts only for an Activity context, when some app can handle ACTION_PICK on
        // contacts, and when ClickThrottleUtil allows the click. Code 1013 must match the case in
        // onActivityResult.
        if (context instanceof Activity && intent.resolveActivity(context.getPackageManager()) != null) {
            final Activity activity = (Activity) context;
            if (ClickThrottleUtil.canClick(activity)) {
                activity.startActivityForResult(intent, 1013);
            }
        }
    }


    /**
     * 选择地址
     *
     * @param l onClick
     */
    public void setOnLocationChooseListener(OnClickListener l) {
        // The location icon and the address field share one listener, so tapping either opens the
        // chooser. Nothing is wired if binding left the icon null.
        if (mLocationImageView != null) {
            mLocationImageView.setOnClickListener(l);
            mEtAddress.setOnClickListener(l);
        }
    }

    /**
     * resultCode is not consulted. A result with no data URI is simply ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1013:
                if (data != null && data.getData() != null) {
                    final MailListModel contact = readContact(data);
                    if (contact != null) {
                        handleContact(contact);
                    }
                }
                break;
        }
    }

    /**
     * Reads the first row of the picked contact for its id, display name and phone flag, then
     * queries the phone table by that id.
     */
    private MailListModel readContact(Intent data) {
        MailListModel contact = new MailListModel();
        ContentResolver cr = context.getContentResolver();
        Uri uri = data.getData();
        Cursor cur = cr.query(uri, null, null, null, null);
        if (cur != null) {
            if (cur.moveToFirst()) {
                int idIndex = cur.getColumnIndex(ContactsContract.Contacts._ID);
                int nameIndex = cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
                String id = cur.getString(idIndex);

                contact.setName(cur.getString(nameIndex));
                int phone = cur.getInt(cur.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                List<String> phoneNumbers = new ArrayList<>();
                if (phone > 0) {
                    Cursor pCur = context.getContentResolver().query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?",
                            new String[]{String.valueOf(id)}, null);

                    if (pCur.moveToFirst()) {
                        do {
                            int index = pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                            // Spaces are removed before the check. A number is kept only if it
                            // then has exactly 11 characters starting with '1', so "138 0000 1234"
                            // is kept and "+86 13800001234" is dropped.
                            String number = pCur.getString(index).replace(" ", "");
                            if (number != null && number.length() == 11 && "1".equals(number.charAt(0) + "")) {
                                phoneNumbers.add(number);
                            }
                        } while (pCur.moveToNext());
                    }
                    pCur.close();
                }
                // The number list is set even when it is empty, and the contact cursor is closed
                // before returning.
                contact.setTelNumber(phoneNumbers);
                cur.close();
                return contact;
            } else {
                // An empty result shows a confirm dialog whose button opens this app's details
                // page in system settings. The method then returns null.
                DialogUtil.showConfirmRed(context, "需要您在设置页面手动打开允许读取联系人权限", "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.setData(Uri.parse("package:" + context.getPackageName()));
                        context.startActivity(intent);
                    }
                });
            }
        }
        // Also reached when the query returns no cursor.
        return null;
    }

    private void handleContact(final MailListModel contact) {
        final List<DialogItemModel> models = buildPhoneItems(contact);
        if (models == null) {
            return;
        }
        // With no usable number the name is filled, the phone is cleared and a toast is shown.
        // With one number both fields are filled directly.
        if (models.size() == 0) {
            mQdeName.setText(contact.getName());
            mQdeTel.setText("");
            Util.showToast("该联系人无可用电话");
        } else if (models.size() == 1) {
            mQdeTel.setText(models.get(0).getValue());
            mQdeName.setText(contact.getName());
        } else if (models.size() > 1) {
            // With several numbers, a list dialog titled with the contact name lets the user
            // choose. Only the two-argument confirm fills the fields.
            DialogUtil.showListDialog(context, contact.getName(), models, new DialogUtil.DialogCallback() {
                @Override
                public void confirm(int position, DialogItemModel dialogItemModel) {
                    mQdeTel.setText(dialogItemModel.getValue());
                    mQdeName.setText(contact.getName());
                }

                @Override
                public void confirm(int position, DialogItemModel dialogItemModel, int position1, DialogItemModel model) {

                }
            });
        }
    }

    /**
     * Item ids are the positions as strings ("0", "1", ...) and item values are the numbers, none
     * preselected. A contact without numbers yields an empty list, never null.
     */
    private List<DialogItemModel> buildPhoneItems(MailListModel contact) {
        List<DialogItemModel> items = new ArrayList<>();
        if (contact.getTelNumber() != null && contact.getTelNumber().size() > 0) {
            List<String> numbers = contact.getTelNumber();
            for (int i = 0; i < numbers.size(); i++) {
                items.add(new DialogItemModel("" + i, numbers.get(i), false));
            }
        }

        return items;
    }

    /**
     * Shows the card as is, without rebuilding the suggestions.
     */
    public void showSuggestionLayout() {
        mCvPhoneSugLayout.setVisibility(VISIBLE);
    }

    public void hideSuggestionLayout() {
        mCvPhoneSugLayout.setVisibility(GONE);
    }

    /**
     * 设置第一行EditText文本
     *
     * @param text 文本内容
     */
    public void setFirstText(String text) {
        // Non-empty text reveals the rest of the form, sets the flag and moves focus to the detail
        // field. Empty or null text changes nothing.
        if (!TextUtils.isEmpty(text)) {
            mEtAddress.setText(text);
            mBtSave.setVisibility(VISIBLE);
            mEtAddressDetail.setVisibility(VISIBLE);
            mRlName.setVisibility(VISIBLE);
            mLlTel.setVisibility(VISIBLE);
            firstTextSet = true;
            mEtAddressDetail.requestFocus();
        }
    }

    /**
     * Toggles only the three editors, not their mRlName and mLlTel containers.
     */
    public void setSecondFieldsVisible(boolean visible) {
        mEtAddressDetail.setVisibility(visible ? VISIBLE : GONE);
        mQdeName.setVisibility(visible ? VISIBLE : GONE);
        mQdeTel.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * 设置第二行EditText文本
     *
     * @param text 文本内容
     */
    public void setSecondText(String text) {
        // Non-empty text also enables the quick-delete icon and puts the cursor at the end.
        mEtAddressDetail.setText(text);
        if (!TextUtils.isEmpty(text)) {
            mEtAddressDetail.setQuickDelDrawable(true);
            mEtAddressDetail.setSelection(text.length());
        }
    }

    /**
     * 设置地址hint
     *
     * @param hint hint文本
     */
    public void setFirstHint(String hint) {
        // Kept so the address watcher can restore this hint when the field empties.
        this.firstHint = hint;
        mEtAddress.setHint(hint);
    }

    public EditText getFirstEditText() {
        return mEtAddress;
    }

    public EditText getSecondEditText() {
        return mEtAddressDetail;
    }

    public void setQdeNameText(String text) {
        mQdeName.setText(text);
    }

    public void setQdeTelText(String text) {
        mQdeTel.setText(text);
    }

    public void setDeliverOrReceiveInfo(String deliverOrReceiveInfo) {
        this.deliverOrReceiveInfo = deliverOrReceiveInfo;
    }

    String getDeliverOrReceiveInfo() {
        // Null becomes "", so the name toast never shows "null".
        return deliverOrReceiveInfo != null ? deliverOrReceiveInfo : "";
    }

    public void setQdeNameHint(String hint) {
        mQdeName.setHint(hint);
    }

    public void setQdeTelHint(String hint) {
        mQdeTel.setHint(hint);
    }

    @Bind(R.id.cv_phone_sug_layout)
    CardView mCvPhoneSugLayout;
    @Bind(R.id.rl_tel)
    RelativeLayout mLlTel;

    /**
     * Colours the characters from 0 up to length. length must not exceed input's length or setSpan
     * throws. In convert this holds, because currentPhone was found inside the tel.
     */
    final CharSequence highlightPrefix(String input, int length) {
        SpannableStringBuilder spanStringBuilder = new SpannableStringBuilder();
        spanStringBuilder.append(input);

        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.pt_hint_blue));

        spanStringBuilder.setSpan(foregroundColorSpan, 0, length, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spanStringBuilder;
    }


    public void focusFirstText() {
        mEtAddress.requestFocus();
    }

    public boolean isFirstTextSet() {
        return firstTextSet;
    }

    public void setCallback(Callback2 callback) {
        this.callback = callback;
    }


    /**
     * Receives trimmed address edits, validated submit values and the history entry the user taps.
     */
    public interface Callback2 {
        void onAddressInput(String address);

        void onSubmit(String address, String addressDetail, String name, String phone);

        void onHistoryPicked(HistoryPhoneModel.AddressInfo info);
    }

    /**
     * Returns the address text trimmed, the same form passed to onAddressInput and onSubmit.
     */
    public String getFirstText() {
        return mEtAddress.getText().toString().trim();
    }
}
