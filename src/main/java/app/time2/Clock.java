package app.time2;

/**
 * 定义一个获取时间的类的接口
 */
public interface Clock {

    /**
     * 当前时间，单位是毫秒
     *
     * @return 当前时间
     */
    long now();
}
