package valvaRex;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigInteger;

import javax.swing.JTextField;

/**
 * Textfeld fuer ganze Zahlen beliebiger Laenge. Text, der keine ganze Zahl ist, gilt als 0.
 */
public class MeinBigIntTextFeld extends JTextField {
  /**
   * Only these characters may be typed, and '-' is allowed anywhere, so typed text can still fail
   * to be an integer; wertBig then reads it as 0.
   */
  private final String zeichenmengeBigInt = "-0123456789";

// Konstruktoren ##########################################################

  public MeinBigIntTextFeld() {
    super.setText("0");
    addKeyListener(new MeinKeyAdapter());
  }

  public MeinBigIntTextFeld(String s) {
    this();
    setTextBig(s);
  }

// äußere Schnittstelle #####################################################

  /**
   * Liefert den Wert des Textes, der jetzt im Feld steht (0, wenn er keine ganze Zahl ist).
   */
  public BigInteger getValueBig() {
    return wertBig(getText());
  }

  /**
   * Zeigt die ganze Zahl, die aus kette gelesen wird; keine ganze Zahl ergibt 0.
   */
  public void setTextBig(String kette) {
    super.setText(wertBig(kette).toString());
  }

  /**
   * Surrounding whitespace is trimmed, so " 0042\n" gives 42. A null kette throws
   * NullPointerException, which is not caught here.
   */
  static BigInteger wertBig(String kette) {
    try {
      return new BigInteger(kette.trim());
    } catch (NumberFormatException ex) {
      return BigInteger.ZERO;
    }
  }

// innere Klassen ############################################################

  class MeinKeyAdapter extends KeyAdapter {

    public void keyTyped(KeyEvent e) {
      // A replaced character is not inserted and deletes nothing: typing 7, x, ',' and 3 after
      // "42" gives "4273".
      if (zeichenmengeBigInt.indexOf(e.getKeyChar(), 0) < 0) {
        // wie bei MeinDoubleTextFeld: unerlaubte Zeichen werden zur Rueckschritt-Taste
        e.setKeyChar((char) KeyEvent.VK_BACK_SPACE);
      }
    }
  }
}
