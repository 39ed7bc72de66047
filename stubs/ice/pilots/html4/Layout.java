// Stand-in part of the engine's html4 pilot: the page laid out in text runs, for view and printer.
package ice.pilots.html4;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.StringTokenizer;
import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

class Layout {

  static final Color LINK = new Color(0, 0, 238), VISITED = new Color(85, 26, 139);
  /** Measures text; fractional metrics keep widths true at every zoom. */
  static final Graphics2D G = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics();
  static {
    G.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS,
        RenderingHints.VALUE_FRACTIONALMETRICS_ON);
  }
  static final String BLOCKS = " p div h1 h2 h3 h4 h5 h6 pre br li ul ol dl dt dd table tr hr"
      + " blockquote center form address body ";
  static final String GAPS = " p h1 h2 h3 h4 h5 h6 pre ul ol dl table hr blockquote ";
  static final String HIDDEN = " head script style title ";

  /** Text on one line: x, baseline y, the line's top and bottom, offset in the page's text. */
  static class Run {
    int x, y, w, top, bottom, off;
    String text;
    Font font;
    DTextNode node;
    DAnchorElement link;
  }

  /** The laid-out runs, in document order (and so from top to bottom). */
  Vector runs = new Vector();
  /** The shown text: words a space apart, lines a newline apart, whatever the width. */
  StringBuffer text = new StringBuffer();
  int width, height;
  private int right, left = 8, x, lineTop = 8, lineStart, gap;
  private boolean space;

  Layout(DDocument doc, int width) {
    this.width = width;
    right = width - 8;
    NodeList body = doc.getElementsByTagName("body");
    Node root = body.getLength() > 0 ? body.item(0) : doc.getDocumentElement();
    if (root != null)
      walk(root, new Font("SansSerif", Font.PLAIN, 14), null, false);
    endLine();
    height = lineTop + 8;
  }

  private void walk(Node n, Font font, DAnchorElement link, boolean pre) {
    if (n instanceof DTextNode) {
      text((DTextNode) n, font, link, pre);
      return;
    }
    String name = " " + n.getNodeName() + " ";
    if (HIDDEN.indexOf(name) >= 0)
      return;
    int style = font.getStyle(), indent = 0;
    if (name.matches(" h[1-6] "))
      font = new Font(font.getName(), Font.BOLD,
          new int[] { 28, 22, 18, 15, 13, 12 }[name.charAt(2) - '1']);
    else if (" b strong th ".indexOf(name) >= 0)
      font = font.deriveFont(style | Font.BOLD);
    else if (" i em cite var address ".indexOf(name) >= 0)
      font = font.deriveFont(style | Font.ITALIC);
    else if (" pre code tt kbd samp ".indexOf(name) >= 0)
      font = new Font("Monospaced", style, font.getSize());
    if (name.equals(" pre "))
      pre = true;
    else if (" ul ol dd blockquote ".indexOf(name) >= 0)
      indent = 24;
    else if (name.equals(" a ") && ((DElement) n).hasAttribute("href"))
      link = (DAnchorElement) n;
    else if (name.equals(" td ") || name.equals(" th "))
      space = true;
    else if (name.equals(" br ") && runs.size() == lineStart) {
      lineTop += G.getFontMetrics(font).getHeight();
      text.append('\n');
    }
    boolean block = BLOCKS.indexOf(name) >= 0;
    int g = GAPS.indexOf(name) >= 0 ? 8 : 0;
    if (block)
      brk(g);
    left += indent;
    for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling())
      walk(c, font, link, pre);
    left -= indent;
    if (block)
      brk(g);
  }

  private void text(DTextNode n, Font font, DAnchorElement link, boolean pre) {
    String s = n.getData();
    if (pre) {
      String[] lines = s.split("\n", -1);
      for (int i = 0; i < lines.length; i++) {
        if (i > 0) {
          if (runs.size() == lineStart)
            lineTop += G.getFontMetrics(font).getHeight();
          brk(0);
        }
        StringBuffer line = new StringBuffer();
        for (int j = 0; j < lines[i].length(); j++)
          if (lines[i].charAt(j) == '\t')
            do line.append(' '); while (line.length() % 8 != 0);
          else
            line.append(lines[i].charAt(j));
        if (line.length() > 0)
          place(line.toString(), font, n, link, true);
      }
      return;
    }
    StringTokenizer words = new StringTokenizer(s, " \t\n\r\f");
    if (s.length() > 0 && Character.isWhitespace(s.charAt(0)))
      space = true;
    while (words.hasMoreTokens()) {
      place(words.nextToken(), font, n, link, false);
      space = true;
    }
    space = s.length() > 0 && Character.isWhitespace(s.charAt(s.length() - 1));
  }

  private void place(String word, Font font, DTextNode n, DAnchorElement link, boolean pre) {
    FontMetrics fm = G.getFontMetrics(font);
    int w = fm.stringWidth(word), sw = space && runs.size() > lineStart ? fm.charWidth(' ') : 0;
    if (!pre && runs.size() > lineStart && x + sw + w > right) {
      endLine();
      sw = 0;
    }
    if (runs.size() == lineStart) {
      x = left;
      if (runs.size() > 0)
        lineTop += gap;
      gap = 0;
    }
    if (space && text.length() > 0 && text.charAt(text.length() - 1) != '\n')
      text.append(' ');
    space = false;
    int off = text.length();
    text.append(word);
    Run last = runs.size() > lineStart ? (Run) runs.lastElement() : null;
    if (last != null && last.node == n) {
      last.text = text.substring(last.off);
      last.w = x + sw + w - last.x;
    } else {
      Run r = new Run();
      r.x = x + sw;
      r.w = w;
      r.off = off;
      r.text = word;
      r.font = font;
      r.node = n;
      r.link = link;
      runs.addElement(r);
    }
    x += sw + w;
  }

  private void endLine() {
    int asc = 0, desc = 0;
    for (int i = lineStart; i < runs.size(); i++) {
      FontMetrics fm = G.getFontMetrics(((Run) runs.elementAt(i)).font);
      asc = Math.max(asc, fm.getAscent());
      desc = Math.max(desc, fm.getDescent() + fm.getLeading());
    }
    for (int i = lineStart; i < runs.size(); i++) {
      Run r = (Run) runs.elementAt(i);
      r.top = lineTop;
      r.y = lineTop + asc;
      r.bottom = lineTop + asc + desc;
    }
    lineTop += asc + desc;
    lineStart = runs.size();
  }

  private void brk(int g) {
    endLine();
    gap = Math.max(gap, g);
    space = false;
    if (text.length() > 0 && text.charAt(text.length() - 1) != '\n')
      text.append('\n');
  }

  /** Draws the runs between from and to (page coordinates) with from at the top of g. */
  void paint(Graphics g, int from, int to, int selStart, int selEnd) {
    ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS,
        RenderingHints.VALUE_FRACTIONALMETRICS_ON);
    for (int i = 0; i < runs.size(); i++) {
      Run r = (Run) runs.elementAt(i);
      if (r.top >= to)
        break;
      if (r.bottom <= from)
        continue;
      int y = r.y - from;
      g.setFont(r.font);
      if (selEnd > r.off && selStart < r.off + r.text.length()) {
        FontMetrics fm = G.getFontMetrics(r.font);
        int a = Math.max(selStart - r.off, 0), b = Math.min(selEnd - r.off, r.text.length());
        g.setColor(Color.yellow);
        g.fillRect(r.x + fm.stringWidth(r.text.substring(0, a)), r.top - from,
            fm.stringWidth(r.text.substring(a, b)), r.bottom - r.top);
      }
      g.setColor(r.link == null ? Color.black : r.link.visited ? VISITED : LINK);
      g.drawString(r.text, r.x, y);
      if (r.link != null)
        g.drawLine(r.x, y + 1, r.x + r.w, y + 1);
    }
  }

  /** The run at that point, or (y negative) the run holding that text offset; or null. */
  Run find(int x, int y, int off) {
    for (int i = 0; i < runs.size(); i++) {
      Run r = (Run) runs.elementAt(i);
      if (y < 0 ? off < r.off + r.text.length()
          : x >= r.x && x < r.x + r.w && y >= r.top && y < r.bottom)
        return r;
    }
    return null;
  }
}
