/*
 * Searches the code model for file names and declared entities whose names contain a query,
 * ignoring case, and reports them through the model's searcher callback. Each search first
 * collects substring matches. Once the count exceeds the given minimum, it begins the callback
 * again and reports only names equal to the query. It then chooses a truncated or normal finish
 * call from the final count. Name text comes from the model's identifier space through integer
 * indexes, and the query is uppercased once so both matchers compare it with uppercased name
 * characters.
 */
package abcd;

import com.bravirex.codemodel.AIDEModel;
import com.bravirex.codemodel.api.FileEntry;
import com.bravirex.codemodel.api.collections.SetOfFileEntry;
import com.bravirex.codemodel.api.collections.SetOfInt;

@ClassMeta(clazz = -7829364389164026813L,
    container = -7829364389164026813L,
    user = true)
public class SymbolSearcher {

  // Tracing switches.
  @TraceFlag
  private static boolean traceEntries;
  /**
   * Checked on entry and in the catch block of every method, so entry tracing and exception
   * tracing can be turned on independently.
   */
  @ErrorFlag
  private static boolean traceExceptions;

  /**
   * Single source for all lookups here: identifier strings, file and entity spaces, the name
   * lookup, the stop flag and the callback that receives results.
   */
  @FieldMeta(field = -1213278811939951679L)
  private final AIDEModel model;

  static {
    // Runs once, when the class is initialized, before any instance exists.
    Tracer.registerClass(SymbolSearcher.class);
  }

  @MethodMeta(method = 74216474091849420L)
  public SymbolSearcher(AIDEModel pModel) {
    // A thrown exception is logged only when exception tracing is on, and it is rethrown in every
    // case, so callers see the same failure.
    try {
      if (traceEntries) {
        Tracer.logEntry(1247729207385654935L, null, pModel);
      }
      this.model = pModel;
    } catch (Throwable e) {
      if (traceExceptions) {
        Tracer.logException(e, 1247729207385654935L, null, pModel);
      }
      throw e;
    }
  }

  /**
   * Returns true if the given uppercase pattern equals the given symbol name
   * (case-insensitive).
   */
  @MethodMeta(method = 330376254828807635L)
  private boolean matchesExactly(final char[] pPattern, final int pNameIndex) {
    try {
      if (traceEntries) {
        Tracer.logEntryWithArgs(345966398250101075L, this, pPattern, new Integer(pNameIndex));
      }
      // An empty pattern matches any name without reading the name from the identifier space.
      if (pPattern.length == 0) {
        return true;
      }
      // The pattern is already uppercase, so each name character is uppercased before comparing;
      // pattern FOO matches Foo and fOo but not Food.
      String name = model.identifierSpace.getString(pNameIndex);
      int nameLen = name.length();
      int patLen = pPattern.length;

      // Exact match: pattern length must equal name length
      if (nameLen != patLen) {
        return false;
      }
      // We check all possible starting positions, but with exact length match,
      // there's only one: start=0. The loop below handles this uniformly.
      for (int start = 0; start < nameLen - patLen + 1; start++) {
        if (pPattern[0] != Character.toUpperCase(name.charAt(start))) {
          continue;
        }
        boolean match = true;
        for (int i = 1; i < patLen; i++) {
          if (pPattern[i] != Character.toUpperCase(name.charAt(start + i))) {
            match = false;
            break;
          }
        }
        if (match) {
          return true;
        }
      }
      return false;
    } catch (Throwable e) {
      if (traceExceptions) {
        Tracer.logExceptionWithArgs(e, 345966398250101075L, this, pPattern, new Integer(pNameIndex));
      }
      throw e;
    }
  }

  /**
   * Returns true if the given uppercase pattern matches a substring of the given symbol name
   * (case-insensitive). For example, "PANA" matches "BatmanPanama".
   */
  @MethodMeta(method = 211311344947666800L)
  private boolean containsMatch(final char[] pPattern, final int pNameIndex) {
    try {
      if (traceEntries) {
        Tracer.logEntryWithArgs(-105438294653160312L, this, pPattern, new Integer(pNameIndex));
      }
      // An empty pattern matches every name, so an empty query reports candidates until the limit
      // is reached.
      if (pPattern.length == 0) {
        return true;
      }
      String name = model.identifierSpace.getString(pNameIndex);
      int nameLen = name.length();
      int patLen = pPattern.length;
      // A name shorter than the pattern cannot contain it, and this check keeps the loop's upper
      // bound from going below zero.
      if (nameLen < patLen) {
        return false;
      }
      // Tries each start from 0 to nameLen - patLen. For BatmanPanama (12 characters) and PANA (4
      // characters) that is starts 0 to 8, and start 6 matches.
      for (int start = 0; start < nameLen - patLen + 1; start++) {
        // The first character is tested alone so that mismatching starts are skipped before the
        // inner loop, which therefore begins at index 1.
        if (pPattern[0] != Character.toUpperCase(name.charAt(start))) {
          continue;
        }
        boolean match = true;
        for (int i = 1; i < patLen; i++) {
          if (pPattern[i] != Character.toUpperCase(name.charAt(start + i))) {
            match = false;
            break;
          }
        }
        if (match) {
          return true;
        }
      }
      return false;
    } catch (Throwable e) {
      if (traceExceptions) {
        Tracer.logExceptionWithArgs(e, -105438294653160312L, this, pPattern, new Integer(pNameIndex));
      }
      throw e;
    }
  }

