/*
 * An internal frame for the analytical export wizard. It opens only if the user's profile has the
 * ANALITICA_Esportazione permission. It builds six rows, each with a progress bar, a label and a
 * START button, and each bar runs one phase object of a single Esportatore. Pressing START
 * replaces the text in jTextResult with a heading for that phase and starts the bar. Phases 2 and
 * 6 also wait for their task on a separate thread. The heading says the phases must be run in
 * sequence, but nothing in the frame enforces that order. The window's position and size are saved
 * whenever it moves or is resized, and restored when it is built.
 */
package controlling.esportazione;

import tellebex.MyDesktopWindow;
import tellebex.configurazioni.ConfigurazioneFinestre;
import tellebex.configurazioni.Configurazioni;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import utils.BarraDiProgressione;
import utils.MyTrace;

public class MyEsportazione extends javax.swing.JInternalFrame {

    String civetta_permessi;
    // Size del privilegio
    public static int size_diritti = 1;
    /**
     * Lists the one privilege this window checks. size_diritti matches its length of 1.
     */
    public static String[] array_diritti = {"ANALITICA_Esportazione"};
    
    /**
     * One instance supplies the process for all six phase bars.
     */
    Esportatore esportatore ;
    
    /** Creates new form MyEsportazione */
    public MyEsportazione() {
        //VERIFICA PRIVILEGI AUTENTICAZIONE**********************************begin
        if (!MyDesktopWindow.profilo.controllaPermesso("ANALITICA_Esportazione")) {
            // The failure is reported, dispose is called and the window is not built.
            Configurazioni.eccezione.gestisci("7.1", null);
            this.dispose();
            return;
        }
        //VERIFICA PRIVILEGI AUTENTICAZIONE**********************************end        
        
        initComponents();
        // Saved geometry is keyed by the class name. The point (200, 0) and the size 900×800 are
        // passed in as the defaults.
        this.setLocation(ConfigurazioneFinestre.GetPoint(this.getClass().getName(), new Point(200, 0)));
        // Runs after initComponents, so the size set by pack() there is replaced by the saved or
        // default size.
        this.setSize(ConfigurazioneFinestre.GetDimension(this.getClass().getName(), new Dimension(900, 800)));    
        esportatore = new Esportatore();
        // Passes the frame to the exporter before any START button exists, so the back-reference
        // is in place before any phase can run.
        esportatore.setChiamante(this);
        
        // Task 01 prepara_necessario
        final BarraDiProgressione barra_progressione_task_01 = new BarraDiProgressione("prepara_necessario");
        // Only links the phase to the bar; nothing runs until start() is called from the button.
        barra_progressione_task_01.setProcessoDaEseguire(esportatore.fase_01_prepara_ambiente);        
        final JPanel pannello_task_01 = new JPanel();
        pannello_task_01.add(barra_progressione_task_01);
        JLabel label_task_01 = new JLabel();
        label_task_01.setText("prepara_necessario");
        pannello_task_01.add(label_task_01);
        JButton avvia_task_01 = new JButton();
        avvia_task_01.setText("START");        
        pannello_task_01.add(avvia_task_01);
        // The six task panels go in column 0 at gridy 4 to 9, one per grid row, under the heading
        // at row 0. Each panel has 10-pixel insets on all sides and hugs the top-left corner.
        java.awt.GridBagConstraints gridBagConstraints_01 = new java.awt.GridBagConstraints();
        gridBagConstraints_01.gridx = 0;
        gridBagConstraints_01.gridy = 4;
        gridBagConstraints_01.anchor = java.awt.GridBagConstraints.FIRST_LINE_START;
        gridBagConstraints_01.insets = new Insets(10,10,10,10);
        this.jPanel5.add(pannello_task_01, gridBagConstraints_01);        
        // Runs on the Swing event thread when START is pressed. setText wipes the output of any
        // earlier phase before this one starts.
        avvia_task_01.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jTextResult.setText("##############  prepara_necessario    ############\n");
                MyTrace.log.info("INIZIO");
                barra_progressione_task_01.start();
                MyTrace.log.info("FINITO");
            }
        });    
        
        
        // Task 02 prepara_analitica_operativa
        final BarraDiProgressione barra_progressione_task_02 = new BarraDiProgressione("prepara_analitica_operativa");
        // Same layout as phase 1, at gridy 5. This is the first of the two phases whose button
        // also starts a waiting thread.
        barra_progressione_task_02.setProcessoDaEseguire(esportatore.fase_02_prepara_analitica_operativa);        
        final JPanel pannello_task_02 = new JPanel();
        pannello_task_02.add(barra_progressione_task_02);
        JLabel label_task_02 = new JLabel();
        label_task_02.setText("prepara_analitica_operativa");
        pannello_task_02.add(label_task_02);
        JButton avvia_task_02 = new JButton();
        avvia_task_02.setText("START");        
        pannello_task_02.add(avvia_task_02);
        java.awt.GridBagConstraints gridBagConstraints_02 = new java.awt.GridBagConstraints();
        gridBagConstraints_02.gridx = 0;
        gridBagConstraints_02.gridy = 5;
        gridBagConstraints_02.anchor = java.awt.GridBagConstraints.FIRST_LINE_START;
        gridBagConstraints_02.insets = new Insets(10,10,10,10);
        this.jPanel5.add(pannello_task_02, gridBagConstraints_02);        
        avvia_task_02.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // A second press calls start() again on the same bar. What happens then depends on
                // BarraDiProgressione.
                jTextResult.setText("##############  prepara_analitica_operativa    ############\n");
                MyTrace.log.info("INIZIO");
                barra_progressione_task_02.start();
                // Waits for the task on a thread of its own, so the window keeps repainting while
                // the phase runs.
                new Thread(barra_progressione_task_02.task::attendi).start();
                MyTrace.log.info("FINITO");
            }
        });            
        
        
        // Task 03 esporta_passivo
        final BarraDiProgressione barra_progressione_task_03 = new BarraDiProgressione("esporta_passivo");
        // Phase 3, at gridy 6. Its button only starts the bar, with no extra waiting thread.
        barra_progressione_task_03.setProcessoDaEseguire(esportatore.fase_03_esporta_passivo);        
        final JPanel pannello_task_03 = new JPanel();
        pannello_task_03.add(barra_progressione_task_03);
        JLabel label_task_03 = new JLabel();
        label_task_03.setText("esporta_passivo");
        pannello_task_03.add(label_task_03);
        JButton avvia_task_03 = new JButton();
        avvia_task_03.setText("START");        
        pannello_task_03.add(avvia_task_03);
        java.awt.GridBagConstraints gridBagConstraints_03 = new java.awt.GridBagConstraints();
        gridBagConstraints_03.gridx = 0;
        gridBagConstraints_03.gridy = 6;
        gridBagConstraints_03.anchor = java.awt.GridBagConstraints.FIRST_LINE_START;
        gridBagConstraints_03.insets = new Insets(10,10,10,10);
        this.jPanel5.add(pannello_task_03, gridBagConstraints_03);        
        avvia_task_03.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jTextResult.setText("##############  esporta_passivo    ############\n");
                MyTrace.log.info("INIZIO");
                barra_progressione_task_03.start();
                MyTrace.log.info("FINITO");
            }
        });           
        
        
        // Task 04 esportazione_fatture_attive
        final BarraDiProgressione barra_progressione_task_04 = new BarraDiProgressione("esportazione_fatture_attive");
        // Phase 4, at gridy 7. Its button works the same way as phases 1 and 3.
        barra_progressione_task_04.setProcessoDaEseguire(esportatore.fase_04_esportazione_fatture_attive);        
        final JPanel pannello_task_04 = new JPanel();
        pannello_task_04.add(barra_progressione_task_04);
        JLabel label_task_04 = new JLabel();
        label_task_04.setText("esportazione_fatture_attive");
        pannello_task_04.add(label_task_04);
        JButton avvia_task_04 = new JButton();
        avvia_task_04.setText("START");        
        pannello_task_04.add(avvia_task_04);
        java.awt.GridBagConstraints gridBagConstraints_04 = new java.awt.GridBagConstraints();
        gridBagConstraints_04.gridx = 0;
        gridBagConstraints_04.gridy = 7;
        gridBagConstraints_04.anchor = java.awt.GridBagConstraints.FIRST_LINE_START;
        gridBagConstraints_04.insets = new Insets(10,10,10,10);
        this.jPanel5.add(pannello_task_04, gridBagConstraints_04);        
        avvia_task_04.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jTextResult.setText("##############  esportazione_fatture_attive    ############\n");
                MyTrace.log.info("INIZIO");
                barra_progressione_task_04.start();
                MyTrace.log.info("FINITO");
            }
        });           
        
        
        // Task 05 esportazione_produzione
        final BarraDiProgressione barra_progressione_task_05 = new BarraDiProgressione("esportazione_produzione");
        // Phase 5, at gridy 8. Its button works the same way as phases 1 and 3.
        barra_progressione_task_05.setProcessoDaEseguire(esportatore.fase_05_esportazione_produzione);        
        final JPanel pannello_task_05 = new JPanel();
        pannello_task_05.add(barra_progressione_task_05);
        JLabel label_task_05 = new JLabel();
        label_task_05.setText("esportazione_produzione");
        pannello_task_05.add(label_task_05);
        JButton avvia_task_05 = new JButton();
        avvia_task_05.setText("START");        
        pannello_task_05.add(avvia_task_05);
        java.awt.GridBagConstraints gridBagConstraints_05 = new java.awt.GridBagConstraints();
        gridBagConstraints_05.gridx = 0;
        gridBagConstraints_05.gridy = 8;
        gridBagConstraints_05.anchor = java.awt.GridBagConstraints.FIRST_LINE_START;
        gridBagConstraints_05.insets = new Insets(10,10,10,10);
        this.jPanel5.add(pannello_task_05, gridBagConstraints_05);        
        avvia_task_05.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jTextResult.setText("##############  esportazione_produzione    ############\n");
                MyTrace.log.info("INIZIO");
                barra_progressione_task_05.start();
                MyTrace.log.info("FINITO");
            }
        });                
        
        
        // Task 06 ribaltamento
        final BarraDiProgressione barra_progressione_task_06 = new BarraDiProgressione("ribaltamento");
        // Phase 6, at gridy 9. This is the last row and the second phase that also spawns a thread
        // to call attendi.
        barra_progressione_task_06.setProcessoDaEseguire(esportatore.fase_06_ribaltamento);        
        final JPanel pannello_task_06 = new JPanel();
        pannello_task_06.add(barra_progressione_task_06);
        JLabel label_task_06 = new JLabel();
        label_task_06.setText("ribaltamento");
        pannello_task_06.add(label_task_06);
        JButton avvia_task_06 = new JButton();
        avvia_task_06.setText("START");        
        pannello_task_06.add(avvia_task_06);
        java.awt.GridBagConstraints gridBagConstraints_06 = new java.awt.GridBagConstraints();
        gridBagConstraints_06.gridx = 0;
        gridBagConstraints_06.gridy = 9;
        gridBagConstraints_06.anchor = java.awt.GridBagConstraints.FIRST_LINE_START;
        gridBagConstraints_06.insets = new Insets(10,10,10,10);
        this.jPanel5.add(pannello_task_06, gridBagConstraints_06);        
        avvia_task_06.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jTextResult.setText("##############  ribaltamento    ############\n");
                MyTrace.log.info("INIZIO");
                barra_progressione_task_06.start();
                // Waits on a thread of its own as in phase 2, so the window keeps responding while
                // the ribaltamento phase runs.
                new Thread(barra_progressione_task_06.task::attendi).start();
                MyTrace.log.info("FINITO");
            }
        });             
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        jPanel1 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        jPanel4 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTextResult = new javax.swing.JTextArea();

        // The frame can be closed, iconified, maximized and resized. Each move or resize triggers
        // the geometry listener below.
        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        // The doubled backslash in the Java literal shows as a single backslash in the title.
        setTitle("Analitica \\ Procedura Guidata Esportazione");
        // Fires on every move or resize, so the saved geometry always holds the latest position
        // and size.
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentMoved(java.awt.event.ComponentEvent evt) {
                finestra_spostata(evt);
            }
            public void componentResized(java.awt.event.ComponentEvent evt) {
                finestra_ridimensionata(evt);
            }
        });

        // One row with as many columns as needed; jPanel1 is the only child, so it fills the whole
        // content pane.
        getContentPane().setLayout(new java.awt.GridLayout(1, 0));

        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setPreferredSize(new java.awt.Dimension(800, 700));
        jPanel1.setLayout(new java.awt.BorderLayout());

        jPanel5.setMinimumSize(new java.awt.Dimension(343, 400));
        jPanel5.setName("jPanel5"); // NOI18N
        jPanel5.setPreferredSize(new java.awt.Dimension(400, 400));
        java.awt.GridBagLayout jPanel5Layout = new java.awt.GridBagLayout();
        // Three columns where the middle one has a minimum of 5 pixels. The task panels use only
        // column 0.
        jPanel5Layout.columnWidths = new int[] {0, 5, 0};
        // Thirteen rows whose odd-numbered entries have a minimum height of 4 pixels. The task
        // panels at gridy 4 to 9 sit on both even and odd rows.
        jPanel5Layout.rowHeights = new int[] {0, 4, 0, 4, 0, 4, 0, 4, 0, 4, 0, 4, 0};
        jPanel5.setLayout(jPanel5Layout);

        jLabel2.setText("Procedura guidata Esportazione: Da effettuarsi in sequenza.");
        jLabel2.setName("jLabel2"); // NOI18N
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.PAGE_START;
        jPanel5.add(jLabel2, gridBagConstraints);

        // Buttons go at NORTH and the log at CENTER, so when the frame is resized the extra space
        // goes to the text area.
        jPanel1.add(jPanel5, java.awt.BorderLayout.NORTH);

        jPanel4.setMinimumSize(new java.awt.Dimension(400, 200));
        jPanel4.setName("jPanel4"); // NOI18N
        jPanel4.setPreferredSize(new java.awt.Dimension(400, 200));
        jPanel4.setLayout(new java.awt.BorderLayout());

        // The vertical scrollbar is always shown, so the layout does not shift as output grows.
        jScrollPane1.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPane1.setMinimumSize(new java.awt.Dimension(200, 150));
        jScrollPane1.setName("jScrollPane1"); // NOI18N
        jScrollPane1.setPreferredSize(new java.awt.Dimension(800, 200));

        jTextResult.setColumns(20);
        // Long lines wrap instead of scrolling sideways. Only vertical scrolling is needed.
        jTextResult.setLineWrap(true);
        jTextResult.setRows(10);
        jTextResult.setMinimumSize(new java.awt.Dimension(400, 200));
        jTextResult.setName("jTextResult"); // NOI18N
        jScrollPane1.setViewportView(jTextResult);

        jPanel4.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        jPanel1.add(jPanel4, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel1);

        // Sizes the frame to its preferred sizes. The constructor then overrides this size with
        // setSize.
        pack();
    }

    private void finestra_spostata(java.awt.event.ComponentEvent evt) {
        
        // The key is the class name, so every instance of this window shares one saved position.
        ConfigurazioneFinestre.SetPoint(this.getClass().getName(), this.getLocation());
    }

    private void finestra_ridimensionata(java.awt.event.ComponentEvent evt) {
        
        // Saved under the same class-name key as the location, so the constructor can read both
        // back.
        ConfigurazioneFinestre.SetDimension(this.getClass().getName(), this.getSize());
    }
    
     
    // Variables declaration
    private javax.swing.JLabel jLabel2;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JScrollPane jScrollPane1;
    /**
     * Public, so code outside the frame can also write to this area. The START handlers reset its
     * text with each phase heading.
     */
    public javax.swing.JTextArea jTextResult;
    // End of variables declaration
    
}
