package app.card;

import java.util.Map;

import me.ele.android.oblevel.PageHost;

/**
 * Registry for card types.
 */
public interface CardRegistry {

    /**
     * Search card by key
     *
     * @param mistKey Mist key
     * @return corresponding card class
     */
    Class<? extends CardComponent> findCardClass(PageHost host, String mistKey);



    /**
     * Register card type to the registry
     *
     * @param mistKey   key of given card class
     * @param cardClass card class
     */
    void register(String mistKey, Class<? extends CardComponent> cardClass);

    /**
     * Register multiple card classes together
     *
     * @param classes a key-value map, which key is mist key, value is card class
     */
    void registerAll(Map<String, Class<? extends CardComponent>> classes);
}
