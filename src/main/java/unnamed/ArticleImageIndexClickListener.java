package unnamed;

import android.view.View;

import au.com.ralterio.mx.R;
import au.com.torrevo.mx.data.MxORM.MxItem;
import au.com.torrevo.mx.fragment.ArticlePageFragment;

public final class ArticleImageIndexClickListener implements View.OnClickListener {
    public ArticleImageIndexClickListener(ArticlePageFragment fragment, MxItem item) {
        this.articleFragment = fragment;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        // The clicked view must carry an Integer tag under R.id.image_view_index_tag; a missing tag unboxes
        // null and throws.
        int startIndex = (Integer) v.getTag(R.id.image_view_index_tag);
        ArticlePageFragment.showGalleryViewer(this.articleFragment, this.item, startIndex);
    }

    final ArticlePageFragment articleFragment;

    final MxItem item;

}
