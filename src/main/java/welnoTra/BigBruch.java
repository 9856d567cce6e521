package welnoTra;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.MathContext;

/**
 * Diese einfache Bruchzahlklasse soll das Rechnen mit Bruechen ohne
 * Folgekommastellenverlust ermoeglichen. Die erforderlichen
 * arithmetischen Operationen mit Bruechen werden durch mit "br..."
 * beginnende Methodennamen ausgedrueckt. Die Ergebnisse von brAdd,
 * brSub, brMul und brDiv werden gekuerzt.
 * 
 * Auf Fehlerbehandlungsroutinen wird weitgehend verzichtet. Ein Nenner
 * Null fuehrt zum Beispiel zu einer ArithmeticException.
 */
public class BigBruch {
   private BigInteger zaehler;
   private BigInteger nenner;
   
	//-------------Die Bruch-Konstruktoren---------------  
   /**
	* Standard-Konstruktor ist die Null.
	*/
   public BigBruch(){
      zaehler = BigInteger.ZERO;
      nenner  = BigInteger.ONE;
   }
   
   /**
	* Erzeugt Bruch aus Zaehler- und Nenner-Zeichenketten.
	* Es ist nicht noetig, die Eingabezahlen auf Integerlaenge
	* zu pruefen. BigInteger akzeptieren jede Stellenzahl !
	*/
   public BigBruch(String sZaeGanz, String sNenGanz){
	  // The denominator is checked before the numerator is parsed, so a zero denominator is
	  // reported even when the numerator text is invalid.
	  if(new BigInteger(sNenGanz).equals(BigInteger.ZERO))
		 throw new ArithmeticException("Nenner ist Null !");
      zaehler = new BigInteger(sZaeGanz);
      nenner  = new BigInteger(sNenGanz); 
      // Keeps the invariant that the denominator is positive; sign comparisons such as istNegativ
      // and istKleiner rely only on the numerator's sign.
      if(nenner.signum() < 0){
		  nenner = nenner.negate();
		  zaehler = zaehler.negate();
	  }
   }
   
   public BigBruch(BigInteger zae, BigInteger nen){
	  if(nen.equals(BigInteger.ZERO))
		 throw new ArithmeticException("Nenner ist Null !");
      zaehler = zae;
      nenner  = nen; 
      if(nenner.signum() < 0){
		  nenner = nenner.negate();
		  zaehler = zaehler.negate();
	  }
  }   
      
   /** Erzeugt den Bruch zBig/1.
	*/
   public BigBruch(BigInteger zBig){
      zaehler = zBig;
      nenner  = BigInteger.ONE;
   }
   
   /**
	* Erzeugt einen Bruch aus einer Zeichenkette, die eine Ganzzahl,
	* eine Gleitkommazahl oder eine Zahl in Exponentialform darstellt.
	* Beispiele: "0.285714" oder "2.85714E-1". 
	*/
   public BigBruch(String sGleitkommaOderGanz){
	   String sTmp = sGleitkommaOderGanz.toUpperCase();
	   // Any 'E', '.' or ',' routes the text through the decimal parser; anything else must be a
	   // plain integer for BigInteger.
	   if(sTmp.indexOf('E') > -1 || 
		  sTmp.indexOf('.') > -1 || 
		  sTmp.indexOf(',') > -1){
		  // wohl ein "GLEITKOMMA-String". Mit deziStringZuBruchBig zurechtbiegen.
		  // Das Ergebnis wird gekuerzt (z.B. ergibt 1.5 den Bruch 3/2).
		  BigBruch tmpBig = new BigBruch();
		  tmpBig = tmpBig.deziStringZuBruchBig(sTmp);
		  zaehler = tmpBig.zaehler;
		  nenner  = tmpBig.nenner;
	   }else{
		  // und hier muss dann nichts zurechtgebogen werden !
		  zaehler = new BigInteger(sTmp);
		  nenner  = BigInteger.ONE;
	   }	  
   }
   
   /**
	* Erzeugt einen Bruch aus einer Double-Fliesskommazahl, z.B. 0.5,
	* ueber deren Zeichenkettendarstellung (Double.toString).
	*/
   public BigBruch(double z){
	  BigBruch tmpBig = new BigBruch();
	  // Double.toString may give exponent form such as "1.0E-5", which deziStringZuBruchBig
	  // handles.
	  tmpBig = tmpBig.deziStringZuBruchBig(Double.toString(z));
	  zaehler = tmpBig.zaehler;
      nenner  = tmpBig.nenner;
   }   
   
