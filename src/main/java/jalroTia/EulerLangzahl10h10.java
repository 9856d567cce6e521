package jalroTia;

/**
 * Berechnet die Eulersche Zahl e mit Registerarithmetik zur Basis 10 hoch 10.
 */
public class EulerLangzahl10h10
{
	public static final long BASIS = 10000000000L;
	public static final int REG_STELLEN = 10;
	public static final int ZUSATZREGISTER = 2;
	
	
	
	public static long[] quotient(long[] dividend, long divisor, int anzRegs)
	{   long uebertrag = 0;  
	
		for (int i = 0; i < anzRegs; i++)
		{   long quotient = dividend[i] + uebertrag * BASIS;
			dividend[i] = quotient / divisor;
			uebertrag = quotient % divisor;
		}//~ Ende for
		return dividend;
	}//~ Ende Methode
	
	// Anzahl der Reihenglieder, abgeschaetzt ueber die Stirling-Formel fuer ln(k!)
	public static int maxN(int digits)
	{   double grenze = Math.log(10) * digits + 1;
    int k=1;
    while(true)
    { if((Math.log(k) -1)*k + Math.log(2*Math.PI*k)/2 + 1.0/12.0 / k > grenze) return k;
      k++;
    }//~ Ende while
	}//~ Ende maxN
	
	public static long[] eBerechnung(int digits)
	{
    digits += 20;  // Sicherheitszugabe
    int n = maxN(digits);
    
    // Integer division drops any remainder of digits, so the 20 added digits also cover that loss.
    int anzRegs = digits/REG_STELLEN;
    long[] reg = new long[anzRegs];

    reg[0] = 1;
    // Horner form: dividing by n then adding 1 builds 1 + 1/1(1 + 1/2(1 + ...)) from the innermost
    // term outward.
    while (n > 0)
    {
      reg = quotient(reg, n, anzRegs);
      reg[0]++;
      n--;
    }//~ Ende while
    return reg;
	}//~Ende eBerechnung
	
	
	public static String sEulerZahl(int digits, long[] reg)
	{  String s =reg[0] +",";
	   String kette = "";
	   int anzahlRegs = digits/REG_STELLEN;
	   // A partial last register is printed in full with all ten digits.
	   if (digits%REG_STELLEN != 0) anzahlRegs++;
	   for (int j = 1; j<=anzahlRegs; j++)
	   {  kette = "" + reg[j];
	   	  while(kette.length()<REG_STELLEN) kette = '0' + kette;
	   	  s += kette;
	   } 
	   return s;
	}//~ Ende Methode
	
	
	
        
}//~ Ende EulerLangzahl10h10
