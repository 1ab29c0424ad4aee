/*
 * Turns a page state into a Single that loads one package template through MistPageResController
 * for the host's biz id, rewrites the state's PageModel around it, and then re-emits the same
 * PageStateModel. The load can finish synchronously through its return value, or later through the
 * success and error callbacks. Whichever terminal signal reaches the emitter first wins, because a
 * Single emitter ignores any later ones. All changes to the page happen in doOnSuccess, so a
 * failed load leaves the page model untouched.
 */
package me.ele.android.oblevel.repository.impl.tasks;

import java.util.List;

import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.exception.ObleVelException;
import me.ele.android.oblevel.model.CardModel;
import me.ele.android.oblevel.model.PageModel;
import me.ele.android.oblevel.model.PageStateModel;
import me.ele.android.oblevel.model.TemplateModel;
import me.ele.android.oblevel.mist.MistPageResController;
import me.ele.android.oblevel.res.model.ResModel;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * Replaces the page's templates with the single package template loaded for getBizId() and points
 * each card at that template's child resource.
 */
public class PackageTemplateLoader implements Function<PageStateModel, Single<PageStateModel>> {

    /**
     * Supplies the biz id that is passed as the scene name for the package lookup.
     */
    private final PageHost context;

    public PackageTemplateLoader(PageHost context) {
        this.context = context;
    }

    @Override
    public Single<PageStateModel> apply(final PageStateModel fullResourcesModel) throws Exception {

        // Nothing runs until something subscribes, and each subscription starts a fresh load.
        return Single.create(new SingleOnSubscribe<TemplateModel>() {
            @Override
            public void subscribe(final SingleEmitter<TemplateModel> emitter) throws Exception {
                // Skips the load entirely if the subscriber has already gone.
                if (emitter.isDisposed()) {
                    return;
                }

                try {
                    // The first two callbacks forward a later result or failure to the emitter,
                    // while the last two do nothing.
                    TemplateModel packageTemplate = MistPageResController.getInstance().
                            loadResBySceneName(context.getBizId(), new Consumer<TemplateModel>() {
                        @Override
                        public void accept(TemplateModel templateModel) throws Exception {
                            if (emitter.isDisposed()) {
                                return;
                            }
                            emitter.onSuccess(templateModel);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            if (emitter.isDisposed()) {
                                return;
                            }
                            emitter.onError(throwable);
                        }
                    }, new Consumer<TemplateModel>() {
                        @Override
                        public void accept(TemplateModel templateModel) throws Exception {

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                        }
                    });

                    // The returned template is emitted as well; if a callback already terminated
                    // the emitter, isDisposed is true and this returns early.
                    if (emitter.isDisposed()) {
                        return;
                    }

                    emitter.onSuccess(packageTemplate);
                } catch (ObleVelException exception) {
                    if (!emitter.isDisposed()) {
                        emitter.onError(exception);
                    }
                }
            }
        }).doOnSuccess(new Consumer<TemplateModel>() {
            @Override
            public void accept(TemplateModel packageTemplate) throws Exception {
                PageModel pageModel = fullResourcesModel.getPageModel();
                // Every template collection is cleared before the package template is added, so
                // afterwards it is the only registered template; adding it first would let these
                // clears remove it.
                pageModel.getAllTemplateList().clear();
                pageModel.getAllTemplateMap().clear();
                pageModel.getLoadableTemplateList().clear();
                pageModel.getRequireNewTemplateList().clear();
                pageModel.getNeedSyncDonwloadTemplateList().clear();

                pageModel.addTemplateModel(packageTemplate, false, false);
                pageModel.packageTemplate = packageTemplate;

                // Each card's template is replaced by the package's child resource with the same
                // name as the old template, converted to a TemplateModel; cards without a template
                // keep null.
                List<CardModel> allCardModelList = pageModel.getAllCardModelListWithChild();
                for (CardModel cardModel : allCardModelList) {
                    ResModel templateModel = cardModel.getTemplate();
                    if (templateModel == null) {
                        continue;
                    }
                    ResModel childTemplateModel = packageTemplate.getChildRes(templateModel.name);
                    cardModel.setTemplate(TemplateModel.convert(childTemplateModel));
                }
            }
        }).map(new Function<TemplateModel, PageStateModel>() {
            @Override
            public PageStateModel apply(TemplateModel templateModel) throws Exception {
                // Drops the template and passes on the same, now mutated, PageStateModel, so the
                // next pipeline stage keeps the state type.
                return fullResourcesModel;
            }
        });
    }
}
