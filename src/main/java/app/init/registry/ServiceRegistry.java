/*
 * Holds one shared reference per app component or service, each in a public static field that any
 * code able to see this class can read or replace directly. There is no constructor, method or
 * initializer, so every field starts as null and stays null until other code assigns it; a read
 * made before that assignment gets null. The fields are neither final nor volatile, so under the
 * Java memory model a write on one thread is only guaranteed visible to another after some
 * happens-before link, such as a shared lock or starting the reading thread after the write.
 */
package app.init.registry;

import com.alibaba.surgeon.bridge.ISurgeon;

import app.init.component.AdComponent;
import app.init.component.AliHardware;
import app.init.component.ApmProxy;
import app.init.component.Accs;
import app.init.component.AuthComponent;
import app.init.component.CacheComponent;
import app.init.component.ChatComponent;
import app.init.component.ConfigComponent;
import app.init.component.CrashComponent;
import app.init.component.DataComponent;
import app.init.component.DowngradeComponent;
import app.init.component.FeedBackComponent;
import app.init.component.GrabOrderComponent;
import app.init.component.HbLocationService;
import app.init.component.HomeBizService;
import app.init.component.IMService2;
import app.init.component.ImageComponent;
import app.init.component.LTrafficService;
import app.init.component.LocationComponent;
import app.init.component.LoginComponent;
import app.init.component.Mahou;
import app.init.component.MapComponent;
import app.init.component.Agoo;
import app.init.component.MessagingComponent;
import app.init.component.Mist;
import app.init.component.MonitorComponent;
import app.init.component.NetworkComponent;
import app.init.component.NormandyComponent;
import app.init.component.OlympicService;
import app.init.component.OrangeService;
import app.init.component.OrderService;
import app.init.component.PaganiniSoService;
import app.init.component.PaymentComponent;
import app.init.component.PayComponent;
import app.init.component.PreSharePreferenceAsync;
import app.init.component.PushComponent;
import app.init.component.PushService;
import app.init.component.ReportComponent;
import app.init.component.River;
import app.init.component.Rpc;
import app.init.component.SearchComponent;
import app.init.component.SecurityComponent;
import app.init.component.SessionComponent;
import app.init.component.ShareComponent;
import app.init.component.SoundComponent;
import app.init.component.StaticConfigComponent;
import app.init.component.StorageComponent;
import app.init.component.TLogService;
import app.init.component.TbNetworkComponent;
import app.init.component.TokenComponent;
import app.init.component.TradeComponent;
import app.init.component.TrackerManagerClInit;
import app.init.component.UcKernel;
import app.init.component.Ucc;
import app.init.component.UpdateComponent;
import app.init.component.WalkNavigateComponent;
import app.init.component.WvUcComponent;
import app.init.component.ZCacheService;
import app.init.component.AliprivacyComponent;
import app.init.component.AppListenerComponent;
import app.init.component.BeaconComponent;
import app.init.component.CrashReportComponent;
import app.init.component.DeviceComputeComponent;
import app.init.component.LaunchLogService;
import app.init.component.LocalConfigService;
import app.init.component.MagexInitializer;
import app.init.component.MtlAppUpdateComponent;
import app.init.component.MtopComponent;
import app.init.component.PatronsService;
import app.init.component.PayService;
import app.init.component.PhenixInitializer;
import app.init.component.PollInitializer;
import app.init.component.RouterComponent;
import app.init.component.ScreenCaptureComponent;
import app.init.component.SendServiceComponent;
import app.init.component.StatisticsSender;
import app.init.component.ThreadTrackInitializer;
import app.init.component.TimeCalibratorInitializer;
import app.init.component.TimerInitializer;
import app.init.component.UtdidComponent;
import app.init.component.ApfAnswersInitializer;
import app.init.component.ZimService;

/** Static holders for the app's service and component instances. */
public class ServiceRegistry {
    /**
     * Unlike every other field here it is private, so only code inside this class can reach it; it
     * is typed to the bridge interface imported above rather than to a component class.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Each public field below holds at most one instance of its declared type at a time; assigning
     * a new instance replaces the old one for every later reader, and nothing in this class guards
     * against an overwrite or a null assignment.
     */
    public static Accs accs;

    public static Agoo agoo;

    public static AliHardware aliHardware;

    public static AuthComponent authComponent;

    public static ApmProxy apmProxy;

    public static ImageComponent imageComponent;

    public static IMService2 imService2;

    public static PreSharePreferenceAsync preSharePreferenceAsync;

    public static Mist mist;

    public static TokenComponent tokenComponent;

    /**
     * Separate from tbNetworkComponent further down: the two fields have different types and are
     * set independently, so one being non-null says nothing about the other.
     */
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

    /**
     * One of three payment-related slots, with payComponent and payService, each of a different
     * type; setting one leaves the other two as they were, null if never assigned.
     */
    public static PaymentComponent paymentComponent;

    /**
     * Distinct from staticConfigComponent and localConfigService, which are their own fields with
     * their own types and their own null-until-assigned state.
     */
    public static ConfigComponent configComponent;

    public static MonitorComponent monitorComponent;

    public static SessionComponent sessionComponent;

    public static FeedBackComponent feedBackComponent;

    public static GrabOrderComponent grabOrderComponent;

    public static OrderService orderService;

    public static ChatComponent chatComponent;

    /**
     * Held apart from locationComponent, which has a different type; code needing both must check
     * each field for null on its own.
     */
    public static HbLocationService hbLocationService;

    public static Mahou mahou;

    public static AdComponent adComponent;

    public static NormandyComponent normandyComponent;

    public static OlympicService olympicService;

    public static CacheComponent cacheComponent;

    public static LoginComponent loginComponent;

    public static PayComponent payComponent;

    /**
     * Not the same slot as crashReportComponent below; the two types differ, so neither field can
     * hold the other's instance unless one type extends the other.
     */
    public static CrashComponent crashComponent;

    /**
     * Paired by name with pushComponent but a separate field of a separate type, assigned and read
     * independently.
     */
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

    public static AliprivacyComponent aliprivacyComponent;

    public static AppListenerComponent appListenerComponent;

    public static BeaconComponent beaconComponent;

    public static CrashReportComponent crashReportComponent;

    public static DeviceComputeComponent deviceComputeComponent;

    public static LaunchLogService launchLogService;

    public static LocalConfigService localConfigService;

    public static MagexInitializer magexInitializer;

    public static MtlAppUpdateComponent mtlAppUpdateComponent;

    public static MtopComponent mtopComponent;

    public static PatronsService patronsService;

    /**
     * The third payment-related slot; because the field is static, the one instance stored here is
     * shared by every caller in the class loader that loaded this class.
     */
    public static PayService payService;

    public static PhenixInitializer phenixInitializer;

    public static PollInitializer pollInitializer;

    public static RouterComponent routerComponent;

    public static ScreenCaptureComponent screenCaptureComponent;

    public static SendServiceComponent sendServiceComponent;

    public static StatisticsSender statisticsSender;

    public static ThreadTrackInitializer threadTrackInitializer;

    public static TimeCalibratorInitializer timeCalibratorInitializer;

    public static TimerInitializer timerInitializer;

    public static UtdidComponent utdidComponent;

    /**
     * The field name and its type do not match; it stores an ApfAnswersInitializer, so only that
     * type or a subtype can be assigned, and code finds it under this field name.
     */
    public static ApfAnswersInitializer velveTroInitializer;

    /**
     * The class has no getter, setter or reset, so clearing any entry here means assigning null to
     * the field directly, after which readers get null again.
     */
    public static ZimService zimService;


}
