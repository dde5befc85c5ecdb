/*
 * Drives the repertory screens end to end under Robolectric, reaching each screen by clicking
 * through the grids from the main screen and starting the next activity from the intent the
 * previous one sent. Rubric titles and remedies are read straight from the zipped assets by
 * rubrics() and compared with what the lists, counters and dialogs show. Ticked rubrics are shared
 * across screens through the "patientSymptoms" preference, which is written when a screen pauses
 * and read when another starts, so pauses are called before the next screen is opened. Two static
 * fields hold app state between screens, and the @After method clears them.
 */
package net.welvitia.homeoassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import com.google.android.material.navigation.NavigationView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.remedy.ui.AppData;
import app.remedy.ui.Cipher;
import app.remedy.ui.RepViewerBookAdapter;
import app.remedy.ui.RepViewerBookAdapter.BookViewHolder;

/**
 * Every test starts from MainActivity, and later screens depend on earlier ones only through what
 * those screens saved.
 */
@RunWith(RobolectricTestRunner.class)
public class RepertoryTest {

    // The app's statics would not outlive its process
    @After
    public void endProcess() {
        // Clearing these lets the next test in the same JVM load its repertory bytes and records
        // again instead of reusing this test's.
        RepItemsActivity.repBytes = null;
        MainActivity.records = null;
    }

    @Test
    public void listViewSearchesTicksShowsRemediesClearsAndKeepsTheSelection() throws IOException {
        // Kent entry "0" is the Mind chapter: 8 rubrics in asset order.
        Map<String, String> mind = rubrics("kent", "0");
        RepItemsActivity kent = grid(grid(main(), 0, RepNamesActivity.class), 0, RepItemsActivity.class);
        InterstitialAd ad = kent.interstitialAd;
        RepViewerListActivity list = grid(kent, 0, RepViewerListActivity.class);
        // The failure callback starts the chapter screen again, and the next line reads that
        // second start by its title.
        ad.callback.onAdFailedToShowFullScreenContent(new AdError());  // had it failed to show, the chapter opens all the same
        assertEquals("Mind", Screens.next(kent, RepViewerListActivity.class).getTitle());
        assertEquals(List.copyOf(mind.keySet()), shown(list.listView));
        assertEquals("Total 8, Selected 0", text(list.counter));
        // Words match regardless of case and order: "anger VIOLENT" leaves only "Mind - Anger -
        // violent".
        list.searchInput.setText("anger VIOLENT");
        assertEquals(List.of("Mind - Anger - violent"), shown(list.listView));
        // The search text survives a turn, so the filtered list is rebuilt from the saved state.
        list = Screens.turn(list);
        assertEquals(List.of("Mind - Anger - violent"), shown(list.listView));
        Screens.click(list.listView, 0);
        assertEquals("Total 1, Selected 1", text(list.counter));
        // A long press shows the rubric's remedies in a dialog instead of ticking it.
        list.listView.getOnItemLongClickListener().onItemLongClick(list.listView, null, 0, 0);
        assertRemedies(mind.get("Mind - Anger - violent"), message());

        list.clearButton.performClick();
        assertEquals("Total 8, Selected 1", text(list.counter));
        // Clearing the search brings back all 8 rows, and the tick stays on "Mind - Anger -
        // violent", which is row 3 of the full list.
        assertEquals(Set.of(3), checked(list.listView));
        shadowOf(list).clickMenuItem(R.id.action_clear);
        assertEquals("All selected rubrics cleared", ShadowToast.getTextOfLatestToast());
        assertEquals("Total 8, Selected 0", text(list.counter));
        assertEquals(Set.of(), checked(list.listView));

        Screens.click(list.listView, 1);
        Screens.click(list.listView, 4);
        // Pausing writes the ticks to the preferences.
        host().callActivityOnPause(list);
        String saved = list.getSharedPreferences("data", 0).getString("patientSymptoms", "");
        // The saved value is not empty but does not hold the rubric text in readable form.
        assertFalse(saved.isEmpty() || saved.contains("Mind"));
        // A fresh list screen, reached from the main screen, reads the saved ticks back.
        list = chapter(0, 0, RepViewerListActivity.class);
        assertEquals("Total 8, Selected 2", text(list.counter));
        assertEquals(Set.of(1, 4), checked(list.listView));
    }

