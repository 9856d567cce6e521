/*
 * Checks the digit strings for e and pi against reference values summed here with BigDecimal at
 * 260 significant digits. e is the sum of 1/k!, and pi comes from 16·arctan(1/5) −
 * 4·arctan(1/239). The expected strings use a comma and are cut, not rounded, after the given
 * number of decimals.
 */
package jalroTia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.math.MathContext;

import org.junit.Test;

/** Stellen von e und pi gegen Reihen, die hier mit BigDecimal gerechnet werden */
public class KonstantenTest {

  static final MathContext MC = new MathContext(260);

  static String erwartet(BigDecimal wert, int stellen) {
    // Keeps "d," and stellen decimals, which assumes exactly one digit before the point.
    return wert.toPlainString().replace('.', ',').substring(0, stellen + 2);
  }

  /** arctan(1/x) = 1/x - 1/(3x^3) + 1/(5x^5) - ... */
  static BigDecimal arctanKehrwert(int x) {
    BigDecimal summe = BigDecimal.ZERO;
    BigDecimal potenz = BigDecimal.ONE.divide(BigDecimal.valueOf(x), MC);
    BigDecimal xQuadrat = BigDecimal.valueOf((long) x * x);
    // The loop stops once 1/x^(2k+1) falls to 10^-270, which is below the 260-digit precision.
    for (int k = 0; potenz.compareTo(BigDecimal.ONE.movePointLeft(270)) > 0; k++) {
      BigDecimal glied = potenz.divide(BigDecimal.valueOf(2 * k + 1), MC);
      summe = (k % 2 == 0) ? summe.add(glied, MC) : summe.subtract(glied, MC);
      potenz = potenz.divide(xQuadrat, MC);
    }
    return summe;
  }

  @Test
  public void eulerscheZahl() {
    BigDecimal e = BigDecimal.ZERO;
    BigDecimal glied = BigDecimal.ONE;
    // Adds the terms 1/0! through 1/198!.
    for (int k = 1; k < 200; k++) {
      e = e.add(glied, MC);
      glied = glied.divide(BigDecimal.valueOf(k), MC);
    }
    String s = EulerLangzahl10h10.sEulerZahl(200, EulerLangzahl10h10.eBerechnung(200));
    assertTrue(s.startsWith("2,718281828459045"));
    assertEquals(erwartet(e, 200), s);
  }

  @Test
  public void kreiszahlPi() {
    BigDecimal pi = arctanKehrwert(5).multiply(BigDecimal.valueOf(16))
        .subtract(arctanKehrwert(239).multiply(BigDecimal.valueOf(4)));
    MachinPiBasis10h12.init(205);
    MachinPiBasis10h12.berechnung();
    String s = MachinPiBasis10h12.ausgabePiString();
    assertTrue(s.startsWith("3,14159265358979"));
    assertEquals(erwartet(pi, 205), s);
  }
}
