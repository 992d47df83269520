package abcd;

/**
 * Thrown by entity lookups (a type, member, bound or type argument) that find nothing. It is
 * checked: callers catch it and treat the lookup as failed.
 */
public class EntityNotFoundException extends Exception {
   public EntityNotFoundException() {
      super();
   }

   public EntityNotFoundException(String message) {
      super(message);
   }
}
