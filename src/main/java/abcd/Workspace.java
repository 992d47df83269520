package abcd;

import com.bravirex.codemodel.api.Model;
import com.bravirex.codemodel.api.collections.SetOfFileEntry;
import com.bravirex.codemodel.api.collections.StoreInputStream;
import com.bravirex.codemodel.api.collections.StoreOutputStream;

import java.io.IOException;

/**
 * The files of the solution as the last finished rebuild saw them (Model.rebuild refreshes it once
 * the solution is indexed). It is stored with the model, so a loaded model knows which files its
 * index was built from.
 */
public class Workspace {
    private final Model model;
    private SetOfFileEntry files;

    public Workspace(Model model) {
        this.model = model;
        this.files = new SetOfFileEntry(model.fileSpace);
    }

    /** Takes the solution's files as they are now. */
    public void refresh() {
        files = model.fileSpace.getSolutionFiles();
    }

    public void store(StoreOutputStream out) throws IOException {
        files.store(out);
    }

    /** Reads what store(StoreOutputStream) wrote; the file ids are those of the loaded file space. */
    public void store(StoreInputStream in) throws IOException {
        files = new SetOfFileEntry(model.fileSpace, in);
    }
}
