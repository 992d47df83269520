package abcd;

/**
 * Thrown when an entity cannot be built or resolved, for example a type parameter or the default
 * type of a file that is not known. It is unchecked: EntitySpace catches it around single steps and
 * skips them.
 */
public class UnresolvableException extends RuntimeException {
   public UnresolvableException() {
      super();
   }
}
