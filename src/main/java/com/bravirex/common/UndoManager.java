/*
 * Keeps an undo/redo history of keyed string edits, each a Change holding a key, the value
 * recorded for it and an int position. Recording pushes onto the undo stack and empties the redo
 * stack. Undo and redo move the top Change between the two stacks, then tell each registered
 * listener that something changed and which value the key now holds. The two stacks are the shared
 * state; saveState and restoreState carry them through an Android Bundle as parcelable lists, with
 * Change and its Creator doing the parcel encoding. Most methods report entry and failures to
 * AppRuntime when their static trace flags are set, then rethrow any exception unchanged.
 */
package com.bravirex.common;

import abcd.AppRuntime;
import abcd.ClassMeta;
import abcd.ErrorFlag;
import abcd.FieldMeta;
import abcd.MethodMeta;
import abcd.TraceFlag;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Stack;

@ClassMeta(clazz=-1448330021796408100L, container=-1448330021796408100L, user=true)
public class UndoManager {
    /**
     * Changes that were undone, newest on top; cleared whenever a change is recorded, so redo only
     * replays what undo just removed.
     */
    @FieldMeta(field=848776193189042559L)
    private Stack<Change> redoStack;
    /**
     * Listeners in registration order; duplicates are kept, so a listener added twice is called
     * twice per event.
     */
    @FieldMeta(field=2159268741301985208L)
    private List<UndoManagerListener> listeners;
    /**
     * Static switch read by UndoManager's traced methods; when true, method entry is passed to
     * AppRuntime.
     */
    @TraceFlag
    private static boolean traceOn;
    /**
     * Applied changes, newest on top; getLastValue scans it from the top so the latest value for a
     * key wins.
     */
    @FieldMeta(field=-3741163752241171333L)
    private Stack<Change> undoStack;
    /**
     * When true, exceptions caught in UndoManager's methods are reported to AppRuntime before
     * being rethrown.
     */
    @ErrorFlag
    private static boolean traceErrors;

    static {
        // Registers the class with AppRuntime when it is loaded, before any instance exists.
        AppRuntime.registerClass(UndoManager.class);
    }

    /**
     * Starts with both stacks and the listener list empty, so canRedo is false and getLastValue
     * returns "" for every key until something is recorded or restored.
     */
    @MethodMeta(method=1765006593287720008L)
    public UndoManager() {
        try {
            if (traceOn) {
                AppRuntime.traceEntry(3687910594584982755L, null);
            }
            this.undoStack = new Stack<Change>();
            this.redoStack = new Stack<Change>();
            this.listeners = new ArrayList<UndoManagerListener>();
        }
        catch (Throwable e) {
            if (traceErrors) {
                AppRuntime.traceError(e, 3687910594584982755L, null);
            }
            // The trace is only a side report; the caller sees the same exception it would see
            // without tracing.
            throw e;
        }
    }

    /**
     * Used after a change is recorded: only onChanged is sent, not onValueChanged. Listeners are
     * walked with the list's iterator, so a listener that adds or removes listeners inside
     * onChanged makes ArrayList throw ConcurrentModificationException.
     */
    @MethodMeta(method=113770261290318255L)
    private void notifyListeners() {
        try {
            if (traceOn) {
                AppRuntime.traceEntry(-151464885855749865L, this);
            }
            final Iterator<UndoManagerListener> iterator = this.listeners.iterator();
            while (iterator.hasNext()) {
                iterator.next().onChanged();
            }
        }
        catch (Throwable e) {
            if (traceErrors) {
                AppRuntime.traceError(e, -151464885855749865L, this);
            }
            throw e;
        }
    }

