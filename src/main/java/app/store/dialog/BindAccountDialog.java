/*
 * Gives a user with no store three ways to add one: open the add-store page, bind a merchant
 * account, or bind a retail account. It starts from TwoButtonDialog2's two buttons but swaps in a
 * three-button vertical layout. bindContent then turns that layout's bottom view into the retail
 * option, and each button dismisses the dialog after routing.
 */
package app.store.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import app.dialog2.BaseDialog;
import app.dialog2.TwoButtonDialog2;

import app.route.RouteManager;

public class BindAccountDialog extends TwoButtonDialog2 implements app.dialog2.DialogContract {
    public BindAccountDialog(@NonNull Context context) {
        super(context, false, true);
        setTitle("请添加门店");
        setImageRes(DrawableIds.base_hint_verify_icon);
        setContent("请选择门店添加方式并完成认证，绑定 「示例商家版」账号快速完成门店认证。");

        setTopButton("添加门店信息", new OnButtonClickListener() {
            @Override
            public void onClick(BaseDialog dialog) {
                RouteManager.pageRouter().openAddStore();
                dismiss();
            }
        });
        setBottomButton("绑定「示例餐饮商家版」账户", new OnButtonClickListener() {
            @Override
            public void onClick(BaseDialog dialog) {
                // The type 2 and the empty second argument are handed to the account router as
                // they are.
                RouteManager.accountRouter().bindAccount(2,"");
                dismiss();
            }
        });
    }

    @Override
    public void bindContent() {
        super.bindContent();
        // This view comes from the three-button layout that getLayoutId supplies.
        // super.bindContent runs first so the inherited top and bottom buttons are bound before
        // this third button gets its own text and listener.
        TextView bottomTv= (TextView) findView(ViewIds.base_dialog_three_button_vertical_bottom_button);
        bottomTv.setText("绑定「示例零售商家版」账户");
        bottomTv.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                RouteManager.accountRouter().bindRetailAccount();
                dismiss();
            }
        });
    }

    @Override
    public int getLayoutId(){
        return LayoutIds.base_dialog_three_button_vertical;
    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    @Override
    public int getTheme() {
        return 100;
    }

    @Override
    public int getHeight() {
        return 100;
    }

    @Override
    public void onShown() {

    }
}
