/*
 * Plain mutable holder for a page's type, cache key, texts, URL and loaded flag.
 */
package app.page.state;

/**
 * 页面状态数据模型
 */
public class PageState {
    public String type;
    public String cacheKey;
    public String title;
    public String message;
    public String url;
    public boolean loaded;
}
