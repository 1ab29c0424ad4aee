/*
 * Fills each row of a selectable list of PTCounpSelectType items with a title from
 * CounpTypeSelectEnum (looked up by the item's discount type), a discount amount, an optional
 * description and a check mark. The item's own select flag sets the row's background, check state
 * and text colors. setItemSelected and isItemSelected read and write that same flag, so marking a
 * choice changes the model and shows on the row's next bind.
 */
package app.sendorder.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.resources.ColorIds;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import me.ele.shopcenter.base.utils.ViewCacheUtils;
import me.ele.shopcenter.base.utils.ResourceUtils;
import me.ele.shopcenter.sendorder.model.CounpTypeSelectEnum;
import me.ele.shopcenter.sendorder.model.PTCounpSelectType;
import adapter.BaseItemAdapter;

public class CounpTypeSelectAdapter extends BaseItemAdapter<PTCounpSelectType>
{
    public CounpTypeSelectAdapter(Context aContext)
    {
        super(aContext);
    }

    @Override
    protected int getLayoutId()
    {
        // Row layout id; getItemView expects rl_root, counp_title, counp_reduce, counp_reason and
        // iv_check to be findable inside convertView.
        return LayoutIds.counp_type_select_dialog_list;
    }

    @Override
    protected View getItemView(final int position, View convertView, ViewGroup parent, PTCounpSelectType counpType)
    {
        RelativeLayout root = ViewCacheUtils.findViewCached(convertView, ViewIds.rl_root);
        TextView title = ViewCacheUtils.findViewCached(convertView, ViewIds.counp_title);
        title.setText(CounpTypeSelectEnum.getByValue(counpType.getDiscountType()).getText());

        TextView reduce = ViewCacheUtils.findViewCached(convertView, ViewIds.counp_reduce);
        // TextUtils.isEmpty is true for null as well as "", so a missing discount shows the
        // placeholder "- -", while a discount of "5" shows "-¥5".
        if(TextUtils.isEmpty(counpType.getDiscount()))
        {
            reduce.setText("- -");
        }
        else
        {
            reduce.setText("-¥" + counpType.getDiscount());
        }

        TextView reason = ViewCacheUtils.findViewCached(convertView, ViewIds.counp_reason);
        // Both branches set visibility, because a reused row keeps whatever state the previous
        // item left.
        if(TextUtils.isEmpty(counpType.getDesc()))
        {
            reason.setVisibility(View.GONE);
        }
        else
        {
            reason.setText(counpType.getDesc());
            reason.setVisibility(View.VISIBLE);
        }

        ImageView check = ViewCacheUtils.findViewCached(convertView, ViewIds.iv_check);
        // Selected rows are blue with the check set; unselected rows are white without a
        // description and gray with one. Every branch sets background, check and both text colors
        // so nothing leaks from a reused row.
        if(counpType.isSelect())
        {
            root.setBackground(ResourceUtils.getResources().getDrawable(DrawableIds.base_shape_pt_blue_rectangle_r3dp));
            check.setSelected(true);
            title.setTextColor(ResourceUtils.getColor(ColorIds.dialog_pt_blue_8AFF));
            reduce.setTextColor(ResourceUtils.getColor(ColorIds.dialog_pt_blue_8AFF));
        }
        else
        {
            if(TextUtils.isEmpty(counpType.getDesc()))
            {
                root.setBackground(ResourceUtils.getResources().getDrawable(DrawableIds.base_shape_pt_white_rectangle_r3dp));
                title.setTextColor(ResourceUtils.getColor(ColorIds.black_33));
                reduce.setTextColor(ResourceUtils.getColor(ColorIds.black_33));
                check.setSelected(false);
            }
            else
            {
                root.setBackground(ResourceUtils.getResources().getDrawable(DrawableIds.base_shape_pt_gray_rectangle_r3dp));
                title.setTextColor(ResourceUtils.getColor(ColorIds.black_33));
                reduce.setTextColor(ResourceUtils.getColor(ColorIds.black_33));
                check.setSelected(false);
            }
        }

        return convertView;
    }

    /**
     * Only changes the model's flag and does nothing for a null item; nothing here notifies the
     * list, so the row shows the new state on its next bind.
     */
    public void setItemSelected(int position, boolean isSelect)
    {
        PTCounpSelectType orderPrintVoucher = getItem(position);
        if(orderPrintVoucher != null)
        {
            orderPrintVoucher.setSelect(isSelect);
        }
    }

    /**
     * Returns false when no item is found at the position.
     */
    public boolean isItemSelected(int position)
    {
        PTCounpSelectType orderPrintVoucher = getItem(position);
        if(orderPrintVoucher != null)
        {
            return orderPrintVoucher.isSelect();
        }
        return false;
    }

}
