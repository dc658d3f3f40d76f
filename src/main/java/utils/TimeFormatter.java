package utils;

import java.text.ParseException;
import java.util.regex.Pattern;

import javax.swing.text.MaskFormatter;

public class TimeFormatter extends MaskFormatter 
{

   Funzioni f= new Funzioni();
   FunzioniDate fda= new FunzioniDate();

   public String data="  -  -    ";
   public String giorno="00";
   public String mese="00";
   public String anno="0000";


   public TimeFormatter() {


      try {
         
         this.setMask("##-##-####");
         this.setAllowsInvalid(false);
         this.setOverwriteMode(true);
      
      } catch (ParseException e) { 
         Funzioni.inviaBugPerEmail(e);
         Funzioni.LogStackTrace(e);
         e.printStackTrace(); }
   }

   @Override
   public Object stringToValue(String string)
         throws ParseException {

         return string;
      
   }

 
  
   @Override
   public String valueToString(Object value) throws ParseException {

      //FORMATTATORE DI DATA
      if(value!=null){

         //Controllo se è la maschera vuota
         if(value.toString().equals("  -  -    ")){
            data="  -  -    ";
         }
         else{

            String temp[] = null;

            try {
               temp = value.toString().replaceAll("/", "-").split("-");
            } catch (Exception e) {
               Funzioni.inviaBugPerEmail(e);
               Funzioni.LogStackTrace(e);
            }

            try{
               String regex = "[0-9]";

               // Giorno: se ha una sola cifra metto uno zero iniziale
               String numero_giorno = temp[0].toString().replaceAll(" ","");
               if((numero_giorno.isEmpty())||(numero_giorno.equals("0"))) giorno="  ";
               else{
                  char numero_giorno_1 = numero_giorno.charAt(0) ;
                  String s_giorno = Character.toString(numero_giorno_1);

                  if ((Pattern.matches(regex,s_giorno)) && (numero_giorno.length()==1)){
                     giorno="0"+numero_giorno;
                  }
                  else{ 
                     int numero_giorno_int = Integer.parseInt(numero_giorno);
                     if((numero_giorno_int>=1) && (numero_giorno_int<=31)){
                        giorno=numero_giorno;
                     }
                     else giorno="  ";
                  }
               }


               String numero_mese = temp[1].toString().replaceAll(" ","");
               if((numero_mese.isEmpty())||(numero_mese.equals("0"))) mese="  ";
               else{
                  char numero_mese_1 = numero_mese.charAt(0) ;
                  String s_mese = Character.toString(numero_mese_1);
                  if ((Pattern.matches(regex,s_mese)) && (numero_mese.length()==1)){
                     mese="0"+numero_mese;
                  } else{
                     int numero_mese_int = Integer.parseInt(numero_mese);
                     if((numero_mese_int>=1) && (numero_mese_int<=12)){
                        mese=numero_mese;
                     }
                     else mese="  ";
                  }
               }


               String numero_anno = temp[2].toString().replaceAll(" ","");
               if((numero_anno.isEmpty())||(numero_anno.equals("0"))) anno="    ";
               else{
                  char numero_anno_1 = numero_anno.charAt(0) ;
                  char numero_anno_2 = '\u0000';
                  char numero_anno_3 = '\u0000';
               
                  String s_anno_1 = Character.toString(numero_anno_1);

                  if ((Pattern.matches(regex,s_anno_1)) && (numero_anno.length()==1)){
                     anno="200"+numero_anno;
                  } else{
                     if(numero_anno.length()==2){
                        numero_anno_2 = numero_anno.charAt(1) ;
                        String s_anno_2 = Character.toString(numero_anno_2);
                        int num_anno = Integer.parseInt(s_anno_1.concat(s_anno_2));
                        if(num_anno>=30){
                           anno="19"+numero_anno;
                        }
                        else anno="20"+numero_anno;
                     }
                     else{
                        if(numero_anno.length()==3){
                           numero_anno_2 = numero_anno.charAt(1) ;
                           numero_anno_3 = numero_anno.charAt(2) ;
                           String s_anno_2 = Character.toString(numero_anno_2);
                           String s_anno_3 = Character.toString(numero_anno_3);
                           
                           int num_anno = Integer.parseInt(s_anno_1.concat(s_anno_2).concat(s_anno_3));
                           if (num_anno>=900) {
                              anno="1"+numero_anno;
                              
                           }
                           else if(num_anno>=1 && num_anno<=9){
                              anno="200"+num_anno;
                           }
                           else if(num_anno>=10 && num_anno<=50){
                              anno="20"+num_anno;
                           }
                           else anno="    ";
                        }
                        else{
                           int int_numero_anno= Integer.parseInt(numero_anno);
                           if(int_numero_anno>=1900 && int_numero_anno<=2050) anno=numero_anno;
                           else anno="    ";
                        }
                     }
                  }
               }

               data =giorno+"-"+mese+"-"+anno;
                
            }
            catch (Exception e) {
               MyTrace.log.severe("Inserimento automatico non riuscito"); 
               Funzioni.inviaBugPerEmail(e); 
               Funzioni.LogStackTrace(e);
               data="  -  -    ";
            }
         }
   }
   else data="  -  -    ";

   return data;
     
   }
}
