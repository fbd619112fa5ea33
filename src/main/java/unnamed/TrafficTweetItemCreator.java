/*
 * Parcelable creator that rebuilds TwitterTimelineItem objects from a Parcel and makes typed
 * arrays of them for unparcelling.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import au.com.torrevo.mx.fragment.TrafficTweetsFragment;

public final class TrafficTweetItemCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new TrafficTweetsFragment.TwitterTimelineItem(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new TrafficTweetsFragment.TwitterTimelineItem[size];
    }
}
