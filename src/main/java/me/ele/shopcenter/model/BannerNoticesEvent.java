/*
 * Carries the result of a banner notice load. The List constructor stores the notices, while the
 * String constructor passes a message to BaseEvent and leaves notices null.
 */
package me.ele.shopcenter.model;

import java.util.List;

import me.ele.shopcenter.event.BaseEvent;

public class BannerNoticesEvent extends BaseEvent<String> {

    private List<BannerNotice> notices;

    public BannerNoticesEvent(List<BannerNotice> notices) {
        this.notices = notices;
    }

    public BannerNoticesEvent(String message) {
        super(message);
    }

    public List<BannerNotice> getNotices() {
        return notices;
    }
}
