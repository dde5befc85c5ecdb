/*
 * Shows a grid of the books returned by RepNamesActivity.loadBooks, labelled by their bookName,
 * and passes taps to RepGridItemClickListener. The labels are built in the same order as the books
 * field, so grid position i corresponds to books.get(i).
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

import app.remedy.ui.RemedyItem;
import app.remedy.ui.RepGridItemClickListener;
import app.remedy.ui.SquareGridAdapter;

import java.util.ArrayList;
import java.util.List;

public class ReverseMMRepsActivity extends AppCompatActivity {

    /**
     * Public so the grid click listener can look up the tapped book by position.
     */
    public List<RemedyItem> books;
    public AdView adView;
    public Context context = this;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reversemmreps);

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
            // The optional "title" extra becomes the screen title.
            String title = extras.getString("title");
            setTitle(title);
        }

        /* Load Books Next */
        books = RepNamesActivity.loadBooks(context);

        ArrayList<String> bookItems = new ArrayList<>();
        for (RemedyItem book : books) {
            bookItems.add(book.bookName);
        }

        /* Display All Supported Books Next */
        GridView gridview = findViewById(R.id.mainGrid);
        // Each label is drawn with the repitem layout inside square grid cells.
        gridview.setAdapter(new SquareGridAdapter(bookItems, getBaseContext(), R.layout.list_item_repitem));


        gridview.setOnItemClickListener(new RepGridItemClickListener(this));

    }

    /* Handle Menu Clicks Here */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The home arrow acts like the back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
