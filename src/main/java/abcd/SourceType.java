/*
 * Models one type declared in source code inside an entity space. Identity data such as the name
 * index, package scope, owner and kind sit in plain fields, while declared and inherited members,
 * supertypes and position metrics sit in a ClassState object that getState creates on first use
 * and that reset and clearState discard. Declarations arrive through setDeclaration or
 * initTopLevel and the add methods, and completeLoading then links the transitive subtype set and
 * visible nested types. The first member query runs ensureMembers, which resolves supertypes,
 * builds the type-candidate index and computes inherited fields, methods and constructors. Lookups
 * seek identifier keys in IntEntityMaps, with case-folded copies built lazily, and the two store
 * methods read and write one shared field sequence.
 */
package abcd;

import com.bravirex.codemodel.api.EntitySpace;
import com.bravirex.codemodel.api.FileEntry;
import com.bravirex.codemodel.api.FileSpace;
import com.bravirex.codemodel.api.IdentifierSpace;
import com.bravirex.codemodel.api.Type;
import com.bravirex.codemodel.api.abstraction.Language;
import com.bravirex.codemodel.api.collections.ListOfInt;
import com.bravirex.codemodel.api.collections.SetOfInt;
import com.bravirex.codemodel.api.collections.StoreInputStream;
import com.bravirex.codemodel.api.collections.StoreOutputStream;

import java.io.IOException;

/**
 * A type whose expensive data is held in a separate ClassState, so that data can be dropped and
 * rebuilt while the object keeps its identity, name, scope and owner links. Most queries first run
 * a guard (ensureLinked, ensureResolved, ensureLoaded or ensureMembers) that fills the state it
 * reads.
 */
@ClassMeta( clazz=-3338627136725522824L, container=-3338627136725522824L, user=true )
public final class SourceType extends Type
{
	/**
	 * Empty marker type: its only role here is to select the ClassState constructor that takes an
	 * argument, and every caller in this class passes a null cast to it.
	 */
	@ClassMeta( clazz=3330152613154866429L, container=-3338627136725522824L, user=true )
	public static class Placeholder
	{
	}

	/**
	 * Mutable per-type data that SourceType reads and writes directly through public fields.
	 * getState allocates most collections right after construction; the remaining collections stay
	 * null until the method that builds them runs, or until store(StoreInputStream) reads them.
	 */
	@ClassMeta( clazz=-472964529333721116L, container=-472964529333721116L, user=true )
	private static class ClassState
	{
		/**
		 * When set, initFields and initWith report their entry to AppRuntime; traceErrors does the
		 * same for exceptions, which are always rethrown.
		 */
		@TraceFlag
		private static boolean traceCalls;

		@ErrorFlag
		private static boolean traceErrors;

		/**
		 * Apart from the trace hook this does nothing, so every field keeps its Java default
		 * (null, false or 0) until getState or the stream reader assigns it.
		 */
		private void initFields()
		{
			try
			{
				if( traceCalls )
					AppRuntime.enter( 841160782149018112L, null );

				return;
			}
			catch( Throwable e )
			{
				if( traceErrors )
					AppRuntime.exit( e, 841160782149018112L, null );
				throw e;
			}
		}

		/**
		 * Default constructor; gives the same empty state as the Placeholder variant.
		 */
		@MethodMeta( method=-2583592096041520876L )
		private ClassState()
		{
			initFields();
		}

		/**
		 * The argument is used only for tracing; the resulting state is the same as from
		 * initFields.
		 */
		private void initWith( Placeholder obj )
		{
			try
			{
				if( traceCalls )
					AppRuntime.enterObj( 4655379214727750085L, null, obj );

				initFields();
				return;
			}
			catch( Throwable e )
			{
				if( traceErrors )
					AppRuntime.exitWith( e, 4655379214727750085L, null, obj );
				throw e;
			}
		}

		/**
		 * Constructor used by getState and store(StoreInputStream), always with a null
		 * Placeholder.
		 */
		@MethodMeta( method=-7637216182673561863L )
		public ClassState( Placeholder obj )
		{
			initWith( obj );
		}

		/**
		 * Nested types visible by name through this type, keyed by identifier: built by
		 * linkMembers from the superclasses, partial declarations and this type's own nested
		 * types, and searched by findNestedType and hasNestedType once loading has finished.
		 */
		@FieldMeta( field=3625968151286409465L )
		public IntEntityMap<SourceType>derivedTypes;

		/**
		 * Guard for ensureMembers: set before member computation starts, so a nested call that
		 * comes back to this type during the computation returns at once.
		 */
		@FieldMeta( field=-758492086642409835L )
		public boolean supertypesResolved;

		/**
		 * Fields from declaredCount through nestingDepth, together with the other int metrics
		 * below, are set only by setDeclarationMetrics or the stream reader, and are read back by
		 * the getters that first call finishState.
		 */
		@FieldMeta( field=3083447488818657357L )
		public int declaredCount;

		@FieldMeta( field=1176611036433599644L )
		public int fieldCount;

		@FieldMeta( field=3612311166042398152L )
		public int typeParamCount;

		/**
		 * Members keyed by identifier: initialMembers of this type plus the resolvedMembers of
		 * every supertype, rebuilt by computeTypeMembers.
		 */
		@FieldMeta( field=2324586377567655269L )
		public IntEntityMap<TypeParameter>resolvedMembers;

		@FieldMeta( field=1692463056341607648L )
		public int nestingDepth;

		/**
		 * Bit set tested by the flag queries: isAbstract uses 0x8000000, isNullable 0x80,
		 * hasSiblingNested 0x200000, isDelegate 0x2000000, hasUnderlyingType 0x10000000, and
		 * AccessFlags decodes the rest.
		 */
		@FieldMeta( field=-2834772951269005353L )
		public int modifiers;

		/**
		 * Type arguments for all parameters, the enclosing type's first and this type's own last;
		 * setDeclaration sizes it to totalParams and addTypeParameter fills the own slots.
		 */
		@FieldMeta( field=-4616831853843955340L )
		public EntityIdList<BindingEntity>outerTypeArgs;

		/**
		 * Declared superclasses in order, added by addSuperclass; the first entry is what
		 * getOuterType returns, and linkMembers may replace it with a partial declaration's base.
		 */
		@FieldMeta( field=-2014767447214453841L )
		public EntityIdList<SourceType>superclasses;

		@FieldMeta( field=4889109148424506880L )
		public IntEntityMap<TypeParameter>initialMembers;

		/**
		 * Case-folded copy of typeCandidates, built on the first case-insensitive lookupMember
		 * call.
		 */
		@FieldMeta( field=-823241812622893048L )
		public IntEntityMap<Type>erasedTypes;

		/**
		 * Nested types declared directly in this type, keyed by identifier and filled by
		 * addNestedType.
		 */
		@FieldMeta( field=2611619164328276104L )
		public IntEntityMap<SourceType>nestedTypes;

		@FieldMeta( field=-4855812271023593547L )
		public boolean hidden;

		/**
		 * Per-slot int lists resized and zeroed by setDeclaration to the slot count it is given.
		 */
		@FieldMeta( field=-542881316556457441L )
		public ListOfInt slotIndices;

		/**
		 * This type's own type parameters by index, as set by addTypeParameter and read by
		 * getOwnTypeParameter.
		 */
		@FieldMeta( field=-3507598135284108861L )
		public EntityIdList<BindingEntity>typeArguments;

		/**
		 * Inherited fields kept apart from unresolvedMembers, collected by computeTypeMembers.
		 */
		@FieldMeta( field=-592819818971640325L )
		public IntEntityMap<TypeParameter>pendingMethods;

		/**
		 * Guard for resolveSupertypes: set before buildMemberIndex runs, so a call that comes back
		 * to this type through a supertype cycle does not rebuild the index.
		 */
		@FieldMeta( field=-5503748678590735596L )
		public boolean linked;

		@FieldMeta( field=-2411784594523405300L )
		public int nameIndex;

		/**
		 * Chooses the notification path in ensureLoaded and, together with parameterized subtypes,
		 * the supertype path in resolveSupertypes.
		 */
		@FieldMeta( field=-663436012706443839L )
		public boolean isLocal;

		@FieldMeta( field=-4461283442805602452L )
		public boolean isSealed;

		/**
		 * Case-folded copy of derivedTypes, built on the first case-insensitive lookup after
		 * loading has finished.
		 */
		@FieldMeta( field=5244995057329078008L )
		public IntEntityMap<SourceType>cachedSubtypes;

		@FieldMeta( field=343625141528856615L )
		public int attributeCount;

		/**
		 * True only while resolveSupertypes runs entitySpace.notifyCreated. While it is set,
		 * getSupertypeList returns an empty set, getSupertypeCount returns 0, getRawType throws,
		 * and lookupMember uses findNestedType instead.
		 */
		@FieldMeta( field=2859717273636627425L )
		public boolean resolving;

		/**
		 * Set by completeLoading and cleared by beginPending; while false, ensureLoaded sends a
		 * notification to the entity space on each call.
		 */
		@FieldMeta( field=7519384662420257792L )
		public boolean finished;

		/**
		 * Case-folded copy of unresolvedMembers, built by findSuperMember.
		 */
		@FieldMeta( field=-1033812996706868392L )
		public IntEntityMap<TypeParameter>copiedMethods;

		/**
		 * Case-folded copy of nestedTypes, used while enclosingPending is set.
		 */
		@FieldMeta( field=1398377588944645827L )
		public IntEntityMap<SourceType>memberTypes;

		/**
		 * Returned by getUnderlyingType and resolveOuterType, which throw when it is null.
		 */
		@FieldMeta( field=-3786664687327347896L )
		public Type outerType;

		/**
		 * Constructors declared by this type itself; staticMembers holds the merged set that
		 * resolveOwner searches.
		 */
		@FieldMeta( field=4667802711258770412L )
		public EntitySet<TypeParameter>declaredConstructors;

		/**
		 * Fields declared by this type, keyed by identifier and filled by addMemberField.
		 */
		@FieldMeta( field=4339122678866979664L )
		public IntEntityMap<TypeParameter>memberFields;

		@FieldMeta( field=-1963103071260302217L )
		public EntitySet<TypeParameter>staticMembers;

		/**
		 * Methods visible in this type after computeTypeMembers: its own candidates that are not
		 * bridge methods, partial-declaration methods, and inherited methods that nothing
		 * overrides or hides.
		 */
		@FieldMeta( field=5461458952126946828L )
		public IntEntityMap<TypeParameter>methods;

		@FieldMeta( field=2927042640972243697L )
		public IntEntityMap<BindingEntity>typeParamBounds;

		/**
		 * Flattened supertype set built by buildMemberIndex and returned by getSupertypeList; it
		 * is created once and only added to.
		 */
		@FieldMeta( field=1109871676452439116L )
		public EntitySet<Type>resolvedSupertypes;

		/**
		 * For a member whose declaring type differs from the type it is seen under here, the type
		 * to use instead; resolveMemberType reads it and falls back to member.getType().
		 */
		@FieldMeta( field=-326401938660475824L )
		public EntityMap<TypeParameter, Type>memberOwners;

		@FieldMeta( field=584717502698315315L )
		public boolean flagged;

		@FieldMeta( field=-5492032383422817405L )
		public int visibility;

		/**
		 * Set while ensureLoaded notifies the entity space for a local type and from beginPending
		 * until completeLoading. While it is set, lookups use nestedTypes and hasError and
		 * isContainedIn return false.
		 */
		@FieldMeta( field=-1588226822900250687L )
		public boolean enclosingPending;

		/**
		 * Guard for ensureResolved, set before finishState is called.
		 */
		@FieldMeta( field=-1755009464642196527L )
		public boolean loaded;

		/**
		 * Direct supertypes used for member inheritance: filled from superclasses by
		 * resolveSupertypes or addResolvedSupertype, extended by partial declarations, and read by
		 * index through getSupertype.
		 */
		@FieldMeta( field=752587826691816775L )
		public EntityIdList<Type>supertypeList;

		/**
		 * Case-folded copy of methods, built by findMember.
		 */
		@FieldMeta( field=-1251528744982055571L )
		public IntEntityMap<TypeParameter>lateMembers;

		/**
		 * Count of all type parameters, the enclosing type's plus this type's own; when it is 0,
		 * getSelfParameterized and parameterize return this type itself.
		 */
		@FieldMeta( field=1024035533939089672L )
		public int totalParams;

		/**
		 * Transitive set built by linkMembers: this type, every type collected by its superclasses
		 * and its partial declarations. isContainedIn tests membership in this set.
		 */
		@FieldMeta( field=-5978572149125126040L )
		public EntitySet<SourceType>allSubtypes;

		/**
		 * Flat list holding members two by two, read by getMemberPairFirst and
		 * getMemberPairSecond.
		 */
		@FieldMeta( field=-4118984496582152625L )
		public EntityIdList<TypeParameter>memberPairs;

		/**
		 * Fields visible through this type after computeTypeMembers, searched by findSuperMember.
		 */
		@FieldMeta( field=-607625956143049059L )
		public IntEntityMap<TypeParameter>unresolvedMembers;

		/**
		 * Methods declared by this type, filled by addCandidateMember and split into methods and
		 * bridgeMethods by computeTypeMembers.
		 */
		@FieldMeta( field=-3938575805985030179L )
		public IntEntityMap<TypeParameter>candidateMembers;

		@FieldMeta( field=-2502155401099269447L )
		public ListOfInt slotCounts;

		@FieldMeta( field=-170528713549062635L )
		public int packageIndex;

		@FieldMeta( field=3844094752147020224L )
		public int ownFlags;

		@FieldMeta( field=-2142337238397889911L )
		public int arity;

		/**
		 * Methods that computeTypeMembers keeps out of the methods table: captured or recursive
		 * candidates when the type system inherits interface members, plus inherited bridge
		 * entries.
		 */
		@FieldMeta( field=103944217044060192L )
		public IntEntityMap<TypeParameter>bridgeMethods;

		/**
		 * Types visible by simple name in this type, keyed by identifier, built by
		 * buildMemberIndex and searched by lookupMember.
		 */
		@FieldMeta( field=325559559141163917L )
		public IntEntityMap<Type>typeCandidates;

		@FieldMeta( field=-2023971181588234288L )
		public int endOffset;

		/**
		 * Allocated by setDeclaration only when it is still null and the slot count is positive;
		 * later calls do not resize it.
		 */
		@FieldMeta( field=-561026060531824200L )
		public EntityIdList<Type>boundTypes;

		@FieldMeta( field=4178074703892707800L )
		public boolean hasErrors;

		/**
		 * Registers ClassState with AppRuntime when the class is initialized.
		 */
		static
		{
			AppRuntime.register( ClassState.class );
		}
	}

	/**
	 * Static switches for the AppRuntime hooks in every SourceType method: logCalls reports entry
	 * and logErrors reports thrown exceptions before they are rethrown.
	 */
	@ErrorFlag
	private static boolean logErrors;

	@TraceFlag
	private static boolean logCalls;

	@FieldMeta( field=772090938621332833L )
	private final EntitySpace entitySpace;

	/**
	 * Entity id from entitySpace.addEntity, or read from the stream; getId returns it.
	 */
	@FieldMeta( field=-1684859744673511896L )
	private int depth;

	@FieldMeta( field=-763730407578527325L )
	private FileEntry sourceEntry;

	/**
	 * Identifier index of the type's name, resolved to text by getName through identifiers.
	 */
	@FieldMeta( field=4263414793737678496L )
	private int nameIndex;

	/**
	 * Set by ensureLinked the first time it runs for a type whose kind is not 0, so ensureResolved
	 * runs from there once; reset clears it.
	 */
	@FieldMeta( field=1261548153936978420L )
	private boolean initializing;

	@FieldMeta( field=2325876088593878979L )
	private boolean linked;

	/**
	 * 0 makes ensureLinked defer to entitySpace.ensureInitialized and makes isAccessibleFrom
	 * return true without checks.
	 */
	@FieldMeta( field=1109576222143577748L )
	private int kind;

	@FieldMeta( field=2069087381957343528L )
	private ScopeNode packageScope;

	@FieldMeta( field=-223578293632714640L )
	private boolean resolving;

	@FieldMeta( field=-6188538189580512948L )
	private SourceType enclosingType;

	@FieldMeta( field=-765892820794594185L )
	private ClassState state;

	/**
	 * Type returned by getOwner; it equals this for an outermost type, which is what isOutermost
	 * and getPath test.
	 */
	@FieldMeta( field=-4861399239757904837L )
	private SourceType superType;

	@FieldMeta( field=-4517265455160421992L )
	private boolean isAnonymous;

	/**
	 * Number of this type's own type parameters; -1 makes getTypeParamCount run ensureResolved
	 * before answering.
	 */
	@FieldMeta( field=7449520648995332435L )
	private int typeParamCount;

	@FieldMeta( field=-1491810220622799467L )
	private final FileSpace fileSpace;

	@FieldMeta( field=490525003494955275L )
	private final IdentifierSpace identifiers;

	/**
	 * Time of the most recent getState call, taken from ClockSource.
	 */
	@FieldMeta( field=-1011912486429977856L )
	private long lastAccessTime;

	static
	{
		// Registers SourceType with AppRuntime when the class is initialized.
		AppRuntime.register( SourceType.class );
	}

	/**
	 * Builds an unregistered instance: fields other than the three spaces keep their defaults
	 * until store(StoreInputStream) reads them, and sourceEntry stays null until then.
	 */
	@MethodMeta( method=547978371659063781L )
	public SourceType( final EntitySpace space, final FileSpace files, final IdentifierSpace ids )
	{
		super( files, space );
		try
		{
			if( logCalls )
				AppRuntime.enterTriple( 1692538651150946431L, null, space, files, ids );

			this.fileSpace = files;
			entitySpace = space;
			identifiers = ids;
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exitTriple( e, 1692538651150946431L, null, space, files, ids );
			throw e;
		}
	}

