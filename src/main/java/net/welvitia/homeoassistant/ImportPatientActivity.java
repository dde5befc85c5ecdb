/*
 * Lists the patients stored in AllPatients.txt in the app directory and lets the user narrow them
 * by serial or name or delete one through a long-press context menu. onCreate parses the file into
 * patients. filterPatients then builds filteredPatients and the parallel displayLines that back
 * the ListView, so a list position is an index into filteredPatients. Deleting removes the
 * patient's own .patient file, drops the record from both lists and rewrites AllPatients.txt from
 * the remaining patients. Clearing the search and tapping a row are handed to
 * ImportSearchClearListener and PatientImportClickListener, which both receive this activity.
 */
package net.welvitia.homeoassistant;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import app.remedy.ui.ImportSearchClearListener;
import app.remedy.ui.PatientImportClickListener;
import app.remedy.ui.PatientRecord;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

public class ImportPatientActivity extends AppCompatActivity {

    /**
     * Every record read from AllPatients.txt, in file order; the rewrite after a deletion saves
     * exactly this list.
     */
    public ArrayList<PatientRecord> patients;
    /**
     * Records currently shown; when the search box is empty this is the same list object as
     * patients, not a copy.
     */
    public ArrayList<PatientRecord> filteredPatients;
    public ListView listView;
    public EditText searchInput;
    public ImageButton clearButton;
    public TextView counterView;
    /**
     * One text block per entry of filteredPatients in the same order, so the adapter's position i
     * describes filteredPatients.get(i).
     */
    public ArrayList<String> displayLines;
    public AdView adView;
    /**
     * Held so the anonymous listeners and Toasts can reach the activity.
     */
    public Context context = this;

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        // The menu position is taken against filteredPatients, which works because displayLines
        // was built from that list in the same order.
        final PatientRecord patient = filteredPatients.get(info.position);
        final File dir = MainActivity.getAppDirectory(this);
        // Each patient also has its own file named after the serial, so serial 17 gives
        // 17.patient.
        File file = new File(dir, patient.serial + ".patient");
        if (file.exists()) {
            if (file.delete()) {
                patients.remove(patient);
                filteredPatients.remove(patient);
                displayLines = describePatients(filteredPatients);
                // AllPatients.txt is deleted and written again from patients, so it keeps only the
                // remaining records; by this point the .patient file and the in-memory entries are
                // already gone.
                file = new File(dir, "AllPatients.txt");
                if (file.delete()) {
                    file = new File(dir, "AllPatients.txt");
                    try {
                        // Append mode on a file that was just deleted starts from empty, so this
                        // writes the whole list afresh.
                        BufferedWriter bw = new BufferedWriter(new FileWriter(file, true));
                        for (PatientRecord patientRecord : patients) {
                            // Uses the same '#'-separated field order that onCreate parses. paid
                            // and due get a leading space, so paid 5 is written as " 5", which
                            // passes the length > 1 test on reading and is trimmed back to 5.
                            String saveString =
                                    patientRecord.serial + "#"
                                            + patientRecord.name + "#"
                                            + patientRecord.age + "#"
                                            + patientRecord.male + "#"
                                            + patientRecord.married + "#"
                                            + patientRecord.address + "#"
                                            + patientRecord.phone + "#"
                                            + patientRecord.occupation + "#"
                                            + patientRecord.email + "#"
                                            + " " + patientRecord.paid + "#"
                                            + " " + patientRecord.due + "#"
                                            + patientRecord.note + "#"
                            ;

                            bw.write(saveString + "\n");
                        }
                        bw.close();
                        // Re-runs the current search so the list, counter and adapter reflect the
                        // removal.
                        filterPatients();
                        Toast.makeText(context, "Patient removed successfully", Toast.LENGTH_SHORT).show();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(context, "Cant delete patient", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(context, "Cant delete patient", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, "Patient does not exists", Toast.LENGTH_SHORT).show();
        }
        // Returns true for every outcome, marking the menu item as handled.
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.searchlayout);
        listView = findViewById(R.id.list);
        searchInput = findViewById(R.id.input);
        clearButton = findViewById(R.id.clear);
        counterView = findViewById(R.id.counter);

        patients = new ArrayList<>();
        filteredPatients = new ArrayList<>();
        displayLines = new ArrayList<>();
        // This is the same directory MainActivity.getAppDirectory gives every caller; on older
        // Android versions the call may also request storage permission.
        final File dir = MainActivity.getAppDirectory(this);
        // The banner is only set visible once an ad loads.
        adView = findViewById(R.id.mainAdView);
        final AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }
        });
        clearButton.setOnClickListener(new ImportSearchClearListener(this));
        // If the file does not exist, FileReader throws FileNotFoundException, which is an
        // IOException, so the list simply stays empty.
        File patientFile = new File(dir, "AllPatients.txt");
        try {
            BufferedReader br = new BufferedReader(new FileReader(patientFile));
            String line;
            while ((line = br.readLine()) != null) {
                // split drops trailing empty strings, so the closing '#' adds no field, and a line
                // whose later fields are empty can yield fewer than twelve parts; the length
                // checks below cover that.
                final String parts[] = line.split("#");
                // The first six fields are required: serial, name, an integer age (trimmed), the
                // male and married flags, where any text other than "true" parses as false, and
                // the address.
                final PatientRecord patient = new PatientRecord(
                        parts[0],
                        parts[1],
                        Integer.parseInt(parts[2].trim()),
                        Boolean.parseBoolean(parts[3].trim()),
                        Boolean.parseBoolean(parts[4].trim()),
                        parts[5]);
                // An optional field counts as empty unless it is longer than one character, so a
                // one-character value reads as "" for text and as 0 for numbers.
                if (parts.length > 6 && parts[6].length() > 1) {
                    patient.phone = parts[6];
                } else {
                    patient.phone = "";
                }
                if (parts.length > 7 && parts[7].length() > 1) {
                    patient.occupation = parts[7];
                } else {
                    patient.occupation = "";
                }
                if (parts.length > 8 && parts[8].length() > 1) {
                    patient.email = parts[8];
                } else {
                    patient.email = "";
                }
                if (parts.length > 9 && parts[9].length() > 1) {
                    patient.paid = Integer.parseInt(parts[9].trim());
                } else {
                    patient.paid = 0;
                }
                if (parts.length > 10 && parts[10].length() > 1) {
                    patient.due = Integer.parseInt(parts[10].trim());
                } else {
                    patient.due = 0;
                }
                if (parts.length > 11 && parts[11].length() > 1) {
                    patient.note = parts[11];
                } else {
                    patient.note = "";
                }
                patients.add(patient);
            }
            br.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Every keystroke re-filters the whole list and shows the clear button only while the box
        // has text.
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (searchInput.getText().toString().length() == 0) {
                    clearButton.setVisibility(View.INVISIBLE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                }

                filterPatients();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Runs once after loading so the full list and its count appear before any typing; it must
        // come after the parse above.
        filterPatients();
        // Row taps go to PatientImportClickListener along with the directory the records came
        // from.
        listView.setOnItemClickListener(new PatientImportClickListener(this, dir));
    }

    /**
     * Rebuilds filteredPatients from patients for the current search text, then regenerates
     * displayLines, the counter and a new adapter.
     */
    public final void filterPatients() {
        String query = searchInput.getText().toString().trim().toLowerCase();
        if (!query.equals("")) {
            // Splitting on \W breaks the query into words, and each word must appear, ignoring
            // case, in the serial or the name. For the query "ram 12", a patient named "Ram Das"
            // with serial "A12" matches both words, so count 2 equals the part count and the
            // patient is kept. Consecutive separators produce empty parts, which every string
            // contains, so those always count.
            String[] queryParts = query.split("\\W");

            filteredPatients = new ArrayList<>();
            for (int i = 0; i < patients.size(); i++) {
                boolean inList = true;
                int count = 0;
                for (String queryPart : queryParts) {
                    if (patients.get(i).serial.toLowerCase().contains(queryPart) ||
                            patients.get(i).name.toLowerCase().contains(queryPart)) {
                        count++;
                    }
                }
                if (count < queryParts.length) {
                    inList = false;
                }
                if (inList) {
                    filteredPatients.add(patients.get(i));
                }
            }
        } else {
            // An empty query shows everything by sharing the patients list itself.
            filteredPatients = patients;
        }

        displayLines = describePatients(filteredPatients);
        counterView.setText(String.format("Total %s", filteredPatients.size()));
        // A fresh adapter over the new displayLines replaces the old one on every call, and the
        // list is registered for the context menu again each time.
        ArrayAdapter <String> listViewAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, displayLines);
        listView.setAdapter(listViewAdapter);
        registerForContextMenu(listView);
        listViewAdapter.notifyDataSetChanged();
    }

