package fr.zenberel.skiplus.modules.activity.ui.fragment;

import android.content.Intent;
import android.net.Uri;

import fr.zenberel.skiplus.modules.activity.R;

import org.json.JSONArray;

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
    protected void show(JSONArray videos) {
        super.show(videos);
        list.setOnItemClickListener((parent, view, position, id) -> startActivity(new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.parse(videos.optJSONObject(position).optString("url")), "video/*")));
    }
}
