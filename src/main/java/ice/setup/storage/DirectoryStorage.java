/*
 * Stores named byte blobs as files under a data directory inside a base path. A '/' in a name
 * forms nested subdirectories, and each read or write is synchronized on a lock object that
 * lockMap supplies for that name. The root directory is created on first access, not in the
 * constructor.
 */
package ice.setup.storage;

import ice.util.Defs;
import ice.util.alg.CharKit;
import ice.util.alg.HashArray;
import ice.util.io.DataStorage;
import ice.util.io.IOKit;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Concrete implementation of a DataStorage using direct file system access.
 */
public class DirectoryStorage extends DataStorage
{
    private String userHomePath;
    private String dataSubdirPath;

    private final HashArray lockMap = new HashArray();

    private File rootDir;

    public static DirectoryStorage inHomeDir(String dirname)
    {
        String homeDir = Defs.sysProperty("user.home");
        // Falls back to the working directory when user.home is unset or does not exist.
        if (homeDir == null || !new File(homeDir).exists())
            homeDir = Defs.sysProperty("user.dir");
        return new DirectoryStorage(homeDir, dirname);
    }

    public DirectoryStorage(String userHomePath, String dataSubdirPath)
    {
        this.userHomePath = userHomePath;
        this.dataSubdirPath = dataSubdirPath;
    }

    private Object getDataLock(String name)
    {
        return lockMap.ensureEntry(name);
    }

    public byte[] get(String name) throws IOException
    {
        synchronized (getDataLock(name)) {
            File file = fileForName(name);
            // A name that was never written reads as null instead of throwing.
            if (!file.exists())
                return null;

            InputStream in = new FileInputStream(file);
            try {
                long fileSize = file.length();
                // The file length is only a size hint for readAll; an empty file gets a hint of
                // 4096.
                int len = fileSize == 0 ? 4096 : (int)fileSize & Integer.MAX_VALUE;
                return IOKit.readAll(in, len);
            } finally {
                in.close();
            }
        }
    }

    public void set(String name, byte[] buffer, int off, int len) throws IOException
    {
        synchronized (getDataLock(name)) {
            File file = fileForName(name);
            // FileOutputStream truncates an existing file, so set replaces the whole blob; parent
            // directories come from fileForName.
            OutputStream out = new FileOutputStream(file);
            try {
                out.write(buffer, off, len);
            } finally {
                out.close();
            }
        }
    }

    private File fileForName(String name)
    {
        File dir = rootDir;
        if (dir == null) {
            dir = new File(userHomePath, dataSubdirPath);
            if (!dir.exists())
                dir.mkdirs();
            this.rootDir = dir;
        }
        String[] segs = CharKit.split('/', name);
        int nsegs = segs.length;
        if (nsegs > 1) {
            // Every segment except the last becomes a directory, created one level at a time. For
            // example, "cache/img/x.png" maps to root/cache/img/x.png and creates cache and img if
            // they are absent. A name without '/' lands directly in the root.
            for (int i = 0; i != nsegs - 1; i++) {
                dir = new File(dir, segs[i]);
                if (!dir.exists())
                    dir.mkdir();
            }
        }
        return new File(dir, segs[nsegs - 1]);
    }
}
