/*
 * Defines the five merchant membership levels. For each level it holds the display name, icon,
 * colors, arrow and recharge artwork, and the upgrade hint shown for it. The constants carry
 * integer keys 1 to 5, which getByValue resolves through a static map, falling back to the lowest
 * level for unknown keys. All other members are plain getters over values fixed at construction.
 */
package me.ele.shopcenter.account.model;

import app.resources.ColorIds;
import app.resources.DrawableIds;

import java.util.HashMap;
import java.util.Map;

public enum AccountLevelEnum {
    // 等级

    LEVEL_1(1, "普通商户",
            DrawableIds.ac_icon_level_01,
            ColorIds.white, ColorIds.white,
            DrawableIds.base_shape_rect_ffffff_16dp,
            DrawableIds.base_arrorw_right_black,
            ColorIds.black_33,
            DrawableIds.ac_recharge_level_01,
            ColorIds.color_586374,
            "升级到白银会员可享受更低折扣"),
    LEVEL_2(2, "白银商户",
            DrawableIds.ac_icon_level_02,
            ColorIds.color_586374, ColorIds.color_586374,
            DrawableIds.base_shape_rect_9eafc4_16dp,
            DrawableIds.base_arrorw_right_white,
            ColorIds.white,
            DrawableIds.ac_recharge_level_02,
            ColorIds.color_53352b,
            "升级到黄金会员可享受更低折扣"),
    LEVEL_3(3, "黄金商户",
            DrawableIds.ac_icon_level_03,
            ColorIds.color_53352b,
            ColorIds.color_53352b,
            DrawableIds.base_shape_rect_d9a46e_16dp,
            DrawableIds.base_arrorw_right_white,
            ColorIds.white,
            DrawableIds.ac_recharge_level_03,
            ColorIds.color_95464b,
            "升级到铂金会员可享受更低折扣"),
    LEVEL_4(4, "铂金商户",
            DrawableIds.ac_icon_level_04,
            ColorIds.color_95464b, ColorIds.color_95464b,
            DrawableIds.base_shape_rect_d59a9c_16dp,
            DrawableIds.base_arrorw_right_white,
            ColorIds.white,
            DrawableIds.ac_recharge_level_04,
            ColorIds.color_2c2f7c,
            "升级到钻石会员可享受更低折扣"),
    LEVEL_5(5, "钻石商户",
            DrawableIds.ac_icon_level_05,
            ColorIds.color_2c2f7c, ColorIds.color_2c2f7c,
            DrawableIds.base_shape_rect_9093c2_16dp,
            DrawableIds.base_arrorw_right_white,
            ColorIds.white,
            DrawableIds.ac_recharge_level_04,
            ColorIds.color_2c2f7c,
            "升级到钻石会员可享受更低折扣");

    /**
     * The value getByValue matches against. Keys must stay unique, or a later constant overwrites
     * an earlier one in LOOKUP.
     */
    private int key;
    private String des;
    private int backgroundRes;
    private int levelDesColor;
    private int nextLevelColor;
    private int rightColorResource;
    private int rightNextResource;
    private int rightColor;
    private int rechargeResource;
    private int rechargeTextColor;
    private String rechargeText;

    AccountLevelEnum(int key, String des, int backgroundRes, int levelDesColor,
                     int nextLevelColor, int rightColorResource,
                     int rightNextResource, int rightColor,
                     int rechargeResource, int rechargeTextColor,
                     String rechargeText) {

        this.key = key;
        this.des = des;
        this.backgroundRes = backgroundRes;
        this.levelDesColor = levelDesColor;
        this.nextLevelColor = nextLevelColor;
        this.rightColorResource = rightColorResource;
        this.rightNextResource = rightNextResource;
        this.rightColor = rightColor;
        this.rechargeResource = rechargeResource;
        this.rechargeTextColor = rechargeTextColor;
        this.rechargeText = rechargeText;
    }

    /**
     * Filled in the static block and not in the constructor, because enum constants are
     * constructed before this field is initialized.
     */
    private static final Map<Integer, AccountLevelEnum> LOOKUP = new HashMap<>();

    static {
        for (AccountLevelEnum s : values()) {
            LOOKUP.put(s.getKey(), s);
        }
    }

    public static AccountLevelEnum getByValue(Integer key) {
        // A missing or null key falls back to LEVEL_1; e.g. getByValue(3) gives LEVEL_3, while
        // getByValue(0) or getByValue(null) gives LEVEL_1.
        return LOOKUP.get(key) == null ? LEVEL_1 : LOOKUP.get(key);
    }


    public int getBackgroundRes() {
        return backgroundRes;
    }

    public String getDes() {
        return des;
    }

    public int getKey() {
        return key;
    }

    public int getLevelDesColor() {
        return levelDesColor;
    }

    public int getNextLevelColor() {
        return nextLevelColor;
    }

    public int getRechargeResource() {
        return rechargeResource;
    }

    public String getRechargeText() {
        return rechargeText;
    }

    public int getRechargeTextColor() {
        return rechargeTextColor;
    }

    public int getRightColor() {
        return rightColor;
    }

    public int getRightColorResource() {
        return rightColorResource;
    }

    public int getRightNextResource() {
        return rightNextResource;
    }
}