  @MethodMeta(method = 2207441416644090803L)
  private boolean isIncluded(final FileEntry pFileEntry) {
    try {
      if (traceEntries) {
        Tracer.logEntry(-990435282023433561L, this, pFileEntry);
      }
      // Returns the file space's external flag. Both entity loops in searchFiles scan only the
      // files for which this returns false.
      return model.fileSpace.isExternal(pFileEntry);
    } catch (Throwable e) {
      if (traceExceptions) {
        Tracer.logException(e, -990435282023433561L, this, pFileEntry);
      }
      throw e;
    }
  }

  /**
   * Searches for {@link SourceType}s matching the query.
   */
  @MethodMeta(method = -2150155066115058375L)
  public void searchSymbols(final String pQuery, final int pMinResults) {
    try {
      if (traceEntries) {
        Tracer.logEntryWithArgs(-1500016237776991155L, this, pQuery, new Integer(pMinResults));
      }
      // Uppercasing once here means neither matcher has to convert the query again for each name.
      char[] query = pQuery.toUpperCase().toCharArray();
      model.symbolSearcherCallback.begin(pQuery);

      // If query pattern matched type names.
      int resultCount = 0;
      // Declarations are keyed by name index, so each cursor key goes straight to the matcher.
      IntEntityMap<SourceType> allTypes = model.entitySpace.getDeclarations();
      allTypes.cursor.rewind();
      while (allTypes.cursor.hasNext()) {
        int nameIndex = allTypes.cursor.key();
        SourceType type = allTypes.cursor.value();
        if (containsMatch(query, nameIndex)) { // Pattern substring matches type name.
          model.symbolSearcherCallback.add(type);
          resultCount++;
          // Stops after one more than the minimum has been added. With pMinResults 5, the sixth
          // match ends the loop, and that extra result signals that more exist.
          if (resultCount > pMinResults) {
            break;
          }
        }
      }

      // Too many substring matches: restart and report only exact name matches.
      if (resultCount > pMinResults) {
        // The callback is begun again before the exact-match pass, which uses the same counting
        // and stopping rule.
        model.symbolSearcherCallback.begin(pQuery);
        resultCount = 0;
        allTypes = model.entitySpace.getDeclarations();
        allTypes.cursor.rewind();
        while (allTypes.cursor.hasNext()) {
          int nameIndex = allTypes.cursor.key();
          SourceType type = allTypes.cursor.value();
          if (matchesExactly(query, nameIndex)) {
            model.symbolSearcherCallback.add(type);
            resultCount++;
            if (resultCount > pMinResults) {
              break;
            }
          }
        }
        // No exact match still counts as a truncated result.
        if (resultCount == 0) {
          // With pMinResults 10, twelve substring matches and no exact name, the count becomes 11,
          // so finishTruncated is called.
          resultCount = pMinResults + 1;
        }
      }

      if (resultCount > pMinResults) {
        model.symbolSearcherCallback.finishTruncated();
      } else {
        model.symbolSearcherCallback.finish();
      }
    } catch (Throwable e) {
      if (traceExceptions) {
        Tracer.logExceptionWithArgs(e, -1500016237776991155L, this, pQuery, new Integer(pMinResults));
      }
      throw e;
    }
  }

