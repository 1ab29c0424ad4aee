/*
 * Parcelable holder of a realname and token pair that exposes only getters. The fields get values
 * only when CREATOR rebuilds an instance from a Parcel, which reads them back in the order
 * writeToParcel wrote them.
 */
package com.baidu.waimai.rider.base.template;

import android.os.Parcel;
import android.os.Parcelable;

public class TemplateModel implements Parcelable {

    private String realname;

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
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here, realname then token, must match the reads in createFromParcel, because
        // Parcel strings are read back by position.
        dest.writeString(getRealname());
        dest.writeString(getToken());
    }

    public static final Parcelable.Creator<TemplateModel> CREATOR = new Creator<TemplateModel>() {

        @Override
        public TemplateModel[] newArray(int size) {
            return new TemplateModel[size];
        }

        @Override
        public TemplateModel createFromParcel(Parcel source) {
            // The private fields are set directly here because the class has no setters.
            TemplateModel templateModel = new TemplateModel();
            templateModel.realname = source.readString();
            templateModel.token = source.readString();
            return templateModel;
        }
    };

}
