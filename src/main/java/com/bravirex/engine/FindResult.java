/*
 * Represents one search hit: a file name, the matched line's text, the hit's line, column and
 * length, and the highlight ranges for that line, each a nested Highlighting with a style and
 * start/end coordinates. Both types travel through an Android Parcel: each writeToParcel writes
 * fields in a fixed order and the matching Parcel constructor reads them back in that same order,
 * so the two must change together. The highlight list is carried by writeList and readList, which
 * rebuild elements through Highlighting's CREATOR. Both creators build a fresh object per read.
 * Tracer calls run only under the static traceOn and errorTraceOn flags, and caught throwables are
 * rethrown.
 */
package com.bravirex.engine;

import abcd.ClassMeta;
import abcd.FieldMeta;
import abcd.MethodMeta;
import abcd.TraceFlag;
import abcd.ErrorFlag;
import abcd.Tracer;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

@ClassMeta(clazz = 4131636004103659128L, container = 4131636004103659128L, user = true)
public class FindResult implements Parcelable
{
  @FieldMeta(field = 2617862716626406025L)
  public String fileName;
  @FieldMeta(field = -1066641930878863455L)
  public String lineText;
  /**
   * Highlight ranges for lineText; when built from a Parcel this is a new ArrayList, otherwise it
   * is the very list the caller passed in.
   */
  @FieldMeta(field = 1615646321512249575L)
  public List<Highlighting> highlightings;
  /**
   * length, line and column are written as three ints between fileName and lineText.
   */
  @FieldMeta(field = -107205695704784385L)
  public int length;
  @FieldMeta(field = -2380112807643626256L)
  public int line;
  @FieldMeta(field = 3703044070274384364L)
  public int column;
  /**
   * Required public static creator, assigned once in the static block below; registration runs
   * first, and any failure is rethrown after optional reporting.
   */
  @FieldMeta(field = -2782790252798705300L)
  public static final Parcelable.Creator<FindResult> CREATOR;
  @TraceFlag
  private static boolean traceOn;
  @ErrorFlag
  private static boolean errorTraceOn;
  
  static
  {
    try
    {
      Tracer.registerClass(FindResult.class);if (traceOn) {
        Tracer.enter(308728099723557815L, null);
      }CREATOR = new FindResult.FindResultCreator();
    } catch (Throwable e) {
      if (errorTraceOn) { Tracer.error(e, 308728099723557815L, null);
      }
      throw e;
    }
  }
  
  /**
   * Reads in the order writeToParcel writes: fileName, line, column, length, lineText, then the
   * list.
   */
  @MethodMeta(method = -7846604511277082031L)
  public FindResult(Parcel parcel)
  {
    try {
      if (traceOn) {
        Tracer.enter(181932431539894617L, null, parcel);
      }
      this.fileName = parcel.readString();
      this.line = parcel.readInt();
      this.column = parcel.readInt();
      this.length = parcel.readInt();
      this.lineText = parcel.readString();
      // readList appends into an existing list, so an empty one must be created first.
      this.highlightings = new ArrayList<>();
      // The class loader lets readList locate Highlighting and its CREATOR when rebuilding each
      // element.
      parcel.readList(this.highlightings, getClass().getClassLoader());
    }
    catch (Throwable e)
    {
      if (errorTraceOn) {
        Tracer.error(e, 181932431539894617L, null, parcel);
      }
      throw e;
    }
  }
  
  @MethodMeta(method = -870661448093744460L)
  public FindResult(String fileName, String lineText, List<Highlighting> highlightings, int line, int column, int length)
  {
    try
    {
      if (traceOn) {
        Tracer.enter(4681215780995063664L, null, new Object[] { fileName, lineText, highlightings, new Integer(line), new Integer(column), new Integer(length) });
      }
      // Stores the caller's list reference as is, so later changes to that list show in this
      // result.
      this.highlightings = highlightings;
      this.fileName = fileName;
      this.lineText = lineText;
      this.line = line;
      this.column = column;
      this.length = length;
    } catch (Throwable e) {
      if (errorTraceOn) {
        Tracer.error(e, 4681215780995063664L, null, new Object[] { fileName, lineText, highlightings, new Integer(line), new Integer(column), new Integer(length) });
      }
      throw e;
    }
  }
  
