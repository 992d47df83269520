/*
 * Declares the callbacks a listener gets about a Document3: item changes over a start–end range
 * with a flag, closing, insertion of items at an index, and selection changes between two item
 * collections.
 */
package abcd;

import java.util.Collection;

public interface ChangeListener {
  /**
   * A shared listener whose methods all do nothing, for places that need a listener but no
   * reaction.
   */
  ChangeListener NO_OP = new NoOpChangeListener();
  void onChanged(Document3 document, Collection<? extends a70> items, int start, int end, boolean flag);
  void onClosed(Document3 document);
  void onInserted(Document3 document, Collection<? extends a70> items, int index);
  void onSelectionChanged(Document3 document, Collection<? extends a70> items, Collection<? extends a70> otherItems);

  class NoOpChangeListener implements ChangeListener {
    @Override
    public void onChanged(Document3 document, Collection<? extends a70> items, int start, int end, boolean flag) {
    }

    @Override
    public void onClosed(Document3 document) {
    }

    @Override
    public void onInserted(Document3 document, Collection<? extends a70> items, int index) {
    }

    @Override
    public void onSelectionChanged(Document3 document, Collection<? extends a70> items, Collection<? extends a70> otherItems) {
    }
  }
}
