/*
 * Binds one chain-store row that shows the store name and the account names bound on two
 * platforms, and handles taps on the two bind rows. bindModel fills the texts and tags
 * parentLayout with the model. The shared bindClickListener reads that tag back from the tapped
 * view's parent to get the chainstore id. An empty account name starts binding through
 * UserSession; a non-empty one opens an action sheet whose unbind item calls
 * OrderApi.unbindChainStore and clears the name on success.
 */
package app.sendorder.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.http.HttpCallBack;
import app.orderapi.OrderApi;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import session.UserSession;
import app.toast.ToastHelper;

import me.ele.shopcenter.sendorder.model.OneKeySetListModel;
import ui.actionsheet.ActionSheetDialog;
import widget.adapter.AbstractItemBinder;
import widget.adapter.ItemViewHolder;

public class OneKeySetItem extends AbstractItemBinder<OneKeySetListModel.OneKeySetModel> {

    TextView chainstoreNameView; //连锁店铺名称
    TextView mainShopView; //是否为总店
    TextView elemeNameView; //绑定的饿了么账号
    TextView ebaiNameView; //绑定的饿百账号
    LinearLayout parentLayout;
    LinearLayout bindEleLayout;
    LinearLayout bindEbaiLayout;
    ActionSheetDialog unbindDialog;
    private Context context;
    /**
     * Set on each tap from the tagged model. It starts empty and keeps its last value when the tag
     * is null.
     */
    private String selectedChainstoreId = "";

    public OneKeySetItem(Context context) {
        this.context = context;
    }

    public void bindModel(OneKeySetListModel.OneKeySetModel oneKeySetModel) {
        chainstoreNameView.setText(oneKeySetModel.getChainstoreName());
        // Always hidden, whatever the model holds.
        mainShopView.setVisibility(View.GONE);

        // Each level is null-checked. Any missing level gives an empty name, and the click handler
        // treats an empty name as not bound.
        if (oneKeySetModel.getBindShopDTO() != null && oneKeySetModel.getBindShopDTO().eleme != null
                && oneKeySetModel.getBindShopDTO().eleme.getShopinfo() != null) {
            elemeNameView.setText(oneKeySetModel.getBindShopDTO().eleme.getShopinfo().getUserName());
        } else {
            elemeNameView.setText("");
        }

        if (oneKeySetModel.getBindShopDTO() != null && oneKeySetModel.getBindShopDTO().ebai != null
                && oneKeySetModel.getBindShopDTO().ebai.getShopInfo() != null) {
            ebaiNameView.setText(oneKeySetModel.getBindShopDTO().ebai.getShopInfo().getUname());
        } else {
            ebaiNameView.setText("");
        }

        // One listener serves both rows and tells them apart by view id.
        bindEleLayout.setOnClickListener(bindClickListener);
        bindEbaiLayout.setOnClickListener(bindClickListener);
        // Read back in bindClickListener through the tapped view's parent, so the bind rows need
        // parentLayout as their parent for the id lookup to work.
        parentLayout.setTag(oneKeySetModel);
    }

    public final void bindViews(View itemView) {
        chainstoreNameView = (TextView) itemView.findViewById(ViewIds.onekey_set_model_main_name);
        mainShopView = (TextView) itemView.findViewById(ViewIds.onekey_set_is_main_shop);
        elemeNameView = (TextView) itemView.findViewById(ViewIds.tv_ele);
        ebaiNameView = (TextView) itemView.findViewById(ViewIds.tv_ebai);
        parentLayout = (LinearLayout) itemView.findViewById(ViewIds.onekey_set_parent_layout);
        bindEleLayout = (LinearLayout) itemView.findViewById(ViewIds.ll_bind_ele);
        bindEbaiLayout = (LinearLayout) itemView.findViewById(ViewIds.ll_bind_ebai);
    }

    @Override
    public void bindItem(@NonNull ItemViewHolder itemViewHolder, @NonNull OneKeySetListModel.OneKeySetModel model) {
        bindViews(itemViewHolder.itemView);
        bindModel(model);
    }


