/*
 * Styles rider-related text views. applyRiderStatusStyle maps a complaint status code through
 * RiderStatusEnum to a label, a text colour and a bordered background. buildRiderCheckHint
 * assembles a two-colour notice from ResourceUtils colours.
 */
package app.orderutil;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.resources.ColorIds;
import app.resources.DrawableIds;
import app.resources.StringIds;

import me.ele.shopcenter.accountservice.model.rider.RiderStatusEnum;
import me.ele.shopcenter.base.utils.ResourceUtils;
import me.ele.shopcenter.base.utils.StringUtil2;

public class RiderStatusViewHelper {

  public static void applyRiderStatusStyle(TextView tv, int complainStatus) {
    // Three claim states get fixed labels (in progress, succeeded, failed) with orange, green and
    // red text matching their border drawables; any other enum value falls to default.
    switch (RiderStatusEnum.getByValue(complainStatus)) {
      case PT_COMPLAINT_STATUS_HANDLING:
        tv.setText("索赔处理中");
        tv.setTextColor(ResourceUtils.getResources().getColor(ColorIds.orange_fa7c04));
        tv.setBackgroundResource(DrawableIds.base_shape_boder_2dp_fa7c04);
        break;
      case PT_COMPLAINT_STATUS_SUCCESS:
        tv.setText("索赔成功");
        tv.setTextColor(ResourceUtils.getResources().getColor(ColorIds.color_47C497));
        tv.setBackgroundResource(DrawableIds.base_shape_boder_2dp_47c497);
        break;
      case PT_COMPLAINT_STATUS_FAIL:
        tv.setText("索赔失败");
        tv.setTextColor(ResourceUtils.getResources().getColor(ColorIds.red_ff2d4b));
        tv.setBackgroundResource(DrawableIds.base_shape_boder_2dp_ff2d4b);
        break;


      default:
        // The default offers a create-complaint action: dark text on a gray background, with the
        // label taken from the string resource or_create_complaint instead of a literal.
        tv.setTextColor(ResourceUtils.getResources().getColor(ColorIds.black_33));
        tv.setBackgroundResource(DrawableIds.base_shape_gray_wide_black_34);
        tv.setText(StringIds.or_create_complaint);
        break;
    }
  }

  @NonNull
  public static SpannableStringBuilder buildRiderCheckHint() {
    // Five spans alternate gray and blue, so the notice reads as one sentence with two highlighted
    // phrases: that the rider passed a temperature check, and the designated spot where goods
    // should be left, such as a shop door or front desk.
    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
    SpannableString tagStr1 = StringUtil2.createColorSpan("骑手已通过",
        ResourceUtils.getColor(ColorIds.black_99));
    SpannableString tagStr2 = StringUtil2.createColorSpan("体温检测",
        ResourceUtils.getColor(ColorIds.color_00ABF5));
    SpannableString tagStr3 = StringUtil2.createColorSpan("，请联系骑手将商品放至您",
        ResourceUtils.getColor(ColorIds.black_99));
    SpannableString tagStr4 = StringUtil2.createColorSpan("指定位置",
        ResourceUtils.getColor(ColorIds.color_00ABF5));
    SpannableString tagStr5 = StringUtil2.createColorSpan("，例如店铺门口、前台，减少接触，降低风险",
        ResourceUtils.getColor(ColorIds.black_99));

    spannableStringBuilder.append(tagStr1);
    spannableStringBuilder.append(tagStr2);
    spannableStringBuilder.append(tagStr3);
    spannableStringBuilder.append(tagStr4);
    spannableStringBuilder.append(tagStr5);


    return spannableStringBuilder;
  }
}
