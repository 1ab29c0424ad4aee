/*
 * Describes one IM account's role: its own display name, the other party's display name, a role
 * name and an EIMRoleType, all changeable through setters and printed by toString. The nested
 * EIMRoleType enum pairs each role with a numeric type code, a display label and an app code. Its
 * two static lookups turn a name or a code into a role or type value, and each falls back to ELEME
 * when the input is not one it lists.
 */
package me.ele.im.base;

/**
 * IM账号类型
 */
public class EIMRoleModel {

    /**
     * app终端类型
     */
    private EIMRoleType appType;
    /**
     * 自己真名
     */
    private String selfShowName;
    /**
     * 对方真名
     */
    private String otherShowName;
    /**
     * 角色名称
     */
    private String roleName;


    public EIMRoleModel(String selfShowName, String otherShowName, String roleName, EIMRoleType appType) {
        this.selfShowName = selfShowName;
        this.otherShowName = otherShowName;
        this.roleName = roleName;
        this.appType = appType;
    }

    public String getOtherShowName() {
        return otherShowName;
    }

    public String getRoleName() {
        return roleName;
    }

    /**
     * Returns the value stored by the constructor or setAppType, so the getter and the setter use
     * different names for the same field.
     */
    public EIMRoleType getRoleType() {
        return appType;
    }

    public String getSelfShowName() {
        return selfShowName;
    }

    public void setAppType(EIMRoleType appType) {
        this.appType = appType;
    }

    public void setOtherShowName(String otherShowName) {
        this.otherShowName = otherShowName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setSelfShowName(String selfShowName) {
        this.selfShowName = selfShowName;
    }

    @Override
    public String toString() {
        return "EIMRoleModel{" +
                "selfShowName='" + selfShowName + '\'' +
                ", otherShowName='" + otherShowName + '\'' +
                ", roleName='" + roleName + '\'' +
                ", appType=" + appType +
                '}';
    }

    /**
     * Type codes are not unique: KNIGHT and CROWD share 20, and NAPOS and EBAI share 30, so a type
     * code alone cannot tell those roles apart. The third value is a separate app code that
     * several roles share, such as 34 or 46.
     */
    public enum EIMRoleType {

        //饿了么消费者
        ELEME(10, "饿了么", 10),

        //美团的消费者
        AELOPHY_MT_USER(11, "翱象美团用户", 34),

        //京东的消费者
        AELOPHY_JD_USER(12, "翱象京东用户", 34),

        //饿了么的消费者
        AELOPHY_ELEME_USER(13, "翱象饿了么用户", 34),

        //骑士
        KNIGHT(20, "骑士", 20),
        //众包
        CROWD(20, "众包", 21),

        //饿了么商家
        NAPOS(30, "饿了么商家", 30),

        //零售商家
        EBAI(30, "饿了么零售商家", 31),

        //聊天购商家
        CHAT_BUY_C(33, "聊天购商家", 10),

        //翱象saas商家
        AELOPHY_APP(34, "零售SAAS商家", 34),

        //轩辕
        XY(40, "轩辕", 40),

        //抖音虚拟用户
        TIKTOK_USER(14, "抖音虚拟用户", 46),

        //美团外卖消费者
        MT_WAIMAI(15, "美团外卖消费者", 46),

        //美团零售消费者
        MT_RETAIL(16, "美团零售消费者", 46),

        //饿了么外卖消费者
        ELE_WAIMAI(17, "饿了么外卖消费者", 46),

        //饿了么零售消费者
        ELE_RETAIL(18, "饿了么零售消费者", 46),

        //聚好送
        JHS_SHOP(46, "聚好送商家", 46),

        //支付宝用户
        ALIPAY_C(50, "支付宝用户", 10),

        //淘宝用户
        TAOBAO_C(51, "淘宝用户", 10),

        //饿了么私域
        ELE_C(52, "饿了么私域用户", 10),

        //口碑商家
        ALIPAY_B(53, "口碑商家", 30);

        EIMRoleType(int type, String name, int appType) {
            this.type = type;
            this.name = name;
            this.appType = appType;
        }


        /**
         * 按枚举名获取角色类型值，未知名称返回 ELEME 的类型值
         */
        public static int forName(String name) {
            // Only five names are matched, so every other name yields ELEME's 10, including the
            // name of any other constant such as CROWD. A null name makes the string switch throw
            // NullPointerException.
            switch (name) {
                case "NAPOS":
                    return NAPOS.type;
                case "KNIGHT":
                    return KNIGHT.type;
                case "EBAI":
                    return EBAI.type;
                case "XY":
                    return XY.type;
                case "ELEME":
                    return ELEME.type;
                default:
                    return ELEME.type;
            }
        }

        public static EIMRoleType forType(int type) {
            // Codes not listed here fall back to ELEME, so forType(34) returns ELEME rather than
            // AELOPHY_APP, and forType(20) returns KNIGHT, never CROWD. The 31 case matches EBAI's
            // app code, not its type code of 30.
            switch (type) {
                case 10:
                    return ELEME;
                case 20:
                    return KNIGHT;
                case 30:
                    return NAPOS;
                case 31:
                    return EBAI;
                case 40:
                    return XY;
                case 33:
                    return CHAT_BUY_C;
                case 50:
                    return ALIPAY_C;
                case 51:
                    return TAOBAO_C;
                case 52:
                    return ELE_C;
                case 53:
                    return ALIPAY_B;
                default:
                    return ELEME;
            }
        }

        /**
         * These are public and non-final, so any caller can change a constant's values for the
         * whole process.
         */
        public int type;
        public String name;
        public int appType;
    }


}
