package welnoTra;

import java.math.BigDecimal;
import java.math.BigInteger;

public class BigIntTools {
	
	// -----------------  Abkürzungen für häufig benutzte BigInteger-Konstanten   ------------------
	
	public static BigInteger BIGINT0 = BigInteger.ZERO;
	public static BigInteger BIGINT1 = BigInteger.ONE;
	public static BigInteger BIGINT2 = new BigInteger("2");
	public static BigInteger BIGINT3 = new BigInteger("3");
	public static BigInteger BIGINT4 = new BigInteger("4");
	public static BigInteger BIGINT5 = new BigInteger("5");
	public static BigInteger BIGINT6 = new BigInteger("6");
	public static BigInteger BIGINT7 = new BigInteger("7");
	public static BigInteger BIGINT8 = new BigInteger("8");
	public static BigInteger BIGINT9 = new BigInteger("9");	
	public static BigInteger BIGINT10 = BigInteger.TEN;

//-----------------------------------------------------------------------------------------------------------------------
	 
	/**   liefert das kleinste gemeinsame Vielfache von a und b   **/
	
	public static BigInteger kgVBig(BigInteger a,BigInteger b){
		 // The full product is divided by the gcd, so the intermediate value grows to a*b; a and b
		 // must not both be 0.
		 return a.multiply(b).divide(a.gcd(b));
	}   //END  kgVBig
	
//-----------------------------------------------------------------------------------------------------------------------
	 
   /**      gibt die Anzahl der Stellen einer als String dargestellten BigInteger-Zahl zurück     **/
	
	public static int zchnLenBig(BigInteger nBig) {
		return nBig.toString().length();
	}
	
//-----------------------------------------------------------------------------------------------------------------------
	 
   /**      gibt die Größenordnung einer als BigInteger dargestllten Zahl in Bits zurück     **/
	
	public static int bitLenBig(BigInteger nBig) {
		return nBig.bitLength();
	}
	
//-----------------------------------------------------------------------------------------------------------------------
 
	/**		liefert als String die Gleitkomma-Darstellung einer als BigInteger dargestellten Zahl n 
  in der Form:   n=f*10^ex   |f|<10    -  mit 1 Vorkommastelle und stellen Nachkommastellen (nur bei mehr als 10 Stellen)  **/
	
	public static String sBigIntZuGleitkomma(BigInteger bigInt, int stellen) {
		String s= bigInt.toString();
		boolean negativ = s.startsWith("-"); 
		if (negativ) { s=s.substring(1); }
		int len= s.length();
		if (len > 10) {
			// With 12 digits and stellen = 3, 123456789012 becomes "1,234*10^11"; at most the len-1
			// digits after the first are given.
			s= s.charAt(0)+","+s.substring(1,Math.min(stellen,len-1)+1)+"*10^"+(len-1);
		}
		if (negativ) { s="-"+s; } 
		return s;
	}
	
//-----------------------------------------------------------------------------------------------------------------------
	 
	/** liefert 2^n als BigInteger wenn n mindestens 0 ist    **/
	
	public static BigInteger zweiHochNBig(int n) throws ArithmeticException {
		if (n < 0)
			throw new ArithmeticException("Fehler:  Exponent < 0");
		return BIGINT1.shiftLeft(n);
	}		

//-----------------------------------------------------------------------------------------------------------------------
	 
	 /** berechnet k*2^n    **/
	
	public static BigInteger kMalZweiHochNBig(long k, int n) throws ArithmeticException {
		if (n < 0)
			throw new ArithmeticException("Fehler:  Exponent < 0");
		return BigInteger.valueOf(k).shiftLeft(n);    
	}		
	
//-----------------------------------------------------------------------------------------------------------------------
	 
	 /** berechnet 2^n-1    **/
	
	public static BigInteger zweiHochNminus1Big(int n) throws ArithmeticException {
		if (n < 0)
			throw new ArithmeticException("Fehler:  Exponent < 0");
		return BIGINT1.shiftLeft(n).subtract(BIGINT1);
	}		
	
//-----------------------------------------------------------------------------------------------------------------------
	
	/** testet, ob eine übergebene BigInteger-Zahl n gerade ist  **/

	public static boolean istGeradeBig(BigInteger testBig){
		return (!(testBig.testBit(0))); 
	} 
	
//-----------------------------------------------------------------------------------------------------------------------
	
	/** testet, ob eine übergebene int-Zahl n gerade ist  **/

	public static boolean istGerade( int n) {
		if( (n&1) == 0 ) { return true; }
		return false;
	}

	
//	-----------------------------------------------------------------------------------------------------------------------
	/** liefert den Wahrheitswert  true  falls die übergebene BigInteger-Zahl negativ ist ( also kleiner als Null)   **/

	public static boolean istNegativBig(BigInteger testBig) {
		if (testBig.signum() < 0) { return true; }
		return false;
	}

//	-----------------------------------------------------------------------------------------------------------------------	
		
