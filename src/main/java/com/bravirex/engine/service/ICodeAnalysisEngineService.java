/*
 * Carries calls to a code analysis service across processes by turning each method call into a
 * numbered Binder transaction and back again. A client gets an implementation through
 * Stub.asInterface, which returns the service object itself when it lives in the same process and
 * otherwise wraps the binder in a Proxy. Each Proxy method writes the interface token and its
 * arguments into a pooled Parcel, calls transact with its code, and can fall back to the static
 * defaultImpl when transact returns false. On the receiving side Stub.onTransact checks the token,
 * reads the arguments back in write order and calls the abstract method that a concrete subclass
 * supplies. Every Stub and Proxy method is wrapped so that, when the static trace flags are set,
 * its entry and any thrown Throwable are passed to AppRuntime with a numeric id, and the throwable
 * is then rethrown.
 */
package com.bravirex.engine.service;

import abcd.AppRuntime;
import abcd.ClassMeta;
import abcd.ErrorFlag;
import abcd.FieldMeta;
import abcd.MethodMeta;
import abcd.TraceFlag;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.bravirex.engine.EngineSolution;
import com.bravirex.engine.EngineSolutionProject;
import com.bravirex.engine.SourceEntity;
import com.bravirex.engine.SyntaxError;

import java.util.List;
import java.util.Map;

/**
 * Contract between a client and the code analysis service over Binder. Only listSymbols,
 * listMembers, listTypes and listCompletionsAfterChar wait for a reply. Every other method is sent
 * one-way. Transaction codes 1 to 59 each map to exactly one method, and the code and argument
 * order must stay in step between Proxy and Stub.onTransact.
 */
