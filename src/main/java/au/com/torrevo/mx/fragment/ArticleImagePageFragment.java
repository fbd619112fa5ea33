/*
 * Shows one article image on its own page. newInstance stores the image address and caption in the
 * arguments, and onCreate reads them back. onViewCreated tags the image view from the inflated
 * layout with a medium-resolution image tag and hands it to the shared image loader. The other
 * lifecycle overrides only log the step around the framework call.
 */
package au.com.torrevo.mx.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import au.com.ralterio.mx.R;
import au.com.torrevo.mx.global.MxApplication;
import au.com.torrevo.mx.global.MxGlobal;
import au.com.torrevo.mx.util.Utils;
import au.com.torrevo.mx.util.Utils.ImageResolution;

import com.novoda.imageloader.core.model.ImageTag;

public class ArticleImagePageFragment extends Fragment {

    private String imageUrl;
    private String imageCaption;
    private ImageView imageView;

    /**
     * Factory method for creating a new instance of this fragment.
     */
    public static ArticleImagePageFragment newInstance(String imageUrl, String imageCaption) {
        ArticleImagePageFragment fragment = new ArticleImagePageFragment();
        Bundle args = new Bundle();
        args.putString("IMAGE_URL", imageUrl);
        // The key must match the one onCreate reads, or the caption comes back null.
        args.putString("IMAGE_CPATION", imageCaption);
        fragment.setArguments(args);
        return fragment;
    }

    // Required default empty public constructor
    public ArticleImagePageFragment() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        MxGlobal.debugLog("ArticleImagePageFragment: onActivityCreated()");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both values fall back to null when no arguments were set, as when the default
        // constructor is used directly.
        imageUrl = (getArguments() != null ? getArguments().getString("IMAGE_URL") : null);
        imageCaption = (getArguments() != null ? getArguments().getString("IMAGE_CPATION") : null);
        MxGlobal.debugLog("ArticleImagePageFragment: onCreate()");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        return inflater.inflate(R.layout.page_image, container, false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        MxGlobal.debugLog("ArticleImagePageFragment: onAttach()");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MxGlobal.debugLog("ArticleImagePageFragment: onDestroyView()");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        MxGlobal.debugLog("ArticleImagePageFragment: onDetach()");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MxGlobal.debugLog("ArticleImagePageFragment: onDestroy()");
    }

    @Override
    public void onPause() {
        MxGlobal.debugLog("ArticleImagePageFragment: onPause()");
        super.onPause();
    }

    @Override
    public void onResume() {

        MxGlobal.debugLog("ArticleImagePageFragment: onResume()");
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        MxGlobal.debugLog("ArticleImagePageFragment: onViewCreated()");

        // The view exists only once onCreateView has run, so loading starts here rather than in
        // onCreate.
        imageView = (ImageView) view.findViewById(R.id.imageView);

        ImageTag tag = Utils.getImageTagFactory(getActivity(), Utils.ImageResolution.MEDIUM).build(imageUrl, getActivity());
        // The loader takes the address from the view's tag, so the tag is set before load is
        // called.
        imageView.setTag(tag);
        MxApplication.getImageManager().getLoader().load(imageView);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Nothing extra is saved: imageUrl and imageCaption are read again from the arguments in
        // onCreate.
        super.onSaveInstanceState(outState);
    }

}
