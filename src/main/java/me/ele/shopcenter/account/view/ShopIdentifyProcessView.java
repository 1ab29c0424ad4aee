/*
 * Custom RelativeLayout that inflates a layout into itself and, when given a list of identify
 * models, switches the merchant step's line, text colour and icons to a selected look. The
 * constructor inflates and binds the @BindView fields, so they are ready before setData runs.
 * setData passes its list straight to updateMerchantState, which reads only the entry at index 1.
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

import me.ele.shopcenter.account.model.IdentifyListModel;

public class ShopIdentifyProcessView extends RelativeLayout {

    private Context context;
    private static transient ISurgeon $surgeonFlag;

    @BindView(5182)
    ImageView mIvLinePerson;
    @BindView(5190)
    ImageView mIvMerchantSelected;
    @BindView(5191)
    ImageView mIvMerchantCircle;
    @BindView(6328)
    TextView mTvmerchant;

    public ShopIdentifyProcessView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        initView();
    }



    private void initView() {
        if(InstrumentAPI.support($surgeonFlag, "1")){
            $surgeonFlag.surgeon$dispatch("1",new Object[]{this});
            return;
        }
        // With this view as root, the inflated children attach to this view and the call returns
        // this view, so binding mView fills this view's own fields.
        View mView = View.inflate(context, LayoutIds.ac_view_shop_verify_process, this);
        ButterKnife.bind(mView);
    }

    private void updateMerchantState(List<IdentifyListModel> data) {
        if(InstrumentAPI.support($surgeonFlag, "3")){
            $surgeonFlag.surgeon$dispatch("3",new Object[]{this,data});
            return;
        }
        // A null list leaves the views unchanged. A non-null list must hold at least two entries,
        // because index 1 is read.
        if (data == null) {
            return;
        }
        // There is no else branch: an unselected second entry keeps the current look, and a
        // selected look, once applied, is never reverted here.
        if (data.get(1).isSelected()) {
            mIvLinePerson.setBackgroundColor(getResources().getColor(ColorIds.blue_0090FF));
            mTvmerchant.setTextColor(getResources().getColor(ColorIds.black_33));
            mIvMerchantCircle.setVisibility(GONE);
            // The circle icon is removed from layout (GONE) and the selected icon shown, so only
            // one of the two is ever visible after this runs.
            mIvMerchantSelected.setVisibility(VISIBLE);
        }
    }

    public void setData(List<IdentifyListModel> mIdentifyListModels) {
        if(InstrumentAPI.support($surgeonFlag, "2")){
            $surgeonFlag.surgeon$dispatch("2",new Object[]{this,mIdentifyListModels});
            return;
        }
        updateMerchantState(mIdentifyListModels);
    }
}
