/*
 * A Swing window for checking the Money class by hand. The constructor first sets up the shared
 * trace logger and raises it to FINEST, then calls Money.init with the Italian currency and
 * HALF_UP rounding, and only then builds the form. Both buttons depend on that order. Each button
 * reads its text field, builds a Money from the text, and appends several renderings and
 * arithmetic results to the text area. The parsed values stay in the fields m1 and m2 after each
 * press.
 */
package utils;

import tellebex.configurazioni.Configurazioni;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Currency;
import java.util.Locale;

public class Money_Test extends javax.swing.JFrame {
    
    /**
     * Holds the value from the last successful parse of the first field; a failed parse leaves the
     * previous value in place.
     */
    Money m1;
    /**
     * Same as m1, for the second field; each press of OK2 overwrites it.
     */
    Money m2;
    
     public Money_Test() {
         
          // The MyTrace constructor removes the handlers already on the shared MyTrace.log logger
          // and attaches a rotating file handler, so it must run before any logging in this
          // window.
          MyTrace mt = new MyTrace();

        MyTrace.log.info("TEST START");
       
        Configurazioni conf;
          conf=new Configurazioni();
          
          // Raises the level from the FINER set by MyTrace to FINEST through Level.parse; an
          // unknown level name would throw IllegalArgumentException out of the constructor.
          MyTrace.setLivello_minimo_tracciato("FINEST");
          
          // Called before initComponents so that Money is set up before any button handler can
          // build a Money; Currency.getInstance(Locale.ITALY) yields the euro, and HALF_UP rounds
          // 2.5 to 3 and -2.5 to -3.
          Money.init(Currency.getInstance(Locale.ITALY), RoundingMode.HALF_UP);
          
        initComponents();
    }
    