    /**
     * Called after undo or redo has already moved the change between stacks, so getLastValue
     * reports the value the key has now rather than the change's own value. Each listener gets
     * onChanged, then onValueChanged with the key, that current value and the moved change's
     * position.
     */
    @MethodMeta(method=-968731425726789392L)
    private void fireChangeEvent(final Change change) {
        try {
            if (traceOn) {
                AppRuntime.traceEntryWithArg(-3429191467663332592L, this, change);
            }
            final Iterator<UndoManagerListener> iterator = this.listeners.iterator();
            while (iterator.hasNext()) {
                final UndoManagerListener undoManagerListener = iterator.next();
                undoManagerListener.onChanged();
                // E.g. after recording ("title","a",0) then ("title","ab",1), undo moves the
                // second change to redo and this sends ("title","a",1); undoing again sends
                // ("title","",0) because no "title" entry is left.
                undoManagerListener.onValueChanged(change.key, this.getLastValue(change.key), change.position);
            }
        }
        catch (Throwable e) {
            if (traceErrors) {
                AppRuntime.traceErrorWithArg(e, -3429191467663332592L, this, change);
            }
            throw e;
        }
    }

    // Most recent value on the undo stack for the key, or "" if there is none.
    @MethodMeta(method=-1916791605002349257L)
    private String getLastValue(final String s) {
        try {
            if (traceOn) {
                AppRuntime.traceEntryWithArg(845527716254720367L, this, s);
            }
            // Walks from the last index down because Stack keeps its newest element at the end;
            // the first match is therefore the latest value.
            for (int i = this.undoStack.size() - 1; i >= 0; --i) {
                if (this.undoStack.get(i).key.equals(s)) {
                    return this.undoStack.get(i).value;
                }
            }
        }
        catch (Throwable e) {
            if (traceErrors) {
                AppRuntime.traceErrorWithArg(e, 845527716254720367L, this, s);
            }
            throw e;
        }
        // Reached when no entry has the key, including on an empty stack, so a missing key looks
        // the same as a recorded empty string.
        return "";
    }

    /**
     * No null or duplicate check; the listener is appended and is called after those registered
     * earlier.
     */
    @MethodMeta(method=-378257419628534160L)
    public void addListener(final UndoManagerListener undoManagerListener) {
        try {
            if (traceOn) {
                AppRuntime.traceEntryWithArg(1266516184012427776L, this, undoManagerListener);
            }
            this.listeners.add(undoManagerListener);
        }
        catch (Throwable e) {
            if (traceErrors) {
                AppRuntime.traceErrorWithArg(e, 1266516184012427776L, this, undoManagerListener);
            }
            throw e;
        }
    }

    /**
     * Removes only the first equal entry, so a listener added twice stays registered once;
     * removing one that was never added changes nothing.
     */
    @MethodMeta(method=1737621843506915805L)
    public void removeListener(final UndoManagerListener undoManagerListener) {
        try {
            if (traceOn) {
                AppRuntime.traceEntryWithArg(-1185633639697176747L, this, undoManagerListener);
            }
            this.listeners.remove(undoManagerListener);
        }
        catch (Throwable e) {
            if (traceErrors) {
                AppRuntime.traceErrorWithArg(e, -1185633639697176747L, this, undoManagerListener);
            }
            throw e;
        }
    }

    /**
     * Records value s2 for key s at position n even when it equals the key's current value; a null
     * key makes the call do nothing, not even notify.
     */
    @MethodMeta(method=-4803835470698028128L)
    public void recordChange(final String s, final String s2, final int n) {
        try {
            if (traceOn) {
                AppRuntime.traceEntryWithThreeArgs(-1274582641144818576L, this, s, s2, new Integer(n));
            }
            if (s != null) {
                // A new edit makes the undone changes unreachable, so the redo history is dropped
                // before pushing and canRedo turns false.
                this.redoStack.clear();
                this.undoStack.push(new Change(s, s2, n));
                this.notifyListeners();
            }
        }
        catch (Throwable e) {
            if (traceErrors) {
                AppRuntime.traceErrorWithThreeArgs(e, -1274582641144818576L, this, s, s2, new Integer(n));
            }
            throw e;
        }
    }

    @MethodMeta(method=3186346714637604840L)
    public boolean canRedo() {
        try {
            if (traceOn) {
                AppRuntime.traceEntry(1823030156117842840L, this);
            }
            return this.redoStack.size() > 0;
        }
        catch (Throwable e) {
            if (traceErrors) {
                AppRuntime.traceError(e, 1823030156117842840L, this);
            }
            throw e;
        }
    }

