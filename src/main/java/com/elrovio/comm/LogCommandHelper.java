/*
 * Keeps per-day text files of commands on external storage under
 * Commands/<type>/<code>/<yyyy-MM-dd>.txt so they can be read back and replayed later. Every Save
 * method escapes its command and passes it to CreateFile, which creates folders as needed, prunes
 * files older than seven days and appends the text. CommandExists, DeleteCommand and GetCommands
 * rebuild the same path from today's date, so they only ever see the current day's file. Retry
 * walks the code subfolders of one type and reads each one's file through GetCommands. Each method
 * first checks that external storage is mounted and does nothing otherwise.
 */
package com.elrovio.comm;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.http.util.EncodingUtils;

public class LogCommandHelper {

    // 获取手机日期
    public static String GetDate()  {
        // The pattern matches the file name built in CreateFile, so the pruning step can parse a
        // name back into a date. The default locale is used.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String date = sdf.format(new java.util.Date());
        return date;
    }

    // 获取手机时间
    public static String GetTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = sdf.format(new java.util.Date());
        return date;
    }

    // 获取手机时间
    public static String GetTime(Locale locale) {
        // Same format as GetTime(), but month and day text follow the given locale instead of the
        // default one.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", locale);
        String date = sdf.format(new java.util.Date());
        return date;
    }

    /**
     * 创建文本文件并追加内容
     */
    private static Boolean CreateFile(String savedText, CmdType commType, String Code) {
        // Any failure inside the try, or unmounted storage, gives false; true means the text was
        // appended.
        if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
            try {
                File SDFile = android.os.Environment.getExternalStorageDirectory();
                String dirPath = MessageFormat.format(SDFile.getAbsolutePath() + File.separator + "Commands/{0}/{1}", commType.toString(), Code);
                String path = MessageFormat.format(SDFile.getAbsolutePath() + File.separator + "Commands/{0}/{1}/{2}", commType.toString(), Code, GetDate() + ".txt");
                File comFile = new File(path);
                File dir = new File(dirPath);
                if (!dir.exists()){
                    dir.mkdirs();
                }
                // Pruning runs only when today's file is first created, so at most once per folder
                // per day.
                if (!comFile.exists()) {
                    comFile.createNewFile();
                    File[] fileArray = dir.listFiles();
                    if (fileArray != null) {
                        for (int i = 0; i < fileArray.length; i++) {
                            // 判断创建日期是否超过七天
                            String fname = fileArray[i].getName().substring(0,fileArray[i].getName().indexOf("."));
                            try {
                                // Names that do not parse as a date throw here, and the empty
                                // catch keeps those files.
                                Date fileDate = new SimpleDateFormat("yyyy-MM-dd").parse(fname);
                                // 7 * 24 * 3600 * 1000 = 604800000 ms, which is seven days.
                                // Today's newly created file is never older than that, so it
                                // survives.
                                if (new Date().getTime() - fileDate.getTime() > 7 * 24 * 3600 * 1000L) {
                                    fileArray[i].delete();
                                }
                            }catch (Exception ex){

                            }
                        }
                    }
                }
                // Opened in append mode, so repeated saves on one day add to the same file.
                FileOutputStream fout = new FileOutputStream(comFile, true);
                // The string's bytes in the default charset are decoded as UTF-8 and then encoded
                // again with the default charset for writing.
                String content = EncodingUtils.getString(savedText.getBytes(), "UTF-8");
                fout.write(content.getBytes());
                fout.close();
                return true;
            } catch (Exception e) {
                Log.i("",e.getMessage());
            }
        }
        return false;
    }

    /**
     * 保存订单指令--用于指令恢复
     */
    public static Boolean SaveOrderCommand(String Command, String CustomCode) {
        // Semicolons inside the command become spaces and one ';' is appended, so ';' only ends
        // records; for example "A;B" is stored as "A B;".
        return CreateFile(Command.replace(';', ' ') + ";", CmdType.Order, CustomCode);
    }

    /**
     * 保存卸货指令--用于指令恢复
     */
    public static Boolean SaveTruckStoreCommand(String Command, String DriverCode) {
        return CreateFile(Command.replace(';', ' ') + ";", CmdType.SaveTruckStore, DriverCode);
    }

    /**
     * 上传库存指令--用于指令恢复
     */
    public static Boolean SaveCustomStoreCommand(String Command, String CustomCode) {
        return CreateFile(Command.replace(';', ' ') + ";", CmdType.CustomStore, CustomCode);
    }

    /**
     * 保存问卷调查指令--用于指令恢复
     */
    public static Boolean SaveSurveyCommand(String Command, String CustomCode) {
        return CreateFile(Command.replace(';', ' ') + ";", CmdType.Survey, CustomCode);
    }

    /**
     * 保存取得GPS指令--用于指令恢复
     */
    public static Boolean SaveGetGpsCommand(String Command, String CustomCode) {
        return CreateFile(Command.replace(';', ' ') + ";", CmdType.GetGps, CustomCode);
    }

    /**
     * 保存新增客户指令--用于指令恢复
     */
    public static Boolean SaveAddCustomommand(String Command, String CustomCode) {
        return CreateFile(Command.replace(';', ' ') + ";", CmdType.AddCustom, CustomCode);
    }

    /**
     * 保存消息指令--用于指令恢复
     */
    public static Boolean SaveMsgCommand(String Command, String CustomCode) {
        return CreateFile(Command.replace(';', ' ') + ";", CmdType.MSG, CustomCode);
    }

    /**
     * 保存日志
     */
    public static Boolean SaveLog(String Command) {

        StringBuilder sb = new StringBuilder();
        // Each entry is a block opened by "{" and a dash line and closed by "}", with the local
        // time on its own line and CRLF line ends.
        sb.append("{-------------------------------");
        sb.append("\r\n");
        sb.append(new Date().toLocaleString());
        sb.append("\r\n");
        sb.append(Command + "}");
        sb.append("\r\n");
        // Log entries always go to the "admin" code folder.
        return CreateFile(sb.toString(), CmdType.Log, "admin");
    }


    /**
     * 判断文件是否存在
     */
    public static boolean CommandExists(CmdType CommandType, String Code) {
        boolean exists = false;
        if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
            File SDFile = android.os.Environment.getExternalStorageDirectory();
            // Only today's file is checked; files from earlier days do not count.
            String path = MessageFormat.format(SDFile.getAbsolutePath() + File.separator + "Commands/{0}/{1}/{2}", CommandType.toString(), Code, GetDate() + ".txt");
            File comFile = new File(path);
            exists = comFile.exists();
        }
        return exists;
    }

    /**
     * 删除指令文本
     */
    public static boolean DeleteCommand(CmdType CommandType, String Code) {
        boolean exists = false;
        if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
            File SDFile = android.os.Environment.getExternalStorageDirectory();
            String path = MessageFormat.format(SDFile.getAbsolutePath() + File.separator + "Commands/{0}/{1}/{2}", CommandType.toString(), Code, GetDate() + ".txt");
            File comFile = new File(path);
            // Returns File.delete's result, so a missing file or unmounted storage both give
            // false.
            exists = comFile.delete();
        }
        return exists;
    }

    /**
     * 获取文本内容
     *
     * @return text
     */
    public static String GetCommands(CmdType CommandType, String Code) {
        if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
            File SDFile = android.os.Environment.getExternalStorageDirectory();
            // Reads the same day file that CreateFile appends to for this type and code.
            String path = MessageFormat.format(SDFile.getAbsolutePath() + File.separator + "Commands/{0}/{1}/{2}", CommandType.toString(), Code, GetDate() + ".txt");
            File comFile = new File(path);
            if (comFile.exists()) {
                try {
                    FileInputStream fin = new FileInputStream(comFile);
                    // The whole file is read. "" is returned when storage is unmounted, the file
                    // is missing or the read fails.
                    byte [] buffer = new byte[(int) comFile.length()];
                    int ch = fin.read(buffer);
                    fin.close();
                    // 读到文件尾时 read 返回 -1
                    if (ch < 0) ch = 0;
                    // Decodes with the platform default charset, using only the bytes actually
                    // read.
                    String s = new String(buffer, 0, ch );
                    Log.i("cmd",s);
                    return s;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }

    /**
     * 重试指令
     */
    public static void Retry(CmdType cmdType) {
        if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
            File SDFile = android.os.Environment.getExternalStorageDirectory();
            String path = SDFile.getAbsolutePath() + File.separator + "Commands/" + cmdType.toString();
            File dir = new File(path);
            boolean exists = dir.exists();
            try {
                if (exists) {
                    File[] dirs = dir.listFiles();
                    for (int i = 0; i < dirs.length; i++) {
                        // Reads today's file for that code, or "" if it is absent or unreadable.
                        String cmd = GetCommands(cmdType, dirs[i].getName());
                        // 过滤空文件
                        if(cmd.length()>5){
                            boolean success = false;
                            if (success) {
                                try {
                                    File subFile = new File(path + File.separator + dirs[i].getName() + File.separator + GetDate() + ".txt");
                                    // 删除已执行的指令
                                    if (subFile.delete()) {
                                        LogCommandHelper.DeleteCommand(cmdType, dirs[i].getName());
                                    }
                                } catch (Exception ex) {
                                    Log.i("异常", ex.getMessage());
                                }
                            }
                        }
                    }
                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * 指令类型
     */
    public enum CmdType {
        Order,
        SaveTruckStore,
        CustomStore,
        Survey,
        AddCustom,
        GetGps,
        MSG,
        Log
    }
}
