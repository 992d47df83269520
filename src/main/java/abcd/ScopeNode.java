/*
 * Keeps a tree of named scopes whose children and bound source types are keyed by integer
 * identifiers, and answers lookups of a name within one scope for a given file and language. Files
 * are attached with addFile, which marks the node and every ancestor active and records the file
 * id along the path. Lookups then consider only active children whose recorded files are
 * accessible from the requesting file. Resolution tries the node's own bindings through
 * findBinding first, then falls back to a child scope; its case-insensitive path folds identifiers
 * and uses a lazily built index that putBinding and reset drop. State persists through the paired
 * store methods, which must read and write fields in the same order.
 */
package abcd;

import com.bravirex.codemodel.api.EntitySpace;
import com.bravirex.codemodel.api.FileEntry;
import com.bravirex.codemodel.api.FileSpace;
import com.bravirex.codemodel.api.IdentifierSpace;
import com.bravirex.codemodel.api.abstraction.CodeModel;
import com.bravirex.codemodel.api.abstraction.Language;
import com.bravirex.codemodel.api.collections.SetOfFileEntry;
import com.bravirex.codemodel.api.collections.SetOfInt;
import com.bravirex.codemodel.api.collections.StoreInputStream;
import com.bravirex.codemodel.api.collections.StoreOutputStream;

import java.io.IOException;

/**
 *
 * Named node in a dotted-name tree. Child nodes and bound types are keyed by
 * identifier; the files that contribute to a node are tracked as well.
 *
 */
@ClassMeta(clazz = -1808839852619906655L, container = -1808839852619906655L, user = true)
public final class ScopeNode extends Entity {
	static {
      // Registers the class with the runtime when it is first loaded, before any instance exists.
      AppRuntime.registerClass(ScopeNode.class);
  }
	/**
	 * Enclosing node; null only for the root, which isRoot, renderLong and the constructor's root
	 * test rely on.
	 */
	@FieldMeta(field = -2475562431044650800L)
	private ScopeNode parent;

	/**
	 * Child scopes keyed by their name identifier; created on the first getOrCreateChild, so it
	 * stays null for leaves.
	 */
	@FieldMeta(field = 3617731720210022355L)
	private IntEntityMap<ScopeNode> children;

	/**
	 * Source types bound in this scope, keyed by name identifier; putBinding adds rather than
	 * puts, so one key can hold several types and findBinding chooses among them.
	 */
	@FieldMeta(field = 1722195303356044440L)
	private IntEntityMap<SourceType> bindings;

	/**
	 * Ids of files added to this node or to any descendant, since addFile records the id on every
	 * ancestor too.
	 */
	@FieldMeta(field = -612546316871931035L)
	private SetOfInt fileIds;

	@FieldMeta(field = 3084986887278264471L)
	private final EntitySpace space4;

	/**
	 * Only the files added directly to this node; ancestors get the id in fileIds but not the
	 * entry here. findLanguage reads the first of these.
	 */
	@FieldMeta(field = -4640830646363749556L)
	private SetOfFileEntry fileEntries;

	/** Bindings re-keyed by normalized identifier, built lazily for case-insensitive lookups. */
	@FieldMeta(field = 2203828116064230155L)
	private IntEntityMap<SourceType> bindingIndex;

	/**
	 * Id returned when the five-argument constructor registers the node in the entity space; getId
	 * returns it and store persists it.
	 */
	@FieldMeta(field = -465497410576648272L)
	private int entityIndex;

	@FieldMeta(field = -4119059095642871627L)
	private final IdentifierSpace identifiers;

	/**
	 * Holds the name identifier passed to the constructor; getNameIdentifier returns it, and
	 * renderLong and renderCompact turn it back into text.
	 */
	@FieldMeta(field = 2893508862043027228L)
	private int depth;

	@FieldMeta(field = 162069524128752459L)
	private final FileSpace fileSpace;

	/**
	 * True for the root from construction, and for any node that has received a file itself or
	 * through a descendant; reset clears it. getFileChildren and findScopeForFile skip inactive
	 * children.
	 */
	@FieldMeta(field = -16090884944530011L)
	private boolean active;

	/**
	 * Builds a node with no name or parent and does not register it in the entity space, so
	 * entityIndex stays 0 and active stays false.
	 */
	@MethodMeta(method = -1505977871351287005L)
	public ScopeNode(EntitySpace space, IdentifierSpace identifierSpace, FileSpace files) {
		super(files, space);
		try {
        if (traceEnabled) {
          AppRuntime.methodEntryWithThreeArgs(-3939947467521063260L, null, space, identifierSpace, files);
        }
        space4 = space;
        identifiers = identifierSpace;
        fileSpace = files;
      } catch (Throwable error) {
          if (traceErrors4) {
              AppRuntime.methodExceptionWithThreeArgs(error, -3939947467521063260L, null, space, identifierSpace, files);
          }
          throw error;
      }
	}

