/*
 * Builds and shows a bottom-anchored list dialog. Its parts are an optional title row, one row per
 * added item with dividers between them, and a separate cancel button. Builder creates the dialog
 * right away, and initDefaults fills in colors, text sizes and pixel heights. Each addItem call
 * appends one label and one listener to two parallel lists. create() calls buildView, which lays
 * out the rows in a vertical LinearLayout, docks the window at the bottom and shows it. Each
 * method can first be routed through its class's patch hook.
 */
package ui.actionsheet;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.resources.DialogStyles;
import app.resources.DrawableIds;

import java.util.ArrayList;

public class ActionSheetDialog extends Dialog {
  // Patch hook; when supported, calls are routed through it instead of the body below
  private static transient ISurgeon $surgeonFlag;

  private Context context;
  private LinearLayout container;
  private TextView titleView;
  private TextView cancelView;
  /**
   * Filled by buildView in item order, so index i holds the view for items.get(i).
   */
  private ArrayList<TextView> itemViews;

  private String title;
  private String cancelText;
  /**
   * This list and itemListeners are parallel lists: the label at index i is clicked through the
   * listener at the same index.
   */
  private ArrayList<String> items;
  private ArrayList<View.OnClickListener> itemListeners;
  private View.OnClickListener cancelListener;

  /**
   * These are ARGB color ints parsed from hex strings in initDefaults.
   */
  private int titleColor;
  private int cancelColor;
  private int itemColor;

  /**
   * These values are passed to TextView.setTextSize(float), which treats them as scaled pixels.
   */
  private int titleSize;
  private int cancelTextSize;
  private int itemTextSize;

  /**
   * These are already converted from dp to pixels by initDefaults. windowOffsetY becomes the
   * window's y offset from the bottom edge.
   */
  private int titleHeight;
  private int cancelButtonHeight;
  private int itemHeight;
  private int windowOffsetY;

  public ActionSheetDialog(Context context) {
    // The dialog theme is applied first, and then every field gets its default value.
    super(context, DialogStyles.ActionSheetStyle);
    initDefaults(context);
  }

