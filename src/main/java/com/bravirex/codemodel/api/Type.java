/*
 * Models a type in the code model and answers questions about how types relate: identity,
 * assignability, compatibility of generic instantiations, erasure, substitution, common supertypes
 * and member lookup. Most methods branch on a runtime kind test (isSourceType, isCallEntity,
 * isReferenceType, isBindingEntity, isParameterizedType, isTypeParameterReference), cast to that
 * kind and recurse into element types, type arguments or bounds, so answers for nested types are
 * built from their parts upward. Derived types are obtained from the shared EntitySpace through
 * getTypeInstance and specialize, and subtyping and convertibility are delegated to it. Most
 * methods report entry and failure to AppRuntime under two static flags, and the semantic int is
 * the only state the store pair adds to what Entity persists.
 */
package com.bravirex.codemodel.api;

import abcd.AmbiguousEntityException;
import abcd.AppRuntime;
import abcd.BindingEntity;
import abcd.TypeParameterReference;
import abcd.ClassMeta;
import abcd.Entity;
import abcd.EntityNotFoundException;
import abcd.EntitySet;
import abcd.TraceFlag;
import abcd.ErrorFlag;
import abcd.FieldMeta;
import abcd.CallEntity;
import abcd.MethodMeta;
import abcd.ParameterizedType;
import abcd.SourceType;
import abcd.TypeParameter;
import abcd.ReferenceType;

import com.bravirex.codemodel.api.abstraction.Language;
import com.bravirex.codemodel.api.collections.StoreInputStream;
import com.bravirex.codemodel.api.collections.StoreOutputStream;

import java.io.IOException;

/**
 * Base type entity whose methods are mostly kind dispatchers: each asks which kind this instance
 * is, casts to that kind and either answers directly or recurses into the parts of the type, using
 * the EntitySpace kept in space to build any new type it returns.
 */
@ClassMeta(
   clazz = -4577603281820369208L,
   container = -4577603281820369208L,
   user = true
)
public class Type extends Entity {
   /**
    * The EntitySpace given to the constructor. It is final and is set by both constructors.
    * Rebuilt types (getTypeInstance, specialize), the default type and declaration, and the
    * subtype and convertibility rules are all fetched through it.
    */
   @FieldMeta(
      field = -1541761228820740032L
   )
   private final EntitySpace space;
   /**
    * Read by getSemantic and getKind and compared in isSameType. It is set by the three-argument
    * constructor and by store(StoreInputStream). The two-argument constructor leaves it at 0,
    * which isSameType does not treat as an identity.
    */
   @FieldMeta(
      field = 108073525200960352L
   )
   private int semantic;
   /**
    * When true, each traced method calls an AppRuntime enter method with its own constant id, the
    * receiver (null in constructors) and its arguments, boxing primitives first.
    */
   @TraceFlag
   private static boolean traceEnabled;
   /**
    * When true, the catch-all handler of each traced method passes the throwable and the arguments
    * to an AppRuntime fail method before rethrowing the same throwable, so this flag changes
    * reporting only, never what is thrown.
    */
   @ErrorFlag
   private static boolean traceFailures;

   /**
    * Builds a type with no semantic value; semantic stays 0.
    */
   @MethodMeta(
      method = -1386101709857685L
   )
   public Type(FileSpace fileSpace, EntitySpace entitySpace) {
      // Java requires the super call first, so it sits outside the try and a failure there is not
      // reported to AppRuntime.
      super(fileSpace, entitySpace);
      try {
         if (traceEnabled) {
            AppRuntime.enterTwoArgs(1450301756344583936L, null, fileSpace, entitySpace);
         }
         this.space = entitySpace;
      } catch (Throwable t) {
         if (traceFailures) {
            AppRuntime.failTwoArgs(t, 1450301756344583936L, null, fileSpace, entitySpace);
         }
         throw t;
      }
   }

   /**
    * Without a file the type accepts any entry; otherwise the file's accepts decides. The language
    * argument plays no part in the answer.
    */
   @MethodMeta(
      method = 4882576225621755975L
   )
   public boolean acceptsEntry(FileEntry entry, Language language) {
      try {
         if (traceEnabled) {
            AppRuntime.enterTwoArgs(2903552185441332528L, this, entry, language);
         }
         return this.getFile() == null ? true : this.getFile().accepts(entry);
      } catch (Throwable t) {
         if (traceFailures) {
            AppRuntime.failTwoArgs(t, 2903552185441332528L, this, entry, language);
         }
         throw t;
      }
   }

