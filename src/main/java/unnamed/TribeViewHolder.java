/*
 * Keeps a tribe row's colour strip and name views for reuse when the row is recycled.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

final class TribeViewHolder {

    final TribesAdapter adapter;
    View colorView;
    TextView nameView;

    TribeViewHolder(TribesAdapter tribesAdapter) {
        adapter = tribesAdapter;
    }

}
