/*
 * Parses text like "3/4" into a long array {numerator, denominator, error code}, where code 1
 * marks input that is not two numbers around one slash.
 */
package valvaRex;

public class BruchTextFeld {

  static public long[] sBruchZuLongBruch(String s) {
    long zaehler  = 0L;
    long nenner   = 0L;
    long errCode  = 0L;  // kein Fehler; 1 == Ganzzahl kein Bruch

    s = s.trim().replace(" ","");
    String[] feld = {"",""};
    // Without a slash after position 0, both parts stay empty, so parsing fails with code 1.
    if (s.indexOf('/')>0) {
      feld =  s.split("/", -1);
      if (feld.length != 2) {
        return new long[] {zaehler,nenner,1};
      }
    }
    try {
      zaehler = Long.parseLong(feld[0]);
      nenner  = Long.parseLong(feld[1]);
      // Moves the sign to the numerator: "3/-4" gives {-3, 4, 0}.
      if (nenner<0) {
        nenner  = -nenner;
        zaehler = -zaehler;
      }
    }catch(NumberFormatException ex) {
      errCode = 1; // keine Zahl vielleicht ist es auch Ganzzahl 
    }
    return new long[] {zaehler,nenner,errCode};
  }
}
