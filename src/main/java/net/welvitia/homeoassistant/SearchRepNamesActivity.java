/*
 * Lists the available repertories in a grid. onCreate loads the index asset through getRepIndex,
 * takes each entry's bookName as a grid label, and passes taps to a SearchRepNameClickListener
 * built with this activity. repertories and repertoryNames are filled in the same order, so grid
 * item i is labelled with the bookName of repertories.get(i). The home button goes back.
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
import app.remedy.ui.SearchRepNameClickListener;
import app.remedy.ui.SquareGridAdapter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchRepNamesActivity extends AppCompatActivity {

    public Context context = this;
    public List<RemedyItem> repertories;
    public ArrayList<String> repertoryNames;

    public AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repnames);
        repertories = getRepIndex(context);
        repertoryNames = new ArrayList<>();

        for (RemedyItem item : repertories) {
            repertoryNames.add(item.bookName);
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

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The caller's "title" extra sets the screen title; without extras the default title
            // stays.
            setTitle(bundle.getString("title"));
        }

        GridView gridView = findViewById(R.id.mainGrid);
        gridView.setAdapter(new SquareGridAdapter(repertoryNames, getBaseContext(), R.layout.list_item_repitem));
        gridView.setOnItemClickListener(new SearchRepNameClickListener(this));
    }

    /**
     * Each line needs at least five tab-separated fields. The first three fields and a running
     * line number build the RemedyItem, and fields 3 and 4 are split on " - " into its symptoms
     * and remedies lists, so "a - b" gives [a, b]. A shorter line throws an
     * ArrayIndexOutOfBoundsException, which the IOException handler does not catch. On an
     * IOException the items read so far are returned.
     */
    private List<RemedyItem> getRepIndex(Context context) {
        ArrayList<RemedyItem> repertories = new ArrayList<>();

        try {
            BufferedReader in = new BufferedReader(
                    new InputStreamReader(context.getAssets().open("rep/repIndex.txt"),
                            StandardCharsets.UTF_8));

            String str;
            int index = 0;

            while ((str = in.readLine()) != null) {
                String[] strings = str.split("\t");
                RemedyItem remedyItem = new RemedyItem(strings[0], strings[1], strings[2], index);
                remedyItem.symptoms = Arrays.asList(strings[3].split(" - "));
                remedyItem.remedies = Arrays.asList(strings[4].split(" - "));
                repertories.add(remedyItem);
                index++;
            }

            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return repertories;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
