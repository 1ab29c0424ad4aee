package me.ele.android.oblevel.mist;

import android.content.Context;

import com.lorrezo.android.mist.api.Env;
import com.lorrezo.android.mist.api.TemplateModel;
import com.lorrezo.android.mist.flex.ActionInvoker;

import me.ele.android.oblevel.ObleVelInitializer;
import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.model.CardModel;
import me.ele.android.oblevel.model.EmptyMonitor;
import me.ele.android.oblevel.model.Monitor;
import me.ele.android.oblevel.res.model.ResModel;

/**
 * The Mist environment of one page or card: which page and card a Mist item belongs to, and the
 * template file the engine reads through MistResProvider2 (env passed under "env").
 */
public class ObleVelMistEnv extends Env {

    private final PageHost obleVelContext;
    private final CardModel cardModel;
    private final ResModel resModel;
    private ResModel template;

    public ObleVelMistEnv(PageHost obleVelContext, CardModel cardModel, ResModel template) {
        super(false);
        this.obleVelContext = obleVelContext;
        this.cardModel = cardModel;
        this.resModel = template;
        this.template = template;
        if (obleVelContext != null) {
            this.bizCode = obleVelContext.getBizId();
        }
    }

    @Override
    public com.lorrezo.android.mist.flex.MistItem newMistItem(Context context, TemplateModel model, Object data) {
        MistItem item = new MistItem(context, this, model, data);
        // A page's own item has no card.
        if (cardModel != null) {
            item.setCardModel(cardModel);
        }
        return item;
    }

    @Override
    public Class<? extends ActionInvoker> getItemControllerClass() {
        Class<? extends ObleVelMistItemController> clazz = ObleVelInitializer.getConfig() != null
                ? ObleVelInitializer.getConfig().getItemControllerClass() : null;
        return clazz != null ? clazz : ObleVelMistItemController.class;
    }

    public PageHost getObleVelContext() {
        return obleVelContext;
    }

    public CardModel getCardModel() {
        return cardModel;
    }

    /** The resource the item was created for. */
    public ResModel getResModel() {
        return resModel;
    }

    /** The template file; after removeTemplate() it still names the template but holds no bytes. */
    public ResModel getTemplate() {
        return template;
    }

    /** Lets go of the template file's bytes once the engine has parsed them. */
    public void removeTemplate() {
        if (template != null) {
            template.fileData = null;
        }
    }

    public Monitor getMonitor() {
        Monitor monitor = obleVelContext != null ? obleVelContext.getMonitor() : null;
        return monitor != null ? monitor : EmptyMonitor.INSTANCE;
    }
}
