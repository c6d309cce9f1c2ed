/*
 * Lists the user's photos fetched from the server and opens a tapped one in another app. After the
 * subclass binds the views, afterViews creates the UIStateDelegate and calls load. load requests
 * "/" + listName() and takes the array of that name from the JSON answer. show turns each item
 * into a title and date row, fills the list and sets the DATA state. Subclasses change only the
 * titleId, listName and mimeType hooks, and MoviesFragment reuses the whole flow for videos.
 */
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
import fr.zenberel.modules.common.ui.UIStateDelegate;
import fr.zenberel.modules.skiplus.core.SkiPlusManager;
import fr.zenberel.skiplus.modules.activity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.LocalDate;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The user's photos from the Ski+ server: title and date of each; a photo opens in a viewer
 * (ACTION_VIEW). MoviesFragment lists and opens the videos the same way.
 */
public class PhotosFragment extends AbstractModuleFragment {

    /**
     * The subclass assigns these from the layout before afterViews runs and sets them back to null
     * in onDestroyView.
     */
    protected ListView list;
    protected View retryButton;

    /**
     * This is created in afterViews, and load and show both use it, so neither may run before
     * afterViews.
     */
    private UIStateDelegate stateDelegate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflateViewWithTheme(inflater, container, R.layout.lp_sp_activity_fragment_list);
    }

    @Override
    protected void setupTopBarConfig(Context context) {
        super.setupTopBarConfig(context);
        // titleId is a hook, so a subclass changes the title without overriding this method.
        topBarConfig.setTitle(context.getString(titleId()));
    }

    protected int titleId() {
        return R.string.lp_sp_activity_photos_title;
    }

    /** The list's name in the server's address and answer. */
    protected String listName() {
        return "photos";
    }

    /** The type of the files, for the app that opens one. */
    protected String mimeType() {
        return "image/*";
    }

    protected void afterViews() {
        stateDelegate = new UIStateDelegate(getView(), R.id.list);
        // Retry repeats the same request, and each successful show replaces the adapter and the
        // click listener.
        retryButton.setOnClickListener(v -> load());
        load();
    }

    private void load() {
        // For photos, the path is "/photos" and the parser expects an answer like
        // {"photos":[...]}. getJSONArray throws if that key is missing or is not an array.
        SkiPlusManager.load(this, stateDelegate, "/" + listName(), text -> new JSONObject(text).getJSONArray(listName()),
                this::show);
    }

    private void show(JSONArray items) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            Map<String, String> row = new HashMap<>();
            row.put("title", item.optString("title"));
            // The date must be an ISO local date such as 2021-02-03, and ActivityFragment.date
            // formats it for display.
            row.put("date", ActivityFragment.date(LocalDate.parse(item.optString("date"))));
            rows.add(row);
        }
        // The keys "title" and "date" fill text1 and text2 of the two-line row layout.
        list.setAdapter(new SimpleAdapter(requireContext(), rows, android.R.layout.simple_list_item_2,
                new String[]{"title", "date"}, new int[]{android.R.id.text1, android.R.id.text2}));
        // There is one row per item, in the same order, so the clicked position indexes items
        // directly. Its "url" is paired with mimeType() so that a matching viewer app opens.
        list.setOnItemClickListener((parent, view, position, id) -> startActivity(new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.parse(items.optJSONObject(position).optString("url")), mimeType())));
        // The state is set only after the adapter is attached, so the list appears already filled.
        stateDelegate.setState(UIStateDelegate.UIState.DATA);
    }
}
