/*
 * Shows a permission alert row with an icon, a title and a message, filled from an ImageEntry. All
 * constructors chain to the three-argument one, which calls initLayout so the child views exist
 * before setData is used. setData then copies the entry's fields onto those views. Each method
 * first offers the call to the instrumentation hook.
 */
package me.ele.lpdfoundation.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.resources.LayoutIds;
import app.resources.ViewIds;
import me.ele.lpdfoundation.model.ImageEntry;

public class PermissionTopAlertView extends ConstraintLayout {
    private static transient ISurgeon $surgeonFlag;
    private ImageView icon;
    private TextView titleView;
    private TextView messageView;

    public PermissionTopAlertView(@NonNull Context context) {
        this(context, null);
    }

    public PermissionTopAlertView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PermissionTopAlertView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

    public void initLayout(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, context});
            return;
        }
        // Passing this as the root attaches the inflated children directly to this layout. The
        // context argument is not used; getContext() is used instead.
        View.inflate(getContext(), LayoutIds.hb_view_permission_top_alert_item, this);
        icon = findViewById(ViewIds.ivAlertPic);
        titleView = findViewById(ViewIds.tvAlertTitle);
        messageView = findViewById(ViewIds.tvAlertMessage);
    }

    public void setData(ImageEntry data) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, data});
            return;
        }
        // If the hook took over initLayout, the views stay null, and a null entry is ignored. In
        // either case the views keep their previous content.
        if (icon == null || titleView == null || messageView == null || data == null) {
            return;
        }
        // getIndex() is passed as a drawable resource id, getText() becomes the title and getUrl()
        // becomes the message text.
        icon.setImageResource(data.getIndex());
        titleView.setText(data.getText());
        messageView.setText(data.getUrl());
    }
}
