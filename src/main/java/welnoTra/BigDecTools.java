package welnoTra;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.MathContext;
import java.math.RoundingMode;

public class BigDecTools {

//-----------------------------------------------------------------------------------------------------------------------

	/**   liefert den Logarithmus zur Basis 2 (logarithmus dualis) von x > 0 mit nk Nachkommastellen   **/

	public static BigDecimal ldBig(BigDecimal x, int nk) throws ArithmeticException {
		if (x.signum() <= 0)
			throw new ArithmeticException("Fehler:  ld(x) nur für x > 0");
		// Twenty extra digits absorb the rounding that builds up over many squarings.
		MathContext mc = new MathContext(nk + 20);
		// For 0 < x < 1, ld(x) = -ld(1/x), and 1/x > 1.
		if (x.compareTo(BigDecimal.ONE) < 0) { return ldBig(BigDecimal.ONE.divide(x, mc), nk).negate(); }
		// ganzzahliger Anteil k mit 2^k <= x < 2^(k+1); danach liegt y = x/2^k in [1 ; 2)
		int k = x.toBigInteger().bitLength() - 1;
		// Example: x = 10 has bitLength 4, so k = 3 and y = 10/8 = 1.25.
		BigDecimal yBig = x.divide(new BigDecimal(BigInteger.ONE.shiftLeft(k)), mc);
		BigDecimal zweiBig = BigDecimal.valueOf(2);
		BigDecimal ldBig = BigDecimal.valueOf(k);
		BigDecimal bitWertBig = BigDecimal.ONE;
		// jedes Quadrieren verdoppelt ld(y); ist y dann mindestens 2, ist das naechste Nachkommabit 1
		int bits = (int) (nk * Math.log(10) / Math.log(2)) + 8;
		for (int i = 0; i < bits; i++) {
			yBig = yBig.multiply(yBig, mc);
			// Halving a power of two terminates, so no MathContext is needed here.
			bitWertBig = bitWertBig.divide(zweiBig);
			if (yBig.compareTo(zweiBig) >= 0) {
				yBig = yBig.divide(zweiBig, mc);
				ldBig = ldBig.add(bitWertBig);
			}
		}
		// Surplus digits are cut off, not rounded.
		return ldBig.setScale(nk, RoundingMode.DOWN);
	}

}   // ENDE BigDecTools
