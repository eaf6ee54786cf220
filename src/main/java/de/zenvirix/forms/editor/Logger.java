/*
 * Callback contract that receives one text message per call, for reporting information.
 */
package de.zenvirix.forms.editor;

/**
 * Simple interface to reporting text info.
 * 
 */
public interface Logger {
    public void log(String message);
}
