/*
 * Hosts the home screen. It shows a grid of entries from the main_list string array, a navigation
 * drawer that opens the patient, import, settings and about screens, a banner ad, and an
 * interstitial shown before the exit confirmation. onCreate sets these up, shows a one-time
 * disclaimer and forwards the launching intent to onNewIntent, which opens a webURL extra in the
 * browser. onResume and onPause register and unregister a local broadcast receiver as a pair. The
 * static getAppDirectory gives the storage folder that other activities such as
 * ImportPatientActivity read and write.
 */
package net.welvitia.homeoassistant;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.remedy.ui.ClearConfirmClickListener;
import app.remedy.ui.EmptyEntryDialogListener;
import app.remedy.ui.ExitClickListener;
import app.remedy.ui.ExitDialogListener;
import app.remedy.ui.GridItemClickListener;
import app.remedy.ui.RepItem;
import app.remedy.ui.SquareGridAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    public static ArrayList<RepItem> records;
    public String menuKeys[] = new String[]{"rep", "cli", "mm", "phil", "ther", "revMM", "srchRep"};
    public SharedPreferences prefs;
    public AdView adView;
    public GridView grid;
    public Activity activity = this;
    public List<String> items;
    public BroadcastReceiver mRegistrationBroadcastReceiver;
    /**
     * Picks the folder for app files. From Android 11 (API R) it is the app-specific external
     * files directory, which needs no permission. Below that it is a "Homeo Assistant" folder at
     * the root of external storage, created if missing. On Android 6 to 10 the write permission is
     * requested first, but requestPermissions is asynchronous, so the folder is returned, and
     * mkdirs may run, before the user answers. A failed mkdirs only shows a toast, and the File is
     * still returned.
     */
    public static File getAppDirectory(Activity activity){
        File Dir;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Dir=activity.getExternalFilesDir(null);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    String[] permissions = new String[1];
                    permissions[0]=Manifest.permission.WRITE_EXTERNAL_STORAGE;
                    ActivityCompat.requestPermissions(activity, permissions, 1);
                }
            }
            String baseDir = Environment.getExternalStorageDirectory().toString();
            baseDir = baseDir.concat("/Homeo Assistant/");
            Dir = new File(baseDir);
            if (!Dir.exists()) {
                if (!Dir.mkdirs()) {
                    Toast.makeText(activity, "Directory creation FAILED", Toast.LENGTH_SHORT).show();
                }
            }
        }
        return Dir;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only when the drawer is closed does it lead towards
        // exiting.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            // With an interstitial loaded, the ad is shown first and the exit dialog follows once
            // the ad is dismissed or fails to show; otherwise the dialog appears at once.
            if (interstitialAd != null) {
                interstitialAd.show(activity);
                interstitialAd.setFullScreenContentCallback(new ExitAlertCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setIcon(R.mipmap.ic_launcher);
                        builder.setTitle("Confirmation");
                        builder.setMessage("Are you sure to EXIT?");
                        builder.setPositiveButton("Yes",
                                new ExitClickListener(this));
                        builder.setNegativeButton("No", null);
                        builder.show();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        onAdDismissedFullScreenContent();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Clearing the reference once the ad is shown means it is used only once.
                        // Later back presses go straight to the dialog, since only onCreate
                        // refills interstitialAd.
                        interstitialAd = null;
                    }
                });
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setIcon(R.mipmap.ic_launcher);
                builder.setTitle("Confirmation");
                builder.setMessage("Are you sure to EXIT?");
                builder.setPositiveButton("Yes",
                        new ExitDialogListener(this));
                builder.setNegativeButton("No", null);
                builder.show();
            }
        }
    }

    /**
     * interstitialAd is filled by the load in onCreate and read by onBackPressed, while
     * resumeInterstitialAd is refilled on every onResume. Each stays null until a load succeeds.
     */
    public InterstitialAd interstitialAd, resumeInterstitialAd;

    /** The interstitial's callback on exit; its {@link #activity} is finished by ExitClickListener. */
    public class ExitAlertCallback extends FullScreenContentCallback {
        /**
         * Inside the anonymous subclass in onBackPressed, this refers to the callback, so the
         * enclosing activity is captured here instead.
         */
        public Activity activity = MainActivity.this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Called for its side effects: the permission request and folder creation on older Android
        // versions.
        getAppDirectory(this);
        prefs = getSharedPreferences("settings", MODE_PRIVATE);

        adView = findViewById(R.id.mainAdView);

        // One request serves both the banner and the interstitial load.
        final AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        InterstitialAd.load(activity, "ca-app-pub-0000000000000000/0000000000",
                adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadError) {
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                    }

                });
        // The banner is only made visible after an ad loads.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }
        });

        // This replaces the "settings" preferences assigned above, so prefs ends up holding the
        // "data" file; the first-run check below reads "settings" through its own variable.
        prefs = getSharedPreferences("data", MODE_PRIVATE);

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new ClearConfirmClickListener(this));

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // register the toggle as a drawer listener
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        grid = findViewById(R.id.mainGrid);
        // Grid entries come from the main_list array, and GridItemClickListener receives this
        // activity to act on taps.
        items = Arrays.asList(getResources().getStringArray(R.array.main_list));
        squareGridAdapter = new SquareGridAdapter(items, getBaseContext(), R.layout.list_item_main);
        grid.setAdapter(squareGridAdapter);
        grid.setOnItemClickListener(new GridItemClickListener(this));

        SharedPreferences settings = getSharedPreferences("settings", MODE_PRIVATE);
        // Only the presence of isFirstRun is tested, not its value. show() does not block, so the
        // flag is stored as soon as the disclaimer appears. The dialog cannot be dismissed without
        // tapping ok, and either way it does not show on the next launch.
        if (!settings.contains("isFirstRun")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setIcon(R.mipmap.ic_launcher);
            builder.setTitle(getText(R.string.disclaimer));
            builder.setMessage(R.string.desclaimer_content);
            builder.setCancelable(false);
            EmptyEntryDialogListener proceedClickListener = EmptyEntryDialogListener.INSTANCE;
            builder.setPositiveButton("ok", proceedClickListener);
            builder.show();
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean("isFirstRun", false);
            editor.apply();
        }

        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (getIntent().getAction().equals("pushNotification")) {
                    intent.getStringExtra("message");
                }
            }
        };
        // The launching intent is handled only on a fresh start, not after a recreation such as
        // rotation, so a webURL extra opens once.
        if (savedInstanceState == null) onNewIntent(this.getIntent());
    }

    public SquareGridAdapter squareGridAdapter;

    @Override
    public void onPause() {
        // Unregistering removes both filters added in onResume, which ties the registrations to
        // the time the activity is in the foreground.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onPause();
    }

    @Override
    public void onResume() {
        // A new interstitial is requested on every resume, and a failed load clears
        // resumeInterstitialAd.
        InterstitialAd.load(activity, "ca-app-pub-0000000000000000/0000000000",
                new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadError) {
                        resumeInterstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        resumeInterstitialAd = ad;
                    }
                });
        super.onResume();
        // The same receiver is registered for two actions, and onPause removes both.
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("registrationComplete"));
        // register new push message receiver
        // by doing this, the activity will be notified each time a new message arrives
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("pushNotification"));
    }

    /**
     * Uppercases the first letter of each whitespace-separated word and leaves every other
     * character as it is. Non-letters before a word's first letter keep the word open, so "hello
     * wORLD 2nd" becomes "Hello  WORLD 2Nd". Null or empty input is returned unchanged.
     */
    public static String capitalizeWords(String s) {
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        final char[] chr = s.toCharArray();
        final StringBuilder builder = new StringBuilder();
        boolean isWord = true;
        for (final char c : chr) {
            if (isWord && Character.isLetter(c)) {
                builder.append(Character.toUpperCase(c));
                isWord = false;
            } else {
                if (Character.isWhitespace(c)) {
                    isWord = true;
                }
                builder.append(c);
            }
        }
        return builder.toString();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // A webURL extra is opened in whatever app handles ACTION_VIEW for that address.
        if (intent.getStringExtra("webURL") != null) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(intent.getStringExtra("webURL")));
                startActivity(browserIntent);
        }
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        // Each drawer entry starts its screen, and the drawer closes and true is returned for
        // every item, including ids not matched here.
        if (id == R.id.nav_patient) {
            startActivity(new Intent(this, PatientActivity.class));
        } else if (id == R.id.nav_import) {
            startActivity(new Intent(this, ImportPatientActivity.class));
        } else if (id == R.id.nav_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
        } else if (id == R.id.nav_about) {
            startActivity(new Intent(this, About.class));
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        return true;
    }
}
