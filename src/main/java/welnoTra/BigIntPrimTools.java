package welnoTra;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;
import java.util.concurrent.CancellationException;

public class BigIntPrimTools {
	
	//-----------------------------------------------------------------------------------------------------------------------

	/**  beendet eine lange Rechnung, deren Thread unterbrochen wurde (ESC im Fenster)   **/

	static void pruefeAbbruch() {
		if (Thread.currentThread().isInterrupted()) { throw new CancellationException("Berechnung abgebrochen"); }
	}

	//-----------------------------------------------------------------------------------------------------------------------
		
	//  liefert eine zufällige ganze Zahl mit bitLen vielen Bits  :
	
	public static BigInteger zufallsBig(int bitLen) {
		// SecureRandom seeds itself from the system, so calls in the same millisecond differ too.
		Random rnd = new SecureRandom();
		// The certainty 20 gives a prime with error probability at most 2^-20, and the result has
		// exactly bitLen bits.
		return new BigInteger(bitLen,20,rnd);    //  mit Wahrscheinlichkeit 1-2^(-20) eine Primzahl
	}

	//-----------------------------------------------------------------------------------------------------------------------
	
	/**  liefert alle Primzahlen von 2 bis nmax in einer ArrayList nach dem Aussieben-Verfahren des Eratosthenes  **/
	
	public static ArrayList<Integer> eratosthenesListe(int nmax) {

		// The index is raised by one so that nmax itself fits in the array, which then holds the
		// indices 0..nmax.
		nmax++;
		final int maxprim = (int) Math.sqrt(nmax)+2 ;
		final boolean[] boolFeld = new boolean[nmax];                // ungeradeFeld

		// Only odd indices start as candidates, so 2 is added to the list separately after
		// sieving.
		for (int i = 0; i < nmax; i++) { boolFeld[i] = i%2==1; }

		for (int prim =3; prim < maxprim; prim += 2) {
			if (boolFeld[prim]) {
				// Multiples start at prim*prim would suffice, but starting at prim also clears
				// prim itself, so the prime is read before its own slot is cleared.
				for (int i = prim; i<= nmax/prim; i++ ) {
					// i*prim can reach nmax plus up to prim, which the check on the next line
					// filters out.
					int zahl = i*prim;
					if(zahl < nmax) boolFeld[zahl]=false;
					}
			}
		}
		//--------------------------------
		ArrayList<Integer> primZahlenListe = new ArrayList<Integer>();
		// 2 is added by hand because the sieve started with even slots false.
		primZahlenListe.add(2);
		for (int i = 3; i < nmax; i++) { if (boolFeld[i]){ primZahlenListe.add(i); } }
		return primZahlenListe;

	}

	//----- Ende Eratosthenes ------------------------------------------------------------------------------------------------------------------------

	/**   dividiert die Primzahlen aus der ArrayList primZahlenListe der Reihe nach sukzessiv von der BigInteger-Zahl nBig ab,
	 * bis a) nBig = 1 ist oder b) das Quadrat des Teilers größer als nBig ist oder c) das Ende der Liste erreicht ist   <br>
	 * im Fall a) ist die Primfaktor-Zerlegung vollständig bestimmt.
	 * im Fall b) ist nBig prim und wird abschließend an das Ende des Strings s angehängt.
	 * im Fall c) wird nBig angehängt, falls nBig wahrscheinlich prim ist, andernfalls in "?...?" eingeschlossen.    **/
	
	public static String sPrimfaktorenAbdividieren(BigInteger nBig, ArrayList<Integer> primZahlenListe) {
		String s ="";
		int lenListe=primZahlenListe.size(); 
		// The largest list entry marks the point where trial division stops and the rest is only
		// tested probabilistically.
		BigInteger teilerMaxBig = BigInteger.valueOf(primZahlenListe.get(lenListe-1));

		//-----   Schleife  für i=0 bis Liste.letzter Index  -------------------------------
		
		for (int i =0; i < lenListe; i++) {
			// baue in der Schleife den Teiler teilerBig aus dem int-Wert der ArrayList
			BigInteger teilerBig = BigInteger.valueOf(primZahlenListe.get(i));
			pruefeAbbruch();
			// 0 is divisible by every prime and would never shrink, so it is not divided.
			while ( nBig.signum()!=0 && nBig.remainder(teilerBig).equals(BigIntTools.BIGINT0)) {
				s+= teilerBig.toString()+"*";
				nBig = nBig.divide(teilerBig);
			}
			if (nBig.equals(BigIntTools.BIGINT1)) { break; }
			// Once the divisor squared exceeds the remainder, no smaller factor is left, so the
			// remainder is prime.
			if ((teilerBig.pow(2)).compareTo(nBig)== 1  ) { 
				s+= nBig.toString()+" ";
				break;
			}
			// At the end of the list with nBig still greater than 1, the remainder gets the
			// probable-prime test instead.
			if ( teilerBig.compareTo(teilerMaxBig)>=0 ) {
				if (nBig.isProbablePrime(25)) { 
					s+= nBig.toString();
				} else {
					s+= " ?"+nBig.toString()+"? ";
				}
			}
		}
		// A trailing separator is left when the loop ended with nBig = 1, for example 12 gives
		// "2*2*3*" and becomes "2*2*3".
		if (s.endsWith("*")) { s=s.substring(0,s.length()-1); }
		return s;
	}
	  //  Ende sPrimfaktorenAbdividieren  -------------------------------------------------------------------------------------------
	
