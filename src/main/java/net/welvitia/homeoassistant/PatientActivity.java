/*
 * Shows the patient form, prefilled with the next patient number and, when a readable record is
 * stored, with that record's fields. The record lives encrypted under "patientDetails" in the
 * private "data" preferences. It is decrypted with a Cipher built from AppData's secret and salt.
 * Saving and resetting are left to PatientSaveListener and PatientResetPromptListener.
 */
package net.welvitia.homeoassistant;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.remedy.ui.AppData;
import app.remedy.ui.Cipher;
import app.remedy.ui.PatientResetPromptListener;
import app.remedy.ui.PatientSaveListener;

public class PatientActivity extends AppCompatActivity {

    public Context context = this;
    public SharedPreferences prefs;
    /**
     * Null when Cipher.create fails, and the form then stays unfilled.
     */
    public Cipher cipher;

    public TextView patientNumberView;
    public EditText nameInput, ageInput;
    public RadioButton maleRadio, marriedRadio, unmarriedRadio;
    public EditText placeInput, healthInput, numberInput, constitutionInput;
    public EditText fatherInput, motherInput, remarkInput, notesInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient);

        prefs = getSharedPreferences("data", MODE_PRIVATE);
        cipher = Cipher.create(AppData.cipherSecret(), AppData.cipherSalt(), new byte[16]);

        patientNumberView = findViewById(R.id.tv_patient_number);
        nameInput = findViewById(R.id.et_name);
        ageInput = findViewById(R.id.et_age);
        maleRadio = findViewById(R.id.rb_male);
        marriedRadio = findViewById(R.id.rb_married);
        unmarriedRadio = findViewById(R.id.rb_unmarried);
        placeInput = findViewById(R.id.et_address);
        healthInput = findViewById(R.id.et_phone);
        numberInput = findViewById(R.id.et_occupation);
        constitutionInput = findViewById(R.id.et_email);
        fatherInput = findViewById(R.id.et_paid);
        motherInput = findViewById(R.id.et_due);
        remarkInput = findViewById(R.id.et_note);
        notesInput = findViewById(R.id.et_notes);

        // Shown first, then replaced by the record's own number when a record loads.
        patientNumberView.setText(nextPatientNumber());

        /* Fill the Form with the Patient Loaded from Import */
        String details = cipher != null ? cipher.decrypt(prefs.getString("patientDetails", "")) : null;
        // An empty stored value decrypts to an empty string and an unreadable one to null, so both
        // leave the form as it is.
        if (details != null && details.length() > 0) {
            // The record is '#'-separated into at least twelve fields: number, name, age, a male
            // flag, a married flag, then the seven text fields in the order below, each trimmed.
            // Only "true", in any case, counts as true, so "7#A#30#true#no#..." checks male and
            // unmarried.
            String[] parts = details.split("#");
            patientNumberView.setText(parts[0].trim());
            nameInput.setText(parts[1].trim());
            ageInput.setText(parts[2].trim());
            ((RadioGroup) findViewById(R.id.rg_sex)).check(Boolean.parseBoolean(parts[3].trim()) ? R.id.rb_male : R.id.rb_female);
            (Boolean.parseBoolean(parts[4].trim()) ? marriedRadio : unmarriedRadio).setChecked(true);
            placeInput.setText(parts[5].trim());
            healthInput.setText(parts[6].trim());
            numberInput.setText(parts[7].trim());
            constitutionInput.setText(parts[8].trim());
            fatherInput.setText(parts[9].trim());
            motherInput.setText(parts[10].trim());
            remarkInput.setText(parts[11].trim());
        }

        findViewById(R.id.btn_save).setOnClickListener(new PatientSaveListener(this));
        findViewById(R.id.btn_reset).setOnClickListener(new PatientResetPromptListener(this));
    }

    public final String nextPatientNumber() {
        // lastPatientNumber as stored, or 4096 when none is saved.
        return String.valueOf(prefs.getInt("lastPatientNumber", 4096));
    }
}
