package me.ele.android.oblevel.protocol.impl.transformerV1;

/**
 * A template as the page protocol describes it (the page's "template" map, a loading card's
 * "mist"); MistTemplateDeserializer fills it.
 */
public class MistTemplatePO {

    public String type;

    public String name;

    public int version;

    public String url;

    public String md5;

    public String downloadStrategy;

    public String downgradeStrategy;
}
