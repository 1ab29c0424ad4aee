package me.ele.lpd.dynamiclib.magex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ut.mini.UTAnalytics;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;

import io.reactivex.Observable;

import app.card.TemplateLoader;
import app.card2.ViewCard;
import app.res.ResManager;
import app.resources.ViewIds;
import bridge.BridgePlugin;
import com.lorrezo.android.mist.flex.MistItem;
import com.lorrezo.android.mist.flex.node.DisplayNode;
import me.ele.android.oblevel.ObleVelInitializer;
import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.container.ObleVelFragment;
import me.ele.android.oblevel.model.CardModel;
import me.ele.android.oblevel.model.Response;
import me.ele.android.oblevel.model.TemplateModel;
import me.ele.android.oblevel.res.model.ResModel;
import me.ele.shopcenter.account.activity.account.LoginFlow;
import me.ele.shopcenter.biz.page.FNOrderOblevelActivity;

/**
 * A card page's scripts act through the actions the page engine registers at the start: what they
 * store is read back, their server calls are answered, their alerts show and answer them, a
 * refresh runs the page's own refresh script, and a popup opens with its card. The page's package (its scene config and Mist page
 * template) is served as the server serves it: found by scene, then downloaded (a scene the app ships no preset for).
 */
@RunWith(RobolectricTestRunner.class)
public class CardScriptActionsTest {

    /**
     * The page template: on refresh its script stores that it ran; its popup is a card drawn from
     * the package's "confirm" template, its settings in the node's style.
     */
    private static final String PAGE = "{\"layout\":{\"id\":\"page\",\"children\":[{\"id\":\"body\"},"
            + "{\"id\":\"popup\",\"children\":[{\"id\":\"mist-card\",\"style\":{\"popup-name\":\"confirm\","
            + "\"template-name\":\"confirm\",\"data\":{\"title\":\"确认送达\"}}}]}],"
            + "\"on-refresh\":{\"type\":\"setStorageSync\",\"params\":{\"key\":\"refreshed\",\"value\":\"yes\"}}}}";

    /** The popup card's template: a line of text from the card's data; a tap on it is tracked as a click. */
    private static final String CARD = "{\"layout\":{\"type\":\"text\",\"style\":{\"text\":\"${title}\"},"
            + "\"on-tap\":{\"type\":\"spmClick\",\"params\":{\"spm_b\":\"fnorder\",\"spm_c\":\"confirm\",\"spm_d\":\"tap\"}}}}";

    private LoginFlow flow;
    private PageHost page;

