/*
 * Builds and shows the modal dialogs of the order-sending flow: bottom sheets for pickup time,
 * order source, a numeric keypad and an insured value, plus centered result and progress dialogs
 * and one-button error prompts. Every public show method first checks with DeviceUtil2 that the
 * activity is alive and returns without showing anything if it is not. The pickup-time,
 * order-source and keypad dialogs keep their selection state in static fields. Each of these
 * methods resets those fields before building its views, and its listeners then read and write
 * them, so two such dialogs of one kind open at once would share that state. Results reach callers
 * through the nested callback interfaces or the DialogHelper listener type.
 */
package jalvavel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;

import java.util.List;

import ui.dialog2.DialogHelper;
import me.ele.shopcenter.base.model.DialogItemModel;
import me.ele.shopcenter.base.utils.CommonUtils;
import me.ele.shopcenter.base.utils.DeviceUtil2;
import me.ele.shopcenter.base.utils.DoubleRounder;
import me.ele.shopcenter.base.utils.InputViewUtils;
import me.ele.shopcenter.base.utils.ResourceUtils;
import me.ele.shopcenter.base.utils.StringUtil2;
import me.ele.shopcenter.base.view.TipLayout;
import me.ele.shopcenter.base.widge.QuickDelEditView;
import me.ele.shopcenter.sendorder.view.CustomTwoListViewLayout;
import me.ele.shopcenter.sendorder.view.FlowRadioGroup;
import me.ele.shopcenter.sendorder.view.jalvavel.JalvaVelOneResultLayout;
import me.ele.shopcenter.sendorder.view.jalvavel.JalvaVelTwoResultLayout;
import me.ele.shopcenter.sendorderservice.model.PTGoodsInfoConfig;
import me.ele.shopcenter.sendorderservice.model.PTPickUpTimeModel;
import app.dialog2.BaseDialog;
import app.dialog2.OneButtonDialog;
import ui.jalvavel.JalvaVelProgressView;
import me.ele.shopcenter.R;
import session.UserSession;
import app.toast.ToastHelper;

/**
 * All members shown are static; callers use the show methods directly with an Activity.
 */
public class SendOrderDialogs {
    /**
     * Gets the entry of orderList at the selected index together with the source-id field's text
     * as it is at confirm time; it is not called when no button is selected.
     */
    public interface OrderSourceCallback {
        void onSourceSelected(
                PTGoodsInfoConfig.GoodsSource source,
                String id
        );
    }

    /**
     * Gets the value parsed from the input on confirm, or 0 when the discard button is pressed.
     */
    public interface InsureValueCallback {
        void onValueEntered(double value);
    }

    /**
     * Keypad events; when the dialog is dismissed they arrive in the order onValueCommitted,
     * onValueChanged, onDismiss.
     */
    public interface NumberInputCallback {
        /**
         * Called on dismiss only when the accumulated number is above zero.
         */
        void onValueCommitted(int value);
        /**
         * Called after every digit press with the whole accumulated number, not the single digit.
         */
        void onDigitAppended(int value);
        /**
         * Called after the delete key, which resets the number to 0; no value is passed.
         */
        void delete();
        /**
         * Called last on every dismissal, whether or not anything was typed.
         */
        void onDismiss();
        /**
         * Called on dismiss when any digit or delete press happened, even if the number ended at
         * 0.
         */
        void onValueChanged(int value);
    }

    /**
     * Builds the pickup-time sheet without showing it; showPickupTime owns the liveness check and
     * the show() call.
     */
    private static Dialog createPickupTimeDialog(final Context activity,
                                                 List<PTPickUpTimeModel.PickTimeModel> dataList, final DialogHelper.OnPickTimeConfirmListener listener) {
        final Dialog dialog = new Dialog(activity, R.style.bottom_dialog_corner);
        dialog.setCancelable(true);//设置点击dialog以外的区域dialog消失
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);

        View view = View.inflate(activity, R.layout.sor_dialog_pickup_time_layout, null);
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        int width = dm.widthPixels;//对话框的宽
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Replaces MATCH_PARENT with the pixel width of the screen, so the sheet always spans the
        // full display width.
        layoutParams.width = width;
        dialog.setContentView(view, layoutParams);

