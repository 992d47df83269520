/*
 * For files whose path ends in ".gradle", fills the model's code-completion callback with a fixed
 * list of build-script entries; for any other file it tells the callback there is nothing to
 * offer. The work is done by insertImport, which uses findNameStart to find the 1-based column
 * where the dotted word before the position begins, and passes that column to the callback's
 * endList. Every other Tools method only traces its arguments and then returns nothing, null,
 * false or an empty array. All methods share one shape: an entry trace when $TRACE_ENABLED is set,
 * then a catch of any Throwable that is traced when $ERROR_ENABLED is set and then rethrown. The
 * model is the only instance state: the constructor sets it once and insertImport reads it.
 */
package com.bravirex.codemodel.language.cpp;

import abcd.ClassMeta;
import abcd.EntityMap;
import abcd.Entity;
import abcd.EntitySet;
import abcd.ErrorFlag;
import abcd.FieldMeta;
import abcd.CandidateList;
import abcd.MethodMeta;
import abcd.SourceType;
import abcd.TypeParameter;
import abcd.PositionTracker;
import abcd.ScopeNode;
import abcd.Tracer;
import abcd.TraceFlag;

import com.bravirex.codemodel.api.FileEntry;
import com.bravirex.codemodel.api.Model;
import com.bravirex.codemodel.api.SyntaxTree;
import com.bravirex.codemodel.api.Type;
import com.bravirex.codemodel.api.abstraction.FormatOption;
import com.bravirex.codemodel.api.abstraction.Language;
import com.bravirex.codemodel.api.abstraction.Tools;
import com.bravirex.codemodel.api.callback.TemplateEvaluatorCallback;
import com.bravirex.codemodel.api.collections.ListOfInt;

import java.util.List;
import java.util.Set;

/**
 * Keeps no per-file state, so calls for different files never affect each other through this
 * object. Each method works only from its arguments and the shared model.
 */
@ClassMeta(clazz = -300638219425699155l, container = -300638219425699155l, user = true)
public class CppTools implements Tools {

    /**
     * Controls every entry trace in the class. A static boolean starts out false, and while it is
     * false no Tracer entry call is made and no argument array is built.
     */
    @TraceFlag
    private static boolean $TRACE_ENABLED;

    /**
     * Controls only the error trace in each catch block. The caught Throwable is rethrown whether
     * the flag is set or not, so it changes logging but never control flow.
     */
    @ErrorFlag
    private static boolean $ERROR_ENABLED;

    /**
     * Set once by the constructor and read only by insertImport, which reaches the completion
     * callback through it. A null model is not rejected here, but both branches of insertImport
     * dereference it, so that call would then throw NullPointerException.
     */
    @FieldMeta(field = 1702058293931378184l)
    private Model model;

    static {
        // Runs once, when the class is initialized. The JVM does that before the constructor or
        // any method runs, so registration comes before every Tracer call this class makes.
        Tracer.registerClass(CppTools.class);
    }

    /**
     * Stores the model as given, without checking or copying it. The trace calls pass null where
     * the methods pass this, and a failure is traced with the same id as the entry and then
     * rethrown.
     */
    @MethodMeta(method = 138069886023139701l)
    public CppTools(Model model) {
        try {

            if ($TRACE_ENABLED)
                Tracer.traceEntry(-772236353817397504l, null, model);

            this.model = model;
        } catch (Throwable e) {
            if ($ERROR_ENABLED)
                Tracer.traceErrorOneArg(e, -772236353817397504l, null, model);
            // Java's precise rethrow lets a caught Throwable be rethrown without a throws clause,
            // because the try block can throw only unchecked exceptions. The caller gets the
            // original exception object.
            throw e;
        }
    }

    // Returns the 1-based column where the dotted name ending at the given position starts.
    @MethodMeta(method = 936283553056129971l)
    private int findNameStart(FileEntry fileHolder, int startLine, int endLine) {
        try {
            if ($TRACE_ENABLED)
                Tracer.traceThreeArgs(-1320273847702402192l, this, fileHolder, startLine, endLine);

            // Declared outside the loop so that its final value is still in scope afterwards. When
            // no stop character is found, the loop leaves i at -1, and the last return then yields
            // column 1.
            int i;
            // insertImport passes its own bounds and startLine arguments as these two values. A
            // null result would throw at text.length() below.
            String text = fileHolder.getLineTextBefore(startLine, endLine);
            // Scans from the last character backwards, so the result is set by the nearest stop
            // character before the end of the text. Empty text skips the loop, leaving i at -1.
            for (i = text.length() - 1; i >= 0; i--) {
                // Letters and dots keep the scan going. Anything else stops it, including digits,
                // underscores, spaces and brackets, because Character.isLetter is false for them.
                // For the text "x = a.b" the scan passes 'b', '.' and 'a', then stops at the space
                // at index 3.
                if (!Character.isLetter(text.charAt(i)) && text.charAt(i) != '.') {
                    // Adds one to step past the stop character and one more to turn the 0-based
                    // index into a 1-based column. In the example, 3 + 2 = 5, which is the column
                    // of 'a'.
                    return i + 2;
                }
            }
            // Reached only when the text is empty or every character is a letter or dot. Then i is
            // -1, so for "foo.bar" the word starts at column 1.
            return i + 2;
        } catch (Throwable e) {
            // The error trace gets the same id and arguments as the entry trace, so the two
            // records can be matched up.
            if ($ERROR_ENABLED)
                Tracer.traceErrorThreeArgs(e, -1320273847702402192l, this, fileHolder, startLine, endLine);
            throw e;
        }
    }

