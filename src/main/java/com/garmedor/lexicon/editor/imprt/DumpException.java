/*
 * Exception that gathers error descriptions during a dump. Its message is a header naming the
 * source, followed by each gathered error on its own line.
 */
package com.garmedor.lexicon.editor.imprt;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class DumpException extends Exception {
   
    private List<String> errors = new LinkedList<String>();
    
    public DumpException(String source) {
        super("Error(s) occured during dumping "+source);
    }
    
    public void addError(String description) {
        errors.add(description);
    }
    
    /**
     * Callers get a read-only view, so errors can only be added through addError.
     */
    public List<String> getErrors(){
        return Collections.unmodifiableList(errors);
    }
    
    @Override
    public String getMessage() {
        StringBuilder builder = new StringBuilder(super.getMessage());
        for (String error : errors) {
            builder.append("\n").append(error);
        }
        
        return builder.toString();
    }
}
