// Stand-in for the Alibaba NUI speech SDK (com.alibaba.idst.nui): a speech recognition result.
package com.alibaba.idst.nui;

public class AsrResult {
    public String asrResult;
}
