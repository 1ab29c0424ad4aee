/*
 * Draws one selectable delivery-product card and keeps its look in step with three inputs: the
 * product data, the enabled flag and the checked flag. setProductInfo copies the product's fields
 * into private display strings and then calls setEnabled. Both setChecked and setEnabled end in
 * refreshState, which repaints background, icon, colors and texts from those strings. A checked,
 * enabled card also shows or hides the outer tip views handed in through setTipViews. The small
 * tip icon opens the product's detail page in InstaWebviewActivity, and touches on a disabled card
 * explain the reason with a toast.
 */
package me.ele.shopcenter.widge.addorder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.waimai.rider.base.utils.Util;

import me.ele.shopcenter.R;
import me.ele.shopcenter.activity.InstaWebviewActivity;
import me.ele.shopcenter.model.PTProductInfo;

public class DeliveryView extends LinearLayout{

    Context context;
    /**
     * Shown in mTvDeliveryStatus and in the touch toast while disabled. setProductInfo overwrites
     * it only with a non-empty reason, so an earlier reason stays when a later product has none.
     */
    private String invalidReason;
    /**
     * Owned by the enclosing layout and supplied through setTipViews. refreshState shows or hides
     * both of them only on the checked, enabled path, so they must be set before that path runs.
     */
    private View tipView;
    private RelativeLayout tipLayout;
    /**
     * True only when the product's is_show_addtip is "1" and it has a detail URL. It controls the
     * small tip icon while the card is enabled.
     */
    private boolean showAddTip;

    @Bind(R.id.tv_delivery_title) TextView mTvDeliveryTitle;
    @Bind(R.id.tv_delivery_status) TextView mTvDeliveryStatus;
    @Bind(R.id.ll_delivery) ViewGroup mVgDelivery;
    @Bind(R.id.iv_right) ImageView mIvRight;
    @Bind(R.id.tv_delivery_status_bottom_right) TextView mTvDeliveryStatusBottomRight;
    @Bind(R.id.tv_delivery_message) TextView  mDeliveryMessage;
    @Bind(R.id.tv_delivery_message_tip_imageview) ImageView mDeliveryMessageTipImageView;

    private PTProductInfo productInfo;
    private boolean checked;
    /**
     * Display strings derived in setProductInfo. Each one becomes an empty string rather than null
     * when the product omits it, so refreshState can pass them straight to setText.
     */
    private String predictDuration;
    private String priceText;
    private String detailText;
    private String cornerText;
    /**
     * Read by the tip icon's click handler. An empty value means there is no page to open.
     */
    String detailUrl;



    public DeliveryView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public DeliveryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public DeliveryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView(){
        View view = View.inflate(context, R.layout.view_develivery, this);
        ButterKnife.bind(view);
        RadioButton rb = new RadioButton(context);
        rb.setChecked(true);
        rb.isChecked();
        bindListeners();

    }

