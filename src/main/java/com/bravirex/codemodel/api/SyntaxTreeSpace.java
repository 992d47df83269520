/*
 * Keeps parsed syntax trees for each file and language pair. It counts the uses of trees it hands
 * out and keeps released trees in a size-bounded cache, so later requests can skip reparsing.
 * getTree, getTrees and getAnalyzedTrees look first in activeTrees, then in cachedTrees, and
 * otherwise parse the file; once the total size passes a threshold, a new parse reuses a cached
 * tree's storage. release and releaseAll move trees back into the cache, and release evicts the
 * least recently used cached trees when the total grows too large. The parseWith methods and
 * findBestToolTree parse a copy of the file with text spliced in at a line and column, then
 * compare declaration digests with the registered tree.
 */
package com.bravirex.codemodel.api;

import abcd.ClockSource;
import abcd.ClassMeta;
import abcd.CandidateList;
import abcd.MethodMeta;

import com.bravirex.codemodel.api.abstraction.CodeModel;
import com.bravirex.codemodel.api.abstraction.Language;
import com.bravirex.codemodel.api.collections.FunctionOfIntInt;
import com.bravirex.codemodel.api.collections.FunctionOfIntLong;
import com.bravirex.codemodel.api.collections.SetOfFileEntry;

import java.io.CharArrayReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

/**
 * Each key sits in at most one of activeTrees and cachedTrees, because every move between them
 * removes it from the other. Trees whose file has a newer syntax version are cleared only by
 * invalidateStale. getTree and collectTrees reparse a registered tree only when it reports
 * isEmpty.
 */
@ClassMeta(user = true, clazz = 450430077345822769L, container = 450430077345822769L)
public class SyntaxTreeSpace {
  /**
   * Total size of active plus cached trees above which release trims the cache down to
   * reuseThreshold.
   */
  private static final long maxCacheSize = 1L * 10 * 1000 * 1000;
  /**
   * Total size from which a new parse copies into a cached tree's storage instead of allocating.
   * It is also the target that release passes to trimTo.
   */
  private static final long reuseThreshold = 1L * 5 * 1000 * 1000;
  /**
   * A released tree of this size or larger is dropped instead of cached.
   */
  private static final long maxTreeSize = 1L * 5 * 1000 * 1000;
  private final TreePool treePool = new TreePool();
  private final Model model;
  /**
   * One shared splice buffer: every reader it returns reads its output array, which the next
   * splice overwrites.
   */
  private final InsertingReader readerBuffer = new InsertingReader();
  /**
   * Outstanding uses per key of activeTrees. A key leaves activeTrees when release brings its
   * count to zero.
   */
  private FunctionOfIntInt useCounts;
  private CandidateList<SyntaxTree> activeTrees;
  private CandidateList<SyntaxTree> cachedTrees;
  /**
   * Last access time per key, stamped by getTree and collectTrees. trimTo evicts trees with the
   * smallest values first.
   */
  private FunctionOfIntLong treeCosts;
  /**
   * Scratch tree that every parseWith call overwrites, so a returned emptyTree is valid only until
   * the next such call.
   */
  private final SyntaxTree emptyTree;
  /**
   * Scratch arrays for trimTo, reused across calls and grown only when the cache outgrows them.
   * sortIndexes holds cache keys kept in step with sortKeys.
   */
  private long[] sortKeys;
  private int[] sortIndexes;

  @MethodMeta(method = 89231105145304364L)
  public SyntaxTreeSpace(Model model) {
    super();
    this.model = model;
    activeTrees = new CandidateList<SyntaxTree>();
    cachedTrees = new CandidateList<SyntaxTree>();
    useCounts = new FunctionOfIntInt();
    treeCosts = new FunctionOfIntLong();
    emptyTree = new SyntaxTree(model);
  }

