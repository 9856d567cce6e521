/*
 * Represents a non-negative whole number as a list of base-10^9 registers, least significant
 * first, with anzahlRegs counting the registers in use. On top of these registers it provides
 * decimal parsing and printing, addition, subtraction, multiplication, division with remainder,
 * factorial, binomial coefficients, powers, modular powers, gcd, lcm and a congruential random
 * step. Most operations create a result with erzeugeListe, fill it register by register with a
 * carry or borrow, and finish with trimBig, which drops leading zero registers and resyncs
 * anzahlRegs. Binary operations may pad an operand in place with verlaengereBigInt, so arguments
 * can be changed during a call.
 */
package jalroTia;

import java.util.ArrayList;
import java.util.Collections;

public class RegAriZahl {
	public static final int BASIS_LEN = 9;
	/**
	 * Each register holds 0 to BASIS-1, exactly BASIS_LEN decimal digits, so two registers plus a
	 * carry still stay below Integer.MAX_VALUE.
	 */
	public static final int BASIS = 1000000000;

	/**
	 * Loops index registers by this count rather than by the list size, so it has to match
	 * intArray.size().
	 */
	private int anzahlRegs;
	private ArrayList<Integer> intArray;


	public RegAriZahl(String sRegZahl) {
		intArray = stringZuIntArray(sRegZahl);
	}

	public RegAriZahl(int kInt, int anzRegs) {
		anzahlRegs = anzRegs;
		intArray = erzeugeListe(kInt, anzRegs);
	}

	public int getAnzahlRegs() {
		return anzahlRegs;
	}

	public void setAnzahlRegs(int anzahlRegs) {
		this.anzahlRegs = anzahlRegs;
	}

	public ArrayList<Integer> getIntArray() {
		return intArray;
	}

	/**
	 * Needs anzRegister of at least 1, because index 0 is set; all other registers start at zero.
	 */
	ArrayList<Integer> erzeugeListe(int kInt, int anzRegister) {
		ArrayList<Integer> tmpList = new ArrayList<Integer>(Collections.nCopies(anzRegister, 0));
		tmpList.set(0, kInt);
		return tmpList;
	}

	/**
	 * Ceiling of length over nine, e.g. 13 characters need 2 registers.
	 */
	public int anzahlRegister(String kette) {
		int len = kette.length();
		int tmp = len / BASIS_LEN;
		if (len % BASIS_LEN > 0)
			tmp++;
		return tmp;
	}

	/**
	 * Cuts nine characters at a time from the right end, so register 0 gets the lowest digits: for
	 * "1234567890123" register 0 gets 567890123, and the remaining "1234" is shorter than nine and
	 * parsed whole into register 1. Also sets anzahlRegs, which the String constructor relies on.
	 */
	public ArrayList<Integer> stringZuIntArray(String sRegZahl) {
		anzahlRegs = anzahlRegister(sRegZahl);
		ArrayList<Integer> tmpList = erzeugeListe(0, anzahlRegs);
		int len;
		int i = 0;
		do {
			len = sRegZahl.length();
			if (len == 0) {
				break;
			}
			if (len < BASIS_LEN) {
				tmpList.set(i, Integer.parseInt(sRegZahl));
				break;
			}
			tmpList.set(i, Integer.parseInt(sRegZahl.substring(len - BASIS_LEN)));
			sRegZahl = sRegZahl.substring(0, len - BASIS_LEN);
			i++;
		} while (sRegZahl.length() > 0);
		return tmpList;
	}

	/**
	 * Trims first, prints the top register as is and each lower register zero-padded to nine
	 * digits, separated by spaces; registers [567890123, 1234] give "1234 567890123".
	 */
	public String sZahlBigZuKette() {
		String s = trimBig().intArray.get(anzahlRegs - 1).toString();
		if (anzahlRegs == 1)
			return s;
		for (int i = anzahlRegs - 2; i >= 0; i--) {
			String sRegNrI = intArray.get(i).toString();
			int lenRegNrI = sRegNrI.length();
			if (lenRegNrI < BASIS_LEN) {
				for (int k = 0; k < (BASIS_LEN - lenRegNrI); k++) {
					sRegNrI = '0' + sRegNrI;
				}
			}
			s += " " + sRegNrI;
		}
		return s;
	}

