/*
 * Models a type entity whose type arguments belong to a TypeParameter owner at a given depth,
 * registered in an EntitySpace under an integer key. The arguments are filled lazily:
 * getTypeArgument, getTypeArgCount and unwrap first call resolveMembers. When the language's type
 * system inherits type parameter bounds and the owner has supertypes, resolveMembers copies
 * projected arguments from the matching entity on the first supertype; otherwise it only
 * invalidates the file. initialize must run before addType, because it creates the argument list.
 * The two store methods write and read the fields in one shared order, and every method wraps its
 * body in Tracer entry and failure reporting controlled by two static flags.
 */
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

@ClassMeta(
   clazz = -583003628009824656L,
   container = -583003628009824656L,
   user = true
)
public final class ParameterizedType extends Type {
   @FieldMeta(
      field = -2550727106430772595L
   )
   private final EntitySpace entitySpace;
   @FieldMeta(
      field = 1810099806323241473L
   )
   private final FileSpace fileSpace;
   /**
    * Type parameter whose own owner answers getOwner and whose supertypes drive resolveMembers; it
    * is set only by initialize or store(StoreInputStream), so both of those uses dereference null
    * before then.
    */
   @FieldMeta(
      field = -2006440509719440704L
   )
   private TypeParameter owner;
   /**
    * Argument list, null until initialize or a stored list is read; the code treats getPath() as
    * its element count.
    */
   @FieldMeta(
      field = -487626009122260008L
   )
   private EntityIdList<Type> types;
   @FieldMeta(
      field = -2073595163676673049L
   )
   private FileEntry file;
   @FieldMeta(
      field = -2069301111887348377L
   )
   private int start;
   @FieldMeta(
      field = 3929614026017319024L
   )
   private int end;
   /**
    * Second value given to setPosition, and the value getStartColumn returns.
    */
   @FieldMeta(
      field = -1117774567068353481L
   )
   private int length;
   /**
    * Entity id returned by addEntity in the full constructor; the bare constructor leaves it 0
    * until store(StoreInputStream) reads it.
    */
   @FieldMeta(
      field = 747376488588133976L
   )
   private int key;
   /**
    * Holds initialize's dotIndex and is what getNameIdentifier returns.
    */
   @FieldMeta(
      field = 4317284181929146232L
   )
   private int kind;
   @FieldMeta(
      field = 1876420239687468300L
   )
   private int index;
   /**
    * Member slot picked by findEnclosing: a parameter with a bound count of 2 serves depths 0 and
    * 1 only.
    */
   @FieldMeta(
      field = 52276989496075552L
   )
   private int depth;
   /**
    * Guards resolveMembers so it runs at most once; addType also sets it, and reset clears it.
    */
   @FieldMeta(
      field = 572165121199379155L
   )
   private boolean resolved;
   /**
    * When true, each method reports its entry and arguments to Tracer; traceErrors3 likewise
    * reports any throwable before it is rethrown.
    */
   @TraceFlag
   private static boolean traceEnabled3;
   @ErrorFlag
   private static boolean traceErrors3;

   @MethodMeta(
      method = -370537915898681073L
   )
   public ParameterizedType(EntitySpace entitySpace, IdentifierSpace identifierSpace, FileSpace fileSpace) {
      super(fileSpace, entitySpace, 16);
      try {
         if (traceEnabled3) {
            Tracer.enterWithThreeArgs(-5418398808552087765L, null, entitySpace, identifierSpace, fileSpace);
         }

         this.entitySpace = entitySpace;
         this.fileSpace = fileSpace;
      } catch (Throwable e) {
         if (traceErrors3) {
            Tracer.failWithThreeArgs(e, -5418398808552087765L, null, entitySpace, identifierSpace, fileSpace);
         }

         throw e;
      }
   }

   @MethodMeta(
      method = 1542618654589282160L
   )
   public ParameterizedType(EntitySpace entitySpace, IdentifierSpace identifierSpace, FileSpace fileSpace, FileEntry file, Language language, int index) {
      super(fileSpace, entitySpace, 16);
      try {
         if (traceEnabled3) {
            // Boxing happens only on the tracing path, to pass the int in the argument array.
            Integer boxedIndex = new Integer(index);
            Tracer.enterWithArgs(3332594839503683096L, null, new Object[]{entitySpace, identifierSpace, fileSpace, file, language, boxedIndex});
         }

         this.entitySpace = entitySpace;
         this.fileSpace = fileSpace;
         // Registers this object first and keeps the returned id, which getId and store later use;
         // types stays null until initialize.
         this.key = entitySpace.addEntity(this);
         this.file = file;
         this.index = index;
         this.types = null;
         this.resolved = false;
         this.setLanguage(language);
      } catch (Throwable e) {
         if (traceErrors3) {
            Tracer.failWithArgs(e, 3332594839503683096L, null, new Object[]{entitySpace, identifierSpace, fileSpace, file, language, new Integer(index)});
         }

         throw e;
      }
   }