	/**
	 * Builds a named node, registers it in the entity space to get its id, and links it to parent.
	 * A node with no parent is the root and starts active; any other node stays inactive until
	 * addFile reaches it.
	 */
	@MethodMeta(method = -2500905203894644404L)
	public ScopeNode(EntitySpace space, IdentifierSpace identifierSpace, FileSpace files, int nameId, ScopeNode parent) {
		super(files, space);
		try {
        if (traceEnabled) {
          AppRuntime.methodEntryWithFiveArgs(-587592184838141721L, null, space, identifierSpace, files, new Integer(nameId), parent);
        }
        space4 = space;
        identifiers = identifierSpace;
        fileSpace = files;
        depth = nameId;
        entityIndex = space.addEntity(this);
        this.parent = parent;
        boolean root = false;
        root = parent == null;
        active = root;
        }
        catch (Throwable error) {
            if (traceErrors4) {
                AppRuntime.methodExceptionWithFiveArgs(error, -587592184838141721L, null, space, identifierSpace, files, new Integer(nameId), parent);
            }
            throw error;
        }
	}

	/**
	 * Searches depth-first for a language: the first language of the code model of this node's
	 * first file, then each child in cursor order, returning the first non-null result. Returns
	 * null when no node in the subtree has a file whose code model lists a language.
	 */
	@MethodMeta(method = -4296034448209752835L)
	private Language findLanguage() {
		try {
          if (traceEnabled) {
            AppRuntime.methodEntry(1080899092397112107L, this);
          }
          Language language = null;
          space4.ensureInitialized();
          // Only the first file and the first listed language of its code model are considered.
          if (fileEntries != null && fileEntries.size() > 0 && fileEntries.first().getCodeModel() != null && fileEntries.first().getCodeModel().getLanguages().size() > 0) {
            return fileEntries.first().getCodeModel().getLanguages().get(0);
          }
          if (children != null && children.size() > 0) {
            // The cursor lives on the map between uses, so it is rewound before each scan.
            children.cursor.rewind();
            while (children.cursor.hasNext()) {
              ScopeNode child = children.cursor.value();
              language = child.findLanguage();
              if (language != null){
                 return language;
              }
            }
          }
          return null;
        }
        catch (Throwable error) {
          if (traceErrors4) {
                AppRuntime.methodException(error, 1080899092397112107L, this);
            }
            throw error;
          }
	}

	/**
	 * Returns the best type bound under nameId that is accessible from scopeNode and accepts
	 * fileEntry and language. Returns null when bindings is absent or nothing qualifies.
	 */
	@MethodMeta(method = -157499838087973632L)
	private SourceType findBinding(FileEntry fileEntry, Language language, int nameId, boolean caseSensitive, int mode, ScopeNode scopeNode) {
		try {
          if (traceEnabled) {
            AppRuntime.methodEntryWithArgs(-526899071609975888L, this, new Object[]{fileEntry, language, new Integer(nameId), new Boolean(caseSensitive), new Integer(mode), scopeNode});
            }
          IntEntityMap map = null;
          SourceType best = null;
          if (bindings==null) return null;
          map = bindings;
          int lookupId = 0;
          if (!caseSensitive) {
            // The normalized index is built once from the current bindings and reused until reset
            // or putBinding drops it. Several bindings may share a normalized key, so entries are added rather
            // than put.
            if (bindingIndex == null) {
              // The index is kept on the node, so hasBinding and containsBinding reuse the one
              // built here.
              bindingIndex = new IntEntityMap(space4);
              bindings.cursor.rewind();
              while (bindings.cursor.hasNext()) {
                int key = bindings.cursor.key();
                // Keys are folded one by one; when foldCase maps two identifiers to one value,
                // both types end up under that folded key.
                int identifier = identifiers.foldCase(key);
                SourceType entity = bindings.cursor.value();
                bindingIndex.add(identifier, entity);
              }
            }
            // The requested name is folded the same way so it can meet the folded keys.
            lookupId = identifiers.foldCase(nameId);
            map = bindingIndex;
          } else {
            lookupId = nameId;
          }
          // Only a key actually present is scanned; the cursor is positioned at that key before
          // its entries are walked.
          if (map.containsKey(lookupId)){
            map.cursor.seekTo(lookupId);
            while(map.cursor.hasNext()) {
            SourceType e = (SourceType)map.cursor.value();
            if (e.isAccessibleFrom(scopeNode)&&e.acceptsEntry(fileEntry, language)){
              // Among several matches keep the one whose file takes precedence for fileEntry.
              if (best!=null) {
                // A candidate e replaces best only when e's file precedes best's file and best's
                // does not precede e's; if neither precedes, the earlier match is kept. For
                // matches A then B, where B's file precedes A's for fileEntry, best ends as B.
                if (fileSpace.precedes(fileEntry, best.getFile(), e.getFile())) {
                  e = best;
                } else if (!fileSpace.precedes(fileEntry,  e.getFile(), best.getFile())) {
                  e=best;
                }
                best = e;
              } else {
                best = e;
              }
            }
          }
        }
        return best;
      } catch (Throwable error) {
          if (traceErrors4) {
              AppRuntime.methodExceptionWithArgs(error, -526899071609975888L, this, new Object[]{ fileEntry, language, new Integer(nameId), new Boolean(caseSensitive), new Integer(mode), scopeNode });
          }
          throw error;
      }
	}

