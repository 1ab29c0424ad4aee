/*
 * Maps the negative error codes of resource loading to readable Chinese messages, with the codes
 * grouped by source in hundreds.
 */
package app.oblevel.download;

/**
 * 资源错误码对照表
 */
public class DownloadErrorMessages {
    
    /**
     * 错误码与错误信息的映射
     * 
     * @param errorCode 错误码
     * @return 错误的说明
     */
    public static String getErrorMessage(int errorCode) {
        // Case order carries no meaning, so -200 matches even though it sits after -800. Codes -5
        // to -2 are generic and belong to no group, and -1, zero, positive numbers and any
        // unlisted code fall to default.
        switch (errorCode) {
            // 开发资源
            case -100:
                return "开发资源文件内容为空";
            case -101:
                return "开发资源解压失败";
            case -102:
                return "开发资源完整性检查失败";
                
            // 预置资源
            case -300:
                return "预置资源未找到";
            case -301:
                return "预置资源MD5校验失败";
            case -302:
                return "预置资源解压失败";
                
            // 磁盘资源
            case -400:
                return "磁盘资源未找到";
            case -401:
                return "磁盘资源MD5校验失败";
            case -402:
                return "磁盘资源解压失败";
                
            // 下载资源
            case -500:
                return "资源下载失败";
            case -501:
                return "下载资源MD5校验失败";
            case -502:
                return "资源不需要下载";
                
            // 包内子资源
            case -600:
                return "包内子资源未找到";
                
            // Mist模板解析
            case -700:
                return "Mist模板解析失败";
                
            // MP信息
            case -800:
                return "获取MP信息失败";
                
            // 内存缓存
            case -200:
                return "内存缓存中未找到资源";
                
            case -5:
                return "上下文为空";
            case -4:
                return "IO异常";
            case -3:
                return "文件未找到";
            case -2:
                return "参数无效";
                
            // Never returns null, so callers can concatenate the result without a check; for
            // example, 42 yields the unknown-error text.
            default:
                return "未知错误";
        }
    }
    
}
