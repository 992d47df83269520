/*
 * Entity is an abstract base for code-model entities that hold a file space, an entity space, a
 * language id and a slot id. Its location, flag and owner getters return fixed defaults (0, -1 or
 * null) here, and its is* methods answer by testing the runtime class. The language is kept as an
 * int id that FileSpace maps both ways, so setLanguage, getLanguage and the three render methods
 * all go through the same space, and the two store overloads persist only that id. Each annotated
 * method runs its body inside a try that traces entry when debugEnabled is set, and on failure
 * traces when traceErrors is set before rethrowing.
 */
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
 * A subclass that carries real positions, access flags, an owner or a file must override the
 * getters that return defaults here; the is* checks need no override because they test the runtime
 * class.
 */
@ClassMeta(
   clazz = 3091211355621814035L,
   container = 3091211355621814035L,
   user = true
)
public abstract class Entity {
   /**
    * Maps languageId to a Language and back; assigned once in the constructor and read by
    * getLanguage and setLanguage.
    */
   @FieldMeta(
      field = -3016463939925410483L
   )
   private final FileSpace space;
   /**
    * Index of this entity's language within space; it is 0 by Java default until setLanguage or
    * store(StoreInputStream) sets it, so getLanguage on a fresh entity resolves id 0.
    */
   @FieldMeta(
      field = -1812272055819256440L
   )
   private int languageId;
   /**
    * Source of the strings getName and getKey return, looked up per call for this entity.
    */
   @FieldMeta(
      field = 44520228824574177L
   )
   private final EntitySpace entities;
   /**
    * Static switch shared by every entity; when true each method passes its own long id and its
    * receiver to Tracer before running its body. Nothing in this class assigns it.
    */
   @TraceFlag
   private static boolean debugEnabled;
   /**
    * When true the catch blocks report the throwable to Tracer; the throwable is rethrown either
    * way, so this flag only controls the report.
    */
   @ErrorFlag
   private static boolean traceErrors;
   // see getId
   private int id = -1;

   @MethodMeta(
      method = 16694052775425824L
   )
   public Entity(FileSpace fileSpace, EntitySpace entitySpace) {
      // Entry tracing passes null as the receiver. After construction id is -1 and languageId is
      // 0.
      try {
         if (debugEnabled) {
            Tracer.traceEntryTwoArgs(-5945430865859731317L, null, fileSpace, entitySpace);
         }

         // Both final fields are assigned on the normal path; the catch rethrows, so a failed
         // construction never yields an object.
         this.entities = entitySpace;
         this.space = fileSpace;
      } catch (Throwable e) {
         if (traceErrors) {
            Tracer.traceFailureTwoArgs(e, -5945430865859731317L, null, fileSpace, entitySpace);
         }

         throw e;
      }
   }

   @MethodMeta(
      method = -6728168123415617440L
   )
   public boolean isParameterizedType() {
      try {
         if (debugEnabled) {
            Tracer.traceEntry(5506123317957703508L, this);
         }

         // The test uses instanceof, so any subclass of ParameterizedType also answers true.
         return this instanceof ParameterizedType;
      } catch (Throwable e) {
         if (traceErrors) {
            Tracer.traceFailure(e, 5506123317957703508L, this);
         }

         throw e;
      }
   }

   @MethodMeta(
      method = 6751602609300519495L
   )
   public int getIndex() {
      try {
         if (debugEnabled) {
            Tracer.traceEntry(130865449371280995L, this);
         }

         // Fixed at -1 for an entity that does not override this method.
         return -1;
      } catch (Throwable e) {
         if (traceErrors) {
            Tracer.traceFailure(e, 130865449371280995L, this);
         }

         throw e;
      }
   }

   @MethodMeta(
      method = -521169359838122408L
   )
   public String getPath() {
      try {
         if (debugEnabled) {
            Tracer.traceEntry(-30816168344222400L, this);
         }

         // Null at this level, so callers of the base method must handle a missing path.
         return null;
      } catch (Throwable e) {
         if (traceErrors) {
            Tracer.traceFailure(e, -30816168344222400L, this);
         }

         throw e;
      }
   }