	/**
	 * Returns the live set of file ids, or a fresh empty set when none were recorded; that empty
	 * set is not stored, so adding to it leaves the node unchanged.
	 */
	@MethodMeta(method = 6533927888735460295L)
	public SetOfInt getFileIds() {
		try {
          if (traceEnabled) {
            AppRuntime.methodEntry(-1573541735139543827L, this);
          }
          SetOfInt result = null;
          if (fileIds == null) {
            return new SetOfInt();
          }
          result = fileIds;
          return result;
        }
        catch (Throwable error) {
          if (traceErrors4) {
                AppRuntime.methodException(error, -1573541735139543827L, this);
            }
            throw error;
          }
	}

	@Override
	@MethodMeta(method = 2841555086374068235L)
	public int getNameIdentifier() {
		try {
          if (traceEnabled) {
            AppRuntime.methodEntry(-4904786713078570527L, this);
          }
          int result = 0;
          result = depth;
          return result;
        }
        catch (Throwable error) {
          if (traceErrors4) {
                AppRuntime.methodException(error, -4904786713078570527L, this);
            }
            throw error;
          }
	}

	/**
	 * Answers whether at least one binding under nameId passes the same accessibility and
	 * file-and-language tests as findBinding, returning on the first match without choosing among
	 * several. It shares findBinding's folded index and builds it if needed.
	 */
	@MethodMeta(method = 2751697255351068559L)
	public boolean hasBinding(FileEntry fileEntry, Language language, int nameId, boolean caseSensitive, int mode, ScopeNode scopeNode) {
		try {
        if (traceEnabled) {
          AppRuntime.methodEntryWithArgs(-1218702374231905915L, this, new Object[]{fileEntry, language, new Integer(nameId), new Boolean(caseSensitive), new Integer(mode), scopeNode});
          }
        boolean result = false;
        space4.ensureInitialized();
        if (bindings==null) return result;
        IntEntityMap map = null;
        int lookupId = 0;
        map = bindings;
        if (!caseSensitive) {
          if (bindingIndex == null) {
              bindingIndex = new IntEntityMap(space4);
              bindings.cursor.rewind();
              while (bindings.cursor.hasNext()) {
                int key = bindings.cursor.key();
                int identifier = identifiers.foldCase(key);
                SourceType entity = bindings.cursor.value();
                bindingIndex.add(identifier, entity);
              }
            }
            lookupId = identifiers.foldCase(nameId);
          map = bindingIndex;
        } else {
          lookupId = nameId;
        }
        if (map.containsKey(lookupId)) {
          map.cursor.seekTo(lookupId);
          while(map.cursor.hasNext()) {
            SourceType e = (SourceType)map.cursor.value();
            if (e.isAccessibleFrom(scopeNode)&&e.acceptsEntry(fileEntry, language)) {
              return true;
            }
          }
        }
        return result;
    } catch (Throwable error) {
        if (traceErrors4) {
            AppRuntime.methodExceptionWithArgs(error, -1218702374231905915L, this, new Object[]{ fileEntry, language, new Integer(nameId), new Boolean(caseSensitive), new Integer(mode), scopeNode });
        }
        throw error;
    }
	}

