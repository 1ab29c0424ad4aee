/*
 * Hosts SendOrderFragment in a title activity and closes itself when an EventMessage with code 64
 * arrives. The base class calls initView, which sets the content layout, pans the window for the
 * soft keyboard, colours the title and status bars blue with white middle text and a light back
 * arrow, and then adds the fragment. Each method first offers its call to the surgeon dispatch.
 */
package me.ele.shopcenter.sendorder.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import app.sendorder.SendOrderFragment;
import app.titlebar.BaseTitleActivity2;

import me.ele.shopcenter.base.utils.EventMessage;

public class SendOrderActivity extends BaseTitleActivity2 implements View.OnClickListener {
    private static transient ISurgeon $surgeonFlag;
    private SendOrderFragment fragment;

    /**
     * Replaces whatever occupies container_layout with a new SendOrderFragment. The commit is
     * scheduled rather than run at once, and each call creates a fresh fragment.
     */
    public void initFragment(Intent data) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, data});
            return;
        }
        this.fragment = new SendOrderFragment();
        getSupportFragmentManager().beginTransaction().replace(ViewIds.container_layout, this.fragment).commit();
    }

    @Override
    protected void initView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this});
            return;
        }
        super.initView();
        setContentLayout(LayoutIds.sor_activity_send_order);
        // The window pans, rather than resizes, when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setTitleBackgroundColor(Color.parseColor("#1971FF"));
        setStatusBarBackgroundColor(Color.parseColor("#1971FF"));
        // -1 is the ARGB int 0xFFFFFFFF, which is opaque white.
        setMidTextColor(-1);
        setLeftTextBg(DrawableIds.base_pt_com_title_left_back_arrow_light);
        initFragment(getIntent());
    }

    @Override
    protected boolean shouldShowTitle() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return false;
    }

    @Override
    protected String getMidText() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (String) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        return "创建订单";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getPageName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (String) surgeon.surgeon$dispatch("8", new Object[]{this});
        }
        return "bx1110572";
    }

    @Override
    public void onClick(View view) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, view});
        }
    }

    @Override
    public void onEvent(EventMessage message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, message});
            return;
        }
        super.onEvent(message);
        if (message.getCode() == 64) {
            finish();
        }
    }
}
