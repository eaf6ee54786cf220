/*
 * Abstract unchecked base for binding errors, so callers can catch all of them through one type
 * without declaring them.
 */
package de.zenvirix.view.binding;

/**
 * Base exception for all binding problems.
 */
public abstract class BindingException extends RuntimeException {

    public BindingException(String message) {
        super(message);
    }
    public BindingException(String message, Throwable chainedException) {
        super(message, chainedException);
    }
}
