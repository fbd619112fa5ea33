package unnamed;

import au.com.torrevo.mx.view.SocialNavbarView;

import java.util.ArrayList;

/**
 * Keep a list of entity id to be checked when loading the navigation bar
 */
public final class SocialNavbarEntityIdList extends ArrayList<String> {

    private static final long serialVersionUID = 4451582474426308528L;

    final SocialNavbarView view;

    /**
     * Starts with exactly one entry, the link at construction time. Later link changes are not
     * reflected.
     */
    public SocialNavbarEntityIdList(final SocialNavbarView view) {
        this.view = view;

        // Add the link to the list
        add(SocialNavbarView.getLink(this.view));
    }
}
