/*
 * Hosts a camera recognition page. initView sets the content layout, colours the title and status
 * bars a solid blue with white title text and a light back arrow, and then places a new
 * OcrCameraFragment in the container layout. Each method first asks InstrumentAPI.support whether
 * the static $surgeonFlag handles that method's key. If it does, the method hands the call and its
 * arguments to surgeon$dispatch instead of running its own body.
 */
package me.ele.shopcenter.sendorder.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.sendorder.OcrCameraFragment;
import app.titlebar.BaseTitleActivity2;

import me.ele.router.Route;

@Route
public class SendOrderOcrActivity extends BaseTitleActivity2 implements View.OnClickListener {

    /**
     * Shared by all instances; each method passes it, with its own key, to InstrumentAPI.support
     * before doing anything else.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Holds the fragment from the latest addOcrFragment call; each call creates a fresh instance.
     */
    private OcrCameraFragment ocrFragment;

    /**
     * The intent goes only to the dispatch path; the local body does not read it.
     */
    public void addOcrFragment(Intent intent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, intent});
            return;
        }
        ocrFragment = new OcrCameraFragment();
        // replace removes any fragment already in container_layout, so repeated calls leave one
        // camera fragment, and commit schedules the transaction rather than running it at once.
        getSupportFragmentManager().beginTransaction().replace(ViewIds.container_layout, ocrFragment).commit();
    }

    @Override
    protected void initView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this});
            return;
        }
        super.initView();
        // The content layout is set before addOcrFragment so that container_layout exists when the
        // fragment transaction runs.
        this.setContentLayout(LayoutIds.sor_activity_send_order);

        setTitleBackgroundColor(Color.parseColor("#1971FF"));
        setStatusBarBackgroundColor(Color.parseColor("#1971FF"));
        setMidTextColor(Color.WHITE);
        setLeftTextBg(DrawableIds.base_pt_com_title_left_back_arrow_light);
        Intent intent = getIntent();
        addOcrFragment(intent);

    }

    @Override
    protected String getMidText() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (String) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        // Fixed middle title text for the local path; the dispatch path may return a different
        // string.
        return "拍照识别";
    }

    @Override
    protected boolean shouldShowTitle() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        // Only the dispatch path can return true here.
        return false;
    }

    @Override
    public void onClick(View v) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            // With no supported key the click does nothing, since no local handling follows the
            // check.
            surgeon.surgeon$dispatch("7", new Object[]{this, v});
        }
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
}
