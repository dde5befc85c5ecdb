/*
 * Shows the symptom rubrics of one repertory chapter, filters them as the user types, and keeps a
 * set of selected rubrics keyed by their key. onCreate reads the repertory name, chapter and book
 * from the intent extras, wires the clear, select and long-press listeners, and starts
 * SearchRepLoadTask on its own thread. The selection survives pauses: onPause writes it to the
 * "data" preferences as one string, passed through Cipher when one can be created, and onResume
 * reads it back before calling updateSymptoms. updateSymptoms then rebuilds the adapter and
 * re-checks the selected rows.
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
import app.remedy.ui.RepViewerAdapter;
import app.remedy.ui.RepItem;
import app.remedy.ui.RemedyItem;
import app.remedy.ui.SearchRepClearListener;
import app.remedy.ui.SearchLongClickListener;
import app.remedy.ui.SearchRepLoadTask;
import app.remedy.ui.SearchSelectListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.StringTokenizer;

public class SearchRepActivity extends AppCompatActivity {
    public String title;
    public String bookName;
    /**
     * Starts empty in onCreate; updateSymptoms filters whatever it holds at the time of the call.
     */
    public ArrayList<RepItem> symptoms;
    /**
     * Same list object as symptoms when the query is blank; otherwise a fresh list of matches.
     */
    public ArrayList<RepItem> filteredSymptoms;
    public int chapter;
    public Context context = this;
    public RepViewerAdapter adapter;

    public TextView counter;

    public ProgressBar progressBar;

    public SharedPreferences preferences;
    public RemedyItem book;

    /**
     * Read from the "isContainerHidden" preference on each resume.
     */
    public boolean containerHidden = false;
    public EditText searchInput;
    public ImageButton clearButton;
    public RelativeLayout container;
    public ListView symptomList;

    /**
     * Selected rubrics keyed by RepItem.key, so the same key is held once. onResume replaces this
     * with a freshly decoded map.
     */
    public HashMap<String, RepItem> selectedSymptoms = new HashMap<>();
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

        // Same preferences file that onPause and onResume use for the saved selection.
        preferences = context.getSharedPreferences("data",
                Context.MODE_PRIVATE);

        counter = findViewById(R.id.repviewercounter);
        searchInput = findViewById(R.id.input);
        clearButton = findViewById(R.id.clear);
        progressBar = findViewById(R.id.progressBar);
        container = findViewById(R.id.container);
        symptomList = findViewById(R.id.symtoms);
        // Multiple choice lets updateSymptoms mark every selected rubric as checked.
        symptomList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        symptoms = new ArrayList<>();
        filteredSymptoms = new ArrayList<>();

        // Without extras, title, chapter and book keep their defaults (null, 0, null) and the
        // title is not set.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            title = bundle.getString("repName");
            chapter = bundle.getInt("chapter");
            book = bundle.getParcelable("book");
            if (book != null) {
                // bookName comes from the book's link field.
                bookName = book.link;
            }

            setTitle(title);
        }

        clearButton.setOnClickListener(new SearchRepClearListener(this));
        symptomList.setOnItemClickListener(new SearchSelectListener(this));
        symptomList.setOnItemLongClickListener(new SearchLongClickListener(this));

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                clearButton.setVisibility(searchInput.getText().toString().length() == 0 ? View.INVISIBLE : View.VISIBLE);
                updateSymptoms();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // The load task runs off the UI thread, so onCreate returns at once.
        new Thread(new SearchRepLoadTask(this)).start();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_repviewer, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();

        if (id == R.id.action_analyze) {
            // Analysis needs at least one selected rubric; otherwise only a toast is shown. The
            // new screen receives only book and chapter.
            if (selectedSymptoms.size() > 0) {
                Intent intent = new Intent(getBaseContext(), PreviewSymtomsActivity.class);
                intent.putExtra("book", book);
                intent.putExtra("chapter", chapter);
                startActivity(intent);
            } else {
                Toast.makeText(context, "Select some rubrics to analyze", Toast.LENGTH_SHORT).show();
            }
            return true;
        } else if (id == R.id.action_clear) {
            // Clears the stored remedies and the in-memory selection, then redraws so that no rows
            // stay checked. This branch then goes on to the superclass call.
            preferences.edit().putString("patientRemedies", "").apply();
            selectedSymptoms.clear();
            updateSymptoms();
            Toast.makeText(context, "All selected rubrics cleared", Toast.LENGTH_SHORT).show();
        } else if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // Save the selected rubrics, encrypted, to be restored on resume
        HashMap<String, RepItem> symptomsMap = selectedSymptoms;
        // The cipher is built from the app's secret and salt plus a 16-byte array. If create
        // returns null, the selection is stored as plain text.
        Cipher cipher = Cipher.create(AppData.cipherSecret(), AppData.cipherSalt(), new byte[16]);
        SharedPreferences.Editor editor = this.context.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
        StringBuilder stringBuilder = new StringBuilder();
        // Each rubric becomes title, tab, text, tab, key and '#'. Two rubrics give
        // "A\tB\tk1#C\tD\tk2#", and the final '#' is cut off below; an empty selection becomes an
        // empty string before encryption.
        for (RepItem symptom : symptomsMap.values()) {
            stringBuilder.append(symptom.title);
            stringBuilder.append("\t");
            stringBuilder.append(symptom.text);
            stringBuilder.append("\t");
            stringBuilder.append(symptom.key);
            stringBuilder.append("#");
        }
        String data = stringBuilder.toString();
        if (data.length() > 1) {
            data = data.substring(0, data.length() - 1);
        }
        editor.putString("patientSymptoms", cipher != null ? cipher.encrypt(data) : data);
        editor.apply();

        super.onPause();
    }

    @Override
    public void onResume() {
        containerHidden = preferences.getBoolean("isContainerHidden", false);
        if (containerHidden) {
            container.setVisibility(View.GONE);
        } else {
            container.setVisibility(View.VISIBLE);
        }

        // Restore the last patient session
        HashMap<String, RepItem> symptomsMap = new HashMap<>();
        Cipher cipher = Cipher.create(AppData.cipherSecret(), AppData.cipherSalt(), new byte[16]);
        // A missing preference gives an empty string. If decrypt returns null, no rubrics are
        // restored.
        String data = this.context.getSharedPreferences("data", Context.MODE_PRIVATE).getString("patientSymptoms", "");
        if (cipher != null) {
            data = cipher.decrypt(data);
        }
        if (data != null) {
            // Splitting on '#' and then on tab reverses the format written in onPause. A round
            // trip therefore needs titles, texts and keys that hold no '#' or tab, and each record
            // needs three fields; an empty string yields no tokens.
            StringTokenizer tokenizer = new StringTokenizer(data, "#");
            while (tokenizer.hasMoreElements()) {
                String[] fields = tokenizer.nextToken().split("\t");
                symptomsMap.put(fields[2], new RepItem(fields[0], fields[1], fields[2]));
            }
        }
        // The decoded map replaces the selection as a whole.
        selectedSymptoms = symptomsMap;

        // Redraw after the restore so that the restored keys show as checked.
        updateSymptoms();

        super.onResume();
    }

    public final void updateSymptoms() {
        String query = searchInput.getText().toString().trim().toLowerCase();
        if (!query.equals("")) {
            // Every word, split on non-word characters, must occur in the title; the text is not
            // searched, and the loop stops at the first word that is missing.
            String[] queries = query.split("\\W");
            filteredSymptoms = new ArrayList<>();
            for (int i = 0; i < symptoms.size(); i++) {
                boolean ok = true;
                for (String q : queries) {
                    if (!symptoms.get(i).title.toLowerCase().contains(q)) {
                        ok = false;
                        break;
                    }
                }
                if (ok) {
                    filteredSymptoms.add(symptoms.get(i));
                }
            }
        } else {
            filteredSymptoms = symptoms;
        }

        // The total counts the filtered rows, while the selected count covers all selections,
        // including rows hidden by the filter.
        counter.setText(String.format(Locale.getDefault(), "Total %d, Selected %d", filteredSymptoms.size(),
                selectedSymptoms.size()));

        adapter = new RepViewerAdapter(filteredSymptoms, context);

        symptomList.setAdapter(adapter);

        // Check marks go by position in the filtered list, so after each rebuild they are
        // reapplied from selectedSymptoms by key.
        for (int i = 0; i < filteredSymptoms.size(); i++) {
            String key = filteredSymptoms.get(i).key;
            if (selectedSymptoms.containsKey(key)) {
                symptomList.setItemChecked(i, true);
            }
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Turns comma-separated "type:text" pairs into HTML font tags coloured by type 1 to 4, each
     * tag preceded by a space and joined by ", ". For example, "2:Acon,3:Bell" gives " <font
     * color='#2196f3'>Acon</font>,  <font color='#f44336'>Bell</font>".
     */
    public static String buildColoredText(String text) {
        StringBuilder stringBuilder = new StringBuilder();
        String[] tokens = text.split(",");
        for (String token : tokens) {
            String[] tokens2 = token.split(":");
            // A non-numeric type throws NumberFormatException, and any number outside 1 to 4 skips
            // the token entirely.
            int type = Integer.parseInt(tokens2[0]);
            if (type == 1) {
                stringBuilder.append(" <font color='#8c000000'>");
                stringBuilder.append(tokens2[1]);
            } else if (type == 2) {
                stringBuilder.append(" <font color='#2196f3'>");
                stringBuilder.append(tokens2[1]);
            } else if (type == 3) {
                stringBuilder.append(" <font color='#f44336'>");
                stringBuilder.append(tokens2[1]);
            } else if (type == 4) {
                stringBuilder.append(" <font color='#4caf50'>");
                stringBuilder.append(tokens2[1]);
            } else {
                continue;
            }
            stringBuilder.append("</font>");
            stringBuilder.append(", ");
        }

        text = stringBuilder.toString();

        // Drops the final ", ". At least one token must have type 1 to 4; otherwise the builder is
        // empty and substring throws.
        return text.substring(0, text.length() - 2);
    }
}