	/** liefert den Wahrheitswert  true  falls die übergebene BigInteger-Zahl eine  Potenz von 2 ist   **/

	public static boolean istPotenzVon2Big(BigInteger testBig){
		if (testBig.signum() <= 0) { return false; }
		// A power of two has exactly one bit set, so x & (x-1) clears it to 0.
		return (testBig.and(testBig.subtract(BIGINT1))).equals(BIGINT0);
	}   // Ende istPotenzVon2  
//	-----------------------------------------------------------------------------------------------------------------------	
	/** liefert den Wahrheitswert  true  falls die übergebene int-Zahl eine  Potenz von 2 ist   **/

	public static boolean istPotenzVon2( int testZahl) {
		if(testZahl <= 0) return false;
		return((testZahl&(testZahl-1))==0);
	}   // Ende istPotenzVon2  

//	--------------------------------------------------------------------------------------------------------------------------
		
	 /**  liefert den Exponent n, mit dem 2^n genau mit einer als BigInteger dargestellten Zahl übereinstimmt  
	  *   bei Zahlen, die keine Potenz von 2 sind ist dieser Zahlenwert 0  **/
	
	public static int exponentZweierpotenzBig(BigInteger nBig){
		
		if (istPotenzVon2Big(nBig)) {    return nBig.bitLength()-1; }
		else  { return 0; }
	}
	
//	-----------------------------------------------------------------------------------------------------------------------
	
	/** liefert den Wahrheitswert  false, falls die übergebene BigInteger-Zahl x sicher keine Quadratzahl ist,
	 * also falls  (x mod 8) nicht 0,1 oder 4 ist; sonst  true  (x kann dann eine Quadratzahl sein)    **/
	
	public static boolean istQuadratischBig(BigInteger testBig){

		// For negative values the remainder is negative, so negative x always counts as
		// non-square.
		BigInteger restBig = testBig.remainder(BigIntTools.BIGINT8);  // Quadratzahlen haben den Rest 0, 1 oder 4, wenn sie modulo 8 gerechnet werden
		if( !( (restBig.equals(BigIntTools.BIGINT0)) || (restBig.equals(BigIntTools.BIGINT1)) ||(restBig.equals(BigIntTools.BIGINT4)) ) ) { 
			return false;    // ganz gewiss nicht quadratisch
		}
		else {
			return true;
		}
	}	
	 
	// ----------------------------------------------------------------------------------------------------------------------
	/**  liefert für ein als BigInteger dargestelltes n ganzzahlige(n^(1/2)) als BigInteger wenn n mindestens 0 ist   **/
	
	public static BigInteger ganzzahligeWurzelBig(BigInteger xBig) {
		if( xBig.signum() == 0) { return BIGINT0; }
	 BigInteger xn = xBig;
	 BigInteger xnplus1;
	 do {
		 // This is Newton's step (x/xn + xn)/2, starting from x itself.
		 xnplus1 = (xBig.divide(xn).add(xn)).divide(BIGINT2);
		 xn = xnplus1;
	 }
 	 while (((xn.pow(2)).compareTo(xBig) > 0) || ((xn.add(BIGINT1)).pow(2)).compareTo(xBig) <= 0);
	return xnplus1;
	}  // ENDE
		
	//  -----------------------------------------------------------------------------------------------------------------------
	
	/** liefert für eine als BigInteger dargestellte Zahl x die ganzzahlige Wurzel y für Wurzelgrad k ;
	 * also  sqrt(x)=y für k=2, bzw. für k=3...  sqrt[3](x)=y    **/
	
			public static BigInteger ganzzahligeKteWurzelBig(BigInteger xBig, int k) {
			 if( xBig.signum() == 0) return BIGINT0;
			 boolean negativ = istNegativBig(xBig);
			 if (negativ) { xBig = xBig.negate(); }   // nur positive Radikanden gehen in die Rechnung
			 int kminus1 = k-1;
			 BigInteger xn = xBig;
			 BigInteger xnplus1;
			 BigInteger kBig = BigInteger.valueOf(k);
			 BigInteger kminus1Big = BigInteger.valueOf(kminus1);
			 do {
				 // This is Newton's step for the k-th root: (x/xn^(k-1) + (k-1)*xn)/k.
				 xnplus1 = (xBig.divide(xn.pow(kminus1))).add(xn.multiply(kminus1Big)).divide(kBig); 
				 xn = xnplus1;
			 }
			 while ((xn.pow(k)).compareTo(xBig) > 0 || ((xn.add(BIGINT1)).pow(k)).compareTo(xBig) <= 0);
		    
			 if (negativ) {  xnplus1 = xnplus1.negate(); }
			 return xnplus1;
			}  // ENDE

	
//	-----------------------------------------------------------------------------------------------------------------------
	
	
	  /** berechnet x^n;  x^0 ist 1;  0^0 ist undefiniert  **/
		
