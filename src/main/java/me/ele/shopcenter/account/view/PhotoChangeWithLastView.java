/*
 * Builds a titled row of ImageItemView children from one verification image model. showImageModel
 * uses the model's problem flag and which of its original and changing images are present to
 * decide what to add. It adds a single unlabelled image, a before-and-after pair, or a single
 * image marked for re-upload. Each call appends to the container without removing earlier
 * children.
 */
package me.ele.shopcenter.account.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.ele.shopcenter.account.AccountResIds;
import me.ele.shopcenter.account.model.PTVerifyImageModel;
import me.ele.shopcenter.account.model.local.ImageInfo;
import me.ele.shopcenter.base.utils.ResourceUtils;

public class PhotoChangeWithLastView extends RelativeLayout {

    private static final String TAG = PhotoChangeWithLastView.class.getSimpleName();

    private TextView titleView;

    private LinearLayout container;

    private Context context;

    public PhotoChangeWithLastView(Context context) {
        super(context);
        initView(context);
    }

    public PhotoChangeWithLastView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View view = View.inflate(context, AccountResIds.AccountLayoutIds.view_photo_change_with_last, this);
        titleView = (TextView) view.findViewById(AccountResIds.AccountViewIds.photo_change_title);
        container = (LinearLayout) view.findViewById(AccountResIds.AccountViewIds.photo_change_container);
    }

    /**
     * A null model, or one with no usable image for its case, adds nothing.
     */
    public void showImageModel(PTVerifyImageModel.PTVerifyImageItemModel model) {
        if (model != null) {
            if (!model.isHasProblem()) {
                // Without a problem the changing image is preferred over the original; if both are
                // null the method returns without adding a view.
                ImageInfo imageInfo = model.getChangingValue() != null ? model.getChangingValue() : model.getOriginValue();
                if (imageInfo == null) {
                    return;
                }
                ImageItemView itemView = new ImageItemView(context);
                // The label is hidden, so this item shows only the image.
                itemView.hideLabel();
                itemView.setImage(imageInfo.getUrl());
                itemView.setLabelBackground(ResourceUtils.getColor(AccountResIds.AccountColorIds.label_normal_bg));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER;
                container.addView(itemView, params);
            } else {
                // With a problem and a pending change, the original, if present, comes first with
                // the before-change label, followed by the changing image.
                if (model.getChangingValue() != null) {
                    if (model.getOriginValue() != null) {
                        ImageItemView itemView1 = new ImageItemView(context);
                        itemView1.setText("修改前");
                        itemView1.setImage(model.getOriginValue().getUrl());
                        itemView1.setLabelBackground(ResourceUtils.getColor(AccountResIds.AccountColorIds.label_normal_bg));
                        // Both items in the pair use weight 1, so they split the container's space
                        // equally.
                        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                        params1.gravity = Gravity.CENTER;
                        container.addView(itemView1, params1);
                    }

                    ImageItemView itemView2 = new ImageItemView(context);
                    // If both flags are set, the failure text wins because it is applied second;
                    // if neither is set, the label keeps the text from the layout.
                    if (model.isVerifyring()) {
                        itemView2.setText("修改审核中");
                    }
                    if (model.isModyfyFailed()) {
                        itemView2.setText("修改审核失败");
                    }
                    itemView2.setImage(model.getChangingValue().getUrl());
                    itemView2.setLabelBackground(ResourceUtils.getColor(AccountResIds.AccountColorIds.label_changing_bg));
                    LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                    params2.gravity = Gravity.CENTER;
                    // 40 px gap before the changing image, applied even when no before image was
                    // added.
                    params2.leftMargin = 40;
                    container.addView(itemView2, params2);
                } else if (model.getOriginValue() != null) {
                    ImageItemView itemView = new ImageItemView(context);
                    itemView.setText("需重新上传");
                    itemView.setImage(model.getOriginValue().getUrl());
                    itemView.setLabelBackground(ResourceUtils.getColor(AccountResIds.AccountColorIds.label_reupload_bg));
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.gravity = Gravity.CENTER;
                    container.addView(itemView, params);
                }
            }
        }
    }

    public void setTitle(String s) {
        titleView.setText(s);
    }
}