    View.OnClickListener bindClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LinearLayout linearLayout = (LinearLayout) v.getParent();
            OneKeySetListModel.OneKeySetModel model = (OneKeySetListModel.OneKeySetModel) linearLayout.getTag();
            if (model != null) {
                // Adding "" turns the id into a String. With a null tag, the id from an earlier
                // tap is used.
                selectedChainstoreId = model.getChainstoreId() + "";
            }

            if (v.getId() == ViewIds.ll_bind_ele) {
                TextView textView = (TextView) v.findViewById(ViewIds.tv_ele);
                // The current text decides the action: empty binds straight away (passing 3 and
                // the id), non-empty offers unbind or switch.
                if (TextUtils.isEmpty(textView.getText().toString())) {
                    UserSession.getInstance().bindElemeShop(3, selectedChainstoreId);
                } else {
                    showUnbindDialog(context, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // selectedChainstoreId is read when the sheet item is tapped, not when
                            // the sheet was built.
                            unbindAccount("eleme", selectedChainstoreId, textView);
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Switching runs the same bind call as the empty-name case.
                            UserSession.getInstance().bindElemeShop(3, selectedChainstoreId);
                        }
                    }, true);
                }

            } else if (v.getId() == ViewIds.ll_bind_ebai) {
                TextView textView = (TextView) v.findViewById(ViewIds.tv_ebai);
                // Same empty-text test as above, but the sheet is built with isShowSwitch false,
                // so the second listener passed here is never reached.
                if (TextUtils.isEmpty(textView.getText().toString())) {
                    UserSession.getInstance().bindEbaiShop(false, selectedChainstoreId);
                } else {
                    showUnbindDialog(context, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            unbindAccount("ebai", selectedChainstoreId, textView);
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UserSession.getInstance().bindEbaiShop(false, selectedChainstoreId);
                        }
                    }, false);
                }
            }
        }
    };

    /**
     * Builds the sheet with create() and stores it in unbindDialog. Every item and cancel handler
     * dismisses through that field, so they act on the most recently built sheet. The switch item
     * is added only when isShowSwitch is true.
     */
    public void showUnbindDialog(Context context, final View.OnClickListener unbindListener, final View.OnClickListener switchListener, boolean isShowSwitch) {
        if (isShowSwitch) {
            unbindDialog = new ActionSheetDialog.Builder(context)
                    .addItem("解绑", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Dismisses before running the action, so the sheet is closed even
                            // while the unbind request is still pending.
                            unbindDialog.dismiss();
                            if (unbindListener != null) {
                                unbindListener.onClick(v);
                            }
                        }
                    })
                    .addItem("切换账号", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            unbindDialog.dismiss();
                            if (switchListener != null) {
                                switchListener.onClick(v);
                            }
                        }
                    })
                    .setCancelListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            unbindDialog.dismiss();

                        }
                    })
                    .create();
        } else {
            unbindDialog = new ActionSheetDialog.Builder(context)
                    .addItem("解绑", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            unbindDialog.dismiss();
                            if (unbindListener != null) {
                                unbindListener.onClick(v);
                            }
                        }
                    })
                    .setCancelListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            unbindDialog.dismiss();

                        }
                    })
                    .create();
        }
    }

    /**
     * A null or empty platform leaves the text as it is. Otherwise the text is cleared, so the
     * next tap on that row starts binding instead of opening the sheet.
     */
    private void clearTextIfSet(String platform, TextView textView) {
        if (TextUtils.isEmpty(platform)) {
            return;
        }
        textView.setText("");
    }

    private void unbindAccount(final String platform, String chainstoreId, final TextView textview) {
        // Failure shows only a toast and leaves the name in place. Success shows a toast and
        // clears the name in the row's TextView captured at tap time.
        OrderApi.unbindChainStore(platform, chainstoreId, new HttpCallBack<Void>() {
            @Override
            public void handleError(int code, String message) {
                super.handleError(code, message);
                ToastHelper.showResourceShort(StringIds.sor_unbind_fail);
            }

            @Override
            public void onSuccess(Void v) {
                super.onSuccess(v);
                ToastHelper.showResourceShort(StringIds.sor_unbind_success);
                clearTextIfSet(platform, textview);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.sor_item_onekey_set_list;
    }


}