    /**
     * Only traces its nine arguments and writes nothing into the three arrays it receives. With
     * more than five arguments, they are packed into an Object[] with the ints boxed, and that
     * array is allocated only while tracing is on.
     */
    @Override
    @MethodMeta(method = 1042267612363063229l)
    public void addTypeInfo(FileEntry fileHolder, int startLine, int startColumn, int endLine, int endColumn, Type type, int[] arr3, Type[] typeArr, int[] arr2) {
        try {
            if ($TRACE_ENABLED)
                Tracer.traceArgArray(103812700204142916l, this, new Object[]{fileHolder, startLine, startColumn, endLine, endColumn, type, arr3, typeArr, arr2});
        } catch (Throwable e) {
            if ($ERROR_ENABLED)
                Tracer.traceErrorArgArray(e, 103812700204142916l, this, new Object[]{fileHolder, startLine, startColumn, endLine, endColumn, type, arr3, typeArr, arr2});
            throw e;
        }
    }

    /**
     * Makes no edit. After the optional trace it returns normally, and the file holder is left as
     * it was.
     */
    @Override
    @MethodMeta(method = -384433150211415597l)
    public void insertLineBreak(FileEntry fileHolder, int startLine, int startColumn) {
        try {
            if ($TRACE_ENABLED)
                Tracer.traceThreeArgs(-1026708895493850608l, this, fileHolder, startLine, startColumn);
        } catch (Throwable e) {
            if ($ERROR_ENABLED)
                Tracer.traceErrorThreeArgs(e, -1026708895493850608l, this, fileHolder, startLine, startColumn);
            throw e;
        }
    }

    /**
     * Returns null for every entity, including null, once the optional trace is done, so callers
     * get no header text.
     */
    @Override
    @MethodMeta(method = -6049428385710877483l)
    public String formatHeader(ScopeNode entity) {
        try {
            if ($TRACE_ENABLED)
                Tracer.traceEntry(5389460531782471760l, this, entity);
            return null;
        } catch (Throwable e) {
            if ($ERROR_ENABLED)
                Tracer.traceErrorOneArg(e, 5389460531782471760l, this, entity);
            throw e;
        }
    }

    /**
     * Returns false for every name, including null and the empty string, because the argument goes
     * only to the tracer.
     */
    @Override
    @MethodMeta(method = -612026493029975268l)
    public boolean isValidName(String name) {
        try {
            if ($TRACE_ENABLED)
                Tracer.traceEntry(763408010720035603l, this, name);
            return false;
        } catch (Throwable e) {
            if ($ERROR_ENABLED)
                Tracer.traceErrorOneArg(e, 763408010720035603l, this, name);
            throw e;
        }
    }

    /**
     * The readOnly flag reaches only the tracer. The file holder's state is the same afterwards
     * whether the flag is true or false.
     */
    @Override
    @MethodMeta(method = -6915502417612420484l)
    public void markReadOnly(FileEntry fileHolder, int startLine, int startColumn, boolean readOnly) {
        try {
            if ($TRACE_ENABLED)
                Tracer.traceFourArgs(5215218663889331449l, this, fileHolder, startLine, startColumn, readOnly);
        } catch (Throwable e) {
            if ($ERROR_ENABLED)
                Tracer.traceErrorFourArgs(e, 5215218663889331449l, this, fileHolder, startLine, startColumn, readOnly);
            throw e;
        }
    }

    /**
     * Passes the four range coordinates to the five-argument trace overload. Their order is never
     * checked, so a start after the end is accepted without error.
     */
    @Override
    @MethodMeta(method = -6404605686413015180l)
    public void highlightRange(FileEntry fileHolder, int startLine, int startColumn, int endLine, int endColumn) {
        try {
            if ($TRACE_ENABLED)
                Tracer.traceFiveArgs(-960963215909216579l, this, fileHolder, startLine, startColumn, endLine, endColumn);
        } catch (Throwable e) {
            if ($ERROR_ENABLED)
                Tracer.traceErrorFiveArgs(e, -960963215909216579l, this, fileHolder, startLine, startColumn, endLine, endColumn);
            throw e;
        }
    }

    /**
     * Traces the position and returns without changing anything.
     */
    @Override
    @MethodMeta(method = -3463608059869775723l)
    public void foldRegion(FileEntry fileHolder, int startLine, int startColumn) {
        try {
            if ($TRACE_ENABLED)
                Tracer.traceThreeArgs(4474271006492306420l, this, fileHolder, startLine, startColumn);
        } catch (Throwable e) {
            if ($ERROR_ENABLED)
                Tracer.traceErrorThreeArgs(e, 4474271006492306420l, this, fileHolder, startLine, startColumn);
            throw e;
        }
    }

