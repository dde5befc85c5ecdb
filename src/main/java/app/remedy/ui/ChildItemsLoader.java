/*
 * Loads one entry of a zipped repertory book into a caller-supplied list, then posts
 * ChildReloadTask to the activity's UI thread. The book bytes come from the static
 * RepItemsActivity.repBytes when it is set, or from the asset "rep/<bookName>.d" when it is null.
 * Each tab-separated line of the entry becomes a RepItem keyed by book name, entry name and a
 * running index.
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
import net.welvitia.homeoassistant.RepViewerChildActivity;

public final class ChildItemsLoader implements Runnable {

    public final RepViewerChildActivity activity;

    public final String entryName;

    /**
     * The caller owns this list and run() appends to it without clearing it first, so any items
     * already present stay ahead of the new ones.
     */
    public final ArrayList<RepItem> items;

    @Override
    public final void run() {

        byte[] bookBytes = RepItemsActivity.repBytes;
        if (bookBytes == null)
            bookBytes = AppData.readAsset(activity.context, "rep/" + activity.bookName + ".d");

        ZipInputStream zis = new ZipInputStream(new ByteArrayInputStream(bookBytes));
        ZipEntry ze;
        try {
            // Reads entries in order until it reaches the one whose name equals entryName; a
            // directory with that name is passed over.
            while ((ze = zis.getNextEntry()) != null) {
                String name = ze.getName();
                if (entryName.equals(name) && !ze.isDirectory()) {
                    BufferedReader br = new BufferedReader(new InputStreamReader(zis, StandardCharsets.UTF_8));
                    String line;
                    int index = 0;
                    while ((line = br.readLine()) != null) {
                        // Lines of two characters or fewer are skipped and do not advance index,
                        // so the keys stay consecutive over the lines that are kept.
                        if (line.length() > 2) {
                            String[] parts = line.split("\t");
                            // Rewrites the three fixed markers in the second column to "1:sep",
                            // "2:sep" and "3:sep" before the item is built.
                            String b = parts[1].replace("2982616.213", "1:sep")
                                    .replace("2982616.255", "2:sep").replace("2982616.297", "3:sep");
                            // Example: book "bk", entry "12" and the third kept line give the key
                            // "bk_12_2".
                            items.add(new RepItem(parts[0], b, activity.bookName + "_" + entryName + "_" + index));
                            index++;
                        }
                    }
                    br.close();
                    // Stops scanning after the matching entry; closing br also closes the
                    // underlying zip stream.
                    break;
                }
            }
            zis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Posted whether loading succeeded, threw an IOException or found no matching entry.
        activity.runOnUiThread(new ChildReloadTask(activity));
    }

    public ChildItemsLoader(RepViewerChildActivity activity, String entryName, ArrayList<RepItem> items) {
        this.activity = activity;
        this.entryName = entryName;
        this.items = items;
    }

}
