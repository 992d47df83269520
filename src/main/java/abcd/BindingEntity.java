package abcd;

import com.bravirex.codemodel.api.EntitySpace;
import com.bravirex.codemodel.api.FileEntry;
import com.bravirex.codemodel.api.FileSpace;
import com.bravirex.codemodel.api.IdentifierSpace;
import com.bravirex.codemodel.api.Type;
import com.bravirex.codemodel.api.abstraction.Language;
import com.bravirex.codemodel.api.collections.StoreInputStream;
import com.bravirex.codemodel.api.collections.StoreOutputStream;

import java.io.IOException;

/**
 * A type parameter declared by a class, such as T in class List<T>. It is the class-level sibling
 * of ParameterizedType, which is a member's type parameter. Its bounds are the types after
 * "extends"; without any it is bounded by the default type declaration of its file.
 */
public final class BindingEntity extends Type {
   private final EntitySpace entitySpace;
   private final FileSpace fileSpace;
   private FileEntry file;
   // file-local id that FileState keys this parameter by
   private int localId;
   private SourceType declaringType;
   private int nameIdentifier;
   // index among the declaring type's own type parameters
   private int index;
   // EntityIdList.getPath is its size
   private EntityIdList<Type> bounds;
   private int line;
   private int column;
   private int length;

   /**
    * Builds an empty instance for EntitySpace.loadEntities; store(StoreInputStream) fills it.
    */
   public BindingEntity(EntitySpace entitySpace, IdentifierSpace identifierSpace, FileSpace fileSpace) {
      super(fileSpace, entitySpace, 16);
      this.entitySpace = entitySpace;
      this.fileSpace = fileSpace;
   }

   public BindingEntity(EntitySpace entitySpace, IdentifierSpace identifierSpace, FileSpace fileSpace, FileEntry file, Language language, int localId) {
      super(fileSpace, entitySpace, 16);
      this.entitySpace = entitySpace;
      this.fileSpace = fileSpace;
      entitySpace.addEntity(this);
      this.file = file;
      this.localId = localId;
      this.setLanguage(language);
   }

   /**
    * Attaches the parameter to the class that declares it, at index among that class's own
    * parameters. Bounds added before are dropped, since the declaration is read anew.
    */
   public void setOwner(int nameIdentifier, SourceType declaringType, int index) {
      this.nameIdentifier = nameIdentifier;
      this.declaringType = declaringType;
      this.index = index;
      if (this.bounds == null) {
         this.bounds = new EntityIdList<>(this.entitySpace);
      } else {
         // EntityIdList.getName empties the list
         this.bounds.getName();
      }
   }

   public void addBound(Type bound) {
      // a parameter is never its own bound
      if (bound != this) {
         this.bounds.add(bound);
      }
   }

   public void setPosition(int line, int column, int length) {
      this.line = line;
      this.column = column;
      this.length = length;
   }

   /**
    * Forgets the bounds; the next analysis of the file adds them again.
    */
   public void reset() {
      if (this.bounds != null) {
         this.bounds.getName();
      }
   }

   public FileEntry getFile() {
      return this.file;
   }

   public SourceType getDeclaringType() {
      return this.declaringType;
   }

   public int getNameIdentifier() {
      return this.nameIdentifier;
   }

   /**
    * Index among all type parameters of the declaring type, those of enclosing types first. This
    * is the index into the arguments and variances of a CallEntity of that type.
    */
   public int getPosition() {
      return this.declaringType.getTotalParamCount() - this.declaringType.getTypeParamCount() + this.index;
   }

   public int getLine() {
      return this.line;
   }

   public int getColumn() {
      return this.column;
   }

   public int getLength() {
      return this.length;
   }

   /**
    * At least one: a parameter without bounds counts the default type declaration as its bound.
    */
   public int getBoundCount() {
      return this.bounds != null && this.bounds.getPath() > 0 ? this.bounds.getPath() : 1;
   }

   public Type getBoundAt(int index) {
      return this.bounds != null && this.bounds.getPath() > 0 ? this.bounds.get(index) : this.entitySpace.getDefaultTypeDeclaration(this.getFile(), this.getLanguage());
   }

   /**
    * The first bound, which stands for the parameter where no parameter can be used.
    */
   public Type unwrap() {
      return this.getBoundAt(0);
   }

   public void store(StoreOutputStream out) throws IOException {
      super.store(out);
      out.writeInt(this.file.getID());
      out.writeInt(this.localId);
      out.writeInt(this.entitySpace.getEntityId(this.declaringType));
      out.writeInt(this.nameIdentifier);
      out.writeInt(this.index);
      out.writeInt(this.line);
      out.writeInt(this.column);
      out.writeInt(this.length);
      out.writeBoolean(this.bounds != null);
      if (this.bounds != null) {
         this.bounds.store(out);
      }
   }

   public void store(StoreInputStream in) throws IOException {
      super.store(in);
      this.file = this.fileSpace.getFileEntry(in.readInt());
      this.localId = in.readInt();
      this.declaringType = (SourceType) this.entitySpace.getEntity(in.readInt());
      this.nameIdentifier = in.readInt();
      this.index = in.readInt();
      this.line = in.readInt();
      this.column = in.readInt();
      this.length = in.readInt();
      this.bounds = in.readBoolean() ? new EntityIdList<Type>(this.entitySpace, in) : null;
   }
}
