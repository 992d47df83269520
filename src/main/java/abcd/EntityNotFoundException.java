package abcd;

/**
 * Thrown by entity lookups (a type, member, bound or type argument) that find nothing. Callers
 * catch it and treat the lookup as failed. It is unchecked: the first commit catches it around
 * calls that declare nothing (SourceType around CallEntity.substitute and
 * EntitySpace.getDefaultTypeDeclaration) and also calls those without a handler
 * (ParameterizedType.getTypeArgument and unwrap), which only an unchecked exception allows.
 */
public class EntityNotFoundException extends RuntimeException {
   public EntityNotFoundException() {
      super();
   }

   public EntityNotFoundException(String message) {
      super(message);
   }
}