	/**
	 * Builds a type and registers it: the id returned by entitySpace.addEntity is kept as this
	 * type's id, and sourceEntry, kind and language are recorded for later finishState and
	 * notification calls.
	 */
	@MethodMeta( method=1453843281090240261L )
	public SourceType(
		final EntitySpace space,
		final FileSpace files,
		final IdentifierSpace ids,
		final FileEntry fE,
		final Language lang,
		final int kind,
		final int typeId )
	{
		super( files, space, typeId );
		try
		{
			if( logCalls )
				AppRuntime.enterArray(
					476401143243495839L,
					null,
					new Object[] {
						space,
						files,
						ids,
						fE,
						lang,
						new Integer( kind ),
						new Integer( typeId ) } );

			this.fileSpace = files;
			entitySpace = space;
			identifiers = ids;
			// addEntity receives this before sourceEntry and kind are assigned.
			this.depth = space.addEntity( this );
			sourceEntry = fE;
			this.kind = kind;
			setLanguage( lang );
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exitAll(
					e,
					476401143243495839L,
					null,
					new Object[] {
						space,
						files,
						ids,
						fE,
						lang,
						new Integer( kind ),
						new Integer( typeId ) } );
			throw e;
		}
	}

	/**
	 * Returns the negation of isStrongerOverride; the method computation uses it as the second
	 * test after isStrongerOverride has already returned false.
	 */
	@MethodMeta( method=3508304842808532L )
	private boolean isNotStrongerOverride(
		final TypeParameter member,
		final TypeParameter inherited )
	{
		boolean stronger;
		try
		{
			if( logCalls )
				AppRuntime.enterPair( 21113912411943600L, this, member, inherited );

			stronger = isStrongerOverride( member, inherited );
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exitPair( e, 21113912411943600L, this, member, inherited );
			throw e;
		}

		return !stronger;
	}

	/**
	 * Same negation of isStrongerOverride as isNotStrongerOverride, used in the field-inheritance
	 * pass.
	 */
	@MethodMeta( method=468257273244068451L )
	private boolean isNotStrongerCandidate(
		final TypeParameter member,
		final TypeParameter inherited )
	{
		boolean stronger;
		try
		{
			if( logCalls )
				AppRuntime.enterPair( -619109217623274491L, this, member, inherited );

			stronger = isStrongerOverride( member, inherited );
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exitPair( e, -619109217623274491L, this, member, inherited );
			throw e;
		}

		return !stronger;
	}

	/**
	 * Makes the entity space finish this type's file once: loaded is set before finishState runs,
	 * so a call that comes back here during finishState returns without recursing.
	 */
	@MethodMeta( method=3155691081715755925L )
	private void ensureResolved()
	{
		try
		{
			if( logCalls )
				AppRuntime.enter( -4146922073115976649L, this );

			if( !getState().loaded )
			{
				getState().loaded = true;
				entitySpace.finishState( getFile(), getLanguage() );
			}
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exit( e, -4146922073115976649L, this );
			throw e;
		}
	}

	/**
	 * Decides whether two members take matching parameters as seen from baseClass. A differing
	 * parameter count fails at once; under a non-strict type system the type arguments of the
	 * first min(arity) members are compared pairwise by subtype. Each parameter must then share
	 * its kind and have a resolved type that is a subtype of the other's; failing that, the pair
	 * still matches when the two are not both call entities and their unwrapped types are the same
	 * in either direction. Any EntityNotFoundException yields false.
	 */
	@MethodMeta( method=4025948418513882575L )
	private boolean hasSameParameters(
		final Type baseClass,
		final TypeParameter member,
		final TypeParameter other )
	{
		try
		{
			if( logCalls )
				AppRuntime.enterTriple( -2275850001030645595L, this, baseClass, member, other );

			try
			{
				if( member.getParameterCount() != other.getParameterCount() )
					return false;

				if( !getLanguage().getTypeSystem().isStrict() )
				{
					// The smaller arity bounds the loop, so with arities 3 and 2 only positions 0
					// and 1 are compared.
					final int count = Math.min(
						member.getArityFor( baseClass ),
						other.getArityFor( baseClass ) );

					for( int i = 0; i < count; i++ )
					{
						final ParameterizedType first = member.getMember( i );
						final ParameterizedType second = other.getMember( i );

						final int argCount = first.getTypeArgCount();
						if( argCount != second.getTypeArgCount() )
							return false;

						for( int j = 0; j < argCount; j++ )
						{
							if( !first.projectArgument( baseClass, j ).isSubtypeWith(
								second.projectArgument( baseClass, j ),
								member,
								other ) )
								return false;
						}
					}
				}

				final int count = member.getParameterCount();
				for( int i = 0; i < count; i++ )
				{
					if( member.getKind( i ) != other.getKind( i ) )
						return false;

					final Type first = member.resolveArgumentAt(
						baseClass,
						i );

					final Type second = other.resolveArgumentAt(
						baseClass,
						i );

					if( !first.isSubtypeWith(
						second,
						member,
						other ) )
					{
						// Two call entities that fail the subtype test never match; for other
						// types the unwrapped-type comparison gets a second chance.
						if( first.isCallEntity() && second.isCallEntity() )
							return false;

						if( !first.unwrap().isSameType( second.unwrap() ) )
						{
							if( !second.unwrap().isSameType( first.unwrap() ) )
								return false;
						}
					}
				}

				return true;
			}
			catch( EntityNotFoundException e )
			{
				return false;
			}
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exitTriple(
					e,
					-2275850001030645595L,
					this,
					baseClass,
					member,
					other );
			throw e;
		}
	}

	/**
	 * collects the types reachable as members of this type: its own nested
	 * types, the non-private nested types of its supertypes and those of its
	 * partial declarations
	 */
	@MethodMeta( method=4353992732863612755L )
	private void buildMemberIndex()
	{
		try
		{
			if( logCalls )
				AppRuntime.enter( 394436195075032293L, this );

			// The map is filled first with this type's own nested types, which makes them visible
			// while supertypes and partial declarations are resolved below; after the supertype
			// sets are computed it is cleared and rebuilt in full.
			if( getState().typeCandidates == null )
				getState().typeCandidates = new IntEntityMap<Type>( entitySpace );

			else
				getState().typeCandidates.clear();

			getState().nestedTypes.cursor.rewind();
			while( getState().nestedTypes.cursor.hasNext() )
			{
				final int key = getState().nestedTypes.cursor.key();
				final SourceType nested = getState().nestedTypes.cursor.value();
				getState().typeCandidates.put(
					key,
					nested.getSelfParameterized() );
			}

			// Partial declarations are the types bound to the same name in the package scope, as
			// returned by getPackageSubtypes; this type skips itself among them.
			if( hasSiblingNested() )
			{
				final EntitySet<SourceType> siblings = getPackageSubtypes();
				if( siblings != null )
				{
					siblings.cursor.rewind();
					while( siblings.cursor.hasNext() )
					{
						final SourceType sibling = siblings.cursor.next();
						if( sibling == this )
							continue;

						// The sibling must resolve its own supertypes before its supertypeList is
						// read.
						sibling.resolveSupertypes();
						final EntityIdList<Type> list = sibling.getState().supertypeList;
						if( list == null || list.getPath() <= 0 )
							continue;

						try
						{
							// If this type's base at index 0 is the default type declaration and a
							// sibling names a non-abstract base, that base takes index 0. For
							// example, with this base at the default declaration and a sibling
							// base B, index 0 becomes B.
							if( !list.get( 0 ).isAbstract()
								&& getState().supertypeList.getPath() > 0
								&& !getState().supertypeList.get( 0 ).isAbstract()
								&& getState().supertypeList.get( 0 ) == entitySpace.getDefaultTypeDeclaration(
									getFile(),
									getLanguage() ) )
							{
								getState().supertypeList.set(
									0,
									list.get( 0 ) );
							}
						}
						catch( EntityNotFoundException e )
						{
						}

						// Duplicates are checked against supertypeList, and new entries go to the
						// end of supertypeList. Index 0 keeps the base chosen above.
						for( int i = 0; i < list.getPath(); i++ )
						{
							if( !getState().supertypeList.contains( list.get( i ) ) )
								getState().supertypeList.add( list.get( i ) );
						}
					}
				}
			}

			// The set is created once and only added to here, so entries from earlier builds stay
			// in it.
			if( getState().resolvedSupertypes == null )
				getState().resolvedSupertypes = new EntitySet<Type>( entitySpace );

			for( int i = 0; i < getState().supertypeList.getPath(); i++ )
			{
				final Type supertype = getState().supertypeList.get( i );
				// A parameterized supertype contributes its generic type's supertypes with its own
				// arguments substituted; a plain supertype contributes getAllSubtypes when it has
				// type arguments and getSupertypeList otherwise.
				if( supertype.isCallEntity() )
				{
					final EntitySet<Type> inherited = ( (CallEntity)supertype ).getGenericType()
						.getSupertypeList();

					inherited.cursor.rewind();
					while( inherited.cursor.hasNext() )
					{
						final Type inheritedType = inherited.cursor.next();

						try
						{
							getState().resolvedSupertypes.add( ( (CallEntity)supertype ).substitute( inheritedType ) );
						}
						catch( final EntityNotFoundException e )
						{
						}
					}

				}
				else if( ( (SourceType)supertype ).hasTypeArguments() )
				{
					getState().resolvedSupertypes.addAll( ( (SourceType)supertype ).getAllSubtypes() );

				}
				else
				{
					getState().resolvedSupertypes.addAll( ( (SourceType)supertype ).getSupertypeList() );
				}

			}

			// This type, in its self-parameterized form, and its partial declarations join the set
			// after the supertypes.
			getState().resolvedSupertypes.add( getSelfParameterized() );
			if( hasSiblingNested() )
			{
				final EntitySet<SourceType> siblings = getPackageSubtypes();
				if( siblings != null )
				{
					siblings.cursor.rewind();
					while( siblings.cursor.hasNext() )
					{
						final SourceType sibling = siblings.cursor.next();
						if( sibling != this )
							getState().resolvedSupertypes.add( sibling.getSelfParameterized() );
					}
				}
			}

			// Rebuild order sets precedence: inherited candidates first, then partial
			// declarations' candidates, and finally this type's own nested types.
			getState().typeCandidates.clear();
			for( int i = 0; i < getState().supertypeList.getPath(); i++ )
			{
				final Type supertype = getState().supertypeList.get( i );
				SourceType base;
				if( supertype.isCallEntity() )
					base = ( (CallEntity)supertype ).getGenericType();
				else
					base = (SourceType)supertype;

				final IntEntityMap<Type> inherited = base.getTypeCandidates();

				inherited.cursor.rewind();
				while( inherited.cursor.hasNext() )
				{
					final int key = inherited.cursor.key();
					final Type candidate = inherited.cursor.value();

					SourceType candidateType;
					if( candidate.isCallEntity() )
						candidateType = ( (CallEntity)candidate ).getGenericType();
					else
						candidateType = (SourceType)candidate;

					// Candidates of a base whose access flags pass
					// AccessFlags.isSynchronizedMethod are not inherited.
					if( !AccessFlags.isSynchronizedMethod( base.getAccessFlags() ) )
					{
						// Through a parameterized supertype the candidate is substituted with that
						// supertype's arguments, and a substitution failure drops it; otherwise
						// the candidate keeps its own arguments if it has any, or its generic type
						// if it has none.
						if( supertype.isCallEntity() )
						{
							try
							{
								getState().typeCandidates.add(
									key,
									( (CallEntity)supertype ).substitute( candidate ) );
							}
							catch( final EntityNotFoundException e )
							{
							}
						}
						else if( candidate.hasTypeArguments() )
						{
							getState().typeCandidates.add(
								key,
								candidate );

						}
						else
						{
							getState().typeCandidates.add(
								key,
								candidateType );
						}
					}
				}
			}

			if( hasSiblingNested() )
			{
				final EntitySet<SourceType> siblings = getPackageSubtypes();
				if( siblings != null )
				{
					siblings.cursor.rewind();
					while( siblings.cursor.hasNext() )
					{
						final SourceType sibling = siblings.cursor.next();
						if( sibling != this )
						{
							final IntEntityMap<Type> candidates = sibling.getTypeCandidates();

							if( candidates != null )
							{
								candidates.cursor.rewind();
								while( candidates.cursor.hasNext() )
								{
									final int key = candidates.cursor.key();
									final Type candidate = candidates.cursor.value();
									getState().typeCandidates.put(
										key,
										candidate );
								}
							}
						}
					}
				}
			}

			getState().nestedTypes.cursor.rewind();
			while( getState().nestedTypes.cursor.hasNext() )
			{
				final int key = getState().nestedTypes.cursor.key();
				final SourceType cls = getState().nestedTypes.cursor.value();
				getState().typeCandidates.put(
					key,
					cls.getSelfParameterized() );
			}
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exit( e, 394436195075032293L, this );
			throw e;
		}
	}

	/**
	 * Decides whether member takes precedence over the inherited member. When the inherited
	 * member's type is abstract, the answer is true unless member's type is also abstract and
	 * member is synthetic. Otherwise a synthetic member loses, an inherited member with none of
	 * public, private or protected always wins, a public member wins, and in the remaining cases
	 * only a private member wins.
	 */
	@MethodMeta( method=5921443155418273635L )
	private boolean isStrongerOverride(
		final TypeParameter member,
		final TypeParameter inherited )
	{
		boolean z;
		try
		{
			if( logCalls )
				AppRuntime.enterPair( 1205119367871156549L, this, member, inherited );

			if( inherited.getType()
				.isAbstract() )
				if( member.getType()
					.isAbstract()
					&& AccessFlags.isSynthetic( member.getAccessFlags() ) )
					return false;

				else
					return true;

			if( AccessFlags.isSynthetic( member.getAccessFlags() ) )
				return false;

			if( !( AccessFlags.isPublic( inherited.getAccessFlags() )
				|| AccessFlags.isPrivate( inherited.getAccessFlags() )
				|| AccessFlags.isProtected( inherited.getAccessFlags() ) ) )
				return false;

			if( AccessFlags.isPublic( member.getAccessFlags() ) )
				return true;

			z = AccessFlags.isPrivate( member.getAccessFlags() );
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exitPair( e, 1205119367871156549L, this, member, inherited );
			throw e;
		}

		if( !z )
			return false;

		else
			return true;
	}

	/**
	 * Prepares supertypeList and the type-candidate index once per state. It loads the type first,
	 * then either lets the entity space handle a local type that has a parameterized subtype (with
	 * resolving set during the call) or copies superclasses into supertypeList in order.
	 * buildMemberIndex runs after linked is set.
	 */
	@MethodMeta( method=5456649018904690700L )
	private void resolveSupertypes()
	{
		try
		{
			if( logCalls )
				AppRuntime.enter( 1389385947469639944L, this );

			ensureLoaded();
			if( !getState().linked )
			{
				// Scans the collected subtypes for any with type parameters; only a local type
				// with one takes the notifyCreated path.
				boolean flag = false;
				getState().allSubtypes.cursor.rewind();
				while( getState().allSubtypes.cursor.hasNext() )
				{
					final SourceType subtype = getState().allSubtypes.cursor.next();
					if( subtype.getTotalParamCount() > 0 )
					{
						flag = true;
						break;
					}
				}

				if( flag && getState().isLocal )
				{
					getState().resolving = true;
					entitySpace.notifyCreated( this );
					getState().resolving = false;
					getState().linked = true;

				}
				else
				{
					getState().linked = true;
					for( int i = 0; i < getState().superclasses.getPath(); i++ )
						getState().supertypeList.set(
							i,
							getState().superclasses.get( i ) );

				}

				buildMemberIndex();
			}
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exit( e, 1389385947469639944L, this );
			throw e;
		}
	}

	/**
	 * Computes member tables once per state. The flag is set first so a reentrant call returns,
	 * and resolveSupertypes must run before computeTypeMembers because the member computation
	 * walks supertypeList.
	 */
	@MethodMeta( method=-2403717886956055921L )
	private void ensureMembers()
	{
		try
		{
			if( logCalls )
				AppRuntime.enter( -2115062534478780767L, this );

			ensureResolved();
			if( !getState().supertypesResolved )
			{
				getState().supertypesResolved = true;
				resolveSupertypes();
				computeTypeMembers();
			}
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exit( e, -2115062534478780767L, this );
			throw e;
		}
	}

