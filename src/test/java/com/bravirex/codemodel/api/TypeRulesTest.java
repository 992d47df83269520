package com.bravirex.codemodel.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import abcd.BindingEntity;
import abcd.CallEntity;
import abcd.EntityNotFoundException;
import abcd.SourceType;
import com.bravirex.codemodel.api.abstraction.Language;
import com.bravirex.codemodel.api.abstraction.SignatureAnalyzer;
import com.bravirex.codemodel.api.abstraction.TypeSystem;

import com.bravirex.codemodel.api.collections.StoreInputStream;
import com.bravirex.codemodel.api.collections.StoreOutputStream;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The type rules of the entity model on a small hierarchy declared the way a signature analyzer
 * declares it: Object; List<T> with a member class Node; ArrayList<E> extends List<E>; String.
 */
public class TypeRulesTest {
    private File file;
    private Model model;
    private EntitySpace space;
    private Language lang;
    private FileEntry entry;
    private SourceType object;
    private SourceType list;
    private SourceType arrayList;
    private SourceType string;
    private SourceType node;

    private static Object answer(Method method) {
        if (method.getReturnType() == boolean.class) {
            return false;
        } else if (method.getReturnType() == int.class) {
            return 0;
        }
        return null;
    }

    @Before
    public void setUp() throws Exception {
        file = File.createTempFile("Types", ".x");
        new FileOutputStream(file).close();
        model = TestLanguages.model();
        space = model.entitySpace;
        entry = model.fileSpace.getFileEntry(file.getPath());
        final TypeSystem typeSystem = (TypeSystem) Proxy.newProxyInstance(TypeSystem.class.getClassLoader(), new Class<?>[] {TypeSystem.class}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                if (method.getName().equals("getDefaultTypeDeclaration")) {
                    return object;
                }
                return answer(method);
            }
        });
        final SignatureAnalyzer analyzer = (SignatureAnalyzer) Proxy.newProxyInstance(SignatureAnalyzer.class.getClassLoader(), new Class<?>[] {SignatureAnalyzer.class}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                if (method.getName().equals("analyzeDeclarations")) {
                    declare();
                } else if (method.getName().equals("onClassAdded")) {
                    resolve((SourceType) args[0]);
                }
                return answer(method);
            }
        });
        final Language base = TestLanguages.language("Lang", null);
        lang = (Language) Proxy.newProxyInstance(Language.class.getClassLoader(), new Class<?>[] {Language.class}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Exception {
                if (method.getName().equals("getTypeSystem")) {
                    return typeSystem;
                } else if (method.getName().equals("getSignatureAnalyzer")) {
                    return analyzer;
                } else if (method.getName().equals("equals")) {
                    return proxy == args[0];
                } else if (method.getName().equals("hashCode")) {
                    return System.identityHashCode(proxy);
                }
                return method.invoke(base, args);
            }
        });
        declare();
    }

    @After
    public void tearDown() {
        file.delete();
    }

    private int id(String name) {
        return model.identifierSpace.get(name);
    }

    // createConstant declares an outermost class; its fifth argument is the type parameter count
    private void declare() {
        abcd.ScopeNode pkg = space.getGlobalScope();
        object = space.createConstant(entry, lang, 1, pkg, 0, 1, id("Object"), 0);
        list = space.createConstant(entry, lang, 2, pkg, 1, 1, id("List"), 1);
        space.createClassTypeParameter(entry, lang, 1, list, 0, id("T"));
        arrayList = space.createConstant(entry, lang, 3, pkg, 1, 1, id("ArrayList"), 1);
        space.createClassTypeParameter(entry, lang, 2, arrayList, 0, id("E"));
        string = space.createConstant(entry, lang, 4, pkg, 0, 1, id("String"), 0);
        // createMethod declares a member class: List.Node
        node = space.createMethod(entry, lang, 5, pkg, 0, list, 1, id("Node"), true);
    }

    private void resolve(SourceType type) {
        space.removeDeclaration(type);
        if (type != object && type != node) {
            space.linkDeclarations(type, type == arrayList ? list : object);
        }
        space.finishDeclaration(type);
        if (type == arrayList) {
            BindingEntity e = arrayList.getTypeArgument(0);
            space.addSuperType(arrayList, space.specialize(list, new Type[] {e}, new int[] {0}));
        } else if (type != object && type != node) {
            space.addSuperType(type, object);
        }
    }

    private Type of(SourceType generic, Type argument) {
        return space.specialize(generic, new Type[] {argument}, new int[] {0});
    }

    @Test
    public void specializedTypesAreInternedAndEraseToTheirClass() {
        Type listOfString = of(list, string);
        assertTrue(listOfString.isCallEntity());
        assertSame(listOfString, of(list, string));
        assertSame(list, listOfString.unwrap());
        // no type variable inside: erasure gives the same instance
        assertFalse(listOfString.hasTypeVariable());
        assertSame(listOfString, listOfString.erasure());
        Type strings = space.getTypeInstance(string, 1);
        assertSame(strings, strings.erasure());
        // a class without parameters is not specialized
        assertSame(string, space.specialize(string, new Type[1], new int[1]));
    }

    @Test
    public void substitutionPutsTheArgumentsForTheParameters() {
        CallEntity arrayListOfString = (CallEntity) of(arrayList, string);
        BindingEntity e = arrayList.getTypeArgument(0);
        assertSame(string, arrayListOfString.substitute(e));
        assertSame(of(list, string), arrayListOfString.substitute(of(list, e)));
        assertSame(space.getTypeInstance(string, 2), arrayListOfString.substitute(space.getTypeInstance(e, 2)));
        // the parameter of another class is left alone
        BindingEntity t = list.getTypeArgument(0);
        assertSame(t, arrayListOfString.substitute(t));
        assertSame(object, arrayListOfString.substitute(object));
    }

    /** getAllSubtypes holds the class and all its supertypes; isContainedIn asks that set. */
    @Test
    public void aClassIsASubclassOfItselfAndItsSupertypesOnly() {
        assertTrue(arrayList.getAllSubtypes().contains(list));
        assertTrue(arrayList.getAllSubtypes().contains(object));
        assertFalse(list.getAllSubtypes().contains(arrayList));
        assertTrue(arrayList.isContainedIn(list));
        assertTrue(arrayList.isContainedIn(object));
        assertTrue(string.isContainedIn(string));
        assertFalse(list.isContainedIn(arrayList));
        assertFalse(string.isContainedIn(list));
    }

    @Test
    public void theCommonSupertypeIsTheNearestSharedClass() {
        assertSame(list, arrayList.commonSupertype(entry, lang, list));
        assertSame(object, string.commonSupertype(entry, lang, list));
    }

    @Test
    public void memberClassesAreFoundOnSubclassesToo() throws Exception {
        assertSame(node, list.lookupMember(id("Node"), true, 0, list, entry, lang));
        assertSame(node, arrayList.lookupMember(id("Node"), true, 0, arrayList, entry, lang));
        assertSame(node, of(arrayList, string).lookupMember(id("Node"), true, 0, arrayList, entry, lang));
        try {
            string.lookupMember(id("Node"), true, 0, string, entry, lang);
            fail("String has no member class Node");
        } catch (EntityNotFoundException expected) {
        }
    }

    /** Model.store order, without the parts other than files, identifiers and entities. */
    @Test
    public void declaredClassesSurviveStoreAndLoad() throws Exception {
        Type listOfString = of(list, string);
        assertTrue(arrayList.isContainedIn(list));
        File store = File.createTempFile("model", ".store");
        try {
            StoreOutputStream out = new StoreOutputStream(store.getPath(), new Deflater());
            model.fileSpace.storeEntries(out);
            space.storeEntities(out);
            model.identifierSpace.store(out);
            model.fileSpace.store(out);
            space.storeState(out);
            out.close();

            Model loaded = TestLanguages.model();
            loaded.fileSpace.getLanguageId(lang);
            StoreInputStream in = new StoreInputStream(store.getPath(), new Inflater());
            loaded.fileSpace.loadEntries(in);
            loaded.entitySpace.loadEntities(in);
            loaded.identifierSpace.store(in);
            loaded.fileSpace.store(in);
            loaded.entitySpace.loadState(in);
            in.close();

            SourceType list2 = (SourceType) loaded.entitySpace.getEntity(list.getId());
            SourceType arrayList2 = (SourceType) loaded.entitySpace.getEntity(arrayList.getId());
            assertEquals(id("List"), list2.getNameIdentifier());
            assertEquals(1, list2.getTypeParamCount());
            assertEquals(entry.getID(), list2.getFile().getID());
            assertTrue(arrayList2.isContainedIn(list2));
            assertFalse(list2.isContainedIn(arrayList2));
            Type listOfString2 = (Type) loaded.entitySpace.getEntity(listOfString.getId());
            assertTrue(listOfString2.isCallEntity());
            assertSame(list2, listOfString2.unwrap());
            assertSame(loaded.entitySpace.getEntity(string.getId()), ((CallEntity) listOfString2).getTypeArguments()[0]);
        } finally {
            store.delete();
        }
    }
}