   /**
    * Decides whether type is one of this type's supertypes, or matches a supertype that
    * instantiates the same generic declaration with arguments that fit position by position under
    * the two variance kind arrays.
    */
   @MethodMeta(
      method = 8647158677775948432L
   )
   public boolean isCompatibleWith(FileEntry entry, Language language, Type type) {
      try {
         if (traceEnabled) {
            AppRuntime.enterThreeArgs(-4624206117923033733L, this, entry, language, type);
         }
         // Source types supply their declared supertype list. Every other kind is cast to
         // CallEntity and supplies its inherited types.
         EntitySet supertypes;
         if (this.isSourceType()) {
            supertypes = ((SourceType) this).getSupertypeList();
         } else {
            supertypes = ((CallEntity) this).getInheritedTypes();
         }

         // Direct membership of type in the set ends the check early, before any argument
         // comparison.
         if (supertypes.contains(type)) {
            return true;
         }
         // The walk uses the set's own cursor, so it is reset to the start before iterating.
         supertypes.cursor.rewind();
         try {
            // callees may throw this checked exception without declaring it
            if (false) {
               throw (EntityNotFoundException) null;
            }
            while (supertypes.cursor.hasNext()) {
               Type candidate = (Type) supertypes.cursor.next();
               // Only the first supertype that shares type's generic declaration is examined, and
               // its result is returned either way; later candidates are not tried after a
               // mismatch.
               if (candidate.isCallEntity() && type.isCallEntity() && ((CallEntity) candidate).getGenericType() == ((CallEntity) type).getGenericType()) {
                  int[] kinds = ((CallEntity) candidate).getVariances();
                  int[] otherKinds = ((CallEntity) type).getVariances();
                  Type[] arguments = ((CallEntity) candidate).getTypeArguments();
                  Type[] otherArguments = ((CallEntity) type).getTypeArguments();

                  // The bound is the length of type's kind array, and the candidate's kinds and
                  // arguments are read at the same index, so the candidate needs at least as many
                  // positions as type.
                  for (int i = 0; i < otherKinds.length; ++i) {
                     // Outer switch on the candidate's kind, inner switch on type's kind at the
                     // same position; a kind value not listed in an inner switch lets that
                     // position pass.
                     switch (kinds[i]) {
                     // Candidate kind 0: target 0 needs the same type, targets 1 and 2 need the
                     // candidate argument assignable to the target argument, and target 3 needs
                     // the reverse direction.
                     case 0:
                        switch (otherKinds[i]) {
                        case 0:
                           if (!arguments[i].isSameType(otherArguments[i])) {
                              return false;
                           }
                           break;
                        case 1:
                        case 2:
                           if (!arguments[i].isAssignableTo(entry, language, otherArguments[i])) {
                              return false;
                           }
                           break;
                        case 3:
                           if (!otherArguments[i].isAssignableTo(entry, language, arguments[i])) {
                              return false;
                           }
                        }
                        break;
                     // Candidate kind 1 rejects targets 0 and 3, accepts target 1 without any
                     // check, and accepts target 2 only when the candidate argument is assignable
                     // to the target argument.
                     case 1:
                        switch (otherKinds[i]) {
                        case 0:
                           return false;
                        case 1:
                        default:
                           break;
                        case 2:
                           if (!arguments[i].isAssignableTo(entry, language, otherArguments[i])) {
                              return false;
                           }
                           break;
                        case 3:
                           return false;
                        }
                        break;
                     // Candidate kind 2 rejects targets 0 and 3 and needs the candidate argument
                     // assignable to the target argument for targets 1 and 2.
                     case 2:
                        switch (otherKinds[i]) {
                        case 0:
                           return false;
                        case 1:
                        case 2:
                           if (!arguments[i].isAssignableTo(entry, language, otherArguments[i])) {
                              return false;
                           }
                           break;
                        case 3:
                           return false;
                        }
                        break;
                     // Candidate kind 3 rejects target 0. Targets 1 and 2 pass only if the target
                     // argument is the space's default type declaration, and target 3 needs the
                     // target argument assignable to the candidate argument. Example: candidate
                     // kinds {3} with argument A and target kinds {3} with argument B pass only
                     // when B is assignable to A.
                     case 3:
                        switch (otherKinds[i]) {
                        case 0:
                           return false;
                        case 1:
                        case 2:
                           if (otherArguments[i] != this.space.getDefaultTypeDeclaration(entry, language)) {
                              return false;
                           }
                           break;
                        case 3:
                           if (!otherArguments[i].isAssignableTo(entry, language, arguments[i])) {
                              return false;
                           }
                        }
                     }
                  }

                  // Every position passed the table, so the matching instantiation makes this type
                  // compatible.
                  return true;
               }
            }

            // No supertype shares type's generic declaration.
            return false;
         } catch (EntityNotFoundException e) {
            // A lookup that fails anywhere inside the comparison counts as incompatible rather
            // than passing the exception on.
            return false;
         }
      } catch (Throwable t) {
         if (traceFailures) {
            AppRuntime.failThreeArgs(t, -4624206117923033733L, this, entry, language, type);
         }
         throw t;
      }
   }

   /**
    * True when a type parameter reference appears anywhere in the type's structure: the type
    * itself, the element of a reference type, or any type argument of a call entity, searched
    * recursively. A call entity with no arguments gives false.
    */
   @MethodMeta(
      method = -5273815689835234368L
   )
   public boolean hasTypeVariable() {
      try {
         if (traceEnabled) {
            AppRuntime.enterNoArgs(4564526607867477375L, this);
         }
         if (this.isTypeParameterReference()) {
            return true;
         } else if (this.isReferenceType()) {
            // Reference types answer for their element type, so nested reference types are
            // searched down to their innermost element.
            return ((ReferenceType) this).getElementType().hasTypeVariable();
         } else if (!this.isCallEntity()) {
            return false;
         } else {
            Type[] arguments = ((CallEntity) this).getTypeArguments();

            // Arguments are tested in order, and the first one holding a variable ends the search.
            for (int i = 0; i < arguments.length; ++i) {
               if (arguments[i].hasTypeVariable()) {
                  return true;
               }
            }

            return false;
         }
      } catch (Throwable t) {
         if (traceFailures) {
            AppRuntime.failNoArgs(t, 4564526607867477375L, this);
         }
         throw t;
      }
   }

   /**
    * Searches this type's structure for type by identity (==), not by isSameType. A distinct but
    * equal instance is therefore not found, and bounds of type parameters are not searched.
    */
   @MethodMeta(
      method = 1483337711402494500L
   )
   public boolean containsType(Type type) {
      try {
         if (traceEnabled) {
            AppRuntime.enterOneArg(-2954892805335229759L, this, type);
         }
         if (this == type) {
            return true;
         } else if (this.isReferenceType()) {
            return ((ReferenceType) this).getElementType().containsType(type);
         } else if (!this.isCallEntity()) {
            return false;
         } else {
            Type[] arguments = ((CallEntity) this).getTypeArguments();

            for (int i = 0; i < arguments.length; ++i) {
               if (arguments[i].containsType(type)) {
                  return true;
               }
            }

            return false;
         }
      } catch (Throwable t) {
         if (traceFailures) {
            AppRuntime.failOneArg(t, -2954892805335229759L, this, type);
         }
         throw t;
      }
   }

   /**
    * At this level no type is a wildcard; the answer is fixed to false.
    */
   @MethodMeta(
      method = 4535635469398770048L
   )
   public boolean isWildcard() {
      try {
         if (traceEnabled) {
            AppRuntime.enterNoArgs(18459360761337573L, this);
         }
         return false;
      } catch (Throwable t) {
         if (traceFailures) {
            AppRuntime.failNoArgs(t, 18459360761337573L, this);
         }
         throw t;
      }
   }

