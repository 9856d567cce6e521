/*
 * Integer variant of MeinNatzahlTextFeld that allows a minus sign and the full negative int range,
 * and tidies the sign after each key release.
 */
package valvaRex;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

public class MeinGanzzahlTextFeld extends MeinNatzahlTextFeld {
  private String zeichenmengeGanzzahlen = "-0123456789";

  public MeinGanzzahlTextFeld() {
    super.setnMin(Integer.MIN_VALUE);
    super.setZeichenmenge(zeichenmengeGanzzahlen);
    
    addKeyListener(new MeinKeyAdapter());
  }

  public MeinGanzzahlTextFeld(String s) {
    this();
    super.setText(s);
  }

  public MeinGanzzahlTextFeld(String s, String sVon, String sBis) {
    this(s);
    super.setnMin(Integer.valueOf(sVon));
    super.setnMax(Integer.valueOf(sBis));
  }

  class MeinKeyAdapter extends KeyAdapter {

    public void keyReleased(KeyEvent e) {
      String ket0 = getText();
      // Drops a zero after a leading minus, so "-05" becomes "-5"; setSuperText skips parsing.
      if (ket0.startsWith("-0") && ket0.length() > 2) {
        ket0 = "-" + ket0.substring(2);
        setSuperText(ket0);
      }
      int pos = ket0.lastIndexOf("-");
      // A minus anywhere but first is removed, e.g. "12-3" becomes "123".
      if (pos > 0) {
        ket0 = ket0.substring(0, pos) + ket0.substring(pos + 1);
        setSuperText(ket0);
      }
    }
  }

}
