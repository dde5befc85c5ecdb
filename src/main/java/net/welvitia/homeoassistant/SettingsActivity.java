/*
 * Lets the user pick one of three view types, stored as the int "viewType" in the shared "data"
 * preferences. onCreate checks the radio button that matches the stored value, and onPause writes
 * the checked button back as 0, 1 or 2.
 */
package net.welvitia.homeoassistant;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

public class SettingsActivity extends AppCompatActivity {

    public SharedPreferences preferences;

    public RadioGroup viewTypeGroup;
    public RadioButton listButton;
    public RadioButton childButton;
    public RadioButton bookButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = getSharedPreferences("data", Context.MODE_PRIVATE);

        setContentView(R.layout.activity_settings);
        viewTypeGroup = findViewById(R.id.rg_views);
        listButton = findViewById(R.id.rb_list);
        childButton = findViewById(R.id.rb_child);
        bookButton = findViewById(R.id.rb_book);

        // The default of 0 checks the list button; a stored value outside 0 to 2 leaves no button
        // checked.
        int viewType = preferences.getInt("viewType", 0);
        if (viewType == 0) {
            listButton.setChecked(true);
        } else if (viewType == 1) {
            childButton.setChecked(true);
        } else if (viewType == 2) {
            bookButton.setChecked(true);
        }
    }

    @Override
    public void onPause() {
        SharedPreferences.Editor editor = preferences.edit();
        // The value is saved on every pause, not on each tap. If no button is checked, nothing is
        // written and the stored value stays as it was.
        int radioButtonID = viewTypeGroup.getCheckedRadioButtonId();

        if (radioButtonID == R.id.rb_list) {
            editor.putInt("viewType", 0);
        } else if (radioButtonID == R.id.rb_child) {
            editor.putInt("viewType", 1);
        } else if (radioButtonID == R.id.rb_book) {
            editor.putInt("viewType", 2);
        }

        editor.apply();
        super.onPause();
    }
}
