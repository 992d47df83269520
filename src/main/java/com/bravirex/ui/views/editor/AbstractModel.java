/*
 * Base editor model that keeps two separate subscriber lists, ModelListener objects and
 * ChangeHandler objects, and builds ModelLineReader instances over coordinate spans of itself.
 * Subclasses call the protected fire methods after changing content, and each fire method walks
 * only one of the lists. Region changes, removals, character insertions and the finished signal go
 * to listeners, while range changes, range selection, general change and region updates go to
 * change handlers. All the reader factories end in a ModelLineReader built from this model, a
 * first and last line/column pair, an extra-space flag and a line terminator. Every method reports
 * entry and failure to AppRuntime only when the matching static flag is set, and rethrows any
 * failure unchanged.
 */
package com.bravirex.ui.views.editor;

import abcd.AppRuntime;
import abcd.ClassMeta;
import abcd.DoubleRange;
import abcd.ErrorFlag;
import abcd.FieldMeta;
import abcd.MethodMeta;
import abcd.TraceFlag;

import java.io.Reader;
import java.util.Vector;

/**
 * Registration with the add methods goes by equals, so a subscriber added twice still gets one
 * notification per event, and a single remove call detaches it.
 */
@ClassMeta(clazz=1566531812821854615L,container=1566531812821854615L,user=true)
public abstract class AbstractModel implements Model {

  /**
   * Receives region-level edits and the finished signal, notified in the order they were
   * registered.
   */
  @FieldMeta(field=3286947504893832567L)
  private Vector<ModelListener> listeners;
  
  /**
   * Receives range, selection, general-change and region-update events, notified in the order they
   * were registered; kept apart from listeners, so each subscriber gets only its own kind of
   * event.
   */
  @FieldMeta(field=-5205861703241239587L)
  private Vector<ChangeHandler> changeHandlers;

  static {
    // Registers the class with AppRuntime once at class initialization, before any instance or
    // traced call exists.
    AppRuntime.registerClass(AbstractModel.class);
  }

  @MethodMeta(method=2705676661541352780L)
  protected AbstractModel() {
    try {
      if (AbstractModel.traceEnabled)
        AppRuntime.enter(-1940832251156448216L,null);
      // Both lists start empty here and are never reassigned, so the fire loops read them without
      // null checks.
      this.listeners = new Vector();
      this.changeHandlers = new Vector();
    } catch (Throwable t) {
      if (AbstractModel.errorTraceEnabled)
        AppRuntime.fail(t,-1940832251156448216L,null);
      // Catching Throwable and rethrowing it unchanged keeps the caller's exception type; the only
      // thing added is the optional failure report.
      throw t;
    }
  }

  @Override
  @MethodMeta(method=1485097238024862985L)
  public void addHandler(final ChangeHandler handler) {
    try {
      if (AbstractModel.traceEnabled)
        AppRuntime.enterWithArg(-2163666501094445L,this,handler);
      // contains compares with equals, so a handler equal to one already present is not added a
      // second time.
      if (!this.changeHandlers.contains(handler)) { this.changeHandlers.addElement(handler); }
    } catch (Throwable t) {
      if (AbstractModel.errorTraceEnabled)
        AppRuntime.failWithArg(t,-2163666501094445L,this,handler);
      throw t;
    }
  }

  @Override
  @MethodMeta(method=246826683777591280L)
  public void removeListener(final ModelListener listener) {
    try {
      if (AbstractModel.traceEnabled)
        AppRuntime.enterWithArg(3369301767984234572L,this,listener);
      // removeElement drops only the first equal entry and does nothing if the listener was never
      // added.
      this.listeners.removeElement(listener);
    } catch (Throwable t) {
      if (AbstractModel.errorTraceEnabled)
        AppRuntime.failWithArg(t,3369301767984234572L,this,listener);
      throw t;
    }
  }

