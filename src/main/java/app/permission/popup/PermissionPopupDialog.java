/*
 * Shows a permission prompt dialog whose content comes from a PermissionCustomerBuilder handed in
 * through setBuilder. onCreate inflates the layout, sets the window to 80% of screen width and
 * calls bindViews. bindViews looks up the views, sets the scroll area's height, fills in title,
 * message, buttons, icon, top image, warning row and close button from the builder, and attaches
 * click and dismiss listeners that call back into it. Content is read from the builder only once,
 * in onCreate, so setBuilder has to be called before the dialog is first created. Each method
 * first asks InstrumentAPI.support with its own key; if that is accepted, the arguments go to
 * surgeon$dispatch and the method's own body is skipped.
 */
package app.permission.popup;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;

import app.resources.DialogStyles;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import me.ele.lpdfoundation.dialog.PermissionCustomerBuilder;
import me.ele.lpdfoundation.widget.PermissionHBMaxHeightScrollView;

import app.util10.DensityUtils;

import com.bumptech.glide.request.target.Target;

public class PermissionPopupDialog extends Dialog {
    /**
     * Static hook read at the start of each method of this class; it decides whether the call is
     * diverted to surgeon$dispatch.
     */
    private static transient ISurgeon $surgeonFlag;

    public PermissionPopupDialog(Context context) {
        super(context, DialogStyles.HBPermissionPopupCustomDialog);
    }