   /**
    * Replaces type parameter references by their unwrapped bounds throughout the type and rebuilds
    * the enclosing types through the space.
    */
   @MethodMeta(
      method = 621949055352558272L
   )
   public Type erasure() {
      try {
         if (traceEnabled) {
            AppRuntime.enterNoArgs(962144518704111269L, this);
         }
         // Types holding no type variable are returned unchanged, which also avoids rebuilding
         // them through the space.
         if (!this.hasTypeVariable()) {
            return this;
         } else if (this.isTypeParameterReference()) {
            return ((TypeParameterReference) this).getBoundType().unwrap();
         } else if (this.isReferenceType()) {
            // A reference type is rebuilt with the same kind around its erased element type.
            return this.space.getTypeInstance(((ReferenceType) this).getElementType().erasure(), ((ReferenceType) this).getKind());
         } else if (!this.isCallEntity()) {
            return this;
         } else {
            // Call entity: each argument is erased and the generic declaration is specialized
            // again with the original variance kinds. Example: arguments {T, S} with kinds {0, 0},
            // where T is a type parameter reference, become {unwrapped bound of T, S} with kinds
            // {0, 0}.
            Type[] arguments = ((CallEntity) this).getTypeArguments();
            int[] kinds = ((CallEntity) this).getVariances();
            Type[] erased = new Type[arguments.length];

            for (int i = 0; i < arguments.length; ++i) {
               erased[i] = arguments[i].erasure();
            }

            return this.space.specialize(((CallEntity) this).getGenericType(), erased, kinds);
         }
      } catch (Throwable t) {
         if (traceFailures) {
            AppRuntime.failNoArgs(t, 962144518704111269L, this);
         }
         throw t;
      }
   }

   /**
    * Finds a member by kind and flag, recording into found, and returns the type where it was
    * found (or this, for a call entity), or null when there is none.
    */
   @MethodMeta(
      method = 675263013904733705L
   )
   public Type findMember(FileEntry entry, Language language, int kind, boolean flag, SourceType context, EntitySet<TypeParameter> found) {
      try {
         if (traceEnabled) {
            // Boxing happens only when tracing is on, so the untraced path allocates nothing for
            // the primitive arguments.
            Integer kindValue = new Integer(kind);
            Boolean flagValue = new Boolean(flag);
            AppRuntime.enterArgs(-1037000693900011832L, this, new Object[]{entry, language, kindValue, flagValue, context, found});
         }
         // found is cleared on entry. Every recursive findMember clears it again, so after a walk
         // over several bounds or arguments it holds only what the last attempt recorded.
         found.clear();
         int count;
         int index;
         if (this.isCallEntity()) {
            // A call entity searches its generic declaration but returns itself rather than the
            // found result, so the caller keeps the instantiated type.
            return ((CallEntity) this).getGenericType().findMember(entry, language, kind, flag, context, found) == null ? null : this;
         } else if (this.isReferenceType()) {
            try {
               // callees may throw this checked exception without declaring it
               if (false) {
                  throw (EntityNotFoundException) null;
               }
               // Reference types have their members looked up on the space's default type, which
               // also serves as the lookup context in place of the caller's.
               SourceType defaultType = this.space.getDefaultType(entry, language);
               return defaultType.findMember(entry, language, kind, flag, defaultType, found);
            } catch (EntityNotFoundException e) {
               return null;
            }
         } else {
            Type member;
            if (this.isBindingEntity()) {
               count = ((BindingEntity) this).getBoundCount();
               // With exactly one bound the search goes to the unwrapped type. With several, each
               // bound is tried in order, and a failed lookup on one bound moves on to the next.
               if (count == 1) {
                  try {
                     if (false) {
                        throw (EntityNotFoundException) null;
                     }
                     return this.unwrap().findMember(entry, language, kind, flag, context, found);
                  } catch (EntityNotFoundException e) {
                     return null;
                  }
               } else {
                  for (index = 0; index < ((BindingEntity) this).getBoundCount(); ++index) {
                     try {
                        if (false) {
                           throw (EntityNotFoundException) null;
                        }
                        // The first non-null result from a bound wins, so bound order decides
                        // which member is returned when several match.
                        member = ((BindingEntity) this).getBoundAt(index).findMember(entry, language, kind, flag, context, found);
                        if (member != null) {
                           return member;
                        }
                     } catch (EntityNotFoundException e) {
                        ;
                     }
                  }

                  return null;
               }
            } else if (!this.isParameterizedType()) {
               // A type parameter reference searches its bound; any other remaining kind has no
               // members here and gives null.
               return this.isTypeParameterReference() ? ((TypeParameterReference) this).getBoundType().findMember(entry, language, kind, flag, context, found) : null;
            } else {
               count = ((ParameterizedType) this).getTypeArgCount();
               // Parameterized types follow the same pattern as binding entities, but over their
               // type arguments: one argument goes through unwrap, several are tried in order.
               if (count == 1) {
                  try {
                     if (false) {
                        throw (EntityNotFoundException) null;
                     }
                     return this.unwrap().findMember(entry, language, kind, flag, context, found);
                  } catch (EntityNotFoundException e) {
                     return null;
                  }
               } else {
                  index = 0;

                  while (true) {
                     if (index >= ((ParameterizedType) this).getTypeArgCount()) {
                        return null;
                     }

                     try {
                        if (false) {
                           throw (EntityNotFoundException) null;
                        }
                        member = ((ParameterizedType) this).getTypeArgument(index).findMember(entry, language, kind, flag, context, found);
                        if (member != null) {
                           return member;
                        }
                     } catch (EntityNotFoundException e) {
                        ;
                     }

                     ++index;
                  }
               }
            }
         }
      } catch (Throwable t) {
         if (traceFailures) {
            AppRuntime.failArgs(t, -1037000693900011832L, this,
                  new Object[]{entry, language, new Integer(kind), new Boolean(flag), context, found});
         }
         throw t;
      }
   }

   /**
    * Delegates to the space's subtype rule with this as the subtype; isCompatibleWith calls back
    * here for argument positions, so the two recurse through the space.
    */
   @MethodMeta(
      method = -1638742249982741000L
   )
   public boolean isAssignableTo(FileEntry entry, Language language, Type type) {
      try {
         if (traceEnabled) {
            AppRuntime.enterThreeArgs(-73380670447637785L, this, entry, language, type);
         }
         return this.space.isSubtype(entry, language, this, type);
      } catch (Throwable t) {
         if (traceFailures) {
            AppRuntime.failThreeArgs(t, -73380670447637785L, this, entry, language, type);
         }
         throw t;
      }
   }

