package jalvavel;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps emoji and other pictographs out of an order remark: the courier's device and the
 * platforms' receipts cannot show them.
 */
public class RemarkInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = null;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            int type = Character.getType(c);
            boolean pictograph = type == Character.SURROGATE || type == Character.OTHER_SYMBOL;
            if (pictograph) {
                if (kept == null) {
                    kept = new StringBuilder(source.subSequence(start, i));
                }
            } else if (kept != null) {
                kept.append(c);
            }
        }
        return kept == null ? null : kept;
    }
}