    /**
     * Source of every text, image, flag and listener. The click and dismiss listeners read this
     * field when they fire, so a later setBuilder changes which callbacks run but not what is
     * displayed.
     */
    protected PermissionCustomerBuilder builder;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout must be inflated before bindViews runs, because every findViewById there
        // depends on it.
        this.setContentView(LayoutIds.hb_permission_popup_txtdialog);
        //set the window width
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // For example, a 1080 px wide screen gives an 864 px wide window.
        attributes.width = (int) (0.8f * DensityUtils.getScreenWidth(getContext()));
        getWindow().setAttributes(attributes);
        bindViews();
    }

    /**
     * These view fields stay null until onCreate has run bindViews.
     */
    protected ViewStub contentStub;
    protected TextView titleView;
    protected TextView messageView;
    protected ImageView iconView;
    protected ImageView topImageView;
    protected ImageView closeView;
    protected TextView cancelView;
    protected TextView sureView;
    private TextView warningView;
    private LinearLayout warningLayout;
    private LinearLayout contentLayout;
    private PermissionHBMaxHeightScrollView scrollView;
    private void bindViews() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        contentStub = findViewById(ViewIds.dialog_content);
        scrollView = findViewById(ViewIds.dialog_maxview);
        titleView = findViewById(ViewIds.dialog_title);
        messageView = findViewById(ViewIds.dialog_message);
        cancelView = findViewById(ViewIds.dialog_cancle);
        sureView = findViewById(ViewIds.dialog_sure);
        iconView = findViewById(ViewIds.dialog_iconimg);
        topImageView = findViewById(ViewIds.dialog_topimg);
        closeView = findViewById(ViewIds.dialog_close);
        contentLayout = findViewById(ViewIds.dialog_contentlin);
        warningLayout = findViewById(ViewIds.dialog_warning_layout);
        warningView = findViewById(ViewIds.dialog_warning);
        try {
            // The scroll area gets a fixed height of 60% of screen height, so 2000 px gives 1200
            // px. Any Throwable here, such as a missing scroll view, is printed and binding
            // continues.
            int _maxHeight = (int) (DensityUtils.getScreenHeightPx(getContext()) * 0.6f);
            ViewGroup.LayoutParams layoutParams = scrollView.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, _maxHeight);
            }
            layoutParams.height = _maxHeight;
            scrollView.setLayoutParams(layoutParams);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        // Without a builder the views keep their layout defaults and no click or dismiss listeners
        // are set here.
        if (builder == null) {
            return;
        }
        //Set the contents of the dialog box
        if (!TextUtils.isEmpty(builder.getTitle())) {
            titleView.setText(Html.fromHtml(builder.getTitle()));
        } else {
            if (builder.getTitleCharSequence() != null && builder.getTitleCharSequence().length() > 0) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(builder.getTitleCharSequence());
                titleView.setMovementMethod(LinkMovementMethod.getInstance());
                titleView.setHighlightColor(Color.TRANSPARENT);
            } else {
                titleView.setVisibility(View.GONE);
            }
        }
        // Same priority as the title, except both text branches make the message visible and an
        // empty message hides it.
        if (!TextUtils.isEmpty(builder.getMessage())) {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(Html.fromHtml(builder.getMessage()));
        } else {
            if (builder.getMessageCharSequence() != null && builder.getMessageCharSequence().length() > 0) {
                messageView.setVisibility(View.VISIBLE);
                messageView.setText(builder.getMessageCharSequence());
                messageView.setMovementMethod(LinkMovementMethod.getInstance());
                messageView.setHighlightColor(Color.TRANSPARENT);
            } else {
                messageView.setVisibility(View.GONE);
            }
        }
        // An empty button text keeps the label from the layout.
        if (!TextUtils.isEmpty(builder.getCancleText())) {
            cancelView.setText(builder.getCancleText());
        }
        if (!TextUtils.isEmpty(builder.getSureText())) {
            sureView.setText(builder.getSureText());
        }

        //icon  image
        iconView.setVisibility(View.GONE);
        // Both images start hidden, so they only show when the builder supplies one.
        topImageView.setVisibility(View.GONE);
        // A positive icon resource id takes priority over the icon URL.
        if (builder.getIconRes() > 0 || !TextUtils.isEmpty(builder.getIconUrl())) {
            if (builder.getIconRes() > 0) {
                iconView.setBackgroundResource(builder.getIconRes());
                iconView.setVisibility(View.VISIBLE);
            } else {
                if (!TextUtils.isEmpty(builder.getIconUrl())) {
                    //display of icons
                    Glide.with(getContext()).load(builder.getIconUrl()).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(iconView);
                    iconView.setVisibility(View.VISIBLE);
                } else {
                    iconView.setVisibility(View.GONE);
                }
            }
        }

        //top-image
        if (builder.getImgRes() > 0 || !TextUtils.isEmpty(builder.getImgUrl())) {
            //limit picture width and height
            boolean isShowImage = true;
            // Available image width is screen width minus 74 dp. For example, a 1080 px screen at
            // density 3 gives 1080 - 222 = 858 px.
            final int imageWidth = DensityUtils.getScreenWidth(getContext()) - DensityUtils.dp2px(getContext(), 74.0f);
            // A positive rate fixes the height up front as width times rate, e.g. 858 * 0.5 = 429
            // px. If the view has no layout params or setting them fails, the top image is hidden
            // and not loaded.
            if (builder.getRate() > 0) {
                try {
                    ViewGroup.LayoutParams layoutParams = topImageView.getLayoutParams();
                    if (layoutParams != null) {
                        int _height = (int) (imageWidth * builder.getRate());
                        layoutParams.height = _height;
                        topImageView.setLayoutParams(layoutParams);
                    } else {
                        isShowImage = false;
                        topImageView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    isShowImage = false;
                    topImageView.setVisibility(View.GONE);
                }
            }
            if (isShowImage) {
                if (builder.getImgRes() > 0) {
                    topImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    //Display picture
                    topImageView.setBackgroundResource(builder.getImgRes());
                    topImageView.setVisibility(View.VISIBLE);
                } else {
                    if (!TextUtils.isEmpty(builder.getImgUrl())) {
                        // With a fixed rate the height is already set, so a plain load is enough.
                        // Otherwise the bitmap is loaded with a listener that derives the height
                        // from the bitmap's own aspect ratio.
                        if (builder.getRate() > 0) {
                            Glide.with(getContext()).load(builder.getImgUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(topImageView);
                        } else {
                            Glide.with(getContext()).asBitmap().load(builder.getImgUrl()).listener(new RequestListener<Bitmap>() {
                                private static transient ISurgeon $surgeonFlag;

                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                    ISurgeon surgeon = $surgeonFlag;
                                    if (InstrumentAPI.support(surgeon, "2")) {
                                        return (boolean) surgeon.surgeon$dispatch("2", new Object[]{this, e, model, target, isFirstResource});
                                    }
                                    // Returning false leaves failure handling to Glide's default
                                    // behaviour for the target.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                    ISurgeon surgeon = $surgeonFlag;
                                    if (InstrumentAPI.support(surgeon, "1")) {
                                        return (boolean) surgeon.surgeon$dispatch("1", new Object[]{this, resource, model, target, dataSource, isFirstResource});
                                    }
                                    // the width and height ratio of the picture
                                    try {
                                        // Integer math scales the bitmap height to the view width.
                                        // A 600x300 bitmap at width 858 gives 300 * 858 / 600 =
                                        // 429 px. A zero bitmap width throws ArithmeticException,
                                        // which is caught and printed.
                                        final int _height = resource.getHeight() * imageWidth / resource.getWidth();
                                        ViewGroup.LayoutParams layoutParams = topImageView.getLayoutParams();
                                        if (layoutParams != null) {
                                            layoutParams.height = _height;
                                            topImageView.setLayoutParams(layoutParams);
                                        }
                                        topImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // Returning false lets Glide still put the bitmap into
                                    // topImageView.
                                    return false;
                                }
                            }).diskCacheStrategy(DiskCacheStrategy.ALL).into(topImageView);
                        }
                        topImageView.setVisibility(View.VISIBLE);
                    } else {
                        topImageView.setVisibility(View.GONE);
                    }
                }
            }
        }
        // When the top image shows without an icon, the content's top padding is removed so the
        // image sits flush at the top.
        if (topImageView.getVisibility() == View.VISIBLE && iconView.getVisibility() == View.GONE) {
            contentLayout.setPadding(contentLayout.getPaddingLeft(), 0, contentLayout.getPaddingRight(), contentLayout.getPaddingBottom());
        }

        cancelView.setOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View view) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, view});
                    return;
                }
                // The dialog is dismissed before the callback runs, and only if the builder allows
                // it. The cancel listener is called either way, with this dialog and a which value
                // of 0.
                if (builder.isDismissible()) {
                    dismiss();
                }
                if (builder.getCancleListener() != null) {
                    builder.getCancleListener().onClick(PermissionPopupDialog.this, 0);
                }

            }
        });

        sureView.setOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View view) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, view});
                    return;
                }
                // Same order as cancel: dismiss only when dismissible, then call the sure listener
                // with this dialog and 0.
                if (builder.isDismissible()) {
                    dismiss();
                }
                if (builder.getSureListener() != null) {
                    builder.getSureListener().onClick(PermissionPopupDialog.this, 0);
                }
            }
        });
        if (!TextUtils.isEmpty(builder.getWarningText())) {
            warningView.setText(builder.getWarningText());
        }
        // The warning row is shown only when the flag is set. Tapping it never dismisses the
        // dialog; it only forwards to the warning listener.
        if (builder.isShowWarningButton()) {
            warningLayout.setVisibility(View.VISIBLE);
            warningView.setOnClickListener(new View.OnClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onClick(View view) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[]{this, view});
                        return;
                    }
                    if (builder.getWarningListener() != null) {
                        builder.getWarningListener().onClick(PermissionPopupDialog.this, 0);
                    }
                }
            });
        }
        // This runs after the cancel listener is attached, so hiding the button is enough to take
        // cancel out of the dialog.
        if (builder.isHideNegativeButton()) {
            cancelView.setVisibility(View.GONE);
        }
        // The close listener receives the tapped view rather than the dialog, unlike the other
        // button callbacks.
        if (builder.isShowCloseImage()) {
            closeView.setVisibility(View.VISIBLE);
            closeView.setOnClickListener(new View.OnClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onClick(View view) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[]{this, view});
                        return;
                    }
                    if (builder.isDismissible()) {
                        dismiss();
                    }
                    if (builder.getOnCloseListener() != null) {
                        builder.getOnCloseListener().onClick(view);
                    }
                }
            });
        }
        // The wrapper is installed only if a dismiss listener exists at bind time. It looks the
        // listener up again at dismiss time and null-checks it, because the builder may have
        // changed by then.
        if (builder.getOnDismissListener() != null) {
            setOnDismissListener(new OnDismissListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onDismiss(DialogInterface dialog) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[]{this, dialog});
                        return;
                    }
                    if (builder.getOnDismissListener() != null)
                        builder.getOnDismissListener().onDismiss(dialog);
                }
            });
        }
    }

    /**
     * Only stores the builder and updates no views. Content changes take effect only if this is
     * called before onCreate runs bindViews.
     */
    public void setBuilder(PermissionCustomerBuilder builder) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, builder});
            return;
        }
        this.builder = builder;
    }
}
