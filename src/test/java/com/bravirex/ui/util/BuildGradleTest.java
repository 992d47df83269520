package com.bravirex.ui.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BuildGradleTest {

    private static final String BUILD_GRADLE = String.join("\n",
            "apply plugin: 'com.android.application'",
            "",
            "android {",
            "    compileSdkVersion 28",
            "    defaultConfig {",
            "        applicationId \"com.example.demo\"",
            "        minSdkVersion 21",
            "        targetSdkVersion 28",
            "        versionCode 3",
            "        versionName \"1.2\"",
            "    }",
            "    signingConfigs {",
            "        release {",
            "            storeFile file('keys/release.jks')",
            "            storePassword 'store-secret'",
            "            keyAlias 'demo'",
            "            keyPassword 'key-secret'",
            "        }",
            "    }",
            "    productFlavors {",
            "        free {",
            "            applicationId \"com.example.demo.free\"",
            "        }",
            "    }",
            "}",
            "",
            "dependencies {",
            "    api 'com.example:lib:1.2@aar'",
            "    implementation project(':core')",
            "    compile files('libs/extra.jar')",
            "    testCompile 'junit:junit:4.12'",
            "}",
            "");

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String write(String text) throws IOException {
        File dir = folder.newFolder("app");
        File file = new File(dir, "build.gradle");
        try (Writer out = new FileWriter(file)) {
            out.write(text);
        }
        return file.getPath();
    }

    @Test
    public void readsDependenciesThroughTheGroovyParser() throws IOException {
        BuildGradle gradle = new BuildGradle().getConfiguration(write(BUILD_GRADLE));
        List<BuildGradle.Dependency> deps = gradle.dependencies;
        assertEquals(4, deps.size());

        BuildGradle.MavenDependency maven = (BuildGradle.MavenDependency) deps.get(0);
        assertEquals("com.example", maven.groupId);
        assertEquals("lib", maven.artifactId);
        assertEquals("1.2", maven.version);
        assertEquals("aar", maven.packaging);
        assertEquals(28, maven.line);

        assertEquals(":core", ((BuildGradle.ProjectDependency) deps.get(1)).projectName);
        assertEquals("libs/extra.jar", ((BuildGradle.FilesDependency) deps.get(2)).filesPath);
        assertTrue(deps.get(3) instanceof BuildGradle.TestDependency);
        // New entries go right after the line that opens the dependencies block.
        assertEquals(27, gradle.curDependenciesNodeLine);
    }

    @Test
    public void readsSigningConfigWithStoreFileBesideTheBuildFile() throws IOException {
        String path = write(BUILD_GRADLE);
        BuildGradle gradle = new BuildGradle().getConfiguration(path);
        BuildGradle.SigningConfig release = gradle.getSigningConfig("release");
        assertEquals("demo", release.keyAlias);
        assertEquals("key-secret", release.keyPassword);
        assertEquals("store-secret", release.storePassword);
        assertEquals(new File(path).getParent() + "/keys/release.jks", release.getStoreFilePath());
        assertNull(gradle.getSigningConfig("debug"));
    }

    @Test
    public void flavorValuesFallBackToDefaultConfig() throws IOException {
        BuildGradle gradle = new BuildGradle().getConfiguration(write(BUILD_GRADLE));
        assertEquals("com.example.demo.free", gradle.getFlavorApplicationId("free"));
        assertEquals("com.example.demo", gradle.getFlavorApplicationId(null));
        assertEquals("21", gradle.getMinSdkVersion("free"));
        assertEquals("1.2", gradle.getVersionName("unknown"));
    }

    @Test
    public void addedMavenDependencyIsParsedFirst() throws IOException {
        String path = write(BUILD_GRADLE);
        BuildGradle gradle = new BuildGradle().getConfiguration(path);
        gradle.addMavenDependency("org.example:added:2.0");

        String text = new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        assertTrue(text.contains("dependencies {\n\tapi 'org.example:added:2.0'\n    api 'com.example:lib:1.2@aar'"));
        BuildGradle reparsed = new BuildGradle().makeConfiguration(path);
        assertEquals(5, reparsed.dependencies.size());
        assertEquals("org.example:added:2.0", ((BuildGradle.MavenDependency) reparsed.dependencies.get(0)).coords);
    }

    @Test
    public void fileWithoutDependenciesGetsANewBlock() throws IOException {
        String path = write("android {\n    compileSdkVersion 28\n}\n");
        BuildGradle gradle = new BuildGradle().getConfiguration(path);
        assertEquals(-1, gradle.curDependenciesNodeLine);
        gradle.addMavenDependency("g:a:1");

        String text = new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        assertEquals("android {\n    compileSdkVersion 28\n}\ndependencies {\n\tapi 'g:a:1'\n}\n", text);
    }
}
