package abcd;

import com.bravirex.codemodel.api.FileEntry;
import com.bravirex.codemodel.api.Model;
import com.bravirex.codemodel.api.SyntaxTree;
import com.bravirex.codemodel.api.Variable;
import com.bravirex.codemodel.api.abstraction.CodeModel;
import com.bravirex.codemodel.api.abstraction.Language;
import com.bravirex.codemodel.api.collections.FunctionOfIntInt;
import com.bravirex.codemodel.api.collections.ListOfInt;
import com.bravirex.codemodel.api.collections.MapOfIntInt;
import com.bravirex.codemodel.api.collections.RelationOfIntInt;
import com.bravirex.codemodel.api.collections.SetOfFileEntry;
import com.bravirex.codemodel.api.collections.SetOfInt;
import com.bravirex.codemodel.api.collections.StoreInputStream;
import com.bravirex.codemodel.api.collections.StoreOutputStream;

import java.util.ArrayList;
import java.util.List;

/**
 * Records identifier references per file and groups the references that denote the same symbol.
 */
@ClassMeta(
        clazz = 101802890610665856L,
        container = 101802890610665856L,
        user = true)
public class ReferenceIndex {
	/**
	 * Reference data recorded for one version of a file.
	 * <p>
	 * All records are stored in {@link #data}; the index maps point from a reference id
	 * to the position of its record in that array.
	 */
	@ClassMeta(
			clazz = -2888708063783046120L,
			container = -2888708063783046120L,
			user = true)
	private static class FileState {
		/** Data of all records in this FileState. */
		@FieldMeta(field = 2063564155335993808L)
		private int[] data;

		/** The number of entries of data occupied. */
		@FieldMeta(field = -1403845668358985845L)
		private int size;

		/** The file version this state was built for. */
		@FieldMeta(field = -1510379644435624080L)
		private long version;

		/** Map from refId to the position of its declaration record. */
		@FieldMeta(field = 2211964522326859572L)
		private FunctionOfIntInt declIndex;

		/** Map from refId to the position of its call record. */
		@FieldMeta(field = 2793732541146292464L)
		private FunctionOfIntInt refIndex;

		/** Map from owner id to the refIds recorded under it. */
		@FieldMeta(field = 7080896478577518840L)
		private MapOfIntInt ownerMap;

		/** Map from refId to its scope id. */
		@FieldMeta(field = 142639896305096824L)
		private FunctionOfIntInt scopeIndex;

		/** Links between refIds as defined in the code. */
		@FieldMeta(field = 2225157441947515771L)
		private RelationOfIntInt links;

		/** Map from refId to the position of its reference record. */
		@FieldMeta(field = -3268872129597712140L)
		private FunctionOfIntInt nodeIndex;

		/** Map from refId to the entity bound to it. */
		@FieldMeta(field = -2785544451656295615L)
		private IntEntityMap<TypeParameter> entities;

		/** State->Model. */
		@FieldMeta(field = 2369680599212789765L)
		private final Model model;

		/**
		 * Adds a reference record: symbol, target, flag, entity id, owner id.
		 *
		 * @param refId   The id of the reference.
		 * @param target  The target of the reference, -1 if there is none.
		 * @param symbol  The identifier id of the reference.
		 * @param usage   Flag stored with the record, read by {@link #isConstant(int)}.
		 * @param entity  The entity of the reference or null.
		 * @param ownerId The id of the owner the reference is recorded under.
		 */
		@MethodMeta(method = -1931073929764691511L)
		public void addReference(
				int refId,
				int target,
				int symbol,
				boolean usage,
				TypeParameter entity,
				int ownerId) {

			// Reference record, five ints: symbol, target, flag (1 or 0), entity id (0 for none),
			// owner id. The getters below read these fields by their offset in the record.
			int pos = size;
			// The array grows when the record would reach its end, so at least one slot stays
			// free. Example: from 1000 slots with size 996 the new length is 2000. A record longer
			// than the doubled array gets exactly its own size.
			if (pos + 5 >= data.length) {
				int[] newData = new int[Math.max(data.length * 2, pos + 5)];
				System.arraycopy(data, 0, newData, 0, data.length);
				data = newData;
			}
			nodeIndex.put(refId, pos);
			data[size++] = symbol;
			data[size++] = target;
			data[size++] = usage ? 1 : 0;
			// Entity id 0 stands for no entity, and getEntityAt returns null for it.
			data[size++] = entity != null ? entity.getId() : 0;
			data[size++] = ownerId;

			ownerMap.put(ownerId, refId);
		}

		/** Adds a call record: perId, owner id, argument count, arguments. */
		@MethodMeta(method = -2633673944687662120L)
		public void addCallRecord(
				int refId, int perId, ListOfInt args, int ownerId) {

			// Call record: perId, owner id, argument count, then one int per argument, 3 + n ints
			// in all.
			int pos = size;
			if (pos + 3 + args.size() >= data.length) {
				int[] newData = new int[Math.max(data.length * 2, pos + 3 + args.size())];
				System.arraycopy(data, 0, newData, 0, data.length);
				data = newData;
			}
			refIndex.put(refId, pos);
			data[size++] = perId;
			data[size++] = ownerId;

			data[size++] = args.size();
			for (int i = 0; i < args.size(); i++) {
				data[size++] = args.get(i);

				ownerMap.put(args.get(i), refId);
			}
			// perId -1 stands for no called expression and is left out here.
			if (perId != -1) {
				ownerMap.put(perId, refId);
			}
		}

		/** Adds a declaration record: symbol, argument count, jump count, arguments, jumps. */
		@MethodMeta(method = 880504036197405555L)
		public void addDeclarationRecord(
				int refId, int symbol, ListOfInt args, ListOfInt jumps) {

			// Declaration record: symbol, argument count, jump count, the arguments, then the
			// jumps. The jumps start at offset 3 + argument count.
			int pos = size;
			if (pos + 3 + args.size() + jumps.size() >= data.length) {
				int[] newData = new int[Math.max(data.length * 2, pos + 3 + args.size() + jumps.size())];
				System.arraycopy(data, 0, newData, 0, data.length);
				data = newData;
			}
			declIndex.put(refId, pos);
			data[size++] = symbol;

			data[size++] = args.size();
			data[size++] = jumps.size();
			for (int i = 0; i < args.size(); i++) {
				data[size++] = args.get(i);

				ownerMap.put(args.get(i), refId);
			}
			for (int i = 0; i < jumps.size(); i++) {
				data[size++] = jumps.get(i);

				ownerMap.put(jumps.get(i), refId);
			}
			ownerMap.put(symbol, refId);
		}

		/**
		 * Clears all recorded data and stores the new version.
		 *
		 * @param version The version of the file
		 */
		@MethodMeta(method = -165592476891496215L)
		public void reset(long version) {
			// The data array keeps its capacity; only size is rewound, and new records overwrite
			// the old ones.
			this.version = version;
			links.clear();
			scopeIndex.clear();
			nodeIndex.clear();
			declIndex.clear();
			refIndex.clear();
			ownerMap.clear();
			entities.clear();
			size = 0;
		}

		@MethodMeta(method = 583256188666586733L)
		public void putScope(int refId, int scopeId) {
			scopeIndex.put(refId, scopeId);
		}