	/**
	 * collects the transitive subtype set and the nested types inherited from
	 * the superclasses and partial declarations, then registers a dependency
	 * of the source file on each collected type
	 */
	@MethodMeta( method=30233227119543475L )
	private void linkMembers()
	{
		try
		{
			if( logCalls )
				AppRuntime.enter( 3816307682180803213L, this );

			// allSubtypes is created once and only added to, while derivedTypes is cleared and,
			// like typeCandidates, filled early with own nested types and then cleared and rebuilt
			// after the subtype set is known.
			if( getState().allSubtypes == null )
				getState().allSubtypes = new EntitySet<SourceType>( entitySpace );

			if( getState().derivedTypes == null )
				getState().derivedTypes = new IntEntityMap<SourceType>( entitySpace );

			getState().derivedTypes.clear();

			getState().nestedTypes.cursor.rewind();
			while( getState().nestedTypes.cursor.hasNext() )
			{
				final int key = getState().nestedTypes.cursor.key();
				final SourceType cls = getState().nestedTypes.cursor.value();
				getState().derivedTypes.put(
					key,
					cls );
			}

			if( hasSiblingNested() )
			{
				final EntitySet<SourceType> siblings = getPackageSubtypes();
				if( siblings != null )
				{
					siblings.cursor.rewind();
					while( siblings.cursor.hasNext() )
					{
						final SourceType sibling = siblings.cursor.next();
						if( sibling != this )
						{
							sibling.ensureLoaded();
							final EntityIdList<SourceType> list = sibling.getState().superclasses;

							if( list != null && list.getPath() > 0 )
							{
								try
								{
									// Same base replacement as for supertypeList: the default
									// declaration at index 0 gives way to a sibling's non-abstract
									// first superclass, and a failed lookup leaves it as it was.
									if( !list.get( 0 )
										.isAbstract()
										&& getState().superclasses.getPath() > 0
										&& getState().superclasses.get( 0 ) == entitySpace.getDefaultTypeDeclaration(
											getFile(),
											getLanguage() ) )
									{
										getState().superclasses.set(
											0,
											list.get( 0 ) );
									}
								}
								catch( EntityNotFoundException e )
								{
								}

								for( int i = 0; i < list.getPath(); i++ )
								{
									if( !getState().superclasses.contains( list.get( i ) ) )
										getState().superclasses.add( list.get( i ) );
								}
							}
						}
					}
				}
			}

			// Taking each superclass's own allSubtypes makes the set transitive; this type adds
			// itself, so isContainedIn(this) is true once it has loaded.
			for( int i = 0; i < getState().superclasses.getPath(); i++ )
			{
				final EntitySet<SourceType> subtypes = getState().superclasses.get( i )
					.getAllSubtypes();

				getState().allSubtypes.addAll( subtypes );
			}

			getState().allSubtypes.add( this );
			if( hasSiblingNested() )
			{
				final EntitySet<SourceType> siblings = getPackageSubtypes();
				if( siblings != null )
				{
					siblings.cursor.rewind();
					while( siblings.cursor.hasNext() )
					{
						final SourceType sibling = siblings.cursor.next();
						if( sibling != this )
							getState().allSubtypes.add( sibling );
					}
				}
			}

			getState().derivedTypes.clear();
			for( int i = 0; i < getState().superclasses.getPath(); i++ )
			{
				final IntEntityMap<SourceType> derived = getState().superclasses.get( i )
					.getDerivedTypes();

				derived.cursor.rewind();
				while( derived.cursor.hasNext() )
				{
					final int key = derived.cursor.key();
					final SourceType cls = derived.cursor.value();
					// Nested types whose access flags pass AccessFlags.isSynchronizedMethod are
					// not inherited from a superclass.
					if( !AccessFlags.isSynchronizedMethod( cls.getAccessFlags() ) )
						getState().derivedTypes.add(
							key,
							cls );
				}
			}

			if( hasSiblingNested() )
			{
				final EntitySet<SourceType> siblings = getPackageSubtypes();
				if( siblings != null )
				{
					siblings.cursor.rewind();
					while( siblings.cursor.hasNext() )
					{
						final SourceType sibling = siblings.cursor.next();
						if( sibling != this )
						{
							final IntEntityMap<SourceType> derived = sibling.getDerivedTypes();

							if( derived != null )
							{
								derived.cursor.rewind();
								while( derived.cursor.hasNext() )
								{
									final int key = derived.cursor.key();
									final SourceType cls = derived.cursor.value();
									getState().derivedTypes.put(
										key,
										cls );
								}
							}
						}
					}
				}
			}

			getState().nestedTypes.cursor.rewind();
			while( getState().nestedTypes.cursor.hasNext() )
			{
				final int key = getState().nestedTypes.cursor.key();
				final SourceType cls = getState().nestedTypes.cursor.value();
				getState().derivedTypes.put(
					key,
					cls );
			}

			// Each collected type becomes a dependency of this type's source file, so changes to
			// those types can be traced back to it.
			getState().allSubtypes.cursor.rewind();
			while( getState().allSubtypes.cursor.hasNext() )
			{
				entitySpace.addDependency(
					sourceEntry,
					getState().allSubtypes.cursor.next() );
			}
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exit( e, 3816307682180803213L, this );
			throw e;
		}
	}

	/**
	 * Returns the lazily created state and stamps lastAccessTime on every call, including calls
	 * that only read it. A new state gets empty lists and maps for the declaration tables; the
	 * others stay null until their builders run.
	 */
	@MethodMeta( method=-468432199219948544L )
	private ClassState getState()
	{
		try
		{
			if( logCalls )
				AppRuntime.enter( -1160635640737944776L, this );

			lastAccessTime = ClockSource.getTime();

			if( state != null )
				return state;

			state = new ClassState( (Placeholder)null );

			state.memberPairs = new EntityIdList<TypeParameter>( entitySpace );
			state.superclasses = new EntityIdList<SourceType>( entitySpace );
			state.supertypeList = new EntityIdList<Type>( entitySpace );
			state.outerTypeArgs = new EntityIdList<BindingEntity>( entitySpace );
			state.typeArguments = new EntityIdList<BindingEntity>( entitySpace );
			state.typeParamBounds = new IntEntityMap<BindingEntity>( entitySpace );
			state.memberFields = new IntEntityMap<TypeParameter>( entitySpace );
			state.initialMembers = new IntEntityMap<TypeParameter>( entitySpace );
			state.nestedTypes = new IntEntityMap<SourceType>( entitySpace );
			state.declaredConstructors = new EntitySet<TypeParameter>( entitySpace );
			state.candidateMembers = new IntEntityMap<TypeParameter>( entitySpace );
			state.memberOwners = new EntityMap<TypeParameter, Type>( entitySpace );
			state.resolvedMembers = new IntEntityMap<TypeParameter>( entitySpace );
			state.unresolvedMembers = new IntEntityMap<TypeParameter>( entitySpace );
			state.staticMembers = new EntitySet<TypeParameter>( entitySpace );
			state.methods = new IntEntityMap<TypeParameter>( entitySpace );
			state.pendingMethods = new IntEntityMap<TypeParameter>( entitySpace );
			state.bridgeMethods = new IntEntityMap<TypeParameter>( entitySpace );

			return state;
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exit( e, -1160635640737944776L, this );
			throw e;
		}
	}

	/**
	 * For kind 0 the entity space is initialized on each call; for other kinds ensureResolved runs
	 * only on the first call after construction or reset.
	 */
	@MethodMeta( method=5919170518599242904L )
	private void ensureLinked()
	{
		try
		{
			if( logCalls )
				AppRuntime.enter( 1835321357885092320L, this );

			if( kind == 0 )
				entitySpace.ensureInitialized();

			else
			{
				// The flag is set before ensureResolved, so reentry through getOwner or getName
				// during resolution returns here.
				if( initializing )
					return;

				initializing = true;
				ensureResolved();
			}
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exit( e, 1835321357885092320L, this );
			throw e;
		}
	}

	/**
	 * Resolves the type and, until completeLoading has marked it finished, asks the entity space
	 * to load it on every call. A local type is reported through notifyDeleted while
	 * enclosingPending is set; other types through notifyAdded with their file and language.
	 */
	@MethodMeta( method=-1846642801975125120L )
	private void ensureLoaded()
	{
		try
		{
			if( logCalls )
				AppRuntime.enter( 2076560245973597040L, this );

			ensureResolved();
			if( !getState().finished )
			{
				if( getState().isLocal )
				{
					getState().enclosingPending = true;
					entitySpace.notifyDeleted( this );
					getState().enclosingPending = false;

				}
				else
				{
					entitySpace.notifyAdded(
						getFile(),
						getLanguage(),
						this );
				}
			}
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exit( e, 2076560245973597040L, this );
			throw e;
		}
	}

	/**
	 * fills the member tables from this type, its partial declarations and its
	 * supertypes, links overriding members to the members they override and
	 * records the owner type under which each inherited member is seen
	 */
	@MethodMeta( method=-2997789577526525184L )
	private void computeTypeMembers()
	{
		try
		{
			if( logCalls )
				AppRuntime.enter( 2855543100388088264L, this );

			// The self-parameterized form is the owner recorded in memberOwners for this type's
			// own members whenever it differs from the generic type, that is, when the type has
			// parameters.
			final Type type = getSelfParameterized();

			// Resolved members are plain unions: own initial members first, then each supertype's
			// resolved members in supertype order.
			getState().resolvedMembers.clear();
			getState().initialMembers.cursor.rewind();
			while( getState().initialMembers.cursor.hasNext() )
			{
				getState().resolvedMembers.add(
					getState().initialMembers.cursor.key(),
					getState().initialMembers.cursor.value() );
			}

			for( int i = 0; i < getState().supertypeList.getPath(); i++ )
			{
				final Type supertype = getState().supertypeList.get( i );
				SourceType base;
				if( supertype.isCallEntity() )
					base = ( (CallEntity)supertype ).getGenericType();
				else
					base = (SourceType)supertype;

				final IntEntityMap<TypeParameter> members = base.getResolvedMembers();
				members.cursor.rewind();
				while( members.cursor.hasNext() )
				{
					getState().resolvedMembers.add(
						members.cursor.key(),
						members.cursor.value() );
				}
			}

			getState().unresolvedMembers.clear();
			getState().memberFields.cursor.rewind();
			while( getState().memberFields.cursor.hasNext() )
			{
				final int key = getState().memberFields.cursor.key();
				final TypeParameter field = getState().memberFields.cursor.value();
				// Instance fields split three ways when the type system inherits interface
				// members: captured ones go to pendingMethods, recursive ones are left out, and
				// the rest become visible.
				if( !AccessFlags.isStatic( field.getAccessFlags() ) )
				{
					if( field.hasCapture()
						&& field.getLanguage()
							.getTypeSystem()
							.inheritsInterfaceMembers() )
					{
						getState().pendingMethods.add(
							key,
							field );

					}
					else if( !( field.isRecursive()
						&& field.getLanguage()
							.getTypeSystem()
							.inheritsInterfaceMembers() ) )
					{
						getState().unresolvedMembers.add(
							key,
							field );
					}
				}
				else
				{
					// a static field already listed by the superclass is not repeated
					boolean inherited;
					try
					{
						// getOuterType throws when there is no non-abstract superclass, and that
						// case counts as not inherited.
						inherited = getOuterType()
							.getUnresolvedMembers()
							.containsKey( key );
					}
					catch( EntityNotFoundException e )
					{
						inherited = false;
					}

					if( inherited )
						continue;

					getState().unresolvedMembers.add(
						key,
						field );
				}

				if( type != this )
					getState().memberOwners.put(
						field,
						type );
			}

			if( hasSiblingNested() )
			{
				final EntitySet<SourceType> siblings = getPackageSubtypes();
				if( siblings != null )
				{
					siblings.cursor.rewind();
					while( siblings.cursor.hasNext() )
					{
						final SourceType sibling = siblings.cursor.next();
						if( sibling == this )
							continue;

						// Reading a partial declaration's fields makes this file depend on that
						// declaration.
						entitySpace.addDependency(
							sourceEntry,
							sibling );
						final IntEntityMap<TypeParameter> fields = sibling.getMemberFields();

						fields.cursor.rewind();
						while( fields.cursor.hasNext() )
						{
							final int key = fields.cursor.key();
							final TypeParameter field = fields.cursor.value();
							// A sibling's recursive fields are skipped, and its static fields are
							// deduplicated against the first superclass the same way as this
							// type's own.
							if( !field.isRecursive() )
							{
								if( AccessFlags.isStatic( field.getAccessFlags() ) )
								{
									boolean inherited;
									try
									{
										inherited = getOuterType()
											.getUnresolvedMembers()
											.containsKey( key );
									}
									catch( EntityNotFoundException e )
									{
										inherited = false;
									}

									if( inherited )
										continue;
								}

								getState().unresolvedMembers.add(
									key,
									field );
							}

							if( field.getType() != type )
								getState().memberOwners.put(
									field,
									type );
						}
					}
				}
			}

			supertypes: for( int i = 0; i < getState().supertypeList.getPath(); i++ )
			{
				final Type supertype = getState().supertypeList.get( i );

				SourceType base;
				if( supertype.isCallEntity() )
					base = ( (CallEntity)supertype ).getGenericType();

				else
					base = (SourceType)supertype;

				if( base.isAbstract() )
				{
					// skipped when another supertype already covers it
					for( int j = 0; j < getState().supertypeList.getPath(); j++ )
					{
						if( i == j )
							continue;

						final Type otherType = getState().supertypeList.get( j );
						SourceType other;
						if( otherType.isCallEntity() )
							other = ( (CallEntity)otherType ).getGenericType();

						else
							other = (SourceType)otherType;

						if( other.getAllSubtypes()
							.contains( base ) )
							continue supertypes;
					}
				}

				// Pending fields are inherited unconditionally except for those whose flags pass
				// AccessFlags.isSynchronizedMethod; the code only records the owner under which
				// each is seen here.
				final IntEntityMap<TypeParameter> pending = base.getPendingMethods();

				pending.cursor.rewind();
				while( pending.cursor.hasNext() )
				{
					final int key = pending.cursor.key();
					final TypeParameter member = pending.cursor.value();
					if( AccessFlags.isSynchronizedMethod( member.getAccessFlags() ) )
						continue;

					// Owner selection used in each inheritance pass: a member type that is already
					// a SourceType is recorded as is. Through a plain supertype with type
					// arguments the generic type is recorded; through a parameterized supertype
					// the type is substituted with its arguments. An owner equal to the member's
					// own type is not recorded.
					final Type memberType = base.resolveMemberType( member );
					if( memberType.isSourceType() )
					{
						if( member.getType() != memberType )
							getState().memberOwners.put(
								member,
								memberType );

					}
					else if( supertype.isSourceType() )
					{
						Type owner = memberType;
						if( supertype.hasTypeArguments() )
							owner = ( (CallEntity)memberType ).getGenericType();

						if( member.getType() != owner )
							getState().memberOwners.put(
								member,
								owner );

					}
					else
					{
						try
						{
							final Type owner = ( (CallEntity)supertype ).substitute( memberType );

							if( member.getType() != owner )
								getState().memberOwners.put(
									member,
									owner );
						}
						catch( EntityNotFoundException e )
						{
						}
					}

					getState().pendingMethods.add(
						key,
						member );
				}

				final IntEntityMap<TypeParameter> unresolved = base.getUnresolvedMembers();

				unresolved.cursor.rewind();
				inheritedFields: while( unresolved.cursor.hasNext() )
				{
					final int key = unresolved.cursor.key();
					final TypeParameter member = unresolved.cursor.value();
					if( AccessFlags.isSynchronizedMethod( member.getAccessFlags() ) )
						continue;

					final Type memberType = base.resolveMemberType( member );
					if( memberType.isSourceType() )
					{
						if( member.getType() != memberType )
							getState().memberOwners.put(
								member,
								memberType );

					}
					else if( supertype.isSourceType() )
					{
						Type owner = memberType;
						if( supertype.hasTypeArguments() )
							owner = ( (CallEntity)memberType ).getGenericType();

						if( member.getType() != owner )
							getState().memberOwners.put(
								member,
								owner );

					}
					else
					{
						try
						{
							final Type owner = ( (CallEntity)supertype ).substitute( memberType );

							if( member.getType() != owner )
								getState().memberOwners.put(
									member,
									owner );
						}
						catch( EntityNotFoundException e )
						{
						}
					}

					// A captured field of this type whose bound under the same key is a SourceType
					// containing the inherited member's owner takes that member as its supertype,
					// and the inherited member is not listed separately.
					getState().memberFields.cursor.rewind();
					while( getState().memberFields.cursor.hasNext() )
					{
						final TypeParameter field = getState().memberFields.cursor.value();
						if( field.hasCapture() )
						{
							for( int j = 0; j < field.getBoundCount(); j++ )
							{
								if( field.getBoundKind( j ) == key
									&& field.getBoundAt( j )
										.isSourceType()
									&& ( (SourceType)field.getBoundAt( j ) ).isContainedIn( resolveMemberType( member ) ) )
								{
									field.addSupertype( member );
									continue inheritedFields;
								}
							}
						}
					}

					// Under a type system that does not inherit interface members, a member from
					// an abstract type is dropped when this type's owner is not abstract.
					if( !getLanguage().getTypeSystem()
						.inheritsInterfaceMembers()
						&& member.getType()
							.isAbstract()
						&& !getOwner().isAbstract() )
					{
						continue;
					}

					if( getState().memberFields.containsKey( key ) )
					{
						// Walks this type's fields under the same key. The first instance field
						// that is not recursive decides: it either overrides the inherited member
						// and records it as a supertype, or, because the second test is the
						// negation of the first, hides it.
						getState().memberFields.cursor.seekTo( key );
						while( getState().memberFields.cursor.hasNext() )
						{
							final TypeParameter field = getState().memberFields.cursor.value();
							if( !field.isRecursive() && !AccessFlags.isStatic( field.getAccessFlags() ) )
							{
								if( isStrongerOverride(
									field,
									member ) )
								{
									field.addSupertype( member );
									continue inheritedFields;
								}

								if( isNotStrongerCandidate(
									field,
									member ) )
									continue inheritedFields;
							}
						}
					}

					if( getState().unresolvedMembers.containsKey( key ) )
					{
						// A different member already visible under the same name hides the
						// inherited one.
						getState().unresolvedMembers.cursor.seekTo( key );

						while( getState().unresolvedMembers.cursor.hasNext() )
						{
							if( member != getState().unresolvedMembers.cursor.value() )
								continue inheritedFields;
						}
					}

					// An inherited member of an abstract type is hidden by a different pending
					// field with the same key.
					if( member.getType()
						.isAbstract()
						&& getState().pendingMethods.containsKey( key ) )
					{
						getState().pendingMethods.cursor.seekTo( key );

						while( getState().pendingMethods.cursor.hasNext() )
						{
							if( member != getState().pendingMethods.cursor.value() )
								continue inheritedFields;
						}

					}

					getState().unresolvedMembers.add(
						key,
						member );
				}
			}

			// Constructors are recomputed from scratch: own declared constructors first, then
			// those of partial declarations.
			getState().staticMembers.clear();
			getState().declaredConstructors.cursor.rewind();
			while( getState().declaredConstructors.cursor.hasNext() )
			{
				final TypeParameter constructor = getState().declaredConstructors.cursor.next();
				getState().staticMembers.add( constructor );
				if( type != this )
					getState().memberOwners.put(
						constructor,
						type );
			}

			if( hasSiblingNested() )
			{
				final EntitySet<SourceType> siblings = getPackageSubtypes();
				if( siblings != null )
				{
					siblings.cursor.rewind();
					while( siblings.cursor.hasNext() )
					{
						final SourceType sibling = siblings.cursor.next();
						if( sibling == this )
							continue;

						entitySpace.addDependency(
							sourceEntry,
							sibling );
						final EntitySet<TypeParameter> constructors = sibling.getConstructors();

						constructors.cursor.rewind();
						siblingConstructors:
						while( constructors.cursor.hasNext() )
						{
							final TypeParameter constructor = constructors.cursor.next();
							if( constructor.getParameterCount() == 0 )
							{
								// only one parameterless constructor is kept
								getState().staticMembers.cursor.rewind();
								while( getState().staticMembers.cursor.hasNext() )
								{
									final TypeParameter existing = getState().staticMembers.cursor.next();
									if( existing.getParameterCount() == 0 )
										continue siblingConstructors;
								}
							}

							getState().staticMembers.add( constructor );
							if( constructor.getType() != type )
								getState().memberOwners.put(
									constructor,
									type );
						}
					}
				}
			}

			// Own method candidates are split like fields: captured or recursive ones go to
			// bridgeMethods when the type system inherits interface members, and everything else
			// becomes a visible method.
			getState().methods.clear();
			getState().candidateMembers.cursor.rewind();
			while( getState().candidateMembers.cursor.hasNext() )
			{
				final int key = getState().candidateMembers.cursor.key();
				final TypeParameter candidateMethod = getState().candidateMembers.cursor.value();
				if( candidateMethod.hasCapture()
					&& candidateMethod.getLanguage()
						.getTypeSystem()
						.inheritsInterfaceMembers() )
					getState().bridgeMethods.add(
						key,
						candidateMethod );

				else if( candidateMethod.isRecursive()
					&& candidateMethod.getLanguage()
						.getTypeSystem()
						.inheritsInterfaceMembers() )
					getState().bridgeMethods.add(
						key,
						candidateMethod );

				else
					getState().methods.add(
						key,
						candidateMethod );

				if( type != this )
					getState().memberOwners.put(
						candidateMethod,
						type );
			}

			if( hasSiblingNested() )
			{
				final EntitySet<SourceType> siblings = getPackageSubtypes();
				if( siblings != null )
				{
					siblings.cursor.rewind();
					while( siblings.cursor.hasNext() )
					{
						final SourceType sibling = siblings.cursor.next();
						if( sibling == this )
							continue;

						entitySpace.addDependency(
							sourceEntry,
							sibling );
						final IntEntityMap<TypeParameter> candidates = sibling.getCandidateMembers();

						candidates.cursor.rewind();
						while( candidates.cursor.hasNext() )
						{
							final int key = candidates.cursor.key();
							final TypeParameter member = candidates.cursor.value();

							// Recursive methods of a partial declaration are skipped, but their
							// owner is still recorded.
							if( !member.isRecursive() )
							{
								getState().methods.add(
									key,
									member );
							}

							if( member.getType() != type )
								getState().memberOwners.put(
									member,
									type );
						}
					}
				}
			}

			inheritedTypes: for( int i = 0; i < getState().supertypeList.getPath(); i++ )
			{
				final Type supertype = getState().supertypeList.get( i );

				SourceType base;
				if( supertype.isCallEntity() )
					base = ( (CallEntity)supertype ).getGenericType();

				else
					base = (SourceType)supertype;

				// An abstract supertype already collected by another direct supertype is skipped,
				// so its methods come only through that other path.
				if( base.isAbstract() )
				{
					for( int j = 0; j < getState().supertypeList.getPath(); j++ )
					{
						if( i == j )
							continue;

						final Type otherType = getState().supertypeList.get( j );

						SourceType other;
						if( otherType.isCallEntity() )
							other = ( (CallEntity)otherType ).getGenericType();

						else
							other = (SourceType)otherType;

						if( other.getAllSubtypes()
							.contains( base ) )
							continue inheritedTypes;
					}
				}

				final IntEntityMap<TypeParameter> bridges = base.getBridgeMethods();

				bridges.cursor.rewind();
				while( bridges.cursor.hasNext() )
				{
					final int key = bridges.cursor.key();
					final TypeParameter member = bridges.cursor.value();

					try
					{
						// Java precedence groups this as (abstract type and not the last supertype
						// and member declared by the default declaration) or a member whose flags
						// pass AccessFlags.isSynchronizedMethod; either case skips the entry.
						if( isAbstract()
							&& i != getState().supertypeList.getPath() - 1
							&& member.getType() == entitySpace.getDefaultTypeDeclaration(
								getFile(),
								getLanguage() )
							|| AccessFlags.isSynchronizedMethod( member.getAccessFlags() ) )
							continue;

						final Type memberType = base.resolveMemberType( member );

						if( memberType.isSourceType() )
						{
							if( member.getType() != memberType )
								getState().memberOwners.put(
									member,
									memberType );

						}
						else if( supertype.isSourceType() )
						{
							Type owner = memberType;
							if( supertype.hasTypeArguments() )
								owner = ( (CallEntity)memberType ).getGenericType();

							if( member.getType() != owner )
							{
								getState().memberOwners.put(
									member,
									owner );
							}

						}
						else
						{
							try
							{
								final Type owner = ( (CallEntity)supertype ).substitute( memberType );

								if( member.getType() != owner )
									getState().memberOwners.put(
										member,
										owner );
							}
							catch( EntityNotFoundException e )
							{
							}
						}

						getState().bridgeMethods.add(
							key,
							member );
					}
					catch( EntityNotFoundException e )
					{
					}
				}

				final IntEntityMap<TypeParameter> inheritedMethods = base.getMethods();

				inheritedMethods.cursor.rewind();
				methodLoop: while( inheritedMethods.cursor.hasNext() )
				{
					final int key = inheritedMethods.cursor.key();
					final TypeParameter member = inheritedMethods.cursor.value();

					try
					{
						if( isAbstract()
							&& i != getState().supertypeList.getPath() - 1
							&& member.getType() == entitySpace.getDefaultTypeDeclaration(
								getFile(),
								getLanguage() )
							|| AccessFlags.isSynchronizedMethod( member.getAccessFlags() ) )
							continue;

						final Type memberType = base.resolveMemberType( member );

						if( memberType.isSourceType() )
						{
							if( member.getType() != memberType )
								getState().memberOwners.put(
									member,
									memberType );

						}
						else if( supertype.isSourceType() )
						{
							Type owner = memberType;
							if( supertype.hasTypeArguments() )
								owner = ( (CallEntity)memberType ).getGenericType();

							if( member.getType() != owner )
								getState().memberOwners.put(
									member,
									owner );

						}
						else
						{
							try
							{
								final Type owner = ( (CallEntity)supertype ).substitute( memberType );

								if( member.getType() != owner )
									getState().memberOwners.put(
										member,
										owner );
							}
							catch( EntityNotFoundException e )
							{
							}
						}

						// Own captured candidates take part only when their parameters match the
						// inherited method as seen from this type, and their bound under the same
						// key must contain the inherited method's owner.
						getState().candidateMembers.cursor.rewind();
						while( getState().candidateMembers.cursor.hasNext() )
						{
							final TypeParameter candidate = getState().candidateMembers.cursor.value();
							if( hasSameParameters(
								type,
								candidate,
								member )
								&& candidate.hasCapture() )
							{
								for( int j = 0; j < candidate.getBoundCount(); j++ )
								{
									if( candidate.getBoundKind( j ) == key
										&& candidate.getBoundAt( j )
											.isSourceType()
										&& ( (SourceType)candidate.getBoundAt( j ) ).isContainedIn( resolveMemberType( member ) ) )
									{
										candidate.addSupertype( member );
										continue methodLoop;
									}
								}
							}
						}

						if( !getLanguage().getTypeSystem()
							.inheritsInterfaceMembers()
							&& member.getType()
								.isAbstract()
							&& !getOwner().isAbstract() )
						{
							continue;
						}

						// Among own candidates with the same name and matching parameters, the
						// first one that is not recursive decides: it overrides and records the
						// inherited method, or it hides it.
						if( getState().candidateMembers.containsKey( key ) )
						{
							getState().candidateMembers.cursor.seekTo( key );
							while( getState().candidateMembers.cursor.hasNext() )
							{
								final TypeParameter candidate = getState().candidateMembers.cursor.value();
								if( hasSameParameters(
									type,
									candidate,
									member )
									&& !candidate.isRecursive() )
								{
									if( isStrongerOverride(
										candidate,
										member ) )
									{
										candidate.addSupertype( member );
										continue methodLoop;

									}
									if( isNotStrongerOverride(
										candidate,
										member ) )
										continue methodLoop;
								}
							}

						}

						// Any other method already visible with the same name and matching
						// parameters hides the inherited one, so the first supertype in order
						// wins.
						if( getState().methods.containsKey( key ) )
						{
							getState().methods.cursor.seekTo( key );
							while( getState().methods.cursor.hasNext() )
							{
								final TypeParameter existing = getState().methods.cursor.value();
								if( member != existing
									&& hasSameParameters(
										type,
										existing,
										member ) )
									continue methodLoop;
							}
						}

						// An inherited method of an abstract type is also hidden by a bridge entry
						// with the same name and matching parameters.
						if( member.getType()
							.isAbstract()
							&& getState().bridgeMethods.containsKey( key ) )
						{
							getState().bridgeMethods.cursor.seekTo( key );

							while( getState().bridgeMethods.cursor.hasNext() )
							{
								final TypeParameter existing = getState().bridgeMethods.cursor.value();
								if( member != existing
									&& hasSameParameters(
										type,
										existing,
										member ) )
									continue methodLoop;
							}

						}

						getState().methods.add(
							key,
							member );
					}
					catch( EntityNotFoundException e )
					{
					}
				}
			}
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exit( e, 2855543100388088264L, this );
			throw e;
		}
	}