   @MethodMeta(
      method = 81109495823984545L
   )
   public String getName() {
      try {
         if (debugEnabled) {
            Tracer.traceEntry(7026474921549569761L, this);
         }

         // The name is not stored here; it comes from EntitySpace.getDocumentation for this
         // entity, so it changes with whatever entities holds.
         return this.entities.getDocumentation(this);
      } catch (Throwable e) {
         if (traceErrors) {
            Tracer.traceFailure(e, 7026474921549569761L, this);
         }

         throw e;
      }
   }

   @MethodMeta(
      method = 6432923593295154192L
   )
   public SourceType getOwner() {
      try {
         if (debugEnabled) {
            Tracer.traceEntry(1284381904473755928L, this);
         }

         // Null at this level: an entity that does not override this has no owner.
         return null;
      } catch (Throwable e) {
         if (traceErrors) {
            Tracer.traceFailure(e, 1284381904473755928L, this);
         }

         throw e;
      }
   }

   @MethodMeta(
      method = -251613867323323337L
   )
   public int getNameIdentifier() {
      try {
         if (debugEnabled) {
            Tracer.traceEntry(-4055204696803213281L, this);
         }

         // This and the other line, column and name-position getters here return 0, so a caller
         // cannot tell a default apart from a real position 0.
         return 0;
      } catch (Throwable e) {
         if (traceErrors) {
            Tracer.traceFailure(e, -4055204696803213281L, this);
         }

         throw e;
      }
   }

   @MethodMeta(
      method = 18517519516292416L
   )
   public int getEndLine() {
      try {
         if (debugEnabled) {
            Tracer.traceEntry(5360656096701397836L, this);
         }

         return 0;
      } catch (Throwable e) {
         if (traceErrors) {
            Tracer.traceFailure(e, 5360656096701397836L, this);
         }

         throw e;
      }
   }

   @MethodMeta(
      method = 3739523302686271443L
   )
   public boolean isIntegerType() {
      try {
         if (debugEnabled) {
            Tracer.traceEntry(-2387113772941119165L, this);
         }

         return this instanceof IntegerType;
      } catch (Throwable e) {
         if (traceErrors) {
            Tracer.traceFailure(e, -2387113772941119165L, this);
         }

         throw e;
      }
   }

   @MethodMeta(
      method = -118456727465926157L
   )
   public int getNameColumn() {
      try {
         if (debugEnabled) {
            Tracer.traceEntry(5346620395120324635L, this);
         }

         return 0;
      } catch (Throwable e) {
         if (traceErrors) {
            Tracer.traceFailure(e, 5346620395120324635L, this);
         }

         throw e;
      }
   }

   @MethodMeta(
      method = 3995272968759412323L
   )
   public boolean isScopeNode() {
      try {
         if (debugEnabled) {
            Tracer.traceEntry(1082929037224904043L, this);
         }

         return this instanceof ScopeNode;
      } catch (Throwable e) {
         if (traceErrors) {
            Tracer.traceFailure(e, 1082929037224904043L, this);
         }

         throw e;
      }
   }

   @MethodMeta(
      method = -579586445436202845L
   )
   public int getStartColumn() {
      try {
         if (debugEnabled) {
            Tracer.traceEntry(-86332603077239865L, this);
         }

         return 0;
      } catch (Throwable e) {
         if (traceErrors) {
            Tracer.traceFailure(e, -86332603077239865L, this);
         }

         throw e;
      }
   }

   @MethodMeta(
      method = 2059393310025176257L
   )
   public boolean isReferenceType() {
      try {
         if (debugEnabled) {
            Tracer.traceEntry(-1997850885849529707L, this);
         }

         return this instanceof ReferenceType;
      } catch (Throwable e) {
         if (traceErrors) {
            Tracer.traceFailure(e, -1997850885849529707L, this);
         }

         throw e;
      }
   }

   @MethodMeta(
      method = -560783250569747796L
   )
   public int getNameLine() {
      try {
         if (debugEnabled) {
            Tracer.traceEntry(4821502408814776384L, this);
         }

         return 0;
      } catch (Throwable e) {
         if (traceErrors) {
            Tracer.traceFailure(e, 4821502408814776384L, this);
         }

         throw e;
      }
   }