    /**
     * The tree and the position tracker go only to the tracer. Neither is read or changed here.
     */
    @Override
    @MethodMeta(method = -4865231186849512425l)
    public void applyEdit(SyntaxTree tree, PositionTracker bounds, int startLine, int startColumn) {
        try {
            if ($TRACE_ENABLED)
                Tracer.traceFourArgs(1710250008837597216l, this, tree, bounds, startLine, startColumn);
        } catch (Throwable e) {
            if ($ERROR_ENABLED)
                Tracer.traceErrorFourArgs(e, 1710250008837597216l, this, tree, bounds, startLine, startColumn);
            throw e;
        }
    }

    /**
     * Returns null for every entity, like formatHeader and formatLabel.
     */
    @Override
    @MethodMeta(method = -2727341190773750175l)
    public String formatSignature(ScopeNode entity) {
        try {
            if ($TRACE_ENABLED)
                Tracer.traceEntry(2224827364968139976l, this, entity);
            return null;
        } catch (Throwable e) {
            if ($ERROR_ENABLED)
                Tracer.traceErrorOneArg(e, 2224827364968139976l, this, entity);
            throw e;
        }
    }

    /**
     * Traces the file and position and returns with no selection made.
     */
    @Override
    @MethodMeta(method = 1135702737277533120l)
    public void selectWord(FileEntry fileHolder, int startLine, int startColumn) {
        try {
            if ($TRACE_ENABLED)
                Tracer.traceThreeArgs(816704727882656053l, this, fileHolder, startLine, startColumn);
        } catch (Throwable e) {
            if ($ERROR_ENABLED)
                Tracer.traceErrorThreeArgs(e, 816704727882656053l, this, fileHolder, startLine, startColumn);
            throw e;
        }
    }

    /**
     * Returns null. The candidate map and the options set are passed only to the tracer, and
     * neither is read or changed.
     */
    @Override
    @MethodMeta(method = 2580088062376045536l)
    public String buildCompletion(SyntaxTree tree, EntityMap<SourceType, Entity> availableCandidates, EntitySet<ScopeNode> completionOptions) {
        try {
            if ($TRACE_ENABLED)
                Tracer.traceThreeArgs(-2830777463767459199l, this, tree, availableCandidates, completionOptions);
            return null;
        } catch (Throwable e) {
            if ($ERROR_ENABLED)
                Tracer.traceErrorThreeArgs(e, -2830777463767459199l, this, tree, availableCandidates, completionOptions);
            throw e;
        }
    }

    /**
     * Traces the two line values and returns, leaving the file's indentation as it was.
     */
    @Override
    @MethodMeta(method = 3020906721717111537l)
    public void indentLine(FileEntry fileHolder, int startLine, int endLine) {
        try {
            if ($TRACE_ENABLED)
                Tracer.traceThreeArgs(271235851749264560l, this, fileHolder, startLine, endLine);
        } catch (Throwable e) {
            if ($ERROR_ENABLED)
                Tracer.traceErrorThreeArgs(e, 271235851749264560l, this, fileHolder, startLine, endLine);
            throw e;
        }
    }

    /**
     * Returns false for every file and position once the optional trace is done.
     */
    @Override
    @MethodMeta(method = 508983459396019875l)
    public boolean canRename(FileEntry fileHolder, int startLine, int startColumn) {
        try {
            if ($TRACE_ENABLED)
                Tracer.traceThreeArgs(-338898864100972032l, this, fileHolder, startLine, startColumn);
            return false;
        } catch (Throwable e) {
            if ($ERROR_ENABLED)
                Tracer.traceErrorThreeArgs(e, -338898864100972032l, this, fileHolder, startLine, startColumn);
            throw e;
        }
    }

    /**
     * Traces all five arguments and returns without replacing any text.
     */
    @Override
    @MethodMeta(method = -1075036678127400384l)
    public void replaceRange(FileEntry fileHolder, int startLine, int startColumn, int endLine, int endColumn) {
        try {
            if ($TRACE_ENABLED)
                Tracer.traceFiveArgs(-2068303126470910245l, this, fileHolder, startLine, startColumn, endLine, endColumn);
        } catch (Throwable e) {
            if ($ERROR_ENABLED)
                Tracer.traceErrorFiveArgs(e, -2068303126470910245l, this, fileHolder, startLine, startColumn, endLine, endColumn);
            throw e;
        }
    }

    /**
     * Here bounds is an int, unlike the PositionTracker of the same name elsewhere. All three
     * values are only traced.
     */
    @Override
    @MethodMeta(method = -7281932453609431759l)
    public void commentOut(SyntaxTree tree, int bounds, int startLine) {
        try {
            if ($TRACE_ENABLED)
                Tracer.traceThreeArgs(2658294242739156000l, this, tree, bounds, startLine);
        } catch (Throwable e) {
            if ($ERROR_ENABLED)
                Tracer.traceErrorThreeArgs(e, 2658294242739156000l, this, tree, bounds, startLine);
            throw e;
        }
    }