  /**
   * Searches for files and entities (classes, etc.) matching the query.
   */
  @MethodMeta(method = 5129932913465173203L)
  public void searchFiles(final String pQuery, final int pMinResults) {
    try {
      if (traceEntries) {
        Tracer.logEntryWithArgs(1914785305150883559L, this, pQuery, new Integer(pMinResults));
      }
      char[] query = pQuery.toUpperCase().toCharArray();
      model.symbolSearcherCallback.begin(pQuery);

      // If query pattern matched file names.
      int resultCount = 0;
      SetOfFileEntry allFiles = model.fileSpace.allFiles();
      allFiles.iterator.reset();
      while (allFiles.iterator.hasNext()) {
        FileEntry fileEntry = allFiles.iterator.next();
        // A file is compared by name only when it has a code model marked dirty. Other files are
        // skipped in both passes.
        if ((fileEntry.getCodeModel() != null) && fileEntry.getCodeModel().isDirty()) {
          if (containsMatch(query, fileEntry.getNameIdentifier())) {
            model.symbolSearcherCallback.addFile(fileEntry);
            // File matches and the entity matches below share this counter, so the limit covers
            // both kinds together.
            resultCount++;
            if (resultCount > pMinResults) {
              break;
            }
          }
        }
      }

      // Then add entities whose names contain the query pattern.
      SetOfInt allTypes = new SetOfInt();
      // Lookup keys are filtered by the matcher first. Only the surviving keys are handed to the
      // lookup, which then yields files one at a time until it returns null.
      SetOfInt typeMatches = new SetOfInt();
      model.lookup.collectKeys(allTypes);
      allTypes.default_Iterator.init();
      while (allTypes.default_Iterator.hasMoreElements()) {
        int typeNameKey = allTypes.default_Iterator.nextKey();
        if (containsMatch(query, typeNameKey)) {
          typeMatches.put(typeNameKey);
        }
      }
      model.lookup.setMatches(typeMatches);
      FileEntry file = model.lookup.nextFile();
      searchEntities:
      while (file != null) {
        if (!isIncluded(file)) {
          EntitySet entities = model.entitySpace.getEntities(file);
          entities.cursor.rewind();
          while (entities.cursor.hasNext()) {
            // When a stop is requested, the method returns at once and calls no finish method on
            // the callback.
            if (model.stopCallback.isStopped()) {
              return;
            }
            Entity node = entities.cursor.next();
            // Entity names are case-folded before the membership test so they can be compared with
            // the keys collected from the lookup.
            int nameKey = model.identifierSpace.foldCase(node.getNameIdentifier());
            // An entity qualifies when it is a source type, a type parameter marked as an
            // extension, or a type parameter that is resolved, not invalidated and not nullable.
            if ((typeMatches.contains(nameKey) == true)
                && (((node.isTypeParameter() == true) && (((TypeParameter) node).isExtension() == true))
                    || (node.isSourceType() == true)
                    || ((node.isTypeParameter() == true) && (((TypeParameter) node).isResolved() == true)
                        && (((TypeParameter) node).isInvalidated() == false)
                        && (((TypeParameter) node).isNullable() == false)))) {
              model.symbolSearcherCallback.add(node);
              resultCount++;
              if (resultCount > pMinResults) {
                // The labelled break leaves both the entity loop and the file loop, so no further
                // files are taken from the lookup.
                break searchEntities;
              }
            }
          }
        }
        file = model.lookup.nextFile();
      }

      // Too many substring matches: restart and report only exact name matches.
      if (resultCount > pMinResults) {
        // The exact pass repeats the file scan, key filtering and entity scan with matchesExactly,
        // after beginning the callback again.
        model.symbolSearcherCallback.begin(pQuery);
        resultCount = 0;
        allFiles = model.fileSpace.allFiles();
        allFiles.iterator.reset();
        while (allFiles.iterator.hasNext()) {
          FileEntry fileEntry = allFiles.iterator.next();
          if ((fileEntry.getCodeModel() != null) && fileEntry.getCodeModel().isDirty()) {
            if (matchesExactly(query, fileEntry.getNameIdentifier())) {
              model.symbolSearcherCallback.addFile(fileEntry);
              resultCount++;
              if (resultCount > pMinResults) {
                break;
              }
            }
          }
        }

        // New sets keep the keys kept by the substring pass out of the exact-match set that is
        // given to the lookup.
        allTypes = new SetOfInt();
        typeMatches = new SetOfInt();
        model.lookup.collectKeys(allTypes);
        allTypes.default_Iterator.init();
        while (allTypes.default_Iterator.hasMoreElements()) {
          int typeNameKey = allTypes.default_Iterator.nextKey();
          if (matchesExactly(query, typeNameKey)) {
            typeMatches.put(typeNameKey);
          }
        }
        model.lookup.setMatches(typeMatches);

        file = model.lookup.nextFile();
        searchExactEntities:
        while (file != null) {
          if (!isIncluded(file)) {
            EntitySet entities = model.entitySpace.getEntities(file);
            entities.cursor.rewind();
            while (entities.cursor.hasNext()) {
              if (model.stopCallback.isStopped()) {
                return;
              }
              Entity node = entities.cursor.next();
              int nameKey = model.identifierSpace.foldCase(node.getNameIdentifier());
              if ((typeMatches.contains(nameKey) == true)
                  && (((node.isTypeParameter() == true)
                      && (((TypeParameter) node).isExtension() == true))
                      || (node.isSourceType() == true)
                      || ((node.isTypeParameter() == true)
                          && (((TypeParameter) node).isResolved() == true)
                          && (((TypeParameter) node).isInvalidated() == false)
                          && (((TypeParameter) node).isNullable() == false)))) {
                model.symbolSearcherCallback.add(node);
                resultCount++;
                if (resultCount > pMinResults) {
                  break searchExactEntities;
                }
              }
            }
          }
          file = model.lookup.nextFile();
        }
        // No exact match still counts as a truncated result.
        if (resultCount == 0) {
          // An exact pass with no results still finishes as truncated, because the substring pass
          // had already exceeded the limit.
          resultCount = pMinResults + 1;
        }
      }

      // File searches end with the file-specific finish calls, not the ones used by searchSymbols.
      if (resultCount > pMinResults) {
        model.symbolSearcherCallback.finishFilesTruncated();
      } else {
        model.symbolSearcherCallback.finishFiles();
      }
    } catch (Throwable e) {
      if (traceExceptions) {
        Tracer.logExceptionWithArgs(e, 1914785305150883559L, this, pQuery, new Integer(pMinResults));
      }
      throw e;
    }
  }

}