   @Override
   @MethodMeta(
      method = 2848698728197114275L
   )
   public int getStartLine() {
      try {
         if (traceEnabled3) {
            Tracer.enter(-4419403968789842085L, this);
         }

         // Each position getter calls invalidate for this file and language, then returns the
         // stored field as set by setPosition or store without recomputing it.
         this.entitySpace.invalidate(this.getFile(), this.getLanguage());
         return this.start;
      } catch (Throwable e) {
         if (traceErrors3) {
            Tracer.fail(e, -4419403968789842085L, this);
         }

         throw e;
      }
   }

   @Override
   @MethodMeta(
      method = 1034871509324621551L
   )
   public int getStartColumn() {
      try {
         if (traceEnabled3) {
            Tracer.enter(190234870850836215L, this);
         }

         this.entitySpace.invalidate(this.getFile(), this.getLanguage());
         // Returns length, not start: for setPosition(10, 4, 20) this gives 4.
         return this.length;
      } catch (Throwable e) {
         if (traceErrors3) {
            Tracer.fail(e, 190234870850836215L, this);
         }

         throw e;
      }
   }

   @Override
   @MethodMeta(
      method = 37172307624620172L
   )
   public int getEndLine() {
      try {
         if (traceEnabled3) {
            Tracer.enter(-3208171581967067716L, this);
         }

         this.entitySpace.invalidate(this.getFile(), this.getLanguage());
         return this.end;
      } catch (Throwable e) {
         if (traceErrors3) {
            Tracer.fail(e, -3208171581967067716L, this);
         }

         throw e;
      }
   }

   @Override
   @MethodMeta(
      method = 2341215706462170111L
   )
   public int getNameIdentifier() {
      try {
         if (traceEnabled3) {
            Tracer.enter(2460219016794655927L, this);
         }

         // Returns kind, the dotIndex last passed to initialize or read from a stream.
         return this.kind;
      } catch (Throwable e) {
         if (traceErrors3) {
            Tracer.fail(e, 2460219016794655927L, this);
         }

         throw e;
      }
   }

   @Override
   @MethodMeta(
      method = 5032565595159071131L
   )
   public int getIndex() {
      try {
         if (traceEnabled3) {
            Tracer.enter(2532293468951293411L, this);
         }

         return this.index;
      } catch (Throwable e) {
         if (traceErrors3) {
            Tracer.fail(e, 2532293468951293411L, this);
         }

         throw e;
      }
   }

   @Override
   @MethodMeta(
      method = -1974982059094492968L
   )
   public FileEntry getFile() {
      try {
         if (traceEnabled3) {
            Tracer.enter(3025238313874751048L, this);
         }

         return this.file;
      } catch (Throwable e) {
         if (traceErrors3) {
            Tracer.fail(e, 3025238313874751048L, this);
         }

         throw e;
      }
   }

   @Override
   @MethodMeta(
      method = 1876933429383493152L
   )
   public SourceType getOwner() {
      try {
         if (traceEnabled3) {
            Tracer.enter(-2171988932459524672L, this);
         }

         // Delegates to the owning type parameter's owner, so it fails with a NullPointerException
         // before initialize or a read.
         return this.owner.getOwner();
      } catch (Throwable e) {
         if (traceErrors3) {
            Tracer.fail(e, -2171988932459524672L, this);
         }

         throw e;
      }
   }

   @MethodMeta(
      method = 569091318244264361L
   )
   public TypeParameter getOwner2() {
      try {
         if (traceEnabled3) {
            Tracer.enter(-3250470716602169135L, this);
         }

         return this.owner;
      } catch (Throwable e) {
         if (traceErrors3) {
            Tracer.fail(e, -3250470716602169135L, this);
         }

         throw e;
      }
   }

