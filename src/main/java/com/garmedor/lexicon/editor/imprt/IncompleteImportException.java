/*
 * Signals that an import finished with errors and carries how many. The constructors without a
 * count record one error, and the counted constructor asserts that the count is above zero.
 */
package com.garmedor.lexicon.editor.imprt;

public class IncompleteImportException extends Exception {
  // erorCount must be positive
  private long errorCount;
  private String message;
  public IncompleteImportException() {
    super("Incomplete import !");
    errorCount=1;
  }
  public IncompleteImportException(String message) {
    super(message);
    errorCount=1;
  }
  public IncompleteImportException(String message, long nbErrors) {
    super(message);
    assert nbErrors>0;
    errorCount=nbErrors;
  }
  public long getErrorCount() {
    return errorCount;
  }
}
