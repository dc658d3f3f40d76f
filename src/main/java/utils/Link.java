package utils;

import tellebex.MyDesktopWindow;
import tellebex.configurazioni.Configurazioni;

import javax.swing.JInternalFrame;

/**
 *in questa classe ho quattro elementi principali
 * title=      il nome del menu voce che puo essere modificata
 * formName=   la classe del form da aprire
 * permesso=   il permesso
 * oggetto=     il form che viene ricavato dalla classe
 *
 */
public class Link
{
public  String title = "";
public  String formName;
public  String permesso;
public  String argomento;   // argomento String del costruttore del form (es. "C"/"F"), null se senza argomenti
private Object oggetto;
private Class classe;


    public Link(String title, String formName,String permesso)
    {
        this.title = title;
        this.formName = formName;
        this.permesso = permesso;
    }

    public Link(String title, String formName,String permesso,String argomento)
    {
        this(title, formName, permesso);
        this.argomento = argomento;
    }

  @Override
  public String toString()
    {
        return title;
    }

  public String getFrame()
    {
      return formName;
    }

  public String getPermesso()
    {
      return permesso;
    }

  /**
   * An empty permesso grants access and logs an anomaly. A null permesso throws
   * NullPointerException on equals.
   */
  public boolean getPermessoConcesso()
    {
    boolean ritorno=true;  
      if (!permesso.equals("")){
        ritorno=MyDesktopWindow.profilo.controllaPermesso(permesso);
        } else {
        MyTrace.log.info("ANOMALIA:  permesso non richiesto in :"+title+":  con nome del form="+formName);
      }
      return ritorno;
    }

  public  void inizializza(){
    
   
  }

  /**
   * Opens the form whose class name is in formName inside the desktop pane. Returns false only
   * when the permission is denied; it still returns true after an exception.
   */
  public  boolean azionePredefinita(){
    
     try
{
  MyTrace.log.config("PERMESSO: " + permesso + " = " + getPermessoConcesso());
  // nel caso nessun permesso ritornare falso e non crea il form
      if (!getPermessoConcesso())
      {
        return false;
      }


      classe = Class.forName(formName);
      // The class must have a public constructor (no-argument, or taking one String when argomento
      // is set) and extend JInternalFrame, otherwise the catch below receives the exception. This
      // local variable hides the field oggetto.
      JInternalFrame oggetto = (JInternalFrame)(argomento == null ? classe.newInstance()
                                 : classe.getConstructor(String.class).newInstance(argomento));
      Configurazioni.getIstanza().desktopwindow.myDesktopPane.add(oggetto);
      oggetto.setVisible(true);
      oggetto.moveToFront();
      
}
catch (Exception ex)
{
  MyTrace.log.severe("ERRORE:  eccezione azionePredefinita errore di istanziazione ");
  ex.printStackTrace();
  Funzioni.inviaBugPerEmail(ex);
  Funzioni.LogStackTrace(ex);
}
catch (Error err)
{

  MyTrace.log.severe("ERRORE: azionePredefinita errore di avvio o di linkaggio dello specifico modulo");
  err.printStackTrace();
}
    return true;
    
  }

}
