package network.check;

/**
 * Listeners are called once per stored result, on the thread that called addResult.
 */
public interface NetworkCheckListener {
    
    /**
     * 网络检测结束后的回调
     * {@link NetworkChecker#addResult(NetworkCheckResult)}
     *
     * @param result 网络检测结果
     */
    void onCheckFinished(NetworkCheckResult result);
    
}
