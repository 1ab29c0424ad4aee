/*
 * A sidebar row that inflates item_sidebar into itself and fills its icon, title and content from
 * XML attributes during construction. Afterwards, callers can read the trimmed title, replace the
 * content text, and separately show or hide the notice view and the numbered notice view.
 */
package me.ele.shopcenter.ui.home;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.ele.shopcenter.R;

public class SidebarMenuItem extends RelativeLayout {

  private TextView titleView, contentView;
  private View noticeView;
  private TextView noticeNumberView;

  /**
   * Every constructor ends in the three-argument one, so inflation and attribute reading happen
   * exactly once, whichever constructor is used.
   */
  public SidebarMenuItem(Context context) {
    this(context, null);
  }

  public SidebarMenuItem(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SidebarMenuItem(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initAttributes(context, attrs);
  }

  private void initAttributes(Context context, AttributeSet attrs) {
    inflate(context, R.layout.item_sidebar, this);

    ImageView iconView = (ImageView) findViewById(R.id.item_icon);
    titleView = (TextView) findViewById(R.id.item_title);
    contentView = (TextView) findViewById(R.id.item_content);
    noticeView = findViewById(R.id.item_notice);
    noticeNumberView = (TextView) findViewById(R.id.item_notice_number);

    // Styleable indices: 0 content, 1 icon, 2 title
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SidebarMenuItem);
    // A missing icon attribute falls back to ic_sidebar_default. A missing or empty title or
    // content keeps whatever text item_sidebar already defines.
    int icon = typedArray.getResourceId(1, R.drawable.ic_sidebar_default);
    String title = typedArray.getString(2);
    String content = typedArray.getString(0);

    iconView.setImageResource(icon);
    if(!TextUtils.isEmpty(title))
    {
      titleView.setText(title);
    }
    if(!TextUtils.isEmpty(content))
    {
      contentView.setText(content);
    }
    // Recycled only after all three reads, since the array must not be used once recycled.
    typedArray.recycle();
  }

  public String getItemTitle() {
    // Returns the displayed title with surrounding whitespace removed; for example, " Orders "
    // gives "Orders".
    return titleView.getText().toString().trim();
  }

  public void setItemContent(String content) {
    contentView.setText(content);
  }

  public void showNotice() {
    noticeView.setVisibility(VISIBLE);
  }

  public void hideNotice() {
    noticeView.setVisibility(GONE);
  }

  /**
   * Sets the badge text and makes it visible. noticeView is left untouched, so the two indicators
   * can be shown together.
   */
  public void showNoticeNumber(final String noticeNumber) {
    noticeNumberView.setVisibility(View.VISIBLE);
    noticeNumberView.setText(noticeNumber);
  }

  public void hideNoticeNumber() {
    noticeNumberView.setVisibility(View.GONE);
  }
}