    /**
     * Its six arguments exceed the fixed-arity trace overloads, so they are packed into an array.
     * It returns false whatever lists it is given, including empty ones.
     */
    @Override
    @MethodMeta(method = -3051854423578818696l)
    public boolean checkLayout(TypeParameter projectPath, ListOfInt arr5, ListOfInt language, ListOfInt arr3, ListOfInt arr2, ListOfInt arr1) {
        try {
            if ($TRACE_ENABLED)
                Tracer.traceArgArray(-4062261365286083467l, this, new Object[]{projectPath, arr5, language, arr3, arr2, arr1});
            return false;
        } catch (Throwable e) {
            if ($ERROR_ENABLED)
                Tracer.traceErrorArgArray(e, -4062261365286083467l, this, new Object[]{projectPath, arr5, language, arr3, arr2, arr1});
            throw e;
        }
    }

    /**
     * A one-argument method, so it traces through traceEntry, the same call the constructor uses.
     */
    @Override
    @MethodMeta(method = -3060051651513355396l)
    public void refreshFile(FileEntry fileHolder) {
        try {
            if ($TRACE_ENABLED)
                Tracer.traceEntry(-248497899092849351l, this, fileHolder);
        } catch (Throwable e) {
            if ($ERROR_ENABLED)
                Tracer.traceErrorOneArg(e, -248497899092849351l, this, fileHolder);
            throw e;
        }
    }

    /**
     * Takes no arguments, so it traces through traceNoArgs. It returns null on every call.
     */
    @Override
    @MethodMeta(method = 842685707869551072l)
    public String getCompletionMarker() {
        try {
            if ($TRACE_ENABLED)
                Tracer.traceNoArgs(-241064082141918289l, this);
            return null;
        } catch (Throwable e) {
            if ($ERROR_ENABLED)
                Tracer.traceErrorNoArgs(e, -241064082141918289l, this);
            throw e;
        }
    }

    /**
     * Returns null rather than an empty CandidateList, so a caller that iterates the result needs
     * a null check.
     */
    @Override
    @MethodMeta(method = 197844289609864737l)
    public CandidateList<Candidate> collectTargets(SyntaxTree tree, PositionTracker bounds, int startLine, int startColumn, int endLine) {
        try {
            if ($TRACE_ENABLED)
                Tracer.traceFiveArgs(-686925841235537400l, this, tree, bounds, startLine, startColumn, endLine);
            return null;
        } catch (Throwable e) {
            if ($ERROR_ENABLED)
                Tracer.traceErrorFiveArgs(e, -686925841235537400l, this, tree, bounds, startLine, startColumn, endLine);
            throw e;
        }
    }

    /**
     * Traces the target position and returns with nothing moved.
     */
    @Override
    @MethodMeta(method = -7650284513406523840l)
    public void jumpTo(FileEntry fileHolder, int startLine, int startColumn) {
        try {
            if ($TRACE_ENABLED)
                Tracer.traceThreeArgs(-7714317817328387209l, this, fileHolder, startLine, startColumn);
        } catch (Throwable e) {
            if ($ERROR_ENABLED)
                Tracer.traceErrorThreeArgs(e, -7714317817328387209l, this, fileHolder, startLine, startColumn);
            throw e;
        }
    }

    /**
     * The type argument is only traced. Nothing records it against the given range.
     */
    @Override
    @MethodMeta(method = 336279550096281588l)
    public void setVariableType(FileEntry fileHolder, int startLine, int startColumn, int endLine, Type type) {
        try {
            if ($TRACE_ENABLED)
                Tracer.traceFiveArgs(118849489958043317l, this, fileHolder, startLine, startColumn, endLine, type);
        } catch (Throwable e) {
            if ($ERROR_ENABLED)
                Tracer.traceErrorFiveArgs(e, 118849489958043317l, this, fileHolder, startLine, startColumn, endLine, type);
            throw e;
        }
    }

    /**
     * Returns null for every range. Both entity sets go only to the tracer.
     */
    @Override
    @MethodMeta(method = 3767341838477050031l)
    public String describeRange(SyntaxTree tree, int bounds, int startLine, EntitySet<? extends Type> candidates, EntitySet<Entity> startColumn) {
        try {
            if ($TRACE_ENABLED)
                Tracer.traceFiveArgs(-1873103694657635328l, this, tree, bounds, startLine, candidates, startColumn);
            return null;
        } catch (Throwable e) {
            if ($ERROR_ENABLED)
                Tracer.traceErrorFiveArgs(e, -1873103694657635328l, this, tree, bounds, startLine, candidates, startColumn);
            throw e;
        }
    }

    /**
     * Returns null for every entity once the optional trace is done.
     */
    @Override
    @MethodMeta(method = -92862598132242000l)
    public String formatLabel(ScopeNode entity) {
        try {
            if ($TRACE_ENABLED)
                Tracer.traceEntry(-1017193096847730861l, this, entity);
            return null;
        } catch (Throwable e) {
            if ($ERROR_ENABLED)
                Tracer.traceErrorOneArg(e, -1017193096847730861l, this, entity);
            throw e;
        }
    }

    /**
     * Returns null for every tree, position and type.
     */
    @Override
    @MethodMeta(method = -528047000893877704l)
    public String formatTypeRef(SyntaxTree tree, int bounds, int startLine, Type type) {
        try {
            if ($TRACE_ENABLED)
                Tracer.traceFourArgs(238310517426886367l, this, tree, bounds, startLine, type);
            return null;
        } catch (Throwable e) {
            if ($ERROR_ENABLED)
                Tracer.traceErrorFourArgs(e, 238310517426886367l, this, tree, bounds, startLine, type);
            throw e;
        }
    }

