/*
 * Holds a file's syntax highlight ranges as parallel arrays, one entry per index, with a file path
 * and a revision number, and moves them through an Android Parcel. writeToParcel emits path, count
 * and revision, then one record per entry in one of two layouts chosen per range. readFromParcel
 * consumes the same sequence and refills the arrays, growing them only when they are too short.
 * FileHighlightingsCreator feeds every incoming parcel into one shared instance. Tracer calls run
 * only when the static traceOn or errorTraceOn flags are set, and caught throwables are rethrown.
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

@ClassMeta(clazz = 7780765271333714769L, container = 7780765271333714769L, user = true)
public class FileHighlightings implements Parcelable
{
  /**
   * Index i of startLines, endLines, startColumns, endColumns and syntaxStyleTypes together
   * describes one range, so all five arrays must hold at least size elements.
   */
  @FieldMeta(field = -2156564942828709573L)
  public int[] startLines;
  @FieldMeta(field = 3496808922153491896L)
  public int[] endLines;
  @FieldMeta(field = -5421722536802487829L)
  public int[] startColumns;
  @FieldMeta(field = -4479947829592451888L)
  public int[] endColumns;
  @FieldMeta(field = 1050439682497984779L)
  public SyntaxStyleType[] syntaxStyleTypes;
  @FieldMeta(field = -3369965173401013485L)
  public String filePath;
  /**
   * Count of valid leading entries; the arrays may be longer, and slots at or past size keep
   * leftovers from earlier reads.
   */
  @FieldMeta(field = 437085497395244595L)
  public int size;
  @FieldMeta(field = 1976171881246088353L)
  public int revision;
  /**
   * Android looks up this public static CREATOR to rebuild instances; it is assigned once in the
   * static block below.
   */
  @FieldMeta(field = 2285256802090892448L)
  public static final Parcelable.Creator<FileHighlightings> CREATOR;
  @TraceFlag
  private static boolean traceOn;
  @ErrorFlag
  private static boolean errorTraceOn;
  
  static
  {
    try
    {
      // The class is registered before CREATOR is built; any throwable is reported when
      // errorTraceOn is set and then rethrown, so class initialisation fails.
      Tracer.registerClass(FileHighlightings.class);if (traceOn) {
        Tracer.enter(1314669640533748995L, null);
      }CREATOR = new FileHighlightings.FileHighlightingsCreator();
    } catch (Throwable e) {
      if (errorTraceOn) { Tracer.error(e, 1314669640533748995L, null);
      }
      throw e;
    }
  }
  
  @MethodMeta(method = -758174911511263757L)
  public FileHighlightings()
  {
    try
    {
      if (traceOn) {
        Tracer.enter(3566736626202971200L, null);
      }
    } catch (Throwable e) {
      if (errorTraceOn) {
        Tracer.error(e, 3566736626202971200L, null);
      }
      throw e;
    }
  }
  
  @MethodMeta(method = 821273599013876472L)
  public int describeContents()
  {
    try
    {
      if (traceOn) {
        Tracer.enter(4910506993268413032L, this);
      }
      // Zero means the parcel form carries no file descriptors.
      return 0;
    } catch (Throwable e) {
      if (errorTraceOn) {
        Tracer.error(e, 4910506993268413032L, this);
      }
      throw e;
    }
  }
  
  @Override
  @MethodMeta(method = -5175425764798508349L)
  public void writeToParcel(Parcel parcel, int flags)
  {
    try
    {
      if (traceOn) {
        Tracer.enter(-2593435452539459385L, this, parcel, new Integer(flags));
      }
      // Caps the count at 30000 and stores it back into size, so the object itself is truncated,
      // not only the parcel.
      this.size = Math.min(30000, this.size);
      // Header order is filePath, size, revision; readFromParcel reads them in exactly this order.
      parcel.writeString(this.filePath);
      parcel.writeInt(this.size);
      parcel.writeInt(this.revision);
      for (int i = 0; i < this.size; i++)
      {
        SyntaxStyleType type = this.syntaxStyleTypes[i];
        // A zero byte stands for an unstyled entry and no coordinates follow; readFromParcel turns
        // it back into null, so PLAIN returns as null.
        if ((type == null) || (type == SyntaxStyleType.PLAIN))
        {
          parcel.writeByte((byte)0);
        }
        else
        {
          int startLine = this.startLines[i];
          int startColumn = this.startColumns[i];
          int endLine = this.endLines[i];
          int endColumn = this.endColumns[i];
          // Single-line ranges with small columns use a compact form; the high bit marks the full form
          if ((startLine == endLine) && (endColumn < 127))
          {
            parcel.writeByte((byte)type.ordinal());
            parcel.writeInt(startLine);
            parcel.writeByte((byte)startColumn);
            parcel.writeByte((byte)endColumn);
          }
          else
          {
            // Full record: ordinal 3 gives header 0x83, followed by all four coordinates as ints.
            parcel.writeByte((byte)(type.ordinal() | 0x80));
            parcel.writeInt(startLine);
            parcel.writeInt(startColumn);
            parcel.writeInt(endLine);
            parcel.writeInt(endColumn);
          }
        }
      }
    }
    catch (Throwable e)
    {
      if (errorTraceOn) {
        Tracer.error(e, -2593435452539459385L, this, parcel, new Integer(flags));
      }
      throw e;
    }
  }
  
  @MethodMeta(method = 449877240601162136L)
  public void readFromParcel(Parcel parcel)
  {
    try {
      if (traceOn) {
        Tracer.enter(-2812940080177441136L, this, parcel);
      }
      this.filePath = parcel.readString();
      this.size = parcel.readInt();
      this.revision = parcel.readInt();
      // Arrays are reallocated only when missing or shorter than size, with a quarter extra: size
      // 100 gives capacity 125, so a later parcel of up to 125 entries reuses them.
      if ((this.syntaxStyleTypes == null) || (this.syntaxStyleTypes.length < this.size))
      {
        int capacity = this.size * 5 / 4;
        this.syntaxStyleTypes = new SyntaxStyleType[capacity];
        this.startLines = new int[capacity];
        this.endLines = new int[capacity];
        this.startColumns = new int[capacity];
        this.endColumns = new int[capacity];
      }
      SyntaxStyleType[] types = SyntaxStyleType.values();
      for (int i = 0; i < this.size; i++)
      {
        byte header = parcel.readByte();
        if (header == 0)
        {
          // Only the style slot is cleared; the coordinate arrays keep whatever this index held
          // before.
          this.syntaxStyleTypes[i] = null;
        }
        else
        {
          int line;
          // header is a signed byte promoted to int; for 0x83 it is -125, so header & 0x80 is
          // nonzero and header & 0x7F yields ordinal 3.
          if ((header & 0x80) != 0)
          {
            this.syntaxStyleTypes[i] = types[(header & 0x7F)];
            this.startLines[i] = parcel.readInt();
            this.startColumns[i] = parcel.readInt();
            this.endLines[i] = parcel.readInt();
            this.endColumns[i] = parcel.readInt();
          }
          else
          {
            // In the compact form the single line fills both startLines and endLines, and the two
            // column bytes follow it.
            this.syntaxStyleTypes[i] = types[header];
            line = parcel.readInt();
            this.startLines[i] = line;
            this.endLines[i] = line;
            this.startColumns[i] = parcel.readByte();
            this.endColumns[i] = parcel.readByte();
          }
        }
      }
    }
    catch (Throwable e)
    {
      if (errorTraceOn) {
        Tracer.error(e, -2812940080177441136L, this, parcel);
      }
      throw e;
    }
  }
  
  @ClassMeta(clazz = -2773963344198450264L, container = 7780765271333714769L, user = true)
  public static final class FileHighlightingsCreator implements Parcelable.Creator<FileHighlightings>
  {
    @FieldMeta(field = 1344800284458621504L)
    private FileHighlightings target;
    @TraceFlag
    private static boolean traceOn;
    @ErrorFlag
    private static boolean errorTraceOn;
    
    static { Tracer.registerClass(FileHighlightingsCreator.class); }
    
    @MethodMeta(method = -206212450074633680L)
    FileHighlightingsCreator()
    {
      // The one target made here is refilled by every createFromParcel call, so each result is
      // overwritten by the next read and must be copied if it has to outlive it.
      this.target = new FileHighlightings();
    }
    
    @Override
    @MethodMeta(method = -607123074475691648L)
    public FileHighlightings[] newArray(int size)
    {
      try
      {
        if (traceOn) {
          Tracer.enter(-2588890491825977849L, this, size);
        }
        return new FileHighlightings[size];
      } catch (Throwable e) {
        if (errorTraceOn) {
          Tracer.error(e, -2588890491825977849L, this, new Integer(size));
        }
        throw e;
      }
    }
    
    // Reuses one instance for every parcel read
    @Override
    @MethodMeta(method = 2072592329956407207L)
    public FileHighlightings createFromParcel(Parcel parcel)
    {
      try {
        if (traceOn) {
          Tracer.enter(1868528276555403552L, this, parcel);
        }
        this.target.readFromParcel(parcel);
        return this.target;
      }
      catch (Throwable e) {
        if (errorTraceOn) {
          Tracer.error(e, 1868528276555403552L, this, parcel);
        }
        throw e;
      }
    }
  }
}
