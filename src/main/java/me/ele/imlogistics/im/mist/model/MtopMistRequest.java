/*
 * Request body for the card-template query that IMService.mistLoad wraps in a PTXTopRequestWrapper
 * and sends. It holds the API name, version and two flags, plus string business parameters that
 * start as empty strings and are filled in by the caller.
 */
package me.ele.imlogistics.im.mist.model;

import upload.UploadSource;

public class MtopMistRequest implements UploadSource {
    public String API_NAME = "mtop.alsc.impaas.queryCardTemplateForEb";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = false;

    //业务参数
    public String sourceApp = "";//身份
    public String startTime = "";//起始时间
    public String domain = "";//来源域
    public String sysType = "";//操作系统类型
    public String appName = "";//APP名称
    public String appVersion = "";//app版本号
    public String userTypeCode = "";//用户类型
    public String imSdkVersion = "";//sdk版本
    public String industryType = "";//行业类型
    public String deviceId = "";//设备id
    public String templateId = "";//模板id
    public String templateVersion = "";//模板版本
    public String userId = "";//用户id
    public String msgId = "";//消息id
}
