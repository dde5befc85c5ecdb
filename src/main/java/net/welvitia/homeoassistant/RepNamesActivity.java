/*
 * Lists the repertory books named in the rep/repIndex.txt asset as a grid of titles. loadBooks
 * parses the tab-separated index into RemedyItem objects numbered in file order. onCreate copies
 * each book's bookName into titles, in the same order as books, so grid position n corresponds to
 * books.get(n) for the RepNameClickListener that receives this activity.
 */
package net.welvitia.homeoassistant;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import app.remedy.ui.SquareGridAdapter;
import app.remedy.ui.RepNameClickListener;
import app.remedy.ui.RemedyItem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RepNamesActivity extends AppCompatActivity {

    public List<RemedyItem> books;
    public ArrayList<String> titles;
    public AdView adView;
    public Context context = this;

    /**
     * Each line needs at least five tab-separated fields: the first three go to the RemedyItem
     * constructor with a running index, the fourth is split on " - " into symptoms and the fifth
     * into remedies. A line "a\tb\tc\tx - y\tr" gives symptoms [x, y], remedies [r] and index 0 if
     * it is first. An IOException is only printed, so the caller gets the books parsed before it,
     * possibly an empty list.
     */
    public static List<RemedyItem> loadBooks(Context context){
        List<RemedyItem> result = new ArrayList<>();
        try {
            BufferedReader br = new BufferedReader(
                    new InputStreamReader(context.getAssets().open("rep/repIndex.txt"), StandardCharsets.UTF_8));

            String line;
            int repCount = 0;

            while ((line = br.readLine()) != null) {
                String data[] = line.split("\t");

                RemedyItem item = new RemedyItem(data[0], data[1], data[2], repCount);

                item.symptoms = Arrays.asList(data[3].split(" - "));
                item.remedies = Arrays.asList(data[4].split(" - "));

                result.add(item);

                // repCount is the zero-based line number, which is also the book's position in the
                // returned list.
                repCount++;
            }
            br.close();
        }
        catch (IOException ioe) {
            ioe.printStackTrace();
        }

        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repnames);

        books = loadBooks(context);

        titles = new ArrayList<>();
        // titles keeps the order of books so adapter positions line up with the book list.
        for(RemedyItem item: books){
            titles.add(item.bookName);
        }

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
        if(extras != null){
            setTitle(extras.getString("title"));
        }

        GridView gridView = findViewById(R.id.mainGrid);
        SquareGridAdapter adapter = new SquareGridAdapter(titles,
                    getBaseContext(),
                    R.layout.list_item_repitem);

        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new RepNameClickListener(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
