package me.ele.privacycheck;

public class PrivacySettings {
    /**
     * 是否拦截隐私敏感事件记录
     *
     * @return true=需要拦截, false=正常
     */
    public boolean shouldInterceptEvent(PrivacyEvent event) {
        // The default never intercepts. A replacement is installed through
        // PrivacyManager.setSettings.
        return false;
    }

    /**
     * 是否拦截读取剪切板的操作
     *
     * @return true=需要拦截, false=正常
     */
    public boolean shouldInterceptClipboard() {
        return false;
    }
}
