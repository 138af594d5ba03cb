package br.com.pelveria.exception;

import java.util.ArrayList;
import java.util.List;

/**
 * Carries a list of errors; callers add to the list returned by getListExceptions().
 */
public class BaseException extends Exception {

    private final List<Exception> listExceptions = new ArrayList<>();

    public List<Exception> getListExceptions() {
        return listExceptions;
    }

    /**
     * True once any error has been added, so callers can collect errors first and throw only if
     * one exists.
     */
    public boolean hasException() {
        return !listExceptions.isEmpty();
    }
}
