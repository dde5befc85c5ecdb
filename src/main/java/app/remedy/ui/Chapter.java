/*
 * Plain holder for a chapter's title and number; next stays null until assigned.
 */
package app.remedy.ui;

public class Chapter {
    public String title;
    public int chapter;
    public String next;

    public Chapter(String title, int chapter) {
        this.title = title;
        this.chapter = chapter;
    }
}
