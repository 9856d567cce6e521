package welnoTra;

import java.math.BigInteger;

/**
 * Diese Klasse ermittelt die ganzzahlige Quadratwurzel einer BigInteger-Zahl.
 */
public class SqrtHeron
{
	/**
	 * Bestimmt die Ganzzahl-Quadratwurzel einer nichtnegativen BigInteger-Zahl
	 * mittels des Heron-Verfahrens.
	 * @param eingabe Eine nichtnegative BigInteger-Zahl.
	 * @param nurExakt Wenn der Wert <code>true</code> ist, werden null zurueckgegeben, wenn
	 * <code>eingabe</code> keine Quadratzahl ist; fuer <code>false</code> wird die Ganzzahl-Quadratwurzel 
	 * zurueckgeliefert. 
	 * @return Die ganzzahlige Quadratwurzel von <code>eingabe</code>. Falls 0 <= eingabe < 2, 
	 * ist das Ergebnis gleich <code>eingabe</code>. Fuer negative Eingaben wird <code>null</code> geliefert.
	 * Falls <code>nurExakt==true</code> und <code>eingabe</code> keine Quadratzahl ist,
	 * werden <code>null</code> zurueckgeliefert.
	 */
	public static BigInteger ganzzahlWurzel(BigInteger eingabe, boolean nurExakt)
	{
		// Negative input yields null before any arithmetic, so the division loop never sees a
		// negative value.
		if (eingabe.signum()<0) return null;
		// 0 and 1 are their own roots; this also keeps the loop below from dividing by zero.
		if (eingabe.compareTo(BigInteger.valueOf(2))<0) return eingabe;
		
		// erste Schaetzung der Wurzel aus den obersten beiden gesetzten Bits in "eingabe"
		BigInteger wert = BigInteger.ONE;  
		// Each set bit i of eingabe sets bit i/2 of the estimate, for at most the two highest set
		// bits; e.g. 100 = 1100100b sets bits 3 and 2, giving 12.
		int i = eingabe.bitLength()-1;
		int anzahlGesetzt = 0;
		while (i>=2 && anzahlGesetzt<2) 
		{ if(eingabe.testBit(i) && (!wert.testBit(i>>1)))
			{wert = wert.setBit(i>>1); anzahlGesetzt++;}
	      i--;		  	  
		}	
	    BigInteger erg = null;
	    BigInteger vorgaenger = null; 
	    // Iterationsloop des Heron-Verfahrens bis Endergebnis erreicht ist
	    while (true)
	    {   BigInteger[] rueck = eingabe.divideAndRemainder(wert);
	        // An exact square is returned here regardless of nurExakt.
	        if (rueck[0].equals(wert) && rueck[1].equals(BigInteger.ZERO)) return wert;
	        erg = rueck[0].add(wert);
	        erg = erg.shiftRight(1);
	        // A fixed point that failed the exact test above means eingabe is not a square.
	        if (erg.equals(wert))  return (nurExakt? null: wert);
	        // Heron can alternate between two neighbouring values; the smaller one is the floor
	        // root.
	        if (vorgaenger!=null && erg.equals(vorgaenger))
	        {  	if (nurExakt) return null;
	        	if (wert.compareTo(erg)<0) return wert;
	        	return erg;     
	        } 
	        vorgaenger = wert;
	        wert = erg;
	    }
	
	}
}