  @MethodMeta(method = -2962604997471832000L)
  public int describeContents()
  {
    try
    {
      if (traceOn) {
        Tracer.enter(-70955149361103960L, this);
      }
      // Zero means the parcel form carries no file descriptors.
      return 0;
    } catch (Throwable e) {
      if (errorTraceOn) {
        Tracer.error(e, -70955149361103960L, this);
      }
      throw e;
    }
  }
  
  @Override
  @MethodMeta(method = 2729556587282554365L)
  public void writeToParcel(Parcel parcel, int flags)
  {
    try {
      if (traceOn) {
        Tracer.enter(388349969111946051L, this, parcel, new Integer(flags));
      }
      parcel.writeString(this.fileName);
      parcel.writeInt(this.line);
      parcel.writeInt(this.column);
      parcel.writeInt(this.length);
      parcel.writeString(this.lineText);
      // writeList records each element together with its type so readList can rebuild Highlighting
      // objects, which is why the reader needs a class loader.
      parcel.writeList(this.highlightings);
    }
    catch (Throwable e) {
      if (errorTraceOn) {
        Tracer.error(e, 388349969111946051L, this, parcel, new Integer(flags));
      }
      throw e;
    }
  }
  
  @ClassMeta(clazz = 778079600968353600L, container = 778079600968353600L, user = true)
  public static class Highlighting implements Parcelable
  {
    /**
     * Stored in the parcel as its enum ordinal, so writer and reader must share the same
     * SyntaxStyleType constant order.
     */
    @FieldMeta(field = -1854061788880199023L)
    public SyntaxStyleType style;
    @FieldMeta(field = 1527972123594074112L)
    public int endColumn;
    @FieldMeta(field = 2224530582588110115L)
    public int endLine;
    @FieldMeta(field = -3557318452770453705L)
    public int startLine;
    @FieldMeta(field = 571173212062556604L)
    public int startColumn;
    @FieldMeta(field = 1904446026936993131L)
    public static final Parcelable.Creator<Highlighting> CREATOR;
    @TraceFlag
    private static boolean traceOn;
    @ErrorFlag
    private static boolean errorTraceOn;
    
    static
    {
      try
      {
        Tracer.registerClass(FindResult.Highlighting.class);if (traceOn) {
          Tracer.enter(805180888632971456L, null);
        }CREATOR = new FindResult.Highlighting.HighlightingCreator();
      } catch (Throwable e) {
        if (errorTraceOn) { Tracer.error(e, 805180888632971456L, null);
        }
        throw e;
      }
    }
    
    /**
     * Parameter order is style, startLine, endLine, startColumn, endColumn, unlike the field
     * declaration order; positional int arguments must follow it exactly.
     */
    @MethodMeta(method = -5050922791709858525L)
    public Highlighting(SyntaxStyleType style, int startLine, int endLine, int startColumn, int endColumn)
    {
      try {
        if (traceOn) {
          Tracer.enter(-821666881222878387L, null, style, new Integer(startLine), new Integer(endLine), new Integer(startColumn), new Integer(endColumn));
        }
        this.style = style;
        this.startLine = startLine;
        this.endLine = endLine;
        this.startColumn = startColumn;
        this.endColumn = endColumn;
      }
      catch (Throwable e) {
        if (errorTraceOn) {
          Tracer.error(e, -821666881222878387L, null, style, new Integer(startLine), new Integer(endLine), new Integer(startColumn), new Integer(endColumn));
        }
        throw e;
      }
    }
    
    @MethodMeta(method = -1435427602069465431L)
    public int describeContents()
    {
      try
      {
        if (traceOn) {
          Tracer.enter(2589123821387588315L, this);
        }
        return 0;
      } catch (Throwable e) {
        if (errorTraceOn) {
          Tracer.error(e, 2589123821387588315L, this);
        }
        throw e;
      }
    }
    
    @Override
    @MethodMeta(method = -853616792778776028L)
    public void writeToParcel(Parcel parcel, int flags)
    {
      try {
        if (traceOn) {
          Tracer.enter(-82214321625205200L, this, parcel, new Integer(flags));
        }
        // Coordinates go first in the order startLine, endLine, startColumn, endColumn, and the
        // style ordinal last; Highlighting(Parcel) mirrors this.
        parcel.writeInt(this.startLine);
        parcel.writeInt(this.endLine);
        parcel.writeInt(this.startColumn);
        parcel.writeInt(this.endColumn);
        parcel.writeInt(this.style.ordinal());
      }
      catch (Throwable e) {
        if (errorTraceOn) {
          Tracer.error(e, -82214321625205200L, this, parcel, new Integer(flags));
        }
        throw e;
      }
    }
    
