/*
 * Repeats the user's text a chosen number of times, optionally adding a space, a newline and extra
 * characters to each copy, then shows, copies and shares the result. The generate button checks
 * the count on the UI thread and starts GenerateTextTask. onPreExecute copies the checkboxes and
 * inputs into this activity's fields, doInBackground builds the string from those fields, and
 * onPostExecute stores it in generatedText and reveals the fab. The fab copies generatedText to
 * the clipboard and offers it through a share chooser with a link appended. Ads follow the same
 * premium check as the other screens, and onDestroy cancels a pending task and dismisses its
 * dialog.
 */
package com.obvotec.getdeletedmessages.activity;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.obvotec.getdeletedmessages.R;

import stringutils.StringAppender;

import androidx.appcompat.app.AppCompatActivity;

import app.tasks.TextRepeaterAdLoader;

import textutils.StringRepeater;

import prefs.PremiumChecker;

public class TextRepeater extends AppCompatActivity {
    public String className = this.getClass().getName();
    public EditText repeatTextInput, countInput;
    public Button generateButton;
    public TextView outputView;
    public CheckBox addSpaceBox, addNewLineBox, addOtherBox;
    public EditText otherCharInput;
    public ProgressDialog progressDialog;
    public FloatingActionButton fab;
    public RelativeLayout developerLayout;
    /**
     * Values copied from the views in onPreExecute so that doInBackground, which runs on a worker
     * thread, reads plain fields instead of views; generatedText holds the last result, which the
     * fab copies and shares.
     */
    public String repeatText, generatedText, otherChars;
    public int repeatCount;

