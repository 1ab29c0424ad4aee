package app.init.component;

/**
 * The ANet network SDK: InitTBNetworkMust, InitTnet and InitTBNetwork(Async).
 */
public interface TbNetworkComponent {

    void init();

    void initNetwork();
}
