/*
 * Text field for a customer or supplier reference. It either pads a typed number into a six-digit
 * code with a type prefix, or looks a record up by the typed name, and then loads the matching
 * Anagrafica. The field listens to its own key and focus events, but only F4 does anything: it
 * opens an MyAnagrafica window on the calling frame's desktop. The owner must call
 * completaAutomaticamente to normalise the text and refresh the record that getAnagrafica returns.
 */
package utils;

import anagrafiche.clienti_fornitori.Anagrafica;
import anagrafiche.clienti_fornitori.InsiemeAnagrafica;
import anagrafiche.clienti_fornitori.MyAnagrafica;

import java.awt.Dimension;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;

import javax.swing.JFormattedTextField;
import javax.swing.JInternalFrame;

public class ClientiFornitoriField extends JFormattedTextField implements  FocusListener, KeyListener  {                                                         
    
    //Il tipo vale C per clienti, F per fornitori
    public String tipo;
    /**
     * Frame whose desktop pane receives the MyAnagrafica window opened by F4; it is also handed to
     * that window as its chiamante.
     */
    public JInternalFrame chiamanteC; 
    //variabile di stato che permette di tracciare se la finestra dell'anagrafica è aperta
    public boolean f_open= false;   
    /**
     * Record loaded by the last completaAutomaticamente call. Every call replaces it with a new
     * instance, so it is not null after the first call.
     */
    Anagrafica anagrafica;
    
    
    int id;

    
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
    
    public Anagrafica getAnagrafica() {
        return anagrafica;
    }

    public void setAnagrafica(Anagrafica anagrafica) {
        this.anagrafica = anagrafica;
    }
    
    
    //tipo sarà F o C
    public ClientiFornitoriField(JInternalFrame frame, String type) {
            // The type string is the prefix of the code shown in the field and also the kind
            // passed to both lookup methods.
            chiamanteC= frame;
            tipo=type;
            setPreferredSize(new Dimension(200, 20));
      
            // The field is its own listener; of these callbacks only keyPressed has a body.
            this.addFocusListener(this);
            this.addKeyListener(this);
            
    }                          
 
    
    
    //E' il metodo principale che completa l'anagrafica
    public void completaAutomaticamente(){
        //Questo è il caso che è stato impostato solo il numero
        setAnagrafica(new Anagrafica());
        // Numeric test: the letters C and F are stripped and the rest must parse as an int.
        // Otherwise the text counts as a name and control jumps to the catch block; an empty or
        // prefix-only text also ends up there.
        try{
            Integer.valueOf(getText().replaceAll("C", "").replaceAll("F", ""));
            String testo= getText().replaceAll(" ", "");
            // Only texts of at most six characters once spaces are removed get padded; longer
            // numeric texts are left as typed.
            if(     testo.length()<7 &&
                    !testo.equals("")){

                    String stringa="", nuova="";
                    // Drops a leading prefix equal to tipo, so only the digits are counted and
                    // padded.
                    stringa= getText().startsWith(tipo) ? getText().substring(tipo.length()) : getText();
                                                                                                
                    if(!stringa.substring(0,1).equals("")){
                        //effettuo il completamento
                        for(int i=1;i<=(6- stringa.length());i++){
                            // Adds one zero for each digit missing to reach six: with tipo "C" and
                            // text "C42", stringa is "42", four zeros are added and the field
                            // becomes "C000042".
                            nuova+="0";
                        }
                        nuova+= stringa;
                        nuova= tipo+ nuova;
                    }
                        setText(nuova);
                }
        }catch(Exception e){
            new InsiemeAnagrafica();

            anagrafica= new Anagrafica();
            //In questo caso è stato scritto il nominativo
            if(!getText().equals("") && !getText().equals("C") && !getText().equals("F") ){
                // Looks the record up by the typed name for the current type; an empty text, or
                // one that is just C or F, skips the lookup.
                anagrafica.seleziona_da_ragione(getText(), tipo);
                //seleziono e scrivo il codice inerente al nominativo
                if(anagrafica.getIdanag()!=0){
                    // An id of zero means no match, and then the typed name stays in the field.
                    setText(tipo+anagrafica.getCodice());
                }
            }
        }
        
        
        
        // Loads by code when nothing was found yet, or when the loaded code differs from the text
        // after its first character. This assumes a one-character prefix: "C000042" is looked up
        // as "000042".
        if(     (anagrafica.getIdanag()==0 || 
                !anagrafica.getCodice().equals(getText().substring(1))) &&
                !getText().equals("")){
            //Sono in condizioni di poter selezionare l'anagrafica di riferimento
            anagrafica.seleziona_da_codice(getText().substring(1),tipo);

        }                 
    }
    
    public void apri_anagrafica(){
        // While f_open is true nothing happens; this class only ever sets it to true, so no second
        // window is opened from here.
        if(!f_open){
            MyAnagrafica oggetto = new MyAnagrafica(tipo);
            // If the new window reports itself closed right after construction, it is not shown
            // and f_open stays false, so F4 can try again.
            if (oggetto.isClosed())
                return;
            oggetto.chiamante= this.chiamanteC;
            chiamanteC.getDesktopPane().add(oggetto);
            oggetto.setVisible(true);
            oggetto.moveToFront();
            f_open= true;
                    
        }
    }

    public void propertyChange(PropertyChangeEvent evt) {                          
}                                         

    @Override
    public void focusGained(FocusEvent e) {
                        
    }                                         

    @Override
    public void focusLost(FocusEvent e) {
    }   

    @Override
    public void keyTyped(KeyEvent e) {
    }

    @Override
    public void keyPressed(KeyEvent evt) {                          
        int keyCode = evt.getKeyCode();
        //F4 apre l'anagrafica
        if(keyCode == KeyEvent.VK_F4){
            // F4 is the only key this listener reacts to; other keys are ignored here.
            apri_anagrafica();
        }
    }                 

    @Override
    public void keyReleased(KeyEvent e) {
    }
}
