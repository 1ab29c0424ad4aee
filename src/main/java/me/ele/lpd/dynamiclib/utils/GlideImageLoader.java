/*
 * Banner image loader that hands each path to Glide, which loads it into the given ImageView,
 * unless the static ISurgeon handler claims the call first.
 */
package me.ele.lpd.dynamiclib.utils;

import android.content.Context;
import android.widget.ImageView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // A supporting handler receives this, context, path and view and replaces the Glide load.
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, context, path, imageView});
            return;
        }
        Glide.with(context).load(path).into(imageView);
    }
}
