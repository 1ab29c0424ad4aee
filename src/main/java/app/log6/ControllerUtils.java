package app.log6;

import android.view.View;

import app.callback2.FeatureCheck;
import me.ele.android.oblevel.ObleVelController;
import me.ele.android.oblevel.ObleVelInitializer;
import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.model.CardModel;

/**
 * The page engine's switches. Each is answered by the FeatureCheck the engine was configured with
 * (its key is named after the switch), falling back to the engine's own setting when none is
 * registered.
 */
public final class ControllerUtils {

    private ControllerUtils() {
    }

    private static boolean feature(String key, boolean defaultValue) {
        FeatureCheck check = ObleVelInitializer.getService(FeatureCheck.class);
        if (check == null) {
            return defaultValue;
        }
        try {
            return check.isEnabled(key);
        } catch (Throwable e) {
            return defaultValue;
        }
    }

    /** Child pages of a root that came with page data skip pre-rendering. */
    public static boolean isEnabled() {
        return feature("oblevel_skip_child_prerender_with_init_data", false);
    }

    public static boolean isSyncRender() {
        return feature("oblevel_sync_render", false);
    }

    public static boolean isPreloadEnabled() {
        return feature("oblevel_preload_template", TraceUtil.enablePreLoadTemplate);
    }

    public static boolean isCloseLastEnabled() {
        return feature("oblevel_popup_close_last", false);
    }

    public static boolean isInlineTemplateLoad(PageHost host) {
        return feature("oblevel_inline_template_load", false);
    }

    public static boolean isCardLimitEnabled(PageHost host) {
        return feature("oblevel_card_limit", false);
    }

    public static boolean isPreCreateEnabled(PageHost host) {
        return feature("oblevel_pre_create_view", TraceUtil.enablePreCreateViewOnMainIdle);
    }

    public static boolean isPreCreateViewEnabled(PageHost host) {
        return feature("oblevel_pre_create_mist_view", TraceUtil.enablePreCreateMistViewOnMainIdle);
    }

    /** Pre-rendering is skipped when the page renders its templates from its own package. */
    public static boolean shouldSkipPreRender(PageHost host) {
        return host != null && host.isActive();
    }

    /** A card marked reused keeps the render result it already has. */
    public static boolean canReuseRender(CardModel card) {
        return card != null && card.isReused() && card.getRenderResult() != null;
    }

    public static boolean isObleVelController(PageHost host) {
        return host instanceof ObleVelController;
    }

    /** True while the page's view is in a layout pass. */
    public static boolean isInLayout(PageHost host) {
        View view = host == null ? null : host.getView();
        return view != null && view.isInLayout();
    }
}
