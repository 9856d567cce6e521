package zahlenParser;

/**
 * Wandelt Zeichenketten in int-Werte um; ungueltiger Text fuehrt zu einer
 * NumberFormatException mit deutscher Meldung.
 */
public class ZahlenParser {

  /**
   * Dezimale Zeichenkette in int umwandeln (auch mit Vorzeichen).
   */
  public static int parseIntegerAc(String kette) throws NumberFormatException {
    return parseIntegerAc(kette, 10);
  }

  /**
   * Zeichenkette zur Basis radix in int umwandeln.
   */
  public static int parseIntegerAc(String kette, int radix) throws NumberFormatException {
    try {
      return Integer.parseInt(kette, radix);
    } catch (NumberFormatException ex) {
      // The original exception is not kept as the cause. A null kette also ends here, because
      // Integer.parseInt throws NumberFormatException for null.
      throw new NumberFormatException(" \"" + kette + "\" ist keine ganze Zahl zur Basis " + radix
          + " im Bereich [" + Integer.MIN_VALUE + " ; " + Integer.MAX_VALUE + "] !");
    }
  }
}
