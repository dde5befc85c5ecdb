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
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import c.b.c.i;
import c.b.c.l;
import c.b.e.a.d_2;

import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

import d.b.b.b.a.e_2;
import d.b.b.b.a.j;
import d.b.b.b.a.k;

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

public class MainActivity extends l implements NavigationView.a {

    public static ArrayList<RepItem> records;
    public String menuKeys[] = new String[]{"rep", "cli", "mm", "phil", "ther", "revMM", "srchRep"};
    public SharedPreferences prefs;
    public AdView adView;
    public GridView grid;
    public Activity activity = this;
    public List<String> items;
    public BroadcastReceiver mRegistrationBroadcastReceiver;
    public static File getAppDirectory(Activity activity){
        File Dir;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Dir=activity.getExternalFilesDir(null);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    String[] permissions = new String[1];
                    permissions[0]=Manifest.permission.WRITE_EXTERNAL_STORAGE;
                    for (String permission : permissions) {
                        if (TextUtils.isEmpty(permission)) {
                            throw new IllegalArgumentException("Permission request for permissions "
                                    + Arrays.toString(permissions) + " must not contain null or empty values");
                        }
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        ((c.i.b.c_2.b_2) activity).b(1);
                        activity.requestPermissions(permissions, 1);
                    } else {
                        new Handler(Looper.getMainLooper()).post(new c.i.b.a(permissions, activity, 1));
                    }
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
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.n(Gravity.START)) {
            drawer.b(Gravity.START);
        } else {
            if (interstitialAd != null) {
                interstitialAd.d(activity);
                interstitialAd.b(new j() {
                    @Override
                    public void a() {
                        i.a builder = new i.a(activity);
                        builder.a.c = R.mipmap.ic_launcher;
                        builder.a.e = "Confirmation";
                        builder.a.g = "Are you sure to EXIT?";
                        builder.a.h = "Yes";
                        builder.a.i =
                                new ExitClickListener(this);
                        builder.a.j = "No";
                        builder.a.k = null;
                        builder.e();
                    }

                    @Override
                    public void b(d.b.b.b.a.a adError) {
                    }

                    @Override
                    public void c() {
                        interstitialAd = null;
                    }
                });
            } else {
                i.a builder = new i.a(activity);
                builder.a.c = R.mipmap.ic_launcher;
                builder.a.e = "Confirmation";
                builder.a.g = "Are you sure to EXIT?";
                builder.a.h = "Yes";
                builder.a.i =
                        new ExitDialogListener(this);
                builder.a.j = "No";
                builder.a.k = null;
                builder.e();
            }
        }
    }

    public d.b.b.b.a.w.a interstitialAd, resumeInterstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        r().y(toolbar);

        getAppDirectory(this);
        prefs = getSharedPreferences("settings", MODE_PRIVATE);

        adView = findViewById(R.id.mainAdView);

        final e_2 adRequest = new e_2(new e_2.a());
        adView.a(adRequest);

        d.b.b.b.a.w.a.a(activity, "ca-app-pub-0000000000000000/0000000000",
                adRequest, new d.b.b.b.a.w.b_2() {
                    @Override
                    public void a(k loadError) {
                        interstitialAd = null;
                    }

                    @Override
                    public void b(Object o) {
                        interstitialAd = (d.b.b.b.a.w.a) o;
                    }

                });
        adView.setAdListener(new d.b.b.b.a.c_2() {
            @Override
            public void e() {
                adView.setVisibility(View.VISIBLE);
            }
        });

        prefs = getSharedPreferences("data", MODE_PRIVATE);

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new ClearConfirmClickListener(this));

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        c.b.c.c_2 toggle = new c.b.c.c_2(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // register the toggle as a drawer listener
        if (drawer.K == null) {
            drawer.K = new ArrayList<>();
        }
        drawer.K.add(toggle);
        toggle.e(drawer.n(Gravity.START) ? 1 : 0);
        d_2 drawerArrow2 = toggle.c;
        int id2 = drawer.n(Gravity.START) ? toggle.e : toggle.d;
        if (!toggle.f && !toggle.a.b()) {
            Log.w("ActionBarDrawerToggle", "DrawerToggle may not show up because NavigationIcon is not visible. You may need to call actionbar.setDisplayHomeAsUpEnabled(true);");
            toggle.f = true;
        }
        toggle.a.a(drawerArrow2, id2);

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        grid = (GridView) findViewById(R.id.mainGrid);
        items = Arrays.asList(getResources().getStringArray(R.array.main_list));
        squareGridAdapter = new SquareGridAdapter((List<String>) items, getBaseContext(), R.layout.list_item_main);
        grid.setAdapter(squareGridAdapter);
        grid.setOnItemClickListener(new GridItemClickListener(this));

        SharedPreferences settings = getSharedPreferences("settings", MODE_PRIVATE);
        if (!settings.contains("isFirstRun")) {
            i.a builder = new i.a(activity);
            builder.a.c = R.mipmap.ic_launcher;
            builder.a.e = getText(R.string.disclaimer);
            builder.b(R.string.desclaimer_content);
            builder.a.l = false;
            EmptyEntryDialogListener proceedClickListener = EmptyEntryDialogListener.INSTANCE;
            builder.a.h = "ok";
            builder.a.i = proceedClickListener;
            builder.e();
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
        onNewIntent(this.getIntent());
    }

    public SquareGridAdapter squareGridAdapter;

    @Override
    public void onPause() {
        c.r.a.a broadcastManager = c.r.a.a.a(this);
        BroadcastReceiver receiver = mRegistrationBroadcastReceiver;
        // unregister the receiver from every action it was registered for
        synchronized (broadcastManager.d) {
            ArrayList<c.r.a.a.c_2> receiverRecords = broadcastManager.d.remove(receiver);
            if (receiverRecords != null) {
                for (int recordIndex = receiverRecords.size() - 1; recordIndex >= 0; recordIndex--) {
                    c.r.a.a.c_2 receiverRecord = receiverRecords.get(recordIndex);
                    receiverRecord.d = true;
                    for (int actionIndex = 0; actionIndex < receiverRecord.a.countActions(); actionIndex++) {
                        String action = receiverRecord.a.getAction(actionIndex);
                        ArrayList<c.r.a.a.c_2> actionRecords = broadcastManager.e.get(action);
                        if (actionRecords != null) {
                            for (int actionRecordIndex = actionRecords.size() - 1; actionRecordIndex >= 0; actionRecordIndex--) {
                                c.r.a.a.c_2 actionRecord = actionRecords.get(actionRecordIndex);
                                if (actionRecord.b == receiver) {
                                    actionRecord.d = true;
                                    actionRecords.remove(actionRecordIndex);
                                }
                            }
                            if (actionRecords.size() <= 0) {
                                broadcastManager.e.remove(action);
                            }
                        }
                    }
                }
            }
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        d.b.b.b.a.w.a.a(activity, "ca-app-pub-0000000000000000/0000000000",
                new e_2(new e_2.a()), new d.b.b.b.a.w.b_2() {
                    @Override
                    public void a(k loadError) {
                        resumeInterstitialAd = null;
                    }

                    @Override
                    public void b(Object o) {
                        resumeInterstitialAd = (d.b.b.b.a.w.a) o;
                    }
                });
        super.onResume();
        c.r.a.a.a(this).b(mRegistrationBroadcastReceiver,
                new IntentFilter("registrationComplete"));
        // register new push message receiver
        // by doing this, the activity will be notified each time a new message arrives
        c.r.a.a.a(this).b(mRegistrationBroadcastReceiver,
                new IntentFilter("pushNotification"));
    }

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
}