	public String toString() {
		return sZahlBigZuKette();
	}

	/**
	 * Pads the shorter operand with zero registers so both can be walked over n registers, then
	 * adds with a carry of 0 or 1. A final carry appends a register holding 1: 999999999 + 1
	 * leaves register 0 at 0 and adds register 1.
	 */
	public RegAriZahl addBig(RegAriZahl summandBig) {
		int n1 = anzahlRegs;
		int n = summandBig.anzahlRegs;
		if (n1 < n) {
			verlaengereBigInt(n);
		} else if (n1 > n) {
			summandBig.verlaengereBigInt(n1);
		}
		n = Math.max(n1, n);
		RegAriZahl ergBig = new RegAriZahl(0, n);
		int uebertrag = 0;
		for (int i = 0; i < n; i++) {
			ergBig.intArray.set(i, this.intArray.get(i) + summandBig.intArray.get(i) + uebertrag);
			if (ergBig.intArray.get(i) < BASIS) {
				uebertrag = 0;
			} else {
				uebertrag = 1;
				ergBig.intArray.set(i, ergBig.intArray.get(i) - BASIS);
			}
		}
		if (uebertrag == 1) {
			ergBig.setAnzahlRegs(n + 1);
			ergBig.intArray.add(1);
		}
		summandBig.trimBig();
		return ergBig.trimBig();
	}

	/**
	 * Subtracts with a borrow, adding BASIS to any negative register. Only the subtrahend is
	 * padded, and no sign is kept, so this must not be smaller than the subtrahend.
	 */
	public RegAriZahl subBig(RegAriZahl subtrahendBig) {
		int n1 = anzahlRegs;
		int n = subtrahendBig.anzahlRegs;
		if (n1 > n) {
			subtrahendBig.verlaengereBigInt(n1);
		} else if (n1 == n) {
			// For equal operands the difference is a new zero.
			if (istGleich(subtrahendBig))
				return new RegAriZahl("0");
		}
		n = Math.max(n1, n);

		RegAriZahl ergBig = new RegAriZahl(0, n);
		int uebertrag = 0;
		for (int i = 0; i < n; i++) {
			ergBig.intArray.set(i, this.intArray.get(i) - subtrahendBig.intArray.get(i) - uebertrag);
			if (ergBig.intArray.get(i) < 0) {
				uebertrag = 1;
				ergBig.intArray.set(i, ergBig.intArray.get(i) + BASIS);
			} else {
				uebertrag = 0;
			}
		}
		subtrahendBig.trimBig();
		return ergBig.trimBig();
	}

	/**
	 * Each register times the factor plus carry is computed in a long, and the part at or above
	 * BASIS moves on as the carry; a leftover carry becomes a new top register.
	 */
	public RegAriZahl mulBig0(int faktorInt) {
		int n = anzahlRegs;
		RegAriZahl ergBig = new RegAriZahl(0, n);
		int uebertrag = 0;
		long tmp;
		for (int i = 0; i < n; i++) {
			tmp = (long) intArray.get(i) * faktorInt + uebertrag;
			if (tmp < BASIS) {
				uebertrag = 0;
				ergBig.intArray.set(i, (int) tmp);
			}

			else {
				uebertrag = (int) (tmp / BASIS);
				ergBig.intArray.set(i, (int) (tmp % BASIS));
			}
		}
		if (uebertrag > 0) {
			ergBig.intArray.add(uebertrag);
			ergBig.anzahlRegs++;
		}
		return ergBig.trimBig();
	}