    private void bindListeners() {
        mDeliveryMessageTipImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail page opens only when a URL is present and this card is checked. Taps
                // on an unchecked card's icon do nothing.
                if(TextUtils.isEmpty(detailUrl) || !isChecked() ){

                }else{
                    Intent intent = new Intent();
                    intent.setClass(context, InstaWebviewActivity.class);
                    intent.putExtra(InstaWebviewActivity.URL,detailUrl);
                    context.startActivity(intent);
                }
            }
        });
    }


    /**
     * Only stores the flag and repaints. It does not uncheck other cards, so callers keep a single
     * selection themselves.
     */
    public void setChecked(boolean checked){
        this.checked = checked;
        refreshState();
    }

    protected void setTipViews(RelativeLayout tipLayout,View tipView){
        this.tipLayout = tipLayout;
        this.tipView = tipView;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Repaints after the base flag changes, so the gray disabled style or the normal style
        // applies immediately.
        super.setEnabled(enabled);
        refreshState();

    }

    private void refreshState() {
        // Disabled branch: gray background, the disabled icon and the invalid reason in orange.
        // The tip icon's visibility is left as it was.
        if(!isEnabled()){
            mVgDelivery.setBackground(Util.getDrawable(R.drawable.shape_black_rectangle_bg_gray));
            mIvRight.setImageResource(R.drawable.add_develivery_disable_icon);
            mTvDeliveryStatus.setVisibility(View.VISIBLE);
            mTvDeliveryStatus.setText(invalidReason);
            mTvDeliveryTitle.setTextColor(Util.getColor(R.color.black_99));
            mTvDeliveryStatus.setTextColor(Util.getColor(R.color.orange_FF522E));
            mTvDeliveryStatusBottomRight.setBackground(Util.getDrawable(R.drawable.shape_pt_blue_bottom_right_corner_unused));
        }else{
            mTvDeliveryStatus.setVisibility(View.VISIBLE);
            // Needs both a duration and a price. Duration "30" with price "￥5.0" gives the
            // estimated-time text with 30 minutes, while a product with a duration but no price
            // shows the unknown-time text.
            if(!TextUtils.isEmpty(predictDuration) && !TextUtils.isEmpty(priceText)){
                mTvDeliveryStatus.setText("约" + predictDuration + "分钟送达");
            } else{
                mTvDeliveryStatus.setText("时间未知");
            }
            if(isChecked()){
                mVgDelivery.setBackground(Util.getDrawable(R.drawable.shape_red_rectangle));
                mIvRight.setImageResource(R.drawable.add_order_fullpage_develivery_right_icon);
                mTvDeliveryTitle.setTextColor(Util.getColor(R.color.black_33));
                mTvDeliveryStatus.setTextColor(Util.getColor(R.color.black_33));
                mTvDeliveryStatusBottomRight.setBackground(Util.getDrawable(R.drawable.shape_pt_blue_bottom_right_corner_used));


                // Only the checked card updates the shared tip views.
                updateTipVisibility();
            }else{
                mVgDelivery.setBackground(Util.getDrawable(R.drawable.shape_black_rectangle));
                mIvRight.setImageResource(R.drawable.add_develivery_normal_icon);
                mTvDeliveryTitle.setTextColor(Util.getColor(R.color.black_33));
                mTvDeliveryStatus.setTextColor(Util.getColor(R.color.black_33));
                mTvDeliveryStatusBottomRight.setBackground(Util.getDrawable(R.drawable.shape_pt_blue_bottom_right_corner_unused));
            }

            if(showAddTip){
                mDeliveryMessageTipImageView.setVisibility(View.VISIBLE);
            }else{
                mDeliveryMessageTipImageView.setVisibility(View.GONE);
            }
        }
        // These run on both branches, so the detail and corner texts show even while disabled.
        mDeliveryMessage.setText(detailText);
        mTvDeliveryStatusBottomRight.setText(cornerText);
    }

    public boolean isChecked() {
        return checked;
    }

    private void updateTipVisibility(){
        // The tips stay visible unless the product explicitly says "0". A null product or any
        // other value shows them.
        if(productInfo!=null && "0".equals(productInfo.getIs_show_addtip())){
            tipLayout.setVisibility(View.GONE);
            tipView.setVisibility(View.GONE);
        }else{
            tipLayout.setVisibility(View.VISIBLE);
            tipView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * When productInfo is null it is only stored, and the previous texts and flags stay. The title
     * changes only for a non-empty name, and the closing setEnabled call is what triggers
     * refreshState.
     */
    public void setProductInfo(PTProductInfo productInfo,boolean enabled) {
        this.productInfo = productInfo;

        if(productInfo!=null){
            String invalid_reason = productInfo.getInvalid_reason();
            String product_name = productInfo.getProduct_name();
            String predict_duration = productInfo.getPredict_duration();
            String price = productInfo.getPrice();
            String detail_text = productInfo.getDetail_text();
            String corner_text = productInfo.getCorner_text();
            String is_show_addtip = productInfo.getIs_show_addtip();
            String detail_url = productInfo.getDetail_url();

            if(TextUtils.isEmpty(invalid_reason)){

            }else{
                invalidReason = invalid_reason;
            }

            if(TextUtils.isEmpty(product_name)){

            }else{
                mTvDeliveryTitle.setText(product_name);
            }

            if(TextUtils.isEmpty(predict_duration)){
                predictDuration = "";
            }else{
                predictDuration = predict_duration;
            }

            if(TextUtils.isEmpty(price)){
                priceText = "";
            }else{
                // The price arrives in hundredths: "1250" becomes 1250/100 = 12.5 and the text
                // "￥12.5". A non-numeric price throws NumberFormatException from Float.valueOf.
                priceText = "￥"+Float.valueOf(price)/100;
            }

            if(TextUtils.isEmpty(detail_text)){
                detailText = "";
            }else{
                detailText = detail_text;
            }

            if(TextUtils.isEmpty(corner_text)){
                cornerText = "";
            }else{
                cornerText = corner_text;
            }

            if(TextUtils.isEmpty(detail_url)){
                detailUrl = "";
            }else{
                detailUrl = detail_url;
            }

            // Concatenating with "" turns a null flag into "null", so a missing flag counts as
            // false rather than throwing.
            if("1".equals("" + is_show_addtip) && !TextUtils.isEmpty(detailUrl)){
                showAddTip = true;
            }else{
                showAddTip = false;
            }

            if(enabled){
                setEnabled(true);
            }else{
                setEnabled(false);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a disabled card reacts here. On finger lift it toasts the invalid reason, or a
        // fixed not-available message when none is known, and the event still goes to the base
        // class either way.
        if(!isEnabled()){
            switch (event.getAction()){
                case MotionEvent.ACTION_UP:
                    if(!TextUtils.isEmpty(invalidReason)){
                        Util.showToast(invalidReason);
                    }else{
                        Util.showToast("该服务暂不可用");

                    }
                    break;
            }
        }
        return super.onTouchEvent(event);
    }
}