	/**
	 * Returns the package scope for an outermost type and the owning type otherwise.
	 */
	@MethodMeta( method=112042051337553855L )
	public Entity getOwnerType()
	{
		try
		{
			if( logCalls )
				AppRuntime.enter( -586157586142851583L, this );

			if( isOutermost() )
				return getPackageScope();

			else
				return getOwner();
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exit( e, -586157586142851583L, this );
			throw e;
		}
	}

	/**
	 * Returns every type bound to this type's name in the package scope for this file and
	 * language; partial declarations are read from this set, and null means there are none.
	 */
	@MethodMeta( method=-831051109044493281L )
	public EntitySet<SourceType> getPackageSubtypes()
	{
		try
		{
			if( logCalls )
				AppRuntime.enter( -161318825484223143L, this );

			return getPackageScope().findBindings(
				getFile(),
				getLanguage(),
				getNameIdentifier() );
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exit( e, -161318825484223143L, this );
			throw e;
		}
	}

	/**
	 * Reads the fields in exactly the order store(StoreOutputStream) writes them, after the base
	 * class's fields: identity fields, a presence flag for the state, the scalar state fields,
	 * then each collection behind its own presence flag. Collections flagged absent stay null. The
	 * case-folded lookup maps are never in the stream and are rebuilt on the first
	 * case-insensitive lookup.
	 */
	@Override
	@MethodMeta( method=10027595611258176L )
	public void store( final StoreInputStream in ) throws IOException
	{
		try
		{
			if( logCalls )
				AppRuntime.enterObj( -1687355033002014528L, this, in );

			super.store( in );

			packageScope = (ScopeNode)entitySpace.getEntity( in.readInt() );
			depth = in.readInt();
			sourceEntry = fileSpace.getFileEntry( in.readInt() );
			kind = in.readInt();
			enclosingType = (SourceType)entitySpace.getEntity( in.readInt() );
			superType = (SourceType)entitySpace.getEntity( in.readInt() );
			nameIndex = in.readInt();
			linked = in.readBoolean();
			resolving = in.readBoolean();
			isAnonymous = in.readBoolean();
			typeParamCount = in.readInt();
			initializing = in.readBoolean();

			// A false flag leaves state null, so the next getState builds a fresh one with empty
			// tables.
			if( in.readBoolean() )
			{
				state = new ClassState( (Placeholder)null );
				state.loaded = in.readBoolean();
				state.supertypesResolved = in.readBoolean();
				state.attributeCount = in.readInt();
				state.visibility = in.readInt();
				state.nameIndex = in.readInt();
				state.ownFlags = in.readInt();
				state.packageIndex = in.readInt();
				state.declaredCount = in.readInt();
				state.endOffset = in.readInt();
				state.nestingDepth = in.readInt();
				state.fieldCount = in.readInt();
				state.typeParamCount = in.readInt();
				state.arity = in.readInt();
				state.modifiers = in.readInt();
				state.isSealed = in.readBoolean();
				state.isLocal = in.readBoolean();
				state.hidden = in.readBoolean();
				state.finished = in.readBoolean();
				state.enclosingPending = in.readBoolean();
				state.linked = in.readBoolean();
				state.resolving = in.readBoolean();
				state.hasErrors = in.readBoolean();
				state.flagged = in.readBoolean();
				state.totalParams = in.readInt();
				state.outerType = (Type)entitySpace.getEntity( in.readInt() );
				if( in.readBoolean() )
					state.superclasses = new EntityIdList<SourceType>( entitySpace, in );

				if( in.readBoolean() )
					state.supertypeList = new EntityIdList<Type>( entitySpace, in );

				if( in.readBoolean() )
					state.allSubtypes = new EntitySet<SourceType>( entitySpace, in );

				if( in.readBoolean() )
					state.resolvedSupertypes = new EntitySet<Type>( entitySpace, in );

				if( in.readBoolean() )
					state.derivedTypes = new IntEntityMap<SourceType>( entitySpace, in );

				if( in.readBoolean() )
					state.typeCandidates = new IntEntityMap<Type>( entitySpace, in );

				if( in.readBoolean() )
					state.nestedTypes = new IntEntityMap<SourceType>( entitySpace, in );

				if( in.readBoolean() )
					state.typeParamBounds = new IntEntityMap<BindingEntity>( entitySpace, in );

				if( in.readBoolean() )
					state.typeArguments = new EntityIdList<BindingEntity>( entitySpace, in );

				if( in.readBoolean() )
					state.outerTypeArgs = new EntityIdList<BindingEntity>( entitySpace, in );

				if( in.readBoolean() )
					state.initialMembers = new IntEntityMap<TypeParameter>( entitySpace, in );

				if( in.readBoolean() )
					state.memberFields = new IntEntityMap<TypeParameter>( entitySpace, in );

				if( in.readBoolean() )
					state.candidateMembers = new IntEntityMap<TypeParameter>( entitySpace, in );

				if( in.readBoolean() )
					state.declaredConstructors = new EntitySet<TypeParameter>( entitySpace, in );

				if( in.readBoolean() )
					state.memberOwners = new EntityMap<TypeParameter, Type>( entitySpace, in );

				if( in.readBoolean() )
					state.unresolvedMembers = new IntEntityMap<TypeParameter>( entitySpace, in );

				if( in.readBoolean() )
					state.staticMembers = new EntitySet<TypeParameter>( entitySpace, in );

				if( in.readBoolean() )
					state.methods = new IntEntityMap<TypeParameter>( entitySpace, in );

				if( in.readBoolean() )
					state.pendingMethods = new IntEntityMap<TypeParameter>( entitySpace, in );

				if( in.readBoolean() )
					state.bridgeMethods = new IntEntityMap<TypeParameter>( entitySpace, in );

				if( in.readBoolean() )
					state.resolvedMembers = new IntEntityMap<TypeParameter>( entitySpace, in );

				if( in.readBoolean() )
					state.memberPairs = new EntityIdList<TypeParameter>( entitySpace, in );

				if( in.readBoolean() )
					state.boundTypes = new EntityIdList<Type>( entitySpace, in );

				if( in.readBoolean() )
					state.slotIndices = new ListOfInt( in );

				if( in.readBoolean() )
					state.slotCounts = new ListOfInt( in );
			}
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exitWith( e, -1687355033002014528L, this, in );
			throw e;
		}
	}

