/*
 * Feeds a RecyclerView with two kinds of chips: @ items from textAtModelList take the first
 * positions, and shortcut items from shortCutBeanList follow, so adapter position p maps to
 * shortcut index p minus the @ count. getItemViewType picks the kind, onCreateViewHolder builds
 * the matching holder, and onBindViewHolder binds it, logs an exposure and installs a click
 * handler. A shortcut click either goes to the MessageController or is sent over HTTP through
 * CouponHelper. An @ click resolves group members by role and passes the resulting models to the
 * OnSendAtTextListener. Callers supply the lists with setAtBeanData and setShortCutData, and @
 * clicks do nothing until a listener is set with setOnAtClickListener.
 */
package me.ele.im.uikit.shortcut;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import me.ele.im.base.user.EIMUserId;
import me.ele.im.base.ut.EIMUTManager;
import me.ele.im.base.utils.LimooSwitchManager;
import me.ele.im.base.utils.Utils;
import me.ele.im.limoo.utils.ClickUtils;
import me.ele.im.limoo.utils.ShortCutClick;
import me.ele.im.uikit.AppUtils;
import me.ele.im.uikit.EIMImageLoaderAdapter;
import me.ele.im.uikit.MemberInfo;
import me.ele.im.uikit.MemberManager;
import me.ele.im.uikit.MessageController;
import me.ele.im.uikit.bean.ShortCutBean;
import me.ele.im.uikit.coupon.CouponHelper;
import me.ele.im.uikit.network.EIMHttpService;
import me.ele.im.uikit.text.TextAtModel;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import me.ele.im.uikit.text.TextAtRecyclerViewItem;