    @MethodMeta(method = -8623597921319240532L)
    public Highlighting(Parcel parcel)
    {
      try {
        if (traceOn) {
          Tracer.enter(-1293378443263631312L, null, parcel);
        }
        this.startLine = parcel.readInt();
        this.endLine = parcel.readInt();
        this.startColumn = parcel.readInt();
        this.endColumn = parcel.readInt();
        // Maps the stored ordinal back through SyntaxStyleType.values(); an ordinal of 2 yields
        // the third constant, and a value outside the range throws ArrayIndexOutOfBoundsException,
        // which the catch reports and rethrows.
        this.style = SyntaxStyleType.values()[parcel.readInt()];
      }
      catch (Throwable e)
      {
        if (errorTraceOn) {
          Tracer.error(e, -1293378443263631312L, null, parcel);
        }
        throw e;
      }
    }
    
    @ClassMeta(clazz = 2217115413842951627L, container = 778079600968353600L, user = true)
    public static final class HighlightingCreator implements Parcelable.Creator<FindResult.Highlighting>
    {
      @TraceFlag
      private static boolean traceOn;
      @ErrorFlag
      private static boolean errorTraceOn;
      
      static { Tracer.registerClass(HighlightingCreator.class); }
      
      @MethodMeta(method = 2621303191786311415L)
      HighlightingCreator() {}
      
      @Override
      @MethodMeta(method = 1378543106686640265L)
      public FindResult.Highlighting[] newArray(int size)
      {
        try {
          if (traceOn) {
            Tracer.enter(3409528117642034160L, this, size);
          }
          // Returns an array of nulls of the requested length, as Parcelable.Creator requires for
          // typed arrays.
          return new FindResult.Highlighting[size];
        } catch (Throwable e) {
          if (errorTraceOn) {
            Tracer.error(e, 3409528117642034160L, this, new Integer(size));
          }
          throw e;
        }
      }
      
      @Override
      @MethodMeta(method = 5606766511968681264L)
      public FindResult.Highlighting createFromParcel(Parcel parcel)
      {
        try {
          if (traceOn) {
            Tracer.enter(165324712187308739L, this, parcel);
          }
          // Each call returns a new Highlighting, unlike FileHighlightingsCreator, which refills
          // one shared object.
          return new FindResult.Highlighting(parcel);
        } catch (Throwable e) {
          if (errorTraceOn) {
            Tracer.error(e, 165324712187308739L, this, parcel);
          }
          throw e;
        }
      }
    }
  }
  
  @ClassMeta(clazz = -1512089509385046771L, container = 4131636004103659128L, user = true)
  public static final class FindResultCreator implements Parcelable.Creator<FindResult>
  {
    @ErrorFlag
    private static boolean errorTraceOn;
    @TraceFlag
    private static boolean traceOn;
    
    static { Tracer.registerClass(FindResultCreator.class); }
    
    @MethodMeta(method = 3480553265205300003L)
    FindResultCreator() {}
    
    @Override
    @MethodMeta(method = -1297807056677206579L)
    public FindResult[] newArray(int size)
    {
      try
      {
        if (traceOn) {
          Tracer.enter(-4812232963057587945L, this, size);
        }
        // Returns an array of nulls of the requested length for typed-array reads.
        return new FindResult[size];
      } catch (Throwable e) {
        if (errorTraceOn) {
          Tracer.error(e, -4812232963057587945L, this, new Integer(size));
        }
        throw e;
      }
    }
    
    @Override
    @MethodMeta(method = 4896264561546024448L)
    public FindResult createFromParcel(Parcel parcel)
    {
      try {
        if (traceOn) {
          Tracer.enter(1647881562290332400L, this, parcel);
        }
        // Delegates to the Parcel constructor, giving a fresh FindResult on each read.
        return new FindResult(parcel);
      } catch (Throwable e) {
        if (errorTraceOn) {
          Tracer.error(e, 1647881562290332400L, this, parcel);
        }
        throw e;
      }
    }
  }
}
