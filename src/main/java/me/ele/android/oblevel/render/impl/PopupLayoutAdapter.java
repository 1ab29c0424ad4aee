/*
 * Keeps popup card templates keyed by popup name and shows copies of them as PopupView overlays on
 * request. Templates come in through replaceAllCards and addCardView and leave through
 * removeBoundCard. openPopup either shows a popup at once or queues its model in
 * pendingOpenPopups. openPopupByControl then hands the request to a ClosePopupListener service or
 * calls realOpenPopup, which clones the template, attaches the container and records the view.
 * Open views are tracked twice, by name and id key in openedPopups and in open order in
 * openedPopupViews, so close paths must keep both in step. Page appear and disappear messages,
 * handled from onRenderFinished until the next onAttach, move popups between open and pending.
 */
package me.ele.android.oblevel.render.impl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.app.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.callback2.ActivityProvider;
import app.card.CardComponent;
import app.card.ListCardComponent;
import app.event.Message2;
import app.event.MessageSubscriber;
import app.holder.PopupView;
import me.ele.android.oblevel.ObleVelInitializer;
import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.container.ObleVelActivity;
import me.ele.android.oblevel.exception.ObleVelPopupException;
import me.ele.android.oblevel.model.CardModel;
import me.ele.android.oblevel.model.ClosePopupModel;
import me.ele.android.oblevel.model.OpenPopupModel;
import me.ele.android.oblevel.model.PopupCardStyle;
import me.ele.android.oblevel.model.PositionType;
import me.ele.android.oblevel.model.SceneConfigModel;
import me.ele.android.oblevel.render.impl.card.listcard.LoadMoreCard;
import me.ele.android.oblevel.worker.ObleVelWorker;
import me.ele.android.oblevel.worker.WorkerManager;
import popup.ClosePopupListener;
import app.resources.ViewIds;
import app.log6.ActivityUtils;
import app.log6.ControllerUtils;
import app.log6.ObleVelLogger;
import app.log6.ViewUtil;

/**
 * Card render for the POPUP position that shows nothing inline: renderSingleCard and moveCard are
 * empty, and cards only become visible when a popup is opened by name.
 */
public class PopupLayoutAdapter extends BaseCardRender<FrameLayout> implements MessageSubscriber {

    /**
     * Templates keyed by popup name; every open and close looks a name up here and throws
     * ObleVelPopupException when it is missing. A later card with the same name replaces the
     * earlier one.
     */
    private final Map<String, CardModel> cardModels2 = new HashMap<>();
    /**
     * 已经显示的弹层
     * ArrayMap<popupName, PopupViewMap<id, PopupView>>
     * <p>
     * id = ""，popup的id相同会自动关闭
     * id 有值，popup的id相同忽略
     */
    private final android.util.ArrayMap<String, android.util.ArrayMap<String, PopupView>> openedPopups = new android.util.ArrayMap<>();
    /**
     * 主要用来记录打开的popupView
     */
    private final List<PopupView> openedPopupViews = new ArrayList<>();
    /**
     * Read from the scene config UI in onRenderFinished and false until then; when true, popups
     * are shown only while this page is rendering and visible and are queued otherwise.
     */
    private boolean openPopupOnlyInCurPage;
    /**
     * Set in openPopup when the engine context is not an Activity; no code in this class clears
     * it, so from then on openPendingPopups drains the queue even when openPopupOnlyInCurPage is
     * false.
     */
    private boolean pendingOnAppear;

    /**
     * Open requests waiting to be shown. openPopup, realOpenPopup and closePopupsToPending add to
     * it, and openPendingPopups drains it; the same model can be added more than once.
     */
    private final List<OpenPopupModel> pendingOpenPopups = new ArrayList<>();

    public PopupLayoutAdapter(FrameLayout container) {
        super(container, PositionType.POPUP);
    }