@ClassMeta(clazz=932750836601812032L, user=true, container = 932750836601812032L)
public interface ICodeAnalysisEngineService extends IInterface
{
    /**
     * Server half of the contract: a Binder whose onTransact turns each incoming transaction back
     * into a call on its own abstract methods, which a subclass supplies. Because Stub also
     * implements the interface, the same object serves remote clients through onTransact and
     * in-process clients directly through asInterface.
     */
    @ClassMeta(clazz=1252074439271107008L, user=true, container = 1252074439271107008L)
	public static abstract class Stub
    extends Binder
   implements ICodeAnalysisEngineService
	{
    	/**
    	 * Gates the traceEnter calls made by Stub's own methods. It is static, so one value covers
    	 * every Stub instance, and it is separate from Proxy's field of the same name. The shown
    	 * code only reads it.
    	 */
    	@TraceFlag private static boolean traceCalls;
    	/**
    	 * Gates only the error trace in each catch block. The throwable is rethrown whether or not
    	 * this flag is set, so changing it never alters what callers see.
    	 */
    	@ErrorFlag private static boolean traceErrors;
        static
        {
        	// Runs once, when the Stub class is initialized, which happens before the first Stub
        	// constructor or static method such as asInterface executes.
        	AppRuntime.registerClass(Stub.class);
        };
        
        /**
         * Client half: each method writes its arguments into a Parcel and sends them to remote
         * under a fixed code. It keeps no state besides the binder, and asInterface builds a fresh
         * one for every non-local binder it is given.
         */
        @ClassMeta(clazz=6296192520779982984L, user=true, container = 6296192520779982984L)
        private static class Proxy
        implements ICodeAnalysisEngineService
        {
        	/**
        	 * Inside Proxy these static fields shadow Stub's fields of the same names, so proxy
        	 * tracing is switched independently of stub tracing.
        	 */
        	@TraceFlag private static boolean traceCalls;
        	@ErrorFlag private static boolean traceErrors;
            static
            {
            	// Runs when Proxy is first initialized. That can be the first asInterface call
            	// that builds a proxy, or the first Stub.getDefaultImpl call, because reading the
            	// static defaultImpl field initializes the class.
            	AppRuntime.registerClass(Proxy.class);
            };
            
            /**
             * Target of every transact call and the value asBinder hands back. It is set once in
             * the constructor. asInterface never passes null, but a Proxy built with null would
             * fail with a NullPointerException on its first transaction.
             */
            @FieldMeta(field = 3113312283852464472L)
            private IBinder remote;
            
            /**
             * Fallback target returned by Stub.getDefaultImpl. It is static, so it applies to every
             * proxy in the process.
             */
            @FieldMeta(field = -1407406545762088249L)
            public static ICodeAnalysisEngineService defaultImpl;
            
            /**
             * Stores the binder without checking which interface it serves. That check happens on
             * the receiving side, where enforceInterface compares the token each method writes
             * first. The trace passes null in the slot where other methods pass this.
             */
            @MethodMeta(method = 73544983290837632L)
            Proxy(IBinder iBinder)
            {
                try
                {
                	if (traceCalls) AppRuntime.traceEnterOneArg(684544601086759625L, null, iBinder);
                    this.remote = iBinder;
                }
                catch (Throwable throwable)
                {
                	if (traceErrors) AppRuntime.traceErrorOneArg(throwable, 684544601086759625L, null, iBinder);
                	// Catching Throwable and rethrowing it compiles without a throws clause
                	// because Java's precise rethrow limits the rethrown types to what the try
                	// body can throw, which here is only unchecked types.
                	throw throwable;
                }
            }
            
            /**
             * Sends code 6 with nothing but the interface token. The final transact argument 1 is
             * the one-way flag: no reply parcel is passed, and the call returns once the
             * transaction is handed to the binder driver, before the service runs it.
             */
            @Override
            @MethodMeta(method = 1081054863746680128L)
            public void reindexProject()
            	throws RemoteException 
            {
                try
                {
                	if (traceCalls) AppRuntime.traceEnterNoArgs(-1210484321474023223L, this);
                    Parcel parcel = Parcel.obtain();
                    try
                    {
                        // The token must be written before any argument, because enforceInterface
                        // on the receiving side reads it first and only then do the argument reads
                        // begin.
                        parcel.writeInterfaceToken("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        // When transact returns true, or when there is no default implementation,
                        // the method is done. Only a false result with a default set falls through
                        // to delegation, so a code the receiver does not handle can still be
                        // served locally.
                        if (this.remote.transact(6, parcel, null, 1) || (Stub.getDefaultImpl() == null)) return;
                        // Delegation gets the original arguments rather than the parcel, so the
                        // default sees the same object references. It runs inside the try, so the
                        // parcel is recycled only after the default returns.
                        Stub.getDefaultImpl().reindexProject();
                    }
                    finally
                    {
                        // Parcel.obtain takes from a shared pool. Recycling in finally returns the
                        // parcel on every exit, including a RemoteException from transact, and the
                        // parcel must not be touched afterwards.
                        parcel.recycle();
                    }
                }
                catch (Throwable throwable)
                {
                	// Tracing happens before the rethrow, so a RemoteException such as
                	// DeadObjectException still reaches the caller unchanged.
                	if (traceErrors) AppRuntime.traceErrorNoArgs(throwable, -1210484321474023223L, this);
                	throw throwable;
                }
            }
            
            /**
             * Sends code 57 one-way with string, string2 and n in that order. Case 57 reads two
             * strings and then an int as inline call arguments, which Java evaluates left to
             * right, so the write order here is the read order there.
             */
            @Override
            @MethodMeta(method = 1888855725093636096L)
            public void addImport(String string, String string2, int n)
            	throws RemoteException 
            {
                try
                {
                	if (traceCalls) AppRuntime.traceEnterThreeArgs(135345662403351199L, this, string, string2, n);
                    Parcel parcel = Parcel.obtain();
                    try
                    {
                        parcel.writeInterfaceToken("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        parcel.writeString(string);
                        parcel.writeString(string2);
                        parcel.writeInt(n);
                        if (this.remote.transact(57, parcel, null, 1) || (Stub.getDefaultImpl() == null)) return;
                        Stub.getDefaultImpl().addImport(string, string2, n);
                    }
                    finally
                    {
                        parcel.recycle();
                    }
                }
                catch (Throwable throwable)
                {
                	if (traceErrors) AppRuntime.traceErrorThreeArgs(throwable, 135345662403351199L, this, string, string2, n);
                	throw throwable;
                }
            }
            
            /**
             * Sends code 45 one-way with string, n and n2. formatCode, organizeImports,
             * checkSyntax, highlightOccurrences and showQuickFix write the identical layout, so
             * only the code tells the receiver which method to run. A wrong code would silently
             * call another method with valid-looking arguments.
             */
            @Override
            @MethodMeta(method = -1387658348233195489L)
            public void formatRange(String string, int n, int n2)
            	throws RemoteException 
            {
                try
                {
                	if (traceCalls) AppRuntime.traceEnterThreeArgs(150690458232424972L, this, string, n, n2);
                    Parcel parcel = Parcel.obtain();
                    try
                    {
                        parcel.writeInterfaceToken("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        parcel.writeString(string);
                        parcel.writeInt(n);
                        parcel.writeInt(n2);
                        if (this.remote.transact(45, parcel, null, 1) || (Stub.getDefaultImpl() == null)) return;
                        Stub.getDefaultImpl().formatRange(string, n, n2);
                    }
                    finally
                    {
                        parcel.recycle();
                    }
                }
                catch (Throwable throwable)
                {
                	if (traceErrors) AppRuntime.traceErrorThreeArgs(throwable, 150690458232424972L, this, string, n, n2);
                	throw throwable;
                }
            }
            
            /**
             * Sends code 24 one-way carrying the listener's binder instead of the object. The
             * receiver rebuilds a callable object from it with
             * IUsageSearcherListener.Stub.asInterface, so calls the service later makes on that
             * listener travel back into this process.
             */
            @Override
            @MethodMeta(method = 1417905362494132508L)
            public void registerUsageSearcherListener(IUsageSearcherListener iUsageSearcherListener)
            	throws RemoteException 
            {
                try
                {
                	if (traceCalls) AppRuntime.traceEnterOneArg(901941355945655685L, this, iUsageSearcherListener);
                    Parcel parcel = Parcel.obtain();
                    try
                    {
                        parcel.writeInterfaceToken("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        // The null check keeps asBinder from being called on null. A null listener
                        // goes out as a null binder, and readStrongBinder in case 24 returns null
                        // for it.
                        parcel.writeStrongBinder((iUsageSearcherListener != null) ? iUsageSearcherListener.asBinder() : null);
                        if (this.remote.transact(24, parcel, null, 1) || (Stub.getDefaultImpl() == null)) return;
                        Stub.getDefaultImpl().registerUsageSearcherListener(iUsageSearcherListener);
                    }
                    finally
                    {
                        parcel.recycle();
                    }
                }
                catch (Throwable throwable)
                {
                	if (traceErrors) AppRuntime.traceErrorOneArg(throwable, 901941355945655685L, this, iUsageSearcherListener);
                	throw throwable;
                }
            }
            
            /**
             * Sends code 1, the lowest code, one-way with the listener's binder. The register
             * methods for codes 1 and 20 to 27 each write a single binder, so their codes are the
             * only thing keeping them apart on the wire.
             */
            @Override
            @MethodMeta(method = 2286253920877028352L)
            public void registerEngineListener(IEngineListener iEngineListener)
            	throws RemoteException 
            {
                try
                {
                	if (traceCalls) AppRuntime.traceEnterOneArg(-2150037510539950719L, this, iEngineListener);
                    Parcel parcel = Parcel.obtain();
                    try
                    {
                        parcel.writeInterfaceToken("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        parcel.writeStrongBinder((iEngineListener != null) ? iEngineListener.asBinder() : null);
                        if (this.remote.transact(1, parcel, null, 1) || (Stub.getDefaultImpl() == null)) return;
                        Stub.getDefaultImpl().registerEngineListener(iEngineListener);
                    }
                    finally
                    {
                        parcel.recycle();
                    }
                }
                catch (Throwable throwable)
                {
                	if (traceErrors) AppRuntime.traceErrorOneArg(throwable, -2150037510539950719L, this, iEngineListener);
                	throw throwable;
                }
            }
            
            /**
             * Sends code 35 one-way with string and four ints. renameSymbolAt, selectRange,
             * findReferences, findImplementations and findUsages share this layout, so each
             * depends on its own code alone. The ints are written as given, with no range check on
             * either side.
             */
            @Override
            @MethodMeta(method = 53472867139022508L)
            public void highlightRange(String string, int n, int n2, int n3, int n4)
            	throws RemoteException 
            {
                try
                {
                	if (traceCalls) AppRuntime.traceEnterFiveArgs(-6355902888188834643L, this, string, n, n2, n3, n4);
                    Parcel parcel = Parcel.obtain();
                    try
                    {
                        parcel.writeInterfaceToken("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        parcel.writeString(string);
                        parcel.writeInt(n);
                        parcel.writeInt(n2);
                        parcel.writeInt(n3);
                        parcel.writeInt(n4);
                        if (this.remote.transact(35, parcel, null, 1) || (Stub.getDefaultImpl() == null)) return;
                        Stub.getDefaultImpl().highlightRange(string, n, n2, n3, n4);
                    }
                    finally
                    {
                        parcel.recycle();
                    }
                }
                catch (Throwable throwable)
                {
                	if (traceErrors) AppRuntime.traceErrorFiveArgs(throwable, -6355902888188834643L, this, string, n, n2, n3, n4);
                	throw throwable;
                }
            }
            
            /**
             * Sends code 28 one-way with string and n. requestQuickInfo, findDefinition and
             * setCaret use the same string-then-int layout under codes 16, 37 and 38.
             */
            @Override
            @MethodMeta(method = -2638208819407251279L)
            public void requestHover(String string, int n)
            	throws RemoteException 
            {
                try
                {
                	if (traceCalls) AppRuntime.traceEnterTwoArgs(-2058888655274695084L, this, string, n);
                    Parcel parcel = Parcel.obtain();
                    try
                    {
                        parcel.writeInterfaceToken("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        parcel.writeString(string);
                        parcel.writeInt(n);
                        if (this.remote.transact(28, parcel, null, 1) || (Stub.getDefaultImpl() == null)) return;
                        Stub.getDefaultImpl().requestHover(string, n);
                    }
                    finally
                    {
                        parcel.recycle();
                    }
                }
                catch (Throwable throwable)
                {
                	if (traceErrors) AppRuntime.traceErrorTwoArgs(throwable, -2058888655274695084L, this, string, n);
                	throw throwable;
                }
            }
            
            /**
             * Sends code 56 one-way with a single string. deleteFile and closeFile send the same
             * one-string layout under codes 19 and 54. A null string is written as null and
             * readString gives it back as null.
             */
            @Override
            @MethodMeta(method = -545008239717319737L)
            public void removeFile(String string)
            	throws RemoteException 
            {
                try
                {
                	if (traceCalls) AppRuntime.traceEnterOneArg(333327031313852300L, this, string);
                    Parcel parcel = Parcel.obtain();
                    try
                    {
                        parcel.writeInterfaceToken("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        parcel.writeString(string);
                        if (this.remote.transact(56, parcel, null, 1) || (Stub.getDefaultImpl() == null)) return;
                        Stub.getDefaultImpl().removeFile(string);
                    }
                    finally
                    {
                        parcel.recycle();
                    }
                }
                catch (Throwable throwable)
                {
                	if (traceErrors) AppRuntime.traceErrorOneArg(throwable, 333327031313852300L, this, string);
                	throw throwable;
                }
            }
            
            /**
             * Sends code 48 one-way: string and string2 first, then four ints. The six-argument
             * trace takes an Object[] with the ints boxed. The array is built inside the if, so no
             * allocation happens while tracing is off.
             */
            @Override
            @MethodMeta(method = -1040607697599345192L)
            public void replaceText(String string, String string2, int n, int n2, int n3, int n4)
            	throws RemoteException 
            {
                try
                {
                	if (traceCalls) AppRuntime.traceEnterArgs(-1121232600978213499L, this, new Object[]{string, string2, n, n2, n3, n4});
                    Parcel parcel = Parcel.obtain();
                    try
                    {
                        parcel.writeInterfaceToken("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        parcel.writeString(string);
                        parcel.writeString(string2);
                        parcel.writeInt(n);
                        parcel.writeInt(n2);
                        parcel.writeInt(n3);
                        parcel.writeInt(n4);
                        if (this.remote.transact(48, parcel, null, 1) || (Stub.getDefaultImpl() == null)) return;
                        Stub.getDefaultImpl().replaceText(string, string2, n, n2, n3, n4);
                    }
                    finally
                    {
                        parcel.recycle();
                    }
                }
                catch (Throwable throwable)
                {
                	if (traceErrors) AppRuntime.traceErrorArgs(throwable, -1121232600978213499L, this, new Object[]{string, string2, n, n2, n3, n4});
                	throw throwable;
                }
            }
            
            /**
             * Sends code 2 one-way with an EngineSolution. Unlike strings and ints, it needs a
             * presence marker so that null can be told apart from an object.
             */
            @Override
            @MethodMeta(method = -4316659026684918368L)
            public void openSolution(EngineSolution engineSolution)
            	throws RemoteException 
            {
                try
                {
                	if (traceCalls) AppRuntime.traceEnterOneArg(-2125450544685574349L, this, engineSolution);
                    Parcel parcel = Parcel.obtain();
                    try
                    {
                        parcel.writeInterfaceToken("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        // Layout: int 1 followed by the object's own fields from writeToParcel, or
                        // int 0 alone for null. Case 2 reads the int and calls
                        // EngineSolution.CREATOR only when it is nonzero, so a null here reaches
                        // openSolution as null.
                        if (engineSolution != null)
                        {
                            parcel.writeInt(1);
                            engineSolution.writeToParcel(parcel, 0);
                        } else parcel.writeInt(0);
                        if (this.remote.transact(2, parcel, null, 1) || (Stub.getDefaultImpl() == null)) return;
                        Stub.getDefaultImpl().openSolution(engineSolution);
                    }
                    finally
                    {
                        parcel.recycle();
                    }
                }
                catch (Throwable throwable)
                {
                	if (traceErrors) AppRuntime.traceErrorOneArg(throwable, -2125450544685574349L, this, engineSolution);
                	throw throwable;
                }
            }
            
            /**
             * Sends code 20 one-way with the error listener's binder. Case 20 rebuilds it through
             * IEngineErrorListener.Stub.asInterface.
             */
            @Override
            @MethodMeta(method = 642717624146948779L)
            public void registerErrorListener(IEngineErrorListener iEngineErrorListener)
            	throws RemoteException 
            {
                try
                {
                    if (traceCalls) AppRuntime.traceEnterOneArg(-3541075270241549384L, this, iEngineErrorListener);
                	Parcel parcel = Parcel.obtain();
                    try
                    {
                        parcel.writeInterfaceToken("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        parcel.writeStrongBinder((iEngineErrorListener != null) ? iEngineErrorListener.asBinder() : null);
                        if (this.remote.transact(20, parcel, null, 1) || (Stub.getDefaultImpl() == null)) return;
                        Stub.getDefaultImpl().registerErrorListener(iEngineErrorListener);
                    }
                    finally
                    {
                        parcel.recycle();
                    }
                }
                catch (Throwable throwable)
                {
                	if (traceErrors) AppRuntime.traceErrorOneArg(throwable, -3541075270241549384L, this, iEngineErrorListener);
                	throw throwable;
                }
            }
            
            /**
             * Sends code 26 one-way with the completion listener's binder, which case 26 rebuilds
             * through ICodeCompletionListener.Stub.asInterface.
             */
            @Override
            @MethodMeta(method = -2796777013986968775L)
            public void registerCompletionListener(ICodeCompletionListener iCodeCompletionListener)
            	throws RemoteException
            {
                try
                {
                	if (traceCalls) AppRuntime.traceEnterOneArg(-2730987909862751580L, this, iCodeCompletionListener);
                    Parcel parcel = Parcel.obtain();
                    try
                    {
                        parcel.writeInterfaceToken("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        parcel.writeStrongBinder((iCodeCompletionListener != null) ? iCodeCompletionListener.asBinder() : null);
                        if (this.remote.transact(26, parcel, null, 1) || (Stub.getDefaultImpl() == null)) return;
                        Stub.getDefaultImpl().registerCompletionListener(iCodeCompletionListener);
                    }
                    finally
                    {
                        parcel.recycle();
                    }
                }
                catch (Throwable throwable)
                {
                	if (traceErrors) AppRuntime.traceErrorOneArg(throwable, -2730987909862751580L, this, iCodeCompletionListener);
                	throw throwable;
                }
            }
            
            /**
             * Sends code 37 one-way with string and n. Being one-way and void, it cannot report a
             * result or a receiver-side exception back to this caller.
             */
            @Override
            @MethodMeta(method = 3310422195923415153L)
            public void findDefinition(String string, int n)
            	throws RemoteException 
            {
                try
                {
                	if (traceCalls) AppRuntime.traceEnterTwoArgs(930466079488484600L, this, string, n);
                    Parcel parcel = Parcel.obtain();
                    try
                    {
                        parcel.writeInterfaceToken("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        parcel.writeString(string);
                        parcel.writeInt(n);
                        if (this.remote.transact(37, parcel, null, 1) || (Stub.getDefaultImpl() == null)) return;
                        Stub.getDefaultImpl().findDefinition(string, n);
                    }
                    finally
                    {
                        parcel.recycle();
                    }
                }
                catch (Throwable throwable)
                {
                	if (traceErrors) AppRuntime.traceErrorTwoArgs(throwable, 930466079488484600L, this, string, n);
                	throw throwable;
                }
            }
            
            /**
             * Sends code 12 one-way with only the token. The caller is not told when, or whether,
             * the receiver finished.
             */
            @Override
            @MethodMeta(method = -1795456505879195337L)
            public void saveAll()
            	throws RemoteException 
            {
                try
                {
                	if (traceCalls) AppRuntime.traceEnterNoArgs(2155478728713855336L, this);
                    Parcel parcel = Parcel.obtain();
                    try
                    {
                        parcel.writeInterfaceToken("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        if (this.remote.transact(12, parcel, null, 1) || (Stub.getDefaultImpl() == null)) return;
                        Stub.getDefaultImpl().saveAll();
                    }
                    finally
                    {
                        parcel.recycle();
                    }
                }
                catch (Throwable throwable)
                {
                	if (traceErrors) AppRuntime.traceErrorNoArgs(throwable, 2155478728713855336L, this);
                	throw throwable;
                }
            }
            
            /**
             * Sends code 23 one-way. Case 23 turns the binder back into a listener with
             * IHighlightingListener.Stub.asInterface.
             */
            @Override
            @MethodMeta(method = 1977064045115720040L)
            public void registerHighlightingListener(IHighlightingListener iHighlightingListener)
            	throws RemoteException 
            {
                try
                {
                	if (traceCalls) AppRuntime.traceEnterOneArg(1283836395842426103L, this, iHighlightingListener);
                    Parcel parcel = Parcel.obtain();
                    try
                    {
                        parcel.writeInterfaceToken("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        parcel.writeStrongBinder((iHighlightingListener != null) ? iHighlightingListener.asBinder() : null);
                        if (this.remote.transact(23, parcel, null, 1) || (Stub.getDefaultImpl() == null)) return;
                        Stub.getDefaultImpl().registerHighlightingListener(iHighlightingListener);
                    }
                    finally
                    {
                        parcel.recycle();
                    }
                }
                catch (Throwable throwable)
                {
                	if (traceErrors) AppRuntime.traceErrorOneArg(throwable, 1283836395842426103L, this, iHighlightingListener);
                	throw throwable;
                }
            }
            
            /**
             * Sends code 25 one-way. Case 25 rebuilds the listener with
             * INavigationListener.Stub.asInterface.
             */
            @Override
            @MethodMeta(method = -1608726732127303728L)
            public void registerNavigationListener(INavigationListener iNavigationListener)
            	throws RemoteException 
            {
                try
                {
                	if (traceCalls) AppRuntime.traceEnterOneArg(-748714917164874639L, this, iNavigationListener);
                    Parcel parcel = Parcel.obtain();
                    try
                    {
                        parcel.writeInterfaceToken("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        parcel.writeStrongBinder((iNavigationListener != null) ? iNavigationListener.asBinder() : null);
                        if (this.remote.transact(25, parcel, null, 1) || (Stub.getDefaultImpl() == null)) return;
                        Stub.getDefaultImpl().registerNavigationListener(iNavigationListener);
                    }
                    finally
                    {
                        parcel.recycle();
                    }
                }
                catch (Throwable throwable)
                {
                	if (traceErrors) AppRuntime.traceErrorOneArg(throwable, -748714917164874639L, this, iNavigationListener);
                	throw throwable;
                }
            }
            
            /**
             * Sends code 34 one-way with syntaxError, written behind its presence marker, followed
             * by n.
             */
            @Override
            @MethodMeta(method = 6009660054259757232L)
            public void reportSyntaxError(SyntaxError syntaxError, int n)
            	throws RemoteException
            {
                try
                {
                	if (traceCalls) AppRuntime.traceEnterTwoArgs(5904475770270436713L, this, syntaxError, n);
                    Parcel parcel = Parcel.obtain();
                    try
                    {
                        parcel.writeInterfaceToken("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        if (syntaxError != null)
                        {
                            parcel.writeInt(1);
                            syntaxError.writeToParcel(parcel, 0);
                        } else parcel.writeInt(0);
                        // n comes after the object's fields, so case 34 finds it only if
                        // SyntaxError.CREATOR reads back exactly what writeToParcel wrote. Any
                        // mismatch shifts n to the wrong position. When syntaxError is null, only
                        // the 0 marker precedes n.
                        parcel.writeInt(n);
                        if (this.remote.transact(34, parcel, null, 1) || (Stub.getDefaultImpl() == null)) return;
                        Stub.getDefaultImpl().reportSyntaxError(syntaxError, n);
                    }
                    finally
                    {
                        parcel.recycle();
                    }
                }
                catch (Throwable throwable)
                {
                	if (traceErrors) AppRuntime.traceErrorTwoArgs(throwable, 5904475770270436713L, this, syntaxError, n);
                	throw throwable;
                }
            }
            
            /**
             * Sends code 5 one-way with n, n2 and then two maps. Case 5 reads them back into
             * HashMaps, so a sorted or otherwise ordered Map arrives as a HashMap and loses its
             * order.
             */
            @Override
            @MethodMeta(method = -1195311886087127040L)
            public void updateOptions(int n, int n2, Map map, Map map2)
            	throws RemoteException 
            {
                try
                {
                	if (traceCalls) AppRuntime.traceEnterFourArgs(2844100442307735L, this, n, n2, map, map2);
                    Parcel parcel = Parcel.obtain();
                    try
                    {
                        parcel.writeInterfaceToken("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        parcel.writeInt(n);
                        parcel.writeInt(n2);
                        // writeMap writes each key and value with Parcel.writeValue. An entry of a
                        // type Parcel cannot write makes it throw before transact; the catch
                        // traces and rethrows, and finally still recycles the parcel.
                        parcel.writeMap(map);
                        parcel.writeMap(map2);
                        if (this.remote.transact(5, parcel, null, 1) || (Stub.getDefaultImpl() == null)) return;
                        Stub.getDefaultImpl().updateOptions(n, n2, map, map2);
                    }
                    finally
                    {
                        parcel.recycle();
                    }
                }
                catch (Throwable throwable)
                {
                	if (traceErrors) AppRuntime.traceErrorFourArgs(throwable, 2844100442307735L, this, n, n2, map, map2);
                	throw throwable;
                }
            }
            
            /**
             * Sends code 14 one-way with only the token.
             */
            @Override
            @MethodMeta(method = 2336481517746064356L)
            public void clearCache()
            	throws RemoteException
            {
                try
                {
                	if (traceCalls) AppRuntime.traceEnterNoArgs(1827040234629430937L, this);
                    Parcel parcel = Parcel.obtain();
                    try
                    {
                        parcel.writeInterfaceToken("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        if (this.remote.transact(14, parcel, null, 1) || (Stub.getDefaultImpl() == null)) return;
                        Stub.getDefaultImpl().clearCache();
                    }
                    finally
                    {
                        parcel.recycle();
                    }
                }
                catch (Throwable throwable)
                {
                	if (traceErrors) AppRuntime.traceErrorNoArgs(throwable, 1827040234629430937L, this);
                	throw throwable;
                }
            }
            
            /**
             * Sends code 41 one-way with string and four ints, the same layout as codes 35, 36,
             * 40, 42 and 46.
             */
            @Override
            @MethodMeta(method = -173964349232729088L)
            public void findReferences(String string, int n, int n2, int n3, int n4)
            	throws RemoteException 
            {
                try
                {
                	if (traceCalls) AppRuntime.traceEnterFiveArgs(5936155867197779283L, this, string, n, n2, n3, n4);
                    Parcel parcel = Parcel.obtain();
                    try
                    {
                        parcel.writeInterfaceToken("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        parcel.writeString(string);
                        parcel.writeInt(n);
                        parcel.writeInt(n2);
                        parcel.writeInt(n3);
                        parcel.writeInt(n4);
                        if (this.remote.transact(41, parcel, null, 1) || (Stub.getDefaultImpl() == null)) return;
                        Stub.getDefaultImpl().findReferences(string, n, n2, n3, n4);
                    }
                    finally
                    {
                        parcel.recycle();
                    }
                }
                catch (Throwable throwable)
                {
                	if (traceErrors) AppRuntime.traceErrorFiveArgs(throwable, 5936155867197779283L, this, string, n, n2, n3, n4);
                	throw throwable;
                }
            }
            
            /**
             * Sends code 19 one-way with one string.
             */
            @Override
            @MethodMeta(method = -3462408794659720936L)
            public void deleteFile(String string)
            	throws RemoteException 
            {
                try
                {
                	if (traceCalls) AppRuntime.traceEnterOneArg(-5223376395329869875L, this, string);
                    Parcel parcel = Parcel.obtain();
                    try
                    {
                        parcel.writeInterfaceToken("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        parcel.writeString(string);
                        if (this.remote.transact(19, parcel, null, 1) || (Stub.getDefaultImpl() == null)) return;
                        Stub.getDefaultImpl().deleteFile(string);
                    }
                    finally
                    {
                        parcel.recycle();
                    }
                }
                catch (Throwable throwable)
                {
                	if (traceErrors) AppRuntime.traceErrorOneArg(throwable, -5223376395329869875L, this, string);
                	throw throwable;
                }
            }
            
            /**
             * Sends code 32 and waits. Flag 0 makes transact block until the receiver's onTransact
             * returns, and a second parcel collects the reply.
             */
            @Override
            @MethodMeta(method = 8374607371514872887L)
            @SuppressWarnings("unchecked")
            public List listSymbols(String string, int n, int n2, int n3)
            	throws RemoteException 
            {
                try
                {
                	if (traceCalls) AppRuntime.traceEnterFourArgs(407749672925522720L, this, string, n, n2, n3);
                    Parcel parcel = Parcel.obtain();
                    // The reply parcel is obtained up front so that finally can recycle both. It
                    // is released before the request parcel.
                    Parcel parcel2 = Parcel.obtain();
                    try
                    {
                        parcel.writeInterfaceToken("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        parcel.writeString(string);
                        parcel.writeInt(n);
                        parcel.writeInt(n2);
                        parcel.writeInt(n3);
                        // The reply is read when transact returned true, or when no default
                        // exists. Only a false result with a default set skips the reply and
                        // delegates.
                        if (this.remote.transact(32, parcel, parcel2, 0) || (Stub.getDefaultImpl() == null)) {
                            // readException consumes the header that case 32 writes with
                            // writeNoException. If the receiving side recorded an exception
                            // instead, readException throws it here in the caller.
                            parcel2.readException();
                            // readArrayList rebuilds the elements with Proxy's class loader, so
                            // every element class must be reachable from it. A list written as
                            // null comes back as null, and any other list comes back as an
                            // ArrayList.
                            return parcel2.readArrayList(this.getClass().getClassLoader());
                        }
                        // On the delegation path the default's List is returned as is, and the
                        // reply parcel is never read.
                        return Stub.getDefaultImpl().listSymbols(string, n, n2, n3);
                    }
                    finally
                    {
                        parcel2.recycle();
                        parcel.recycle();
                    }
                }
                catch (Throwable throwable)
                {
                	if (traceErrors) AppRuntime.traceErrorFourArgs(throwable, 407749672925522720L, this, string, n, n2, n3);
                	throw throwable;
                }
            }
            
            /**
             * Sends code 49 one-way with string, n and n2.
             */
            @Override
            @MethodMeta(method = 1315423342256737680L)
            public void organizeImports(String string, int n, int n2)
            	throws RemoteException 
            {
                try
                {
                	if (traceCalls) AppRuntime.traceEnterThreeArgs(-568572185406479065L, this, string, n, n2);
                    Parcel parcel = Parcel.obtain();
                    try
                    {
                        parcel.writeInterfaceToken("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        parcel.writeString(string);
                        parcel.writeInt(n);
                        parcel.writeInt(n2);
                        if (this.remote.transact(49, parcel, null, 1) || (Stub.getDefaultImpl() == null)) return;
                        Stub.getDefaultImpl().organizeImports(string, n, n2);
                    }
                    finally
                    {
                        parcel.recycle();
                    }
                }
                catch (Throwable throwable)
                {
                	if (traceErrors) AppRuntime.traceErrorThreeArgs(throwable, -568572185406479065L, this, string, n, n2);
                	throw throwable;
                }
            }
            
            /**
             * Sends code 13 one-way with only the token.
             */
            @Override
            @MethodMeta(method = 2631058623384350775L)
            public void stopAnalysis()
            	throws RemoteException 
            {
                try
                {
                	if (traceCalls) AppRuntime.traceEnterNoArgs(2245514017496742848L, this);
                    Parcel parcel = Parcel.obtain();
                    try
                    {
                        parcel.writeInterfaceToken("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        if (this.remote.transact(13, parcel, null, 1) || (Stub.getDefaultImpl() == null)) return;
                        Stub.getDefaultImpl().stopAnalysis();
                    }
                    finally
                    {
                        parcel.recycle();
                    }
                }
                catch (Throwable throwable)
                {
                	if (traceErrors) AppRuntime.traceErrorNoArgs(throwable, 2245514017496742848L, this);
                	throw throwable;
                }
            }
            
            /**
             * Sends code 10 one-way with only the token.
             */
            @Override
            @MethodMeta(method = 3673391500854919501L)
            public void startBuild()
            	throws RemoteException
            {
                try
                {
                	if (traceCalls) AppRuntime.traceEnterNoArgs(2977607010392579232L, this);
                    Parcel parcel = Parcel.obtain();
                    try
                    {
                        parcel.writeInterfaceToken("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        if (this.remote.transact(10, parcel, null, 1) || (Stub.getDefaultImpl() == null)) return;
                        Stub.getDefaultImpl().startBuild();
                    }
                    finally
                    {
                        parcel.recycle();
                    }
                }
                catch (Throwable throwable)
                {
                	if (traceErrors) AppRuntime.traceErrorNoArgs(throwable, 2977607010392579232L, this);
                	throw throwable;
                }
            }
            
            /**
             * Returns the wrapped binder, not this. Passing a proxy's binder back to
             * Stub.asInterface therefore yields another Proxy on the same binder rather than a
             * proxy of a proxy. Compare proxies through asBinder, since asInterface returns a new
             * Proxy each time.
             */
            @Override
            @MethodMeta(method = 822161608314421248L)
            public IBinder asBinder()
            {
            	try
            	{
                	if (traceCalls) AppRuntime.traceEnterNoArgs(1499541562452648183L, this);
                	return this.remote;
            	}
            	catch (Throwable t)
            	{
            		if (traceErrors) AppRuntime.traceErrorNoArgs(t, 1499541562452648183L, this);
            		throw t;
            	}
            }
            
            /**
             * Sends code 31 and waits for a List. The request layout, string then three ints, is
             * the same as listSymbols (32) and listTypes (29).
             */
            @Override
            @SuppressWarnings("unchecked")
			@MethodMeta(method = 2243238874814378480L)
            public List listMembers(String string, int n, int n2, int n3)
            	throws RemoteException 
            {
                try
                {
                	if (traceCalls) AppRuntime.traceEnterFourArgs(-95649875483903505L, this, string, n, n2, n3);
                    Parcel parcel = Parcel.obtain();
                    Parcel parcel2 = Parcel.obtain();
                    try
                    {
                        parcel.writeInterfaceToken("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        parcel.writeString(string);
                        parcel.writeInt(n);
                        parcel.writeInt(n2);
                        parcel.writeInt(n3);
                        if (this.remote.transact(31, parcel, parcel2, 0) || (Stub.getDefaultImpl() == null)) {
                            parcel2.readException();
                            return parcel2.readArrayList(this.getClass().getClassLoader());
                        }
                        return Stub.getDefaultImpl().listMembers(string, n, n2, n3);
                    }
                    finally
                    {
                        parcel2.recycle();
                        parcel.recycle();
                    }
                }
                catch (Throwable throwable)
                {
                	if (traceErrors) AppRuntime.traceErrorFourArgs(throwable, -95649875483903505L, this, string, n, n2, n3);
                	throw throwable;
                }
            }
            
            /**
             * Sends code 47 one-way with string then a map. Case 47 reads the map with readHashMap
             * and Stub's class loader.
             */
            @Override
            @MethodMeta(method = -3075397926060040696L)
            public void setFileOptions(String string, Map map)
            	throws RemoteException 
            {
                try
                {
                	if (traceCalls) AppRuntime.traceEnterTwoArgs(-1714179863033972327L, this, string, map);
                    Parcel parcel = Parcel.obtain();
                    try
                    {
                        parcel.writeInterfaceToken("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        parcel.writeString(string);
                        parcel.writeMap(map);
                        if (this.remote.transact(47, parcel, null, 1) || (Stub.getDefaultImpl() == null)) return;
                        Stub.getDefaultImpl().setFileOptions(string, map);
                    }
                    finally
                    {
                        parcel.recycle();
                    }
                }
                catch (Throwable throwable)
                {
                	if (traceErrors) AppRuntime.traceErrorTwoArgs(throwable, -1714179863033972327L, this, string, map);
                	throw throwable;
                }
            }
            
            /**
             * Sends code 42 one-way with string and four ints.
             */
            @Override
            @MethodMeta(method = 1140544348067712168L)
            public void findImplementations(String string, int n, int n2, int n3, int n4)
            	throws RemoteException 
            {
                try
                {
                	if (traceCalls) AppRuntime.traceEnterFiveArgs(1864880884407006265L, this, string, n, n2, n3, n4);
                    Parcel parcel = Parcel.obtain();
                    try
                    {
                        parcel.writeInterfaceToken("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        parcel.writeString(string);
                        parcel.writeInt(n);
                        parcel.writeInt(n2);
                        parcel.writeInt(n3);
                        parcel.writeInt(n4);
                        if (this.remote.transact(42, parcel, null, 1) || (Stub.getDefaultImpl() == null)) return;
                        Stub.getDefaultImpl().findImplementations(string, n, n2, n3, n4);
                    }
                    finally
                    {
                        parcel.recycle();
                    }
                }
                catch (Throwable throwable)
                {
                	if (traceErrors) AppRuntime.traceErrorFiveArgs(throwable, 1864880884407006265L, this, string, n, n2, n3, n4);
                	throw throwable;
                }
            }
            
            /**
             * Sends code 22 one-way. Case 22 rebuilds the listener with
             * IRefactoringListener.Stub.asInterface.
             */
            @Override
            @MethodMeta(method = -258968663256315887L)
            public void registerRefactoringListener(IRefactoringListener iRefactoringListener)
            	throws RemoteException 
            {
                try
                {
                	if (traceCalls) AppRuntime.traceEnterOneArg(-119917612892255612L, this, iRefactoringListener);
                    Parcel parcel = Parcel.obtain();
                    try
                    {
                        parcel.writeInterfaceToken("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        parcel.writeStrongBinder((iRefactoringListener != null) ? iRefactoringListener.asBinder() : null);
                        if (this.remote.transact(22, parcel, null, 1) || (Stub.getDefaultImpl() == null)) return;
                        Stub.getDefaultImpl().registerRefactoringListener(iRefactoringListener);
                    }
                    finally
                    {
                        parcel.recycle();
                    }
                }
                catch (Throwable throwable)
                {
                	if (traceErrors) AppRuntime.traceErrorOneArg(throwable, -119917612892255612L, this, iRefactoringListener);
                	throw throwable;
                }
            }
            
            /**
             * Sends code 8 one-way with only the token.
             */
            @Override
            @MethodMeta(method = -2253190878542788240L)
            public void restartEngine()
            	throws RemoteException 
            {
                try
                {
                	if (traceCalls) AppRuntime.traceEnterNoArgs(-4269231443477407345L, this);
                    Parcel parcel = Parcel.obtain();
                    try
                    {
                        parcel.writeInterfaceToken("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        if (this.remote.transact(8, parcel, null, 1) || (Stub.getDefaultImpl() == null)) return;
                        Stub.getDefaultImpl().restartEngine();
                    }
                    finally
                    {
                        parcel.recycle();
                    }
                }
                catch (Throwable throwable)
                {
                	if (traceErrors) AppRuntime.traceErrorNoArgs(throwable, -4269231443477407345L, this);
                	throw throwable;
                }
            }
            
            /**
             * Sends code 9 one-way with only the token.
             */
            @Override
            @MethodMeta(method = -4434669010851874200L)
            public void pauseAnalysis()
            	throws RemoteException
            {
                try
                {
                	if (traceCalls) AppRuntime.traceEnterNoArgs(-3440541676653776735L, this);
                    Parcel parcel = Parcel.obtain();
                    try
                    {
                        parcel.writeInterfaceToken("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        if (this.remote.transact(9, parcel, null, 1) || (Stub.getDefaultImpl() == null)) return;
                        Stub.getDefaultImpl().pauseAnalysis();
                    }
                    finally
                    {
                        parcel.recycle();
                    }
                }
                catch (Throwable throwable)
                {
                	if (traceErrors) AppRuntime.traceErrorNoArgs(throwable, -3440541676653776735L, this);
                	throw throwable;
                }
            }
            
            /**
             * Sends code 15 one-way with only the token. One-way transactions sent to the same
             * binder are delivered to it one at a time in the order sent, so a pauseAnalysis sent
             * earlier through this binder reaches the receiver first.
             */
            @Override
            @MethodMeta(method = -44919003549901789L)
            public void resumeAnalysis()
            	throws RemoteException
            {
                try
                {
                	if (traceCalls) AppRuntime.traceEnterNoArgs(-6577852935267767280L, this);
                    Parcel parcel = Parcel.obtain();
                    try
                    {
                        parcel.writeInterfaceToken("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        if (this.remote.transact(15, parcel, null, 1) || (Stub.getDefaultImpl() == null)) return;
                        Stub.getDefaultImpl().resumeAnalysis();
                    }
                    finally
                    {
                        parcel.recycle();
                    }
                }
                catch (Throwable throwable)
                {
                	if (traceErrors) AppRuntime.traceErrorNoArgs(throwable, -6577852935267767280L, this);
                	throw throwable;
                }
            }
            
            /**
             * Sends code 21 one-way. Case 21 rebuilds the listener with
             * IBuildListener.Stub.asInterface.
             */
            @Override
            @MethodMeta(method = 1805092577718597640L)
            public void registerBuildListener(IBuildListener iBuildListener)
            	throws RemoteException 
            {
                try
                {
                	if (traceCalls) AppRuntime.traceEnterOneArg(-2740116060184705455L, this, iBuildListener);
                    Parcel parcel = Parcel.obtain();
                    try
                    {
                        parcel.writeInterfaceToken("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        parcel.writeStrongBinder((iBuildListener != null) ? iBuildListener.asBinder() : null);
                        if (this.remote.transact(21, parcel, null, 1) || (Stub.getDefaultImpl() == null)) return;
                        Stub.getDefaultImpl().registerBuildListener(iBuildListener);
                    }
                    finally
                    {
                        parcel.recycle();
                    }
                }
                catch (Throwable throwable)
                {
                	if (traceErrors) AppRuntime.traceErrorOneArg(throwable, -2740116060184705455L, this, iBuildListener);
                	throw throwable;
                }
            }
            
            /**
             * Sends code 55 one-way with string, n and n2.
             */
            @Override
            @MethodMeta(method = 1535940331401638592L)
            public void showQuickFix(String string, int n, int n2)
            	throws RemoteException
            {
                try
                {
                	if (traceCalls) AppRuntime.traceEnterThreeArgs(593943800375018951L, this, string, n, n2);
                    Parcel parcel = Parcel.obtain();
                    try
                    {
                        parcel.writeInterfaceToken("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        parcel.writeString(string);
                        parcel.writeInt(n);
                        parcel.writeInt(n2);
                        if (this.remote.transact(55, parcel, null, 1) || (Stub.getDefaultImpl() == null)) return;
                        Stub.getDefaultImpl().showQuickFix(string, n, n2);
                    }
                    finally
                    {
                        parcel.recycle();
                    }
                }
                catch (Throwable throwable)
                {
                	if (traceErrors) AppRuntime.traceErrorThreeArgs(throwable, 593943800375018951L, this, string, n, n2);
                	throw throwable;
                }
            }
            
            /**
             * Sends code 18 one-way with string followed by the binder of iOpenFileInterface. It
             * is the only method that pairs a string with a callback binder.
             */
            @Override
            @MethodMeta(method = 110944683291746016L)
            public void openFile(String string, IOpenFileInterface iOpenFileInterface)
            	throws RemoteException 
            {
                try
                {
                	if (traceCalls) AppRuntime.traceEnterTwoArgs(-820116123552435147L, this, string, iOpenFileInterface);
                    Parcel parcel = Parcel.obtain();
                    try
                    {
                        parcel.writeInterfaceToken("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        parcel.writeString(string);
                        // A null iOpenFileInterface goes out as a null binder after the string.
                        // Case 18 reads the string first and then the binder, matching this order.
                        parcel.writeStrongBinder((iOpenFileInterface != null) ? iOpenFileInterface.asBinder() : null);
                        if (this.remote.transact(18, parcel, null, 1) || (Stub.getDefaultImpl() == null)) return;
                        Stub.getDefaultImpl().openFile(string, iOpenFileInterface);
                    }
                    finally
                    {
                        parcel.recycle();
                    }
                }
                catch (Throwable throwable)
                {
                	if (traceErrors) AppRuntime.traceErrorTwoArgs(throwable, -820116123552435147L, this, string, iOpenFileInterface);
                	throw throwable;
                }
            }
            
            /**
             * Sends code 16 one-way with string and n.
             */
            @Override
            @MethodMeta(method = -4873344286411803757L)
            public void requestQuickInfo(String string, int n)
            	throws RemoteException
            {
                try
                {
                	if (traceCalls) AppRuntime.traceEnterTwoArgs(2257618028371478036L, this, string, n);
                    Parcel parcel = Parcel.obtain();
                    try
                    {
                        parcel.writeInterfaceToken("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        parcel.writeString(string);
                        parcel.writeInt(n);
                        if (this.remote.transact(16, parcel, null, 1) || (Stub.getDefaultImpl() == null)) return;
                        Stub.getDefaultImpl().requestQuickInfo(string, n);
                    }
                    finally
                    {
                        parcel.recycle();
                    }
                }
                catch (Throwable throwable)
                {
                	if (traceErrors) AppRuntime.traceErrorTwoArgs(throwable, 2257618028371478036L, this, string, n);
                	throw throwable;
                }
            }
            
            /**
             * Sends code 36 one-way with string and four ints.
             */
            @Override
            @MethodMeta(method = 732462088901683821L)
            public void renameSymbolAt(String string, int n, int n2, int n3, int n4)
            	throws RemoteException 
            {
                try
                {
                	if (traceCalls) AppRuntime.traceEnterFiveArgs(6359107388580247980L, this, string, n, n2, n3, n4);
                    Parcel parcel = Parcel.obtain();
                    try
                    {
                        parcel.writeInterfaceToken("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        parcel.writeString(string);
                        parcel.writeInt(n);
                        parcel.writeInt(n2);
                        parcel.writeInt(n3);
                        parcel.writeInt(n4);
                        if (this.remote.transact(36, parcel, null, 1) || (Stub.getDefaultImpl() == null)) return;
                        Stub.getDefaultImpl().renameSymbolAt(string, n, n2, n3, n4);
                    }
                    finally
                    {
                        parcel.recycle();
                    }
                }
                catch (Throwable throwable)
                {
                	if (traceErrors) AppRuntime.traceErrorFiveArgs(throwable, 6359107388580247980L, this, string, n, n2, n3, n4);
                	throw throwable;
                }
            }
            
            /**
             * Sends code 3 one-way with an EngineSolutionProject behind a presence marker. Case 3
             * builds it with EngineSolutionProject.CREATOR only when the marker is nonzero.
             */
            @Override
            @MethodMeta(method = 2899691075949490000L)
            public void openProject(EngineSolutionProject engineSolutionProject)
            	throws RemoteException 
            {
                try
                {
                	if (traceCalls) AppRuntime.traceEnterOneArg(556603230130029159L, this, engineSolutionProject);
                    Parcel parcel = Parcel.obtain();
                    try
                    {
                        parcel.writeInterfaceToken("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        if (engineSolutionProject != null)
                        {
                            parcel.writeInt(1);
                            engineSolutionProject.writeToParcel(parcel, 0);
                        } else parcel.writeInt(0);
                        if (this.remote.transact(3, parcel, null, 1) || (Stub.getDefaultImpl() == null)) return;
                        Stub.getDefaultImpl().openProject(engineSolutionProject);
                    }
                    finally
                    {
                        parcel.recycle();
                    }
                }
                catch (Throwable throwable)
                {
                	if (traceErrors) AppRuntime.traceErrorOneArg(throwable, 556603230130029159L, this, engineSolutionProject);
                	throw throwable;
                }
            }
            
            /**
             * Sends code 46 one-way with string and four ints.
             */
            @Override
            @MethodMeta(method = -2704777539295582709L)
            public void findUsages(String string, int n, int n2, int n3, int n4)
            	throws RemoteException
            {
                try
                {
                	if (traceCalls) AppRuntime.traceEnterFiveArgs(2968680819387528024L, this, string, n, n2, n3, n4);
                    Parcel parcel = Parcel.obtain();
                    try
                    {
                        parcel.writeInterfaceToken("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        parcel.writeString(string);
                        parcel.writeInt(n);
                        parcel.writeInt(n2);
                        parcel.writeInt(n3);
                        parcel.writeInt(n4);
                        if (this.remote.transact(46, parcel, null, 1) || (Stub.getDefaultImpl() == null)) return;
                        Stub.getDefaultImpl().findUsages(string, n, n2, n3, n4);
                    }
                    finally
                    {
                        parcel.recycle();
                    }
                }
                catch (Throwable throwable)
                {
                	if (traceErrors) AppRuntime.traceErrorFiveArgs(throwable, 2968680819387528024L, this, string, n, n2, n3, n4);
                	throw throwable;
                }
            }
            
            /**
             * Sends code 54 one-way with one string.
             */
            @Override
            @MethodMeta(method = 2496689971634072357L)
            public void closeFile(String string)
            	throws RemoteException
            {
                try
                {
                	if (traceCalls) AppRuntime.traceEnterOneArg(-5153016487346449920L, this, string);
                    Parcel parcel = Parcel.obtain();
                    try
                    {
                        parcel.writeInterfaceToken("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        parcel.writeString(string);
                        if (this.remote.transact(54, parcel, null, 1) || (Stub.getDefaultImpl() == null)) return;
                        Stub.getDefaultImpl().closeFile(string);
                    }
                    finally
                    {
                        parcel.recycle();
                    }
                }
                catch (Throwable throwable)
                {
                	if (traceErrors) AppRuntime.traceErrorOneArg(throwable, -5153016487346449920L, this, string);
                	throw throwable;
                }
            }
            
            /**
             * Sends code 33 one-way with string, n and n2.
             */
            @Override
            @MethodMeta(method = 704093742197838207L)
            public void formatCode(String string, int n, int n2)
            	throws RemoteException
            {
                try
                {
                	if (traceCalls) AppRuntime.traceEnterThreeArgs(-1275897523939161760L, this, string, n, n2);
                    Parcel parcel = Parcel.obtain();
                    try
                    {
                        parcel.writeInterfaceToken("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        parcel.writeString(string);
                        parcel.writeInt(n);
                        parcel.writeInt(n2);
                        if (this.remote.transact(33, parcel, null, 1) || (Stub.getDefaultImpl() == null)) return;
                        Stub.getDefaultImpl().formatCode(string, n, n2);
                    }
                    finally
                    {
                        parcel.recycle();
                    }
                }
                catch (Throwable throwable)
                {
                	if (traceErrors) AppRuntime.traceErrorThreeArgs(throwable, -1275897523939161760L, this, string, n, n2);
                	throw throwable;
                }
            }
            
            /**
             * Sends code 17 one-way with string then string2. setDocumentContent writes the same
             * two-string layout under code 51. Swapping the two strings here would swap them at
             * the receiver without any error.
             */
            @Override
            @MethodMeta(method = -2422958702572094600L)
            public void renameFile(String string, String string2)
            	throws RemoteException 
            {
                try
                {
                	if (traceCalls) AppRuntime.traceEnterTwoArgs(1940864823687304593L, this, string, string2);
                    Parcel parcel = Parcel.obtain();
                    try
                    {
                        parcel.writeInterfaceToken("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        parcel.writeString(string);
                        parcel.writeString(string2);
                        if (this.remote.transact(17, parcel, null, 1) || (Stub.getDefaultImpl() == null)) return;
                        Stub.getDefaultImpl().renameFile(string, string2);
                    }
                    finally
                    {
                        parcel.recycle();
                    }
                }
                catch (Throwable throwable)
                {
                	if (traceErrors) AppRuntime.traceErrorTwoArgs(throwable, 1940864823687304593L, this, string, string2);
                	throw throwable;
                }
            }
            
            /**
             * Sends code 44 one-way with string and three ints. The list methods use the same
             * request layout, but this one passes no reply parcel and returns nothing.
             */
            @Override
            @MethodMeta(method = 4119688892188948425L)
            public void goToDefinition(String string, int n, int n2, int n3)
            	throws RemoteException 
            {
                try
                {
                	if (traceCalls) AppRuntime.traceEnterFourArgs(-2041436274064175120L, this, string, n, n2, n3);
                    Parcel parcel = Parcel.obtain();
                    try
                    {
                        parcel.writeInterfaceToken("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        parcel.writeString(string);
                        parcel.writeInt(n);
                        parcel.writeInt(n2);
                        parcel.writeInt(n3);
                        if (this.remote.transact(44, parcel, null, 1) || (Stub.getDefaultImpl() == null)) return;
                        Stub.getDefaultImpl().goToDefinition(string, n, n2, n3);
                    }
                    finally
                    {
                        parcel.recycle();
                    }
                }
                catch (Throwable throwable)
                {
                	if (traceErrors) AppRuntime.traceErrorFourArgs(throwable, -2041436274064175120L, this, string, n, n2, n3);
                	throw throwable;
                }
            }
            
            /**
             * Sends code 30 and waits for a List. Its request is string, n, n2, the char c carried
             * as an int, then n3.
             */
            @Override
            @SuppressWarnings("unchecked")
			@MethodMeta(method = -498348634600261120L)
            public List listCompletionsAfterChar(String string, int n, int n2, char c, int n3)
            	throws RemoteException 
            {
                try
                {
                	if (traceCalls) AppRuntime.traceEnterFiveArgs(-4562616859551405109L, this, string, n, n2, c, n3);
                    Parcel parcel = Parcel.obtain();
                    Parcel parcel2 = Parcel.obtain();
                    try
                    {
                        parcel.writeInterfaceToken("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        parcel.writeString(string);
                        parcel.writeInt(n);
                        parcel.writeInt(n2);
                        // The char is widened to an int in the range 0 to 65535, and case 30
                        // narrows it back with a cast. For example, '.' travels as 46 and returns
                        // as '.', so every char survives the trip.
                        parcel.writeInt((int)c);
                        parcel.writeInt(n3);
                        // Reply handling is the same as in listSymbols: the reply is read unless
                        // transact returned false and a default is set.
                        if (this.remote.transact(30, parcel, parcel2, 0) || (Stub.getDefaultImpl() == null)) {
                            parcel2.readException();
                            return parcel2.readArrayList(this.getClass().getClassLoader());
                        }
                        return Stub.getDefaultImpl().listCompletionsAfterChar(string, n, n2, c, n3);
                    }
                    finally
                    {
                        parcel2.recycle();
                        parcel.recycle();
                    }
                }
                catch (Throwable throwable)
                {
                	if (traceErrors) AppRuntime.traceErrorFiveArgs(throwable, -4562616859551405109L, this, string, n, n2, c, n3);
                	throw throwable;
                }
            }
            

            /**
             * Sends code 27 one-way. Case 27 rebuilds the listener with
             * IGotoSymbolListener.Stub.asInterface.
             */
            @Override
            @MethodMeta(method = 244825327996794240L)
            public void registerGotoSymbolListener(IGotoSymbolListener iGotoSymbolListener)
            	throws RemoteException 
            {
                try
                {
                	if (traceCalls) AppRuntime.traceEnterOneArg(-916996975681765663L, this, iGotoSymbolListener);
                    Parcel parcel = Parcel.obtain();
                    try
                    {
                        parcel.writeInterfaceToken("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        parcel.writeStrongBinder((iGotoSymbolListener != null) ? iGotoSymbolListener.asBinder() : null);
                        if (this.remote.transact(27, parcel, null, 1) || (Stub.getDefaultImpl() == null)) return;
                        Stub.getDefaultImpl().registerGotoSymbolListener(iGotoSymbolListener);
                    }
                    finally
                    {
                        parcel.recycle();
                    }
                }
                catch (Throwable throwable)
                {
                	if (traceErrors) AppRuntime.traceErrorOneArg(throwable, -916996975681765663L, this, iGotoSymbolListener);
                	throw throwable;
                }
            }
            
            /**
             * Sends code 52 one-way with string, n and n2.
             */
            @Override
            @MethodMeta(method = -4750284874040723296L)
            public void highlightOccurrences(String string, int n, int n2)
            	throws RemoteException
            {
                try
                {
                	if (traceCalls) AppRuntime.traceEnterThreeArgs(1994194591013995093L, this, string, n, n2);
                    Parcel parcel = Parcel.obtain();
                    try
                    {
                        parcel.writeInterfaceToken("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        parcel.writeString(string);
                        parcel.writeInt(n);
                        parcel.writeInt(n2);
                        if (this.remote.transact(52, parcel, null, 1) || (Stub.getDefaultImpl() == null)) return;
                        Stub.getDefaultImpl().highlightOccurrences(string, n, n2);
                    }
                    finally
                    {
                        parcel.recycle();
                    }
                }
                catch (Throwable throwable)
                {
                	if (traceErrors) AppRuntime.traceErrorThreeArgs(throwable, 1994194591013995093L, this, string, n, n2);
                	throw throwable;
                }
            }
            
            /**
             * Sends code 59 one-way with string, n, n2 and then sourceEntity behind a presence
             * marker. The entity is written last, so case 59 reads the three plain values into
             * locals before building it.
             */
            @Override
            @MethodMeta(method = 3272396540342849280L)
            public void insertEntity(String string, int n, int n2, SourceEntity sourceEntity)
            	throws RemoteException 
            {
                try
                {
                	if (traceCalls) AppRuntime.traceEnterFourArgs(847125185381338479L, this, string, n, n2, sourceEntity);
                    Parcel parcel = Parcel.obtain();
                    try
                    {
                        parcel.writeInterfaceToken("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        parcel.writeString(string);
                        parcel.writeInt(n);
                        parcel.writeInt(n2);
                        if (sourceEntity != null)
                        {
                            parcel.writeInt(1);
                            sourceEntity.writeToParcel(parcel, 0);
                        } else parcel.writeInt(0);
                        if (this.remote.transact(59, parcel, null, 1) || (Stub.getDefaultImpl() == null)) return;
                        Stub.getDefaultImpl().insertEntity(string, n, n2, sourceEntity);
                    }
                    finally
                    {
                        parcel.recycle();
                    }
                }
                catch (Throwable throwable)
                {
                	if (traceErrors) AppRuntime.traceErrorFourArgs(throwable, 847125185381338479L, this, string, n, n2, sourceEntity);
                	throw throwable;
                }
            }
            
            /**
             * Sends code 39 one-way with only sourceEntity and its presence marker. insertEntity
             * (59) and updateEntity (58) carry the same kind of object with other arguments ahead
             * of it.
             */
            @Override
            @MethodMeta(method = 18175777499020800L)
            public void addEntity(SourceEntity sourceEntity)
            	throws RemoteException
            {
                try
                {
                	if (traceCalls) AppRuntime.traceEnterOneArg(68102787349910065L, this, sourceEntity);
                    Parcel parcel = Parcel.obtain();
                    try
                    {
                        parcel.writeInterfaceToken("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        if (sourceEntity != null)
                        {
                            parcel.writeInt(1);
                            sourceEntity.writeToParcel(parcel, 0);
                        } else parcel.writeInt(0);
                        if (this.remote.transact(39, parcel, null, 1) || (Stub.getDefaultImpl() == null)) return;
                        Stub.getDefaultImpl().addEntity(sourceEntity);
                    }
                    finally
                    {
                        parcel.recycle();
                    }
                }
                catch (Throwable throwable)
                {
                	if (traceErrors) AppRuntime.traceErrorOneArg(throwable, 68102787349910065L, this, sourceEntity);
                	throw throwable;
                }
            }
            
            /**
             * Sends code 29 and waits for a List. readException runs before readArrayList because
             * case 29 writes the no-exception header ahead of the list.
             */
            @Override
            @SuppressWarnings("unchecked")
			@MethodMeta(method = 2002734780902036544L)
            public List listTypes(String string, int n, int n2, int n3)
            	throws RemoteException
            {
                try
                {
                	if (traceCalls) AppRuntime.traceEnterFourArgs(-496287099031086121L, this, string, n, n2, n3);
                    Parcel parcel = Parcel.obtain();
                    Parcel parcel2 = Parcel.obtain();
                    try
                    {
                        parcel.writeInterfaceToken("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        parcel.writeString(string);
                        parcel.writeInt(n);
                        parcel.writeInt(n2);
                        parcel.writeInt(n3);
                        if (this.remote.transact(29, parcel, parcel2, 0) || (Stub.getDefaultImpl() == null)) {
                            parcel2.readException();
                            return parcel2.readArrayList(this.getClass().getClassLoader());
                        }
                        return Stub.getDefaultImpl().listTypes(string, n, n2, n3);
                    }
                    finally
                    {
                        parcel2.recycle();
                        parcel.recycle();
                    }
                }
                catch (Throwable throwable)
                {
                	if (traceErrors) AppRuntime.traceErrorFourArgs(throwable, -496287099031086121L, this, string, n, n2, n3);
                	throw throwable;
                }
            }
            
            /**
             * Sends code 7 one-way with only the token.
             */
            @Override
            @MethodMeta(method = 3653890413702060485L)
            public void startEngine()
            	throws RemoteException
            {
                try
                {
                	if (traceCalls) AppRuntime.traceEnterNoArgs(2961565533484416572L, this);
                	Parcel parcel = Parcel.obtain();
                    try
                    {
                        parcel.writeInterfaceToken("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        if (this.remote.transact(7, parcel, null, 1) || (Stub.getDefaultImpl() == null)) return;
                        Stub.getDefaultImpl().startEngine();
                    }
                    finally
                    {
                        parcel.recycle();
                    }
                }
                catch (Throwable throwable)
                {
                	if (traceErrors) AppRuntime.traceErrorNoArgs(throwable, 2961565533484416572L, this);
                	throw throwable;
                }
            }
            
            /**
             * Sends code 11 one-way. If the remote process has already died, transact throws
             * DeadObjectException, a RemoteException, which is traced and rethrown like any other.
             */
            @Override
            @MethodMeta(method = -2683976374949081544L)
            public void shutdown()
            	throws RemoteException
            {
                try
                {
                	if (traceCalls) AppRuntime.traceEnterNoArgs(-1529456848792363875L, this);
                	Parcel parcel = Parcel.obtain();
                    try
                    {
                        parcel.writeInterfaceToken("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        if (this.remote.transact(11, parcel, null, 1) || (Stub.getDefaultImpl() == null)) return;
                        Stub.getDefaultImpl().shutdown();
                    }
                    finally
                    {
                        parcel.recycle();
                    }
                }
                catch (Throwable throwable)
                {
                	if (traceErrors) AppRuntime.traceErrorNoArgs(throwable, -1529456848792363875L, this);
                	throw throwable;
                }
            }
            
            /**
             * Sends code 4 one-way with only the token.
             */
            @Override
            @MethodMeta(method = 5517877485416252751L)
            public void closeSolution()
            	throws RemoteException
            {
                try
                {
                	if (traceCalls) AppRuntime.traceEnterNoArgs(-1204207154687318608L, this);
                    Parcel parcel = Parcel.obtain();
                    try
                    {
                        parcel.writeInterfaceToken("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        if (this.remote.transact(4, parcel, null, 1) || (Stub.getDefaultImpl() == null)) return;
                        Stub.getDefaultImpl().closeSolution();
                    }
                    finally
                    {
                        parcel.recycle();
                    }
                }
                catch (Throwable throwable)
                {
                	if (traceErrors) AppRuntime.traceErrorNoArgs(throwable, -1204207154687318608L, this);
                	throw throwable;
                }
            }
            
            /**
             * Sends code 50 one-way with string, n and n2.
             */
            @Override
            @MethodMeta(method = 6106877148328274225L)
            public void checkSyntax(String string, int n, int n2)
            	throws RemoteException
            {
                try
                {
                	if (traceCalls) AppRuntime.traceEnterThreeArgs(3862852893460356292L, this, string, n, n2);
                    Parcel parcel = Parcel.obtain();
                    try
                    {
                        parcel.writeInterfaceToken("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        parcel.writeString(string);
                        parcel.writeInt(n);
                        parcel.writeInt(n2);
                        if (this.remote.transact(50, parcel, null, 1) || (Stub.getDefaultImpl() == null)) return;
                        Stub.getDefaultImpl().checkSyntax(string, n, n2);
                    }
                    finally
                    {
                        parcel.recycle();
                    }
                }
                catch (Throwable throwable)
                {
                	if (traceErrors) AppRuntime.traceErrorThreeArgs(throwable, 3862852893460356292L, this, string, n, n2);
                	throw throwable;
                }
            }
            
            /**
             * Sends code 43 one-way with seven values: string, four ints, then string2 and
             * string3. Case 43 reads them in that order: readString, four readInt calls, then two
             * more readString calls.
             */
            @Override
            @MethodMeta(method = 198005852156487977L)
            public void applyTextEdit(String string, int n, int n2, int n3, int n4, String string2, String string3)
            	throws RemoteException 
            {
                try
                {
                	// Like replaceText, this hands its arguments to traceEnterArgs in an Object[],
                	// which is built only when traceCalls is set.
                	if (traceCalls) AppRuntime.traceEnterArgs(-210954493836301740L, this, new Object[]{string, n, n2, n3, n4, string2, string3});
                    Parcel parcel = Parcel.obtain();
                    try
                    {
                        parcel.writeInterfaceToken("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        parcel.writeString(string);
                        parcel.writeInt(n);
                        parcel.writeInt(n2);
                        parcel.writeInt(n3);
                        parcel.writeInt(n4);
                        parcel.writeString(string2);
                        parcel.writeString(string3);
                        if (this.remote.transact(43, parcel, null, 1) || (Stub.getDefaultImpl() == null)) return;
                        Stub.getDefaultImpl().applyTextEdit(string, n, n2, n3, n4, string2, string3);
                    }
                    finally
                    {
                        parcel.recycle();
                    }
                }
                catch (Throwable throwable)
                {
                	if (traceErrors) AppRuntime.traceErrorArgs(throwable, -210954493836301740L, this, new Object[]{string, n, n2, n3, n4, string2, string3});
                	throw throwable;
                }
            }
            
            /**
             * Sends code 53 one-way with string, n, n2 and bl encoded as an int.
             */
            @Override
            @MethodMeta(method = -707406333730090569L)
            public void updateIndent(String string, int n, int n2, boolean bl)
            	throws RemoteException 
            {
                try
                {
                	if (traceCalls) AppRuntime.traceEnterFourArgs(-3867478530714538704L, this, string, n, n2, bl);
                    Parcel parcel = Parcel.obtain();
                    try
                    {
                        parcel.writeInterfaceToken("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        parcel.writeString(string);
                        parcel.writeInt(n);
                        parcel.writeInt(n2);
                        // Writes 1 for true and 0 for false. Case 53 treats any nonzero int as
                        // true, so the value round-trips.
                        parcel.writeInt(bl ? 1 : 0);
                        if (this.remote.transact(53, parcel, null, 1) || (Stub.getDefaultImpl() == null)) return;
                        Stub.getDefaultImpl().updateIndent(string, n, n2, bl);
                    }
                    finally
                    {
                        parcel.recycle();
                    }
                }
                catch (Throwable throwable)
                {
                	if (traceErrors) AppRuntime.traceErrorFourArgs(throwable, -3867478530714538704L, this, string, n, n2, bl);
                	throw throwable;
                }
            }
            
            /**
             * Sends code 38 one-way with string and n.
             */
            @Override
            @MethodMeta(method = -5902208624884209L)
            public void setCaret(String string, int n)
            	throws RemoteException
            {
                try
                {
                	if (traceCalls) AppRuntime.traceEnterTwoArgs(3619511973323212680L, this, string, n);
                    Parcel parcel = Parcel.obtain();
                    try
                    {
                        parcel.writeInterfaceToken("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        parcel.writeString(string);
                        parcel.writeInt(n);
                        if (this.remote.transact(38, parcel, null, 1) || (Stub.getDefaultImpl() == null)) return;
                        Stub.getDefaultImpl().setCaret(string, n);
                    }
                    finally
                    {
                        parcel.recycle();
                    }
                }
                catch (Throwable throwable)
                {
                	if (traceErrors) AppRuntime.traceErrorTwoArgs(throwable, 3619511973323212680L, this, string, n);
                	throw throwable;
                }
            }
            
            /**
             * Sends code 51 one-way with two strings in one transaction. A large string2 can
             * exceed the binder transaction buffer; then transact throws
             * TransactionTooLargeException, a RemoteException, and nothing is delivered.
             */
            @Override
            @MethodMeta(method = -3512951385763842468L)
            public void setDocumentContent(String string, String string2)
            	throws RemoteException 
            {
                try
                {
                	if (traceCalls) AppRuntime.traceEnterTwoArgs(-4605139450570357403L, this, string, string2);
                    Parcel parcel = Parcel.obtain();
                    try
                    {
                        parcel.writeInterfaceToken("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        parcel.writeString(string);
                        parcel.writeString(string2);
                        if (this.remote.transact(51, parcel, null, 1) || (Stub.getDefaultImpl() == null)) return;
                        Stub.getDefaultImpl().setDocumentContent(string, string2);
                    }
                    finally
                    {
                        parcel.recycle();
                    }
                }
                catch (Throwable throwable)
                {
                	if (traceErrors) AppRuntime.traceErrorTwoArgs(throwable, -4605139450570357403L, this, string, string2);
                	throw throwable;
                }
            }
            
            /**
             * Sends code 40 one-way with string and four ints.
             */
            @Override
            @MethodMeta(method = -1387142282815989476L)
            public void selectRange(String string, int n, int n2, int n3, int n4)
            	throws RemoteException
            {
                try
                {
                	if (traceCalls) AppRuntime.traceEnterFiveArgs(2252481455433221925L, this, string, n, n2, n3, n4);
                    Parcel parcel = Parcel.obtain();
                    try
                    {
                        parcel.writeInterfaceToken("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        parcel.writeString(string);
                        parcel.writeInt(n);
                        parcel.writeInt(n2);
                        parcel.writeInt(n3);
                        parcel.writeInt(n4);
                        if (this.remote.transact(40, parcel, null, 1) || (Stub.getDefaultImpl() == null)) return;
                        Stub.getDefaultImpl().selectRange(string, n, n2, n3, n4);
                    }
                    finally
                    {
                        parcel.recycle();
                    }
                }
                catch (Throwable throwable)
                {
                	if (traceErrors) AppRuntime.traceErrorFiveArgs(throwable, 2252481455433221925L, this, string, n, n2, n3, n4);
                	throw throwable;
                }
            }
            
            /**
             * Sends code 58 one-way with string, then sourceEntity behind its presence marker.
             */
            @Override
            @MethodMeta(method = 719269385029675305L)
            public void updateEntity(String string, SourceEntity sourceEntity)
            	throws RemoteException 
            {
                try
                {
                	if (traceCalls) AppRuntime.traceEnterTwoArgs(1215060827583516672L, this, string, sourceEntity);
                    Parcel parcel = Parcel.obtain();
                    try
                    {
                        parcel.writeInterfaceToken("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        parcel.writeString(string);
                        if (sourceEntity != null)
                        {
                            parcel.writeInt(1);
                            sourceEntity.writeToParcel(parcel, 0);
                        } else parcel.writeInt(0);
                        if (this.remote.transact(58, parcel, null, 1) || (Stub.getDefaultImpl() == null)) return;
                        Stub.getDefaultImpl().updateEntity(string, sourceEntity);
                    }
                    finally
                    {
                        parcel.recycle();
                    }
                }
                catch (Throwable throwable)
                {
                	if (traceErrors) AppRuntime.traceErrorTwoArgs(throwable, 1215060827583516672L, this, string, sourceEntity);
                	throw throwable;
                }
            }
        }
        
        /**
         * Concrete services extend Stub and implement the abstract methods. Calls from another
         * process arrive on binder pool threads, so implementations may be entered concurrently.
         */
        @MethodMeta(method = 1578294669834186889L)
        public Stub()
        {
        	super();
        	try
        	{
        		if (traceCalls) AppRuntime.traceEnterNoArgs(-141415087251683355L, null);
        		// Registers this object under the descriptor so that queryLocalInterface on it
        		// returns this. Without it, asInterface would wrap even an in-process Stub in a
        		// Proxy, and every call would be marshalled.
        		this.attachInterface(this, "com.bravirex.engine.service.ICodeAnalysisEngineService");
        	}
        	catch (Throwable t)
        	{
        		if (traceErrors) AppRuntime.traceErrorNoArgs(t, -141415087251683355L, null);
        		throw t;
        	}
        }
        
        @MethodMeta(method = 3219079053571305444L)
        public static ICodeAnalysisEngineService asInterface(IBinder iBinder)
        {
        	try
        	{
        		if (traceCalls) AppRuntime.traceEnterOneArg(-2113401475633415504L, null, iBinder);
        		// A null binder yields null, so callers must check the result before use.
        		if (iBinder == null) return null;
        		// queryLocalInterface finds the object registered by attachInterface in Stub's
        		// constructor. On a hit, calls skip Parcel entirely, run on the caller's thread,
        		// and are synchronous even for methods sent one-way across processes. Argument
        		// objects are also passed by reference rather than rebuilt.
        		IInterface iInterface = iBinder.queryLocalInterface("com.bravirex.engine.service.ICodeAnalysisEngineService");
        		// The instanceof test also covers a null lookup result, because instanceof is
        		// false for null. A local object registered under this descriptor but of another
        		// type falls through to a Proxy.
        		if ((iInterface != null) && (iInterface instanceof ICodeAnalysisEngineService)) return (ICodeAnalysisEngineService)iInterface;
        		// No proxy is cached, so two calls with the same binder give two distinct Proxy
        		// objects that share the remote.
        		return new Proxy(iBinder);
        	}
        	catch (Throwable t)
        	{
        		if (traceErrors) AppRuntime.traceErrorOneArg(t, -2113401475633415504L, null, iBinder);
        		throw t;
        	}
        }
        
        @MethodMeta(method = -4489151205090372000L)
        public static ICodeAnalysisEngineService getDefaultImpl()
        {
        	try
        	{
        		if (traceCalls) AppRuntime.traceEnterNoArgs(2046277310881184040L, null);
        		// Null here disables the fallback in every proxy method. The first read
        		// initializes the Proxy class.
        		return Proxy.defaultImpl;
        	}
        	catch (Throwable t)
        	{
        		if (traceErrors) AppRuntime.traceErrorNoArgs(t, 2046277310881184040L, null);
        		throw t;
        	}
        }
        
        @Override
        @MethodMeta(method = 2578224511117599557L)
        public IBinder asBinder()
        {
        	try
        	{
            	if (traceCalls) AppRuntime.traceEnterNoArgs(-1451418351458354187L, this);
            	// Returns this, because the Stub is itself the Binder that remote clients hold.
            	return this;
        	}
        	catch (Throwable t)
        	{
        		if (traceErrors) AppRuntime.traceErrorNoArgs(t, -1451418351458354187L, this);
        		throw t;
        	}
        }
        
        /**
         * Receives each incoming transaction. For remote callers it runs on a binder thread, with
         * parcel holding the request and parcel2 the reply. n2 carries the flags; apart from
         * tracing, it is only passed on to Binder.onTransact.
         */
        @SuppressWarnings("unchecked")
		@Override
        @MethodMeta(method = 602191533156274420L)
        public boolean onTransact(int n, Parcel parcel, Parcel parcel2, int n2)
        	throws RemoteException 
        {
            try
            {
            	if (traceCalls) AppRuntime.traceEnterFourArgs(-549069897831893568L, this, n, parcel, parcel2, n2);
            	// Cases are matched by value, so their order in the switch does not matter. Every
            	// case for codes 1 to 59 first checks the token and then reads arguments in the
            	// order the matching Proxy method wrote them.
            	switch (n) {
                    // Interface descriptor query
                    case 1598968902: {
                        // This case skips enforceInterface, because the request carries no
                        // interface token, and answers by writing the descriptor into the reply.
                        parcel2.writeString("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        return true;
                    }
                    case 24: {
                        // enforceInterface reads the token written by writeInterfaceToken and
                        // throws SecurityException when it names another interface. As a result,
                        // no argument is read from a parcel meant for a different contract.
                        parcel.enforceInterface("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        // The binder is turned into a listener with the listener type's own
                        // Stub.asInterface, so the implementation receives that object, not a
                        // binder.
                        this.registerUsageSearcherListener(IUsageSearcherListener.Stub.asInterface(parcel.readStrongBinder()));
                        return true;
                    }
                    case 1: {
                        parcel.enforceInterface("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        this.registerEngineListener(IEngineListener.Stub.asInterface(parcel.readStrongBinder()));
                        return true;
                    }
                    case 2: {
                        parcel.enforceInterface("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        // The presence int decides whether CREATOR runs. The cast through the raw
                        // Parcelable.Creator type is there because createFromParcel then returns
                        // Object.
                        EngineSolution engineSolution = (EngineSolution)(((parcel.readInt() != 0)) ? ((Parcelable.Creator)EngineSolution.CREATOR).createFromParcel(parcel) : null);
                        this.openSolution(engineSolution);
                        return true;
                    }
                    case 3: {
                        parcel.enforceInterface("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        EngineSolutionProject engineSolutionProject = (EngineSolutionProject)(((parcel.readInt() != 0)) ? ((Parcelable.Creator)EngineSolutionProject.CREATOR).createFromParcel(parcel) : null);
                        this.openProject(engineSolutionProject);
                        return true;
                    }
                    case 4: {
                        parcel.enforceInterface("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        this.closeSolution();
                        return true;
                    }
                    case 5: {
                        parcel.enforceInterface("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        // The two ints are read into locals first because they come before the
                        // maps on the wire.
                        int n3 = parcel.readInt();
                        int n4 = parcel.readInt();
                        // One class loader is used for both maps; it resolves classes of
                        // Parcelable or Serializable values. The two readHashMap calls are
                        // evaluated left to right, so the first map written becomes the third
                        // argument.
                        ClassLoader classLoader2 = this.getClass().getClassLoader();
                        this.updateOptions(n3, n4, parcel.readHashMap(classLoader2), parcel.readHashMap(classLoader2));
                        return true;
                    }
                    case 6: {
                        parcel.enforceInterface("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        this.reindexProject();
                        return true;
                    }
                    case 7: {
                        parcel.enforceInterface("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        this.startEngine();
                        return true;
                    }
                    case 8: {
                        parcel.enforceInterface("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        this.restartEngine();
                        return true;
                    }
                    case 9: {
                        parcel.enforceInterface("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        this.pauseAnalysis();
                        return true;
                    }
                    case 10: {
                        parcel.enforceInterface("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        this.startBuild();
                        return true;
                    }
                    case 11: {
                        parcel.enforceInterface("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        this.shutdown();
                        return true;
                    }
                    case 12: {
                        parcel.enforceInterface("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        this.saveAll();
                        return true;
                    }
                    case 13: {
                        parcel.enforceInterface("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        this.stopAnalysis();
                        return true;
                    }
                    case 14: {
                        parcel.enforceInterface("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        this.clearCache();
                        return true;
                    }
                    case 15: {
                        parcel.enforceInterface("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        this.resumeAnalysis();
                        return true;
                    }
                    case 16: {
                        parcel.enforceInterface("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        // Both reads are call arguments, which Java evaluates left to right. That
                        // matches requestQuickInfo's write order of string then n.
                        this.requestQuickInfo(parcel.readString(), parcel.readInt());
                        return true;
                    }
                    case 17: {
                        parcel.enforceInterface("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        this.renameFile(parcel.readString(), parcel.readString());
                        return true;
                    }
                    case 18: {
                        parcel.enforceInterface("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        // The string is read before the binder, matching openFile's write order.
                        this.openFile(parcel.readString(), IOpenFileInterface.Stub.asInterface(parcel.readStrongBinder()));
                        return true;
                    }
                    case 19: {
                        parcel.enforceInterface("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        this.deleteFile(parcel.readString());
                        return true;
                    }
                    case 20: {
                        parcel.enforceInterface("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        this.registerErrorListener(IEngineErrorListener.Stub.asInterface(parcel.readStrongBinder()));
                        return true;
                    }
                    case 21: {
                        parcel.enforceInterface("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        this.registerBuildListener(IBuildListener.Stub.asInterface(parcel.readStrongBinder()));
                        return true;
                    }
                    case 22: {
                        parcel.enforceInterface("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        this.registerRefactoringListener(IRefactoringListener.Stub.asInterface(parcel.readStrongBinder()));
                        return true;
                    }
                    case 23: {
                        parcel.enforceInterface("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        this.registerHighlightingListener(IHighlightingListener.Stub.asInterface(parcel.readStrongBinder()));
                        return true;
                    }
                    case 25: {
                        parcel.enforceInterface("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        this.registerNavigationListener(INavigationListener.Stub.asInterface(parcel.readStrongBinder()));
                        return true;
                    }
                    case 26: {
                        parcel.enforceInterface("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        this.registerCompletionListener(ICodeCompletionListener.Stub.asInterface(parcel.readStrongBinder()));
                        return true;
                    }
                    case 27: {
                        parcel.enforceInterface("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        this.registerGotoSymbolListener(IGotoSymbolListener.Stub.asInterface(parcel.readStrongBinder()));
                        return true;
                    }
                    case 28: {
                        parcel.enforceInterface("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        this.requestHover(parcel.readString(), parcel.readInt());
                        return true;
                    }
                    case 29: {
                        parcel.enforceInterface("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        List list = this.listTypes(parcel.readString(), parcel.readInt(), parcel.readInt(), parcel.readInt());
                        // writeNoException goes before the list because the proxy calls
                        // readException before readArrayList. If listTypes throws, neither is
                        // written, and the throwable leaves through the catch below.
                        parcel2.writeNoException();
                        // writeList writes each element with writeValue. A null list is written as
                        // length -1, and readArrayList reads it back as null.
                        parcel2.writeList(list);
                        return true;
                    }
                    case 30: {
                        parcel.enforceInterface("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        // The cast keeps the low 16 bits. That holds every value the proxy can
                        // write, since the value started as a char.
                        List list = this.listCompletionsAfterChar(parcel.readString(), parcel.readInt(), parcel.readInt(), (char)parcel.readInt(), parcel.readInt());
                        parcel2.writeNoException();
                        parcel2.writeList(list);
                        return true;
                    }
                    case 31: {
                        parcel.enforceInterface("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        List list = this.listMembers(parcel.readString(), parcel.readInt(), parcel.readInt(), parcel.readInt());
                        parcel2.writeNoException();
                        parcel2.writeList(list);
                        return true;
                    }
                    case 32: {
                        parcel.enforceInterface("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        // Reply order is the same as in case 29: the header first, then the list.
                        List list = this.listSymbols(parcel.readString(), parcel.readInt(), parcel.readInt(), parcel.readInt());
                        parcel2.writeNoException();
                        parcel2.writeList(list);
                        return true;
                    }
                    case 33: {
                        parcel.enforceInterface("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        this.formatCode(parcel.readString(), parcel.readInt(), parcel.readInt());
                        return true;
                    }
                    case 34: {
                        parcel.enforceInterface("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        // syntaxError must be read into a local first, because the int for
                        // reportSyntaxError follows the object's fields on the wire.
                        SyntaxError syntaxError = (SyntaxError)(((parcel.readInt() != 0)) ? ((Parcelable.Creator)SyntaxError.CREATOR).createFromParcel(parcel) : null);
                        this.reportSyntaxError(syntaxError, parcel.readInt());
                        return true;
                    }
                    case 35: {
                        parcel.enforceInterface("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        this.highlightRange(parcel.readString(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt());
                        return true;
                    }
                    case 36: {
                        parcel.enforceInterface("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        this.renameSymbolAt(parcel.readString(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt());
                        return true;
                    }
                    case 37: {
                        parcel.enforceInterface("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        this.findDefinition(parcel.readString(), parcel.readInt());
                        return true;
                    }
                    case 38: {
                        parcel.enforceInterface("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        this.setCaret(parcel.readString(), parcel.readInt());
                        return true;
                    }
                    case 39: {
                        parcel.enforceInterface("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        SourceEntity sourceEntity = (SourceEntity)(((parcel.readInt() != 0)) ? ((Parcelable.Creator)SourceEntity.CREATOR).createFromParcel(parcel) : null);
                        this.addEntity(sourceEntity);
                        return true;
                    }
                    case 40: {
                        parcel.enforceInterface("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        this.selectRange(parcel.readString(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt());
                        return true;
                    }
                    case 41: {
                        parcel.enforceInterface("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        this.findReferences(parcel.readString(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt());
                        return true;
                    }
                    case 42: {
                        parcel.enforceInterface("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        this.findImplementations(parcel.readString(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt());
                        return true;
                    }
                    case 43: {
                        parcel.enforceInterface("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        this.applyTextEdit(parcel.readString(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readString(), parcel.readString());
                        return true;
                    }
                    case 44: {
                        parcel.enforceInterface("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        this.goToDefinition(parcel.readString(), parcel.readInt(), parcel.readInt(), parcel.readInt());
                        return true;
                    }
                    case 45: {
                        parcel.enforceInterface("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        this.formatRange(parcel.readString(), parcel.readInt(), parcel.readInt());
                        return true;
                    }
                    case 46: {
                        parcel.enforceInterface("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        this.findUsages(parcel.readString(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt());
                        return true;
                    }
                    case 47: {
                        parcel.enforceInterface("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        // setFileOptions receives a HashMap built with Stub's class loader,
                        // whatever Map type the caller passed to the proxy.
                        this.setFileOptions(parcel.readString(), parcel.readHashMap(this.getClass().getClassLoader()));
                        return true;
                    }
                    case 48: {
                        parcel.enforceInterface("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        this.replaceText(parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt());
                        return true;
                    }
                    case 49: {
                        parcel.enforceInterface("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        this.organizeImports(parcel.readString(), parcel.readInt(), parcel.readInt());
                        return true;
                    }
                    case 50: {
                        parcel.enforceInterface("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        this.checkSyntax(parcel.readString(), parcel.readInt(), parcel.readInt());
                        return true;
                    }
                    case 51: {
                        parcel.enforceInterface("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        this.setDocumentContent(parcel.readString(), parcel.readString());
                        return true;
                    }
                    case 52: {
                        parcel.enforceInterface("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        this.highlightOccurrences(parcel.readString(), parcel.readInt(), parcel.readInt());
                        return true;
                    }
                    case 53: {
                        parcel.enforceInterface("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        // Any nonzero int counts as true, matching the 1 or 0 that updateIndent
                        // writes.
                        this.updateIndent(parcel.readString(), parcel.readInt(), parcel.readInt(), parcel.readInt() != 0);
                        return true;
                    }
                    case 54: {
                        parcel.enforceInterface("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        this.closeFile(parcel.readString());
                        return true;
                    }
                    case 55: {
                        parcel.enforceInterface("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        this.showQuickFix(parcel.readString(), parcel.readInt(), parcel.readInt());
                        return true;
                    }
                    case 56: {
                        parcel.enforceInterface("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        this.removeFile(parcel.readString());
                        return true;
                    }
                    case 57: {
                        parcel.enforceInterface("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        this.addImport(parcel.readString(), parcel.readString(), parcel.readInt());
                        return true;
                    }
                    case 58: {
                        parcel.enforceInterface("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        // string comes before the entity on the wire, so it is read into a local
                        // before the presence int.
                        String string = parcel.readString();
                        SourceEntity sourceEntity = (SourceEntity)(((parcel.readInt() != 0)) ? ((Parcelable.Creator)SourceEntity.CREATOR).createFromParcel(parcel) : null);
                        this.updateEntity(string, sourceEntity);
                        return true;
                    }
                    case 59: {
                        parcel.enforceInterface("com.bravirex.engine.service.ICodeAnalysisEngineService");
                        String string = parcel.readString();
                        int n3 = parcel.readInt();
                        int n4 = parcel.readInt();
                        // The entity comes last, after string, n3 and n4 have been read in write
                        // order.
                        SourceEntity sourceEntity = (SourceEntity)(((parcel.readInt() != 0)) ? ((Parcelable.Creator)SourceEntity.CREATOR).createFromParcel(parcel) : null);
                        this.insertEntity(string, n3, n4, sourceEntity);
                        return true;
                    }
                }
            	// Codes not listed fall to Binder.onTransact, which returns false for codes it
            	// does not know. For a call that waits, that false comes back as the proxy's
            	// transact result and enables the defaultImpl fallback there.
            	return super.onTransact(n, parcel, parcel2, n2);
            }
            catch (Throwable t)
            {
            	// Tracing here sees any throwable from enforceInterface, from argument reading or
            	// from the implementation before it is rethrown to the binder framework.
            	if (traceErrors) AppRuntime.traceErrorFourArgs(t, -549069897831893568L, this, n, parcel, parcel2, n2);
            	throw t;
            }
        }
	}
	
    /**
     * Reached through code 6, sent one-way by a remote client. That caller has already moved on by
     * the time this runs.
     */
    @MethodMeta(method = 424620879186700897L)
    public abstract void reindexProject()
    	throws RemoteException;
    
    /**
     * Reached through code 57, with string, string2 and n in the order the proxy wrote them.
     */
    @MethodMeta(method = 2005028739186982407L)
    public abstract void addImport(String string, String string2, int n)
    	throws RemoteException;
    
    /**
     * Reached through code 45. Neither side checks n or n2, so any int values can arrive here.
     */
    @MethodMeta(method = -609671068578175844L)
    public abstract void formatRange(String string, int n, int n2)
    	throws RemoteException;
    
    /**
     * Reached through code 24. For a remote caller, the argument is what
     * IUsageSearcherListener.Stub.asInterface built from the received binder.
     */
    @MethodMeta(method = 2018960176812099597L)
    public abstract void registerUsageSearcherListener(IUsageSearcherListener iUsageSearcherListener)
    	throws RemoteException;
    
    /**
     * Reached through code 1. Calls the implementation makes on a remote listener are themselves
     * binder transactions back to the client, and they can throw RemoteException if that client
     * has died.
     */
    @MethodMeta(method = 1091537961689258841L)
    public abstract void registerEngineListener(IEngineListener iEngineListener)
    	throws RemoteException;
    
    /**
     * Reached through code 35 with string and four ints.
     */
    @MethodMeta(method = -81757409872499979L)
    public abstract void highlightRange(String string, int n, int n2, int n3, int n4)
    	throws RemoteException;
    
    /**
     * Reached through code 28. It returns nothing to the caller.
     */
    @MethodMeta(method = -5043158941829864700L)
    public abstract void requestHover(String string, int n)
    	throws RemoteException;
    
    /**
     * Reached through code 56 with one string, which is null if the caller sent null.
     */
    @MethodMeta(method = -464115597426103428L)
    public abstract void removeFile(String string)
    	throws RemoteException;
    
    /**
     * Reached through code 48: string and string2, then n to n4.
     */
    @MethodMeta(method = -266265219096285699L)
    public abstract void replaceText(String string, String string2, int n, int n2, int n3, int n4)
    	throws RemoteException;
    
    /**
     * Reached through code 2. Remote callers get a fresh object built by EngineSolution.CREATOR,
     * while in-process callers pass their own instance, so changes made here are visible only to
     * in-process callers.
     */
    @MethodMeta(method = 3845467924422427611L)
    public abstract void openSolution(EngineSolution engineSolution)
    	throws RemoteException;
    
    /**
     * Reached through code 20 with a listener rebuilt by IEngineErrorListener.Stub.asInterface.
     */
    @MethodMeta(method = -542661058232629704L)
    public abstract void registerErrorListener(IEngineErrorListener iEngineErrorListener)
    	throws RemoteException;
    
    /**
     * Reached through code 26. Like every register method, it is one-way, so the client cannot
     * learn from the call whether registration took effect.
     */
    @MethodMeta(method = 760529456971607700L)
    public abstract void registerCompletionListener(ICodeCompletionListener iCodeCompletionListener)
    	throws RemoteException;
    
    /**
     * Reached through code 37 with string and n.
     */
    @MethodMeta(method = -4572493844848807240L)
    public abstract void findDefinition(String string, int n)
    	throws RemoteException;
    
    /**
     * Reached through code 12 with no arguments.
     */
    @MethodMeta(method = 1602954360148613784L)
    public abstract void saveAll()
    	throws RemoteException;
    
    /**
     * Reached through code 23 with a listener rebuilt by IHighlightingListener.Stub.asInterface.
     */
    @MethodMeta(method = 2567550585702051231L)
    public abstract void registerHighlightingListener(IHighlightingListener iHighlightingListener)
    	throws RemoteException;
    
    /**
     * Reached through code 25 with a listener rebuilt by INavigationListener.Stub.asInterface.
     */
    @MethodMeta(method = -1427054780114765335L)
    public abstract void registerNavigationListener(INavigationListener iNavigationListener)
    	throws RemoteException;
    
    /**
     * Reached through code 34. syntaxError is null when the caller sent null, because the 0 marker
     * skips SyntaxError.CREATOR.
     */
    @MethodMeta(method = 905397250150879713L)
    public abstract void reportSyntaxError(SyntaxError syntaxError, int n)
    	throws RemoteException;
    
    /**
     * Reached through code 5. For remote callers, map and map2 are HashMaps decoded with Stub's
     * class loader and are separate from the caller's maps. In-process callers pass their own Map
     * objects.
     */
    @MethodMeta(method = 1695850872454158143L)
    public abstract void updateOptions(int n, int n2, Map map, Map map2)
    	throws RemoteException;
    
    /**
     * Reached through code 14 with no arguments.
     */
    @MethodMeta(method = 792085046932623873L)
    public abstract void clearCache()
    	throws RemoteException;
    
    /**
     * Reached through code 41 with string and four ints.
     */
    @MethodMeta(method = 224096752563356491L)
    public abstract void findReferences(String string, int n, int n2, int n3, int n4)
    	throws RemoteException;
    
    /**
     * Reached through code 19 with one string.
     */
    @MethodMeta(method = -3083630209135697403L)
    public abstract void deleteFile(String string)
    	throws RemoteException;
    
    /**
     * Reached through code 32 while the caller blocks. The List is written with writeList, so each
     * element must be a type Parcel.writeValue accepts, or the reply cannot be built.
     */
    @MethodMeta(method = 2255015596384374336L)
    public abstract List listSymbols(String string, int n, int n2, int n3)
    	throws RemoteException;
    
    /**
     * Reached through code 49 with string, n and n2.
     */
    @MethodMeta(method = 3408646160664797855L)
    public abstract void organizeImports(String string, int n, int n2)
    	throws RemoteException;
    
    /**
     * Reached through code 13 with no arguments.
     */
    @MethodMeta(method = 1673563720434519168L)
    public abstract void stopAnalysis()
    	throws RemoteException;
    
    /**
     * Reached through code 10 with no arguments.
     */
    @MethodMeta(method = 2139071640938651328L)
    public abstract void startBuild()
    	throws RemoteException;
    
    /**
     * Reached through code 31. A slow implementation holds up the calling client thread for as
     * long as it runs, because the proxy waits for the reply.
     */
    @MethodMeta(method = -3242651384819459657L)
    public abstract List listMembers(String string, int n, int n2, int n3)
    	throws RemoteException;
    
    /**
     * Reached through code 47. Remote callers deliver the map as a HashMap.
     */
    @MethodMeta(method = 7804569818836311617L)
    public abstract void setFileOptions(String string, Map map)
    	throws RemoteException;
    
    /**
     * Reached through code 42 with string and four ints.
     */
    @MethodMeta(method = 425368655873958753L)
    public abstract void findImplementations(String string, int n, int n2, int n3, int n4)
    	throws RemoteException;
    
    /**
     * Reached through code 22 with a listener rebuilt by IRefactoringListener.Stub.asInterface.
     */
    @MethodMeta(method = -73928411223779308L)
    public abstract void registerRefactoringListener(IRefactoringListener iRefactoringListener)
    	throws RemoteException;
    
    /**
     * Reached through code 8 with no arguments.
     */
    @MethodMeta(method = 1352613227748625495L)
    public abstract void restartEngine()
    	throws RemoteException;
    
    /**
     * Reached through code 9 with no arguments.
     */
    @MethodMeta(method = -4312689945911029815L)
    public abstract void pauseAnalysis()
    	throws RemoteException;
    
    /**
     * Reached through code 15 with no arguments.
     */
    @MethodMeta(method = 19286870835983920L)
    public abstract void resumeAnalysis()
    	throws RemoteException;
    
    /**
     * Reached through code 21 with a listener rebuilt by IBuildListener.Stub.asInterface.
     */
    @MethodMeta(method = -267768082282061271L)
    public abstract void registerBuildListener(IBuildListener iBuildListener)
    	throws RemoteException;
    
    /**
     * Reached through code 55 with string, n and n2.
     */
    @MethodMeta(method = -2324829411034782577L)
    public abstract void showQuickFix(String string, int n, int n2)
    	throws RemoteException;
    
    /**
     * Reached through code 18 with string and an IOpenFileInterface rebuilt from the binder the
     * caller sent.
     */
    @MethodMeta(method = 201446561178721325L)
    public abstract void openFile(String string, IOpenFileInterface iOpenFileInterface)
    	throws RemoteException;
    
    /**
     * Reached through code 16 with string and n.
     */
    @MethodMeta(method = 5897820504068219780L)
    public abstract void requestQuickInfo(String string, int n)
    	throws RemoteException;
    
    /**
     * Reached through code 36 with string and four ints.
     */
    @MethodMeta(method = -1223541098953701060L)
    public abstract void renameSymbolAt(String string, int n, int n2, int n3, int n4)
    	throws RemoteException;
    
    /**
     * Reached through code 3. The project is null when the caller sent null.
     */
    @MethodMeta(method = -1911821007440273185L)
    public abstract void openProject(EngineSolutionProject engineSolutionProject)
    	throws RemoteException;
    
    /**
     * Reached through code 46 with string and four ints.
     */
    @MethodMeta(method = 5971975284626992872L)
    public abstract void findUsages(String string, int n, int n2, int n3, int n4)
    	throws RemoteException;
    
    /**
     * Reached through code 54 with one string.
     */
    @MethodMeta(method = -6931295592626616944L)
    public abstract void closeFile(String string)
    	throws RemoteException;
    
    /**
     * Reached through code 33 with string, n and n2.
     */
    @MethodMeta(method = 487785455261365504L)
    public abstract void formatCode(String string, int n, int n2)
    	throws RemoteException;
    
    /**
     * Reached through code 17 with string then string2.
     */
    @MethodMeta(method = -3476954352951544023L)
    public abstract void renameFile(String string, String string2)
    	throws RemoteException;
    
    /**
     * Reached through code 44. Unlike the list methods that take the same arguments, it produces
     * no reply.
     */
    @MethodMeta(method = 3882200792910596240L)
    public abstract void goToDefinition(String string, int n, int n2, int n3)
    	throws RemoteException;
    
    /**
     * Reached through code 30. c arrives exactly as the caller passed it, after its round trip
     * through an int.
     */
    @MethodMeta(method = 68610014848804275L)
    public abstract List listCompletionsAfterChar(String string, int n, int n2, char c, int n3)
    	throws RemoteException;
    
    /**
     * Reached through code 27 with a listener rebuilt by IGotoSymbolListener.Stub.asInterface.
     */
    @MethodMeta(method = -295089435123539463L)
    public abstract void registerGotoSymbolListener(IGotoSymbolListener iGotoSymbolListener)
    	throws RemoteException;
    
    /**
     * Reached through code 52 with string, n and n2.
     */
    @MethodMeta(method = 5345580472212822765L)
    public abstract void highlightOccurrences(String string, int n, int n2)
    	throws RemoteException;
    
    /**
     * Reached through code 59. sourceEntity is null when the caller sent null.
     */
    @MethodMeta(method = -1983247133967950185L)
    public abstract void insertEntity(String string, int n, int n2, SourceEntity sourceEntity)
    	throws RemoteException;
    
    /**
     * Reached through code 39 with an entity built by SourceEntity.CREATOR for remote callers.
     */
    @MethodMeta(method = -1498965424147956471L)
    public abstract void addEntity(SourceEntity sourceEntity)
    	throws RemoteException;
    
    /**
     * Reached through code 29. Returning null is allowed by the wire format, and the caller
     * receives it as null.
     */
    @MethodMeta(method = -1467567229679165153L)
    public abstract List listTypes(String string, int n, int n2, int n3)
    	throws RemoteException;
    
    /**
     * Reached through code 7 with no arguments.
     */
    @MethodMeta(method = 2115645289088575660L)
    public abstract void startEngine()
    	throws RemoteException;
    
    /**
     * Reached through code 11 with no arguments.
     */
    @MethodMeta(method = 3236939732395669381L)
    public abstract void shutdown()
    	throws RemoteException;
    
    /**
     * Reached through code 4 with no arguments.
     */
    @MethodMeta(method = -1461080970831705072L)
    public abstract void closeSolution()
    	throws RemoteException;
    
    /**
     * Reached through code 50 with string, n and n2.
     */
    @MethodMeta(method = 3274093199964932948L)
    public abstract void checkSyntax(String string, int n, int n2)
    	throws RemoteException;
    
    /**
     * Reached through code 43 with string, n to n4, then string2 and string3.
     */
    @MethodMeta(method = -2105850509230668508L)
    public abstract void applyTextEdit(String string, int n, int n2, int n3, int n4, String string2, String string3)
    	throws RemoteException;
    
    /**
     * Reached through code 53. bl is true for any nonzero int on the wire.
     */
    @MethodMeta(method = 97110160458847488L)
    public abstract void updateIndent(String string, int n, int n2, boolean bl)
    	throws RemoteException;
    
    /**
     * Reached through code 38 with string and n.
     */
    @MethodMeta(method = 4415260582352042952L)
    public abstract void setCaret(String string, int n)
    	throws RemoteException;
    
    /**
     * Reached through code 51 with string and string2, both sent in a single transaction.
     */
    @MethodMeta(method = 6404544106878368493L)
    public abstract void setDocumentContent(String string, String string2)
    	throws RemoteException;
    
    /**
     * Reached through code 40 with string and four ints.
     */
    @MethodMeta(method = -5030934034244158131L)
    public abstract void selectRange(String string, int n, int n2, int n3, int n4)
    	throws RemoteException;
    
    /**
     * Reached through code 58 with string and an entity that is null when the caller sent null.
     */
    @MethodMeta(method = 925503109364798208L)
    public abstract void updateEntity(String string, SourceEntity sourceEntity)
    	throws RemoteException;
}
