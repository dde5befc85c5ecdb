/*
 * Ranks remedies across a set of rubrics. onCreate loads a map of rubrics through
 * RepViewerListActivity.loadSymptoms, sums each remedy's scores into RemedyStat entries, sorts
 * them highest first and shows them through an AnalyzerAdapter. The menu reads the checked rows
 * back in the same remedyStats order. It then either encrypts the chosen names into shared
 * preferences and opens PatientActivity, or passes exactly two names to CompareRemedyActivity.
 */
package net.welvitia.homeoassistant;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import app.remedy.ui.AppData;
import app.remedy.ui.AnalyzerAdapter;
import app.remedy.ui.Cipher;
import app.remedy.ui.RemedyItem;
import app.remedy.ui.RepItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

public class AnalyzerActivity extends AppCompatActivity {
    /**
     * Chapter used when the launching intent carries no "chapter" extra.
     */
    public static final int DEFAULT_CHAPTER = 0;
    public Context context = this;
    public RemedyItem book;
    public int chapter;
    public AdView adView;
    public ListView listView;
    /**
     * Rubrics keyed by string, each with text that lists its remedies; it stays null when the
     * activity starts without extras.
     */
    public HashMap<String, RepItem> remedies;
    /**
     * Built and sorted in onCreate; list row positions map one-to-one onto its indexes.
     */
    public ArrayList<RemedyStat> remedyStats;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_analyzer);

        setTitle(getString(R.string.analyzetitle));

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
            chapter = bundle.getInt("chapter", DEFAULT_CHAPTER);
            book = bundle.getParcelable("book");
            remedies = RepViewerListActivity.loadSymptoms(this.context);
        }

        listView = findViewById(R.id.analyzerList);

        if (remedies != null) {
            // Sum the scores of every remedy over all selected rubrics ("score:name" pairs)
            remedyStats = new ArrayList<AnalyzerActivity.RemedyStat>();
            Iterator<RepItem> iter = remedies.values().iterator();
            while (iter.hasNext()) {
                RepItem remedy = iter.next();
                // Each value must have the form score:name with an integer score, such as
                // "3:Alpha"; Integer.parseInt throws on any other score, and a value without ':'
                // has no parts[1].
                String[] values = remedy.text.split(",");
                for (String value : values) {
                    int index = -1;
                    String[] parts = value.split(":");
                    String remedyName = parts[1];
                    int score = Integer.parseInt(parts[0]);
                    // Linear search by name, so building the list is quadratic in the number of
                    // distinct remedies.
                    for (int i = 0; i < remedyStats.size(); i++) {
                        if (remedyStats.get(i).name.equals(remedyName)) {
                            index = i;
                            break;
                        }
                    }
                    if (index == -1) {
                        RemedyStat newItem = new RemedyStat(remedyName, 1, String.valueOf(score));
                        remedyStats.add(newItem);
                        continue;
                    }
                    // Entries are replaced rather than changed in place. The count goes up by one
                    // per rubric that names the remedy, and the summed score is stored as a
                    // string. Example: rubrics "3:Alpha,1:Beta" and "2:Alpha" give Alpha count 2,
                    // score 5, and Beta count 1, score 1.
                    RemedyStat newItem = new RemedyStat(remedyName, (remedyStats.get(index).count + 1), String.valueOf(remedyStats.get(index).getScore() + score));
                    remedyStats.set(index, newItem);
                }
            }

            // The sort runs ascending by score and reverse flips it to highest first; because the
            // sort is stable, remedies with equal scores end up in reverse order of first
            // appearance.
            Collections.sort(remedyStats);
            Collections.reverse(remedyStats);
            AnalyzerAdapter adapter = new AnalyzerAdapter(AnalyzerActivity.this, remedyStats, remedies,book,chapter);
            listView.setAdapter(adapter);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_analyzer, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Checked positions refer to rows of remedyStats, which is why names are read from that
        // list by index.
        SparseBooleanArray selected = listView.getCheckedItemPositions();
        // Selected remedies, used by both compare and prescribe
        ArrayList<String> selectedRemedies = new ArrayList<String>();
        for (int i = 0; i < remedyStats.size(); i++) {
            if (selected.get(i)) {
                selectedRemedies.add(remedyStats.get(i).name);
            }
        }
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        if (id == R.id.action_prescribe) {
            if (selectedRemedies.size() < 1) {
                Toast.makeText(context, R.string.alert_select_atleast_one_remedy, Toast.LENGTH_SHORT).show();
            } else {
                // The cipher is built from AppData's secret and salt; if creation or encryption
                // returns null, nothing is stored and no screen opens.
                Cipher cipher = Cipher.create(AppData.cipherSecret(), AppData.cipherSalt(), new byte[16]);
                if (cipher != null) {
                    // Names are joined with '#' and closed with a trailing '#', so
                    // ["Alpha","Beta"] becomes "Alpha#Beta#".
                    String prescribedRemedies = TextUtils.join("#", selectedRemedies);
                    prescribedRemedies += "#";
                    String encryptedList = cipher.encrypt(prescribedRemedies);
                    if (encryptedList != null) {
                        SharedPreferences settings = getSharedPreferences("data", MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        // Saved under the key patientRemedies in the private "data" preferences;
                        // apply updates the in-memory values at once and writes to disk in the
                        // background.
                        editor.putString("patientRemedies", encryptedList);

                        editor.apply();
                        Intent intent = new Intent(AnalyzerActivity.this, PatientActivity.class);
                        startActivity(intent);
                    }
                }
            }
            return true;
        }
        if (id == R.id.action_compare) {
            // Comparison needs exactly two checked remedies; they go out in list order as
            // selectedRemedy1 and selectedRemedy2, along with the book and chapter.
            if (selectedRemedies.size() != 2) {
                Toast.makeText(context, R.string.alert_select_two_remedies, Toast.LENGTH_SHORT).show();
            } else {
                Intent compareRemedy = new Intent(AnalyzerActivity.this, CompareRemedyActivity.class);
                compareRemedy.putExtra("book",book);
                compareRemedy.putExtra("chapter",chapter);
                compareRemedy.putExtra("selectedRemedy1", selectedRemedies.get(0));
                compareRemedy.putExtra("selectedRemedy2", selectedRemedies.get(1));
                startActivity(compareRemedy);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Running tally for one remedy: how many rubrics named it and its summed score, kept as a
     * decimal string.
     */
    public class RemedyStat implements Comparable {
        public String name;
        public int count;
        public String score;

        public RemedyStat(String name, int count, String score) {
            this.name = name;
            this.count = count;
            this.score = score;
        }

        public int getScore() {
            return Integer.parseInt(score);
        }

        /**
         * Orders by numeric score ascending, parsing both strings on every comparison.
         */
        @Override
        public int compareTo(Object obj) {
            RemedyStat other = (RemedyStat) obj;
            return this.getScore() - other.getScore();
        }
    }
}
