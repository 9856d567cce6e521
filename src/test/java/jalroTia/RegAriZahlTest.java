/*
 * Checks RegAriZahl arithmetic against BigInteger on the same numbers. Results are compared as
 * decimal strings with the spaces of RegAriZahl's output removed.
 */
package jalroTia;

import static org.junit.Assert.assertEquals;

import java.math.BigInteger;
import java.util.Random;

import org.junit.Test;

public class RegAriZahlTest {

  static RegAriZahl r(Object zahl) {
    return new RegAriZahl(zahl.toString());
  }

  static void gleich(BigInteger erwartet, RegAriZahl ist) {
    assertEquals(erwartet.toString(), ist.toString().replace(" ", ""));
  }

  @Test
  public void grundrechenartenWieBigInteger() {
    // The fixed seed 7 gives the same 300 pairs on every run. a may be 0, while b is at least 1,
    // so the division always has a nonzero divisor.
    Random rnd = new Random(7);
    for (int i = 0; i < 300; i++) {
      BigInteger a = new BigInteger(1 + rnd.nextInt(200), rnd);
      BigInteger b = new BigInteger(1 + rnd.nextInt(200), rnd).add(BigInteger.ONE);
      BigInteger gross = a.max(b), klein = a.min(b);
      gleich(a.add(b), r(a).addBig(r(b)));
      // The smaller number is taken from the larger one, so the difference is never negative.
      gleich(gross.subtract(klein), r(gross).subBig(r(klein)));
      gleich(a.multiply(b), r(a).mulBig(r(b)));
      RegAriZahl[] divMod = r(a).divModBig(r(b));
      gleich(a.divide(b), divMod[0]);
      gleich(a.mod(b), divMod[1]);
    }
    // gleiche Zahlen: die Differenz ist 0
    gleich(BigInteger.ZERO, r(5).subBig(r(5)));
    gleich(BigInteger.ZERO, r("123456789012345678901").subBig(r("123456789012345678901")));
  }

  @Test
  public void divModBeiDivisorMalZweierpotenz() {
    // The quotients are powers of two: 2 and 134217728 = 2^27.
    RegAriZahl[] divMod = r("20000000000000000000").divModBig(r("10000000000000000000"));
    gleich(BigInteger.TWO, divMod[0]);
    gleich(BigInteger.ZERO, divMod[1]);
    divMod = r("6992982876843732721729536").divModBig(r("52101782536832487"));
    gleich(BigInteger.valueOf(134217728), divMod[0]);
    gleich(BigInteger.ZERO, divMod[1]);
  }

  @Test
  public void ggTUndKgV() {
    gleich(new BigInteger("13548070124980948012362614100"),
        r("123456789012345678900").kgVBig(r("98765432109876543210")));
    gleich(new BigInteger("900000000090"), r("123456789012345678900").ggTBig(r("98765432109876543210")));
  }

  @Test
  public void fakultaetBinomialPotenzUndModPotenz() {
    RegAriZahl eins = r(1);
    BigInteger fak = BigInteger.ONE;
    for (int n = 1; n <= 120; n++) {
      fak = fak.multiply(BigInteger.valueOf(n));
      gleich(fak, eins.fakBig(n));
    }
    // 0! is 1. The binomial coefficient for k > n is expected to be 0.
    gleich(BigInteger.ONE, eins.fakBig(0));
    gleich(new BigInteger("100891344545564193334812497256"), eins.binKoeffBig(100, 50));
    gleich(BigInteger.valueOf(4950), eins.binKoeffBig(100, 98));
    gleich(BigInteger.ZERO, eins.binKoeffBig(3, 5));
    gleich(BigInteger.valueOf(7).pow(123), eins.kHochn(7, 123));
    BigInteger basis = new BigInteger("987654321987654321987654321");
    BigInteger modul = new BigInteger("1000000000000000000000007");
    // The modular power is checked against modPow with the exponent 65537.
    gleich(basis.modPow(BigInteger.valueOf(65537), modul), r(basis).pModBig(65537, r(modul)));
  }

  @Test
  public void basis2h31HinUndZurueck() {
    String s = "340282366920938463463374607431768211457123456789";
    assertEquals(s, new RegAriZahl2h31(s).toString());
    // 2147483648 is 2^31, one more than Integer.MAX_VALUE.
    assertEquals("2147483648", new RegAriZahl2h31("2147483648").toString());
  }
}