	/**   erstellt zur übergebenen BigInteger-Zahl nBig und dem übergebenen Teiler teilerBig den
	 * Kofaktor coTeilerBig und liefert beide als Produkt-String  -  geht davon aus, dass teilerBig ein echter Teiler ist     **/
	
	public static String sZweiFaktoren(BigInteger nBig, BigInteger teilerBig) {
		
		String s ="";
		
		if (teilerBig.isProbablePrime(25)) { 
			s+= teilerBig.toString()+"*";
		} else {
			// A factor that fails the test is wrapped in ?...? to mark it as composite.
			s+= " ?"+teilerBig.toString()+"? *";			
		}
		BigInteger coTeilerBig= nBig.divide(teilerBig);
		if (coTeilerBig.isProbablePrime(25)) { 
			s+= coTeilerBig.toString();
		} else {
			s+= " ?"+coTeilerBig.toString()+"? ";			
		}
		
		return s;
		
	}
	
	//----------------------------------------------------------------------------------------------------------------------------
	
	  //   Fermat's factorization method; liefert 0, wenn kein Faktor gefunden wurde
	
	public static BigInteger faktorZerlegungFermat(BigInteger nBig) {
		 BigInteger xBig, zBig, wurzBig;
		 BigInteger vonBig = BigIntTools.ganzzahligeWurzelBig(nBig);
		 // The upper bound (n+9)/6 covers n = 3p with the smallest odd factor 3, where x = (3+p)/2
		 // = (n+9)/6.
		 BigInteger bisBig= nBig.add(BigIntTools.BIGINT9).divide(BigIntTools.BIGINT6);
		 // x starts at the ceiling of the root: a perfect square n starts at the root itself, where
		 // w = 0 gives the factor.
		 if (vonBig.multiply(vonBig).compareTo(nBig) < 0 ) vonBig=vonBig.add(BigIntTools.BIGINT1);
		 xBig= vonBig;

		 while (xBig.compareTo(bisBig) <1 ) {
			 pruefeAbbruch();
			 zBig = xBig.multiply(xBig).subtract(nBig); // z = x*x - n;  // compute x*x - n
			 // The mod 8 check filters out most non-squares before the costlier root is taken.
			 if ( BigIntTools.istQuadratischBig(zBig) ) {  // test if x*x - n may be square
				 wurzBig = BigIntTools.ganzzahligeWurzelBig(zBig);
				 // x-w is a factor because n = x^2-w^2 = (x-w)(x+w).
				 if (wurzBig.multiply(wurzBig).equals(zBig)) { return xBig.subtract(wurzBig); }  // if x*x - n is square
			 }
			 xBig = xBig.add(BigIntTools.BIGINT1);
		 } 
		 return BigIntTools.BIGINT0;
	}
	  // Ende faktorZerlegungFermat   ******************************************
		
	/**  ein "nicht optimaler" Algorithmus für die  pollardRho-Methode    **/

