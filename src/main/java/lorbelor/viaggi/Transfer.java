/*
 * Wraps any object for transfer within the running JVM under a single local object-reference
 * flavor, and hands back the same reference it was given.
 */
package lorbelor.viaggi;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

import utils.Funzioni;

public class Transfer implements Transferable {

    public static final DataFlavor FLAVOR;
    private Object data;

    static {
        try {
            FLAVOR = new DataFlavor("application/x-java-jvm-local-objectref");
        } catch (ClassNotFoundException e) {
            // unthinkable
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            // A failure here makes the class's static initialisation fail, so Transfer cannot be
            // used at all.
            throw new RuntimeException(e);
        }
    }

    public Transfer(Object d) {
        data = d;
    }

    public Object getTransferData(DataFlavor f) throws UnsupportedFlavorException {
        // Compared by identity, so only Transfer.FLAVOR itself is accepted; an equal flavor built
        // elsewhere gets UnsupportedFlavorException.
        if (f == FLAVOR) {
            return data;
        }
        throw new UnsupportedFlavorException(f);
    }

    public boolean isDataFlavorSupported(DataFlavor f) {
        return f == FLAVOR;
    }

    public DataFlavor[] getTransferDataFlavors() {
        DataFlavor[] l = {FLAVOR};
        return l;
    }
}
