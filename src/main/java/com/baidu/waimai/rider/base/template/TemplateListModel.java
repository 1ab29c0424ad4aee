package com.baidu.waimai.rider.base.template;

import java.util.List;

/**
 * One page of the template list: the titles the list screen shows, one per row.
 */
public class TemplateListModel {

    private List<String> list;

    public List<String> getList() {
        return list;
    }
}
