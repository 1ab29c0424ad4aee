/*
 * Chooses the handle for a request: a downloadStrategy of 1 gives a new DefaultTaskHandler, and
 * every other value gives a new AlternateTaskHandler.
 */
package app.download3;

import com.taobao.downloader.request.Param;

import api.HandlerFactory;
import fallback.AlternateTaskHandler;
import handle.TaskHandle;
import primary.DefaultTaskHandler;

public class TaskHandlerFactory implements HandlerFactory {
    @Override // api.HandlerFactory
    public TaskHandle create(Param param) {
        if (1 == param.downloadStrategy) {
            return new DefaultTaskHandler();
        }
        return new AlternateTaskHandler();
    }
}
