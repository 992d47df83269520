package abcd;

import com.bravirex.codemodel.api.EntitySpace;
import com.bravirex.codemodel.api.FileEntry;
import com.bravirex.codemodel.api.FileSpace;
import com.bravirex.codemodel.api.Type;
import com.bravirex.codemodel.api.collections.StoreInputStream;
import com.bravirex.codemodel.api.collections.StoreOutputStream;

import java.io.IOException;

/**
 * A use of a member's type parameter as a type. EntitySpace.getWrapper keeps one per parameter. It
 * counts as a type variable: erasure and member lookup go through the parameter it stands for.
 */
public final class TypeParameterReference extends Type {
   private final EntitySpace space;
   private ParameterizedType parameter;

   /**
    * Builds an empty instance for EntitySpace.loadEntities; store(StoreInputStream) fills it.
    */
   public TypeParameterReference(FileSpace files, EntitySpace space) {
      super(files, space, 16);
      this.space = space;
   }

   public TypeParameterReference(FileSpace files, EntitySpace space, ParameterizedType parameter) {
      super(files, space, 16);
      this.space = space;
      this.parameter = parameter;
      this.setLanguage(parameter.getLanguage());
      space.addEntity(this);
   }

   /**
    * The type parameter this refers to; its unwrap gives the first bound.
    */
   public ParameterizedType getBoundType() {
      return this.parameter;
   }

   public FileEntry getFile() {
      return this.parameter.getFile();
   }

   public void store(StoreOutputStream out) throws IOException {
      super.store(out);
      out.writeInt(this.space.getEntityId(this.parameter));
   }

   public void store(StoreInputStream in) throws IOException {
      super.store(in);
      this.parameter = (ParameterizedType) this.space.getEntity(in.readInt());
   }
}
