package abcd;

import com.bravirex.codemodel.AIDEModel;
import com.bravirex.codemodel.api.FileEntry;
import com.bravirex.codemodel.api.collections.FunctionOfIntInt;
import com.bravirex.codemodel.api.collections.SetOfFileEntry;
import com.bravirex.codemodel.api.collections.StoreInputStream;
import com.bravirex.codemodel.api.collections.StoreOutputStream;

import java.io.IOException;

/**
 * Which version of each solution file the model's index was last built from. A rebuild records
 * the versions; a new configuration or new code models drop them, as the index no longer stands
 * for the files as they are. It is stored with the model.
 */
public class FileHandler {
    private final AIDEModel model;
    // file id -> the file's version when it was last indexed
    private FunctionOfIntInt indexedVersions = new FunctionOfIntInt();

    public FileHandler(AIDEModel model) {
        this.model = model;
    }

    /**
     * Records the version of every file of the solution, after the solution was indexed. Files no
     * longer in the solution are dropped. A stop request leaves the index as it was.
     */
    public void rebuildIndex() {
        FunctionOfIntInt versions = new FunctionOfIntInt();
        SetOfFileEntry files = model.fileSpace.getSolutionFiles();
        files.iterator.reset();
        while (files.iterator.hasNext()) {
            if (model.stopCallback.isStopped()) {
                return;
            }
            FileEntry file = files.iterator.next();
            versions.put(file.getID(), file.getVersion());
        }
        indexedVersions = versions;
    }

    /** Forgets every recorded version (the solution was configured anew). */
    public void reset() {
        indexedVersions.clear();
    }

    /** Forgets every recorded version, as the code models were updated and the files are indexed anew. */
    public void refreshModels() {
        indexedVersions.clear();
    }

    public void store(StoreOutputStream out) throws IOException {
        indexedVersions.store(out);
    }

    /** Reads what store(StoreOutputStream) wrote. */
    public void store(StoreInputStream in) throws IOException {
        indexedVersions = new FunctionOfIntInt(in);
    }
}
