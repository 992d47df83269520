package abcd;

import com.bravirex.codemodel.api.EntitySpace;
import com.bravirex.codemodel.api.FileEntry;
import com.bravirex.codemodel.api.FileSpace;
import com.bravirex.codemodel.api.Type;
import com.bravirex.codemodel.api.abstraction.Language;
import com.bravirex.codemodel.api.collections.StoreInputStream;
import com.bravirex.codemodel.api.collections.StoreOutputStream;

import java.io.IOException;

/**
 * A generic class type with its type arguments, such as List<String>. EntitySpace.specialize
 * interns one per class and argument list. Each argument has a variance: 0 is the type itself, 1
 * an unbounded wildcard, 2 an upper bound ("? extends") and 3 a lower bound ("? super"), as
 * Type.isCompatibleWith reads them.
 */
public final class CallEntity extends Type {
   private final EntitySpace space;
   private SourceType genericType;
   private Type[] typeArguments;
   private int[] variances;
   // supertypes of the generic class with the arguments put in; built on first use
   private EntitySet<Type> inheritedTypes;

   /**
    * Builds an empty instance for EntitySpace.loadEntities; store(StoreInputStream) fills it.
    */
   public CallEntity(FileSpace files, EntitySpace space) {
      super(files, space, 16);
      this.space = space;
   }

   /**
    * Registers a new instance. types and variances may be longer than the class's parameter count
    * (EntitySpace passes scratch arrays); only that many slots are copied.
    */
   public CallEntity(FileSpace files, EntitySpace space, SourceType genericType, Type[] types, int[] variances) {
      super(files, space, 16);
      this.space = space;
      this.genericType = genericType;
      int count = genericType.getTotalParamCount();
      this.typeArguments = new Type[count];
      this.variances = new int[count];
      System.arraycopy(types, 0, this.typeArguments, 0, count);
      System.arraycopy(variances, 0, this.variances, 0, count);
      this.setLanguage(genericType.getLanguage());
      space.addEntity(this);
   }

   public SourceType getGenericType() {
      return this.genericType;
   }

   public Type[] getTypeArguments() {
      return this.typeArguments;
   }

   public int[] getVariances() {
      return this.variances;
   }

   public FileEntry getFile() {
      return this.genericType.getFile();
   }

   /**
    * Nested types are looked up on the generic class; the arguments do not change them.
    */
   public Type lookupMember(int name, boolean caseSensitive, int position, Entity from, FileEntry entry, Language language) throws EntityNotFoundException, AmbiguousEntityException {
      return this.genericType.lookupMember(name, caseSensitive, position, from, entry, language);
   }

   /**
    * Drops the supertypes computed from the generic class, which may have changed.
    */
   public void invalidate() {
      this.inheritedTypes = null;
   }

   /**
    * The supertypes of the generic class with this type's arguments substituted, for example
    * Collection<String> for List<String>.
    */
   public EntitySet<Type> getInheritedTypes() {
      if (this.inheritedTypes == null) {
         EntitySet<Type> result = new EntitySet<Type>(this.space);
         EntitySet<Type> supertypes = this.genericType.getSupertypeList();
         supertypes.cursor.rewind();
         while (supertypes.cursor.hasNext()) {
            result.add(this.substitute(supertypes.cursor.next()));
         }
         this.inheritedTypes = result;
      }
      return this.inheritedTypes;
   }

   /**
    * Replaces the type parameters of the generic class inside type by this type's arguments. A
    * wildcard argument is put in as its bound.
    */
   public Type substitute(Type type) throws EntityNotFoundException {
      return this.substituteWildcards(type, false);
   }

   /**
    * Like substitute, but with keepWildcards set a type parameter whose argument is a wildcard
    * (variance other than 0) stays as it is, so the caller can read the variance from its
    * position.
    */
   public Type substituteWildcards(Type type, boolean keepWildcards) throws EntityNotFoundException {
      if (type.isBindingEntity()) {
         int index = this.indexOfParameter(type);
         if (index < 0 || keepWildcards && this.variances[index] != 0) {
            return type;
         }
         return this.typeArguments[index];
      } else if (type.isReferenceType()) {
         ReferenceType array = (ReferenceType) type;
         return this.space.getTypeInstance(this.substituteWildcards(array.getElementType(), keepWildcards), array.getKind());
      } else if (type.isCallEntity()) {
         CallEntity generic = (CallEntity) type;
         Type[] arguments = new Type[generic.typeArguments.length];
         for (int i = 0; i < arguments.length; ++i) {
            arguments[i] = this.substituteWildcards(generic.typeArguments[i], keepWildcards);
         }
         return this.space.specialize(generic.genericType, arguments, generic.variances.clone());
      }
      return type;
   }

   /**
    * The same arguments over another class, used for the raw form. A result that is not a class
    * type is returned as it is.
    */
   public Type withBaseType(Type baseType) {
      if (!baseType.isSourceType()) {
         return baseType;
      }
      return this.space.specialize((SourceType) baseType, this.typeArguments.clone(), this.variances.clone());
   }

   // position of parameter among all type parameters of the generic class, outer ones first
   private int indexOfParameter(Type parameter) throws EntityNotFoundException {
      for (int i = 0; i < this.typeArguments.length; ++i) {
         if (this.genericType.getTypeArgument(i) == parameter) {
            return i;
         }
      }
      return -1;
   }

   public void store(StoreOutputStream out) throws IOException {
      super.store(out);
      out.writeInt(this.space.getEntityId(this.genericType));
      out.writeInt(this.typeArguments.length);
      for (int i = 0; i < this.typeArguments.length; ++i) {
         out.writeInt(this.space.getEntityId(this.typeArguments[i]));
         out.writeInt(this.variances[i]);
      }
   }

   public void store(StoreInputStream in) throws IOException {
      super.store(in);
      this.genericType = (SourceType) this.space.getEntity(in.readInt());
      int count = in.readInt();
      this.typeArguments = new Type[count];
      this.variances = new int[count];
      for (int i = 0; i < count; ++i) {
         this.typeArguments[i] = (Type) this.space.getEntity(in.readInt());
         this.variances[i] = in.readInt();
      }
      this.inheritedTypes = null;
   }
}
