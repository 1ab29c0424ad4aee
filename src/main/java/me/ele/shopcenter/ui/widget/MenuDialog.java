package me.ele.shopcenter.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A dialog listing menu entries; tapping one closes the dialog and runs the entry.
 */
public class MenuDialog extends Dialog {

    public MenuDialog(Context context, List<Item> items) {
        super(context);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());
        for (final Item item : items) {
            TextView row = new TextView(context);
            row.setText(item.title);
            row.setTextColor(Color.BLACK);
            row.setPadding(pad, pad, pad, pad);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    item.action.run();
                }
            });
            list.addView(row);
        }
        setContentView(list);
    }

    public static class Item {
        final String title;
        final Runnable action;

        public Item(String title, Runnable action) {
            this.title = title;
            this.action = action;
        }
    }
}