   /**
    * Decides identity without structure for most kinds: the same instance, a shared semantic
    * value, or reference types of equal kind over the same element type.
    */
   @MethodMeta(
      method = 1756554033535852584L
   )
   public boolean isSameType(Type type) {
      try {
         if (traceEnabled) {
            AppRuntime.enterOneArg(-1047988397835713675L, this, type);
         }
         if (this == type) {
            return true;
         } else if (this.getSemantic() != 16 && this.getSemantic() != 0 && this.getSemantic() == type.getSemantic()) {
            return true;
         } else if (this.isReferenceType() && type.isReferenceType()) {
            ReferenceType wrapped = (ReferenceType) this;
            ReferenceType otherWrapped = (ReferenceType) type;
            // Reference types of different kinds are never the same; with equal kinds the answer
            // comes from their element types. Other kinds, call entities included, that fail the
            // first two tests are not the same.
            return wrapped.getKind() != otherWrapped.getKind() ? false : wrapped.getElementType().isSameType(otherWrapped.getElementType());
         } else {
            return false;
         }
      } catch (Throwable t) {
         if (traceFailures) {
            AppRuntime.failOneArg(t, -1047988397835713675L, this, type);
         }
         throw t;
      }
   }

   /**
    * At this level a type is not nullable; the answer is fixed to false.
    */
   @MethodMeta(
      method = -3019031292008390209L
   )
   public boolean isNullable() {
      try {
         if (traceEnabled) {
            AppRuntime.enterNoArgs(-2544422229701644464L, this);
         }
         return false;
      } catch (Throwable t) {
         if (traceFailures) {
            AppRuntime.failNoArgs(t, -2544422229701644464L, this);
         }
         throw t;
      }
   }

   /**
    * Gives a call entity rebuilt on its generic declaration's raw type; other kinds throw
    * EntityNotFoundException.
    */
   @MethodMeta(
      method = -2708267011003750664L
   )
   public Type getRawType() throws EntityNotFoundException {
      try {
         // The inner handler reports the failure; the outer one passes the same throwable on
         // through rethrowUnchecked, so it leaves the method unchanged whatever its type.
         try {
            if (traceEnabled) {
               AppRuntime.enterNoArgs(-2240802841791857409L, this);
            }
            if (this.isCallEntity()) {
               // withBaseType is handed the generic declaration's raw type, so the result stays a
               // call entity.
               return ((CallEntity) this).withBaseType(((CallEntity) this).getGenericType().getRawType());
            } else {
               // Having no raw type is signalled by this exception; verifyMember and
               // verifySuperMember catch it and skip their lookup.
               throw new EntityNotFoundException();
            }
         } catch (Throwable t) {
            if (traceFailures) {
               AppRuntime.failNoArgs(t, -2240802841791857409L, this);
            }
            throw t;
         }
      } catch (Throwable undeclared) {
         throw rethrowUnchecked(undeclared);
      }
   }

   /**
    * Rewrites the type for a change of parameter: a parameterized type whose getOwner2 is original
    * maps to findEnclosing(replacement), and reference types and call entities are rebuilt around
    * their substituted parts.
    */
   @MethodMeta(
      method = 3126903759130441907L
   )
   public Type substitute(TypeParameter replacement, TypeParameter original) {
      try {
         if (traceEnabled) {
            AppRuntime.enterTwoArgs(-3643506772391069280L, this, replacement, original);
         }
         if (this.isParameterizedType()) {
            ParameterizedType parameterized = (ParameterizedType) this;
            // Owners are compared by identity; parameterized types with any other owner are
            // returned untouched.
            return parameterized.getOwner2() == original ? parameterized.findEnclosing(replacement) : this;
         } else if (this.isReferenceType()) {
            return this.space.getTypeInstance(((ReferenceType) this).getElementType().substitute(replacement, original), ((ReferenceType) this).getKind());
         } else if (!this.isCallEntity()) {
            return this;
         } else {
            Type[] arguments = ((CallEntity) this).getTypeArguments();
            int[] kinds = ((CallEntity) this).getVariances();
            Type[] substituted = new Type[arguments.length];

            for (int i = 0; i < arguments.length; ++i) {
               // Each argument is substituted in turn and the variance kinds are kept, so only the
               // arguments change in the specialized result.
               substituted[i] = arguments[i].substitute(replacement, original);
            }

            return this.space.specialize(((CallEntity) this).getGenericType(), substituted, kinds);
         }
      } catch (Throwable t) {
         if (traceFailures) {
            AppRuntime.failTwoArgs(t, -3643506772391069280L, this, replacement, original);
         }
         throw t;
      }
   }

   /**
    * At this level no type is primitive; the answer is fixed to false.
    */
   @MethodMeta(
      method = 2650569874833915640L
   )
   public boolean isPrimitiveType() {
      try {
         if (traceEnabled) {
            AppRuntime.enterNoArgs(2671559309092425915L, this);
         }
         return false;
      } catch (Throwable t) {
         if (traceFailures) {
            AppRuntime.failNoArgs(t, 2671559309092425915L, this);
         }
         throw t;
      }
   }

