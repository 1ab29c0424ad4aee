/*
 * A tappable row for one bank promotion under a payment option. bind fills the icon, title and
 * subtitle. setSelectedBank ticks the checkbox only for the same Promotion instance. A tap flips
 * the checkbox and reports the option to the listener, together with this bank or with null. bind
 * and setListener must both run before the first tap, because onClick reads promotion, bank and
 * listener.
 */
package me.ele.pay.uiv2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.ele.pay.PayManager;
import me.ele.pay.model.PayOption;
import me.ele.pay.model.Promotion;
import me.ele.pay.service.ImageLoader2;
import me.ele.pay.ui.R;
import me.ele.pay.ui.util.DensityUtil;
import me.ele.pay.ui.util.TextFormatter;

public class BankPromotionView extends LinearLayout implements View.OnClickListener {
    private ImageView icon;
    private TextView title;
    private TextView subtitle;
    private CheckBox checkBox;

    private PayOption promotion;
    private Promotion bank;
    private PaySelectionListener listener;

    public BankPromotionView(Context context) {
        this(context, null);
    }

    public BankPromotionView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BankPromotionView(Context context, @Nullable AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.alpha_view_pay_bank, this);

        icon = (ImageView) findViewById(R.id.bank_icon);
        title = (TextView) findViewById(R.id.bank_title);
        subtitle = (TextView) findViewById(R.id.bank_subtitle);
        checkBox = (CheckBox) findViewById(R.id.selected);

        setOnClickListener(this);

        // 15 dp is converted to pixels and applied to the left and right padding only; top and
        // bottom keep the padding from the layout.
        int dipToPx = DensityUtil.dipToPx(context, 15);
        setPadding(dipToPx, getPaddingTop(), dipToPx, getPaddingBottom());
        setBackgroundColor(0xffffffff);
    }

    void bind(PayOption promotion, Promotion bank) {
        this.promotion = promotion;
        this.bank = bank;

        // The icon loads asynchronously and is set when the callback fires; on failure the
        // ImageView is left unchanged.
        PayManager.getImageLoader().load(bank.getIconUrl(), null, new ImageLoader2.ImageLoadCallback() {

            @Override
            public void onLoaded(String path, Drawable drawable) {
                icon.setImageDrawable(drawable);
            }

            @Override
            public void onFailed(String url1, String url2, String message) {
                // Do nothing now
            }
        });

        String titleText = TextFormatter.truncate(bank.getTitle(), 14);
        // The title is first truncated to 14 by TextFormatter, then split into two lines after 7
        // characters: a 10-character title becomes 7 characters, a newline, then 3. Titles of 7 or
        // fewer characters stay on one line.
        title.setText(titleText.length() > 7 ? titleText.substring(0, 7) + "\n" + titleText.substring(7) : titleText);

        String subtitleText = bank.getSubtitle();
        if (!TextUtils.isEmpty(subtitleText)) {
            subtitle.setVisibility(VISIBLE);
            subtitle.setText(TextFormatter.truncate(subtitleText, 9));
        } else {
            subtitle.setVisibility(GONE);
        }
    }

    void setSelectedBank(Promotion selectedBank) {
        // This is a reference comparison, not equals, so only the exact instance passed to bind
        // ticks the box.
        if (bank == selectedBank) {
            checkBox.setChecked(true);

        } else {
            checkBox.setChecked(false);
        }
    }

    void setListener(PaySelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The state is read before flipping it. An unchecked box becomes checked and reports this
        // bank. A checked box becomes unchecked and reports a null promotion, leaving only the
        // option selected.
        boolean selected = checkBox.isChecked();
        checkBox.setChecked(!selected);
        if (!selected) {
            listener.onMethodSelected(promotion, bank);
        } else {
            listener.onMethodSelected(promotion, null);
        }
    }
}
