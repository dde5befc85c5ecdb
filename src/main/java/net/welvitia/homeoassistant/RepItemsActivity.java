/*
 * Shows the symptom list of one repertory book as a grid of square cells under a banner ad, and
 * offers settings and analysis from the action bar. onCreate reads the book parcel and the
 * repertory name from the launching intent, loads the book's data asset into the static repBytes,
 * and gives the book's symptom strings to the grid adapter. Cell taps go to a RepItemClickListener
 * that receives this activity. onResume reloads an interstitial ad and the saved view type each
 * time the screen comes back.
 */
package net.welvitia.homeoassistant;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.remedy.ui.AppData;
import app.remedy.ui.SquareGridAdapter;
import app.remedy.ui.RepItemClickListener;
import app.remedy.ui.RemedyItem;

import java.util.List;

public class RepItemsActivity extends AppCompatActivity {

    /**
     * Static, so screens opened from here can read the bytes without passing them in an intent; it
     * holds the asset rep/<book.link>.d.
     */
    public static byte[] repBytes;
    public List<String> repItems;
    public Activity activity = this;
    public InterstitialAd interstitialAd;
    /**
     * Read from the "viewType" preference on every resume, defaulting to 0, so a value changed in
     * SettingsActivity applies when the user returns here.
     */
    public int viewType;
    public RemedyItem book;
    public AdView adView;
    public SharedPreferences prefs;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repitems);

        adView = findViewById(R.id.mainAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The banner is made visible only after an ad has loaded, so a failed request leaves the
        // layout's own visibility unchanged.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }
        });

        prefs =  getSharedPreferences("data", MODE_PRIVATE);

        Bundle extras = getIntent().getExtras();

        if(extras != null){
            book = extras.getParcelable("book");
            setTitle(extras.getString("repName"));

            // The asset name is built from the book's link, so a book whose link is "x" loads
            // rep/x.d.
            repBytes = AppData.readAsset(activity, "rep/" + book.link + ".d");
        }

        GridView gridView = findViewById(R.id.mainGrid);

        // Each string in book.symptoms becomes one grid cell, in list order.
        repItems = book.symptoms;

        SquareGridAdapter adapter = new SquareGridAdapter(repItems,
                getBaseContext(),
                R.layout.list_item_repitem);

        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new RepItemClickListener(this));
    }

    @Override
    public void onResume() {
        AdRequest adRequest = new AdRequest.Builder().build();

        // A new interstitial is requested on every resume; the callback stores it on success and
        // sets the field to null on failure, so a null interstitialAd means no ad is ready.
        InterstitialAd.load(activity, "ca-app-pub-0000000000000000/0000000000", adRequest,
                new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                interstitialAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
            }
        });

        viewType = prefs.getInt("viewType", 0);

        super.onResume();
    }

    // The other screens read repBytes whenever it is set: drop this repertory's bytes with the screen
    @Override
    public void onDestroy() {
        repBytes = null;
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        Intent intent;
        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);
            return true;
        }
        else if(id == R.id.action_analyze){
            // Analysis started from this screen always opens at chapter 0 of the current book.
            intent = new Intent(this, PreviewSymtomsActivity.class);
            intent.putExtra("book", book);
            intent.putExtra("chapter", 0);
            startActivity(intent);
            return true;

        }else if (id == android.R.id.home) {
            // The toolbar Up arrow behaves the same as the system back button.
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }



}