  /**
   * Evicts cached trees, oldest access first, until active plus cached size is at most the limit
   * or no candidates remain. A limit of zero drops the whole cache instead. Only trees with
   * positive size and a positive time stamp are candidates. The parameter shadows the field of the
   * same name.
   */
  @MethodMeta(method = -782775174741206955L)
  private void trimTo(long maxCacheSize) {
    if (maxCacheSize == 0) {
      cachedTrees = new CandidateList<SyntaxTree>();
    } else {
      if (sortIndexes == null || sortIndexes.length < cachedTrees.size()) {
        sortIndexes = new int[cachedTrees.size()];
        sortKeys = new long[cachedTrees.size()];
      }
      int count = 0;
      for (cachedTrees.cursor.rewind(); cachedTrees.cursor.hasNext();) {
        int key = cachedTrees.cursor.key();
        SyntaxTree t = cachedTrees.cursor.value();
        long mem = t.memSize();
        long cost = treeCosts.get(key);
        if (mem > 0 && cost > 0) {
          sortIndexes[count] = key;
          long c = cost;
          // Trees of languages without a code analyzer are sorted 1000 time units later. For
          // example, such a tree stamped 50 gets key 1050, so an analyzed tree stamped 900 is
          // evicted first.
          if (model.fileSpace.getLanguageOfId(key).getCodeAnalyzer() == null) {
            c += 1000;
          }
          sortKeys[count] = c;
          count++;
        }
      }
      // With no candidates, count is 0 and hi is -1, so the sort returns at once.
      quickSort(0, count - 1);
      int i = 0;
      // Active trees count toward the size but are never evicted, so the loop can end with the
      // limit still exceeded.
      long currentSize = totalMemSize();
      while (i < count && currentSize > maxCacheSize) {
        SyntaxTree t = cachedTrees.get(sortIndexes[i]);
        cachedTrees.remove(sortIndexes[i]);
        currentSize -= t.memSize();
        i++;
      }
    }
  }

  /**
   * Resets each tree to the file's current syntax version, optionally clearing that language's
   * errors, then parses the file once for all the languages together. When insert is set, the text
   * is spliced in at line and col. Without a code model the trees are left untouched.
   */
  @MethodMeta(method = 66683445858783360L)
  private void fillTrees(FileEntry file, Map<Language, SyntaxTree> trees, boolean updateErrors, String insert, int line, int col) {
    if (file.getCodeModel() == null)
      return;
    for (Map.Entry<Language, SyntaxTree> e : trees.entrySet()) {
      SyntaxTree t = e.getValue();
      Language l = e.getKey();
      t.clear();
      t.setFileAndLanguage(file, l);
      t.declareVersion(file.getSyntaxVersion());
      if (updateErrors) {
        model.errorTable.clearErrors(file, l);
      }
    }
    Reader r;
    try {
      r = file.getReader();
      try {
        if (insert != null) {
          r = readerBuffer.insertAtColumn(r, insert, line, col);
        }
        file.getCodeModel().fillSyntaxTree(file, r, trees, updateErrors);
      } finally {
        // insertAtColumn has already closed the original reader, so only the spliced reader is
        // left to close here.
        r.close();
      }
    } catch (IOException e) {
      // an unreadable file leaves the trees empty
    }

  }

