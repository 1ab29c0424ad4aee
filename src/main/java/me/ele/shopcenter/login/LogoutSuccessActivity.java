package me.ele.shopcenter.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.baidu.waimai.rider.base.utils.MessageManager;

import me.ele.shopcenter.R;
import me.ele.shopcenter.activity.BaseTitleActivity;
import me.ele.shopcenter.activity.TabMainActivity;

public class LogoutSuccessActivity extends BaseTitleActivity implements View.OnClickListener {
    private Button knowButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.layout_logout_success);
        initTitleView();
    }

    private void initTitleView() {
        knowButton = (Button) findViewById(R.id.btn_i_know);
        knowButton.setOnClickListener(this);
    }

    @Override
    protected String getTitleText() {
        return "注销账号";
    }

    private void handleClick(View v) {
        // Only btn_i_know is handled; other ids do nothing.
        switch (v.getId()) {
            case R.id.btn_i_know:
                goToMain();
                break;

        }
    }

    /**
     * 跳转到主activity，并清空原有任务栈
     */
    final void goToMain() {
        Intent intent = new Intent(this, TabMainActivity.class);
        intent.putExtra(TabMainActivity.PAGE_INDEX_KEY, 2);
        // NEW_TASK together with CLEAR_TASK removes every existing activity in the task, so back
        // cannot return to the logout screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        // Sent after startActivity and before finish.
        MessageManager.getInstance().notify(552);
        finish();
    }

    @Override
    protected View.OnClickListener getLeftClickListener() {
        //点击左上角同样跳转到主activity。
        return new View.OnClickListener() {
            final void onKnowClicked(View v) {
                goToMain();
            }

            @Override
            public void onClick(View view) {
                try {
                    // The anonymous listener itself is passed to the dispatcher; rethrow is the
                    // outer class's private static helper, reachable from this inner class.
                    LogoutSuccessBackClickDispatcher.dispatch(this, view);
                } catch (Throwable throwable) {
                    throw rethrow(throwable);
                }
            }
        };
    }

    /**
     * Static bridge so code outside the class can call the private handleClick.
     */
    static void invokeHandleClick(LogoutSuccessActivity activity, View view) throws Throwable {
        activity.handleClick(view);
    }

    @Override
    public void onClick(View view) {
        try {
            // Same dispatch-and-rethrow pattern as the left-button listener, using
            // LogoutSuccessClickDispatcher.
            LogoutSuccessClickDispatcher.dispatch(this, view);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // 不声明受检异常，原样抛出
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
