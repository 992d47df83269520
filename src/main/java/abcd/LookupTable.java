package abcd;

import com.bravirex.codemodel.AIDEModel;
import com.bravirex.codemodel.api.FileEntry;
import com.bravirex.codemodel.api.collections.MapOfIntInt;
import com.bravirex.codemodel.api.collections.SetOfFileEntry;
import com.bravirex.codemodel.api.collections.SetOfInt;
import com.bravirex.codemodel.api.collections.StoreInputStream;
import com.bravirex.codemodel.api.collections.StoreOutputStream;

import java.io.IOException;
import java.util.Arrays;

/**
 * Which files declare entities of which name, so that a symbol search reads only the files that
 * can hold a hit. Names are kept case-folded (IdentifierSpace.foldCase). The symbol searcher asks
 * for every name (collectKeys), picks the ones that match its query (setMatches), then walks the
 * files declaring any of them with nextFile until it returns null.
 */
public class LookupTable {
    private final AIDEModel model;
    // folded name id -> ids of the files declaring an entity of that name
    private MapOfIntInt filesByName = new MapOfIntInt();
    // the files picked by the last setMatches, in ascending id order
    private int[] matchedFiles = new int[0];
    private int next;

    public LookupTable(AIDEModel model) {
        this.model = model;
    }

    /**
     * Builds the table again from the entities of every file of the project (symbol searches skip
     * the libraries' entities, and reading them all would declare every class of android.jar). A
     * stop request leaves it partly built; the next rebuild starts over.
     */
    public void rebuild() {
        filesByName.clear();
        SetOfFileEntry files = model.fileSpace.getProjectFiles();
        files.iterator.reset();
        while (files.iterator.hasNext()) {
            if (model.stopCallback.isStopped()) {
                return;
            }
            FileEntry file = files.iterator.next();
            EntitySet<Entity> entities = model.entitySpace.getEntities(file);
            entities.cursor.rewind();
            while (entities.cursor.hasNext()) {
                Entity entity = entities.cursor.next();
                // entities without a name (-1) cannot be searched for
                if (entity.getNameIdentifier() >= 0) {
                    filesByName.put(model.identifierSpace.foldCase(entity.getNameIdentifier()), file.getID());
                }
            }
        }
    }

    /** Adds every name of the table to keys. */
    public void collectKeys(SetOfInt keys) {
        MapOfIntInt.EntryIterator entries = filesByName.iterator();
        while (entries.hasNext()) {
            keys.put(entries.getKey());
        }
    }

    /**
     * Picks the files declaring any of the names and starts nextFile at the first of them. Each
     * file is picked once, however many of the names it declares.
     */
    public void setMatches(SetOfInt names) {
        SetOfInt fileIds = new SetOfInt();
        names.default_Iterator.init();
        while (names.default_Iterator.hasMoreElements()) {
            int name = names.default_Iterator.nextKey();
            MapOfIntInt.EntryIterator entries = filesByName.iterator();
            entries.start(name);
            while (entries.hasNext()) {
                fileIds.put(entries.getValue());
            }
        }
        int[] ids = new int[fileIds.size()];
        int count = 0;
        fileIds.default_Iterator.init();
        while (fileIds.default_Iterator.hasMoreElements()) {
            ids[count++] = fileIds.default_Iterator.nextKey();
        }
        Arrays.sort(ids);
        matchedFiles = ids;
        next = 0;
    }

    /** The next file picked by setMatches, or null when all of them were handed out. */
    public FileEntry nextFile() {
        if (next >= matchedFiles.length) {
            return null;
        }
        return model.fileSpace.getFileEntry(matchedFiles[next++]);
    }

    public void store(StoreOutputStream out) throws IOException {
        filesByName.store(out);
    }

    /** Reads what store(StoreOutputStream) wrote, replacing the table. */
    public void store(StoreInputStream in) throws IOException {
        filesByName = new MapOfIntInt(in);
        matchedFiles = new int[0];
        next = 0;
    }
}
