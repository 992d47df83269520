/*
 * Keeps a bounded undo/redo history for an editor model: each record method first drops any redo
 * entries, then builds an action describing the edit and pushes it, where it may merge into the
 * newest entry. The list actions holds the entries and cursor counts how many of them are
 * currently applied; undo applies the inverse of the entry below cursor, and redo re-applies the
 * entry at cursor. The save point and the marks store cursor values, and pruning or truncating the
 * list shifts or drops them. Markers, saves and undos set mergeBlocked so the next recorded edit
 * starts a new entry.
 */
package com.bravirex.ui.views.editor;

import abcd.ClassMeta;
import abcd.ContainerRef;
import abcd.DoubleRange;
import abcd.FieldMeta;
import abcd.MethodMeta;
import abcd.Range2;

import com.bravirex.common.StreamUtilities;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

@ClassMeta(clazz = 1249987746797568L,
           user = true,
           container = 1249987746797568L)
public class UndoStack
{
  @ClassMeta(clazz = 1438759628179638912L,
             user = true,
             container = 1438759628179638912L)
  public abstract class UndoAction
  {
    @MethodMeta(method = -2862603343437358320L)
    protected UndoAction(Range2 caret)
    {
      super();
      this.caret = caret;
    }
    @MethodMeta(method = -3943942522186301481L)
    public abstract UndoAction inverse();
    /**
     * Returns true only when the argument has been folded into this action, and the caller must
     * then not store it separately.
     */
    @MethodMeta(method = -4531599948387943308L)
    public abstract boolean merge(UndoAction action);
    @MethodMeta(method = -57963896362501632L)
    public abstract void apply(EditorModel model);
    @MethodMeta(method = -249103371749412375L)
    public Range2 getCaret()
    {
      return caret;
    }
    @FieldMeta(field = -3285402068001834216L)
    private Range2 caret;

  }

  @ClassMeta(clazz = 3526423735236682320L,
             user = true,
             container = 3526423735236682320L)
  public interface UndoMarker
  {
  }

  @ClassMeta(clazz = -5671206475259852085L,
             user = true,
             container = -5671206475259852085L)
  public class ReplaceAction extends UndoAction
  {
    @MethodMeta(method = 2113605729448437007L)
    public ReplaceAction(Range2 caret, int anchor, int position, char[] removed, char[] inserted)
    {
      super(caret);
      this.undoStack = UndoStack.this;
      this.position = position;
      this.anchor = anchor;
      this.insertedChars = inserted;
      this.removedChars = removed;
    }
    @MethodMeta(method = 156147901048549568L)
    public ReplaceAction(ReplaceAction other)
    {
      super(null);
      this.undoStack = UndoStack.this;
      this.removedChars = other.insertedChars;
      this.insertedChars = other.removedChars;
      this.position = other.position;
      this.anchor = other.anchor;
    }
    @Override
    @MethodMeta(method = 1054255145208657408L)
    public UndoAction inverse()
    {
      return undoStack.new ReplaceAction(this);
    }
    @Override
    @MethodMeta(method = -312398544234862701L)
    public void apply(EditorModel model)
    {
      model.deleteChars(position, anchor, removedChars.length, undoStack);
      model.insertChars(position, anchor, insertedChars, undoStack);
    }
    @Override
    @MethodMeta(method = -1261825426720028965L)
    public boolean merge(UndoAction action)
    {
      if (!(action instanceof ReplaceAction))
      {
        return false;
      }
      ReplaceAction other = (ReplaceAction)action;
      if (other.anchor != anchor || other.position != position+insertedChars.length)
      {
        return false;
      }
      insertedChars = concat(insertedChars,other.insertedChars);
      removedChars = concat(removedChars,other.removedChars);
      return true;
    }
    @MethodMeta(method = -102020871097405312L)
    private char[] concat(char[] in1, char[] in2)
    {
      char[] out = new char[in1.length+in2.length];
      if (in1.length!=0)
      {
        System.arraycopy(in1,0,out,0,in1.length);
      }
      if (in2.length!=0)
      {
        System.arraycopy(in2,0,out,in1.length,in2.length);
      }
      return out;
    }
    @FieldMeta(field = -1658841207464378611L)
    int position;
    @FieldMeta(field = 2585817773733203373L)
    int anchor;
    @FieldMeta(field = 2602186740783949125L)
    char[] removedChars;
    @FieldMeta(field = 881699447245591296L)
    char[] insertedChars;
    @ContainerRef
    @FieldMeta(field = 1612368013024873467L)
    final UndoStack undoStack;

  }