    /**
     * The undo stack must not be empty: Stack.pop throws EmptyStackException, and then nothing is
     * moved or announced.
     */
    @MethodMeta(method=1967761595371098780L)
    public void undo() {
        try {
            if (traceOn) {
                AppRuntime.traceEntry(-1835745965886851060L, this);
            }
            final Change change = this.undoStack.pop();
            // Pushed to redo before firing so that getLastValue, called during the event, already
            // sees the undo stack without this change.
            this.redoStack.push(change);
            this.fireChangeEvent(change);
        }
        catch (Throwable e) {
            if (traceErrors) {
                AppRuntime.traceError(e, -1835745965886851060L, this);
            }
            throw e;
        }
    }

    /**
     * Like recordChange, but skips a value equal to the key's latest recorded one, so repeating an
     * unchanged value neither grows the history nor clears redo. When s is non-null, s2 must be
     * non-null because equals is called on it.
     */
    @MethodMeta(method=-3484264200623928197L)
    public void recordChangeIfNew(final String s, final String s2, final int n) {
        try {
            if (traceOn) {
                AppRuntime.traceEntryWithThreeArgs(-173016216841515021L, this, s, s2, new Integer(n));
            }
            // Since getLastValue returns "" for an unseen key, recording "" as a key's first value
            // is skipped; recording "x" is pushed, and recording "x" again while it is still that
            // key's latest value is skipped.
            if (s != null && !s2.equals(this.getLastValue(s))) {
                this.redoStack.clear();
                this.undoStack.push(new Change(s, s2, n));
                this.notifyListeners();
            }
        }
        catch (Throwable e) {
            if (traceErrors) {
                AppRuntime.traceErrorWithThreeArgs(e, -173016216841515021L, this, s, s2, new Integer(n));
            }
            throw e;
        }
    }

    /**
     * Mirror of undo: needs a non-empty redo stack (canRedo), else EmptyStackException. The change
     * goes back on top of the undo stack before firing, so getLastValue reports this change's own
     * value.
     */
    @MethodMeta(method=1959947158325695968L)
    public void redo() {
        try {
            if (traceOn) {
                AppRuntime.traceEntry(-1835590263964797056L, this);
            }
            final Change change = this.redoStack.pop();
            this.undoStack.push(change);
            this.fireChangeEvent(change);
        }
        catch (Throwable e) {
            if (traceErrors) {
                AppRuntime.traceError(e, -1835590263964797056L, this);
            }
            throw e;
        }
    }

    /**
     * Replaces both stacks with the lists saveState stored under "undo" and "redo"; a missing
     * entry leaves that stack empty. Listeners are not notified, and a null bundle throws
     * NullPointerException.
     */
    @MethodMeta(method=-2670527685569877056L)
    public void restoreState(final Bundle bundle) {
        try {
            if (traceOn) {
                AppRuntime.traceEntryWithArg(5809451549120746528L, this, bundle);
            }
            // Cleared first so that restoring into a manager that already has history replaces it
            // instead of appending to it.
            this.undoStack.clear();
            final ArrayList parcelableArrayList = bundle.getParcelableArrayList("undo");
            if (parcelableArrayList != null) {
                // The list holds changes bottom first, as saveState copied them, so addAll puts
                // the same change back on top.
                this.undoStack.addAll(parcelableArrayList);
            }
            this.redoStack.clear();
            final ArrayList parcelableArrayList2 = bundle.getParcelableArrayList("redo");
            if (parcelableArrayList2 != null) {
                this.redoStack.addAll(parcelableArrayList2);
            }
        }
        catch (Throwable e) {
            if (traceErrors) {
                AppRuntime.traceErrorWithArg(e, 5809451549120746528L, this, bundle);
            }
            throw e;
        }
    }

