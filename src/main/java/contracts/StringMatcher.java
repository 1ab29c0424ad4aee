package contracts;

/**
 * 字符串匹配的抽象接口
 */
public interface StringMatcher {
    /**
     * 检查字符串是否匹配
     * @param text 要检查的字符串
     * @return 如果匹配返回true，否则返回false
     */
    boolean matches(String text);
}