		@MethodMeta(method = -35414653998701640L)
		public FileState(Model model) {
			// 1000 ints hold 200 reference records before the first growth.
			data = new int[1000];
			size = 0;
			nodeIndex = new FunctionOfIntInt();
			declIndex = new FunctionOfIntInt();
			refIndex = new FunctionOfIntInt();
			ownerMap = new MapOfIntInt();
			links = new RelationOfIntInt();
			scopeIndex = new FunctionOfIntInt();
			this.model = model;
			entities = new IntEntityMap<>(model.entitySpace);
		}

		@MethodMeta(method = 4255936459414338369L)
		public long getVersion() {
			return version;
		}

		/**
		 * Returns the owner id at offset 4 of the reference record.
		 */
		@MethodMeta(method = -767555116252760968L)
		public int getSymbolType(int refId) {
			return data[nodeIndex.get(refId) + 4];
		}

		/**
		 * Returns the symbol at offset 0, or -1 when refId has no reference record.
		 */
		@MethodMeta(method = -2099260025828730687L)
		public int getIndexOf(int refId) {
			if (!nodeIndex.containsKey(refId)) {
				return -1;
			}
			return data[nodeIndex.get(refId) + 0];
		}

		/**
		 * Argument i of the declaration record, at offset 3 + i.
		 */
		@MethodMeta(method = -6452810618316574549L)
		public int getArgument(int index, int argument) {
			return data[declIndex.get(index) + 3 + argument];
		}

		/**
		 * Jump i of the declaration record, placed after the arguments. Example: with 2 arguments,
		 * jump 0 is at offset 5.
		 */
		@MethodMeta(method = 247009725157408800L)
		public int getTail(int index, int argument) {
			return data[declIndex.get(index) + 3 + argument + data[declIndex.get(index) + 1]];
		}

		/**
		 * Symbol of the declaration record.
		 */
		@MethodMeta(method = 2542399545287485964L)
		public int getHead(int index) {
			return data[declIndex.get(index)];
		}

		/**
		 * Argument count of the call record.
		 */
		@MethodMeta(method = -1046126323390184685L)
		public int getKind(int index) {
			return data[refIndex.get(index) + 2];
		}

		/**
		 * perId of the call record, -1 if there is none.
		 */
		@MethodMeta(method = -96723445229696596L)
		public int getStart(int index) {
			return data[refIndex.get(index)];
		}

		/**
		 * Owner id of the call record.
		 */
		@MethodMeta(method = 341029351319294016L)
		public int getEnd(int index) {
			return data[refIndex.get(index) + 1];
		}

		/**
		 * Target of the reference record, -1 if there is none.
		 */
		@MethodMeta(method = 112571784283664565L)
		public int getStartOf(int index) {
			return data[nodeIndex.get(index) + 1];
		}

		/**
		 * Argument count of the declaration record.
		 */
		@MethodMeta(method = 333245584145143509L)
		public int getLength(int index) {
			return data[declIndex.get(index) + 1];
		}

		/**
		 * Argument i of the call record, at offset 3 + i.
		 */
		@MethodMeta(method = 421651400733670185L)
		public int getArgumentAt(int index, int argument) {
			return data[refIndex.get(index) + 3 + argument];
		}

		/**
		 * Jump count of the declaration record.
		 */
		@MethodMeta(method = 1138098590196127960L)
		public int getFlags(int index) {
			return data[declIndex.get(index) + 2];
		}

		@MethodMeta(method = -6398131233944705012L)
		public MapOfIntInt getOwners() {
			return ownerMap;
		}

		/**
		 * Entity id 0 at offset 3 means no entity and gives null.
		 */
		@MethodMeta(method = -3969711559354815648L)
		public TypeParameter getEntityAt(int index) {
			int id = data[nodeIndex.get(index) + 3];
			if (id != 0) {
				return (TypeParameter) model.entitySpace.getEntity(id);
			}
			return null;
		}

		@MethodMeta(method = -174564948475501875L)
		public void setEntity(int refId, TypeParameter entity) {
			entities.put(refId, entity);
		}

		/** Whether the flag of the reference record is set. */
		@MethodMeta(method = 3316704329709629223L)
		public boolean isConstant(int index) {
			return data[nodeIndex.get(index) + 2] == 1;
		}

		@MethodMeta(method = 3150538062992815920L)
		public RelationOfIntInt getLinks() {
			return links;
		}

		@MethodMeta(method = -1384759944869087040L)
		public IntEntityMap<TypeParameter> getEntities() {
			return entities;
		}

		@MethodMeta(method = 5028567368895186903L)
		public FunctionOfIntInt getScopes() {
			return scopeIndex;
		}

		/**
		 * Called at the end of unify, which has already copied the links it clears.
		 */
		@MethodMeta(method = 3894025446698674496L)
		public void restoreScopes(FunctionOfIntInt scopes) {
			scopeIndex.clear();
			scopeIndex.putAll(scopes);
			links.clear();
		}

		@MethodMeta(method = 5023656808399681203L)
		public void addLink(int refId, int target) {
			if (refId != -1 && target != -1)
				links.add(refId, target);
		}
	}

	/**
	 * The Unifier merges the scope groups of a single file along its links.
	 */
	@ClassMeta(
			clazz = 2474610754167925065L,
			container = 2474610754167925065L,
			user = true)
	private static class Unifier {
		/** Map from scope group to symbol to the refIds of that group. */
		@FieldMeta(field = -314169823955590720L)
		private CandidateList<CandidateList<ListOfInt>> typeGroups;

		/** Map from refId to its scope group. */
		@FieldMeta(field = 6494897310782515155L)
		private FunctionOfIntInt scopes;

		/** Links between refIds still to be unified. */
		@FieldMeta(field = 814530922199361728L)
		private RelationOfIntInt links;

		/** Links processed in the current step of unify. */
		@FieldMeta(field = 2185981129496092379L)
		private RelationOfIntInt pendingLinks;

		/** The identifier id of "function". */
		@FieldMeta(field = -2083874741508245700L)
		private int functionId;

		/** The identifier id of "()". */
		@FieldMeta(field = 550162018092471280L)
		private int callId;

		/** The identifier id of "prototype". */
		@FieldMeta(field = 4465753615856439560L)
		private int prototypeId;

		@MethodMeta(method = 101256077364001767L)
		public Unifier(Model model) {
			typeGroups = new CandidateList<>();
			scopes = new FunctionOfIntInt();
			links = new RelationOfIntInt();
			pendingLinks = new RelationOfIntInt();

			prototypeId = model.identifierSpace.get("prototype");
			callId = model.identifierSpace.get("()");
			functionId = model.identifierSpace.get("function");
			model.identifierSpace.get("[]");
		}

		/**
		 * caller is a function declaration and callee is a call. Each jump is linked to the call's
		 * owner id, parameters are linked to arguments up to the shorter count, and perId, when
		 * present, is linked to the declared symbol. Example: 3 parameters and 2 arguments link 2
		 * pairs.
		 */
		@MethodMeta(method = 2417470897606978455L)
		private void propagateArguments(int caller, int callee, FileState state) {
			int size = state.getFlags(caller);
			for (int i = 0; i < size; i++) {
				links.add(state.getEnd(callee), state.getTail(caller, i));
			}
			size = Math.min(state.getLength(caller), state.getKind(callee));
			for (int i = 0; i < size; i++) {
				links.add(state.getArgument(caller, i), state.getArgumentAt(callee, i));
			}
			if (state.getStart(callee) != -1)
				links.add(state.getStart(callee), state.getHead(caller));
		}

