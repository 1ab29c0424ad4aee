/*
 * Resolves a card component for every card model of a parsed page and binds the model to it,
 * walking child cards recursively, as an RxJava consumer step. accept starts from the page model's
 * full card list and decides whether templates must be loaded. bindCards does the per-card work.
 * For a container card on a host with no parent page, it creates the container's view and recurses
 * with the nested host held by that view. When a page state is present, each card's binding is
 * timed by its own monitor.
 */
package me.ele.android.oblevel.repository.impl.tasks;

import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.List;

import me.ele.android.oblevel.ObleVelController;
import me.ele.android.oblevel.ObleVelInitializer;
import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.container.ObleVelView;
import me.ele.android.oblevel.model.CardModel;
import me.ele.android.oblevel.model.PageModel;
import me.ele.android.oblevel.model.PageStateModel;

import app.log6.TraceUtil;

import io.reactivex.functions.Consumer;

import app.card.CardComponent;
import app.card.ListCardComponent;

import app.card2.ViewCard;

import app.container.ContainerCard;

public class PreCreateCardTask implements Consumer<PageStateModel> {
    /**
     * Instrumentation hook; when it supports a method's id, the call is forwarded to it and the
     * body is skipped.
     */
    private static transient ISurgeon $surgeonFlag;

    private final PageHost oblevelContext;

    public PreCreateCardTask(@Nullable PageHost context) {
        oblevelContext = context;
    }


    /**
     * 创建所有卡片并绑定数据，子卡片递归处理
     */
    public static void bindCards(PageHost oblevelContext, boolean needLoadTemplate, PageStateModel pageState, PageModel pageModel, List<CardModel> flatCardModelList) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{oblevelContext, needLoadTemplate, pageState, pageModel, flatCardModelList});
            return;
        }
        // Cards are handled in list order, and each card's children are bound before moving on to
        // the next sibling.
        for (CardModel cardModel : flatCardModelList) {

            String monitorName = "卡片数据预处理耗时, name = " + cardModel.getId();

            // pageState may be null, in which case no per-card monitor runs; the card id in the
            // name keeps each card's timing separate.
            if (pageState != null) {
                pageState.startMonitor(monitorName);
            }
            // Set before resolving the component so the flag is already on the model when the
            // component binds it.
            cardModel.setNeedLoadTemplate(needLoadTemplate);
            CardComponent CardComponent = ObleVelInitializer.resolveCard(oblevelContext, cardModel);
            CardComponent.bindCard(cardModel);


            List<CardModel> childCardModels;

            // List components expose only their visible cards for recursion, so hidden children
            // are not bound here; other components use the model's full child list.
            if (CardComponent instanceof ListCardComponent) {
                childCardModels = ((ListCardComponent) CardComponent).getVisibleCards();
            } else {
                childCardModels = cardModel.getChildCardList();
            }

            if (childCardModels != null && childCardModels.size() > 0) {
                // Only on a host without a parent page does a container card get its own view and
                // nested host; on nested hosts, containers recurse with the same host.
                if (oblevelContext.getParentPage() == null && CardComponent instanceof ContainerCard) {
                    ViewCard containerCard = (ContainerCard) CardComponent;
                    // Creates the container's view inside the host's view; its content view
                    // supplies the nested host used below.
                    containerCard.createView((ViewGroup) oblevelContext.getView());

                    // 首屏未就绪时，预创建容器页面的视图
                    if (pageState != null && !((ObleVelController)oblevelContext).isFirstUsableReady()) {
                        // While the first usable frame is not ready, the nested host must exist;
                        // if the content view or its host is missing, the method returns at once,
                        // leaving later cards in this list unbound for this call.
                        if (containerCard.getContentView() != null && ((ObleVelView) containerCard.getContentView()).getObleVelContext() != null) {

                            // Card views of the nested page are pre-created only while the outer
                            // host is inactive.
                            if (!oblevelContext.isActive()) {
                                new DefaultTemplateTask(((ObleVelView) containerCard.getContentView()).getObleVelContext()).preCreateCardViews(((ObleVelView) containerCard.getContentView()).getObleVelContext(), pageState, pageState.getSceneConfigModel());
                            }

                        } else {
                            return;
                        }
                    }

                    // The nested recursion gets the container's converted page model in place of
                    // the outer page model.
                    PageModel containerPageModel = cardModel.getConvertedPageModel();
                    bindCards(((ObleVelView) containerCard.getContentView()).getObleVelContext(), needLoadTemplate, pageState, containerPageModel, childCardModels);

                } else {
                    // Other cards with children, including containers on nested hosts, recurse
                    // with the same host and page model.
                    bindCards(oblevelContext, needLoadTemplate, pageState, pageModel, childCardModels);
                }
            }

            if (pageState != null) {
                pageState.endMonitor(monitorName);
            }
        }
    }

    @Override
    public void accept(PageStateModel pageState) throws Exception {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, pageState});
            return;
        }
        // Paired with endTrace at the end of accept.
        TraceUtil.beginTrace("预创建卡片并绑定数据");
        pageState.startMonitor("卡片数据预处理耗时");
        PageModel pageModel = pageState.getPageModel();
        // Templates are loaded only when the state came from cache and the scene config enables
        // cache use; a state loaded from the network gives false whatever the config says.
        boolean needLoadTemplate = pageState.isCache() && pageState.getSceneConfigModel().isUseCache();
        // Needs the page model already set on the state, as ParseDataTask does.
        bindCards(oblevelContext, needLoadTemplate, pageState, pageModel, pageModel.getAllCardModelList());
        pageState.endMonitor("卡片数据预处理耗时");
        TraceUtil.endTrace();
    }
}