	/**
	 * Returns the child for nameId, creating and registering it on the first request, so repeated
	 * calls with the same id yield the same node. A newly created child is inactive until a file
	 * is added to it or below it.
	 */
	@MethodMeta(method = 2100513709999356512L)
	public ScopeNode getOrCreateChild(int nameId) {
		try {
          if (traceEnabled) {
            AppRuntime.methodEntryWithInt(-4481708531565875688L, this, nameId);
          }
          ScopeNode child = null;
          if (children == null) {
            children = new IntEntityMap(space4);
          }
          if (!children.containsKey(nameId)) {
            child = new ScopeNode(space4, identifiers, fileSpace, nameId, this);
            children.put(nameId, child);
          } else {
            child = children.get(nameId);
          }
          return child;
        }
        catch (Throwable error) {
          if (traceErrors4) {
                AppRuntime.methodExceptionWithArg(error, -4481708531565875688L, this, new  Integer(nameId));
            }
            throw error;
          }
	}

	/**
	 * Collects only the active children into a new set on each call; children that never received
	 * a file, or were reset, are left out.
	 */
	@MethodMeta(method = -212863256660349547L)
	public EntitySet<ScopeNode> getFileChildren() {
		try {
          if (traceEnabled) {
            AppRuntime.methodEntry(1156570063431591627L, this);
          }
          EntitySet result = null;
          space4.ensureInitialized();
          result = new EntitySet(space4);
          if (children != null) {
            children.cursor.rewind();
            while (children.cursor.hasNext()) {
              ScopeNode child = children.cursor.value();
              if (child.active) {
                result.add(child);
              }
            }
          }
          return result;
        }
        catch (Throwable error) {
          if (traceErrors4) {
                AppRuntime.methodException(error, 1156570063431591627L, this );
            }
            throw error;
          }
	}

	/**
	 * Walks from the parent up to the root, activating each ancestor and adding the file id to its
	 * fileIds, then records both the entry and the id on this node and activates it. A file added
	 * at a.b.c puts its id in the root, a and b, and puts the entry only in c.
	 */
	@MethodMeta(method = -698429622801042041L)
	public void addFile(FileEntry fileEntry) {
		try {
          if (traceEnabled) {
            AppRuntime.methodEntryWithArg(-2153327159650080555L, this, fileEntry);
          }
          int fileId = 0;
          fileId = fileEntry.getID();
          // Every ancestor becomes active and records the file as well.
          ScopeNode cursor = parent;
          while (cursor!=null){
            cursor.active=true;
            if (cursor.fileIds == null) {
              cursor.fileIds = new SetOfInt();
            }
            cursor.fileIds.put(fileId);
            cursor=cursor.parent;
          }
          if (fileEntries == null) {
            fileEntries = new SetOfFileEntry(fileSpace);
          }
          fileEntries.put(fileEntry);
          if (fileIds== null) {
            fileIds = new SetOfInt();
          }
          fileIds.put(fileId);
          active=true;
        }
        catch (Throwable error) {
          if (traceErrors4) {
                AppRuntime.methodExceptionWithArg(error, -2153327159650080555L, this, fileEntry);
            }
            throw error;
          }
	}

	@Override
	@MethodMeta(method = -4948016364814078264L)
	public Language getLanguage() {
		try {
        if (traceEnabled) {
          AppRuntime.methodEntry(-924145742177967388L, this);
        }
       Language language = null;
       language=findLanguage();
       if (language!=null) return language;
       CodeModel[] codeModels = fileSpace.getCodeModels();
       int count = codeModels.length;
       int i = 0;
       while (i < count) {
         CodeModel codeModel = codeModels[i];
         if (codeModel.getLanguages().size() > 0) return codeModel.getLanguages().get(0);
         i++;
       }
       return language;
	} catch (Throwable error) {
          if (traceErrors4) {
              AppRuntime.methodException(error, -924145742177967388L,  this);
          }
          throw error;
      }
	}

	@MethodMeta(method = -7114559214398275640L)
	public void refresh() {
		try {
          if (traceEnabled) {
            AppRuntime.methodEntry(-725119892067435820L, this);
          }
        }
        catch (Throwable error) {
          if (traceErrors4) {
                AppRuntime.methodException(error, -725119892067435820L, this);
            }
            throw error;
          }
	}

	@MethodMeta(method = -1245271778442568431L)
	public ScopeNode getParent() {
		try {
          if (traceEnabled) {
            AppRuntime.methodEntry(7424778230477291775L, this);
          }
          ScopeNode result = null;
          result = parent;
          return result;
        }
        catch (Throwable error) {
          if (traceErrors4) {
                AppRuntime.methodException(error, 7424778230477291775L, this);
            }
            throw error;
          }
	}