		/**
		 * Links the declaration's symbol with the owner id of the prototype reference.
		 */
		@MethodMeta(method = 445344231439637205L)
		private void propagateReturn(int caller, int refId, FileState state) {
			links.insert(state.getHead(caller), state.getSymbolType(refId));
		}

		/**
		 * Adds the links implied by putting the reference caller of the given type into the group:
		 * references of the same type are linked, calls are linked with functions and
		 * prototypes with functions.
		 *
		 * @param group  The group the reference is added to
		 * @param caller The reference to connect to the group
		 * @param type   The identifier id of the reference.
		 * @param state  The state of the file.
		 */
		@MethodMeta(method = 2878018383981008320L)
		private void propagateGroup(CandidateList<ListOfInt> group, int caller, int type, FileState state) {

			// "function" references are not linked by symbol; they are joined to calls and
			// prototypes below. For other symbols, the owner ids of the new reference and of each
			// member with the same symbol are linked.
			if (type != -1 && type != functionId) {
				ListOfInt inGroup = group.get(type);
				if (inGroup != null) {
					for (int i = 0; i < inGroup.size(); i++) {
						int sourceType = state.getSymbolType(caller);
						int targetType = state.getSymbolType(inGroup.get(i));
						links.insert(sourceType, targetType);
					}
				}
			}

			// Calls and functions are matched in both directions, so the pairing happens whichever
			// of the two joins the group later. Prototypes and functions are matched the same way.
			if (type == callId) {
				ListOfInt inGroup = group.get(functionId);
				if (inGroup != null) {
					for (int i = 0; i < inGroup.size(); i++) {
						propagateArguments(inGroup.get(i), caller, state);
					}
				}
			}
			if (type == functionId) {
				ListOfInt inGroup = group.get(callId);
				if (inGroup != null) {
					for (int i = 0; i < inGroup.size(); i++) {
						propagateArguments(caller, inGroup.get(i), state);
					}
				}
			}

			if (type == prototypeId) {
				ListOfInt inGroup = group.get(functionId);
				if (inGroup != null) {
					for (int i = 0; i < inGroup.size(); i++) {
						propagateReturn(inGroup.get(i), caller, state);
					}
				}
			}
			if (type == functionId) {
				ListOfInt inGroup = group.get(prototypeId);
				if (inGroup != null) {
					for (int i = 0; i < inGroup.size(); i++) {
						propagateReturn(caller, inGroup.get(i), state);
					}
				}
			}
		}

		/**
		 * Merges the scope groups of the file along its links until nothing changes
		 * and stores the resulting scopes back into the state.
		 *
		 * @param state The state of the file.
		 */
		@MethodMeta(method = -1963565706129720672L)
		public void unify(FileState state) {
			System.currentTimeMillis();
			links.clear();
			links.addAll(state.getLinks());

			typeGroups.clear();
			scopes.clear();
			scopes.putAll(state.getScopes());

			// Build the initial group of every scope.
			scopes.cursor.reset();
			while (scopes.cursor.next()) {
				int refId = scopes.cursor.getValue();
				int type = scopes.cursor.getKey();
				if (!typeGroups.containsKey(refId)) {
					typeGroups.put(refId, new CandidateList<>());
				}
				CandidateList<ListOfInt> e = typeGroups.get(refId);
				// propagateGroup runs before the reference joins the group, so a reference is
				// never linked with itself.
				propagateGroup(e, type, state.getIndexOf(type), state);
				if (!e.containsKey(state.getIndexOf(type))) {
					e.put(state.getIndexOf(type), new ListOfInt());
				}
				e.get(state.getIndexOf(type)).add(type);
			}

			boolean dirty;

			do {
				dirty = false;
				// Links are moved to pendingLinks and then cleared, so links added by
				// propagateGroup during this round are not iterated now and are handled in the
				// next round.
				pendingLinks.clear();
				pendingLinks.addAll(links);
				links.clear();
				pendingLinks.iterator.reset();
				while (pendingLinks.iterator.next()) {
					int u = scopes.get(pendingLinks.iterator.key());
					int v = scopes.get(pendingLinks.iterator.value());
					// Each merge removes one group, so the loop ends after at most as many merges
					// as there were groups. A link whose ends already share a group, or have no
					// scope, is dropped.
					if (u != v && u != -1 && v != -1) {
						// Merge the group of u into the group of v.
						CandidateList<ListOfInt> e1 = typeGroups.get(u);
						CandidateList<ListOfInt> e2 = typeGroups.get(v);
						// Propagation against e2 runs before e2 absorbs e1, so only pairs across
						// the two groups get linked. Pairs within e1 were linked when e1 was
						// built.
						e1.cursor.rewind();
						while (e1.cursor.next()) {
							int refId = e1.cursor.key();
							ListOfInt xs = e1.cursor.value();
							for (int j = 0; j < xs.size(); j++) {
								propagateGroup(e2, xs.get(j), refId, state);
							}
						}
						e1.cursor.rewind();
						while (e1.cursor.next()) {
							int refId = e1.cursor.key();
							if (!e2.containsKey(refId)) {
								e2.put(refId, new ListOfInt());
							}
							ListOfInt l = e2.get(refId);
							ListOfInt xs = e1.cursor.value();
							for (int j = 0; j < xs.size(); j++) {
								int value = xs.get(j);
								l.add(value);
								// Members are rescoped to v, so later links in this round already
								// see the merged group.
								scopes.put(value, v);
							}
						}
						typeGroups.remove(u);
						dirty = true;
					}
				}
			} while (dirty);

			// The merged scopes are written back and the state's links are cleared there, so a
			// second unify of the same state starts with no links.
			state.restoreScopes(scopes);
		}
	}

	/**
	 * Merges the groups of references across files, so that each reference is mapped to the
	 * group of references denoting the same symbol.
	 */
	@ClassMeta(
			clazz = -235695670492011520L,
			container = -235695670492011520L,
			user = true)
	private static class SymbolResolver {
		/** The owning index. */
		@FieldMeta(field = -4186981845715167475L)
		private final ReferenceIndex owner;

		/** Ids of the files already indexed. */
		@FieldMeta(field = -3006949729233651200L)
		private SetOfInt visitedFiles;

		@FieldMeta(field = 527001229574209376L)
		private final Model model;

		/** Map from group to symbol to the global ids of that group. */
		@FieldMeta(field = -555945193965346176L)
		private CandidateList<CandidateList<ListOfInt>> groupsByKey;

		/** Map from global id to its group, -1 if there is none. */
		@FieldMeta(field = -7048369746130856455L)
		private FunctionOfIntInt linkTargets;

		/** Groups touched by the current change. */
		@FieldMeta(field = -5966960700716518104L)
		private SetOfInt dirty;

		/** Groups newly marked dirty in the current step. */
		@FieldMeta(field = 137310527444626620L)
		private SetOfInt nextDirty;

		/** The identifier id of "function". */
		@FieldMeta(field = 6928863113749617264L)
		private int functionId;

		/** The identifier id of "prototype". */
		@FieldMeta(field = -7630785885688845740L)
		private int prototypeId;

		/** The identifier id of "()". */
		@FieldMeta(field = 2254633534329279320L)
		private int callId;

