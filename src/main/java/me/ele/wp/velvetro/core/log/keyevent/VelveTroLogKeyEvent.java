package me.ele.wp.velvetro.core.log.keyevent;

/**
 * informaition of keyEvent
 * @description some information of important keyEvent
 */
public enum VelveTroLogKeyEvent {
    Default("Default"),
    // network
    Network("Network"),
    // update apfanswersconfig
    Config("Config"),
    // switch app between background and foreground
    FrontBack("FrontBack"),
    // locate
    Locate("Locate"),
    Login("Login"),
    // when memory is lower
    LowMemory("LowMemory"),
    // when Balency is higher
    HighBalency("HighBalency"),
    // when Battery is lower
    LowBattery("LowBattery"),
	//when an order is placed
    Order("order")
    ;

    private VelveTroLogKeyEvent(String value) {
        this.value = value;
    }
    /**
     * Wire string for each constant. It equals the constant name except for Order, whose value is
     * lowercase "order", so name() and value differ there.
     */
    public String value;
}
