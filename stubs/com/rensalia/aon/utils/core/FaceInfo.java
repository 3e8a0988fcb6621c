// Stand-in for the AON (face) service's event data: a bundle of extra values.
package com.rensalia.aon.utils.core;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class FaceInfo implements Parcelable {
    private final Bundle mExtraData;

    public FaceInfo(Bundle extraData) {
        mExtraData = extraData;
    }

    public Bundle getExtraData() {
        return mExtraData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(mExtraData);
    }

    public static final Creator<FaceInfo> CREATOR = new Creator<FaceInfo>() {
        @Override
        public FaceInfo createFromParcel(Parcel in) {
            return new FaceInfo(in.readBundle(FaceInfo.class.getClassLoader()));
        }

        @Override
        public FaceInfo[] newArray(int size) {
            return new FaceInfo[size];
        }
    };
}
