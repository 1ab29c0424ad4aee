/*
 * Shows a full-size preview of the image whose path arrives in the imgPath extra, with a retake
 * action in the title bar. Caching is turned off both in memory and on disk, so an image rewritten
 * at the same path is loaded again from the path each time. The retake button ends the activity
 * with result code 105 for the caller to act on.
 */
package me.ele.shopcenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.baidu.waimai.logisticslib.view.DotTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import me.ele.shopcenter.R;

/**
 * 大图预览页面
 */
public class PhotoPreViewActivity extends BaseTitleActivity {

  ImageView photoView;
  DotTextView dotView;

  private String imgPath;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentLayout(R.layout.activity_photo_pre);

    photoView = (ImageView) findViewById(R.id.iv_photo_pre);
    Intent intent = getIntent();
    if(intent!= null){
      imgPath = intent.getStringExtra("imgPath");
      Glide.with(PhotoPreViewActivity.this)
            .load(imgPath)
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .into(photoView);
    }

    getTitleView().getmRightView().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        setResult(105);
        finish();
      }
    });


  }

  @Override
  protected String getTitleText() {
    return "照片预览";
  }

  @Override
  protected String getRightText() {
    return "重拍";
  }
}
