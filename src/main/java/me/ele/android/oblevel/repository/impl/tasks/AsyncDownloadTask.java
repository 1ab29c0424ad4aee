/*
 * Downloads a list of resources on the download scheduler and sorts each one into a success list
 * or a fail list. apply creates one AsyncDownloadResult per call and hands it to
 * DownloadBatchMapper. The mapper passes that same object to a SingleDownloadConsumer, which fills
 * it in place as each resource is processed. The batch's Single then emits that filled object
 * rather than the list of resources.
 */
package me.ele.android.oblevel.repository.impl.tasks;

import android.os.SystemClock;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.model.TemplateModel;
import me.ele.android.oblevel.res.model.ResModel;

import app.download.DownloadResponse;

import app.log6.ObleVelLogger;
import app.log6.MonitorUtil;

import oblevel.scheduler.PageSchedulers;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleSource;

public class AsyncDownloadTask implements Function<List<ResModel>, Single<AsyncDownloadTask.AsyncDownloadResult>> {
    private final PageHost downloader;

    public AsyncDownloadTask(PageHost downloader) {
        this.downloader = downloader;
    }

    @Override
    public Single<AsyncDownloadResult> apply(@NonNull final List<ResModel> input) throws Exception {
        final AsyncDownloadResult result = new AsyncDownloadResult();
        // An empty batch skips the scheduler entirely and emits the empty result at once.
        if (input.size() == 0) {
            return Single.just(result);
        }
        // Wrapping the list in Single.just lets the mapper's chain, including its subscribeOn,
        // start only when the returned Single is subscribed.
        return Single.just(input).flatMap(new DownloadBatchMapper(result));
    }


    /**
     * The lists are filled through the add methods while the batch runs. Read them only after the
     * Single has emitted.
     */
    public static class AsyncDownloadResult {
        List<ResModel> successResList = new ArrayList<>();
        List<ResModel> failResList = new ArrayList<>();

        public void addFailResult(ResModel res) {
            failResList.add(res);
        }

        public void addSuccessResult(ResModel res) {
            successResList.add(res);
        }

        public List<ResModel> getSuccessResList() {
            return successResList;
        }

        @Override
        public String toString() {
            return "AsyncDownloadResult{"
                    + "successResList=" + successResList
                    + ", failResList=" + failResList
                    + '}';
        }
    }

    public static class DownloadBatchMapper implements Function<List<ResModel>, SingleSource<? extends AsyncDownloadResult>> {

        private final AsyncDownloadResult result;

        public DownloadBatchMapper(AsyncDownloadResult result) {
            this.result = result;
        }

        @Override
        public SingleSource<? extends AsyncDownloadResult> apply(@NonNull List<ResModel> list) throws Exception {
            // fromIterable emits the resources one after another on the download scheduler, so
            // each download runs in turn. toList waits until the last one has finished.
            return Observable.fromIterable(list).subscribeOn(PageSchedulers.getDownloadScheduler()).doOnNext(new SingleDownloadConsumer(result)).toList()
                    .map(new Function<List<ResModel>, AsyncDownloadResult>() {
                        @Override
                        public AsyncDownloadResult apply(@NonNull List<ResModel> list2) throws Exception {
                            // The collected list is dropped. The result is the shared object that
                            // the consumer has already filled.
                            return result;
                        }
                    });
        }
    }

    public static class SingleDownloadConsumer implements Consumer<ResModel> {

        private final AsyncDownloadResult result;

        public SingleDownloadConsumer(AsyncDownloadResult result) {
            this.result = result;
        }

        @Override
        public void accept(ResModel res) throws Exception {
            long downloadStartTime = SystemClock.uptimeMillis();
            boolean downloadSucceed;
            try {
                DownloadResponse response = DownloadTaskHelper.downloadResource(res);
                // A download counts as successful only when the response carries at least one
                // model. A null response throws here and is handled by the catch below.
                downloadSucceed = response.resModels != null && response.resModels.size() > 0;
                long downloadEndTime = SystemClock.uptimeMillis();
                // For example, a start of 1000 ms and an end of 1350 ms give a downloadTime of
                // 350, which is kept only on TemplateModel instances.
                long downloadTime = downloadEndTime - downloadStartTime;
                if (res instanceof TemplateModel) {
                    ((TemplateModel) res).downloadTime = downloadTime;
                }
                // The monitor records both successes and failures, but it is skipped when the
                // download throws. The error code and message read here are the ones
                // DownloadTaskHelper copied back onto res.
                MonitorUtil.commitDownloadTemplate(res, downloadSucceed, res.downloadErrorCode, res.downloadErrorMessage, downloadTime);

                String info = String.format("Download %s version %d finish, success is %s, errorCode is %s, errorMsg is %s, size is %d , md5 is %s"
                        , res.name, res.version, downloadSucceed, res.downloadErrorCode, res.downloadErrorMessage, res.size, res.md5);
                if (downloadSucceed) {
                    ObleVelLogger.infoLog("AsyncDownload", info);
                    result.addSuccessResult(res);
                } else {
                    ObleVelLogger.logErrorMessage("AsyncDownload", info);
                    result.addFailResult(res);
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                result.addFailResult(res);
            }
        }
    }
}
