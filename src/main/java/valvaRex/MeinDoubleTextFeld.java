/*
 * Swing text field for a double entered with a decimal comma, which keeps the displayed text kette
 * and the parsed value wert in step. Keystrokes outside the allowed character set are suppressed.
 * setText and setValue convert between comma and point notation. On focus loss the text is
 * reparsed, or, if it is invalid, the last valid kette is restored and focus is requested back.
 */
package valvaRex;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

public class MeinDoubleTextFeld extends JTextField {
  private final String zeichenmengeDouble = "0123456789,.-eE";

  private double wert; 
  private String kette = "0,0";
  

// Konstruktoren ##########################################################

  public MeinDoubleTextFeld() {
    super.setText(kette);
    wert = 0.0;
    addFocusListener(new MeinFocusAdapter());
    addKeyListener(new MeinKeyAdapter());
  }

  public MeinDoubleTextFeld(String s) {
    this();
    this.setText(s);
  }
  

// äußere Schnittstelle #####################################################  

  public double getValue() {
    return this.wert;
  }
  
  public void setValue(double wert) {
    this.wert = wert;
    // Double.toString uses a point, so 2.5 is shown as "2,5".
    this.kette = Double.toString(wert).replace(".", ",");
    super.setText(this.kette);
  }
  
  /**
   * Übernimmt den Text; zum Parsen wird das Komma durch einen Punkt ersetzt
   */
  public void setText(String kette) {
    try {
      this.kette = kette;
      super.setText(this.kette);       // grafische Ausgabe
      wert = Double.parseDouble(this.kette.replace(",","."));
    } catch (NumberFormatException ex) {
      // Any unparsable text resets both the value and the display to zero.
      wert = 0.0;
      this.kette = "0,0";
      super.setText(this.kette);
    }
  }

// innere Klassen ############################################################ 

  class MeinKeyAdapter extends KeyAdapter {

    public void keyTyped(KeyEvent e) {
      if (zeichenmengeDouble.indexOf(e.getKeyChar(),0) < 0) {
        // Replacing the key character with backspace stops a disallowed character from being
        // inserted.
        e.setKeyChar((char) KeyEvent.VK_BACK_SPACE);
      }
    }
  }

  class MeinFocusAdapter extends FocusAdapter {

    public void focusGained(FocusEvent e) {
      selectAll();     
    }
    
    public void focusLost(FocusEvent evt) {
      try {
        String ket0 = getText();
        // A lone minus sign is taken as -1,0 rather than rejected.
        if(ket0.equals("-")) {
          ket0 = "-1,0";
        }
        wert = Double.parseDouble(ket0.replace(",","."));
        kette = ket0;
      } catch (NumberFormatException ex) {
        setText(kette);
        requestFocus();
      }
    }
  }

}