   @MethodMeta(
      method = -2426836698110522800L
   )
   public FileEntry getFile() {
      try {
         if (debugEnabled) {
            Tracer.traceEntry(-2075445635947343760L, this);
         }

         // Null at this level; no file is attached unless a subclass supplies one.
         return null;
      } catch (Throwable e) {
         if (traceErrors) {
            Tracer.traceFailure(e, -2075445635947343760L, this);
         }

         throw e;
      }
   }

   @MethodMeta(
      method = 5394654051462749027L
   )
   public int getStartLine() {
      try {
         if (debugEnabled) {
            Tracer.traceEntry(-2469560169562506733L, this);
         }

         return 0;
      } catch (Throwable e) {
         if (traceErrors) {
            Tracer.traceFailure(e, -2469560169562506733L, this);
         }

         throw e;
      }
   }

   @MethodMeta(
      method = 2155474218958402056L
   )
   public Language getLanguage() {
      try {
         if (debugEnabled) {
            Tracer.traceEntry(-572083171358031864L, this);
         }

         // Resolves the id on each call, so a change made through setLanguage is seen at once.
         return this.space.getLanguage(this.languageId);
      } catch (Throwable e) {
         if (traceErrors) {
            Tracer.traceFailure(e, -572083171358031864L, this);
         }

         throw e;
      }
   }

   @MethodMeta(
      method = -4219530798603819645L
   )
   public int getBodyColumn() {
      try {
         if (debugEnabled) {
            Tracer.traceEntry(-3349419743437400857L, this);
         }

         return 0;
      } catch (Throwable e) {
         if (traceErrors) {
            Tracer.traceFailure(e, -3349419743437400857L, this);
         }

         throw e;
      }
   }

   @MethodMeta(
      method = 5548653913743928960L
   )
   public int getEndColumn() {
      try {
         if (debugEnabled) {
            Tracer.traceEntry(463451198947209300L, this);
         }

         return 0;
      } catch (Throwable e) {
         if (traceErrors) {
            Tracer.traceFailure(e, 463451198947209300L, this);
         }

         throw e;
      }
   }

   @MethodMeta(
      method = 3396772635003047856L
   )
   public int getAccessFlags() {
      try {
         if (debugEnabled) {
            Tracer.traceEntry(2362449499358597880L, this);
         }

         // isValid reads this method, so an override of it decides both isValid and hasValidState.
         return 0;
      } catch (Throwable e) {
         if (traceErrors) {
            Tracer.traceFailure(e, 2362449499358597880L, this);
         }

         throw e;
      }
   }

   @MethodMeta(
      method = -1666269195328741476L
   )
   public boolean isTypeNode() {
      try {
         if (debugEnabled) {
            Tracer.traceEntry(-904117650879194528L, this);
         }

         // Type is the imported code-model Type, not a class in this package, so this tests
         // whether the subclass implements that interface.
         return this instanceof Type;
      } catch (Throwable e) {
         if (traceErrors) {
            Tracer.traceFailure(e, -904117650879194528L, this);
         }

         throw e;
      }
   }

   @MethodMeta(
      method = 1445386844379206529L
   )
   public boolean isCallEntity() {
      try {
         if (debugEnabled) {
            Tracer.traceEntry(6858308041257987237L, this);
         }

         return this instanceof CallEntity;
      } catch (Throwable e) {
         if (traceErrors) {
            Tracer.traceFailure(e, 6858308041257987237L, this);
         }

         throw e;
      }
   }

   @MethodMeta(
      method = 3038412350622506000L
   )
   public boolean isSourceType() {
      try {
         if (debugEnabled) {
            Tracer.traceEntry(212609930446551900L, this);
         }

         return this instanceof SourceType;
      } catch (Throwable e) {
         if (traceErrors) {
            Tracer.traceFailure(e, 212609930446551900L, this);
         }

         throw e;
      }
   }

   @MethodMeta(
      method = 2887932362793920088L
   )
   public boolean isTypeParameter() {
      try {
         if (debugEnabled) {
            Tracer.traceEntry(-1806588453531639592L, this);
         }

         return this instanceof TypeParameter;
      } catch (Throwable e) {
         if (traceErrors) {
            Tracer.traceFailure(e, -1806588453531639592L, this);
         }

         throw e;
      }
   }