		/** Map from file id and scope to a group id. */
		@FieldMeta(field = 1334325826424669625L)
		private LongIntMap localKeys;

		/** Map from file, language and local id to a global id. */
		@FieldMeta(field = -3324497677361694200L)
		private LongIntMap globalKeys;

		/** Map from global id to local id. */
		@FieldMeta(field = 4024751018254159088L)
		private FunctionOfIntInt indexOf;

		/** Map from global id to file id. */
		@FieldMeta(field = 3480330960593241688L)
		private FunctionOfIntInt entryIds;

		/** Map from global id to language id. */
		@FieldMeta(field = -9999126875902560L)
		private FunctionOfIntInt languageIds;

		/** Links between global ids still to be unified. */
		@FieldMeta(field = -4054935250744014456L)
		private RelationOfIntInt edges;

		/** Links processed in the current step of rebuild. */
		@FieldMeta(field = 4026754963714601965L)
		private RelationOfIntInt pendingEdges;

		@MethodMeta(method = 42453604497186475L)
		public SymbolResolver(Model model, ReferenceIndex owner) {
			groupsByKey = new CandidateList<>();
			linkTargets = new FunctionOfIntInt();
			visitedFiles = new SetOfInt();
			edges = new RelationOfIntInt();
			pendingEdges = new RelationOfIntInt();
			dirty = new SetOfInt();
			nextDirty = new SetOfInt();
			localKeys = new LongIntMap();
			globalKeys = new LongIntMap();
			indexOf = new FunctionOfIntInt();
			entryIds = new FunctionOfIntInt();
			languageIds = new FunctionOfIntInt();
			this.model = model;
			this.owner = owner;
			prototypeId = model.identifierSpace.get("prototype");
			callId = model.identifierSpace.get("()");
			functionId = model.identifierSpace.get("function");
			model.identifierSpace.get("[]");
		}

		/**
		 * Rebuilds the groups, either for all files or starting from one file.
		 *
		 * @param start    The file to start from, or null for all files.
		 * @param language The language of the file.
		 * @param offset   Only groups of references with this local id are marked dirty, -1 for all.
		 */
		@MethodMeta(method = 747161188510711351L)
		public void rebuild(FileEntry start, Language language, int offset) {
			System.currentTimeMillis();
			localKeys.clear();
			globalKeys.clear();
			entryIds.clear();
			languageIds.clear();
			indexOf.clear();
			dirty.clear();
			edges.clear();
			groupsByKey.clear();
			linkTargets.clear();
			// Every cache is cleared, so each rebuild indexes from scratch. With a start file,
			// only that file and the files reached through bound entities are indexed up front.
			visitedFiles.clear();
			if (start == null) {
				SetOfFileEntry projectModels = model.fileSpace.getSolutionFiles();
				projectModels.iterator.reset();
				while (projectModels.iterator.hasNext()) {
					FileEntry codeModelEntry = projectModels.iterator.next();
					CodeModel codeModel = codeModelEntry.getCodeModel();
					if (codeModel != null) {
						for (Language thisLanguage : codeModel.getLanguages()) {
							// Languages without a signature analyzer are skipped.
							if (thisLanguage.getSignatureAnalyzer() != null) {
								indexFile(codeModelEntry, thisLanguage);
							}
						}
					}
				}
			} else {
				indexFile(start, language);
				linkTargets.cursor.reset();
				while (linkTargets.cursor.next()) {
					int scope = linkTargets.cursor.getKey();
					int entry = localIndexOf(scope);
					FileEntry f = fileOf(scope);
					int group = linkTargets.cursor.getValue();
					if (f == start) {
						// offset -1 marks every group holding a reference of the start file; any
						// other value marks only the group of that local id.
						if (offset == -1 || offset == entry) {
							dirty.put(group);
						}
					}
				}
			}

			boolean modified;
			// As in Unifier.unify, edges are moved to pendingEdges each round, so edges added
			// while merging wait for the next round.
			do {
				pendingEdges.clear();
				pendingEdges.addAll(edges);
				edges.clear();
				// Dirty marks spread to owner groups before each round, since merges in the
				// previous round change which groups are dirty.
				if (start != null) {
					propagateDirty();
				}
				pendingEdges.iterator.reset();
				modified = false;
				while (pendingEdges.iterator.next()) {
					int scope = pendingEdges.iterator.key();
					int type = pendingEdges.iterator.value();
					int u = linkTargets.get(scope);
					int v = linkTargets.get(type);
					if (u != v && u != -1 && v != -1) {
						// With a start file only dirty groups are merged, the other links are kept for later.
						if (start == null || dirty.contains(u) || dirty.contains(v)) {
							if (start != null) {
								// Both files are indexed before their groups are read, and
								// indexFile returns at once for files already visited.
								indexFile(fileOf(scope), languageOf(scope));
							}
							if (start != null) {
								indexFile(fileOf(type), languageOf(type));
							}
							CandidateList<ListOfInt> e1 = groupsByKey.get(u);
							CandidateList<ListOfInt> e2 = groupsByKey.get(v);
							e1.cursor.rewind();
							while (e1.cursor.next()) {
								int refId = e1.cursor.key();
								ListOfInt xs = e1.cursor.value();
								for (int j = 0; j < xs.size(); j++) {
									propagateAcross(e2, xs.get(j), refId);
								}
							}
							e1.cursor.rewind();
							while (e1.cursor.next()) {
								int refId = e1.cursor.key();
								if (!e2.containsKey(refId)) {
									e2.put(refId, new ListOfInt());
								}
								ListOfInt l = e2.get(refId);
								ListOfInt xs = e1.cursor.value();
								for (int j = 0; j < xs.size(); j++) {
									int value = xs.get(j);
									l.add(value);
									// Symbol is now assigned to the new group.
									linkTargets.put(value, v);
								}
							}
							// v carries the dirty mark on, so later edges touching the merged
							// group still qualify.
							dirty.put(u);
							dirty.put(v);
							groupsByKey.remove(u);
							modified = true;
						} else {
							// Edges between clean groups are kept for a later round. They do not
							// set modified, so they stay unmerged once the loop ends.
							edges.insert(scope, type);
						}
					}
				}
			} while (modified);
		}

		/**
		 * Marks the groups of the owners of all references in dirty groups as dirty too,
		 * until no new group is found.
		 */
		@MethodMeta(method = 912822203275385724L)
		private void propagateDirty() {
			// dirty only grows and nextDirty takes only groups not yet in it, so the loop ends in
			// the first round that finds no new group.
			while (true) {
				nextDirty.clear();
				dirty.default_Iterator.init();
				while (dirty.default_Iterator.hasMoreElements()) {
					int groupId = dirty.default_Iterator.nextKey();
					CandidateList<ListOfInt> e1 = groupsByKey.get(groupId);
					if (e1 == null) {
						continue;
					}
					e1.cursor.rewind();
					while (e1.cursor.next()) {
						ListOfInt xs = e1.cursor.value();
						for (int j = 0; j < xs.size(); j++) {
							int element = xs.get(j);
							int refId = localIndexOf(element);
							FileEntry entry = fileOf(element);
							Language language = languageOf(element);
							MapOfIntInt owners = ReferenceIndex.getState(owner, entry, language).getOwners();
							owners.entries.start(refId);
							while (owners.entries.hasNext()) {
								int ownerId = owners.entries.getValue();
								// An owner without a group gives -1 and is skipped.
								int ownerGroup = linkTargets.get(globalIdOf(entry, language, ownerId));
								if (ownerGroup != -1) {
									if (!dirty.contains(ownerGroup)) {
										nextDirty.put(ownerGroup);
									}
								}
							}
						}
					}
				}
				if (nextDirty.empty()) {
					return;
				} else {
					dirty.addAll(nextDirty);
				}
			}
		}