  /**
   * Returns one tree for each language in getLanguages order, each counted as one use that the
   * caller must release. Missing trees are parsed together. Registered trees are filled in place,
   * and pool trees are copied into a reused or new tree. Pool trees therefore never stay in
   * activeTrees.
   */
  @MethodMeta(method = -4802978653882633917L)
  private List<SyntaxTree> collectTrees(FileEntry f, boolean analyzedOnly) {
    List<SyntaxTree> result = new ArrayList<SyntaxTree>();
    if (f.getCodeModel() != null) {
      List<Language> languages = f.getCodeModel().getLanguages();
      Map<Language, SyntaxTree> missing = new HashMap<Language, SyntaxTree>();
      Map<Language, SyntaxTree> found = new HashMap<Language, SyntaxTree>();
      for (Language language : languages) {
        // With analyzedOnly, languages without a code analyzer are left out of the result
        // entirely.
        if (analyzedOnly && language.getCodeAnalyzer() == null) {
          continue;
        }
        int key = model.fileSpace.getFileLanguageId(f, language);
        // Stamps the access time that trimTo sorts on.
        treeCosts.put(key, ClockSource.getTime());
        // An active tree gains one use. If invalidateStale emptied it, it is queued for reparsing
        // in place.
        if (activeTrees.containsKey(key)) {
          useCounts.put(key, useCounts.get(key) + 1);
          SyntaxTree t = activeTrees.get(key);
          if (t.isEmpty()) {
            missing.put(language, t);
          } else {
            found.put(language, t);
          }
        } else if (cachedTrees.containsKey(key)) {
          SyntaxTree t = cachedTrees.get(key);
          activeTrees.put(key, t);
          useCounts.put(key, 1);
          cachedTrees.remove(key);
          if (t.isEmpty()) {
            missing.put(language, t);
          } else {
            found.put(language, t);
          }
        } else {
          // The pair is not registered anywhere: parse into a pool tree and register a copy below.
          missing.put(language, treePool.acquire());
        }
      }
      if (!missing.isEmpty()) {
        // A single parse fills every missing tree, pooled or registered, and updates errors.
        fillTrees(f, missing, true, null, 0, 0);
      }
      for (Map.Entry<Language, SyntaxTree> e : missing.entrySet()) {
        SyntaxTree t = e.getValue();
        Language l = e.getKey();
        int key = model.fileSpace.getFileLanguageId(f, l);
        // A registered tree was filled in place and needs no copy.
        if (activeTrees.containsKey(key) && activeTrees.get(key) == t) {
          found.put(l, t);
          continue;
        }
        SyntaxTree useTree = null;
        if (totalMemSize() >= reuseThreshold) {
          useTree = pickReusableTree(t.memSize());
          if (useTree != null) {
            // The reused tree leaves the cache under the key of its previous file and language.
            int k = model.fileSpace.getFileLanguageId(useTree.getFile(), useTree.getLanguage());
            cachedTrees.remove(k);
            useCounts.put(key, 1);
            activeTrees.put(key, useTree);
            found.put(l, useTree);
            t.copyTo(useTree);
            treePool.returnToPool(t);
            continue;
          }
        }
        useTree = new SyntaxTree(model);
        activeTrees.put(key, useTree);
        useCounts.put(key, 1);
        t.copyTo(useTree);
        treePool.returnToPool(t);
        found.put(l, useTree);
      }
      // The result follows getLanguages order and skips the languages filtered out above.
      for (Language language : languages) {
        if (found.containsKey(language)) {
          result.add(found.get(language));
        }
      }
    }
    return result;
  }

  /**
   * Picks cached storage for a tree of the given size in three passes. The first pass takes the
   * smallest capacity strictly above treeSize among languages without a signature analyzer. The
   * second takes the same among all cached trees. The last takes the largest capacity of all.
   * Example: treeSize 300 with capacities 200, 500 and 800 picks 500. Capacities 100 and 200 pick
   * 200. Returns null when the cache is empty or every capacity is 0.
   */
  @MethodMeta(method = 1549427916168567420L)
  private SyntaxTree pickReusableTree(long treeSize) {
    SyntaxTree r = null;
    for (cachedTrees.cursor.rewind(); cachedTrees.cursor.hasNext();) {
      SyntaxTree t = cachedTrees.cursor.value();
      if (t.getLanguage().getSignatureAnalyzer() != null) {
        continue;
      } else if (treeSize < t.getCapacity()) {
        if (r == null || r.getCapacity() > t.getCapacity()) {
          r = t;
        }
      }
    }
    if (r == null) {
      for (cachedTrees.cursor.rewind(); cachedTrees.cursor.hasNext();) {
        SyntaxTree t = cachedTrees.cursor.value();
        if (treeSize < t.getCapacity()) {
          if (r == null || r.getCapacity() > t.getCapacity()) {
            r = t;
          }
        }
      }
    }
    if (r == null) {
      long maxSize = 0;
      for (cachedTrees.cursor.rewind(); cachedTrees.cursor.hasNext();) {
        SyntaxTree t = cachedTrees.cursor.value();
        if (maxSize < t.getCapacity()) {
          maxSize = t.getCapacity();
          r = t;
        }
      }
    }
    return r;
  }

  /**
   * Scratch trees: acquire pops a free tree or creates one, and every acquired tree is tracked in
   * inUse. Trees that are never handed back, such as those from parseAllLanguages and
   * findBestToolTree, become free again only at releaseAll. clearPool forgets both stacks.
   */
  @ClassMeta(clazz = -1424145987017804104L, container = -1424145987017804104L, user = true)
  private class TreePool {
    private Stack<SyntaxTree> free;
    private Stack<SyntaxTree> inUse;

    @MethodMeta(method = 6542369602880993504L)
    private TreePool() {
      free = new Stack<SyntaxTree>();
      inUse = new Stack<SyntaxTree>();
    }

