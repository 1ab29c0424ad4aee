/*
 * A title bar that inflates its layout into itself and looks up a title, back and close buttons, a
 * text action button and an icon button. The two-argument constructor sets the title from styled
 * attributes, and its back and close clicks finish the host, so that context has to be an
 * Activity. The setters that follow replace listeners, text, visibility and drawables on those
 * looked-up views. The one-argument constructor inflates nothing and leaves every view reference
 * null, so the setters need an instance built with attributes.
 */
package me.ele.shopcenter.base.widge;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.ele.shopcenter.base.AppResources;

/****************************************************
 * <p>
 * 标题栏组件
 * <p>
 *
 ****************************************************/
public class TitleActionBar extends RelativeLayout {

    private TextView titleView;
    private Button textButton;
    private ImageButton backButton, iconButton;
    private Context hostContext;
    private Button closeButton;

    public TitleActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        hostContext = context;

        LayoutInflater.from(context).inflate(AppResources.Layout.titleActionBar, this);
        titleView = (TextView) findViewById(AppResources.Id.titleText);
        TypedArray ta = context.obtainStyledAttributes(attrs, AppResources.Styleable.titleActionBar);
        // 获得标题显示文本
        String titleText = ta.getString(AppResources.Styleable.titleActionBarTitle);

        // A missing title attribute gives null, which TextView shows as empty text.
        titleView.setText(titleText);

        backButton = (ImageButton) findViewById(AppResources.Id.backButton);
        textButton = (Button) findViewById(AppResources.Id.actionButton);
        iconButton = (ImageButton) findViewById(AppResources.Id.iconButton);
        closeButton = (Button) findViewById(AppResources.Id.closeButton);

        // This is the default back behaviour; the cast throws ClassCastException if the context is
        // not itself an Activity.
        backButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                ((Activity) hostContext).finish();
            }
        });
        closeButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                ((Activity) hostContext).finish();
            }
        });
    }

    /**
     * No layout is inflated here, so every field stays null.
     */
    public TitleActionBar(Context context) {
        super(context);
    }

    /**
     * 获得actionbar控件中的动作按钮
     */
    public Button getActionButton() {
        return textButton;
    }

    /**
     * 标题栏“关闭”按钮的响应函数
     *
     * @param listener
     */
    public void setCloseListener(View.OnClickListener listener) {
        // This replaces the default finish behaviour rather than adding to it, because a view
        // holds one click listener.
        closeButton.setOnClickListener(listener);
    }

    public void setCloseText(String text) {
        closeButton.setText(text);
    }

    /**
     * 标题栏“返回”按钮的响应函数
     *
     * @param listener
     */
    public void setBackListener(View.OnClickListener listener) {
        // As with close, this replaces the finish-on-click default.
        backButton.setOnClickListener(listener);
    }

    public void showActionText(String text) {
        // Showing and setting text together; setActionText does exactly the same.
        textButton.setVisibility(View.VISIBLE);
        textButton.setText(text);
    }

    public void showActionButton() {
        // Shows the action button with whatever text the layout or an earlier call gave it.
        textButton.setVisibility(View.VISIBLE);
    }

    public void setActionText(String text) {
        textButton.setVisibility(View.VISIBLE);
        textButton.setText(text);
    }

    public void setActionTextColor(int color) {
        textButton.setTextColor(color);
    }

    public void setActionEnabled(boolean isEnable) {
        textButton.setEnabled(isEnable);
    }

    public void setIconListener(View.OnClickListener listener) {
        iconButton.setOnClickListener(listener);
    }

    public void setIconResource(int resId) {
        // The icon button becomes visible only here; setIconListener alone leaves it as the layout
        // defines.
        iconButton.setVisibility(View.VISIBLE);
        iconButton.setImageResource(resId);
    }

    public void setActionListener(View.OnClickListener listener) {
        textButton.setOnClickListener(listener);
    }

    public void setTitleListener(View.OnClickListener listener) {
        titleView.setOnClickListener(listener);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitleDrawable(Drawable drawable) {
        // 必须设置图片大小，否则不显示
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        titleView.setCompoundDrawables(null, null, drawable, null);// 画在右边
        titleView.setCompoundDrawablePadding(10);
    }

    public void showCloseButton() {
        // Swaps back for close, and no method here swaps them back.
        closeButton.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.GONE);
    }
}