    // True if some key occurs more than once on the undo stack.
    @MethodMeta(method=3196306196191987968L)
    public boolean hasDuplicateKeys() {
        try {
            if (traceOn) {
                AppRuntime.traceEntry(1830752858474875648L, this);
            }
            // Scanned from the top and returns at the first key seen twice: for keys a, b, a
            // (bottom to top), the bottom a is already in the set, so the result is true.
            final Set<String> set = new HashSet<String>();
            for (int i = this.undoStack.size() - 1; i >= 0; --i) {
                final String key = this.undoStack.get(i).key;
                if (set.contains(key)) {
                    return true;
                }
                set.add(key);
            }
        }
        catch (Throwable e) {
            if (traceErrors) {
                AppRuntime.traceError(e, 1830752858474875648L, this);
            }
            throw e;
        }
        // An empty stack, or one whose keys are all distinct, gives false.
        return false;
    }

    /**
     * Stores ArrayList copies of both stacks, since putParcelableArrayList takes an ArrayList;
     * copying walks each Stack from index 0, so the lists run bottom first, the order restoreState
     * relies on. Later pushes and pops don't alter the lists placed in the bundle.
     */
    @MethodMeta(method=-4111588612079942403L)
    public void saveState(final Bundle bundle) {
        try {
            if (traceOn) {
                AppRuntime.traceEntryWithArg(4490399858109587205L, this, bundle);
            }
            bundle.putParcelableArrayList("undo", new ArrayList<Change>(this.undoStack));
            bundle.putParcelableArrayList("redo", new ArrayList<Change>(this.redoStack));
        }
        catch (Throwable e) {
            if (traceErrors) {
                AppRuntime.traceErrorWithArg(e, 4490399858109587205L, this, bundle);
            }
            throw e;
        }
    }

    /**
     * onChanged fires for every record that pushes, every undo and every redo; onValueChanged
     * fires only on undo and redo, with the key, its value after the move and the moved change's
     * position.
     */
    @ClassMeta(clazz=3402184508602591432L, container=3402184508602591432L, user=true)
    public interface UndoManagerListener
    {
        @MethodMeta(method=1370709832249056888L)
        void onChanged();
        
        @MethodMeta(method=-2289249822756536259L)
        void onValueChanged(final String p0, final String p1, final int p2);
    }
    
    /**
     * One history entry. Its fields are public and mutable and are read directly by UndoManager;
     * position is handed to listeners unchanged.
     */
    @ClassMeta(clazz=-3939864719947814112L, container=-3939864719947814112L, user=true)
    private static class Change implements Parcelable
    {
        /**
         * Parcel rebuilds Change objects through this field; it is assigned in the static block
         * below.
         */
        @FieldMeta(field=-1852108972899249685L)
        public static final Creator<Change> CREATOR;
        @FieldMeta(field=-2900198444050481952L)
        public String key;
        @TraceFlag
        private static boolean traceOn;
        @FieldMeta(field=2658837491522325253L)
        public int position;
        @FieldMeta(field=-38503772974051616L)
        public String value;
        @ErrorFlag
        private static boolean traceErrors;
        
        @MethodMeta(method=470051140639841199L)
        public Change(final String s, final String s2, final int n) {
            this.initialize(s, s2, n);
        }
        
        /**
         * Rebuilds an entry from data written by writeToParcel; ChangeCreator calls it.
         */
        @MethodMeta(method=-206820081837883096L)
        public Change(final Parcel parcel) {
            this.readFromParcel(parcel);
        }
        
        /**
         * 0 means the flattened entry carries no file descriptors.
         */
        @MethodMeta(method=2272687715882419935L)
        public int describeContents() {
            try {
                if (Change.traceOn) {
                    AppRuntime.traceEntry(-5364907973463609908L, this);
                }
                return 0;
            }
            catch (Throwable e) {
                if (Change.traceErrors) {
                    AppRuntime.traceError(e, -5364907973463609908L, this);
                }
                throw e;
            }
        }
        
