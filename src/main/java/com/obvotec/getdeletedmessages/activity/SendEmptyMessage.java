/*
 * Offers an empty-looking message, made of no-break spaces (U+00A0), to other apps. Buttons send
 * it through ACTION_SEND to package com.facebook.orca, to package com.whatsapp, or to any handler
 * the system picks, or copy it to the clipboard; two more buttons open SendDirectWhatsappMessage
 * and TextRepeater. buildShareText reads the count field at each click and keeps the last parsed
 * count in repeatCount between clicks. For non-premium users, onCreate builds an ad request on a
 * worker thread and posts SendEmptyAdLoader back to the UI thread, and every button ends by
 * showing interstitialAd when it is non-null. Premium users get a hidden banner and no
 * interstitials.
 */
package com.obvotec.getdeletedmessages.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.obvotec.getdeletedmessages.R;

import androidx.appcompat.app.AppCompatActivity;

import app.tasks.SendEmptyAdLoader;
import prefs.PremiumChecker;

public class SendEmptyMessage extends AppCompatActivity {
    /**
     * Banner view from the layout; set to GONE for premium users and otherwise left visible.
     */
    public AdView bannerAd;
    public PremiumChecker premiumChecker;
    /**
     * Each button checks this for null before showing it, so clicks made while it is still null
     * only log a message.
     */
    public InterstitialAd interstitialAd;
    /**
     * Last count parsed by buildShareText; it starts at 1 and keeps its value when the count field
     * is empty or cannot be parsed.
     */
    public int repeatCount = 1;

    /**
     * Sends six no-break spaces to package com.whatsapp through a chooser. getPackageInfo throws
     * NameNotFoundException when that package is not installed, so the toast replaces the send.
     * Unlike the buttons, this ignores the count field.
     */
    public void onClickWhatsApp(View view) {
        PackageManager pm = getPackageManager();
        try {
            Intent waIntent = new Intent(Intent.ACTION_SEND);
            waIntent.setType("text/plain");
            pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
            waIntent.setPackage("com.whatsapp");
            waIntent.putExtra(Intent.EXTRA_TEXT, "\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0");
            startActivity(Intent.createChooser(waIntent, getString(R.string.share_via)));
        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.send_empty_message);

        Toolbar toolbar = findViewById(R.id.toolbar_send_empty_message);
        setSupportActionBar((Toolbar) toolbar);
        if (getSupportActionBar() != null) {
            try {
                getSupportActionBar().setTitle(getString(R.string.send_empty));
            } catch (NullPointerException e) {
                Log.d("Exception", e.toString());
            }
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        premiumChecker = new PremiumChecker(this);
        bannerAd = this.findViewById(R.id.adView);
        // Only the AdRequest is built off the UI thread; SendEmptyAdLoader, given this activity
        // and the request, is posted back with runOnUiThread because Android views may only be
        // touched from the UI thread.
        if (!premiumChecker.isPremium()) {
            new Thread() {
                @Override
                public void run() {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    runOnUiThread(new SendEmptyAdLoader(SendEmptyMessage.this, adRequest));
                }
            }.start();
        } else {
            bannerAd.setVisibility(View.GONE);
        }

        // Messenger button
        findViewById(R.id.image1).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    // setPackage limits the send to com.facebook.orca. If nothing there handles
                    // ACTION_SEND, startActivity throws ActivityNotFoundException and the catch
                    // shows the toast instead.
                    sendIntent.setPackage("com.facebook.orca");
                    String shareText = buildShareText();
                    sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                    startActivity(sendIntent);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "App not found", Toast.LENGTH_LONG).show();
                }

