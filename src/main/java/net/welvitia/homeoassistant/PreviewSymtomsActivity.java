/*
 * Shows the saved symptom rubrics as a multiple-choice list and lets the user remove the checked
 * ones or go on to AnalyzerActivity. onResume rebuilds symptoms and its adapter from
 * RepViewerListActivity.loadSymptoms. onPause writes the list back through saveSymptoms, keyed by
 * each item's key, so the stored set carries state between visits. The book and chapter from the
 * launching intent are passed on unchanged when the user confirms.
 */
package net.welvitia.homeoassistant;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import app.remedy.ui.PreviewLongClickListener;
import app.remedy.ui.RepItem;
import app.remedy.ui.RepViewerAdapter;
import app.remedy.ui.RemedyItem;
import app.remedy.ui.RubricRemoveListener;

import java.util.ArrayList;
import java.util.HashMap;

public class PreviewSymtomsActivity extends AppCompatActivity {

    public ListView symptomList;
    public RemedyItem book;
    public int chapter;
    public ArrayList<RepItem> symptoms;
    public ArrayAdapter<RepItem> symptomAdapter;
    public Context context = this;
    public static final int initialChapter = 0;
    public AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_previewsymtoms);
        setTitle(getString(R.string.previewtitle));
        adView = findViewById(R.id.mainAdView);
        final AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }
        });

        symptomList = findViewById(R.id.previewSymtomslv);
        // Multiple choice lets several rubrics be checked at once for the delete action.
        symptomList.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
        Bundle extras = getIntent().getExtras();

        // Without extras, book stays null and chapter stays 0.
        if (extras != null) {
            book = extras.getParcelable("book");
            chapter = extras.getInt("chapter", initialChapter);
        }
        symptomList.setOnItemLongClickListener(new PreviewLongClickListener(this));
    }

    @Override
    public void onPause() {
        // Items sharing a key collapse to the last one. symptoms is set before this runs because
        // onResume always precedes onPause.
        HashMap<String, RepItem> map = new HashMap<>();
        for (RepItem item : symptoms) {
            map.put(item.key, item);
        }

        RepViewerListActivity.saveSymptoms(context, map);
        super.onPause();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_previewsymtom, menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_confirm) {
            Intent intent = new Intent( context, AnalyzerActivity.class);
            intent.putExtra("book", book);
            intent.putExtra("chapter", chapter);

            startActivity(intent);
            return true;
        } else if (id == R.id.action_delete) {
            // Checked positions index symptoms directly, since the adapter was built from that
            // list in the same order.
            SparseBooleanArray toBeRemovedRubricPositions = symptomList.getCheckedItemPositions();
            ArrayList<RepItem> toBeRemoved = new ArrayList<>();

            for (int i = 0; i < symptomAdapter.getCount();i++) {
                if (toBeRemovedRubricPositions.get(i)) {
                    toBeRemoved.add(symptoms.get(i));
                }
            }

            // Removal is handed to RubricRemoveListener only after the user confirms in the
            // dialog.
            if (toBeRemoved.size() > 0) {
                new AlertDialog.Builder(this).setIcon(R.mipmap.ic_launcher)
                        .setTitle(R.string.confirmation_title)
                        .setMessage(R.string.confirmation_remove_rubric_message)
                        .setPositiveButton("Yes", new RubricRemoveListener(this, toBeRemoved))
                        .setNegativeButton("No", null).show();
            } else {
                Toast.makeText(context, "Select Rubrics to remove", Toast.LENGTH_SHORT).show();
            }
        } else if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        symptoms = new ArrayList<>();
        // The list order follows the values() iteration of the loaded map.
        symptoms.addAll(RepViewerListActivity.loadSymptoms(context).values());
        symptomAdapter = new RepViewerAdapter(symptoms,context);
        symptomList.setAdapter(symptomAdapter);
        symptomAdapter.notifyDataSetChanged();
        super.onResume();
    }
}
