package app.page.state;

import app.callback2.BaseCallback;
import me.ele.android.oblevel.PageHost;

/**
 * 页面状态控制器接口
 * 负责页面状态获取与状态回调注册
 */
public interface PageController extends BaseCallback {

    /**
     * 绑定 PageHost 宿主
     */
    void bindPage(PageHost pageHost);

    /**
     * 获取页面状态
     */
    PageState getState();

    /**
     * 添加状态回调
     */
    void setCallback(StateCallback callback);

    /**
     * 移除状态回调
     */
    void removeCallback(StateCallback callback);

}
