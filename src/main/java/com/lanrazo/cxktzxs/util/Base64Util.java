/*
 * Turns whole files into Base64 text and back, using Android's Base64 codec in DEFAULT mode in
 * both directions. fileToBase64 reads the file into memory in one read and returns null if the
 * file cannot be opened or read. base64ToFile decodes the text and writes it to a new .mp3 file at
 * the external storage root. If writing fails, it deletes that file and returns null.
 */
package com.lanrazo.cxktzxs.util;

import android.os.Environment;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Base64Util {

    /**
     * 转换文件为base64
     * @param file
     * @return
     */
    public static String fileToBase64(File file){
        InputStream inputStream = null;
        String base64 = null;
        try {
            inputStream = new FileInputStream(file);
            // The buffer is sized by available() and filled by one read. The length actually read
            // is passed to the encoder, so only those bytes are encoded. An empty file gives a
            // zero-length buffer, read returns 0 and the result is an empty string.
            byte[] buffer = new byte[inputStream.available()];
            int length = inputStream.read(buffer);
            base64 = Base64.encodeToString(buffer,0,length,Base64.DEFAULT);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            if (inputStream != null){
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return base64;
    }

    /**
     * 转换base64为文件
     * @param base64Str
     */
    public static File base64ToFile(String base64Str){
        File file=null;
        // Each call gets a fresh name from the millisecond clock, e.g. a clock value of 1234 gives
        // "/1234.mp3" under the storage root.
        String filePath = "/"+System.currentTimeMillis()+".mp3";
        FileOutputStream out=null;
        try {
            // 在外部存储根目录下创建文件
                file = new File(Environment.getExternalStorageDirectory().getPath(), filePath);
                byte[] buffer=null;
                int byteread=0;
                int bytesum = 0;
                if (!file.exists()) { // 文件不存在
                    file.createNewFile();// 创建文件
                }
                // 1.创建输入流
                byte[] bytes=Base64.decode(base64Str,Base64.DEFAULT);
                InputStream inStream = new ByteArrayInputStream(bytes);
                buffer = new byte[1024];
                out = new FileOutputStream(file);
                // 读取字节数组
                while ((byteread = inStream.read(buffer)) != -1) {
                    // 写入到输出流
                    bytesum += byteread;
                    out.write(buffer, 0, byteread);
                }
        }catch (IOException e){
            e.printStackTrace();
            // 写入失败：删掉空的或不完整的文件，不当作成功返回
            if (file != null) file.delete();
            file = null;
        }finally {
            if (out!=null){
                try {
                    out.close();
                }catch (IOException e){
                    e.printStackTrace();
                }
            }
        }
        return file;
    }
}
