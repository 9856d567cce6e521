/*
 * Unit checks of the input fields' parsing, formatting and range tests, run without any window.
 */
package valvaRex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class EingabeFelderTest {

  @Test
  public void bruchTextFeld() {
    // The result is numerator, denominator and a flag, where 0 means the text was accepted and 1
    // means it was not. Spaces are ignored, and the sign of the denominator moves to the
    // numerator.
    assertArrayEquals(new long[] {3, 4, 0}, BruchTextFeld.sBruchZuLongBruch(" 3 / 4 "));
    assertArrayEquals(new long[] {-3, 4, 0}, BruchTextFeld.sBruchZuLongBruch("3/-4"));
    assertEquals(1, BruchTextFeld.sBruchZuLongBruch("3/4/5")[2]);
    assertEquals(1, BruchTextFeld.sBruchZuLongBruch("3/")[2]);
    assertEquals(1, BruchTextFeld.sBruchZuLongBruch("17")[2]);
  }

  @Test
  public void ganzzahlFeld() {
    MeinGanzzahlTextFeld feld = new MeinGanzzahlTextFeld("-42");
    assertEquals(-42, feld.getValue());
    // Without bounds, the minimum is Integer.MIN_VALUE. Text that is not a number gives 0.
    assertEquals(Integer.MIN_VALUE, feld.getnMin());
    feld.setValue(-7);
    assertEquals("-7", feld.getText());
    feld.setText("x1");
    assertEquals(0, feld.getValue());
    MeinGanzzahlTextFeld begrenzt = new MeinGanzzahlTextFeld("5", "-10", "10");
    // -10 itself is in range, so the bounds are inclusive.
    assertTrue(begrenzt.bereichUeberschritten("-11", begrenzt.getnMin(), begrenzt.getnMax()));
    assertFalse(begrenzt.bereichUeberschritten("-10", begrenzt.getnMin(), begrenzt.getnMax()));
  }

  @Test
  public void hexzahlFeld() {
    // Hex text is shown in upper case without leading zeros. "100" is 256, above the maximum of
    // 255, while lower-case "fe" (254) is accepted.
    MeinHexzahlTextFeld feld = new MeinHexzahlTextFeld("00ff", "0", "FF");
    assertEquals(255, feld.getValue());
    assertEquals("FF", feld.getText());
    assertEquals(255, feld.getnMax());
    feld.setValue(4096);
    assertEquals("1000", feld.getText());
    assertTrue(feld.bereichUeberschritten("100", feld.getnMin(), feld.getnMax()));
    assertFalse(feld.bereichUeberschritten("fe", feld.getnMin(), feld.getnMax()));
  }

  @Test
  public void doubleFeldMitKomma() {
    // The comma is the decimal sign. "1.5e3", with a point and an exponent, is still read as 1500.
    // Text that is not a number shows "0,0".
    MeinDoubleTextFeld feld = new MeinDoubleTextFeld("2,5");
    assertEquals(2.5, feld.getValue(), 0.0);
    feld.setValue(-0.125);
    assertEquals("-0,125", feld.getText());
    feld.setText("1.5e3");
    assertEquals(1500.0, feld.getValue(), 0.0);
    feld.setText("zwei");
    assertEquals("0,0", feld.getText());
    assertEquals(0.0, feld.getValue(), 0.0);
  }
}
