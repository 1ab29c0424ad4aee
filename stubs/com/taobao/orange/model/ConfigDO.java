// Stand-in for the Orange config SDK's namespace record (com.taobao.orange.model.ConfigDO).
package com.taobao.orange.model;

public class ConfigDO {
    public String name;
    public String version;

    public String getCurVersion() {
        return version;
    }
}
