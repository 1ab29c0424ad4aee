package me.ele.shopcenter.dynamic;

import app.page.state.StateCallback;
import app.page.state.PageController;
import app.page.state.PageState;

import me.ele.android.oblevel.PageHost;
import me.ele.router.RouteRequest;
import session.UserSession;

public class DynamicPageNavigator implements PageController {

    @Override
    public PageState getState() {
        // Returns a fresh state on every call, holding only whether the user is logged in (loaded);
        // callbacks passed to set/remove are ignored.
        PageState state = new PageState();
        state.loaded = UserSession.getInstance().isLoggedIn();
        return state;
    }

    @Override
    public void setCallback(StateCallback callback) {

    }

    @Override
    public void removeCallback(StateCallback callback) {

    }

    // Sends the user to the login page
    @Override
    public void bindPage(PageHost page) {
        // Every bind opens the login route with the bound page's context.
        RouteRequest
            .newBuilder(page.getContext(), "eleme-lpd://login")
            .open();
    }
}
