/*
 * Lists and filters the chapters of one book. onCreate reads the book's data file into the static
 * bookData and collects that book's chapter names from a shared chapter index asset. It then hands
 * filtering to BookChaptersFilterTask, which runs on a new background thread for the first fill
 * and after every text change. The clear, reload and row-click listeners receive this activity and
 * work on its public fields.
 */
package net.welvitia.homeoassistant;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.remedy.ui.AppData;
import app.remedy.ui.BookChapterClickListener;
import app.remedy.ui.BookChaptersClearListener;
import app.remedy.ui.BookChaptersFilterTask;
import app.remedy.ui.BookChaptersReloadListener;
import app.remedy.ui.Chapter;
import app.remedy.ui.RemedyItem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public class BookChaptersActivity extends AppCompatActivity {
    /**
     * Public and static, so it holds the bytes of the most recently opened book across instances;
     * it stays null until a book extra arrives.
     */
    public static byte[] bookData = null;
    /**
     * Starting search text from the "keyword" extra, copied into the input field.
     */
    public String keyword;
    public EditText inputField;
    public ListView listView;
    public RemedyItem book;
    public ArrayList<Chapter> chapters;
    public ArrayList<Chapter> filteredChapters;
    public AdView adView;
    public TextView counterView;
    public ImageButton clearButton;
    public Button searchButton;
    /**
     * Holds the last interstitial that loaded, or null after a failed load.
     */
    public InterstitialAd interstitialAd;
    public Activity activity = this;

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

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            book = bundle.getParcelable("book");
            keyword = bundle.getString("keyword");
        }
        if (book != null) {
            setTitle(book.bookName);
            // The data file path is "books/" plus the book link plus ".d"; for link "abc" that is
            // books/abc.d.
            String filename = "books/" + book.link + ".d";
            bookData = AppData.readAsset(activity,filename);
        }

        inputField = findViewById(R.id.input);
        listView = findViewById(R.id.list);
        clearButton = findViewById(R.id.clear);
        searchButton = findViewById(R.id.btnSearch);
        counterView = findViewById(R.id.counter);
        inputField.setText(keyword);

        String line;
        String[] values;
        String bookcode;

        // Chapter names of this book follow the first three tab-separated columns
        chapters = new ArrayList<Chapter>();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open("books/bookchapters.txt"), StandardCharsets.UTF_8));
            int i = 0;
            while ((line = reader.readLine()) != null) {
                // The tab after the link stops a shorter code from matching a longer one that
                // starts with it, so "ab" does not match a line for "abc".
                bookcode = book.link + "\t";
                if (line.startsWith(bookcode)) {
                    values = line.split("\t");
                    // For "abc\tx\ty\tMind\tSleep" this adds Mind with index 0 and Sleep with
                    // index 1.
                    for (i = 3; i < values.length; i++) {
                        chapters.add(new Chapter(values[i], i - 3));
                    }
                }
            }
            reader.close();
        } catch (IOException e) {
            // On a read error, the chapters gathered so far are kept and the screen still opens.
            e.printStackTrace();
        }

        // The search button appears only for books with at least 10000 chapters.
        if (chapters.size() >= 10000) {
            searchButton.setVisibility(View.VISIBLE);
        }

        refreshResults();
        clearButton.setOnClickListener(new BookChaptersClearListener(this));
        searchButton.setOnClickListener(new BookChaptersReloadListener(this));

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
                // The clear button shows only while the field holds text.
                if (inputField.getText().toString().length() == 0) {
                    clearButton.setVisibility(View.INVISIBLE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                }
                refreshResults();
            }
        });

        listView.setOnItemClickListener(new BookChapterClickListener(this));
    }

    public final void refreshResults() {
        // Every call starts a new thread, so fast typing can have several filter tasks running at
        // once.
        new Thread(new BookChaptersFilterTask(this)).start();
    }

    @Override
    public void onResume() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // The request repeats on every resume; the callback only updates interstitialAd.
        InterstitialAd.load(activity, "ca-app-pub-0000000000000000/0000000000", adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                interstitialAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
            }
        });
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home button in the action bar acts as back.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
