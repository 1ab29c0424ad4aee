package header;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import merchant.account.AccountCache;
import session.UserSession;

/**
 * The head of the personal centre: the account's name, its masked phone, the store it works in,
 * and the merchant level with its running text (a tap opens the level and benefits page).
 */
public class MineHeaderView extends LinearLayout {
    private final TextView nameView;
    private final TextView phoneView;
    private final TextView shopView;
    private final TextView levelView;

    public MineHeaderView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int padding = dp(16);
        setPadding(padding, padding, padding, padding);
        nameView = addText(18, Color.parseColor("#333333"));
        nameView.setTypeface(Typeface.DEFAULT_BOLD);
        phoneView = addText(14, Color.parseColor("#666666"));
        shopView = addText(14, Color.parseColor("#666666"));
        levelView = addText(13, Color.parseColor("#FF8A00"));
        // The level opens the merchant's level and benefits page.
        levelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UserSession.webRouter().openRankPage();
            }
        });
        refresh();
    }

    /** Shows the cached account again (after a login or a store switch). */
    public void refresh() {
        AccountCache cache = AccountCache.getInstance();
        String name = cache.getDisplayName();
        nameView.setText(TextUtils.isEmpty(name) ? cache.getAccountName() : name);
        phoneView.setText(cache.getMaskPhone());
        shopView.setText(cache.getName());
    }

    /** Level 0 or less: no level; the text runs under the level. */
    public void setLevel(int level, String text) {
        if (level <= 0) {
            levelView.setText(TextUtils.isEmpty(text) ? "" : text);
            return;
        }
        levelView.setText("Lv" + level + (TextUtils.isEmpty(text) ? "" : "  " + text));
    }

    private TextView addText(int sizeSp, int color) {
        TextView view = new TextView(getContext());
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setTextColor(color);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return view;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