	/**
	 * Writes the layout that store(StoreInputStream) reads; both sides must change together.
	 * Entity references are written as entity ids, sourceEntry must not be null, and
	 * lastAccessTime and the case-folded maps are not written.
	 */
	@Override
	@MethodMeta( method=-7948864945775410740L )
	public void store( final StoreOutputStream out ) throws IOException
	{
		try
		{
			if( logCalls )
				AppRuntime.enterObj( -4902274333787730280L, this, out );

			super.store( out );

			out.writeInt( entitySpace.getEntityId( packageScope ) );
			out.writeInt( depth );
			out.writeInt( sourceEntry.getID() );
			out.writeInt( kind );
			out.writeInt( entitySpace.getEntityId( enclosingType ) );
			out.writeInt( entitySpace.getEntityId( superType ) );
			out.writeInt( nameIndex );
			out.writeBoolean( linked );
			out.writeBoolean( resolving );
			out.writeBoolean( isAnonymous );
			out.writeInt( typeParamCount );
			out.writeBoolean( initializing );
			out.writeBoolean( state != null );

			if( state != null )
			{
				out.writeBoolean( state.loaded );
				out.writeBoolean( state.supertypesResolved );
				out.writeInt( state.attributeCount );
				out.writeInt( state.visibility );
				out.writeInt( state.nameIndex );
				out.writeInt( state.ownFlags );
				out.writeInt( state.packageIndex );
				out.writeInt( state.declaredCount );
				out.writeInt( state.endOffset );
				out.writeInt( state.nestingDepth );
				out.writeInt( state.fieldCount );
				out.writeInt( state.typeParamCount );
				out.writeInt( state.arity );
				out.writeInt( state.modifiers );
				out.writeBoolean( state.isSealed );
				out.writeBoolean( state.isLocal );
				out.writeBoolean( state.hidden );
				out.writeBoolean( state.finished );
				out.writeBoolean( state.enclosingPending );
				out.writeBoolean( state.linked );
				out.writeBoolean( state.resolving );
				out.writeBoolean( state.hasErrors );
				out.writeBoolean( state.flagged );
				out.writeInt( state.totalParams );
				out.writeInt( entitySpace.getEntityId( state.outerType ) );
				out.writeBoolean( state.superclasses != null );

				if( state.superclasses != null )
					state.superclasses.store( out );

				out.writeBoolean( state.supertypeList != null );

				if( state.supertypeList != null )
					state.supertypeList.store( out );

				out.writeBoolean( state.allSubtypes != null );

				if( state.allSubtypes != null )
					state.allSubtypes.store( out );

				out.writeBoolean( state.resolvedSupertypes != null );

				if( state.resolvedSupertypes != null )
					state.resolvedSupertypes.store( out );

				out.writeBoolean( state.derivedTypes != null );

				if( state.derivedTypes != null )
					state.derivedTypes.store( out );

				out.writeBoolean( state.typeCandidates != null );

				if( state.typeCandidates != null )
					state.typeCandidates.store( out );

				out.writeBoolean( state.nestedTypes != null );

				if( state.nestedTypes != null )
					state.nestedTypes.store( out );

				out.writeBoolean( state.typeParamBounds != null );

				if( state.typeParamBounds != null )
					state.typeParamBounds.store( out );

				out.writeBoolean( state.typeArguments != null );

				if( state.typeArguments != null )
					state.typeArguments.store( out );

				out.writeBoolean( state.outerTypeArgs != null );

				if( state.outerTypeArgs != null )
					state.outerTypeArgs.store( out );

				out.writeBoolean( state.initialMembers != null );

				if( state.initialMembers != null )
					state.initialMembers.store( out );

				out.writeBoolean( state.memberFields != null );

				if( state.memberFields != null )
					state.memberFields.store( out );

				out.writeBoolean( state.candidateMembers != null );

				if( state.candidateMembers != null )
					state.candidateMembers.store( out );

				out.writeBoolean( state.declaredConstructors != null );

				if( state.declaredConstructors != null )
					state.declaredConstructors.store( out );

				out.writeBoolean( state.memberOwners != null );

				if( state.memberOwners != null )
					state.memberOwners.store( out );

				out.writeBoolean( state.unresolvedMembers != null );

				if( state.unresolvedMembers != null )
					state.unresolvedMembers.store( out );

				out.writeBoolean( state.staticMembers != null );

				if( state.staticMembers != null )
					state.staticMembers.store( out );

				out.writeBoolean( state.methods != null );

				if( state.methods != null )
					state.methods.store( out );

				out.writeBoolean( state.pendingMethods != null );

				if( state.pendingMethods != null )
					state.pendingMethods.store( out );

				out.writeBoolean( state.bridgeMethods != null );

				if( state.bridgeMethods != null )
					state.bridgeMethods.store( out );

				out.writeBoolean( state.resolvedMembers != null );

				if( state.resolvedMembers != null )
					state.resolvedMembers.store( out );

				out.writeBoolean( state.memberPairs != null );

				if( state.memberPairs != null )
					state.memberPairs.store( out );

				out.writeBoolean( state.boundTypes != null );

				if( state.boundTypes != null )
					state.boundTypes.store( out );

				out.writeBoolean( state.slotIndices != null );

				if( state.slotIndices != null )
					state.slotIndices.store( out );

				out.writeBoolean( state.slotCounts != null );

				if( state.slotCounts != null )
					state.slotCounts.store( out );
			}
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exitWith( e, -4902274333787730280L, this, out );
			throw e;
		}
	}

	/**
	 * Delegates to the base class unchanged; only the trace hooks are added.
	 */
	@Override
	@MethodMeta( method=1204387020525491040L )
	public String getKey()
	{
		try
		{
			if( logCalls )
				AppRuntime.enter( 327975544989678720L, this );

			return super.getKey();
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exit( e, 327975544989678720L, this );
			throw e;
		}
	}

	/**
	 * Returns this type applied to its own type arguments, with every kind set to 0. With no
	 * parameters, or when an argument cannot be found, the generic type itself is returned. For
	 * example, a type with totalParams 2 is specialized with its arguments at indices 0 and 1.
	 */
	@MethodMeta( method=17992506458379489L )
	public Type getSelfParameterized()
	{
		try
		{
			if( logCalls )
				AppRuntime.enter( 53812091040835635L, this );

			final int count = getTotalParamCount();
			if( count == 0 )
				return this;

			try
			{
				final Type[] types = new Type[ count ];
				final int[] kinds = new int[ count ];

				for( int i = 0; i < count; i++ )
				{
					types[ i ] = getTypeArgument( i );

					kinds[ i ] = 0;
				}

				return entitySpace.specialize(
					this,
					types,
					kinds );
			}
			catch( EntityNotFoundException e )
			{

				return this;
			}
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exit( e, 53812091040835635L, this );
			throw e;
		}
	}

	/**
	 * Moves the type back to the not-finished state: the next ensureLoaded notifies the entity
	 * space again, and until completeLoading runs, nested-type lookups use the declared
	 * nestedTypes.
	 */
	@MethodMeta( method=-1556444331219724716L )
	public void beginPending()
	{
		try
		{
			if( logCalls )
				AppRuntime.enter( 349701369528777200L, this );

			getState().finished = false;
			getState().enclosingPending = true;
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exit( e, 349701369528777200L, this );
			throw e;
		}
	}

	/**
	 * Runs resolveSupertypes first, which builds the candidate index once per state.
	 */
	@MethodMeta( method=5969368598376450000L )
	public IntEntityMap<Type> getTypeCandidates()
	{
		try
		{
			if( logCalls )
				AppRuntime.enter( -325431893835467392L, this );

			resolveSupertypes();
			return getState().typeCandidates;
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exit( e, -325431893835467392L, this );
			throw e;
		}
	}

	/**
	 * Returns the owning type after ensureLinked; an outermost type returns itself.
	 */
	@Override
	@MethodMeta( method=3183519206842641920L )
	public SourceType getOwner()
	{
		try
		{
			if( logCalls )
				AppRuntime.enter( 467899782356721656L, this );

			ensureLinked();
			return superType;
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exit( e, 467899782356721656L, this );
			throw e;
		}
	}

	/**
	 * Returns the entity id assigned at registration or read from the stream.
	 */
	@Override
	@MethodMeta( method=-2569283005558675667L )
	public int getId()
	{
		try
		{
			if( logCalls )
				AppRuntime.enter( 1127497648941622551L, this );

			return depth;
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exit( e, 1127497648941622551L, this );
			throw e;
		}
	}

	/**
	 * Reports the resolving flag given at declaration, not the transient flag in the state.
	 */
	@MethodMeta( method=757665898460819203L )
	public boolean isResolving()
	{
		try
		{
			if( logCalls )
				AppRuntime.enter( -1953820752073479615L, this );

			ensureLinked();
			return resolving;
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exit( e, -1953820752073479615L, this );
			throw e;
		}
	}

	/**
	 * While loading is pending this answers false without loading; otherwise it loads the type so
	 * errors recorded during loading are counted.
	 */
	@MethodMeta( method=-293060358082117525L )
	public boolean hasError()
	{
		try
		{
			if( logCalls )
				AppRuntime.enter( -6145603592780713527L, this );

			if( getState().enclosingPending )
				return false;

			ensureLoaded();

			return getState().hasErrors;
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exit( e, -6145603592780713527L, this );
			throw e;
		}
	}

	@MethodMeta( method=3895390317833714880L )
	public boolean hasVisibilityBit()
	{
		try
		{
			if( logCalls )
				AppRuntime.enter( 3016042932112868392L, this );

			// Reads modifiers without ensureResolved, unlike isNullable, which tests the
			// same bit after parsing. Before parsing it sees the value in the current state, 0 in
			// a fresh one.
			final int flags = getState().modifiers;
			return ( flags & 0x80 ) != 0;
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exit( e, 3016042932112868392L, this );
			throw e;
		}
	}

	/**
	 * Tests bit 0x40 of the resolved access flags.
	 */
	@MethodMeta( method=-3464903389229334268L )
	public boolean isSynthetic()
	{
		try
		{
			if( logCalls )
				AppRuntime.enter( -3574064005324947792L, this );

			final int flags = getAccessFlags();
			return ( flags & 0x40 ) != 0;
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exit( e, -3574064005324947792L, this );
			throw e;
		}
	}

	/**
	 * Drops the state and clears initializing, so the next queries rebuild everything, including
	 * the ensureResolved step in ensureLinked.
	 */
	@MethodMeta( method=-3447429453093653599L )
	public void reset()
	{
		try
		{
			if( logCalls )
				AppRuntime.enter( -1562512557680429369L, this );

			initializing = false;
			state = null;
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exit( e, -1562512557680429369L, this );
			throw e;
		}
	}

	/**
	 * Stores the type that getUnderlyingType and resolveOuterType later return.
	 */
	@MethodMeta( method=-206690265962124183L )
	public void setOuterType( final Type ca )
	{
		try
		{
			if( logCalls )
				AppRuntime.enterObj( 7170987337216809711L, this, ca );

			getState().outerType = ca;
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exitWith( e, 7170987337216809711L, this, ca );
			throw e;
		}
	}

	@Override
	@MethodMeta( method=-3726741955088535831L )
	public int getKind()
	{
		try
		{
			if( logCalls )
				AppRuntime.enter( 6890661591299763051L, this );

			return kind;
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exit( e, 6890661591299763051L, this );
			throw e;
		}
	}

	/**
	 * Runs ensureMembers first, so the fields inherited as pending are present.
	 */
	@MethodMeta( method=1190520660229327360L )
	public IntEntityMap<TypeParameter> getPendingMethods()
	{
		try
		{
			if( logCalls )
				AppRuntime.enter( 293320433309359800L, this );

			ensureMembers();
			return getState().pendingMethods;
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exit( e, 293320433309359800L, this );
			throw e;
		}
	}

	/**
	 * Outermost and synthetic types are never initializable; other types are unless declared
	 * hidden.
	 */
	@MethodMeta( method=-2629515380895543080L )
	public boolean isInitializable()
	{
		boolean hidden;
		try
		{
			if( logCalls )
				AppRuntime.enter( 4418328411011022140L, this );

			if( isOutermost() || isSynthetic() )
				return false;
			hidden = getState().hidden;
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exit( e, 4418328411011022140L, this );
			throw e;
		}

		return !hidden;
	}

	/**
	 * Returns the file entry given at construction or read from the stream; it is null for an
	 * instance built by the short constructor before it is read.
	 */
	@Override
	@MethodMeta( method=-2626055261357924172L )
	public FileEntry getFile()
	{
		try
		{
			if( logCalls )
				AppRuntime.enter( 1781922812698181280L, this );

			return sourceEntry;
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exit( e, 1781922812698181280L, this );
			throw e;
		}
	}

	/**
	 * Tests bit 0x8000000 of the modifiers after resolution.
	 */
	@Override
	@MethodMeta( method=2515430352155124339L )
	public boolean isAbstract()
	{
		int flags;
		try
		{
			if( logCalls )
				AppRuntime.enter( 3905207395014285729L, this );

			ensureResolved();
			flags = getState().modifiers;
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exit( e, 3905207395014285729L, this );
			throw e;
		}

		return ( flags & 0x8000000 ) != 0;
	}

	/**
	 * Returns the first direct supertype. It throws while supertypes are being resolved, for
	 * abstract types, and when there is no supertype.
	 */
	@Override
	@MethodMeta( method=-4618519384711523051L )
	public Type getRawType() throws EntityNotFoundException
	{
		try
		{
			if( logCalls )
				AppRuntime.enter( -4892596068640284085L, this );

			if( !getState().resolving )
			{
				resolveSupertypes();
				if( !isAbstract() )
				{
					if( getState().supertypeList.getPath() != 0 )
						return getState().supertypeList.get( 0 );

					throw new EntityNotFoundException();
				}

				throw new EntityNotFoundException();
			}

			throw new EntityNotFoundException();
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exit( e, -4892596068640284085L, this );
			throw e;
		}
	}

	/**
	 * Applies AccessFlags.isProtected to the resolved modifiers.
	 */
	@MethodMeta( method=-2970426415914520829L )
	public boolean isInnerClass()
	{
		try
		{
			if( logCalls )
				AppRuntime.enter( -1270149145570995691L, this );

			ensureResolved();
			return AccessFlags.isProtected( getState().modifiers );
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exit( e, -1270149145570995691L, this );
			throw e;
		}
	}

	/**
	 * memberPairs stores each pair in two adjacent slots, so the count is half its size; 6 entries
	 * give 3 pairs.
	 */
	@MethodMeta( method=-2410247195418956800L )
	public int getMemberPairCount()
	{
		try
		{
			if( logCalls )
				AppRuntime.enter( -1128217169271918760L, this );

			ensureMembers();
			return getState().memberPairs.getPath() / 2;
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exit( e, -1128217169271918760L, this );
			throw e;
		}
	}

	/**
	 * Marks loading as finished and leaves the pending mode before linking, so nested lookups
	 * switch to derivedTypes and ensureLoaded stops notifying.
	 */
	@MethodMeta( method=-287337353507040573L )
	public void completeLoading()
	{
		try
		{
			if( logCalls )
				AppRuntime.enter( -2154716985668676939L, this );

			getState().finished = true;
			getState().enclosingPending = false;
			linkMembers();
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exit( e, -2154716985668676939L, this );
			throw e;
		}
	}

	/**
	 * Drops the state but, unlike reset, keeps the initializing flag, so ensureLinked does not
	 * resolve again.
	 */
	@MethodMeta( method=1629355257176232605L )
	public void clearState()
	{
		try
		{
			if( logCalls )
				AppRuntime.enter( -2482205403603465617L, this );

			state = null;
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exit( e, -2482205403603465617L, this );
			throw e;
		}
	}

	/**
	 * Valid indices run from 0 to the own parameter count minus one; larger ones throw
	 * EntityNotFoundException.
	 */
	@MethodMeta( method=1258842440934254640L )
	public BindingEntity getOwnTypeParameter( final int index ) throws EntityNotFoundException
	{
		try
		{
			if( logCalls )
				AppRuntime.enterIndex( 5836875292481532300L, this, index );

			ensureResolved();
			if( typeParamCount > index )
				return getState().typeArguments.get( index );

			throw new EntityNotFoundException();
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exitWith( e, 5836875292481532300L, this, new Integer( index ) );
			throw e;
		}
	}

	/**
	 * Pair i occupies slots 2i and 2i+1, so pair 1 reads slots 2 and 3; this getter does not run
	 * ensureMembers.
	 */
	@MethodMeta( method=-3838859227219792420L )
	public TypeParameter getMemberPairSecond( final int index )
	{
		try
		{
			if( logCalls )
				AppRuntime.enterIndex( 2673827818587301520L, this, index );

			return getState().memberPairs.get( index * 2 + 1 );
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exitWith( e, 2673827818587301520L, this, new Integer( index ) );
			throw e;
		}
	}

	/**
	 * Returns slot 2i, the first half of pair i.
	 */
	@MethodMeta( method=-4712604788599350051L )
	public TypeParameter getMemberPairFirst( final int index )
	{
		try
		{
			if( logCalls )
				AppRuntime.enterIndex( 1885023098287920591L, this, index );

			return getState().memberPairs.get( index * 2 );
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exitWith( e, 1885023098287920591L, this, new Integer( index ) );
			throw e;
		}
	}

	/**
	 * Returns the first declared superclass after loading; abstract types and types without
	 * superclasses throw.
	 */
	@MethodMeta( method=2645311309806431079L )
	public SourceType getOuterType() throws EntityNotFoundException
	{
		try
		{
			if( logCalls )
				AppRuntime.enter( -3470020520761720651L, this );

			ensureLoaded();
			if( !isAbstract() )
			{
				if( getState().superclasses.getPath() != 0 )
					return getState().superclasses.get( 0 );

				throw new EntityNotFoundException();
			}

			throw new EntityNotFoundException();
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exit( e, -3470020520761720651L, this );
			throw e;
		}
	}

	/**
	 * Reads the assembly id from the file entry; isAccessibleFrom compares these ids.
	 */
	@MethodMeta( method=-838453325753678472L )
	public int getAssemblyId()
	{
		try
		{
			if( logCalls )
				AppRuntime.enter( -4322344442286812004L, this );

			return getFile().getAssemblyId();
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exit( e, -4322344442286812004L, this );
			throw e;
		}
	}

	/**
	 * Builds a page path from the package and the chain of owners. For C inside B inside A, with a
	 * package that renders as p.q, the loop produces A.B.C and returns p/q/A.B.C.html.
	 */
	@Override
	@MethodMeta( method=1485669517255793076L )
	public String getPath()
	{
		try
		{
			if( logCalls )
				AppRuntime.enter( 2870858626028203760L, this );

			String suffix = "";
			SourceType current = this;
			while( true )
			{
				final String name = current.getName() + suffix;
				final SourceType outer = current.getOwner();
				if( outer == current )
					return getPackageScope().renderLong().replace( '.', '/' ) + "/" + name + ".html";

				suffix = "." + name;
				current = outer;
			}
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exit( e, 2870858626028203760L, this );
			throw e;
		}
	}

	/**
	 * While loading is pending this answers false without loading; afterwards it tests the
	 * transitive allSubtypes set.
	 */
	@MethodMeta( method=-717309618664668753L )
	public boolean isContainedIn( final Type type )
	{
		try
		{
			if( logCalls )
				AppRuntime.enterObj( -3747705673968914139L, this, type );

			if( getState().enclosingPending )
				return false;

			ensureLoaded();
			return getState().allSubtypes.contains( type );
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exitWith( e, -3747705673968914139L, this, type );
			throw e;
		}
	}

