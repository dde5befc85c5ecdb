/*
 * Shows the rubrics of one repertory chapter, filters them by typed words, and keeps the user's
 * selected rubrics across screens. onCreate wires the views and listeners, then starts
 * RepListLoader on a background thread with the chapter number. refreshList rebuilds the list from
 * allRubrics and the search text, and re-checks every row whose key is in selectedRubrics.
 * Selections are stored in the "data" preferences under "patientSymptoms": onResume reads them
 * back through loadSymptoms before refreshing, and onPause writes them with saveSymptoms. The
 * analyze action opens PreviewSymtomsActivity only when at least one rubric is selected.
 */
package net.welvitia.homeoassistant;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import app.remedy.ui.AppData;
import app.remedy.ui.Cipher;
import app.remedy.ui.RepItem;
import app.remedy.ui.RepListLoader;
import app.remedy.ui.RepViewerAdapter;
import app.remedy.ui.RepViewerItemClickListener;
import app.remedy.ui.RemedyItem;
import app.remedy.ui.RemedyLongClickListener;
import app.remedy.ui.RepViewerListClearListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.StringTokenizer;

/** RepViewerListActivity
 * @category Activity for Repertorization
 * Code to Show the Filtered Symptoms and Rubrics */
public class RepViewerListActivity extends AppCompatActivity {

    /**
     * Every rubric of the chapter; refreshList only reads it, building filteredRubrics from it.
     */
    public ArrayList<RepItem> allRubrics;
    /**
     * Rows now on screen. With an empty search this is the same list object as allRubrics;
     * otherwise it is a new list of matches.
     */
    public ArrayList<RepItem> filteredRubrics;
    /**
     * Selected rubrics keyed by RepItem.key, so one key can never appear twice. onResume replaces
     * the whole map with the stored state.
     */
    public HashMap<String, RepItem> selectedRubrics = new HashMap<>();
    public ListView listView;
    public EditText searchInput;

    /**
     * Chapter from the "chapter" extra, 0 when the extra is missing; it is passed as text to the
     * loader and on to the preview screen.
     */
    public int chapter;
    public String title, bookName;

