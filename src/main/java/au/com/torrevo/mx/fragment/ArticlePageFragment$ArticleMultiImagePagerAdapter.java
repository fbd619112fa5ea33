package au.com.torrevo.mx.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * This is a very basic adapter, all the work is done by the ArticleImagePageFragment, we just
 * provide the list of image urls
 */
public class ArticlePageFragment$ArticleMultiImagePagerAdapter extends FragmentStatePagerAdapter {

    final ArticlePageFragment fragment;
    private final List<String> imageUrls;

    public ArticlePageFragment$ArticleMultiImagePagerAdapter(ArticlePageFragment fragment,
                                                             FragmentManager fm,
                                                             List urls) {
        super(fm);
        this.fragment = fragment;
        this.imageUrls = urls;
    }

    @Override
    public int getCount() {
        // A null url list gives an empty pager.
        return (imageUrls == null ? 0 : imageUrls.size());
    }

    @Override
    public int getItemPosition(Object item) {
        // POSITION_NONE makes the pager rebuild every page on each data change.
        return FragmentStatePagerAdapter.POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {

        // Each position gets a new page fragment holding its url, with an empty second argument.
        ArticleImagePageFragment fragment =
                ArticleImagePageFragment.newInstance(imageUrls.get(position), "");
        return fragment;
    }
}