  @ClassMeta(clazz = 1891639545270625536L,
             user = true,
             container = 1891639545270625536L)
  public class DeleteText extends TextAction
  {
    @MethodMeta(method = 335673432640640080L)
    public DeleteText(InsertText other)
    {
      super(other);
      this.undoStack = UndoStack.this;
    }
    @MethodMeta(method = 3423510407587322872L)
    public DeleteText(Range2 caret, DoubleRange range, char c)
    {
      super(caret,range,c);
      this.undoStack = UndoStack.this;
    }
    @MethodMeta(method = 163389587907230125L)
    public DeleteText(Range2 caret, DoubleRange range, String s)
    {
      super(caret,range,s);
      this.undoStack = UndoStack.this;
    }
    @Override
    @MethodMeta(method = 5392667533892446260L)
    public UndoAction inverse()
    {
      return undoStack.new InsertText(this);
    }
    @Override
    @MethodMeta(method = 273550368559695935L)
    public void apply(EditorModel model)
    {
      model.deleteRange(range,undoStack);
    }
    @Override
    @MethodMeta(method = -120588322841947385L)
    public boolean merge(UndoAction action)
    {
      if (action instanceof DeleteText)
      {
        DeleteText other = (DeleteText)action;
        int fstart = range.getFirstStart();
        int fend = range.getFirstEnd();
        int sstart = range.getSecondStart();
        int send = range.getSecondEnd();
        int ofstart = other.range.getFirstStart();
        int ofend = other.range.getFirstEnd();
        int osstart = other.range.getSecondStart();
        int osend = other.range.getSecondEnd();
        if (ofstart == fstart && ofend == fend) {
          text.append(other.text.toString());
          // When the other deletion lies on one row, the second end grows by its width. Example:
          // (2,4,2,4) merged with (2,4,2,4) gives a second end of 4+(4-4)+1=5. Otherwise the
          // second coordinates are taken from the other range, shifted by its row span.
          if (ofstart == osstart) {
            range.setSecondEnd(send + (osend - ofend) + 1);
          }
          else {
            range.setSecondEnd(osend);
            range.setSecondStart(sstart + (osstart - ofstart));
          }
          return true;
        }
        else if (osstart == fstart && osend == fend-1) {
          text.insert(0, (Object)other.text); // add to front, shifting back
          // Both branches move the first end to the other range's first end; the multi-row branch
          // also moves the first start.
          if (ofstart == osstart) {
            range.setFirstEnd(ofend);
          }
          else {
            range.setFirstEnd(ofend);
            range.setFirstStart(ofstart);
          }
          return true;
        }
        else {
          return false;
        }
      }
      else if (action instanceof ForwardDelete)
      {
        ForwardDelete forward = (ForwardDelete)action;
        // A forward delete whose count equals this first start and whose position equals this
        // first end is folded in as a trailing line break: the second start moves one row on and
        // the second end becomes -1.
        if (forward.getCount() == range.getFirstStart()) {
          if (forward.getPosition() == range.getFirstEnd())
          {
            text.append('\n');
            range.setSecondEnd(-1);
            range.setSecondStart(range.getSecondStart()+1);
            return true;
          }
        }
        else if (forward.getCount() == (range.getFirstStart()-1) && (range.getFirstEnd()==0)) {
          text.insert(0, '\n');
          range.setFirstEnd(forward.getPosition());
          range.setFirstStart(range.getFirstStart()-1);
          return true;
        }
      }
      return false;
    }
    @ContainerRef
    @FieldMeta(field = -1456149025667821311L)
    final UndoStack undoStack;
  }