    /**
     * Returns the layer a popup is shown in. A "window" level popup over a different top activity
     * gets a full-size FrameLayout with id ViewIds.layoutObleVelPopup inside that activity's
     * content view, found by id and created only on first use. Example: level "window", top
     * activity B, engine context A gives B's layer; any other case gives this adapter's own
     * container.
     */
    public FrameLayout getPopupContainer(OpenPopupModel openPopupModel) {
        boolean hasSetHigherWindow = openPopupModel.style != null && TextUtils.equals(openPopupModel.style.level, "window");
        Activity topActivity = findTopActivity();
        // All three conditions must hold; a null style, a missing top activity or a top activity
        // that is the engine's own context falls back to the adapter container.
        if (topActivity != null && findTopActivity() != getEngine().getContext() && hasSetHigherWindow) {
            FrameLayout.LayoutParams mParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            FrameLayout popupView = topActivity.findViewById(ViewIds.layoutObleVelPopup);
            if (popupView != null) {
                return popupView;
            }

            popupView = new FrameLayout(topActivity);
            popupView.setId(ViewIds.layoutObleVelPopup);
            // The activity's content view must be a FrameLayout, otherwise this cast throws
            // ClassCastException.
            FrameLayout contentView = (FrameLayout) ViewUtil.getContentView(topActivity);
            contentView.addView(popupView, mParams);
            return popupView;
        }

        return super.getContainerView();
    }

    @SuppressLint("RestrictedApi")
    private void attachPopupView(OpenPopupModel openPopupModel) {
        boolean isPopupLayoutAttached = false;
        boolean hasSetHigherWindow = openPopupModel.style != null
                && TextUtils.equals(openPopupModel.style.level, "window");
        // 新增window层时走window浮层
        Activity topActivity = findTopActivity();
        if (topActivity == null ||
                topActivity == getEngine().getContext() ||
                !hasSetHigherWindow) {
            // Already in the tree, so nothing is re-added; adding a view that has a parent would
            // throw IllegalStateException.
            if (getPopupContainer(openPopupModel).getParent() != null) {
                return;
            }
            // With a parent page the container goes into the engine's own view, so popups stay
            // inside that page; otherwise it is laid over the whole activity content.
            isPopupLayoutAttached = getEngine().getParentPage() != null;
            if (isPopupLayoutAttached) {
                ViewGroup parent = (ViewGroup) getEngine().getView();
                parent.addView(getPopupContainer(openPopupModel));
            } else {
                getPopupContainer(openPopupModel).setFitsSystemWindows(false);
                // The engine context must be a ComponentActivity here for the cast and
                // getLifecycle to work.
                final ComponentActivity activity = (ComponentActivity) getEngine().getContext();
                FrameLayout contentView = (FrameLayout) ViewUtil.getContentView(activity);
                contentView.addView(getContainerView());
                // Closes this activity's popups when it is destroyed, then removes the observer.
                // The observer is added only on the branch where the container had no parent.
                activity.getLifecycle().addObserver(new LifecycleObserver() {
                    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                    public void onDestroy() {
                        closeActivityPopups(activity);
                        activity.getLifecycle().removeObserver(this);
                    }
                });
            }
        } else {
            // For a window-level popup over another activity, only the side effect of finding or
            // creating that activity's popup layer is needed.
            getPopupContainer(openPopupModel);

        }
    }

    /**
     * 获取当前最高层的popup视图（本逻辑需要popup都被打开，即openPopup不延迟弹出）
     */
    public CardModel getTopPopupCard(String key) {
        // An empty key or a name with no open views returns null; popups still waiting in the
        // pending list are not found.
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        android.util.ArrayMap<String, PopupView> stringPopupViewArrayMap = openedPopups.get(key);
        if (stringPopupViewArrayMap == null || stringPopupViewArrayMap.size() == 0) {
            return null;
        }
        // Takes the most recently opened view under this name, in open order.
        PopupView popupView = null;
        // Scans open order from newest back, stopping at the first view stored under this name.
        // Example: open order [a1, b1, a2] with key "a" gives a2's card model.
        for (int i = openedPopupViews.size() - 1; i >= 0 && popupView == null; i--) {
            if (stringPopupViewArrayMap.containsValue(openedPopupViews.get(i))) {
                popupView = openedPopupViews.get(i);
            }
        }
        if (popupView == null) {
            return null;
        }
        return popupView.getCardModel();
    }

