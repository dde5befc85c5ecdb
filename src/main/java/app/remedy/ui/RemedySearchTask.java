/*
 * Searches one zip entry of the repertory book for remedies graded against two search terms,
 * appends the hits to activity.allResults, then posts CompareStartTask to the UI thread. The book
 * bytes come from RepItemsActivity.repBytes, or from the asset "rep/<bookIndex>.d" when that is
 * null. The entry searched is the one whose name is fileIndex as a string. Each qualifying line
 * gives a SearchHit with a graded link for each term. Hits for both terms are added first in line
 * order, then main-term-only hits, then alternate-term-only hits. allResults is not cleared here.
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

import net.welvitia.homeoassistant.CompareRemedyActivity;
import net.welvitia.homeoassistant.RepItemsActivity;

public final class RemedySearchTask implements Runnable {
    public final CompareRemedyActivity activity;

    public final String query;

    public final String altQuery;

    public final int fileIndex;

    @Override
    public final void run() {

        // hits1 collects lines that match only query, and hits2 lines that match only altQuery.
        // Both lists are appended after the scan, so double matches come first.
        ArrayList<SearchHit> hits1 = new ArrayList<>();
        ArrayList<SearchHit> hits2 = new ArrayList<>();

        // Lower-casing both terms and each line's second column makes matching case-insensitive;
        // toLowerCase uses the default locale.
        String queryLower = query.toLowerCase();
        String queryAltLower = altQuery.toLowerCase();

        byte[] bookBytes = RepItemsActivity.repBytes;
        if (bookBytes == null)
            bookBytes = AppData.readAsset(activity.context, "rep/" + activity.bookIndex + ".d");

        ZipInputStream zis = new ZipInputStream(new ByteArrayInputStream(bookBytes));
        ZipEntry ze;
        try {
            while ((ze = zis.getNextEntry()) != null) {
                String name = ze.getName();
                if (String.valueOf(fileIndex).equals(name) && !ze.isDirectory()) {
                    int index = 0;
                    BufferedReader br = new BufferedReader(new InputStreamReader(zis, StandardCharsets.UTF_8));
                    String line;
                    while ((line = br.readLine()) != null) {
                        String remLink, remLinkAlt, rem;
                        // Lines of one character or less are skipped.
                        if (line.length() > 1) {
                            String[] parts = line.split("\t");
                            // Wrapping the column in commas gives every item a comma on both
                            // sides. Example: "1:abc,3:xyz" becomes ",1:abc,3:xyz,", so the checks
                            // below can match ",grade:term," as a whole item.
                            String entry = "," + parts[1].toLowerCase() + ",";
                            // A line qualifies when either term follows a colon and ends at a
                            // comma.
                            if (entry.contains(":" + queryLower + ",") ||
                                    entry.contains(":" + queryAltLower + ",")) {
                                rem = parts [0];

                                // Grade 1 keeps the bare remedy name, and grades 2, 3 and 4 prefix
                                // it with "$$", "$$$" and "$$$$". Example: ",3:abc," with query
                                // "abc" gives "$$$" + rem. A term found under no grade from 1 to 4
                                // gives "".
                                if (entry.contains(",1:" + queryLower + ",")) {
                                    remLink = rem;
                                } else if (entry.contains(",2:" + queryLower + ",")) {
                                    remLink = "$$" + rem;
                                } else if (entry.contains(",3:" + queryLower + ",")) {
                                    remLink = "$$$" + rem;
                                } else if (entry.contains(",4:" + queryLower + ",")) {
                                    remLink = "$$$$" + rem;
                                } else {
                                    remLink = "";
                                }

                                if (entry.contains(",1:" + queryAltLower + ",")) {
                                    remLinkAlt = rem;
                                } else if (entry.contains(",2:" + queryAltLower + ",")) {
                                    remLinkAlt = "$$" + rem;
                                } else if (entry.contains(",3:" + queryAltLower + ",")) {
                                    remLinkAlt = "$$$" + rem;
                                } else if (entry.contains(",4:" + queryAltLower + ",")) {
                                    remLinkAlt = "$$$$" + rem;
                                } else {
                                    remLinkAlt = "";
                                }

                                // index counts only qualifying lines, not every line of the entry.
                                SearchHit hit = new SearchHit(remLink, remLinkAlt, index);

                                // An empty main link sends the hit to hits2, and an empty
                                // alternate link sends it to hits1. A line that qualified with
                                // neither term graded 1 to 4 has both links empty and also lands
                                // in hits2.
                                if (remLink.equals(""))
                                    hits2.add(hit);
                                else if (remLinkAlt.equals(""))
                                    hits1.add(hit);
                                else
                                    activity.allResults.add(hit);

                                index++;
                            }
                        }
                    }

                    activity.allResults.addAll(hits1);
                    activity.allResults.addAll(hits2);

                    br.close();
                    break;
                }
            }
            zis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Posted even after an IOException or when no entry matched.
        activity.runOnUiThread(new CompareStartTask(activity));
    }

    public RemedySearchTask(CompareRemedyActivity activity, String query, String altQuery, int fileIndex) {
        this.activity = activity;
        this.query = query;
        this.altQuery = altQuery;
        this.fileIndex = fileIndex;
    }
}