   /**
	* Standard-Werte-Liefer-Methoden
	*/
	public BigInteger getZaehler(){return zaehler;}
	public BigInteger getNenner() {return nenner;}

	/**
	 * Standard-Werte-Setzer
	 */	
	public void setZaehler(BigInteger zaehler){
		// The setters bypass the zero and sign checks of the constructors; a zero or negative
		// denominator set here breaks the comparisons.
		this.zaehler = zaehler;
	}
	public void setNenner(BigInteger nenner){
		this.nenner = nenner;
	}

   
   //-------------Haeufig benoetigte Bruchzahlen----------------------
   static BigBruch NULL  = new BigBruch("0");
   static BigBruch EINS  = new BigBruch("1");
   static BigBruch ZWEI  = new BigBruch("2");
   static BigBruch DREI  = new BigBruch("3");
   static BigBruch ZEHN  = new BigBruch("10");
      
   static final int SCHUTZ = 10;  // Zusaetzliche Reservestellen bei der
								  // Division in brBigDecWert

   //--------------Diverse Rechenmethoden------------------------		 
   public boolean istNull(){
	   if (zaehler.signum() == 0)return true;
	   return false;
   }   
   
   public boolean istNegativ(){
	   if(zaehler.signum() < 0)return true;
	   return false;
	}

   public boolean istPositiv(){
	   if (zaehler.signum() > 0)return true;
	   return false;
	}

   public boolean istGleich(BigBruch br){
	   // Comparison subtracts and inspects only the numerator sign, which is valid because the
	   // result's denominator is positive.
	   if (brSub(br).zaehler.signum()==0)return true;
	   return false;
	}   
   
   public boolean istKleiner(BigBruch br){
	   if (brSub(br).zaehler.signum() < 0)return true;
	   return false;
	}   

   public boolean istGroesser(BigBruch br){
	  if (brSub(br).zaehler.signum()>0)return true;
	  return false;
	}   

   public BigBruch kehrwert(){
	  if(istNull()) throw new ArithmeticException("Von 0 gibt es keinen Kehrwert !"); 
	  BigInteger zae = zaehler;
	  BigInteger nen = nenner;
	  // Moving the sign to the new denominator's side keeps the denominator positive after
	  // swapping, e.g. -2/3 becomes -3/2.
	  if(istNegativ()){
		  nen = nen.negate();
		  zae = zae.negate();
	  }
	  return new BigBruch(nen,zae);
   }   

   public BigBruch negiere(){
	   return new BigBruch(zaehler.negate(),nenner);
   }            
   
   /**
	* Die Instanz-Methode "kuerze" liefert den 
	* durch Division von Zaehler und Nenner 
	* (durch 'groessten gemeinsamen Teiler')"gekuerzten" Bruch zurueck. 
	*/
   public BigBruch kuerze(){
	  // gcd is non-negative, so division keeps the denominator's sign; for a zero numerator gcd
	  // equals the denominator, giving 0/1.
	  BigInteger ggTBig = zaehler.gcd(nenner);
	  // kuerze and erweitere change this object in place and return it, so shared constants like
	  // EINS must not be reduced or extended directly.
	  zaehler = zaehler.divide(ggTBig);
	  nenner  = nenner.divide(ggTBig);
	  return this;
   }  

  public BigBruch erweitere(BigInteger faktor){
	 zaehler = zaehler.multiply(faktor);
	 nenner = nenner.multiply(faktor);
	 return this;
  }

   /**
	* Addiert den Bruch br. Die Zaehler werden ueber Kreuz mit den
	* Nennern multipliziert und addiert, die Nenner multipliziert.
	* Danach wird gekuerzt.
	*/
   public BigBruch brAdd(BigBruch br){
	  return new BigBruch(zaehler.multiply(br.nenner).add(br.zaehler.multiply(nenner)),
						  nenner.multiply(br.nenner)).kuerze();
   }      