  @Override
  @MethodMeta(method=-1011709918485751855L)
  public void addListener(final ModelListener listener) {
    try {
      if (AbstractModel.traceEnabled)
        AppRuntime.enterWithArg(135809270154903147L,this,listener);
      if (!this.listeners.contains(listener)) { this.listeners.addElement(listener); }
    } catch (Throwable t) {
      if (AbstractModel.errorTraceEnabled)
        AppRuntime.failWithArg(t,135809270154903147L,this,listener);
      throw t;
    }
  }

  /**
   * Takes the terminator from the line.separator system property, so the text produced differs by
   * platform, for example a carriage return plus newline on Windows and a lone newline on Linux.
   */
  @MethodMeta(method=5467537701621267584L)
  public Reader createLineReader(final int firstLine,final int firstColumn,final int lastLine,final int lastColumn,final boolean addSpace) {
    try {
      // The int and boolean arguments are boxed only inside the trace branch, so untraced calls
      // allocate nothing extra.
      if (AbstractModel.traceEnabled)
        AppRuntime.enterWithFiveArgs(-5694848270465911392L,this,new Integer(firstLine),new Integer(firstColumn),new Integer(lastLine),new Integer(lastColumn),new Boolean(addSpace));
      return new ModelLineReader(this,firstLine,firstColumn,lastLine,lastColumn,addSpace,System.getProperty("line.separator"));
    } catch (Throwable t) {
      if (AbstractModel.errorTraceEnabled)
        AppRuntime.failWithFiveArgs(t,-5694848270465911392L,this,new Integer(firstLine),new Integer(firstColumn),new Integer(lastLine),new Integer(lastColumn),new Boolean(addSpace));
      throw t;
    }
  }

  /**
   * Same as createLineReader, except the caller picks the terminator, which gives the same
   * separator on every platform.
   */
  @MethodMeta(method=58532597090811025L)
  public Reader createRangeReader(final int firstLine,final int firstColumn,final int lastLine,final int lastColumn,final boolean addSpace,final String terminator) {
    try {
      if (AbstractModel.traceEnabled)
        AppRuntime.enterWithArgs(7210769073445213731L,this,new Object[]{new Integer(firstLine),new Integer(firstColumn),new Integer(lastLine),new Integer(lastColumn),new Boolean(addSpace),terminator});
      return new ModelLineReader(this,firstLine,firstColumn,lastLine,lastColumn,addSpace,terminator);
    } catch (Throwable t) {
      if (AbstractModel.errorTraceEnabled)
        AppRuntime.failWithArgs(t,7210769073445213731L,this,new Object[]{new Integer(firstLine),new Integer(firstColumn),new Integer(lastLine),new Integer(lastColumn),new Boolean(addSpace),terminator});
      throw t;
    }
  }

  /**
   * Fixes addSpace to false and delegates, so the mapping from range to coordinates lives in
   * createSpanReader.
   */
  @MethodMeta(method=-215160278877438752L)
  public Reader openSpanReader(final DoubleRange range,final String terminator) {
    try {
      if (AbstractModel.traceEnabled)
        AppRuntime.enterWithTwoArgs(-4522341776286661584L,this,range,terminator);
      return this.createSpanReader(range,false,terminator);
    } catch (Throwable t) {
      if (AbstractModel.errorTraceEnabled)
        AppRuntime.failWithTwoArgs(t,-4522341776286661584L,this,range,terminator);
      throw t;
    }
  }

  @MethodMeta(method=-2459961537558058245L)
  public Reader createSpanReader(final DoubleRange range,final boolean addSpace,final String terminator) {
    try {
      if (AbstractModel.traceEnabled)
        AppRuntime.enterWithThreeArgs(2293925547897467929L,this,range,new Boolean(addSpace),terminator);
      final int v_firstLine = range.getFirstEnd();
      final int v_firstColumn = range.getFirstStart();
      return new ModelLineReader(this,v_firstLine,v_firstColumn,range.getSecondEnd(),range.getSecondStart(),addSpace,terminator);
    } catch (Throwable t) {
      if (AbstractModel.errorTraceEnabled)
        AppRuntime.failWithThreeArgs(t,2293925547897467929L,this,range,new Boolean(addSpace),terminator);
      throw t;
    }
  }

