/*
 * Provides a reusable row with a title, an input field, an empty marker and a next arrow,
 * configured from any object that implements InfoItemData. Construction inflates the row and looks
 * up its four child views. setData then sets visibility, editability, title and hint, and
 * getInputText reads back what was typed. initView, setData and getInputText each defer to the
 * surgeon first when InstrumentAPI reports support for their key.
 */
package me.ele.shopcenter.account.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.resources.ViewIds;
import app.resources.LayoutIds;

public class InfoItemLayout<T extends InfoItemLayout.InfoItemData> extends RelativeLayout {
    private static transient ISurgeon $surgeonFlag;

    private ImageView nextView;
    private TextView emptyView;
    private TextView titleView;
    private EditText inputView;

    public InfoItemLayout(Context context, AttributeSet attrs) {
        // Delegates with defStyleAttr 0, which means no default style attribute is applied.
        this(context, attrs, 0);
    }

    public InfoItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, context, attrs});
            return;
        }
        // Inflated with no parent, so the root's layout_ attributes are dropped and addView
        // applies RelativeLayout's default wrap-content params.
        View view = LayoutInflater.from(context).inflate(LayoutIds.ac_layout_info_item, null);
        addView(view);

        emptyView = (TextView) view.findViewById(ViewIds.info_item_empty);
        titleView = (TextView) view.findViewById(ViewIds.info_item_title);
        inputView = (EditText) view.findViewById(ViewIds.info_item_input);
        nextView = (ImageView) view.findViewById(ViewIds.info_item_next);
    }

    public String getInputText() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        // inputView stays null if the layout lacks the id, so an empty string is returned instead
        // of throwing.
        if (inputView != null) {
            return inputView.getText().toString();
        }
        return "";
    }

    public void setData(T infoData) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, infoData});
            return;
        }
        // A null item leaves the row unchanged. The child views must already have been found, or
        // the calls below throw NullPointerException.
        if (infoData == null) {
            return;
        }
        if (infoData.isEmptyHidden()) {
            emptyView.setVisibility(GONE);
        } else {
            emptyView.setVisibility(VISIBLE);
        }
        if (infoData.isNavigable()) {
            nextView.setVisibility(VISIBLE);
            // navigable items are picked elsewhere, so the input is not editable
            inputView.setMovementMethod(null);
            // Editing is not restored in the other branch, so a row made navigable once stays
            // read-only after later setData calls.
            inputView.setKeyListener(null);
        } else {
            nextView.setVisibility(GONE);
        }
        titleView.setText(infoData.getTitle());
        inputView.setHint(infoData.getHint());
    }

    public interface InfoItemData {
        boolean isEmptyHidden();

        boolean isNavigable();

        String getTitle();

        String getHint();
    }
}