    /**
     * Traces the position and returns with no selection change.
     */
    @Override
    @MethodMeta(method = 3909322194481195596l)
    public void expandSelection(FileEntry fileHolder, int startLine, int startColumn) {
        try {
            if ($TRACE_ENABLED)
                Tracer.traceThreeArgs(-4928839005157293375l, this, fileHolder, startLine, startColumn);
        } catch (Throwable e) {
            if ($ERROR_ENABLED)
                Tracer.traceErrorThreeArgs(e, -4928839005157293375l, this, fileHolder, startLine, startColumn);
            throw e;
        }
    }

    /**
     * The template callback is never invoked, so a caller waiting for it will not be called back
     * from here. The six arguments are traced as one array.
     */
    @Override
    @MethodMeta(method = -39495625033131915l)
    public void evaluateTemplate(TemplateEvaluatorCallback templateCallback, FileEntry fileHolder, int startLine, int startColumn, String projectPath, List<String> language) {
        try {
            if ($TRACE_ENABLED)
                Tracer.traceArgArray(-832768522785291960l, this, new Object[]{templateCallback, fileHolder, startLine, startColumn, projectPath, language});
        } catch (Throwable e) {
            if ($ERROR_ENABLED)
                Tracer.traceErrorArgArray(e, -832768522785291960l, this, new Object[]{templateCallback, fileHolder, startLine, startColumn, projectPath, language});
            throw e;
        }
    }

    /**
     * The two-argument entry trace goes through formatHeaderTrace and the error path through
     * traceErrorTwoArgs, with the same id for both. It returns null.
     */
    @Override
    @MethodMeta(method = -4210641885058400l)
    public String renderDoc(SyntaxTree tree, EntityMap<SourceType, Entity> entity) {
        try {
            if ($TRACE_ENABLED)
                Tracer.formatHeaderTrace(8657894909784641617l, this, tree, entity);
            return null;
        } catch (Throwable e) {
            if ($ERROR_ENABLED)
                Tracer.traceErrorTwoArgs(e, 8657894909784641617l, this, tree, entity);
            throw e;
        }
    }

    /**
     * Returns null for every pair of strings, including nulls.
     */
    @Override
    @MethodMeta(method = -4575839776361042619l)
    public String joinPaths(String joinPaths, String arr2) {
        try {
            if ($TRACE_ENABLED)
                Tracer.formatHeaderTrace(-4377569778511384428l, this, joinPaths, arr2);
            return null;
        } catch (Throwable e) {
            if ($ERROR_ENABLED)
                Tracer.traceErrorTwoArgs(e, -4377569778511384428l, this, joinPaths, arr2);
            throw e;
        }
    }

