/*
 * Validates phone numbers, emails and verification codes on forms and sets a countdown button's
 * enabled flag and colors to match. A phone counts as valid only when its trimmed text has exactly
 * 11 characters; an email only needs to contain "@". The check methods show a short toast with the
 * reason and return false, so callers can stop at the first failure. Button updaters go through
 * setButtonEnabled or setButtonStyle, which differ in the enabled color and in whether the
 * background is also set.
 */
package me.ele.shopcenter.base.utils;

import android.text.TextUtils;

import app.lifecycle2.ApplicationHolder;
import me.ele.shopcenter.base.view.CountDownButton;
import app.resources.ColorIds;
import app.resources.DrawableIds;
import app.toast.ToastHelper;

/**
 * 表单验证
 */
public class FormValidator {
    /**
     * 更新获取验证码的按钮状态（必须是手机号）
     */
    public static void updateButtonState(String phone, CountDownButton mButton) {
        if (isValidPhone(phone)) {
            setButtonEnabled(mButton, true);
        } else {
            setButtonEnabled(mButton, false);
        }
    }
    
    /**
     * 更新获取验证码的按钮状态（也可以是邮箱）
     */
    public static void updateButtonStateWithEmail(String phoneOrEmail, CountDownButton mButton) {
        // The button is enabled when the text is 11 characters after trimming or contains "@";
        // e.g. "a@b" enables it, "1380013" does not.
        if (TextUtils.isEmpty(phoneOrEmail) || (!isValidPhone(phoneOrEmail) && !phoneOrEmail.contains("@"))) {
            setButtonEnabled(mButton, false);
        } else {
            setButtonEnabled(mButton, true);
        }
    }

    /**
     * 获取账号类型
     */
    public static int getAccountType(String phoneOrEmail) {
        if (TextUtils.isEmpty(phoneOrEmail)) return -1;
        // Returns -1 for empty input, 2 for anything containing "@", otherwise 1, without checking
        // the phone's length.
        if (phoneOrEmail.contains("@")) return 2;
        else return 1;
    }


    private static boolean isPhoneLength11(String phone) {
        // trim() means surrounding spaces are ignored, so " 13800138000 " passes.
        return !TextUtils.isEmpty(phone) && phone.trim().length() == 11;
    }


    public static boolean checkReceiverPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastHelper.showShort("请填写收货人电话");
            return false;
        } else {
            // Unlike isValidPhone this does not trim, so an 11-digit number with a trailing space
            // fails here.
            if (phone.length() != 11) {
                ToastHelper.showShort("请检查收货人手机号输入是否正确");
                return false;
            }
        }
        return true;
    }

    public static boolean checkPhoneLength(String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastHelper.showShort("请填写收货人电话");
            return false;
        }
        // Only an upper limit of 20 characters applies here, so short numbers pass.
        if (phone.length() > 20) {
            ToastHelper.showShort("手机号长度不能超过20位");
            return false;
        }
        return true;
    }

    public static boolean checkCodeNotEmpty(String code) {
        if (code == null || TextUtils.isEmpty(code)) {
            ToastHelper.showShort("验证码不能为空");
            return false;
        }
        return true;
    }

    public static void setButtonEnabled(CountDownButton mButton, boolean isEnabled) {
        if(isEnabled){
            mButton.setPublicEnableFlag(true);
            mButton.setTextColor(ResourceUtils.getColor(ColorIds.color_004db3));
        }else{
            mButton.setPublicEnableFlag(false);
            mButton.setTextColor(ResourceUtils.getColor(ColorIds.black_99));
        }
    }

    /**
     * 更新验证码的按钮状态
     */
    public static void updateButtonStateByPhone(String phone, CountDownButton mGetCodeButton) {
        if (isValidPhone(phone)) {
            setButtonStyle(mGetCodeButton, true);
        } else {
            setButtonStyle(mGetCodeButton, false);
        }
    }

    public static void setButtonStyle(CountDownButton mInputHttpHere, boolean isEnabled) {
        if (isEnabled) {
            mInputHttpHere.setPublicEnableFlag(true);
            mInputHttpHere.setTextColor(ApplicationHolder.getApplication().getResources().getColor(ColorIds.pt_blue_008BFF));
            // Both branches set the same transparent background, so only the flag and the text
            // color differ by state.
            mInputHttpHere.setBackground(ApplicationHolder.getApplication().getResources().getDrawable(DrawableIds.base_shape_transparent));
        } else {
            mInputHttpHere.setPublicEnableFlag(false);
            mInputHttpHere.setTextColor(ApplicationHolder.getApplication().getResources().getColor(ColorIds.black_99));
            mInputHttpHere.setBackground(ApplicationHolder.getApplication().getResources().getDrawable(DrawableIds.base_shape_transparent));
        }
    }

    public static boolean isEmailOrPhone(String phoneOrEmail) {
        return !TextUtils.isEmpty(phoneOrEmail) && (isValidPhone(phoneOrEmail) || phoneOrEmail.contains("@"));
    }
    public static boolean isValidPhone(String phone) {
        return !TextUtils.isEmpty(phone) && isPhoneLength11(phone);
    }

}
