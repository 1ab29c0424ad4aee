/*
 * Scores how much of a page is covered by content views, for a ShadowSource caller that first
 * passes root and anchor views to setViews and then calls calculate. calculate asks a
 * ShadowViewFinder for valid and invalid view bounds and turns each into pooled x and y Range
 * objects. It merges the invalid ranges and measures, on each axis, the valid length left outside
 * them. Each axis rate against the host page size is capped into a score part, and the summed
 * score is returned with the edit-focus flag and any tagged focus view. The range lists are
 * instance fields reused across calls, and they are emptied back into the pool before calculate
 * returns.
 */
package shadow;

import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import config.DebugFlags;
import page.PageHost;

public class ShadowCalculator implements ShadowSource {

    private final PageHost host;

    private final String pageName;

    /**
     * Because these lists are shared fields, each calculate call expects them empty on entry,
     * which the recycling at the end of calculate provides.
     */
    private final List<Range> validXRanges = new ArrayList<>();

    private final List<Range> validYRanges = new ArrayList<>();

    /**
     * Sorted spans of views classed as invalid; merged copies of these are subtracted from the
     * valid coverage.
     */
    private final List<Range> invalidXRanges = new ArrayList<>();

    private final List<Range> invalidYRanges = new ArrayList<>();

    private View rootView;
    private View anchorView;

    public ShadowCalculator(PageHost host) {
        this.host = host;
        // The alias name is used when aliasing is enabled or forced; otherwise the plain page name
        // labels the log output.
        if (!host.isAliasEnabled() && !host.isAliasForced()) {
            pageName = host.getPageName();
        } else {
            pageName = host.getAliasName();
        }
    }

    // Total length covered by the sorted ranges, minus the parts lying in the overlap ranges.
    private int coveredLength(List<Range> ranges, List<Range> overlap) {
        // Walks the ranges in start order, keeping the current merged run [min, max]; a range
        // starting at or past max closes that run and subtracts its overlap. Example: ranges
        // [0,10], [5,20], [30,40] with overlap [15,35] give run [0,20] minus 5 plus run [30,40]
        // minus 5, so 20.
        int length = 0;
        int max = 0;
        int min = 0;
        int segment = 0;
        for (int i = 0; i < ranges.size(); i++) {
            Range range = ranges.get(i);
            if (max <= range.start) {
                length += segment - overlapLength(min, max, overlap);
                min = range.start;
                max = range.end;
                segment = max - min;
                continue;
            }
            if (max < range.end) {
                segment = range.end - min;
                max = range.end;
            }
        }
        // Closes the final run, which the loop never reaches a later range to close.
        length += segment - overlapLength(min, max, overlap);
        return length;
    }

    /**
     * The overlap ranges must be sorted and disjoint, as mergeRanges returns them, so the scan can
     * skip ranges ending before min and stop at the first one starting after max. Example: overlap
     * [15,35] inside [0,20] adds 20 - 15 = 5.
     */
    private int overlapLength(int min, int max, List<Range> overlap) {
        int length = 0;
        if (overlap != null) {
            for (Range range : overlap) {
                if (range.end < min) {
                    continue;
                }
                if (max < range.start) {
                    break;
                }
                int min1 = Math.max(range.start, min);
                length += Math.min(range.end, max) - min1;
            }
        }
        return length;
    }

    private void collectRanges(List<ViewInfo> viewList, List<Range> xList, List<Range> yList) {
        if (viewList == null) {
            return;
        }
        for (ViewInfo info : viewList) {
            Range xRange = Range.obtain(info.left, info.right);
            Range yRange = Range.obtain(info.top, info.bottom);
            xList.add(xRange);
            yList.add(yRange);
        }
        // Sorting by start is what coveredLength and mergeRanges rely on to work in a single pass.
        Collections.sort(xList);
        Collections.sort(yList);
    }

    /**
     * Joins sorted ranges into disjoint runs, using the same run tracking as coveredLength; the
     * returned Range objects are new pool entries that the caller recycles separately. Example:
     * [2,5], [4,8], [10,12] yield [0,0], [2,8], [10,12], and the zero-length run adds nothing in
     * overlapLength.
     */
    private List<Range> mergeRanges(List<Range> rangeList) {
        List<Range> result = new ArrayList<>();
        int min = 0;
        int max = 0;
        for (int i = 0; i < rangeList.size(); i++) {
            Range range = rangeList.get(i);
            if (max <= range.start) {
                result.add(Range.obtain(min, max));
                min = range.start;
                max = range.end;
                continue;
            }
            if (max < range.end) {
                max = range.end;
            }
        }
        // The last run is dropped only when it is empty, as happens for an empty input list.
        if (min != max) {
            result.add(Range.obtain(min, max));
        }
        return result;
    }