   @MethodMeta(
      method = 1508873296460697600L
   )
   public String renderLong() {
      try {
         if (debugEnabled) {
            Tracer.traceEntry(-1873808331444597780L, this);
         }

         // getLanguage is called twice, each a fresh lookup through space; without a code renderer
         // the result is "" rather than null. getLanguage must not return null here, or the
         // NullPointerException is traced and rethrown.
         return this.getLanguage().getCodeRenderer() != null ? this.getLanguage().getCodeRenderer().formatLong(this) : "";
      } catch (Throwable e) {
         if (traceErrors) {
            Tracer.traceFailure(e, -1873808331444597780L, this);
         }

         throw e;
      }
   }

   @MethodMeta(
      method = -737434650310758281L
   )
   public int getNameEndLine() {
      try {
         if (debugEnabled) {
            Tracer.traceEntry(-5355673430291792289L, this);
         }

         return 0;
      } catch (Throwable e) {
         if (traceErrors) {
            Tracer.traceFailure(e, -5355673430291792289L, this);
         }

         throw e;
      }
   }

   @MethodMeta(
      method = 1577315443035425921L
   )
   public void setLanguage(Language language) {
      try {
         if (debugEnabled) {
            Tracer.traceEntryOneArg(-572014759548391831L, this, language);
         }

         // Only the id returned by FileSpace is kept, not the Language object, so getLanguage
         // later depends on the same space mapping it back.
         this.languageId = this.space.getLanguageId(language);
      } catch (Throwable e) {
         if (traceErrors) {
            Tracer.traceFailureOneArg(e, -572014759548391831L, this, language);
         }

         throw e;
      }
   }

   @MethodMeta(
      method = 2841471542541870528L
   )
   public String renderCompact() {
      try {
         if (debugEnabled) {
            Tracer.traceEntry(-1238879461921243856L, this);
         }

         // Same pattern as renderLong, but delegating to formatCompact; an empty string means no
         // renderer.
         return this.getLanguage().getCodeRenderer() != null ? this.getLanguage().getCodeRenderer().formatCompact(this) : "";
      } catch (Throwable e) {
         if (traceErrors) {
            Tracer.traceFailure(e, -1238879461921243856L, this);
         }

         throw e;
      }
   }

   @MethodMeta(
      method = -1046331526619699379L
   )
   public boolean isBindingEntity() {
      try {
         if (debugEnabled) {
            Tracer.traceEntry(4718209407422905609L, this);
         }

         return this instanceof BindingEntity;
      } catch (Throwable e) {
         if (traceErrors) {
            Tracer.traceFailure(e, 4718209407422905609L, this);
         }

         throw e;
      }
   }

   @MethodMeta(
      method = 985270712077084455L
   )
   public boolean isSyntheticType() {
      try {
         if (debugEnabled) {
            Tracer.traceEntry(-1644828627261769225L, this);
         }

         return this instanceof SyntheticType;
      } catch (Throwable e) {
         if (traceErrors) {
            Tracer.traceFailure(e, -1644828627261769225L, this);
         }

         throw e;
      }
   }

   @MethodMeta(
      method = -3601621185611735083L
   )
   public boolean isValid() {
      try {
         if (debugEnabled) {
            Tracer.traceEntry(-2489643244220016863L, this);
         }

         // Returns true only when getAccessFlags() passes AccessFlags.isProtected or
         // AccessFlags.isPrivate, and false for any other flags. The base getPriority returns 0,
         // so for entities that do not override it the result depends on how AccessFlags treats 0.
         if (!AccessFlags.isProtected(this.getAccessFlags())) {
            boolean privateAccess = AccessFlags.isPrivate(this.getAccessFlags());
            if (!privateAccess) {
               return false;
            }
         }

         return true;
      } catch (Throwable e) {
         if (traceErrors) {
            Tracer.traceFailure(e, -2489643244220016863L, this);
         }

         throw e;
      }
   }

   @MethodMeta(
      method = 3636350109401213020L
   )
   public void store(StoreInputStream storeInput) throws IOException {
      try {
         if (debugEnabled) {
            Tracer.traceEntryOneArg(6019967505924994336L, this, storeInput);
         }

         // Reads exactly one int, the language id, so it pairs with store(StoreOutputStream),
         // which writes one int. The slot id is not read here; setId sets that.
         this.languageId = storeInput.readInt();
      } catch (Throwable e) {
         if (traceErrors) {
            Tracer.traceFailureOneArg(e, 6019967505924994336L, this, storeInput);
         }

         throw e;
      }
   }

