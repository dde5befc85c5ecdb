/*
 * Runnable that loads every symptom of one repertory book. It unzips the book data, turns each
 * tab-separated line of each entry into a RepItem, and hands the list to SearchResultsUpdater
 * through runOnUiThread.
 */
package app.remedy.ui;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import net.welvitia.homeoassistant.RepItemsActivity;
import net.welvitia.homeoassistant.SearchRepActivity;

public final class SearchRepLoadTask implements Runnable {
    public final SearchRepActivity activity;

    public SearchRepLoadTask(SearchRepActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        SearchRepActivity act = this.activity;
        ArrayList symptomList = new ArrayList<RepItem>();
        
        // The bytes cached in RepItemsActivity.repBytes are used when present. Otherwise the book
        // is read from the asset "rep/" + bookName + ".d".
        byte[] zipData = RepItemsActivity.repBytes;
        if (zipData == null) {
            zipData = AppData.readAsset(act.context, "rep/" + act.bookName + ".d");
        }
        
        ZipInputStream zipInputStream = new ZipInputStream(new ByteArrayInputStream(zipData));
        
        try {
            while (true) {
                ZipEntry entry = zipInputStream.getNextEntry();
                if (entry == null) break;
                
                if (!entry.isDirectory()) {
                    // The reader wraps the zip stream itself and is never closed. Closing it would
                    // close the zip stream and stop the reading of later entries.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(zipInputStream, StandardCharsets.UTF_8));
                    int i = 0;
                    while (true) {
                        String line = reader.readLine();
                        if (line == null) break;
                        // Lines of two characters or fewer are skipped. Every other line must
                        // contain a tab, with the title before it and the text after it.
                        if (line.length() > 2) {
                            String[] parts = line.split("\t");
                            // Three fixed numeric markers in the text are replaced with "1:sep",
                            // "2:sep" and "3:sep".
                            String text = parts[1].replace("2982616.213", "1:sep")
                                                  .replace("2982616.255", "2:sep")
                                                  .replace("2982616.297", "3:sep");
                            // The key joins the book name, the entry name and the count of kept
                            // lines so far. For example, book "abc", entry "x.txt" and the third
                            // kept line give "abc_x.txt_2". The counter i restarts at zero for
                            // each entry.
                            RepItem repItem = new RepItem(parts[0], text, act.bookName + "_" + entry.getName() + "_" + i);
                            symptomList.add(repItem);
                            i++;
                        }
                    }
                }
            }
            zipInputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        
        act.runOnUiThread(new SearchResultsUpdater(act, symptomList));
    }
}