    @Test
    public void childViewDrillsDownAndTogglesTheRubricBookViewTicksAndSearches() throws IOException {
        // A null chapter reads every entry of the Kent asset, so titles from any chapter can be
        // looked up.
        Map<String, String> kent = rubrics("kent", null);
        // The child view is chosen in settings, and chapters then open as drill-down lists.
        viewType(R.id.rb_child);
        RepViewerChildActivity child = chapter(0, 0, RepViewerChildActivity.class);
        assertEquals(List.of("Anger", "Anxiety", "Weeping"), shown(child.symptomList));
        // With no rubric chosen yet, the remedies shown are those of the chapter rubric "Mind"
        // itself.
        assertRemedies(kent.get("Mind"), child.remediesView.getText());
        Screens.click(child.symptomList, 0);
        child = Screens.next(child, RepViewerChildActivity.class);
        assertEquals("Mind - Anger", text(child.prefixView));
        assertEquals(List.of("trifles, at", "violent"), shown(child.symptomList));
        assertRemedies(kent.get("Mind - Anger"), child.remediesView.getText());
        child.selectButton.performClick();
        assertEquals("Rubric added", ShadowToast.getTextOfLatestToast());
        assertEquals("Remove rubric", text(child.selectButton));
        child.selectButton.performClick();
        assertEquals("Rubric removed", ShadowToast.getTextOfLatestToast());
        assertEquals("Add rubric", text(child.selectButton));
        // The third press adds "Mind - Anger" again and leaves it selected for the book view
        // below.
        child.selectButton.performClick();
        child.searchInput.setText("trifles");
        child = Screens.turn(child);
        assertEquals(List.of("trifles, at"), shown(child.symptomList));

        // The book view opens chapter 1 (Head) at the rubric tapped, showing it with its
        // sub-rubrics.
        viewType(R.id.rb_book);
        child = chapter(0, 1, RepViewerChildActivity.class);
        Screens.click(child.symptomList, shown(child.symptomList).indexOf("Pain"));
        RepViewerBookActivity book = Screens.next(child, RepViewerBookActivity.class);
        assertEquals(List.of("Head - Pain", "Head - Pain - forehead", "Head - Pain - occiput"), shown(book.symptomList));
        // The one selected is "Mind - Anger" from the child view: the counter counts the whole
        // selection, not just this chapter.
        assertEquals("Total 3, Selected 1", text(book.counterView));
        Screens.click(book.symptomList, 1);
        assertEquals("Total 3, Selected 2", text(book.counterView));
        book.searchInput.setText("forehead");
        Screens.turn(book);  // turned with a search typed, the screen starts again
        // Only one row matches "forehead", but both selected rubrics still count.
        assertEquals("Total 1, Selected 2", text(book.counterView));
        assertEquals(Set.of(0), checked(book.symptomList));
        // Each row's holder carries the title and its coloured remedies.
        BookViewHolder row = (BookViewHolder) book.adapter.getView(0, null, book.symptomList).getTag();
        assertEquals("Head - Pain - forehead", text(row.title));
        assertRemedies(kent.get("Head - Pain - forehead"), row.body.getText());
    }

    @Test
    public void searchRepertoryListsTheChosenRepertoryAndSharesTicksWithTheListView() throws IOException {
        // Kent's chapters seen and left: the search below must read Boericke's rubrics, not Kent's
        host().callActivityOnDestroy(grid(grid(main(), 0, RepNamesActivity.class), 0, RepItemsActivity.class));

        // Boericke's whole asset: its 12 rubrics in file order are the search screen's rows.
        Map<String, String> boericke = rubrics("boericke", null);
        List<String> all = List.copyOf(boericke.keySet());
        SearchRepActivity search = searchBoericke();
        assertEquals("Boericke Repertory", String.valueOf(search.getTitle()));
        assertEquals(all, shown(search.symptomList));
        assertEquals("Total 12, Selected 0", text(search.counter));
        // "fever heat" leaves the two rubrics whose titles contain both words.
        search.searchInput.setText("fever heat");
        search = Screens.turn(search);
        assertEquals(List.of("Fever - Heat", "Fever - Heat - dry, burning"), shown(search.symptomList));
        Screens.click(search.symptomList, 0);
        assertEquals("Total 2, Selected 1", text(search.counter));
        // Row 1 of the filtered list is "Fever - Heat - dry, burning".
        search.symptomList.getOnItemLongClickListener().onItemLongClick(search.symptomList, null, 1, 1);
        assertRemedies(boericke.get("Fever - Heat - dry, burning"), message());
        host().callActivityOnPause(search);

        // Boericke's chapter 1 (Fever) shows the tick made in search on "Fever - Heat", its row 3.
        RepViewerListActivity fever = chapter(1, 1, RepViewerListActivity.class);
        assertEquals(List.copyOf(rubrics("boericke", "1").keySet()), shown(fever.listView));
        assertEquals(Set.of(3), checked(fever.listView));
        // Row 1 of the chapter is "Fever - Chill", which the reopened search below shows ticked
        // too.
        Screens.click(fever.listView, 1);
        host().callActivityOnPause(fever);
        search = searchBoericke();
        assertEquals(Set.of(all.indexOf("Fever - Chill"), all.indexOf("Fever - Heat")), checked(search.symptomList));
    }