    @MethodMeta(method = 946162677012379875L)
    public SyntaxTree acquire() {
      if (free.isEmpty()) {
        SyntaxTree t = new SyntaxTree(model);
        inUse.push(t);
        return t;
      } else {
        SyntaxTree t = free.pop();
        inUse.push(t);
        return t;
      }
    }

    @MethodMeta(method = 760928758318018341L)
    public void returnToPool(SyntaxTree t) {
      // A tree that is not found in inUse is ignored, so it never enters the free stack.
      if (inUse.contains(t)) {
        inUse.removeElement(t);
        free.push(t);
      }
    }

    @MethodMeta(method = 3959703949133263727L)
    public void releaseAll() {
      for (int i = 0; i < inUse.size(); i++) {
        free.addElement(inUse.elementAt(i));
      }
      // Every in-use tree has been copied to free, so the stack is emptied in one step.
      inUse.setSize(0);
    }

    @MethodMeta(method = 2483509510558949584L)
    public void clearPool() {
      free = new Stack<SyntaxTree>();
      inUse = new Stack<SyntaxTree>();
    }

  }

  /**
   * Copies a reader into a char buffer, splicing a string in at a 1-based line and column.
   */
  @ClassMeta(clazz = 1599099166213568064L, container = 1599099166213568064L, user = true)
  private static class InsertingReader {
    private char[] input;
    private char[] output;

    @MethodMeta(method = -1212088455422099563L)
    private InsertingReader() {
      super();
      // input is a fixed read chunk; output grows through ensureCapacity.
      input = new char[10000];
      output = new char[10000];
    }

    /**
     * Grows output when capacity reaches its length, to at least double plus one. Example: length
     * 10000 and capacity 10005 give a new length of 20001.
     */
    @MethodMeta(method = -132559912606894659L)
    private void ensureCapacity(int capacity) {
      if (output.length <= capacity) {
        char[] temp = new char[Math.max(capacity, output.length * 2 + 1)];
        System.arraycopy(output, 0, temp, 0, output.length);
        output = temp;
      }
    }

    /**
     * Reads the whole input and closes it. The returned reader wraps the shared output array
     * without copying, so it must be used up before the next call on this instance.
     */
    @MethodMeta(method = 8455476845852487808L)
    public Reader insertAtColumn(Reader in, String insert, int line, int column) throws IOException {
      int outputPosition = 0;
      int lineCount = 1;
      int colCount = 1;
      for (;;) {
        int read = in.read(input);
        if (read == -1) {
          in.close();
          return new CharArrayReader(output, 0, outputPosition);
        }
        for (int i = 0; i < read; i++) {
          // The text goes in before the character at the target position. A position just past the
          // last character gets no insertion.
          if (lineCount == line && colCount == column) {
            ensureCapacity(outputPosition + insert.length());
            for (int j = 0; j < insert.length(); j++) {
              output[outputPosition++] = insert.charAt(j);
            }
          }
          char currentChar = input[i];
          if (currentChar == '\n') {
            // The line ends short of the target column, so it is padded with spaces. Example: a
            // line of 4 chars leaves colCount at 5, so column 8 needs 3 spaces and the text starts
            // at column 8.
            if (lineCount == line && colCount < column) {
              int spaces = column - colCount;
              ensureCapacity(outputPosition + insert.length() + spaces);
              for (int j = 0; j < spaces; j++) {
                output[outputPosition++] = ' ';
              }
              for (int j = 0; j < insert.length(); j++) {
                output[outputPosition++] = insert.charAt(j);
              }
            }
            ensureCapacity(outputPosition + 1);
            lineCount++;
            colCount = 1;
            output[outputPosition++] = currentChar;
          } else if (currentChar == 65534) {
            // position marker: the copied chars that follow set the line and column counters
            ensureCapacity(outputPosition + 10);
            output[outputPosition++] = currentChar;
            char line0 = input[++i];
            output[outputPosition++] = line0;
            char line1 = input[++i];
            output[outputPosition++] = line1;
            char line2 = input[++i];
            output[outputPosition++] = line2;
            char line3 = input[++i];
            output[outputPosition++] = line3;
            char col0 = input[++i];
            output[outputPosition++] = col0;
            char col1 = input[++i];
            output[outputPosition++] = col1;
            char col2 = input[++i];
            output[outputPosition++] = col2;
            char col3 = input[++i];
            output[outputPosition++] = col3;
            // Each of the four chars is shifted into its own byte position, so chars 0, 0, 0, 12
            // give 12. The next character is counted at the position these values set.
            lineCount = line0 << 24 | line1 << 16 | line2 << 8 | line3;
            colCount = col0 << 24 | col1 << 16 | col2 << 8 | col3;
          } else {
            ensureCapacity(outputPosition + 1);
            output[outputPosition++] = currentChar;
            colCount++;
          }
        }
      }
    }
  }