        //初始化顶部两个按钮
        TextView cancelButton = view.findViewById(R.id.two_listview_top_cancel);
        TextView confirmButton = view.findViewById(R.id.two_listview_top_confirm);

        //两个ListView
        CustomTwoListViewLayout twoListViewLayout = (CustomTwoListViewLayout) view.findViewById(R.id.custom_two_listview_layout);
        // Clearing here means a confirm tap before any choice finds selectedItem2 null and sends
        // nothing.
        selectedItem1 = null;
        selectedItem2 = null;
        twoListViewLayout.setData(dataList);
        twoListViewLayout.setChooseResultCallBack(new CustomTwoListViewLayout.ChooseResultCallback() {
            @Override
            public void onResultChosen(DialogItemModel leftItem, DialogItemModel rightItem) {
                // These are static and are cleared when the dialog is built, so nothing is set
                // until a choice is made.
                selectedItem1 = leftItem;
                selectedItem2 = rightItem;
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the right-hand choice is null-checked, and selectedItem1 is passed as it
                // stands. The dialog closes either way, so confirm with no choice simply closes it
                // without notifying.
                if (listener != null && selectedItem2 != null) listener.onConfirm(selectedItem1, selectedItem2);

                dialog.dismiss();
            }
        });

        return dialog;
    }

    /**
     * Shows a centered dialog that back presses and outside taps cannot close; only the layout's
     * confirm callback dismisses it.
     */
    public static void showJalvaVelOneResult(Activity context, final boolean isSuccess) {
        if (DeviceUtil2.isActivityAlive(context) == false) return;

        final Dialog dialog = new Dialog(context, R.style.center_full_dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        JalvaVelOneResultLayout oneResultProgressView = new JalvaVelOneResultLayout(context);
        oneResultProgressView.setSuccessUI(isSuccess);
        dialog.setContentView(oneResultProgressView);
        Window window = dialog.getWindow();
        Display display = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = window.getAttributes();
        //设置dialog宽度为屏幕的0.8
        params.width = (int) (display.getWidth() * 0.8);
        // The cast truncates: a 1080 px display gives 864 px, and a 1081 px display gives 864.8,
        // which becomes 864.
        window.setAttributes(params);
        dialog.setCanceledOnTouchOutside(false);

        oneResultProgressView.setOnConfimCallback(new JalvaVelOneResultLayout.OneResultConfirmCallback() {
            @Override
            public void onConfirm() {
                if(dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * Progress dialog for the bulk invoice order list held by the JalvaVelPresenter singleton;
     * it cannot be cancelled by the user.
     */
    public static void showJalvaVelList(Activity context) {
        if (DeviceUtil2.isActivityAlive(context) == false) return;

        final Dialog dialog = new Dialog(context, R.style.center_full_dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        JalvaVelProgressView jalvaVelProgressView = new JalvaVelProgressView(context);
        // The order list is handed to the view once, when the dialog is built.
        jalvaVelProgressView.setJalvaVelOrderList(JalvaVelPresenter.getInstance().getOrderList());
        dialog.setContentView(jalvaVelProgressView);
        Window window = dialog.getWindow();
        Display display = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = window.getAttributes();
        //设置dialog宽度为屏幕的0.8
        params.width = (int) (display.getWidth() * 0.8);
        window.setAttributes(params);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        // Attached after show(). Because back presses and outside taps are disabled, the view's
        // dismiss callback is the only route shown here that closes this dialog.
        jalvaVelProgressView.setOnDialogDismissCallbackListener(new JalvaVelProgressView.DismissListener() {
            @Override
            public void onDialogDismiss() {
                if(dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Same layout and closing rules as showJalvaVelOneResult, but the layout is given no success
     * flag.
     */
    public static void showJalvaVelTwoResult(Activity context) {
        if (DeviceUtil2.isActivityAlive(context) == false) return;

        final Dialog dialog = new Dialog(context, R.style.center_full_dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        JalvaVelTwoResultLayout oneResultProgressView = new JalvaVelTwoResultLayout(context);
        dialog.setContentView(oneResultProgressView);
        Window window = dialog.getWindow();
        Display display = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = window.getAttributes();
        //设置dialog宽度为屏幕的0.8
        params.width = (int) (display.getWidth() * 0.8);
        window.setAttributes(params);
        dialog.setCanceledOnTouchOutside(false);

        oneResultProgressView.setOnConfimCallback(new JalvaVelTwoResultLayout.TwoResultConfirmCallback() {
            @Override
            public void onConfirm() {
                if(dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * Only the two listed codes produce a dialog. For any other code nothing is shown and
     * doneCback is never called.
     */
    public static void showErrorTip(Activity context, int errorCode, String errorMessage, final TipLayout.DoneCallback doneCback) {
        if (DeviceUtil2.isActivityAlive(context) == false) return;

        if (errorCode == 200112 || errorCode == 200111) {
            OneButtonDialog oneButtonDialog = new OneButtonDialog(context);
            oneButtonDialog.setContent(errorMessage).setButton(ResourceUtils.getString(R.string.base_i_know), new OneButtonDialog.OneButtonListener() {
                @Override
                public void onButtonClick(BaseDialog dialog) {
                    // Dismisses before calling onDone, so the callback runs with the dialog
                    // already closing.
                    dialog.dismiss();
                    if (doneCback != null) {
                        doneCback.onDone();
                    }
                }
            }).show();
        }
    }

    /**
     * Acts only for the one listed code. The button closes the dialog and then asks the account
     * service to open personal information.
     */
    public static void showPhoneFormatError(Activity context, int errorCode) {
        if (DeviceUtil2.isActivityAlive(context) == false) return;

        if (errorCode == 200901) {
            OneButtonDialog oneButtonDialog = new OneButtonDialog(context);
            oneButtonDialog.setContent("寄件人电话格式不正确，请前往个人信息修改错误码").setButton("立即前往", new OneButtonDialog.OneButtonListener() {
                @Override
                public void onButtonClick(BaseDialog dialog) {
                    dialog.dismiss();
                    UserSession.getAccountService().openPersonalInformation();
                }
            }).show();
        }
    }





    //选择框默认为-1
    static int selectedIndex = -1;
    /**
     * Both fields are static, so they are shared by every order-source dialog and are reset
     * each time the dialog opens.
     */
    static String selectedText = "";

    /**
     * Lists one radio button per source and preselects any whose name equals orderSource. Presses
     * update the static selection, and confirm reports the source at selectedIndex together with
     * the typed id.
     */
    public static void showOrderSourceSelect(Activity context,
                                             final List<PTGoodsInfoConfig.GoodsSource> orderList, String orderSource, String id, final OrderSourceCallback callback) {
        if (DeviceUtil2.isActivityAlive(context) == false) return;

        // Reset on every open so that a choice from an earlier sheet cannot leak into this one.
        selectedIndex = -1;
        selectedText = "";
        final Dialog dialog = new Dialog(context, R.style.bottom_dialog_corner);
        dialog.setCancelable(true);//设置点击dialog以外的区域dialog不消失
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);

        View view = View.inflate(context, R.layout.sor_dialog_order_source, null);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = dm.widthPixels;//对话框的宽
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.width = width;
        dialog.setContentView(view, layoutParams);

        //初始化顶部两个按钮
        TextView cancelButton = view.findViewById(R.id.tv_cancel);
        final TextView title = view.findViewById(R.id.tv_dialog_list_title);
        final TextView confirmButton = view.findViewById(R.id.tv_confirm);
        final QuickDelEditView tvSource = view.findViewById(R.id.et_source_id);

        if (!TextUtils.isEmpty(id)) {
            tvSource.setText(id);
            // Puts the cursor after the prefilled id so typing continues at the end.
            tvSource.setSelection(tvSource.getText().length());
        }

        //商户自定义的RadioButton
        final FlowRadioGroup customRadioBtnGroup = view.findViewById(R.id.rg_source_custom);
        //margin设置
        int marginSize = (CommonUtils.getScreenWidth() - InputViewUtils.dpToPx(8) - InputViewUtils.dpToPx(84) * 3) / 6;
        RadioGroup.LayoutParams layoutParams1 = new RadioGroup.LayoutParams(InputViewUtils.dpToPx(84), InputViewUtils.dpToPx(30));
        layoutParams1.setMargins(marginSize, InputViewUtils.dpToPx(12), marginSize, 0);

        //动态添加RadioButton
        if (orderList != null && orderList.size() > 0) {
            for (int i = 0; i < orderList.size(); i++) {
                RadioButton button = new RadioButton(context);
                button.setText(orderList.get(i).getName());
                button.setButtonDrawable(R.color.transparent);
                button.setTextColor(ResourceUtils.getColor(R.color.black_33));
                button.setTextSize(14);
                button.setGravity(Gravity.CENTER);
                button.setBackground(ResourceUtils.getDrawable(R.drawable.base_selector_blue_border));
                // The tag stores the list position; the checked-change listener unboxes it back
                // into selectedIndex.
                button.setTag(i);
                // Names are compared exactly. If several entries share the name, each one is
                // checked and selectedIndex ends at the last match.
                if (!TextUtils.isEmpty(orderSource) && orderSource.equals(orderList.get(i).getName())) {
                    button.setChecked(true);
                    int id1 = R.color.color_00ABF5;
                    button.setTextColor(ResourceUtils.getColor(id1));
                    confirmButton.setTextColor(ResourceUtils.getColor(id1));
                    confirmButton.setClickable(true);
                    selectedIndex = i;
                }
                customRadioBtnGroup.addView(button, layoutParams1);
            }
        }

        customRadioBtnGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                final RadioButton imageButton = group.findViewById(checkedId);
                if (!imageButton.isPressed()) { // 当不是手指按压时无任何影响
                    return;
                }
                // Clears the check state and colour of every button by hand, then marks the
                // pressed one, so only that button shows as selected.
                for (int i = 0; i < customRadioBtnGroup.getChildCount(); i++) {
                    RadioButton rb = (RadioButton) customRadioBtnGroup.getChildAt(i);
                    rb.setTextColor(ResourceUtils.getColor(R.color.black_33));
                    rb.setChecked(false);
                    rb.setButtonDrawable(R.color.transparent);
                }
                imageButton.setChecked(true);
                imageButton.setButtonDrawable(R.color.transparent);
                int id = R.color.color_00ABF5;
                imageButton.setTextColor(ResourceUtils.getColor(id));
                confirmButton.setTextColor(ResourceUtils.getColor(id));
                confirmButton.setClickable(true);
                // The tag equals the position in orderList, so confirm can index the list with it
                // directly.
                selectedIndex = (int) imageButton.getTag();
                selectedText = imageButton.getText().toString();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null callback this branch is skipped entirely, and the sheet stays open
                // until cancel or back.
                if (callback != null) {
                    // Sends the id field's current text, which may be empty. A sheet without a
                    // selection is closed without a callback.
                    if (selectedIndex > -1) callback.onSourceSelected(orderList.get(selectedIndex), tvSource.getText().toString());

                    dialog.dismiss();
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    /**
     * Checks the activity, then shows the sheet that createPickupTimeDialog builds.
     */
    public static void showPickupTime(final Activity context,
                                      List<PTPickUpTimeModel.PickTimeModel> dataList, final DialogHelper.OnPickTimeConfirmListener listener) {
        if (DeviceUtil2.isActivityAlive(context) == false) return;

        final Dialog dialog = createPickupTimeDialog(context, dataList, listener);

        dialog.show();
    }

    /**
     * Set by the two-list layout's callback and read when confirm is pressed.
     */
    static DialogItemModel selectedItem1;
    static DialogItemModel selectedItem2;


    /**
     * Accumulated keypad value for the open dialog; 0 stands for nothing typed.
     */
    private static int inputNumber = 0;
    /**
     * Becomes true on the first digit or delete press after the dialog opens.
     */
    private static boolean inputChanged = false;

    /**
     * Appends a decimal digit to inputNumber. When the number is 0 the digit replaces it, so a
     * leading 0 keeps it at 0. Example: 12 followed by 3 becomes "123", which parses to 123.
     */
    private static void appendNumberDigit(NumberInputCallback callback, int deltaNumber) {
        if (inputNumber == 0) {
            inputNumber = deltaNumber;
        }else {
            int valueNew = 0;

            try {
                // The digits are joined as text and parsed back, which is how 12 and 3 become 123.
                valueNew = Integer.parseInt(""+inputNumber+deltaNumber);
            }catch (Throwable ex) {
            }

            // If the parse fails, valueNew is still 0. Example: 214748364 followed by 8 gives
            // "2147483648", which is above Integer.MAX_VALUE, so the number resets to 0.
            inputNumber = valueNew;
        }

        {
            // Fires even when the value does not change, for example 0 pressed on an empty input.
            if (callback != null) callback.onDigitAppended(inputNumber);
        }
        inputChanged = true;
    }

    /**
     * Resets the static keypad state, then wires ten digit keys, delete and confirm to it. The
     * value is handed to the caller only in the dismiss listener, so a back press or outside tap
     * commits just as confirm does.
     */
    public static void showNumberInput(Activity cxt, NumberInputCallback callback) {
        if (DeviceUtil2.isActivityAlive(cxt) == false) return;
        inputNumber = 0;
        inputChanged = false;

        Dialog bottomDialog = new Dialog(cxt, R.style.bottom_dialog_corner);
        bottomDialog.setCancelable(true);
        bottomDialog.setCanceledOnTouchOutside(true);
        Window window = bottomDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        LinearLayout dialogView = (LinearLayout) LayoutInflater.from(cxt).inflate(R.layout.sor_layout_number_select, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.width = cxt.getResources().getDisplayMetrics().widthPixels;
        bottomDialog.setContentView(dialogView, layoutParams);

        bottomDialog.show();
        // Attached right after show(). Every way of closing, whether confirm, back or an outside
        // tap, goes through this listener.
        bottomDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // A zero result is not committed; only onValueChanged reports it.
                if (inputNumber > 0) {
                    if (callback != null) callback.onValueCommitted(inputNumber);
                }

                if (callback != null) {
                    if (inputChanged) {
                        callback.onValueChanged(inputNumber);
                    }

                    callback.onDismiss();
                }
            }
        });

        TextView confirm = dialogView.findViewById(R.id.number_input_confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm only dismisses; committing happens in the dismiss listener.
                bottomDialog.dismiss();
            }
        });

        TextView delete = dialogView.findViewById(R.id.number_input_delete);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete clears the whole number, not just the last digit.
                inputNumber = 0;
                inputChanged = true;

                if (callback != null) callback.delete();
            }
        });

        // Each digit key passes its own digit to appendNumberDigit; the nine listeners below
        // follow the same pattern.
        TextView number0 = dialogView.findViewById(R.id.number_input_0);
        number0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appendNumberDigit(callback, 0);
            }
        });

        TextView number1 = dialogView.findViewById(R.id.number_input_1);
        number1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appendNumberDigit(callback, 1);
            }
        });

        TextView number2 = dialogView.findViewById(R.id.number_input_2);
        number2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appendNumberDigit(callback, 2);
            }
        });

        TextView number3 = dialogView.findViewById(R.id.number_input_3);
        number3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appendNumberDigit(callback, 3);
            }
        });

        TextView number4 = dialogView.findViewById(R.id.number_input_4);
        number4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appendNumberDigit(callback, 4);
            }
        });

        TextView number5 = dialogView.findViewById(R.id.number_input_5);
        number5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appendNumberDigit(callback, 5);
            }
        });
        TextView number6 = dialogView.findViewById(R.id.number_input_6);
        number6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appendNumberDigit(callback, 6);
            }
        });
        TextView number7 = dialogView.findViewById(R.id.number_input_7);
        number7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appendNumberDigit(callback, 7);
            }
        });

        TextView number8 = dialogView.findViewById(R.id.number_input_8);
        number8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appendNumberDigit(callback, 8);
            }
        });

        TextView number9 = dialogView.findViewById(R.id.number_input_9);
        number9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appendNumberDigit(callback, 9);
            }
        });
    }

    /**
     * Edits an amount in a bottom sheet. A text watcher checks each edit, confirm reports the
     * parsed value, discard reports 0, and cancel closes without calling back.
     */
    public static void showInsureValueInput(final Activity context, double inputValue, final InsureValueCallback callback) {

        if (DeviceUtil2.isActivityAlive(context) == false) return;

        final Dialog dialog = new Dialog(context, R.style.bottom_dialog_corner);
        dialog.setCancelable(true);//设置点击dialog以外的区域dialog消失
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        View view = View.inflate(context, R.layout.sor_dialog_order_insure, null);

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = dm.widthPixels;//对话框的宽
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.width = width;
        dialog.setContentView(view, layoutParams);

        //初始化顶部两个按钮
        TextView cancelButton = view.findViewById(R.id.insurevalue_input_cancel);
        final TextView confirmButton = view.findViewById(R.id.insurevalue_input_confirm);
        TextView discardButton = view.findViewById(R.id.insurevalue_input_discard);

        final Dialog insureDialog = dialog;

        final QuickDelEditView valueInput = view.findViewById(R.id.insurevalue_input_value);
        // Only a positive starting value is shown, formatted to two decimals; zero or a negative
        // value starts empty with confirm disabled.
        if (inputValue > 0) {
            valueInput.setText(DoubleRounder.formatDouble(inputValue, 2));
            confirmButton.setEnabled(true);
        }else {
            valueInput.setText("");
            confirmButton.setEnabled(false);
        }

        valueInput.setOnTextWatcher(new QuickDelEditView.TextWatcherCallback() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int after, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text keeps confirm disabled, so the click handler's own empty check is a
                // second guard.
                if (TextUtils.isEmpty(s)) {
                    confirmButton.setEnabled(false);
                }else {
                    try {
                        // This parse only tests validity; the parsed value is discarded.
                        Double amount = Double.valueOf(s.toString());
                    }catch (Throwable ex) {
                        ToastHelper.showCenteredLong("非法输入，请重新输入");
                        // setText("") runs this watcher again with empty text, which also keeps
                        // confirm disabled.
                        valueInput.setText("");
                        confirmButton.setEnabled(false);
                        return;
                    }

                    try {
                        Double amount = Double.valueOf(s.toString());
                        // Values above the cap are replaced by the cap. Example: "1000000" becomes
                        // "999999.99", and the cursor goes to position 9, the end of that
                        // nine-character string.
                        if (amount > 999999.99) {
                            ToastHelper.showCenteredLong("最大输入金额是999999.99");
                            valueInput.setText("999999.99");
                            valueInput.setSelection(9);
                        }
                    }catch (Throwable ex) {
                        ToastHelper.showCenteredLong("非法输入，请重新输入");
                        valueInput.setText("");
                        return;
                    }

                    // When StringUtil2 reports more than two decimals, the text is replaced by its
                    // two-decimal truncation and the cursor is moved to the end.
                    if (StringUtil2.hasDecimalsOver(s.toString(), 2)) {
                        ToastHelper.showCenteredLong("至多保留两位小数");
                        String newVal = StringUtil2.truncateDecimals(s.toString(), 2);
                        valueInput.setText(newVal);
                        valueInput.setSelection(newVal.length());
                    }

                    // Reached only after the checks above pass without returning.
                    confirmButton.setEnabled(true);
                }
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (callback != null) {
                    // Empty text shows a toast and leaves the sheet open for another try.
                    if (TextUtils.isEmpty(valueInput.getText())) {
                        ToastHelper.showCenteredLong("非法输入，请重新输入");
                        return;
                    }else {
                        // The text passed the watcher's checks, so it is parsed with
                        // Double.valueOf and reported before the sheet closes.
                        callback.onValueEntered(Double.valueOf(valueInput.getText().toString()));

                        insureDialog.dismiss();
                    }
                }else {
                    insureDialog.dismiss();
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                insureDialog.dismiss();
            }
        });

        // Discard reports 0 before closing, so the caller gets an explicit zero rather than no
        // call at all.
        discardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onValueEntered(0);
                }

                insureDialog.dismiss();
            }
        });

        dialog.show();
    }

}
