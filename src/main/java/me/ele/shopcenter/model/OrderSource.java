/*
 * Describes where an order came from: a source code, a display name and an icon URL. The constants
 * are the known source codes. The constructor derives a Chinese display name from the code when
 * the object is built in code rather than read from JSON.
 */
package me.ele.shopcenter.model;

import com.google.gson.annotations.SerializedName;

public class OrderSource {

    public static final String BAIDU = "BAIDU";

    public static final String LORREZO = "LORREZO";

    public static final String ELEME = "ELEME";

    public static final String MEITUAN = "MEITUAN";

    public static final String QITA = "QITA";


    /**
     * The code, name and icon URL are bound to the JSON keys "code", "name" and "icon_url".
     */
    @SerializedName("code")
    private String sourceCode;
    @SerializedName("name")
    private String sourceName;
    @SerializedName("icon_url")
    private String iconUrl;

    /**
     * A switch on a String throws NullPointerException for a null code. Any code not listed, QITA
     * included, gets the generic "other" name. iconUrl is never set here and stays null.
     */
    public OrderSource(String sourceCode) {
        this.sourceCode = sourceCode;
        switch (sourceCode) {
            case ELEME:
                sourceName = "饿单";
                break;
            case MEITUAN:
                sourceName = "美团";
                break;
            case BAIDU:
                sourceName = "百度";
                break;
            case LORREZO:
                sourceName = "口碑";
                break;
            default:
                sourceName = "其他";
        }
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getSourceCode() {
        return sourceCode;
    }

    public String getIconUrl() {
        return iconUrl;
    }

}