    public InterstitialAd interstitialAd;
    /**
     * Boxed flags that onPreExecute overwrites from the checkboxes; the addOtherBox listener also
     * sets addOther, but the read in onPreExecute decides what each run uses.
     */
    public Boolean addSpace = false, addNewLine = false, addOther = false;
    public AdView bannerAd;
    public PremiumChecker premiumChecker;
    /**
     * Most recently started task, kept so onDestroy can cancel it; each generate click replaces
     * it.
     */
    public GenerateTextTask generateTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.text_repeater_layout);

        bannerAd = this.findViewById(R.id.adView);

        premiumChecker = new PremiumChecker(this);
        if (!premiumChecker.isPremium()) {
            new Thread() {
                @Override
                public void run() {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    runOnUiThread(new TextRepeaterAdLoader(TextRepeater.this, adRequest));
                }
            }.start();
        } else {
            bannerAd.setVisibility(View.GONE);
        }

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        repeatTextInput = (EditText) findViewById(R.id.text_repeat);
        countInput = (EditText) findViewById(R.id.number);
        generateButton = (Button) findViewById(R.id.generate);
        outputView = (TextView) findViewById(R.id.display);
        addSpaceBox = (CheckBox) findViewById(R.id.add_space);
        addNewLineBox = (CheckBox) findViewById(R.id.add_new_line);
        addOtherBox = (CheckBox) findViewById(R.id.add_other);
        otherCharInput = (EditText) findViewById(R.id.other_char);
        developerLayout = (RelativeLayout) findViewById(R.id.developer);

        if (getSupportActionBar() != null) {
            try {
                getSupportActionBar().setTitle(getString(R.string.text_repeater));
            } catch (NullPointerException e) {
                Log.d("Exception", e.toString());
            }
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        fab = (FloatingActionButton) findViewById(R.id.fab);
        // The fab is hidden here and again on each generate click, and onPostExecute shows it only
        // after a non-blank result.
        fab.hide();
        // One try wraps the setup of every listener, so an exception logs and leaves the listeners
        // after the failing call unset.
        try {
            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {

                    if (!premiumChecker.isPremium()) {
                        if (interstitialAd != null) {
                            interstitialAd.show(TextRepeater.this);
                        } else {
                            Log.d("TAG", "The interstitial ad wasn't ready yet.");
                        }
                    }

                    ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("share", generatedText);
                    clipboard.setPrimaryClip(clip);

                    // Short "copied" snackbar, attached to the nearest suitable parent of the fab
                    String copiedText = getString(R.string.text_copied);
                    Snackbar.make(fab, copiedText, Snackbar.LENGTH_SHORT).show();

                    final Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    // The shared text gets a promotional line and the playlink_deleter link. When
                    // generatedText is longer than 125000 characters, genText is replaced by its
                    // first 125000 characters, which also drops the appended line; for example,
                    // 200000 characters shares 125000 and shows a toast.
                    String genText = generatedText + "\n\nGenerated large text using this fantastic app Check it now : " + getString(R.string.playlink_deleter);
                    if (generatedText.length() > 125000) {
                        Log.d("GHM", "onClick: Trimmed");
                        Toast.makeText(TextRepeater.this, getString(R.string.generated_text), Toast.LENGTH_LONG).show();
                        genText = generatedText.substring(0,125000);
                    }
                    intent.putExtra(android.content.Intent.EXTRA_TEXT, genText);
                    startActivity(Intent.createChooser(intent, getString(R.string.share_via)));
                }
            });


            // Enables the extra-characters field only while the box is checked; generation
            // re-reads the box state in onPreExecute.
            addOtherBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        addOther = true;
                        otherCharInput.setEnabled(true);
                    } else {
                        addOther = false;
                        otherCharInput.setEnabled(false);
                    }
                }
            });

            generateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!premiumChecker.isPremium()) {
                        if (interstitialAd != null) {
                            interstitialAd.show(TextRepeater.this);
                        } else {
                            Log.d("TAG", "The interstitial ad wasn't ready yet.");
                        }
                    }
                    fab.hide();
                    // An empty count gets a toast, a count over 5000 gets a modal warning and no
                    // task, and any other count starts GenerateTextTask. For example, "6000" opens
                    // the dialog, "12" generates, and "0" generates an empty result, which leaves
                    // the fab hidden.
                    if (countInput.getText().toString().trim().length() != 0) {
                        int i;
                        try {
                            i = Integer.parseInt(countInput.getText().toString().trim());
                        } catch (NumberFormatException e) {
                            // more digits than an int holds: a count over 5000 as well
                            i = Integer.MAX_VALUE;
                        }
                        // Any entry that fails to parse, such as letters as well as overlong
                        // digits, becomes Integer.MAX_VALUE and so takes this warning branch.
                        if (i > 5000) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(TextRepeater.this);
                            builder.setTitle(getString(R.string.warning));
                            builder.setMessage(Html.fromHtml(getString(R.string.you_have_entered)));
                            // Not cancelable, so only the Ok button closes the warning.
                            builder.setCancelable(false);
                            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.create();
                            builder.show();
                        } else {
                            generateTask = (GenerateTextTask) new GenerateTextTask().execute();
                        }
                    } else {
                        Toast.makeText(TextRepeater.this, getString(R.string.please_enter_count), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // Opens the playlink_deleter string as a URI through ACTION_VIEW.
            developerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.playlink_deleter)));
                    startActivity(browserIntent);
                }
            });
        } catch (Exception e) {
            Log.d("exception", e.toString());
        }
    }

    @Override
    protected void onDestroy() {
        // A running task's result has no screen left to show it, and its dialog must not outlive
        // this window.
        if (generateTask != null) {
            // With false, an already running doInBackground finishes, but AsyncTask then calls
            // onCancelled instead of onPostExecute, so no views are updated.
            generateTask.cancel(false);
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * The three AsyncTask phases run in order: onPreExecute on the UI thread reads the views,
     * doInBackground on a worker thread builds the string, and onPostExecute back on the UI thread
     * publishes it.
     */
    public class GenerateTextTask extends AsyncTask<Void, Void, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            outputView.setText("");
            // The non-cancelable dialog stays up until onPostExecute, or onDestroy, dismisses it.
            progressDialog = new ProgressDialog(TextRepeater.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getResources().getString(R.string.generatin_text));
            progressDialog.show();
            addSpace = addSpaceBox.isChecked();
            addNewLine = addNewLineBox.isChecked();
            addOther = addOtherBox.isChecked();

            repeatText = repeatTextInput.getText().toString().trim();
            // Reset to 0 so that an empty count field gives an empty result instead of reusing the
            // previous count.
            repeatCount = 0;
            if (countInput.getText().toString().trim().length() != 0) {
                repeatCount = Integer.parseInt(countInput.getText().toString().trim());
            } else {
                Toast.makeText(TextRepeater.this, "Please Enter the Count", Toast.LENGTH_SHORT).show();
            }
            otherChars = otherCharInput.getText().toString().trim();
        }

        @Override
        public String doInBackground(Void... params) {
            // The fields are read once into locals, and every branch below uses only these locals.
            // Example: repeat "ab", count 3, addSpace and addOther with "!" gives "ab !ab !ab !";
            // with addNewLine instead of addSpace it gives "ab!\n" three times.
            String text = "";
            String repeat = repeatText;
            int count = repeatCount;
            boolean addSpace = TextRepeater.this.addSpace;
            boolean addNewLine = TextRepeater.this.addNewLine;
            boolean addOther = TextRepeater.this.addOther;
            String otherChars = TextRepeater.this.otherChars;
            // With addOther set, otherChars follows each copy, after the space when addSpace is
            // set and before the newline when addNewLine is set. With neither flag set,
            // StringRepeater.repeat repeats the joined copy-plus-characters unit.
            if (addOther) {
                if (addSpace && !addNewLine) {
                    for (int i = 0; i < count; i++) {
                        text += repeat + " " + otherChars;
                    }

                } else if (!addSpace && addNewLine) {
                    for (int i = 0; i < count; i++) {
                        text += repeat + otherChars + "\n";
                    }
                } else if (addSpace && addNewLine) {
                    for (int i = 0; i < count; i++) {
                        text += repeat + " " + otherChars + "\n";
                    }
                } else {
                    text = StringRepeater.repeat(repeat + otherChars, count);
                }
            } else {
                // Without addOther, the separator (" ", "\n" or " \n" when both flags are set)
                // goes as the third argument to StringAppender.append, together with the running
                // text and the copy.
                if (addSpace && !addNewLine) {
                    for (int i = 0; i < count; i++) {
                        text = StringAppender.append(text, repeat, " ");
                    }

                } else if (!addSpace && addNewLine) {
                    for (int i = 0; i < count; i++) {
                        text = StringAppender.append(text, repeat, "\n");
                    }
                } else if (addSpace && addNewLine) {
                    for (int i = 0; i < count; i++) {
                        text = StringAppender.append(text, repeat, " \n");
                    }
                } else {
                    text = StringRepeater.repeat(repeat, count);
                }
            }
            return text;
        }

        @Override
        public void onPostExecute(String generated) {
            super.onPostExecute(generated);
            // Closes the non-cancelable dialog opened in onPreExecute before the output view is
            // updated.
            progressDialog.dismiss();
            outputView.setText(generated);
            generatedText = generated;
            // A blank result, as from count 0 or empty input, still replaces generatedText but
            // skips the fab.show call.
            if (generated.trim().length() != 0) {
                fab.show();
            }
        }
    }
}
