/*
 * Keeps every code-model entity in one array indexed by integer id, plus one FileState per file
 * and language that maps the per-file ids handed out by language analyzers to those global ids.
 * Builders such as createField and createLocal go through getFileState to get or create an entity,
 * then wire it to its owner and scope; indexSolution, buildDeclarations and the find and collect
 * queries turn the registered declarations into name-indexed views across the solution.
 * updateChangedFiles compares syntax versions and digests to reset stale file states, and shrinkTo
 * unloads the least recently accessed states once a size estimate passes a limit. A second group
 * folds constant expressions over values packed into a long: ints sign-extended, longs as is,
 * floats and doubles as raw bits. Persistence needs loadEntities before loadState, because
 * loadState and the FileState reader look entities up by id.
 */
package com.bravirex.codemodel.api;

import abcd.ReferenceType;
import abcd.IntegerType;
import abcd.SourceType;
import abcd.BindingEntity;
import abcd.Entity;
import abcd.EntityRelation;
import abcd.EntitySet;
import abcd.IntEntityMap;
import abcd.CandidateList;
import abcd.LongIntMap2;
import abcd.LongList;
import abcd.TypeParameter;
import abcd.ParameterizedType;
import abcd.AccessFlags;
import abcd.ScopeNode;
import abcd.CallEntity;
import abcd.ParameterizedTypeTable;
import abcd.SyntheticType;
import abcd.TraceFlag;
import abcd.ErrorFlag;
import abcd.ClassMeta;
import abcd.FieldMeta;
import abcd.MethodMeta;
import abcd.Tracer;
import abcd.TypeParameterReference;
import abcd.EntityNotFoundException;

import com.bravirex.codemodel.api.abstraction.Language;
import com.bravirex.codemodel.api.callback.StopCallback;
import com.bravirex.codemodel.api.collections.FunctionOfIntInt;
import com.bravirex.codemodel.api.collections.ListOfInt;
import com.bravirex.codemodel.api.collections.MapOfIntInt;
import com.bravirex.codemodel.api.collections.MapOfIntLong;
import com.bravirex.codemodel.api.collections.RelationOfIntInt;
import com.bravirex.codemodel.api.collections.SetOfFileEntry;
import com.bravirex.codemodel.api.collections.SetOfInt;
import com.bravirex.codemodel.api.collections.StoreInputStream;
import com.bravirex.codemodel.api.collections.StoreOutputStream;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

@ClassMeta(clazz = -936235974561285803L, container = -936235974561285803L, user = true)
public class EntitySpace {
  /**
   * When set, most methods report their entry and arguments to Tracer before doing any work; the
   * field is read at the top of each traced method and is not assigned anywhere in this class.
   */
  @TraceFlag
  private static boolean traceEnabled;
  /**
   * The size estimate that shrinkIfNeeded unloads down to once the threshold is passed; the static
   * block sets it to 2,000,000, half the threshold.
   */
  @FieldMeta(field = 3142215765990677536L)
  private static final long shrinkTarget;
  /**
   * When set, a throwable escaping a traced method is reported to Tracer together with the
   * method's arguments before it is rethrown unchanged.
   */
  @ErrorFlag
  private static boolean traceErrors;
  /**
   * Size estimate above which shrinkIfNeeded starts unloading file states; the static block sets
   * it to 4,000,000.
   */
  @FieldMeta(field = 1097971001580951861L)
  private static final long shrinkThreshold;
  /**
   * Supplies syntax trees per file and language; each getTree or getTrees result used here is
   * handed back through release once read.
   */
  @FieldMeta(field = 2850640515822251815L)
  private final SyntaxTreeSpace syntaxTrees;
  /**
   * Pairs of file ids, the first depending on the second, added by addDependency and read by
   * updateChangedFiles to find files hit by another file's declaration change; cleared by reset
   * and replaced by loadState.
   */
  @FieldMeta(field = 2237543048111728136L)
  private RelationOfIntInt dependencies;
  /**
   * Turns strings into integer name identifiers; used for scope paths, the empty name of the
   * global scope and the numeric names of createTemp.
   */
  @FieldMeta(field = -1471947604655840208L)
  private final IdentifierSpace identifiers;
  /**
   * May be null; when present, indexSolution and updateChangedFiles poll it and stop early.
   */
  @FieldMeta(field = -539677222986216825L)
  private final StopCallback stopCallback;
  /**
   * Entity by id; slots below entityCount may be null, for example after loadEntities reads a tag
   * 0. addEntity grows the array to twice its length plus one.
   */
  @FieldMeta(field = -1981205742601863657L)
  private Entity[] entities;
  /**
   * Interning table for ReferenceType: key is the element type id shifted into the high 32 bits
   * with the dimension in the low bits, value is the ReferenceType's entity id.
   */
  @FieldMeta(field = 1576363344963620940L)
  private LongIntMap2 typeEntities;
  /**
   * Created lazily by getGlobalScope and restored from its stored id by loadState; storeState
   * writes -1 through getEntityId while it is still null.
   */
  @FieldMeta(field = 2317499610383089813L)
  private ScopeNode rootScope;
  @FieldMeta(field = 1645296731405968816L)
  private FunctionOfIntInt fieldIndex;
  /**
   * Relation from a file's usage key to the file ids its FileState reports as used, filled by the
   * third pass of indexSolution and queried by hasRelation; reset and clearFlags empty it.
   */
  @FieldMeta(field = -1607660469188950352L)
  private RelationOfIntInt fileUsages;
  /**
   * FileState per file and language, keyed by files.getFileLanguageId; entries are only added here
   * through getFileState and replaced wholesale by loadState.
   */
  @FieldMeta(field = 2056753189208502060L)
  private CandidateList<FileState> fileStates;
  /**
   * Interning table for IntegerType: key is the language id in the high 32 bits and the builtin
   * kind in the low bits, value is the entity id.
   */
  @FieldMeta(field = -209319498786196992L)
  private LongIntMap2 declaredTypes;
  /**
   * Interning table for CallEntity, keyed by the generic class id, the argument type ids and the
   * argument flags that specialize builds.
   */
  @FieldMeta(field = -1707653647973248280L)
  private ParameterizedTypeTable parameterizedTypes;
  /**
   * Set at the start of indexSolution so later calls return at once; cleared by reset, clearFlags
   * and by a stopped scan, so the next call starts over.
   */
  @FieldMeta(field = -6478601846165780121L)
  private boolean solutionScanned;
  /**
   * Name identifier to declared class across the solution; null means not yet built or invalidated
   * by reset, and buildDeclarations rebuilds it on demand.
   */
  @FieldMeta(field = -2306074568957809580L)
  private IntEntityMap<SourceType> allDeclarations;
  /**
   * Interning table from a ParameterizedType id to the id of its single TypeParameterReference,
   * filled by getWrapper.
   */
  @FieldMeta(field = -2867738212617385149L)
  private FunctionOfIntInt wrapperIndex;
  /**
   * Running total of memory charges from all file states, 200 per live member id and 500 per live
   * class id; addSize and subtractSize keep it in step with each FileState.memoryUsage.
   */
  @FieldMeta(field = -2959609446768816776L)
  private int sizeEstimate;
  /**
   * Scratch list of fileStates keys for shrinkTo, kept parallel to sortKeys so index i of both
   * lists describes the same file state.
   */
  @FieldMeta(field = 1337819371890117865L)
  private ListOfInt sortValues;
  /**
   * Scratch buffer for the argument type ids that specialize passes to parameterizedTypes; it has
   * 1000 slots, so specialize needs a total type parameter count of at most 1000.
   */
  @FieldMeta(field = -6362980079591123408L)
  private int[] argIds;
  @FieldMeta(field = 425413420581170900L)
  private final FileSpace files;
  /**
   * Cache for getFileClassName; updateChangedFiles drops the entry of a file whose syntax version
   * moved, and loadState adds stored entries to it.
   */
  @FieldMeta(field = 5682936613671164815L)
  private Map<FileEntry, String> namesByFile;
  /**
   * Inferencer created with this space in the constructor; the field is public and not read
   * elsewhere in this class.
   */
  @FieldMeta(field = 2390499120069633580L)
  public TypeParameter.Inferencer listener;
  @FieldMeta(field = 3314134586136297408L)
  private MapOfIntLong longConstants;
  /**
   * Sort keys for shrinkTo, one maximum last access time per entry of sortValues.
   */
  @FieldMeta(field = -1299911104209395400L)
  private LongList sortKeys;
  /**
   * Stack of class entity ids whose declarations are being processed: removeDeclaration pushes,
   * finishDeclaration pops, and linkDeclarations scans it to detect inheritance cycles.
   */
  @FieldMeta(field = -3230007531251217993L)
  private ListOfInt activeEntities;
  /**
   * Next id addEntity hands out; it starts at 30, so ids 0 to 29 are never produced by addEntity,
   * and loadEntities resets it to the stored count.
   */
  @FieldMeta(field = 339430211508300000L)
  private int entityCount;
  
  static {
    // Registers the class with Tracer first, then assigns the two final shrink limits; a throwable
    // is reported when traceErrors is set and rethrown, which fails class initialization.
    try {
      Tracer.registerClass(EntitySpace.class);
      if (EntitySpace.traceEnabled) {
        Tracer.enterNoArgs(969733469511050115L, null);
      }
      shrinkThreshold = 4000000L;
      shrinkTarget = 2000000L;
    }
    catch (Throwable t) {
      if (EntitySpace.traceErrors) {
        Tracer.failNoArgs(t, 969733469511050115L, null);
      }
      throw t;
    }
  }
  
  @MethodMeta(method = -3608585752896595877L)
  public EntitySpace(final IdentifierSpace identifiers, final FileSpace files, final SyntaxTreeSpace syntaxTrees, final StopCallback stopCallback) {
    // Most methods share this shape: trace the entry when traceEnabled is set, run the body, and
    // on any throwable report it when traceErrors is set and rethrow it unchanged.
    try {
      if (EntitySpace.traceEnabled) {
        Tracer.enterFourArgs(1531522722215285640L, null, identifiers, files, syntaxTrees, stopCallback);
      }
      this.activeEntities = new ListOfInt();
      this.sortValues = new ListOfInt();
      this.sortKeys = new LongList();
      // argIds and entities both start with 1000 slots; entities grows in addEntity, argIds never
      // grows.
      this.argIds = new int[1000];
      this.listener = new TypeParameter.Inferencer(this);
      this.identifiers = identifiers;
      this.files = files;
      this.syntaxTrees = syntaxTrees;
      this.stopCallback = stopCallback;
      this.longConstants = new MapOfIntLong();
      this.dependencies = new RelationOfIntInt();
      this.fileStates = new CandidateList<>();
      // Ids start at 30, so the first entity added gets id 30 and the next one 31.
      this.entityCount = 30;
      this.entities = new Entity[1000];
      this.typeEntities = new LongIntMap2();
      this.declaredTypes = new LongIntMap2();
      this.fieldIndex = new FunctionOfIntInt();
      this.wrapperIndex = new FunctionOfIntInt();
      this.parameterizedTypes = new ParameterizedTypeTable();
      this.fileUsages = new RelationOfIntInt();
      this.namesByFile = new HashMap<FileEntry, String>();
    }
    catch (Throwable t) {
      if (EntitySpace.traceErrors) {
        Tracer.failFourArgs(t, 1531522722215285640L, null, identifiers, files, syntaxTrees, stopCallback);
      }
      throw t;
    }
  }
  
  /**
   * Static accessors like this one let the nested FileState reach the owner's spaces when it
   * constructs entities.
   */
  @MethodMeta(method = 1483747942364365392L)
  public static IdentifierSpace identifiersOf(final EntitySpace space) {
    return space.identifiers;
  }
  
  /**
   * Used by FileState.computeTree to fetch and release the tree it records versions and digests
   * from.
   */
  @MethodMeta(method = -1296093821750617945L)
  public static SyntaxTreeSpace syntaxTreesOf(final EntitySpace space) {
    return space.syntaxTrees;
  }
  
  /**
   * Used by FileState to pass the file space into the entities it creates and to resolve stored
   * file ids.
   */
  @MethodMeta(method = 349597451084488315L)
  public static FileSpace filesOf(final EntitySpace space) {
    return space.files;
  }
  
  /**
   * Returns the single FileState for a file and language, creating and caching it on first use; a
   * new state has its versions and digests at -1 and no entities, so callers that need content go
   * through computeTree or markLoaded.
   */
  @MethodMeta(method = -2557126310011524688L)
  private FileState getFileState(final FileEntry fileEntry, final Language language) {
    try {
      if (EntitySpace.traceEnabled) {
        Tracer.enterTwoArgs(-4329871857179664600L, this, fileEntry, language);
      }
      final int key = this.files.getFileLanguageId(fileEntry, language);
      if (this.fileStates.containsKey(key)) {
        return this.fileStates.get(key);
      }
      final FileState fileState = new FileState(this.files, this, fileEntry, language);
      this.fileStates.put(key, fileState);
      return fileState;
    }
    catch (Throwable t) {
      if (EntitySpace.traceErrors) {
        Tracer.failTwoArgs(t, -4329871857179664600L, this, fileEntry, language);
      }
      throw t;
    }
  }
  
  @MethodMeta(method = -349597451084488315L + 0L == 0L ? 0L : 244209498822363845L)
  private int findDocNode(final SyntaxTree tree, final int node, final int line, final int column) {
    try {
      if (EntitySpace.traceEnabled) {
        Tracer.enterFourArgs(4477199753574016119L, this, tree, new Integer(node), new Integer(line), new Integer(column));
      }
      // a comment node that ends at most ten lines above the entity
      int found;
      if (tree.getLanguage().getSyntax().isCommentNode(tree, node) && tree.getEndLine(node) < line && tree.getEndLine(node) >= line - 10) {
        found = node;
      }
      else {
        found = -1;
      }
      // Each child's best match competes with the current one, so the result is the best over the
      // whole subtree, not just the first hit.
      final int childCount = tree.getChildCount(node);
      for (int i = 0; i < childCount; ++i) {
        final int childResult = this.findDocNode(tree, tree.getChildNode(node, i), line, column);
        if (childResult != -1) {
          if (found != -1) {
            if (tree.getEndLine(childResult) > tree.getEndLine(found)) {
              found = childResult;
            }
          }
          else {
            found = childResult;
          }
        }
      }
      return found;
    }
    catch (Throwable t) {
      if (EntitySpace.traceErrors) {
        Tracer.failFourArgs(t, 4477199753574016119L, this, tree, new Integer(node), new Integer(line), new Integer(column));
      }
      throw t;
    }
  }
  
  /**
   * Tries each language with a signature analyzer in order. A language without a root declaration
   * throws EntityNotFoundException, and the next language is tried. Returns null when none has a
   * root or the file has no code model.
   */
  @MethodMeta(method = -129960194139126252L)
  private SourceType getRootDeclaration(final FileEntry fileEntry) {
    try {
      if (EntitySpace.traceEnabled) {
        Tracer.enterOneArg(-970540870252177176L, this, fileEntry);
      }
      if (fileEntry.getCodeModel() == null) {
        return null;
      }
      // Only languages with a signature analyzer have file states holding declarations, so others
      // are skipped.
      for (final Language language : fileEntry.getCodeModel().getLanguages()) {
        if (language.getSignatureAnalyzer() != null) {
          try {
            // The first language whose file state has a root wins; later languages are not
            // consulted.
            return this.getFileState(fileEntry, language).getRootDeclaration();
          }
          catch (Exception e) {
            if (!(e instanceof EntityNotFoundException)) {
              throw e;
            }
          }
        }
      }
      return null;
    }
    catch (Throwable t) {
      if (EntitySpace.traceErrors) {
        Tracer.failOneArg(t, -970540870252177176L, this, fileEntry);
      }
      throw t;
    }
  }
  
  /**
   * Forwards the name to the member's setLabel; no other state in this space changes.
   */
  @MethodMeta(method = 996622071224553711L)
  public void setName(final TypeParameter member, final String name) {
    try {
      if (EntitySpace.traceEnabled) {
        Tracer.enterTwoArgs(3972757782131092997L, this, member, name);
      }
      member.setLabel(name);
    }
    catch (Throwable t) {
      if (EntitySpace.traceErrors) {
        Tracer.failTwoArgs(t, 3972757782131092997L, this, member, name);
      }
      throw t;
    }
  }
  
  /**
   * markResolved computes the file's declarations if needed, then asks the analyzer to resolve
   * them only when the resolved flag is clear, as it is after updateChangedFiles called
   * clearResolved.
   */
  @MethodMeta(method = -4909384060653287169L)
  public void invalidate(final FileEntry fileEntry, final Language language) {
    try {
      if (EntitySpace.traceEnabled) {
        Tracer.enterTwoArgs(5684106997806763309L, this, fileEntry, language);
      }
      this.getFileState(fileEntry, language).markResolved();
    }
    catch (Throwable t) {
      if (EntitySpace.traceErrors) {
        Tracer.failTwoArgs(t, 5684106997806763309L, this, fileEntry, language);
      }
      throw t;
    }
  }
  
  /**
   * Marks the class as having errors and blocks its file state through setDirty, in that order;
   * the file and language come from the class itself.
   */
  @MethodMeta(method = 3950189500732384532L)
  public void removeEntity(final SourceType classType) {
    try {
      if (EntitySpace.traceEnabled) {
        Tracer.enterOneArg(2366690554485275480L, this, classType);
      }
      classType.setHasErrors();
      this.setDirty(classType.getFile(), classType.getLanguage());
    }
    catch (Throwable t) {
      if (EntitySpace.traceErrors) {
        Tracer.failOneArg(t, 2366690554485275480L, this, classType);
      }
      throw t;
    }
  }
  
  /**
   * computeTree runs at most once until reset or unload clears the computed flag, so repeated
   * calls are cheap.
   */
  @MethodMeta(method = -3891885805736081580L)
  public void finishState(final FileEntry fileEntry, final Language language) {
    try {
      if (EntitySpace.traceEnabled) {
        Tracer.enterTwoArgs(2332870718255955208L, this, fileEntry, language);
      }
      this.getFileState(fileEntry, language).computeTree();
    }
    catch (Throwable t) {
      if (EntitySpace.traceErrors) {
        Tracer.failTwoArgs(t, 2332870718255955208L, this, fileEntry, language);
      }
      throw t;
    }
  }
  
  /**
   * Forwards to the member's setArgumentType with the same type and index.
   */
  @MethodMeta(method = -799781811882777243L)
  public void setMemberType(final TypeParameter member, final Type type, final int index) {
    try {
      if (EntitySpace.traceEnabled) {
        Tracer.enterThreeArgs(2235990742665066783L, this, member, type, new Integer(index));
      }
      member.setArgumentType(type, index);
    }
    catch (Throwable t) {
      if (EntitySpace.traceErrors) {
        Tracer.failThreeArgs(t, 2235990742665066783L, this, member, type, new Integer(index));
      }
      throw t;
    }
  }
  
  /**
   * Forwards to the member's setParameterType with the same type and index.
   */
  @MethodMeta(method = -6445334969015142964L)
  public void setParameterType(final TypeParameter member, final Type type, final int index) {
    try {
      if (EntitySpace.traceEnabled) {
        Tracer.enterThreeArgs(-4318591546067146120L, this, member, type, new Integer(index));
      }
      member.setParameterType(type, index);
    }
    catch (Throwable t) {
      if (EntitySpace.traceErrors) {
        Tracer.failThreeArgs(t, -4318591546067146120L, this, member, type, new Integer(index));
      }
      throw t;
    }
  }
  
  /**
   * Merges the declaration-to-scope pairs of every language that has a signature analyzer; a file
   * without a code model yields an empty relation rather than null.
   */
  @MethodMeta(method = 3537363439500728173L)
  public EntityRelation<SourceType, ScopeNode> getDeclarationsByScope(final FileEntry fileEntry) {
    try {
      if (EntitySpace.traceEnabled) {
        Tracer.enterOneArg(-626380532712627065L, this, fileEntry);
      }
      final EntityRelation<SourceType, ScopeNode> relation = new EntityRelation<>(this);
      if (fileEntry.getCodeModel() != null) {
        for (final Language language : fileEntry.getCodeModel().getLanguages()) {
          if (language.getSignatureAnalyzer() != null) {
            relation.putAll(this.getFileState(fileEntry, language).getScopeDeclarations());
          }
        }
      }
      return relation;
    }
    catch (Throwable t) {
      if (EntitySpace.traceErrors) {
        Tracer.failOneArg(t, -626380532712627065L, this, fileEntry);
      }
      throw t;
    }
  }
  
  /**
   * Forwards to the given language's analyzer; when the language has none nothing happens. The
   * file entry is only traced.
   */
  @MethodMeta(method = -539083011585521425L)
  public void notifyAdded(final FileEntry fileEntry, final Language language, final SourceType classType) {
    try {
      if (EntitySpace.traceEnabled) {
        Tracer.enterThreeArgs(-2592609782563185075L, this, fileEntry, language, classType);
      }
      if (language.getSignatureAnalyzer() != null) {
        language.getSignatureAnalyzer().onClassAdded(classType);
      }
    }
    catch (Throwable t) {
      if (EntitySpace.traceErrors) {
        Tracer.failThreeArgs(t, -2592609782563185075L, this, fileEntry, language, classType);
      }
      throw t;
    }
  }
  
  /**
   * The language comes from the class itself; nothing happens when that language has no signature
   * analyzer.
   */
  @MethodMeta(method = -1052499222116468247L)
  public void notifyChanged(final SourceType classType) {
    try {
      if (EntitySpace.traceEnabled) {
        Tracer.enterOneArg(-2984470646690755061L, this, classType);
      }
      if (classType.getLanguage().getSignatureAnalyzer() != null) {
        classType.getLanguage().getSignatureAnalyzer().onClassChanged(classType);
      }
    }
    catch (Throwable t) {
      if (EntitySpace.traceErrors) {
        Tracer.failOneArg(t, -2984470646690755061L, this, classType);
      }
      throw t;
    }
  }
  
  /**
   * Like notifyChanged, but for a member: the member's own language decides which analyzer hears
   * of the removal.
   */
  @MethodMeta(method = 2331091934605836960L)
  public void notifyRemoved(final TypeParameter member) {
    try {
      if (EntitySpace.traceEnabled) {
        Tracer.enterOneArg(1735029981641675104L, this, member);
      }
      if (member.getLanguage().getSignatureAnalyzer() != null) {
        member.getLanguage().getSignatureAnalyzer().onMemberRemoved(member);
      }
    }
    catch (Throwable t) {
      if (EntitySpace.traceErrors) {
        Tracer.failOneArg(t, 1735029981641675104L, this, member);
      }
      throw t;
    }
  }
  
  /**
   * Counterpart of removeDeclaration: pops the id that call pushed, so the two must be strictly
   * nested; an unmatched call pops whatever lies on top of activeEntities. completeLoading runs
   * only for classes not yet finished.
   */
  @MethodMeta(method = -768298497927887808L)
  public void finishDeclaration(final SourceType classType) {
    try {
      if (EntitySpace.traceEnabled) {
        Tracer.enterOneArg(1210143470959241244L, this, classType);
      }
      this.activeEntities.pop();
      if (!classType.isFinished()) {
        classType.completeLoading();
      }
    }
    catch (Throwable t) {
      if (EntitySpace.traceErrors) {
        Tracer.failOneArg(t, 1210143470959241244L, this, classType);
      }
      throw t;
    }
  }
  
  /**
   * Forwards the deletion to the analyzer of the class's language, if that language has one.
   */
  @MethodMeta(method = 3687510903566399760L)
  public void notifyDeleted(final SourceType classType) {
    try {
      if (EntitySpace.traceEnabled) {
        Tracer.enterOneArg(-2739437282291390040L, this, classType);
      }
      if (classType.getLanguage().getSignatureAnalyzer() != null) {
        classType.getLanguage().getSignatureAnalyzer().onClassDeleted(classType);
      }
    }
    catch (Throwable t) {
      if (EntitySpace.traceErrors) {
        Tracer.failOneArg(t, -2739437282291390040L, this, classType);
      }
      throw t;
    }
  }
  
  /**
   * Forwards the creation to the analyzer of the class's language, if that language has one.
   */
  @MethodMeta(method = 3101221341683972316L)
  public void notifyCreated(final SourceType classType) {
    try {
      if (EntitySpace.traceEnabled) {
        Tracer.enterOneArg(520003194432136272L, this, classType);
      }
      if (classType.getLanguage().getSignatureAnalyzer() != null) {
        classType.getLanguage().getSignatureAnalyzer().onClassCreated(classType);
      }
    }
    catch (Throwable t) {
      if (EntitySpace.traceErrors) {
        Tracer.failOneArg(t, 520003194432136272L, this, classType);
      }
      throw t;
    }
  }
  