    public ProgressBar progressBar;
    public RelativeLayout container;
    public boolean containerHidden = false;
    public RemedyItem book;
    public SharedPreferences preferences;
    public RepViewerAdapter adapter;
    public TextView counter;
    public ImageButton clearButton;
    public Context context = this;
    public AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repviewer_list);

        adView = findViewById(R.id.mainAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }
        });

        // The same "data" file is read and written by saveSymptoms, loadSymptoms and the
        // "isContainerHidden" setting.
        preferences = getSharedPreferences("data", MODE_PRIVATE);
        counter = findViewById(R.id.repviewercounter);
        searchInput = findViewById(R.id.input);
        clearButton = findViewById(R.id.clear);
        progressBar = findViewById(R.id.progressBar);
        container = findViewById(R.id.container);
        listView = findViewById(R.id.symtoms);
        // Multiple choice lets refreshList mark several rows as checked at once.
        listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);

        allRubrics = new ArrayList<>();
        filteredRubrics = new ArrayList<>();

        // Without extras, title, book and bookName stay null and chapter stays 0.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            title = extras.getString("title");
            chapter = extras.getInt("chapter");
            book = extras.getParcelable("book");
            if (book!=null)
                bookName = book.link;
            setTitle(title);
        }

        clearButton.setOnClickListener(new RepViewerListClearListener(this));

        /* Item Selected Listener */
        listView.setOnItemClickListener(new RepViewerItemClickListener(this));
        listView.setOnItemLongClickListener(new RemedyLongClickListener(this));

        /* Search Text Changes Listener */
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is shown only while there is text, and every edit rebuilds the
                // list.
                if (searchInput.getText().toString().length()==0) {
                    clearButton.setVisibility(View.INVISIBLE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                }
                refreshList();
            }
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void afterTextChanged(Editable s) { }
        });

        /* Load the Chapters and Show */
        new Thread(new RepListLoader(this, String.valueOf(chapter))).start();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_repviewer, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_analyze) {
            // Analysis needs at least one selected rubric; otherwise only a toast is shown.
            if (selectedRubrics.size() > 0) {
                Intent intent = new Intent(getBaseContext(), PreviewSymtomsActivity.class);
                intent.putExtra("book", book);
                intent.putExtra("chapter", chapter);
                startActivity(intent);
            } else {
                Toast.makeText(context, "Select some rubrics to analyze", Toast.LENGTH_SHORT).show();
            }

            return true;
        }

        if (id == R.id.action_clear) {
            // Clearing blanks "patientRemedies" and empties the map; "patientSymptoms" is
            // rewritten with the empty map on the next onPause. This branch does not return true,
            // so control falls through to the superclass call.
            preferences.edit().putString("patientRemedies", "").apply();

            /* Clear All the Rubrics - and Refresh List */
            selectedRubrics.clear();
            refreshList();
            Toast.makeText(context, "All selected rubrics cleared", Toast.LENGTH_SHORT).show();
        } else if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /* Refresh the List */
    public final void refreshList() {
        /* Get the Search String */
        String search = searchInput.getText().toString().trim().toLowerCase();
        // The search is trimmed, lowercased and split on non-word characters, and a rubric matches
        // only if its lowercased title contains every piece. Example: "head pain" gives ["head",
        // "pain"], so "Head, pain in" matches but "Head" does not. "head  pain" also yields an
        // empty piece, which every title contains.
        if (!search.equals("")) {
            String[] searchKeys = search.split("\\W");
            boolean isFound;

            filteredRubrics = new ArrayList<>();
            for (int i = 0; i< allRubrics.size(); i++) {
                isFound = true;
                for (String key : searchKeys) {
                    if (!(allRubrics.get(i).title.toLowerCase().contains(key))) {
                        isFound = false;
                        break;
                    }
                }
                if (isFound) {
                    filteredRubrics.add(allRubrics.get(i));
                }
            }
        } else {
            // An empty search shows everything by sharing the list rather than copying it.
            filteredRubrics = allRubrics;
        }

        // The selected count covers the whole map, so it includes selected rubrics hidden by the
        // current filter.
        counter.setText(String.format(Locale.getDefault(),"Total %d, Selected %d",filteredRubrics.size(),selectedRubrics.size()));

        // A new adapter is built on each call, and setAdapter drops the list's checked rows.
        adapter = new RepViewerAdapter(filteredRubrics, context);

        listView.setAdapter(adapter);

        // Checks are restored by row position in the filtered list, looked up by each row's key.
        for (int i=0;i<filteredRubrics.size();i++) {
            String key = filteredRubrics.get(i).key;
            if (selectedRubrics.containsKey(key))
                listView.setItemChecked(i,true);
        }


        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        // Saved before super so the selection is stored every time the screen leaves the
        // foreground.
        saveSymptoms(context, selectedRubrics);
        super.onPause();
    }

    /**
     * Each rubric is written as title, tab, text, tab, key, and rubrics are joined by '#'.
     * Example: two items give "t1\tx1\tk1#t2\tx2\tk2" after the trailing '#' is cut. The order
     * follows HashMap iteration. Titles, texts and keys must not contain '#' or tabs, or
     * loadSymptoms will split them wrongly.
     */
    public static void saveSymptoms(Context context, HashMap<String, RepItem> selectedRubrics) {
        Cipher cipher = Cipher.create(AppData.cipherSecret(), AppData.cipherSalt(), new byte[16]);
        SharedPreferences sharedPreferences = context.getSharedPreferences("data", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        String separator = "#", separator2 = "\t";
        StringBuilder stringBuilder = new StringBuilder();
        for (RepItem item : selectedRubrics.values()) {
            stringBuilder.append(item.title).append(separator2);
            stringBuilder.append(item.text).append(separator2);
            stringBuilder.append(item.key).append(separator);
        }
        String savedString = stringBuilder.toString();

        // An empty map gives "", which is stored as is; any record is longer than one character,
        // so the final '#' is always the only thing removed.
        if (savedString.length() > 1)
            savedString = savedString.substring(0, savedString.length() - 1);

        // Encrypted when Cipher.create returned an instance, otherwise stored as plain text.
        editor.putString("patientSymptoms", cipher != null ? cipher.encrypt(savedString) :savedString);
        editor.apply();
    }

    @Override
    public void onResume() {
        // The hidden state is written by ReverseMMViewerActivity's show/hide action in the same
        // preferences file.
        containerHidden = preferences.getBoolean("isContainerHidden", false);
        if (containerHidden)
            container.setVisibility(View.GONE);
        else
            container.setVisibility(View.VISIBLE);

        // Reloaded on each resume, so the screen reflects whatever was last saved, including
        // changes made by other screens.
        selectedRubrics = loadSymptoms(context);
        refreshList();

        super.onResume();
    }

    /**
     * Reverses saveSymptoms: it decrypts when a cipher is available, splits records on '#' and
     * fields on tab, and keys each RepItem by its third field.
     */
    public static HashMap<String, RepItem> loadSymptoms(Context context) {
        HashMap<String, RepItem> selectedRubrics = new HashMap<>();
        String savedString;
        Cipher cipher = Cipher.create(AppData.cipherSecret(), AppData.cipherSalt(), new byte[16]);

        SharedPreferences sharedPreferences = context.getSharedPreferences("data", MODE_PRIVATE);
        savedString = sharedPreferences.getString("patientSymptoms", "");
        savedString = cipher != null ? cipher.decrypt(savedString) : savedString;

        // A null result from decryption gives an empty map.
        if (savedString != null) {
            // StringTokenizer skips empty tokens, so an empty stored string yields no items.
            StringTokenizer stringTokenizer = new StringTokenizer(savedString, "#");
            while (stringTokenizer.hasMoreElements()) {
                String[] tokens = stringTokenizer.nextToken().split("\t");

                // Each record must hold all three fields; a record with fewer makes this index
                // throw.
                RepItem item = new RepItem(tokens[0], tokens[1], tokens[2]);
                selectedRubrics.put(tokens[2], item);
            }
        }

        return selectedRubrics;
    }

    /**
     * Turns a comma-separated list of "grade:name" pairs into HTML, colouring each name by its
     * grade from 1 to 4. Grades outside that range are dropped, and a non-numeric grade throws
     * NumberFormatException. Example: "2:Acon,3:Bell" gives two font tags joined by ", ".
     */
    public static String formatSymptoms(String savedString) {
        StringBuilder stringBuilder = new StringBuilder();
        String[] tokens = savedString.split(",");
        String[] twoTokens;

        for (String str : tokens) {
            twoTokens = str.split(":");

            switch (Integer.parseInt(twoTokens[0])) {
                case 1: stringBuilder.append(" <font color='#8c000000'>").append(twoTokens[1]).append("</font>, "); break;
                case 2: stringBuilder.append(" <font color='#2196f3'>").append(twoTokens[1]).append("</font>, "); break;
                case 3: stringBuilder.append(" <font color='#f44336'>").append(twoTokens[1]).append("</font>, "); break;
                case 4: stringBuilder.append(" <font color='#4caf50'>").append(twoTokens[1]).append("</font>, "); break;
            }
        }
        savedString = stringBuilder.toString();
        // Cuts the ", " left after the last entry.
        savedString = savedString.substring(0, savedString.length() - 2);
        return savedString;
    }
}
