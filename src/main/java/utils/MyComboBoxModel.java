/*
 * A combo box model that copies the elements of the given vector when it is built. The list shows
 * each element's toString, getCompleteElementAt returns the original object, and the selection is
 * kept only as a string.
 */
package utils;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

public class MyComboBoxModel extends AbstractListModel implements ComboBoxModel {
    Vector vettore;
    String selection;
    
    /**
     * Copying means that later changes to v do not reach the model; a null v throws
     * NullPointerException.
     */
    public MyComboBoxModel(Vector v) {
        vettore=new Vector();
        selection=null;
        Iterator i= v.iterator();
        while(i.hasNext()) {
            vettore.add(i.next());
        }
    }

    /**
     * An out-of-range index throws ArrayIndexOutOfBoundsException from Vector.elementAt.
     */
    public Object getCompleteElementAt(int index) {
       return vettore.elementAt(index);
    }
    

    @Override
    public Object getElementAt(int index) {
        return vettore.elementAt(index).toString();
    }

    @Override
    public int getSize() {
        return vettore.size();
    }

    @Override
    public void setSelectedItem(Object anItem) {
        // Storing the text rather than the object means getSelectedItem never returns the original
        // element.
        selection=anItem!=null ? anItem.toString() : null;
    }

    @Override
    public Object getSelectedItem() {
        // With no selection it returns an empty string rather than null.
        if(selection!=null)
            return selection.toString();
        else
            return "";
    }
}
