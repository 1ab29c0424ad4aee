/*
 * A named loading step that fills a PipelineState and reports the result through a ResCallback.
 */
package app.oblevel.download;

public interface ResLoader {

    String getName();

    /**
     * 加载资源
     */
    void load(PipelineState pipelineState, ResCallback callback);
}