	/**
	 * Sets the flag read by isFlagged.
	 */
	@MethodMeta( method=1406965908027763972L )
	public void markFlagged()
	{
		try
		{
			if( logCalls )
				AppRuntime.enter( 420792680709197568L, this );

			getState().flagged = true;
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exit( e, 420792680709197568L, this );
			throw e;
		}
	}

	/**
	 * Finds the one accessible nested type with the given identifier. While loading is pending
	 * only directly declared types are searched; otherwise derivedTypes, which includes inherited
	 * ones. Case-insensitive lookups fold the key and use a folded copy built on first use. A
	 * second accessible match throws AmbiguousEntityException, and no match throws
	 * EntityNotFoundException.
	 */
	@MethodMeta( method=2956836324293700992L )
	public SourceType findNestedType(
		final int name,
		final boolean caseSensitive,
		final int position,
		final Entity from,
		final FileEntry entry,
		final Language language ) throws EntityNotFoundException, AmbiguousEntityException
	{
		try
		{
			if( logCalls )
				AppRuntime.enterArray(
					-251260959540997504L,
					this,
					new Object[] {
						new Integer( name ),
						new Boolean( caseSensitive ),
						new Integer( position ),
						from,
						entry,
						language } );

			if( getState().enclosingPending )
			{
				IntEntityMap<SourceType> types = getState().nestedTypes;
				int key;
				if( !caseSensitive )
				{
					// The folded map is built once and kept until the state is replaced, so it
					// reflects nestedTypes as of its first use.
					if( getState().memberTypes == null )
					{
						getState().memberTypes = new IntEntityMap<SourceType>( entitySpace );
						getState().nestedTypes.cursor.rewind();
						while( getState().nestedTypes.cursor.hasNext() )
						{
							final int folded = identifiers.foldCase( getState().nestedTypes.cursor.key() );
							final SourceType nested = getState().nestedTypes.cursor.value();
							getState().memberTypes.add( folded, nested );
						}
					}

					key = identifiers.foldCase( name );
					types = getState().memberTypes;
				}
				else
					key = name;

				types.cursor.seekTo( key );
				SourceType found = null;
				while( types.cursor.hasNext() )
				{
					final SourceType nested = types.cursor.value();
					if( nested.isAccessibleFrom( from ) )
					{
						if( found == null )
						{
							found = nested;
							continue;
						}

						throw new AmbiguousEntityException();
					}
				}

				if( found != null )
					return found;

				throw new EntityNotFoundException();
			}

			ensureLoaded();
			IntEntityMap<SourceType> types = getState().derivedTypes;
			int key;
			if( !caseSensitive )
			{
				if( getState().cachedSubtypes == null )
				{
					getState().cachedSubtypes = new IntEntityMap<SourceType>( entitySpace );
					getState().derivedTypes.cursor.rewind();
					while( getState().derivedTypes.cursor.hasNext() )
					{
						final int folded = identifiers.foldCase( getState().derivedTypes.cursor.key() );
						final SourceType nested = getState().derivedTypes.cursor.value();
						getState().cachedSubtypes.add( folded, nested );
					}
				}

				key = identifiers.foldCase( name );
				types = getState().cachedSubtypes;
			}
			else
				key = name;

			types.cursor.seekTo( key );
			SourceType found = null;
			while( types.cursor.hasNext() )
			{
				final SourceType nested = types.cursor.value();
				if( nested.isAccessibleFrom( from ) )
				{
					if( found == null )
					{
						found = nested;
						continue;
					}

					throw new AmbiguousEntityException();
				}
			}

			if( found == null )
				throw new EntityNotFoundException();

			return found;
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exitAll(
					e,
					-251260959540997504L,
					this,
					new Object[] {
						new Integer( name ),
						new Boolean( caseSensitive ),
						new Integer( position ),
						from,
						entry,
						language } );
			throw e;
		}
	}

	/**
	 * True when this type or one of its enclosing types is a partial declaration of other: both
	 * outermost, in the same package scope, flagged with the partial bit, and sharing a name.
	 * Otherwise the check climbs the owner chain and gives false at the top.
	 */
	@MethodMeta( method=-1866605613568015760L )
	public boolean isEnclosedByPartOf( final SourceType other )
	{
		try
		{
			if( logCalls )
				AppRuntime.enterObj( 4497935107289348896L, this, other );

			if( getPackageScope() == other.getPackageScope()
				&& hasSiblingNested()
				&& other.hasSiblingNested()
				&& isOutermost()
				&& other.isOutermost()
				&& getNameIdentifier() == other.getNameIdentifier() )
				return true;

			if( isOutermost() )
				return false;

			return getOwner().isEnclosedByPartOf( other );
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exitWith( e, 4497935107289348896L, this, other );
			throw e;
		}
	}

	/**
	 * Returns an empty set, not null, while supertypes are being resolved, so callers in a cycle
	 * see no supertypes.
	 */
	@MethodMeta( method=-5445260084908414533L )
	public EntitySet<Type> getSupertypeList()
	{
		try
		{
			if( logCalls )
				AppRuntime.enter( -3544914343498326831L, this );

			if( getState().resolving )
				return new EntitySet<Type>( entitySpace );

			resolveSupertypes();
			return getState().resolvedSupertypes;
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exit( e, -3544914343498326831L, this );
			throw e;
		}
	}

	/**
	 * Asks the entity space to invalidate this file before reading outerType; the entry argument
	 * is only traced.
	 */
	@MethodMeta( method=-923862286986137397L )
	public Type getUnderlyingType( final FileEntry entry ) throws EntityNotFoundException
	{
		try
		{
			if( logCalls )
				AppRuntime.enterObj( 3596599015413176037L, this, entry );

			entitySpace.invalidate( getFile(), getLanguage() );
			if( getState().outerType != null )
				return getState().outerType;

			throw new EntityNotFoundException();
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exitWith( e, 3596599015413176037L, this, entry );
			throw e;
		}
	}

	/**
	 * Runs ensureLinked so the name is available before it is returned.
	 */
	@Override
	@MethodMeta( method=-4700741469124971175L )
	public int getNameIdentifier()
	{
		try
		{
			if( logCalls )
				AppRuntime.enter( 4414277515281208311L, this );

			ensureLinked();
			return nameIndex;
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exit( e, 4414277515281208311L, this );
			throw e;
		}
	}

	/**
	 * The position getters call finishState on every call before reading a metric; this one
	 * returns the value passed as arity to setDeclarationMetrics.
	 */
	@Override
	@MethodMeta( method=212046777649311488L )
	public int getEndLine()
	{
		try
		{
			if( logCalls )
				AppRuntime.enter( -4788641142744135972L, this );

			entitySpace.finishState( getFile(), getLanguage() );
			return getState().arity;
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exit( e, -4788641142744135972L, this );
			throw e;
		}
	}

	/**
	 * Runs ensureMembers first, so inherited bridge entries are included.
	 */
	@MethodMeta( method=3008158468975380875L )
	public IntEntityMap<TypeParameter> getBridgeMethods()
	{
		try
		{
			if( logCalls )
				AppRuntime.enter( -1699726761460493079L, this );

			ensureMembers();
			return getState().bridgeMethods;
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exit( e, -1699726761460493079L, this );
			throw e;
		}
	}

	/**
	 * Returns the packageIndex value from setDeclarationMetrics after the file is finished.
	 */
	@MethodMeta( method=-4260104084354890824L )
	public int getPackageIndex()
	{
		try
		{
			if( logCalls )
				AppRuntime.enter( -4563308619052051968L, this );

			entitySpace.finishState( getFile(), getLanguage() );
			return getState().packageIndex;
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exit( e, -4563308619052051968L, this );
			throw e;
		}
	}

	/**
	 * Applies AccessFlags.isPublic to the resolved access flags.
	 */
	@MethodMeta( method=-3386951169581146684L )
	public boolean isPublic()
	{
		try
		{
			if( logCalls )
				AppRuntime.enter( -1517682863388462584L, this );

			return AccessFlags.isPublic( getAccessFlags() );
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exit( e, -1517682863388462584L, this );
			throw e;
		}
	}

	/**
	 * Loads the type first, so a flag set during loading is seen.
	 */
	@MethodMeta( method=62393112779586108L )
	public boolean isFlagged()
	{
		try
		{
			if( logCalls )
				AppRuntime.enter( -8363213718406594720L, this );

			ensureLoaded();
			return getState().flagged;
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exit( e, -8363213718406594720L, this );
			throw e;
		}
	}

	/**
	 * Returns the nameIndex metric from setDeclarationMetrics, not the identifier index of the
	 * name.
	 */
	@Override
	@MethodMeta( method=-452296346279634095L )
	public int getNameColumn()
	{
		try
		{
			if( logCalls )
				AppRuntime.enter( 3342570899112072067L, this );

			entitySpace.finishState( getFile(), getLanguage() );
			return getState().nameIndex;
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exit( e, 3342570899112072067L, this );
			throw e;
		}
	}

	/**
	 * Tests bit 0x2000000 of the modifiers after resolution.
	 */
	@Override
	@MethodMeta( method=-4034411958155453289L )
	public boolean isDelegate()
	{
		int flags;
		try
		{
			if( logCalls )
				AppRuntime.enter( 3941816318049046965L, this );

			ensureResolved();
			flags = getState().modifiers;
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exit( e, 3941816318049046965L, this );
			throw e;
		}

		return ( flags & 0x2000000 ) != 0;
	}

	/**
	 * Reports the time of the last getState call, which lets callers judge how long the state has
	 * gone unused.
	 */
	@MethodMeta( method=4382082313520697225L )
	public long getLastAccessTime()
	{
		try
		{
			if( logCalls )
				AppRuntime.enter( 437754598246681751L, this );

			return lastAccessTime;
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exit( e, 437754598246681751L, this );
			throw e;
		}
	}

	@MethodMeta( method=2599065732620362331L )
	public boolean isSealed()
	{
		try
		{
			if( logCalls )
				AppRuntime.enter( 575606771399971445L, this );

			ensureResolved();
			return getState().isSealed;
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exit( e, 575606771399971445L, this );
			throw e;
		}
	}

	/**
	 * A type system that allows initialization accepts every type; otherwise isInitializable
	 * decides.
	 */
	@MethodMeta( method=253873197976089651L )
	public boolean canBeInitialized()
	{
		boolean initializable;
		try
		{
			if( logCalls )
				AppRuntime.enter( -4869112586126749763L, this );

			if( getLanguage().getTypeSystem().allowsInitialization() )
				return true;

			initializable = isInitializable();
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exit( e, -4869112586126749763L, this );
			throw e;
		}

		return initializable;
	}

	/**
	 * A count of -1 means it is not yet known, so resolution runs before the field is returned.
	 */
	@MethodMeta( method=-29558785084852100L )
	public int getTypeParamCount()
	{
		try
		{
			if( logCalls )
				AppRuntime.enter( 6867039643570681920L, this );

			ensureLinked();
			if( typeParamCount == -1 )
				ensureResolved();

			return typeParamCount;
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exit( e, 6867039643570681920L, this );
			throw e;
		}
	}

	/**
	 * Returns totalParams as set by setDeclaration: the enclosing type's count plus this type's
	 * own.
	 */
	@MethodMeta( method=-1299588383315398137L )
	public int getTotalParamCount()
	{
		try
		{
			if( logCalls )
				AppRuntime.enter( 573063897982630509L, this );

			ensureResolved();
			return getState().totalParams;
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exit( e, 573063897982630509L, this );
			throw e;
		}
	}

	/**
	 * Resolves the type but does not compute inheritance, so only the fields declared by this type
	 * are returned.
	 */
	@MethodMeta( method=-808444230443993835L )
	public IntEntityMap<TypeParameter> getMemberFields()
	{
		try
		{
			if( logCalls )
				AppRuntime.enter( -132911673474402077L, this );

			ensureResolved();
			return getState().memberFields;
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exit( e, -132911673474402077L, this );
			throw e;
		}
	}

	/**
	 * Returns the typeParamCount metric from setDeclarationMetrics after the file is finished.
	 */
	@Override
	@MethodMeta( method=-281734440734813923L )
	public int getStartColumn()
	{
		try
		{
			if( logCalls )
				AppRuntime.enter( 733762535343130447L, this );

			entitySpace.finishState( getFile(), getLanguage() );
			return getState().typeParamCount;
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exit( e, 733762535343130447L, this );
			throw e;
		}
	}

	/**
	 * Fills result with accessible methods named name and returns this type, or null when none
	 * match. An exact-key match is preferred; a case-insensitive search through a lazily built
	 * folded copy of methods runs only when the exact search found nothing. result is cleared
	 * first.
	 */
	@Override
	@MethodMeta( method=2619020924088834528L )
	public Type findMember(
		final FileEntry entry,
		final Language language,
		final int name,
		final boolean caseSensitive,
		final SourceType from,
		final EntitySet<TypeParameter> result )
	{
		boolean empty;
		try
		{
			if( logCalls )
				AppRuntime.enterArray(
					910458273525632520L,
					this,
					new Object[] { entry, language, new Integer( name ), new Boolean( caseSensitive ), from, result } );

			ensureMembers();
			result.clear();
			final IntEntityMap<TypeParameter> methods = getState().methods;
			methods.cursor.seekTo( name );
			while( methods.cursor.hasNext() )
			{
				final TypeParameter method = methods.cursor.value();
				if( method.isAccessibleFrom( this, from ) )
					result.add( method );
			}

			if( !result.isEmpty() )
				return this;

			if( !caseSensitive )
			{
				if( getState().lateMembers == null )
				{
					getState().lateMembers = new IntEntityMap<TypeParameter>( entitySpace );
					getState().methods.cursor.rewind();
					while( getState().methods.cursor.hasNext() )
					{
						final int folded = identifiers.foldCase( getState().methods.cursor.key() );
						final TypeParameter method = getState().methods.cursor.value();
						getState().lateMembers.add( folded, method );
					}
				}

				final int folded = identifiers.foldCase( name );
				final IntEntityMap<TypeParameter> folding = getState().lateMembers;
				folding.cursor.seekTo( folded );
				while( folding.cursor.hasNext() )
				{
					final TypeParameter method = folding.cursor.value();
					if( method.isAccessibleFrom( this, from ) )
						result.add( method );
				}
			}

			empty = result.isEmpty();
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exitAll(
					e,
					910458273525632520L,
					this,
					new Object[] { entry, language, new Integer( name ), new Boolean( caseSensitive ), from, result } );
			throw e;
		}

		if( empty )
			return null;

		return this;
	}

	/**
	 * True when the owner is this type itself, as initTopLevel sets it.
	 */
	@MethodMeta( method=2312108451956918565L )
	public boolean isOutermost()
	{
		SourceType outer;
		try
		{
			if( logCalls )
				AppRuntime.enter( 3636737200126643719L, this );

			outer = getOwner();
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exit( e, 3636737200126643719L, this );
			throw e;
		}

		return outer == this;
	}

	/**
	 * Returns the visibility metric from setDeclarationMetrics after the file is finished.
	 */
	@Override
	@MethodMeta( method=525771103385014392L )
	public int getNameLine()
	{
		try
		{
			if( logCalls )
				AppRuntime.enter( 281489742796132224L, this );

			entitySpace.finishState( getFile(), getLanguage() );
			return getState().visibility;
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exit( e, 281489742796132224L, this );
			throw e;
		}
	}

	/**
	 * Returns the fieldCount metric from setDeclarationMetrics after the file is finished.
	 */
	@Override
	@MethodMeta( method=-306313892766412531L )
	public int getStartLine()
	{
		try
		{
			if( logCalls )
				AppRuntime.enter( -6156248834403366741L, this );

			entitySpace.finishState( getFile(), getLanguage() );
			return getState().fieldCount;
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exit( e, -6156248834403366741L, this );
			throw e;
		}
	}

	/**
	 * Tests bit 0x80 of the modifiers after resolution.
	 */
	@Override
	@MethodMeta( method=-4939575023788843836L )
	public boolean isNullable()
	{
		int flags;
		try
		{
			if( logCalls )
				AppRuntime.enter( 4620150519931952960L, this );

			ensureResolved();
			flags = getState().modifiers;
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exit( e, 4620150519931952960L, this );
			throw e;
		}

		return ( flags & 0x80 ) != 0;
	}

	/**
	 * Bit 0x200000 of the modifiers; when set, the member, subtype and candidate builders merge in
	 * the partial declarations from getPackageSubtypes.
	 */
	@MethodMeta( method=-1216445690036122569L )
	public boolean hasSiblingNested()
	{
		int flags;
		try
		{
			if( logCalls )
				AppRuntime.enter( -1047439974816586719L, this );

			ensureResolved();
			flags = getState().modifiers;
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exit( e, -1047439974816586719L, this );
			throw e;
		}

		return ( flags & 0x200000 ) != 0;
	}

	/**
	 * Same table and key choice as findNestedType, but it only tests presence, without
	 * accessibility or ambiguity checks.
	 */
	@MethodMeta( method=3232821323271107496L )
	public boolean hasNestedType( final int name, final boolean caseSensitive )
	{
		try
		{
			if( logCalls )
				AppRuntime.enterPair( -1517899300288805700L, this, new Integer( name ), new Boolean( caseSensitive ) );

			if( getState().enclosingPending )
			{
				IntEntityMap<SourceType> types = getState().nestedTypes;
				int key;
				if( !caseSensitive )
				{
					if( getState().memberTypes == null )
					{
						getState().memberTypes = new IntEntityMap<SourceType>( entitySpace );
						getState().nestedTypes.cursor.rewind();
						while( getState().nestedTypes.cursor.hasNext() )
						{
							final int folded = identifiers.foldCase( getState().nestedTypes.cursor.key() );
							final SourceType nested = getState().nestedTypes.cursor.value();
							getState().memberTypes.add( folded, nested );
						}
					}

					key = identifiers.foldCase( name );
					types = getState().memberTypes;
				}
				else
					key = name;

				return types.containsKey( key );
			}

			ensureLoaded();
			IntEntityMap<SourceType> types = getState().derivedTypes;
			int key;
			if( !caseSensitive )
			{
				if( getState().cachedSubtypes == null )
				{
					getState().cachedSubtypes = new IntEntityMap<SourceType>( entitySpace );
					getState().derivedTypes.cursor.rewind();
					while( getState().derivedTypes.cursor.hasNext() )
					{
						final int folded = identifiers.foldCase( getState().derivedTypes.cursor.key() );
						final SourceType nested = getState().derivedTypes.cursor.value();
						getState().cachedSubtypes.add( folded, nested );
					}
				}

				key = identifiers.foldCase( name );
				types = getState().cachedSubtypes;
			}
			else
				key = name;

			return types.containsKey( key );
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exitPair( e, -1517899300288805700L, this, new Integer( name ), new Boolean( caseSensitive ) );
			throw e;
		}
	}