	/**
	 * Schoolbook multiplication into n1+n registers. For each register i of this, uebertrag
	 * divided by BASIS gives the previous carry, to which the product with register k and the
	 * partial sum already at i+k are added; the remainder stays at i+k and the last carry goes to
	 * i+n. A one-register factor goes to mulBig0 instead.
	 */
	public RegAriZahl mulBig(RegAriZahl faktorBig) {
		int n1 = anzahlRegs;
		int n = faktorBig.anzahlRegs;
		if (n == 1) {
			RegAriZahl kurzBig = this.kopieBig();
			return kurzBig.mulBig0(faktorBig.intArray.get(0));
		}
		RegAriZahl ergBig = new RegAriZahl(0, n + n1);
		for (int i = 0; i < n1; i++) {
			long uebertrag = 0;
			for (int k = 0; k < n; k++) {
				long tmp = intArray.get(i);
				uebertrag = uebertrag / BASIS + tmp * faktorBig.intArray.get(k) + ergBig.intArray.get(i + k);
				ergBig.intArray.set(i + k, (int) (uebertrag % BASIS));
			}
			ergBig.intArray.set(i + n, (int) (uebertrag / BASIS));
		}
		return ergBig.trimBig();
	}
	
	/**
	 * Short division from the top register down, dividing the remainder times BASIS plus the next
	 * register. With divisor 7 and registers [5, 1], the top step leaves remainder 1, then
	 * 1000000005 / 7 gives 142857143 with remainder 4.
	 */
	public RegAriZahl[] divModBig0(int divisor) {
		RegAriZahl [] divMod = {this,this};
		int n = anzahlRegs;
		RegAriZahl ergBig = new RegAriZahl(0, n);
		int uebertrag = 0;
		long tmp;
		for (int i = n - 1; i >= 0; i--) {
			tmp = (long) uebertrag * BASIS + intArray.get(i);
			ergBig.intArray.set(i, (int) (tmp / divisor));
			uebertrag = (int) (tmp % divisor);
		}
		divMod[0] = ergBig.trimBig();
		divMod[1] = new RegAriZahl(uebertrag,1);
		return (divMod);
	}
	/**
	 * Returns the quotient at index 0 and the remainder at index 1; equal and smaller cases are
	 * answered directly and a one-register divisor goes to divModBig0.
	 */
	public RegAriZahl[] divModBig (RegAriZahl divisorBig) {
		RegAriZahl [] divMod = {this,this};
		if (istGleich(divisorBig)) {
			divMod[0] = new RegAriZahl("1");
			divMod[1] = new RegAriZahl("0");
			return (divMod);
		}
		if (istKleiner(divisorBig)) {
			divMod[0] = new RegAriZahl("0");
			divMod[1] = this;
			return (divMod);
		}
		int n1 = anzahlRegs;
		int n2 = divisorBig.anzahlRegs;
		if (n2 == 1 ) {
			return (this.divModBig0(divisorBig.intArray.get(0)));
		}
		if(n1 > n2) {
			divisorBig.verlaengereBigInt(n1); 
		}
		int n = Math.max(n1, n2);
		RegAriZahl ergBig = new RegAriZahl(0, n);
		RegAriZahl tmpBig2= divisorBig.kopieBig();
		RegAriZahl thisKopie = kopieBig();
		RegAriZahl divisorKopie = divisorBig.kopieBig();
		// Binary long division: the divisor copy is doubled until it exceeds this, then
		// halved step by step while the quotient doubles and gains a bit whenever the remaining
		// value still covers the divisor copy.
		do {
			divisorKopie = divisorKopie.addBig (divisorKopie);
		}while (!this.istKleiner(divisorKopie));
		do {
			ergBig = ergBig.addBig(ergBig);
			divisorKopie = (divisorKopie.divModBig0(2))[0];
			if(!thisKopie.istKleiner(divisorKopie)) {
				thisKopie=thisKopie.subBig(divisorKopie);
				ergBig =ergBig.addBig (new RegAriZahl("1"));
			}
		}while (tmpBig2.istKleiner(divisorKopie));
		divMod[0] = ergBig.trimBig();
		divMod[1] = thisKopie;
		return (divMod);
	}
	
