/*
 * Lists the remedy names of one book and filters them by typed words. The "book" extra supplies
 * the remedies, which become allRemedies. filterRemedies rebuilds a plain ArrayAdapter from the
 * search text on every edit, and taps are handled by RemsItemClickListener. Each resume requests a
 * new interstitial ad and keeps the result in interstitialAd, or null after a failed load.
 */
package net.welvitia.homeoassistant;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.remedy.ui.RemedyItem;
import app.remedy.ui.RemsItemClickListener;
import app.remedy.ui.ReverseMMRemsClearListener;

import java.util.ArrayList;
import java.util.List;

public class ReverseMMRemsActivity extends AppCompatActivity {

    /**
     * Must come in the "book" extra, because onCreate reads its remedies without a null check.
     */
    public RemedyItem book;

    public List<String> allRemedies;
    /**
     * Holds the rows shown; with an empty search it is the same list object as allRemedies.
     */
    public List<String> filteredRemedies;

    public ListView listView;
    public EditText searchInput;
    public ImageButton clearButton;

    public Activity activity = this;
    public AdView adView;
    /**
     * Replaced on every resume by the latest load result.
     */
    public InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reversemmremedies);

        adView = findViewById(R.id.mainAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }
        });

        Bundle extras = getIntent().getExtras();
        if (extras!=null) {
            book = extras.getParcelable("book");
            if (book!=null)
                setTitle(book.bookName);
        }

        searchInput = findViewById(R.id.input);
        clearButton = findViewById(R.id.clear);
        listView = findViewById(R.id.list);

        filteredRemedies = new ArrayList<>();

        allRemedies = book.remedies;
        filteredRemedies = allRemedies;
        // Fills the list once before the text listener is attached, so the screen opens with all
        // remedies.
        filterRemedies();

        clearButton.setOnClickListener(new ReverseMMRemsClearListener(this));

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (searchInput.getText().toString().length()==0) {
                    clearButton.setVisibility(View.INVISIBLE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                }
                // Each edit re-filters and also toggles the clear button.
                filterRemedies();
            }
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void afterTextChanged(Editable s) { }
        });

        listView.setOnItemClickListener(new RemsItemClickListener(this));

    }

    /* Go Back Button */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id==android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /* Load the Interstitial Ad */
    @Override
    public void onResume() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // The callback arrives later, so interstitialAd can still hold the previous value until it
        // runs.
        InterstitialAd.load(activity, "ca-app-pub-0000000000000000/0000000000", adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                interstitialAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
            }
        });
        super.onResume();
    }

    /* Filter the Remedies and Refresh List */
    public final void filterRemedies() {
        String search = searchInput.getText().toString().trim().toLowerCase();

        /* Filter the Remedies */
        if (!search.equals("")) {
            // A remedy matches only if its lowercased name contains every piece of the search.
            // Unlike the other screens, this loop checks every piece without stopping early, but
            // the result is the same. Example: "nux vom" keeps "Nux vomica" and drops "Nux
            // moschata".
            String[] searchKeys = search.split("\\W");
            boolean isFound;

            filteredRemedies = new ArrayList<>();
            for (int i=0;i<allRemedies.size();i++) {
                isFound = true;
                for (String key : searchKeys) {
                    if (!(allRemedies.get(i).toLowerCase().contains(key))) {
                        isFound = false;
                    }
                }
                if (isFound)
                    filteredRemedies.add(allRemedies.get(i));
            }
        } else
            filteredRemedies = allRemedies;

        /* Convert the remedies into ArrayAdapter */
        ArrayAdapter<String> listAdapter = new ArrayAdapter<>(this, R.layout.simple_list_item_1, filteredRemedies);
        // A new adapter is set on each call, bound to the app's own row layout.
        listView.setAdapter(listAdapter);
    }

}
