package jalroTia;

import java.util.Arrays;

/**
 * Berechnet PI mithilfe der Arkustangensreihe nachMachin,
 * die Registerarithmetik zur Basis 1000000000000 benutzt.
 * Taugt etwa fuer 6 Millionen Stellen.
 *
 */
public class MachinPiBasis10h12
{	
	/**
	 * Maximale gewuenschte Stellenzahl.
	 */
    public static final int cMaxStellen = 6000000;
    /**
	 * die Registerbasis ist 10 hoch cRegStellen.
	 */	
	public static final long cBasis = 1000000000000L;
	/**
	 * Die Anzahl der zur Registerbasis gehoerenden Stellen.
	 */
	public static final int cRegStellen = 12;
		public static final int cZusatzRegister = 2;
	public static final int cRegisterAnzahl = 500003;
	
	static int k5max, k239max;

	static int anzahlRegs;
	static int anzRegsplus1;
	   
	static double log5,log239;
	
	static long[] reg1;
	
	static long[] regSum, regGesSum, regXpot, regXdurchK;
	
	static int cRestStellen;
	
/* 
 Die Methode RegSumme berechnet die Summe und das Ergebnis in sum1
*/  
public static long[] RegSumme(long[] sum1, long[] sum2, int n, int n0)  
{      long uebertrag = 0;  
       // Runs from the least significant register n up to n0 so carries move toward index 0.
       for (int i=n; i>=n0; i--)
       {  sum1[i] = sum1[i] + sum2[i] + uebertrag; 
          // Each register stays below cBasis, so at most one carry of 1 occurs per position.
          if (sum1[i]< cBasis)  uebertrag = 0;  
          else
          { uebertrag = 1; sum1[i] -= cBasis;
          }//~ Ende else
       }//~ Ende for
       return sum1;   
}//~ Ende RegSumme

/* 
 Die Methode RegDifferenz berechnet die Differenz und das Ergebnis in minuend[i],
 d.h. es ist diff = minuend - subtrahend, fuer die Positionen n0 < i <= n.
*/
public static long[] RegDifferenz(long[] minuend, long[] subtrahend, int n, int n0)  
{    for (int i=n; i>n0; i--)
     {  minuend[i]-= subtrahend[i];
        // A borrow is taken from the next higher register; register n0 itself is never processed.
        if (minuend[i] < 0 && i>0)// corrections necessary      
        { minuend[i]+=cBasis; minuend[i-1] --;   }//~Ende if
     }//~ Ende for
     return minuend; 
}//~ Ende RegDifferenz
 
 
/* 
Teilt das Register array [x0,x1,....x_n] durch die ganze Zahl divisor. Das Quotientenregister
dieses Aufrufs ueberschreibt die Eingabe. Geht von n0 bis n.
*/
public static long[] RegQuotient(long[] dividend, long divisor, int n, int n0)
{
           long uebertrag = 0;
           // Division runs from the most significant register n0 down so each remainder feeds the
           // next lower position.
           for ( int i=n0; i<=n; i++) { 
             long quot = dividend[i] +
                        uebertrag * cBasis;
             dividend[i] = quot / divisor;
             // the remainder: 
             uebertrag = quot % divisor;
           }//~ Ende for
           return dividend;
}//~Ende Methode
 
 
// Wie RegQuotient, der Quotient wird aber in regXdurchK abgelegt.
public static long[] RegQuotient2(long[] dividend, long divisor, int n, int n0)
{
           long uebertrag = 0;
           for ( int i=n0; i <=n; i++) { 
             long quot = dividend[i] +
                        uebertrag * cBasis;
             // Unlike RegQuotient, the dividend stays unchanged because regXpot is still needed
             // for the next power.
             regXdurchK[i] = quot / divisor;
             // the remainder: 
             uebertrag = quot % divisor;
           }//~ Ende for
           return regXdurchK;
}//~Ende Methode


public static void init(int gesStellen)
{        cRestStellen = gesStellen % cRegStellen;
           // Two extra registers of digits absorb rounding error from truncated divisions.
           int gesSt = gesStellen + cRegStellen * cZusatzRegister;
           // Number of odd denominators needed until (1/5)^k falls below 10^-gesSt.
           k5max = (int) (1.0+gesSt/Math.log10(5));

           k239max = (int) (1.0+gesSt/Math.log10(239));
           
           // Rounded-down log10 values keep nStart from skipping registers that still hold nonzero
           // digits.
           log5 = 0.69;  // log(5) zur Basis 10
           log239 = 2.37;  
           
          // Register 0 holds the integer part, so the array gets anzahlRegs+1 entries.
          anzahlRegs = gesSt/cRegStellen;
          anzRegsplus1 = anzahlRegs+1;
          
          regXdurchK = new long[anzRegsplus1];
          regGesSum = new long[anzRegsplus1];
 
}//~ Ende Methode                

                
public static void arctan1durch5()
{  regXpot = new long[anzRegsplus1];
	
   regXpot[0] = 1;   
   // Starts with x = 1/5, the first series term.
   regXpot = RegQuotient(regXpot,5, anzahlRegs, 0);
   regSum = Arrays.copyOf(regXpot, anzRegsplus1);
   
   boolean negativ = true;
   int k = 1;    // k ist der Nenner
   while(k < k5max)
   {  
      k +=2;
      // Registers below nStart are zero in x^k/k, since it is below 10^-(log5*k+log10 k); skipping
      // them saves time.
      int nStart = (int) ((log5 * k + Math.log10(k))/cRegStellen);  	
   	  // Dividing by 25 = 5^2 moves from x^(k-2) to x^k.
   	  regXpot = RegQuotient(regXpot, 25, anzahlRegs, nStart);   // x=1/5 hoch k
      regXdurchK = RegQuotient2(regXpot, k,anzahlRegs, nStart);
      // The signs alternate, starting with a subtraction for the second term x^3/3.
      if (negativ) 
      {  regSum = RegDifferenz(regSum, regXdurchK, anzahlRegs, nStart);
      	 negativ = false;
	  }	
   	  else 
   	  { 
   	  	regSum = RegSumme(regSum, regXdurchK, anzahlRegs, nStart);
   	  	negativ = true;
   	  }
          
   }//~ Ende while
       
}//~ Ende Methode
 
public static void arctan1durch239()
{  regXpot = new long[anzRegsplus1];
	
    regXpot[0] = 1;   
    regXpot = RegQuotient(regXpot,239, anzahlRegs, 0);
    regSum = Arrays.copyOf(regXpot, anzRegsplus1);
    
   
   boolean negativ = true;
   int k = 1;    // k ist der Nenner
   while(k < k239max)
   {  
      k +=2;
      // Same skip estimate as for 1/5.
      int nStart = (int) ((log239 * k + Math.log10(k))/cRegStellen);  	
    	// 57121 = 239^2.
    	regXpot = RegQuotient(regXpot, 57121, anzahlRegs, nStart);   // x=1/239 hoch k
      regXdurchK = RegQuotient2(regXpot, k,anzahlRegs, nStart);
      if (negativ) 
      {  regSum = RegDifferenz(regSum, regXdurchK, anzahlRegs, nStart);
      	 negativ = false;
	  }	
   	  else 
   	  { 
   	  	regSum = RegSumme(regSum, regXdurchK, anzahlRegs, nStart);
   	  	negativ = true;
   	  }
          
   }//~ Ende while
   
}//~ Ende Methode 




/**
* Diese Methode ersetzt die Methoden arctan1durch5 und arctan1durch239.
* @param z 5 oder 239; berechnet wird der Arkustangens von 1/z.
*/
public static void arctan(int z)
{  regXpot = new long[anzRegsplus1];
	
    regXpot[0] = 1;   
    regXpot = RegQuotient(regXpot,z, anzahlRegs, 0);
    regSum = Arrays.copyOf(regXpot, anzRegsplus1);
    
  double logz = log5;   
  if (z==239) logz=log239;
  
  // z^2 also stays far below the divisor limit of RegQuotient.
  int zQuad = 25; if (z==239) zQuad = 57121;
  
  int kmax = k5max; if (z==239) kmax = k239max;
  
   boolean negativ = true;
   int k = 1;    // k ist der Nenner
   while(k < kmax)
   {  
      k +=2;
      int nStart = (int) ((logz * k + Math.log10(k))/cRegStellen);  	
    	regXpot = RegQuotient(regXpot, zQuad, anzahlRegs, nStart);   // x=1/z hoch k
      regXdurchK = RegQuotient2(regXpot, k,anzahlRegs, nStart);
      if (negativ) 
      {  regSum = RegDifferenz(regSum, regXdurchK, anzahlRegs, nStart);
      	 negativ = false;
	  }	
   	  else 
   	  { 
   	  	regSum = RegSumme(regSum, regXdurchK, anzahlRegs, nStart);
   	  	negativ = true;
   	  }
   }//~ Ende while  
}//~ Ende Methode 
                
public static void berechnung()
 { 
   // Machin: pi = 16 arctan(1/5) - 4 arctan(1/239); adding a value to itself twice gives 4
   // arctan(1/5).
   arctan1durch5();
   // The first argument is overwritten, so regGesSum and regSum become the same array here.
   regGesSum = RegSumme(regSum,regSum, anzahlRegs, 0);
   regGesSum = RegSumme(regGesSum,regGesSum, anzahlRegs, 0);
   
   // This overwrites regSum, so the arctan(1/5) sum must already be in regGesSum.
   arctan1durch239();
   regGesSum = RegDifferenz(regGesSum,regSum, anzahlRegs, 0);
   
   // Doubling twice turns 4a - b into 16a - 4b.
   regGesSum = RegSumme(regGesSum, regGesSum, anzahlRegs, 0);
   regGesSum = RegSumme(regGesSum, regGesSum, anzahlRegs, 0);
 }//~ Ende Methode
 
// Wandelt das Ergebnis in einen String um.
public static String ausgabePiString()
{  String s= regGesSum[0]+",";
	String kette = "";
	int j;
	// The last two registers are omitted, because their digits are the guard digits.
	for (j=1; j<=anzahlRegs-2; j++) 
	{ kette = "" + regGesSum[j];
	  while(kette.length()<cRegStellen) kette = '0' + kette;
	  s += kette;
	}//~ Ende for j
	// Only the first cRestStellen digits of the next register are appended.
	if(cRestStellen>0) 
	{  kette = "" + regGesSum[j];
	   while(kette.length()<cRegStellen) kette = '0' + kette;
	   s +=  kette.substring(0, cRestStellen);
	   return s;
	}//~Ende if
	return s;
}//~ Ende Methode            
                  
}//~ Ende Klasse MachinPiBasis10h12
