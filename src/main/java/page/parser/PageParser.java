package page.parser;

import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.exception.ObleVelParseException;
import me.ele.android.oblevel.model.PageModel;
import me.ele.android.oblevel.model.PageStateModel;

/**
 * Page Parser
 */
public interface PageParser<T> {

    /**
     * parse response and create PageModel
     */
    PageModel parse(PageHost pageHost, PageStateModel state, T response) throws ObleVelParseException;

}
