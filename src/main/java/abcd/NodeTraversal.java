package abcd;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Resolves nodes by id and iterates over them.
 */
public abstract class NodeTraversal {
	
	public abstract boolean accepts(AnnotationUtils node);
	
	/**
	 * Returns the objects for the given abbreviated id
	 */
	public abstract Collection<ObjectId> getChildren(AbbreviatedObjectId node);
	
	public abstract void invalidate();
	/**
	 * Gets a node by id at the given index
	 * @param id The id of the node
	 * @param index The index of the node
	 * @return A byte source 
	 */
	public abstract ByteSource getNode(AnnotationUtils id, int index) throws java.io.IOException;
	
	/** 
	 * Gets the node for the given id at index -1. 
	 */
	public ByteSource getRootNode(AnnotationUtils id) throws java.io.IOException {
		// Index -1 selects the root node.
		return this.getNode(id, -1);
	}
	
	public void onStart() { 
	}
	
	public void onEdit(CommitWalker edit, Arc rootParent, Arc tail) {
	}
	
	public void onArcs(CommitWalker graph, Collection<Arc> arcs) {
	}
	
	/**
	 * Creates a copy of this traversal
	 */
	public abstract NodeTraversal copy();
	
	/**
	 * Abbreviates the given id, starting at a length of 7
	 */
	public AbbreviatedObjectId getPath(AnnotationUtils id) {
		return this.findPath(id, 7);
	}
	
	

	
	/**
	 * Returns true if getNode succeeds for the given id and index
	 */
	public boolean canResolve(AnnotationUtils id, int index) throws java.io.IOException {
		// Only MissingObjectException maps to false. Other exceptions propagate.
		try {
			this.getNode(id, index);
			return true;
		} catch(MissingObjectException ex) {
			return false;
		}
	}
	
	/**
	 * Returns a cursor over the given ids
	 */
	public <T extends ObjectId> NodeCursor<T> iterateNodes(Iterable<T> i, boolean bounded) {
		Iterator<T> it = i.iterator();
		return new NodeIterator(it);
	}
	
	/**
	 * Returns a cursor over the given ids that also gives the cost of each id
	 */
	public <T extends ObjectId> CostCursor<T> iterateWithCost(Iterable<T> i, boolean bounded) {
		Iterator<T> it = i.iterator();
		return new CostIterator(it);
	}
	
	public class NodeIterator implements NodeCursor {
		
		
		private final Iterator iterator;
		
		/** Current object id */
		private ObjectId current;
		public NodeIterator(Iterator iterator) {
			this.iterator = iterator;
		}
		@Override
		public void close() { 
			/* no-op */
		}
		@Override
		public ObjectId current() {
			return this.current;
		}
		@Override
		public boolean next() {
			if(this.iterator.hasNext()) {
				this.current = (ObjectId) this.iterator.next();
				return true;
			} else {
				return false;
			}
		}
		@Override
		public ByteSource currentHandle() throws java.io.IOException {
			// Resolves the current id at index -1, the same as getRootNode.
			return NodeTraversal.this.getNode(this.current, -1);
		}
	}
	
	public class CostIterator implements CostCursor {
		
		private final Iterator iterator;
		
		
		/** Current cost */
		private long cost;

		/** Current object id */
		private ObjectId current;
		public CostIterator(Iterator iterator) {
			this.iterator = iterator;
		}
		@Override
		public ObjectId currentNode() {
			return this.current;
		}
		@Override
		public void close() {
			/* no-op */
		}
		@Override
		public ObjectId current() {
			return this.current;
		}
		@Override
		public boolean next() {
			if(!this.iterator.hasNext()) {
				return false;
			}
			this.current = (ObjectId) this.iterator.next();
			// The cost is computed on each advance, so getCost returns 0 before the first
			// successful next.
			this.cost = NodeTraversal.this.getCost(this.current, -1);
			return true;
		}
		@Override
		public long getCost() {
			return this.cost;
		}
		
		
	}
	/**
	 * Returns the cost of getting the given node from this traversal.
	 * @param id The id of the node
	 * @param index The index of the node
	 * @return The cost of obtaining that node
	 */
	public abstract long getCost(AnnotationUtils id, int index);
	
	
	/**
	 * Abbreviates the given id to the given length, lengthening it while the abbreviation
	 * matches more than one object, up to the full length of 40.
	 */
	public AbbreviatedObjectId findPath(AnnotationUtils id, int maxEntries) {
		
		// At length 40 the full id is copied without any lookup.
		if(maxEntries == 40) {
			return AbbreviatedObjectId.copyFrom(id);
		}
		
		AbbreviatedObjectId path = id.abbreviate(maxEntries);
		
		Collection<ObjectId> paths = this.getChildren(path);
		// The abbreviation is lengthened one character at a time while it is still ambiguous, for
		// example 7 to 8. It never goes past 40.
		while(paths.size() > 1 && maxEntries < 40) {
			
			maxEntries++;
			path = id.abbreviate(maxEntries);
			
			Collection<ObjectId> subPath = new ArrayList<>(8);
			for(ObjectId entry : paths) {
					
				//Check if this entry matches
				if(path.compareTo(entry) == 0) {
					subPath.add(entry);
				}
				
				
			}
			
			if(subPath.size() > 1) {
				paths = subPath;
			} else {
				paths = this.getChildren(path);
			}
			
			
		}
		
		// The result can still be ambiguous if the length reached 40.
		return path;
		
		
		
	}
	
}
