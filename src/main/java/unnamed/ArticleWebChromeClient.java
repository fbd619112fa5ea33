/*
 * Hosts full-screen video and browser prompts for an article page's web view. onShowCustomView and
 * onHideCustomView form a pair that share the fragment's custom view, its callback, the root frame
 * and the video web view. Showing swaps the video web view for the custom view and disables home,
 * comment and pager swiping, and hiding reverses each step. The video poster and loading view are
 * created lazily and reused, and location requests go through a confirmation dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;

import au.com.ralterio.mx.R;
import au.com.torrevo.mx.fragment.ArticlePageFragment;

public final class ArticleWebChromeClient extends WebChromeClient {
    public ArticleWebChromeClient(ArticlePageFragment fragment) {
        this.articleFragment = fragment;
    }

    @Override
    public final void onShowCustomView(View view, CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        articleFragment.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        ArticlePageFragment.getVideoWebView(this.articleFragment).setVisibility(View.GONE);
        if (ArticlePageFragment.getCustomView(this.articleFragment) != null) {
            callback.onCustomViewHidden();
            return;
        }

        // The new view goes into the root frame and its callback is stored, so onHideCustomView
        // can later remove the same view and notify the same callback.
        ArticlePageFragment.getRootFrame(this.articleFragment).addView(view);
        ArticlePageFragment.setCustomView(this.articleFragment, view);
        ArticlePageFragment.setCustomViewCallback(this.articleFragment, callback);
        ArticlePageFragment.getRootFrame(this.articleFragment).setVisibility(View.VISIBLE);
        // Home and comment buttons and pager swiping stay off while the custom view is shown, so a
        // swipe cannot move away from the page mid-video; onHideCustomView turns them back on.
        ArticlePageFragment.getContainerListener(this.articleFragment).setHomeCommentButtonsEnabled(false);
        ArticlePageFragment.getContainerListener(this.articleFragment).sePagerSwipeEnabled(false);
    }

    @Override
    public final void onHideCustomView() {
        articleFragment.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // With no custom view showing, this only relocks portrait orientation, so a repeated hide
        // call changes nothing else.
        if (ArticlePageFragment.getCustomView(this.articleFragment) == null) {
            return;
        }

        // Hide the custom view.
        ArticlePageFragment.getCustomView(this.articleFragment).setVisibility(View.GONE);

        // Remove the custom view from its container.
        ArticlePageFragment.getRootFrame(this.articleFragment).removeView(ArticlePageFragment.getCustomView(this.articleFragment));
        // The field is cleared before the callback runs, so a later onShowCustomView is accepted
        // instead of being refused as a duplicate.
        ArticlePageFragment.setCustomView(this.articleFragment, null);

        ArticlePageFragment.getCustomViewCallback(this.articleFragment).onCustomViewHidden();
        ArticlePageFragment.getRootFrame(this.articleFragment).setVisibility(View.GONE);
        ArticlePageFragment.getVideoWebView(this.articleFragment).setVisibility(View.VISIBLE);
        ArticlePageFragment.getContainerListener(this.articleFragment).setHomeCommentButtonsEnabled(true);
        ArticlePageFragment.getContainerListener(this.articleFragment).sePagerSwipeEnabled(true);
    }

    @Override
    public final Bitmap getDefaultVideoPoster() {
        // Decoded once from the launcher icon and cached; while the fragment has no activity it
        // returns null without caching, so a later call tries again.
        if (this.defaultVideoPoster == null) {
            if (articleFragment.getActivity() != null) {
                this.defaultVideoPoster = BitmapFactory.decodeResource(articleFragment.getResources(), R.drawable.ic_launcher);
            } else {
                return null;
            }
        }
        return this.defaultVideoPoster;
    }

    @Override
    public final View getVideoLoadingProgressView() {
        // Inflated once without a parent and reused for every later request.
        if (this.videoLoadingView == null) {
            LayoutInflater inflater = LayoutInflater.from(articleFragment.getActivity());
            this.videoLoadingView = inflater.inflate(R.layout.video_loading_progress, null);
        }
        return this.videoLoadingView;
    }

    @Override
    public final void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
        // A detached fragment cannot show a dialog, so the request is denied at once. Each dialog
        // outcome (OK, the cancel button or backing out) invokes the callback once, always with
        // retain false, so the choice is not remembered.
        if (articleFragment.getActivity() == null) {
            callback.invoke(origin, false, false);
            return;
        }
        new AlertDialog.Builder(articleFragment.getActivity())
                .setMessage(origin + " wants to use your location.")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, true, false);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, false, false);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        callback.invoke(origin, false, false);
                    }
                })
                .show();

    }

    private Bitmap defaultVideoPoster;
    private View videoLoadingView;
    final ArticlePageFragment articleFragment;

}