  /**
   * Behaves like createSpanReader(range, false, terminator) but builds the reader directly with
   * its own copy of the coordinate mapping, so a change to one mapping must be repeated in the
   * other.
   */
  @Override
  @MethodMeta(method=-2531365066845760559L)
  public Reader createTextReader(final DoubleRange range,final String terminator) {
    try {
      if (AbstractModel.traceEnabled)
        AppRuntime.enterWithTwoArgs(73590916201905727L,this,range,terminator);
      final int v_firstLine = range.getFirstEnd();
      final int v_firstColumn = range.getFirstStart();
      return new ModelLineReader(this,v_firstLine,v_firstColumn,range.getSecondEnd(),range.getSecondStart(),false,terminator);
    } catch (Throwable t) {
      if (AbstractModel.errorTraceEnabled)
        AppRuntime.failWithTwoArgs(t,73590916201905727L,this,range,terminator);
      throw t;
    }
  }

  /**
   * Unlike the span readers, this path ends in createLineReader and so always uses the platform
   * line separator.
   */
  @MethodMeta(method=2322896246061036432L)
  public Reader openReaderFor(final DoubleRange range,final boolean addSpace) {
    try {
      if (AbstractModel.traceEnabled)
        AppRuntime.enterWithTwoArgs(1885027708993265764L,this,range,new Boolean(addSpace));
      return this.createLineReader(range.getFirstEnd(),range.getFirstStart(),range.getSecondEnd(),range.getSecondStart(),addSpace);
    } catch (Throwable t) {
      if (AbstractModel.errorTraceEnabled)
        AppRuntime.failWithTwoArgs(t,1885027708993265764L,this,range,new Boolean(addSpace));
      throw t;
    }
  }

  /**
   * Shortest entry point: no extra space and the platform separator, reached through
   * openReaderFor.
   */
  @MethodMeta(method=2909834553354068795L)
  public Reader openReader(final DoubleRange range) {
    try {
      if (AbstractModel.traceEnabled)
        AppRuntime.enterWithArg(3450285179285759665L,this,range);
      return this.openReaderFor(range,false);
    } catch (Throwable t) {
      if (AbstractModel.errorTraceEnabled)
        AppRuntime.failWithArg(t,3450285179285759665L,this,range);
      throw t;
    }
  }

  /**
   * Delegates to the boolean overload with addSpace false.
   */
  @MethodMeta(method=-1119753573170544940L)
  public Reader openModelReader() {
    try {
      if (AbstractModel.traceEnabled)
        AppRuntime.enter(5537572141167890352L,this);
      return this.openModelReader(false);
    } catch (Throwable t) {
      if (AbstractModel.errorTraceEnabled)
        AppRuntime.fail(t,5537572141167890352L,this);
      throw t;
    }
  }

  @MethodMeta(method=682754473171934555L)
  public Reader openModelReader(final boolean addSpace) {
    try {
      if (AbstractModel.traceEnabled)
        AppRuntime.enterWithBoolean(5249827198154366685L,this,addSpace);
      return this.readRange(0,0,0,Integer.MAX_VALUE,addSpace);
    } catch (Throwable t) {
      if (AbstractModel.errorTraceEnabled)
        AppRuntime.failWithArg(t,5249827198154366685L,this,new Boolean(addSpace));
      throw t;
    }
  }

