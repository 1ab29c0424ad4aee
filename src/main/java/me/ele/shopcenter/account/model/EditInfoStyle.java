/*
 * Catalogues editable merchant and shop fields. Each constant pairs an integer key with a title, a
 * title hint, an edit hint and a flag for whether the value may be left empty. A static map is
 * built once, after all constants exist, and turns a key or its decimal text back into its
 * constant. The getters return the stored values unchanged.
 */
package me.ele.shopcenter.account.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Keys fall in three blocks, 1 to 11, 101 to 109 and 200 to 214, and all are distinct; a repeated
 * key would leave only the later constant reachable through the lookup.
 */
public enum EditInfoStyle {
    /**
     * 商户名称
     */
    MECHANT_NAME(1, "商户名称", "商户名称", "编辑商户名称", false),
    /**
     * 商户地址
     */
    MECHANT_ADDRESS(2, "商户地址", "商户地址", "编辑商家地址", false),
    /**
     * 商户电话
     */
    MECHANT_PHONE(3, "商户电话", "联系电话", "编辑联系电话", false),
    /**
     * 商户邮箱
     */
    MECHANT_EMAIL(4, "联系邮箱", "联系邮箱", "编辑联系邮箱", true),
    /**
     * 商户姓名
     */
    MECHANT_USER_NAME(5, "姓名", "姓名", "编辑商户姓名", false),
    /**
     * 商户身份证号
     */
    MECHANT_USER_ID(6, "身份证号", "身份证号", "编辑身份证号", false),
    /**
     * 商户身份证图片
     */
    MECHANT_USER_PHOTO(7, "身份证照片", "身份证照片", "编辑身份证照片", false),
    /**
     * 社会统一信用代码
     */
    MECHANT_CODE(8, "社会统一信用代码", "社会统一信用代码", "编辑社会统一信用代码", false),
    /**
     * 所在城市
     */
    MECHANT_CITY(9, "所在城市", "所在城市", "所在城市", false),
    /**
     * 商户类型
     */
    MECHANT_TYPE(10, "商户类型", "商户类型", "", false),
    /**
     * 营业执照图片
     */
    MECHANT_BUSSINESS_PHOTO(11, "营业执照", "营业执照", "编辑营业执照", false),