    /**
     * Only Fragment owners are checked: the fragment, and its parent fragment if any, must be
     * visible with a true user-visible hint. Any other lifecycle owner counts as on screen.
     */
    private boolean isLayoutInScreen() {
        LifecycleOwner fragment = getEngine().getLifecycleOwner();
        if (fragment instanceof Fragment) {
            Fragment theFragment = (Fragment) fragment;
            boolean parentIsLayoutInScreen = true;
            if (theFragment.getParentFragment() != null) {
                parentIsLayoutInScreen = theFragment.getParentFragment().isVisible() && theFragment.getParentFragment().getUserVisibleHint();
            }
            boolean layoutIsLayoutInScreen = parentIsLayoutInScreen && theFragment.isVisible() && theFragment.getUserVisibleHint();
            return layoutIsLayoutInScreen;
        }

        return true;
    }

    /**
     * Uses the registered ActivityProvider service when there is one and otherwise asks the client
     * info provider of the MistCore config; that result is cast to Activity.
     */
    private Activity findTopActivity() {
        ActivityProvider activityProvider = ObleVelInitializer.getService(ActivityProvider.class);
        if (activityProvider == null) {
            return (Activity) com.lorrezo.android.mist.api.MistCore.getInstance().getConfig().getClientInfoProvider().getTopActivity();
        }
        return activityProvider.getTopActivity();
    }

