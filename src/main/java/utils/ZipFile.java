package utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Compresses a single file into a zip with one entry; the work runs inside the constructor.
 */
public class ZipFile {



   String file_in="";
   String file_out="";
   static final int BUFFER = 2048;

   public ZipFile(String nome_file_da_comprimere_completo_di_path){
      file_in=nome_file_da_comprimere_completo_di_path;
      // Without an explicit target the archive is written next to the source with .zip added, for
      // example a.txt becomes a.txt.zip.
      file_out=nome_file_da_comprimere_completo_di_path+".zip";
      doCompressFile();
   }

   public ZipFile(String nome_file_da_comprimere_completo_di_path,String nome_file_compresso_completo_di_path){
      file_in=nome_file_da_comprimere_completo_di_path;
      file_out=nome_file_compresso_completo_di_path;
      doCompressFile();
   }


   private void doCompressFile(){
      MyTrace.log.info("Compressione START");
      BufferedInputStream in = null;
      FileOutputStream fos = null;
      ZipOutputStream zout = null;
      try {
         //definisco il file da comprimere
         File file = new File(file_in);
         FileInputStream fin=new FileInputStream(file);
         
         //E questo è un filtro, un costruttore cioè che migliora la gestione delle operazioni di lettura
         in = new BufferedInputStream(fin);
         MyTrace.log.info("Aperto e  Preparato il file da comprimere: "+file);

         //creo il file compresso su cui scrivere quindi i byte di input!
         fos = new FileOutputStream(file_out);
         //E questo è un filtro, un costruttore cioè che migliora la gestione delle operazioni di scrittura
         BufferedOutputStream out = new BufferedOutputStream(fos);
         zout = new ZipOutputStream(out);
         // The entry is named after the file only, without its path, so extracting gives just the
         // bare file name.
         zout.putNextEntry(new ZipEntry(file.getName()));
         MyTrace.log.info("Aperto e preparato il file compresso su cui scrivere : "+file_out);
         
         Performance p= new Performance("Compressione  di "+file_in+" in "+file_out);
         
         int byte_letti;
         byte[] buffer=new byte[BUFFER];
         // read returns -1 at end of file; a return of 0 writes nothing and the loop goes on.
         while ((byte_letti=in.read(buffer))>=0)
            zout.write(buffer, 0, byte_letti);
         p.fine();
         in.close();
         zout.flush();
         // Closing the zip stream also writes the central directory and closes the buffered and
         // file output streams beneath it.
         zout.close();
      } catch(Exception ex)
      {

         // On an exception the streams opened so far are closed, the partial zip file is removed and
         // the error is passed on to the caller.
         MyTrace.log.severe("ERRORE:  eccezione doCompressFile() errore di istanziazione della configurazione "); ex.printStackTrace(); Funzioni.LogStackTrace(ex);
         try { if (in != null) in.close(); } catch (Exception e) { }
         if (fos != null) {
            try { if (zout != null) zout.close(); } catch (Exception e) { }
            try { fos.close(); } catch (Exception e) { }
            new File(file_out).delete();
         }
         throw new RuntimeException(ex);

      } catch(Error err)
      {

         MyTrace.log.severe("ERRORE: InviaEmail() doCompressFile di avvio o di linkaggio  "); err.printStackTrace();
      }
      MyTrace.log.info("Compressione END");

   }
}
