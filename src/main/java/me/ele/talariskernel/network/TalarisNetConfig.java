/*
 * Builds four static lookup tables of base addresses, one per environment set, all keyed by the
 * same service names. initUrls must run before any table is read, since the four fields stay null
 * until then; each call replaces every table with a fresh LinkedHashMap. Callers pick a table by
 * environment and look up a key such as "knight" or "AIOT". Some entries are templates that still
 * need text supplied by the caller.
 */
package me.ele.talariskernel.network;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.LinkedHashMap;

public class TalarisNetConfig {

    private static transient ISurgeon $surgeonFlag;

    /**
     * Each table holds the same 19 keys; a lookup of any other key returns null, with no fallback
     * to another table.
     */
    public static LinkedHashMap<String, String> prodUrls;
    public static LinkedHashMap<String, String> ppeUrls;
    public static LinkedHashMap<String, String> alphaUrls;
    public static LinkedHashMap<String, String> altcUrls;

    /**
     * Not synchronized: a reader on another thread during a call may see a table that is still
     * null or the previous one, so run it before the tables are read elsewhere.
     */
    public static void initUrls() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[0]);
            return;
        }

        // Double-brace initialization makes an anonymous LinkedHashMap subclass filled in its
        // instance initializer; lookups and iteration behave like the plain puts used for altcUrls
        // below.
        alphaUrls = new LinkedHashMap<String, String>() {{
            put("knight", "https://knight.daily.corp.example");
            put("clairvoyant", "https://clairvoyant.daily.corp.example/");
            // key_hb_order points at the same base as knight in every table, so both keys resolve
            // to one host.
            put("key_hb_order", "https://knight.daily.corp.example");
            put("host", "http://app2-edu.alpha.corp.example/talaris-svr/");
            put("QA", "https://lpdh5-test.faas.corp.example/team-helper/#/index");
            put("RIDER_SCHOOL","https://logisticsapp.alpha.corp.example/static/zhongbao_h5/dist/trainingCenter.html#/");
            // Ends with "token=", so the caller appends the token value directly to this string.
            put("EXAM","https://lpdv5.faas.alpha.corp.example/examine/#/?token=");
            put("WOOS", "https://woos.alpha.corp.example");
            // Holds three %s slots filled in order as mobile, sign and token, e.g. through
            // String.format with three arguments; passing fewer makes String.format throw.
            put("ONLINE","https://help.alta.corp.example/?scene=talaris-team&mobile=%s&sign=%s&token=%s");
            // Two %s slots, filled as mobile then sign.
            put("LAW","http://test.lawservice.example/jasmine/rider?mobile=%s&sign=%s");
            put("INVITE_NEWCOMER", "https://lpdv5.alpha.corp.example/invitation/#/activity");
            put("PIZZA", "https://httpizza.daily.corp.example/");
            put("H5_PIZZA", "https://lpdv5.faas.app.example");
            put("lpdh5", "https://lpdh5.fass.daily.corp.example/");
            put("logisticsapp","https://logisticsapp.daily.corp.example/");
            put("h5_new_lpdv5","https://lpdv5.daily.corp.example/");
            put("h5_woos_zb","https://woos.alta.corp.example/mobile/rider-zhongbao/");
            put("h5_logisticsapp", "https://logisticsapp.daily.corp.example/");
            put("AIOT", "https://aiot.daily.corp.example");
        }};

        // Built with plain puts in the same key order as alphaUrls.
        altcUrls = new LinkedHashMap<>();
        altcUrls.put("knight", "https://knight.altc.corp.example/");
        altcUrls.put("clairvoyant", "https://clairvoyant.altc.corp.example/");
        altcUrls.put("key_hb_order", "https://knight.altc.corp.example/");
        altcUrls.put("host", "http://app2-edu.altc.corp.example/talaris-svr/");
        altcUrls.put("QA", "https://lpdh5-test.faas.altc.example/team-helper/#/index");
        altcUrls.put("RIDER_SCHOOL","https://logisticsapp.altc.corp.example/static/zhongbao_h5/dist/trainingCenter.html#/");
        altcUrls.put("EXAM","https://lpdv5.faas.altc.corp.example/examine/#/?token=");
        altcUrls.put("WOOS", "https://woos.alpha.corp.example");
        altcUrls.put("ONLINE","https://help.altc.corp.example/?scene=talaris-team&mobile=%s&sign=%s&token=%s");
        altcUrls.put("LAW","http://test.lawservice.example/jasmine/rider?mobile=%s&sign=%s");
        altcUrls.put("INVITE_NEWCOMER", "https://lpdv5.altc.corp.example/invitation/#/activity");
        altcUrls.put("PIZZA", "https://httpizza.altc.corp.example/");
        altcUrls.put("H5_PIZZA", "https://lpdv5.faas.app.example");
        altcUrls.put("lpdh5", "https://lpdh5.fass.altc.corp.example/");
        altcUrls.put("logisticsapp","https://logisticsapp.altc.corp.example/");
        altcUrls.put("h5_new_lpdv5","https://lpdv5.altc.corp.example/");
        altcUrls.put("h5_woos_zb","https://woos.altc.corp.example/mobile/rider-zhongbao/");
        altcUrls.put("h5_logisticsapp", "https://logisticsapp.altc.corp.example/");
        altcUrls.put("AIOT", "https://aiot.altc.corp.example");

        ppeUrls = new LinkedHashMap<String, String>() {{
            put("knight", "https://ppe-knight.app.example/");
            put("clairvoyant", "https://ppe-clairvoyant.app.example/");
            put("key_hb_order", "https://ppe-knight.app.example/");
            put("host", "https://ppe-app2-edu.app.example/talaris-svr/");
            put("QA", "https://ppe-lpdh5.faas.app.example/team-helper/#/index");
            put("RIDER_SCHOOL","https://ppe-logisticsapp.app.example/static/zhongbao_h5/dist/trainingCenter.html#/");
            put("EXAM","https://ppe-lpdv5.faas.app.example/examine/#/?token=");
            put("WOOS", "https://ppe-woos.app.example");
            put("ONLINE","https://ppe-help.app.example/?scene=talaris-team&mobile=%s&sign=%s&token=%s");
            put("LAW","http://ppe-www.lawservice.example/jasmine/rider?mobile=%s&sign=%s");
            put("INVITE_NEWCOMER", "https://ppe-lpdv5.app.example/invitation/#/activity");
            put("PIZZA", "https://ppe-httpizza.app.example/");
            put("H5_PIZZA", "https://lpdv5.app.example");
            put("lpdh5", "https://ppe-lpdh5.faas.app.example/");
            put("logisticsapp","https://ppe-logisticsapp.app.example/");
            // Here and in prodUrls, h5_logisticsapp is inserted before h5_new_lpdv5, so code that
            // iterates these maps sees a different key order than in the alpha and altc tables;
            // keyed lookups are unaffected.
            put("h5_logisticsapp", "https://ppe-logisticsapp.app.example/");
            put("h5_new_lpdv5","https://ppe-lpdv5.faas.app.example/");
            put("h5_woos_zb","https://woos.app.example/mobile/rider-zhongbao/");
            put("AIOT", "https://ppe-aiot.app.example");
        }};

        // Same keys as the other tables; some bases end with "/" and some, such as WOOS and AIOT,
        // do not, so callers joining paths must handle both forms.
        prodUrls = new LinkedHashMap<String, String>() {{
            put("knight", "https://knight.app.example/");
            put("clairvoyant", "https://clairvoyant.app.example/");
            put("key_hb_order", "https://knight.app.example/");
            put("host", "https://app2-edu.app.example/talaris-svr/");
            put("QA", "https://lpdh5.faas.app.example/team-helper/#/index");
            put("RIDER_SCHOOL","https://logisticsapp.app.example/static/zhongbao_h5/dist/trainingCenter.html#/");
            put("EXAM","https://lpdv5.app.example/examine/#/?token=");
            put("WOOS", "https://woos.app.example");
            put("ONLINE","https://help.app.example/?scene=talaris-team&mobile=%s&sign=%s&token=%s");
            put("LAW","http://www.lawservice.example/jasmine/rider?mobile=%s&sign=%s");
            put("INVITE_NEWCOMER", "https://lpdv5.app.example/invitation/#/activity");
            put("PIZZA", "https://httpizza.app.example/");
            put("H5_PIZZA", "https://lpdv5.app.example");
            put("lpdh5", "https://lpdh5.faas.app.example/");
            put("logisticsapp","https://logisticsapp.app.example/");
            put("h5_logisticsapp", "https://logisticsapp.app.example/");
            put("h5_new_lpdv5","https://lpdv5.app.example/");
            put("h5_woos_zb","https://woos.app.example/mobile/rider-zhongbao/");
            put("AIOT", "https://aiot.app.example");
        }};

    }

}
