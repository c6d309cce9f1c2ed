package fr.zenberel.modules.skiplus.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.InputType;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import fr.zenberel.modules.common.cache.ApiCache;
import fr.zenberel.modules.common.config.Config;
import fr.zenberel.modules.common.ui.UIStateDelegate;
import fr.zenberel.modules.skiplus.BuildConfig;
import fr.zenberel.modules.skiplus.R;

import java.util.Collections;
import java.util.Map;

import org.joda.time.DateTime;
import org.json.JSONObject;

/**
 * Signs the user in to Ski+ and synchronises the user's data from the Ski+ server. The session is
 * kept in the "skiplus" preferences. Sign-in services are not rebuilt: a dialog asks for the
 * account's e-mail and the server opens a session for it.
 */
public class SkiPlusManager {

    public interface OnAuthListener {
        void onSucceed();

        void onCanceled();

        void onFailed();
    }

    /** What a screen does with the answer of {@link #load}. */
    public interface OnLoaded<T> {
        void show(T data);
    }

    private static final String PREFERENCES = "skiplus";
    private static final String SESSION = "session";

    private final Context context;
    private final boolean forceSignIn;
    private final OnAuthListener listener;

    /**
     * @param forceSignIn true to ask the user to sign in even when a session is stored
     */
    public SkiPlusManager(Context context, boolean forceSignIn, OnAuthListener listener) {
        this.context = context;
        this.forceSignIn = forceSignIn;
        this.listener = listener;
    }

    /** The URL of a Ski+ server path. */
    private static String url(String path) {
        return Config.rootUrl(BuildConfig.ZENBEREL_ROOT_URL) + "/skiplus" + path;
    }

    /** The headers that authenticate a request with the stored session. */
    private static Map<String, String> authHeaders(Context context) {
        return Collections.singletonMap("Authorization", "Bearer " + preferences(context).getString(SESSION, ""));
    }

    /**
     * Loads a Ski+ server path for a screen with the stored session: the screen shows its loading
     * view, then the answer or its error view; nothing happens once the screen's view is gone.
     */
    public static <T> void load(final Fragment screen, final UIStateDelegate stateDelegate, String path,
                                ApiCache.Parser<T> parser, final OnLoaded<T> onLoaded) {
        stateDelegate.setState(UIStateDelegate.UIState.LOADING);
        ApiCache.getInstance().request("GET", url(path), authHeaders(screen.requireContext()), null, parser,
                new ApiCache.Callback<T>() {
                    @Override
                    public void onDataRetrieved(T data, DateTime expirationDate, boolean wasInCache, Exception e) {
                        if (screen.getView() != null) {
                            onLoaded.show(data);
                        }
                    }

                    @Override
                    public void onDataNotRetrieved(Exception e) {
                        if (screen.getView() != null) {
                            stateDelegate.error();
                        }
                    }
                });
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * Signs in when no session is stored (or when forced), then fetches the user's data; tells the
     * listener how it ended.
     */
    public void synchroniseUserData() {
        if (forceSignIn || !preferences(context).contains(SESSION)) {
            signIn();
        } else {
            fetchUserData();
        }
    }

    private void signIn() {
        final EditText email = new EditText(context);
        email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        email.setHint(R.string.lp_skiplus_signin_email);
        new AlertDialog.Builder(context)
                .setTitle(R.string.lp_skiplus_signin_title)
                .setView(email)
                .setPositiveButton(R.string.lp_skiplus_signin_button,
                        (dialog, which) -> openSession(email.getText().toString()))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.cancel())
                .setOnCancelListener(dialog -> listener.onCanceled())
                .show();
    }

    private void openSession(String email) {
        String body = "{\"email\": " + JSONObject.quote(email) + "}";
        ApiCache.getInstance().request("POST", url("/session"), Collections.<String, String>emptyMap(), body,
                text -> new JSONObject(text).getString("session"), new ApiCache.Callback<String>() {
                    @Override
                    public void onDataRetrieved(String session, DateTime expirationDate, boolean wasInCache, Exception e) {
                        preferences(context).edit().putString(SESSION, session).apply();
                        fetchUserData();
                    }

                    @Override
                    public void onDataNotRetrieved(Exception e) {
                        listener.onFailed();
                    }
                });
    }

    private void fetchUserData() {
        ApiCache.getInstance().request("GET", url("/user"), authHeaders(context), null, JSONObject::new,
                new ApiCache.Callback<JSONObject>() {
                    @Override
                    public void onDataRetrieved(JSONObject user, DateTime expirationDate, boolean wasInCache, Exception e) {
                        preferences(context).edit().putString("user", user.toString()).apply();
                        listener.onSucceed();
                    }

                    @Override
                    public void onDataNotRetrieved(Exception e) {
                        // A session the server no longer knows is dropped, so the next sync signs in again.
                        if (e instanceof ApiCache.HttpException && ((ApiCache.HttpException) e).getStatus() == 401) {
                            preferences(context).edit().remove(SESSION).apply();
                        }
                        listener.onFailed();
                    }
                });
    }
}
