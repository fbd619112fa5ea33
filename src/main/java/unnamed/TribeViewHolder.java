package unnamed;

import android.view.View;
import android.widget.TextView;

final class TribeViewHolder {

    final TribesAdapter adapter;
    View colorView;
    TextView nameView;

    private TribeViewHolder(TribesAdapter tribesAdapter) {
        adapter = tribesAdapter;
    }

    /**
     * Only this overload is reachable from outside, and the byte is ignored.
     */
    TribeViewHolder(TribesAdapter tribesAdapter, byte unused) {
        this(tribesAdapter);
    }

}