    @Test
    public void previewListsTheSelectionDeletesTickedOnesShowsRemediesAndConfirms() throws IOException {
        Map<String, String> stomach = rubrics("kent", "2");
        // Kent chapter 2 is Stomach, with 7 rubrics.
        RepViewerListActivity list = chapter(0, 2, RepViewerListActivity.class);
        shadowOf(list).clickMenuItem(R.id.action_analyze);
        // Analyzing with nothing ticked only warns.
        assertEquals("Select some rubrics to analyze", ShadowToast.getTextOfLatestToast());
        for (int i : new int[] {1, 3, 5}) {
            Screens.click(list.listView, i);
        }
        shadowOf(list).clickMenuItem(R.id.action_analyze);
        // The selection is saved before the preview screen reads it.
        host().callActivityOnPause(list);
        PreviewSymtomsActivity preview = Screens.next(list, PreviewSymtomsActivity.class);
        assertEquals(Set.of("Stomach - Nausea", "Stomach - Pain", "Stomach - Thirst"), Set.copyOf(shown(preview.symptomList)));

        // Deleting with nothing ticked only warns, and the confirmation dialog comes only once a
        // row is ticked.
        shadowOf(preview).clickMenuItem(R.id.action_delete);
        assertEquals("Select Rubrics to remove", ShadowToast.getTextOfLatestToast());
        Screens.click(preview.symptomList, shown(preview.symptomList).indexOf("Stomach - Pain"));
        shadowOf(preview).clickMenuItem(R.id.action_delete);
        assertEquals("Remove the selected rubrics?", message().toString());
        Screens.answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Selected Rubrics removed successfully", ShadowToast.getTextOfLatestToast());
        List<String> left = shown(preview.symptomList);
        assertEquals(Set.of("Stomach - Nausea", "Stomach - Thirst"), Set.copyOf(left));
        // A held touch on the row, not a tap, shows its remedies, and it leaves no row ticked.
        longPress(preview.symptomList, 0);
        assertRemedies(stomach.get(left.get(0)), message());
        assertEquals(Set.of(), checked(preview.symptomList));

        // Resuming the list reloads the selection, now 2 after the removal.
        host().callActivityOnResume(list);
        assertEquals("Total 7, Selected 2", text(list.counter));
        shadowOf(preview).clickMenuItem(R.id.action_confirm);
        // Confirming hands the selection on to the analyzer screen.
        Screens.next(preview, AnalyzerActivity.class);
    }

    @Test
    public void gradesOneToFourGetTheirColoursAndOtherGradesAreLeftOut() {
        // Expected output for grades 1 to 4, each remedy wrapped in its grade's font colour.
        String each = " <font color='#8c000000'>Acon</font>,  <font color='#2196f3'>Bell</font>, "
                + " <font color='#f44336'>Nux-v</font>,  <font color='#4caf50'>Puls</font>";
        // Grade 5 ("Sulph") has no colour and is dropped, so all four formatters give the same
        // four-remedy text.
        String grades = "1:Acon,2:Bell,3:Nux-v,4:Puls,5:Sulph";
        assertEquals(each, RepViewerChildActivity.formatRemedies(grades));
        assertEquals(each, RepViewerListActivity.formatSymptoms(grades));
        assertEquals(each, SearchRepActivity.buildColoredText(grades));
        assertEquals(each, RepViewerBookAdapter.formatRubrics(grades));
    }

    @Test
    public void cipherRoundTripsAndReadsNothingFromAnEmptyOrUnreadableText() {
        Cipher cipher = Cipher.create(AppData.cipherSecret(), AppData.cipherSalt(), new byte[16]);
        String rubric = "Mind - Anger\t3:Nux-v,2:Cham\tkent_0_1";
        // A rubric line as saved: title, remedies and a tab-separated source tag.
        String saved = cipher.encrypt(rubric);
        assertFalse(saved.contains("Anger"));
        assertEquals(rubric, cipher.decrypt(saved));
        assertEquals("", cipher.decrypt("") == null ? "" : cipher.decrypt(""));
        // Text that cannot be decrypted gives null rather than throwing.
        assertNull(cipher.decrypt("garbage"));

        Context context = RuntimeEnvironment.getApplication();
        // With nothing saved, loading gives an empty list.
        assertTrue(RepViewerListActivity.loadSymptoms(context).isEmpty());
        context.getSharedPreferences("data", 0).edit().putString("patientSymptoms", "garbage").apply();
        // An unreadable saved value also gives an empty list instead of failing.
        assertTrue(RepViewerListActivity.loadSymptoms(context).isEmpty());
    }
    private static Instrumentation host() {
        return InstrumentationRegistry.getInstrumentation();
    }