   /**
	* Subtrahiert den Bruch br. Die Zaehler werden ueber Kreuz mit den
	* Nennern multipliziert und subtrahiert, die Nenner multipliziert.
	* Danach wird gekuerzt.
	*/
   public BigBruch brSub(BigBruch br){
	  return new BigBruch(zaehler.multiply(br.nenner).subtract(br.zaehler.multiply(nenner)),
						  nenner.multiply(br.nenner)).kuerze();
   }      

   /**
	* Multiplikation ist einfach, aber es wird natuerlich
	* gekuerzt.
	*/
   public BigBruch brMul(BigBruch br){
	  return new BigBruch(zaehler.multiply(br.zaehler),nenner.multiply(br.nenner)).kuerze();
   }          
   
   /**
	* Auch die Division ist einfach, aber es wird natuerlich
	* gekuerzt. Der Nenner des Ergebnisses bleibt positiv.
	*/
   public BigBruch brDiv(BigBruch br){
	  BigInteger brZae = br.zaehler;
	  BigInteger brNen = br.nenner;
	  // The divisor's sign is moved so that nenner times brZae stays positive; dividing by zero
	  // fails in the constructor.
	  if(br.istNegativ()){
		  brNen = brNen.negate();
		  brZae = brZae.negate(); 
	  }
	  return new BigBruch(zaehler.multiply(brNen),nenner.multiply(brZae)).kuerze();
   }          
   
   /**
	* Potenziert Zaehler und Nenner mit dem Exponenten (ohne Kuerzen).
	*/
   public BigBruch brHoch(int exponent){
	   
	  // A negative exponent makes BigInteger.pow throw an ArithmeticException.
	  return new BigBruch(zaehler.pow(exponent),nenner.pow(exponent));
   }          
   
   /**
	* Berechnet den Wert des Bruches als BigDecimal. Die Genauigkeit
	* betraegt nkStellen plus SCHUTZ signifikante Stellen.
	*/
   public BigDecimal brBigDecWert(int nkStellen){
	   // Stellenzahl einschliesslich "SCHUTZ"-Anhang:
	   int digits = nkStellen + SCHUTZ;
	   MathContext mContext = new MathContext(digits);
	   BigDecimal zaeBigDec = new BigDecimal(zaehler);
	   BigDecimal nenBigDec = new BigDecimal(nenner);
	   // Precision counts significant digits, not places after the point, e.g. nkStellen 5 rounds
	   // 1/3 to 15 digits.
	   return zaeBigDec.divide(nenBigDec,mContext);
   }	   

   /**
	* Konvertiert den Bruchwert ueber brBigDecWert
	* in ein Double.
	*/  
   public double brDoubleWert(int nkStellen){
	   return brBigDecWert(nkStellen).doubleValue();
   }
   
   /**
	* Bruch als "Zaehler/Nenner" in einen String verwandeln.
	* Bei Nenner EINS oder Zaehler NULL wird nur der Zaehler angezeigt.
	*/
   public String brZuString(){  
	  // Zero prints as "0" regardless of the denominator.
	  if(nenner.equals(BigInteger.ONE) || zaehler.equals(BigInteger.ZERO))
		 return zaehler + "";
	  return zaehler+ "/"+ nenner;
   }
   
   @Override
   public String toString(){
	   return this.brZuString();
   }
   
   /**
	* Entfernt vorne stehende Nullen eines Zahlen-STRINGS.
	* Eine einzelne Null bleibt erhalten; ein leerer String
	* ergibt "0".
	*/
   
   static String ohneAnfangsnullen(String s){
	  // Stops at length 1 so "000" becomes "0" rather than empty.
	  while(s.startsWith("0") && s.length() > 1){
		  s = s.substring(1);
	  }
	  if(s.equals(""))s = s + "0";
	  return s;
   }   
   
