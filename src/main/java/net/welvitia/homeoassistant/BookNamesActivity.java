/*
 * Lists the books of one group and filters them as the user types. onCreate keeps the lines of the
 * book index asset whose first column equals the "filter" extra, ignoring case, and stores them as
 * allBooks. filterBooks then narrows that list by the input text and rebuilds the adapter on each
 * change. BookNamesClearListener and BookNameClickListener receive this activity and work on its
 * public fields.
 */
package net.welvitia.homeoassistant;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import app.remedy.ui.BookNameClickListener;
import app.remedy.ui.BookNamesClearListener;
import app.remedy.ui.Chapter;
import app.remedy.ui.ChapterListAdapter;
import app.remedy.ui.RemedyItem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Locale;

public class BookNamesActivity extends AppCompatActivity {
    public ListView listView;
    public ImageButton clearButton;
    public TextView counterView;
    public EditText inputField;
    public ArrayList<RemedyItem> allBooks;
    /**
     * Either the same list object as allBooks or a new sublist; row positions in the list view
     * index into it.
     */
    public ArrayList<RemedyItem> filteredBooks;
    public AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.searchlayout);

        adView = findViewById(R.id.mainAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }
        });

        listView = findViewById(R.id.list);
        inputField = findViewById(R.id.input);
        clearButton = findViewById(R.id.clear);
        counterView = findViewById(R.id.counter);

        ArrayList<RemedyItem> books = new ArrayList<RemedyItem>();
        String code = null;
        String line;
        String[] values;
        int index = 0;

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The filter extra also becomes the screen title; without it, code stays null and
            // equalsIgnoreCase matches no line.
            code = bundle.getString("filter");
        }
        setTitle(code);

        // Keep only the books whose first column matches the filter
        BufferedReader reader;
        try {
            reader = new BufferedReader(new InputStreamReader(getAssets().open("books/bookindex.txt"), StandardCharsets.UTF_8));
            while ((line = reader.readLine()) != null) {
                values = line.split("\t");
                if (!values[0].equalsIgnoreCase(code)) {
                    continue;
                }
                // Every matching line needs at least four tab-separated columns, which go in order
                // into the RemedyItem constructor. The index counts only kept books, so the first
                // match gets 0 even if it is not the file's first line.
                books.add(new RemedyItem(values[0], values[1], values[2], values[3], index++));
            }
            reader.close();
        } catch (IOException e) {
            // A read error keeps the books read so far.
            e.printStackTrace();
        }

        allBooks = books;

        // Initialize with all values
        filterBooks();

        clearButton.setOnClickListener(new BookNamesClearListener(this));

        inputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable arg0) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1,
                                      int arg2, int arg3) {
                if (inputField.getText().toString().length() == 0) {
                    clearButton.setVisibility(View.INVISIBLE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                }
                filterBooks();
            }
        });

        listView.setOnItemClickListener(new BookNameClickListener(this));
    }

    public final void filterBooks() {
        // Input is trimmed and lower-cased; empty input shows every book.
        String rawInput = inputField.getText().toString().trim().toLowerCase();
        if (!rawInput.equals("")) {
            // Splitting on \W breaks at any non-word character, so "abc,def" gives two tokens; a
            // double space yields an empty token, which every name contains.
            String[] inputTokens = rawInput.split("\\W");
            filteredBooks = new ArrayList<RemedyItem>();
            for (int i = 0; i < allBooks.size(); i++) {
                boolean match = true;
                // A book is kept only when every token appears in its lower-cased name or code.
                // For example, "rep 2" keeps a book named "Repertory 2" but drops "Repertory 3" if
                // its code has no 2.
                for (String token : inputTokens) {
                    // Book name and book code search matching is both supported
                    if (allBooks.get(i).bookName.toLowerCase().contains(token) || allBooks.get(i).code.toLowerCase().contains(token)) {
                        continue;
                    } else {
                        // The loop goes on checking the remaining tokens after a miss; match
                        // simply stays false.
                        match = false;
                    }
                }
                if (match) {
                    filteredBooks.add(allBooks.get(i));
                }
            }
        } else {
            filteredBooks = allBooks;
        }
        // The counter shows the filtered count, for example "Total 4".
        counterView.setText(String.format(Locale.getDefault(), "Total %d", filteredBooks.size()));
        ArrayList<Chapter> items = new ArrayList<Chapter>();
        for (int i = 0; i < filteredBooks.size(); i++) {
            RemedyItem dr = filteredBooks.get(i);
            // Each row shows the name and the code on two lines, and the Chapter index is the
            // position in filteredBooks, not the book's own index.
            items.add(new Chapter(dr.bookName + "\n" + dr.code, i));
        }
        // A new adapter, built on the base context, is created on every keystroke.
        ChapterListAdapter adapter = new ChapterListAdapter(items, getBaseContext());
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_bookindex, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle item selection
        switch (item.getItemId()) {
            // The search action opens SearchBookChapters without extras.
            case R.id.action_search:
                Intent newSearch = new Intent(this,SearchBookChapters.class);
                startActivity(newSearch);
                return true;
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
