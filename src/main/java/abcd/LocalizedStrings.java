/*
 * Fills the public String fields of the concrete subclass from a resource bundle named after that
 * subclass's class name, reading one bundle key per field name for the requested locale. It also
 * records the locale the bundle actually resolved to.
 */
package abcd;

import java.lang.reflect.Field;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public abstract class LocalizedStrings
{
    private Locale          effectiveLocale;
    private ResourceBundle  resourceBundle;
    
    
    public void localize(Locale locale)
    {
        Class base = this.getClass();
        ResourceBundle bundle;
        
        try
        {
            bundle = ResourceBundle.getBundle(base.getName(), locale);
            this.resourceBundle = bundle;
        }
        catch (MissingResourceException e)
        {
            throw new BundleLoadException(base, locale, e);
        }
        // This may differ from the requested locale when a fallback bundle was chosen.
        this.effectiveLocale = bundle.getLocale();
        
        // getFields returns public fields only, including inherited and static ones.
        for (Field field : base.getFields())
        {
            if (field.getType().equals(String.class))
            {
                try
                {
                    // A missing key stops the loop, and any fields set earlier keep their new
                    // values.
                    field.set(this, this.resourceBundle.getString(field.getName()));
                }
                catch (MissingResourceException e)
                {
                    throw new MissingTranslationException(base, locale, field.getName(), e);
                }
                catch (IllegalArgumentException e)
                {
                    throw new Error(e);
                }
                catch (IllegalAccessException e)
                {
                    throw new Error(e);
                }
            }
        }
    }
    
    
}
