/*
 * Lists the user's ski days. afterViews, called once the subclass has bound list and retryButton,
 * sets up a UIStateDelegate and starts load(). SkiPlusManager.load fetches "/days" with the stored
 * session and, while the view still exists, passes the parsed array to show(), which fills a
 * two-line list and switches to the data state. A tapped row replaces this screen in its container
 * with DetailActivityFragment_ for that date, and the detail screen reuses the static date() and
 * figures() helpers.
 */
package fr.zenberel.skiplus.modules.activity.ui.fragment;

import android.content.Context;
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
import fr.zenberel.skiplus.modules.trackingcore.core.model.SkiPlusConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.LocalDate;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The user's ski days from the Ski+ server (date, distance, vertical drop and, when the
 * configuration says so, top speed); a day opens its DetailActivityFragment.
 */
public class ActivityFragment extends AbstractModuleFragment {

    protected ListView list;
    protected View retryButton;

    /**
     * Must be set before show() runs, since each row asks it whether to include top speed.
     */
    SkiPlusConfiguration configuration;

    private UIStateDelegate stateDelegate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflateViewWithTheme(inflater, container, R.layout.lp_sp_activity_fragment_list);
    }

    @Override
    protected void setupTopBarConfig(Context context) {
        super.setupTopBarConfig(context);
        topBarConfig.setTitle(context.getString(R.string.lp_sp_activity_title));
    }

    protected void afterViews() {
        stateDelegate = new UIStateDelegate(getView(), R.id.list);
        // Retry repeats the same request; SkiPlusManager.load puts the screen back into its
        // loading state first.
        retryButton.setOnClickListener(v -> load());
        load();
    }

    private void load() {
        SkiPlusManager.load(this, stateDelegate, "/days", text -> new JSONObject(text).getJSONArray("days"), this::show);
    }

    private void show(JSONArray days) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (int i = 0; i < days.length(); i++) {
            JSONObject day = days.optJSONObject(i);
            Map<String, String> row = new HashMap<>();
            row.put("date", date(LocalDate.parse(day.optString("date"))));
            // Rows are added in array order, one per day, so a list position is also that day's
            // index in days.
            row.put("figures", figures(requireContext(), day, configuration.shouldDisplaySpeed()));
            rows.add(row);
        }
        list.setAdapter(new SimpleAdapter(requireContext(), rows, android.R.layout.simple_list_item_2,
                new String[]{"date", "figures"}, new int[]{android.R.id.text1, android.R.id.text2}));
        list.setOnItemClickListener((parent, view, position, id) -> {
            // The date is parsed again from the array rather than taken from the row, because the
            // row holds only the formatted text.
            LocalDate date = LocalDate.parse(days.optJSONObject(position).optString("date"));
            // getId() is this fragment's container, so the detail takes its place, and
            // addToBackStack lets back restore the list. The month is passed as 1-12, the range
            // LocalDate uses.
            getParentFragmentManager().beginTransaction()
                    .replace(getId(), DetailActivityFragment_.builder()
                            .shouldDisplaySpeed(configuration.shouldDisplaySpeed())
                            .arg(DetailActivityFragment.DATE_YEAR_KEY, date.getYear())
                            .arg(DetailActivityFragment.DATE_MONTH_KEY, date.getMonthOfYear())
                            .arg(DetailActivityFragment.DATE_DAY_KEY, date.getDayOfMonth())
                            .build())
                    .addToBackStack(null)
                    .commit();
        });
        stateDelegate.setState(UIStateDelegate.UIState.DATA);
    }

    /** A day's date as the screens show it, e.g. "Monday 12 January 2026". */
    static String date(LocalDate date) {
        return date.toString("EEEE d MMMM yyyy");
    }

    /** A day's distance and vertical drop, and its top speed when asked. */
    static String figures(Context context, JSONObject day, boolean withSpeed) {
        // Distance is divided by 1000, e.g. 12500 gives 12.5; optDouble yields NaN and optInt
        // yields 0 when a key is missing.
        String figures = context.getString(R.string.lp_sp_activity_figures, day.optDouble("distance") / 1000,
                day.optInt("verticalDrop"));
        return withSpeed ? context.getString(R.string.lp_sp_activity_speed, figures, day.optDouble("topSpeed"))
                : figures;
    }
}
