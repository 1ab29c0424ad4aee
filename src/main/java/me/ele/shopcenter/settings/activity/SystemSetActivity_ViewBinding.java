/*
 * Binds SystemSetActivity's view fields and click handling to a view hierarchy, and undoes both on
 * unbind. The constructor looks up seven fields by id and attaches one click listener to each of
 * eight views, all forwarding to the activity's single onClick. The clickable views are kept in
 * fields so unbind can detach their listeners. unbind works once per instance: it drops the target
 * and clears the activity's fields and the listeners, and a second call throws.
 */
package me.ele.shopcenter.settings.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.resources.ViewIds;

public class SystemSetActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which uses it to reject a second call.
     */
    private SystemSetActivity target;

    /**
     * Each view field below holds a clickable view only so that unbind can remove its listener.
     */
    private View viewLogout;

    private View viewManageBlackKnight;

    private View viewCheckVersion;

    private View viewPersonalInfoCollectionList;

    private View viewChangeActor;

    private View viewThirdPartyCollectionList;

    private View viewIcp;

    private View viewSafeSetting;

    @UiThread
    public SystemSetActivity_ViewBinding(SystemSetActivity target) {
        // Binding from an activity searches its whole window decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SystemSetActivity_ViewBinding(final SystemSetActivity target, View source) {
        this.target = target;

        View view;
        // Required lookups throw if a view is missing or has the wrong type, naming the quoted
        // field in the message. A layout that lacks a matching id therefore fails at bind time
        // rather than on first use.
        target.mTvVersion = Utils.findRequiredViewAsType(source, ViewIds.tv_version, "field 'mTvVersion'", TextView.class);
        target.mTvVersionDesc = Utils.findRequiredViewAsType(source, ViewIds.tv_version_desc, "field 'mTvVersionDesc'", TextView.class);
        target.mSwitchMessage = Utils.findRequiredViewAsType(source, ViewIds.switch_message, "field 'mSwitchMessage'", Switch.class);
        target.mSwitchSound = Utils.findRequiredViewAsType(source, ViewIds.switch_sound, "field 'mSwitchSound'", Switch.class);
        target.switchBaozhu = Utils.findRequiredView(source, ViewIds.tv_switch_baozhu, "field 'switchBaozhu'");
        target.paySettingLine = Utils.findRequiredViewAsType(source, ViewIds.tv_pay_setting_line, "field 'paySettingLine'", ImageView.class);
        // ll_check_version is both a bound field and a click source, so it is found once and then
        // cast to LinearLayout.
        view = Utils.findRequiredView(source, ViewIds.ll_check_version, "field 'll_check_version' and method 'onClick'");
        target.ll_check_version = Utils.castView(view, ViewIds.ll_check_version, "field 'll_check_version'", LinearLayout.class);
        viewCheckVersion = view;
        // Every listener here is a DebouncingOnClickListener, which filters rapid repeat clicks.
        // It passes the view to target.onClick, where the view's id picks the action.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, ViewIds.tv_safe_setting, "method 'onClick'");
        viewSafeSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, ViewIds.tv_logout, "method 'onClick'");
        viewLogout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, ViewIds.tv_manage_black_knight, "method 'onClick'");
        viewManageBlackKnight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, ViewIds.rl_change_actor, "method 'onClick'");
        viewChangeActor = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, ViewIds.tv_personal_info_collection_list, "method 'onClick'");
        viewPersonalInfoCollectionList = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, ViewIds.tv_third_party_collection_list, "method 'onClick'");
        viewThirdPartyCollectionList = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, ViewIds.tv_icp, "method 'onClick'");
        viewIcp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SystemSetActivity target = this.target;
        // Rejects a second unbind, since target is cleared just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields leaves it holding no references to these views after
        // unbind.
        target.mTvVersion = null;
        target.mTvVersionDesc = null;
        target.mSwitchMessage = null;
        target.mSwitchSound = null;
        target.switchBaozhu = null;
        target.paySettingLine = null;
        target.ll_check_version = null;

        // Each listener is removed before its view reference is dropped, so no click keeps calling
        // into the activity after unbind.
        viewCheckVersion.setOnClickListener(null);
        viewCheckVersion = null;
        viewSafeSetting.setOnClickListener(null);
        viewSafeSetting = null;
        viewLogout.setOnClickListener(null);
        viewLogout = null;
        viewManageBlackKnight.setOnClickListener(null);
        viewManageBlackKnight = null;
        viewChangeActor.setOnClickListener(null);
        viewChangeActor = null;
        viewPersonalInfoCollectionList.setOnClickListener(null);
        viewPersonalInfoCollectionList = null;
        viewThirdPartyCollectionList.setOnClickListener(null);
        viewThirdPartyCollectionList = null;
        viewIcp.setOnClickListener(null);
        viewIcp = null;
    }
}
