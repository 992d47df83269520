/*
 * Adapts compiled Java (archives and loose class files) to the code model's language-plugin
 * contract. The constructor always builds the binary and comments languages and a class-file
 * preprocessor; the compiler, debugger, lexer, parser and comment-tree builder are built only when
 * a model is given, because they draw on its shared tables. Archive queries, archive closing and
 * update are forwarded to the preprocessor. Syntax-tree filling runs the lexer first and then
 * hands the token styles to the parser or the comment-tree builder. Each method records entry when
 * the trace flag is set, and logs any throwable from its guarded body when the error flag is set
 * before rethrowing it unchanged.
 */
package com.bravirex.codemodel.language.classfile;

import abcd.ClassMeta;
import abcd.FieldMeta;
import abcd.JavaLexer;
import abcd.MethodMeta;
import abcd.ErrorFlag;
import abcd.SyntaxTagBuilder;
import abcd.TraceFlag;
import abcd.Tracer;

import com.bravirex.codemodel.api.FileEntry;
import com.bravirex.codemodel.api.Model;
import com.bravirex.codemodel.api.SyntaxTree;
import com.bravirex.codemodel.api.SyntaxTreeStyles;
import com.bravirex.codemodel.api.abstraction.CodeModel;
import com.bravirex.codemodel.api.abstraction.Debugger;
import com.bravirex.codemodel.api.abstraction.Language;
import com.bravirex.codemodel.api.abstraction.Preprocessor;
import com.bravirex.codemodel.language.java.JSharpCommentsLanguage;
import com.bravirex.codemodel.language.java.JavaCompiler;
import com.bravirex.codemodel.language.java.JavaDebugger;
import com.bravirex.codemodel.language.java.JavaParser;
import com.bravirex.codemodel.language.java.JavaSyntax;

import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@ClassMeta(clazz = -573657445745291784L, container = -573657445745291784L, user = true)
public class JavaBinaryCodeModel implements CodeModel {
  /**
   * Checked in every catch block; when false, failures still propagate but are not reported to the
   * tracer.
   */
  @ErrorFlag
  private static boolean errorTraceEnabled;
  
  /**
   * Gates the entry records made at the top of each method.
   */
  @TraceFlag
  private static boolean traceEnabled;
  
  /**
   * Serves as the lookup key in the style and tree maps, and is shared by the compiler, debugger,
   * lexer and parser.
   */
  @FieldMeta(field = -4074038619139024941L)
  private final JavaBinaryLanguage binaryLanguage;
  
  /**
   * Second lookup key in the style and tree maps, for comment content.
   */
  @FieldMeta(field = 6125048507907414968L)
  private final JSharpCommentsLanguage commentsLanguage;
  
  /**
   * Built even when the model is null, so the archive methods do not depend on the model.
   */
  @FieldMeta(field = -1364703615459275688L)
  private ClassFilePreProcessor classFilePreProcessor;
  
  /**
   * Stays null without a model, as do the parser, compiler, debugger and lexer; both
   * fillSyntaxTree overloads then fail with a NullPointerException on the lexer.
   */
  @FieldMeta(field = -2589009784882602773L)
  private SyntaxTagBuilder commentTreeWriter;
  
  @FieldMeta(field = -1766239070954761056L)
  private JavaParser parser;
  
  @FieldMeta(field = 1974644574678873456L)
  private JavaCompiler compiler;
  
  @FieldMeta(field = 1235911872478228400L)
  private final Model model;
  
  @FieldMeta(field = -3496342180201515488L)
  private JavaDebugger debugger;
  
  @FieldMeta(field = -1749024221705949075L)
  private JavaLexer syntaxHighlighter;
  
  static {
    // Runs once at class initialization, before any constructor or method can reach the trace
    // calls.
    Tracer.registerClass(JavaBinaryCodeModel.class);
  }
  
