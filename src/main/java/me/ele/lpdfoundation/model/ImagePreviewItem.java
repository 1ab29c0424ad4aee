/*
 * Parcelable holder for three text labels (left, middle, right) that can be passed between Android
 * components. Writing and reading both use the order left, middle, right, so the Parcel
 * constructor and writeToParcel must change together.
 */
package me.ele.lpdfoundation.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ImagePreviewItem implements Parcelable {
    private String leftText;
    private String rightText;
    private String middleText;

    /**
     * Android uses this to rebuild instances from a Parcel, delegating to the Parcel constructor,
     * and to allocate typed arrays.
     */
    public static final Creator<ImagePreviewItem> CREATOR = new Creator<ImagePreviewItem>() {
        @Override
        public ImagePreviewItem createFromParcel(Parcel source) {
            return new ImagePreviewItem(source);
        }

        @Override
        public ImagePreviewItem[] newArray(int size) {
            return new ImagePreviewItem[size];
        }
    };

    public ImagePreviewItem() {
    }

    public ImagePreviewItem(Parcel in) {
        // same order as writeToParcel
        this.leftText = in.readString();
        this.middleText = in.readString();
        this.rightText = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries only strings and no file descriptors.
        return 0;
    }

    public String getLeftText() {
        return leftText;
    }

    public String getMiddleText() {
        return middleText;
    }

    public String getRightText() {
        return rightText;
    }

    public void setLeftText(String leftText) {
        this.leftText = leftText;
    }

    public void setMiddleText(String middleText) {
        this.middleText = middleText;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is not the field declaration order. Reordering these writes without matching
        // the Parcel constructor would swap labels on the receiving side.
        dest.writeString(this.leftText);
        dest.writeString(this.middleText);
        dest.writeString(this.rightText);
    }
}
