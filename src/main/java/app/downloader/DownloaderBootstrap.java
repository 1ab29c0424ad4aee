/*
 * Starts the download library and fills the static DownloaderConfig fields with adapters, a stat
 * monitor and a connector class. init logs, gets the Downloader instance, passes it the
 * application, then runs initConfig. Each method first asks InstrumentAPI whether its id is
 * supported; if so, it dispatches there and returns without running its own body. Two config
 * switches, both false by default, choose the optional DNS service and the connector class.
 */
package app.downloader;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.socks.library.KLog;
import com.taobao.downloader.Downloader;
import com.taobao.downloader.adapter.CloundConfigAdapterImpl;
import com.taobao.downloader.adapter.DnsServiceImpl;
import com.taobao.downloader.adapter.TLogImpl;
import com.taobao.downloader.adapter.ThreadImpl;

import config.ConfigReader;

import download.IpServiceAdapter;
import download.NetworkAdapter;

import app.config4.AppContext2;

import downloader.monitor.DownloadStatMonitor;

import httpconnection.HttpConnector;

import anetconnection.AnetConnector;

import downloadsettings.DownloaderConfig;

public class DownloaderBootstrap {
    public static void init() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[0]);
            return;
        }
        KLog.d("HBDownloader", "init");
        Downloader.getInstance();
        Downloader.b(AppContext2.getApplication());
        initConfig();
    }

    private static void initConfig() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[0]);
            return;
        }
        // Each call puts new adapter instances into these static fields, replacing any set before.
        DownloaderConfig.enabled = true;
        DownloaderConfig.threadAdapter = new ThreadImpl();
        DownloaderConfig.logAdapter = new TLogImpl();
        DownloaderConfig.statMonitor = new DownloadStatMonitor();
        DownloaderConfig.cloudConfigAdapter = new CloundConfigAdapterImpl();
        // When the switch is off, dnsService is left as it was; this method never clears it.
        if (ConfigReader.getBoolean("me.ele.hb.downloader", "open_dns", false)) {
            DownloaderConfig.dnsService = new DnsServiceImpl();
        }
        // HttpConnector is the default; AnetConnector is used only when the switch is on.
        if (!ConfigReader.getBoolean("me.ele.hb.downloader", "open_anet_connect", false)) {
            DownloaderConfig.connectorClass = HttpConnector.class;
        } else {
            DownloaderConfig.connectorClass = AnetConnector.class;
        }
        DownloaderConfig.networkAdapter = new NetworkAdapter();
        DownloaderConfig.ipServiceAdapter = new IpServiceAdapter();
    }

    private static transient ISurgeon $surgeonFlag;
}
