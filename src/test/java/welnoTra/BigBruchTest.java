/*
 * Tests the fraction type BigBruch through its text form: results must come back reduced with the
 * sign in the numerator, decimal and exponent text must parse exactly, and a zero denominator must
 * throw.
 */
package welnoTra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.math.BigDecimal;

import org.junit.Test;

public class BigBruchTest {

  @Test
  public void rechnenUndKuerzen() {
    BigBruch einDrittel = new BigBruch("1", "3");
    BigBruch dreiViertel = new BigBruch("3", "4");
    // 1/3 + 3/4 = 4/12 + 9/12 = 13/12; every result is compared as text, so reduction and sign
    // placement both matter.
    assertEquals("13/12", einDrittel.brAdd(dreiViertel).toString());
    assertEquals("-5/12", einDrittel.brSub(dreiViertel).toString());
    assertEquals("1/4", einDrittel.brMul(dreiViertel).toString());
    assertEquals("-4/9", einDrittel.brDiv(dreiViertel.negiere()).toString());
    // The minus sign on the denominator of 3/-4 moves to the numerator after inversion, giving
    // -4/3.
    assertEquals("-4/3", new BigBruch("3", "-4").kehrwert().toString());
    assertEquals("27/64", dreiViertel.brHoch(3).toString());
    assertTrue(einDrittel.istKleiner(dreiViertel));
    assertEquals(new BigDecimal("0.333333333333333"), einDrittel.brBigDecWert(5));
  }

  @Test
  public void dezimalUndExponentText() {
    // 0.285714 = 285714/1000000, which reduces by 2 to 142857/500000; a comma also works as the
    // decimal separator, and a denominator of 1 is not printed.
    assertEquals("142857/500000", new BigBruch("2.85714E-1").toString());
    assertEquals("-3/2", new BigBruch("-1,5").toString());
    assertEquals("255", new BigBruch("2.55E2").toString());
    assertEquals("1/8", new BigBruch(0.125).toString());
    assertEquals("-12345678901234567890", new BigBruch("-12345678901234567890").toString());
  }

  @Test
  public void nennerNull() {
    try {
      new BigBruch("1", "0");
      fail();
    } catch (ArithmeticException ae) {
      assertEquals("Nenner ist Null !", ae.getMessage());
    }
  }
}