	/**
	 * The copy has its own object and count but refers to the same register list as this, so
	 * in-place changes such as trimBig or verlaengereBigInt show in both.
	 */
	RegAriZahl kopieBig() {
		RegAriZahl ergBig = new RegAriZahl(0, anzahlRegs);
		ergBig.intArray = this.intArray;
		return ergBig;
	}

	/**
	 * Register 0 alone decides, because BASIS is even, so the lowest register has the parity of
	 * the whole number.
	 */
	public boolean istGerade() {
		if ((intArray.get(0) & 1) == 0) {
			return true;
		}
		return false;
	}
	
	public boolean istUngerade() {
		if ((intArray.get(0) & 1) == 1) {
			return true;
		}
		return false;
	}

	/**
	 * After trimming, a zero top register can only be the single register of the value zero.
	 */
	public boolean istNull() {
		if (trimBig().intArray.get(anzahlRegs - 1) == 0)
			return true;
		return false;
	}

	public boolean istGleich(RegAriZahl x2Big) {
		RegAriZahl x1Big = trimBig();
		return (x1Big.intArray.equals(x2Big.trimBig().intArray));
	}

	/**
	 * Compares register counts after trimming both, then walks down from the top register until
	 * one register differs.
	 */
	public boolean istKleiner(RegAriZahl x2Big) {
		RegAriZahl x1Big = trimBig();
		x2Big.trimBig();
		if (x1Big.anzahlRegs < x2Big.anzahlRegs) {
			return true;
		}
		if (x1Big.anzahlRegs > x2Big.anzahlRegs) {
			return false;
		}
		if (x1Big.intArray.equals(x2Big.intArray)) {
			return false;
		}
		boolean erg = false;
		int i = x1Big.anzahlRegs - 1;
		do {
			if (x1Big.intArray.get(i) <= x2Big.intArray.get(i)) {
				if (x1Big.intArray.get(i) < x2Big.intArray.get(i)) {
					erg = true;
				}
				i--;
			} else {
				break;
			}
		} while (!erg && i > -1);
		return erg;
	}

	/**
	 * Removes zero registers from the top but always keeps register 0, sets anzahlRegs to the
	 * remaining size and returns this for chaining.
	 */
	public RegAriZahl trimBig() {
		int n = intArray.size();
		for (int i = n - 1; intArray.get(i) == 0 && i > 0; i--) {
			n--;
			intArray.remove(n);
		}
		setAnzahlRegs(n);
		return this;
	}
	
	/**
	 * Appends zero registers up to gesamtLaenge without changing the value; never shortens.
	 */
	public RegAriZahl verlaengereBigInt(int gesamtLaenge) {
		int n = anzahlRegs;
		if (n < gesamtLaenge) {
			setAnzahlRegs(gesamtLaenge);
			for (int i = n; i < gesamtLaenge; i++) {
				intArray.add(0);
			}
		}
		return this;
	}

	// Stirling estimate of the number of decimal digits of n!
	public static int fakLaengeStirling(int n) {
		double lnnFak;
		double lgnFak;
		// For n = 10 this is about 13.026 + 2.070 = 15.096, which over ln 10 is 6.556, giving 7
		// digits, and 10! = 3628800 has 7.
		lnnFak = n * (Math.log(n) - 1) + Math.log(2 * Math.PI * n) / 2;
		lgnFak = lnnFak / Math.log(10);
		return (1 + (int) lgnFak);
	}

	/**
	 * Starts from a list sized by the digit estimate; mulBig0 trims the unused zero registers on
	 * the first multiplication.
	 */
	public RegAriZahl fakBig(int n) {
		RegAriZahl tmpBig;
		tmpBig = new RegAriZahl(1, RegAriZahl.fakLaengeStirling(n));
		for (int i = 2; i <= n; i++) {
			tmpBig = tmpBig.mulBig0(i);
		}
		return (tmpBig);
	}