    /**
     * setup() runs the activity through create, start and resume.
     */
    private static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Opens settings from the navigation drawer, picks the radio button and pauses settings so the
     * choice is saved for the screens opened after.
     */
    private static void viewType(int button) {
        MainActivity main = main();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_settings, 0);
        SettingsActivity settings = Screens.next(main, SettingsActivity.class);
        ((RadioButton) settings.findViewById(button)).performClick();
        host().callActivityOnPause(settings);
    }

    /**
     * Main grid cell 0 leads to the repertory names, cell rep to one repertory, and cell chapter
     * to that chapter.
     */
    private static <T extends Activity> T chapter(int rep, int chapter, Class<T> type) {
        return grid(grid(grid(main(), 0, RepNamesActivity.class), rep, RepItemsActivity.class), chapter, type);
    }

    /**
     * Main grid cell 6 leads to the search repertory names, where cell 1 is Boericke.
     */
    private static SearchRepActivity searchBoericke() {
        return grid(grid(main(), 6, SearchRepNamesActivity.class), 1, SearchRepActivity.class);
    }

    private static <T extends Activity> T grid(Activity from, int cell, Class<T> type) {
        Screens.click(from.findViewById(R.id.mainGrid), cell);
        return Screens.next(from, type);
    }

    /** Title to remedies of the rubrics of a chapter (of all for null), from the assets. */
    private static Map<String, String> rubrics(String link, String chapter) throws IOException {
        // Insertion order keeps the asset's order, so keySet() can be compared with the order of
        // the rows on screen.
        Map<String, String> rubrics = new LinkedHashMap<>();
        try (ZipInputStream zip = new ZipInputStream(
                RuntimeEnvironment.getApplication().getAssets().open("rep/" + link + ".d"))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                if (chapter == null || chapter.equals(entry.getName())) {
                    for (String line : new String(zip.readAllBytes(), "UTF-8").split("\n")) {
                        // Each line is "title<TAB>remedies", for example "Mind -
                        // Anger<TAB>3:Nux-v,2:Cham".
                        rubrics.put(line.split("\t")[0], line.split("\t")[1]);
                    }
                }
            }
        }
        return rubrics;
    }

    private static List<String> shown(AdapterView<?> list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // Rows are built fresh from the adapter, so rows scrolled off screen are read too.
            View row = list.getAdapter().getView(i, null, list);
            // Some row layouts use tv_rubric and others tv_rubric_en, so whichever the row holds
            // is read.
            rows.add(text(row.findViewById(row.findViewById(R.id.tv_rubric) != null ? R.id.tv_rubric : R.id.tv_rubric_en)));
        }
        return rows;
    }

    private static Set<Integer> checked(ListView list) {
        Set<Integer> rows = new HashSet<>();
        for (int i = 0; i < list.getCount(); i++) {
            if (list.isItemChecked(i)) {
                rows.add(i);
            }
        }
        return rows;
    }

    /** Holds a finger on the row at {@code position} past the long press time, then lifts it. */
    private static void longPress(ListView list, int position) {
        // Child views exist only for visible rows and are indexed from the first visible one.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        // The touch lands in the middle of the row.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // Idling twice the long press timeout lets the pending long-press callback fire while the
        // finger is still down.
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() * 2L, TimeUnit.MILLISECONDS);
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static CharSequence message() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText();
    }

    /** The remedies of "grade:Remedy,..." in order, each in its grade's colour (Html reads no colour from
     * grade 1's '#8c000000': those keep the text's colour). */
    private static void assertRemedies(String remedies, CharSequence shown) {
        // Index is grade minus 1: grade 1 expects no span (0), grades 2 to 4 their ARGB colours.
        int[] colours = {0, 0xff2196f3, 0xfff44336, 0xff4caf50};
        List<String> names = new ArrayList<>();
        for (String remedy : remedies.split(",")) {
            String[] grade = remedy.split(":");
            names.add(grade[1]);
            // The span is read at the first character of the remedy's first occurrence in the
            // shown text.
            int at = shown.toString().indexOf(grade[1]);
            ForegroundColorSpan[] span = ((Spanned) shown).getSpans(at, at + 1, ForegroundColorSpan.class);
            assertEquals(remedy, colours[Integer.parseInt(grade[0]) - 1], span.length == 0 ? 0 : span[0].getForegroundColor());
        }
        // Besides colours, the names must appear in the same order, separated by ", ".
        assertEquals(String.join(", ", names), shown.toString().trim());
    }
}
