/*
 * Exception holding a path: getMessage formats it through a resource message, getPath returns it
 * raw.
 */
package jet.cs;

import jet.JCliResource;

public class UnknownPath extends Exception {
  public UnknownPath(String msg) {
    super(msg);
  }

  public String getMessage() {
    return JCliResource.getMessage("Cli.unknownpath", super.getMessage());
  }

  public String getPath() {
    return super.getMessage();
  }
}
