/*
 * Contract for supplying extra request headers. HeaderInterceptor calls it on a worker thread for
 * each request it intercepts.
 */
package network.header;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import java.util.Map;

import me.ele.android.network.entity.Request;

public interface RequestHeaderProvider {

    /**
     * 这里运行在子线程，注意构造过于复杂时避免性能瓶颈
     */
    @WorkerThread
    Map<String, String> buildHeaders(@NonNull Request request);

}
