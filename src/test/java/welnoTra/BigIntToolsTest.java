/*
 * Tests that xHochNBig computes exact powers and rejects 10^100000000 with an ArithmeticException
 * that carries a fixed message.
 */
package welnoTra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.math.BigInteger;

import org.junit.Test;

public class BigIntToolsTest {

  @Test
  public void xHochNPrueftGroesseUeberLd() {
    assertEquals(new BigInteger("79792266297612001"), BigIntTools.xHochNBig(BigInteger.valueOf(7), 20));
    // An odd power keeps the sign: (-7)^3 = -343.
    assertEquals(BigInteger.valueOf(-343), BigIntTools.xHochNBig(BigInteger.valueOf(-7), 3));
    try {
      BigIntTools.xHochNBig(BigInteger.TEN, 100000000);
      fail();
    } catch (ArithmeticException ae) {
      assertEquals("Fehler:  Ergebnis zu gro\u00df", ae.getMessage());
    }
  }
}