  @ClassMeta(clazz = 7022508235177747195L,
             user = true,
             container = 7022508235177747195L)
  public class InsertText extends TextAction
  {
    @MethodMeta(method = -89005553727077185L)
    public InsertText(Range2 caret, DoubleRange range, char c)
    {
      super(caret,range,c);
      this.undoStack = UndoStack.this;
    }
    @MethodMeta(method = 167548313203168008L)
    public InsertText(Range2 caret, DoubleRange range, String s)
    {
      super(caret,range,s);
      this.undoStack = UndoStack.this;
    }
    @MethodMeta(method = -536166038317035075L)
    public InsertText(DeleteText other)
    {
      super(other);
      this.undoStack = UndoStack.this;
    }
    @Override
    @MethodMeta(method = 895250687425318503L)
    public UndoAction inverse()
    {
      return undoStack.new DeleteText(this);
    }
    @Override
    @MethodMeta(method = 349149372573636256L)
    public void apply(EditorModel model)
    {
      try
      {
        // Inserts the stored text with the first end and then the first start as coordinates. The
        // IOException from the StringReader path is swallowed, so a failed insert leaves the model
        // as the stream left it.
        model.insertText(range.getFirstEnd(),range.getFirstStart(),new StringReader(text.toString()),undoStack);
      }
      catch (IOException e)
      {
        // IOException is ignored.
      }
    }
    @Override
    @MethodMeta(method = -5027538933730721100L)
    public boolean merge(UndoAction action)
    {
      if (action instanceof InsertText)
      {
        TextAction other = (InsertText)action;
        if (other.range.getFirstStart() != range.getSecondStart()) {
          return false;
        }
        if (other.range.getFirstEnd() != range.getSecondEnd() + 1) {
          return false;
        }
        text.append(other.text.toString());
        range.setSecondEnd(other.range.getSecondEnd());
        range.setSecondStart(other.range.getSecondStart());
        return true;
      }
      else if (action instanceof BackDelete)
      {
        // A back delete matching the end of this insertion is folded in as a newline. The second
        // end is set to -1 and the second start moves on one row, so a following insert at column
        // 0 of that row passes the check above, because -1+1 equals 0.
        BackDelete back = (BackDelete)action;
        if (back.getCount() != range.getSecondStart()) {
          return false;
        }
        if (back.getPosition() != range.getSecondEnd()+1) {
          return false;
        }
        text.append('\n');
        range.setSecondEnd(-1);
        range.setSecondStart(range.getSecondStart()+1);
        return true;
      }
      return false;
    }
    @ContainerRef
    @FieldMeta(field = -2088325845006829064L)
    final UndoStack undoStack;
  }

  @ClassMeta(clazz = -3625794670126781997L,
             user = true,
             container = -3625794670126781997L)
  public class ForwardDelete extends PositionAction
  {
    @MethodMeta(method = -4337593137123470941L)
    public ForwardDelete(Range2 caret, int position, int count)
    {
      super(caret,position,count);
      this.undoStack = UndoStack.this;
    }
    @MethodMeta(method = -6507639524783295811L)
    public ForwardDelete(BackDelete other)
    {
      super(other);
      this.undoStack = UndoStack.this;
    }
    @Override
    @MethodMeta(method = -2950490311044851540L)
    public UndoAction inverse()
    {
      return undoStack.new BackDelete(this);
    }
    @Override
    @MethodMeta(method = 505850255841011515L)
    public void apply(EditorModel model)
    {
      model.deleteLineBreak(count,undoStack);
    }
    @Override
    @MethodMeta(method = 3565960215535500987L)
    public boolean merge(UndoAction action)
    {
      return false;
    }
    @ContainerRef
    @FieldMeta(field = -2009517538121909435L)
    final UndoStack undoStack;
  }

  @ClassMeta(clazz = -83077752623814351L,
             user = true,
             container = -83077752623814351L)
  private static class UndoMark
  {
    @MethodMeta(method = 137722409209815303L)
    public UndoMark(int offset, UndoMarker marker)
    {
      super();
      this.offset = offset;
      this.marker = marker;
    }
    @FieldMeta(field = -3456590081099932329L)
    public int offset;
    @FieldMeta(field = -2190255284969858304L)
    public UndoMarker marker;

  }

