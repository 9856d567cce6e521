package eldeLor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.lang.reflect.Field;
import java.math.BigInteger;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import valvaRex.MeinBigIntTextFeld;
import valvaRex.MeinNatzahlTextFeld;

/**
 * Bedient das echte Fenster ueber seine eigenen Komponenten; ein Fenster fuer die ganze Klasse,
 * da jedes beim Start die Primzahlen unter 50000000 siebt.
 */
public class EldeLorGUITest {

  static EldeLorGUI fenster;
  static JTextArea taErgebnis;
  static MeinBigIntTextFeld tfx, tfy;
  static MeinNatzahlTextFeld tfn, tfk;

  @BeforeClass
  public static void oeffneFenster() throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      fenster = new EldeLorGUI();
      fenster.setVisible(true);
    });
    taErgebnis = feld("taErgebnis");
    tfx = feld("tfxBig");
    tfy = feld("tfyBig");
    tfn = feld("tfn");
    tfk = feld("tfk");
  }

  @AfterClass
  public static void schliesseFenster() throws Exception {
    SwingUtilities.invokeAndWait(() -> fenster.dispose());
  }

  // Hilfen ##################################################################

  @SuppressWarnings("unchecked")
  static <T> T feld(String name) throws Exception {
    Field f = EldeLorGUI.class.getDeclaredField(name);
    f.setAccessible(true);
    return (T) f.get(fenster);
  }

  static void aufEdt(Runnable r) throws Exception {
    SwingUtilities.invokeAndWait(r);
  }

  static void setzeXY(String x, String y) throws Exception {
    aufEdt(() -> {
      tfx.setTextBig(x);
      tfy.setTextBig(y);
    });
  }

  static void setzeNK(int n, int k) throws Exception {
    aufEdt(() -> {
      tfn.setValue(n);
      tfk.setValue(k);
    });
  }

  static void klicke(String knopf) throws Exception {
    AbstractButton b = feld(knopf);
    aufEdt(() -> b.doClick());
  }

  /** waehlt die Operation, startet "Berechne" und liefert die neue letzte Zeile der Ergebnisse */
  static String rechne(String operation) throws Exception {
    starte(operation);
    warteAufRechnung();
    return letzteZeile();
  }

  static void starte(String operation) throws Exception {
    JRadioButton[] rdbtn = feld("rdbtn");
    AbstractButton berechne = feld("btnBerechne");
    aufEdt(() -> {
      for (JRadioButton rb : rdbtn) {
        if (rb.getText().equals(operation)) {
          rb.setSelected(true);
        }
      }
      berechne.doClick();
    });
  }

  static void warteAufRechnung() throws Exception {
    SwingWorker<?, ?> worker = feld("berechneThread");
    AbstractButton berechne = feld("btnBerechne");
    warte(() -> worker.isDone() && berechne.isEnabled() && berechne.getText().equals("Berechne"));
    aufEdt(() -> { });
  }

  static String letzteZeile() throws Exception {
    String[] zeilen = new String[1];
    aufEdt(() -> {
      String[] alle = taErgebnis.getText().split("\n");
      zeilen[0] = alle[alle.length - 1];
    });
    return zeilen[0];
  }

  interface Bedingung {
    boolean gilt() throws Exception;
  }

  static void warte(Bedingung b) throws Exception {
    long ende = System.currentTimeMillis() + 120000;
    while (!b.gilt()) {
      assertTrue("Zeit abgelaufen", System.currentTimeMillis() < ende);
      Thread.sleep(10);
    }
  }

  /** wartet auf den Fehlerdialog, schliesst ihn und liefert seine Meldung */
  static String schliesseDialog() throws Exception {
    JOptionPane[] pane = new JOptionPane[1];
    warte(() -> {
      for (Window w : Window.getWindows()) {
        if (w instanceof JDialog && w.isShowing()
            && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
          pane[0] = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
          aufEdt(() -> w.dispose());
          return true;
        }
      }
      return false;
    });
    return pane[0].getMessage().toString();
  }

  // Tests ###################################################################

  @Test
  public void fensterStartetUndAddiert() throws Exception {
    assertTrue(fenster.isShowing());
    setzeXY("123456789012345678901234567890", "-987654321098765432109876543210");
    assertEquals("123456789012345678901234567890 + -987654321098765432109876543210 = "
        + "-864197532086419753208641975320", rechne("x + y"));
  }

  @Test
  public void bigIntFeldNimmtErgebnisUndLangeZahlen() throws Exception {
    // eine Meldung als letztes Ergebnis wird in x zu 0
    setzeXY("8", "0");
    assertEquals("8 ist keine Mersennezahl !", rechne("x = Mersennezahl Mn ?"));
    klicke("btnErgebnisNachX");
    assertEquals("0", tfx.getText());
    assertEquals(BigInteger.ZERO, tfx.getValueBig());
    // eine Zahl mit tausenden Stellen kommt unverkuerzt in x an
    setzeNK(20000, 1);
    klicke("btnMersennezahl");
    BigInteger m = BigInteger.ONE.shiftLeft(20000).subtract(BigInteger.ONE);
    assertEquals(m.toString(), tfx.getText());
    assertEquals(m, tfx.getValueBig());
    // getippte Zeichen ausserhalb von "-0123456789" fallen weg
    aufEdt(() -> {
      tfy.setTextBig(" 0042\n");
      tfy.setCaretPosition(tfy.getText().length());
      for (char c : new char[] {'7', 'x', ',', '3'}) {
        tfy.dispatchEvent(new KeyEvent(tfy, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0,
            KeyEvent.VK_UNDEFINED, c));
      }
    });
    assertEquals("4273", tfy.getText());
    assertEquals(BigInteger.valueOf(4273), tfy.getValueBig());
  }
}
