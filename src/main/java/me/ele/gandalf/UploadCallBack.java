package me.ele.gandalf;

interface UploadCallBack {

    void onFinish(boolean isSuccess);
}
