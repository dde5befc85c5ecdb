/*
 * Shows the search hits for one remedy name within one chapter of a book, filtered by remedy code.
 * A RepSearchTask thread runs for the current name and chapter at start and again whenever the
 * spinner picks another chapter. filterRemedies builds the list and its "Total" counter from
 * remedies. The search panel can slide up out of view, and that choice is stored under
 * "isContainerHidden" in the "data" preferences, which both this screen and RepViewerListActivity
 * apply on resume.
 */
package net.welvitia.homeoassistant;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import app.remedy.ui.RemedyItem;
import app.remedy.ui.RepSearchTask;
import app.remedy.ui.ReverseViewerClearListener;
import app.remedy.ui.ReverseMMViewerAdapter;
import app.remedy.ui.SearchHit;
import app.remedy.ui.ShowOnAnimationEndListener;
import app.remedy.ui.HideOnAnimationEndListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** ReverseMMViewerActivity
 * @category Repertory - Code to Display Reverse Materia Medica Remedies and Weightage */
public class ReverseMMViewerActivity extends AppCompatActivity {

    public Spinner chapterSpinner;
    public ListView listView;

    /**
     * Spinner entries taken from book.symptoms; a chapter number is its index in this list.
     */
    public List<String> chapterNames;
    /**
     * Replaced by a new empty list before each search thread starts.
     */
    public ArrayList<SearchHit> remedies;
    public ArrayList<SearchHit> filteredRemedies;

    /**
     * Current chapter index, kept equal to the spinner position.
     */
    public int chapter;
    public String remedyName;
    public EditText searchInput;
    public TextView counter;

    public RemedyItem book;
    public ImageButton clearButton;
    public ProgressBar progressBar;
    public RelativeLayout container;
    public SharedPreferences preferences;

    public Context context = this;
    public AdView adView;
    public boolean containerHidden = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reversemmviewer);

        adView = findViewById(R.id.mainAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }
        });

        preferences = getSharedPreferences("data", MODE_PRIVATE);

        Bundle extras = getIntent().getExtras();
        if (extras!=null) {
            // The remedy name arrives in the "selectedRemedy1" extra and also becomes the title.
            remedyName = extras.getString("selectedRemedy1");
            setTitle(remedyName);
            book = extras.getParcelable("book");

            /* @@@ Chapter Names Here */
            if (book!=null) {
                chapterNames = book.symptoms;
            }
            chapter = extras.getInt("chapter");
        }

        progressBar = findViewById(R.id.progressBar);
        container = findViewById(R.id.container);
        chapterSpinner = findViewById(R.id.mmChapterSpinner);
        listView = findViewById(R.id.list);
        searchInput = findViewById(R.id.input);
        clearButton = findViewById(R.id.clear);
        counter = findViewById(R.id.counter);

        /* Load Remedies Next */
        remedies = new ArrayList<>();
        // Started before the listeners are set; filterRemedies is not called here.
        new Thread(new RepSearchTask(this, remedyName, chapter)).start();

        /* Set Chapter Names Next */
        ArrayAdapter<String> chapterAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, chapterNames);
        chapterSpinner.setAdapter(chapterAdapter);
        // When the spinner later reports this selection, the position equals chapter, so the
        // listener does not start a second search.
        chapterSpinner.setSelection(chapter);

        /* Clear the Search Text Next */
        clearButton.setOnClickListener(new ReverseViewerClearListener(this));

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (searchInput.getText().toString().length()==0) {
                    clearButton.setVisibility(View.INVISIBLE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                }
                filterRemedies();
            }

            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override public void afterTextChanged(Editable s) { }
        });

        chapterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                /* Jump to the Other Chapter Next */
                if (position!=chapter) {
                    chapter = position;
                    // The old hits are dropped first, so a new chapter never shows results left
                    // from the previous one.
                    remedies = new ArrayList<>();
                    new Thread(new RepSearchTask(ReverseMMViewerActivity.this, remedyName, chapter)).start();
                    // Runs at once on the fresh list, before the thread has necessarily added
                    // anything to it.
                    filterRemedies();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_show_hide, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The icon is chosen from the state before the toggle: when the panel was hidden it
        // becomes expand-less, because the panel is about to show.
        if (id == R.id.action_show_hide) {
            if (containerHidden)
                item.setIcon(R.drawable.ic_expand_less_black_24dp);
            else
                item.setIcon(R.drawable.ic_expand_more_black_24dp);

            containerHidden = !containerHidden;
            if (containerHidden) {
                // Slides the panel up by its own height; HideOnAnimationEndListener receives the
                // animation's end.
                container.animate().translationY(-container.getHeight()).setListener(new HideOnAnimationEndListener(this));
                /* Close Keyboard Next */
                View view = getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (imm != null)
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            } else {
                // Made visible first so the slide back to zero offset can be seen.
                container.setVisibility(View.VISIBLE);
                container.animate().translationY(0).setListener(new ShowOnAnimationEndListener(this));
            }

            // Saved so the panel state survives restarts and is shared with the rubric list
            // screen.
            preferences.edit().putBoolean("isContainerHidden", containerHidden).apply();

            return true;
        } else if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Same word matching as the other lists, applied to each hit's code. Example: "sul" keeps
     * "Sulph" and "Sul-ac". An empty search shows the remedies list itself.
     */
    public final void filterRemedies() {
        /* Get the Search String */
        String search = searchInput.getText().toString().trim().toLowerCase();
        if (!search.equals("")) {
            String[] searchKeys = search.split("\\W");
            boolean isFound;

            filteredRemedies = new ArrayList<>();
            for (int i = 0; i < remedies.size(); i++) {
                isFound = true;
                for (String key : searchKeys) {
                    if (!(remedies.get(i).code.toLowerCase().contains(key))) {
                        isFound = false;
                        break;
                    }
                }
                if (isFound) {
                    filteredRemedies.add(remedies.get(i));
                }
            }
        } else {
            filteredRemedies = remedies;
        }

        // The total counts only the rows after filtering.
        counter.setText(String.format(Locale.getDefault(),"Total %d",filteredRemedies.size()));

        // A new adapter is created on every filter pass.
        ReverseMMViewerAdapter adapter = new ReverseMMViewerAdapter(filteredRemedies, this);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }

    /** Reset the UI, when the User comes back to Activity */
    @Override
    public void onResume() {
        // Restores the saved panel state without animation, hiding it with GONE.
        containerHidden = preferences.getBoolean("isContainerHidden", false);
        if (containerHidden)
            container.setVisibility(View.GONE);
        else
            container.setVisibility(View.VISIBLE);

        super.onResume();
    }
}
