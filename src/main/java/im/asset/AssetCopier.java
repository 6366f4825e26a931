package im.asset;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Copies files from the app's assets into the file system, never overwriting existing files.
 */
public class AssetCopier {
    public static final String SEPARATOR = File.separator;


    /**
     * 将assets中的文件或目录复制到targetPath，已存在的文件不会被覆盖
     */
    public static void copyAssets(Context context, String assetPath, String targetPath) {

        if (TextUtils.isEmpty(targetPath))
            return;

        // Child paths are built as targetPath plus SEPARATOR plus name, so one trailing separator
        // is removed to avoid doubling it.
        if (targetPath.endsWith(SEPARATOR)) {

            targetPath = targetPath.substring(0, targetPath.length() - 1);
        }
        // Empty or a lone separator means the assets root, which AssetManager.list addresses as
        // the empty string.
        if (TextUtils.isEmpty(assetPath) || assetPath.equals(SEPARATOR)) {

            assetPath = "";
        } else if (assetPath.endsWith(SEPARATOR)) {

            assetPath = assetPath.substring(0, assetPath.length() - 1);
        }

        AssetManager assetManager = context.getAssets();

        try {

            String[] assets = assetManager.list(assetPath);
            // A path with children is a directory; a file lists no children and goes to the else
            // branch.
            if (assets != null && assets.length > 0) {

                File folder = new File(targetPath);
                if (!folder.exists()) {//如果文件夹不存在，则创建新的文件夹
                    folder.mkdirs();
                }

                for (String assetName : assets) {

                    // At the root the child path is the bare name, since asset paths have no
                    // leading separator.
                    String assetSubPath = TextUtils.isEmpty(assetPath) ? assetName : (assetPath + SEPARATOR + assetName);

                    String[] subAssets = assetManager.list(assetSubPath);

                    if (!TextUtils.isEmpty(assetSubPath) && subAssets.length > 0) {//如果是目录

                        String fileName = assetName;
                        String tmpFilePath = targetPath + SEPARATOR + fileName;
                        // Recursion rebuilds the same tree under targetPath, with each level
                        // creating its own folder.
                        copyAssets(context, assetSubPath, tmpFilePath);

                    } else {//如果是文件

                        InputStream is = assetManager.open(assetSubPath);
                        String fileName = assetName;

                        String tmpFilePath = targetPath + SEPARATOR + fileName;

                        writeStream(tmpFilePath, is);
                    }
                }


            } else {//如果是文件
                InputStream is = assetManager.open(assetPath);
                String fileName = assetPath;
                if (fileName.contains(SEPARATOR)) {
                    fileName = fileName.substring(fileName.lastIndexOf(SEPARATOR), fileName.length());
                }

                // Here targetPath is the destination file itself, not a folder to put the file in.
                writeStream(targetPath, is);
            }


        } catch (IOException e) {
            // Any IOException ends the whole copy, so assets not yet reached are skipped and the
            // caller is not told.
            e.printStackTrace();
        }
    }

    //写入数据到文件中，文件已存在时不写入
    public static void writeStream(String filePath, InputStream is) {

        File f = new File(filePath);

        FileOutputStream fos;

        try {

            // An existing file is kept as is, even if its content differs from the asset.
            if (!f.exists()) {
                fos = new FileOutputStream(f);
                int count;
                // The buffer is at least 1024 bytes, or larger when available() reports more; the
                // loop still reads until -1.
                byte[] buffer = new byte[Math.max(is.available(), 1024)];
                while ((count = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, count);
                }
                fos.flush();
                fos.close();
                is.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