   @MethodMeta(
      method = -2634842377108876544L
   )
   public void store(StoreOutputStream storeOut) throws IOException {
      try {
         if (debugEnabled) {
            Tracer.traceEntryOneArg(-7046726584844572120L, this, storeOut);
         }

         // Writes languageId only; id, space and entities are not written, so a reader must
         // rebuild them from its own context.
         storeOut.writeInt(this.languageId);
      } catch (Throwable e) {
         if (traceErrors) {
            Tracer.traceFailureOneArg(e, -7046726584844572120L, this, storeOut);
         }

         throw e;
      }
   }

   @MethodMeta(
      method = -3353053921920835608L
   )
   public String renderShort() {
      try {
         if (debugEnabled) {
            Tracer.traceEntry(2941961060510501136L, this);
         }

         // Same pattern as renderLong, delegating to formatShort; yields "" when the language has
         // no renderer.
         return this.getLanguage().getCodeRenderer() != null ? this.getLanguage().getCodeRenderer().formatShort(this) : "";
      } catch (Throwable e) {
         if (traceErrors) {
            Tracer.traceFailure(e, 2941961060510501136L, this);
         }

         throw e;
      }
   }

   @MethodMeta(
      method = 1339210555396636440L
   )
   public String getKey() {
      try {
         if (debugEnabled) {
            Tracer.traceEntry(-810787462930310400L, this);
         }

         // The key is the documentation summary from EntitySpace, looked up per call rather than
         // stored.
         return this.entities.getDocumentationSummary(this);
      } catch (Throwable e) {
         if (traceErrors) {
            Tracer.traceFailure(e, -810787462930310400L, this);
         }

         throw e;
      }
   }

   @MethodMeta(
      method = 3329294474807079239L
   )
   public int getBodyEndLine() {
      try {
         if (debugEnabled) {
            Tracer.traceEntry(2304186534256667555L, this);
         }

         return 0;
      } catch (Throwable e) {
         if (traceErrors) {
            Tracer.traceFailure(e, 2304186534256667555L, this);
         }

         throw e;
      }
   }

   /**
    * True for a delegate type; SyntaxHighlighter marks references to it.
    */
   public boolean isDelegate() {
      // No tracing wrapper here, unlike the annotated methods; false at this level.
      return false;
   }

   @MethodMeta(
      method = -2190867534294283040L
   )
   public boolean isTypeParameterReference() {
      try {
         if (debugEnabled) {
            Tracer.traceEntry(438098811500716032L, this);
         }

         return this instanceof TypeParameterReference;
      } catch (Throwable e) {
         if (traceErrors) {
            Tracer.traceFailure(e, 438098811500716032L, this);
         }

         throw e;
      }
   }

   @MethodMeta(
      method = -146765808602228625L
   )
   public int getId() {
      try {
         if (debugEnabled) {
            Tracer.traceEntry(229355711983395855L, this);
         }

         // -1 until setId assigns a slot.
         return this.id;
      } catch (Throwable e) {
         if (traceErrors) {
            Tracer.traceFailure(e, 229355711983395855L, this);
         }

         throw e;
      }
   }

   @MethodMeta(
      method = 708862848684156345L
   )
   public boolean hasValidState() {
      try {
         if (debugEnabled) {
            Tracer.traceEntry(-3173610091232860931L, this);
         }

         // Adds only tracing around isValid, so an override of isValid changes this result too.
         return this.isValid();
      } catch (Throwable e) {
         if (traceErrors) {
            Tracer.traceFailure(e, -3173610091232860931L, this);
         }

         throw e;
      }
   }

   /**
    * Sets the slot of this entity in its EntitySpace, which getId returns. EntitySpace.addEntity
    * and loadEntities call it; it is -1 for an entity that is not in a space.
    */
   public void setId(int id) {
      this.id = id;
   }

   static {
      // Runs once when the class loads, before any entity is built, registering Entity with
      // Tracer.
      Tracer.initialize(Entity.class);
   }
}