    /**
     * Handles the completion request at the position given by bounds and startLine. Unless an
     * exception escapes, every call ends in exactly one of endList or showNoCompletions. The tree
     * argument is only traced.
     */
    @Override
    @MethodMeta(method = 458724839393072616l)
    public void insertImport(SyntaxTree tree, FileEntry fileHolder, Language type, int bounds, int startLine) {
        try {
            if ($TRACE_ENABLED)
                Tracer.traceFiveArgs(-4764943328852022185l, this, tree, fileHolder, type, bounds, startLine);
            // Gradle build scripts get a fixed list of keyword completions
            if (fileHolder.getPathString().endsWith(".gradle")) {
                // The check is case-sensitive and needs the path to end exactly in ".gradle", so
                // "build.GRADLE" or "build.gradle.kts" goes to showNoCompletions. beginList is
                // called before any addKeyword, and endList after the last one.
                model.codeCompleterCallback.beginList();
                // The bare braces below are plain Java blocks that only indent the calls to echo
                // the script's nesting. They add no scope, so all 29 entries are added as one flat
                // sequence in source order, with this one first.
                model.codeCompleterCallback.addKeyword("android {}");
                {
                    model.codeCompleterCallback.addKeyword("compileSdkVersion");
                    model.codeCompleterCallback.addKeyword("buildToolsVersion");
                    // An entry can be a whole statement with quoted arguments. It is passed as one
                    // string, exactly as written.
                    model.codeCompleterCallback.addKeyword("useLibrary 'org.apache.http.legacy'");
                    model.codeCompleterCallback.addKeyword("dexOptions {}");
                    {
                        model.codeCompleterCallback.addKeyword("jumboMode true");
                        model.codeCompleterCallback.addKeyword("multiDexEnabled true");
                    }
                    model.codeCompleterCallback.addKeyword("defaultConfig {}");
                    {
                        model.codeCompleterCallback.addKeyword("applicationId 'com.myapp'");
                        model.codeCompleterCallback.addKeyword("versionCode");
                        model.codeCompleterCallback.addKeyword("versionName");
                        model.codeCompleterCallback.addKeyword("minSdkVersion");
                        model.codeCompleterCallback.addKeyword("targetSdkVersion");
                    }
                    model.codeCompleterCallback.addKeyword("buildTypes {}");
                    {
                        // release and debug are two separate entries. The nested block after debug
                        // is indentation only.
                        model.codeCompleterCallback.addKeyword("release {}");
                        model.codeCompleterCallback.addKeyword("debug {}");
                        {
                            // Indented under debug, yet like every other entry these two are
                            // simply added after the ones before them, with no tie to either build
                            // type.
                            model.codeCompleterCallback.addKeyword("minifyEnabled true");
                            model.codeCompleterCallback.addKeyword("proguardFiles getDefaultProguardFile('proguard-android.txt'), 'proguard-rules.pro'");
                        }
                    }
                    model.codeCompleterCallback.addKeyword("signingConfigs {}");
                    {
                        model.codeCompleterCallback.addKeyword("storeFile file('../debug.keystore')");
                        model.codeCompleterCallback.addKeyword("keyAlias");
                        model.codeCompleterCallback.addKeyword("keyPassword");
                        model.codeCompleterCallback.addKeyword("storePassword");
                    }
                    model.codeCompleterCallback.addKeyword("productFlavors {}");
                }
                // Entry 25 of 29. The block before it holds entries 2 to 24, so this entry and the
                // four after it form a second group only in the layout of the source.
                model.codeCompleterCallback.addKeyword("dependencies {}");
                {
                    model.codeCompleterCallback.addKeyword("compile fileTree(dir: 'libs', include: ['*.jar'])");
                    model.codeCompleterCallback.addKeyword("testCompile 'junit:junit:+'");
                    model.codeCompleterCallback.addKeyword("compile project(':project')");
                    model.codeCompleterCallback.addKeyword("compile 'com.google.android.gms:play-services:+'");
                }

                // Passes bounds and startLine as findNameStart's two line arguments. For text
                // ending in "x = a.b" this yields column 5, which endList receives as its start
                // column.
                int startColumn = findNameStart(fileHolder, bounds, startLine);
                // endList gets the same position, the computed column and two false flags.
                // Returning right after it keeps the showNoCompletions call below from running as
                // well.
                model.codeCompleterCallback.endList(fileHolder, type, bounds, startLine, startColumn, false, false);
                return;
            }
            // Reached by any path that does not end in ".gradle". No list has been opened for
            // these files, and the callback is told there is nothing to show.
            model.codeCompleterCallback.showNoCompletions(fileHolder, bounds, startLine);
        } catch (Throwable e) {
            if ($ERROR_ENABLED)
                Tracer.traceErrorFiveArgs(e, -4764943328852022185l, this, tree, fileHolder, type, bounds, startLine);
            throw e;
        }
    }

    /**
     * Traces the position and returns, leaving any block as it was.
     */
    @Override
    @MethodMeta(method = 1407427529850803961l)
    public void unwrapBlock(FileEntry fileHolder, int startLine, int startColumn) {
        try {
            if ($TRACE_ENABLED)
                Tracer.traceThreeArgs(-209395616507550240l, this, fileHolder, startLine, startColumn);
        } catch (Throwable e) {
            if ($ERROR_ENABLED)
                Tracer.traceErrorThreeArgs(e, -209395616507550240l, this, fileHolder, startLine, startColumn);
            throw e;
        }
    }

    /**
     * The TypeParameter named replaceRange is only traced. Nothing in the file changes.
     */
    @Override
    @MethodMeta(method = -438019266277307360l)
    public void applyFix(FileEntry fileHolder, int startLine, int startColumn, TypeParameter replaceRange) {
        try {
            if ($TRACE_ENABLED)
                Tracer.traceFourArgs(-89769369332553l, this, fileHolder, startLine, startColumn, replaceRange);
        } catch (Throwable e) {
            if ($ERROR_ENABLED)
                Tracer.traceErrorFourArgs(e, -89769369332553l, this, fileHolder, startLine, startColumn, replaceRange);
            throw e;
        }
    }

    /**
     * Seven arguments, so they are traced as an array with the ints and the boolean boxed. No text
     * is replaced.
     */
    @Override
    @MethodMeta(method = -5252474706993002125l)
    public void replaceText(FileEntry fileHolder, int startLine, int startColumn, String language, int foldRegion, int markRange, boolean endLine) {
        try {
            if ($TRACE_ENABLED)
                Tracer.traceArgArray(-2797873122481939584l, this, new Object[]{fileHolder, startLine, startColumn, language, foldRegion, markRange, endLine});
        } catch (Throwable e) {
            if ($ERROR_ENABLED)
                Tracer.traceErrorArgArray(e, -2797873122481939584l, this, new Object[]{fileHolder, startLine, startColumn, language, foldRegion, markRange, endLine});
            throw e;
        }
    }

    /**
     * Returns null, not an empty set, for every tree and label value.
     */
    @Override
    @MethodMeta(method = 3546757864311652800l)
    public Set<? extends FormatOption> getFormatOptions(SyntaxTree tree, int formatLabel) {
        try {
            if ($TRACE_ENABLED)
                Tracer.formatHeaderTrace(5175218828332331919l, this, tree, formatLabel);
            return null;
        } catch (Throwable e) {
            if ($ERROR_ENABLED)
                Tracer.traceErrorTwoArgs(e, 5175218828332331919l, this, tree, formatLabel);
            throw e;
        }
    }

