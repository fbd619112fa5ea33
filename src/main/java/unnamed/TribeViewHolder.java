package unnamed;

import android.view.View;
import android.widget.TextView;

final class TribeViewHolder {

    final TribesAdapter adapter;
    View colorView;
    TextView nameView;

    private TribeViewHolder(TribesAdapter tribesadapter) {
        adapter = tribesadapter;
    }

    /**
     * Only this overload is reachable from outside, and the byte is ignored.
     */
    TribeViewHolder(TribesAdapter tribesadapter, byte byte0) {
        this(tribesadapter);
    }

}
