/*
 * Process-wide singleton that forwards login-state changes to an AccountService and fans them out
 * to registered SessionListeners. refresh updates the account first and then calls each listener's
 * onRefresh. logout calls each listener's clear first and then logs the account out.
 */
package app.session2;

import android.content.Context;

import java.util.ListIterator;
import java.util.concurrent.CopyOnWriteArrayList;

import app.account.AccountService;
import me.ele.omniknight.ScopeProvider;

/**
 * 登陆state 变化相关的管理类.
 */
public class SessionManager {

    /**
     * The copy-on-write list lets listeners be added during a notification loop without
     * ConcurrentModificationException; each loop sees a snapshot.
     */
    private final CopyOnWriteArrayList<SessionListener> listeners = new CopyOnWriteArrayList<SessionListener>();
    private AccountService accountService;

    private SessionManager() {
        try {
            // If the service cannot be provided, accountService stays null, every account call
            // below is skipped and isLoggedIn returns false.
            accountService = ScopeProvider.getAppScope().provideClass(AccountService.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static SessionManager instance = null;

    public synchronized static SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    public void addListener(SessionListener listener) {

        // Duplicates by equals are skipped, so a listener is notified once per event.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }


    /**
     * login state 变化
     */
    public void refresh(Context context) {
        if (context == null) {
            return;
        }
        if (accountService != null) {
            accountService.refresh(context);
        }

        //refresh 子管理类
        for (SessionListener listener : listeners) {
            listener.onRefresh();
        }

    }

    public boolean isLoggedIn() {
        if (accountService != null) {
            return accountService.isLogin();
        }
        return false;
    }


    public void logout() {
        if (listeners != null && listeners.size() > 0) {
            for (ListIterator<SessionListener> itor = listeners.listIterator(); itor.hasNext(); ) {
                SessionListener listener = itor.next();
                if (listener != null) {
                    listener.clear();
                }
            }
        }
        if (accountService != null) {
            accountService.logout();
        }
    }


}
