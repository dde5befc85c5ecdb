/*
 * Shows one chapter of a book as an expandable list of sections, each a heading that opens to its
 * text, narrowed by a word search and read aloud one section at a time. onCreate reads the chapter
 * from the book's zipped asset into sections; filterChapters then builds filteredSections and the
 * list adapter from it. The search box and the read-aloud menu both work on filteredSections.
 * nextSection is the shared reading cursor: filterChapters resets it, speakNext advances it, and
 * the menu wraps it back to the start. The TextToSpeech engine made in onCreate is shut down in
 * onDestroy.
 */
package net.welvitia.homeoassistant;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.SimpleExpandableListAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import app.remedy.ui.AppData;
import app.remedy.ui.BookViewerDialogListener;
import app.remedy.ui.ClearBookViewerListener;
import app.remedy.ui.GroupArrowClickListener;
import app.remedy.ui.TtsInitListener;
import app.remedy.ui.TtsInstallDialogListener;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** BookViewerActivity
 * @category Books - Code to Show a Chapter of a Book in Sections, Searched and Read Aloud */
public class BookViewerActivity extends AppCompatActivity {

    public ExpandableListView chapterList;
    public EditText searchInput;
    public ImageButton clearButton;

    /* Sections of the chapter: heading and text */
    public ArrayList<String[]> sections;
    /**
     * Either the very same list as sections when the search is empty, or a new list of just the
     * matching sections.
     */
    public ArrayList<String[]> filteredSections;

    public TextToSpeech tts;
    /**
     * Starts false and is set from outside this class; speakNext does nothing while it is false.
     */
    public boolean ttsReady = false;
    /**
     * Index into filteredSections of the section to read next.
     */
    public int nextSection = 0;

    public Context context = this;
    public AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookviewer);

        // The banner is made visible only once an ad has loaded.
        adView = findViewById(R.id.mainAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }
        });

        chapterList = findViewById(R.id.chapters);
        searchInput = findViewById(R.id.input);
        clearButton = findViewById(R.id.clear);

        /* Read the Chapter of the Book Named by "rep" */
        sections = new ArrayList<>();
        // Without extras no title is set and sections stays empty, so the list shows nothing.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            setTitle(extras.getString("title"));
            // Zip entry names are text, so the chapter number is compared as a string: chapter 3
            // matches the entry named "3", and a missing extra gives 0.
            String chapter = String.valueOf(extras.getInt("chapter"));
            byte[] bookBytes = AppData.readAsset(context, "books/" + extras.getString("rep") + ".d");
            // The whole asset is read into memory first and then walked entry by entry; entries
            // with any other name are skipped.
            ZipInputStream zis = new ZipInputStream(new ByteArrayInputStream(bookBytes));
            ZipEntry ze;
            try {
                while ((ze = zis.getNextEntry()) != null) {
                    if (chapter.equals(ze.getName())) {
                        // The reader wraps the zip stream itself, so it reads the current entry
                        // only, up to that entry's end.
                        BufferedReader br = new BufferedReader(new InputStreamReader(zis, StandardCharsets.UTF_8));
                        String line;
                        while ((line = br.readLine()) != null) {
                            // Lines of zero or one character are dropped. The rest split at the
                            // first tab only, so "Fever\tchill\tthen heat" gives heading "Fever"
                            // and text "chill\tthen heat".
                            if (line.length() > 1)
                                sections.add(line.split("\t", 2));
                        }
                    }
                }
                zis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        clearButton.setOnClickListener(new ClearBookViewerListener(this));
        chapterList.setOnGroupClickListener(new GroupArrowClickListener(this));

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button shows only while the box holds text, and every edit filters
                // again at once.
                clearButton.setVisibility(searchInput.getText().toString().length() == 0 ? View.INVISIBLE : View.VISIBLE);
                filterChapters();
            }

            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override public void afterTextChanged(Editable s) { }
        });

        // Fills the list once before any typing, with every section.
        filterChapters();

        tts = new TextToSpeech(this, new TtsInitListener(this));
    }

    /* Filter the Sections by Every Word and Refresh the List */
    public final void filterChapters() {
        // The search ignores case: the box is trimmed and lowercased, and each section is
        // lowercased before the match.
        String search = searchInput.getText().toString().trim().toLowerCase();
        if (!search.equals("")) {
            // Splits on each non-word character, so "heart pain" gives the keys "heart" and
            // "pain", and a section stays only when both occur. Two separators in a row yield an
            // empty key, which every section contains.
            String[] searchKeys = search.split("\\W");
            filteredSections = new ArrayList<>();
            for (String[] section : sections) {
                boolean isFound = true;
                for (String key : searchKeys) {
                    // Heading and text are joined with a space, and keys hold no spaces, so a key
                    // cannot run from the end of the heading into the text.
                    if (!(section[0] + " " + section[1]).toLowerCase().contains(key)) {
                        isFound = false;
                        break;
                    }
                }
                if (isFound)
                    filteredSections.add(section);
            }
        } else {
            // An empty search shows every section, and filteredSections is then sections itself.
            filteredSections = sections;
        }
        // Any new filter restarts reading from the first shown section, since the old index may
        // point past the end or into a different list.
        nextSection = 0;

        List<Map<String, String>> groups = new ArrayList<>();
        List<List<Map<String, String>>> children = new ArrayList<>();
        // Each section becomes one group holding its heading and exactly one child holding its
        // text, under the keys "heading" and "text" that the two row layouts bind.
        for (String[] section : filteredSections) {
            groups.add(Collections.singletonMap("heading", section[0]));
            children.add(Collections.singletonList(Collections.singletonMap("text", section[1])));
        }
        chapterList.setAdapter(new SimpleExpandableListAdapter(this,
                groups, R.layout.list_item_section, new String[]{"heading"}, new int[]{R.id.tv_heading},
                children, R.layout.list_item_section_text, new String[]{"text"}, new int[]{R.id.tv_text}));
    }

    /* Read the Next Section Aloud */
    public final void speakNext() {
        // Does nothing before the engine is ready or once every shown section has been read;
        // QUEUE_FLUSH cuts off anything still being spoken.
        if (ttsReady && nextSection < filteredSections.size()) {
            tts.speak(filteredSections.get(nextSection)[1], TextToSpeech.QUEUE_FLUSH, null, null);
            nextSection++;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_bookviewer, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // With no sections shown, the item falls through to the default handling.
        if (item.getItemId() == R.id.action_speak && filteredSections.size() > 0) {
            // After the last section, reading starts again from the first. The dialog names the
            // heading about to be read, and BookViewerDialogListener handles the yes answer.
            if (nextSection >= filteredSections.size())
                nextSection = 0;
            new AlertDialog.Builder(this)
                    .setIcon(R.mipmap.ic_launcher)
                    .setTitle(R.string.read_aloud)
                    .setMessage(filteredSections.get(nextSection)[0])
                    .setPositiveButton(R.string.yes, new BookViewerDialogListener(this))
                    .setNegativeButton(R.string.no, null)
                    .show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /* The Answer to CHECK_TTS_DATA: Offer to Install Missing Voice Data */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than a pass offers to install the voice data.
        if (resultCode != TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
            new AlertDialog.Builder(this)
                    .setIcon(R.mipmap.ic_launcher)
                    .setTitle(R.string.read_aloud)
                    .setMessage(R.string.install_voice_data)
                    .setPositiveButton(R.string.yes, new TtsInstallDialogListener(this))
                    .setNegativeButton(R.string.no, null)
                    .show();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the speech engine before the activity is destroyed.
        tts.shutdown();
        super.onDestroy();
    }
}
