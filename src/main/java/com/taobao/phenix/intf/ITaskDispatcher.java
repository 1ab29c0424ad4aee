/*
 * Submits a load built from a PhenixCreator and returns a cancellable TaskId carrying the request
 * URL.
 */
package com.taobao.phenix.intf;

/**
 * 加载过程的调度器
 */
public interface ITaskDispatcher {
    abstract class TaskId {
        protected String url;
        public String Url() {return this.url;}
        public abstract boolean cancel();
    }

    TaskId submit(PhenixCreator creator);
    void cancel(TaskId taskId);
}