		@MethodMeta(method = -292409019452733867L)
		private void indexFile(FileEntry entry, Language language) {
			// The file is marked visited before its entities are followed, which stops the
			// recursion below when files bind entities of each other. Visits are keyed by file id
			// alone, so one rebuild indexes a file only for the first language it is reached with.
			if (!visitedFiles.contains(entry.getID())) {
				EntitySet<TypeParameter> entities = new EntitySet<>(model.entitySpace);
				visitedFiles.put(entry.getID());
				ReferenceIndex.refresh(owner, entry, language);
				FileState state = ReferenceIndex.getState(owner, entry, language);

				// Translate the file's links to global ids.
				RelationOfIntInt links = state.getLinks();
				links.iterator.reset();
				while (links.iterator.next()) {
					// Local ids are made global per file and language, so links of different files
					// share one relation.
					int u = globalIdOf(entry, language, links.iterator.key());
					int v = globalIdOf(entry, language, links.iterator.value());
					edges.insert(u, v);
				}

				// Link each bound reference to the declaration of its entity.
				IntEntityMap<TypeParameter> entityUses = state.getEntities();
				entityUses.cursor.rewind();
				while (entityUses.cursor.hasNext()) {
					int entityPos = entityUses.cursor.key();
					TypeParameter symbol = entityUses.cursor.value();
					int scope = globalIdOf(entry, language, entityPos);
					// The sign bit is set as in recordDeclaration, so a bound reference meets the
					// id that recordDeclaration scoped and linked in the entity's own file.
					// Example: entity id 5 gives 0x80000005, which is -2147483643.
					int symbolId = globalIdOf(symbol.getFile(), symbol.getLanguage(), symbol.getId() | (1 << 31));
					edges.insert(scope, symbolId);
					entities.add(symbol);
				}

				// Put every reference into the group of its scope.
				FunctionOfIntInt scopes = state.getScopes();
				scopes.cursor.reset();
				while (scopes.cursor.next()) {
					int scopeId = scopes.cursor.getKey();
					int u = globalIdOf(entry, language, scopeId);
					int symbolId = localIdOf(entry, scopes.cursor.getValue());
					linkTargets.put(u, symbolId);

					if (!groupsByKey.containsKey(symbolId)) {
						groupsByKey.put(symbolId, new CandidateList<>());
					}
					CandidateList<ListOfInt> e1 = groupsByKey.get(symbolId);
					int type = state.getIndexOf(scopeId);
					// Propagation runs before the reference is added to its group, so it is never
					// paired with itself.
					propagateAcross(e1, u, type);
					if (!e1.containsKey(type)) {
						e1.put(type, new ListOfInt());
					}
					e1.get(type).add(u);
				}

				// Index the files of the bound entities as well.
				entities.cursor.rewind();
				while (entities.cursor.hasNext()) {
					TypeParameter symbolEntity = entities.cursor.next();
					ReferenceIndex.refresh(owner, symbolEntity.getFile(), symbolEntity.getLanguage());
					indexFile(symbolEntity.getFile(), symbolEntity.getLanguage());
				}
			}
		}

		@MethodMeta(method = -2058243910716383040L)
		private int localIdOf(FileEntry entry, int index) {
			// Group ids are issued from 0 upward, one per distinct pair of file and scope. Equal
			// scope values in different files therefore land in different groups until an edge
			// joins them.
			long key = (long) entry.getID() << 32 | (long) index;
			if (!localKeys.containsKey(key)) {
				localKeys.put(key, localKeys.size());
			}
			return localKeys.get(key);
		}

		@MethodMeta(method = 546399973055057319L)
		private int localIndexOf(int index) {
			return indexOf.get(index);
		}

		@MethodMeta(method = -406603152438309365L)
		private FileEntry fileOf(int groupId) {
			return model.fileSpace.getFileEntry(entryIds.get(groupId));
		}

		@MethodMeta(method = 285038067271356003L)
		private Language languageOf(int groupId) {
			return model.fileSpace.getLanguage(languageIds.get(groupId));
		}

		@MethodMeta(method = -2876898075971302312L)
		private int globalIdOf(FileEntry entry, Language language, int index) {
			int key0 = model.fileSpace.getLanguageId(language);
			// The file id sits above bit 40 and the language number in bits 32 to 39, so the
			// language number must stay below 256 to keep keys apart. Example: file 3, language 1,
			// index 5 gives 3·2^40 + 2^32 + 5.
			long key = (long) entry.getID() << 40 | (long) key0 << 32 | (long) index;
			if (!globalKeys.containsKey(key)) {
				// The three reverse maps are filled when an id is first issued, so fileOf,
				// languageOf and localIndexOf can decode every id handed out here.
				int index2 = globalKeys.size();
				indexOf.put(index2, index);
				entryIds.put(index2, entry.getID());
				languageIds.put(index2, key0);
				globalKeys.put(key, index2);
			}
			return globalKeys.get(key);
		}

		/**
		 * Adds the edges implied by putting the reference caller of the given type into the group:
		 * references of the same type are linked, calls are linked with functions and
		 * prototypes with functions, across files.
		 *
		 * @param group  The group the reference is added to
		 * @param caller The global id of the reference to connect to the group
		 * @param type   The identifier id of the reference.
		 */
		@MethodMeta(method = -1741124133682378092L)
		private void propagateAcross(CandidateList<ListOfInt> group, int caller, int type) {
			if (type != -1 && type != functionId) {
				ListOfInt inGroup = group.get(type);
				if (inGroup != null) {
					for (int i = 0; i < inGroup.size(); i++) {
						FileEntry fine1 = fileOf(caller);
						FileEntry fine2 = fileOf(inGroup.get(i));
						Language language1 = languageOf(caller);
						Language language2 = languageOf(inGroup.get(i));
						int sourceType = ReferenceIndex.getState(owner, fine1, language1).getSymbolType(localIndexOf(caller));
						int targetType = ReferenceIndex.getState(owner, fine2, language2).getSymbolType(localIndexOf(inGroup.get(i)));
						edges.insert(globalIdOf(fine1, language1, sourceType), globalIdOf(fine2, language2, targetType));
					}
				}
			}
			if (type == callId) {
				ListOfInt inGroup = group.get(functionId);
				if (inGroup != null) {
					for (int i = 0; i < inGroup.size(); i++) {
						linkVariables(inGroup.get(i), caller);
					}
				}
			}
			if (type == functionId) {
				ListOfInt inGroup = group.get(callId);
				if (inGroup != null) {
					for (int i = 0; i < inGroup.size(); i++) {
						linkVariables(caller, inGroup.get(i));
					}
				}
			}
			if (type == prototypeId) {
				ListOfInt inGroup = group.get(functionId);
				if (inGroup != null) {
					for (int i = 0; i < inGroup.size(); i++) {
						linkPrototypes(inGroup.get(i), caller);
					}
				}
			}
			if (type == functionId) {
				ListOfInt inGroup = group.get(prototypeId);
				if (inGroup != null) {
					for (int i = 0; i < inGroup.size(); i++) {
						linkPrototypes(caller, inGroup.get(i));
					}
				}
			}
		}