   /**
    * Picks a shared supertype of this and type. Only source types and call entities take part; any
    * other pairing gets the space's default type declaration.
    */
   @MethodMeta(
      method = -3893212884401208011L
   )
   public Type commonSupertype(FileEntry entry, Language language, Type type) {
      try {
         if (traceEnabled) {
            AppRuntime.enterThreeArgs(-2010235859923054200L, this, entry, language, type);
         }
         if ((this.isSourceType() || this.isCallEntity()) && (type.isSourceType() || type.isCallEntity())) {
            SourceType defaultType = this.space.getDefaultTypeDeclaration(entry, language);
            // Both sides are unwrapped to their declarations before their getAllSubtypes sets are
            // read, so type arguments play no part in choosing the declaration.
            EntitySet ownSubtypes = ((SourceType) this.unwrap()).getAllSubtypes();
            EntitySet otherSubtypes = ((SourceType) type.unwrap()).getAllSubtypes();

            ownSubtypes.cursor.rewind();
            // The search starts from the default type declaration and only moves to a candidate
            // that passes the test below.
            Type best = defaultType;
            while (ownSubtypes.cursor.hasNext()) {
               SourceType candidate = (SourceType) ownSubtypes.cursor.next();
               // A candidate must be in both sets, and either its own set contains the current
               // best, or best is abstract while the candidate is neither abstract nor the default
               // declaration.
               if (otherSubtypes.contains(candidate) && (candidate.getAllSubtypes().contains(best) || ((SourceType) best).isAbstract() && !candidate.isAbstract() && candidate != defaultType)) {
                  best = candidate;
               }
            }

            // Having chosen a declaration, the supertypes of each side are scanned for an
            // instantiation of it, so the result can keep type arguments instead of being the bare
            // declaration.
            EntitySet firstSupertypes;
            if (this.isCallEntity()) {
               firstSupertypes = ((CallEntity) this).getInheritedTypes();
            } else {
               firstSupertypes = ((SourceType) this).getSupertypeList();
            }

            EntitySet secondSupertypes;
            if (type.isCallEntity()) {
               secondSupertypes = ((CallEntity) type).getInheritedTypes();
            } else {
               secondSupertypes = ((SourceType) type).getSupertypeList();
            }

            firstSupertypes.cursor.rewind();

            while (firstSupertypes.cursor.hasNext()) {
               Type supertype = (Type) firstSupertypes.cursor.next();
               // An instantiation from this type's supertypes is taken only if type is assignable
               // to it; the second pass does the same with the roles swapped.
               if (supertype.unwrap() == best && type.isAssignableTo(entry, language, supertype)) {
                  best = supertype;
               }
            }

            secondSupertypes.cursor.rewind();

            while (secondSupertypes.cursor.hasNext()) {
               Type supertype = (Type) secondSupertypes.cursor.next();
               if (supertype.unwrap() == best && this.isAssignableTo(entry, language, supertype)) {
                  best = supertype;
               }
            }

            // When both sides are call entities and best is still a declaration with type
            // parameters, it falls back to the default declaration rather than returning that
            // declaration without arguments.
            if (this.isCallEntity() && type.isCallEntity() && best.isSourceType() && ((SourceType) best).getTypeParamCount() > 0) {
               best = this.space.getDefaultTypeDeclaration(entry, language);
            }

            return best;
         } else {
            return this.space.getDefaultTypeDeclaration(entry, language);
         }
      } catch (Throwable t) {
         if (traceFailures) {
            AppRuntime.failThreeArgs(t, -2010235859923054200L, this, entry, language, type);
         }
         throw t;
      }
   }

   /**
    * Only call entities resolve: the generic declaration decides, and on success the instantiation
    * itself is returned; every other kind gives null.
    */
   @MethodMeta(
      method = -843555020340795024L
   )
   public Type resolveOwner(SourceType context, EntitySet<TypeParameter> found) {
      try {
         if (traceEnabled) {
            AppRuntime.enterTwoArgs(328285255180400935L, this, context, found);
         }
         if (!this.isCallEntity()) {
            return null;
         } else {
            CallEntity generic = (CallEntity) this;
            Type owner = generic.getGenericType().resolveOwner(context, found);
            if (owner == null) {
               return null;
            }
            return this;
         }
      } catch (Throwable t) {
         if (traceFailures) {
            AppRuntime.failTwoArgs(t, 328285255180400935L, this, context, found);
         }
         throw t;
      }
   }

   /**
    * Looks up a member by kind, flag and position, throwing when nothing is found. Unlike
    * findMember, binding entities and parameterized types with several bounds or arguments search
    * the default type declaration rather than trying each one.
    */
   @MethodMeta(
      method = -110796714866836999L
   )
   public Type lookupMember(int kind, boolean flag, int position, Entity context, FileEntry entry, Language language) throws EntityNotFoundException, AmbiguousEntityException {
      try {
         try {
            if (traceEnabled) {
               Integer kindValue = new Integer(kind);
               Boolean flagValue = new Boolean(flag);
               Integer positionValue = new Integer(position);
               AppRuntime.enterArgs(-7894368560949483272L, this, new Object[]{kindValue, flagValue, positionValue, context, entry, language});
            }
            if (this.isSourceType()) {
               // Source types search their nested types; call entities use their own lookupMember.
               return ((SourceType) this).findNestedType(kind, flag, position, context, entry, language);
            } else if (this.isCallEntity()) {
               return ((CallEntity) this).lookupMember(kind, flag, position, context, entry, language);
            } else if (this.isBindingEntity()) {
               return ((BindingEntity) this).getBoundCount() == 1 ? this.unwrap().lookupMember(kind, flag, position, context, entry, language) : this.space.getDefaultTypeDeclaration(entry, language).lookupMember(kind, flag, position, context, entry, language);
            } else if (this.isParameterizedType()) {
               return ((ParameterizedType) this).getTypeArgCount() == 1 ? this.unwrap().lookupMember(kind, flag, position, context, entry, language) : this.space.getDefaultTypeDeclaration(entry, language).lookupMember(kind, flag, position, context, entry, language);
            } else {
               // Any other kind has nothing to search, which is signalled by the exception rather
               // than by null.
               throw new EntityNotFoundException();
            }
         } catch (Throwable t) {
            if (traceFailures) {
               AppRuntime.failArgs(t, -7894368560949483272L, this,
                     new Object[]{new Integer(kind), new Boolean(flag), new Integer(position), context, entry, language});
            }
            throw t;
         }
      } catch (Throwable undeclared) {
         // Passes on the throwable the inner handler rethrew, unchanged, as in getRawType.
         throw rethrowUnchecked(undeclared);
      }
   }

   /**
    * True only for a source type with at least one type parameter; call entities and all other
    * kinds answer false.
    */
   @MethodMeta(
      method = 1007173858718143779L
   )
   public boolean hasTypeArguments() {
      try {
         if (traceEnabled) {
            AppRuntime.enterNoArgs(3786484008820160320L, this);
         }
         if (!this.isSourceType()) {
            return false;
         } else {
            SourceType source = (SourceType) this;
            return source.getTypeParamCount() > 0;
         }
      } catch (Throwable t) {
         if (traceFailures) {
            AppRuntime.failNoArgs(t, 3786484008820160320L, this);
         }
         throw t;
      }
   }

