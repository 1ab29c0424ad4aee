/*
 * Holds the settings for one image load: the source (a URL or a resource id), the size, priority,
 * speed and animation flags, quality, placeholder, blur callback, target view and load listener.
 * The two constructors pick the source and its image type, and callers then adjust the rest
 * through setters. Every method first offers itself to an optional surgeon hook. Only if the hook
 * does not claim the method does the method read or write the field directly.
 */
package me.ele.android.oblevel.adapter.image;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.lang.ref.WeakReference;

import imageloader.ImageLoadListener;

import me.ele.android.oblevel.mist.ObleVelMistImageResProvider;

public class ImageRequest {
    /**
     * Each method passes its own key string, such as "23" for getPriority, to
     * InstrumentAPI.support. When that returns true, the call goes to surgeon$dispatch with this
     * and any argument, and the dispatched result is returned in place of the field logic.
     */
    private static transient ISurgeon $surgeonFlag;
    private String url;
    private int resId;

    private int priority = 0;
    /**
     * Width and height start at -1 and keep that value until setWidth or setHeight is called, and
     * priority starts at 0.
     */
    private int width = -1;
    private int height = -1;
    private boolean speed = false;
    private boolean nonAnimation;
    private int quality;
    private ObleVelMistImageResProvider.BlurEffect callback = null;
    private Drawable placeholder;
    private WeakReference<ImageView> target;
    private ImageLoadListener loader;
    /**
     * A URL request keeps REMOTE as its type. Only the int constructor or setImageType changes it.
     */
    private IMageType imageType = IMageType.REMOTE;

    public int getPriority() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "23")) {
            // The dispatched result is cast to Integer and unboxed, so a null result here throws a
            // NullPointerException instead of returning a number.
            return (Integer) surgeon.surgeon$dispatch("23", new Object[]{this});
        }
        return priority;
    }

    public void setPriority(int priority) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "24")) {
            surgeon.surgeon$dispatch("24", new Object[]{this, priority});
            return;
        }
        this.priority = priority;
    }


    public ImageLoadListener getLoader() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (ImageLoadListener) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        return loader;
    }

    public void setLoader(ImageLoadListener loader) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, loader});
            return;
        }
        this.loader = loader;
    }

    public int getHeight() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (Integer) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return height;
    }

    public void setHeight(int height) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, height});
            return;
        }
        this.height = height;
    }

    public IMageType getImageType() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "20")) {
            return (IMageType) surgeon.surgeon$dispatch("20", new Object[]{this});
        }
        return imageType;
    }

    public int getResId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "22")) {
            return (Integer) surgeon.surgeon$dispatch("22", new Object[]{this});
        }
        return resId;
    }

    public String getUrl() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return url;
    }

    public int getWidth() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Integer) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return width;
    }


    public boolean isNonAnimation() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            return (Boolean) surgeon.surgeon$dispatch("12", new Object[]{this});
        }
        return nonAnimation;
    }

    /**
     * Like setImageType, setQuality and setSpeed, this setter returns this so calls can be
     * chained. The void setters such as setWidth cannot be chained.
     */
    public ImageRequest setNonAnimation(boolean nonAnimation) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return (ImageRequest) surgeon.surgeon$dispatch("11", new Object[]{this, nonAnimation});
        }
        this.nonAnimation = nonAnimation;
        return this;
    }

    /**
     * The URL constructor leaves resId at 0 and the type at REMOTE.
     */
    public ImageRequest(String url) {
        this.url = url;
    }

    /**
     * The resource constructor leaves url null and sets RESOURCE. For example, new
     * ImageRequest(id).getImageType() returns RESOURCE unless setImageType is called later.
     */
    public ImageRequest(int resId) {
        this.resId = resId;
        this.imageType = IMageType.RESOURCE;
    }


    public ImageRequest setImageType(IMageType imageType) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "19")) {
            return (ImageRequest) surgeon.surgeon$dispatch("19", new Object[]{this, imageType});
        }
        this.imageType = imageType;
        return this;
    }

    public void setTarget(ImageView target) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            surgeon.surgeon$dispatch("18", new Object[]{this, target});
            return;
        }
        // A null target is ignored, so any earlier target stays. The view is held weakly, which
        // means the request does not keep it alive, and a reader may find the reference already
        // cleared.
        if (target != null) {
            this.target = new WeakReference<ImageView>(target);
        }
    }

    public void setPlaceholder(Drawable drawable) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            surgeon.surgeon$dispatch("16", new Object[]{this, drawable});
            return;
        }
        this.placeholder = drawable;
    }

    public ImageRequest setQuality(int quality) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            return (ImageRequest) surgeon.surgeon$dispatch("13", new Object[]{this, quality});
        }
        this.quality = quality;
        return this;
    }

    public ImageRequest setSpeed(boolean urgent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (ImageRequest) surgeon.surgeon$dispatch("9", new Object[]{this, urgent});
        }
        this.speed = urgent;
        return this;
    }

    public void setWidth(int width) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, width});
            return;
        }
        this.width = width;
    }

    public void setCallback(ObleVelMistImageResProvider.BlurEffect callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "26")) {
            surgeon.surgeon$dispatch("26", new Object[]{this, callback});
            return;
        }
        this.callback = callback;
    }


    @Override
    public String toString() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "27")) {
            return (String) surgeon.surgeon$dispatch("27", new Object[]{this});
        }
        // The string leaves out priority, callback, target and loader. The placeholder is printed
        // through the Drawable's own toString.
        return "ImageRequest{" + "url='" + url + '\'' + ", resId="
                + resId + ", width=" + width + ", height=" + height + ", speed="
                + speed + ", nonAnimation=" + nonAnimation + ", quality="
                + quality + ", placeholder=" + placeholder + ", iMageType="
                + imageType + '}';
    }

    /**
     * The constructors set only REMOTE and RESOURCE. ASSERTS can be set only through setImageType.
     */
    public enum IMageType {
        ASSERTS,
        RESOURCE,
        REMOTE
    }

}
