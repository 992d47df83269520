package abcd;

/**
 * An open addressed, linear probing hash table instance by int keys, int values, and int extras.
 * 
 * <p>
 * Entries are also kept in insertion order, so that they can be removed from the end back to an empty entry.
 */
public class IntHashTable {
	/**
	 * All keys will be stored as int, using 0 as null
	 */
	private int[] slotKeys;
	/**
	 * The extra value for each entry
	 */
	private int[] slotExtras;
	/**
	 * All values will be stored as int, using 0 as null
	 */
	private int[] slotValues;
	
	/**
	 * All keys will be stored as int, using 0 as null
	 */
	private int[] keys;
	/**
	 * The value for each entry
	 */
	private int[] values;
	/**
	 * The extra value for each entry
	 */
	private int[] extras;
	
	
	
	
	/**
	 * The marks for each entry
	 */
	private int[] marks;
	
	/**
	 * The number of entries
	 */
	private int size; 
	
	public IntHashTable() {
		// Slots start at three times the entry capacity
		this.slotKeys = new int[3000];
		this.slotExtras = new int[3000];
		this.slotValues = new int[3000];
		
		this.keys = new int[1000];
		this.values = new int[1000];
		this.extras = new int[1000];
		this.marks = new int[1000];
		
		this.size = 0;
	}

		
	
	/**
	 * Rehashes all of the keys
	 */
	private void rehash() {
		// New capacity is double plus one, so 3000 slots become 6001. Only the first size entries
		// are re-inserted, which drops slots cleared by removeLast.
		int nextCapacity = (this.slotKeys.length * 2) + 1;
		
		int[] nextKeys = new int[nextCapacity];
		int[] nextExtras = new int[(this.slotKeys.length * 2) + 1];
		int[] nextValues = new int[(this.slotKeys.length * 2) + 1];
		
		for(int i=0; i < this.size; i++) {
			int key = this.keys[i];
			
			
			// Skipping empty entries
			if(key == 0) {
				// A zero key marks a free slot, so empty entries are never placed in the slot
				// table.
				continue;
			}
			
			int value = this.values[i];
			int extra = this.extras[i];
			
			// Masking clears the sign bit so the remainder is never negative; for example, -5
			// masks to 2147483643.
			int slot = (key & 0x7FFFFFFF) % nextCapacity;
			
			// Linear probing
			while(nextKeys[slot] != 0) {
				slot++;
				if(slot >= nextCapacity) {
					slot = 0;
				}
			}
			
			nextKeys[slot] = key;
			nextExtras[slot] = extra;
			nextValues[slot] = value;
		}
		
		this.slotKeys = nextKeys;
		this.slotValues = nextValues;
		this.slotExtras = nextExtras;
	}
	
	/** Checks to see if the given entry is contained within the map */
	public boolean containsEntry(final int k, final int v) {
		final int[] keys = this.slotKeys;
		final int keyCapacity = keys.length;
		
		int slot = (k & 0x7FFFFFFF) % keyCapacity;
		
		while(true) {
			int expectedKey = keys[slot];
			// The match is checked before the free-slot test, and probing ends at the first zero
			// key. Keeping slots at about three times the entries leaves free slots to end the
			// probe.
			if(expectedKey == k && this.slotValues[slot] == v) {
				return true;
			}
			
			slot++;
			if(slot >= keyCapacity) {
				slot = 0;
			}
			
			if(expectedKey == 0) {
				return false;
			}
		}
	}
	
	/**
	 * Adds an entry to the map
	 */
	public void put(final int k, final int e, final int v) {
		// Rehash runs before the new entry counts, so slots stay at least three times the entries.
		if(this.slotKeys.length < (this.size * 3)) {
			this.rehash();
		}
		
		if(this.keys.length <= this.size ) {
			this.grow();
		}
		
		// The entry is also appended in insertion order so removeLast can walk back to the last
		// empty entry.
		this.keys[this.size] = k;
		this.values[this.size] = v;
		this.extras[this.size] = e;
		this.size++;
		
		final int[] keys = this.slotKeys;
		final int keyCapacity = this.slotKeys.length;
		
		int slot = (k & 0x7FFFFFFF) % keyCapacity;
		

		while(keys[slot] != 0) {
			slot++;
			if(slot >= keyCapacity) {
				slot = 0;
			}
		}
		
		keys[slot] = k;
		this.slotExtras[slot] = e;
		this.slotValues[slot] = v;
		
	}
	