   /**
    * Runs findMember on the raw type, using the raw type's unwrapped declaration as context, and
    * always returns this. The caller's context is not used, and the lookup's result is discarded
    * except for what it records in found.
    */
   @MethodMeta(
      method = -3581308057267786432L
   )
   public Type verifyMember(FileEntry entry, Language language, int kind, boolean flag, SourceType context, EntitySet<TypeParameter> found) {
      try {
         if (traceEnabled) {
            Integer kindValue = new Integer(kind);
            Boolean flagValue = new Boolean(flag);
            AppRuntime.enterArgs(-2011361891969323907L, this, new Object[]{entry, language, kindValue, flagValue, context, found});
         }
         try {
            // callees may throw this checked exception without declaring it
            if (false) {
               throw (EntityNotFoundException) null;
            }
            // Kinds with no raw type throw here, so the lookup is skipped and found is left as it
            // came in, without being cleared.
            Type rawType = this.getRawType();
            rawType.findMember(entry, language, kind, flag, (SourceType) rawType.unwrap(), found);
         } catch (EntityNotFoundException e) {
            ;
         }

         return this;
      } catch (Throwable t) {
         if (traceFailures) {
            AppRuntime.failArgs(t, -2011361891969323907L, this,
                  new Object[]{entry, language, new Integer(kind), new Boolean(flag), context, found});
         }
         throw t;
      }
   }

   /**
    * Structural identity that treats the two owners as matching: parameterized types are the same
    * when their getOwner2 is owner and otherOwner respectively and their name identifiers are the
    * same object.
    */
   @MethodMeta(
      method = -361804487936549360L
   )
   public boolean isSameTypeWith(Type type, TypeParameter owner, TypeParameter otherOwner) {
      try {
         if (traceEnabled) {
            AppRuntime.enterThreeArgs(-2980722199022127L, this, type, owner, otherOwner);
         }
         if (this == type) {
            return true;
         } else if (this.isParameterizedType() && type.isParameterizedType()) {
            if (((ParameterizedType) this).getOwner2() == owner && ((ParameterizedType) type).getOwner2() == otherOwner && ((ParameterizedType) this).getNameIdentifier() == ((ParameterizedType) type).getNameIdentifier()) {
               return true;
            } else {
               return false;
            }
         } else if (this.isReferenceType() && type.isReferenceType()) {
            return ((ReferenceType) this).getKind() != ((ReferenceType) type).getKind() ? false : ((ReferenceType) this).getElementType().isSameTypeWith(((ReferenceType) type).getElementType(), owner, otherOwner);
         } else if (this.isCallEntity() && type.isCallEntity()) {
            // For call entities, type's generic declaration must pass isContainedIn against this
            // one, and then each argument pair is checked with isSubtypeWith, not with this
            // method.
            if (!((CallEntity) type).getGenericType().isContainedIn(((CallEntity) this).getGenericType())) {
               return false;
            } else {
               Type[] arguments = ((CallEntity) this).getTypeArguments();
               Type[] otherArguments = ((CallEntity) type).getTypeArguments();

               // The bound is this type's argument count, so type needs at least as many
               // arguments.
               for (int i = 0; i < arguments.length; ++i) {
                  if (!arguments[i].isSubtypeWith(otherArguments[i], owner, otherOwner)) {
                     return false;
                  }
               }

               return true;
            }
         } else {
            return false;
         }
      } catch (Throwable t) {
         if (traceFailures) {
            AppRuntime.failThreeArgs(t, -2980722199022127L, this, type, owner, otherOwner);
         }
         throw t;
      }
   }

   /**
    * At this level a type is not abstract; the answer is fixed to false.
    */
   @MethodMeta(
      method = -4946880971237828896L
   )
   public boolean isAbstract() {
      try {
         if (traceEnabled) {
            AppRuntime.enterNoArgs(5573383900168181461L, this);
         }
         return false;
      } catch (Throwable t) {
         if (traceFailures) {
            AppRuntime.failNoArgs(t, 5573383900168181461L, this);
         }
         throw t;
      }
   }

   /**
    * Like isSameTypeWith but starting from isSameType, so a shared semantic value also counts.
    * Reference types are matched on elements without comparing kinds, and call entities must share
    * the identical generic declaration.
    */
   @MethodMeta(
      method = 6250304973454746552L
   )
   public boolean isSubtypeWith(Type type, TypeParameter owner, TypeParameter otherOwner) {
      try {
         if (traceEnabled) {
            AppRuntime.enterThreeArgs(-2150863138186846175L, this, type, owner, otherOwner);
         }
         if (this.isSameType(type)) {
            return true;
         } else if (this.isParameterizedType() && type.isParameterizedType()) {
            if (((ParameterizedType) this).getOwner2() == owner && ((ParameterizedType) type).getOwner2() == otherOwner && ((ParameterizedType) this).getNameIdentifier() == ((ParameterizedType) type).getNameIdentifier()) {
               return true;
            } else {
               return false;
            }
         } else if (this.isReferenceType() && type.isReferenceType()) {
            return ((ReferenceType) this).getElementType().isSubtypeWith(((ReferenceType) type).getElementType(), owner, otherOwner);
         } else if (this.isCallEntity() && type.isCallEntity()) {
            if (((CallEntity) this).getGenericType() != ((CallEntity) type).getGenericType()) {
               return false;
            } else {
               Type[] arguments = ((CallEntity) this).getTypeArguments();
               Type[] otherArguments = ((CallEntity) type).getTypeArguments();

               // Arguments pair up by position; the first pair that fails makes the whole check
               // fail. Example: arguments {A, B} against {A, C} fail at the second position unless
               // B passes against C.
               for (int i = 0; i < arguments.length; ++i) {
                  if (!arguments[i].isSubtypeWith(otherArguments[i], owner, otherOwner)) {
                     return false;
                  }
               }

               return true;
            }
         } else {
            return false;
         }
      } catch (Throwable t) {
         if (traceFailures) {
            AppRuntime.failThreeArgs(t, -2150863138186846175L, this, type, owner, otherOwner);
         }
         throw t;
      }
   }

   /**
    * True when every variance kind of a call entity is 1; a call entity with no arguments passes
    * because nothing fails. Example: {1, 1} gives true and {1, 0} gives false.
    */
   @MethodMeta(
      method = -4826531260348664685L
   )
   public boolean hasUnboundedArgs() {
      try {
         if (traceEnabled) {
            AppRuntime.enterNoArgs(5689566381993643940L, this);
         }
         if (!this.isCallEntity()) {
            return false;
         } else {
            int[] kinds = ((CallEntity) this).getVariances();

            for (int i = 0; i < kinds.length; ++i) {
               if (kinds[i] != 1) {
                  return false;
               }
            }

            return true;
         }
      } catch (Throwable t) {
         if (traceFailures) {
            AppRuntime.failNoArgs(t, 5689566381993643940L, this);
         }
         throw t;
      }
   }

