/*
 * Builds a view that shows a title and the audit images for one verification item. The constructor
 * runs init, which inflates the layout into this view and keeps the title view and the image
 * container; setTitle and setContent then fill those. setContent looks at the item's problem flag
 * and at which of its changed and original images exist, then decides how many ImageItemView
 * children to append and which hint text and color each one gets. Every method first checks the
 * ISurgeon hook, and when the hook supports that method's index it hands the call over and skips
 * its own body.
 */
package app.ui4;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.resources.ColorIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import me.ele.shopcenter.account.model.PTVerifyImageModel;
import me.ele.shopcenter.account.model.local.ImageInfo;
import me.ele.shopcenter.base.utils.ResourceUtils;

/**
 * 审核图片
 */

public class VerifyImageView extends RelativeLayout {
    /**
     * Checked at the start of each method; when it supports the method's index string, the
     * arguments go to surgeon$dispatch and the method returns without running its own body.
     */
    private static transient ISurgeon $surgeonFlag;
    private static final String TAG = VerifyImageView.class.getSimpleName();
    /**
     * Kept from init so setContent can create each ImageItemView with the same context.
     */
    private Context context;
    private LinearLayout container;
    private TextView titleView;

    public VerifyImageView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, context});
            return;
        }
        this.context = context;
        // Passing this as the root attaches the inflated layout to this view, so the title and
        // container found below are children of it.
        View view = inflate(context, LayoutIds.ac_view_change_photo_with_lat, this);
        titleView = (TextView) view.findViewById(ViewIds.photo_view_title);
        container = (LinearLayout) view.findViewById(ViewIds.photo_view_container);
    }


    /**
     * Appends image views to the container and never removes any first, so each call adds to what
     * earlier calls added. A null item adds nothing.
     */
    public void setContent(PTVerifyImageModel.PTVerifyImageItemModel verifyImageItemModel) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, verifyImageItemModel});
            return;
        }
        if (verifyImageItemModel != null) {
            // With no problem, one image is shown without a hint, preferring the changed image
            // over the original. When both are missing, nothing is added.
            boolean verifyOk = !verifyImageItemModel.isHasProblem();
            // Without a problem, exactly one image is shown, with no hint and centred. The changed
            // image is used if present, else the original. If both are null, the method returns
            // and adds nothing.
            if (verifyOk) {
                ImageInfo imageInfo;
                if (verifyImageItemModel.getChangingValue() != null) {
                    imageInfo = verifyImageItemModel.getChangingValue();
                } else {
                    imageInfo = verifyImageItemModel.getOriginValue();
                }
                if (imageInfo == null) {
                    return;
                }
                ImageItemView image1 = new ImageItemView(context);
                image1.hideHint();
                image1.setImg(imageInfo.getUrl());
                image1.setHintColor(ResourceUtils.getColor(ColorIds.color_black_30));
                // WRAP_CONTENT in both directions, so the single image keeps its own size instead
                // of stretching.
                LinearLayout.LayoutParams imageLP1 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                imageLP1.gravity = Gravity.CENTER;
                container.addView(image1, imageLP1);
            } else {
                if (verifyImageItemModel.getChangingValue() != null) {
                    if (verifyImageItemModel.getOriginValue() != null) {
                        //修改前
                        ImageItemView image2 = new ImageItemView(context);
                        image2.setHint("修改前");
                        image2.setImg(verifyImageItemModel.getOriginValue().getUrl());
                        image2.setHintColor(ResourceUtils.getColor(ColorIds.color_black_30));
                        // MATCH_PARENT width with weight 1, the same as the after image, so the
                        // before and after images share the container's space equally.
                        LinearLayout.LayoutParams imageLP2 = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                        imageLP2.gravity = Gravity.CENTER;
                        container.addView(image2, imageLP2);
                    }
                    //修改后
                    ImageItemView image3 = new ImageItemView(context);
                    // If both flags are true, the failed hint is set last and wins; if neither is
                    // true, image3 keeps whatever hint ImageItemView starts with.
                    if (verifyImageItemModel.isVerifyring()) {
                        image3.setHint("修改审核中");
                    }
                    if (verifyImageItemModel.isModyfyFailed()) {
                        image3.setHint("修改审核失败");
                    }
                    image3.setImg(verifyImageItemModel.getChangingValue().getUrl());
                    image3.setHintColor(ResourceUtils.getColor(ColorIds.orange_55FF831A));
                    LinearLayout.LayoutParams imageLP3 = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                    imageLP3.gravity = Gravity.CENTER;
                    // A fixed 40 px gap before the after image; it is applied even when no before
                    // image was added.
                    imageLP3.leftMargin = 40;
                    container.addView(image3, imageLP3);
                } else {
                    // The changed value is null here, so only the original can be shown; it is
                    // flagged for upload again.
                    if (verifyImageItemModel.getOriginValue() != null) {
                        //需要重新上传
                        ImageItemView image4 = new ImageItemView(context);
                        image4.setHint("需重新上传");
                        image4.setImg(verifyImageItemModel.getOriginValue().getUrl());
                        image4.setHintColor(ResourceUtils.getColor(ColorIds.red_55E84827));
                        LinearLayout.LayoutParams imageLP4 = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        imageLP4.gravity = Gravity.CENTER;
                        container.addView(image4, imageLP4);
                    }
                }
            }
        }
    }

    /**
     * Sets the text of the title view found in init, which the constructor has always run by then.
     */
    public void setTitle(String title) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, title});
            return;
        }
        titleView.setText(title);
    }
}
