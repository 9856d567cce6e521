/*
 * Tests SqrtHeron's integer square root and the BigIntPrimTools prime test, random values and
 * divisor listing. The divisor tests turn the space-separated output of sTeilerMengeBig into
 * numbers with teiler, so they check values and order rather than spacing, except where an exact
 * string is asserted.
 */
package welnoTra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

public class BigIntPrimToolsTest {

  static BigInteger b(String s) {
    return new BigInteger(s);
  }

  @Test
  public void ganzzahlWurzelNachHeron() {
    // With the flag false, the floor of the root of 10^21 is returned. With true, a non-square
    // gives null while 10^42 gives exactly 10^21. A negative input gives null.
    assertEquals(b("31622776601"), SqrtHeron.ganzzahlWurzel(b("1000000000000000000000"), false));
    assertNull(SqrtHeron.ganzzahlWurzel(b("1000000000000000000000"), true));
    assertEquals(b("1000000000000000000000"),
        SqrtHeron.ganzzahlWurzel(b("1000000000000000000000000000000000000000000"), true));
    assertEquals(b("3"), SqrtHeron.ganzzahlWurzel(b("15"), false));
    assertNull(SqrtHeron.ganzzahlWurzel(b("-4"), false));
  }

  /**
   * The 60000 ms timeout limits the total runtime of these checks, whose second argument goes up
   * to 20.
   */
  @Test(timeout = 60000)
  public void millerRabin() {
    assertTrue(BigIntPrimTools.istPrimMillerRabinBig(b("170141183460469231731687303715884105727"), 20));
    assertTrue(BigIntPrimTools.istPrimMillerRabinBig(b("1000003"), 20));
    // Carmichael-Zahlen
    assertFalse(BigIntPrimTools.istPrimMillerRabinBig(b("561"), 1));
    assertFalse(BigIntPrimTools.istPrimMillerRabinBig(b("46657"), 5));
    assertFalse(BigIntPrimTools.istPrimMillerRabinBig(b("162401"), 5));
    assertFalse(BigIntPrimTools.istPrimMillerRabinBig(b("1000001"), 20));
    // 2 und die Basen selbst sind prim, 1 nicht
    assertTrue(BigIntPrimTools.istPrimMillerRabinBig(b("2"), 20));
    assertTrue(BigIntPrimTools.istPrimMillerRabinBig(b("71"), 20));
    assertFalse(BigIntPrimTools.istPrimMillerRabinBig(b("1"), 20));
  }

  @Test
  public void zufallsprimzahlenWiederholenSichNicht() {
    Set<BigInteger> zahlen = new HashSet<>();
    for (int i = 0; i < 20; i++) {
      // Twenty calls with argument 32 must give twenty distinct values, because the HashSet drops
      // duplicates.
      zahlen.add(BigIntPrimTools.zufallsBig(32));
    }
    assertEquals(20, zahlen.size());
  }

  static List<BigInteger> teiler(String s) {
    List<BigInteger> liste = new ArrayList<>();
    // Splitting on runs of spaces after trimming accepts any separator width in the output.
    for (String t : s.trim().split(" +")) {
      liste.add(b(t));
    }
    return liste;
  }

  @Test
  public void teilermenge() {
    // bis 10^10 Probedivision
    assertEquals(teiler("1 2 3 4 5 6 8 9 10 12 15 18 20 24 30 36 40 45 60 72 90 120 180 360"),
        teiler(BigIntPrimTools.sTeilerMengeBig(b("-360"))));
    // Exact string: the two entries are separated by two spaces.
    assertEquals("1  10000000019", BigIntPrimTools.sTeilerMengeBig(b("10000000019")));
    // darueber aus den Primfaktoren: alle Produkte, jedes einmal, sortiert
    assertEquals(teiler("1 2 3 5 6 10 15 30 10000000019 20000000038 30000000057 50000000095"
        + " 60000000114 100000000190 150000000285 300000000570"),
        teiler(BigIntPrimTools.sTeilerMengeBig(b("300000000570"))));
    List<BigInteger> t = teiler(BigIntPrimTools.sTeilerMengeBig(b("1024000000000")));
    // The divisor count is (19+1)*(9+1) = 200. The loop then requires strictly ascending order,
    // which also rules out duplicates, and checks that each entry from index 1 on divides the
    // number.
    assertEquals(20 * 10, t.size()); // 2^19 * 5^9
    for (int i = 1; i < t.size(); i++) {
      assertTrue(t.get(i - 1).compareTo(t.get(i)) < 0);
      assertEquals(BigInteger.ZERO, b("1024000000000").mod(t.get(i)));
    }
    assertEquals(16,
        teiler(BigIntPrimTools.sTeilerMengeBig(b("182687704666362864775460604089535377456991567871"))).size());
  }
}