  @ClassMeta(clazz = 720871569698903160L,
             user = true,
             container = 720871569698903160L)
  public class BackDelete extends PositionAction
  {
    @MethodMeta(method = 3091777912061465952L)
    public BackDelete(Range2 caret, int position, int count)
    {
      super(caret,position,count);
      this.undoStack = UndoStack.this;
    }
    @MethodMeta(method = 119500895066992636L)
    public BackDelete(ForwardDelete other)
    {
      super(other);
      this.undoStack = UndoStack.this;
    }
    @Override
    @MethodMeta(method = 2963987527596970221L)
    public UndoAction inverse()
    {
      return undoStack.new ForwardDelete(this);
    }
    @Override
    @MethodMeta(method = -66703633146907760L)
    public void apply(EditorModel model)
    {
      model.insertLineBreak(position,count,undoStack);
    }
    @Override
    @MethodMeta(method = 1267528408855137968L)
    public boolean merge(UndoAction action)
    {
      return false;
    }
    @ContainerRef
    @FieldMeta(field = 3084772606716326976L)
    final UndoStack undoStack;
  }

  @ClassMeta(clazz = -4388110033657633115L,
             user = true,
             container = -4388110033657633115L)
  public abstract class PositionAction extends UndoAction
  {
    @MethodMeta(method = -7316779070336628852L)
    protected PositionAction(Range2 caret, int position, int count)
    {
      super(caret);
      this.position = position;
      this.count = count;
    }
    /**
     * Copies position and count from another action without a caret, for building inverses.
     */
    @MethodMeta(method = 7713430580643574267L)
    protected PositionAction(PositionAction other)
    {
      super(null);
      this.position = other.position;
      this.count = other.count;
    }
    @MethodMeta(method = -1242167836765822971L)
    public int getCount()
    {
      return count;
    }
    @MethodMeta(method = 2761078392910007325L)
    public int getPosition()
    {
      return position;
    }
    @FieldMeta(field = 2478488237030312208L)
    int position;
    @FieldMeta(field = -2094444105717284320L)
    int count;

  }

  @ClassMeta(clazz = 4418729315096096349L,
             user = true,
             container = 4418729315096096349L)
  public abstract class TextAction extends UndoAction
  {
    /**
     * Copies the range and text references rather than cloning them, so an action and its inverse
     * share one DoubleRange and StringBuffer, and a later merge into either is visible in both.
     */
    @MethodMeta(method = 3729619364131743300L)
    protected TextAction(TextAction other)
    {
      super(null);
      this.range = other.range;
      this.text = other.text;
    }
    @MethodMeta(method = 3383138944805573888L)
    protected TextAction(Range2 caret, DoubleRange range, char c)
    {
      super(caret);
      StringBuffer buf = new StringBuffer();
      buf.append(c);
      this.text = buf;
      this.range = range;
    }
    @MethodMeta(method = 100490803382289031L)
    protected TextAction(Range2 caret, DoubleRange range, String s)
    {
      super(caret);
      this.text = new StringBuffer(s);
      this.range = range;
    }
    @FieldMeta(field = 2598188816226223383L)
    protected DoubleRange range;
    @FieldMeta(field = 1720897741372063371L)
    protected StringBuffer text;

  }

  @ClassMeta(clazz = -3620296247909045877L,
             user = true,
             container = -3620296247909045877L)
  public class CompositeAction extends UndoAction
  {
    @MethodMeta(method = -107674805472326684L)
    public CompositeAction(Range2 caret)
    {
      super(caret);
      this.undoStack = UndoStack.this;
      this.children = new Vector<UndoAction>();
    }
    @MethodMeta(method = -7805117538865500160L)
    public CompositeAction(Range2 caret, UndoAction action1, UndoAction action2)
    {
      super(caret);
      this.undoStack = UndoStack.this;
      this.children = new Vector<UndoAction>();
      children.addElement(action1);
      children.addElement(action2);
    }
    @Override
    @MethodMeta(method = -3229444395573620103L)
    public UndoAction inverse()
    {
      // Inverts the children in reverse order, so the last change is reverted first, as a
      // sequential undo needs.
      CompositeAction inv = undoStack.new CompositeAction(null);
      for (int i=children.size()-1; i>=0; i--)
      {
        inv.children.addElement((children.elementAt(i)).inverse());
      }
      return inv;
    }
    @Override
    @MethodMeta(method = 209884711551030792L)
    public void apply(EditorModel model)
    {
      for (int i=0; i<children.size(); i++)
      {
        children.elementAt(i).apply(model);
      }
    }
    @Override
    @MethodMeta(method = 4172485550991436448L)
    public boolean merge(UndoAction action)
    {
      if (children.size()==0)
      {
        children.addElement(action);
      }
      else
      {
        UndoAction last = children.lastElement();
        if (!last.merge(action))
        {
          children.addElement(action);
        }
      }
      return true;
    }
    @FieldMeta(field = 1626050423073139917L)
    Vector<UndoAction> children;
    @ContainerRef
    @FieldMeta(field = -2744447185212123688L)
    final UndoStack undoStack;

  }

