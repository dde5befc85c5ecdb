package net.welvitia.homeoassistant;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;

import d.b.b.b.a.e_2;
import d.b.b.b.a.k;

import app.remedy.ui.SquareGridAdapter;
import app.remedy.ui.RepItemClickListener;
import app.remedy.ui.RemedyItem;

import java.util.List;

public class RepItemsActivity extends AppCompatActivity {

    public static byte[] repBytes;
    public List<String> repItems;
    public Activity activity = this;
    public d.b.b.b.a.w.a interstitialAd;
    public int viewType;
    public RemedyItem book;
    public AdView adView;
    public SharedPreferences prefs;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repitems);

        adView = (AdView) findViewById(R.id.mainAdView);
        e_2.a builder = new e_2.a();
        e_2 adRequest = new e_2(builder);
        adView.a(adRequest);
        adView.setAdListener(new d.b.b.b.a.c_2() {
            @Override
            public void e() {
                adView.setVisibility(View.VISIBLE);
            }
        });

        prefs =  getSharedPreferences("data", MODE_PRIVATE);

        Bundle extras = getIntent().getExtras();

        if(extras != null){
            book = extras.getParcelable("book");
            setTitle(extras.getString("repName"));

            repBytes = d.b.b.c.a.k(activity, "rep/" + book.link + ".d");
        }

        GridView gridView = (GridView) findViewById(R.id.mainGrid);

        repItems = book.symptoms;

        SquareGridAdapter adapter = new SquareGridAdapter(repItems,
                getBaseContext(),
                R.layout.list_item_repitem);

        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new RepItemClickListener(this));
    }

    @Override
    public void onResume() {
        e_2.a builder = new e_2.a();
        e_2 adRequest = new e_2(builder);

        d.b.b.b.a.w.a.a(activity, "ca-app-pub-0000000000000000/0000000000", adRequest,
                new d.b.b.b.a.w.b_2() {
            @Override
            public void a(k loadAdError) {
                interstitialAd = null;
            }

            @Override
            public void b(Object o) {
                interstitialAd = (d.b.b.b.a.w.a) o;
            }
        });

        viewType = prefs.getInt("viewType", 0);

        super.onResume();
    }

    // The other screens read repBytes whenever it is set: drop this repertory's bytes with the screen
    @Override
    public void onDestroy() {
        repBytes = null;
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        Intent intent;
        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);
            return true;
        }
        else if(id == R.id.action_analyze){
            intent = new Intent(this, PreviewSymtomsActivity.class);
            intent.putExtra("book", book);
            intent.putExtra("chapter", 0);
            startActivity(intent);
            return true;

        }else if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }



}
