/*
 * Contract for a page indicator: build its view, size it for the slide count, mark the selected
 * index and set both colours.
 */
package github.paolorotolo.appintro;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

public interface IndicatorController {

    void initialize(int slidesNumber);

    void selectPosition(int index);

    void setSelectedIndicatorColor(int color);

    void setUnselectedIndicatorColor(int color);

    View newInstance(@NonNull Context context);
}