  /**
   * Splices ";", the first endColumn-1 chars of insert and "i;" into a copy of the file, parsed
   * into emptyTree without touching the error table. Example: insert "abcdef" with endColumn 4
   * splices ";abci;", and endColumn must lie between 1 and insert.length()+1. Returns emptyTree
   * when its declaration digest equals the registered tree's, otherwise the registered tree.
   * getTree counts a use in either case.
   */
  @MethodMeta(method = 2363945168166319619L)
  public SyntaxTree parseWithInsertion(FileEntry file, Language language, int line, int column, String insert, int endColumn) {
    SyntaxTree toReturn = getTree(file, language);
    SyntaxTree temp = emptyTree;
    fillTree(file, language, temp, false, ";" + insert.substring(0, endColumn - 1) + "i;", line, column);
    if (toReturn.getDeclarationDigest() == emptyTree.getDeclarationDigest()) {
      return emptyTree;
    }
    return toReturn;
  }

  /**
   * Resets one tree to the file's syntax version and parses the file into it. updateLines also
   * clears that language's errors and is passed on to the parser.
   */
  @MethodMeta(method = 7439565105375765072L)
  public void fillTree(FileEntry file, Language language, SyntaxTree t, boolean updateLines, String insert, int line, int column) {
    t.clear();
    t.setFileAndLanguage(file, language);
    t.declareVersion(file.getSyntaxVersion());
    if (file.getCodeModel() == null) {
      // Without a code model, the tree still receives a root node.
      t.setRoot(t.declareParentNode(0, true, new int[] {  }, 0, 0, 1, 1));
      return;
    }
    if (updateLines) {
      model.errorTable.clearErrors(file, language);
    }
    Reader r;
    try {
      r = file.getReader();
      try {
        if (insert != null) {
          r = readerBuffer.insertAtColumn(r, insert, line, column);
        }
        HashMap<Language, SyntaxTree> trees = new HashMap<Language, SyntaxTree>();
        trees.put(language, t);
        file.getCodeModel().fillSyntaxTree(file, r, trees, updateLines);
      } finally {
        r.close();
      }
    } catch (IOException e) {
      // An unreadable file also leaves the tree with a root node.
      t.setRoot(t.declareParentNode(0, true, new int[] {  }, 0, 0, 1, 1));
    }

  }

  /**
   * Parses every language of the file into pool trees, with insert spliced in at line and column,
   * and leaves the error table alone. The trees are neither registered nor counted and come back
   * in HashMap order. They return to the pool's free stack at releaseAll. The file must have a
   * code model.
   */
  @MethodMeta(method = 8537733845709146100L)
  public List<SyntaxTree> parseAllLanguages(FileEntry file, int line, int column, String insert) {
    Map<Language, SyntaxTree> m = new HashMap<Language, SyntaxTree>();
    for (Language l : file.getCodeModel().getLanguages()) {
      m.put(l, treePool.acquire());
    }
    fillTrees(file, m, false, insert, line, column);
    List<SyntaxTree> result = new ArrayList<SyntaxTree>();
    for (SyntaxTree t : m.values()) {
      result.add(t);
    }
    return result;
  }

