/*
 * Binds one row of a list of blocked riders and handles unblocking that rider. bindItem(holder)
 * first caches the three text views and then fills them from the item. Tapping cancel opens a
 * confirm dialog, and confirming calls MerchantApi.unblockKnight. On success the row collapses
 * with a height animation and event code 665 is posted; error code 610114 shows a "rider does not
 * exist" dialog. Each method and callback first offers its call to $surgeonFlag through
 * InstrumentAPI.support.
 */
package blackknight;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.dialog2.BaseDialog;
import app.dialog2.OneButtonDialog;
import app.dialog2.TwoButtonDialog;
import app.http.HttpCallBack;
import app.lifecycle2.BaseActivity2;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;

import api.MerchantApi;

import widget.adapter.AbstractItemBinder;
import widget.adapter.ItemViewHolder;

import me.ele.shopcenter.base.utils.EventPoster;
import me.ele.shopcenter.base.utils.ResourceUtils;
import me.ele.shopcenter.settings.model.CancelBlackKnightModel;
import me.ele.shopcenter.settings.model.ManageBlackKnightModel;

public class BlackKnightViewHolder extends AbstractItemBinder<ManageBlackKnightModel.BlackKnightItemModel> {

    /**
     * Shared by every instance; when InstrumentAPI.support accepts a method's key, that method
     * hands its call here and skips its own body.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * These view fields are overwritten on every bind, so the click listener uses the captured
     * item and row view, not these fields.
     */
    private TextView nameView;
    private TextView timeView;
    private TextView cancelView;
    /**
     * Used for the dialogs, and also cast to BaseActivity2 for the HTTP callback, so it has to be
     * that activity type.
     */
    private Context context;
    /**
     * Duration, in milliseconds, of the row-collapse animation.
     */
    private final int animDuration = 200;

    public BlackKnightViewHolder(Context context) {
        this.context = context;
    }

    /**
     * The order matters: bindViews must fill the view fields before the two-argument bindItem
     * reads them.
     */
    @Override
    public void bindItem(ItemViewHolder holder, ManageBlackKnightModel.BlackKnightItemModel itemData) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, holder, itemData});
            return;
        }
        bindViews(holder.itemView);
        bindItem(holder.itemView, itemData);
    }

    public final void bindViews(View view) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, view});
            return;
        }
        nameView = view.findViewById(ViewIds.item_black_knight_name_textview);
        timeView = view.findViewById(ViewIds.item_black_knight_time_textview);
        cancelView = view.findViewById(ViewIds.item_black_knight_cancel_textview);
    }

    public void bindItem(View convertView, final ManageBlackKnightModel.BlackKnightItemModel item) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, convertView, item});
            return;
        }

        nameView.setText(item.knightName);
        timeView.setText(item.blackTime);
        // The listener keeps this item and convertView, so a later tap acts on the row as it was
        // bound here.
        cancelView.setOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View v) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                // Concatenating with "" turns the numeric id into the String that the API call
                // takes.
                confirmCancel(item.knightId + "", convertView);
            }
        });

    }

    private void cancelBlackKnight(String knightId, final View view) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, knightId, view});
            return;
        }
        // The callback is built with the context cast to BaseActivity2, and the cast throws
        // ClassCastException if the context is some other type.
        MerchantApi.unblockKnight(knightId, new HttpCallBack<CancelBlackKnightModel>((BaseActivity2) context) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void handleError(int code, String msg) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "2")) {
                    surgeon.surgeon$dispatch("2", new Object[]{this, code, msg});
                    return;
                }
                // The base error handling runs first, and only then is the specific code checked.
                super.handleError(code, msg);
                // Only for this code is a one-button dialog saying the rider does not exist shown
                // on top of the base handling.
                if (code == 610114) {//骑手不存在
                    new OneButtonDialog(context).setContent("骑手不存在")
                            .setButton(ResourceUtils.getString(StringIds.base_i_know), new OneButtonDialog.OneButtonListener() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void onButtonClick(BaseDialog dialog) {
                            ISurgeon surgeon = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon, "1")) {
                                surgeon.surgeon$dispatch("1", new Object[]{this, dialog});
                                return;
                            }
                            dialog.dismiss();
                        }
                    }).show();
                }
            }

            @Override
            public void onSuccess(CancelBlackKnightModel cancelBlackKnightModel) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, cancelBlackKnightModel});
                    return;
                }
                // The base success handling runs before the row is collapsed and the event is
                // posted.
                super.onSuccess(cancelBlackKnightModel);

                animateOut(view);

                // Code 665 lets other parts of the app know that a rider was unblocked.
                EventPoster.getInstance().postCode(665);
            }
        });
    }

    private void animateOut(View view) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, view});
            return;
        }
        collapseView(view, new Animation.AnimationListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onAnimationStart(Animation animation) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "3")) {
                    surgeon.surgeon$dispatch("3", new Object[]{this, animation});
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, animation});
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "2")) {
                    surgeon.surgeon$dispatch("2", new Object[]{this, animation});
                }
            }
        });
    }

    private void collapseView(final View view, Animation.AnimationListener animationListener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, view, animationListener});
            return;
        }
        // Reads the row's measured height before the animation starts, because each frame shrinks
        // from this fixed starting value.
        final int height = view.getMeasuredHeight();
        Animation animation = new Animation() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, interpolatedTime, t});
                    return;
                }
                if (interpolatedTime == 1) {
                    view.getLayoutParams().height = height;
                } else {
                    // Example: with height 120 and interpolatedTime 0.25, the height becomes 120 -
                    // 30 = 90; the int cast truncates fractional pixels.
                    view.getLayoutParams().height = height - (int) (height * interpolatedTime);
                }
                // Changing the layout params alone does not resize the view, so a new layout pass
                // is requested on each frame.
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "2")) {
                    return (Boolean) surgeon.surgeon$dispatch("2", new Object[]{this});
                }
                // Returning true tells the animation framework that this animation changes the
                // view's bounds.
                return true;
            }
        };
        // The listener is optional, and without one the animation runs with no callbacks.
        if (animationListener != null) {
            animation.setAnimationListener(animationListener);
        }
        animation.setDuration(animDuration);
        view.startAnimation(animation);
    }

    /**
     * Shows a two-button dialog asking whether to stop blocking the rider. The left button only
     * closes it; the right button closes it and then sends the unblock request for this id and
     * row.
     */
    private void confirmCancel(final String id, final View view) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, id, view});
            return;
        }
        new TwoButtonDialog(context).setContent("确认不再屏蔽该骑手？")
                .setLeftButton(ResourceUtils.getString(StringIds.base_cp_cancel), new TwoButtonDialog.ButtonClickListener() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onButtonClick(BaseDialog dialog) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "1")) {
                            surgeon.surgeon$dispatch("1", new Object[]{this, dialog});
                            return;
                        }
                        dialog.dismiss();
                    }
                }).setRightButton(ResourceUtils.getString(StringIds.base_confirm), new TwoButtonDialog.ButtonClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onButtonClick(BaseDialog dialog) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, dialog});
                    return;
                }
                dialog.dismiss();

                // The dialog is dismissed first, so the network request starts after the
                // confirmation is gone.
                cancelBlackKnight(id, view);
            }
        }).show();
    }

    @Override
    protected int getLayoutId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Integer) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        // The row layout that this binder inflates and from which bindViews looks up its three
        // text views.
        return LayoutIds.st_item_black_knight;
    }
}
