package com.bravirex.codemodel.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import abcd.Entity;
import abcd.IntegerType;
import abcd.ReferenceType;
import abcd.ScopeNode;
import com.bravirex.codemodel.api.abstraction.Language;
import com.bravirex.codemodel.api.abstraction.TypeSystem;
import com.bravirex.codemodel.api.collections.StoreInputStream;
import com.bravirex.codemodel.api.collections.StoreOutputStream;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import org.junit.Test;

public class EntitySpaceStoreTest {
    /** A type system whose builtin kind k has type info 100 + k; all else answers null/0/false. */
    private static TypeSystem typeSystem() {
        return (TypeSystem) Proxy.newProxyInstance(TypeSystem.class.getClassLoader(), new Class<?>[] {TypeSystem.class}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                if (method.getName().equals("getBuiltinTypeInfo")) {
                    return 100 + (Integer) args[0];
                } else if (method.getReturnType() == boolean.class) {
                    return false;
                } else if (method.getReturnType() == int.class) {
                    return 0;
                }
                return null;
            }
        });
    }

    private static Language language(final TypeSystem typeSystem) {
        final Language base = TestLanguages.language("Lang", null);
        return (Language) Proxy.newProxyInstance(Language.class.getClassLoader(), new Class<?>[] {Language.class}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Exception {
                if (method.getName().equals("getTypeSystem")) {
                    return typeSystem;
                } else if (method.getName().equals("equals")) {
                    return proxy == args[0];
                } else if (method.getName().equals("hashCode")) {
                    return System.identityHashCode(proxy);
                }
                return method.invoke(base, args);
            }
        });
    }

    @Test
    public void builtinAndArrayTypesAreInternedPerKindAndDimension() {
        Model model = TestLanguages.model();
        EntitySpace space = model.entitySpace;
        Language lang = language(typeSystem());
        IntegerType intType = space.getBuiltinType(lang, 4);
        assertSame(intType, space.getBuiltinType(lang, 4));
        assertNotSame(intType, space.getBuiltinType(lang, 5));
        assertEquals(104, intType.getKind());
        ReferenceType matrix = space.getTypeInstance(intType, 2);
        assertSame(matrix, space.getTypeInstance(intType, 2));
        assertNotSame(matrix, space.getTypeInstance(intType, 1));
        assertSame(intType, matrix.getElementType());
        assertEquals(2, matrix.getKind());
        assertTrue(matrix.isSameType(space.getTypeInstance(intType, 2)));
        // a type's id finds it again; ids below 30 are never handed out
        assertSame(matrix, space.getEntity(matrix.getId()));
        assertTrue(intType.getId() >= 30);
    }

    @Test
    public void storedEntitiesLoadIntoAFreshSpaceUnderTheSameIds() throws Exception {
        Model model = TestLanguages.model();
        EntitySpace space = model.entitySpace;
        Language lang = language(typeSystem());
        IntegerType intType = space.getBuiltinType(lang, 4);
        ReferenceType matrix = space.getTypeInstance(intType, 2);
        ScopeNode scope = space.getScopeByPath("org", "example");

        File file = File.createTempFile("entities", ".store");
        try {
            StoreOutputStream out = new StoreOutputStream(file.getPath(), new Deflater());
            space.storeEntities(out);
            space.storeState(out);
            out.close();

            Model model2 = TestLanguages.model();
            // identifiers and languages get the same ids in the same order
            model2.identifierSpace.get("org");
            model2.identifierSpace.get("example");
            model2.fileSpace.getLanguageId(lang);
            EntitySpace loaded = model2.entitySpace;
            StoreInputStream in = new StoreInputStream(file.getPath(), new Inflater());
            loaded.loadEntities(in);
            loaded.loadState(in);
            in.close();

            Entity intCopy = loaded.getEntity(intType.getId());
            assertTrue(intCopy.isIntegerType());
            assertEquals(104, ((IntegerType) intCopy).getKind());
            Entity matrixCopy = loaded.getEntity(matrix.getId());
            assertTrue(matrixCopy.isReferenceType());
            assertSame(intCopy, ((ReferenceType) matrixCopy).getElementType());
            assertEquals(2, ((ReferenceType) matrixCopy).getKind());
            // the interning tables come back too: asking again gives the loaded entities
            assertSame(intCopy, loaded.getBuiltinType(lang, 4));
            assertSame(matrixCopy, loaded.getTypeInstance((IntegerType) intCopy, 2));
            ScopeNode scopeCopy = loaded.getScopeByPath("org", "example");
            assertEquals(scope.getId(), scopeCopy.getId());
            assertSame(loaded.getGlobalScope(), loaded.getEntity(space.getGlobalScope().getId()));
        } finally {
            file.delete();
        }
    }
}
