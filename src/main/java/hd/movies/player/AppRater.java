/*
 * Keeps launch-tracking values in the "rate_app" preferences and, once enough launches and time
 * have passed, shows a dialog asking the user to rate the app on the store. On each launch,
 * app_launched increments launch_count and records the first-launch time. Until the
 * gg_countnewwtt1 flag is saved, it also runs a country lookup through count and caches a match
 * under "con" and "usenewe". getcount and getcountry read those cached values back, and getdata
 * and putdata give general long access to the same file. Once dontshowagain is set, app_launched
 * returns before any prompt.
 */
package hd.movies.player;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import hd.movies.player.util.JSONPraser;

public class AppRater {
    private static final String APP_TITLE = "Mass Downloader";
    private static final int DAYS_UNTIL_PROMPT = 0;
    /**
     * Minimum launch_count for the dialog; compared with >=, so the third launch qualifies.
     */
    private static final int LAUNCH_UNTIL_PROMPT = 3;

    /**
     * Set by count from the lookup result, but written to "con" only when count reports a match.
     */
    static String countryCode = "";

    /**
     * Compared by exact, case-sensitive string equality against the lookup's country value.
     */
    static String[] countries = {"SA", "EG", "IQ", "LB", "SY", "SD", "YE", "KW"};

    /**
     * True only after app_launched stored usenewe as 1, which happens only when count matched a
     * listed country.
     */
    public static boolean getcount(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("rate_app", Context.MODE_PRIVATE);
        return sharedPreferences.getLong("usenewe", 0) != 0;
    }

    /**
     * Returns the code cached by app_launched, or "UN" when none was ever stored.
     */
    public static String getcountry(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("rate_app", Context.MODE_PRIVATE);
        return sharedPreferences.getString("con", "UN");
    }

    /**
     * The default is unboxed, so defaultValue must not be null.
     */
    public static Long getdata(Context context, String key, Long defaultValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("rate_app", Context.MODE_PRIVATE);
        return sharedPreferences.getLong(key, defaultValue);
    }

    /**
     * commit writes synchronously, so the value is stored when this returns.
     */
    public static void putdata(Context context, String key, Long value) {
        SharedPreferences.Editor edit = context.getSharedPreferences("rate_app", Context.MODE_PRIVATE).edit();
        edit.putLong(key, value);
        edit.commit();
    }

    public static void app_launched(final Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("rate_app", Context.MODE_PRIVATE);
        final SharedPreferences.Editor edit = sharedPreferences.edit();
        // This put shares the editor with the rest of the method; when dontshowagain causes the
        // early return and no match was committed, it is never saved and counting stops.
        long launchCount = sharedPreferences.getLong("launch_count", 0) + 1;
        edit.putLong("launch_count", launchCount);
        long dateFirstLaunch = sharedPreferences.getLong("date_first_launch", 0L);
        // count puts the flag on this editor, but it is saved only by the commit on a match or by
        // the final commit. A non-matching lookup on a launch that returns early is therefore
        // repeated on the next launch.
        if (sharedPreferences.getLong("gg_countnewwtt1", 0L) < 1) {
            if (count(edit)) {
                edit.putString("con", countryCode);
                edit.putLong("usenewe", 1L);
                edit.putLong("gg_countnewwtt1", 1L);
                edit.commit();
            }
        }
        if (sharedPreferences.getBoolean("dontshowagain", false)) {
            return;
        }
        // A stored 0 means no first launch has been recorded; the current time is saved once and
        // reused after that.
        if (dateFirstLaunch == 0) {
            dateFirstLaunch = System.currentTimeMillis();
            edit.putLong("date_first_launch", dateFirstLaunch);
        }
        // Prompt after the third launch, once about 2.4 hours have passed since the first one
        if (launchCount >= LAUNCH_UNTIL_PROMPT && System.currentTimeMillis() >= dateFirstLaunch + 8.640000000000002E06) {
            // With launch_count 3 and first launch at T, the dialog appears on every launch from T
            // + 8,640,000 ms until a button sets dontshowagain.
            showRateDialog(context, edit);
        }
        edit.commit();
    }

    /**
     * Runs the JSON lookup, spins while parsingComplete is true, copies the country into
     * countryCode and returns true only when it equals a listed code. Any exception returns false,
     * before or after the flag was put.
     */
    public static boolean count(SharedPreferences.Editor editor) {
        try {
            Log.i("contry", "http://ip-api.com/json");
            JSONPraser jsonPraser = new JSONPraser("http://ip-api.com/json");
            jsonPraser.fetchJSON();
            editor.putLong("gg_countnewwtt1", 1L);
            while (jsonPraser.parsingComplete) {
            }
            countryCode = jsonPraser.getCountry();
            for (String country : countries) {
                Log.i("contry", country);
                if (country.equals(jsonPraser.getCountry())) {
                    return true;
                }
            }
        } catch (Exception unused) {
        }
        return false;
    }

    /**
     * Rate and no-thanks set dontshowagain and commit; "later" only dismisses, so the prompt
     * returns on a later launch. setCancelable(false) makes the user pick a button.
     */
    public static void showRateDialog(final Context context, final SharedPreferences.Editor editor) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("If you enjoy usingMass Downloader" + context.getResources().getString(R.string.please)).setTitle("Rate Mass Downloader").setIcon(context.getApplicationInfo().icon).setCancelable(false).setPositiveButton(context.getResources().getString(R.string.rate), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                editor.putBoolean("dontshowagain", true);
                editor.commit();
                try {
                    // If no activity handles the market URI, the exception is swallowed, but
                    // dontshowagain is already committed.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
                } catch (ActivityNotFoundException unused) {
                }
                dialogInterface.dismiss();
            }
        }).setNeutralButton(context.getResources().getString(R.string.later), new DismissClickListener()).setNegativeButton(context.getResources().getString(R.string.thank), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (editor != null) {
                    editor.putBoolean("dontshowagain", true);
                    editor.commit();
                }
                dialogInterface.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Used for the "later" button: dismisses without touching preferences.
     */
    static class DismissClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            dialogInterface.dismiss();
        }
    }
}