   /**
    * Mirrors findMember step for step but searches with findSuperMember. found is cleared the same
    * way, and the same bound and argument order applies.
    */
   @MethodMeta(
      method = -16210040275732704L
   )
   public Type findSuperMember(FileEntry entry, Language language, int kind, boolean flag, SourceType context, EntitySet<TypeParameter> found) {
      try {
         if (traceEnabled) {
            Integer kindValue = new Integer(kind);
            Boolean flagValue = new Boolean(flag);
            AppRuntime.enterArgs(7621775829524722255L, this, new Object[]{entry, language, kindValue, flagValue, context, found});
         }
         found.clear();
         int count;
         int index;
         if (this.isCallEntity()) {
            // A call entity returns itself when its generic declaration finds the member, keeping
            // the instantiation for the caller.
            return ((CallEntity) this).getGenericType().findSuperMember(entry, language, kind, flag, context, found) == null ? null : this;
         } else if (this.isReferenceType()) {
            try {
               // callees may throw this checked exception without declaring it
               if (false) {
                  throw (EntityNotFoundException) null;
               }
               SourceType defaultType = this.space.getDefaultType(entry, language);
               // Reference types search the space's default type, passing it as the context.
               return defaultType.findSuperMember(entry, language, kind, flag, defaultType, found);
            } catch (EntityNotFoundException e) {
               return null;
            }
         } else {
            Type member;
            if (this.isBindingEntity()) {
               count = ((BindingEntity) this).getBoundCount();
               // One bound goes through unwrap; several are tried in order, and a failed lookup on
               // one bound is skipped.
               if (count == 1) {
                  try {
                     if (false) {
                        throw (EntityNotFoundException) null;
                     }
                     return this.unwrap().findSuperMember(entry, language, kind, flag, context, found);
                  } catch (EntityNotFoundException e) {
                     return null;
                  }
               } else {
                  for (index = 0; index < ((BindingEntity) this).getBoundCount(); ++index) {
                     try {
                        if (false) {
                           throw (EntityNotFoundException) null;
                        }
                        member = ((BindingEntity) this).getBoundAt(index).findSuperMember(entry, language, kind, flag, context, found);
                        if (member != null) {
                           return member;
                        }
                     } catch (EntityNotFoundException e) {
                        ;
                     }
                  }

                  return null;
               }
            } else if (!this.isParameterizedType()) {
               // A type parameter reference asks its bound; other remaining kinds give null.
               return this.isTypeParameterReference() ? ((TypeParameterReference) this).getBoundType().findSuperMember(entry, language, kind, flag, context, found) : null;
            } else {
               count = ((ParameterizedType) this).getTypeArgCount();
               // Parameterized types with several arguments try each argument until one returns
               // non-null.
               if (count == 1) {
                  try {
                     if (false) {
                        throw (EntityNotFoundException) null;
                     }
                     return this.unwrap().findSuperMember(entry, language, kind, flag, context, found);
                  } catch (EntityNotFoundException e) {
                     return null;
                  }
               } else {
                  index = 0;

                  while (true) {
                     if (index >= ((ParameterizedType) this).getTypeArgCount()) {
                        return null;
                     }

                     try {
                        if (false) {
                           throw (EntityNotFoundException) null;
                        }
                        member = ((ParameterizedType) this).getTypeArgument(index).findSuperMember(entry, language, kind, flag, context, found);
                        if (member != null) {
                           return member;
                        }
                     } catch (EntityNotFoundException e) {
                        ;
                     }

                     ++index;
                  }
               }
            }
         }
      } catch (Throwable t) {
         if (traceFailures) {
            AppRuntime.failArgs(t, 7621775829524722255L, this,
                  new Object[]{entry, language, new Integer(kind), new Boolean(flag), context, found});
         }
         throw t;
      }
   }

   /**
    * Restores the type from the stream: the superclass state first, then semantic. The order must
    * match the writing overload below or every later field would be misread.
    */
   @Override
   @MethodMeta(
      method = 6550923602133858605L
   )
   public void store(StoreInputStream stream) throws IOException {
      try {
         if (traceEnabled) {
            AppRuntime.enterOneArg(-4110764438232284324L, this, stream);
         }
         super.store(stream);
         this.semantic = stream.readInt();
      } catch (Throwable t) {
         if (traceFailures) {
            AppRuntime.failOneArg(t, -4110764438232284324L, this, stream);
         }
         throw t;
      }
   }

   /**
    * Writes the superclass state first and then semantic, the order the reading overload expects.
    */
   @Override
   @MethodMeta(
      method = 7553165345952777625L
   )
   public void store(StoreOutputStream stream) throws IOException {
      try {
         if (traceEnabled) {
            AppRuntime.enterOneArg(-4439326592595176344L, this, stream);
         }
         super.store(stream);
         stream.writeInt(this.semantic);
      } catch (Throwable t) {
         if (traceFailures) {
            AppRuntime.failOneArg(t, -4439326592595176344L, this, stream);
         }
         throw t;
      }
   }

   /**
    * Returns the value that isSameType compares and that the three-argument constructor or the
    * stream set.
    */
   @MethodMeta(
      method = -792878854484583693L
   )
   public int getSemantic() {
      try {
         if (traceEnabled) {
            AppRuntime.enterNoArgs(2793893587266670400L, this);
         }
         return this.semantic;
      } catch (Throwable t) {
         if (traceFailures) {
            AppRuntime.failNoArgs(t, 2793893587266670400L, this);
         }
         throw t;
      }
   }

   /**
    * The kind EntitySpace switches on when it folds constants: the semantic given to the
    * constructor, which is the builtin kind for an IntegerType. SourceType overrides it with its
    * declaration kind.
    */
   public int getKind() {
      return this.semantic;
   }

   /**
    * True for a generic class used without type arguments (a raw type); its members are then seen
    * with their erased types.
    */
   public boolean isErased() {
      // Uses getTotalParamCount, whereas hasTypeArguments uses getTypeParamCount.
      return this.isSourceType() && ((SourceType) this).getTotalParamCount() > 0;
   }

