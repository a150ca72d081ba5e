/*
 * Builds a map from SEQServletAnnotation values to the names of the classes that carry them. The
 * public getClassName walks the URLs of the context class loader, which it casts to
 * URLClassLoader. Matching jars go to getJarList and directories to the recursive getClassName,
 * and both turn entry paths into dotted names and keep those that start with the package filter
 * and end in .class. Each kept name goes to getAnnotation, which loads and initialises the class
 * through Class.forName. When two classes carry the same value, the one found later replaces the
 * earlier entry.
 */
package com.huawei.seq.webcore.tools;

import com.huawei.seq.tools.SecurityFliterUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLClassLoader;
import java.text.Normalizer;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarInputStream;
import java.util.zip.ZipEntry;

/**
 *
 * PackageScan
 * 扫描注解包
 */
public abstract class PackageScan {
    /*
     * 获取某包下所有类
     */
    public static Map<String, String> getClassName(String jarfilter, String packageFilter) {
        Map<String, String> classNames = new HashMap<String, String>();
        URLClassLoader loader = (URLClassLoader) Thread.currentThread().getContextClassLoader();
        URL[] url = loader.getURLs();
        for (int j = 0; j < url.length; j++) {
            if (null != url[j]) {
                String file;
                try {
                    // toURI().getPath() decodes escapes such as %20. getFile keeps them raw when
                    // the URL is not a valid URI.
                    file = url[j].toURI().getPath();
                } catch (URISyntaxException e) {
                    file = url[j].getFile();
                }
                // NFKC folds compatibility characters, such as full-width letters, into their
                // plain forms before the prefix and suffix tests.
                file = Normalizer.normalize(file, Normalizer.Form.NFKC);
                // jarfilter is tested against the full filesystem path, so it must be a leading
                // path such as a library directory, not a jar name. A jar that fails the test is
                // not a directory and is skipped.
                if (file != null && file.endsWith(".jar") && file.startsWith(jarfilter)) {
                    classNames.putAll(getJarList(file, packageFilter));
                } else {
                    // from class
                    File packageFile = new File(file);
                    if (packageFile.isDirectory()) {
                        // The directory is passed as both base and start, so class names are
                        // computed relative to it.
                        classNames.putAll(getClassName(file, file, packageFilter));
                    }
                }
            }
        }
        return classNames;
    }

    /*
     * 迭代查找类
     */
    private static Map<String, String> getClassName(String basefile, String file, String filter) {
        // Recurses into directories. For each file, path separators become dots and the base
        // directory prefix is dropped.
        Map<String, String> map = new HashMap<String, String>();
        File packageFile = new File(file);
        if (packageFile.isFile()) {
            // Both "/" and "\" become dots; the replacement "\\." yields a literal dot.
            String name = packageFile.getAbsolutePath().replaceAll("[\\\\/]", "\\.");
            if (null != basefile && basefile.length() > 0) {
                // The prefix is the base directory's own absolute path plus its separator. Example:
                // basefile "/app/classes/" against ".app.classes.com.x.A.class" gives
                // "com.x.A.class", and "/C:/app/classes/" against "C:.app.classes.com.x.A.class"
                // gives the same.
                name = name.substring(new File(basefile).getAbsolutePath().length() + 1);
                name = Normalizer.normalize(name, Normalizer.Form.NFKC);
                // The filter is a plain string prefix. For example, "com.x.A.class" passes filter
                // "com.x", and so does "com.xyz.B.class".
                if (name.startsWith(filter) && name.endsWith(".class")) {
                    name = name.replaceAll("\\.class", "");
                    // The filtered name is what both Class.forName and the stored map value
                    // receive.
                    name = SecurityFliterUtils.whiteListSecurityCode(name);
                    String key = getAnnotation(name);
                    // Classes without the annotation, and names that cannot be loaded, give null
                    // and are left out.
                    if (key != null) {
                        map.put(key, name);
                    }
                }
            }
        } else {
            // listFiles returns null for an unreadable directory, which gives an empty map for
            // that branch.
            File[] files = packageFile.listFiles();
            if (files != null) {
                for (File f : files) {
                    map.putAll(getClassName(basefile, f.getAbsolutePath(), filter));
                }
            }
        }
        return map;
    }

    /**
     * get annotated classes from jar file
     *
     * @param file jar file path
     * @param filter package prefix
     * @return annotation value to class name
     */
    private static Map<String, String> getJarList(String file, String filter) {
        Map<String, String> map = new HashMap<String, String>();
        FileInputStream fileInputStream = null;
        JarInputStream jarIn = null;
        BufferedInputStream stream = null;
        try {
            // The three wrapped streams are closed in finally, outermost first. Quiet closing
            // absorbs the repeated closes of the same underlying file.
            fileInputStream = new FileInputStream(file);
            stream = new BufferedInputStream(fileInputStream);
            jarIn = new JarInputStream(stream);
            ZipEntry entry = null;
            String name = "";
            do {
                entry = jarIn.getNextJarEntry();
                if (entry != null) {
                    // Jar entry names use "/" as the separator, so "com/x/A.class" becomes
                    // "com.x.A.class".
                    name = entry.getName().replaceAll("/", "\\.");
                    name = Normalizer.normalize(name, Normalizer.Form.NFKC);
                    if (name.startsWith(filter) && name.endsWith(".class")) {
                        name = name.replaceAll("\\.class", "");
                        name = SecurityFliterUtils.whiteListSecurityCode(name);
                        String key = getAnnotation(name);
                        if (key != null) {
                            map.put(key, name);
                        }
                    }
                }
            } while (entry != null);

        } catch (IOException e) {
            // A read error discards the whole jar's results, including entries already matched,
            // instead of returning a partial map.
            map.clear();
        } finally {
            CloseableUtils.closeStream(jarIn);
            CloseableUtils.closeStream(stream);
            CloseableUtils.closeStream(fileInputStream);
        }
        return map;
    }

    /*
     * 获取类Annotation
     * @return key
     */
    private static String getAnnotation(String annotation) {
        String name = null;
        Class<?> clazz = null;
        try {
            // Class.forName runs static initialisers. Errors other than ClassNotFoundException,
            // such as NoClassDefFoundError or ExceptionInInitializerError, are not caught here and
            // end the scan.
            clazz = Class.forName(annotation);
            boolean flag = clazz.isAnnotationPresent(SEQServletAnnotation.class);
            if (flag) {
                Object annotationObj = clazz.getAnnotation(SEQServletAnnotation.class);
                SEQServletAnnotation servletAnnotation = (SEQServletAnnotation) annotationObj;
                // The annotation's value becomes the key that the callers store the class name
                // under.
                name = servletAnnotation.value();
            } else {
                name = null;
            }
        } catch (ClassNotFoundException e) {
            name = null;
        }
        return name;
    }
}
