package immodel;

/**
 * IM 服务各类请求参数的基类
 */
public abstract class BaseConfig {
}
