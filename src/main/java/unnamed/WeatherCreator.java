/*
 * Parcelable creator that rebuilds WeatherListFragment.Weather objects from a Parcel and makes
 * typed arrays of them for unparcelling.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import au.com.torrevo.mx.fragment.WeatherListFragment;

public final class WeatherCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new WeatherListFragment.Weather(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new WeatherListFragment.Weather[size];
    }
}
