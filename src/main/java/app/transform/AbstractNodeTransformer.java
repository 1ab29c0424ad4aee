package app.transform;

import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.exception.ObleVelParseException;
import me.ele.android.oblevel.model.PageModel;
import me.ele.android.oblevel.model.PageStateModel;
import page.parser.PageParser;

/**
 * Turns a page's data (the server's page JSON, or a Mist page's node tree) into its page model.
 * Any failure of the subclass comes out as an ObleVelParseException.
 */
public abstract class AbstractNodeTransformer<T> implements PageParser<T> {

    private PageHost pageHost;

    protected abstract PageModel parseToPageModel(PageHost host, PageStateModel state, T data) throws Throwable;

    /** The page being transformed. */
    protected PageHost getPageHost() {
        return pageHost;
    }

    public PageModel transform(PageHost host, PageStateModel state, T data) throws ObleVelParseException {
        this.pageHost = host;
        try {
            return parseToPageModel(host, state, data);
        } catch (ObleVelParseException e) {
            throw e;
        } catch (Throwable t) {
            throw new ObleVelParseException(t);
        }
    }

    @Override
    public PageModel parse(PageHost host, PageStateModel state, T data) throws ObleVelParseException {
        return transform(host, state, data);
    }
}
