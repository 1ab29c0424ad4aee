package com.baidu.waimai.pass.ui.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.baidu.waimai.pass.ui.R;

/** Input checks and toasts of the pass screens. */
public class PassUtil {

    public static void showToast(Context context, String msg) {
        if (context != null && !TextUtils.isEmpty(msg)) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToast(Context context, int resId) {
        if (context != null) {
            showToast(context, context.getString(resId));
        }
    }

    /** The trimmed text of the input, "" when there is none. */
    public static String getValue(EditText editText) {
        if (editText == null || editText.getText() == null) {
            return "";
        }
        return editText.getText().toString().trim();
    }

    public static boolean isEditTextEmpty(EditText editText) {
        return TextUtils.isEmpty(getValue(editText));
    }

    /** Whether the input is empty; then the tip of resId is shown. */
    public static boolean isEditTextNull(Context context, EditText editText, int resId) {
        if (isEditTextEmpty(editText)) {
            showToast(context, resId);
            return true;
        }
        return false;
    }

    public static boolean isAccountNull(Context context, EditText editText, boolean isToast) {
        return isNull(context, editText, isToast, context.getString(R.string.account_or_phone_null_tips));
    }

    public static boolean isVcodeNull(Context context, EditText editText, boolean isToast) {
        return isNull(context, editText, isToast, context.getString(R.string.please_input_vcode));
    }

    public static boolean isPasswordNull(Context context, EditText editText, boolean isToast) {
        return isNull(context, editText, isToast, "请输入密码");
    }

    /** Whether the input is a mainland mobile number (11 digits starting with 1). */
    public static boolean isPhoneValid(Context context, EditText editText, boolean isToast) {
        String phone = getValue(editText);
        if (TextUtils.isEmpty(phone)) {
            if (isToast) {
                showToast(context, R.string.please_input_phone);
            }
            return false;
        }
        if (!phone.matches("1\\d{10}")) {
            if (isToast) {
                showToast(context, "请输入正确的手机号");
            }
            return false;
        }
        return true;
    }

    public static boolean isPasswordEquals(Context context, EditText password, EditText confirm, boolean isToast) {
        if (!getValue(password).equals(getValue(confirm))) {
            if (isToast) {
                showToast(context, "两次输入的密码不一致");
            }
            return false;
        }
        return true;
    }

    private static boolean isNull(Context context, EditText editText, boolean isToast, String tip) {
        if (isEditTextEmpty(editText)) {
            if (isToast) {
                showToast(context, tip);
            }
            return true;
        }
        return false;
    }
}
