/*
 * Shows the about screen. The description string resource is rendered as HTML into one TextView,
 * and the installed package's versionName, looked up through PackageManager, appears with a "v"
 * prefix in another. The action bar's home button acts like back.
 */
package net.welvitia.homeoassistant;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class About extends AppCompatActivity {
    public Context context = this;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        String str = getString(R.string.about_content);
        TextView versionView = findViewById(R.id.about_version);
        TextView descView = findViewById(R.id.about_description);
        // API 24 and later take the FROM_HTML_MODE_LEGACY flag; earlier releases use the
        // single-argument Html.fromHtml.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            descView.setText(Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY));
        } else {
            descView.setText(Html.fromHtml(str));
        }
        PackageManager pm = this.context.getPackageManager();
        PackageInfo pInfo = null;
        try {
            // Flags 0 asks for basic package info only, which already includes versionName.
            pInfo = pm.getPackageInfo(this.context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        versionView.setText(String.format("v%s", pInfo.versionName));
    }
}
