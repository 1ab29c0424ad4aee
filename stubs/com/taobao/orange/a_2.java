// Stand-in for the Orange config SDK's global settings (com.taobao.orange.GlobalOrange, minified a_2).
package com.taobao.orange;

public class a_2 {
    /** How index updates are fetched. */
    public static volatile OConstant.UPDMODE u = OConstant.UPDMODE.O_XMD;
}