  @MethodMeta(method = -140764856981626773L)
  public JavaBinaryCodeModel(Model model) {
    try {
      // Null is passed as the instance because the object is not yet initialized.
      if (traceEnabled)
        Tracer.enterOneArg(70129601982276585L, null, model); 
      this.model = model;
      this.binaryLanguage = new JavaBinaryLanguage(model);
      this.commentsLanguage = new JSharpCommentsLanguage(model, false);
      this.classFilePreProcessor = new ClassFilePreProcessor();
      // All collaborators below read tables from the model, so they are skipped when it is null.
      if (model != null) {
        this.compiler = new JavaCompiler(model, this.binaryLanguage);
        this.debugger = new JavaDebugger(model, this.binaryLanguage, this);
        // The lexer receives both languages so that one pass yields styles for code and for
        // comments.
        this.syntaxHighlighter = new JavaLexer(model.identifierSpace, model.errorTable, false, this.binaryLanguage, this.commentsLanguage);
        // The parser takes the grammar from the binary language, so it parses the same syntax the
        // lexer tokenized.
        this.parser = new JavaParser(model.identifierSpace, model.errorTable, model.entitySpace, this.binaryLanguage.getSyntax(), true);
        this.commentTreeWriter = new SyntaxTagBuilder(model);
      } 
    } catch (Throwable throwable) {
      if (errorTraceEnabled)
        Tracer.errorOneArg(throwable, 70129601982276585L, null, model); 
      // Rethrowing the caught Throwable compiles without a throws clause because the try body
      // raises no checked exceptions.
      throw throwable;
    } 
  }
  
  @Override
  @MethodMeta(method = -1263038087072428472L)
  public void closeArchive() {
    try {
      if (traceEnabled)
        Tracer.enterNoArgs(3456737616121681600L, this); 
      this.classFilePreProcessor.closeArchive();
    } catch (Throwable throwable) {
      if (errorTraceEnabled)
        Tracer.errorNoArgs(throwable, 3456737616121681600L, this); 
      throw throwable;
    } 
  }
  
  @Override
  @MethodMeta(method = -794337822234581292L)
  public void fillSyntaxTree(FileEntry entry, Reader reader, Map<Language, SyntaxTreeStyles> map) {
    try {
      if (traceEnabled)
        Tracer.enterThreeArgs(710567281588557536L, this, entry, reader, map); 
      // The caller owns the style containers; a language missing from the map is looked up as null
      // and passed to the lexer as such.
      this.syntaxHighlighter.tokenize(entry, reader, false, false, false, false, map.get(this.binaryLanguage), map.get(this.commentsLanguage));
    } catch (Throwable throwable) {
      if (errorTraceEnabled)
        Tracer.errorThreeArgs(throwable, 710567281588557536L, this, entry, reader, map); 
      throw throwable;
    } 
  }
  
  @Override
  @MethodMeta(method = -1350429167961427507L)
  public void fillSyntaxTree(FileEntry entry, Reader reader, Map<Language, SyntaxTree> map, boolean flag) {
    try {
      if (traceEnabled)
        Tracer.enterFourArgs(-218034071159248377L, this, entry, reader, map, new Boolean(flag)); 
      // Both style containers come from the model's cache, and each is returned with release once
      // its consumer has run.
      SyntaxTreeStyles javaStyles = this.model.resultCache.obtain();
      SyntaxTreeStyles commentStyles = this.model.resultCache.obtain();
      // The containsKey results tell the lexer which of the two style sets the caller actually
      // wants filled.
      this.syntaxHighlighter.tokenize(entry, reader, false, false, map.containsKey(this.binaryLanguage), map.containsKey(this.commentsLanguage), javaStyles, commentStyles);
      // The Java styles are parsed into the caller's tree only when that tree was requested.
      if (map.containsKey(this.binaryLanguage))
        this.parser.parse(javaStyles, entry, flag, map.get(this.binaryLanguage)); 
      // Released straight after parsing, before comment handling, since nothing below reads the
      // Java styles.
      this.model.resultCache.release(javaStyles);
      // The comment styles go to the tag builder rather than the parser, producing the
      // comments-language tree.
      if (map.containsKey(this.commentsLanguage))
        this.commentTreeWriter.applyStyles(commentStyles, entry, flag, map.get(this.commentsLanguage)); 
      this.model.resultCache.release(commentStyles);
    } catch (Throwable throwable) {
      if (errorTraceEnabled)
        Tracer.errorFourArgs(throwable, -218034071159248377L, this, entry, reader, map, new Boolean(flag)); 
      throw throwable;
    } 
  }
  
