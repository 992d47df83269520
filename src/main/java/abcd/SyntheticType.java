package abcd;

import com.bravirex.codemodel.api.EntitySpace;
import com.bravirex.codemodel.api.FileSpace;
import com.bravirex.codemodel.api.Type;

/**
 * A type made up by the analysis rather than declared in a file (entity kind 11 of
 * EntitySpace.storeEntities). It carries only what Type stores.
 */
public final class SyntheticType extends Type {
   public SyntheticType(FileSpace files, EntitySpace space) {
      super(files, space, 16);
   }
}
