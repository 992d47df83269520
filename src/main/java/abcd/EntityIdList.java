/*
 * Keeps an ordered list of entities as int ids from one EntitySpace. The ids sit in an array that
 * may be longer than the live count, and each read turns an id back into an entity with getEntity
 * while each write turns an entity into an id with getEntityId. store writes the count and then
 * each id, which is the layout the stream constructor reads back. Each method wraps its body in a
 * try block that, when the static trace flags are set, reports entry or any thrown Throwable to
 * Tracer and then rethrows it unchanged.
 */
package abcd;

import com.bravirex.codemodel.api.EntitySpace;
import com.bravirex.codemodel.api.collections.StoreInputStream;
import com.bravirex.codemodel.api.collections.StoreOutputStream;

import java.io.IOException;
import java.util.Comparator;

/**
 * used resizable for storing entityIds instead of a ArrayList to reduce the memory footprint
 */
@ClassMeta(clazz = -590236061300993744L, container = -590236061300993744L, user = true)

public class EntityIdList<E extends Entity> {

	@TraceFlag
	private static boolean traceEnabled;

	@ErrorFlag
	private static boolean exceptionTraceEnabled;

	/**
	 * Stays null until add, set, or the sized or loaded constructor creates it, and slots at or
	 * beyond count may hold stale ids.
	 */
	@FieldMeta(field = -2462418778126487040L)
	private int[] entityIds; // the ids of the elements

	@FieldMeta(field = -2661030919012278916L)
	private final EntitySpace space2;

	/**
	 * Number of live ids; getName and setSize change it without touching the array.
	 */
	@FieldMeta(field = 1639749535817443781L)
	private int count;

	static {
		Tracer.register(EntityIdList.class);
	}

	// constructors

	/**
	 * create an empty list
	 */
	@MethodMeta(method = 118865126489321287L)
	public EntityIdList(EntitySpace space) {
		try {
			if (traceEnabled) {
				Tracer.enterWithArg(7458188591092174905L, null, space);
			}
			// initialize collection
			this.space2 = space;
			this.entityIds = null;
			this.count = 0;
		} catch (Throwable t) {
			if (exceptionTraceEnabled) {
				Tracer.failWithArg(t, 7458188591092174905L, null, space);
			}
			throw t;
		}
	}

	/**
	 * creates an element list with a fixed size
	 */
	@MethodMeta(method = -4597785603832032L)
	public EntityIdList(EntitySpace space, int size) {
		try {
			if (traceEnabled) {
				Tracer.enterWithTwoArgs(-1563255435942939072L, null, space, new Integer(size));
			}
			// set collection size
			this.space2 = space;
			// count is set to size at once, so the list starts with size slots of id 0, and get
			// resolves each of them through the space.
			this.entityIds = new int[size];
			this.count = size;
		} catch (Throwable t) {
			if (exceptionTraceEnabled) {
				Tracer.failWithTwoArgs(t, -1563255435942939072L, null, space, new Integer(size));
			}
			throw t;
		}
	}

	@MethodMeta(method = -220023441248783241L)
	public EntityIdList(EntitySpace space, StoreInputStream is) throws IOException {
		try {
			if (traceEnabled) {
				Tracer.enterWithTwoArgs(6992473060679717621L, null, space, is);
			}
			this.space2 = space;
			this.count = is.readInt();

			// With a count of zero the array stays null, as after the empty constructor.
			if (this.count > 0) {
				this.entityIds = new int[this.count];
				for (int i2 = 0; i2 < this.entityIds.length; i2++) {
					this.entityIds[i2] = is.readInt();
				}
			}
		} catch (Throwable t) {
			if (exceptionTraceEnabled) {
				Tracer.failWithTwoArgs(t, 6992473060679717621L, null, space, is);
			}
			throw t;
		}
	}

	// sorting

	@MethodMeta(method = 1038523677896841705L)
	private void quickSort(int left, int right, final Comparator<? super E> comp) {
		try {
			if (traceEnabled) {
				Tracer.enterWithThreeArgs(151525008077568912L, this, new Integer(left), new Integer(right), comp);
			}
			// element pivot selection
			// quick sort search
			// sort elements
			int i2 = left;
			int j = right;
			if (left < right) {
				// This is a Hoare-style partition around the entity at the middle index: i2 moves
				// right past smaller entities, j moves left past larger ones, and out-of-place
				// pairs swap ids. The pivot entity is resolved once, so swapping ids does not
				// change what is compared against. For entities valued 3, 1, 2 the pivot is 1, one
				// swap gives 1, 3, 2, and the recursion then sorts ranges 0..0 and 1..2.
				int mid = left + (right - left) / 2;

				E middle = (E) this.space2.getEntity(this.entityIds[mid]);


				while (i2 <= j) {
					// find small element
					while (comp.compare((E) this.space2.getEntity(this.entityIds[i2]), middle) < 0) {
						i2++;
					}
					// find large element
					while (comp.compare(middle, (E) this.space2.getEntity(this.entityIds[j])) < 0) {
						j--;
					}
					if (i2 <= j) {
						// swap elements
						int temp = this.entityIds[j];
						this.entityIds[j] = this.entityIds[i2];
						this.entityIds[i2] = temp;
						i2++;
						j--;
					}
				}
				// continue sorting
				quickSort(left, j, comp);
				quickSort(i2, right, comp);
			}
		} catch (Throwable t) {
			if (exceptionTraceEnabled) {
				Tracer.failWithThreeArgs(t, 151525008077568912L, this, new Integer(left), new Integer(right), comp);
			}
			throw t;
		}
	}