   /**
    * True for a type whose constants are values of another type, as an enum with a declared
    * integral type. EntitySpace folds such constants through SourceType.getUnderlyingType.
    */
   public boolean hasUnderlyingType() {
      return false;
   }

   /**
    * The declaration that hasUnderlyingType speaks of: the type itself.
    */
   public Entity getUnderlyingEntity() {
      return this;
   }

   /**
    * The text comes from renderLong.
    */
   @Override
   @MethodMeta(
      method = -3552191037621579615L
   )
   public String toString() {
      try {
         if (traceEnabled) {
            AppRuntime.enterNoArgs(1657582695435195636L, this);
         }
         return this.renderLong();
      } catch (Throwable t) {
         if (traceFailures) {
            AppRuntime.failNoArgs(t, 1657582695435195636L, this);
         }
         throw t;
      }
   }

   /**
    * Builds a type with an explicit semantic value, which isSameType then uses as an identity when
    * it is non-zero and not 16.
    */
   @MethodMeta(
      method = 1136331645086119440L
   )
   public Type(FileSpace fileSpace, EntitySpace entitySpace, int semantic) {
      // The super call must come first in Java, so it runs outside the traced try.
      super(fileSpace, entitySpace);
      try {
         if (traceEnabled) {
            AppRuntime.enterThreeArgs(396193940350913493L, null, fileSpace, entitySpace, new Integer(semantic));
         }
         this.space = entitySpace;
         this.semantic = semantic;
      } catch (Throwable t) {
         if (traceFailures) {
            AppRuntime.failThreeArgs(t, 396193940350913493L, null, fileSpace, entitySpace, new Integer(semantic));
         }
         throw t;
      }
   }

   /**
    * Mirrors verifyMember with findSuperMember: it searches the raw type with its unwrapped
    * declaration as context, skips the search when there is no raw type, and always returns this.
    */
   @MethodMeta(
      method = 1031290569970314005L
   )
   public Type verifySuperMember(FileEntry entry, Language language, int kind, boolean flag, SourceType context, EntitySet<TypeParameter> found) {
      try {
         if (traceEnabled) {
            Integer kindValue = new Integer(kind);
            Boolean flagValue = new Boolean(flag);
            AppRuntime.enterArgs(101381141870867136L, this, new Object[]{entry, language, kindValue, flagValue, context, found});
         }
         try {
            // callees may throw this checked exception without declaring it
            if (false) {
               throw (EntityNotFoundException) null;
            }
            // A missing raw type throws here and is passed over quietly; found is then not
            // cleared.
            Type rawType = this.getRawType();
            rawType.findSuperMember(entry, language, kind, flag, (SourceType) rawType.unwrap(), found);
         } catch (EntityNotFoundException e) {
            ;
         }

         return this;
      } catch (Throwable t) {
         if (traceFailures) {
            AppRuntime.failArgs(t, 101381141870867136L, this,
                  new Object[]{entry, language, new Integer(kind), new Boolean(flag), context, found});
         }
         throw t;
      }
   }

   /**
    * True when any variance kind of a call entity is non-zero; no arguments, or any kind other
    * than a call entity, gives false. Example: {0, 2} gives true. This is not the opposite of
    * hasUnboundedArgs: {1, 1} makes both true.
    */
   @MethodMeta(
      method = 2605921816002247904L
   )
   public boolean hasBoundArgs() {
      try {
         if (traceEnabled) {
            AppRuntime.enterNoArgs(-5547227514440503725L, this);
         }
         if (!this.isCallEntity()) {
            return false;
         } else {
            int[] kinds = ((CallEntity) this).getVariances();

            for (int i = 0; i < kinds.length; ++i) {
               if (kinds[i] != 0) {
                  return true;
               }
            }

            return false;
         }
      } catch (Throwable t) {
         if (traceFailures) {
            AppRuntime.failNoArgs(t, -5547227514440503725L, this);
         }
         throw t;
      }
   }

   /**
    * Reduces a type to its underlying declaration. Call entities give their generic declaration;
    * binding entities and parameterized types unwrap the result of their unwrap once more; type
    * parameter references give their unwrapped bound; reference types are rebuilt around an
    * unwrapped element; other kinds return themselves.
    */
   @MethodMeta(
      method = 1722090731601986683L
   )
   public Type unwrap() {
      try {
         if (traceEnabled) {
            AppRuntime.enterNoArgs(3913092196837904212L, this);
         }
         if (this.isCallEntity()) {
            return ((CallEntity) this).getGenericType();
         } else if (this.isBindingEntity()) {
            return ((BindingEntity) this).unwrap().unwrap();
         } else if (this.isParameterizedType()) {
            return ((ParameterizedType) this).unwrap().unwrap();
         } else if (this.isTypeParameterReference()) {
            return ((TypeParameterReference) this).getBoundType().unwrap();
         } else {
            // The reference type keeps its kind, so only its element changes.
            return !this.isReferenceType() ? this : this.space.getTypeInstance(((ReferenceType) this).getElementType().unwrap(), ((ReferenceType) this).getKind());
         }
      } catch (Throwable t) {
         if (traceFailures) {
            AppRuntime.failNoArgs(t, 3913092196837904212L, this);
         }
         throw t;
      }
   }

   /**
    * Delegates to the space's convertibility rule, with this as the source type and type as the
    * target.
    */
   @MethodMeta(
      method = -1274549073906522635L
   )
   public boolean isConvertibleTo(FileEntry entry, Language language, Type type) {
      try {
         if (traceEnabled) {
            AppRuntime.enterThreeArgs(282574458505998252L, this, entry, language, type);
         }
         return this.space.isConvertible(entry, language, this, type);
      } catch (Throwable t) {
         if (traceFailures) {
            AppRuntime.failThreeArgs(t, 282574458505998252L, this, entry, language, type);
         }
         throw t;
      }
   }

   // rethrows any throwable, checked ones included, without declaring it
   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
      // At call sites T is taken to be RuntimeException, so the compiler accepts throwing any
      // throwable here. The method never returns normally, and its return type lets callers write
      // throw in front of the call.
      throw (T) thrown;
   }

   static {
      // Registers the class with AppRuntime once, when the class is initialized, before any
      // instance exists.
      AppRuntime.register(Type.class);
   }
}
