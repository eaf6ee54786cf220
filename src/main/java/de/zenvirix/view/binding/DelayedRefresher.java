/*
 * Wraps a source ValueModel: it reads and writes straight through, forwards the source's change
 * events to its own listeners, and after each setValue queues one more change event on the Swing
 * event thread.
 */
package de.zenvirix.view.binding;

import com.jgoodies.binding.value.AbstractValueModel;
import com.jgoodies.binding.value.ValueModel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.SwingUtilities;

/**
 * A value model wrapping a source ValueModel. Forwards the source's
 * value changes and, after setting a value, fires an additional
 * value change later on the event dispatch thread.
 */
public class DelayedRefresher extends AbstractValueModel {
    protected ValueModel source;
    
    public DelayedRefresher(ValueModel source) {
        this.source = source;
        // The listener lives as long as the source, and every source event is fired again from
        // this model with the same old and new values.
        source.addValueChangeListener(createValueChangeListener());
    }

    private PropertyChangeListener createValueChangeListener() {
        return new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {
                fireValueChange(evt.getOldValue(), evt.getNewValue());
            }
            
        };
    }
    
    /**
     * The event fires after the events already queued, with null as old value and the value read
     * at that later time.
     */
    protected void invokeRefresh(final Object oldValue) {
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                fireValueChange(null, getValue());
            }
            
        });
    }

    public Object getValue() {
        return source.getValue();
    }

    /**
     * Writing the source already fires a forwarded change right away; the refresh later fires a
     * second event with the settled value.
     */
    public void setValue(Object value) {
        Object oldValue = getValue();
        source.setValue(value);
        invokeRefresh(oldValue);
    }

}