  /**
   * Delegates to the language's type system with the file as context.
   */
  @MethodMeta(method = 2325639624596239600L)
  public boolean isSubtype(final FileEntry fileEntry, final Language language, final Type type, final Type otherType) {
    try {
      if (EntitySpace.traceEnabled) {
        Tracer.enterFourArgs(-595983637764141440L, this, fileEntry, language, type, otherType);
      }
      return language.getTypeSystem().isSubtype(fileEntry, type, otherType);
    }
    catch (Throwable t) {
      if (EntitySpace.traceErrors) {
        Tracer.failFourArgs(t, -595983637764141440L, this, fileEntry, language, type, otherType);
      }
      throw t;
    }
  }
  
  /**
   * Delegates to the language's type system with the file as context.
   */
  @MethodMeta(method = 1861659098585248355L)
  public boolean isConvertible(final FileEntry fileEntry, final Language language, final Type type, final Type otherType) {
    try {
      if (EntitySpace.traceEnabled) {
        Tracer.enterFourArgs(-922634060149354363L, this, fileEntry, language, type, otherType);
      }
      return language.getTypeSystem().isConvertible(fileEntry, type, otherType);
    }
    catch (Throwable t) {
      if (EntitySpace.traceErrors) {
        Tracer.failFourArgs(t, -922634060149354363L, this, fileEntry, language, type, otherType);
      }
      throw t;
    }
  }
  
  /**
   * Stores the entity at the next id and gives it that id. Growth doubles plus one: a full array
   * of 1000 becomes 2001 slots, and one of 0 slots, as left by loadEntities with a count of 0,
   * becomes 1. Returns the id assigned, the value before the increment.
   */
  @MethodMeta(method = 4053295473220659129L)
  public int addEntity(final Entity entity) {
    try {
      if (EntitySpace.traceEnabled) {
        Tracer.enterOneArg(3327586297060364031L, this, entity);
      }
      if (this.entityCount >= this.entities.length) {
        final Entity[] entities = new Entity[this.entities.length * 2 + 1];
        System.arraycopy(this.entities, 0, entities, 0, this.entities.length);
        this.entities = entities;
      }
      this.entities[this.entityCount] = entity;
      entity.setId(this.entityCount);
      return this.entityCount++;
    }
    catch (Throwable t) {
      if (EntitySpace.traceErrors) {
        Tracer.failOneArg(t, 3327586297060364031L, this, entity);
      }
      throw t;
    }
  }
  
  /**
   * Has no body beyond tracing; buildDeclarations and the FileState readers of scopes,
   * declarations and the root call it before reading state.
   */
  @MethodMeta(method = -3783664675180779085L)
  public void ensureInitialized() {
    try {
      if (EntitySpace.traceEnabled) {
        Tracer.enterNoArgs(4976855651209299285L, this);
      }
    }
    catch (Throwable t) {
      if (EntitySpace.traceErrors) {
        Tracer.failNoArgs(t, 4976855651209299285L, this);
      }
      throw t;
    }
  }
  
  /**
   * Id -1 stands for no entity and maps to null, the inverse of getEntityId(null). An unassigned
   * id inside the array also gives null, and one outside it throws ArrayIndexOutOfBoundsException.
   */
  @MethodMeta(method = -637366269538443861L)
  public Entity getEntity(final int id) {
    try {
      if (EntitySpace.traceEnabled) {
        Tracer.enterIntArg(1023921883110642857L, this, id);
      }
      if (id == -1) {
        return null;
      }
      return this.entities[id];
    }
    catch (Throwable t) {
      if (EntitySpace.traceErrors) {
        Tracer.failOneArg(t, 1023921883110642857L, this, new Integer(id));
      }
      throw t;
    }
  }
  
  /**
   * The FileState lookup computes the file's declarations first and throws EntityNotFoundException
   * when the per-file id was never created or is no longer live after a reset or unload.
   */
  @MethodMeta(method = -3034837819948298576L)
  public ParameterizedType getMemberTypeParameterAt(final FileEntry fileEntry, final Language language, final int id) {
    try {
      if (EntitySpace.traceEnabled) {
        Tracer.enterThreeArgs(-750046834604430440L, this, fileEntry, language, new Integer(id));
      }
      return this.getFileState(fileEntry, language).getMemberTypeParameterAt(id);
    }
    catch (Throwable t) {
      if (EntitySpace.traceErrors) {
        Tracer.failThreeArgs(t, -750046834604430440L, this, fileEntry, language, new Integer(id));
      }
      throw t;
    }
  }
  
  /**
   * Same rules as getMemberTypeParameterAt, against the file state's class index.
   */
  @MethodMeta(method = -1223530427872956224L)
  public SourceType getEntityAt(final FileEntry fileEntry, final Language language, final int id) {
    try {
      if (EntitySpace.traceEnabled) {
        Tracer.enterThreeArgs(6321149786471012976L, this, fileEntry, language, new Integer(id));
      }
      return this.getFileState(fileEntry, language).getClassAt(id);
    }
    catch (Throwable t) {
      if (EntitySpace.traceErrors) {
        Tracer.failThreeArgs(t, 6321149786471012976L, this, fileEntry, language, new Integer(id));
      }
      throw t;
    }
  }
  
  /**
   * Same rules as getMemberTypeParameterAt, against the file state's member index.
   */
  @MethodMeta(method = 5348902876302735360L)
  public TypeParameter getMethodAt(final FileEntry fileEntry, final Language language, final int id) {
    try {
      if (EntitySpace.traceEnabled) {
        Tracer.enterThreeArgs(5036332420191440752L, this, fileEntry, language, new Integer(id));
      }
      return this.getFileState(fileEntry, language).getMemberAt(id);
    }
    catch (Throwable t) {
      if (EntitySpace.traceErrors) {
        Tracer.failThreeArgs(t, 5036332420191440752L, this, fileEntry, language, new Integer(id));
      }
      throw t;
    }
  }
  
  /**
   * Same rules as getMemberTypeParameterAt, against the file state's class type parameter index.
   */
  @MethodMeta(method = 2588555224110435905L)
  public BindingEntity getClassTypeParameterAt(final FileEntry fileEntry, final Language language, final int id) {
    try {
      if (EntitySpace.traceEnabled) {
        Tracer.enterThreeArgs(1415124843603846167L, this, fileEntry, language, new Integer(id));
      }
      return this.getFileState(fileEntry, language).getClassTypeParameterAt(id);
    }
    catch (Throwable t) {
      if (EntitySpace.traceErrors) {
        Tracer.failThreeArgs(t, 1415124843603846167L, this, fileEntry, language, new Integer(id));
      }
      throw t;
    }
  }
  
  /**
   * Keeps one IntegerType per language and kind, created on first use.
   */
  @MethodMeta(method = -34444747532356920L)
  public IntegerType getBuiltinType(final Language language, final int kind) {
    // The kind is sign-extended when or-ed into the key, so kinds must be non-negative or they
    // overwrite the language id. Example: language id 2 and kind 5 give (2 << 32) | 5 =
    // 8589934597.
    try {
      if (EntitySpace.traceEnabled) {
        Tracer.enterTwoArgs(4786369639161559008L, this, language, new Integer(kind));
      }
      final long key = (long) this.files.getLanguageId(language) << 32 | kind;
      if (this.declaredTypes.containsKey(key)) {
        return (IntegerType) this.getEntity(this.declaredTypes.get(key));
      }
      // The new IntegerType registers itself through addEntity while being constructed, so its id
      // is valid on the next line.
      final IntegerType builtinType = new IntegerType(this, this.files, language.getTypeSystem().getBuiltinTypeInfo(kind), language);
      this.declaredTypes.put(key, builtinType.getId());
      return builtinType;
    }
    catch (Throwable t) {
      if (EntitySpace.traceErrors) {
        Tracer.failTwoArgs(t, 4786369639161559008L, this, language, new Integer(kind));
      }
      throw t;
    }
  }
  
  @MethodMeta(method = -4400145894158501737L)
  public ReferenceType getTypeInstance(final Type type, final int dimension) {
    try {
      if (EntitySpace.traceEnabled) {
        Tracer.enterTwoArgs(-1761694391190523395L, this, type, new Integer(dimension));
      }
      // Same packing with type id and dimension, so type 45 with dimension 2 gives (45 << 32) | 2.
      // One ReferenceType exists per element type and dimension.
      final long key = (long) type.getId() << 32 | dimension;
      // Dimension is packed the same way as kind in getBuiltinType and must be non-negative for
      // the key to stay unique.
      if (this.typeEntities.containsKey(key)) {
        return (ReferenceType) this.getEntity(this.typeEntities.get(key));
      }
      // As with the builtin types, the constructor gives the new entity its id before the table
      // stores it.
      final ReferenceType arrayType = new ReferenceType(this.files, this, type, dimension);
      this.typeEntities.put(key, arrayType.getId());
      return arrayType;
    }
    catch (Throwable t) {
      if (EntitySpace.traceErrors) {
        Tracer.failTwoArgs(t, -1761694391190523395L, this, type, new Integer(dimension));
      }
      throw t;
    }
  }
  
  /**
   * Gets or creates the member for this per-file id, registers it with the owner as a candidate
   * under its name, then initializes it. A second call with the same id reuses the same entity,
   * adds it to the owner again and overwrites its settings.
   */
  @MethodMeta(method = 3475039321902572815L)
  public TypeParameter createMethodDecl(final FileEntry fileEntry, final Language language, final int id, final SourceType owner, final int modifiers, final int nameIdentifier, final int start, final int end, final boolean isAbstract, final boolean isVarArgs, final int kind) {
    try {
      if (EntitySpace.traceEnabled) {
        Tracer.enterArgs(-1367997037355589003L, this, new Object[] { fileEntry, language, new Integer(id), owner, new Integer(modifiers), new Integer(nameIdentifier), new Integer(start), new Integer(end), new Boolean(isAbstract), new Boolean(isVarArgs), new Integer(kind) });
      }
      // getOrCreateMember marks the id live and charges 200 to the memory estimate the first time
      // it becomes live.
      final TypeParameter member = this.getFileState(fileEntry, language).getOrCreateMember(id);
      owner.addCandidateMember(nameIdentifier, member);
      member.initialize(owner, modifiers, start, end, isAbstract, isVarArgs, 0, nameIdentifier, false, false, false, kind);
      return member;
    }
    catch (Throwable t) {
      if (EntitySpace.traceErrors) {
        Tracer.failArgs(t, -1367997037355589003L, this, new Object[] { fileEntry, language, new Integer(id), owner, new Integer(modifiers), new Integer(nameIdentifier), new Integer(start), new Integer(end), new Boolean(isAbstract), new Boolean(isVarArgs), new Integer(kind) });
      }
      throw t;
    }
  }
  
  /**
   * Same flow as createMethodDecl, but the member is added as a constructor of the owner, takes
   * the owner's name identifier and always passes false for the varargs flag and true in the ninth
   * initialize slot.
   */
  @MethodMeta(method = -2859083720130612L)
  public TypeParameter createProperty(final FileEntry fileEntry, final Language language, final int id, final SourceType owner, final int modifiers, final int start, final int end, final boolean isAbstract, final int kind) {
    try {
      if (EntitySpace.traceEnabled) {
        Tracer.enterArgs(5486375191895998768L, this, new Object[] { fileEntry, language, new Integer(id), owner, new Integer(modifiers), new Integer(start), new Integer(end), new Boolean(isAbstract), new Integer(kind) });
      }
      final TypeParameter member = this.getFileState(fileEntry, language).getOrCreateMember(id);
      owner.addConstructor(member);
      member.initialize(owner, modifiers, start, end, isAbstract, false, 0, owner.getNameIdentifier(), true, false, false, kind);
      return member;
    }
    catch (Throwable t) {
      if (EntitySpace.traceErrors) {
        Tracer.failArgs(t, 5486375191895998768L, this, new Object[] { fileEntry, language, new Integer(id), owner, new Integer(modifiers), new Integer(start), new Integer(end), new Boolean(isAbstract), new Integer(kind) });
      }
      throw t;
    }
  }
  
  /**
   * Gets or creates the member, adds it to the owner's fields under its name, then configures it;
   * unlike the method builders, no source range is set here.
   */
  @MethodMeta(method = -559091861184020115L)
  public TypeParameter createField(final FileEntry fileEntry, final Language language, final int id, final SourceType owner, final int modifiers, final int nameIdentifier, final boolean isStatic, final boolean isFinal, final boolean isVolatile, final boolean isTransient) {
    try {
      if (EntitySpace.traceEnabled) {
        Tracer.enterArgs(-73896516325790105L, this, new Object[] { fileEntry, language, new Integer(id), owner, new Integer(modifiers), new Integer(nameIdentifier), new Boolean(isStatic), new Boolean(isFinal), new Boolean(isVolatile), new Boolean(isTransient) });
      }
      final TypeParameter member = this.getFileState(fileEntry, language).getOrCreateMember(id);
      owner.addMemberField(nameIdentifier, member);
      member.configure(owner, modifiers, nameIdentifier, isStatic, isFinal, isVolatile, isTransient);
      return member;
    }
    catch (Throwable t) {
      if (EntitySpace.traceErrors) {
        Tracer.failArgs(t, -73896516325790105L, this, new Object[] { fileEntry, language, new Integer(id), owner, new Integer(modifiers), new Integer(nameIdentifier), new Boolean(isStatic), new Boolean(isFinal), new Boolean(isVolatile), new Boolean(isTransient) });
      }
      throw t;
    }
  }
  
  /**
   * Gets or creates the class, declares it inside outer with outer's enclosing type, and adds it
   * to outer's nested types. It is not passed to registerDeclaration, so it never appears in
   * getDeclarationsByScope or the solution-wide declaration map.
   */
  @MethodMeta(method = 2785899343770424639L)
  public SourceType createLocal(final FileEntry fileEntry, final Language language, final int id, final ScopeNode namespace, final int position, final SourceType outer, final int modifiers, final int nameIdentifier, final boolean isInterface, final boolean isStatic) {
    try {
      if (EntitySpace.traceEnabled) {
        Tracer.enterArgs(132793317259823213L, this, new Object[] { fileEntry, language, new Integer(id), namespace, new Integer(position), outer, new Integer(modifiers), new Integer(nameIdentifier), new Boolean(isInterface), new Boolean(isStatic) });
      }
      // getOrCreateClass charges 500 to the memory estimate when the id first becomes live and
      // asks the type system for the class's type info only on first creation.
      final SourceType declaration = this.getFileState(fileEntry, language).getOrCreateClass(id, namespace, nameIdentifier);
      declaration.setDeclaration(nameIdentifier, modifiers, namespace, position, 0, outer.getEnclosingType(), outer, isStatic, false, true, isInterface, false, false);
      outer.addNestedType(nameIdentifier, declaration);
      return declaration;
    }
    catch (Throwable t) {
      if (EntitySpace.traceErrors) {
        Tracer.failArgs(t, 132793317259823213L, this, new Object[] { fileEntry, language, new Integer(id), namespace, new Integer(position), outer, new Integer(modifiers), new Integer(nameIdentifier), new Boolean(isInterface), new Boolean(isStatic) });
      }
      throw t;
    }
  }
  
  /**
   * The class is its own enclosing type and owner, so it is treated as top level, and
   * registerDeclaration adds it to the file's scope declarations and may make it the file's root
   * declaration.
   */
  @MethodMeta(method = 632940785044695864L)
  public SourceType createConstant(final FileEntry fileEntry, final Language language, final int id, final ScopeNode namespace, final int position, final int modifiers, final int nameIdentifier, final int typeParameterCount) {
    try {
      if (EntitySpace.traceEnabled) {
        Tracer.enterArgs(1198186026938927936L, this, new Object[] { fileEntry, language, new Integer(id), namespace, new Integer(position), new Integer(modifiers), new Integer(nameIdentifier), new Integer(typeParameterCount) });
      }
      final SourceType declaration = this.getFileState(fileEntry, language).getOrCreateClass(id, namespace, nameIdentifier);
      declaration.setDeclaration(nameIdentifier, modifiers, namespace, position, typeParameterCount, declaration, declaration, false, false, false, false, false, false);
      this.getFileState(fileEntry, language).registerDeclaration(namespace, declaration, nameIdentifier);
      return declaration;
    }
    catch (Throwable t) {
      if (EntitySpace.traceErrors) {
        Tracer.failArgs(t, 1198186026938927936L, this, new Object[] { fileEntry, language, new Integer(id), namespace, new Integer(position), new Integer(modifiers), new Integer(nameIdentifier), new Integer(typeParameterCount) });
      }
      throw t;
    }
  }
  
  /**
   * Nested under outer like createLocal, but with a type parameter count and every boolean flag
   * false; it is not registered, so it is only reachable through outer.
   */
  @MethodMeta(method = 5783293296515965160L)
  public SourceType createParameter(final FileEntry fileEntry, final Language language, final int id, final ScopeNode namespace, final int position, final SourceType outer, final int modifiers, final int nameIdentifier, final int typeParameterCount) {
    try {
      if (EntitySpace.traceEnabled) {
        Tracer.enterArgs(1372334126365543708L, this, new Object[] { fileEntry, language, new Integer(id), namespace, new Integer(position), outer, new Integer(modifiers), new Integer(nameIdentifier), new Integer(typeParameterCount) });
      }
      final SourceType declaration = this.getFileState(fileEntry, language).getOrCreateClass(id, namespace, nameIdentifier);
      declaration.setDeclaration(nameIdentifier, modifiers, namespace, position, typeParameterCount, outer.getEnclosingType(), outer, false, false, false, false, false, false);
      outer.addNestedType(nameIdentifier, declaration);
      return declaration;
    }
    catch (Throwable t) {
      if (EntitySpace.traceErrors) {
        Tracer.failArgs(t, 1372334126365543708L, this, new Object[] { fileEntry, language, new Integer(id), namespace, new Integer(position), outer, new Integer(modifiers), new Integer(nameIdentifier), new Integer(typeParameterCount) });
      }
      throw t;
    }
  }
  
  /**
   * Nested under outer like createLocal, with a static flag and type parameter count 0; not
   * registered with the file's scope declarations.
   */
  @MethodMeta(method = -471560852858502205L)
  public SourceType createMethod(final FileEntry fileEntry, final Language language, final int id, final ScopeNode namespace, final int position, final SourceType outer, final int modifiers, final int nameIdentifier, final boolean isStatic) {
    try {
      if (EntitySpace.traceEnabled) {
        Tracer.enterArgs(351782685678920797L, this, new Object[] { fileEntry, language, new Integer(id), namespace, new Integer(position), outer, new Integer(modifiers), new Integer(nameIdentifier), new Boolean(isStatic) });
      }
      final SourceType declaration = this.getFileState(fileEntry, language).getOrCreateClass(id, namespace, nameIdentifier);
      declaration.setDeclaration(nameIdentifier, modifiers, namespace, position, 0, outer.getEnclosingType(), outer, isStatic, false, false, false, false, false);
      outer.addNestedType(nameIdentifier, declaration);
      return declaration;
    }
    catch (Throwable t) {
      if (EntitySpace.traceErrors) {
        Tracer.failArgs(t, 351782685678920797L, this, new Object[] { fileEntry, language, new Integer(id), namespace, new Integer(position), outer, new Integer(modifiers), new Integer(nameIdentifier), new Boolean(isStatic) });
      }
      throw t;
    }
  }
  
  /**
   * Top level like createConstant, with its own static, enum and annotation flags and type
   * parameter count 0; registered, so it can become the file's root declaration.
   */
  @MethodMeta(method = -2265584307925613453L)
  public SourceType createVariableWithValue(final FileEntry fileEntry, final Language language, final int id, final ScopeNode namespace, final int position, final int modifiers, final int nameIdentifier, final boolean isStatic, final boolean isEnum, final boolean isAnnotation) {
    try {
      if (EntitySpace.traceEnabled) {
        Tracer.enterArgs(753777309092641065L, this, new Object[] { fileEntry, language, new Integer(id), namespace, new Integer(position), new Integer(modifiers), new Integer(nameIdentifier), new Boolean(isStatic), new Boolean(isEnum), new Boolean(isAnnotation) });
      }
      final SourceType declaration = this.getFileState(fileEntry, language).getOrCreateClass(id, namespace, nameIdentifier);
      declaration.setDeclaration(nameIdentifier, modifiers, namespace, position, 0, declaration, declaration, isStatic, false, false, false, isEnum, isAnnotation);
      this.getFileState(fileEntry, language).registerDeclaration(namespace, declaration, nameIdentifier);
      return declaration;
    }
    catch (Throwable t) {
      if (EntitySpace.traceErrors) {
        Tracer.failArgs(t, 753777309092641065L, this, new Object[] { fileEntry, language, new Integer(id), namespace, new Integer(position), new Integer(modifiers), new Integer(nameIdentifier), new Boolean(isStatic), new Boolean(isEnum), new Boolean(isAnnotation) });
      }
      throw t;
    }
  }
  
  /**
   * Creates a class with zero modifiers and position, named by the decimal string of its per-file
   * id. It is neither added to outer's nested types nor registered, so only callers holding the
   * returned value reach it.
   */
  @MethodMeta(method = 1235235790867179444L)
  public SourceType createTemp(final FileEntry fileEntry, final Language language, final int id, final ScopeNode namespace, final SourceType outer, final boolean isInterface, final boolean isStatic) {
    try {
      if (EntitySpace.traceEnabled) {
        Tracer.enterArgs(171089976245748944L, this, new Object[] { fileEntry, language, new Integer(id), namespace, outer, new Boolean(isInterface), new Boolean(isStatic) });
      }
      // the class is named after its id
      final int nameIdentifier = this.identifiers.get(id + "");
      // Example: id 7 is looked up as the identifier for the string "7", so temps from other files
      // with the same id share a name identifier.
      final SourceType declaration = this.getFileState(fileEntry, language).getOrCreateClass(id, namespace, nameIdentifier);
      declaration.setDeclaration(nameIdentifier, 0, namespace, 0, 0, outer.getEnclosingType(), outer, isStatic, true, false, isInterface, false, false);
      return declaration;
    }
    catch (Throwable t) {
      if (EntitySpace.traceErrors) {
        Tracer.failArgs(t, 171089976245748944L, this, new Object[] { fileEntry, language, new Integer(id), namespace, outer, new Boolean(isInterface), new Boolean(isStatic) });
      }
      throw t;
    }
  }
  
  /**
   * Gets or creates the class type parameter, records its owner, name and position, then adds it
   * to the owner's type parameters at the same index.
   */
  @MethodMeta(method = 813876513151754336L)
  public void createClassTypeParameter(final FileEntry fileEntry, final Language language, final int id, final SourceType owner, final int index, final int nameIdentifier) {
    try {
      if (EntitySpace.traceEnabled) {
        Tracer.enterArgs(5947212850279039108L, this, new Object[] { fileEntry, language, new Integer(id), owner, new Integer(index), new Integer(nameIdentifier) });
      }
      final BindingEntity parameter = this.getFileState(fileEntry, language).getOrCreateClassTypeParameter(id);
      parameter.setOwner(nameIdentifier, owner, index);
      owner.addTypeParameter(index, nameIdentifier, parameter);
    }
    catch (Throwable t) {
      if (EntitySpace.traceErrors) {
        Tracer.failArgs(t, 5947212850279039108L, this, new Object[] { fileEntry, language, new Integer(id), owner, new Integer(index), new Integer(nameIdentifier) });
      }
      throw t;
    }
  }
  
  /**
   * Same steps as createClassTypeParameter, for a type parameter of a member; these are not
   * charged to the memory estimate.
   */
  @MethodMeta(method = 3584896677083503665L)
  public void createMemberTypeParameter(final FileEntry fileEntry, final Language language, final int id, final TypeParameter owner, final int index, final int nameIdentifier) {
    try {
      if (EntitySpace.traceEnabled) {
        Tracer.enterArgs(-1810612366348446725L, this, new Object[] { fileEntry, language, new Integer(id), owner, new Integer(index), new Integer(nameIdentifier) });
      }
      final ParameterizedType parameter = this.getFileState(fileEntry, language).getOrCreateMemberTypeParameter(id);
      parameter.initialize(nameIdentifier, owner, index);
      owner.addMember(index, nameIdentifier, parameter);
    }
    catch (Throwable t) {
      if (EntitySpace.traceErrors) {
        Tracer.failArgs(t, -1810612366348446725L, this, new Object[] { fileEntry, language, new Integer(id), owner, new Integer(index), new Integer(nameIdentifier) });
      }
      throw t;
    }
  }
  
