package me.ele.im.base.message;

import java.io.Serializable;

/**
 * 查询消息的位置：以这条消息（时间与 ID）为游标
 */
public interface EIMMessageQueryArgs extends Serializable {
    long getCreateTime();

    String getId();
}
