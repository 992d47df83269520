/*
 * Holds per-language formatting settings as public fields and answers two lookups keyed by
 * Language.getName(): tab width and the set of format options. Each lookup checks its map first
 * and then falls back to a default, defaultTabWidth for widths and the language's own option set,
 * or an empty set, for options. The constructor and both lookups report entry and failure to
 * AppRuntime when the static flags are set, then rethrow the exception unchanged.
 */
package abcd;

import com.bravirex.codemodel.api.abstraction.FormatOption;
import com.bravirex.codemodel.api.abstraction.Language;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

@ClassMeta(
   clazz = 764732373277793165L,
   container = 764732373277793165L,
   user = true
)
public class LanguageFormatOptions {
   @FieldMeta(
      field = -2557597664009541712L
   )
   public boolean useTabs;
   @FieldMeta(
      field = 1626137025133199845L
   )
   public boolean trimTrailing;
   @FieldMeta(
      field = -1682940598913835755L
   )
   public boolean wrapLines;
   @FieldMeta(
      field = 3072130685022865851L
   )
   public int maxLineLength;
   @FieldMeta(
      field = 5028169080637948960L
   )
   public boolean keepBlankLines;
   @FieldMeta(
      field = 3235362512588295840L
   )
   public Map<String, Integer> tabWidths;
   @FieldMeta(
      field = -3303695336006163519L
   )
   public String languageName;
   @FieldMeta(
      field = 797440187277045520L
   )
   public Map<String, Set<? extends FormatOption>> formatOptionSets;
   @FieldMeta(
      field = 6640866119211486591L
   )
   public int defaultTabWidth;
   /**
    * Organize Imports: up to this many classes of one package (or class) get an import each, more
    * one import on demand (pkg.*); 0 imports on demand only.
    */
   public int wildcardImportThreshold;
   /**
    * When set, each method reports its entry to AppRuntime; traceErrors controls the matching
    * failure reports.
    */
   @TraceFlag
   private static boolean traceCalls;
   @ErrorFlag
   private static boolean traceErrors;

   static {
      // Registers the class with AppRuntime once, when the class is initialized.
      AppRuntime.register(LanguageFormatOptions.class);
   }

   @MethodMeta(
      method = -1601260342112075568L
   )
   public LanguageFormatOptions() {
      try {
         if (traceCalls) {
            AppRuntime.enter(1605090818776752120L, (Object)null);
         }

         // Both maps start empty, so until entries are added every lookup falls back to its
         // default.
         this.tabWidths = new HashMap<>();
         this.formatOptionSets = new HashMap<>();
         // getTabWidth returns this value for any language without a tabWidths entry.
         this.defaultTabWidth = 4;
      } catch (Throwable e) {
         if (traceErrors) {
            AppRuntime.fail(e, 1605090818776752120L, (Object)null);
         }

         // Rethrowing keeps the caller's view of the failure the same whether or not traceErrors
         // is set.
         throw e;
      }
   }

   @MethodMeta(
      method = -586525334559356631L
   )
   public int getTabWidth(Language language) {
      try {
         if (traceCalls) {
            AppRuntime.trace(-6722079086152351488L, this, language);
         }

         // A name with no entry yields defaultTabWidth. A name present with a null value throws
         // NullPointerException on intValue.
         return !this.tabWidths.containsKey(language.getName()) ? this.defaultTabWidth : this.tabWidths.get(language.getName()).intValue();
      } catch (Throwable e) {
         if (traceErrors) {
            AppRuntime.traceFail(e, -6722079086152351488L, this, language);
         }

         throw e;
      }
   }

   @MethodMeta(
      method = -502760132302945864L
   )
   public Set<? extends FormatOption> getFormatOptions(Language language) {
      try {
         if (traceCalls) {
            AppRuntime.trace(414314539544980107L, this, language);
         }

         Set<? extends FormatOption> result;
         // containsKey is tested rather than the value, so a stored entry wins even when it maps
         // to null.
         if (this.formatOptionSets.containsKey(language.getName())) {
            result = this.formatOptionSets.get(language.getName());
         } else {
            Set formatOptionSet = language.getFormatOptionSet();
            // When the language supplies no set, the immutable shared empty set is returned, so
            // this path never yields null.
            result = formatOptionSet != null ? formatOptionSet : Collections.EMPTY_SET;
         }

         return result;
      } catch (Throwable e) {
         if (traceErrors) {
            AppRuntime.traceFail(e, 414314539544980107L, this, language);
         }

         throw e;
      }
   }
}
