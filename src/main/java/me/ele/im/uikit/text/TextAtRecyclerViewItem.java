/*
 * Holds one chip of the @ panel: a TextView taken from the item layout, tinted in the brand color,
 * whose text and tap handler are set by the panel's adapter.
 */
package me.ele.im.uikit.text;

import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import me.ele.im.base.BrandColorManager;
import me.ele.im.base.utils.Utils;

public class TextAtRecyclerViewItem extends RecyclerView.ViewHolder {
    public TextView textView;

    public TextAtRecyclerViewItem(View itemView) {
        super(itemView);
        this.textView = itemView.findViewById(ViewIds.im_text_at_item_btn);
        // The color is set once per holder, not in bindData, so a recycled holder keeps the color
        // it was created with.
        int color = BrandColorManager.getInstance().getParsedBrandColor();
        this.textView.setTextColor(color);
        GradientDrawable background = (GradientDrawable) this.textView.getBackground();
        // Redraws the stroke, 0.5dp wide, on the existing background; a layout without a
        // background keeps only the text color.
        if (background != null) {
            background.setStroke(Utils.dp2px(itemView.getContext(), 0.5f), color);
            textView.setBackground(background);
        }
    }

    public static TextAtRecyclerViewItem create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.im_text_at_item, parent, false);
        return new TextAtRecyclerViewItem(view);
    }

    public void bindData(String Text) {
        this.textView.setText(Text);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.textView.setOnClickListener(listener);
    }
}