	public static BigInteger pollardRho0(BigInteger N) {
		SecureRandom random = new SecureRandom();
		// we need two random values mod n, named x and c
		int bitLenN=N.bitLength();
		BigInteger c = new BigInteger(bitLenN, random);
		// A value of bitLength bits lies below 2N, so one subtraction brings it into 0..N-1.
		if (c.compareTo(N) >= 0) { c = c.subtract(N); }

		BigInteger x = new BigInteger(bitLenN, random); 
		if (x.compareTo(N) >= 0) { x = x.subtract(N); }
		BigInteger xx = x;

		// check divisible by two
		if (N.mod(BigIntTools.BIGINT2).compareTo(BigIntTools.BIGINT0) == 0) return BigIntTools.BIGINT2;

		BigInteger teiler;
		do {
			pruefeAbbruch();
			// x advances one step and xx two steps, the Floyd cycle detection.
			x = x.multiply(x).add(c).mod(N);  // x^2 + c mod n
			xx = xx.multiply(xx).add(c).mod(N);  // x^2 + c mod n
			xx = xx.multiply(xx).add(c).mod(N);  // x^2 + c mod n
			teiler=x.subtract(xx).gcd(N);  // check gcd(x-xx, N)
		} while(teiler.compareTo(BigIntTools.BIGINT1)==0);
		return teiler;
	}
	//===========================
	
	/**  ein schlichter Algorithmus für die  pollardBrentRho-Methode    **/
	
	  public static BigInteger pollardBrentRho0(BigInteger N) {
	        SecureRandom RNG = new SecureRandom();
	        BigInteger c, x0, y, ys, x, q, G;
	        int k, i, iMax, r, m, bitLength = N.bitLength();
	        for(;;) {
	            c = new BigInteger(bitLength, RNG);
	            if (c.compareTo(N) >= 0) { c = c.subtract(N); }
	            x0 = new BigInteger(bitLength, RNG);
	            if (x0.compareTo(N) >= 0) { x0 = x0.subtract(N); }
	            y = x0;
	            // m is the batch size; the gcd is taken only after up to m products have been
	            // collected in q.
	            m = 100;
	            r = 1;
	            q = BigInteger.ONE;
	            do {
	                x = y;
	                for(i = 1; i <= r; i++) {
	                    pruefeAbbruch();
	                    y = addModN((y.multiply(y)).mod(N), c, N);
	                }
	                k = 0;
	                do {
	                    pruefeAbbruch();
	                    ys = y;
	                    iMax= Math.min(m, r - k);
	                    for(i = 1; i <= iMax; i++) {
	                        y = addModN((y.multiply(y)).mod(N), c, N);
	                        // Multiplying the differences into q saves one gcd per step.
	                        q = ((x.subtract(y)).abs().multiply(q)).mod(N);
	                    }
	                    G = q.gcd(N);
	                    k = k + m;
	                } while(k < r && G.equals(BigInteger.ONE));
	                r = r << 1;
	            } while(G.equals(BigInteger.ONE));
	            // If the batch overshot to N, single steps from ys are repeated to find the first
	            // nontrivial gcd.
	            if(G.equals(N)) {
	                do {
	                    ys = addModN((ys.multiply(ys)).mod(N), c, N);
	                    G = (x.subtract(ys)).abs().gcd(N);
	                } while(G.equals(BigInteger.ONE));
	            }
	            // G = N means this choice of c and x0 failed, so a new random start is made.
	            if(!(G.equals(N))) { return G; }
	        }
	    }
	  //----------------------------------------
	  
	  private static BigInteger addModN(BigInteger a, BigInteger b, BigInteger N) {
	    BigInteger sum = a.add(b);
	    // The result is correct only when a and b are already less than N, so a single subtraction
	    // suffices.
	    return (sum.compareTo(N) < 0) ? sum : sum.subtract(N);
	  }	
	  
	//===========================
	  
  //  -------------------------------------------------------------------------------------------
  /**   liefert die Primfaktoren einer übergebenen BigInteger-Zahl n in einer ArrayList,
   * bestimmt mit der ZerlegungsMethode "Rho" oder "RhoBrent".
   * n darf nicht negativ sein.   **/
  
  
  public static ArrayList<BigInteger> primfaktorenListe(BigInteger n, String ZerlegungsMethode) {
      ArrayList<BigInteger> liste = new ArrayList<BigInteger>();

      // 1 is returned as its own list entry so the list is never empty.
      if(n.compareTo(BigIntTools.BIGINT1)==0) { liste.add(BigIntTools.BIGINT1);   return liste;     }
      if ( n.isProbablePrime(25)) { liste.add(n);
                return liste;
            }
      BigInteger teiler = BigIntTools.BIGINT1;
      // An unknown method name leaves the divisor at 1 and then loops without end.
      switch (ZerlegungsMethode){
          case "Rho":  teiler = pollardRho0(n);  break;
          case "RhoBrent":  teiler = pollardBrentRho0(n);  break; 
          }
      
      do {
    	  // den gefundenen Teiler so lange weiter zerlegen, bis er prim ist
    	  while(!teiler.isProbablePrime(25)) {
              switch (ZerlegungsMethode){
              case "Rho":  teiler = pollardRho0(teiler);  break;
              case "RhoBrent":  teiler = pollardBrentRho0(teiler);  break;             
              }
          }
          liste.add(teiler);
          
          //  teiler.isProbablePrime(25)==true   
          n=n.divide(teiler);
          if (n.isProbablePrime(25)) {
    	      liste.add(n);
    	      // The factors arrive in the order they were found, so the list is sorted.
    	      Collections.sort(liste);        
    	      return liste;
          }
          
          //==========   n.isProbablePrime(25)==false
          switch (ZerlegungsMethode){
            case "Rho":     teiler = pollardRho0(n);             break; 
            case "RhoBrent":  teiler = pollardBrentRho0(n);  break;                   
            }
      	} while(true);
    }
   
