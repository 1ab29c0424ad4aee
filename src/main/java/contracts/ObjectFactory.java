/*
 * Interface that builds an untyped object from a download PipelineState.
 */
package contracts;

import app.oblevel.download.PipelineState;

/**
 * 抽象对象工厂接口
 */
public interface ObjectFactory {
    Object create(PipelineState state);
}
