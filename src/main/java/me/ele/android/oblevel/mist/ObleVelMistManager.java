package me.ele.android.oblevel.mist;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.lorrezo.android.mist.api.MistCore;
import com.lorrezo.android.mist.core.TemplateModelImpl;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.card.TemplateLoader;
import io.reactivex.functions.Consumer;
import me.ele.android.oblevel.ObleVelInitializer;
import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.model.CardModel;
import me.ele.android.oblevel.model.TemplateModel;
import me.ele.android.oblevel.res.model.ResModel;

/**
 * Turns templates into Mist items for pages and cards: parses a template file through the Mist
 * engine (the file reaches the engine through an ObleVelMistEnv and MistResProvider2), creates the
 * items, pre-renders a card's item off the main thread and releases items.
 */
public final class ObleVelMistManager {

    /** Parsed templates of page resources (mist pages), by unique id. */
    private static final Map<String, com.lorrezo.android.mist.api.TemplateModel> pageTemplates = new ConcurrentHashMap<>();

    private ObleVelMistManager() {
    }

    public static void clearCache() {
        pageTemplates.clear();
    }

    private static Context contextOf(PageHost host) {
        Context context = host != null ? host.getContext() : null;
        return context != null ? context : ObleVelInitializer.getContext();
    }

    private static com.lorrezo.android.mist.api.TemplateModel parse(PageHost host, ObleVelMistEnv env, ResModel res) {
        JSONObject info = new JSONObject();
        info.put("name", res.name);
        info.put("version", res.version);
        info.put("md5", res.md5);
        com.lorrezo.android.mist.api.TemplateModel model =
                new com.lorrezo.android.mist.api.TemplateModel(res.name, info.toJSONString(), null);
        if (!MistCore.getInstance().loadTemplates(contextOf(host), env, Collections.singletonList(model))) {
            return null;
        }
        return model.getImplement() != null ? model.getImplement() : model;
    }

    /**
     * Parses a card template. Returns the engine's parsed template (TemplateModelImpl), or null when
     * the file could not be read or parsed.
     */
    public static Object loadTemplateModelImpl(PageHost host, TemplateModel model) {
        com.lorrezo.android.mist.api.TemplateModel parsed = parse(host, new ObleVelMistEnv(host, null, model), model);
        return parsed instanceof TemplateModelImpl ? parsed : null;
    }

    /** The template parser of the resource pipeline: parses a downloaded or preset template. */
    public static Object loadResTemplate(ResModel res) {
        return loadTemplateModelImpl(null, res instanceof TemplateModel ? (TemplateModel) res : TemplateModel.convert(res));
    }

    /** The Mist item of a page resource (the page's own template, e.g. a package's index). */
    public static MistItem createMistItemForRes(PageHost host, ResModel res) {
        if (res == null) {
            return null;
        }
        String key = res.uniqueId != null ? res.uniqueId : res.name + "@" + res.version;
        ObleVelMistEnv env = new ObleVelMistEnv(host, null, res);
        com.lorrezo.android.mist.api.TemplateModel template = pageTemplates.get(key);
        if (template == null) {
            template = parse(host, env, res);
            if (template == null) {
                throw new IllegalStateException("Mist template not loaded: " + res.name);
            }
            pageTemplates.put(key, template);
        }
        MistItem item = (MistItem) MistCore.getInstance().createMistItem(contextOf(host), template, env, null);
        item.attachPage(host, false);
        item.setResModel(res);
        return item;
    }

    /**
     * Loads the page's template for its scene (the callbacks hear when the resource arrives or
     * fails) and creates its Mist item.
     */
    public static MistItem loadAndCreateMistItem(PageHost host, Consumer<me.ele.android.oblevel.model.TemplateModel> onLoaded,
                                                 Consumer<Throwable> onError) throws Throwable {
        TemplateModel page = MistPageResController.getInstance().loadPageTemplate(host, host.getSceneName(), onLoaded, onError);
        return createMistItemForRes(host, page);
    }

    /**
     * The Mist item of a card, from its template (parsed beforehand, TemplateModel.parseData) and
     * its fields. Null when the card has no parsed template.
     */
    public static MistItem createMistItemForCard(PageHost host, CardModel card) {
        TemplateModel template = card.getTemplate();
        if (template == null || !(template.parseData instanceof com.lorrezo.android.mist.api.TemplateModel)) {
            return null;
        }
        ObleVelMistEnv env = new ObleVelMistEnv(host, card, template);
        MistItem item = (MistItem) MistCore.getInstance().createMistItem(contextOf(host),
                (com.lorrezo.android.mist.api.TemplateModel) template.parseData, env, card.getFields());
        item.attachPage(host, false);
        item.setResModel(template);
        return item;
    }

    /**
     * Creates the card's item and builds and lays out its node tree now (on the calling thread, at
     * the window's width), so binding the card on the main thread only has to create views. A card
     * that already has an item keeps it.
     */
    public static Object preRenderMistItem(PageHost host, CardModel card) {
        Object result = card.getRenderResult();
        if (result instanceof MistItem) {
            return result;
        }
        // The card's template is a copy taken when the page was converted; if the background
        // preload had not parsed it yet, parse it now (a cache hit once the preload has run).
        if (card.getTemplate() != null && card.getTemplate().parseData == null) {
            try {
                card.setTemplate(TemplateLoader.loadTemplateNow(host, card.getTemplate()));
            } catch (Exception e) {
                // Left unparsed: the caller falls back to waiting for the template's download.
            }
        }
        MistItem item = createMistItemForCard(host, card);
        if (item != null) {
            item.buildDisplayNodeDefault(0);
        }
        return item;
    }

    /** Clears the card's item; CardModel.setRenderResult destroys the one it replaces. */
    public static void releaseRenderResult(PageHost host, CardModel card) {
        if (card != null) {
            card.setRenderResult(null);
        }
    }

    public static void destroyMistItem(com.lorrezo.android.mist.flex.MistItem item) {
        if (item == null) {
            return;
        }
        item.unregisterInstance();
        item.dismissDialogs();
    }

    /** The package the item's template came from (null for a template outside a package). */
    public static ResModel getTemplateParentRes(com.lorrezo.android.mist.flex.MistItem item) {
        if (item == null || !(item.getEnvironment().env instanceof ObleVelMistEnv)) {
            return null;
        }
        ResModel template = ((ObleVelMistEnv) item.getEnvironment().env).getTemplate();
        return template != null ? template.parent : null;
    }
}