   @MethodMeta(
      method = -462153857417289613L
   )
   public Type getTypeArgument(int index) {
      try {
         if (traceEnabled3) {
            Tracer.enterWithInt(-829328656460393173L, this, index);
         }

         this.resolveMembers();
         // Any index yields the default type declaration when the list is null or empty; for
         // example, index 3 on an empty list returns the default, while a non-empty list is
         // indexed directly.
         return this.types != null && this.types.getPath() > 0 ? this.types.get(index) : this.entitySpace.getDefaultTypeDeclaration(this.getFile(), this.getLanguage());
      } catch (Throwable e) {
         if (traceErrors3) {
            Tracer.failWithArg(e, -829328656460393173L, this, new Integer(index));
         }

         throw e;
      }
   }

   @MethodMeta(
      method = -6367241646048927519L
   )
   public int getTypeArgCount() {
      try {
         if (traceEnabled3) {
            Tracer.enter(115447039118253753L, this);
         }

         this.resolveMembers();
         // Never reports fewer than one: three arguments give 3, while none give 1, which matches
         // the single default that getTypeArgument and unwrap return.
         return this.types != null && this.types.getPath() != 0 ? this.types.getPath() : 1;
      } catch (Throwable e) {
         if (traceErrors3) {
            Tracer.fail(e, 115447039118253753L, this);
         }

         throw e;
      }
   }

   @MethodMeta(
      method = -3290902080672542575L
   )
   private void resolveMembers() {
      try {
         if (traceEnabled3) {
            Tracer.enter(-437262350036097255L, this);
         }

         if (!this.resolved) {
            // The flag is set before any work so a call that loops back to this object during
            // resolution returns at once instead of recursing.
            this.resolved = true;
            if (this.getLanguage().getTypeSystem().inheritsTypeParameterBounds() && this.owner.getSupertypes().size() > 0) {
               try {
                  // Lets the compiler accept the catch below.
                  if (false) {
                     throw (EntityNotFoundException) null;
                  }
                  // Only the first supertype is used; findEnclosingOrThrow takes its member at
                  // this depth and throws EntityNotFoundException when the member has too few
                  // bounds, which the catch below absorbs.
                  TypeParameter baseMember = this.owner.getSupertypes().first();
                  ParameterizedType baseParameter = this.findEnclosingOrThrow(baseMember);
                  int count = baseParameter.getTypeArgCount();

                  for(int i = 0; i < count; ++i) {
                     // For each base argument i, it projects against the owner's owner's
                     // self-parameterized type, substitutes this owner for the base member, and
                     // appends the result through addType.
                     this.addType(baseParameter.projectArgument(this.owner.getOwner().getSelfParameterized(), i).substitute(this.owner, baseMember));
                  }
               } catch (EntityNotFoundException e) {
                  // No matching parameter on the base member; keep what was collected.
               }
            } else {
               // Without inherited bounds or supertypes, the list is left as it is and only the
               // file is invalidated.
               this.entitySpace.invalidate(this.getFile(), this.getLanguage());
            }
         }
      } catch (Throwable e) {
         if (traceErrors3) {
            Tracer.fail(e, -437262350036097255L, this);
         }

         throw e;
      }
   }

   @Override
   @MethodMeta(
      method = -2748905483210807697L
   )
   public int getId() {
      try {
         if (traceEnabled3) {
            Tracer.enter(-577741241277284265L, this);
         }

         return this.key;
      } catch (Throwable e) {
         if (traceErrors3) {
            Tracer.fail(e, -577741241277284265L, this);
         }

         throw e;
      }
   }

   @Override
   @MethodMeta(
      method = -1967483447366444064L
   )
   public Type unwrap() {
      try {
         if (traceEnabled3) {
            Tracer.enter(-1442841869059774400L, this);
         }

         this.resolveMembers();
         // Returns the first argument, falling back to the default declaration in the same way as
         // getTypeArgument.
         return this.types != null && this.types.getPath() > 0 ? this.types.get(0) : this.entitySpace.getDefaultTypeDeclaration(this.getFile(), this.getLanguage());
      } catch (Throwable e) {
         if (traceErrors3) {
            Tracer.fail(e, -1442841869059774400L, this);
         }

         throw e;
      }
   }