    /**
     * Returns null for every range, like collectTargets and collectUsages.
     */
    @Override
    @MethodMeta(method = 3166044430706318097l)
    public CandidateList<Candidate> collectMatches(SyntaxTree tree, PositionTracker bounds, int startLine, int startColumn, int endLine) {
        try {
            if ($TRACE_ENABLED)
                Tracer.traceFiveArgs(-1240756904734319700l, this, tree, bounds, startLine, startColumn, endLine);
            return null;
        } catch (Throwable e) {
            if ($ERROR_ENABLED)
                Tracer.traceErrorFiveArgs(e, -1240756904734319700l, this, tree, bounds, startLine, startColumn, endLine);
            throw e;
        }
    }

    /**
     * Traces the tree and position and reports nothing.
     */
    @Override
    @MethodMeta(method = 3227385620926381077l)
    public void reportIssue(SyntaxTree tree, PositionTracker bounds, int startLine, int startColumn) {
        try {
            if ($TRACE_ENABLED)
                Tracer.traceFourArgs(-1520961661418186380l, this, tree, bounds, startLine, startColumn);
        } catch (Throwable e) {
            if ($ERROR_ENABLED)
                Tracer.traceErrorFourArgs(e, -1520961661418186380l, this, tree, bounds, startLine, startColumn);
            throw e;
        }
    }

    /**
     * Returns null rather than an empty list once the optional trace is done.
     */
    @Override
    @MethodMeta(method = -841328446520095360l)
    public CandidateList<Candidate> collectUsages(SyntaxTree tree, PositionTracker bounds, int startLine, int startColumn, int endLine) {
        try {
            if ($TRACE_ENABLED)
                Tracer.traceFiveArgs(-773212225878150915l, this, tree, bounds, startLine, startColumn, endLine);
            return null;
        } catch (Throwable e) {
            if ($ERROR_ENABLED)
                Tracer.traceErrorFiveArgs(e, -773212225878150915l, this, tree, bounds, startLine, startColumn, endLine);
            throw e;
        }
    }

    /**
     * Both file holders go only to the tracer. Neither the source nor the target is read or
     * modified.
     */
    @Override
    @MethodMeta(method = -1000908347992647616l)
    public void copyRange(FileEntry fileHolder, FileEntry fileHolder1, int startLine, int startColumn, int endLine, int replaceRange) {
        try {
            if ($TRACE_ENABLED)
                Tracer.traceArgArray(1027489883439161499l, this, new Object[]{fileHolder, fileHolder1, startLine, startColumn, endLine, replaceRange});
        } catch (Throwable e) {
            if ($ERROR_ENABLED)
                Tracer.traceErrorArgArray(e, 1027489883439161499l, this, new Object[]{fileHolder, fileHolder1, startLine, startColumn, endLine, replaceRange});
            throw e;
        }
    }

    /**
     * Traces the string and the position and inserts nothing.
     */
    @Override
    @MethodMeta(method = -5709916765132077216l)
    public void insertText(FileEntry fileHolder, int startLine, int startColumn, String language, int arr2) {
        try {
            if ($TRACE_ENABLED)
                Tracer.traceFiveArgs(3117366886904851145l, this, fileHolder, startLine, startColumn, language, arr2);
        } catch (Throwable e) {
            if ($ERROR_ENABLED)
                Tracer.traceErrorFiveArgs(e, 3117366886904851145l, this, fileHolder, startLine, startColumn, language, arr2);
            throw e;
        }
    }

    /**
     * The encoding name goes only to the tracer through the two-argument trace call. The file is
     * unchanged.
     */
    @Override
    @MethodMeta(method = -2393005690826251703l)
    public void setEncoding(FileEntry fileHolder, String language) {
        try {
            if ($TRACE_ENABLED)
                Tracer.formatHeaderTrace(-1573656097959357312l, this, fileHolder, language);
        } catch (Throwable e) {
            if ($ERROR_ENABLED)
                Tracer.traceErrorTwoArgs(e, -1573656097959357312l, this, fileHolder, language);
            throw e;
        }
    }

    /**
     * Six arguments, so they are traced as an array. The type is not recorded against the range.
     */
    @Override
    @MethodMeta(method = -1805209808484505577l)
    public void setRangeType(FileEntry fileHolder, int startLine, int startColumn, int bounds, int foldRegion, Type type) {
        try {
            if ($TRACE_ENABLED)
                Tracer.traceArgArray(-6705913135400820400l, this, new Object[]{fileHolder, startLine, startColumn, bounds, foldRegion, type});
        } catch (Throwable e) {
            if ($ERROR_ENABLED)
                Tracer.traceErrorArgArray(e, -6705913135400820400l, this, new Object[]{fileHolder, startLine, startColumn, bounds, foldRegion, type});
            throw e;
        }
    }

    /**
     * Traces the five values and returns with the range untouched.
     */
    @Override
    @MethodMeta(method = -421233404375961333l)
    public void trimRange(FileEntry fileHolder, int startLine, int startColumn, int projectPath, int arr1) {
        try {
            if ($TRACE_ENABLED)
                Tracer.traceFiveArgs(2275041312035214416l, this, fileHolder, startLine, startColumn, projectPath, arr1);
        } catch (Throwable e) {
            if ($ERROR_ENABLED)
                Tracer.traceErrorFiveArgs(e, 2275041312035214416l, this, fileHolder, startLine, startColumn, projectPath, arr1);
            throw e;
        }
    }