  /**
   * Uses class slot 0 of the file state for this declaration. The class is added to namespace and
   * declared there, and the namespace is tied to the file. An EntityNotFoundException skips the
   * remaining steps without error.
   */
  @MethodMeta(method = -69312404637926928L)
  public void addNamespaceClass(final FileEntry fileEntry, final Language language, final ScopeNode namespace, final int nameIdentifier, final boolean isStatic, final int modifiers) {
    try {
      if (EntitySpace.traceEnabled) {
        Tracer.enterArgs(-2295042557355710372L, this, new Object[] { fileEntry, language, namespace, new Integer(nameIdentifier), new Boolean(isStatic), new Integer(modifiers) });
      }
      try {
        // Slot 0 is fetched with lookupClass, which creates it without computing the file's
        // declarations.
        final SourceType classType = this.getFileState(fileEntry, language).lookupClass(0, namespace, nameIdentifier);
        namespace.putBinding(nameIdentifier, classType);
        // The class is bound in namespace before it is initialized as top level, so the binding
        // exists while initTopLevel runs.
        classType.initTopLevel(namespace, nameIdentifier, isStatic, modifiers);
        // The namespace is tied to the file before the declaration is registered, so the file
        // state's scopes already contain it.
        this.addNamespaceToFile(namespace, fileEntry, language);
        this.getFileState(fileEntry, language).registerDeclaration(namespace, classType, nameIdentifier);
      }
      catch (Exception e) {
        if (!(e instanceof EntityNotFoundException)) {
          throw e;
        }
      }
    }
    catch (Throwable t) {
      if (EntitySpace.traceErrors) {
        Tracer.failArgs(t, -2295042557355710372L, this, new Object[] { fileEntry, language, namespace, new Integer(nameIdentifier), new Boolean(isStatic), new Integer(modifiers) });
      }
      throw t;
    }
  }
  
  /**
   * Records the file on the namespace and the namespace in the file state's scopes, then returns
   * the namespace so callers can chain.
   */
  @MethodMeta(method = 573340606545477744L)
  public ScopeNode addNamespaceToFile(final ScopeNode namespace, final FileEntry fileEntry, final Language language) {
    try {
      if (EntitySpace.traceEnabled) {
        Tracer.enterThreeArgs(-109445730207391172L, this, namespace, fileEntry, language);
      }
      namespace.addFile(fileEntry);
      this.getFileState(fileEntry, language).addScope(namespace);
      return namespace;
    }
    catch (Throwable t) {
      if (EntitySpace.traceErrors) {
        Tracer.failThreeArgs(t, -109445730207391172L, this, namespace, fileEntry, language);
      }
      throw t;
    }
  }
  
  /**
   * Delegates to the type system, which returns the types an array type can be used as in this
   * file.
   */
  @MethodMeta(method = 161887234040676000L)
  public EntitySet<Type> getCompatibleTypes(final FileEntry fileEntry, final Language language, final ReferenceType arrayType) {
    try {
      if (EntitySpace.traceEnabled) {
        Tracer.enterThreeArgs(-4846106443488561000L, this, fileEntry, language, arrayType);
      }
      return language.getTypeSystem().getArraySupertypes(fileEntry, arrayType);
    }
    catch (Throwable t) {
      if (EntitySpace.traceErrors) {
        Tracer.failThreeArgs(t, -4846106443488561000L, this, fileEntry, language, arrayType);
      }
      throw t;
    }
  }
  
  /**
   * Delegates to the type system for the file's default type.
   */
  @MethodMeta(method = 5185762423311886475L)
  public SourceType getDefaultType(final FileEntry fileEntry, final Language language) {
    try {
      if (EntitySpace.traceEnabled) {
        Tracer.enterTwoArgs(1201569153482922129L, this, fileEntry, language);
      }
      return language.getTypeSystem().getDefaultType(fileEntry);
    }
    catch (Throwable t) {
      if (EntitySpace.traceErrors) {
        Tracer.failTwoArgs(t, 1201569153482922129L, this, fileEntry, language);
      }
      throw t;
    }
  }
  
  /**
   * Delegates to the type system; specialize uses the result to fill argument slots that were left
   * empty.
   */
  @MethodMeta(method = 70400930516099205L)
  public SourceType getDefaultTypeDeclaration(final FileEntry fileEntry, final Language language) {
    try {
      if (EntitySpace.traceEnabled) {
        Tracer.enterTwoArgs(7780890913107938703L, this, fileEntry, language);
      }
      return language.getTypeSystem().getDefaultTypeDeclaration(fileEntry);
    }
    catch (Throwable t) {
      if (EntitySpace.traceErrors) {
        Tracer.failTwoArgs(t, 7780890913107938703L, this, fileEntry, language);
      }
      throw t;
    }
  }
  
  /**
   * Built on first call with the identifier of the empty string and a null parent; loadState can
   * also set it from the stored id.
   */
  @MethodMeta(method = -3166532456807478980L)
  public ScopeNode getGlobalScope() {
    try {
      if (EntitySpace.traceEnabled) {
        Tracer.enterNoArgs(-5384242485287903808L, this);
      }
      if (this.rootScope == null) {
        this.rootScope = new ScopeNode(this, this.identifiers, this.files, this.identifiers.get(""), null);
      }
      return this.rootScope;
    }
    catch (Throwable t) {
      if (EntitySpace.traceErrors) {
        Tracer.failNoArgs(t, -5384242485287903808L, this);
      }
      throw t;
    }
  }
  
  /**
   * Walks from the global scope, turning each path element into an identifier and passing it to
   * getOrCreateChild of the previous scope. Example: ("android", "view") visits the global scope,
   * then its child for "android", then that child's child for "view". An empty path returns the
   * global scope.
   */
  @MethodMeta(method = 1212963907497719616L)
  public ScopeNode getScopeByPath(final String... path) {
    try {
      if (EntitySpace.traceEnabled) {
        Tracer.enterOneArg(2568345923019884592L, this, path);
      }
      ScopeNode namespace = this.getGlobalScope();
      for (int length = path.length, i = 0; i < length; ++i) {
        namespace = namespace.getOrCreateChild(this.identifiers.get(path[i]));
      }
      return namespace;
    }
    catch (Throwable t) {
      if (EntitySpace.traceErrors) {
        Tracer.failOneArg(t, 2568345923019884592L, this, path);
      }
      throw t;
    }
  }
  
  /**
   * Only 1 is true; 0, 2 or -1 all read as false, so booleans must be encoded with boolToLong.
   */
  @MethodMeta(method = 2083075342916595768L)
  public boolean isTrue(final long value) {
    try {
      if (EntitySpace.traceEnabled) {
        Tracer.enterOneArg(-200330970782002368L, this, new Long(value));
      }
      return value == 1L;
    }
    catch (Throwable t) {
      if (EntitySpace.traceErrors) {
        Tracer.failOneArg(t, -200330970782002368L, this, new Long(value));
      }
      throw t;
    }
  }
  
  /**
   * Sign-extends: -1 becomes -1L, that is 0xFFFFFFFFFFFFFFFF, so int results keep their sign in
   * the long encoding.
   */
  @MethodMeta(method = -450682521145189641L)
  public long widenInt(final int value) {
    try {
      if (EntitySpace.traceEnabled) {
        Tracer.enterIntArg(1058273776116945101L, this, value);
      }
      return value;
    }
    catch (Throwable t) {
      if (EntitySpace.traceErrors) {
        Tracer.failOneArg(t, 1058273776116945101L, this, new Integer(value));
      }
      throw t;
    }
  }
  
  /**
   * Keeps the low 32 bits. Example: 0x100000005L becomes 5.
   */
  @MethodMeta(method = 1519949240185052325L)
  public int toInt(final long value) {
    try {
      if (EntitySpace.traceEnabled) {
        Tracer.enterOneArg(-1454116414870441465L, this, new Long(value));
      }
      return (int) value;
    }
    catch (Throwable t) {
      if (EntitySpace.traceErrors) {
        Tracer.failOneArg(t, -1454116414870441465L, this, new Long(value));
      }
      throw t;
    }
  }
  
  /**
   * Returns its argument unchanged; the folding code passes every long result through it.
   */
  @MethodMeta(method = 1292330112718871052L)
  public long recordLong(final long value) {
    try {
      if (EntitySpace.traceEnabled) {
        Tracer.enterOneArg(-2278508390829081720L, this, new Long(value));
      }
      return value;
    }
    catch (Throwable t) {
      if (EntitySpace.traceErrors) {
        Tracer.failOneArg(t, -2278508390829081720L, this, new Long(value));
      }
      throw t;
    }
  }
  
  /**
   * Returns its argument unchanged; the folding code passes each long operand through it before
   * use.
   */
  @MethodMeta(method = 635348307778101208L)
  public long checkLongValue(final long value) {
    try {
      if (EntitySpace.traceEnabled) {
        Tracer.enterOneArg(1899150790398567888L, this, new Long(value));
      }
      return value;
    }
    catch (Throwable t) {
      if (EntitySpace.traceErrors) {
        Tracer.failOneArg(t, 1899150790398567888L, this, new Long(value));
      }
      throw t;
    }
  }
  
  /**
   * true becomes 1 and false 0, the values isTrue reads back.
   */
  @MethodMeta(method = -2687681549163703036L)
  public long boolToLong(final boolean value) {
    try {
      if (EntitySpace.traceEnabled) {
        Tracer.enterBooleanArg(-2291043872373431440L, this, value);
      }
      return value ? 1L : 0L;
    }
    catch (Throwable t) {
      if (EntitySpace.traceErrors) {
        Tracer.failOneArg(t, -2291043872373431440L, this, new Boolean(value));
      }
      throw t;
    }
  }
  
  /**
   * Stores the float's raw bits in the low 32 bits, sign-extended. Example: 1.0f gives 0x3F800000,
   * and -1.0f gives 0xFFFFFFFFBF800000 because its top bit is set.
   */
  @MethodMeta(method = 1195351360393167276L)
  public long floatToLong(final float value) {
    try {
      if (EntitySpace.traceEnabled) {
        Tracer.enterOneArg(2465211235775125032L, this, new Float(value));
      }
      return Float.floatToIntBits(value);
    }
    catch (Throwable t) {
      if (EntitySpace.traceErrors) {
        Tracer.failOneArg(t, 2465211235775125032L, this, new Float(value));
      }
      throw t;
    }
  }
  
  /**
   * Drops the upper 32 bits before reading the bits back, so values from floatToLong round-trip
   * whatever their sign extension.
   */
  @MethodMeta(method = 2728648895112816620L)
  public float toFloat(final long value) {
    try {
      if (EntitySpace.traceEnabled) {
        Tracer.enterOneArg(-825481924912411560L, this, new Long(value));
      }
      return Float.intBitsToFloat((int) value);
    }
    catch (Throwable t) {
      if (EntitySpace.traceErrors) {
        Tracer.failOneArg(t, -825481924912411560L, this, new Long(value));
      }
      throw t;
    }
  }
  
  /**
   * Stores the double's raw 64 bits; Double.doubleToLongBits maps every NaN to one canonical
   * pattern.
   */
  @MethodMeta(method = -740436888780603480L)
  public long doubleToLong(final double value) {
    try {
      if (EntitySpace.traceEnabled) {
        Tracer.enterOneArg(1015425435989413892L, this, new Double(value));
      }
      return Double.doubleToLongBits(value);
    }
    catch (Throwable t) {
      if (EntitySpace.traceErrors) {
        Tracer.failOneArg(t, 1015425435989413892L, this, new Double(value));
      }
      throw t;
    }
  }
  
  /**
   * Reads the 64 bits back as a double, the inverse of doubleToLong.
   */
  @MethodMeta(method = -3941000533010128909L)
  public double toDouble(final long value) {
    try {
      if (EntitySpace.traceEnabled) {
        Tracer.enterOneArg(-3301039291899870351L, this, new Long(value));
      }
      return Double.longBitsToDouble(value);
    }
    catch (Throwable t) {
      if (EntitySpace.traceErrors) {
        Tracer.failOneArg(t, -3301039291899870351L, this, new Long(value));
      }
      throw t;
    }
  }
  
  /**
   * Drops all cross-file results: the scan flag and usage relation, scope state, CallEntity
   * contents, the declaration map, every file state's entities and the dependency relation.
   * Declarations are rebuilt on the next query, and CallEntity objects stay interned but are
   * invalidated.
   */
  @MethodMeta(method = -504083334909982359L)
  public void reset() {
    try {
      if (EntitySpace.traceEnabled) {
        Tracer.enterNoArgs(-204635157423769613L, this);
      }
      this.solutionScanned = false;
      this.fileUsages.clear();
      // Walks the full array length, not just entityCount; empty slots fail instanceof and are
      // skipped.
      for (int i = 0; i < this.entities.length; ++i) {
        if (this.getEntity(i) instanceof ScopeNode) {
          ((ScopeNode) this.getEntity(i)).reset();
        }
      }
      for (int j = 0; j < this.entities.length; ++j) {
        if (this.getEntity(j) instanceof CallEntity) {
          ((CallEntity) this.getEntity(j)).invalidate();
        }
      }
      this.allDeclarations = null;
      // Every file state is reset, not only changed ones, so each file's declarations are computed
      // again on next use.
      this.fileStates.cursor.rewind();
      while (this.fileStates.cursor.hasNext()) {
        this.fileStates.cursor.value().reset();
      }
      this.dependencies.clear();
    }
    catch (Throwable t) {
      if (EntitySpace.traceErrors) {
        Tracer.failNoArgs(t, -204635157423769613L, this);
      }
      throw t;
    }
  }
  
  /**
   * The first half of reset: scopes and CallEntity objects are cleared and indexSolution will run
   * again, while file states, dependencies and the declaration map stay as they are.
   */
  @MethodMeta(method = 8256821119563003516L)
  public void clearFlags() {
    try {
      if (EntitySpace.traceEnabled) {
        Tracer.enterNoArgs(7835370097256463968L, this);
      }
      this.solutionScanned = false;
      this.fileUsages.clear();
      for (int i = 0; i < this.entities.length; ++i) {
        if (this.getEntity(i) instanceof ScopeNode) {
          ((ScopeNode) this.getEntity(i)).reset();
        }
      }
      for (int j = 0; j < this.entities.length; ++j) {
        if (this.getEntity(j) instanceof CallEntity) {
          ((CallEntity) this.getEntity(j)).invalidate();
        }
      }
    }
    catch (Throwable t) {
      if (EntitySpace.traceErrors) {
        Tracer.failNoArgs(t, 7835370097256463968L, this);
      }
      throw t;
    }
  }
  
  /**
   * Indexes every existing solution file in three passes over all languages that have a signature
   * analyzer: first markLoaded, then tie scopes to files and bind each declaration in its scope,
   * then record which files each file uses. The second pass starts only after every file went
   * through markLoaded, so it sees the state left by indexing all files, not just earlier ones.
   */
  @MethodMeta(method = 743717111380879104L)
  public void indexSolution() {
    try {
      if (EntitySpace.traceEnabled) {
        Tracer.enterNoArgs(-1780794259583720304L, this);
      }
      // Set before scanning, so a call made while a scan is under way returns at once.
      if (this.solutionScanned) {
        return;
      }
      this.solutionScanned = true;
      final SetOfFileEntry solutionFiles = this.files.getSolutionFiles();
      solutionFiles.iterator.reset();
      while (solutionFiles.iterator.hasNext()) {
        final FileEntry fileEntry = solutionFiles.iterator.next();
        if (fileEntry.exists() && fileEntry.getCodeModel() != null) {
          for (final Language language : fileEntry.getCodeModel().getLanguages()) {
            if (language.getSignatureAnalyzer() != null) {
              // markLoaded does its work only once per file state until clearAll clears its
              // initialized flag, so a restart after a stop skips files already indexed.
              this.getFileState(fileEntry, language).markLoaded();
              // Stopping clears the flag again so the next call restarts the scan; the binding and
              // usage passes then run only on a completed scan.
              if (this.stopCallback != null && this.stopCallback.isStopped()) {
                this.solutionScanned = false;
                return;
              }
            }
          }
        }
      }
      final SetOfFileEntry solutionFiles1 = this.files.getSolutionFiles();
      solutionFiles1.iterator.reset();
      while (solutionFiles1.iterator.hasNext()) {
        final FileEntry fileEntry1 = solutionFiles1.iterator.next();
        if (fileEntry1.exists() && fileEntry1.getCodeModel() != null) {
          for (final Language language1 : fileEntry1.getCodeModel().getLanguages()) {
            if (language1.getSignatureAnalyzer() != null) {
              final EntitySet<ScopeNode> scopes = this.getFileState(fileEntry1, language1).getScopes();
              scopes.cursor.rewind();
              while (scopes.cursor.hasNext()) {
                this.addNamespaceToFile(scopes.cursor.next(), fileEntry1, language1);
              }
              final EntityRelation<SourceType, ScopeNode> scopeDeclarations = this.getFileState(fileEntry1, language1).getScopeDeclarations();
              scopeDeclarations.cursor.rewind();
              while (scopeDeclarations.cursor.hasNext()) {
                final SourceType classType = scopeDeclarations.cursor.key();
                // The binding uses the name identifier the file state stored at registration, not
                // the class's own name, so createConstant or addNamespaceClass callers decide the
                // bound name.
                scopeDeclarations.cursor.value().putBinding(this.getFileState(fileEntry1, language1).getNameIdentifierOf(classType), classType);
              }
            }
          }
        }
      }
      final SetOfFileEntry solutionFiles2 = this.files.getSolutionFiles();
      solutionFiles2.iterator.reset();
      while (solutionFiles2.iterator.hasNext()) {
        final FileEntry fileEntry2 = solutionFiles2.iterator.next();
        if (fileEntry2.exists() && fileEntry2.getCodeModel() != null) {
          for (final Language language2 : fileEntry2.getCodeModel().getLanguages()) {
            if (language2.getSignatureAnalyzer() != null) {
              final SetOfInt soi = this.getFileState(fileEntry2, language2).getUsedFileIds();
              soi.default_Iterator.init();
              while (soi.default_Iterator.hasMoreElements()) {
                final int nextKey = soi.default_Iterator.nextKey();
                // Keys are the file's usage key and values the ids reported by its file state;
                // hasRelation reads these pairs back.
                this.fileUsages.add(fileEntry2.getUsageKey(), nextKey);
              }
            }
          }
        }
      }
    }
    catch (Throwable t) {
      if (EntitySpace.traceErrors) {
        Tracer.failNoArgs(t, -1780794259583720304L, this);
      }
      throw t;
    }
  }
  
  /**
   * Builds the solution-wide declaration map if it is missing and returns it; the caller sees
   * later changes until reset replaces it with null.
   */
  @MethodMeta(method = 4569225446316018345L)
  public IntEntityMap<SourceType> getDeclarations() {
    try {
      if (EntitySpace.traceEnabled) {
        Tracer.enterNoArgs(1766371596400773411L, this);
      }
      this.buildDeclarations();
      return this.allDeclarations;
    }
    catch (Throwable t) {
      if (EntitySpace.traceErrors) {
        Tracer.failNoArgs(t, 1766371596400773411L, this);
      }
      throw t;
    }
  }
  
  @MethodMeta(method = 6607295593840152777L)
  private void buildDeclarations() {
    try {
      if (EntitySpace.traceEnabled) {
        Tracer.enterNoArgs(3667197649520615231L, this);
      }
      // The map stays until reset sets it to null; updateChangedFiles clears it only through the
      // reset of a structural change.
      if (this.allDeclarations != null) {
        return;
      }
      this.ensureInitialized();
      this.allDeclarations = new IntEntityMap<>(this);
      final SetOfFileEntry solutionFiles = this.files.getSolutionFiles();
      solutionFiles.iterator.reset();
      while (solutionFiles.iterator.hasNext()) {
        final FileEntry fileEntry = solutionFiles.iterator.next();
        // Files that no longer exist are left out, even if their file states still hold
        // declarations.
        if (!fileEntry.exists()) {
          continue;
        }
        final EntityRelation<SourceType, ScopeNode> declarationsByScope = this.getDeclarationsByScope(fileEntry);
        declarationsByScope.cursor.rewind();
        while (declarationsByScope.cursor.hasNext()) {
          final SourceType classType = declarationsByScope.cursor.key();
          final ScopeNode namespace = declarationsByScope.cursor.value();
          // The name comes from the file state of the class's own language, where
          // registerDeclaration stored it, which need not be the state that getDeclarationsByScope
          // read for another language.
          this.allDeclarations.add(this.getFileState(fileEntry, classType.getLanguage()).getNameIdentifierOf(classType), classType);
        }
      }
    }
    catch (Throwable t) {
      if (EntitySpace.traceErrors) {
        Tracer.failNoArgs(t, 3667197649520615231L, this);
      }
      throw t;
    }
  }
  
  /**
   * Copies into a new map every declaration that acceptsEntry allows for this file and language,
   * then adds the public nested types of all classes bound in the android.view and android.widget
   * scopes; those scopes are reached through getScopeByPath.
   */
  @MethodMeta(method = -538655285333193693L)
  public IntEntityMap<SourceType> collectVisible(final FileEntry fileEntry, final Language language) {
    try {
      if (EntitySpace.traceEnabled) {
        Tracer.enterTwoArgs(-1694626713111563955L, this, fileEntry, language);
      }
      this.buildDeclarations();
      final IntEntityMap<SourceType> visible = new IntEntityMap<>(this);
      this.allDeclarations.cursor.rewind();
      while (this.allDeclarations.cursor.hasNext()) {
        final int nameIdentifier = this.allDeclarations.cursor.key();
        final SourceType classType = this.allDeclarations.cursor.value();
        if (classType.acceptsEntry(fileEntry, language)) {
          visible.put(nameIdentifier, classType);
        }
      }
      // These nested types are added with add after the put calls above, keyed by their own name
      // identifiers.
      this.collectMatches(this.getScopeByPath("android", "view"), fileEntry, visible);
      this.collectMatches(this.getScopeByPath("android", "widget"), fileEntry, visible);
      return visible;
    }
    catch (Throwable t) {
      if (EntitySpace.traceErrors) {
        Tracer.failTwoArgs(t, -1694626713111563955L, this, fileEntry, language);
      }
      throw t;
    }
  }
  
  /**
   * Adds each public nested type of every class bound directly in namespace, keyed by the nested
   * type's own name; classes nested deeper are not visited.
   */
  @MethodMeta(method = 2368011781816869507L)
  private void collectMatches(final ScopeNode namespace, final FileEntry fileEntry, final IntEntityMap<SourceType> target) {
    try {
      if (EntitySpace.traceEnabled) {
        Tracer.enterThreeArgs(-2838472023003032787L, this, namespace, fileEntry, target);
      }
      final IntEntityMap<SourceType> classTypes = namespace.getBindings();
      classTypes.cursor.rewind();
      while (classTypes.cursor.hasNext()) {
        final IntEntityMap<SourceType> memberClassTypes = classTypes.cursor.value().getNestedTypes();
        memberClassTypes.cursor.rewind();
        while (memberClassTypes.cursor.hasNext()) {
          final SourceType memberClass = memberClassTypes.cursor.value();
          if (AccessFlags.isPublic(memberClass.getAccessFlags())) {
            target.add(memberClass.getNameIdentifier(), memberClass);
          }
        }
      }
    }
    catch (Throwable t) {
      if (EntitySpace.traceErrors) {
        Tracer.failThreeArgs(t, -2838472023003032787L, this, namespace, fileEntry, target);
      }
      throw t;
    }
  }
  
  /**
   * The android.view and android.widget scopes are consulted only when the solution-wide lookup
   * finds nothing for this name, so a match there never shadows a declared class.
   */
  @MethodMeta(method = 2120207909581383029L)
  public EntityRelation<SourceType, Entity> collectCandidates(final int nameIdentifier, final int position, final FileEntry fileEntry, final Language language) {
    try {
      if (EntitySpace.traceEnabled) {
        Tracer.enterFourArgs(2936257818110768491L, this, new Integer(nameIdentifier), new Integer(position), fileEntry, language);
      }
      final EntityRelation<SourceType, Entity> declarations = this.findDeclarations(nameIdentifier, position, fileEntry, language);
      if (declarations.size() == 0) {
        this.collectLinked(this.getScopeByPath("android", "view"), nameIdentifier, position, fileEntry, declarations);
        this.collectLinked(this.getScopeByPath("android", "widget"), nameIdentifier, position, fileEntry, declarations);
      }
      return declarations;
    }
    catch (Throwable t) {
      if (EntitySpace.traceErrors) {
        Tracer.failFourArgs(t, 2936257818110768491L, this, new Integer(nameIdentifier), new Integer(position), fileEntry, language);
      }
      throw t;
    }
  }
  
  /**
   * For each class bound in namespace, positions its nested-type cursor at nameIdentifier and
   * records every public match mapped to the class that encloses it.
   */
  @MethodMeta(method = 1124060612887813376L)
  private void collectLinked(final ScopeNode namespace, final int nameIdentifier, final int position, final FileEntry fileEntry, final EntityRelation<SourceType, Entity> target) {
    try {
      if (EntitySpace.traceEnabled) {
        Tracer.enterFiveArgs(117598607058417648L, this, namespace, new Integer(nameIdentifier), new Integer(position), fileEntry, target);
      }
      final IntEntityMap<SourceType> classTypes = namespace.getBindings();
      classTypes.cursor.rewind();
      while (classTypes.cursor.hasNext()) {
        final SourceType classType = classTypes.cursor.value();
        final IntEntityMap<SourceType> memberClassTypes = classType.getNestedTypes();
        memberClassTypes.cursor.seekTo(nameIdentifier);
        while (memberClassTypes.cursor.hasNext()) {
          final SourceType memberClass = memberClassTypes.cursor.value();
          if (AccessFlags.isPublic(memberClass.getAccessFlags())) {
            target.put(memberClass, classType);
          }
        }
      }
    }
    catch (Throwable t) {
      if (EntitySpace.traceErrors) {
        Tracer.failFiveArgs(t, 117598607058417648L, this, namespace, new Integer(nameIdentifier), new Integer(position), fileEntry, target);
      }
      throw t;
    }
  }
  
