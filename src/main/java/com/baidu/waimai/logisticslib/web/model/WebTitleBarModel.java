package com.baidu.waimai.logisticslib.web.model;

import java.util.List;

/** The title bar a web page asks for: its action buttons. */
public class WebTitleBarModel {

    private List<WebTitleModel> actionList;

    public List<WebTitleModel> getActionList() {
        return actionList;
    }
}
