// Stand-in for the engine's ice.pilots.html4.Search: finds text in the page ThePilot shows.
package ice.pilots.html4;

public class Search {

  private ThePilot pilot;
  private boolean matchCase, wholeWord;
  private String text = "";
  /** Where the next search starts in the page's text. */
  private int pos;
  private DDocument doc;

  public Search(ThePilot pilot) {
    this.pilot = pilot;
  }

  public void setMatchCase(boolean matchCase) {
    this.matchCase = matchCase;
  }

  public void setWholeWordSearch(boolean wholeWord) {
    this.wholeWord = wholeWord;
  }

  /** A new text is searched from the top of the page. */
  public void setSearchText(String text) {
    this.text = text;
    pos = 0;
  }

  /** Highlights the next match after the last one and scrolls to it; false when none is left. */
  public boolean findNext() {
    if (pilot.getDocument() != doc) {
      doc = pilot.getDocument();
      pos = 0;
    }
    if (doc == null || text.length() == 0)
      return false;
    String page = pilot.laidOut().text.toString();
    for (int i = pos; i + text.length() <= page.length(); i++)
      if (page.regionMatches(!matchCase, i, text, 0, text.length())
          && !(wholeWord && (letter(page, i - 1) || letter(page, i + text.length())))) {
        pos = i + text.length();
        if (pilot.view != null)
          pilot.view.select(i, pos);
        return true;
      }
    return false;
  }

  private static boolean letter(String s, int i) {
    return i >= 0 && i < s.length() && Character.isLetterOrDigit(s.charAt(i));
  }
}
