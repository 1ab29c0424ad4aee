package app.init.registry;

import com.alibaba.surgeon.bridge.ISurgeon;

import nt.AdComponent;
import nt.AliHardware;
import nt.ApmProxy;
import nt.Accs;
import nt.AuthComponent;
import nt.CacheComponent;
import nt.ChatComponent;
import nt.ConfigComponent;
import nt.CrashComponent;
import nt.DataComponent;
import nt.DowngradeComponent;
import nt.FeedBackComponent;
import nt.GrabOrderComponent;
import nt.HbLocationService;
import nt.HomeBizService;
import nt.IMService2;
import nt.ImageComponent;
import nt.LTrafficService;
import nt.LocationComponent;
import nt.LoginComponent;
import nt.Mahou;
import nt.MapComponent;
import nt.Agoo;
import nt.MessagingComponent;
import nt.Mist;
import nt.MonitorComponent;
import nt.NetworkComponent;
import nt.NormandyComponent;
import nt.OlympicService;
import nt.OrangeService;
import nt.OrderService;
import nt.PaganiniSoService;
import nt.PaymentComponent;
import nt.PayComponent;
import nt.PreSharePreferenceAsync;
import nt.PushComponent;
import nt.PushService;
import nt.ReportComponent;
import nt.River;
import nt.Rpc;
import nt.SearchComponent;
import nt.SecurityComponent;
import nt.SessionComponent;
import nt.ShareComponent;
import nt.SoundComponent;
import nt.StaticConfigComponent;
import nt.StorageComponent;
import nt.TLogService;
import nt.TbNetworkComponent;
import nt.TokenComponent;
import nt.TradeComponent;
import nt.TrackerManagerClInit;
import nt.UcKernel;
import nt.Ucc;
import nt.UpdateComponent;
import nt.WalkNavigateComponent;
import nt.WvUcComponent;
import nt.ZCacheService;

/** Static holders for the app's service and component instances. */
public class ServiceRegistry {
    /**
     * Static fields are never written by Java object serialization, so transient changes nothing
     * there. This field starts null, and nothing in this class assigns it.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * None of these fields has an initializer, so each stays null until other code assigns it.
     * Callers must be ready for null, for example when they read a field before startup has set
     * it.
     */
    public static Accs accs;

    /**
     * The fields are neither final nor volatile, and this class does no locking. Any code can
     * replace an instance at any time. A write on one thread is not guaranteed to be visible on
     * another unless the writer and reader synchronize elsewhere, for example through a lock or by
     * starting the reading thread after the write.
     */
    public static Agoo agoo;

    public static AliHardware aliHardware;

    public static AuthComponent authComponent;

    public static ApmProxy apmProxy;

    public static ImageComponent imageComponent;

    public static IMService2 imService2;

    public static PreSharePreferenceAsync preSharePreferenceAsync;

    public static Mist mist;

    public static TokenComponent tokenComponent;

    public static NetworkComponent networkComponent;

    public static DowngradeComponent downgradeComponent;

    public static OrangeService orangeService;

    public static PaganiniSoService paganiniSoService;

    public static UpdateComponent updateComponent;

    public static SearchComponent searchComponent;

    public static River river;

    public static Rpc rpc;

    public static TLogService tLogService;

    public static SecurityComponent securityComponent;

    public static TbNetworkComponent tbNetworkComponent;

    public static Ucc ucc;

    public static TrackerManagerClInit trackerManagerClInit;

    public static UcKernel ucKernel;

    public static WvUcComponent wvUcComponent;

    public static ZCacheService zCacheService;

    public static DataComponent dataComponent;

    public static MessagingComponent messagingComponent;

    public static MapComponent mapComponent;

    public static ShareComponent shareComponent;

    public static PaymentComponent paymentComponent;

    public static ConfigComponent configComponent;

    public static MonitorComponent monitorComponent;

    public static SessionComponent sessionComponent;

    public static FeedBackComponent feedBackComponent;

    public static GrabOrderComponent grabOrderComponent;

    public static OrderService orderService;

    public static ChatComponent chatComponent;

    public static HbLocationService hbLocationService;

    public static Mahou mahou;

    public static AdComponent adComponent;

    public static NormandyComponent normandyComponent;

    public static OlympicService olympicService;

    public static CacheComponent cacheComponent;

    public static LoginComponent loginComponent;

    public static PayComponent payComponent;

    public static CrashComponent crashComponent;

    public static PushService pushService;

    public static SoundComponent soundComponent;

    public static StaticConfigComponent staticConfigComponent;

    public static TradeComponent tradeComponent;

    public static ReportComponent reportComponent;

    public static WalkNavigateComponent walkNavigateComponent;

    public static StorageComponent storageComponent;

    public static PushComponent pushComponent;

    public static LocationComponent locationComponent;

    public static LTrafficService lTrafficService;

    public static HomeBizService homeBizService;


}
