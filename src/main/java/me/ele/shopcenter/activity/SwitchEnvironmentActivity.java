/*
 * Debug screen for pointing the app at a different backend or web host with one tap. onCreate
 * binds each button in the layout to its own static nested listener, and each listener's click
 * calls one worker method. The worker methods change shared global state: the online flag on
 * CommonUtil, the two test-host fields on ApiClient, and entries written through SpUtil, then show
 * a toast. Host buttons replace the API host pair, web buttons store a page address under the
 * webview key, and the rest open a page through Router2 or close the screen. For each key the last
 * button pressed wins, since each click overwrites what it writes.
 */
package me.ele.shopcenter.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.baidu.waimai.logisticslib.utils.CommonUtil;

import me.ele.shopcenter.R;
import me.ele.shopcenter.net.ApiClient;
import me.ele.shopcenter.router.Router2;
import me.ele.shopcenter.util.PermissionUtil;
import me.ele.shopcenter.util.SpUtil;
import me.ele.shopcenter.util.ToastUtil;

public class SwitchEnvironmentActivity extends AppCompatActivity {
    /**
     * Key names for entries written through SpUtil. The listeners pass the same strings as
     * literals, not these constants, so a value here and its matching literals must change
     * together or writes land under a different key.
     */
    public static final String ONLINE_FLAG_RELEASE_KEY = "is_online_flag_release";
    /**
     * Every environment switch writes under this key. The value written is either this key's own
     * string or the release string above, so this one entry records which kind of backend was
     * chosen last.
     */
    public static final String ONLINE_FLAG_TEST_KEY = "is_online_flag_test";
    /**
     * Written only by the host buttons, always together with the domain key below, and always from
     * the ApiClient field just assigned.
     */
    public static final String HOST_TEST_URL_KEY = "key_host_test_url";
    public static final String HOST_DOMAIN_TEST_URL_KEY = "key_host_domain_test_url";
    /**
     * Written only by the web-address buttons; host buttons leave this entry untouched, so it
     * keeps whatever the last web button stored.
     */
    public static final String HOST_WEBVIEW_URL_KEY = "key_host_webview_url";

    /**
     * Runs on each creation of this screen and wires every button once; nothing is rebound later.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before any findViewById call; otherwise the lookups return null
        // and the first setOnClickListener throws.
        setContentView(R.layout.activity_switch_environment);

        // Each button gets a fresh listener holding this activity. An id missing from the layout
        // makes findViewById return null, so the screen fails while opening, not on click.
        findViewById(R.id.release_env).setOnClickListener(new ReleaseEnvListener(this));
        findViewById(R.id.tianliang_env).setOnClickListener(new AlexEnvListener(this));
        findViewById(R.id.weizhi_env).setOnClickListener(new BlakeEnvListener(this));
        findViewById(R.id.zeping_env).setOnClickListener(new CaseyEnvListener(this));
        findViewById(R.id.chenzhen_env).setOnClickListener(new DrewEnvListener(this));
        findViewById(R.id.zhangwei_env).setOnClickListener(new EdenEnvListener(this));
        findViewById(R.id.wang_yong_jian_env).setOnClickListener(new MirrorEnvListener(this));


        findViewById(R.id.liqiang).setOnClickListener(new FrankEnvListener(this));

        findViewById(R.id.mengqi_env).setOnClickListener(new GinaEnvListener(this));

        findViewById(R.id.liangqiao_env).setOnClickListener(new HugoEnvListener(this));
        findViewById(R.id.zhangweizhi).setOnClickListener(new IrisEnvListener(this));
        findViewById(R.id.wangying_env).setOnClickListener(new JulesEnvListener(this));
        findViewById(R.id.huiwei_env).setOnClickListener(new KiraEnvListener(this));
        findViewById(R.id.wenjing_env).setOnClickListener(new LeoEnvListener(this));
        findViewById(R.id.mamin_env).setOnClickListener(new MonaEnvListener(this));
        findViewById(R.id.yanshou_env).setOnClickListener(new AcceptanceEnvListener(this));
        // Opens a page instead of switching; it changes no flag, host or stored entry.
        findViewById(R.id.lanch_webview).setOnClickListener(new OpenBrowserListener(this));
        // The buttons from here up to the close button set the web-page address, not the API host,
        // and they skip the permission check.
        findViewById(R.id.alpha).setOnClickListener(new AlphaEnvListener(this));
        findViewById(R.id.altA).setOnClickListener(new AltaEnvListener(this));
        findViewById(R.id.altB).setOnClickListener(new AltbEnvListener(this));
        findViewById(R.id.AR).setOnClickListener(new ArEnvListener(this));
        findViewById(R.id.release).setOnClickListener(new ProdEnvListener(this));
        // Closing does not undo anything; all earlier switches remain in the static fields and in
        // storage.
        findViewById(R.id.bt_finish).setOnClickListener(new CloseClickListener(this));
    }

    /**
     * Switches to the live backend. It sets the online flag to true and stores the release string,
     * but leaves ApiClient's test hosts and their stored entries as they were, so the last test
     * host stays in memory and on disk.
     */
    static class ReleaseEnvListener implements View.OnClickListener {
        /**
         * The screen that built this listener; the switch method here does not read it.
         */
        final SwitchEnvironmentActivity activity;

