/*
 * Appends one timestamped line per call to UserLog.txt under the pelnero/crash folder of external
 * storage, creating the folder and file on demand. Each call opens, writes and closes the file, so
 * lines from earlier calls and runs are kept.
 */
package com.pelnero.application.utils;

import android.annotation.SuppressLint;
import android.os.Environment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public final class UserLogger {

    /**
     * Read through auto-unboxing, so setting it to null makes writeLog throw NullPointerException;
     * false skips all file work.
     */
    public static Boolean enabled = true;
    private static String logDir = Environment.getExternalStorageDirectory().getPath() + "/pelnero/crash/";
    private static String logFileName = "UserLog.txt";
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static void writeLog(String tag, Object log) {
        // A null log is written as an empty message rather than the text null.
        if (log ==null) log = "";
        String content = log.toString();
        if (enabled) {
            // 输出内容
            Date dateTime = new Date();
            // Line layout: timestamp, two spaces, the letter e, two spaces, tag, two spaces, then
            // the content.
            content = dateFormat.format(dateTime) + "  e  "+ tag + "  " + content;

            // 创建目录
            File directory = new File(logDir);
            if (!directory.exists()) {
                directory.mkdirs();
            }

            // 创建日志文件
            File file = new File(logDir, logFileName);
            // If createNewFile returns false the call gives up. An exception here is ignored, and
            // the FileWriter below makes its own attempt to open the file.
            if (!file.exists()) {
                try {
                    if (!file.createNewFile()) {
                        return;
                    }
                } catch (Exception ex) {
                }
            }

            // 写数据
            FileWriter fileWriter = null;
            BufferedWriter bufferedWriter = null;
            try {
                // The true argument opens the file in append mode, so existing lines stay.
                fileWriter = new FileWriter(file, true);
                bufferedWriter = new BufferedWriter(fileWriter);
                bufferedWriter.write(content);
                bufferedWriter.newLine();
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                // Closing the BufferedWriter flushes the line into the FileWriter and closes it as
                // well, so the second close has nothing left to do when the first one succeeds.
                if (bufferedWriter != null) {
                    try {
                        bufferedWriter.close();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                if (fileWriter != null) {
                    try {
                        fileWriter.close();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }
}
