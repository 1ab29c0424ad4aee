package me.ele.lpdfoundation.ui.image.animation;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The shared-view transition between a screen and the preview it opens: the opener hands the
 * places of its views over in the intent extra "easy_transition_options".
 */
public class EasyTransitionOptions {

    /**
     * Where a shared view stood on the opening screen (its view id, its left and top on the screen
     * and its size), so that the preview grows out of it and shrinks back into it.
     */
    public static class ViewAttrs implements Parcelable {
        public int id;
        public float startX;
        public float startY;
        public int width;
        public int height;

        public static final Creator<ViewAttrs> CREATOR = new Creator<ViewAttrs>() {
            @Override
            public ViewAttrs createFromParcel(Parcel source) {
                return new ViewAttrs(source);
            }

            @Override
            public ViewAttrs[] newArray(int size) {
                return new ViewAttrs[size];
            }
        };

        protected ViewAttrs(Parcel in) {
            id = in.readInt();
            startX = in.readFloat();
            startY = in.readFloat();
            width = in.readInt();
            height = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeFloat(startX);
            dest.writeFloat(startY);
            dest.writeInt(width);
            dest.writeInt(height);
        }
    }
}