        /**
         * Writes key, value, then position; readFromParcel reads them back in that order, so
         * changing one side alone shifts every field.
         */
        @Override
        @MethodMeta(method=1404192200456920112L)
        public void writeToParcel(final Parcel parcel, final int n) {
            try {
                if (Change.traceOn) {
                    AppRuntime.traceEntryWithTwoArgs(411343048803299725L, this, parcel, new Integer(n));
                }
                parcel.writeString(this.key);
                parcel.writeString(this.value);
                parcel.writeInt(this.position);
            }
            catch (Throwable e) {
                if (Change.traceErrors) {
                    AppRuntime.traceErrorWithTwoArgs(e, 411343048803299725L, this, parcel, new Integer(n));
                }
                throw e;
            }
        }
        
        private void readFromParcel(final Parcel parcel) {
            try {
                if (Change.traceOn) {
                    AppRuntime.traceEntryWithArg(-1587993151461272849L, null, parcel);
                }
                // Java evaluates arguments left to right, so the two readString calls fill key
                // then value, matching the write order.
                this.initialize(parcel.readString(), parcel.readString(), parcel.readInt());
            }
            catch (Throwable e) {
                if (Change.traceErrors) {
                    AppRuntime.traceErrorWithArg(e, -1587993151461272849L, null, parcel);
                }
                throw e;
            }
        }
        
        /**
         * Shared by both constructors so that the fields are set in one place.
         */
        private void initialize(final String key, final String value, final int position) {
            try {
                if (Change.traceOn) {
                    AppRuntime.traceEntryWithThreeArgs(322067234983942444L, null, key, value, new Integer(position));
                }
                this.key = key;
                this.value = value;
                this.position = position;
            }
            catch (Throwable e) {
                if (Change.traceErrors) {
                    AppRuntime.traceErrorWithThreeArgs(e, 322067234983942444L, null, key, value, new Integer(position));
                }
                throw e;
            }
        }
        
        static {
            try {
                AppRuntime.registerClass(Change.class);
                if (Change.traceOn) {
                    AppRuntime.traceEntry(1306105219292752593L, null);
                }
                // CREATOR is non-null only once this block completes; an exception here is
                // rethrown, and Change then fails to initialize.
                CREATOR = new ChangeCreator();
            }
            catch (Throwable e) {
                if (Change.traceErrors) {
                    AppRuntime.traceError(e, 1306105219292752593L, null);
                }
                throw e;
            }
        }
        
        @ClassMeta(clazz=-52892397807058845L, container=-3939864719947814112L, user=true)
        public static final class ChangeCreator implements Creator<Change>
        {
            @TraceFlag
            private static boolean traceOn;
            @ErrorFlag
            private static boolean traceErrors;
            
            static {
                AppRuntime.registerClass(ChangeCreator.class);
            }
            
            @MethodMeta(method=1615653728076952161L)
            ChangeCreator() {
            }
            
            /**
             * Parcel calls this for each element while unpacking the "undo" and "redo" lists; it
             * delegates to the Change(Parcel) constructor.
             */
            @Override
            @MethodMeta(method=3569534810449102968L)
            public Change createFromParcel(final Parcel parcel) {
                try {
                    if (ChangeCreator.traceOn) {
                        AppRuntime.traceEntryWithArg(-2185044651464009472L, this, parcel);
                    }
                    return new Change(parcel);
                }
                catch (Throwable e) {
                    if (ChangeCreator.traceErrors) {
                        AppRuntime.traceErrorWithArg(e, -2185044651464009472L, this, parcel);
                    }
                    throw e;
                }
            }
            
            /**
             * Returns n empty slots for Parcel to fill.
             */
            @Override
            @MethodMeta(method=1294720075820608647L)
            public Change[] newArray(final int n) {
                try {
                    if (ChangeCreator.traceOn) {
                        AppRuntime.traceEntryWithInt(2380064336002098645L, this, n);
                    }
                    return new Change[n];
                }
                catch (Throwable e) {
                    if (ChangeCreator.traceErrors) {
                        AppRuntime.traceErrorWithArg(e, 2380064336002098645L, this, new Integer(n));
                    }
                    throw e;
                }
            }
        }
    }
}
