/*
 * A Swing window for calculating with arbitrarily large integers. The user enters x and y as big
 * integers and n and k as ints, picks one operation from a grid of radio buttons and presses the
 * compute button. berechneErgebnis then fills the two static strings sTextZuErgebnis and
 * sErgebnis, and they are appended to the result area. The calculation runs in a SwingWorker while
 * a timer thread updates the elapsed-time label. A global ESC dispatcher cancels the running
 * worker, and a class-level lock with restore-on-cancel keeps a cancelled calculation from
 * overwriting the result strings. A prime list built once at construction feeds the prime combo
 * box, the sieve output and trial division.
 */
package eldeLor;

import welnoTra.BigIntPrimTools;
import welnoTra.BigIntTools;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigInteger;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingWorker;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import valvaRex.MeinBigIntTextFeld;
import valvaRex.MeinNatzahlTextFeld;

/**
 * The frame builds every component in its constructor and places each one with absolute bounds on
 * a null-layout content pane, so each added component needs its own setBounds call.
 */
@SuppressWarnings("serial")
public class EldeLorGUI extends JFrame {
    
    /**
     * Only appended to the window title.
     */
    private static final String VERSION="V1.5   Ac 14-02-2018";
   
    /**
     * Einstiegspunkt: erzeugt das Fenster und zeigt es an
     */
    public static void main(String[] args) {
        // The frame is created and shown on the event dispatch thread; if the constructor throws,
        // the stack trace is printed and no window appears.
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                try {
                    EldeLorGUI frame = new EldeLorGUI();
                    frame.setVisible(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    
    // Kompakter Mathe-Sonderzeichensatz
    final String sQUADWURZEL="\u221A"; 
    /**
     * These symbol fields are final and initialised with constant expressions, so the labels in
     * sBeschriftung built from them are compile-time constants; the case labels in
     * berechneErgebnis depend on this and would not compile if final were removed.
     */
    final String sNTE_WURZEL="\u207F\u221A";
    final String sFLOORLINKS="\u23A3";
    final String sFLOORRECHTS="\u23A6";
    final String sHOCH_N="\u207F";
    final String sMAL="\u00b7";
    final String sR_PFEIL="\u2192";
    final String sD_PFEIL="\u2194";
    final String sLOESCHE="\u2717";
    final String sOK= "\u2714";
    
    /**
     * Shown only as the text of the non-editable tfUhr field.
     */
    final String sUHR="\uF0B7";
    
    private JPanel contentPane;
    
    /**
     * Filled with radio buttons and the factorisation combo box by erzeugeRadioButtons, which the
     * constructor calls before adding this panel to the content pane.
     */
    JPanel pnlOperation=new JPanel();
       
    // Texteingabefelder und ihre Datenholinstanzen
    private final JLabel lblx=new JLabel("x = ");
    private final JLabel lbly=new JLabel("y = ");
    private final JLabel lbln=new JLabel("n = ");
    private final JLabel lblk=new JLabel("k = ");
    
    /**
     * The x operand; the operations read it through getValueBig or getText, and the result buttons
     * write it through setTextBig.
     */
    private final MeinBigIntTextFeld tfxBig=new MeinBigIntTextFeld("182687704666362864775460604089535377456991567871");
    private final MeinBigIntTextFeld tfyBig=new MeinBigIntTextFeld("536870911");
   
    private final JButton btnVertauscheXmitY=new JButton("x " + sD_PFEIL + " y");
    private final JButton btnXnachErgebnis=new JButton("x " + sR_PFEIL + " Erg");
    
    /**
     * n and k are read as int via getValue and feed the exponent, factorial, binomial, sieve,
     * bit-length and special-number operations.
     */
    private final MeinNatzahlTextFeld tfn=new MeinNatzahlTextFeld("200");
    private final MeinNatzahlTextFeld tfk=new MeinNatzahlTextFeld("100");
    
    /**
     * The limit handed to eratosthenesListe when the field below is initialised.
     */
    int primGrenze=50000000;
    /**
     * Built in a field initializer, so the sieve runs before the constructor body on every window
     * creation; the same list is shared by the combo box, the Primzahlsieb case and both
     * trial-division paths.
     */
    private final ArrayList<Integer> primZahlenListe=BigIntPrimTools.eratosthenesListe(primGrenze);
    private final JComboBox<Integer> comboBoxPrimzahlen=new JComboBox<>();
    /**
     * The number of list entries copied into the combo box; the list must hold at least this many
     * elements, otherwise get throws IndexOutOfBoundsException during construction.
     */
    int comboBoxPrimLen=1230;
   
    private final JPanel pnlMersenneFermatEuler=new JPanel();
    private final JButton btnMersennezahl=new JButton("2^n-1 " +sR_PFEIL+ " x");
    private final JButton btnFermatzahl=new JButton("2^(2^n)+1 " +sR_PFEIL+ " x");
    private final JButton btnEulerzahl=new JButton("n\u00b2+n+41 "+sR_PFEIL+" x");
        
    private final JLabel lblNormalisierteGleitkommadarst=new JLabel("Letztes Ergebnis umwandeln in normalisierte Gleitkommazahl mit");
    private final JLabel lblnkStellen=new JLabel("Nachkommastellen:");
    
    /**
     * Collects one line per finished calculation; done() appends to it and rewrites its whole text
     * when replacing the multiplication sign.
     */
    private final JTextArea taErgebnis=new JTextArea();
    private final JScrollPane scrollPane=new JScrollPane(taErgebnis);
         
    private final JButton btnMarkierteZeichenZaehlen=new JButton("Zähle markierte Zeichen");
    private final JButton btnErgebnisNachX=new JButton("Erg " + sR_PFEIL + " x");
    private final JButton btnClipbrdNachX=new JButton("ClpBrd " + sR_PFEIL +" x");
    private final JButton btnInZwischenablage=new JButton(sR_PFEIL+" ClpBrd"); 
  
    private final JButton btnLoescheTextArea=new JButton(sLOESCHE);
      
    private final JButton btnNormalisieren=new JButton(sOK);
    private final JTextField tfDeziApprox=new JTextField("");
    /**
     * The int read from this field is passed as the second argument to sBigIntZuGleitkomma when
     * the normalise button is pressed.
     */
    private final MeinNatzahlTextFeld tfnkStellen=new MeinNatzahlTextFeld("10","1","100");
   
    /**
     * Its selected index picks the branch in the "Primfaktoren x" case, so the order of
     * faktorisierungsMethodenFeld must match cases 0 to 6 there.
     */
    private final JComboBox<String> comboBoxFaktorisierung= new JComboBox<>(); 
    private final JButton btnBerechne=new JButton("Berechne");
    private final JLabel lblAbbruch=new JLabel("<ESC>=Abbruch");
    private final JTextField tfUhr=new JTextField(sUHR);
    private  JLabel lblRechenzeit= new JLabel("0 s");
    /**
     * Refreshed on every resize and used to stretch the wide fields to the current content width.
     */
    private int breiteCP;
    /**
     * Written both by ZeitThread while it runs and once more by done(), so the label ends with the
     * final elapsed time.
     */
    String sRechenZeit;
            
    public EldeLorGUI() {
        setTitle("Langzahlrechner für ganze Zahlen    " + VERSION);
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        // setLocationRelativeTo(null) right after this centres the window on screen, so only the
        // width 976 and height 697 take effect here.
        setBounds(10, 10, 976, 697); // x,y,w,h
        setLocationRelativeTo(null);
        addComponentListener(new ComponentAdapter() { // Fenstergroessenaenderungen
            public void componentResized(ComponentEvent e) { 
                // Example: a content pane 960 pixels wide gives x and y fields 920 wide, a result
                // area 952 wide and an approximation field 610 wide.
                breiteCP=contentPane.getWidth();
                tfxBig.setBounds(34, 8, breiteCP-40, 24);
                tfyBig.setBounds(34, 32, breiteCP-40, 24);
                scrollPane.setBounds(5,125,breiteCP-8,230);
                tfDeziApprox.setBounds(5,410,breiteCP-350,25);
            }
        });
        // Hauptoberflaeche -------------------------------------------------------------
        contentPane=new JPanel();
        contentPane.setBackground(new Color(240, 248, 255)); // AliceBlue
        contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
        setContentPane(contentPane);
        // With no layout manager, components added without bounds would have zero size and stay
        // invisible.
        contentPane.setLayout(null);
        
        // The combo box must be populated before erzeugeRadioButtons runs, because that method
        // inserts it into the operation grid right after the last radio button.
        erzeugeComboBoxFaktorisierung();  
        erzeugeRadioButtons(); // am Panel pnlOperation
      
        lblx.setBounds(10,13,20,14);
        contentPane.add(lblx);
        tfxBig.setFont(new Font("Arial", Font.BOLD, 13));
        tfxBig.setBackground(new Color(255, 255, 204));
        // These initial widths apply only until the first resize event, after which the listener
        // above recomputes them from the content pane width.
        tfxBig.setBounds(34, 8, 916, 24);
        tfxBig.addMouseListener(new MouseAdapter() { // Erklaere Stellenzahl beim Hover
            public void mouseEntered(MouseEvent arg0) { 
                // The tooltip is recomputed on every mouse entry, so it counts the current text
                // length, including any minus sign.
                tfxBig.setToolTipText(tfxBig.getText().length()+" Stellen");
            }
        });  
        contentPane.add(tfxBig);  
        
        lbly.setBounds(10, 38, 20, 14);
        contentPane.add(lbly);
        tfyBig.setFont(new Font("Arial", Font.PLAIN, 13));
        tfyBig.setBounds(34, 34, 916, 24);
        contentPane.add(tfyBig);
               		           
        btnVertauscheXmitY.setToolTipText("vertausche x mit y");
        btnVertauscheXmitY.setForeground(new Color(0, 0, 255));
        btnVertauscheXmitY.setFont(new Font("SansSerif", Font.BOLD, 11));
        btnVertauscheXmitY.setBounds(865, 60, 80, 20);
        btnVertauscheXmitY.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent arg0) {
                // The text of x is saved first because setTextBig on x would otherwise overwrite
                // it before y receives it.
                String sTmp=tfxBig.getText();
                tfxBig.setTextBig(tfyBig.getText());
                tfyBig.setTextBig(sTmp);
            }
        });
        contentPane.add(btnVertauscheXmitY);
        
        btnXnachErgebnis.setToolTipText("x ins Ergebnisfeld");
        btnXnachErgebnis.setForeground(Color.BLUE);
        btnXnachErgebnis.setFont(new Font("SansSerif", Font.BOLD, 11));
        btnXnachErgebnis.setBounds(865, 84, 80, 20);
        btnXnachErgebnis.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent arg0) {
                // The raw text of x is appended with no label.
                taErgebnis.append(tfxBig.getText()+"\n");
            }
        });
        contentPane.add(btnXnachErgebnis);
                
        lbln.setBounds(10, 66, 20, 14);
        contentPane.add(lbln);
        tfn.setFont(new Font("Arial", Font.PLAIN, 13));
        tfn.setBounds(34, 62, 120, 22);
        contentPane.add(tfn);
              
        lblk.setBounds(10, 88, 20, 14);
        contentPane.add(lblk); 
        tfk.setFont(new Font("Arial", Font.PLAIN, 13));
        tfk.setBounds(34, 86, 120, 22);
        contentPane.add(tfk);
        
        // Displays the int range that the n and k fields accept.
        JLabel lblIntMax=new JLabel("( 0 .. 2147483647 )");
        lblIntMax.setFont(new Font("Tahoma", Font.PLAIN, 11));
        lblIntMax.setBounds(160, 77, 100, 14);
        contentPane.add(lblIntMax);
        
        comboBoxPrimzahlen.setFont(new Font("Arial", Font.PLAIN, 12));
        comboBoxPrimzahlen.setBackground(new Color(255, 255, 224));
        comboBoxPrimzahlen.setBounds(275, 75, 55, 20);
        comboBoxPrimzahlen.setMaximumRowCount(20);
         
        // Copies the first comboBoxPrimLen entries of the prime list into the combo box in list
        // order.
        for (int i=0;i<comboBoxPrimLen;i++){
            comboBoxPrimzahlen.addItem(primZahlenListe.get(i)); // Primzahlen ab 2
        }
        comboBoxPrimzahlen.setSelectedIndex(0);
        // Each change of selection writes the selected item into n; Swing sends an event for the
        // deselected item and one for the selected item, so setValue may run twice with the same
        // value.
        comboBoxPrimzahlen.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                tfn.setValue((Integer) comboBoxPrimzahlen.getSelectedItem());
            }
        });
        contentPane.add(comboBoxPrimzahlen);
        
        JLabel lblcomboInfo=new JLabel("Primzahl in n einfügen");
        lblcomboInfo.setFont(new Font("Tahoma", Font.PLAIN, 11));
        lblcomboInfo.setBounds(250, 60, 120, 14);
        contentPane.add(lblcomboInfo);

        taErgebnis.setLineWrap(true);
        taErgebnis.setBackground(new Color(255, 255, 255));
        taErgebnis.setFont(new Font("Arial", Font.PLAIN, 13));
      
        // scrollPane 
        scrollPane.setViewportBorder(new TitledBorder(null, " Ergebnisse der Operationen ", TitledBorder.LEADING, 
        TitledBorder.TOP, null, null));    
        scrollPane.setBounds(5,125,945,230); // x,y,w,h
        scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        contentPane.add(scrollPane);
                
        // Ins Zielfeld
        btnErgebnisNachX.setToolTipText("letztes Ergebnis nach x");
        btnErgebnisNachX.setForeground(new Color(0, 0, 255));
        btnErgebnisNachX.setFont(new Font("SansSerif", Font.BOLD, 11));
        btnErgebnisNachX.setBounds(222, 361, 100, 20);
        btnErgebnisNachX.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent arg0) {
                // sErgebnis is the last stored result and can be a message such as "prim !" or an
                // error text instead of a number, and setTextBig receives it unchanged.
                tfxBig.setTextBig(sErgebnis);
                tfxBig.setCaretPosition(0);
            }
        });
        contentPane.add(btnErgebnisNachX);
        
        btnClipbrdNachX.setToolTipText("Zwischenablage nach x");
        btnClipbrdNachX.setForeground(Color.BLUE);
        btnClipbrdNachX.setFont(new Font("SansSerif", Font.BOLD, 11));
        btnClipbrdNachX.setBounds(332, 361, 100, 20);
        btnClipbrdNachX.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent arg0) {               
                tfxBig.setTextBig(StringUtils.vomClipBoard());
                tfxBig.setCaretPosition(0);
            }
        });
        contentPane.add(btnClipbrdNachX);
        
        btnMarkierteZeichenZaehlen.setForeground(Color.BLUE);
        btnMarkierteZeichenZaehlen.setFont(new Font("SansSerif", Font.BOLD, 11));
        btnMarkierteZeichenZaehlen.setBounds(34, 361, 178, 20);
        btnMarkierteZeichenZaehlen.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // getSelectedText returns null when nothing is selected, so the button then does
                // nothing.
                if (taErgebnis.getSelectedText()!= null){
                  taErgebnis.append(" Länge der Markierung = " 
                    + taErgebnis.getSelectedText().length()+"\n");
                }
            }
        });
        contentPane.add(btnMarkierteZeichenZaehlen); 
        
        btnInZwischenablage.setToolTipText("markiertes Ergebnis in die Zwischenablage");
        btnInZwischenablage.setForeground(new Color(34, 139, 34));
        btnInZwischenablage.setFont(new Font("SansSerif", Font.BOLD, 12));
        btnInZwischenablage.setBounds(442,361,89,20);
        btnInZwischenablage.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent arg0) {
                // With no selection the whole result area is copied instead.
                if (taErgebnis.getSelectedText() != null){
                    StringUtils.insClipBoard(taErgebnis.getSelectedText());
                }
                else {
                    StringUtils.insClipBoard(taErgebnis.getText());
                } 
            }
        });
        contentPane.add(btnInZwischenablage);
     
        btnLoescheTextArea.setForeground(new Color(165, 42, 42)); // braun
        btnLoescheTextArea.setFont(new Font("SansSerif", Font.BOLD, 20)); 
        btnLoescheTextArea.setBounds(880,360,50,30);
        btnLoescheTextArea.setToolTipText("Ergebnisfeld löschen");
        btnLoescheTextArea.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
              taErgebnis.setText("");
            }
        });
        contentPane.add(btnLoescheTextArea);

        tfnkStellen.setFont(new Font("Arial", Font.PLAIN, 13));
        tfnkStellen.setBounds(346,391,40,17);
        contentPane.add(tfnkStellen);
             
        lblnkStellen.setFont(new Font("Tahoma", Font.BOLD, 10));
        lblnkStellen.setBounds(390, 393, 110, 14);
        contentPane.add(lblnkStellen);
        
        lblNormalisierteGleitkommadarst.setBounds(10, 393, 336, 14);
        lblNormalisierteGleitkommadarst.setFont(new Font("Tahoma", Font.BOLD, 10));
        contentPane.add(lblNormalisierteGleitkommadarst);

        tfDeziApprox.setFont(new Font("Arial", Font.BOLD, 14));
        tfDeziApprox.setBounds(5,410,600,25);
        tfDeziApprox.setBackground(new Color(255, 255, 255)); // weiss       
        contentPane.add(tfDeziApprox);
        
        btnNormalisieren.setForeground(new Color(60, 179, 113));
        btnNormalisieren.setFont(new Font("SansSerif", Font.BOLD, 12));
        btnNormalisieren.setBounds(500,387,50,20);
        btnNormalisieren.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    // Throws NumberFormatException when the last result is not a plain integer,
                    // for example "prim !", an error message, or the empty string before the first
                    // calculation.
                    BigInteger ergBig=new BigInteger(sErgebnis);
                    // The asterisks in the returned text are replaced with the middle-dot symbol,
                    // matching how done() formats the result area.
                    tfDeziApprox.setText(BigIntTools.sBigIntZuGleitkomma(ergBig
                        ,tfnkStellen.getValue()).replace("*",sMAL));
                } catch(NumberFormatException nfe){
                   fehlerMeldung("Das letzte Ergebnis ist kein BigInteger !","Fehler");
                }
            }
        });
        contentPane.add(btnNormalisieren);
                             
        // Operationsfeld
        pnlOperation.setBackground(new Color(255, 245, 238));
        pnlOperation.setBounds(5, 450, 945, 170);
        // The grid has 6 rows of 6 cells and holds 27 components: the 26 radio buttons plus the
        // combo box after the last one.
        pnlOperation.setLayout(new GridLayout(6, 6, 2, 2));
        pnlOperation.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), " Operationen ", TitledBorder.LEADING, 
        TitledBorder.TOP, null, null)); 
        contentPane.add(pnlOperation);
        
        // Berechne    
        btnBerechne.setForeground(new Color(165, 42, 42));
        btnBerechne.setBounds(10, 625, 119, 25);
        btnBerechne.setFont(new Font("Arial", Font.BOLD, 11));
        // Pressing the button starts the background calculation; berechneAlsThread disables this
        // button until the worker finishes.
        btnBerechne.addActionListener(new ActionListener() {    
            public void actionPerformed(ActionEvent arg0) {
                berechneAlsThread();
            }
        });
        contentPane.add(btnBerechne);
        
        lblAbbruch.setFont(new Font("Arial", Font.BOLD, 11));
        lblAbbruch.setForeground(new Color(0, 128, 128));
        lblAbbruch.setBounds(139, 630, 90, 14);
        contentPane.add(lblAbbruch);
        
        KeyboardFocusManager manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
        // The dispatcher sees every key event of the application before the focused component
        // does, so ESC works wherever the focus is.
        manager.addKeyEventDispatcher( new GlobalKeyListener());
      
        tfUhr.setBackground(new Color(255, 255, 224));
        tfUhr.setForeground(new Color(255, 0, 0));
        tfUhr.setEditable(false);
        tfUhr.setFont(new Font("Serif", Font.PLAIN, 26));
        // A non-editable field that shows only the sUHR symbol next to the time label.
        tfUhr.setBounds(239,622,30,30);
        contentPane.add(tfUhr); 
		
        // Rechenzeit
        lblRechenzeit.setForeground(new Color(255, 0, 0));
        lblRechenzeit.setFont(new Font("Serif", Font.BOLD, 13));
        lblRechenzeit.setBounds(275, 630, 250, 14);
        contentPane.add(lblRechenzeit);
        
        pnlMersenneFermatEuler.setBackground(new Color(240, 255, 240)); // gruenlich
        pnlMersenneFermatEuler.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), "  Mersenne Fermat Euler:  Zahlen erzeugen  ", TitledBorder.CENTER,
        TitledBorder.TOP, null, new Color(0, 0, 0)));
        pnlMersenneFermatEuler.setBounds(400, 63, 382, 55);
        contentPane.add(pnlMersenneFermatEuler);
                
        btnMersennezahl.setForeground(Color.BLUE);
        btnMersennezahl.setFont(new Font("SansSerif", Font.BOLD, 12));
        btnMersennezahl.setToolTipText("x=Mersenne-Zahl");
        btnMersennezahl.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // n is checked against this fixed bound before the power is built; when it is
                // exceeded only a dialog appears and x keeps its value.
                int n=tfn.getValue();
                int grenze=1398269;
                if (n>grenze){
                    fehlerMeldung("n darf maximal "+grenze+" sein !", "Bereich überschritten");
                } else {
                    try {
                        // The result goes straight into x, not into the result area, but it is
                        // also stored in sErgebnis, so "Erg → x" and normalisation work on it.
                        sErgebnis=BigIntTools.zweiHochNminus1Big(n).toString(); 
                    } catch (ArithmeticException ae){
                        sErgebnis=ae.getMessage();
                    }
                    tfxBig.setTextBig(sErgebnis);
                    tfxBig.setCaretPosition(0);
                }
            }
        });
        pnlMersenneFermatEuler.add(btnMersennezahl);
        
        btnFermatzahl.setForeground(new Color(210, 105, 30));
        btnFermatzahl.setFont(new Font("SansSerif", Font.BOLD, 12));
        btnFermatzahl.setToolTipText("x=Fermat-Zahl");
        btnFermatzahl.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                int n=tfn.getValue();
                // The bound keeps the shift 1<<n small; n=20 gives an exponent of 1,048,576, and
                // n=4 gives 1<<4=16, so x becomes 2^16+1.
                int grenze=20;
                if (n>grenze){
                    fehlerMeldung("n darf maximal "+grenze+" sein !", "Bereich überschritten");
                } else {
                    try {
                        sErgebnis=BigIntTools.zweiHochNBig(1<<n).add(BigIntTools.BIGINT1).toString();
                    } catch (ArithmeticException ae){
                        sErgebnis=ae.getMessage();
                    }
                    tfxBig.setTextBig(sErgebnis);
                    tfxBig.setCaretPosition(0);
                }
            }
        });
        pnlMersenneFermatEuler.add(btnFermatzahl);
        
        btnEulerzahl.setToolTipText("x=Euler-Zahl");
        btnEulerzahl.setForeground(new Color(0, 139, 139)); // DarkCyan
        btnEulerzahl.setFont(new Font("SansSerif", Font.BOLD, 12));
        btnEulerzahl.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                int n=tfn.getValue();
                try {
                    // Computed entirely in BigInteger, so large n causes no int overflow; n=40
                    // gives 1600+40+41=1681.
                    sErgebnis=BigInteger.valueOf(n).pow(2).add(BigInteger.valueOf(n)).
                    add(new BigInteger("41")).toString();
                } catch (ArithmeticException ae){sErgebnis=ae.getMessage();}
                tfxBig.setTextBig(sErgebnis);
                tfxBig.setCaretPosition(0);
            }
        });
        pnlMersenneFermatEuler.add(btnEulerzahl);
        
        memoryInfo(); // Speicherinfo auf der Konsole
    } // Ende Konstruktor
    
   /**
    * Gibt Speicher- und Prozessorinfo der JVM auf der Konsole aus
    */
    void memoryInfo(){
        // Reads processor count and the free, total and maximum heap sizes from the running JVM
        // and prints them once at startup.
        Runtime rt=Runtime.getRuntime();
        long prozessors=rt.availableProcessors();
        long memVM=rt.freeMemory();
        long memJava=rt.totalMemory();
        long memMax=rt.maxMemory();
        // Bytes are divided twice by 1024 with integer division, so the megabyte figures are
        // rounded down; 1,572,864 bytes print as 1.
        System.out.println((memVM/1024/1024)+" MBytes in VM frei");
        System.out.println((memJava/1024/1024)+" MBytes in Java frei");
        System.out.println((memMax/1024/1024)+" MBytes insgesamt verfügbar");
        System.out.println(prozessors +" Prozessoren verfügbar");
    }
    
    /**
     * Parameter: String fehlertext,String titel sind JOptionPane-Werte
     */
    public void fehlerMeldung(String fehlertext,String titel){
        // A null parent centres the modal dialog on the screen instead of on the frame.
        JOptionPane.showMessageDialog(null, fehlertext, titel, JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Index i of this array becomes combo index i, which berechneErgebnis maps to its case i, with
     * "Gesamtlösung" as case 6.
     */
    final String[]  faktorisierungsMethodenFeld={"Probedivision","Fermat","Pollard Rho","Pollard Rho Brent",
    "Rho 2 Faktoren","Brent 2 Faktoren","Gesamtlösung"};
    
    /**
     * Each label is both the radio button text and the switch key in berechneErgebnis, so a label
     * and its case must change together; erzeugeRadioButtons also sets tooltips by position
     * counted from the end of this array.
     */
    final String[] sBeschriftung={
    "x + y","x - y","x \u00b7 y","x div y","x mod y", 
    "x"+sHOCH_N,"x"+sHOCH_N+" mod y","2"+sHOCH_N,
    "3"+sHOCH_N,"10"+sHOCH_N,sFLOORLINKS+sQUADWURZEL+"(x)"+sFLOORRECHTS,
    sFLOORLINKS+sNTE_WURZEL+"(x)"+sFLOORRECHTS,"n!","Länge von n!",
    "n über k","x = y ?","x = Mersennezahl Mn ?","x = Fermatzahl Fn ?",
    "x = prim ?","2^n-1 = prim ?","Primzahlsieb","Erzeuge Primzahl",
    "Erzeuge Rn","ggTkgV(x;y)","Teilermenge x","Primfaktoren x"};
    /**
     * 26 labels, so 26 radio buttons.
     */
    int opsAnzahl=sBeschriftung.length;
        
    /**
     * Sized from the label array, so adding a label adds a button automatically.
     */
    private JRadioButton[] rdbtn =new JRadioButton[opsAnzahl];
    /**
     * The group keeps at most one radio button selected at a time, which aktiverRadioButton relies
     * on.
     */
    private final ButtonGroup rdbtnGruppe=new ButtonGroup();
    // Fuer das Ergebnisfeld
    private static String sErgebnis="";
    /**
     * Both result strings are static and shared by all calculations; berechneErgebnis writes them,
     * done() and the result buttons read them, and Berechne guards them with the EldeLorGUI.class
     * lock.
     */
    private static String sTextZuErgebnis="";
    /**
     * Holds the most recently started worker; the ESC dispatcher reads it to decide whether
     * anything is running.
     */
    private SwingWorker<Void, Void> berechneThread; 
    
    // Boxen
    void erzeugeComboBoxFaktorisierung(){
        comboBoxFaktorisierung.setBackground(new Color(0xffffe0));
        comboBoxFaktorisierung.setFont(new Font("SansSerif", Font.PLAIN, 12));
        comboBoxFaktorisierung.setToolTipText("Primfaktorzerlegungsmethode");
        // Adds the method names in array order, so combo index and array index match.
        for (int i=0;i<faktorisierungsMethodenFeld.length;i++){
            comboBoxFaktorisierung.addItem(faktorisierungsMethodenFeld[i]);
        }
        comboBoxFaktorisierung.setSelectedIndex(0); // zunaechst Probedivision
    }
    
    // Methode zur Erzeugung aller Radiobuttons im 6 x 6 Raster
    void erzeugeRadioButtons(){
        // Each button goes into the grid and into the group, in label order.
        for (int i=0;i<opsAnzahl;i++){
            rdbtn[i]=new JRadioButton(sBeschriftung[i]);
            rdbtn[i].setFont(new Font("SansSerif", Font.PLAIN, 13));
            rdbtn[i].setBackground(new Color(0xf8f8ff));
            pnlOperation.add(rdbtn[i]);
            rdbtnGruppe.add(rdbtn[i]);
            // On the last button only, the combo box is added as the next grid cell, placing it
            // right after "Primfaktoren x".
            if (i==opsAnzahl-1) { // Auswahl der Faktorisierungsmethode hinter "Primfaktoren x"
                pnlOperation.add(comboBoxFaktorisierung);
            }
        }    
        // The first operation is preselected, so aktiverRadioButton always has a selected button
        // to find.
        rdbtn[0].setSelected(true);
    
        // The indices count back from the end: with 26 labels, opsAnzahl-4 is 22 "Erzeuge Rn" and
        // opsAnzahl-8 is 18 "x = prim ?"; inserting a label before these shifts the tooltips onto
        // other buttons.
        rdbtn[opsAnzahl-4].setToolTipText("Erzeugt eine RepUnit Zahl Rn");     
        rdbtn[opsAnzahl-5].setToolTipText("erzeugt eine Zufallsprimzahl der Bitlänge n");
        rdbtn[opsAnzahl-6].setToolTipText("Sieb des Eratosthenes (bis n)");    
        rdbtn[opsAnzahl-7].setToolTipText("Lucas-Lehmer-Test"); 
        rdbtn[opsAnzahl-8].setToolTipText("Miller-Rabin-Test");
    }

    /** 
     * Parameter: non; Return: Nummer des aktiven RadioButons 
     */
    int aktiverRadioButton(){
        // The search starts at index 1; button 0 needs no check because it is the fallback result
        // when no later button is selected.
        int nr=0;
        for (int i=1;i<opsAnzahl;i++){
            if (rdbtn[i].isSelected()) {
                nr=i;
                break; // Suche nach aktivem RadioButton abbrechen wenn Treffer
            }      
        }
        return nr;
    }

     /**
     * Parameter: int rdbtnNr=nummer des Radiobuttons 
     * Das Ergebnis steht danach in sTextZuErgebnis und sErgebnis
     */
    void berechneErgebnis(int rdbtnNr){
        // Dispatches on the label text rather than the index, so the labels in sBeschriftung must
        // match these case strings exactly.
        switch(sBeschriftung[rdbtnNr]){
            case "x + y":    
                sTextZuErgebnis=tfxBig.getText()+" + "+tfyBig.getText()+" = ";
                sErgebnis=tfxBig.getValueBig().add(tfyBig.getValueBig()).toString();
            break;  
            case "x - y":  
                sTextZuErgebnis=tfxBig.getText()+" - "+tfyBig.getText()+" = ";
                sErgebnis=tfxBig.getValueBig().subtract(tfyBig.getValueBig()).toString();
            break;  
            case "x \u00b7 y":    
                sTextZuErgebnis=tfxBig.getText()+sMAL+tfyBig.getText()+" = ";
                sErgebnis=tfxBig.getValueBig().multiply(tfyBig.getValueBig()).toString();
            break;
            case "x div y":    
                // BigInteger.divide would throw on zero, so the error text is stored instead; the
                // quotient truncates toward zero, so -7 div 2 gives -3.
                if (tfyBig.getValueBig().signum()==0){
                    sErgebnis="Fehler: y darf nicht 0 sein !";
                } else {
                    sErgebnis=tfxBig.getValueBig().divide(tfyBig.getValueBig()).toString();
                } 
                sTextZuErgebnis=tfxBig.getText()+" div "+tfyBig.getText()+" = ";         
            break;
            case "x mod y":
                // BigInteger.mod throws for a modulus that is zero or negative, so both are
                // rejected first; the result is never negative, so -7 mod 3 gives 2.
                if (tfyBig.getValueBig().signum()==0){
                    sErgebnis="Fehler: y darf nicht 0 sein !";
                } else if (tfyBig.getValueBig().signum()<0){
                    sErgebnis="Fehler: y darf nicht negativ sein !";
                } else {
                    sErgebnis=tfxBig.getValueBig().mod(tfyBig.getValueBig()).toString();
                }
                sTextZuErgebnis=tfxBig.getText()+" mod "+tfyBig.getText()+" = ";
            break;
            case "x"+sHOCH_N:   
                try {
                    sTextZuErgebnis=tfxBig.getText()+" ^ "+tfn.getText()+" = ";
                    // The exponent is the int from n; an ArithmeticException is caught and its
                    // message stored as the result.
                    sErgebnis=BigIntTools.xHochNBig(tfxBig.getValueBig(),tfn.getValue()).toString();
                } catch (ArithmeticException ae){ // wenn n<0
                    sErgebnis=ae.getMessage();
                }                               
            break;
            case "x"+sHOCH_N+" mod y":    
                // modPow has the same modulus rule as mod, so the same two checks come first.
                if (tfyBig.getValueBig().signum()==0) {
                    sErgebnis="Fehler: y darf nicht 0 sein !";
                } else if (tfyBig.getValueBig().signum()<0) {
                    sErgebnis="Fehler: y darf nicht negativ sein !";
                } else {
                    sErgebnis=tfxBig.getValueBig().modPow(BigInteger.valueOf(tfn.getValue())
                        ,tfyBig.getValueBig()).toString();
                }
                // The description is built after the result and reads n again as a number rather
                // than as text.
                sTextZuErgebnis=tfxBig.getText()+"^"+tfn.getValue()+" mod "
                    +tfyBig.getText()+" = ";
            break;
            case "2"+sHOCH_N:  
                try {
                    sTextZuErgebnis="2^"+tfn.getText()+" = ";
                    // The exponent comes from n; an ArithmeticException is caught and its message
                    // becomes the result.
                    sErgebnis=BigIntTools.zweiHochNBig(tfn.getValue()).toString();
                } catch (ArithmeticException ae){ // wenn n<0
                    sErgebnis=ae.getMessage();
                }             
            break;
            case "3"+sHOCH_N:  
                try {
                    sTextZuErgebnis="3^"+tfn.getText()+" = ";
                    // BigInteger.pow throws ArithmeticException for a negative exponent, and that
                    // message becomes the result.
                    sErgebnis=new BigInteger("3").pow(tfn.getValue()).toString();
                } catch (ArithmeticException ae){ // wenn n<0
                    sErgebnis=ae.getMessage();
                }  
            break;
            case "10"+sHOCH_N:  
                try {
                    sTextZuErgebnis="10^"+tfn.getText()+" = ";
                    sErgebnis=new BigInteger("10").pow(tfn.getValue()).toString();
                } catch (ArithmeticException ae){ // wenn n<0
                    sErgebnis=ae.getMessage();
                }             
            break;
            case sFLOORLINKS+sQUADWURZEL+"(x)"+sFLOORRECHTS:
                // The description is cleared first, so for a negative radicand the area shows only
                // the message.
                sTextZuErgebnis="";               
                if (BigIntTools.istNegativBig(tfxBig.getValueBig())) {
                    sErgebnis="Radikand negativ";
                } else {
                    sTextZuErgebnis=sQUADWURZEL+"("+tfxBig.getText()+")"+" = ";
                    sErgebnis=BigIntTools.ganzzahligeWurzelBig(tfxBig.getValueBig()).toString();
                }             
            break;
            case sFLOORLINKS+sNTE_WURZEL+"(x)"+sFLOORRECHTS:
                sTextZuErgebnis="";
                // A negative radicand is rejected only when n is even; for odd n it is passed on
                // to ganzzahligeKteWurzelBig.
                if (BigIntTools.istNegativBig(tfxBig.getValueBig()) 
                && BigIntTools.istGerade(tfn.getValue())) {
                    sErgebnis="Radikand negativ";
                } else {
                    sTextZuErgebnis=sNTE_WURZEL+"("+tfxBig.getText()+")"+" = ";
                    sErgebnis=BigIntTools.ganzzahligeKteWurzelBig(tfxBig.getValueBig(),tfn.getValue()).toString();
                }
            break;  
            case "n!":         
                sTextZuErgebnis=tfn.getText()+"! = ";
                // The factorial of the int n is built from tfn.getValue().
                sErgebnis=BigIntTools.nFakBig(tfn.getValue()).toString();
            break;   
            case "Länge von n!":
                sTextZuErgebnis=tfn.getText()+"! hat ";
                // The digit count is a long, and the text " Stellen" is added to it.
                sErgebnis=Long.toString(BigIntTools.fakLaenge(tfn.getValue()))+" Stellen";
            break; 
            case "n über k":
                sTextZuErgebnis=tfn.getText()+" über "+tfk.getText()+" = ";
                try {
                    // An ArithmeticException from nUeberKBig is caught and its message shown as
                    // the result.
                    sErgebnis=BigIntTools.nUeberKBig(tfn.getValue(), tfk.getValue()).toString();
                } catch (ArithmeticException ae){ // wenn n<0
                    sErgebnis=ae.getMessage();
                }
            break;
            case "x = Mersennezahl Mn ?":       
                sTextZuErgebnis=tfxBig.getText();           
                // x+1 is passed to exponentZweierpotenzBig; a return value of 0 is treated as "not
                // a Mersenne number", and any other value e is shown as 2^e-1 = Me.
                int exponent=BigIntTools.exponentZweierpotenzBig(tfxBig.getValueBig().add(BigInteger.ONE));
                if (exponent==0) { // Null geht nicht als exponent
                    sErgebnis=" ist keine Mersennezahl !";
                } else {
                    String s=Integer.toString(exponent);
                    sErgebnis =" = 2^"+s+"-1 = M"+s;
                } 
            break; 
           case "x = Fermatzahl Fn ?":
                sTextZuErgebnis=tfxBig.getText();           
                // x-1 is passed to exponentZweierpotenzBig, and x counts as a Fermat number only
                // when the returned exponent itself passes istPotenzVon2.
                int exp2hochn=BigIntTools.exponentZweierpotenzBig(tfxBig.getValueBig().subtract(BigInteger.ONE));
                if (!BigIntTools.istPotenzVon2(exp2hochn)) {
                    sErgebnis=" ist keine Fermatzahl !";
                } else {        
                    // The index is the position of the exponent's single set bit: an exponent of
                    // 16 is binary "10000" with length 5, so the index is 4 and the text reads F4.
                    int expo=Integer.toBinaryString(exp2hochn).length()-1;
                    sErgebnis=" = 2^(2^"+expo+")+1 = F"+expo;
                }
           break; 
           case "x = prim ?":
                sTextZuErgebnis=tfxBig.getText()+" ist ";
                // isProbablePrime(25) errs on a composite with probability at most 2^-25, and
                // "prim !" is shown in that case too.
                if (tfxBig.getValueBig().isProbablePrime(25)) {
                    sErgebnis="prim !";
                } else {
                    sErgebnis="zerlegbar !";
                }
           break; 
           case "2^n-1 = prim ?":              
                int n=tfn.getValue();
                boolean istPrim=false;
                // The even test comes first, so n=2 gives the "odd" message and n=1 gives the ">=
                // 3" message; both clear the result strings, so done() appends an error line with
                // an empty result.
                if ((n % 2)==0 || n<3){
                    sTextZuErgebnis="Fehlerhaftes n";
                    sErgebnis="";
                    if ((n % 2)==0) { // gerades n
                        fehlerMeldung("n muss ungerade sein !","Eingabefehler:");
                    } else {
                        fehlerMeldung("n muss >= 3 sein !","Eingabefehler:");
                    }
                } else {         
                    // Reached only for odd n of at least 3.
                    istPrim=BigIntPrimTools.istPrimLucasLehmer(tfn.getValue());
                    sTextZuErgebnis="2^"+tfn.getText()+"-1 ";
                    if (istPrim) {
                        sErgebnis="ist prim !";
                    } else {
                        sErgebnis="ist zerlegbar !";
                    }
                }
            break;  
           case "Primzahlsieb":            
                n=tfn.getValue();
                int grenze=30000000;
                // Outside 2 to the fixed bound, a dialog appears and both result strings are
                // cleared.
                if (n<2 || n>grenze){                   
                    fehlerMeldung("n muss im Bereich [2 ; "+grenze+"] liegen !"
                    ,"Eingabefehler:");
                    sTextZuErgebnis="";
                    sErgebnis="";
                } else {
                    sTextZuErgebnis="Primzahlen bis zur oberen Grenze "+n+":\n";
                    int primzahl;
                    int feldIndex=0;
                    StringBuilder sb=new StringBuilder();
                    // Walks the prime list from the start and stops at the first prime above n;
                    // for n=10 it appends 2 3 5 7 and breaks at 11, and n itself is included when
                    // it is prime.
                    do {
                        primzahl=primZahlenListe.get(feldIndex++);
                        if (primzahl>n){
                            break;
                        }
                        sb.append(primzahl+" ");
                    } while (true);
                    sErgebnis=sb.toString();
                }
            break;   
            case "Erzeuge Primzahl":          
                int bitLen=tfn.getValue();
                // The bit length comes straight from n; the description also shows the character
                // count from zchnLenBig.
                BigInteger zufBig=BigIntPrimTools.zufallsBig(bitLen);
                sTextZuErgebnis="Primzahl (Bitlänge "+bitLen+" ; "
                    +BigIntTools.zchnLenBig(zufBig)+" Zeichen) = ";  
                sErgebnis=zufBig.toString();
            break; 
            case "ggTkgV(x;y)":    
                sTextZuErgebnis="ggT(x;y) = ";
                System.out.println(tfyBig.getValueBig());
                // Worked example: x=12, y=18 gives ggT 6 and kgV 12·18/6=36; the division is
                // skipped only when ggT is 0, which BigInteger.gcd returns only when both are 0.
                BigInteger ggTBig=tfxBig.getValueBig().gcd(tfyBig.getValueBig());
                // kgV(a,b) = a*b/ggT(a,b); ggT(0,0) = 0 gibt kgV(0,0) = 0
                BigInteger kgVBig=ggTBig.signum()==0 ? ggTBig
                    : tfxBig.getValueBig().multiply(tfyBig.getValueBig()).divide(ggTBig);
                sErgebnis=ggTBig.toString()+"    kgV(x;y) = "+kgVBig.toString();
            break;
            case "Erzeuge Rn":
                n=tfn.getValue();
                sTextZuErgebnis="R"+n+" = ";
                // (10^n-1)/9 is the number made of n ones; n=3 gives 999/9=111.
                BigInteger repUnitBig=BigInteger.TEN.pow(n).subtract(BigInteger.ONE).
                divide(new BigInteger("9"));
                sErgebnis=repUnitBig.toString();
            break;       
            case "Teilermenge x":
                sTextZuErgebnis="T("+tfxBig.getText()+") = ";
                // The divisor text from sTeilerMengeBig is stored as the result unchanged.
                sErgebnis=BigIntPrimTools.sTeilerMengeBig(tfxBig.getValueBig());
            break;
            case "Primfaktoren x":
                sTextZuErgebnis=tfxBig.getText()+" = ";
                // A probable prime is reported directly, so none of the factorisation methods
                // below runs for it.
                if (tfxBig.getValueBig().isProbablePrime(25)) {
                     sErgebnis=" ist prim !";    
                } else {
                    // The branch follows the combo index; its order must match
                    // faktorisierungsMethodenFeld.
                    switch(comboBoxFaktorisierung.getSelectedIndex()) {
                        case 0: // Probedivision          
                            sErgebnis=BigIntPrimTools.sPrimfaktorenAbdividieren(
                                tfxBig.getValueBig(),primZahlenListe);
                        break; 
                        case 1: // Fermat
                            sErgebnis=BigIntPrimTools.sZweiFaktoren(tfxBig.getValueBig(),
                                BigIntPrimTools.faktorZerlegungFermat(tfxBig.getValueBig()));
                        break; 
                        case 2: // Pollard Rho                    
                            sErgebnis=BigIntPrimTools.sPrimfaktorZerlegungBig(tfxBig.getValueBig(),"Rho");
                        break;
                        case 3: // Pollard Brent                    
                            sErgebnis=BigIntPrimTools.sPrimfaktorZerlegungBig(tfxBig.getValueBig(),"RhoBrent");
                        break;  
                        case 4: // zwei Faktoren Rho
                            sErgebnis=BigIntPrimTools.sZweiFaktoren(tfxBig.getValueBig()
                            ,BigIntPrimTools.pollardRho0(tfxBig.getValueBig())); 
                        break;
                        case 5: // zwei Faktoren Brent
                            sErgebnis=BigIntPrimTools.sZweiFaktoren(tfxBig.getValueBig()
                            ,BigIntPrimTools.pollardBrentRho0(tfxBig.getValueBig()));
                        break;
                        case 6: // Gesamtloesung
                            int pos1,pos2;
                            String sLetzterFaktor;
                            // zuerst Probedivision mit der Primzahlliste
                            sErgebnis=BigIntPrimTools.sPrimfaktorenAbdividieren(tfxBig.getValueBig()
                                , primZahlenListe);
                            // ein unzerlegter Rest nach "?" wird mit Pollard Rho Brent weiter zerlegt
                            pos1=sErgebnis.indexOf("?");
                            // The remainder is taken as the text after the first '?' up to but not
                            // including the last two characters; for a 20-character result with
                            // '?' at index 10, characters 11 to 17 are parsed and factorised
                            // again, and the text before '?' is kept as the prefix.
                            if (pos1>-1) {
                                pos2=sErgebnis.length()-2;
                                sLetzterFaktor=sErgebnis.substring(pos1+1,pos2);
                                sErgebnis=sErgebnis.substring(0,pos1);
                                BigInteger restBig=new BigInteger(sLetzterFaktor);
                                sErgebnis+=BigIntPrimTools.sPrimfaktorZerlegungBig(restBig,"RhoBrent");
                            }
                        break;
                    }
                }
            break;     
            case "x = y ?":
                sTextZuErgebnis="";
                // The comparison is of numeric value, so text differences such as leading zeros do
                // not affect the result.
                int flag=tfxBig.getValueBig().compareTo(tfyBig.getValueBig());
                // flag 0 bei Gleichheit, +1 wenn x>y, -1 wenn x<y
                if (flag==0) {
                    sErgebnis="x = y";
                } else {
                    if (flag>0) {
                        sErgebnis="x > y";
                    } else {
                        sErgebnis="x < y";
                    }
                }
            break;   
        }
    }
        
    public void berechneAlsThread(){
        // The button is disabled here on the event thread and stays so until done() runs, so
        // only one calculation starts from it at a time.
        btnBerechne.setEnabled(false);
        // Each press creates a new worker, since a SwingWorker runs only once; the field is
        // overwritten so ESC targets the newest one.
        berechneThread=new Berechne();
        berechneThread.execute();
    }
    
    /**
     * Runs berechneErgebnis in the background, then on the event thread stops the timer,
     * re-enables the button and appends the result unless the worker was cancelled.
     */
    private class Berechne extends SwingWorker<Void, Void> {
        
        private Thread zeitThread;
        
        @Override
        protected Void doInBackground() throws Exception {
            // Stores the start time in the static ZeitStopper field, which both the timer thread
            // and done() read for the elapsed time.
            ZeitStopper.startZeit=System.currentTimeMillis(); // Zeitmessung starten
            zeitThread=new ZeitThread();
            zeitThread.start();
            btnBerechne.setText("Ich rechne ..."); 
            // The operation is read before the lock is taken, so the button selected at start
            // decides the calculation even if the worker has to wait.
            int aktRB=aktiverRadioButton();
            // Eine nach ESC weiterlaufende Rechnung hält die Sperre, bis sie die Ergebnisfelder
            // so zurückgegeben hat, wie sie sie vorfand; erst dann rechnet die nächste.
            synchronized (EldeLorGUI.class) {
                // The previous result strings are saved so that a cancelled run can put them back.
                String sAltText=sTextZuErgebnis, sAltErgebnis=sErgebnis;
                try {
                    // A worker cancelled while it waited for the lock skips the calculation
                    // altogether.
                    if (!isCancelled()) berechneErgebnis(aktRB);
                } finally {
                    // Runs even when berechneErgebnis throws, so a cancelled calculation never
                    // leaves its partial output in the shared strings.
                    if (isCancelled()) {
                        sTextZuErgebnis=sAltText;
                        sErgebnis=sAltErgebnis;
                    }
                }
            }
            return null;
        }
  
        @Override
        protected void done() {
            // Ends the ZeitThread loop, whose only exit is the interrupt flag.
            zeitThread.interrupt();
            sRechenZeit=ZeitStopper.zeitAngabe();
            lblRechenzeit.setText(sRechenZeit);
            btnBerechne.setEnabled(true);
            btnBerechne.setText("Berechne");
            // ESC has already written the abort notice, so a cancelled run appends nothing.
            if (isCancelled()) return;
            try {
                get(); // eine Ausnahme aus berechneErgebnis kommt hier an
            } catch (Exception e) {
                sErgebnis="Fehler: "+e.getCause().getMessage();
            }
            // The description and the result are joined into one new line.
            taErgebnis.append(sTextZuErgebnis+sErgebnis+"\n");
            tfDeziApprox.setText(""); // Wird ein neuer berechnet muss altes weg  
            // The replacement runs over the whole text, so asterisks in earlier lines are
            // converted as well.
            taErgebnis.setText(taErgebnis.getText()                       
            .replace("*",sMAL));// Malzeichen als Mittelpunkt
        }
    }
    
    /**
     * Writes the elapsed time into the label in a loop until done() interrupts it.
     */
    public class ZeitThread extends Thread {
        /**
         * Aktualisiert die Rechenzeitanzeige bis zur Unterbrechung
         */
        public void run() {
            // The loop has no pause and rereads the time on every pass.
            while (! this.isInterrupted()) {
                sRechenZeit = ZeitStopper.zeitAngabe();
                lblRechenzeit.setText(sRechenZeit);
            }  
        }
    }
    
    /**
     * Installed once in the constructor; it reacts only to ESC presses and passes every other key
     * on.
     */
    private class GlobalKeyListener implements KeyEventDispatcher {
        public boolean dispatchKeyEvent(KeyEvent e) {
            // 401 steht fuer KEY_PRESSED; 27 fuer ESC
            if ((e.getID() == KeyEvent.KEY_PRESSED) && (e.getKeyCode() == KeyEvent.VK_ESCAPE)) {
                // Before the first calculation and after one has ended there is nothing to stop, so
                // ESC only consumes the key.
                if (berechneThread!=null && !berechneThread.isDone()){       
                    // cancel(true) marks the worker cancelled and interrupts its thread, and
                    // done() then runs on the event thread, so the button is enabled again while
                    // the computation may keep holding the lock until it returns.
                    berechneThread.cancel(true);
                    taErgebnis.setText("Programm abgebrochen !\n");
                }              
                // Returning true consumes ESC, so no component receives it, whether or not a
                // calculation was running.
                return true;
            }
            return false;
        }
    } 
} // Class-Ende
