/*
 * Lets the user search book chapters. onCreate reads every chapter entry from a tab-separated
 * asset into the chapters list, and updateResults filters that list by the text in searchInput and
 * rebuilds the ListView from the matches. updateResults runs once at start and again on every text
 * change. The lists and views are public fields, and the clear, refresh and item-click listener
 * classes are each built with this activity. The ad banner is made visible only once an ad has
 * loaded.
 */
package net.welvitia.homeoassistant;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import app.remedy.ui.ChapterRef;
import app.remedy.ui.SearchChapterClickListener;
import app.remedy.ui.SearchClearListener;
import app.remedy.ui.SearchRefreshClickListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Locale;

public class SearchBookChapters extends AppCompatActivity {

    /**
     * Matches for the current query. When the query is blank this is the very same list object as
     * chapters, not a copy, and row i of the list view shows element i.
     */
    public ArrayList<ChapterRef> filteredChapters;
    /**
     * Every chapter entry read from the asset, in file order; filled once in onCreate.
     */
    public ArrayList<ChapterRef> chapters;

    public EditText searchInput;
    public ListView chapterList;
    public ImageButton clearButton;
    public Button searchButton;

    public TextView counter;
    public AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.searchlayout);

        adView = findViewById(R.id.mainAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The banner is shown only after an ad loads, so a failed request leaves its layout
        // visibility unchanged.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }
        });

        chapterList = findViewById(R.id.list);
        searchInput = findViewById(R.id.input);
        clearButton = findViewById(R.id.clear);
        searchButton = findViewById(R.id.btnSearch);

        counter = findViewById(R.id.counter);

        // Entries go into a local list that is published to the field only after reading, so on an
        // IOException the entries read so far are kept and the rest are skipped.
        ArrayList<ChapterRef> chapters = new ArrayList<>();
        try {
            BufferedReader in = new BufferedReader(
                    new InputStreamReader(getAssets().open("books/bookchapters.txt"),
                            StandardCharsets.UTF_8));

            String str;
            // index counts entries across the whole file, not per line, so each ChapterRef gets a
            // unique running number.
            int index = 0;

            while ((str = in.readLine()) != null) {
                String[] strings = str.split("\t");
                // Columns 0 and 1 are shared by the whole line and column 2 is not used; each
                // column from 3 on becomes one entry with its position i - 3. For example,
                // "A\tB\tC\tX\tY" gives (A, X, B, 0, n) and (A, Y, B, 1, n+1), and a line with
                // fewer than four columns adds nothing.
                for (int i = 3; i < strings.length; i++) {
                    chapters.add(new ChapterRef(strings[0], strings[i], strings[1], i - 3, index));
                    index++;
                }
            }

            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        this.chapters = chapters;

        // The manual search button appears only for a list of at least 10000 entries.
        if (chapters.size() >= 10000) {
            searchButton.setVisibility(View.VISIBLE);
        }

        // Called once here, before the text watcher exists, so the list shows all entries on
        // start.
        updateResults();

        clearButton.setOnClickListener(new SearchClearListener(this));
        searchButton.setOnClickListener(new SearchRefreshClickListener(this));

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The clear button is hidden while the field is empty and shown as soon as it has
                // any text; every keystroke then re-filters.
                clearButton.setVisibility(searchInput.getText().toString().length() == 0 ? View.INVISIBLE : View.VISIBLE);
                updateResults();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        chapterList.setOnItemClickListener(new SearchChapterClickListener(this));
    }

    public final void updateResults() {
        // The query is trimmed and lower-cased with the default locale, and a blank query skips
        // filtering entirely.
        String query = searchInput.getText().toString().trim().toLowerCase();
        if (!query.equals("")) {
            // Splitting on non-word characters gives an AND search. "head, pain" becomes "head",
            // "" and "pain", and an entry is kept only if each word occurs in its title or its
            // subtitle; the empty word matches anything.
            String[] queries = query.split("\\W");
            filteredChapters = new ArrayList<>();
            for (int i = 0; i < chapters.size(); i++) {
                boolean ok = true;
                for (String q : queries) {
                    if (!chapters.get(i).title.toLowerCase().contains(q) && !chapters.get(i).subtitle.toLowerCase().contains(q)) {
                        ok = false;
                    }
                }
                if (ok) {
                    filteredChapters.add(chapters.get(i));
                }
            }
        } else {
            filteredChapters = chapters;
        }
        // The count reflects the filtered list, so it reads "Total 0" when nothing matches.
        counter.setText(String.format(Locale.getDefault(), "Total %d", filteredChapters.size()));

        ArrayList<String> symptomItemList = new ArrayList<>();
        for (ChapterRef chapter : filteredChapters) {
            symptomItemList.add(chapter.title + "\n" + chapter.subtitle);
        }

        // A new adapter is built on every call, so the rows always follow the current
        // filteredChapters order.
        ArrayAdapter<String> listViewAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, symptomItemList);
        chapterList.setAdapter(listViewAdapter);
        listViewAdapter.notifyDataSetChanged();
    }
}
