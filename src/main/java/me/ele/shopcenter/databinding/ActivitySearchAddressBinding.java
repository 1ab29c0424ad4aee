package me.ele.shopcenter.databinding;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.amap.api.maps.MapView;

import me.ele.shopcenter.R;

/**
 * Views of activity_search_address: the map with its container, the results with their header,
 * the mask over the map while searching, the spinner and the empty page.
 */
public class ActivitySearchAddressBinding {
    public final View root;
    public final View mapContainer;
    public final MapView mapView;
    public final View listHeader;
    public final RecyclerView recyclerView;
    public final View searchMask;
    public final View progressBar;
    public final View emptyView;

    private ActivitySearchAddressBinding(View root) {
        this.root = root;
        this.mapContainer = root.findViewById(R.id.map_container);
        this.mapView = (MapView) root.findViewById(R.id.map_view);
        this.listHeader = root.findViewById(R.id.list_header);
        this.recyclerView = (RecyclerView) root.findViewById(R.id.recycler_view);
        this.searchMask = root.findViewById(R.id.search_mask);
        this.progressBar = root.findViewById(R.id.progress_bar);
        this.emptyView = root.findViewById(R.id.empty_view);
    }

    public static ActivitySearchAddressBinding bind(View root) {
        return new ActivitySearchAddressBinding(root);
    }
}
