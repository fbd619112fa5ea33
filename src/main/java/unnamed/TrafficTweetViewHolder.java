/*
 * Holds the three text views of one tweet row so that a recycled row skips the findViewById calls.
 */
package unnamed;

import android.widget.TextView;

final class TrafficTweetViewHolder {

    final TrafficTweetsAdapter adapter;
    TextView nameView;
    TextView timeView;
    TextView bodyView;

    TrafficTweetViewHolder(TrafficTweetsAdapter tweetsAdapter) {
        adapter = tweetsAdapter;
    }

}