  // -----------------------------------------------------------------------------------------------------------------------
  
  /**   liefert den String-Wert der Primfaktorzerlegung der übergebenen BigInteger-Zahl n (Faktoren durch "*" getrennt)    **/
  
  public static String sPrimfaktorZerlegungBig(BigInteger n, String ZerlegungsMethode) {
      String s = "";
      ArrayList<BigInteger> liste = null;
      switch (ZerlegungsMethode){
          case "Rho":    liste = primfaktorenListe(n, "Rho");  break;
          case "RhoBrent":  liste = primfaktorenListe(n, "RhoBrent");  break;
          }
      
      for (int i = 0; i < liste.size(); i++) { 
          s+= liste.get(i)+"*";
          } 
      // The last "*" is cut off; the list is never empty for n >= 1.
      return s.substring(0,s.length()-1);
  }
   
   // -----------------------------------------------------------------------------------------------------------------------
  
  /**   liefert die Teiler der übergebenen BigInteger-Zahl n als String, durch Leerzeichen getrennt    **/

	public static String sTeilerMengeBig(BigInteger n) {
	    n = n.abs();
	    // 0 and 1 both give "1".
	    if (n.compareTo(BigIntTools.BIGINT1) < 1 ) { return "1"; }
	    String s = BigIntTools.BIGINT1.toString()+"  "+n.toString();
	    if (n.isProbablePrime(20) ) return s;
	    if(n.compareTo(BigIntTools.BIGINT10.pow(10)) > 0 ) {	
	    	// für n > 10^10 werden die Teiler aus den Produkten der Primfaktoren gebildet
	        ArrayList<BigInteger> liste = primfaktorenListe(n, "RhoBrent");
	        int len=liste.size();
	        ArrayList<BigInteger> liste2 = new ArrayList<BigInteger>();
	        liste2.add(BigIntTools.BIGINT1);
	        BigInteger mulBig;
	        for (int i=0; i < len; i++) { 
	            // jeder bisher gefundene Teiler wird mit dem i-ten Primfaktor multipliziert; so entstehen
	            // alle Produkte der Primfaktoren, jedes nur einmal
	            int anzahl=liste2.size();
	            for (int k=0; k<anzahl; k++) {
	                mulBig=liste2.get(k).multiply(liste.get(i));
	                if (!liste2.contains(mulBig)) { liste2.add(mulBig); }
	            }
	        }
	        Collections.sort(liste2);
	        s=kettePlusLeerzeichen(liste2);
	        return s;
	    }
	    
	    s=BigIntTools.BIGINT1.toString()+" ";  //String-Vorbereitung für n <= 10^10
	    String s2 = n.toString();
	    // Probedivision bis sqrt(n); die Kofaktoren werden vorne an s2 angehängt
	    BigInteger iBig = BigIntTools.BIGINT2;
	    while (iBig.multiply(iBig).compareTo(n) < 1 ) { 
	        if(n.remainder(iBig).equals(BigIntTools.BIGINT0)){     
	            s+=iBig.toString()+" ";
	            // For an exact root such as 36 = 6*6, the cofactor is not added a second time.
	            if (!iBig.multiply(iBig).equals(n)) s2=(n.divide(iBig).toString())+"  "+s2;
	            }
	        iBig= iBig.add(BigIntTools.BIGINT1);
	    }
	    s+=s2;
	    return s;
	}
	  // Ende der Methode  sTeilerMengeBig  ***************************************************************
	
	
//	-----------------------------------------------------------
	
	  /**   liefert einen String aus, in dem alle Elemente einer ArrayList<BigInteger> durch zwei Blanks getrennt sind     **/