        ReleaseEnvListener(SwitchEnvironmentActivity activity) {
            this.activity = activity;
        }

        final void switchToReleaseEnv(View view) {
            // Runs before any state changes. If it throws, nothing below runs, the toast is not
            // shown and the previous environment stays in place.
            PermissionUtil.checkPermissions();
            CommonUtil.isOnline = true;
            // The key is the test-flag key and the value is the release string; host buttons write
            // the same key with the test string. Example: pressing a host button, then this one,
            // leaves the release string stored.
            SpUtil.putString("is_online_flag_test", "is_online_flag_release");
            ToastUtil.show("已切换到正式环境");
        }

        @Override
        public void onClick(View view) {
            // Any throwable from the switch is caught and handed to rethrow, so the click
            // dispatcher receives the same object, with its class and stack unchanged.
            try {
                switchToReleaseEnv(view);
            } catch (Throwable throwable) {
                // rethrow never returns; the throw keyword only tells the compiler this path ends.
                // T is inferred as RuntimeException, so nothing checked has to be declared on
                // onClick.
                throw rethrow(throwable);
            }
        }

        // Rethrows any throwable unchecked, without wrapping it.
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // The cast to a type variable is erased at run time, so it cannot fail here, and a
            // checked exception passes through as is.
            throw (T) thrown;
        }
    }

    /**
     * Points the API at one test host. Like the other host buttons it clears the online flag,
     * stores the test string, sets both ApiClient fields, then writes each one to its key.
     */
    static class AlexEnvListener implements View.OnClickListener {
        final SwitchEnvironmentActivity activity;

        AlexEnvListener(SwitchEnvironmentActivity activity) {
            this.activity = activity;
        }

        final void switchToAlexEnv(View view) {
            PermissionUtil.checkPermissions();
            CommonUtil.isOnline = false;
            SpUtil.putString("is_online_flag_test", "is_online_flag_test");
            // The fields are assigned first and then read back for the writes, so memory and
            // storage hold the same pair. If a write throws, memory already has the new host while
            // storage may keep part of the old pair.
            ApiClient.hostTestUrl = "http://dcloud26.dc1.internal.example:8005/";
            ApiClient.hostDomainTestUrl = "dc1.internal.example";
            SpUtil.putString("key_host_test_url", ApiClient.hostTestUrl);
            SpUtil.putString("key_host_domain_test_url", ApiClient.hostDomainTestUrl);
            // The toast comes last, so it appears only after every assignment and write above has
            // returned.
            ToastUtil.show("已切换到Alex环境");
        }

        @Override
        public void onClick(View view) {
            // No try/catch here, unlike the release listener; anything thrown goes straight to the
            // click dispatcher.
            switchToAlexEnv(view);
        }

        // Rethrows any throwable unchecked, without wrapping it.
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * Host button whose worker method shares its values with IrisEnvListener.
     */
    static class BlakeEnvListener implements View.OnClickListener {
        final SwitchEnvironmentActivity activity;

        BlakeEnvListener(SwitchEnvironmentActivity activity) {
            this.activity = activity;
        }

        /**
         * Switches to a test backend and persists the host under the test keys. It uses the same
         * host and port as IrisEnvListener, so both buttons reach one server.
         */
        final void switchToBlakeEnv(View view) {
            PermissionUtil.checkPermissions();
            CommonUtil.isOnline = false;
            SpUtil.putString("is_online_flag_test", "is_online_flag_test");
            // The domain below is set separately and not derived from this host string, so editing
            // one leaves the other as it was.
            ApiClient.hostTestUrl = "http://altc1-dev1.docker.internal.example:7738/";
            ApiClient.hostDomainTestUrl = "docker.internal.example";
            SpUtil.putString("key_host_test_url", ApiClient.hostTestUrl);
            SpUtil.putString("key_host_domain_test_url", ApiClient.hostDomainTestUrl);
            ToastUtil.show("已切换到Blake环境");
        }

        @Override
        public void onClick(View view) {
            switchToBlakeEnv(view);
        }

        // Rethrows any throwable unchecked, without wrapping it.
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * Host button for a server given by numeric address rather than by name.
     */
    static class CaseyEnvListener implements View.OnClickListener {
        final SwitchEnvironmentActivity activity;

        CaseyEnvListener(SwitchEnvironmentActivity activity) {
            this.activity = activity;
        }

        final void switchToCaseyEnv(View view) {
            PermissionUtil.checkPermissions();
            CommonUtil.isOnline = false;
            SpUtil.putString("is_online_flag_test", "is_online_flag_test");
            // With a numeric host the domain field cannot come from the host name, so it is set on
            // its own on the next line.
            ApiClient.hostTestUrl = "http://10.3.121.36:8068/";
            ApiClient.hostDomainTestUrl = "dc1.internal.example";
            SpUtil.putString("key_host_test_url", ApiClient.hostTestUrl);
            SpUtil.putString("key_host_domain_test_url", ApiClient.hostDomainTestUrl);
            ToastUtil.show("已切换到Casey环境");
        }

        @Override
        public void onClick(View view) {
            switchToCaseyEnv(view);
        }

        // Rethrows any throwable unchecked, without wrapping it.
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * Host button whose domain belongs to a different name tree than its host name.
     */
    static class DrewEnvListener implements View.OnClickListener {
        final SwitchEnvironmentActivity activity;

        DrewEnvListener(SwitchEnvironmentActivity activity) {
            this.activity = activity;
        }

        final void switchToDrewEnv(View view) {
            PermissionUtil.checkPermissions();
            CommonUtil.isOnline = false;
            SpUtil.putString("is_online_flag_test", "is_online_flag_test");
            ApiClient.hostTestUrl = "http://altc1-hero.docker.internal.example:8068/";
            // The domain here is not the parent of the host name above; each field is assigned
            // independently, and the code keeps them as given.
            ApiClient.hostDomainTestUrl = "dc1.internal.example";
            SpUtil.putString("key_host_test_url", ApiClient.hostTestUrl);
            SpUtil.putString("key_host_domain_test_url", ApiClient.hostDomainTestUrl);
            ToastUtil.show("已切换到Drew环境");
        }

        @Override
        public void onClick(View view) {
            switchToDrewEnv(view);
        }

        // Rethrows any throwable unchecked, without wrapping it.
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * Host button using the second of the two domains that several of these listeners share.
     */
    static class EdenEnvListener implements View.OnClickListener {
        final SwitchEnvironmentActivity activity;

        EdenEnvListener(SwitchEnvironmentActivity activity) {
            this.activity = activity;
        }

        /**
         * Same steps as the other host switches, only the strings differ. A new environment needs
         * a copy of one of these classes, a button in the layout and a binding in onCreate.
         */
        final void switchToEdenEnv(View view) {
            PermissionUtil.checkPermissions();
            CommonUtil.isOnline = false;
            SpUtil.putString("is_online_flag_test", "is_online_flag_test");
            ApiClient.hostTestUrl = "http://altc1-dev2.docker.internal.example:8068/";
            ApiClient.hostDomainTestUrl = "dc2.internal.example";
            SpUtil.putString("key_host_test_url", ApiClient.hostTestUrl);
            SpUtil.putString("key_host_domain_test_url", ApiClient.hostDomainTestUrl);
            ToastUtil.show("已切换到Eden环境");
        }

        @Override
        public void onClick(View view) {
            switchToEdenEnv(view);
        }

        // Rethrows any throwable unchecked, without wrapping it.
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * Host button that sets the in-memory flag and host pair in the same order as the others.
     */
    static class MirrorEnvListener implements View.OnClickListener {
        final SwitchEnvironmentActivity activity;

        MirrorEnvListener(SwitchEnvironmentActivity activity) {
            this.activity = activity;
        }

        /**
         * A repeated click rewrites the same values, so state after two clicks equals state after
         * one.
         */
        final void switchToMirrorEnv(View view) {
            PermissionUtil.checkPermissions();
            CommonUtil.isOnline = false;
            SpUtil.putString("is_online_flag_test", "is_online_flag_release");
            ApiClient.hostTestUrl = "http://10.19.154.23:8068/";
            ApiClient.hostDomainTestUrl = "dc2.internal.example";
            SpUtil.putString("key_host_test_url", ApiClient.hostTestUrl);
            SpUtil.putString("key_host_domain_test_url", ApiClient.hostDomainTestUrl);
            ToastUtil.show("已切换到Mirror环境");
        }

        @Override
        public void onClick(View view) {
            switchToMirrorEnv(view);
        }

        // Rethrows any throwable unchecked, without wrapping it.
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * Host button on the same port and domain as AlexEnvListener but a different machine.
     */
    static class FrankEnvListener implements View.OnClickListener {
        final SwitchEnvironmentActivity activity;

        FrankEnvListener(SwitchEnvironmentActivity activity) {
            this.activity = activity;
        }

        final void switchToFrankEnv(View view) {
            PermissionUtil.checkPermissions();
            CommonUtil.isOnline = false;
            SpUtil.putString("is_online_flag_test", "is_online_flag_test");
            // Only the machine name differs from the Alex switch; the port and the domain on the
            // next line are the same.
            ApiClient.hostTestUrl = "http://dcloud49.dc1.internal.example:8005/";
            ApiClient.hostDomainTestUrl = "dc1.internal.example";
            SpUtil.putString("key_host_test_url", ApiClient.hostTestUrl);
            SpUtil.putString("key_host_domain_test_url", ApiClient.hostDomainTestUrl);
            ToastUtil.show("已切换到Frank环境");
        }

        @Override
        public void onClick(View view) {
            switchToFrankEnv(view);
        }

        // Rethrows any throwable unchecked, without wrapping it.
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * Host button for a numeric server on the port it shares with the Leo and Mona switches.
     */
    static class GinaEnvListener implements View.OnClickListener {
        final SwitchEnvironmentActivity activity;

        GinaEnvListener(SwitchEnvironmentActivity activity) {
            this.activity = activity;
        }

        final void switchToGinaEnv(View view) {
            PermissionUtil.checkPermissions();
            CommonUtil.isOnline = false;
            SpUtil.putString("is_online_flag_test", "is_online_flag_test");
            // The Gina, Leo and Mona hosts share one port on different machines; this one is
            // paired with the first domain while those two use the docker domain.
            ApiClient.hostTestUrl = "http://10.103.194.103:16205/";
            ApiClient.hostDomainTestUrl = "dc1.internal.example";
            SpUtil.putString("key_host_test_url", ApiClient.hostTestUrl);
            SpUtil.putString("key_host_domain_test_url", ApiClient.hostDomainTestUrl);
            ToastUtil.show("已切换到Gina环境");
        }

        @Override
        public void onClick(View view) {
            switchToGinaEnv(view);
        }

        // Rethrows any throwable unchecked, without wrapping it.
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * Host button for another named docker machine under the docker domain.
     */
    static class HugoEnvListener implements View.OnClickListener {
        final SwitchEnvironmentActivity activity;

        HugoEnvListener(SwitchEnvironmentActivity activity) {
            this.activity = activity;
        }

        final void switchToHugoEnv(View view) {
            PermissionUtil.checkPermissions();
            CommonUtil.isOnline = false;
            SpUtil.putString("is_online_flag_test", "is_online_flag_test");
            // Same port as the Drew and Eden hosts; only the machine name tells them apart.
            ApiClient.hostTestUrl = "http://altc1-dev3.docker.internal.example:8068/";
            ApiClient.hostDomainTestUrl = "docker.internal.example";
            SpUtil.putString("key_host_test_url", ApiClient.hostTestUrl);
            SpUtil.putString("key_host_domain_test_url", ApiClient.hostDomainTestUrl);
            ToastUtil.show("已切换到Hugo环境");
        }

        @Override
        public void onClick(View view) {
            switchToHugoEnv(view);
        }

        // Rethrows any throwable unchecked, without wrapping it.
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * Host button whose worker method shares its values with BlakeEnvListener.
     */
    static class IrisEnvListener implements View.OnClickListener {
        final SwitchEnvironmentActivity activity;

        IrisEnvListener(SwitchEnvironmentActivity activity) {
            this.activity = activity;
        }

        /**
         * Switches to a test backend and persists the host under the test keys. It uses the same
         * host and port as BlakeEnvListener, so the two buttons reach one server.
         */
        final void switchToIrisEnv(View view) {
            PermissionUtil.checkPermissions();
            CommonUtil.isOnline = false;
            SpUtil.putString("is_online_flag_test", "is_online_flag_test");
            ApiClient.hostTestUrl = "http://altc1-dev1.docker.internal.example:7738/";
            ApiClient.hostDomainTestUrl = "docker.internal.example";
            SpUtil.putString("key_host_test_url", ApiClient.hostTestUrl);
            SpUtil.putString("key_host_domain_test_url", ApiClient.hostDomainTestUrl);
            ToastUtil.show("已切换到Iris环境");
        }

        @Override
        public void onClick(View view) {
            switchToIrisEnv(view);
        }

        // Rethrows any throwable unchecked, without wrapping it.
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * Host button for a named docker machine under the docker domain.
     */
    static class JulesEnvListener implements View.OnClickListener {
        final SwitchEnvironmentActivity activity;

        JulesEnvListener(SwitchEnvironmentActivity activity) {
            this.activity = activity;
        }

        final void switchToJulesEnv(View view) {
            PermissionUtil.checkPermissions();
            CommonUtil.isOnline = false;
            SpUtil.putString("is_online_flag_test", "is_online_flag_test");
            // The host string is used exactly as written; nothing here checks or normalises it
            // before it is stored.
            ApiClient.hostTestUrl = "http://altc1-dev4_docker.docker.internal.example:8068/";
            ApiClient.hostDomainTestUrl = "docker.internal.example";
            SpUtil.putString("key_host_test_url", ApiClient.hostTestUrl);
            SpUtil.putString("key_host_domain_test_url", ApiClient.hostDomainTestUrl);
            ToastUtil.show("已切换到Jules环境");
        }

        @Override
        public void onClick(View view) {
            switchToJulesEnv(view);
        }

        // Rethrows any throwable unchecked, without wrapping it.
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * Host button for a numeric server on a port no other listener uses.
     */
    static class KiraEnvListener implements View.OnClickListener {
        final SwitchEnvironmentActivity activity;

        KiraEnvListener(SwitchEnvironmentActivity activity) {
            this.activity = activity;
        }

        final void switchToKiraEnv(View view) {
            PermissionUtil.checkPermissions();
            CommonUtil.isOnline = false;
            SpUtil.putString("is_online_flag_test", "is_online_flag_test");
            // The Kira host's port differs from the one shared by the Gina, Leo and Mona hosts, so
            // those four are not interchangeable.
            ApiClient.hostTestUrl = "http://10.103.194.152:17605/";
            ApiClient.hostDomainTestUrl = "docker.internal.example";
            SpUtil.putString("key_host_test_url", ApiClient.hostTestUrl);
            SpUtil.putString("key_host_domain_test_url", ApiClient.hostDomainTestUrl);
            ToastUtil.show("已切换到Kira环境");
        }

        @Override
        public void onClick(View view) {
            switchToKiraEnv(view);
        }

        // Rethrows any throwable unchecked, without wrapping it.
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * Host button on the shared port with the docker domain.
     */
    static class LeoEnvListener implements View.OnClickListener {
        final SwitchEnvironmentActivity activity;

        LeoEnvListener(SwitchEnvironmentActivity activity) {
            this.activity = activity;
        }

        final void switchToLeoEnv(View view) {
            PermissionUtil.checkPermissions();
            CommonUtil.isOnline = false;
            SpUtil.putString("is_online_flag_test", "is_online_flag_test");
            // Shares port and domain with the Mona switch; only the machine address differs.
            ApiClient.hostTestUrl = "http://10.103.194.151:16205/";
            ApiClient.hostDomainTestUrl = "docker.internal.example";
            SpUtil.putString("key_host_test_url", ApiClient.hostTestUrl);
            SpUtil.putString("key_host_domain_test_url", ApiClient.hostDomainTestUrl);
            ToastUtil.show("已切换到Leo环境");
        }

        @Override
        public void onClick(View view) {
            switchToLeoEnv(view);
        }

        // Rethrows any throwable unchecked, without wrapping it.
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * Host button on the shared port with the docker domain.
     */
    static class MonaEnvListener implements View.OnClickListener {
        final SwitchEnvironmentActivity activity;

        MonaEnvListener(SwitchEnvironmentActivity activity) {
            this.activity = activity;
        }

        final void switchToMonaEnv(View view) {
            PermissionUtil.checkPermissions();
            CommonUtil.isOnline = false;
            SpUtil.putString("is_online_flag_test", "is_online_flag_test");
            // Same port and domain as the Leo switch; a different machine address.
            ApiClient.hostTestUrl = "http://10.103.194.127:16205/";
            ApiClient.hostDomainTestUrl = "docker.internal.example";
            SpUtil.putString("key_host_test_url", ApiClient.hostTestUrl);
            SpUtil.putString("key_host_domain_test_url", ApiClient.hostDomainTestUrl);
            ToastUtil.show("已切换到Mona环境");
        }

        @Override
        public void onClick(View view) {
            switchToMonaEnv(view);
        }

        // Rethrows any throwable unchecked, without wrapping it.
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * Host button whose toast names an acceptance stage; otherwise it follows the same steps as
     * the other host switches.
     */
    static class AcceptanceEnvListener implements View.OnClickListener {
        final SwitchEnvironmentActivity activity;

        AcceptanceEnvListener(SwitchEnvironmentActivity activity) {
            this.activity = activity;
        }

        final void switchToAcceptanceEnv(View view) {
            PermissionUtil.checkPermissions();
            CommonUtil.isOnline = false;
            SpUtil.putString("is_online_flag_test", "is_online_flag_test");
            // The port here differs from every other host listener's port, so this server cannot
            // be reached by changing only the machine name of another entry.
            ApiClient.hostTestUrl = "http://dcloud17.dc1.internal.example:8355/";
            ApiClient.hostDomainTestUrl = "dc1.internal.example";
            SpUtil.putString("key_host_test_url", ApiClient.hostTestUrl);
            SpUtil.putString("key_host_domain_test_url", ApiClient.hostDomainTestUrl);
            ToastUtil.show("已切换到验收环境");
        }

        @Override
        public void onClick(View view) {
            switchToAcceptanceEnv(view);
        }

        // Rethrows any throwable unchecked, without wrapping it.
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * Launches a fixed web page; it is the only listener besides the close button that uses the
     * activity it holds.
     */
    static class OpenBrowserListener implements View.OnClickListener {
        final SwitchEnvironmentActivity activity;

        OpenBrowserListener(SwitchEnvironmentActivity activity) {
            this.activity = activity;
        }

        final void openWebViewBrowser(View view) {
            // The activity is passed as the origin of the navigation; the address is fixed, so no
            // flag or stored entry set by the other buttons is read here.
            Router2.getInstance().open(this.activity, "https://stc1.delivery.example/static/wlopen/index.html", 0, false);
            // Shown once open returns, whatever happened inside it.
            ToastUtil.show("已启动浏览器");
        }

        @Override
        public void onClick(View view) {
            openWebViewBrowser(view);
        }

        // Rethrows any throwable unchecked, without wrapping it.
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * Sets a web-page host only. It clears the online flag, stores the test string and writes a
     * page address, without the permission check and without touching ApiClient, so the API keeps
     * the host the last host button chose.
     */
    static class AlphaEnvListener implements View.OnClickListener {
        final SwitchEnvironmentActivity activity;

        AlphaEnvListener(SwitchEnvironmentActivity activity) {
            this.activity = activity;
        }

        final void switchToAlphaEnv(View view) {
            CommonUtil.isOnline = false;
            SpUtil.putString("is_online_flag_test", "is_online_flag_test");
            // The four staging web buttons all write this key with addresses that differ only in
            // one subdomain label; the last one pressed wins.
            SpUtil.putString("key_host_webview_url", "https://woos.alpha.staging.example/mobile/fengniao-paotui");
            ToastUtil.show("已切到ALPHA");
        }

        @Override
        public void onClick(View view) {
            switchToAlphaEnv(view);
        }

        // Rethrows any throwable unchecked, without wrapping it.
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * Staging web-address button, same steps as AlphaEnvListener with its own subdomain.
     */
    static class AltaEnvListener implements View.OnClickListener {
        final SwitchEnvironmentActivity activity;

        AltaEnvListener(SwitchEnvironmentActivity activity) {
            this.activity = activity;
        }

        final void switchToAltaEnv(View view) {
            CommonUtil.isOnline = false;
            SpUtil.putString("is_online_flag_test", "is_online_flag_test");
            // Overwrites any address stored by an earlier web button, including the live one
            // stored by the PROD switch.
            SpUtil.putString("key_host_webview_url", "https://woos.alta.staging.example/mobile/fengniao-paotui");
            ToastUtil.show("已切到ALTA");
        }

        @Override
        public void onClick(View view) {
            switchToAltaEnv(view);
        }

        // Rethrows any throwable unchecked, without wrapping it.
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * Staging web-address button, same steps as AlphaEnvListener with its own subdomain.
     */
    static class AltbEnvListener implements View.OnClickListener {
        final SwitchEnvironmentActivity activity;

        AltbEnvListener(SwitchEnvironmentActivity activity) {
            this.activity = activity;
        }

        final void switchToAltbEnv(View view) {
            CommonUtil.isOnline = false;
            SpUtil.putString("is_online_flag_test", "is_online_flag_test");
            // ApiClient's host fields and their stored entries are not written, so combining a
            // host button and a web button keeps both choices.
            SpUtil.putString("key_host_webview_url", "https://woos.altb.staging.example/mobile/fengniao-paotui");
            ToastUtil.show("已切到ALTB");
        }

        @Override
        public void onClick(View view) {
            switchToAltbEnv(view);
        }

        // Rethrows any throwable unchecked, without wrapping it.
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * Staging web-address button, same steps as AlphaEnvListener with its own subdomain.
     */
    static class ArEnvListener implements View.OnClickListener {
        final SwitchEnvironmentActivity activity;

        ArEnvListener(SwitchEnvironmentActivity activity) {
            this.activity = activity;
        }

        final void switchToArEnv(View view) {
            CommonUtil.isOnline = false;
            SpUtil.putString("is_online_flag_test", "is_online_flag_test");
            // The in-memory flag is cleared before the writes, so it is already false even if a
            // write below throws.
            SpUtil.putString("key_host_webview_url", "https://woos.ar.staging.example/mobile/fengniao-paotui");
            ToastUtil.show("已切到AR");
        }

        @Override
        public void onClick(View view) {
            switchToArEnv(view);
        }

        // Rethrows any throwable unchecked, without wrapping it.
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * Web-side counterpart of the release switch: sets the online flag to true, stores the release
     * string and stores the live page address.
     */
    static class ProdEnvListener implements View.OnClickListener {
        final SwitchEnvironmentActivity activity;

        ProdEnvListener(SwitchEnvironmentActivity activity) {
            this.activity = activity;
        }

        final void switchToProdEnv(View view) {
            // No permission check runs here, unlike the release listener, so this switch proceeds
            // without it.
            CommonUtil.isOnline = true;
            SpUtil.putString("is_online_flag_test", "is_online_flag_release");
            // Only the webview key changes; ApiClient's test hosts and their stored entries keep
            // their last values, as with the release switch.
            SpUtil.putString("key_host_webview_url", "https://woos.shop.example/mobile/fengniao-paotui");
            ToastUtil.show("已切到PROD");
        }

        @Override
        public void onClick(View view) {
            switchToProdEnv(view);
        }

        // Rethrows any throwable unchecked, without wrapping it.
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * Closes this screen; it is the only listener that ends the activity.
     */
    static class CloseClickListener implements View.OnClickListener {
        final SwitchEnvironmentActivity activity;

        CloseClickListener(SwitchEnvironmentActivity activity) {
            this.activity = activity;
        }

        final void closeActivity(View view) {
            // finish only asks the system to close the screen; the static fields and stored
            // entries set by earlier clicks remain as they were.
            this.activity.finish();
        }

        @Override
        public void onClick(View view) {
            closeActivity(view);
        }

        // Rethrows any throwable unchecked, without wrapping it.
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
