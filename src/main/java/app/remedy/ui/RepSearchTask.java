/*
 * Searches one section of a repertory for a term. It takes the book bytes from
 * RepItemsActivity.repBytes or else the asset "rep/<link>.d", opens them as a zip, reads the UTF-8
 * entry named by repIndex and adds a SearchHit to the viewer's remedies for each line whose keys
 * hold the term. It then posts ReverseViewerPostLoadTask to the UI thread, which also happens
 * after an IOException.
 */
package app.remedy.ui;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import net.welvitia.homeoassistant.RepItemsActivity;
import net.welvitia.homeoassistant.ReverseMMViewerActivity;

public final class RepSearchTask implements Runnable {
  public final ReverseMMViewerActivity viewer;

  public final String query;

  public final int repIndex;

  @Override
  public final void run() {
    String qt = query.toLowerCase();
    byte[] bookBytes;
    if (RepItemsActivity.repBytes == null) {
      bookBytes = AppData.readAsset(this.viewer.context,
          "rep/" + this.viewer.book.link + ".d");
    } else {
      bookBytes = RepItemsActivity.repBytes;
    }

    ZipInputStream reps = new ZipInputStream(new ByteArrayInputStream(bookBytes));
    ZipEntry e;
    try {
      while ((e = (reps.getNextEntry())) != null) {
        String fl = e.getName();
        // Only the entry whose name is repIndex in decimal is read; the loop breaks after it, so
        // later entries are skipped.
        if ((String.valueOf(repIndex).equals(fl)) && (!e.isDirectory())) {
          BufferedReader buffer = new BufferedReader(new InputStreamReader(reps, StandardCharsets.UTF_8));
          int line = 0;
          String ln = "";
          while ((ln = (buffer.readLine())) != null) {
            if (ln.length() > 1) {
              String[] td = ln.split("\t");

              // td[1] is a comma list of level:term pairs; wrapping it in commas lets ",2:term,"
              // match whole terms only.
              String key = "," + td[1].toLowerCase() + ",";

              if (key.contains(qt)) {
                // The level (1: to 4:) of the match decides how many '$' prefix the hit
                if (key.contains(",1:" + qt + ",")) {
                  this.viewer.remedies.add(new SearchHit(td[0], line));
                  // line counts hits, not lines of the file.
                  line++;
                } else if (key.contains(",2:" + qt + ",")) {
                  this.viewer.remedies.add(new SearchHit("$$" + td[0], line));
                  line++;
                } else if (key.contains(",3:" + qt + ",")) {
                  this.viewer.remedies.add(new SearchHit("$$$" + td[0], line));
                  line++;
                } else if (key.contains(",4:" + qt + ",")) {
                  this.viewer.remedies.add(new SearchHit("$$$$" + td[0], line));
                  line++;
                }
              }
            }
          }
          buffer.close();
          break;
        }
      }
      reps.close();
    } catch (IOException ex1) {
      ex1.printStackTrace();
    }
    viewer.runOnUiThread((new ReverseViewerPostLoadTask(
        viewer)));
  }
public RepSearchTask(ReverseMMViewerActivity viewer, String query,int repIndex) {
    this.viewer = viewer;
    this.query = query;
    this.repIndex = repIndex;
  }

}
