// Stand-in for the AIM IM SDK's pre-send hook result (com.alibaba.dingpaas.aim.AIMMsgHookPreSendMsgResult).
package com.alibaba.dingpaas.aim;

public final class AIMMsgHookPreSendMsgResult {
}
