/*
 * Shows a three-step progress indicator whose second and third steps switch to a highlighted look,
 * based on a list of step models. The constructor saves the context, then inflates the layout into
 * this view and binds its child views, so the bound fields exist before setData runs. setData
 * keeps the list and passes it to updateProgress, which reads the items by position at index 0, 1
 * and 2.
 */
package me.ele.shopcenter.account.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.resources.ColorIds;
import app.resources.LayoutIds;

import java.util.List;

import me.ele.shopcenter.account.R2;
import me.ele.shopcenter.account.model.IdentifyListModel;

public class IdentifyProcessView extends RelativeLayout {
    private static transient ISurgeon $surgeonFlag;
    @BindView(R2.id.iv_person_selected)
    ImageView mIvPersonSelected;
    @BindView(R2.id.iv_person_circle)
    ImageView mIvPersonCircle;
    @BindView(R2.id.iv_line_person)
    ImageView mIvLinePerson;
    @BindView(R2.id.iv_merchan_selected)
    ImageView mIvMerchantSelected;
    @BindView(R2.id.iv_merchant_circle)
    ImageView mIvMerchantCircle;
    @BindView(R2.id.tv_merchant)
    TextView mTvmerchant;
    @BindView(R2.id.iv_merchant_line)
    ImageView mIvmerchantLine;
    @BindView(R2.id.iv_certif_selected)
    ImageView mIvcertifSelected;
    @BindView(R2.id.iv_certif_circle)
    ImageView mIvCertifCircle;
    @BindView(R2.id.tv_certif)
    TextView mTvCertif;
    private List<IdentifyListModel> data;
    private Context context;
    private IdentifyListModel personModel;
    private IdentifyListModel merchantModel;
    private IdentifyListModel certifModel;

    public IdentifyProcessView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Saved before initView because initView inflates the layout with it.
        this.context = context;
        initView();
    }

    private void initView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        // With this view as the root, the children are attached here and the returned view is this
        // layout, so the binding searches this layout.
        View rootView = View.inflate(context, LayoutIds.ac_view_process_list, this);
        ButterKnife.bind(rootView);
    }

    private void updateProgress(List<IdentifyListModel> data) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, data});
            return;
        }
        // A null list leaves the indicator unchanged. A list with fewer than two items, or with
        // fewer than three when item 1 is selected, makes get throw IndexOutOfBoundsException.
        if (data == null) {
            return;
        }
        personModel = data.get(0);
        merchantModel = data.get(1);
        // Colors the line after the first step, darkens the merchant label and swaps its circle
        // for the selected icon. Nothing here restores the unselected look, so a later call with
        // fewer selected steps keeps the earlier highlights.
        if (merchantModel.isSelected()) {
            mIvLinePerson.setBackgroundColor(getResources().getColor(ColorIds.blue_0090FF));
            mTvmerchant.setTextColor(getResources().getColor(ColorIds.black_33));
            mIvMerchantCircle.setVisibility(GONE);
            mIvMerchantSelected.setVisibility(VISIBLE);
        } else {
            // Steps are checked in order: an unselected item 1 stops here, so item 2 is ignored
            // even when it is selected, and invalidate is not called.
            return;
        }
        certifModel = data.get(2);
        if (certifModel.isSelected()) {
            mIvmerchantLine.setBackgroundColor(getResources().getColor(ColorIds.blue_0090FF));
            mTvCertif.setTextColor(getResources().getColor(ColorIds.black_33));
            mIvCertifCircle.setVisibility(GONE);
            mIvcertifSelected.setVisibility(VISIBLE);
            invalidate();
        } else {
            invalidate();
        }
    }

    public void setData(List<IdentifyListModel> data) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, data});
            return;
        }
        this.data = data;
        updateProgress(data);
    }
}
