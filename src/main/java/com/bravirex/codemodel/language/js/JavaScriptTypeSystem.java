/*
 * Answers type-system queries for JavaScript, mostly with fixed results: no subtyping or
 * conversion, no boxing change, zero type-info flags and a null array-supertype set. The
 * default-type, default-declaration, conditional-result and binary-result queries always fail with
 * EntityNotFoundException. The constructor resolves the language's identifier from the model once,
 * and getLanguageEntity uses it to find or create that language's scope. Most methods wrap their
 * bodies in Tracer enter and fail calls gated by the two static flags, and the class registers
 * itself with Tracer when it loads.
 */
package com.bravirex.codemodel.language.js;

import abcd.ClassMeta;
import abcd.EntitySet;
import abcd.EntityNotFoundException;
import abcd.ErrorFlag;
import abcd.FieldMeta;
import abcd.MethodMeta;
import abcd.ReferenceType;
import abcd.ScopeNode;
import abcd.SourceType;
import abcd.TraceFlag;
import abcd.Tracer;

import com.bravirex.codemodel.api.FileEntry;
import com.bravirex.codemodel.api.Model;
import com.bravirex.codemodel.api.Type;
import com.bravirex.codemodel.api.abstraction.TypeSystem;

@ClassMeta(clazz=-3550371946293241223L,container=-3550371946293241223L,user=true) public class JavaScriptTypeSystem implements TypeSystem {
/**
 * Static, so one setting covers every instance; as a static boolean it starts false and skips
 * entry tracing until set.
 */
@TraceFlag private static boolean traceEnabled;
@ErrorFlag private static boolean errorTraceEnabled;
@FieldMeta(field=-3459649730819820957L) private int languageId;
@FieldMeta(field=-2139139780097345792L) private final Model model;
/**
 * The language ID is read here once and kept for the object's lifetime; it is the key
 * getLanguageEntity uses under the global scope.
 */
@MethodMeta(method=-1917927561050471073L) public JavaScriptTypeSystem(Model m, JavaScriptLanguage lang) {
try {
if(traceEnabled)Tracer.enterTwoArgs(-2949549167938367895L,null,m,lang);
model = m;
languageId = m.identifierSpace.get("JavaScript");
m.identifierSpace.get("JavaScriptAPI");
}
catch(Throwable e) {
// The failure is logged with the same arguments and rethrown unchanged, so tracing never swallows
// an error.
if(errorTraceEnabled)Tracer.failTwoArgs(e,-2949549167938367895L,null,m,lang);
throw e;
}
}
@Override
@MethodMeta(method=4517051242781770363L) public boolean inheritsTypeParameterBounds() {
try {
if(traceEnabled)Tracer.enterNoArgs(7371861239296939825L,this);
return false;
}
catch(Throwable e) {
if(errorTraceEnabled)Tracer.failNoArgs(e,7371861239296939825L,this);
throw e;
}
}
@Override
@MethodMeta(method=775921565457304613L) public SourceType getDefaultType(FileEntry f) {
try {
try {
if(traceEnabled)Tracer.enterOneArg(145224267950032279L,this,f);
// Every call fails, and no default type is ever produced.
throw new EntityNotFoundException();
}
catch(Throwable e) {
if(errorTraceEnabled)Tracer.failOneArg(e,145224267950032279L,this,f);
throw e;
}
}
catch(Throwable undeclared) {
// The outer catch passes the exception through sneakyThrow, so it escapes whether it is checked or
// not, even though the method declares no exception.
throw sneakyThrow(undeclared);
}
}
@Override
@MethodMeta(method=3176109081654594111L) public boolean isStrict() {
try {
if(traceEnabled)Tracer.enterNoArgs(6734551556606797L,this);
return false;
}
catch(Throwable e) {
if(errorTraceEnabled)Tracer.failNoArgs(e,6734551556606797L,this);
throw e;
}
}
@Override
@MethodMeta(method=819435117242398083L) public Type box(FileEntry f, Type t) {
try {
if(traceEnabled)Tracer.enterTwoArgs(2965419880296166845L,this,f,t);
// Boxing is the identity: the same type comes back for any file.
return t;
}
catch(Throwable e) {
if(errorTraceEnabled)Tracer.failTwoArgs(e,2965419880296166845L,this,f,t);
throw e;
}
}
@Override
@MethodMeta(method=-4220245296553054461L) public boolean isDefaultSubstituted() {
try {
if(traceEnabled)Tracer.enterNoArgs(-2987432060925499011L,this);
return false;
}
catch(Throwable e) {
if(errorTraceEnabled)Tracer.failNoArgs(e,-2987432060925499011L,this);
throw e;
}
}
@Override
@MethodMeta(method=849245604952578141L) public boolean isSubtype(FileEntry f, Type lhs, Type rhs) {
try {
if(traceEnabled)Tracer.enterThreeArgs(859878868736133547L,this,f,lhs,rhs);
// Every pair of types is reported as unrelated, so a caller relying on subtyping never gets a
// match.
return false;
}
catch(Throwable e) {
if(errorTraceEnabled)Tracer.failThreeArgs(e,859878868736133547L,this,f,lhs,rhs);
throw e;
}
}
@Override
@MethodMeta(method=899626443762563392L) public boolean isConvertible(FileEntry f, Type lhs, Type rhs) {
try {
if(traceEnabled)Tracer.enterThreeArgs(1043881752173504676L,this,f,lhs,rhs);
// Like isSubtype, this answers false for every pair.
return false;
}
catch(Throwable e) {
if(errorTraceEnabled)Tracer.failThreeArgs(e,1043881752173504676L,this,f,lhs,rhs);
throw e;
}
}
@MethodMeta(method=7810755890254986196L) public ScopeNode getLanguageEntity() {
try {
if(traceEnabled)Tracer.enterNoArgs(6639138263831220760L,this);
// getOrCreateChild makes the child on the first call and returns the same node on later calls, as
// long as languageId keeps its value.
return model.entitySpace.getGlobalScope().getOrCreateChild(languageId);
}
catch(Throwable e) {
if(errorTraceEnabled)Tracer.failNoArgs(e,6639138263831220760L,this);
throw e;
}
}
@Override
@MethodMeta(method=-320633964865453393L) public SourceType getDefaultTypeDeclaration(FileEntry f) {
try {
try {
if(traceEnabled)Tracer.enterOneArg(984829485067414653L,this,f);
throw new EntityNotFoundException();
}
catch(Throwable e) {
if(errorTraceEnabled)Tracer.failOneArg(e,984829485067414653L,this,f);
throw e;
}
}
catch(Throwable undeclared) {
throw sneakyThrow(undeclared);
}
}
@Override
@MethodMeta(method=1481034562232412000L) public Type getConditionalResultType(FileEntry f, Type lhs, Type rhs) {
try {
try {
if(traceEnabled)Tracer.enterThreeArgs(-2970902184755943392L,this,f,lhs,rhs);
throw new EntityNotFoundException();
}
catch(Throwable e) {
if(errorTraceEnabled)Tracer.failThreeArgs(e,-2970902184755943392L,this,f,lhs,rhs);
throw e;
}
}
catch(Throwable undeclared) {
throw sneakyThrow(undeclared);
}
}
@Override
@MethodMeta(method=-7147463345142836275L) public int getBuiltinTypeInfo(int flags) {
try {
if(traceEnabled)Tracer.enterIntArg(-6285061853871408153L,this,flags);
// No builtin type info flags are reported for any input flags.
return 0;
}
catch(Throwable e) {
// The int is boxed because the failure hook takes object arguments.
if(errorTraceEnabled)Tracer.failOneArg(e,-6285061853871408153L,this,new Integer(flags));
throw e;
}
}
@Override
@MethodMeta(method=-5370860291224937775L) public Type getBinaryResultType(FileEntry f, int groupID, Type search, Type replace) {
try {
try {
if(traceEnabled)Tracer.enterFourArgs(-6921876414834969729L,this,f,new Integer(groupID),search,replace);
throw new EntityNotFoundException();
}
catch(Throwable e) {
if(errorTraceEnabled)Tracer.failFourArgs(e,-6921876414834969729L,this,f,new Integer(groupID),search,replace);
throw e;
}
}
catch(Throwable undeclared) {
throw sneakyThrow(undeclared);
}
}
@Override
@MethodMeta(method=72043640386655760L) public int getTypeInfo(ScopeNode figure, int lambda) {
try {
if(traceEnabled)Tracer.enterTwoArgs(-193717794399278996L,this,figure,new Integer(lambda));
return 0;
}
catch(Throwable e) {
if(errorTraceEnabled)Tracer.failTwoArgs(e,-193717794399278996L,this,figure,new Integer(lambda));
throw e;
}
}
@Override
@MethodMeta(method=466902092258818100L) public EntitySet<Type> getArraySupertypes(FileEntry f, ReferenceType scope) {
try {
if(traceEnabled)Tracer.enterTwoArgs(780440597847543464L,this,f,scope);
// Null, not an empty set, comes back here, so callers must check for null before iterating.
return null;
}
catch(Throwable e) {
if(errorTraceEnabled)Tracer.failTwoArgs(e,780440597847543464L,this,f,scope);
throw e;
}
}
@Override
@MethodMeta(method=-341337560497607520L) public boolean allowsInitialization() {
try {
if(traceEnabled)Tracer.enterNoArgs(296402949948934352L,this);
// This is one of the few capability queries that answers true.
return true;
}
catch(Throwable e) {
if(errorTraceEnabled)Tracer.failNoArgs(e,296402949948934352L,this);
throw e;
}
}
@Override
public boolean inheritsInterfaceMembers() {
// JavaScript has no interfaces.
return false;
}
// Rethrows any throwable, checked or not, without declaring it
private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
// The cast to T is erased at runtime. Because T is inferred as an unchecked type at each call
// site, the compiler asks for no throws clause. The RuntimeException return type lets callers
// write "throw sneakyThrow(e)" so the compiler sees the path end.
throw (T) thrown;
}
static {
// This runs once when the class loads, before any instance's traced methods run.
Tracer.registerClass(JavaScriptTypeSystem.class);
}
}