    /**
     * Receives the capped score parts, not the raw rates, and writes one multi-line entry listing
     * each view's bounds; it is called only when debug flags are on.
     */
    private void logResult(List<ViewInfo> validViewList, List<ViewInfo> invalidViewList, float widthCoverRate, float heightCoverRate, boolean editTextFocus) {
        StringBuilder sb = new StringBuilder(pageName);
        sb.append("\nwidthCoverRate：");
        sb.append(widthCoverRate);
        sb.append(" heightCoverRate：");
        sb.append(heightCoverRate);
        sb.append("\neditFocus：" + editTextFocus);
        sb.append("\n");
        if (invalidViewList.size() > 0) {
            sb.append("invalidViewList：");
            for (int i = 0; i < invalidViewList.size(); i++) {
                sb.append(invalidViewList.get(i));
                sb.append("\n");
            }
        }
        if (validViewList.size() > 0) {
            sb.append("validViewList：");
            for (int i = 0; i < validViewList.size(); i++) {
                sb.append(validViewList.get(i));
                sb.append("\n");
            }
        }
        Log.i("ShadowCalculator", sb.toString());
    }

    /**
     * Returns each range to the shared pool and empties the list so the field can be refilled on
     * the next call.
     */
    private void recycleRanges(List<Range> rangeList) {
        if (rangeList != null) {
            for (Range range : rangeList) {
                range.recycle();
            }
            rangeList.clear();
        }
    }

    private void recycleInfos(List<ViewInfo> viewInfoList, List<Range> xRanges, List<Range> yRanges) {
        if (viewInfoList != null) {
            for (ViewInfo range : viewInfoList) {
                range.recycle();
            }
            viewInfoList.clear();
        }
        recycleRanges(xRanges);
        recycleRanges(yRanges);
    }

    @Override
    public ShadowResult calculate() {
        // A new finder for each call; its find method also resets the focus and drawable state
        // before walking.
        ShadowViewFinder finder = new ShadowViewFinder(rootView, anchorView);
        ArrayList<ViewInfo> validViewList = new ArrayList<>();
        ArrayList<ViewInfo> invalidViewList = new ArrayList<>();
        finder.find(validViewList, invalidViewList);
        View focusView = finder.getFocusView();
        collectRanges(validViewList, validXRanges, validYRanges);
        collectRanges(invalidViewList, invalidXRanges, invalidYRanges);
        // Merging first keeps overlapping invalid views from being subtracted twice.
        List<Range> fixedInvalidXRanges = mergeRanges(invalidXRanges);
        List<Range> fixedInvalidYRanges = mergeRanges(invalidYRanges);
        // Example: valid x runs covering 700 px, of which 100 px lie inside invalid runs, on a
        // 1000 px wide page give a width rate of 0.6.
        float widthCoverRate = coveredLength(validXRanges, fixedInvalidXRanges) / (float) host.getPageWidth();
        float heightCoverRate = coveredLength(validYRanges, fixedInvalidYRanges) / (float) host.getPageHeight();
        // Each axis contributes at most 0.4, and below its threshold it contributes half its rate.
        // Example: a width rate of 0.5 gives 0.25 and a height rate of 0.9 gives 0.4, for a score
        // of 0.65.
        float widthCoverValue = widthCoverRate > 0.6f ? 0.4f : widthCoverRate * 0.5f;
        float heightCoverValue = heightCoverRate > 0.8f ? 0.4f : heightCoverRate * 0.5f;
        if (DebugFlags.enabled) {
            logResult(validViewList, invalidViewList, widthCoverValue, heightCoverValue, finder.isEditFocused());
        }
        // Recycling comes after logging because the log reads the ViewInfo objects, and before
        // returning so that the shared range fields are empty for the next call.
        recycleInfos(validViewList, validXRanges, validYRanges);
        recycleInfos(invalidViewList, invalidXRanges, invalidYRanges);
        recycleRanges(fixedInvalidXRanges);
        recycleRanges(fixedInvalidYRanges);
        finder.reset();
        // A focus view still equal to the anchor means no tagged focus view was found, and that
        // case is reported as null.
        return new ShadowResult(ShadowCalculator.class, widthCoverValue + heightCoverValue, finder.isEditFocused(),
                focusView == anchorView ? null : focusView);
    }

    @Override
    public void setViews(View rootView, View anchorView) {
        this.rootView = rootView;
        this.anchorView = anchorView;
    }

    /**
     * An int span with a static pool of up to 100 reusable instances; obtain takes from the pool
     * and recycle gives back.
     */
    public static class Range implements Comparable<Range> {

        private static Queue<Range> pool = new LinkedList<>();

        int start;
        int end;

        public static Range obtain(int start, int end) {
            Range range = pool.poll();
            if (range == null) {
                range = new Range();
            }
            range.start = start;
            range.end = end;
            return range;
        }

        /**
         * Resets the span after pooling; a range recycled when the pool already holds 100 is not
         * kept.
         */
        public void recycle(){
            if (pool.size()<100){
                pool.add(this);
            }
            start = 0;
            end = 0;
        }

        @Override
        public int compareTo(@NonNull Range o) {
            if (start > o.start) {
                return 1;
            } else if (start == o.start) {
                return 0;
            }
            return -1;
        }
    }
}
