/*
 * Factory contract that builds a MistItem for a card from a Mist TemplateModel and a data map. It
 * also takes the host, the context, the Mist environment and a secondary-container flag; this
 * TemplateModel is the Mist one, not the page model's class of the same name.
 */
package app.callback2;

import android.content.Context;

import com.lorrezo.android.mist.api.TemplateModel;

import java.util.Map;

import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.mist.ObleVelMistEnv;
import me.ele.android.oblevel.mist.MistItem;
import me.ele.android.oblevel.model.CardModel;

public interface MistRenderFactory extends BaseCallback {

    public MistItem createMistView(PageHost host, Context context, boolean secondaryContainer,
                                   ObleVelMistEnv mistEnv, TemplateModel template, Map<String, Object> mistData, CardModel card);
}
