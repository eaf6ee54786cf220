/*
 * Keeps a SpinnerModel and a ValueModel in step in both directions. The constructor first copies
 * the subject's current value into the spinner. It then adds two listeners: one on the spinner
 * writes each change back to the subject, and one on the subject pushes each new value into the
 * spinner. A value the spinner rejects is logged as a warning rather than thrown.
 */
package de.zenvirix.view.binding;

import com.jgoodies.binding.value.ValueModel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.logging.Logger;

import javax.swing.SpinnerModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A helper class that connects a SpinnerModel to a ValueModel.
 */
public class SpinnerConnector {

    private ValueModel subject;
    private SpinnerModel delegate;
    private PropertyChangeListener subjectListener;
    private ChangeListener spinnerListener;

    public SpinnerConnector(SpinnerModel delegate, ValueModel subject) {
        if (subject == null) throw new NullPointerException("The subject must not be null.");
        if (delegate == null) throw new NullPointerException("The spinnerModel must not be null.");
        this.subject = subject;
        this.delegate = delegate;
        // This runs before either listener is attached, so the first copy into the spinner is not
        // written straight back into the subject.
        updateSpinnerModel(subject.getValue());
        delegate.addChangeListener(getSpinnerListener());
        subject.addValueChangeListener(getSubjectListener());
    }

    private void updateSpinnerModel(Object value) {
        try {
            delegate.setValue(value);
        } catch (IllegalArgumentException iae) {
            Logger.getAnonymousLogger().warning("updateSpinnerModel: " + iae + "\n when trying to set " + value);
        }
    }

    protected void updateSubject() {
        subject.setValue(delegate.getValue());

    }

    private PropertyChangeListener createValueChangeListener() {
        return new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                updateSpinnerModel(evt.getNewValue());
            }
        };
    }

    private ChangeListener createChangeListener() {
        return new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                updateSubject();
            }
        };
    }

    /**
     * The listener is created on first use and kept, so each call returns the same instance.
     */
    private PropertyChangeListener getSubjectListener() {
        if (subjectListener == null) {
            subjectListener = createValueChangeListener();
        }
        return subjectListener;
    }

    private ChangeListener getSpinnerListener() {
        if (spinnerListener == null) {
            spinnerListener = createChangeListener();
        }
        return spinnerListener;
    }
}
