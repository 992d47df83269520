package abcd;

/**
 * Thrown by a lookup that finds more than one accessible entity under the same name.
 */
public class AmbiguousEntityException extends Exception {
   public AmbiguousEntityException() {
      super();
   }
}
