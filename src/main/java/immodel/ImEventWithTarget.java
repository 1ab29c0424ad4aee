package immodel;

/**
 * 发给 IM 服务、带处理目标的事件
 */
public abstract class ImEventWithTarget extends BaseConfig {
}
