/*
 * Tests the patient record from start to finish: analyze builds a case by ticking one rubric in
 * the first chapter of the first repertory, and prescribe ticks a remedy and opens
 * PatientActivity. The tests then save the record, check the validation toasts, and search, load
 * and delete patients from the import screen. The screens share state through the preference keys
 * patientSymptoms, patientRemedies and patientDetails, and through files in the app directory: one
 * serial.patient file per patient plus the AllPatients.txt index. Serials start at 4096 and go up
 * by one with each confirmed reset.
 */
package net.welvitia.homeoassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.ContextMenu;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.android.material.navigation.NavigationView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PatientTest {

    /** Repertory, Kent, first chapter: ticks the rubric at {@code row} and analyzes. */
    private static AnalyzerActivity analyze(MainActivity main, int row) {
        // Grid index 0 on every screen: Repertory, its first repertory, then its first chapter.
        Screens.click(main.findViewById(R.id.mainGrid), 0);
        RepNamesActivity names = Screens.next(main, RepNamesActivity.class);
        Screens.click(names.findViewById(R.id.mainGrid), 0);
        RepItemsActivity items = Screens.next(names, RepItemsActivity.class);
        Screens.click(items.findViewById(R.id.mainGrid), 0);
        Screens.idle();
        // The list screen is built through a controller from the recorded intent, so the test can
        // pause it below.
        ActivityController<RepViewerListActivity> controller = Robolectric.buildActivity(
                RepViewerListActivity.class, shadowOf(items).getNextStartedActivity()).setup();
        Screens.idle();
        RepViewerListActivity list = controller.get();
        Screens.click(list.findViewById(R.id.symtoms), row);
        // The list is paused before Analyze is chosen, as leaving the screen would do.
        controller.pause();
        shadowOf(list).clickMenuItem(R.id.action_analyze);
        PreviewSymtomsActivity preview = Screens.next(list, PreviewSymtomsActivity.class);
        shadowOf(preview).clickMenuItem(R.id.action_confirm);
        return Screens.next(preview, AnalyzerActivity.class);
    }

    /** Ticks the remedy at {@code row} and prescribes it. */
    private static PatientActivity prescribe(AnalyzerActivity analyzer, int row) {
        Screens.click(analyzer.findViewById(R.id.analyzerList), row);
        shadowOf(analyzer).clickMenuItem(R.id.action_prescribe);
        return Screens.next(analyzer, PatientActivity.class);
    }

    /**
     * Chooses a drawer item on the main screen and returns the activity it starts.
     */
    private static <T extends android.app.Activity> T drawer(MainActivity main, int id, Class<T> type) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
        return Screens.next(main, type);
    }

    private static void fill(PatientActivity p, String name, String age, String address) {
        p.nameInput.setText(name);
        p.ageInput.setText(age);
        p.placeInput.setText(address);
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void patientRecordSavesAsksBeforeOverwritingAndResets() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AnalyzerActivity analyzer = analyze(main, 0);
        String remedy = analyzer.remedyStats.get(0).name;
        PatientActivity p = prescribe(analyzer, 0);
        // The first record in a fresh app gets serial 4096.
        assertEquals("4096", p.patientNumberView.getText().toString());
        fill(p, "Asha", "30", "Pune");
        p.healthInput.setText("98765");
        p.fatherInput.setText("50");
        p.findViewById(R.id.btn_save).performClick();
        assertEquals(p.getString(R.string.patient_record_saved), ShadowToast.getTextOfLatestToast());

        File dir = MainActivity.getAppDirectory(p);
        File file = new File(dir, "4096.patient");
        // The file holds three '#'-separated parts: encrypted details, the symptoms as stored in
        // preferences, and encrypted remedies; this split assumes the encrypted parts contain no
        // '#'.
        String[] saved = read(file).split("#");
        // Fields each end in "# ": serial, name, age, two flags, place, the health field, two
        // blanks, the father field, then three blanks.
        String details = "4096# Asha# 30# true# false# Pune# 98765# # # 50# # # ";
        assertEquals(details, p.cipher.decrypt(saved[0]));
        assertEquals(p.prefs.getString("patientSymptoms", ""), saved[1]);
        // The remedies part decrypts to the prescribed remedy's name followed by '#'.
        assertEquals(remedy + "#", p.cipher.decrypt(saved[2]));
        // The index file gets the same details line followed by a newline.
        assertEquals(details + "\n", read(new File(dir, "AllPatients.txt")));

        p.nameInput.setText("Asha K");
        p.findViewById(R.id.btn_save).performClick();
        // Saving over an existing serial writes nothing until the overwrite question is answered.
        assertEquals(details, p.cipher.decrypt(read(file).split("#")[0]));
        Screens.answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(p.getString(R.string.patient_record_saved), ShadowToast.getTextOfLatestToast());
        // Once confirmed, the record is rewritten with the new name.
        assertTrue(p.cipher.decrypt(read(file).split("#")[0]).startsWith("4096# Asha K# 30#"));

        // Reset also asks first: the serial stays at 4096 until Yes, and then the next serial is
        // shown and the form and case preferences are emptied.
        p.findViewById(R.id.btn_reset).performClick();
        assertEquals("4096", p.patientNumberView.getText().toString());
        Screens.answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("4097", p.patientNumberView.getText().toString());
        assertEquals("", p.nameInput.getText().toString());
        assertEquals("", p.placeInput.getText().toString());
        for (String key : new String[] {"patientSymptoms", "patientRemedies", "patientDetails"}) {
            assertEquals("", p.prefs.getString(key, null));
        }
    }

    @Test
    public void eachMissingFieldGivesItsOwnToast() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PatientActivity p = drawer(main, R.id.nav_patient, PatientActivity.class);
        // The toasts follow the order of the checks: name, age, address, then rubrics.
        String[] toasts = {p.getString(R.string.enter_patient_name), p.getString(R.string.enter_patient_age),
                p.getString(R.string.enter_patient_address), "Cant sanv Patient. Rubrics cant be empty"};
        // Each of the first three forms leaves out one field; the fourth is complete, but no case
        // has been built yet.
        String[][] forms = {{"", "30", "Pune"}, {"Asha", "", "Pune"}, {"Asha", "30", ""}, {"Asha", "30", "Pune"}};
        for (int i = 0; i < forms.length; i++) {
            fill(p, forms[i][0], forms[i][1], forms[i][2]);
            p.findViewById(R.id.btn_save).performClick();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
        // Analyzing fills in rubrics but prescribes nothing, so the save stops at the remedies
        // check and writes no file.
        analyze(main, 0);
        p.findViewById(R.id.btn_save).performClick();
        assertEquals("Cant sanv Patient. Remedies cant be empty", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(MainActivity.getAppDirectory(p), "4096.patient").exists());
    }

    @Test
    public void importListsSearchesLoadsAndDeletesPatients() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PatientActivity p = prescribe(analyze(main, 0), 0);
        fill(p, "Asha", "30", "Pune");
        p.findViewById(R.id.btn_save).performClick();
        SharedPreferences data = p.prefs;
        // Kept so the load step can be checked against the case that was saved with patient 4096.
        String symptoms = data.getString("patientSymptoms", ""), remedies = data.getString("patientRemedies", "");
        p.findViewById(R.id.btn_reset).performClick();
        Screens.answer(DialogInterface.BUTTON_POSITIVE);
        p = prescribe(analyze(main, 1), 1);
        assertEquals("4097", p.patientNumberView.getText().toString());
        // The address contains '#', the field separator; the import screen shows it with the '#'
        // removed, as asserted below.
        fill(p, "Bina", "41", "Flat #4, Goa");
        p.constitutionInput.setText("bina@example.org");
        p.motherInput.setText("5");
        p.findViewById(R.id.btn_save).performClick();

        ImportPatientActivity imp = drawer(main, R.id.nav_import, ImportPatientActivity.class);
        ListView list = imp.listView;
        assertEquals(2, list.getCount());
        // Each row starts with a serial line and then a name line; rows follow serial order.
        assertTrue(((String) list.getItemAtPosition(1)).startsWith("Serial No. 4097\nName  Bina\n"));
        // Searching matches the serial here and the name below, where a lowercase "ash" finds the
        // first patient and the counter reads "Total 1".
        imp.searchInput.setText("4097");
        assertEquals(1, list.getCount());
        assertEquals("Bina", imp.filteredPatients.get(0).name.trim());
        assertEquals("Flat 4, Goa", imp.filteredPatients.get(0).address.trim());
        imp.searchInput.setText("ash");
        assertEquals("Total 1", imp.counterView.getText().toString());
        assertEquals("4096", imp.filteredPatients.get(0).serial);
        imp.clearButton.performClick();
        assertEquals(2, list.getCount());

        // Tapping a row asks whether to load it; Yes copies the stored symptoms and remedies back
        // into preferences, and the patient screen then shows that record.
        Screens.click(list, 0);
        Screens.answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(imp.getString(R.string.alert_patient_loaded), ShadowToast.getTextOfLatestToast());
        assertEquals(symptoms, data.getString("patientSymptoms", ""));
        assertEquals(remedies, data.getString("patientRemedies", ""));
        p = drawer(main, R.id.nav_patient, PatientActivity.class);
        assertEquals("4096", p.patientNumberView.getText().toString());
        assertEquals("Asha", p.nameInput.getText().toString());
        assertEquals("Pune", p.placeInput.getText().toString());

        imp = drawer(main, R.id.nav_import, ImportPatientActivity.class);
        // The menu item is overridden because a RoboMenuItem carries no menu info; position 0
        // deletes the first patient shown.
        imp.onContextItemSelected(new RoboMenuItem(0) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return new AdapterView.AdapterContextMenuInfo(null, 0, 0);
            }
        });
        assertEquals(1, imp.listView.getCount());
        assertEquals("4097", imp.filteredPatients.get(0).serial);
        File dir = MainActivity.getAppDirectory(imp);
        assertFalse(new File(dir, "4096.patient").exists());
        assertTrue(new File(dir, "4097.patient").exists());
        // Deleting removes the patient file and rewrites the index without that patient's line.
        List<String> lines = Files.readAllLines(new File(dir, "AllPatients.txt").toPath());
        assertEquals(1, lines.size());
        assertTrue(lines.get(0).startsWith("4097# Bina#41#"));
        imp = drawer(main, R.id.nav_import, ImportPatientActivity.class);
        // The due value 5 comes from the mother field set to "5" when the record was saved.
        assertEquals(5, imp.filteredPatients.get(0).due);

        // With its file removed, the remaining row cannot be loaded: the screen shows a failure
        // toast and stays open.
        assertTrue(new File(dir, "4097.patient").delete());
        Screens.click(imp.listView, 0);
        Screens.answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Cant load patient", ShadowToast.getTextOfLatestToast());
        assertFalse(imp.isFinishing());
    }
}
