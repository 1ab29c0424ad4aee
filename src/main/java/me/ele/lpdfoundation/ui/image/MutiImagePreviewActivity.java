/*
 * Pages through a list of images with a swipeable pager and a dot indicator. start serializes the
 * list to JSON in the intent; onCreate parses it back and, only when that succeeds, builds the
 * adapter and the indicator, otherwise it closes the screen at once.
 */
package me.ele.lpdfoundation.ui.image;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.reflect.TypeToken;

import app.resources.ViewIds;
import app.resources.LayoutIds;

import app.util10.CollectionUtils2;
import app.util10.JsonUtils2;

import app.text.StringUtils2;

import ui.base.BaseActivity2;

import pager.ImagePagerAdapter;

import java.util.List;

import me.ele.lpdfoundation.widget.ViewPagerFixed;

public class MutiImagePreviewActivity extends BaseActivity2 {
    public static String EXTRA_IMAGE_PATHS = "image_paths";
    ViewPagerFixed viewPager;
    List<String> imagePaths;
    private int currentIndex;
    ImagePagerAdapter adapter;
    MutiImageIndicatorBar indicatorBar;

    /**
     * Returns false, which closes the screen, when there is no intent, the JSON extra is missing
     * or empty, or parsing throws. The start page comes from "intent_index", which start never
     * sets, so it defaults to the first page.
     */
    private boolean readImagePaths() {
        if (this.getIntent() != null && !StringUtils2.isEmpty(this.getIntent().getStringExtra(EXTRA_IMAGE_PATHS))) {
            String imageListJson = this.getIntent().getStringExtra(EXTRA_IMAGE_PATHS);
            currentIndex = this.getIntent().getIntExtra("intent_index",0);
            try {
                imagePaths = JsonUtils2.fromJson(imageListJson, new TypeToken<List<String>>() {
                }.getType());
                return true;
            } catch (Exception e) {
                Log.i("MutiImage", "Gson错误：" + e.getMessage());
                e.printStackTrace();
                return false;
            }

        } else {
            return false;
        }
    }

    private void initViews() {
        viewPager = this.findViewById(ViewIds.vpf);
        indicatorBar = this.findViewById(ViewIds.indicator);
        // The dots are created before the bar is registered as the pager's listener, so page
        // selections always have a dot to highlight.
        if (!CollectionUtils2.isCollectionEmpty(imagePaths)) {
            indicatorBar.setPageCount(imagePaths.size());
        }
        adapter = new ImagePagerAdapter(imagePaths,this);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(indicatorBar);
        viewPager.setCurrentItem(currentIndex);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.hb_activity_muti_images;
    }


    /**
     * Only the list is sent, as a JSON string that readImagePaths turns back into a list.
     */
    public static void start(Context context,List<String> imagePaths){
        Intent intent = new Intent(context, MutiImagePreviewActivity.class);
        intent.putExtra(EXTRA_IMAGE_PATHS, JsonUtils2.toJson(imagePaths));
        context.startActivity(intent);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (readImagePaths()) {
            initViews();
        }else {
            finish();
        }
    }
}