	/**
	 * Runs ensureLinked before returning the scope, so type-level resolution has happened first.
	 */
	@MethodMeta( method=159157775693229815L )
	public ScopeNode getPackageScope()
	{
		try
		{
			if( logCalls )
				AppRuntime.enter( -542386137967732419L, this );

			ensureLinked();
			return packageScope;
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exit( e, -542386137967732419L, this );
			throw e;
		}
	}

	/**
	 * Returns the endOffset metric from setDeclarationMetrics after the file is finished.
	 */
	@Override
	@MethodMeta( method=-2437835263704056835L )
	public int getBodyColumn()
	{
		try
		{
			if( logCalls )
				AppRuntime.enter( -668648409989980305L, this );

			entitySpace.finishState( getFile(), getLanguage() );
			return getState().endOffset;
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exit( e, -668648409989980305L, this );
			throw e;
		}
	}

	/**
	 * Invalidates this file through the entity space, then returns outerType or throws when it is
	 * null.
	 */
	@MethodMeta( method=-4804688904973620975L )
	public Type resolveOuterType() throws EntityNotFoundException
	{
		try
		{
			if( logCalls )
				AppRuntime.enter( -2824036238538546165L, this );

			entitySpace.invalidate( getFile(), getLanguage() );
			if( getState().outerType != null )
				return getState().outerType;

			throw new EntityNotFoundException();
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exit( e, -2824036238538546165L, this );
			throw e;
		}
	}

	/**
	 * Returns the attributeCount metric from setDeclarationMetrics after the file is finished.
	 */
	@Override
	@MethodMeta( method=2263596085365169600L )
	public int getEndColumn()
	{
		try
		{
			if( logCalls )
				AppRuntime.enter( -388957472258560700L, this );

			entitySpace.finishState( getFile(), getLanguage() );
			return getState().attributeCount;
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exit( e, -388957472258560700L, this );
			throw e;
		}
	}

	/**
	 * Returns the full modifier bits after resolution; the flag queries decode subsets of them.
	 */
	@Override
	@MethodMeta( method=2755960895174177376L )
	public int getAccessFlags()
	{
		try
		{
			if( logCalls )
				AppRuntime.enter( 1818277369057516120L, this );

			ensureResolved();
			return getState().modifiers;
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exit( e, 1818277369057516120L, this );
			throw e;
		}
	}

	/**
	 * Returns only the constructors declared by this type; resolveOwner searches the merged set.
	 */
	@MethodMeta( method=-604700447214679035L )
	public EntitySet<TypeParameter> getConstructors()
	{
		try
		{
			if( logCalls )
				AppRuntime.enter( -100995910774214449L, this );

			ensureResolved();
			return getState().declaredConstructors;
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exit( e, -100995910774214449L, this );
			throw e;
		}
	}

	/**
	 * Specializes this type with arguments for its own parameters. When it is nested in a generic
	 * type, the enclosing parameters come first and keep this type's own outer arguments unwrapped
	 * twice. For own 1 and total 3, slots 0 and 1 come from getTypeArgument, and slot 2 takes
	 * types[0], since 2 - 3 + 1 = 0. types and kinds must hold at least own entries.
	 */
	@MethodMeta( method=-4472967604317461535L )
	public Type parameterize( final Type[] types, final int[] kinds ) throws EntityNotFoundException
	{
		try
		{
			if( logCalls )
				AppRuntime.enterPair( -3466910345287657797L, this, types, kinds );

			final int own = getTypeParamCount();
			final int total = getTotalParamCount();
			if( total == 0 )
				return this;

			Type[] allTypes = types;
			int[] allKinds = kinds;
			if( own < total )
			{
				// the outer type parameters come first and stay unbound
				allTypes = new Type[ total ];
				allKinds = new int[ total ];
				final int outer = total - own;
				for( int i = 0; i < outer; i++ )
				{
					try
					{
						allTypes[ i ] = getTypeArgument( i ).unwrap().unwrap();
					}
					catch( EntityNotFoundException e )
					{
						// If an outer argument is missing, the generic type is returned
						// unspecialized.
						return this;
					}

					allKinds[ i ] = 0;
				}

				for( int i = outer; i < total; i++ )
				{
					final int source = i - total + own;
					allTypes[ i ] = types[ source ];
					allKinds[ i ] = kinds[ source ];
				}
			}

			return entitySpace.specialize( this, allTypes, allKinds );
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exitPair( e, -3466910345287657797L, this, types, kinds );
			throw e;
		}
	}

	/**
	 * Tests bit 0x10000000 of the modifiers after resolution.
	 */
	@Override
	@MethodMeta( method=1763922360831102213L )
	public boolean hasUnderlyingType()
	{
		int flags;
		try
		{
			if( logCalls )
				AppRuntime.enter( 3134077026631289695L, this );

			ensureResolved();
			flags = getState().modifiers;
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exit( e, 3134077026631289695L, this );
			throw e;
		}

		return ( flags & 0x10000000 ) != 0;
	}

	/**
	 * Records a declaration and resets the declared tables so a re-declaration starts empty.
	 * totalParams becomes the owner's total plus own, and the owner's arguments fill the leading
	 * slots. For an owner with 2 parameters and 1 own, totalParams is 3, slots 0 and 1 are copied,
	 * and addTypeParameter fills slot 2. The slot lists are sized to slotCount and zeroed.
	 */
	@MethodMeta( method=-32837407920308547L )
	public void setDeclaration(
		final int nameIndex,
		final int modifiers,
		final ScopeNode packageScope,
		final int typeParamCount,
		final int slotCount,
		final SourceType enclosingType,
		final SourceType superType,
		final boolean isLocal,
		final boolean isAnonymous,
		final boolean resolving,
		final boolean hidden,
		final boolean linked,
		final boolean sealed )
	{
		try
		{
			if( logCalls )
				AppRuntime.enterArray(
					-6559413691259824829L,
					this,
					new Object[] {
						new Integer( nameIndex ),
						new Integer( modifiers ),
						packageScope,
						new Integer( typeParamCount ),
						new Integer( slotCount ),
						enclosingType,
						superType,
						new Boolean( isLocal ),
						new Boolean( isAnonymous ),
						new Boolean( resolving ),
						new Boolean( hidden ),
						new Boolean( linked ),
						new Boolean( sealed ) } );

			this.packageScope = packageScope;
			this.nameIndex = nameIndex;
			this.enclosingType = enclosingType;
			this.superType = superType;
			this.linked = linked;
			this.resolving = resolving;
			this.isAnonymous = isAnonymous;
			this.typeParamCount = typeParamCount;
			getState().isSealed = sealed;
			getState().hidden = hidden;
			getState().isLocal = isLocal;
			getState().modifiers = modifiers;
			// An owner equal to this marks an outermost type, so there are no outer arguments to
			// copy.
			if( superType == this )
				getState().totalParams = typeParamCount;

			else
			{
				getState().totalParams = superType.getTotalParamCount() + typeParamCount;
				final int outerCount = superType.getTotalParamCount();
				getState().outerTypeArgs.setSize( getState().totalParams );
				for( int i = 0; i < outerCount; i++ )
				{
					try
					{
						// An outer argument that cannot be found leaves its slot unset.
						getState().outerTypeArgs.set( i, superType.getTypeArgument( i ) );
					}
					catch( EntityNotFoundException e )
					{
					}
				}
			}

			getState().initialMembers.clear();
			getState().declaredConstructors.clear();
			getState().memberFields.clear();
			getState().candidateMembers.clear();
			getState().nestedTypes.clear();
			getState().typeParamBounds.clear();

			if( getState().slotIndices == null )
			{
				if( slotCount > 0 )
				{
					getState().slotIndices = new ListOfInt( slotCount );
					for( int i = 0; i < slotCount; i++ )
						getState().slotIndices.set( i, 0 );
				}
			}
			else
			{
				getState().slotIndices.setSize( slotCount );
				for( int i = 0; i < slotCount; i++ )
					getState().slotIndices.set( i, 0 );
			}

			if( getState().slotCounts == null )
			{
				if( slotCount > 0 )
				{
					getState().slotCounts = new ListOfInt( slotCount );
					for( int i = 0; i < slotCount; i++ )
						getState().slotCounts.set( i, 0 );
				}
			}
			else
			{
				getState().slotCounts.setSize( slotCount );
				for( int i = 0; i < slotCount; i++ )
					getState().slotCounts.set( i, 0 );
			}

			// boundTypes is created once with slotCount null entries and is not resized by later
			// declarations.
			if( getState().boundTypes == null && slotCount > 0 )
			{
				getState().boundTypes = new EntityIdList<Type>( entitySpace, slotCount );
				for( int i = 0; i < slotCount; i++ )
					getState().boundTypes.set( i, null );
			}
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exitAll(
					e,
					-6559413691259824829L,
					this,
					new Object[] {
						new Integer( nameIndex ),
						new Integer( modifiers ),
						packageScope,
						new Integer( typeParamCount ),
						new Integer( slotCount ),
						enclosingType,
						superType,
						new Boolean( isLocal ),
						new Boolean( isAnonymous ),
						new Boolean( resolving ),
						new Boolean( hidden ),
						new Boolean( linked ),
						new Boolean( sealed ) } );
			throw e;
		}
	}

	/**
	 * Checks in order, returning true on the first rule that matches: kind 0, public, private from
	 * inside the owner or its partial declaration, the AccessFlags.isSynchronizedMethod flag with
	 * a shared enclosing type, the AccessFlags.isFinal flag within the same or a related assembly,
	 * protected within the same package, and the AccessFlags.isStatic flag from the package or
	 * from a type that contains the owner. Anything else is false.
	 */
	@MethodMeta( method=-782391977223691125L )
	public boolean isAccessibleFrom( final Entity from )
	{
		try
		{
			if( logCalls )
				AppRuntime.enterObj( -1640278512108080987L, this, from );

			if( kind == 0 )
				return true;

			ensureResolved();
			final int flags = getAccessFlags();
			final SourceType outer = getOwner();
			if( AccessFlags.isPublic( flags ) )
				return true;

			if( AccessFlags.isPrivate( flags ) && from.isSourceType() )
			{
				if( ( (SourceType)from ).isEnclosedBy( outer ) )
					return true;

				if( ( (SourceType)from ).isEnclosedByPartOf( outer ) )
					return true;
			}

			if( AccessFlags.isSynchronizedMethod( flags )
				&& from.isSourceType()
				&& getEnclosingType() == ( (SourceType)from ).getEnclosingType() )
				return true;

			if( AccessFlags.isFinal( flags ) )
			{
				if( !from.isSourceType() )
				{
					if( from == entitySpace.getGlobalScope() )
						return true;

					// A scope node passes when any of its file ids is this assembly or one related
					// to it through entitySpace.hasRelation; the global scope always passes.
					final SetOfInt assemblies = ( (ScopeNode)from ).getFileIds();
					assemblies.default_Iterator.init();
					while( assemblies.default_Iterator.hasMoreElements() )
					{
						final int assembly = assemblies.default_Iterator.nextKey();
						if( assembly == getAssemblyId() )
							return true;

						if( entitySpace.hasRelation( getAssemblyId(), assembly ) )
							return true;
					}
				}
				else
				{
					if( ( (SourceType)from ).getAssemblyId() == getAssemblyId() )
						return true;

					if( entitySpace.hasRelation( getAssemblyId(), ( (SourceType)from ).getAssemblyId() ) )
						return true;
				}
			}

			if( AccessFlags.isProtected( flags ) )
			{
				if( from.isSourceType() )
				{
					if( ( (SourceType)from ).getPackageScope() == getPackageScope() )
						return true;
				}
				else if( from == getPackageScope() )
					return true;
			}

			if( AccessFlags.isStatic( flags ) )
			{
				if( from.isScopeNode() )
					return getPackageScope() == from;

				if( this == from )
					return true;

				// At this point from is not a scope node, so it is treated as a type; it passes if
				// it or one of its enclosing types has the owner in its collected subtype set.
				final SourceType fromType = (SourceType)from;
				final SourceType declaring = getOwner();
				if( fromType.isContainedIn( declaring ) )
					return true;

				SourceType current = fromType;
				while( true )
				{
					if( current.isOutermost() )
						return false;

					current = current.getOwner();
					if( current.isContainedIn( declaring ) )
						return true;
				}
			}

			return false;
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exitWith( e, -1640278512108080987L, this, from );
			throw e;
		}
	}

	/**
	 * Returns the declaredCount metric from setDeclarationMetrics after the file is finished.
	 */
	@MethodMeta( method=-4194925712541377760L )
	public int getDeclaredCount()
	{
		try
		{
			if( logCalls )
				AppRuntime.enter( 3845657848454880276L, this );

			entitySpace.finishState( getFile(), getLanguage() );
			return getState().declaredCount;
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exit( e, 3845657848454880276L, this );
			throw e;
		}
	}

	/**
	 * Collects the merged constructors accessible from from into result and returns this type, or
	 * null when none are accessible; from serves as both access arguments.
	 */
	@Override
	@MethodMeta( method=-781719333784219203L )
	public Type resolveOwner( final SourceType from, final EntitySet<TypeParameter> result )
	{
		boolean empty;
		try
		{
			if( logCalls )
				AppRuntime.enterPair( 15890573394338463L, this, from, result );

			ensureMembers();
			result.clear();
			getState().staticMembers.cursor.rewind();
			while( getState().staticMembers.cursor.hasNext() )
			{
				final TypeParameter constructor = getState().staticMembers.cursor.next();
				if( constructor.isAccessibleFrom( from, from ) )
					result.add( constructor );
			}

			empty = result.isEmpty();
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exitPair( e, 15890573394338463L, this, from, result );
			throw e;
		}

		if( empty )
			return null;

		return this;
	}

	/**
	 * Runs ensureMembers first, so inherited and partial-declaration methods are included.
	 */
	@MethodMeta( method=-6366119087174266239L )
	public IntEntityMap<TypeParameter> getMethods()
	{
		try
		{
			if( logCalls )
				AppRuntime.enter( -2167714723742600277L, this );

			ensureMembers();
			return getState().methods;
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exit( e, -2167714723742600277L, this );
			throw e;
		}
	}

	/**
	 * Returns the directly declared nested types after resolution; inherited ones are in
	 * getDerivedTypes.
	 */
	@MethodMeta( method=803403890374914609L )
	public IntEntityMap<SourceType> getNestedTypes()
	{
		try
		{
			if( logCalls )
				AppRuntime.enter( 1316793996497127495L, this );

			ensureResolved();
			return getState().nestedTypes;
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exit( e, 1316793996497127495L, this );
			throw e;
		}
	}

	/**
	 * Runs ensureMembers first, so inherited fields are included.
	 */
	@MethodMeta( method=-5226151264735216808L )
	public IntEntityMap<TypeParameter> getUnresolvedMembers()
	{
		try
		{
			if( logCalls )
				AppRuntime.enter( 3563091051129174724L, this );

			ensureMembers();
			return getState().unresolvedMembers;
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exit( e, 3563091051129174724L, this );
			throw e;
		}
	}

	/**
	 * Finds the one accessible type visible by simple name. While supertypes are being resolved it
	 * uses findNestedType; otherwise it seeks the candidate index, exact or case-folded.
	 * Accessibility is checked on the generic type, but the found candidate, possibly
	 * parameterized, is returned. Two accessible matches throw AmbiguousEntityException, and none
	 * throws EntityNotFoundException.
	 */
	@Override
	@MethodMeta( method=620641631430331500L )
	public Type lookupMember(
		final int name,
		final boolean caseSensitive,
		final int position,
		final Entity from,
		final FileEntry entry,
		final Language language ) throws EntityNotFoundException, AmbiguousEntityException
	{
		try
		{
			if( logCalls )
				AppRuntime.enterArray(
					7346372759800214536L,
					this,
					new Object[] {
						new Integer( name ),
						new Boolean( caseSensitive ),
						new Integer( position ),
						from,
						entry,
						language } );

			if( getState().resolving )
				return findNestedType( name, caseSensitive, position, from, entry, language );

			resolveSupertypes();
			IntEntityMap<Type> candidates = getState().typeCandidates;
			int key;
			if( !caseSensitive )
			{
				if( getState().erasedTypes == null )
				{
					getState().erasedTypes = new IntEntityMap<Type>( entitySpace );
					getState().typeCandidates.cursor.rewind();
					while( getState().typeCandidates.cursor.hasNext() )
					{
						final int folded = identifiers.foldCase( getState().typeCandidates.cursor.key() );
						final Type candidate = getState().typeCandidates.cursor.value();
						getState().erasedTypes.add( folded, candidate );
					}
				}

				key = identifiers.foldCase( name );
				candidates = getState().erasedTypes;
			}
			else
				key = name;

			Type found = null;
			candidates.cursor.seekTo( key );
			while( candidates.cursor.hasNext() )
			{
				final Type candidate = candidates.cursor.value();
				SourceType candidateType;
				if( candidate.isCallEntity() )
					candidateType = ( (CallEntity)candidate ).getGenericType();
				else
					candidateType = (SourceType)candidate;

				if( candidateType.isAccessibleFrom( from ) )
				{
					if( found == null )
					{
						found = candidate;
						continue;
					}

					throw new AmbiguousEntityException();
				}
			}

			if( found == null )
				throw new EntityNotFoundException();

			return found;
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exitAll(
					e,
					7346372759800214536L,
					this,
					new Object[] {
						new Integer( name ),
						new Boolean( caseSensitive ),
						new Integer( position ),
						from,
						entry,
						language } );
			throw e;
		}
	}