  private void addItem(String title, View.OnClickListener listener) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "3")) {
      surgeon.surgeon$dispatch("3", new Object[]{this, title, listener});
      return;
    }
    // Both lists are appended together so their indices stay aligned. Duplicate labels are allowed
    // and each one gets its own row.
    items.add(title);
    itemListeners.add(listener);
  }

  private ActionSheetDialog buildView() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "2")) {
      return (ActionSheetDialog) surgeon.surgeon$dispatch("2", new Object[]{this});
    }
    container = new LinearLayout(context);
    // Transparent, so the gaps between the separately drawn title, item and cancel pieces show
    // through.
    container.setBackgroundColor(Color.parseColor("#00000000"));
    container.setOrientation(LinearLayout.VERTICAL);

    if (title != null) {
      titleView = new TextView(context);
      titleView.setGravity(Gravity.CENTER);
      titleView.setText(title);
      titleView.setTextColor(titleColor);
      titleView.setTextSize(titleSize);
      titleView.setBackgroundDrawable(context.getResources().getDrawable(
              DrawableIds.base_dialog_top_up));

      LinearLayout.LayoutParams params =
              new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, titleHeight);
      container.addView(titleView, params);
    }

    for (int i = 0; i < items.size(); i++) {
      // A 1dp divider separates the title from the first item, but only when a title row exists.
      if (i == 0 && title != null) {
        View view = new View(context);
        view.setBackgroundColor(Color.parseColor("#eeeeee"));
        container.addView(view, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(1)));
      }

      TextView itemView = new TextView(context);
      itemView.setGravity(Gravity.CENTER);
      itemView.setText(items.get(i));
      itemView.setTextColor(itemColor);
      itemView.setTextSize(itemTextSize);
      // The background is chosen by the row's position. With a title, the last item gets the
      // bottom drawable and the rest get the plain one. Without a title, a single item gets the
      // all-round drawable. For example, three untitled items get top, plain and bottom.
      if (title != null) {
        if (i == items.size() - 1) {
          itemView.setBackgroundDrawable(context.getResources().getDrawable(
                  DrawableIds.base_dialog_bottom_selector));
        } else {
          itemView.setBackgroundDrawable(context.getResources().getDrawable(
                  DrawableIds.base_layout_white_selector));
        }
      } else {
        if (items.size() == 1) {
          itemView.setBackgroundDrawable(context.getResources().getDrawable(
                  DrawableIds.base_dialog_white_selector));
        } else {
          if (i == 0) {
            itemView.setBackgroundDrawable(context.getResources().getDrawable(
                    DrawableIds.base_dialog_top_selector));
          } else if (i == items.size() - 1) {
            itemView.setBackgroundDrawable(context.getResources().getDrawable(
                    DrawableIds.base_dialog_bottom_selector));
          } else {
            itemView.setBackgroundDrawable(context.getResources().getDrawable(
                    DrawableIds.base_layout_white_selector));
          }
        }
      }

      itemView.setTag("NoIgnore");
      itemView.setOnClickListener(itemListeners.get(i));
      LinearLayout.LayoutParams params =
              new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);
      container.addView(itemView, params);
      itemViews.add(itemView);

      // A divider is added after every item except the last. Its height is one raw pixel, not dp,
      // unlike the title divider.
      if (i != items.size() - 1) {
        View view = new View(context);
        view.setBackgroundColor(Color.parseColor("#DADADE"));
        container.addView(view, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 1));
      }
    }

    cancelView = new TextView(context);
    cancelView.setGravity(Gravity.CENTER);
    cancelView.setText(cancelText);
    cancelView.setTextColor(cancelColor);
    cancelView.setTextSize(cancelTextSize);
    cancelView.setBackgroundDrawable(context.getResources().getDrawable(
            DrawableIds.base_dialog_cancel_selector));
    cancelView.setOnClickListener(cancelListener);

    LinearLayout.LayoutParams params1 =
            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    cancelButtonHeight);
    // A 10dp gap separates the cancel button from the item block above it.
    params1.setMargins(0, dpToPx(10), 0, 0);

    container.addView(cancelView, params1);

    // Gravity and the y offset are set before show(). The window attributes are then read again
    // after showing to force full width and wrapped height.
    getWindow().setGravity(Gravity.BOTTOM);
    getWindow().getAttributes().y = windowOffsetY;
    show();

    WindowManager.LayoutParams lp = getWindow().getAttributes();
    lp.gravity = Gravity.BOTTOM;
    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

    getWindow().setAttributes(lp);
    // The 11dp side padding on the decor view insets the full-width sheet from the screen edges.
    getWindow().getDecorView().setPadding(dpToPx(11), 0, dpToPx(11), 0);

    // The content view is set after show(), so the window is already visible when the layout is
    // attached.
    setContentView(container);
    setCancelable(true);
    setCanceledOnTouchOutside(true);

    // Returns the same dialog, which is already showing at this point.
    return this;
  }

  private void initDefaults(Context context) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "1")) {
      surgeon.surgeon$dispatch("1", new Object[]{this, context});
      return;
    }
    // This must be set before the dpToPx calls below, because dpToPx reads the resources from this
    // context.
    this.context = context;

        /* default values */
    this.cancelText = "取消";

    this.titleColor = Color.parseColor("#018FFF");
    this.cancelColor = Color.parseColor("#018FFF");
    this.itemColor = Color.parseColor("#018FFF");

    this.titleSize = 17;
    this.cancelTextSize = 17;
    this.itemTextSize = 17;

    this.titleHeight = dpToPx(55);
    this.cancelButtonHeight = dpToPx(55);
    this.itemHeight = dpToPx(55);
    this.windowOffsetY = dpToPx(10);

    this.itemViews = new ArrayList<TextView>();

    this.items = new ArrayList<String>();
    this.itemListeners = new ArrayList<View.OnClickListener>();
  }

  private int dpToPx(float dp) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "17")) {
      return (Integer) surgeon.surgeon$dispatch("17", new Object[]{this, dp});
    }
    // Rounds to the nearest pixel by adding 0.5 before truncating. For example, 55dp at density
    // 2.75 gives 151.25 + 0.5 = 151.75, which becomes 151.
    return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
  }

  public void setCancelListener(View.OnClickListener cancelListener) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "16")) {
      surgeon.surgeon$dispatch("16", new Object[]{this, cancelListener});
      return;
    }
    // Only read in buildView, so the listener must be set before create() for the cancel button to
    // use it.
    this.cancelListener = cancelListener;
  }

  /**
   * Builder class for creating ActionSheetDialogs
   */
  public static class Builder {
    private static transient ISurgeon $surgeonFlag;
    /**
     * The dialog is created eagerly in the constructor, and each builder call changes it directly.
     */
    ActionSheetDialog dialog;

    public Builder(Context context) {
      dialog = new ActionSheetDialog(context);
    }

    public Builder setCancelListener(View.OnClickListener cancelButtonListener) {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "14")) {
        return (Builder) surgeon.surgeon$dispatch("14", new Object[]{this, cancelButtonListener});
      }
      dialog.setCancelListener(cancelButtonListener);
      return this;
    }

    public Builder addItem(String title, View.OnClickListener listener) {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "1")) {
        return (Builder) surgeon.surgeon$dispatch("1", new Object[]{this, title, listener});
      }
      dialog.addItem(title, listener);
      return this;
    }

    public ActionSheetDialog create() {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "15")) {
        return (ActionSheetDialog) surgeon.surgeon$dispatch("15", new Object[]{this});
      }
      // Returns the dialog already shown, because buildView calls show() itself.
      return dialog.buildView();
    }
  }
}