  @Override
  @MethodMeta(method = 3316152580554248640L)
  public String[] getArchiveEntries(String archivePath) {
    try {
      if (traceEnabled)
        Tracer.enterOneArg(-2484921413296087176L, this, archivePath); 
      // Archive listing is handled entirely by the preprocessor.
      return this.classFilePreProcessor.getArchiveEntries(archivePath);
    } catch (Throwable throwable) {
      if (errorTraceEnabled)
        Tracer.errorOneArg(throwable, -2484921413296087176L, this, archivePath); 
      throw throwable;
    } 
  }
  
  @Override
  @MethodMeta(method = 2872003654743124741L)
  public Reader getArchiveEntryReader(String archivePath, String packagePath, String entryName) {
    try {
      if (traceEnabled)
        Tracer.enterThreeArgs(-692507003097220585L, this, archivePath, packagePath, entryName); 
      // The archive, package path and entry name together locate one entry inside the archive.
      return this.classFilePreProcessor.getArchiveEntryReader(archivePath, packagePath, entryName);
    } catch (Throwable throwable) {
      if (errorTraceEnabled)
        Tracer.errorThreeArgs(throwable, -692507003097220585L, this, archivePath, packagePath, entryName); 
      throw throwable;
    } 
  }
  
  @Override
  @MethodMeta(method = -489673516924675904L)
  public long getArchiveVersion(String archivePath) {
    try {
      if (traceEnabled)
        Tracer.enterOneArg(-5998745651620362160L, this, archivePath); 
      // The version comes from the preprocessor; this class adds nothing to it.
      return this.classFilePreProcessor.getArchiveVersion(archivePath);
    } catch (Throwable throwable) {
      if (errorTraceEnabled)
        Tracer.errorOneArg(throwable, -5998745651620362160L, this, archivePath); 
      throw throwable;
    } 
  }
  
  @Override
  @MethodMeta(method = 543554144713219595L)
  public com.bravirex.codemodel.api.abstraction.Compiler getCompiler() {
    try {
      if (traceEnabled)
        Tracer.enterNoArgs(2902163857507914125L, this); 
      // Null when the instance was built without a model.
      return this.compiler;
    } catch (Throwable throwable) {
      if (errorTraceEnabled)
        Tracer.errorNoArgs(throwable, 2902163857507914125L, this); 
      throw throwable;
    } 
  }
  
  @Override
  @MethodMeta(method = 3208054804161263595L)
  public Debugger getDebugger() {
    try {
      if (traceEnabled)
        Tracer.enterNoArgs(-3386532466675789015L, this); 
      // Null when the instance was built without a model.
      return this.debugger;
    } catch (Throwable throwable) {
      if (errorTraceEnabled)
        Tracer.errorNoArgs(throwable, -3386532466675789015L, this); 
      throw throwable;
    } 
  }
  
  @Override
  @MethodMeta(method = 4604163969011308L)
  public String[] getDefaultFilePatterns() {
    try {
      if (traceEnabled)
        Tracer.enterNoArgs(1524412646518513528L, this); 
    } catch (Throwable throwable) {
      if (errorTraceEnabled)
        Tracer.errorNoArgs(throwable, 1524412646518513528L, this); 
      throw throwable;
    } 
    // A new array is built on every call, covering archive formats and standalone class files, so
    // callers may change it freely.
    return new String[] { "*.jar", "*.war", "*.ear", "*.zip", "*.class" };
  }
  
