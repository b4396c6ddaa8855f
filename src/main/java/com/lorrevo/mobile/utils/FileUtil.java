/*
 * Copies streams into files under external storage, downloads URLs, and reads, lists, clears and
 * deletes files and folders. The three copy methods share one pattern. Each resolves the folder
 * with getOrCreateExternalDir, copies through a 1 MB buffer until read returns -1, and closes the
 * streams. On an IO error it prints the error and returns null, and closeQuietly in finally closes
 * whatever stayed open.
 */
package com.lorrevo.mobile.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.URL;
import java.net.URLConnection;

public class FileUtil {

  /**
   * Ignores null and swallows the IOException from close, so it can run in finally on streams that
   * were already closed or never opened.
   */
  private static void closeQuietly(Closeable c) {
    if (c != null) {
      try {
        c.close();
      } catch (IOException ignored) {
      }
    }
  }

  public static boolean isExternalStorageMounted() {
    if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
      return false;
    } else {
      return true;
    }
  }

  public static String getOrCreateExternalDir(String path) {
    // path is appended to the external storage root as plain text, so it needs its own leading
    // separator: "/pics" gives "<root>/pics". The folders are made if absent.
    String dir = Environment.getExternalStorageDirectory().toString() + path;

    File f = new File(dir);
    if (!f.exists()) {
      f.mkdirs();
    }
    return dir;
  }

  /**
   * Save file with data from a uri
   */
  public static File saveUriToFile(Uri uri, String path, String fileName, Activity activity) {
    ContentResolver cr = activity.getContentResolver();

    BufferedInputStream bufferedInputStream = null;
    InputStream inImage = null;
    FileOutputStream out = null;
    BufferedOutputStream bufferedOutputStream;
    try {
      // openInputStream can throw FileNotFoundException, which is caught below, so an unreadable
      // uri gives null.
      inImage = cr.openInputStream(uri);
      bufferedInputStream = new BufferedInputStream(inImage);
      byte[] buffer = new byte[1024 * 1024];

      File f = new File(getOrCreateExternalDir(path), fileName);
      out = new FileOutputStream(f);
      bufferedOutputStream = new BufferedOutputStream(out);

      int bytes;
      while (true) {
        bytes = bufferedInputStream.read(buffer);
        if (bytes == -1) {
          break;
        } else {
          bufferedOutputStream.write(buffer, 0, bytes);
        }
      }
      bufferedOutputStream.close();
      bufferedInputStream.close();
      out.close();
      inImage.close();
      return f;
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      // On failure midway, this is where the streams get closed. On success they were already
      // closed above, and any error from a second close is swallowed.
      closeQuietly(out);
      closeQuietly(inImage);
    }
    return null;
  }

  /**
   * Save file with data from a input stream
   *
   * @param inputStream input stream
   * @param path        Folder
   * @param fileName    name of the to be file
   * @return the written file, null if error occurs
   */
  public static File saveStreamToFile(InputStream inputStream, String path, String fileName) {
    BufferedInputStream bufferedInputStream;
    FileOutputStream out = null;
    BufferedOutputStream bufferedOutputStream;
    try {
      bufferedInputStream = new BufferedInputStream(inputStream);
      byte[] buffer = new byte[1024 * 1024];

      File f = new File(getOrCreateExternalDir(path), fileName);
      out = new FileOutputStream(f);
      bufferedOutputStream = new BufferedOutputStream(out);

      int bytes;
      while (true) {
        bytes = bufferedInputStream.read(buffer);
        if (bytes == -1) {
          break;
        } else {
          bufferedOutputStream.write(buffer, 0, bytes);
        }
      }
      bufferedOutputStream.close();
      bufferedInputStream.close();
      out.close();
      // The caller's stream is closed here, or in finally on an error.
      inputStream.close();
      return f;
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      closeQuietly(out);
      closeQuietly(inputStream);
    }
    return null;
  }

  /**
   * Download a file from URL
   *
   * @param url      the url that the file is downloaded from
   * @param relDir   the relative path that the file store at
   * @param fileName the name of file
   * @return the downloaded file, or null if an error occurs
   */
  public static File downloadToFile(URL url, String relDir, String fileName, Context context) {
    File f = null;
    InputStream inputStream = null;
    FileOutputStream out = null;
    try {
      URLConnection conn = url.openConnection();
      // A connection taking over 5 s, or a read stalling for over 20 s, throws an IOException,
      // which drops the partial file.
      conn.setConnectTimeout(5000);
      conn.setReadTimeout(20000);

      inputStream = conn.getInputStream();

      BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
      byte[] buffer = new byte[1024 * 1024];

      // f is set before the copy starts; an error drops the partial file and sets f back to null.
      f = new File(getOrCreateExternalDir(relDir), fileName);
      out = new FileOutputStream(f);
      BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(out);

      int bytes;
      while (true) {
        bytes = bufferedInputStream.read(buffer);
        if (bytes == -1) {
          break;
        } else {
          bufferedOutputStream.write(buffer, 0, bytes);
        }
      }
      bufferedOutputStream.close();
      bufferedInputStream.close();
      out.close();
      inputStream.close();
    } catch (IOException e) {
      e.printStackTrace();
      if (f != null) {
        f.delete();
        f = null;
      }
    } finally {
      closeQuietly(out);
      closeQuietly(inputStream);
    }

    return f;
  }

  public static boolean deleteFile(File f) {
    // Returns the result of File.delete, which does not remove a non-empty folder.
    return f.delete();
  }

  public static File[] listFilesInPath(String path) {
    File pathDir = new File(path);

    // A missing path gives null. So does an existing path that is a plain file, since listFiles
    // returns null for it.
    if (pathDir.exists()) {
      return pathDir.listFiles();
    } else {
      return null;
    }
  }

  public static String readFileToString(File file) {
    BufferedReader in = null;
    try {
      in = new BufferedReader(new FileReader(file));
      StringBuffer buffer = new StringBuffer();
      String line = null;
      // readLine strips line endings and nothing puts them back, so lines are joined with no
      // separator: "a\nb" reads as "ab".
      while ((line = in.readLine()) != null) {
        buffer.append(line);
      }
      in.close();
      return buffer.toString();
    } catch (Exception e) {
      // Any failure, including a missing file, is logged and gives null.
      Log.e("Exception", String.valueOf(e.getMessage()));
      e.printStackTrace();
    } finally {
      closeQuietly(in);
    }
    return null;
  }

  /**
   * 删除文件夹及其中的所有文件
   *
   * @param path 要删除的文件夹的所在位置
   */
  public static void deleteDirectory(String path) {
    try {
      // The folder is emptied first because File.delete fails on a non-empty folder. Errors are
      // printed, not thrown.
      clearDirectory(path);
      File file = new File(path);
      if (file.exists()) {
        file.delete();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 清空文件夹
   *
   * @param path 文件夹所在位置
   */
  public static void clearDirectory(String path) {
    File file = new File(path);
    if (!file.exists()) {
      return;
    } else {
      // A plain file at path is deleted and nothing more. A missing path does nothing.
      if (file.isFile()) {
        // 若是文件，删除
        file.delete();
        return;
      } else if (file.isDirectory()) {
        // 若是目录，递归判断其中子目录
        String[] fileList = file.list();
        for (int i = 0; fileList != null && i < fileList.length; i++) {
          File deleteFile;
          // path目录最后是否包含'/'或'\'
          if (path.endsWith(File.separator)) {
            deleteFile = new File(path + fileList[i]);
          } else {
            deleteFile = new File(path + File.separator + fileList[i]);
          }
          if (deleteFile.isFile()) {
            deleteFile.delete();
          }

          // 递归
          if (deleteFile.isDirectory()) {
            // Subfolders are emptied and then removed through deleteDirectory, which clears once
            // more before deleting. These calls join with "/" rather than File.separator.
            clearDirectory(path + "/" + fileList[i]);
            deleteDirectory(path + "/" + fileList[i]);

          }
        }
      }
    }
  }

  /**
   * This is an instance method, so it needs a FileUtil object. Passing false for append means the
   * file is overwritten, and errors are only printed.
   */
  public void writeStringToFile(File file, String data) {
    try {
      PrintWriter writer = new PrintWriter(new FileWriter(file, false));
      writer.print(data);
      writer.flush();
      writer.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
