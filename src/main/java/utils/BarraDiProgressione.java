package utils;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JProgressBar;

/**
 * Progress bar bound to a Task: start() runs the task in the background and the bar follows the
 * progress the task sets (settaAvanzamento).
 */
public class BarraDiProgressione extends JProgressBar implements PropertyChangeListener {

    public Task task;

    public BarraDiProgressione(String nome) {
        // The range 0-100 matches the values the "progress" property delivers to propertyChange.
        super(0, 100);
        setName(nome);
        setStringPainted(true);
    }

    public void setProcessoDaEseguire(Task task) {
        this.task = task;
        setValue(0);
    }

    public void start() {
        MyTrace.log.info("AVVIO TASK " + getName());
        // setProcessoDaEseguire must come first, or task is null. Each start() adds this bar as a
        // listener again.
        task.addPropertyChangeListener(this);
        task.execute();
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Only "progress" moves the bar; other property changes are ignored.
        if ("progress".equals(evt.getPropertyName()))
            setValue((Integer) evt.getNewValue());
    }
}