  /**
   * Limit is set last because setLimit compares against the current limit and refreshes the undo
   * and redo flags once the list exists.
   */
  @MethodMeta(method = -244459638643978960L)
  public UndoStack(EditorModel _model, int _limit)
  {
    super();
    this.model = _model;
    this.marks = new ArrayList<UndoMark>(3);
    this.actions = new Vector<UndoAction>();
    this.cursor = 0;
    this.savePoint = 0;
    setLimit(_limit);
  }
  @MethodMeta(method = 1670376726708774168L)
  private void updateFlags()
  {
    boolean _undoable = (cursor>0);
    if (undoable!=_undoable)
    {
      undoable = _undoable;
      model.setUndoAvailable(_undoable);
    }
    boolean _redoable = (cursor!=actions.size());
    if (redoable!=_redoable)
    {
      redoable = _redoable;
      model.setRedoAvailable(_redoable);
    }
  }
  @MethodMeta(method = 2878018346697557281L)
  private void removeOldest(int ocount)
  {
    for (int j=0; j<ocount; j++)
    {
      for (int i=0; i<actions.size()-1; i++)
      {
        actions.setElementAt(actions.elementAt(i+1),i);
      }
    }
    actions.setSize(actions.size()-ocount);
    // Shift the save point; it is lost if it was among the removed entries.
    savePoint -= ocount;
    if (savePoint<0) savePoint=-1;
    for (int i=0; i<marks.size(); i++)
    {
      UndoMark mark = marks.get(i);
      mark.offset -= ocount;
      if (mark.offset<0)
      {
        marks.remove(mark);
        i--;
      }
    }
  }
  @MethodMeta(method = -1385882146424781576L)
  private void push(UndoAction action)
  {
    if (!mergeBlocked && actions.size()!=0)
    {
      UndoAction last = actions.lastElement();
      if (!last.merge(action))
      {
        Range2 caret = last.getCaret();
        // When the last entry refuses the merge, it and the new action are replaced by one
        // composite. Entries pushed without blocking therefore pile into the newest slot.
        actions.setElementAt(new CompositeAction(caret,last,action),actions.size()-1);
      }
    }
    else
    {
      // Starting a new entry clears the block, so only the first push after breakMerge is kept
      // apart.
      mergeBlocked = false;
      // Remove the oldest if necessary.
      if (actions.size()>=limit)
      {
        removeOldest(actions.size()-limit+1);
      }
      actions.addElement(action);
      cursor = actions.size();
      updateFlags();
    }
  }
  @MethodMeta(method = 294758014376780320L)
  private Range2 caretOf(Object editor)
  {
    if (!(editor instanceof OConsole))
    {
      return null;
    }
    else
    {
      return ((OConsole)editor).getCaretPosition();
    }
  }
  @MethodMeta(method = -67764772458230292L)
  public void breakMerge()
  {
    this.mergeBlocked = true;
  }
  @MethodMeta(method = -4656277294830632625L)
  private void discardRedo()
  {
    // Truncates the list to the applied entries. A save point beyond the cursor or marks beyond it
    // can no longer be reached, so the save point is reset to -1 and those marks are removed.
    if (cursor!=actions.size())
    {
      // Discard the remaining entries.
      actions.setSize(cursor);
      if (savePoint>cursor) savePoint=-1;
      for (int i=0; i<marks.size(); i++)
      {
        UndoMark mark = marks.get(i);
        if (mark.offset>cursor)
        {
          marks.remove(mark);
          i--;
        }
      }
    }
  }
  @MethodMeta(method = 1418848748119504284L)
  public void recordInsertRange(int firstStart, int firstEnd, int secondStart, int secondEnd, EditorModel contents, Object editor)
  {
    // Calls whose editor is this stack come from apply during undo or redo and are ignored, so
    // replayed changes are not recorded.
    if (editor!=this)
    {
      discardRedo();
      DoubleRange _range = new DoubleRange(firstStart,firstEnd,secondStart,secondEnd);
      Range2 originalCaret = caretOf(editor);
      // The inserted text is read from contents over the range at call time; any failure while
      // copying it becomes an InternalError.
      Reader source = contents.openReader(_range);
      StringWriter sink = new StringWriter();
      try
      {
        StreamUtilities.copyReaderAndClose(source,sink);
      }
      catch (Exception e)
      {
        throw new InternalError();
      }
      push(new InsertText(originalCaret,_range,sink.toString()));
    }
  }
  @MethodMeta(method = 3746342159260399417L)
  public boolean canUndo()
  {
    return undoable;
  }
  @MethodMeta(method = -82321954061279625L)
  public void addMarker(UndoMarker marker)
  {
    // Blocking merges makes the next edit start a new entry, so the cursor value stored for the
    // mark stays the boundary between entries.
    marks.add(new UndoMark(cursor,marker));
    mergeBlocked = true;
  }
  @MethodMeta(method = 3901095438204233280L)
  public Range2 undo(EditorModel contents, Object editor)
  {
    if (!undoable) {
      return null;
    }
    // The caret is saved only when undoing from the top of the history, so redo can restore it
    // after re-applying the last entry.
    if (cursor==actions.size()) {
      lastCaret = caretOf(editor);
    }
    // Blocking merges keeps the next recorded edit from being folded into an entry that has just
    // been undone.
    breakMerge();
    UndoAction action = actions.elementAt(--cursor);
    UndoAction inv = action.inverse();
    // The inverse is applied but not stored; the original entry stays in the list for redo, and
    // the returned caret is the one from before that entry's edit.
    inv.apply(contents);
    updateFlags();
    return action.getCaret();
  }
  @MethodMeta(method = -1406801274790186233L)
  public Range2 redo(EditorModel contents)
  {
    if (!redoable) return null;
    // Re-applies the entry at cursor and then returns the caret recorded with the next entry,
    // which is where editing continued. After the last entry it returns the caret saved by the
    // first undo.
    UndoAction action = actions.elementAt(cursor++);
    action.apply(contents);
    updateFlags();
    if (cursor<actions.size())
    {
      action = actions.elementAt(cursor);
      return action.getCaret();
    }
    else
    {
      return lastCaret;
    }
  }
  @MethodMeta(method = -4501870108926660760L)
  public void markSaved()
  {
    // Blocking merges keeps later edits from being folded into the entry at the save point, which
    // would leave cursor at savePoint and report unchanged content.
    savePoint = cursor;
    mergeBlocked = true;
  }
  @MethodMeta(method = 4049461388390286075L)
  public boolean isAtSavePoint()
  {
    return cursor==savePoint;
  }
  @MethodMeta(method = 4273343935298415000L)
  public void setLimit(int _limit)
  {
    // Example: 10 entries, cursor 2 and new limit 6 give an excess of 4, clipped to 2. The two
    // oldest entries are removed and cursor becomes 0; the list is then 8 long, so setSize drops 2
    // redo entries. With cursor 4 instead, all 4 are removed and no redo entries are lost.
    if (limit!=_limit)
    {
      // Shorten the length if necessary.
      this.limit = _limit;
      if (actions.size()>limit)
      {
        int excess = actions.size()-limit;
        // Never remove entries past the cursor.
        if (excess>cursor) excess=cursor;
        removeOldest(excess);
        // Adjust cursor.
        cursor -= excess;
        // Drop redo entries that still exceed the limit.
        if (actions.size()>limit)
        {
          actions.setSize(limit);
        }
      }
    }
    updateFlags();
  }
  @MethodMeta(method = 223152234113772337L)
  public void recordBackDelete(int count, int position, EditorModel contents, Object editor)
  {
    if (editor!=this)
    {
      // The constructor argument order is position then count, which is the reverse of this
      // method's parameters.
      discardRedo();
      Range2 originalCaret = caretOf(editor);
      push(new BackDelete(originalCaret,position,count));
    }
  }
  @MethodMeta(method = 3735561600235404499L)
  public boolean canRedo()
  {
    return redoable;
  }
  @MethodMeta(method = 2442423898604941936L)
  public void recordForwardDelete(int count, int position, EditorModel contents, Object editor)
  {
    if (editor!=this)
    {
      discardRedo();
      Range2 originalCaret = caretOf(editor);
      push(new ForwardDelete(originalCaret,position,count));
    }
  }
  @MethodMeta(method = 2586496859451831615L)
  public List<UndoMarker> getMarkers()
  {
    // Returns the markers whose stored cursor equals the current one, meaning those added at this
    // point in the history; the list is empty when there are none.
    List<UndoMarker> result = new ArrayList<UndoMarker>(1);
    for (int i=0; i<marks.size(); i++)
    {
      UndoMark mark = marks.get(i);
      if (mark.offset==cursor) result.add(mark.marker);
    }
    return result;
  }
  /**
   * Deetz is stored as the removed characters and insee as the inserted ones.
   */
  @MethodMeta(method = -2318306292264958424L)
  public void recordReplace(int anchor, int position, char[] deetz, char[] insee, EditorModel contents, Object editor)
  {
    if (editor!=this)
    {
      discardRedo();
      Range2 originalCaret = caretOf(editor);
      push(new ReplaceAction(originalCaret,anchor,position,deetz,insee));
    }
  }
  @MethodMeta(method = 4195962177499500159L)
  public void recordDeleteRange(int firstStart, int firstEnd, int secondStart, int secondEnd, EditorModel contents, Object editor)
  {
    if (editor!=this)
    {
      discardRedo();
      DoubleRange _range = new DoubleRange(firstStart,firstEnd,secondStart,secondEnd);
      Range2 originalCaret = caretOf(editor);
      // The removed text is read from contents over the range when this is called, so it must
      // still be present in contents at that moment; a copy failure becomes an InternalError.
      Reader source = contents.openReader(_range);
      StringWriter sink = new StringWriter();
      try
      {
        StreamUtilities.copyReaderAndClose(source,sink);
      }
      catch (Exception e)
      {
        throw new InternalError();
      }
      push(new DeleteText(originalCaret,_range,sink.toString()));
    }
  }
  @MethodMeta(method = 6548541816404984429L)
  public void recordInsertChar(int row, int column, char c, EditorModel contents, Object editor)
  {
    if (editor!=this)
    {
      discardRedo();
      // A single character is recorded as a range that starts and ends at the same row and column,
      // which the merge checks later widen.
      DoubleRange _range = new DoubleRange(row,column,row,column);
      Range2 originalCaret = caretOf(editor);
      push(new InsertText(originalCaret,_range,c));
    }
  }
  @MethodMeta(method = 793844300666569500L)
  public void recordDeleteChar(int row, int column, char c, EditorModel contents, Object editor)
  {
    if (editor!=this)
    {
      discardRedo();
      DoubleRange _range = new DoubleRange(row,column,row,column);
      Range2 originalCaret = caretOf(editor);
      push(new DeleteText(originalCaret,_range,c));
    }
  }
  /**
   * Number of entries currently applied; it is also the index of the entry redo applies next.
   */
  @FieldMeta(field = -4607851757110847568L)
  private int cursor;
  @FieldMeta(field = 2733736029107475652L)
  private boolean undoable;
  @FieldMeta(field = 3214872589193513607L)
  private Vector<UndoAction> actions;
  @FieldMeta(field = 2724417494531810728L)
  private boolean redoable;
  /**
   * Cursor value at the last save; -1 once that state has been pruned or discarded.
   */
  @FieldMeta(field = 659266929026161600L)
  private int savePoint;
  @FieldMeta(field = 4389503699248078125L)
  private boolean mergeBlocked;
  /**
   * Caret saved by the first undo from the top of the history, returned by redo after the newest
   * entry.
   */
  @FieldMeta(field = 571158782468205280L)
  private Range2 lastCaret;
  @FieldMeta(field = -276805489635223500L)
  private EditorModel model;
  /**
   * Markers with the cursor value at which each was added; removeOldest and discardRedo keep them
   * in step with the list.
   */
  @FieldMeta(field = -551340116666529720L)
  private List<UndoMark> marks;
  /**
   * Maximum number of entries kept; push drops the oldest entries to stay within it.
   */
  @FieldMeta(field = 4782722753914987092L)
  private int limit;

}
