/*
 * Shows a rating prompt with three buttons. The rate button opens the store link from a string
 * resource and stops future prompts. The remind-later button only closes the dialog. The never
 * button stops future prompts without opening anything. Stopping prompts means writing
 * DISABLED=true into the APP_RATER shared preferences.
 */
package app.deleted;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.obvotec.getdeletedmessages.R;

public class RateAppDialog extends DialogFragment {
    public static final int STYLE = 0;

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        return new AlertDialog.Builder(getActivity()).setTitle(R.string.app_name).setMessage(R.string.rate_message).setPositiveButton(R.string.rate_positive, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                RateAppDialog.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(RateAppDialog.this.getActivity().getString(R.string.playlink_deleter))));
                // commit writes synchronously, so the flag is stored before the dialog closes.
                RateAppDialog.this.getActivity().getSharedPreferences("APP_RATER", 0).edit().putBoolean("DISABLED", true).commit();
                RateAppDialog.this.dismiss();
            }
        }).setNeutralButton(R.string.rate_remind_later, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Leaves the preferences unchanged, so the prompt can appear again.
                RateAppDialog.this.dismiss();
            }
        }).setNegativeButton(R.string.rate_never, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                RateAppDialog.this.getActivity().getSharedPreferences("APP_RATER", 0).edit().putBoolean("DISABLED", true).commit();
                RateAppDialog.this.dismiss();
            }
        }).create();
    }
}
