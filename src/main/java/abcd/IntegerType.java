/*
 * Gives a Type an integer id: the four-argument constructor registers the object with the
 * EntitySpace and keeps the id it returns, getId reports that id, and the two store methods carry
 * it through a stream after the superclass's own data. The two-argument constructor leaves the id
 * at 0, so an object built that way gets its id only when store(StoreInputStream) reads one. Every
 * method wraps its body so that, when the static flags are on, Tracer records entry and any thrown
 * error, which is then rethrown unchanged.
 */
package abcd;

import com.bravirex.codemodel.api.EntitySpace;
import com.bravirex.codemodel.api.FileSpace;
import com.bravirex.codemodel.api.Type;
import com.bravirex.codemodel.api.abstraction.Language;
import com.bravirex.codemodel.api.collections.StoreInputStream;
import com.bravirex.codemodel.api.collections.StoreOutputStream;

import java.io.IOException;

@ClassMeta(clazz = 111105373859989301L, container = 111105373859989301L, user = true)
public final class IntegerType extends Type
{
  /**
   * These switches are read on each call and decide whether Tracer logs thrown errors and method
   * entry. The class registers itself with Tracer when it is loaded.
   */
  @abcd.ErrorFlag
  private static boolean logThrow;
  @abcd.TraceFlag
  private static boolean logEntry;
  @FieldMeta(field = 2025683633587264067L)
  private int value;

  static
  {
    Tracer.register(IntegerType.class);
  }

  @MethodMeta(method = -3055888206271953L)
  public IntegerType(EntitySpace entitySpace, FileSpace fileSpace)
  {
    super(fileSpace, entitySpace);

    try
    {
      if (logEntry)
      {
        Tracer.logEntry(-5090294703215516697L, null, entitySpace, fileSpace);
      }
      return;
    }
    catch (Throwable throwable)
    {
      if (logThrow)
      {
        Tracer.logThrow(throwable, -5090294703215516697L, (IntegerType) null, entitySpace, fileSpace);
      }

      throw throwable;
    }
  }

  @MethodMeta(method = 398049905046692839L)
  public IntegerType(EntitySpace entitySpace, FileSpace fileSpace, int kind, Language language)
  {
    super(fileSpace, entitySpace, kind);

    try
    {
      if (logEntry)
      {
        Tracer.logEntry(2137121317231212255L, null, entitySpace, fileSpace, new Integer(kind), language);
      }
      // Registering with the EntitySpace both adds this object to that space and yields the id
      // that getId later returns.
      int entityId = entitySpace.addEntity(this);
      value = entityId;
      setLanguage(language);
      return;
    }
    catch (Throwable throwable)
    {
      if (logThrow)
      {
        Tracer.logThrow(throwable, 2137121317231212255L, (IntegerType) null, entitySpace, fileSpace, new Integer(kind), language);
      }

      throw throwable;
    }
  }

  @Override
  @MethodMeta(method = -1048298075203407603L)
  public void store(StoreInputStream storeInputStream)
    throws IOException
  {
    try
    {
      if (logEntry)
      {
        Tracer.logEntry(1486024931137381040L, this, storeInputStream);
      }
      super.store(storeInputStream);
      // The id is read after the superclass fields, the same order store(StoreOutputStream) writes
      // them in; changing either order would misread every stream.
      int storedValue = storeInputStream.readInt();
      value = storedValue;
      return;
    }
    catch (Throwable throwable)
    {
      if (logThrow)
      {
        Tracer.logThrow(throwable, 1486024931137381040L, this, storeInputStream);
      }

      throw throwable;
    }
  }

  @Override
  @MethodMeta(method = -6213588089757868059L)
  public void store(StoreOutputStream storeOutputStream)
    throws IOException
  {
    try
    {
      if (logEntry)
      {
        Tracer.logEntry(4151002238999059392L, this, storeOutputStream);
      }
      super.store(storeOutputStream);
      // The id is written last, after the superclass data, as a single int.
      storeOutputStream.writeInt(value);
      return;
    }
    catch (Throwable throwable)
    {
      if (logThrow)
      {
        Tracer.logThrow(throwable, 4151002238999059392L, this, storeOutputStream);
      }

      throw throwable;
    }
  }

  /**
   * Returns the id from registration or from the last store(StoreInputStream), or 0 if neither has
   * happened.
   */
  @Override
  @MethodMeta(method = 2212118326904887164L)
  public int getId()
  {
    try
    {
      if (logEntry)
      {
        Tracer.logEntry(1818744301060422669L, this);
      }
      int result = value;
      return result;
    }
    catch (Throwable throwable)
    {
      if (logThrow)
      {
        Tracer.logThrow(throwable, 1818744301060422669L, this);
      }

      throw throwable;
    }
  }

}
