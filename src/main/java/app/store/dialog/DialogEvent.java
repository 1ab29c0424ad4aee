package app.store.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import app.dialog2.ReadyDialog;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import image.ImageLoader2;
import me.ele.shopcenter.base.model.PTMsgActivityDialogModel;

/**
 * A marketing popup: the activity's picture; a tap opens its link in the app, the close button
 * dismisses it. It waits in the screen's dialog queue, ahead of the other start-up dialogs.
 */
public class DialogEvent extends ReadyDialog {

    private final PTMsgActivityDialogModel model;

    public DialogEvent(Activity context, PTMsgActivityDialogModel model) {
        super(context, true, true, false);
        this.model = model;
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.base_dialog_msg_activity;
    }

    @Override
    public void bindContent() {
        ImageView image = findView(ViewIds.dialog_msg_activity_imageview);
        new ImageLoader2().loadImage(getContext(), model.getImageurl(), image, 0);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLink();
                dismiss();
            }
        });
        findView(ViewIds.dialog_msg_activity_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public int getTheme() {
        return 101;
    }

    @Override
    public int getHeight() {
        return 101;
    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    @Override
    public void onShown() {
    }

    private void openLink() {
        if (TextUtils.isEmpty(model.getUrl()) || getContext() == null) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(model.getUrl()));
            intent.setPackage(getContext().getPackageName());
            getContext().startActivity(intent);
        } catch (Exception e) {
            Log.e("DialogEvent", "openLink " + model.getUrl(), e);
        }
    }
}
