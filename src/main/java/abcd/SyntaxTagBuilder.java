package abcd;

import com.bravirex.codemodel.api.FileEntry;
import com.bravirex.codemodel.api.Model;
import com.bravirex.codemodel.api.SyntaxTree;
import com.bravirex.codemodel.api.SyntaxTreeStyles;

/**
 * 
 * 
 * Declares syntax tree nodes from syntax styles
 * 
 * 
 *
 */
public class SyntaxTagBuilder {
	
	
	private final Model model;

	/**
	 * The ids of the declared nodes
	 */
	private int[] syntaxBuffer = new int[10000];
	
	public SyntaxTagBuilder(Model model) {
		this.model = model;
	}
	
	
	/**
	 * Declares a node for each style and sets a node over all of them as the root of the tree
	 */
	public void applyStyles(SyntaxTreeStyles sytles, FileEntry entry, boolean emitWhiteSpace, SyntaxTree syntax) {
		syntax.loadStyles(sytles);
		
		int[] tags = sytles.syntaxTags;
		int[] parents = sytles.values;
		int[] startLines = sytles.startLines;
		int[] startColumns = sytles.startColumns;
		
		int[] endLines = sytles.endLines;
		int[] endColumns = sytles.endColumns;
		final int n = sytles.size;
		
		int size = 0;
		// Create the nodes up to the first empty tag, repeating while the last tag is set
		do {
			for(int i=0; i < n; i++) {
				if(tags[i] == 0) break;
				
				
				final int syntaxType = tags[i];
				final int parent = parents[i];
				final int startLine = startLines[i];
				final int startColumn = startColumns[i];
				final int endLine =endLines[i];
				final int endColumn =endColumns[i];
				
				final int se = syntax.declareNode(syntaxType, false, parent, startLine, startColumn, endLine, endColumn);
				
				// The buffer doubles when full, so 10000 becomes 20000, and existing ids are kept.
				// The buffer persists across calls.
				if(size >= this.syntaxBuffer.length) {
					int[] next = new int[this.syntaxBuffer.length * 2];
					System.arraycopy(this.syntaxBuffer, 0, next, 0, this.syntaxBuffer.length);
					this.syntaxBuffer = next;
				}
				this.syntaxBuffer[size] = se;
				size++;
				
			}
		} while(tags[tags.length - 1] != 0);
		
		// The root covers only the first size ids in the buffer. Entries beyond size from earlier
		// calls are ignored.
		int root = syntax.declareParentNode(10, false, this.syntaxBuffer, 0, size, 1, 1);
		syntax.setRoot(root);
		
	}
}
