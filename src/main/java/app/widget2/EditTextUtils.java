/*
 * Null-safe EditText helpers: isBlank treats null, empty or whitespace-only text as blank, and
 * getTrimmedText returns "" in those cases.
 */
package app.widget2;

import android.text.TextUtils;
import android.widget.EditText;

/**
 * EditText辅助工具类
 */
public class EditTextUtils {

    public static boolean isBlank(EditText view) {
        return (null == view || null == view.getText() || view.getText().length() <= 0 || TextUtils.isEmpty(view.getText().toString().trim()));
    }

    public static String getTrimmedText(EditText view) {
        return isBlank(view) ? "" : view.getText().toString().trim();
    }

}
