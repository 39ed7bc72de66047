/*
 * Shows text as a stack of lines in an AWT component. setText splits the text into lines, chopping
 * long ones when a limit applies; getPreferredSize measures those lines with the current font, and
 * paint draws them 3 pixels from the left edge with an optional border.
 */
package ice.browser;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.StringTokenizer;
import java.util.Vector;

public class MultiLabel extends Component
{

  private Dimension prefSize = new Dimension();
  private String[]  lines    = new String[0];
  private boolean   drawBorder = false;
  /**
   * Zero or less turns chopping off; a new value takes effect at the next setText.
   */
  private int maxChars = 0;

  public MultiLabel() {}

  public MultiLabel(String text, int maxChars)
  {
    this.maxChars = maxChars;
    setText(text, false);
  }

  public void setMaxChars(int maxChars)
  {
    this.maxChars = maxChars;
  }

  /**
   * text must not be null. Both \n and \r end a line, and runs of them produce no empty lines.
   */
  public void setText(String text, boolean drawBorder)
  {
    this.drawBorder = drawBorder;
    text = text.replace('\t', ' ');
    StringTokenizer tokenizer = new StringTokenizer(text, "\n\r", false);
    // Chopping applies only when the whole text is longer than maxChars; then each line is cut
    // into maxChars pieces, e.g. with 4, "abcdefghij" gives "abcd", "efgh", "ij".
    if (maxChars > 0 && text.length() > maxChars)
    {
      String tmp;
      Vector v = new Vector();
      while (tokenizer.hasMoreTokens())
      {
        tmp = tokenizer.nextToken();
        while (tmp.length() > maxChars)
        {
          v.addElement(tmp.substring(0, maxChars));
          tmp = tmp.substring(maxChars);
        }
        v.addElement(tmp);
      }
      lines = new String[v.size()];
      v.copyInto(lines);
    }
    else
    {
      lines = new String[tokenizer.countTokens()];
      int i = 0;
      while (tokenizer.hasMoreTokens())
        lines[i++] = tokenizer.nextToken();
    }
  }

  public Dimension getPreferredSize()
  {
    int width = 0;
    int height = 0;
    FontMetrics fm = getFontMetrics(getFont());
    String[] lines = this.lines;
    if (lines == null) return null;
    for (int i = 0; i < lines.length; i++)
    {
      int w = fm.stringWidth(lines[i]);
      if (w > width)
        width = w;
      height += fm.getHeight();
    }
    // Six pixels cover the 3-pixel inset on both sides and two add vertical room; the same
    // Dimension object is returned on every call.
    prefSize.width = width + 6;
    prefSize.height = height + 2;
    return prefSize;
  }

  public void paint(Graphics g)
  {
    String[] lines = this.lines;
    if (lines == null) return;
    FontMetrics fm = getFontMetrics(getFont());
    // The first baseline sits one ascent below the top, and each following line drops by a full
    // font height.
    int y = fm.getAscent();
    int h = fm.getHeight();
    for (int i = 0; i < lines.length; i++)
    {
      g.drawString(lines[i], 3, y);
      y += h;
    }
    if (drawBorder)
      g.drawRect(0, 0, getSize().width-1, getSize().height-1);
  }
}
