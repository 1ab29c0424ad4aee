package com.lorrezo.android.mist.flex.node.pool;

/**
 * The pools of the drawables that flattened nodes mount: node backgrounds, text, images and the
 * border clip of containers.
 */
public final class PoolKeys {
    private static final BasePool NODE_BACKGROUND = new BasePool();
    private static final BasePool TEXT_DRAWABLE = new BasePool();
    private static final BasePool IMAGE_DRAWABLE = new BasePool();
    private static final BasePool CLIP_DRAWABLE = new BasePool();

    private PoolKeys() {
    }

    public static BasePool nodeBackground() {
        return NODE_BACKGROUND;
    }

    public static BasePool textDrawable() {
        return TEXT_DRAWABLE;
    }

    public static BasePool getImageDrawableKey() {
        return IMAGE_DRAWABLE;
    }

    public static BasePool clipDrawableKey() {
        return CLIP_DRAWABLE;
    }
}
