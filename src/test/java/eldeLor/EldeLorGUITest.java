/*
 * Drives the real calculator window through its own private components, fetched by reflection into
 * static fields that all tests share. A test sets x, y, n and k, selects an operation radio button
 * and clicks "Berechne", then waits until the background SwingWorker is done and the button is
 * back, and compares only the text appended to the result area. Error dialogs are found among the
 * open windows, closed from the test thread, and their message returned. State such as the last
 * result, the chosen factorisation method and the field contents carries over from one test to the
 * next.
 */
package eldeLor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import valvaRex.MeinBigIntTextFeld;
import valvaRex.MeinGanzzahlTextFeld;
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

  /**
   * The window is built and shown inside invokeAndWait, so it exists before the component fields
   * are read on the test thread below.
   */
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

  /**
   * Disposal also runs on the EDT and waits until it has finished.
   */
  @AfterClass
  public static void schliesseFenster() throws Exception {
    SwingUtilities.invokeAndWait(() -> fenster.dispose());
  }

  // Hilfen ##################################################################

  @SuppressWarnings("unchecked")
  static <T> T feld(String name) throws Exception {
    // Reads a private field of EldeLorGUI from the shared window. The unchecked cast takes the
    // type of the caller's variable, so a wrong type fails as a ClassCastException at the
    // assignment, not here.
    Field f = EldeLorGUI.class.getDeclaredField(name);
    f.setAccessible(true);
    return (T) f.get(fenster);
  }

  /**
   * Blocks until r has run on the EDT. With an empty Runnable it only waits until every event
   * queued before it has been handled.
   */
  static void aufEdt(Runnable r) throws Exception {
    SwingUtilities.invokeAndWait(r);
  }

  /**
   * setTextBig turns any string that is not an integer into 0.
   */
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

  /**
   * doClick runs the button's action listeners synchronously on the EDT.
   */
  static void klicke(String knopf) throws Exception {
    AbstractButton b = feld(knopf);
    aufEdt(() -> b.doClick());
  }

  /** waehlt die Operation, startet "Berechne" und liefert, was die Rechnung angefuegt hat */
  static String rechne(String operation) throws Exception {
    return rechne(operation, null);
  }

  /** wie rechne; meldung nimmt die Meldung des Fehlerdialogs auf, den die Rechnung oeffnet */
  static String rechne(String operation, String[] meldung) throws Exception {
    // Only text appended after this length belongs to this calculation. The last appended
    // character is cut off. For example, "12 + 30 = 42\n" is returned as "12 + 30 = 42". The
    // calculation must append at least one character, or substring(0, -1) throws.
    int vorher = text().length();
    starte(operation);
    // A modal dialog blocks the thread that shows it until it is closed, so the dialog is closed
    // before waiting for the calculation to end.
    if (meldung != null) {
      meldung[0] = schliesseDialog();
    }
    warteAufRechnung();
    String neu = text().substring(vorher);
    return neu.substring(0, neu.length() - 1);
  }

  /**
   * Selects every radio button whose label equals operation exactly. If no label matches, the
   * previous selection stays. Selection and click run in one EDT task, so the selection is in
   * place when the action runs.
   */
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
    // The worker is read from the field once, at call time, so this must follow the click that
    // starts the calculation.
    SwingWorker<?, ?> worker = feld("berechneThread");
    AbstractButton berechne = feld("btnBerechne");
    warte(() -> worker.isDone() && berechne.isEnabled() && berechne.getText().equals("Berechne"));
    // Lets events that were already queued run before the test reads the result area, including
    // any text appended after the worker reported done.
    aufEdt(() -> { });
  }

  static String text() throws Exception {
    // A one-element array, because the lambda cannot assign a local variable.
    String[] t = new String[1];
    aufEdt(() -> t[0] = taErgebnis.getText());
    return t[0];
  }

  /** klickt einen Knopf, der einen Fehlerdialog oeffnet, und liefert dessen Meldung */
  static String klickeMitDialog(String knopf) throws Exception {
    AbstractButton b = feld(knopf);
    return mitDialog(() -> b.doClick());
  }

  /** fuehrt die Aktion auf dem EDT aus, schliesst ihren Fehlerdialog und liefert dessen Meldung */
  static String mitDialog(Runnable aktion) throws Exception {
    // invokeLater, not invokeAndWait, because the action opens a modal dialog. invokeAndWait would
    // not return until the dialog closes, and only this thread closes it. The empty task
    // afterwards waits until the action has finished.
    SwingUtilities.invokeLater(aktion);
    String meldung = schliesseDialog();
    aufEdt(() -> { });
    return meldung;
  }

  /**
   * Like a boolean supplier, but it may throw checked exceptions, so conditions can call feld and
   * aufEdt.
   */
  interface Bedingung {
    boolean gilt() throws Exception;
  }

  /**
   * Polls every 10 ms for at most 120000 ms, which is two minutes, and then fails with "Zeit
   * abgelaufen". The condition is checked before the first sleep, so a condition that already
   * holds returns at once.
   */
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
        // The window must be a showing JDialog whose first content component is a JOptionPane, and
        // some thread must already sit in the modal wait. dialogWartet checks all threads, not the
        // thread of this dialog.
        if (w instanceof JDialog && w.isShowing() && dialogWartet()
            && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
          pane[0] = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
          // Disposed on the EDT while the pane is kept, so its message can still be read
          // afterwards.
          aufEdt(() -> w.dispose());
          return true;
        }
      }
      return false;
    });
    return pane[0].getMessage().toString();
  }

  /**
   * Ein modaler Dialog, den ein Hintergrund-Thread zeigt, ist sichtbar, bevor der Thread in seiner
   * Warteschleife steht; wird er davor geschlossen, wartet der Thread fuer immer.
   */
  static boolean dialogWartet() {
    // The class and method are compared by name only.
    return imStapel("java.awt.WaitDispatchSupport", "enter");
  }

  /** ob irgendein Thread gerade in dieser Methode steht */
  static boolean imStapel(String klasse, String methode) {
    // getAllStackTraces is a snapshot that can be stale at once, so callers poll it through warte.
    for (StackTraceElement[] stapel : Thread.getAllStackTraces().values()) {
      for (StackTraceElement e : stapel) {
        if (e.getClassName().equals(klasse) && e.getMethodName().equals(methode)) {
          return true;
        }
      }
    }
    return false;
  }

  // Tests ###################################################################

  @Test
  public void fensterStartetUndAddiert() throws Exception {
    // The sum of a 30-digit number and a negative 30-digit number, written as "x + y = sum".
    assertTrue(fenster.isShowing());
    setzeXY("123456789012345678901234567890", "-987654321098765432109876543210");
    assertEquals("123456789012345678901234567890 + -987654321098765432109876543210 = "
        + "-864197532086419753208641975320", rechne("x + y"));
  }

  @Test
  public void bigIntFeldNimmtErgebnisUndLangeZahlen() throws Exception {
    // eine Meldung als letztes Ergebnis wird in x zu 0
    setzeXY("8", "0");
    // The result is a message, not a number, and btnErgebnisNachX then puts 0 into x.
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
      // setTextBig trims " 0042\n" to "0042", which shows as "42". '7' and '3' are inserted at the
      // caret, while 'x' and ',' are turned into backspace characters. The expected "4273" shows
      // that these neither insert nor delete anything.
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

  @Test
  public void arithmetik() throws Exception {
    // The expected strings are built from BigInteger. The product is written "x·y" with no spaces.
    BigInteger x = new BigInteger("123456789012345678901234567890");
    BigInteger y = new BigInteger("-987654321");
    setzeXY(x.toString(), y.toString());
    assertEquals(x + " - " + y + " = " + x.subtract(y), rechne("x - y"));
    assertEquals(x + "\u00b7" + y + " = " + x.multiply(y), rechne("x \u00b7 y"));
    assertEquals(x + " div " + y + " = " + x.divide(y), rechne("x div y"));
    setzeXY(x.toString(), "987654321");
    // With y positive again, x.mod(y.negate()) is x mod 987654321.
    assertEquals(x + " mod 987654321 = " + x.mod(y.negate()), rechne("x mod y"));
    // Division or mod by 0, and mod by a negative y, append an error text after "x op y = ".
    setzeXY(x.toString(), "0");
    assertEquals(x + " div 0 = Fehler: y darf nicht 0 sein !", rechne("x div y"));
    assertEquals(x + " mod 0 = Fehler: y darf nicht 0 sein !", rechne("x mod y"));
    setzeXY("17", "-5");
    assertEquals("17 mod -5 = Fehler: y darf nicht negativ sein !", rechne("x mod y"));
  }

  @Test
  public void potenzen() throws Exception {
    setzeXY("-7", "497");
    // The exponent comes from n, so y is not used here. (-7)^20 is positive because the exponent
    // is even. The power is written "-7 ^ 20", with spaces.
    setzeNK(20, 0);
    assertEquals("-7 ^ 20 = 79792266297612001", rechne("x\u207F"));
    setzeXY("4", "497");
    // 4^13 = 67108864 = 497·135027 + 445, and it is written without spaces.
    setzeNK(13, 0);
    assertEquals("4^13 mod 497 = 445", rechne("x\u207F mod y"));
    // vor y = 0 laeuft eine andere Operation: ihr Text darf nicht vor der Fehlermeldung stehen
    setzeXY("4", "0");
    assertEquals("4 div 0 = Fehler: y darf nicht 0 sein !", rechne("x div y"));
    assertEquals("4^13 mod 0 = Fehler: y darf nicht 0 sein !", rechne("x\u207F mod y"));
    setzeXY("4", "-497");
    assertEquals("4^13 mod -497 = Fehler: y darf nicht negativ sein !", rechne("x\u207F mod y"));
    setzeNK(100, 0);
    // The fixed bases 2, 3 and 10 take only n.
    assertEquals("2^100 = 1267650600228229401496703205376", rechne("2\u207F"));
    setzeNK(5, 0);
    assertEquals("3^5 = 243", rechne("3\u207F"));
    assertEquals("10^5 = 100000", rechne("10\u207F"));
  }

  @Test
  public void wurzeln() throws Exception {
    // The labels with floor brackets stand for integer roots: floor(√(10^20+5)) = 10^10.
    String quadrat = "\u23A3\u221A(x)\u23A6";
    String nte = "\u23A3\u207F\u221A(x)\u23A6";
    setzeXY("100000000000000000005", "0");
    assertEquals("\u221A(100000000000000000005) = 10000000000", rechne(quadrat));
    setzeXY("-4", "0");
    assertEquals("Radikand negativ", rechne(quadrat));
    setzeNK(4, 0);
    // With n = 4 a negative radicand gives the message without the "x =" prefix. With odd n = 3,
    // -27 gives -3.
    assertEquals("Radikand negativ", rechne(nte));
    setzeXY("-27", "0");
    setzeNK(3, 0);
    assertEquals("\u207F\u221A(-27) = -3", rechne(nte));
    setzeXY("10000000000000000000000000", "0");
    setzeNK(5, 0);
    // 10^25 to the fifth root is 10^5.
    assertEquals("\u207F\u221A(10000000000000000000000000) = 100000", rechne(nte));
  }

  @Test
  public void fakultaetUndBinomialkoeffizient() throws Exception {
    setzeNK(21, 0);
    // 21! is above the long range of about 9.22·10^18.
    assertEquals("21! = 51090942171709440000", rechne("n!"));
    setzeNK(100, 0);
    assertEquals("100! hat 158 Stellen", rechne("L\u00e4nge von n!"));
    setzeNK(50, 25);
    assertEquals("50 \u00fcber 25 = 126410606437752", rechne("n \u00fcber k"));
  }

  @Test
  public void vergleichUndPrimtests() throws Exception {
    setzeXY("5", "7");
    // The comparison appends only the relation, without the values.
    assertEquals("x < y", rechne("x = y ?"));
    setzeXY("7", "5");
    assertEquals("x > y", rechne("x = y ?"));
    setzeXY("-5", "-5");
    assertEquals("x = y", rechne("x = y ?"));
    setzeXY("127", "0");
    assertEquals("127 = 2^7-1 = M7", rechne("x = Mersennezahl Mn ?"));
    setzeXY("65537", "0");
    assertEquals("65537 = 2^(2^4)+1 = F4", rechne("x = Fermatzahl Fn ?"));
    setzeXY("65539", "0");
    assertEquals("65539 ist keine Fermatzahl !", rechne("x = Fermatzahl Fn ?"));
    setzeXY("618970019642690137449562111", "0");
    assertEquals("618970019642690137449562111 ist prim !", rechne("x = prim ?"));
    setzeXY("561", "0");
    assertEquals("561 ist zerlegbar !", rechne("x = prim ?"));
    setzeNK(127, 0);
    assertEquals("2^127-1 ist prim !", rechne("2^n-1 = prim ?"));
    setzeNK(67, 0);
    assertEquals("2^67-1 ist zerlegbar !", rechne("2^n-1 = prim ?"));
    String[] meldung = new String[1];
    setzeNK(10, 0);
    // n = 10 and n = 1 each open a dialog. The meldung array makes rechne close that dialog and
    // keep its text, while the result area gets "Fehlerhaftes n".
    assertEquals("Fehlerhaftes n", rechne("2^n-1 = prim ?", meldung));
    assertEquals("n muss ungerade sein !", meldung[0]);
    setzeNK(1, 0);
    assertEquals("Fehlerhaftes n", rechne("2^n-1 = prim ?", meldung));
    assertEquals("n muss >= 3 sein !", meldung[0]);
  }

  @Test
  public void siebPrimzahlRepunitGgtUndTeiler() throws Exception {
    setzeNK(30, 0);
    // The primes follow a header line, each of them followed by a space.
    assertEquals("Primzahlen bis zur oberen Grenze 30:\n2 3 5 7 11 13 17 19 23 29 ", rechne("Primzahlsieb"));
    String[] meldung = new String[1];
    setzeNK(30000001, 0);
    // 30000001 is one above the limit, so only one character is appended and rechne returns "".
    assertEquals("", rechne("Primzahlsieb", meldung));
    assertEquals("n muss im Bereich [2 ; 30000000] liegen !", meldung[0]);
    setzeNK(64, 0);
    // The prime is random, so the expected line is built from the number after "= ".
    // isProbablePrime(50) errs with a probability of at most 2^-50.
    String zeile = rechne("Erzeuge Primzahl");
    BigInteger p = new BigInteger(zeile.substring(zeile.indexOf("= ") + 2));
    assertEquals("Primzahl (Bitl\u00e4nge 64 ; " + p.toString().length() + " Zeichen) = " + p, zeile);
    assertEquals(64, p.bitLength());
    assertTrue(p.isProbablePrime(50));
    setzeNK(7, 0);
    assertEquals("R7 = 1111111", rechne("Erzeuge Rn"));
    setzeXY("12", "18");
    assertEquals("ggT(x;y) = 6    kgV(x;y) = 36", rechne("ggTkgV(x;y)"));
    setzeXY("28", "0");
    assertEquals("T(28) = 1 2 4 7  14  28", rechne("Teilermenge x"));
  }

  /**
   * Chooses the factorisation method by combo box index, sets y to 0 and runs "Primfaktoren x".
   * The chosen index stays selected for later tests.
   */
  static String faktoren(String x, int methode) throws Exception {
    JComboBox<?> box = feld("comboBoxFaktorisierung");
    aufEdt(() -> box.setSelectedIndex(methode));
    setzeXY(x, "0");
    return rechne("Primfaktoren x");
  }

  @Test
  public void primfaktorenMitJederMethode() throws Exception {
    // For a prime the text is "x =  ist prim !" with two spaces. Composites list the factors
    // joined by "·", with a trailing space. 24000072 = 2·2·2·3·1000003.
    assertEquals("1000003 =  ist prim !", faktoren("1000003", 0));
    assertEquals("24000072 = 2\u00b72\u00b72\u00b73\u00b71000003 ", faktoren("24000072", 0));
    // 1000036000099 = 1000003·1000033. Method 1 is the Fermat method, according to the comment
    // below.
    assertEquals("1000036000099 = 1000003\u00b71000033", faktoren("1000036000099", 1));
    assertEquals("0 = 0 ", faktoren("0", 0));
    assertEquals("49 = 7\u00b77", faktoren("49", 1));
    // Fermat findet fuer 6 keinen Faktor; die Ausnahme dahinter wird gezeigt
    assertEquals("6 = Fehler: BigInteger divide by zero", faktoren("6", 1));
    String x = "12000432001188";   // 2*2*3*1000003*1000033
    String zerlegt = x + " = 2\u00b72\u00b73\u00b71000003\u00b71000033";
    assertEquals(zerlegt, faktoren(x, 2));
    assertEquals(zerlegt, faktoren(x, 3));
    // Methods 4 and 5 may give the two factors in either order, so both orders are accepted.
    for (int methode = 4; methode <= 5; methode++) {
      String zwei = faktoren("1000036000099", methode);
      assertTrue(zwei, zwei.equals("1000036000099 = 1000003\u00b71000033")
          || zwei.equals("1000036000099 = 1000033\u00b71000003"));
    }
    // Gesamtloesung: der Rest hinter dem Sieb wird mit Pollard Rho Brent zerlegt
    BigInteger p = BigInteger.valueOf(50000017);
    BigInteger q = BigInteger.valueOf(50000021);
    // The expected text has a space after "3·".
    BigInteger n = p.multiply(q).multiply(BigInteger.valueOf(3));
    assertEquals(n + " = 3\u00b7 " + p + "\u00b7" + q, faktoren(n.toString(), 6));
  }

  @Test
  public void zahlenErzeugen() throws Exception {
    setzeXY("1", "0");
    setzeNK(5, 0);
    klicke("btnFermatzahl");
    // With n = 5 the result is 2^32+1 = 4294967297.
    assertEquals("4294967297", tfx.getText());
    setzeNK(40, 0);
    klicke("btnEulerzahl");
    assertEquals("1681", tfx.getText());
    setzeNK(21, 0);
    // When n is too large, a dialog appears and x stays at the "1681" from before.
    assertEquals("n darf maximal 20 sein !", klickeMitDialog("btnFermatzahl"));
    setzeNK(1398270, 0);
    assertEquals("n darf maximal 1398269 sein !", klickeMitDialog("btnMersennezahl"));
    assertEquals("1681", tfx.getText());
    JComboBox<?> primzahlen = feld("comboBoxPrimzahlen");
    // Choosing index 4 is expected to put 11 into n.
    aufEdt(() -> primzahlen.setSelectedIndex(4));
    assertEquals(11, tfn.getValue());
  }

  @Test
  public void knoepfeAmErgebnisfeld() throws Exception {
    setzeXY("12", "-34");
    // Swap, clear, then "x to result" appends "-34\n".
    klicke("btnVertauscheXmitY");
    assertEquals("-34", tfx.getText());
    assertEquals("12", tfy.getText());
    klicke("btnLoescheTextArea");
    assertEquals("", text());
    klicke("btnXnachErgebnis");
    assertEquals("-34\n", text());
    // ohne Markierung kommt alles in die Zwischenablage
    klicke("btnInZwischenablage");
    setzeXY("5", "0");
    klicke("btnClipbrdNachX");
    assertEquals("-34", tfx.getText());
    // select(1, 3) marks the two characters "34" of "-34\n". The count is appended, and only those
    // two characters reach x.
    aufEdt(() -> taErgebnis.select(1, 3));
    klicke("btnMarkierteZeichenZaehlen");
    assertEquals("-34\n L\u00e4nge der Markierung = 2\n", text());
    aufEdt(() -> taErgebnis.select(1, 3));
    klicke("btnInZwischenablage");
    klicke("btnClipbrdNachX");
    assertEquals("34", tfx.getText());
  }

  @Test
  public void normalisierteGleitkommazahl() throws Exception {
    JTextField tfDeziApprox = feld("tfDeziApprox");
    MeinNatzahlTextFeld tfnkStellen = feld("tfnkStellen");
    setzeXY("123456", "1000001");
    // 123456·1000001 = 123456123456. With 3 decimals the text is "1,234", not "1,235", so digits
    // are cut off, not rounded. With 20 decimals only the 11 digits that exist are shown.
    rechne("x \u00b7 y");   // 123456123456, 12 Stellen
    aufEdt(() -> tfnkStellen.setValue(3));
    klicke("btnNormalisieren");
    assertEquals("1,234\u00b710^11", tfDeziApprox.getText());
    aufEdt(() -> tfnkStellen.setValue(20));
    klicke("btnNormalisieren");
    assertEquals("1,23456123456\u00b710^11", tfDeziApprox.getText());
    setzeXY("-123456", "1000001");
    rechne("x \u00b7 y");
    klicke("btnNormalisieren");
    assertEquals("-1,23456123456\u00b710^11", tfDeziApprox.getText());
    setzeXY("12345", "0");
    rechne("x + y");
    klicke("btnNormalisieren");
    // A number of five digits is shown unchanged.
    assertEquals("12345", tfDeziApprox.getText());
    rechne("x = Mersennezahl Mn ?");
    // The last result here is a message, so normalising opens a dialog.
    assertEquals("Das letzte Ergebnis ist kein BigInteger !", klickeMitDialog("btnNormalisieren"));
  }

  static void druckeEsc() throws Exception {
    // A KEY_PRESSED Escape sent straight to the result area. It has no key character.
    aufEdt(() -> taErgebnis.dispatchEvent(new KeyEvent(taErgebnis, KeyEvent.KEY_PRESSED,
        System.currentTimeMillis(), 0, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED)));
  }

  @Test
  public void escBrichtAb() throws Exception {
    // nach dem Ende einer Rechnung aendert ESC nichts
    setzeXY("12", "30");
    assertEquals("12 + 30 = 42", rechne("x + y"));
    String vorher = text();
    druckeEsc();
    assertEquals(vorher, text());
    // 3^3000000 runs long enough for the Escape to arrive while the button still reads "Ich rechne
    // ...".
    setzeNK(3000000, 0);
    AbstractButton berechne = feld("btnBerechne");
    starte("3\u207F");
    warte(() -> berechne.getText().equals("Ich rechne ..."));
    druckeEsc();
    // After the abort, the result area holds only the abort message.
    assertEquals("Programm abgebrochen !\n", text());
    // BigInteger.pow haelt nicht an: die abgebrochene Rechnung laeuft zu Ende, ihr Ergebnis wird
    // weder angefuegt noch behalten
    Field ergebnis = EldeLorGUI.class.getDeclaredField("sErgebnis");
    ergebnis.setAccessible(true);
    // The test waits until no thread is in doInBackground before checking that the late result
    // changed nothing.
    warte(() -> !imStapel("eldeLor.EldeLorGUI$Berechne", "doInBackground"));
    warteAufRechnung();
    assertEquals("Programm abgebrochen !\n", text());
    assertEquals("42", ergebnis.get(null));
    // eine abgebrochene Zerlegung haelt an
    JComboBox<?> box = feld("comboBoxFaktorisierung");
    aufEdt(() -> box.setSelectedIndex(1));
    setzeXY("1000003000039000117", "0");   // 1000003*1000000000039: Fermat braeuchte ewig
    starte("Primfaktoren x");
    // Escape is sent only once the thread is inside the Fermat factorisation.
    warte(() -> imStapel("welnoTra.BigIntPrimTools", "faktorZerlegungFermat"));
    druckeEsc();
    warte(() -> !imStapel("eldeLor.EldeLorGUI$Berechne", "doInBackground"));
    assertEquals("42", ergebnis.get(null));
  }

  @Test
  public void rechenzeitZaehltAbDemStart() throws Exception {
    JLabel lblRechenzeit = feld("lblRechenzeit");
    // A thread-safe list, because the label's property events fire on whichever thread sets its
    // text.
    List<String> anzeigen = new CopyOnWriteArrayList<>();
    PropertyChangeListener merker = e -> anzeigen.add((String) e.getNewValue());
    lblRechenzeit.addPropertyChangeListener("text", merker);
    // die Rechnung setzt "Ich rechne ..." im Hintergrund; eine kurze Pause dort gibt der Uhr Zeit,
    // ihre ersten Werte zu zeigen
    AbstractButton berechne = feld("btnBerechne");
    // Sleeps 50 ms on the thread that sets the button text to "Ich rechne ...".
    PropertyChangeListener pause = e -> {
      if ("Ich rechne ...".equals(e.getNewValue())) {
        try {
          Thread.sleep(50);
        } catch (InterruptedException ie) {
          Thread.currentThread().interrupt();
        }
      }
    };
    berechne.addPropertyChangeListener("text", pause);
    // The test then checks that no displayed time contains " h ", even though the start time was
    // reset to 0.
    ZeitStopper.startZeit = 0;   // wie vor der ersten Rechnung
    setzeNK(3000, 0);
    rechne("n!");
    // Both listeners are removed, because the window is shared with later tests.
    berechne.removePropertyChangeListener(pause);
    lblRechenzeit.removePropertyChangeListener(merker);
    assertFalse(anzeigen.isEmpty());
    for (String anzeige : anzeigen) {
      assertFalse(anzeige, anzeige.contains(" h "));
    }
  }

  @Test
  public void nKUndNachkommastellenPruefenIhrenBereich() throws Exception {
    MeinNatzahlTextFeld tfnkStellen = feld("tfnkStellen");
    // tfnkStellen allows [1 ; 100]. A value outside opens a dialog and falls back to 1. For tfn,
    // 2147483648 is Integer.MAX_VALUE + 1, so it falls back to 0.
    assertEquals(" Bereich [1 ; 100] \u00fcberschritten !", verlasseFeld(tfnkStellen, "150"));
    assertEquals("1", tfnkStellen.getText());
    assertEquals(1, tfnkStellen.getValue());
    assertEquals(" Bereich [0 ; 2147483647] \u00fcberschritten !", verlasseFeld(tfn, "2147483648"));
    assertEquals("0", tfn.getText());
    assertEquals(0, tfn.getValue());
    // ein Ganzzahlfeld mit eigenem Bereich faellt auf dessen Minimum zurueck
    MeinGanzzahlTextFeld ganzzahl = new MeinGanzzahlTextFeld("7", "5", "10");
    assertEquals(" Bereich [5 ; 10] \u00fcberschritten !", verlasseFeld(ganzzahl, "20"));
    assertEquals("5", ganzzahl.getText());
    assertEquals(5, ganzzahl.getValue());
    // im Bereich: fuehrende Nullen fallen weg, kein Dialog
    aufEdt(() -> verlasse(tfk, "0042"));
    assertEquals("42", tfk.getText());
    assertEquals(42, tfk.getValue());
  }

  @Test
  public void geleertesFeldFaelltAufSeinMinimumZurueck() throws Exception {
    setzeNK(10, 0);
    assertEquals("2^10 = 1024", rechne("2\u207F"));
    // The message is the one from Integer.parseInt for an empty string. The calculation that
    // follows uses the value 0 it falls back to.
    assertEquals("For input string: \"\"", verlasseFeld(tfn, ""));
    assertEquals("0", tfn.getText());
    assertEquals(0, tfn.getValue());
    assertEquals("2^0 = 1", rechne("2\u207F"));
  }

  /** schreibt den Text ins Feld, laesst es den Fokus verlieren und liefert die Meldung des Dialogs */
  static String verlasseFeld(MeinNatzahlTextFeld feld, String kette) throws Exception {
    return mitDialog(() -> verlasse(feld, kette));
  }

  /** ersetzt den Text im Feld ueber sein Dokument, wie beim Tippen, und laesst es den Fokus verlieren */
  static void verlasse(MeinNatzahlTextFeld feld, String kette) {
    // The text is replaced through the document, as typing does, and focusLost is called on each
    // focus listener with a synthetic event. The field therefore never needs to hold the focus.
    feld.selectAll();
    feld.replaceSelection(kette);
    for (FocusListener l : feld.getFocusListeners()) {
      l.focusLost(new FocusEvent(feld, FocusEvent.FOCUS_LOST));
    }
  }
}