	/**
	 * Clears this node's files, bindings and file ids, marks it inactive, and drops the folded
	 * index so it is rebuilt on the next use. Children, the parent link and the file ids recorded
	 * on ancestors are left as they are.
	 */
	@MethodMeta(method = 4650191479991332243L)
	public void reset() {
		try {
          if (traceEnabled) {
            AppRuntime.methodEntry(-4290389088141151975L, this);
          }
          if (fileEntries!=null) {
            fileEntries.clear();
          }
          if (bindings != null){
             bindings.clear();
          }
          if (fileIds != null) {
             fileIds.clear();
          }
          active = false;
          bindingIndex = null;
          return;
        }
        catch (Throwable error) {
          if (traceErrors4) {
                AppRuntime.methodException(error, -4290389088141151975L, this);
            }
            throw error;
          }
	}

	/**
	 * Returns the live binding map, creating an empty one on the first call. Entries added
	 * straight into it do not drop bindingIndex the way putBinding does, so a folded lookup may
	 * not see them until the index is next rebuilt.
	 */
	@MethodMeta(method = -318778837550318316L)
	public IntEntityMap<SourceType> getBindings() {
		try {
          if (traceEnabled) {
            AppRuntime.methodEntry(-1344098451393752328L, this);
          }
          IntEntityMap result = null;
          space4.ensureInitialized();
          if (bindings == null) {
            bindings = new IntEntityMap(space4);
          }
          result = bindings;
          return result;
        }
        catch (Throwable error) {
          if (traceErrors4) {
                AppRuntime.methodException(error, -1344098451393752328L, this);
            }
            throw error;
          }
	}

	/**
	 * Resolves nameId in this scope: a qualifying binding wins, otherwise the child scope from
	 * findScopeForFile is returned. That call throws EntityNotFoundException when no child
	 * qualifies, so this method never returns null.
	 */
	@MethodMeta(method = -703115000490634515L)
	public Entity resolve(FileEntry fileEntry, Language language, int nameId, boolean caseSensitive, int mode, ScopeNode scopeNode) {
		try {
          if (traceEnabled) {
            AppRuntime.methodEntryWithArgs(354291912125683059L, this, new Object[]{fileEntry, language, new Integer(nameId), new Boolean(caseSensitive), new Integer(mode), scopeNode});
            }
          Entity result = null;
          space4.ensureInitialized();
          result = findBinding(fileEntry, language, nameId, caseSensitive, mode, scopeNode);
          if (result!=null) {
              return result;
          }
          result = findScopeForFile(fileEntry, nameId, caseSensitive);
          return result;
        }
        catch (Throwable error) {
          if (traceErrors4) {
                AppRuntime.methodExceptionWithArgs(error, 354291912125683059L, this, new Object[]{ fileEntry, language, new Integer( nameId ), new Boolean(caseSensitive), new Integer(mode), scopeNode });
            }
            throw error;
      }
	}

	/**
	 * Finds the child named nameId that is active and has at least one recorded file id the file
	 * space reports as accessible for fileEntry's id; otherwise it throws EntityNotFoundException.
	 */
	@MethodMeta(method = 853877373795018288L)
	public ScopeNode findScopeForFile(FileEntry fileEntry, int nameId, boolean caseSensitive) {
		try {
        try {
        if (traceEnabled) {
          AppRuntime.methodEntryWithThreeArgs(-1379846415650486488L, this, fileEntry, new Integer(nameId), new Boolean(caseSensitive));
        }
        ScopeNode scope = null;
        space4.ensureInitialized();
        // A case-sensitive request looks up the exact key only and throws at once if that fails,
        // without trying the folded match below.
        if (caseSensitive){
          if (children!=null&&children.containsKey(nameId)){
            scope = children.get(nameId);
            if (scope.active) {
              SetOfInt fileIds = scope.getFileIds();
              fileIds.default_Iterator.init();
              while (fileIds.default_Iterator.hasMoreElements()){
                int pos = fileIds.default_Iterator.nextKey();
                // pos is a file id recorded by addFile; the test runs from that stored id toward
                // fileEntry's id.
                if (fileSpace.isAccessible(pos, fileEntry.getID())) {
                  return scope;
                }
              }
            }
          }
          EntityNotFoundException notFound = new EntityNotFoundException();
          throw notFound;
        }
        // Folded matching scans every child because children are keyed by the unfolded identifier.
        // The first active child in cursor order whose folded name equals the folded request and
        // has an accessible file wins.
        if (children != null) {
          int normalizedId = identifiers.foldCase(nameId);
          children.cursor.rewind();
          while (children.cursor.hasNext()) {
            boolean groupActive = false;
            ScopeNode group = children.cursor.value();
            if (group.active) {
              groupActive = true;
            } else {
              groupActive = false;
            }
            if (groupActive && identifiers.foldCase(group.getNameIdentifier()) == normalizedId) {
              SetOfInt fileIds = group.getFileIds();
              fileIds.default_Iterator.init();
              while (fileIds.default_Iterator.hasMoreElements()) {
                int pos = fileIds.default_Iterator.nextKey();
                if (fileSpace.isAccessible(pos, fileEntry.getID())){
                  return group;
                }
              }
            }
          }
        }
        EntityNotFoundException notFound = new EntityNotFoundException();
        throw notFound;
      } catch (Throwable error) {
          if (traceErrors4) {
              AppRuntime.methodExceptionWithThreeArgs(error, -1379846415650486488L, this, fileEntry, new Integer(nameId), new Boolean(caseSensitive));
          }
          throw error;
      }
      } catch (Throwable error) { throw rethrow(error);
     }
    }

