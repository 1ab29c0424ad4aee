package me.ele.im.uikit;

public interface EIMLeaveInfoPhoneCallback {
    void onSuccess(String phone, String errMessage);

    void onFail(int errorCode, String errorMessage, String errorData);
}