		@MethodMeta(method = 1017460058797262073L)
		private void linkVariables(int u, int f) {
			FileEntry uf = fileOf(u);
			FileEntry fe = fileOf(f);
			Language ul = languageOf(u);
			Language fl = languageOf(f);
			int j = localIndexOf(f);
			int i = localIndexOf(u);
			FileState fs = ReferenceIndex.getState(owner, uf, ul);
			FileState fr = ReferenceIndex.getState(owner, fe, fl);
			int size = fs.getFlags(i);
			for (int ii = 0; ii < size; ii++) {
				edges.add(globalIdOf(fe, fl, fr.getEnd(j)), globalIdOf(uf, ul, fs.getTail(i, ii)));
			}
			size = Math.min(fs.getLength(i), fr.getKind(j));
			for (int ii = 0; ii < size; ii++) {
				edges.add(globalIdOf(uf, ul, fs.getArgument(i, ii)), globalIdOf(fe, fl, fr.getArgumentAt(j, ii)));
			}
			if (fr.getStart(j) != -1)
				edges.add(globalIdOf(fe, fl, fr.getStart(j)), globalIdOf(uf, ul, fs.getHead(i)));
		}

		@MethodMeta(method = -1361028885299439549L)
		private void linkPrototypes(int u, int v) {
			FileEntry uf = fileOf(u);
			FileEntry fe = fileOf(v);
			Language ul = languageOf(u);
			Language fl = languageOf(v);
			FileState fs = ReferenceIndex.getState(owner, uf, ul);
			FileState fr = ReferenceIndex.getState(owner, fe, fl);
			int j = localIndexOf(v);
			int i = localIndexOf(u);
			int x = fs.getHead(i);
			int y = fr.getSymbolType(j);
			edges.insert(globalIdOf(uf, ul, x), globalIdOf(fe, fl, y));
		}

		/**
		 * Retrieves the entities bound to references in the group of the given reference,
		 * except those of function declarations.
		 *
		 * @param tree   The tree of the reference.
		 * @param offset The local id of the reference.
		 * @return The entities found.
		 */
		@MethodMeta(method = 2519133984277328499L)
		public EntityIdList<TypeParameter> findReferences(SyntaxTree tree, int offset) {
			EntityIdList<TypeParameter> set = new EntityIdList<>(model.entitySpace);
			int global = getRefId(tree.getFile(), tree.getLanguage(), offset);
			CandidateList<ListOfInt> group = groupsByKey.get(global);
			if (group != null) {
				group.cursor.rewind();
				while (group.cursor.next()) {
					ListOfInt refs = group.cursor.value();
					for (int i = 0; i < refs.size(); i++) {
						int ref = refs.get(i);
						int localId = localIndexOf(ref);
						TypeParameter entity = ReferenceIndex.getState(owner, fileOf(ref), languageOf(ref)).getEntityAt(localId);
						if (entity != null) {
							// Function declarations are left out by their symbol.
							if (ReferenceIndex.getState(owner, fileOf(ref), languageOf(ref)).getIndexOf(localId) != functionId) {
								set.add(entity);
							}
						}
					}
				}
			}
			return set;
		}

		/**
		 * Returns for each function declaration of this file in the group, which has no bound
		 * entity, the list of its parameters.
		 */
		@MethodMeta(method = 79886115840042400L)
		public List<List<Variable>> collectParameters(SyntaxTree tree, int ntree) {
			FileEntry entry = tree.getFile();
			Language language = tree.getLanguage();
			List<List<Variable>> result = new ArrayList<>();
			int group = getRefId(tree.getFile(), tree.getLanguage(), ntree);
			ListOfInt declarations = new ListOfInt();
			ListOfInt functions = groupsByKey.containsKey(group) ? groupsByKey.get(group).get(functionId) : null;
			if (functions != null) {
				for (int i = 0; i < functions.size(); i++) {
					int j = functions.get(i);
					int localId = localIndexOf(j);
					TypeParameter entity = ReferenceIndex.getState(owner, fileOf(j), languageOf(j)).getEntityAt(localId);
					if (entity == null) {
						// Only declarations of the tree's own file are kept, since their parameter
						// ids are read as nodes of this tree.
						if (fileOf(j) == entry) {
							declarations.add(localIndexOf(j));
						}
					}
				}
				for (int i = 0; i < declarations.size(); i++) {
					int callMerge = declarations.get(i);
					List<Variable> arguments = new ArrayList<>();
					result.add(arguments);
					int size = ReferenceIndex.getState(owner, entry, language).getLength(callMerge);
					for (int j = 0; j < size; j++) {
						int index = ReferenceIndex.getState(owner, entry, language).getArgument(callMerge, j);
						arguments.add(new Variable(tree.getFile(), tree.getLanguage(), tree.getStartLine(index), tree.getStartColumn(index), tree.getEndColumn(index), tree.getIdentifier(index), null));
					}
				}
			}
			return result;
		}

		/**
		 * Whether the group contains a "new" reference and none of its references of the symbol is flagged.
		 *
		 * @param refId  The group.
		 * @param symbol The identifier id of the symbol.
		 */
		@MethodMeta(method = 8235712990852967196L)
		public boolean canRename(int refId, int symbol) {
			CandidateList<ListOfInt> group = groupsByKey.get(refId);
			if (group != null) {
				ListOfInt news = group.get(model.identifierSpace.get("new"));
				// A group without a "new" reference never allows renaming. With one present, a
				// missing or empty list for the symbol allows it.
				if (news != null && news.size() != 0) {
					ListOfInt refs = group.get(symbol);
					if (refs != null) {
						for (int i = 0; i < refs.size(); i++) {
							int ref = refs.get(i);
							int localId = localIndexOf(ref);
							FileEntry fine = fileOf(ref);
							Language language = languageOf(ref);
							if (ReferenceIndex.getState(owner, fine, language).isConstant(localId)) {
								return false;
							}
						}
					}
					return true;
				}
			}
			return false;
		}

		@MethodMeta(method = 6941584085700999735L)
		public int getRefId(FileEntry t, Language language, int ntree) {
			int u = globalIdOf(t, language, ntree);
			return linkTargets.get(u);
		}

		@MethodMeta(method = -933174675358615008L)
		public TypeParameter findEntityAt(int refId, int symbol) {
			CandidateList<ListOfInt> group = groupsByKey.get(refId);
			if (group != null) {
				ListOfInt refs = group.get(symbol);
				if (refs != null) {
					for (int i = 0; i < refs.size(); i++) {
						int ref = refs.get(i);
						int localId = localIndexOf(ref);
						FileEntry fine = fileOf(ref);
						Language language = languageOf(ref);
						TypeParameter entity = ReferenceIndex.getState(owner, fine, language).getEntityAt(localId);
						if (entity != null)
							return entity;
					}
				}
			}
			return null;
		}

