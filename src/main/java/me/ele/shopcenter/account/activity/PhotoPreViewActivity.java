/*
 * Previews one image whose path arrives as an Intent extra. start puts the path under "imgPath"
 * and a retake flag under "canRetry"; onCreate loads the path into the ImageView with Glide and
 * shows the right title action, labelled for retaking, only when the flag allows it. Tapping that
 * action sets result code 105 and closes the screen.
 */
package me.ele.shopcenter.account.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.bumptech.glide.Glide;

import app.resources.ViewIds;
import app.resources.LayoutIds;

import me.ele.shopcenter.base.context.BaseTitleActivity;

public class PhotoPreViewActivity extends BaseTitleActivity {
    private static transient ISurgeon $surgeonFlag;

    public static final void start(Context context, String imgPath, boolean canReTake) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{context, imgPath, canReTake});
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, PhotoPreViewActivity.class);
        intent.putExtra("imgPath", imgPath);
        // The key is "canRetry", not the parameter name; onCreate reads it under this key.
        intent.putExtra("canRetry", canReTake);
        context.startActivity(intent);
    }

    ImageView imageView;
    private String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);

        attachContentLayout(LayoutIds.ac_activity_photo_pre);

        // Looked up after attachContentLayout, since the view only exists once that layout is
        // attached.
        imageView = (ImageView) findViewById(ViewIds.iv_photo_pre);

        if (getIntent() != null) {
            imagePath = getIntent().getStringExtra("imgPath");
            // Glide loads asynchronously and ties the request to this activity's lifecycle, so it
            // is dropped if the screen closes first.
            Glide.with(this).load(imagePath).into(imageView);
        }

        getTitleView().getmRightView().setOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View v) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                // 105 is the only result this screen sets; leaving by the back key keeps Android's
                // default RESULT_CANCELED.
                setResult(105);
                finish();
            }
        });

        if (getIntent() != null) {
            // Defaults to true, so the retake action is visible when the extra is missing.
            boolean canRetry = getIntent().getBooleanExtra("canRetry", true);
            getTitleView().setRightViewVisible(canRetry);
        }
    }

    @Override
    protected String getRightText() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (String) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        // Label of the right title action whose visibility onCreate controls.
        return "重拍";
    }

    @Override
    protected String getTitleText() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return "照片预览";
    }
}
