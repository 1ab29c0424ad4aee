/*
 * Carries the result of an address load. The List constructor stores the addresses, while the
 * String constructor passes a message to BaseEvent and leaves addresses null.
 */
package me.ele.shopcenter.model;

import java.util.List;

import me.ele.shopcenter.event.BaseEvent;

public class FeoAddressEvent extends BaseEvent<String> {

    private List<FeoAddress> addresses;

    public FeoAddressEvent(String message) {
        super(message);
    }

    public FeoAddressEvent(List<FeoAddress> feoAddresses) {
        addresses = feoAddresses;
    }

    public List<FeoAddress> getAddresses() {
        return addresses;
    }

}