  /**
   * Positions the declaration map's cursor at the name and keeps each class that acceptsEntry
   * allows for this file and language, mapped to its owner type.
   */
  @MethodMeta(method = -1990661241166029504L)
  public EntityRelation<SourceType, Entity> findDeclarations(final int nameIdentifier, final int position, final FileEntry fileEntry, final Language language) {
    try {
      if (EntitySpace.traceEnabled) {
        Tracer.enterFourArgs(1896342868912570848L, this, new Integer(nameIdentifier), new Integer(position), fileEntry, language);
      }
      this.buildDeclarations();
      final EntityRelation<SourceType, Entity> declarations = new EntityRelation<>(this);
      this.allDeclarations.cursor.seekTo(nameIdentifier);
      while (this.allDeclarations.cursor.hasNext()) {
        final SourceType classType = this.allDeclarations.cursor.value();
        if (classType.acceptsEntry(fileEntry, language)) {
          declarations.put(classType, classType.getOwnerType());
        }
      }
      return declarations;
    }
    catch (Throwable t) {
      if (EntitySpace.traceErrors) {
        Tracer.failFourArgs(t, 1896342868912570848L, this, new Integer(nameIdentifier), new Integer(position), fileEntry, language);
      }
      throw t;
    }
  }
  
  /**
   * The complement of findDeclarations: collects the usage keys of the files whose classes with
   * this name are not accepted from this file and language. The set drops duplicates, so two
   * rejected classes from one file give one key.
   */
  @MethodMeta(method = -573575558003271065L)
  public SetOfInt collectUnresolved(final int nameIdentifier, final int position, final FileEntry fileEntry, final Language language) {
    try {
      if (EntitySpace.traceEnabled) {
        Tracer.enterFourArgs(740486942640970525L, this, new Integer(nameIdentifier), new Integer(position), fileEntry, language);
      }
      this.buildDeclarations();
      final SetOfInt set = new SetOfInt();
      this.allDeclarations.cursor.seekTo(nameIdentifier);
      while (this.allDeclarations.cursor.hasNext()) {
        final SourceType classType = this.allDeclarations.cursor.value();
        if (!classType.acceptsEntry(fileEntry, language)) {
          set.put(classType.getFile().getUsageKey());
        }
      }
      return set;
    }
    catch (Throwable t) {
      if (EntitySpace.traceErrors) {
        Tracer.failFourArgs(t, 740486942640970525L, this, new Integer(nameIdentifier), new Integer(position), fileEntry, language);
      }
      throw t;
    }
  }
  
  /**
   * Reacts to edits since the last call. A file state whose recorded syntax version differs from
   * the file's has its name cache and resolved flag cleared, and its digests are compared: a
   * declaration change only resets that file and the files depending on it, while a structure or
   * archive change resets everything through reset. A state with version -1 has never been
   * computed and is skipped.
   */
  @MethodMeta(method = 1641451295830381056L)
  public void updateChangedFiles() {
    try {
      if (EntitySpace.traceEnabled) {
        Tracer.enterNoArgs(130510826588867592L, this);
      }
      final SetOfFileEntry declarationsChanged = new SetOfFileEntry(this.files);
      final SetOfFileEntry structureChanged = new SetOfFileEntry(this.files);
      this.fileStates.cursor.rewind();
      while (this.fileStates.cursor.hasNext()) {
        // Stopping is honoured only while nothing has changed yet; once a change is found the loop
        // runs to the end, because versions already updated would otherwise hide that change from
        // the next call.
        if (this.stopCallback != null && this.stopCallback.isStopped() && declarationsChanged.size() == 0 && structureChanged.size() == 0) {
          return;
        }
        final FileState fileState = this.fileStates.cursor.value();
        final Language language = fileState.getLanguage();
        final FileEntry fileEntry = fileState.getFileEntry();
        final long syntaxVersion = fileEntry.getSyntaxVersion();
        final long knownVersion = fileState.getSyntaxVersion();
        // Equal versions mean nothing to do, and -1 means the state was never computed, so there
        // is nothing to compare against.
        if (syntaxVersion == knownVersion || knownVersion == -1L) {
          continue;
        }
        this.namesByFile.remove(fileEntry);
        fileState.clearResolved();
        final SyntaxTree tree = this.syntaxTrees.getTree(fileEntry, language);
        final long declarationDigest = tree.getDeclarationDigest();
        // A stored digest of -1 counts as unknown and never signals a change; markLoaded sets it
        // to 0, so an indexed file with a nonzero digest does count as changed.
        if (declarationDigest != fileState.getDigest() && fileState.getDigest() != -1L) {
          fileState.setDigest(declarationDigest);
          declarationsChanged.put(fileEntry);
        }
        final long structureDigest = tree.getStructureDigest();
        if (structureDigest != fileState.getLayoutStamp() && fileState.getLayoutStamp() != -1L) {
          fileState.setLayoutStamp(structureDigest);
          structureChanged.put(fileEntry);
        }
        // An archive version that moved counts as a structural change, whatever the digests say.
        if (fileEntry.getArchiveVersion() != fileState.getArchiveVersion()) {
          structureChanged.put(fileEntry);
        }
        // The new version is recorded even when no digest changed, so the same edit is not
        // examined twice.
        fileState.setSyntaxVersion(syntaxVersion);
        this.syntaxTrees.release(tree);
      }
      if (declarationsChanged.size() > 0) {
        // Any declaration change refreshes every scope node in the space, not only scopes of the
        // changed files.
        for (int i = 0; i < this.entities.length; ++i) {
          if (this.getEntity(i) instanceof ScopeNode) {
            ((ScopeNode) this.getEntity(i)).refresh();
          }
        }
      }
      // Structural changes also clear indexing state through clearAll, then reset discards
      // everything derived, so the dependency pass below is skipped.
      if (structureChanged.size() > 0) {
        this.fileStates.cursor.rewind();
        while (this.fileStates.cursor.hasNext()) {
          final FileState fileState2 = this.fileStates.cursor.value();
          if (structureChanged.contains(FileState.fileEntryOf(fileState2))) {
            fileState2.reset();
            fileState2.clearAll();
          }
        }
        this.reset();
        return;
      }
      if (declarationsChanged.size() > 0) {
        // Any declaration change invalidates every CallEntity in the space.
        for (int j = 0; j < this.entities.length; ++j) {
          if (this.getEntity(j) instanceof CallEntity) {
            ((CallEntity) this.getEntity(j)).invalidate();
          }
        }
      }
      final SetOfFileEntry affected = new SetOfFileEntry(this.files);
      this.fileStates.cursor.rewind();
      while (this.fileStates.cursor.hasNext()) {
        final FileState fileState3 = this.fileStates.cursor.value();
        final FileEntry stateEntry = FileState.fileEntryOf(fileState3);
        // Example: after addDependency(A, B) recorded (A.id, B.id), a declaration change in B
        // resets B itself and then A through the dependency check.
        if (declarationsChanged.contains(stateEntry)) {
          affected.put(stateEntry);
          fileState3.reset();
        }
        else {
          declarationsChanged.iterator.reset();
          while (declarationsChanged.iterator.hasNext()) {
            if (this.dependencies.contains(stateEntry.getID(), declarationsChanged.iterator.next().getID())) {
              affected.put(stateEntry);
              fileState3.reset();
              break;
            }
          }
        }
      }
      // Entries of the reset files are dropped from the dependency relation; they are recorded
      // again through addDependency when those files are processed.
      this.dependencies.removeEntries(affected);
    }
    catch (Throwable t) {
      if (EntitySpace.traceErrors) {
        Tracer.failNoArgs(t, 130510826588867592L, this);
      }
      throw t;
    }
  }
  
  /**
   * Returns classType itself when no argument slot is given after the enclosing-class slots are
   * filled. Otherwise it interns one CallEntity per class id and argument list, so equal
   * arguments give the same entity. Both arrays are written to and must hold at least
   * getTypeParameterCount() slots.
   */
  @MethodMeta(method = 807501708849789675L)
  public Type specialize(final SourceType classType, final Type[] types, final int[] args) {
    try {
      if (EntitySpace.traceEnabled) {
        Tracer.enterThreeArgs(-272602146013245195L, this, classType, types, args);
      }
      // the leading type parameters that belong to enclosing classes stay as they are
      int count = classType.getTotalParamCount();
      // The climb goes outward through inner classes while each has an owner other than itself,
      // and outerCount ends as the reached class's total parameter count minus its own count.
      SourceType current = classType;
      boolean fillOuter = true;
      int outerCount;
      while (true) {
        outerCount = count - current.getTypeParamCount();
        // Example: an inner class with 3 parameters in total and 1 of its own, owned by a
        // non-inner class with 2 in total and 2 of its own, gives outerCount 2 then 0, so no slot
        // is filled below.
        if (!current.isInnerClass()) {
          break;
        }
        final SourceType outer = current.getOwner();
        // An inner class that is its own owner stops the climb and leaves every slot as the caller
        // passed it.
        if (outer == current) {
          fillOuter = false;
          break;
        }
        current = outer;
        count = outerCount;
      }
      if (fillOuter) {
        for (int i = 0; i < outerCount; ++i) {
          try {
            // A slot filled this way gets the class's own type argument and the -1 flag; when the
            // argument is not found, the caller's type stays in place.
            types[i] = classType.getTypeArgument(i);
          }
          catch (Exception e) {
            if (!(e instanceof EntityNotFoundException)) {
              throw e;
            }
          }
          args[i] = -1;
        }
      }
      final int parameterCount = classType.getTotalParamCount();
      // Returns on the first slot whose flag is not -1; if every flag is -1, no argument was given
      // and the generic class itself is returned.
      for (int i = 0; i < parameterCount; ++i) {
        if (args[i] != -1) {
          for (int j = 0; j < parameterCount; ++j) {
            if (args[j] == -1) {
              // Slots still flagged -1 get flag 0 and the default type of the class's file, so the
              // interned key is complete. Example: 2 parameters with flags {-1, 5} become {0, 5},
              // slot 0 holding the default type; the caller's arrays see these changes.
              args[j] = 0;
              try {
                types[j] = this.getDefaultTypeDeclaration(classType.getFile(), classType.getLanguage());
              }
              catch (Exception e) {
                if (!(e instanceof EntityNotFoundException)) {
                  throw e;
                }
              }
            }
          }
          for (int j = 0; j < parameterCount; ++j) {
            // Only the first parameterCount slots of argIds are written and read, so stale ids
            // from earlier calls beyond that count do not affect the key.
            this.argIds[j] = types[j].getId();
          }
          if (this.parameterizedTypes.contains(classType.getId(), this.argIds, args, 0, parameterCount)) {
            return (CallEntity) this.getEntity(this.parameterizedTypes.get(classType.getId(), this.argIds, args, 0, parameterCount));
          }
          // The new CallEntity registers itself while being constructed, so its id is valid when
          // stored in the table.
          final CallEntity parameterizedType = new CallEntity(this.files, this, classType, types, args);
          this.parameterizedTypes.put(classType.getId(), this.argIds, args, 0, parameterCount, parameterizedType.getId());
          return parameterizedType;
        }
      }
      return classType;
    }
    catch (Throwable t) {
      if (EntitySpace.traceErrors) {
        Tracer.failThreeArgs(t, -272602146013245195L, this, classType, types, args);
      }
      throw t;
    }
  }
  
  @MethodMeta(method = -1776840157358884980L)
  public void addDependency(final FileEntry fileEntry, final Entity entity) {
    try {
      if (EntitySpace.traceEnabled) {
        Tracer.enterTwoArgs(-845594811543129096L, this, fileEntry, entity);
      }
      // Only source types and CallEntity objects record a dependency; a CallEntity counts as a
      // dependency on its generic class's file. An entity inside an archive entry is attributed to
      // the archive itself, and a file never depends on itself.
      if (entity.isSourceType()) {
        FileEntry parentArchive = entity.getFile();
        if (parentArchive.isArchiveEntry()) {
          parentArchive = parentArchive.getParentArchive();
        }
        if (fileEntry != parentArchive) {
          // Example: a class in file 4 with a supertype in an entry of archive 9 records (4, 9)
          // rather than the entry's id.
          this.dependencies.add(fileEntry.getID(), parentArchive.getID());
        }
      }
      else if (entity.isCallEntity()) {
        FileEntry parentArchive2 = ((CallEntity) entity).getGenericType().getFile();
        if (parentArchive2.isArchiveEntry()) {
          parentArchive2 = parentArchive2.getParentArchive();
        }
        if (fileEntry != parentArchive2) {
          this.dependencies.add(fileEntry.getID(), parentArchive2.getID());
        }
      }
    }
    catch (Throwable t) {
      if (EntitySpace.traceErrors) {
        Tracer.failTwoArgs(t, -845594811543129096L, this, fileEntry, entity);
      }
      throw t;
    }
  }
  
  @MethodMeta(method = 5815409739064998579L)
  public void storeState(final StoreOutputStream storeOutputStream) throws IOException {
    try {
      if (EntitySpace.traceEnabled) {
        Tracer.enterOneArg(-5882632017892785935L, this, storeOutputStream);
      }
      // The layout here must match loadState read for read: root scope id, long constants,
      // dependencies, file states each closed by an 'S', the interning tables, entity bodies each
      // closed by an 'E', file usages, then the name cache.
      storeOutputStream.writeInt(this.getEntityId(this.rootScope));
      this.longConstants.store(storeOutputStream);
      this.dependencies.store(storeOutputStream);
      storeOutputStream.writeInt(this.fileStates.size());
      this.fileStates.cursor.rewind();
      while (this.fileStates.cursor.hasNext()) {
        final int key = this.fileStates.cursor.key();
        final FileState fileState = this.fileStates.cursor.value();
        storeOutputStream.writeInt(key);
        fileState.store(storeOutputStream);
        // 'S' marks the end of a file state
        storeOutputStream.writeChar(83);
      }
      this.typeEntities.store(storeOutputStream);
      this.declaredTypes.store(storeOutputStream);
      this.fieldIndex.store(storeOutputStream);
      this.wrapperIndex.store(storeOutputStream);
      this.parameterizedTypes.store(storeOutputStream);
      // Only non-null slots below entityCount write a body; loadState skips the same slots, as
      // long as loadEntities recreated them from storeEntities.
      for (int i = 0; i < this.entityCount; ++i) {
        if (this.entities[i] != null) {
          this.entities[i].store(storeOutputStream);
          // 'E' marks the end of an entity
          storeOutputStream.writeChar(69);
        }
      }
      this.fileUsages.store(storeOutputStream);
      storeOutputStream.writeInt(this.namesByFile.size());
      // Name cache entries are written as the file id followed by the name in modified UTF-8.
      for (final Map.Entry<FileEntry, String> entry : this.namesByFile.entrySet()) {
        storeOutputStream.writeInt(entry.getKey().getID());
        storeOutputStream.writeUTF(entry.getValue());
      }
    }
    catch (Throwable t) {
      if (EntitySpace.traceErrors) {
        Tracer.failOneArg(t, -5882632017892785935L, this, storeOutputStream);
      }
      throw t;
    }
  }
  
  @MethodMeta(method = 1925689268333010587L)
  public void loadState(final StoreInputStream storeInputStream) {
    try {
      try {
        if (EntitySpace.traceEnabled) {
          Tracer.enterOneArg(-4182470358498169871L, this, storeInputStream);
        }
        // Requires loadEntities to have rebuilt the entities array, because the root scope and
        // every stored file state resolve entity ids through getEntity.
        this.rootScope = (ScopeNode) this.getEntity(storeInputStream.readInt());
        this.longConstants = new MapOfIntLong(storeInputStream);
        this.dependencies = new RelationOfIntInt(storeInputStream);
        this.fileStates = new CandidateList<>();
        for (int count = storeInputStream.readInt(), j = 0; j < count; ++j) {
          final int key = storeInputStream.readInt();
          final FileState fileState = new FileState(this.files, this, storeInputStream);
          this.fileStates.put(key, fileState);
          // A missing 'S' after a file state means the stream is out of step, and reading stops
          // with an IOException, which the outer catch rethrows unchecked.
          if (storeInputStream.readChar() != 'S') {
            throw new IOException("Corrupted file ");
          }
        }
        this.typeEntities = new LongIntMap2(storeInputStream);
        this.declaredTypes = new LongIntMap2(storeInputStream);
        this.fieldIndex = new FunctionOfIntInt(storeInputStream);
        this.wrapperIndex = new FunctionOfIntInt(storeInputStream);
        this.parameterizedTypes = new ParameterizedTypeTable(storeInputStream);
        for (int k = 0; k < this.entityCount; ++k) {
          if (this.entities[k] != null) {
            // Each non-null entity is handed the stream through its store method, in id order, and
            // must be followed by an 'E' marker.
            this.entities[k].store(storeInputStream);
            if (storeInputStream.readChar() != 'E') {
              throw new IOException("Corrupted file " + this.entities[k]);
            }
          }
        }
        this.fileUsages = new RelationOfIntInt(storeInputStream);
        for (int count = storeInputStream.readInt(), n = 0; n < count; ++n) {
          final FileEntry fileEntry = this.files.getFileEntry(storeInputStream.readInt());
          final String utf = storeInputStream.readUTF();
          // Stored names are added to the current cache without clearing it first.
          this.namesByFile.put(fileEntry, utf);
        }
      }
      catch (Throwable t) {
        if (EntitySpace.traceErrors) {
          Tracer.failOneArg(t, -4182470358498169871L, this, storeInputStream);
        }
        throw t;
      }
    }
    catch (Throwable undeclared) {
      // sneakyThrow lets the IOException thrown above leave a method that declares none.
      throw sneakyThrow(undeclared);
    }
  }
  
  @MethodMeta(method = -2583741716497233641L)
  public void storeEntities(final StoreOutputStream storeOutputStream) throws IOException {
    try {
      if (EntitySpace.traceEnabled) {
        Tracer.enterOneArg(-316199503736855235L, this, storeOutputStream);
      }
      // Writes the count, then one tag byte per slot. The checks run in a fixed order and the
      // first one matching wins, so an entity answering to several of them gets the earlier tag.
      // Null slots and entities matching none get 0, and loadEntities leaves a tag 0 slot null.
      storeOutputStream.writeInt(this.entityCount);
      for (int i = 0; i < this.entityCount; ++i) {
        if (this.entities[i] == null) {
          storeOutputStream.writeByte(0);
        }
        else if (this.getEntity(i).isTypeParameter()) {
          storeOutputStream.writeByte(1);
        }
        else if (this.getEntity(i).isSourceType()) {
          storeOutputStream.writeByte(3);
        }
        else if (this.getEntity(i).isReferenceType()) {
          storeOutputStream.writeByte(4);
        }
        else if (this.getEntity(i).isScopeNode()) {
          storeOutputStream.writeByte(6);
        }
        else if (this.getEntity(i).isParameterizedType()) {
          storeOutputStream.writeByte(7);
        }
        else if (this.getEntity(i).isBindingEntity()) {
          storeOutputStream.writeByte(8);
        }
        else if (this.getEntity(i).isCallEntity()) {
          storeOutputStream.writeByte(9);
        }
        else if (this.getEntity(i).isTypeParameterReference()) {
          storeOutputStream.writeByte(10);
        }
        else if (this.getEntity(i).isSyntheticType()) {
          storeOutputStream.writeByte(11);
        }
        else if (this.getEntity(i).isIntegerType()) {
          storeOutputStream.writeByte(12);
        }
        else {
          storeOutputStream.writeByte(0);
        }
      }
    }
    catch (Throwable t) {
      if (EntitySpace.traceErrors) {
        Tracer.failOneArg(t, -316199503736855235L, this, storeOutputStream);
      }
      throw t;
    }
  }
  
  @MethodMeta(method = -478880552137579263L)
  public void loadEntities(final StoreInputStream storeInputStream) throws IOException {
    try {
      if (EntitySpace.traceEnabled) {
        Tracer.enterOneArg(2528305075792053975L, this, storeInputStream);
      }
      // Must run before loadState. The array gets twice the stored count so that addEntity does
      // not need to grow it right away; a stored count of 0 leaves an empty array.
      final int count = storeInputStream.readInt();
      this.entityCount = count;
      this.entities = new Entity[count * 2];
      for (int i = 0; i < this.entityCount; ++i) {
        // Each tag recreates an empty entity of the kind storeEntities wrote it for; unknown tags,
        // including 0, leave the slot null.
        switch (storeInputStream.readByte()) {
          case 1: {
            this.entities[i] = new TypeParameter(this, this.identifiers, this.files);
            break;
          }
          case 3: {
            this.entities[i] = new SourceType(this, this.files, this.identifiers);
            break;
          }
          case 6: {
            this.entities[i] = new ScopeNode(this, this.identifiers, this.files);
            break;
          }
          case 7: {
            this.entities[i] = new ParameterizedType(this, this.identifiers, this.files);
            break;
          }
          case 12: {
            this.entities[i] = new IntegerType(this, this.files);
            break;
          }
          case 4: {
            this.entities[i] = new ReferenceType(this.files, this);
            break;
          }
          case 9: {
            this.entities[i] = new CallEntity(this.files, this);
            break;
          }
          case 10: {
            this.entities[i] = new TypeParameterReference(this.files, this);
            break;
          }
          case 8: {
            this.entities[i] = new BindingEntity(this, this.identifiers, this.files);
            break;
          }
          case 11: {
            this.entities[i] = new SyntheticType(this.files, this);
            break;
          }
          default: {
            break;
          }
        }
      }
      // Ids are assigned only after every slot has been filled, and each entity's id equals its
      // slot index, as addEntity guarantees for new entities.
      for (int i = 0; i < this.entityCount; ++i) {
        if (this.entities[i] != null) {
          this.entities[i].setId(i);
        }
      }
    }
    catch (Throwable t) {
      if (EntitySpace.traceErrors) {
        Tracer.failOneArg(t, 2528305075792053975L, this, storeInputStream);
      }
      throw t;
    }
  }
  
  /**
   * Null maps to -1, which getEntity turns back into null; storeState relies on this for a missing
   * root scope.
   */
  @MethodMeta(method = 1796902786375784453L)
  public int getEntityId(final Entity entity) {
    try {
      if (EntitySpace.traceEnabled) {
        Tracer.enterOneArg(-4312133694343440213L, this, entity);
      }
      if (entity == null) {
        return -1;
      }
      return entity.getId();
    }
    catch (Throwable t) {
      if (EntitySpace.traceErrors) {
        Tracer.failOneArg(t, -4312133694343440213L, this, entity);
      }
      throw t;
    }
  }
  
  /**
   * A limit of 0 unloads every file state that has a positive memory charge, most recently used
   * last, and invalidates every CallEntity.
   */
  @MethodMeta(method = -1450441026422390272L)
  public void clearAll() {
    try {
      if (EntitySpace.traceEnabled) {
        Tracer.enterNoArgs(-2618578457761974592L, this);
      }
      this.shrinkTo(0L);
    }
    catch (Throwable t) {
      if (EntitySpace.traceErrors) {
        Tracer.failNoArgs(t, -2618578457761974592L, this);
      }
      throw t;
    }
  }
  
  /**
   * Called by FileState.addMemory so the total stays equal to the sum of all file states' charges.
   */
  @MethodMeta(method = -2078313825374934539L)
  public void addSize(final int size) {
    try {
      if (EntitySpace.traceEnabled) {
        Tracer.enterIntArg(-482896138242843925L, this, size);
      }
      this.sizeEstimate += size;
    }
    catch (Throwable t) {
      if (EntitySpace.traceErrors) {
        Tracer.failOneArg(t, -482896138242843925L, this, new Integer(size));
      }
      throw t;
    }
  }
  
  /**
   * Called by FileState.subtractMemory when a state's live ids are cleared.
   */
  @MethodMeta(method = -1837525446974619316L)
  public void subtractSize(final int size) {
    try {
      if (EntitySpace.traceEnabled) {
        Tracer.enterIntArg(-1604209540252994080L, this, size);
      }
      this.sizeEstimate -= size;
    }
    catch (Throwable t) {
      if (EntitySpace.traceErrors) {
        Tracer.failOneArg(t, -1604209540252994080L, this, new Integer(size));
      }
      throw t;
    }
  }
  
  /**
   * Only a total above 4,000,000 triggers work, and unloading then continues down to 2,000,000, so
   * states are not unloaded again on every small growth. The total is printed to standard output
   * first.
   */
  @MethodMeta(method = 4802690906966343312L)
  public void shrinkIfNeeded() {
    try {
      if (EntitySpace.traceEnabled) {
        Tracer.enterNoArgs(1964624742009131580L, this);
      }
      if (this.sizeEstimate > EntitySpace.shrinkThreshold) {
        System.out.println("Shrink incremental: " + this.sizeEstimate);
        this.shrinkTo(EntitySpace.shrinkTarget);
      }
    }
    catch (Throwable t) {
      if (EntitySpace.traceErrors) {
        Tracer.failNoArgs(t, 1964624742009131580L, this);
      }
      throw t;
    }
  }
  
