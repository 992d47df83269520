/*
 * Bundles the JavaScript-specific parts of a code model behind the Language interface. The
 * constructor builds a syntax, tools, code analyzer, type system, signature analyzer and renderer
 * from a Model, and the getters hand out those same instances. Every method wraps its body in one
 * pattern: report entry to Tracer when a static flag is set, and on any Throwable report it and
 * rethrow it unchanged. The Model is shared by reference with every component, and all but the
 * renderer also receive this object. No field is reassigned later, so each getter returns the
 * object built at construction, or null if the model was null.
 */
package com.bravirex.codemodel.language.js;

import abcd.ClassMeta;
import abcd.FieldMeta;
import abcd.MethodMeta;
import abcd.TraceFlag;
import abcd.ErrorFlag;
import abcd.Tracer;
import abcd.JavaScriptCodeAnalyzer;

import com.bravirex.codemodel.api.Model;
import com.bravirex.codemodel.api.abstraction.CodeAnalyzer;
import com.bravirex.codemodel.api.abstraction.CodeRenderer;
import com.bravirex.codemodel.api.abstraction.FormatOption;
import com.bravirex.codemodel.api.abstraction.Language;
import com.bravirex.codemodel.api.abstraction.SignatureAnalyzer;
import com.bravirex.codemodel.api.abstraction.Syntax;
import com.bravirex.codemodel.api.abstraction.Tools;
import com.bravirex.codemodel.api.abstraction.TypeSystem;

import java.util.Set;

