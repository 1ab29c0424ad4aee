package me.ele.im.base.material;

/**
 * 接入方提供的物料（工具栏、快捷短语、扩展面板）加载
 */
public interface EIMMaterialLoader {
    void load(String materialType, RequestMaterialBody body, EIMMaterialCallBack callBack);
}