   @MethodMeta(
      method = -615731693178470484L
   )
   public ParameterizedType findEnclosing(TypeParameter symbolEntity) {
      try {
         try {
            if (traceEnabled3) {
               Tracer.enterWithArg(-128665382075745860L, this, symbolEntity);
            }

            // Bound count must exceed depth: depth 2 needs at least three bounds, and anything
            // less throws EntityNotFoundException.
            if (symbolEntity.getBoundCount() > this.depth) {
               return symbolEntity.getMember(this.depth);
            } else {
               throw new EntityNotFoundException();
            }
         } catch (Throwable e) {
            if (traceErrors3) {
               Tracer.failWithArg(e, -128665382075745860L, this, symbolEntity);
            }

            throw e;
         }
      } catch (Throwable undeclared) {
         // Passes the checked EntityNotFoundException and any other throwable through without a
         // throws clause.
         throw sneakyThrow(undeclared);
      }
   }

   @MethodMeta(
      method = -200725974708515685L
   )
   public ParameterizedType findEnclosingOrThrow(TypeParameter symbolEntity) {
      try {
         try {
            if (traceEnabled3) {
               Tracer.enterWithArg(35870144058513043L, this, symbolEntity);
            }

            // Uses the same depth test as findEnclosing; resolveMembers relies on the exception
            // from the else branch.
            if (symbolEntity.getBoundCount() > this.depth) {
               return symbolEntity.getMember(this.depth);
            } else {
               throw new EntityNotFoundException();
            }
         } catch (Throwable e) {
            if (traceErrors3) {
               Tracer.failWithArg(e, 35870144058513043L, this, symbolEntity);
            }

            throw e;
         }
      } catch (Throwable undeclared) {
         throw sneakyThrow(undeclared);
      }
   }

   @MethodMeta(
      method = 3171454940752293897L
   )
   public int getDepth2() {
      try {
         if (traceEnabled3) {
            Tracer.enter(-936988140754161423L, this);
         }

         return this.depth;
      } catch (Throwable e) {
         if (traceErrors3) {
            Tracer.fail(e, -936988140754161423L, this);
         }

         throw e;
      }
   }

   @MethodMeta(
      method = 4102150345287439025L
   )
   public void setPosition(int start, int length, int end) {
      try {
         if (traceEnabled3) {
            Tracer.enterWithThreeArgs(3494937068958524745L, this, new Integer(start), new Integer(length), new Integer(end));
         }

         this.start = start;
         this.length = length;
         this.end = end;
      } catch (Throwable e) {
         if (traceErrors3) {
            Tracer.failWithThreeArgs(e, 3494937068958524745L, this, new Integer(start), new Integer(length), new Integer(end));
         }

         throw e;
      }
   }

   @MethodMeta(
      method = 1524163411762366175L
   )
   public Type projectArgument(Type outerType, int argumentIndex) {
      try {
         if (traceEnabled3) {
            Tracer.enterWithTwoArgs(3681759442801918919L, this, outerType, new Integer(argumentIndex));
         }

         // Fetching the argument may trigger resolveMembers on this object.
         Type argument = this.getTypeArgument(argumentIndex);
         Type memberType;
         // A class type resolves owner's member type directly; any other outer type is cast to
         // CallEntity and must be one.
         if (outerType.isSourceType()) {
            memberType = ((SourceType)outerType).resolveMemberType(this.owner);
            // When the owner's member type inside the class is a CallEntity, the argument is
            // substituted into it; otherwise the argument is returned unchanged.
            return memberType.isCallEntity() ? ((CallEntity)memberType).substitute(argument) : argument;
         } else {
            // The owner's member type is looked up on the generic form of the outer CallEntity.
            memberType = ((CallEntity)outerType).getGenericType().resolveMemberType(this.owner);
            if (!memberType.isCallEntity()) {
               // A plain member type means only the outer type's substitution applies.
               return ((CallEntity)outerType).substitute(argument);
            } else {
               // Substitutes through the member type first and then through the outer type, so the
               // outer bindings act on the inner result.
               return ((CallEntity)outerType).substitute(((CallEntity)memberType).substitute(argument));
            }
         }
      } catch (Throwable e) {
         if (traceErrors3) {
            Tracer.failWithTwoArgs(e, 3681759442801918919L, this, outerType, new Integer(argumentIndex));
         }

         throw e;
      }
   }