  /**
   * Returns the registered tree for the pair, with one more use that the caller must release. An
   * empty registered tree is reparsed first.
   */
  @MethodMeta(method = -3428741269461537380L)
  public SyntaxTree getTree(FileEntry f, Language language) {
    int key = model.fileSpace.getFileLanguageId(f, language);
    treeCosts.put(key, ClockSource.getTime());
    if (activeTrees.containsKey(key)) {
      SyntaxTree t = activeTrees.get(key);
      useCounts.put(key, useCounts.get(key) + 1);
      if (t.isEmpty()) {
        fillTree(f, language, t, true, null, 0, 0);
      }
      return t;
    } else if (cachedTrees.containsKey(key)) {
      SyntaxTree t = cachedTrees.get(key);
      activeTrees.put(key, t);
      useCounts.put(key, 1);
      cachedTrees.remove(key);
      if (t.isEmpty()) {
        fillTree(f, language, t, true, null, 0, 0);
      }
      return t;
    } else {
      // Above reuseThreshold, the file is parsed into a pool tree to learn its size, then copied
      // into fitting cached storage. If none is found, the pool tree goes back and a fresh tree is
      // parsed below.
      if (totalMemSize() >= reuseThreshold) {
        SyntaxTree temp = treePool.acquire();
        fillTree(f, language, temp, true, null, 0, 0);
        SyntaxTree useTree = pickReusableTree(temp.memSize());
        if (useTree != null) {
          int removedKey = model.fileSpace.getFileLanguageId(useTree.getFile(), useTree.getLanguage());
          temp.copyTo(useTree);
          treePool.returnToPool(temp);
          cachedTrees.remove(removedKey);
          useCounts.put(key, 1);
          activeTrees.put(key, useTree);
          return useTree;
        } else {
          treePool.returnToPool(temp);
        }
      }
      SyntaxTree t = new SyntaxTree(model);
      activeTrees.put(key, t);
      useCounts.put(key, 1);
      fillTree(f, language, t, true, null, 0, 0);
      return t;
    }
  }

  /**
   * Moves every active tree into the cache whatever its use count, and frees all pool trees; no
   * trimming happens here. Callers must be done with every tree from this space first, because a
   * cached tree can be overwritten through reuse.
   */
  @MethodMeta(method = -4995241951171505097L)
  public void releaseAll() {
    for (activeTrees.cursor.rewind(); activeTrees.cursor.hasNext();) {
      int key = activeTrees.cursor.key();
      SyntaxTree t = activeTrees.cursor.value();
      cachedTrees.put(key, t);
    }
    useCounts.clear();
    activeTrees.clear();
    treePool.releaseAll();
  }

  @MethodMeta(method = -1201250392424761052L)
  public List<SyntaxTree> getTrees(FileEntry f) {
    return collectTrees(f, false);
  }

  /**
   * Drops one use. At zero, the tree leaves activeTrees and is cached if it is smaller than
   * maxTreeSize. If the total then exceeds maxCacheSize, the cache is trimmed to reuseThreshold.
   * For example, a total of 10.2M evicts the oldest cached trees until 5M or less remains or none
   * are left.
   */
  @MethodMeta(method = 279621935048339800L)
  public void release(SyntaxTree t) {
    int key = model.fileSpace.getFileLanguageId(t.getFile(), t.getLanguage());
    int c = useCounts.get(key) - 1;
    if (c <= 0) {
      useCounts.remove(key);
      activeTrees.remove(key);
      if (t.memSize() < maxTreeSize) {
        cachedTrees.put(key, t);
      }
      if (totalMemSize() > maxCacheSize) {
        trimTo(reuseThreshold);
      }
    } else {
      useCounts.put(key, c);
    }
  }

  @MethodMeta(method = -527728775130916191L)
  public List<SyntaxTree> getAnalyzedTrees(FileEntry f) {
    return collectTrees(f, true);
  }

  /**
   * Gets every tree of the file and keeps the one with getDistance 0, or else the smallest
   * distance; the earlier tree wins ties, and the first tree is kept if all distances are
   * Integer.MAX_VALUE. All other trees are released, so the caller holds one use of the result.
   * Returns null without a code model or without trees.
   */
  @MethodMeta(method = -3219568759103248424L)
  public SyntaxTree findTree(FileEntry file, int offset, int m) {
    SyntaxTree first = null;
    CodeModel cM = file.getCodeModel();
    if (cM != null) {
      SyntaxTree best = first;
      int bestDistance = Integer.MAX_VALUE;
      List<SyntaxTree> trees = getTrees(file);
      for (SyntaxTree t : trees) {
        if (first == null) {
          first = t;
        }
        int distance = t.getDistance(offset, m);
        if (distance == 0) {
          best = t;
          break;
        } else if (distance < bestDistance) {
          bestDistance = distance;
          best = t;
        }
      }
      if (best == null) {
        best = first;
      }
      // This loop also runs after the break, releasing trees that were never measured.
      for (SyntaxTree t : trees) {
        if (t != best) {
          release(t);
        }
      }
      return best;
    } else {
      return first;
    }
  }