    /**
     * Traces the range and returns without marking anything.
     */
    @Override
    @MethodMeta(method = 144509885461700031l)
    public void markRange(FileEntry fileHolder, int startLine, int startColumn, int endLine, int language) {
        try {
            if ($TRACE_ENABLED)
                Tracer.traceFiveArgs(-6238840743408142080l, this, fileHolder, startLine, startColumn, endLine, language);
        } catch (Throwable e) {
            if ($ERROR_ENABLED)
                Tracer.traceErrorFiveArgs(e, -6238840743408142080l, this, fileHolder, startLine, startColumn, endLine, language);
            throw e;
        }
    }

    /**
     * Unlike the other non-void methods, its return statement sits after the try, so it runs only
     * when the optional trace completes without throwing.
     */
    @Override
    @MethodMeta(method = 2580990717687531825l)
    public int[] findOffsets(SyntaxTree tree, PositionTracker bounds, int startLine, int startColumn) {
        try {
            if ($TRACE_ENABLED)
                Tracer.traceFourArgs(1775535789017410056l, this, tree, bounds, startLine, startColumn);
        } catch (Throwable e) {
            if ($ERROR_ENABLED)
                Tracer.traceErrorFourArgs(e, 1775535789017410056l, this, tree, bounds, startLine, startColumn);
            throw e;
        }
        // Allocates a new zero-length array on each call, never null, so callers can loop over the
        // result without a check.
        return new int[] {};
    }

    /**
     * Returns null for every position and candidate set.
     */
    @Override
    @MethodMeta(method = -5763436358538035968l)
    public String buildHint(SyntaxTree tree, int bounds, int startLine, EntitySet<? extends Type> availableCandidates) {
        try {
            if ($TRACE_ENABLED)
                Tracer.traceFourArgs(3546396159842917201l, this, tree, bounds, startLine, availableCandidates);
            return null;
        } catch (Throwable e) {
            if ($ERROR_ENABLED)
                Tracer.traceErrorFourArgs(e, 3546396159842917201l, this, tree, bounds, startLine, availableCandidates);
            throw e;
        }
    }

    /**
     * Takes the file holder plus checkLayout's six arguments, traced as one array, and applies
     * nothing.
     */
    @Override
    @MethodMeta(method = -6736879428906078712l)
    public void applyLayout(FileEntry fileHolder, TypeParameter projectPath, ListOfInt arr5, ListOfInt language, ListOfInt arr3, ListOfInt arr2, ListOfInt arr1) {
        try {
            if ($TRACE_ENABLED)
                Tracer.traceArgArray(1783632528293295303l, this, new Object[]{fileHolder, projectPath, arr5, language, arr3, arr2, arr1});
        } catch (Throwable e) {
            if ($ERROR_ENABLED)
                Tracer.traceErrorArgArray(e, 1783632528293295303l, this, new Object[]{fileHolder, projectPath, arr5, language, arr3, arr2, arr1});
            throw e;
        }
    }

    /**
     * Traces the position and returns without moving the view or cursor.
     */
    @Override
    @MethodMeta(method = -674596410506223080l)
    public void focusLine(FileEntry fileHolder, int startLine, int startColumn) {
        try {
            if ($TRACE_ENABLED)
                Tracer.traceThreeArgs(-1786651747937498487l, this, fileHolder, startLine, startColumn);
        } catch (Throwable e) {
            if ($ERROR_ENABLED)
                Tracer.traceErrorThreeArgs(e, -1786651747937498487l, this, fileHolder, startLine, startColumn);
            throw e;
        }
    }

    /**
     * Traces the source position and the two extra ints, and moves no text.
     */
    @Override
    @MethodMeta(method = 4086865304769962945l)
    public void moveRange(FileEntry fileHolder, int startLine, int startColumn, int projectPath, int arr1) {
        try {
            if ($TRACE_ENABLED)
                Tracer.traceFiveArgs(2316094545483062092l, this, fileHolder, startLine, startColumn, projectPath, arr1);
        } catch (Throwable e) {
            if ($ERROR_ENABLED)
                Tracer.traceErrorFiveArgs(e, 2316094545483062092l, this, fileHolder, startLine, startColumn, projectPath, arr1);
            throw e;
        }
    }

    /**
     * The int and boolean settings go only to the tracer. No indentation is changed.
     */
    @Override
    @MethodMeta(method = 944499244119834171l)
    public void setIndent(SyntaxTree tree, int bounds, int startLine, int candidates, boolean startColumn) {
        try {
            if ($TRACE_ENABLED)
                Tracer.traceFiveArgs(-3456191054562833700l, this, tree, bounds, startLine, candidates, startColumn);
        } catch (Throwable e) {
            if ($ERROR_ENABLED)
                Tracer.traceErrorFiveArgs(e, -3456191054562833700l, this, tree, bounds, startLine, candidates, startColumn);
            throw e;
        }
    }
}