  /**
   * Calls change handlers in registration order and rereads size on every pass. A handler added
   * during notification is therefore also called in this pass, while one that removes itself lets
   * the next handler slide into its index and be skipped. A handler that throws ends the loop,
   * later handlers miss the event, and the exception reaches the caller after the optional failure
   * report.
   */
  @MethodMeta(method=1885550603148405136L)
  protected void fireRangesChanged(final DoubleRange firstRange,final DoubleRange secondRange) {
    try {
      if (AbstractModel.traceEnabled)
        AppRuntime.enterWithTwoArgs(-1531011926099529156L,this,firstRange,secondRange);
      int v_index = 0;
      while (v_index < this.changeHandlers.size()) {
        this.changeHandlers.elementAt(v_index).onRangesChanged(this,firstRange,secondRange);
        v_index++;
      }
    } catch (Throwable t) {
      if (AbstractModel.errorTraceEnabled)
        AppRuntime.failWithTwoArgs(t,-1531011926099529156L,this,firstRange,secondRange);
      throw t;
    }
  }

  /**
   * Goes to listeners only; fireRegionUpdated takes the same four coordinates but reaches only
   * change handlers.
   */
  @MethodMeta(method=-2659111120049956835L)
  protected void fireRegionChanged(final int firstLine,final int firstColumn,final int lastLine,final int lastColumn) {
    try {
      if (AbstractModel.traceEnabled)
        AppRuntime.enterWithFourArgs(-1084801988655710325L,this,new Integer(firstLine),new Integer(firstColumn),new Integer(lastLine),new Integer(lastColumn));
      int v_index2 = 0;
      while (v_index2 < this.listeners.size()) {
        this.listeners.elementAt(v_index2).onRegionChanged(this,firstLine,firstColumn,lastLine,lastColumn);
        v_index2++;
      }
    } catch (Throwable t) {
      if (AbstractModel.errorTraceEnabled)
        AppRuntime.failWithFourArgs(t,-1084801988655710325L,this,new Integer(firstLine),new Integer(firstColumn),new Integer(lastLine),new Integer(lastColumn));
      throw t;
    }
  }

  /**
   * Listener counterpart for removed regions; the coordinates are passed on without any check.
   */
  @MethodMeta(method=-440917883039987895L)
  protected void fireRegionRemoved(final int firstLine,final int firstColumn,final int lastLine,final int lastColumn) {
    try {
      if (AbstractModel.traceEnabled)
        AppRuntime.enterWithFourArgs(-312712619351427013L,this,new Integer(firstLine),new Integer(firstColumn),new Integer(lastLine),new Integer(lastColumn));
      int v_index2 = 0;
      while (v_index2 < this.listeners.size()) {
        this.listeners.elementAt(v_index2).onRegionRemoved(this,firstLine,firstColumn,lastLine,lastColumn);
        v_index2++;
      }
    } catch (Throwable t) {
      if (AbstractModel.errorTraceEnabled)
        AppRuntime.failWithFourArgs(t,-312712619351427013L,this,new Integer(firstLine),new Integer(firstColumn),new Integer(lastLine),new Integer(lastColumn));
      throw t;
    }
  }

  /**
   * Only the two line numbers, with no columns, reach the change handlers.
   */
  @MethodMeta(method=-4069884155891298133L)
  protected void fireRangeSelected(final int firstLine,final int lastLine) {
    try {
      if (AbstractModel.traceEnabled)
        AppRuntime.enterWithTwoArgs(159681233771880745L,this,new Integer(firstLine),new Integer(lastLine));
      int v_index2 = 0;
      while (v_index2 < this.changeHandlers.size()) {
        this.changeHandlers.elementAt(v_index2).onRangeSelected(this,firstLine,lastLine);
        v_index2++;
      }
    } catch (Throwable t) {
      if (AbstractModel.errorTraceEnabled)
        AppRuntime.failWithTwoArgs(t,159681233771880745L,this,new Integer(firstLine),new Integer(lastLine));
      throw t;
    }
  }

