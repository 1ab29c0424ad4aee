/*
 * Reads home-page settings from the "app_home_config" group of ConfigReader, each with a built-in
 * default passed as the last argument. The settings are the upgrade check interval in milliseconds
 * and two guide URLs that RomUtils chooses between by manufacturer.
 */
package app.upgrade2;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.concurrent.TimeUnit;

import config.ConfigReader;

public class HomeConfig {
    private static transient ISurgeon $surgeonFlag;

    public static long getAppUpgradeCheckInterval() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Long) surgeon.surgeon$dispatch("1", new Object[0]);
        }
        // The default is 12 hours, 12 × 60 × 60 × 1000 = 43,200,000 ms, which
        // AppUpgradeManager.isCheckIntervalPassed compares against the elapsed time.
        return ConfigReader.getLong("app_home_config", "appUpgradeCheckInterval", TimeUnit.HOURS.toMillis(12));
    }

    public static String getPureModeGuideUrlXiaomi() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (String) surgeon.surgeon$dispatch("2", new Object[0]);
        }
        return ConfigReader.getString("app_home_config", "pureModeGuideUrlForXiaomi", "https://delivery.example/Zy8yLzkw#/xiaomi");
    }

    public static String getPureModeGuideUrlHuawei() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[0]);
        }
        return ConfigReader.getString("app_home_config", "pureModeGuideUrlForHuawei", "https://delivery.example/Zy8yLzkw#/huawei");
    }
}