		/**
		 * Returns the variables of this file in the group of the reference, one per identifier,
		 * preferring flagged references.
		 */
		@MethodMeta(method = -2512126896358869405L)
		public List<Variable> findVariables(SyntaxTree tree, int ntree) {
			List<Variable> result = new ArrayList<>();
			FileEntry entry = tree.getFile();
			Language language = tree.getLanguage();
			FunctionOfIntInt idContainer = new FunctionOfIntInt();
			int refId = getRefId(entry, language, ntree);
			ListOfInt merge = new ListOfInt();
			CandidateList<ListOfInt> group = groupsByKey.get(refId);
			if (group != null) {
				group.cursor.rewind();
				while (group.cursor.next()) {
					ListOfInt list = group.cursor.value();
					for (int i1 = 0; i1 < list.size(); i1++) {
						final int ii = list.get(i1);
						if (fileOf(ii) == entry) {
							merge.add(localIndexOf(ii));
						}
					}
				}
			}

			for (int i = 0; i < merge.size(); i++) {
				int v = merge.get(i);
				// The reference asked about, and ids without a reference record, are left out.
				if (v != ntree && ReferenceIndex.getState(owner, entry, language).getIndexOf(v) != -1) {
					// Flagged references are gathered in this first pass, which gives them
					// precedence per identifier.
					if (ReferenceIndex.getState(owner, entry, language).isConstant(v))
						idContainer.put(ReferenceIndex.getState(owner, entry, language).getIndexOf(v), ReferenceIndex.getState(owner, entry, language).getStartOf(v));
				}
			}

			for (int i = 0; i < merge.size(); i++) {
				int v = merge.get(i);
				if (v != ntree && ReferenceIndex.getState(owner, entry, language).getIndexOf(v) != -1) {
					if (!idContainer.containsKey(ReferenceIndex.getState(owner, entry, language).getIndexOf(v)))
						idContainer.put(ReferenceIndex.getState(owner, entry, language).getIndexOf(v), ReferenceIndex.getState(owner, entry, language).getStartOf(v));
				}
			}

			idContainer.cursor.reset();
			while (idContainer.cursor.next()) {
				int refValue = idContainer.cursor.getValue();
				// A target of -1 has no node to point at and gives no variable.
				if (refValue != -1) {
					result.add(new Variable(tree.getFile(), tree.getLanguage(), tree.getStartLine(refValue), tree.getStartColumn(refValue), tree.getEndColumn(refValue), tree.getIdentifier(refValue), null));
				}
			}

			return result;
		}

		/**
		 * Finds the resolved entities of the function declarations in the group of the reference.
		 *
		 * @param tree
		 * @param offset
		 */
		@MethodMeta(method = 5899946866635098036L)
		public List<TypeParameter> findFunctions(SyntaxTree tree, int offset) {
			tree.getFile();
			List<TypeParameter> result = new ArrayList<>();
			int group = getRefId(tree.getFile(), tree.getLanguage(), offset);
			ListOfInt functions = groupsByKey.containsKey(group) ? groupsByKey.get(group).get(functionId) : null;
			if (functions != null) {
				for (int i = 0; i < functions.size(); i++) {
					int j = functions.get(i);
					int localId = localIndexOf(j);
					TypeParameter entity = ReferenceIndex.getState(owner, fileOf(j), languageOf(j)).getEntityAt(localId);
					// Only resolved entities whose reference symbol is "function" count.
					if (entity != null && entity.isResolved()) {
						if (ReferenceIndex.getState(owner, fileOf(j), languageOf(j)).getIndexOf(localId) == functionId) {
							result.add(entity);
						}
					}
				}
			}
			return result;
		}
	}

	/** State of each file, keyed by file id. */
	@FieldMeta(field = -7470625374628945225L)
	private CandidateList<FileState> fileStates;

	/** Unifies the references within a single file. */
	@FieldMeta(field = -1367849587811187653L)
	private Unifier linker;

	/** Unifies the references across files. */
	@FieldMeta(field = 401828265994081159L)
	private SymbolResolver resolver;

	/** Model/Compiler Interface. */
	@FieldMeta(field = 1001622059578241481L)
	private final Model model;

	@MethodMeta(method = 63171805099044444L)
	public ReferenceIndex(final Model model0) {
		model = model0;
		resolver = new SymbolResolver(model, this);
		linker = new Unifier(model);
		fileStates = new CandidateList<>();
	}

	@MethodMeta(method = -2843255028429882848L)
	public void clear() {
		fileStates.clear();
	}

	/**
	 * Accessor for the nested classes; rebuilds the state of the file if its version changed.
	 *
	 * @param entry
	 * @param language
	 */
	@MethodMeta(method = -4289464155210459136L)
	public static void refresh(ReferenceIndex index, FileEntry entry, Language language) {
		index.refreshFile(entry, language);
	}

	@MethodMeta(method = 2432734291697440959L)
	private void refreshFile(FileEntry entry, Language language) {
		// States are keyed by file id only; the language is not part of the key.
		if (!fileStates.containsKey(entry.getID())) {
			fileStates.put(entry.getID(), new FileState(model));
		}
		// Analysis runs only when the stored version differs from the file's version.
		if (fileStates.get(entry.getID()).getVersion() != entry.getVersion()) {
			// The reset comes before analysis so that records of the old version do not mix with
			// the new ones.
			fileStates.get(entry.getID()).reset(entry.getVersion());
			SyntaxTree tree = model.syntaxTreeSpace.getTree(entry, language);
			// The analyzer records the references of the tree into the file state.
			language.getSignatureAnalyzer().analyzeReferences(tree);

			model.syntaxTreeSpace.release(tree);
			// With all references recorded apply the linker.
			linker.unify(fileStates.get(entry.getID()));
		}
	}

	@MethodMeta(method = 1116200131017658209L)
	public static FileState getState(ReferenceIndex index, FileEntry entry, Language language) {
		return index.findState(entry, language);
	}

	/**
	 * language is not used; the state is found by file id alone.
	 */
	@MethodMeta(method = -1749157868522433755L)
	private FileState findState(FileEntry entry, Language language) {
		return fileStates.get(entry.getID());
	}

	@MethodMeta(method = -4523608531484560035L)
	public void store(StoreInputStream stream) {
	}

	@MethodMeta(method = -6527888657741620179L)
	public void store(StoreOutputStream stream) {
	}

	@MethodMeta(method = -47723162208388200L)
	public int lookupIndex(FileEntry entry, Language language, int localId) {
		return resolver.getRefId(entry, language, localId);
	}

	@MethodMeta(method = 424363361227122680L)
	public void flushPending() {

	}

	/**
	 * Adds a reference to the state of the file.
	 *
	 * @param entry    The file of the reference.
	 * @param language The language of the file.
	 * @param refId    The id of the reference.
	 * @param target   The target of the reference, -1 if there is none.
	 * @param symbol   The identifier id of the reference.
	 * @param usage    Flag stored with the reference.
	 * @param entity   The entity of the reference or null.
	 * @param ownerId  The owner the reference is recorded under.
	 */
	@MethodMeta(method = -2376694966626632945L)
	public void addReference(FileEntry entry, Language language, int refId, int target, int symbol, boolean usage, TypeParameter entity, int ownerId) {
		// Called while the analyzer records a file, after refreshFile or reindex has created its
		// state.
		fileStates.get(entry.getID()).addReference(refId, target, symbol, usage, entity, ownerId);
	}

	/**
	 * Adds an index reference "[]".
	 *
	 * @param entry The file of the reference.
	 * @param refId The id of the reference.
	 * @param index The owner the reference is recorded under.
	 */
	@MethodMeta(method = 312924072273297380L)
	public void addIndexReference(FileEntry entry, Language language, int refId, int index) {
		// Index references carry no target and no entity.
		fileStates.get(entry.getID()).addReference(refId, -1, model.identifierSpace.get("[]"), false, null, index);
	}