  /**
   * Collects every file state with a positive charge, keyed by the latest access time among its
   * classes, sorts them oldest first and unloads them until the total is at most the limit.
   * Example: total 4,500,000, limit 2,000,000 and states A (time 10, charge 1,500,000), B (time 5,
   * charge 2,000,000), C (time 20, charge 1,000,000): B is unloaded, leaving 2,500,000, then A,
   * leaving 1,000,000, and C stays.
   */
  @MethodMeta(method = -339646211989036035L)
  public void shrinkTo(final long limit) {
    try {
      if (EntitySpace.traceEnabled) {
        Tracer.enterOneArg(216405034906327083L, this, new Long(limit));
      }
      if (this.sizeEstimate > limit) {
        this.sortValues.clear();
        this.sortKeys.clear();
        this.fileStates.cursor.rewind();
        while (this.fileStates.cursor.hasNext()) {
          final int key = this.fileStates.cursor.key();
          final FileState fileState = this.fileStates.cursor.value();
          if (fileState.getMemoryUsage() > 0) {
            this.sortValues.add(key);
            this.sortKeys.add(fileState.getMaxOrder());
          }
        }
        // An empty list gives quickSort(0, -1), which returns at once.
        this.quickSort(0, this.sortValues.size() - 1);
        int i = 0;
        while (i < this.sortValues.size()) {
          if (this.sizeEstimate <= limit) {
            break;
          }
          this.fileStates.get(this.sortValues.get(i)).unload();
          ++i;
        }
        // Runs whenever the total exceeded the limit, even if no state had anything to unload.
        for (int k = 0; k < this.entities.length; ++k) {
          if (this.getEntity(k) instanceof CallEntity) {
            ((CallEntity) this.getEntity(k)).invalidate();
          }
        }
      }
    }
    catch (Throwable t) {
      if (EntitySpace.traceErrors) {
        Tracer.failOneArg(t, 216405034906327083L, this, new Long(limit));
      }
      throw t;
    }
  }
  
  /**
   * Sorts sortKeys ascending and moves sortValues in step so each key stays paired with its file
   * state key. It partitions around the middle element: left stops at a key not below the pivot,
   * right at a key not above it, and the pair is swapped. Example: keys [9, 3, 7] with pivot 3
   * swap 9 and 3 to give [3, 9, 7], then the right part [9, 7] is sorted to [3, 7, 9].
   */
  @MethodMeta(method = 1911793000506011712L)
  private void quickSort(final int low, final int high) {
    try {
      if (EntitySpace.traceEnabled) {
        Tracer.enterTwoArgs(13056737674971092L, this, new Integer(low), new Integer(high));
      }
      if (low >= high) {
        return;
      }
      final long pivot = this.sortKeys.get((high - low) / 2 + low);
      int left = low;
      int right = high;
      while (left <= right) {
        while (this.sortKeys.get(left) < pivot) {
          ++left;
        }
        while (pivot < this.sortKeys.get(right)) {
          --right;
        }
        if (left <= right) {
          final int value = this.sortValues.get(right);
          this.sortValues.set(right, this.sortValues.get(left));
          this.sortValues.set(left, value);
          final long key = this.sortKeys.get(right);
          this.sortKeys.set(right, this.sortKeys.get(left));
          this.sortKeys.set(left, key);
          ++left;
          --right;
        }
      }
      this.quickSort(low, right);
      this.quickSort(left, high);
    }
    catch (Throwable t) {
      if (EntitySpace.traceErrors) {
        Tracer.failTwoArgs(t, 13056737674971092L, this, new Integer(low), new Integer(high));
      }
      throw t;
    }
  }
  
  @MethodMeta(method = -1094987671243308112L)
  public void linkDeclarations(final SourceType classType, final SourceType supertype) {
    try {
      if (EntitySpace.traceEnabled) {
        Tracer.enterTwoArgs(-1684185029598863124L, this, classType, supertype);
      }
      // The dependency is recorded even when the class is already finished or the link is refused
      // below.
      this.addDependency(classType.getFile(), supertype);
      if (!classType.isFinished()) {
        // Cycle check: a supertype contained in any class still being processed closes a loop, so
        // both ends are flagged, the file is blocked and no superclass is added.
        for (int i = 0; i < this.activeEntities.size(); ++i) {
          // a supertype that inherits from a class being resolved closes a cycle
          if (supertype.isContainedIn((SourceType) this.getEntity(this.activeEntities.get(i)))) {
            classType.markFlagged();
            supertype.markFlagged();
            this.setDirty(classType.getFile(), classType.getLanguage());
            return;
          }
        }
        // Errors spread to the subclass and block its file, but the superclass is still added
        // unless the supertype is also flagged.
        if (supertype.hasError()) {
          classType.setHasErrors();
          this.setDirty(classType.getFile(), classType.getLanguage());
        }
        // A flagged supertype flags the subclass and blocks its file without adding the
        // superclass, so flags spread down the hierarchy.
        if (supertype.isFlagged()) {
          classType.markFlagged();
          this.setDirty(classType.getFile(), classType.getLanguage());
          return;
        }
        classType.addSuperclass(supertype);
      }
    }
    catch (Throwable t) {
      if (EntitySpace.traceErrors) {
        Tracer.failTwoArgs(t, -1684185029598863124L, this, classType, supertype);
      }
      throw t;
    }
  }
  
  @MethodMeta(method = 4908856561268373832L)
  public void removeDeclaration(final SourceType classType) {
    try {
      if (EntitySpace.traceEnabled) {
        Tracer.enterOneArg(-4061833673673506016L, this, classType);
      }
      // A nested class inherits the flag of its owner before processing starts.
      if (!classType.isOutermost() && classType.getOwner().isFlagged()) {
        classType.markFlagged();
      }
      // The push must be matched by finishDeclaration, which pops it; while the id is on the
      // stack, linkDeclarations treats the class as being processed.
      this.activeEntities.push(classType.getId());
      if (!classType.isFinished()) {
        classType.beginPending();
      }
    }
    catch (Throwable t) {
      if (EntitySpace.traceErrors) {
        Tracer.failOneArg(t, -4061833673673506016L, this, classType);
      }
      throw t;
    }
  }
  
  /**
   * True when no declaration lies between removeDeclaration and its finishDeclaration.
   */
  @MethodMeta(method = 280938755000421093L)
  public boolean isEmpty() {
    try {
      if (EntitySpace.traceEnabled) {
        Tracer.enterNoArgs(2530040371646524243L, this);
      }
      return this.activeEntities.size() == 0;
    }
    catch (Throwable t) {
      if (EntitySpace.traceErrors) {
        Tracer.failNoArgs(t, 2530040371646524243L, this);
      }
      throw t;
    }
  }
  
  @MethodMeta(method = 6257684522687777240L)
  public String getFileClassName(final FileEntry fileEntry) {
    try {
      if (EntitySpace.traceEnabled) {
        Tracer.enterOneArg(-3611170154982188596L, this, fileEntry);
      }
      // The cache holds empty strings as well, so a file without a root declaration is not
      // searched again until updateChangedFiles or loadState changes its entry.
      if (this.namesByFile.containsKey(fileEntry)) {
        return this.namesByFile.get(fileEntry);
      }
      final Entity rootDeclaration = this.getRootDeclaration(fileEntry);
      final String name;
      if (rootDeclaration == null) {
        name = "";
      }
      else {
        // The name is the root declaration's long rendering, and the root is chosen by
        // registerDeclaration, preferring the class named like the file.
        name = rootDeclaration.renderLong();
      }
      this.namesByFile.put(fileEntry, name);
      return name;
    }
    catch (Throwable t) {
      if (EntitySpace.traceErrors) {
        Tracer.failOneArg(t, -3611170154982188596L, this, fileEntry);
      }
      throw t;
    }
  }
  
  /**
   * Looks in every syntax tree of the entity's file for the nearest comment above the entity's
   * start line and returns the language's documentation text for it. The first tree with a match
   * wins; later trees are not searched but are still released. An entity without a file, or
   * without a matching comment, yields the empty string.
   */
  @MethodMeta(method = 1547181818311902400L)
  public String getDocumentation(final Entity entity) {
    try {
      if (EntitySpace.traceEnabled) {
        Tracer.enterOneArg(496654639565066584L, this, entity);
      }
      final FileEntry fileEntry = entity.getFile();
      if (fileEntry == null) {
        return "";
      }
      String documentation = null;
      for (final SyntaxTree tree : this.syntaxTrees.getTrees(fileEntry)) {
        if (documentation == null) {
          final int node = this.findDocNode(tree, tree.getRootNode(), entity.getStartLine(), entity.getStartColumn());
          if (node != -1) {
            documentation = tree.getLanguage().getSyntax().getDocumentation(tree, node);
          }
        }
        // Each tree is released whether or not it was searched, so the loop must not stop early.
        this.syntaxTrees.release(tree);
      }
      if (documentation != null) {
        return documentation;
      }
      return "";
    }
    catch (Throwable t) {
      if (EntitySpace.traceErrors) {
        Tracer.failOneArg(t, 496654639565066584L, this, entity);
      }
      throw t;
    }
  }
  
  /**
   * Same search as getDocumentation, but returns the language's summary of the comment; the empty
   * string when there is nothing to summarize.
   */
  @MethodMeta(method = 480880077877071565L)
  public String getDocumentationSummary(final Entity entity) {
    try {
      if (EntitySpace.traceEnabled) {
        Tracer.enterOneArg(-785468906078296401L, this, entity);
      }
      final FileEntry fileEntry = entity.getFile();
      if (fileEntry == null) {
        return "";
      }
      String summary = null;
      for (final SyntaxTree tree : this.syntaxTrees.getTrees(fileEntry)) {
        if (summary == null) {
          final int node = this.findDocNode(tree, tree.getRootNode(), entity.getStartLine(), entity.getStartColumn());
          if (node != -1) {
            summary = tree.getLanguage().getSyntax().getDocumentationSummary(tree, node);
          }
        }
        this.syntaxTrees.release(tree);
      }
      if (summary != null) {
        return summary;
      }
      return "";
    }
    catch (Throwable t) {
      if (EntitySpace.traceErrors) {
        Tracer.failOneArg(t, -785468906078296401L, this, entity);
      }
      throw t;
    }
  }
  
  /**
   * Unions the live members and classes of every language with a signature analyzer; each file
   * state computes its declarations first, so this can trigger analysis.
   */
  @MethodMeta(method = -2196291959013803736L)
  public EntitySet<Entity> getEntities(final FileEntry fileEntry) {
    try {
      if (EntitySpace.traceEnabled) {
        Tracer.enterOneArg(-2439307650541653876L, this, fileEntry);
      }
      final EntitySet<Entity> list = new EntitySet<>(this);
      if (fileEntry.getCodeModel() != null) {
        for (final Language language : fileEntry.getCodeModel().getLanguages()) {
          if (language.getSignatureAnalyzer() != null) {
            list.addAll(this.getFileState(fileEntry, language).getEntities());
          }
        }
      }
      return list;
    }
    catch (Throwable t) {
      if (EntitySpace.traceErrors) {
        Tracer.failOneArg(t, -2439307650541653876L, this, fileEntry);
      }
      throw t;
    }
  }
  
  /**
   * Forwards the value to the member's setIndex.
   */
  @MethodMeta(method = 6925883427139818219L)
  public void setModifiers(final TypeParameter member, final int modifiers) {
    try {
      if (EntitySpace.traceEnabled) {
        Tracer.enterTwoArgs(-4411736113053795075L, this, member, new Integer(modifiers));
      }
      member.setIndex(modifiers);
    }
    catch (Throwable t) {
      if (EntitySpace.traceErrors) {
        Tracer.failTwoArgs(t, -4411736113053795075L, this, member, new Integer(modifiers));
      }
      throw t;
    }
  }
  
  /**
   * True until computeTree has run for this file and language, and again after reset or unload.
   */
  @MethodMeta(method = 54596538517504224L)
  public boolean needsCompute(final FileEntry fileEntry, final Language language) {
    try {
      if (EntitySpace.traceEnabled) {
        Tracer.enterTwoArgs(7890801442218713600L, this, fileEntry, language);
      }
      return this.getFileState(fileEntry, language).needsCompute();
    }
    catch (Throwable t) {
      if (EntitySpace.traceErrors) {
        Tracer.failTwoArgs(t, 7890801442218713600L, this, fileEntry, language);
      }
      throw t;
    }
  }
  
  /**
   * Sets the file state's blocked flag, which reset and unload clear again; the flag is persisted
   * by storeState.
   */
  @MethodMeta(method = 3400660367192454061L)
  public void setDirty(final FileEntry fileEntry, final Language language) {
    try {
      if (EntitySpace.traceEnabled) {
        Tracer.enterTwoArgs(1787564167974987615L, this, fileEntry, language);
      }
      this.getFileState(fileEntry, language).markBlocked();
    }
    catch (Throwable t) {
      if (EntitySpace.traceErrors) {
        Tracer.failTwoArgs(t, 1787564167974987615L, this, fileEntry, language);
      }
      throw t;
    }
  }
  
  /**
   * The analyzer hears of an opened file once per state; reset and unload clear the notified flag
   * so the next open reports again.
   */
  @MethodMeta(method = -1450545439559020800L)
  public void openFile(final FileEntry fileEntry, final Language language) {
    try {
      if (EntitySpace.traceEnabled) {
        Tracer.enterTwoArgs(-1821317241389790840L, this, fileEntry, language);
      }
      FileState.open(this.getFileState(fileEntry, language));
    }
    catch (Throwable t) {
      if (EntitySpace.traceErrors) {
        Tracer.failTwoArgs(t, -1821317241389790840L, this, fileEntry, language);
      }
      throw t;
    }
  }
  
  /**
   * Interns one TypeParameterReference per ParameterizedType, created on first request and
   * registered by its own constructor.
   */
  @MethodMeta(method = -2026789345866578304L)
  public TypeParameterReference getWrapper(final ParameterizedType parameter) {
    try {
      if (EntitySpace.traceEnabled) {
        Tracer.enterOneArg(-473401860508183616L, this, parameter);
      }
      if (!this.wrapperIndex.containsKey(parameter.getId())) {
        this.wrapperIndex.put(parameter.getId(), new TypeParameterReference(this.files, this, parameter).getId());
      }
      return (TypeParameterReference) this.getEntity(this.wrapperIndex.get(parameter.getId()));
    }
    catch (Throwable t) {
      if (EntitySpace.traceErrors) {
        Tracer.failOneArg(t, -473401860508183616L, this, parameter);
      }
      throw t;
    }
  }
  
  /**
   * Forwards the type to the class's setOuterType.
   */
  @MethodMeta(method = -4610651604745978220L)
  public void setDeclaredType(final SourceType classType, final Type declaredType) {
    try {
      if (EntitySpace.traceEnabled) {
        Tracer.enterTwoArgs(-1550370431468990600L, this, classType, declaredType);
      }
      classType.setOuterType(declaredType);
    }
    catch (Throwable t) {
      if (EntitySpace.traceErrors) {
        Tracer.failTwoArgs(t, -1550370431468990600L, this, classType, declaredType);
      }
      throw t;
    }
  }
  
  /**
   * Forwards the supertype to the class's addResolvedSupertype.
   */
  @MethodMeta(method = 123542461639683195L)
  public void addSuperType(final SourceType classType, final Type superType) {
    try {
      if (EntitySpace.traceEnabled) {
        Tracer.enterTwoArgs(-8338904533590010655L, this, classType, superType);
      }
      classType.addResolvedSupertype(superType);
    }
    catch (Throwable t) {
      if (EntitySpace.traceErrors) {
        Tracer.failTwoArgs(t, -8338904533590010655L, this, classType, superType);
      }
      throw t;
    }
  }
  
  /**
   * Forwards all eleven position values to the class's setDeclarationMetrics in the same order.
   */
  @MethodMeta(method = -3094225572090830775L)
  public void setClassPositions(final SourceType classType, final int line, final int column, final int endLine, final int endColumn, final int nameLine, final int nameColumn, final int nameEndLine, final int nameEndColumn, final int bodyLine, final int bodyColumn, final int bodyEndLine) {
    try {
      if (EntitySpace.traceEnabled) {
        Tracer.enterArgs(-3618322044443386701L, this, new Object[] { classType, new Integer(line), new Integer(column), new Integer(endLine), new Integer(endColumn), new Integer(nameLine), new Integer(nameColumn), new Integer(nameEndLine), new Integer(nameEndColumn), new Integer(bodyLine), new Integer(bodyColumn), new Integer(bodyEndLine) });
      }
      classType.setDeclarationMetrics(line, column, endLine, endColumn, nameLine, nameColumn, nameEndLine, nameEndColumn, bodyLine, bodyColumn, bodyEndLine);
    }
    catch (Throwable t) {
      if (EntitySpace.traceErrors) {
        Tracer.failArgs(t, -3618322044443386701L, this, new Object[] { classType, new Integer(line), new Integer(column), new Integer(endLine), new Integer(endColumn), new Integer(nameLine), new Integer(nameColumn), new Integer(nameEndLine), new Integer(nameEndColumn), new Integer(bodyLine), new Integer(bodyColumn), new Integer(bodyEndLine) });
      }
      throw t;
    }
  }
  
  /**
   * Forwards all eleven position values to the member's setMetrics in the same order.
   */
  @MethodMeta(method = -1240451977893834713L)
  public void setMemberPositions(final TypeParameter member, final int line, final int column, final int endLine, final int endColumn, final int nameLine, final int nameColumn, final int nameEndLine, final int nameEndColumn, final int bodyLine, final int bodyColumn, final int bodyEndLine) {
    try {
      if (EntitySpace.traceEnabled) {
        Tracer.enterArgs(945672355370641873L, this, new Object[] { member, new Integer(line), new Integer(column), new Integer(endLine), new Integer(endColumn), new Integer(nameLine), new Integer(nameColumn), new Integer(nameEndLine), new Integer(nameEndColumn), new Integer(bodyLine), new Integer(bodyColumn), new Integer(bodyEndLine) });
      }
      member.setMetrics(line, column, endLine, endColumn, nameLine, nameColumn, nameEndLine, nameEndColumn, bodyLine, bodyColumn, bodyEndLine);
    }
    catch (Throwable t) {
      if (EntitySpace.traceErrors) {
        Tracer.failArgs(t, 945672355370641873L, this, new Object[] { member, new Integer(line), new Integer(column), new Integer(endLine), new Integer(endColumn), new Integer(nameLine), new Integer(nameColumn), new Integer(nameEndLine), new Integer(nameEndColumn), new Integer(bodyLine), new Integer(bodyColumn), new Integer(bodyEndLine) });
      }
      throw t;
    }
  }
  
  /**
   * Forwards line, column and length to the member's setKind.
   */
  @MethodMeta(method = 3361380435359567187L)
  public void setMemberPosition(final TypeParameter member, final int line, final int column, final int length) {
    try {
      if (EntitySpace.traceEnabled) {
        Tracer.enterFourArgs(-5385528770558359727L, this, member, new Integer(line), new Integer(column), new Integer(length));
      }
      member.setKind(line, column, length);
    }
    catch (Throwable t) {
      if (EntitySpace.traceErrors) {
        Tracer.failFourArgs(t, -5385528770558359727L, this, member, new Integer(line), new Integer(column), new Integer(length));
      }
      throw t;
    }
  }
  
  /**
   * Forwards the value to the member's setUid.
   */
  @MethodMeta(method = 818797095970549905L)
  public void setConstantValue(final TypeParameter member, final long value) {
    try {
      if (EntitySpace.traceEnabled) {
        Tracer.enterTwoArgs(-10348700688073865L, this, member, new Long(value));
      }
      member.setUid(value);
    }
    catch (Throwable t) {
      if (EntitySpace.traceErrors) {
        Tracer.failTwoArgs(t, -10348700688073865L, this, member, new Long(value));
      }
      throw t;
    }
  }
  
  /**
   * True only when indexSolution's last completed scan recorded fileId among the files used by the
   * file with this usage key; reset and clearFlags clear these pairs.
   */
  @MethodMeta(method = 3146255278942256152L)
  public boolean hasRelation(final int usageKey, final int fileId) {
    try {
      if (EntitySpace.traceEnabled) {
        Tracer.enterTwoArgs(1573514387323540080L, this, new Integer(usageKey), new Integer(fileId));
      }
      return this.fileUsages.contains(usageKey, fileId);
    }
    catch (Throwable t) {
      if (EntitySpace.traceErrors) {
        Tracer.failTwoArgs(t, 1573514387323540080L, this, new Integer(usageKey), new Integer(fileId));
      }
      throw t;
    }
  }
  
  /**
   * Forwards the type to the member's setResultType.
   */
  @MethodMeta(method = -3232429153813228953L)
  public void setResultType(final TypeParameter member, final Type type) {
    try {
      if (EntitySpace.traceEnabled) {
        Tracer.enterTwoArgs(2553367337676540677L, this, member, type);
      }
      member.setResultType(type);
    }
    catch (Throwable t) {
      if (EntitySpace.traceErrors) {
        Tracer.failTwoArgs(t, 2553367337676540677L, this, member, type);
      }
      throw t;
    }
  }
  
  /**
   * Forwards the bound to the class type parameter's addBound.
   */
  @MethodMeta(method = 314080542312988968L)
  public void addClassTypeParameterBound(final BindingEntity parameter, final Type bound) {
    try {
      if (EntitySpace.traceEnabled) {
        Tracer.enterTwoArgs(-5684486093282163824L, this, parameter, bound);
      }
      parameter.addBound(bound);
    }
    catch (Throwable t) {
      if (EntitySpace.traceErrors) {
        Tracer.failTwoArgs(t, -5684486093282163824L, this, parameter, bound);
      }
      throw t;
    }
  }
  
  /**
   * Forwards the bound to the member type parameter's addType.
   */
  @MethodMeta(method = -59597561363711949L)
  public void addMemberTypeParameterBound(final ParameterizedType parameter, final Type bound) {
    try {
      if (EntitySpace.traceEnabled) {
        Tracer.enterTwoArgs(1492007455640297L, this, parameter, bound);
      }
      parameter.addType(bound);
    }
    catch (Throwable t) {
      if (EntitySpace.traceErrors) {
        Tracer.failTwoArgs(t, 1492007455640297L, this, parameter, bound);
      }
      throw t;
    }
  }
  
  /**
   * Forwards line, column and length to the class type parameter's setPosition.
   */
  @MethodMeta(method = 6870539029322506252L)
  public void setClassTypeParameterPosition(final BindingEntity parameter, final int line, final int column, final int length) {
    try {
      if (EntitySpace.traceEnabled) {
        Tracer.enterFourArgs(-3902923984208216800L, this, parameter, new Integer(line), new Integer(column), new Integer(length));
      }
      parameter.setPosition(line, column, length);
    }
    catch (Throwable t) {
      if (EntitySpace.traceErrors) {
        Tracer.failFourArgs(t, -3902923984208216800L, this, parameter, new Integer(line), new Integer(column), new Integer(length));
      }
      throw t;
    }
  }
  
  /**
   * Forwards line, column and length to the member type parameter's setPosition.
   */
  @MethodMeta(method = -617695176632220684L)
  public void setMemberTypeParameterPosition(final ParameterizedType parameter, final int line, final int column, final int length) {
    try {
      if (EntitySpace.traceEnabled) {
        Tracer.enterFourArgs(5587183027833951312L, this, parameter, new Integer(line), new Integer(column), new Integer(length));
      }
      parameter.setPosition(line, column, length);
    }
    catch (Throwable t) {
      if (EntitySpace.traceErrors) {
        Tracer.failFourArgs(t, 5587183027833951312L, this, parameter, new Integer(line), new Integer(column), new Integer(length));
      }
      throw t;
    }
  }
  
  @MethodMeta(method = -406284856210800904L)
  public long convertBoth(final FileEntry fileEntry, final Language language, final long condition, final long whenTrue, final long whenFalse, final Type trueType, final Type falseType) {
    // The result type is taken from both branch types, but only the chosen branch is converted, so
    // a branch whose conversion would fail does not matter when it is not chosen. The condition
    // counts as true only when it equals 1.
    try {
      if (EntitySpace.traceEnabled) {
        Tracer.enterArgs(3641532079678039476L, this, new Object[] { fileEntry, language, new Long(condition), new Long(whenTrue), new Long(whenFalse), trueType, falseType });
      }
      final Type resultType = language.getTypeSystem().getConditionalResultType(fileEntry, trueType, falseType);
      if (this.isTrue(condition)) {
        return this.convertValue(fileEntry, language, whenTrue, trueType, resultType);
      }
      return this.convertValue(fileEntry, language, whenFalse, falseType, resultType);
    }
    catch (Throwable t) {
      if (EntitySpace.traceErrors) {
        Tracer.failArgs(t, 3641532079678039476L, this, new Object[] { fileEntry, language, new Long(condition), new Long(whenTrue), new Long(whenFalse), trueType, falseType });
      }
      throw t;
    }
  }
  