	/**
	 * Reports only whether some binding exists under nameId, exactly or folded, with no
	 * accessibility, file or language test, unlike hasBinding.
	 */
	@MethodMeta(method = -4707309043036924284L)
	public boolean containsBinding(int nameId, boolean caseSensitive) {
		try {
        if (traceEnabled) {
          AppRuntime.methodEntryWithTwoArgs(2234808729419286472L, this, new Integer(nameId), new Boolean(caseSensitive));
        }
        boolean result = false;
        space4.ensureInitialized();
        if (bindings==null) return result;
        IntEntityMap map = null;
        int lookupId = 0;
        map = bindings;
        if (!caseSensitive) {
          if (bindingIndex == null) {
            bindingIndex = new IntEntityMap(space4);
            bindings.cursor.rewind();
            while (bindings.cursor.hasNext()) {
              int key = bindings.cursor.key();
              int identifier = identifiers.foldCase(key);
              SourceType entity = bindings.cursor.value();
              bindingIndex.add(identifier, entity);
            }
          }
          lookupId = identifiers.foldCase(nameId);
          map = bindingIndex;
        } else {
          lookupId = nameId;
        }
        return map.containsKey(lookupId);
      } catch (Throwable error) {
          if (traceErrors4) {
              AppRuntime.methodExceptionWithTwoArgs(error, 2234808729419286472L,this, new Integer(nameId), new Boolean(caseSensitive));
          }
          throw error;
      }
	}

	@Override
	@MethodMeta(method = -575908568222521052L)
	public String renderLong() {
		try {
          if (traceEnabled) {
            AppRuntime.methodEntry(606656094918310856L, this);
          }
          String result = null;
          String name = super.renderLong();
          if (name.length()!=0) { return name;}
          if (isRoot()) { return "";}
          if (getParent().isRoot()){
            IdentifierSpace idSpace=identifiers;
            int identifier = getNameIdentifier();
            result = idSpace.getString(identifier);
            return result;
           }
           // Recursion climbs one level per call until it reaches a child of the root.
           result = getParent().renderLong()+"."+identifiers.getString(getNameIdentifier());
           return result;
        }
        catch (Throwable error) {
          if (traceErrors4) {
                AppRuntime.methodException(error, 606656094918310856L, this);
            }
            throw error;
          }
	}

	@MethodMeta(method = 2600014882054320632L)
	public boolean isRoot() {
		try {
          if (traceEnabled) {
            AppRuntime.methodEntry(-2833426265038343788L, this);
          }
          boolean result = false;
          result = parent == null;
          return result;
        }
        catch (Throwable error) {
          if (traceErrors4) {
                AppRuntime.methodException(error, -2833426265038343788L, this);
            }
            throw error;
          }
	}

	@Override
	@MethodMeta(method = -5351951940827616160L)
	public String renderCompact() {
		try {
          if (traceEnabled) {
            AppRuntime.methodEntry(-1888156432957259212L, this);
          }
          String result = null;
          String name = super.renderCompact();
          if (name.length()!=0) { return name;}
          int identifier = getNameIdentifier();
          result = identifiers.getString(identifier);
          return result;
        }
        catch (Throwable error) {
          if (traceErrors4) {
                AppRuntime.methodException(error, -1888156432957259212L, this);
            }
            throw error;
          }
	}

