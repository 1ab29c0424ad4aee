/*
 * Groups static constants: a day length in seconds, plus fixed tables of strings and integers.
 */
package me.ele.shopcenter.sendorderservice.utils;

public class SendOrderConstants {
    /**
     * 24 * 60 * 60 = 86400, computed in int arithmetic and then widened to long.
     */
    public static final long ONE_DAY = 24 * 60 * 60; //一天的秒数
    public static final String[] MT_PHONE_ID = new String[]{"iPhone9,1", "iPhone9,2", "iPhone10,1", "iPhone10,2", "iPhone10,3"};
    public static final String[] MT_PHONE_SC = new String[]{"750,1334", "1242,2208", "750,1334", "1242,2208", "1125,2436"};
    public static final int[] MT_PHONE_STORAGE = new int[]{29792286, 15248235, 15242285};
    public static final String[] CHIP_MODEL = new String[]{"D10AP", "D11AP", "D20AP", "D21AP", "D22AP"};
}