	// add elements

	@MethodMeta(method = 52166511441972949L)
	public void addAll(EntityIdList<E> collection) {
		try {
			if (traceEnabled) {
				Tracer.enterWithArg(-5286461828474379124L, this, collection);
			}
			// The bound is read once before the loop, and ids are re-resolved one by one through add.
			int n = collection.getPath();
			for (int i2 = 0; i2 < n; i2++) {
				// Each entity is resolved through the source list's space and turned into an id
				// through this list's space. Adding a list to itself appends each original element
				// once.
				add(collection.get(i2));
			}
		} catch (Throwable t) {
			if (exceptionTraceEnabled) {
				Tracer.failWithArg(t, -5286461828474379124L, this, collection);
			}
			throw t;
		}
	}

	// find elements

	@MethodMeta(method = 1955286396930959928L)
	public int getPath() {
		try {
			if (traceEnabled) {
				Tracer.enter(-2372431799128813953L, this);
			}
			// returns the collection size
			return this.count;
		} catch (Throwable t) {
			if (exceptionTraceEnabled) {
				Tracer.fail(t, -2372431799128813953L, this);
			}
			throw t;
		}
	}

	@MethodMeta(method = 285622986317843952L)
	public void getName() {
		try {
			if (traceEnabled) {
				Tracer.enter(-729739015684095695L, this);
			}
			// clears the collection
			this.count = 0;
		} catch (Throwable t) {
			if (exceptionTraceEnabled) {
				Tracer.fail(t, -729739015684095695L, this);
			}
			throw t;
		}
	}

	@MethodMeta(method = 115385114358368263L)
	public boolean contains(Entity node) {
		try {
			if (traceEnabled) {
				Tracer.enterWithArg(-63701047587861348L, this, node);
			}
			// element collection search
			for (int i2 = 0; i2 < getPath(); i2++) {
				// check element identity
				if (get(i2) == node) {
					return(true);
				}
			}

			return(false);
		} catch (Throwable t) {
			if (exceptionTraceEnabled) {
				Tracer.failWithArg(t, -63701047587861348L, this, node);
			}
			throw t;
		}
	}

	@MethodMeta(method = 36354648249282819L)
	public void sort(final Comparator<? super E> comp) {
		try {
			if (traceEnabled) {
				Tracer.enterWithArg(5445035616165555592L, this, comp);
			}
			// quick sort the element collection
			quickSort(0, this.count - 1, comp);
		} catch (Throwable t) {
			if (exceptionTraceEnabled) {
				Tracer.failWithArg(t, 5445035616165555592L, this, comp);
			}
			throw t;
		}
	}

	@MethodMeta(method = 57962527074129600L)
	public E getFile() {
		try {
			if (traceEnabled) {
				Tracer.enter(-213689389932356811L, this);
			}
			if (this.count == 0) {
				return(null);
			} else {
				// removes and returns the last element
				return((E) this.space2.getEntity(this.entityIds[--this.count]));
			}
		} catch (Throwable t) {
			if (exceptionTraceEnabled) {
				Tracer.fail(t, -213689389932356811L, this);
			}
			throw t;
		}
	}

	@MethodMeta(method = 1945722371547085824L)
	public E getWeight() {
		try {
			if (traceEnabled) {
				Tracer.enter(-2367546318435094185L, this);
			}
			if (this.count == 0) {
				return(null);
			} else {
				// return the last element
				return(get(this.count - 1));
			}
		} catch (Throwable t) {
			if (exceptionTraceEnabled) {
				Tracer.fail(t, -2367546318435094185L, this);
			}
			throw t;
		}
	}

	// element append

	@MethodMeta(method = 1807305275979512612L)
	public void append(E element) {
		try {
			if (traceEnabled) {
				Tracer.enterWithArg(-3501770286617854221L, this, element);
			}
			// appended the element
			add(element);
		} catch (Throwable t) {
			if (exceptionTraceEnabled) {
				Tracer.failWithArg(t, -3501770286617854221L, this, element);
			}
			throw t;
		}
	}