  /**
   * Same selection and release as findTree, over analyzed trees only.
   */
  @MethodMeta(method = -1645091470515702643L)
  public SyntaxTree findAnalyzedTree(FileEntry file, int offset, int m) {
    SyntaxTree first = null;
    CodeModel cM = file.getCodeModel();
    if (cM != null) {
      SyntaxTree best = first;
      int bestDistance = Integer.MAX_VALUE;
      List<SyntaxTree> trees = getAnalyzedTrees(file);
      for (SyntaxTree t : trees) {
        if (first == null) {
          first = t;
        }
        int distance = t.getDistance(offset, m);
        if (distance == 0) {
          best = t;
          break;
        } else if (distance < bestDistance) {
          bestDistance = distance;
          best = t;
        }
      }
      if (best == null) {
        best = first;
      }
      for (SyntaxTree t : trees) {
        if (t != best) {
          release(t);
        }
      }
      return best;
    } else {
      return first;
    }
  }

  /**
   * Drops every cached tree and the whole pool. Active trees and their counts stay.
   */
  @MethodMeta(method = -1446655490296924904L) public void clearCache() {
    trimTo(0);
    treePool.clearPool();
  }

  /**
   * Pool trees and emptyTree are not counted.
   */
  @MethodMeta(method = -2196174726531326433L)
  public long totalMemSize() {
    long result = 0;
    // The loops in this class walk each list through its single cursor, and none of them calls
    // another walk of the same list mid-loop.
    for (activeTrees.cursor.rewind(); activeTrees.cursor.hasNext();) {
      SyntaxTree t = activeTrees.cursor.value();
      result += t.memSize();
    }
    for (cachedTrees.cursor.rewind(); cachedTrees.cursor.hasNext();) {
      SyntaxTree t = cachedTrees.cursor.value();
      result += t.memSize();
    }
    return result;
  }

  /**
   * Puts the file of each cached key into the set. Files with only active trees are absent.
   */
  @MethodMeta(method = 2919656986817087616L)
  public SetOfFileEntry getCachedFiles() {
    SetOfFileEntry result = new SetOfFileEntry(model.fileSpace);
    for (cachedTrees.cursor.rewind(); cachedTrees.cursor.hasNext();) {
      int key = cachedTrees.cursor.key();
      result.put(model.fileSpace.getFileOfId(key));
    }
    return result;
  }

  /**
   * For every registered tree, clears it if its file's syntax version has moved on, so the next
   * getTree or collectTrees reparses it. Otherwise only its attributes are cleared and the parsed
   * structure is kept.
   */
  @MethodMeta(method = 1424834774923116128L)
  public void invalidateStale() {
    for (activeTrees.cursor.rewind(); activeTrees.cursor.hasNext();) {
      int key = activeTrees.cursor.key();
      SyntaxTree t = activeTrees.cursor.value();
      FileEntry f = model.fileSpace.getFileOfId(key);
      if (f.getSyntaxVersion() != t.getVersion()) {
        t.clear();
      } else {
        t.clearAttributes();
      }
    }
    for (cachedTrees.cursor.rewind(); cachedTrees.cursor.hasNext();) {
      int key = cachedTrees.cursor.key();
      SyntaxTree t = cachedTrees.cursor.value();
      FileEntry f = model.fileSpace.getFileOfId(key);
      if (f.getSyntaxVersion() != t.getVersion()) {
        t.clear();
      } else {
        t.clearAttributes();
      }
    }
  }

