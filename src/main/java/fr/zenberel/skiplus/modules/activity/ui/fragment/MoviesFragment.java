package fr.zenberel.skiplus.modules.activity.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import fr.zenberel.modules.common.AbstractModuleFragment;
import fr.zenberel.modules.common.cache.ApiCache;
import fr.zenberel.modules.common.ui.UIStateDelegate;
import fr.zenberel.modules.skiplus.core.SkiPlusManager;
import fr.zenberel.skiplus.modules.activity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The user's videos from the Ski+ server: title and date of each; a video opens in a player (ACTION_VIEW).
 */
public class MoviesFragment extends AbstractModuleFragment {

    protected ListView list;
    protected View retryButton;

    private UIStateDelegate stateDelegate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflateViewWithTheme(inflater, container, R.layout.lp_sp_activity_fragment_list);
    }

    @Override
    protected void setupTopBarConfig(Context context) {
        super.setupTopBarConfig(context);
        topBarConfig.setTitle(context.getString(R.string.lp_sp_activity_movies_title));
    }

    protected void afterViews() {
        stateDelegate = new UIStateDelegate(getView(), R.id.list);
        retryButton.setOnClickListener(v -> load());
        load();
    }

    private void load() {
        stateDelegate.setState(UIStateDelegate.UIState.LOADING);
        ApiCache.getInstance().request("GET", SkiPlusManager.url("/videos"), SkiPlusManager.authHeaders(requireContext()),
                null, text -> new JSONObject(text).getJSONArray("videos"), new ApiCache.Callback<JSONArray>() {
                    @Override
                    public void onDataRetrieved(JSONArray videos, DateTime expirationDate, boolean wasInCache, Exception e) {
                        if (getView() != null) {
                            show(videos);
                        }
                    }

                    @Override
                    public void onDataNotRetrieved(Exception e) {
                        if (getView() != null) {
                            stateDelegate.error();
                        }
                    }
                });
    }

    private void show(JSONArray videos) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (int i = 0; i < videos.length(); i++) {
            JSONObject video = videos.optJSONObject(i);
            Map<String, String> row = new HashMap<>();
            row.put("title", video.optString("title"));
            row.put("date", ActivityFragment.date(LocalDate.parse(video.optString("date"))));
            rows.add(row);
        }
        list.setAdapter(new SimpleAdapter(requireContext(), rows, android.R.layout.simple_list_item_2,
                new String[]{"title", "date"}, new int[]{android.R.id.text1, android.R.id.text2}));
        list.setOnItemClickListener((parent, view, position, id) -> startActivity(new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.parse(videos.optJSONObject(position).optString("url")), "video/*")));
        stateDelegate.setState(UIStateDelegate.UIState.DATA);
    }
}
