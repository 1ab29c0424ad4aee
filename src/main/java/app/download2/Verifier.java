/*
 * Checks a downloaded file against a code before success is reported; ACCEPT_ALL passes every file
 * and is the builder's default.
 */
package app.download2;

import java.io.File;

public interface Verifier {

    /**
     * 默认的验证器，总是会返回 true
     */
    Verifier ACCEPT_ALL = new Verifier() {
        @Override
        public boolean verify(File file, String code) {
            return true;
        }
    };

    /**
     * 用于验证下载的 file
     *
     * @param file 文件
     * @param code 待验证的 code，默认为下载 url，也可以是自定义字符串
     * @return true 验证通过，false 验证不通过
     */
    boolean verify(File file, String code);
}