  @Override
  @MethodMeta(method = 35910227245426699L)
  public String[] getExtendFilePatterns() {
    try {
      if (traceEnabled)
        Tracer.enterNoArgs(6600921524517248785L, this); 
    } catch (Throwable throwable) {
      if (errorTraceEnabled)
        Tracer.errorNoArgs(throwable, 6600921524517248785L, this); 
      throw throwable;
    } 
    // Returns an empty array rather than null, so callers can loop over it without a check.
    return new String[0];
  }
  
  @Override
  @MethodMeta(method = -1283683696029590559L)
  public List<Language> getLanguages() {
    try {
      if (traceEnabled)
        Tracer.enterNoArgs(3427234482816124071L, this); 
      // A fresh list on each call, with the binary language first and the comments language
      // second.
      ArrayList<Language> languages = new ArrayList<>();
      languages.add(this.binaryLanguage);
      languages.add(this.commentsLanguage);
      return languages;
    } catch (Throwable throwable) {
      if (errorTraceEnabled)
        Tracer.errorNoArgs(throwable, 3427234482816124071L, this); 
      throw throwable;
    } 
  }
  
  @Override
  @MethodMeta(method = -344292127604006240L)
  public String getName() {
    try {
      if (traceEnabled)
        Tracer.enterNoArgs(1637614501702413600L, this); 
      return "Java Binary";
    } catch (Throwable throwable) {
      if (errorTraceEnabled)
        Tracer.errorNoArgs(throwable, 1637614501702413600L, this); 
      throw throwable;
    } 
  }
  
  @Override
  @MethodMeta(method = 2667161872060147275L)
  public Preprocessor getPreprocessor() {
    try {
      if (traceEnabled)
        Tracer.enterNoArgs(2639016714457629289L, this); 
      // Returns null, so callers must handle the absence of a preprocessor.
      return null;
    } catch (Throwable throwable) {
      if (errorTraceEnabled)
        Tracer.errorNoArgs(throwable, 2639016714457629289L, this); 
      throw throwable;
    } 
  }
  
  @Override
  @MethodMeta(method = 2791350172500256731L)
  public boolean isSupportArchiveFile() {
    try {
      if (traceEnabled)
        Tracer.enterNoArgs(2718291995474413845L, this); 
      // Returns true to match the archive methods above, which the preprocessor services.
      return true;
    } catch (Throwable throwable) {
      if (errorTraceEnabled)
        Tracer.errorNoArgs(throwable, 2718291995474413845L, this); 
      throw throwable;
    } 
  }
  
  @Override
  @MethodMeta(method = -743969176713109587L)
  public void processVersion(FileEntry entry, Language language) {
    try {
      if (traceEnabled)
        Tracer.enterTwoArgs(1751226635276461475L, this, entry, language); 
      // Does nothing for any entry or language.
      return;
    } catch (Throwable throwable) {
      if (errorTraceEnabled)
        Tracer.errorTwoArgs(throwable, 1751226635276461475L, this, entry, language); 
      throw throwable;
    } 
  }
  
  @Override
  @MethodMeta(method = 3926369485678524849L)
  public boolean isDirty() {
    try {
      if (traceEnabled)
        Tracer.enterNoArgs(-1192286148093177885L, this); 
      // Always reports clean, so this model never signals pending changes.
      return false;
    } catch (Throwable throwable) {
      if (errorTraceEnabled)
        Tracer.errorNoArgs(throwable, -1192286148093177885L, this); 
      throw throwable;
    } 
  }
  
  @Override
  @MethodMeta(method = 944753589858639645L)
  public void update() {
    try {
      if (traceEnabled)
        Tracer.enterNoArgs(-334944643412867101L, this); 
      // Refreshing is delegated to the preprocessor, which holds the archive state.
      this.classFilePreProcessor.update();
    } catch (Throwable throwable) {
      if (errorTraceEnabled)
        Tracer.errorNoArgs(throwable, -334944643412867101L, this); 
      throw throwable;
    } 
  }
}
