/*
 * Receives a load's final result, success or failure, as a PipelineState.
 */
package app.oblevel.download;

public interface ResCallback {
    void onSuccess(PipelineState pipelineState);

    void onFailure(PipelineState pipelineState);
}
