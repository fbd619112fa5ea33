package unnamed;

import au.com.torrevo.comment.Entity;
import au.com.torrevo.comment.EntityUtils.EntityListListener;
import au.com.torrevo.mx.view.SocialNavbarView;

import java.util.List;

/**
 * Listener to entity count response from CommentEngine
 */
public final class SocialNavbarEntityCountListener extends EntityListListener {

    final SocialNavbarView view;

    public SocialNavbarEntityCountListener(final SocialNavbarView view) {
        this.view = view;
    }

    @Override
    public final void onEntityList(final List<Entity> entities) {

        // Check if we have a valid entity
        if (entities != null && entities.size() > 0) {

            // Set share count text
            this.view.setShareText(entities.get(0)
                    .getShareCount() + " Shares");

            // Set like count text
            this.view.setLikeText(entities.get(0)
                    .getLikeCount() + " Likes");
        }
    }

    /**
     * Errors are ignored, so the labels keep whatever they showed before.
     */
    @Override
    public final void onError(final String reason) {
    }
}