    /**
     * Formats each record as a twelve-line block, with one localized label and value per line and
     * the male and married flags printed as yes or no. The parameter shadows the field, so this
     * formats whatever list is passed in.
     */
    public final ArrayList<String> describePatients(ArrayList<PatientRecord> patients) {
        ArrayList<String> result = new ArrayList<>();
        for (PatientRecord patient : patients) {
            String patientDescription = getString(R.string.serial_number) + " " + patient.serial + "\n" +
                    getString(R.string.name) + " " + patient.name + "\n" +
                    getString(R.string.age) + " " + patient.age + "\n" +
                    getString(R.string.male) + " " + (patient.male ? "yes" : "no") + "\n" +
                    getString(R.string.married) + " " + (patient.married ? "yes" : "no") + "\n" +
                    getString(R.string.address) + " " + patient.address + "\n" +
                    getString(R.string.phone) + " " + patient.phone + "\n" +
                    getString(R.string.occupation) + " " + patient.occupation + "\n" +
                    getString(R.string.email) + " " + patient.email + "\n" +
                    getString(R.string.paid) + " " + patient.paid + "\n" +
                    getString(R.string.due) + " " + patient.due + "\n" +
                    getString(R.string.note) + " " + patient.note;
            result.add(patientDescription);
        }
        return result;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Only the patient list gets this menu. Its single item is the deletion that
        // onContextItemSelected performs without checking the item id.
        if (v.getId() == R.id.list) {
            menu.setHeaderTitle("Options");
            menu.add(0, 0, 0, "Delete Patient");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The action bar's up arrow behaves like the back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
