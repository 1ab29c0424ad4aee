/*
 * Declares one accessor that supplies a template object.
 */
package com.lorrezo.android.mist.flex.node;

import com.lorrezo.android.mist.flex.template.TemplateObject;

public interface TemplateProvider {
    /**
     * 获取模版信息
     * @return 模版信息
     */
    TemplateObject getTemplate();
}