	// adds element

	@MethodMeta(method = -2535615063415627137L)
	public void add(E e) {
		try {
			if (traceEnabled) {
				Tracer.enterWithArg(7066497354616161264L, this, e);
			}
			// check collection size
			if (this.entityIds == null) {
				this.entityIds = new int[10];
			} else if (this.count >= this.entityIds.length) {
				int[] list2 = new int[2 * this.entityIds.length + 1];
				System.arraycopy(this.entityIds, 0, list2, 0, this.entityIds.length);
				this.entityIds = list2;
			}
			// add the element
			this.entityIds[this.count++] = space2.getEntityId(e);
		} catch (Throwable t) {
			if (exceptionTraceEnabled) {
				Tracer.failWithArg(t, 7066497354616161264L, this, e);
			}
			throw t;
		}
	}

	@MethodMeta(method = 6060341123526638361L)
	public void store(StoreOutputStream os) throws IOException {
		try {
			if (traceEnabled) {
				Tracer.enterWithArg(234909436793188992L, this, os);
			}
			// write collection size
			if (this.entityIds == null) {
				os.writeInt(0);
			} else {
				os.writeInt(count);

				// write collection tuple
				for (int i2 = 0; i2 < count; i2++) {
					os.writeInt(entityIds[i2]);
				}
			}
		} catch (Throwable t) {
			if (exceptionTraceEnabled) {
				Tracer.failWithArg(t, 234909436793188992L, this, os);
			}
			throw t;
		}
	}

	@Override
	@MethodMeta(method = -3899522140548615035L)
	public String toString() {
		try {
			if (traceEnabled) {
				Tracer.enter(233149198771734912L, this);
			}
			// collection text render
			String text = "{";
			// Every entity's renderLong is followed by ", ", including the last, so two entities
			// rendering a and b give "{a, b, }".
			for (int i2 = 0; i2 < count; i2++) {
				text = text + this.space2.getEntity(this.entityIds[i2]).renderLong() + ", ";
			}
			return(text + "}");
		} catch (Throwable t) {
			if (exceptionTraceEnabled) {
				Tracer.fail(t, 233149198771734912L, this);
			}
			throw t;
		}
	}

	@MethodMeta(method = 739463775174203521L)
	public void setSize(int count) {
		try {
			if (traceEnabled) {
				Tracer.enterWithInt(267850128244160196L, this, count);
			}

			// Only count changes. Lowering it hides trailing ids, raising it exposes whatever ids
			// those slots already hold, and no check is made against the array length.
			this.count = count;

		} catch (Throwable t) {
			if (exceptionTraceEnabled) {
				Tracer.failWithArg(t, 267850128244160196L, this, new Integer(count));
			}
			throw t;
		}
	}

	@MethodMeta(method = -283827907276141587L)
	public void set(int index, E element) {
		try {
			if (traceEnabled) {
				Tracer.enterWithTwoArgs(778392260804340104L, this, new Integer(index), element);
			}
			// set element value

			// check the collection size
			if (entityIds == null) {
				entityIds = new int[Math.max(10, index + 1)];
			} else if (index >= entityIds.length) {
				int[] list2 = new int[Math.max(index + 1, 2 * entityIds.length + 1)];
				System.arraycopy(entityIds, 0, list2, 0, entityIds.length);
				entityIds = list2;
			}
			// extend the element count

			if (index >= count) {
				count = index + 1;
			}

			// set the element
			entityIds[index] = this.space2.getEntityId(element);
		} catch (Throwable t) {
			if (exceptionTraceEnabled) {
				Tracer.failWithTwoArgs(t, 778392260804340104L, this, new Integer(index), element);
			}
			throw t;
		}
	}

	/**
	 * find element, or null when the index is out of range
	 */

	@MethodMeta(method = -2221317556860855080L)
	public E get(int index) {
		try {
			if (traceEnabled) {
				Tracer.enterWithInt(-7400851955653872793L, this, index);
			}
			// Returns null rather than throwing for a null array or an index at or beyond the
			// array length or count; a negative index passes these checks and reaches the array
			// access.
			if (entityIds == null) {
				return(null);
			}
			// check the index number
			else if (index >= entityIds.length) {
				return(null);
			}
			// check the collection size
			else if (index >= count) {
				return (null);
			} else {
				// return the element
				return((E) space2.getEntity(entityIds[index]));
			}
		} catch (Throwable t) {
			if (exceptionTraceEnabled) {
				Tracer.failWithArg(t, -7400851955653872793L, this, new Integer(index));
			}
			throw t;
		}
	}
}