	/**
	 * Runs the same search as findBinding, but a missing match raises EntityNotFoundException
	 * instead of returning null.
	 */
	@MethodMeta(method = 2614259164363808889L)
	public SourceType requireBinding(FileEntry fileEntry, Language language, int nameId, boolean caseSensitive, int mode, ScopeNode scopeNode) {
		try {
        try {
        if (traceEnabled) {
          AppRuntime.methodEntryWithArgs(-594602499633094861L, this, new Object[]{fileEntry, language, new Integer(nameId), new Boolean(caseSensitive), new Integer(mode), scopeNode});
          }
        SourceType binding = null;
        space4.ensureInitialized();
        binding = findBinding(fileEntry, language, nameId, caseSensitive, mode, scopeNode);
        if (binding == null) {
            EntityNotFoundException notFound = new EntityNotFoundException();
            throw notFound;
        }
        return binding;
      } catch (Throwable error) {
          if (traceErrors4) {
              AppRuntime.methodExceptionWithArgs(error, -594602499633094861L, this, new Object[]{fileEntry,language, new Integer(nameId), new Boolean(caseSensitive),new Integer(mode), scopeNode });
          }
          throw error;
      }
      } catch (Throwable error) { throw rethrow(error);
      }
	}

	/**
	 * Restores the node in the order the output store writes it: name identifier, entity id,
	 * parent looked up by id, active flag, then for children, bindings, file entries and file ids,
	 * a presence flag followed by data only when the flag is true. bindingIndex is not persisted
	 * and is rebuilt on the first folded lookup.
	 */
	@Override
	@MethodMeta(method = 6855338883245451008L)
	public void store(StoreInputStream storeInputStream) throws IOException {
		try {
          if (traceEnabled) {
            AppRuntime.methodEntryWithArg(-61531481579424880L, this, storeInputStream);
          }
          super.store(storeInputStream);
          depth = storeInputStream.readInt();
          entityIndex = storeInputStream.readInt();
          parent = (ScopeNode)space4.getEntity(storeInputStream.readInt());
          active = storeInputStream.readBoolean();
          if (storeInputStream.readBoolean()){
            children = new IntEntityMap(space4, storeInputStream);
          }
          if (storeInputStream.readBoolean()) {
            bindings = new IntEntityMap(space4, storeInputStream);
          }
          if (storeInputStream.readBoolean()) {
            fileEntries = new SetOfFileEntry(fileSpace, storeInputStream);
          }
          if (storeInputStream.readBoolean()) {
            fileIds = new SetOfInt(storeInputStream);
          }
        }
        catch (Throwable error) {
          if (traceErrors4) {
                AppRuntime.methodExceptionWithArg(error, -61531481579424880L, this, storeInputStream);
            }
            throw error;
          }
	}

	/**
	 * Writes the fields the input store method reads back; any change to the order or to the
	 * presence flags here must be matched there.
	 */
	@Override
	@MethodMeta(method = -3219602846970930840L)
	public void store(StoreOutputStream storeOutputStream) throws IOException {
		try {
          if (traceEnabled) {
            AppRuntime.methodEntryWithArg(6687769573408370460L, this, storeOutputStream);
          }
          super.store(storeOutputStream);
          storeOutputStream.writeInt(depth);
          storeOutputStream.writeInt(entityIndex);
          int entityId4 = space4.getEntityId(parent);
          storeOutputStream.writeInt(entityId4);
          boolean flag = false;
          flag = active;
          storeOutputStream.writeBoolean(flag);
          // A presence flag precedes each optional collection so the reader knows whether a
          // payload follows.
          if (children != null) {
            flag = true;
          } else {
            flag = false;
          }
          storeOutputStream.writeBoolean(flag);
          if (children != null) {
            children.store(storeOutputStream);
          }
          if (bindings != null) {
            flag = true;
          } else {
            flag = false;
          }
          storeOutputStream.writeBoolean(flag);
          if (bindings != null) {
            bindings.store(storeOutputStream);
          }
          if (fileEntries != null) {
            flag = true;
          } else {
            flag = false;
          }
          storeOutputStream.writeBoolean(flag);
          if (fileEntries != null) {
            fileEntries.store(storeOutputStream);
          }
          if (fileIds != null) {
            flag = true;
          } else {
            flag = false;
          }
          storeOutputStream.writeBoolean(flag);
          if (fileIds != null) {
            fileIds.store(storeOutputStream);
          }
        }
        catch (Throwable error) {
          if (traceErrors4) {
                AppRuntime.methodExceptionWithArg(error, 6687769573408370460L, this, storeOutputStream);
            }
            throw error;
          }
	}