  /**
   * Converts a constant from type to type2, both in the long encoding. Identical types return the
   * value as is. A type with an underlying type is replaced by that type before the kind table is
   * read. Any pair the table does not cover throws EntityNotFoundException.
   */
  @MethodMeta(method = -527058476339242617L)
  public long convertValue(final FileEntry fileEntry, final Language language, final long value, final Type type, final Type type2) {
    try {
      try {
        if (EntitySpace.traceEnabled) {
          Tracer.enterFiveArgs(645926482926768637L, this, fileEntry, language, new Long(value), type, type2);
        }
        // Identical types return the value at once, before any underlying type or kind is
        // examined.
        if (type.isSameType(type2)) {
          return value;
        }
        // The source is replaced first and the target second, each by the underlying type for this
        // file, recursing until neither has one.
        if (type.hasUnderlyingType()) {
          return this.convertValue(fileEntry, language, value, ((SourceType) type.getUnderlyingEntity()).getUnderlyingType(fileEntry), type2);
        }
        if (type2.hasUnderlyingType()) {
          return this.convertValue(fileEntry, language, value, type, ((SourceType) type2.getUnderlyingEntity()).getUnderlyingType(fileEntry));
        }
        // The outer switch chooses the target kind and the inner one the source kind; the
        // narrowing cast in each branch decides the result. Example: source 300 of kind 7 into
        // target kind 3 is cast to byte, giving 44, then sign-extended back to 44L.
        switch (type2.getKind()) {
          case 3:
          case 4: {
            switch (type.getKind()) {
              case 3:
              case 4:
              case 5:
              case 6:
              case 7:
              case 8:
              case 12: {
                // Sources of kinds 3 to 8 and 12 hold sign-extended ints, so toInt recovers the
                // value before narrowing.
                return this.widenInt((byte) this.toInt(value));
              }
              case 9:
              case 10: {
                this.checkLongValue(value);
                // Long sources are cast to int and then to the narrow type, so only their low bits
                // survive.
                return this.widenInt((byte) (int) value);
              }
              case 13: {
                // Float and double sources are first truncated to int with Java's cast rules, so
                // NaN becomes 0 and large values clamp to the int range before narrowing.
                return this.widenInt((byte) (int) this.toFloat(value));
              }
              case 14: {
                return this.widenInt((byte) (int) this.toDouble(value));
              }
              default: {
                break;
              }
            }
            break;
          }
          case 5: {
            switch (type.getKind()) {
              case 3:
              case 4:
              case 5:
              case 6:
              case 7:
              case 8:
              case 12: {
                return this.widenInt((short) this.toInt(value));
              }
              case 9:
              case 10: {
                this.checkLongValue(value);
                return this.widenInt((short) (int) value);
              }
              case 13: {
                return this.widenInt((short) (int) this.toFloat(value));
              }
              case 14: {
                return this.widenInt((short) (int) this.toDouble(value));
              }
              default: {
                break;
              }
            }
            break;
          }
          case 6:
          case 12: {
            switch (type.getKind()) {
              case 3:
              case 4:
              case 5:
              case 6:
              case 7:
              case 8:
              case 12: {
                return this.widenInt((char) this.toInt(value));
              }
              case 9:
              case 10: {
                this.checkLongValue(value);
                return this.widenInt((char) (int) value);
              }
              case 13: {
                return this.widenInt((char) (int) this.toFloat(value));
              }
              case 14: {
                return this.widenInt((char) (int) this.toDouble(value));
              }
              default: {
                break;
              }
            }
            break;
          }
          case 7:
          case 8: {
            switch (type.getKind()) {
              case 3:
              case 4:
              case 5:
              case 6:
              case 7:
              case 8:
              case 12: {
                // An int-like source is already in this encoding, so it is returned unchanged.
                return value;
              }
              case 9:
              case 10: {
                this.checkLongValue(value);
                return this.widenInt((int) value);
              }
              case 13: {
                return this.widenInt((int) this.toFloat(value));
              }
              case 14: {
                return this.widenInt((int) this.toDouble(value));
              }
              default: {
                break;
              }
            }
            break;
          }
          case 9:
          case 10: {
            switch (type.getKind()) {
              case 3:
              case 4:
              case 5:
              case 6:
              case 7:
              case 8:
              case 12: {
                // An int-like source widens with its sign. Example: the encoding of -1 as an int,
                // 0xFFFFFFFFFFFFFFFF, gives -1L.
                final long result = this.toInt(value);
                this.recordLong(result);
                return result;
              }
              case 13: {
                // Float to long uses Java's cast, so NaN gives 0 and out-of-range values clamp to
                // the long range.
                final long result = (long) this.toFloat(value);
                this.recordLong(result);
                return result;
              }
              case 14: {
                final long result = (long) this.toDouble(value);
                this.recordLong(result);
                return result;
              }
              default: {
                break;
              }
            }
            break;
          }
          case 13: {
            switch (type.getKind()) {
              case 3:
              case 4:
              case 5:
              case 6:
              case 7:
              case 8:
              case 12: {
                // The int is converted to a float value, and its bits are stored.
                return this.floatToLong(this.toInt(value));
              }
              case 9:
              case 10: {
                this.checkLongValue(value);
                // The long value, not its bits, is converted to float, which may round.
                return this.floatToLong(value);
              }
              case 14: {
                return this.floatToLong((float) this.toDouble(value));
              }
              default: {
                break;
              }
            }
            break;
          }
          case 14: {
            switch (type.getKind()) {
              case 3:
              case 4:
              case 5:
              case 6:
              case 7:
              case 8:
              case 12: {
                // Any int converts to double exactly before its bits are stored.
                return this.doubleToLong(this.toInt(value));
              }
              case 9:
              case 10: {
                this.checkLongValue(value);
                return this.doubleToLong(value);
              }
              case 13: {
                return this.doubleToLong(this.toFloat(value));
              }
              default: {
                break;
              }
            }
            break;
          }
          default: {
            break;
          }
        }
        // Reached by any pair the table does not list, for example any target or source of kind
        // 11.
        throw new EntityNotFoundException();
      }
      catch (Throwable t) {
        if (EntitySpace.traceErrors) {
          Tracer.failFiveArgs(t, 645926482926768637L, this, fileEntry, language, new Long(value), type, type2);
        }
        throw t;
      }
    }
    catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }
  
  /**
   * Folds a unary operator over a constant in the long encoding. Operator 1 returns the value
   * unchanged. Unsupported operator and kind pairs throw EntityNotFoundException.
   */
  @MethodMeta(method = -544942130900097719L)
  public long evaluateUnary(final FileEntry fileEntry, final int operator, final long value, final Type type) {
    try {
      try {
        if (EntitySpace.traceEnabled) {
          Tracer.enterFourArgs(4263234155383232907L, this, fileEntry, new Integer(operator), new Long(value), type);
        }
        // Operator 2 negates per kind, 20 takes the bitwise complement and 21 inverts a boolean;
        // other operators, and kinds not listed under an operator, end in EntityNotFoundException.
        switch (operator) {
          case 1: {
            return value;
          }
          case 2: {
            switch (type.getKind()) {
              case 3:
              case 5:
              case 7: {
                // Int negation wraps: the most negative int stays itself before widening.
                return this.widenInt(-this.toInt(value));
              }
              case 9: {
                this.checkLongValue(value);
                final long result = -value;
                this.recordLong(result);
                return result;
              }
              case 12: {
                return this.widenInt(-this.toInt(value));
              }
              case 13: {
                // Floats and doubles are negated as values, then re-encoded as bits.
                return this.floatToLong(-this.toFloat(value));
              }
              case 14: {
                return this.doubleToLong(-this.toDouble(value));
              }
              default: {
                break;
              }
            }
            break;
          }
          case 20: {
            switch (type.getKind()) {
              case 12: {
                return this.widenInt(~this.toInt(value));
              }
              case 3:
              case 4:
              case 5:
              case 6:
              case 7:
              case 8: {
                return this.widenInt(~this.toInt(value));
              }
              case 9: {
                this.checkLongValue(value);
                final long result = ~value;
                this.recordLong(result);
                return result;
              }
              default: {
                break;
              }
            }
            break;
          }
          case 21: {
            // Only 1 is true, so 1 gives 0 and any other value, including 2, gives 1.
            return this.boolToLong(!this.isTrue(value));
          }
          default: {
            break;
          }
        }
        throw new EntityNotFoundException();
      }
      catch (Throwable t) {
        if (EntitySpace.traceErrors) {
          Tracer.failFourArgs(t, 4263234155383232907L, this, fileEntry, new Integer(operator), new Long(value), type);
        }
        throw t;
      }
    }
    catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }
  
  /**
   * Folds a binary operator over two constants held in this class's long encoding and returns the
   * result in the same encoding. Both operands are first converted to the result type chosen by
   * the language's type system. An unsupported operator or kind pair ends in
   * EntityNotFoundException, and so does any exception thrown while folding.
   */
  @MethodMeta(method = 2314587199120855457L)
  public long evaluateBinary(final FileEntry fileEntry, final Language language, final int operator, final long left, final long right, final Type type, final Type type2) {
    try {
      try {
        if (EntitySpace.traceEnabled) {
          Tracer.enterArgs(-2369015358740620569L, this, new Object[] { fileEntry, language, new Integer(operator), new Long(left), new Long(right), type, type2 });
        }
        try {
          switch (operator) {
            case 1: {
              // Operator 1 first replaces a left operand that has an underlying type by its value
              // in that type, then recurses; the right operand is not replaced here.
              if (type.hasUnderlyingType()) {
                return this.evaluateBinary(fileEntry, language, operator, this.convertValue(fileEntry, language, left, type, ((SourceType) type.getUnderlyingEntity()).getUnderlyingType(fileEntry)), right, ((SourceType) type.getUnderlyingEntity()).getUnderlyingType(fileEntry), type2);
              }
              // Each arithmetic and bitwise operator converts both operands to the result type the
              // type system picks, then computes in that type's width.
              final Type resultType = language.getTypeSystem().getBinaryResultType(fileEntry, operator, type, type2);
              final long a = this.convertValue(fileEntry, language, left, type, resultType);
              final long b = this.convertValue(fileEntry, language, right, type2, resultType);
              switch (resultType.getKind()) {
                case 7:
                case 8: {
                  // Int sums wrap on overflow. Example: 2147483647 + 1 gives -2147483648,
                  // sign-extended into the long.
                  return this.widenInt(this.toInt(a) + this.toInt(b));
                }
                case 9:
                case 10: {
                  this.checkLongValue(a);
                  this.checkLongValue(b);
                  final long result = a + b;
                  this.recordLong(result);
                  return result;
                }
                case 13: {
                  return this.floatToLong(this.toFloat(a) + this.toFloat(b));
                }
                case 14: {
                  return this.doubleToLong(this.toDouble(a) + this.toDouble(b));
                }
                default: {
                  break;
                }
              }
              break;
            }
            case 2: {
              final Type resultType = language.getTypeSystem().getBinaryResultType(fileEntry, operator, type, type2);
              final long a = this.convertValue(fileEntry, language, left, type, resultType);
              final long b = this.convertValue(fileEntry, language, right, type2, resultType);
              switch (resultType.getKind()) {
                case 7:
                case 8: {
                  return this.widenInt(this.toInt(a) - this.toInt(b));
                }
                case 9:
                case 10: {
                  this.checkLongValue(a);
                  this.checkLongValue(b);
                  final long result = a - b;
                  this.recordLong(result);
                  return result;
                }
                case 13: {
                  return this.floatToLong(this.toFloat(a) - this.toFloat(b));
                }
                case 14: {
                  return this.doubleToLong(this.toDouble(a) - this.toDouble(b));
                }
                default: {
                  break;
                }
              }
              break;
            }
            case 3: {
              final Type resultType = language.getTypeSystem().getBinaryResultType(fileEntry, operator, type, type2);
              final long a = this.convertValue(fileEntry, language, left, type, resultType);
              final long b = this.convertValue(fileEntry, language, right, type2, resultType);
              switch (resultType.getKind()) {
                case 7:
                case 8: {
                  // Integer division by zero throws ArithmeticException, which the catch below
                  // turns into EntityNotFoundException. Float and double division by zero give an
                  // infinity or NaN and fold normally.
                  return this.widenInt(this.toInt(a) / this.toInt(b));
                }
                case 9:
                case 10: {
                  this.checkLongValue(a);
                  this.checkLongValue(b);
                  // Long division or remainder by zero throws ArithmeticException as well and ends
                  // the same way as the int case.
                  final long result = a / b;
                  this.recordLong(result);
                  return result;
                }
                case 13: {
                  return this.floatToLong(this.toFloat(a) / this.toFloat(b));
                }
                case 14: {
                  return this.doubleToLong(this.toDouble(a) / this.toDouble(b));
                }
                default: {
                  break;
                }
              }
              break;
            }
            case 4: {
              final Type resultType = language.getTypeSystem().getBinaryResultType(fileEntry, operator, type, type2);
              final long a = this.convertValue(fileEntry, language, left, type, resultType);
              final long b = this.convertValue(fileEntry, language, right, type2, resultType);
              switch (resultType.getKind()) {
                case 7:
                case 8: {
                  // A zero right operand throws ArithmeticException here too; float and double
                  // remainders by zero give NaN instead.
                  return this.widenInt(this.toInt(a) % this.toInt(b));
                }
                case 9:
                case 10: {
                  this.checkLongValue(a);
                  this.checkLongValue(b);
                  final long result = a % b;
                  this.recordLong(result);
                  return result;
                }
                case 13: {
                  return this.floatToLong(this.toFloat(a) % this.toFloat(b));
                }
                case 14: {
                  return this.doubleToLong(this.toDouble(a) % this.toDouble(b));
                }
                default: {
                  break;
                }
              }
              break;
            }
            case 5: {
              final Type resultType = language.getTypeSystem().getBinaryResultType(fileEntry, operator, type, type2);
              final long a = this.convertValue(fileEntry, language, left, type, resultType);
              final long b = this.convertValue(fileEntry, language, right, type2, resultType);
              switch (resultType.getKind()) {
                case 7:
                case 8: {
                  return this.widenInt(this.toInt(a) * this.toInt(b));
                }
                case 9:
                case 10: {
                  this.checkLongValue(a);
                  this.checkLongValue(b);
                  final long result = a * b;
                  this.recordLong(result);
                  return result;
                }
                case 13: {
                  return this.floatToLong(this.toFloat(a) * this.toFloat(b));
                }
                case 14: {
                  return this.doubleToLong(this.toDouble(a) * this.toDouble(b));
                }
                default: {
                  break;
                }
              }
              break;
            }
            case 6: {
              final Type resultType = language.getTypeSystem().getBinaryResultType(fileEntry, operator, type, type2);
              final long a = this.convertValue(fileEntry, language, left, type, resultType);
              final long b = this.convertValue(fileEntry, language, right, type2, resultType);
              switch (resultType.getKind()) {
                case 7:
                case 8: {
                  return this.widenInt(this.toInt(a) | this.toInt(b));
                }
                case 9:
                case 10: {
                  this.checkLongValue(a);
                  this.checkLongValue(b);
                  final long result = b | a;
                  this.recordLong(result);
                  return result;
                }
                // Kind 11 operands are booleans, combined as 0 or 1 through isTrue and boolToLong.
                case 11: {
                  return this.boolToLong(this.isTrue(a) | this.isTrue(b));
                }
                default: {
                  break;
                }
              }
              break;
            }
            case 7: {
              final Type resultType = language.getTypeSystem().getBinaryResultType(fileEntry, operator, type, type2);
              final long a = this.convertValue(fileEntry, language, left, type, resultType);
              final long b = this.convertValue(fileEntry, language, right, type2, resultType);
              switch (resultType.getKind()) {
                case 7:
                case 8: {
                  return this.widenInt(this.toInt(a) & this.toInt(b));
                }
                case 9:
                case 10: {
                  this.checkLongValue(a);
                  this.checkLongValue(b);
                  final long result = b & a;
                  this.recordLong(result);
                  return result;
                }
                case 11: {
                  return this.boolToLong(this.isTrue(a) & this.isTrue(b));
                }
                default: {
                  break;
                }
              }
              break;
            }
            case 8: {
              final Type resultType = language.getTypeSystem().getBinaryResultType(fileEntry, operator, type, type2);
              final long a = this.convertValue(fileEntry, language, left, type, resultType);
              final long b = this.convertValue(fileEntry, language, right, type2, resultType);
              switch (resultType.getKind()) {
                case 7:
                case 8: {
                  return this.widenInt(this.toInt(a) ^ this.toInt(b));
                }
                case 9:
                case 10: {
                  this.checkLongValue(a);
                  this.checkLongValue(b);
                  final long result = b ^ a;
                  this.recordLong(result);
                  return result;
                }
                case 11: {
                  return this.boolToLong(this.isTrue(a) ^ this.isTrue(b));
                }
                default: {
                  break;
                }
              }
              break;
            }
            case 9: {
              final Type commonType;
              // Equality converts both sides to one common type: the left type when both are the
              // same object or the left cannot convert to the right, otherwise the right type.
              // Example: an int-like left and a long-like right it converts to compare as longs.
              if (type == type2 || !type.isConvertibleTo(fileEntry, language, type2)) {
                commonType = type;
              }
              else {
                commonType = type2;
              }
              final long a = this.convertValue(fileEntry, language, left, type, commonType);
              final long b = this.convertValue(fileEntry, language, right, type2, commonType);
              switch (commonType.getKind()) {
                case 7:
                case 8: {
                  return this.boolToLong(this.toInt(a) == this.toInt(b));
                }
                case 9:
                case 10: {
                  this.checkLongValue(a);
                  this.checkLongValue(b);
                  return this.boolToLong(a == b);
                }
                case 11: {
                  return this.boolToLong(this.isTrue(a) == this.isTrue(b));
                }
                case 13: {
                  // Float and double equality follows Java: NaN is never equal, even to itself,
                  // and 0.0 equals -0.0.
                  return this.boolToLong(this.toFloat(a) == this.toFloat(b));
                }
                case 14: {
                  return this.boolToLong(this.toDouble(a) == this.toDouble(b));
                }
                default: {
                  break;
                }
              }
              break;
            }
            case 10: {
              final Type commonType;
              if (type == type2 || !type.isConvertibleTo(fileEntry, language, type2)) {
                commonType = type;
              }
              else {
                commonType = type2;
              }
              final long a = this.convertValue(fileEntry, language, left, type, commonType);
              final long b = this.convertValue(fileEntry, language, right, type2, commonType);
              switch (commonType.getKind()) {
                case 7:
                case 8: {
                  return this.boolToLong(this.toInt(a) != this.toInt(b));
                }
                case 9:
                case 10: {
                  this.checkLongValue(a);
                  this.checkLongValue(b);
                  return this.boolToLong(a != b);
                }
                case 11: {
                  return this.boolToLong(this.isTrue(a) != this.isTrue(b));
                }
                case 13: {
                  return this.boolToLong(this.toFloat(a) != this.toFloat(b));
                }
                case 14: {
                  return this.boolToLong(this.toDouble(a) != this.toDouble(b));
                }
                default: {
                  break;
                }
              }
              break;
            }
            case 11: {
              // Ordering comparisons convert both operands to the type system's result type, like
              // the arithmetic operators.
              final Type resultType = language.getTypeSystem().getBinaryResultType(fileEntry, operator, type, type2);
              final long a = this.convertValue(fileEntry, language, left, type, resultType);
              final long b = this.convertValue(fileEntry, language, right, type2, resultType);
              switch (resultType.getKind()) {
                case 7:
                case 8: {
                  return this.boolToLong(this.toInt(a) < this.toInt(b));
                }
                case 9:
                case 10: {
                  this.checkLongValue(a);
                  this.checkLongValue(b);
                  return this.boolToLong(a < b);
                }
                case 13: {
                  return this.boolToLong(this.toFloat(a) < this.toFloat(b));
                }
                case 14: {
                  return this.boolToLong(this.toDouble(a) < this.toDouble(b));
                }
                default: {
                  break;
                }
              }
              break;
            }
            case 12: {
              final Type resultType = language.getTypeSystem().getBinaryResultType(fileEntry, operator, type, type2);
              final long a = this.convertValue(fileEntry, language, left, type, resultType);
              final long b = this.convertValue(fileEntry, language, right, type2, resultType);
              switch (resultType.getKind()) {
                case 7:
                case 8: {
                  return this.boolToLong(this.toInt(a) <= this.toInt(b));
                }
                case 9:
                case 10: {
                  this.checkLongValue(a);
                  this.checkLongValue(b);
                  return this.boolToLong(a <= b);
                }
                case 13: {
                  return this.boolToLong(this.toFloat(a) <= this.toFloat(b));
                }
                case 14: {
                  return this.boolToLong(this.toDouble(a) <= this.toDouble(b));
                }
                default: {
                  break;
                }
              }
              break;
            }
            case 13: {
              final Type resultType = language.getTypeSystem().getBinaryResultType(fileEntry, operator, type, type2);
              final long a = this.convertValue(fileEntry, language, left, type, resultType);
              final long b = this.convertValue(fileEntry, language, right, type2, resultType);
              switch (resultType.getKind()) {
                case 7:
                case 8: {
                  return this.boolToLong(this.toInt(a) > this.toInt(b));
                }
                case 9:
                case 10: {
                  this.checkLongValue(a);
                  this.checkLongValue(b);
                  return this.boolToLong(a > b);
                }
                case 13: {
                  return this.boolToLong(this.toFloat(a) > this.toFloat(b));
                }
                case 14: {
                  return this.boolToLong(this.toDouble(a) > this.toDouble(b));
                }
                default: {
                  break;
                }
              }
              break;
            }
            case 14: {
              final Type resultType = language.getTypeSystem().getBinaryResultType(fileEntry, operator, type, type2);
              final long a = this.convertValue(fileEntry, language, left, type, resultType);
              final long b = this.convertValue(fileEntry, language, right, type2, resultType);
              switch (resultType.getKind()) {
                case 7:
                case 8: {
                  return this.boolToLong(this.toInt(a) >= this.toInt(b));
                }
                case 9:
                case 10: {
                  this.checkLongValue(a);
                  this.checkLongValue(b);
                  return this.boolToLong(a >= b);
                }
                case 13: {
                  return this.boolToLong(this.toFloat(a) >= this.toFloat(b));
                }
                case 14: {
                  return this.boolToLong(this.toDouble(a) >= this.toDouble(b));
                }
                default: {
                  break;
                }
              }
              break;
            }
            case 15: {
              // Logical operators read the raw operands as booleans without any conversion; only 1
              // counts as true.
              return this.boolToLong(this.isTrue(left) || this.isTrue(right));
            }
            case 16: {
              return this.boolToLong(this.isTrue(left) && this.isTrue(right));
            }
            case 17: {
              // the kind of the shift distance decides how it is read
              switch (type2.getKind()) {
                case 4:
                case 5:
                case 7:
                case 12: {
                  switch (type.getKind()) {
                    case 4:
                    case 5:
                    case 7:
                    case 12: {
                      // Int shifts use only the low 5 bits of the distance, as in Java: 1 << 33
                      // gives 2. Long shifts use the low 6 bits.
                      return this.widenInt(this.toInt(left) << this.toInt(right));
                    }
                    case 9: {
                      this.checkLongValue(left);
                      // A long value shifted by an int-like distance keeps 64 bits; an int-like
                      // value shifted by a long distance stays 32 bits.
                      final long result = left << this.toInt(right);
                      this.recordLong(result);
                      return result;
                    }
                    default: {
                      break;
                    }
                  }
                  break;
                }
                case 9: {
                  switch (type.getKind()) {
                    case 4:
                    case 5:
                    case 7:
                    case 12: {
                      final int shifted = this.toInt(left);
                      this.checkLongValue(right);
                      return this.widenInt(shifted << (int) right);
                    }
                    case 9: {
                      this.checkLongValue(left);
                      this.checkLongValue(right);
                      final long result = left << (int) right;
                      this.recordLong(result);
                      return result;
                    }
                    default: {
                      break;
                    }
                  }
                  break;
                }
                default: {
                  break;
                }
              }
              break;
            }
            case 18: {
              switch (type2.getKind()) {
                case 4:
                case 5:
                case 7:
                case 12: {
                  switch (type.getKind()) {
                    case 4:
                    case 5:
                    case 7:
                    case 12: {
                      return this.widenInt(this.toInt(left) >> this.toInt(right));
                    }
                    case 9: {
                      this.checkLongValue(left);
                      final long result = left >> this.toInt(right);
                      this.recordLong(result);
                      return result;
                    }
                    default: {
                      break;
                    }
                  }
                  break;
                }
                case 9: {
                  switch (type.getKind()) {
                    case 4:
                    case 5:
                    case 7:
                    case 12: {
                      final int shifted = this.toInt(left);
                      this.checkLongValue(right);
                      return this.widenInt(shifted >> (int) right);
                    }
                    case 9: {
                      this.checkLongValue(left);
                      this.checkLongValue(right);
                      final long result = left >> (int) right;
                      this.recordLong(result);
                      return result;
                    }
                    default: {
                      break;
                    }
                  }
                  break;
                }
                default: {
                  break;
                }
              }
              break;
            }
            // The unsigned right shift accepts kinds 3, 5, 7 and 12 for int-like operands, the
            // same set for distance and value, and 9 for longs.
            case 19: {
              switch (type2.getKind()) {
                case 3:
                case 5:
                case 7:
                case 12: {
                  switch (type.getKind()) {
                    case 3:
                    case 5:
                    case 7:
                    case 12: {
                      // The int is shifted as 32 bits, so the result is zero-filled from bit 31
                      // before widening. Example: -1 >>> 28 gives 15.
                      return this.widenInt(this.toInt(left) >>> this.toInt(right));
                    }
                    case 9: {
                      this.checkLongValue(left);
                      final long result = left >>> this.toInt(right);
                      this.recordLong(result);
                      return result;
                    }
                    default: {
                      break;
                    }
                  }
                  break;
                }
                case 9: {
                  switch (type.getKind()) {
                    case 3:
                    case 5:
                    case 7:
                    case 12: {
                      final int shifted = this.toInt(left);
                      this.checkLongValue(right);
                      return this.widenInt(shifted >>> (int) right);
                    }
                    case 9: {
                      this.checkLongValue(left);
                      this.checkLongValue(right);
                      final long result = left >>> (int) right;
                      this.recordLong(result);
                      return result;
                    }
                    default: {
                      break;
                    }
                  }
                  break;
                }
                default: {
                  break;
                }
              }
              break;
            }
            default: {
              break;
            }
          }
        }
        catch (Exception e) {
          // a failure while folding the expression makes its value unresolvable
        }
        // Reached both when no case returned and after an exception caught while folding, so
        // callers see one failure for both.
        throw new EntityNotFoundException();
      }
      catch (Throwable t) {
        if (EntitySpace.traceErrors) {
          Tracer.failArgs(t, -2369015358740620569L, this, new Object[] { fileEntry, language, new Integer(operator), new Long(left), new Long(right), type, type2 });
        }
        throw t;
      }
    }
    catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }
  
