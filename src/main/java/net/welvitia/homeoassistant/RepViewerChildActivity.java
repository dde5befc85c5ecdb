/*
 * Browses one level of a rubric tree: the rubric whose title equals prefix is shown with its
 * remedies, and its direct sub-sections are listed for searching and drilling down. onCreate takes
 * rubrics either from the static MainActivity.records or from a list handed to a ChildItemsLoader
 * thread for the chapter. onResume calls loadSections with the prefix only while records is
 * non-null, then clears it; loadSections narrows rubrics to descendants and returns the section
 * heads that filterRubrics displays. The add/remove button, the clear button and list clicks are
 * handled by listeners that receive this activity.
 */
package net.welvitia.homeoassistant;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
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

import app.remedy.ui.RubricViewerAdapter;
import app.remedy.ui.RepItem;
import app.remedy.ui.RepViewerChildClearListener;
import app.remedy.ui.RubricToggleListener;
import app.remedy.ui.ChildItemsLoader;
import app.remedy.ui.ChildItemClickListener;
import app.remedy.ui.RemedyItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class RepViewerChildActivity extends AppCompatActivity {

    public ArrayList<RepItem> rubrics;
    public ArrayList<RepItem> sectionItems;
    public ArrayList<RepItem> filteredItems;
    public int chapter;
    public String bookName;
    public String title;
    public String prefix;
    public Context context = this;
    public AdView adView;

    public ListView symptomList;
    public EditText searchInput;
    public Button selectButton;
    public RemedyItem book;
    public RubricViewerAdapter adapter;
    public TextView counterView;
    public TextView prefixView;
    public TextView remediesView;
    /**
     * selectedRubric is the rubric whose title equals the current prefix; rubricSelected becomes
     * true when its key is already among selectedRubrics, and this also sets the button text to
     * remove.
     */
    public RepItem selectedRubric = null;
    public boolean rubricSelected = false;

    public RelativeLayout container;
    public HashMap<String, RepItem> selectedRubrics = new HashMap<>();
    public int viewType;
    public SharedPreferences prefs;
    public ProgressBar progressBar;
    public ImageButton clearButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repviewer_child);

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
        remediesView = findViewById(R.id.tv_remedies);
        searchInput = findViewById(R.id.input);
        selectButton  = findViewById(R.id.btn_select);
        clearButton = findViewById(R.id.clear);
        progressBar = findViewById(R.id.progressBar);
        container = findViewById(R.id.container);
        symptomList = findViewById(R.id.symtoms);
        sectionItems = new ArrayList<>();
        filteredItems = new ArrayList<>();

        Bundle extras = getIntent().getExtras();
        if(extras != null){
            title = extras.getString("title");
            setTitle(title);
            chapter = extras.getInt("chapter");
            viewType = extras.getInt("viewType");
            book = extras.getParcelable("book");
            // bookName holds the book's link, not its display name.
            if(book != null)
                bookName = book.link;
            prefix = extras.getString("prefix", "");
            prefixView.setText(prefix);

            if (MainActivity.records != null) {
                progressBar.setVisibility(View.INVISIBLE);
                container.setVisibility(View.VISIBLE);
                rubrics = MainActivity.records;
            }
            else {
                // secds is passed to the loader thread and also becomes rubrics, so right after
                // this line rubrics is the same list the loader receives.
                ArrayList<RepItem> secds = new ArrayList<>();

                new Thread(new ChildItemsLoader(this, String.valueOf(chapter), secds)).start();

                rubrics = secds;
            }
        }

        selectButton.setOnClickListener(new RubricToggleListener(this));

        clearButton.setOnClickListener(new RepViewerChildClearListener(this));

        symptomList.setOnItemClickListener(new ChildItemClickListener(this));

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button appears only while there is search text, and every edit filters
                // the list again.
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
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_repviewer, menu);
		return true;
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
            // Blanks both stored strings, whereas the book screen blanks only patientRemedies, and
            // then puts the toggle button back into its add state.
            prefs.edit().putString("patientSymptoms", "").apply();
            prefs.edit().putString("patientRemedies", "").apply();
            selectedRubrics.clear();

            filterRubrics();
            Toast.makeText(context, "All selected rubrics cleared", Toast.LENGTH_SHORT).show();

            rubricSelected = false;
            selectButton.setText(R.string.add_rubric);

            return true;
        } else if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // Shows the rubric matching key and returns one entry per direct sub-section
    public final ArrayList<RepItem> loadSections(String key){
        // Titles are paths joined by " - ". sectionIndex is the depth of key, so for "Head - Pain"
        // it is 2 and the tag is the third segment. Each record starting with "Head - Pain - "
        // goes into newData, and a new section starts only when its tag differs from the previous
        // section's tag, so "Head - Pain - Morning" and "Head - Pain - Morning - agg" form one
        // section only if they are adjacent in rubrics.
        ArrayList<RepItem> newData = new ArrayList<>();
        ArrayList<RepItem> sections = new ArrayList<>();
        int sectionIndex = key.split(" - ").length;
        String secKey = key + " - ";
        for (RepItem record: rubrics) {
            // startsWith(key) also admits titles such as "Head - Painful"; only an exact match or
            // a title starting with secKey is used below.
            if(record.title.startsWith(key)) {
                if(record.title.equals(key)) {
                    selectedRubric = record;
                    for(RepItem item: selectedRubrics.values()){
                        if(item.key.equals(selectedRubric.key)){
                            rubricSelected = true;
                            selectButton.setText(R.string.remove_rubric);
                        }
                    }

                    // The two-argument Html.fromHtml exists only from API 24; older devices use
                    // the one-argument form.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        remediesView.setText(Html.fromHtml(formatRemedies(record.text), Html.FROM_HTML_MODE_LEGACY));
                    else
                        remediesView.setText(Html.fromHtml(formatRemedies(record.text)) );

                    findViewById(R.id.sv_remedies).setVisibility(View.VISIBLE);
                    selectButton.setVisibility(View.VISIBLE);
                    container.setVisibility(View.VISIBLE);

                }
                else {
                    if (record.title.startsWith(secKey)) {
                        newData.add(record);

                        String tag = record.title.split(" - ")[sectionIndex];
                        if (sections.size() == 0 || !sections.get(sections.size() - 1).tag.equals(tag)) {
                            // The section head record itself is changed: its tag field is
                            // overwritten with the segment, and filterRubrics searches on that
                            // tag.
                            record.tag = tag;
                            sections.add(record);
                        }
                    }
                }
            }
        }
        // rubrics now holds only descendants of key, without the rubric equal to key, so a later
        // call searches this narrower list.
        rubrics = newData;
        return sections;
    }

    public final void filterRubrics() {
        // Uses the same word matching as the book screen, but over sectionItems and against each
        // section's tag instead of its full title.
        String query = searchInput.getText().toString().trim().toLowerCase();

        if(!query.equals("")) {

            String[] queryWords = query.split("\\W");
            filteredItems = new ArrayList<>();

            for (int i = 0; i < sectionItems.size(); i++) {
                boolean isMatch = true;
                for (String queryWord : queryWords) {
                    if (!sectionItems.get(i).tag.toLowerCase().contains(queryWord)) {
                        isMatch = false;
                        break;
                    }
                }
                if (isMatch)
                    filteredItems.add(sectionItems.get(i));
            }
        }else{
            filteredItems = sectionItems;
        }

        counterView.setText(String.format(Locale.getDefault(),"Total %d, Selected %d",
                filteredItems.size(), selectedRubrics.size()));

        // With no sections, the search box, clear button, counter and list are hidden rather than
        // shown empty.
        if(sectionItems.size() > 0){
            adapter = new RubricViewerAdapter(filteredItems, context);
            symptomList.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
        else {
            searchInput.setVisibility(View.GONE);
            clearButton.setVisibility(View.GONE);
            counterView.setVisibility(View.GONE);
            symptomList.setVisibility(View.GONE);
        }
    }

    /**
     * Input is comma-separated type:name entries with no spaces around the numbers; types 1 to 4
     * each choose a font colour and any other type drops the entry. "2:Abc,1:Xyz" becomes " <font
     * color='#2196f3'>Abc</font>,  <font color='#8c000000'>Xyz</font>" once the trailing ", " is
     * removed. A non-numeric type, or a type 1 to 4 entry with no colon, throws.
     */
    public static String formatRemedies(String remedies){
        StringBuilder builder = new StringBuilder();

        for(String remedy: remedies.split(",")){
            String remData[] = remedy.split(":");
            int remType = Integer.parseInt(remData[0]);

            if(remType == 1){
                builder.append(" <font color='#8c000000'>");
                builder.append(remData[1]);
                builder.append("</font>, ");
            }else if(remType == 2){
                builder.append(" <font color='#2196f3'>");
                builder.append(remData[1]);
                builder.append("</font>, ");
            }else if(remType == 3){
                builder.append(" <font color='#f44336'>");
                builder.append(remData[1]);
                builder.append("</font>, ");
            }
            else if(remType == 4){
                builder.append(" <font color='#4caf50'>");
                builder.append(remData[1]);
                builder.append("</font>, ");
            }
        }

        return builder.toString().replaceAll(", $", "");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {

        // Selections are reloaded on every resume; sections are rebuilt only while records is set,
        // and records is then cleared so it is used once.
        selectedRubrics = RepViewerListActivity.loadSymptoms(context);

        if (MainActivity.records != null) {
            sectionItems = loadSections(prefix);
            filterRubrics();
            MainActivity.records = null;
        }

        super.onResume();
    }

}
