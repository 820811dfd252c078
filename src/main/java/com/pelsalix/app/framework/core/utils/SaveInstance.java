/*
 * Stores Java-serialized objects as one file per key in an instance folder under the app's files
 * directory. All three operations synchronize on the class, so within the process a read never
 * overlaps a save or delete made through this class.
 */
package com.pelsalix.app.framework.core.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 把可序列化的对象以文件的形式保存在应用私有目录，按key读取
 */
public class SaveInstance {

    private static final String DIR = "instance";

    private static File file(String key) {
        File dir = new File(UIUtils.getContext().getFilesDir(), DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The key is used directly as the file name, so it must be a valid single file name. The
        // folder is created when it is missing.
        return new File(dir, key);
    }

    /** 保存对象，obj须实现Serializable；保存失败返回false */
    public static synchronized boolean saveObject(String key, Object obj) {
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(new FileOutputStream(file(key)));
            // The file was truncated when opened, so a save replaces the old object. An object
            // that is not Serializable throws here, which is logged and returns false.
            oos.writeObject(obj);
            oos.flush();
            return true;
        } catch (Exception e) {
            L.e("SaveInstance save " + key + " error:" + e);
            return false;
        } finally {
            if (oos != null) {
                try {
                    oos.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /** 读取对象，不存在或读取失败返回null */
    public static synchronized Object readObject(String key) {
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        ObjectInputStream ois = null;
        try {
            ois = new ObjectInputStream(new FileInputStream(f));
            // The caller has to cast the result. A missing file, a class that has changed
            // incompatibly since saving, or any other read error all give null.
            return ois.readObject();
        } catch (Exception e) {
            L.e("SaveInstance read " + key + " error:" + e);
            return null;
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    public static synchronized boolean removeObject(String key) {
        File f = file(key);
        // Returns true when the file is absent or was deleted, so removing a missing key counts as
        // success.
        return !f.exists() || f.delete();
    }
}
