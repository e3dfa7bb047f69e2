package com.obvotec.getdeletedmessages;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.ravindu1024.indicatorlib.ViewPagerIndicator;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.SplashInterstitialRunnable;

import androidx.core.content.ContextCompat;

import intro.IntroPage1Fragment;
import intro.IntroPage2Fragment;
import intro.IntroPage3Fragment;
import intro.IntroPage4Fragment;
import intro.IntroPage5Fragment;

import prefs.PremiumChecker;

/**
 * Five-page intro. Next moves on only once the current page's requirement is met: page 1
 * battery-optimisation exemption, page 2 storage permission, page 3 notification access, page 4
 * finish.
 */
public class SplashScreenActivity extends AppCompatActivity {


    public int currentPage = 0;
    public ViewPager viewPager;
    public Button nextButton;
    public PremiumChecker preferences;
    public PowerManager powerManager;
    public InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = new PremiumChecker(SplashScreenActivity.this);
        // Returning users skip to MainActivity. finish() does not return, so the rest of onCreate
        // still runs.
        if (!preferences.sharedPreferences.getBoolean("IsFirstTimeLaunch", true)) {
            AdRequest adRequest = new AdRequest.Builder().build();
            runOnUiThread(new SplashInterstitialRunnable(this, adRequest));
            if (interstitialAd != null)
                interstitialAd.show(this);
            else
                Log.d("TAG", "The interstitial ad wasn't ready yet.");
            finishIntro();
            finish();
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window w = getWindow(); // in Activity's onCreate() for instance
                w.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                w.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
            }
        } catch (Exception e) {
        }

        setContentView(R.layout.activity_startup_screen);
        powerManager=(PowerManager)getSystemService(Context.POWER_SERVICE);

        nextButton = (Button) findViewById(R.id.btnNext);
        viewPager = (ViewPager) findViewById(R.id.vp_pages);
        // The 5 must match the adapter cases 0 to 4. Any other position falls back to the fifth
        // page.
        IntroPagerAdapter pagerAdapter = new IntroPagerAdapter(getSupportFragmentManager(), 5);
        // Keeps up to two pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        ViewPagerIndicator pageIndicator = (ViewPagerIndicator) findViewById(R.id.pager_indicator);
        pageIndicator.setPager(viewPager);

        // Keeps currentPage in step with swipes. NextButtonListener, onResume and goToNextPage all
        // read it.
        viewPager.addOnPageChangeListener(pageChangeListener);

        nextButton.setOnClickListener(new NextButtonListener());


    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back from the exemption dialog on page 1 moves on once the exemption holds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && powerManager.isIgnoringBatteryOptimizations(getPackageName()) && currentPage == 1) {
            goToNextPage();
        }
        // Move on once notification access has been granted
        String flat = Settings.Secure.getString(getContentResolver(), "enabled_notification_listeners");
        // From the notification-access page on, each resume while access is listed moves one page
        // further. On page 4 this opens MainActivity.
        if (flat != null && flat.contains(getPackageName()) && currentPage >= 3) {
            goToNextPage();
        }
    }

    public class IntroPagerAdapter extends FragmentPagerAdapter {
        public int NumOfPages;

        public IntroPagerAdapter(FragmentManager fm, int NumOfPages) {
            super(fm, NumOfPages);
            this.NumOfPages = NumOfPages;

        }

        @Override
        public Fragment getItem(int position) {

            switch (position) {
                case 0:
                    return new IntroPage1Fragment();

                case 1:
                    return new IntroPage2Fragment();

                case 2:
                    return new IntroPage3Fragment();

                case 3:
                    return new IntroPage4Fragment();
                case 4:
                    return new IntroPage5Fragment();
                default:
                    return new IntroPage5Fragment();
            }

        }

        @Override
        public int getCount() {
            return NumOfPages;
        }
    }

    public class NextButtonListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            int i = currentPage;
            Log.d("checking", "i am at == " + currentPage);
            switch (i) {
                case 0:
                    break;
                // startActivity does not wait for the dialog, so the check below still sees no
                // exemption and returns. onResume moves on after it is granted.
                case 1:
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        Intent disableOptimise = new Intent();
                        String packageName = getPackageName();
                        if (powerManager != null && !powerManager.isIgnoringBatteryOptimizations(packageName)) {
                            disableOptimise.setAction(android.provider.Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                            disableOptimise.setData(Uri.parse("package:" + packageName));
                            startActivity(disableOptimise);
                        }
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (!powerManager.isIgnoringBatteryOptimizations(getPackageName()))
                            return;
                    }
                    break;
                case 2:
                    Log.d("checking", "i am at = " + i);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // On M and later, without the grant this page waits here:
                        // onRequestPermissionsResult moves on on a grant. Request code 0 must
                        // match the check there.
                        if (ContextCompat.checkSelfPermission(SplashScreenActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                                    "android.permission.WRITE_EXTERNAL_STORAGE"}, 0);
                            return;
                        }
                    }
                    break;
                case 3:
                    Log.d("checking", "i am at = " + i);
                    // On 5.1 and later, returning here leaves moving on to onResume once access is
                    // granted.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {

                        openNotificationAccessSettings(SplashScreenActivity.this.getApplicationContext());
                        return;

                    } else {
                        Activity activity = SplashScreenActivity.this;
                        String pkgName = activity.getPackageName();
                        // The setting is a colon-separated list of flattened component names.
                        final String flat = Settings.Secure.getString(activity.getContentResolver(), "enabled_notification_listeners");
                        if (!TextUtils.isEmpty(flat)) {
                            final String[] names = flat.split(":");
                            for (int i1 = 0; i1 < names.length; i1++) {
                                final ComponentName cn = ComponentName.unflattenFromString(names[i1]);
                                if (cn != null) {
                                    if (TextUtils.equals(pkgName, cn.getPackageName())) {
                                        Log.d("SplashScreenActivityname_2", pkgName);
                                        Log.d("SplashScreenActivityname_3", cn.getPackageName());
                                        goToNextPage();
                                        return;
                                    }
                                }
                            }
                        }
                    }
                    return;
                case 4:
                    finishIntro();
                    return;
                default:
                    return;
            }

            Log.d("checking", "i am at === " + currentPage);
            goToNextPage();


        }

    }


    /**
     * Opens the settings screen only while this package is absent from the enabled listeners.
     */
    public void openNotificationAccessSettings(Context context) {
        final String flat = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        final String name = context.getPackageName();
        if (flat == null || !flat.contains(name)) {
            try {
                Intent notifIntent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
                startActivity(notifIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageSelected(int position) {
            currentPage = position;
        }
    };


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 0) {
            // grantResults[0] is READ_EXTERNAL_STORAGE, the first permission requested. Only its
            // grant moves the pager on.
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                goToNextPage();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 200);


            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    openNotificationAccessSettings(SplashScreenActivity.this);
                }

            }
        }
    }


    /**
     * commit writes synchronously, so the flag is stored before MainActivity starts and
     * SplashScreen reads it on the next launch.
     */
    public final void finishIntro() {

        preferences.editor.putBoolean("IsFirstTimeLaunch", false);
        preferences.editor.commit();

        Intent mainIntent = new Intent(SplashScreenActivity.this, MainActivity.class);
        startActivity(mainIntent);
        finish();
    }

    /**
     * Moves one page on: 0 to 1, 1 to 2, 2 to 3, 3 to 4. On page 4 it opens MainActivity with a
     * fade. Any other value does nothing.
     */
    public void goToNextPage() {
        int i = currentPage;
        int skiptoPage;
        Log.d("checking ", "i=" + currentPage);
        if (i == 0) {
            viewPager.setCurrentItem(1);
            return;
        }
        Log.d("checking ", "i != 0");
        if (i == 1) {
            skiptoPage = 2;
        } else {
            Log.d("checking ", "i != 1");
            if (i == 2) {
                skiptoPage = 3;
            } else {
                Log.d("checking ", "i != 2");
                if (i == 3) {
                    skiptoPage = 4;
                } else {
                    Log.d("checking ", "i != 3");
                    if (i == 4) {
                        finishIntro();
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                    return;
                }
            }
        }
        viewPager.setCurrentItem(skiptoPage);
    }

  }