   @Override
   @MethodMeta(
      method = -3962730339559422144L
   )
   public void store(StoreOutputStream output) throws IOException {
      try {
         if (traceEnabled3) {
            Tracer.enterWithArg(3553709583606604080L, this, output);
         }

         // Field order must match store(StoreInputStream): start, length, end, key, file id,
         // index, kind, owner id, depth, resolved, a list-present flag, then the list.
         super.store(output);
         output.writeInt(this.start);
         output.writeInt(this.length);
         output.writeInt(this.end);
         output.writeInt(this.key);
         // Needs a non-null file, which a bare-constructed instance has only after a read.
         output.writeInt(this.file.getID());
         output.writeInt(this.index);
         output.writeInt(this.kind);
         output.writeInt(this.entitySpace.getEntityId(this.owner));
         output.writeInt(this.depth);
         output.writeBoolean(this.resolved);
         // The presence flag tells the reader whether list data follows, so a null list
         // round-trips as absent.
         output.writeBoolean(this.types != null);
         if (this.types != null) {
            this.types.store(output);
         }

      } catch (Throwable e) {
         if (traceErrors3) {
            Tracer.failWithArg(e, 3553709583606604080L, this, output);
         }

         throw e;
      }
   }

   @Override
   @MethodMeta(
      method = -1770256391769813440L
   )
   public void store(StoreInputStream input) throws IOException {
      try {
         if (traceEnabled3) {
            Tracer.enterWithArg(-5638199226992850944L, this, input);
         }

         super.store(input);
         this.start = input.readInt();
         this.length = input.readInt();
         this.end = input.readInt();
         this.key = input.readInt();
         // File and owner come back by id through fileSpace and entitySpace, and the owner is cast
         // to TypeParameter.
         this.file = this.fileSpace.getFileEntry(input.readInt());
         this.index = input.readInt();
         this.kind = input.readInt();
         this.owner = (TypeParameter)this.entitySpace.getEntity(input.readInt());
         this.depth = input.readInt();
         this.resolved = input.readBoolean();
         if (input.readBoolean()) {
            // The list is rebuilt only when the flag is set; otherwise types keeps whatever value
            // it had before the read.
            this.types = new EntityIdList<>(this.entitySpace, input);
         }

      } catch (Throwable e) {
         if (traceErrors3) {
            Tracer.failWithArg(e, -5638199226992850944L, this, input);
         }

         throw e;
      }
   }

   @MethodMeta(
      method = -4388337941240917369L
   )
   public void reset() {
      try {
         if (traceEnabled3) {
            Tracer.enter(-1401479934862935201L, this);
         }

         // Calls getName on an existing list, then clears resolved so the next getTypeArgument,
         // getTypeArgCount or unwrap runs resolveMembers again.
         if (this.types != null) {
            this.types.getName();
         }

         this.resolved = false;
      } catch (Throwable e) {
         if (traceErrors3) {
            Tracer.fail(e, -1401479934862935201L, this);
         }

         throw e;
      }
   }

   @MethodMeta(
      method = -12887440418550600L
   )
   public void initialize(int dotIndex, TypeParameter owner, int depth) {
      try {
         if (traceEnabled3) {
            Tracer.enterWithThreeArgs(860764207088854440L, this, new Integer(dotIndex), owner, new Integer(depth));
         }

         // Stores dotIndex as kind, which getNameIdentifier later returns.
         this.kind = dotIndex;
         this.owner = owner;
         this.depth = depth;
         // The list is created on the first call only; repeat calls keep the existing list and
         // call getName on it.
         if (this.types == null) {
            this.types = new EntityIdList<>(this.entitySpace);
         } else {
            this.types.getName();
         }

      } catch (Throwable e) {
         if (traceErrors3) {
            Tracer.failWithThreeArgs(e, 860764207088854440L, this, new Integer(dotIndex), owner, new Integer(depth));
         }

         throw e;
      }
   }

   @MethodMeta(
      method = 567892827240557560L
   )
   public void addType(Type type) {
      try {
         if (traceEnabled3) {
            Tracer.enterWithArg(-5794829640710114264L, this, type);
         }

         // Skips adding the object to itself, so the list never holds this entity; types must
         // already exist from initialize or a read.
         if (type != this) {
            this.types.add(type);
         }

         // Set even when nothing was added, so a later access will not run resolveMembers.
         this.resolved = true;
      } catch (Throwable e) {
         if (traceErrors3) {
            Tracer.failWithArg(e, -5794829640710114264L, this, type);
         }

         throw e;
      }
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The unchecked cast lets the original throwable propagate unchanged, and the
      // RuntimeException return type lets callers write throw sneakyThrow(e).
      throw (T) thrown;
   }

   static {
      // Registers the class with Tracer once, when the class is loaded.
      Tracer.registerClass(ParameterizedType.class);
   }
}
