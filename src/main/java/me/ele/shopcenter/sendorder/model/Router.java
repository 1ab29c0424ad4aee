/*
 * Holds a page target (path, title, title background color and a full-URL flag) that Android
 * components can pass to each other as a Parcelable. getPath resolves the stored path: paths
 * starting with "native" come back untouched, relative paths get AppConfig's base URL in front,
 * and web paths get the last known longitude and latitude appended through appendLocation and
 * getLocation. writeToParcel and the Parcel constructor must handle the four fields in the same
 * order, and CREATOR connects that constructor to the platform's unparceling.
 */
package me.ele.shopcenter.sendorder.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.env.AppConfig;

import me.ele.common.BaseValueProvider;

public class Router implements Parcelable {
    /**
     * Each method first asks InstrumentAPI whether this flag supports the method's key. When it
     * does, the call goes to the ISurgeon dispatcher with the arguments, plus the receiver for
     * instance methods, and that result replaces the body that follows.
     */
    private static transient ISurgeon $surgeonFlag;
    private String path;
    private String title;
    private String titleBgColor;
    private boolean fullUrl;

    public Router() {
    }

    /**
     * Leaves path unchanged when it already carries "&latitude=", so a path that has already been
     * resolved is not extended a second time.
     */
    private static String appendLocation(String path) {

        if (InstrumentAPI.support($surgeonFlag,"9")) {
            return (String)$surgeonFlag.surgeon$dispatch("9",new Object[]{path});
        }

        String location = getLocation();
        if (location != null) {
            if (!path.contains("&latitude=")) {
                // If a query string is already present, the pair is joined with "&"; otherwise "?"
                // starts a new query. For example "/x" becomes "/x?longitude=…&latitude=…" and
                // "/x?a=1" becomes "/x?a=1&longitude=…".
                if (path.contains("?")) {
                    path += "&" + location;
                } else {
                    path += "?" + location;
                }
            }
        }
        return path;
    }

    /**
     * Reads BaseValueProvider's last stored coordinates. Latitude always follows an "&" in the
     * result, which is the marker appendLocation tests for.
     */
    private static String getLocation() {

        if (InstrumentAPI.support($surgeonFlag, "10")) {
            return (String)$surgeonFlag.surgeon$dispatch("10", new Object[0]);
        }

        return "longitude=" + BaseValueProvider.getLastLongitude() + "&latitude=" + BaseValueProvider.getLastLatitude();
    }

    public static final Creator<Router> CREATOR = new Creator<Router>() {
        // The anonymous creator has its own dispatch flag, separate from the outer class's flag.
        private static transient ISurgeon $surgeonFlag;

        @Override
        public Router createFromParcel(Parcel in) {

            if (InstrumentAPI.support($surgeonFlag,"1")) {
                return (Router)$surgeonFlag.surgeon$dispatch("1",new Object[]{this, in});
            }

            return new Router(in);
        }

        @Override
        public Router[] newArray(int size) {

            if (InstrumentAPI.support($surgeonFlag,"2")) {
                return (Router[])$surgeonFlag.surgeon$dispatch("2",new Object[]{this, size});
            }


            return new Router[size];
        }
    };

    /**
     * path must be non-null here, because startsWith is called on it directly.
     */
    public String getPath() {
        if (InstrumentAPI.support($surgeonFlag,"3")) {
            return (String)$surgeonFlag.surgeon$dispatch("3",new Object[]{this});
        }
        if (path.startsWith("native")) {
            return this.path;
        }
        if (fullUrl) {
            return appendLocation(this.path);
        } else {

            return appendLocation(AppConfig.getInstance().getBaseUrl() + this.path);
        }
    }

    @Override
    public int describeContents() {
        if (InstrumentAPI.support($surgeonFlag,"7")) {
            return (Integer)$surgeonFlag.surgeon$dispatch("7",new Object[]{this});
        }
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (InstrumentAPI.support($surgeonFlag,"8")) {
            $surgeonFlag.surgeon$dispatch("8",new Object[]{this, dest,flags});
        } else {
            dest.writeString(this.path);
            dest.writeString(this.title);
            dest.writeString(this.titleBgColor);
            dest.writeByte(this.fullUrl ? (byte) 1 : (byte) 0);
        }
    }

    /**
     * Leaves titleBgColor null and fullUrl false, so getPath prefixes the base URL unless
     * setFullUrl(true) is called.
     */
    public Router(String path, String title) {
        this.path = path;
        this.title = title;
    }

    protected Router(Parcel in) {
        this.path = in.readString();
        this.title = in.readString();
        this.titleBgColor = in.readString();
        // Any nonzero byte reads back as true.
        this.fullUrl = in.readByte() != 0;
    }

    public String getTitle() {
        if (InstrumentAPI.support($surgeonFlag,"4")) {
            return (String)$surgeonFlag.surgeon$dispatch("4",new Object[]{this});
        }
        return title;
    }

    public String getTitleBgColor() {
        if (InstrumentAPI.support($surgeonFlag,"6")) {
            return (String)$surgeonFlag.surgeon$dispatch("6",new Object[]{this});
        }
        return titleBgColor;
    }

    public boolean isFullUrl() {
        if (InstrumentAPI.support($surgeonFlag,"1")) {
            return (Boolean)$surgeonFlag.surgeon$dispatch("1",new Object[]{this});
        }
        return fullUrl;
    }

    /**
     * When the call is dispatched, the field is not assigned here.
     */
    public void setFullUrl(boolean fullUrl) {
        if (InstrumentAPI.support($surgeonFlag,"2")) {
            $surgeonFlag.surgeon$dispatch("2",new Object[]{this, fullUrl});
        }else {
            this.fullUrl = fullUrl;
        }
    }

    public void setTitle(String title) {
        if (InstrumentAPI.support($surgeonFlag,"5")) {
            $surgeonFlag.surgeon$dispatch("5",new Object[]{this, title});
        }else {
            this.title = title;
        }
    }
}