	public static String kettePlusLeerzeichen(ArrayList<BigInteger> liste){
	      String s ="";
	      for (int i = 0; i < liste.size(); i++) { s+= liste.get(i)+"  ";
	    }
	    return s;
	  }
	// ---------------------------------------------------------  	

	/**   löscht Zahlen, die mehrfach vorkommen, in einem nach  der Größe vorsortiertem ArrayList<BigInteger> liste   
	 * und liefert ein ArrayList<BigInteger> neueListe zurück. **/

	public static ArrayList<BigInteger> loescheDuplikate(ArrayList<BigInteger> liste) {
	    ArrayList<BigInteger> neueListe = new ArrayList<BigInteger>();
	    neueListe.add(liste.get(0));
	    int i=1;
	    do {
	        // The list must be sorted, because only neighbors are compared; a list with one
	        // element still reads get(1).
	        if (!(liste.get(i).equals(liste.get(i-1)))) { neueListe.add(liste.get(i)); }
	        i++;
	    } while(i<liste.size()) ;
	    return neueListe;
	}
	
//	-----------------------------------------------------------
	
	/**		ein Primzahltest für BigInteger-Zahlen  nach Miller-Rabin   **/
	
	public static boolean istPrimMillerRabinBig(BigInteger nBig, int numValues) {
	    // numValues may be at most 20, the number of bases in the table.
	    int[] aValues = { 2, 3, 5, 7, 11, 13, 17, 19, 23, 29, 31, 37, 41, 43, 47, 53, 59, 61, 67, 71 };
	    BigInteger dBig,aBig;
	    int s;
	    // 2 is the only even prime; 1, 0 and negative numbers are not prime.
	    if (nBig.compareTo(BigIntTools.BIGINT3) < 0) { return nBig.equals(BigIntTools.BIGINT2); }
	    dBig = nBig.subtract(BigIntTools.BIGINT1);
	    s = 0;
	    // This writes n-1 as 2^s * d with d odd.
	    while (dBig.mod(BigIntTools.BIGINT2).equals(BigIntTools.BIGINT0)) {
	        s++;
	        dBig = dBig.divide(BigIntTools.BIGINT2);
	    }
	    for (int i = 0; i < numValues; i++) {
	        aBig = BigInteger.valueOf(aValues[i]);
	        // a base equal to n says nothing, since a^d mod n is then 0
	        if (aBig.equals(nBig)) { continue; }
	        if (!testPrim(nBig, aBig, s, dBig)) {
	            return false; }
	    }
	    return true;
	}
	  //END

	//  ------------------------------------------------------------------------------------------------------------ 

	public static boolean testPrim(BigInteger nBig, 
	        BigInteger aBig, 
	        int s, 
	        BigInteger dBig) {
	    for (int i = 0; i < s; i++) {
	        BigInteger expBig = BigIntTools.BIGINT2.pow(i);
	        expBig = expBig.multiply(dBig);
	        BigInteger resBig = aBig.modPow(expBig, nBig);
	        // a^d = 1 (only for i = 0) or a^(2^i*d) = -1 speaks for a prime.
	        if (resBig.equals(nBig.subtract(BigIntTools.BIGINT1)) || (i == 0 && resBig.equals(BigIntTools.BIGINT1))) {
	            return true;
	        }
	    }
	    return false;
	}
	  //END
	
	//  ------------------------------------------------------------------------------------------------------------
	
	/**   der Primzahl-Test nach Lucas-Lehmer  testet, ob die Zahl  2^n-1 eine Primzahl ist   **/
	 
	 public static boolean istPrimLucasLehmer(int n) {
		    int k;
		    // A composite n always gives a composite 2^n-1, but odd n still need the test; of the
		    // even n only 2 gives a prime, 2^2-1 = 3.
		    if (n % 2 == 0 || n < 3) {
		    	return n == 2;
		    }
		    BigInteger mersenneBig=BigIntTools.zweiHochNminus1Big(n); //MersenneNumber= 2^n-1
		    BigInteger vBig = BigIntTools.BIGINT4;
		    for (k = 1; k < n-1; k++) {
		        pruefeAbbruch();
		        // After n-2 squaring steps, 2^n-1 is a Mersenne prime exactly when v = 0.
		        vBig = vBig.pow(2).subtract(BigIntTools.BIGINT2).remainder(mersenneBig);
		        //  k=1 ergibt  v=14  -->  k=2  v = 14^2-2 = 194   -->k=3  v = (194^2-2) = 37634  -->...
		    }
		    return vBig.equals(BigIntTools.BIGINT0);
		}
		
	 
}    // Ende BigIntPrimTools