    @Override
    public void onMessage(PageHost container, Message2 event) {
        // Only the two page visibility events are acted on; every other message type is ignored.
        String eventType = event.getType();
        switch (eventType) {
            case "on-page-appear":
                ObleVelLogger.debugLog("PopupLayoutAdapter", "openPopup pageAppearChanged isAppear = true, sceneName = " + getEngine().getBizId());
                openPendingPopups();
                break;
            case "on-page-disappear":
                ObleVelLogger.debugLog("PopupLayoutAdapter", "openPopup pageAppearChanged isAppear = false, sceneName = " + getEngine().getBizId());
                closePopupsToPending();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onAttach() {
        // Stops visibility handling until onRenderFinished registers again, then closes popups
        // whose view context is the engine's activity.
        getEngine().getEventBus().unregister("on-page-appear", this);
        getEngine().getEventBus().unregister("on-page-disappear", this);
        Activity currentActivity = ActivityUtils.getActivity(getEngine().getContext());
        closeActivityPopups(currentActivity);
    }

    @Override
    protected void onRenderFinished() {
        // Registers for visibility events only after rendering, so pending popups are not reopened
        // before templates are in cardModels2.
        getEngine().getEventBus().register("on-page-appear", this);
        getEngine().getEventBus().register("on-page-disappear", this);
        SceneConfigModel config = getEngine().getSceneConfig();
        if (config != null) {
            if (config.getUI() != null) {
                // openPopupOnlyInCurPage keeps its previous value when the config or its UI part
                // is null.
                this.openPopupOnlyInCurPage = config.getUI().openPopupOnlyInCurPage;
            }
        }
    }

    @Override
    protected void renderSingleCard(CardModel cardModel) {
    }

    @Override
    protected void replaceAllCards(List<CardModel> cardModels, Runnable callback) {
        // Rebuilds the template map from scratch; cards with an empty popup name are skipped, and
        // for duplicate names the last one wins.
        cardModels2.clear();
        for (CardModel cardModel : cardModels) {
            if (TextUtils.isEmpty(cardModel.getPopupName())) {
                continue;
            }
            cardModels2.put(cardModel.getPopupName(), cardModel);
        }
    }

    /**
     * 关闭传入activity中的弹层
     */
    public boolean closeActivityPopups(Activity activity) {
        if (openedPopups.size() == 0) {
            return false;
        }

        // Works on copies of the maps and key sets because closePopup removes entries from them
        // while this loop runs.
        Collection<android.util.ArrayMap<String, PopupView>> popupMaps = new ArrayList<>(openedPopups.values());
        for (android.util.ArrayMap<String, PopupView> popupViews : popupMaps) {
            if (popupViews != null && popupViews.size() > 0) {
                Set<String> keys = new HashSet<>(popupViews.keySet());
                for (String key : keys) {
                    PopupView popupView = popupViews.get(key);
                    if (popupView != null && popupView.getContext() == activity) {
                        ClosePopupModel closePopupModel = new ClosePopupModel();
                        closePopupModel.popupName = popupView.getCardModel().getPopupName();
                        closePopupModel.closedPopupId = popupView.getCardModel().getPopupId();
                        closePopupModel.animation = false;

                        // The "emptyId" key stands for a popup opened without an id, so the close
                        // model keeps a null id and closePopup matches it back to that key.
                        if (!TextUtils.equals(key, "emptyId")) {
                            closePopupModel.id = key;
                        }

                        try {
                            closePopup(closePopupModel);
                            // Runs only when closePopup did not throw; a failed close is logged
                            // and the loop continues with the next key.
                            popupViews.remove(key);
                        } catch (Throwable throwable) {
                            ObleVelLogger.logError("PopupLayoutAdapter", "closeAllCurrentActivityPopup", throwable);
                        }
                    }
                }

            }
        }
        return true;
    }

    /**
     * 关闭所有的弹层
     */
    public boolean closeAllPopups() {
        // Dismisses every open view with animation directly, without going through closePopup,
        // then clears openedPopups.
        int size = openedPopups.size();
        if (size == 0) {
            return false;
        }

        //从后往前关闭
        for (int i = size - 1; i >= 0; i--) {
            android.util.ArrayMap<String, PopupView> temp = openedPopups.get(openedPopups.keyAt(i));
            if (temp != null && temp.size() > 0) {
                //从后往前关闭
                for (int j = temp.size() - 1; j >= 0; j--) {
                    PopupView popupView = temp.get(temp.keyAt(j));
                    if (popupView != null) {
                        popupView.dismissAnimated();
                        openedPopupViews.remove(popupView);
                    }
                }
            }
        }

        openedPopups.clear();
        return true;
    }

    /**
     * 关闭最后打开的弹层
     *
     * @throws ObleVelPopupException
     */
    public boolean closeTopPopup() throws ObleVelPopupException {
        // Takes the newest entry of the open-order list and closes it without animation through
        // closePopup; returns false when nothing is open.
        if (this.openedPopupViews.size() == 0) {
            return false;
        }

        PopupView popupView = openedPopupViews.get(openedPopupViews.size() - 1);

        ClosePopupModel closePopupModel = new ClosePopupModel();
        closePopupModel.popupName = popupView.getCardModel().getPopupName();
        closePopupModel.closedPopupId = popupView.getCardModel().getPopupId();
        closePopupModel.animation = false;

        CardModel cardModel = popupView.getCardModel();
        // A popup opened without an id leaves its unique id as null or empty, so the close id
        // stays null and closePopup matches it under "emptyId".
        if (!TextUtils.equals(cardModel.getPopupUniqueId(), "emptyId")) {
            closePopupModel.id = cardModel.getPopupUniqueId();
        }
        return closePopup(closePopupModel);
    }

    public boolean closePopup(ClosePopupModel closePopupModel) throws ObleVelPopupException {
        // Calls from other threads are only logged; the close still goes ahead.
        if (!ViewUtil.isMainThread()) {
            String errorString = "closePopup not In MainThread " + ObleVelLogger.getStackTraceString();
            Log.e("PopupLayoutAdapter", errorString);
            ObleVelLogger.logErrorMessage("PopupLayoutAdapter", errorString);
        }
        ObleVelLogger.infoLog("PopupLayoutAdapter", "closePopup popupName = " + (closePopupModel != null ? closePopupModel.popupName : "null") + ", isPageAppear = " + getEngine().isMistPage());
        // A null model, an unknown popup name and a name with no open views each throw
        // ObleVelPopupException, and nothing is dismissed.
        if (closePopupModel == null) {
            throw new ObleVelPopupException((String) null);
        }
        CardModel cardModel = cardModels2.get(closePopupModel.popupName);
        if (cardModel == null) {
            throw new ObleVelPopupException((String) null);
        }



        //过滤已经关闭的弹层
        android.util.ArrayMap<String, PopupView> openedPopupViews = openedPopups.get(cardModel.getPopupName());

        if (openedPopupViews == null || openedPopupViews.size() == 0) {
            throw new ObleVelPopupException("openedPopup size is empty");
        }

        PopupView popupView = null;
        // With several views under one name the id picks which one to close: an empty id takes the
        // "emptyId" entry, and any other id must match a stored key or the call throws.
        if (openedPopupViews.size() > 1) {
            //说明要关闭指定id的弹层
            if (TextUtils.isEmpty(closePopupModel.id)) {
                popupView = openedPopupViews.remove("emptyId");
                if (popupView == null) {
                    throw new ObleVelPopupException("closePopup id is empty");
                }
            } else {
                popupView = openedPopupViews.remove(closePopupModel.id);
            }

            if (popupView == null) {
                throw new ObleVelPopupException("closePopup id popupView is null , id = " + (closePopupModel.id));
            }
        } else {
            //关闭唯一剩下的弹层
            String key = openedPopupViews.keyAt(0);
            popupView = openedPopupViews.get(key);
            String lastOpenedPopupUniqueId = popupView.getCardModel().getPopupUniqueId();
            if (lastOpenedPopupUniqueId == null && closePopupModel.id == null && TextUtils.equals(key, "emptyId")
                    || TextUtils.equals(lastOpenedPopupUniqueId, closePopupModel.id)) {
                openedPopupViews.remove(key);
            } else {
                throw new ObleVelPopupException(
                        "closePopup id popupView is not found , id = " + (closePopupModel.id) +
                                ", key = " + key + "lastOpenedPopupUniqueId" + lastOpenedPopupUniqueId + "" +
                                ", lastOpenPopupModel = " + popupView.getOpenPopupModel());
            }
        }

        // Dropping the empty name entry keeps openedPopups.size() and lookups by name reporting
        // only names that still have views.
        if (openedPopupViews.size() == 0) {
            //说明传入key没有对应的popupView了，直接把key干掉
            this.openedPopups.remove(closePopupModel.popupName);
        }

        ObleVelLogger.infoLog("PopupLayoutAdapter", "called popupView dissmiss popupName = " + closePopupModel.popupName + ", isPageAppear = " + getEngine().isMistPage());

        // Tracking is updated before dismissal, so the popup is already gone from both structures
        // when dismiss runs.
        popupView.dismiss(closePopupModel.animation);

        this.openedPopupViews.remove(popupView);
        return true;
    }

    /**
     * 如果容器不展示
     * 将所有弹层存到等待列表中
     * 从当前的openedPopup中移除
     */
    public void closePopupsToPending() {
        // Does nothing unless openPopupOnlyInCurPage; each open view is closed and its original
        // OpenPopupModel queued so openPendingPopups can show it again on appear.
        if (!openPopupOnlyInCurPage) {
            return;
        }

        if (openedPopups.size() == 0) {
            return;
        }

        ObleVelLogger.infoLog("PopupLayoutAdapter", "doingClosePopupToPending isAppear = false");

        Collection<android.util.ArrayMap<String, PopupView>> temp = new ArrayList<>(openedPopups.values());
        for (android.util.ArrayMap<String, PopupView> popupMaps : temp) {
            Collection<PopupView> popupViews = new ArrayList<>(popupMaps.values());
            for (PopupView popupView : popupViews) {
                CardModel openingPopupCard = popupView.getCardModel();

                ClosePopupModel closePopupModel = new ClosePopupModel();
                closePopupModel.closedPopupId = openingPopupCard.getPopupId();
                closePopupModel.popupName = openingPopupCard.getPopupName();
                closePopupModel.id = openingPopupCard.getPopupUniqueId();
                try {
                    closePopup(closePopupModel);
                    // Queued only when the close succeeded; on failure the stack trace is printed
                    // and that popup stays open and is not queued.
                    pendingOpenPopups.add(popupView.getOpenPopupModel());
                } catch (ObleVelPopupException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 从等待列表中弹出
     */
    public void openPendingPopups() {
        // Runs when either flag is set. Each model is removed before it is opened, so a request
        // that realOpenPopup queues again stays in the list for the next appear instead of being
        // lost.
        if (!openPopupOnlyInCurPage && !pendingOnAppear) {
            return;
        }

        if (pendingOpenPopups.size() == 0) {
            return;
        }

        List<OpenPopupModel> openPopupModels = new ArrayList<OpenPopupModel>(pendingOpenPopups);
        for (OpenPopupModel openPopupModel : openPopupModels) {
            pendingOpenPopups.remove(openPopupModel);
            try {
                // Reopens with the engine as controller, not the container passed to the first
                // openPopup.
                openPopupByControl(getEngine(), openPopupModel);
            } catch (ObleVelPopupException e) {
                e.printStackTrace();
            }
        }
    }

    public void openPopup(PageHost container, OpenPopupModel openPopupModel) throws ObleVelPopupException {
        // Calls from other threads are logged and dropped; the request is neither shown nor
        // queued.
        if (!ViewUtil.isMainThread()) {
            String errorString = "openPopup not In MainThread " + ObleVelLogger.getStackTraceString();
            Log.e("PopupLayoutAdapter", errorString);
            ObleVelLogger.logErrorMessage("PopupLayoutAdapter", errorString);
            return;
        }

        Log.e("PopupLayoutAdapter", "openPopup " + findTopActivity() + " , " + openPopupModel);
        // A container owned by a worker forces the "window" level of a styled popup, and counts
        // as appearing.
        if (needWindowLevel(container) && openPopupModel.style != null) {
            openPopupModel.style.level = "window";
        }
        // A page counts as appearing when the engine reports isMistPage() or its container is
        // owned by a worker.
        boolean isPageAppear = getEngine().isMistPage() || needWindowLevel(container);
        if (openPopupModel != null && openPopupModel.style != null && "window".equals(openPopupModel.style.level)) {
            Activity topActivity = findTopActivity();
            // For a window-level popup over an ObleVelActivity, that activity's context becomes the
            // controller. The popup also counts as appearing if that context is rendering.
            if (topActivity instanceof ObleVelActivity) {
                isPageAppear = (isPageAppear || ((ObleVelActivity) topActivity).getObleVelContext().isMistPage());
                container = ((ObleVelActivity) topActivity).getObleVelContext();
            }
        }
        ObleVelLogger.infoLog("PopupLayoutAdapter", "openPopup called popupName = " + openPopupModel.popupName + ", openPopupModel = " + openPopupModel);
        CardModel cardModel = cardModels2.get(openPopupModel.popupName);
        if (cardModel == null) {
            throw new ObleVelPopupException((String) null);
        }

        boolean isNotAppear = isContextNotActivity();
        // Reads as (!openPopupOnlyInCurPage && !isNotAppear) || isPageAppear. Example: flag false
        // with an Activity context opens now; flag true on a page that is not appearing queues the
        // model; a non-Activity context with no appearing page always queues.
        if (!openPopupOnlyInCurPage && !isNotAppear || isPageAppear) {
            openPopupByControl(container, openPopupModel);
        } else {

            // Makes openPendingPopups show this request on the next appear even when
            // openPopupOnlyInCurPage is false.
            if (isNotAppear) {
                //页面不可见不上下文是Activity的时候，需要特殊处理
                pendingOnAppear = true;
            }


            ObleVelLogger.infoLog("PopupLayoutAdapter", "openPopup popupName = " + openPopupModel.popupName + ", isPageAppear = false, add to penddingList");
            pendingOpenPopups.add(openPopupModel);
        }
    }

    /**
     * True when WorkerManager has a worker for this container's biz id that owns the container;
     * any exception from the lookup yields false.
     */
    public boolean needWindowLevel(PageHost container) {

        try {
            ObleVelWorker worker = WorkerManager.startRefresh().getWorker(container.getBizId());
            if (worker != null && worker.isContainerOwned()) {
                return true;
            }
        } catch (Throwable throwable) {
        }
        return false;
    }

    private boolean isContextNotActivity() {
        return !((getEngine().getContext()) instanceof Activity);
    }

    /**
     * Checks the template again, because queued requests reach here without passing through
     * openPopup.
     */
    private void openPopupByControl(PageHost container, OpenPopupModel openPopupModel) throws ObleVelPopupException {
        ObleVelLogger.infoLog("PopupLayoutAdapter", "openPopupByControl called popupName = " + openPopupModel.popupName);
        CardModel cardModel = cardModels2.get(openPopupModel.popupName);
        if (cardModel == null) {
            throw new ObleVelPopupException((String) null);
        }
        // For a worker-owned container over an ObleVelActivity, that activity's context becomes
        // the controller.
        if (needWindowLevel(container)) {
            Activity topActivity = findTopActivity();
            if (topActivity instanceof ObleVelActivity) {
                container = ((ObleVelActivity) topActivity).getObleVelContext();
            }
        }
        ClosePopupListener closePopupListener = ObleVelInitializer.getService(ClosePopupListener.class);
        // A registered ClosePopupListener takes over the open; without one the popup is shown here
        // through realOpenPopup.
        if (closePopupListener != null) {
            ObleVelLogger.infoLog("PopupLayoutAdapter", "openPopupByControl popupName = " + openPopupModel.popupName);
            closePopupListener.openPopup(container, openPopupModel);
        } else {
            realOpenPopup(container, openPopupModel);
        }
    }

    /**
     * 当前弹出策略下直接控制popup打开
     *
     * @throws ObleVelPopupException
     */
    public void realOpenPopup(PageHost container, OpenPopupModel openPopupModel) throws ObleVelPopupException {
        ObleVelLogger.infoLog("PopupLayoutAdapter", "realOpenPopup popupName = " + openPopupModel.popupName + ", isPageAppear = " + getEngine().isMistPage()
                + ", checkLayoutInScreen = " + isLayoutInScreen() + ", openPopupOnlyInCurPage = " + openPopupOnlyInCurPage);
        if (openPopupOnlyInCurPage && (!getEngine().isMistPage() || !isLayoutInScreen())) {
            pendingOpenPopups.add(openPopupModel);
            // When queuing, a registered listener is also told to close this popup name for the
            // container.
            ClosePopupListener closePopupListener = ObleVelInitializer.getService(ClosePopupListener.class);
            if (closePopupListener != null) {
                ObleVelLogger.infoLog("PopupLayoutAdapter", "realOpenPopup need close by Control popupName = " + openPopupModel.popupName);
                ClosePopupModel closePopupModel = new ClosePopupModel();
                closePopupModel.popupName = openPopupModel.popupName;
                closePopupModel.closedPopupId = openPopupModel.popupId;
                closePopupListener.closePopup(container, closePopupModel);
            }
            return;
        }

        // Attaches the container before the template lookup, so it can be attached even when the
        // name is unknown and the call then throws.
        attachPopupView(openPopupModel);
        CardModel cardModel = cardModels2.get(openPopupModel.popupName);
        if (cardModel == null) {
            throw new ObleVelPopupException((String) null);
        }

        try {
            // The template in cardModels2 stays unchanged. The copy gets no bound card or render
            // result and its own template field map, so each open renders fresh.
            cardModel = cardModel.clone();//克隆一份，避免修改原CardModel
            //清空绑定的卡片和渲染结果，复制模板字段
            cardModel.bindCard(null);
            cardModel.setRenderResult(null);
            cardModel.setTemplateRenderFields(new HashMap<>(cardModel.getTemplateRenderFields()));
            // Style init values are merged over the template's, with style values winning on equal
            // keys, or used alone when the template has none.
            if (openPopupModel.style != null && openPopupModel.style.initValue != null) {
                if (cardModel.getInitValues() != null) {
                    cardModel.getInitValues().putAll(openPopupModel.style.initValue);
                } else {
                    cardModel.setInitValues(openPopupModel.style.initValue);
                }
            }
            ObleVelLogger.logCardEvent(cardModel, "onPopupLayoutAdapter openPopup");
        } catch (CloneNotSupportedException e) {
            throw new ObleVelPopupException(e);
        }

        android.util.ArrayMap<String, PopupView> openedPopupViews = openedPopups.get(cardModel.getPopupName());
        if (openedPopupViews != null) {
            // With an empty id, or when ControllerUtils.isCloseLastEnabled() is true, the popup
            // already stored under the same id key is closed without animation first; a failure
            // there is only logged and the new popup still opens.
            if (TextUtils.isEmpty(openPopupModel.id) || ControllerUtils.isCloseLastEnabled()) {
                try {
                    ClosePopupModel closePopupModel = new ClosePopupModel();
                    //同一个实例，打开同一个弹层，把上一个干掉
                    closePopupModel.popupName = cardModel.getPopupName();
                    closePopupModel.closedPopupId = cardModel.getPopupId();
                    closePopupModel.animation = false;
                    closePopupModel.id = openPopupModel.id;
                    closePopup(closePopupModel);
                } catch (Throwable throwable) {
                    ObleVelLogger.logError("PopupLayoutAdapter", "openPopup closeLast error", throwable);
                }
            } else if (openedPopupViews.containsKey(openPopupModel.id)) {
                // A popup with the same non-empty id is already open, so this request is ignored.
                return;
            }
        } else {
            openedPopupViews = new android.util.ArrayMap<>();
        }

        // The popup is built with the target layer's context, so a window-level popup belongs to
        // the top activity and closeActivityPopups matches it there.
        FrameLayout popViewContainer = getPopupContainer(openPopupModel);
        PopupView popupView = new PopupView(popViewContainer.getContext());
        popupView.setController(container)
                .setCardModel(cardModel)
                .setCardStyle(openPopupModel.style)
                .setOpenPopupModel(openPopupModel)
                .bindOverlayClick()
                .show(getPopupContainer(openPopupModel));
        // The template's popup id and unique id are set on the copy only after show, from the open
        // request.
        cardModel.setPopupId(openPopupModel.popupId);

        // An empty id is stored under "emptyId", and closePopup and closeActivityPopups map that
        // key back to a null id. A later popup with the same key closes this one first or is
        // ignored.
        String key = TextUtils.isEmpty(openPopupModel.id) ? "emptyId" : openPopupModel.id;
        cardModel.setPopupUniqueId(openPopupModel.id);
        openedPopupViews.put(key, popupView);

        // Stores the map under the popup name even when it was newly created, so the first open of
        // a name starts its id map.
        openedPopups.put(openPopupModel.popupName, openedPopupViews);
        //所有类型Popup个数
        this.openedPopupViews.add(popupView);
    }

    @Override
    protected void moveCard(CardModel cardModel, int oldPos, int newPos, boolean isMoved) {
    }

    @Override
    protected void removeBoundCard(int position, CardModel cardModel, boolean isMoved) {
        // Only the template goes; popups already open under this name stay tracked, but closePopup
        // for that name will then throw.
        cardModels2.remove(cardModel.getPopupName());
    }

    @Override
    protected void addCardView(int position, CardModel cardModel) {
        cardModels2.put(cardModel.getPopupName(), cardModel);
    }

    @Override
    protected void prepareUpdate() {
        // Destroys bound cards of rendered models whose popup name is not open now, skipping
        // LoadMoreCard, so open popups keep their cards.
        if (null != getRenderedCards()) {
            for (CardModel cardModel : getRenderedCards()) {
                String cardPopupName = cardModel.getPopupName();
                if (openedPopups.containsKey(cardPopupName)) {
                    continue;
                }

                CardComponent card = cardModel.getBindCard();
                if (card == null || card instanceof LoadMoreCard) {
                    continue;
                }
                card.destroy();
            }
        }
        // Then destroys every bound ListCardComponent among the current cards, whether or not its
        // popup is open.
        if (null != getCards()) {
            for (CardModel cardModel : getCards()) {
                String cardPopupName = cardModel.getPopupName();
                CardComponent card = cardModel.getBindCard();
                if (card == null || !(card instanceof ListCardComponent)) {
                    continue;
                }
                card.destroy();
            }
        }
    }

}
