/*
 * Rule screen with two rows: one opens the service rules and the other opens the charge rules,
 * both through PermissionUtil.
 */
package me.ele.shopcenter.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import me.ele.shopcenter.R;
import me.ele.shopcenter.util.PermissionUtil;

public class RuleActivity extends BaseTitleActivity implements View.OnClickListener {

    private RelativeLayout serviceLayout;
    private RelativeLayout chargeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_rule);

        initTitleView();
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.rule_center);
    }

    /**
     * Finds both rows and routes their clicks to this activity's onClick, which hands them to
     * handleClick.
     */
    private void initTitleView() {
        serviceLayout = (RelativeLayout) findViewById(R.id.rl_service);
        serviceLayout.setOnClickListener(this);
        chargeLayout = (RelativeLayout) findViewById(R.id.rl_charge);
        chargeLayout.setOnClickListener(this);
    }

    /**
     * Dispatches by view ID; any other view that reaches here does nothing.
     */
    private void handleClick(View v) {
        switch (v.getId()) {
            case R.id.rl_service:
                PermissionUtil.openServiceRule();
                break;
            case R.id.rl_charge:
                PermissionUtil.openChargeRule();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        handleClick(v);
    }
}
