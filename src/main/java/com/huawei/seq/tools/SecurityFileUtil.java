/*
 * Opens files through java.nio with explicit open options and, on creation, POSIX permissions that
 * default to owner read/write. An instance fixes a path and a permission attribute; createFile or
 * buildDir makes the file or directory, and the stream, writer, reader and channel getters then
 * open it using one of four integer codes mapped to option sets. Since no code includes CREATE,
 * the file must already exist, which is why each static getter builds an instance and calls
 * createFile before opening. Writers and readers use the platform default charset.
 */
package com.huawei.seq.tools;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.SeekableByteChannel;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.OpenOption;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.nio.file.attribute.FileAttribute;
import java.nio.file.attribute.PosixFilePermission;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class SecurityFileUtil {

	/**
	 * Writes from the start without truncating: writing fewer bytes than the old file held leaves
	 * its tail in place.
	 */
	public static final int FILE_WRITE = 0;

	public static final int FILE_WRITE_APPEND = 1;

	public static final int FILE_WRITE_TRUNCATE_EXISTING = 2;

	public static final int FILE_READ = 3;
	
	/**
	 * Symbolic POSIX permissions: read and write for the owner only.
	 */
	public static final String ATTR_600 = "rw-------";

    private final static String WINDOWS = "windows";
    private final static String OS_NAME = "os.name";

	/**
	 * Null when the permission string given is null or empty.
	 */
	private FileAttribute<Set<PosixFilePermission>>  attribute;

	private File file;

	private Path path;

	public SecurityFileUtil(File file) {
		this.file = file;
		this.path = file.toPath();
		this.attribute = getFileAttribute(ATTR_600);
	}

	public SecurityFileUtil(File file, String attribute) {
		this.file = file;
		this.path = file.toPath();
		this.attribute = getFileAttribute(attribute);
	}

	public SecurityFileUtil(String path, String attribute) {
		this.file = new File(path);
		this.path = file.toPath();
		this.attribute = getFileAttribute(attribute);
	}

	public File getFile() {
		return this.file;
	}

	public void buildDir() throws IOException {
		// An existing path is skipped, so its permissions stay unchanged; createDirectories
		// applies the attribute to every directory it creates along the way.
		if (!Files.exists(this.path)){
			Files.createDirectories(this.path, this.attribute);
		}
	}

	public void createFile() throws IOException {
		Path dir = this.path.getParent();
		// a bare relative file name has no parent directory
		if (dir != null && !Files.exists(dir)){
			// Missing parent directories are made without the instance's permission attribute.
			Files.createDirectories(dir);
		}
		// An existing file keeps its current permissions.
		if (!Files.exists(this.path)){
            String property = System.getProperty(OS_NAME);
            if(null == property)
                property = "";
            String osName = property.toLowerCase(Locale.ENGLISH);
            // Windows file systems do not support POSIX attributes, and createFile with one would
            // throw UnsupportedOperationException, so the file is made with defaults there.
            if (osName.indexOf(WINDOWS)>-1){
                Files.createFile(this.path);
            }else {
                Files.createFile(this.path, this.attribute);
            }            
		}
	}

	private Set<OpenOption> getOptOptions(int optType) {
		Set<OpenOption> options = null;
		switch (optType) {
			case FILE_WRITE:
				options = new HashSet<>();
				options.add(StandardOpenOption.WRITE);
				break;
			case FILE_WRITE_APPEND:
				options = new HashSet<>();
				options.add(StandardOpenOption.WRITE);
				options.add(StandardOpenOption.APPEND);
				break;
			case FILE_WRITE_TRUNCATE_EXISTING:
				options = new HashSet<>();
				options.add(StandardOpenOption.WRITE);
				options.add(StandardOpenOption.TRUNCATE_EXISTING);
				break;
			// Every other code, e.g. 3 or 7, opens for reading only.
			default:
				options = new HashSet<>();
				options.add(StandardOpenOption.READ);
				break;
		}
		return options;
	}


	private FileAttribute<Set<PosixFilePermission>> getFileAttribute(String param) {
		if (null == param || param.isEmpty())
			return null;
		// fromString requires a nine-character rwx string such as rw-r----- and throws
		// IllegalArgumentException otherwise.
		Set<PosixFilePermission> perms =
				PosixFilePermissions.fromString(param);
		FileAttribute<Set<PosixFilePermission>> attr = null;
		if (null != perms){
			attr = PosixFilePermissions.asFileAttribute(perms);
		}
		return attr;
	}

    public static OutputStream getOutputStream(File file, int opt) throws IOException {
        SecurityFileUtil fileUtils = new SecurityFileUtil(file);
        // Uses the default rw------- attribute; the file must exist before the open because the
        // options lack CREATE.
        fileUtils.createFile();
        return Files.newOutputStream(fileUtils.getFile().toPath(), fileUtils.getOptOptions(opt).toArray(new OpenOption[fileUtils.getOptOptions(opt).size()]));
    }

    public static OutputStream getOutputStream(File file, String fileAttribute, int opt) throws IOException {
        SecurityFileUtil fileUtils = new SecurityFileUtil(file, fileAttribute);
        fileUtils.createFile();
        return Files.newOutputStream(fileUtils.getFile().toPath(), fileUtils.getOptOptions(opt).toArray(new OpenOption[fileUtils.getOptOptions(opt).size()]));
    }

	/**
	 * Does not create the file; call createFile first, or opening fails on a missing file.
	 */
	public OutputStream getOutputStream(int opt) throws IOException {
		return Files.newOutputStream(this.file.toPath(), getOptOptions(opt).toArray(new OpenOption[getOptOptions(opt).size()]));

	}

	public BufferedWriter getBufferedWriter(int opt) throws IOException {
		return Files.newBufferedWriter(this.path, Charset.defaultCharset(), getOptOptions(opt).toArray(new OpenOption[getOptOptions(opt).size()]));
	}

    public static BufferedWriter getBufferedWriter(File file, int opt) throws IOException {
        SecurityFileUtil fileUtils = new SecurityFileUtil(file);
        fileUtils.createFile();
        return Files.newBufferedWriter(fileUtils.getFile().toPath(), Charset.defaultCharset(), fileUtils.getOptOptions(opt).toArray(new OpenOption[fileUtils.getOptOptions(opt).size()]));
    }

    public static BufferedWriter getBufferedWriter(File file, String fileAttribute, int opt) throws IOException {
        SecurityFileUtil fileUtils = new SecurityFileUtil(file, fileAttribute);
        fileUtils.createFile();
        return Files.newBufferedWriter(fileUtils.getFile().toPath(), Charset.defaultCharset(), fileUtils.getOptOptions(opt).toArray(new OpenOption[fileUtils.getOptOptions(opt).size()]));
    }

    /**
     * Pass FILE_READ here; the write codes yield WRITE options that an input stream does not
     * accept.
     */
    public InputStream getInputStream(int opt) throws IOException {
        return Files.newInputStream(this.path, getOptOptions(opt).toArray(new OpenOption[getOptOptions(opt).size()]));
    }

	public BufferedReader getBufferedReader() throws IOException {
		return Files.newBufferedReader(this.path, Charset.defaultCharset());
	}

	public SeekableByteChannel getByteChannel(int opt) throws IOException {
		return Files.newByteChannel(this.path, getOptOptions(opt), this.attribute);
	}
	
}
