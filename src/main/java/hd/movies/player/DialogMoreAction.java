/*
 * Builds its dialog fresh in onCreateDialog as a bare AlertDialog item list and acts on the tapped
 * index through the hosting activity. Index 0 hands AppRater the activity and an editor over the
 * private "rate_app" preferences. Any other index builds a plain-text share intent.
 */
package hd.movies.player;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Lists the more actions: Rate opens AppRater's rate dialog, Share sends the store link.
 */
public class DialogMoreAction extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity()).setItems(new String[]{"Rate", "Share"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Index 0 is "Rate"; the only other index the two-item list can give is 1, which
                // falls to Share.
                if (i == 0) {
                    // AppRater gets an editor and not the preferences object, so whatever it
                    // writes through it lands in the "rate_app" file.
                    AppRater.showRateDialog(getActivity(), getActivity().getSharedPreferences("rate_app", Context.MODE_PRIVATE).edit());
                } else {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName());
                    // The chooser makes the user pick a target app each time instead of a
                    // remembered default.
                    startActivity(Intent.createChooser(intent, "Share"));
                }
            }
        }).create();
    }
}
