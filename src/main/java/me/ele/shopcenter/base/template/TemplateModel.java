/*
 * Holds a template's realname and token, which can be filled only by unmarshalling from a Parcel
 * because the class has no setters. writeToParcel and CREATOR.createFromParcel must keep the same
 * field order, realname then token, or the values come back swapped.
 */
package me.ele.shopcenter.base.template;

import android.os.Parcel;
import android.os.Parcelable;

public class TemplateModel implements Parcelable {

    private String realname; // 模版名字
    private String token;

    public String getRealname() {
        return realname;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "TemplateModel [realname=" + realname + ", token=" + token + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the reads in createFromParcel: realname first, then token.
        dest.writeString(this.getRealname());
        dest.writeString(this.getToken());
    }

    public static final Parcelable.Creator<TemplateModel> CREATOR = new Creator<TemplateModel>() {

        @Override
        public TemplateModel createFromParcel(Parcel source) {
            TemplateModel model = new TemplateModel();
            model.realname = source.readString();
            model.token = source.readString();
            return model;
        }

        @Override
        public TemplateModel[] newArray(int size) {
            return null;
        }
    };
}
