/*
 * Supplies the marker info window for a Weex map. createInfoWindow inflates a common layout, and
 * bindInfoWindow then fills that layout's title and content views from the marker's info-window
 * data. Binding must come after creation, since it looks these views up inside the inflated
 * layout. getDefaultIcon names the icon used for markers by default.
 */
package app.bridge;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.socks.library.KLog;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import javax.inject.Singleton;

import me.ele.hb.weex.map.model.WeexMarkerInfo;
import me.ele.omniknight.annotation.Implementation;

import infowindow.InfoWindowContract;

@Singleton
@Implementation
public class WeexMapInfoWindowImpl implements InfoWindowContract {
    @Override
    public View createInfoWindow(Context context, WeexMarkerInfo weexMarkerInfo) {
        // The null check only changes what is logged; the same layout is inflated either way,
        // because data is bound in a separate step.
        if (weexMarkerInfo != null) {
            KLog.i("IWeexMapApiImpl", "generateInfoWindowView infoWindowData:" + weexMarkerInfo.getInfoWindowData());
        } else {
            KLog.i("IWeexMapApiImpl", "generateInfoWindowView weexMarkerInfo:" + weexMarkerInfo);
        }
        return View.inflate(context, LayoutIds.or_layout_map_infowindow_comm, null);
    }

    @Override
    public void bindInfoWindow(View view, WeexMarkerInfo.InfoWindowData infoWindowData) {
        if (view == null) {
            return;
        }
        TextView tvTitle = (TextView) view.findViewById(ViewIds.tv_title);
        TextView tvContent = (TextView) view.findViewById(ViewIds.tv_content);

        // Title and subtitle are parsed as HTML, so markup in them is shown as styled text. An
        // empty title is set to blank text, which replaces any text from an earlier bind of the
        // same view. An empty subtitle hides its view with GONE so it takes no space.
        if (!TextUtils.isEmpty(infoWindowData.getTitle())) {
            tvTitle.setText(Html.fromHtml(infoWindowData.getTitle()));
        } else {
            tvTitle.setText("");
        }
        if (!TextUtils.isEmpty(infoWindowData.getSubtitle())) {
            tvContent.setText(Html.fromHtml(infoWindowData.getSubtitle()));
            tvContent.setVisibility(View.VISIBLE);
        } else {
            tvContent.setVisibility(View.GONE);
        }
    }

    @Override
    public String getDefaultIcon() {
        return "marker_circle_64";
    }
}
