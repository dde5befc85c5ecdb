/*
 * Shows every rubric of a book in a searchable multiple-choice list and lets the user mark rubrics
 * for analysis. The rubric list is not loaded here: it is taken from the static
 * MainActivity.records, and onResume sets that static to null after drawing the list, so it must
 * be set before this screen starts. Selections live in selectedRubrics; they are reloaded from
 * RepViewerListActivity in onResume and saved through it in onPause. filterRubrics redraws the
 * list, the counter and the check marks after each search edit, after a clear, and on the first
 * resume.
 */
package net.welvitia.homeoassistant;

import android.annotation.SuppressLint;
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

import app.remedy.ui.RepViewerBookAdapter;
import app.remedy.ui.RepViewerSelectListener;
import app.remedy.ui.ClearRepBookListener;
import app.remedy.ui.RepItem;
import app.remedy.ui.RemedyItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class RepViewerBookActivity extends AppCompatActivity {

    public ArrayList<RepItem> rubrics;
    public ArrayList<RepItem> allRubrics;
    public ArrayList<RepItem> filteredRubrics;
    public int chapter;
    public String prefix;
    public String title;

    /**
     * Mirrors the "isContainerHidden" preference and is read again on every resume.
     */
    public boolean containerHidden = false;
    public Context context = this;
    public AdView adView;
    public ListView symptomList;
    public EditText searchInput;
    public RemedyItem book;
    public TextView counterView;
    public TextView prefixView;
    public RelativeLayout container;
    /**
     * onResume replaces this map with the saved selection, so anything put into it before the
     * first resume is discarded.
     */
    public HashMap<String, RepItem> selectedRubrics = new HashMap<>();
    public RepViewerBookAdapter adapter;
    public SharedPreferences prefs;
    public ProgressBar progressBar;
    public ImageButton clearButton;


    @SuppressLint("HardwareIds")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repviewer_book);

        adView = findViewById(R.id.mainAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }
        });

        prefs = context.getSharedPreferences("data", MODE_PRIVATE);
        counterView = findViewById(R.id.repviewercounter);
        prefixView = findViewById(R.id.tv_prefix);
        TextView remediesView = findViewById(R.id.tv_remedies);
        searchInput = findViewById(R.id.input);
        clearButton = findViewById(R.id.clear);
        progressBar = findViewById(R.id.progressBar);
        container = findViewById(R.id.container);
        symptomList = findViewById(R.id.symtoms);
        // Multiple-choice mode lets filterRubrics show a check mark on every rubric that is
        // already selected.
        symptomList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        allRubrics = new ArrayList<>();
        filteredRubrics = new ArrayList<>();

        Bundle extras = getIntent().getExtras();

        if(extras != null){
            title = extras.getString("title");
            setTitle(title);
            chapter = extras.getInt("chapter");
            book = extras.getParcelable("book");
            prefix = extras.getString("prefix", "");
            prefixView.setText(prefix);

            // Nothing is loaded in the background here, so the progress bar is hidden at once.
            progressBar.setVisibility(View.INVISIBLE);
            container.setVisibility(View.VISIBLE);
            // rubrics and allRubrics become the same list object, so filterRubrics can index one
            // while it loops over the other.
            if (MainActivity.records != null)
                allRubrics = rubrics = MainActivity.records;
        }

        clearButton.setOnClickListener(new ClearRepBookListener(this));

        symptomList.setOnItemClickListener(new RepViewerSelectListener(this));

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is shown only while the search box holds text.
                if(searchInput.getText().toString().length() == 0)
                    clearButton.setVisibility(View.INVISIBLE);
                else
                    clearButton.setVisibility(View.VISIBLE);

                filterRubrics();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_analyze) {
            // Analysis needs at least one selected rubric; otherwise only a toast appears.
            if(selectedRubrics.size() > 0) {
                Intent intent = new Intent(getBaseContext(), PreviewSymtomsActivity.class);
                intent.putExtra("book", book);
                intent.putExtra("chapter", chapter);
                startActivity(intent);
            }
            else {
                Toast.makeText(context, "Select some rubrics to analyze", Toast.LENGTH_SHORT).show();
            }

            return true;
        }else if(id == R.id.action_clear){
            // Blanks the stored remedy string and empties the in-memory selection; filterRubrics
            // then shows a selected count of zero.
            prefs.edit().putString("patientRemedies", "").apply();
            selectedRubrics.clear();
            for(RepItem rubric: rubrics){
                Objects.requireNonNull(rubric);
            }

            filterRubrics();
            Toast.makeText(context, "All selected rubrics cleared", Toast.LENGTH_SHORT).show();
        }else if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public final void filterRubrics() {
        // A non-empty query is split on non-word characters, and a rubric matches only if its
        // lowercased title contains every piece. For "head pain", "Headache, pain in temples"
        // matches but "Head" does not. Empty pieces from repeated separators match every title. An
        // empty query shows all rubrics.
        String query = searchInput.getText().toString().trim().toLowerCase();

        if (!query.equals("")) {

            String[] queryWords = query.split("\\W");
            filteredRubrics = new ArrayList<>();
            for (int i = 0; i < allRubrics.size(); i++) {
                boolean isMatch = true;
                for (String queryWord : queryWords) {
                    if (!allRubrics.get(i).title.toLowerCase().contains(queryWord)) {
                        isMatch = false;
                        break;
                    }
                }
                if (isMatch)
                    filteredRubrics.add(rubrics.get(i));
            }
        } else {
            filteredRubrics = allRubrics;
        }
        counterView.setText(String.format("Total %s, Selected %s", filteredRubrics.size(),
                selectedRubrics.size()));

        // With no rubrics at all, the list container is hidden instead of showing an empty list.
        if (allRubrics.size() > 0) {
            adapter = new RepViewerBookAdapter(filteredRubrics, context);
            symptomList.setAdapter(adapter);

            // Check marks are set by position in the filtered list, comparing each rubric's key
            // with every selected rubric, so selected rubrics stay marked under any filter.
            for (int i = 0; i < filteredRubrics.size(); i++) {
                for (RepItem value : selectedRubrics.values()) {
                    if (filteredRubrics.get(i).key.equals(value.key)) {
                        symptomList.setItemChecked(i, true);
                        break;
                    }
                }
            }

            adapter.notifyDataSetChanged();
        } else {
            container.setVisibility(View.GONE);
        }
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_repviewer, menu);
		return true;
	}


    // Persist selected rubrics
    @Override
    public void onPause() {
        RepViewerListActivity.saveSymptoms(context, selectedRubrics);

        super.onPause();
    }

    @Override
    public void onResume() {

        // Read on each resume so that a change saved by another screen takes effect when this one
        // returns.
        containerHidden = prefs.getBoolean("isContainerHidden", false);
        if(containerHidden)
            container.setVisibility(View.GONE);
        else
            container.setVisibility(View.VISIBLE);

        // Selections are reloaded before filtering so the check marks and counter match what was
        // last saved.
        selectedRubrics = RepViewerListActivity.loadSymptoms(context);

        // records is used only once: after the first resume it is null, so later resumes skip
        // filterRubrics and keep the current list.
        if (MainActivity.records != null) {
            filterRubrics();
            MainActivity.records = null;
        }

        super.onResume();
    }
}
