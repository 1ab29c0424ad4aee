package translate;

import androidx.annotation.NonNull;

import app.adapter.StringConverter;
import app.adapter.AdapterRegistry;

/**
 * 文本翻译助手
 * <p>通过已注册的 StringConverter 转换文本。</p>
 * <p>转换失败时返回原文，确保不影响正常流程。</p>
 */
public class TranslationHelper {
    /**
     * 翻译文本
     * @param text 原始文本
     * @return 转换后的文本（如果转换器存在且成功），否则返回原文
     */
    @NonNull
    public static String translate(@NonNull String text) {
        // 从适配器注册中心获取字符串转换器
        StringConverter stringConverter = AdapterRegistry.getInstance().getService(StringConverter.class);
        // The converter is looked up on every call, so a converter registered later takes effect
        // at once.
        if (stringConverter == null) {
            // 没有配置转换器，直接返回原文
            return text;
        }
        // 尝试转换，失败时返回原文
        String convert = null;
        try {
            convert = stringConverter.convert(text);
        } catch (Throwable e) {
            // Ignore any failure and fall back to the original text
        }
        // A null result counts as failure and yields the original text. An empty string from the
        // converter is returned as is.
        return convert == null ? text : convert;
    }
}
