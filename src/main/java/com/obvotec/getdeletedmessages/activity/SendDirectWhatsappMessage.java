/*
 * Lets the user type a phone number and a message, then opens a WhatsApp chat link built from them
 * with an ACTION_VIEW intent. For non-premium users, a worker thread builds an ad request and
 * hands SendDirectAdLoader to the main thread; for premium users, the banner is hidden instead.
 * Each send is followed by an interstitial when one has been set.
 */
package com.obvotec.getdeletedmessages.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.obvotec.getdeletedmessages.R;

import app.tasks.SendDirectAdLoader;
import prefs.PremiumChecker;

/**
 * Opens the WhatsApp chat with a number that is not in the contacts, with the message typed here.
 */
public class SendDirectWhatsappMessage extends AppCompatActivity {
    public AdView adView;
    /**
     * Never assigned in this class; it stays null until set from outside, and the send handler
     * checks for that.
     */
    public InterstitialAd interstitialAd;
    public PremiumChecker premiumChecker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.send_direct_whatsapp_message);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.send_direct_message));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        premiumChecker = new PremiumChecker(this);
        adView = findViewById(R.id.adView);
        if (!premiumChecker.isPremium()) {
            new Thread() {
                @Override
                public void run() {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    runOnUiThread(new SendDirectAdLoader(SendDirectWhatsappMessage.this, adRequest));
                }
            }.start();
        } else {
            adView.setVisibility(View.GONE);
        }

        final EditText numberText = findViewById(R.id.phone_number);
        final EditText messageText = findViewById(R.id.direct_message);
        findViewById(R.id.send_direct).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // the chat link takes the number as digits only, country code first
                String number = numberText.getText().toString().replaceAll("[^0-9]", "");
                // Non-digits are stripped first, so "+12 (34) 56" becomes "123456". Input such as
                // "+-" ends up empty and only marks the field with an error, with no intent and no
                // ad.
                if (number.isEmpty()) {
                    numberText.setError(getString(R.string.enter_number));
                    return;
                }
                try {
                    // Uri.encode escapes the message, so spaces or an & in it cannot break the
                    // query; the number needs no escaping because it is digits only.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone="
                            + number + "&text=" + Uri.encode(messageText.getText().toString())));
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "App not found", Toast.LENGTH_LONG).show();
                }
                // The interstitial is offered after every send attempt, even one that failed.
                if (!premiumChecker.isPremium()) {
                    if (interstitialAd != null) {
                        interstitialAd.show(SendDirectWhatsappMessage.this);
                    } else {
                        Log.d("TAG", "The interstitial ad wasn't ready yet.");
                    }
                }
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up only closes the screen; unlike sending, it offers no ad.
        finish();
        return true;
    }
}
