package eldeLor;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;

/**
 * Clipboard helpers; both methods use the system clipboard from the default AWT toolkit.
 */
public class StringUtils
{

    // Methode zum Einfuegen
    /**
     * Kopiert einen String in die System-Zwischenablage.
     * Der bisherige Inhalt wird dabei ersetzt.
     * @param text Der String, der in die Zwischenablage gestellt werden soll.
     */
    public static void insClipBoard(String text)
    {
        Clipboard clipBoard = Toolkit.getDefaultToolkit().getSystemClipboard();
        StringSelection textAuswahl = new StringSelection(text);
        // Passing null as owner means no callback is made when another program replaces the
        // content.
        clipBoard.setContents(textAuswahl, null);
    }//Ende Methode   

    /**
     * Liest den Inhalt der Zwischenablage als String aus.
     * @return Der Inhalt der Zwischenablage, falls dieser ein String ist; andernfalls "".
     */
    public static String vomClipBoard()
    {   String clpText = "";
        Clipboard clipBoard = Toolkit.getDefaultToolkit().getSystemClipboard();
        Transferable inhaltClp= clipBoard.getContents(null);
        // getContents may return null when the clipboard is empty; "" is returned then.
        if (inhaltClp == null) return clpText;
        DataFlavor stringTyp = DataFlavor.stringFlavor;
        if ( inhaltClp.isDataFlavorSupported(stringTyp))
           try
           {  clpText =(String) inhaltClp.getTransferData(stringTyp);
              return clpText;
            }
            catch(Exception ex)
            {	System.err.println(ex);
            }

        // Reached for non-text content or after a failed read; the result is then "".
        return clpText;
    }//Ende Methode 
   

}//Ende Klasse StringUtils