	/**
	 * Loads the type first, because completeLoading builds this set.
	 */
	@MethodMeta( method=3863149877614422823L )
	public EntitySet<SourceType> getAllSubtypes()
	{
		try
		{
			if( logCalls )
				AppRuntime.enter( 1110874573057817341L, this );

			ensureLoaded();
			return getState().allSubtypes;
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exit( e, 1110874573057817341L, this );
			throw e;
		}
	}

	/**
	 * Adds an own method; it becomes visible once computeTypeMembers runs.
	 */
	@MethodMeta( method=190961008057794995L )
	public void addCandidateMember( final int key, final TypeParameter member )
	{
		try
		{
			if( logCalls )
				AppRuntime.enterPair( -2652875314234018719L, this, new Integer( key ), member );

			getState().candidateMembers.add( key, member );
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exitPair( e, -2652875314234018719L, this, new Integer( key ), member );
			throw e;
		}
	}

	/**
	 * Anonymous types get a fixed label instead of a name looked up through their identifier
	 * index.
	 */
	@MethodMeta( method=-8152392462325513216L )
	public String getName()
	{
		try
		{
			if( logCalls )
				AppRuntime.enter( -3786458990357972440L, this );

			ensureLinked();
			if( isAnonymousClass() )
				return "(anonymous)";

			return identifiers.getString( nameIndex );
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exit( e, -3786458990357972440L, this );
			throw e;
		}
	}

	/**
	 * Appends the type to the direct supertypes only when its generic type is already in
	 * allSubtypes; any other type is ignored.
	 */
	@MethodMeta( method=-1243115429321581875L )
	public void addResolvedSupertype( final Type type )
	{
		try
		{
			if( logCalls )
				AppRuntime.enterObj( -4291323329942408025L, this, type );

			SourceType base;
			if( type.isCallEntity() )
				base = ( (CallEntity)type ).getGenericType();
			else
				base = (SourceType)type;

			if( getState().allSubtypes.contains( base ) )
				getState().supertypeList.add( type );
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exitWith( e, -4291323329942408025L, this, type );
			throw e;
		}
	}

	/**
	 * True when other is this type or any type on its owner chain, ending at the outermost type.
	 */
	@MethodMeta( method=-645798433900427799L )
	public boolean isEnclosedBy( final SourceType other )
	{
		try
		{
			if( logCalls )
				AppRuntime.enterObj( -2531223707691818957L, this, other );

			if( this == other )
				return true;

			if( isOutermost() )
				return false;

			return getOwner().isEnclosedBy( other );
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exitWith( e, -2531223707691818957L, this, other );
			throw e;
		}
	}

	/**
	 * Loads the type first, because completeLoading builds this map.
	 */
	@MethodMeta( method=96473983011145176L )
	public IntEntityMap<SourceType> getDerivedTypes()
	{
		try
		{
			if( logCalls )
				AppRuntime.enter( -6930660824637038148L, this );

			ensureLoaded();
			return getState().derivedTypes;
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exit( e, -6930660824637038148L, this );
			throw e;
		}
	}

	/**
	 * Returns the ownFlags metric from setDeclarationMetrics after the file is finished.
	 */
	@Override
	@MethodMeta( method=-4265921603590714655L )
	public int getNameEndLine()
	{
		try
		{
			if( logCalls )
				AppRuntime.enter( -6461189565674415593L, this );

			entitySpace.finishState( getFile(), getLanguage() );
			return getState().ownFlags;
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exit( e, -6461189565674415593L, this );
			throw e;
		}
	}

	/**
	 * Reads the flag without loading, so it reports the current state only.
	 */
	@MethodMeta( method=1436564363626302949L )
	public boolean isFinished()
	{
		try
		{
			if( logCalls )
				AppRuntime.enter( -14095774661675825L, this );

			return getState().finished;
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exit( e, -14095774661675825L, this );
			throw e;
		}
	}

	/**
	 * Adds a directly declared nested type; a case-folded copy made earlier does not pick it up.
	 */
	@MethodMeta( method=-6241344620143519280L )
	public void addNestedType( final int key, final SourceType nested )
	{
		try
		{
			if( logCalls )
				AppRuntime.enterPair( -3965677595806469104L, this, new Integer( key ), nested );

			getState().nestedTypes.add( key, nested );
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exitPair( e, -3965677595806469104L, this, new Integer( key ), nested );
			throw e;
		}
	}

	/**
	 * Stores the position metrics that the getters return after finishState; each parameter maps
	 * to the same-named state field.
	 */
	@MethodMeta( method=-6873337307216846765L )
	public void setDeclarationMetrics(
		final int fieldCount,
		final int typeParamCount,
		final int arity,
		final int attributeCount,
		final int visibility,
		final int nameIndex,
		final int ownFlags,
		final int packageIndex,
		final int declaredCount,
		final int endOffset,
		final int nestingDepth )
	{
		try
		{
			if( logCalls )
				AppRuntime.enterArray(
					-2667122975913764775L,
					this,
					new Object[] {
						new Integer( fieldCount ),
						new Integer( typeParamCount ),
						new Integer( arity ),
						new Integer( attributeCount ),
						new Integer( visibility ),
						new Integer( nameIndex ),
						new Integer( ownFlags ),
						new Integer( packageIndex ),
						new Integer( declaredCount ),
						new Integer( endOffset ),
						new Integer( nestingDepth ) } );

			getState().fieldCount = fieldCount;
			getState().typeParamCount = typeParamCount;
			getState().arity = arity;
			getState().attributeCount = attributeCount;
			getState().visibility = visibility;
			getState().nameIndex = nameIndex;
			getState().ownFlags = ownFlags;
			getState().packageIndex = packageIndex;
			getState().declaredCount = declaredCount;
			getState().endOffset = endOffset;
			getState().nestingDepth = nestingDepth;
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exitAll(
					e,
					-2667122975913764775L,
					this,
					new Object[] {
						new Integer( fieldCount ),
						new Integer( typeParamCount ),
						new Integer( arity ),
						new Integer( attributeCount ),
						new Integer( visibility ),
						new Integer( nameIndex ),
						new Integer( ownFlags ),
						new Integer( packageIndex ),
						new Integer( declaredCount ),
						new Integer( endOffset ),
						new Integer( nestingDepth ) } );
			throw e;
		}
	}

	/**
	 * Adds an own constructor; it joins the merged set when computeTypeMembers runs.
	 */
	@MethodMeta( method=4944163572384131445L )
	public void addConstructor( final TypeParameter constructor )
	{
		try
		{
			if( logCalls )
				AppRuntime.enterObj( -5614406352566827389L, this, constructor );

			getState().declaredConstructors.add( constructor );
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exitWith( e, -5614406352566827389L, this, constructor );
			throw e;
		}
	}

	/**
	 * Adds an own field; it joins the visible fields when computeTypeMembers runs.
	 */
	@MethodMeta( method=5412967658723628640L )
	public void addMemberField( final int key, final TypeParameter field )
	{
		try
		{
			if( logCalls )
				AppRuntime.enterPair( 4729557515390472940L, this, new Integer( key ), field );

			getState().memberFields.add( key, field );
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exitPair( e, 4729557515390472940L, this, new Integer( key ), field );
			throw e;
		}
	}

	/**
	 * Index counts over all parameters, outer ones first; with totalParams 3, indices 0 to 2 are
	 * valid and 3 throws.
	 */
	@MethodMeta( method=-2806967436165062919L )
	public BindingEntity getTypeArgument( final int index ) throws EntityNotFoundException
	{
		try
		{
			if( logCalls )
				AppRuntime.enterIndex( -2192716879142298249L, this, index );

			ensureResolved();
			if( getState().totalParams > index )
				return getState().outerTypeArgs.get( index );

			throw new EntityNotFoundException();
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exitWith( e, -2192716879142298249L, this, new Integer( index ) );
			throw e;
		}
	}

	/**
	 * Returns the direct supertype at index after resolution.
	 */
	@MethodMeta( method=-2795895599325207280L )
	public Type getSupertype( final int index )
	{
		try
		{
			if( logCalls )
				AppRuntime.enterIndex( 2899095865404093072L, this, index );

			resolveSupertypes();
			return getState().supertypeList.get( index );
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exitWith( e, 2899095865404093072L, this, new Integer( index ) );
			throw e;
		}
	}

	/**
	 * Tests bit 0x4000000 of the modifiers after resolution.
	 */
	@MethodMeta( method=507362752007605505L )
	public boolean hasModifierBit26()
	{
		int flags;
		try
		{
			if( logCalls )
				AppRuntime.enter( -232485463591417493L, this );

			ensureResolved();
			flags = getState().modifiers;
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exit( e, -232485463591417493L, this );
			throw e;
		}

		return ( flags & 0x4000000 ) != 0;
	}

	/**
	 * Returns the type this member is seen under here, falling back to the type that declares it.
	 */
	@MethodMeta( method=4965923166164506340L )
	public Type resolveMemberType( final TypeParameter member )
	{
		try
		{
			if( logCalls )
				AppRuntime.enterObj( -2362544094856246320L, this, member );

			if( getState().memberOwners.containsKey( member ) )
				return getState().memberOwners.get( member );

			return member.getType();
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exitWith( e, -2362544094856246320L, this, member );
			throw e;
		}
	}

	/**
	 * Sets up an outermost type: owner and enclosing type point to itself, so isOutermost is true
	 * and getPath stops here. The state is not touched.
	 */
	@MethodMeta( method=-237467244153850992L )
	public void initTopLevel( final ScopeNode packageScope, final int nameIndex, final boolean linked, final int typeParamCount )
	{
		try
		{
			if( logCalls )
				AppRuntime.enterQuad(
					3431013666570357360L,
					this,
					packageScope,
					new Integer( nameIndex ),
					new Boolean( linked ),
					new Integer( typeParamCount ) );

			this.nameIndex = nameIndex;
			this.packageScope = packageScope;
			enclosingType = this;
			superType = this;
			this.linked = linked;
			this.typeParamCount = typeParamCount;
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exitQuad(
					e,
					3431013666570357360L,
					this,
					packageScope,
					new Integer( nameIndex ),
					new Boolean( linked ),
					new Integer( typeParamCount ) );
			throw e;
		}
	}

	/**
	 * Reports 0 while supertypes are being resolved, to match the empty set that getSupertypeList
	 * returns in that case.
	 */
	@MethodMeta( method=5041389069412433920L )
	public int getSupertypeCount()
	{
		try
		{
			if( logCalls )
				AppRuntime.enter( -1292059421723399448L, this );

			if( getState().resolving )
				return 0;

			resolveSupertypes();
			return getState().supertypeList.getPath();
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exit( e, -1292059421723399448L, this );
			throw e;
		}
	}

	/**
	 * Records an own type parameter under its key and index and in the full argument list after
	 * the outer ones; with totalParams 3 and 1 own parameter, index 0 goes to slot 2.
	 */
	@MethodMeta( method=-430822189701765820L )
	public void addTypeParameter( final int index, final int key, final BindingEntity binding )
	{
		try
		{
			if( logCalls )
				AppRuntime.enterTriple( -277123512336264264L, this, new Integer( index ), new Integer( key ), binding );

			getState().typeParamBounds.put( key, binding );
			getState().typeArguments.set( index, binding );
			getState().outerTypeArgs.set( getState().totalParams - getTypeParamCount() + index, binding );
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exitTriple( e, -277123512336264264L, this, new Integer( index ), new Integer( key ), binding );
			throw e;
		}
	}

	/**
	 * Searches visible fields the way findMember searches methods: exact key first, then a lazily
	 * built case-folded copy only when nothing matched. It returns this type when result is
	 * non-empty and null otherwise.
	 */
	@Override
	@MethodMeta( method=983067299471855981L )
	public Type findSuperMember(
		final FileEntry entry,
		final Language language,
		final int name,
		final boolean caseSensitive,
		final SourceType from,
		final EntitySet<TypeParameter> result )
	{
		boolean empty;
		try
		{
			if( logCalls )
				AppRuntime.enterArray(
					-6637511306923765653L,
					this,
					new Object[] { entry, language, new Integer( name ), new Boolean( caseSensitive ), from, result } );

			ensureMembers();
			result.clear();
			final IntEntityMap<TypeParameter> fields = getState().unresolvedMembers;
			fields.cursor.seekTo( name );
			while( fields.cursor.hasNext() )
			{
				final TypeParameter field = fields.cursor.value();
				if( field.isAccessibleFrom( this, from ) )
					result.add( field );
			}

			if( !result.isEmpty() )
				return this;

			if( !caseSensitive )
			{
				if( getState().copiedMethods == null )
				{
					getState().copiedMethods = new IntEntityMap<TypeParameter>( entitySpace );
					getState().unresolvedMembers.cursor.rewind();
					while( getState().unresolvedMembers.cursor.hasNext() )
					{
						final int folded = identifiers.foldCase( getState().unresolvedMembers.cursor.key() );
						final TypeParameter field = getState().unresolvedMembers.cursor.value();
						getState().copiedMethods.add( folded, field );
					}
				}

				final int folded = identifiers.foldCase( name );
				final IntEntityMap<TypeParameter> folding = getState().copiedMethods;
				folding.cursor.seekTo( folded );
				while( folding.cursor.hasNext() )
				{
					final TypeParameter field = folding.cursor.value();
					if( field.isAccessibleFrom( this, from ) )
						result.add( field );
				}
			}

			empty = result.isEmpty();
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exitAll(
					e,
					-6637511306923765653L,
					this,
					new Object[] { entry, language, new Integer( name ), new Boolean( caseSensitive ), from, result } );
			throw e;
		}

		if( empty )
			return null;

		return this;
	}

	/**
	 * Returns only the own method candidates after resolution, before inheritance is applied.
	 */
	@MethodMeta( method=-1120268546699165828L )
	public IntEntityMap<TypeParameter> getCandidateMembers()
	{
		try
		{
			if( logCalls )
				AppRuntime.enter( 185075265921644592L, this );

			ensureResolved();
			return getState().candidateMembers;
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exit( e, 185075265921644592L, this );
			throw e;
		}
	}

	/**
	 * Runs ensureLinked so the flag set at declaration is read after resolution.
	 */
	@MethodMeta( method=-72232008082978961L )
	public boolean isAnonymousClass()
	{
		try
		{
			if( logCalls )
				AppRuntime.enter( -3645258642759066079L, this );

			ensureLinked();
			return isAnonymous;
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exit( e, -3645258642759066079L, this );
			throw e;
		}
	}

	/**
	 * Runs ensureMembers first, so supertype members are merged in.
	 */
	@MethodMeta( method=5927457560631098856L )
	public IntEntityMap<TypeParameter> getResolvedMembers()
	{
		try
		{
			if( logCalls )
				AppRuntime.enter( -4923938187394605540L, this );

			ensureMembers();
			return getState().resolvedMembers;
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exit( e, -4923938187394605540L, this );
			throw e;
		}
	}

	/**
	 * Returns the nestingDepth metric from setDeclarationMetrics after the file is finished.
	 */
	@Override
	@MethodMeta( method=2690556344074989117L )
	public int getBodyEndLine()
	{
		try
		{
			if( logCalls )
				AppRuntime.enter( 1761710104288077531L, this );

			entitySpace.finishState( getFile(), getLanguage() );
			return getState().nestingDepth;
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exit( e, 1761710104288077531L, this );
			throw e;
		}
	}

	/**
	 * True when the owner declares another nested type with this type's name; outermost types
	 * always give false.
	 */
	@MethodMeta( method=-2089736354634028877L )
	public boolean hasSameNamedSibling()
	{
		try
		{
			if( logCalls )
				AppRuntime.enter( 3703485636027864785L, this );

			if( !isOutermost() )
			{
				final IntEntityMap<SourceType> nested = getOwner().getNestedTypes();
				nested.cursor.seekTo( getNameIdentifier() );
				while( nested.cursor.hasNext() )
				{
					if( nested.cursor.value() != this )
						return true;
				}

				return false;
			}

			return false;
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exit( e, 3703485636027864785L, this );
			throw e;
		}
	}

	/**
	 * Sets the flag that hasError reports once loading has finished.
	 */
	@MethodMeta( method=424445646076521433L )
	public void setHasErrors()
	{
		try
		{
			if( logCalls )
				AppRuntime.enter( -286112967313623725L, this );

			getState().hasErrors = true;
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exit( e, -286112967313623725L, this );
			throw e;
		}
	}

	/**
	 * Runs ensureLinked before returning the enclosing type, which is this type itself when it is
	 * outermost.
	 */
	@MethodMeta( method=-2900662426469729311L )
	public SourceType getEnclosingType()
	{
		try
		{
			if( logCalls )
				AppRuntime.enter( -759308814055261877L, this );

			ensureLinked();
			return enclosingType;
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exit( e, -759308814055261877L, this );
			throw e;
		}
	}

	/**
	 * Appends a declared superclass; the first one added becomes the candidate for getOuterType.
	 */
	@MethodMeta( method=-808983824336781072L )
	public void addSuperclass( final SourceType superclass )
	{
		try
		{
			if( logCalls )
				AppRuntime.enterObj( -423224038328581620L, this, superclass );

			getState().superclasses.add( superclass );
		}
		catch( Throwable e )
		{
			if( logErrors )
				AppRuntime.exitWith( e, -423224038328581620L, this, superclass );
			throw e;
		}
	}
}