   /**
	* Liefert einen String, von welchem die hinteren Nullen
	* eines Zahl-STRINGS entfernt sind.
	*/
   static String ohneEndnullen(String s){
	   int len;
	   while(s.endsWith("0")){
		   len = s.length();
		   s = s.substring(0,len - 1);
	   }
	   return s;
   }
   
   
	/**
	* Konvertiert ...E...-Zeichenketten in Fliesskommazahlen-Strings
	*/
   static String expoStringZuGleitkommaString(String s){
	   boolean negativ=false;
	   if(s.indexOf('-')==0){
			negativ=true;
			s = s.substring(1);
	   }
	   s = s.replace(',','.');
	   int exponent;
	   String sMantisse;
	   String sTmp;
	   String[] sFeld = s.toUpperCase().split("E");
	   exponent = Integer.parseInt(sFeld[1]);
	   sTmp = "";
	   for(int i = 1;i<=Math.abs(exponent);i++){
		   sTmp = sTmp + "0";
	   }
	   sMantisse = sFeld[0];
	   int posVz = sMantisse.indexOf(".");
	   if(exponent>0){
		   sMantisse = sMantisse + sTmp;
		   // Shifts the decimal point right by exponent digits after padding with zeros, e.g.
		   // mantissa "2.5" with E2 gives "250." before the trailing-zero cleanup. The last
		   // mantissa character is dropped by the end index length()-1.
		   sMantisse = sMantisse.substring(0, posVz) + 
		   sMantisse.substring(posVz+1,posVz+1+exponent)+ "."+
		   sMantisse.substring(posVz+1+exponent,sMantisse.length()-1);		   
	   }else{
		   // exponent <= 0: Mantisse um |exponent|
		   // Stellen nach links rutschen.
		   sMantisse = sTmp + sMantisse;
		   // For a negative exponent the zeros are put in front, so the old point position posVz
		   // now lies inside the padding; pos selects where the integer part starts.
		   int pos = posVz - 1;
		   if(-exponent < posVz){pos =-exponent;}
		   sMantisse = sMantisse.substring(pos,posVz)+ "."+
		   sMantisse.substring(posVz,posVz-exponent)+
		   sMantisse.substring(posVz-exponent+1,sMantisse.length());
	   }
		// Endnullen nur bei vorhandenem Dezimalpunkt entfernen:
		if(sMantisse.indexOf(".")>=0) 
			sMantisse = ohneEndnullen(sMantisse); 
		if(sMantisse.endsWith("."))sMantisse = sMantisse + "0";
		if (negativ)sMantisse = "-" + sMantisse;
	   return sMantisse;
   }  

   /**
	* Erzeugt einen gekuerzten Bruch aus einer Dezimal- oder
	* Exponentialzahlen-Zeichenkette.
	*/
  public BigBruch deziStringZuBruchBig(String s){
	   String s0;
	   s0 = s.toUpperCase();
	   // Only an 'E' after the first character is treated as an exponent; a leading 'E' is left
	   // for the BigInteger parse and fails there.
	   if(s0.indexOf('E') > 0)
		  s = expoStringZuGleitkommaString(s);
	   // Dezimalpunkt durch Komma ersetzen:
	   s = s.replace('.',',');
	   // Vorzeichen:
	   boolean negativ = false;
	   if (s.indexOf('-')==0){
		   negativ = true;
		   s = s.substring(1);
	   }
	   BigBruch tmpBigBr;
	   int posKomma = s.indexOf(",");   
	   if (posKomma>=0){		   	   
		   String[] sFeld = s.split(",");
		   String sVorkomma;
		   if(sFeld[0].isEmpty()){
		      sVorkomma = "0";
		   }else{			   
		      sVorkomma = sFeld[0];
		   }
		   // The fraction digits become numerator over 10^length, e.g. "0,125" gives 0 + 125/1000,
		   // reduced to 1/8. A string ending in the separator has no second field and throws.
		   String sNachkomma = sFeld[1];
		   int nachkommaLen = sNachkomma.length();
		   // Nenner des Nachkommabruches bestimmen:
		   String sNenner = "1";
		   for(int i = 0;i < nachkommaLen;i++){
			   sNenner = sNenner + "0"; 
		   }
		   tmpBigBr = new BigBruch(sVorkomma,"1");
		   tmpBigBr = tmpBigBr.brAdd(new BigBruch(sNachkomma,sNenner));
	   }else{
		   tmpBigBr = new BigBruch(s,"1");
	   }
	   // The sign was removed before splitting, so it is applied to the whole sum; applying it to
	   // the integer part alone would give -1 + 5/10 for "-1,5".
	   if (negativ)tmpBigBr.zaehler = tmpBigBr.zaehler.negate();
	   return tmpBigBr.kuerze();
   }  

} // Klasse BigBruch
