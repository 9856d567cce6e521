package eldeLor;

import java.text.DecimalFormat;

/**
 * Ermittelt eine Zeitdifferenz und wandelt diese in Stunden, Minuten und Sekunden um.
 */
public class ZeitStopper 
{ 
  // Startzeit fuer Zeiterfassung
  static long startZeit;
  // Rechenzeit in ms seit Beginn; bei langen Zeiten in s umgerechnet.
  static long rechenZeit;
  
 /**
  * Rundet eine Zahl auf eine bestimmte Anzahl Nachkommastellen und gibt sie als String zurueck. 
  * Gerundet wird zum naechstliegenden Nachkommazahl unter Beruecksichtigung der nachfolgenden Stelle.
  * @param x Zahlenwert
  * @param nk Anzahl der Nachkommastellen
  * @return Rundung von x auf nk Nachkommastellen.
  */
  public static String rundeString(double x, int nk)
  {  String s = "0.0";
     // The pattern gets nk zeros after the point (at least one), e.g. nk=3 gives "0.000".
     for(int i = 1; i <nk; i++) s += "0";
     // DecimalFormat uses the default locale, so the decimal separator may be a comma.
     DecimalFormat df = new DecimalFormat(s);
     return df.format(x);
   }//Ende Methode
 
  
  /**
	 * Berechnet die seit der Startzeit vergangene Zeit in der Form 
	 * "Sekunden s = Stunden h Minuten min Sekunden s".
	 */
	 public static String zeitAngabe()
	 {  rechenZeit = System.currentTimeMillis() - startZeit;
	 	String sRechenZeit = rundeString(rechenZeit/1000.0, 3) + " s";
	 	// From one hour (3,600,000 ms) up, hours, minutes and seconds are appended; e.g. 3,725,000
	 	// ms gives 1 h 2 min 5 s.
	 	if (rechenZeit>=3600000)
	 	{  rechenZeit /= 1000;  // jetzt in s	
		   long stunden = rechenZeit/3600, minuten = rechenZeit%3600;
		   long restminuten = minuten/60, restsekunden = minuten%60;
	 	   sRechenZeit += " = " + stunden +" h " + restminuten + " min " + restsekunden + " s";
	 	}
	 	else if (rechenZeit>=60000)         
	 	{  rechenZeit /= 1000;  // jetzt in s
	 	   long minuten = rechenZeit / 60, restsekunden = rechenZeit % 60;
	 	   sRechenZeit += " = " +  minuten +" min " + restsekunden + " s";	
	 	}
	 	return sRechenZeit;
	 }//Ende Methode
	
	
}//Ende Klasse ZeitStopper
