/*
 * Tests the book screens from main-grid entry to book list, chapter list and viewer, and checks
 * each list against the assets it is built from: bookindex.txt, bookchapters.txt and the zipped .d
 * chapter files. lines reads those assets and filter applies a lowercase substring match, and
 * together they produce the expected rows. shown and sections read back what the screens actually
 * display. Each test starts from a fresh MainActivity through category, so tests share no state
 * except the read-only assets.
 */
package net.welvitia.homeoassistant;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import app.remedy.ui.Chapter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.zip.ZipInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BooksTest {

    /** The lines of an asset, or of chapter {@code entry} ("0", "1", ...) of a book's zip. */
    private static List<String> lines(String asset, String entry) throws IOException {
        InputStream in = RuntimeEnvironment.getApplication().getAssets().open(asset);
        // A null entry reads the whole asset as plain text and skips the zip handling.
        if (entry != null) {
            ZipInputStream zip = new ZipInputStream(in);
            // Entries are skipped until one has exactly the requested name; that entry must be
            // present, because after the last entry getNextEntry returns null.
            while (!zip.getNextEntry().getName().equals(entry)) {
            }
            in = zip;
        }
        return new BufferedReader(new InputStreamReader(in, UTF_8)).lines().collect(Collectors.toList());
    }

    private static List<String> filter(List<String> items, String word) {
        // The item is lowercased but the word is not, so callers pass lowercase words; for an app
        // search that needs every word, tests chain one filter per word.
        return items.stream().filter(s -> s.toLowerCase().contains(word)).collect(Collectors.toList());
    }

    private static List<String> shown(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            // Chapter rows are compared by their title field; other rows are compared by their
            // text, which for books is title, newline, second title.
            out.add(item instanceof Chapter ? ((Chapter) item).title : item.toString());
        }
        return out;
    }

    /** The viewer's sections as "heading TAB text". */
    private static List<String> sections(BookViewerActivity viewer) {
        ExpandableListAdapter a = viewer.chapterList.getExpandableListAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < a.getGroupCount(); i++) {
            // Each group has a single child that carries the text, so a .d line "Heading\tText"
            // compares directly with a group whose heading is Heading and whose child text is
            // Text.
            out.add(((Map<?, ?>) a.getGroup(i)).get("heading") + "\t" + ((Map<?, ?>) a.getChild(i, 0)).get("text"));
        }
        return out;
    }

    private static String message() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** Main grid entry {@code entry} -> its book list. */
    private static BookNamesActivity category(int entry) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The grid index follows the entry order asserted in MainActivityTest: 1 Clinical, 2
        // Materia Medica, 3 Philosophy.
        Screens.click(main.findViewById(R.id.mainGrid), entry);
        return Screens.next(main, BookNamesActivity.class);
    }

    /** Philosophy -> Organon of Medicine -> chapter 0 in the viewer. */
    private static BookViewerActivity organonIntro() {
        // Index 3 is Philosophy; the first book in it and that book's first chapter are opened.
        BookNamesActivity names = category(3);
        Screens.click(names.listView, 0);
        BookChaptersActivity chapters = Screens.next(names, BookChaptersActivity.class);
        Screens.click(chapters.listView, 0);
        return Screens.next(chapters, BookViewerActivity.class);
    }

    @Test
    public void booksByCategoryListTheBooksThenTheChaptersThenOpenOne() throws Exception {
        BookNamesActivity names = category(2);
        assertEquals("Materia Medica", names.getTitle());
        List<String> books = new ArrayList<>();
        for (String line : lines("books/bookindex.txt", null)) {
            String[] v = line.split("\t");
            // Only rows whose first column is the category are kept, and each expected row is
            // built as column 3, newline, column 2.
            if (v[0].equals("Materia Medica")) {
                books.add(v[3] + "\n" + v[2]);
            }
        }
        // Guards the asset: the category has exactly two books, which the clear test at the end
        // also relies on.
        assertEquals(2, books.size());
        assertEquals(books, shown(names.listView));
        // The book list applies the filter as soon as the text is set; the chapter list below
        // needs Screens.idle first.
        names.inputField.setText("keynot");
        assertEquals(filter(books, "keynot"), shown(names.listView));
        names.inputField.setText("bmm");
        assertEquals(filter(books, "bmm"), shown(names.listView));

        Screens.click(names.listView, 0);
        BookChaptersActivity chapters = Screens.next(names, BookChaptersActivity.class);
        // From the bookchapters line for boericke_mm, every field from index 3 on is a chapter
        // title, in list order.
        String[] v = filter(lines("books/bookchapters.txt", null), "boericke_mm\t").get(0).split("\t");
        List<String> titles = new ArrayList<>(List.of(v).subList(3, v.length));
        assertEquals(titles, shown(chapters.listView));
        chapters.inputField.setText("bella");
        Screens.idle();
        assertEquals(filter(titles, "bella"), shown(chapters.listView));

        // The ad is kept now because the activity drops its field once the ad has been shown, as
        // the assert below checks.
        InterstitialAd ad = chapters.interstitialAd;
        Screens.click(chapters.listView, 0);
        BookViewerActivity viewer = Screens.next(chapters, BookViewerActivity.class);
        assertNull(chapters.interstitialAd);
        // Calling the failure callback directly stands in for an ad that did not show; the chapter
        // still opens, so a second viewer is started.
        ad.callback.onAdFailedToShowFullScreenContent(new AdError());  // had it failed to show, the chapter opens all the same
        assertEquals("Belladonna", Screens.next(chapters, BookViewerActivity.class).getTitle());
        assertEquals("Belladonna", viewer.getTitle());
        // The zip entry name is Belladonna's position in the full title list, not its row in the
        // filtered list; at index 5, for example, entry "5" is read.
        assertEquals(lines("books/boericke_mm.d", "" + titles.indexOf("Belladonna")), sections(viewer));
        // the ad was shown: the next tap opens at once
        Screens.click(chapters.listView, 0);
        assertEquals("Belladonna", Screens.next(chapters, BookViewerActivity.class).getTitle());
        // a tap while the search runs opens the row on screen
        chapters.inputField.setText("");
        // Clearing the field starts a new search, and no idle follows, so the list still shows the
        // filtered row when it is tapped and that row is the one opened.
        Thread.sleep(200);
        Screens.click(chapters.listView, 0);
        assertEquals("Belladonna", Screens.next(chapters, BookViewerActivity.class).getTitle());
    }

    @Test
    public void chapterSearchListsAllChaptersAndOpensTheRightBookAfterAnotherWasOpened() throws IOException {
        // Opening the Organon first checks that the search screen then opens a chapter from the
        // book it lists, not from the book opened before.
        organonIntro(); // another book opened first
        BookNamesActivity names = category(1);
        shadowOf(names).clickMenuItem(R.id.action_search);
        SearchBookChapters search = Screens.next(names, SearchBookChapters.class);
        List<String> all = new ArrayList<>();
        for (String line : lines("books/bookchapters.txt", null)) {
            String[] v = line.split("\t");
            for (int i = 3; i < v.length; i++) {
                // Every chapter of every book, in file order, shown as its title, newline, the
                // book's name from column 1.
                all.add(v[i] + "\n" + v[1]);
            }
        }
        assertEquals(all, shown(search.chapterList));
        search.searchInput.setText("aphorisms");
        assertEquals(filter(all, "aphorisms"), shown(search.chapterList));
        search.searchInput.setText("keynotes");
        assertEquals(filter(all, "keynotes"), shown(search.chapterList));
        search.searchInput.setText("keynotes puls");
        // Both words must match, so the expected rows are filtered once for each word.
        assertEquals(filter(filter(all, "keynotes"), "puls"), shown(search.chapterList));

        Screens.click(search.chapterList, 0);
        BookViewerActivity viewer = Screens.next(search, BookViewerActivity.class);
        assertEquals("Pulsatilla", viewer.getTitle());
        // The first row left is Pulsatilla, which is entry "1" of the allen_keynotes zip.
        assertEquals(lines("books/allen_keynotes.d", "1"), sections(viewer));
    }

    @Test
    public void bookViewerExpandsSectionsSearchesReadsAloudAndOffersTheVoiceData() throws IOException {
        BookViewerActivity viewer = organonIntro();
        ExpandableListView list = viewer.chapterList;
        // The row view of the first group; its arrow image shows whether the group is expanded.
        View group = list.getChildAt(0);
        ImageView arrow = group.findViewById(R.id.iv_next);
        // Each click on the group toggles its expansion, and the arrow switches between the down
        // and forward drawables.
        list.performItemClick(group, 0, list.getItemIdAtPosition(0));
        assertTrue(list.isGroupExpanded(0));
        assertEquals(R.drawable.ic_arrow_downward_black_24dp, shadowOf(arrow.getDrawable()).getCreatedFromResId());
        list.performItemClick(group, 0, list.getItemIdAtPosition(0));
        assertFalse(list.isGroupExpanded(0));
        assertEquals(R.drawable.ic_arrow_forward_black_24dp, shadowOf(arrow.getDrawable()).getCreatedFromResId());

        viewer.searchInput.setText("cure");
        // Sections whose line contains "cure"; chapter 0 has two of them.
        List<String> hits = filter(lines("books/organon.d", "0"), "cure");
        assertEquals(hits, sections(viewer));
        assertEquals(2, hits.size());

        // Successful TTS initialisation is simulated through the shadow; it also starts a
        // voice-data check for a result, read at the next step.
        shadowOf(viewer.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertTrue(viewer.ttsReady);
        Intent check = shadowOf(viewer).getNextStartedActivityForResult().intent;
        assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, check.getAction());
        // Each Speak press shows the next section's heading in a dialog, and confirming it speaks
        // that section's text, stepping through the filtered sections in order.
        for (String hit : hits) {
            shadowOf(viewer).clickMenuItem(R.id.action_speak);
            assertEquals(hit.split("\t")[0], message());
            Screens.answer(DialogInterface.BUTTON_POSITIVE);
            assertEquals(hit.split("\t")[1], shadowOf(viewer.tts).getLastSpokenText());
        }

        // A failed voice-data result asks the user to install data, and confirming starts the
        // install action.
        shadowOf(viewer).receiveResult(check, TextToSpeech.Engine.CHECK_VOICE_DATA_FAIL, null);
        assertEquals(viewer.getString(R.string.install_voice_data), message());
        Screens.answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA, shadowOf(viewer).getNextStartedActivity().getAction());
    }

    @Test
    public void readAloudStartsOverAfterTheLastSectionAndNeedsAVoiceAndASection() throws IOException {
        BookViewerActivity viewer = organonIntro();
        List<String> all = lines("books/organon.d", "0");
        shadowOf(viewer.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // The loop runs size plus one times, so the last press wraps around to section 0.
        for (int i = 0; i <= all.size(); i++) {
            shadowOf(viewer).clickMenuItem(R.id.action_speak);
            Screens.answer(DialogInterface.BUTTON_POSITIVE);
        }
        assertEquals(all.get(0).split("\t")[1], shadowOf(viewer.tts).getLastSpokenText());
        // The latest dialog is kept so the test can show that neither the passing voice check nor
        // Speak with no matching section opens a new one.
        Dialog last = ShadowDialog.getLatestDialog();
        shadowOf(viewer).receiveResult(shadowOf(viewer).getNextStartedActivityForResult().intent,
                TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, null);
        viewer.searchInput.setText("nothing like it");
        assertEquals(0, sections(viewer).size());
        shadowOf(viewer).clickMenuItem(R.id.action_speak);
        assertSame(last, ShadowDialog.getLatestDialog());
        // Clearing the search restores all sections.
        viewer.clearButton.performClick();
        assertEquals(all, sections(viewer));

        // A failed initialisation clears ttsReady and shows a toast.
        shadowOf(viewer.tts).getOnInitListener().onInit(TextToSpeech.ERROR);
        assertFalse(viewer.ttsReady);
        assertEquals("Text to speech not started", ShadowToast.getTextOfLatestToast());
        shadowOf(viewer).clickMenuItem(R.id.action_speak);
        Screens.answer(DialogInterface.BUTTON_POSITIVE);
        // The spoken count is still the loop's size plus one, so nothing more is spoken once the
        // voice has failed.
        assertEquals(all.size() + 1, shadowOf(viewer.tts).getSpokenTextList().size());
    }

    @Test
    public void listSearchesNeedEveryWordAndClearShowsAllAgain() {
        BookNamesActivity names = category(2);
        // No book matches both words, so the list is empty.
        names.inputField.setText("keynotes bmm");
        assertEquals(0, names.listView.getCount());
        names.clearButton.performClick();
        assertEquals(2, names.listView.getCount());
        // The second book's chapter search also needs every word; Screens.idle lets each filtering
        // step reach the list.
        Screens.click(names.listView, 1);
        BookChaptersActivity chapters = Screens.next(names, BookChaptersActivity.class);
        chapters.inputField.setText("nux pulsatilla");
        Screens.idle();
        assertEquals(0, chapters.listView.getCount());
        chapters.clearButton.performClick();
        Screens.idle();
        // chapters holds the book's full chapter list, so after clearing, every chapter is shown
        // again.
        assertEquals(chapters.chapters.size(), chapters.listView.getCount());
    }
}
