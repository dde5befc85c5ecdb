/*
 * Drives the analysis screens under Robolectric, from the main grid through a repertory chapter to
 * AnalyzerActivity. It checks how remedies are ranked, what the symptom and info buttons show, and
 * what prescribe and compare do. The first four tests start from analyse or its intent. The last
 * two check that a remedy whose name contains another is kept apart, and that adapters reset
 * colours and backgrounds when a row view is reused. The static repBytes that one test plants is
 * cleared after every test.
 */
package net.welvitia.homeoassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import app.remedy.ui.AppData;
import app.remedy.ui.Chapter;
import app.remedy.ui.ChapterListAdapter;
import app.remedy.ui.Cipher;
import app.remedy.ui.CompareRemedyAdapter;
import app.remedy.ui.RepItem;
import app.remedy.ui.ReverseMMViewerAdapter;
import app.remedy.ui.SearchHit;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AnalyzerTest {

    /** Repertory -> Kent -> "Mind": ticks Anger, Anger - trifles, Anxiety, Anxiety - night; Preview, Confirm. */
    private static AnalyzerActivity analyse() {
        // The first grid cell is chosen on each screen in turn, and Screens.next picks up the
        // activity each click starts.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.click(main.findViewById(R.id.mainGrid), 0);
        RepNamesActivity names = Screens.next(main, RepNamesActivity.class);
        Screens.click(names.findViewById(R.id.mainGrid), 0);
        RepItemsActivity items = Screens.next(names, RepItemsActivity.class);
        Screens.click((GridView) items.findViewById(R.id.mainGrid), 0);
        Screens.idle();
        // The list is built through a controller from the intent RepItemsActivity started, so it
        // can be paused later.
        ActivityController<RepViewerListActivity> controller = Robolectric.buildActivity(
                RepViewerListActivity.class, shadowOf(items).getNextStartedActivity()).setup();
        Screens.idle();
        RepViewerListActivity list = controller.get();
        // Rows 1, 2, 4 and 5 are the four ticked rubrics, and every expected number below rests on
        // this choice.
        for (int row : new int[] {1, 2, 4, 5}) {
            Screens.click(list.listView, row);
        }
        shadowOf(list).clickMenuItem(R.id.action_analyze);
        // The list is paused before the preview screen is taken up, as leaving it would do.
        controller.pause();
        PreviewSymtomsActivity preview = Screens.next(list, PreviewSymtomsActivity.class);
        shadowOf(preview).clickMenuItem(R.id.action_confirm);
        return Screens.next(preview, AnalyzerActivity.class);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void analysisRanksTheRemediesAndPrescribesOrComparesTheTickedOnes() {
        AnalyzerActivity analyzer = analyse();
        ListView list = analyzer.listView;
        // Nux-v 3+1+2, Ars 3+2, Cham 2+2, Acon 2+1, then Bry, Lyc, Phos, Gels once each with 1
        String[] top = {"Nux-v 3 / 6", "Ars 2 / 5", "Cham 2 / 4", "Acon 2 / 3"};
        // Four remedies appear once each with grade 1 and may come in any order, so they are
        // gathered into a sorted set.
        TreeSet<String> ties = new TreeSet<>();
        assertEquals(8, list.getCount());
        for (int i = 0; i < 8; i++) {
            View row = list.getAdapter().getView(i, null, list);
            String shown = text(row, R.id.tv_remname) + " " + text(row, R.id.tv_symptoms);
            // The first four rows are ordered by rubric count, then by total grade: Ars and Cham
            // both have two rubrics, and 5 beats 4.
            if (i < 4) {
                assertEquals(top[i], shown);
            } else {
                ties.add(shown);
            }
        }
        assertEquals("[Bry 1 / 1, Gels 1 / 1, Lyc 1 / 1, Phos 1 / 1]", ties.toString());

        View nux = list.getAdapter().getView(0, null, list);
        // Tapping the symptom count opens a dialog with one line per ticked rubric that holds
        // Nux-v, each with its grade in brackets.
        nux.findViewById(R.id.tv_symptoms).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Nux-v", shadowOf(dialog).getTitle().toString());
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        assertEquals(3, message.split("\n").length);
        for (String line : new String[] {"Mind - Anger (3)", "Mind - Anger - trifles, at (1)",
                "Mind - Anxiety - night (2)"}) {
            assertTrue(line, message.contains(line));
        }

        // The info button opens the viewer for Nux-v, whose counter shows four rubrics.
        nux.findViewById(R.id.ib_info).performClick();
        ReverseMMViewerActivity reverse = Screens.next(analyzer, ReverseMMViewerActivity.class);
        assertEquals("Nux-v", reverse.getTitle().toString());
        assertEquals("Total 4", reverse.counter.getText().toString());

        // Ticks the first two rows, Nux-v and Ars.
        Screens.click(list, 0);
        Screens.click(list, 1);
        shadowOf(analyzer).clickMenuItem(R.id.action_prescribe);
        Screens.idle();
        Intent patient = shadowOf(analyzer).getNextStartedActivity();
        assertEquals(PatientActivity.class.getName(), patient.getComponent().getClassName());
        // Prescribing stores the ticked names encrypted under "patientRemedies", each followed by
        // '#', and opens the patient form.
        String saved = analyzer.getSharedPreferences("data", 0).getString("patientRemedies", "");
        assertEquals("Nux-v#Ars#",
                Cipher.create(AppData.cipherSecret(), AppData.cipherSalt(), new byte[16]).decrypt(saved));

        // With exactly two remedies ticked, compare opens and titles itself with both names.
        shadowOf(analyzer).clickMenuItem(R.id.action_compare);
        CompareRemedyActivity compare = Screens.next(analyzer, CompareRemedyActivity.class);
        assertEquals("Nux-v / Ars", compare.getTitle().toString());
    }

    @Test
    public void prescribeNeedsOneTickAndCompareExactlyTwo() {
        AnalyzerActivity analyzer = analyse();
        shadowOf(analyzer).clickMenuItem(R.id.action_prescribe);
        assertEquals(analyzer.getString(R.string.alert_select_atleast_one_remedy), ShadowToast.getTextOfLatestToast());
        shadowOf(analyzer).clickMenuItem(R.id.action_compare);
        assertEquals(analyzer.getString(R.string.alert_select_two_remedies), ShadowToast.getTextOfLatestToast());
        // Zero, one and three ticks are all refused. Ticks stay between rounds, so adding rows 1
        // and 2 to row 0 makes three.
        for (int[] ticks : new int[][] {{0}, {1, 2}}) {  // one ticked, then three
            for (int row : ticks) {
                Screens.click(analyzer.listView, row);
            }
            // Clearing the toast record makes sure the toast checked next comes from this click.
            ShadowToast.reset();
            shadowOf(analyzer).clickMenuItem(R.id.action_compare);
            assertEquals(analyzer.getString(R.string.alert_select_two_remedies), ShadowToast.getTextOfLatestToast());
        }
        Screens.idle();
        // None of the refused actions has started a screen.
        assertEquals(null, shadowOf(analyzer).getNextStartedActivity());
    }

    private static String side(TextView view) {
        int color = view.getCurrentTextColor();
        // Grade 3 is drawn in red and grade 2 in blue, so the suffixes *** and ** mark those
        // colours in the returned string.
        return view.getText() + (color == Color.RED ? "***" : color == Color.BLUE ? "**" : "");
    }

    @Test
    public void compareListsBothRemediesRubricsSideBySideWithSearchAndShowHide() {
        AnalyzerActivity analyzer = analyse();
        Screens.click(analyzer.listView, 0);
        Screens.click(analyzer.listView, 1);
        shadowOf(analyzer).clickMenuItem(R.id.action_compare);
        CompareRemedyActivity compare = Screens.next(analyzer, CompareRemedyActivity.class);
        // Kent "Mind" for Nux-v | Ars: both, then Nux-v only, then Ars only; *** grade 3, ** grade 2
        String[] rows = {"Mind - Anxiety - night**|Mind - Anxiety - night**", "Mind - Anger***|",
                "Mind - Anger - trifles, at|", "Mind - Anger - violent***|", "|Mind - Anxiety***"};
        // Five rubrics hold either remedy; a row with one side empty means the other remedy lacks
        // that rubric.
        assertEquals("Total 5", compare.counter.getText().toString());
        assertEquals(rows.length, compare.listView.getCount());
        for (int i = 0; i < rows.length; i++) {
            View row = compare.listView.getAdapter().getView(i, null, compare.listView);
            assertEquals(rows[i], side(row.findViewById(R.id.tv_rem_one)) + "|"
                    + side(row.findViewById(R.id.tv_rem_two)));
        }

        // "anger tri" needs both "anger" and "tri", which only "Mind - Anger - trifles, at" has.
        compare.searchInput.setText("anger tri");
        assertEquals("Total 1", compare.counter.getText().toString());
        assertEquals(1, compare.listView.getCount());
        // Clearing the search shows all five rows again.
        compare.clearButton.performClick();
        assertEquals(5, compare.listView.getCount());

        // Hiding leaves the panel GONE, and showing again makes it VISIBLE.
        Screens.showHide(compare);
        assertEquals(View.GONE, compare.mResultsContainer.getVisibility());
        Screens.showHide(compare);
        assertEquals(View.VISIBLE, compare.mResultsContainer.getVisibility());
    }

    @After
    public void endProcess() {
        // repBytes is static, so a repertory planted by one test would otherwise stay for the
        // next.
        RepItemsActivity.repBytes = null;
    }

    @Test
    public void aRemedyWhoseNameHoldsAnothersIsRankedComparedAndLookedUpApart() throws IOException {
        // Only the intent is kept, to reopen the analyser on the same book and chapter over the
        // planted repertory.
        Intent kentMind = analyse().getIntent();
        // a repertory whose "Mind - Anxiety" holds Ars-i (grade 1) before Ars (grade 3), ticked in the case
        String remedies = "1:Ars-i,3:Ars";
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            // One zip entry named "0" holds one rubric line: the title, a tab, then the
            // grade:remedy pairs.
            out.putNextEntry(new ZipEntry("0"));
            out.write(("Mind - Anxiety\t" + remedies + "\n").getBytes("UTF-8"));
        }
        RepItemsActivity.repBytes = zip.toByteArray();
        // The stored selection holds only this rubric, so the analysis sees just it.
        RepViewerListActivity.saveSymptoms(RuntimeEnvironment.getApplication(),
                new HashMap<>(Map.of("kent_0_4", new RepItem("Mind - Anxiety", remedies, "kent_0_4"))));
        AnalyzerActivity analyzer = Robolectric.buildActivity(AnalyzerActivity.class, kentMind).setup().get();
        ListView list = analyzer.listView;
        // Ars ranks first with its one rubric at grade 3, shown as "Ars 1 / 3", so its name is not
        // also matched inside Ars-i's pair.
        assertEquals(2, list.getCount());
        View ars = list.getAdapter().getView(0, null, list);
        assertEquals("Ars 1 / 3", text(ars, R.id.tv_remname) + " " + text(ars, R.id.tv_symptoms));
        assertEquals("Ars-i", text(list.getAdapter().getView(1, null, list), R.id.tv_remname));

        Screens.click(list, 0);
        Screens.click(list, 1);
        shadowOf(analyzer).clickMenuItem(R.id.action_compare);
        CompareRemedyActivity compare = Screens.next(analyzer, CompareRemedyActivity.class);
        // Ars's grade 3 shows in red and Ars-i's grade 1 unmarked, in the same rubric row.
        View row = compare.listView.getAdapter().getView(0, null, compare.listView);
        assertEquals("Mind - Anxiety***|Mind - Anxiety", side(row.findViewById(R.id.tv_rem_one)) + "|"
                + side(row.findViewById(R.id.tv_rem_two)));

        // In the viewer for Ars, the rubric is drawn in the red of grade 3.
        ars.findViewById(R.id.ib_info).performClick();
        ReverseMMViewerActivity reverse = Screens.next(analyzer, ReverseMMViewerActivity.class);
        TextView rubric = (TextView) reverse.listView.getAdapter().getView(0, null, reverse.listView);
        assertEquals(reverse.getColor(R.color.color_red), rubric.getCurrentTextColor());
    }

    private static int background(View view) {
        // Returns the background colour, or 0 when the background is not a plain colour.
        return view.getBackground() instanceof ColorDrawable ? ((ColorDrawable) view.getBackground()).getColor() : 0;
    }

    @Test
    public void aRecycledRowShowsOnlyTheMarksOfItsNewGrade() {
        Context context = RuntimeEnvironment.getApplication();
        ListView parent = new ListView(context);
        // one '$' is shown on magenta, three in red
        CompareRemedyAdapter compare = new CompareRemedyAdapter(List.of(new SearchHit("$$$Bell", "$Acon", 0),
                new SearchHit("$Acon", "$$$Bell", 1)), context);
        // Row 1 is drawn into the view first made for row 0, as a ListView does when it recycles
        // rows.
        View row = compare.getView(1, compare.getView(0, null, parent), parent);
        TextView one = row.findViewById(R.id.tv_rem_one), two = row.findViewById(R.id.tv_rem_two);
        // Each side shows only its new grade: side one loses its old red text, and side two loses
        // its old magenta background.
        assertEquals("Acon|Bell***", side(one) + "|" + side(two));
        assertEquals(Color.MAGENTA, background(one));
        assertEquals(0, Color.alpha(background(two)));

        ReverseMMViewerAdapter reverse = new ReverseMMViewerAdapter(List.of(new SearchHit("$$$Bell", 0),
                new SearchHit("$Acon", 1)), context);
        // Reusing the red row for "$Acon" resets the text colour, and reusing it again for
        // "$$$Bell" leaves no background.
        TextView rubric = (TextView) reverse.getView(1, reverse.getView(0, null, parent), parent);
        assertEquals(context.getColor(R.color.text_color_primary), rubric.getCurrentTextColor());
        reverse.getView(0, rubric, parent);
        assertEquals(0, Color.alpha(background(rubric)));

        ChapterListAdapter chapters = new ChapterListAdapter(List.of(new Chapter("$$$Bell", 0),
                new Chapter("$Acon", 1)), context);
        // The chapter list passes the same check: the reused row's name goes back to the primary
        // text colour.
        row = chapters.getView(1, chapters.getView(0, null, parent), parent);
        assertEquals(context.getColor(R.color.text_color_primary),
                ((TextView) row.findViewById(R.id.tvchapteraname)).getCurrentTextColor());
    }
}