       private void initComponents() {

        jTextField1 = new javax.swing.JTextField();
        jTextField2 = new javax.swing.JTextField();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTextArea1 = new javax.swing.JTextArea();
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();

        // Closing the window ends the whole JVM, not just the frame.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);

        jTextArea1.setColumns(20);
        jTextArea1.setRows(5);
        jScrollPane1.setViewportView(jTextArea1);

        jButton1.setText("OK1");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jButton2.setText("OK2");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Across the window, the text area spans the full width. Below that sits a row made of
        // field one (70 px), OK1, a gap of at least 106 px that absorbs extra width, field two (68
        // px), an 18 px gap and OK2.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jTextField1, javax.swing.GroupLayout.PREFERRED_SIZE, 70, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButton1)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 106, Short.MAX_VALUE)
                        .addComponent(jTextField2, javax.swing.GroupLayout.PREFERRED_SIZE, 68, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(jButton2)))
                .addContainerGap())
        );

        // Ties the two fields to a single width, the larger of the two preferred sizes, so both
        // become 70 px.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jTextField1, jTextField2});

        // Down the window, there is a 31 px top gap, then the row of fields and buttons aligned on
        // their text baseline, then an 18 px gap, then the text area, which starts at 217 px and
        // takes any extra height.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(31, 31, 31)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jButton1)
                    .addComponent(jTextField1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jTextField2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButton2))
                .addGap(18, 18, 18)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 217, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Sizes the frame to the preferred sizes set by the groups above.
        pack();
    }
       
       
       
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {                                         
          try{ // eccezioni
            
            
            
                String a = jTextField1.getText();
              
                // The text goes straight to the Money constructor; any exception it raises skips
                // the remaining appends and lands in the catch below, and lines already appended
                // stay visible.
                m1 = new Money(a);
              
                jTextArea1.append(a+"="+m1.toString()+" ;"+m1.getAmount().toPlainString()+"\n");
               
                jTextArea1.append("\n_______________________\n");
                jTextArea1.append("money="+m1.toStringFormato()+"\n");
                jTextArea1.append("\n_______________________\n");
               
                // Multiplies by a double factor, so the same factor applied to m1b below shows how
                // the two values differ on the same input.
                jTextArea1.append(m1.toString()+" moltiplicato per 0.12345 = "+m1.times(0.12345).toString()+" \n");
               
                Money m1b;
                
                MyTrace.log.info("CREO Money a Precisione da "+m1.toString());
                // The log lines on either side record the value before and after this constructor,
                // so the trace shows what the argument 4 changes.
                m1b = new Money(m1,4);
                MyTrace.log.info("CREATO Money a Precisione = "+m1b.toString());
              
                jTextArea1.append(m1b.toString()+" moltiplicato per 0.12345 = "+m1b.times(0.12345).toString()+" \n");
               
           
         
         }catch (Exception ex) {// intercetta le eccezioni
            // The handler reports the exception to the log, to standard error and to the two
            // Funzioni helpers, then returns, so the window stays usable after bad input.
            MyTrace.log.severe("ERRORE:  A");
            ex.printStackTrace();
            Funzioni.inviaBugPerEmail(ex);
            Funzioni.LogStackTrace(ex);
        } catch (Error err) { // cattura errori di avvio o di linkaggio librerie a run time
            MyTrace.log.severe("ERRORE:  errore di avvio o di linkaggio");
            err.printStackTrace();
        }
    }
          
      
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {                                         
          try{ // eccezioni
            
                String a = jTextField2.getText();
              
                m2 = new Money(a);
                
                jTextArea1.append("\n_______________________\n");
                jTextArea1.append("money="+m2.toStringFormato()+"\n");
                jTextArea1.append("\n_______________________\n");
               
           
                jTextArea1.append("1) "+a+"="+m2.toString()+"\n");
                jTextArea1.append("2):"+a+"="+m2.getAmount().toPlainString()+"\n");
                jTextArea1.append("3) "+a+"="+m2.getAmount()+"\n");
                // HALF_UP to three decimals: 1.2345 becomes 1.235, because the dropped 5 rounds
                // the last kept digit up.
                jTextArea1.append("4) :"+a+"="+m2.getAmount().setScale(3, RoundingMode.HALF_UP).toPlainString()+"\n");
           
                jTextArea1.append("m2/10d="+m2.div(10.0d).toString()+"   m2/100d="+m2.div(100.0d).toString()+"  \nConfig=>"+m2.toStringFormato()+"\n");
               
                jTextArea1.append("\n\n");
                
                Money m2b;
                
                MyTrace.log.info("CREO Money a Precisione da "+m2.toString());
                m2b = new Money(m2,4);
                MyTrace.log.info("CREATO Money a Precisione = "+m2b.toString());
                
                // m3 is derived from m2b, not m2, so every result from here on reflects the
                // argument 4 passed when m2b was built.
                Money m3 = m2b.div(1000);
           
                jTextArea1.append("divido per mille\n");
                jTextArea1.append("1) ="+m3.toString()+"\n");
                jTextArea1.append("2) ="+m3.getAmount().toPlainString()+"\n");
                jTextArea1.append("3) ="+m3.getAmount()+"\n");
                jTextArea1.append("4) ="+m3.getAmount().setScale(3, RoundingMode.HALF_UP).toPlainString()+"\n");
           
                jTextArea1.append("5) per 10 volte ="+m3.times(10).toString()+"\n");
           
                jTextArea1.append("m3="+m3.toString());
                jTextArea1.append("\nm3 in double="+m3.getDoubleValue() );
                jTextArea1.append("\nm4 set scale="+m3.getAmount().setScale(3, RoundingMode.HALF_UP).toPlainString() );
          
                // BigDecimal.divide without a MathContext throws if the quotient does not
                // terminate, but dividing by 100 always terminates. The result keeps exact digits,
                // for example 1.235 / 100 = 0.01235, with scale 5.
                Money m4 = new Money(m3.getAmount().setScale(3, RoundingMode.HALF_UP).divide(new BigDecimal(100)));
          
                jTextArea1.append("\nm4 div 100="+m4.toString() );
        
         }catch (Exception ex) {// intercetta le eccezioni
            MyTrace.log.severe("ERRORE:  A");
            ex.printStackTrace();
            Funzioni.inviaBugPerEmail(ex);
            Funzioni.LogStackTrace(ex);
        } catch (Error err) { // cattura errori di avvio o di linkaggio librerie a run time
            MyTrace.log.severe("ERRORE:  errore di avvio o di linkaggio");
            err.printStackTrace();
        }
    }                                        


   
    /**
     * Installs Nimbus when it is among the installed looks, taking the first match. Any of the
     * four exceptions is logged at SEVERE, and the default look stays in place.
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        /* If Nimbus is not available, stay with the default look and feel. */
        try {
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(Money_Test.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(Money_Test.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(Money_Test.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(Money_Test.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }

        /* Create and display the form */
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // invokeLater makes the constructor, including trace setup and Money.init, run on
                // the Swing event thread.
                new Money_Test().setVisible(true);
            }
        }); 
    }

    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTextArea jTextArea1;
    private javax.swing.JTextField jTextField1;
    private javax.swing.JTextField jTextField2;
}