public class ShortCutAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Static hook checked at the top of every method of this class except the constructor. When
     * InstrumentAPI.support accepts the method's key (a distinct string per method, "1" to "17"
     * here), the receiver and arguments go to surgeon$dispatch, any result is cast and returned,
     * and the local body does not run. The anonymous classes below each carry their own hook of
     * the same shape.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * getItemViewType returns 1 for positions below the @ count and 2 for the rest;
     * onCreateViewHolder builds a shortcut holder only for 2, and any other value gets a
     * TextAtRecyclerViewItem.
     */
    public static final int TYPE_AT_BEAN = 1;
    public static final int TYPE_SHOR_CUT_BEAN = 2;
    /**
     * Receives client-side shortcut actions when a clicked bean has needClientSend set; while
     * null, such clicks start no action but are still tracked.
     */
    private MessageController controller;
    /**
     * Used only as the context for the fast-click check; a null context skips that check.
     */
    private Context mContext;

    /**
     * Target for @ chip clicks and showAtRole; while null, both return without sending anything.
     */
    private OnSendAtTextListener mOnSendAtTextListener;

    /**
     * Both lists start empty, but the setters may replace them with any list, including null;
     * every reader here treats a null list as size zero.
     */
    private List<ShortCutBean> shortCutBeanList = new ArrayList<>();
    private List<TextAtModel> textAtModelList = new ArrayList<>();

    public interface onUTClick{
        void onClick(String templateName, int index);
    }

    public ShortCutAdapter(Context context, MessageController controller) {
        this.mContext = context;
        this.controller = controller;
    }

    /**
     * Sends one analytics event for a chip. It puts the index as a string and the template name
     * into the map from EIMUTManager.getCurCidDataMap, then reports a click when isClick is true
     * or an exposure otherwise, both under "IM" with the same three-part dot-joined code. Callers
     * pass the adapter position, so the shortcut at list index 0 behind two @ items is reported
     * with index 2.
     */
    private void UTTrackTrace(boolean isClick, View view, int index, String templateName) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            surgeon.surgeon$dispatch("17", new Object[]{this, isClick, view, index, templateName});
            return;
        }
        Map curCidDataMap = EIMUTManager.getCurCidDataMap();
        curCidDataMap.put("limoo_biztype_ext", "" + index);
        curCidDataMap.put("limoo_template_name",templateName);
        if (isClick) {
            EIMUTManager.getInstance().trackClickEvent(view,"IM","Click_IM_ShortCut",
                    String.format("%s.%s.%s", "bx24059", "cx81739", "dx76411"),curCidDataMap);
        }else{
            EIMUTManager.getInstance().trackExposureView(view,"IM","Exposure_IM_ShortCut",
                    String.format("%s.%s.%s", "bx24059", "cx81739", "dx76411"),curCidDataMap);
        }
    }

    /**
     * Recolours a shortcut background that is a GradientDrawable: the fill comes from
     * bean.bgColor, and the 0.5dp stroke comes from bean.bgFrameColor, or from a fixed default
     * colour when the frame colour is empty. A null bean or view does nothing.
     */
    private void initBgColor(ShortCutBean bean, View bgView) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            surgeon.surgeon$dispatch("15", new Object[]{this, bean, bgView});
        } else if (bean != null && bgView != null) {
            try {
                // This cast throws if the background is some other drawable type, and the catch
                // below then leaves the background as it is.
                GradientDrawable gradientDrawable = (GradientDrawable) bgView.getBackground();
                if (gradientDrawable != null) {
                    // mutate() gives this view its own drawable state, so recolouring one chip
                    // does not recolour other views inflated from the same background resource.
                    gradientDrawable = (GradientDrawable) gradientDrawable.mutate();
                    // The fill is parsed before the stroke, so an invalid or missing bgColor
                    // aborts the whole update, stroke included.
                    gradientDrawable.setColor(Color.parseColor(bean.bgColor));
                    if (!TextUtils.isEmpty(bean.bgFrameColor)) {
                        gradientDrawable.setStroke(Utils.dp2px(bgView.getContext(), 0.5F), Color.parseColor(bean.bgFrameColor));
                    } else {
                        gradientDrawable.setStroke(Utils.dp2px(bgView.getContext(), 0.5F), Color.parseColor("#E6FFFFFF"));
                    }

                    bgView.setBackground(gradientDrawable);
                }
            } catch (Exception e) {
                // invalid colour strings leave the background unchanged
            }
        }
    }

    /**
     * Binds a shortcut chip. The bean comes from the adapter position minus the @ count: for
     * example, position 4 with 3 @ items reads shortcut index 1. A null bean leaves the holder's
     * views untouched. Otherwise the text shows desc in the parsed title colour, the background is
     * recoloured, the icon is loaded or hidden, and a fresh click listener is installed.
     */
    private void onBindShortCutViewHolder(final ShortCutViewHolder sHolder, int position) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            surgeon.surgeon$dispatch("16", new Object[]{this, sHolder, position});
        } else if (sHolder != null) {
            final ShortCutBean bean = this.getShortCutData(position - this.getAtBeanSize());
            if (bean != null) {
                sHolder.tvContent.setText(bean.desc);
                sHolder.tvContent.setTextColor(this.parseTitleColor(bean.titleColor));
                this.initBgColor(bean, sHolder.bgView);
                String url = bean.iconUrl;
                EIMImageLoaderAdapter imageLoader = AppUtils.getImageLoader();
                // The icon is shown only when there is a URL and an image loader. Otherwise it is
                // set to View.GONE so the text takes the space.
                if (!TextUtils.isEmpty(url) && imageLoader != null) {
                    sHolder.iconView.setVisibility(View.VISIBLE);
                    // Asks the loader for the icon at a square size of 16dp converted to pixels.
                    int imageSize = Utils.dp2px(sHolder.iconView.getContext(), 16.0F);
                    imageLoader.loadImage(url, sHolder.iconView, new EIMImageLoaderAdapter.Quality(imageSize, imageSize), -1);
                } else {
                    sHolder.iconView.setVisibility(View.GONE);
                }

                // Each bind replaces the previous listener, so a recycled holder always acts on
                // the bean it currently shows.
                sHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onClick(View v) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "1")) {
                            surgeon.surgeon$dispatch("1", new Object[]{this, v});
                            return;
                        } else {
                            // Global click gate from ClickUtils; a rejected click returns before
                            // any action and before click tracking.
                            if (!ClickUtils.isAllowClick()) {
                                return;
                            }

                            // The extra fast-click guard applies only when the
                            // "Prevent_Violent_Click" switch is on and a context exists; like the
                            // gate above, it drops both the action and its tracking.
                            if (ShortCutAdapter.this.mContext != null && LimooSwitchManager.getInstance().getSwitchValue("Prevent_Violent_Click") && ShortCutClick.isFastClick(ShortCutAdapter.this.mContext)) {
                                return;
                            }
                            // needClientSend chooses the path: true hands the bean to
                            // MessageController.doShorCutAction, and false sends it through
                            // CouponHelper.requestSendShortCut.
                            if (bean.needClientSend) {
                                if (ShortCutAdapter.this.controller != null && bean != null) {
                                    ShortCutAdapter.this.controller.doShorCutAction(bean);
                                }
                            } else {
                                // Both overrides below only defer to DefaultResponseCallback, so
                                // success and failure get its default handling and nothing in this
                                // adapter reacts to the response.
                                CouponHelper.requestSendShortCut(bean, new EIMHttpService.ResponseCallback.DefaultResponseCallback<String>() {
                                    private static transient ISurgeon $surgeonFlag;

                                    @Override
                                    public void onSuccess(int statusCode, String responseData, Map<String, List<String>> headers) {
                                        ISurgeon surgeon = $surgeonFlag;
                                        if (InstrumentAPI.support(surgeon, "1")) {
                                            surgeon.surgeon$dispatch("1", new Object[]{this, statusCode, responseData, headers});
                                        } else {
                                            super.onSuccess(statusCode, responseData, headers);
                                        }
                                    }

                                    @Override
                                    public void onFailure(String errorCode, String errorMessage) {
                                        ISurgeon surgeon = $surgeonFlag;
                                        if (InstrumentAPI.support(surgeon, "2")) {
                                            surgeon.surgeon$dispatch("2", new Object[]{this, errorCode, errorMessage});
                                        } else {
                                            super.onFailure(errorCode, errorMessage);
                                        }
                                    }
                                });
                            }
                        }

                        // Reached after either path has started; the earlier returns skip it. The
                        // adapter position and the shortcut's desc serve as index and template
                        // name.
                        ShortCutAdapter.this.UTTrackTrace(true, sHolder.itemView, position, bean.desc);
                    }
                });
            }
        }
    }

    /**
     * Binds an @ chip with the model's at-name string. @ items start at position 0, so no offset
     * is applied; a position past the list gives a null model and leaves the holder untouched.
     */
    private void onBindTextAtViewHolder(final TextAtRecyclerViewItem tHolder, final int position) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this, tHolder, position});
        } else if (tHolder != null) {
            final TextAtModel bean = this.getAtBeanData(position);
            if (bean != null) {
                tHolder.bindData(bean.getAtNameString());
                tHolder.setOnClickListener(new View.OnClickListener() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onClick(View v) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "1")) {
                            surgeon.surgeon$dispatch("1", new Object[]{this, v});
                            return;
                        } else {
                            if (!ClickUtils.isAllowClick()) {
                                return;
                            }

                            // Without a listener there is nothing to receive the result, so the
                            // click is dropped before any member lookup and before tracking.
                            if (ShortCutAdapter.this.mOnSendAtTextListener == null) {
                                return;
                            }
                            // The model is read again by position at click time instead of being
                            // reused from bind time, so a position that has fallen past the
                            // current list ends the click.
                            TextAtModel bean = ShortCutAdapter.this.getAtBeanData(position);
                            if (bean == null) {
                                return;
                            }
                            // In a large group the tapped model is used as it is: the entry that
                            // TextAtModel.isAtOther accepts is reported through onShowAtOther, and
                            // any other entry is sent alone as a one-element list. Outside large
                            // groups the member list is searched instead.
                            if(MemberManager.INT().isLargeGroup()) {
                                if (TextAtModel.isAtOther(bean)) {
                                    ShortCutAdapter.this.mOnSendAtTextListener.onShowAtOther();
                                } else {
                                    List<TextAtModel> data = new ArrayList<>();
                                    data.add(bean);
                                    ShortCutAdapter.this.mOnSendAtTextListener.onSendAtText(data);
                                }
                            }else{
                                // An absent or empty member list ends the click without sending or
                                // tracking.
                                if(MemberManager.INT().getMemberList() == null
                                        || MemberManager.INT().getMemberList().size() == 0 ){
                                    return;
                                }
                                // members whose role matches the tapped item are sent as one @ list
                                Observable.fromIterable(MemberManager.INT().getMemberList())
                                        .filter(new Predicate<MemberInfo>() {
                                            private static transient ISurgeon $surgeonFlag;

                                            @Override
                                            public boolean test(MemberInfo memberInfo) throws Exception {
                                                ISurgeon surgeon = $surgeonFlag;
                                                if(InstrumentAPI.support(surgeon,"1")) {
                                                    return (Boolean)surgeon.surgeon$dispatch("1",new Object[]{this,memberInfo});
                                                }
                                                // A member matches only when its role name equals
                                                // the tapped model's getName() exactly; null members
                                                // and members without a role type never match.
                                                if(memberInfo != null && memberInfo.roleType != null && bean != null){
                                                    return memberInfo.roleType.roleName().equals(bean.getName());
                                                }
                                                return false;
                                            }
                                        })
                                        .map(new Function<MemberInfo, TextAtModel>() {
                                            private static transient ISurgeon $surgeonFlag;

                                            @Override
                                            public TextAtModel apply(MemberInfo memberInfo) throws Exception {
                                                ISurgeon surgeon = $surgeonFlag;
                                                if(InstrumentAPI.support(surgeon,"1")){
                                                    return (TextAtModel)surgeon.surgeon$dispatch("1", new Object[]{this,memberInfo});
                                                }
                                                // Returns an empty model for a null member instead
                                                // of failing, although the filter above already
                                                // rejects null members.
                                                if(memberInfo == null){
                                                    return new TextAtModel();
                                                }

                                                // Each matched member becomes a model whose text is
                                                // its role name and whose user id is built from the
                                                // member's id and domain.
                                                return new TextAtModel(
                                                        memberInfo.roleType != null ? memberInfo.roleType.roleName() : "",
                                                        new EIMUserId(memberInfo.id, memberInfo.domain)

                                                );
                                            }
                                        })
                                        .toList()
                                        .subscribe(new Consumer<List<TextAtModel>>() {
                                            private static transient ISurgeon $surgeonFlag;

                                            @Override
                                            public void accept(List<TextAtModel> textAtModels) throws Exception {
                                                ISurgeon surgeon = $surgeonFlag;
                                                if(InstrumentAPI.support(surgeon,"1")) {
                                                    surgeon.surgeon$dispatch("1", new Object[]{this,textAtModels});
                                                    return;
                                                }
                                                // toList emits once after every member has been
                                                // checked, even when none matched, so the listener
                                                // can receive an empty list. With no scheduler set,
                                                // the chain runs on the clicking thread and finishes
                                                // before the tracking below.
                                                ShortCutAdapter.this.mOnSendAtTextListener.onSendAtText(textAtModels);
                                            }
                                        });
                            }
                        }



                        // Tracks the click on the chip's text view, with the model captured at
                        // bind time as the template name.
                        ShortCutAdapter.this.UTTrackTrace(true, tHolder.textView, position, bean.getAtNameString());
                    }
                });
            }
        }
    }

    /**
     * Returns the title colour int: null or empty input, and any string Color.parseColor rejects,
     * all fall back to the fixed default "#333333".
     */
    private int parseTitleColor(String titleColor) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            return (Integer)surgeon.surgeon$dispatch("14", new Object[]{this, titleColor});
        } else if (TextUtils.isEmpty(titleColor)) {
            return Color.parseColor("#333333");
        } else {
            try {
                return Color.parseColor(titleColor);
            } catch (Exception e) {
                return Color.parseColor("#333333");
            }
        }
    }

    /**
     * Because @ items come first, the adapter position is used directly as the list index. Returns
     * null for a null list or for a position at or beyond the list's size.
     */
    public TextAtModel getAtBeanData(int position) {
        ISurgeon surgeon = $surgeonFlag;
        if(InstrumentAPI.support(surgeon,"10")){
            return (TextAtModel)surgeon.surgeon$dispatch("10",new Object[]{this,position});
        }
        return this.textAtModelList != null && position < this.textAtModelList.size() ? this.textAtModelList.get(position) : null;
    }

    /**
     * Row count is the @ count plus the shortcut count, with a null list counting as zero; for
     * example, 2 @ models and 3 shortcuts give 5 rows.
     */
    @Override
    public int getItemCount() {
        ISurgeon surgeon = $surgeonFlag;
        if(InstrumentAPI.support(surgeon,"8")){
            return (Integer)surgeon.surgeon$dispatch("8",new Object[]{this});
        }
        int count = 0;
        if (this.shortCutBeanList != null) {
            count += this.shortCutBeanList.size();
        }

        if (this.textAtModelList != null) {
            count += this.textAtModelList.size();
        }

        return count;
    }

    /**
     * Takes a shortcut list index, not an adapter position, so callers subtract getAtBeanSize
     * first. Returns null for a null list or for an index at or past the end.
     */
    public ShortCutBean getShortCutData(int position) {
        ISurgeon surgeon = $surgeonFlag;
        if(InstrumentAPI.support(surgeon,"9")){
            return (ShortCutBean)surgeon.surgeon$dispatch("9",new Object[]{this,position});
        }
        return this.shortCutBeanList != null && position < this.shortCutBeanList.size() ? this.shortCutBeanList.get(position) : null;
    }

    /**
     * Binds either holder kind, then logs an exposure. Shortcut exposures are sent on every bind,
     * so a chip that scrolls back into view is reported again. @ exposures are sent at most once
     * per model object, guarded by isExpro and marked with setExpro.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            surgeon.surgeon$dispatch("11", new Object[]{this, holder, position});
        } else if (holder instanceof ShortCutViewHolder) {
            this.onBindShortCutViewHolder((ShortCutViewHolder)holder, position);
            // Looks the bean up again with the same offset so the exposure can use its desc; a
            // null bean skips tracking.
            ShortCutBean bean = this.getShortCutData(position - this.getAtBeanSize());
            if (bean == null) {
                return;
            }
            this.UTTrackTrace(false, holder.itemView, position, bean.desc);
        } else if (holder instanceof TextAtRecyclerViewItem) {
            TextAtRecyclerViewItem tHolder = (TextAtRecyclerViewItem)holder;
            this.onBindTextAtViewHolder(tHolder, position);
            final TextAtModel bean = this.getAtBeanData(position);
            if (bean == null) {
                return;
            }
            if (!bean.isExpro()) {
                this.UTTrackTrace(false, tHolder.textView, position, bean.getAtNameString());
                bean.setExpro();
            }
        }

    }

    /**
     * The holder type follows getItemViewType: TYPE_SHOR_CUT_BEAN inflates the shortcut layout,
     * and every other value creates an @ row.
     */
    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ISurgeon surgeon = $surgeonFlag;
        if(InstrumentAPI.support(surgeon,"2")){
            return (RecyclerView.ViewHolder)surgeon.surgeon$dispatch("2",new Object[]{this,parent,viewType});
        }
        return viewType == TYPE_SHOR_CUT_BEAN ? ShortCutViewHolder.create(parent) : TextAtRecyclerViewItem.create(parent);
    }

    /**
     * Sends an @ list of every group member whose role name equals role. This is the same lookup
     * an @ chip click does outside large groups, but driven by a string. It does nothing for a
     * null or empty role, without a listener, in a large group, or when the member list is absent
     * or empty.
     */
    public void showAtRole(String role){
        ISurgeon surgeon = $surgeonFlag;
        if(InstrumentAPI.support(surgeon,"13")){
            surgeon.surgeon$dispatch("13",new Object[]{this,role});
            return;
        }
        if(TextUtils.isEmpty(role)){
            return;
        }
        if(mOnSendAtTextListener == null){
            return;
        }
        if(MemberManager.INT().isLargeGroup()) {
            return;
        }
        if(MemberManager.INT().getMemberList() == null
                || MemberManager.INT().getMemberList().size() == 0 ){
            return;
        }
        // The chain runs synchronously on the calling thread, and toList delivers exactly one
        // list, which is empty when no member has the role.
        Observable.fromIterable(MemberManager.INT().getMemberList())
                .filter(new Predicate<MemberInfo>() {

                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public boolean test(MemberInfo memberInfo) throws Exception {
                        ISurgeon surgeon = $surgeonFlag;
                        if(InstrumentAPI.support(surgeon,"1")){
                            return (Boolean)surgeon.surgeon$dispatch("1",new Object[]{this,memberInfo});
                        }
                        // The comparison is an exact String.equals on the role name; null members
                        // and members without a role type are dropped.
                        if(memberInfo != null && memberInfo.roleType != null   ){
                            return memberInfo.roleType.roleName().equals(role);
                        }
                        return false;
                    }
                })
                .map(new Function<MemberInfo, TextAtModel>() {

                    private static transient ISurgeon $surgeonFlag;
                    @Override
                    public TextAtModel apply(MemberInfo memberInfo) throws Exception {
                        ISurgeon surgeon = $surgeonFlag;
                        if(InstrumentAPI.support(surgeon,"1")){
                            return (TextAtModel)surgeon.surgeon$dispatch("1", new Object[]{this,memberInfo});
                        }
                        // The filter above already rejects null members; this returns an empty
                        // model rather than failing inside the mapper.
                        if(memberInfo == null){
                            return new TextAtModel();
                        }

                        return new TextAtModel(
                                memberInfo.roleType != null ? memberInfo.roleType.roleName() : "",
                                new EIMUserId(memberInfo.id, memberInfo.domain)

                        );
                    }
                })
                .toList()
                .subscribe(new Consumer<List<TextAtModel>>() {

                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void accept(List<TextAtModel> textAtModels) throws Exception {
                        ISurgeon surgeon = $surgeonFlag;
                        if(InstrumentAPI.support(surgeon,"1")) {
                            surgeon.surgeon$dispatch("1", new Object[]{this,textAtModels});
                            return;
                        }
                        // The listener was checked for null before the chain started, and the
                        // chain finishes synchronously within this call.
                        ShortCutAdapter.this.mOnSendAtTextListener.onSendAtText(textAtModels);
                    }
                });
    }

    /**
     * The number of @ rows, which is also the adapter position where shortcuts begin; for example,
     * 3 @ models put the first shortcut at position 3.
     */
    private int getAtBeanSize() {
        ISurgeon surgeon = $surgeonFlag;
        if(InstrumentAPI.support(surgeon,"4")){
            return (Integer)surgeon.surgeon$dispatch("4",new Object[]{this});
        }
        return this.textAtModelList != null ? this.textAtModelList.size() : 0;
    }

    /**
     * Shortcut row count, with a null list counting as zero.
     */
    private int getShortCutSize() {
        ISurgeon surgeon = $surgeonFlag;
        if(InstrumentAPI.support(surgeon,"5")){
            return (Integer)surgeon.surgeon$dispatch("5",new Object[]{this});
        }
        return this.shortCutBeanList != null ? this.shortCutBeanList.size() : 0;
    }

    /**
     * Positions 0 to atCount−1 are @ rows and the rest are shortcuts; with 2 @ models, position 1
     * gives TYPE_AT_BEAN and position 2 gives TYPE_SHOR_CUT_BEAN.
     */
    @Override
    public int getItemViewType(int position) {
        ISurgeon surgeon = $surgeonFlag;
        if(InstrumentAPI.support(surgeon,"3")){
            return (Integer)surgeon.surgeon$dispatch("3",new Object[]{this,position});
        }
        return position < this.getAtBeanSize() ? TYPE_AT_BEAN : TYPE_SHOR_CUT_BEAN;
    }

    /**
     * Keeps the caller's list reference, and null is allowed. Nothing is notified here, so the
     * RecyclerView shows the change only after the caller triggers a refresh, and later edits to
     * the same list are read directly by the adapter.
     */
    public void setAtBeanData(List<TextAtModel> list) {
        ISurgeon surgeon = $surgeonFlag;
        if(InstrumentAPI.support(surgeon,"7")){
            surgeon.surgeon$dispatch("7",new Object[]{this,list});
            return;
        }
        this.textAtModelList = list;
    }

    /**
     * Passing null turns @ chip clicks and showAtRole into no-ops.
     */
    public void setOnAtClickListener(OnSendAtTextListener onAtClickListener) {
        ISurgeon surgeon = $surgeonFlag;
        if(InstrumentAPI.support(surgeon,"1")){
            surgeon.surgeon$dispatch("1",new Object[]{this,onAtClickListener});
            return;
        }
        mOnSendAtTextListener = onAtClickListener;
    }

    /**
     * Works like setAtBeanData for the shortcut rows: it stores the reference, accepts null, and
     * sends no change notification.
     */
    public void setShortCutData(List<ShortCutBean> list) {
        ISurgeon surgeon = $surgeonFlag;
        if(InstrumentAPI.support(surgeon,"6")){
            surgeon.surgeon$dispatch("6",new Object[]{this,list});
            return;
        }
        this.shortCutBeanList = list;
    }

    /**
     * Holds the three views a shortcut chip binds: the text, the icon that binding may hide, and
     * the background view whose drawable initBgColor recolours.
     */
    public static class ShortCutViewHolder extends RecyclerView.ViewHolder {
        private static transient ISurgeon $surgeonFlag;
        public View bgView;
        public ImageView iconView;
        public TextView tvContent;

        /**
         * The views are looked up once when the holder is created, so every later bind reuses
         * these references.
         */
        public ShortCutViewHolder(@NonNull View itemView) {
            super(itemView);
            this.tvContent = (TextView)itemView.findViewById(ViewIds.tv_content);
            this.iconView = (ImageView)itemView.findViewById(ViewIds.icon);
            this.bgView = itemView.findViewById(ViewIds.short_cut_bg);
        }

        /**
         * Inflates im_item_shortcut with parent supplying the layout params but without attaching
         * the view, because RecyclerView attaches holder views itself.
         */
        public static ShortCutViewHolder create(ViewGroup parent) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (ShortCutViewHolder)surgeon.surgeon$dispatch("1", new Object[]{parent});
            } else {
                View shorCutView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.im_item_shortcut, parent, false);
                return new ShortCutViewHolder(shorCutView);

            }
        }
    }
}