    /**
     * 主店名称
     */
    SHOP_MAIN_NAME(101, "主店名称", "主店名称", "编辑该门店的主店名称", false),
    /**
     * 分店名称
     */
    SHOP_SECOND_NAME(102, "分店名称", "分店名称", "编辑该门店的分店名称", true),
    /**
     * 门店负责人姓名
     */
    SHOP_USER_NAME(103, "门店负责人姓名", "门店负责人姓名", "编辑门店负责人姓名", false),
    /**
     * 门店负责人身份证号
     */
    SHOP_USER_ID(104, "门店负责人身份证号", "门店负责人身份证号", "编辑门店负责人身份证号", false),
    /**
     * 门店联系方式
     */
    SHOP_USER_CONTACT(105, "门店联系方式", "门店联系方式", "编辑门店联系方式", false),
    /**
     * 门店楼层门牌号
     */
    SHOP_DOOR(106, "楼层/门牌号", "楼层/门牌号", "编辑门店的楼层/门牌号", false),
    /**
     * 社会统一信用代码
     */
    SHOP_CREDIT_CODE(107, "社会统一信用代码", "社会统一信用代码", "编辑社会统一信用代码", false),
    /**
     * 门店外部编号
     */
    SHOP_OUT_NUMBER(108, "门店外部编号", "门店外部编号", "编辑门店外部编号", true),
    /**
     * 结算方式
     */
    SHOP_OUT_SETTLE(109, "门店结算方式", "门店结算方式", "门店结算方式", true),
    /**
     * 所在市
     */
    SHOP_CITY(200, "门店所在城市", "门店所在城市", "门店所在城市", false),
    /**
     * 门店地址
     */
    SHOP_ADDRESS(201, "门店地址", "门店地址", "门店地址", false),
    /**
     * 门店经营类目
     */
    SHOP_TYPE(202, "门店经营类目", "门店经营类目", "门店经营类目", false),
    /**
     * 门店负责人身份证照片
     */
    SHOP_USER_ID_PHOTO(203, "门店负责人身份证照片", "门店负责人身份证照片", "门店负责人身份证照片", false),
    /**
     * 门店经纬度
     */
    SHOP_POI(204, "门店经纬度", "门店经纬度", "门店经纬度", false),
    /**
     * 门店经纬度来源
     */
    SHOP_POI_SOURCE(205, "经纬度来源", "经纬度来源", "经纬度来源", false),
    /**
     * 门店照片
     */
    SHOP_PHOTO(206, "门店照片", "门店照片", "门店照片", false),
    /**
     * 门店门脸照
     */
    SHOP_DOOR_PHOTO(207, "门店门脸照", "门店门脸照", "门店门脸照", false),
    /**
     * 门店内景照
     */
    SHOP_INNER_PHOTO(208, "门店内景照片", "门店内景图", "门店内景图", false),
    /**
     * 门店营业执照
     */
    SHOP_BUSINESS_PHOTO(209, "营业执照", "营业执照", "营业执照", false),
    /**
     * 身份证照片头像面
     */
    USER_ID_FRONT_PHOTO(210, "身份证照片头像面", "身份证照片头像面", "身份证照片头像面", false),
    /**
     * 身份证照片国徽面
     */
    USER_ID_BACK_PHOTO(211, "身份证照片国徽面", "身份证照片国徽面", "身份证照片国徽面", false),
    /**
     * 营业执照
     */
    USER_BUSINESS_PHOTO(212, "营业执照", "营业执照", "营业执照", false),
    /**
     * 手持营业执照
     */
    USER_HAND_BUSINESS_PHOTO(213, "手持营业执照", "手持营业执照", "手持营业执照", false),
    /**
     * 门店配送范围
     */
    DELIVERY_AREA(214, "门店配送范围", "门店配送范围", "门店配送范围", true),
    /**
     * This semicolon ends the constant list; fields, the static block and the constructor can only
     * follow it.
     */
    ;

    /**
     * Filled in the static block, not the constructor, because enum constants are built before
     * this field is initialised, so the map would still be null inside the constructor.
     */
    private static final Map<Integer, EditInfoStyle> LOOKUP = new HashMap<>();

    static {
        for (EditInfoStyle t : EditInfoStyle.values()) {
            LOOKUP.put(t.getKey(), t);
        }
    }

    private int key;
    private String title;
    private String titleHint;
    private String editHint;
    /**
     * Only read back via isCanEmpty; true for five constants: MECHANT_EMAIL, SHOP_SECOND_NAME,
     * SHOP_OUT_NUMBER, SHOP_OUT_SETTLE and DELIVERY_AREA.
     */
    private boolean canEmpty;

    EditInfoStyle(int key, String title, String titleHint, String editHint, boolean canEmpty) {
        this.key = key;
        this.title = title;
        this.titleHint = titleHint;
        this.editHint = editHint;
        this.canEmpty = canEmpty;
    }

    /**
     * Gives null for any key outside the table, such as 12 or 110, and for a null argument.
     */
    public static EditInfoStyle getByValue(Integer n) {
        return LOOKUP.get(n);
    }

    /**
     * Parses with Integer.valueOf before the lookup, so "105" yields SHOP_USER_CONTACT, but null
     * or non-numeric text throws NumberFormatException rather than returning null.
     */
    public static EditInfoStyle getByValue(String n) {
        return LOOKUP.get(Integer.valueOf(n));
    }

    public String getEditHint() {
        return editHint;
    }

    public int getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleHint() {
        return titleHint;
    }

    public boolean isCanEmpty() {
        return canEmpty;
    }
}
