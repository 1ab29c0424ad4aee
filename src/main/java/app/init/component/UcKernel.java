package app.init.component;

/**
 * The web kernel and containers: InitUCKernel(Must/Async), InitZenlaRex(Must/Async),
 * InitWebContainer and InitWV.
 */
public interface UcKernel {

    void init();

    void initMust();

    void initAsync();

    void initWebContainer();

    void initWv();
}
