/*
 * Builds a time-label row that has no raw message and belongs to the system member. Two such rows
 * count as equal when their label strings match.
 */
package me.ele.im.uikit.message.model;

import android.view.ViewGroup;

import me.ele.im.uikit.MemberInfo;
import me.ele.im.uikit.message.BaseMessageViewHolder;
import me.ele.im.uikit.message.TimeLabelViewHolder;

public class TimeMessage extends Message {

    private final String timeLabel;

    public TimeMessage(String timeLabel) {
        super(MemberInfo.SYSTEM_INFO, null, 3);
        this.timeLabel = timeLabel;
    }

    @Override
    public boolean equals(Object obj) {
        // Matching on the label text lets two separately built rows, both labelled "10:30",
        // compare equal. Other object kinds fall back to the base equality.
        if (obj instanceof TimeMessage) {
            return ((TimeMessage) obj).getTimeLabel().equals(timeLabel);
        }
        return super.equals(obj);
    }

    @Override
    public BaseMessageViewHolder createViewHolder(ViewGroup parent) {
        return TimeLabelViewHolder.create(parent);
    }

    public String getTimeLabel() {
        return timeLabel;
    }
}
