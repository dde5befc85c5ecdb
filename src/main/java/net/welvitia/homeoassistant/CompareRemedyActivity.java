/*
 * Shows the rubrics of two remedies side by side, searchable by words, with a results panel that
 * slides out of view and back. onCreate reads the book, chapter and both remedy names from the
 * intent. It then starts RemedySearchTask on a separate thread, giving it this activity, with
 * allResults still empty. applyFilter narrows allResults into filteredResults by every search word
 * and rebuilds the list adapter and the "Total" counter; it runs on each edit of the search box.
 * containerHidden records whether the panel is slid away and decides the menu icon.
 */
package net.welvitia.homeoassistant;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import app.remedy.ui.CompareClearListener;
import app.remedy.ui.CompareRemedyAdapter;
import app.remedy.ui.CompareRemedyHideListener;
import app.remedy.ui.CompareRemedyShowListener;
import app.remedy.ui.RemedyItem;
import app.remedy.ui.RemedySearchTask;
import app.remedy.ui.SearchHit;

import java.util.ArrayList;
import java.util.Locale;

/** CompareRemedyActivity
 * @category Repertory - Code to Compare the Rubrics of Two Remedies Side by Side */
public class CompareRemedyActivity extends AppCompatActivity {

    public ListView listView;
    public ArrayList<SearchHit> allResults;
    public ArrayList<SearchHit> filteredResults;

    /**
     * Chapter number from the intent, 0 when missing; it is handed to the search task.
     */
    public int defaultChapter;
    /**
     * The link of the book extra, left null when no book is given.
     */
    public String bookIndex;
    public String remedyOne, remedyTwo;
    public EditText searchInput;
    public TextView counter;

    public RemedyItem book;
    public ImageButton clearButton;
    public ProgressBar progressBar;
    public RelativeLayout mResultsContainer;

    public Context context = this;
    public AdView adView;
    /**
     * True while the results panel is slid up out of sight.
     */
    public boolean containerHidden = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compare_remedy);

        adView = findViewById(R.id.mainAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }
        });

        // Without extras both names stay null and no title is set, and the task is still started
        // with those nulls.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            book = extras.getParcelable("book");
            if (book != null)
                bookIndex = book.link;
            defaultChapter = extras.getInt("chapter");
            remedyOne = extras.getString("selectedRemedy1");
            remedyTwo = extras.getString("selectedRemedy2");
            // The title joins the two names, e.g. "Nux-v / Ars".
            setTitle(remedyOne + " / " + remedyTwo);
        }

        progressBar = findViewById(R.id.progressBar);
        mResultsContainer = findViewById(R.id.container);
        listView = findViewById(R.id.list);
        searchInput = findViewById(R.id.input);
        clearButton = findViewById(R.id.clear);
        counter = findViewById(R.id.counter);

        /* Load the Rubrics of Both Remedies Next */
        allResults = new ArrayList<>();
        // allResults is made before the thread starts.
        new Thread(new RemedySearchTask(this, remedyOne, remedyTwo, defaultChapter)).start();

        clearButton.setOnClickListener(new CompareClearListener(this));

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button shows only while the box holds text, and each edit filters
                // again.
                clearButton.setVisibility(searchInput.getText().toString().length() == 0 ? View.INVISIBLE : View.VISIBLE);
                applyFilter();
            }

            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override public void afterTextChanged(Editable s) { }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_show_hide, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_show_hide) {
            // The icon is picked from the old state before it flips: hiding shows the expand-more
            // icon, and showing again shows the expand-less one.
            item.setIcon(containerHidden ? R.drawable.ic_expand_less_black_24dp : R.drawable.ic_expand_more_black_24dp);
            containerHidden = !containerHidden;
            if (containerHidden) {
                // Hiding slides the panel up by its own height, with CompareRemedyHideListener
                // listening to the animation.
                mResultsContainer.animate().translationY(-mResultsContainer.getHeight()).setListener(new CompareRemedyHideListener(this));
            } else {
                // The panel is made visible before it slides back to 0, so the slide-in can be
                // seen.
                mResultsContainer.setVisibility(View.VISIBLE);
                mResultsContainer.animate().translationY(0).setListener(new CompareRemedyShowListener(this));
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /* Filter the Rubrics of Either Remedy and Refresh the List */
    public final void applyFilter() {
        // The search ignores case: the box is trimmed and lowercased, split on non-word
        // characters, and a hit stays only when every key occurs in it.
        String search = searchInput.getText().toString().trim().toLowerCase();
        if (!search.equals("")) {
            String[] searchKeys = search.split("\\W");
            filteredResults = new ArrayList<>();
            for (SearchHit hit : allResults) {
                boolean isFound = true;
                for (String key : searchKeys) {
                    // code and text are joined with nothing between them, so a key can match
                    // across the join. "anger tri" keeps only hits holding both "anger" and "tri".
                    if (!(hit.code + hit.text).toLowerCase().contains(key)) {
                        isFound = false;
                        break;
                    }
                }
                if (isFound)
                    filteredResults.add(hit);
            }
        } else {
            // With an empty search every hit is shown, and filteredResults is then allResults
            // itself.
            filteredResults = allResults;
        }

        // The counter follows the filtered list, e.g. "Total 1"; the number is formatted in the
        // default locale.
        counter.setText(String.format(Locale.getDefault(), "Total %d", filteredResults.size()));

        // A fresh adapter is built and set on each call, rather than the old one being refreshed.
        CompareRemedyAdapter adapter = new CompareRemedyAdapter(filteredResults, this);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
}