  /**
   * The same array instance goes to every listener, so a listener that modifies it changes what
   * the later listeners see.
   */
  @MethodMeta(method=-2647374387096262005L)
  protected void fireCharsInserted(final int firstLine,final int firstColumn,final int lastLine,final char[] array) {
    try {
      if (AbstractModel.traceEnabled)
        AppRuntime.enterWithFourArgs(-1120075562095978227L,this,new Integer(firstLine),new Integer(firstColumn),new Integer(lastLine),array);
      int v_index2 = 0;
      while (v_index2 < this.listeners.size()) {
        this.listeners.elementAt(v_index2).onCharsInserted(this,firstLine,firstColumn,lastLine,array);
        v_index2++;
      }
    } catch (Throwable t) {
      if (AbstractModel.errorTraceEnabled)
        AppRuntime.failWithFourArgs(t,-1120075562095978227L,this,new Integer(firstLine),new Integer(firstColumn),new Integer(lastLine),array);
      throw t;
    }
  }

  /**
   * Sends only the model reference, with no coordinates, to each change handler.
   */
  @MethodMeta(method=-297265072102469451L)
  protected void fireChanged() {
    try {
      if (AbstractModel.traceEnabled)
        AppRuntime.enter(5563573155584199L,this);
      int v_index = 0;
      while (v_index < this.changeHandlers.size()) {
        this.changeHandlers.elementAt(v_index).onChanged(this);
        v_index++;
      }
    } catch (Throwable t) {
      if (AbstractModel.errorTraceEnabled)
        AppRuntime.fail(t,5563573155584199L,this);
      throw t;
    }
  }

  /**
   * Delivers the finished signal to listeners only; change handlers are not called.
   */
  @MethodMeta(method=-693325699505062629L)
  protected void fireFinished() {
    try {
      if (AbstractModel.traceEnabled)
        AppRuntime.enter(5900180538325225529L,this);
      int v_index = 0;
      while (v_index < this.listeners.size()) {
        this.listeners.elementAt(v_index).onFinished(this);
        v_index++;
      }
    } catch (Throwable t) {
      if (AbstractModel.errorTraceEnabled)
        AppRuntime.fail(t,5900180538325225529L,this);
      throw t;
    }
  }

  /**
   * Same removal rule as removeListener, applied to the handler list.
   */
  @Override
  @MethodMeta(method=3379765063250883920L)
  public void removeHandler(final ChangeHandler handler) {
    try {
      if (AbstractModel.traceEnabled)
        AppRuntime.enterWithArg(-2701702598178151760L,this,handler);
      this.changeHandlers.removeElement(handler);
    } catch (Throwable t) {
      if (AbstractModel.errorTraceEnabled)
        AppRuntime.failWithArg(t,-2701702598178151760L,this,handler);
      throw t;
    }
  }

  /**
   * Takes the same coordinates as fireRegionChanged but delivers them to change handlers only, so
   * a subclass that wants both kinds of subscriber told must call both methods.
   */
  @MethodMeta(method=155795949525734895L)
  protected void fireRegionUpdated(final int firstLine,final int firstColumn,final int lastLine,final int lastColumn) {
    try {
      if (AbstractModel.traceEnabled)
        AppRuntime.enterWithFourArgs(784750405027757653L,this,new Integer(firstLine),new Integer(firstColumn),new Integer(lastLine),new Integer(lastColumn));
      int v_index2 = 0;
      while (v_index2 < this.changeHandlers.size()) {
        this.changeHandlers.elementAt(v_index2).onRegionUpdated(this,firstLine,firstColumn,lastLine,lastColumn);
        v_index2++;
      }
    } catch (Throwable t) {
      if (AbstractModel.errorTraceEnabled)
        AppRuntime.failWithFourArgs(t,784750405027757653L,this,new Integer(firstLine),new Integer(firstColumn),new Integer(lastLine),new Integer(lastColumn));
      throw t;
    }
  }

  /**
   * Checked by every method before the entry call to AppRuntime; no code in this class assigns it,
   * so it stays at Java's default false unless changed elsewhere.
   */
  @TraceFlag
  private static boolean traceEnabled;
  /**
   * Checked in every catch block before the failure call to AppRuntime; like traceEnabled, it is
   * not assigned in this class.
   */
  @ErrorFlag
  private static boolean errorTraceEnabled;
}
