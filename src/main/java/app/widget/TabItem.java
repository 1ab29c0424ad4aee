/*
 * Read-only holder for one tab's page view, title and count, which TabPagerAdapter reads by
 * position; this class only reads its fields, and each getter can be taken over by the
 * $surgeonFlag handler.
 */
package app.widget;

import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class TabItem {

    private static transient ISurgeon $surgeonFlag;

    private View view;

    private String text;

    /**
     * TabPagerAdapter.getItemCountAt returns this value for the tab at a given position.
     */
    private int count;

    public int getCount() {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            return ((Integer) $surgeonFlag.surgeon$dispatch("5", new Object[]{this})).intValue();
        }
        return count;
    }

    public View getView() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (View) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
        }
        return view;
    }

    public String getTitle() {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (String) $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
        }
        return text;
    }
}