    @Before
    public void openCardPage() throws Exception {
        flow = new LoginFlow();
        byte[] pkg = tarGz("hb-test-pt.oblevel", "{\"sceneName\":\"hb-test-pt\"}", "index.mist", PAGE, "confirm.mist", CARD);
        String md5 = md5(pkg);
        flow.server.route("res/hb-test-pt.mistp", call -> pkg);
        flow.server.mtop("mtop.alsc.tsfm.non.build.query", call -> {
            Map<String, Object> info = new HashMap<>();
            info.put("pageId", "fnorder");
            info.put("cdnAddress", flow.server.url() + "/res/hb-test-pt.mistp");
            info.put("md5", md5);
            info.put("versionProps", 1);
            return Map.of("data", Map.of("transformerPageMap", Map.of("hb-test-pt", Map.of("pageInfo", info))));
        });
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, FNOrderOblevelActivity.class)
                .putExtra("scene_name", "hb-test-pt").putExtra("mist_page", true);
        FNOrderOblevelActivity screen = Robolectric.buildActivity(FNOrderOblevelActivity.class, intent).setup().get();
        ObleVelFragment fragment = (ObleVelFragment) screen.getSupportFragmentManager().getFragments().get(0);
        page = fragment.getContainer().getObleVelContext();
        assertNotNull(page);
    }

    @After
    public void tearDown() throws Exception {
        flow.stop();
    }

    private static byte[] tarGz(String... nameAndText) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (TarArchiveOutputStream tar = new TarArchiveOutputStream(new GZIPOutputStream(out))) {
            for (int i = 0; i < nameAndText.length; i += 2) {
                byte[] text = nameAndText[i + 1].getBytes(StandardCharsets.UTF_8);
                TarArchiveEntry entry = new TarArchiveEntry("package/" + nameAndText[i]);
                entry.setSize(text.length);
                tar.putArchiveEntry(entry);
                tar.write(text);
                tar.closeArchiveEntry();
            }
        }
        return out.toByteArray();
    }

    private static String md5(byte[] bytes) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
    }

    private static Object call(PageHost page, String action, JSONObject params, Object[] answer) {
        BridgePlugin plugin = ObleVelInitializer.getApiCenter().getAction(action);
        return plugin.execute(page, params, new HashMap<>(), new BridgePlugin.ActionCallback() {
            @Override
            public void onSuccess(PageHost host, Object result, Map<String, Object> extra) {
                answer[0] = result;
            }

            @Override
            public void onError(PageHost host, Object error, Map<String, Object> extra) {
                answer[0] = "error: " + error;
            }
        });
    }

    @Test
    public void aStoredValueIsReadBack() {
        JSONObject set = new JSONObject();
        set.put("key", "lastTab");
        set.put("value", "pending");
        assertEquals(Boolean.TRUE, call(page, "setStorageSync", set, new Object[1]));

        JSONObject get = new JSONObject();
        get.put("key", "lastTab");
        assertEquals("pending", call(page, "getStorageSync", get, new Object[1]));
    }

    @Test
    public void refreshingThePageRunsItsRefreshScript() throws Exception {
        LoginFlow.await(() -> page.getPageModel() != null);
        call(page, "refreshPage", new JSONObject(), new Object[1]);

        JSONObject get = new JSONObject();
        get.put("key", "refreshed");
        LoginFlow.await(() -> "yes".equals(call(page, "getStorageSync", get, new Object[1])));
    }

    @Test
    public void aPopupOpensWithItsCard() throws Exception {
        LoginFlow.await(() -> page.getPageModel() != null);
        JSONObject open = new JSONObject();
        open.put("popupName", "confirm");
        open.put("style", new JSONObject());
        call(page, "openPopup", open, new Object[1]);

        CardModel card = page.getCurrentChild().getBridge().getPopupContainer().getTopPopupCard("confirm");
        assertEquals("确认送达", card.getFields().getString("title"));
        LoginFlow.await(() -> ((ViewCard<?>) card.getBindCard()).getContentView().isAttachedToWindow());
    }

    @Test
    public void aPopupOpenedWithoutAStyleClosesAgain() throws Exception {
        LoginFlow.await(() -> page.getPageModel() != null);
        JSONObject open = new JSONObject();
        open.put("popupName", "confirm");
        call(page, "openPopup", open, new Object[1]);
        CardModel card = page.getCurrentChild().getBridge().getPopupContainer().getTopPopupCard("confirm");
        View view = ((ViewCard<?>) card.getBindCard()).getContentView();
        LoginFlow.await(view::isAttachedToWindow);

        JSONObject close = new JSONObject();
        close.put("popupName", "confirm");
        close.put("animation", true);
        call(page, "closePopup", close, new Object[1]);
        LoginFlow.await(() -> !view.isAttachedToWindow());
    }

    @Test
    public void aPopupCardClosesItsOwnPopup() throws Exception {
        LoginFlow.await(() -> page.getPageModel() != null);
        JSONObject open = new JSONObject();
        open.put("popupName", "confirm");
        open.put("style", new JSONObject());
        call(page, "openPopup", open, new Object[1]);
        CardModel card = page.getCurrentChild().getBridge().getPopupContainer().getTopPopupCard("confirm");

        // The popup card's own script asks to close, with no payload: the action knows the card.
        Map<String, Object> extra = new HashMap<>();
        extra.put("cardModel", card);
        Object[] answer = {"no answer"};
        ObleVelInitializer.getApiCenter().getAction("closePopup").execute(page, null, extra, new BridgePlugin.ActionCallback() {
            @Override
            public void onSuccess(PageHost host, Object result, Map<String, Object> extra) {
                answer[0] = result;
            }

            @Override
            public void onError(PageHost host, Object error, Map<String, Object> extra) {
                answer[0] = "error: " + error;
            }
        });

        assertEquals(null, answer[0]);
        assertEquals(null, page.getCurrentChild().getBridge().getPopupContainer().getTopPopupCard("confirm"));
    }

    @Test
    public void twoCardsLoadingOneTemplateEachGetIt() throws Exception {
        LoginFlow.await(() -> page.getPageModel() != null);
        JSONObject open = new JSONObject();
        open.put("popupName", "confirm");
        open.put("style", new JSONObject());
        call(page, "openPopup", open, new Object[1]);
        TemplateModel template = page.getCurrentChild().getBridge().getPopupContainer().getTopPopupCard("confirm").getTemplate();
        TemplateLoader.clearCache();
        TemplateModel first = template.clone();
        TemplateModel second = template.clone();
        first.parseData = null;
        second.parseData = null;

        // Two cards of the template ask for it before either load has run.
        Observable<TemplateModel> firstLoad = TemplateLoader.loadTemplate(page, first);
        Observable<TemplateModel> secondLoad = TemplateLoader.loadTemplate(page, second);
        TemplateModel[] loaded = new TemplateModel[2];
        firstLoad.subscribe(model -> loaded[0] = model);
        secondLoad.subscribe(model -> loaded[1] = model);
        LoginFlow.await(() -> loaded[0] != null && loaded[1] != null);

        assertSame(second, loaded[1]);
        assertNotNull(second.parseData);
    }

    @Test
    public void tappingACardTracksAClick() throws Exception {
        LoginFlow.await(() -> page.getPageModel() != null);
        JSONObject open = new JSONObject();
        open.put("popupName", "confirm");
        open.put("style", new JSONObject());
        call(page, "openPopup", open, new Object[1]);
        CardModel card = page.getCurrentChild().getBridge().getPopupContainer().getTopPopupCard("confirm");
        View view = ((ViewCard<?>) card.getBindCard()).getContentView();
        LoginFlow.await(() -> card.getRenderResult() != null);

        ((DisplayNode) ((MistItem) card.getRenderResult()).getRootNode()).triggerEvent(view, "on-tap", null);

        LoginFlow.await(() -> UTAnalytics.getInstance().getDefaultTracker().getSentHits().stream()
                .anyMatch(hit -> "tap".equals(hit.get("spm-d")) && "2101".equals(hit.get("EVENTID"))));
    }

    @Test
    public void aServerCallIsAnswered() throws Exception {
        flow.server.mtop("mtop.lpd.card.order.count", call -> {
            Map<String, Object> counts = new HashMap<>();
            counts.put("pending", 3);
            counts.put("shop", call.param("shopId"));
            return counts;
        });
        JSONObject data = new JSONObject();
        data.put("shopId", "1001");
        JSONObject request = new JSONObject();
        request.put("api", "mtop.lpd.card.order.count");
        request.put("version", "1.0");
        request.put("method", "POST");
        request.put("data", data);
        Object[] answer = new Object[1];
        call(page, "sendMtop", request, answer);

        LoginFlow.await(() -> answer[0] != null);
        Response response = (Response) answer[0];
        assertEquals(3, response.getData().getIntValue("pending"));
        assertEquals("1001", response.getData().getString("shop"));
    }

    @Test
    public void anAlertIsShownAndAnswersTheScript() {
        JSONObject alert = new JSONObject();
        alert.put("title", "取消订单");
        alert.put("message", "确定取消这笔订单吗？");
        alert.put("sureTitle", "确定");
        alert.put("cancelTitle", "再想想");
        Object[] answer = new Object[1];
        call(page, "showAlert", alert, answer);

        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        assertEquals("确定取消这笔订单吗？", ((TextView) shown.findViewById(ViewIds.tv_content)).getText().toString());
        shown.findViewById(ViewIds.btn_confirm).performClick();
        assertNotNull(((JSONObject) answer[0]).getString("cancel"));
        assertFalse(shown.isShowing());
    }

    @Test
    public void aJsonPageWithoutPageInfoIsDrawn() throws Exception {
        // The server's answer in the JSON protocol has no pageInfo block, only its cards.
        String item = "{\"layout\":{\"type\":\"text\",\"style\":{\"text\":\"${title}\"}}}";
        String itemMd5 = md5(item.getBytes(StandardCharsets.UTF_8));
        flow.server.route("res/notice.mist", call -> item.getBytes(StandardCharsets.UTF_8));
        ResModel config = new ResModel("oblevel", "hb-notice-list", 0);
        config.fileUniqueId = config.uniqueId;
        config.fileData = "{\"sceneName\":\"hb-notice-list\",\"request\":{\"main\":{\"type\":\"mtop\","
                + "\"protocol\":\"transformerV1\",\"params\":{\"api\":\"mtop.lpd.card.notice.list\",\"version\":\"1.0\"}}}}";
        ResManager.getInstance().putResModel(config.uniqueId, config, false);
        flow.server.mtop("mtop.lpd.card.notice.list", call -> JSON.parseObject("{\"structure\":{\"root\":[{\"code\":\"notices\","
                + "\"bizDefine\":{\"notice\":{\"code\":\"notice\",\"templateId\":\"notice\"}}}]},\"data\":{\"notices\":"
                + "{\"props\":{\"componentType\":\"list\"},\"fields\":{\"items\":[{\"bizCode\":\"notice\",\"fields\":{\"title\":\"A\"}}]}}},"
                + "\"template\":{\"notice\":{\"type\":\"mist\",\"name\":\"notice\",\"version\":1,"
                + "\"url\":\"" + flow.server.url() + "/res/notice.mist\",\"md5\":\"" + itemMd5 + "\"}}}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FNOrderOblevelActivity.class)
                .putExtra("scene_name", "hb-notice-list").putExtra("mist_page", false);
        FNOrderOblevelActivity screen = Robolectric.buildActivity(FNOrderOblevelActivity.class, intent).setup().get();
        PageHost jsonPage = ((ObleVelFragment) screen.getSupportFragmentManager().getFragments().get(0)).getContainer().getObleVelContext();

        LoginFlow.await(() -> jsonPage.getPageModel() != null && jsonPage.getPageModel().getCardModelById("notices") != null);
        assertEquals("A", jsonPage.getPageModel().getCardModelById("notices").getChildCardList().get(0).getFields().getString("title"));
    }

    @Test
    public void aJsonPageListTakesInsertedCards() throws Exception {
        // A page of the JSON protocol: its scene config (as the app keeps it once downloaded) asks
        // its data of a server call that answers in that protocol: a list whose items are drawn
        // from the cards its bizDefine declares.
        String item = "{\"layout\":{\"type\":\"text\",\"style\":{\"text\":\"${title}\"}}}";
        String itemMd5 = md5(item.getBytes(StandardCharsets.UTF_8));
        flow.server.route("res/order.mist", call -> item.getBytes(StandardCharsets.UTF_8));
        ResModel config = new ResModel("oblevel", "hb-order-list", 0);
        config.fileUniqueId = config.uniqueId;
        config.fileData = "{\"sceneName\":\"hb-order-list\",\"request\":{\"main\":{\"type\":\"mtop\","
                + "\"protocol\":\"transformerV1\",\"params\":{\"api\":\"mtop.lpd.card.order.list\",\"version\":\"1.0\"}}}}";
        ResManager.getInstance().putResModel(config.uniqueId, config, false);
        flow.server.mtop("mtop.lpd.card.order.list", call -> JSON.parseObject("{\"pageInfo\":{\"pageId\":1,"
                + "\"sceneCode\":\"hb-order-list\"},\"structure\":{\"root\":[{\"code\":\"orders\",\"bizDefine\":"
                + "{\"order\":{\"code\":\"order\",\"templateId\":\"order\"}}}]},\"data\":{\"orders\":{\"props\":"
                + "{\"componentType\":\"list\"},\"fields\":{\"items\":[{\"bizCode\":\"order\",\"fields\":{\"title\":\"A\"}}]}}},"
                + "\"template\":{\"order\":{\"type\":\"mist\",\"name\":\"order\",\"version\":1,\"downloadStrategy\":\"sync\","
                + "\"url\":\"" + flow.server.url() + "/res/order.mist\",\"md5\":\"" + itemMd5 + "\"}}}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FNOrderOblevelActivity.class)
                .putExtra("scene_name", "hb-order-list").putExtra("mist_page", false);
        FNOrderOblevelActivity screen = Robolectric.buildActivity(FNOrderOblevelActivity.class, intent).setup().get();
        PageHost jsonPage = ((ObleVelFragment) screen.getSupportFragmentManager().getFragments().get(0)).getContainer().getObleVelContext();
        // The page is drawn and its item card's template has come in.
        LoginFlow.await(() -> jsonPage.getPageModel() != null
                && ResManager.getInstance().getLocalResSimple(new ResModel("mist", "order", 1)));

        JSONObject insert = JSON.parseObject("{\"id\":\"orders\",\"index\":1,\"items\":[{\"bizCode\":\"order\",\"data\":{\"title\":\"B\"}}]}");
        call(jsonPage, "insertItemsToList", insert, new Object[1]);

        CardModel list = jsonPage.getPageModel().getCardModelById("orders");
        assertEquals(2, list.getChildCardList().size());
        assertEquals("B", list.getChildCardList().get(1).getFields().getString("title"));
    }
}
