/*
 * Swing text field for an int in a configurable radix, non-negative by default, whose subclasses
 * widen the allowed characters and bounds. A filtering document rejects any typed character
 * outside erlaubteZeichen. setText parses text into wert and redisplays it normalized in upper
 * case. On focus loss the text is stripped of leading zeros, checked against nMin and nMax, parsed
 * and written back. Out-of-range or unparsable input raises an error dialog, resets the field to
 * nMin and takes focus back.
 */
package valvaRex;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;

import zahlenParser.ZahlenParser;

public class MeinNatzahlTextFeld extends JTextField {

  private String zeichenmengeNatzahlen = "0123456789";
  /**
   * Checked by MeinZeichenFilterDokument for every inserted character; subclasses replace it
   * through setZeichenmenge.
   */
  private String erlaubteZeichen = zeichenmengeNatzahlen;

  /**
   * Fallback values: minimum is what setText stores for unparsable text, and the three-string
   * constructor copies the parsed bounds into both.
   */
  private int minimum = 0;
  private int maximum = Integer.MAX_VALUE;

  private int nMin;
  private int nMax;
  private int wert = minimum;
  private int radix = 10;

  public MeinNatzahlTextFeld() {
    super();
    setnMin(minimum);
    setnMax(maximum);

    addFocusListener(new MeinFocusAdapter());
    setDocument(new MeinZeichenFilterDokument());
  }

  public MeinNatzahlTextFeld(String s) {
    this();
    setText(s.toUpperCase());
  }

  public MeinNatzahlTextFeld(String s, String sVon, String sBis) {
    this(s);
    try {
      setnMin(Integer.parseInt(sVon));
      minimum = getnMin();
      setnMax(Integer.parseInt(sBis));
      maximum = getnMax();
    }catch (NumberFormatException nfe) {
      setnMin(minimum);
      setnMax(maximum);
    }
  }
  
  @Override
  public void setText(String ketteNeu) {
    try {
      // Parses in the current radix and redisplays in canonical form, so with radix 16 "ff" gives
      // wert 255 and shows "FF".
      wert = Integer.parseInt(ketteNeu, radix);   
      super.setText(Integer.toString(wert, radix).toUpperCase());
    } catch (NumberFormatException ex) {
      wert = minimum;
      super.setText(Integer.toString(minimum, radix).toUpperCase());
    }
  }

  public int getValue() {
    return this.wert;
  }
  
  public void setValue(int wertNeu) {
    setText(Integer.toString(wertNeu, radix).toUpperCase());
  }

  public int getnMin() {
    return nMin;
  }

  public void setnMin(int min) {
    this.nMin = min;
  }

  public int getnMax() {
    return nMax;
  }

  public void setnMax(int max) {
    this.nMax = max;
  }

  public void setRadix(int rad) {
    this.radix = rad;
  }

  public void setSuperText(String s) {
    super.setText(s);
  }
  
  public void setZeichenmenge(String zchnMenge) {
    erlaubteZeichen = zchnMenge;
  }
  
  
  // Bereichsprüfung ################################################
  
  boolean bereichUeberschritten(String ket, int min, int max) {
    // Parsing as long lets text beyond the int range, e.g. "3000000000", still compare greater
    // than max instead of failing; empty text throws NumberFormatException, which focusLost
    // catches.
    long wertLong = Long.valueOf(ket, radix);
    return (wertLong < min) || (wertLong > max);
  }

  // Innere Klassen ####################################################

  class MeinFocusAdapter extends FocusAdapter {

    public void focusGained(FocusEvent e) {
      selectAll();
    }

    public void focusLost(FocusEvent evt) {
      // führende Nullen entfernen
      while (getText().startsWith("0") && getText().length() > 1) {
        setText(getText().substring(1));
      }
      try {
        if (bereichUeberschritten(getText(), nMin, nMax)) {
          JOptionPane.showMessageDialog(null,
              " Bereich [" + nMin + " ; " + nMax + "] überschritten !", "Eingabefehler:",
              JOptionPane.ERROR_MESSAGE);
          // An out-of-range value is reset to the range's minimum nMin and focus is taken back.
          setText(Integer.toString(nMin, radix));
          requestFocus();
          selectAll();
        }

        // negative Werte ohne Angabe der Basis, sonst zur Basis radix parsen
        if(getText().startsWith("-")) {
          wert = ZahlenParser.parseIntegerAc(getText());
        }else {
          wert = ZahlenParser.parseIntegerAc(getText(), radix);
        }
        // Writes the parsed value back in radix form, replacing whatever text the parser accepted.
        setText(Integer.toString(wert, radix));
      } catch (NumberFormatException ex) {
        JOptionPane.showMessageDialog(null, ex.getMessage(), "Eingabefehler:",
            JOptionPane.ERROR_MESSAGE);
        // Unparsable text, including an empty field, resets the value to nMin.
        setValue(nMin);
        requestFocus();
        selectAll();
      }
    }
  }

  class MeinZeichenFilterDokument extends DefaultStyledDocument {

    public void insertString(int offs, String str, AttributeSet attributes)
        throws BadLocationException {

      char[] strA = str.toCharArray();
      for (int i = strA.length - 1; i > -1; i--) { // rückwärts, da jedes Zeichen an derselben
                                                   // Position offs eingefügt wird
        if (erlaubteZeichen.indexOf(strA[i]) > -1) {
          super.insertString(offs, "" + strA[i], attributes);
        }else {
          JOptionPane.showMessageDialog(null, "falsche Zeichen");
        }
      }
    }
  }
}