  // rethrows a checked exception without declaring it
  private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
    // The cast to T is erased, so the original throwable propagates unchanged; the declared return
    // type only lets callers write throw sneakyThrow(...).
    throw (T) thrown;
  }
  
  /**
   * Per file and language state: maps the per-file ids of members, classes and both kinds of type
   * parameters to global entity ids, and tracks which of those ids are live, the file's scopes and
   * registered declarations, and the versions and digests updateChangedFiles compares. The index
   * maps keep entries across reset and unload, so a recreated id gets back the same entity.
   */
  @ClassMeta(clazz = 1853201653349856904L, container = 1853201653349856904L, user = true)
  private static final class FileState
  {
    @TraceFlag
    private static boolean traceEnabled;
    @ErrorFlag
    private static boolean traceErrors;
    /**
     * Resolves the language index to a Language on every getLanguage call.
     */
    @FieldMeta(field = 2198425559783450860L)
    private final FileSpace fileSpace;
    /**
     * Set by computeTree and markResolved, cleared by clearResolved; while set, markResolved does
     * not call the analyzer.
     */
    @FieldMeta(field = 3081928074949433655L)
    private boolean resolved;
    @FieldMeta(field = 2027213667482248004L)
    private FileEntry fileEntry;
    /**
     * Index of the language in the file space, persisted instead of the Language object.
     */
    @FieldMeta(field = 3718142569651299273L)
    private int languageIndex;
    /**
     * Set through EntitySpace.setDirty and cleared by reset and unload; only persisted, not read,
     * in this class.
     */
    @FieldMeta(field = 114766986893259240L)
    private boolean blocked;
    /**
     * Per-file member id to global entity id; entries outlive reset and unload, so
     * getOrCreateMember returns the same entity for an id that becomes live again.
     */
    @FieldMeta(field = 2354279187002204231L)
    private FunctionOfIntInt memberIndex;
    /**
     * Member type parameter ids that are live now; lookups fail for ids not in this set even when
     * the index has them.
     */
    @FieldMeta(field = -1634777808345109756L)
    private SetOfInt memberTypeParameterIds;
    @FieldMeta(field = -4746642197411726627L)
    private FunctionOfIntInt memberTypeParameterIndex;
    /**
     * Class ids that are live now, each charging 500 to the memory estimate.
     */
    @FieldMeta(field = 4323038379656341068L)
    private SetOfInt classIds;
    /**
     * Structure digest of the tree last computed; -1 means unknown and disables structure-change
     * detection, markLoaded sets 0.
     */
    @FieldMeta(field = 4996670099037687064L)
    private long layoutStamp;
    @FieldMeta(field = -1535036590208026296L)
    private FunctionOfIntInt classTypeParameterIndex;
    @FieldMeta(field = -2307174184859820255L)
    private FunctionOfIntInt classIndex;
    /**
     * Archive version seen by markLoaded; a different value on the file makes updateChangedFiles
     * treat it as a structural change.
     */
    @FieldMeta(field = 3014511215368588504L)
    private long archiveVersion;
    @FieldMeta(field = -1070990073193770564L)
    private EntitySet<ScopeNode> scopes;
    /**
     * Member ids that are live now, each charging 200 to the memory estimate.
     */
    @FieldMeta(field = 4478145137904907944L)
    private SetOfInt memberIds;
    /**
     * Global class id to the name identifier passed to registerDeclaration, used when declarations
     * are bound or indexed by name.
     */
    @FieldMeta(field = -2191829753501617355L)
    private MapOfIntInt nameIdentifiers;
    /**
     * This state's share of the owner's size estimate; shrinkTo only considers states where it is
     * positive.
     */
    @FieldMeta(field = 2327431713841459824L)
    private int memoryUsage;
    /**
     * Declaration digest of the tree last computed; -1 means unknown, markLoaded sets 0.
     */
    @FieldMeta(field = -1906127280816209080L)
    private long digest;
    @FieldMeta(field = 625915112547844065L)
    private SetOfInt classTypeParameterIds;
    @FieldMeta(field = 2762664290162920660L)
    private final EntitySpace owner;
    /**
     * Registered top-level declaration to the scope it was registered in, read by indexSolution
     * and buildDeclarations.
     */
    @FieldMeta(field = 7334112144555175496L)
    private EntityRelation<SourceType, ScopeNode> scopeDeclarations;
    /**
     * Chosen by registerDeclaration; null until something is registered, and reset to null by
     * clearAll.
     */
    @FieldMeta(field = -15076868617917675L)
    private SourceType rootDeclaration;
    /**
     * Guards notifyOpened so the analyzer is told once until reset or unload.
     */
    @FieldMeta(field = -859443897133868904L)
    private boolean notified;
    /**
     * Guards computeTree; reset and unload clear it so the next lookup analyzes the file again.
     */
    @FieldMeta(field = 3461564316219694972L)
    private boolean computed;
    /**
     * Syntax version of the file when last computed or checked; -1 means never computed, which
     * makes updateChangedFiles skip the state.
     */
    @FieldMeta(field = 158853282733956032L)
    private long syntaxVersion;
    /**
     * Guards markLoaded; cleared only by clearAll.
     */
    @FieldMeta(field = -160305487768115865L)
    private boolean initialized;
    /**
     * File ids reported as used by this file, copied into the owner's fileUsages by indexSolution.
     */
    @FieldMeta(field = 695907513579198568L)
    private SetOfInt usedFileIds;
    
    static {
      Tracer.registerClass(FileState.class);
    }
    
    /**
     * A fresh state starts with versions and digests at -1, so updateChangedFiles ignores it until
     * computeTree or markLoaded records real values; the id sets and indexes are created lazily on
     * first use.
     */
    @MethodMeta(method = 1105569973199300247L)
    public FileState(final FileSpace fileSpace, final EntitySpace owner, final FileEntry fileEntry, final Language language) {
      try {
        if (FileState.traceEnabled) {
          Tracer.enterFourArgs(632035320588475273L, null, fileSpace, owner, fileEntry, language);
        }
        this.owner = owner;
        this.fileSpace = fileSpace;
        this.fileEntry = fileEntry;
        this.languageIndex = fileSpace.getLanguageId(language);
        if (this.languageIndex == -1) {
          System.out.println(this.languageIndex);
        }
        // -1 marks each of these three values as unknown for updateChangedFiles.
        this.layoutStamp = -1L;
        this.digest = -1L;
        this.syntaxVersion = -1L;
        this.scopes = new EntitySet<>(owner);
        this.scopeDeclarations = new EntityRelation<>(owner);
        this.nameIdentifiers = new MapOfIntInt();
        this.usedFileIds = new SetOfInt();
      }
      catch (Throwable t) {
        if (FileState.traceErrors) {
          Tracer.failFourArgs(t, 632035320588475273L, null, fileSpace, owner, fileEntry, language);
        }
        throw t;
      }
    }
    
    /**
     * Reads fields in exactly the order store writes them; every nullable index or id set is
     * preceded by a boolean saying whether it was present. A stored root id of 0 means no root
     * declaration.
     */
    @MethodMeta(method = 1807892577285434289L)
    public FileState(final FileSpace fileSpace, final EntitySpace owner, final StoreInputStream storeInputStream) throws IOException {
      try {
        if (FileState.traceEnabled) {
          Tracer.enterThreeArgs(6942693875370828183L, null, fileSpace, owner, storeInputStream);
        }
        this.owner = owner;
        this.fileSpace = fileSpace;
        this.fileEntry = EntitySpace.filesOf(owner).getFileEntry(storeInputStream.readInt());
        this.languageIndex = storeInputStream.readInt();
        if (storeInputStream.readBoolean()) {
          this.memberIndex = new FunctionOfIntInt(storeInputStream);
        }
        if (storeInputStream.readBoolean()) {
          this.classTypeParameterIndex = new FunctionOfIntInt(storeInputStream);
        }
        if (storeInputStream.readBoolean()) {
          this.memberTypeParameterIndex = new FunctionOfIntInt(storeInputStream);
        }
        if (storeInputStream.readBoolean()) {
          this.classIndex = new FunctionOfIntInt(storeInputStream);
        }
        this.initialized = storeInputStream.readBoolean();
        this.scopes = new EntitySet<>(owner, storeInputStream);
        this.scopeDeclarations = new EntityRelation<>(owner, storeInputStream);
        this.nameIdentifiers = new MapOfIntInt(storeInputStream);
        final int rootId = storeInputStream.readInt();
        if (rootId != 0) {
          this.rootDeclaration = (SourceType) owner.getEntity(rootId);
        }
        this.layoutStamp = storeInputStream.readLong();
        this.digest = storeInputStream.readLong();
        this.syntaxVersion = storeInputStream.readLong();
        this.archiveVersion = storeInputStream.readLong();
        this.computed = storeInputStream.readBoolean();
        this.notified = storeInputStream.readBoolean();
        this.resolved = storeInputStream.readBoolean();
        this.blocked = storeInputStream.readBoolean();
        this.usedFileIds = new SetOfInt(storeInputStream);
        if (storeInputStream.readBoolean()) {
          this.memberIds = new SetOfInt(storeInputStream);
        }
        if (storeInputStream.readBoolean()) {
          this.classTypeParameterIds = new SetOfInt(storeInputStream);
        }
        if (storeInputStream.readBoolean()) {
          this.memberTypeParameterIds = new SetOfInt(storeInputStream);
        }
        if (storeInputStream.readBoolean()) {
          this.classIds = new SetOfInt(storeInputStream);
        }
        // The memory charges are rebuilt from the live id counts at the same rates as
        // getOrCreateMember and getOrCreateClass, so the owner's estimate covers loaded states.
        if (this.memberIds != null) {
          this.addMemory(this.memberIds.size() * 200);
        }
        if (this.classIds != null) {
          this.addMemory(this.classIds.size() * 500);
        }
      }
      catch (Throwable t) {
        if (FileState.traceErrors) {
          Tracer.failThreeArgs(t, 6942693875370828183L, null, fileSpace, owner, storeInputStream);
        }
        throw t;
      }
    }
    
    /**
     * Static entry used by EntitySpace.openFile.
     */
    @MethodMeta(method = 1133747811849853200L)
    public static void open(final FileState fileState) {
      fileState.notifyOpened();
    }
    
    /**
     * Static accessor used by updateChangedFiles to match states against changed files.
     */
    @MethodMeta(method = 1202642836906646369L)
    public static FileEntry fileEntryOf(final FileState fileState) {
      return fileState.fileEntry;
    }
    
    /**
     * Calls the analyzer's onFileOpened once; the flag is set before the call, so a nested open
     * during the callback does nothing.
     */
    @MethodMeta(method = -3217484812200789780L)
    private void notifyOpened() {
      try {
        if (FileState.traceEnabled) {
          Tracer.enterNoArgs(-2186380641162312205L, this);
        }
        if (!this.notified) {
          this.notified = true;
          if (this.getLanguage().getSignatureAnalyzer() != null) {
            this.getLanguage().getSignatureAnalyzer().onFileOpened(this.fileEntry);
          }
        }
      }
      catch (Throwable t) {
        if (FileState.traceErrors) {
          Tracer.failNoArgs(t, -2186380641162312205L, this);
        }
        throw t;
      }
    }
    
    /**
     * Makes every id not live and tells each indexed entity to reset, so the next lookup
     * recomputes the file. Charges are subtracted before the sets are cleared, since they are
     * derived from the set sizes. The index maps stay, so recreated ids reuse their entities.
     */
    @MethodMeta(method = 401758726678767652L)
    public void reset() {
      try {
        if (FileState.traceEnabled) {
          Tracer.enterNoArgs(627556993722171277L, this);
        }
        this.blocked = false;
        this.notified = false;
        this.computed = false;
        if (this.memberIds != null) {
          this.subtractMemory(this.memberIds.size() * 200);
          this.memberIds.clear();
        }
        if (this.classTypeParameterIds != null) {
          this.classTypeParameterIds.clear();
        }
        if (this.memberTypeParameterIds != null) {
          this.memberTypeParameterIds.clear();
        }
        if (this.classIds != null) {
          this.subtractMemory(this.classIds.size() * 500);
          this.classIds.clear();
        }
        if (this.memberIndex != null) {
          this.memberIndex.cursor.reset();
          while (this.memberIndex.cursor.next()) {
            ((TypeParameter) this.owner.getEntity(this.memberIndex.cursor.getValue())).reset();
          }
        }
        if (this.classTypeParameterIndex != null) {
          this.classTypeParameterIndex.cursor.reset();
          while (this.classTypeParameterIndex.cursor.next()) {
            ((BindingEntity) this.owner.getEntity(this.classTypeParameterIndex.cursor.getValue())).reset();
          }
        }
        if (this.memberTypeParameterIndex != null) {
          this.memberTypeParameterIndex.cursor.reset();
          while (this.memberTypeParameterIndex.cursor.next()) {
            ((ParameterizedType) this.owner.getEntity(this.memberTypeParameterIndex.cursor.getValue())).reset();
          }
        }
        if (this.classIndex != null) {
          this.classIndex.cursor.reset();
          while (this.classIndex.cursor.next()) {
            ((SourceType) this.owner.getEntity(this.classIndex.cursor.getValue())).reset();
          }
        }
      }
      catch (Throwable t) {
        if (FileState.traceErrors) {
          Tracer.failNoArgs(t, 627556993722171277L, this);
        }
        throw t;
      }
    }
    
    @MethodMeta(method = -3264221757833529317L)
    public EntitySet<Entity> getEntities() {
      try {
        if (FileState.traceEnabled) {
          Tracer.enterNoArgs(2905854619801557480L, this);
        }
        // computeTree runs first, and only entities whose per-file ids are live are listed,
        // members before classes.
        final EntitySet<Entity> list = new EntitySet<>(this.owner);
        this.computeTree();
        if (this.memberIndex != null) {
          this.memberIndex.cursor.reset();
          while (this.memberIndex.cursor.next()) {
            if (this.memberIds.contains(this.memberIndex.cursor.getKey())) {
              list.add(this.owner.getEntity(this.memberIndex.cursor.getValue()));
            }
          }
        }
        if (this.classIndex != null) {
          this.classIndex.cursor.reset();
          while (this.classIndex.cursor.next()) {
            if (this.classIds.contains(this.classIndex.cursor.getKey())) {
              list.add(this.owner.getEntity(this.classIndex.cursor.getValue()));
            }
          }
        }
        return list;
      }
      catch (Throwable t) {
        if (FileState.traceErrors) {
          Tracer.failNoArgs(t, 2905854619801557480L, this);
        }
        throw t;
      }
    }
    
    /**
     * Keeps this state's charge and the owner's total in step.
     */
    @MethodMeta(method = -952812006364722807L)
    public void addMemory(final int size) {
      try {
        if (FileState.traceEnabled) {
          Tracer.enterIntArg(-1503709972468966296L, this, size);
        }
        this.memoryUsage += size;
        this.owner.addSize(size);
      }
      catch (Throwable t) {
        if (FileState.traceErrors) {
          Tracer.failOneArg(t, -1503709972468966296L, this, new Integer(size));
        }
        throw t;
      }
    }
    
    /**
     * True until computeTree runs and again after reset or unload.
     */
    @MethodMeta(method = -621237671400091976L)
    public boolean needsCompute() {
      try {
        if (FileState.traceEnabled) {
          Tracer.enterNoArgs(3965562607952100483L, this);
        }
        return !this.computed;
      }
      catch (Throwable t) {
        if (FileState.traceErrors) {
          Tracer.failNoArgs(t, 3965562607952100483L, this);
        }
        throw t;
      }
    }
    
    /**
     * Read by updateChangedFiles to compare against the current tree's structure digest.
     */
    @MethodMeta(method = 161405149538140997L)
    public long getLayoutStamp() {
      try {
        if (FileState.traceEnabled) {
          Tracer.enterNoArgs(144330975766061992L, this);
        }
        return this.layoutStamp;
      }
      catch (Throwable t) {
        if (FileState.traceErrors) {
          Tracer.failNoArgs(t, 144330975766061992L, this);
        }
        throw t;
      }
    }
    
    /**
     * Computes the file's declarations first; a missing index, an id never created, or an id no
     * longer live each throws EntityNotFoundException, rethrown unchecked through sneakyThrow.
     */
    @MethodMeta(method = -3726590061974326128L)
    public SourceType getClassAt(final int id) {
      try {
        try {
          if (FileState.traceEnabled) {
            Tracer.enterIntArg(2154491928208682873L, this, id);
          }
          this.computeTree();
          if (this.classIndex == null) {
            throw new EntityNotFoundException();
          }
          if (!this.classIndex.containsKey(id)) {
            throw new EntityNotFoundException();
          }
          if (this.classIds.contains(id)) {
            return (SourceType) this.owner.getEntity(this.classIndex.get(id));
          }
          throw new EntityNotFoundException();
        }
        catch (Throwable t) {
          if (FileState.traceErrors) {
            Tracer.failOneArg(t, 2154491928208682873L, this, new Integer(id));
          }
          throw t;
        }
      }
      catch (Throwable undeclared) {
        throw sneakyThrow(undeclared);
      }
    }
    
    /**
     * Runs the analyzer on the file once, then records the tree's version, structure digest and
     * declaration digest for later comparison. Both flags are set before the analyzer runs, so
     * nested calls made during analysis return at once, and markResolved skips resolving until
     * clearResolved.
     */
    @MethodMeta(method = -2300742210228021216L)
    public void computeTree() {
      try {
        if (FileState.traceEnabled) {
          Tracer.enterNoArgs(-1837694420731810151L, this);
        }
        if (this.computed) {
          return;
        }
        this.computed = true;
        this.resolved = true;
        if (this.getLanguage().getSignatureAnalyzer() != null) {
          this.getLanguage().getSignatureAnalyzer().analyzeDeclarations(this.fileEntry);
        }
        // The tree is fetched after analysis and released once the three values are read.
        final SyntaxTree tree = EntitySpace.syntaxTreesOf(this.owner).getTree(this.fileEntry, this.getLanguage());
        this.syntaxVersion = tree.getVersion();
        this.layoutStamp = tree.getStructureDigest();
        this.digest = tree.getDeclarationDigest();
        EntitySpace.syntaxTreesOf(this.owner).release(tree);
      }
      catch (Throwable t) {
        if (FileState.traceErrors) {
          Tracer.failNoArgs(t, -1837694420731810151L, this);
        }
        throw t;
      }
    }
    
    /**
     * Resolves the stored index through the file space each time; the index comes from the
     * constructor or from a stored state.
     */
    @MethodMeta(method = -3602015948787646101L)
    public Language getLanguage() {
      try {
        if (FileState.traceEnabled) {
          Tracer.enterNoArgs(-3358404975911747664L, this);
        }
        if (this.languageIndex == -1) {
          System.out.println(this.languageIndex);
        }
        return this.fileSpace.getLanguage(this.languageIndex);
      }
      catch (Throwable t) {
        if (FileState.traceErrors) {
          Tracer.failNoArgs(t, -3358404975911747664L, this);
        }
        throw t;
      }
    }
    
    /**
     * Lets the next markResolved call ask the analyzer to resolve the file again.
     */
    @MethodMeta(method = -2556884585084086404L)
    public void clearResolved() {
      try {
        if (FileState.traceEnabled) {
          Tracer.enterNoArgs(3449199775462538115L, this);
        }
        this.resolved = false;
      }
      catch (Throwable t) {
        if (FileState.traceErrors) {
          Tracer.failNoArgs(t, 3449199775462538115L, this);
        }
        throw t;
      }
    }
    
    /**
     * Read by updateChangedFiles to compare against the current declaration digest.
     */
    @MethodMeta(method = 4194166789332511827L)
    public long getDigest() {
      try {
        if (FileState.traceEnabled) {
          Tracer.enterNoArgs(5784804577157319648L, this);
        }
        return this.digest;
      }
      catch (Throwable t) {
        if (FileState.traceErrors) {
          Tracer.failNoArgs(t, 5784804577157319648L, this);
        }
        throw t;
      }
    }
    
    /**
     * Computes first, then resolves only when the flag is clear; after a fresh computeTree the
     * flag is already set, so resolving happens only after clearResolved.
     */
    @MethodMeta(method = 1747765449439789593L)
    public void markResolved() {
      try {
        if (FileState.traceEnabled) {
          Tracer.enterNoArgs(2207807224250357840L, this);
        }
        this.computeTree();
        if (!this.resolved) {
          this.resolved = true;
          if (this.getLanguage().getSignatureAnalyzer() != null) {
            this.getLanguage().getSignatureAnalyzer().resolveDeclarations(this.fileEntry);
          }
        }
      }
      catch (Throwable t) {
        if (FileState.traceErrors) {
          Tracer.failNoArgs(t, 2207807224250357840L, this);
        }
        throw t;
      }
    }
    
    /**
     * Like reset, but members and classes are told to clearState instead of reset; type parameters
     * are reset in both. shrinkTo uses it to bring the charge to 0 while keeping the index maps.
     */
    @MethodMeta(method = -1701681301640834208L)
    public void unload() {
      try {
        if (FileState.traceEnabled) {
          Tracer.enterNoArgs(1053173069275557841L, this);
        }
        this.blocked = false;
        this.notified = false;
        this.computed = false;
        if (this.memberIds != null) {
          this.subtractMemory(this.memberIds.size() * 200);
          this.memberIds.clear();
        }
        if (this.classTypeParameterIds != null) {
          this.classTypeParameterIds.clear();
        }
        if (this.memberTypeParameterIds != null) {
          this.memberTypeParameterIds.clear();
        }
        if (this.classIds != null) {
          this.subtractMemory(this.classIds.size() * 500);
          this.classIds.clear();
        }
        if (this.memberIndex != null) {
          this.memberIndex.cursor.reset();
          while (this.memberIndex.cursor.next()) {
            ((TypeParameter) this.owner.getEntity(this.memberIndex.cursor.getValue())).clearState();
          }
        }
        if (this.classTypeParameterIndex != null) {
          this.classTypeParameterIndex.cursor.reset();
          while (this.classTypeParameterIndex.cursor.next()) {
            ((BindingEntity) this.owner.getEntity(this.classTypeParameterIndex.cursor.getValue())).reset();
          }
        }
        if (this.memberTypeParameterIndex != null) {
          this.memberTypeParameterIndex.cursor.reset();
          while (this.memberTypeParameterIndex.cursor.next()) {
            ((ParameterizedType) this.owner.getEntity(this.memberTypeParameterIndex.cursor.getValue())).reset();
          }
        }
        if (this.classIndex != null) {
          this.classIndex.cursor.reset();
          while (this.classIndex.cursor.next()) {
            ((SourceType) this.owner.getEntity(this.classIndex.cursor.getValue())).clearState();
          }
        }
      }
      catch (Throwable t) {
        if (FileState.traceErrors) {
          Tracer.failNoArgs(t, 1053173069275557841L, this);
        }
        throw t;
      }
    }
    
    /**
     * Throws EntityNotFoundException when no declaration has been registered.
     */
    @MethodMeta(method = 3282817136209450556L)
    public SourceType getRootDeclaration() {
      // Never computes the file; the root is only present after declarations were registered,
      // through analysis or indexing.
      try {
        try {
          if (FileState.traceEnabled) {
            Tracer.enterNoArgs(-4626093338141673135L, this);
          }
          this.owner.ensureInitialized();
          if (this.rootDeclaration != null) {
            return this.rootDeclaration;
          }
          throw new EntityNotFoundException();
        }
        catch (Throwable t) {
          if (FileState.traceErrors) {
            Tracer.failNoArgs(t, -4626093338141673135L, this);
          }
          throw t;
        }
      }
      catch (Throwable undeclared) {
        throw sneakyThrow(undeclared);
      }
    }
    
    /**
     * Marks the id live and creates the entity only when the index lacks it; unlike members and
     * classes, no memory is charged for it.
     */
    @MethodMeta(method = -1729859484521612920L)
    public ParameterizedType getOrCreateMemberTypeParameter(final int id) {
      try {
        if (FileState.traceEnabled) {
          Tracer.enterIntArg(3938783483805368385L, this, id);
        }
        if (this.memberTypeParameterIndex == null) {
          this.memberTypeParameterIndex = new FunctionOfIntInt();
        }
        if (this.memberTypeParameterIds == null) {
          this.memberTypeParameterIds = new SetOfInt();
        }
        this.memberTypeParameterIds.put(id);
        if (!this.memberTypeParameterIndex.containsKey(id)) {
          final ParameterizedType parameter = new ParameterizedType(this.owner, EntitySpace.identifiersOf(this.owner), EntitySpace.filesOf(this.owner), this.fileEntry, this.getLanguage(), id);
          this.memberTypeParameterIndex.put(id, parameter.getId());
        }
        return (ParameterizedType) this.owner.getEntity(this.memberTypeParameterIndex.get(id));
      }
      catch (Throwable t) {
        if (FileState.traceErrors) {
          Tracer.failOneArg(t, 3938783483805368385L, this, new Integer(id));
        }
        throw t;
      }
    }
    
    /**
     * Id 0 always creates or reuses class slot 0 without computing the tree. Any other id must be
     * live after computing, otherwise EntityNotFoundException is thrown.
     */
    @MethodMeta(method = 31466949586112735L)
    public SourceType lookupClass(final int id, final ScopeNode namespace, final int nameIdentifier) {
      // The id 0 path serves addNamespaceClass, which must create its class before the file has
      // been analyzed; computing there would start analysis of the file.
      try {
        try {
          if (FileState.traceEnabled) {
            Tracer.enterThreeArgs(4877662465435245024L, this, new Integer(id), namespace, new Integer(nameIdentifier));
          }
          if (id == 0) {
            return this.getOrCreateClass(0, namespace, nameIdentifier);
          }
          this.computeTree();
          if (this.classIndex == null) {
            throw new EntityNotFoundException();
          }
          if (!this.classIndex.containsKey(id)) {
            throw new EntityNotFoundException();
          }
          if (this.classIds.contains(id)) {
            return (SourceType) this.owner.getEntity(this.classIndex.get(id));
          }
          throw new EntityNotFoundException();
        }
        catch (Throwable t) {
          if (FileState.traceErrors) {
            Tracer.failThreeArgs(t, 4877662465435245024L, this, new Integer(id), namespace, new Integer(nameIdentifier));
          }
          throw t;
        }
      }
      catch (Throwable undeclared) {
        throw sneakyThrow(undeclared);
      }
    }
    
    @MethodMeta(method = -3368546452163373429L)
    public FileEntry getFileEntry() {
      try {
        if (FileState.traceEnabled) {
          Tracer.enterNoArgs(256944013447657344L, this);
        }
        return this.fileEntry;
      }
      catch (Throwable t) {
        if (FileState.traceErrors) {
          Tracer.failNoArgs(t, 256944013447657344L, this);
        }
        throw t;
      }
    }
    
    /**
     * Charges 200 only when the id becomes live, so repeated calls for a live id do not inflate
     * the estimate.
     */
    @MethodMeta(method = 3132812814667116352L)
    public TypeParameter getOrCreateMember(final int id) {
      try {
        if (FileState.traceEnabled) {
          Tracer.enterIntArg(3079116002611184143L, this, id);
        }
        if (this.memberIndex == null) {
          this.memberIndex = new FunctionOfIntInt();
        }
        if (this.memberIds == null) {
          this.memberIds = new SetOfInt();
        }
        if (!this.memberIds.contains(id)) {
          this.addMemory(200);
        }
        this.memberIds.put(id);
        if (!this.memberIndex.containsKey(id)) {
          final TypeParameter member = new TypeParameter(this.owner, EntitySpace.identifiersOf(this.owner), EntitySpace.filesOf(this.owner), this.fileEntry, this.getLanguage(), id);
          this.memberIndex.put(id, member.getId());
        }
        return (TypeParameter) this.owner.getEntity(this.memberIndex.get(id));
      }
      catch (Throwable t) {
        if (FileState.traceErrors) {
          Tracer.failOneArg(t, 3079116002611184143L, this, new Integer(id));
        }
        throw t;
      }
    }
    
    /**
     * Same rules as getClassAt, against the member index and live member ids.
     */
    @MethodMeta(method = -1285647548328108120L)
    public TypeParameter getMemberAt(final int id) {
      try {
        try {
          if (FileState.traceEnabled) {
            Tracer.enterIntArg(582002094451982763L, this, id);
          }
          this.computeTree();
          if (this.memberIndex == null) {
            throw new EntityNotFoundException();
          }
          if (!this.memberIndex.containsKey(id)) {
            throw new EntityNotFoundException();
          }
          if (this.memberIds.contains(id)) {
            return (TypeParameter) this.owner.getEntity(this.memberIndex.get(id));
          }
          throw new EntityNotFoundException();
        }
        catch (Throwable t) {
          if (FileState.traceErrors) {
            Tracer.failOneArg(t, 582002094451982763L, this, new Integer(id));
          }
          throw t;
        }
      }
      catch (Throwable undeclared) {
        throw sneakyThrow(undeclared);
      }
    }
    
    /**
     * Returns the name identifier stored for this class by registerDeclaration.
     */
    @MethodMeta(method = -2216405253999295348L)
    public int getNameIdentifierOf(final SourceType classType) {
      try {
        if (FileState.traceEnabled) {
          Tracer.enterOneArg(700775096654019355L, this, classType);
        }
        return this.nameIdentifiers.get(classType.getId());
      }
      catch (Throwable t) {
        if (FileState.traceErrors) {
          Tracer.failOneArg(t, 700775096654019355L, this, classType);
        }
        throw t;
      }
    }
    
    /**
     * Set by updateChangedFiles when the structure digest changes.
     */
    @MethodMeta(method = -4122258597739512720L)
    public void setLayoutStamp(final long layoutStamp) {
      try {
        if (FileState.traceEnabled) {
          Tracer.enterOneArg(1600245726267967899L, this, new Long(layoutStamp));
        }
        this.layoutStamp = layoutStamp;
      }
      catch (Throwable t) {
        if (FileState.traceErrors) {
          Tracer.failOneArg(t, 1600245726267967899L, this, new Long(layoutStamp));
        }
        throw t;
      }
    }
    
    /**
     * shrinkTo skips states whose charge is not positive.
     */
    @MethodMeta(method = -604111011634488235L)
    public int getMemoryUsage() {
      try {
        if (FileState.traceEnabled) {
          Tracer.enterNoArgs(2755048399290887688L, this);
        }
        return this.memoryUsage;
      }
      catch (Throwable t) {
        if (FileState.traceErrors) {
          Tracer.failNoArgs(t, 2755048399290887688L, this);
        }
        throw t;
      }
    }
    
    /**
     * Sets the blocked flag; reset and unload clear it.
     */
    @MethodMeta(method = -1406743953288546225L)
    public void markBlocked() {
      try {
        if (FileState.traceEnabled) {
          Tracer.enterNoArgs(-3411786963406639464L, this);
        }
        this.blocked = true;
      }
      catch (Throwable t) {
        if (FileState.traceErrors) {
          Tracer.failNoArgs(t, -3411786963406639464L, this);
        }
        throw t;
      }
    }
    
    /**
     * Set by updateChangedFiles after it has compared digests, so the same edit is not examined
     * again.
     */
    @MethodMeta(method = 2764567514419373124L)
    public void setSyntaxVersion(final long syntaxVersion) {
      try {
        if (FileState.traceEnabled) {
          Tracer.enterOneArg(715854444798580285L, this, new Long(syntaxVersion));
        }
        this.syntaxVersion = syntaxVersion;
      }
      catch (Throwable t) {
        if (FileState.traceErrors) {
          Tracer.failOneArg(t, 715854444798580285L, this, new Long(syntaxVersion));
        }
        throw t;
      }
    }
    
    /**
     * Latest access time over every indexed class, live or not; 0 when there are none. shrinkTo
     * unloads states with the smallest value first.
     */
    @MethodMeta(method = -4345136825463758940L)
    public long getMaxOrder() {
      try {
        if (FileState.traceEnabled) {
          Tracer.enterNoArgs(4900273593014403765L, this);
        }
        long max = 0L;
        if (this.classIndex != null) {
          this.classIndex.cursor.reset();
          while (this.classIndex.cursor.next()) {
            final long order = ((SourceType) this.owner.getEntity(this.classIndex.cursor.getValue())).getLastAccessTime();
            if (order >= max) {
              max = order;
            }
          }
        }
        return max;
      }
      catch (Throwable t) {
        if (FileState.traceErrors) {
          Tracer.failNoArgs(t, 4900273593014403765L, this);
        }
        throw t;
      }
    }
    
    /**
     * Same rules as getClassAt, against the class type parameter index and its live ids.
     */
    @MethodMeta(method = 3818380705097404833L)
    public BindingEntity getClassTypeParameterAt(final int id) {
      try {
        try {
          if (FileState.traceEnabled) {
            Tracer.enterIntArg(-983512988434950264L, this, id);
          }
          this.computeTree();
          if (this.classTypeParameterIndex == null) {
            throw new EntityNotFoundException();
          }
          if (!this.classTypeParameterIndex.containsKey(id)) {
            throw new EntityNotFoundException();
          }
          if (this.classTypeParameterIds.contains(id)) {
            return (BindingEntity) this.owner.getEntity(this.classTypeParameterIndex.get(id));
          }
          throw new EntityNotFoundException();
        }
        catch (Throwable t) {
          if (FileState.traceErrors) {
            Tracer.failOneArg(t, -983512988434950264L, this, new Integer(id));
          }
          throw t;
        }
      }
      catch (Throwable undeclared) {
        throw sneakyThrow(undeclared);
      }
    }
    
    /**
     * -1 means never computed; updateChangedFiles skips such states.
     */
    @MethodMeta(method = 2569149500010594165L)
    public long getSyntaxVersion() {
      try {
        if (FileState.traceEnabled) {
          Tracer.enterNoArgs(2602720246504996772L, this);
        }
        return this.syntaxVersion;
      }
      catch (Throwable t) {
        if (FileState.traceErrors) {
          Tracer.failNoArgs(t, 2602720246504996772L, this);
        }
        throw t;
      }
    }
    
    /**
     * Scopes are kept as a set, so adding the same scope twice keeps one entry.
     */
    @MethodMeta(method = -5515071433725626472L)
    public void addScope(final ScopeNode namespace) {
      try {
        if (FileState.traceEnabled) {
          Tracer.enterOneArg(2142971566284762785L, this, namespace);
        }
        this.scopes.add(namespace);
      }
      catch (Throwable t) {
        if (FileState.traceErrors) {
          Tracer.failOneArg(t, 2142971566284762785L, this, namespace);
        }
        throw t;
      }
    }
    
    /**
     * Returns the live set, not a copy.
     */
    @MethodMeta(method = -1409387028617572775L)
    public SetOfInt getUsedFileIds() {
      try {
        if (FileState.traceEnabled) {
          Tracer.enterNoArgs(-2542173639124279496L, this);
        }
        return this.usedFileIds;
      }
      catch (Throwable t) {
        if (FileState.traceErrors) {
          Tracer.failNoArgs(t, -2542173639124279496L, this);
        }
        throw t;
      }
    }
    
    /**
     * Same rules as getClassAt, against the member type parameter index and its live ids.
     */
    @MethodMeta(method = 1259324087306868048L)
    public ParameterizedType getMemberTypeParameterAt(final int id) {
      try {
        try {
          if (FileState.traceEnabled) {
            Tracer.enterIntArg(738077726645987157L, this, id);
          }
          this.computeTree();
          if (this.memberTypeParameterIndex == null) {
            throw new EntityNotFoundException();
          }
          if (!this.memberTypeParameterIndex.containsKey(id)) {
            throw new EntityNotFoundException();
          }
          if (this.memberTypeParameterIds.contains(id)) {
            return (ParameterizedType) this.owner.getEntity(this.memberTypeParameterIndex.get(id));
          }
          throw new EntityNotFoundException();
        }
        catch (Throwable t) {
          if (FileState.traceErrors) {
            Tracer.failOneArg(t, 738077726645987157L, this, new Integer(id));
          }
          throw t;
        }
      }
      catch (Throwable undeclared) {
        throw sneakyThrow(undeclared);
      }
    }
    
    /**
     * Runs once until clearAll: copies the file's current versions so updateChangedFiles sees no
     * change yet, sets both digests to 0 so later changes are detected, then has the analyzer
     * index the file.
     */
    @MethodMeta(method = 1798689976277950255L)
    public void markLoaded() {
      try {
        if (FileState.traceEnabled) {
          Tracer.enterNoArgs(-180656325468752800L, this);
        }
        if (!this.initialized) {
          this.initialized = true;
          this.syntaxVersion = this.fileEntry.getSyntaxVersion();
          this.archiveVersion = this.fileEntry.getArchiveVersion();
          this.layoutStamp = 0L;
          this.digest = 0L;
          if (this.getLanguage().getSignatureAnalyzer() != null) {
            this.getLanguage().getSignatureAnalyzer().indexFile(this.fileEntry);
          }
        }
      }
      catch (Throwable t) {
        if (FileState.traceErrors) {
          Tracer.failNoArgs(t, -180656325468752800L, this);
        }
        throw t;
      }
    }
    
    /**
     * Returns the live set, not a copy.
     */
    @MethodMeta(method = -4067414749254834529L)
    public EntitySet<ScopeNode> getScopes() {
      try {
        if (FileState.traceEnabled) {
          Tracer.enterNoArgs(-3154642995694424640L, this);
        }
        this.owner.ensureInitialized();
        return this.scopes;
      }
      catch (Throwable t) {
        if (FileState.traceErrors) {
          Tracer.failNoArgs(t, -3154642995694424640L, this);
        }
        throw t;
      }
    }
    
    /**
     * Set by updateChangedFiles when the declaration digest changes.
     */
    @MethodMeta(method = -431283339166391712L)
    public void setDigest(final long digest) {
      try {
        if (FileState.traceEnabled) {
          Tracer.enterOneArg(-5330921498537574537L, this, new Long(digest));
        }
        this.digest = digest;
      }
      catch (Throwable t) {
        if (FileState.traceErrors) {
          Tracer.failOneArg(t, -5330921498537574537L, this, new Long(digest));
        }
        throw t;
      }
    }
    
    /**
     * Keeps this state's charge and the owner's total in step.
     */
    @MethodMeta(method = 4481403255200042532L)
    public void subtractMemory(final int size) {
      try {
        if (FileState.traceEnabled) {
          Tracer.enterIntArg(-3591556833035406963L, this, size);
        }
        this.memoryUsage -= size;
        this.owner.subtractSize(size);
      }
      catch (Throwable t) {
        if (FileState.traceErrors) {
          Tracer.failOneArg(t, -3591556833035406963L, this, new Integer(size));
        }
        throw t;
      }
    }
    
    /**
     * The field order here is the contract with the reading constructor; each nullable index or id
     * set is preceded by a presence flag, and a missing root is written as 0.
     */
    @MethodMeta(method = -3589826518202631329L)
    public void store(final StoreOutputStream storeOutputStream) throws IOException {
      try {
        if (FileState.traceEnabled) {
          Tracer.enterOneArg(3904380714400796960L, this, storeOutputStream);
        }
        storeOutputStream.writeInt(this.fileEntry.getID());
        storeOutputStream.writeInt(this.languageIndex);
        storeOutputStream.writeBoolean(this.memberIndex != null);
        if (this.memberIndex != null) {
          this.memberIndex.store(storeOutputStream);
        }
        storeOutputStream.writeBoolean(this.classTypeParameterIndex != null);
        if (this.classTypeParameterIndex != null) {
          this.classTypeParameterIndex.store(storeOutputStream);
        }
        storeOutputStream.writeBoolean(this.memberTypeParameterIndex != null);
        if (this.memberTypeParameterIndex != null) {
          this.memberTypeParameterIndex.store(storeOutputStream);
        }
        storeOutputStream.writeBoolean(this.classIndex != null);
        if (this.classIndex != null) {
          this.classIndex.store(storeOutputStream);
        }
        storeOutputStream.writeBoolean(this.initialized);
        this.scopes.store(storeOutputStream);
        this.scopeDeclarations.store(storeOutputStream);
        this.nameIdentifiers.store(storeOutputStream);
        if (this.rootDeclaration == null) {
          storeOutputStream.writeInt(0);
        }
        else {
          storeOutputStream.writeInt(this.rootDeclaration.getId());
        }
        storeOutputStream.writeLong(this.layoutStamp);
        storeOutputStream.writeLong(this.digest);
        storeOutputStream.writeLong(this.syntaxVersion);
        storeOutputStream.writeLong(this.archiveVersion);
        storeOutputStream.writeBoolean(this.computed);
        storeOutputStream.writeBoolean(this.notified);
        storeOutputStream.writeBoolean(this.resolved);
        storeOutputStream.writeBoolean(this.blocked);
        this.usedFileIds.store(storeOutputStream);
        storeOutputStream.writeBoolean(this.memberIds != null);
        if (this.memberIds != null) {
          this.memberIds.store(storeOutputStream);
        }
        storeOutputStream.writeBoolean(this.classTypeParameterIds != null);
        if (this.classTypeParameterIds != null) {
          this.classTypeParameterIds.store(storeOutputStream);
        }
        storeOutputStream.writeBoolean(this.memberTypeParameterIds != null);
        if (this.memberTypeParameterIds != null) {
          this.memberTypeParameterIds.store(storeOutputStream);
        }
        storeOutputStream.writeBoolean(this.classIds != null);
        if (this.classIds != null) {
          this.classIds.store(storeOutputStream);
        }
      }
      catch (Throwable t) {
        if (FileState.traceErrors) {
          Tracer.failOneArg(t, 3904380714400796960L, this, storeOutputStream);
        }
        throw t;
      }
    }
    
    @MethodMeta(method = 3636719083819465200L)
    public void registerDeclaration(final ScopeNode namespace, final SourceType declaration, final int nameIdentifier) {
      try {
        if (FileState.traceEnabled) {
          Tracer.enterThreeArgs(-3337606874166663301L, this, namespace, declaration, new Integer(nameIdentifier));
        }
        // prefer the class that is named like the file as root declaration
        if (this.rootDeclaration == null) {
          // Example: in a file named like class B, registering A then B makes B the root, and a
          // later C does not replace it because the root already matches the file name.
          this.rootDeclaration = declaration;
        }
        else if (this.rootDeclaration.getNameIdentifier() != this.fileEntry.getNameIdentifier() && declaration.getNameIdentifier() == this.fileEntry.getNameIdentifier()) {
          this.rootDeclaration = declaration;
        }
        // Every registered declaration is recorded with its scope and name, whether or not it
        // became the root.
        this.scopeDeclarations.put(declaration, namespace);
        this.nameIdentifiers.put(declaration.getId(), nameIdentifier);
      }
      catch (Throwable t) {
        if (FileState.traceErrors) {
          Tracer.failThreeArgs(t, -3337606874166663301L, this, namespace, declaration, new Integer(nameIdentifier));
        }
        throw t;
      }
    }
    
    /**
     * Same get-or-create rules as getOrCreateMemberTypeParameter, for class type parameters; no
     * memory is charged.
     */
    @MethodMeta(method = 67545968515746429L)
    public BindingEntity getOrCreateClassTypeParameter(final int id) {
      try {
        if (FileState.traceEnabled) {
          Tracer.enterIntArg(1166015605964069016L, this, id);
        }
        if (this.classTypeParameterIndex == null) {
          this.classTypeParameterIndex = new FunctionOfIntInt();
        }
        if (this.classTypeParameterIds == null) {
          this.classTypeParameterIds = new SetOfInt();
        }
        this.classTypeParameterIds.put(id);
        if (!this.classTypeParameterIndex.containsKey(id)) {
          final BindingEntity parameter = new BindingEntity(this.owner, EntitySpace.identifiersOf(this.owner), EntitySpace.filesOf(this.owner), this.fileEntry, this.getLanguage(), id);
          this.classTypeParameterIndex.put(id, parameter.getId());
        }
        return (BindingEntity) this.owner.getEntity(this.classTypeParameterIndex.get(id));
      }
      catch (Throwable t) {
        if (FileState.traceErrors) {
          Tracer.failOneArg(t, 1166015605964069016L, this, new Integer(id));
        }
        throw t;
      }
    }
    
    /**
     * Charges 500 only when the id becomes live. The type info is fetched from the namespace and
     * name only on first creation; later calls for the same id keep the existing entity unchanged.
     */
    @MethodMeta(method = -2708799753354059397L)
    public SourceType getOrCreateClass(final int id, final ScopeNode namespace, final int nameIdentifier) {
      try {
        if (FileState.traceEnabled) {
          Tracer.enterThreeArgs(-531928651989900880L, this, new Integer(id), namespace, new Integer(nameIdentifier));
        }
        if (this.classIndex == null) {
          this.classIndex = new FunctionOfIntInt();
        }
        if (this.classIds == null) {
          this.classIds = new SetOfInt();
        }
        if (!this.classIds.contains(id)) {
          this.addMemory(500);
        }
        this.classIds.put(id);
        if (!this.classIndex.containsKey(id)) {
          final SourceType classType = new SourceType(this.owner, EntitySpace.filesOf(this.owner), EntitySpace.identifiersOf(this.owner), this.fileEntry, this.getLanguage(), id, this.getLanguage().getTypeSystem().getTypeInfo(namespace, nameIdentifier));
          this.classIndex.put(id, classType.getId());
        }
        return (SourceType) this.owner.getEntity(this.classIndex.get(id));
      }
      catch (Throwable t) {
        if (FileState.traceErrors) {
          Tracer.failThreeArgs(t, -531928651989900880L, this, new Integer(id), namespace, new Integer(nameIdentifier));
        }
        throw t;
      }
    }
    
    /**
     * Wipes what indexing and registration produced: scopes, declarations, root, names and used
     * files. Clearing initialized lets markLoaded index the file again, and the archive version is
     * zeroed.
     */
    @MethodMeta(method = 4168548792885367572L)
    public void clearAll() {
      try {
        if (FileState.traceEnabled) {
          Tracer.enterNoArgs(5784303110206238325L, this);
        }
        this.archiveVersion = 0L;
        this.initialized = false;
        this.scopes.clear();
        this.scopeDeclarations.clear();
        this.rootDeclaration = null;
        this.nameIdentifiers.clear();
        this.usedFileIds.clear();
      }
      catch (Throwable t) {
        if (FileState.traceErrors) {
          Tracer.failNoArgs(t, 5784303110206238325L, this);
        }
        throw t;
      }
    }
    
    /**
     * Compared with the file's archive version by updateChangedFiles.
     */
    @MethodMeta(method = 378603489807364017L)
    public long getArchiveVersion() {
      try {
        if (FileState.traceEnabled) {
          Tracer.enterNoArgs(-5372012551900035184L, this);
        }
        return this.archiveVersion;
      }
      catch (Throwable t) {
        if (FileState.traceErrors) {
          Tracer.failNoArgs(t, -5372012551900035184L, this);
        }
        throw t;
      }
    }
    
    /**
     * Returns the live relation, not a copy.
     */
    @MethodMeta(method = 7176567419078124089L)
    public EntityRelation<SourceType, ScopeNode> getScopeDeclarations() {
      try {
        if (FileState.traceEnabled) {
          Tracer.enterNoArgs(1336308785413724760L, this);
        }
        this.owner.ensureInitialized();
        return this.scopeDeclarations;
      }
      catch (Throwable t) {
        if (FileState.traceErrors) {
          Tracer.failNoArgs(t, 1336308785413724760L, this);
        }
        throw t;
      }
    }
    
    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
      // The cast to T is erased, so the original throwable propagates unchanged; the declared
      // return type only lets callers write throw sneakyThrow(...).
      throw (T) thrown;
    }
  }
}