                // The interstitial comes after the send attempt, whether or not that attempt
                // succeeded, and only for non-premium users; every button below repeats this rule.
                if (!premiumChecker.isPremium()) {
                    if (interstitialAd != null) {
                        interstitialAd.show(SendEmptyMessage.this);
                    } else {
                        Log.d("TAG", "The interstitial ad wasn't ready yet.");
                    }
                }
            }
        });
        // WhatsApp button
        findViewById(R.id.image2).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.setPackage("com.whatsapp");
                    String shareText = buildShareText();
                    sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                    startActivity(sendIntent);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "App not found", Toast.LENGTH_LONG).show();
                }

                if (!premiumChecker.isPremium()) {
                    if (interstitialAd != null) {
                        interstitialAd.show(SendEmptyMessage.this);
                    } else {
                        Log.d("TAG", "The interstitial ad wasn't ready yet.");
                    }
                }

            }
        });
        // Other button
        findViewById(R.id.image3).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // With no setPackage and no chooser, the system resolves or asks for the
                    // ACTION_SEND handler itself.
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    String shareText = buildShareText();
                    sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                    startActivity(sendIntent);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "App not found", Toast.LENGTH_LONG).show();
                }
                if (!premiumChecker.isPremium()) {
                    if (interstitialAd != null) {
                        interstitialAd.show(SendEmptyMessage.this);
                    } else {
                        Log.d("TAG", "The interstitial ad wasn't ready yet.");
                    }
                }
            }
        });
        // copy Button
        findViewById(R.id.image4).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    // Copies exactly the text that buildShareText would send, under the clip label
                    // "empty".
                    ClipData clip = ClipData.newPlainText("empty", buildShareText());
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(getApplicationContext(), getString(R.string.copied), Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "App not found", Toast.LENGTH_LONG).show();
                }
                if (!premiumChecker.isPremium()) {

                    if (interstitialAd != null) {
                        interstitialAd.show(SendEmptyMessage.this);
                    } else {
                        Log.d("TAG", "The interstitial ad wasn't ready yet.");
                    }
                }
            }
        });


        // button4 and button3 open screens inside this app and then apply the same interstitial
        // rule as the share buttons.
        findViewById(R.id.button4).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(SendEmptyMessage.this, SendDirectWhatsappMessage.class);
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "error", Toast.LENGTH_LONG).show();
                }
                if (!premiumChecker.isPremium()) {
                    if (interstitialAd != null) {
                        interstitialAd.show(SendEmptyMessage.this);
                    } else {
                        Log.d("TAG", "The interstitial ad wasn't ready yet.");
                    }
                }

            }
        });
        findViewById(R.id.button3).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(SendEmptyMessage.this, TextRepeater.class);
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "error", Toast.LENGTH_LONG).show();
                }
                if (!premiumChecker.isPremium()) {
                    if (interstitialAd != null) {
                        interstitialAd.show(SendEmptyMessage.this);
                    } else {
                        Log.d("TAG", "The interstitial ad wasn't ready yet.");
                    }
                }
            }
        });

    }

    @Override
    public boolean onSupportNavigateUp() {
        // finish closes this screen, so up-navigation returns to whatever activity lies below it
        // in the task; the result of the superclass call is returned unchanged.
        finish();
        return super.onSupportNavigateUp();
    }

    /**
     * Counts of 1 or less, including 0 and negatives, return a single run of six no-break spaces
     * with no newline. Larger counts return that many lines, each a newline followed by six
     * no-break spaces. For example, field "3" gives three 7-character units, 21 characters in all.
     * An empty field, or one that fails to parse (for instance more digits than an int holds),
     * reuses the last parsed count.
     */
    public String buildShareText() {
        String countText = ((EditText) findViewById(R.id.editText3)).getText().toString();
        if (!countText.isEmpty()) {
            try {
                repeatCount = Integer.parseInt(countText);
            } catch (Exception e) {
                // ignore
            }
        }
        StringBuilder sb = new StringBuilder();
        if (repeatCount <= 1) return "\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0";
        for (int i = 0; i < repeatCount; i++) {
            sb.append("\n\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0");
        }
        return sb.toString();
    }
}