	public static BigInteger xHochNBig(BigInteger xBig, int n) throws ArithmeticException {
		if (n < 0)
			throw new ArithmeticException("Fehler:  Exponent < 0");
		else if (n == 0) {
			if (xBig.equals(BIGINT0))
				throw new ArithmeticException("Fehler:  0^0 ist nicht definiert");
			else return BIGINT1;
		}
		else if (xBig.equals(BIGINT0) ) { return BIGINT0; }
		else if ((BigDecTools.ldBig(new BigDecimal(xBig).abs(), 1)).compareTo(BigDecimal.valueOf(Integer.MAX_VALUE/n/100)) >=0 ) {
			throw new ArithmeticException("Fehler:  Ergebnis zu gro\u00df");
		}
		else return xBig.pow(n);
	  }    // END xHochNBig   *****************************************************************************************************************************
	
//-----------------------------------------------------------------------------------------------------------------------
	 
 /**	 berechnet  [mithilfe des Logarithmus mit der Zehner-Basis]  die Anzahl der Stellen der Fakultät von n !   **/
 
	public static long fakLaenge(int n){
		if(n < 2){
			return 1;
		}
		double erg = 1;
		// The sum starts at 1 because the digit count is floor(log10 n!) + 1, so 5! = 120 gives 1
		// + 2.079 = 3.
		for(int i = 1; (i <= n); i++) { erg = erg + Math.log10(i); }
		return (long) erg;
	}  // ENDE fakLaenge 

//-----------------------------------------------------------------------------------------------------------------------

	/**     die Fakultäts-Funktion (iterativ) für Typ BigInteger    **/
	public static BigInteger nFakultaetBig(int n) throws ArithmeticException { 
		if (n < 0)
			throw new ArithmeticException("n darf nicht negativ sein !");
	
		BigInteger fakBig = BigInteger.ONE;
		for (int i = 2; i<=n; i++) {  fakBig = fakBig.multiply(BigInteger.valueOf(i)); }
		
		return fakBig;   
	}  //  ENDE   nFakultaetBig
	
	/**   liefert den Binomialkoeffizienten n über k als BigInteger   **/
	
	public static BigInteger nUeberKBig(int n, int k) throws ArithmeticException{
		if (n < 0)  throw new ArithmeticException("n darf nicht negativ sein !");
		if (k < 0)  throw new ArithmeticException("k darf nicht negativ sein !");
		if (n < k) return BIGINT0;
		
		// Symmetry makes k <= n/2, which shortens the loop.
		if (n < 2*k) k = n-k;                // n über k = n über (n-k)
		if (k == 1) return BigInteger.valueOf(n);
		if (k == 0) return BIGINT1;
		
        BigInteger tmpBig = BigInteger.valueOf(n-k);
        BigInteger binBig = tmpBig.add(BIGINT1);
        for (int i = 2; i<=k; i++) { BigInteger iBig = BigInteger.valueOf(i);
            BigIntPrimTools.pruefeAbbruch();
            // Each intermediate value is C(n-k+i, i) and therefore divides exactly.
            binBig = binBig.multiply(tmpBig.add(iBig)).divide(iBig); }

        return binBig;
	}  // ENDE nUeberKBig für BigInteger

	/**   die Fakultäts-Funktion, die jeweils vier Faktoren auf einmal über Differenzen-Reihen multipliziert   **/
	
	public static BigInteger nFakBig (int value) { 
		// These are the differences of the product (n-3)(n-2)(n-1)n for n = 4, 8, ...; the first
		// is 24 = 1*2*3*4.
		BigInteger[] f4 = {BigInteger.valueOf(6144),BigInteger.valueOf(13056),BigInteger.valueOf(8544),BigInteger.valueOf(1656),BigInteger.valueOf(24)};     
	    BigInteger f = BigInteger.ONE;
	    int n;
	    for (n = 4; n <= value; n+=4) {
	        BigIntPrimTools.pruefeAbbruch();
            // f4[4] always holds the current group product; adding the differences yields the next
            // one, for example 24+1656 = 1680 = 5*6*7*8.
            f = f.multiply(f4[4]);
            f4[4] = f4[3].add(f4[4]);
            f4[3] = f4[2].add(f4[3]);
            f4[2] = f4[1].add(f4[2]);
            f4[1] = f4[0].add(f4[1]);
	    }  	
	
	    // The remaining 0 to 3 factors above the last group are multiplied directly; a negative
	    // value gives a negative remainder and reaches the AssertionError.
	    switch (value % 4) {
	    case 0: return f;
	    case 1: return f.multiply(BigInteger.valueOf(value));
	    case 2: return f.multiply(BigInteger.valueOf(value-1)).multiply(BigInteger.valueOf(value));
	    case 3: return f.multiply(BigInteger.valueOf(value-2)).multiply(BigInteger.valueOf(value-1)).multiply(BigInteger.valueOf(value));
	    }
	    throw new AssertionError();
	}
	
}   // ENDE BigIntTools
