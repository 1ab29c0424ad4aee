package contracts;

import app.download.DownloadCallback2;
import app.download.DownloadRequest2;
import app.download.DownloadResponse;

/**
 * 统一资源加载器接口
 */
public interface ResourceLoader {
    
    /**
     * 加载资源
     * @param request 下载请求
     * @return 下载响应
     */
    DownloadResponse load(DownloadRequest2 request);
    
    /**
     * 获取资源优先级
     * @param request 下载请求
     */
    int getPriority(DownloadRequest2 request, DownloadCallback2 resource);
}