@ClassMeta(clazz = 4430136534252721644L, container = 4430136534252721644L, user = true)
public class JavaScriptLanguage
implements Language
{
    /**
     * Assigned even when null; the null check in the constructor then decides whether any
     * component is built.
     */
    @FieldMeta(field = -518239173855139659L)
    private final Model model;

    @FieldMeta(field = -234485428486754965L)
    private JavaScriptTools tools;

    @FieldMeta(field = 6735317469674465424L)
    private JavaScriptSignatureAnalyzer signatureAnalyzer;

    @FieldMeta(field = 3733230302571292119L)
    private JavaScriptCodeRenderer codeRenderer;

    @FieldMeta(field = -2619632579650089003L)
    private JavaScriptTypeSystem typeSystem;

    @FieldMeta(field = -2185689098642681401L)
    private JavaScriptSyntax syntax;

    @FieldMeta(field = -2626025116910507052L)
    private JavaScriptCodeAnalyzer codeAnalyzer;

    /**
     * Runs once when the class is loaded, so the class is registered with Tracer before any
     * instance traces a call.
     */
    static
    {
        Tracer.registerClass( JavaScriptLanguage.class );;
    }

    @MethodMeta(method = 327295774272836088L)
    public JavaScriptLanguage( Model model ) 
    {
        try
        {
            // Tracing runs before any field is set, which is why null is passed where the other
            // methods pass this.
            if( traceEnabled ) Tracer.enterWithArg( -4855292529672477348L, null, model );;
            this.model = model;
            // With a null model every component field stays null, and each getter below then
            // returns null rather than throwing.
            if( model != null )
            {
                // Syntax is built first and needs only the model's identifier space. The next four
                // constructors receive this before construction finishes; if they call its getters
                // then, only components assigned above them are non-null, so this order matters.
                syntax = new JavaScriptSyntax( model.identifierSpace );

                tools = new JavaScriptTools( model, this );

                codeAnalyzer = new JavaScriptCodeAnalyzer( model, this );

                typeSystem = new JavaScriptTypeSystem( model, this );

                signatureAnalyzer = new JavaScriptSignatureAnalyzer( model, this );

                // The renderer alone is given just the model, not this language.
                codeRenderer = new JavaScriptCodeRenderer( model );
            }
        }
        catch( Throwable e )
        {
            if( errorTraceEnabled ) Tracer.onExceptionWithArg( e, -4855292529672477348L, null, model );
            // Java's precise rethrow lets the caught Throwable be rethrown without a throws
            // clause, because the try body throws only unchecked exceptions; callers see the
            // original exception.
            throw e;
        }
    }

    @Override
    @MethodMeta(method = -4659456109193108184L)
    public CodeAnalyzer getCodeAnalyzer() 
    {
        try
        {
            if( traceEnabled ) Tracer.enter( -3282054556128496837L, this );;
            return codeAnalyzer;
        }
        catch( Throwable e )
        {
            if( errorTraceEnabled ) Tracer.onException( e, -3282054556128496837L, this );
            throw e;
        }
    }

    @Override
    @MethodMeta(method = -4608740523815655276L)
    public CodeRenderer getCodeRenderer() 
    {
        try
        {
            if( traceEnabled ) Tracer.enter( -2513460368853692163L, this );;
            return codeRenderer;
        }
        catch( Throwable e )
        {
            if( errorTraceEnabled ) Tracer.onException( e, -2513460368853692163L, this );
            throw e;
        }
    }

    @Override
    @MethodMeta(method = 1621192966200025857L)
    public Set<? extends FormatOption> getFormatOptionSet() 
    {
        try
        {
            if( traceEnabled ) Tracer.enter( 1571981657322048192L, this );;
            // Not cached in a field: each call asks JavaScriptFormatterOption for its option set
            // again.
            return JavaScriptFormatterOption.getOptionSet();
        }
        catch( Throwable e )
        {
            if( errorTraceEnabled ) Tracer.onException( e, 1571981657322048192L, this );
            throw e;
        }
    }

    @Override
    @MethodMeta(method = 11880316667474499L)
    public String getName() 
    {
        try
        {
            if( traceEnabled ) Tracer.enter( 3187580527702489712L, this );;
            // A fixed name that does not depend on the model, so it is returned even when the
            // model was null.
            return "JavaScript";
        }
        catch( Throwable e )
        {
            if( errorTraceEnabled ) Tracer.onException( e, 3187580527702489712L, this );
            throw e;
        }
    }

    @Override
    @MethodMeta(method = -3188473637977799595L)
    public SignatureAnalyzer getSignatureAnalyzer() 
    {
        try
        {
            if( traceEnabled ) Tracer.enter( -7068291531791192496L, this );;
            return signatureAnalyzer;
        }
        catch( Throwable e )
        {
            if( errorTraceEnabled ) Tracer.onException( e, -7068291531791192496L, this );
            throw e;
        }
    }

    @Override
    @MethodMeta(method = -3835354876320084492L)
    public Syntax getSyntax() 
    {
        try
        {
            if( traceEnabled ) Tracer.enter( -1904658235383760819L, this );;
            return syntax;
        }
        catch( Throwable e )
        {
            if( errorTraceEnabled ) Tracer.onException( e, -1904658235383760819L, this );
            throw e;
        }
    }

    @Override
    @MethodMeta(method = 2925800210756752392L)
    public Tools getTools() 
    {
        try
        {
            if( traceEnabled ) Tracer.enter( 860787658420706665L, this );;
            return tools;
        }
        catch( Throwable e )
        {
            if( errorTraceEnabled ) Tracer.onException( e, 860787658420706665L, this );
            throw e;
        }
    }

    @Override
    @MethodMeta(method = 1817501982037195992L)
    public TypeSystem getTypeSystem() 
    {
        try
        {
            if( traceEnabled ) Tracer.enter( 4852801043142786339L, this );;
            return typeSystem;
        }
        catch( Throwable e )
        {
            if( errorTraceEnabled ) Tracer.onException( e, 4852801043142786339L, this );
            throw e;
        }
    }

    @Override
    @MethodMeta(method = -2310631468991220L)
    public boolean isParenChar( char c ) 
    {
        try
        {
            if( traceEnabled ) Tracer.enterWithArg( 3131450400730718353L, this, new Character( c ) );;
            // True for exactly six characters: the openers '(', '[' and '{', plus '}', ':' and
            // ';'. For example, '{' returns true, while ')' and ']' fall through to false.
            if( ( c != '(' ) && ( c != '[' ) && ( c != '{' ) && ( c != '}' ) && ( c != ':' ) && ( c != ';' ) )
            {
                return false;
            }
            return true;
        }
        catch( Throwable e )
        {
            if( errorTraceEnabled ) Tracer.onExceptionWithArg( e, 3131450400730718353L, this, new Character( c ) );
            throw e;
        }
    }

    @Override
    @MethodMeta(method = 842853548244491196L)
    public void shrink() 
    {
        try
        {
            // Only the trace call runs; no field is cleared, so every component stays available
            // after shrink.
            if( traceEnabled ) Tracer.enter( 1381802062228001499L, this );;
        }
        catch( Throwable e )
        {
            if( errorTraceEnabled ) Tracer.onException( e, 1381802062228001499L, this );
            throw e;
        }
    }

    /**
     * Static and false by default, so until it is set no method here calls Tracer.enter or
     * enterWithArg.
     */
    @TraceFlag
    private static boolean traceEnabled;

    /**
     * Gates only the exception reports in the catch blocks; the rethrow happens whether or not
     * this flag is set.
     */
    @ErrorFlag
    private static boolean errorTraceEnabled;

}
