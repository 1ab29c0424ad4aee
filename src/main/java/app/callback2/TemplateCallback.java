/*
 * Template hooks per PageHost: preprocessing a template on its own, transforming one for a
 * specific card, and a notice once a card has loaded. Both template methods return the model to
 * use from then on.
 */
package app.callback2;

import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.model.CardModel;
import me.ele.android.oblevel.model.TemplateModel;

public interface TemplateCallback extends BaseCallback {
    /**
     * 对模板进行转换，可以对模板数据对象进行更改或者替换
     */
    TemplateModel transformTemplate(PageHost containerHost, CardModel cardModel, TemplateModel templateModel);

    TemplateModel preprocessTemplate(PageHost containerHost, TemplateModel templateModel);

    void onCardLoaded(PageHost containerHost, CardModel cardModel);
}
