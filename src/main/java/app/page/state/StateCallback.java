package app.page.state;

/**
 * 页面状态回调：由 PageController 登记与移除
 */
public interface StateCallback {
}
