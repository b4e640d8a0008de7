// Stand-in for the image picker library: one picked image.
package models;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageItem implements Parcelable {
    public String path;
    public String fileName;

    public ImageItem(String path, String fileName) {
        this.path = path;
        this.fileName = fileName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(fileName);
    }

    public static final Creator<ImageItem> CREATOR = new Creator<ImageItem>() {
        @Override
        public ImageItem createFromParcel(Parcel in) {
            return new ImageItem(in.readString(), in.readString());
        }

        @Override
        public ImageItem[] newArray(int size) {
            return new ImageItem[size];
        }
    };
}