	/**
	 * Uses C(n,k) = C(n,n-k) to keep k small, then builds C(n-k+i, i) for i = 1..k by multiplying
	 * by n-k+i and dividing exactly by i. For n = 5, k = 2: 1×4/1 = 4, then 4×5/2 = 10.
	 */
	public RegAriZahl binKoeffBig(int n, int k) {
		RegAriZahl tmpBig;
		if (n < k) {
			return new RegAriZahl("0");
		}
		if (n < (k+k)) {
			k = n - k;
		}
		if (k == 0) {
			return new RegAriZahl("1");
		}
		if (k == 1) {
			return new RegAriZahl(Integer.toString(n));
		}
		tmpBig = new RegAriZahl("1");
		for (int i = 1; i <= k; i++) {
			tmpBig = (tmpBig.mulBig0(n - k + i))
					.divModBig0(i)[0];
		}
		return (tmpBig);
	}
	
	/**
	 * Square-and-multiply over the bits of n: for k = 3, n = 5 (binary 101) the result takes 3,
	 * the base squares to 9 and 81, and the top bit multiplies in 81, giving 243.
	 */
	public RegAriZahl kHochn(int k, int n) {
		RegAriZahl tmpBig= new RegAriZahl("1");
		RegAriZahl kBig = new RegAriZahl(Integer.toString(k));
		while(n>0) {
			if((n&1) == 1) {
				tmpBig=tmpBig.mulBig(kBig);
			}
			kBig=kBig.mulBig(kBig);
			n>>= 1;
		}
		return(tmpBig);
	}
	
	/**
	 * Same scheme as kHochn, reducing both the result and the squared base modulo mBig after each
	 * multiplication so they stay below mBig.
	 */
	public RegAriZahl pModBig(int expo, RegAriZahl mBig) {
		RegAriZahl basisBig = kopieBig();
		RegAriZahl tmpBig= new RegAriZahl("1");
		while (expo > 0) {
			if ((expo % 2) == 1) {
				tmpBig = tmpBig.mulBig(basisBig);
				tmpBig = (tmpBig.divModBig(mBig))[1];
			}
			expo >>= 1;
			basisBig=basisBig.mulBig(basisBig);
			basisBig=basisBig.divModBig(mBig)[1];
		}
		return tmpBig.trimBig();
	}

	/**
	 * Euclid's algorithm: replaces (a, b) by (b, a mod b) until b is zero, leaving the greatest
	 * common divisor in a.
	 */
	public RegAriZahl ggTBig(RegAriZahl xBig) {
		RegAriZahl aBig= kopieBig();
		RegAriZahl bBig= xBig.kopieBig();
		RegAriZahl restBig;
		while (!bBig.istNull()) {
			restBig= aBig.divModBig(bBig)[1];
			aBig=bBig.kopieBig();
			bBig=restBig.kopieBig();
		}
		return aBig;
	} 

	/**
	 * Computes a × b divided by gcd(a, b).
	 */
	public RegAriZahl kgVBig(RegAriZahl bBig) {
		return  (this.mulBig(bBig)).divModBig(this.ggTBig(bBig))[0];
	}	
	
	// linear congruential step: (a * this + c) mod m, optionally reduced mod nmax
	public RegAriZahl randomBig(RegAriZahl nmaxBig) {
		RegAriZahl aBig = new RegAriZahl("25214903917");
		RegAriZahl cBig = new RegAriZahl("11");
		RegAriZahl mBig = new RegAriZahl("281474976710656");
		RegAriZahl restBig=aBig.mulBig(this);
		restBig=restBig.addBig(cBig);
		restBig=restBig.divModBig(mBig)[1];
		// The extra reduction happens only when nmaxBig is below the modulus, so only then is the
		// result below nmaxBig.
		if(nmaxBig.istKleiner(mBig)) {
			restBig=restBig.divModBig(nmaxBig)[1];
		}
		return(restBig.trimBig());
	}
}
