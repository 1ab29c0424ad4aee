/*
 * Posted by VerifyCallback after a successful check; it closes the code dialog first, then hands
 * the submitted code to the activity's onVerified.
 */
package me.ele.shopcenter.account.activity.account;

/**
 * 验证成功时关闭dialog并回调验证结果
 */
class DismissAndProceedTask implements Runnable {

    final VerifyCallback verifyCallback;

    DismissAndProceedTask(VerifyCallback verifyCallback) {
        this.verifyCallback = verifyCallback;
    }

    @Override
    public void run() {
        verifyCallback.dialog.dismiss();
        verifyCallback.activity.onVerified(verifyCallback.code);
    }
}
