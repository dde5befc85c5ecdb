/*
 * Holds the repertory name, title, subtitle and chapter number that describe one chapter, all set
 * by the constructor.
 */
package app.remedy.ui;

public class ChapterRef {
    public String rep;
    public String title;
    public String subtitle;
    public int chapter;

    public ChapterRef(String rep, String title, String subtitle, int chapter, int index) {
        this.rep = rep;
        this.title = title;
        this.subtitle = subtitle;
        this.chapter = chapter;
    }
}