	/**
	 * Adds a call record and a call reference "()".
	 *
	 * @param entry The file of the call.
	 * @param refId The id of the call.
	 * @param perId The id of the called expression, -1 if there is none.
	 * @param args  The ids of the arguments.
	 * @param blob  The owner the call is recorded under.
	 */
	@MethodMeta(method = 89265060883633800L)
	public void addCallReference(FileEntry entry, Language language, int refId, int perId, ListOfInt args, int blob) {
		// The call gets both a call record and a "()" reference record under one refId. The
		// reference record places it in a group by symbol, and the call record holds what
		// propagateArguments pairs.
		fileStates.get(entry.getID()).addCallRecord(refId, perId, args, blob);
		fileStates.get(entry.getID()).addReference(refId, -1, model.identifierSpace.get("()"), false, null, blob);
	}

	/**
	 * Links the reference to the declaration of the entity.
	 *
	 * @param entry  The file of the reference.
	 * @param entity The entity.
	 * @param index  The id of the reference.
	 */
	@MethodMeta(method = -2739622177201488480L)
	public void recordDeclaration(FileEntry entry, Language language, TypeParameter entity, int index) {

		// The sign bit marks ids that stand for entities.
		int id = entity.getId() | (1 << 31);

		// The marked id is scoped by the entity id and linked to the declaring reference, which
		// gives the entity one id of its own in this file that indexFile can join bound references
		// to.
		recordLink(entry, language, id, entity.getId());
		linkSymbols(entry, language, id, index);
	}

	/**
	 * Binds an entity to a reference.
	 *
	 * @param refId  The id of the reference.
	 * @param entity The entity.
	 */
	@MethodMeta(method = -2491015185046377L)
	public void bindEntity(FileEntry entry, Language language, int refId, TypeParameter entity) {
		fileStates.get(entry.getID()).setEntity(refId, entity);
	}

	/**
	 * Adds a declaration record and a "function" reference.
	 *
	 * @param entry  The file of the declaration.
	 * @param refId  The id of the declaration.
	 * @param start  The id of the declared name.
	 * @param end    The ids of the parameters.
	 * @param args   The further ids recorded with the declaration.
	 * @param entity The entity of the declaration or null.
	 */
	@MethodMeta(method = -5278449396632891724L)
	public void addFunctionDeclaration(FileEntry entry, Language language, int refId, int start, ListOfInt end, ListOfInt args, TypeParameter entity) {
		// start becomes the record's symbol, end its arguments and args its jumps. The "function"
		// reference has owner -1.
		fileStates.get(entry.getID()).addDeclarationRecord(refId, start, end, args);
		fileStates.get(entry.getID()).addReference(refId, -1, model.identifierSpace.get("function"), false, entity, -1);
	}

	/**
	 * Adds a "new" reference.
	 *
	 * @param entry The file of the reference.
	 * @param refId The id of the reference.
	 */
	@MethodMeta(method = 5130790187484114744L)
	public void addNewReference(FileEntry entry, Language language, int refId) {
		fileStates.get(entry.getID()).addReference(refId, -1, model.identifierSpace.get("new"), false, null, -1);
	}

	/**
	 * Sets the scope of a reference.
	 *
	 * @param entry The file of the reference.
	 * @param ntree The id of the reference.
	 * @param mark  The scope id.
	 */
	@MethodMeta(method = 525788044737829773L)
	public void recordLink(FileEntry entry, Language language, int ntree, int mark) {
		fileStates.get(entry.getID()).putScope(ntree, mark);
	}

	/**
	 * Adds a link between two references, ignored if either is -1.
	 *
	 * @param entry    The file of the references.
	 * @param fineItem The id of the first reference.
	 * @param toId     The id of the second reference.
	 */
	@MethodMeta(method = -2992223780318591225L)
	public void linkSymbols(FileEntry entry, Language language, int fineItem, int toId) {
		fileStates.get(entry.getID()).addLink(fineItem, toId);
	}

	@MethodMeta(method = 2552679270226974552L)
	public List<Variable> findVariables(SyntaxTree tree, int nodeId) {
		return resolver.findVariables(tree, nodeId);
	}

	/**
	 * Returns the entities bound to the references in the group of the reference.
	 */
	@MethodMeta(method = -1199162004195692472L)
	public EntityIdList<TypeParameter> findReferences(SyntaxTree tree, int offset) {
		return resolver.findReferences(tree, offset);
	}

	/**
	 * Returns the first entity bound to a reference of the symbol in the group, or null.
	 */
	@MethodMeta(method = 2878525444723159993L)
	public TypeParameter findEntity(int globalScope, int group) {
		return resolver.findEntityAt(globalScope, group);
	}

	/**
	 * Refreshes the file of the tree and rebuilds the groups from it.
	 *
	 * @param tree
	 */
	@MethodMeta(method = -2196332153030880379L)
	public void updateTree(SyntaxTree tree) {
		FileEntry entry = tree.getFile();
		refreshFile(entry, tree.getLanguage());
		// offset -1 marks all groups of the file dirty.
		resolver.rebuild(entry, tree.getLanguage(), -1);
	}

	/**
	 * Returns the parameter lists of the function declarations in the group of the reference.
	 *
	 * @param tree
	 * @param offset
	 */
	@MethodMeta(method = -188744283365902341L)
	public List<List<Variable>> findVariableGroups(SyntaxTree tree, int offset) {
		return resolver.collectParameters(tree, offset);
	}

	/**
	 * Returns the resolved function entities in the group of the reference.
	 *
	 * @param offset
	 */
	@MethodMeta(method = -4214375095024685061L)
	public List<TypeParameter> findFunctions(SyntaxTree tree, int offset) {
		return resolver.findFunctions(tree, offset);
	}

	@MethodMeta(method = -6580554928617734505L)
	public boolean canRename(int refId, int symbol) {
		return resolver.canRename(refId, symbol);
	}

	/**
	 * Reanalyzes the tree into a fresh file state and rebuilds the groups starting from the reference.
	 *
	 * @param tree
	 */
	@MethodMeta(method = 1929158138654508148L)
	public void reindex(SyntaxTree tree, int offset) {
		FileEntry entry = tree.getFile();
		if (!fileStates.containsKey(entry.getID())) {
			fileStates.put(entry.getID(), new FileState(model));
		}
		// The file's current version is stored here so that the refresh inside rebuild finds the
		// versions equal and keeps this analysis instead of running it again.
		fileStates.get(entry.getID()).reset(entry.getVersion());
		// The analyzer records the references of the tree into the file state.
		tree.getLanguage().getSignatureAnalyzer().analyzeReferences(tree);
		// No unify runs on this path, so the state still holds its recorded links when rebuild
		// reads them in indexFile.
		resolver.rebuild(entry, tree.getLanguage(), offset);
	}

	/**
	 * Clears the state of the file of the tree so that it is rebuilt on next refresh.
	 *
	 * @param tree
	 */
	@MethodMeta(method = 43395639673268275L)
	public void invalidate(SyntaxTree tree) {
		FileEntry entry = tree.getFile();
		// Version 0 makes the next refresh run the analysis again, unless the file's own version
		// is 0.
		fileStates.get(entry.getID()).reset(0);
	}
}
