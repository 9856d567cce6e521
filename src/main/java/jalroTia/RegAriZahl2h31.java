/*
 * Stores a non-negative whole number in base 2^31 registers, least significant first, behind a
 * header element holding the register count. A decimal string is converted by dividing it by the
 * base as text again and again, each remainder becoming the next register. Printing writes the
 * registers as one binary string and lets BigInteger turn it into decimal.
 */
package jalroTia;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;

public class RegAriZahl2h31 {
	public static final long BASIS = 2147483648l;
	// element 0 holds the number of registers, the registers follow from index 1
	private ArrayList<Integer> arrayListe;

	public RegAriZahl2h31(String sRegZahl) {
		setArrayListe(dezStringZuBasisIntArray(sRegZahl));
	}

	public RegAriZahl2h31(int kInt, int anzRegs) {
		setArrayListe(erzeugeListe(kInt, anzRegs));
	}
	
	ArrayList<Integer> erzeugeListe(int kInt, int anzRegister) {
		ArrayList<Integer> tmpList = new ArrayList<Integer>(Collections.nCopies(anzRegister+1, 0));
		tmpList.set(0, anzRegister);
		tmpList.set(1,kInt);
		return tmpList;
	}

	public ArrayList<Integer> getArrayListe() {
		return arrayListe;
	}

	public void setArrayListe(ArrayList<Integer> arrayListe) {
		this.arrayListe = arrayListe;
	}
	
	/**
	 * Long division of a decimal string by BASIS, one digit at a time; the previous remainder
	 * times ten plus the digit fits in a long. Returns the quotient with leading zeros removed,
	 * empty when zero, and the remainder: "2147483649" gives "1" and "1".
	 */
	public String[] dezStringDurchBasis (String sBig) {
		String sDIV ="";
		long teilZahl=0l;
		for (int i=0;i<sBig.length();i++) {
			teilZahl =(teilZahl%BASIS)*10l+sBig.charAt(i)-'0';
			sDIV += String.valueOf(teilZahl/BASIS);
		}
		while (sDIV.charAt(0) == '0') {
			if (sDIV.equals("0")) {
				sDIV ="";
				break;
			}
			sDIV = sDIV.substring(1);
		}
		String sMOD = String.valueOf(teilZahl%BASIS);
		String [] ergB = new String[2];
		ergB[0] = sDIV;
		ergB[1] = sMOD;
		return ergB;
	}
	
	/**
	 * Divides until the quotient string is empty, each pass adding the next higher register;
	 * element 0 gets the count at the end.
	 */
	public ArrayList<Integer> dezStringZuBasisIntArray(String sBig){
		ArrayList<Integer> tmpList = new ArrayList<Integer>();
		tmpList.add(0);
		String[] divMod;
		do {
			divMod = dezStringDurchBasis (sBig);
			tmpList.add(Integer.parseInt(divMod[1]));
			sBig=divMod[0];
		}while (divMod[0].length()>0);
		tmpList.set(0,tmpList.size()-1);
		return tmpList;
	}

	/**
	 * Writes the top register in binary unpadded and each lower one padded to 31 bits, so the
	 * concatenation is the whole number in binary; a single register is printed directly.
	 */
	public String intArrayZudezString (ArrayList<Integer> intFeld) {
		if (intFeld.get(0)==1 ) {
			return Integer.toString(intFeld.get(1));			
		}
		int anzahlRegs=intFeld.get(0);
		int len;
		int i;
		String sRegNrI ;
		String s = "" ; 
		for (i = anzahlRegs; i>0; i--) {
			sRegNrI = Integer.toBinaryString(intFeld.get(i));
			len = sRegNrI.length();
			if (i< intFeld.get(0)) {
				if (len<31) {
					for (int k=0;k<(31-len);k++) {
						sRegNrI = '0' + sRegNrI;
					}
				}
			}
			s +=  sRegNrI ;
		}
		BigInteger zahlBig = new BigInteger(s, 2);
		return (zahlBig.toString(10));
	}
	
	
	public String toString() {
		return intArrayZudezString(arrayListe);
	}
}
