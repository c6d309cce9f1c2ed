package fr.zenberel.skiplus.modules.activity.ui.fragment;

import fr.zenberel.skiplus.modules.activity.R;

/**
 * The user's videos from the Ski+ server: title and date of each; a video opens in a player (ACTION_VIEW).
 */
public class MoviesFragment extends PhotosFragment {

    @Override
    protected int titleId() {
        return R.string.lp_sp_activity_movies_title;
    }

    @Override
    protected String listName() {
        return "videos";
    }

    @Override
    protected String mimeType() {
        return "video/*";
    }
}
