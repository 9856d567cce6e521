/*
 * Hexadecimal variant of MeinNatzahlTextFeld that accepts hex digits of either case and parses and
 * displays values in radix 16.
 */
package valvaRex;

public class MeinHexzahlTextFeld extends MeinNatzahlTextFeld {

  private final String zeichenmengeHexzahl = "0123456789abcdefABCDEF";

  public MeinHexzahlTextFeld() {
    super.setZeichenmenge(zeichenmengeHexzahl);
    super.setRadix(16);
  }

  public MeinHexzahlTextFeld(String s) {
    this();
    super.setText(s.toUpperCase());
  }

  public MeinHexzahlTextFeld(String s, String sVon, String sBis) {
    this(s);
    // The bounds are hex too, so "FF" sets 255.
    super.setnMin(Integer.valueOf(sVon, 16));
    super.setnMax(Integer.valueOf(sBis, 16));
  }

}