	/**
	 * Gathers the types bound under nameId that report hasSiblingNested and accept fileEntry and
	 * language: all of them, and separately those declared in fileEntry. Returns null when
	 * bindings is absent or nothing qualifies. With one match in fileEntry and a sealed match
	 * elsewhere, only the first is returned, and with no sealed match both are. A sealed match
	 * with none in fileEntry yields null.
	 */
	@MethodMeta(method = -5822983901126807028L)
	public EntitySet<SourceType> findBindings(FileEntry fileEntry, Language language, int nameId) {
		try {
          if (traceEnabled) {
            AppRuntime.methodEntryWithThreeArgs(1065558889086166560L, this, fileEntry, language, new Integer(nameId));
          }
          EntitySet set = null;
          EntitySet ownFileTypes = null;
          EntitySet allTypes = null;
          boolean foundSealed = false;
          space4.ensureInitialized();
          if (bindings!=null) {
            bindings.cursor.seekTo(nameId);
            while (bindings.cursor.hasNext()) {
              SourceType type = bindings.cursor.value();
              boolean isEnum = type.hasSiblingNested(); 
              if (isEnum&&type.acceptsEntry(fileEntry, language)){
                if (type.isSealed()) {
                    foundSealed = true;
                }
                // The file is compared by object identity, not by id.
                if (type.getFile() == fileEntry) {
                  set = null;
                  if (ownFileTypes == null) {
                    set = new EntitySet(space4);
                    ownFileTypes = set;
                  } else {
                    set = ownFileTypes;
                  }
                  set.add(type);
                  ownFileTypes = set;
                }
                set = null;
                if (allTypes == null) {
                  set = new EntitySet(space4);
                  allTypes = set;
                } else {
                  set = allTypes;
                }
                set.add(type);
                allTypes = set;
              }
            }
          }
          // Once a sealed type is seen, only the types declared in fileEntry are returned.
          if (foundSealed) { return ownFileTypes;}
          return allTypes;
      } catch (Throwable error) {
          if (traceErrors4) {
              AppRuntime.methodExceptionWithThreeArgs(error, 1065558889086166560L, this, fileEntry, language, new Integer(nameId));
          }
          throw error;
      }
	}

	/**
	 * Adds a binding alongside any existing ones for nameId and drops the folded index, so the
	 * next case-insensitive lookup rebuilds it including this type.
	 */
	@MethodMeta(method = -2633425546702113184L)
	public void putBinding(int nameId, SourceType sourceType) {
		try {
          if (traceEnabled) {
            AppRuntime.methodEntryWithTwoArgs(1146834200425444736L, this, new Integer(nameId), sourceType);
          }
          if (bindings==null) {
            bindings = new IntEntityMap(space4);
          }
          bindings.add(nameId,sourceType);
          bindingIndex = null;
          return;
        }
        catch (Throwable error) {
          if (traceErrors4) {
                AppRuntime.methodExceptionWithTwoArgs(error, 1146834200425444736L, this, new Integer(nameId), sourceType);
            }
            throw error;
          }
	}

	@Override
	@MethodMeta(method = -235239666657715533L)
	public int getId() {
		try {
          if (traceEnabled) {
            AppRuntime.methodEntry(-926084661309430875L, this);
          }
          int result = 0;
          result = entityIndex;
          return result;
        }
        catch (Throwable error) {
          if (traceErrors4) {
                AppRuntime.methodException(error, -926084661309430875L, this);
            }
            throw error;
          }
	}

	/**
	 * Returns the live set of directly added files, or a new empty set that is not kept when none
	 * exist.
	 */
	@MethodMeta(method = 4788591672676181472L)
	public SetOfFileEntry getFiles() {
		try {
          if (traceEnabled) {
            AppRuntime.methodEntry(-3243803529289839204L, this);
          }
          SetOfFileEntry result = null;
          space4.ensureInitialized();
          if (fileEntries == null) {
            return new SetOfFileEntry(fileSpace);
          }
          result = fileEntries;
          return result;
        }
        catch (Throwable error) {
          if (traceErrors4) {
                AppRuntime.methodException(error, -3243803529289839204L, this);
            }
            throw error;
          }
	}

	/**
	 * Static switches checked before each entry and exception trace call; when false, methods skip
	 * the AppRuntime calls.
	 */
	@TraceFlag
      private static boolean traceEnabled;
      @ErrorFlag
      private static boolean traceErrors4;
      
	/**
	 * Throws t through an unchecked cast to T, so checked exceptions pass without being declared;
	 * the RuntimeException return type only lets callers write throw rethrow(error).
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T)t;
  }
}
