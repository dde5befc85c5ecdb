/*
 * One search result: a code, plus text when the three-argument constructor is used.
 */
package app.remedy.ui;

public class SearchHit {
  public String code;

  public String text;

  public SearchHit(String code
  , int index) {
    this.code = code;
  }

  public SearchHit(String code
  , String text
  , int index) {
    this.code = code;
    this.text = text;
  }

}
