/*
 * Describes the DTD language to the code model, mostly through fixed answers: the name "DTD", an
 * empty format option set, a syntax object made per instance, and null for the analyzer, renderer,
 * signature analyzer, tools and type system. Each method body sits in the same try/catch shape,
 * which reports entry to Tracer only when traceEnabled is set. On a Throwable it reports it only
 * when logErrors is set and then rethrows it, so the two static flags, shared by every instance,
 * decide whether any tracing happens.
 */
package com.bravirex.codemodel.language.dtd;

import abcd.ClassMeta;
import abcd.FieldMeta;
import abcd.MethodMeta;
import abcd.TraceFlag;
import abcd.ErrorFlag;
import abcd.Tracer;

import com.bravirex.codemodel.api.Model;
import com.bravirex.codemodel.api.abstraction.CodeAnalyzer;
import com.bravirex.codemodel.api.abstraction.CodeRenderer;
import com.bravirex.codemodel.api.abstraction.FormatOption;
import com.bravirex.codemodel.api.abstraction.Language;
import com.bravirex.codemodel.api.abstraction.SignatureAnalyzer;
import com.bravirex.codemodel.api.abstraction.Tools;
import com.bravirex.codemodel.api.abstraction.TypeSystem;

import java.util.Collections;
import java.util.Set;

/**
 * Keeps the model and a DtdSyntax for the life of the instance; neither is replaced after
 * construction.
 */
@ClassMeta(clazz = 3138827421715518960L, container = 3138827421715518960L, user = true)
public class DtdLanguage implements Language {

    static {
        // Runs once, when the class is first initialized, before any constructor or method here
        // can report to Tracer.
        Tracer.register(DtdLanguage.class);
    }

    /**
     * Checked at the start of every method; it is static, so it switches entry tracing for all
     * instances at once.
     */
    @TraceFlag
    private static boolean traceEnabled;

    /**
     * Checked only in the catch blocks, so it governs error reports apart from entry tracing.
     */
    @ErrorFlag
    private static boolean logErrors;

    /**
     * Not final, yet it is assigned only in the constructor, so getSyntax hands back the same
     * object on each call.
     */
    @FieldMeta(field = -397860353081080652L)
    private DtdSyntax syntax;

    @FieldMeta(field = -284395053749204352L)
    private final Model model;

    @MethodMeta(method = -598184640469706121L)
    public DtdLanguage(Model model) {
        try {
            if (traceEnabled) {
                // Passes null where other methods pass this, since the object is still under
                // construction at this point.
                Tracer.enterWithArg(413698258020571860L, null, model);
            }
            this.model = model;
            // A new DtdSyntax per DtdLanguage, so two instances never share one syntax object.
            syntax = new DtdSyntax();
        } catch (Throwable e) {
            if (logErrors) {
                Tracer.exceptionWithArg(e, 413698258020571860L, null, model);
            }

            // Rethrows the caught object unchanged; Java's precise rethrow lets Throwable pass
            // here because the try body throws nothing checked.
            throw e;
        }
    }

    @Override
    @MethodMeta(method = 52055142044915331L)
    public DtdSyntax getSyntax() {
        try {
            if (traceEnabled) {
                Tracer.enter(-512935594214818824L, this);
            }
            return syntax;
        } catch (Throwable e) {
            if (logErrors) {
                Tracer.exception(e, -512935594214818824L, this);
            }

            throw e;
        }
    }

    @Override
    @MethodMeta(method = 6011799054388549305L)
    public CodeAnalyzer getCodeAnalyzer() {
        try {
            if (traceEnabled) {
                Tracer.enter(-2001116633402956992L, this);
            }
            // Callers get null here and must check for it before use, as with the other
            // null-returning getters below.
            return null;
        } catch (Throwable e) {
            if (logErrors) {
                Tracer.exception(e, -2001116633402956992L, this);
            }

            throw e;
        }
    }

    @Override
    @MethodMeta(method = -1220266617432780237L)
    public CodeRenderer getCodeRenderer() {
        try {
            if (traceEnabled) {
                Tracer.enter(-1609733902566892168L, this);
            }
            return null;
        } catch (Throwable e) {
            if (logErrors) {
                Tracer.exception(e, -1609733902566892168L, this);
            }

            throw e;
        }
    }

    @Override
    @MethodMeta(method = -3885638416313574316L)
    public Set<? extends FormatOption> getFormatOptionSet() {
        try {
            if (traceEnabled) {
                Tracer.enter(598076307940471111L, this);
            }
            // Collections.EMPTY_SET is a raw, shared, immutable set; it is converted unchecked to
            // the wildcard type, and any attempt to add to it throws
            // UnsupportedOperationException.
            return Collections.EMPTY_SET;
        } catch (Throwable e) {
            if (logErrors) {
                Tracer.exception(e, 598076307940471111L, this);
            }

            throw e;
        }
    }

    @Override
    @MethodMeta(method = -3776554090179207468L)
    public String getName() {
        try {
            if (traceEnabled) {
                Tracer.enter(-2505314705990157475L, this);
            }
            return "DTD";
        } catch (Throwable e) {
            if (logErrors) {
                Tracer.exception(e, -2505314705990157475L, this);
            }

            throw e;
        }
    }

    @Override
    @MethodMeta(method = -7253059208536713252L)
    public SignatureAnalyzer getSignatureAnalyzer() {
        try {
            if (traceEnabled) {
                Tracer.enter(-105061909070786213L, this);
            }
            return null;
        } catch (Throwable e) {
            if (logErrors) {
                Tracer.exception(e, -105061909070786213L, this);
            }

            throw e;
        }
    }

    @Override
    @MethodMeta(method = -3125741889008420957L)
    public Tools getTools() {
        try {
            if (traceEnabled) {
                Tracer.enter(16160904132727296L, this);
            }
            return null;
        } catch (Throwable e) {
            if (logErrors) {
                Tracer.exception(e, 16160904132727296L, this);
            }

            throw e;
        }
    }

    @Override
    @MethodMeta(method = -1924947486170364747L)
    public TypeSystem getTypeSystem() {
        try {
            if (traceEnabled) {
                Tracer.enter(-880001907288079884L, this);
            }
            return null;
        } catch (Throwable e) {
            if (logErrors) {
                Tracer.exception(e, -880001907288079884L, this);
            }

            throw e;
        }
    }

    @Override
    @MethodMeta(method = -3126642753590577L)
    public boolean isParenChar(char c) {
        try {
            if (traceEnabled) {
                // The char is boxed into a Character only when tracing is on, so the untraced path
                // allocates nothing.
                Tracer.enterWithArg(1740780060682787712L, this, new Character(c));
            }
            // Answers false for every character, so no character is treated as a paren.
            return false;
        } catch (Throwable e) {
            if (logErrors) {
                Tracer.exceptionWithArg(e, 1740780060682787712L, this, new Character(c));
            }

            throw e;
        }
    }

    @Override
    @MethodMeta(method = 2935469184960617605L)
    public void shrink() {
        try {
            if (traceEnabled) {
                Tracer.enter(1422307630829555624L, this);
            }
            // Does nothing beyond the optional trace, so a call to it frees nothing and changes no
            // state.
            return;
        } catch (Throwable e) {
            if (logErrors) {
                Tracer.exception(e, 1422307630829555624L, this);
            }

            throw e;
        }
    }
}