  /**
   * Parses the file with each language's completion marker spliced in at line and column and picks
   * the closest result. The spliced tree is returned only if its declaration digest matches the
   * registered tree's; otherwise the registered tree is returned. Returns null without a code
   * model or without markers.
   */
  @MethodMeta(method = 3743280871611514304L)
  public SyntaxTree findBestToolTree(FileEntry file, int line, int column) {
    if (file.getCodeModel() == null) {
      return null;
    }
    // Languages that share a marker are parsed together, once per distinct marker.
    Set<String> toolNames = new HashSet<String>();
    List<Language> languages = file.getCodeModel().getLanguages();
    for (Language l : languages) {
      if (l.getTools() != null && l.getTools().getCompletionMarker() != null) {
        toolNames.add(l.getTools().getCompletionMarker());
      }
    }
    SyntaxTree toReturn = null;
    int bestDistance = Integer.MAX_VALUE;
    search:
    for (String toolName : toolNames) {
      Map<Language, SyntaxTree> map = new HashMap<Language, SyntaxTree>();
      for (Language l : languages) {
        if (l.getTools() != null && toolName.equals(l.getTools().getCompletionMarker())) {
          map.put(l, treePool.acquire());
        }
      }
      fillTrees(file, map, false, toolName, line, column);
      for (Map.Entry<Language, SyntaxTree> e : map.entrySet()) {
        SyntaxTree t = e.getValue();
        int distance = t.getDistance(line, column);
        if (distance == 0) {
          toReturn = t;
          break search;
        }
        // Later trees win ties, and a language with a code analyzer always takes over. Example:
        // distance 3 without an analyzer followed by 7 with one picks the second tree and sets
        // bestDistance to 7.
        if (distance <= bestDistance || t.getLanguage().getCodeAnalyzer() != null) {
          bestDistance = distance;
          toReturn = t;
        }
      }
    }
    if (toReturn == null) {
      return null;
    } else {
      // getTree adds one use to the registered tree here. A returned spliced tree is a pool tree
      // and is not registered.
      SyntaxTree current = getTree(file, toReturn.getLanguage());
      long toolDigest = toReturn.getDeclarationDigest();
      long currentDigest = current.getDeclarationDigest();
      if (toolDigest == currentDigest) {
        return toReturn;
      } else {
        return current;
      }
    }
  }

  /**
   * Like parseWithSnippet, but text is spliced in exactly as given.
   */
  @MethodMeta(method = -47373481198074488L)
  public SyntaxTree parseWithText(FileEntry file, Language language, int line, int column, String text) {
    SyntaxTree temp = getTree(file, language);
    fillTree(file, language, emptyTree, false, text, line, column);
    if (temp.getDeclarationDigest() != emptyTree.getDeclarationDigest()) {
      return temp;
    } else {
      return emptyTree;
    }
  }

  /**
   * Keeps the analyzed tree whose language is the same object and releases the rest. A language
   * without a code analyzer is never in that list, so it falls back to getTree.
   */
  @MethodMeta(method = -5647036310207354736L)
  public SyntaxTree getTreeForLanguage(FileEntry file, Language language) {
    List<SyntaxTree> trees = getAnalyzedTrees(file);
    SyntaxTree toReturn = null;
    for (SyntaxTree t : trees) {
      if (t.getLanguage() == language) {
        toReturn = t;
      } else {
        release(t);
      }
    }
    if (toReturn != null) {
      return toReturn;
    } else {
      return getTree(file, language);
    }
  }

  /**
   * Splices ";" + text + ";" into emptyTree. Returns the registered tree when the declaration
   * digests differ, otherwise emptyTree.
   */
  @MethodMeta(method = -7430257825263505200L)
  public SyntaxTree parseWithSnippet(FileEntry file, Language language, int line, int column, String text) {
    SyntaxTree toReturn = getTree(file, language);
    SyntaxTree temp = emptyTree;
    fillTree(file, language, temp, false, ";" + text + ";", line, column);
    if (toReturn.getDeclarationDigest() != emptyTree.getDeclarationDigest()) {
      return toReturn;
    }
    return emptyTree;
  }

  /**
   * Sorts sortKeys ascending over the inclusive range, swapping sortIndexes in step so that each
   * time stays paired with its cache key. Example: keys 30, 10, 20 with indexes a, b, c become 10,
   * 20, 30 with b, c, a.
   */
  @MethodMeta(method = 1358448934674922620L)
  private void quickSort(int lo0, int hi0) {
    int low;
    {
      low = lo0;
    }
    int high;
    {
      high = hi0;
    }
    if (low >= high) {
      return;
    }
    int mid = (high - low) / 2;
    long pivot = sortKeys[low + mid];
    while (low <= high) {
      while (sortKeys[low] < pivot) {
        low++;
      }
      while (pivot < sortKeys[high]) {
        high--;
      }
      if (low <= high) {
        {
          int x = sortIndexes[high];
          sortIndexes[high] = sortIndexes[low];
          sortIndexes[low] = x;
        }
        {
          long x = sortKeys[high];
          sortKeys[high] = sortKeys[low];
          sortKeys[low] = x;
        }
        low++;
        high--;
      }
    }
    if (lo0 < high) {
      quickSort(lo0, high);
    }
    if (low < hi0) {
      quickSort(low, hi0);
    }
  }

}
