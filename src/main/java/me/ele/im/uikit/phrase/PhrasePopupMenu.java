/*
 * Shows a small white popup anchored to a view, with a delete row and, unless setOnlyDel was
 * called, an edit row. The adapter decides the rows from their position, and the item-click
 * listener maps the same positions to OnMenuSelectedListener calls before dismissing.
 */
package me.ele.im.uikit.phrase;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.ListPopupWindow;

import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;

import me.ele.im.uikit.internal.Utils;

public class PhrasePopupMenu {

    private ListPopupWindow menu;

    PhrasePopupMenu(Context context, View anchor) {
        menu = new ListPopupWindow(context);
        menu.setAnchorView(anchor);
        menu.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        menu.setContentWidth(Utils.dp2px(context, 88.0F));
        // 5 is Gravity.RIGHT, so the popup lines up with the anchor's right edge. The -16dp offset
        // below then moves it left.
        menu.setDropDownGravity(5);
        menu.setHorizontalOffset(Utils.dp2px(context, -16.0F));
        // Being modal, the popup takes input focus while it is shown.
        menu.setModal(true);
        menu.setAdapter(new MenuAdapter());
    }

    void setOnMenuSelectedListener(final OnMenuSelectedListener listener) {
        if (listener == null) {
            menu.setOnItemClickListener(null);
            return;
        }

        menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is always the delete row in getView. Any other position is treated as
                // edit, matching the second row.
                if (position == 0) {
                    listener.onDeleteSelected();
                } else {
                    listener.onEditSelected();
                }
                menu.dismiss();
            }
        });
    }

    private boolean beOnlyDel = false;

    /**
     * There is no way to undo this. It needs to be called before show so that getCount reports a
     * single row.
     */
    public void setOnlyDel() {
        this.beOnlyDel = true;
    }


    void show() {
        menu.show();
    }

    public class MenuAdapter extends BaseAdapter {

        MenuAdapter() {}

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuItemViewHolder holder;

            // A recycled row already carries its holder as the tag. Only new rows are inflated and
            // tagged.
            if (convertView != null) {
                holder = (MenuItemViewHolder) convertView.getTag();
            } else {
                holder = MenuItemViewHolder.create(parent);
                convertView = holder.itemView;
                convertView.setTag(holder);
            }

            if (position == 0) {
                holder.update(DrawableIds.im_ic_menu_delete, StringIds.im_action_delete);
            } else {
                holder.update(DrawableIds.im_ic_menu_edit, StringIds.im_action_edit);
            }

            return convertView;
        }

        @Override
        public int getCount() {
            if (beOnlyDel) {
                return 1;
            }
            return 2;
        }

        @Override
        public Object getItem(int position) {
            // Nothing reads items from this adapter. Rows are set up and dispatched by position
            // alone.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }

    /**
     * Holds a row's root view and its text view, so a recycled row does not look the text view up
     * again.
     */
    public static class MenuItemViewHolder {

        private final View itemView;
        private final TextView textView;

        MenuItemViewHolder(View itemView) {
            this.itemView = itemView;
            this.textView = itemView.findViewById(ViewIds.text);
        }

        void update(@DrawableRes int icon, @StringRes int text) {
            // The icon is placed to the left of the text, with no other drawables.
            textView.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
            textView.setText(text);
        }

        /**
         * Inflates with attachToRoot false, so the parent's layout params are applied but the list
         * adds the row itself.
         */
        static MenuItemViewHolder create(ViewGroup parent) {
            return new MenuItemViewHolder(
                    LayoutInflater.from(parent.getContext())
                            .inflate(LayoutIds.im_item_phrase_menu, parent, false));
        }
    }

    interface OnMenuSelectedListener {

        void onDeleteSelected();

        void onEditSelected();
    }

}