	private void grow() {
		// Each parallel array grows to 2n+1, so 1000 becomes 2001. All four arrays must keep the
		// same length.
		int[] keys = new int[(this.keys.length * 2) + 1];
		System.arraycopy(this.keys, 0, keys, 0, this.keys.length);
		this.keys = keys;
		
		int[] values = new int[(this.values.length * 2) + 1];
		System.arraycopy(this.values, 0, values, 0, this.values.length);
		this.values = values;
		
		int[] extras = new int[(this.extras.length * 2) + 1];
		System.arraycopy(this.extras, 0, extras, 0, this.extras.length);
		this.extras = extras;
		
		int[] marks = new int[(this.marks.length * 2) + 1];
		System.arraycopy(this.marks, 0, marks, 0, this.marks.length);
		this.marks = marks;
		
	}
	
	/**
	 * Pushes empty entry
	 */
	public void pushEmpty() {
		if(this.keys.length <= this.size) {
			this.grow();
		}
		// A zero key takes no slot and only acts as a stopping point for removeLast.
		this.keys[this.size] = 0;
		this.size++;
	}
	
	/**
	 * Pushes a sentinel value to the end
	 */
	public void pushSentinel() {
		if(this.keys.length <= this.size) {
			this.grow();
		}
		this.keys[this.size] = 0;
		this.size++;
	}
	
	
	/**
	 * Removes entries from the end of the table, up to and including the last empty entry
	 */
	public void removeLast() {
		final int[] keys = this.slotKeys;
		final int keyCapacity = keys.length;
		
		// Pops entries until a zero key is popped; that empty entry is removed too. Only slot keys
		// are cleared, and slot values and extras are left as they were.
		int key = this.keys[--this.size];
		
		while(key != 0) {
			int slot = (key & 0x7FFFFFFF) % keyCapacity;
			int foundSlot = -1;
			
			// Linear probing, remembering the last slot holding the key
			int expectedKey;
			// The whole probe chain is scanned, and the last slot holding the key is cleared,
			// because duplicate keys can occupy several slots.
			do {
				expectedKey = keys[slot];
				if(expectedKey == key) {
					foundSlot = slot;
				}
				
				slot++;
				if(slot >= keyCapacity) {
					slot = 0;
				}
			} while(expectedKey != 0);
			
			// Found slot
			if(foundSlot != -1) {
				keys[foundSlot] = 0;
			}
			
			key = this.keys[--this.size];
		}
		
		
	}
	
	
	/**
	 * Gets the extra stored for the given key and value, returns -1 if none exists
	 */
	public int getValue(final int k, final int e) {
		
		final int[] keys = this.slotKeys;
		final int keyCapacity = keys.length;
		
		int slot = (k & 0x7FFFFFFF) % keyCapacity;
		
		// Returns the extra of the last match on the probe chain. A stored extra of -1 looks the
		// same as a missing entry.
		int value = -1;
		while(true) {
			int expectedKey = keys[slot];
			if(expectedKey == k && this.slotValues[slot] == e) {
				value = this.slotExtras[slot];
			}
			
			slot++;
			if(slot >= keyCapacity) {
				slot = 0;
			}
			
			if(expectedKey == 0) {
				return value;
			}
		}
	}
	
	
	public void clear() {
		// Re use hashtable table
		if(this.size > 0) {
			for(int i=0; i < this.slotKeys.length; i++) {
				this.slotKeys[i] = 0;
			}
		}
		
		this.size = 0;
	}
}
