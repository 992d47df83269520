/*
 * Specializes the Java signature analyzer for classes read from binaries. The three digest methods
 * return 0 for any tree. For an archive entry, declaring a file maps the directories between the
 * entry and its archive onto a package scope, then registers the entry as a class in that package;
 * other files go to the superclass. The reusable pathIds buffer is cleared at the start of each
 * archive declaration, so concurrent calls on one instance would share it.
 */
package com.bravirex.codemodel.language.classfile;

import abcd.ClassMeta;
import abcd.FieldMeta;
import abcd.MethodMeta;
import abcd.ErrorFlag;
import abcd.TraceFlag;
import abcd.Tracer;
import abcd.ScopeNode;

import com.bravirex.codemodel.api.FileEntry;
import com.bravirex.codemodel.api.Model;
import com.bravirex.codemodel.api.SyntaxTree;
import com.bravirex.codemodel.api.collections.ListOfInt;
import com.bravirex.codemodel.api.collections.SetOfFileEntry;
import com.bravirex.codemodel.language.java.JavaLanguage;
import com.bravirex.codemodel.language.java.JavaSignatureAnalyzer;
import com.bravirex.codemodel.language.java.JavaTypeSystem;

@ClassMeta(clazz = -513772379058812832L, container = -513772379058812832L, user = true)
public class JavaBinarySignatureAnalyzer extends JavaSignatureAnalyzer {
  @TraceFlag
  private static boolean traceEnabled;
  
  @ErrorFlag
  private static boolean errorTraceEnabled;
  
  @FieldMeta(field = 2480255487950380896L)
  private final Model model;
  
  @FieldMeta(field = -193134621565374192L)
  private final JavaTypeSystem typeSystem;
  
  /**
   * Scratch buffer of directory name identifiers, filled innermost first and reused by every
   * archive declaration.
   */
  @FieldMeta(field = 2499642038751122295L)
  private ListOfInt pathIds;
  
  @FieldMeta(field = -2367020310169348585L)
  private final JavaLanguage language;
  
  static {
    Tracer.registerClass(JavaBinarySignatureAnalyzer.class);
  }
  
  @MethodMeta(method = -8422308905359030855L)
  public JavaBinarySignatureAnalyzer(Model model, JavaBinaryLanguage language) {
    // The superclass constructor must run first, so a failure there escapes without passing
    // through this constructor's error trace.
    super(model, language);
    try {
      if (traceEnabled)
        Tracer.enterTwoArgs(172246938447311735L, null, model, language); 
      this.model = model;
      this.language = language;
      // Held to reach the root package when archive entries are declared.
      this.typeSystem = language.getTypeSystem();
      new SetOfFileEntry(model.fileSpace);
      this.pathIds = new ListOfInt();
    } catch (Throwable throwable) {
      if (errorTraceEnabled)
        Tracer.errorTwoArgs(throwable, 172246938447311735L, null, model, language); 
      throw throwable;
    } 
  }
  
  @Override
  @MethodMeta(method = 1074258442155719821L)
  public long getSignatureDigest(SyntaxTree tree) {
    try {
      if (traceEnabled)
        Tracer.enterOneArg(-2141794977862123293L, this, tree); 
      // Every tree gets the same digest of 0.
      return 0L;
    } catch (Throwable throwable) {
      if (errorTraceEnabled)
        Tracer.errorOneArg(throwable, -2141794977862123293L, this, tree); 
      throw throwable;
    } 
  }
  
  @Override
  @MethodMeta(method = -704163416065353120L)
  public long getMemberDigest(SyntaxTree tree) {
    try {
      if (traceEnabled)
        Tracer.enterOneArg(-1603456240630352880L, this, tree); 
      // Every tree gets the same digest of 0.
      return 0L;
    } catch (Throwable throwable) {
      if (errorTraceEnabled)
        Tracer.errorOneArg(throwable, -1603456240630352880L, this, tree); 
      throw throwable;
    } 
  }
  
  @Override
  @MethodMeta(method = 8021821926655099605L)
  public long getDeclarationDigest(SyntaxTree tree) {
    try {
      if (traceEnabled)
        Tracer.enterOneArg(5796477585997516495L, this, tree); 
      // Every tree gets the same digest of 0.
      return 0L;
    } catch (Throwable throwable) {
      if (errorTraceEnabled)
        Tracer.errorOneArg(throwable, 5796477585997516495L, this, tree); 
      throw throwable;
    } 
  }
  
  @Override
  @MethodMeta(method = 5212558323897438624L)
  public void declareFile(FileEntry entry) {
    try {
      if (traceEnabled)
        Tracer.enterOneArg(-4324578288929117424L, this, entry); 
      if (entry.isArchiveEntry()) {
        FileEntry directory = entry.getParentDirectory();
        FileEntry archive = entry.getParentArchive();
        // Clearing drops the previous entry's path before the buffer is refilled.
        this.pathIds.clear();
        // Collect the directory names between the entry and its archive root
        while (directory != archive) {
          this.pathIds.add(directory.getNameIdentifier());
          directory = directory.getParentDirectory();
        } 
        // For an entry at com/x/A.class the buffer holds x then com, so walking it backwards steps
        // from the root to com and then to x, creating missing scopes on the way.
        ScopeNode scopeNode = this.typeSystem.getRootPackage();
        for (int i = this.pathIds.size() - 1; i >= 0; i--)
          scopeNode = scopeNode.getOrCreateChild(this.pathIds.get(i)); 
        // The class is named by the entry's own name identifier and attached to the scope just
        // resolved.
        this.model.entitySpace.addNamespaceClass(entry, this.language, scopeNode, entry.getNameIdentifier(), false, -1);
      } else {
        // Files outside archives are declared with the superclass's Java-source handling.
        super.declareFile(entry);
      } 
    } catch (Throwable throwable) {
      if (errorTraceEnabled)
        Tracer.errorOneArg(throwable, -4324578288929117424L, this, entry); 
      throw throwable;
    } 
  }
}
